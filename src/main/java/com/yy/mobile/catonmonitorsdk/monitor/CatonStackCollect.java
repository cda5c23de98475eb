/*
 * Turns one stall's sampled main-thread stacks into a text report and writes it off the calling
 * thread. collectStack builds a header line of wall time, CPU time, start and end, then appends up
 * to sampleCount stack entries, and a new thread creates and writes the file through
 * CatonFileUtils. The static fields act as shared settings read on each call, so a change applies
 * to the next stall.
 */
package com.yy.mobile.catonmonitorsdk.monitor;

import com.yy.mobile.catonmonitorsdk.log.CatonLogs;
import com.yy.mobile.catonmonitorsdk.utils.CatonFileUtils;

import java.util.List;

/**
 * Keeps the main-thread stacks sampled during a stall: one text file per stall, named by the
 * stall's start time, in {@link CatonFileUtils#fileDir}.
 */
public class CatonStackCollect {

    public static final String TAG = "CatonStackCollect";

    /**
     * 卡顿堆栈采样开关
     */
    public static boolean collectEnabled = false;

    /**
     * 单次卡顿采集次数: at most this many sampled stacks are kept for one stall.
     */
    public static int sampleCount = 10;

    /**
     * 堆栈采集间隔 (ms)
     */
    public static int sampleInterval = 100;

    private static final CatonStackCollect INSTANCE = new CatonStackCollect();

    public static CatonStackCollect getInstance() {
        return INSTANCE;
    }

    public void collectStack(final List<String> stackEntries, final String extra, final long wallDt,
                             final long startTime, final long endTime, final long cpuDt) {
        // With sampling off or no stacks, nothing is logged or written.
        if (!collectEnabled || stackEntries == null || stackEntries.isEmpty()) {
            return;
        }
        final StringBuilder text = new StringBuilder();
        // Example: wallDt 350, cpuDt 120, start 1000, end 1350 give the header "wallTime=350ms
        // cpuTime=120ms start=1000 end=1350".
        text.append("wallTime=").append(wallDt).append("ms cpuTime=").append(cpuDt)
                .append("ms start=").append(startTime).append(" end=").append(endTime);
        if (extra != null && !extra.isEmpty()) {
            text.append(' ').append(extra);
        }
        text.append('\n');
        // With 15 sampled stacks and sampleCount 10, only the first 10 are written.
        int count = Math.min(sampleCount, stackEntries.size());
        for (int i = 0; i < count; i++) {
            text.append(stackEntries.get(i)).append('\n');
        }
        CatonLogs.logIfEnabled(TAG, "#collectStack wallDt : " + wallDt + " samples : " + count);
        // The text is complete before the thread starts, so the thread only does the file work.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = CatonFileUtils.fileDir + startTime + ".txt";
                if (CatonFileUtils.createFile(path)) {
                    CatonFileUtils.writeFile(text.toString(), path);
                }
            }
        }, "CollectCatonStack").start();
    }
}
