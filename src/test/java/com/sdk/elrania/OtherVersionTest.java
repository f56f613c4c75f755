/*
 * Runs RewardAdManager, SdkSessionManager, FirebaseEventLogger and FacebookShareManager against
 * the same ElraNiaGame and ElraNiaAd listeners and App helpers as the other tests. Each test wires
 * a Heard into the matching callback, drains the looper, and asserts either what was heard or what
 * QuickGameManager kept.
 */
package com.sdk.elrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elrania.adtigeradsdk.ElraNiaAd;
import com.elrania.adtigergame.api.ElraNiaGame;
import com.elrania.adtigergame.basics.info.playerInfo;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

import my.elrania.lib1.bridge.FacebookShareManager;
import my.elrania.lib1.bridge.FirebaseEventLogger;
import my.elrania.lib1.bridge.SdkSessionManager;
import my.elrania.lib2.reward.RewardAdManager;

/** Classes from other versions run through the same stand-ins. */
public class OtherVersionTest extends SdkTest {
    @Test
    public void rewardAdManagerLoadsAndShowsLikeTheScheduler() throws Exception {
        ElraNiaAd.getInstance().setOnRewardedListener(heard);
        RewardAdManager manager = RewardAdManager.getInstance();
        // With one unit in the config's ads array, createAds is expected to have a ready ad within
        // 700 ms, the same wait the rewarded controller needs.
        manager.setConfig(new JSONObject("{\"ads\": [\"reward-unit\"]}"));
        manager.createAds();
        App.idle(700);
        assertTrue(manager.hasReadyAd());

        manager.showReadyAd();
        App.idle();

        assertEquals(Arrays.asList("showed", "reward 10 coins", "dismissed"), heard);
    }

    @Test
    public void sdkSessionManagerInitsAndSignsIn() {
        ElraNiaGame game = ElraNiaGame.getInstance();
        game.setmOnInitCallBack(heard);
        game.setmOnLoginCallBack(heard);
        game.setmOnLogoutCallBack(heard);
        SdkSessionManager session = SdkSessionManager.getInstance();
        session.initSdk(activity, "app-id");
        App.idle();
        session.loginGoogle(activity);
        App.idle();
        session.logout(activity);
        App.idle();

        // Init and logout both report through onSuccess(), which gives the two "success" lines
        // around the google sign-in. The uid kept by the session must equal the signed-in player's
        // uid.
        assertEquals(Arrays.asList("success", "signed in google", "success"), heard);
        assertEquals(heard.player.getUid(), session.uid);
    }

    @Test
    public void firebaseEventLoggerSendsEventsAndRoleInfo() {
        FirebaseEventLogger logger = FirebaseEventLogger.getInstance();
        logger.initFirebase(activity);
        // The anonymous Heard calls submitRole from inside the login callback, so it runs only
        // once a player exists. The uid it submits is the first argument kept under
        // submitRoleInfo.
        Heard submitting = new Heard() {
            @Override
            public void onSuccess(playerInfo info) {
                super.onSuccess(info);
                logger.submitRole("r-1", "Nia", "5", "s-1", "East", "0");
            }
        };
        ElraNiaGame.getInstance().setmOnLoginCallBack(submitting);
        SdkSessionManager.getInstance().initSdk(activity, "app-id");
        SdkSessionManager.getInstance().login(activity);
        App.idle();
        // The level name is passed through and kept as the first argument of logLevelEvent.
        logger.logLevel("hero", 5);

        assertEquals("hero", App.kept("logLevelEvent").get(0)[1]);
        assertEquals(submitting.player.getUid(), App.kept("submitRoleInfo").get(0)[1]);
    }

    @Test
    public void facebookShareManagerReportsToTheShareCallbacks() {
        ElraNiaGame.getInstance().setmOnShareUrlCallBack(heard);
        Heard bitmapHeard = new Heard();
        ElraNiaGame.getInstance().setmOnShareBitmapCallBack(bitmapHeard);
        // The URL share succeeds and the null bitmap share fails. Each result reaches only its own
        // callback, which is why two Heard instances are used.
        FacebookShareManager.getInstance().sharePost(activity, "https://example.org");
        FacebookShareManager.getInstance().shareBitmap(activity, null);
        App.idle();

        assertEquals(Arrays.asList("shared"), heard);
        assertEquals(Arrays.asList("share error"), bitmapHeard);
    }
}
