/*
 * Relays payment activity between the game layer and the QuickGame SDK. startPayment logs a
 * qs_payStart event and hands the order to sdkInstance.pay with this object as the callback, so
 * the SDK's outcome arrives in onPaySuccess, onPayFailed or onPayCancel. Each of those logs a
 * matching event and then forwards the same arguments to ElraNiaGame.mOnPayCallBack, which is read
 * when the result arrives, not when payment starts. querySkus skips analytics and forwards SKU
 * details to mOnQueryProductsCallBack. The user id attached to every event is read from
 * LoginManager at the moment that event is built.
 */
package my.elrania.lib1.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.elrania.adtigergame.api.ElraNiaGame;
import com.android.billingclient.api.SkuDetails;
import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.listener.QueryGoogleSkuListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bridges QuickGame payment results to ElraNiaGame. Each result is first logged as two analytics
 * events, then passed to the game's pay callback if one is registered.
 */
public class PaymentBridge implements QuickGameManager.QGPaymentCallback {

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object.
     */
    public static volatile PaymentBridge instance = null;

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check inside it stops two racing threads from each creating an object.
     */
    public static PaymentBridge getInstance() {
        if (instance == null) {
            synchronized (PaymentBridge.class) {
                if (instance == null) {
                    instance = new PaymentBridge();
                }
            }
        }
        return instance;
    }

    public PaymentBridge() {
    }

    @Override
    public void onPayCancel(String orderId, String orderNo, String errorMessage) {
        // The same four fields are built twice because appsFlyerEvent takes a Map while
        // logCustomEvent takes a Bundle; keep both in step when adding a key.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", LoginManager.getInstance().userId);
        params.put("orderId", orderId);
        params.put("orderNo", orderNo);
        params.put("errorMessage", errorMessage);

        Bundle bundle = new Bundle();
        bundle.putString("uid", LoginManager.getInstance().userId);
        bundle.putString("orderId", orderId);
        bundle.putString("orderNo", orderNo);
        bundle.putString("errorMessage", errorMessage);

        // Analytics run before the game callback, so the event is recorded even when no callback
        // is registered.
        ElraNiaGame.getInstance().appsFlyerEvent("qs_payCancel", params);
        ElraNiaGame.getInstance().logCustomEvent("qs_payCancel", bundle);

        // With no callback registered the cancel is only logged and the game never hears of it.
        if (null != ElraNiaGame.getInstance().mOnPayCallBack) {
            ElraNiaGame.getInstance().mOnPayCallBack.onPayCancel(orderId, orderNo, errorMessage);
        } else {
            Log.e("ElraNia", "PayCallBack = null");
        }
    }

    @Override
    public void onPayFailed(String orderId, String orderNo, String errorMessage) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", LoginManager.getInstance().userId);
        params.put("orderId", orderId);
        params.put("orderNo", orderNo);
        params.put("errorMessage", errorMessage);

        Bundle bundle = new Bundle();
        bundle.putString("uid", LoginManager.getInstance().userId);
        bundle.putString("orderId", orderId);
        bundle.putString("orderNo", orderNo);
        bundle.putString("errorMessage", errorMessage);

        ElraNiaGame.getInstance().appsFlyerEvent("qs_payFailed", params);
        ElraNiaGame.getInstance().logCustomEvent("qs_payFailed", bundle);

        if (null != ElraNiaGame.getInstance().mOnPayCallBack) {
            ElraNiaGame.getInstance().mOnPayCallBack.onPayFailed(orderId, orderNo, errorMessage);
        } else {
            Log.e("ElraNia", "PayCallBack = null");
        }
    }

    @Override
    public void onPaySuccess(String orderId, String orderNo, String goodsId, String extraParams) {
        // Unlike cancel and failure, success events carry goodsId and extraParams instead of
        // errorMessage.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", LoginManager.getInstance().userId);
        params.put("orderId", orderId);
        params.put("orderNo", orderNo);
        params.put("goodsId", goodsId);
        params.put("extraParams", extraParams);

        Bundle bundle = new Bundle();
        bundle.putString("uid", LoginManager.getInstance().userId);
        bundle.putString("orderId", orderId);
        bundle.putString("orderNo", orderNo);
        bundle.putString("goodsId", goodsId);
        bundle.putString("extraParams", extraParams);

        ElraNiaGame.getInstance().appsFlyerEvent("qs_paySuccess", params);
        ElraNiaGame.getInstance().logCustomEvent("qs_paySuccess", bundle);

        if (null != ElraNiaGame.getInstance().mOnPayCallBack) {
            ElraNiaGame.getInstance().mOnPayCallBack.onPaySuccess(orderId, orderNo, goodsId, extraParams);
        } else {
            Log.e("ElraNia", "PayCallBack = null");
        }
    }

    /**
     * roleInfo and orderInfo are dereferenced before the SDK is called, so neither may be null.
     */
    public void startPayment(Activity activity, QGOrderInfo orderInfo, QGRoleInfo roleInfo) {

        Map<String, Object> params = new HashMap<>();
        params.put("uid", LoginManager.getInstance().userId);
        params.put("roleId", roleInfo.getRoleId());
        params.put("goodsId", orderInfo.getGoodsId());
        params.put("suggestCurrency", orderInfo.getSuggestCurrency());
        params.put("amount", orderInfo.getAmount());
        params.put("orderId", orderInfo.getProductOrderId());

        Bundle bundle = new Bundle();
        bundle.putString("uid", LoginManager.getInstance().userId);
        bundle.putString("roleId", roleInfo.getRoleId());
        bundle.putString("goodsId", orderInfo.getGoodsId());
        bundle.putString("suggestCurrency", orderInfo.getSuggestCurrency());
        // amount goes into the Bundle as a double, while the Map stores the boxed value returned
        // by getAmount.
        bundle.putDouble("amount", orderInfo.getAmount());
        bundle.putString("orderId", orderInfo.getProductOrderId());

        ElraNiaGame.getInstance().appsFlyerEvent("qs_payStart", params);
        ElraNiaGame.getInstance().logCustomEvent("qs_payStart", bundle);

        // Passing this object as the payment callback is what routes the SDK's outcome back into
        // onPaySuccess, onPayFailed or onPayCancel.
        ElraNiaGame.getInstance().sdkInstance.pay(activity, orderInfo, roleInfo, PaymentBridge.this);
    }

    /**
     * The SKU list reaches the game unchanged; no analytics event is logged for queries.
     */
    public void querySkus(List<String> productIds) {
        ElraNiaGame.getInstance().sdkInstance.queryGoogleSku(productIds, new QueryGoogleSkuListener() {

            @Override
            public void onResult(List<SkuDetails> skuDetailsList) {
                if (null != ElraNiaGame.getInstance().mOnQueryProductsCallBack) {
                    ElraNiaGame.getInstance().mOnQueryProductsCallBack.onResult(skuDetailsList);
                } else {
                    Log.e("ElraNia", "QueryProductsCallBack = null");
                }
            }
        });
    }
}
