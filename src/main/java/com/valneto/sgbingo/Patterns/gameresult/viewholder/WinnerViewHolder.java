/*
 * Base RecyclerView holder and item for the winners list, where each item carries a type of either
 * GameWinner or Ad.
 */
package com.valneto.sgbingo.Patterns.gameresult.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public class WinnerViewHolder extends RecyclerView.ViewHolder {

    public static class WinnerItem {
        /**
         * Fixed at construction; GameWinnerItem always passes GameWinner.
         */
        private final WinnerItemType type;

        public enum WinnerItemType {
            GameWinner,
            Ad
        }

        public WinnerItem(WinnerItemType type) {
            Intrinsics.checkParameterIsNotNull(type, "type");
            this.type = type;
        }

        public final WinnerItemType getType() {
            return this.type;
        }
    }

    public WinnerViewHolder(View itemView, Context context) {
        super(itemView);
        // Only checks its arguments; the context is not kept.
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        Intrinsics.checkParameterIsNotNull(context, "context");
    }
}
