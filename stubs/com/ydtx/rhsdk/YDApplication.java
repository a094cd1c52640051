package com.ydtx.rhsdk;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the channel SDK's application: it registers itself with YDSDK.
 */
public class YDApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        YDSDK.getInstance().application = this;
    }
}
