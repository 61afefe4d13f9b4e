package com.dralelin.download_library.controller;

import com.dralelin.download_library.bean.DownloadInfo;

/**
 * Callbacks of a download. status is one of the DralelinDownloadBussiness APP_* codes.
 */
public interface IDownloadListener {

    /**
     * status gives the APP_* code being reported; downloadInfo is the download it concerns.
     */
    void onLoading(int status, DownloadInfo downloadInfo);

    void onSuccess(int status, DownloadInfo downloadInfo);

    void onFailure(int status, DownloadInfo downloadInfo);
}
