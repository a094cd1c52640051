package com.tendcloud.tenddata;

import android.util.Log;

import java.security.SecureRandom;
import java.util.Map;

/**
 * Stand-in for the analytics SDK: events are recorded as log lines, the black-list answer is a
 * field that only a test or the start sets, and the user id is 32 random hex characters made once.
 */
public class y1 {
    private static final String TAG = "y1";
    /** Whether the user is black-listed; false unless a test or the start sets it. */
    public static boolean blackListed = false;
    private static String userId;

    public static void a(String event, String key, String value) {
        Log.i(TAG, "event " + event + " {" + key + "=" + value + "}");
    }

    public static void a(String event, Map<String, Object> params) {
        Log.i(TAG, "event " + event + " " + params);
    }

    public static boolean v() {
        return blackListed;
    }

    public static synchronized String u() {
        if (userId == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            StringBuilder id = new StringBuilder();
            for (byte b : bytes) {
                id.append(String.format("%02x", b));
            }
            userId = id.toString();
        }
        return userId;
    }
}
