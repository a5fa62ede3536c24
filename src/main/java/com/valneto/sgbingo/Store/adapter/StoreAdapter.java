/*
 * Feeds a RecyclerView one row per store item: each row is inflated from the store_item layout,
 * wrapped in a StoreViewHolder that shares the adapter's context and purchase listener, and filled
 * by bind with the item at its position. The list is held by reference, so changes to it show only
 * after the owner notifies the adapter.
 */
package com.valneto.sgbingo.Store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valneto.sgbingo.R;
import com.valneto.sgbingo.Store.viewholder.StoreViewHolder;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class StoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final Context context;
	private final List<StoreViewHolder.StoreItem> items;
	private final StoreViewHolder.StoreItemListener listener;
	
	public StoreAdapter(Context context,
	                    List<StoreViewHolder.StoreItem> items,
	                    StoreViewHolder.StoreItemListener listener) {
		// Each constructor argument must be non-null; a null one throws at once, before any field
		// is set.
		Intrinsics.checkParameterIsNotNull(context, "context");
		Intrinsics.checkParameterIsNotNull(items, "items");
		Intrinsics.checkParameterIsNotNull(listener, "iStoreViewHolder");
		this.context = context;
		this.items = items;
		this.listener = listener;
	}
	
	@Override
	public int getItemCount() {
		return items.size();
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
		View view = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.store_item, viewGroup, false);
		Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare\u2026tore_item, parent, false)");
		
		// Every holder gets the same listener, so a buy click from any row reaches one handler.
		return new StoreViewHolder(view, context, listener);
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
		Intrinsics.checkParameterIsNotNull(holder, "holder");
		StoreViewHolder.StoreItem storeItem = items.get(i);
		// The cast holds because onCreateViewHolder only builds StoreViewHolder instances and
		// getItemViewType returns 0 for every position.
		StoreViewHolder storeViewHolder = (StoreViewHolder) holder;
		storeViewHolder.bind(storeItem);
	}
	
	@Override
	public int getItemViewType(int i) {
		return 0;
	}
}
