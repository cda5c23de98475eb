/*
 * Holds one shared registry of the four recorders, keyed by the Recorder constants, behind a
 * lazily created singleton.
 */
package com.yy.mobile.http.download.recoder;

import com.yy.mobile.http.download.recoder.factory.DownloadMd5Recorder;
import com.yy.mobile.http.download.recoder.factory.DownloadRecorder;
import com.yy.mobile.http.download.recoder.factory.Recorder;
import com.yy.mobile.http.download.recoder.factory.UnzipMd5Recorder;
import com.yy.mobile.http.download.recoder.factory.UnzipRecorder;

import java.util.HashMap;

public class RecorderManager {
    public static RecorderManager getInstance() {
        return RecorderManagerHolder.getInstance();
    }

    /**
     * Filled once in the constructor; any key other than the four Recorder constants makes
     * getRecorder return null.
     */
    public HashMap<String, Recorder> recorders;

    private RecorderManager() {
        recorders = new HashMap<>();
        recorders.put(Recorder.DOWNLOAD_KEY, new DownloadRecorder());
        recorders.put(Recorder.DOWNLOAD_MD5_KEY, new DownloadMd5Recorder());
        recorders.put(Recorder.UNZIP_KEY, new UnzipRecorder());
        recorders.put(Recorder.UNZIP_MD5_KEY, new UnzipMd5Recorder());
    }

    public Recorder getRecorder(String key) {
        return recorders.get(key);
    }


    /**
     * INSTANCE is built when this holder class is first initialized, on the first getInstance
     * call, and JVM class initialization runs that only once.
     */
    private static class RecorderManagerHolder {
        public final static RecorderManager INSTANCE = new RecorderManager();

        public static RecorderManager getInstance() {
            return INSTANCE;
        }
    }
}
