/*
 * Wraps analytics and role reporting behind a lazily created singleton. initFirebase must run
 * first, because it stores the HWFirebaseManager obtained from ElraNiaGame's sdkInstance. The
 * level, spend, custom, achievement, tutorial, earn and join-group logging methods all call
 * through that stored field. submitRole, logAppsFlyerEvent and setTutorialCompleted go straight to
 * sdkInstance and never read it.
 */
package my.elrania.lib1.bridge;

import android.content.Context;
import android.os.Bundle;

import com.elrania.adtigergame.api.ElraNiaGame;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.firebase.HWFirebaseManager;

import java.util.Map;

public class FirebaseEventLogger {
    public static volatile FirebaseEventLogger instance;
    public static FirebaseEventLogger getInstance() {
        if (instance == null) {
            synchronized(FirebaseEventLogger.class) {
                if (instance == null) {
                    instance = new FirebaseEventLogger();
                }
            }
        }

        return instance;
    }

    /**
     * Null until initFirebase runs; it is public, so other code can read or replace it directly.
     */
    public HWFirebaseManager firebaseManager;

    /**
     * Calling this again replaces the stored manager with whatever sdkInstance returns for the new
     * context.
     */
    public void initFirebase(Context context) {
        firebaseManager = ElraNiaGame.getInstance().sdkInstance.getFirebaseManager(context);
    }

    public void logLevel(String level, long levelNumber){
        firebaseManager.logLevelEvent(level, levelNumber);
    }

    public void logSpend(String type, double money, String currency){
        firebaseManager.logSpendEvent(type, money, currency);
    }

    public void logCustomEvent(String eventName, Bundle params){
        firebaseManager.logCustomEvent(eventName, params);
    }

    /**
     * All six values arrive as strings, level and VIP included, and are copied into a new
     * QGRoleInfo on each call.
     */
    public void submitRole(String roleId,
                           String roleName,
                           String roleLevel,
                           String serverId,
                           String serverName,
                           String vip){
        QGRoleInfo roleInfo = new QGRoleInfo();
        roleInfo.setRoleId(roleId);// Role ID in the game
        roleInfo.setRoleName(roleName);// Role Name in the game
        roleInfo.setRoleLevel(roleLevel);
        roleInfo.setServerId(serverId); // Server ID in the game
        roleInfo.setServerName(serverName); // Server Name in the game
        roleInfo.setVipLevel(vip); // VIP level of the role
        // The uid is not a parameter. It is read from SdkSessionManager, which sets it only when
        // onLoginFinished sees state code 1; before any such login it still holds its initial
        // value.
        ElraNiaGame.getInstance().sdkInstance.submitRoleInfo(SdkSessionManager.getInstance().uid, roleInfo);
    }

    public void logAppsFlyerEvent(String eventName, Map<String, Object> params){
        ElraNiaGame.getInstance().sdkInstance.appsFlyerEvent(eventName, params);
    }

    public void logUnlockAchievement(String achievementId){
        firebaseManager.logUnlockAchievement(achievementId);
    }

    public void logCompleteTutorial(){
        firebaseManager.logCompleteTutorialEvent();
    }

    public void logBeginTutorial(){
        firebaseManager.logBeginTutorialEvent();
    }

    public void logEarn(double price, String bonusType){
        firebaseManager.logEarnEvent(price, bonusType);
    }

    public void logJoinGroup(String groupName){
        firebaseManager.logJoinGroupEvent(groupName);
    }

    /**
     * Goes to sdkInstance rather than firebaseManager, so unlike logCompleteTutorial it does not
     * depend on initFirebase.
     */
    public void setTutorialCompleted(boolean status){
        ElraNiaGame.getInstance().sdkInstance.completeTutorial(status);
    }
}
