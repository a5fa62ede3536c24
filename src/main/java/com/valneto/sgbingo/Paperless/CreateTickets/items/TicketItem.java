/*
 * A player's ticket entry that always has type TICKETV1 and also carries a
 * PlayerTicketView.OptionType and a TicketView.ViewMode. Every argument must be non-null, and all
 * fields are final, so an entry cannot change after it is built.
 */
package com.valneto.sgbingo.Paperless.CreateTickets.items;

import com.valneto.sgbingo.Paperless.Player.PlayerGame;
import com.valneto.sgbingo.Paperless.Player.PlayerTicketView;
import com.valneto.sgbingo.Paperless.Ticket.TicketView;

import kotlin.jvm.internal.Intrinsics;

public final class TicketItem extends PlayerItem {
    private final PlayerTicketView.OptionType optionType;
    private final TicketView.ViewMode viewMode;

    public TicketItem(PlayerGame player, PlayerTicketView.OptionType optionType, TicketView.ViewMode viewMode) {
        // The type is fixed here, so callers cannot choose it. The player is checked again by
        // PlayerItem after this superclass call.
        super(ItemType.TICKETV1, player);
        Intrinsics.checkParameterIsNotNull(player, "player");
        Intrinsics.checkParameterIsNotNull(optionType, "optionType");
        Intrinsics.checkParameterIsNotNull(viewMode, "viewMode");
        this.optionType = optionType;
        this.viewMode = viewMode;
    }

    public final PlayerTicketView.OptionType getOptionType() {
        return this.optionType;
    }

    public final TicketView.ViewMode getViewMode() {
        return this.viewMode;
    }
}
