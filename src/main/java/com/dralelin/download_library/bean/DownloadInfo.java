/*
 * Mutable value object describing one download's state at a callback. Each constructor fills the
 * fields relevant to one stage, and the rest keep Java defaults (0, null).
 */
package com.dralelin.download_library.bean;

import java.io.File;

/**
 * Snapshot of a download passed to IDownloadListener. download_status holds one of the
 * DralelinDownloadBussiness APP_* codes, and progress is a 0..100 percent.
 */
public class DownloadInfo {
    /**
     * A caller-chosen id that DralelinDownloadBussiness copies through unchanged, so the listener
     * can tell which request a callback belongs to.
     */
    private int tmp_Id;
    private String downloadUrl;
    private String filePaht;
    private int download_status;
    /**
     * Bytes received so far and total bytes, as reported during loading. Both stay 0 unless the
     * progress constructor or the setters are used.
     */
    private long current;
    private long count;
    private int progress;
    /**
     * The downloaded file handed over on success; null for every other stage.
     */
    private File tagFile;

    public int getTmp_Id() {
        return tmp_Id;
    }

    public void setTmp_Id(int tmp_Id) {
        this.tmp_Id = tmp_Id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFilePaht() {
        return filePaht;
    }

    public void setFilePaht(String filePaht) {
        this.filePaht = filePaht;
    }

    public int getDownload_status() {
        return download_status;
    }

    public void setDownload_status(int download_status) {
        this.download_status = download_status;
    }

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public File getTagFile() {
        return tagFile;
    }

    public void setTagFile(File tagFile) {
        this.tagFile = tagFile;
    }

    public DownloadInfo() {

    }

    /**
     * Used for failures: progress, current, count and tagFile stay at their defaults.
     */
    public DownloadInfo(int tmp_Id, String downloadUrl, String filePaht, int download_status) {
        this.tmp_Id = tmp_Id;
        this.downloadUrl = downloadUrl;
        this.filePaht = filePaht;
        this.download_status = download_status;
    }

    /**
     * Used for progress updates, with the percent already computed by the caller.
     */
    public DownloadInfo(int tmp_Id, String downloadUrl, String filePaht, int download_status, int progress, long current, long count) {
        this.tmp_Id = tmp_Id;
        this.downloadUrl = downloadUrl;
        this.filePaht = filePaht;
        this.download_status = download_status;
        this.progress = progress;
        this.current = current;
        this.count = count;
    }

    public DownloadInfo(int tmp_Id, String downloadUrl, String filePaht, int download_status, File tagFile) {
        this.tmp_Id = tmp_Id;
        this.downloadUrl = downloadUrl;
        this.filePaht = filePaht;
        this.download_status = download_status;
        // Success always reports 100 percent, whatever byte counts were seen.
        this.progress = 100;
        this.tagFile = tagFile;
    }

}
