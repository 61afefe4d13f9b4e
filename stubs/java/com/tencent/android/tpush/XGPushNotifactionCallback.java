/*
 * Stand-in for XG push (Tencent's push service, not served by any registry): receives each
 * notification in place of the default display.
 */
package com.tencent.android.tpush;

public interface XGPushNotifactionCallback {

    void handleNotify(XGNotifaction notifaction);
}
