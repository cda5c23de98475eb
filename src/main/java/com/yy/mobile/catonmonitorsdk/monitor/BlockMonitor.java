/*
 * Starts every part of the stall monitor from one configuration. init stores the configuration in
 * a static field first, because the Looper printer and the zip path read it from there. It then
 * pushes settings into the upload, log, stack-collect and file helpers, starts the optional ANR
 * checker and frame-drop monitor, and installs the Looper printer last. delayInit runs the same
 * setup later on the main thread.
 */
package com.yy.mobile.catonmonitorsdk.monitor;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.yy.mobile.catonmonitorsdk.CatonConfiguration;
import com.yy.mobile.catonmonitorsdk.choreographer.ChoreographerDetectByPrinter;
import com.yy.mobile.catonmonitorsdk.log.CatonLogs;
import com.yy.mobile.catonmonitorsdk.looper.LooperLogsDetectByPrinter;
import com.yy.mobile.catonmonitorsdk.upload.UploadCatonStack;
import com.yy.mobile.catonmonitorsdk.utils.CatonFileUtils;
import com.yy.sdk.crashreport.anr.CatonChecker;

import java.util.Objects;

/**
 * BlockMonitor
 */

public class BlockMonitor {

    public static final String logTag = "CatonBlockMonitor";

    /**
     * Checked only when the delayed task runs, so it must be true by then for delayInit to call
     * init.
     */
    public static boolean isOpen = false;

    public static CatonConfiguration configuration = null;

    /**
     * Init BlockMonitor
     *
     * @param configuration 卡顿监控初始化配置
     */
    public static void init(final CatonConfiguration configuration) {
        Objects.requireNonNull(configuration, "CatonConfiguration Can not be null！！！");
        Log.v(logTag, "#init");
        BlockMonitor.configuration = configuration;
        // 设置上传的 appId前缀
        UploadCatonStack.getInstance().setAppId(configuration.appId);

        //设置 log 开关
        CatonLogs.enabled = configuration.logEnabled;
        //卡顿堆栈采样开关
        CatonStackCollect.collectEnabled = configuration.stackCollectEnabled;

        // A zero keeps CatonStackCollect's own sampling values instead of overwriting them.
        if (configuration.stackSampleCount != 0) {
            CatonStackCollect.sampleCount = configuration.stackSampleCount;
        }
        if (configuration.stackSampleInterval != 0) {
            CatonStackCollect.sampleInterval = configuration.stackSampleInterval;
        }

        String rootDir = configuration.rootDir;
        if (!TextUtils.isEmpty(rootDir)) {
            CatonFileUtils.setRootDir(rootDir);
            // For rootDir "r" and appId "a", the zip path is "r/a.zip".
            CatonFileUtils.setZipPath(rootDir + "/" + BlockMonitor.configuration.appId + ".zip");
        }

        if (configuration.anrCheckInterval != 0) {
            CatonChecker.getIns().start(configuration.anrCheckInterval);
        }

        UploadCatonStack.getInstance().start();
        if (configuration.choreographerDetectEnabled) {
            // 每秒统计掉帧数
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ChoreographerDetectByPrinter.startMonitor();
            }
        }

        // install
        LooperLogsDetectByPrinter.install();
    }

    /**
     * 统一延迟初始化
     */
    public static void delayInit(final CatonConfiguration configuration, int delayTimeMsec) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Because the task runs on the main Looper, init, and the frame callback it may post, use
        // the main thread's Choreographer.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.v(logTag, "#delayInit isOpen = " + isOpen);
                if (isOpen) {
                    init(configuration);
                }
            }
        }, delayTimeMsec);
    }

}
