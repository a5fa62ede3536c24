/*
 * Shows one player's ticket with its QR image and offers to share it as text. onCreate reads
 * InData from the launching intent before building the toolbar and views, since both use inData.
 * If no data is found, the activity finishes at once. Every exit passes through goBack, which
 * returns an empty OutData through ActivityNavigator. The Launcher companion starts this screen
 * and builds share intents for a single ticket or for a whole game.
 */
package com.valneto.sgbingo.Paperless

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.valneto.sgbingo.Analytics
import com.valneto.sgbingo.Core.ActivityNavigator
import com.valneto.sgbingo.Core.BaseInData
import com.valneto.sgbingo.Core.BaseOutData
import com.valneto.sgbingo.Core.DataHolder
import com.valneto.sgbingo.Core.SGToolbar
import com.valneto.sgbingo.Paperless.Player.PlayerGame
import com.valneto.sgbingo.Paperless.Player.PlayerTicketView
import com.valneto.sgbingo.Paperless.Ticket.TicketView
import com.valneto.sgbingo.R
import com.valneto.sgbingo.ThemeManager
import com.valneto.sgbingo.ViewUtils
import com.valneto.sgbingo.model.GameConfig
import com.valneto.sgbingo.model.Screen
import com.valneto.sgbingo.model.ShareMessages

class TicketPreviewActivity : AppCompatActivity() {
    class InData(
        val player: PlayerGame,
        val ticketCode: String?
    ) : BaseInData() {
    }
    class OutData(result: Int): BaseOutData(result) {
    }

    private lateinit var rootLayout: RelativeLayout
    private lateinit var toolbar: SGToolbar

    private var inDataHolder: DataHolder<InData>? = null
    /**
     * Only readInData sets this; reading it after a failed read throws.
     */
    private lateinit var inData: TicketPreviewActivity.InData

    lateinit var playerTicketView: PlayerTicketView
    lateinit var qrCodeView: ImageView
    lateinit var sendTicketButton: Button

    private fun setupToolbar() {
        toolbar = this.findViewById(R.id.toolbar)!!
        setSupportActionBar(toolbar)

        toolbar.setLeftButtonVisibility(View.VISIBLE)
        // The toolbar's left button leaves through goBack, so it returns the same empty result as
        // the system back item.
        toolbar.setLeftButtonOnClickListener(fun(view: View) {
            goBack()
        })

        toolbar.setTitle("${inData.player.getPlayerName()}'s Ticket")
        toolbar.setSubTitle("")
    }
    private fun setupViews() {
        rootLayout = this.findViewById(R.id.rl_top_main)!!
        playerTicketView = this.findViewById(R.id.playerTicketView)!!
        qrCodeView = this.findViewById(R.id.iv_qrcode)!!
        sendTicketButton = this.findViewById(R.id.btn_send_ticket)!!

        val regularFont = ViewUtils.getRegularFont()

        sendTicketButton.typeface = regularFont

        val player = inData.player
        if (player != null) {
            sendTicketButton.text = "Send Ticket"

            // Binds with an empty list and false, then locks the view to the tickets option in
            // view-only mode.
            playerTicketView.bindPlayer(player, listOf(), false)
            playerTicketView.setOptionAndMode(PlayerTicketView.OptionType.Tickets, TicketView.ViewMode.View)

            // A cached QR bitmap is reused. Otherwise one is made from ticketCode, and if both
            // give null the image view stays empty.
            val qrBitmap = player.getQrBitmap() ?: player.createQrBitmap(inData.ticketCode)
            if (qrBitmap != null) {
                qrCodeView.setImageBitmap(qrBitmap)
            }
        }

        sendTicketButton.setOnClickListener {
            // The Boolean result is ignored here; when no message can be built, tapping the button
            // does nothing.
            Launcher.sendTicket(player, inData.ticketCode, this@TicketPreviewActivity)
        }

        // Runs last because it uses rootLayout, toolbar and sendTicketButton, which are assigned
        // above.
        applyTheme()
    }

    private fun applyTheme() {
        rootLayout.setBackgroundColor(ThemeManager.instance.theme.primaryColor)

        toolbar.applyTheme()
        ViewUtils.setFilledRoundedBackground(sendTicketButton, ViewUtils.dpToPx(6).toFloat(), ThemeManager.instance.theme.accentColor)
        sendTicketButton.setTextColor(ThemeManager.instance.theme.primaryColor)

        ActivityNavigator.setStatusBarColor(this, ThemeManager.instance.theme.primaryColor)
    }

    fun goBack() {
        // Every exit from this screen reports BaseOutData.emptyResultCode to the caller.
        val outData = OutData(BaseOutData.emptyResultCode)
        returnResult(outData)
    }

    fun readInData() {
        val holder = DataHolder.fromIntent<InData>(intent)
        val inData = holder?.data

        // Both the holder and its data must be present. Otherwise goBack finishes the activity,
        // and onCreate sees this through isFinishing.
        if (holder != null && inData != null) {
            inDataHolder = holder
            this.inData = inData
        }
        else {
            goBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ticket_preview)

        readInData()
        // Stops setup after a failed read, because setupToolbar and setupViews would read the
        // still-unset inData.
        if (isFinishing) {
            return
        }
        setupToolbar()
        setupViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                goBack()
                // Returns false after goBack instead of passing the item on to the superclass.
                return false
            }
        }

        return super.onOptionsItemSelected(item)
    }

    fun returnResult(outData: OutData) {
        val navigator = ActivityNavigator(this)
        // inDataHolder is null when readInData found none.
        navigator.finishWithResult(inDataHolder, outData)
    }

    public companion object Launcher {
        /**
         * Passes Screen.PreviewTicket.ordinal as the request code so the caller can match the
         * result to this screen.
         */
        fun start(fromActivity: Activity, player: PlayerGame, ticketCode: String?) {
            ActivityNavigator(fromActivity).navigate(
                InData(player, ticketCode),
                TicketPreviewActivity::class.java,
                Screen.PreviewTicket.ordinal
            )
        }

        /**
         * Returns true only when the player can build a share message, and opens the chooser only
         * in that case.
         */
        fun sendTicket(player: PlayerGame, ticketCode: String?, fromActivity: Activity): Boolean {
            val shareMessage = player.buildShareMessage(ticketCode)
            if (shareMessage != null) {
                shareText(shareMessage, fromActivity)
                return true
            }
            return false
        }

        fun shareTickets(
            gameConfig: GameConfig,
            players: List<PlayerGame>,
            fromActivity: Activity
        ): Boolean {
            // Builds one text from the config and all players; a null result shares nothing and
            // returns false.
            val shareMessage = ShareMessages().buildShareText(gameConfig, players)
            if (shareMessage != null) {
                shareText(shareMessage, fromActivity)
                return true
            }
            return false
        }

        fun shareText(content: String, fromActivity: Activity) {
            // Logging happens before the chooser opens, so it also counts shares the user then
            // cancels.
            Analytics.logShare()

            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, content)
                type = "text/plain"
            }

            // A null title leaves the chooser with the system's default heading.
            val shareIntent = Intent.createChooser(sendIntent, null)
            fromActivity.startActivity(shareIntent)
        }
    }
}
