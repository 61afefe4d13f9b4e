/*
 * Stand-in for Bugly's Beta (upgrades and hot fixes, a remote service not rebuilt here): the static
 * settings TalentLike writes and installTinker. Nothing is downloaded or patched.
 */
package com.tencent.bugly.beta;

public class Beta {
    public static int smallIconId;
    public static int largeIconId;
    public static boolean autoDownloadOnWifi;
    public static boolean enableHotfix;
    public static boolean canAutoDownloadPatch;
    public static boolean canAutoPatch;
    public static boolean canNotifyUserRestart;

    private Beta() {
    }

    public static void installTinker(Object applicationLike) {
    }
}
