/*
 * Feeds a RecyclerView from a list of strings, creating one LastPickViewHolder per visible row and
 * binding each row to the string at its position, in list order.
 */
package com.valneto.sgbingo.Generator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valneto.sgbingo.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class LastPicksAdapter extends RecyclerView.Adapter<LastPickViewHolder> {
    private final Context context;
    private final List<String> lastPicks;

    public LastPicksAdapter(Context context, List<String> lastPicks) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(lastPicks, "lastPicks");
        this.context = context;
        // The list is kept by reference, not copied. Changes to the caller's list reach the screen
        // only after the adapter is notified.
        this.lastPicks = lastPicks;
    }

    @Override
    public int getItemCount() {
        return this.lastPicks.size();
    }

    @Override
    public void onBindViewHolder(LastPickViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        holder.bind(this.lastPicks.get(position));
    }

    @Override
    public LastPickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // With a null root, the layout_ attributes on the cell's root element are not turned into
        // layout params, and the view is not attached here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_last_pick, (ViewGroup) null);
        Intrinsics.checkExpressionValueIsNotNull(view, "layoutView");
        // The holder receives the adapter's own context, not the parent's.
        return new LastPickViewHolder(this.context, view);
    }
}
