package com.uniadsdk.utils;

/**
 * Stand-in for the ad SDK's constants, in the stand-in's own naming.
 */
public class Consts {
    /** Preference key of the SDK's ready flag (1 = ready). */
    public static final String KEY_IS_OK = "uniadsdk_is_ok";
}
