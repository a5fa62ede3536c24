/*
 * Fills each grid cell with one number from tambolaNumbers and styles it by whether pickedNumbers
 * contains it, marking the last element of pickedNumbers as the latest pick with a bold font and a
 * visible dot. Both lists are held by reference, so the owner refills them and calls a notify
 * method to redraw. Colours are read from the ThemeManager theme once, in the constructor, so
 * later theme changes do not reach this adapter.
 */
package com.valneto.sgbingo.Paperless.GameBoard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

public final class TambolaNumbersAdapter extends RecyclerView.Adapter<NumberViewHolder> {
    private final Context context;
    private final List<String> pickedNumbers;
    private int pickedBackgroundColor;
    private int pickedTextColor;
    private final List<String> tambolaNumbers;
    private int unpickedBackgroundColor;
    private int unpickedTextColor;

    public TambolaNumbersAdapter(Context context, List<String> tamboalNumbers, List<String> pickedNumbers) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(tamboalNumbers, "tamboalNumbers");
        Intrinsics.checkParameterIsNotNull(pickedNumbers, "pickedNumbers");
        this.context = context;
        this.tambolaNumbers = tamboalNumbers;
        this.pickedNumbers = pickedNumbers;
        // Picked cells invert the theme, using the text colour as fill and the background colour
        // for text; unpicked cells use the theme's own pair, so the two styles are exact
        // opposites.
        this.pickedBackgroundColor = ThemeManager.instance.getTheme().getTextColor();
        this.pickedTextColor = ThemeManager.instance.getTheme().getBackgroundColor();
        this.unpickedBackgroundColor = this.pickedTextColor;
        this.unpickedTextColor = this.pickedBackgroundColor;
    }

    /**
     * Last element, or null when nothing is picked, so an empty list marks no cell as latest.
     */
    private final String getPickedText() {
        return CollectionsKt.lastOrNull(this.pickedNumbers);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.tambolaNumbers.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(NumberViewHolder numberViewHolder, int position) {
        Intrinsics.checkParameterIsNotNull(numberViewHolder, "holder");
        String str = this.tambolaNumbers.get(position);
        // Exact, case-sensitive match. Picked cells get 4 dp rounded corners, unpicked ones square
        // corners.
        if (this.pickedNumbers.contains(str)) {
            ViewUtils.setFilledRoundedBackground(numberViewHolder.getNumberView(), ViewUtils.dpToPx(4), this.pickedBackgroundColor);
            numberViewHolder.getNumberView().setTextColor(this.pickedTextColor);
        } else {
            ViewUtils.setFilledRoundedBackground(numberViewHolder.getNumberView(), ViewUtils.dpToPx(0), this.unpickedBackgroundColor);
            numberViewHolder.getNumberView().setTextColor(this.unpickedTextColor);
        }
        // This match ignores case, unlike the one above. Both branches set the font and the dot,
        // so a recycled holder never keeps the previous number's marking. For picks [3, 7], cell 7
        // is filled and bold with a dot, and cell 3 is filled, regular, with the dot hidden.
        if (getPickedText() == null || !StringsKt.equals(getPickedText(), str, true)) {
            numberViewHolder.getNumberView().setTypeface(ViewUtils.getRegularFont());
            numberViewHolder.getDotView().setVisibility(View.INVISIBLE);
        } else {
            numberViewHolder.getDotView().setTextColor(this.pickedTextColor);
            numberViewHolder.getDotView().setVisibility(View.VISIBLE);
            numberViewHolder.getNumberView().setTypeface(ViewUtils.getBoldFont());
        }
        numberViewHolder.getNumberView().setText(str);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public NumberViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // With a null root, layout attributes on the cell layout's root are not applied, and the
        // grid's layout manager supplies the layout parameters.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_board_number, null);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "layoutView");
        return new NumberViewHolder(this.context, inflate);
    }
}
