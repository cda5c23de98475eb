/*
 * Unpacks a downloaded archive into a cache directory derived from its path, or reuses an earlier
 * unpack when a record for the download URL exists and its stored fingerprint still matches the
 * directory. run() calls startUnzip() and then the UnzipListener's onFinish. The outcome goes
 * separately to the unzip listeners held in DownLoadParams, either inline or posted to the main
 * thread depending on isRunOnUI. Progress lives in DownLoadParams: state is set to 3 while
 * extracting and to 4 when extraction ends either way. The URL-keyed UNZIP_KEY and UNZIP_MD5_KEY
 * recorders persist the directory and its fingerprint across runs.
 */
package com.yy.mobile.http.download.m;

import android.os.SystemClock;

import com.yy.mobile.disk.BaseLruHelper;
import com.yy.mobile.http.download.DownLoadParams;
import com.yy.mobile.http.download.i.UnzipListener;
import com.yy.mobile.http.download.i.UnzipResponseErrorListener;
import com.yy.mobile.http.download.i.UnzipResponseListener;
import com.yy.mobile.http.download.recoder.RecorderManager;
import com.yy.mobile.http.download.recoder.factory.Recorder;
import com.yy.mobile.http.download.utils.CheckFileU;
import com.yy.mobile.http.download.utils.FileU;
import com.yy.mobile.http.download.utils.HU;
import com.yy.mobile.util.BasicFileUtils;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

import java.io.File;
import java.io.IOException;

/**
 * 不支持多个下载任务解压下载同一个文件
 */

public class UnzipTask implements Runnable {
    public static final String TAG = "[下载器-DownloadPlugin]";
    /**
     * Download description shared with the callers; this task reads its URL and flags and writes
     * its state and unzip start time.
     */
    public DownLoadParams params;
    /**
     * Notified once startUnzip returns, whatever the outcome; may be null.
     */
    public UnzipListener listener;

    public UnzipTask(DownLoadParams params, UnzipListener listener) {
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void run() {
        // When isRunOnUI is set the result callbacks are only posted, so onFinish can run before
        // the success or error listener does.
        startUnzip();
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * 如果解压过了，校验是否有文件被修改过
     */
    private void startUnzip() {
        String filePath = FileU.resolvePath(params.downloadUrl, params.downloadFilePath);
        // The unzip directory is derived from the archive location by FileU.buildCachePath and is
        // where extraction writes and what gets recorded.
        final String unzipPath = FileU.buildCachePath(filePath);
        // has() is false both when no record exists and when a record was cleared to an empty
        // string, so a cleared entry leads back into extraction.
        if (!RecorderManager.getInstance().getRecorder(Recorder.UNZIP_KEY).has(params.downloadUrl)) {
            MLog.info(TAG, "[pkd][文件还没有解压过，开始解压] id = " + params.id);
            params.setState(3);
            params.unzipTimeByStart = SystemClock.elapsedRealtime();
            extractArchive(filePath, unzipPath, "", params.isNoMedia, new UnzipResponseListener() {
                @Override
                public void onResponse(String response) {
                    // The duration is measured on the monotonic elapsedRealtime clock; e.g. a
                    // start at 10000 ms and a finish at 10350 ms reports 350 ms.
                    HU.notifyListener(HU.UNZIP_PREFIX + getParams(UnzipTask.this).downloadUrl, SystemClock.elapsedRealtime() - getParams(UnzipTask.this).unzipTimeByStart, HU.CODE_SUCCESS);
                    // Both records receive the directory path; the MD5 recorder stores a hash of
                    // the directory's top-level entries instead, which the else branch later
                    // compares against.
                    RecorderManager.getInstance().getRecorder(Recorder.UNZIP_KEY).writeValue(getParams(UnzipTask.this).downloadUrl, unzipPath);
                    RecorderManager.getInstance().getRecorder(Recorder.UNZIP_MD5_KEY).writeValue(getParams(UnzipTask.this).downloadUrl, unzipPath);
                    getParams(UnzipTask.this).setState(4);
                    BaseLruHelper.INSTANCE.putGiftLru(unzipPath, "lru unzipTask");

                    notifySuccess(UnzipTask.this, getParams(UnzipTask.this), response);
                }
            }, new UnzipResponseErrorListener() {
                @Override
                public void onErrorResponse(String error) {
                    HU.notifyListener(HU.UNZIP_PREFIX + getParams(UnzipTask.this).downloadUrl, SystemClock.elapsedRealtime() - getParams(UnzipTask.this).unzipTimeByStart, HU.CODE_FAILURE);
                    // Failure also ends in state 4 but writes no record, so the next run extracts
                    // again.
                    getParams(UnzipTask.this).setState(4);
                    notifyError(UnzipTask.this, getParams(UnzipTask.this), error);
                }
            });
        } else {
            MLog.info(TAG, "[pkd][文件已经解压过了] id = " + params.id);
            String unzipfilePath = RecorderManager.getInstance().getRecorder(Recorder.UNZIP_KEY).get(params.downloadUrl);
            // A mismatch means the directory's current contents no longer hash to the value
            // recorded right after extraction.
            if (CheckFileU.isDirMd5Mismatch(unzipfilePath, RecorderManager.getInstance().getRecorder(Recorder.UNZIP_MD5_KEY).get(params.downloadUrl))) {
                MLog.info(TAG, "[pkd][解压的文件被修改过,需要重新解压] id = " + params.id);
                // 删除解压文件夹，删除记录, 重新解压
                FileU.delete(unzipfilePath);
                RecorderManager.getInstance().getRecorder(Recorder.UNZIP_KEY).clear(params.downloadUrl);
                RecorderManager.getInstance().getRecorder(Recorder.UNZIP_MD5_KEY).clear(params.downloadUrl);
                // Both records have just been cleared, so has() returns false and this recursive
                // call takes the extraction branch instead of recursing again.
                startUnzip();
            } else {
                MLog.info(TAG, "[pkd][解压文件未被修改过] id = " + params.id);
                // The response is the recorded directory path, the same string a fresh extraction
                // passes to onResponse.
                postSuccess(params, RecorderManager.getInstance().getRecorder(Recorder.UNZIP_KEY).get(params.downloadUrl));
            }
        }
    }

    /**
     * Static bridges called from the anonymous listeners in startUnzip to reach the enclosing
     * task's posting methods.
     */
    public static void notifyError(UnzipTask unzipTask, DownLoadParams params, String error) {
        unzipTask.postError(params, error);
    }

    public static void notifySuccess(UnzipTask unzipTask, DownLoadParams params, String response) {
        unzipTask.postSuccess(params, response);
    }

    /**
     * 判断是否可以解压：需要解压且文件已下载成功
     */
    public boolean canUnzip() {
        // Returns true only when params need unzipping and their state is 2, the downloaded state;
        // any other state, including 3, is rejected by the check below.
        if (!params.isNeedUnzip) {
            return false;
        }
        if (params.getState() != 2) {
            MLog.info(TAG, "[pkd][文件未下载成功，不能解压] id = " + params.id);
            return false;
        }
        if (params.getState() == 3) {
            MLog.info(TAG, "[pkd][文件已经正在解压] id = " + params.id);
            return false;
        }
        return true;
    }

    /**
     * Delivers to params.unzipResponseListener, not to the task's UnzipListener; with isRunOnUI
     * false it runs synchronously on the calling thread.
     */
    private void postSuccess(final DownLoadParams params, final String response) {
        if (!params.isRunOnUI) {
            new UnzipResponseRunnable(params, params.unzipResponseListener, response).run();
        } else {
            YYTaskExecutor.postToMainThread(new UnzipResponseRunnable(params, params.unzipResponseListener, response));
        }
    }

    /**
     * The response callbacks fire synchronously inside extractFile, so the .nomedia marker is
     * created only after they have run.
     */
    private void extractArchive(String archive, String targetDir, String password,
                                boolean useNoMediaDir,
                                UnzipResponseListener responseListener,
                                UnzipResponseErrorListener errorListener) {
        extractFile(archive, targetDir, password, responseListener, errorListener);
        //check if using noMedia folder
        if (useNoMediaDir) {
            ensureNoMediaDir(targetDir);
        }
    }

    private void extractFile(String archive, String targetDir, String password,
                             UnzipResponseListener responseListener,
                             UnzipResponseErrorListener errorListener) {
        File archiveFile = new File(archive);
        // Only IOException becomes an onErrorResponse; any other exception leaves run() with neither
        // callback nor onFinish called.
        try {
            // On success targetDir itself is handed to onResponse as the response string.
            FileUtil.unzipFile(archiveFile, targetDir, password);
            if (responseListener != null)
                responseListener.onResponse(targetDir);
        } catch (IOException e) {
            e.printStackTrace();
            if (errorListener != null) {
                errorListener.onErrorResponse(e.toString());
            }
        }
    }

    /**
     * Creates the directory if needed and an empty .nomedia file in it; createNewFile just returns
     * false when the file already exists, and any failure is logged and swallowed so the unzip
     * result is unaffected.
     */
    private void ensureNoMediaDir(String targetDir) {
        try {
            BasicFileUtils.ensureDirectory(targetDir);
            File target = new File(targetDir + "/.nomedia");
            target.createNewFile();
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }

    }

    /**
     * Failure counterpart of postSuccess, delivering to params.unzipResponseErrorListener inline
     * or on the main thread.
     */
    private void postError(final DownLoadParams params, final String error) {
        if (!params.isRunOnUI) {
            new UnzipResponseErrorRunnable(params, params.unzipResponseErrorListener, error).run();
        } else {
            YYTaskExecutor.postToMainThread(new UnzipResponseErrorRunnable(params, params.unzipResponseErrorListener, error));
        }

    }

    public static DownLoadParams getParams(UnzipTask unzipTask) {
        return unzipTask.params;
    }

    /**
     * Carries a listener and message so one delivery can run inline or be posted to the main
     * thread; a null listener makes it a no-op.
     */
    protected class UnzipResponseRunnable implements Runnable {
        public final String message;
        public final UnzipResponseListener listener;
        public final DownLoadParams params;

        public UnzipResponseRunnable(DownLoadParams params, UnzipResponseListener listener, String message) {
            this.params = params;
            this.listener = listener;
            this.message = message;
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.onResponse(message);
            }
        }
    }


    /**
     * Error counterpart of UnzipResponseRunnable; does nothing when the listener is null.
     */
    protected class UnzipResponseErrorRunnable implements Runnable {
        public final UnzipResponseErrorListener listener;
        public final String message;
        public final DownLoadParams params;

        public UnzipResponseErrorRunnable(DownLoadParams params, UnzipResponseErrorListener listener, String message) {
            this.params = params;
            this.listener = listener;
            this.message = message;
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.onErrorResponse(message);
            }
        }
    }
}
