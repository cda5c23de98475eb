/*
 * Holds the state of one audience video session: its start time, one once-only flag per milestone
 * and the ordered map later reported as the event's extend data.
 */
package com.yy.minlib.statistics;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoProcessObject {
    /**
     * 流程开始时间
     */
    public long startTime;
    public long duration;

    /**
     * Each flag starts false and is turned true at most once by the owner's compareAndSet; a new
     * object starts them all false again.
     */
    public AtomicBoolean joinChannelSent = new AtomicBoolean(false);
    //flow 拿到sid ssid
    public AtomicBoolean flowChannelSent = new AtomicBoolean(false);
    //第一帧
    public AtomicBoolean videoPlayingSent = new AtomicBoolean(false);
    public AtomicBoolean videoStopSent = new AtomicBoolean(false);
    //模板加载完毕
    public AtomicBoolean templateLoadedSent = new AtomicBoolean(false);

    public AtomicBoolean videoStreamArriveSent = new AtomicBoolean(false);
    public AtomicBoolean videoLoadingSent = new AtomicBoolean(false);
    public AtomicBoolean playFailedSent = new AtomicBoolean(false);

    public AtomicBoolean bizCreateVideoSent = new AtomicBoolean(false);
    public AtomicBoolean statSent = new AtomicBoolean(false);

    public AtomicBoolean loadingSent = new AtomicBoolean(false);

    /**
     * LinkedHashMap keeps keys in first-insertion order; putting an existing key replaces its
     * value but keeps its place.
     */
    public Map<String, String> extendMap = new LinkedHashMap<>();

    public void putExtend(String key, String value) {
        extendMap.put(key, value);
    }

    public int getExtendCount() {
        return extendMap.size();
    }

    /**
     * Returns the live map rather than a copy, so a caller's changes show up here.
     */
    public Map<String, String> getExtendMap() {
        return extendMap;
    }

}
