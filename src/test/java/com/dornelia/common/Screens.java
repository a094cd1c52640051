/*
 * Opens MainActivity for the Robolectric tests and reads their logs. open sets the screen up and
 * then awaitInit pumps the main looper until YDSDK holds that same activity; logs collects the
 * messages recorded under one tag.
 */
package com.dornelia.common;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.ydtx.rhsdk.YDSDK;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Opens the game screen as Android does, and reads what the stand-ins logged. */
public final class Screens {
    private Screens() {
    }

    /** Opens MainActivity and waits until its ready-flag poll has handed it to the SDKs. */
    public static ActivityController<MainActivity> open() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Five seconds is the limit for a normal start; AppStartTest passes a longer one for its
        // slow path.
        awaitInit(controller.get(), 5000);
        return controller;
    }

    public static void awaitInit(MainActivity activity, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        // A reference comparison: the loop ends only when the SDK holds this exact activity.
        while (YDSDK.getInstance().getActivity() != activity) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the ready-flag poll did not end");
            }
            try {
                // Sleeping lets real time pass for work timed by the wall clock; idle then runs
                // whatever the main looper has due.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of ending the wait early.
                throw new AssertionError(e);
            }
            shadowOf(getMainLooper()).idle();
        }
    }

    /** The messages logged under the tag, in order. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // ShadowLog keeps the items in the order they were logged, so callers can check order and
        // the last entry.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
