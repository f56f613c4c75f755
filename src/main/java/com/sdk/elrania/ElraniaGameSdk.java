/*
 * Bridges a game client to the ElraNia game and ad SDKs through static methods that all act on one
 * stored activity. Construction stores that activity, starts the ad SDK and a rewarded preload,
 * then starts game SDK init. The init result lands in initState and is forwarded to any registered
 * init callback. Payment, role, share and binding calls build the SDK's request objects from
 * string maps with fixed key names. Analytics events go to the SDK's custom event log and, except
 * for start_play and end_play, also to AppsFlyer. A product query caches per-SKU price text that
 * pay later logs, and showReview drives the Play in-app review flow.
 */
package com.sdk.elrania;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.elrania.adtigeradsdk.ElraNiaAd;
import com.elrania.adtigeradsdk.listener.OnInterstitialListener;
import com.elrania.adtigeradsdk.listener.OnRewardedListener;
import com.elrania.adtigergame.api.ElraNiaGame;
import com.elrania.adtigergame.basics.info.ElraNiaOrderInfo;
import com.elrania.adtigergame.basics.info.ElraNiaRoleInfo;
import com.elrania.adtigergame.basics.info.playerInfo;
import com.elrania.adtigergame.listener.OnBindUserCallBack;
import com.elrania.adtigergame.listener.OnGooglePreRegisterCallBack;
import com.elrania.adtigergame.listener.OnInitCallBack;
import com.elrania.adtigergame.listener.OnLoginCallBack;
import com.elrania.adtigergame.listener.OnPayCallBack;
import com.elrania.adtigergame.listener.OnQueryProductsCallBack;
import com.elrania.adtigergame.listener.OnShareCallBack;
import com.elrania.adtigergame.listener.OnUserBindInfoCallBack;
import com.android.billingclient.api.SkuDetails;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.RuntimeExecutionException;
import com.google.android.play.core.tasks.Task;
import com.unity3d.player.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static wrapper over ElraNiaGame and ElraNiaAd, and also a login callback. Every static method
 * uses mainActivity, so the constructor must run before any of them.
 */
public class ElraniaGameSdk implements OnLoginCallBack {
    private static final String TAG = "ElraNiaGameDemo";
    //初始化
    private static final String InitSDKKey = "YOUR_ELRANIA_INIT_KEY";
    /**
     * Read only when init finishes, so a callback registered after onSuccess or onFailure has
     * already fired is never called.
     */
    private static OnInitCallBack m_OnInitCallBack;
    private static Activity mainActivity;
    /**
     * Status text written by getBindUserInfo's callback; empty until that callback runs, and only
     * logged.
     */
    private static String isgoogle = "";
    private static String isfacebook = "";
    /**
     * Points to the most recently constructed instance; each construction overwrites it along with
     * mainActivity.
     */
    private static ElraniaGameSdk elraniaGameSdk;
    /**
     * 0 while init is pending (reset by each construction), 1 after success, -1 after failure.
     */
    private static int initState = 0;
    /**
     * Passed unchanged to every ElraNiaGame.pay call.
     */
    private static final int payType = 1;
    /**
     * SKU ID to symbol-plus-price text, filled by queryProducts; null until the first query result
     * arrives.
     */
    private static Map<String, String> productDis;

    /**
     * mainActivity must be assigned before InitAd and sdkInit, because both hand it to the SDKs.
     */
    public ElraniaGameSdk(Activity mainActivity) {
        ElraniaGameSdk.mainActivity = mainActivity;
        elraniaGameSdk = this;
        initState = 0;
        InitAd();
        sdkInit();
    }

    public static void RegisterInitCallBack(OnInitCallBack onInitCallBack) {
        m_OnInitCallBack = onInitCallBack;
    }

    /**
     * Lets callers poll the init outcome instead of registering a callback.
     */
    public static int GetInitState() {
        return initState;
    }

    /**
     * 初始化SDK
     */
    public void sdkInit() {
        //SDK初始化,传入游戏上下文和初始化Key
        ElraNiaGame.getInstance().ElraNiaInit(mainActivity, InitSDKKey, new OnInitCallBack() {
            @Override
            public void onSuccess() {
                //SDK初始化成功回调
                submitFirebaseEvent("Load_游戏启动");
                Log.i(TAG, "初始化成功");
                // initState is set before the registered callback runs, so a poll made inside that
                // callback already sees 1.
                initState = 1;
                if (m_OnInitCallBack != null) {
                    m_OnInitCallBack.onSuccess();
                }
            }

            @Override
            public void onFailure() {
                //SDK初始化失败回调
                Log.i(TAG, "初始化失败");
                initState = -1;
                if (m_OnInitCallBack != null) {
                    m_OnInitCallBack.onFailure();
                }
            }
        });

        //添加生命周期回调
        ElraNiaGame.getInstance().onCreate(mainActivity);
    }



    /**
     * 登录
     */
    public static void login(OnLoginCallBack loginCallBack) {
        // Results go to the given callback; this class also implements OnLoginCallBack, so an
        // instance can be passed here.
        ElraNiaGame.getInstance().login(mainActivity, loginCallBack);
    }

    /**
     * 一键登录
     */
    public static void freeLogin(OnLoginCallBack loginCallBack) {
        ElraNiaGame.getInstance().freeLogin(mainActivity, loginCallBack);
    }


    /**
     * GP登录
     */
    public static void googleLogin(OnLoginCallBack loginCallBack) {
        ElraNiaGame.getInstance().googleLogin(mainActivity, loginCallBack);
    }

    /**
     * 退出登录
     */
    public static void logout() {
        ElraNiaGame.getInstance().logout(mainActivity);
    }

    /**
     * 分享URL链接(FaceBook)
     */
    public static void shareURL() {
        // The share outcome is only logged; the caller gets no result.
        ElraNiaGame.getInstance().facebookSharePost(mainActivity, "https://www.google.com", new OnShareCallBack() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.i(TAG, "分享成功 ----- result ==" + result);
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "分享取消");
            }

            @Override
            public void onError(FacebookException error) {
                Log.i(TAG, "分享失败 FacebookException = " + error);
            }
        });
    }

    /**
     * 支付
     */
    public static void pay(Map<String, String> payInfo, OnPayCallBack onPayCallBack) {
        //订单信息
        ElraNiaOrderInfo order = new ElraNiaOrderInfo();
        // Every field is read from payInfo by key, and an absent key yields null.
        order.setOrderSubject(payInfo.get("productName"));//商品名称
        order.setProductOrderId(payInfo.get("orderId"));//订单ID
        order.setExtrasParams(payInfo.get("extension1"));// extension1 扩展字段
        order.setGoodsId(payInfo.get("goodsId")); // 商品ID
        // A missing price throws NullPointerException and a non-numeric one NumberFormatException,
        // before any order is sent.
        order.setAmount(Double.parseDouble(payInfo.get("price")));//商品金额
        order.setSuggestCurrency(payInfo.get("currency"));//建议使用的货币
        order.setSkuType("inapp");//商品类型
        order.setCallbackURL("");//游戏服的回调地址
        //订单中的角色信息
        ElraNiaRoleInfo roleInfo = new ElraNiaRoleInfo();
        roleInfo.setRoleId(payInfo.get("playerId")); //角色ID
        roleInfo.setRoleName(payInfo.get("playerName")); //角色名称
        roleInfo.setRoleLevel(payInfo.get("playerLevel")); //角色等级
        roleInfo.setVipLevel(payInfo.get("vipLevel")); //vip等级
        roleInfo.setServerId(payInfo.get("serverId")); //服务器ID
        roleInfo.setServerName(payInfo.get("serverName")); //服务器名称
        // The order is sent before the cached price is logged, so the log step cannot hold up the
        // payment.
        ElraNiaGame.getInstance().pay(mainActivity, order, roleInfo, payType, onPayCallBack);
        // getOrDefault needs API 24 (N). The null check covers calls made before queryProducts
        // returns. With a cached entry test001 -> ￥5.0, paying for goodsId test001 logs ￥5.0; an
        // uncached goodsId logs the fallback text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && productDis != null) {
            Log.i(TAG,"请求的原始价格："+productDis.getOrDefault(payInfo.get("goodsId"),"未请求到价格"));
        }
        Log.i(TAG, "支付信息：" + payInfo);
    }

    /**
     * 分享Bitmap(FaceBook)
     */
    public static void shareBitmap() {
        Bitmap bitmap = BitmapFactory.decodeResource(mainActivity.getResources(), R.drawable.apple_login);
        ElraNiaGame.getInstance().facebookShareBitmap(mainActivity, bitmap, new OnShareCallBack() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.i(TAG, "分享成功 ----- result ==" + result);
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "分享取消");
            }

            @Override
            public void onError(FacebookException error) {
                Log.i(TAG, "分享失败 FacebookException = " + error);
            }
        });
    }

    /**
     * 上传角色详细信息
     */
    public static void submitRoleInfo(Map<String, String> roleInfo) {
        // Keys must match these exact strings; any missing key is passed on as null.
        ElraNiaGame.getInstance().submitRoleInfo(roleInfo.get("角色ID"), roleInfo.get("角色名称"),
                roleInfo.get("角色等级"), roleInfo.get("服务器ID"),
                roleInfo.get("服务器名称"), roleInfo.get("VIP等级"));
        Log.i(TAG, "提交角色信息----" + roleInfo);
    }

    /**
     * 上传AppsFlyer打点事件
     */
    public static void submitAFEvent(String eventName, Map<String, Object> value) {
        ElraNiaGame.getInstance().appsFlyerEvent(eventName, value);
    }
    /**
     * Flattens the top-level JSON object into a map and forwards it. For example '{"level":3}'
     * becomes {level=3} with an Integer value. Nested objects or arrays stay as org.json values.
     * Malformed JSON only prints a stack trace and no event is sent.
     */
    public static void submitAFEvent(String eventName, String value) {
        try
        {// 构造JSONObject对象
            JSONObject jsonObject = new JSONObject(value);
            Map<String, Object> map = new HashMap<String, Object>();

            // 遍历JSONObject数据，添加到Map对象
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext())
            {
                String key = it.next();
                map.put(key, jsonObject.get(key));
            }
            submitAFEvent(eventName,map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 上传firebase打点事件
     */
    public static void submitFirebaseEvent(String name, Map<String, String> value) {
        // Filled alongside the bundle so AppsFlyer gets the same key/value pairs; it stays empty
        // when value is null.
        Map<String, Object> map = new HashMap<>();
        Bundle bundle = new Bundle();
        if(value == null)
        {
            ElraNiaGame.getInstance().logCustomEvent(name, null);
        }
        else
        {
            for (Map.Entry<String, String> entry : value.entrySet())
            {
                bundle.putString(entry.getKey(), entry.getValue());
                map.put(entry.getKey(), entry.getValue());
            }
            ElraNiaGame.getInstance().logCustomEvent(name, bundle);
        }

        //Appsflyer只上报业务事件（不包含start_play和end_play）
        if(!"start_play".equals(name) && !"end_play".equals(name))
        {
            // For example, name "start_play" skips this step, while "level_up" with {lv=2} sends
            // lv=2 to both the SDK log and AppsFlyer.
            submitAFEvent(name,map);
        }
    }

    /**
     * 上传firebase打点事件
     */
    public static void submitFirebaseEvent(String name) {
        // AppsFlyer receives an empty parameter map for this overload.
        Map<String, Object> map = new HashMap<>();
        ElraNiaGame.getInstance().logCustomEvent(name, null);
        //Appsflyer只上报业务事件（不包含start_play和end_play）
        if(!"start_play".equals(name) && !"end_play".equals(name))
        {
            submitAFEvent(name,map);
        }
    }

    public static void isLog(Boolean isLog) {
        ElraNiaGame.getInstance().isLog(isLog);
    }

    public static void bindUser_google() {
        // The outcome is only logged; callers get no result.
        ElraNiaGame.getInstance().bindUser("google", new OnBindUserCallBack() {
            @Override
            public void onSuccess(String message) {
                Log.i(TAG, "绑定/解绑成功");
            }

            @Override
            public void onFailure(String message) {
                Log.i(TAG, "绑定/解绑失败");
            }
        });
    }

    public static void bindUser_facebook() {
        ElraNiaGame.getInstance().bindUser("facebook", new OnBindUserCallBack() {
            @Override
            public void onSuccess(String message) {
                Log.i(TAG, "绑定/解绑成功");
            }

            @Override
            public void onFailure(String message) {
                Log.i(TAG, "绑定/解绑失败");
            }
        });
    }

    public static void getBindUserInfo() {
        ElraNiaGame.getInstance().getBindUserInfo(new OnUserBindInfoCallBack() {
            @Override
            public void userBindInfo(boolean isGPBind, boolean isFBBind) {
                // The status strings are kept in static fields and logged; nothing is returned to
                // the caller.
                if (isGPBind) {
                    isgoogle = "Google已绑定";
                } else {
                    isgoogle = "Google未绑定";
                }
                if (isFBBind) {
                    isfacebook = "Facebook已绑定";
                } else {
                    isfacebook = "Facebook未绑定";
                }
                Log.i(TAG,isgoogle+"'"+isfacebook);
            }
        });
    }

    /**
     * 从通用平台获取商品列表
     */
    public static void queryProducts(OnSdkCallBack callBack) {
        List<String> skuList = new ArrayList<>();
        skuList.add("test001");
        //此处为自定义类
        SdkContent data = new SdkContent();
        // Logs each requested ID from SdkContent before the asynchronous query starts.
        for (String id : data.productIDs) {
            Log.i(TAG, "商品ID:" + id);
        }
        // The queried IDs come from SdkContent.productIDs.
        ElraNiaGame.getInstance().queryProducts(data.productIDs, new OnQueryProductsCallBack() {
            @Override
            public void onResult(List<SkuDetails> skuDetailsList) {
                // A fresh map replaces the cache on each result, so pay only ever sees the latest
                // query.
                productDis = new HashMap<>();
                String countryCurrency = "";
                for (SkuDetails skuDe : skuDetailsList) {
                    String skuId = skuDe.getSku();//商品ID;
                    String priceRaw = skuDe.getPrice();//原始数据,例: RM7.00,￥5.00,$9.00
                    String price = priceRaw.replaceAll("[a-zA-Z,]", "");//RM7.00==>7.00
                    // For RM7.00, price becomes 7.00 and priceCode is empty; for ￥5.00, price
                    // stays ￥5.00 and priceCode is ￥.
                    String priceCode = price.replaceAll("[0-9.]", "");//￥5.00==>￥
                    // Only the first SKU sets the currency code; with an empty list it stays
                    // empty.
                    if (countryCurrency == "") {
                        countryCurrency = skuDe.getPriceCurrencyCode();//所属国家货币代码,默认取第一个数值
                    }
                    //获取货币精细金额
                    Double p = Double.parseDouble(skuDe.getPriceAmountMicros() + "");
                    // Micros are millionths, so 5000000 gives 5.0 and the cached text is ￥5.0
                    // rather than the store's formatted ￥5.00.
                    Double preciePrice = p / 1000000;
                    // If a SKU ID repeats, the first entry is kept.
                    if (!productDis.containsKey(skuId)) {
                        productDis.put(skuId, priceCode + preciePrice);
                    }
                    Log.i(TAG, "商品ID = " + skuId + ":原始数据" + skuDe.getPrice() + ",商品价格 = " + price + ",精细价格 = " + productDis.get(skuId));
                }
                Log.i(TAG, "所属国家货币代码:" + countryCurrency);
                // The callback receives the live cache map itself, which the next query replaces
                // rather than changes.
                if (callBack != null) {
                    callBack.onQueryProductsResult(productDis, countryCurrency);
                }

            }
        });
    }

    public void setGooglePreRegisterListener() {
        ElraNiaGame.getInstance().setGooglePreRegisterListener(new OnGooglePreRegisterCallBack() {
            @Override
            public void onCheckSuccess() {
                // Detection of a pre-registered user is only logged.
                Log.i(TAG, "预注册用户");
            }
        });
    }

    /**
     * 获取国家信息
     */
    public static String getCountryInfo() {
        return ElraNiaGame.getInstance().getCountryInfo();
    }

    /**
     * 获取唯一设备号
     */
    public static String getDeviceId() {
        return ElraNiaGame.getInstance().getDeviceId(mainActivity);
    }

    /**
     * 登录成功
     */
    @Override
    public void onSuccess(playerInfo info) {
        // Only uid and token reach the log.
        String uid = info.getUid();//玩家ID
        String token = info.getToken();//玩家token
        boolean isGuest = info.isGuest();//是否是游客
        boolean isPreReg = info.isPreReg();//是否预约
        Log.i(TAG, "登录成功：uid = " + uid + "'" + "token = " + token);

    }

    /**
     * 登录失败
     */
    @Override
    public void onFailure() {
        Log.i(TAG, "登录失败");
    }

    /**
     * 取消登录
     */
    @Override
    public void onCancel() {
        Log.i(TAG, "登录取消");
    }

    //广告ID
    private static final String InterstitialAdKey_test = "ca-app-pub-3940256099942544/1033173712";
    private static final String RewardAdKey_test = "ca-app-pub-3940256099942544/5224354917";
    private static final String InterstitialAdKey = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private static final String RewardAdKey = "YOUR_REWARDED_AD_UNIT_ID";
    private static final String redCfg_test = "{\"ads\": [\"ca-app-pub-3940256099942544/5224354917\",\"ca-app-pub-3940256099942544/5224354917\",\"ca-app-pub-3940256099942544/5224354917\"]}";
    /**
     * Rewarded ad unit list that InitAd hands to the ad SDK under the ads key.
     */
    private static final String redCfg = "{\"ads\": [\"YOUR_REWARDED_AD_UNIT_ID\",\"YOUR_REWARDED_AD_UNIT_ID_2\"]}";

    /**
     *初始化广告SDK
     */
    public static void InitAd() {
        // Called from the constructor before sdkInit, so ads start alongside game SDK init.
        ElraNiaAd.getInstance().initAd(mainActivity);

        Log.i(TAG, "客户端配置激励广告");
        try {
            JSONObject config = new JSONObject(redCfg);
            //客户端配置广告ID
            ElraNiaAd.getInstance().setRVConfig(config);
            // The preload only starts if the config parsed and was accepted; any exception skips
            // it and is only logged.
            loadRewarded();
        } catch (Exception e) {
            Log.i(TAG, "客户端配置激励广告报错 = " + e.getMessage());
        }
    }

    /**
     * 广告是否就绪
     */
    public static boolean isRewardAdReady() {
        return ElraNiaAd.getInstance().isReady();
    }

    /**
     * 开启激励广告的预加载
     */
    public static void loadRewarded() {
        // runOnUiThread runs the call at once when already on the UI thread and otherwise posts
        // it, so callers may invoke this from any thread.
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ElraNiaAd.getInstance().loadRewarded();
            }
        });
    }

    /**
     * 显示激励广告
     */
    public static void showRewarded() {
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ElraNiaAd.getInstance().showRewarded();
            }
        });
    }

    /**
     * 开启插屏广告的预加载
     */
    public static void loadInterstitial(Activity m_Activity,String EventPos) {
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Always loads InterstitialAdKey into mainActivity.
                ElraNiaAd.getInstance().loadAdInterstitial(mainActivity,InterstitialAdKey);
            }
        });
    }


    public static void showInterstitial(String EventPos) {
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // EventPos is passed through to the ad SDK with the show call.
                ElraNiaAd.getInstance().showInterstitial(mainActivity,EventPos);
            }
        });
    }


    /**
     * Both listeners are set on every call.
     */
    public static void setListener(OnRewardedListener callback, OnInterstitialListener callbackIV) {
        ElraNiaAd.getInstance().setOnRewardedListener(callback);
        ElraNiaAd.getInstance().setOnInterstitialListener(callbackIV);
    }


    public static void showReview(OnReviewCallBack reviewCallBack)//Start the review flow
    {
        Log.i(TAG, "ShowReview: 请求显示评论");
        // Both review callbacks are invoked from the asynchronous request's completion listener.
        ReviewManager manager = ReviewManagerFactory.create(mainActivity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                // The request result is reported before the flow launches.
                reviewCallBack.OnReviewRequestResult(true);
                Log.i(TAG, "ShowReview: 显示评论");
                Task<Void> flow = manager.launchReviewFlow(mainActivity, reviewInfo);
                // Completion is reported as true whatever the flow's outcome, because this
                // listener does not inspect task2.
                flow.addOnCompleteListener(task2 -> {
                    Log.i(TAG, "ShowReview: 显示评论完成");
                    reviewCallBack.OnReviewComplete(true);
                });
            } else {
                // There was some problem, log or handle the error code.
                int reviewErrorCode = ((RuntimeExecutionException) task.getException()).getErrorCode();
                // On failure OnReviewComplete is never called, so callers should not wait for it.
                reviewCallBack.OnReviewRequestResult(false);
                Log.i(TAG, "ShowReview: 显示评论reviewErrorCode:" + reviewErrorCode);
            }
        });
    }

}
