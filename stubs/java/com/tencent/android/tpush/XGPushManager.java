/*
 * Stand-in for XG push (Tencent's push service, not served by any registry): keeps the notification
 * callback the app sets and answers registerPush with a token made from the account. There is no
 * server; deliver(XGNotifaction) is the stand-in's own door for handing in one notification.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    private static XGPushNotifactionCallback sNotifactionCallback;

    private XGPushManager() {
    }

    public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
        sNotifactionCallback = callback;
    }

    /**
     * Registers this device under the given account; the token is "xg-" followed by the account.
     */
    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        callback.onSuccess("xg-" + account, 0);
    }

    /**
     * Hands one notification to the kept callback, or shows it when no callback is set.
     */
    public static void deliver(XGNotifaction notifaction) {
        if (sNotifactionCallback != null) {
            sNotifactionCallback.handleNotify(notifaction);
        } else {
            notifaction.doNotify();
        }
    }
}
