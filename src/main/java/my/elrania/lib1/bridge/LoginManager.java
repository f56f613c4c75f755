/*
 * Connects the QuickGame SDK's account flow to the callbacks the game registers on ElraNiaGame.
 * init passes this object as the SDKCallback, so the SDK later reports init, login and logout
 * results to it. The login and logout methods only start SDK flows; their results arrive later
 * through those callbacks. Each callback looks up its matching mOn…CallBack when it fires and logs
 * an error when none is set. A successful login stores the uid in userId, which the payment and
 * role-report code read.
 */
package my.elrania.lib1.bridge;

import android.app.Activity;
import android.util.Log;

import com.elrania.adtigergame.api.ElraNiaGame;
import com.elrania.adtigergame.basics.info.playerInfo;
import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.listener.GooglePreRegisterListener;
import com.quickgame.android.sdk.model.QGUserHolder;

public class LoginManager implements QuickGameManager.SDKCallback {
    public static volatile LoginManager instance;
    /**
     * Stays "" until the first successful login, and onLogout never clears it, so after a logout
     * it still holds the previous uid.
     */
    public String userId = "";

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化SDK
     */
    public void init(Activity activity, String gameId) {
        // Passing this is what routes onInitFinished, onLoginFinished and onLogout here, so the
        // login and logout calls below rely on init having run.
        ElraNiaGame.getInstance().sdkInstance.init(activity, gameId, this);

    }

    /**
     * google登录
     */
    public void googleLogin(Activity activity) {
        ElraNiaGame.getInstance().sdkInstance.googleLogin(activity);

    }

    /**
     * facebook登录
     */
    public void facebookLogin(Activity activity) {
        ElraNiaGame.getInstance().sdkInstance.facebookLogin(activity);

    }

    /**
     * 登录
     */
    public void login(Activity activity) {
        ElraNiaGame.getInstance().sdkInstance.login(activity);
    }

    /**
     * 免登录
     */
    public void freeLogin(Activity activity) {
        ElraNiaGame.getInstance().sdkInstance.freeLogin(activity);

    }

    /**
     * 注销
     */
    public void logout(Activity activity) {
        ElraNiaGame.getInstance().sdkInstance.logout(activity);

    }

    /**
     * 初始化完成回调
     */
    @Override
    public void onInitFinished(boolean isSuccess) {
        // The callback is read when the SDK answers, not when init is called, so it can be
        // registered any time before the result arrives; if it is missing, the result is only
        // logged.
        if (ElraNiaGame.getInstance().mOnInitCallBack != null) {

            if (isSuccess) {
                ElraNiaGame.getInstance().mOnInitCallBack.onSuccess();
            } else {
                ElraNiaGame.getInstance().mOnInitCallBack.onFailure();
            }
        } else {
            Log.e("ElraNia", "InitCallBack = null");
        }

    }

    /**
     * 登录完成回调
     */
    @Override
    public void onLoginFinished(QGUserData uData, QGUserHolder sdkLoginState) {

        if (ElraNiaGame.getInstance().mOnLoginCallBack != null) {

            // State code 1 is treated as success, 2 as cancel and 3 as failure. Any other code
            // produces no callback and no log.
            if (sdkLoginState.getStateCode() == 1) {
                // Every field of QGUserData is copied into a playerInfo, so the game only ever
                // receives ElraNiaGame's own type.
                playerInfo player = new playerInfo();
                player.setUid(uData.getUid());
                player.setToken(uData.getToken());
                player.setOpenType(uData.getOpenType());
                player.setGuest(uData.isGuest());
                player.setPreReg(uData.isPreReg());
                player.setUserName(uData.getUserName());
                player.setNewUser(uData.isNewUser());
                player.setDisplayUid(uData.getdisplayUid());
                player.setIsTrash(uData.getIsTrash());
                // userId is set before onSuccess runs, so anything the game does inside that
                // callback, such as submitRoleInfo or startPay, already sees the new uid.
                userId = uData.getUid();
                ElraNiaGame.getInstance().mOnLoginCallBack.onSuccess(player);
            } else if (sdkLoginState.getStateCode() == 2) {
                ElraNiaGame.getInstance().mOnLoginCallBack.onCancel();

            } else if (sdkLoginState.getStateCode() == 3) {
                ElraNiaGame.getInstance().mOnLoginCallBack.onFailure();
            }
        } else {
            Log.e("ElraNia", "LoginCallBack = null");
        }
    }

    /**
     * 退出登录成功回调
     */
    @Override
    public void onLogout() {
        if (ElraNiaGame.getInstance().mOnLogoutCallBack != null) {
            ElraNiaGame.getInstance().mOnLogoutCallBack.onSuccess();
        } else {
            Log.e("ElraNia", "LogoutCallBack = null");
        }
    }

    /**
     * Subscription results are accepted and dropped.
     */
    @Override
    public void onGooglePlaySub(String s, String s1, boolean b, boolean b1) {

    }

    /**
     * 设置Google预注册回调
     */
    public void registerGooglePreRegister() {

        //Google预注册
        QuickGameManager.getInstance().setGooglePreRegisterListener(new GooglePreRegisterListener() {
            /**
             * Google预注册检查成功
             */
            @Override
            public void onCheckSuccess() {


                // Only the successful pre-registration check is forwarded. The callback is looked
                // up when the SDK fires, so it may be registered after this method.
                if (ElraNiaGame.getInstance().mOnGooglePreRegisterCallBack != null) {
                    ElraNiaGame.getInstance().mOnGooglePreRegisterCallBack.onCheckSuccess();
                } else {
                    Log.e("ElraNia", "GooglePreRegisterCallBack = null");
                }


            }


        });
    }
}
