package com.ydtx.rhsdk;

import com.ydtx.rhsdk.verify.URealNameInfo;
import com.ydtx.rhsdk.verify.UToken;

/**
 * Stand-in for the channel SDK's listener: the callbacks that the app receives.
 */
public interface IYDActivitySDKListener {
    void onLoginResult(String result);

    void onSwitchAccount();

    void onSwitchAccount(String result);

    void onAuthResult(UToken token);

    void onRealNameResult(URealNameInfo info);

    void onResult(int code, String msg);

    void onLogout();

    void onSureQuitResult();

    void onCancelQuitResult();
}
