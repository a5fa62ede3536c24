/*
 * Shows a collapsible card offering to convert the ticket to premium: a header with title and
 * arrow, a price caption, a bulleted feature list and a convert button. The expanded state lives
 * in the bound PremiumUnlockItem, not in the views. A header click flips it and tells the
 * callback, and bind redraws the arrow and list from it. The convert button reaches the callback
 * through UnlockClickListener. The card uses text-coloured fill with background-coloured text,
 * while the button keeps the normal pairing.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;

public final class PremiumUnlockHolder extends PlayerTicketViewHolder  {

    //subviews
    private final RelativeLayout contentLayout;
    private final RelativeLayout headerLayout;

    private final TextView titleView;
    private final TextView captionView;
    private final TextView featureView;

    private final ImageView arrowView;

    private final LinearLayout featureLayout;

    private final Button unlockButton;


    //data
    private final String adFreeText;
    private final String chatText;
    private final String liveTicketsText;

    /**
     * This is the last item passed to bind. Header clicks change this object, and the change shows
     * only when that same item is bound again.
     */
    public PremiumUnlockItem item;

    //lifecycle
    public PremiumUnlockHolder(View itemView, Context context, PlayerTicketCallback callback) {
        super(itemView, context, callback);

        this.contentLayout = itemView.findViewById(R.id.rl_content);
        this.headerLayout = itemView.findViewById(R.id.ll_header);

        this.titleView = itemView.findViewById(R.id.tv_title);
        this.captionView = itemView.findViewById(R.id.tv_caption);
        this.arrowView = itemView.findViewById(R.id.iv_arrow);

        this.featureLayout = itemView.findViewById(R.id.ll_feature);
        this.featureView = itemView.findViewById(R.id.tv_feature);

        this.unlockButton = itemView.findViewById(R.id.btn_unlock);


        // The background is set once here; applyTheme does not repaint it.
        this.itemView.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());

        //fonts
        Typeface regularFont = ViewUtils.getRegularFont();
        Typeface boldFont = ViewUtils.getBoldFont();

        this.titleView.setTypeface(boldFont);
        this.captionView.setTypeface(regularFont);
        this.featureView.setTypeface(regularFont);
        this.unlockButton.setTypeface(boldFont);

        //clicks
        this.headerLayout.setOnClickListener(new View.OnClickListener() {
            // Flips only the stored expanded flag. The arrow and feature list change when the row
            // is bound again, and onExpandToggled is called right after.
            public final void onClick(View view) {
                getItem().setExpanded(!getItem().getExpanded());
                callback.onExpandToggled();
            }
        });
        this.unlockButton.setOnClickListener(new UnlockClickListener(callback));

        //data
        this.titleView.setText("Convert to premium ticket*");
        this.unlockButton.setText("Convert");

        this.applyTheme();

        // The feature lines are fixed bullet strings that bind joins with newlines according to
        // the item's selected flag. They can be assigned after applyTheme because applyTheme does
        // not read them.
        this.adFreeText = "\u2022 Ad free game";
        this.chatText = "\u2022 Game chat";
        this.liveTicketsText = "\u2022 View all participant live tickets";
    }

//getters
    public final PremiumUnlockItem getItem() {
        return this.item;
    }

    //internal
    public final void applyTheme() {
        // The card gets a 12dp-corner fill in the theme text colour and the button gets the
        // reverse, so the button stands out against the card.
        ViewUtils.setFilledRoundedBackground(
                this.contentLayout,
                ViewUtils.dpToPx(12),
                ThemeManager.instance.getTheme().getTextColor()
        );

        this.titleView.setTextColor(ThemeManager.instance.getTheme().getBackgroundColor());
        this.captionView.setTextColor(ThemeManager.instance.getTheme().getBackgroundColor());
        this.featureView.setTextColor(ThemeManager.instance.getTheme().getBackgroundColor());

        this.arrowView.setColorFilter(ThemeManager.instance.getTheme().getBackgroundColor());

        this.unlockButton.setTextColor(ThemeManager.instance.getTheme().getTextColor());
        ViewUtils.setFilledRoundedBackground(
                this.unlockButton,
                ViewUtils.dpToPx(12),
                ThemeManager.instance.getTheme().getBackgroundColor()
        );
    }

    //update
    public final void bind(PremiumUnlockItem premiumUnlockItem) {
        this.item = premiumUnlockItem;

        // For example, priceString "P" and 50 coins give the caption "P: 50 coins".
        this.captionView.setText(premiumUnlockItem.getPriceString() + ": " + premiumUnlockItem.getCoins() + " coins");

        //feature text
        if (premiumUnlockItem.getSelected()) {
            this.featureView.setText(this.adFreeText + "\n" + this.liveTicketsText);
        } else {
            this.featureView.setText(this.adFreeText + "\n" + this.chatText + "\n" + this.liveTicketsText);
        }

        //arrow
        if(premiumUnlockItem.getExpanded()) {
            this.arrowView.setImageResource(R.drawable.ic_arrow_up);
            this.featureLayout.setVisibility(View.VISIBLE);
        } else {
            this.arrowView.setImageResource(R.drawable.ic_arrow_down);
            this.featureLayout.setVisibility(View.GONE);
        }
    }

    public static final class PremiumUnlockItem extends PlayerTicketViewHolder.TicketItem {


        private boolean expanded;
        private boolean selected;
        private final int coins;
        private final String priceString;

        /**
         * New items start expanded and not selected, and coins and priceString stay fixed for the
         * item's life.
         */
        public PremiumUnlockItem(int coins, String priceString) {
            super(TicketItemType.PremiumUnlock);

            this.coins = coins;
            this.priceString = priceString;
            this.expanded = true;
        }

        //setters
        public final void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
        public final void setSelected(boolean selected) {
            this.selected = selected;
        }

//getters
        public final boolean getExpanded() {
            return this.expanded;
        }
        public final boolean getSelected() {
            return this.selected;
        }
        public final int getCoins() {
            return this.coins;
        }
        public final String getPriceString() {
            return this.priceString;
        }
    }

}
