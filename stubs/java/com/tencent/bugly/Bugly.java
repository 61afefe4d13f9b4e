/*
 * Stand-in for Tencent Bugly (crash reports and upgrades, a remote service; its served package needs
 * Tinker's classes, which no registry serves): init only keeps the app id and reports nothing
 * anywhere.
 */
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    private static String sAppId;

    private Bugly() {
    }

    public static void init(Context context, String appId, boolean isDebug) {
        sAppId = appId;
    }

    /**
     * The app id given to init, or null before init (the stand-in's own door for tests).
     */
    public static String getAppId() {
        return sAppId;
    }
}
