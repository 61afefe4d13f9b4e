/*
 * Stand-in for XG push (Tencent's push service, not served by any registry): the answer to
 * XGPushManager.registerPush.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
