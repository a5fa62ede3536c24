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
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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
import com.valneto.sgbingo.Patterns.Pattern2;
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
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.regex.Matcher;

/**
 * The online game's screens as a host and a player use them, in one process (OnlineGameTest):
 * the app's start, taps, waiting for Firestore and background jobs, and reading the views.
 */
final class OnlineScreens {
    static final String[] NAMES = {"Asha", "Ravi", "Kiran", "Meena", "Vijay", "Latha"};
    static final ResultHandler<Void> NONE = new ResultHandler<Void>() {
        @Override
        public void onSuccess(Void result) {
        }

        @Override
        public void onError(AppException e) {
        }
    };

    private OnlineScreens() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (background jobs run meanwhile), at most 5 s. */
    static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 5000;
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

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    static HomeActivity home(Intent intent) {
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    static Intent launchIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** Lays the screen out in a tall window, so every row of its lists is a view. */
    static View layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 40000);
        return root;
    }

    static <T extends View> List<T> find(View root, Class<T> cls) {
        List<T> found = new ArrayList<>();
        if (cls.isInstance(root)) {
            found.add(cls.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), cls));
            }
        }
        return found;
    }

    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : find(root, TextView.class)) {
            if (view.getVisibility() == View.VISIBLE && view.getText().length() > 0) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** The row (list item) of a screen's list holding a text view that starts with text. */
    static View row(Activity activity, int listId, String text) {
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

    /** Answers Yes to the ticket screen's confirmation, after checking its question. */
    static void confirm(String question) {
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static MessagesActivity openChat(Activity screen) {
        layout(screen).findViewById(R.id.tv_messages).performClick();
        return open(MessagesActivity.class, started(screen));
    }

    static void send(MessagesActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_message)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        idle();
    }

    static List<String> chatLines(MessagesActivity chat) {
        return texts(layout(chat).findViewById(R.id.recyler_view));
    }

    /** The access panel shows the text and the button (null: no button); sending is off. */
    static void assertPanel(MessagesActivity chat, String text, String button) {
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
    static void signIn(boolean guest, int coins) {
        if (guest) {
            FirebaseAuth.getInstance().signInAnonymously();
        } else {
            String claims = "{\"sub\":\"" + UUID.randomUUID() + "\",\"name\":\"Asha Rao\"}";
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
    static String shareText;

    /**
     * The host's way: Home's Host tile, the players (named, two at first), the configuration
     * (ticket type, claim wait 30 s when asked), Create Game, the tickets shared from the Send
     * screen, and Let's Begin: through Home to the caller.
     */
    static GeneratorActivity hostGame(GameSettings.GameType type, int playerCount, boolean shortClaimWait) {
        return hostGame(type, playerCount, shortClaimWait, config -> { });
    }

    /** As above, with the configuration screen's further choices made by configure. */
    static GeneratorActivity hostGame(GameSettings.GameType type, int playerCount, boolean shortClaimWait, Consumer<BingoConfigActivity> configure) {
        HomeActivity home = home(launchIntent());
        CreatePlayersActivity send = sendTickets(home, type, playerCount, shortClaimWait, configure);
        send.findViewById(R.id.btn_begin).performClick();
        shadowOf(home).receiveResult(send.getIntent(), Activity.RESULT_OK, shadowOf(send).getResultIntent());
        return open(GeneratorActivity.class, started(home));
    }

    /** The host's way from this Home up to the Send screen, its tickets shared. */
    static CreatePlayersActivity sendTickets(HomeActivity home, GameSettings.GameType type, int playerCount, boolean shortClaimWait, Consumer<BingoConfigActivity> configure) {
        assertEquals("Host", ((TextView) home.findViewById(R.id.tv_start)).getText().toString());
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

    static GameConfig hostedGame() {
        return StoreIdRegistry.companion.getCurrentGame();
    }

    static List<PlayerGame> players(GameConfig game) {
        List<PlayerGame> players = new ArrayList<>();
        for (String key : game.getPlayerRecords()) {
            players.add(PlayerGame.Companion.decodeGame(key));
        }
        return players;
    }

    static PlayerGame player(GameConfig game, String name) {
        for (PlayerGame player : players(game)) {
            if (player.getPlayerName().equals(name)) {
                return player;
            }
        }
        throw new AssertionError(name);
    }

    /** The player opens the link the host's share text gives them, from Home. */
    static PlayerTicketsActivity join(String name) {
        Matcher link = java.util.regex.Pattern.compile(name + ": (\\S+)").matcher(shareText);
        assertTrue(shareText, link.find());
        HomeActivity home = home(new Intent(Intent.ACTION_VIEW, Uri.parse(link.group(1))));
        PlayerTicketsActivity ticket = open(PlayerTicketsActivity.class, started(home));
        waitFor("the player's game", () -> texts(layout(ticket).findViewById(R.id.toolbar)).contains(name));
        return ticket;
    }

    /** The result a call hands its handler (an error as the AppException). */
    @SuppressWarnings("unchecked")
    static <T> T result(Consumer<ResultHandler<T>> call) {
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

    static Game fetch(String gameId) {
        return result(handler -> new GameRepository().fetchGame(gameId, handler));
    }

    static Map<String, Object> claims(String gameId) {
        return result(handler -> new FirestoreProvider().fetchClaims(gameId, handler));
    }

    /** The host calls the next number; the player's screen takes it in. */
    static String call(GeneratorActivity caller, PlayerTicketsActivity ticket) {
        caller.pickNext();
        String pick = lastPick(caller);
        waitFor("pick " + pick, () -> ticket.getClaimIds().contains(pick));
        return pick;
    }

    static String lastPick(GeneratorActivity caller) {
        return ((TextView) caller.findViewById(R.id.tv_last_picked)).getText().toString();
    }

    static GridView ticketGrid(PlayerTicketsActivity ticket) {
        return find(layout(ticket).findViewById(R.id.rv_tickets), GridView.class).get(0);
    }

    /** Taps a number on the player's (only) ticket. */
    static void tap(PlayerTicketsActivity ticket, BingoTicket card, String number) {
        GridView grid = ticketGrid(ticket);
        int position = card.getNumbers().indexOf(number);
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    /** A marked cell is drawn in the theme's background colour on its foreground fill. */
    static boolean marked(PlayerTicketsActivity ticket, BingoTicket card, String number) {
        GridView grid = ticketGrid(ticket);
        View cell = grid.getAdapter().getView(card.getNumbers().indexOf(number), null, grid);
        TextView text = (TextView) cell.getTag(R.id.tv_number);
        return text.getCurrentTextColor() == ThemeManager.instance.getTheme().getBackgroundColor();
    }

    static List<Button> claimButtons(PlayerTicketsActivity ticket) {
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
    static Button claimable(GeneratorActivity caller, PlayerTicketsActivity ticket, BingoTicket card, List<String> marks, int count) {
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
        GridView grid = ticketGrid(ticket);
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

    static String prizeName(Button claim) {
        return ((TextView) ((View) claim.getParent()).findViewById(R.id.tv_reward)).getText().toString().split("\n")[0];
    }

    /** The claims document's key of a prize: dividend id, separator, player id. */
    static String claimKey(String prize, PlayerGame player) {
        for (Pattern2 pattern : Pattern2.values()) {
            if (pattern.getName().equals(prize)) {
                return pattern.ordinal() + ClaimCodes.SEPARATOR.getValue() + player.getGameId();
            }
        }
        throw new AssertionError(prize);
    }

    /** The label of the prize's claim button. */
    static String claimState(PlayerTicketsActivity ticket, String prize) {
        for (Button button : claimButtons(ticket)) {
            if (prizeName(button).equals(prize)) {
                return button.getText().toString();
            }
        }
        return "";
    }

    static String lastSpoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }
}
