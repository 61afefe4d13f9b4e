/*
 * Stand-in for afinal's HTTP callback (afinal is not served by any registry): the three callbacks
 * FinalHttp.download reports through, all on the thread that started the download (the main looper
 * when started from the main thread).
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    /**
     * Progress: current bytes of count in all (count is -1 when the server gives no length).
     */
    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    /**
     * errorNo is the HTTP status, or 0 when no answer came.
     */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
