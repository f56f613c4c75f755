/*
 * Tests that shares, role info and analytics events sent through ElraniaGameSdk and ElraNiaGame
 * reach the callbacks, and the recorded calls that App exposes. SdkTest has already started the
 * app with the SDK, so the start-up entries are already there: the Load_ event heads the AppsFlyer
 * list and is entry 0 of logCustomEvent. Kept logCustomEvent entries hold the event name at index
 * 1 and its Bundle at index 2. The role-info tests sign in first because the submitted call is
 * expected to carry the signed-in uid.
 */
package com.sdk.elrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.elrania.adtigergame.api.ElraNiaGame;
import com.elrania.adtigergame.basics.info.playerInfo;
import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.bean.QGRoleInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import my.elrania.lib1.bridge.LoginManager;

public class ShareAndEventsTest extends SdkTest {
    @Test
    public void sharesReachTheShareCallbacks() {
        // shareURL runs before setmOnShareUrlCallBack, yet heard still hears "shared", because the
        // result is only delivered during App.idle.
        ElraniaGameSdk.shareURL();
        ElraNiaGame.getInstance().setmOnShareUrlCallBack(heard);
        ElraniaGameSdk.shareBitmap();
        Heard bitmapHeard = new Heard();
        ElraNiaGame.getInstance().setmOnShareBitmapCallBack(bitmapHeard);
        ElraNiaGame.getInstance().callFacebookSharePost(activity, "https://example.org/post", "Come and play");
        App.idle();

        assertEquals(Arrays.asList("shared"), heard);
        assertEquals(Arrays.asList("shared"), bitmapHeard);
        assertEquals("https://www.google.com", App.kept("facebookSharePost").get(0)[1]);
        assertNotNull(App.kept("facebookShareBitmap").get(0)[1]);
        assertEquals("Come and play", App.kept("callFacebookSharePost").get(0)[2]);
    }

    @Test
    public void sharingSomethingThatIsNoWebLinkFails() {
        ElraNiaGame.getInstance().facebookSharePost(activity, "game://level/3", heard);
        App.idle();

        assertEquals(Arrays.asList("share error"), heard);
    }

    @Test
    public void roleInfoGoesOutUnderTheSignedInUid() {
        ElraniaGameSdk.login(heard);
        App.idle();
        Map<String, String> role = new HashMap<>();
        role.put("角色ID", "r-1");
        role.put("角色名称", "Nia");
        role.put("角色等级", "12");
        role.put("服务器ID", "s-3");
        role.put("服务器名称", "East");
        role.put("VIP等级", "2");

        // The map is keyed by the Chinese field labels, and each value lands in the matching
        // QGRoleInfo getter, checked in order below.
        ElraniaGameSdk.submitRoleInfo(role);

        Object[] submitted = App.kept("submitRoleInfo").get(0);
        // Index 1 of the kept call is the uid, which must equal the one LoginManager holds after
        // the login above.
        assertEquals(LoginManager.getInstance().userId, submitted[1]);
        QGRoleInfo sent = (QGRoleInfo) submitted[2];
        assertEquals(Arrays.asList("r-1", "Nia", "12", "s-3", "East", "2"), Arrays.asList(sent.getRoleId(),
                sent.getRoleName(), sent.getRoleLevel(), sent.getServerId(), sent.getServerName(), sent.getVipLevel()));
    }

    @Test
    public void roleInfoSentFromTheSignInCallbackCarriesTheNewUid() {
        // Submits from inside onSuccess to prove that LoginManager already holds the new uid while
        // the sign-in callback is still running, not only after it returns.
        Heard submitting = new Heard() {
            @Override
            public void onSuccess(playerInfo info) {
                super.onSuccess(info);
                ElraNiaGame.getInstance().submitRoleInfo("r-1", "Nia", "12", "s-3", "East", "2");
            }
        };
        ElraniaGameSdk.login(submitting);
        App.idle();

        assertEquals(submitting.player.getUid(), App.kept("submitRoleInfo").get(0)[1]);
    }

    @Test
    public void eventsReachFirebaseAndAppsFlyer() {
        Map<String, Object> values = new HashMap<>();
        values.put("level", 3);
        // submitAFEvent goes to AppsFlyer only, so neither call adds a logCustomEvent entry. The
        // JSON string form is parsed, so count arrives as the integer 2.
        ElraniaGameSdk.submitAFEvent("level_up", values);
        ElraniaGameSdk.submitAFEvent("shop_open", "{\"tab\":\"gems\",\"count\":2}");
        // submitFirebaseEvent reaches both logCustomEvent and AppsFlyer. With a map, Firebase gets
        // a Bundle (entry 1, item=sword). With none, Firebase gets null (entry 2) and AppsFlyer
        // gets an empty map.
        ElraniaGameSdk.submitFirebaseEvent("buy", Collections.singletonMap("item", "sword"));
        ElraniaGameSdk.submitFirebaseEvent("quit");
        ElraNiaGame game = ElraNiaGame.getInstance();
        // These calls are checked only by name, as the last eight entries QuickGameManager kept,
        // in call order.
        game.logLevelEvent("hero", 4);
        game.logEarnEvent(50, "gold");
        game.logSpendEvent("sword", 20, "gold");
        game.logJoinGroupEvent("guild");
        game.logBeginTutorialEvent();
        game.logCompleteTutorialEvent();
        game.completeTutorial(true);
        game.logUnlockAchievement("first-win");

        assertEquals(Arrays.asList("Load_游戏启动", "level_up", "shop_open", "buy", "quit"), App.appsFlyerEvents());
        assertEquals(2, App.appsFlyerValues("shop_open").get("count"));
        assertEquals("sword", App.appsFlyerValues("buy").get("item"));
        assertTrue(App.appsFlyerValues("quit").isEmpty());
        assertEquals("sword", ((Bundle) App.kept("logCustomEvent").get(1)[2]).getString("item"));
        assertNull(App.kept("logCustomEvent").get(2)[2]);
        List<String> firebase = new ArrayList<>();
        for (Object[] entry : QuickGameManager.getInstance().kept) {
            firebase.add((String) entry[0]);
        }
        assertEquals(Arrays.asList("logLevelEvent", "logEarnEvent", "logSpendEvent", "logJoinGroupEvent",
                "logBeginTutorialEvent", "logCompleteTutorialEvent", "completeTutorial", "logUnlockAchievement"),
                firebase.subList(firebase.size() - 8, firebase.size()));
    }

    @Test
    public void malformedJsonSendsNothingAndPlayTimeSkipsAppsFlyer() {
        // Unparseable JSON drops the event entirely, so the AppsFlyer list still holds only the
        // start-up Load_ event.
        ElraniaGameSdk.submitAFEvent("broken", "{tab:");
        // start_play and end_play still reach logCustomEvent (3 entries with the start-up one) but
        // add nothing to AppsFlyer.
        ElraniaGameSdk.submitFirebaseEvent("start_play");
        ElraniaGameSdk.submitFirebaseEvent("end_play", Collections.singletonMap("minutes", "12"));

        assertEquals(Arrays.asList("Load_游戏启动"), App.appsFlyerEvents());
        assertEquals(3, App.kept("logCustomEvent").size());
    }
}
