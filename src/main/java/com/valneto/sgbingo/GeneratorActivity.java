/*
 * The caller's state is a GameConfig taken from the in-data, and its picks list is the one record
 * of called numbers, read by the board adapter, the last-picks strip and winnersData. pickNext
 * draws from the board numbers minus the picks, saves the game and speaks the number. For an
 * online game (one with a game code) it also publishes picks, status and winners to Firestore. The
 * last number ends the game and, online, opens the claim wait screen. In Auto mode a TimerManager
 * timer drives pickNext; results from the options, settings and claim wait screens arrive in
 * onActivityResult, and leaving returns an OutData that tells Home what to open next.
 */
package com.valneto.sgbingo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;
import com.valneto.sgbingo.Core.ActivityNavigator;
import com.valneto.sgbingo.Core.ActivityResultHolder;
import com.valneto.sgbingo.Core.AppEvent;
import com.valneto.sgbingo.Core.BaseInData;
import com.valneto.sgbingo.Core.BaseOutData;
import com.valneto.sgbingo.Core.DataHolder;
import com.valneto.sgbingo.Core.EventBus;
import com.valneto.sgbingo.GameOptions.GameInfoActivity;
import com.google.firebase.firestore.ListenerRegistration;
import com.valneto.sgbingo.GameOptions.GameOptionsActivity;
import com.valneto.sgbingo.Messages.ChatAccess;
import com.valneto.sgbingo.Messages.MessagesActivity;
import com.valneto.sgbingo.Generator.GameEndWaitingActivity;
import com.valneto.sgbingo.Generator.LastPicksAdapter;
import com.valneto.sgbingo.Paperless.CreateTickets.CreatePlayersActivity;
import com.valneto.sgbingo.Paperless.CreateTickets.GameResultActivity;
import com.valneto.sgbingo.Paperless.GameBoard.TambolaNumbersAdapter;
import com.valneto.sgbingo.Paperless.GameSettingsActivity;
import com.valneto.sgbingo.Paperless.Player.PlayerGame;
import com.valneto.sgbingo.Paperless.Ticket.BingoTicket;
import com.valneto.sgbingo.Patterns.ClaimCodes;
import com.valneto.sgbingo.Patterns.WinningPattern;
import com.valneto.sgbingo.game.GameTimer;
import com.valneto.sgbingo.game.TimerListener;
import com.valneto.sgbingo.game.TimerManager;
import com.valneto.sgbingo.model.AppException;
import com.valneto.sgbingo.model.AppPreferences;
import com.valneto.sgbingo.model.BoardType;
import com.valneto.sgbingo.model.FirestoreProvider;
import com.valneto.sgbingo.model.GameConfig;
import com.valneto.sgbingo.model.GameDocumentsKt;
import com.valneto.sgbingo.model.GameSettings;
import com.valneto.sgbingo.model.MessageDisplay;
import com.valneto.sgbingo.model.ResultHandler;
import com.valneto.sgbingo.model.Screen;
import com.valneto.sgbingo.model.StoreIdRegistry;
import com.valneto.sgbingo.model.StoreType;
import com.valneto.sgbingo.model.TtsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The number caller. It draws the board's numbers in random order without repeats, on a tap
 * (Manual) or at the stored interval (Auto), marks them on the board, lists the recent picks
 * newest first and speaks each one. The game is stored after every pick, so Home can resume it.
 */
public final class GeneratorActivity extends AppCompatActivity implements TimerListener {

    /**
     * In-data for the caller; when readOnly is set, calling is disabled and pickNext only reports
     * that the game has ended.
     */
    public static final class GeneratorParams extends BaseInData {
        private final GameConfig gameConfig;
        private boolean readOnly;

        public GeneratorParams(GameConfig gameConfig) {
            this.gameConfig = gameConfig;
        }

        public final GameConfig getGameConfig() {
            return gameConfig;
        }

        public final boolean isReadOnly() {
            return readOnly;
        }

        public final void setReadOnly(boolean readOnly) {
            this.readOnly = readOnly;
        }
    }

    /** What Home does next: Caller opens a new game on boardType, PlayBoard hosts a new game. */
    public static final class OutData extends BaseOutData {
        private final StoreType storeType;
        private final BoardType boardType;

        /**
         * finishWith always passes the success code. The Home option leaves both types null,
         * Restart passes the current store type and board, and a board change passes Caller with
         * the new board.
         */
        public OutData(int resultCode, StoreType storeType, BoardType boardType) {
            super(resultCode);
            this.storeType = storeType;
            this.boardType = boardType;
        }

        public final StoreType getStoreType() {
            return storeType;
        }

        public final BoardType getBoardType() {
            return boardType;
        }
    }

    /**
     * Launcher for Java callers, used as GeneratorActivity.Companion.start.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final void start(Activity fromActivity, GeneratorParams params) {
            // The Generator ordinal is the request code, so the caller can match the returned
            // OutData.
            new ActivityNavigator(fromActivity).navigate(params, GeneratorActivity.class, Screen.Generator.ordinal());
        }
    }

    /**
     * Key of the single auto-calling timer; updateViews and toggleAuto read its presence in
     * TimerManager as "auto mode running".
     */
    private static final String AUTO_TIMER = "autoPick";

    /**
     * Stays null when onCreate finishes early; onDestroy checks it so it skips tearing down
     * managers that were never created.
     */
    private DataHolder<GeneratorParams> inData;
    private GameConfig game;
    private BoardType board;
    /**
     * Starts from the in-data and becomes true once endGame runs; while it is true, pickNext
     * refuses to call a number.
     */
    private boolean readOnly;
    /**
     * Every number on the board, in board order; it is filled once in onCreate and read by the
     * board adapter, pickNext and the auto tick count.
     */
    private final ArrayList<String> boardNumbers = new ArrayList<>();
    // newest first
    private final ArrayList<String> lastPicks = new ArrayList<>();
    private final Random random = new Random();
    private TimerManager timerManager;
    private TtsManager ttsManager;
    private LastPicksAdapter lastPicksAdapter;
    private RelativeLayout rootLayout;
    private TextView titleView;
    private TextView lastPickedView;
    private ImageView optionsButton;
    private Button startButton;
    private Button autoButton;
    private RecyclerView gameBoard;
    private ListenerRegistration chatRegistration;
    /**
     * The latest chat messages and blocked players from the snapshot listener, handed to the chat
     * screen when it opens.
     */
    private List<List<String>> messages = new ArrayList<>();
    private ArrayList<String> blockedPlayers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generator);
        DataHolder<GeneratorParams> holder = DataHolder.Companion.fromIntent(getIntent());
        // Without ActivityNavigator's data the screen closes before any manager, bus registration
        // or view is set up.
        if (holder == null) {
            finish();
            return;
        }
        inData = holder;
        game = holder.getData().getGameConfig();
        board = game.getBoardType();
        readOnly = holder.getData().isReadOnly();
        // Filled before bindViews, so the board adapter and pickNext have numbers to work on.
        boardNumbers.addAll(board.getTambolaNumbers());
        timerManager = new TimerManager(this);
        // The TTS load result is not used here.
        ttsManager = new TtsManager(isLoaded -> { }, this);
        // Registration is needed for onAppEvent to receive events; onDestroy undoes it.
        EventBus.Companion.getInstance().register(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        bindViews();
        // Only an online game has a chat to follow; otherwise chatRegistration stays null.
        if (isOnline()) {
            listenChat();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the early-finish path of onCreate, where the timer, TTS and bus registration were
        // never set up.
        if (inData != null) {
            // Cancelling the timers stops auto ticks from reaching a destroyed screen; onTick also
            // checks isDestroyed.
            timerManager.cancelAll();
            ttsManager.destroy();
            EventBus.Companion.getInstance().unregister(this);
        }
        if (chatRegistration != null) {
            chatRegistration.remove();
        }
    }

    private void bindViews() {
        rootLayout = findViewById(R.id.rl_top_main);
        titleView = findViewById(R.id.tv_title);
        lastPickedView = findViewById(R.id.tv_last_picked);
        optionsButton = findViewById(R.id.btn_cb_settings);
        startButton = findViewById(R.id.btn_start);
        autoButton = findViewById(R.id.btn_auto_start);
        gameBoard = findViewById(R.id.gv_gameboard);
        RecyclerView lastPicksView = findViewById(R.id.rv_last_picks);
        lastPicksAdapter = new LastPicksAdapter(this, lastPicks);
        lastPicksView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        lastPicksView.setAdapter(lastPicksAdapter);
        // The board is laid out ten numbers per row.
        gameBoard.setLayoutManager(new GridLayoutManager(this, 10));
        // Shows the game's name when it has one, otherwise the board's name.
        titleView.setText(TextUtils.isEmpty(game.getGameName()) ? board.boardName() : game.getGameName());
        lastPickedView.setTypeface(ViewUtils.getBoldFont());
        startButton.setOnClickListener(v -> pickNext());
        autoButton.setOnClickListener(v -> toggleAuto());
        optionsButton.setOnClickListener(v -> openOptions());
        View chatButton = findViewById(R.id.tv_messages);
        // The chat button appears only for online games.
        chatButton.setVisibility(isOnline() ? View.VISIBLE : View.GONE);
        chatButton.setOnClickListener(v -> openChat());
        applyTheme();
        updateViews();
    }

    /** The board adapter reads the theme colours when it is built, so it is rebuilt here. */
    private void applyTheme() {
        ColorPalette theme = ThemeManager.instance.getTheme();
        rootLayout.setBackgroundColor(theme.getBackgroundColor());
        titleView.setTextColor(theme.getTextColor());
        lastPickedView.setTextColor(theme.getTextColor());
        optionsButton.setColorFilter(theme.getTextColor());
        for (Button button : Arrays.asList(startButton, autoButton)) {
            button.setTextColor(theme.getBackgroundColor());
            ViewUtils.setFilledRoundedBackground(button, ViewUtils.dpToPx(8), theme.getTextColor());
        }
        // The board adapter is rebuilt here with the board numbers and the game's current picks.
        gameBoard.setAdapter(new TambolaNumbersAdapter(this, boardNumbers, game.getPicks()));
        ActivityNavigator.Companion.setStatusBarColor(this, theme.getBackgroundColor());
    }

    /**
     * Rebuilds the newest-first list from the picks: picks [12, 5, 40] give lastPicks [40, 5, 12]
     * and show 40 as the last number picked.
     */
    private void updateViews() {
        ArrayList<String> picks = game.getPicks();
        lastPicks.clear();
        for (int i = picks.size() - 1; i >= 0; i--) {
            lastPicks.add(picks.get(i));
        }
        lastPickedView.setText(picks.isEmpty() ? "" : picks.get(picks.size() - 1));
        lastPicksAdapter.notifyDataSetChanged();
        gameBoard.getAdapter().notifyDataSetChanged();
        // Online games always show the auto button; offline games follow the caller mode
        // preference, so Manual shows the single-pick start button instead.
        boolean auto = isOnline() || AppPreferences.accessor.getCallerMode() == CallerMode.Auto;
        startButton.setVisibility(auto ? View.GONE : View.VISIBLE);
        autoButton.setVisibility(auto ? View.VISIBLE : View.GONE);
        // The label follows whether the auto timer exists: Pause while it runs, Start otherwise.
        autoButton.setText(timerManager.getTimer(AUTO_TIMER) != null ? "Pause" : "Start");
    }

    private boolean isOnline() {
        // A game code marks an online game; an empty or null code means offline.
        return !TextUtils.isEmpty(game.getGameCode());
    }

    /** A game with players is a hosted (play board) game. */
    private StoreType storeType() {
        return game.getPlayerRecords().isEmpty() ? StoreType.Caller : StoreType.PlayBoard;
    }

    /** Calls a number not called yet; the last one left ends the game. */
    public final void pickNext() {
        // The numbers left are the board minus the picks. On a board of 90 numbers with 89 picks,
        // one number is left, and this call draws it and then ends the game.
        ArrayList<String> left = new ArrayList<>(boardNumbers);
        left.removeAll(game.getPicks());
        // readOnly also covers a game that was ended or aborted while numbers were still left.
        if (readOnly || left.isEmpty()) {
            new MessageDisplay().showMessage("This game has ended.");
            return;
        }
        String pick = left.get(random.nextInt(left.size()));
        // The pick is added and the game saved before speaking or publishing, so Home can resume
        // the game including this number.
        game.getPicks().add(pick);
        game.setActive(true);
        StoreIdRegistry.companion.saveGame(game);
        ttsManager.speak(pick);
        if (isOnline()) {
            // Online, every pick is published with status Started; the last pick is then followed
            // by a second publish from endGame.
            publish(GameSettings.GameStatus.Started);
        }
        // left was counted before this pick, so a size of 1 means the board is now fully called.
        if (left.size() == 1) {
            endGame(GameSettings.GameStatus.WaitForClaims);
            if (isOnline()) {
                // Online only, the host waits for claims; that screen's result comes back in
                // onActivityResult under GameEndWaiting.
                GameEndWaitingActivity.launcher.start(this, new GameEndWaitingActivity.GameEndInData(game.getGameCode(), game.getClaimWaitOption()));
            }
        }
        updateViews();
    }

    /** Auto mode: starts calling at the stored interval, one tick per number left, or pauses. */
    private void toggleAuto() {
        // Stopping a running timer is the pause.
        if (timerManager.getTimer(AUTO_TIMER) != null) {
            timerManager.stopTimer(AUTO_TIMER);
        } else if (readOnly) {
            pickNext();
        } else {
            // Online games use the online calling interval preference, offline games the calling
            // interval.
            long interval = isOnline() ? AppPreferences.accessor.getOnCallItlValue() : AppPreferences.accessor.getCallingIntervalValue();
            // One tick per number left: a board of 90 numbers with 30 picks gives 60 ticks.
            timerManager.startTimer(AUTO_TIMER, boardNumbers.size() - game.getPicks().size(), interval, true);
        }
        updateViews();
    }

    @Override
    public void onTick(GameTimer timer, long remaining) {
        // pickNext touches views, so it runs on the UI thread; the isDestroyed check drops a tick
        // that arrives after the screen is gone.
        runOnUiThread(() -> {
            if (!isDestroyed()) {
                pickNext();
            }
        });
    }

    private void endGame(GameSettings.GameStatus status) {
        // The timers are stopped first so no auto tick follows the end; readOnly then blocks any
        // further pick.
        timerManager.cancelAll();
        readOnly = true;
        StoreIdRegistry.companion.finishGame(game);
        if (isOnline()) {
            publish(status);
        }
    }

    /** The picks, the status and the winners so far, for the players. */
    private void publish(GameSettings.GameStatus status) {
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("picks", new ArrayList<>(game.getPicks()));
        fields.put("status", status.getValue());
        // Winners are computed against an empty claims map here, so every entry has claimed "0".
        fields.put("winners", winnersData(new HashMap<String, Object>()));
        // Failures are shown through Published, and success needs no further action.
        new FirestoreProvider().updateGame(game.getGameCode(), fields, new Published<Void>());
    }

    private void finishWith(StoreType storeType, BoardType boardType) {
        // finishWithResult also removes this screen's in-data from DataHolder.
        new ActivityNavigator(this).finishWithResult(inData, new OutData(BaseOutData.EmptyResults.getSuccessCode(), storeType, boardType));
    }

    private void openOptions() {
        // The auto timer is paused before the options open, so no numbers are called while the
        // options screen is shown.
        timerManager.stopTimer(AUTO_TIMER);
        updateViews();
        // Only a play-board game passes its store id to the options.
        String extra = storeType() == StoreType.PlayBoard ? game.getStoreId() : null;
        GameOptionsActivity.Companion.launch(this, new GameOptionsActivity.GameOptionsInData(null, storeType(), extra));
    }

    private void openSettings(boolean boardOnly) {
        // boardOnly hides the caller section, as for ChangeBoard; the board section is shown only
        // for a Caller game.
        GameSettingsActivity.InData settings = new GameSettingsActivity.InData(storeType(), game);
        settings.setOnline(isOnline());
        settings.setBoardVisible(storeType() == StoreType.Caller);
        settings.setCallerVisible(!boardOnly);
        GameSettingsActivity.Companion.launch(this, settings);
    }

    /**
     * Player records are encoded strings; any record that decodeGame returns as null is skipped.
     */
    private ArrayList<PlayerGame> players() {
        ArrayList<PlayerGame> players = new ArrayList<>();
        for (String key : game.getPlayerRecords()) {
            PlayerGame player = PlayerGame.Companion.decodeGame(key);
            if (player != null) {
                players.add(player);
            }
        }
        return players;
    }

    /**
     * For each dividend, the players whose ticket clears it with the picks so far, keyed
     * divId + SEPARATOR + playerId and ranked by the pick that cleared it. Values in ClaimIndex
     * order: position, divId, claimed ("1" when the claims hold the key), ticket id.
     */
    private HashMap<String, ArrayList<String>> winnersData(Map<String, Object> claims) {
        // A position is 1 plus the number of players who cleared the dividend earlier, so ties
        // share a place: clears at picks 20, 20 and 25 give positions 1, 1 and 3.
        HashMap<String, ArrayList<String>> winners = new HashMap<>();
        ArrayList<PlayerGame> players = players();
        for (WinningPattern dividend : game.getPatterns()) {
            String divId = String.valueOf(dividend.ordinal());
            HashMap<String, Integer> clearedAt = new HashMap<>();
            HashMap<String, String> ticketIds = new HashMap<>();
            for (PlayerGame player : players) {
                for (BingoTicket ticket : player.getTickets()) {
                    // For each player only the ticket that clears soonest is kept, together with
                    // its name; when counts are equal, the first ticket checked stays.
                    int at = clearedAt(ticket, dividend, game.getPicks());
                    Integer best = clearedAt.get(player.getGameId());
                    // A result of 0 means the ticket has not cleared the dividend.
                    if (at > 0 && (best == null || at < best)) {
                        clearedAt.put(player.getGameId(), at);
                        ticketIds.put(player.getGameId(), ticket.getName());
                    }
                }
            }
            for (Map.Entry<String, Integer> entry : clearedAt.entrySet()) {
                int position = 1;
                for (int other : clearedAt.values()) {
                    if (other < entry.getValue()) {
                        position++;
                    }
                }
                String key = divId + ClaimCodes.SEPARATOR.getValue() + entry.getKey();
                // "1" marks a winner whose key is already among the fetched claims.
                String claimed = claims.containsKey(key) ? "1" : "0";
                winners.put(key, new ArrayList<>(Arrays.asList(String.valueOf(position), divId, claimed, ticketIds.get(entry.getKey()))));
            }
        }
        return winners;
    }

    /** How many picks it took the ticket to clear the dividend; 0 if it has not. */
    private static int clearedAt(BingoTicket ticket, WinningPattern dividend, List<String> picks) {
        // Tests growing prefixes of the picks, so count 5 checks the first five numbers called,
        // and the first count that completes the pattern is returned.
        for (int count = 1; count <= picks.size(); count++) {
            if (ticket.checkPattern(dividend, new HashSet<>(picks.subList(0, count)))) {
                return count;
            }
        }
        return 0;
    }

    /** Offline every winner counts; online the players' claims or the game's auto-claim decide. */
    private void openWinners() {
        if (!isOnline()) {
            showWinners(new HashMap<String, Object>());
            return;
        }
        new FirestoreProvider().fetchClaims(game.getGameCode(), new Published<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> claims) {
                showWinners(claims);
            }
        });
    }

    private void showWinners(Map<String, Object> claims) {
        // The result screen shows Finished once the game is read-only, and Started while calling
        // can still continue.
        GameSettings.GameStatus status = readOnly ? GameSettings.GameStatus.Finished : GameSettings.GameStatus.Started;
        HashMap<String, String> claimMap = new HashMap<>();
        for (Map.Entry<String, Object> entry : claims.entrySet()) {
            claimMap.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // The auto-claim flag passed is true for every offline game, and the last flag is true for
        // any game type other than Premium.
        GameResultActivity.COMPANION.launch(this, new GameResultActivity.GameResultData(winnersData(claims), players(), status, game.getPatterns(), game.getPicks(), game.getHostId(), game.getGameName(), claimMap, !isOnline() || game.isAutoClaim(), game.getGameType() != GameSettings.GameType.Premium));
    }

    /** Posted by GameEndWaitingActivity once the claim wait is over: publish the result. */
    @Subscribe
    public void onAppEvent(AppEvent event) {
        HashMap<String, Object> data = event.getData();
        // Only the end-of-game event carrying this game's code is handled; other events and other
        // games are ignored.
        if (event.getType() != AppEvent.EventType.ProcessEndOnlineGame || data == null || !game.getGameCode().equals(data.get("gameID"))) {
            return;
        }
        // Claims are fetched first so the final winners carry their claimed flags;
        // GameWaitingFinished is posted only after the update succeeds.
        new FirestoreProvider().fetchClaims(game.getGameCode(), new Published<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> claims) {
                HashMap<String, Object> fields = new HashMap<>();
                fields.put("status", GameSettings.GameStatus.Finished.getValue());
                fields.put("winners", winnersData(claims));
                new FirestoreProvider().updateGame(game.getGameCode(), fields, new Published<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        HashMap<String, Object> finished = new HashMap<>();
                        finished.put("gameID", game.getGameCode());
                        AppEvent.EventType.GameWaitingFinished.post(finished);
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null when the returned intent carries no ActivityResultHolder result.
        BaseOutData outData = ActivityResultHolder.Companion.dataFromIntent(data);
        // requestCode indexes Screen.values(), so it has to be a Screen ordinal, as
        // ActivityNavigator's callers pass.
        switch (Screen.values()[requestCode]) {
            case GameOptions:
                if (outData != null) {
                    onOption(((GameOptionsActivity.GameOptionsOutData) outData).getAction());
                }
                break;
            case GameSettings:
                // The settings' board dialog changes the game's board: this game ends and Home
                // opens a new one on that board.
                if (game.getBoardType() != board) {
                    // The old board is put back before endCurrent, so the finished game is stored
                    // with the board it was played on, and the new board goes to Home in the
                    // OutData.
                    BoardType newBoard = game.getBoardType();
                    game.setBoardType(board);
                    endCurrent();
                    finishWith(StoreType.Caller, newBoard);
                    return;
                }
                // Otherwise the theme and views are re-applied to pick up any changed settings.
                applyTheme();
                updateViews();
                break;
            case GameEndWaiting:
                // Only a claimed end opens the winners.
                if (outData != null && ((GameEndWaitingActivity.GameEndOutData) outData).isClaimed()) {
                    openWinners();
                }
                break;
            default:
                break;
        }
    }

    private void onOption(GameOptionsActivity.GameOptionsAction action) {
        switch (action) {
            case Home:
                // With both types null, Home gets no game to open.
                finishWith(null, null);
                break;
            case Restart:
                // The current game is ended first, then Home is asked for a new game with the same
                // store type and board.
                endCurrent();
                finishWith(storeType(), board);
                break;
            case ChangeBoard:
                openSettings(true);
                break;
            case Settings:
                openSettings(false);
                break;
            case Winners:
                openWinners();
                break;
            case Info:
                GameInfoActivity.companion.start(this, new GameInfoActivity.InData(game, players()));
                break;
            case Players:
                CreatePlayersActivity.InData players = new CreatePlayersActivity.InData(players());
                players.setMode(CreatePlayersActivity.CreatePlayersMode.View);
                players.setTitle("Players");
                players.setPicks(game.getPicks());
                players.setConfig(game);
                CreatePlayersActivity.Companion.start(this, players);
                break;
            default:
                break;
        }
    }

    /** A game left with picks joins the finished games; an online one is aborted. */
    private void endCurrent() {
        // A game with no picks, or one already ended, is left as it is.
        if (!readOnly && !game.getPicks().isEmpty()) {
            endGame(GameSettings.GameStatus.Aborted);
        }
    }

    /** The host follows the game's chat: each change goes to an open chat screen. */
    private void listenChat() {
        // The listener stays active until onDestroy removes chatRegistration.
        chatRegistration = GameDocumentsKt.gameChatsDocument(new FirestoreProvider().getDb(), game.getGameCode()).addSnapshotListener((snapshot, error) -> {
            // A missing chat document leaves the messages and blocked players unchanged.
            if (snapshot == null || !snapshot.exists()) {
                return;
            }
            messages = FirestoreProvider.chatMessages(snapshot.getData());
            // blocked replaces the list only when it is an ArrayList.
            if (snapshot.get("blocked") instanceof ArrayList) {
                blockedPlayers = (ArrayList<String>) snapshot.get("blocked");
            }
            HashMap<String, Object> data = new HashMap<>();
            data.put("gameID", game.getGameCode());
            data.put("messages", messages);
            // Each update is posted with the game code, so a chat screen can match it to its game.
            AppEvent.EventType.ReceivedMessage.post(data);
        });
    }

    /** The host chats as the game's host player (the system host when none was chosen). */
    private void openChat() {
        // The host's player id falls back to the system host id when the game has none.
        String hostPID = TextUtils.isEmpty(game.getHostId()) ? PlayerGame.Companion.getSystemHostPID() : game.getHostId();
        String hostName = "Host";
        HashMap<String, String> names = new HashMap<>();
        for (PlayerGame player : players()) {
            names.put(player.getGameId(), player.getPlayerName());
            if (player.getGameId().equals(hostPID)) {
                hostName = player.getPlayerName();
            }
        }
        // hostPID is passed twice, and the boolean passed is whether no number has been called
        // yet.
        MessagesActivity.LAUNCHER.launch(this, new MessagesActivity.ChatInData(messages, game.getPicks().isEmpty(), names, hostPID, hostPID,
                game.getGameCode(), ChatAccess.Allow, hostName, blockedPlayers));
    }

    /** Shows a failed Firestore call; subclasses act on success. */
    private static class Published<T> implements ResultHandler<T> {
        @Override
        public void onSuccess(T result) {
        }

        @Override
        public void onError(AppException e) {
            new MessageDisplay().showException(e);
        }
    }
}
