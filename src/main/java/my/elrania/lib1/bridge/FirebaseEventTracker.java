/*
 * Forwards game analytics, tutorial and role reports to the SDK that ElraNiaGame holds, through
 * one shared instance. Firebase-style events go through an HWFirebaseManager that initFirebase
 * fetches once. Every log method uses that field directly, so initFirebase must run first or those
 * calls throw NullPointerException. completeTutorial, trackAppsFlyerEvent and submitRoleInfo call
 * sdkInstance directly and do not need initFirebase. submitRoleInfo sends LoginManager's userId,
 * which stays empty until a login succeeds.
 */
package my.elrania.lib1.bridge;

import android.content.Context;
import android.os.Bundle;

import com.elrania.adtigergame.api.ElraNiaGame;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.firebase.HWFirebaseManager;

import java.util.Map;

public class FirebaseEventTracker {
    public static volatile FirebaseEventTracker instance;
    public HWFirebaseManager firebaseManager;

    /**
     * The volatile field and the second null check inside the lock give threads racing on first
     * use the same object, and none of them sees a partly built one.
     */
    public static FirebaseEventTracker getInstance() {
        if (instance == null) {
            synchronized (FirebaseEventTracker.class) {
                if (instance == null) {
                    instance = new FirebaseEventTracker();
                }
            }
        }
        return instance;
    }

    public void logBeginTutorial() {
        firebaseManager.logBeginTutorialEvent();
    }

    public void logCompleteTutorial() {
        firebaseManager.logCompleteTutorialEvent();
    }

    public void unlockAchievement(String achievementId) {
        firebaseManager.logUnlockAchievement(achievementId);
    }

    public void completeTutorial(boolean success) {
        ElraNiaGame.getInstance().sdkInstance.completeTutorial(success);
    }

    public void trackAppsFlyerEvent(String eventName, Map<String, Object> trackEventValue) {
        ElraNiaGame.getInstance().sdkInstance.appsFlyerEvent(eventName, trackEventValue);
    }

    public void initFirebase(Context context) {
        // Each call replaces the stored manager, so calling again with another Context changes
        // where every later log call goes.
        firebaseManager = ElraNiaGame.getInstance().sdkInstance.getFirebaseManager(context);
    }

    public void logJoinGroup(String groupName) {
        firebaseManager.logJoinGroupEvent(groupName);
    }

    /**
     * 获得虚拟货币
     *
     * @param value        价值
     * @param currencyType 货币类型
     */
    public void logEarn(double value, String currencyType) {
        firebaseManager.logEarnEvent(value, currencyType);
    }

    /**
     * 消耗
     *
     * @param itemId       物品id
     * @param value        金额
     * @param currencyType 货币类型
     */
    public void logSpend(String itemId, double value, String currencyType) {
        firebaseManager.logSpendEvent(itemId, value, currencyType);
    }

    /**
     * 等级事件
     *
     * @param characterId 角色ID
     * @param level       等级
     */
    public void logLevel(String characterId, long level) {
        firebaseManager.logLevelEvent(characterId, level);
    }

    /**
     * 用于Firebase自定义应用内事件
     *
     * @param eventName      事件名称
     * @param params Bundle
     */
    public void logCustom(String eventName, Bundle params) {
        // The Bundle is passed through as given; PaymentManager sends its at_pay events through a
        // logCustomEvent on ElraNiaGame, not through this method.
        firebaseManager.logCustomEvent(eventName, params);
    }

    /**
     * 上传角色信息
     *
     * @param roleId    角色id
     * @param roleName  角色名
     * @param roleLevel 角色等级
     * @param serverId  服务器id
     * @param server    服务器名
     * @param vipLevel  vip等级
     */
    public void submitRoleInfo(String roleId, String roleName, String roleLevel, String serverId, String server, String vipLevel) {
        // Level and VIP level travel as strings here, while logLevel takes the level as a long.
        QGRoleInfo roleInfo = new QGRoleInfo();
        roleInfo.setRoleId(roleId);
        roleInfo.setRoleName(roleName);
        roleInfo.setRoleLevel(roleLevel);
        roleInfo.setServerId(serverId);
        roleInfo.setServerName(server);
        roleInfo.setVipLevel(vipLevel);
        // The uid comes from LoginManager and is "" until onLoginFinished has handled a success,
        // so a role sent before login carries an empty user id.
        ElraNiaGame.getInstance().sdkInstance.submitRoleInfo(LoginManager.getInstance().userId, roleInfo);
    }

}
