package com.ydtx.rhsdk.verify;

/**
 * Stand-in for the channel SDK's real-name result; the app reads nothing from it.
 */
public class URealNameInfo {
}
