/*
 * On entry the screen reads its in-data from the launching intent and records the coin balance,
 * then offers two ways to earn coins. The first is the store, whose return onActivityResult checks
 * by comparing the balance with that starting value. The second is a rewarded video, loaded in
 * onCreate, whose reward amount is passed to UserManager.grantCoins. Every exit goes through
 * finishWith, which returns a GetCoinsOutData through ActivityNavigator when in-data exists and
 * otherwise just finishes. The toolbar's left button and the system back key both report the
 * cancelled code.
 */
package com.valneto.sgbingo.Coins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.valneto.sgbingo.Core.ActivityNavigator;
import com.valneto.sgbingo.Core.BaseInData;
import com.valneto.sgbingo.Core.BaseOutData;
import com.valneto.sgbingo.Core.DataHolder;
import com.valneto.sgbingo.Core.SGToolbar;
import com.valneto.sgbingo.R;
import com.valneto.sgbingo.Store.StoreActivity;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;
import com.valneto.sgbingo.model.AppException;
import com.valneto.sgbingo.model.MessageDisplay;
import com.valneto.sgbingo.model.ResultHandler;
import com.valneto.sgbingo.model.RewardAdUnit;
import com.valneto.sgbingo.model.Screen;
import com.valneto.sgbingo.model.UserManager;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Earns coins: a rewarded video grants the coins it rewards, or the store sells them. It finishes
 * with coins added once the balance has grown, or cancelled on back.
 */
public final class GetCoinsActivity extends AppCompatActivity {
    /**
     * Launcher instance for Java callers, used as Companion.show; the private Launcher constructor
     * makes this the only instance.
     */
    public static final Launcher Companion = new Launcher();
    /**
     * Null when the screen was started without ActivityNavigator's data; the subtitle, the ad unit
     * and finishWith each have their own fallback for that case.
     */
    private DataHolder<GetCoinsInData> inData;
    private SGToolbar toolbar;
    private RewardedAd rewardedAd;
    /**
     * The balance before the store is opened; only a balance above it counts as coins bought, so
     * returning from the store without buying leaves this screen open.
     */
    private int startCoins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_coins);
        this.inData = DataHolder.Companion.fromIntent(getIntent());
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.toolbar.setLeftButtonVisibility(View.VISIBLE);
        // The toolbar takes a Kotlin (View) -> Unit lambda, hence the Unit.INSTANCE return.
        this.toolbar.setLeftButtonOnClickListener(it -> {
            finishWith(GetCoinsOutData.ResultCode.getCancelledCode());
            return Unit.INSTANCE;
        });
        this.toolbar.setTitle("Get Coins");
        this.toolbar.setSubTitle(this.inData != null ? this.inData.getData().getMessage() : "");
        this.startCoins = UserManager.INSTANCE.getCoins();
        findViewById(R.id.rl_store).setOnClickListener(v -> StoreActivity.launcher.launch(this, new StoreActivity.StoreInData()));
        findViewById(R.id.rl_ads).setOnClickListener(v -> showAd());
        applyTheme();
        // Without in-data the player coins reward unit is used.
        RewardAdUnit adUnit = this.inData != null ? this.inData.getData().getAdUnit() : RewardAdUnit.PlayerCoinsReward;
        this.rewardedAd = new RewardedAd(this, adUnit.adUnit());
        // The ad starts loading as soon as the screen opens, with an empty load callback, so
        // showAd learns readiness only through isLoaded.
        this.rewardedAd.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
        });
    }

    @Override
    public void onBackPressed() {
        finishWith(GetCoinsOutData.ResultCode.getCancelledCode());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the store: coins bought there count as coins added.
        if (requestCode == Screen.Store.ordinal() && UserManager.INSTANCE.getCoins() > this.startCoins) {
            finishWith(GetCoinsOutData.ResultCode.getCoinsAddedCode());
        }
    }

    private void showAd() {
        // A tap before the load has completed only shows a message, and the user can tap again
        // later.
        if (!this.rewardedAd.isLoaded()) {
            new MessageDisplay().showMessage("The video is not ready yet, please try again.");
            return;
        }
        this.rewardedAd.show(this, new RewardedAdCallback() {
            @Override
            public void onUserEarnedReward(RewardItem reward) {
                // The coin amount comes from the ad's reward item, not from a number fixed in this
                // screen.
                grantReward(reward.getAmount());
            }

            @Override
            public void onRewardedAdFailedToShow(int errorCode) {
                new MessageDisplay().showMessage("The video could not be shown.");
            }
        });
    }

    private void grantReward(int coins) {
        // The spinner stays visible while the grant is in flight and is hidden on both success and
        // error.
        this.toolbar.setShowProgress(true);
        UserManager.INSTANCE.grantCoins(coins, new ResultHandler<Void>() {
            @Override
            public void onSuccess(Void result) {
                toolbar.setShowProgress(false);
                finishWith(GetCoinsOutData.ResultCode.getCoinsAddedCode());
            }

            @Override
            public void onError(AppException e) {
                toolbar.setShowProgress(false);
                // On error the screen stays open, so the user can try the video again or use the
                // store.
                new MessageDisplay().showException(e);
            }
        });
    }

    /**
     * Without in-data the caller receives no GetCoinsOutData, only the finish.
     */
    private void finishWith(int resultCode) {
        if (this.inData != null) {
            new ActivityNavigator(this).finishWithResult(this.inData, new GetCoinsOutData(resultCode));
        } else {
            finish();
        }
    }

    /**
     * Colours are read from the current theme once, when onCreate calls this.
     */
    private void applyTheme() {
        int background = ThemeManager.instance.getTheme().getBackgroundColor();
        int foreground = ThemeManager.instance.getTheme().getForegroundColor();
        findViewById(R.id.rl_top_main).setBackgroundColor(background);
        ViewUtils.setRoundedBackground(findViewById(R.id.rl_store), ViewUtils.dpToPx(8), background, foreground);
        ViewUtils.setRoundedBackground(findViewById(R.id.rl_ads), ViewUtils.dpToPx(8), background, foreground);
        for (int id : new int[]{R.id.tv_store, R.id.tv_or, R.id.tv_ads}) {
            ((TextView) findViewById(id)).setTextColor(foreground);
        }
        ActivityNavigator.Companion.setStatusBarColor(this, background);
    }

    public static final class GetCoinsInData extends BaseInData {
        private final String message;
        private final RewardAdUnit adUnit;

        public GetCoinsInData(String message, RewardAdUnit adUnit) {
            this.message = message;
            this.adUnit = adUnit;
        }

        /** Bit 2 of mask gives the default ad unit, PlayerCoinsReward. */
        public GetCoinsInData(String message, RewardAdUnit adUnit, int mask, DefaultConstructorMarker marker) {
            // The message is kept as given and only the ad unit can be replaced: mask 2 yields
            // PlayerCoinsReward whatever adUnit was passed, while mask 0 keeps the passed adUnit.
            this(message, (mask & 2) != 0 ? RewardAdUnit.PlayerCoinsReward : adUnit);
        }

        public final String getMessage() {
            return message;
        }

        public final RewardAdUnit getAdUnit() {
            return adUnit;
        }
    }

    public static final class GetCoinsOutData extends BaseOutData {
        public GetCoinsOutData(int resultCode) {
            super(resultCode);
        }

        public static final class ResultCode {
            /**
             * Coins added maps onto the shared success code (1) and cancelled onto the shared
             * cancel code (-1), so callers can compare the result with BaseOutData's values.
             */
            public static int getCoinsAddedCode() {
                return BaseOutData.EmptyResults.getSuccessCode();
            }

            public static int getCancelledCode() {
                return BaseOutData.EmptyResults.getCancelCode();
            }
        }
    }

    public static final class Launcher {
        private Launcher() {
        }

        public final void show(Activity fromActivity, GetCoinsInData inData) {
            // The GetCoins ordinal is the request code, which lets the caller's onActivityResult
            // recognise this screen's result.
            new ActivityNavigator(fromActivity).navigate(inData, GetCoinsActivity.class, Screen.GetCoins.ordinal());
        }
    }
}
