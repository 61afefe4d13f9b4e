/*
 * Stand-in for ShareSDK (a sharing service, not served by any registry): hands out platforms by
 * name and keeps the last share made; getLastSharedPlatform and getLastShareParams are the
 * stand-in's own door for reading it.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    private static Platform sLastSharedPlatform;
    private static Platform.ShareParams sLastShareParams;

    private ShareSDK() {
    }

    /**
     * Nothing to set up in the stand-in.
     */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(name);
    }

    static void recordShare(Platform platform, Platform.ShareParams params) {
        sLastSharedPlatform = platform;
        sLastShareParams = params;
    }

    /**
     * The platform of the last share, or null before any.
     */
    public static Platform getLastSharedPlatform() {
        return sLastSharedPlatform;
    }

    /**
     * The params of the last share, or null before any.
     */
    public static Platform.ShareParams getLastShareParams() {
        return sLastShareParams;
    }
}
