/*
 * Maps each list item to one of three row holders. getItemViewType turns the item's type into a
 * number, onCreateViewHolder builds the matching holder from that number, and onBindViewHolder
 * chooses the bind call by the item's class. The add row gets its click listener when it is
 * created, so a tap always calls the shared actions' addPlayer. Ticket rows and the add row share
 * the same actions object.
 */
package com.valneto.sgbingo.Paperless.CreateTickets.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valneto.sgbingo.Paperless.CreateTickets.items.AdItem
import com.valneto.sgbingo.Paperless.CreateTickets.items.Item
import com.valneto.sgbingo.Paperless.CreateTickets.items.TicketItem
import com.valneto.sgbingo.Paperless.CreateTickets.viewholder.CreateTicketViewHolder
import com.valneto.sgbingo.Paperless.CreateTickets.viewholder.CreatePlayersViewHolder
import com.valneto.sgbingo.Patterns.gameresult.viewholder.GameResultAdViewHolder
import com.valneto.sgbingo.R

/**
 * Player cards (TICKETV1), the "Add player" row (ADD) and native ads (AD). The view type is the
 * ItemType ordinal.
 */
class CreatePlayersAdapter(
        private val activity: Activity,
        private val items: List<Item>,
        private val actions: CreatePlayersViewHolder.TicketActions
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        return items[position].itemType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Indexing values() with the ordinal gets back the ItemType that getItemViewType returned
        // for this row.
        return when (Item.ItemType.values()[viewType]) {
            Item.ItemType.TICKETV1 -> CreateTicketViewHolder(inflater.inflate(R.layout.item_create_player, parent, false), activity, actions)
            Item.ItemType.AD -> GameResultAdViewHolder(inflater.inflate(R.layout.item_game_result_ad, parent, false), activity)
            Item.ItemType.ADD -> {
                val view = inflater.inflate(R.layout.item_add_player, parent, false)
                view.setOnClickListener { actions.addPlayer() }
                CreatePlayersViewHolder(view, activity, actions)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding goes by the item's class, not its ItemType. A TicketItem must carry TICKETV1 and
        // an AdItem must carry AD, or the casts will not match the holders built above. Any other
        // item goes to the plain holder, whose bind reads nothing.
        when (val item = items[position]) {
            is TicketItem -> (holder as CreateTicketViewHolder).bindItem(item)
            is AdItem -> (holder as GameResultAdViewHolder).bind(GameResultAdViewHolder.AdItem(item.nativeAd))
            else -> (holder as CreatePlayersViewHolder).bind(item)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
