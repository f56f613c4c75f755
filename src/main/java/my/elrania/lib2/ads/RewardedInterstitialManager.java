/*
 * A singleton for one rewarded interstitial ad. load(activity, id) sends a request; on success it
 * stores the ad, attaches paid-event and full-screen callbacks, and passes each event to
 * ElraNiaAd's rewarded-interstitial listener. show() displays the stored ad; when the reward is
 * earned it tells the listener and then reports revenue with the caller's placement and the values
 * saved from the last paid event. Nothing here calls load() again, so getting a new ad is up to
 * the caller.
 */
package my.elrania.lib2.ads;

import android.app.Activity;
import android.util.Log;

import com.elrania.adtigeradsdk.ElraNiaAd;
import com.appsflyer.adrevenue.adnetworks.AppsFlyerAdNetworkEventType;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public class RewardedInterstitialManager {
    // 静态实例
    public static volatile RewardedInterstitialManager instance;
    // 存储应用上下文
    public Activity activity;
    // 存储广告ID
    public String adUnitId = "";
    // 激励插屏广告
    public RewardedInterstitialAd rewardedInterstitialAd;
    // 货币代码
    public String currencyCode = "";
    // 广告平台精度类型
    public int precisionType;
    // 广告值
    public double adValue;
    // 广告来源ID
    public String adSourceId;
    /**
     * adSourceId and adSourceName are set in onPaidEvent from the loaded adapter's response info
     * and are only read in the revenue report.
     */
    public String adSourceName = "";

    /**
     * Returns silently when no ad is loaded, without telling any listener. The activity passed in
     * is used to show the ad, while the revenue report uses the activity saved by load().
     */
    public void show(Activity activity, String placement){
        if (rewardedInterstitialAd == null) {
            return;
        }

        rewardedInterstitialAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {

                // The listener is called before the revenue report, which is filed under the
                // INTERSTITIAL event type with the given placement.
                ElraNiaAd.getInstance().mOnRewardedInterstitialListener.onUserEarnedReward(rewardItem.getAmount(), rewardItem.getType());

                AdRevenueReporter.getInstance().reportAdRevenueWithPlacement(RewardedInterstitialManager.this.activity, adUnitId, AppsFlyerAdNetworkEventType.INTERSTITIAL.toString(), placement,
                        adSourceName, currencyCode, adValue);
            }
        });
    }

    /**
     * 新建插屏广告对象
     */
    public static RewardedInterstitialManager getInstance() {
        if (instance == null) {
            synchronized (RewardedInterstitialManager.class) {
                if (instance == null) {
                    instance = new RewardedInterstitialManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加载激励插屏广告
     */
    public void load(Activity activity, String adUnitId){
        this.activity = activity;
        this.adUnitId = adUnitId;

        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedInterstitialAd.load(activity, adUnitId, adRequest, new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedInterstitialAd ad) {
                rewardedInterstitialAd = ad;

                // The listener hears about the load before the paid-event and full-screen
                // callbacks are attached below.
                ElraNiaAd.getInstance().mOnRewardedInterstitialListener.onAdLoaded();

                // The callbacks are attached at load time, so they are in place whenever show() is
                // called later.
                rewardedInterstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        currencyCode = adValue.getCurrencyCode();
                        precisionType = adValue.getPrecisionType();
                        // Converts micros to currency units, for example 250000 micros gives 0.25.
                        RewardedInterstitialManager.this.adValue = adValue.getValueMicros() / 1000000.0;
                        Log.d("ElraNiaAdSDK", "货币代码 ： " + currencyCode + "       广告值的精度类型 ： " + precisionType + "     广告价值 ： "+ RewardedInterstitialManager.this.adValue);
                        ResponseInfo responseInfo = rewardedInterstitialAd.getResponseInfo();
                        adSourceId = responseInfo.getLoadedAdapterResponseInfo().getAdSourceId();
                        adSourceName = responseInfo.getLoadedAdapterResponseInfo().getAdSourceName();
                    }
                });

                rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.i("ElraNiaAdSDK", "Ad dismissed fullscreen content.");
                        ElraNiaAd.getInstance().mOnRewardedInterstitialListener.onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        ElraNiaAd.getInstance().mOnRewardedInterstitialListener.onAdFailedToShowFullScreenContent(adError.toString());
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.i("ElraNiaAdSDK", "Ad showed fullscreen content.");
                        ElraNiaAd.getInstance().mOnRewardedInterstitialListener.onAdShowedFullScreenContent();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("ElraNiaAdSDK", loadAdError.toString());
                // A failure is only logged and passed on; the previously stored ad, if any, stays
                // in place.
                ElraNiaAd.getInstance().mOnRewardedInterstitialListener.onAdFailedToLoad(loadAdError.toString());
            }
        });
    }
}
