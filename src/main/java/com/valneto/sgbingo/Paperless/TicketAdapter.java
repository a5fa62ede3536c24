/*
 * Feeds a RecyclerView with one player's tickets. The item count and each row come straight from
 * the player's ticket list, and every row is bound with the shared picks list and the current view
 * mode. Taps and check changes go to the listener handed to each view holder.
 */
package com.valneto.sgbingo.Paperless;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valneto.sgbingo.Paperless.Player.PlayerGame;
import com.valneto.sgbingo.Paperless.Player.PlayerTicketViewHolder;
import com.valneto.sgbingo.Paperless.Ticket.BingoTicket;
import com.valneto.sgbingo.Paperless.Ticket.TicketView;
import com.valneto.sgbingo.R;

import java.util.ArrayList;

/**
 * One row per ticket of a player, each a TicketView showing the picked numbers.
 */
public final class TicketAdapter extends RecyclerView.Adapter<PlayerTicketViewHolder> {
    private final Context context;
    private final PlayerGame player;
    private final ArrayList<String> picks;
    private final TicketListener listener;
    /**
     * Starts as View. A change reaches only rows bound afterwards, because setViewMode does not
     * notify the adapter.
     */
    private TicketView.ViewMode viewMode = TicketView.ViewMode.View;

    public TicketAdapter(Context context, PlayerGame player, ArrayList<String> picks, TicketListener listener) {
        this.context = context;
        this.player = player;
        this.picks = picks;
        this.listener = listener;
    }

    public final void setViewMode(TicketView.ViewMode viewMode) {
        this.viewMode = viewMode;
    }

    @Override
    public int getItemCount() {
        // Read on each call, so the count follows the player's current ticket list.
        return this.player.getTickets().size();
    }

    @Override
    public PlayerTicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlayerTicketViewHolder(this.context, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticket, parent, false), this.listener);
    }

    @Override
    public void onBindViewHolder(PlayerTicketViewHolder holder, int position) {
        // Every row gets the same picks list instance, so a change to it shows on any row bound
        // later.
        holder.bindTicket(this.player.getTickets().get(position), this.viewMode, this.picks);
    }

    /**
     * onTicketChecked receives the ticket, the cell's value and its new checked state.
     */
    public interface TicketListener {
        /**
         * Return false to refuse the change; the ticket then undoes it.
         */
        boolean onTicketChecked(BingoTicket ticket, String value, boolean checked);

        void onTicketClicked(BingoTicket ticket);
    }
}
