/*
 * Sends "onShield" with an empty argument to the game object named by JavaUnity.GAME_OBJECT; init
 * keeps no state, so onShield may be called without it.
 */
package com.unigame.android;

import android.app.Application;

import com.unity3d.player.UnityPlayer;

/**
 * Application-wide helper. onShield tells the game, through the same bridge as JavaUnity, to
 * shield a black-listed user.
 */
public class Helper {

    public static void init(Application app) {
        // onShield needs nothing from the application, so nothing is kept.
    }

    public static void onShield() {
        UnityPlayer.UnitySendMessage(JavaUnity.GAME_OBJECT, "onShield", "");
    }
}
