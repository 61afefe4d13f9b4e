/*
 * Stand-in for Bugly's Beta (upgrades and hot fixes, a remote service not rebuilt here): the static
 * settings TalentLike writes and installTinker, which only keeps the delegate it is given. Nothing is
 * downloaded or patched.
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

    private static Object sApplicationLike;

    private Beta() {
    }

    public static void installTinker(Object applicationLike) {
        sApplicationLike = applicationLike;
    }

    /**
     * The delegate given to installTinker, or null before it (the stand-in's own door for tests).
     */
    public static Object getApplicationLike() {
        return sApplicationLike;
    }
}
