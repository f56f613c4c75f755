// Stand-in for Google Play Billing 4.x (needs the Play Store; not served here). The store is this
// process: a catalogue that starts empty, and purchases kept until consumed. It answers unpaid
// (the user cancels) unless a test's own call sets paying.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {
    /** Products on sale by id; the game SDK stand-in reads the same catalogue. */
    public static final Map<String, SkuDetails> catalogue = new LinkedHashMap<>();
    /** Purchases made and not yet consumed. */
    public static final List<Purchase> unconsumed = new ArrayList<>();
    /** Only a test's own call sets this; until then every billing flow ends cancelled. */
    public static boolean paying = false;

    private static final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static void addProduct(String sku, String price, String currencyCode, long priceAmountMicros) {
        catalogue.put(sku, new SkuDetails(sku, price, currencyCode, priceAmountMicros));
    }

    /**
     * The context is ignored, and build checks neither the listener nor enablePendingPurchases,
     * where the library's build throws.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Always answers OK on the main looper and never calls onBillingServiceDisconnected; the
     * library connects to the Play Store service.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = inCatalogue(params.skus);
        main.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found));
    }

    /** The catalogue's details for those ids; the game SDK stand-in answers from it too. */
    public static List<SkuDetails> inCatalogue(List<String> skus) {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : skus) {
            if (catalogue.containsKey(sku)) {
                found.add(catalogue.get(sku));
            }
        }
        return found;
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        List<Purchase> open = new ArrayList<>(unconsumed);
        main.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), open));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!paying) {
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null));
            return new BillingResult(BillingResponseCode.OK, "");
        }
        try {
            JSONObject json = new JSONObject();
            json.put("productId", params.skuDetails.getSku());
            json.put("obfuscatedAccountId", params.obfuscatedAccountId);
            json.put("obfuscatedProfileId", params.obfuscatedProfileId);
            json.put("purchaseToken", UUID.randomUUID().toString());
            List<Purchase> bought = new ArrayList<>();
            bought.add(new Purchase(json.toString()));
            unconsumed.addAll(bought);
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), bought));
            return new BillingResult(BillingResponseCode.OK, "");
        } catch (JSONException e) {
            return new BillingResult(BillingResponseCode.ERROR, e.getMessage());
        }
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        // Consuming only removes the matching purchase from unconsumed; an unknown token answers
        // ITEM_NOT_OWNED.
        boolean consumed = unconsumed.removeIf(p -> p.getPurchaseToken().equals(params.purchaseToken));
        BillingResult result = consumed ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
        main.post(() -> responseListener.onConsumeResponse(result, params.purchaseToken));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }
}
