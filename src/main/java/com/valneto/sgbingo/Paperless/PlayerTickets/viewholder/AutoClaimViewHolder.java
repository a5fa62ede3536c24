/*
 * Draws a themed card that offers auto mode for a price in coins. The card has a header that
 * collapses or expands a feature list. The constructor finds the views, sets fonts, the fixed
 * title and the two feature lines, and paints colours through updateColors. It then wires the
 * header to the item's expanded flag and the unlock button to the callback. bind stores the
 * AutoClaimItem and redraws the caption, feature text, arrow and list visibility from it.
 * updateColors reads the current theme on every call, so calling it again repaints with whichever
 * theme is active then.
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

import kotlin.jvm.internal.Intrinsics;

/**
 * Collapsible card for auto mode. The item's expanded flag decides whether the card is expanded,
 * and a header tap flips it.
 */
public final class AutoClaimViewHolder extends PlayerTicketViewHolder {
    /**
     * Container whose visibility bind sets from the item's expanded flag; featureView inside it
     * holds the bullet text.
     */
    private final LinearLayout featureLayout;
    private final TextView featureView;
    /**
     * Null until the first bind. Reads inside this class go through getItem, which throws instead
     * of returning null.
     */
    public AutoClaimItem item;
    private final TextView captionView;
    private final RelativeLayout contentLayout;
    private final Button unlockButton;
    private final RelativeLayout headerLayout;
    private final TextView titleView;
    /**
     * Set at the end of the constructor together with autoTickText. bind joins the two with a
     * newline, tick line first, so the list always shows them in that order.
     */
    private String claimText;

    private final ImageView arrowView;
    private String autoTickText;

    /**
     * Each view lookup below is checked before its cast. A layout without one of these ids fails
     * here with that lookup named in the message, and a view of another type fails the cast.
     */
    public AutoClaimViewHolder(View itemView, Context context, PlayerTicketCallback callback) {
        super(itemView, context, callback);

        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(callback, "iPlayerTicketViewHolder");


        View findViewById = itemView.findViewById(R.id.rl_content);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.rl_content)");
        this.contentLayout = (RelativeLayout) findViewById;
        View findViewById2 = itemView.findViewById(R.id.ll_header);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "itemView.findViewById(R.id.ll_header)");
        this.headerLayout = (RelativeLayout) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.tv_title);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "itemView.findViewById(R.id.tv_title)");
        this.titleView = (TextView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.tv_caption);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "itemView.findViewById(R.id.tv_caption)");
        this.captionView = (TextView) findViewById4;
        View findViewById5 = itemView.findViewById(R.id.iv_arrow);
        Intrinsics.checkExpressionValueIsNotNull(findViewById5, "itemView.findViewById(R.id.iv_arrow)");
        this.arrowView = (ImageView) findViewById5;
        View findViewById6 = itemView.findViewById(R.id.ll_feature);
        Intrinsics.checkExpressionValueIsNotNull(findViewById6, "itemView.findViewById(R.id.ll_feature)");
        this.featureLayout = (LinearLayout) findViewById6;
        View findViewById7 = itemView.findViewById(R.id.tv_feature);
        Intrinsics.checkExpressionValueIsNotNull(findViewById7, "itemView.findViewById(R.id.tv_feature)");
        this.featureView = (TextView) findViewById7;
        View findViewById8 = itemView.findViewById(R.id.btn_unlock);
        Intrinsics.checkExpressionValueIsNotNull(findViewById8, "itemView.findViewById(R.id.btn_unlock)");
        this.unlockButton = (Button) findViewById8;
        // The row behind the card takes the primary colour, while updateColors fills the card
        // areas with the accent colour, so the card reads as an inverse block.
        itemView.setBackgroundColor(ThemeManager.instance.getTheme().getPrimaryColor());
        Typeface regularFont = ViewUtils.getRegularFont();
        Typeface boldFont = ViewUtils.getBoldFont();
        this.titleView.setTypeface(boldFont);
        this.captionView.setTypeface(regularFont);
        this.featureView.setTypeface(regularFont);
        this.unlockButton.setTypeface(boldFont);
        this.titleView.setText("Auto Mode");
        // A tap changes only the bound item and calls onExpandToggled. Arrow and feature list stay as
        // they are until bind runs again. A tap before any bind throws from getItem.
        this.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AutoClaimViewHolder.this.getItem().setExpanded(!AutoClaimViewHolder.this.getItem().isExpanded());
                callback.onExpandToggled();
            }
        });
        // The unlock tap does not read the bound item, so unlike the header tap it works before
        // bind.
        this.unlockButton.setOnClickListener(new AutoClaimClickListener(callback));

        // updateColors uses only the views found above, so it can run before the two feature
        // strings are assigned.
        updateColors();
        this.autoTickText = "• Auto ticks numbers";
        this.claimText = "• Claims all dividends automatically";
    }

    /**
     * Returns item once bind has set it. Otherwise Intrinsics throws an
     * UninitializedPropertyAccessException naming item, and the throw null after it is never
     * reached; it only ends that path with a terminating statement.
     */
    public final AutoClaimItem getItem() {
        AutoClaimItem autoClaimItem = this.item;
        if (autoClaimItem != null) {
            return autoClaimItem;
        }
        Intrinsics.throwUninitializedPropertyAccessException("item");
        throw null;
    }

    public final void updateColors() {
        // Content and header share a 12 dp accent fill. The unlock button swaps the pair, with a
        // primary fill and accent text, so it stands out against the card.
        ViewUtils.setFilledRoundedBackground(this.contentLayout, ViewUtils.dpToPx(12), ThemeManager.instance.getTheme().getAccentColor());
        ViewUtils.setFilledRoundedBackground(this.headerLayout, ViewUtils.dpToPx(12), ThemeManager.instance.getTheme().getAccentColor());
        this.titleView.setTextColor(ThemeManager.instance.getTheme().getPrimaryColor());
        this.captionView.setTextColor(ThemeManager.instance.getTheme().getPrimaryColor());
        this.featureView.setTextColor(ThemeManager.instance.getTheme().getPrimaryColor());
        this.arrowView.setColorFilter(ThemeManager.instance.getTheme().getPrimaryColor());
        this.unlockButton.setTextColor(ThemeManager.instance.getTheme().getAccentColor());
        ViewUtils.setFilledRoundedBackground(this.unlockButton, ViewUtils.dpToPx(12), ThemeManager.instance.getTheme().getPrimaryColor());
    }

    /**
     * All per-item text and the expansion state are recomputed from item and the two fields, so a
     * reused holder keeps none from its previous item. The caption joins priceString, the price
     * and a coins suffix: priceString "Cost" with price 50 gives "Cost: 50 coins".
     */
    public final void bind(AutoClaimItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        this.item = item;
        this.captionView.setText(item.getPriceString() + ": " + item.getPrice() + " coins");
        this.featureView.setText(this.autoTickText + "\n" + this.claimText);
        // When expanded is true, the up arrow and the feature list are shown. When false, the down
        // arrow is shown and GONE removes the list from layout.
        if (item.isExpanded()) {
            this.arrowView.setImageResource(R.drawable.expand_circle_up);
            this.featureLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.arrowView.setImageResource(R.drawable.expand_circle_down);
        this.featureLayout.setVisibility(View.GONE);
    }

    /**
     * expanded starts true, so a new card is drawn expanded on its first bind.
     */
    public static final class AutoClaimItem extends TicketItem {
        /**
         * The item's only mutable state. The header tap changes it through setExpanded, and bind
         * reads it through isExpanded.
         */
        private boolean expanded;
        private final int price;
        private final String priceString;

        /**
         * price and priceString are fixed for the life of the item. priceString must not be null,
         * but price has no range check and is printed as given.
         */
        public AutoClaimItem(int price, String priceString) {
            super(TicketItemType.AutoClaim);
            Intrinsics.checkParameterIsNotNull(priceString, "priceString");
            this.price = price;
            this.priceString = priceString;
            this.expanded = true;
        }

        public final void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public final boolean isExpanded() {
            return this.expanded;
        }

        public final int getPrice() {
            return this.price;
        }

        public final String getPriceString() {
            return this.priceString;
        }
    }


}
