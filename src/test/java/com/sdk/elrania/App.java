/*
 * Static helpers every test uses. start launches UnityPlayerActivity through Robolectric's full
 * setup, and idle waits real time and then runs what the main looper has ready. kept and the
 * appsFlyer helpers read the call log QuickGameManager keeps. reset returns every singleton and
 * shared static to its empty state, which is needed because singletons outlive a single test
 * within one JVM.
 */
package com.sdk.elrania;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.google.android.gms.ads.MobileAds;
import com.google.android.play.core.review.ReviewManager;
import com.quickgame.android.sdk.QuickGameManager;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Starts the app as Android does, and puts every singleton back before the next test. */
public final class App {
    private App() {
    }

    public static UnityPlayerActivity start() {
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /** Runs what the main looper has due, after the given real time for the ads' timers. */
    public static void idle(long waitMillis) {
        try {
            // Thread.sleep waits in wall-clock time. An interrupt is rethrown as an
            // AssertionError, so callers need no throws clause.
            Thread.sleep(waitMillis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idle() {
        idle(0);
    }

    /** What the game SDK stand-in was told under that name. */
    public static List<Object[]> kept(String what) {
        List<Object[]> found = new ArrayList<>();
        // Each entry's element 0 is the call's name and the rest are its arguments; appsFlyerEvent
        // entries hold the event name at 1 and its value map at 2.
        for (Object[] entry : QuickGameManager.getInstance().kept) {
            if (entry[0].equals(what)) {
                found.add(entry);
            }
        }
        return found;
    }

    /** The names of the AppsFlyer events the game SDK stand-in was given, in order. */
    public static List<String> appsFlyerEvents() {
        List<String> names = new ArrayList<>();
        for (Object[] entry : kept("appsFlyerEvent")) {
            names.add((String) entry[1]);
        }
        return names;
    }

    /** The values of the last AppsFlyer event of that name. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> appsFlyerValues(String name) {
        // The loop never stops early, so a later event with the same name replaces an earlier one;
        // the result is null if none matched.
        Map<String, Object> values = null;
        for (Object[] entry : kept("appsFlyerEvent")) {
            if (entry[1].equals(name)) {
                values = (Map<String, Object>) entry[2];
            }
        }
        return values;
    }

    /** The app started, and the game's scripts' first step: the SDK built on the current activity. */
    public static UnityPlayerActivity startWithSdk() {
        UnityPlayerActivity activity = start();
        // Uses UnityPlayer.currentActivity, the activity the player registered on creation, as the
        // game's scripts do.
        new ElraniaGameSdk(UnityPlayer.currentActivity);
        idle();
        return activity;
    }

    public static void reset() throws Exception {
        // These classes keep their singleton in a static mSingleton field, and setting it to null
        // forces a fresh instance on the next access. AppOpenManager's static isShowingAd is
        // cleared as well, so a show left open in one test cannot block the next.
        for (String name : new String[]{"com.elrania.adtigergame.api.ElraNiaGame", "com.elrania.adtigeradsdk.ElraNiaAd",
                "com.elrania.adtigeradsdk.AppOpenManager", "com.elrania.adtigeradsdk.ElraNiaApplication"}) {
            set(Class.forName(name), "mSingleton", null);
        }
        set(Class.forName("com.elrania.adtigeradsdk.AppOpenManager"), "isShowingAd", false);
        // Names are relative to my.elrania, and each class keeps its singleton in a static field
        // named instance. CommonUtility's uuid is cleared afterwards, so the device id is built
        // again.
        for (String name : new String[]{"lib1.bridge.LoginManager", "lib1.bridge.UserBindManager", "lib1.bridge.PaymentManager",
                "lib1.bridge.PaymentBridge", "lib1.bridge.ShareBridge", "lib1.bridge.ProgressDialogHelper",
                "lib1.bridge.FirebaseEventTracker", "lib1.bridge.DeviceInfoManager", "lib1.bridge.SdkSessionManager",
                "lib1.bridge.FirebaseEventLogger", "lib1.bridge.FacebookShareManager", "lib2.ads.AdRevenueReporter",
                "lib2.ads.AdSwitchManager", "lib2.ads.AdSdkInitializer", "lib2.ads.BannerAdManager",
                "lib2.ads.InterstitialAdManager", "lib2.ads.RewardedAdScheduler", "lib2.ads.RewardedInterstitialManager",
                "lib2.reward.RewardAdManager"}) {
            set(Class.forName("my.elrania." + name), "instance", null);
        }
        set(Class.forName("com.Common.Utility.CommonUtility"), "uuid", null);
        // The remaining lines empty shared statics so that nothing carries into the next test: the
        // init callback, catalogue, unconsumed purchases, pay switch, ad load error, revenue
        // reports and review error code.
        ElraniaGameSdk.RegisterInitCallBack(null);
        QuickGameManager.instance = null;
        UnityPlayer.currentActivity = null;
        BillingClient.catalogue.clear();
        BillingClient.unconsumed.clear();
        BillingClient.paying = false;
        MobileAds.initialized.clear();
        MobileAds.loadError = null;
        AppsFlyerAdRevenue.instance = null;
        AppsFlyerAdRevenue.reports.clear();
        ReviewManager.requestErrorCode = 0;
    }

    /**
     * Works only on static fields, because f.set is given a null target; setAccessible lets it
     * write private ones.
     */
    private static void set(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
