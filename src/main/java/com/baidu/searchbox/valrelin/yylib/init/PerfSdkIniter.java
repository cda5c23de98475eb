/*
 * Sets up the performance SDK once per process: initPerfSdk initializes PerfSDK with the secondary
 * app id, the app version, a logger and the statistic-report switch, installs a task executor and
 * an encryptor, hooks RapidBoot's ticker so start-up timings become StartupMonitor marks, and
 * starts DevPerf. Background work of the SDK is routed to YYTaskExecutor IO tasks through the
 * adapters built in initTaskExecutor.
 */
package com.baidu.searchbox.valrelin.yylib.init;

import android.app.Application;
import android.os.HandlerThread;
import android.util.Log;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.baseapi.AppidPlatform;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.framework.unionapi.ICommonHandlerThread;
import com.yy.mobile.init.StartupMonitorImpl;
import com.yy.mobile.perf.DevPerf;
import com.yy.mobile.perf.PerfSDK;
import com.yy.mobile.perf.encrypt.IEncrypt;
import com.yy.mobile.perf.executor.IQueueTaskExecutor;
import com.yy.mobile.perf.executor.IYYTaskExecutor;
import com.yy.mobile.perf.executor.PerfTaskExecutor;
import com.yy.mobile.rapidboot.RapidBoot;
import com.yy.mobile.start.StartupMonitor;
import com.yy.mobile.ui.utils.MiscUtils;
import com.yy.mobile.util.Ticker;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PerfSdkIniter {
    public static final String TAG = "PerfSdkIniter";
    public static boolean initialized;


    public static void initPerfSdk(Application application) {
        if (initialized) {
            return;
        }
        // The flag is set before any setup step runs, so a call that throws partway still blocks
        // later attempts.
        initialized = true;

        HandlerThread handlerThread = null;
        // Stays null when no ICommonHandlerThread is registered with DartsApi; null is then passed
        // to PerfSDK.init.
        if(DartsApi.getDartsNullable(ICommonHandlerThread.class) != null) {
            handlerThread = DartsApi.getDartsNullable(ICommonHandlerThread.class).getQosHandlerThread();
        }

        PerfSDK.getInstance().init(application
                , AppidPlatform.getSecondaryAppId()
                , VersionUtil.getVersionName(application)
                , new PerfSdkLogImpl()
                , isStatisticReportEnabled()
                , handlerThread
        );

        initTaskExecutor();

        //性能上报加密
        PerfSDK.getInstance().setEncryptor(new IEncrypt() {
            @Override
            public String encrypt(String content) {
                return MiscUtils.encryptText(content);
            }
        });

        // The start-up monitor the reporter's marks go to.
        StartupMonitor.INSTANCE.setMonitor(StartupMonitorImpl.INSTANCE);
        RapidBoot.ticker.setReporter(new Ticker.IReporter() {
            @Override
            public void report(Map<String, Ticker.Pair> map) {
                try {
                    // Iterates over a ConcurrentHashMap snapshot of the ticker's map; its
                    // constructor rejects null keys or values, and that exception lands in the
                    // catch below.
                    Map<String, Ticker.Pair> copyMap = new ConcurrentHashMap<>(map);
                    Set<String> keys = copyMap.keySet();
                    for (String key : keys) {
                        Ticker.Pair pair = copyMap.get(key);
                        if (pair != null) {
                            // The mark gets the step's execution time and a second value of
                            // elapsed minus execution plus the ticker base time; e.g. exec 30,
                            // elapsed 100, base 1000 gives 30 and 1070.
                            StartupMonitor.INSTANCE.mark(key, pair.getExecMs(), pair.getElapsedMs() - pair.getExecMs() + RapidBoot.ticker.getBaseTime());
                        }
                    }
                    MLog.debug(TAG, "启动后的上报");
                } catch (Throwable e) {
                    Log.d(TAG, "忽略:" + e);
                }
            }
        });

        // 启动 dev perf
        DevPerf.getInstance().init("1.0.0-libconfiglict-SNAPSHOT", "1", BasicConfig.getInstance().isDebuggable());
    }

    /**
     * Installs an IYYTaskExecutor whose overloads all funnel into the four-argument execute: a
     * missing priority defaults to 10 and a missing callback to null, and every task runs as a
     * YYTaskExecutor IO task.
     */
    public static void initTaskExecutor() {
        PerfTaskExecutor.setInstance(new IYYTaskExecutor() {
            @Override
            public void execute(Runnable task, long delayInMill) {
                execute(task, null, delayInMill, 10);
            }

            @Override
            public void execute(Runnable task, long delayInMill, int priority) {
                execute(task, null, delayInMill, priority);
            }

            @Override
            public void execute(Runnable task, Runnable callback, long delayInMill) {
                execute(task, callback, delayInMill, 10);
            }

            @Override
            public void execute(Runnable task, Runnable callback, long delayInMill, int priority) {
                YYTaskExecutor.execute(task, callback, delayInMill, priority, YYTaskExecutor.TaskType.IO);
            }

            @Override
            public void removeTask(Runnable task) {
                // Null tasks are ignored rather than passed to cancelTask.
                if(task == null) {
                    return;
                }
                YYTaskExecutor.cancelTask(task);
            }

            @Override
            public IQueueTaskExecutor createQueueTaskExecutor() {
                // Each call creates a fresh queue executor and wraps it in the adapter below.
                return new PerfQueueTaskExecutor(YYTaskExecutor.createQueueExecutor());
            }
        });
    }


    public static boolean isStatisticReportEnabled() {
        // Reads the statistic_report_switch preference, treating an unset value as enabled.
        return CommonPref.getInstance().getBoolean("statistic_report_switch", true);
    }

    /**
     * Adapts the utility queue executor to the perf SDK's IQueueTaskExecutor; every method
     * forwards unchanged, with removeTask mapped to the delegate's cancel.
     */
    private static class PerfQueueTaskExecutor implements IQueueTaskExecutor {
        public com.yy.mobile.util.taskexecutor.IQueueTaskExecutor delegate;

        public PerfQueueTaskExecutor(com.yy.mobile.util.taskexecutor.IQueueTaskExecutor executor) {
            delegate = executor;
        }

        @Override
        public void execute(Runnable task, long delayInMill) {
            delegate.execute(task, delayInMill);
        }

        @Override
        public void execute(Runnable task, long delayInMill, int priority) {
            delegate.execute(task, delayInMill, priority);
        }

        @Override
        public void execute(Runnable task, Runnable callback, long delayInMill) {
            delegate.execute(task, callback, delayInMill);
        }

        @Override
        public void execute(Runnable task, Runnable callback, long delayInMill, int priority) {
            delegate.execute(task, callback, delayInMill, priority);
        }

        @Override
        public void removeTask(Runnable task) {
            delegate.cancel(task);
        }
    }
}
