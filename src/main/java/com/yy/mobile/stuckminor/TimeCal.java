/*
 * Measures wall-clock durations by category: startTiming records the current time for a category,
 * and endTiming returns the milliseconds since then and forgets the category. The map is static,
 * so all instances share it under the class lock.
 */
package com.yy.mobile.stuckminor;

import java.util.HashMap;

public class TimeCal {
    public static HashMap<String, TimeInfo> startTimes = new HashMap<String, TimeInfo>();

    public long endTiming(String category) {
        // A blank or unknown category returns 0, the same value as a zero duration.
        if (category == null || category.trim().length() == 0) return 0;
        TimeInfo timeInfo;
        synchronized (TimeCal.class) {
            timeInfo = startTimes.get(category);
            if (timeInfo == null) return 0;
            startTimes.remove(category);
        }
        return timeInfo.elapsedTime();
    }

    public void startTiming(String category) {
        if (category == null || category.trim().length() == 0) return;
        TimeInfo timeInfo;
        synchronized (TimeCal.class) {
            timeInfo = startTimes.get(category);
            // A second start while a category is running keeps the original start time.
            if (timeInfo != null) return;
            timeInfo = new TimeInfo();
            startTimes.put(category, timeInfo);
        }
        timeInfo.setStartTime(System.currentTimeMillis());
    }

    private static class TimeInfo {
        /**
         * 开始时间
         */
        public long startTime;

        public long elapsedTime() {
            return System.currentTimeMillis() - startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }

}
