/*
 * Feeds a RecyclerView list of winning patterns, one row per entry of the patterns list, and marks
 * a row as selected when the separate selectedPatterns list contains that pattern. Rows are built
 * by WinningPatternViewHolder, which gets the shared Listener, so taps are reported to the host
 * instead of being handled here. The adapter keeps the caller's list references, so changes to
 * either list show only after the RecyclerView is told to rebind.
 */
package com.valneto.sgbingo.Patterns.PatternList.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valneto.sgbingo.Patterns.PatternList.WinningPatternListActivity;
import com.valneto.sgbingo.Patterns.PatternList.holder.WinningPatternViewHolder;
import com.valneto.sgbingo.Patterns.WinningPattern;
import com.valneto.sgbingo.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class WinningPatternListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Passed unchanged to every holder; it supplies the mode and receives the detail and toggle
     * requests.
     */
    private final Listener listener;
    private final List<WinningPattern> patterns;
    private final List<WinningPattern> selectedPatterns;

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so the single view type 0 is enough.
        return 0;
    }

    public interface Listener {
        WinningPatternListActivity.CreationMode getMode();

        void openPatternDetail(WinningPattern pattern);

        void togglePattern(WinningPattern pattern);
    }

    @Override
    public int getItemCount() {
        return this.patterns.size();
    }

    public WinningPatternListAdapter(Context context, List<? extends WinningPattern> patterns, List<? extends WinningPattern> selectedPatterns, Listener listener) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(patterns, "patterns");
        Intrinsics.checkParameterIsNotNull(selectedPatterns, "selectedPatterns");
        Intrinsics.checkParameterIsNotNull(listener, "iWinningPatternListAdapter");
        this.context = context;
        this.patterns = (List<WinningPattern>) patterns;
        // Both lists are stored by reference without copying, so the host can change them in place
        // and then notify the adapter.
        this.selectedPatterns = (List<WinningPattern>) selectedPatterns;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_winning_pattern, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(rootView, "LayoutInflater.from(pare\u2026g_pattern, parent, false)");
        return new WinningPatternViewHolder(rootView, this.context, this.listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // Selection is decided by List.contains, so it follows WinningPattern's equals; a pattern
        // missing from selectedPatterns binds as unselected.
        WinningPattern pattern = this.patterns.get(position);
        ((WinningPatternViewHolder) holder).bind(pattern, this.selectedPatterns.contains(pattern));
    }
}
