/*
 * Holds the state of one download request and is the object shared between the caller and its
 * DownloadTask. Callers run init and setToken, then start; start and resume queue the downloader
 * with TaskCenter, while pause and stop only change state, which the running task polls between
 * reads. The task writes progress, URL, attempt, error message, result code and cost time back
 * through synchronized setters. notifyProgress and notifyEvent forward events to listeners.
 * Accessors and setters lock the instance; the listener methods rely on the concurrent set
 * instead.
 */
package com.yy.yycloud.bs2.downloader.impl;

import com.yy.yycloud.bs2.BS2Consts;
import com.yy.yycloud.bs2.downloader.IDownloader;

import java.io.File;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class DownloaderImpl implements IDownloader {
    public String token;
    public String bucket;
    public String key;
    public DownloadTask task;
    public String filePath;
    public Set<IDownloaderEventListener> listeners = new CopyOnWriteArraySet<IDownloaderEventListener>();
    public String errorMessage = "";
    public long totalSize;
    public long costTime;
    public Integer attempt;
    public String currentUrl;
    public int resultCode = BS2Consts.RES.FAILED;
    /**
     * Holds one of the DownloadState constants; it is 0 until start, pause, resume or stop sets
     * it.
     */
    public int state;
    /**
     * Starts at 0 of 1 and is updated in place by updateProgress.
     */
    public ProgressInfo progress;

    public DownloaderImpl() {
        // One task is created per downloader, and getTask returns it.
        task = new DownloadTask(this);
        progress = new ProgressInfo(0L, 1L);
    }

    @Override
    public synchronized int init(String bucket,String key){
        if(bucket == null || key == null) return BS2Consts.RES.INVALID_PARAM;
        this.bucket = bucket;
        this.key = key;
        // The path comes from DownloaderVerify for a name built from bucket and key; DownloadTask
        // later drops the last four characters of this path to get the final path.
        String tempName = "://"+this.bucket+"/"+this.key;
        DownloaderVerify verifyHelper = new DownloaderVerify();
        filePath = verifyHelper.getTempFilePath(tempName);
        return BS2Consts.RES.SUCCESS;
    }

    @Override
    public synchronized String getBucket(){
        return this.bucket;
    }

    @Override
    public synchronized String getFilePath(){
        return this.filePath;
    }

    @Override
    public synchronized int delete2(){
        // Setting STOP first makes a running task stop at its next read. The return value reports
        // only whether the file was deleted, and filePath must already have been set by init.
        state = IDownloader.DownloadState.STATE_STOP;
        File file = new File(filePath);
        
    	if (file.delete()){
    		return BS2Consts.RES.SUCCESS;
    	}
    	else{
    		return BS2Consts.RES.FAILED;
    	}
    }

    public synchronized long getTotalSize() {
        return this.totalSize;
    }

    public synchronized int getState() {
        return this.state;
    }

    public synchronized DownloadTask getTask() {
        return this.task;
    }

    @Override
    public synchronized String getToken() {
        return this.token;
    }

    public synchronized int getResultCode() {
        return this.resultCode;
    }

    public synchronized String getErrorMessage() {
        return this.errorMessage;
    }

    public synchronized String getCurrentUrl() {
        return this.currentUrl;
    }

    public synchronized float getProgress() {
        return progress.getFraction();
    }

    public synchronized long getProgressBytes() {
        return progress.getProgress();
    }
    
    public synchronized long getCostTime() {
        return this.costTime;
    }

    public synchronized Integer getAttempt() {
        return this.attempt;
    }

    public synchronized long getProgressTotal() {
        return progress.getTotal();
    }

    @Override
    public synchronized int pause() {
        // Only sets the flag; the task returns PAUSED at its next read and keeps the temp file.
        state = IDownloader.DownloadState.STATE_PAUSE;
        return BS2Consts.RES.SUCCESS;
    }

    @Override
    public synchronized int resume(){
        // Queues the downloader again; the download then resumes from the temp file's length
        // through a Range request.
        state = IDownloader.DownloadState.STATE_RESUME;
        return TaskCenter.getInstance().addTask(this);
    }

    @Override
    public synchronized int start() {
        // A null bucket means init has not succeeded, so nothing is queued.
        if(bucket == null) return BS2Consts.RES.INVALID_PARAM;
        state = IDownloader.DownloadState.STATE_START;
        return TaskCenter.getInstance().addTask(this);
    }

    @Override
    public synchronized int stop() {
        state = IDownloader.DownloadState.STATE_STOP;
        return BS2Consts.RES.SUCCESS;
    }

    @Override
    public synchronized String getKey() {
        return this.key;
    }

    @Override
    public synchronized int setToken(String token){
        if(token == null) return BS2Consts.RES.INVALID_PARAM;
        this.token = token;
        // Success is reported here as TOKEN_SET, not SUCCESS.
        return BS2Consts.RES.TOKEN_SET;
    }

    @Override
    public int addListener(IDownloaderEventListener listener) {
        // Listeners are kept in a set, so adding a listener twice returns FAILED.
        if (listeners.add(listener)) {
            return BS2Consts.RES.SUCCESS;
        }
        return BS2Consts.RES.FAILED;
    }

    @Override
    public int removeListener(IDownloaderEventListener listener) {
        if (listeners.remove(listener)) {
            return BS2Consts.RES.SUCCESS;
        }
        return BS2Consts.RES.FAILED;
    }

    /**
     * Not synchronized; iterating the copy-on-write set gives each call a fixed snapshot of the
     * listeners.
     */
    public void notifyProgress(float progress , long byteSum , long byteTotal) {
        for (IDownloaderEventListener listener : listeners) {
            listener.onProgress(this,progress,byteSum,byteTotal);
        }
    }
    
    /**
     * Event -1 and any code not listed call onCode with result, 1 calls onStart, and 2 calls
     * onError with the file path as its message.
     */
    public void notifyEvent(int eventType, int result) {
        for (IDownloaderEventListener listener : listeners) {
            switch (eventType) {
                case -1:{
                    listener.onCode(this, result);
                    break;
                }
                case 1:{
                    listener.onStart(this);
                    break;
                }
                case 2:{
                    listener.onError(this, this.filePath);
                    break;
                }
                default:{
                    listener.onCode(this, result);
                }
            }
        }
    }
    
    public synchronized void setResultCode(int result) {
        this.resultCode = result;
    }

    /**
     * Both values are set under the instance lock, so getProgress never sees a new byte count
     * paired with an old total.
     */
    public synchronized void updateProgress(long byteSum, long byteTotal) {
        progress.setProgress(byteSum);
        progress.setTotal(byteTotal);
    }

    public synchronized void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public synchronized void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public synchronized void setAttempt(Integer attempt) {
        this.attempt = attempt;
    }
    
    public synchronized void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public synchronized void setTotalSize(long byteTotal) {
        this.totalSize = byteTotal;
    }
}
