/*
 * Shows one winning pattern's result in a game as a collapsible card: a header with the pattern
 * name and the winners, and a details area listing every entry by position. GameWinnerItem does
 * the work up front, turning a pattern and its WinnerEntry list into ready-made title, winner and
 * details strings, and it also carries the expanded flag. bind stores the item, sets the texts and
 * calls refreshExpanded; tapping the header flips the item's flag and redraws, while tapping the
 * details area hands the item to the GameWinnerListener. bind must come before any tap, because
 * both handlers read the item.
 */
package com.valneto.sgbingo.Patterns.gameresult.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valneto.sgbingo.Patterns.OrdinalFormatter;
import com.valneto.sgbingo.Patterns.WinningPattern;
import com.valneto.sgbingo.Patterns.WinnerEntry;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;
import com.valneto.sgbingo.model.BingoExtensionsKt;
import com.valneto.sgbingo.model.GameSettings;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class GameWinnerViewHolder extends WinnerViewHolder {
    private final ImageView arrowView;
    private final TextView captionView;
    private final float cornerRadius;
    private final LinearLayout containerLayout;
    private final TextView featureView;
    private final RelativeLayout featureLayout;
    private final RelativeLayout headerLayout;
    /**
     * Set by bind; getItem and refreshExpanded throw if it is read before then.
     */
    public GameWinnerItem item;
    private final GameWinnerListener listener;
    private final TextView titleView;
    /**
     * Bold is used for a caption that names winners; regular is used for the title, the details
     * and the no-claim caption.
     */
    private final Typeface bodyTypeface = ViewUtils.getBoldFont();
    private final Typeface titleTypeface = ViewUtils.getRegularFont();
    private final ImageView viewButton;

    /**
     * Built once per pattern; the constructor fills every string from the entries, and only the
     * expanded flag changes later.
     */
    public static final class GameWinnerItem extends WinnerViewHolder.WinnerItem {
        private final boolean readOnly;
        private final String playerFilter;
        private final List<WinnerEntry> winnerRaws;
        private final GameSettings.GameStatus gameStatus;
        private final WinningPattern dividend;
        /**
         * Kept on the item instead of the holder, so a card keeps its open or closed state when
         * its holder is recycled and the item is bound again.
         */
        private boolean expanded;
        /**
         * True when winnerRaws has at least one entry, claimed or not.
         */
        private boolean hasEntries;
        private String details;
        private String title;
        /**
         * Stays null when no entry is claimed and the item is not read-only; bind shows that case
         * as the no-claim caption.
         */
        private String winnerText;

        /**
         * readOnly drops the details headings for claimed entries and the tentative-winner note;
         * playerFilter is not checked and may be null.
         */
        public GameWinnerItem(WinningPattern dividend, List<WinnerEntry> winnerRaws, GameSettings.GameStatus gameStatus, String playerFilter, boolean readOnly) {
            super(WinnerViewHolder.WinnerItem.WinnerItemType.GameWinner);
            Intrinsics.checkParameterIsNotNull(dividend, "dividend");
            Intrinsics.checkParameterIsNotNull(winnerRaws, "winnerRaws");
            Intrinsics.checkParameterIsNotNull(gameStatus, "gameStatus");
            this.dividend = dividend;
            this.winnerRaws = winnerRaws;
            this.gameStatus = gameStatus;
            this.playerFilter = playerFilter;
            this.readOnly = readOnly;
            this.title = "";
            this.details = "";
            ArrayList<String> winnerNames = new ArrayList<>();
            // Claimed and unclaimed lines are gathered separately, each ending in a newline, so
            // the details can group them under headings.
            String claimedText = "";
            String unclaimedText = "";
            // 0 means no claimed entry has been seen yet. Example: claimed positions 5, 5, 7 in that
            // order leave winningPosition at 5 with two winner names.
            int winningPosition = 0;
            // Entries are read in list order, and the first claimed entry fixes which position
            // counts as winning.
            for (WinnerEntry entry : this.winnerRaws) {
                // Only claimed entries sharing the first claimed position count as winners
                if (entry.isClaimed() && (winningPosition == 0 || winningPosition == entry.getPosition())) {
                    winningPosition = entry.getPosition();
                    winnerNames.add(entry.getPlayerName());
                }
                // Each line is the formatted ordinal of the entry's position, a space, then the
                // player name.
                String line = OrdinalFormatter.format(entry.getPosition()) + " " + entry.getPlayerName();
                if (this.playerFilter != null ? Intrinsics.areEqual(entry.getPlayerId(), this.playerFilter) : entry.isClaimed()) {
                    BingoExtensionsKt.htmlBold(line);
                }
                // Set inside the loop, so it stays false only for an empty list.
                this.hasEntries = true;
                if (entry.isClaimed()) {
                    claimedText = claimedText + line + '\n';
                } else {
                    unclaimedText = unclaimedText + line + '\n';
                }
            }
            this.title = dividend.getName();
            if (winnerNames.size() > 0) {
                // Names are joined with " | ", with no prefix, suffix or limit, so winners A and B
                // give "A | B".
                String joined = CollectionsKt.joinToString(winnerNames, " | ", "", "", -1, "...", null);
                // The "(Could be the winner)" note is added only while editable, the game is not
                // Finished and the winning position is above 1.
                this.winnerText = (this.readOnly || gameStatus == GameSettings.GameStatus.Finished || winningPosition <= 1) ? joined : joined + " (Could be the winner)";
            } else if (this.readOnly) {
                this.winnerText = "";
            }
            // Example: one claimed line L on an editable item adds "Claimed Players:", a newline,
            // L with its newline, then a blank line; a read-only item adds just L and its newline.
            if (claimedText.length() > 0) {
                if (!this.readOnly) {
                    BingoExtensionsKt.htmlBold("Claimed Players:");
                    this.details += "Claimed Players:\n";
                }
                this.details += claimedText;
                if (!this.readOnly) {
                    this.details += '\n';
                }
            }
            // Unclaimed entries get their heading in both modes and always come after the claimed
            // block.
            if (unclaimedText.length() > 0) {
                BingoExtensionsKt.htmlBold("Unclaimed Players:");
                this.details += "Unclaimed Players:\n";
                this.details += unclaimedText;
            }
        }

        public final WinningPattern getDividend() {
            return this.dividend;
        }

        public final boolean isExpanded() {
            return this.expanded;
        }

        public final void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public final GameSettings.GameStatus getGameStatus() {
            return this.gameStatus;
        }

        public final boolean hasEntries() {
            return this.hasEntries;
        }

        public final String getDetails() {
            return this.details;
        }

        public final String getWinnerText() {
            return this.winnerText;
        }

        public final String getTitle() {
            return this.title;
        }

        public final List<WinnerEntry> getWinnerRaws() {
            return this.winnerRaws;
        }
    }

    public final GameWinnerListener getListener() {
        return this.listener;
    }

    /**
     * Throws if called before bind, so neither click handler may run first.
     */
    public final GameWinnerItem getItem() {
        GameWinnerItem gameWinnerItem = this.item;
        if (gameWinnerItem != null) {
            return gameWinnerItem;
        }
        Intrinsics.throwUninitializedPropertyAccessException("item");
        throw null;
    }

    /**
     * Each view is checked for null as it is found, so a layout missing one of these ids fails
     * here instead of at bind.
     */
    public GameWinnerViewHolder(View itemView, Context context, GameWinnerListener listener) {
        super(itemView, context);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(listener, "iGameWinnerViewHolder");
        this.listener = listener;
        View findViewById = itemView.findViewById(R.id.rl_content);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.rl_content)");
        this.containerLayout = (LinearLayout) findViewById;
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
        View findViewById6 = itemView.findViewById(R.id.rl_feature);
        Intrinsics.checkExpressionValueIsNotNull(findViewById6, "itemView.findViewById(R.id.rl_feature)");
        this.featureLayout = (RelativeLayout) findViewById6;
        View findViewById7 = itemView.findViewById(R.id.tv_feature);
        Intrinsics.checkExpressionValueIsNotNull(findViewById7, "itemView.findViewById(R.id.tv_feature)");
        this.featureView = (TextView) findViewById7;
        View findViewById8 = itemView.findViewById(R.id.btn_view);
        Intrinsics.checkExpressionValueIsNotNull(findViewById8, "itemView.findViewById(R.id.btn_view)");
        this.viewButton = (ImageView) findViewById8;
        itemView.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        this.titleView.setTypeface(this.titleTypeface);
        this.captionView.setTypeface(this.titleTypeface);
        this.featureView.setTypeface(this.titleTypeface);
        this.titleView.setText("Automatic Mode");
        this.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Flips the flag on the item and redraws only this card; the adapter is not
                // notified.
                GameWinnerViewHolder.this.getItem().setExpanded(!GameWinnerViewHolder.this.getItem().isExpanded());
                GameWinnerViewHolder.this.refreshExpanded();
            }
        });
        this.featureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The whole item is passed on, so the listener gets the pattern and raw entries as
                // well as the texts.
                GameWinnerViewHolder.this.getListener().onViewClick(GameWinnerViewHolder.this.getItem());
            }
        });
        applyTheme();
        this.cornerRadius = ViewUtils.dpToPx(12);
    }

    /**
     * Card and header get the foreground colour for both colours passed; the details area is given
     * background then foreground, its text and view icon use the foreground colour, and the header
     * text and arrow use the background colour.
     */
    public final void applyTheme() {
        ViewUtils.setRoundedBackground(this.containerLayout, this.cornerRadius, ThemeManager.instance.getTheme().getForegroundColor(), ThemeManager.instance.getTheme().getForegroundColor());
        ViewUtils.setTopRoundedBackground(this.headerLayout, this.cornerRadius, ThemeManager.instance.getTheme().getForegroundColor(), ThemeManager.instance.getTheme().getForegroundColor());
        ViewUtils.setBottomRoundedBackground(this.featureLayout, this.cornerRadius, ThemeManager.instance.getTheme().getBackgroundColor(), ThemeManager.instance.getTheme().getForegroundColor());
        this.titleView.setTextColor(ThemeManager.instance.getTheme().getBackgroundColor());
        this.captionView.setTextColor(ThemeManager.instance.getTheme().getBackgroundColor());
        this.featureView.setTextColor(ThemeManager.instance.getTheme().getForegroundColor());
        this.arrowView.setColorFilter(ThemeManager.instance.getTheme().getBackgroundColor());
        this.viewButton.setColorFilter(ThemeManager.instance.getTheme().getForegroundColor());
    }

    /**
     * Expanded shows the details under a top-rounded header with a bottom-rounded details area, so
     * the two read as one card; collapsed hides the details and rounds the header on all corners.
     */
    public final void refreshExpanded() {
        GameWinnerItem gameWinnerItem = this.item;
        if (gameWinnerItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("item");
            throw null;
        }
        if (gameWinnerItem.isExpanded()) {
            this.arrowView.setImageResource(R.drawable.expand_circle_up);
            this.featureLayout.setVisibility(View.VISIBLE);
            ViewUtils.setTopRoundedBackground(this.headerLayout, this.cornerRadius, ThemeManager.instance.getTheme().getForegroundColor(), ThemeManager.instance.getTheme().getForegroundColor());
            ViewUtils.setBottomRoundedBackground(this.featureLayout, this.cornerRadius, ThemeManager.instance.getTheme().getBackgroundColor(), ThemeManager.instance.getTheme().getForegroundColor());
        } else {
            this.arrowView.setImageResource(R.drawable.expand_circle_down);
            this.featureLayout.setVisibility(View.GONE);
            ViewUtils.setRoundedBackground(this.headerLayout, this.cornerRadius, ThemeManager.instance.getTheme().getForegroundColor(), ThemeManager.instance.getTheme().getForegroundColor());
        }
        // The outer container is rounded the same way in both states.
        ViewUtils.setRoundedBackground(this.containerLayout, this.cornerRadius, ThemeManager.instance.getTheme().getForegroundColor(), ThemeManager.instance.getTheme().getForegroundColor());
    }

    public final void bind(GameWinnerItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        // Stored first, because refreshExpanded reads this field and throws if it is unset.
        this.item = item;
        this.titleView.setText(item.getTitle());
        this.captionView.setText(item.getWinnerText());
        String winnerText = item.getWinnerText();
        // null means an editable item with no claimed winner; an empty string from a read-only
        // item is still shown, in bold, as an empty caption.
        if (winnerText != null) {
            this.captionView.setText(winnerText);
            this.captionView.setTypeface(this.bodyTypeface);
        } else {
            this.captionView.setText("No one claimed!");
            this.captionView.setTypeface(this.titleTypeface);
        }
        // Restores the open or closed look stored on the item, which matters when a recycled
        // holder showed another card before.
        refreshExpanded();
        this.featureView.setText(item.getDetails());
    }
}
