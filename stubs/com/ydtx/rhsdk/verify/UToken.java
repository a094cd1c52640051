package com.ydtx.rhsdk.verify;

/**
 * Stand-in for the channel SDK's sign-in token; the app reads nothing from it.
 */
public class UToken {
}
