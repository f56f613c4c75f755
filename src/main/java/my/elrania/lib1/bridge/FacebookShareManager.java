/*
 * Routes game share requests to the Facebook share calls on ElraNiaGame's sdkInstance, through a
 * lazily created singleton. shareBitmap and sharePost each attach an anonymous FacebookCallback.
 * Its success, cancel and error outcomes are forwarded to the matching callback field on
 * ElraNiaGame: mOnShareBitmapCallBack for bitmaps, mOnShareUrlCallBack for posts. Those fields are
 * read when the result arrives, not when the share starts, so a callback set in between is the one
 * notified.
 */
package my.elrania.lib1.bridge;

import android.app.Activity;
import android.graphics.Bitmap;

import com.elrania.adtigergame.api.ElraNiaGame;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

public class FacebookShareManager {
    public static volatile FacebookShareManager instance;

    /**
     * Double-checked locking. The unlocked first check skips the lock once the instance exists,
     * and the second check inside the lock stops two racing threads from each creating one. The
     * volatile field makes the finished object visible to other threads.
     */
    public static FacebookShareManager getInstance() {
        if (instance == null) {
            synchronized(FacebookShareManager.class) {
                if (instance == null) {
                    instance = new FacebookShareManager();
                }
            }
        }

        return instance;
    }

    public void shareBitmap(Activity activity, Bitmap bitmap){
        ElraNiaGame.getInstance().sdkInstance.facebookShareBitmap(activity, bitmap, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                ElraNiaGame.getInstance().mOnShareBitmapCallBack.onSuccess(result);

            }

            @Override
            public void onCancel() {
                ElraNiaGame.getInstance().mOnShareBitmapCallBack.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                ElraNiaGame.getInstance().mOnShareBitmapCallBack.onError(error);
            }
        });
    }

    public void sharePost(Activity activity, String quote){
        ElraNiaGame.getInstance().sdkInstance.facebookSharePost(activity, quote, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                ElraNiaGame.getInstance().mOnShareUrlCallBack.onSuccess(result);
            }

            @Override
            public void onCancel() {
                ElraNiaGame.getInstance().mOnShareUrlCallBack.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                ElraNiaGame.getInstance().mOnShareUrlCallBack.onError(error);
            }
        });
    }

    /**
     * Passes link and quote straight through. Unlike the two methods above, it attaches no result
     * callback at this level.
     */
    public void shareLink(Activity activity, String link, String quote){
        ElraNiaGame.getInstance().sdkInstance.callFacebookSharePost(activity, link, quote);
    }
}
