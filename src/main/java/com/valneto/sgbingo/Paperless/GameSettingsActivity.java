package com.valneto.sgbingo.Paperless;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
 * Settings screen for caller, board, audio, colour theme, text style, finished games and help.
 * Every colour and selection change goes through the stored preferences and the shared
 * ThemeManager.
 */
public final class GameSettingsActivity extends AppCompatActivity {
    public static final Companion Companion = new Companion();
    private boolean themeExpanded = true;
    private ArrayList<Theme> colorThemes = new ArrayList<>();

    /**
     * Launch options for this screen. The row flags all start false, so a row stays hidden unless
     * its flag is set before launch.
     */
    public static final class InData extends BaseInData {
        private final StoreType mode;
        private final GameConfig game;
        private boolean online;
        private boolean callerVisible;
        private boolean boardVisible;
        private boolean styleVisible;
        private boolean finishedGamesVisible;
        private boolean helpVisible;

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
         * The request code is the ordinal of Screen.GameSettings, so reordering the Screen
         * constants changes the code the caller receives.
         */
        public final void launch(Activity fromActivity, InData aInData) {
            new ActivityNavigator(fromActivity).navigate(aInData, GameSettingsActivity.class, Screen.GameSettings.ordinal());
        }
    }

    private SGToolbar toolbar;
    private RelativeLayout rootLayout;
    private DataHolder<InData> dataHolder;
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
     * Corner radius shared by every selectable button, converted from 8 dp to pixels once per
     * activity.
     */
    private final float cornerRadius = ViewUtils.dpToPx(8);

    public final void setThemeExpanded(boolean expanded)   {
        themeExpanded = expanded;
    }

    public final boolean isThemeExpanded() {
        return themeExpanded;
    }

    /**
     * Hands the intent's data holder back with the result, so the launching screen can match the
     * reply.
     */
    public final void returnResult(OutData outData)   {
        ActivityNavigator navigator = new ActivityNavigator(this);
        DataHolder<InData> data = dataHolder;
        navigator.finishWithResult(data, outData);
    }

    /**
     * While the toolbar shows progress, every touch is consumed here and never reaches any view on
     * the screen.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)   {
        SGToolbar sGToolbar = toolbar;
        if (sGToolbar.getShowProgress())
            return true;

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Leaves with the empty-result code. The toolbar back button, a failed intent read and the
     * board-change dialog all use it.
     */
    public final void exitWithDefault()   {
        returnResult(new OutData(BaseOutData.EmptyResults.getEmptyResultCode()));
    }



    @Override
    protected void onCreate(Bundle bundle)   {
        super.onCreate(bundle);
        setContentView(R.layout.activity_game_settings);
        Logger.log("GSA: ALC", "onCreate");
        // Order matters: bindViews attaches the adapter and reads inputData set here, and its
        // applyColors call themes the toolbar bound by setupToolbar.
        initAdapter();
        if (isFinishing()) {
            return;
        }
        setupToolbar();
        bindViews();
    }

    private final void setupToolbar()   {
        View view = findViewById(R.id.toolbar);
        toolbar = (SGToolbar)view;
        SGToolbar toolbar2 = toolbar;
        setSupportActionBar(toolbar2);
        toolbar2 = toolbar;
        // The left button closes the screen with the empty result.
        toolbar2.setLeftButtonVisibility(View.VISIBLE);
        final class LeftButtonHandler implements Function1<View, Unit>   {
            @Override
            public Unit invoke(View view)   {
                exitWithDefault();
                return Unit.INSTANCE;
            }
        }

        toolbar2 = toolbar;
        toolbar2.setLeftButtonOnClickListener(new LeftButtonHandler());
        toolbar2 = toolbar;
        toolbar2.setTitle("Settings");
        toolbar2 = toolbar;
        toolbar2.setSubTitle("");
    }

    private final void initAdapter()   {
        // An intent without a holder or without InData closes the screen with the empty result
        // instead of keeping partial state.
        DataHolder.Companion companion = DataHolder.Companion;
        Intent intent = getIntent();
        DataHolder holder = companion.fromIntent(intent);
        InData inData = holder != null ? (InData)holder.getData() : null;
        if (holder != null && inData != null) {
            dataHolder = holder;
            inputData = inData;
        } else {
            exitWithDefault();
        }
        // This order sets the positions in the theme strip. The click handler looks up the tapped
        // position in colorThemes, so it must match what the adapter shows.
        ArrayList list = CollectionsKt.arrayListOf(new Theme[] { Theme.BlackWhite, Theme.WhiteBlack, Theme.BlackGray, Theme.AppleLightBlack, Theme.NewLightDark, Theme.GrayAppleLight, Theme.BlueGrayGray, Theme.BlueGrayGray2, Theme.EbonyPewter, Theme.TerrariumGray, Theme.EclipseSoyabean, Theme.AdobeBlueLight, Theme.RedRoseChampagne, Theme.AppleLightBrown });
        colorThemes.addAll(list);
        adapter = new ThemeAdapter(this, colorThemes, new TextStyleProvider());
        ThemeAdapter themeAdapter = adapter;
        themeAdapter.notifyDataSetChanged();
    }

    /**
     * Repaints every row from the current ThemeManager palette. It runs once at the end of
     * bindViews and again after each theme or style change.
     */
    public final void applyColors()   {
        RelativeLayout relativeLayout = rootLayout;
        relativeLayout.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        SGToolbar sGToolbar = toolbar;
        sGToolbar.applyTheme();
        relativeLayout = callerRow;
        relativeLayout.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        TextView callerLabel = this.callerLabel;
        callerLabel.setTextColor(ThemeManager.instance.getTheme().getTextColor());
        updateCallerUi();

        relativeLayout = boardRow;
        relativeLayout.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        TextView boardLabel = this.boardLabel;
        boardLabel.setTextColor(ThemeManager.instance.getTheme().getTextColor());
        updateBoardButtons();

        relativeLayout = audioRow;
        relativeLayout.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        TextView audioLabel = this.audioLabel;
        audioLabel.setTextColor(ThemeManager.instance.getTheme().getTextColor());
        TextView selectedAudioText = this.selectedAudioText;
        selectedAudioText.setTextColor(ThemeManager.instance.getTheme().getTextColor());
        ImageView audioArrow = this.audioArrow;
        audioArrow.setColorFilter(ThemeManager.instance.getTheme().getTextColor());

        relativeLayout = themeRow;
        relativeLayout.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        relativeLayout = themeHeaderRow;
        relativeLayout.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        TextView themeLabel = this.themeLabel;
        themeLabel.setTextColor(ThemeManager.instance.getTheme().getTextColor());
        ImageView themeArrow = this.themeArrow;
        themeArrow.setColorFilter(ThemeManager.instance.getTheme().getTextColor());
        // Also sets the style row's visibility from the expanded state and InData's style flag.
        updateThemeSection();
        ViewGroup themeRecyclerView = this.themeRecyclerView;
        themeRecyclerView.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());

        relativeLayout = styleRow;
        relativeLayout.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        TextView styleLabel = this.styleLabel;
        styleLabel.setTextColor(ThemeManager.instance.getTheme().getTextColor());
        updateStyleButtons();
        PlayerTicketView playerTicketView = this.ticketPreview;
        // The preview ticket follows the palette too, so a theme change shows up on it at once.
        playerTicketView.applyTheme();

        relativeLayout = finishedGamesRow;
        relativeLayout.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        TextView finishedGamesLabel = this.finishedGamesLabel;
        finishedGamesLabel.setTextColor(ThemeManager.instance.getTheme().getTextColor());
        ImageView finishedGamesArrow = this.finishedGamesArrow;
        finishedGamesArrow.setColorFilter(ThemeManager.instance.getTheme().getTextColor());

        RelativeLayout relativeLayout12 = helpRow;
        relativeLayout12.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        TextView helpLabel = this.helpLabel;
        helpLabel.setTextColor(ThemeManager.instance.getTheme().getTextColor());
        ImageView helpArrow = this.helpArrow;
        helpArrow.setColorFilter(ThemeManager.instance.getTheme().getTextColor());
        TextView copyrightLabel = this.copyrightLabel;
        copyrightLabel.setTextColor(ThemeManager.instance.getTheme().getTextColor());

        // The status bar is given the background colour so it blends with the screen.
        ActivityNavigator.Companion.setStatusBarColor(this, ThemeManager.instance.getTheme().getBackgroundColor());
    }

    @Override
    protected void onDestroy()   {
        super.onDestroy();
        Logger.log("GSA: ALC", "onDestroy");
    }

    /**
     * Runs again when the audio or finished-games screen closes, so the language name and the
     * finished-games row are current.
     */
    @Override
    protected void onResume()   {
        super.onResume();
        TextView selectedAudioText = this.selectedAudioText;
        selectedAudioText.setText(AppPreferences.accessor.getAudioLanguage().getEnglishName());
        updateFinishedGamesVisibility();
    }

    /**
     * Looks up the views, wires their listeners and sets row visibility, then applies the colours.
     * It must run after initAdapter has set adapter and inputData.
     */
    public final void bindViews()   {
        View view = findViewById(R.id.rl_top_main);
        rootLayout = (RelativeLayout)view;
        view = findViewById(R.id.rl_caller);
        callerRow = (RelativeLayout)view;
        view = findViewById(R.id.tv_caller);
        callerLabel = (TextView)view;
        view = findViewById(R.id.btnCallerAuto);
        callerAutoButton = (Button)view;
        view = findViewById(R.id.btnCallerManual);
        callerManualButton = (Button)view;
        view = findViewById(R.id.sb_caller_interval);
        callerIntervalSeek = (AppCompatSeekBar)view;
        view = findViewById(R.id.rl_board);
        boardRow = (RelativeLayout)view;
        view = findViewById(R.id.tv_board);
        boardLabel = (TextView)view;
        view = findViewById(R.id.btn1to90);
        board1to90Button = (Button)view;
        view = findViewById(R.id.btn1to75);
        board1to75Button = (Button)view;
        view = findViewById(R.id.btn1to30);
        board1to30Button = (Button)view;
        view = findViewById(R.id.btnAtoZ);
        boardAtoZButton = (Button)view;
        view = findViewById(R.id.rl_audio);
        audioRow = (RelativeLayout)view;
        view = findViewById(R.id.tv_audio);
        audioLabel = (TextView)view;
        view = findViewById(R.id.tv_selected_audio);
        selectedAudioText = (TextView)view;
        view = findViewById(R.id.iv_arrow);
        audioArrow = (ImageView)view;
        view = findViewById(R.id.rl_theme);
        themeRow = (RelativeLayout)view;
        view = findViewById(R.id.rl_theme_header);
        themeHeaderRow = (RelativeLayout)view;
        view = findViewById(R.id.tv_theme);
        themeLabel = (TextView)view;
        view = findViewById(R.id.iv_theme_arrow);
        themeArrow = (ImageView)view;
        view = findViewById(R.id.recyler_view);
        themeRecyclerView = (RecyclerView)view;
        view = findViewById(R.id.rl_style);
        styleRow = (RelativeLayout)view;
        view = findViewById(R.id.tv_style);
        styleLabel = (TextView)view;
        view = findViewById(R.id.btnPlain);
        plainButton = (Button)view;
        view = findViewById(R.id.btnBold);
        boldButton = (Button)view;
        view = findViewById(R.id.playerTicketView);
        ticketPreview = (PlayerTicketView)view;
        view = findViewById(R.id.rl_finished_games);
        finishedGamesRow = (RelativeLayout)view;
        view = findViewById(R.id.tv_finished_games);
        finishedGamesLabel = (TextView)view;
        view = findViewById(R.id.iv_fg_arrow);
        finishedGamesArrow = (ImageView)view;
        view = findViewById(R.id.rl_help);
        helpRow = (RelativeLayout)view;
        view = findViewById(R.id.tv_help);
        helpLabel = (TextView)view;
        view = findViewById(R.id.iv_help_arrow);
        helpArrow = (ImageView)view;
        view = findViewById(R.id.tv_copyright);
        copyrightLabel = (TextView)view;
        Typeface boldFont = ViewUtils.getBoldFont();
        Typeface regularFont = ViewUtils.getRegularFont();
        TextView textView = callerLabel;
        textView.setTypeface(boldFont);
        textView = audioLabel;
        textView.setTypeface(boldFont);
        textView = boardLabel;
        textView.setTypeface(boldFont);
        textView = themeLabel;
        textView.setTypeface(boldFont);
        textView = styleLabel;
        textView.setTypeface(boldFont);
        textView = finishedGamesLabel;
        textView.setTypeface(boldFont);
        textView = helpLabel;
        textView.setTypeface(boldFont);
        textView = copyrightLabel;
        textView.setTypeface(regularFont);
        Button button = callerAutoButton;
        button.setTypeface(regularFont);
        button = callerManualButton;
        button.setTypeface(regularFont);
        button = board1to90Button;
        button.setTypeface(regularFont);
        button = board1to75Button;
        button.setTypeface(regularFont);
        button = board1to30Button;
        button.setTypeface(regularFont);
        button = boardAtoZButton;
        button.setTypeface(regularFont);
        button = plainButton;
        button.setTypeface(regularFont);
        button = boldButton;
        button.setTypeface(regularFont);
        // The themes scroll sideways in a single row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        RecyclerView recyclerView = themeRecyclerView;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView = themeRecyclerView;
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView = themeRecyclerView;
        ThemeAdapter themeAdapter = adapter;
        recyclerView.setAdapter(themeAdapter);
        recyclerView = themeRecyclerView;
        recyclerView = themeRecyclerView;
        // A tap stores the theme's colour preference and rebuilds the palette. A long press does
        // nothing.
        recyclerView.addOnItemTouchListener(new RecyclerClickListener(this, recyclerView, new ItemClickListener(){

            @Override
            public void onItemClick(View view, int position) {
                Object object = getColorThemes().get(position);
                Theme theme = (Theme)object;
                AppPreferences.accessor.setDefaultTheme(theme.getColorTheme());
                saveSettings();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        recyclerView = themeRecyclerView;
        recyclerView.addItemDecoration(new SpacingDecoration(ViewUtils.dpToPx(12)));
        RelativeLayout relativeLayout = audioRow;
        relativeLayout.setClickable(true);
        relativeLayout = audioRow;
        relativeLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                AudioSettingsActivity.Companion.start(GameSettingsActivity.this, new AudioSettingsActivity.AudioInData());
            }
        });

        relativeLayout = finishedGamesRow;
        relativeLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                FinishedGamesActivity.LAUNCHER.start(GameSettingsActivity.this, new FinishedGamesActivity.InData());
            }
        });

        relativeLayout = helpRow;
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SGHelpActivity.launcher.launch(GameSettingsActivity.this, new SGHelpActivity.HelpInData());
            }
        });
        InData inData = inputData;
        StoreType mode = inData.getMode();
        StoreType storeType = StoreType.Caller;
        String string2 = "Preview";
        // The preview ticket is filled only outside Caller mode.
        if (mode != storeType)   {
            BingoTicket bingoTicket = new BingoTicket(string2);
            ArrayList chosenCalls = new ArrayList();
            BingoTicket tempTicket = bingoTicket;
            Random random = Random.Default;
            // Four randomly called numbers taken from the preview ticket
            chosenCalls.add(CollectionsKt.random(tempTicket.getTicketNumbers(), random));
            // Draws are made with replacement, so the preview may mark fewer than four distinct
            // numbers. An empty number list makes random throw.
            chosenCalls.add(CollectionsKt.random(tempTicket.getTicketNumbers(), random));
            chosenCalls.add(CollectionsKt.random(tempTicket.getTicketNumbers(), random));
            chosenCalls.add(CollectionsKt.random(tempTicket.getTicketNumbers(), random));
            String aPlayer = bingoTicket.getName();
            // The player name is the ticket's own "Preview" name, and the player holds just this
            // one ticket.
            List arTickets = CollectionsKt.listOf(tempTicket);
            List list = chosenCalls;
            PlayerGame player = new PlayerGame(aPlayer, arTickets);
            PlayerTicketView playerTicketView = ticketPreview;
            playerTicketView.bindPlayer(player, list , true);
            PlayerTicketView playerTicketView2 = ticketPreview;
            playerTicketView2.setOptionAndMode(PlayerTicketView.OptionType.Tickets, TicketView.ViewMode.View);
        }
        Button autoButton = callerAutoButton;
        autoButton.setOnClickListener(autoManualListener);
        Button button2 = callerManualButton;
        button2.setOnClickListener(autoManualListener);
        // setMin exists only from API 26. On older versions the seek bar keeps its built-in
        // minimum of 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)   {
            AppCompatSeekBar appCompatSeekBar = callerIntervalSeek;
            appCompatSeekBar.setMin(0);
        }
        AppCompatSeekBar appCompatSeekBar = callerIntervalSeek;
        // Progress is an index into the interval options: with 5 options the bar runs from 0 to 4.
        appCompatSeekBar.setMax(getIntervalOptions().size() - 1);

        appCompatSeekBar = callerIntervalSeek;
        appCompatSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are saved. updateCallerUi sets the progress from code, and this
                // check keeps that from writing back and looping.
                if (fromUser)   {
                    // The default index is used only if the callback passes no seek bar.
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
        Button button3 = board1to90Button;
        button3.setOnClickListener(boardListener);
        button3 = board1to75Button;
        button3.setOnClickListener(boardListener);
        button3 = board1to30Button;
        button3.setOnClickListener(boardListener);
        button3 = boardAtoZButton;
        button3.setOnClickListener(boardListener);
        button3 = plainButton;
        button3.setOnClickListener(styleListener);
        button3 = boldButton;
        button3.setOnClickListener(styleListener);
        TextView textView2 = selectedAudioText;
        textView2.setText(AppPreferences.accessor.getAudioLanguage().getEnglishName());
        updateThemeSection();
        RelativeLayout relativeLayout2 = themeHeaderRow;
        relativeLayout2.setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View it) {
                setThemeExpanded(!isThemeExpanded());
                updateThemeSection();
            }
        });
        inData = inputData;
        if (inData.isStyleVisible())   {
            relativeLayout2 = styleRow;
            relativeLayout2.setVisibility(View.VISIBLE);
        } else {
            relativeLayout2 = styleRow;
            relativeLayout2.setVisibility(View.GONE);
        }

        inData = inputData;
        if (inData.isBoardVisible())   {
            relativeLayout2 = boardRow;
            relativeLayout2.setVisibility(View.VISIBLE);
        } else {
            relativeLayout2 = boardRow;
            relativeLayout2.setVisibility(View.GONE);
        }

        inData = inputData;
        if (inData.isCallerVisible())   {
            relativeLayout2 = callerRow;
            relativeLayout2.setVisibility(View.VISIBLE);
        } else {
            relativeLayout2 = callerRow;
            relativeLayout2.setVisibility(View.GONE);
        }
        // The finished-games row also needs at least one stored finished id, not just its flag.
        updateFinishedGamesVisibility();

        inData = inputData;
        if (inData.isHelpVisible())   {
            relativeLayout2 = helpRow;
            relativeLayout2.setVisibility(View.VISIBLE);
        } else {
            relativeLayout2 = helpRow;
            relativeLayout2.setVisibility(View.GONE);
        }
        // Colours go last because they need every view bound, and they also settle the caller,
        // board, style and theme rows.
        applyColors();

    }

    public final ArrayList<Theme> getColorThemes() {
        return colorThemes;
    }

    /**
     * Rebuilds the palette from the stored colour theme and text style, then repaints the screen.
     * The adapter refresh redraws the theme items in the new palette.
     */
    public final void saveSettings()   {

        ThemeManager themeManager = ThemeManager.instance;
        themeManager.setTheme(new ColorPalette(AppPreferences.accessor.getDefaultTheme(), AppPreferences.accessor.getTicketStyle()));
        applyColors();
        ThemeAdapter themeAdapter = adapter;
        themeAdapter.notifyDataSetChanged();

    }

    /**
     * Online games always show Auto with the interval seek bar, whatever caller mode is stored.
     */
    public final void updateCallerUi()   {
        CallerMode callerMode = AppPreferences.accessor.getCallerMode();
        List list = CollectionsKt.listOf(new Button[] { callerAutoButton, callerManualButton });
        InData inData = inputData;
        boolean auto = inData.isOnline() || callerMode == CallerMode.Auto;
        int interval = getCallerInterval();
        List<Integer> options = getIntervalOptions();
        // indexOf gives -1 when the stored interval is not one of the options.
        int progress = options.indexOf(interval);
        if (auto)   {
            Button button = callerAutoButton;
            int n4 = interval;
            StringBuilder stringBuilder = new StringBuilder().append("Auto ");
            button.setText(stringBuilder.append(n4).append("s").toString());
            AppCompatSeekBar appCompatSeekBar = callerIntervalSeek;
            appCompatSeekBar.setVisibility(View.VISIBLE);
            button = callerAutoButton;
            highlightSelected(button, list);
        } else   {
            Button button = callerAutoButton;
            button.setText("Auto");
            AppCompatSeekBar appCompatSeekBar = callerIntervalSeek;
            appCompatSeekBar.setVisibility(View.GONE);
            button = callerManualButton;
            highlightSelected(button, list);
        }
        AppCompatSeekBar appCompatSeekBar = callerIntervalSeek;
        appCompatSeekBar.setProgress(progress);
        // Any failure while tinting the seek bar is printed and ignored, leaving the bar untinted.
        try   {
            appCompatSeekBar = callerIntervalSeek;
            appCompatSeekBar.getProgressDrawable().setColorFilter(ThemeManager.instance.getTheme().getTextColor(), PorterDuff.Mode.SRC_ATOP);
            appCompatSeekBar = callerIntervalSeek;
            appCompatSeekBar.getThumb().setColorFilter(ThemeManager.instance.getTheme().getTextColor(), PorterDuff.Mode.SRC_ATOP);
        } catch (Exception exception)   {
            exception.printStackTrace();
        }
    }

    /**
     * Online and offline games keep separate intervals and option lists. The getter, setter,
     * options and default index must all branch on isOnline the same way.
     */
    public final int getCallerInterval()   {
        InData inData = inputData;
        return inData.isOnline() ? AppPreferences.accessor.getOnCallItlValue() : AppPreferences.accessor.getCallingIntervalValue();
    }

    public final void setCallerInterval(int interval)   {
        InData inData = inputData;
        if (inData.isOnline())   {
            AppPreferences.accessor.setOnCallItlValue(interval);
        } else {
            AppPreferences.accessor.setCallingIntervalValue(interval);
        }
    }

    public final List<Integer> getIntervalOptions()   {
        InData inData = inputData;
        return inData.isOnline() ? AppPreferences.accessor.getOnCallIntervals() : AppPreferences.accessor.getCallingIntervals();
    }

    /**
     * Fallback seek position: 0 online, 3 offline.
     */
    public final int getDefaultIntervalIndex()   {
        InData inData = inputData;
        return inData.isOnline() ? 0 : 3;
    }

    /**
     * Shown only when the flag is set and at least one finished store id exists.
     */
    public final void updateFinishedGamesVisibility() {
        InData inData = inputData;
        if (inData.isFinishedGamesVisible()) {
            if (StoreIdRegistry.companion.getFinishedStoreIdsKey().size() > 0) {
                RelativeLayout row = finishedGamesRow;
                row.setVisibility(View.VISIBLE);
            } else {
                RelativeLayout row = finishedGamesRow;
                row.setVisibility(View.GONE);
            }
        } else {
            RelativeLayout row = finishedGamesRow;
            row.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights a board button only in Caller mode with a game present; otherwise the board
     * buttons are left as they are.
     */
    public final void updateBoardButtons()   {
        InData inData = inputData;
        if (inData.getMode() == StoreType.Caller)   {
            inData = inputData;
            GameConfig aGame = inData.getGame();
            if (aGame != null)   {
                BoardType aGameType = aGame.getBoardType();
                BoardType selectedBoard = aGameType;
                List buttons = CollectionsKt.listOf(new Button[] { board1to90Button, board1to75Button, board1to30Button, boardAtoZButton });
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
     * A style not listed here leaves both buttons unchanged.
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
            ImageView arrow = themeArrow;
            arrow.setImageResource(R.drawable.expand_circle_up);
            ViewGroup themeRecyclerView = this.themeRecyclerView;
            themeRecyclerView.setVisibility(View.VISIBLE);
            RelativeLayout row = styleRow;
            row.setVisibility(inputData.isStyleVisible() ? View.VISIBLE : View.GONE);
        } else   {
            ImageView arrow = themeArrow;
            arrow.setImageResource(R.drawable.expand_circle_down);
            ViewGroup themeRecyclerView = this.themeRecyclerView;
            themeRecyclerView.setVisibility(View.GONE);
            RelativeLayout row = styleRow;
            row.setVisibility(View.GONE);
        }
    }

    /**
     * Buttons are matched by equals. The match gets inverted colours: background-colour text on a
     * text-colour fill. The others get text-colour text and border on the background colour. A
     * button not in the list leaves every button unselected.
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

    private final View.OnClickListener autoManualListener = new View.OnClickListener(){

        @Override
        public final void onClick(View it) {
            switch (it.getId())   {
                case R.id.btnCallerAuto:
                    AppPreferences.accessor.setCallerMode(CallerMode.Auto);
                    break;
                case R.id.btnCallerManual:
                    // Manual mode is refused online with an alert, and the stored mode is left
                    // unchanged.
                    if (inputData.isOnline()) {
                        new MessageDisplay().showDialog("Alert", "Manual mode not available in online game.", GameSettingsActivity.this);
                        break;
                    }
                    AppPreferences.accessor.setCallerMode(CallerMode.Manual);
                    break;
                default:
                    break;
            }
            // Runs for every tap, including the refused one, so the highlight always matches the
            // stored mode.
            updateCallerUi();
        }
    };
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
                    // An unknown id is treated as the 1 to 90 board.
                    selectedBoard = BoardType.T1to90;
            }
            GameConfig aGame = inputData.getGame();
            // With no game, or when the tapped board is already in use, no dialog appears.
            if (aGame != null && aGame.getBoardType() != selectedBoard) {
                GameSettingsActivity activity = GameSettingsActivity.this;

                AlertDialog.Builder builder;
                // The themed dialog style is used only from API 21.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                } else {
                    builder = new AlertDialog.Builder(activity);
                }
                StringBuilder stringBuilder = new StringBuilder()
                        .append("Your current game will be ended. Are you sure you want to change the game board to ");
                String message = stringBuilder.append(selectedBoard.boardName())
                        .append("?").toString();
                builder.setTitle("Change Board")
                        .setMessage(message)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener(){


                            @Override
                            public final void onClick(DialogInterface dialogInterface, int which) {
                                aGame.setBoardType(selectedBoard);
                                updateBoardButtons();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener(){


                            @Override
                            public final void onClick(DialogInterface dialogInterface, int which) {
                                exitWithDefault();
                            }
                        })
                        .show();
            }
        }
    };
    /**
     * Stores the chosen text style, then rebuilds the palette, which combines it with the stored
     * colour theme.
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
