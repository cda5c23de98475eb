/*
 * Collects process memory figures (total, native and Dalvik PSS in MB) for the "memory"
 * controller. start() begins a chain that samples every 10 seconds into memoryInfos. sample() ends
 * that chain and reports the average of the collected samples. watch() reports one fresh reading.
 * printConfig() starts a 30-second overflow check that sends detailed figures to the overflow
 * listener. Every runnable is scheduled on one lazily created queue executor per task, which lets
 * stop() and sample() remove runnables that were queued earlier.
 */
package com.yy.mobile.perf.collect.controllers;

import android.os.Build;
import android.os.Debug;

import com.yy.mobile.perf.collect.Utils;
import com.yy.mobile.perf.executor.IQueueTaskExecutor;
import com.yy.mobile.perf.executor.PerfTaskExecutor;
import com.yy.mobile.perf.executor.PerfTaskExecutor.RunnableEx;
import com.yy.mobile.perf.log.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Registered under the name "memory"; createTask builds a separate MemoryMonitorTask for each
 * session id and its config map.
 */
public class MemoryController extends AbstractPerfController {
    public static final String TAG = "MemoryController";

    public MemoryController(ICollectListener listener) {
        super("memory", listener);
    }

    @Override
    public AbstractMonitorTask createTask(String sid, HashMap<String, String> config) {
        return new MemoryMonitorTask(sid, config);
    }

    private static class MemoryMonitorTask extends AbstractMonitorTask {

        /**
         * Threshold in MB, since PSS values are divided by 1024 from kilobytes. It is used when
         * the "overflownum" config entry parses to zero or less.
         */
        public static final int DEFAULT_OVERFLOW_NUM = 1024;

        /**
         * Delay between periodic samples, and also the delay sample() uses before queueing one
         * more sample.
         */
        public static final int SAMPLE_INTERVAL_MS = 10 * 1000;

        public static final String MEMORY_DIR = "memory";

        /**
         * One reading in MB. debugInfo keeps the raw Debug.MemoryInfo only when details are
         * requested, for building the overflow detail string.
         */
        private static class MemoryInfo {
            public int totalPss;
            public int nativePss;
            public int dalvikPss;

            public Debug.MemoryInfo debugInfo;
        }

        /**
         * Returns null when the figures are unusable: Dalvik or total PSS not positive, or native
         * PSS negative. Android reports these values in kilobytes, and integer division by 1024
         * truncates, so 153,700 KB becomes 150.
         */
        public MemoryInfo readMemoryInfo(boolean details) {
            Debug.MemoryInfo debugMem = new Debug.MemoryInfo();
            Debug.getMemoryInfo(debugMem);
            if (debugMem.dalvikPss <= 0
                    || debugMem.getTotalPss() <= 0
                    || debugMem.nativePss < 0) {
                return null;
            }
            MemoryInfo memInfo = new MemoryInfo();
            memInfo.dalvikPss = debugMem.dalvikPss / 1024;
            memInfo.totalPss = debugMem.getTotalPss() / 1024;
            memInfo.nativePss = debugMem.nativePss / 1024;
            if (Utils.isDebuggable()) {
                Log.debug("CpuController", "totalPss:" + memInfo.totalPss + " nativePss:" + memInfo.nativePss
                        + " dalvikPss:" + memInfo.dalvikPss);
            }
            // Only checkOverflow asks for details; the periodic samples drop the raw object so the
            // list holds plain numbers.
            if (details) {
                memInfo.debugInfo = debugMem;
            }
            return memInfo;
        }

        /**
         * Set by sample() and cleared by start(). While it is true, sampleMemory stops
         * rescheduling itself.
         */
        public volatile boolean running = false;
        public static final int DEFAULT_THREAD_LIMIT = 350;

        /**
         * Filled by sampleMemory and averaged by sample(). This class never clears it, so an
         * average covers every sample kept in it so far.
         */
        public ArrayList<MemoryInfo> memoryInfos = new ArrayList<MemoryInfo>();

        public RunnableEx sampleTask = new PerfTaskExecutor.RunnableEx() {
            @Override
            public void run() {
                sampleMemory();
            }
        };

        /**
         * Stores the reading when one was obtained. It then continues the 10-second chain only
         * while neither sample() nor stop has ended it.
         */
        private void sampleMemory() {
            MemoryInfo memInfo = getMemoryInfo();
            if (memInfo != null) {
                memoryInfos.add(memInfo);
            }

            /*
             * 如果还没停止则继续监控
             */
            if (!running && !stopped) {
                getExecutor().execute(sampleTask,
                                                SAMPLE_INTERVAL_MS);
            }
        }

        public volatile IQueueTaskExecutor executor;

        /**
         * Created on first use. Every schedule and removal in this task goes through this single
         * instance.
         */
        private IQueueTaskExecutor getExecutor() {
            if (executor == null) {
                executor = PerfTaskExecutor.getInstance().createQueueTaskExecutor();
            }
            return executor;
        }

        /**
         * Checks for overflow now and then every 30 seconds. Once an overflow is reported it does
         * not reschedule, so another printConfig call is needed to resume checking.
         */
        public RunnableEx monitorTask = new RunnableEx() {
            @Override
            public void run() {
                if (stopped) {
                    return;
                }
                if (checkOverflow()) {
                    return;
                }
                getExecutor().execute(monitorTask, 30 * 1000);
            }
        };

        @Override
        public void printConfig() {
            super.printConfig();
            // Removing first keeps repeated printConfig calls from running two check chains at
            // once.
            getExecutor().removeTask(monitorTask);
            getExecutor().execute(monitorTask, 0);
        }

        public MemoryMonitorTask(String sid, HashMap<String, String> config) {
            super(sid, config);
        }

        public MemoryInfo getMemoryInfo() {
            return readMemoryInfo(false);
        }

        /**
         * Removes ".hprof" files in the memory directory whose modification time is unknown (0) or
         * older than 259200 seconds (three days). A null directory listing is caught and logged like any
         * other failure.
         */
        public void deleteOldDumps() {
            long now = System.currentTimeMillis();
            String hprofDir = Utils.getLocalPerfDir();
            File logpath = new File(hprofDir, MEMORY_DIR);
            if (logpath.isDirectory()) {
                try {
                    for (File f : logpath.listFiles()) {
                        if (f != null && f.getName() != null && f.getName().contains(".hprof")) {
                            if (f.lastModified() <= 0
                                    || (now - f.lastModified() > 259200L * 1000L)) {
                                f.delete();
                            }
                        }
                    }
                } catch (Throwable e) {
                    Log.error(TAG, "deleteDumpHprofFile", e);
                }
            }
        }

        /**
         * Writes a heap dump, named from the formatted current time, into the memory directory and
         * creates the directory if needed. Returns the absolute path, or an empty string when the
         * dump throws IOException.
         */
        public String dumpHprofFile() {
            long time = System.currentTimeMillis();
            String hprofDir = Utils.getLocalPerfDir();
            String hprofFileName = Utils.formatTime(time) + ".hprof";
            File logpath = new File(hprofDir, MEMORY_DIR);
            if (!logpath.exists() || !logpath.isDirectory()) {
                logpath.mkdirs();
            }
            File hprofFile = new File(logpath, hprofFileName);
            try {
                Debug.dumpHprofData(hprofFile.getAbsolutePath());
                Log.debug(TAG, "dump hprof file done!");
            } catch (IOException e) {
                Log.debug(TAG, "dump hprof file error " + e);
                return "";
            }
            return hprofFile.getAbsolutePath();
        }

        /**
         * Acts only when an overflow listener is set and a valid reading exists. For example, with
         * no config, a total PSS of 1100 MB exceeds the default 1024. In that case num, nnum,
         * dnum, an empty hprofpath and, when available, allinfo go to the listener, and the method
         * returns true.
         */
        public boolean checkOverflow() {
            if (watchOverFlowListener == null) {
                return false;
            }
            MemoryInfo memInfo = readMemoryInfo(true);
            if (memInfo == null) {
                return false;
            }
            int overFlowNum = 0;
            int dumpOvernum = 0;
            if (config != null) {
                overFlowNum = Utils.parseInteger(config.get("overflownum"));
                dumpOvernum = Utils.parseInteger(config.get("doverflownum"));
            }
            if (overFlowNum <= 0) {
                overFlowNum = DEFAULT_OVERFLOW_NUM;
            }

            if (memInfo.totalPss > overFlowNum) {
                HashMap<String, String> userInfo = new HashMap<String, String>();
                userInfo.put("num", String.valueOf(memInfo.totalPss));
                userInfo.put("nnum", String.valueOf(memInfo.nativePss));
                userInfo.put("dnum", String.valueOf(memInfo.dalvikPss));
                userInfo.put("hprofpath", "");
                String allInfoStr = null;
                if (memInfo.debugInfo != null) {
                    // On API 23 and later the whole memory stats map is sent as text. Earlier
                    // versions send only the other-PSS figure.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Map<String, String> all = memInfo.debugInfo.getMemoryStats();
                        if (all != null) {
                            allInfoStr = all.toString();
                        }
                    } else {
                        StringBuilder allinfoBuff = new StringBuilder();
                        allinfoBuff.append("other: ");
                        allinfoBuff.append(memInfo.debugInfo.otherPss);
                        allInfoStr = allinfoBuff.toString();
                    }
                }

                if (allInfoStr != null && allInfoStr.length() > 0) {
                    userInfo.put("allinfo", allInfoStr);
                }

                if (Utils.isDebuggable()) {
                    Log.debug(TAG, "overflow : " + userInfo.toString());
                }

                if (watchOverFlowListener != null) {
                    watchOverFlowListener.onOverFlowData(name, config, userInfo);
                }
                return true;
            }

            return false;
        }

        @Override
        public void stop() {
            // Drops pending runs of both recurring runnables before the base stop logic.
            getExecutor().removeTask(sampleTask);
            getExecutor().removeTask(monitorTask);

            super.stop();
        }

        @Override
        public void sample() {
            // Setting running ends the chain begun by start(). The sample queued 10 seconds out
            // then runs once without rescheduling.
            running = true;
            /*
             * 防止反复调用一直发,从而一直不执行
             */
            getExecutor().removeTask(sampleTask);
            getExecutor().execute(sampleTask, SAMPLE_INTERVAL_MS);

            // Averages, at delay 0, the samples already collected, using integer division: totals
            // 100, 110 and 121 give 331 / 3 = 110. With no samples the listener receives null.
            getExecutor().execute(new RunnableEx() {
                @Override
                public void run() {
                    if (stopped) {
                        return;
                    }

                    /*
                     * 防止空数据导致计算错误
                     */
                    if (memoryInfos != null && memoryInfos.size() > 0) {
                        int num = 0;
                        int nnum = 0;
                        int dnum = 0;
                        for (MemoryInfo info : memoryInfos) {
                            num += info.totalPss;
                            nnum += info.nativePss;
                            dnum += info.dalvikPss;
                        }

                        HashMap<String, String> info = new HashMap<String, String>();
                        info.put("num",
                                String.valueOf(num / memoryInfos.size()));

                        info.put("nnum",
                                String.valueOf(nnum / memoryInfos.size()));

                        info.put("dnum",
                                String.valueOf(dnum / memoryInfos.size()));

                        if (monitorListener != null && !stopped) {
                            monitorListener.onMonitorUpdate(name, config, info);
                        }
                        return;
                    } else {
                        if (monitorListener != null && !stopped) {
                            monitorListener.onMonitorUpdate(name, config, null);
                        }
                        return;
                    }
                }
            }, 0);
        }

        @Override
        public void start() {
            // Resetting both flags lets the first sample run at once and repeat every 10 seconds
            // until sample() or stop.
            stopped = false;
            running = false;

            getExecutor().execute(sampleTask, 0);
        }

        @Override
        public void watch() {
            // Takes one immediate reading without averaging. The listener receives null when the
            // reading fails.
            getExecutor().execute(new RunnableEx() {
                @Override
                public void run() {
                    HashMap<String, String> w = null;

                    MemoryInfo memInfo = getMemoryInfo();
                    if (memInfo != null) {
                        int totalPss = 0;
                        int nativePss = 0;
                        int dalvikPss = 0;

                        totalPss += memInfo.totalPss;
                        nativePss += memInfo.nativePss;
                        dalvikPss += memInfo.dalvikPss;

                        w = new HashMap<String, String>();
                        w.put("num", String.valueOf(totalPss));
                        w.put("nnum", String.valueOf(nativePss));
                        w.put("dnum", String.valueOf(dalvikPss));

                    }

                    if (watchListener != null) {
                        watchListener.onWatchData(name, config, w);
                    }
                }
            }, 0);
        }

    }

}
