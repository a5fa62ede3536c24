/*
 * Binds a list of players to rows of the item_bingo_player layout, giving each row's
 * PlayerViewHolder the player and the host id passed in at construction. The adapter keeps the
 * list it was given, so the caller's changes to that list show up only after a notify call.
 */
package com.valneto.sgbingo.Paperless.BingoConfig.BingoPlayers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valneto.sgbingo.R;
import com.valneto.sgbingo.Paperless.BingoConfig.BingoPlayers.holders.PlayerViewHolder;
import com.valneto.sgbingo.Paperless.Player.PlayerGame;

import java.util.List;

public final class PlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<PlayerGame> players;
    private final String hostId;

    public PlayerAdapter(Context context, List<PlayerGame> players, String hostId) {
        super();
        this.context = context;
        // Stored by reference, not copied.
        this.players = players;
        this.hostId = hostId;
    }

    @Override
    public int getItemCount() {
        return this.players.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is not attached here (attachToRoot false), because RecyclerView adds the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bingo_player, parent, false);

        PlayerViewHolder holder = new PlayerViewHolder(view, context);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type means every holder comes from onCreateViewHolder as a
        // PlayerViewHolder, so the cast in onBindViewHolder always holds.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlayerGame player = this.players.get(position);
        ((PlayerViewHolder) holder).bind(player, hostId);
    }
}
