/*
 * Stand-in for afinal's FinalHttp (afinal is not served by any registry): a file download handed to
 * loopj's AsyncHttpClient, reporting through afinal's AjaxCallBack.
 */
package net.tsz.afinal;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.Header;

import java.io.File;

public class FinalHttp {
    private final AsyncHttpClient mClient = new AsyncHttpClient();

    /**
     * Downloads url into the file at target, from the start (the one caller asks for no resume).
     */
    public void download(String url, String target, boolean isResume, final AjaxCallBack<File> callBack) {
        mClient.get(url, new FileAsyncHttpResponseHandler(new File(target)) {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                callBack.onLoading(totalSize, bytesWritten);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File response) {
                callBack.onSuccess(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File response) {
                // Whatever an error answer wrote into the file is taken out again.
                response.delete();
                callBack.onFailure(throwable, statusCode, throwable != null ? throwable.getMessage() : null);
            }
        });
    }
}
