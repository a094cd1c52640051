/*
 * Shows the shield's floating ArcTextImageView through Docking.toShield and drives it with touches
 * sent to its container. The tests check that one icon is added with part of the user id on its
 * arc and that a tap toasts the id. They also check that a drag past 15 px moves the icon, that a
 * release snaps it to the nearer side, and that destroy removes the container. The @Before clears
 * Docking's static pandaFloatHelper and shieldState, so each test shows a fresh shield.
 */
package com.google.android.gms;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.dornelia.common.ArcTextImageView;
import com.dornelia.common.MainActivity;
import com.dornelia.common.Screens;
import com.tendcloud.tenddata.y1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/** The shield's floating icon, and what a tap and a drag do to it. */
@RunWith(RobolectricTestRunner.class)
public class FloatingIconTest {
    private ViewGroup content;
    private ViewGroup container;
    private ArcTextImageView icon;

    @Before
    public void shieldNotShownYet() {
        Docking.pandaFloatHelper = null;
        Docking.shieldState = -1000;
    }

    @After
    public void notBlackListed() {
        y1.blackListed = false;
    }

    @Test
    public void shieldAddsOneIconWithTheUserIdOnItsArc() {
        int children = shield();
        assertEquals(children + 1, content.getChildCount());
        // The id has 32 characters, so indices 20 to 28 run from the 12th-last character up to the
        // last 4, as getLast12To4Chars cuts them.
        assertTrue(icon.getArcText().startsWith(y1.u().substring(20, 28)));
        // Showing the shield alone sends nothing to the game for a user who is not black-listed.
        assertTrue(Screens.logs("UnityPlayer").isEmpty());

        // A second toShield must not add another icon.
        Docking.toShield();
        shadowOf(getMainLooper()).idle();
        assertEquals(children + 1, content.getChildCount());
    }

    @Test
    public void shieldTellsUnityForABlackListedUser() {
        y1.blackListed = true;
        shield();
        assertEquals(Collections.singletonList("UnitySendMessage JavaUnity.onShield()"), Screens.logs("UnityPlayer"));
    }

    @Test
    public void tapShowsTheIdDragMovesAndReleaseSnapsToTheNearerSide() {
        shield();
        // The icon rests with its x at the content width minus 30 on the right side, and at -30 on
        // the left.
        assertEquals(content.getWidth() - 30f, icon.getX(), 0.5f);

        float[] at = touch(MotionEvent.ACTION_DOWN, null, 0, 0);
        touch(MotionEvent.ACTION_UP, at, 0, 0);
        // The id's last 12 characters between the click listener's hidden texts.
        assertEquals(decrypt_string.decrypt(new int[]{18937, 1867, 15304, 16253, 37317, 38520}) + y1.u().substring(20)
                + decrypt_string.decrypt(new int[]{685, 28932, 22811, 167, 141, 141, 31728, 25093, 19462, 20858, 25093, 29737, 27797, 24738, 26459, 21476, 64940, 20493, 28180, 64940}),
                ShadowToast.getTextOfLatestToast());

        // Clears the toast so the check below can show that a drag toasts nothing.
        ShadowToast.reset();
        at = touch(MotionEvent.ACTION_DOWN, null, 0, 0);
        float before = icon.getX();
        touch(MotionEvent.ACTION_MOVE, at, -100, 0);
        // While dragging, the icon follows the finger one to one.
        assertEquals(before - 100, icon.getX(), 0.5f);
        touch(MotionEvent.ACTION_UP, at, -100, 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        // Released after 100 px, the icon is still nearer the right side, so within 300 ms it
        // returns there.
        assertEquals(content.getWidth() - 30f, icon.getX(), 0.5f);
        assertNull(ShadowToast.getLatestToast());

        at = touch(MotionEvent.ACTION_DOWN, null, 0, 0);
        touch(MotionEvent.ACTION_MOVE, at, -250, 0);
        touch(MotionEvent.ACTION_UP, at, -250, 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        // A 250 px drag brings it nearer the left side, where it snaps to -30.
        assertEquals(-30f, icon.getX(), 0.5f);

        Docking.pandaFloatHelper.destroy();
        // destroy removes the whole container from the content view.
        assertEquals(-1, content.indexOfChild(container));
    }

    @Test
    public void dragStartsPast15PixelsAndATapEndsWithin15() {
        shield();
        float[] at = touch(MotionEvent.ACTION_DOWN, null, 0, 0);
        float x = icon.getX();
        touch(MotionEvent.ACTION_MOVE, at, 0, 15);
        // A 15 px move is not yet a drag, so the icon stays put.
        assertEquals(x, icon.getX(), 0f);
        touch(MotionEvent.ACTION_UP, at, 14, 0);
        // A release 14 px away still counts as a tap and toasts once.
        assertEquals(1, ShadowToast.shownToastCount());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        at = touch(MotionEvent.ACTION_DOWN, null, 0, 0);
        float y = icon.getY();
        touch(MotionEvent.ACTION_MOVE, at, 0, 16);
        // At 16 px the drag starts, and the icon moves the full 16 px.
        assertEquals(y + 16, icon.getY(), 0.5f);
        touch(MotionEvent.ACTION_UP, at, 0, 15);
        // Once a drag has started, releasing back within 15 px gives no toast, so the count stays
        // at 1.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** Shows the shield on a new game screen; returns how many views its content had before. */
    private int shield() {
        MainActivity activity = Screens.open().get();
        content = activity.findViewById(android.R.id.content);
        int children = content.getChildCount();
        Docking.toShield();
        // Advances the looper 100 ms so the shield's posted work can add its view.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // The shield's container is taken to be the last child added, with the icon as its first
        // child.
        container = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        icon = (ArcTextImageView) container.getChildAt(0);
        return children;
    }

    /** Sends a touch to the icon's container; a press lands on the icon and returns where. */
    private float[] touch(int action, float[] down, float dx, float dy) {
        if (down == null) {
            int[] location = new int[2];
            icon.getLocationOnScreen(location);
            // One pixel inside the icon's top-left corner, so the press lands on the icon.
            down = new float[]{location[0] + 1, location[1] + 1};
        }
        // Later moves and releases reuse the press point, so dx and dy are distances from the
        // press.
        container.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, down[0] + dx, down[1] + dy, 0));
        return down;
    }
}
