/*
 * Tests the smaller services of ElraniaGameSdk and ElraNiaGame: country and device-id lookup, the
 * log switch, in-app review and lifecycle forwarding. It also covers the CommonUtility,
 * AssetLoader and AgeCalculator helpers. Device state is set through Robolectric shadows and
 * Settings.Secure. The review flow is steered through the static ReviewManager.requestErrorCode.
 */
package com.sdk.elrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.Common.Utility.CommonUtility;
import com.elrania.adtigergame.api.ElraNiaGame;
import com.google.android.play.core.review.ReviewManager;
import com.mitanor.authentication.util.AgeCalculator;
import com.mitanor.authentication.util.AssetLoader;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import my.elrania.lib1.bridge.DeviceInfoManager;

public class UtilityTest extends SdkTest {
    @Test
    public void theCountryIsTheSimsElseTheLocales() {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimCountryIso("my");
        // The SIM country is upper-cased, so "my" gives "MY".
        assertEquals("MY", ElraniaGameSdk.getCountryInfo());
        shadowOf(tm).setSimCountryIso("");
        // An empty SIM country falls back to the locale's country, which is US under Robolectric's
        // default en-US locale.
        assertEquals("US", ElraniaGameSdk.getCountryInfo());
    }

    @Test
    public void theDeviceIdStaysTheSameAcrossCallsAndLaunches() throws Exception {
        // A fixed ANDROID_ID, so repeated calls can be compared.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5d3f0c2a9b8e7d61");
        String first = ElraniaGameSdk.getDeviceId();
        assertEquals(first, ElraniaGameSdk.getDeviceId());
        // The id must be a UUID in canonical form, surviving a parse and print unchanged, and it
        // must begin with 1.
        assertEquals(first, UUID.fromString(first).toString());
        assertTrue(first, first.startsWith("1"));

        // Clearing the private static uuid cache imitates a fresh launch; the same id must come
        // back, so it is recovered rather than generated anew.
        Field uuid = CommonUtility.class.getDeclaredField("uuid");
        uuid.setAccessible(true);
        uuid.set(null, null);
        assertEquals(first, ElraniaGameSdk.getDeviceId());
    }

    @Test
    public void theLogSwitchReachesDeviceInfo() {
        ElraniaGameSdk.isLog(true);
        assertTrue(DeviceInfoManager.getInstance().isLog);
    }

    @Test
    public void aReviewIsRequestedThenCompleted() {
        ElraniaGameSdk.showReview(heard);
        App.idle();
        assertEquals(Arrays.asList("review requested true", "review complete true"), heard);
    }

    @Test
    public void aFailedReviewRequestReportsFalse() {
        // A request error of -1 ends the flow at the request step with false, and no completion is
        // reported.
        ReviewManager.requestErrorCode = -1;
        ElraniaGameSdk.showReview(heard);
        App.idle();
        assertEquals(Arrays.asList("review requested false"), heard);
    }

    @Test
    public void lifecycleCallsReachTheGameSdk() {
        ElraNiaGame game = ElraNiaGame.getInstance();
        game.onStart(activity);
        game.onResume(activity);
        game.onPause(activity);
        game.onStop(activity);
        game.onDestroy(activity);
        game.onActivityResult(9, -1, null);
        game.onRequestPermissionsResult(4, new String[]{"android.permission.CAMERA"}, new int[]{0});

        List<String> calls = new ArrayList<>();
        for (String name : new String[]{"onStart", "onResume", "onPause", "onStop", "onDestroy", "onActivityResult",
                "onRequestPermissionsResult"}) {
            calls.add(name + " " + App.kept(name).size());
        }
        assertEquals(Arrays.asList("onStart 1", "onResume 1", "onPause 1", "onStop 1", "onDestroy 1",
                "onActivityResult 1", "onRequestPermissionsResult 1"), calls);
        // Arguments are forwarded as given: index 1 of the kept onActivityResult entry holds
        // request code 9.
        assertEquals(9, App.kept("onActivityResult").get(0)[1]);
    }

    @Test
    public void unityUtilitiesFindTheActivityAndMissingAssetsGiveNull() {
        // Checked by identity: CommonUtility.getActivity must return the very activity App
        // started.
        assertSame(activity, CommonUtility.getActivity());
        AssetLoader loader = AssetLoader.getInstance(activity);
        // Missing assets give null rather than throwing, for bitmaps, drawables and views alike.
        assertNull(loader.loadBitmap("missing.png"));
        assertNull(loader.loadDrawable("missing.xml"));
        assertNull(loader.loadView("missing.xml"));
    }

    @Test
    public void theAgeCountsOnlyBirthdaysAlreadyReached() {
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -20);
        // A birth exactly 20 years ago counts 20. One day later the birthday is not yet reached,
        // giving 19. Moving it 25 years on puts the birth in the future, which gives 0 rather than
        // a negative age.
        assertEquals(20, AgeCalculator.calculateAge(birth.getTimeInMillis()));
        birth.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(19, AgeCalculator.calculateAge(birth.getTimeInMillis()));
        birth.add(Calendar.YEAR, 25);
        assertEquals(0, AgeCalculator.calculateAge(birth.getTimeInMillis()));
    }
}
