package com.ydtx.rhsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Stand-in for the channel SDK's preference helper, backed by the context's SharedPreferences.
 */
public class SimplePreference {
    private static final String TAG = "SimplePreference";

    public static void putInt(String key, int value, Context context) {
        Log.i(TAG, "putInt " + key + " " + value);
        preferences(context).edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue, Context context) {
        Log.i(TAG, "getInt " + key);
        return preferences(context).getInt(key, defValue);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }
}
