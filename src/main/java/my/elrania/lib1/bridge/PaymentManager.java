/*
 * Runs one Google Play Billing in-app purchase per startPay call and reports each stage to
 * ElraNiaGame's pay callback and to analytics. startPay stores the order in shared fields and
 * shows a progress dialog. connectBilling then reuses or connects a BillingClient and continues in
 * queryPurchases. queryPurchases consumes leftover purchases or looks up the product and launches
 * the billing flow on the UI thread. Play returns the outcome to onPurchasesUpdated, which either
 * consumes the purchase through consumePurchase or turns the error code into failure or cancel
 * reports. Every step reads and writes the same singleton fields, so a second startPay before the
 * first finishes overwrites the order data the pending callbacks use.
 */
package my.elrania.lib1.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.elrania.adtigergame.api.ElraNiaGame;
import com.elrania.adtigergame.basics.info.ElraNiaOrderInfo;
import com.elrania.adtigergame.basics.info.ElraNiaRoleInfo;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentManager implements PurchasesUpdatedListener {
    public static volatile PaymentManager instance;
    public String orderId = "";
    public String goodsId = "";
    public String suggestCurrency = "";
    /**
     * Holds the price sent to analytics and stored in the purchase profile; it is 0 until the
     * first startPay.
     */
    public double amount;
    public String extraParams = "";
    public String roleId = "";
    /**
     * Needed by launchBillingFlow, both to post to the UI thread and as the Activity that hosts
     * the Play purchase screen.
     */
    public Activity activity;
    /**
     * Created lazily on the first connectBilling and kept for later payments; it is null until
     * then.
     */
    public BillingClient billingClient;

    public static PaymentManager getInstance() {
        if (instance == null) {
            synchronized (PaymentManager.class) {
                if (instance == null) {
                    instance = new PaymentManager();
                }
            }
        }
        return instance;
    }


    public final void launchBillingFlow(SkuDetails skuDetails) {
        Activity act = activity;

        JSONObject developerInfo = new JSONObject();
        // JSONObject.put throws for a NaN or infinite double. That exception is swallowed here, so
        // the profile then lacks Amount, and consumePurchase's getDouble fails on it later.
        try {
            developerInfo.put("SuggestCurrency", suggestCurrency);
            developerInfo.put("Amount", amount);
        } catch (Exception e) {

        }
        final String profile = developerInfo.toString();
        // Play Billing expects launchBillingFlow on the UI thread, and this method is reached from
        // the SKU query callback, so the launch is posted to the Activity.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .setObfuscatedAccountId(orderId)
                        .setObfuscatedProfileId(profile)
                        .build();

                BillingResult br = billingClient.launchBillingFlow(act, flowParams);
                // The returned code is only logged; the real outcome of the purchase arrives in
                // onPurchasesUpdated.
                Log.i("ElraNia", "launchBillingFlow code," + br.getResponseCode() + ". msg=" + br.getDebugMessage());

            }
        });
    }


    public final void querySkuDetails(String sku) {
        Log.i("ElraNia", "querySkuDetail " + sku);
        // Only one product id is requested, as an in-app (INAPP) type, so a normal answer holds a
        // single entry; the loop would launch a flow for every entry returned.
        List<String> skuList = new ArrayList<>();
        skuList.add(sku);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        Log.i("ElraNia", "onSkuDetailsResponse," + billingResult.getResponseCode() + ",list=" + skuDetailsList);
                        // A list that is null or empty counts as a failure even when the code is
                        // OK, for example when the product id is unknown to Play.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                && skuDetailsList != null && skuDetailsList.size() > 0) {
                            for (SkuDetails sku : skuDetailsList) {
                                Log.i("ElraNia", "商品价格：" + sku.getPrice());
                                launchBillingFlow(sku);
                            }
                        } else {
                            // mOnPayCallBack is used without a null check here and in the other
                            // failure paths, so the game must register it before calling startPay.
                            // orderId fills both id arguments.
                            ElraNiaGame.getInstance().mOnPayCallBack.onPayFailed(orderId, orderId, "查询商品失败    code = " + billingResult.getResponseCode() + "    msg = " + billingResult.getDebugMessage());
                            reportPayFailed( "查询商品失败    code = " + billingResult.getResponseCode() + "    msg = " + billingResult.getDebugMessage());
                        }
                    }
                });
    }

    /**
     * Checks what the user already owns before buying. Purchases in state PURCHASED go to
     * consumePurchase, which reports them as successes, and then no new purchase of goodsId is
     * started. Unacknowledged purchases in any other state are consumed, and then the product
     * lookup starts. A failed query or an empty list goes straight to the product lookup.
     */
    public final void queryPurchases() {
        PurchasesResponseListener listener = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                Log.i("ElraNia", "queryPurchase,code=" + billingResult.getResponseCode() + ",list=" + list);
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && list.size() > 0) {

                    for (Purchase purchase : list) {
                        if (Purchase.PurchaseState.PURCHASED == purchase.getPurchaseState()) {
                            consumePurchase(purchase);
                        } else {
                            if (!purchase.isAcknowledged()) {
                                Log.i("ElraNia", "2222222222222222");
                                ConsumeParams consumeParams =
                                        ConsumeParams.newBuilder()
                                                .setPurchaseToken(purchase.getPurchaseToken()).build();
                                // The product lookup starts after the consume finishes, whatever
                                // its result. It runs once for each such purchase in the list.
                                billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                                    @Override
                                    public void onConsumeResponse(BillingResult billingResult, String s) {
                                        querySkuForGoods();
                                    }
                                });
                            }
                        }

                    }
                } else {
                    // Reached only when the query failed or returned nothing.
                    querySkuForGoods();
                }
            }
        };
        // The query is asynchronous, so the flow continues only in the listener above.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, listener);
    }

    public final void querySkuForGoods() {
        // Uses the goodsId stored by startPay, or the productId written into it by an earlier
        // consumePurchase callback.
        querySkuDetails(goodsId);
    }

    /**
     * Sends the same six values twice under the name at_payStart: as a map for AppsFlyer and as a
     * Bundle for the custom event. The amount stays a double in both.
     */
    public void reportPayStart() {
        Map<String, Object> trackEventValue = new HashMap<>();
        trackEventValue.put("uid", LoginManager.getInstance().userId);
        trackEventValue.put("roleId", roleId);
        trackEventValue.put("goodsId", goodsId);
        trackEventValue.put("suggestCurrency", suggestCurrency);
        trackEventValue.put("amount", amount);
        trackEventValue.put("orderId", orderId);

        Bundle trackEventCode = new Bundle();
        trackEventCode.putString("uid", LoginManager.getInstance().userId);
        trackEventCode.putString("roleId", roleId);
        trackEventCode.putString("goodsId", goodsId);
        trackEventCode.putString("suggestCurrency", suggestCurrency);
        trackEventCode.putDouble("amount", amount);
        trackEventCode.putString("orderId", orderId);

        ElraNiaGame.getInstance().appsFlyerEvent("at_payStart", trackEventValue);
        ElraNiaGame.getInstance().logCustomEvent("at_payStart", trackEventCode);
    }

    /**
     * orderId is sent under two keys, orderId and orderNo; only onPurchasesUpdated calls this, for
     * a user cancel.
     */
    public void reportPayCancel(String errMsg) {
        Map<String, Object> trackEventValue = new HashMap<>();
        trackEventValue.put("uid", LoginManager.getInstance().userId);
        trackEventValue.put("orderId", orderId);
        trackEventValue.put("orderNo", orderId);
        trackEventValue.put("errorMessage", errMsg);

        Bundle trackEventCode = new Bundle();
        trackEventCode.putString("uid", LoginManager.getInstance().userId);
        trackEventCode.putString("orderId", orderId);
        trackEventCode.putString("orderNo", orderId);
        trackEventCode.putString("errorMessage", errMsg);

        ElraNiaGame.getInstance().appsFlyerEvent("at_payCancel", trackEventValue);
        ElraNiaGame.getInstance().logCustomEvent("at_payCancel", trackEventCode);
    }

    /**
     * Uses the same keys as the cancel report, under a different event name. The error text is
     * whatever the caller built, such as the query or connection message.
     */
    public void reportPayFailed(String errMsg) {
        Map<String, Object> trackEventValue = new HashMap<>();
        trackEventValue.put("uid", LoginManager.getInstance().userId);
        trackEventValue.put("orderId", orderId);
        trackEventValue.put("orderNo", orderId);
        trackEventValue.put("errorMessage", errMsg);

        Bundle trackEventCode = new Bundle();
        trackEventCode.putString("uid", LoginManager.getInstance().userId);
        trackEventCode.putString("orderId", orderId);
        trackEventCode.putString("orderNo", orderId);
        trackEventCode.putString("errorMessage", errMsg);

        ElraNiaGame.getInstance().appsFlyerEvent("at_payFailed", trackEventValue);
        ElraNiaGame.getInstance().logCustomEvent("at_payFailed", trackEventCode);
    }

    /**
     * extraParams always comes from startPay, because consumePurchase never rewrites it.
     */
    public void reportPaySuccess() {
        Map<String, Object> trackEventValue = new HashMap<>();
        trackEventValue.put("uid", LoginManager.getInstance().userId);
        trackEventValue.put("orderId", orderId);
        trackEventValue.put("orderNo", orderId);
        trackEventValue.put("goodsId", goodsId);
        trackEventValue.put("extraParams", extraParams);

        Bundle trackEventCode = new Bundle();
        trackEventCode.putString("uid", LoginManager.getInstance().userId);
        trackEventCode.putString("orderId", orderId);
        trackEventCode.putString("orderNo", orderId);
        trackEventCode.putString("goodsId", goodsId);
        trackEventCode.putString("extraParams", extraParams);

        ElraNiaGame.getInstance().appsFlyerEvent("at_paySuccess", trackEventValue);
        ElraNiaGame.getInstance().logCustomEvent("at_paySuccess", trackEventCode);
    }

    public void startPay(Activity act, ElraNiaOrderInfo orderInfo, ElraNiaRoleInfo roleInfo) {
        // The dialog is shown first; each failure path and the success path in consumePurchase
        // hides it.
        ProgressDialogHelper.getInstance().showProgress();
        this.activity = act;

        // The fields are stored before connectBilling because every asynchronous step after it
        // reads them instead of taking arguments.
        orderId = orderInfo.getProductOrderId();
        goodsId = orderInfo.getGoodsId();
        amount = orderInfo.getAmount();
        suggestCurrency = orderInfo.getSuggestCurrency();
        extraParams = orderInfo.getExtrasParams();
        roleId = roleInfo.getRoleId();
        roleInfo.getRoleName();

        // The connection and queries are asynchronous, so reportPayStart below runs before any
        // billing result arrives.
        connectBilling(act);
        //上报开始支付
        reportPayStart();
    }

    public final void connectBilling(Activity act) {
        // An existing client goes straight to queryPurchases without a new connection.
        if (billingClient != null) {
            queryPurchases();
            return;
        }

        // This object is the purchase listener, so every purchase result from the client arrives
        // in onPurchasesUpdated. Pending purchases are enabled.
        billingClient = BillingClient.newBuilder(act)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        BillingClientStateListener listener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.i("ElraNia", "onBillingSetupFinished," + billingResult.getResponseCode() + ". msg=" + billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {//连接成功
                    queryPurchases();
                } else {

                    // The message joins the code and the debug text with no separator. For
                    // example, code 3 with "Billing unavailable" gives "3Billing unavailable".
                    ElraNiaGame.getInstance().mOnPayCallBack.onPayFailed(orderId, orderId, billingResult.getResponseCode() + billingResult.getDebugMessage());
                    reportPayFailed( billingResult.getResponseCode() + billingResult.getDebugMessage());
                    ProgressDialogHelper.getInstance().hideProgress();

                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.i("ElraNia", "onBillingServiceDisconnected");
                // A lost connection is reported as a pay failure and the dialog is hidden.
                // billingClient keeps this instance, so the next startPay reuses it through the
                // branch at the top.
                ElraNiaGame.getInstance().mOnPayCallBack.onPayFailed(orderId, orderId, "onBillingServiceDisconnected");
                reportPayFailed( "onBillingServiceDisconnected");
                ProgressDialogHelper.getInstance().hideProgress();
            }
        };

        billingClient.startConnection(listener);
    }


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Log.i("ElraNia", "onPurchasesUpdated " + billingResult.getResponseCode());
        // When the code is OK and there is a list, every purchase is consumed. Every other case
        // hides the dialog and reports a failure. Codes not named in the switch leave errorMessage
        // empty.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            for (Purchase purchase : purchases) {
                consumePurchase(purchase);
            }
        } else {

            ProgressDialogHelper.getInstance().hideProgress();
            String errorMessage = "";
            switch (billingResult.getResponseCode()) {
                case BillingClient.BillingResponseCode.ERROR:
                    errorMessage = "ERROR";
                    break;
                case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                    errorMessage = "BILLING_UNAVAILABLE";
                    break;
                case BillingClient.BillingResponseCode.USER_CANCELED:
                    errorMessage = "USER_CANCELED";
                    reportPayCancel("USER_CANCELED");
                    break;
                case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                    errorMessage = "ITEM_UNAVAILABLE";
                    break;
                case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                    errorMessage = "DEVELOPER_ERROR";
                    break;
                case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                    errorMessage = "SERVICE_UNAVAILABLE";
                    break;
                // Owned purchases that are not yet acknowledged are consumed here, so the product
                // can be bought again. Their results are only logged, and no success callback
                // fires for them.
                case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                    Log.i("ElraNia", "发现未完成订单");
                    if (purchases != null) {
                        for (Purchase purchase : purchases) {
                            Log.i("ElraNia", "发现未完成订单，列表长度 ： " + purchases.size());
                            if (!purchase.isAcknowledged()) {
                                ConsumeParams consumeParams =
                                        ConsumeParams.newBuilder()
                                                .setPurchaseToken(purchase.getPurchaseToken())
                                                .build();

                                billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                                    @Override
                                    public void onConsumeResponse(BillingResult billingResult, String s) {
                                        Log.i("ElraNia", "onConsumeResponse code " + billingResult.getResponseCode() + "errorMsg=" + billingResult.getDebugMessage());
                                        Log.i("ElraNia", "发现未完成订单，已处理");
                                    }
                                });
                            }
                        }
                    }
                    errorMessage = "ITEM_ALREADY_OWNED";
                    break;
                case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                    errorMessage = "ITEM_NOT_OWNED";
                    break;
                case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                    errorMessage = "SERVICE_DISCONNECTED";
                    break;
                case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                    errorMessage = "SERVICE_TIMEOUT";
                    break;
                case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                    errorMessage = "FEATURE_NOT_SUPPORTED";
                    break;
                default:
                    break;
            }
            // onPayFailed fires for every non-OK code, including a user cancel. The text looks
            // like "USER_CANCELED    code,1errorMsg=" followed by the debug message.
            ElraNiaGame.getInstance().mOnPayCallBack.onPayFailed(orderId, orderId, errorMessage + "    code," + billingResult.getResponseCode() + "errorMsg=" + billingResult.getDebugMessage());
            // 1 is the Billing library's USER_CANCELED code, so a cancel sends only at_payCancel
            // and not at_payFailed.
            if (billingResult.getResponseCode() != 1) {
                reportPayFailed( errorMessage + "    code," + billingResult.getResponseCode() + "errorMsg=" + billingResult.getDebugMessage());
            }
        }
    }

    public final void consumePurchase(Purchase purchase) {
        Log.i("ElraNia", "google pay finish");
        if (!purchase.isAcknowledged()) {
            Log.i("ElraNia", "完成订单操作");
            // Acknowledge the purchase if it hasn't already been acknowledged.

            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String s) {
                    Log.i("ElraNia", "onConsumeResponse code," + billingResult.getResponseCode() + ". msg=" + billingResult.getDebugMessage());
                    // If parsing stops partway, the fields read before the failure keep their new
                    // values and the rest keep their earlier ones. onPaySuccess still fires.
                    try {
                        JSONObject orderInfo = new JSONObject(purchase.getOriginalJson());
                        orderId = orderInfo.getString("obfuscatedAccountId");
                        goodsId = orderInfo.getString("productId");


                        String profile = orderInfo.getString("obfuscatedProfileId");
                        JSONObject developerInfo = new JSONObject(profile);
                        suggestCurrency = developerInfo.getString("SuggestCurrency");
                        amount = developerInfo.getDouble("Amount");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This runs whatever code the consume returned.
                    ElraNiaGame.getInstance().mOnPayCallBack.onPaySuccess(orderId, orderId, goodsId, extraParams);
                }
            });
            // These steps run right after consumeAsync is issued, not in its callback. So
            // af_purchase and at_paySuccess use the field values from before the callback rewrites
            // them, which are those from startPay.
            ProgressDialogHelper.getInstance().hideProgress();
            Map<String, Object> eventValues = new HashMap<>();
            eventValues.put("af_currency", suggestCurrency);
            eventValues.put("af_revenue", amount);
            eventValues.put("af_order_id", orderId);
            eventValues.put("af_content_id", goodsId);
            FirebaseEventTracker.getInstance().trackAppsFlyerEvent("af_purchase", eventValues);
            reportPaySuccess();
        }
    }
}
