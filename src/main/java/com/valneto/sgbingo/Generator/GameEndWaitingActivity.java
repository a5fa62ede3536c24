/*
 * Shows a waiting screen at the end of a game and then closes with a result for the screen that
 * opened it. Launcher starts it with a GameEndInData in the intent, and onCreate reads that input,
 * sets the countdown length and builds a TimerManager. Ticks from that timer drive
 * updateCountdown. When the count reaches zero, ProcessEndOnlineGame is posted on the event bus
 * with the game ID, and a retry button is scheduled in case no answer comes. A GameWaitingFinished
 * event for the same game closes the screen with the success code and claimed set; input missing
 * from the intent closes it with the cancel code instead. A single Handler carries every delayed
 * step, and onDestroy clears it together with the timers and the bus registration.
 */
package com.valneto.sgbingo.Generator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.squareup.otto.Subscribe;

import com.valneto.sgbingo.Core.ActivityNavigator;
import com.valneto.sgbingo.Core.AppEvent;
import com.valneto.sgbingo.Core.BaseInData;
import com.valneto.sgbingo.Core.BaseOutData;
import com.valneto.sgbingo.Core.DataHolder;
import com.valneto.sgbingo.Core.EventBus;
import com.valneto.sgbingo.Core.Logger;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;
import com.valneto.sgbingo.model.Screen;
import com.valneto.sgbingo.model.ConnectionStatus;
import com.valneto.sgbingo.model.GameSettings;
import com.valneto.sgbingo.game.GameTimer;
import com.valneto.sgbingo.game.TimerListener;
import com.valneto.sgbingo.game.TimerManager;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class GameEndWaitingActivity extends AppCompatActivity {

    /**
     * Opens this screen; callers reach it through the static launcher field.
     */
    public static final class Launcher {
        private Launcher() {
        }

        public final void start(Activity fromActivity, GameEndInData aInData) {
            Intrinsics.checkParameterIsNotNull(fromActivity, "fromActivity");
            Intrinsics.checkParameterIsNotNull(aInData, "aInData");
            // Passes the input, the target class and the ordinal of Screen.GameEndWaiting to
            // ActivityNavigator.
            new ActivityNavigator(fromActivity).navigate(aInData, GameEndWaitingActivity.class, Screen.GameEndWaiting.ordinal());
            // overridePendingTransition only takes effect right after an activity is started or
            // finished, so it has to follow navigate.
            fromActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

        /**
         * The marker argument is ignored; this constructor only delegates to the private one.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Input carried in the intent: the game whose end is awaited and the claim wait option that
     * sets the countdown length.
     */
    public static final class GameEndInData extends BaseInData {
        private final String gameId;
        private final GameSettings.ClaimWaitOption claimWaitTime;

        public static final class InDataCompanion {
            private InDataCompanion() {
            }

            public InDataCompanion(DefaultConstructorMarker marker) {
                this();
            }
        }

        static {
            // Creates a companion instance when the class loads and keeps no reference to it.
            new GameEndInData.InDataCompanion((DefaultConstructorMarker) null);
        }

        /**
         * checkParameterIsNotNull throws on a null argument, so getGameId never returns null.
         */
        public GameEndInData(String gameID, GameSettings.ClaimWaitOption claimWaitTime) {
            super();
            Intrinsics.checkParameterIsNotNull(gameID, "gameID");
            Intrinsics.checkParameterIsNotNull(claimWaitTime, "claimWaitTime");
            this.gameId = gameID;
            this.claimWaitTime = claimWaitTime;
        }

        public final GameSettings.ClaimWaitOption getClaimWaitTime() {
            return this.claimWaitTime;
        }

        public final String getGameId() {
            return this.gameId;
        }
    }

    /**
     * Result sent back to the caller: the result code held by BaseOutData, plus whether the game
     * was claimed. claimed stays false unless a matching GameWaitingFinished event arrives.
     */
    public static final class GameEndOutData extends BaseOutData {
        private boolean claimed;

        public static final class OutDataCompanion {
            private OutDataCompanion() {
            }

            public OutDataCompanion(DefaultConstructorMarker marker) {
                this();
            }
        }

        static {
            // Like the input companion, this instance is built at class load and then dropped.
            new GameEndOutData.OutDataCompanion((DefaultConstructorMarker) null);
        }

        public GameEndOutData(int aResult) {
            super(aResult);
        }

        public final boolean isClaimed() {
            return this.claimed;
        }

        public final void setClaimed(boolean claimed) {
            this.claimed = claimed;
        }
    }
    public static final Launcher launcher = new Launcher((DefaultConstructorMarker) null);
    /**
     * How long a post of ProcessEndOnlineGame waits for its answer before the retry button shows.
     */
    private static final long RETRY_DELAY = 5000L;
    /**
     * Set by loadInData. Readers throw UninitializedPropertyAccessException rather than continue
     * while it is still null.
     */
    private GameEndInData aInData;
    /**
     * The Sec60 default survives only when loadInData returns early, and the screen closes in that
     * case.
     */
    private long countdownSeconds = GameSettings.ClaimWaitOption.Sec60.getValue();
    private LinearLayout li_content;
    /**
     * Built in loadInData around timerListener. getTimerManager throws while it is null; onDestroy
     * checks for null instead.
     */
    public TimerManager timerManager;
    private DataHolder<GameEndInData> inDataHolder;
    private TextView tv_countdown;
    private TextView tv_footer;
    private TextView tv_retry;
    private TextView tv_title;
    private RelativeLayout viewGroup;
    /**
     * The no-argument Handler binds to the thread that constructs the activity, so its delayed
     * runnables run on the main thread. It holds both the post after the countdown and the retry
     * reveal.
     */
    private final Handler handler = new Handler();

    /**
     * Static accessor used from the anonymous runnables. It throws
     * UninitializedPropertyAccessException if called before bindViews has set the view.
     */
    public static final TextView getCountdownView(GameEndWaitingActivity activity) {
        TextView countdownView = activity.tv_countdown;
        if (countdownView != null) {
            return countdownView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tv_countdown");
        throw null;
    }

    private final void hideActionBar() {
        // getSupportActionBar returns null when the theme supplies no action bar, hence the check.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Must run before bindViews, which reads countdownSeconds and timerManager. If the intent
     * carries no request, the cancelled result is sent and the screen closes.
     */
    private final void loadInData() {
        DataHolder.Companion companion = DataHolder.Companion;
        Intent intent = getIntent();
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        DataHolder holder = companion.fromIntent(intent);
        GameEndInData inData = holder != null ? (GameEndInData) holder.getData() : null;
        // A missing holder and a holder without data are treated alike. The cancel result is sent,
        // and onCreate then sees isFinishing and skips the rest of setup.
        if (holder == null || inData == null) {
            sendDefaultOutData();
            return;
        } else {
            this.inDataHolder = holder;
            this.aInData = inData;
        }
        // Example: if getClaimWaitTime().getValue() returned 30, countdownSeconds becomes 35.
        GameEndInData gameEndInData = this.aInData;
        if (gameEndInData != null) {
            // countdown runs five seconds longer than the claim wait time
            this.countdownSeconds = gameEndInData.getClaimWaitTime().getValue() + 5L;
            // timerListener is already set here, because field initialisers run before onCreate.
            this.timerManager = new TimerManager(this.timerListener);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("aInData");
        throw null;
    }

    /**
     * Timer ticks may arrive off the main thread, so all view work goes through runOnUiThread. A
     * positive value is shown as text. Zero or less hides the view, cancels every timer and posts
     * ProcessEndOnlineGame one second later.
     */
    public final void updateCountdown(final int seconds) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (seconds <= 0) {
                    getCountdownView(GameEndWaitingActivity.this).setText("");
                    getCountdownView(GameEndWaitingActivity.this).setVisibility(View.GONE);
                    GameEndWaitingActivity.this.getTimerManager().cancelAll();
                    // The delayed post sits on handler, so onDestroy's removeCallbacksAndMessages
                    // drops it if the screen closes first.
                    GameEndWaitingActivity.this.getHandler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            GameEndWaitingActivity.this.postProcessEndOnlineGame();
                        }
                    }, 1000L);
                } else {
                    getCountdownView(GameEndWaitingActivity.this).setVisibility(View.VISIBLE);
                    getCountdownView(GameEndWaitingActivity.this).setText(String.valueOf(seconds));
                }
            }
        });
    }

    /**
     * Sends the cancel code with claimed left false. It is used when the intent carries no input.
     */
    public final void sendDefaultOutData() {
        sendOutData(new GameEndOutData(BaseOutData.EmptyResults.getCancelCode()));
    }

    public final Handler getHandler() {
        return this.handler;
    }

    public final TimerManager getTimerManager() {
        TimerManager manager = this.timerManager;
        if (manager != null) {
            return manager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("timerManager");
        throw null;
    }

    /**
     * Order matters here. loadInData may finish the activity, so isFinishing is checked before any
     * views are bound. Events are registered only after bindViews, so an InternetAccessChanged
     * event always finds tv_footer set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_end_waiting);
        loadInData();
        if (isFinishing()) {
            return;
        }
        hideActionBar();
        bindViews();
        registerCoreEvents();
    }

    /**
     * Unregisters from the bus and stops the countdown, so nothing reaches or leaves this instance
     * once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        Logger.log("GameEndWaitingActivity: ALC", "onDestroy");
        unregisterCoreEvents();
        // A countdown left running would post ProcessEndOnlineGame again after the screen is gone.
        if (this.timerManager != null) {
            this.timerManager.cancelAll();
        }
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key skips the superclass handler, so its default action does not run. Every
        // other key is passed on.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Returning false reports the back key as not handled.
        return false;
    }


    /**
     * Otto calls this for each AppEvent posted while the screen is registered.
     * InternetAccessChanged refreshes the footer. GameWaitingFinished closes the screen only when
     * its gameID equals this screen's game. Any other type, missing event data or a different game
     * is ignored.
     */
    @Subscribe
    public final void onReceivedSGCoreEvent(AppEvent coreEvent) {
        Intrinsics.checkParameterIsNotNull(coreEvent, "coreEvent");
        AppEvent.EventType receivedEventType = coreEvent.getType();
        switch (receivedEventType) {
            case InternetAccessChanged:
                updateFooter();
                return;
            case GameWaitingFinished:
                HashMap<String, Object> eventData = coreEvent.getData();
                if (eventData != null) {
                    Object value = eventData.get("gameID");
                    // A gameID that is not a String becomes null, and null never equals the
                    // non-null game ID held in GameEndInData.
                    if (!(value instanceof String)) {
                        value = null;
                    }
                    String receivedGameID = (String) value;
                    GameEndInData gameEndInData = this.aInData;
                    if (gameEndInData != null) {
                        if (Intrinsics.areEqual((Object) receivedGameID, (Object) gameEndInData.getGameId())) {
                            // The success code with claimed set to true is the only path that
                            // reports a claim.
                            GameEndOutData aOutData = new GameEndOutData(BaseOutData.EmptyResults.getSuccessCode());
                            aOutData.setClaimed(true);
                            sendOutData(aOutData);
                            return;
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("aInData");
                    throw null;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Posts ProcessEndOnlineGame with a one-entry map from gameID to this game's ID, then
     * schedules the retry reveal on handler. It is reached from the end of the countdown and from
     * the retry button, and each call schedules its own reveal.
     */
    public final void postProcessEndOnlineGame() {
        AppEvent.EventType eventType = AppEvent.EventType.ProcessEndOnlineGame;
        Pair<String, Object>[] pairs = new Pair[1];
        GameEndInData gameEndInData = this.aInData;
        if (gameEndInData != null) {
            pairs[0] = TuplesKt.to("gameID", gameEndInData.getGameId());
            eventType.post(MapsKt.hashMapOf(pairs));
            // Without an answer by then, the retry button comes back.
            this.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    GameEndWaitingActivity.this.setRetryVisible(true);
                }
            }, RETRY_DELAY);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("aInData");
        throw null;
    }

    /**
     * Exceptions from register are printed and swallowed, so a failed registration leaves the
     * screen running without bus events.
     */
    public final void registerCoreEvents() {
        try {
            EventBus.Companion.getInstance().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each findViewById result is checked for null before its cast, so the nested null checks
     * below always pass. Fonts, the retry click handler, theme colours, the first countdown value
     * and the footer are set before the timer starts.
     */
    public final void bindViews() {
        View topView = findViewById(R.id.rl_top_main);
        Intrinsics.checkExpressionValueIsNotNull(topView, "findViewById(R.id.rl_top_main)");
        this.viewGroup = (RelativeLayout) topView;
        View contentView = findViewById(R.id.li_content);
        Intrinsics.checkExpressionValueIsNotNull(contentView, "findViewById(R.id.li_content)");
        this.li_content = (LinearLayout) contentView;
        View titleView = findViewById(R.id.tv_title);
        Intrinsics.checkExpressionValueIsNotNull(titleView, "findViewById(R.id.tv_title)");
        this.tv_title = (TextView) titleView;
        View countdownView = findViewById(R.id.tv_countdown);
        Intrinsics.checkExpressionValueIsNotNull(countdownView, "findViewById(R.id.tv_countdown)");
        this.tv_countdown = (TextView) countdownView;
        View retryView = findViewById(R.id.tv_retry);
        Intrinsics.checkExpressionValueIsNotNull(retryView, "findViewById(R.id.tv_retry)");
        this.tv_retry = (TextView) retryView;
        View footerView = findViewById(R.id.tv_footer);
        Intrinsics.checkExpressionValueIsNotNull(footerView, "findViewById(R.id.tv_footer)");
        this.tv_footer = (TextView) footerView;
        Typeface boldFont = ViewUtils.getBoldFont();
        Typeface regularFont = ViewUtils.getRegularFont();
        TextView title = this.tv_title;
        if (title != null) {
            title.setTypeface(regularFont);
            TextView countdown = this.tv_countdown;
            if (countdown != null) {
                countdown.setTypeface(boldFont);
                TextView retry = this.tv_retry;
                if (retry != null) {
                    retry.setTypeface(boldFont);
                    TextView footer = this.tv_footer;
                    if (footer != null) {
                        footer.setTypeface(regularFont);
                        TextView retryButton = this.tv_retry;
                        if (retryButton != null) {
                            retryButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    GameEndWaitingActivity activity = GameEndWaitingActivity.this;
                                    // The button is hidden before posting, so it reappears only
                                    // through the reveal that this new post schedules.
                                    activity.setRetryVisible(false);
                                    activity.postProcessEndOnlineGame();
                                }
                            });
                            applyTheme();
                            // Shows the full count straight away instead of waiting for the first
                            // tick. The long is narrowed to int for display.
                            updateCountdown((int) this.countdownSeconds);
                            updateFooter();
                            // Retry stays hidden until a post has gone unanswered for RETRY_DELAY.
                            setRetryVisible(false);
                            TimerManager manager = this.timerManager;
                            if (manager != null) {
                                // Started last, under the identifier gameEnd, so that every view
                                // and colour is in place before the first tick.
                                manager.startTimer("gameEnd", this.countdownSeconds, 1, true);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("timerManager");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("tv_retry");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("tv_footer");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("tv_retry");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("tv_countdown");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tv_title");
        throw null;
    }

    /**
     * Mirrors registerCoreEvents. onDestroy calls it even when loadInData closed the screen before
     * it registered, and any exception from the bus is printed and swallowed.
     */
    public final void unregisterCoreEvents() {
        try {
            EventBus.Companion.getInstance().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateFooter() {
        // The connection state is read on every call, so the footer shows the state at the moment
        // an InternetAccessChanged event arrives.
        if (ConnectionStatus.NetworkMonitor.isConnected()) {
            TextView footer = this.tv_footer;
            if (footer != null) {
                footer.setText("");
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tv_footer");
                throw null;
            }
        } else {
            TextView footer = this.tv_footer;
            if (footer != null) {
                footer.setText("Connecting...");
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tv_footer");
                throw null;
            }
        }
    }

    /**
     * Colours the screen from the current ThemeManager theme. The backdrop gets the primary colour
     * at reduced opacity, the content gets a rounded background in the secondary colour, and the
     * texts and status bar get the primary colour.
     */
    public final void applyTheme() {
        RelativeLayout topLayout = this.viewGroup;
        if (topLayout != null) {
            topLayout.setBackgroundColor(ThemeManager.instance.getTheme().getPrimaryColor());
            Drawable background = topLayout.getBackground();
            Intrinsics.checkExpressionValueIsNotNull(background, "viewGroup.background");
            // setAlpha takes 0 to 255, so 100 leaves the backdrop about 39 percent opaque (100 /
            // 255).
            background.setAlpha(100);
            float radius = ViewUtils.dpToPx(16);
            LinearLayout content = this.li_content;
            if (content != null) {
                ViewUtils.setRoundedBackground(content, radius, ThemeManager.instance.getTheme().getSecondaryColor(), ThemeManager.instance.getTheme().getSecondaryColor());
                TextView title = this.tv_title;
                if (title != null) {
                    title.setTextColor(ThemeManager.instance.getTheme().getPrimaryColor());
                    TextView countdown = this.tv_countdown;
                    if (countdown != null) {
                        countdown.setTextColor(ThemeManager.instance.getTheme().getPrimaryColor());
                        TextView retry = this.tv_retry;
                        if (retry != null) {
                            retry.setTextColor(ThemeManager.instance.getTheme().getPrimaryColor());
                            TextView footer = this.tv_footer;
                            if (footer != null) {
                                footer.setTextColor(ThemeManager.instance.getTheme().getPrimaryColor());
                                ActivityNavigator.Companion.setStatusBarColor(this, ThemeManager.instance.getTheme().getPrimaryColor());
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("tv_footer");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("tv_retry");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("tv_countdown");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("tv_title");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("li_content");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewGroup");
        throw null;
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button takes no layout space.
     */
    public final void setRetryVisible(boolean visible) {
        if (visible) {
            TextView retry = this.tv_retry;
            if (retry != null) {
                retry.setVisibility(View.VISIBLE);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("tv_retry");
            throw null;
        }
        TextView retry = this.tv_retry;
        if (retry != null) {
            retry.setVisibility(View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tv_retry");
            throw null;
        }
    }

    /**
     * Replies through the same DataHolder that arrived in the intent. inDataHolder is null when
     * loadInData found none.
     */
    public final void sendOutData(GameEndOutData aOutData) {
        Intrinsics.checkParameterIsNotNull(aOutData, "aOutData");
        ActivityNavigator navigator = new ActivityNavigator(this);
        navigator.finishWithResult(this.inDataHolder, aOutData);
    }

    /**
     * Receives ticks from timerManager. At zero or below, it stops this timer by its identifier
     * and cancels the rest before passing the value on.
     */
    private final TimerListener timerListener = new TimerListener() {
        @Override
        public void onTick(GameTimer timer, long remaining) {
            Intrinsics.checkParameterIsNotNull(timer, "timer");
            String timerId = timer.getIdentifier();
            // Prints each tick to standard output with no line break.
            System.out.print("timerID: " + timerId + ": " + remaining);
            if (remaining <= 0L) {
                GameEndWaitingActivity.this.getTimerManager().stopTimer(timerId);
                GameEndWaitingActivity.this.getTimerManager().cancelAll();
            }
            // The long remaining time is narrowed to int. At zero or below, updateCountdown hides
            // the count and schedules the end post.
            GameEndWaitingActivity.this.updateCountdown((int) remaining);
        }
    };
}
