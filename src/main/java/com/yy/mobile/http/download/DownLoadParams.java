/*
 * Holds one download request: where to fetch from and save to, options such as resuming and
 * unzipping, the caller's callbacks, and a state shared between threads. The download manager sets
 * state to DOWNLOADING and FINISHED, and checks and sets notified before the success, error and
 * leak callbacks. getWatchObjects hands all six callbacks to the leak monitor.
 */
package com.yy.mobile.http.download;

import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestStartListener;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.http.download.i.UnzipResponseErrorListener;
import com.yy.mobile.http.download.i.UnzipResponseListener;
import com.yy.mobile.http.download.utils.FileU;
import com.yy.mobile.memory.InnerClassLeakMonitor;
import com.yy.mobile.util.DontProguardClass;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

@DontProguardClass
public class DownLoadParams implements InnerClassLeakMonitor.IMonitorable {
    public int id;

    public String downloadUrl;

    /**
     * Default target directory; when downloadFileName is empty the manager derives the file name
     * from the URL inside this directory.
     */
    public String downloadFilePath = PATH.DOWNLOAD_DIR;

    public String downloadFileName;

    public boolean isNoMedia;

    public boolean isUseContinueDownload;

    public boolean isRunOnUI;

    public boolean isNeedUnzip;

    /**
     * Set from SystemClock.elapsedRealtime when the transfer starts, to report elapsed time on
     * success or failure.
     */
    public long downloadTimeByStart;

    public long unzipTimeByStart;

    public volatile ResponseListener<String> responseListener;

    public volatile RequestStartListener startListener;

    public volatile ResponseErrorListener responseErrorListener;

    public volatile ProgressListener progressListener;

    public volatile UnzipResponseListener unzipResponseListener;

    public volatile UnzipResponseErrorListener unzipResponseErrorListener;

    /**
     * Atomic because it is read when a request starts and written inside callbacks posted to the
     * main thread.
     */
    public AtomicInteger state = new AtomicInteger(DownLoadParams.STATE.IDLE);

    public volatile boolean notified = false;

    /**
     * 下载的状态
     */
    public interface STATE {
        int IDLE = 0;
        int DOWNLOADING = 1;
        int FINISHED = 2;
        int CANCELLED = 3;
        int ERROR = 4;
    }

    public interface PATH {
        /** 插件文件根目录 */
        String ROOT_DIR = FileU.rootDir;
        /** 插件文件下载目录 */
        String DOWNLOAD_DIR = FileU.rootDir + File.separator + "DownloadPlugin";
    }

    public int getState() {
        return state.get();
    }

    public void setState(int state) {
        this.state.set(state);
    }


    @Override
    public Object[] getWatchObjects() {
        return new Object[]{responseListener, startListener, responseErrorListener, progressListener, unzipResponseListener, unzipResponseErrorListener};
    }
}
