/*
 * Hosts a PlayerTicketView for one player and keeps that player's PatternSet in step with the
 * game's picks. The callback owns the selected picks, the pattern definitions and the view modes,
 * and the holder reads them on every bind and every accepted number toggle. A toggle goes from the
 * view to callback.setPickSelected, then to checkWinPatterns, then to callback.onNumberMarked.
 * bind stores the PlayerItem that checkWinPatterns relies on, so bind must run before any toggle
 * reaches this holder.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets.viewholder;

import android.content.Context;
import android.view.View;

import com.valneto.sgbingo.Paperless.Player.PlayerGame;
import com.valneto.sgbingo.Paperless.Player.PlayerTicketView;
import com.valneto.sgbingo.Paperless.Ticket.BingoTicket;
import com.valneto.sgbingo.Paperless.Ticket.TicketView;
import com.valneto.sgbingo.Patterns.Pattern;
import com.valneto.sgbingo.Patterns.DividendPattern;
import com.valneto.sgbingo.Patterns.PatternSet;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PlayerTicketHolder extends PlayerTicketViewHolder {
    /**
     * Set by bind and read by checkWinPatterns; null until the first bind.
     */
    public PlayerItem infoItem;
    private final PlayerTicketView playerTicketView;

    //lifecycle
    public PlayerTicketHolder(View itemView, Context context, PlayerTicketCallback callback) {
        super(itemView, context, callback);
        final PlayerTicketView playerTicketView = itemView.findViewById(R.id.playerTicketView);
        this.playerTicketView = playerTicketView;

        playerTicketView.setEditMode(true);
        playerTicketView.setCanPlay(true);
        playerTicketView.setListener(new PlayerTicketView.PlayerTicketListener() {
            @Override
            public void onEditModeChanged(boolean editMode) {

            }

            @Override
            public void onTicketClick(BingoTicket bingoTicket) {

            }

            @Override
            public void onNotifOptionClicked(PlayerTicketView view) {

            }
            @Override
            public boolean onNumberToggled(BingoTicket bingoTicket, String value, boolean selected) {

                // The callback may refuse a toggle. A refused toggle returns false to the view and
                // skips both the pattern check and onNumberMarked.
                boolean accepted = callback.setPickSelected(value, selected);
                if (accepted) {
                    //recheck the patterns against the new picks
                    checkWinPatterns(!selected);
                    callback.onNumberMarked();
                }
                return accepted;
            }

            @Override
            public void onNameUpdated(PlayerTicketView view) {

            }

            @Override
            public void onMinusClicked(PlayerTicketView view) {
                callback.onRemoveTicket();
            }

            @Override
            public void onPlusClicked(PlayerTicketView view) {
                callback.onAddTicket();
            }

            @Override
            public void onTicketsIconClicked(PlayerTicketView view, PlayerTicketView.OptionType optionType) {
                callback.setOptionType(optionType);
            }
        });

        this.applyTheme();
    }

//internal

    public final PlayerTicketView getPlayerTicketView() {
        return this.playerTicketView;
    }

    public final void applyTheme() {
        this.itemView.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
    }

    //update
    public final void bind(PlayerItem playerItem) {
        this.infoItem = playerItem;

        // checked acts as a one-bind flag. A new PlayerItem starts true, so its first bind clears
        // the flag without hiding the notification. Later binds hide the notification unless
        // checkWinPatterns has set checked back to true.
        if (infoItem.getChecked()) {
           infoItem.setChecked(false);
        } else {
            this.playerTicketView.hideNotification();
        }

        List<String> selectedPicks = getCallback().getSelectedPicks();

        playerTicketView.bindPlayer(infoItem.getPlayer(), selectedPicks, false);
        PlayerTicketView.OptionType ticketsViewMode = getCallback().getTicketsViewMode();
        TicketView.ViewMode ticketViewMode = getCallback().getTicketViewMode();

        this.playerTicketView.setOptionAndMode(ticketsViewMode, ticketViewMode);
        // Refreshes the PatternSet on every bind from the picks and pattern definitions the
        // callback currently holds.
        this.checkWinPatterns(true);
    }

    /**
     * With add true, refreshes the player's PatternSet from the current definitions and picks.
     * With add false, fetches the cleared patterns and, if there are any, lets the callback rule
     * on them.
     */
    public final void checkWinPatterns(boolean add) {
        List<String> selectedPicks = this.getCallback().getSelectedPicks();
        List<DividendPattern> list = this.getCallback().getPatterns();
        if (add) {
            PatternSet claims = infoItem.getPatterns();
            claims.updatePatterns(list, selectedPicks);
        } else {
            PatternSet setPatterns = infoItem.getPatterns();
            List<Pattern> clearedPatterns = setPatterns.getClearedPatterns(selectedPicks);
            if (!clearedPatterns.isEmpty()) {
                boolean checkPatterns = this.getCallback().checkPatterns(clearedPatterns);
                // checked ends true only when the callback returns false for the cleared patterns,
                // which keeps the notification on the next bind.
                infoItem.setChecked(!checkPatterns);
                if (checkPatterns) {
                    ArrayList arrayList = new ArrayList();
                    Iterator<Pattern> it = clearedPatterns.iterator();
                    while (it.hasNext()) {
                        // For two cleared patterns whose dividends are named A and B, the joined
                        // message is a line "• A", a line "• B", a blank line, then the claim
                        // line. The blank line appears because the last element itself starts with
                        // a newline.
                        arrayList.add("\u2022 " + it.next().getDividend().getName());
                    }
                    arrayList.add("\nClaim your winnings from game host");
                    String message = kotlin.collections.CollectionsKt.joinToString((Iterable) arrayList, "\n", "", "", -1, "...", null);
                    this.playerTicketView.showDialog("Congrats, you cleared:", message, null);
                }
            }
        }
    }

    public static final class PlayerItem extends PlayerTicketViewHolder.TicketItem {


        private final PlayerGame player;
        private boolean checked;
        private PatternSet patterns;

        public PlayerItem(PlayerGame player) {
            super(TicketItemType.Player);

            this.player = player;
            // An item starts checked, so its first bind leaves any notification shown. The
            // PatternSet is built once per item from a one-player list and an empty list, and
            // later binds reuse it.
            this.checked = true;
            this.patterns = new PatternSet(kotlin.collections.CollectionsKt.listOf(this.player), kotlin.collections.CollectionsKt.emptyList());
        }

        //getters
        public final boolean getChecked() {
            return this.checked;
        }

        public final PatternSet getPatterns() {
            return this.patterns;
        }

        public final PlayerGame getPlayer() {
            return this.player;
        }

        //setters
        public final void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
