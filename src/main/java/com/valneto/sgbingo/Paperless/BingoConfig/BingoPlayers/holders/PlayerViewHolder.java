/*
 * Shows one player row in a RecyclerView. The constructor finds the title and icon views and
 * styles them from the current ThemeManager theme. bind then sets the player's name and shows the
 * icon only for the player whose game id equals the given host id.
 */
package com.valneto.sgbingo.Paperless.BingoConfig.BingoPlayers.holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valneto.sgbingo.Paperless.Player.PlayerGame;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

public class PlayerViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;
    private final ImageView arrowView;

    public PlayerViewHolder(View itemView, Context context) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.tv_title);
        this.arrowView = itemView.findViewById(R.id.iv_arrow);
        // The icon is always the host drawable, tinted later in the constructor with the theme's
        // text colour.
        this.arrowView.setImageResource(R.drawable.ic_host);
        itemView.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        this.titleView.setTypeface(ViewUtils.getRegularFont());
        this.titleView.setTextColor(ThemeManager.instance.getTheme().getTextColor());
        this.arrowView.setColorFilter(ThemeManager.instance.getTheme().getTextColor());
    }

    public final void bind(PlayerGame player, String hostID) {
        this.titleView.setText(player.getPlayerName());
        // The arrow marks the host player.
        if (Intrinsics.areEqual(player.getGameId(), hostID)) {
            this.arrowView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so names line up in host and
            // non-host rows alike.
            this.arrowView.setVisibility(View.INVISIBLE);
        }
    }
}
