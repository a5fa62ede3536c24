/*
 * Base holder for the player ticket cards. It keeps the callback passed at construction for
 * subclasses, and declares the callback contract and the TicketItem type that each card's item
 * extends. A subclass constructor passes its TicketItemType to TicketItem, where it stays fixed.
 * The callback carries user actions out of the cards and answers queries such as isEnabled.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valneto.sgbingo.Paperless.Player.PlayerTicketView;
import com.valneto.sgbingo.Paperless.Ticket.TicketView;
import com.valneto.sgbingo.Patterns.Pattern;
import com.valneto.sgbingo.Patterns.DividendPattern;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class PlayerTicketViewHolder extends RecyclerView.ViewHolder {
    /**
     * Non-null and set once. CreateViewHolder reads it through getCallback in bind, while all
     * three subclasses also capture their constructor argument in listeners.
     */
    private final PlayerTicketCallback callback;

    public PlayerTicketViewHolder(View itemView, Context context, PlayerTicketCallback callback) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(callback, "iPlayerTicketViewHolder");
        this.callback = callback;
    }

    public final PlayerTicketCallback getCallback() {
        return this.callback;
    }

    public interface PlayerTicketCallback {
        boolean checkPatterns(List<Pattern> list);

        void onExpandToggled();

        void onClaim(ClaimViewHolder.ClaimItem claimItem);

        void onWinners();

        TicketView.ViewMode getTicketViewMode();

        PlayerTicketView.OptionType getTicketsViewMode();

        void onAutoClaimUnlock();

        void onAudioToggle();

        void onNumberMarked();

        void onAddTicket();

        void onPremiumUnlock();

        void onPlayers();

        void onSettings();

        void onRemoveTicket();

        void setOptionType(PlayerTicketView.OptionType optionType);

        boolean isEnabled();

        List<DividendPattern> getPatterns();

        boolean setPickSelected(String value, boolean selected);

        List<String> getSelectedPicks();
    }

    public static class TicketItem {
        private final TicketItemType type;

        /**
         * CreateItem, ClaimItem and AutoClaimItem pass Create, Claim and AutoClaim.
         */
        public enum TicketItemType {
            Player,
            Create,
            Claim,
            Gameboard,
            AutoClaim,
            PremiumFeature,
            PremiumUnlock,
            GameInfo,
            Ad,
            LastPick
        }

        /**
         * A null type throws before the field is set, so getType never returns null.
         */
        public TicketItem(TicketItemType type) {
            Intrinsics.checkParameterIsNotNull(type, "type");
            this.type = type;
        }

        public final TicketItemType getType() {
            return this.type;
        }
    }
}
