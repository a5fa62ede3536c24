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

    public static final GameInfoActivity.Companion2 companion;
    private SGToolbar toolbar;
    private RelativeLayout topLayout;
    private TextView tvGameName;
    private TextView tvGameInfo;
    private TextView tvPlayers;
    private TextView tvPlayersInfo;
    private TextView tvDividends;
    private TextView tvDividendsInfo;

    private DataHolder<InData> inDataBox;
    private GameInfoActivity.InData inData;

    /**
     * Each toolbar call rereads the field and throws if it is unset. The left button is wired to
     * goHome, the title is fixed to "Game Info", and the subtitle is cleared.
     */
    private final void setupToolbar() {
        SGToolbar var10000 = (SGToolbar) this.findViewById(R.id.toolbar);
        Intrinsics.checkExpressionValueIsNotNull(var10000, "findViewById<SGToolbar>(R.id.toolbar)");
        this.toolbar = var10000;
        if(var10000 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        } else {
            this.setSupportActionBar(var10000);
            var10000 = this.toolbar;
            if(var10000 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                throw null;
            } else {
                var10000.setLeftButtonVisibility(0);
                var10000 = this.toolbar;
                if(var10000 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                    throw null;
                } else {
                    var10000.setLeftButtonOnClickListener(new Function1<View, Unit>() {
                        @Override
                        public Unit invoke(View it) {
                            goHome();
                            return Unit.INSTANCE;
                        }
                    });
                    var10000 = this.toolbar;
                    if(var10000 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                        throw null;
                    } else {
                        var10000.setTitle("Game Info");
                        var10000 = this.toolbar;
                        if(var10000 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                            throw null;
                        } else {
                            var10000.setSubTitle(null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Both the holder and its payload must be non-null. Only then are both fields stored, so
     * inDataBox and inData are either both set or both left unset.
     */
    private final void readIntentData() {
        DataHolder.Companion var10000 = DataHolder.Companion;
        Intent var10001 = this.getIntent();
        Intrinsics.checkExpressionValueIsNotNull(var10001, "intent");
        DataHolder<GameInfoActivity.InData> var1 = var10000.fromIntent(var10001);
        GameInfoActivity.InData var2 = var1 != null ? (GameInfoActivity.InData)var1.getData() : null;
        if(var1 != null && var2 != null) {
            inDataBox = var1;
            inData = var2;
        } else {
            // Leaving through goHome still reports a default result to the caller rather than
            // showing an empty screen.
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
        DataHolder<GameInfoActivity.InData> box = this.inDataBox;
        navigator.finishWithResult(box, aOutData);
    }

    // Touches are swallowed while the toolbar shows its progress indicator.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This throws if a touch arrives before setupToolbar has assigned the toolbar, so
        // setupToolbar has to run in onCreate.
        SGToolbar var10000 = this.toolbar;
        if (var10000 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        } else {
            return var10000.getShowProgress() ? true : super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Both the toolbar's left button and a failed intent read end here, so the caller always
     * receives the default result from this screen.
     */
    public final void goHome() {
        this.startOutScreen(new GameInfoActivity.OutData(BaseOutData.EmptyResults.getEmptyResultCode()));
    }

    /**
     * This binds all views first, then sets fonts, then sets text. Each step depends on the fields
     * assigned before it.
     */
    public final void bindViews() {
        View var10000 = this.findViewById(R.id.rl_top_main);
        Intrinsics.checkExpressionValueIsNotNull(var10000, "findViewById(R.id.rl_top_main)");
        this.topLayout = (RelativeLayout)var10000;
        var10000 = this.findViewById(R.id.tv_game_name);
        Intrinsics.checkExpressionValueIsNotNull(var10000, "findViewById(R.id.tv_game_name)");
        this.tvGameName = (TextView)var10000;
        var10000 = this.findViewById(R.id.tv_game_info);
        Intrinsics.checkExpressionValueIsNotNull(var10000, "findViewById(R.id.tv_game_info)");
        this.tvGameInfo = (TextView)var10000;
        var10000 = this.findViewById(R.id.tv_players);
        Intrinsics.checkExpressionValueIsNotNull(var10000, "findViewById(R.id.tv_players)");
        this.tvPlayers = (TextView)var10000;
        var10000 = this.findViewById(R.id.tv_players_info);
        Intrinsics.checkExpressionValueIsNotNull(var10000, "findViewById(R.id.tv_players_info)");
        this.tvPlayersInfo = (TextView)var10000;
        var10000 = this.findViewById(R.id.tv_dividends);
        Intrinsics.checkExpressionValueIsNotNull(var10000, "findViewById(R.id.tv_dividends)");
        this.tvDividends = (TextView)var10000;
        var10000 = this.findViewById(R.id.tv_dividends_info);
        Intrinsics.checkExpressionValueIsNotNull(var10000, "findViewById(R.id.tv_dividends_info)");
        this.tvDividendsInfo = (TextView)var10000;
        // Section headers (players, dividends) use the bold font and all other text uses the
        // regular one.
        Typeface regularFont = ViewUtils.getRegularFont();
        Typeface boldFont = ViewUtils.getBoldFont();
        TextView var7 = this.tvGameName;
        if(var7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_game_name");
            throw null;
        } else {
            var7.setTypeface(regularFont);
            var7 = this.tvGameInfo;
            if(var7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tv_game_info");
                throw null;
            } else {
                var7.setTypeface(regularFont);
                var7 = this.tvPlayers;
                if(var7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tv_players");
                    throw null;
                } else {
                    var7.setTypeface(boldFont);
                    var7 = this.tvPlayersInfo;
                    if(var7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tv_players_info");
                        throw null;
                    } else {

                        var7.setTypeface(regularFont);
                        var7 = this.tvDividends;
                        if(var7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tv_dividends");
                            throw null;
                        } else {

                            var7.setTypeface(boldFont);
                            var7 = this.tvDividendsInfo;
                            if(var7 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tv_dividends_info");
                                throw null;
                            } else {
                                var7.setTypeface(regularFont);
                                String var8 = this.inData.getGameConfig().getGameName();
                                // A null game name hides the view entirely (View.GONE, 8) so it
                                // leaves no blank gap. A non-null name, even an empty one, makes
                                // it visible (View.VISIBLE, 0) and shows it.
                                if(var8 != null) {
                                    var7 = this.tvGameName;
                                    if(var7 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("tv_game_name");
                                        throw null;
                                    } else {
                                        var7.setVisibility(0);
                                        var7 = this.tvGameName;
                                        if(var7 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("tv_game_name");
                                            throw null;
                                        } else {
                                            var7.setText((CharSequence)var8);
                                        }
                                    }
                                } else {
                                    var7 = this.tvGameName;
                                    if(var7 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("tv_game_name");
                                        throw null;
                                    } else {
                                        var7.setVisibility(8);
                                    }
                                }

                                String var9;
                                String var10;

                                if(this.inData.getGameConfig().isAutoClaim()) {
                                    var9 = "Enabled";
                                } else {
                                    var9 = "Disabled";
                                }

                                // Line one is the ticket type enum's name followed by " tickets",
                                // and line two is the auto claim state. When auto claim is off, a
                                // wait time line is added, giving for example "<TYPE>
                                // tickets\nAuto Claim: Disabled\nClaim wait time: 30 seconds".
                                // When it is on, the text ends after "Auto Claim: Enabled".
                                var10 = "" + this.inData.getGameConfig().getGameType().name() + " tickets" + "\nAuto Claim: " + var9;
                                StringBuilder var10001;
                                // The claim wait time only matters when claims are made by hand,
                                // so it is shown only when auto claim is disabled.
                                if(!this.inData.getGameConfig().isAutoClaim()) {
                                    var10001 = (new StringBuilder()).append(var10).append("\nClaim wait time: ");
                                    String var13 = this.inData.getGameConfig().getClaimWaitOption().getValue() + " seconds";
                                    var8 = var10001.append(var13).toString();
                                } else {
                                    var8 = var10;
                                }

                                var7 = this.tvGameInfo;
                                if(var7 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("tv_game_info");
                                    throw null;
                                } else {
                                    var7.setText((CharSequence)var8);
                                    var7 = this.tvPlayers;
                                    if(var7 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("tv_players");
                                        throw null;
                                    } else {
                                        // The header count comes from the full player list, so it
                                        // always matches the number of lines built below.
                                        var7.setText((CharSequence)((new StringBuilder()).append(this.inData.getPlayers().size()).append(" Players:").toString()));
                                        List var11 = (List)(new ArrayList());
                                        String var12 = "Host";
                                        // Players are numbered from 1 in list order. The counter
                                        // advances in the loop header, so each entry gets the next
                                        // number whichever branch builds it.
                                        int i = 1;

                                        for(Iterator var5 = this.inData.getPlayers().iterator(); var5.hasNext(); ++i) {
                                            PlayerGame var6 = (PlayerGame)var5.next();
                                            var8 = var6.getGameId();
                                            String var14;
                                            // A player whose gameId equals the config's hostId is
                                            // labelled "Host" instead of showing the id. Other
                                            // entries read "2. <name> - <gameId>". If several
                                            // players share the host id, each of them is labelled
                                            // "Host".
                                            if(Intrinsics.areEqual((Object)var8, (Object)this.inData.getGameConfig().getHostId())) {
                                                var14 = i + ". " + var6.getPlayerName() + " - " + var12;
                                            } else {
                                                var14 = i + ". " + var6.getPlayerName() + " - " + var6.getGameId();
                                            }

                                            var11.add(var14);
                                        }

                                        // A limit of -1 means no limit, so every player is listed
                                        // and the "..." marker never appears. An empty player list
                                        // gives an empty string under a "0 Players:" header.
                                        var8 = CollectionsKt.joinToString((Iterable)var11, (CharSequence)"\n", (CharSequence)"", (CharSequence)"", -1, (CharSequence)"...", null);
                                        var7 = this.tvPlayersInfo;
                                        if(var7 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("tv_players_info");
                                            throw null;
                                        } else {
                                            var7.setText((CharSequence)var8);
                                            var7 = this.tvDividends;
                                            if(var7 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("tv_dividends");
                                                throw null;
                                            } else {
                                                // The dividend header count is taken from the same
                                                // list that is rendered underneath it.
                                                var7.setText((CharSequence)((new StringBuilder()).append(this.inData.getGameConfig().getPatterns().size()).append(" Dividends:").toString()));
                                                Iterable var15 = (Iterable)this.inData.getGameConfig().getPatterns();
                                                // The list is presized to the dividend count, or to
                                                // 10 when the source is not a Collection. Each
                                                // pattern becomes one line, "- <name>".
                                                Collection var16 = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(var15, 10)));
                                                Iterator var3 = var15.iterator();

                                                while(var3.hasNext()) {
                                                    Object var2 = var3.next();
                                                    WinningPattern var4 = (WinningPattern)var2;
                                                    var10 = "- " + var4.getName();
                                                    var16.add(var10);
                                                }

                                                // As with the players, there is no limit, so every
                                                // dividend is listed, and no dividends gives an
                                                // empty body under "0 Dividends:".
                                                var8 = CollectionsKt.joinToString((Iterable)((List)var16), (CharSequence)"\n", (CharSequence)"", (CharSequence)"", -1, (CharSequence)"...", null);
                                                var7 = this.tvDividendsInfo;
                                                if(var7 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("tv_dividends_info");
                                                    throw null;
                                                } else {
                                                    var7.setText((CharSequence)var8);
                                                    // Colours are applied only after every view has been
                                                    // bound and filled, because applyColors reads all of
                                                    // these fields and throws on any that is still
                                                    // unset.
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
     * Colours are read from the current ThemeManager theme on each call, so calling this again
     * picks up a theme change.
     */
    public final void applyColors() {
        int backgroundColor = ThemeManager.instance.getTheme().getBackgroundColor();
        int textColor = ThemeManager.instance.getTheme().getTextColor();
        RelativeLayout var10000 = this.topLayout;
        if(var10000 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewGroup");
            throw null;
        } else {
            var10000.setBackgroundColor(backgroundColor);
            TextView var3 = this.tvGameName;
            if(var3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tv_game_name");
                throw null;
            } else {

                var3.setTextColor(textColor);
                var3 = this.tvGameInfo;
                if(var3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tv_game_info");
                    throw null;
                } else {
                    var3.setTextColor(textColor);
                    var3 = this.tvPlayers;
                    if(var3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tv_players");
                        throw null;
                    } else {

                        var3.setTextColor(textColor);
                        var3 = this.tvPlayersInfo;
                        if(var3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tv_players_info");
                            throw null;
                        } else {
                            var3.setTextColor(textColor);
                            var3 = this.tvDividends;
                            if(var3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tv_dividends");
                                throw null;
                            } else {

                                var3.setTextColor(textColor);
                                var3 = this.tvDividendsInfo;
                                if(var3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("tv_dividends_info");
                                    throw null;
                                } else {
                                    var3.setTextColor(textColor);
                                    // The status bar gets the same background colour as the page,
                                    // so the screen reads as one surface.
                                    ActivityNavigator.Companion.setStatusBarColor(this, ThemeManager.instance.getTheme().getBackgroundColor());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131427364);
        // The intent must be read before bindViews runs, because bindViews reads inData to fill
        // every text view. The toolbar must also be set up here, since dispatchTouchEvent reads it
        // for every touch.
        this.readIntentData();
        if (this.isFinishing()) {
            return;
        }
        this.setupToolbar();
        this.bindViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("HomeActivity: ALC", "onDestroy");
    }

    static {
        companion = new GameInfoActivity.Companion2((DefaultConstructorMarker)null);
    }

    /**
     * This is the input bundle for the screen: the game's configuration plus the players to list.
     * It arrives wrapped in a DataHolder on the intent.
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

        /**
         * Both arguments are checked for null. The players list is stored as passed, so later
         * changes made through the caller's reference show up on this screen.
         */
        public InData(GameConfig gameConfig, List<PlayerGame> players) {
            super();
            Intrinsics.checkParameterIsNotNull(gameConfig, "gameConfig");
            Intrinsics.checkParameterIsNotNull(players, "players");
            this.gameConfig = gameConfig;
            this.players = players;
        }

    }

    /**
     * This is the result sent back to the caller. It carries only an int result code.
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

    public static final class Companion2 {
        private Companion2() {
        }

        /**
         * The request code is the ordinal of Screen.GameInfo, so reordering the Screen enum
         * changes the code that the caller's result handler has to match.
         */
        public final void start(Activity fromActivtity, GameInfoActivity.InData aInData) {
            Intrinsics.checkParameterIsNotNull(fromActivtity, "fromActivtity");
            Intrinsics.checkParameterIsNotNull(aInData, "aInData");
            (new ActivityNavigator(fromActivtity)).navigate(aInData, GameInfoActivity.class, Screen.GameInfo.ordinal());
        }

        public Companion2(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

}
