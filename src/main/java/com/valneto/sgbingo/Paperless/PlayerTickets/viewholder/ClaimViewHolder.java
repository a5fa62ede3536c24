/*
 * Renders one won prize as reward text plus a claim button whose colours, label, alignment and
 * enabled state follow the prize's TicketState. The constructor finds the views, sets fonts and
 * baseline colours through updateColors, and sends button taps to onClaim with the bound
 * ClaimItem. bind stores the item, writes the dividend name and position, then chooses one branch
 * per state. Only a Created prize whose getClaimed() is true leaves the button enabled. The holder
 * keeps no state besides the bound item, so every visible change comes from bind or updateColors.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valneto.sgbingo.Patterns.OrdinalFormatter;
import com.valneto.sgbingo.Paperless.PlayerTickets.PlayerTicket;
import com.valneto.sgbingo.Paperless.PlayerTickets.TicketState;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ClaimViewHolder extends PlayerTicketViewHolder {
    private final Button claimButton;
    private final RelativeLayout contentLayout;
    /**
     * Null until the first bind. The claim tap reads it through getItem, so a tap before binding
     * throws.
     */
    public ClaimItem item;
    private final TextView rewardText;

    public ClaimViewHolder(View itemView, Context context, PlayerTicketViewHolder.PlayerTicketCallback callback) {
        super(itemView, context, callback);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(callback, "iPlayerTicketViewHolder");
        // These lookups are not checked. A missing id leaves a null field that fails with a
        // NullPointerException at the first call on it below.
        this.contentLayout = itemView.findViewById(R.id.rl_content);
        this.claimButton = itemView.findViewById(R.id.btn_claim);
        this.rewardText = itemView.findViewById(R.id.tv_reward);
        itemView.setBackgroundColor(ThemeManager.instance.getTheme().getPrimaryColor());
        this.rewardText.setTypeface(ViewUtils.getRegularFont());
        this.claimButton.setTypeface(ViewUtils.getRegularFont());
        this.claimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The whole ClaimItem is passed, not just its PlayerTicket. Taps reach this only
                // while bind has left the button enabled.
                callback.onClaim(ClaimViewHolder.this.getItem());
            }
        });
        updateColors();
    }

    /**
     * Same guard as AutoClaimViewHolder.getItem: it returns item if set, else throws an
     * UninitializedPropertyAccessException naming item.
     */
    public final ClaimItem getItem() {
        ClaimItem claimItem = this.item;
        if (claimItem != null) {
            return claimItem;
        }
        Intrinsics.throwUninitializedPropertyAccessException("item");
        throw null;
    }

    /**
     * Sets the baseline colours. The reward text is accent, and the button has primary text on an
     * 8 dp accent fill, the same pair the NotClaimed branch sets again.
     */
    public final void updateColors() {
        this.rewardText.setTextColor(ThemeManager.instance.getTheme().getAccentColor());
        this.claimButton.setTextColor(ThemeManager.instance.getTheme().getPrimaryColor());
        ViewUtils.setFilledRoundedBackground(this.claimButton, ViewUtils.dpToPx(8), ThemeManager.instance.getTheme().getAccentColor());
    }

    public final void bind(ClaimItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        this.item = item;
        // The text is the dividend name, a line break, then the formatted position followed by
        // " Position".
        TicketState state = item.getPrize().getState();
        String format = OrdinalFormatter.format(item.getPrize().getPosition());
        this.rewardText.setText(item.getPrize().getDividend().getName() + "\n" + format + " Position");
        // Two branches below switch to Gravity.CENTER. Resetting here on every bind stops a reused
        // holder from keeping centred text.
        this.claimButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Java throws a NullPointerException here if getState() returns null. Each named branch
        // returns right after its settings, so no two branches run.
        switch (state) {
            // Any state not named below only dims and disables the button. Text, colours and
            // backgrounds stay as updateColors or an earlier bind left them.
            default:
                this.claimButton.setAlpha(0.8f);
                this.claimButton.setEnabled(false);
                return;
            // Claiming and Claimed differ only in the label. Both flatten the card with a 0 dp
            // radius on a primary fill and give the disabled button a primary fill with accent
            // text.
            case Claiming:
                this.claimButton.setAlpha(0.8f);
                ViewUtils.setFilledRoundedBackground(this.contentLayout, ViewUtils.dpToPx(0), ThemeManager.instance.getTheme().getPrimaryColor());
                this.rewardText.setTextColor(ThemeManager.instance.getTheme().getAccentColor());
                ViewUtils.setFilledRoundedBackground(this.claimButton, ViewUtils.dpToPx(8), ThemeManager.instance.getTheme().getPrimaryColor());
                this.claimButton.setTextColor(ThemeManager.instance.getTheme().getAccentColor());
                this.claimButton.setText("Claiming");
                this.claimButton.setEnabled(false);
                return;
            case Claimed:
                this.claimButton.setAlpha(0.8f);
                ViewUtils.setFilledRoundedBackground(this.contentLayout, ViewUtils.dpToPx(0), ThemeManager.instance.getTheme().getPrimaryColor());
                this.rewardText.setTextColor(ThemeManager.instance.getTheme().getAccentColor());
                ViewUtils.setFilledRoundedBackground(this.claimButton, ViewUtils.dpToPx(8), ThemeManager.instance.getTheme().getPrimaryColor());
                this.claimButton.setTextColor(ThemeManager.instance.getTheme().getAccentColor());
                this.claimButton.setText("Claimed");
                this.claimButton.setEnabled(false);
                return;
            // The only state at full opacity, and the only one that can enable the button, when
            // getClaimed() is true. secondsLeft is shown with an "s" suffix, e.g. 12 gives "Claim
            // (12s)".
            case Created:
                this.claimButton.setAlpha(1.0f);
                // A claimed prize inverts the card: the content area turns accent with 8 dp
                // corners and the reward text turns primary, so the enabled button stands out.
                if (item.getPrize().getClaimed()) {
                    this.claimButton.setGravity(Gravity.CENTER);
                    ViewUtils.setFilledRoundedBackground(this.contentLayout, ViewUtils.dpToPx(8), ThemeManager.instance.getTheme().getAccentColor());
                    this.rewardText.setTextColor(ThemeManager.instance.getTheme().getPrimaryColor());
                    ViewUtils.setFilledRoundedBackground(this.claimButton, ViewUtils.dpToPx(8), ThemeManager.instance.getTheme().getPrimaryColor());
                    this.claimButton.setTextColor(ThemeManager.instance.getTheme().getAccentColor());
                    this.claimButton.setText("Claim (" + item.getPrize().getSecondsLeft() + "s)");
                    this.claimButton.setEnabled(true);
                    return;
                }
                // Not yet claimed: the reward text is replaced by a prompt. The disabled button
                // shows only the secondsLeft value, e.g. "(12s)".
                ViewUtils.setFilledRoundedBackground(this.contentLayout, ViewUtils.dpToPx(8), ThemeManager.instance.getTheme().getPrimaryColor());
                this.rewardText.setTextColor(ThemeManager.instance.getTheme().getAccentColor());
                ViewUtils.setFilledRoundedBackground(this.claimButton, ViewUtils.dpToPx(8), ThemeManager.instance.getTheme().getPrimaryColor());
                this.claimButton.setTextColor(ThemeManager.instance.getTheme().getAccentColor());
                this.rewardText.setText("New Reward: \nSelect the picked number to view");
                this.claimButton.setText("(" + item.getPrize().getSecondsLeft() + "s)");
                this.claimButton.setEnabled(false);
                return;
            // The button is dimmed, centred and disabled, and gets back the accent fill and
            // primary text that updateColors gave it.
            case NotClaimed:
                this.claimButton.setAlpha(0.8f);
                this.claimButton.setGravity(Gravity.CENTER);
                ViewUtils.setFilledRoundedBackground(this.contentLayout, ViewUtils.dpToPx(0), ThemeManager.instance.getTheme().getPrimaryColor());
                this.rewardText.setTextColor(ThemeManager.instance.getTheme().getAccentColor());
                ViewUtils.setFilledRoundedBackground(this.claimButton, ViewUtils.dpToPx(8), ThemeManager.instance.getTheme().getAccentColor());
                this.claimButton.setTextColor(ThemeManager.instance.getTheme().getPrimaryColor());
                this.claimButton.setText("Unclaimed");
                this.claimButton.setEnabled(false);
                return;
        }
    }

    /**
     * Wraps one PlayerTicket under the Claim type. bind and the claim tap both read it through
     * getPrize.
     */
    public static final class ClaimItem extends TicketItem {
        private final PlayerTicket prize;

        public ClaimItem(PlayerTicket prize) {
            super(TicketItemType.Claim);
            Intrinsics.checkParameterIsNotNull(prize, "prize");
            this.prize = prize;
        }

        public final PlayerTicket getPrize() {
            return this.prize;
        }
    }
}
