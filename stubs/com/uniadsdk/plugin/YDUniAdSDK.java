package com.uniadsdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;

import com.uniadsdk.bx.IAdListener;
import com.uniadsdk.utils.Consts;
import com.ydtx.rhsdk.utils.SimplePreference;

/**
 * Stand-in for the ad SDK. Each call that the app forwards leaves a log line. An ad plays at once,
 * rewarded and closed, when the SDK has a context; without one it fails.
 */
public class YDUniAdSDK {
    private static final String TAG = "YDUniAdSDK";
    private static final YDUniAdSDK INSTANCE = new YDUniAdSDK();
    /** Set only by tests: the user then closes each ad before its reward. */
    public static boolean closedBeforeReward;

    private Context context;

    public static YDUniAdSDK getInstance() {
        return INSTANCE;
    }

    public void onCreate() {
        Log.i(TAG, "onCreate");
    }

    public void reInit(Activity activity) {
        Log.i(TAG, "reInit " + activity);
        SimplePreference.putInt(Consts.KEY_IS_OK, 1, activity);
    }

    public void setContext(Context context) {
        Log.i(TAG, "setContext " + context);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void showFloatingView(Activity activity) {
        Log.i(TAG, "showFloatingView " + activity);
    }

    public void onStart() {
        Log.i(TAG, "onStart");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onStop() {
        Log.i(TAG, "onStop");
    }

    public void onDestory() {
        Log.i(TAG, "onDestory");
    }

    public void onScreenTouchEvent() {
        Log.i(TAG, "onScreenTouchEvent");
    }

    public void onScreenTouchEventXY(MotionEvent event) {
        Log.i(TAG, "onScreenTouchEventXY " + event.getAction() + " " + event.getX() + "," + event.getY());
    }

    public void showAdByScene(Context context, String scene, IAdListener listener) {
        Log.i(TAG, "showAdByScene " + scene);
        play(context, scene, listener);
    }

    public void delayShowAdByScene(Context context, String scene, long delay, IAdListener listener) {
        Log.i(TAG, "delayShowAdByScene " + scene + " " + delay);
        new Handler(Looper.getMainLooper()).postDelayed(() -> play(context, scene, listener), delay);
    }

    private void play(Context context, String scene, IAdListener listener) {
        if (context == null) {
            Log.i(TAG, "failed " + scene);
            listener.onFailed(-1, "no context");
            return;
        }
        Log.i(TAG, "play " + scene);
        listener.onShow();
        if (!closedBeforeReward) {
            listener.onReward(scene, 1);
        }
        listener.onClosed();
    }
}
