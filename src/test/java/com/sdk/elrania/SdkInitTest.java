/*
 * Robolectric tests of SDK start-up. Each test starts the app, registers a Heard as the init
 * callback, then constructs ElraniaGameSdk on UnityPlayer.currentActivity and calls App.idle so
 * the deferred init can finish. The first test checks that the init state moves from 0 to 1 and
 * what start-up leaves behind: the Load_ event, the onCreate call, MobileAds and two rewarded ad
 * controllers. The second feeds a failed init through LoginManager. tearDown calls App.reset so
 * singletons touched by one test do not carry into the next.
 */
package com.sdk.elrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.MobileAds;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import my.elrania.lib1.bridge.LoginManager;
import my.elrania.lib2.ads.RewardedAdScheduler;

@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {
    @After
    public void tearDown() throws Exception {
        App.reset();
    }

    @Test
    public void constructingTheSdkInitialisesAdsAndTheGameSdk() {
        UnityPlayerActivity activity = App.start();
        Heard heard = new Heard();
        // Registered before the constructor so the callback is in place when init reports.
        ElraniaGameSdk.RegisterInitCallBack(heard);

        new ElraniaGameSdk(UnityPlayer.currentActivity);
        // Still 0 straight after construction; it only becomes 1 once App.idle lets the queued
        // init work run.
        assertEquals(0, ElraniaGameSdk.GetInitState());
        App.idle();

        assertEquals(1, ElraniaGameSdk.GetInitState());
        assertEquals(Arrays.asList("success"), heard);
        assertEquals("Load_游戏启动", App.kept("logCustomEvent").get(0)[1]);
        assertEquals(Arrays.asList("Load_游戏启动"), App.appsFlyerEvents());
        assertEquals(1, App.kept("onCreate").size());
        assertTrue(MobileAds.initialized.contains(activity));

        RewardedAdScheduler scheduler = RewardedAdScheduler.getInstance();
        assertEquals(2, scheduler.controllers.size());
        assertEquals("YOUR_REWARDED_AD_UNIT_ID_2", scheduler.controllers.get(1).adUnitId);
        // After App.idle(700) only the first of the two rewarded controllers reports loaded.
        App.idle(700);
        assertTrue(scheduler.controllers.get(0).loaded);
        assertFalse(scheduler.controllers.get(1).loaded);
    }

    @Test
    public void aFailedInitIsHandedOn() {
        App.start();
        Heard heard = new Heard();
        ElraniaGameSdk.RegisterInitCallBack(heard);
        new ElraniaGameSdk(UnityPlayer.currentActivity);
        App.idle();

        // A failing report that comes after the success still reaches the callback, and it turns
        // the state to -1.
        LoginManager.getInstance().onInitFinished(false);

        assertEquals(-1, ElraniaGameSdk.GetInitState());
        assertEquals(Arrays.asList("success", "failure"), heard);
    }
}
