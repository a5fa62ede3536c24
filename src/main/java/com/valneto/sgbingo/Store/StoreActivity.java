/*
 * Shows the in-app coin store: it lists purchasable billing products in a two-column grid, starts
 * purchases and credits coins once a purchase has been consumed. onCreate runs a fixed order of
 * steps: read the launch data and build the managers, set up the toolbar and views, subscribe to
 * app events, show the coin balance, then connect to billing and load products. Product details
 * are written into the shared items list and the adapter is told to redraw. The toolbar's progress
 * flag is shared state: while it is set, touches and the back key are ignored until a coin grant
 * finishes.
 */
package com.valneto.sgbingo.Store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;

import com.android.billingclient.api.SkuDetails;
import com.valneto.sgbingo.Analytics;
import com.valneto.sgbingo.Core.ActivityNavigator;
import com.valneto.sgbingo.Core.AppEvent;
import com.valneto.sgbingo.Core.BaseInData;
import com.valneto.sgbingo.Core.BaseOutData;
import com.valneto.sgbingo.Core.DataHolder;
import com.valneto.sgbingo.Core.EventBus;
import com.valneto.sgbingo.Core.Logger;
import com.valneto.sgbingo.Core.SGToolbar;
import com.valneto.sgbingo.Store.adapter.StoreAdapter;
import com.valneto.sgbingo.Store.viewholder.StoreViewHolder;
import com.valneto.sgbingo.ThemeManager;
import com.valneto.sgbingo.ViewUtils;
import com.valneto.sgbingo.model.AppException;
import com.valneto.sgbingo.model.IapManager;
import com.valneto.sgbingo.model.MessageDisplay;
import com.valneto.sgbingo.model.RemoteConfigHolder;
import com.valneto.sgbingo.model.ResultCallback;
import com.valneto.sgbingo.model.ResultHandler;
import com.valneto.sgbingo.model.Screen;
import com.valneto.sgbingo.model.UserInfo;
import com.valneto.sgbingo.model.UserManager;
import com.valneto.sgbingo.model.ValueCallback;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public final class StoreActivity extends AppCompatActivity {

    /**
     * Static entry point that other screens use to open the store with typed input data.
     */
    public static final StoreActivity.Launcher launcher = new Launcher();
    /**
     * Kept so that returnResult can pass the same launch data back when the screen finishes.
     */
    private DataHolder<StoreActivity.StoreInData> inData;
    private RecyclerView recyclerView;
    private TextView coinsLabel;
    private TextView coinsText;
    private StoreAdapter adapter;
    private SGToolbar toolbar;
    private RelativeLayout topLayout;
    public IapManager iapManager;
    /**
     * Backing list handed to the adapter in initManagers. It is cleared and refilled in place,
     * never reassigned, so the object the adapter received is the one that changes.
     */
    private ArrayList<StoreViewHolder.StoreItem> items = new ArrayList<>();

    private void setupToolbar() {
        this.toolbar = this.findViewById(com.valneto.sgbingo.R.id.toolbar);
        this.setSupportActionBar(this.toolbar);
        this.toolbar.setLeftButtonVisibility(View.VISIBLE);
        // The click callback is a Kotlin lambda, so it must return Unit.INSTANCE.
        this.toolbar.setLeftButtonOnClickListener(it -> {
            StoreActivity.this.navigateBack();
            return Unit.INSTANCE;
        });
        this.toolbar.setTitle("Store");
        this.toolbar.setSubTitle("");
    }

    private void initManagers() {
        Intent intent = this.getIntent();
        // If the intent holds no DataHolder, or its data is null, the screen finishes at once with
        // an empty result. The managers below are still built afterwards.
        DataHolder holder = DataHolder.Companion.fromIntent(intent);
        StoreActivity.StoreInData data = holder != null ? (StoreActivity.StoreInData) holder.getData() : null;
        if (holder != null && data != null) {
            this.inData = holder;
        } else {
            this.navigateBack();
        }

        // The billing manager calls back only after a purchase has been consumed, and
        // redeemPurchase then credits the coins.
        this.iapManager = new IapManager(this, new IapManager.PurchaseConsumer() {
            @Override
            public void onConsumed(String purchaseToken, String sku) {
                StoreActivity.this.redeemPurchase(purchaseToken, sku);
            }
        });
        // Must run before initViews, which attaches this adapter to the RecyclerView. Buy taps on
        // grid items go to purchaseSku.
        this.adapter = new StoreAdapter(this, this.items, new StoreViewHolder.StoreItemListener() {
            @Override
            public void onBuyClick(SkuDetails skuDetails) {
                StoreActivity.this.purchaseSku(skuDetails);
            }
        });
    }

    // Swallow all touches while the toolbar shows progress.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Progress is shown only while a coin grant is pending, so touches cannot start a second
        // purchase during that time.
        if (this.toolbar.getShowProgress()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public final void navigateBack() {
        // Finishing through navigateBack always reports the empty result code; no purchase data is
        // returned to the caller.
        this.returnResult(new StoreActivity.StoreOutData(BaseOutData.EmptyResults.getEmptyResultCode()));
    }

    public final void checkIapStatus() {
        // Three states are handled. Null means billing has not connected yet, true means it is
        // ready, and false means nothing happens, so the grid stays empty.
        Boolean billingReady = this.iapManager.getBillingReady();
        if (billingReady == null) {
            // Billing not connected yet: connect first, then load the products.
            this.iapManager.connect(new ResultHandler<Boolean>() {
                @Override
                public void onSuccess(Boolean connected) {
                    // A null or false connection result loads nothing and shows no message; only
                    // onError tells the user something.
                    if (connected != null && connected) {
                        StoreActivity activity = StoreActivity.this;
                        activity.loadSkuDetails(activity.getIapManager());
                    }
                }

                @Override
                public void onError(AppException e) {
                    new MessageDisplay().showMessage(e.getLocalizedMessage());
                }
            });
        } else if (billingReady) {
            this.loadSkuDetails(this.iapManager);
        }
    }

    public final IapManager getIapManager() {
        return this.iapManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order below matters: initManagers creates the adapter that initViews attaches, and
        // updateCoins writes to coinsText, which initViews looks up.
        setContentView(com.valneto.sgbingo.R.layout.activity_store);
        this.initManagers();
        this.setupToolbar();
        this.initViews();
        this.registerEventBus();
        this.updateCoins();
        this.checkIapStatus();
    }

    @Override
    protected void onDestroy() {
        Logger.log("GeneratorActivity: ALC", "onDestroy");
        // Pairs with registerEventBus in onCreate so that the destroyed activity receives no
        // further events.
        this.unregisterEventBus();
        super.onDestroy();
    }

    // Ignore the back key while the toolbar shows progress.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.toolbar.getShowProgress()) {
                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public final void onReceivedSGCoreEvent(AppEvent coreEvent) {
        AppEvent.EventType type = coreEvent.getType();
        switch (type) {
            case UserStateChanged:
                this.updateCoins();
                break;
            default:
                break;
        }
    }

    public final ArrayList<StoreViewHolder.StoreItem> getItems() {
        return this.items;
    }

    public final void hideProgress() {
        this.toolbar.setShowProgress(false);
    }

    public final void registerEventBus() {
        // Any registration failure is printed and ignored, so the store still opens without
        // balance updates.
        try {
            EventBus.Companion.getInstance().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initViews() {
        this.topLayout = this.findViewById(com.valneto.sgbingo.R.id.rl_top_main);
        this.coinsLabel = this.findViewById(com.valneto.sgbingo.R.id.tv_coins_label);
        this.coinsText = this.findViewById(com.valneto.sgbingo.R.id.tv_coins);
        this.coinsLabel.setTypeface(ViewUtils.getRegularFont());
        this.coinsText.setTypeface(ViewUtils.getRegularFont());
        this.recyclerView = this.findViewById(com.valneto.sgbingo.R.id.recyler_view);
        // Two columns. Fixed size is set because product count changes do not resize the
        // RecyclerView itself.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.adapter);
        this.applyTheme();
    }

    public final void showProgress() {
        this.toolbar.setShowProgress(true);
    }

    public final void unregisterEventBus() {
        try {
            EventBus.Companion.getInstance().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void applyTheme() {
        this.topLayout.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        this.recyclerView.setBackgroundColor(ThemeManager.instance.getTheme().getBackgroundColor());
        this.coinsLabel.setTextColor(ThemeManager.instance.getTheme().getTextColor());
        this.coinsText.setTextColor(ThemeManager.instance.getTheme().getTextColor());
        // The status bar uses the theme's background color so that it blends with the top layout.
        ActivityNavigator.Companion.setStatusBarColor(this, ThemeManager.instance.getTheme().getBackgroundColor());
    }

    public final void updateCoins() {
        UserInfo userInfo = UserManager.INSTANCE.getUserInfo();
        // Falls back to 0 when there is no user or the coin count is null. For example, 250 coins
        // is displayed as " 250", with a leading space after the label.
        int coins = 0;
        if (userInfo != null) {
            Integer userCoins = userInfo.getCoins();
            if (userCoins != null) {
                coins = userCoins;
            }
        }

        this.coinsText.setText(" " + coins);
    }

    public final void returnResult(StoreActivity.StoreOutData aOutData) {
        ActivityNavigator navigator = new ActivityNavigator(this);
        // Passes the original launch data together with the result, so the navigator can route the
        // result back to the launching screen.
        navigator.finishWithResult(this.inData, aOutData);
    }

    public final void loadSkuDetails(IapManager iapManager) {
        // A remote config flag chooses which manager call loads the products. Only the
        // querySkuDetails path reports errors to the user.
        if (RemoteConfigHolder.accessor.isFetchIndIAP()) {
            iapManager.loadAllSkuDetails(new ResultCallback<List<SkuDetails>>() {
                @Override
                public void onResult(List<SkuDetails> result) {
                    // The list is cleared first, so a repeated load replaces the products instead
                    // of adding duplicates. The order of the result becomes the order of the grid.
                    StoreActivity.this.getItems().clear();
                    for (SkuDetails skuDetails : result) {
                        StoreViewHolder.StoreItem item = new StoreViewHolder.StoreItem(skuDetails);
                        StoreActivity.this.getItems().add(item);
                    }
                    StoreActivity.this.adapter.notifyDataSetChanged();
                }
            });
        } else {
            iapManager.querySkuDetails(new ValueCallback<List<SkuDetails>>() {
                @Override
                public void onError(AppException e) {
                    e.printStackTrace();
                    Logger.log("HA", "onFailure: " + e);
                    new MessageDisplay().showMessage(e.getLocalizedMessage());
                }

                @Override
                public void onSuccess(List<SkuDetails> result) {
                    Logger.log("HA", "SkuDetails: " + result);
                    StoreActivity.this.getItems().clear();
                    for (SkuDetails skuDetails : result) {
                        StoreViewHolder.StoreItem item = new StoreViewHolder.StoreItem(skuDetails);
                        StoreActivity.this.getItems().add(item);
                    }
                    StoreActivity.this.adapter.notifyDataSetChanged();
                }
            });
        }
    }

    public final void purchaseSku(SkuDetails skuDetails) {
        // The tier map is keyed by product id and gives the coin amount. Ids not in the map still
        // go through the purchase flow, but no purchase attempt is logged.
        Integer tier = (Integer) IapManager.Companion.getTierCoins().get(skuDetails.getSku());
        if (tier != null) {
            Analytics.Companion.logPurchaseAttempt(tier.intValue());
        }

        this.iapManager.launchPurchaseFlow(skuDetails, this);
    }

    public final void redeemPurchase(String purchaseToken, String sku) {
        // Looks up how many coins this product grants. For an id with no entry, nothing is granted
        // and no progress is shown.
        Integer tier = (Integer) IapManager.Companion.getTierCoins().get(sku);
        if (tier != null) {
            // Progress blocks touches and the back key until the grant callback arrives. Both
            // outcomes hide it again, so a failed grant does not leave the screen locked.
            this.showProgress();
            UserManager.INSTANCE.grantCoins(tier.intValue(), new ResultHandler<Void>() {
                @Override
                public void onSuccess(Void result) {
                    StoreActivity.this.hideProgress();
                }

                @Override
                public void onError(AppException e) {
                    StoreActivity.this.hideProgress();
                }
            });
        }
    }

    public static final class StoreInData extends BaseInData {
        static {
            new PrivateCtorTag();
        }

        public static final class PrivateCtorTag {
            private PrivateCtorTag() {
            }
        }
    }

    public static final class StoreOutData extends BaseOutData {
        static {
            new OutDataTag();
        }

        public StoreOutData(int resultCode) {
            super(resultCode);
        }

        public static final class OutDataTag {
            private OutDataTag() {
            }
        }
    }

    public static final class Launcher {
        private Launcher() {
        }

        public final void launch(Activity fromActivity, StoreActivity.StoreInData inData) {
            // The ordinal of Screen.Store is passed with the navigation request together with the
            // input data.
            new ActivityNavigator(fromActivity).navigate(inData, StoreActivity.class, Screen.Store.ordinal());
        }
    }
}
