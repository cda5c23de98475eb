/*
 * Entry point for the main plug-in. initialize queues the real setup as a ParallelInit step, and
 * mainEntry calls initOrWait with that step's name before acting on an intent's action. init
 * registers kinds and Darts factories, registers with Publess, and brings up ARouter, whose
 * generated syringe fills the static initalizer. It then starts cores and pulls configs. An
 * optional listener is notified at three points and may filter the Darts factories.
 */
package com.yy.mobile.plugin.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.template.IPluginInitalizer;
import com.alibaba.android.arouter.launcher.ARouter;
import com.duowan.mobile.jsannotation.PluginInit;
import com.duowan.mobile.main.kinds.KindsManager;
import com.example.configcenter.Publess;
import com.yy.android.small.pluginbase.IPluginEntryPoint;
import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.apt.darts.main$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.mainapi$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.garvato_core$$$DartsFactory$$$proxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.config.YYPServiceConfig;
import com.yy.mobile.js.JsManager;
import com.yy.mobile.plugin.PluginEntryPointActionStepListener;
import com.yy.mobile.plugin.PluginEntryPointActionStepListenerAdapter;
import com.yy.mobile.plugin.homeapi.model.NotInterestedReqInfo;
import com.yy.mobile.rapidboot.RapidBoot;
import com.yy.mobile.start.InitStep;
import com.yy.mobile.start.ParallelInit;
import com.yy.mobile.task.StartupManager;
import com.yy.mobile.ui.home.uninterested.protocol.UnInterestedProtocol;
import com.yy.mobile.ui.home.uninterested.protocol.UninterestedCore;
import com.yy.mobile.ui.profile.takephoto.MobileLiveClipConfig;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.IDelayTask;
import com.garvato.core.config.model.HiidoConfigSynchronizer;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.subscribe.SubscribeClients;
import com.garvato.core.subscribe.SubscribedNotifyOpenPushPermissionManager;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;

@PluginInit
public enum BasePluginEntryPoint implements IPluginEntryPoint {
    INSTANCE;

    public static final String TAG = "MainPluginEntryPoint";
    /**
     * Set by initialize and cleared by terminate; pluginManager() returns it, so it is null before
     * the first initialize and after terminate.
     */
    public IPluginManager mPluginManager;

    /**
     * Static, yet filled through this instance by the ARouter syringe during initArouter; it stays
     * null until that inject call runs.
     */
    public static IPluginInitalizer initalizer;
    /**
     * entry point 调用节点监听器
     */
    public PluginEntryPointActionStepListener listener = null;

    BasePluginEntryPoint() {

    }

    /**
     * Runs from the step queued in initialize; the listener hooks fire in the order onExecute,
     * onComplete, onPrepare, bracketing the Darts setup and preceding the final config pulls.
     */
    private void init() {

        KindsManager.registerModuleArray(BuildConfig.moduleKeys);
        if (listener != null) {
            listener.onExecute();
        }
        dartsInitialize();

        if (listener != null) {
            listener.onComplete();
        }
        // Registers the plug-in's config table, so the Publess.of calls below and in the cores find
        // their configs.
        Publess.initPlugin(this);
        /**
         * 主干初始化
         */
        initArouter();
        JsManager.INSTANCE.inject(this);
        StartupManager.getInstance().startIfNotStarted();
        CoreFactory.getCore(IDelayTask.class);
        SubscribeClients.add(new SubscribedNotifyOpenPushPermissionManager());
        HiidoConfigSynchronizer.INSTANCE.sync();
        if (listener != null) {
            listener.onPrepare();
        }
        Publess.of(MobileLiveClipConfig.class).pull();
        YYPServiceConfig.INSTANCE.getTypesConfig();
    }

    /**
     * 配置启动arouter
     */
    private void initArouter() {

        // The app context is cast to Application for ARouter.init, so a context of another type
        // would throw ClassCastException there.
        RapidBoot.taskTracker.begin("ARouter");
        // 初始化阿里路由
        ARouter.init((Application) BasicConfig.getInstance().getAppContext());
        // Runs the generated syringe that assigns initalizer; it must come before
        // addPluginRouteMap, or that call would receive null.
        ARouter.getInstance().inject(this);
        ARouter.getInstance().addPluginRouteMap(
                initalizer);
        RapidBoot.taskTracker.end("ARouter");
    }

    public void dartsInitialize() {
        DartsFactory[] dartsFactory = {
                new mainapi$$$DartsFactory$$$proxy(),
                new main$$$DartsFactory$$$proxy(),
                new garvato_core$$$DartsFactory$$$proxy()
        };
        // With no listener all three factories are passed; otherwise only the array
        // filterFactories returns. The listener must be set before init for this to apply.
        DartsApi.init(listener == null ? dartsFactory : listener.filterFactories(dartsFactory));
    }

    @Override
    public void initialize(IPluginManager pluginManager) {
        mPluginManager = pluginManager;
        MLog.info(TAG, "initialize");
        ParallelInit.INSTANCE.addStep(new InitStep() {
            @Override
            public void doAction() {
                MLog.info(TAG, "doAction");
                init();
            }

            @Override
            public String getDescription() {
                // mainEntry passes this same string to initOrWait, so renaming it here breaks that
                // link.
                return "plugin_main_first_init";
            }

            @Override
            public int stepLevel() {
                return 0;
            }

            @Override
            public String toString() {
                return "plugin_main_first";
            }

            @Override
            public String getPluginDomain() {
                return BasePluginEntryPoint.class.getName();
            }
        });
    }

    @Override
    public void mainEntry(Intent intent, Activity activity, ViewGroup container) {

        // A null intent, or one without an action, returns before any initOrWait call.
        String action = intent == null ? null : intent.getAction();

        if (action == null)
            return;

        ParallelInit.INSTANCE.initOrWait("plugin_main_first_init");
        ParallelInit.INSTANCE.initOrWait("plugin_main_second_init");

        MLog.infoTagged(TAG, "main entry action: %s", action);
        if (TextUtils.equals("TASK_UN_INTERESTED_REQ", action)) {
            // The "value" extra is cast to NotInterestedReqInfo; any other type stored there
            // throws ClassCastException here.
            NotInterestedReqInfo info = (NotInterestedReqInfo) intent.getSerializableExtra("value");
            // The request runs on the io scheduler; the response's info goes to the default RxBus,
            // not PluginBus, and errors go to errorConsumer with this tag.
            UninterestedCore.getInstance().requestNotInterested(info).subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<UnInterestedProtocol.NotInterestedResp>() {
                        @Override
                        public void accept(UnInterestedProtocol.NotInterestedResp response) throws Exception {
                            RxBus.getDefault().post(response.info);
                        }
                    }, RxUtils.errorConsumer(TAG, "NotInterestedResp:err"));
        } else if (TextUtils.equals("QUERY_BOOK_ANCHOR_BATCH_REQ", action)) {
            // A missing userId reads as 0, which is still passed to cancelSubscribeUids.
            long uid = intent.getLongExtra("userId", 0L);
            ArrayList<Long> uidList = (ArrayList<Long>) intent.getSerializableExtra("uidList");
            // Skips the cancel when not logged in or when FP.empty reports the uid list empty.
            if (LoginUtil.isLogined() && !FP.empty((Collection) uidList)) {
                CoreFactory.getCore(ISubscribeCore.class).cancelSubscribeUids(uid, uidList);
            }
        } else {
            MLog.infoTagged(TAG, "start delay Task",action) ;
            IDelayTask delayTask = CoreFactory.getCore(IDelayTask.class);
            // When getCore yields null, the action is only logged and the intent goes unhandled.
            if(delayTask != null){
                delayTask.execute(activity,intent,container);
            }else {
                MLog.info(TAG,"delayTask is null");
            }
        }
    }

    public IPluginManager pluginManager() {
        return mPluginManager;
    }

    /**
     * Takes the adapter type but stores it in the wider listener field; set it before init runs,
     * or no hooks fire and no filtering happens.
     */
    public void setListener(PluginEntryPointActionStepListenerAdapter listener) {
        this.listener = listener;
    }

    @Override
    public void terminate(IPluginManager pluginManager) {
        // Only clears the manager; the listener, initalizer and ARouter state set up in init stay
        // as they are.
        mPluginManager = null;
    }
}
