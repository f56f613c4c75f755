/*
 * Each stage ends with step, which drains the looper, prints the heard lines and clears them, so
 * every printed line holds only that stage's callbacks. Nothing resets state afterwards, and there
 * are no assertions; the output is only printed.
 */
package com.sdk.elrania;

import android.provider.Settings;

import com.android.billingclient.api.BillingClient;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the part of the game's scripts (Unity's C# side, which is not here): it starts the app
 * as Android does and makes a few of the calls the scripts make, printing what each callback
 * receives. It is no test: its name matches none of surefire's patterns, so only the README's
 * start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScriptsExample {
    private final Heard heard = new Heard();

    private void step(String what, long waitMillis) {
        App.idle(waitMillis);
        System.out.println(what + " -> " + heard);
        heard.clear();
    }

    @Test
    public void play() {
        UnityPlayerActivity activity = App.start();
        // ANDROID_ID is written to the secure settings before the SDK is built, so the value is
        // fixed on every run.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5d3f0c2a9b8e7d61");

        // The init callback is registered before the SDK is constructed, so heard is in place when
        // initialisation reports.
        ElraniaGameSdk.RegisterInitCallBack(heard);
        new ElraniaGameSdk(UnityPlayer.currentActivity);
        step("init", 0);
        System.out.println("init state -> " + ElraniaGameSdk.GetInitState());

        ElraniaGameSdk.login(heard);
        step("login", 0);
        System.out.println("player -> " + heard.player);

        BillingClient.addProduct("com.doomsdaysurvival.gp2.1001", "RM7.00", "MYR", 9990000);
        BillingClient.addProduct("com.doomsdaysurvival.gp2.1002", "RM4.50", "MYR", 4500000);
        ElraniaGameSdk.queryProducts(heard);
        // The product prices are printed separately before step clears heard, because they are
        // kept in a field rather than in the list.
        App.idle();
        System.out.println("products -> " + heard.prices);
        step("products", 0);

        Map<String, String> payInfo = new HashMap<>();
        payInfo.put("productName", "Gems");
        payInfo.put("orderId", "order-1");
        payInfo.put("goodsId", "com.doomsdaysurvival.gp2.1001");
        payInfo.put("price", "9.99");
        payInfo.put("currency", "MYR");
        ElraniaGameSdk.pay(payInfo, heard);
        step("pay", 0);

        ElraniaGameSdk.setListener(heard, heard);
        // The same 700 ms wait AdsTest uses before it expects a rewarded ad to be ready.
        App.idle(700);
        System.out.println("rewarded ad ready -> " + ElraniaGameSdk.isRewardAdReady());
        ElraniaGameSdk.showRewarded();
        step("rewarded ad", 0);

        System.out.println("device id -> " + ElraniaGameSdk.getDeviceId());
    }
}
