/*
 * Manages one rewarded ad unit: it loads the ad, shows it, and loads a new one after each close,
 * show failure or load failure. Every reload runs through scheduleDelayedLoad, whose Timer posts
 * an empty message to the handler, and the handler then calls load() on its own thread. The retry
 * delay comes from RewardedAdScheduler's interval, kept between 5 s and the one-hour maximum, and
 * it switches to the maximum once more than two loads in a row have failed. Paid-event data saved
 * on the controller goes into the revenue report when the user earns the reward, and the loaded
 * flag is what RewardedAdScheduler checks to pick an ad to show.
 */
package my.elrania.lib2.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Timer;
import java.util.TimerTask;

/**
 * RewardedAdScheduler sets adUnitId and activity directly before the first load(); the remaining
 * fields are filled in by the ad callbacks below.
 */
public class RewardedAdController {
    // 应用上下文
    public Activity activity;
    // 激励广告
    public RewardedAd rewardedAd;
    // 货币代码
    public String currencyCode = "";
    // 广告平台精度类型
    public int precisionType;
    // 广告值
    public double adValue;
    // 广告单元ID
    public String adUnitId = "";
    // 广告来源ID
    public String adSourceId = "";
    /**
     * adSourceId and adSourceName are set from the loaded adapter's response info in onPaidEvent
     * and sent with the revenue report.
     */
    public String adSourceName = "";
    /**
     * Passed as the placement in the revenue report and the log; this class only reads it.
     */
    public String showMoment;
    // 标记是否已经加载了广告
    public Boolean loaded = false;
    // 广告请求间隔毫秒
    public int requestIntervalMs = 0;
    // 最大请求间隔 1小时
    public int maxIntervalMs = 3600000;
    // 请求失败次数
    public int failedLoadCount = 0;

    /**
     * Examples: a scheduler interval of 30 s gives 30000, which is kept; 2 s gives 2000, below
     * 5000, so 5000 is used; 2 h gives 7200000, above maxIntervalMs, so this also falls back to
     * 5000, not to the maximum.
     */
    public void setRequestInterval(){
        if (RewardedAdScheduler.getInstance().getIntervalMillis() >= 5000 && RewardedAdScheduler.getInstance().getIntervalMillis() <= maxIntervalMs) {
            requestIntervalMs = RewardedAdScheduler.getInstance().getIntervalMillis();
        } else {
            requestIntervalMs = 5000;
        }
        Log.i("ElraNiaAdSDK", "设置请求间隔为 " + (requestIntervalMs / 1000) + " 秒");
    }

    /**
     * Called only from load() once failedLoadCount exceeds 2; it lasts until a successful load
     * calls setRequestInterval again.
     */
    public void extendRequestInterval(){
        requestIntervalMs = maxIntervalMs;
        Log.i("ElraNiaAdSDK", "请求广告失败次数过多，延长请求时间间隔");
    }

    /**
     * 继续加载广告
     */
    public Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            load();
        }
    };

    public static Handler getHandler(RewardedAdController controller) {
        return controller.handler;
    }

    /**
     * When nothing is loaded, the failure is passed to the listener at once and nothing is
     * scheduled.
     */
    public void show(){
        if (rewardedAd == null) {
            Log.i("ElraNiaAdSDK", "The rewarded ad wasn't ready yet.");
            ElraNiaAd.getInstance().mOnRewardedListener.onAdFailedToShowFullScreenContent("The rewarded ad wasn't ready yet.");
            return;
        }

        // The callback is attached before show() so that the show, dismiss and failure events are
        // all caught.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback(){
            @Override
            public void onAdShowedFullScreenContent() {
                Log.i("ElraNiaAdSDK", "onAdShowedFullScreenContent");
                if(ElraNiaAd.getInstance().mOnRewardedListener == null){
                    Log.e("ElraNiaAdSDK", "OnRewardedListener = null");
                    return;
                }
                ElraNiaAd.getInstance().mOnRewardedListener.onAdShowedFullScreenContent();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.i("ElraNiaAdSDK", "aderroe = " + adError.toString());
                // Clearing the ad and the flag lets the coming load() send a new request instead
                // of returning early.
                rewardedAd = null;
                loaded = false;
                scheduleDelayedLoad(requestIntervalMs);

                if(ElraNiaAd.getInstance().mOnRewardedListener == null){
                    Log.e("ElraNiaAdSDK", "OnRewardedListener = null");
                    return;
                }
                ElraNiaAd.getInstance().mOnRewardedListener.onAdFailedToShowFullScreenContent(adError.toString());
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // The shown ad can't be used again, so it is dropped before the reload is
                // scheduled after the listener call below.
                rewardedAd = null;
                loaded = false;

                Log.i("ElraNiaAdSDK", "广告被关闭");

                if(ElraNiaAd.getInstance().mOnRewardedListener == null){
                    Log.e("ElraNiaAdSDK", "OnRewardedListener = null");
                } else {
                    ElraNiaAd.getInstance().mOnRewardedListener.onAdDismissedFullScreenContent();
                }

                scheduleDelayedLoad(requestIntervalMs);
            }
        });

        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // Amount and type are read first so they can be passed to the listener after the
                // revenue report.
                int amount = rewardItem.getAmount();
                String type = rewardItem.getType();

                Log.d("ElraNiaAdSDK", "AF上报信息 ： " + "ADID = " + adUnitId + "   广告位置信息 = " + AppsFlyerAdNetworkEventType.REWARDED.toString()
                        + "    展示时机 = " + showMoment
                        + "    渠道名称 = " + adSourceName + "   货币代码 = " + currencyCode + "   价格 = " + adValue + "   AdSourceId = " + adSourceId);

                // Uses the values from the most recent paid event; before any paid event these are
                // the defaults, an empty currency and 0.0 value.
                AdRevenueReporter.getInstance().reportAdRevenueWithPlacement(activity, adUnitId, AppsFlyerAdNetworkEventType.REWARDED.toString(), showMoment,
                        adSourceName, currencyCode, adValue);

                if(ElraNiaAd.getInstance().mOnRewardedListener == null){
                    Log.e("ElraNiaAdSDK", "OnRewardedListener = null");
                } else {
                    ElraNiaAd.getInstance().mOnRewardedListener.onUserEarnedReward(amount, type);
                }
            }
        });
    }

    /**
     * Trace: the first three failures each retry after the base interval; the next load() sees a
     * count of 3, which is above 2, so the interval becomes 3600000 ms, and from then on every
     * retry waits an hour until a load succeeds.
     */
    public void load() {
        if (failedLoadCount > 2) {
            extendRequestInterval();
        } else {
            setRequestInterval();
        }

        // If an ad is already held, no request is made, but the interval above has still been
        // updated.
        if(rewardedAd != null){
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(activity, adUnitId,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        loaded = true;
                        setRequestInterval();
                        // A success clears the failure streak, so the base interval applies again.
                        failedLoadCount = 0;

                        Log.i("ElraNiaAdSDK", "onAdLoaded");

                        ad.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(AdValue adValue) {
                                currencyCode = adValue.getCurrencyCode();
                                precisionType = adValue.getPrecisionType();
                                // Converts micros to currency units, for example 1500 micros gives
                                // 0.0015.
                                RewardedAdController.this.adValue = adValue.getValueMicros() / 1000000.0;
                                Log.d("ElraNiaAdSDK", "货币代码 ： " + currencyCode + "       广告值的精度类型 ： " + precisionType + "     广告价值 ： "+ RewardedAdController.this.adValue + "        广告原始价格 = " + adValue.getValueMicros());
                                ResponseInfo responseInfo = rewardedAd.getResponseInfo();
                                adSourceId = responseInfo.getLoadedAdapterResponseInfo().getAdSourceId();
                                adSourceName = responseInfo.getLoadedAdapterResponseInfo().getAdSourceName();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("ElraNiaAdSDK", "loaderroe = " + loadAdError.getMessage());
                        rewardedAd = null;
                        loaded = false;
                        // Counts consecutive failures only, since onAdLoaded sets it back to 0.
                        ++failedLoadCount;
                        Log.i("ElraNiaAdSDK", "请求失败次数 = " + failedLoadCount);

                        scheduleDelayedLoad(requestIntervalMs);
                    }
                });
    }

    /**
     * 定时加载广告
     */
    public Timer scheduleDelayedLoad(int intervalMs){
        Timer timer = new Timer();
        TimerTask task = new TimerTask(){
            public void run() {
                Log.i("ElraNiaAdSDK", "延迟加载广告");
                Message message = new Message();
                handler.sendMessage(message);
                timer.cancel();
            }
        };

        timer.schedule(task,intervalMs);
        return timer;
    }
}
