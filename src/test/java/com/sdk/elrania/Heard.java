/*
 * Records every callback as one short text line in call order, so a test can compare a whole
 * sequence with a single assertEquals on the list. The few callbacks that carry objects also keep
 * the latest one in a field: player, prices or banner. Methods with matching signatures across
 * interfaces share one body, so one instance can be registered for every listener at once.
 */
package com.sdk.elrania;

import android.view.View;

import com.elrania.adtigeradsdk.listener.OnBannerListener;
import com.elrania.adtigeradsdk.listener.OnInterstitialListener;
import com.elrania.adtigeradsdk.listener.OnOpenAdListener;
import com.elrania.adtigeradsdk.listener.OnRewardedInterstitialListener;
import com.elrania.adtigeradsdk.listener.OnRewardedListener;
import com.elrania.adtigergame.basics.info.playerInfo;
import com.elrania.adtigergame.listener.OnBindUserCallBack;
import com.elrania.adtigergame.listener.OnGooglePreRegisterCallBack;
import com.elrania.adtigergame.listener.OnInitCallBack;
import com.elrania.adtigergame.listener.OnLoginCallBack;
import com.elrania.adtigergame.listener.OnLogoutCallBack;
import com.elrania.adtigergame.listener.OnPayCallBack;
import com.elrania.adtigergame.listener.OnShareCallBack;
import com.elrania.adtigergame.listener.OnUserBindInfoCallBack;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import java.util.ArrayList;
import java.util.Map;

/** Every game-side callback at once: each call it hears is kept as one line of text. */
public class Heard extends ArrayList<String> implements OnInitCallBack, OnLoginCallBack, OnLogoutCallBack, OnPayCallBack,
        OnBindUserCallBack, OnUserBindInfoCallBack, OnGooglePreRegisterCallBack, OnShareCallBack, OnSdkCallBack,
        OnReviewCallBack, OnRewardedListener, OnInterstitialListener, OnOpenAdListener, OnBannerListener,
        OnRewardedInterstitialListener {
    public playerInfo player;
    public Map<String, String> prices;
    public View banner;

    /**
     * One body serves every interface declaring onSuccess(), so a "success" line does not show
     * which callback ran. Tests tell them apart by order or by using a separate Heard.
     */
    @Override public void onSuccess() { add("success"); }
    @Override public void onFailure() { add("failure"); }
    @Override public void onCancel() { add("cancel"); }
    /**
     * Keeps the signed-in player for later checks such as comparing its uid, and the line names
     * the open type, for example "signed in google".
     */
    @Override public void onSuccess(playerInfo info) { player = info; add("signed in " + info.getOpenType()); }
    @Override public void onSuccess(String msg) { add("bind success " + msg); }
    @Override public void onFailure(String msg) { add("bind failure " + msg); }
    /**
     * All four values are joined with spaces, so an empty extraParams leaves a trailing space,
     * which one PaymentTest line expects.
     */
    @Override public void onPaySuccess(String orderId, String orderNo, String goodsId, String extraParams) {
        add("paid " + orderId + " " + orderNo + " " + goodsId + " " + extraParams);
    }
    /**
     * The failure line leaves orderNo out, while the cancel line below includes it.
     */
    @Override public void onPayFailed(String orderId, String orderNo, String msg) { add("pay failed " + orderId + " " + msg); }
    @Override public void onPayCancel(String orderId, String orderNo, String msg) { add("pay cancel " + orderId + " " + orderNo); }
    @Override public void userBindInfo(boolean google, boolean facebook) { add("binds " + google + " " + facebook); }
    @Override public void onCheckSuccess() { add("pre-registered"); }
    @Override public void onSuccess(Sharer.Result result) { add("shared"); }
    @Override public void onError(FacebookException error) { add("share error"); }
    /**
     * Keeps the price map and records only the currency, so an empty isc gives "currency " with a
     * trailing space.
     */
    @Override public void onQueryProductsResult(Map<String, String> productDis, String isc) { prices = productDis; add("currency " + isc); }
    @Override public void OnReviewRequestResult(boolean ret) { add("review requested " + ret); }
    @Override public void OnReviewComplete(boolean ret) { add("review complete " + ret); }
    @Override public void onAdLoaded() { add("loaded"); }
    /**
     * The fixed prefix lets tests match on startsWith("load failed") whatever the message says.
     */
    @Override public void onAdFailedToLoad(String s) { add("load failed " + s); }
    @Override public void onAdDismissedFullScreenContent() { add("dismissed"); }
    @Override public void onAdFailedToShowFullScreenContent(String s) { add("show failed " + s); }
    @Override public void onAdShowedFullScreenContent() { add("showed"); }
    /**
     * For example, amount 10 and type coins give "reward 10 coins".
     */
    @Override public void onUserEarnedReward(int amount, String type) { add("reward " + amount + " " + type); }
    @Override public void onShowAdComplete() { add("complete"); }
    /**
     * Keeps the banner view so a test can check it is the manager's own AdView.
     */
    @Override public void onLoadSuccess(View adView) { banner = adView; add("banner loaded"); }
    @Override public void onAdClicked() { add("clicked"); }
    @Override public void onAdOpened() { add("opened"); }
    @Override public void onAdClosed() { add("closed"); }
}
