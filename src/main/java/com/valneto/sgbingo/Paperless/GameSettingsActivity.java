/*
 * Builds the settings screen where the player picks caller mode and interval, board type, audio
 * language, colour theme and ticket text style, and can open the finished games and help screens.
 * onCreate first reads InData from the launching intent in initAdapter, then sets up the toolbar,
 * then bindViews finds the views, wires their listeners and ends with applyColors. Choices are
 * written straight to AppPreferences.accessor. Theme and style changes then go through
 * saveSettings, which rebuilds the ThemeManager palette and recolours every row. The InData flags
 * decide which rows are shown, and the online flag switches which interval preferences are read
 * and written.
 */
package com.valneto.sgbingo.Paperless;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valneto.sgbingo.CallerMode;
import com.valneto.sgbingo.ColorPalette;
import com.valneto.sgbingo.Core.ActivityNavigator;
import com.valneto.sgbingo.Core.BaseInData;
import com.valneto.sgbingo.Core.BaseOutData;
import com.valneto.sgbingo.Core.DataHolder;
import com.valneto.sgbingo.Core.ItemClickListener;
import com.valneto.sgbingo.Core.Logger;
import com.valneto.sgbingo.Core.RecyclerClickListener;
import com.valneto.sgbingo.Core.SGToolbar;
import com.valneto.sgbingo.Core.SpacingDecoration;
import com.valneto.sgbingo.FinishedGames.FinishedGamesActivity;
import com.valneto.sgbingo.Paperless.Player.PlayerGame;
import com.valneto.sgbingo.Paperless.Player.PlayerTicketView;
import com.valneto.sgbingo.Paperless.Ticket.BingoTicket;
import com.valneto.sgbingo.Paperless.Ticket.TicketView;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.Theme;
import com.valneto.sgbingo.TextStyle;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;
import com.valneto.sgbingo.model.AppPreferences;
import com.valneto.sgbingo.model.BoardType;
import com.valneto.sgbingo.model.GameConfig;
import com.valneto.sgbingo.model.MessageDisplay;
import com.valneto.sgbingo.model.Screen;
import com.valneto.sgbingo.model.StoreIdRegistry;
import com.valneto.sgbingo.model.StoreType;
import com.valneto.sgbingo.themes.adapter.ThemeAdapter;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.random.Random;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Opened through Companion.launch and closed through returnResult, which hands the result back
 * through the DataHolder that came with the launching intent.
 */
public final class GameSettingsActivity extends AppCompatActivity {
    public static final Companion Companion = new Companion();
    /**
     * Starts true, so the theme list and style row are open on first show; the theme header row
     * flips it and updateThemeSection redraws the section.
     */
    private boolean themeExpanded = true;
    /**
     * Filled once in initAdapter and given to the adapter, so a clicked item's position indexes
     * straight into this list.
     */
    private ArrayList<Theme> colorThemes = new ArrayList<>();

    /**
     * Screen input: mode and game are fixed when built, while the six flags start false, so each
     * optional row stays hidden unless the launcher sets its flag before launch.
     */
    public static final class InData extends BaseInData {
        private final StoreType mode;
        private final GameConfig game;
        /**
         * When set, the caller row always shows as Auto, Manual is refused, and the interval comes
         * from the online preference pair instead of the offline one.
         */
        private boolean online;
        private boolean callerVisible;
        private boolean boardVisible;
        private boolean styleVisible;
        private boolean finishedGamesVisible;
        private boolean helpVisible;

        /**
         * game may be null; updateBoardButtons and the board listener both check for that before
         * using it.
         */
        public InData(StoreType mode, GameConfig game) {
            this.mode = mode;
            this.game = game;
        }

        public final StoreType getMode() {
            return mode;
        }

        public final GameConfig getGame() {
            return game;
        }

        public final boolean isOnline() { return online; }
        public final void setOnline(boolean online) { this.online = online; }
        public final boolean isCallerVisible() { return callerVisible; }
        public final void setCallerVisible(boolean callerVisible) { this.callerVisible = callerVisible; }
        public final boolean isBoardVisible() { return boardVisible; }
        public final void setBoardVisible(boolean boardVisible) { this.boardVisible = boardVisible; }
        public final boolean isStyleVisible() { return styleVisible; }
        public final void setStyleVisible(boolean styleVisible) { this.styleVisible = styleVisible; }
        public final boolean isFinishedGamesVisible() { return finishedGamesVisible; }
        public final void setFinishedGamesVisible(boolean finishedGamesVisible) { this.finishedGamesVisible = finishedGamesVisible; }
        public final boolean isHelpVisible() { return helpVisible; }
        public final void setHelpVisible(boolean helpVisible) { this.helpVisible = helpVisible; }

        public static final class Companion {
            private Companion() {}
        }
    }

    /**
     * Carries only a result code; exitWithDefault fills it with the empty result code.
     */
    public static final class OutData extends BaseOutData {


        public OutData(int resultCode)   {
            super(resultCode);


        }

        public static final class Companion   {

            private Companion()   {
            }
        }
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Passes the InData together with the ordinal of Screen.GameSettings to ActivityNavigator,
         * which starts this activity.
         */
        public final void launch(Activity fromActivity, InData aInData) {
            new ActivityNavigator(fromActivity).navigate(aInData, GameSettingsActivity.class, Screen.GameSettings.ordinal());
        }
    }

    private SGToolbar toolbar;
    private RelativeLayout rootLayout;
    /**
     * Kept from initAdapter so returnResult can answer through the same holder the screen was
     * launched with.
     */
    private DataHolder<InData> dataHolder;
    /**
     * Set only when the intent carried an InData; bindViews and the update methods read it without
     * a null check.
     */
    private InData inputData;

    private RelativeLayout callerRow;
    private TextView callerLabel;
    private Button callerAutoButton;
    private Button callerManualButton;
    private AppCompatSeekBar callerIntervalSeek;
    private RelativeLayout boardRow;
    private TextView boardLabel;
    private Button board1to90Button;
    private Button board1to75Button;
    private Button board1to30Button;
    private Button boardAtoZButton;
    private RelativeLayout audioRow;
    private TextView audioLabel;
    private TextView selectedAudioText;
    private ImageView audioArrow;
    private RelativeLayout themeRow;
    private RelativeLayout themeHeaderRow;
    private TextView themeLabel;
    private ImageView themeArrow;
    private RecyclerView themeRecyclerView;
    private RelativeLayout styleRow;
    private TextView styleLabel;
    private Button plainButton;
    private Button boldButton;
    private PlayerTicketView ticketPreview;

    private RelativeLayout finishedGamesRow;
    private TextView finishedGamesLabel;
    private ImageView finishedGamesArrow;
    private RelativeLayout helpRow;
    private TextView helpLabel;
    private ImageView helpArrow;
    private TextView copyrightLabel;

    private ThemeAdapter adapter;
    /**
     * Converted from 8 dp once, when the activity object is built, and used for every rounded
     * button background in highlightSelected.
     */
    private final float cornerRadius = ViewUtils.dpToPx(8);

    public final void setThemeExpanded(boolean expanded)   {
        themeExpanded = expanded;
    }

    public final boolean isThemeExpanded() {
        return themeExpanded;
    }

    /**
     * Builds a navigator on this activity and lets it finish the screen with outData sent back
     * through dataHolder.
     */
    public final void returnResult(OutData outData)   {
        ActivityNavigator navigator = new ActivityNavigator(this);
        navigator.finishWithResult(dataHolder, outData);
    }

    /**
     * While the toolbar shows its progress indicator, every touch is reported as consumed, so no
     * button or row reacts until the progress ends.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)   {
        if (toolbar.getShowProgress())
            return true;

        return super.dispatchTouchEvent(ev);
    }

    public final void exitWithDefault()   {
        returnResult(new OutData(BaseOutData.EmptyResults.getEmptyResultCode()));
    }



    /**
     * The order matters: initAdapter must run before bindViews, because bindViews reads inputData
     * and attaches the adapter that initAdapter creates.
     */
    @Override
    protected void onCreate(Bundle bundle)   {
        super.onCreate(bundle);
        setContentView(R.layout.activity_game_settings);
        Logger.log("GSA: ALC", "onCreate");
        initAdapter();
        // If initAdapter fell back to exitWithDefault and the activity is finishing, this stops
        // before toolbar and view setup, which depend on inputData.
        if (isFinishing()) {
            return;
        }
        setupToolbar();
        bindViews();
    }

    /**
     * Only the left toolbar button gets a handler, and it leaves through exitWithDefault with the
     * empty result.
     */
    private final void setupToolbar()   {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The left button closes the screen with the empty result.
        toolbar.setLeftButtonVisibility(View.VISIBLE);
        // SGToolbar takes a Kotlin Function1, so this local class adapts the callback and returns
        // Unit.INSTANCE as that type requires.
        final class LeftButtonHandler implements Function1<View, Unit>   {
            @Override
            public Unit invoke(View view)   {
                exitWithDefault();
                return Unit.INSTANCE;
            }
        }

        toolbar.setLeftButtonOnClickListener(new LeftButtonHandler());
        toolbar.setTitle("Settings");
        toolbar.setSubTitle("");
    }

    /**
     * Unpacks the DataHolder from the intent and keeps it and its InData only when both are
     * present; otherwise it exits with the empty result. It then builds the theme list and its
     * adapter either way.
     */
    private final void initAdapter()   {
        DataHolder holder = DataHolder.Companion.fromIntent(getIntent());
        InData inData = holder != null ? (InData)holder.getData() : null;
        if (holder != null && inData != null) {
            dataHolder = holder;
            inputData = inData;
        } else {
            exitWithDefault();
        }
        // Fourteen themes in display order; the click handler depends on this order matching the
        // adapter's positions.
        ArrayList list = CollectionsKt.arrayListOf(new Theme[] { Theme.BlackWhite, Theme.WhiteBlack, Theme.BlackGray, Theme.AppleLightBlack, Theme.NewLightDark, Theme.GrayAppleLight, Theme.BlueGrayGray, Theme.BlueGrayGray2, Theme.EbonyPewter, Theme.TerrariumGray, Theme.EclipseSoyabean, Theme.AdobeBlueLight, Theme.RedRoseChampagne, Theme.AppleLightBrown });
        colorThemes.addAll(list);
        // The adapter reads the saved ticket style through TextStyleProvider, so its swatches
        // follow the current text style.
        adapter = new ThemeAdapter(this, colorThemes, new TextStyleProvider());
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the current palette from ThemeManager for every view each time it runs, so it can
     * simply be called again after any change. It also redraws the caller, board and style button
     * highlights, whose colours come from the same palette. It runs at the end of bindViews and
     * from saveSettings.
     */
    public final void applyColors()   {
        rootLayout.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        toolbar.applyTheme();
        callerRow.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        callerLabel.setTextColor(ThemeManager.instance.getTheme().getTextColor());
        // Redraws the caller buttons and seek bar tint, which depend on the palette as well as on
        // the saved mode.
        updateCallerUi();

        boardRow.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        boardLabel.setTextColor(ThemeManager.instance.getTheme().getTextColor());
        updateBoardButtons();

        audioRow.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        audioLabel.setTextColor(ThemeManager.instance.getTheme().getTextColor());
        selectedAudioText.setTextColor(ThemeManager.instance.getTheme().getTextColor());
        audioArrow.setColorFilter(ThemeManager.instance.getTheme().getTextColor());

        themeRow.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        themeHeaderRow.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        themeLabel.setTextColor(ThemeManager.instance.getTheme().getTextColor());
        themeArrow.setColorFilter(ThemeManager.instance.getTheme().getTextColor());
        // Also sets the style row's visibility from the expanded state and InData's style flag.
        updateThemeSection();
        themeRecyclerView.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());

        styleRow.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        styleLabel.setTextColor(ThemeManager.instance.getTheme().getTextColor());
        updateStyleButtons();
        ticketPreview.applyTheme();

        finishedGamesRow.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        finishedGamesLabel.setTextColor(ThemeManager.instance.getTheme().getTextColor());
        finishedGamesArrow.setColorFilter(ThemeManager.instance.getTheme().getTextColor());

        helpRow.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        helpLabel.setTextColor(ThemeManager.instance.getTheme().getTextColor());
        helpArrow.setColorFilter(ThemeManager.instance.getTheme().getTextColor());
        copyrightLabel.setTextColor(ThemeManager.instance.getTheme().getTextColor());

        // Keeps the status bar the same colour as the screen background.
        ActivityNavigator.Companion.setStatusBarColor(this, ThemeManager.instance.getTheme().getBackgroundColor());
    }

    @Override
    protected void onDestroy()   {
        super.onDestroy();
        Logger.log("GSA: ALC", "onDestroy");
    }

    /**
     * Re-reads the audio language and the finished games state each time the screen comes back to
     * the front, for example after returning from the audio settings screen opened here.
     */
    @Override
    protected void onResume()   {
        super.onResume();
        selectedAudioText.setText(AppPreferences.accessor.getAudioLanguage().getEnglishName());
        updateFinishedGamesVisibility();
    }

    /**
     * Finds every view, sets fonts, wires all listeners, sets each row's visibility from InData
     * and finishes with applyColors. It needs inputData and adapter from initAdapter.
     */
    public final void bindViews()   {
        rootLayout = findViewById(R.id.rl_top_main);
        callerRow = findViewById(R.id.rl_caller);
        callerLabel = findViewById(R.id.tv_caller);
        callerAutoButton = findViewById(R.id.btnCallerAuto);
        callerManualButton = findViewById(R.id.btnCallerManual);
        callerIntervalSeek = findViewById(R.id.sb_caller_interval);
        boardRow = findViewById(R.id.rl_board);
        boardLabel = findViewById(R.id.tv_board);
        board1to90Button = findViewById(R.id.btn1to90);
        board1to75Button = findViewById(R.id.btn1to75);
        board1to30Button = findViewById(R.id.btn1to30);
        boardAtoZButton = findViewById(R.id.btnAtoZ);
        audioRow = findViewById(R.id.rl_audio);
        audioLabel = findViewById(R.id.tv_audio);
        selectedAudioText = findViewById(R.id.tv_selected_audio);
        audioArrow = findViewById(R.id.iv_arrow);
        themeRow = findViewById(R.id.rl_theme);
        themeHeaderRow = findViewById(R.id.rl_theme_header);
        themeLabel = findViewById(R.id.tv_theme);
        themeArrow = findViewById(R.id.iv_theme_arrow);
        themeRecyclerView = findViewById(R.id.recyler_view);
        styleRow = findViewById(R.id.rl_style);
        styleLabel = findViewById(R.id.tv_style);
        plainButton = findViewById(R.id.btnPlain);
        boldButton = findViewById(R.id.btnBold);
        ticketPreview = findViewById(R.id.playerTicketView);
        finishedGamesRow = findViewById(R.id.rl_finished_games);
        finishedGamesLabel = findViewById(R.id.tv_finished_games);
        finishedGamesArrow = findViewById(R.id.iv_fg_arrow);
        helpRow = findViewById(R.id.rl_help);
        helpLabel = findViewById(R.id.tv_help);
        helpArrow = findViewById(R.id.iv_help_arrow);
        copyrightLabel = findViewById(R.id.tv_copyright);
        Typeface boldFont = ViewUtils.getBoldFont();
        Typeface regularFont = ViewUtils.getRegularFont();
        callerLabel.setTypeface(boldFont);
        audioLabel.setTypeface(boldFont);
        boardLabel.setTypeface(boldFont);
        themeLabel.setTypeface(boldFont);
        styleLabel.setTypeface(boldFont);
        finishedGamesLabel.setTypeface(boldFont);
        helpLabel.setTypeface(boldFont);
        copyrightLabel.setTypeface(regularFont);
        callerAutoButton.setTypeface(regularFont);
        callerManualButton.setTypeface(regularFont);
        board1to90Button.setTypeface(regularFont);
        board1to75Button.setTypeface(regularFont);
        board1to30Button.setTypeface(regularFont);
        boardAtoZButton.setTypeface(regularFont);
        plainButton.setTypeface(regularFont);
        boldButton.setTypeface(regularFont);
        // The themes scroll sideways in a single row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        themeRecyclerView.setLayoutManager(layoutManager);
        themeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        themeRecyclerView.setAdapter(adapter);
        // A tap on a theme saves that theme's colour theme as the default, then saveSettings
        // rebuilds the palette and recolours the screen. Long presses do nothing.
        themeRecyclerView.addOnItemTouchListener(new RecyclerClickListener(this, themeRecyclerView, new ItemClickListener(){

            @Override
            public void onItemClick(View view, int position) {
                Theme theme = getColorThemes().get(position);
                AppPreferences.accessor.setDefaultTheme(theme.getColorTheme());
                saveSettings();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        // Puts 12 dp of spacing between theme items.
        themeRecyclerView.addItemDecoration(new SpacingDecoration(ViewUtils.dpToPx(12)));
        audioRow.setClickable(true);
        audioRow.setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                // Opens audio settings with fresh input; onResume re-reads the chosen language
                // when this screen is shown again.
                AudioSettingsActivity.Companion.start(GameSettingsActivity.this, new AudioSettingsActivity.AudioInData());
            }
        });

        finishedGamesRow.setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                FinishedGamesActivity.LAUNCHER.start(GameSettingsActivity.this, new FinishedGamesActivity.InData());
            }
        });

        helpRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SGHelpActivity.launcher.launch(GameSettingsActivity.this, new SGHelpActivity.HelpInData());
            }
        });
        // A preview ticket is built only outside Caller mode, so the preview shows how a player's
        // ticket looks in the chosen theme and style.
        if (inputData.getMode() != StoreType.Caller)   {
            BingoTicket bingoTicket = new BingoTicket("Preview");
            ArrayList chosenCalls = new ArrayList();
            Random random = Random.Default;
            // Four randomly called numbers taken from the preview ticket
            chosenCalls.add(CollectionsKt.random(bingoTicket.getTicketNumbers(), random));
            chosenCalls.add(CollectionsKt.random(bingoTicket.getTicketNumbers(), random));
            chosenCalls.add(CollectionsKt.random(bingoTicket.getTicketNumbers(), random));
            chosenCalls.add(CollectionsKt.random(bingoTicket.getTicketNumbers(), random));
            PlayerGame player = new PlayerGame(bingoTicket.getName(), CollectionsKt.listOf(bingoTicket));
            ticketPreview.bindPlayer(player, chosenCalls, true);
            ticketPreview.setOptionAndMode(PlayerTicketView.OptionType.Tickets, TicketView.ViewMode.View);
        }
        callerAutoButton.setOnClickListener(autoManualListener);
        callerManualButton.setOnClickListener(autoManualListener);
        // setMin exists only from API 26; on older versions a seek bar's minimum is always 0, so
        // both paths start at 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)   {
            callerIntervalSeek.setMin(0);
        }
        // Seek bar positions are indexes into the interval options, so with five options the bar
        // runs from 0 to 4.
        callerIntervalSeek.setMax(getIntervalOptions().size() - 1);

        // Maps the seek bar position to an interval value, saves it and redraws the caller row,
        // which also updates the seconds shown on the Auto button.
        callerIntervalSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // updateCallerUi calls setProgress itself, which fires this listener with fromUser
                // false; the guard stops those calls from writing the preference back.
                if (fromUser)   {
                    // Falls back to the default index only when no seek bar is passed: index 0 for
                    // online games, index 3 for offline ones.
                    int index = seekBar != null ? seekBar.getProgress() : getDefaultIntervalIndex();
                    setCallerInterval(getIntervalOptions().get(index));
                    updateCallerUi();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        board1to90Button.setOnClickListener(boardListener);
        board1to75Button.setOnClickListener(boardListener);
        board1to30Button.setOnClickListener(boardListener);
        boardAtoZButton.setOnClickListener(boardListener);
        plainButton.setOnClickListener(styleListener);
        boldButton.setOnClickListener(styleListener);
        selectedAudioText.setText(AppPreferences.accessor.getAudioLanguage().getEnglishName());
        // Sets the arrow and theme list visibility for the starting expanded state before the
        // header gets its toggle.
        updateThemeSection();
        themeHeaderRow.setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View it) {
                // Flips the expanded state and redraws the section, which also hides or restores
                // the style row.
                setThemeExpanded(!isThemeExpanded());
                updateThemeSection();
            }
        });
        // applyColors runs updateThemeSection again at the end of bindViews, so the expanded state
        // still has the final say over the style row.
        if (inputData.isStyleVisible())   {
            styleRow.setVisibility(View.VISIBLE);
        } else {
            styleRow.setVisibility(View.GONE);
        }

        if (inputData.isBoardVisible())   {
            boardRow.setVisibility(View.VISIBLE);
        } else {
            boardRow.setVisibility(View.GONE);
        }

        if (inputData.isCallerVisible())   {
            callerRow.setVisibility(View.VISIBLE);
        } else {
            callerRow.setVisibility(View.GONE);
        }
        // Shown only when InData allows it and finished store ids exist; onResume checks this
        // again.
        updateFinishedGamesVisibility();

        if (inputData.isHelpVisible())   {
            helpRow.setVisibility(View.VISIBLE);
        } else {
            helpRow.setVisibility(View.GONE);
        }
        // Runs last because it needs every view bound and draws the selected-button highlights.
        applyColors();

    }

    public final ArrayList<Theme> getColorThemes() {
        return colorThemes;
    }

    /**
     * Both the theme and the ticket style are read back from preferences and merged into a new
     * ColorPalette, so a theme tap and a style tap both end here. Redrawing the adapter lets the
     * swatches show the new selection and style.
     */
    public final void saveSettings()   {

        ThemeManager.instance.setTheme(new ColorPalette(AppPreferences.accessor.getDefaultTheme(), AppPreferences.accessor.getTicketStyle()));
        applyColors();
        adapter.notifyDataSetChanged();

    }

    /**
     * The Auto state holds when the game is online or the saved mode is Auto. In that case the
     * Auto button shows the interval, for example "Auto 5s" for a 5 second interval, and the seek
     * bar appears. Otherwise the button reads "Auto", the bar is hidden and Manual is highlighted.
     */
    public final void updateCallerUi()   {
        CallerMode callerMode = AppPreferences.accessor.getCallerMode();
        List list = CollectionsKt.listOf(new Button[] { callerAutoButton, callerManualButton });
        boolean auto = inputData.isOnline() || callerMode == CallerMode.Auto;
        int interval = getCallerInterval();
        List<Integer> options = getIntervalOptions();
        // The seek bar position is the index of the saved interval within the current options
        // list.
        int progress = options.indexOf(interval);
        if (auto)   {
            callerAutoButton.setText("Auto " + interval + "s");
            callerIntervalSeek.setVisibility(View.VISIBLE);
            highlightSelected(callerAutoButton, list);
        } else   {
            callerAutoButton.setText("Auto");
            callerIntervalSeek.setVisibility(View.GONE);
            highlightSelected(callerManualButton, list);
        }
        // The position is set even while the bar is hidden, so it is already correct when Auto is
        // chosen again.
        callerIntervalSeek.setProgress(progress);
        // Any exception thrown while tinting the bar or thumb is printed, and the buttons and
        // position set above keep their values.
        try   {
            callerIntervalSeek.getProgressDrawable().setColorFilter(ThemeManager.instance.getTheme().getTextColor(), PorterDuff.Mode.SRC_ATOP);
            callerIntervalSeek.getThumb().setColorFilter(ThemeManager.instance.getTheme().getTextColor(), PorterDuff.Mode.SRC_ATOP);
        } catch (Exception exception)   {
            exception.printStackTrace();
        }
    }

    /**
     * Online and offline games keep separate intervals; the online flag picks which saved value is
     * read.
     */
    public final int getCallerInterval()   {
        return inputData.isOnline() ? AppPreferences.accessor.getOnCallItlValue() : AppPreferences.accessor.getCallingIntervalValue();
    }

    /**
     * Writes to the same preference that getCallerInterval reads for the current online state, so
     * the two intervals never overwrite each other.
     */
    public final void setCallerInterval(int interval)   {
        if (inputData.isOnline())   {
            AppPreferences.accessor.setOnCallItlValue(interval);
        } else {
            AppPreferences.accessor.setCallingIntervalValue(interval);
        }
    }

    /**
     * The option list also depends on the online flag, so seek bar positions, indexes and values
     * all come from one list.
     */
    public final List<Integer> getIntervalOptions()   {
        return inputData.isOnline() ? AppPreferences.accessor.getOnCallIntervals() : AppPreferences.accessor.getCallingIntervals();
    }

    /**
     * Used only by the seek bar listener when it gets no seek bar.
     */
    public final int getDefaultIntervalIndex()   {
        return inputData.isOnline() ? 0 : 3;
    }

    /**
     * The row shows only when InData allows it and at least one finished store id is registered;
     * in every other case it is gone.
     */
    public final void updateFinishedGamesVisibility() {
        if (inputData.isFinishedGamesVisible()) {
            if (StoreIdRegistry.companion.getFinishedStoreIds().size() > 0) {
                finishedGamesRow.setVisibility(View.VISIBLE);
            } else {
                finishedGamesRow.setVisibility(View.GONE);
            }
        } else {
            finishedGamesRow.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights a board button only in Caller mode with a game present; otherwise this leaves the
     * board buttons as they are.
     */
    public final void updateBoardButtons()   {
        if (inputData.getMode() == StoreType.Caller)   {
            GameConfig aGame = inputData.getGame();
            if (aGame != null)   {
                BoardType selectedBoard = aGame.getBoardType();
                List buttons = CollectionsKt.listOf(new Button[] { board1to90Button, board1to75Button, board1to30Button, boardAtoZButton });
                // Each board type maps to one button; any other board type leaves every button
                // unhighlighted.
                switch (selectedBoard)   {
                    case T1to90:
                        highlightSelected(board1to90Button, buttons);
                        break;
                    case T1to75:
                        highlightSelected(board1to75Button, buttons);
                        break;
                    case T1to30:
                        highlightSelected(board1to30Button, buttons);
                        break;
                    case TAtoZ0to9:
                        highlightSelected(boardAtoZButton, buttons);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Reads the style from the active ThemeManager palette rather than from preferences;
     * saveSettings keeps the two in step.
     */
    public final void updateStyleButtons()   {
        List list = CollectionsKt.listOf(new Button[] { plainButton, boldButton });
        TextStyle textStyle = ThemeManager.instance.getTheme().getTextStyle();
        switch (textStyle)   {
            case Plain:
                highlightSelected(plainButton, list);
                break;
            case Bold:
                highlightSelected(boldButton, list);
                break;
            default:
                break;
        }
    }

    /**
     * Expanding or collapsing the theme section also shows or hides the style row beneath it. The
     * row shows only when InData lets it.
     */
    public final void updateThemeSection()   {
        if (themeExpanded)   {
            themeArrow.setImageResource(R.drawable.expand_circle_up);
            themeRecyclerView.setVisibility(View.VISIBLE);
            styleRow.setVisibility(inputData.isStyleVisible() ? View.VISIBLE : View.GONE);
        } else   {
            themeArrow.setImageResource(R.drawable.expand_circle_down);
            themeRecyclerView.setVisibility(View.GONE);
            styleRow.setVisibility(View.GONE);
        }
    }

    /**
     * Marks one button as chosen by swapping colours: it gets background-coloured text and the
     * text colour for both rounded-background colours. Every other button gets text-coloured text
     * with the background colour first and the text colour second. equals on a View compares
     * identity, so only the exact button passed in is marked.
     */
    public final void highlightSelected(Button selectedButton, List<? extends Button> list)   {
        Iterator iterator = list.iterator();
        while (iterator.hasNext())   {
            Button aButton = (Button)iterator.next();
            if (aButton.equals(selectedButton))   {
                aButton.setTextColor(ThemeManager.instance.getTheme().getBackgroundColor());
                ViewUtils.setRoundedBackground(aButton, cornerRadius, ThemeManager.instance.getTheme().getTextColor(), ThemeManager.instance.getTheme().getTextColor());
                continue;
            }
            aButton.setTextColor(ThemeManager.instance.getTheme().getTextColor());
            ViewUtils.setRoundedBackground(aButton, cornerRadius, ThemeManager.instance.getTheme().getBackgroundColor(), ThemeManager.instance.getTheme().getTextColor());
        }
    }

    /**
     * Auto is saved at once. Manual is refused with a dialog in online games and the saved mode
     * stays unchanged. The caller row is redrawn in every case.
     */
    private final View.OnClickListener autoManualListener = new View.OnClickListener(){

        @Override
        public final void onClick(View it) {
            switch (it.getId())   {
                case R.id.btnCallerAuto:
                    AppPreferences.accessor.setCallerMode(CallerMode.Auto);
                    break;
                case R.id.btnCallerManual:
                    if (inputData.isOnline()) {
                        new MessageDisplay().showDialog("Alert", "Manual mode not available in online game.", GameSettingsActivity.this);
                        break;
                    }
                    AppPreferences.accessor.setCallerMode(CallerMode.Manual);
                    break;
                default:
                    break;
            }
            updateCallerUi();
        }
    };
    /**
     * Maps the tapped button to a board type, with any other id treated as 1 to 90. Only when a
     * game exists and its board differs does a confirmation dialog appear; picking the current
     * board, or having no game, does nothing.
     */
    private final View.OnClickListener boardListener = new View.OnClickListener(){

        @Override
        public final void onClick(View it) {
            BoardType selectedBoard;

            switch (it.getId())   {
                case R.id.btn1to90:
                    selectedBoard = BoardType.T1to90;
                    break;
                case R.id.btn1to75:
                    selectedBoard = BoardType.T1to75;
                    break;
                case R.id.btn1to30:
                    selectedBoard = BoardType.T1to30;
                    break;
                case R.id.btnAtoZ:
                    selectedBoard = BoardType.TAtoZ0to9;
                    break;
                default:
                    selectedBoard = BoardType.T1to90;
            }
            GameConfig aGame = inputData.getGame();
            if (aGame != null && aGame.getBoardType() != selectedBoard) {
                GameSettingsActivity activity = GameSettingsActivity.this;

                AlertDialog.Builder builder;
                // From Lollipop on, the dialog uses the app's AppCompat dialog style.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                } else {
                    builder = new AlertDialog.Builder(activity);
                }
                String message = "Your current game will be ended. Are you sure you want to change the game board to "
                        + selectedBoard.boardName() + "?";
                builder.setTitle("Change Board")
                        .setMessage(message)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener(){


                            @Override
                            public final void onClick(DialogInterface dialogInterface, int which) {
                                // Changes the board on the GameConfig held in InData, then
                                // re-highlights the board buttons from it.
                                aGame.setBoardType(selectedBoard);
                                updateBoardButtons();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener(){


                            @Override
                            public final void onClick(DialogInterface dialogInterface, int which) {
                                // Cancel leaves the board unchanged and closes this screen with
                                // the empty result.
                                exitWithDefault();
                            }
                        })
                        .show();
            }
        }
    };
    /**
     * Saves the chosen ticket style, then saveSettings rebuilds the palette, so the style buttons,
     * preview ticket and theme swatches all redraw in the new style.
     */
    private final View.OnClickListener styleListener = new View.OnClickListener(){

        @Override
        public final void onClick(View it) {
            switch (it.getId())   {
                case R.id.btnPlain:
                    AppPreferences.accessor.setTicketStyle(TextStyle.Plain);
                    break;
                case R.id.btnBold:
                    AppPreferences.accessor.setTicketStyle(TextStyle.Bold);
                    break;
                default:
                    break;
            }
            saveSettings();
        }
    };


}
