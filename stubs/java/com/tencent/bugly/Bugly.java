/*
 * Stand-in for Tencent Bugly (crash reports and upgrades, a remote service; its served package needs
 * Tinker's classes, which no registry serves): init reports nothing anywhere.
 */
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    private Bugly() {
    }

    public static void init(Context context, String appId, boolean isDebug) {
    }
}
