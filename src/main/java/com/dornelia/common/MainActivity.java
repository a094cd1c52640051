/*
 * Unity game activity that forwards its lifecycle, permission, intent and activity-result
 * callbacks to the YDSDK and YDUniAdSDK singletons and reports touches to the ad SDK. onCreate
 * reads the saved background-music flag, registers the SDK listener, starts both SDKs and, on
 * recreation, resets a stored status before reinitialising ads. A background thread then polls a
 * stored preference for up to 12 seconds before initialising YDSDK and showing the floating ad
 * view on the UI thread. Background music uses one static MediaPlayer shared by all instances,
 * created by startMusic and released in onPause, onStop and stopMusic.
 */
package com.dornelia.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.common.decrypt_string;
import com.google.android.gms.AdManager;
import com.google.android.gms.Docking;
import com.tendcloud.tenddata.y1;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.uniadsdk.report.td.TDEventContans;
import com.uniadsdk.utils.Consts;
import com.unity3d.player.UnityPlayerActivity;
import com.ydtx.rhsdk.IYDActivitySDKListener;
import com.ydtx.rhsdk.YDSDK;
import com.ydtx.rhsdk.plugin.YDUser;
import com.ydtx.rhsdk.utils.SimplePreference;
import com.ydtx.rhsdk.verify.URealNameInfo;
import com.ydtx.rhsdk.verify.UToken;

import java.io.IOException;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Static so that the static startMusic and stopMusic act on the same player; null means no
     * player exists, and each release path sets it back to null.
     */
    private static MediaPlayer player;
    private static AssetManager assetManager;
    /**
     * Set only by checkBgMusic in this class; onResume uses it to decide whether to start music.
     */
    static boolean bgMusicOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is added, so this runs before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Docking.fromActivityOnCreate(this);
        // Runs before the first onResume, so bgMusicOn is already known when music would start.
        checkBgMusic(this);

        // The listener is registered before YDSDK.onCreate so callbacks raised during start-up
        // have a receiver.
        setYDRHSDKListener();//SDK回调监听
        YDSDK.getInstance().onCreate();//SDK初始化回调
        YDUniAdSDK.getInstance().onCreate();//广告初始化
        // 检查是不是首次启动：savedInstanceState != null 说明 Activity 不是首次启动
        // 非首次启动时重置状态并重新初始化广告
        final String TAG = decrypt_string.decrypt(new int[]{47216, 37, 62, 57, 49, 52, 35, 52, 59});

        if (savedInstanceState != null) {

            Log.e(TAG, decrypt_string.decrypt(new int[]{46266, 60393, 59127, 53909, 19360, 51265, 51813, 57524, 59210, 57956, 53644, 57524, 9591, 57493, 15201, 58847, 248, 251, 217, 206, 211, 204, 211, 206, 195}));
            // On recreation, -1 is stored under the SDK's KEY_IS_OK preference before the ad SDK
            // is reinitialised with this new activity.
            SimplePreference.putInt(Consts.KEY_IS_OK, -1, YDSDK.getInstance().getApplication());
            YDUniAdSDK.getInstance().reInit(this);
        } else {
            Log.e(TAG, decrypt_string.decrypt(new int[]{21170, 3553, 255, 13469, 44456, 14801, 3210, 16371, 10425, 56681, 983, 240, 243, 209, 198, 219, 196, 219, 198, 203}));
        }


        // The polling sleeps, so it runs off the UI thread and hands its result back through
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isOk = false;
                int timeout = 10000 + 2000;
                int maxTimeoutTime = 0;
                while (true) {
                    Application app = YDSDK.getInstance().getApplication();
                    // A missing key reads as the default 1, which counts as ready on the first
                    // check.
                    int i = SimplePreference.getInt(decrypt_string.decrypt(new int[]{20199, 146, 137, 142, 134, 131, 184, 142, 148, 184, 136, 140}), 1, app);
                    if (i == 1) {
                        isOk = true;
                        break;
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                    maxTimeoutTime += 500;
                    // With 500ms per step this allows 24 checks and 24 sleeps before giving up; an
                    // interrupt also ends the loop with isOk false.
                    if (maxTimeoutTime >= timeout) {
                        // 超过12秒 不等
                        break;
                    }
                }
                boolean finalIsOk = isOk;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both branches initialise YDSDK, set the ad context and show the floating
                        // view; only the timeout or interrupt branch also records an event through
                        // y1.a.
                        if (finalIsOk) {
                            //显示广告图标
                            YDSDK.getInstance().init(MainActivity.this);
                            YDUniAdSDK.getInstance().setContext(MainActivity.this);
                            YDUniAdSDK.getInstance().showFloatingView(MainActivity.this);
                        } else {
                            YDSDK.getInstance().init(MainActivity.this);
                            YDUniAdSDK.getInstance().setContext(MainActivity.this);
                            YDUniAdSDK.getInstance().showFloatingView(MainActivity.this);
                            y1.a(TDEventContans.TD_EVENT_REQUEST_AD_CONFIG, decrypt_string.decrypt(new int[]{52904, 219, 204, 195, 39030, 17067, 17197, 43870}), decrypt_string.decrypt(new int[]{34221}));
                        }
                    }
                });

            }
        }).start();


    }

    private void setYDRHSDKListener() {
        YDSDK.getInstance().setSDKListener(new IYDActivitySDKListener() {
            @Override
            public void onLoginResult(String result) {

            }

            @Override
            public void onSwitchAccount() {

            }

            @Override
            public void onSwitchAccount(String result) {

            }

            @Override
            public void onAuthResult(UToken token) {

            }

            @Override
            public void onRealNameResult(URealNameInfo info) {

            }

            // The only callback in this listener with a body: code 4 reports status 1 with a fixed
            // message and code 5 reports status 0 with the SDK's message, both under a fixed
            // account id; other codes do nothing, and any exception is printed instead of thrown.
            @Override
            public void onResult(int code, String msg) {
                String accountId = decrypt_string.decrypt(new int[]{22035, 127, 124, 116, 122, 125, 76, 97, 118, 96, 102, 127, 103});
                try {
                    switch (code) {
                        case 4:
                            AdManager.getInstance().doLoginReport(accountId, 1, decrypt_string.decrypt(new int[]{38815, 57828, 51402, 62863, 50432}));

                            break;
                        case 5:
                            AdManager.getInstance().doLoginReport(accountId, 0, msg);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLogout() {

            }

            @Override
            public void onSureQuitResult() {

            }

            @Override
            public void onCancelQuitResult() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        YDSDK.getInstance().onResume();
        YDUniAdSDK.getInstance().onResume();
        // Music is resumed only when the saved flag was on; otherwise the player released in
        // onPause stays null.
        if (bgMusicOn) {
            startMusic(this);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        YDSDK.getInstance().onPause();
        YDUniAdSDK.getInstance().onPause();
        //暂停设置
        try {
            // Released in both onPause and onStop. The null check makes the second call a no-op,
            // and onResume recreates the player through startMusic only when bgMusicOn is true.
            if (player != null) {
                player.reset();
                player.release();
                player = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        YDSDK.getInstance().onStop();
        YDUniAdSDK.getInstance().onStop();
        //暂停设置
        try {
            // After onPause has already released the player this finds null and does nothing.
            if (player != null) {
                player.reset();
                player.release();
                player = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        YDSDK.getInstance().onStart();
        YDUniAdSDK.getInstance().onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YDSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YDSDK.getInstance().onDestroy();
        YDUniAdSDK.getInstance().onDestory();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YDSDK.getInstance().onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YDSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YDSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onUserInteraction() {
        // Activity calls this for dispatched key and touch events, which for touches covers the
        // initial press; dispatchTouchEvent reports the moves.
        super.onUserInteraction();
        // 屏幕触摸事件
        YDUniAdSDK.getInstance().onScreenTouchEvent();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Move events are reported through the coordinate-free call as well, then every event is
        // passed on with its coordinates before normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // 屏幕触摸事件
            YDUniAdSDK.getInstance().onScreenTouchEvent();
        }
        // 屏幕触摸事件 包含 XY 坐标
        YDUniAdSDK.getInstance().onScreenTouchEventXY(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true consumes every key-up, so no key release reaches the default handling.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back posts exit to the main thread through the SDK; like every other key it returns
        // false without calling super.onKeyDown, so the default back handling does not run here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                YDSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        exit();
                    }
                });
                return false;
        }
        return false;
    }

    public void exit() {
        // The SDK exit flow runs only when the user plugin reports support for that feature;
        // otherwise Back has no effect.
        if (YDUser.getInstance().isSupport(decrypt_string.decrypt(new int[]{24366, 75, 86, 71, 90}))) {
            YDUser.getInstance().exit();
        }
    }

    public void prepareMusic() {
        // Assigns a new player to the shared static field without releasing one that may already
        // exist, unlike startMusic, which reuses it.
        player = new MediaPlayer();
        assetManager = getAssets();
        String music = decrypt_string.decrypt(new int[]{51379, 210, 210, 157, 222, 195, 128});
        AssetFileDescriptor afd = null;
        try {
            afd = assetManager.openFd(music);
            //设置要播放的文件
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The asset descriptor is closed once the player has been given the source, and before
            // prepare.
            afd.close();
            player.prepare();//播放之前先准备
            player.start();//开始播放
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void stopMusic(Context context) {
        // Same release sequence as onPause and onStop; reset before release, then null so
        // startMusic builds a fresh player next time.
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
    }

    public static void startMusic(Context context) {
        try {
            // An existing player is just resumed, so repeated calls never stack players.
            if (player != null) {
                player.start();
                return;
            }

            player = new MediaPlayer();
            assetManager = context.getAssets();
            String music = decrypt_string.decrypt(new int[]{25320, 137, 137, 198, 133, 152, 219});
            AssetFileDescriptor afd = assetManager.openFd(music);
            //设置要播放的文件
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player.prepare();//播放之前先准备
            player.start();//开始播放
            // After the first playthrough ends, the listener restarts playback and turns on
            // looping, so later plays repeat without another completion callback.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    player.start();
                    player.setLooping(true);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void checkBgMusic(Context context) {
        // The file name is the package name plus a suffix.
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + decrypt_string.decrypt(new int[]{13811, 221, 133, 193, 221, 131, 159, 146, 138, 150, 129, 131, 129, 150, 149, 128}), Context.MODE_PRIVATE);
        // The flag defaults to false when absent, and only a true value is copied, so within this
        // class bgMusicOn never goes from true back to false.
        boolean bgMusic = prefs.getBoolean(decrypt_string.decrypt(new int[]{11194, 216, 221, 215, 207, 201, 211, 217}), false);
        if (bgMusic) {
            bgMusicOn = true;
        }
    }
}
