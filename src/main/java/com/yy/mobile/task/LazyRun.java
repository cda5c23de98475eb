/*
 * Runs deferred startup work in one pass on whatever thread invokes it. It reports whether push is
 * supported, sets up notifications and a fixed group of core modules, starts log upload and
 * applies debug-only preference switches. It then logs device details, queries the splash ad and
 * reports app start. Drawable auto-recycling is set from the performance switch controller, after
 * which a debug-only delayed file check may turn it off. The controller's config subscription is
 * posted to the main thread five seconds later, and the total time spent is logged at the end.
 */
package com.yy.mobile.task;

import android.content.Context;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.main.client.ICrashDeversityCore;
import com.yy.mobile.main.notify.INotifyCenterCore;
import com.yy.mobile.main.push.IPushMgrCore;
import com.yy.mobile.memoryrecycle.drawablerecycle.DrawableRecycler;
import com.yy.mobile.ui.setting.DownLoadNotification;
import com.yy.mobile.ui.setting.UpdateNotification;
import com.yy.mobile.ui.widget.fps.FpsView;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SystemUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.artist.IArtistCore;
import com.garvato.core.foundation.ILocationCore;
import com.garvato.core.livepush.ILivePushCore;
import com.garvato.core.logupload.ILogUploadCore;
import com.garvato.core.mobilelive.ILivePluginCore;
import com.garvato.core.performancemonitor.PerformanceMonitorSwitchController;
import com.garvato.core.sensitivewords.ISensitiveWordsCore;
import com.garvato.core.setting.ISettingCore;
import com.garvato.core.splash.ISplashCore;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Deferred startup work.
 */
public class LazyRun implements Runnable {
    public static final String TAG = "LazyRun";

    public Context context;

    public LazyRun(Context context) {
        this.context = context;
    }

    /**
     * Fetches each core through CoreFactory and discards the result, except ISettingCore, whose
     * settings are reset right after it is fetched.
     */
    private void initCoreModules() {
        CoreFactory.getCore(ILocationCore.class);
        CoreFactory.getCore(ISettingCore.class);
        CoreFactory.getCore(ISettingCore.class).resetSettings();
        CoreFactory.getCore(IArtistCore.class);
        CoreFactory.getCore(ILivePushCore.class); //直播推流
        CoreFactory.getCore(ISensitiveWordsCore.class);//预加载屏蔽词
    }

    /**
     * Debug builds only: 600 ms later, on the task executor, an existing autorecycleclose.txt
     * under the root directory turns auto-recycling off. This overrides the value run sets just
     * before calling this method.
     */
    private void scheduleDrawableRecycle() {
        if (BasicConfig.getInstance().isDebuggable()) {
            YYTaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    //本地开关回收
                    File file = new File(BasicConfig.getInstance().getRootDir() + File.separator + "autorecycleclose.txt");

                    if (file.exists()) {
                        DrawableRecycler.setAutoRecycleEnabled(false);
                    }
                }
            },  600L);
        }
    }

    private void logDeviceInfo() {
        MLog.info(TAG, "Crash device id:" + ICoreManagerBase.getCore(ICrashDeversityCore.class).getCrashTag());
        MLog.info(TAG, "YYVersion:" + VersionUtil.getPackageVersionName(BasicConfig.getInstance().getAppContext()));
        MLog.info(TAG, "main SDKVersions , hiido_statis:3.5.54");
    }

    /**
     * Skips the upload when no ILogUploadCore is available.
     */
    private void uploadLogs() {
        if (CoreFactory.getCore(ILogUploadCore.class) != null) {
            CoreFactory.getCore(ILogUploadCore.class).startUploadTask();
        }
    }

    /**
     * Sends a start event carrying key1=START for the current uid. The extra debug log is written
     * only when MLog.isDebuggable3 returns false.
     */
    private void reportAppStart() {
        Map<String, String> statisContent = new HashMap<>(1);
        statisContent.put("key1", "START");
        long uid = LoginUtil.getCurrentUid();

        CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(uid, "52002", "0001", statisContent);

        if (!MLog.isDebuggable3()) {
            MLog.debugWithObject(TAG, "EVENT_ID_PERF_MONITOR, app start,userId=%d ", new Object[]{Long.valueOf(LoginUtil.getCurrentUid())});
        }
    }

    @Override
    public void run() {
        long ts = System.currentTimeMillis();

        IPushMgrCore pushMgrCore = CoreFactory.getCore(IPushMgrCore.class);
        // Treated as false when no push core exists, and sent as '1' or '0' under key1.
        boolean gPushRunning = pushMgrCore != null && pushMgrCore.isSupported(context);
        MLog.info(TAG, "gPushRunning=" + gPushRunning);
        Property property = new Property();
        property.putString("key1", String.valueOf(gPushRunning ? 1 : 0));
        CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(), "51201", "0008", property);

        if (CoreFactory.getCore(INotifyCenterCore.class) != null) {
            CoreFactory.getCore(INotifyCenterCore.class).init(context);
        }
        UpdateNotification.getInstance().register(context);
        DownLoadNotification.getInstance().initNotification(context);
        initCoreModules();

        uploadLogs();

        if (BasicConfig.getInstance().isDebuggable()) {
            //本地开关fps
            boolean jumpToFps = CommonPref.getInstance().getBoolean("PRE_SETTING_JUMP_TO_FPS", false);
            if (jumpToFps) {
                // Places the fps view using a first argument of 0 and then 50, 100 and 50 dp, each
                // converted to pixels for this context.
                FpsView.getOrCreate(context, context.getPackageName()).showAt(0, (int) ResolutionUtils.convertDpToPixel(50.0F, context), (int) ResolutionUtils.convertDpToPixel(100.0F, context), (int) ResolutionUtils.convertDpToPixel(50.0F, context));
            }

            //本地开关ChannelView
            boolean logUsePreference = CommonPref.getInstance().getBoolean("PRE_SETTING_JUMP_TO_CHANNELVIEW", false);
            boolean logUseFixedText = CommonPref.getInstance().getBoolean("PREF_ENABLE_MOBILE_LIVE_VIDEO_CONTROL", false);
            // Either preference releases the live plugin, provided that core exists.
            if (BasicConfig.getInstance().isDebuggable() && (logUsePreference || logUseFixedText)) {
                if (CoreFactory.getCore(ILivePluginCore.class) != null) {
                    CoreFactory.getCore(ILivePluginCore.class).releasePlugin();
                }
            }
        }

        SystemUtils.init();
        logDeviceInfo();

        CoreFactory.getCore(ISplashCore.class).querySplashAd();

        reportAppStart();

        // Runs on the main thread 5000 ms from this point, so the auto-recycle setting applied
        // just below reads the switch before that subscription runs.
        YYTaskExecutor.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                PerformanceMonitorSwitchController.subscribeConfig();
            }
        }, 5000L);
        DrawableRecycler.setAutoRecycleEnabled(PerformanceMonitorSwitchController.isAutoRecycleDrawableOn());

        scheduleDrawableRecycle();

        // Wall-clock milliseconds since entry, excluding the delayed tasks scheduled above.
        ts = System.currentTimeMillis() - ts;
        MLog.info(TAG, "LazyRun cost : " + ts);
    }
}
