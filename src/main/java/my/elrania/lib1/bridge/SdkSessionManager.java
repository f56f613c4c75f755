/*
 * initSdk hands this object to the SDK. The login variants and logout only start SDK flows, and
 * their outcomes come back later through the SDKCallback methods below. The one piece of state
 * kept here is uid, written on a successful login and read by FirebaseEventLogger.submitRole. The
 * Google pre-registration listener is set separately on QuickGameManager and forwards only
 * onCheckSuccess.
 */
package my.elrania.lib1.bridge;

import android.app.Activity;

import com.elrania.adtigergame.api.ElraNiaGame;
import com.elrania.adtigergame.basics.info.playerInfo;
import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.listener.GooglePreRegisterListener;
import com.quickgame.android.sdk.model.QGUserHolder;

/**
 * Singleton registered as the SDK callback in initSdk. It turns SDK results into the game-side
 * callbacks on ElraNiaGame.
 */
public class SdkSessionManager implements QuickGameManager.SDKCallback{
    public static volatile SdkSessionManager instance;

    public static SdkSessionManager getInstance() {
        if (instance == null) {
            synchronized(SdkSessionManager.class) {
                if (instance == null) {
                    instance = new SdkSessionManager();
                }
            }
        }

        return instance;
    }

    /**
     * Starts empty and is overwritten only by a successful onLoginFinished. onLogout does not
     * clear it, so it keeps the last logged-in uid.
     */
    public String uid="";

    public void login(Activity activity){
        ElraNiaGame.getInstance().sdkInstance.login(activity);
    }

    public void initSdk(Activity activity, String gameId){
        ElraNiaGame.getInstance().sdkInstance.init(activity, gameId, this);
    }

    /**
     * Registers on QuickGameManager directly instead of through sdkInstance. Only the
     * check-success event reaches mOnGooglePreRegisterCallBack.
     */
    public void registerGooglePreRegister(){
        QuickGameManager.getInstance().setGooglePreRegisterListener(new GooglePreRegisterListener() {
            @Override
            public void onCheckSuccess() {
                ElraNiaGame.getInstance().mOnGooglePreRegisterCallBack.onCheckSuccess();
            }
        });
    }

    public void freeLogin(Activity activity){
        ElraNiaGame.getInstance().sdkInstance.freeLogin(activity);
    }

    public void loginGoogle(Activity activity){
        ElraNiaGame.getInstance().sdkInstance.googleLogin(activity);
    }

    public void loginFacebook(Activity activity){
        ElraNiaGame.getInstance().sdkInstance.facebookLogin(activity);
    }

    public void logout(Activity activity){
        ElraNiaGame.getInstance().sdkInstance.logout(activity);
    }

    @Override
    public void onInitFinished(boolean initSuccess) {
        if(initSuccess){
            ElraNiaGame.getInstance().mOnInitCallBack.onSuccess();
        }else {
            ElraNiaGame.getInstance().mOnInitCallBack.onFailure();
        }
    }

    @Override
    public void onLoginFinished(QGUserData userData, QGUserHolder loginState) {
        // State code 1 is handled as success, 2 as cancel and 3 as failure. Any other code
        // produces no game callback at all.
        if (loginState.getStateCode() == 1) {
            // The local variable shadows the playerInfo class name, so the following playerInfo
            // references resolve to this object.
            playerInfo playerInfo = new playerInfo();
            playerInfo.setUid(userData.getUid());
            playerInfo.setToken(userData.getToken());
            playerInfo.setOpenType(userData.getOpenType());
            playerInfo.setGuest(userData.isGuest());
            playerInfo.setPreReg(userData.isPreReg());
            playerInfo.setUserName(userData.getUserName());
            playerInfo.setNewUser(userData.isNewUser());
            playerInfo.setDisplayUid(userData.getdisplayUid());
            playerInfo.setIsTrash(userData.getIsTrash());
            // uid is stored before the game callback runs, so code reached from onSuccess can
            // already read it.
            uid=userData.getUid();
            ElraNiaGame.getInstance().mOnLoginCallBack.onSuccess(playerInfo);
        } else if (loginState.getStateCode() == 2) {
            ElraNiaGame.getInstance().mOnLoginCallBack.onCancel();
        } else if (loginState.getStateCode() == 3) {
            ElraNiaGame.getInstance().mOnLoginCallBack.onFailure();
        }
    }

    @Override
    public void onGooglePlaySub(String s, String s1, boolean b, boolean b1) {

    }

    @Override
    public void onLogout() {
        ElraNiaGame.getInstance().mOnLogoutCallBack.onSuccess();
    }
}
