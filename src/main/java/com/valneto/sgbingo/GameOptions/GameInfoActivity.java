/*
 * Shows a read-only summary of one game: its name, ticket type and claim settings, the player list
 * and the winning patterns. Companion.start passes an InData holding a GameConfig and the players
 * through ActivityNavigator. onCreate reads that data back from the intent, sets up the toolbar
 * and fills the views, applying theme colors last. Both ways out, the toolbar's left button and a
 * missing intent payload, go through goHome. goHome returns an OutData with the empty result code
 * against the incoming DataHolder. The view fields are set once in bindViews and read again by
 * applyColors, so applyColors must run only after bindViews has assigned them.
 */
package com.valneto.sgbingo.GameOptions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valneto.sgbingo.Core.ActivityNavigator;
import com.valneto.sgbingo.Core.BaseInData;
import com.valneto.sgbingo.Core.BaseOutData;
import com.valneto.sgbingo.Core.DataHolder;
import com.valneto.sgbingo.Core.Logger;
import com.valneto.sgbingo.Core.SGToolbar;
import com.valneto.sgbingo.Paperless.Player.PlayerGame;
import com.valneto.sgbingo.Patterns.WinningPattern;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;
import com.valneto.sgbingo.model.GameConfig;
import com.valneto.sgbingo.model.Screen;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class GameInfoActivity extends AppCompatActivity {

    public static final GameInfoActivity.Companion companion;
    /**
     * View references are assigned in setupToolbar or bindViews. Reading one while it is still
     * null throws UninitializedPropertyAccessException through the Intrinsics checks below.
     */
    private SGToolbar toolbar;
    private RelativeLayout topLayout;
    private TextView tvGameName;
    private TextView tvGameInfo;
    private TextView tvPlayers;
    private TextView tvPlayersInfo;
    private TextView tvDividends;
    private TextView tvDividendsInfo;

    /**
     * Both fields are set together by readIntentData, and only when the intent carries a holder
     * whose data is non-null. inDataBox is also the target that startOutScreen delivers the result
     * against.
     */
    private DataHolder<InData> inDataBox;
    private GameInfoActivity.InData inData;

    /**
     * Installs the custom toolbar as the action bar and shows its left button, wired to goHome so
     * leaving this way returns the empty result. It then gives the toolbar a fixed title and
     * clears the subtitle. If findViewById returns null, checkExpressionValueIsNotNull throws an
     * IllegalStateException before anything is set.
     */
    private final void setupToolbar() {
        SGToolbar bar = (SGToolbar) this.findViewById(R.id.toolbar);
        Intrinsics.checkExpressionValueIsNotNull(bar, "findViewById<SGToolbar>(R.id.toolbar)");
        this.toolbar = bar;
        if(bar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        } else {
            this.setSupportActionBar(bar);
            bar = this.toolbar;
            if(bar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                throw null;
            } else {
                bar.setLeftButtonVisibility(View.VISIBLE);
                bar = this.toolbar;
                if(bar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                    throw null;
                } else {
                    bar.setLeftButtonOnClickListener(new Function1<View, Unit>() {
                        @Override
                        public Unit invoke(View it) {
                            goHome();
                            return Unit.INSTANCE;
                        }
                    });
                    bar = this.toolbar;
                    if(bar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                        throw null;
                    } else {
                        // The title is a literal string here, not a string resource, so it is not
                        // localized.
                        bar.setTitle("Game Info");
                        bar = this.toolbar;
                        if(bar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                            throw null;
                        } else {
                            // Passing null clears any subtitle the toolbar may already show.
                            bar.setSubTitle(null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Pulls the DataHolder that came with the launching intent. Both the holder and its data must
     * be non-null to be stored. Otherwise nothing is assigned, inData stays null and goHome ends
     * the screen with the empty result.
     */
    private final void readIntentData() {
        DataHolder.Companion holderCompanion = DataHolder.Companion;
        Intent intent = this.getIntent();
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        DataHolder<GameInfoActivity.InData> holder = holderCompanion.fromIntent(intent);
        GameInfoActivity.InData data = holder != null ? (GameInfoActivity.InData)holder.getData() : null;
        if(holder != null && data != null) {
            inDataBox = holder;
            inData = data;
        } else {
            goHome();
        }

    }

    /**
     * The result is delivered against the holder that came in with the intent. inDataBox is null
     * when readIntentData found none.
     */
    public final void startOutScreen(GameInfoActivity.OutData aOutData) {
        Intrinsics.checkParameterIsNotNull(aOutData, "aOutData");
        ActivityNavigator navigator = new ActivityNavigator(this);
        navigator.finishWithResult(this.inDataBox, aOutData);
    }

    // Touches are swallowed while the toolbar shows its progress indicator.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        SGToolbar bar = this.toolbar;
        if (bar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        } else {
            // Returning true marks the event as consumed, so no child view receives it.
            return bar.getShowProgress() ? true : super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Serves both as the toolbar's back action and as the fallback when the intent lacks data. In
     * both cases the caller gets BaseOutData's empty result code rather than any game-specific
     * value.
     */
    public final void goHome() {
        this.startOutScreen(new GameInfoActivity.OutData(BaseOutData.EmptyResults.getEmptyResultCode()));
    }

    /**
     * Looks up the root layout and six text views, sets their fonts, fills them from inData, then
     * calls applyColors. inData is read without a null check, so this relies on readIntentData
     * having stored data; onCreate skips this call when the activity is already finishing.
     */
    public final void bindViews() {
        View view = this.findViewById(R.id.rl_top_main);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.rl_top_main)");
        this.topLayout = (RelativeLayout)view;
        view = this.findViewById(R.id.tv_game_name);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.tv_game_name)");
        this.tvGameName = (TextView)view;
        view = this.findViewById(R.id.tv_game_info);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.tv_game_info)");
        this.tvGameInfo = (TextView)view;
        view = this.findViewById(R.id.tv_players);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.tv_players)");
        this.tvPlayers = (TextView)view;
        view = this.findViewById(R.id.tv_players_info);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.tv_players_info)");
        this.tvPlayersInfo = (TextView)view;
        view = this.findViewById(R.id.tv_dividends);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.tv_dividends)");
        this.tvDividends = (TextView)view;
        view = this.findViewById(R.id.tv_dividends_info);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.tv_dividends_info)");
        this.tvDividendsInfo = (TextView)view;
        // The two headers, tvPlayers and tvDividends, get the bold font. The game name and the
        // three body views get the regular font.
        Typeface regularFont = ViewUtils.getRegularFont();
        Typeface boldFont = ViewUtils.getBoldFont();
        TextView textView = this.tvGameName;
        if(textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_game_name");
            throw null;
        } else {
            textView.setTypeface(regularFont);
            textView = this.tvGameInfo;
            if(textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tv_game_info");
                throw null;
            } else {
                textView.setTypeface(regularFont);
                textView = this.tvPlayers;
                if(textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tv_players");
                    throw null;
                } else {
                    textView.setTypeface(boldFont);
                    textView = this.tvPlayersInfo;
                    if(textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tv_players_info");
                        throw null;
                    } else {

                        textView.setTypeface(regularFont);
                        textView = this.tvDividends;
                        if(textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tv_dividends");
                            throw null;
                        } else {

                            textView.setTypeface(boldFont);
                            textView = this.tvDividendsInfo;
                            if(textView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tv_dividends_info");
                                throw null;
                            } else {
                                textView.setTypeface(regularFont);
                                // The name is read once; text is then reused below for the info,
                                // player and dividend strings.
                                String text = this.inData.getGameConfig().getGameName();
                                // A null game name hides the view entirely (View.GONE) so it
                                // leaves no blank gap. A non-null name, even an empty one, makes
                                // it visible (View.VISIBLE) and shows it.
                                if(text != null) {
                                    textView = this.tvGameName;
                                    if(textView == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("tv_game_name");
                                        throw null;
                                    } else {
                                        textView.setVisibility(View.VISIBLE);
                                        textView = this.tvGameName;
                                        if(textView == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("tv_game_name");
                                            throw null;
                                        } else {
                                            textView.setText(text);
                                        }
                                    }
                                } else {
                                    textView = this.tvGameName;
                                    if(textView == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("tv_game_name");
                                        throw null;
                                    } else {
                                        textView.setVisibility(View.GONE);
                                    }
                                }

                                String autoClaimState;
                                String line;

                                // autoClaimState only feeds the info text. Whether a wait time
                                // line follows is decided again from isAutoClaim just below.
                                if(this.inData.getGameConfig().isAutoClaim()) {
                                    autoClaimState = "Enabled";
                                } else {
                                    autoClaimState = "Disabled";
                                }

                                // Worked example: with auto claim off and a claim wait option
                                // whose value is 10, the text is the game type's enum name
                                // followed by " tickets", then "Auto Claim: Disabled", then "Claim
                                // wait time: 10 seconds", one per line. With auto claim on, it
                                // stops after "Auto Claim: Enabled".
                                line = "" + this.inData.getGameConfig().getGameType().name() + " tickets" + "\nAuto Claim: " + autoClaimState;
                                StringBuilder builder;
                                if(!this.inData.getGameConfig().isAutoClaim()) {
                                    builder = (new StringBuilder()).append(line).append("\nClaim wait time: ");
                                    String waitTime = this.inData.getGameConfig().getClaimWaitOption().getValue() + " seconds";
                                    text = builder.append(waitTime).toString();
                                } else {
                                    text = line;
                                }

                                textView = this.tvGameInfo;
                                if(textView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("tv_game_info");
                                    throw null;
                                } else {
                                    textView.setText(text);
                                    textView = this.tvPlayers;
                                    if(textView == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("tv_players");
                                        throw null;
                                    } else {
                                        // The count has no singular form, so one player shows "1
                                        // Players:". An empty list shows "0 Players:" above an
                                        // empty body.
                                        textView.setText((CharSequence)((new StringBuilder()).append(this.inData.getPlayers().size()).append(" Players:").toString()));
                                        List playerLines = new ArrayList();
                                        String hostLabel = "Host";
                                        // i is the 1-based position printed at the start of each
                                        // line. The for loop's update step increments it once per
                                        // player.
                                        int i = 1;

                                        for(Iterator playerIterator = this.inData.getPlayers().iterator(); playerIterator.hasNext(); ++i) {
                                            PlayerGame player = (PlayerGame)playerIterator.next();
                                            text = player.getGameId();
                                            String playerLine;
                                            // Intrinsics.areEqual is null-tolerant. A player whose
                                            // gameId is null therefore matches a config whose
                                            // hostId is also null, and that player is labeled
                                            // Host.
                                            if(Intrinsics.areEqual((Object)text, (Object)this.inData.getGameConfig().getHostId())) {
                                                // Example: players P1 holding the host id and P2
                                                // holding id g2 give "1. P1 - Host" and "2. P2 -
                                                // g2". The order follows the players list as given.
                                                playerLine = i + ". " + player.getPlayerName() + " - " + hostLabel;
                                            } else {
                                                playerLine = i + ". " + player.getPlayerName() + " - " + player.getGameId();
                                            }

                                            playerLines.add(playerLine);
                                        }

                                        // A limit of -1 means no truncation, so every line is
                                        // joined with newlines and the "..." marker is never
                                        // added. An empty list joins to an empty string.
                                        text = CollectionsKt.joinToString((Iterable)playerLines, (CharSequence)"\n", (CharSequence)"", (CharSequence)"", -1, (CharSequence)"...", null);
                                        textView = this.tvPlayersInfo;
                                        if(textView == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("tv_players_info");
                                            throw null;
                                        } else {
                                            textView.setText(text);
                                            textView = this.tvDividends;
                                            if(textView == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("tv_dividends");
                                                throw null;
                                            } else {
                                                // Uses the same count format as the players header;
                                                // three patterns give "3 Dividends:".
                                                textView.setText((CharSequence)((new StringBuilder()).append(this.inData.getGameConfig().getPatterns().size()).append(" Dividends:").toString()));
                                                Iterable patterns = (Iterable)this.inData.getGameConfig().getPatterns();
                                                // collectionSizeOrDefault sizes the list to the
                                                // pattern count when getPatterns returns a
                                                // Collection, and to 10 otherwise. This only sets
                                                // the initial capacity, not the contents.
                                                Collection dividendLines = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(patterns, 10)));
                                                Iterator patternIterator = patterns.iterator();

                                                while(patternIterator.hasNext()) {
                                                    Object next = patternIterator.next();
                                                    WinningPattern pattern = (WinningPattern)next;
                                                    // Each pattern becomes one bullet line in iteration
                                                    // order; a pattern named Line gives "- Line".
                                                    line = "- " + pattern.getName();
                                                    dividendLines.add(line);
                                                }

                                                text = CollectionsKt.joinToString((Iterable)((List)dividendLines), (CharSequence)"\n", (CharSequence)"", (CharSequence)"", -1, (CharSequence)"...", null);
                                                textView = this.tvDividendsInfo;
                                                if(textView == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("tv_dividends_info");
                                                    throw null;
                                                } else {
                                                    textView.setText(text);
                                                    // Colors come last, once every field that
                                                    // applyColors reads has been assigned by the lookups
                                                    // above.
                                                    this.applyColors();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Paints the root layout and the status bar with the current theme's background color, and all
     * six text views with its text color. The theme is looked up through ThemeManager.instance on
     * every call, so calling this again after a theme change repaints the screen with the new
     * colors.
     */
    public final void applyColors() {
        int backgroundColor = ThemeManager.instance.getTheme().getBackgroundColor();
        int textColor = ThemeManager.instance.getTheme().getTextColor();
        RelativeLayout root = this.topLayout;
        if(root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewGroup");
            throw null;
        } else {
            root.setBackgroundColor(backgroundColor);
            TextView textView = this.tvGameName;
            if(textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tv_game_name");
                throw null;
            } else {

                textView.setTextColor(textColor);
                textView = this.tvGameInfo;
                if(textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tv_game_info");
                    throw null;
                } else {
                    textView.setTextColor(textColor);
                    textView = this.tvPlayers;
                    if(textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tv_players");
                        throw null;
                    } else {

                        textView.setTextColor(textColor);
                        textView = this.tvPlayersInfo;
                        if(textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tv_players_info");
                            throw null;
                        } else {
                            textView.setTextColor(textColor);
                            textView = this.tvDividends;
                            if(textView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tv_dividends");
                                throw null;
                            } else {

                                textView.setTextColor(textColor);
                                textView = this.tvDividendsInfo;
                                if(textView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("tv_dividends_info");
                                    throw null;
                                } else {
                                    textView.setTextColor(textColor);
                                    // The status bar takes the same background color as the root
                                    // layout, so the two show as one surface.
                                    ActivityNavigator.Companion.setStatusBarColor(this, ThemeManager.instance.getTheme().getBackgroundColor());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Order matters here. The layout must be set before any findViewById, and intent data must be
     * read before bindViews formats it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_game_info);
        this.readIntentData();
        // readIntentData may have called goHome. When the activity is finishing, setup stops here,
        // so neither setupToolbar nor bindViews runs against a null inData.
        if (this.isFinishing()) {
            return;
        }
        this.setupToolbar();
        this.bindViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only logs the event under the tag shown; no fields are released or cleared here.
        Logger.log("HomeActivity: ALC", "onDestroy");
    }

    static {
        // Created once when the class loads. It gives other activities the start method for
        // launching this screen.
        companion = new GameInfoActivity.Companion((DefaultConstructorMarker)null);
    }

    /**
     * Input for this screen: the game's configuration and its player list, both required. The
     * constructor stores the list reference it is given rather than building a new list.
     */
    public static final class InData extends BaseInData {

        private final GameConfig gameConfig;
        private final List<PlayerGame> players;

        public final GameConfig getGameConfig() {
            return this.gameConfig;
        }

        public final List<PlayerGame> getPlayers() {
            return this.players;
        }

        public static final class InDataCompanion {
            private InDataCompanion() {
            }

            public InDataCompanion(DefaultConstructorMarker $constructor_marker) {
                this();
            }
        }

        static {
            new GameInfoActivity.InData.InDataCompanion((DefaultConstructorMarker)null);
        }

        public InData(GameConfig gameConfig, List<PlayerGame> players) {
            super();
            // checkParameterIsNotNull throws when either argument is null, so getGameConfig and
            // getPlayers never return null on a constructed instance.
            Intrinsics.checkParameterIsNotNull(gameConfig, "gameConfig");
            Intrinsics.checkParameterIsNotNull(players, "players");
            this.gameConfig = gameConfig;
            this.players = players;
        }

    }

    /**
     * Result sent back to the caller. It carries only the int result code kept by BaseOutData, and
     * goHome passes the empty result code.
     */
    public static final class OutData extends BaseOutData {

        public static final class OutDataCompanion {
            private OutDataCompanion() {
            }

            public OutDataCompanion(DefaultConstructorMarker $constructor_marker) {
                this();
            }
        }

        static {
            new GameInfoActivity.OutData.OutDataCompanion((DefaultConstructorMarker)null);
        }

        public OutData(int result) {
            super(result);
        }

    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Launches GameInfoActivity from fromActivity with the given data, after rejecting a null
         * activity or a null InData. The screen is identified by Screen.GameInfo's ordinal, so
         * reordering the Screen enum changes the number passed to the navigator.
         */
        public final void start(Activity fromActivity, GameInfoActivity.InData aInData) {
            Intrinsics.checkParameterIsNotNull(fromActivity, "fromActivity");
            Intrinsics.checkParameterIsNotNull(aInData, "aInData");
            (new ActivityNavigator(fromActivity)).navigate(aInData, GameInfoActivity.class, Screen.GameInfo.ordinal());
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

}
