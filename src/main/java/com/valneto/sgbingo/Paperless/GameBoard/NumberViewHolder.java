/*
 * Holds a grid cell's number and dot text views, looked up once when the holder is built and both
 * set to the regular font. TambolaNumbersAdapter then restyles them on every bind, so the holder
 * itself keeps no pick state.
 */
package com.valneto.sgbingo.Paperless.GameBoard;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

public final class NumberViewHolder extends RecyclerView.ViewHolder {
    private final TextView dotView;
    private final TextView numberView;

    /**
     * The context is only null-checked and not kept. A cell layout lacking tv_number or tv_dot
     * makes the lookups below fail at once.
     */
    public NumberViewHolder(Context context, View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(view, "itemView");
        View findViewById = view.findViewById(R.id.tv_number);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.tv_number)");
        this.numberView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_dot);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "itemView.findViewById(R.id.tv_dot)");
        this.dotView = (TextView) findViewById2;
        this.numberView.setTypeface(ViewUtils.getRegularFont());
        this.dotView.setTypeface(ViewUtils.getRegularFont());
    }

    public final TextView getDotView() {
        return this.dotView;
    }

    public final TextView getNumberView() {
        return this.numberView;
    }
}
