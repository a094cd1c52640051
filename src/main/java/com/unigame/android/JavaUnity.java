/*
 * Reports a reward ad's outcome to the game through UnitySendMessage with an empty argument;
 * GAME_OBJECT is package-private so that Helper targets the same object.
 */
package com.unigame.android;

import com.unity3d.player.UnityPlayer;

/**
 * Tells the game the outcome of a reward ad. Each call is sent to the bridge's game object, to
 * the method of the same name.
 */
public class JavaUnity {
    static final String GAME_OBJECT = "JavaUnity";

    public static void RewardCallBackSeccess() {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "RewardCallBackSeccess", "");
    }

    public static void RewardCallBackFail() {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "RewardCallBackFail", "");
    }
}
