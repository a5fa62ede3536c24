/*
 * Feeds a RecyclerView with a mixed list of game winner rows and native ad rows. Each item's type
 * enum ordinal serves as the view type. onCreateViewHolder maps that ordinal back to the enum to
 * inflate the matching layout and holder. onBindViewHolder casts both holder and item according to
 * the item's type, so every item must be of the class that matches its declared type.
 */
package com.valneto.sgbingo.Patterns.gameresult.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valneto.sgbingo.Patterns.gameresult.viewholder.GameResultAdViewHolder
import com.valneto.sgbingo.Patterns.gameresult.viewholder.GameWinnerListener
import com.valneto.sgbingo.Patterns.gameresult.viewholder.GameWinnerViewHolder
import com.valneto.sgbingo.Patterns.gameresult.viewholder.WinnerViewHolder
import com.valneto.sgbingo.R

class GameResultAdapter (
        private val context: Context,
        private val items: kotlin.collections.List<WinnerViewHolder.WinnerItem>,
        private val winnerListener: GameWinnerListener
) : RecyclerView.Adapter<WinnerViewHolder>() {

    /**
     * Cached once so onCreateViewHolder can turn the ordinal returned by getItemViewType back into
     * an enum constant; both come from the same enum, so an ordinal n always indexes constant n.
     */
    private val itemTypes = WinnerViewHolder.WinnerItem.WinnerItemType.values()

    override fun onBindViewHolder(holder: WinnerViewHolder, position: Int) {
        val item = items[position]

        when (item.type) {
            // RecyclerView created this holder from the same item's type, so the holder cast
            // matches; the item cast holds only if an item declaring GameWinner really is a
            // GameWinnerItem, otherwise a ClassCastException is thrown.
            WinnerViewHolder.WinnerItem.WinnerItemType.GameWinner -> (holder as GameWinnerViewHolder).bind(item as GameWinnerViewHolder.GameWinnerItem)

            WinnerViewHolder.WinnerItem.WinnerItemType.Ad -> (holder as GameResultAdViewHolder).bind(item as GameResultAdViewHolder.AdItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WinnerViewHolder {
        // Layout resource ids of the game result row and the native ad row
        return when (itemTypes[viewType]) {
            WinnerViewHolder.WinnerItem.WinnerItemType.GameWinner -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_game_winner, parent, false)
                // Inflation uses the parent's context, while the holder receives the adapter's
                // context and the shared winner listener.
                GameWinnerViewHolder(view, context, winnerListener)
            }

            WinnerViewHolder.WinnerItem.WinnerItemType.Ad -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_game_result_ad, parent, false)
                GameResultAdViewHolder(view, context)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The ordinal is only a lookup key into itemTypes; reordering the enum changes the numbers
        // but not the mapping.
        return items[position].type.ordinal
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
