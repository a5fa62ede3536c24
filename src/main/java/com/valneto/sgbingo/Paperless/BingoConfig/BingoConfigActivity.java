/*
 * Lets the host choose a ticket tier, prize patterns, auto-claim and extra settings for a game
 * received through the launching intent. It checks the coin cost of the chosen tier against the
 * signed-in user's balance, then saves the game and returns it to the caller. onCreate reads the
 * GameInData, builds the toolbar and binds the views, and the first render runs
 * updateCoinsSection, which sets configReady and then shows or hides every section through
 * refreshUi. The Begin button runs onBeginClicked, then createGameOnServer when coins are due,
 * then prepareGameSave, then saveGame, which finishes with a GameOutData. Click listeners and
 * child-screen results all change the one GameSettings held in aInData.
 */
package com.valneto.sgbingo.Paperless.BingoConfig;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.otto.Subscribe;

import com.valneto.sgbingo.Coins.GetCoinsActivity;
import com.valneto.sgbingo.Core.ActivityNavigator;
import com.valneto.sgbingo.Core.ActivityResultHolder;
import com.valneto.sgbingo.Core.AppEvent;
import com.valneto.sgbingo.Core.BaseInData;
import com.valneto.sgbingo.Core.BaseOutData;
import com.valneto.sgbingo.Core.DataHolder;
import com.valneto.sgbingo.Core.EventBus;
import com.valneto.sgbingo.Core.Logger;
import com.valneto.sgbingo.Core.SGToolbar;
import com.valneto.sgbingo.Paperless.Player.PlayerGame;
import com.valneto.sgbingo.Paperless.PlayerTickets.TicketOption;
import com.valneto.sgbingo.Patterns.PatternList.WinningPatternListActivity;
import com.valneto.sgbingo.Patterns.WinningPattern;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.User.LoginActivity;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;
import com.valneto.sgbingo.model.AppException;
import com.valneto.sgbingo.model.CoinsManager;
import com.valneto.sgbingo.model.GameConfig;
import com.valneto.sgbingo.model.GameSettings;
import com.valneto.sgbingo.model.GameSettings.GameType;
import com.valneto.sgbingo.model.InsufficientCoinsException;
import com.valneto.sgbingo.model.MessageDisplay;
import com.valneto.sgbingo.model.RemoteConfigHolder;
import com.valneto.sgbingo.model.ResultHandler;
import com.valneto.sgbingo.model.RewardAdCallback;
import com.valneto.sgbingo.model.RewardAdUnit;
import com.valneto.sgbingo.model.Screen;
import com.valneto.sgbingo.model.StoreIdRegistry;
import com.valneto.sgbingo.model.UnauthenticatedException;
import com.valneto.sgbingo.model.UserManager;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * The screen edits the GameSettings from the incoming GameInData in place. saveGame hands that
 * same object back in GameOutData, next to the GameConfig record it builds from it.
 */
public final class BingoConfigActivity extends AppCompatActivity {
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    /**
     * Holder read from the launching intent. openNextScreen passes it back to
     * ActivityNavigator.finishWithResult, so every exit goes through it.
     */
    private DataHolder<GameInData> inData;
    /**
     * Payload of the holder. Nearly every getter and update method reads aInData.getGame() without
     * a null check, so it must be set before any view work runs.
     */
    private GameInData aInData;
    private SGToolbar toolbar;
    private RelativeLayout viewGroup;
    private LinearLayout ll_ticket_type;
    private TextView tv_ticket_type;
    private LinearLayout li_tickettype_buttons;
    private Button btn_tt_basic;
    private Button btn_tt_standard;
    private Button btn_tt_premium;
    private LinearLayout ll_ticket_info;
    private LinearLayout ll_ticket_detail;
    private TextView tv_cost;
    private TextView tv_special_promo;
    private TextView tv_features_title;
    private TextView tv_features;
    private LinearLayout ll_sigin;
    private TextView tv_total_coins;
    private TextView tv_signin_info;
    private Button btn_signin;
    private LinearLayout ll_coins_info;
    private TextView tv_offer;
    private TextView tv_coin_balance;
    private TextView tv_required_coins;
    private LinearLayout ll_sufficient_coins;
    private TextView tv_sufficient_coins;
    private ImageView btnCoinsInfo;
    private LinearLayout ll_insufficient_coins;
    private TextView tv_insufficient_title;
    private TextView tv_insufficient_coins;
    private Button btn_get_coins;
    private RelativeLayout rl_prizes;
    private TextView tv_prizes;
    private TextView tv_selected_prizes;
    private ImageView iv_prize_arrow;
    private RelativeLayout rl_autoClaim;
    private TextView tv_autoclaim;
    private LinearLayout li_ac_options;
    private Button btnACOn;
    private Button btnACOff;
    private RelativeLayout rl_extra_settings;
    private TextView tv_extra_settings;
    private ImageView iv_extra_settings;
    private LinearLayout li_begin;
    private Button btn_begin;
    /**
     * Toggled by the coins info button. It only matters in the signed-in branch where the balance
     * covers the cost: it decides whether the required-coins and balance lines show there.
     */
    private boolean showCoinsDetails;
    /**
     * The remote config values from here down are read once in the constructor and stay fixed for
     * the life of this activity, even if the remote config changes later.
     */
    private final int standardPromoPlayers;
    private final int premiumPromoPlayers;
    private final int standardCoinsPerPlayer;
    private final int premiumCoinsPerPlayer;
    private final String costLabel;
    private final boolean groupChatEnabled;
    /**
     * Set true in the constructor and not reassigned in this class. updateAutoClaimVisibility
     * hides the auto-claim row whenever it is false.
     */
    private boolean autoClaimAvailable;
    /**
     * Created in readInputData with coinsCallback. The GetCoins result handling calls
     * purchaseTickets or cancelPurchase on it.
     */
    private CoinsManager coinsManager;
    /**
     * Gives CoinsManager this activity as its host. It sends CoinsManager's loading state to the
     * toolbar progress and its errors to MessageDisplay.
     */
    private final RewardAdCallback coinsCallback;
    private View.OnClickListener ticketTypeClickListener;
    private View.OnClickListener autoClaimClickListener;
    private View.OnClickListener extraSettingsClickListener;
    /**
     * Starts false and is assigned only in updateCoinsSection. It gates the Begin button, the
     * prizes row, the auto-claim row and the extra settings row, so none of them show until a coin
     * check has passed.
     */
    private boolean configReady;

    /**
     * Runs before onCreate, so RemoteConfigHolder.accessor must already be usable when the
     * activity object is constructed.
     */
    public BingoConfigActivity() {
        this.standardPromoPlayers = RemoteConfigHolder.accessor.getFreeStandardPlayers();
        this.premiumPromoPlayers = RemoteConfigHolder.accessor.getFreePremiumPlayers();
        this.standardCoinsPerPlayer = RemoteConfigHolder.accessor.getStandardPlayerCost();
        this.premiumCoinsPerPlayer = RemoteConfigHolder.accessor.getPremiumPlayerCost();
        this.costLabel = RemoteConfigHolder.accessor.getPriceString();
        this.groupChatEnabled = RemoteConfigHolder.accessor.isFreeChatAllowed();
        this.coinsCallback = new RewardAdCallback() {
            @Override
            public AppCompatActivity getActivity() {
                return BingoConfigActivity.this;
            }

            @Override
            public void onError(AppException exception) {
                new MessageDisplay().showException(exception);
            }

            // Showing progress in the toolbar also makes dispatchTouchEvent swallow every touch
            // and onKeyDown ignore back. The screen is therefore locked while CoinsManager is
            // loading.
            @Override
            public void onLoadingChanged(boolean loading) {
                if (loading) {
                    BingoConfigActivity.this.showProgress();
                } else {
                    BingoConfigActivity.this.hideProgress();
                }
            }

            // Ticket options loaded by CoinsManager are ignored here; the coins section is not
            // redrawn from this callback.
            @Override
            public void onTicketsLoaded(TicketOption ticketOption) {
            }
        };
        this.ticketTypeClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Maps the clicked button to a tier by identity. Any other view falls back to
                // Basic.
                GameType tt = v == BingoConfigActivity.this.btn_tt_basic ? GameType.Basic : (v == BingoConfigActivity.this.btn_tt_standard ? GameType.Standard : (v == BingoConfigActivity.this.btn_tt_premium ? GameType.Premium : GameType.Basic));
                // The type must be stored first, because updateCoinsSection and
                // updateGroupChatFlag both read it through getGameType.
                BingoConfigActivity.this.aInData.getGame().setGameType(tt);
                // Recomputes the cost texts and configReady for the new tier and refreshes every
                // dependent section. For example, switching to Basic makes the game ready without
                // sign-in.
                BingoConfigActivity.this.updateCoinsSection();
                BingoConfigActivity.this.updateGroupChatFlag();
            }
        };
        this.autoClaimClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // A click from any other view changes nothing but still redraws the highlight.
                if (v == BingoConfigActivity.this.btnACOn) {
                    BingoConfigActivity.this.aInData.getGame().setAutoClaim(true);
                } else if (v == BingoConfigActivity.this.btnACOff) {
                    BingoConfigActivity.this.aInData.getGame().setAutoClaim(false);
                }

                BingoConfigActivity.this.updateAutoClaimVisibility();
            }
        };
        this.extraSettingsClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Hands the current GameSettings to the extra-settings screen. This screen does
                // not read a result back from it in onActivityResult.
                BingoExtraConfigActivity.ExtraConfigInData inData = new BingoExtraConfigActivity.ExtraConfigInData(BingoConfigActivity.this.aInData.getGame());
                BingoExtraConfigActivity.INSTANCE.start(BingoConfigActivity.this, inData);
            }
        };
        this.autoClaimAvailable = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_bingo_config);
        // readInputData calls finishCancelled when the intent has no usable GameInData.
        this.readInputData();
        // Stops before any view is bound when readInputData has started finishing. Later steps
        // dereference aInData and would fail on a null payload.
        if (this.isFinishing()) {
            return;
        }
        // The toolbar is set up first because showProgress, onKeyDown and dispatchTouchEvent all
        // read it.
        this.setupToolbar();
        this.bindViews();
        // Registered only after bindViews. A UserStateChanged event redraws the coins section,
        // which needs the bound views.
        this.registerCoreListener();
    }

    private final void setupToolbar() {
        this.toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(this.toolbar);
        // The left button is wired below to finishCancelled, so it exits with a cancel result
        // rather than a plain finish.
        this.toolbar.setLeftButtonVisibility(View.VISIBLE);

        // Back button in the toolbar cancels the configuration step
        final class BackButtonClick extends Lambda<Unit> implements Function1<View, Unit> {
            BackButtonClick() {
                super(1);
            }

            @Override
            public Unit invoke(View it) {
                BingoConfigActivity.this.finishCancelled();
                return Unit.INSTANCE;
            }
        }

        this.toolbar.setLeftButtonOnClickListener(new BackButtonClick());
        this.toolbar.setTitle("New Game");
        this.toolbar.setSubTitle("Step2: Configuration");
    }

    private final void readInputData() {
        // fromIntent may return null. Both the holder and its data must be present, or the screen
        // finishes cancelled.
        DataHolder inData = DataHolder.Companion.fromIntent(this.getIntent());
        GameInData aInData = inData != null ? (GameInData)inData.getData() : null;
        if (inData != null && aInData != null) {
            this.inData = inData;
            this.aInData = aInData;
        } else {
            this.finishCancelled();
        }

        // The coins manager is tied to the new-game coins reward ad unit.
        String adUnit = RewardAdUnit.NewGameCoinsReward.adUnit();
        this.coinsManager = new CoinsManager(this.coinsCallback, this, adUnit);
    }

    /**
     * Must run after setContentView, since every findViewById here looks in that layout. Order
     * inside matters: views first, then fonts and listeners, then the first render at the end.
     */
    public final void bindViews() {
        this.viewGroup = this.findViewById(R.id.rl_top_main);
        this.ll_ticket_type = this.findViewById(R.id.ll_ticket_type);
        this.tv_ticket_type = this.findViewById(R.id.tv_ticket_type);
        this.li_tickettype_buttons = this.findViewById(R.id.li_tickettype_buttons);
        this.btn_tt_basic = this.findViewById(R.id.btn_tt_basic);
        this.btn_tt_standard = this.findViewById(R.id.btn_tt_standard);
        this.btn_tt_premium = this.findViewById(R.id.btn_tt_premium);
        this.ll_ticket_info = this.findViewById(R.id.ll_ticket_info);
        this.ll_ticket_detail = this.findViewById(R.id.ll_ticket_detail);
        this.tv_cost = this.findViewById(R.id.tv_cost);
        this.tv_special_promo = this.findViewById(R.id.tv_special_promo);
        this.tv_features_title = this.findViewById(R.id.tv_features_title);
        this.tv_features = this.findViewById(R.id.tv_features);
        this.ll_sigin = this.findViewById(R.id.ll_sigin);
        this.tv_total_coins = this.findViewById(R.id.tv_total_coins);
        this.tv_signin_info = this.findViewById(R.id.tv_signin_info);
        this.btn_signin = this.findViewById(R.id.btn_signin);
        this.ll_coins_info = this.findViewById(R.id.ll_coins_info);
        this.tv_offer = this.findViewById(R.id.tv_offer);
        this.tv_coin_balance = this.findViewById(R.id.tv_coin_balance);
        this.tv_required_coins = this.findViewById(R.id.tv_required_coins);
        this.ll_sufficient_coins = this.findViewById(R.id.ll_sufficient_coins);
        this.tv_sufficient_coins = this.findViewById(R.id.tv_sufficient_coins);
        this.btnCoinsInfo = this.findViewById(R.id.btnCoinsInfo);
        this.ll_insufficient_coins = this.findViewById(R.id.ll_insufficient_coins);
        this.tv_insufficient_title = this.findViewById(R.id.tv_insufficient_title);
        this.tv_insufficient_coins = this.findViewById(R.id.tv_insufficient_coins);
        this.btn_get_coins = this.findViewById(R.id.btn_get_coins);
        this.rl_prizes = this.findViewById(R.id.rl_prizes);
        this.tv_prizes = this.findViewById(R.id.tv_prizes);
        this.tv_selected_prizes = this.findViewById(R.id.tv_selected_prizes);
        this.iv_prize_arrow = this.findViewById(R.id.iv_prize_arrow);
        this.rl_autoClaim = this.findViewById(R.id.rl_autoClaim);
        this.tv_autoclaim = this.findViewById(R.id.tv_autoclaim);
        this.li_ac_options = this.findViewById(R.id.li_ac_options);
        this.btnACOn = this.findViewById(R.id.btnACOn);
        this.btnACOff = this.findViewById(R.id.btnACOff);
        this.rl_extra_settings = this.findViewById(R.id.rl_extra_settings);
        this.tv_extra_settings = this.findViewById(R.id.tv_extra_settings);
        this.iv_extra_settings = this.findViewById(R.id.iv_extra_settings_arrow);
        this.li_begin = this.findViewById(R.id.li_begin);
        this.btn_begin = this.findViewById(R.id.btn_begin);
        Typeface regular = ViewUtils.getRegularFont();
        Typeface bold = ViewUtils.getBoldFont();
        this.tv_ticket_type.setTypeface(bold);
        this.btn_tt_basic.setTypeface(regular);
        this.btn_tt_standard.setTypeface(regular);
        this.btn_tt_premium.setTypeface(regular);
        this.tv_cost.setTypeface(regular);
        this.tv_special_promo.setTypeface(bold);
        Typeface heavyFont = ViewUtils.getBlackFont();
        this.tv_features_title.setTypeface(heavyFont);
        this.tv_features.setTypeface(regular);
        this.tv_total_coins.setTypeface(regular);
        this.tv_signin_info.setTypeface(regular);
        this.btn_signin.setTypeface(bold);
        this.tv_offer.setTypeface(bold);
        this.tv_coin_balance.setTypeface(regular);
        this.tv_required_coins.setTypeface(regular);
        this.tv_sufficient_coins.setTypeface(bold);
        this.tv_insufficient_title.setTypeface(bold);
        this.tv_insufficient_coins.setTypeface(bold);
        this.btn_get_coins.setTypeface(bold);
        this.tv_prizes.setTypeface(bold);
        this.tv_selected_prizes.setTypeface(bold);
        this.tv_autoclaim.setTypeface(bold);
        this.btnACOn.setTypeface(bold);
        this.btnACOff.setTypeface(bold);
        this.tv_extra_settings.setTypeface(bold);
        this.btn_begin.setTypeface(regular);
        // One shared listener serves all three tier buttons and tells them apart by identity. The
        // same holds for the two auto-claim buttons below.
        this.btn_tt_basic.setOnClickListener(this.ticketTypeClickListener);
        this.btn_tt_standard.setOnClickListener(this.ticketTypeClickListener);
        this.btn_tt_premium.setOnClickListener(this.ticketTypeClickListener);
        this.btnACOn.setOnClickListener(this.autoClaimClickListener);
        this.btnACOff.setOnClickListener(this.autoClaimClickListener);
        this.btnCoinsInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                BingoConfigActivity.this.toggleCoinsInfo();
            }
        });
        this.btn_get_coins.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                BingoConfigActivity.this.openGetCoins();
            }
        });
        this.btn_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                BingoConfigActivity.this.openLogin();
            }
        });
        this.rl_prizes.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                BingoConfigActivity.this.openWinningPatterns();
            }
        });
        this.btn_begin.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                BingoConfigActivity.this.onBeginClicked();
            }
        });
        this.rl_extra_settings.setOnClickListener(this.extraSettingsClickListener);
        this.btn_begin.setText("Create Game");
        // Sets the group chat flag for the incoming tier before the first render.
        this.updateGroupChatFlag();
        // applyTheme also calls updateTicketTypeSection and the auto-claim and extra-settings
        // visibility methods. Because configReady is still false here, those rows start hidden.
        this.applyTheme();
        // First coin check. It sets configReady and then, through refreshUi, shows the sections
        // that depend on it.
        this.refreshCoinsSection();
    }

    public final void registerCoreListener() {
        try {
            EventBus.Companion.getInstance().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onDestroy so the bus stops delivering events to a destroyed activity. Errors are
     * only printed.
     */
    public final void unregisterCoreListener() {
        try {
            EventBus.Companion.getInstance().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public final void onReceivedSGCoreEvent(AppEvent coreEvent) {
        // Only UserStateChanged leads to a redraw; every other type, InternetAccessChanged
        // included, is ignored. After a sign-in or sign-out, getCurrentUser changes which branch
        // updateCoinsSection takes.
        if (coreEvent.getType() != AppEvent.EventType.InternetAccessChanged &&
                coreEvent.getType() == AppEvent.EventType.UserStateChanged) {
            this.refreshCoinsSection();
        }
    }

    /**
     * Called at the end of updateCoinsSection, so every row follows the configReady value just
     * computed.
     */
    public final void refreshUi() {
        this.updatePrizesSection();
        this.updateAutoClaimVisibility();
        this.updateExtraSettingsVisibility();
        this.updateBeginButtonVisibility();
    }

    public final void updateBeginButtonVisibility() {
        if (this.configReady) {
            this.btn_begin.setVisibility(View.VISIBLE);
        } else {
            this.btn_begin.setVisibility(View.GONE);
        }
    }

    public final void updateAutoClaimVisibility() {
        boolean hidden;
        // The row shows only when auto-claim is available, configReady is true and the tier is not
        // Basic. In every other case it is hidden.
        if (this.autoClaimAvailable && this.configReady) {
            hidden = this.aInData.getGame().getGameType() == GameType.Basic;
        } else {
            hidden = true;
        }

        if (hidden) {
            this.rl_autoClaim.setVisibility(View.GONE);
        } else {
            // The current choice is highlighted among the two buttons with an 8 dp corner radius.
            // For example, isAutoClaim() true highlights btnACOn.
            float radius = ViewUtils.dpToPx(8);
            List<Button> buttonList = Arrays.asList(this.btnACOn, this.btnACOff);
            MessageDisplay messageDisplay = new MessageDisplay();
            if (this.aInData.getGame().isAutoClaim()) {
                messageDisplay.applyHighlight(this.btnACOn, buttonList, radius);
            } else {
                messageDisplay.applyHighlight(this.btnACOff, buttonList, radius);
            }

            this.rl_autoClaim.setVisibility(View.VISIBLE);
        }
    }

    public final void updateExtraSettingsVisibility() {
        // Extra settings are offered only for Standard and Premium, and only once configReady is
        // true.
        if (this.configReady
                && (this.aInData.getGame().getGameType() == GameType.Standard
                || this.aInData.getGame().getGameType() == GameType.Premium)) {
            this.rl_extra_settings.setVisibility(View.VISIBLE);
            return;
        }

        this.rl_extra_settings.setVisibility(View.GONE);
    }

    public final void updatePrizesSection() {
        if (this.configReady) {
            this.rl_prizes.setVisibility(View.VISIBLE);
        } else {
            this.rl_prizes.setVisibility(View.GONE);
        }

        // The count text is refreshed even while the row is hidden. For example, three patterns
        // give "3 Selected".
        this.tv_selected_prizes.setText(new StringBuilder().append(this.aInData.getGame().getPatterns().size()).append(" Selected").toString());
    }

    /**
     * Text inside the ticket info box uses the background colour because updateTicketTypeSection
     * fills the detail box with the theme text colour. This keeps the two colours swapped for
     * contrast. Besides colouring, this method re-runs the ticket, auto-claim and extra-settings
     * updates.
     */
    public final void applyTheme() {
        int backgroundColor = ThemeManager.instance.getTheme().getBackgroundColor();
        int textColor = ThemeManager.instance.getTheme().getTextColor();
        this.viewGroup.setBackgroundColor(backgroundColor);
        this.tv_ticket_type.setTextColor(textColor);
        this.updateTicketTypeSection();
        this.tv_cost.setTextColor(backgroundColor);
        this.tv_special_promo.setTextColor(backgroundColor);
        this.tv_features_title.setTextColor(backgroundColor);
        this.tv_features.setTextColor(backgroundColor);
        this.btnCoinsInfo.setColorFilter(textColor);
        this.tv_total_coins.setTextColor(textColor);
        this.tv_signin_info.setTextColor(textColor);
        this.btn_signin.setTextColor(backgroundColor);
        ViewUtils.setFilledRoundedBackground(this.btn_signin, ViewUtils.dpToPx(8), textColor);
        this.tv_coin_balance.setTextColor(textColor);
        this.tv_offer.setTextColor(textColor);
        this.tv_required_coins.setTextColor(textColor);
        this.tv_sufficient_coins.setTextColor(textColor);
        this.tv_insufficient_title.setTextColor(textColor);
        this.tv_insufficient_coins.setTextColor(textColor);
        this.btn_get_coins.setTextColor(backgroundColor);
        ViewUtils.setFilledRoundedBackground(this.btn_get_coins, ViewUtils.dpToPx(8), textColor);
        this.tv_prizes.setTextColor(textColor);
        this.tv_selected_prizes.setTextColor(textColor);
        this.iv_prize_arrow.setColorFilter(textColor);
        this.tv_autoclaim.setTextColor(textColor);
        this.updateAutoClaimVisibility();
        this.tv_extra_settings.setTextColor(textColor);
        this.iv_extra_settings.setColorFilter(textColor);
        this.updateExtraSettingsVisibility();
        this.btn_begin.setTextColor(ThemeManager.instance.getTheme().getBackgroundColor());
        ViewUtils.setThemedBackground(this.btn_begin);
        ActivityNavigator.Companion.setStatusBarColor(this, ThemeManager.instance.getTheme().getBackgroundColor());
    }

    /**
     * Builds the cost, promo and feature texts for the current tier and highlights its button. For
     * example, Standard with 10 coins per player and 2 promo players gives "<costLabel>: 10
     * coins/player" and "Promo: Free tickets for 2 players".
     */
    public final void updateTicketTypeSection() {
        List<Button> buttonList = Arrays.asList(this.btn_tt_basic, this.btn_tt_standard, this.btn_tt_premium);
        MessageDisplay messageDisplay = new MessageDisplay();
        float radius = ViewUtils.dpToPx(8);
        String cost;
        String specialPromo;
        String features;
        switch (this.getGameType()) {
        case Basic:
            cost = this.costLabel + ": Free";
            messageDisplay.applyHighlight(this.btn_tt_basic, buttonList, radius);
            features = "• Offline digital ticket";
            specialPromo = "";
            break;
        case Standard:
            cost = this.costLabel + ": " + this.standardCoinsPerPlayer + " coins/player";
            specialPromo = "Promo: Free tickets for " + this.standardPromoPlayers + " players";
            // joinToString puts each feature on its own line, with no prefix, postfix or limit.
            // The group chat line is added only when the remote config allows free chat.
            features = CollectionsKt.joinToString(this.groupChatEnabled ? (Iterable)Arrays.asList(new String[]{"• Online digital ticket", "• Player will receive picked number", "• Promo: Group chat"}) : (Iterable)Arrays.asList(new String[]{"• Online digital ticket", "• Player will receive picked number"}), (CharSequence)"\n", (CharSequence)"", (CharSequence)"", -1, (CharSequence)"...", (Function1)null);
            messageDisplay.applyHighlight(this.btn_tt_standard, buttonList, radius);
            break;
        case Premium:
            cost = this.costLabel + ": " + this.premiumCoinsPerPlayer + " coins/player";
            specialPromo = "Promo: Free tickets for " + this.premiumPromoPlayers + " players";
            features = CollectionsKt.joinToString((Iterable)Arrays.asList(new String[]{"• All standard features", "• Ad free game", "• Group chat", "• Player can view other players' ticket"}), (CharSequence)"\n", (CharSequence)"", (CharSequence)"", -1, (CharSequence)"...", (Function1)null);
            messageDisplay.applyHighlight(this.btn_tt_premium, buttonList, radius);
            break;
        default:
            // Reached only for a GameType value outside the three handled here.
            throw new NoWhenBranchMatchedException();
        }

        this.tv_cost.setText(cost);
        this.tv_features.setText(features);
        this.tv_special_promo.setText(specialPromo);
        float radiusPx = ViewUtils.dpToPx(8);
        ViewUtils.setRoundedBackground(this.ll_ticket_info, radiusPx, ThemeManager.instance.getTheme().getBackgroundColor(), ThemeManager.instance.getTheme().getTextColor());
        // The Basic detail box gets rounded corners on all sides. Other tiers round only the top
        // corners.
        if (this.getGameType() == GameType.Basic) {
            ViewUtils.setRoundedBackground(this.ll_ticket_detail, radiusPx, ThemeManager.instance.getTheme().getTextColor(), ThemeManager.instance.getTheme().getTextColor());
        } else {
            ViewUtils.setTopRoundedBackground(this.ll_ticket_detail, radiusPx, ThemeManager.instance.getTheme().getTextColor(), ThemeManager.instance.getTheme().getTextColor());
        }
    }

    public final GameType getGameType() {
        return this.aInData.getGame().getGameType();
    }

    /**
     * Decides configReady and which coin panel shows. Basic needs nothing; signed out never
     * becomes ready; signed in is ready when the promo covers every player or the balance covers
     * the paid players. For example, Standard with 5 players, 2 promo, 10 coins each and a balance
     * of 20 gives 3 paid players, 30 needed and 10 missing, so the insufficient panel shows and
     * Begin stays hidden.
     */
    public final void updateCoinsSection() {
        // Reset first so that a branch which does not set it, the signed-out one, leaves the game
        // not ready.
        this.configReady = false;
        // Redraws the tier texts and highlight before the coin panels, so both follow the same
        // game type.
        this.updateTicketTypeSection();
        if (this.getGameType() == GameType.Basic) {
            this.ll_sigin.setVisibility(View.GONE);
            this.ll_coins_info.setVisibility(View.GONE);
            this.ll_sufficient_coins.setVisibility(View.GONE);
            this.ll_insufficient_coins.setVisibility(View.GONE);
            this.configReady = true;
        } else if (UserManager.INSTANCE.getCurrentUser() != null) {
            this.ll_sigin.setVisibility(View.GONE);
            this.ll_coins_info.setVisibility(View.VISIBLE);
            this.tv_coin_balance.setText("");
            // The headline total counts every player and ignores the promo. For example, 5 players
            // at 10 coins each gives "Need 50 coins (5P x 10)".
            this.tv_offer.setText(this.getPlayerCount() + " Players Added");
            this.tv_total_coins.setText("Need " + this.getTotalCoinsCost() + " coins (" + this.getPlayerCount() + "P x " + this.getCoinsPerPlayer() + ")");
            // Zero or fewer paid players means the promo covers everyone. For example, 2 players
            // with 3 promo gives -1, so no coins are needed and the game is ready.
            if (this.getPaidPlayerCount() <= 0) {
                this.ll_sufficient_coins.setVisibility(View.GONE);
                this.ll_insufficient_coins.setVisibility(View.GONE);
                this.configReady = true;
                this.tv_required_coins.setVisibility(View.GONE);
                this.tv_coin_balance.setVisibility(View.GONE);
            } else {
                this.tv_required_coins.setText("First " + this.getPromoPlayers() + " players: Free\nRemaining " + this.getPaidPlayerCount() + "P: Need " + this.getTotalCoinsNeeded() + " coins");
                this.tv_coin_balance.setText("Coin Balance: " + this.getCoinBalance());
                // A missing count of zero or less means the balance covers the paid players. For
                // example, 30 needed with a balance of 40 gives -10.
                if (this.getMissingCoins() <= 0) {
                    this.ll_sufficient_coins.setVisibility(View.VISIBLE);
                    this.ll_insufficient_coins.setVisibility(View.GONE);
                    this.configReady = true;
                    if (!this.showCoinsDetails) {
                        this.tv_required_coins.setVisibility(View.GONE);
                        this.tv_coin_balance.setVisibility(View.GONE);
                    } else {
                        this.tv_required_coins.setVisibility(View.VISIBLE);
                        this.tv_coin_balance.setVisibility(View.VISIBLE);
                    }
                } else {
                    this.ll_sufficient_coins.setVisibility(View.GONE);
                    this.ll_insufficient_coins.setVisibility(View.VISIBLE);
                    this.tv_insufficient_title.setText("");
                    this.tv_insufficient_coins.setText("Need " + this.getMissingCoins() + " more coins");
                    this.tv_required_coins.setVisibility(View.VISIBLE);
                    this.tv_coin_balance.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Signed out: the sign-in panel shows and configReady stays false. Begin therefore
            // stays hidden until UserStateChanged or the login result redraws this section.
            this.tv_total_coins.setText("Need " + this.getTotalCoinsCost() + " coins (" + this.getPlayerCount() + "P x " + this.getCoinsPerPlayer() + ")");
            this.tv_signin_info.setText("Sign in to claim your free tickets");
            this.ll_sigin.setVisibility(View.VISIBLE);
            this.ll_coins_info.setVisibility(View.GONE);
            this.ll_sufficient_coins.setVisibility(View.GONE);
            this.ll_insufficient_coins.setVisibility(View.GONE);
        }

        this.refreshUi();
    }

    /**
     * Premium always turns group chat on. Standard and Basic follow the remote free-chat flag. For
     * example, Standard with the flag off sets it false.
     */
    public final void updateGroupChatFlag() {
        if (this.getGameType() != GameType.Premium && !this.groupChatEnabled) {
            this.aInData.getGame().setGroupChatEnabled(false);
        } else {
            this.aInData.getGame().setGroupChatEnabled(true);
        }
    }

    /**
     * Single entry point used by the first render, by bus events, by the login result and when
     * Begin is pressed while signed out.
     */
    public final void refreshCoinsSection() {
        this.updateCoinsSection();
    }

    /**
     * Flips the details flag and redraws. The flag only shows through in the branch where the
     * balance is sufficient.
     */
    public final void toggleCoinsInfo() {
        this.showCoinsDetails = !this.showCoinsDetails;
        this.updateCoinsSection();
    }

    public final int getTotalCoinsCost() {
        return this.getPlayerCount() * this.getCoinsPerPlayer();
    }

    /**
     * Counts only the players beyond the promo. Callers check getPaidPlayerCount() first, so a
     * negative result is not charged.
     */
    public final int getTotalCoinsNeeded() {
        return this.getPaidPlayerCount() * this.getCoinsPerPlayer();
    }

    /**
     * Positive means coins are short. It is read from UserManager on each call, so it reflects the
     * balance at that moment.
     */
    public final int getMissingCoins() {
        return this.getTotalCoinsNeeded() - this.getCoinBalance();
    }

    public final int getPlayerCount() {
        return this.aInData.getGame().getPlayers().size();
    }

    public final int getCoinBalance() {
        return UserManager.INSTANCE.getCoins();
    }

    /**
     * Can be negative when the promo count exceeds the number of players.
     */
    public final int getPaidPlayerCount() {
        return this.getPlayerCount() - this.getPromoPlayers();
    }

    public final int getPromoPlayers() {
        // Any non-Standard tier gets the Premium promo count. The Basic paths in
        // updateCoinsSection and onBeginClicked return before using it.
        return this.getGameType() == GameType.Standard ? this.standardPromoPlayers : this.premiumPromoPlayers;
    }

    public final int getCoinsPerPlayer() {
        switch (this.getGameType()) {
        case Basic:
            return 0;
        case Standard:
            return this.standardCoinsPerPlayer;
        case Premium:
            return this.premiumCoinsPerPlayer;
        default:
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Re-runs the coin checks at click time instead of trusting the rendered state. Basic saves
     * locally, signed out shows an error, fully free games skip the server charge, and the rest
     * charge getTotalCoinsNeeded() only when nothing is missing.
     */
    private final void onBeginClicked() {
        if (this.getGameType() == GameType.Basic) {
            this.saveGame();
            return;
        }

        if (UserManager.INSTANCE.getCurrentUser() == null) {
            UnauthenticatedException e = new UnauthenticatedException();
            new MessageDisplay().showException(e);
            // Redraws so the sign-in panel replaces any stale coin panel.
            this.refreshCoinsSection();
            return;
        }

        if (this.getPaidPlayerCount() <= 0) {
            this.prepareGameSave();
            return;
        }

        int missingBalance = this.getMissingCoins();
        if (missingBalance > 0) {
            InsufficientCoinsException e = new InsufficientCoinsException(missingBalance);
            new MessageDisplay().showException(e);
        } else {
            this.createGameOnServer(this.getTotalCoinsNeeded());
        }
    }

    /**
     * Asks the server to charge the given number of coins. Only on success does it continue to
     * prepareGameSave. Progress is hidden on both outcomes, so touch input is unlocked again after
     * an error.
     */
    private final void createGameOnServer(int coins) {
        this.showProgress();
        UserManager.INSTANCE.createGame(coins, new ResultHandler<Void>() {
            @Override
            public void onSuccess(Void result) {
                BingoConfigActivity.this.hideProgress();
                BingoConfigActivity.this.prepareGameSave();
            }

            @Override
            public void onError(AppException e) {
                BingoConfigActivity.this.hideProgress();
                new MessageDisplay().showException(e);
            }
        });
    }

    /**
     * The toolbar progress flag doubles as the input lock read by onKeyDown and
     * dispatchTouchEvent.
     */
    public final void showProgress() {
        this.toolbar.setShowProgress(true);
    }

    public final void hideProgress() {
        this.toolbar.setShowProgress(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored.
        if (data != null) {
            try {
                // The request code is mapped to a Screen by ordinal, so it must match the ordinal
                // used when the child was launched. An unknown code, which throws from the array
                // lookup, or a failed cast is swallowed by the catch below.
                Screen screen = Screen.values()[requestCode];
                switch (screen) {
                case WinningPattern: {
                    WinningPatternListActivity.OutData patternOut = (WinningPatternListActivity.OutData)ActivityResultHolder.Companion.dataFromIntent(data);
                    // Patterns are replaced only on a success result with a non-empty list. An
                    // empty or failed result keeps the current patterns.
                    if (patternOut != null && patternOut.getResultCode() == BaseOutData.EmptyResults.getSuccessCode() && patternOut.getPatterns() != null) {
                        List<WinningPattern> patterns = patternOut.getPatterns();
                        if (patterns != null && patterns.size() > 0) {
                            // clear and addAll change the existing pattern list in place.
                            this.aInData.getGame().getPatterns().clear();
                            this.aInData.getGame().getPatterns().addAll(patterns);
                            this.updatePrizesSection();
                            return;
                        }
                    }

                    return;
                }
                case Login: {
                    BaseOutData loginOut = (LoginActivity.LoginOutData)ActivityResultHolder.Companion.dataFromIntent(data);
                    // Only result code 3 triggers a redraw of the coins section.
                    if (loginOut != null && loginOut.getResultCode() == 3) {
                        this.refreshCoinsSection();
                    }

                    return;
                }
                case GetCoins: {
                    BaseOutData getCoinsOut = (GetCoinsActivity.GetCoinsOutData)ActivityResultHolder.Companion.dataFromIntent(data);
                    if (getCoinsOut != null) {
                        // When coins were added, CoinsManager continues the purchase; when the
                        // coin screen was cancelled, it cancels the purchase. Any other result
                        // code does nothing.
                        if (getCoinsOut.getResultCode() == GetCoinsActivity.GetCoinsOutData.ResultCode.getCoinsAddedCode()) {
                            this.coinsManager.purchaseTickets((TicketOption)null);
                            return;
                        }

                        if (getCoinsOut.getResultCode() == GetCoinsActivity.GetCoinsOutData.ResultCode.getCancelledCode()) {
                            this.coinsManager.cancelPurchase();
                            return;
                        }
                    }

                    return;
                }
                default:
                    return;
                }
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Opens the pattern list in Create mode with the current patterns. The chosen list comes back
     * through the WinningPattern case of onActivityResult.
     */
    private final void openWinningPatterns() {
        WinningPatternListActivity.CreationMode creationMode = WinningPatternListActivity.CreationMode.Create;
        ArrayList<WinningPattern> patterns = this.aInData.getGame().getPatterns();
        WinningPatternListActivity.InData inData = new WinningPatternListActivity.InData(creationMode, patterns);
        WinningPatternListActivity.companion.launch(this, inData);
    }

    private final void openGetCoins() {
        GetCoinsActivity.GetCoinsInData inData = new GetCoinsActivity.GetCoinsInData("", null, 2, null);
        GetCoinsActivity.Companion.show(this, inData);
    }

    private final void openLogin() {
        LoginActivity.Companion.launch(this, new LoginActivity.LoginInData(null, false, 3, null));
    }

    /**
     * Unregisters from the bus, matching the registration made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("HomeActivity: ALC", "onDestroy");
        this.unregisterCoreListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super keeps back from closing the screen while a
        // request runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.toolbar.getShowProgress()) {
                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Consumes every touch while progress shows, so no button can start a second save or
        // server call.
        if (this.toolbar.getShowProgress()) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Finishes with the given result through the holder read from the launching intent.
     */
    public final void openNextScreen(GameOutData aOutData) {
        ActivityNavigator navigator = new ActivityNavigator(this);
        navigator.finishWithResult(this.inData, aOutData);
    }

    /**
     * Cancel result with no game record or settings attached.
     */
    public final void finishCancelled() {
        this.openNextScreen(new GameOutData(BaseOutData.EmptyResults.getCancelCode()));
    }

    /**
     * Creates a new GameConfig record, copies the game settings into it, stores it, then finishes
     * with success. The result holds both the record and the GameSettings object.
     */
    private final void saveGame() {
        GameConfig newRecord = StoreIdRegistry.companion.createGame(null);
        Iterable<HashMap> playerRecords = this.aInData.getGame().getPlayerRecords();
        // The list is sized from the record collection when it is a Collection, or 10 otherwise.
        ArrayList<String> dataList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(playerRecords, 10));
        for (HashMap record : playerRecords) {
            // Every player record needs a non-null "data" value, which is cast to String. A
            // missing value throws before the record is saved.
            Object recordData = Objects.requireNonNull(record.get("data"));
            dataList.add((String)recordData);
        }

        GameSettings game = this.aInData.getGame();
        newRecord.setTicketLimit(game.getTicketLimit());
        newRecord.setGameName(game.getGameName());
        newRecord.setPlayerRecords(dataList);
        newRecord.setStartCoins(game.getStartCoins());
        newRecord.setCoinsPerPlayer(game.getCoinsPerPlayer());
        newRecord.setHostName(game.getHostName());
        newRecord.setGameType(game.getGameType());
        newRecord.setPatterns(game.getPatterns());
        newRecord.setTicketPrice(game.getTicketPrice());
        newRecord.setTicketCount(game.getTicketCount());
        newRecord.setAutoClaim(game.isAutoClaim());
        newRecord.setDrawInterval(game.getDrawInterval());
        newRecord.setPlayerLimit(game.getPlayerLimit());
        newRecord.setGameCode(game.getGameCode());
        newRecord.setHostId(game.getHostId());
        newRecord.setClaimWaitOption(game.getClaimWaitOption());
        newRecord.setCreatedAt(game.getCreatedAt());
        // The created and updated times are both set to the current time in milliseconds.
        // createdAt is copied separately from the settings.
        newRecord.setCreatedTime((new Date()).getTime());
        newRecord.setUpdatedTime((new Date()).getTime());
        StoreIdRegistry.companion.saveGame(newRecord);
        GameOutData outData = new GameOutData(BaseOutData.EmptyResults.getSuccessCode());
        // The result carries the saved record together with the live game settings.
        outData.setGameRecord(newRecord);
        outData.setGame(this.aInData.getGame());
        this.openNextScreen(outData);
    }

    /**
     * Locks input, repairs the host if needed, then saves the GameSettings asynchronously. On
     * success it continues to saveGame; on error it shows the message. An empty host id skips the
     * host check.
     */
    private final void prepareGameSave() {
        this.showProgress();
        if (this.aInData.getGame().getHostId().length() > 0) {
            Iterable<PlayerGame> players = this.aInData.getGame().getPlayers();
            // Collects each player's game id so the host id can be looked up among them.
            ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(players, 10));
            for (PlayerGame player : players) {
                ids.add(player.getGameId());
            }

            // The host must be one of the players, otherwise a new host player is assigned
            if (!ids.contains(this.aInData.getGame().getHostId())) {
                this.aInData.getGame().setHost(PlayerGame.Companion.createPlayer());
            }
        }

        // Progress stays on until this callback runs, so the screen stays locked during the save.
        this.aInData.getGame().save(new ResultHandler<Void>() {
            @Override
            public void onSuccess(Void result) {
                BingoConfigActivity.this.hideProgress();
                BingoConfigActivity.this.saveGame();
            }

            @Override
            public void onError(AppException e) {
                BingoConfigActivity.this.hideProgress();
                new MessageDisplay().showException(e);
            }
        });
    }

    /**
     * Input payload for this screen. It carries the GameSettings that the screen edits and
     * returns.
     */
    public static final class GameInData extends BaseInData {
        private final GameSettings game;

        public final GameSettings getGame() {
            return this.game;
        }

        public GameInData(GameSettings game) {
            super();
            this.game = game;
        }

        static {
            new GameInData.GameInDataCompanion((DefaultConstructorMarker)null);
        }

        public static final class GameInDataCompanion {
            private GameInDataCompanion() {
            }

            public GameInDataCompanion(DefaultConstructorMarker constructorMarker) {
                this();
            }
        }
    }

    /**
     * Result payload. gameRecord and game are set only on the success path in saveGame; a cancel
     * result leaves both null.
     */
    public static final class GameOutData extends BaseOutData {
        private GameConfig gameRecord;
        private GameSettings game;

        public final GameConfig getGameRecord() {
            return this.gameRecord;
        }

        public final void setGameRecord(GameConfig gameRecord) {
            this.gameRecord = gameRecord;
        }

        public final GameSettings getGame() {
            return this.game;
        }

        public final void setGame(GameSettings game) {
            this.game = game;
        }

        public GameOutData(int aResultCode) {
            super(aResultCode);
        }

        static {
            new BingoConfigActivity.GameOutData.GameOutDataCompanion((DefaultConstructorMarker)null);
        }

        public static final class GameOutDataCompanion {
            private GameOutDataCompanion() {
            }

            public GameOutDataCompanion(DefaultConstructorMarker constructorMarker) {
                this();
            }
        }
    }

    public static final class Companion {
        /**
         * Launches this screen with the request code Screen.BingoConfig.ordinal().
         */
        public final void show(Activity fromActivity, BingoConfigActivity.GameInData aInData) {
            new ActivityNavigator(fromActivity).navigate(aInData, BingoConfigActivity.class, Screen.BingoConfig.ordinal());
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
