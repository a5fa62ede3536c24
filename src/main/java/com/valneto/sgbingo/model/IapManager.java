/*
 * Wraps the Play Billing client to sell four coin tiers. A caller first runs connect, which
 * records readiness in billingReady. Then querySkuDetails or loadAllSkuDetails fetch product
 * details, and launchPurchaseFlow opens a purchase for one of them. Completed purchases arrive
 * through the listener set in the constructor and are consumed by handlePurchases. Each successful
 * consume is reported to the PurchaseConsumer with its token and SKU, and the Companion's tier map
 * gives the coin amount for that SKU.
 */
package com.valneto.sgbingo.model;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.valneto.sgbingo.Core.Logger;
import com.valneto.sgbingo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class IapManager {
    public static final Companion Companion = new Companion();
    private static final String TIER1_SKU = "tier1";
    private static final String TIER2_SKU = "tier2";
    private static final String TIER3_SKU = "tier3";
    private static final String TIER4_SKU = "tier4";
    /**
     * Maps each tier SKU to its drawable. The first key is the literal "tier1", which equals
     * TIER1_SKU, so all four keys match the SKU constants.
     */
    private static final HashMap<String, Integer> TIER_ICONS = MapsKt.hashMapOf(TuplesKt.to("tier1", Integer.valueOf(R.drawable.ic_coins_tire1)), TuplesKt.to(TIER2_SKU, Integer.valueOf(R.drawable.ic_coins_tire2)), TuplesKt.to(TIER3_SKU, Integer.valueOf(R.drawable.ic_coins_tire3)), TuplesKt.to(TIER4_SKU, Integer.valueOf(R.drawable.ic_coins_tire4)));
    /**
     * Coins per tier SKU; for example, a consumed "tier3" purchase maps to 5500. Companion returns
     * this same map instance, so all callers share it.
     */
    private static final HashMap<String, Integer> TIER_COINS = MapsKt.hashMapOf(TuplesKt.to("tier1", 1500), TuplesKt.to(TIER2_SKU, 3500), TuplesKt.to(TIER3_SKU, 5500), TuplesKt.to(TIER4_SKU, 11000));
    private BillingClient billingClient;
    /**
     * Has three states: true after a successful setup, false after a failed one, and null before
     * connect answers or after the service disconnects.
     */
    private Boolean billingReady;
    /**
     * Counts the single-SKU answers received by loadAllSkuDetails; when it equals the number of
     * SKUs, all answers are in.
     */
    private int completedQueries;
    private final Context context;
    private final PurchaseConsumer iapManager;
    /**
     * Collects details from loadAllSkuDetails, and this same list instance is handed to the
     * callback.
     */
    private ArrayList<SkuDetails> skuDetailsList;

    public interface PurchaseConsumer {
        void onConsumed(String purchaseToken, String sku);
    }

    public static final class Companion {
        private Companion() {
        }

        public final HashMap<String, Integer> getTierCoins() {
            return IapManager.TIER_COINS;
        }

        public final HashMap<String, Integer> getTierIcons() {
            return IapManager.TIER_ICONS;
        }
    }

    public IapManager(Context context, PurchaseConsumer purchaseConsumer) {
        this.context = context;
        this.iapManager = purchaseConsumer;
        BillingClient.Builder builder = BillingClient.newBuilder(this.context);
        builder.setListener(new PurchasesUpdatedListener() {
            @Override
            public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                // Response code 0 is BillingResponseCode.OK. Purchases are consumed only when the
                // code is OK and the list is non-null; any other result, such as a cancelled flow,
                // is dropped.
                if (billingResult.getResponseCode() == 0 && list != null) {
                    handlePurchases(list);
                } else {
                    billingResult.getResponseCode();
                }
            }
        });
        // Play Billing needs pending purchases enabled before build. A pending purchase is not in
        // the PURCHASED state, so handlePurchases skips it.
        builder.enablePendingPurchases();
        BillingClient client = builder.build();
        this.billingClient = client;
        this.skuDetailsList = new ArrayList<>();
    }

    public final int getCompletedQueries() {
        return this.completedQueries;
    }

    public final PurchaseConsumer getIapManager() {
        return this.iapManager;
    }

    public final ArrayList<SkuDetails> getSkuDetailsList() {
        return this.skuDetailsList;
    }

    public final Boolean getBillingReady() {
        return this.billingReady;
    }

    public final void setBillingReady(Boolean bool) {
        this.billingReady = bool;
    }

    /**
     * Starts the asynchronous connection. The handler always gets onSuccess with true, false or
     * null, matching billingReady. It may be called again later if the service disconnects.
     */
    public final void connect(ResultHandler<Boolean> resultHandler) {
        this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    setBillingReady(Boolean.valueOf(true));
                    resultHandler.onSuccess(Boolean.valueOf(true));
                    Logger.log("IAP", "onBillingSetupFinished: success");
                } else {
                    setBillingReady(Boolean.valueOf(false));
                    resultHandler.onSuccess(Boolean.valueOf(false));
                    Logger.log("IAP", "onBillingSetupFinished: " + billingResult.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                setBillingReady(null);
                resultHandler.onSuccess(null);
                Logger.log("IAP", "onBillingServiceDisconnected");
            }
        });
    }

    /**
     * Builds flow params for one SkuDetails and opens the purchase screen over the activity. The
     * returned BillingResult only says whether the flow launched; the purchase outcome comes later
     * through the constructor's PurchasesUpdatedListener.
     */
    public final BillingResult launchPurchaseFlow(SkuDetails skuDetails, AppCompatActivity activity) {
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.setSkuDetails(skuDetails);
        BillingFlowParams flowParams = builder.build();
        BillingResult result = this.billingClient.launchBillingFlow(activity, flowParams);
        return result;
    }

    /**
     * Fetches all four tiers in one request and reports through a ValueCallback, so a failure
     * reaches onError instead of becoming an empty list.
     */
    public final void querySkuDetails(ValueCallback<List<SkuDetails>> valueCallback) {
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add(TIER1_SKU);
        skuList.add(TIER2_SKU);
        skuList.add(TIER3_SKU);
        skuList.add(TIER4_SKU);
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(skuList);
        builder.setType("inapp");
        // When the client is not connected, the callback gets an error at once and no request is
        // sent.
        if (this.billingClient.isReady()) {
            this.billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsErrorListener(valueCallback));
        } else {
            valueCallback.onError(new ErrorException("Error fetching details"));
        }
    }

    /**
     * Consumes each completed purchase so its tier can be bought again. Consumption is
     * asynchronous, and the consumer hears about a purchase only after its consume succeeds.
     */
    public final void handlePurchases(List<? extends Purchase> list) {
        for (Purchase purchase : list) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                Logger.log("IAP", "handlePurchases: purchase not completed, state " + purchase.getPurchaseState());
                continue;
            }
            String token = purchase.getPurchaseToken();
            // Kept in a local so the asynchronous listener below can report which tier was bought.
            String sku = purchase.getSku();
            ConsumeParams.Builder builder = ConsumeParams.newBuilder();
            builder.setPurchaseToken(token);
            this.billingClient.consumeAsync(builder.build(), new ConsumeResponseListener() {
                @Override
                public final void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    if (billingResult.getResponseCode() == 0) {
                        Logger.log("IAP", "consumeAsync: success");
                        getIapManager().onConsumed(purchaseToken, sku);
                    } else {
                        Logger.log("IAP", "consumeAsync Failed: " + billingResult.getResponseCode());
                    }
                }
            });
        }
    }

    public final void setCompletedQueries(int i) {
        this.completedQueries = i;
    }

    /**
     * Queries every tier on its own and hands over the sorted list once all queries have answered.
     */
    public final void loadAllSkuDetails(ResultCallback<List<SkuDetails>> resultCallback) {
        // Uses the same four SKUs as querySkuDetails, but loadSkuDetails queries each one
        // separately.
        ArrayList skuList = new ArrayList();
        skuList.add(TIER1_SKU);
        skuList.add(TIER2_SKU);
        skuList.add(TIER3_SKU);
        skuList.add(TIER4_SKU);
        // Here size is 4, so the callback fires only when the fourth answer arrives, whatever
        // order the answers come in.
        int size = skuList.size();
        ArrayList<String> skus = skuList;
        for (String sku : skus) {
            loadSkuDetails(sku, new ResultCallback<List<SkuDetails>>() {
                @Override
                public void onResult(List<SkuDetails> result) {
                    // Every answer is counted, including the empty list given on failure or when
                    // the client is not ready. A failed tier does not stall completion; it is just
                    // missing from the result.
                    setCompletedQueries(getCompletedQueries() + 1);
                    getSkuDetailsList().addAll(result);
                    if (getCompletedQueries() == size) {
                        // Answers can arrive in any order, so the merged list is sorted with
                        // SkuIdComparator before it is delivered.
                        CollectionsKt.sortWith(getSkuDetailsList(), new SkuIdComparator());
                        resultCallback.onResult(getSkuDetailsList());
                    }
                }
            });
        }
    }

    /**
     * Single-SKU query whose failures, including a disconnected client, end as an empty list
     * instead of an error.
     */
    private final void loadSkuDetails(String sku, ResultCallback<List<SkuDetails>> resultCallback) {
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add(sku);
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(skuList);
        builder.setType("inapp");
        if (this.billingClient.isReady()) {
            this.billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsCallbackListener(resultCallback));
        } else {
            resultCallback.onResult(CollectionsKt.emptyList());
        }
    }
}
