/*
 * Pulls a set of remote config classes through Publess at startup and applies each result.
 * Disk-manager limits go to YYDiskMgr, the VSS config is stored as JSON, and most app-basics
 * switches are written as preference entries. getInstance returns one shared object, and init is
 * the entry point: it subscribes each pull in turn and handles each result in its own subscriber.
 * If the network is down when init runs, a one-shot listener on the default RxBus pulls the
 * app-basics config again and resets OneKeyCore once connectivity returns. Nothing is returned to
 * callers; other code reads the values back from preferences and from the managers updated here.
 */
package com.yy.mobile.plugin.ycloud;

import com.example.configcenter.Publess;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.AccountConfigUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.disk.IDiskExtraCore;
import com.yy.mobile.disk.YYBaseDiskMgrConfig;
import com.yy.mobile.disk.YYDiskMgr;
import com.yy.mobile.diskconfig.YYDiskMgrConfigNew;
import com.yy.mobile.lowend.LowEndModelMgr;
import com.yy.mobile.memory.InnerClassLeakMonitor;
import com.yy.mobile.memory.vss.VssPatronsConfig;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.plugin.ycloud.login.OneKeyCore;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.animation.config.EggVideoAnimConfig;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.report.ReportShowBindPhoneConfig;
import com.yy.mobile.sdkwrapper.login.RegLgnVBindMobileCore;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.pref.PreCommonPref;
import com.garvato.core.CoreFactory;
import com.garvato.core.config.model.AppBasicsData;
import com.garvato.core.config.model.FixParserResourceConfigData;
import com.garvato.core.config.model.FixResourceConfigData;
import com.garvato.core.config.model.HiidoConfigSynchronizer;
import com.garvato.core.config.model.VssPatronsConfigData;
import com.garvato.core.utils.IConnectivityCore;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

/**
 * Publess 配置初始化类
 *
 */
public class PublessInit {

    /**
     * Tag used for every log line in this class and for the error consumer of the app-basics pull.
     */
    public static final String TAG = "PublessInit";

    /**
     * A private constructor leaves Holder.INSTANCE as the only instance.
     */
    private PublessInit() {
    }

    /**
     * The JVM initializes Holder, and so creates INSTANCE, on the first getInstance call; class
     * initialization runs once even with concurrent callers.
     */
    private static class Holder {
        public static final PublessInit INSTANCE = new PublessInit();

        public static PublessInit getInstance() {
            return INSTANCE;
        }
    }

    public static PublessInit getInstance() {
        return Holder.getInstance();
    }

    /**
     * Subscribes every config pull, then checks the network, syncs Hiido config and resets
     * OneKeyCore. Calling init again subscribes every pull again and, when offline, registers
     * another reconnect listener.
     */
    public void init() {
        MLog.info(TAG, "init called");

        // The egg animation config is only logged here; nothing is stored from it.
        Publess.of(EggVideoAnimConfig.class)
                .pull()
                .subscribe(new Consumer<EggVideoAnimConfig>() {
                    @Override
                    public void accept(EggVideoAnimConfig result) {
                        MLog.info(TAG, "EggVideoAnimConfig result = [" + result + "]");
                    }
                });

        Publess.of(YYDiskMgrConfigNew.class)
                .pull()
                .subscribe(new Consumer<YYDiskMgrConfigNew>() {
                    @Override
                    public void accept(YYDiskMgrConfigNew diskMgrConfig) throws Exception {
                        // Copies the pulled disk settings field by field into the type YYDiskMgr
                        // accepts; the same object is later serialized for IDiskExtraCore.
                        YYBaseDiskMgrConfig baseDiskMgrConfig = new YYBaseDiskMgrConfig(
                                diskMgrConfig.isOpen(),
                                diskMgrConfig.getTimerDuration(),
                                diskMgrConfig.getLimitMaxSizeNormal(),
                                diskMgrConfig.getLimitMaxSizeVip(),
                                diskMgrConfig.getPluginSize(),
                                diskMgrConfig.getThresholdMap(),
                                diskMgrConfig.getForceUse());

                        // The disk manager is configured before the optional save below, so it
                        // gets the config even when IDiskExtraCore is absent.
                        YYDiskMgr.getInstance().initDiskWithConfig(baseDiskMgrConfig, 2);
                        // IDiskExtraCore is looked up without failing; only when it is registered
                        // is the config saved as JSON, and the second lookup relies on returning
                        // the same core as the first.
                        if (DartsApi.getDartsNullable(IDiskExtraCore.class) != null) {
                            DartsApi.getDartsNullable(IDiskExtraCore.class).saveDiskPubKey(JsonParser.toJson(baseDiskMgrConfig));
                            MLog.info(TAG, "sava diskConfig " + baseDiskMgrConfig.getLimitDefalutMaxSize());
                        }
                    }
                });

        //请求一次从服务器拉取配置的接口
        pullBindPhoneConfig();
        // Each helper subscribes its own pull, and none reads another's result.
        pullVssPatronsConfig();
        pullFixResourceConfigs();
        pullAppBasicsConfig();
        // Sets up the reconnect listener only if the network is unavailable at this moment.
        initOnceNetworkAvailable();

        // Hiido config sync runs after every pull above has been subscribed.
        HiidoConfigSynchronizer configSynchronizer = HiidoConfigSynchronizer.INSTANCE;
        configSynchronizer.sync();

        // The reset runs only when a OneKeyCore is registered; the reconnect listener repeats the
        // same guarded reset.
        if (CoreFactory.getCore(OneKeyCore.class) != null) {
            CoreFactory.getCore(OneKeyCore.class).reset();
        }
    }

    /**
     * 拉取绑定手机号展示配置
     */
    private void pullBindPhoneConfig() {

        // The bind-phone config is only logged; isShowBindIfNot is read from the result.
        Publess.of(ReportShowBindPhoneConfig.class)
                .pull()
                .subscribe(new Consumer<ReportShowBindPhoneConfig>() {
                    @Override
                    public void accept(ReportShowBindPhoneConfig result) {
                        MLog.info(TAG, "ReportShowBindPhoneConfig result = [" + result.isShowBindIfNot() + "]");
                    }
                });
    }

    /**
     * 拉取VSS配置并保存
     */
    private void pullVssPatronsConfig() {
        // Reduces the pulled VSS data to the five fields VssPatronsConfig takes and stores it as
        // JSON.
        Publess.of(VssPatronsConfigData.class)
                .pull()
                .subscribe(new Consumer<VssPatronsConfigData>() {
                    @Override
                    public void accept(VssPatronsConfigData configData) {
                        MLog.info(TAG, "VssPatronsConfigData config = " + configData);
                        VssPatronsConfig vssPatronsConfig = new VssPatronsConfig(configData.isOpen(), configData.getShrinkStep(), configData.getPeriodOfShrink(),
                                configData.getPeriodOfCheck(), configData.getLowerLimit());
                        // Readers of yy_vss_patrons_config must parse the JSON back into
                        // VssPatronsConfig, so renaming its fields changes the stored format.
                        CommonPref.getInstance().putString("yy_vss_patrons_config", JsonParser.toJson(vssPatronsConfig));
                    }
                });
    }

    /**
     * 获取修复资源的配置
     */
    private void pullFixResourceConfigs() {
        // Two separate pulls; each writes getFixResource of its own config type under its own key,
        // so the two fix settings change independently.
        Publess.of(FixResourceConfigData.class)
                .pull()
                .subscribe(new Consumer<FixResourceConfigData>() {
                    @Override
                    public void accept(FixResourceConfigData configData) {
                        MLog.info(TAG, "FixResourceConfigData config = " + configData);
                        CommonPref.getInstance().put("yy_try_fix_resource", configData.getFixResource());
                    }
                });
        Publess.of(FixParserResourceConfigData.class)
                .pull()
                .subscribe(new Consumer<FixParserResourceConfigData>() {
                    @Override
                    public void accept(FixParserResourceConfigData configData) throws Exception {
                        MLog.info(TAG, "FixParserResourceConfigData config = " + configData);
                        // Kept apart from yy_try_fix_resource so the parser fix can be switched
                        // without touching the general resource fix.
                        CommonPref.getInstance().put("yy_try_fix_parser_resource", configData.getFixResource());
                    }
                });
    }

    /**
     * Pulls AppBasicsData and fans its fields out to preferences and managers. It runs from init
     * and again after a reconnect; each write overwrites its key, so the later result wins. Errors
     * go to RxUtils.errorConsumer(TAG) instead of RxJava's default error handler.
     */
    private void pullAppBasicsConfig() {
        Publess.of(AppBasicsData.class)
                .pull()
                .subscribe(new Consumer<AppBasicsData>() {
                    @Override
                    public void accept(AppBasicsData configData) throws Exception {
                        // Logs only a subset of the fields applied below.
                        MLog.infoTagged(TAG, "homePageExposeAndJoinChannelReport = %d， DidNotJoinChannelAfterTheHomePageAppeared = %d, isLowEndModel = %d advertiseRequestTimeout = %s mThreadOptSwitch = %s mResizeBitmapConfig = %s",
                                configData.homePageExposeAndJoinChannelReport, configData.mDidNotJoinChannelAfterTheHomePageAppeared, configData.isLowEndModel, configData.advertiseRequestTimeout, configData.mThreadOptSwitch, configData.mResizeBitmapConfig);
                        // 绑定手机号强制列表
                        RegLgnVBindMobileCore.INSTANCE.updateConfig(configData.mForceBindPhone, configData.mPartRegisterForceBindPhone);
                        //是否在用户进入首页时主动上报 暴露&&入频 事件
                        CommonPref.getInstance().put("home_page_expose_and_join_channel_report_switch", configData.homePageExposeAndJoinChannelReport);
                        //用户未入频道时进入首页的站内推送配置
                        CommonPref.getInstance().put("not_in_channel_in_station_push_home_expose", configData.mDidNotJoinChannelAfterTheHomePageAppeared);
                        //发现频道 -> 资讯列表刷新间隔
                        CommonPref.getInstance().put("pre_discovery_headlines_refresh_interval", configData.mDiscoveryHeadLinesRefreshInterval);
                        // The splash timeout is stored as received, not reduced to a boolean.
                        CommonPref.getInstance().put("splash_request_timeout", configData.advertiseRequestTimeout);
                        // Integer switches become booleans that are true only for 1; for example,
                        // mThreadOptSwitch of 0 or 2 both store false.
                        CommonPref.getInstance().put("thread_opt_config_switch", configData.mThreadOptSwitch == 1);
                        CommonPref.getInstance().put("resizeBitmap_config_open", configData.mResizeBitmapConfig == 1);
                        CommonPref.getInstance().put("watchdog_killer_open_above_9", configData.mWatchDogKillerOpenAbove9 == 1);
                        CommonPref.getInstance().put("watchdog_killer_debug_enable", configData.mWatchDogKillerDebugEnable == 1);
                        CommonPref.getInstance().put("crash_sdk_fd_detector_enable", configData.mCrashSdkFdSwitch == 1);
                        // The video decode setting is stored as received, so readers see the raw
                        // value rather than an on/off flag.
                        CommonPref.getInstance().put("video_decode_type", configData.mVideoDecodeSwitch);
                        CommonPref.getInstance().put("memory_opt_enable", configData.memoryOptConfig == 1);
                        CommonPref.getInstance().put("rx_cpu_thread_opt_enable", configData.mRxCpuThreadOptSwitch == 1);
                        CommonPref.getInstance().put("rx_io_thread_opt_enable", configData.mRxIOThreadOptSwitch == 1);
                        // The low-end flag goes to LowEndModelMgr directly rather than into
                        // preferences.
                        LowEndModelMgr.INSTANCE.updateLowEndModel(configData.isLowEndModel);
                        // androidP webview data 优化开关
                        PreCommonPref.getInstance(BasicConfig.getInstance().getAppContext()).put("androidP_webview_data_opt", configData.mWebviewDataOpt == 1);
                        // Same rule as above: the log and Rx leak switches are on only when the
                        // received value is exactly 1.
                        CommonPref.getInstance().put("yalog_switch_open", configData.yalogSwitch == 1);
                        CommonPref.getInstance().put("rx_leak_cpu_switch", configData.mRxLeakCpuSwitch == 1);
                        CommonPref.getInstance().put("rx_leak_io_switch", configData.mRxLeakIOSwitch == 1);
                        //华为推送线程优化开关
                        CommonPref.getInstance().put("hwpush_threadopt_open", configData.hwPushOptSwitch == 1);
                        //视频简介开关
                        CommonPref.getInstance().put("video_Intro_open", configData.videoIntroSwitch == 1);

                        LowEndModelMgr.INSTANCE.updateLowEndModel(configData.isLowEndModel);
                        // AccountConfigUtil receives the whole AppBasicsData object and picks its
                        // own fields.
                        AccountConfigUtil.INSTANCE.updateConfig(configData);
                        //内存泄漏类强引用监控场景串
                        InnerClassLeakMonitor.getInstance().setScene(configData.innerClassLeakOpen);
                        //人脸验证模式
                        CommonPref.getInstance().put("yy_face_verify_mode", configData.faceVerifyMode);
                        // Logs the face verify mode stored just above, so the stored value can be
                        // checked in logs.
                        MLog.infoTagged(TAG, "faceVerifyMode:%s", configData.faceVerifyMode);
                        //预编译优化适配androidP
                        CommonPref.getInstance().put("isOpenAndroidpOptdex", configData.dex2oatSwitch == 1);
                        //悬浮直播
                        CommonPref.getInstance().put("home_sliLive_open", configData.sliLiveSwitch == 1);
                        CommonPref.getInstance().put("isOpenAndroidpOptdex", configData.dex2oatSwitch == 1);
                        //好友推送开关
                        CommonPref.getInstance().put("isOpenFriendPush", configData.friendPushSwitch == 1);

                    }
                }, RxUtils.errorConsumer(TAG));
    }

    /**
     * 网络不可用时，等网络恢复后重新拉取配置
     */
    private void initOnceNetworkAvailable() {

        // Availability is checked once, when init runs; if the network is up, no listener is
        // registered and later connectivity changes trigger nothing here.
        boolean isAvailable = NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().getAppContext());
        MLog.infoTagged(TAG, "isNetworkAvailable:%s", isAvailable);

        // Only the first later change to a non-unavailable state is handled, after which the
        // listener ends.
        if (!isAvailable) {
            // Listens on the default RxBus, not on PluginBus, for connectivity change events.
            RxBus.getDefault().register(IConnectivityClient_onConnectivityChange_EventArgs.class)
                    .filter(new Predicate<IConnectivityClient_onConnectivityChange_EventArgs>() {
                        @Override
                        public boolean test(IConnectivityClient_onConnectivityChange_EventArgs eventArgs) {
                            // Any new state other than NetworkUnavailable passes, so a change to
                            // any connected state triggers the re-pull.
                            return eventArgs.getNewState() != IConnectivityCore.ConnectivityState.NetworkUnavailable;
                        }
                    })
                    .take(1)
                    .subscribe(new Consumer<IConnectivityClient_onConnectivityChange_EventArgs>() {
                        @Override
                        public void accept(IConnectivityClient_onConnectivityChange_EventArgs eventArgs) throws Exception {
                            if (eventArgs.getNewState() != IConnectivityCore.ConnectivityState.NetworkUnavailable) {
                                // Only the app-basics config is pulled again; the disk, VSS,
                                // fix-resource, bind-phone and egg animation configs are not.
                                pullAppBasicsConfig();
                                if (CoreFactory.getCore(OneKeyCore.class) != null) {
                                    CoreFactory.getCore(OneKeyCore.class).reset();
                                }
                            }
                        }
                    }, RxUtils.errorConsumer(TAG));
        }
    }

}
