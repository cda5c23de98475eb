/*
 * Counts the process's threads: the total from the entries in /proc/<pid>/task, Java threads from
 * Thread.activeCount(), and native threads as the difference. start() reads a baseline. sample()
 * reports the current counts plus their change since that baseline, and watch() reports the counts
 * alone. printConfig() starts a check every 20 seconds against an overflow threshold; on overflow,
 * the report adds a per-name breakdown read from each thread's comm file. All runnables run
 * through one lazily created queue executor per task, and stop removes the recurring check.
 */
package com.yy.mobile.perf.collect.controllers;

import com.yy.mobile.perf.collect.Utils;
import com.yy.mobile.perf.executor.IQueueTaskExecutor;
import com.yy.mobile.perf.executor.PerfTaskExecutor;
import com.yy.mobile.perf.executor.PerfTaskExecutor.RunnableEx;
import com.yy.mobile.perf.log.Log;

import java.io.File;
import java.util.HashMap;

public class ThreadsController extends AbstractPerfController {

    public static final String TAG = "ThreadsController";

    public ThreadsController(ICollectListener c) {
        super("threads", c);
    }

    @Override
    public AbstractMonitorTask createTask(String sid, HashMap<String, String> config) {
        return new ThreadsMonitorTask(sid, config);
    }

    private static class ThreadsMonitorTask extends AbstractMonitorTask {

        /**
         * Thread-count threshold used when "overflownum" parses to zero or less.
         */
        public static final int DEFAULT_OVERFLOW_NUM = 300;

        private static class ThreadInfo {
            public int nativeNum;
            public int dalvikNum;
            public int totalNum;
        }

        /**
         * Baseline set by start(). sample() reports differences against it and does not update it.
         */
        public volatile ThreadInfo lastInfo;

        /**
         * Returns this process's per-thread directory under /proc, or null when it is missing or
         * unreadable.
         */
        public static File getTaskDir() {
            String taskDirPath = "/proc/" + PerfTaskExecutor.getPid() + "/task";
            File taskDir = new File(taskDirPath);
            if (taskDir.exists() && taskDir.canRead()) {
                return taskDir;
            } else {
                return null;
            }
        }

        /**
         * For example, 120 task entries and 45 Java threads give 75 native threads. If the
         * directory cannot be listed, the total stays 0 and native becomes -45.
         * Thread.activeCount() counts the calling thread's group, which here is the executor's
         * thread when called from the runnables. An object is always returned.
         */
        public static ThreadInfo readThreadInfo() {
            ThreadInfo threadInfo = new ThreadInfo();
            threadInfo.dalvikNum = Thread.activeCount();
            File taskDir = getTaskDir();
            if (taskDir != null) {
                try {
                    threadInfo.totalNum = taskDir.list().length;
                } catch (Exception e) {
                    Log.error(TAG, "", e);
                }
            }
            threadInfo.nativeNum = threadInfo.totalNum - threadInfo.dalvikNum;
            if (Utils.isDebuggable()) {
                Log.debug("ThreadController", "totalNum:" + threadInfo.totalNum + " dalvikNum:"
                        + threadInfo.dalvikNum + " nativeNum:" + threadInfo.nativeNum);
            }

            return threadInfo;
        }

        /**
         * Builds one "name:count" line per non-empty name, such as "main:1\n". Line order follows
         * HashMap iteration and is not fixed. Null or empty input gives an empty string.
         */
        public static String formatThreadNames(HashMap<String, Integer> nameMap) {
            if (nameMap != null && nameMap.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (String key : nameMap.keySet()) {
                    if (key != null && key.length() != 0) {
                        sb.append(key);
                        sb.append(":");
                        sb.append(String.valueOf(nameMap.get(key)));
                        sb.append("\n");
                    }
                }
                return sb.toString();
            }
            return "";
        }

        /**
         * Reads the first line of each thread's comm file and counts threads per name. Entries
         * that are gone or fail to read are logged and skipped, so one exiting thread does not
         * abort the whole count.
         */
        public static HashMap<String, Integer> countThreadNames() {
            HashMap<String, Integer> nameMap = new HashMap<String, Integer>();
            File taskDir = getTaskDir();
            File[] subTasks = null;
            if (taskDir != null) {
                try {
                    subTasks = taskDir.listFiles();
                } catch (Exception e) {
                    Log.error(TAG, "", e);
                }
            }
            if (subTasks == null || subTasks.length <= 0) {
                return nameMap;
            }
            for (File subTask : subTasks) {
                try {
                    if (!subTask.exists()) {
                        continue;
                    }
                    String name = Utils.readFirstLine(new File(subTask.getAbsolutePath(), "comm"));
                    // Names longer than two characters lose their last two characters; shorter
                    // names are kept as read.
                    if (name != null && name.length() > 2) {
                        name = name.substring(0, name.length() - 2);
                    }

                    if (name != null) {
                        if (nameMap.containsKey(name)) {
                            int count = nameMap.get(name) + 1;
                            // If the count wraps past Integer.MAX_VALUE, it restarts at 1.
                            if (count <= 0) {
                                count = 1;
                            }
                            nameMap.put(name, count);
                        } else {
                            nameMap.put(name, 1);
                        }
                    }
                } catch (Throwable e) {
                    Log.error(TAG, "err", e);
                }
            }
            return nameMap;
        }

        /**
         * Same pattern as the memory monitor, with a 20-second interval: it stops after the first
         * reported overflow until printConfig restarts it.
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

                getExecutor().execute(monitorTask,
                                                20 * 1000);
            }
        };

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

        @Override
        public void watch() {
            // Reports the current counts once. Keys match those of sample(), without the
            // differences.
            getExecutor().execute(new RunnableEx() {
                @Override
                public void run() {
                    ThreadInfo info = getThreadInfo();
                    if (info == null) {
                        if (watchListener != null) {
                            watchListener.onWatchData(name, config, null);
                        }
                        return;
                    } else {
                        HashMap<String, String> threads = new HashMap<String, String>(5);
                        threads.put("num", String.valueOf(info.totalNum));
                        threads.put("dnum", String.valueOf(info.dalvikNum));
                        threads.put("nnum", String.valueOf(info.nativeNum));

                        if (watchListener != null) {
                            watchListener.onWatchData(name, config, threads);
                        }
                    }
                }
            }, 0);

        }

        @Override
        public void printConfig() {
            super.printConfig();
            // Removing first keeps repeated printConfig calls from running two check chains at
            // once.
            getExecutor().removeTask(monitorTask);
            getExecutor().execute(monitorTask, 0);
        }

        public ThreadsMonitorTask(String sid, HashMap<String, String> config) {
            super(sid, config);
        }

        public static ThreadInfo getThreadInfo() {
            return readThreadInfo();
        }

        /**
         * For example, with no config, 320 threads exceed the default 300. The counts and the
         * per-name breakdown under "otdi" then go to the listener, and the method returns true. At
         * 300 or fewer threads nothing is sent.
         */
        public boolean checkOverflow() {
            if (watchOverFlowListener == null) {
                return false;
            }
            ThreadInfo info = readThreadInfo();
            if (info == null) {
                return false;
            }
            int overFlowNum = 0;
            if (config != null) {
                overFlowNum = Utils.parseInteger(config.get("overflownum"));
            }
            if (overFlowNum <= 0) {
                overFlowNum = DEFAULT_OVERFLOW_NUM;
            }

            if (info.totalNum > overFlowNum) {
                HashMap<String, String> userInfo = new HashMap<String, String>();
                userInfo.put("num", String.valueOf(info.totalNum));
                userInfo.put("dnum", String.valueOf(info.dalvikNum));
                userInfo.put("nnum", String.valueOf(info.nativeNum));

                // The name scan opens one file per thread, so it runs only after the threshold has
                // been exceeded.
                userInfo.put("otdi",
                             formatThreadNames(countThreadNames()));

                if (watchOverFlowListener != null) {
                    watchOverFlowListener.onOverFlowData(name, config, userInfo);
                }
                if (Utils.isDebuggable()) {
                    Log.debug(TAG, "overflow : " + userInfo.toString());
                }
                return true;
            }

            return false;
        }

        @Override
        public void sample() {
            // stopped is checked before queueing and again when the runnable runs, since stop may
            // come in between.
            if (stopped) {
                return;
            }
            getExecutor().execute(new RunnableEx() {
                @Override
                public void run() {
                    if (stopped) {
                        return;
                    }
                    ThreadInfo info = getThreadInfo();
                    HashMap<String, String> threads = null;
                    if (info != null) {
                        threads = new HashMap<String, String>();
                        threads.put("num",
                                String.valueOf(info.totalNum));
                        threads.put("dnum",
                                String.valueOf(info.dalvikNum));
                        threads.put("nnum",
                                String.valueOf(info.nativeNum));
                        // Differences appear only after start()'s baseline has been read. For
                        // example, a baseline total of 100 and a current total of 130 give numa
                        // 30; negative values mean threads have exited.
                        if (lastInfo != null) {
                            threads.put("numa",
                                    String.valueOf(info.totalNum - lastInfo.totalNum));
                            threads.put("dnuma",
                                    String.valueOf(info.dalvikNum - lastInfo.dalvikNum));
                            threads.put("nnuma",
                                    String.valueOf(info.nativeNum - lastInfo.nativeNum));
                        }
                    }
                    if (monitorListener != null && !stopped) {
                        monitorListener.onMonitorUpdate(name, config, threads);
                    }
                }
            }, 0);
        }

        @Override
        public void start() {
            stopped = false;
            // The baseline is read on the executor rather than on the caller's thread.
            getExecutor().execute(new RunnableEx() {
                @Override
                public void run() {
                    lastInfo = getThreadInfo();
                }
            }, 0);
        }

        @Override
        public void stop() {
            // Only monitorTask recurs. The sample and watch runnables run once, so they are not
            // removed here.
            getExecutor().removeTask(monitorTask);
            super.stop();
        }

    }

}
