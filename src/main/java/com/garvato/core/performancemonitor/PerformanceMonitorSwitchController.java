/*
 * Keeps the process-wide performance monitoring switches in static fields. initSwitches seeds them
 * from CommonPref, and remote PerformanceConfigData delivered through subscribeConfig then
 * overwrites them. Each remote update writes changed values back to CommonPref, so the next
 * initSwitches starts from the last remote state. It also passes the values on to
 * MainLooperMonitor, FPSCalStatHelper, DrawableRecycler, ImageLoader, MLog and PerfCollecter.
 * Several getters read CommonPref instead of the static field. startDelayedCollect runs at most
 * once and uploads crash logs, or schedules one retry when the network is down.
 */
package com.garvato.core.performancemonitor;

import com.example.configcenter.Publess;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.main.client.ICrashDeversityCore;
import com.yy.mobile.memoryrecycle.drawablerecycle.DrawableRecycler;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.pref.IPrefMonitor;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.qos.PerformanceConfigData;
import com.garvato.core.performancemonitor.perfcollect.PerfCollecter;

import io.reactivex.functions.Consumer;

/**
 * 性能监控模块是否开启,
 */
public class PerformanceMonitorSwitchController {
    public static final String TAG = "PerformanceMonitorSwitchController";
    public static final int DEFAULT_HOME_PAGE_PRELOAD_INDEX = 1;
    public static final String KEY_PERF_TOTAL_SWITCH = "perftotalswitch";
    public static final String KEY_AUTO_RECYCLED_SWITCH = "autorecycledswitch";
    public static final String KEY_ANR_SWITCH = "anrswitch";
    public static final String KEY_HOME_PAGE_PRELOAD = "homepagepreload";
    public static final String KEY_HOME_PAGE_PRELOAD_INDEX = "homepagepreloadindex";
    public static final String KEY_UNCATCH = "uncatch";
    public static final String KEY_LOG_LEVEL = "loglevel";
    public static final String KEY_PERF_THREADS = "perfthreads";
    public static final String KEY_WEB_ACTIVITY_PROCESS = "webactivityprocess";
    public static final String KEY_UCSTS = "ucsts";
    public static boolean perfTotalSwitch = false;//性能监控总开关,默认关闭;
    public static volatile boolean autoRecycleDrawableSwitch = true;//回收drawable的开关
    public static volatile boolean anrSwitch = false;//UI主线程监控开关
    public static volatile boolean anrAllStackSwitch = false;//ANR all stack主线程监控开关
    public static volatile boolean imageLoadOrigin = false;//大图pass tp
    public static volatile boolean recycleImageViewOn = true;//大图在imageview回收的时候，是否默认回收绑定这个view的bitmap drawable对象的bitmap
    public static volatile boolean bigImageAutoRecycle = true;//大图自动回收默认开启
    public static boolean uncatchMonitor = true;//是否开启收集uncatch异常,默认开启
    public static volatile int bigImageAutoRecycleSizeMultiplier = 5;//大图回收的阈值的强度，对使用这个toolkit的view传进来的大图阈值进行倍数扩展
    public static volatile boolean homePagePreload = true;//首页预加载开关
    public static volatile int homePagePreloadIndex = DEFAULT_HOME_PAGE_PRELOAD_INDEX;//首页预加载的index
    /**
     * Stays -1 only until initSwitches replaces it with the stored value; the value used when
     * nothing is stored comes from CommonPref.getInt, not from this initializer.
     */
    public static int logLevel = -1;//log默认的log level
    public static boolean webActivityProcess = false;//web页面的子进程是否启用
    public static boolean delayedCollectStarted = false;//性能信息收集是否已开启,赋值一次之后就不再改变


    /**
     * 启动订阅了config之后,所有的monitor都会收到有用的配置
     */
    public static void subscribeConfig() {

        // Every config emitted for PerformanceConfigData goes through onConfigUpdate, so the
        // switches below follow each remote push, not just the first.
        Publess.of(PerformanceConfigData.class).concern().subscribe(new Consumer<PerformanceConfigData>() {
            @Override
            public void accept(PerformanceConfigData data) throws Exception {
                onConfigUpdate(data);
            }
        });
        // Starts the looper monitor here; whether it records anything is decided separately by
        // setMonitoring, called from setPerfMonitorEnabled.
        MainLooperMonitor.startMonitoring();
    }

    /**
     * Entry point for the single delayed retry posted by startDelayedCollect.
     */
    public static void retryStartCrashDeversity() {
        startCrashDeversity();
    }

    /**
     * 从本地配置初始化各开关
     */
    public static void initSwitches() {
        MLog.info(TAG, "init");
        perfTotalSwitch = CommonPref.getInstance().getBoolean(KEY_PERF_TOTAL_SWITCH, false);
        autoRecycleDrawableSwitch = CommonPref.getInstance().getBoolean(KEY_AUTO_RECYCLED_SWITCH, true);
        // When nothing is stored, the ANR switch defaults to true here, while the field
        // initializer uses false.
        anrSwitch = CommonPref.getInstance().getBoolean(KEY_ANR_SWITCH, true);
        homePagePreload = CommonPref.getInstance().getBoolean(KEY_HOME_PAGE_PRELOAD, true);
        homePagePreloadIndex = CommonPref.getInstance().getInt(KEY_HOME_PAGE_PRELOAD_INDEX, DEFAULT_HOME_PAGE_PRELOAD_INDEX);
        logLevel = CommonPref.getInstance().getInt(KEY_LOG_LEVEL);
        webActivityProcess = CommonPref.getInstance().getBoolean(KEY_WEB_ACTIVITY_PROCESS, false);
        uncatchMonitor = isUncatchMonitorOn();
        // Must follow the perfTotalSwitch read so the looper, FPS and pref monitors reflect the
        // stored total switch.
        setPerfMonitorEnabled(perfTotalSwitch);
        MLog.setLogLevel(logLevel);
        // PerfCollecter starts without remote settings; updateSwitches later feeds it
        // data.mPerfCollectConfig.
        PerfCollecter.getInstance().startMonitoring();
    }

    public static void onConfigUpdate(PerformanceConfigData data) {
        updateSwitches(data);
    }


    /**
     * 从远端配置里面更新几个开关
     */
    public static void updateSwitches(PerformanceConfigData data) {

        // A null config leaves every field and stored value as it was.
        if (data != null) {

            /*
            对主线程监控进行设置
             */
            if (perfTotalSwitch != data.mPerformanceTotalSwitch) {
                perfTotalSwitch = data.mPerformanceTotalSwitch;
                CommonPref.getInstance().putBoolean(KEY_PERF_TOTAL_SWITCH, perfTotalSwitch);
                setPerfMonitorEnabled(perfTotalSwitch);
            }

            autoRecycleDrawableSwitch = data.mAutoRecycleDrawableSwitch;
            // The field is always taken from the config, but CommonPref is written only when the
            // key is absent or differs, e.g. stored true and remote false writes false, while
            // stored false and remote false writes nothing.
            if (!CommonPref.getInstance().contains(KEY_AUTO_RECYCLED_SWITCH) ||
                    (autoRecycleDrawableSwitch != CommonPref.getInstance().getBoolean(KEY_AUTO_RECYCLED_SWITCH, true))) {
                CommonPref.getInstance().putBoolean(KEY_AUTO_RECYCLED_SWITCH, autoRecycleDrawableSwitch);
            }

            anrSwitch = data.mANRSwitch;
            // The all-stack flag is never stored, so after a restart it is false until the next
            // config arrives.
            anrAllStackSwitch = data.mANRAllStackSwitch;
            if (!CommonPref.getInstance().contains(KEY_ANR_SWITCH) ||
                    (anrSwitch != CommonPref.getInstance().getBoolean(KEY_ANR_SWITCH, true))) {
                CommonPref.getInstance().putBoolean(KEY_ANR_SWITCH, anrSwitch);
            }

            webActivityProcess = data.mWebActivityProcess;
            if (!CommonPref.getInstance().contains(KEY_WEB_ACTIVITY_PROCESS) ||
                    (webActivityProcess != CommonPref.getInstance().getBoolean(KEY_WEB_ACTIVITY_PROCESS, false))) {
                CommonPref.getInstance().putBoolean(KEY_WEB_ACTIVITY_PROCESS, webActivityProcess);
            }

            uncatchMonitor = data.mUncatchMonitor;
            // isUncatchMonitorOn reads this same key with default true, so it is the stored value
            // being compared.
            if (!CommonPref.getInstance().contains(KEY_UNCATCH) ||
                    (uncatchMonitor != isUncatchMonitorOn())) {
                CommonPref.getInstance().putBoolean(KEY_UNCATCH, uncatchMonitor);
            }


            // Thread collection has no static field; only the stored value exists, read back by
            // isPerfThreadsOn. With no key, the default false means a remote false writes nothing.
            if (data.mThreadsSwitch != isPerfThreadsOn()) {
                CommonPref.getInstance().putBoolean(KEY_PERF_THREADS, data.mThreadsSwitch);
            }

            homePagePreload = data.mHomePagePreload;
            if (!CommonPref.getInstance().contains(KEY_HOME_PAGE_PRELOAD) ||
                    (homePagePreload != CommonPref.getInstance().getBoolean(KEY_HOME_PAGE_PRELOAD, true))) {
                CommonPref.getInstance().putBoolean(KEY_HOME_PAGE_PRELOAD, homePagePreload);
            }

            int int1 = data.mHomePagePreloadIndex;
            // Negative indexes are ignored, keeping the previous field and stored value, e.g. -1
            // leaves the index at 1 if nothing else was stored.
            if (int1 >= 0) {
                homePagePreloadIndex = int1;

                if (!CommonPref.getInstance().contains(KEY_HOME_PAGE_PRELOAD_INDEX) ||
                        (homePagePreloadIndex != CommonPref.getInstance().getInt(KEY_HOME_PAGE_PRELOAD_INDEX, DEFAULT_HOME_PAGE_PRELOAD_INDEX))) {
                    CommonPref.getInstance().putInt(KEY_HOME_PAGE_PRELOAD_INDEX, homePagePreloadIndex);
                }
            }
            // Copied and stored without a range check; the same value goes to MLog.setLogLevel
            // below.
            logLevel = data.mLogLevel;
            if (!CommonPref.getInstance().contains(KEY_LOG_LEVEL) ||
                    (logLevel != CommonPref.getInstance().getInt(KEY_LOG_LEVEL))) {
                CommonPref.getInstance().putInt(KEY_LOG_LEVEL, logLevel);
            }

            // These three image flags are not stored and take effect only through
            // ImageLoader.setConfig below.
            imageLoadOrigin = data.mImageLoadOrigin;
            bigImageAutoRecycle = data.mBigImageAutoRecycle;
            recycleImageViewOn = data.mRecycleImageViewOn;

            // Components are configured after all values are stored, so a failure here does not
            // lose the stored values.
            DrawableRecycler.setEnabled(autoRecycleDrawableSwitch);
            MLog.setLogLevel(data.mLogLevel);
            bigImageAutoRecycleSizeMultiplier = data.mBigImageAutoRecycleSizeMultiplier;
            ImageLoader.setConfig(imageLoadOrigin, recycleImageViewOn, bigImageAutoRecycle, bigImageAutoRecycleSizeMultiplier);

            PerfCollecter.getInstance().updateConfig(data.mPerfCollectConfig);
        }

    }

    /**
     * 设置是否对主线程监控
     */
    public static void setPerfMonitorEnabled(boolean enable) {
        // Also sets the field, so a direct call keeps isPerfTotalSwitchOn consistent.
        perfTotalSwitch = enable;
        boolean debuggable = BasicConfig.getInstance().isDebuggable();
        VersionUtil.Ver currentVersionInfo;
        boolean isSnapShotVesion = false;
        // In debuggable builds the short-circuit skips the version lookup; a null version counts
        // as a non-snapshot build.
        if (debuggable || (currentVersionInfo = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext())) == null) {
            isSnapShotVesion = false;
        } else {
            isSnapShotVesion = currentVersionInfo.snapshot;
        }
        // Debuggable or snapshot builds always monitor whatever enable says, e.g. enable false on
        // a snapshot build still turns on looper and FPS monitoring and installs
        // SharedPrefMonitor.
        if (debuggable || isSnapShotVesion) {
            MainLooperMonitor.setMonitoring(true);
            CommonPref.getInstance().setMonitor(new SharedPrefMonitor());
            FPSCalStatHelper.setEnabled(true);

            return;
        }


        MainLooperMonitor.setMonitoring(perfTotalSwitch);
        FPSCalStatHelper.setEnabled(perfTotalSwitch);
        if (enable) {
            CommonPref.getInstance().setMonitor(new SharedPrefMonitor());
        } else {
            // Passing null removes the pref monitor, so overlong-value reports stop in release
            // builds with the switch off.
            CommonPref.getInstance().setMonitor((IPrefMonitor) null);
        }
    }

    /**
     * 性能总开关
     */
    public static boolean isPerfTotalSwitchOn() {
        return perfTotalSwitch;
    }

    /**
     * 回收drawable的开关
     */
    public static boolean isAutoRecycleDrawableOn() {
        // Returns the stored value, not the autoRecycleDrawableSwitch field.
        return CommonPref.getInstance().getBoolean(KEY_AUTO_RECYCLED_SWITCH, true);
    }

    /**
     * ANR主线程监控开关
     */
    public static boolean isAnrSwitchOn() {
        return anrSwitch;
    }

    /**
     * ANR monitor是否需要搜集所有的栈信息
     */
    public static boolean isAnrAllStackOn() {
        return anrAllStackSwitch;
    }

    /**
     * 首页预加载开关
     */
    public static boolean isHomePagePreloadOn() {
        return CommonPref.getInstance().getBoolean(KEY_HOME_PAGE_PRELOAD, true);
    }

    /**
     * 获取开启的等级
     */
    public static int getHomePagePreloadIndex() {
        return CommonPref.getInstance().getInt(KEY_HOME_PAGE_PRELOAD_INDEX, DEFAULT_HOME_PAGE_PRELOAD_INDEX);
    }

    /**
     * perfthreads开关
     */

    public static boolean isPerfThreadsOn() {
        // Only a stored value exists for this switch; it defaults to false.
        return CommonPref.getInstance().getBoolean(KEY_PERF_THREADS, false);
    }

    /**
     * 是否收集uncatch异常
     */
    public static boolean isUncatchMonitorOn() {
        return CommonPref.getInstance().getBoolean(KEY_UNCATCH, true);
    }

    /**
     * 用于进行Webview性能开关判断
     */
    public static boolean isWebActivityProcessOn() {
        return CommonPref.getInstance().getBoolean(KEY_WEB_ACTIVITY_PROCESS, false);
    }

    public static void startDelayedCollect() {
        // The flag is set before any work, so later calls return here even if the upload never
        // happened.
        if (delayedCollectStarted) {
            return;
        }
        delayedCollectStarted = true;
        boolean netWorkConnected = NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().getAppContext());

        if (netWorkConnected) {
            startCrashDeversity();
        } else {
            // Only one retry is scheduled; if the network is still down when it runs, this path
            // makes no further attempt.
            YYTaskExecutor.postToMainThreadDelayed(new Runnable() {

                @Override
                public void run() {
                    boolean netWorkConnected = NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().getAppContext());
                    if (netWorkConnected) {
                        PerformanceMonitorSwitchController.retryStartCrashDeversity();
                    }
                }
            }, 5000);
        }
    }


    /**
     * 异常回捞进行上报
     */
    public static void startCrashDeversity() {

        // The crash core may be absent, in which case nothing is uploaded.
        if (ICoreManagerBase.getCore(ICrashDeversityCore.class) != null) {
            ICoreManagerBase.getCore( ICrashDeversityCore.class).uploadCrashLogs();
        }

    }
}
