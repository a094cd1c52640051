package com.uniadsdk.bx;

/**
 * Stand-in for the ad SDK's listener: the callbacks that the app receives.
 */
public interface IAdListener {
    void onLoaded();

    void onLoaded(LoadAdData loadAdData);

    void onFailed(int err, String msg);

    void onShow();

    void onReward(String scene, int cur);

    void onClosed();

    void onClicked();

    void onSkip();

    void onNativeReward(String scene, int cur);

    void onNativeAdLoaded(NativeAdData data);

    void onAdStyleReward();
}
