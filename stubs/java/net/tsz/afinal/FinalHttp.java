/*
 * Stand-in for afinal's FinalHttp (afinal is not served by any registry): a file download handed to
 * loopj's AsyncHttpClient, reporting through afinal's AjaxCallBack.
 */
package net.tsz.afinal;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;

import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.message.BasicHeader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FinalHttp {
    private final AsyncHttpClient mClient = new AsyncHttpClient();

    /**
     * Downloads url into the file at target. With isResume and part of the file already there, only
     * the rest is asked for (a Range request) and appended; a server that sends the whole file again
     * gets it written from the start.
     */
    public void download(String url, String target, boolean isResume, final AjaxCallBack<File> callBack) {
        File file = new File(target);
        final long offset = isResume && file.isFile() ? file.length() : 0;
        final boolean resume = offset > 0;
        Header[] headers = resume ? new Header[]{new BasicHeader("Range", "bytes=" + offset + "-")} : null;

        mClient.get(null, url, headers, null, new FileAsyncHttpResponseHandler(file, resume) {
            /**
             * Bytes already in the file before this answer's body.
             */
            private volatile long mBase = offset;

            @Override
            public void onPreProcessResponse(ResponseHandlerInterface instance, HttpResponse response) {
                // Asked for the rest but got the whole file: start the file over.
                if (resume && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    truncate(getTargetFile(), 0);
                    mBase = 0;
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                if (totalSize < 0) {
                    callBack.onLoading(-1, mBase + bytesWritten);
                } else {
                    callBack.onLoading(mBase + totalSize, mBase + bytesWritten);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File response) {
                callBack.onSuccess(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File response) {
                // Whatever an error answer wrote into the file is taken out again.
                if (resume) {
                    truncate(response, offset);
                } else {
                    response.delete();
                }
                callBack.onFailure(throwable, statusCode, throwable != null ? throwable.getMessage() : null);
            }
        });
    }

    private static void truncate(File file, long length) {
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            try {
                raf.setLength(length);
            } finally {
                raf.close();
            }
        } catch (IOException e) {
            // The file stays as it is; the download's own result still reports.
        }
    }
}
