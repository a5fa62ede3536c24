/*
 * Reserves a fixed strip under each item and draws one dot per adapter item, in a row centred
 * across the RecyclerView's bottom. The first fully visible position gets the selected colour.
 * Both colours are 0 until setSelected is called.
 */
package com.valneto.sgbingo.Paperless;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valneto.sgbingo.ViewUtils;

/**
 * Page dots under a horizontal ticket pager: one dot per item, the visible one in the selected
 * colour.
 */
public final class DotsDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius = ViewUtils.dpToPx(3);
    private final int height = ViewUtils.dpToPx(16);
    private int selectedColor;
    private int color;

    public final void setSelected(int selectedColor, int color) {
        this.selectedColor = selectedColor;
        this.color = color;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = this.height;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int count = adapter.getItemCount();
        // This returns -1 when no item is fully visible, so then no dot is highlighted.
        int current = ((LinearLayoutManager) parent.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        // Dot centres are four radii apart, which leaves a gap of two radii between neighbours.
        float step = this.radius * 4;
        // The first centre is placed so the row is centred: width 300 px, step 12 and count 5 give
        // x = (300 - 48) / 2 = 126, with dots from 126 to 174.
        float x = (parent.getWidth() - step * (count - 1)) / 2f;
        // y is the middle of the strip that getItemOffsets reserves.
        float y = parent.getHeight() - this.height / 2f;
        for (int i = 0; i < count; i++) {
            this.paint.setColor(i == current ? this.selectedColor : this.color);
            canvas.drawCircle(x + i * step, y, this.radius, this.paint);
        }
    }
}
