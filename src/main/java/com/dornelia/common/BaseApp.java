/*
 * Application subclass that loads a native library, named by a decrypt_string result, when the
 * class is first loaded, then forwards attachBaseContext and onCreate to Helper and Docking after
 * each superclass hook.
 */
package com.dornelia.common;

import android.content.Context;

import com.common.decrypt_string;
import com.google.android.gms.Docking;
import com.unigame.android.Helper;
import com.ydtx.rhsdk.YDApplication;

public class BaseApp extends YDApplication {
    static {
        System.loadLibrary(decrypt_string.decrypt(new int[]{40345, 247, 248, 237, 240, 239, 252, 180, 245, 240, 251}));
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Helper.init(this);
        Docking.fromApplicationAttachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Docking.fromApplicationOnCreate(this);
    }
}
