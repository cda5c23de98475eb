/*
 * Keeps a sliding window of recent crash times in CrashPref and raises a stored safe-mode flag
 * when too many crashes fall inside it. Both update methods save the changed list first and then
 * recompute the flag from its size. isSafeMode only reads the stored flag.
 */
package com.yy.mobile.crash.core;

import java.util.ArrayList;
import java.util.List;

public class CrashFrequencyChecker {

    private static class Holder {
        public static CrashFrequencyChecker instance = new CrashFrequencyChecker();
    }

    public static CrashFrequencyChecker getInstance() {
        return Holder.instance;
    }

    /**
     * Index 0 is the window length in seconds; index 1 is the crash count that turns safe mode on.
     */
    private int[] getLimits() {
        return new int[]{300, 3};
    }

    public void recordCrash() {
        int[] limits = getLimits();
        List<Long> timestamps = CrashPref.getInstance().getCrashTimes();
        long curTime = System.currentTimeMillis();

        List<Long> out_of_limit_list = new ArrayList<>();
        for (Long time : timestamps) {
            // With the 300 s window, a crash 301000 ms ago is dropped and one 299000 ms ago is
            // kept.
            if (curTime - time > limits[0] * 1000) { // second to ms
                out_of_limit_list.add(time);
            }
        }

        timestamps.removeAll(out_of_limit_list);
        timestamps.add(curTime);

        CrashPref.getInstance().setCrashTimes(timestamps);

        boolean ask;
        // For example, a third crash within five minutes reaches the limit of 3 and sets safe
        // mode.
        if (timestamps.size() >= limits[1])
            ask = true;
        else
            ask = false;
        CrashPref.getInstance().setSafeMode(ask);
    }

    public boolean isSafeMode() {
        return CrashPref.getInstance().isSafeMode();
    }

    public void removeOldestCrash() {
        List<Long> list = CrashPref.getInstance().getCrashTimes();
        // Times are appended in arrival order, so index 0 is the oldest entry.
        if (list.isEmpty() == false)
            list.remove(0);
        CrashPref.getInstance().setCrashTimes(list);

        int[] limits = getLimits();

        boolean ask;
        if (list.size() >= limits[1])
            ask = true;
        else
            ask = false;
        CrashPref.getInstance().setSafeMode(ask);
    }

    public void resetRecords() {
        CrashPref.getInstance().clear();
    }
}
