/*
 * Loads, holds and shows one app open ad at a time through the Google Mobile Ads SDK, and reports
 * each loaded ad's paid events to AdRevenueReporter. loadAd stores the loaded ad and its load
 * time. isAdAvailable treats that ad as usable for four hours. showAdIfAvailable shows it, and the
 * ad is cleared again once it is dismissed or fails to show. Every load and show outcome goes to
 * the OnOpenAdListener held by ElraNiaAd, so that listener has to be set before these calls.
 * currentActivity is kept by the lifecycle callbacks and by showAdIfAvailable, and the revenue
 * report reads it.
 */
package com.elrania.adtigeradsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.adrevenue.adnetworks.AppsFlyerAdNetworkEventType;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import my.elrania.lib2.ads.AdRevenueReporter;

/**
 * Singleton for app open ads. It registers as a lifecycle listener to track the current activity;
 * that tracking only starts after init().
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private AppOpenAd appOpenAd = null;
    /**
     * Static, so the guard against showing twice is shared across the process. It is set just
     * before show and cleared by the dismiss or failed-to-show callbacks.
     */
    private static boolean isShowingAd = false;
    public String AD_UNIT_ID = "";
    private Application application;
    /**
     * Wall-clock milliseconds at the last successful load, compared against the four-hour limit in
     * isAdAvailable.
     */
    private long loadTime = 0;
    private static final String TAG = "ElraNiaAdSDK";
    /**
     * Written by the lifecycle callbacks (only after init) and by showAdIfAvailable. It can be
     * null after the tracked activity is destroyed.
     */
    public Activity currentActivity;
    public String currencyCode = "";
    public int precisionType;
    /**
     * Holds the paid value in currency units, not micros, after the division in the paid event
     * listener.
     */
    public double valueMicros;
    public String AdSourceId = "";
    public String AdSourceName = "";

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AppOpenManager mSingleton;
    public static AppOpenManager getInstance() {
        if (mSingleton == null) {
            synchronized (AppOpenManager.class) {
                if (mSingleton == null) {
                    mSingleton = new AppOpenManager();
                }
            }
        }
        return mSingleton;
    }

    /**
     * Registering here is what makes the lifecycle callbacks below run. Without init,
     * currentActivity only changes when an ad is shown.
     */
    public void init(Application application, String adUnitId) {
        this.AD_UNIT_ID = adUnitId;
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
    }

    /** Request an ad. */
    public void loadAd(Context context, String adUnitId) {

        // The latest unit asked for. Each ad's revenue report uses the unit it was loaded with.
        this.AD_UNIT_ID = adUnitId;

        // Do not load an ad if an unused one is still available.
        if (isAdAvailable()) {
            // Returns without any listener callback, so a caller waiting for onAdLoaded hears
            // nothing while a fresh ad is already held.
            return;
        }

        // A new callback is created for each request. On success it replaces the held ad, so the
        // most recently loaded ad is the one later shown.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                // Starts the four-hour window: an ad loaded at time T counts as available until T
                // plus 14,400,000 ms.
                loadTime = (new Date()).getTime();
                appOpenAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(@NonNull AdValue adValue) {
                        currencyCode = adValue.getCurrencyCode();
                        precisionType = adValue.getPrecisionType();
                        // Converts micros to currency units, e.g. 2,500,000 micros becomes 2.5.
                        valueMicros = adValue.getValueMicros()/1000000.0d;
                        Log.d(TAG,"货币代码 ： " + currencyCode +"       广告值的精度类型 ： " + precisionType + "     广告价值 ： "+ valueMicros);

                        // The fields keep the values of this ad's paid event, which it reports.
                        ResponseInfo responseInfo = appOpenAd.getResponseInfo();
                        AdSourceId = responseInfo.getLoadedAdapterResponseInfo().getAdSourceId();
                        AdSourceName = responseInfo.getLoadedAdapterResponseInfo().getAdSourceName();
                        // Passes the unit id captured from this loadAd call, the app open event
                        // type, the adapter's source name and the converted value.
                        AdRevenueReporter.getInstance().reportAdRevenue(currentActivity, adUnitId, AppsFlyerAdNetworkEventType.APP_OPEN.toString(), AdSourceName, currencyCode, valueMicros);
                    }
                });
                // Expects setOnOpenAdListener to have been called, since the listener field is
                // used directly.
                ElraNiaAd.getInstance().mOnOpenAdListener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Leaves any earlier ad and its load time as they were. The failure text is the
                // LoadAdError's string form.
                ElraNiaAd.getInstance().mOnOpenAdListener.onAdFailedToLoad(loadAdError.toString());
                Log.i(TAG, "loaderroe = " + loadAdError.toString());
            }
        };
        AdRequest request = getAdRequest();
        // Loads asynchronously in portrait orientation; the result arrives in loadCallback.
        AppOpenAd.load(
                context, adUnitId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /** Shows the ad if one isn't already showing. */
    public void showAdIfAvailable(Activity activity) {
        // If the app open ad is already showing, do not show the ad again.
        if (isShowingAd) {
            // Reported through the failure callback, so the caller still hears back when a show is
            // refused.
            ElraNiaAd.getInstance().mOnOpenAdListener.onAdFailedToShowFullScreenContent("The app open ad is already showing.");
            Log.i(TAG, "The app open ad is already showing.");
            return;
        }

        // Covers both cases: no loaded ad, or an ad older than four hours.
        if (!isAdAvailable()) {
            Log.i(TAG, "The app open ad is not ready yet.");
            ElraNiaAd.getInstance().mOnOpenAdListener.onAdFailedToShowFullScreenContent("The app open ad is not ready yet.");
            return;
        }

        if (!isShowingAd && isAdAvailable()) {
            Log.i(TAG, "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            // Cleared together with the ad so the next showAdIfAvailable call
                            // passes the guard. A new ad then needs another loadAd call.
                            isShowingAd = false;
                            ElraNiaAd.getInstance().mOnOpenAdListener.onShowAdComplete();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Drops the ad on failure too, so a failed ad is never retried and a
                            // fresh load is needed.
                            appOpenAd = null;
                            isShowingAd = false;
                            ElraNiaAd.getInstance().mOnOpenAdListener.onAdFailedToShowFullScreenContent(adError.toString());
                            Log.i(TAG, "aderroe = " + adError.toString());
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            ElraNiaAd.getInstance().mOnOpenAdListener.onAdShowedFullScreenContent();
                        }
                    };
            // Set before show, so a second call made while the ad opens is refused.
            isShowingAd = true;
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // Shown on the activity argument, which the revenue report then uses too.
            currentActivity = activity;
            appOpenAd.show(currentActivity);

        } else {
            Log.i(TAG, "Can not show ad.");
        }
    }

    /** Utility method to check if the ad was loaded less than n hours ago. */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: an ad loaded three hours ago gives 10,800,000 ms, which is below 4 × 3,600,000
        // = 14,400,000, so the result is true. At exactly four hours it is false.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /** Check if ad exists and can be shown. */
    public boolean isAdAvailable() {
        // Four hours is the age after which a held ad is treated as unusable.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Both started and resumed update the reference, so it follows the foreground activity.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {}

    @Override
    public void onActivityPaused(@NonNull Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Only the current activity's destruction clears the reference.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /** Creates and returns ad request. */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }
}
