/*
 * Bridges performance-monitoring events on the RxBus to the PerfSDK collector, gating each one on
 * a JSON config that has a global switch and per-business entries. The singleton's constructor
 * subscribes to start, end, cancel and watch actions on the main thread, then hands each one to a
 * shared queue executor. Start and watch first queue a config load, which tries the config center
 * and falls back to a local file. Start, end and cancel drop any pending auto-end task for that
 * name. A started monitor with a TrackDuration gets a delayed end task, tracked in scheduledTasks.
 * startMonitoring begins app-launch monitoring and thread and memory overflow alarms, whose
 * thresholds live in static strings.
 */
package com.garvato.core.performancemonitor.perfcollect;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.example.configcenter.Publess;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.StartUpState;
import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.event.perf.CancleMonitorAction;
import com.yy.mobile.event.perf.EndMonitorAction;
import com.yy.mobile.event.perf.StartMonitorAction;
import com.yy.mobile.event.perf.WatchAction;
import com.yy.mobile.model.StateChangedEventArgs;
import com.yy.mobile.model.StateChangedListener;
import com.yy.mobile.perf.PerfSDK;
import com.yy.mobile.perf.collect.Collecter;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.IQueueTaskExecutor;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.qos.PerformanceConfigData;
import com.garvato.core.performancemonitor.PerformanceMonitorSwitchController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class PerfCollecter {
    public static final String CONFIG_FILE_NAME = "myperfCollecterConfig.txt";

    /**
     * Serializes every read and write of the config file between readConfigFile and
     * writeConfigFile, which can be reached from different executors.
     */
    public static final Object fileLock = new Object();

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile PerfCollecter instance;

    /**
     * Created lazily by getTaskExecutor. All four action handlers and every config load are queued
     * on this one executor.
     */
    public volatile IQueueTaskExecutor taskExecutor;

    public volatile JSONObject config; //获取业务配置，配置的结构为业务名+开关+配置内容

    // 目前超过该阈值数量则上报
    public static final String OVERFLOW_THREAD_LIMIT = "250";

    //内存上报阈值
    public static String MAX_MEMORY_VALUE = "500";
    /**
     * Both memory thresholds can be replaced by startOverflowMonitor on debuggable builds,
     * according to device RAM, or set through the static setters. They are strings because they go
     * straight into the collector's parameter maps.
     */
    public static String DALVIK_MAX_MEMORY_VALUE = "180";

    //自动结束的定时任务，以便在结束该业务时取消它
    public HashMap<String, Runnable> scheduledTasks = new HashMap<>();

    public PerfCollecter() {

        // Each subscriber drops actions with no monitor name on the main thread before queuing the
        // real work. The handlers repeat the same check as a second guard.
        RxBus.getDefault().register(StartMonitorAction.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<StartMonitorAction>() {
            @Override
            public void accept(final StartMonitorAction action) throws Exception {
                if (action == null || StringUtils.isEmpty(action.monitorName)) {
                    return;
                }
                // Queued ahead of the handler on the same executor, so the config load gets its
                // turn before handleStartMonitor reads config.
                loadConfig();
                // A new start for a name drops any pending auto-end from an earlier start, so the
                // old timer cannot end the new session early.
                cancelTaskOf(action.monitorName);
                getTaskExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        handleStartMonitor(action);
                    }
                }, 0);
            }
        });
        RxBus.getDefault().register(EndMonitorAction.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<EndMonitorAction>() {
            @Override
            public void accept(final EndMonitorAction action) throws Exception {
                if (action == null || StringUtils.isEmpty(action.monitorName)) {
                    return;
                }
                // Cancelled before the explicit end, so the auto-end task does not fire a second
                // endMonitor later.
                cancelTaskOf(action.monitorName);
                getTaskExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        handleEndMonitor(action);
                    }
                }, 0);
            }
        });
        RxBus.getDefault().register(CancleMonitorAction.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CancleMonitorAction>() {
            @Override
            public void accept(final CancleMonitorAction action) throws Exception {
                if (action == null || StringUtils.isEmpty(action.monitorName)) {
                    return;
                }
                cancelTaskOf(action.monitorName);
                getTaskExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        handleCancelMonitor(action);
                    }
                }, 0);

            }
        });
        RxBus.getDefault().register(WatchAction.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<WatchAction>() {
            @Override
            public void accept(final WatchAction action) throws Exception {
                if (action == null || StringUtils.isEmpty(action.monitorName)) {
                    return;
                }
                // Watch leaves scheduledTasks alone because handleWatch never schedules an
                // auto-end.
                loadConfig();
                getTaskExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        handleWatch(action);
                    }
                }, 0);
            }
        });
    }

    /**
     * The lock and the second null check make the constructor, and with it its four bus
     * subscriptions, run once even if threads race here.
     */
    public static PerfCollecter getInstance() {
        if (instance == null) {
            synchronized (PerfCollecter.class) {
                if (instance == null) {
                    instance = new PerfCollecter();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing once config is set. Otherwise it queues a load that reads the config-center
     * value, parses it and saves a copy to the file, and falls back to the saved file when that
     * value is missing or invalid JSON.
     */
    private void loadConfig() {
        if (this.config == null) {
            getTaskExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // Re-checked on the executor because several loads can be queued while config
                    // is still null on the main thread. The first load that succeeds wins and the
                    // rest return here.
                    if (PerfCollecter.this.config != null) {
                        return;
                    }
                    String conf = Publess.of(PerformanceConfigData.class).getData().mPerfCollectConfig; // 从配置中心拿到配置信息
                    if (conf != null) {
                        try {
                            // The file write goes to the general executor, so file I/O does not
                            // hold up the queue the handlers run on.
                            PerfCollecter.this.config = new JSONObject(conf);
                            // 把数据保存到文件
                            YYTaskExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    saveConfig(PerfCollecter.this.config);
                                }
                            });
                        } catch (Throwable e) {
                            MLog.errorWithThrowableTag("PerfCollecter", "onConfigUpdate", e);
                        }
                    }
                    // Reached when the config center had no value or its value failed to parse.
                    // The file holds whatever was last saved.
                    if (PerfCollecter.this.config == null) {
                        JSONObject fileConfig = readConfigFile(); // 从本地文件中获取配置文件
                        // Checked again so that a config set meanwhile by updateConfig, on another
                        // executor, is not overwritten by the older file copy.
                        if (PerfCollecter.this.config == null) {
                            PerfCollecter.this.config = fileConfig;
                        }
                    }
                }
            }, 0);
        }
    }

    /**
     * Every caller in this class runs inside a main-thread bus subscriber, so one executor is
     * created and then reused.
     */
    private IQueueTaskExecutor getTaskExecutor() {
        if (taskExecutor == null) {
            taskExecutor = YYTaskExecutor.createQueueExecutor();
        }
        return taskExecutor;
    }

    /**
     * Returns the business entry, for example config.app_launch. It returns null when config is
     * not loaded, the key is absent, or its value is not a JSON object; that last failure is
     * logged.
     */
    private JSONObject getBusinessConfig(String businessKey) {
        if(config == null) {
            return null;
        }
        JSONObject ret = null;
        try {
            if (config.has(businessKey)) {
                ret = config.getJSONObject(businessKey);
            }
        } catch (Throwable e) {
            MLog.errorWithThrowableTag("PerfCollecter", "getBussinessConfig ", e);
        }
        return ret;
    }

    /**
     * True only when both the top-level switch and the business entry's switch equal 1. For
     * example, {"switch":1,"app_launch":{"switch":1}} passes for app_launch, while a top-level
     * "switch":0 or a missing entry fails.
     */
    private boolean isSwitchOn(JSONObject config) {
        if(this.config == null) {
            return false;
        }
        try {
            // If reading the global switch throws, the error is only logged and the check moves on
            // to the business switch.
            if (!this.config.has("switch") || this.config.getInt("switch") != 1) {
                return false;
            }
        } catch (Throwable e) {
            MLog.errorWithThrowableTag("PerfCollecter", "isSwitchOn1 ", e);
        }
        if (config == null) {
            return false;
        }
        boolean switch2 = false;
        try {
            if (config.has("switch") && config.getInt("switch") == 1) {
                switch2 = true;
            }
        } catch (Throwable e) {
            MLog.errorWithThrowableTag("PerfCollecter", "isSwitchOn2 ", e);
        }
        return switch2;
    }

    /**
     * Returns the same four empty parameter maps, keyed cpu, flow, threads and memory, whatever
     * the config holds. The callers' size check therefore always sees four entries.
     */
    private HashMap<String, HashMap<String, String>> buildMonitorMap(JSONObject config) {
        HashMap<String, HashMap<String, String>> monitors = new HashMap<>();
        HashMap<String, String> paramsMap = new HashMap<>();
        HashMap<String, String> threadsParamsMap = new HashMap<>();
        HashMap<String, String> flowParamsMap = new HashMap<>();
        HashMap<String, String> strangMemoryMap = new HashMap<>();
        monitors.put("cpu", paramsMap);
        monitors.put("flow", flowParamsMap);
        monitors.put("threads", threadsParamsMap);
        monitors.put("memory", strangMemoryMap);
        return monitors;
    }

    private void handleStartMonitor(final StartMonitorAction action) {
        // Checks the field. The local declared below shadows it with the business entry from there
        // on.
        if(config == null) {
            return;
        }
        if (action == null || StringUtils.isEmpty(action.monitorName)) {
            return;
        }
        JSONObject config = getBusinessConfig(action.monitorName);
        if (!isSwitchOn(config)) {
            return;
        }
        HashMap<String, HashMap<String, String>> monitors = buildMonitorMap(config);
        if (monitors != null && monitors.size() > 0) {
            // monitorType and extras pass through from the action unchanged.
            PerfSDK.getInstance().getCollecter().startMonitor(action.monitorType, action.monitorName, monitors, action.extras);

            // Stays -1, meaning no auto-end, when the key is missing or unreadable. A value of
            // zero or less also skips scheduling.
            int duration = -1;
            if (config.has("TrackDuration")) {
                try {
                    duration = config.getInt("TrackDuration");
                } catch (Throwable e) {
                    MLog.errorWithThrowable("PerfCollecter", e);
                }
                if (duration > 0) {
                    // Converts minutes to milliseconds: a TrackDuration of 5 gives 5 * 60 * 1000 =
                    // 300000 ms.
                    duration = duration * 60 * 1000; //分钟
                }
            }
            if (duration > 0) {
                final Runnable endTask = new Runnable() {
                    @Override
                    public void run() {
                        // Ends the collector directly rather than posting an EndMonitorAction. Its
                        // map entry stays until the next start, end or cancel for this name
                        // removes it.
                        PerfSDK.getInstance().getCollecter().endMonitor(action.monitorName);
                    }
                };
                Runnable previousTask;
                // The task is swapped in under the map's lock, and the task it replaces is
                // cancelled outside the lock, as in cancelTaskOf.
                synchronized (scheduledTasks) {
                    previousTask = scheduledTasks.put(action.monitorName, endTask);
                }
                if (previousTask != null) {
                    YYTaskExecutor.cancelTask(previousTask);
                }
                YYTaskExecutor.execute(endTask, duration);
            }
        }
    }

    /**
     * Unlike start and watch, end and cancel do not consult config, so they reach the collector
     * whether or not the monitor was switched on.
     */
    private void handleEndMonitor(EndMonitorAction action) {
        if (action == null || StringUtils.isEmpty(action.monitorName)) {
            return;
        }
        MLog.error("PerfCollecter", "handleEndMonitorAction " + action);
        PerfSDK.getInstance().getCollecter().endMonitor(action.monitorName);
    }

    private void handleCancelMonitor(CancleMonitorAction action) {
        if (action == null || StringUtils.isEmpty(action.monitorName)) {
            return;
        }
        PerfSDK.getInstance().getCollecter().cancelMonitor(action.monitorName);
    }

    /**
     * Uses the same config gating as handleStartMonitor, but calls startWatch and schedules no
     * auto-end whatever TrackDuration says.
     */
    private void handleWatch(WatchAction action) {
        if(config == null) {
            return;
        }
        if (action == null || StringUtils.isEmpty(action.monitorName)) {
            return;
        }
        JSONObject config = getBusinessConfig(action.monitorName);
        if (!isSwitchOn(config)) {
            return;
        }
        HashMap<String, HashMap<String, String>> monitors = buildMonitorMap(config);
        if (monitors != null && monitors.size() > 0) {
            PerfSDK.getInstance().getCollecter().startWatch(action.monitorType, action.monitorName, monitors, action.extras);
        }
    }

    /**
     * Goes through the bus rather than calling the handlers directly, so app_launch gets the same
     * config load and switch checks as any other business. The matching end event is posted 15000
     * ms later.
     */
    private void monitorAppLaunch() {
        StartMonitorAction startEvent = new StartMonitorAction();
        startEvent.monitorName = "app_launch";
        startEvent.monitorType = 50038;
        RxBus.getDefault().post(startEvent);
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                EndMonitorAction endEvent = new EndMonitorAction();
                endEvent.monitorName = "app_launch";
                RxBus.getDefault().post(endEvent);
            }
        }, 15000);
    }

    /**
     * Runs only on debuggable builds or when the perf-threads switch is on. Memory thresholds are
     * set only on debuggable builds, while the thread limit applies in either case. The thresholds
     * are registered together with a listener that turns each alarm into a bug report.
     */
    private void startOverflowMonitor() {
        if (!BasicConfig.getInstance().isDebuggable() && !PerformanceMonitorSwitchController.isPerfThreadsOn()) {
            return;
        }
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, HashMap<String, String>> monitors = new HashMap<>();
                if (BasicConfig.getInstance().isDebuggable()) {
                    ActivityManager am = (ActivityManager) BasicConfig.getInstance().getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
                    ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
                    am.getMemoryInfo(outInfo);
                    // Devices below Android 4.3 (API 18) get fixed thresholds. MemoryInfo.totalMem
                    // exists only from API 16, so it is read only in the newer branch.
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        MAX_MEMORY_VALUE = "450";   //小于4.3，假定阈值450M
                        DALVIK_MAX_MEMORY_VALUE = "150";
                    } else { //超过4.3
                        long totalMem = outInfo.totalMem;
                        // The L suffix makes the product a long. 2 GiB is 2147483648 bytes, one
                        // more than Integer.MAX_VALUE.
                        if (totalMem <= 1024 * 1024 * 1024 * 2L) {          //<=2G，阈值500M，DALVIK阈值180
                            MAX_MEMORY_VALUE = "500";
                            DALVIK_MAX_MEMORY_VALUE = "180";
                        } else if (totalMem <= 1024 * 1024 * 1024 * 4L) {   //<=4G，阈值600M，DALVIK阈值200
                            MAX_MEMORY_VALUE = "600";
                            DALVIK_MAX_MEMORY_VALUE = "200";
                        } else {                                            //>4G，阈值= 1/8 最大内存，DALVIK阈值= 1/24 最大内存
                            // Example: a totalMem of 6 GiB is 6144 MiB, which gives 768 for MAX
                            // and 256 for DALVIK.
                            MAX_MEMORY_VALUE = String.valueOf(totalMem / (1024 * 1024) / 8);
                            DALVIK_MAX_MEMORY_VALUE = String.valueOf((outInfo.totalMem / (1024 * 1024) / 24));
                        }
                    }
                    MLog.debug("PerfCollecter", "MAX_MEMORY_VALUE:" + MAX_MEMORY_VALUE + " DALVIK_MAX_MEMORY_VALUE" + DALVIK_MAX_MEMORY_VALUE);
                    HashMap<String, String> memory = new HashMap<>();
                    memory.put("doverflownum", DALVIK_MAX_MEMORY_VALUE);
                    memory.put("overflownum", MAX_MEMORY_VALUE);
                    monitors.put("memory", memory);
                }

                if (BasicConfig.getInstance().isDebuggable() || PerformanceMonitorSwitchController.isPerfThreadsOn()) {
                    HashMap<String, String> thread = new HashMap<>();
                    thread.put("overflownum", OVERFLOW_THREAD_LIMIT);
                    monitors.put("threads", thread);
                }
                if(monitors.isEmpty()){
                    return;
                }
                // The collector receives the threshold maps along with the listener. type, value
                // and threshold come from the collector and go into the report unchanged.
                PerfSDK.getInstance().getCollecter().setOverFlowListener(new Collecter.IOverFlowListener() {
                    @SuppressWarnings({"ConstantConditions"})
                    @Override
                    public void onOverFlow(final String type, final HashMap<String, String> value, final HashMap<String, String> threshold) {
                        if (null == threshold) {  //防止收到空的报警
                            return;
                        }
                        PerfUploadService.createBug(PerfUploadService.createBugInfo(type, value, threshold));
                        MLog.debug("PerfCollecter", "overflow: \n" + type + " " + threshold.toString());
                    }
                }, monitors);

            }
        }, 0);
    }

    /**
     * 开始监控
     */
    public void startMonitoring() {
        // Before startup reaches ONE_SECOND, launch monitoring waits for a state change to that
        // stage. The listener fires monitorAppLaunch once, on the first notification where the
        // state equals ONE_SECOND.
        if (YYStore.INSTANCE.getState().getStartUpState().ordinal() < StartUpState.ONE_SECOND.ordinal()) {
            YYStore.INSTANCE.subscribe2(new StateChangedListener<YYState>() {
                private final AtomicBoolean launched = new AtomicBoolean(false);

                @Override
                public void onStateChanged(StateChangedEventArgs<YYState> state) {
                    MLog.infoTagged("PerfCollecter","Startup state:%d",YYStore.INSTANCE.getState().getStartUpState().ordinal());
                    if (YYStore.INSTANCE.getState().getStartUpState() == StartUpState.ONE_SECOND
                            && launched.compareAndSet(false, true)) {
                        monitorAppLaunch();
                    }
                }
            });
        } else {
            monitorAppLaunch();
        }
        // Overflow alarms start at once, independent of the startup stage.
        startOverflowMonitor();
    }

    /**
     * Parses and stores new config JSON off the main thread and writes it to the file. A parse
     * failure is logged and leaves the previous config in place.
     */
    public void updateConfig(final String configJson) {
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(configJson)) {
                        PerfCollecter.this.config = new JSONObject(configJson);
                    }
                    // With empty input, the current config, if any, is kept and written to the
                    // file again.
                    if (PerfCollecter.this.config != null) {
                        saveConfig(PerfCollecter.this.config);
                    }
                } catch (Throwable e) {
                    MLog.errorWithThrowableTag("PerfCollecter", "onConfigUpdate", e);
                }
            }
        });
    }


    public static String getDalvikMaxMemoryValue() {
        return DALVIK_MAX_MEMORY_VALUE;
    }

    /**
     * Returns its argument so the caller can use the new value directly.
     */
    public static String setDalvikMaxMemoryValue(String dalvikMaxMemoryValue) {
        DALVIK_MAX_MEMORY_VALUE = dalvikMaxMemoryValue;
        return dalvikMaxMemoryValue;
    }

    public static String getMaxMemoryValue() {
        return MAX_MEMORY_VALUE;
    }

    /**
     * Returns its argument so the caller can use the new value directly.
     */
    public static String setMaxMemoryValue(String maxMemoryValue) {
        MAX_MEMORY_VALUE = maxMemoryValue;
        return maxMemoryValue;
    }

    /**
     * Returns null for a missing or empty file or for content that is not a JSON object. The parse
     * error is swallowed.
     */
    public static JSONObject readConfigFile() {
        String json = null;
        File file = new File(BasicConfig.getInstance().getAppContext().getFilesDir().getPath(), CONFIG_FILE_NAME);
        byte[] bytes = null;
        synchronized (fileLock) {
            bytes = FileUtil.readBytes(file);
        }
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        // Decoded with the platform default charset, the same one getBytes uses in
        // writeConfigFile.
        json = new String(bytes);
        JSONObject config = null;
        try {
            config = new JSONObject(json);
        } catch (Throwable e) {
        }
        if (config == null) {
            return null;
        }
        return config;
    }

    /**
     * A null config writes an empty file, which readConfigFile reads back as null.
     */
    public static void writeConfigFile(JSONObject config) {
        String str = "";
        if (config != null) {
            str = config.toString();
        }
        synchronized (fileLock) {
            FileUtil.writeBytes(BasicConfig.getInstance().getAppContext().getFilesDir().getPath(), CONFIG_FILE_NAME, str.getBytes());
        }
    }

    // 保存config到文件中
    public static void saveConfig(final JSONObject config) {
        writeConfigFile(config);
    }

    /**
     * Removes the pending auto-end for a business under the map's lock, then cancels it outside
     * the lock. Nothing happens when no task is pending.
     */
    private void cancelTaskOf(final String businessKey) {
        Runnable scheduledTask = null;
        synchronized (scheduledTasks) {
            scheduledTask = scheduledTasks.get(businessKey);
            scheduledTasks.remove(businessKey);
        }
        if (scheduledTask != null) {
            YYTaskExecutor.cancelTask(scheduledTask);
        }
    }
}
