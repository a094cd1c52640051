/*
 * Checks under Robolectric that the manifest's application and the game screen reach YDSDK and
 * YDUniAdSDK. It also checks that the ad-config request event is logged only when the ad SDK's
 * ready flag never succeeds. The event is read from the log lines that y1 writes under its tag,
 * taken through Screens.
 */
package com.dornelia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.decrypt_string;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.uniadsdk.report.td.TDEventContans;
import com.ydtx.rhsdk.YDSDK;
import com.ydtx.rhsdk.utils.SimplePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts from its manifest and the game screen initialises the SDKs. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * y1 logs each event as "event " followed by its name, so this prefix matches the event
     * whatever parameters follow.
     */
    private static final String TIMEOUT_EVENT = "event " + TDEventContans.TD_EVENT_REQUEST_AD_CONFIG;

    @Test
    public void appAndScreenReachTheSdks() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApp);
        assertSame(app, YDSDK.getInstance().getApplication());

        MainActivity activity = Screens.open().get();
        assertSame(activity, YDSDK.getInstance().getActivity());
        assertSame(activity, YDUniAdSDK.getInstance().getContext());
        // On a normal start the ready flag succeeds, so no timeout event is logged.
        assertEquals(0, Screens.logs("y1").stream().filter(m -> m.startsWith(TIMEOUT_EVENT)).count());
    }

    @Test
    public void adSdkNeverReadyInitialisesAfterTwelveSecondsAndRecordsIt() {
        String readyKey = decrypt_string.decrypt(new int[]{20199, 146, 137, 142, 134, 131, 184, 142, 148, 184, 136, 140});
        // Stores 0 under the hidden key before the screen is built, so the screen's poll finds the
        // flag never ready.
        SimplePreference.putInt(readyKey, 0, RuntimeEnvironment.getApplication());
        long start = System.currentTimeMillis();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // awaitInit sleeps in real 10 ms steps; the 20 s limit leaves room over the 12 s that this
        // path is expected to take.
        Screens.awaitInit(activity, 20000);

        // Wall-clock time, measured from before the screen was built, must have reached the 12 s
        // fallback.
        assertTrue(System.currentTimeMillis() - start >= 12000);
        assertSame(activity, YDUniAdSDK.getInstance().getContext());
        // Exactly one timeout event: the fallback records it once, not on every poll.
        assertEquals(1, Screens.logs("y1").stream().filter(m -> m.startsWith(TIMEOUT_EVENT)).count());
    }
}
