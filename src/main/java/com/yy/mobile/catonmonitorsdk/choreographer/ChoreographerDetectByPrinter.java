/*
 * Estimates dropped frames per second by counting Choreographer frame callbacks and comparing each
 * second's count against 60. startMonitor starts a timer that reads and resets the shared
 * frameCount every second, plus a self-reposting frame callback that increments it; both touch the
 * count under the class lock. Between startCollect and stopCollect, each second's drop count is
 * kept in droppedFrameList. stopCollect then writes the kept counts as JSON to a file named by the
 * given id.
 */
package com.yy.mobile.catonmonitorsdk.choreographer;

import android.os.Build;
import android.view.Choreographer;

import com.yy.mobile.catonmonitorsdk.log.CatonLogs;
import com.yy.mobile.catonmonitorsdk.utils.CatonFileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoreographerDetectByPrinter {

    public static final String TAG = "ChoreographerDetectByPrinter";

    public static volatile int frameCount = 0;//帧数
    /**
     * Holds boxed Integer drop counts, one per timer tick while collecting; startCollect clears
     * it.
     */
    public static volatile List droppedFrameList = new ArrayList();
    public static volatile boolean collecting = false;


    public static int getFrameCount() {
        return frameCount;
    }

    /**
     * Synchronized on the class, which is the same lock the timer holds while reading and
     * resetting the count, so a frame counted in between is not lost.
     */
    public static synchronized int onFrame() {
        return frameCount++;
    }

    public static boolean isCollecting() {
        return collecting;
    }

    public static void startMonitor() {
        //1.每1000ms记录掉帧数并重置帧数
        Timer tt = new Timer();
        tt.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                int frames;
                synchronized (ChoreographerDetectByPrinter.class) {
                    frames = getFrameCount();
                    setFrameCount(0);
                }
                // Assumes a 60 Hz display: 52 callbacks in a second gives 8 dropped frames, and 61
                // would give -1, which is clamped to 0.
                int droppedCount = 60 - frames;
                if (droppedCount < 0) {
                    droppedCount = 0;
                }
                CatonLogs.logIfEnabled(TAG, "#droppedCount : " + droppedCount);
                // 采集中则缓存结果
                synchronized (ChoreographerDetectByPrinter.class) {
                    if (isCollecting()) {
                        droppedFrameList.add(droppedCount);
                    }
                }
            }
        }, 0, 1000);

        //2.每帧回调计数，需要 Choreographer 的 api
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Choreographer.getInstance() is per thread and needs a Looper, so this counts the
            // frames of the thread that calls startMonitor. Reposting inside doFrame keeps one
            // callback per frame.
            Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
                @Override
                public void doFrame(long frameTimeNanos) {
                    onFrame();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        Choreographer.getInstance().postFrameCallback(this);
                    }
                }
            });
        }
    }

    /**
     * start collecting for the scene
     */
    public static void startCollect() {
        synchronized (ChoreographerDetectByPrinter.class) {
            droppedFrameList.clear();
            collecting = true;
        }
    }

    /**
     * stop collecting after the scene
     *
     * @param uniqueId unique id for this
     */
    public static void stopCollect(final String uniqueId) {

        final List snapshot;
        synchronized (ChoreographerDetectByPrinter.class) {
            collecting = false;
            // The list is copied under the lock, so the writer thread reads a fixed snapshot even
            // if a later startCollect clears the shared list.
            snapshot = new ArrayList(droppedFrameList);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject queryCpuInfosObject = new JSONObject();
                    JSONArray queryCpuInfosArray = new JSONArray();
                    int size = snapshot.size();
                    for (int i = 0; i < size; i++) {
                        // For drop counts 0, 8 and 3, the file content is {"data":[0,8,3]}.
                        queryCpuInfosArray.put(i, snapshot.get(i));
                    }
                    queryCpuInfosObject.put("data", queryCpuInfosArray);
                    String dropFrameJson = queryCpuInfosObject.toString();

                    CatonLogs.logIfEnabled(TAG, "#stopCollectList dropFrameJson : " + dropFrameJson);
                    String dropFrameJsonPath = CatonFileUtils.fileDir + uniqueId + ".txt";
                    CatonFileUtils.createFile(dropFrameJsonPath);
                    CatonFileUtils.writeFile(dropFrameJson, dropFrameJsonPath);

                } catch (JSONException e) {
                    CatonLogs.logIfEnabled(TAG, "#stopCollectList e : " + e);
                }
            }
        }, "CollectDropFrame").start();
    }

    /**
     * Not synchronized itself; the timer calls it inside the class lock, together with the read.
     */
    public static int setFrameCount(int rank) {
        frameCount = rank;
        return frameCount;
    }
}
