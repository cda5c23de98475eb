/*
 * Measures CPU use by reading the Linux /proc/stat jiffy counters on a queue executor that each
 * task creates on first use. start stores a baseline reading in lastInfo. sample reads again and
 * reports, under the key usp, the busy share of the jiffies that passed since the baseline as a
 * percentage. watch reports the busy share of all jiffies counted since boot, with no baseline. A
 * usp of -1 means no share could be computed.
 */
package com.yy.mobile.perf.collect.controllers;

import com.yy.mobile.perf.collect.Utils;
import com.yy.mobile.perf.executor.IQueueTaskExecutor;
import com.yy.mobile.perf.executor.PerfTaskExecutor;
import com.yy.mobile.perf.log.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CPUController extends AbstractPerfController {
    public static final String TAG = "CPUController";

    public CPUController(ICollectListener collectListener) {
        super("cpu", collectListener);
    }

    @Override
    public AbstractMonitorTask createTask(String name, HashMap<String, String> config) {
        return new CPUMonitorTask(name, config);
    }

    /**
     * Sums over every /proc/stat line that starts with cpu; cpuCount is the number of such lines
     * read.
     */
    private static class CPUInfo {
        public int totalJiffies;
        public int idleJiffies;
        public int cpuCount;
    }

    private static class CPUMonitorTask extends AbstractMonitorTask {
        public volatile IQueueTaskExecutor executor;

        public CPUMonitorTask(String name, HashMap<String, String> config) {
            super(name, config);
        }

        //start时记录的起始数据
        public volatile CPUInfo lastInfo;

        /**
         * Created on first use and then reused, so start, sample and watch of one task all submit
         * to the same executor.
         */
        private IQueueTaskExecutor getExecutor() {
            if (executor == null) {
                executor = PerfTaskExecutor.getInstance().createQueueTaskExecutor();
            }
            return executor;
        }

        @Override
        public void sample() {
            // Checked twice: here to skip queueing after stop, and inside the runnable because
            // stop may come while the read is still queued.
            if (stopped) {
                return;
            }
            getExecutor().execute(new PerfTaskExecutor.RunnableEx() {
                @Override
                public void run() {
                    if (stopped) {
                        return;
                    }
                    CPUInfo tmpInfo = readCpuInfo();
                    HashMap<String, String> data = null;
                    // With no baseline or no current reading, data stays null; the callback below
                    // still runs if the task is not stopped.
                    if (lastInfo != null && tmpInfo != null) {
                        int usp = -1;
                        // usp stays -1 when either total is zero or no jiffies passed, which also
                        // avoids dividing by zero. Example: a baseline of total 1000 and idle 600,
                        // then total 1200 and idle 700, gives a busy delta of
                        // (1200-700)-(1000-600)=100 over 200 elapsed, so usp is 50.
                        if (lastInfo.totalJiffies > 0 &&
                                (tmpInfo.totalJiffies > 0 && tmpInfo.totalJiffies != lastInfo.totalJiffies)) {
                            usp = (tmpInfo.totalJiffies - tmpInfo.idleJiffies - (lastInfo.totalJiffies - lastInfo.idleJiffies)) * 100 / (tmpInfo.totalJiffies - lastInfo.totalJiffies);
                        }
                        data = new HashMap<String, String>(5);
                        data.put("usp", String.valueOf(usp));
                    }
                    if (monitorListener != null && !stopped) {
                        monitorListener.onMonitorUpdate(name, config, data);
                    }
                }
            }, 0);
        }

        @Override
        public void start() {
            // Clears the flag so a task reused after stop can report again; the baseline read is
            // queued, so lastInfo is set only when that read runs.
            stopped = false;
            getExecutor().execute(new PerfTaskExecutor.RunnableEx() {
                @Override
                public void run() {
                    lastInfo = readCpuInfo();
                }
            }, 0);
        }

        @Override
        public void watch() {
            getExecutor().execute(new PerfTaskExecutor.RunnableEx() {
                @Override
                public void run() {
                    CPUInfo tmpInfo = readCpuInfo();
                    if (tmpInfo == null) {
                        if (watchListener != null) {
                            watchListener.onWatchData(name, config, null);
                        }
                    } else {
                        int usp = -1;
                        // Uses the cumulative counters, so the figure is an average since boot
                        // rather than since start. Example: total 1000 and idle 600 give
                        // 400*100/1000 = 40. The long cast keeps the multiply by 100 from
                        // overflowing int.
                        if (tmpInfo.totalJiffies > 0) {
                            usp = (int) ((long) (tmpInfo.totalJiffies - tmpInfo.idleJiffies) * 100 / tmpInfo.totalJiffies);
                        }
                        HashMap<String, String> data = new HashMap<String, String>(5);
                        data.put("usp", String.valueOf(usp));
                        if (watchListener != null) {
                            watchListener.onWatchData(name, config, data);
                        }
                    }
                }
            }, 0);
        }

        public CPUInfo readCpuInfo() {
            BufferedReader reader = null;
            CPUInfo info = new CPUInfo();
            // Matches a space followed by digits, so the digit in a name such as cpu0 is not
            // counted as a field.
            Pattern pattern = Pattern.compile(" [0-9]+");
            try {
                reader = new BufferedReader(new FileReader("/proc/stat"), 8 * 1024);
                String line;
                while ((line = reader.readLine()) != null) {
                    // Stopping mid-read discards the partial sums and returns null.
                    if (stopped) {
                        info = null;
                        break;
                    }
                    if (line.toLowerCase().startsWith("cpu")) {
                        info.cpuCount++;
                        Matcher matcher = pattern.matcher(line);
                        int count = 0;
                        while (matcher.find()) {
                            String item = matcher.group(0).trim();
                            try {
                                long jiff = Long.parseLong(item);
                                info.totalJiffies += jiff;
                                // count indexes the numbers on the current line, so count 3 is its
                                // fourth number.
                                if (count == 3) { //1,user,2,nice,3系统；第4个参数是idel
                                    info.idleJiffies += jiff;
                                }
                                count++;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                Log.debug(TAG, "get CPU info error:", e);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        Log.debug(TAG, "get CPU info error2:", e);
                    }
                }
            }
            if (Utils.isDebuggable() && info != null) {
                Log.debug("CpuController", "totalJiffies:" + info.totalJiffies + " totalIdle:" + info.idleJiffies + " cpunum:" + info.cpuCount);
            }
            return info;
        }
    }
}
