/*
 * Shows one saved game configuration as a rounded row with the game's title and its creation time.
 * Theme colours and fonts are applied once in the constructor, so bind only sets the two texts.
 */
package com.valneto.sgbingo.Patterns.gameresult.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;
import com.valneto.sgbingo.model.DateFormatUtils;
import com.valneto.sgbingo.model.GameConfig;
import com.valneto.sgbingo.model.GameSettings;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public class GameConfigViewHolder extends RecyclerView.ViewHolder {
    private final ImageView arrowView;
    private final LinearLayout container;
    private final TextView subtitleView;
    private final TextView titleView;

    public GameConfigViewHolder(View itemView, Context context) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.container = (LinearLayout) itemView.findViewById(R.id.ll_main);
        this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
        this.subtitleView = (TextView) itemView.findViewById(R.id.tv_subtitle);
        this.arrowView = (ImageView) itemView.findViewById(R.id.iv_arrow);
        // Inside the card the colours are inverted: title, subtitle and arrow use the background
        // colour against the text-colour fill given to setRoundedBackground.
        itemView.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        this.titleView.setTypeface(ViewUtils.getRegularFont());
        this.titleView.setTextColor(ThemeManager.instance.getTheme().getBackgroundColor());
        this.subtitleView.setTypeface(ViewUtils.getBoldFont());
        this.subtitleView.setTextColor(ThemeManager.instance.getTheme().getBackgroundColor());
        // The 8 dp radius is converted to pixels each time a holder is built.
        ViewUtils.setRoundedBackground(this.container, ViewUtils.dpToPx(8), ThemeManager.instance.getTheme().getTextColor(), ThemeManager.instance.getTheme().getBackgroundColor());
        this.arrowView.setColorFilter(ThemeManager.instance.getTheme().getBackgroundColor());
    }

    public final void bind(GameConfig gameConfig) {
        Intrinsics.checkParameterIsNotNull(gameConfig, "gameConfig");
        // createdTime is passed to Date(long), which reads it as milliseconds since the epoch.
        Date date = new Date(gameConfig.getCreatedTime());
        CharSequence title = gameConfig.getGameName();
        // A null name becomes an empty string, so the single length check below covers both null
        // and empty.
        if (title == null) {
            title = "";
        }
        // Fall back to the default title when the game has none
        if (title.length() == 0) {
            title = GameSettings.defaultTitle();
        }
        this.titleView.setText(title);
        // The subtitle shows the creation time through DateFormatUtils.formatGmt.
        this.subtitleView.setText(DateFormatUtils.formatGmt(date));
    }
}
