/*
 * Fills the theme strip on the settings screen. onBindViewHolder parses each theme's primary and
 * secondary colour strings, compares the theme's identifier with the stored default theme to
 * choose the border colour, and asks the TextStyleSource for the sample's font. Both the stored
 * theme and the text style are read on every bind, so a rebind after either one changes is enough
 * to refresh the tiles. The theme list is held as given, so changes to it need the usual adapter
 * notifications.
 */
package com.valneto.sgbingo.themes.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valneto.sgbingo.ColorTheme;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.TextStyle;
import com.valneto.sgbingo.Theme;
import com.valneto.sgbingo.ViewUtils;
import com.valneto.sgbingo.model.AppPreferences;

import java.util.ArrayList;

/**
 * The settings screen's colour theme strip: one tile per theme in its primary colour, with an
 * "Aa" sample and a bar in its secondary colour. The stored theme's tile gets a secondary-colour
 * border. Taps are handled by the screen's RecyclerClickListener.
 */
public final class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeHolder> {

    /**
     * Gives the text style the "Aa" samples are drawn in.
     */
    public interface TextStyleSource {
        /**
         * Queried at each bind rather than once, so the current style applies.
         */
        TextStyle getTextStyle();
    }

    private final Context context;
    /**
     * The caller's list itself, not a copy; getItemCount follows its size.
     */
    private final ArrayList<Theme> themes;
    private final TextStyleSource textStyleSource;

    public ThemeAdapter(Context context, ArrayList<Theme> themes, TextStyleSource textStyleSource) {
        this.context = context;
        this.themes = themes;
        this.textStyleSource = textStyleSource;
    }

    @Override
    public ThemeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeHolder(LayoutInflater.from(context).inflate(R.layout.item_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(ThemeHolder holder, int position) {
        ColorTheme colorTheme = themes.get(position).getColorTheme();
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so every
        // theme needs valid colour strings.
        int primary = Color.parseColor(colorTheme.getPrimaryColor());
        int secondary = Color.parseColor(colorTheme.getSecondaryColor());
        boolean selected = colorTheme.getIdentifier() == AppPreferences.accessor.getDefaultTheme().getIdentifier();
        // Tiles that are not selected get a stroke in their own primary colour, so every tile
        // keeps the same 8dp corners and 3dp border width and only the border's colour marks the
        // stored theme.
        ViewUtils.setRoundedBackgroundWithStroke(holder.itemView, ViewUtils.dpToPx(8), primary,
                selected ? secondary : primary, ViewUtils.dpToPx(3));
        holder.secondaryBar.setBackgroundColor(secondary);
        holder.sample.setTextColor(secondary);
        holder.sample.setTypeface(textStyleSource.getTextStyle() == TextStyle.Bold
                ? ViewUtils.getBoldFont() : ViewUtils.getRegularFont());
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    /**
     * Looks up the sample text and the secondary bar once per holder, so a bind does no view
     * searches.
     */
    static final class ThemeHolder extends RecyclerView.ViewHolder {
        final TextView sample;
        final View secondaryBar;

        ThemeHolder(View itemView) {
            super(itemView);
            sample = itemView.findViewById(R.id.tv_title);
            secondaryBar = itemView.findViewById(R.id.vw_secondary);
        }
    }
}
