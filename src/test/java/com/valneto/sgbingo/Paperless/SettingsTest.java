/*
 * Robolectric tests that drive the settings screens opened from Home and from a running caller,
 * checking shown rows, stored preferences, theme recolouring and audio choices. The helpers chain
 * screens: settingsFromHome clicks Home's settings icon, callerFrom resumes the stored game, and
 * settingsOf goes through the caller's options overlay and feeds its result back before opening
 * settings. clearStore runs around every test, so each test builds its own stored games and modes.
 * Tests that leave settings pause and stop its controller, then restart it so the screen refreshes
 * what changed meanwhile.
 */
package com.valneto.sgbingo.Paperless;

import static com.valneto.sgbingo.OnlineScreens.find;
import static com.valneto.sgbingo.OnlineScreens.home;
import static com.valneto.sgbingo.OnlineScreens.idle;
import static com.valneto.sgbingo.OnlineScreens.open;
import static com.valneto.sgbingo.OnlineScreens.started;
import static com.valneto.sgbingo.OnlineScreens.tap;
import static com.valneto.sgbingo.OnlineScreens.text;
import static com.valneto.sgbingo.OnlineScreens.toolbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valneto.sgbingo.CallerMode;
import com.valneto.sgbingo.ColorPalette;
import com.valneto.sgbingo.DisplayMode;
import com.valneto.sgbingo.GeneratorActivity;
import com.valneto.sgbingo.HomeActivity;
import com.valneto.sgbingo.Language;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.TextStyle;
import com.valneto.sgbingo.Theme;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;
import com.valneto.sgbingo.FinishedGames.FinishedGamesActivity;
import com.valneto.sgbingo.GameOptions.GameOptionsActivity;
import com.valneto.sgbingo.Paperless.Player.PlayerGame;
import com.valneto.sgbingo.Paperless.Ticket.BingoTicket;
import com.valneto.sgbingo.model.AppPreferences;
import com.valneto.sgbingo.model.BoardType;
import com.valneto.sgbingo.model.GameConfig;
import com.valneto.sgbingo.model.StoreIdRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/** Issue 9: game settings from Home and from a game, and the audio settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Stored settings and the theme outlive a test: each starts and ends with the defaults. */
    @Before
    @After
    public void clearStore() {
        // commit() writes synchronously, so the next read of any preference already sees the
        // defaults.
        AppPreferences.getPrefs().edit().clear().commit();
        // The theme singleton is not reset by clearing preferences, so it is rebuilt from the
        // now-default theme and ticket style; otherwise a theme picked in one test would colour
        // the next.
        ThemeManager.instance.setTheme(new ColorPalette(AppPreferences.accessor.getDefaultTheme(), AppPreferences.accessor.getTicketStyle()));
    }

    /**
     * Asserts the intent Home started targets the settings screen, then builds that screen from
     * the same intent so its extras arrive; setup() runs create through resume.
     */
    private static ActivityController<GameSettingsActivity> settingsFromHome(HomeActivity home) {
        home.findViewById(R.id.iv_settings).performClick();
        Intent request = started(home);
        assertEquals(GameSettingsActivity.class.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(GameSettingsActivity.class, request).setup();
    }

    /** Drags a seek bar to one end. */
    private static void slide(Activity activity, int id, boolean toEnd) {
        SeekBar bar = activity.findViewById(id);
        // Taps one pixel in from the chosen end at mid-height, which stays inside the bar's
        // bounds; the bar must already be laid out with a non-zero width.
        tap(bar, toEnd ? bar.getWidth() - 1 : 1, bar.getHeight() / 2f);
    }

    /** The highlighted button of a choice is drawn in the background colour on the text colour. */
    private static boolean chosen(Activity activity, int id) {
        // Compares against the current theme's background colour, so it reflects whatever theme
        // ThemeManager holds when called.
        return ((Button) activity.findViewById(id)).getCurrentTextColor() == ThemeManager.instance.getTheme().getBackgroundColor();
    }

    /** The caller Home opens on the stored game (Resume). */
    private static GeneratorActivity callerFrom(HomeActivity home) {
        // The start label reads "Resume" only when a game is stored, so a missing saved game fails
        // here rather than on a later screen.
        assertEquals("Resume", text(home, R.id.tv_start));
        home.findViewById(R.id.rl_start).performClick();
        return open(GeneratorActivity.class, started(home));
    }

    /** The caller's settings, through its options overlay. */
    private static GameSettingsActivity settingsOf(GeneratorActivity caller, int optionId) {
        caller.findViewById(R.id.btn_cb_settings).performClick();
        Intent request = started(caller);
        GameOptionsActivity options = open(GameOptionsActivity.class, request);
        options.findViewById(optionId).performClick();
        // The overlay's result must reach the caller before the next started() read, because the
        // caller opens settings only in answer to that result.
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, shadowOf(options).getResultIntent());
        return open(GameSettingsActivity.class, started(caller));
    }

    @Test
    public void homeSettingsShowTheirRowsAndSetTheCallerModeAndInterval() {
        // Starts from a fresh Home, so the caller mode is the Manual default and no finished games
        // exist.
        ActivityController<GameSettingsActivity> screen = settingsFromHome(home());
        GameSettingsActivity settings = screen.get();
        assertEquals("Settings", toolbar(settings, 0));
        for (int row : new int[]{R.id.rl_caller, R.id.rl_audio, R.id.rl_theme, R.id.rl_style, R.id.rl_help}) {
            assertEquals(View.VISIBLE, settings.findViewById(row).getVisibility());
        }
        // the board only from the caller; finished games only when some exist
        assertEquals(View.GONE, settings.findViewById(R.id.rl_board).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.rl_finished_games).getVisibility());
        assertEquals("Copyright © 2020. All rights reserved.", text(settings, R.id.tv_copyright));
        assertEquals("English", text(settings, R.id.tv_selected_audio));

        // Manual by default: no interval; Auto shows the offline interval choices (2..15 s)
        assertTrue(chosen(settings, R.id.btnCallerManual));
        // The seek bar is checked while Manual hides it, then reused after Auto shows it.
        SeekBar interval = settings.findViewById(R.id.sb_caller_interval);
        assertEquals(View.GONE, interval.getVisibility());
        settings.findViewById(R.id.btnCallerAuto).performClick();
        assertSame(CallerMode.Auto, AppPreferences.accessor.getCallerMode());
        assertTrue(chosen(settings, R.id.btnCallerAuto));
        // With nothing stored, the label shows the default interval of 8 s.
        assertEquals("Auto 8s", text(settings, R.id.btnCallerAuto));
        // A maximum of 6 gives seven positions; the leftmost one stores 2, as the next lines show.
        assertEquals(6, interval.getMax());
        slide(settings, R.id.sb_caller_interval, false);
        assertEquals(2, AppPreferences.accessor.getCallingIntervalValue());
        assertEquals("Auto 2s", text(settings, R.id.btnCallerAuto));
        settings.findViewById(R.id.btnCallerManual).performClick();
        assertSame(CallerMode.Manual, AppPreferences.accessor.getCallerMode());
        // Back in Manual, the Auto button drops its seconds suffix.
        assertEquals("Auto", text(settings, R.id.btnCallerAuto));

        // help opens; a finished game shows its row when the screen comes back
        settings.findViewById(R.id.rl_help).performClick();
        // Settings is paused and stopped as if help covered it, so the later restart makes it
        // reread the finished games.
        screen.pause().stop();
        SGHelpActivity help = open(SGHelpActivity.class, started(settings));
        assertEquals("Help", toolbar(help, 0));
        // The finished game is made while help is on top, so the row can only appear if settings
        // refreshes on return.
        StoreIdRegistry.companion.finishGame(StoreIdRegistry.companion.createGame(BoardType.T1to30));
        // The first image button in the toolbar is the back arrow, and clicking it finishes help.
        find(help.findViewById(R.id.toolbar), ImageButton.class).get(0).performClick();
        assertTrue(help.isFinishing());
        screen.restart().start().resume();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_finished_games).getVisibility());
        settings.findViewById(R.id.rl_finished_games).performClick();
        FinishedGamesActivity list = open(FinishedGamesActivity.class, started(settings));
        // Exactly one, since the store was cleared before the test and only one game was finished.
        assertEquals(1, list.getGameConfigs().size());
    }

    @Test
    public void manualIsRefusedInAnOnlineGame() {
        // Builds a hosted game: a game code plus two player records, each holding one encoded
        // ticket, with Auto stored before saving so the caller opens in Auto.
        GameConfig game = StoreIdRegistry.companion.createGame(BoardType.T1to90);
        game.setGameCode("settings-" + UUID.randomUUID());
        List<String> players = new ArrayList<>();
        for (String name : new String[]{"Asha", "Ravi"}) {
            PlayerGame player = new PlayerGame(name, Collections.singletonList(new BingoTicket("T1")));
            players.add(player.buildEncodedKey());
        }
        game.setPlayerRecords(new ArrayList<>(players));
        AppPreferences.accessor.setCallerMode(CallerMode.Auto);
        StoreIdRegistry.companion.saveGame(game);
        // Settings is reached through the caller's overlay option iv_es_settings, not from Home.
        GameSettingsActivity settings = settingsOf(callerFrom(home()), R.id.iv_es_settings);
        // a hosted game: no board row; the online interval choices (3..30 s)
        assertEquals(View.GONE, settings.findViewById(R.id.rl_board).getVisibility());
        // the caller hides the text style, and opening the themes again keeps it hidden
        settings.findViewById(R.id.rl_theme_header).performClick();
        // Two taps collapse and reopen the theme section; the style row must stay hidden after the
        // section redraws.
        settings.findViewById(R.id.rl_theme_header).performClick();
        assertEquals(View.GONE, settings.findViewById(R.id.rl_style).getVisibility());
        // Online uses a bar of nine positions whose right end stores 30 s.
        assertEquals(8, ((SeekBar) settings.findViewById(R.id.sb_caller_interval)).getMax());
        slide(settings, R.id.sb_caller_interval, true);
        assertEquals(30, AppPreferences.accessor.getOnCallItlValue());
        // The offline interval keeps its default of 8, so the online slide writes only the online
        // value.
        assertEquals(8, AppPreferences.accessor.getCallingIntervalValue());
        assertEquals("Auto 30s", text(settings, R.id.btnCallerAuto));

        settings.findViewById(R.id.btnCallerManual).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Alert", shadowOf(alert).getTitle().toString());
        assertEquals("Manual mode not available in online game.", shadowOf(alert).getMessage().toString());
        // After the refusal the mode stays Auto and its button stays highlighted.
        assertSame(CallerMode.Auto, AppPreferences.accessor.getCallerMode());
        assertTrue(chosen(settings, R.id.btnCallerAuto));
    }

    @Test
    public void aThemeRecoloursTheAppAndTheTextStyleIsKept() {
        HomeActivity home = home();
        GameSettingsActivity settings = settingsFromHome(home).get();
        RecyclerView strip = settings.findViewById(R.id.recyler_view);
        // Fourteen theme samples; tapping the centre of the second child picks WhiteBlack.
        assertEquals(14, strip.getAdapter().getItemCount());
        View second = strip.getChildAt(1);
        tap(strip, second.getLeft() + second.getWidth() / 2f, second.getTop() + second.getHeight() / 2f);
        // idle() runs the work posted by the tap before the stored theme is read.
        idle();
        assertSame(Theme.WhiteBlack, AppPreferences.accessor.getDefaultTheme().getIdentifier());
        ColorPalette white = ThemeManager.instance.getTheme();
        // Only the primary colour is compared, against a palette built from WhiteBlack with Bold,
        // the default text style checked further down.
        assertEquals(new ColorPalette(Theme.WhiteBlack.getColorTheme(), TextStyle.Bold).getPrimaryColor(), white.getPrimaryColor());
        assertEquals(white.getBackgroundColor(), ((ColorDrawable) settings.findViewById(R.id.rl_top_main).getBackground()).getColor());
        assertEquals(white.getTextColor(), ((TextView) settings.findViewById(R.id.tv_caller)).getCurrentTextColor());
        // Home took the theme-changed event
        assertEquals(white.getPrimaryColor(), ((ColorDrawable) home.findViewById(R.id.rl_top_main).getBackground()).getColor());
        assertEquals(white.getForegroundColor(), ((TextView) home.findViewById(R.id.tv_title)).getCurrentTextColor());

        // text style: the preview ticket with its marked numbers, and the theme samples' typeface
        assertEquals("Preview", ((TextView) find(settings.findViewById(R.id.playerTicketView), android.widget.EditText.class).get(0)).getText().toString());
        assertTrue(chosen(settings, R.id.btnBold));
        settings.findViewById(R.id.btnPlain).performClick();
        idle();
        assertSame(TextStyle.Plain, AppPreferences.accessor.getTicketStyle());
        assertTrue(chosen(settings, R.id.btnPlain));
        // After Plain, the theme strip's samples are redrawn with the regular font.
        TextView sample = strip.getChildAt(0).findViewById(R.id.tv_title);
        assertSame(ViewUtils.getRegularFont(), sample.getTypeface());
        GridView ticket = find(settings.findViewById(R.id.playerTicketView), GridView.class).get(0);
        // Walks the first 27 cells of the preview grid; each cell view keeps its number text view
        // as a tag under tv_number.
        int marked = 0;
        for (int i = 0; i < 27; i++) {
            TextView cell = (TextView) ticket.getAdapter().getView(i, null, ticket).getTag(R.id.tv_number);
            // A cell counts as marked when its number is drawn in the background colour of the
            // white theme picked above.
            marked += cell.getCurrentTextColor() == white.getBackgroundColor() ? 1 : 0;
        }
        assertTrue(marked >= 1 && marked <= 4);
    }

    @Test
    public void audioSettingsStoreEachChangeAndSpeakTheSample() {
        ActivityController<GameSettingsActivity> screen = settingsFromHome(home());
        GameSettingsActivity settings = screen.get();
        AudioManager audioManager = (AudioManager) settings.getSystemService(android.content.Context.AUDIO_SERVICE);
        // A mid-range volume is set first to show that opening the audio screen leaves it
        // unchanged.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        settings.findViewById(R.id.rl_audio).performClick();
        screen.pause().stop();
        AudioSettingsActivity audio = open(AudioSettingsActivity.class, started(settings));
        // opening the screen keeps a mid-range volume
        assertEquals(7, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The last TTS instance is the one the audio screen created, so its spoken list and
        // language track this screen.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertTrue(chosen(audio, R.id.btnEnglish));

        // a language the engine lacks is refused with a message
        audio.findViewById(R.id.btnTamil).performClick();
        assertEquals("Tamil voice is not available", ShadowToast.getTextOfLatestToast());
        assertSame(Language.English, AppPreferences.accessor.getAudioLanguage());
        assertTrue(tts.getSpokenTextList().isEmpty());

        // Registering hi-IN as available lets the Hindi choice go through and switch the engine's
        // locale.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("hi", "IN"));
        audio.findViewById(R.id.btnHindi).performClick();
        assertSame(Language.Hindi, AppPreferences.accessor.getAudioLanguage());
        assertTrue(chosen(audio, R.id.btnHindi));
        assertEquals(new Locale("hi", "IN"), tts.getCurrentLanguage());

        audio.findViewById(R.id.btnReadingDetailed).performClick();
        assertSame(DisplayMode.Detail, AppPreferences.accessor.getCallerStyle());
        assertTrue(chosen(audio, R.id.btnReadingDetailed));

        slide(audio, R.id.seekbar_volume, true);
        // The right end sets the music stream to its maximum.
        assertEquals(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The screen's volume keys act on the same music stream as the slider.
        assertEquals(AudioManager.STREAM_MUSIC, audio.getVolumeControlStream());
        // 0..100 maps onto 0.5..1.5
        slide(audio, R.id.seekbar_pitch, false);
        assertEquals(0.5f, AppPreferences.accessor.getCallerPitch(), 0.001f);
        // The right end of the rate bar maps to the top of the 0.5..1.5 range.
        slide(audio, R.id.seekbar_speech_rate, true);
        assertEquals(1.5f, AppPreferences.accessor.getCallerSpeechRate(), 0.001f);

        // Five utterances match the five accepted changes: Hindi, detailed reading, volume, pitch
        // and rate. Only the first, made before detailed reading was chosen, is the bare number.
        assertEquals(Arrays.asList("99", "9 9, 99", "9 9, 99", "9 9, 99", "9 9, 99"), tts.getSpokenTextList());
        // The sample label keeps the bare number even in detailed reading.
        assertEquals("99", text(audio, R.id.tv_sample));
        find(audio.findViewById(R.id.toolbar), ImageButton.class).get(0).performClick();
        assertTrue(audio.isFinishing());
        // Restarting settings after audio finishes makes it show the stored language, now Hindi.
        screen.restart().start().resume();
        assertEquals("Hindi", text(settings, R.id.tv_selected_audio));
    }
}
