/*
 * Runs file downloads keyed by URL: requests for the same URL queue in a deque, and only one of
 * them is processed at a time. startDownload enqueues a request and starts it if every queued
 * request for that URL is still IDLE; a recorded file whose MD5 check still passes is reused
 * instead of fetched. Download results are posted to the main thread, then an optional unzip task
 * runs, and completeDownload removes the request and starts the head of the deque. cancel tears
 * down a URL's transfer, its unzip task and its whole queue, and a leak listener detaches requests
 * whose owner leaked.
 */
package com.yy.mobile.http.download.m;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.yy.mobile.disk.BaseLruHelper;
import com.yy.mobile.http.ProgressInfo;
import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.http.download.DownLoadParams;
import com.yy.mobile.http.download.i.DownloadManagerApi;
import com.yy.mobile.http.download.i.UnzipListener;
import com.yy.mobile.http.download.recoder.RecorderManager;
import com.yy.mobile.http.download.utils.CheckFileU;
import com.yy.mobile.http.download.utils.FileU;
import com.yy.mobile.http.download.utils.HU;
import com.yy.mobile.memory.InnerClassLeakMonitor;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 管理文件下载
 */

public class DownloadManager implements DownloadManagerApi {

    public static final String logTag = "[下载器-DownloadPlugin]";
    /**
     * One deque per URL; a request stays in it from enqueue until completeDownload, cancel or the
     * leak listener removes it, and the map entry goes once the deque empties.
     */
    public Map<String, LinkedBlockingDeque<DownLoadParams>> downloadQueues = new ConcurrentHashMap<>();
    /**
     * Unzip task currently running for each URL, kept so cancel can stop it; put overwrites, so
     * there is at most one entry per URL.
     */
    public Map<String, Runnable> pendingTasks = new HashMap<>();


    private void enqueue(@NonNull DownLoadParams param) {
        if (downloadQueues.containsKey(param.downloadUrl)) {
            LinkedBlockingDeque<DownLoadParams> queue = downloadQueues.get(param.downloadUrl);
            queue.offerLast(param);
        } else {
            LinkedBlockingDeque<DownLoadParams> queue = new LinkedBlockingDeque<>();
            queue.offerLast(param);
            downloadQueues.put(param.downloadUrl, queue);
        }
        // The request is watched only when that monitor scene is enabled; removeFromQueue
        // unwatches it either way.
        if (InnerClassLeakMonitor.getInstance().isSceneEnabled(2)) {
            InnerClassLeakMonitor.getInstance().watch(param, new LeakListenerImpl()
                    , true);
        }

    }

    @Nullable
    private LinkedBlockingDeque<DownLoadParams> getQueue(@NonNull DownLoadParams param) {
        return downloadQueues.containsKey(param.downloadUrl) ? downloadQueues.get(param.downloadUrl) : null;
    }

    private void putTask(@NonNull String url, @NonNull Runnable task) {
        pendingTasks.put(url, task);
    }

    private Runnable takeTask(@NonNull String url) {
        if (pendingTasks.containsKey(url)) {
            return pendingTasks.remove(url);
        } else {
            return null;
        }
    }

    private void removeTask(@NonNull String url) {
        pendingTasks.remove(url);
    }

    /**
     * Drops the map entry once its deque empties, so a later startDownload creates a fresh deque.
     */
    private void removeFromQueue(@NonNull DownLoadParams param) {
        if (downloadQueues.containsKey(param.downloadUrl)) {
            LinkedBlockingDeque<DownLoadParams> queue = downloadQueues.get(param.downloadUrl);
            if (queue.remove(param)) {
                if (queue.size() == 0) {
                    downloadQueues.remove(param.downloadUrl);
                }
            }
        }
        // Unwatch runs even when the request wasn't found in a queue, as happens when cancel has
        // already removed the whole deque.
        InnerClassLeakMonitor.getInstance().unwatch(param);
    }

    /**
     * Returns true when no deque exists or every queued request is IDLE, so one DOWNLOADING or
     * FINISHED request makes later ones wait. Example: A is DOWNLOADING and B is enqueued IDLE, so
     * B waits; when A completes, startNext peeks B and starts it.
     */
    private boolean isIdle(@NonNull DownLoadParams param) {
        boolean isIdle = true;
        LinkedBlockingDeque<DownLoadParams> queue = getQueue(param);
        if (queue != null) {
            for (DownLoadParams qd : queue) {
                if (qd.getState() != DownLoadParams.STATE.IDLE) {
                    isIdle = false;
                    break;
                }
            }
        }
        return isIdle;
    }

    private void startIfIdle(@NonNull DownLoadParams param) {
        if (isIdle(param)) {
            checkAndDownload(param);
        } else {
            MLog.info(logTag, "param " + param.downloadUrl + " isDownloading");
        }
    }

    /**
     * Synchronized so that removing the finished request and choosing the next one happen as one
     * step on this manager.
     */
    private synchronized void completeDownload(@NonNull DownLoadParams param) {
        removeFromQueue(param);
        startNext(param);
    }

    private void startNext(@NonNull final DownLoadParams param) {
        if (downloadQueues.containsKey(param.downloadUrl)) {
            final LinkedBlockingDeque<DownLoadParams> queue = downloadQueues.get(param.downloadUrl);
            if (queue.size() > 0) {
                // The next request stays in the deque while it runs, so isIdle still sees it
                // until it completes.
                final DownLoadParams nextParam = queue.peekFirst();
                startIfIdle(nextParam);
            }
        }

    }

    @Override
    public void startDownload(@NonNull DownLoadParams param) {
        // Enqueues first, so the request is in the deque that isIdle scans; if it is the only one
        // there and IDLE, it passes and starts.
        enqueue(param);
        MLog.info(logTag, "文件下载器size= " + downloadQueues.size());
        startIfIdle(param);
    }

    private void checkAndDownload(final DownLoadParams params) {
        MLog.info(logTag, "[jdoe][文件链接] id = " + params.id + " url = " + params.downloadUrl);
        // The "_download" record maps the URL to the path saved by an earlier successful download.
        if (!RecorderManager.getInstance().getRecorder("_download").has(params.downloadUrl)) {//判断是否下载过
            MLog.info(logTag, "[jdoe][文件还没有下载过，开始下载] id = " + params.id);
            doDownload(params);
        } else {
            MLog.info(logTag, "[jdoe][文件已经下载过了] id = " + params.id);
            final String localFilePath = RecorderManager.getInstance().getRecorder("_download").get(params.downloadUrl);
            // A mismatch deletes the file and clears both records, so doDownload starts from
            // scratch instead of reusing a changed file.
            if (CheckFileU.isFileMd5Mismatch(localFilePath, RecorderManager.getInstance().getRecorder("_download_md5").get(params.downloadUrl))) {
                MLog.info(logTag, "[jdoe][文件被修改过，重新下载] id = " + params.id);
                FileU.delete(localFilePath);
                RecorderManager.getInstance().getRecorder("_download").clear(params.downloadUrl);
                RecorderManager.getInstance().getRecorder("_download_md5").clear(params.downloadUrl);
                doDownload(params);
            } else {//文件未被修改过
                MLog.info(logTag, "[jdoe][文件未被修改过] id = " + params.id + "localFilePath:" + localFilePath);
                // On this path the listener is called directly on the current thread, not posted
                // to the main thread, and notified is left as it was.
                if (params.responseListener != null) {
                    params.responseListener.onResponse(localFilePath);
                    // For an .mp4 path the name without the suffix is checked: "/d/a.mp4"
                    // registers "/d/a" with the LRU if that file exists, and otherwise "/d/a.mp4"
                    // itself.
                    if (localFilePath != null && localFilePath.endsWith(".mp4")) {
                        File oldFiles = new File(localFilePath.substring(0, localFilePath.length() - 4));
                        if (oldFiles.exists()) {
                            BaseLruHelper.INSTANCE.putGiftLru(oldFiles.getAbsolutePath(), "downloadmanager exist mp4 rename");
                        } else {
                            BaseLruHelper.INSTANCE.putGiftLru(localFilePath, "downloadmanager exist mp4");
                        }
                    } else {
                        BaseLruHelper.INSTANCE.putGiftLru(localFilePath, "downloadmanager exist");
                    }
                }
                // Setting FINISHED before unzipping makes isIdle keep other requests for this URL
                // waiting until the unzip ends in completeDownload; without unzip,
                // completeDownload runs at once.
                if (params.isNeedUnzip) {
                    params.setState(DownLoadParams.STATE.FINISHED);
                    startUnzip(params);
                } else {
                    completeDownload(params);
                }

            }
        }
    }

    /**
     * 开始下载文件，已在下载中则忽略
     */
    private void doDownload(@NonNull final DownLoadParams params) {
        // Guards against starting the same request twice; a request in any other state starts a
        // new transfer.
        if (params.getState() == DownLoadParams.STATE.DOWNLOADING) {
            MLog.info(logTag, "[jdoe][文件已经正在下载] id = " + params.id);
            return;
        }

        params.setState(DownLoadParams.STATE.DOWNLOADING);
        params.downloadTimeByStart = SystemClock.elapsedRealtime();
        // With no file name, FileU.resolvePath builds the path from the URL and the directory;
        // otherwise directory, separator and name are joined, so "/d" and "a.zip" give "/d/a.zip".
        final String filePath  =  TextUtils.isEmpty(params.downloadFileName) ? FileU.resolvePath(params.downloadUrl, params.downloadFilePath) :
            params.downloadFilePath + File.separator + params.downloadFileName;
        RequestManager.getInstance().downloadFile(
                params.downloadUrl,
                filePath,
                new ResponseListener<String>() {
                    @Override
                    public void onResponse(final String s) {
                        HU.notifyListener(HU.DOWNLOAD_PREFIX + params.downloadUrl, SystemClock.elapsedRealtime() - params.downloadTimeByStart, HU.CODE_SUCCESS);
                        MLog.debug(logTag, "startDownload success fileAbsolutePath:" + filePath);
                        // Both records are written with the saved path before the main-thread
                        // post, so a later startDownload for this URL finds the file.
                        RecorderManager.getInstance().getRecorder("_download").writeValue(params.downloadUrl, filePath);
                        RecorderManager.getInstance().getRecorder("_download_md5").writeValue(params.downloadUrl, filePath);
                        // The listener is read once here, so the posted task uses the one set at
                        // callback time even if the field changes later.
                        final ResponseListener<String> responseListener = params.responseListener;
                        YYTaskExecutor.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // FINISHED keeps this request blocking its URL's queue until
                                // completeDownload removes it, including while an unzip runs.
                                params.setState(DownLoadParams.STATE.FINISHED);
                                // Skipped when notified is already true, as after the leak
                                // listener has reported an error.
                                if (responseListener != null && !params.notified) {
                                    params.notified = true;//标识已经返回了
                                    responseListener.onResponse(s);
                                    if (filePath.endsWith(".mp4")) {
                                        File oldFiles = new File(filePath.substring(0, filePath.length() - 4));
                                        if (oldFiles.exists()) {
                                            BaseLruHelper.INSTANCE.putGiftLru(oldFiles.getAbsolutePath(), "downloadmanager mp4 rename");
                                        } else {
                                            BaseLruHelper.INSTANCE.putGiftLru(filePath, "downloadmanager mp4 ");
                                        }
                                    } else {
                                        BaseLruHelper.INSTANCE.putGiftLru(filePath, "downloadmanager");
                                    }
                                }
                                if (params.isNeedUnzip) {
                                    startUnzip(params);
                                } else {
                                    completeDownload(params);
                                }
                            }
                        });
                    }
                },
                params.startListener,
                new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(final RequestError e) {
                        final ResponseErrorListener responseErrorListener = params.responseErrorListener;
                        YYTaskExecutor.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                HU.notifyListener(HU.DOWNLOAD_PREFIX + params.downloadUrl, SystemClock.elapsedRealtime() - params.downloadTimeByStart, HU.CODE_FAILURE);
                                // A failure also ends in FINISHED rather than ERROR, and
                                // completeDownload then lets the next queued request start.
                                params.setState(DownLoadParams.STATE.FINISHED);
                                if (responseErrorListener != null && !params.notified) {
                                    params.notified = true;//标识已经返回了
                                    responseErrorListener.onErrorResponse(e);
                                }
                                completeDownload(params);
                            }
                        });
                    }
                },
                new ProgressListener() {
                    @Override
                    public void onProgress(final ProgressInfo info) {
                        final ProgressListener progressListener = params.progressListener;
                        // With no listener nothing is posted, so progress ticks cost no
                        // main-thread work.
                        if (progressListener == null) {
                            return;
                        }
                        YYTaskExecutor.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                progressListener.onProgress(info);
                            }
                        });
                    }

                },
                params.isUseContinueDownload, false);
    }

    private void startUnzip(@NonNull final DownLoadParams params) {
        UnzipTask unzipTask = new UnzipTask(params,
                new UnzipListener() {
                    @Override
                    public void onFinish() {
                        removeTask(params.downloadUrl);
                        completeDownload(params);
                    }
                });
        // The task is registered before it runs so that cancel can find it; its onFinish removes
        // it and completes the request. When canUnzip is false, the request completes without
        // unzipping.
        if (unzipTask.canUnzip()) {
            putTask(params.downloadUrl, unzipTask);
            YYTaskExecutor.execute(unzipTask);
        } else {
            completeDownload(params);
        }
    }

    @Override
    public void cancel(@Nullable String url) {
        MLog.info(logTag, "[jdoe][文件下载和解压已取消]");
        // The cast selects cancelRequests(Object), with the URL as its argument.
        RequestManager.getInstance().cancelRequests((Object) url);
        // takeTask removes and returns the URL's unzip task, or returns null when none is pending.
        YYTaskExecutor.cancelTask(takeTask(url));
        //取消了所有等待任务
        LinkedBlockingDeque<DownLoadParams> tasks = downloadQueues.remove(url);
        if (tasks != null && !tasks.isEmpty()) { // 不为空时才走这里,
            Iterator<DownLoadParams> ite = tasks.iterator();
            RequestError cancelError = new RequestError("cancel by downloadManager");
            while (ite.hasNext()) {
                DownLoadParams task = ite.next();
                if (task.responseErrorListener != null) {
                    // Every queued request that has an error listener gets the same cancel error,
                    // synchronously on the calling thread.
                    task.responseErrorListener.onErrorResponse(cancelError);
                }
                removeFromQueue(task);
            }
        }
    }


    private final class LeakListenerImpl implements InnerClassLeakMonitor.LeakListener {

        @Override
        public void onLeaked(@NonNull Object target, @Nullable LifecycleOwner owner) {
            // Only DownLoadParams targets with a known owner are handled; anything else is left
            // alone.
            if (!(target instanceof DownLoadParams)) {
                return;
            }
            if (owner == null) {
                return;
            }
            DownLoadParams params = (DownLoadParams)target;
            // Removed from its queue first, so isIdle and startNext no longer see this request.
            removeFromQueue(params);
            // The error listener is saved before all six callbacks are cleared, so the request
            // stops referencing the owner but can still report once.
            ResponseErrorListener errorListener = params.responseErrorListener;
            params.responseListener = null;
            params.startListener = null;
            params.responseErrorListener = null;
            params.progressListener = null;
            params.unzipResponseListener = null;
            params.unzipResponseErrorListener = null;
            // A running transfer cancels the whole URL, which also fails every other request
            // queued for it.
            if (params.getState() == DownLoadParams.STATE.DOWNLOADING) {
                cancel(params.downloadUrl);
            }
            // Guarded by notified, so a request whose success or error has already reached the
            // caller gets no leak error.
            if (errorListener != null && !params.notified) {
                params.notified = true;//标识已经返回了
                String log = "LeakListenerImpl.onLeaked---不是崩溃，errorListener = " + errorListener.getClass().getName();
                MLog.majorLog(logTag, log);
                errorListener.onErrorResponse(new RequestError(log, true));
            }
        }

    }


}
