package com.valneto.sgbingo.Paperless.PlayerTickets.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valneto.sgbingo.Patterns.PatternFormatter;
import com.valneto.sgbingo.Paperless.PlayerTickets.PlayerTicket;
import com.valneto.sgbingo.Paperless.PlayerTickets.TicketState;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Row for one prize. bind styles the claim button by the prize's TicketState. The button is
 * enabled only for a Created prize whose getClaimed() is true.
 */
public final class ClaimViewHolder extends PlayerTicketViewHolder {
    private final Button claimButton;
    private final RelativeLayout contentLayout;
    public ClaimItem item;
    private final TextView rewardText;

    public ClaimViewHolder(View itemView, Context context, PlayerTicketViewHolder.PlayerTicketCallback callback) {
        super(itemView, context, callback);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(callback, "iPlayerTicketViewHolder");
        this.contentLayout = itemView.findViewById(R.id.rl_content);
        this.claimButton = itemView.findViewById(R.id.btn_claim);
        this.rewardText = itemView.findViewById(R.id.tv_reward);
        itemView.setBackgroundColor(ThemeManager.instance.getTheme().getPrimaryColor());
        this.rewardText.setTypeface(ViewUtils.getRegularFont());
        this.claimButton.setTypeface(ViewUtils.getRegularFont());
        this.claimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The item is read at tap time, so the click claims whatever prize was bound last.
                // A disabled button delivers no clicks, so this runs only in the enabled Created
                // case.
                callback.onClaim(ClaimViewHolder.this.getItem());
            }
        });
        updateColors();
    }

    /**
     * Throws an uninitialized property exception if called before bind has stored an item.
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
     * Sets the default look: accent reward text, accent button with primary text. bind overwrites
     * parts of this per state.
     */
    public final void updateColors() {
        this.rewardText.setTextColor(ThemeManager.instance.getTheme().getAccentColor());
        this.claimButton.setTextColor(ThemeManager.instance.getTheme().getPrimaryColor());
        ViewUtils.setFilledRoundedBackground(this.claimButton, ViewUtils.dpToPx(8), ThemeManager.instance.getTheme().getAccentColor());
    }

    public final void bind(ClaimItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        this.item = item;
        // The text is the dividend name, a line break, then the formatted ticket index followed by
        // " Position".
        TicketState state = item.getPrize().getState();
        String format = PatternFormatter.format(item.getPrize().getPosition());
        TextView textView = this.rewardText;
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_reward");
        textView.setText(item.getPrize().getDividend().getName() + "\n" + format + " Position");
        Button button = this.claimButton;
        Intrinsics.checkExpressionValueIsNotNull(button, "btn_claim");
        // Two branches below switch to Gravity.CENTER. Resetting here on every bind stops a reused
        // holder from keeping centred text.
        button.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        switch (state) {
            // Any state without its own case gets a dimmed, disabled button. No colors or labels
            // are set here, so those from the previous bind remain.
            default:
                Button button2 = this.claimButton;
                Intrinsics.checkExpressionValueIsNotNull(button2, "btn_claim");
                button2.setAlpha(0.8f);
                Button button3 = this.claimButton;
                Intrinsics.checkExpressionValueIsNotNull(button3, "btn_claim");
                button3.setEnabled(false);
                return;
            // Claiming and Claimed get identical square-cornered styling and a disabled button.
            // They differ only in the label.
            case Claiming:
                Button button8 = this.claimButton;
                Intrinsics.checkExpressionValueIsNotNull(button8, "btn_claim");
                button8.setAlpha(0.8f);
                ViewUtils.setFilledRoundedBackground(this.contentLayout, ViewUtils.dpToPx(0), ThemeManager.instance.getTheme().getPrimaryColor());
                this.rewardText.setTextColor(ThemeManager.instance.getTheme().getAccentColor());
                ViewUtils.setFilledRoundedBackground(this.claimButton, ViewUtils.dpToPx(8), ThemeManager.instance.getTheme().getPrimaryColor());
                this.claimButton.setTextColor(ThemeManager.instance.getTheme().getAccentColor());
                Button button9 = this.claimButton;
                Intrinsics.checkExpressionValueIsNotNull(button9, "btn_claim");
                button9.setText("Claiming");
                Button button10 = this.claimButton;
                Intrinsics.checkExpressionValueIsNotNull(button10, "btn_claim");
                button10.setEnabled(false);
                return;
            case Claimed:
                Button button11 = this.claimButton;
                Intrinsics.checkExpressionValueIsNotNull(button11, "btn_claim");
                button11.setAlpha(0.8f);
                ViewUtils.setFilledRoundedBackground(this.contentLayout, ViewUtils.dpToPx(0), ThemeManager.instance.getTheme().getPrimaryColor());
                this.rewardText.setTextColor(ThemeManager.instance.getTheme().getAccentColor());
                ViewUtils.setFilledRoundedBackground(this.claimButton, ViewUtils.dpToPx(8), ThemeManager.instance.getTheme().getPrimaryColor());
                this.claimButton.setTextColor(ThemeManager.instance.getTheme().getAccentColor());
                Button button12 = this.claimButton;
                Intrinsics.checkExpressionValueIsNotNull(button12, "btn_claim");
                button12.setText("Claimed");
                Button button13 = this.claimButton;
                Intrinsics.checkExpressionValueIsNotNull(button13, "btn_claim");
                button13.setEnabled(false);
                return;
            // The only state at full opacity, and the only one that can enable the button, when
            // getClaimed() is true. secondsLeft is shown with an "s" suffix, e.g. 12 gives "Claim
            // (12s)".
            case Created:
                Button button14 = this.claimButton;
                Intrinsics.checkExpressionValueIsNotNull(button14, "btn_claim");
                button14.setAlpha(1.0f);
                if (item.getPrize().getClaimed()) {
                    Button button15 = this.claimButton;
                    Intrinsics.checkExpressionValueIsNotNull(button15, "btn_claim");
                    button15.setGravity(Gravity.CENTER);
                    ViewUtils.setFilledRoundedBackground(this.contentLayout, ViewUtils.dpToPx(8), ThemeManager.instance.getTheme().getAccentColor());
                    this.rewardText.setTextColor(ThemeManager.instance.getTheme().getPrimaryColor());
                    ViewUtils.setFilledRoundedBackground(this.claimButton, ViewUtils.dpToPx(8), ThemeManager.instance.getTheme().getPrimaryColor());
                    this.claimButton.setTextColor(ThemeManager.instance.getTheme().getAccentColor());
                    Button button16 = this.claimButton;
                    Intrinsics.checkExpressionValueIsNotNull(button16, "btn_claim");
                    button16.setText("Claim (" + item.getPrize().getSecondsLeft() + "s)");
                    Button button17 = this.claimButton;
                    Intrinsics.checkExpressionValueIsNotNull(button17, "btn_claim");
                    button17.setEnabled(true);
                    return;
                }
                // Not yet claimed: the reward text is replaced by a prompt. The disabled button
                // shows only the secondsLeft value, e.g. "(12s)".
                ViewUtils.setFilledRoundedBackground(this.contentLayout, ViewUtils.dpToPx(8), ThemeManager.instance.getTheme().getPrimaryColor());
                this.rewardText.setTextColor(ThemeManager.instance.getTheme().getAccentColor());
                ViewUtils.setFilledRoundedBackground(this.claimButton, ViewUtils.dpToPx(8), ThemeManager.instance.getTheme().getPrimaryColor());
                this.claimButton.setTextColor(ThemeManager.instance.getTheme().getAccentColor());
                TextView textView2 = this.rewardText;
                Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_reward");
                textView2.setText("New Reward: \nSelect the picked number to view");
                Button button18 = this.claimButton;
                Intrinsics.checkExpressionValueIsNotNull(button18, "btn_claim");
                button18.setText("(" + item.getPrize().getSecondsLeft() + "s)");
                Button button19 = this.claimButton;
                Intrinsics.checkExpressionValueIsNotNull(button19, "btn_claim");
                button19.setEnabled(false);
                return;
            // Centred, dimmed and disabled, with accent fill and primary text, labelled
            // "Unclaimed".
            case NotClaimed:
                Button button20 = this.claimButton;
                Intrinsics.checkExpressionValueIsNotNull(button20, "btn_claim");
                button20.setAlpha(0.8f);
                Button button21 = this.claimButton;
                Intrinsics.checkExpressionValueIsNotNull(button21, "btn_claim");
                button21.setGravity(Gravity.CENTER);
                ViewUtils.setFilledRoundedBackground(this.contentLayout, ViewUtils.dpToPx(0), ThemeManager.instance.getTheme().getPrimaryColor());
                this.rewardText.setTextColor(ThemeManager.instance.getTheme().getAccentColor());
                ViewUtils.setFilledRoundedBackground(this.claimButton, ViewUtils.dpToPx(8), ThemeManager.instance.getTheme().getAccentColor());
                this.claimButton.setTextColor(ThemeManager.instance.getTheme().getPrimaryColor());
                Button button22 = this.claimButton;
                Intrinsics.checkExpressionValueIsNotNull(button22, "btn_claim");
                button22.setText("Unclaimed");
                Button button23 = this.claimButton;
                Intrinsics.checkExpressionValueIsNotNull(button23, "btn_claim");
                button23.setEnabled(false);
                return;
        }
    }

    /**
     * Wraps one PlayerTicket whose reference never changes. bind reads its state fresh on every
     * call.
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
