/*
 * Keeps one shared set of wall-clock durations for channel steps. Each step has a start method
 * that stores the current millis and an over method that stores the elapsed millis since then. The
 * media-arrival and first-frame timers share one start, and a latch on each means only the first
 * over call after that start counts. The total timer, run by init and stop, only records while
 * initFlag is set. Getters return the stored durations, which stay 0 until their over method runs.
 */
package com.duowan.mobile.basemedia.api.statistic;

import com.yy.mobile.util.DontProguardClass;

/**
 * 频道耗时统计类
 */
@DontProguardClass
public class ChannelTimeStatisticsUtil {
    public long slipStartTime = 0;
    public long slipTimeOver = 0;
    public long leaveChannelTimeStart = 0;
    public long leaveChannelTimeOver = 0;
    public long joinChannelTimeStart = 0;
    public long joinChannelTimeOver = 0;
    public long arriveMediaTimeStart = 0;
    public long arriveMediaTimeOver = 0;
    public boolean arriveFirstMedia;
    public boolean firstFrame;
    public long firstFrameStart = 0;
    public long firstFrameOver = 0;
    public long allTimeOver = 0;
    public long initTime = 0;
    public boolean initFlag = false;
    public long gameMinBuffer = 0;
    /**
     * Shared instance, created lazily by instance().
     */
    public static ChannelTimeStatisticsUtil channelTimeStatisticsUtil;

    /**
     * Double-checked creation: the outer null test skips the lock once an instance exists, and the
     * inner test stops two threads that both passed the outer test from each creating one.
     */
    public static ChannelTimeStatisticsUtil instance() {
        if (channelTimeStatisticsUtil == null) {
            synchronized (ChannelTimeStatisticsUtil.class) {
                if (channelTimeStatisticsUtil == null) {
                    channelTimeStatisticsUtil = new ChannelTimeStatisticsUtil();
                }
            }

        }
        return channelTimeStatisticsUtil;
    }

    /**
     * 开始总耗时统计
     */
    public void init() {
        initTime = System.currentTimeMillis();
        initFlag = true;
    }

    /**
     * Records the total only if init() ran since the last stop, so a second stop keeps the first
     * result instead of measuring from a stale start.
     */
    public void stop() {
        if (initFlag) {
            allTimeOver = System.currentTimeMillis() - initTime;
            initFlag = false;
        }
    }

    /**
     * 视频滑动的开始
     */
    public void slipTimeStart() {
        slipStartTime = System.currentTimeMillis();
    }

    /**
     * 视频滑动的结束
     */
    public void slipTimeOver() {
        // Stores a duration, not a timestamp: a start at 1000 ms and an over at 1350 ms gives 350.
        // Without an earlier slipTimeStart the start is 0, so the result is the full epoch millis.
        slipTimeOver = System.currentTimeMillis() - slipStartTime;
    }

    /**
     * 进入频道的开始
     */
    public void joinChannelTimeStart() {
        joinChannelTimeStart = System.currentTimeMillis();
    }

    /**
     * 进入频道的时间结束
     */
    public void joinChannelTimeOver() {
        // Same start-then-difference scheme as the slip timer; calling over twice measures both
        // times from the one start.
        joinChannelTimeOver = System.currentTimeMillis() - joinChannelTimeStart;
    }

    public void leaveChannelTimeStart() {
        leaveChannelTimeStart = System.currentTimeMillis();
    }

    public void leaveChannelTimeOver() {
        // Leave timing follows the same scheme, with its own start field.
        leaveChannelTimeOver = System.currentTimeMillis() - leaveChannelTimeStart;
    }

    public void arriveMediaTimeStart() {
        // One timestamp starts both the media and first-frame timers, and clearing both latches
        // lets the next over calls record again.
        firstFrameStart = arriveMediaTimeStart = System.currentTimeMillis();
        arriveFirstMedia = false;
        firstFrame = false;
    }

    public void arriveMediaTimeOver() {
        // Only the first call after arriveMediaTimeStart records; later calls keep that first
        // value until the timer is restarted.
        if (!arriveFirstMedia) {
            arriveMediaTimeOver = System.currentTimeMillis() - arriveMediaTimeStart;
            arriveFirstMedia = true;
        }
    }

    public void firstFrametimeOver() {
        // Latched like arriveMediaTimeOver, but measured from firstFrameStart.
        if (!firstFrame) {
            firstFrameOver = System.currentTimeMillis() - firstFrameStart;
            firstFrame = true;
        }
    }

    public long getArriveMediaTimeOver() {
        return arriveMediaTimeOver;
    }

    public long getJoinChannelTimeOver() {
        return joinChannelTimeOver;
    }

    public long getSlipTimeOver() {
        return slipTimeOver;
    }

    public long getLeaveChannelTimeOver() {
        return leaveChannelTimeOver;
    }

    public long getFirstFrameOver() {
        return firstFrameOver;
    }

    public long getAllTimeOver() {
        return allTimeOver;
    }

    /**
     * Stored and returned as given; no other method here reads it.
     */
    public void setGameMinBuffer(long gameBuffer) {
        gameMinBuffer = gameBuffer;
    }

    public long getGameMinBuffer() {
        return gameMinBuffer;
    }
}
