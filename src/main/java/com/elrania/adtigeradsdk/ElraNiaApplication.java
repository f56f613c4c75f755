/*
 * Holds two one-time SDK start-up calls, each taking the Application: Google Mobile Ads
 * initialization and AppsFlyer ad revenue initialization. ElraNiaAd.initAdmobListener calls the
 * second; init is a separate call.
 */
package com.elrania.adtigeradsdk;

import android.app.Application;

import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class ElraNiaApplication {
    /**
     * volatile backs the double-checked creation in getInstance.
     */
    private static volatile ElraNiaApplication mSingleton;

    public static ElraNiaApplication getInstance() {
        if (mSingleton == null) {
            synchronized (ElraNiaApplication.class) {
                if (mSingleton == null) {
                    mSingleton = new ElraNiaApplication();
                }
            }
        }
        return mSingleton;
    }
    private ElraNiaApplication() {
    }

    /**
     * 初始化admob广告配置
     *
     * @param application
     * */
    public void init(Application application) {
        // The completion listener does nothing, so callers are not told when initialization
        // finishes.
        MobileAds.initialize(application, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    /**
     * 初始化AppsFlyer广告收益回传
     *
     * @param application
     * */
    public void initAdmobListener(Application application) {
        // Builds the AppsFlyer ad revenue config from the application with default builder
        // settings.
        AppsFlyerAdRevenue.initialize( new AppsFlyerAdRevenue.Builder(application).build());
    }
}
