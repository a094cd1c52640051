/*
 * A singleton that sends ad requests for a named scene to YDUniAdSDK on the main thread and
 * reports results to JavaUnity. Reward state lives in one shared flag. onReward or onAdStyleReward
 * sets it, and onClosed reads it and then clears it. For one fixed scene, a failure posts a fail
 * callback to the main-looper handler after 800 ms. An onShow that arrives before then cancels it.
 * doLoginReport puts three values into a map and passes them to y1.a under the event name "login".
 */
package com.google.android.gms;

import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.tendcloud.tenddata.y1;
import com.uniadsdk.bx.IAdListener;
import com.uniadsdk.bx.LoadAdData;
import com.uniadsdk.bx.NativeAdData;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.unigame.android.JavaUnity;
import com.ydtx.rhsdk.YDSDK;

import java.util.HashMap;
import java.util.Map;

public class AdManager {
    private static final String TAG = "AdManager";
    /**
     * The field is volatile so the double-checked locking in getInstance never hands another
     * thread a reference to an AdManager that is not fully built.
     */
    private static volatile AdManager instance = null;
    /**
     * Bound to the main looper, so delayFailRunnable always runs on the main thread, whichever
     * thread scheduled it.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Set by onReward and onAdStyleReward, read in onClosed and cleared at every close, so a
     * reward from one call cannot turn a later close into a success.
     */
    private boolean isReward = false;
    // Posted with a delay after a failed reward ad; cancelled if an ad is shown in the meantime.
    private Runnable delayFailRunnable = new Runnable() {
        @Override
        public void run() {
            AdManager.this.isReward = false;
            JavaUnity.RewardCallBackFail();
            // This is the same y1.v() check that Docking.isBlackListUser returns. If it is true
            // and the SDK has a context, a dialog is shown; otherwise a toast is shown.
            if (y1.v() && YDUniAdSDK.getInstance().getContext() != null) {
                new SafeCount3Dialog(YDUniAdSDK.getInstance().getContext()).show();
            } else {
                Docking.showToast(decrypt_string.decrypt(new int[]{49757, 39691, 37100, 16874, 37259, 40287, 40037, 15697, 18858, 47184, 38483, 37840, 18824}));
            }
        }
    };

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public void showAdByScene(final String scene) {
        // This toast is requested on the calling thread, before the main-thread work is posted.
        // Docking.showToast moves the actual display onto the UI thread.
        if (decrypt_string.decrypt(new int[]{61950, 189, 178, 191, 183, 179, 161, 172, 187, 169, 191, 172, 186}).equals(scene)) {
            Docking.showToast(decrypt_string.decrypt(new int[]{10991, 29625, 30814, 29840, 32421, 31132, 30441, 30191, 29476, 193, 193, 193}));
        }
        YDSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is shown before the ad request is made, so it appears even if the ad
                // then fails.
                if (y1.v() && decrypt_string.decrypt(new int[]{7601, 242, 253, 240, 248, 252, 238, 227, 244, 230, 240, 227, 245}).equals(scene) && YDUniAdSDK.getInstance().getContext() != null) {
                    new SafeCount3Dialog(YDUniAdSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{12830, 27464, 24751, 27745, 26196, 24941, 28184, 27934, 27605, 48, 48, 48}), false).show();
                }
                // Each call builds a new listener that captures scene. All listeners still share
                // the singleton's isReward flag.
                YDUniAdSDK.getInstance().showAdByScene(YDUniAdSDK.getInstance().getContext(), scene, new IAdListener() {
                    @Override
                    public void onLoaded() {
                    }

                    @Override
                    public void onLoaded(LoadAdData loadAdData) {
                    }

                    @Override
                    public void onFailed(int err, String msg) {
                        if (scene.equals(decrypt_string.decrypt(new int[]{43017, 74, 69, 72, 64, 68, 86, 91, 76, 94, 72, 91, 77}))) {
                            // The pending runnable is removed before it is posted again. Repeated
                            // failures therefore restart one 800 ms timer rather than queuing
                            // several fail callbacks.
                            AdManager.MAIN_HANDLER.removeCallbacks(AdManager.this.delayFailRunnable);
                            AdManager.MAIN_HANDLER.postDelayed(AdManager.this.delayFailRunnable, 800L);
                        }
                    }

                    @Override
                    public void onShow() {
                        if (scene.equals(decrypt_string.decrypt(new int[]{23507, 144, 159, 146, 154, 158, 140, 129, 150, 132, 146, 129, 151}))) {
                            // A show that arrives within the 800 ms window cancels the pending
                            // failure report.
                            AdManager.MAIN_HANDLER.removeCallbacks(AdManager.this.delayFailRunnable);
                        }
                    }

                    @Override
                    public void onReward(String scene, int cur) {
                        AdManager.this.isReward = true;
                    }

                    @Override
                    public void onClosed() {
                        // Success is reported for any scene with a reward. Failure is reported
                        // only for the one compared scene, and other unrewarded scenes report
                        // nothing.
                        if (AdManager.this.isReward) {
                            JavaUnity.RewardCallBackSeccess();
                        } else if (scene.equals(decrypt_string.decrypt(new int[]{15125, 86, 89, 84, 92, 88, 74, 71, 80, 66, 84, 71, 81}))) {
                            JavaUnity.RewardCallBackFail();
                            if (y1.v() && YDUniAdSDK.getInstance().getContext() != null) {
                                new SafeCount3Dialog(YDUniAdSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{53083, 37156, 39697, 43121, 44022, 38103})).show();
                            }
                        }
                        // The flag is cleared after every close, whichever branch ran.
                        AdManager.this.isReward = false;
                    }

                    @Override
                    public void onClicked() {
                    }

                    @Override
                    public void onSkip() {
                    }

                    @Override
                    public void onNativeReward(String scene, int cur) {
                    }

                    @Override
                    public void onNativeAdLoaded(NativeAdData data) {
                    }

                    @Override
                    public void onAdStyleReward() {
                        AdManager.this.isReward = true;
                    }
                });
            }
        });
    }

    /**
     * Every callback of this listener is empty, so a delayed show never touches isReward and never
     * reports to JavaUnity.
     */
    public void delayShowAdByScene(final String scene, long delayTime) {
        YDUniAdSDK.getInstance().delayShowAdByScene(YDUniAdSDK.getInstance().getContext(), scene, delayTime, new IAdListener() {
            @Override
            public void onLoaded() {
            }

            @Override
            public void onLoaded(LoadAdData loadAdData) {
            }

            @Override
            public void onFailed(int err, String msg) {
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onReward(String scene2, int cur) {
            }

            @Override
            public void onClosed() {
            }

            @Override
            public void onClicked() {
            }

            @Override
            public void onSkip() {
            }

            @Override
            public void onNativeReward(String scene2, int cur) {
            }

            @Override
            public void onNativeAdLoaded(NativeAdData data) {
            }

            @Override
            public void onAdStyleReward() {
            }
        });
    }

    public void doLoginReport(String accountId, int platType, String token) {
        Map<String, Object> params = new HashMap<>();
        params.put(decrypt_string.decrypt(new int[]{49670, 99, 112, 99, 104, 114, 72, 103, 107, 99}), accountId);
        // platType is autoboxed to Integer to fit the Object-valued map.
        params.put(decrypt_string.decrypt(new int[]{65004, 158, 137, 159, 153, 128, 152, 175, 131, 136, 137}), platType);
        params.put(decrypt_string.decrypt(new int[]{46807, 165, 178, 164, 162, 187, 163, 154, 164, 176}), token);
        y1.a("login", params);
    }
}
