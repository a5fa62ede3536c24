/*
 * Turns a list of TicketItem objects into RecyclerView rows, with one layout and holder class for
 * each TicketItemType. getItemViewType reports an item's enum ordinal as its view type.
 * onCreateViewHolder maps that ordinal back through ticketTypes to inflate the matching layout.
 * onBindViewHolder switches on the item's type again, casts both the item and the holder to the
 * matching pair and calls bind. Every holder receives the same context and callback. The adapter
 * is also the touch listener for the player ticket's notification text, so that text can scroll
 * inside the list.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets.adapter

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valneto.sgbingo.R
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.AdTicketHolder
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.AutoClaimViewHolder
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.ClaimViewHolder
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.CreateViewHolder
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.GameBoardHolder
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.GameInfoHolder
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.LastPicksHolder
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.PlayerTicketHolder
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.PremiumFeatureHolder
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.PremiumUnlockHolder
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.PlayerTicketViewHolder.PlayerTicketCallback
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.PlayerTicketViewHolder.TicketItem
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.PlayerTicketViewHolder.TicketItem.TicketItemType
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.PlayerTicketHolder.PlayerItem
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.CreateViewHolder.CreateItem
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.ClaimViewHolder.ClaimItem
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.GameBoardHolder.GameBoardItem
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.GameInfoHolder.GameInfoItem
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.AutoClaimViewHolder.AutoClaimItem
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.PremiumFeatureHolder.PremiumFeatureItem
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.PremiumUnlockHolder.PremiumUnlockItem
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.LastPicksHolder.LastPicksItem
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.AdTicketHolder.AdItem

/**
 * baseItems is the caller's list, read directly on every count, type lookup and bind. After
 * changing it, the caller must notify the adapter before the RecyclerView shows the change.
 */
class PlayerTicketsAdapter(
    private val context: Context,
    private val baseItems: ArrayList<TicketItem>,
    private val viewHolderCallback: PlayerTicketCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    View.OnTouchListener {

    /**
     * values() builds a new array on each call, so the array is cached once. Its indices match
     * ordinals: an item whose type has ordinal 3 gives view type 3, and ticketTypes[3] is that
     * same constant.
     */
    private val ticketTypes = TicketItemType.values()

    /**
     * An empty baseItems shows no rows.
     */
    override fun getItemCount(): Int {
        return baseItems.size
    }

    /**
     * viewType is expected to be an ordinal from getItemViewType; a number outside the enum's
     * range throws when indexing ticketTypes. The when is used as an expression, so a new
     * TicketItemType constant fails to compile until it gets a branch here. Each layout is
     * inflated with the parent for its layout params but not attached, because RecyclerView
     * attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ticketTypes[viewType]) {
            TicketItemType.Player -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_player_ticket, parent, false)
                // Only player rows get extra wiring: the notification TextView scrolls its own
                // text and sends its touches to onTouch, so a drag on it is not taken by the list.
                val holder = PlayerTicketHolder(
                    view,
                    context,
                    viewHolderCallback
                )
                (holder.playerTicketView.findViewCached(R.id.tv_notif_message) as TextView)
                    .setOnTouchListener(this)
                (holder.playerTicketView.findViewCached(R.id.tv_notif_message) as TextView).movementMethod =
                    ScrollingMovementMethod.getInstance()
                // The holder is the value of this branch and becomes the method's result.
                holder
            }
            TicketItemType.Create -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_create_ticket, parent, false)
                CreateViewHolder(
                    view,
                    context,
                    viewHolderCallback
                )
            }
            TicketItemType.Claim -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_claim_ticket, parent, false)
                ClaimViewHolder(
                    view,
                    context,
                    viewHolderCallback
                )
            }
            TicketItemType.Gameboard -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_gameboard, parent, false)
                GameBoardHolder(
                    view,
                    context,
                    viewHolderCallback
                )
            }
            TicketItemType.GameInfo -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_game_info, parent, false)
                GameInfoHolder(
                    view,
                    context,
                    viewHolderCallback
                )
            }
            TicketItemType.AutoClaim -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_autoclaim, parent, false)
                AutoClaimViewHolder(
                    view,
                    context,
                    viewHolderCallback
                )
            }
            TicketItemType.PremiumFeature -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_premium_feature, parent, false)
                PremiumFeatureHolder(
                    view,
                    context,
                    viewHolderCallback
                )
            }
            TicketItemType.PremiumUnlock -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_premium_unlock, parent, false)
                PremiumUnlockHolder(
                    view,
                    context,
                    viewHolderCallback
                )
            }
            TicketItemType.LastPick -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_last_pick, parent, false)
                LastPicksHolder(
                    view,
                    context,
                    viewHolderCallback
                )
            }
            // The ad holder only wires its views here; the ad itself is filled in asynchronously
            // after bind.
            TicketItemType.Ad -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.ad_unified, parent, false)
                AdTicketHolder(
                    view,
                    context,
                    viewHolderCallback
                )
            }
        }
    }

    /**
     * Asking the parent chain not to intercept stops the RecyclerView from taking the gesture as a
     * list scroll while the finger is on the notification text. Returning false leaves the event
     * unconsumed, so the TextView still handles it and scrolls through its movement method.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (view != null) {
            view.parent.requestDisallowInterceptTouchEvent(true)
        }
        return false

    }

    /**
     * The holder's class matches because onCreateViewHolder chose it from this same item's type.
     * Both casts throw ClassCastException if an item's type field disagrees with its class, for
     * example a Player-typed item that is not a PlayerItem. Each reassignment of the var
     * smart-casts it for the bind call that follows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var item = baseItems[position]
        return when (item.type) {
            TicketItemType.Player -> {
                // hideNotification runs on every bind, including when the holder is reused from
                // another position, before the new item is bound.
                item = item as PlayerItem
                (holder as PlayerTicketHolder).playerTicketView.hideNotification()
                holder.bind(item)
            }
            TicketItemType.Create -> {
                item = item as CreateItem
                (holder as CreateViewHolder).bind(item)
            }
            TicketItemType.Claim -> {
                item = item as ClaimItem
                (holder as ClaimViewHolder).bind(item)
            }
            TicketItemType.Gameboard -> {
                item = item as GameBoardItem
                (holder as GameBoardHolder).bind(item)
            }
            TicketItemType.GameInfo -> {
                item = item as GameInfoItem
                (holder as GameInfoHolder).bind(item)
            }
            TicketItemType.AutoClaim -> {
                item = item as AutoClaimItem
                (holder as AutoClaimViewHolder).bind(item)
            }
            TicketItemType.PremiumFeature -> {
                item = item as PremiumFeatureItem
                (holder as PremiumFeatureHolder).bind(item)
            }
            TicketItemType.PremiumUnlock -> {
                item = item as PremiumUnlockItem
                (holder as PremiumUnlockHolder).bind(item)
            }
            TicketItemType.LastPick -> {
                item = item as LastPicksItem
                (holder as LastPicksHolder).bind(item)
            }
            TicketItemType.Ad -> {
                item = item as AdItem
                (holder as AdTicketHolder).bind(item)
            }
        }
    }

    /**
     * RecyclerView pools holders by view type, so a holder is only reused for items whose type has
     * the same ordinal.
     */
    override fun getItemViewType(position: Int): Int {
        return baseItems[position].type.ordinal
    }


}
