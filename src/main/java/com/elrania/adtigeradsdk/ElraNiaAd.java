/*
 * Serves as the single entry point that host code calls to set up and drive each ad format. Each
 * method hands straight to a per-format manager singleton, and the set methods store listeners in
 * public fields. AppOpenManager reads mOnOpenAdListener directly for every load and show outcome,
 * so setOnOpenAdListener must come before loadOpenAd or showOpenAd. Banner, interstitial, rewarded
 * and rewarded interstitial calls go to the managers in my.elrania.lib2.ads.
 */
package com.elrania.adtigeradsdk;

import android.app.Activity;
import android.app.Application;

import com.elrania.adtigeradsdk.listener.OnBannerListener;
import com.elrania.adtigeradsdk.listener.OnInterstitialListener;
import com.elrania.adtigeradsdk.listener.OnOpenAdListener;
import com.elrania.adtigeradsdk.listener.OnRewardedInterstitialListener;
import com.elrania.adtigeradsdk.listener.OnRewardedListener;

import my.elrania.lib2.ads.AdSdkInitializer;
import my.elrania.lib2.ads.BannerAdManager;
import my.elrania.lib2.ads.InterstitialAdManager;
import my.elrania.lib2.ads.RewardedInterstitialManager;
import my.elrania.lib2.ads.RewardedAdScheduler;

import org.json.JSONObject;

public class ElraNiaAd {
    /**
     * volatile so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ElraNiaAd mSingleton;
    public OnInterstitialListener mOnInterstitialListener;
    public OnRewardedListener mOnRewardedListener;
    /**
     * Read by AppOpenManager on every load, show and failure callback.
     */
    public OnOpenAdListener mOnOpenAdListener;
    public OnRewardedInterstitialListener mOnRewardedInterstitialListener;
    public OnBannerListener mOnBannerListener;
    /**
     * Set only by initAd.
     */
    public Activity mActivity;

    public static ElraNiaAd getInstance() {
        if (mSingleton == null) {
            synchronized (ElraNiaAd.class) {
                if (mSingleton == null) {
                    mSingleton = new ElraNiaAd();
                }
            }
        }
        return mSingleton;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private ElraNiaAd() {
    }

    /**
     * 初始化广告配置
     *
     * @param activity  上下文
     * */
    public void initAd(Activity activity) {
        mActivity = activity;
        // The activity is stored before the SDK initializer runs with it.
        AdSdkInitializer.getInstance().init(activity);
    }

    /**
     * 从admob加载广告时配置
     *
     * @param application  Application
     * @param isOfficial  是否正式
     * */
    public void initAdmobListener(Application application, boolean isOfficial) {
        // First starts AppsFlyer ad revenue through ElraNiaApplication, then passes the official
        // flag to AdSdkInitializer.
        ElraNiaApplication.getInstance().initAdmobListener(application);
        AdSdkInitializer.getInstance().setAdmobListener(isOfficial);
    }

    /**
     * 设置激励视频的间隔时间
     *
     * @param seconds  间隔时间（单位：秒）
     * */
    public void setTimeInterval(int seconds) {
        // Seconds are passed on as given, with no range check here.
        RewardedAdScheduler.getInstance().setIntervalSeconds(seconds);
    }

    /**
     * 设置激励视频的配置
     *
     * @param jsonObject 传递json格式
     * */
    public void setRVConfig(JSONObject jsonObject) {
        RewardedAdScheduler.getInstance().setConfig(jsonObject);
    }

    /**
     * 加载激励视频
     * */
    public void loadRewarded() {
        RewardedAdScheduler.getInstance().createAds();
    }

    /**
     * 当前激励视频是否就绪
     *
     * @return Boolean : true or false
     * */
    public Boolean isReady() {
        return RewardedAdScheduler.getInstance().hasLoadedAd();
    }

    /**
     * 显示激励视频
     * */
    public void showRewarded() {
        RewardedAdScheduler.getInstance().showLoadedAd();
    }

    public void setOnRewardedListener(OnRewardedListener onRewardedListener) {
        mOnRewardedListener = onRewardedListener;
    }

    /**
     * 加载插屏广告
     *
     * @param activity  上下文
     * @param adUnitId  广告KEY
     * */
    public void loadAdInterstitial(Activity activity, String adUnitId) {
        InterstitialAdManager.getInstance().loadAd(activity, adUnitId);
    }

    /**
     * 显示插屏广告（需要加载成功才可以显示）
     *
     * @param activity  上下文
     * @param placement  广告位置
     * */
    public void showInterstitial(Activity activity, String placement) {
        // Showing needs an earlier successful loadAdInterstitial, as the Javadoc notes. placement
        // is passed on unchanged.
        InterstitialAdManager.getInstance().showAd(activity,placement);
    }

    public void setOnInterstitialListener(OnInterstitialListener onInterstitialListener) {
        mOnInterstitialListener = onInterstitialListener;
    }

    /**
     * 加载spot广告
     *
     * @param activity  上下文
     * @param adUnitId  广告KEY
     * */
    public void loadOpenAd(Activity activity, String adUnitId) {
        // Goes through AppOpenManager. If it already holds an ad under four hours old, no new
        // request is made and the listener is not called.
        AppOpenManager.getInstance().loadAd(activity, adUnitId);
    }

    /**
     * 显示spot广告（需要加载成功后才可以显示）
     *
     * @param activity  上下文
     * */
    public void showOpenAd(Activity activity) {
        // Failures here, such as no ad ready or one already showing, come back through
        // mOnOpenAdListener rather than a return value.
        AppOpenManager.getInstance().showAdIfAvailable(activity);
    }

    /**
     * Spot广告状态代理监听
     *
     * @param onOpenAdListener  传递实现OnOpenAdListener中代理事件的class
     * */
    public void setOnOpenAdListener(OnOpenAdListener onOpenAdListener) {
        // Must be set before loadOpenAd or showOpenAd, since AppOpenManager calls it without
        // checking.
        mOnOpenAdListener = onOpenAdListener;
    }

    /**
     * 加载横幅广告
     *
     * @param activity  上下文
     * @param adUnitId  广告KEY
     * @param width  广告宽度
     * @param height  广告高度
     * */
    public void loadAdBanner(Activity activity, String adUnitId ,int width, int height) {
        // width and height go through to the banner manager unchanged.
        BannerAdManager.getInstance().loadBanner(activity, adUnitId, width, height);
    }

    /**
     * Banner状态代理监听
     *
     * @param onBannerListener  传递实现OnBannerListener中代理事件的class
     * */
    public void setBannerListener(OnBannerListener onBannerListener) {
        mOnBannerListener = onBannerListener;
    }

    /**
     * 销毁横幅广告的配置
     * */
    public void onDestroy() {
        // onDestroy, onPause and onResume mirror the host lifecycle and only forward to the banner
        // manager.
        BannerAdManager.getInstance().destroyBanner();
    }

    /**
     * 暂停横幅广告
     *
     * @param activity  上下文
     * */
    public void onPause(Activity activity) {
       BannerAdManager.getInstance().pauseBanner();
    }

    /**
     * 重启暂停的横幅广告
     *
     * @param activity  上下文
     * */
    public void onResume(Activity activity) {
        BannerAdManager.getInstance().resumeBanner();
    }

    /**
     * 关闭横幅广告
     * */
    public void closeBanner() {
        // Separate from onDestroy: this calls release on the banner manager instead of
        // destroyBanner.
        BannerAdManager.getInstance().release();
    }

    /**
     * 加载激励插屏广告
     *
     * @param activity  上下文
     * @param adUnitId  广告KEY
     * */
    public void loadRewardedInterstitial(Activity activity,String adUnitId) {
        RewardedInterstitialManager.getInstance().load(activity,adUnitId);
    }

    /**
     * 显示激励插屏广告（需要加载成功后才可以显示）
     *
     * @param activity  上下文
     * @param adUnitId  广告KEY
     * */
    public void showRewardedInterstitial(Activity activity,String adUnitId) {
            // adUnitId is passed again on show, so it can differ from the one used to load.
            RewardedInterstitialManager.getInstance().show(activity,adUnitId);
    }

    /**
     * 激励插屏广告状态代理监听
     *
     * @param onRewardedInterstitialListener  传递实现OnRewardedInterstitialListener中代理事件的class
     * */
    public void setRewardedInterstitialListener(OnRewardedInterstitialListener onRewardedInterstitialListener) {
        mOnRewardedInterstitialListener = onRewardedInterstitialListener;
    }
}
