package com.uniadsdk.bx;

/**
 * Stand-in for the ad SDK's native ad; the app reads nothing from it.
 */
public class NativeAdData {
}
