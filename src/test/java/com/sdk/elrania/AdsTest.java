/*
 * Robolectric tests for rewarded, interstitial, app open, banner and rewarded interstitial ads,
 * driven through ElraniaGameSdk and ElraNiaAd, using the activity and heard listener inherited
 * from SdkTest. Each test registers heard, starts loads or shows, and drains the main looper with
 * App.idle so that posted callbacks arrive. It then asserts the exact sequence of callback lines.
 * Setting MobileAds.loadError makes loads fail until it is cleared, and AppsFlyerAdRevenue.reports
 * collects every revenue report, so tests can check both when a report is sent and what it
 * contains.
 */
package com.sdk.elrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.elrania.adtigeradsdk.AppOpenManager;
import com.elrania.adtigeradsdk.ElraNiaAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Currency;
import java.util.Map;

import my.elrania.lib2.ads.BannerAdManager;
import my.elrania.lib2.ads.RewardedAdController;

public class AdsTest extends SdkTest {
    /**
     * The text the app open listener receives after Heard's "show failed " prefix whenever
     * showOpenAd has no usable ad: before any load, after the ad was already shown, and once the
     * loaded ad has grown too old.
     */
    private static final String NOT_READY = "show failed The app open ad is not ready yet.";
    private ElraNiaAd ads;

    @Before
    public void setUp() {
        ads = ElraNiaAd.getInstance();
    }

    @Test
    public void aRewardedAdRewardsAndIsLoadedAgainAfterItCloses() {
        // A rewarded ad is expected to be ready after setListener followed by 700 ms of real time
        // and a looper drain.
        ElraniaGameSdk.setListener(heard, heard);
        App.idle(700);
        assertTrue(ElraniaGameSdk.isRewardAdReady());

        ElraniaGameSdk.showRewarded();
        App.idle();
        // One show yields showed, reward and dismissed in that order, and readiness drops to false
        // because the shown ad is used up.
        assertEquals(Arrays.asList("showed", "reward 10 coins", "dismissed"), heard);
        assertFalse(ElraniaGameSdk.isRewardAdReady());

        // 6000 ms is longer than the 5000 ms request interval seen in the next tests, so the
        // reload after dismissal has had time to run.
        App.idle(6000);
        assertTrue(ElraniaGameSdk.isRewardAdReady());
    }

    @Test
    public void theRequestIntervalStaysBetweenFiveSecondsAndAnHour() {
        RewardedAdController controller = new RewardedAdController();
        // setTimeInterval takes seconds and setRequestInterval stores milliseconds: 30 becomes
        // 30000. Both 2, which is under five seconds, and 7200, which is over an hour, fall back
        // to 5000 rather than to the nearer bound.
        ads.setTimeInterval(2);
        controller.setRequestInterval();
        assertEquals(5000, controller.requestIntervalMs);
        ads.setTimeInterval(7200);
        controller.setRequestInterval();
        assertEquals(5000, controller.requestIntervalMs);
        ads.setTimeInterval(30);
        controller.setRequestInterval();
        assertEquals(30000, controller.requestIntervalMs);
    }

    @Test
    public void afterTheFourthFailedLoadInARowItWaitsAnHour() {
        // Code 3 "No fill." makes every load fail until loadError is set back to null.
        MobileAds.loadError = new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
        RewardedAdController controller = new RewardedAdController();
        for (int i = 0; i < 3; i++) {
            controller.load();
            App.idle();
        }
        // Three failures in a row keep the 5000 ms interval. The fourth raises it to 3600000 ms,
        // which is one hour.
        assertEquals(5000, controller.requestIntervalMs);
        controller.load();
        App.idle();
        assertEquals(3600000, controller.requestIntervalMs);

        // With the error cleared, the next load succeeds, and that success puts the interval back
        // to 5000 and failedLoadCount back to 0.
        MobileAds.loadError = null;
        controller.load();
        App.idle();
        assertTrue(controller.loaded);
        assertEquals(5000, controller.requestIntervalMs);
        assertEquals(0, controller.failedLoadCount);
    }

    @Test
    public void anInterstitialShowsOnlyOnceLoaded() {
        ElraniaGameSdk.setListener(heard, heard);
        // A show before any load is reported through onAdFailedToLoad, not the show-failure
        // callback, as the expected "load failed" line shows. Only the show after the load
        // produces showed and dismissed.
        ElraniaGameSdk.showInterstitial("shop");
        ElraniaGameSdk.loadInterstitial(activity, "shop");
        App.idle();
        ElraniaGameSdk.showInterstitial("shop");
        App.idle();

        assertEquals(Arrays.asList("load failed The interstitial ad wasn't ready yet.", "loaded", "showed", "dismissed"), heard);
    }

    @Test
    public void revenueIsReportedOnlyWhileTheSwitchIsOn() {
        ElraniaGameSdk.setListener(heard, heard);
        // Passing true turns revenue reporting on, so the level_end show produces one report.
        ads.initAdmobListener(activity.getApplication(), true);
        ElraniaGameSdk.loadInterstitial(activity, "level_end");
        App.idle();
        ElraniaGameSdk.showInterstitial("level_end");
        App.idle();

        // Passing false turns reporting off again, so the shop show adds no report.
        ads.initAdmobListener(activity.getApplication(), false);
        ElraniaGameSdk.loadInterstitial(activity, "shop");
        App.idle();
        ElraniaGameSdk.showInterstitial("shop");
        App.idle();

        // Only the first show is reported. Index 0 holds the network, 2 the currency, 3 the paid
        // value 1.5, and 4 a map of placement, ad unit, ad type and country; index 1 is not
        // checked.
        assertEquals(1, AppsFlyerAdRevenue.reports.size());
        Object[] report = AppsFlyerAdRevenue.reports.get(0);
        assertEquals("AdMob Network", report[0]);
        assertEquals(Currency.getInstance("USD"), report[2]);
        assertEquals(1.5, (Double) report[3], 0.0);
        Map<?, ?> extra = (Map<?, ?>) report[4];
        assertEquals("level_end", extra.get("placement"));
        assertEquals("YOUR_INTERSTITIAL_AD_UNIT_ID", extra.get("ad_unit"));
        assertEquals("INTERSTITIAL", extra.get("ad_type"));
        assertEquals("US", extra.get("country"));
    }

    @Test
    public void anAppOpenAdShowsOnceAndNotWhileShowing() {
        // Expected order: a show before the load fails as not ready. After the load, two
        // back-to-back shows are made: the second fails as already showing, because the first
        // one's showed arrives only when the looper runs. The idle then delivers showed and
        // complete, and a final show fails as not ready because the ad was consumed.
        ads.setOnOpenAdListener(heard);
        ads.showOpenAd(activity);
        ads.loadOpenAd(activity, "open-unit");
        App.idle();
        ads.showOpenAd(activity);
        ads.showOpenAd(activity);
        App.idle();
        ads.showOpenAd(activity);

        assertEquals(Arrays.asList(NOT_READY, "loaded", "show failed The app open ad is already showing.", "showed",
                "complete", NOT_READY), heard);
    }

    @Test
    public void anAppOpenAdLoadedOverFourHoursAgoIsNotShown() throws Exception {
        ads.setOnOpenAdListener(heard);
        ads.loadOpenAd(activity, "open-unit");
        App.idle();
        // loadTime is private, so reflection backdates it by four hours and one minute. That is
        // just past the age at which the loaded ad is no longer shown, so the listener hears no
        // "showed".
        Field loadTime = AppOpenManager.class.getDeclaredField("loadTime");
        loadTime.setAccessible(true);
        loadTime.set(AppOpenManager.getInstance(), System.currentTimeMillis() - 4 * 3600000L - 60000L);

        ads.showOpenAd(activity);

        assertEquals(Arrays.asList("loaded", NOT_READY), heard);
    }

    @Test
    public void anAppOpenAdReportsItsPaidValueAfterAnOlderActivityCloses() {
        ads.setOnOpenAdListener(heard);
        ads.initAdmobListener(activity.getApplication(), true);
        ads.loadOpenAd(activity, "open-unit");
        App.idle();
        // A second activity started after the first must become the tracked current activity, and
        // destroying the older one must not clear it; assertSame checks this before the show.
        ActivityController<UnityPlayerActivity> older = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity front = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        older.pause().stop().destroy();
        assertSame(front, AppOpenManager.getInstance().currentActivity);

        ads.showOpenAd(front);
        App.idle();

        // The app open revenue report carries the unit id passed to loadOpenAd and the ad type
        // APP_OPEN.
        assertEquals(Arrays.asList("loaded", "showed", "complete"), heard);
        Object[] report = AppsFlyerAdRevenue.reports.get(0);
        assertEquals(1.5, (Double) report[3], 0.0);
        assertEquals("open-unit", ((Map<?, ?>) report[4]).get("ad_unit"));
        assertEquals("APP_OPEN", ((Map<?, ?>) report[4]).get("ad_type"));
    }

    @Test
    public void anAppOpenAdShowsOnTheGivenActivityWhenNoneIsTracked() {
        ads.setOnOpenAdListener(heard);
        ads.initAdmobListener(activity.getApplication(), true);
        // A fresh AppOpenManager, separate from the shared getInstance one, has no tracked
        // activity, so showAdIfAvailable has to use the activity passed to it.
        AppOpenManager untracked = new AppOpenManager();
        untracked.loadAd(activity, "open-unit");
        App.idle();
        untracked.showAdIfAvailable(activity);
        App.idle();
        untracked.showAdIfAvailable(activity);

        assertEquals(Arrays.asList("loaded", "showed", "complete", NOT_READY), heard);
        // Exactly one report is made, because the second show fails and reports nothing.
        assertEquals(1, AppsFlyerAdRevenue.reports.size());
    }

    @Test
    public void aBannerLoadsReportsAndFollowsTheLifecycle() {
        ads.setBannerListener(heard);
        ads.initAdmobListener(activity.getApplication(), true);
        ads.loadAdBanner(activity, "banner-unit", 320, 50);
        App.idle();
        assertEquals(Arrays.asList("banner loaded"), heard);
        // The listener must receive the same AdView instance that BannerAdManager keeps, and the
        // load alone yields one BANNER revenue report.
        AdView view = BannerAdManager.getInstance().adView;
        assertSame(view, heard.banner);
        assertEquals("BANNER", ((Map<?, ?>) AppsFlyerAdRevenue.reports.get(0)[4]).get("ad_type"));

        // view.calls records lifecycle calls on the AdView. onPause and onResume pass through, and
        // onDestroy and closeBanner each destroy it. The second closeBanner and the last onPause
        // add nothing, because closeBanner cleared the manager's adView.
        ads.onPause(activity);
        ads.onResume(activity);
        ads.onDestroy();
        ads.closeBanner();
        ads.closeBanner();
        ads.onPause(activity);

        assertEquals(Arrays.asList("pause", "resume", "destroy", "destroy"), view.calls);
        assertNull(BannerAdManager.getInstance().adView);
    }

    @Test
    public void eachOfTwoQuickBannerLoadsReportsItsOwnUnit() {
        ads.setBannerListener(heard);
        ads.initAdmobListener(activity.getApplication(), true);
        // The second load starts before the first completes, yet the two reports must name
        // banner-a and then banner-b.
        ads.loadAdBanner(activity, "banner-a", 320, 50);
        ads.loadAdBanner(activity, "banner-b", 320, 50);
        App.idle();

        assertEquals(Arrays.asList("banner loaded", "banner loaded"), heard);
        assertEquals(2, AppsFlyerAdRevenue.reports.size());
        assertEquals("banner-a", ((Map<?, ?>) AppsFlyerAdRevenue.reports.get(0)[4]).get("ad_unit"));
        assertEquals("banner-b", ((Map<?, ?>) AppsFlyerAdRevenue.reports.get(1)[4]).get("ad_unit"));
    }

    @Test
    public void aFailedBannerLoadReachesTheListener() {
        // Code 2 "Network error." fails the banner load. Only the "load failed" prefix and the
        // message are checked, not the rest of the line.
        MobileAds.loadError = new LoadAdError(2, "Network error.", "com.google.android.gms.ads");
        ads.setBannerListener(heard);
        ads.loadAdBanner(activity, "banner-unit", 320, 50);
        App.idle();

        assertEquals(1, heard.size());
        assertTrue(heard.get(0), heard.get(0).startsWith("load failed") && heard.get(0).contains("Network error."));
    }

    @Test
    public void aRewardedInterstitialRewards() {
        ads.setRewardedInterstitialListener(heard);
        ads.loadRewardedInterstitial(activity, "ri-unit");
        App.idle();
        // The reward matches the plain rewarded ad's: 10 coins between showed and dismissed.
        ads.showRewardedInterstitial(activity, "bonus");
        App.idle();

        assertEquals(Arrays.asList("loaded", "showed", "reward 10 coins", "dismissed"), heard);
    }
}
