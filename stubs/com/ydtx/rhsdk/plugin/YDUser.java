package com.ydtx.rhsdk.plugin;

import android.util.Log;

import com.ydtx.rhsdk.YDSDK;

/**
 * Stand-in for the channel SDK's user plug-in: it supports every feature, and exit finishes the
 * activity that YDSDK.init was given.
 */
public class YDUser {
    private static final String TAG = "YDUser";
    private static final YDUser INSTANCE = new YDUser();

    public static YDUser getInstance() {
        return INSTANCE;
    }

    public boolean isSupport(String feature) {
        return true;
    }

    public void exit() {
        Log.i(TAG, "exit");
        if (YDSDK.getInstance().getActivity() != null) {
            YDSDK.getInstance().getActivity().finish();
        }
    }
}
