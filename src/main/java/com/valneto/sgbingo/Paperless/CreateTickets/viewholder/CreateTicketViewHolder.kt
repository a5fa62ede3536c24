/*
 * Binds one player's ticket entry to a recycled list row and changes its behaviour by the item's
 * view mode. Create lets the name be edited, Send locks the name and shows a QR overlay with a
 * send button, and any other mode shows the tickets locked. bindItem must run before any listener
 * fires, because the listeners read the lateinit player and item. Ticket changes and name edits go
 * through the shared TicketActions callbacks and then refreshPlayer, which drops the stored QR so
 * loadPlayerBitmap builds it again in the background. The overlay is hidden and shown again
 * through showOverlay, which checks the player's name after a delay.
 */
package com.valneto.sgbingo.Paperless.CreateTickets.viewholder

import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.valneto.sgbingo.R
import com.valneto.sgbingo.ThemeManager
import com.valneto.sgbingo.ViewUtils
import com.valneto.sgbingo.Paperless.CreateTickets.items.TicketItem
import com.valneto.sgbingo.Paperless.Player.PlayerGame
import com.valneto.sgbingo.Paperless.Player.PlayerTicketView
import com.valneto.sgbingo.Paperless.Ticket.BingoTicket
import com.valneto.sgbingo.Paperless.Ticket.TicketView
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class CreateTicketViewHolder(itemView: View, context: Context, private val actions: CreatePlayersViewHolder.TicketActions) :
    CreatePlayersViewHolder(itemView, context, actions) {

    private val playerTicketView: PlayerTicketView = itemView.findViewById(R.id.playerTicketView)

    private val bitmapView: ImageView = itemView.findViewById(R.id.iv_qrcode)
    private val sendButton: Button = itemView.findViewById(R.id.btn_send_ticket)
    private val overlay: RelativeLayout = itemView.findViewById(R.id.rl_qrcode)
    private val titleText: TextView = itemView.findViewById(R.id.tv_title)
    private val closeButton: ImageView = itemView.findViewById(R.id.iv_close)

    /**
     * Set on every bindItem from item.player, so the listeners and the delayed overlay check act
     * on whichever player the row shows when they run.
     */
    lateinit var player: PlayerGame
    private lateinit var item: TicketItem

    init {

        closeButton.setOnClickListener{
            // Hides the overlay; if the player has a name it comes back by itself after 2000 ms.
            showOverlay(false, true, 2000)
        }

        playerTicketView.setOnClickListener {

            // A row tap only ever shows the overlay, never hides it, and only when a selection is
            // active, the row is in Send mode and the player has a name.
            if (actions.hasSelection() && item.viewMode == TicketView.ViewMode.Send){

                if (player.hasPlayerName()) {
                    overlay.visibility = View.VISIBLE
                }
            }
        }
        overlay.setOnClickListener{
            actions.previewTicket(player)
        }
        sendButton.setTypeface(ViewUtils.getRegularFont())
        sendButton.setOnClickListener {
            actions.sendTicket(player)
        }
        playerTicketView.setListener(object : PlayerTicketView.PlayerTicketListener{

            override fun onEditModeChanged(enabled: Boolean) {
                actions.setSelectionMode(enabled)
            }

            override fun onPlusClicked(playerTicketView: PlayerTicketView) {
                actions.addTicket(player)
                // Refreshing after a count change keeps the shown QR in step with the player's new
                // tickets.
                refreshPlayer()
            }

            override fun onMinusClicked(playerTicketView: PlayerTicketView) {
                actions.removeTicket(player)
                refreshPlayer()
            }

            override fun onNameUpdated(playerTicketView: PlayerTicketView) {
                refreshPlayer()
            }

            override fun onTicketsIconClicked(playerTicketView: PlayerTicketView, optionType: PlayerTicketView.OptionType) {
                if (optionType == PlayerTicketView.OptionType.QRCode){
                    actions.previewTicket(player)
                }
            }

            override fun onNotifOptionClicked(playerTicketView: PlayerTicketView) {
            }

            override fun onTicketClick(ticket: BingoTicket) {
                actions.showTicket(player, ticket)
            }

            override fun onNumberToggled(t: BingoTicket, v: String, bool: Boolean): Boolean {
                return true
            }


        })

        // Runs once per holder, so a theme change later needs another applyTheme call.
        applyTheme()

    }

    /**
     * Used in Send and other modes so the name cannot be edited there.
     */
    fun lockNameField(){
        playerTicketView.isClickable = false
        playerTicketView.et_name.isClickable = false
        playerTicketView.et_name.isEnabled = false
        playerTicketView.et_name.isFocusable = false
    }

    /**
     * The stored bitmap is cleared in every mode, but it is only rebuilt in Send mode; otherwise
     * it stays null until a later Send bind.
     */
    fun refreshPlayer() {
        player.setQrBitmap(null)
        if (item.viewMode == TicketView.ViewMode.Send){
            loadPlayerBitmap()
        }
    }

    fun loadPlayerBitmap(){

        if (item.viewMode != TicketView.ViewMode.Send) return

        if (player.hasPlayerName()) {
            // The QR bitmap is built off the main thread, and only the UI update runs back on it.
            // A holder rebound to another player meanwhile keeps its own QR.
            val shownPlayer = player
            doAsync {
                val bitmap = shownPlayer.createQrBitmap(actions.title)
                uiThread {
                    if (shownPlayer !== player) return@uiThread

                    bitmapView.setImageBitmap(bitmap)
                    sendButton.isClickable = true
                }
            }
            // The overlay shows at once, while the image and the send button only update when the
            // background bitmap arrives.
            overlay.visibility = View.VISIBLE
        } else {
            // With no name there is nothing to encode, so the image is cleared, sending is blocked
            // and the overlay is hidden.
            bitmapView.setImageBitmap(null)
            sendButton.isClickable = false
            overlay.visibility = View.INVISIBLE
        }
    }

    fun applyTheme(){
        ViewUtils.setFilledRoundedBackground(sendButton, ViewUtils.dpToPx(6).toFloat(), ThemeManager.instance.theme.primaryColor)
        sendButton.setTextColor(ThemeManager.instance.theme.secondaryColor)
        playerTicketView.applyTheme()
        ViewUtils.setFilledRoundedBackground(overlay, ViewUtils.dpToPx(12).toFloat(), ThemeManager.instance.theme.secondaryColor)
        titleText.setTextColor(ThemeManager.instance.theme.primaryColor)
        closeButton.setColorFilter(ThemeManager.instance.theme.primaryColor)

    }
    fun bindItem(item: TicketItem) {


        this.item = item
        player = item.player
        // Each branch sets the name field's state itself, because recycled rows keep what the last
        // bind left.
        when (item.viewMode) {
            TicketView.ViewMode.Create -> {

                playerTicketView.isClickable = true
                playerTicketView.et_name.isClickable = true
                // Example: a player with selectedIndex 3 gets the hint "Player 3 name".
                playerTicketView.et_name.hint = "Player ${player.selectedIndex} name"
                playerTicketView.et_name.isFocusableInTouchMode = true

                val etName = playerTicketView.et_name

                // The flag makes the auto-focus happen once per player. The first Create bind of
                // an unflagged, unnamed player turns on selection mode, flags the player and opens
                // the keyboard. Later binds, or a named player, leave the field unfocusable.
                if (!player.isFlagged()){
                    if (!player.hasPlayerName()){

                        actions.setSelectionMode(true)
                        player.setFlagged(true)

                        etName.isFocusable = true
                        etName.requestFocus()
                        ViewUtils.showKeyboard(etName, context)


                    } else {
                        etName.isFocusable = false
                    }
                } else {
                    etName.isFocusable = false
                }
                playerTicketView.bindPlayer(player, actions.pickedNumbers, true)
                playerTicketView.setOptionAndMode(item.optionType, item.viewMode)
                overlay.visibility = View.INVISIBLE
            }
            TicketView.ViewMode.Send -> {

                // For a named player, loadPlayerBitmap already shows the overlay and
                // showOverlay(true) shows it again. For an unnamed player the overlay is hidden
                // and the name is checked again after 1000 ms.
                loadPlayerBitmap()
                
                if (item.player.hasPlayerName()){
                    showOverlay(true, false, -1)
                } else {
                    showOverlay(false, false, 1000)
                }

                sendButton.text = "Send Ticket"
                playerTicketView.bindPlayer(player, actions.pickedNumbers, true)
                playerTicketView.setOptionAndMode(item.optionType, item.viewMode)
                lockNameField()

            }
            else -> {
                // Only this branch passes false to bindPlayer; Create and Send pass true.
                playerTicketView.bindPlayer(player, actions.pickedNumbers, false)
                playerTicketView.setOptionAndMode(item.optionType, item.viewMode)
                overlay.visibility = View.INVISIBLE
                lockNameField()

            }
        }
    }

    /**
     * Showing only works in Send mode. Hiding always hides and then schedules a check. Handler()
     * uses the calling thread's looper, so this must be called on the UI thread.
     */
    fun showOverlay(show: Boolean, animate: Boolean, delay: Long){
        if (show){
            if (item.viewMode != TicketView.ViewMode.Send) return
            overlay.visibility = View.VISIBLE

        } else {
            overlay.visibility = View.INVISIBLE
            // Show the overlay again after the delay once the player has a name
            Handler().postDelayed({
                // Reads player when the callback runs, so a rebound row checks its new player. The
                // nested show call again does nothing unless the row is still in Send mode.
                if (player.hasPlayerName()) {
                    showOverlay(true, true, 0)
                }
            }, delay)

        }
    }

}
