/*
 * Tests the purchase and product query flows of ElraniaGameSdk and ElraNiaGame against a
 * BillingClient catalogue that is filled with two products before each test. The tests check both
 * the game callback lines and the AppsFlyer events logged through QuickGameManager.
 * BillingClient.paying decides whether a billing flow completes, and BillingClient.unconsumed
 * holds purchases left over from earlier.
 */
package com.sdk.elrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.elrania.adtigergame.api.ElraNiaGame;
import com.elrania.adtigergame.basics.info.ElraNiaOrderInfo;
import com.elrania.adtigergame.basics.info.ElraNiaRoleInfo;
import com.quickgame.android.sdk.QuickGameManager;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import my.elrania.lib1.bridge.ProgressDialogHelper;

public class PaymentTest extends SdkTest {
    private static final String GEMS = "com.doomsdaysurvival.gp2.1001";
    private static final String COINS = "com.doomsdaysurvival.gp2.1002";

    @Before
    public void setUp() {
        // The last argument is in micros: query results show 9990000 as 9.99 and 5000000 as 5.0,
        // that is, divided by a million as a double.
        BillingClient.addProduct(GEMS, "RM7.00", "MYR", 9990000);
        BillingClient.addProduct(COINS, "￥5.00", "CNY", 5000000);
    }

    private static Map<String, String> order(String goodsId) {
        Map<String, String> payInfo = new HashMap<>();
        payInfo.put("productName", "Gems");
        payInfo.put("orderId", "order-1");
        payInfo.put("extension1", "ext");
        payInfo.put("goodsId", goodsId);
        payInfo.put("price", "9.99");
        payInfo.put("currency", "MYR");
        payInfo.put("playerId", "role-7");
        return payInfo;
    }

    @Test
    public void queryProductsGivesSymbolPlusMicrosAndTheFirstCurrency() {
        ElraniaGameSdk.queryProducts(heard);
        App.idle();

        // GEMS' value has no currency sign while COINS' keeps ￥, and only the first product's
        // currency, MYR, reaches the callback.
        assertEquals("9.99", heard.prices.get(GEMS));
        assertEquals("￥5.0", heard.prices.get(COINS));
        assertEquals(2, heard.prices.size());
        assertEquals(Arrays.asList("currency MYR"), heard);
    }

    @Test
    public void aRepeatedSkuKeepsItsFirstPriceAndNoSkusGiveNoCurrency() {
        ElraniaGameSdk.queryProducts(heard);
        // Calling the stored query callback directly: two details for the same sku keep the first
        // price, $1.0, and report the first detail's currency, USD. An empty list reports an empty
        // currency.
        ElraNiaGame.getInstance().mOnQueryProductsCallBack.onResult(Arrays.asList(
                new SkuDetails("a", "$1.00", "USD", 1000000), new SkuDetails("a", "$2.00", "EUR", 2000000)));
        assertEquals("$1.0", heard.prices.get("a"));
        ElraNiaGame.getInstance().mOnQueryProductsCallBack.onResult(Collections.emptyList());

        assertEquals(Arrays.asList("currency USD", "currency "), heard);
    }

    @Test
    public void anUnpaidPlayBillingFlowEndsCancelled() {
        // paying is false by default, so the billing flow ends with USER_CANCELED. That reaches
        // onPayFailed rather than onPayCancel, while AppsFlyer records at_payCancel and no
        // at_payFailed; subList(1, 3) skips the first recorded event.
        ElraniaGameSdk.pay(order(GEMS), heard);
        App.idle();

        assertEquals(1, heard.size());
        assertTrue(heard.get(0), heard.get(0).startsWith("pay failed order-1 USER_CANCELED"));
        assertEquals(Arrays.asList("at_payStart", "at_payCancel"), App.appsFlyerEvents().subList(1, 3));
        assertFalse(App.appsFlyerEvents().contains("at_payFailed"));
        // The progress dialog created for the purchase is still referenced after the flow ends.
        assertNotNull(ProgressDialogHelper.getInstance().progressDialog);
    }

    @Test
    public void aProductMissingFromTheCatalogueFailsTheQuery() {
        // A sku missing from the catalogue fails the product lookup and is recorded as
        // at_payFailed.
        ElraniaGameSdk.pay(order("com.doomsdaysurvival.gp2.9999"), heard);
        App.idle();

        assertTrue(heard.get(0), heard.get(0).startsWith("pay failed order-1 查询商品失败"));
        assertTrue(App.appsFlyerEvents().contains("at_payFailed"));
    }

    @Test
    public void aPaidPurchaseIsConsumedAndReported() {
        // With paying on, the purchase completes. The line shows order-1 as both orderId and
        // orderNo, then goodsId and extension1's "ext". The purchase is consumed, and af_purchase
        // carries 9.99 parsed to a double along with payInfo's currency.
        BillingClient.paying = true;
        ElraniaGameSdk.pay(order(GEMS), heard);
        App.idle();

        assertEquals(Arrays.asList("paid order-1 order-1 " + GEMS + " ext"), heard);
        assertTrue(BillingClient.unconsumed.isEmpty());
        Map<String, Object> purchase = App.appsFlyerValues("af_purchase");
        assertEquals(9.99, (Double) purchase.get("af_revenue"), 0.0);
        assertEquals("MYR", purchase.get("af_currency"));
        assertTrue(App.appsFlyerEvents().contains("at_paySuccess"));
    }

    @Test
    public void aPendingPurchaseIsConsumedFirst() throws Exception {
        // A leftover COINS purchase under account order-0 is finished first. The only callback
        // names order-0 and COINS instead of the requested GEMS, and unconsumed ends empty.
        BillingClient.unconsumed.add(new Purchase("{\"productId\":\"" + COINS + "\",\"obfuscatedAccountId\":\"order-0\","
                + "\"obfuscatedProfileId\":\"{\\\"SuggestCurrency\\\":\\\"CNY\\\",\\\"Amount\\\":5}\",\"purchaseToken\":\"t0\"}"));

        ElraniaGameSdk.pay(order(GEMS), heard);
        App.idle();

        assertEquals(Arrays.asList("paid order-0 order-0 " + COINS + " ext"), heard);
        assertTrue(BillingClient.unconsumed.isEmpty());
    }

    @Test
    public void payingThroughTheGameSdkReportsEachStep() {
        ElraNiaOrderInfo order = new ElraNiaOrderInfo();
        order.setProductOrderId("order-2");
        order.setGoodsId(GEMS);
        ElraNiaRoleInfo role = new ElraNiaRoleInfo();
        // The first pay is cancelled because QuickGameManager is not paying. Turning paying on
        // makes the second succeed with order number QG1 and an empty extra, and each attempt
        // records qs_payStart followed by its outcome.
        ElraNiaGame.getInstance().pay(activity, order, role, 0, heard);
        App.idle();
        QuickGameManager.getInstance().paying = true;
        ElraNiaGame.getInstance().pay(activity, order, role, 0, heard);
        App.idle();

        assertEquals(Arrays.asList("pay cancel order-2 " + GEMS, "paid order-2 QG1 " + GEMS + " "), heard);
        assertEquals(Arrays.asList("qs_payStart", "qs_payCancel", "qs_payStart", "qs_paySuccess"),
                App.appsFlyerEvents().subList(1, 5));
    }
}
