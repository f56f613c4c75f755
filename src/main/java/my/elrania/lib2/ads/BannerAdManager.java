/*
 * Loads a Google Mobile Ads banner, relays its lifecycle events to ElraNiaAd.mOnBannerListener and
 * reports each paid event as banner revenue. loadBanner builds a new AdView on each call and keeps
 * it in adView, which pauseBanner, resumeBanner, destroyBanner and release act on. Once a load
 * succeeds a paid-event listener is attached to that view; every paid event overwrites the shared
 * currency, precision, value and source fields and then calls AdRevenueReporter. The activity for
 * that report is read from the activity field when the event fires, so it is the one given to the
 * latest loadBanner.
 */
package my.elrania.lib2.ads;

import android.app.Activity;
import android.util.Log;

import com.elrania.adtigeradsdk.ElraNiaAd;
import com.appsflyer.adrevenue.adnetworks.AppsFlyerAdNetworkEventType;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class BannerAdManager {

    public static volatile BannerAdManager instance = null;

    public static BannerAdManager getInstance() {
        if (instance == null) {
            synchronized (BannerAdManager.class) {
                if (instance == null) {
                    instance = new BannerAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Holds only the view from the latest loadBanner; the pause, resume and destroy methods act on
     * it alone.
     */
    public AdView adView;
    public AdSize adSize;
    public Activity activity = null;
    public String currencyCode = "";
    public String adUnitId = "";
    public int precisionType;
    /**
     * Holds the last paid value already converted to currency units, e.g. 1.25 from 1,250,000
     * micros.
     */
    public double valueMicros;
    public String adSourceId;
    public String adSourceName = "";

    public BannerAdManager() {
    }

    /**
     * Unlike release, keeps the adView reference, so the null checks here and in pauseBanner and
     * resumeBanner still pass afterwards.
     */
    public void destroyBanner() {
        if (null != adView) {
            adView.destroy();
        }
    }

    public void pauseBanner() {
        if (null != adView) {
            adView.pause();
        }
    }

    public void resumeBanner() {
        if (null != adView) {
            adView.resume();
        }
    }

    /**
     * mOnBannerListener is dereferenced without a null check in every forwarding handler below, so
     * it must be set before any banner event arrives.
     */
    public void loadBanner(Activity activity, String bannerAdUnitId, int adWidth, int adHeight) {
        this.activity = activity;

        // Create an ad.
        this.adUnitId = bannerAdUnitId;
        this.adView = new AdView(activity);
        // The callbacks below keep to this view and unit, even after a later load replaces them.
        final AdView view = this.adView;
        // Inline adaptive size: adWidth sets the banner width and adHeight caps its height.
        this.adSize = AdSize.getInlineAdaptiveBannerAdSize(adWidth, adHeight);
        this.adView.setAdSize(adSize);
        this.adView.setAdUnitId(bannerAdUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                super.onAdClicked();
                Log.i("ElraNiaAdSDK", "用户点击广告");
                ElraNiaAd.getInstance().mOnBannerListener.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                super.onAdClosed();
                Log.i("ElraNiaAdSDK", "点击广告后到应用程序");
                ElraNiaAd.getInstance().mOnBannerListener.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(adError);
                Log.i("ElraNiaAdSDK", "广告请求失败 : " + adError.toString());
                ElraNiaAd.getInstance().mOnBannerListener.onAdFailedToLoad(adError.toString());
            }

            @Override
            public void onAdImpression() {
                // Code to be executed when an impression is recorded
                // for an ad.
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
                Log.i("ElraNiaAdSDK", "banner广告加载完成");
                // The listener receives the view captured at load time, not whatever adView holds
                // now.
                ElraNiaAd.getInstance().mOnBannerListener.onLoadSuccess(view);

                // 当收入事件发生（或之前不久）给你提供一个有效的广告时，广告上会触发onPaidEvent（）回调.
                view.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        /**
                         * PRECISION_UNKNOWN : 广告价值的精度未知.
                         * PRECISION_ESTIMATED
                         *      此广告值是广告网络提供的估计值或中位数调解
                         * PRECISION_PUBLISHER_PROVIDED
                         *      此广告值是由广告投放者提供的，而不是像其他精确度标签中的估计或后端优化.
                         * PRECISION_PRECISE
                         *      该广告值是准确的（例如，实际交易中基于出价的广告价值）
                         **/
                        currencyCode = adValue.getCurrencyCode(); // 货币代码
                        precisionType = adValue.getPrecisionType();
                        // Division by 1000000.0 keeps the fraction: 1,250,000 micros becomes 1.25,
                        // whereas integer division would give 1.
                        valueMicros = adValue.getValueMicros() / 1000000.0; // 广告收入预估值，由微单位换算为货币单位

                        Log.d("ElraNiaAdSDK", "货币代码 ： " + currencyCode + "       " + "广告值的精度类型 ： " + precisionType + "     "
                                + "广告价值 ： " + valueMicros);
                        // The source name of the adapter that served this ad is what gets reported
                        // as the network name.
                        ResponseInfo responseInfo = view.getResponseInfo();
                        adSourceId = responseInfo.getLoadedAdapterResponseInfo().getAdSourceId();
                        adSourceName = responseInfo.getLoadedAdapterResponseInfo().getAdSourceName();

                        // 上报广告收入
                        AdRevenueReporter.getInstance().reportAdRevenue(BannerAdManager.this.activity, bannerAdUnitId, AppsFlyerAdNetworkEventType.BANNER.toString(), adSourceName,
                                currencyCode, valueMicros);
                    }
                });
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                super.onAdOpened();
                Log.i("ElraNiaAdSDK", "广告打开叠加层");
                ElraNiaAd.getInstance().mOnBannerListener.onAdOpened();
            }
        });
    }

    /**
     * Nulls adView after destroying it, so later pauseBanner, resumeBanner and destroyBanner calls
     * do nothing until the next loadBanner.
     */
    public void release() {
        if (null != adView) {
            this.adView.destroy();
        }
        this.adView = null;
    }
}
