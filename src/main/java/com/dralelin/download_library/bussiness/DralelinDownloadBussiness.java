/*
 * Singleton that starts HTTP file downloads through FinalHttp and turns each library callback into
 * an APP_* status code plus a DownloadInfo for the caller's listener. Construction also starts a
 * named HandlerThread kept in a static field. downLoadApp prepares the target path, optionally
 * deleting an existing file, before handing url, path and resume flag to the library.
 */
package com.dralelin.download_library.bussiness;

import android.os.HandlerThread;

import com.dralelin.download_library.bean.DownloadInfo;
import com.dralelin.download_library.controller.IDownloadListener;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class DralelinDownloadBussiness {
    private static HandlerThread responshHandlerThread;
    /**
     * Status codes 51 to 55 cover start, in progress, done, error and cancel; this class emits
     * only downloading, downloaded and error.
     */
    public static final int APP_DOWNLOADED = 53;
    public static final int APP_DOWNING = 52;
    public static final int APP_START_DOWNLOADING = 51;
    public static final int APP_DOWNLOADED_ERROR = 54;
    public static final int APP_DOWNLOADED_CANCEL = 55;

    /**
     * The JVM initialises this holder class on the first getInstance call, so the instance and its
     * thread are created once, lazily.
     */
    private static class SingleInstaneceHolder {
        private static final DralelinDownloadBussiness INSTANCE = new DralelinDownloadBussiness();
    }

    public static DralelinDownloadBussiness getInstance() {
        return SingleInstaneceHolder.INSTANCE;
    }

    private DralelinDownloadBussiness() {
        //现在回调的线程有只有一个子线程
        responshHandlerThread = new HandlerThread("response_handler_thread");
        // The thread must be started before its Looper can serve handlers.
        responshHandlerThread.start();
    }

    /**
     * 这里只有一个回调 如果是同时下载多个 保留 先不做处理
     *
     * @param url
     * @param savePath
     * @param resume
     */
    public void downLoadApp(final IDownloadListener callback, final String url, final String savePath, boolean resume, final int tmp_Id, boolean keepExistFile) {
        File file = new File(savePath);
        // When keepExistFile is false, a file already at savePath is removed before the download
        // begins.
        if (file.exists() && !keepExistFile) {//不保留已经存在的文件时先删除
            file.delete();
        }
        // Creates any missing parent directories so the library can write to savePath.
        file.getParentFile().mkdirs();
        FinalHttp fh = new FinalHttp();
        fh.download(url, // 这里是下载的路径
                savePath,// 这是保存到本地的路径
                resume,// 是否启用断点续传
                new AjaxCallBack<File>() {
                    @Override
                    public void onLoading(long count, long current) {
                        // Progress percent example: 512 of 2048 gives 25. An unknown length (count 0
                        // or less) gives 0.
                        callback.onLoading(APP_DOWNING, new DownloadInfo(tmp_Id, url, savePath, APP_DOWNING, count > 0 ? (int) ((current / (double) count) * 100) : 0, current, count));
                    }

                    @Override
                    public void onSuccess(File file) {
                        // tagFile is the library's returned file, while filePaht stays the
                        // requested savePath.
                        callback.onSuccess(APP_DOWNLOADED, new DownloadInfo(tmp_Id, url, savePath, APP_DOWNLOADED,file));
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        // The library's error number and message are not copied into the
                        // DownloadInfo.
                        callback.onFailure(APP_DOWNLOADED_ERROR,new DownloadInfo(tmp_Id, url, savePath, APP_DOWNLOADED_ERROR));
                    }
                });
    }
}
