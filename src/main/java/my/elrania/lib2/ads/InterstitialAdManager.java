package my.elrania.lib2.ads;

import android.app.Activity;
import android.util.Log;

import com.elrania.adtigeradsdk.ElraNiaAd;
import com.appsflyer.adrevenue.adnetworks.AppsFlyerAdNetworkEventType;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Holds at most one interstitial. It is cleared on dismiss, on a failure to show and on a failure
 * to load, so each loaded ad is shown at most once.
 */
public class InterstitialAdManager {

    public static volatile InterstitialAdManager instance = null;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager();
                }
            }
        }
        return instance;
    }

    public InterstitialAd interstitialAd;
    public Activity activity;
    public String currencyCode = "";
    public int precisionType;
    public double valueMicros;
    public String adSourceId;
    public String adSourceName = "";
    public String adUnitId;
    public String loadAdUnitId = "";

    public InterstitialAdManager() {
    }

    /**
     * The placement is stored in adUnitId and reported as the placement when the ad is shown. The
     * unit id used for loading is kept separately in loadAdUnitId.
     */
    public void showAd(Activity activity, String placement) {
        this.adUnitId = placement;
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        } else {
            Log.i("ElraNiaAdSDK", "The interstitial ad wasn't ready yet.");
            ElraNiaAd.getInstance().mOnInterstitialListener.onAdFailedToLoad("The interstitial ad wasn't ready yet.");
        }
    }

    public void loadAd(Activity activity, String adUnitId) {
        // The activity and unit id stored here are the ones used when the paid event reports revenue.
        this.activity = activity;
        this.loadAdUnitId = adUnitId;
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(activity, adUnitId, adRequest, new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // The interstitialAd reference will be null until
                // an ad is loaded.
                setInterstitialAd(ad);
                ElraNiaAd.getInstance().mOnInterstitialListener.onAdLoaded();

                // 当广告加载成功后,可以在收入事件发生后提供有效的广告
                // 广告上会触发onPaidEvent（）回调.
                getInterstitialAd().setOnPaidEventListener(adValue -> {
                    // PRECISION_UNKNOWN : 广告价值的精度未知.
                    // PRECISION_ESTIMATED
                    // 此广告值是广告网络提供的估计值或中位数调解
                    // PRECISION_PUBLISHER_PROVIDED
                    // 此广告值是由广告投放者提供的，而不是像其他精确度标签中的估计或后端优化.
                    // PRECISION_PRECISE
                    // 该广告值是准确的（例如，实际交易中基于出价的广告价值）

                    currencyCode = adValue.getCurrencyCode(); // 货币代码
                    precisionType = adValue.getPrecisionType();
                    // 广告收入预估值，由微单位换算为货币单位
                    valueMicros = (adValue.getValueMicros() / 1000000.0);

                    Log.d("ElraNiaAdSDK", "货币代码 ： " + currencyCode + "       " + "广告值的精度类型 ： " + precisionType + "     "
                            + "广告价值 ： " + valueMicros);

                    // 如果广告具有包括mediation和广告网络信息的响应
                    // 广告对象可以提供ResponseInfo类.
                    ResponseInfo responseInfo = getInterstitialAd().getResponseInfo();
                    adSourceId = responseInfo.getLoadedAdapterResponseInfo().getAdSourceId();
                    adSourceName = responseInfo.getLoadedAdapterResponseInfo().getAdSourceName();
                    // Reports loadAdUnitId as the ad unit and the placement from showAd, with this
                    // paid event's source name, currency and value, as an INTERSTITIAL event.
                    AdRevenueReporter.getInstance().reportAdRevenueWithPlacement(InterstitialAdManager.this.activity, loadAdUnitId, AppsFlyerAdNetworkEventType.INTERSTITIAL.toString(),
                            InterstitialAdManager.this.adUnitId, adSourceName, currencyCode, valueMicros);
                });

                // 您可以在用户离开应用程序,覆盖屏幕或dissmised广告时收到结果
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when full screen content is dismissed.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        setInterstitialAd(null);
                        Log.i("ElraNiaAdSDK", "The ad was dismissed.");
                        ElraNiaAd.getInstance().mOnInterstitialListener.onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when full screen content failed to show.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        setInterstitialAd(null);
                        Log.i("ElraNiaAdSDK", "The ad failed to show.");
                        ElraNiaAd.getInstance().mOnInterstitialListener.onAdFailedToShowFullScreenContent(adError.toString());
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when full screen content is shown.
                        Log.i("ElraNiaAdSDK", "The ad was shown.");
                        ElraNiaAd.getInstance().mOnInterstitialListener.onAdShowedFullScreenContent();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Clearing the reference makes a later showAd report that the ad is not ready.
                setInterstitialAd(null);
                ElraNiaAd.getInstance().mOnInterstitialListener.onAdFailedToLoad(adError.toString());
                String.format("domain: %s, code: %d, message: %s", adError.getDomain(), adError.getCode(), adError.getMessage());
            }
        });
    }

    private void setInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    private InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }
}
