package com.elrania.adtigergame.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.elrania.adtigergame.basics.info.ElraNiaOrderInfo;
import com.elrania.adtigergame.basics.info.ElraNiaRoleInfo;
import com.elrania.adtigergame.listener.OnBindUserCallBack;
import com.elrania.adtigergame.listener.OnGooglePreRegisterCallBack;
import com.elrania.adtigergame.listener.OnInitCallBack;
import com.elrania.adtigergame.listener.OnLoginCallBack;
import com.elrania.adtigergame.listener.OnLogoutCallBack;
import com.elrania.adtigergame.listener.OnPayCallBack;
import com.elrania.adtigergame.listener.OnQueryProductsCallBack;
import com.elrania.adtigergame.listener.OnShareCallBack;
import com.elrania.adtigergame.listener.OnUserBindInfoCallBack;
import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;

import java.util.List;
import java.util.Map;

import my.elrania.lib1.bridge.UserBindManager;
import my.elrania.lib1.bridge.DeviceInfoManager;
import my.elrania.lib1.bridge.FirebaseEventTracker;
import my.elrania.lib1.bridge.PaymentManager;
import my.elrania.lib1.bridge.LoginManager;
import my.elrania.lib1.bridge.PaymentBridge;
import my.elrania.lib1.bridge.ShareBridge;

/**
 * SDK 入口
 */
public class ElraNiaGame {
    //单例
    private volatile static ElraNiaGame mSingleton = null;
    /**
     * QuickGame SDK
     */
    public QuickGameManager sdkInstance;
    /**
     * 回调
     */
    public OnInitCallBack mOnInitCallBack;
    /**
     * Each callback field holds one listener. A later request or setter replaces it, so
     * overlapping calls of the same kind leave only the newest listener in place.
     */
    public OnGooglePreRegisterCallBack mOnGooglePreRegisterCallBack;
    public OnLoginCallBack mOnLoginCallBack;
    public OnPayCallBack mOnPayCallBack;
    public OnQueryProductsCallBack mOnQueryProductsCallBack;
    public OnLogoutCallBack mOnLogoutCallBack;
    public OnBindUserCallBack mOnBindUserCallBack;
    public OnUserBindInfoCallBack mOnUserBindInfoCallBack;
    /**
     * URL posts and bitmap shares keep separate slots, so starting one kind of share does not
     * replace the other kind's listener.
     */
    public OnShareCallBack mOnShareUrlCallBack;
    public OnShareCallBack mOnShareBitmapCallBack;

    /**
     * 单例
     *
     * @return
     */
    public static ElraNiaGame getInstance() {
        // This is double-checked locking. The volatile field lets a thread that skips the lock see
        // a fully built instance, and the lock ensures only one instance is created.
        if (mSingleton == null) {
            synchronized (ElraNiaGame.class) {
                if (mSingleton == null) {
                    mSingleton = new ElraNiaGame();
                }
            }
        }
        return mSingleton;
    }

    /**
     * 私有构造函数
     */
    private ElraNiaGame() {

    }

    /**
     * 初始化SDK
     */
    public void ElraNiaInit(final Activity activity, final String appID, final OnInitCallBack onInitCallBack) {
        // sdkInstance is assigned only here. Every lifecycle method below throws
        // NullPointerException if it is called before ElraNiaInit.
        sdkInstance = QuickGameManager.getInstance();
        // ElraNiaLogin model
        LoginManager.getInstance().init(activity, appID);
        // Firebase

        FirebaseEventTracker.getInstance().initFirebase(activity);

        // The init callback is only stored here; this method never invokes it.
        this.mOnInitCallBack = onInitCallBack;

        // device info
        DeviceInfoManager.getInstance().init(activity);

    }

    /**
     * 记录event
     */
    public void appsFlyerEvent(String event, Map<String, Object> values) {
        FirebaseEventTracker.getInstance().trackAppsFlyerEvent(event, values);
    }


    public void bindUser(String platform,OnBindUserCallBack onBindUserCallBack){
        // The listener is stored before the request starts. It also replaces any listener left by
        // openBindActivity, which uses the same field.
        this.mOnBindUserCallBack = onBindUserCallBack;
        UserBindManager.getInstance().bindPlatform(platform);
    }

    public void getBindUserInfo(OnUserBindInfoCallBack onBindUserCallBack){
        this.mOnUserBindInfoCallBack = onBindUserCallBack;
        UserBindManager.getInstance().refreshBindInfo();
    }

    public String getCountryInfo(){
        return DeviceInfoManager.getInstance().getCountryInfo();
    }

    /**
     * The listener goes into the bitmap slot, so a pending facebookSharePost keeps its own
     * listener.
     */
    public void facebookShareBitmap(Activity activity,Bitmap bitmap,OnShareCallBack onShareCallBack){
        this.mOnShareBitmapCallBack = onShareCallBack;
        ShareBridge.getInstance().shareBitmap(activity,bitmap);
    }

    public void facebookSharePost(Activity activity,String contentUrl,OnShareCallBack onShareCallBack){
        this.mOnShareUrlCallBack = onShareCallBack;
        ShareBridge.getInstance().sharePost(activity,contentUrl);
    }

    /**
     * 打开绑定页面
     */
    public void openBindActivity(Activity activity,OnBindUserCallBack onBindUserCallBack){
        // This shares mOnBindUserCallBack with bindUser; the later of the two calls wins.
        this.mOnBindUserCallBack = onBindUserCallBack;
        UserBindManager.getInstance().openUserCenter(activity);

    }

    /**
     * 登录
     *
     * @param context        Context
     */
    //ElraNiaLogin
    public void login(Activity context, OnLoginCallBack onLoginCallBack) {
        // login, googleLogin, facebookLogin and freeLogin all write mOnLoginCallBack. Starting a
        // second login before the first ends leaves only the newer listener stored.
        this.mOnLoginCallBack = onLoginCallBack;
        LoginManager.getInstance().login(context);

    }

    //GoogleLogin
    public void googleLogin(Activity context, OnLoginCallBack onLoginCallBack) {
        this.mOnLoginCallBack = onLoginCallBack;
        LoginManager.getInstance().googleLogin(context);
    }
    //FBLogin
    public void facebookLogin(Activity context, OnLoginCallBack onLoginCallBack) {
        this.mOnLoginCallBack = onLoginCallBack;
        LoginManager.getInstance().facebookLogin(context);
    }

    //FreeLogin
    public void freeLogin(Activity context, OnLoginCallBack onLoginCallBack) {
        this.mOnLoginCallBack = onLoginCallBack;
        LoginManager.getInstance().freeLogin(context);
    }

//FacebookShare
    public void callFacebookSharePost(Activity context, String ViewDescription, String WebUrlv) {
        // No listener is registered here, unlike facebookSharePost.
        ShareBridge.getInstance().callSharePost(context,ViewDescription,WebUrlv);
    }


    /**
     * 注册Google预注册监听器
     *
     * @param onGooglePreRegisterCallBack callBack
     */
    public void setGooglePreRegisterListener(OnGooglePreRegisterCallBack onGooglePreRegisterCallBack) {
        this.mOnGooglePreRegisterCallBack = onGooglePreRegisterCallBack;
        LoginManager.getInstance().registerGooglePreRegister();
    }


    /**
     * 完成新用户教程事件
     *
     * @param success 完成教程成功与否
     */
    public void completeTutorial(boolean success) {
        FirebaseEventTracker.getInstance().completeTutorial(success);
    }

    /**
     * 完成解锁成就事件
     *
     * @param achievementId 成就id
     */
    public void logUnlockAchievement(String achievementId) {
        FirebaseEventTracker.getInstance().unlockAchievement(achievementId);
    }

    /**
     * 提交玩家角色信息
     *
     * @param playerId        玩家角色ID
     * @param playerName      角色名称
     * @param playerLevel     玩家等级
     * @param serverId        区服ID
     * @param alliance        公会名称
     * @param additionalParam 额外参数
     */
    public void submitRoleInfo(String playerId, String playerName, String playerLevel, String serverId, String alliance, String additionalParam) {
        FirebaseEventTracker.getInstance().submitRoleInfo(playerId, playerName, playerLevel, serverId, alliance, additionalParam);

    }


    /**
     * 加入群体事件
     *
     * @param groupId 群ID
     */
    public void logJoinGroupEvent(String groupId) {
        FirebaseEventTracker.getInstance().logJoinGroup(groupId);
    }

    /**
     * 开始新用户教程事件
     */
    public void logBeginTutorialEvent() {
        FirebaseEventTracker.getInstance().logBeginTutorial();
    }

    /**
     * 结束新用户教程事件
     */
    public void logCompleteTutorialEvent() {
        FirebaseEventTracker.getInstance().logCompleteTutorial();
    }

    /**
     * 赚取虚拟货币事件
     *
     * @param virtualCurrencyName 虚拟货币名称
     * @param value               货币数量
     */
    public void logEarnEvent(double value, String virtualCurrencyName) {
        // The amount comes before the currency name, the reverse of the Javadoc order. logSpend
        // puts the item name first.
        FirebaseEventTracker.getInstance().logEarn(value, virtualCurrencyName);
    }

    /**
     * 消费虚拟货币事件
     *
     * @param itemName            物品名称
     * @param value               货币数量
     * @param virtualCurrencyName 虚拟货币名称
     */
    public void logSpendEvent(String itemName, double value, String virtualCurrencyName) {
        FirebaseEventTracker.getInstance().logSpend(itemName, value, virtualCurrencyName);
    }


    /**
     * 用户角色升级
     *
     * @param characterId ID
     * @param level       等级
     */
    public void logLevelEvent(String characterId, long level) {
        FirebaseEventTracker.getInstance().logLevel(characterId, level);
    }

    /**
     * 自定义事件
     *
     * @param value 值
     * @param key   key
     */
    public void logCustomEvent(String key, Bundle value) {
        FirebaseEventTracker.getInstance().logCustom(key, value);
    }


    /**
     * 登出当前帐户
     *
     * @param context Context
     */
    public void logout(Activity context) {
        // This takes no listener; mOnLogoutCallBack changes only through setmOnLogoutCallBack.
        LoginManager.getInstance().logout(context);
    }


    /**
     * 购买商品
     *
     * @param context   Context
     * @param orderInfo 订单信息
     * @param roleInfo  需要上传的role信息
     */
    public void pay(Activity context, ElraNiaOrderInfo orderInfo, ElraNiaRoleInfo roleInfo, int payType, OnPayCallBack onPayCallBack) {
        this.mOnPayCallBack = onPayCallBack;
        // payType 1 passes the SDK's own order and role objects to PaymentManager, and 0 copies them
        // into QuickGame beans. Any other value stores the listener but starts no payment, so this
        // method starts nothing that could answer it.
        if (payType == 1) {
            PaymentManager.getInstance().startPay(context, orderInfo, roleInfo);
        } else if (payType == 0) {
            // 转换为 QuickGame 的订单信息
            QGOrderInfo baseOrderInfo = new QGOrderInfo();
            // orderInfo must be non-null here, because each getter is called on it directly.
            baseOrderInfo.setGoodsId(orderInfo.getGoodsId()); // 商品序号
            baseOrderInfo.setOrderSubject(orderInfo.getOrderSubject()); // 商品名
            baseOrderInfo.setProductOrderId(orderInfo.getProductOrderId()); //  client 订单号
            baseOrderInfo.setExtrasParams(orderInfo.getExtrasParams()); // 透传参数
            baseOrderInfo.setAmount(orderInfo.getAmount()); // 金额
            baseOrderInfo.setSuggestCurrency(orderInfo.getSuggestCurrency()); // 币种
            baseOrderInfo.setSkuType(orderInfo.getSkuType());
            baseOrderInfo.setCallbackURL(orderInfo.getCallbackURL()); // 回调地址

            // roleInfo must be non-null here too. Only these five role fields are copied into the
            // QuickGame role.
            QGRoleInfo baseRoleInfo = new QGRoleInfo();
            baseRoleInfo.setRoleId(roleInfo.getRoleId()); // 角色id
            baseRoleInfo.setRoleName(roleInfo.getRoleName()); // 角色名
            baseRoleInfo.setRoleLevel(roleInfo.getRoleLevel()); // 角色等级
            baseRoleInfo.setServerName(roleInfo.getServerName()); // 服务器名
            baseRoleInfo.setVipLevel(roleInfo.getVipLevel()); // vip等级

            PaymentBridge.getInstance().startPayment(context, baseOrderInfo, baseRoleInfo);

        }
    }

    /**
     * 查询商品信息
     */
    public void queryProducts(List<String> skus, OnQueryProductsCallBack onQueryProductsCallBack) {
        // All product queries share this one listener slot, so a second query replaces the first
        // query's listener.
        this.mOnQueryProductsCallBack = onQueryProductsCallBack;
        PaymentBridge.getInstance().querySkus(skus);
    }

    /**
     * when APP switch to background call this
     *
     * @param activity Activity
     */
    public void onPause(Activity activity) {
        // This and the lifecycle forwarders below need ElraNiaInit to have run first, since they
        // use sdkInstance.
        sdkInstance.onPause(activity);
    }

    /**
     * when APP switch to foreground call this
     *
     * @param activity Activity
     */
    public void onResume(Activity activity) {
        sdkInstance.onResume(activity);
    }

    /**
     * as a complement for Activity's onCreate()
     *
     * @param activity Activity
     */
    public void onCreate(Activity activity) {
        sdkInstance.onCreate(activity);
    }

    /**
     * as a complement for Activity's onStart()
     *
     * @param activity Activity
     */
    public void onStart(Activity activity) {
        sdkInstance.onStart(activity);
    }

    /**
     * as a complement for Activity's onStop()
     *
     * @param activity Activity
     */
    public void onStop(Activity activity) {
        sdkInstance.onStop(activity);
    }

    /**
     * as a complement for Activity's onDestroy()
     *
     * @param activity Activity
     */
    public void onDestroy(Activity activity) {
        sdkInstance.onDestroy(activity);
    }

    /**
     * 权限请求结果
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        sdkInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 用户的行为返回值进行回调处理
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        intent 参数
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        sdkInstance.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取设备ID
     */
    public String getDeviceId(Activity context) {
        return DeviceInfoManager.getInstance().getDeviceId(context);
    }

    /**
     * 是否开启log
     */
    public void isLog(boolean isLog) {
        DeviceInfoManager.getInstance().setLog(isLog);
    }

//-------设置回调接口----------------------------

    public void setmOnInitCallBack(OnInitCallBack mOnInitCallBack) {
        // Setters replace the stored listener without starting any request; passing null clears
        // it.
        this.mOnInitCallBack = mOnInitCallBack;
    }

    public void setmOnLoginCallBack(OnLoginCallBack mOnLoginCallBack) {
        this.mOnLoginCallBack = mOnLoginCallBack;
    }

    public void setmOnPayCallBack(OnPayCallBack mOnPayCallBack) {
        this.mOnPayCallBack = mOnPayCallBack;
    }

    public void setmOnQueryProductsCallBack(OnQueryProductsCallBack mOnQueryProductsCallBack) {
        this.mOnQueryProductsCallBack = mOnQueryProductsCallBack;
    }

    public void setmOnLogoutCallBack(OnLogoutCallBack mOnLogoutCallBack) {
        this.mOnLogoutCallBack = mOnLogoutCallBack;
    }

    public void setmOnGooglePreRegisterCallBack(OnGooglePreRegisterCallBack mOnGooglePreRegisterCallBack) {
        this.mOnGooglePreRegisterCallBack = mOnGooglePreRegisterCallBack;
    }

    public void setmOnBindUserCallBack(OnBindUserCallBack mOnBindUserCallBack) {
        this.mOnBindUserCallBack = mOnBindUserCallBack;
    }

    public void setmOnUserBindInfoCallBack(OnUserBindInfoCallBack mOnUserBindInfoCallBack) {
        this.mOnUserBindInfoCallBack = mOnUserBindInfoCallBack;
    }

    public void setmOnShareUrlCallBack(OnShareCallBack mOnShareUrlCallBack) {
        this.mOnShareUrlCallBack = mOnShareUrlCallBack;
    }

    public void setmOnShareBitmapCallBack(OnShareCallBack mOnShareBitmapCallBack) {
        this.mOnShareBitmapCallBack = mOnShareBitmapCallBack;
    }

}
