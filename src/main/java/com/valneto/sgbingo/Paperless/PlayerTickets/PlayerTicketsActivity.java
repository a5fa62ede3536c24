/*
 * Shows a bingo player's tickets as one RecyclerView list and, for an online game, follows that
 * game live: its picks, prizes, claims and chat. onCreate takes the SessionData from the intent or
 * from the saved state. Own and offline tickets are built at once, while an online session starts
 * from the game it carries or first loads the game named by an invite link. startGame listens to
 * the game and its chat: each game change runs a background refresh, syncClaims turns called
 * numbers into prizes whose claim timers onTick counts down, and buildTicketItems rebuilds every
 * row from the session, the prizes and the saved claims. Claims are keyed by divId plus separator
 * plus session id, an entry under the bare session id marks auto mode, and the static launcher
 * keeps the game listener of a screen the system closed until the session is resumed or replaced.
 */
package com.valneto.sgbingo.Paperless.PlayerTickets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arasthel.asyncjob.AsyncJob;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.gson.Gson;
import com.valneto.sgbingo.Core.ActivityIdentifierStore;
import com.valneto.sgbingo.Core.ActivityNavigator;
import com.valneto.sgbingo.Core.ActivityResultHolder;
import com.valneto.sgbingo.Core.AppEvent;
import com.valneto.sgbingo.Core.BaseInData;
import com.valneto.sgbingo.Core.BaseOutData;
import com.valneto.sgbingo.Core.DataHolder;
import com.valneto.sgbingo.Core.RecyclerClickListener;
import com.valneto.sgbingo.Core.SGToolbar;
import com.valneto.sgbingo.Messages.ChatAccess;
import com.valneto.sgbingo.Messages.MessagesActivity;
import com.valneto.sgbingo.Paperless.CreateTickets.GameResultActivity;
import com.valneto.sgbingo.Paperless.Player.PlayerGame;
import com.valneto.sgbingo.Paperless.Player.PlayerTicketView;
import com.valneto.sgbingo.Paperless.PlayerTickets.adapter.PlayerTicketsAdapter;
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.AutoClaimViewHolder;
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.ClaimViewHolder;
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.CreateViewHolder;
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.GameBoardHolder;
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.GameInfoHolder;
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.LastPicksHolder;
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.PlayerTicketHolder;
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.PlayerTicketViewHolder;
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.PremiumFeatureHolder;
import com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.PremiumUnlockHolder;
import com.valneto.sgbingo.Paperless.Ticket.BingoTicket;
import com.valneto.sgbingo.Paperless.Ticket.TicketView;
import com.valneto.sgbingo.Patterns.ClaimCodes;
import com.valneto.sgbingo.Patterns.ClaimIndex;
import com.valneto.sgbingo.Patterns.DividendPattern;
import com.valneto.sgbingo.Patterns.WinningPattern;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.game.Game;
import com.valneto.sgbingo.game.GameRepository;
import com.valneto.sgbingo.game.GameTimer;
import com.valneto.sgbingo.game.TimerListener;
import com.valneto.sgbingo.game.TimerManager;
import com.valneto.sgbingo.model.AppException;
import com.valneto.sgbingo.model.AppPreferences;
import com.valneto.sgbingo.model.BannerSlot;
import com.valneto.sgbingo.model.BingoExtensionsKt;
import com.valneto.sgbingo.model.BoardType;
import com.valneto.sgbingo.model.ConfirmCallback;
import com.valneto.sgbingo.model.FirestoreProvider;
import com.valneto.sgbingo.model.GameDocumentsKt;
import com.valneto.sgbingo.model.GameInviteLink;
import com.valneto.sgbingo.model.GameSettings;
import com.valneto.sgbingo.model.MessageDisplay;
import com.valneto.sgbingo.model.RemoteConfigHolder;
import com.valneto.sgbingo.model.ResultHandler;
import com.valneto.sgbingo.model.Screen;
import com.valneto.sgbingo.model.SoundPlayer;
import com.valneto.sgbingo.model.TtsManager;
import com.valneto.sgbingo.model.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

/**
 * The player's ticket screen: own tickets, a ticket opened from a link, or a ticket of an online
 * game with its picks, prizes and claims. Rows and their callbacks live in the
 * PlayerTicketsActivity$... classes beside it.
 */
public final class PlayerTicketsActivity extends AppCompatActivity implements TimerListener {
    /**
     * One shared Launcher for every instance. It starts the screen and, between
     * onSaveInstanceState and the next onResume, owns the game listener so that onDestroy does not
     * remove it.
     */
    public static final Launcher launcher = new Launcher();
    /**
     * One key serves three stores: the saved-state Bundle entry, the ActivityIdentifierStore
     * session and the launcher's identifier.
     */
    private static final String IDENTIFIER = "PlayerTicketsActivity";

    /**
     * Kept so that onBackPressed can finish with a result against the same holder the screen was
     * started with.
     */
    private DataHolder<SessionData> dataHolder;
    /**
     * The helper classes reach this through getSessionData, so they read and change the same
     * session object.
     */
    private SessionData sessionData;
    private SGToolbar toolbar;
    private RecyclerView recyclerView;
    private PlayerTicketsAdapter adapter;
    /**
     * Handed to the adapter for the claim rows and also called by onTick when a claim wait runs
     * out, so a tap and an expiry go through one path.
     */
    private PlayerTicketsActivity$ClaimListenerImpl claimListener;
    /**
     * The adapter holds this same list object, so rows are cleared and refilled in place and then
     * announced with notifyDataSetChanged; replacing the list would leave the adapter showing the
     * old one.
     */
    private final ArrayList<PlayerTicketViewHolder.TicketItem> items = new ArrayList<>();
    private TtsManager ttsManager;
    private SoundPlayer audioManager;
    /**
     * Timers are named by dividend id: onTick looks the prize up by that name, and
     * updatePrizeStatus stops a timer by it.
     */
    private final TimerManager timerManager = new TimerManager(this);
    // saved claims (divId + separator + session id -> ticket id; session id -> auto mode)
    private final HashMap<String, String> claims = new HashMap<>();
    // claims not saved yet
    private final HashMap<String, String> pendingClaims = new HashMap<>();
    /**
     * Prizes are keyed by dividend id, so each dividend holds at most one prize. syncClaims,
     * buildTicketItems and addClaims lock on this map, since rows are built from it while a
     * background refresh job may be running.
     */
    private final HashMap<String, PlayerTicket> prizes = new HashMap<>();
    private final HashMap<String, PlayerTicket> claimedPrizes = new HashMap<>();
    /**
     * Each entry becomes one ticket card row; this class only ever puts the session's player in
     * it.
     */
    private final ArrayList<PlayerGame> players = new ArrayList<>();
    /**
     * The first card row of the last build, null until buildTicketItems has run. The game listener
     * passes cardItem == null to the refresh job, so that flag stays true until rows exist.
     */
    private PlayerTicketHolder.PlayerItem cardItem;
    /**
     * Made once, together with lastPicksItem, on the first build that has a game, and reused by
     * every later build.
     */
    private GameBoardHolder.GameBoardItem boardItem;
    private LastPicksHolder.LastPicksItem lastPicksItem;
    /**
     * Reset to Tickets by resetTicketItems.
     */
    private PlayerTicketView.OptionType ticketsViewMode = PlayerTicketView.OptionType.Tickets;
    private int markCount;
    /**
     * The game listener. onSaveInstanceState hands it to the launcher, after which onDestroy
     * leaves it in place.
     */
    private ListenerRegistration registration;
    private ListenerRegistration chatRegistration;
    /**
     * Replaced on each chat snapshot and passed whole to the messages screen by openChat.
     */
    private List<List<String>> messages = new ArrayList<>();
    /**
     * Session ids blocked from chat; chatAccess gives None when this session's id is among them.
     * It is only replaced when the snapshot's blocked field is a list.
     */
    private ArrayList<String> blockedPlayers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_tickets);
        this.dataHolder = DataHolder.Companion.fromIntent(getIntent());
        if (this.dataHolder == null && savedInstanceState != null) {
            // made again after the system ended the app: the session saved in onSaveInstanceState
            this.dataHolder = new DataHolder<>(IDENTIFIER, new Gson().<SessionData>fromJson(savedInstanceState.getString(IDENTIFIER), new SessionDataTypeToken().getType()));
        }
        this.sessionData = this.dataHolder.getData();
        // Background from the current theme; onActivityResult repeats this after the game settings
        // screen returns.
        findViewById(R.id.rl_top_main).setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        this.toolbar = findViewById(R.id.toolbar);
        // The toolbar's back button takes the same route as the system back, so both finish with a
        // result. The listener is a Kotlin function type, hence the Unit return.
        this.toolbar.setLeftButtonOnClickListener(view -> {
            onBackPressed();
            return Unit.INSTANCE;
        });
        this.recyclerView = findViewById(R.id.rv_tickets);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.claimListener = new PlayerTicketsActivity$ClaimListenerImpl(this);
        this.adapter = new PlayerTicketsAdapter(this, this.items, this.claimListener);
        this.recyclerView.setAdapter(this.adapter);
        // Taps on rows are caught at the RecyclerView level by RecyclerClickListener and passed to
        // PlayerTicketsActivity$ItemTapListener.
        this.recyclerView.addOnItemTouchListener(new RecyclerClickListener(this, this.recyclerView, new PlayerTicketsActivity$ItemTapListener()));
        // Marking the session started flips getGameStatus from Create to Started for own tickets.
        // The rebuild then switches getTicketViewMode to Play and hides this button.
        findViewById(R.id.btn_start).setOnClickListener(view -> {
            this.sessionData.setStarted(true);
            buildTicketItems(this);
        });
        // The button is only visible when a game is loaded (buildTicketItems sets that), since
        // openChat reads the game.
        findViewById(R.id.tv_messages).setOnClickListener(view -> openChat());
        this.ttsManager = new TtsManager(new NoOpBooleanListener(), this);
        this.audioManager = new SoundPlayer(this);
        // Premium here comes from the session flag or from the game type. On the invite-link path
        // the game is not loaded yet, so only the session flag counts at this point.
        if (shouldShowAds()) {
            AdView adView = new AdView(this);
            // The banner size is worked out from the container it is placed in.
            adView.setAdSize(BingoExtensionsKt.adaptiveAdSize((FrameLayout) findViewById(R.id.ad_view_container), this));
            adView.setAdUnitId(BannerSlot.OnlinePlayerBanner.adUnit());
            adView.setAdListener(new PlayerTicketsActivity$AdLogListener());
            ((FrameLayout) findViewById(R.id.ad_view_container)).addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
        // Own and Offline tickets need no server, so the session's player becomes the only card
        // and the rows are built at once. An online session starts from the game it carries or,
        // without one, loads the game from the invite link.
        if (this.sessionData.getMode() != PlayerMode.Online) {
            this.players.add(this.sessionData.getPlayer());
            buildTicketItems(this);
        } else if (this.sessionData.getGame() != null) {
            startGame(this.sessionData.getGame());
        } else {
            loadGame(this.sessionData.getInviteLink());
        }
    }

    /**
     * Loads the invited game, then the player's ticket in it (the link's player id).
     */
    private void loadGame(final GameInviteLink inviteLink) {
        // Progress shows until the fetch returns; both outcomes clear it.
        this.toolbar.setShowProgress(true);
        new GameRepository().fetchGame(inviteLink.getGameId(), new ResultHandler<Game>() {
            @Override
            public void onSuccess(Game game) {
                toolbar.setShowProgress(false);
                // Players are matched by their game id against the link's player id. There is no
                // break, so with duplicate ids the last match wins.
                for (PlayerGame player : game.getPlayers()) {
                    if (player.getGameId().equals(inviteLink.getPlayerId())) {
                        sessionData.setPlayer(player);
                    }
                }
                // With no matching player the screen closes after the message, since every later
                // step needs the player.
                if (sessionData.getPlayer() == null) {
                    new MessageDisplay().showMessage("Ticket not found in this game");
                    finish();
                    return;
                }
                // The player's id in the game becomes the session id: the suffix of every claim
                // key and the key of the auto mode entry.
                sessionData.setSessionId(sessionData.getPlayer().getGameId());
                sessionData.setGame(game);
                // picks called before the player joined are not announced
                sessionData.getClaimIds().addAll(game.getPicks());
                startGame(game);
            }

            @Override
            public void onError(AppException e) {
                toolbar.setShowProgress(false);
                // On a fetch error the screen closes after showing it.
                new MessageDisplay().showException(e);
                finish();
            }
        });
    }

    /**
     * Follows the game and its chat; every change of the game runs a refresh pass.
     */
    private void startGame(final Game game) {
        // The card list restarts from the session's player, whichever path led here.
        this.players.clear();
        this.players.add(this.sessionData.getPlayer());
        // Saved claims load while the listener starts. When they arrive, prizes found earlier are
        // marked Claimed and the rows are rebuilt.
        fetchClaimsForGame(game.getGameId());
        this.registration = new GameRepository().listenGame(game.getGameId(), new ResultHandler<Game>() {
            @Override
            public void onSuccess(Game live) {
                // The live snapshot takes its player list from the game passed in, not from the
                // snapshot.
                live.setPlayers(game.getPlayers());
                sessionData.setGame(live);
                // Each change runs a RefreshTicketsJob off the UI thread with the live game and
                // its id; its first flag is true while no card row has been built yet.
                AsyncJob.doInBackground(new PlayerTicketsActivity$RefreshTicketsJob(PlayerTicketsActivity.this, cardItem == null, false, live, live.getGameId(), true, ttsManager));
            }

            @Override
            public void onError(AppException e) {
                // A listener error is shown, but the screen stays open and keeps the last game it
                // had.
                new MessageDisplay().showException(e);
            }
        });
        // The chat document is followed separately from the game. A missing snapshot, which
        // includes an error, changes nothing.
        this.chatRegistration = GameDocumentsKt.gameChatsDocument(new FirestoreProvider().getDb(), game.getGameId()).addSnapshotListener((DocumentSnapshot snapshot, FirebaseFirestoreException error) -> {
            if (snapshot == null || !snapshot.exists()) {
                return;
            }
            this.messages = FirestoreProvider.chatMessages(snapshot.getData());
            // Only a list replaces the blocked players; any other value keeps the previous list.
            if (snapshot.get("blocked") instanceof ArrayList) {
                this.blockedPlayers = (ArrayList<String>) snapshot.get("blocked");
            }
            // Two events go out per snapshot: first the messages, then the chat access worked out
            // again, since a change to the blocked list can change it.
            HashMap<String, Object> data = new HashMap<>();
            data.put("gameID", game.getGameId());
            data.put("messages", this.messages);
            AppEvent.EventType.ReceivedMessage.post(data);
            data = new HashMap<>();
            data.put("gameID", game.getGameId());
            data.put("chatAccess", chatAccess());
            AppEvent.EventType.ChatAccessModified.post(data);
        });
    }

    /**
     * Rows: for a game the last picks, the board and the prizes; then the tickets; then the
     * Create row (own tickets) or the game's players/winners, unlock cards and info.
     */
    static void buildTicketItems(PlayerTicketsActivity activity) {
        // Every pass starts from an empty list and no card row.
        activity.items.clear();
        activity.cardItem = null;
        Game game = activity.sessionData.getGame();
        if (game != null) {
            // Made once and then reused, so later passes do not rebuild them from the current
            // picks.
            if (activity.lastPicksItem == null) {
                activity.lastPicksItem = new LastPicksHolder.LastPicksItem(game.getPicks(), true);
                // The board offers the 1 to 90 numbers whatever the game's type.
                activity.boardItem = new GameBoardHolder.GameBoardItem(BoardType.T1to90.getTambolaNumbers(), game.getPicks());
            }
            // The audio flag follows the speech engine on every pass.
            activity.lastPicksItem.setAudioOn(activity.ttsManager.isSpeaking());
            activity.items.add(activity.lastPicksItem);
            activity.items.add(activity.boardItem);
            ArrayList<ClaimViewHolder.ClaimItem> claimItems = new ArrayList<>();
            // Prizes are copied into rows under the same lock that syncClaims and addClaims take.
            synchronized (activity.prizes) {
                for (PlayerTicket prize : activity.prizes.values()) {
                    claimItems.add(new ClaimViewHolder.ClaimItem(prize));
                }
            }
            // There are two passes: names first, then claimed-first. Collections.sort is stable,
            // so the second sort decides the order and prizes it treats as equal keep their name
            // order. For example, A, B, C with B and C claimed becomes B, C, A if the second
            // comparator puts claimed prizes first.
            Collections.sort(claimItems, PlayerTicketsActivity$TicketNameComparator.INSTANCE);
            Collections.sort(claimItems, PlayerTicketsActivity$ClaimedFirstComparator.INSTANCE);
            activity.items.addAll(claimItems);
        }
        for (PlayerGame player : activity.players) {
            PlayerTicketHolder.PlayerItem item = new PlayerTicketHolder.PlayerItem(player);
            // The first player's card is remembered as cardItem.
            if (activity.cardItem == null) {
                activity.cardItem = item;
            }
            activity.items.add(item);
        }
        // Own tickets offer another ticket while there are fewer than three: with two tickets the
        // row shows, with three it does not.
        if (activity.sessionData.getMode() == PlayerMode.Own && activity.sessionData.getPlayer().getTickets().size() < 3) {
            activity.items.add(new CreateViewHolder.CreateItem("Add Ticket"));
        }
        if (game != null) {
            String priceString = RemoteConfigHolder.accessor.getPriceString();
            // Shown for every game, carrying the current premium state.
            activity.items.add(new PremiumFeatureHolder.PremiumFeatureItem(activity.isPremium(), true));
            // The auto claim offer goes away once the game claims automatically or this session
            // has its auto mode entry, which is the bare session id key that unlockAutoClaim
            // writes.
            if (!game.getAutoClaim() && activity.claims.get(activity.sessionData.getSessionId()) == null) {
                activity.items.add(new AutoClaimViewHolder.AutoClaimItem(RemoteConfigHolder.accessor.getAutoClaimCost(), priceString));
            }
            // Hidden once the session or the game is premium.
            if (!activity.isPremium()) {
                activity.items.add(new PremiumUnlockHolder.PremiumUnlockItem(RemoteConfigHolder.accessor.getPremiumConversionCost(), priceString));
            }
            // For example, a game named "Game 1" of the Premium type with a 30 second claim wait
            // and 4 players gives "Game 1", "Premium ticket, auto claim off", "Claim wait: 30
            // seconds" and "Players: 4" on four lines.
            activity.items.add(new GameInfoHolder.GameInfoItem(game.getName() + "\n" + game.getType() + " ticket, auto claim " + (game.getAutoClaim() ? "on" : "off")
                    + "\nClaim wait: " + game.getClaimWindow().getValue() + " seconds\nPlayers: " + game.getPlayers().size()));
        }
        // The whole list is redrawn, since any row may have changed.
        activity.adapter.notifyDataSetChanged();
        // The start button only appears while own tickets are being made.
        activity.findViewById(R.id.btn_start).setVisibility(activity.getTicketViewMode() == TicketView.ViewMode.Create ? View.VISIBLE : View.GONE);
        activity.findViewById(R.id.tv_messages).setVisibility(game != null ? View.VISIBLE : View.GONE);
        activity.toolbar.setShowProgress(false);
        activity.updateGameHeader();
    }

    public final void updateGameHeader() {
        Game game = this.sessionData.getGame();
        PlayerGame player = this.sessionData.getPlayer();
        this.toolbar.setTitle(player.hasPlayerName() ? player.getPlayerName() : "My Tickets");
        if (game != null) {
            // Ended is checked first, so an ended game reads "Game ended" in any status. A game
            // still in Create waits for its host; otherwise the subtitle is the game's name.
            this.toolbar.setSubTitle(game.isEnded() ? "Game ended" : game.getStatus() == GameSettings.GameStatus.Create ? "Waiting for the host to start" : game.getName());
        }
    }

    /**
     * New prizes: each dividend the called numbers clear on one of the player's tickets, with the
     * claim wait counting down. In auto mode the numbers are ticked and the prizes claimed.
     */
    public final ClaimChange syncClaims(String gameId, boolean cacheOnly) {
        Game game = this.sessionData.getGame();
        String sessionId = this.sessionData.getSessionId();
        // Auto mode is on when the claims hold an entry under the bare session id, the entry that
        // unlockAutoClaim saves.
        boolean autoMode = this.claims.get(sessionId) != null;
        ClaimChange change = ClaimChange.None;
        // A set of the picks serves the lookups in both the marking and the pattern checks.
        HashSet<String> picks = new HashSet<>(game.getPicks());
        // In auto mode, each of the player's numbers that has been called is marked. Numbers
        // already marked are skipped, so none is added twice.
        if (autoMode) {
            for (String number : getPlayerNumbers()) {
                if (picks.contains(number) && !this.sessionData.getSelectedPicks().contains(number)) {
                    this.sessionData.getSelectedPicks().add(number);
                }
            }
        }
        synchronized (this.prizes) {
            // Dividends are rebuilt fresh from the game's patterns on every call.
            for (DividendPattern dividend : getDividends(this)) {
                String divId = dividend.getDivID();
                for (BingoTicket ticket : this.sessionData.getPlayer().getTickets()) {
                    // A dividend that already has a prize is skipped. The first ticket, in ticket
                    // order, that clears it holds the prize, and later tickets or later passes add
                    // nothing.
                    if (this.prizes.containsKey(divId) || !ticket.checkPattern(dividend.getPattern(), picks)) {
                        continue;
                    }
                    String key = divId + ClaimCodes.SEPARATOR.getValue() + sessionId;
                    // the host's winners so far hold the player's own entry with its rank; without
                    // one, the prize comes after the dividend's winners listed
                    int position = 1;
                    // Worked example: with no entry for this key and two winners already listed
                    // for this dividend, position counts up from 1 to 3.
                    if (game.getWinners().containsKey(key)) {
                        // The stored position is text and is parsed here; a non-numeric value
                        // would throw NumberFormatException.
                        position = Integer.parseInt(game.getWinners().get(key).get(ClaimIndex.Position.ordinal()));
                    } else {
                        for (ArrayList<String> winner : game.getWinners().values()) {
                            // The size check keeps short winner entries from throwing when the
                            // dividend id index is read.
                            if (winner.size() > ClaimIndex.DivID.ordinal() && divId.equals(winner.get(ClaimIndex.DivID.ordinal()))) {
                                position++;
                            }
                        }
                    }
                    PlayerTicket prize = new PlayerTicket(dividend, position, ticket.getName(), true);
                    this.prizes.put(divId, prize);
                    // A claim already saved for this dividend and session is shown as Claimed,
                    // with no timer.
                    if (this.claims.containsKey(key)) {
                        prize.setState(TicketState.Claimed);
                    } else if (autoMode) {
                        prize.setState(TicketState.Claimed);
                        HashMap<String, String> claim = new HashMap<>();
                        claim.put(key, ticket.getName());
                        new FirestoreProvider().saveClaims(claim, gameId, new PlayerTicketsActivity$SaveCallback(key, ticket.getName(), this, gameId, null, divId, ticket.getName(), false, null));
                    } else {
                        // Otherwise the claim wait starts. The prize is Created with the window's
                        // seconds, for example 30, and a timer named by the dividend id counts it
                        // down through onTick. Only this branch reports NewClaimAdded.
                        long wait = game.getClaimWindow().getValue();
                        prize.setState(TicketState.Created);
                        prize.setSecondsLeft(wait);
                        this.timerManager.startTimer(divId, wait, 1L, true);
                        change = ClaimChange.NewClaimAdded;
                    }
                }
            }
        }
        // claims whose save failed are sent again
        if (!cacheOnly && !this.pendingClaims.isEmpty()) {
            // The pending map is copied before sending, so claims added while the save is in
            // flight are not mixed in. The callback receives the copy that was sent.
            Ref.ObjectRef pending = new Ref.ObjectRef();
            pending.element = new HashMap<>(this.pendingClaims);
            new FirestoreProvider().saveClaims((HashMap<String, String>) pending.element, gameId, new TicketClaimCallback(this, pending, gameId));
        }
        return change;
    }

    /**
     * A claim's timer: the prize shows the seconds left and is lost when they run out.
     */
    @Override
    public void onTick(GameTimer timer, long remaining) {
        // The work touches the adapter, so it is posted to the UI thread.
        runOnUiThread(() -> {
            PlayerTicket prize = this.prizes.get(timer.getIdentifier());
            // Ticks for a prize that is gone, or that is no longer waiting because it was claimed
            // or lost, do nothing.
            if (prize == null || prize.getState() != TicketState.Created) {
                return;
            }
            // Seconds left stay positive while counting; zero or below is stored as -1.
            prize.setSecondsLeft(remaining > 0 ? remaining : -1L);
            if (remaining > 0) {
                // Rows are matched by the prize object itself, which every rebuild reuses, so the
                // right claim row is refreshed even after the list has changed.
                for (int i = 0; i < this.items.size(); i++) {
                    if (this.items.get(i) instanceof ClaimViewHolder.ClaimItem && ((ClaimViewHolder.ClaimItem) this.items.get(i)).getPrize() == prize) {
                        this.adapter.notifyItemChanged(i);
                    }
                }
            } else {
                // At zero the prize goes to the claim listener in a new row item: the same
                // listener the adapter's claim rows use.
                this.claimListener.onClaim(new ClaimViewHolder.ClaimItem(prize));
            }
        });
    }

    public final void fetchClaimsForGame(String gameId) {
        new FirestoreProvider().fetchClaims(gameId, new ResultHandler<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> result) {
                // Every value is stored as text through String.valueOf.
                for (Map.Entry<String, Object> entry : result.entrySet()) {
                    claims.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
                // Prizes found before the claims arrived are marked Claimed when a saved claim
                // matches their key.
                for (PlayerTicket prize : prizes.values()) {
                    if (claims.containsKey(prize.getDividend().getDivID() + ClaimCodes.SEPARATOR.getValue() + sessionData.getSessionId())) {
                        prize.setState(TicketState.Claimed);
                    }
                }
                buildTicketItems(PlayerTicketsActivity.this);
            }

            @Override
            public void onError(AppException e) {
                // A failed fetch is shown, and the rows stay as they were.
                new MessageDisplay().showException(e);
            }
        });
    }

    public final void updatePrizeStatus(PlayerTicket prize, TicketState state, ClaimViewHolder.ClaimItem claimItem) {
        prize.setState(state);
        // A lost prize's timer is stopped so that it stops ticking; other states leave the timer
        // running.
        if (state == TicketState.NotClaimed) {
            this.timerManager.stopTimer(prize.getDividend().getDivID());
        }
        // The rows are redrawn on the UI thread.
        notifyAdapterAsync();
    }

    public final void putClaim(String key, String value) {
        // Adds one saved claim without rebuilding the rows.
        this.claims.put(key, value);
    }

    public final void addClaims(HashMap<String, String> saved) {
        // Saved claims are merged into the known ones, overwriting any entry with the same key.
        this.claims.putAll(saved);
        // a claim sent again after a failed save is claimed now
        synchronized (this.prizes) {
            for (PlayerTicket prize : this.prizes.values()) {
                if (saved.containsKey(prize.getDividend().getDivID() + ClaimCodes.SEPARATOR.getValue() + this.sessionData.getSessionId())) {
                    prize.setState(TicketState.Claimed);
                }
            }
        }
        // The rebuild runs on the UI thread. For example, once the auto mode entry is among the
        // saved claims, the auto claim offer row is dropped.
        runOnUiThread(() -> buildTicketItems(this));
    }

    /**
     * Auto mode: paid in coins, then stored as the session's claim entry listing the prizes
     * already lost ("divId|divId").
     */
    public final void unlockAutoClaim() {
        final Game game = this.sessionData.getGame();
        final int cost = RemoteConfigHolder.accessor.getAutoClaimCost();
        // Nothing is paid unless the player agrees, and the entry is only saved once payCoins
        // succeeds.
        confirm("Auto Mode", "Unlock auto mode for " + cost + " coins?", result -> {
            if (result) {
                payCoins(cost, () -> {
                    ArrayList<String> lost = new ArrayList<>();
                    // Prizes in the NotClaimed state are collected as the lost ones.
                    for (PlayerTicket prize : this.prizes.values()) {
                        if (prize.getState() == TicketState.NotClaimed) {
                            lost.add(prize.getDividend().getDivID());
                        }
                    }
                    Ref.ObjectRef entry = new Ref.ObjectRef();
                    HashMap<String, String> claim = new HashMap<>();
                    // Stored under the bare session id, the key that syncClaims and
                    // buildTicketItems read for auto mode. For example, lost dividends d1 and d3
                    // give "d1|d3".
                    claim.put(this.sessionData.getSessionId(), TextUtils.join("|", lost));
                    entry.element = claim;
                    // Saved with TicketClaimCallback, which gets the entry through the Ref holder,
                    // the same way pending claims are sent again.
                    new FirestoreProvider().saveClaims(claim, game.getGameId(), new TicketClaimCallback(this, entry, game.getGameId()));
                });
            }
        });
    }

    public final void unlockPremiumTicket() {
        final int cost = RemoteConfigHolder.accessor.getPremiumConversionCost();
        confirm("Premium ticket", "Convert to premium ticket for " + cost + " coins?", result -> {
            if (result) {
                payCoins(cost, () -> {
                    // The flag makes isPremium true, so shouldShowAds turns false. The banner is
                    // removed here directly, and the rebuild drops the unlock row.
                    this.sessionData.setPremium(true);
                    ((FrameLayout) findViewById(R.id.ad_view_container)).removeAllViews();
                    buildTicketItems(this);
                });
            }
        });
    }

    private void payCoins(int coins, final Runnable paid) {
        // The coins go through UserManager.createGame. paid runs only on success; on error the
        // message is shown and nothing is unlocked.
        UserManager.INSTANCE.createGame(coins, new ResultHandler<Void>() {
            @Override
            public void onSuccess(Void result) {
                paid.run();
            }

            @Override
            public void onError(AppException e) {
                new MessageDisplay().showException(e);
            }
        });
    }

    private void confirm(String title, String message, ConfirmCallback callback) {
        // Yes and No each hand the choice to the callback through their own listener.
        new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle).setTitle(title).setMessage(message)
                .setPositiveButton("Yes", new PlayerTicketsActivity$DialogConfirmListener(callback))
                .setNegativeButton("No", new PlayerTicketsActivity$DialogCancelListener(callback)).show();
    }

    private ChatAccess chatAccess() {
        FirebaseUser user = UserManager.INSTANCE.getCurrentUser();
        // Blocking is checked first, so a blocked session gets None whatever its login.
        if (this.blockedPlayers.contains(this.sessionData.getSessionId())) {
            return ChatAccess.None;
        }
        // Then, in order: no user gives NotLoggedIn, an anonymous user GuestLogin, a premium
        // ticket or a game that allows chat Allow, and anything else StandardTicket. The last test
        // reads the game, so a game must be loaded by then.
        return user == null ? ChatAccess.NotLoggedIn : user.isAnonymous() ? ChatAccess.GuestLogin : isPremium() || this.sessionData.getGame().getAllowChat() ? ChatAccess.Allow : ChatAccess.StandardTicket;
    }

    private void openChat() {
        Game game = this.sessionData.getGame();
        // Maps each player id to a name for the chat. The host's name stays "Host" when the host
        // id matches no player.
        HashMap<String, String> names = new HashMap<>();
        String hostName = "Host";
        for (PlayerGame player : game.getPlayers()) {
            names.put(player.getGameId(), player.getPlayerName());
            if (player.getGameId().equals(game.getHostPid())) {
                hostName = player.getPlayerName();
            }
        }
        // The first flag tells the chat whether the game is still in Create.
        MessagesActivity.LAUNCHER.launch(this, new MessagesActivity.ChatInData(this.messages, game.getStatus() == GameSettings.GameStatus.Create, names,
                this.sessionData.getSessionId(), game.getHostPid(), game.getGameId(), chatAccess(), hostName, this.blockedPlayers));
    }

    /** The Winners read the game's claims as they stand now, every player's, as the host's do. */
    static void openGameResult(final PlayerTicketsActivity activity) {
        // The game is taken when the call starts, so the result screen shows winners and picks as
        // they were then. The claims are the freshly fetched ones, merged into the known ones.
        final Game game = activity.sessionData.getGame();
        new FirestoreProvider().fetchClaims(game.getGameId(), new ResultHandler<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> result) {
                for (Map.Entry<String, Object> entry : result.entrySet()) {
                    activity.claims.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
                GameResultActivity.COMPANION.launch(activity, new GameResultActivity.GameResultData(game.getWinners(), game.getPlayers(), game.getStatus(), game.getDividends(),
                        game.getPicks(), game.getHostPid(), game.getName(), activity.claims, game.getAutoClaim(), activity.shouldShowAds()));
            }

            @Override
            public void onError(AppException e) {
                new MessageDisplay().showException(e);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BaseOutData outData = ActivityResultHolder.Companion.dataFromIntent(data);
        // When the chat comes back asking for action on a standard ticket, the premium unlock is
        // offered.
        if (requestCode == Screen.Messages.ordinal() && outData != null && outData.getResultCode() == BaseOutData.EmptyResults.actionRequired() && ((MessagesActivity.ChatOutData) outData).getActionID() == ChatAccess.StandardTicket) {
            unlockPremiumTicket();
        } else if (requestCode == Screen.GameSettings.ordinal()) {
            // the rows take the theme when they are made
            findViewById(R.id.rl_top_main).setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
            this.toolbar.applyTheme();
            this.recyclerView.setAdapter(this.adapter);
        }
    }

    @Override
    public void onBackPressed() {
        // Back ends the screen with the empty result code and no invite or player, going through
        // the navigator instead of the default back handling.
        new ActivityNavigator(this).finishWithResult(this.dataHolder, new ResultData(BaseOutData.EmptyResults.getEmptyResultCode(), null, null));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the session is on screen again, so Home has none to resume
        if (launcher.registration == this.registration) {
            launcher.registration = null;
        }
        // Clearing the launcher also removes any listener it still held for another closed screen,
        // since that listener differs from the null passed here.
        launcher.setActivityIdentifier(null, null);
    }

    /**
     * The system may close this screen: the session is kept for Home to reopen.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The session goes into the Bundle as JSON for onCreate, and into the store under the same
        // key for a later resume.
        outState.putString(IDENTIFIER, new Gson().toJson(this.sessionData));
        ActivityIdentifierStore.Companion.put(IDENTIFIER, this.sessionData);
        // The launcher takes this screen's game listener and removes any other it held. onDestroy
        // then sees the listener is kept and leaves it running.
        launcher.setActivityIdentifier(IDENTIFIER, this.registration);
    }

    @Override
    protected void onDestroy() {
        // Claim timers and speech are stopped, and the chat listener is removed whenever it
        // exists.
        this.timerManager.cancelAll();
        this.ttsManager.destroy();
        if (this.chatRegistration != null) {
            this.chatRegistration.remove();
        }
        // The game listener is removed unless the launcher now keeps it for a resume.
        if (this.registration != null && launcher.registration != this.registration) {
            this.registration.remove();
        }
        super.onDestroy();
    }

    public final GameSettings.GameStatus getGameStatus() {
        Game game = this.sessionData.getGame();
        if (game != null) {
            return game.getStatus();
        }
        // Without a game, own tickets not yet started are in Create and everything else counts as
        // Started. Offline tickets, for example, are Started from the first pass.
        return this.sessionData.getMode() == PlayerMode.Own && !this.sessionData.isStarted() ? GameSettings.GameStatus.Create : GameSettings.GameStatus.Started;
    }

    /**
     * Own tickets are made (name, 1-3 tickets) before they are played.
     */
    public final TicketView.ViewMode getTicketViewMode() {
        // Only own tickets in Create state get the Create view; online and offline sessions are in
        // Play.
        return getGameStatus() == GameSettings.GameStatus.Create && this.sessionData.getMode() == PlayerMode.Own ? TicketView.ViewMode.Create : TicketView.ViewMode.Play;
    }

    public final boolean isPremium() {
        Game game = this.sessionData.getGame();
        // Premium comes from the coins unlock or from a premium game.
        return this.sessionData.isPremium() || (game != null && game.getType() == GameSettings.GameType.Premium);
    }

    public final boolean shouldShowAds() {
        return !isPremium();
    }

    public final void notifyAdapterAsync() {
        // Callable from any thread, since the redraw is posted to the UI thread.
        runOnUiThread(() -> this.adapter.notifyDataSetChanged());
    }

    public final void onProgressChanged(boolean progress) {
        this.toolbar.setShowProgress(progress);
    }

    /**
     * Back to one card holding all the tickets, before their number changes.
     */
    public final void resetTicketItems() {
        // Only the state is reset here; the rows change on the next buildTicketItems.
        this.ticketsViewMode = PlayerTicketView.OptionType.Tickets;
        this.players.clear();
        this.players.add(this.sessionData.getPlayer());
    }

    /**
     * Counts the marks and keeps the session for a later resume.
     */
    public final void recordMark() {
        this.markCount++;
        ActivityIdentifierStore.Companion.put(IDENTIFIER, this.sessionData);
    }

    static List<DividendPattern> getDividends(PlayerTicketsActivity activity) {
        Game game = activity.sessionData.getGame();
        // Without a game, the patterns come from the app preferences, as they do for own and
        // offline tickets.
        List<WinningPattern> patterns = game != null ? game.getDividends() : AppPreferences.accessor.getWinningPatterns();
        ArrayList<DividendPattern> dividends = new ArrayList<>();
        for (WinningPattern pattern : patterns) {
            dividends.add(new DividendPattern(pattern));
        }
        return dividends;
    }

    /**
     * These static accessors let the helper classes in this package reach private state.
     */
    static SessionData getSessionData(PlayerTicketsActivity activity) {
        return activity.sessionData;
    }

    static RecyclerView getRecyclerView(PlayerTicketsActivity activity) {
        return activity.recyclerView;
    }

    static PlayerTicketsAdapter getAdapter(PlayerTicketsActivity activity) {
        return activity.adapter;
    }

    static TimerManager getTimerManager(PlayerTicketsActivity activity) {
        return activity.timerManager;
    }

    static TtsManager getTtsManager(PlayerTicketsActivity activity) {
        return activity.ttsManager;
    }

    public final List<String> getPlayerNumbers() {
        return this.sessionData.getPlayer().getAllNumbers();
    }

    public final List<String> getClaimIds() {
        return this.sessionData.getClaimIds();
    }

    /**
     * These getters return the live maps and lists, so callers change the activity's own state.
     */
    public final HashMap<String, String> getPendingClaims() {
        return this.pendingClaims;
    }

    public final HashMap<String, String> getClaims() {
        return this.claims;
    }

    public final HashMap<String, PlayerTicket> getPrizes() {
        return this.prizes;
    }

    public final HashMap<String, PlayerTicket> getClaimedPrizes() {
        return this.claimedPrizes;
    }

    public final ArrayList<PlayerGame> getPlayers() {
        return this.players;
    }

    public final PlayerTicketHolder.PlayerItem getCardItem() {
        return this.cardItem;
    }

    public final GameBoardHolder.GameBoardItem getBoardItem() {
        return this.boardItem;
    }

    public final LastPicksHolder.LastPicksItem getLastPicksItem() {
        return this.lastPicksItem;
    }

    public final SoundPlayer getAudioManager() {
        return this.audioManager;
    }

    public final int getMarkCount() {
        return this.markCount;
    }

    public final PlayerTicketView.OptionType getTicketsViewMode() {
        return this.ticketsViewMode;
    }

    public final void setTicketsViewMode(PlayerTicketView.OptionType ticketsViewMode) {
        this.ticketsViewMode = ticketsViewMode;
    }

    public enum PlayerMode {
        /**
         * Only Online loads a game; only Own has a Create stage and the Add Ticket row.
         */
        Own, Offline, Online
    }

    public enum ClaimChange {
        /**
         * NewClaimAdded is returned only when syncClaims started a claim wait.
         */
        None, NewClaimAdded
    }

    /**
     * What the screen shows and keeps across a resume: the mode, the player and marks, and for an
     * online game the invite, the game and the picks already announced.
     */
    public static final class SessionData extends BaseInData {
        /**
         * Gson writes every field of this class into the saved-state Bundle, the game included.
         */
        private final PlayerMode mode;
        private GameInviteLink inviteLink;
        private Game game;
        /**
         * The player's id in the game, set when the game is loaded from an invite; it ends every
         * claim key.
         */
        private String sessionId;
        private PlayerGame player;
        private final ArrayList<String> claimIds = new ArrayList<>();
        /**
         * Numbers marked on the tickets; auto mode adds the called ones.
         */
        private final ArrayList<String> selectedPicks = new ArrayList<>();
        /**
         * Set by the coins unlock in unlockPremiumTicket.
         */
        private boolean premium;
        /**
         * Set by the start button; it only matters for own tickets without a game.
         */
        private boolean started;

        public SessionData(PlayerMode mode) {
            this.mode = mode;
        }

        public final PlayerMode getMode() {
            return this.mode;
        }

        public final GameInviteLink getInviteLink() {
            return this.inviteLink;
        }

        public final void setInviteLink(GameInviteLink inviteLink) {
            this.inviteLink = inviteLink;
        }

        public final Game getGame() {
            return this.game;
        }

        public final void setGame(Game game) {
            this.game = game;
        }

        public final String getSessionId() {
            return this.sessionId;
        }

        public final void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public final PlayerGame getPlayer() {
            return this.player;
        }

        public final void setPlayer(PlayerGame player) {
            this.player = player;
        }

        public final ArrayList<String> getClaimIds() {
            return this.claimIds;
        }

        public final ArrayList<String> getSelectedPicks() {
            return this.selectedPicks;
        }

        /**
         * The game's players, for the players screen.
         */
        public final ArrayList<PlayerGame> getGamePlayers() {
            // Returns a new list on each call, so changes to it do not reach the game. A loaded
            // game is needed.
            return new ArrayList<>(this.game.getPlayers());
        }

        public final boolean isPremium() {
            return this.premium;
        }

        public final void setPremium(boolean premium) {
            this.premium = premium;
        }

        public final boolean isStarted() {
            return this.started;
        }

        public final void setStarted(boolean started) {
            this.started = started;
        }
    }

    public static final class ResultData extends BaseOutData {
        private final GameInviteLink inviteLink;
        private final PlayerGame playerGame;

        public ResultData(int resultCode, GameInviteLink inviteLink, PlayerGame playerGame) {
            super(resultCode);
            this.inviteLink = inviteLink;
            this.playerGame = playerGame;
        }

        public final GameInviteLink getInviteLink() {
            return this.inviteLink;
        }

        public final PlayerGame getPlayerGame() {
            return this.playerGame;
        }
    }

    public static final class Launcher {
        private String activityIdentifier;
        private ListenerRegistration registration;

        /**
         * Only the mode and player are set here; a game or invite link is carried only through the
         * SessionData overload.
         */
        public final void start(Activity fromActivity, PlayerGame player, PlayerMode mode) {
            SessionData sessionData = new SessionData(mode);
            sessionData.setPlayer(player);
            start(fromActivity, sessionData);
        }

        public final void start(Activity fromActivity, SessionData sessionData) {
            // The screen's request code is the ordinal of Screen.PlayerTicket.
            new ActivityNavigator(fromActivity).navigate(sessionData, PlayerTicketsActivity.class, Screen.PlayerTicket.ordinal());
        }

        /**
         * Holds IDENTIFIER from a save until the next resume clears it.
         */
        public final String getActivityIdentifier() {
            return this.activityIdentifier;
        }

        /**
         * The game listener of a closed screen is kept with its session and removed once the
         * session is taken or replaced.
         */
        public final void setActivityIdentifier(String activityIdentifier, ListenerRegistration registration) {
            // Passing the registration already held, as on a second save of the same screen, keeps
            // it alive. Passing null or a different one removes the old listener first.
            if (this.registration != null && this.registration != registration) {
                this.registration.remove();
            }
            this.activityIdentifier = activityIdentifier;
            this.registration = registration;
        }
    }
}
