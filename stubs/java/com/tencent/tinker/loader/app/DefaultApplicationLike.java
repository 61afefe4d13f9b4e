/*
 * Stand-in for the Tinker hot-patch loader (not served by any registry): the delegate base class
 * that TinkerApplication creates and forwards its lifecycle calls to.
 */
package com.tencent.tinker.loader.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

public class DefaultApplicationLike {
    private final Application application;

    public DefaultApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                  long applicationStartElapsedTime, long applicationStartMillisTime,
                                  Intent tinkerResultIntent) {
        this.application = application;
    }

    /**
     * The real Application (the TinkerApplication shell) this delegate works for.
     */
    public Application getApplication() {
        return application;
    }

    /**
     * Called from the shell's attachBaseContext.
     */
    public void onBaseContextAttached(Context base) {
    }

    /**
     * Called from the shell's onCreate.
     */
    public void onCreate() {
    }
}
