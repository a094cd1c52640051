/*
 * Tests AdManager and Docking against YDUniAdSDK, reading what was played from its log lines and
 * what reached the game from UnityPlayer's. A rewarded ad reaches the game as
 * RewardCallBackSeccess. A failure arrives 800 ms later as RewardCallBackFail, with a toast, or
 * with a SafeCount3Dialog for a black-listed user. A delayed ad plays only once its delay has
 * passed. The static switches on y1 and YDUniAdSDK are reset after each test.
 */
package com.google.android.gms;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.common.decrypt_string;
import com.dornelia.common.MainActivity;
import com.dornelia.common.Screens;
import com.tendcloud.tenddata.y1;
import com.uniadsdk.plugin.YDUniAdSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** Ads by scene, and what reaches Unity. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /** The scene whose failure AdManager reports, hidden as onFailed hides it. */
    private static final String FAILING_SCENE = decrypt_string.decrypt(new int[]{43017, 74, 69, 72, 64, 68, 86, 91, 76, 94, 72, 91, 77});
    /** The scene whose close without a reward AdManager reports, hidden as onClosed hides it. */
    private static final String CLOSING_SCENE = decrypt_string.decrypt(new int[]{15125, 86, 89, 84, 92, 88, 74, 71, 80, 66, 84, 71, 81});
    /**
     * UnityPlayer logs each message as object.method(argument); the argument here is empty.
     */
    private static final String FAIL = "UnitySendMessage JavaUnity.RewardCallBackFail()";

    @After
    public void notBlackListed() {
        y1.blackListed = false;
        YDUniAdSDK.closedBeforeReward = false;
    }

    @Test
    public void rewardFromAnEntryPointReachesUnityAsSuccess() {
        Screens.open();
        Docking.ShowRewardVideo();
        // Runs the posted callbacks so the result reaches UnityPlayer.
        shadowOf(getMainLooper()).idle();

        // A single line: exactly one success and no failure.
        assertEquals(Collections.singletonList("UnitySendMessage JavaUnity.RewardCallBackSeccess()"), Screens.logs("UnityPlayer"));
    }

    @Test
    public void rewardInAnotherSceneDoesNotTurnALaterUnrewardedCloseIntoSuccess() {
        Screens.open();
        // GameOver plays an ad that is rewarded, so a reward has already been seen in another
        // scene.
        Docking.GameOver();
        shadowOf(getMainLooper()).idle();
        // From now on the ad SDK closes each ad before any reward.
        YDUniAdSDK.closedBeforeReward = true;
        AdManager.getInstance().showAdByScene(CLOSING_SCENE);
        shadowOf(getMainLooper()).idle();

        List<String> unity = Screens.logs("UnityPlayer");
        // Only the last line counts: the close without a reward must end as failure, whatever came
        // earlier.
        assertEquals(FAIL, unity.get(unity.size() - 1));
    }

    @Test
    public void failedRewardReachesUnityAsFailure800msLaterWithAToast() {
        failWithoutAdContext();

        // At 799 ms nothing has reached the game; the 800th millisecond delivers the failure.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(799));
        assertTrue(Screens.logs("UnityPlayer").isEmpty());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Collections.singletonList(FAIL), Screens.logs("UnityPlayer"));
        // The toast text is hidden and compared as decoded by decrypt_string.
        assertEquals(decrypt_string.decrypt(new int[]{49757, 39691, 37100, 16874, 37259, 40287, 40037, 15697, 18858, 47184, 38483, 37840, 18824}),
                ShadowToast.getTextOfLatestToast());
        // A user who is not black-listed gets the toast and no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedRewardShowsABlackListedUserADialogThatClosesItself() {
        y1.blackListed = true;
        failWithoutAdContext();

        // The same 800 ms delay applies on the black-listed path.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(Collections.singletonList(FAIL), Screens.logs("UnityPlayer"));
        // The dialog replaces the toast, so no toast appears.
        assertNull(ShadowToast.getLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SafeCount3Dialog);
        assertTrue(dialog.isShowing());
        // Three seconds of looper time run the 3, 2, 1 count, and the step at 3 s dismisses the
        // dialog.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void delayedAdIsShownOnlyAfterItsDelay() {
        Screens.open();
        String scene = decrypt_string.decrypt(new int[]{24705, 198, 224, 236, 228, 206, 247, 228, 243});
        // Asks for a 2000 ms delay; the ad must not play at 1999 ms and must play at 2000 ms.
        Docking.delayShowAdByScene(scene, 2000);

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertFalse(Screens.logs("YDUniAdSDK").contains("play " + scene));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(Screens.logs("YDUniAdSDK").contains("play " + scene));
    }

    /** The ad SDK fails while it has no context; it gets the screen back before the report. */
    private static void failWithoutAdContext() {
        MainActivity activity = Screens.open().get();
        // With no context the ad SDK fails the play at once and logs the failure.
        YDUniAdSDK.getInstance().setContext(null);
        AdManager.getInstance().showAdByScene(FAILING_SCENE);
        // idle runs only what is due now, so the 800 ms failure report stays queued for the caller
        // to advance past.
        shadowOf(getMainLooper()).idle();
        List<String> ads = Screens.logs("YDUniAdSDK");
        // Confirms the scene really failed, not that some other call was the last one logged.
        assertEquals("failed " + FAILING_SCENE, ads.get(ads.size() - 1));
        YDUniAdSDK.getInstance().setContext(activity);
    }
}
