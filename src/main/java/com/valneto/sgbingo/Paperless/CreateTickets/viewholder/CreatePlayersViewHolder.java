/*
 * Row holder for a RecyclerView that keeps the Context and a TicketActions listener handed in at
 * construction. Both are exposed through getters, so code that binds the row can reach the host
 * through the listener's callbacks.
 */
package com.valneto.sgbingo.Paperless.CreateTickets.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valneto.sgbingo.Paperless.CreateTickets.items.Item;
import com.valneto.sgbingo.Paperless.Player.PlayerGame;
import com.valneto.sgbingo.Paperless.Ticket.BingoTicket;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public class CreatePlayersViewHolder extends RecyclerView.ViewHolder {
    private final Context context;
    private final TicketActions listener;

    /**
     * Callbacks the host supplies to rows: player and ticket actions that take a PlayerGame, a
     * selection-mode switch with its query, and getters for the picked numbers and the title.
     */
    public interface TicketActions {
        void addPlayer();

        void previewTicket(PlayerGame playerGame);

        List<String> getPickedNumbers();

        String getTitle();

        boolean hasSelection();

        void addTicket(PlayerGame playerGame);

        void sendTicket(PlayerGame playerGame);

        void removeTicket(PlayerGame playerGame);

        void setSelectionMode(boolean enabled);

        void showTicket(PlayerGame playerGame, BingoTicket bingoTicket);
    }

    /**
     * All three arguments must be non-null; the listener is stored as given and never replaced.
     */
    public CreatePlayersViewHolder(View itemView, Context context, TicketActions iTicketViewHolder) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(iTicketViewHolder, "iTicketViewHolder");
        this.context = context;
        this.listener = iTicketViewHolder;
    }

    public final Context getContext() {
        return this.context;
    }

    public final TicketActions getListener() {
        return this.listener;
    }

    public final void bind(Item item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
    }
}
