package com.valneto.sgbingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.valneto.sgbingo.Messages.MessagesActivity;
import com.valneto.sgbingo.Paperless.BingoConfig.BingoConfigActivity;
import com.valneto.sgbingo.Paperless.BingoConfig.BingoExtraConfigActivity;
import com.valneto.sgbingo.Paperless.CreateTickets.CreatePlayersActivity;
import com.valneto.sgbingo.Paperless.Player.PlayerGame;
import com.valneto.sgbingo.Paperless.Player.PlayerTicketView;
import com.valneto.sgbingo.Paperless.PlayerTickets.PlayerTicketsActivity;
import com.valneto.sgbingo.Paperless.Ticket.BingoTicket;
import com.valneto.sgbingo.Patterns.ClaimCodes;
import com.valneto.sgbingo.Patterns.WinningPattern;
import com.valneto.sgbingo.game.Game;
import com.valneto.sgbingo.game.GameRepository;
import com.valneto.sgbingo.model.AppException;
import com.valneto.sgbingo.model.FirestoreProvider;
import com.valneto.sgbingo.model.GameConfig;
import com.valneto.sgbingo.model.GameSettings;
import com.valneto.sgbingo.model.ResultHandler;
import com.valneto.sgbingo.model.StoreIdRegistry;
import com.valneto.sgbingo.model.UserInfo;
import com.valneto.sgbingo.model.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.regex.Matcher;

/**
 * The screens as the tests use them: the app's start, the next screen, taps, waiting for Firestore
 * and background jobs, and reading the views; and an online game's host and player in one process
 * (OnlineGameTest).
 */
public final class OnlineScreens {
    private static final String[] NAMES = {"Asha", "Ravi", "Kiran", "Meena", "Vijay", "Latha"};
    public static final ResultHandler<Void> NONE = new ResultHandler<Void>() {
        @Override
        public void onSuccess(Void result) {
        }

        @Override
        public void onError(AppException e) {
        }
    };

    private OnlineScreens() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (background jobs run meanwhile), at most 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The screen the activity started last (after the main looper's queue: a fetch may start it). */
    public static Intent started(Activity activity) {
        idle();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Hands a finished screen's result back to the screen that started it. */
    public static void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** The app's start: Home from the launcher's intent. */
    public static HomeActivity home() {
        return home(launchIntent());
    }

    public static HomeActivity home(Intent intent) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        idle();
        return home;
    }

    public static Intent launchIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** Lays the screen out in a tall window, so every row of its lists is a view. */
    public static View layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 40000);
        return root;
    }

    /** The shown views of the class under root. */
    public static <T extends View> List<T> find(View root, Class<T> cls) {
        List<T> found = new ArrayList<>();
        if (cls.isInstance(root) && root.isShown()) {
            found.add(cls.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(find(((ViewGroup) root).getChildAt(i), cls));
        }
        return found;
    }

    /** The shown texts under root, in order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : find(root, TextView.class)) {
            if (view.getText().length() > 0) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The toolbar's title (0) or subtitle (1). */
    public static String toolbar(Activity activity, int index) {
        ViewGroup titles = find(activity.findViewById(R.id.toolbar), LinearLayout.class).get(0);
        return ((TextView) titles.getChildAt(index)).getText().toString();
    }

    /** A tap (down and up) at x, y of the view. */
    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The item at position of a screen's list, laid out so that it can be tapped. */
    public static View item(Activity activity, int listId, int position) {
        return ((RecyclerView) layout(activity).findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row (list item) of a screen's list holding a text view that starts with text. */
    public static View row(Activity activity, int listId, String text) {
        RecyclerView list = layout(activity).findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            for (String shown : texts(list.getChildAt(i))) {
                if (shown.startsWith(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** The shown view with this id in a row of the ticket screen's list (null: none). */
    public static <T extends View> T inRow(Activity ticket, int id) {
        RecyclerView rows = layout(ticket).findViewById(R.id.rv_tickets);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View view = rows.getChildAt(i).findViewById(id);
            if (view != null && view.isShown()) {
                return (T) view;
            }
        }
        return null;
    }

    /** The index-th ticket grid of the ticket screen. */
    public static GridView grid(Activity ticket, int index) {
        return find(layout(ticket).findViewById(R.id.rv_tickets), GridView.class).get(index);
    }

    /** Taps a number of the ticket shown in the grid. */
    public static void tap(GridView grid, BingoTicket card, String number) {
        int position = card.getNumbers().indexOf(number);
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    /** Whether the ticket cell showing number under root is marked: drawn in the theme's background colour. */
    public static boolean marked(View root, String number) {
        if (root.getId() == R.id.tv_number && number.equals(((TextView) root).getText().toString())) {
            return ((TextView) root).getCurrentTextColor() == ThemeManager.instance.getTheme().getBackgroundColor();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (marked(((ViewGroup) root).getChildAt(i), number)) {
                return true;
            }
        }
        return false;
    }

    /** 3 rows of 9, five numbers a row, every column used, column c holds c*10..c*10+9 (80..90 last), no repeats. */
    public static void assertValidTicket(BingoTicket ticket) {
        List<String> cells = ticket.getNumbers();
        assertEquals(27, cells.size());
        Set<String> seen = new HashSet<>();
        int[] perColumn = new int[9];
        for (int row = 0; row < 3; row++) {
            int inRow = 0;
            for (int column = 0; column < 9; column++) {
                int number = Integer.parseInt(cells.get(row * 9 + column));
                if (number == 0) {
                    continue;
                }
                inRow++;
                perColumn[column]++;
                int low = column == 0 ? 1 : column * 10;
                int high = column == 8 ? 90 : column * 10 + 9;
                assertTrue(number + " in column " + column, number >= low && number <= high);
                assertTrue("repeated " + number, seen.add(String.valueOf(number)));
            }
            assertEquals(5, inRow);
        }
        for (int count : perColumn) {
            assertTrue(count >= 1);
        }
        assertEquals(seen, ticket.getTicketNumbers());
    }

    /** A player with this id and number of tickets. */
    public static PlayerGame player(String name, String id, int tickets) {
        PlayerGame player = new PlayerGame(name, kotlin.collections.CollectionsKt.listOf(new BingoTicket("T1")));
        for (int i = 1; i < tickets; i++) {
            player.addTicket();
        }
        player.setGameId(id);
        return player;
    }

    public static String lastSpoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    /** Answers Yes to the ticket screen's confirmation, after checking its question. */
    public static void confirm(String question) {
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    public static MessagesActivity openChat(Activity screen) {
        layout(screen).findViewById(R.id.tv_messages).performClick();
        return open(MessagesActivity.class, started(screen));
    }

    public static void send(MessagesActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_message)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        idle();
    }

    public static List<String> chatLines(MessagesActivity chat) {
        return texts(layout(chat).findViewById(R.id.recyler_view));
    }

    /** The access panel shows the text and the button (null: no button); sending is off. */
    public static void assertPanel(MessagesActivity chat, String text, String button) {
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_chat_access).getVisibility());
        assertEquals(text, ((TextView) chat.findViewById(R.id.tv_chat_access)).getText().toString());
        Button access = chat.findViewById(R.id.btn_chat_access);
        assertEquals(button == null ? View.GONE : View.VISIBLE, access.getVisibility());
        if (button != null) {
            assertEquals(button, access.getText().toString());
        }
        assertFalse(chat.findViewById(R.id.et_message).isEnabled());
    }

    /** Signs in (a guest, or a new Google account) with a user record holding coins. */
    public static void signIn(boolean guest, int coins) {
        if (guest) {
            FirebaseAuth.getInstance().signInAnonymously();
        } else {
            String claims = "{\"sub\":\"" + UUID.randomUUID() + "\"}";
            String token = "h." + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".s";
            FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(token, null));
        }
        idle();
        UserManager.INSTANCE.saveUser(UserManager.INSTANCE.getCurrentUser(), new UserInfo("Asha Rao", null, 0, "d1"), NONE);
        idle();
        UserManager.INSTANCE.grantCoins(coins, NONE);
        idle();
    }

    /** The host's text sharing the players' ticket links. */
    private static String shareText;

    /**
     * The host's way: Home's Host tile, the players (named, two at first), the configuration
     * (ticket type, claim wait 30 s when asked), Create Game, the tickets shared from the Send
     * screen, and Let's Begin: through Home to the caller.
     */
    public static GeneratorActivity hostGame(GameSettings.GameType type, int playerCount, boolean shortClaimWait) {
        return hostGame(type, playerCount, shortClaimWait, config -> { });
    }

    /** As above, with the configuration screen's further choices made by configure. */
    public static GeneratorActivity hostGame(GameSettings.GameType type, int playerCount, boolean shortClaimWait, Consumer<BingoConfigActivity> configure) {
        HomeActivity home = home();
        CreatePlayersActivity send = sendTickets(home, type, playerCount, shortClaimWait, configure);
        send.findViewById(R.id.btn_begin).performClick();
        shadowOf(home).receiveResult(send.getIntent(), Activity.RESULT_OK, shadowOf(send).getResultIntent());
        return open(GeneratorActivity.class, started(home));
    }

    /** The host's way from this Home up to the Send screen, its tickets shared. */
    public static CreatePlayersActivity sendTickets(HomeActivity home, GameSettings.GameType type, int playerCount, boolean shortClaimWait, Consumer<BingoConfigActivity> configure) {
        assertEquals("Host", text(home, R.id.tv_start));
        home.findViewById(R.id.rl_start).performClick();
        Intent playersRequest = started(home);
        CreatePlayersActivity players = open(CreatePlayersActivity.class, playersRequest);
        for (int i = 2; i < playerCount; i++) {
            layout(players).findViewById(R.id.btn_add).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        List<PlayerTicketView> cards = find(layout(players).findViewById(R.id.rv_tickets), PlayerTicketView.class);
        assertEquals(playerCount, cards.size());
        for (int i = 0; i < playerCount; i++) {
            cards.get(i).getEt_name().setText(NAMES[i]);
        }
        players.findViewById(R.id.btn_begin).performClick();
        Intent configRequest = started(players);
        BingoConfigActivity config = open(BingoConfigActivity.class, configRequest);
        config.findViewById(type == GameSettings.GameType.Premium ? R.id.btn_tt_premium : R.id.btn_tt_standard).performClick();
        if (shortClaimWait) {
            config.findViewById(R.id.rl_extra_settings).performClick();
            BingoExtraConfigActivity extra = open(BingoExtraConfigActivity.class, started(config));
            extra.findViewById(R.id.btnCW30).performClick();
            extra.goBack();
        }
        configure.accept(config);
        config.findViewById(R.id.btn_begin).performClick();
        idle();
        shadowOf(players).receiveResult(configRequest, Activity.RESULT_OK, shadowOf(config).getResultIntent());
        shadowOf(home).receiveResult(playersRequest, Activity.RESULT_OK, shadowOf(players).getResultIntent());
        CreatePlayersActivity send = open(CreatePlayersActivity.class, started(home));
        send.findViewById(R.id.btn_send_game_tickets).performClick();
        Intent chooser = shadowOf(send).getNextStartedActivity();
        shareText = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        return send;
    }

    public static GameConfig hostedGame() {
        return StoreIdRegistry.companion.getCurrentGame();
    }

    public static List<PlayerGame> players(GameConfig game) {
        List<PlayerGame> players = new ArrayList<>();
        for (String key : game.getPlayerRecords()) {
            players.add(PlayerGame.Companion.decodeGame(key));
        }
        return players;
    }

    public static PlayerGame player(GameConfig game, String name) {
        for (PlayerGame player : players(game)) {
            if (player.getPlayerName().equals(name)) {
                return player;
            }
        }
        throw new AssertionError(name);
    }

    /** The player opens the link the host's share text gives them, from Home. */
    public static PlayerTicketsActivity join(String name) {
        Matcher link = java.util.regex.Pattern.compile(name + ": (\\S+)").matcher(shareText);
        assertTrue(shareText, link.find());
        HomeActivity home = home(new Intent(Intent.ACTION_VIEW, Uri.parse(link.group(1))));
        PlayerTicketsActivity ticket = open(PlayerTicketsActivity.class, started(home));
        waitFor("the player's game", () -> texts(layout(ticket).findViewById(R.id.toolbar)).contains(name));
        return ticket;
    }

    /** The result a call hands its handler (an error as the AppException). */
    @SuppressWarnings("unchecked")
    public static <T> T result(Consumer<ResultHandler<T>> call) {
        final Object[] result = new Object[1];
        call.accept(new ResultHandler<T>() {
            @Override
            public void onSuccess(T value) {
                result[0] = value;
            }

            @Override
            public void onError(AppException e) {
                result[0] = e;
            }
        });
        waitFor("a result", () -> result[0] != null);
        return (T) result[0];
    }

    public static Game fetch(String gameId) {
        return result(handler -> new GameRepository().fetchGame(gameId, handler));
    }

    public static Map<String, Object> claims(String gameId) {
        return result(handler -> new FirestoreProvider().fetchClaims(gameId, handler));
    }

    /** The host calls the next number; the player's screen takes it in. */
    public static String call(GeneratorActivity caller, PlayerTicketsActivity ticket) {
        caller.pickNext();
        String pick = lastPick(caller);
        waitFor("pick " + pick, () -> ticket.getClaimIds().contains(pick));
        return pick;
    }

    public static String lastPick(GeneratorActivity caller) {
        return text(caller, R.id.tv_last_picked);
    }

    public static List<Button> claimButtons(Activity ticket) {
        List<Button> buttons = new ArrayList<>();
        for (Button button : find(layout(ticket).findViewById(R.id.rv_tickets), Button.class)) {
            if (button.getId() == R.id.btn_claim) {
                buttons.add(button);
            }
        }
        return buttons;
    }

    /**
     * The host calls until the player's screen lists count prizes, the newest waiting with its
     * claim timer for its numbers; the player marks the called numbers: a prize becomes claimable.
     */
    public static Button claimable(GeneratorActivity caller, PlayerTicketsActivity ticket, BingoTicket card, List<String> marks, int count) {
        while (ticket.getPrizes().size() < count) {
            call(caller, ticket);
        }
        waitFor("the prize rows", () -> claimButtons(ticket).size() >= count);
        boolean waiting = false;
        for (Button button : claimButtons(ticket)) {
            waiting |= button.getText().toString().matches("\\(\\d+s\\)") && !button.isEnabled();
        }
        // (a second prize may have cleared with the first one and been marked already)
        assertTrue(waiting || count > 1);
        GridView grid = grid(ticket, 0);
        List<String> picks = hostedGame().getPicks();
        for (String number : card.getNumbers()) {
            if (picks.contains(number) && !marks.contains(number)) {
                marks.add(number);
                grid.performItemClick(null, card.getNumbers().indexOf(number), 0);
            }
        }
        idle();
        for (Button button : claimButtons(ticket)) {
            if (button.isEnabled()) {
                assertTrue(button.getText().toString(), button.getText().toString().matches("Claim \\(\\d+s\\)"));
                return button;
            }
        }
        throw new AssertionError("no claimable prize");
    }

    public static String prizeName(Button claim) {
        return text((View) claim.getParent(), R.id.tv_reward).split("\n")[0];
    }

    /** The claim button of the prize whose text starts with text. */
    public static Button claim(Activity ticket, String text) {
        for (Button button : claimButtons(ticket)) {
            if (text((View) button.getParent(), R.id.tv_reward).startsWith(text)) {
                return button;
            }
        }
        throw new AssertionError(text);
    }

    /** The claims document's key of a prize: dividend id, separator, player id. */
    public static String claimKey(String prize, PlayerGame player) {
        for (WinningPattern pattern : WinningPattern.values()) {
            if (pattern.getName().equals(prize)) {
                return pattern.ordinal() + ClaimCodes.SEPARATOR.getValue() + player.getGameId();
            }
        }
        throw new AssertionError(prize);
    }

    /** The label of the prize's claim button. */
    public static String claimState(PlayerTicketsActivity ticket, String prize) {
        for (Button button : claimButtons(ticket)) {
            if (prizeName(button).equals(prize)) {
                return button.getText().toString();
            }
        }
        return "";
    }
}
