/*
 * Opens the game screen as the tests do and prints it. It then calls Docking.GameOver and
 * Docking.toShield and runs the main looper once, so their posted work executes; it asserts
 * nothing.
 */
package com.dornelia.common;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.Docking;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, as the README says: Robolectric creates BaseApp from the manifest
 * and opens MainActivity; then it plays the game's part for a moment. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity activity = Screens.open().get();
        System.out.println("Start: " + activity + " created and resumed");
        Docking.GameOver();
        Docking.toShield();
        shadowOf(getMainLooper()).idle();
    }
}
