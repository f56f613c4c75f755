/*
 * Links the logged-in account to another platform and reports its link state through callbacks on
 * ElraNiaGame. bindGoogle, bindFacebook and openUserCenter each install a new bind callback on
 * sdkInstance before starting the SDK action. Each install replaces the one before, so only the
 * latest callback receives results. Every installed callback forwards the SDK's message and
 * success flag to mOnBindUserCallBack. refreshBindInfo reads the current link flags directly and
 * passes them to mOnUserBindInfoCallBack.
 */
package my.elrania.lib1.bridge;

import android.app.Activity;
import android.util.Log;

import com.elrania.adtigergame.api.ElraNiaGame;
import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGUserBindInfo;

public class UserBindManager {
    public static volatile UserBindManager instance;

    public static UserBindManager getInstance() {
        if (instance == null) {
            synchronized (UserBindManager.class) {
                if (instance == null) {
                    instance = new UserBindManager();
                }
            }
        }
        return instance;
    }

    public void bindPlatform(String platform) {
        // Only the exact lowercase strings match, and any other value does nothing. A null string
        // makes the String switch throw NullPointerException.
        switch (platform) {
            case "google":
                bindGoogle();
                break;
            case "facebook":
                bindFacebook();
                break;
        }
    }

    /**
     * Cached link flags. Only refreshBindInfo writes them; a finished bind does not, so call
     * refreshBindInfo after a bind to update them.
     */
    public boolean googleBound = false;
    public boolean facebookBound = false;

    public void refreshBindInfo() {

        // The result is used without a null check, so getUserBindInfo must return an object at
        // this point.
        QGUserBindInfo bindInfo = ElraNiaGame.getInstance().sdkInstance.getUserBindInfo();
        if (bindInfo.isBindGoogle()) {
            googleBound = true;
        }else {
            googleBound = false;
        }

        if (bindInfo.isBindFacebook()) {
            facebookBound = true;
        }else{
            facebookBound = false;
        }

        // The flags are stored even when no callback is registered, so the fields stay current for
        // later reads.
        if (ElraNiaGame.getInstance().mOnUserBindInfoCallBack != null) {
            ElraNiaGame.getInstance().mOnUserBindInfoCallBack.userBindInfo(googleBound, facebookBound);
        }else {
            Log.e("ElraNia", "UserBindInfoCallBack = null");
        }
    }

    public void bindGoogle() {
        // The callback is installed before bindUser so that this request's result reaches it.
        // Leaving the user center is ignored.
        ElraNiaGame.getInstance().sdkInstance.setUserBindCallback(new QuickGameManager.QGUserBindCallback() {
            @Override
            public void onBindInfoChanged(String message, boolean success, QGUserBindInfo qgUserBindInfo) {
                if (ElraNiaGame.getInstance().mOnBindUserCallBack != null) {
                    if (success) {
                        ElraNiaGame.getInstance().mOnBindUserCallBack.onSuccess(message);
                    } else {
                        ElraNiaGame.getInstance().mOnBindUserCallBack.onFailure(message);
                    }
                } else {
                    Log.e("ElraNia", "BindUserCallBack = null");
                }
            }

            @Override
            public void onexitUserCenter() {

            }
        });
        ElraNiaGame.getInstance().sdkInstance.bindUser("8");
    }

    public void bindFacebook() {
        // Same forwarding as bindGoogle; only the argument passed to bindUser differs.
        ElraNiaGame.getInstance().sdkInstance.setUserBindCallback(new QuickGameManager.QGUserBindCallback() {
            @Override
            public void onBindInfoChanged(String message, boolean success, QGUserBindInfo qgUserBindInfo) {
                if (ElraNiaGame.getInstance().mOnBindUserCallBack != null) {
                    if (success) {
                        ElraNiaGame.getInstance().mOnBindUserCallBack.onSuccess(message);
                    } else {
                        ElraNiaGame.getInstance().mOnBindUserCallBack.onFailure(message);
                    }
                } else {
                    Log.e("ElraNia", "BindUserCallBack = null");
                }
            }

            @Override
            public void onexitUserCenter() {

            }
        });
        ElraNiaGame.getInstance().sdkInstance.bindUser("6");
    }

    public void openUserCenter(Activity activity) {
        // Changes made inside the user center reach this callback; if none is registered, they are
        // only logged.
        ElraNiaGame.getInstance().sdkInstance.setUserBindCallback(new QuickGameManager.QGUserBindCallback() {
            @Override
            public void onBindInfoChanged(String message, boolean success, QGUserBindInfo qgUserBindInfo) {
                if (ElraNiaGame.getInstance().mOnBindUserCallBack != null) {
                    if (success) {
                        ElraNiaGame.getInstance().mOnBindUserCallBack.onSuccess(message);
                    } else {
                        ElraNiaGame.getInstance().mOnBindUserCallBack.onFailure(message);
                    }
                } else {
                    Log.e("ElraNia", "BindUserCallBack = null");
                }
            }

            @Override
            public void onexitUserCenter() {

            }
        });
        // The user center is opened through the QuickGameManager singleton instead of sdkInstance,
        // yet the callback installed just above still receives its bind changes.
        QuickGameManager.getInstance().enterUserCenter(activity);
    }
}
