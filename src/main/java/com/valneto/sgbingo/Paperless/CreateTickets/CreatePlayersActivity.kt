/*
 * Runs the screen where bingo players and their tickets are listed, built, picked from or sent,
 * with its behaviour chosen by the mode in the InData carried by the launching intent. onCreate
 * unpacks that data, builds the adapter and its ticket callbacks, then sets up the toolbar, the
 * views and the event-bus registration, in that order. refreshTickets rebuilds the shared row list
 * from inData.players whenever players or tickets change, and native ads are spliced into the same
 * list. Results go back to the caller through finishWithResult with an OutData code: cancel,
 * select, create or send. Picked numbers and theme changes arrive through the event bus and make
 * the rows rebind.
 */
package com.valneto.sgbingo.Paperless.CreateTickets

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arasthel.asyncjob.AsyncJob
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.squareup.otto.Subscribe
import com.valneto.sgbingo.Analytics
import com.valneto.sgbingo.R
import com.valneto.sgbingo.Core.ActivityNavigator
import com.valneto.sgbingo.Core.ActivityResultHolder
import com.valneto.sgbingo.Core.AppEvent
import com.valneto.sgbingo.Core.BaseInData
import com.valneto.sgbingo.Core.BaseOutData
import com.valneto.sgbingo.Core.DataHolder
import com.valneto.sgbingo.Core.EventBus
import com.valneto.sgbingo.Core.ItemClickListener
import com.valneto.sgbingo.Core.Logger
import com.valneto.sgbingo.Core.RecyclerClickListener
import com.valneto.sgbingo.Core.SGToolbar
import com.valneto.sgbingo.Paperless.BingoConfig.BingoConfigActivity
import com.valneto.sgbingo.Paperless.CreateTickets.adapter.CreatePlayersAdapter
import com.valneto.sgbingo.Paperless.CreateTickets.items.AddItem
import com.valneto.sgbingo.Paperless.CreateTickets.items.AdItem
import com.valneto.sgbingo.Paperless.CreateTickets.items.Item
import com.valneto.sgbingo.Paperless.CreateTickets.items.TicketItem
import com.valneto.sgbingo.Paperless.CreateTickets.viewholder.CreatePlayersViewHolder
import com.valneto.sgbingo.Paperless.Player.PlayerGame
import com.valneto.sgbingo.Paperless.Player.PlayerTicketView
import com.valneto.sgbingo.Paperless.Ticket.BingoTicket
import com.valneto.sgbingo.Paperless.Ticket.TicketView
import com.valneto.sgbingo.Paperless.TicketPreviewActivity
import com.valneto.sgbingo.Patterns.WinningPattern
import com.valneto.sgbingo.ThemeManager
import com.valneto.sgbingo.ViewUtils
import com.valneto.sgbingo.model.GameConfig
import com.valneto.sgbingo.model.GameSettings
import com.valneto.sgbingo.model.NativeAdListener
import com.valneto.sgbingo.model.NativeAdManager
import com.valneto.sgbingo.model.NativeAdSlot
import com.valneto.sgbingo.model.Screen

class CreatePlayersActivity : AppCompatActivity() {

    private lateinit var toolbar: SGToolbar
    private lateinit var topLayout: RelativeLayout
    /**
     * Kept so finishWithResult can answer through the same holder the data came in; it stays null
     * when the intent carried none.
     */
    private var inDataHolder: DataHolder<InData>? = null
    private lateinit var inData: InData
    private lateinit var recyclerView: RecyclerView
    lateinit var beginButton: Button
    lateinit var sendTicketsButton: Button
    private lateinit var adapter: CreatePlayersAdapter
    var gameSettings: GameSettings? = null
        private set
    /**
     * Rows shown by the adapter: one TicketItem per player, an AddItem at the end in Create mode,
     * and AdItems placed between them. The adapter is built on this very list, so it is cleared
     * and refilled in place rather than replaced.
     */
    private var ticketItems: ArrayList<Item> = arrayListOf<Item>()
    /**
     * Both view settings are chosen per mode in initData before the first refreshTickets, because
     * each TicketItem takes them when it is built.
     */
    private var ticketViewMode = TicketView.ViewMode.View
    private var ticketOptionType = PlayerTicketView.OptionType.Tickets

    /**
     * Filled only by the loader callback below, which replaces the whole list; destroyNativeAds
     * releases its entries.
     */
    var nativeAds: ArrayList<UnifiedNativeAd> = arrayListOf<UnifiedNativeAd>()

    private val nativeAdLoader = NativeAdManager(object : NativeAdListener {
        override fun onNativeAdsLoaded(ads: List<UnifiedNativeAd>) {
            Logger.log("GRA", "receivedNativeAds: " + ads)
            nativeAds.clear()
            nativeAds.addAll(ads)
            // Places the freshly loaded ads into the rows that are already built.
            addNativeAds()
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_players)

        // initData finishes the activity with a cancel result when the intent has no InData, so
        // the isFinishing check stops view setup that would read the unset inData.
        initData()
        if (isFinishing) {
            return
        }
        // The toolbar must exist before bindViews, which sets its title in Send mode and themes it
        // through applyTheme.
        setUpToolbar()
        bindViews()
        registerCoreEvents()
    }


    override fun dispatchTouchEvent(motionEvent: MotionEvent?): Boolean {

        // While the toolbar shows progress, every touch is consumed here and never reaches the
        // views.
        if (toolbar.showProgress) {
            return true
        }
        return super.dispatchTouchEvent(motionEvent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This also runs when onCreate stopped early and never registered, which is why
        // unregisterCoreEvents catches its own exceptions.
        unregisterCoreEvents()
        destroyNativeAds()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // In Create mode the home button asks before discarding the players; super is not
            // called, so leaving is left to the dialog.
            android.R.id.home -> {
                when (inData.mode) {
                    CreatePlayersMode.Create -> {
                        confirmDeleteTickets()
                        return false
                    }
                    else -> {

                    }

                }
            }

        }

        return super.onOptionsItemSelected(item)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // The back key follows the same rule as the home button: in Create mode the confirmation
        // dialog decides, and super is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            when (inData.mode) {
                CreatePlayersMode.Create -> {
                    confirmDeleteTickets()
                    return false
                }
                else -> {

                }
            }
        }

        return super.onKeyDown(keyCode, event)
    }


    /**
     * Event-bus handler, reached only after registerCoreEvents has run.
     */
    @Subscribe
    fun onReceivedSGCoreEvent(event: AppEvent) {
        when (event.getType()) {
            AppEvent.EventType.AppThemeChanged -> {
                applyTheme()
                adapter.notifyDataSetChanged()
            }
            AppEvent.EventType.ReceivedPickedNumbers -> {


                // The game-id check runs off the main thread; only the assignment of picks and the
                // rebind are posted back to the main thread, where the adapter reads them through
                // getPickedNumbers.
                AsyncJob.doInBackground(object : AsyncJob.OnBackgroundJob {
                    override fun doOnBackground() {

                        val gameID = inData.gameId
                        val data = event.getData()
                        if (gameID != null && data != null) {
                            val picks = data["picks"] as? List<String>
                            val pickGameID = data["gameID"] as? String
                            // Picks for another game, or with a missing or mistyped field, are
                            // dropped without notice.
                            if (picks != null && pickGameID != null && pickGameID == gameID) {
                                AsyncJob.doOnMainThread(object : AsyncJob.OnMainThreadJob {
                                    override fun doInUIThread() {

                                        inData.picks = picks
                                        adapter.notifyDataSetChanged()
                                    }
                                })
                            }

                        }
                    }
                })
            }

            else -> {

            }
        }
    }

    private fun hideKeyboard() {
        ViewUtils.hideKeyboard(this)

        // A second attempt through the input method manager on the focused view; any failure here
        // is ignored.
        try {
            // Hide the soft keyboard from the focused view
            val view = this.getCurrentFocus()
            if (view != null) {
                val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN)
            }
        } catch (e: Exception) {

        }
    }

    private fun setUpToolbar() {
        toolbar = findViewById(R.id.toolbar)
        // Setting ActionBar
        setSupportActionBar(toolbar)
        // Send mode shows no left button. Create mode asks before leaving, while View and Select
        // leave at once with a cancel result.
        if (inData.mode == CreatePlayersMode.Send) {
            toolbar.setLeftButtonVisibility(View.INVISIBLE)
        } else {
            toolbar.setLeftButtonVisibility(View.VISIBLE)
            toolbar.setLeftButtonOnClickListener { view ->
                when (inData.mode) {
                    CreatePlayersMode.Create -> {
                        confirmDeleteTickets()

                    }
                    else -> {

                        startNewGame()

                    }
                }

            }
        }

        when (inData.mode) {
            CreatePlayersMode.Create -> {
                toolbar.setTitle("New Game")
                toolbar.setSubTitle("Step1: Add players")

            }
            else -> {
                // In Send mode bindViews later replaces these with the game name and "Tickets".
                toolbar.setTitle(inData.title)
                toolbar.setSubTitle(inData.subTitle)
            }
        }

    }

    /**
     * Seeds Create mode with two players, each holding one ticket named T1 and a fresh id from
     * createPlayer; any players already present are dropped first.
     */
    fun addSamplePlayers() {
        inData.players.clear()
        val playerCount = 2
        for (i in 1..playerCount) {
            val ticket = BingoTicket.factory.createNamed("T1")
            val player: PlayerGame = createPlayer("", arrayListOf(ticket))
            player.setFlagged(i != 0)
            inData.players.add(player)
        }
        refreshTickets()
    }

    fun addNativeAds() {

        if (!inData.showAds) {
            return
        }

        // With no ads loaded nothing changes; this check also keeps the division below from
        // dividing by zero.
        if (nativeAds.size > 0) {

            // Spacing example: 10 rows and 2 ads give 10 / 2 + 1 = 6, so the first ad goes in at
            // index 3 and the next at 9. Each insert grows the list, so 9 is checked against 11
            // rows. Ads that find no slot are not shown.
            var adInterval: Int = ticketItems.size / nativeAds.size
            adInterval = adInterval + 1
            var itemCount = adInterval / 2
            for (i in 0..nativeAds.size-1) {

                if (itemCount < ticketItems.size) {
                    val nativeAd = nativeAds[i]
                    ticketItems.add(itemCount, AdItem(nativeAd))
                    itemCount += adInterval
                } else {
                    break
                }
            }

            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Input passed in through DataHolder. This screen edits players in place; picks drives the
     * marking of numbers in the rows; gameId names the game for the adapter title, for sending and
     * for filtering picks; mode selects the screen's behaviour.
     */
    class InData(var players: ArrayList<PlayerGame>) : BaseInData() {
        var picks: List<String>? = null
        var gameId: String? = null
        var config: GameConfig? = null

        var showAds = false
        /**
         * Read only in Select mode, where it decides whether the send button shows.
         */
        var ticketsSendable = false

        var mode: CreatePlayersMode = CreatePlayersMode.View
        /**
         * Toolbar text used outside Create mode.
         */
        var title: String? = "View Tickets"
        var subTitle: String? = ""

        companion object
    }

    /**
     * Result handed back to the caller. players is the screen's own live list, passed as is.
     */
    class OutData(resultCode: Int, val players: ArrayList<PlayerGame>? = null) : BaseOutData(resultCode) {
        var ticket: BingoTicket? = null
        var config: GameConfig? = null

        companion object {
            /**
             * selectCode comes from Select mode with one player and the tapped ticket, createCode
             * from Send mode with all players and the config, and sendCode after BingoConfig
             * reports a created game.
             */
            val selectCode = 2
            val createCode = 3
            val sendCode = 4
        }
    }

    /**
     * Create builds a new player list, View only shows tickets, Select returns the tapped ticket,
     * and Send shows the tickets of a configured game before it begins.
     */
    enum class CreatePlayersMode {
        Create,
        View,
        Select,
        Send
    }

    private fun initData() {
        // Without a holder and its data the screen cannot run, so it leaves at once with a cancel
        // result.
        val holder = DataHolder.fromIntent<InData>(intent)
        val unpackedInData = holder?.data

        if (holder != null && unpackedInData != null) {
            inDataHolder = holder
            this.inData = unpackedInData
        } else {
            startNewGame()
            return
        }

        // The callbacks are how rows act on the activity: they edit inData.players, rebuild the
        // rows and toggle the begin button. beginButton is bound later in bindViews, so these run
        // only on user action after binding.
        adapter = CreatePlayersAdapter(this, ticketItems, object : CreatePlayersViewHolder.TicketActions {

            override fun getTitle(): String? {
                // The adapter's title is the game id, which is null when none was given.
                return this@CreatePlayersActivity.inData.gameId
            }

            override fun setSelectionMode(start: Boolean) {
                // While the adapter is in selection mode the begin button is hidden; leaving that
                // mode closes the keyboard and shows the button again.
                if (start) {
                    beginButton.setVisibility(View.GONE)
                } else {
                    hideKeyboard()
                    beginButton.setVisibility(View.VISIBLE)
                }
            }

            override fun hasSelection(): Boolean {
                // Selection is offered only in Create mode.
                return this@CreatePlayersActivity.inData.mode == CreatePlayersMode.Create
            }

            override fun getPickedNumbers(): List<String> {
                return this@CreatePlayersActivity.inData.picks ?: listOf()
            }

            override fun sendTicket(player: PlayerGame) {
                hideKeyboard()
                validatePlayer(player)
            }

            // Adds a ticket only while the player has fewer than three.
            override fun addTicket(player: PlayerGame) {
                if (player.getTickets().size < 3) {
                    player.addTicket()
                    refreshTickets()

                    hideKeyboard()

                    beginButton.setVisibility(View.VISIBLE)
                }

            }

            override fun addPlayer() {
                // Scrolls to index players.size, which is the AddItem row when no ad sits before
                // it, then adds the player 10 ms later in a posted runnable. The new player's
                // first ticket starts disabled, unlike the sample players.
                recyclerView.scrollToPosition(this@CreatePlayersActivity.inData.players.size)
                recyclerView.postDelayed(Runnable {
                    val ticket = BingoTicket.factory.createNamed("T1")
                    ticket.setEnabled(false)
                    val player: PlayerGame = createPlayer("", arrayListOf(ticket))
                    this@CreatePlayersActivity.inData.players.add(player)
                    refreshTickets()
                }, 10)


            }

            override fun showTicket(player: PlayerGame, ticket: BingoTicket) {
                // A tapped ticket returns a result only in Select mode; in the other modes the tap
                // does nothing.
                if (inData.mode == CreatePlayersMode.Select) {
                    val selectedPlayers = ArrayList<PlayerGame>()
                    selectedPlayers.add(player)
                    val data = OutData(CreatePlayersActivity.OutData.selectCode, selectedPlayers)
                    data.ticket = ticket
                    finishWithResult(data)
                }
            }

            // Drops the player's last ticket. A player with only one ticket is removed instead. If
            // that player was the game owner, the owner is reset to the default id.
            override fun removeTicket(player: PlayerGame) {

                if (player.getTickets().size > 1) {
                    player.removeLastTicket()
                    refreshTickets()
                } else {
                    inData.players.remove(player)
                    refreshTickets()
                }

                hideKeyboard()

                beginButton.setVisibility(View.VISIBLE)

                if (player.getGameId() == gameSettings?.getHostId()) {
                    gameSettings?.setHostId(PlayerGame.defaultGameId())
                }

            }

            override fun previewTicket(player: PlayerGame) {

                hideKeyboard()

                openTicketPreview(player)
            }
        })

        // The ticket view mode and option type are set here, before refreshTickets, because each
        // TicketItem is built with them.
        when (inData.mode) {
            CreatePlayersMode.Create -> {
                ticketViewMode = TicketView.ViewMode.Create
                ticketOptionType = PlayerTicketView.OptionType.None
                // initCreateMode replaces any players passed in with the two sample players.
                initCreateMode()
            }
            CreatePlayersMode.View -> {
                ticketViewMode = TicketView.ViewMode.View
                ticketOptionType = PlayerTicketView.OptionType.Tickets
            }
            CreatePlayersMode.Send -> {
                ticketViewMode = TicketView.ViewMode.Send
                ticketOptionType = PlayerTicketView.OptionType.Tickets
            }
            CreatePlayersMode.Select -> {
                ticketViewMode = TicketView.ViewMode.View
                ticketOptionType = PlayerTicketView.OptionType.QRCode
                Analytics.logSelectMode()
            }
        }
        refreshTickets()
    }

    /**
     * Rebuilds the rows from inData.players and numbers the players from 1; that number is the one
     * the missing-name alerts show. Ads are placed again after the AddItem, so their spacing is
     * worked out afresh on each rebuild.
     */
    private fun refreshTickets() {
        ticketItems.clear()
        var index = 1
        for (player in inData.players) {
            player.setSelectedIndex(index)
            ticketItems.add(TicketItem(player, ticketOptionType, ticketViewMode))
            index++
        }
        when (inData.mode) {
            CreatePlayersMode.Create -> {
                ticketItems.add(AddItem())
            }
            else -> {

            }
        }

        if (inData.showAds) {
            // addNativeAds repeats the showAds check itself.
            addNativeAds()
        }

        adapter.notifyDataSetChanged()
    }

    fun initCreateMode() {
        addSamplePlayers()
    }

    fun bindViews() {
        topLayout = findViewById(R.id.rl_top_main)
        beginButton = findViewById(R.id.btn_begin)
        sendTicketsButton = findViewById(R.id.btn_send_game_tickets)

        val userFont = ViewUtils.getRegularFont()
        beginButton.setTypeface(userFont)
        sendTicketsButton.setTypeface(userFont)

        // gameTitle is used only by the Send branch, falling back to the default title when the
        // config has no name.
        var gameTitle = inData.config?.getGameName()
        if (gameTitle == null || (gameTitle.isEmpty())) {
            gameTitle = GameSettings.defaultTitle()
        }

        when (inData.mode) {
            CreatePlayersMode.Create -> {
                beginButton.setText("Next")
                beginButton.setVisibility(View.VISIBLE)
                sendTicketsButton.setVisibility(View.GONE)

                // Create mode starts from settings with an empty title and five preset patterns.
                // gameSettings is set only here, so startGame can reach BingoConfig only in Create
                // mode.
                val settings = GameSettings("", listOf())

                val patterns: MutableList<WinningPattern> = mutableListOf(WinningPattern.Fullhouse, WinningPattern.Topline, WinningPattern.Middleline, WinningPattern.Bottomline, WinningPattern.Centerladdu)
                settings.getPatterns().addAll(patterns)
                gameSettings = settings
            }
            CreatePlayersMode.Select -> {
                beginButton.setVisibility(View.GONE)
                // The send-tickets button shows in Select mode only when the caller marked the
                // tickets as sendable.
                if (inData.ticketsSendable) {
                    sendTicketsButton.setVisibility(View.VISIBLE)
                } else {
                    sendTicketsButton.setVisibility(View.GONE)
                }
            }
            CreatePlayersMode.View -> {
                beginButton.setVisibility(View.GONE)
                sendTicketsButton.setVisibility(View.GONE)
            }
            CreatePlayersMode.Send -> {
                inData.title = gameTitle
                inData.subTitle = "Tickets"
                toolbar.setTitle(inData.title)
                toolbar.setSubTitle(inData.subTitle)
                beginButton.setText("Let's Begin")
                beginButton.setVisibility(View.VISIBLE)
                sendTicketsButton.setVisibility(View.VISIBLE)

            }
        }

        if (inData.showAds) {

            // Ads are requested before the recycler view is bound; the result arrives later
            // through the loader callback, which places them into ticketItems.
            loadNativeAds()

        }

        recyclerView = findViewById(R.id.rv_tickets)
        val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = adapter


        recyclerView.addOnItemTouchListener(RecyclerClickListener(this, recyclerView, object : ItemClickListener {
            override fun onItemLongClick(view: View, position: Int) {

            }

            override fun onItemClick(view: View, position: Int) {
                System.out.print("")
            }
        }))

        // What the begin button does depends on the mode, as handled in startGame.
        beginButton.setOnClickListener {

            startGame()
        }

        sendTicketsButton.setOnClickListener {
            openPreview()
        }

        applyTheme()
    }

    fun destroyNativeAds() {

        // Destroys every held ad but leaves it in nativeAds and in any AdItem rows; the next load
        // callback replaces the list.
        for (nativeAd in nativeAds) {
            nativeAd.destroy()
        }
    }

    fun loadNativeAds() {
        if (!inData.showAds) {
            return
        }

        val items = inData.players.size
        // One ad per five players, rounded up and capped at five: 12 players give ceil(2.4) = 3
        // ads, 30 or more give 5, and no players give 0.
        val itemCount = Math.ceil(items.toDouble() / 5.0).toInt()
        var adCount = if (itemCount <= 5) itemCount else 5
        // Ads from an earlier load are released before new ones are requested.
        destroyNativeAds()
        nativeAdLoader.loadAds(NativeAdSlot.PlayerTicketsNative.adUnit(), adCount, this)
    }

    private fun openPreview() {

        val config = inData.config
        // Without a config nothing is shared.
        if (config != null) {
            TicketPreviewActivity.shareTickets(config, this.inData.players, this)
        }
    }

    private fun startGame() {

        hideKeyboard()

        when (inData.mode) {
            CreatePlayersMode.Create -> {
                // Only the first player without a name raises an alert; confirming it rebuilds the
                // rows, and the start is abandoned either way.
                for (player in inData.players) {
                    if (player.hasPlayerName() == false) {
                        showAlert("Alert", "Please enter player" + player.getSelectedIndex() + " name!", this, DialogInterface.OnClickListener { dialog, which ->
                            player.setFlagged(false)
                            refreshTickets()
                        })
                        return
                    }
                }

                // The count check comes after the name check, so an unnamed player is reported
                // first.
                if (this.inData.players.size < 2) {
                    showAlert("Alert", "Please add at least 2 participants to start new game", this, DialogInterface.OnClickListener { dialog, which -> })
                    return
                }

                val playerNames = ArrayList<String>(inData.players.size)
                for (player in inData.players) {
                    playerNames.add(player.getPlayerName())
                }
                // Each player's QR bitmap is cleared before the players are handed to the game
                // settings.
                for (player in inData.players) {
                    player.setQrBitmap(null)
                }

                // gameSettings is non-null only after bindViews ran in Create mode; the
                // BingoConfig result comes back through onActivityResult.
                val config = this.gameSettings
                if (config != null) {
                    config.setPlayers(this.inData.players)
                    val gameInData = BingoConfigActivity.GameInData(config)
                    val launcher: BingoConfigActivity.Companion = BingoConfigActivity.Companion
                    launcher.show(this, gameInData)
                }

            }
            CreatePlayersMode.Select -> {

            }
            CreatePlayersMode.View -> {

            }
            // Send mode returns the players and config with createCode. Nothing happens if there is
            // no config.
            CreatePlayersMode.Send -> {

                val config = this.inData.config
                if (config != null) {
                    val sendData = CreatePlayersActivity.OutData(CreatePlayersActivity.OutData.createCode, this.inData.players)
                    sendData.config = config
                    finishWithResult(sendData)
                }
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results without an intent are ignored.
        if (data == null) {
            return
        }

        try {
            // The request code is read as a Screen ordinal. A code outside the enum, or data of
            // another type, throws and is caught below, so such results are ignored.
            val screen = Screen.values()[requestCode]
            when (screen) {
                Screen.BingoConfig -> {

                    // game started, share tickets

                    val outData = ActivityResultHolder.dataFromIntent(data) as BingoConfigActivity.GameOutData?

                    // A game counts as created only with an OK code plus both a game and a game
                    // record. The players then go back to the caller with sendCode and that
                    // record.
                    if (outData != null && outData.resultCode == BaseOutData.successCode) {

                        val game = outData.getGame()
                        val config = outData.getGameRecord()
                        if (game != null && config != null) {
                            val sendData = CreatePlayersActivity.OutData(CreatePlayersActivity.OutData.sendCode, this.inData.players)
                            sendData.config = config
                            finishWithResult(sendData)
                        }
                    }
                }
                else -> {

                }
            }

        } catch (e: Exception) {
            return
        }

    }

    fun finishWithResult(data: OutData) {
        // Answers through the holder kept by initData, which is null when the intent brought no
        // InData.
        ActivityNavigator(this).finishWithResult(this.inDataHolder, data)
    }

    /**
     * Serves both the plain cancel path and the delete confirmation: the screen closes with
     * cancelCode and no players.
     */
    fun startNewGame() {

        hideKeyboard()

        finishWithResult(OutData(BaseOutData.cancelCode))
    }

    /**
     * Only Yes discards the players and leaves with a cancel result; Cancel just closes the
     * dialog.
     */
    fun confirmDeleteTickets() {
        val builder: AlertDialog.Builder
        // The app's dialog style is applied only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
        } else {
            builder = AlertDialog.Builder(this)
        }
        builder.setTitle("")
                .setMessage("All your tickets will be deleted. Are you sure you want to continue?")
                .setNegativeButton("Cancel") {
                    dialog, which ->

                }
                .setPositiveButton("Yes") { dialog, which ->
                    // continue with delete

                    startNewGame()

                }
                .show()

    }


    /**
     * Reads every view it colours, so it may run only after bindViews; bindViews and the
     * theme-changed event both call it.
     */
    fun applyTheme() {
        topLayout.setBackgroundColor(ThemeManager.instance.theme.primaryColor)
        toolbar.applyTheme()
        recyclerView.setBackgroundColor(ThemeManager.instance.theme.primaryColor)
        beginButton.setTextColor(ThemeManager.instance.theme.primaryColor)
        ViewUtils.setThemedBackground(beginButton)

        sendTicketsButton.setTextColor(ThemeManager.instance.theme.secondaryColor)
        ViewUtils.setRoundedBackground(sendTicketsButton, ViewUtils.dpToPx(12).toFloat(), ThemeManager.instance.theme.primaryColor, ThemeManager.instance.theme.secondaryColor)
        ActivityNavigator.setStatusBarColor(this, ThemeManager.instance.theme.primaryColor)
    }

    fun registerCoreEvents() {
        try {
            // A failure to register is printed and ignored, and then no picks or theme events
            // reach this screen.
            EventBus.instance.register(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun unregisterCoreEvents() {
        try {
            // When onCreate stopped early the activity never registered, so this unregister from
            // onDestroy can throw; the exception is printed and ignored.
            EventBus.instance.unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun validatePlayer(player: PlayerGame) {
        hideKeyboard()
        // A false result from sendTicket is taken as a missing player name and raises the same
        // alert as startGame.
        if (!TicketPreviewActivity.sendTicket(player, inData.gameId, this)) {
            showAlert("Alert", "Please enter player" + player.getSelectedIndex() + " name!", this, DialogInterface.OnClickListener { dialog, which ->
                player.setFlagged(false)
                refreshTickets()
            })
        }
    }

    private fun openTicketPreview(player: PlayerGame) {
        TicketPreviewActivity.start(this, player, inData.gameId)
    }

    /**
     * Ids handed out by createPlayer during this activity's life. Removing a player does not
     * release its id, so no two players created here share one.
     */
    private var usedIds: HashMap<String, Boolean> = hashMapOf()

    fun createPlayer(name: String, tickets: List<BingoTicket>): PlayerGame {

        val player = PlayerGame(name, tickets)

        var id: String

        do {
            // Draws four-digit ids from 1000 to 9999 until it finds one not yet in usedIds.
            id = (1000..9999).random().toString()
        } while (usedIds[id] != null || id.isEmpty())
        usedIds[id] = true

        player.setGameId(id)

        return player
    }

    fun showAlert(
            title: String, message: CharSequence,
            context: Context, listener: DialogInterface.OnClickListener) {
        val builder: AlertDialog.Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
        } else {
            builder = AlertDialog.Builder(context)
        }
        // The only button is yes, and it runs the listener.
        builder.setTitle(title).setMessage(message).setPositiveButton(android.R.string.yes, listener).show()
    }


    companion object {

        fun start(fromActivity: Activity, aInData: InData) {
            // Launches this screen with the InData packed by ActivityNavigator, using
            // Screen.CreatePlayers.ordinal as the request code, the same Screen-ordinal scheme
            // that onActivityResult reads.
            ActivityNavigator(fromActivity).navigate(aInData, CreatePlayersActivity::class.java, Screen.CreatePlayers.ordinal)
        }
    }
}
