/*
 * Adapter that shows a list of strings and marks which are checked and which one is selected.
 * Colors come from the shared palette in ThemeManager and are read once when the adapter is
 * created, so later palette changes do not reach an existing adapter. getView inflates or recycles
 * a row, then styles it from checkedItems and selectedItem. Both lists are held by reference, so
 * changes made to them appear on the next redraw.
 */
package com.valneto.sgbingo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ListItemAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<String> items;
    private final List<String> checkedItems;
    private String selectedItem = null;
    /**
     * This is a field initializer, so the palette is captured before the constructor body runs.
     */
    ColorPalette theme = ThemeManager.instance.getTheme();

    private int checkedBackgroundColor;
    private int checkedTextColor;
    private int uncheckedBackgroundColor;
    private int uncheckedTextColor;

    public ListItemAdapter(Context context, List<String> items, List<String> checkedItems) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.checkedItems = checkedItems;

        this.checkedBackgroundColor = theme.getSecondaryColor();
        this.checkedTextColor = theme.getPrimaryColor();

        // Unchecked rows invert the checked scheme, with a primary background and secondary text.
        this.uncheckedBackgroundColor = checkedTextColor;
        this.uncheckedTextColor = checkedBackgroundColor;

        // the last checked item is the currently selected one
        int size = checkedItems.size();
        // When the checked list is empty, no item is selected and selectedItem stays null.
        if (size > 0) {
            selectedItem = checkedItems.get(size - 1);
        }
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        TextView textViewChecked;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item, parent, false);
            textView = convertView.findViewById(R.id.text);
            // The views are cached on the row under resource-id tag keys, so recycled rows skip
            // findViewById.
            convertView.setTag(R.id.text, textView);

            textViewChecked = convertView.findViewById(R.id.checkbox);
            convertView.setTag(R.id.checkbox, textViewChecked);
            convertView.setBackgroundColor(theme.getPrimaryColor());

            textViewChecked.setTextColor(checkedTextColor);
        } else {
            textView = (TextView) convertView.getTag(R.id.text);
            textViewChecked = (TextView) convertView.getTag(R.id.checkbox);
        }

        String item = getItem(position);

        // Checked rows get a 4dp rounded fill, and unchecked rows get a square-cornered fill.
        if (checkedItems.contains(item)) {
            ViewUtils.setFilledRoundedBackground(textView, ViewUtils.dpToPx(4), checkedBackgroundColor);
            textView.setTextColor(checkedTextColor);
        } else {
            ViewUtils.setFilledRoundedBackground(textView, ViewUtils.dpToPx(0), uncheckedBackgroundColor);
            textView.setTextColor(uncheckedTextColor);
        }

        // The match ignores case, and only the selected row shows the checkbox view and uses the
        // bold font.
        if (selectedItem != null && selectedItem.equalsIgnoreCase(item)) {
            textViewChecked.setTextColor(checkedTextColor);
            textViewChecked.setVisibility(View.VISIBLE);
            textView.setTypeface(ViewUtils.getBoldFont());
        } else {
            textView.setTypeface(ViewUtils.getRegularFont());
            textViewChecked.setVisibility(View.INVISIBLE);
        }

        textView.setText(item);
        return convertView;
    }
}
