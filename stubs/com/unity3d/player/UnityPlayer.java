package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player: it only logs the messages that the game would receive.
 */
public class UnityPlayer {
    private static final String TAG = "UnityPlayer";

    /**
     * Only logs here, unlike Unity, which calls the named method on that GameObject in the running
     * scene.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }
}
