/*
 * Checks what launching the app alone sets up, before any game script call: the application class,
 * Mobile Ads initialised with the Application, the app open manager tracking the new activity with
 * the expected unit id, a revenue SDK instance, and reporting still off. It also checks that the
 * content view's first child is a NewUnityPlayer that registered this activity, and that no phone
 * state listener remains on TelephonyManager. App.reset runs after each test, so this launch
 * leaves no singletons behind.
 */
package com.sdk.elrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.elrania.adtigeradsdk.AppOpenManager;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import my.elrania.lib2.ads.AdSwitchManager;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @After
    public void tearDown() throws Exception {
        App.reset();
    }

    @Test
    public void startingTheAppSetsUpAdsAndThePlayer() {
        UnityPlayerActivity activity = App.start();

        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // MobileAds.initialized records the contexts passed to initialize, and the Application
        // must be among them.
        assertTrue(MobileAds.initialized.contains(RuntimeEnvironment.getApplication()));
        assertSame(activity, AppOpenManager.getInstance().currentActivity);
        assertEquals("ca-app-pub-3940256099942544/3419835294", AppOpenManager.getInstance().AD_UNIT_ID);
        assertTrue(AppsFlyerAdRevenue.instance != null);
        assertFalse(AdSwitchManager.getInstance().isReportEnabled());

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof NewUnityPlayer);
        assertSame(activity, UnityPlayer.currentActivity);
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // A null listener means nothing registered with the telephony service is still attached
        // after launch.
        assertNull(shadowOf(tm).getListener());
    }
}
