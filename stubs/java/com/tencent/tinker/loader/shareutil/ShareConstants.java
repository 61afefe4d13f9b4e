/*
 * Stand-in for the Tinker hot-patch loader (not served by any registry): only the constant the app
 * passes to TinkerApplication. No patch is ever loaded.
 */
package com.tencent.tinker.loader.shareutil;

public class ShareConstants {

    /**
     * Flag mask asking for every kind of patch; the stand-in only hands it on to the delegate.
     */
    public static final int TINKER_ENABLE_ALL = 0x7;

    private ShareConstants() {
    }
}
