/*
 * Shows a row with players and winners buttons whose clicks go to the callback through
 * PlayersClickListener and WinnersClickListener. bind enables each button from its flag in
 * PremiumFeatureItem and hides the whole button layout when both flags are false. A disabled
 * button stays visible as long as the other one is enabled. Both buttons use inverted theme
 * colours: background-coloured text on a rounded fill in the text colour.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;

public final class PremiumFeatureHolder extends PlayerTicketViewHolder {

    //subviews
    private final Button playersButton;
    private final Button winnersButton;

    private final LinearLayout featureLayout;

    //lifecycle
    public PremiumFeatureHolder(View itemView, Context context, PlayerTicketViewHolder.PlayerTicketCallback callback) {
        super(itemView, context, callback);

        this.playersButton = itemView.findViewById(R.id.btn_players);
        this.winnersButton = itemView.findViewById(R.id.btn_winners);
        this.featureLayout = itemView.findViewById(R.id.ll_feature);

        //fonts
        Typeface regularFont = ViewUtils.getRegularFont();
        Typeface boldFont = ViewUtils.getBoldFont();
        this.playersButton.setTypeface(regularFont);
        this.winnersButton.setTypeface(boldFont);

        //clicks
        this.playersButton.setOnClickListener(new PlayersClickListener(callback));
        this.winnersButton.setOnClickListener(new WinnersClickListener(callback));

        this.applyTheme();
    }

//internal
    public final void applyTheme() {
        // The fills use a 12dp corner radius and theme colours read at call time, so a theme
        // change needs another applyTheme call.
        this.playersButton.setTextColor(ThemeManager.instance.getTheme().getBackgroundColor());
        ViewUtils.setFilledRoundedBackground(
                this.playersButton,
                ViewUtils.dpToPx(12),
                ThemeManager.instance.getTheme().getTextColor()
        );

        this.winnersButton.setTextColor(ThemeManager.instance.getTheme().getBackgroundColor());
        ViewUtils.setFilledRoundedBackground(
                this.winnersButton,
                ViewUtils.dpToPx(12),
                ThemeManager.instance.getTheme().getTextColor()
        );
    }

//update
    public final void bind(PremiumFeatureItem premiumFeatureItem) {
        this.playersButton.setEnabled(premiumFeatureItem.getPlayersEnabled());

        this.winnersButton.setEnabled(premiumFeatureItem.getWinnersEnabled());

        // With players on and winners off, the layout is visible and the winners button is
        // disabled. With both off, the layout is set to GONE, which also removes it from the row's
        // measured height.
        if (premiumFeatureItem.getPlayersEnabled() || premiumFeatureItem.getWinnersEnabled()) {
            this.featureLayout.setVisibility(View.VISIBLE);
        } else {
            this.featureLayout.setVisibility(View.GONE);
        }
        premiumFeatureItem.getPlayersEnabled();
        premiumFeatureItem.getWinnersEnabled();
    }

    public static final class PremiumFeatureItem extends PlayerTicketViewHolder.TicketItem {


        private boolean playersEnabled;
        private boolean winnersEnabled;

        /**
         * The flags are read only by bind, so a change made with the setters takes effect on the
         * next bind.
         */
        public PremiumFeatureItem(boolean playersEnabled, boolean winnersEnabled) {
            super(TicketItemType.PremiumFeature);

            this.playersEnabled = playersEnabled;
            this.winnersEnabled = winnersEnabled;
        }

        //setters
        public final void setPlayersEnabled(boolean playersEnabled) {
            this.playersEnabled = playersEnabled;
        }

        public final void setWinnersEnabled(boolean winnersEnabled) {
            this.winnersEnabled = winnersEnabled;
        }

        //getters

        public final boolean getPlayersEnabled() {
            return this.playersEnabled;
        }

        public final boolean getWinnersEnabled() {
            return this.winnersEnabled;
        }
    }

}
