/*
 * Supplies the cells of a bingo ticket grid, one number string per cell, each drawn as a tile
 * whose fill and text colors show whether it is highlighted. The items and picked lists are kept
 * by reference, so the owner changes them in place and calls notifyDataSetChanged to redraw.
 * displayMode chooses the highlight rule: 0 fills picked numbers, 1 also makes them blink, and 2
 * fills and blinks cells whose index is in positions. The listener passed to the constructor is
 * not stored.
 */
package com.valneto.sgbingo.Paperless.Ticket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valneto.sgbingo.ColorPalette;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;

import java.util.List;

public class TicketAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<String> items;
    private final List<String> picked;
    /**
     * Only 0, 1 and 2 are handled; any other value skips all styling in getView.
     */
    public int displayMode = 0;
    /**
     * Must be non-null before displayMode is set to 2, or getView throws when it calls contains.
     */
    public List<Integer> positions;
    /**
     * Colors are read when the adapter is built, and again by TicketView.applyTheme.
     */
    ColorPalette colors = ThemeManager.instance.getTheme();

    /**
     * Fades from transparent to opaque over 1000 ms; a repeat count of 3 plays the fade four times
     * in all.
     */
    private void blink(View view) {
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(1000);
        animation.setRepeatCount(3);
        view.startAnimation(animation);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public String getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the list index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The TextView is looked up once per inflated tile and cached as a tag keyed by
        // R.id.tv_number, so recycled views skip findViewById.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.cell_tile, parent, false);
            convertView.setTag(R.id.tv_number, convertView.findViewById(R.id.tv_number));
        }

        TextView cell = (TextView)convertView.getTag(R.id.tv_number);
        cell.setTypeface(ViewUtils.getRegularFont());

        String text = this.getItem(position);


        // Picks are matched by string value, so every cell showing a picked number is filled,
        // wherever it sits.
        if (displayMode == 0){
            if (this.picked.contains(text)) {
                ViewUtils.setFilledRoundedBackground(cell, ViewUtils.dpToPx(4), colors.getForegroundColor());
                cell.setTextColor(colors.getBackgroundColor());
            } else {
                ViewUtils.setFilledRoundedBackground(cell, ViewUtils.dpToPx(0), colors.getBackgroundColor());
                cell.setTextColor(colors.getForegroundColor());
            }
        }else if (displayMode == 1) {
            if (this.picked.contains(text)) {
                ViewUtils.setFilledRoundedBackground(cell, ViewUtils.dpToPx(4), colors.getForegroundColor());
                cell.setTextColor(colors.getBackgroundColor());
                blink(cell);
            } else {
                ViewUtils.setFilledRoundedBackground(cell, ViewUtils.dpToPx(0), colors.getBackgroundColor());
                cell.setTextColor(colors.getForegroundColor());
            }


        }else if (displayMode == 2 ){
            // Matches by cell index instead of value; the int position is autoboxed to Integer for
            // contains.
            if (this.positions.contains(position)) {
                ViewUtils.setFilledRoundedBackground(cell, ViewUtils.dpToPx(4), colors.getForegroundColor());
                cell.setTextColor(colors.getBackgroundColor());
                blink(cell);
            } else {
                ViewUtils.setFilledRoundedBackground(cell, ViewUtils.dpToPx(0), colors.getBackgroundColor());
                cell.setTextColor(colors.getForegroundColor());
            }
        }

        // "0" marks an empty cell
        if (text.equalsIgnoreCase("0")) {
            // Blanking happens after styling, so a "0" cell is still styled by the rules above.
            text = "";
        }
        cell.setText(text);
        return convertView;
    }

    /**
     * The listener argument is accepted but never kept.
     */
    public TicketAdapter(Context context, List<String> items, List<String> picked, AdapterListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.picked = picked;
    }

    public interface AdapterListener {
    }
}
