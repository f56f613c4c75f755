/*
 * Starts Facebook shares through ElraNiaGame.sdkInstance and relays their outcome to the game.
 * sharePost and shareBitmap each pass an anonymous FacebookCallback that forwards success, cancel
 * or error. Each handler looks up the game callback when the result arrives rather than when the
 * share starts, so a callback registered after the call still receives it, and one cleared in
 * between means the result is only logged.
 */
package my.elrania.lib1.bridge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.elrania.adtigergame.api.ElraNiaGame;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

/**
 * Forwards Facebook share results to callbacks registered on ElraNiaGame. Post shares and bitmap
 * shares report to separate callbacks.
 */
public class ShareBridge {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    public static volatile ShareBridge instance = null;

    public ShareBridge() {
    }

    public static ShareBridge getInstance() {
        if (instance == null) {
            synchronized (ShareBridge.class) {
                if (instance == null) {
                    instance = new ShareBridge();
                }
            }
        }
        return instance;
    }

    /**
     * Each of the three handlers logs an error instead of forwarding when mOnShareUrlCallBack is
     * null, so that result is dropped.
     */
    public void sharePost(Activity activity, String contentUrl) {
        ElraNiaGame.getInstance().sdkInstance.facebookSharePost(activity, contentUrl, new FacebookCallback<Sharer.Result>() {

            @Override
            public void onSuccess(Sharer.Result result) {
                if (null != ElraNiaGame.getInstance().mOnShareUrlCallBack) {
                    ElraNiaGame.getInstance().mOnShareUrlCallBack.onSuccess(result);
                } else {
                    Log.e("ElraNia", "ShareUrlCallBack = null");
                }
            }

            @Override
            public void onCancel() {
                if (null != ElraNiaGame.getInstance().mOnShareUrlCallBack) {
                    ElraNiaGame.getInstance().mOnShareUrlCallBack.onCancel();
                } else {
                    Log.e("ElraNia", "ShareUrlCallBack = null");
                }
            }

            @Override
            public void onError(FacebookException exception) {
                if (null != ElraNiaGame.getInstance().mOnShareUrlCallBack) {
                    ElraNiaGame.getInstance().mOnShareUrlCallBack.onError(exception);
                } else {
                    Log.e("ElraNia", "ShareUrlCallBack = null");
                }
            }
        });
    }

    /**
     * Mirrors sharePost but reports to mOnShareBitmapCallBack, so bitmap and URL results never
     * cross.
     */
    public void shareBitmap(Activity activity, Bitmap bitmap) {
        ElraNiaGame.getInstance().sdkInstance.facebookShareBitmap(activity, bitmap, new FacebookCallback<Sharer.Result>() {

            @Override
            public void onSuccess(Sharer.Result result) {
                if (null != ElraNiaGame.getInstance().mOnShareBitmapCallBack) {
                    ElraNiaGame.getInstance().mOnShareBitmapCallBack.onSuccess(result);
                } else {
                    Log.e("ElraNia", "ShareBitmapCallBack = null");
                }
            }

            @Override
            public void onCancel() {
                if (null != ElraNiaGame.getInstance().mOnShareBitmapCallBack) {
                    ElraNiaGame.getInstance().mOnShareBitmapCallBack.onCancel();
                } else {
                    Log.e("ElraNia", "ShareBitmapCallBack = null");
                }
            }

            @Override
            public void onError(FacebookException exception) {
                if (null != ElraNiaGame.getInstance().mOnShareBitmapCallBack) {
                    ElraNiaGame.getInstance().mOnShareBitmapCallBack.onError(exception);
                } else {
                    Log.e("ElraNia", "ShareBitmapCallBack = null");
                }
            }
        });
    }

    /**
     * Also takes a quote; no result callback is passed, so success, cancel and error from this
     * share are not relayed by this class.
     */
    public void callSharePost(Activity activity, String contentUrl, String quote) {
        ElraNiaGame.getInstance().sdkInstance.callFacebookSharePost(activity, contentUrl,quote);
    }
}
