/*
 * Singleton entry point for ads set-up. init starts Mobile Ads on the given activity, and
 * setAdmobListener copies its flag into AdSwitchManager, whose switch decides whether paid ad
 * revenue is reported.
 */
package my.elrania.lib2.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;

/**
 * Initialises Mobile Ads for the game's activity and sets the ad revenue report switch.
 */
public class AdSdkInitializer {
    public static volatile AdSdkInitializer instance = null;

    public static AdSdkInitializer getInstance() {
        if (instance == null) {
            synchronized (AdSdkInitializer.class) {
                if (instance == null) {
                    instance = new AdSdkInitializer();
                }
            }
        }
        return instance;
    }

    public void init(Activity activity) {
        // The completion callback only writes a log line; callers get no signal when
        // initialisation finishes.
        MobileAds.initialize(activity, initializationStatus -> Log.i("ElraNiaAdSDK", "MobileAds 初始化完成"));
    }

    /**
     * Official builds report ad revenue; test builds with sample ad units report none.
     */
    public void setAdmobListener(boolean isOfficial) {
        AdSwitchManager.getInstance().setReportEnabled(isOfficial);
    }
}
