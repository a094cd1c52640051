/*
 * Static bridge that turns named entry points into ad requests for fixed scenes through the
 * AdManager singleton. It also holds the application Context and the current Activity, which the
 * lifecycle hooks hand in. showToast and toShieldgo post UI work through the stored Activity and
 * do nothing while it is null. toShieldgo builds a floating helper once, labels it with a
 * shortened form of y1.u(), and shows it again whenever the y1.v() state changes. log has an empty
 * body, so every log call here has no effect.
 */
package com.google.android.gms;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

import com.common.decrypt_string;
import com.dornelia.common.PandaFloatHelper;
import com.tendcloud.tenddata.y1;
import com.unigame.android.Helper;

public class Docking {
    /**
     * Created lazily on the UI thread by toShieldgo and never reset. After that, only show and
     * setArcTextKeepUpright are called again.
     */
    static PandaFloatHelper pandaFloatHelper = null;
    // Last shown shield state (1 = black-listed, 0 = not); -1000 means not shown yet.
    static int shieldState = -1000;
    /**
     * Set only by fromActivityOnCreate. Until it is set, toasts and the floating helper are
     * skipped without any error.
     */
    private static Activity mActivity = null;
    private static Context mContext = null;
    private static final boolean DEBUG = false;
    private static final String TAG = "BigAndroid";

    static void ShowRewardVideo() {
        showAdByScene(decrypt_string.decrypt(new int[]{6242, 33, 46, 35, 43, 47, 61, 48, 39, 53, 35, 48, 38}));
    }

    public static void ShowSettings() {
        // log is empty, so the only effect of this method is the ad request for its fixed scene.
        log(decrypt_string.decrypt(new int[]{6441, 99, 72, 95, 72, 124, 71, 64, 93, 80, 9, 122, 65, 70, 94, 122, 76, 93, 93, 64, 71, 78, 90}));
        showAdByScene(decrypt_string.decrypt(new int[]{25338, 169, 146, 149, 141, 169, 159, 142, 142, 147, 148, 157, 175, 179}));
    }

    public static void TryAgain() {
        log(decrypt_string.decrypt(new int[]{3347, 89, 114, 101, 114, 70, 125, 122, 103, 106, 51, 71, 97, 106, 82, 116, 114, 122, 125}));
        showAdByScene(decrypt_string.decrypt(new int[]{19097, 214, 247, 218, 245, 240, 250, 242, 203, 252, 234, 237, 248, 235, 237, 219, 237, 247}));
    }

    public static void ShowCollection() {
        log(decrypt_string.decrypt(new int[]{53788, 86, 125, 106, 125, 73, 114, 117, 104, 101, 60, 79, 116, 115, 107, 95, 115, 112, 112, 121, 127, 104, 117, 115, 114}));
        showAdByScene(decrypt_string.decrypt(new int[]{50901, 134, 189, 186, 162, 147, 180, 163, 186, 167, 188, 161, 176, 128, 156}));
    }

    public static void GameOver() {
        log(decrypt_string.decrypt(new int[]{46615, 93, 118, 97, 118, 66, 121, 126, 99, 110, 55, 80, 118, 122, 114, 88, 97, 114, 101}));
        showAdByScene(decrypt_string.decrypt(new int[]{24705, 198, 224, 236, 228, 206, 247, 228, 243}));
    }

    public static void Nothanks() {
        log(decrypt_string.decrypt(new int[]{17130, 160, 139, 156, 139, 191, 132, 131, 158, 147, 202, 164, 133, 158, 130, 139, 132, 129, 153}));
        showAdByScene(decrypt_string.decrypt(new int[]{29968, 95, 126, 83, 124, 121, 115, 123, 94, 127, 68, 120, 113, 126, 123, 99, 82, 100, 126}));
    }

    static boolean isTimeReady() {
        try {
            // Returns true once the current epoch milliseconds exceed the constant, and also
            // returns true if the call throws.
            return System.currentTimeMillis() > 1644890455000L;
        } catch (Exception e) {
            return true;
        }
    }

    static void showAdByScene(String scene) {
        AdManager.getInstance().showAdByScene(scene);
    }

    public static boolean isBlackListUser() {
        return y1.v();
    }

    public static void fromApplicationAttachBaseContext(Context base) {
    }

    /**
     * y1.v() is evaluated twice, once inside toShieldgo and once here. Helper.onShield runs only
     * when the second check is true, even if no Activity is set yet.
     */
    public static void toShield() {
        toShieldgo();
        if (isBlackListUser()) {
            Helper.onShield();
        }
    }

    public static void fromApplicationOnCreate(Application app) {
        mContext = app;
    }

    public static void fromActivityOnCreate(Activity act) {
        mActivity = act;
    }

    static String showToast(final String msg) {
        try {
            // Exceptions, including any from posting to the UI thread, are swallowed.
            Activity ac = mActivity;
            if (ac != null) {
                ac.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This reads mActivity when the runnable runs, not the ac that was
                        // checked.
                        Toast.makeText(Docking.mActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
        }
        // The same decrypted constant is returned whether or not a toast was posted.
        return decrypt_string.decrypt(new int[]{51001});
    }

    static void delayShowAdByScene(String scene, long delayTime) {
        AdManager.getInstance().delayShowAdByScene(scene, delayTime);
    }

    public static void log(String msg) {
    }

    static void toShieldgo() {
        try {
            // The state is read before the Activity check, but it is only stored once an Activity
            // exists.
            final int state = isBlackListUser() ? 1 : 0;
            Activity ac = mActivity;
            if (ac == null) {
                // This returns before shieldState is updated, so a later call made after an
                // Activity is registered still shows the helper.
                return;
            }
            // Redraws only when the state changes. The first call always passes because
            // shieldState starts at -1000.
            if (state != shieldState) {
                // shieldState is updated on the calling thread before the runnable runs. Two quick
                // calls with different states therefore post two runnables, and each one reads the
                // latest value.
                shieldState = state;
                ac.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The helper is created and its arc text set only once, using the
                        // shieldState of that moment. Later state changes only call show.
                        if (Docking.pandaFloatHelper == null) {
                            Docking.pandaFloatHelper = new PandaFloatHelper(Docking.mActivity);
                            // The click listener captures userId, so later clicks keep showing the
                            // ID read when the helper was first built.
                            final String userId = y1.u();
                            String arcText = userId;
                            if (arcText == null || arcText.length() > 8) {
                                // Null gives a fixed string, a 20-character value substring(8, 16)
                                // and a 10-character value its last 8 characters.
                                arcText = Docking.getLast12To4Chars(arcText);
                            }
                            // When the state is 1 the ID is dropped and only the decrypted suffix
                            // is shown. Otherwise the shortened ID is shown with the suffix
                            // appended.
                            String shownArcText = Docking.shieldState == 1 ? decrypt_string.decrypt(new int[]{53594}) : arcText + decrypt_string.decrypt(new int[]{53594});
                            Docking.pandaFloatHelper.setArcText(shownArcText);
                            float d = Docking.mActivity.getResources().getDisplayMetrics().density;
                            // The text size is 12 scaled by screen density, e.g. 12 × 2.0 = 24 on
                            // a density-2.0 screen.
                            float sp = 12.0f * d;
                            Docking.pandaFloatHelper.setArcTextStyle(sp, Color.WHITE, 1.12f);
                            Docking.pandaFloatHelper.setArcSweepDeg(-170.0f);
                            Docking.pandaFloatHelper.setArcTextHeadToCenter(false);
                            Docking.pandaFloatHelper.setOnPandaClickListener(() -> {
                                // The toast wraps up to the last 12 characters of userId between
                                // two decrypted strings.
                                String last12 = Docking.getLast12Chars(userId);
                                Toast.makeText(Docking.mActivity, decrypt_string.decrypt(new int[]{18937, 1867, 15304, 16253, 37317, 38520}) + last12 + decrypt_string.decrypt(new int[]{685, 28932, 22811, 167, 141, 141, 31728, 25093, 19462, 20858, 25093, 29737, 27797, 24738, 26459, 21476, 64940, 20493, 28180, 64940}), Toast.LENGTH_SHORT).show();
                            });
                        }
                        Docking.pandaFloatHelper.setArcTextKeepUpright(true);
                        // Runs on every state change, using shieldState as read on the UI thread.
                        Docking.pandaFloatHelper.show(Docking.shieldState);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    static String getLast12Chars(String str) {
        if (str == null) {
            return decrypt_string.decrypt(new int[]{5862});
        }
        // For example, a 20-character string gives substring(8), its last 12 characters. A string
        // of 12 or fewer characters is returned unchanged, and null gives a fixed decrypted
        // string.
        int n = str.length();
        if (n <= 12) {
            return str;
        }
        return str.substring(n - 12);
    }

    // Returns the 8 characters that precede the last 4, or the last 8 for shorter strings.
    static String getLast12To4Chars(String trimmed) {
        if (trimmed == null) {
            return decrypt_string.decrypt(new int[]{28533});
        }
        int len = trimmed.length();
        if (len < 8) {
            return trimmed;
        }
        if (len >= 12) {
            // A 12-character string gives substring(0, 8), and a 15-character string gives
            // substring(3, 11).
            return trimmed.substring(len - 12, len - 4);
        }
        // Reached only for lengths 8 to 11. A length of 8 returns the whole string, and a length
        // of 11 returns substring(3).
        return trimmed.substring(len - 8);
    }
}
