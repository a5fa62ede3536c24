package com.valneto.sgbingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.valneto.sgbingo.Core.ActivityResultHolder;
import com.valneto.sgbingo.Core.AppEvent;
import com.valneto.sgbingo.Core.DataHolder;
import com.valneto.sgbingo.FinishedGames.FinishedGamesActivity;
import com.valneto.sgbingo.GameOptions.GameInfoActivity;
import com.valneto.sgbingo.GameOptions.GameOptionsActivity;
import com.valneto.sgbingo.Generator.GameEndWaitingActivity;
import com.valneto.sgbingo.Paperless.CreateTickets.CreatePlayersActivity;
import com.valneto.sgbingo.Paperless.CreateTickets.GameResultActivity;
import com.valneto.sgbingo.Paperless.GameSettingsActivity;
import com.valneto.sgbingo.Paperless.Player.PlayerGame;
import com.valneto.sgbingo.Paperless.Ticket.BingoTicket;
import com.valneto.sgbingo.Patterns.Pattern2;
import com.valneto.sgbingo.model.AppPreferences;
import com.valneto.sgbingo.model.BoardType;
import com.valneto.sgbingo.model.GameConfig;
import com.valneto.sgbingo.model.GameSettings;
import com.valneto.sgbingo.model.StoreIdRegistry;
import com.valneto.sgbingo.model.StoreType;
import com.valneto.sgbingo.model.SoundPlayer;
import com.valneto.sgbingo.model.TtsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/** The number caller and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class GeneratorActivityTest {

    @org.junit.Before
    public void clearStore() {
        AppPreferences.getPrefs().edit().clear().commit();
    }

    private Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private GeneratorActivity open(GameConfig game, boolean readOnly) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GeneratorActivity.GeneratorParams params = new GeneratorActivity.GeneratorParams(game);
        params.setReadOnly(readOnly);
        GeneratorActivity.Companion.start(host, params);
        return Robolectric.buildActivity(GeneratorActivity.class, started(host)).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    /** Picks an option on the overlay the caller opened and hands its result back. */
    private void choose(GeneratorActivity caller, int optionId) {
        caller.findViewById(R.id.btn_cb_settings).performClick();
        Intent request = started(caller);
        GameOptionsActivity options = Robolectric.buildActivity(GameOptionsActivity.class, request).setup().get();
        options.findViewById(optionId).performClick();
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, shadowOf(options).getResultIntent());
    }

    private GameConfig hostedGame() {
        PlayerGame host = new PlayerGame("Asha", Arrays.asList(new BingoTicket("T1")));
        host.setGameId("1111");
        PlayerGame guest = new PlayerGame("Ravi", Arrays.asList(new BingoTicket("T1")));
        guest.setGameId("2222");
        GameConfig game = StoreIdRegistry.companion.createGame(BoardType.T1to90);
        game.setGameName("Friday");
        game.setHostId("1111");
        game.setPatterns(new ArrayList<>(Arrays.asList(Pattern2.Fullhouse, Pattern2.Topline)));
        game.setPlayerRecords(new ArrayList<>(Arrays.asList(host.buildEncodedKey(), guest.buildEncodedKey())));
        return game;
    }

    @Test
    public void manualModeCallsEachNumberOnceUntilTheBoardIsUsedUp() {
        AppPreferences.accessor.setCallerMode(CallerMode.Manual);
        GameConfig game = StoreIdRegistry.companion.createGame(BoardType.T1to30);
        GeneratorActivity caller = open(game, false);
        Button next = caller.findViewById(R.id.btn_start);
        for (int i = 0; i < 30; i++) {
            next.performClick();
        }
        assertEquals(new HashSet<>(BoardType.T1to30.getTambolaNumbers()), new HashSet<>(game.getPicks()));
        assertEquals(30, game.getPicks().size());
        String last = game.getPicks().get(29);
        assertEquals(last, ((TextView) caller.findViewById(R.id.tv_last_picked)).getText().toString());
        assertEquals(last, spoken());
        RecyclerView strip = caller.findViewById(R.id.rv_last_picks);
        assertEquals(30, strip.getAdapter().getItemCount());
        idle();
        assertEquals(last, ((TextView) strip.getChildAt(0).findViewById(R.id.tv_value)).getText().toString());
        assertEquals(30, ((RecyclerView) caller.findViewById(R.id.gv_gameboard)).getAdapter().getItemCount());

        // the end of the board: no number left, the game is finished
        next.performClick();
        assertEquals(30, game.getPicks().size());
        assertEquals("This game has ended.", ShadowToast.getTextOfLatestToast());
        assertNull(StoreIdRegistry.companion.getCurrentGame());
        assertEquals(1, StoreIdRegistry.companion.getFinishedGames().size());
    }

    @Test
    public void eachPickIsSpokenInTheStoredLanguageAndReadingStyle() {
        AppPreferences.accessor.setCallerMode(CallerMode.Manual);
        AppPreferences.accessor.setAudioLanguage(Language.Hindi);
        AppPreferences.accessor.setCallerStyle(DisplayMode.Detail);
        GameConfig game = StoreIdRegistry.companion.createGame(BoardType.T1to90);
        game.getPicks().addAll(BoardType.T1to90.getTambolaNumbers().subList(0, 89));
        GeneratorActivity caller = open(game, false);
        caller.findViewById(R.id.btn_start).performClick();
        assertEquals("9 0, 90", spoken());
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(new java.util.Locale("hi", "IN"), tts.getCurrentLanguage());
        assertEquals("5", TtsManager.readout("5"));
    }

    @Test
    public void autoModeCallsAtTheIntervalAndPauses() throws InterruptedException {
        AppPreferences.accessor.setCallerMode(CallerMode.Auto);
        AppPreferences.accessor.setCallingIntervalValue(2);
        GameConfig game = StoreIdRegistry.companion.createGame(BoardType.T1to30);
        GeneratorActivity caller = open(game, false);
        Button auto = caller.findViewById(R.id.btn_auto_start);
        assertEquals(android.view.View.GONE, caller.findViewById(R.id.btn_start).getVisibility());
        long t0 = System.currentTimeMillis();
        auto.performClick();
        assertEquals("Pause", auto.getText().toString());
        while (game.getPicks().size() < 2 && System.currentTimeMillis() - t0 < 20000) {
            Thread.sleep(50);
            idle();
        }
        // the first call comes at once, the second one interval later
        assertTrue(game.getPicks().size() >= 2);
        assertTrue(System.currentTimeMillis() - t0 >= 1900);
        auto.performClick();
        assertEquals("Start", auto.getText().toString());
        idle();
        int paused = game.getPicks().size();
        Thread.sleep(2500);
        idle();
        assertEquals(paused, game.getPicks().size());
    }

    @Test
    public void resumeReopensTheStoredGameWithItsPicks() {
        GameConfig game = StoreIdRegistry.companion.createGame(BoardType.T1to75);
        game.getPicks().addAll(Arrays.asList("12", "40", "7"));
        StoreIdRegistry.companion.saveGame(game);
        GeneratorActivity caller = open(StoreIdRegistry.companion.getCurrentGame(), false);
        assertEquals("7", ((TextView) caller.findViewById(R.id.tv_last_picked)).getText().toString());
        assertEquals(75, ((RecyclerView) caller.findViewById(R.id.gv_gameboard)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) caller.findViewById(R.id.rv_last_picks)).getAdapter().getItemCount());
    }

    @Test
    public void aReadOnlyGameRefusesPicks() {
        AppPreferences.accessor.setCallerMode(CallerMode.Manual);
        GameConfig game = StoreIdRegistry.companion.createGame(BoardType.T1to90);
        game.getPicks().add("5");
        GeneratorActivity caller = open(game, true);
        caller.findViewById(R.id.btn_start).performClick();
        assertEquals(Arrays.asList("5"), game.getPicks());
        assertEquals("This game has ended.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newGameAndChangeBoardGoBackToHome() {
        GameConfig game = StoreIdRegistry.companion.createGame(BoardType.T1to75);
        GeneratorActivity caller = open(game, false);
        choose(caller, R.id.tv_new_game);
        assertTrue(caller.isFinishing());
        GeneratorActivity.OutData out = (GeneratorActivity.OutData) ActivityResultHolder.Companion.dataFromIntent(shadowOf(caller).getResultIntent());
        assertEquals(StoreType.Caller, out.getStoreType());
        assertEquals(BoardType.T1to75, out.getBoardType());

        // change board: the settings' confirmed board change ends this game
        caller = open(game, false);
        choose(caller, R.id.tv_change_board);
        Intent settings = started(caller);
        assertEquals(GameSettingsActivity.class.getName(), settings.getComponent().getClassName());
        GameSettingsActivity.InData inData = (GameSettingsActivity.InData) DataHolder.Companion.fromIntent(settings).getData();
        assertTrue(inData.isBoardVisible());
        inData.getGame().setBoardType(BoardType.TAtoZ0to9);
        shadowOf(caller).receiveResult(settings, Activity.RESULT_OK, new Intent());
        out = (GeneratorActivity.OutData) ActivityResultHolder.Companion.dataFromIntent(shadowOf(caller).getResultIntent());
        assertEquals(BoardType.TAtoZ0to9, out.getBoardType());
        assertEquals(BoardType.T1to75, game.getBoardType());

        // Home leaves the game stored for Resume
        game.getPicks().add("3");
        caller = open(game, false);
        choose(caller, R.id.tv_home);
        out = (GeneratorActivity.OutData) ActivityResultHolder.Companion.dataFromIntent(shadowOf(caller).getResultIntent());
        assertNull(out.getStoreType());
    }

    @Test
    public void hostedGameOffersInfoPlayersAndWinners() {
        GameConfig game = hostedGame();
        game.getPicks().addAll(BoardType.T1to90.getTambolaNumbers());
        GeneratorActivity caller = open(game, false);

        choose(caller, R.id.iv_es_info);
        Intent info = started(caller);
        GameInfoActivity infoScreen = Robolectric.buildActivity(GameInfoActivity.class, info).setup().get();
        assertEquals("2 Players:", ((TextView) infoScreen.findViewById(R.id.tv_players)).getText().toString());
        assertEquals("1. Asha - Host\n2. Ravi - 2222", ((TextView) infoScreen.findViewById(R.id.tv_players_info)).getText().toString());
        assertEquals("- Full House\n- Top Line", ((TextView) infoScreen.findViewById(R.id.tv_dividends_info)).getText().toString());

        choose(caller, R.id.iv_es_players);
        assertEquals(CreatePlayersActivity.class.getName(), started(caller).getComponent().getClassName());

        choose(caller, R.id.tv_winners);
        Intent winners = started(caller);
        assertEquals(GameResultActivity.class.getName(), winners.getComponent().getClassName());
        GameResultActivity.GameResultData data = (GameResultActivity.GameResultData) DataHolder.Companion.fromIntent(winners).getData();
        assertEquals(2, data.getResults().size());
    }

    @Test
    public void onlineGamePublishesPicksAndEndsThroughTheWaitingScreen() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        HashMap<String, Object> doc = new HashMap<>();
        doc.put("status", 0L);
        db.collection("games").document("g1").set(doc);
        idle();
        GameConfig game = hostedGame();
        game.setGameCode("g1");
        game.setClaimWaitOption(GameSettings.ClaimWaitOption.Sec30);
        List<String> numbers = BoardType.T1to90.getTambolaNumbers();
        game.getPicks().addAll(numbers.subList(0, 89));
        GeneratorActivity caller = open(game, false);
        assertEquals(android.view.View.VISIBLE, caller.findViewById(R.id.btn_auto_start).getVisibility());
        caller.findViewById(R.id.btn_auto_start).performClick();
        long deadline = System.currentTimeMillis() + 3000;
        while (game.getPicks().size() < 90 && System.currentTimeMillis() < deadline) {
            idle();
        }
        idle();
        assertEquals(90, game.getPicks().size());
        Task<DocumentSnapshot> read = db.collection("games").document("g1").get();
        idle();
        assertEquals(90, ((List<?>) read.getResult().get("picks")).size());
        assertEquals(GameSettings.GameStatus.WaitForClaims.getValue(), read.getResult().get("status"));
        assertEquals(GameEndWaitingActivity.class.getName(), started(caller).getComponent().getClassName());

        HashMap<String, Object> end = new HashMap<>();
        end.put("gameID", "g1");
        AppEvent.EventType.ProcessEndOnlineGame.post(end);
        idle();
        read = db.collection("games").document("g1").get();
        idle();
        assertEquals(GameSettings.GameStatus.Finished.getValue(), read.getResult().get("status"));
        assertNotNull(read.getResult().get("winners"));
    }

    @Test
    public void finishedGamesListNewestFirstOpenReadOnlyAndClear() {
        GameConfig older = StoreIdRegistry.companion.createGame(BoardType.T1to30);
        older.setCreatedTime(1000L);
        older.getPicks().add("4");
        StoreIdRegistry.companion.finishGame(older);
        GameConfig newer = StoreIdRegistry.companion.createGame(BoardType.T1to90);
        newer.setCreatedTime(2000L);
        StoreIdRegistry.companion.finishGame(newer);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FinishedGamesActivity.LAUNCHER.start(host, new FinishedGamesActivity.InData());
        FinishedGamesActivity list = Robolectric.buildActivity(FinishedGamesActivity.class, started(host)).setup().get();
        assertEquals(2000L, list.getGameConfigs().get(0).getCreatedTime());

        list.openGame(list.getGameConfigs().get(1));
        GeneratorActivity caller = Robolectric.buildActivity(GeneratorActivity.class, started(list)).setup().get();
        caller.findViewById(R.id.btn_start).performClick();
        assertEquals("This game has ended.", ShadowToast.getTextOfLatestToast());

        list.findViewById(R.id.btn_clear).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Clear Data", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(StoreIdRegistry.companion.getFinishedGames().isEmpty());
    }

    @Test
    public void waitingScreenCountsDownAndReturnsWhenTheGameEnds() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GameEndWaitingActivity.launcher.start(host, new GameEndWaitingActivity.GameEndInData("g7", GameSettings.ClaimWaitOption.Sec30));
        GameEndWaitingActivity waiting = Robolectric.buildActivity(GameEndWaitingActivity.class, started(host)).setup().get();
        idle();
        // claim wait 30 s + 5 s, counting down
        int seconds = Integer.parseInt(((TextView) waiting.findViewById(R.id.tv_countdown)).getText().toString());
        assertTrue(seconds > 25 && seconds <= 35);
        HashMap<String, Object> end = new HashMap<>();
        end.put("gameID", "g7");
        AppEvent.EventType.GameWaitingFinished.post(end);
        idle();
        assertTrue(waiting.isFinishing());
        GameEndWaitingActivity.GameEndOutData out = (GameEndWaitingActivity.GameEndOutData) ActivityResultHolder.Companion.dataFromIntent(shadowOf(waiting).getResultIntent());
        assertTrue(out.isClaimed());
    }

    @Test
    public void soundPlayerPlaysItsEffects() throws Exception {
        SoundPlayer player = new SoundPlayer(Robolectric.buildActivity(Activity.class).setup().get());
        player.playSound(SoundPlayer.SoundEffect.Lock);
        java.lang.reflect.Field pool = SoundPlayer.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        assertTrue(shadowOf((android.media.SoundPool) pool.get(player)).wasResourcePlayed(R.raw.lock));
    }

    @Test
    public void gameBoardMarksThePicksAndTheLatestOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.valneto.sgbingo.Paperless.GameBoard.GameBoardView board = new com.valneto.sgbingo.Paperless.GameBoard.GameBoardView(activity);
        activity.setContentView(board);
        board.setDataItem(new com.valneto.sgbingo.Paperless.PlayerTickets.viewholder.GameBoardHolder.GameBoardItem(
                BoardType.T1to30.getTambolaNumbers(), Arrays.asList("3", "17", "9")));
        idle();
        RecyclerView grid = board.findViewById(R.id.gv_gameboard);
        assertEquals(30, grid.getAdapter().getItemCount());
        TextView first = grid.getChildAt(2).findViewById(R.id.tv_number);
        assertEquals("3", first.getText().toString());
        assertEquals(android.view.View.INVISIBLE, grid.getChildAt(2).findViewById(R.id.tv_dot).getVisibility());
        assertEquals(android.view.View.VISIBLE, grid.getChildAt(8).findViewById(R.id.tv_dot).getVisibility());
    }
}
