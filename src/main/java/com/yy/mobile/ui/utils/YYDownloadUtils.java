/*
 * Downloads a remote file into a directory on a background task, can unzip it into a sibling
 * folder named after the file, and reports the outcome on the main thread to a single weakly held
 * listener. downloadFile gets the local file path from buildFilePath. On success, getDestFilePath
 * names the unzip folder, which is the same path getDownloadPath returns. A failed request runs
 * downloadFile again for the same url, and retryCounts keeps the attempt count across those calls.
 * Set a listener with setListener before results arrive and keep a strong reference to it
 * elsewhere, or results are dropped.
 */
package com.yy.mobile.ui.utils;

import androidx.collection.ArrayMap;

import com.yy.mobile.disk.BaseLruHelper;
import com.yy.mobile.http.ProgressInfo;
import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class YYDownloadUtils {
    public static final String TAG = "YYDownloadUtils";

    public static YYDownloadUtils instance;

    public WeakReference<YYDownloadListener> listenerRef;

    /**
     * Appends the part of url after its last File.separatorChar to base. For example, base "/d"
     * and url "h/a/b.zip" give "/d/b.zip" where the separator is '/'. A url with no separator is
     * appended whole, and a url ending in a separator yields base plus a separator.
     */
    public String buildFilePath(final String base, String url) {
        String endPath = url;
        int endIndex = url.lastIndexOf(File.separatorChar);
        if (endIndex != -1) {
            endPath = url.substring(endIndex + 1);
        }
        return base + File.separator + endPath;
    }



    public interface YYDownloadListener {
        void onDownloadResult(boolean success, String filePath, String url);
    }

    public void setListener(YYDownloadListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Clears the referent but keeps listenerRef, so pending and later results find no listener and
     * are dropped until setListener is called again.
     */
    public void clearListener() {
        if (listenerRef != null) {
            listenerRef.clear();
        }
    }

    public static YYDownloadUtils getInstance() {
        if (instance == null) {
            instance = new YYDownloadUtils();
        }
        return instance;
    }


    /**
     * Returns the folder that downloadFile unzips into. Base "/d" and url "h/a/b.zip" give
     * "/d/b.zip" from buildFilePath, then "/d/b".
     */
    public String getDownloadPath(String dirBase, String url) {
        return getDestFilePath(dirBase, buildFilePath(dirBase, url));
    }


    /**
     * filePath is never the download target; it is only passed back to the listener. The url alone
     * decides the local file.
     */
    public void downloadFile(final String dirBase, final String url, final String filePath, final boolean needUnzip) {
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String downD = buildFilePath(dirBase, url);
                MLog.info(TAG, "download broadcast res " + url);
                RequestManager.getInstance().downloadFile(url, downD
                        , new ResponseListener() {
                            @Override
                            public void onResponse(Object o) {
                                MLog.info(TAG, "download Success!");
                                //写入磁盘缓存
                                BaseLruHelper.INSTANCE.putGiftLru(o.toString(), TAG);
                                String temp =  getDestFilePath(dirBase, downD);
                                // Removing the count on success gives a later download of the same
                                // url its full set of retries.
                                retryCounts.remove(url);
                                try {
                                    if (needUnzip) {
                                        FileUtil.unzip(downD, temp, "");
                                        BaseLruHelper.INSTANCE.putGiftLru(temp, TAG);
                                    }
                                    dispatchResult(true, filePath, url);
                                } catch (IOException e) {
                                    MLog.info(TAG, "[downloadAndUnZip],e==" + e);
                                    // Only the partial unzip folder is cleared; the downloaded
                                    // archive stays on disk.
                                    FileUtil.clearDirectory(temp);
                                    dispatchResult(false, filePath, url);
                                }
                            }
                        }
                        , new ResponseErrorListener() {
                            @Override
                            public void onErrorResponse(RequestError requestError) {
                                // A missing entry counts as zero. Counts 0, 1 and 2 each trigger a
                                // retry, so a url is requested at most four times. On the fourth
                                // failure the count is 3, the entry is removed and failure is
                                // reported.
                                int retryCount = retryCounts.containsKey(url) ? retryCounts.get(url) : 0;
                                if (retryCount < 3) {
                                    retryCount++;
                                    retryCounts.put(url, retryCount);
                                    // The retry goes back through downloadFile, so it is queued on
                                    // the executor again rather than run inline.
                                    downloadFile(dirBase, url, filePath, needUnzip);
                                } else {
                                    retryCounts.remove(url);
                                    dispatchResult(false, filePath, url);
                                }
                            }
                        }
                        , new ProgressListener() {
                            @Override
                            public void onProgress(ProgressInfo progressInfo) {

                            }

                        },false,false);
            }
        });
    }

    // clear file if it's ilegal, return true if it's valid
    public boolean deleteIfInvalid(String path) {
        if (FP.isNullOrEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // File.length() returns 0 for a missing file, so a missing path returns false and nothing
        // is deleted. A file of exactly 1000 bytes counts as invalid and is deleted.
        long length = file.length();
        if (length > 1000) {
            if (!MLog.isDebuggable3()) {
                MLog.debug(TAG, "[delIfFileInvalid], file valid, length = " + length + " byte");
            }
            return true;
        } else {
            if (file.exists()) {
                file.delete();
                MLog.error(TAG, "[delIfFileInvalid], file inValid, length = " + length + " byte, delete it!");
            }
        }
        return false;
    }

    /**
     * Takes the name between the last "/" and the last ".", e.g. "/d/b.zip" gives "/d/b". If
     * either character is absent or at index 0, or the last "." comes before the last "/", the
     * name is empty and the result is basePath plus a separator.
     */
    public String getDestFilePath(String basePath, String child) {
        int sta = child.lastIndexOf("/");
        int end = child.lastIndexOf(".");
        String dest;
        if (sta > 0 && end > sta) {
            dest = child.substring(sta + 1, end);
        } else {
            dest = "";
        }
        dest = basePath + File.separator + dest;

        if (!MLog.isDebuggable3()) {
            MLog.debug(TAG, "[getDestFilePath], dest = " + dest);
        }
        return dest;
    }

    /**
     * Splits at the last separator the same way as buildFilePath, but adds no base directory.
     */
    public String getFileName(String child) {
        String endPath = child;
        int endIndex = child.lastIndexOf(File.separatorChar);
        if (endIndex != -1) {
            endPath = child.substring(endIndex + 1);
        }
        return endPath;
    }


    private void dispatchResult(final boolean fileDownloadSuccess, final String filePath, final String localUrl) {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the posted task runs, so a listener cleared or
                // collected after posting receives nothing.
                YYDownloadListener listener = listenerRef != null ? listenerRef.get() : null;
                if (listener != null) {
                    listener.onDownloadResult(fileDownloadSuccess, filePath, localUrl);
                }
            }
        });
    }

    /**
     * Retry attempts per url. An entry is removed on success and after the last retry fails.
     */
    public ArrayMap<String, Integer> retryCounts = new ArrayMap<>();
}
