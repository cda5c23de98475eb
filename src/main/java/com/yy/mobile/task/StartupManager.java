/*
 * Runs app startup as a set of numbered Step objects kept in one static SparseArray keyed by step
 * id, filled once by the first constructor call. startIfNotStarted lets runStartupSequence run
 * once; that method runs a first group of steps in a fixed order, then subscribes to
 * EntLiveGetCoreEvent on RxBus. When that event arrives on an io thread, handleEntLiveGetCore runs
 * the remaining steps, posts StartUpFinishEvent and schedules delayed startup-state dispatches to
 * YYStore. Each Step is run by exactly one call site, and its finished flag makes a repeat call a
 * no-op. Remote configs (WebP, resources, DNS, network sampling) are pulled asynchronously through
 * Publess and written into preferences or managers.
 */
package com.yy.mobile.task;

import android.app.Application;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.duowan.mobile.main.kinds.Kinds;
import com.example.configcenter.Publess;
import com.yy.mobile.RxBus;
import com.yy.mobile.abtest.ABTestConfigInitializer;
import com.yy.mobile.abtest.wxchannel.WXChannelABtest;
import com.yy.mobile.baseapi.event.EntLiveGetCoreEvent;
import com.yy.mobile.baseapi.event.StartUpFinishEvent;
import com.yy.mobile.baseapi.model.store.StartUpState;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.ui.home.MultiLineViewProcessor;
import com.yy.mobile.baseapi.model.store.action.YYState_StartUpStateAction;
import com.yy.mobile.bizmodel.login.ILoginCore;
import com.yy.mobile.bizmodel.login.LoginType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.common.YYThreadTracer;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.config.NetCollectionSamlingRatePubless;
import com.yy.mobile.config.NetPerformanceCollectionJava;
import com.yy.mobile.config.WebPConfigData;
import com.yy.mobile.file.FileRequestManager;
import com.yy.mobile.guid.GuidFactory;
import com.yy.mobile.http.BaseRequest;
import com.yy.mobile.http.MonitorEventListenerFactoryKt;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.http.StringQueryRequest;
import com.yy.mobile.main.client.ICrashDeversityCore;
import com.yy.mobile.main.fbstetho.IStethoAction;
import com.yy.mobile.main.init.IStartupManagerCore;
import com.yy.mobile.main.yycommand.IYYCommandAction;
import com.yy.mobile.model.middleware.AddDataModuleApiMethodMiddleware;
import com.yy.mobile.model.middleware.AddUiModuleApiMethodMiddleware;
import com.yy.mobile.model.middleware.UpdatePresenceMiddleware;
import com.yy.mobile.model.store.HostStore;
import com.yy.mobile.plugin.SmallInitializer;
import com.yy.mobile.plugin.main.PluginBus;
import com.yy.mobile.pref2.SharedPreferencesUtils;
import com.yy.mobile.rapidboot.RapidBoot;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audio.AudioMutexManager;
import com.yy.mobile.ui.activity.GlobalActivityManager;
import com.yy.mobile.ui.activity.LoginBroadcastReceiver;
import com.yy.mobile.ui.activity.NotifyBroadcastReceiver;
import com.yy.mobile.ui.activityentrance.abtest.ActivityEntranceShowTimeABTest;
import com.yy.mobile.ui.activityentrance.config.ScrollIntervalConfigData;
import com.yy.mobile.ui.setting.FeatureManager;
import com.yy.mobile.ui.sharpgirls.gslb.GslbDnsConfigMgr;
import com.yy.mobile.ui.utils.rest.AggregationPageApiList;
import com.yy.mobile.ui.utils.rest.AnchorGalleryApiList;
import com.yy.mobile.ui.utils.rest.CommonApiList;
import com.yy.mobile.ui.utils.rest.LiveCenterApiList;
import com.yy.mobile.ui.utils.rest.LivePreviewApiList;
import com.yy.mobile.ui.utils.rest.LivingApiList;
import com.yy.mobile.ui.utils.rest.LoginApiList;
import com.yy.mobile.ui.utils.rest.MessageCenterApiList;
import com.yy.mobile.ui.utils.rest.PersonalCenterApiList;
import com.yy.mobile.ui.utils.rest.PopwebApiList;
import com.yy.mobile.ui.utils.rest.ToastApiList;
import com.yy.mobile.ui.utils.rest.UnicomWspxApiList;
import com.yy.mobile.ui.utils.rest.UserInfoApiList;
import com.yy.mobile.ui.utils.rest.WebCtrlApiList;
import com.yy.mobile.ui.utils.rest.base.INavRestCore;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.ylink.YLink;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.webp.BS2CovertManager;
import com.yy.mobile.webviewbiz.method.ui.IDiamondListCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.CoreManager;
import com.garvato.core.Env;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.config.model.PublessCore;
import com.garvato.core.config.model.PublessLog;
import com.garvato.core.forebackground.ISdkBackgroundCore;
import com.garvato.core.foundation.IDnsHookConfigCore;
import com.garvato.core.foundation.IHttpDnsConfigCore;
import com.garvato.core.foundation.IOKHttpConfigCore;
import com.garvato.core.performancemonitor.PerformanceMonitorSwitchController;
import com.garvato.core.performancemonitor.StartUpStatHelper;
import com.garvato.core.resources.YYResourcesConfigData;
import com.garvato.core.resources.YYResourcesManagerImpl;
import com.garvato.core.updateversion.IUpdateVersionCore;
import com.garvato.core.user.UserInfo;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 启动框架(单例)
 */
public class StartupManager {

    public static final String TAG = "StartupManager";

    /**
     * Read once when the class loads, so a later change to BasicConfig's debug flag does not
     * affect the begin/end step logging in Step.run.
     */
    public static boolean debuggable = BasicConfig.getInstance().isDebuggable();

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    public static volatile StartupManager instance = null;


    /**
     * Stays -1 until recordStartUpStat first runs. After that it holds the current time minus
     * YYStore's start time, not an absolute timestamp.
     */
    public static long startTimeMillis = -1;


    /**
     * Static and shared by every StartupManager instance. Only the first constructor fills it, and
     * the startup methods look steps up here by StepMsgDef id.
     */
    public static volatile SparseArray<Step> steps = new SparseArray<>();

    /**
     * Set to true by startIfNotStarted. Because it belongs to the instance, the once-only guard
     * holds only for calls that go through the same instance, such as getInstance().
     */
    public AtomicReference<Boolean> started = new AtomicReference<>(false);

    /**
     * Returns -1 if recordStartUpStat has not run yet.
     */
    public static long getStartTimeMillis() {

        return startTimeMillis;
    }

    /**
     * Double-checked locking: the unsynchronized null check keeps the common path lock-free, and
     * the second check inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static StartupManager getInstance() {
        if (instance == null) {
            synchronized (StartupManager.class) {
                if (instance == null)
                    instance = new StartupManager();
            }
        }
        return instance;
    }

    /**
     * The constructor is public. A second instance, built directly or through getInstance, skips
     * registration and reuses the step objects already in the static map.
     */
    public StartupManager() {
        // Steps already registered by an earlier instance are left as they are. This keeps their
        // finished flags, so steps that have run are not run again.
        if (steps.size() > 0) {
            return;
        }
        RapidBoot.ticker.start("StartupManager#init");
        steps.clear();

        // The order of these puts does not matter, because SparseArray is keyed by id. Execution
        // order is fixed only by the sequence of steps.get(...).run() calls in runStartupSequence,
        // handleEntLiveGetCore and runMoneyTestInit.
        steps.put(StepMsgDef.STEP_ID_4, new StepInitCrashSdk());
        steps.put(StepMsgDef.STEP_ID_1, new StepInitPubless());

        steps.put(StepMsgDef.STEP_ID_3, new StepInitImageAndRequestManager());

        steps.put(StepMsgDef.STEP_ID_5, new StepSmallInitializerSetup());

        steps.put(StepMsgDef.STEP_ID_12, new StepRequestBaseData());

        steps.put(StepMsgDef.STEP_ID_6, new StepYLinkInit());
        steps.put(StepMsgDef.STEP_ID_7, new StepCoreManagerInit());
        steps.put(StepMsgDef.STEP_ID_8, new StepNavRest());
        steps.put(StepMsgDef.STEP_ID_9, new StepGlobalActivityManager());
        steps.put(StepMsgDef.STEP_ID_10, new StepDbManagerInit());
        steps.put(StepMsgDef.STEP_ID_11, new StepCoreManagerDelayInit());
        steps.put(StepMsgDef.STEP_ID_13, new ReportUnCatchCrash());

        steps.put(StepMsgDef.STEP_ID_2, new StepHostStoreInit());

        steps.put(StepMsgDef.STEP_ID_15, new ABTestUpdateConfig());
        steps.put(StepMsgDef.STEP_ID_16, new StepYCloudInitPublessConfig());
        steps.put(StepMsgDef.STEP_ID_17, new StepMoneyTestInitConfig());
        RapidBoot.ticker.end("StartupManager#init");
    }

    /**
     * Step id 2. It is the first step runStartupSequence runs, so HostStore has its middlewares
     * before any later step uses the store.
     */
    public static class StepHostStoreInit extends Step {

        @Override
        public int getStepId() {
            return StepMsgDef.STEP_ID_2;
        }

        @Override
        public String getStepName() {
            return "StepHostStoreInit";
        }

        @Override
        public void doAction() {
            // Installs the three middlewares as one list in this order: data-module API methods,
            // UI-module API methods, then presence updates.
            HostStore.INSTANCE.configureMiddlewares(Arrays.asList(new AddDataModuleApiMethodMiddleware(), new AddUiModuleApiMethodMiddleware(), new UpdatePresenceMiddleware()));
        }

    }

    /**
     * Base for every startup step. run() times doAction with RapidBoot's ticker under
     * getStepName() and keeps a finished flag, so a completed step is skipped unless a subclass
     * overrides canRun to return true.
     */
    private static abstract class Step implements Runnable {
        public abstract String getStepName();

        public abstract int getStepId();

        public abstract void doAction();

        /**
         * Becomes true only after doAction returns normally. If doAction throws, the flag stays
         * false (run clears it first), so a later run() tries the step again.
         */
        public boolean finished;

        /**
         * Final so every step gets the same skip check, logging and timing.
         */
        @Override
        public final void run() {
            // A step that has finished is skipped only when canRun() is false. No step here
            // overrides canRun, so each step's action runs at most once once it succeeds.
            if (finished && !canRun()) {
                return;
            }

            // Cleared before the action runs, so a rerun that is allowed and then fails is not
            // left marked as finished.
            finished = false;

            final String name = getStepName();

            if (debuggable && name != null && !MLog.isDebuggable3()) {
                MLog.debug(TAG, "begin step: " + name);
            }

            // The ticker span uses the step name as its key, so it has to match the end call
            // below.
            RapidBoot.ticker.start(name);
            doAction();
            RapidBoot.ticker.end(name);

            if (debuggable && name != null && !MLog.isDebuggable3()) {
                MLog.debug(TAG, "end step: " + name);
            }

            finished = true;
        }

        /**
         * Hook that lets a finished step run again. The default returns false.
         */
        public boolean canRun() {
            return false;
        }
    }

    /**
     * Step id 3, run first in handleEntLiveGetCore. doAction is empty, so running it only records
     * a ticker span and sets finished.
     */
    private class StepInitImageAndRequestManager extends Step {

        @Override
        public int getStepId() {
            return StepMsgDef.STEP_ID_3;
        }

        @Override
        public String getStepName() {
            return "StepInitImageAndRequestManager";
        }

        @Override
        public void doAction() {
        }

    }

    /**
     * Reports startup timing. For example, with a store start time of 1000, splash time of 2000
     * and now at 3500, the first call sets startTimeMillis to 2500. If the start type is 1 and the
     * boot was normal, it reports 2500 together with a booted time of 1500.
     */
    public static void recordStartUpStat() {
        final long endTime = System.currentTimeMillis();

        // Only the first call computes the value. Later calls keep it, so the reported start time
        // is fixed by whichever call comes first.
        if (startTimeMillis == -1) {
            startTimeMillis = endTime - YYStore.INSTANCE.getState().getStartTime();
        }

        int state = YYStore.INSTANCE.getState().getStartType();
        // isBootNormal maps to 0 for normal and 1 otherwise. Only 0 lets the report go out.
        int errCode = YYStore.INSTANCE.getState().isBootNormal() ? 0 : 1;

        // Any other start type, or an abnormal boot, skips the report, and the computed
        // startTimeMillis is still kept.
        if (state == 1 && errCode == 0) {
            long bootedTime = endTime - YYStore.INSTANCE.getState().getSplashTime();
            StartUpStatHelper.reportStartUp(StartupManager.getStartTimeMillis(), bootedTime);
        }
    }

    /**
     * 拉取 WebP 开关与域名白名单配置
     */
    private void pullWebPConfig() {
        // bs2上传开关
        Publess.of(WebPConfigData.class).pull().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new
                                                                                                                          Consumer<WebPConfigData>() {
                                                                                                                              // Runs on an io thread once the pull succeeds. It
                                                                                                                              // reads the values back through
                                                                                                                              // Publess.of(...).getData() instead of from the
                                                                                                                              // callback argument, then applies the two switches
                                                                                                                              // and the domain lists to BS2CovertManager.
                                                                                                                              @Override
                                                                                                                              public void accept(WebPConfigData webPConfigData) throws
                                                                                                                                      Exception {
                                                                                                                                  //ms配置开关
                                                                                                                                  int isOpen = Publess.of(WebPConfigData.class).getData().getASwitch();
                                                                                                                                  int imSwitch=Publess.of(WebPConfigData.class).getData().getImSwitch();
                                                                                                                                  //设置webp业务开关
                                                                                                                                  BS2CovertManager
                                                                                                                                          .getInstance().setPrefSwitch(isOpen);
                                                                                                                                  BS2CovertManager.getInstance().setImSwitch(imSwitch);
                                                                                                                                  // The switch values are also written to CommonPref
                                                                                                                                  // under fixed keys, so code that reads those keys
                                                                                                                                  // sees the last value that was pulled.
                                                                                                                                  CommonPref.getInstance().putInt
                                                                                                                                          ("key_pref_switch", isOpen);
                                                                                                                                  CommonPref.getInstance().putInt
                                                                                                                                          ("key_im_pref_switch", imSwitch);

                                                                                                                                  //whitelist配置
                                                                                                                                  List<String> whiteList = Publess.of
                                                                                                                                          (WebPConfigData.class).getData().getWhiteListDomainName();
                                                                                                                                  List<String> aliyunList = Publess.of
                                                                                                                                          (WebPConfigData.class).getData().getAliyunDomain();

                                                                                                                                  // The BS2 whitelist and the aliyun domain list are
                                                                                                                                  // passed together in one call. A failed pull never
                                                                                                                                  // gets here; RxUtils.errorConsumer receives the
                                                                                                                                  // error instead.
                                                                                                                                  BS2CovertManager.getInstance().updateDomains(whiteList, aliyunList);
                                                                                                                                  MLog.info(TAG, "thread: " + Thread
                                                                                                                                          .currentThread() + " isOpen:" + isOpen + "" +
                                                                                                                                          " imSwitch:" + imSwitch+" bs2WhiteList:" +
                                                                                                                                          whiteList.toString() + " aliyunList:" +
                                                                                                                                          aliyunList.toString());
                                                                                                                              }
                                                                                                                          }, RxUtils.errorConsumer("StartupManager"));
    }

    /**
     * Static forwarder used by the RxBus subscriber in runStartupSequence, which passes
     * StartupManager.this.
     */
    public static void onEntLiveGetCore(StartupManager t) {

        t.handleEntLiveGetCore();

    }

    /**
     * Second startup phase, run on an io thread each time an EntLiveGetCoreEvent arrives. Steps 3,
     * 10, 5, 11, 12 and 13 run in that order. The non-step work (LazyRun, StartUpFinishEvent, the
     * delayed state dispatches) is not guarded, so it repeats on every event.
     */
    private void handleEntLiveGetCore() {
        MLog.info(TAG, "handelEntLiveGetCore");
        // Step 11 calls CoreManager.initCores. It runs here, after step 7's initMiscCores has
        // already run in runStartupSequence.
        steps.get(StepMsgDef.STEP_ID_3).run();
        steps.get(StepMsgDef.STEP_ID_10).run();
        steps.get(StepMsgDef.STEP_ID_5).run();
        steps.get(StepMsgDef.STEP_ID_11).run();

        // The Stetho span is always recorded. The action runs only in debuggable builds and only
        // when an IStethoAction core is registered.
        RapidBoot.ticker.start("Stetho");
        if (BasicConfig.getInstance().isDebuggable()) {
            IStethoAction action = CoreFactory.getCore(IStethoAction.class);
            if (action != null) {
                action.perform();
            }
        }
        RapidBoot.ticker.end("Stetho");

        // Start type 2 moves the SDK to the background. Any Throwable from that call is logged, so
        // the remaining steps and events still run.
        if (YYStore.INSTANCE.getState().getStartType() == 2) {
            ISdkBackgroundCore sdkBackgroundCore = ICoreManagerBase.getCore(ISdkBackgroundCore.class);

            if (sdkBackgroundCore != null) {
                try {

                    sdkBackgroundCore.changeToBackground();
                } catch (Throwable t) {
                    MLog.error(TAG, "changeToBackground error", t);
                }
            }
        }

        // The network config step (12) and the delayed-collect scheduling step (13) come after the
        // background switch.
        steps.get(StepMsgDef.STEP_ID_12).run();
        steps.get(StepMsgDef.STEP_ID_13).run();

        // A new LazyRun is built on every call with the application context. It runs on the
        // current io thread before StartUpFinishEvent is posted.
        LazyRun mLazyRun = new LazyRun(BasicConfig.getInstance().getAppContext());
        mLazyRun.run();

        // Subscribers to StartUpFinishEvent are notified after every step in this phase has run.
        RxBus.getDefault().post(new StartUpFinishEvent());

        // The four dispatches are scheduled relative to now, at 1 s, 3 s, 5 s and 10 s. Because
        // the delays increase, the store receives ONE, THREE, FIVE and then TEN_SECOND.
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                YYStore.INSTANCE.dispatch(new YYState_StartUpStateAction(StartUpState.ONE_SECOND));
            }
        }, 1000L);

        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                YYStore.INSTANCE.dispatch(new YYState_StartUpStateAction(StartUpState.THREE_SECOND));
            }
        }, 3000L);

        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                YYStore.INSTANCE.dispatch(new YYState_StartUpStateAction(StartUpState.FIVE_SECOND));
            }
        }, 5000L);

        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                YYStore.INSTANCE.dispatch(new YYState_StartUpStateAction(StartUpState.TEN_SECOND));
            }
        }, 10000L);
    }

    // 启动流程的拆分
    // -------------------------------------------------------------------------------------------------------------------

    private class StepYLinkInit extends Step {

        @Override
        public int getStepId() {
            return StepMsgDef.STEP_ID_6;
        }

        @Override
        public String getStepName() {
            return "YlinkInit";
        }

        /**
         * Step id 6. runStartupSequence runs it right after step 7.
         */
        @Override
        public void doAction() {
            YLink.init();
        }
    }

    /**
     * 初始化本地Core
     */
    private class StepCoreManagerInit extends Step {

        @Override
        public int getStepId() {
            return StepMsgDef.STEP_ID_7;
        }

        @Override
        public String getStepName() {
            return "@CoreManagerInit";
        }

        /**
         * Step id 7. It runs before NavRest and the other core lookups in runStartupSequence.
         * initCores is left to step 11 in the second phase.
         */
        @Override
        public void doAction() {
            CoreManager.initMiscCores();
        }
    }

    /**
     * 初始化NavRest
     */
    private class StepNavRest extends Step {

        @Override
        public int getStepId() {
            return StepMsgDef.STEP_ID_8;
        }

        @Override
        public String getStepName() {
            return "NavRestInit";
        }

        /**
         * Step id 8. If no INavRestCore is registered, the whole step does nothing. Otherwise the
         * API lists are added in the written order, with the optional diamond list inserted after
         * LivingApiList.
         */
        @Override
        public void doAction() {
            INavRestCore mNavRestCore = ICoreManagerBase.getCore(INavRestCore.class);
            if (mNavRestCore != null) {
                addApiList(mNavRestCore, new LoginApiList());
                addApiList(mNavRestCore, new WebCtrlApiList());
                addApiList(mNavRestCore, new LiveCenterApiList());
                addApiList(mNavRestCore, new PersonalCenterApiList());
                addApiList(mNavRestCore, new UserInfoApiList());
                addApiList(mNavRestCore, new CommonApiList());
                addApiList(mNavRestCore, new LivePreviewApiList());
                addApiList(mNavRestCore, new MessageCenterApiList());
                addApiList(mNavRestCore, new AnchorGalleryApiList());
                addApiList(mNavRestCore, new LivingApiList());
                // The diamond list comes from another core and is added only when both that core
                // and its list are non-null.
                IDiamondListCore mDiamondListCore = ICoreManagerBase.getCore(IDiamondListCore.class);
                if (mDiamondListCore != null) {
                    IRestApiList diamondListApiList = mDiamondListCore.getApiList();
                    if (diamondListApiList != null) {
                        addApiList(mNavRestCore, diamondListApiList);
                    }
                }
                addApiList(mNavRestCore, new UnicomWspxApiList());
                addApiList(mNavRestCore, new AggregationPageApiList());
                addApiList(mNavRestCore, new ToastApiList());
                addApiList(mNavRestCore, new PopwebApiList());
            }
        }

        /**
         * Skips null lists, so callers can pass an optional list without checking it first.
         */
        private void addApiList(INavRestCore mNavRestCore, IRestApiList apiList) {
            if (apiList != null) {
                mNavRestCore.addApis(apiList.getList());
            }
        }
    }


    private class StepGlobalActivityManager extends Step {

        @Override
        public int getStepId() {
            return StepMsgDef.STEP_ID_9;
        }

        @Override
        public String getStepName() {
            return "GlobalActivityManagerInit";
        }

        /**
         * Step id 9. The application context is cast to Application three times, so the context
         * must be an Application or the step throws ClassCastException. Login and notify receivers
         * hook activity callbacks before GlobalActivityManager is initialized.
         */
        @Override
        public void doAction() {
            LoginBroadcastReceiver.getInstance().registerActivityCallbacks((Application) BasicConfig.getInstance().getAppContext());
            NotifyBroadcastReceiver.getInstance().registerActivityCallbacks((Application) BasicConfig.getInstance().getAppContext());
            GlobalActivityManager.INSTANCE.init((Application) BasicConfig.getInstance().getAppContext());
        }
    }

    /**
     * Step id 10. doAction is empty, so running it in handleEntLiveGetCore only records a ticker
     * span and sets finished.
     */
    private class StepDbManagerInit extends Step {

        @Override
        public int getStepId() {
            return StepMsgDef.STEP_ID_10;
        }

        @Override
        public void doAction() {
        }

        @Override
        public String getStepName() {
            return "DbManagerInit";
        }


    }

    private class StepCoreManagerDelayInit extends Step {

        @Override
        public int getStepId() {
            return StepMsgDef.STEP_ID_11;
        }

        @Override
        public String getStepName() {
            return "CoreManagerDelayInit";
        }

        /**
         * Step id 11, run in the second phase, after step 7's initMiscCores from the first phase.
         */
        @Override
        public void doAction() {
            CoreManager.initCores();
        }
    }

    private class ReportUnCatchCrash extends Step {

        @Override
        public int getStepId() {
            return StepMsgDef.STEP_ID_13;
        }

        @Override
        public String getStepName() {
            return "ReportUnCatchCrash";
        }

        /**
         * Step id 13. The step itself finishes at once. startDelayedCollect runs through
         * YYTaskExecutor 5000 ms later.
         */
        @Override
        public void doAction() {
            YYTaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    PerformanceMonitorSwitchController.startDelayedCollect();
                }
            }, 5000L);
        }
    }

    private class StepInitCrashSdk extends Step {

        @Override
        public int getStepId() {
            return StepMsgDef.STEP_ID_4;
        }

        @Override
        public String getStepName() {
            return "MainStepInitCrashSdkInit";
        }

        /**
         * Step id 4, run second in runStartupSequence. If no ICrashDeversityCore is registered,
         * nothing happens. Otherwise its pending crash logs are uploaded.
         */
        @Override
        public void doAction() {
            if (ICoreManagerBase.getCore(ICrashDeversityCore.class) != null) {
                ICoreManagerBase.getCore(ICrashDeversityCore.class).uploadCrashLogs();
            }
        }
    }

    private class StepRequestBaseData extends Step {

        @Override
        public int getStepId() {
            return StepMsgDef.STEP_ID_12;
        }

        @Override
        public String getStepName() {
            return "RequestBaseData";
        }

        /**
         * Step id 12. It calls HTTP DNS config, then the DNS hook core, then OkHttp config, in
         * that order. Each one is skipped when its core is not registered.
         */
        @Override
        public void doAction() {
            initHttpDnsConfig();
            disableDnsHook();
            initOKHttpConfig();
        }

        /**
         * Calls start() on the DNS hook config core when one exists.
         */
        private void disableDnsHook() {
            IDnsHookConfigCore dnsHookConfigCore = CoreFactory.getCore(IDnsHookConfigCore.class);
            if (dnsHookConfigCore != null) {
                dnsHookConfigCore.start();
            }
        }

        private void initHttpDnsConfig() {
            IHttpDnsConfigCore httpDnsConfigCore = CoreFactory.getCore(IHttpDnsConfigCore.class);
            if (httpDnsConfigCore != null) {
                httpDnsConfigCore.observeConfig();
            }
        }

        private void initOKHttpConfig() {
            IOKHttpConfigCore okHttpConfigCore = CoreFactory.getCore(IOKHttpConfigCore.class);
            if (okHttpConfigCore != null) {
                okHttpConfigCore.observeConfig();
            }
        }
    }

    private class StepSmallInitializerSetup extends Step {

        @Override
        public int getStepId() {
            return StepMsgDef.STEP_ID_5;
        }

        @Override
        public String getStepName() {
            return "MainSmallInitializerSmallSetup";
        }

        /**
         * Step id 5. It only registers SmallInitializer's login events, in the second phase.
         */
        @Override
        public void doAction() {

            SmallInitializer.registerLoginEvents();
        }
    }

    /**
     * Enters the WXChannelABtest kind. Nothing in this class calls it, so the caller decides when
     * that happens.
     */
    public void initWXChannelABTest() {
        Kinds.of(WXChannelABtest.class).onEnter();
    }

    /**
     * Runs step 17 on demand. After it has run through once, later calls return at once because of
     * the finished flag.
     */
    public void runMoneyTestInit() {
        steps.get(StepMsgDef.STEP_ID_17).run();
    }

    /**
     * getAndSet returns the previous value, so only the first caller sees false and runs the
     * sequence. Concurrent callers cannot both start it.
     */
    public void startIfNotStarted() {
        boolean startedv = started.getAndSet(true);
        if (!startedv) {
            runStartupSequence();
        }
    }

    /**
     * Stores the remote IPv6 switch in default preferences ("ipv6_performance_switch", true only
     * when isOpen is 1, false on a failed pull). If IPv6 performance is enabled, it sends one test
     * request to a random IPv6 address and one to a random IPv4 address.
     */
    public void testIpv6Performance() {
        Publess.of(NetPerformanceCollectionJava.class).pull()
                .subscribe(new Consumer<NetPerformanceCollectionJava>() {
                    @Override
                    public void accept(NetPerformanceCollectionJava netPerformanceCollection) throws Exception {
                        MLog.debug(TAG, "testIpv6Performance netPerformanceCollection = " + netPerformanceCollection.toString());
                        SharedPreferencesUtils.getDefaultSharedPreferences().edit().putBoolean("ipv6_performance_switch", netPerformanceCollection.isOpen == 1).apply();
                    }
                }, new Consumer<Throwable>() {
                    // A failed pull turns the preference off, so a stale true value is not kept.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.error(TAG, throwable);
                        SharedPreferencesUtils.getDefaultSharedPreferences().edit().putBoolean("ipv6_performance_switch", false).apply();
                    }
                });

        if (!MonitorEventListenerFactoryKt.isIpv6PerformanceEnabled()) {
            return;
        }
        List<String> ipv6List = MonitorEventListenerFactoryKt.getIpv6Addresses();
        // Math.abs(nextInt()) % size picks the index. For example, with 3 addresses and nextInt
        // returning -7, the index is 7 % 3 = 1. Both lists must be non-empty, because % by zero
        // throws ArithmeticException.
        sendIpv6TestRequest(ipv6List.get(Math.abs(new Random().nextInt()) % ipv6List.size()));

        List<String> ipv4List = MonitorEventListenerFactoryKt.getIpv4Addresses();

        // IPv4 addresses also go through sendIpv6TestRequest. Since that method brackets only
        // hosts that contain ':', the IPv4 literal is used as it is.
        sendIpv6TestRequest(ipv4List.get(Math.abs(new Random().nextInt()) % ipv4List.size()));
    }

    /**
     * Stores the sampling rate from the pulled config under "netCollectionSamlingRate". If the
     * pull fails, the stored value is 1.
     */
    public void fetchNetCollectionSamplingRate() {
        Publess.of(NetCollectionSamlingRatePubless.class).pull()
                .subscribe(new Consumer<NetCollectionSamlingRatePubless>() {
                    @Override
                    public void accept(NetCollectionSamlingRatePubless netPerformanceCollection) throws Exception {
                        MLog.debug(TAG, "testIpv6Performance NetCollectionSamlingRate = " + netPerformanceCollection.toString());
                        SharedPreferencesUtils.getDefaultSharedPreferences().edit().putInt("netCollectionSamlingRate", netPerformanceCollection.samlingRate).apply();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.error(TAG, throwable);
                        SharedPreferencesUtils.getDefaultSharedPreferences().edit().putInt("netCollectionSamlingRate", 1).apply();
                    }
                });
    }

    private void sendIpv6TestRequest(String ipAddress) {
        // An IPv6 literal goes in brackets, and the authority is set encoded so its colons stay.
        String host = ipAddress.contains(":") ? "[" + ipAddress + "]" : ipAddress;
        Uri uri = new Uri.Builder().scheme("http").encodedAuthority(host).appendPath("srv").appendPath("test").build();
        BaseRequest request = new StringQueryRequest<>(RequestManager.getInstance().getCache(), uri.toString(), new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                MLog.debug(TAG, "testIpv6Performance success response = " + response);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                MLog.error(TAG, "testIpv6Performance", error);
            }
        });

        // The URL names a bare IP, so the Host header sets the virtual host the server sees.
        Map<String, String> map = new HashMap<>();
        map.put("Host", "web-ipv6test.example");
        request.setHeaders(map);
        RequestManager.getInstance().addRequest(request);
    }

    private class StepYCloudInitPublessConfig extends Step {

        @Override
        public int getStepId() {
            return StepMsgDef.STEP_ID_16;
        }

        @Override
        public String getStepName() {
            return "StepYCloudInitPublessConfig";
        }

        /**
         * Step id 16, the last step in runStartupSequence's first group.
         */
        @Override
        public void doAction() {
            // 音频互斥模块初始化云插件配置
            AudioMutexManager.getInstance().initConfig();
        }
    }

    private class StepMoneyTestInitConfig extends Step {

        @Override
        public int getStepId() {
            return StepMsgDef.STEP_ID_17;
        }

        @Override
        public String getStepName() {
            return "StepMoneyTestInitConfig";
        }

        /**
         * Step id 17. In debuggable builds it logs in with a test account, but only if
         * "test_open_monkey" is true, the name and password prefs are non-empty and no user is
         * logged in yet. Non-debug builds only log a message.
         */
        @Override
        public void doAction() {

            if (BasicConfig.getInstance().isDebuggable()) {
                boolean isOpen = CommonPref.getInstance().getBoolean("test_open_monkey", false);
                String textName = CommonPref.getInstance().getString("monkey_testname");
                String textPwd = CommonPref.getInstance().getString("monkey_testpwd");
                // Any missing piece of the test setup makes the step return quietly. The step is
                // still marked finished, so runMoneyTestInit will not try it again.
                if (!isOpen || TextUtils.isEmpty(textName) || TextUtils.isEmpty(textPwd)) {
                    return;
                }
                if (LoginUtil.isLogined()) {
                    MLog.info(TAG, " cur is logined and not login monkey test");
                    return;
                }
                // The password is hashed by the login core before the Passport login call. The
                // login request is made with the online state.
                String passWdsha1 = ICoreManagerBase.getCore(ILoginCore.class).getPasswdSha1(textPwd);
                ICoreManagerBase.getCore(ILoginCore.class).loginWithLoginType(textName, passWdsha1, LoginType.Passport, UserInfo.OnlineState.Online);
                MLog.info(TAG, "BEGIN TO loGIN monkey test");
            } else {
                MLog.info(TAG, " not debug env and no monkey");
            }
        }
    }

    private class ABTestUpdateConfig extends Step {

        @Override
        public int getStepId() {
            return StepMsgDef.STEP_ID_15;
        }

        @Override
        public String getStepName() {
            return "ABTestUpdateConfig";
        }

        /**
         * Step id 15, run right after step 9 in runStartupSequence.
         */
        @Override
        public void doAction() {
            // 手动重新绑定
            ABTestConfigInitializer.INSTANCE.rebindEvents();
        }
    }

    private class StepInitPubless extends Step {
        @Override
        public int getStepId() {
            return StepMsgDef.STEP_ID_1;
        }

        @Override
        public String getStepName() {
            return "初始化统一配置中心";
        }

        /**
         * Step id 1, run third in runStartupSequence, after the host store and crash SDK steps.
         * Publess logging is turned on before PublessCore.init. ScrollIntervalConfigData is
         * updated only when the ActivityEntranceShowTimeABTest kind reports showing as enabled.
         */
        @Override
        public void doAction() {
            MLog.info(TAG, "StepInitPubless doAction");
            Publess.enableLog(new PublessLog());
            PublessCore.init();
            if (Kinds.of(ActivityEntranceShowTimeABTest.class).isShowEnabled()) {
                Publess.of(ScrollIntervalConfigData.class).update();
            }
        }
    }

    /**
     * First startup phase. It initializes PluginBus, runs steps 2, 4, 1, 7, 6, 8, 9, 15 and 16 in
     * that order, then subscribes for the second phase, initializes environment and misc cores,
     * and finally starts the asynchronous config pulls. It is reached only through
     * startIfNotStarted.
     */
    private void runStartupSequence() {
        Application mContext = (Application) BasicConfig.getInstance().getAppContext();
        // SystemClock.currentThreadTimeMillis measures CPU time on this thread, so the "ticker
        // ensure" log shows thread time spent on the step group, not wall-clock time.
        long start = SystemClock.currentThreadTimeMillis();

        //优先初始化插件及插件化core
        PluginBus.INSTANCE.get();
        // Step 2 runs first so HostStore has its middlewares. Step 4 follows, then step 1
        // (Publess), before the core and UI steps.
        steps.get(StepMsgDef.STEP_ID_2).run();
        steps.get(StepMsgDef.STEP_ID_4).run();
        steps.get(StepMsgDef.STEP_ID_1).run();
        steps.get(StepMsgDef.STEP_ID_7).run();
        steps.get(StepMsgDef.STEP_ID_6).run();
        // NavRest and the activity manager steps run after step 7 has called
        // CoreManager.initMiscCores, so their core lookups happen after it.
        steps.get(StepMsgDef.STEP_ID_8).run();
        steps.get(StepMsgDef.STEP_ID_9).run();

        steps.get(StepMsgDef.STEP_ID_15).run();
        steps.get(StepMsgDef.STEP_ID_16).run();
        Log.d(TAG, "ticker ensure:" + (SystemClock.currentThreadTimeMillis() - start));

        // The second phase is driven by EntLiveGetCoreEvent. observeOn(Schedulers.io()) moves
        // handleEntLiveGetCore off the posting thread. Errors go to RxUtils.errorConsumer.
        RxBus.getDefault().register(EntLiveGetCoreEvent.class).observeOn(Schedulers.io()).subscribe(new Consumer<EntLiveGetCoreEvent>() {
            @Override
            public void accept(EntLiveGetCoreEvent result) {
                StartupManager.onEntLiveGetCore(StartupManager.this);
            }
        }, RxUtils.errorConsumer("StartupManager"));

        RapidBoot.ticker.start("@Env.instance().init()");
        // Env is initialized after the first group of steps and the event subscription, and before
        // the misc section.
        Env.instance().init();
        RapidBoot.ticker.end("@Env.instance().init()");

        RapidBoot.ticker.start("GarvaToApp#misc");

        // The command processor is registered with YYStore and the action is initialized only when
        // an IYYCommandAction core exists.
        if (CoreFactory.getCore(IYYCommandAction.class) != null) {
            YYStore.INSTANCE.registerProcessor(CoreFactory.getCore(IYYCommandAction.class).getProcessor());
            CoreFactory.getCore(IYYCommandAction.class).init(mContext);
        }
        // Home pages (label, more, sub-nav) get their list view from the store's answer to MultiLineAction.
        YYStore.INSTANCE.registerProcessor(new MultiLineViewProcessor());
        FeatureManager.init();
        RapidBoot.ticker.end("GarvaToApp#misc");

        RapidBoot.ticker.start("@IUpdateVersionCore");
        // The returned core is discarded. The span only times the lookup.
        CoreFactory.getCore(IUpdateVersionCore.class);
        RapidBoot.ticker.end("@IUpdateVersionCore");

        RapidBoot.ticker.start("@FileRequestManager");
        // The file manager and GUID factory are initialized in sequence, each in its own ticker
        // span.
        FileRequestManager.getInstance().init(BasicConfig.getInstance().getAppContext());
        RapidBoot.ticker.end("@FileRequestManager");

        RapidBoot.ticker.start("@GuidFactory");
        GuidFactory.getInstance().init();
        RapidBoot.ticker.end("@GuidFactory");

        // IStartupManagerCore.startupInit runs only when that core is registered.
        if (CoreFactory.getCore(IStartupManagerCore.class) != null) {
            CoreFactory.getCore(IStartupManagerCore.class).startupInit();
        }

        // bs2上传开关
        pullWebPConfig();

        // 资源配置更新
        requestYYResourcesConfig2();
        // dns 配置更新
        requestGslbDnsConfig2();

        // The thread tracer is initialized last, after the asynchronous config pulls have been
        // started.
        YYThreadTracer.INSTANCE.init();
    }

    /**
     * Delegates the DNS config pull to GslbDnsConfigMgr and logs the call.
     */
    private void requestGslbDnsConfig2() {
        MLog.info(TAG, "GslbDnsBiz requestGslbDnsConfig()");
        GslbDnsConfigMgr.getInstance().pullConfig();
    }

    /**
     * Pulls YYResourcesConfigData and passes its resource configs to YYResourcesManagerImpl. No
     * scheduler is set, so the callbacks run on whatever thread the pull emits on.
     */
    private void requestYYResourcesConfig2() {
        MLog.info(TAG, "requestYYResourcesConfig()");
        Publess.of(YYResourcesConfigData.class).pull().subscribe(new Consumer<YYResourcesConfigData>() {
            @Override
            public void accept(YYResourcesConfigData yyResourcesConfigData) throws Exception {
                YYResourcesManagerImpl.INSTANCE.applyConfigs(yyResourcesConfigData.getResourcesData().getConfigs());
            }
        }, new Consumer<Throwable>() {
            // On a failed pull the error is only logged, and the resource manager keeps whatever
            // configs it already has.
            @Override
            public void accept(Throwable throwable) throws Exception {
                MLog.error(TAG, "requestYYResourcesConfig()", throwable);
            }
        });
    }
}
