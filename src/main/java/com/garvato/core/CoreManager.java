/*
 * Startup and shutdown entry points for the app's cores, built on ICoreManagerBase. initCores
 * resolves a few cores on the calling thread and drops the results, so only the lookups' side
 * effects and caching matter. initMiscCores first updates the old-user flag on the calling thread,
 * then resolves more cores on YYTaskExecutor inside a RapidBoot trace. The cached getters keep
 * cores in static fields and look up again while a field is null. handleAppTerminate runs a longer
 * shutdown than CoreFactory's, also closing databases and posting AppTerminateEventArgs.
 */
package com.garvato.core;

import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.ILoginCore;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.crash.UncatchCrashReporter;
import com.yy.mobile.event.AppTerminateEventArgs;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.rapidboot.RapidBoot;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.channel.channelout.IChannelOutCore;
import com.garvato.core.db.DbManager;
import com.garvato.core.forebackground.ISdkBackgroundCore;
import com.garvato.core.foundation.ILocationCore;
import com.garvato.core.foundation.ITinyVideoConfigCore;
import com.garvato.core.live.livecore.ILiveCore;
import com.garvato.core.logincheck.IUserLoginNotifyCore;
import com.garvato.core.logupload.ILogUploadCore;
import com.garvato.core.messagenotifycenter.db.MsgNotifyCenterDBMgr;
import com.garvato.core.performancemonitor.MainLooperMonitor;
import com.garvato.core.share.IShareInfoCore;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.update.IUpdateCore;
import com.garvato.core.utils.IConnectivityCore;

/**
 * 业务类初始化入口
 */
public class CoreManager extends ICoreManagerBase {

    public final static String TAG51 = "CoreManager";
    public static IConnectivityCore connectivityCore;
    public static IUserLoginNotifyCore userLoginNotifyCore;
    public static IHiidoStatisticCore hiidoStatisticCore;

    public static void initCores() {
        CoreManager.getEntCore();
        CoreManager.getUserCore();
        CoreFactory.getCore(ILoginCore.class);
        CoreFactory.getCore(IShareInfoCore.class);
    }

    public static IConnectivityCore getConnectivityCore() {
        if (null == connectivityCore) {
            // Comes from IConnectivityCore.getInstance rather than through CoreFactory.
            connectivityCore = IConnectivityCore.getInstance();
        }
        return connectivityCore;
    }

    public static IHiidoStatisticCore getHiidoStatisticCore() {
        if (null == hiidoStatisticCore) {
            hiidoStatisticCore = CoreFactory.getCore(IHiidoStatisticCore.class);
        }
        return hiidoStatisticCore;
    }

    public static IUserLoginNotifyCore getUserLoginNotifyCore() {
        if (null == userLoginNotifyCore) {
            userLoginNotifyCore = CoreFactory.getCore(IUserLoginNotifyCore.class);
        }
        return userLoginNotifyCore;
    }


    public static void initMiscCores() {
        // Runs before the background task is queued, so the flag is settled by the time
        // initMiscCores returns.
        updateOldUserFlag();
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                RapidBoot.tracer.start("@CoreManager#misc");
                CoreManager.getConnectivityCore();
                CoreFactory.getCore(ISdkBackgroundCore.class);
                // Reports update success on every call of initMiscCores.
                CoreManager.getCore(IUpdateCore.class).reportUpdateSuccess();
                //小视频配置
                CoreFactory.getCore(ITinyVideoConfigCore.class);
                //直播平台
                CoreFactory.getCore(IChannelOutCore.class);
                CoreFactory.getCore(ILiveCore.class);
                RapidBoot.tracer.stop("@CoreManager#misc");
            }
        });
    }

    /**
     * IS_OLD_USER is -1 when unset, 0 for a new user and 1 for an old user, and once it is 1 this
     * method never changes it. For example, the first run on first use stores 0 with the current
     * version code, say 304. A later run at version 305 finds 305 > 304 and sets 1, while a run
     * still at 304 leaves 0. Being unset when it is not first use gives 1 at once.
     */
    public static void updateOldUserFlag() {
        int oldUserFlag = CommonPref.getInstance().getInt("IS_OLD_USER", -1);
        if (oldUserFlag == -1) {
            if (YYStore.INSTANCE.getState().isAppFirstUse()) {
                CommonPref.getInstance().putInt("IS_OLD_USER", 0);
                CommonPref.getInstance().putInt("LAST_VERSION_CODE", VersionUtil.getVersionCode(BasicConfig.getInstance().getAppContext()));
            } else {
                CommonPref.getInstance().putInt("IS_OLD_USER", 1);
            }
        } else if (oldUserFlag == 0) {
            // 新用户需要判断是否需要升级为老用户
            int lastVersion = CommonPref.getInstance().getInt("LAST_VERSION_CODE");
            int currentVersionCode = VersionUtil.getVersionCode(BasicConfig.getInstance().getAppContext());
            MLog.info(TAG51, "new user compare version lastVersion：" + lastVersion + " currentVersionCode：" + currentVersionCode);
            if (currentVersionCode > lastVersion) {
                CommonPref.getInstance().putInt("IS_OLD_USER", 1);
            }
        }
    }

    /**
     * Steps run in a fixed order: leave the channel, stop storage watching, release requests,
     * close both databases, post the terminate event on the default RxBus, clear the pref monitor,
     * stop locating, then flush logs. Main-looper monitoring is stopped after the flush.
     */
    public static void handleAppTerminate() {
        try {
            MLog.info(TAG51, "app goto -- onTerminate()-- ");
            UncatchCrashReporter.setAppState(4, null);
            getChannelLinkCore().leaveChannel();
            getCore(ILogUploadCore.class).resumeUploads();
            BasicConfig.getInstance().stopWatchingExternalStorage();
            RequestManager.getInstance().release();
            DbManager.closeDbContext();
            MsgNotifyCenterDBMgr.INSTANCE.unInit();
            RxBus.getDefault().post(new AppTerminateEventArgs());
            CommonPref.getInstance().setMonitor(null);
            getCore(ILocationCore.class).stopLocating();
            MLog.flushLogs();
            MainLooperMonitor.stopMonitoring();
        } catch (Throwable throwable) {
            // Any throw above ends the sequence at that step. It is logged here and not rethrown.
            MLog.error("zs", "onTerminate()" + throwable);
        }
    }
}
