/*
 * Holds one row of the last-picks list: a single text view found by R.id.tv_value. The view gets
 * the regular font once at creation, and the value text plus the theme's highlight colour on each
 * bind.
 */
package com.valneto.sgbingo.Generator;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

public final class LastPickViewHolder extends RecyclerView.ViewHolder {
    private final TextView valueView;

    public LastPickViewHolder(Context aContext, View aItemView) {
        super(aItemView);
        // The context is checked for null but is not stored or used.
        Intrinsics.checkParameterIsNotNull(aContext, "context");
        Intrinsics.checkParameterIsNotNull(aItemView, "itemView");
        View valueItem = aItemView.findViewById(R.id.tv_value);
        Intrinsics.checkExpressionValueIsNotNull(valueItem, "itemView.findViewById(R.id.tv_value)");
        this.valueView = (TextView) valueItem;
        this.valueView.setTypeface(ViewUtils.getRegularFont());
    }

    public final void bind(String aValue) {
        Intrinsics.checkParameterIsNotNull(aValue, "value");
        this.valueView.setText(aValue);
        // The colour is reapplied on every bind, so a recycled row picks up the theme in force at
        // bind time.
        this.valueView.setTextColor(ThemeManager.instance.getTheme().getHighlightColor());
    }
}
