package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's player screen: a plain Activity that runs no game.
 */
public class UnityPlayerActivity extends Activity {
}
