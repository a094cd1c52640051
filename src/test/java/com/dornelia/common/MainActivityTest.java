/*
 * Drives MainActivity through Robolectric and checks what it forwards to the SDKs: lifecycle
 * calls, results, intents, touches, the ready-flag writes and the login event. Each is read from
 * the log lines under the YDSDK, YDUniAdSDK, SimplePreference and y1 tags. It also checks that
 * back exits on the main thread and that a stored preference sets the static bgMusicOn.
 */
package com.dornelia.common;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.common.decrypt_string;
import com.uniadsdk.utils.Consts;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** What the game screen hands to the SDKs, and its music preference. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @After
    public void musicOff() {
        // bgMusicOn is static and outlives each test, so it is cleared here to keep one test's
        // music state out of the next.
        MainActivity.bgMusicOn = false;
    }

    @Test
    public void lifecycleResultPermissionAndIntentReachBothSdks() {
        ActivityController<MainActivity> controller = Screens.open();
        // The action "game" appears in the intent's text, which the onNewIntent check looks for.
        controller.newIntent(new Intent("game"));
        controller.get().onActivityResult(7, Activity.RESULT_OK, null);
        controller.get().onRequestPermissionsResult(8, new String[]{"camera"}, new int[]{0});
        // Runs the rest of the lifecycle, so every callback in the list below has been forwarded.
        controller.pause().stop().restart().destroy();

        List<String> channel = Screens.logs("YDSDK");
        // RESULT_OK is -1 and the data is null; the permission arrays are expected to be printed
        // in brackets.
        for (String call : new String[]{"onCreate", "onStart", "onResume", "onPause", "onStop",
                "onRestart", "onDestroy", "onActivityResult 7 -1 null",
                "onRequestPermissionResult 8 [camera] [0]"}) {
            // Passing the call as the message names the missing callback when this fails.
            assertTrue(call, channel.contains(call));
        }
        assertTrue(channel.stream().anyMatch(m -> m.startsWith("onNewIntent") && m.contains("game")));
        // The ad SDK spells its destroy callback onDestory, and the assertion uses that spelling.
        assertTrue(Screens.logs("YDUniAdSDK").containsAll(Arrays.asList(
                "onCreate", "onStart", "onResume", "onPause", "onStop", "onDestory")));
    }

    @Test
    public void recreatedScreenResetsTheReadyFlagAndReinitialisesTheAdSdk() {
        // A non-null Bundle makes the screen look restored from saved state.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup(new Bundle()).get();

        List<String> puts = Screens.logs("SimplePreference").stream()
                .filter(m -> m.startsWith("putInt")).collect(Collectors.toList());
        // Order matters: the screen first resets the flag to -1, then YDUniAdSDK.reInit writes 1.
        assertEquals(Arrays.asList("putInt " + Consts.KEY_IS_OK + " -1", "putInt " + Consts.KEY_IS_OK + " 1"), puts);
        assertTrue(Screens.logs("YDUniAdSDK").contains("reInit " + activity));
    }

    @Test
    public void touchesReachTheAdSdkWithTheirCoordinates() {
        MainActivity activity = Screens.open().get();
        // obtain takes down time, event time, action, x, y and meta state; ACTION_DOWN is 0 and
        // ACTION_MOVE is 2.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 30, 40, 0));

        List<String> touches = Screens.logs("YDUniAdSDK").stream()
                .filter(m -> m.startsWith("onScreenTouch")).collect(Collectors.toList());
        // A press gives the XY call before the plain one; a move gives them the other way round.
        assertEquals(Arrays.asList("onScreenTouchEventXY 0 10.0,20.0", "onScreenTouchEvent",
                "onScreenTouchEvent", "onScreenTouchEventXY 2 30.0,40.0"), touches);
    }

    @Test
    public void backExitsThroughTheChannelSdkOnTheMainThread() {
        MainActivity activity = Screens.open().get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The exit is posted, so the activity is not finishing until the main looper runs.
        assertFalse(activity.isFinishing());

        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The back release is consumed: dispatchKeyEvent returns true.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void loginResultReachesAnalytics() {
        Screens.open();

        // The key and token are hidden; the login event must carry the key with the value 1 and
        // the token text.
        String platType = decrypt_string.decrypt(new int[]{65004, 158, 137, 159, 153, 128, 152, 175, 131, 136, 137});
        String token = decrypt_string.decrypt(new int[]{38815, 57828, 51402, 62863, 50432});
        List<String> logins = Screens.logs("y1").stream()
                .filter(m -> m.startsWith("event login")).collect(Collectors.toList());
        assertEquals(1, logins.size());
        assertTrue(logins.get(0).contains(platType + "=1"));
        assertTrue(logins.get(0).contains(token));
    }

    @Test
    public void musicPreferenceTurnsMusicOnForResume() {
        MainActivity.bgMusicOn = false;
        MainActivity activity = Screens.open().get();
        // Without the stored preference, opening the screen leaves music off.
        assertFalse(MainActivity.bgMusicOn);

        // Writes the hidden boolean to a preferences file named by the package plus a hidden
        // suffix; the next screen opened reads it.
        activity.getSharedPreferences(activity.getPackageName() + decrypt_string.decrypt(new int[]{13811, 221, 133, 193, 221, 131, 159, 146, 138, 150, 129, 131, 129, 150, 149, 128}), 0)
                .edit().putBoolean(decrypt_string.decrypt(new int[]{11194, 216, 221, 215, 207, 201, 211, 217}), true).commit();
        ActivityController<MainActivity> withMusic = Screens.open();
        assertTrue(MainActivity.bgMusicOn);
        withMusic.pause();
    }
}
