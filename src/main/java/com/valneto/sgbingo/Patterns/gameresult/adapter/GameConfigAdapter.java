/*
 * Feeds a RecyclerView with one row per saved game configuration. It inflates item_game_config for
 * each row and hands the configuration at that position to GameConfigViewHolder.bind. The list is
 * kept by reference, so changes show after the RecyclerView is notified.
 */
package com.valneto.sgbingo.Patterns.gameresult.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valneto.sgbingo.Patterns.gameresult.viewholder.GameConfigViewHolder;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.model.GameConfig;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class GameConfigAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<GameConfig> gameConfigs;

    @Override
    public int getItemViewType(int position) {
        // All rows share one layout, so only view type 0 is used.
        return 0;
    }

    @Override
    public int getItemCount() {
        return this.gameConfigs.size();
    }

    public GameConfigAdapter(Context context, List<GameConfig> gameConfigs) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(gameConfigs, "gameConfigs");
        this.context = context;
        // Stored without copying; getItemCount and onBindViewHolder both read this same list.
        this.gameConfigs = gameConfigs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_config, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(rootView, "LayoutInflater.from(pare\u2026hed_games, parent, false)");
        // The holder gets only the view and the context; no click handling is attached here.
        return new GameConfigViewHolder(rootView, this.context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        ((GameConfigViewHolder) holder).bind(this.gameConfigs.get(position));
    }
}
