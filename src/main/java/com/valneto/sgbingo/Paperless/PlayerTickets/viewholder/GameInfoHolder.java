/*
 * Shows one line of game information text in the tickets list, in the regular font and the current
 * theme's colours. bind copies the item's info string into the text view. GameInfoItem only holds
 * that string, tagged with the GameInfo item type.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;

public final class GameInfoHolder extends PlayerTicketViewHolder {

//subviews
    private final TextView infoView;

//lifecycle
    public GameInfoHolder(View itemView, Context context, PlayerTicketCallback callback) {
        super(itemView, context, callback);

        this.infoView = itemView.findViewById(R.id.tv_info);

        // The background is set here rather than in applyTheme, so a later applyTheme call
        // refreshes only the text colour.
        this.itemView.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());

        //setup fonts
        this.infoView.setTypeface(ViewUtils.getRegularFont());

        this.applyTheme();
    }

//internal
    public final void applyTheme() {
        this.infoView.setTextColor(ThemeManager.instance.getTheme().getTextColor());
    }

//update
    public final void bind(GameInfoItem gameInfoItem) {
        String info = gameInfoItem.getInfo();

        this.infoView.setText(info);
    }

    public static final class GameInfoItem extends PlayerTicketViewHolder.TicketItem {


        private String info;

        public GameInfoItem(String info) {
            super(TicketItemType.GameInfo);

            this.info = info;
        }

        public final void setInfo(String info) {
            this.info = info;
        }

        public final String getInfo() {
            return this.info;
        }
    }

}
