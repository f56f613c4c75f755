// Stand-in for the QuickGame game SDK (sign-in, pay, user centre, analytics; not served here).
// Accounts live in this process. Every answer comes on the main looper, as the real SDK's do,
// and what the SDK is told is kept in a list that a run can read. Payments are cancelled unless
// a test's own call sets paying.
package com.quickgame.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.bean.QGUserBindInfo;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.firebase.HWFirebaseManager;
import com.quickgame.android.sdk.listener.GooglePreRegisterListener;
import com.quickgame.android.sdk.listener.QueryGoogleSkuListener;
import com.quickgame.android.sdk.model.QGUserHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class QuickGameManager {
    public static volatile QuickGameManager instance;

    /** What the SDK was told, each as {what, arguments...}, in order. */
    public final List<Object[]> kept = new ArrayList<>();
    /** The state code the next sign-in answers with: 1 signed in, 2 cancelled, 3 failed. */
    public int nextLoginState = 1;
    /** Uids of the users who pre-registered on Google Play. */
    public final Set<String> preRegistered = new HashSet<>();
    /** Only a test's own call sets this; until then every payment is cancelled. */
    public boolean paying = false;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, QGUserData> accounts = new HashMap<>();
    private final Map<String, QGUserBindInfo> binds = new HashMap<>();
    private SDKCallback callback;
    private QGUserBindCallback bindCallback;
    private QGUserData user;
    private HWFirebaseManager firebaseManager;
    private int orders = 0;

    public static QuickGameManager getInstance() {
        if (instance == null) {
            synchronized (QuickGameManager.class) {
                if (instance == null) {
                    instance = new QuickGameManager();
                }
            }
        }
        return instance;
    }

    public void init(Activity activity, String appId, SDKCallback callback) {
        this.callback = callback;
        // Success rests only on appId being non-empty; the activity is ignored and nothing outside
        // the process is asked.
        boolean ready = appId != null && !appId.isEmpty();
        main.post(() -> callback.onInitFinished(ready));
    }

    public void login(Activity activity) {
        signIn("account", false);
    }

    public void freeLogin(Activity activity) {
        signIn("guest", true);
    }

    public void googleLogin(Activity activity) {
        signIn("google", false);
    }

    public void facebookLogin(Activity activity) {
        signIn("facebook", false);
    }

    /** One account for each way in; each sign-in gets a new token. */
    private void signIn(String openType, boolean guest) {
        int state = nextLoginState;
        nextLoginState = 1;
        QGUserData signedIn = null;
        if (state == 1) {
            QGUserData known = accounts.get(openType);
            String uid = known != null ? known.getUid() : String.valueOf(10000001 + accounts.size());
            signedIn = new QGUserData(uid, guest ? "Guest" + uid : openType + "_" + uid, UUID.randomUUID().toString(),
                    openType, guest, preRegistered.contains(uid), known == null);
            accounts.put(openType, signedIn);
            if (!binds.containsKey(uid)) {
                binds.put(uid, new QGUserBindInfo("google".equals(openType), "facebook".equals(openType)));
            }
            user = signedIn;
        }
        QGUserData answer = signedIn;
        main.post(() -> callback.onLoginFinished(answer, new QGUserHolder(state)));
    }

    public void logout(Activity activity) {
        user = null;
        main.post(() -> callback.onLogout());
    }

    public QGUserBindInfo getUserBindInfo() {
        return user == null ? new QGUserBindInfo(false, false) : binds.get(user.getUid());
    }

    public void setUserBindCallback(QGUserBindCallback bindCallback) {
        this.bindCallback = bindCallback;
    }

    /** "8" binds or unbinds Google, "6" Facebook, for the signed-in user. */
    public void bindUser(String platform) {
        QGUserBindCallback answerTo = bindCallback;
        QGUserBindInfo info = getUserBindInfo();
        // No provider sign-in is shown here: only the named platform's flag flips, so a second
        // call with the same platform unbinds it again.
        if (user == null || !("8".equals(platform) || "6".equals(platform))) {
            String refusal = user == null ? "Not signed in" : "Unknown platform " + platform;
            main.post(() -> answerTo.onBindInfoChanged(refusal, false, info));
            return;
        }
        boolean google = "8".equals(platform);
        QGUserBindInfo changed = new QGUserBindInfo(info.isBindGoogle() ^ google, info.isBindFacebook() ^ !google);
        binds.put(user.getUid(), changed);
        boolean bound = google ? changed.isBindGoogle() : changed.isBindFacebook();
        String message = (google ? "Google " : "Facebook ") + (bound ? "bound" : "unbound");
        main.post(() -> answerTo.onBindInfoChanged(message, true, changed));
    }

    /** The user centre has no screen here: it closes at once. */
    public void enterUserCenter(Activity activity) {
        QGUserBindCallback answerTo = bindCallback;
        main.post(answerTo::onexitUserCenter);
    }

    public void setGooglePreRegisterListener(GooglePreRegisterListener listener) {
        main.post(() -> {
            // The listener hears only a success, and only when the signed-in user's uid is in
            // preRegistered; otherwise it is never called at all.
            if (user != null && preRegistered.contains(user.getUid())) {
                listener.onCheckSuccess();
            }
        });
    }

    public void pay(Activity activity, QGOrderInfo order, QGRoleInfo role, QGPaymentCallback paymentCallback) {
        kept.add(new Object[]{"pay", order, role});
        if (paying) {
            String orderNo = "QG" + (++orders);
            main.post(() -> paymentCallback.onPaySuccess(order.getProductOrderId(), orderNo, order.getGoodsId(), order.getExtrasParams()));
        } else {
            main.post(() -> paymentCallback.onPayCancel(order.getProductOrderId(), order.getGoodsId(), "Payment cancelled"));
        }
    }

    public void queryGoogleSku(List<String> skus, QueryGoogleSkuListener listener) {
        main.post(() -> listener.onResult(BillingClient.inCatalogue(skus)));
    }

    public void facebookSharePost(Activity activity, String url, FacebookCallback<Sharer.Result> shareCallback) {
        kept.add(new Object[]{"facebookSharePost", url});
        boolean web = url != null && (url.startsWith("http://") || url.startsWith("https://"));
        main.post(() -> {
            if (web) {
                shareCallback.onSuccess(new Sharer.Result(UUID.randomUUID().toString()));
            } else {
                shareCallback.onError(new FacebookException("Not a web link: " + url));
            }
        });
    }

    public void facebookShareBitmap(Activity activity, Bitmap bitmap, FacebookCallback<Sharer.Result> shareCallback) {
        kept.add(new Object[]{"facebookShareBitmap", bitmap});
        main.post(() -> {
            if (bitmap != null) {
                shareCallback.onSuccess(new Sharer.Result(UUID.randomUUID().toString()));
            } else {
                shareCallback.onError(new FacebookException("No picture to share"));
            }
        });
    }

    public void callFacebookSharePost(Activity activity, String url, String quote) {
        // Only recorded in kept: no share dialog opens and no answer ever comes back.
        kept.add(new Object[]{"callFacebookSharePost", url, quote});
    }

    public void completeTutorial(boolean success) {
        kept.add(new Object[]{"completeTutorial", success});
    }

    public void appsFlyerEvent(String name, Map<String, Object> values) {
        kept.add(new Object[]{"appsFlyerEvent", name, values});
    }

    public void submitRoleInfo(String uid, QGRoleInfo role) {
        kept.add(new Object[]{"submitRoleInfo", uid, role});
    }

    public HWFirebaseManager getFirebaseManager(Context context) {
        if (firebaseManager == null) {
            firebaseManager = new HWFirebaseManager(kept);
        }
        return firebaseManager;
    }

    /**
     * This and the other lifecycle and result hooks below only record their arguments in kept; the
     * stub acts on none of them.
     */
    public void onCreate(Activity activity) {
        kept.add(new Object[]{"onCreate", activity});
    }

    public void onStart(Activity activity) {
        kept.add(new Object[]{"onStart", activity});
    }

    public void onResume(Activity activity) {
        kept.add(new Object[]{"onResume", activity});
    }

    public void onPause(Activity activity) {
        kept.add(new Object[]{"onPause", activity});
    }

    public void onStop(Activity activity) {
        kept.add(new Object[]{"onStop", activity});
    }

    public void onDestroy(Activity activity) {
        kept.add(new Object[]{"onDestroy", activity});
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        kept.add(new Object[]{"onActivityResult", requestCode, resultCode, data});
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        kept.add(new Object[]{"onRequestPermissionsResult", requestCode, permissions, grantResults});
    }

    public interface SDKCallback {
        void onInitFinished(boolean isSuccess);

        void onLoginFinished(QGUserData userData, QGUserHolder holder);

        void onLogout();

        void onGooglePlaySub(String goodsId, String orderId, boolean isAutoRenewing, boolean isAcknowledged);
    }

    public interface QGUserBindCallback {
        void onBindInfoChanged(String message, boolean success, QGUserBindInfo info);

        void onexitUserCenter();
    }

    public interface QGPaymentCallback {
        void onPaySuccess(String orderId, String orderNo, String goodsId, String extrasParams);

        void onPayFailed(String orderId, String orderNo, String message);

        void onPayCancel(String orderId, String orderNo, String message);
    }
}
