/*
 * Tests sign-in, logout, binding and pre-registration through ElraniaGameSdk and ElraNiaGame.
 * Results are read from the strings heard collects and from the state LoginManager and
 * UserBindManager hold. Outcomes are steered on QuickGameManager.getInstance(): nextLoginState
 * picks how the next sign-in ends, and preRegistered lists uids to report as pre-registered. Every
 * asynchronous call is followed by App.idle, because its result only arrives then.
 */
package com.sdk.elrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.elrania.adtigergame.api.ElraNiaGame;
import com.quickgame.android.sdk.QuickGameManager;

import org.junit.Test;

import java.util.Arrays;

import my.elrania.lib1.bridge.LoginManager;
import my.elrania.lib1.bridge.UserBindManager;

public class SignInTest extends SdkTest {
    @Test
    public void eachWayInSignsTheUserIn() {
        ElraniaGameSdk.login(heard);
        App.idle();
        String accountUid = heard.player.getUid();
        ElraniaGameSdk.freeLogin(heard);
        App.idle();
        assertTrue(heard.player.isGuest());
        ElraniaGameSdk.googleLogin(heard);
        App.idle();
        ElraNiaGame.getInstance().facebookLogin(activity, heard);
        App.idle();

        assertEquals(Arrays.asList("signed in account", "signed in guest", "signed in google", "signed in facebook"), heard);
        // Each sign-in replaces the last, so userId follows the final Facebook one and differs
        // from the first account uid.
        assertEquals(heard.player.getUid(), LoginManager.getInstance().userId);
        assertNotEquals(accountUid, LoginManager.getInstance().userId);
        assertFalse(heard.player.getToken().isEmpty());
    }

    @Test
    public void stateCodesTwoAndThreeAreCancelAndFailure() {
        // Neither outcome stores a uid, so userId stays the empty string, as checked below.
        QuickGameManager.getInstance().nextLoginState = 2;
        ElraniaGameSdk.login(heard);
        App.idle();
        QuickGameManager.getInstance().nextLoginState = 3;
        ElraniaGameSdk.googleLogin(heard);
        App.idle();

        assertEquals(Arrays.asList("cancel", "failure"), heard);
        assertEquals("", LoginManager.getInstance().userId);
    }

    @Test
    public void aSignInWithNoCallbackIsDropped() {
        // With no callback, no uid is stored either, so userId remains empty.
        ElraniaGameSdk.login(null);
        App.idle();

        assertEquals("", LoginManager.getInstance().userId);
    }

    @Test
    public void logoutReachesTheLogoutCallback() {
        ElraniaGameSdk.googleLogin(heard);
        App.idle();
        ElraNiaGame.getInstance().setmOnLogoutCallBack(heard);

        ElraniaGameSdk.logout();
        App.idle();
        // Refreshes bind state after logout, which then shows Google as no longer bound.
        ElraniaGameSdk.getBindUserInfo();

        assertEquals(Arrays.asList("signed in google", "success"), heard);
        assertFalse(UserBindManager.getInstance().googleBound);
    }

    @Test
    public void bindingTogglesEachPlatformAndTheStateShows() {
        ElraniaGameSdk.googleLogin(heard);
        App.idle();
        ElraniaGameSdk.getBindUserInfo();
        assertTrue(UserBindManager.getInstance().googleBound);
        assertFalse(UserBindManager.getInstance().facebookBound);

        // Each bind call toggles a platform. Facebook goes from unbound to bound, and Google,
        // bound by the Google sign-in, goes to unbound. The callback is set after each call but
        // before App.idle and still hears the result.
        ElraniaGameSdk.bindUser_facebook();
        ElraNiaGame.getInstance().setmOnBindUserCallBack(heard);
        App.idle();
        ElraniaGameSdk.bindUser_google();
        ElraNiaGame.getInstance().setmOnBindUserCallBack(heard);
        App.idle();
        // Reports Google first and Facebook second, so after the two toggles it reads "binds false
        // true".
        ElraNiaGame.getInstance().getBindUserInfo(heard);

        assertEquals(Arrays.asList("signed in google", "bind success Facebook bound", "bind success Google unbound",
                "binds false true"), heard);
    }

    @Test
    public void bindingWhileSignedOutFails() {
        ElraNiaGame.getInstance().bindUser("google", heard);
        App.idle();

        assertEquals(Arrays.asList("bind failure Not signed in"), heard);
    }

    @Test
    public void aPreRegisteredUserIsReported() {
        ElraniaGameSdk.login(heard);
        App.idle();
        // The signed-in uid is marked before the listener is set, and setGooglePreRegisterListener
        // reports it after App.idle.
        QuickGameManager.getInstance().preRegistered.add(LoginManager.getInstance().userId);

        ElraNiaGame.getInstance().setGooglePreRegisterListener(heard);
        App.idle();

        assertEquals(Arrays.asList("signed in account", "pre-registered"), heard);
    }
}
