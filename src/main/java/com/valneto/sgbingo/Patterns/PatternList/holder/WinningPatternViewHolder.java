/*
 * Shows one winning pattern as a tappable rounded row whose colours swap between the theme's text
 * and background colours to mark selection. The constructor finds the views, applies the theme
 * background and font, and wires two click handlers that report the bound pattern to the adapter's
 * Listener: the help icon asks to open the pattern's detail, and a tap on the row asks to toggle
 * it. bind must run before any click, because both handlers read the pattern through getPattern.
 * The row's look changes only inside bind, so a toggle shows once the adapter rebinds the row.
 */
package com.valneto.sgbingo.Patterns.PatternList.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valneto.sgbingo.Patterns.PatternList.WinningPatternListActivity;
import com.valneto.sgbingo.Patterns.PatternList.adapter.WinningPatternListAdapter;
import com.valneto.sgbingo.Patterns.WinningPattern;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

public class WinningPatternViewHolder extends RecyclerView.ViewHolder {
    private final RelativeLayout container;
    private final ImageView imageView;
    private final WinningPatternListAdapter.Listener listener;
    private final float cornerRadius;
    /**
     * Set by bind and replaced each time the holder is recycled for another row.
     */
    public WinningPattern pattern;
    private final TextView tvPattern;

    public final WinningPatternListAdapter.Listener getListener() {
        return this.listener;
    }

    public WinningPatternViewHolder(View itemView, Context context, WinningPatternListAdapter.Listener listener) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(listener, "iWinningPatternListAdapter");
        this.listener = listener;
        this.container = (RelativeLayout) itemView.findViewById(R.id.ll_main);
        this.tvPattern = (TextView) itemView.findViewById(R.id.tv_pattern);
        this.imageView = (ImageView) itemView.findViewById(R.id.btn_help);
        itemView.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        this.tvPattern.setTypeface(ViewUtils.getRegularFont());
        // The handlers look up the pattern at click time, so a recycled holder reports the pattern
        // it currently shows.
        this.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                WinningPatternViewHolder.this.getListener().openPatternDetail(WinningPatternViewHolder.this.getPattern());
            }
        });
        this.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                WinningPatternViewHolder.this.getListener().togglePattern(WinningPatternViewHolder.this.getPattern());
            }
        });
        // 8 dp converted to pixels, reused on every bind for the row's rounded outline.
        this.cornerRadius = ViewUtils.dpToPx(8);
    }

    public final WinningPattern getPattern() {
        WinningPattern current = this.pattern;
        if (current != null) {
            return current;
        }
        // Reached when a click arrives before the first bind; it throws instead of passing null to
        // the listener.
        Intrinsics.throwUninitializedPropertyAccessException("pattern");
        throw null;
    }

    /**
     * getMode is read on every call, so a mode change reaches each row as it is rebound.
     */
    public final void bind(WinningPattern pattern, boolean selected) {
        Intrinsics.checkParameterIsNotNull(pattern, "pattern");
        this.pattern = pattern;
        // In view mode entries are never shown as selected
        if (this.listener.getMode() == WinningPatternListActivity.CreationMode.View) {
            selected = false;
            // In view mode the help icon is swapped for the right-pointing arrow image.
            this.imageView.setImageResource(R.drawable.expand_circle_right);
        }
        // A selected row inverts the theme: text-colour fill with background-coloured text and icon.
        // An unselected row is the reverse.
        if (selected) {
            this.tvPattern.setBackgroundColor(ThemeManager.instance.getTheme().getTextColor());
            this.tvPattern.setTextColor(ThemeManager.instance.getTheme().getBackgroundColor());
            this.imageView.setColorFilter(ThemeManager.instance.getTheme().getBackgroundColor());
            // The row outline gets the same two colours as in the unselected branch, in reverse
            // order.
            ViewUtils.setRoundedBackground(this.container, this.cornerRadius, ThemeManager.instance.getTheme().getTextColor(), ThemeManager.instance.getTheme().getBackgroundColor());
        } else {
            this.tvPattern.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
            this.tvPattern.setTextColor(ThemeManager.instance.getTheme().getTextColor());
            this.imageView.setColorFilter(ThemeManager.instance.getTheme().getTextColor());
            ViewUtils.setRoundedBackground(this.container, this.cornerRadius, ThemeManager.instance.getTheme().getBackgroundColor(), ThemeManager.instance.getTheme().getTextColor());
        }
        this.tvPattern.setText(pattern.getName());
    }
}
