package com.uniadsdk.bx;

/**
 * Stand-in for the ad SDK's load result; the app reads nothing from it.
 */
public class LoadAdData {
}
