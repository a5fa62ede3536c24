/*
 * Lets the user edit extra settings of a game passed in through the launching intent: its name,
 * its host, the claim wait option and a one-on-one flag. onCreate unwraps the input. If the input
 * is missing, the screen closes with a cancel result before any view is set up. Every control
 * writes straight into the GameSettings held by aInData, so no separate save step exists. Host
 * choice is handed to BingoPlayerActivity with the same game, and onResume recomputes the host
 * label from the game's host id each time the screen comes back to the foreground.
 */
package com.valneto.sgbingo.Paperless.BingoConfig;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valneto.sgbingo.Core.ActivityNavigator;
import com.valneto.sgbingo.Core.BaseInData;
import com.valneto.sgbingo.Core.BaseOutData;
import com.valneto.sgbingo.Core.DataHolder;
import com.valneto.sgbingo.Core.Logger;
import com.valneto.sgbingo.Core.SGEditText;
import com.valneto.sgbingo.Core.SGToolbar;
import com.valneto.sgbingo.Paperless.BingoConfig.BingoPlayers.BingoPlayerActivity;
import com.valneto.sgbingo.Paperless.Player.PlayerGame;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;
import com.valneto.sgbingo.model.GameSettings;
import com.valneto.sgbingo.model.GameSettings.ClaimWaitOption;
import com.valneto.sgbingo.model.MessageDisplay;
import com.valneto.sgbingo.model.Screen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BingoExtraConfigActivity extends AppCompatActivity {

    /**
     * Singleton that callers use to open this screen through start().
     */
    public static final Companion INSTANCE = new Companion();

    /**
     * Payload that carries the GameSettings being edited; the activity mutates this object in
     * place rather than building a new one.
     */
    public static final class ExtraConfigInData extends BaseInData {
        private final GameSettings game;

        public ExtraConfigInData(GameSettings game) {
            this.game = game;
        }

        public final GameSettings getGame() {
            return this.game;
        }

        /*************** statics ***************/

        public static final class InDataCompanion {
            private InDataCompanion() {}
        }
    }

    /**
     * Result that holds only a result id; goBack always fills it with the cancel code.
     */
    public static final class ExtraConfigOutData extends BaseOutData {

        public ExtraConfigOutData(int resultId) {
            super(resultId);
        }

        /*************** statics ***************/
        public static final class OutDataCompanion {
            private OutDataCompanion() {}
        }
    }
    /**
     * The holder is kept next to its unwrapped payload because navigateOut must hand the original
     * holder back to finishWithResult, while handlers only need the payload.
     */
    private DataHolder<ExtraConfigInData> inData;
    private ExtraConfigInData aInData;

    //view variables
    private SGToolbar toolbar;
    private RelativeLayout rlTopMain;

    private LinearLayout llGame;
    private SGEditText etGameName;

    private RelativeLayout rlHost;
    private TextView tvHost;
    private TextView tvSelectedHost;
    private ImageView ivHostArrow;

    private RelativeLayout rlClaimWait;
    private TextView tvCwt;
    private TextView tvCwtCaption;
    private Button btnCW30;
    private Button btnCW60;
    private Button btnCW90;

    private RelativeLayout rlOneOnePanel;
    private TextView tvOneOne;
    private LinearLayout liOneOneOptions;
    private Button btnOneOneOn;
    private Button btnOneOneOff;

    //lifecycle methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bingo_extra_config);

        readInputData();
        // readInputData may already have called goBack; stopping here matters because initViews
        // dereferences aInData and would throw if the input was missing.
        if (isFinishing()) {
            return;
        }

        setupToolbar();

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after onCreate as well, so the host label is computed once in initViews and again
        // here each time the activity resumes.
        updateSelectedHost();
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setLeftButtonVisibility(View.VISIBLE);

        // The toolbar takes a Kotlin function type, so the listener implements Function1 and must
        // return Unit.INSTANCE.
        class LeftButtonListener implements Function1<View, Unit> {
            @Override
            public Unit invoke(View view) {
                goBack();
                return Unit.INSTANCE;
            }
        }
        toolbar.setLeftButtonOnClickListener(new LeftButtonListener());

        toolbar.setTitle("New Game");
        toolbar.setSubTitle("Additional Settings");
    }

    private void readInputData() {
        // fromIntent may yield null, and a non-null holder may still carry no data, so both are
        // checked before the payload is used.
        DataHolder<ExtraConfigInData> eventHolder = DataHolder.Companion.fromIntent(this.getIntent());

        ExtraConfigInData aData = null;
        if (eventHolder != null)
            aData = eventHolder.getData();

        if (eventHolder == null || aData == null) {
            goBack(); return;
        }
        else {
            inData = eventHolder;
            aInData = aData;
        }
    }


    public final void initViews() {
        rlTopMain = findViewById(R.id.rl_top_main);

        llGame = findViewById(R.id.ll_game);
        etGameName = findViewById(R.id.et_game_name);

        rlHost = findViewById(R.id.rl_host);
        tvHost = findViewById(R.id.tv_host);
        tvSelectedHost = findViewById(R.id.tv_selected_host);
        ivHostArrow = findViewById(R.id.iv_host_arrow);

        rlClaimWait = findViewById(R.id.rl_claimwait);
        tvCwt = findViewById(R.id.tv_cwt);
        tvCwtCaption = findViewById(R.id.tv_cwt_caption);
        btnCW30 = findViewById(R.id.btnCW30);
        btnCW60 = findViewById(R.id.btnCW60);
        btnCW90 = findViewById(R.id.btnCW90);

        rlOneOnePanel = findViewById(R.id.rl_1p1p);
        tvOneOne = findViewById(R.id.tv_1p1p);
        liOneOneOptions = findViewById(R.id.li_1p1p_options);
        btnOneOneOn = findViewById(R.id.btn1p1pOn);
        btnOneOneOff = findViewById(R.id.btn1p1pOff);

        // Two typefaces are loaded once and applied below: bold to labels and the on/off buttons,
        // regular to the claim wait texts and buttons.
        Typeface lightFont = ViewUtils.getRegularFont();
        Typeface boldFont = ViewUtils.getBoldFont();

        tvHost.setTypeface(boldFont);

        tvSelectedHost.setTypeface(boldFont);

        etGameName.setTypeface(boldFont);
        tvCwt.setTypeface(lightFont);
        tvCwtCaption.setTypeface(lightFont);
        btnCW30.setTypeface(lightFont);
        btnCW60.setTypeface(lightFont);
        btnCW90.setTypeface(lightFont);
        tvOneOne.setTypeface(boldFont);
        btnOneOneOn.setTypeface(boldFont);
        btnOneOneOff.setTypeface(boldFont);

        btnOneOneOn.setOnClickListener(oneOneClickListener);
        btnOneOneOff.setOnClickListener(oneOneClickListener);
        btnCW30.setOnClickListener(claimWaitClickListener);
        btnCW60.setOnClickListener(claimWaitClickListener);
        btnCW90.setOnClickListener(claimWaitClickListener);

        rlHost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPlayers();
            }
        });

        // Caps the name at 15 characters, so a pasted 20-character name is cut to its first 15.
        etGameName.setFilters(new InputFilter[] {new InputFilter.LengthFilter(15)});
        // The stored name is set before the watcher is attached, so loading it does not trigger a
        // write back into the game.
        etGameName.setText(aInData.getGame().getGameName());
        // Each edit is saved at once. The Done action and the keyboard back key below also save,
        // so the game holds the latest text however editing ends.
        etGameName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                saveGameName();
            }
        });


        etGameName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etGameName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Logger.log("editTextEvent: ", "ActionListener : " + actionId);

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    saveGameName();
                }

                // Returning false leaves the event unconsumed, so the system's default handling of
                // Done still runs after the save.
                return false;
            }
        });

        etGameName.setKeyImeChangeListener(new SGEditText.KeyImeChangeListener() {
            @Override
            public void onKeyImeChange(int keyCode, KeyEvent event) {
                Logger.log("editTextEvent: ", "Values : " + keyCode + ", event.action: " + event.getAction());

                // Reacting only to ACTION_UP saves once per back press instead of on both key down
                // and key up.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP))
                    saveGameName();
            } });

        // applyTheme and refreshPanels both call updateClaimWaitCaption and hideOneOnePanel. The
        // repeat only re-applies the same state.
        applyTheme();

        refreshPanels();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("HomeActivity: ALC", "onDestroy");
    }

    private void launchPlayers() {
        BingoPlayerActivity.GameInData data = new BingoPlayerActivity.GameInData(aInData.getGame());
        BingoPlayerActivity.LAUNCHER.start(this, data);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This prevents any touch event when showing progress bar.
        if (toolbar.getShowProgress())
            return true;

        return super.dispatchTouchEvent(ev);
    }



    /**
     * Brings every panel in line with the game: the host row shown with its current label, the
     * claim wait button highlighted, and the one-on-one panel hidden.
     */
    public final void refreshPanels() {
        showHostSelector();
        updateClaimWaitCaption();
        hideOneOnePanel();
    }

    public void applyTheme() {
            // Colours are read from the current theme at call time, so calling this again
            // re-applies whatever theme is active then.
            final int bgColor = ThemeManager.instance.getTheme().getBackgroundColor();
            final int textColor = ThemeManager.instance.getTheme().getTextColor();


        rlTopMain.setBackgroundColor(bgColor);

        etGameName.setTextColor(textColor);
        etGameName.setHintTextColor(ThemeManager.instance.getTheme().getHintTextColor());
        tvHost.setTextColor(textColor);
        tvSelectedHost.setTextColor(textColor);
        ivHostArrow.setColorFilter(textColor);
        tvCwt.setTextColor(textColor);

        updateClaimWaitCaption();

        tvCwtCaption.setTextColor(textColor);
        tvOneOne.setTextColor(textColor);

        hideOneOnePanel();

        // The status bar gets the same background colour as the main layout.
        ActivityNavigator.Companion.setStatusBarColor(this, ThemeManager.instance.getTheme().getBackgroundColor());
    }

    public void showHostSelector() {
        rlHost.setVisibility(View.VISIBLE);

        updateSelectedHost();
    }


    public final void updateSelectedHost() {
        String aHostId = aInData.getGame().getHostId();
        // An empty host id means no host is chosen and the label falls back to "Choose".
        if (aHostId.length() > 0) {
            // players whose game id matches the selected host
            List<PlayerGame> selectedPlayers = new ArrayList<>();
            // Scans the game's players for those whose game id equals the host id and shows the
            // first match. For example, with host id "7" and players whose ids are "3" and "7",
            // the second player's name is shown. If no player matches, the label falls back to
            // "Choose".
            for (PlayerGame player : aInData.getGame().getPlayers()) {
                if (TextUtils.equals(player.getGameId(), aInData.getGame().getHostId())) {
                    selectedPlayers.add(player);
                }
            }

            PlayerGame selectedPlayer = selectedPlayers.isEmpty() ? null : selectedPlayers.get(0);

            if (selectedPlayer != null) {
                tvSelectedHost.setText(selectedPlayer.getPlayerName());
            } else {
                tvSelectedHost.setText("Choose");
            }

        }
        else {
            tvSelectedHost.setText("Choose");
        }
    }



    /**
     * Shared by the three claim wait buttons and tells them apart by reference. A click from any
     * other view leaves the option unchanged but still refreshes the caption.
     */
    private View.OnClickListener claimWaitClickListener = new View.OnClickListener() {

        @Override
        public final void onClick(View v) {



            if (v == btnCW30) {
                aInData.getGame().setClaimWaitOption(ClaimWaitOption.Sec30);
            } else if (v == btnCW60) {
                aInData.getGame().setClaimWaitOption(ClaimWaitOption.Sec60);
            } else if (v == btnCW90) {
                aInData.getGame().setClaimWaitOption(ClaimWaitOption.Sec90);
            }

            updateClaimWaitCaption();
        }
    };

    /**
     * Maps the stored option to its button and highlights it among all three with 8dp of padding
     * converted to pixels. An option outside the three cases skips highlighting, yet the caption
     * is still written from the option's getValue().
     */
    public final void updateClaimWaitCaption() {
        ClaimWaitOption cwt = aInData.getGame().getClaimWaitOption();

        float padding = ViewUtils.dpToPx(8);

        MessageDisplay msgDisplay = new MessageDisplay();

        List<Button> claimWaitButtons = Arrays.asList(new Button[]{btnCW30, btnCW60, btnCW90});

        switch (cwt) {
        case Sec30:
            msgDisplay.applyHighlight(btnCW30, claimWaitButtons, padding);
            break;
        case Sec60:
            msgDisplay.applyHighlight(btnCW60, claimWaitButtons, padding);
            break;
        case Sec90:
            msgDisplay.applyHighlight(btnCW90, claimWaitButtons, padding);
            break;
        default:
            break;
        }


        // The caption number comes from the option itself, so it stays correct for a new option
        // even though the button mapping above would need a new case.
        tvCwtCaption.setText("Player will be given " + cwt.getValue() + " seconds to claim their reward");

    }

    /**
     * Called from refreshPanels, applyTheme and the on/off listener, so the panel is hidden after
     * every one of those calls.
     */
    public void hideOneOnePanel() {
        rlOneOnePanel.setVisibility(View.GONE);
    }

    /**
     * Writes the chosen one-on-one state into the game and then hides the panel, whichever button
     * was pressed.
     */
    private View.OnClickListener oneOneClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            if (v == btnOneOneOn) {
                aInData.getGame().setOneOneEnabled(true);
            } else if (v == btnOneOneOff) {
                aInData.getGame().setOneOneEnabled(false);
            }

            hideOneOnePanel();
        }
    };

    /**
     * Copies the field's current text into the game. Because of the length filter, the name is at
     * most 15 characters.
     */
    public final void saveGameName() {
        String name = etGameName.getText().toString();
        aInData.getGame().setGameName(name);
    }

    /**
     * Always reports cancel. Any edits were already written into the game object before this runs.
     */
    public void goBack() {
        navigateOut(new ExtraConfigOutData(BaseOutData.EmptyResults.getCancelCode()));
    }

    /**
     * Hands the holder received at launch back to the navigator together with the out data. When
     * readInputData fails, inData has not been assigned yet at this point.
     */
    public final void navigateOut(ExtraConfigOutData aOutData) {
        new ActivityNavigator(this).finishWithResult(inData ,aOutData);
    }

    /*************** statics ***************/

    public static final class Companion {
        private Companion() {}

        /**
         * Opens this activity with the given payload and passes the ordinal of
         * Screen.BingoExtraConfig, so reordering the Screen enum changes the number sent.
         */
        public final void start(Activity fromActivity, ExtraConfigInData aInData) {
            new ActivityNavigator(fromActivity).navigate(aInData,
                    BingoExtraConfigActivity.class,
                    Screen.BingoExtraConfig.ordinal());
        }
    }

}
