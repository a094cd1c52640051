/*
 * Checks that Docking.showToast posts its toast to the main looper once Screens.open has
 * registered an activity. It also checks getLast12Chars and getLast12To4Chars on null and on
 * lengths around 12.
 */
package com.google.android.gms;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.common.decrypt_string;
import com.dornelia.common.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Toasts, and the cut-downs of the user id that the floating icon shows. */
@RunWith(RobolectricTestRunner.class)
public class DockingTest {

    @Test
    public void toastShowsOnceAnActivityIsRegistered() {
        Screens.open();
        Docking.showToast("saved");
        // The toast is posted, so the looper must run before it appears.
        shadowOf(getMainLooper()).idle();

        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void last12CharsAtItsLengthBounds() {
        // Null gives a hidden constant, compared as decrypt_string returns it.
        assertEquals(decrypt_string.decrypt(new int[]{5862}), Docking.getLast12Chars(null));
        assertEquals("abcdefghijkl", Docking.getLast12Chars("abcdefghijkl"));
        // Twelve characters come back whole; with thirteen, the first is dropped.
        assertEquals("bcdefghijklm", Docking.getLast12Chars("abcdefghijklm"));
    }

    @Test
    public void last12To4CharsAtItsLengthBounds() {
        assertEquals(decrypt_string.decrypt(new int[]{28533}), Docking.getLast12To4Chars(null));
        // For thirteen characters the last 12 minus their last 4 leave bcdefghi; at twelve this
        // gives abcdefgh. Eleven characters give their last 8, and seven come back whole.
        assertEquals("abcdefg", Docking.getLast12To4Chars("abcdefg"));
        assertEquals("defghijk", Docking.getLast12To4Chars("abcdefghijk"));
        assertEquals("abcdefgh", Docking.getLast12To4Chars("abcdefghijkl"));
        assertEquals("bcdefghi", Docking.getLast12To4Chars("abcdefghijklm"));
    }
}
