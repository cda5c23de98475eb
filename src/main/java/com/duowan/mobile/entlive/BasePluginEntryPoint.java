/*
 * Acts as the live-room plugin's entry point and runs its lifecycle. initialize stores the plugin
 * manager, queues two ParallelInit steps and creates a set of cores. The queued Step later runs
 * init(), which sets up Darts factories, ARouter routes, REST APIs, config updates, API bindings
 * and main-thread holders in a fixed order. mainEntry first waits on that same step by its
 * description, then routes an intent by its action and its KEY extra to a replay, multi-mic,
 * turntable or swivel-chair screen. The single enum instance shares mPluginManager,
 * mPluginInitalizer and listener across these calls, and terminate unregisters the template core
 * and drops the manager.
 */
package com.duowan.mobile.entlive;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.template.IPluginInitalizer;
import com.alibaba.android.arouter.launcher.ARouter;
import com.duowan.mobile.basemedia.api.BaseMediaRxBusApi;
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity;
import com.duowan.mobile.basemedia.watchlive.liveview.MixLiveFindViewSafeHelper;
import com.duowan.mobile.basemedia.watchlive.template.PluginConfigManager;
import com.duowan.mobile.jsannotation.PluginInit;
import com.duowan.mobile.livebasebiz.plugincenter.actiondispatcher.PluginCenterActionDispatcher;
import com.duowan.mobile.main.kinds.Kinds;
import com.example.configcenter.Publess;
import com.yy.android.small.pluginbase.IPluginEntryPoint;
import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.apt.darts.plugin_ent_live_client$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.plugin_ent_live_core$$$DartsFactory$$$proxy;
import com.yy.channelpk.ChannelPkApiImpl;
import com.yy.config.BitmapPoolConfigData;
import com.yy.config.CloseLoopTypeData;
import com.yy.config.LivePhoneTypeData;
import com.yy.config.Of3DPlayerBlackListData;
import com.yy.config.OfPlayerBlackListData;
import com.yy.config.ShareMiniProgramConfigData;
import com.yy.config.SuperSeatEffectConfigData;
import com.yy.config.TreasureBoxConfigData;
import com.yy.config.TrueLoveUrlConfig;
import com.yy.config.WallThumpTypeData;
import com.yy.entertainment.tabviewpager.anchormoment.AnchorMomentShowImpl;
import com.yy.jsapi.JsApiModuleManager;
import com.yy.live.module.arenapk.ArenaPkActionDispatcher;
import com.yy.live.module.giftmodule.config.GiftIconAnimData;
import com.yy.live.module.guard.GuardianUrlConfig;
import com.yy.live.module.ofplayerapi.OfPlayerApiImpl;
import com.yy.live.module.pk.pop.PKComponentManager;
import com.yy.live.module.specialdanmu.SpecialDanmuConfigData;
import com.yy.mobile.baseapi.NavigationUtils;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.entlive.client.INewUserMedalShieldDiversity;
import com.yy.mobile.entlive.client.IUnionHotChatShieldDiversity;
import com.yy.mobile.entlive.client.svga.ISvgaCacheCore;
import com.yy.mobile.js.JsManager;
import com.yy.mobile.liveapi.ChannelLinkApi;
import com.yy.mobile.liveapi.GetComponentApi;
import com.yy.mobile.liveapi.IShareBroadcastCore;
import com.yy.mobile.liveapi.MediaEncodeApi;
import com.yy.mobile.liveapi.ScreenRotationApi;
import com.yy.mobile.liveapi.actnative.IActNativeApi;
import com.yy.mobile.liveapi.anchortab.AnchorMomentShowApi;
import com.yy.mobile.liveapi.danmu.ChannelDanmuApi;
import com.yy.mobile.liveapi.gift.GiftBroadcastTranslateApi;
import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.liveapi.http.IHttpServiceApi;
import com.yy.mobile.liveapi.mic.IMicApi;
import com.yy.mobile.liveapi.mobilelive.api.publicmessage.IAssistantCore;
import com.yy.mobile.liveapi.noble.EntIdentityApi;
import com.yy.mobile.liveapi.pk.common.ConnerConfig;
import com.yy.mobile.liveapi.revenue.IRevenueActApi;
import com.yy.mobile.liveapi.revenue.IRevenueModuleApi;
import com.yy.mobile.liveapi.stickertext.caption.PortTextStickerConfig;
import com.yy.mobile.liveapi.stickertext.core.StickerTextCore;
import com.yy.mobile.liveapi.user.PersonalInfoCardShowApi;
import com.yy.mobile.livebizwrapper.chatinput.ChatInputBizProvider;
import com.yy.mobile.livebizwrapper.chatscreen.IPublicMessageCore;
import com.yy.mobile.livebizwrapper.chatscreen.IPublicMessageToLivePlugin;
import com.yy.mobile.livebizwrapper.component.LiveBizComponentLinkProvider;
import com.yy.mobile.livebizwrapper.followup.MasterSwitchConfigData;
import com.yy.mobile.plugin.PluginEntryPointActionStepListener;
import com.yy.mobile.plugin.ycloud.PluginBus;
import com.yy.mobile.rapidboot.RapidBoot;
import com.yy.mobile.start.InitStep;
import com.yy.mobile.start.ParallelInit;
import com.yy.mobile.ui.LiveNavigationUtils;
import com.yy.mobile.ui.activity.BaseEventChannelManager;
import com.yy.mobile.ui.actwindow.ActWindowMgr;
import com.yy.mobile.ui.anchorInfoCard.achievement.MedalWearUrlConfig;
import com.yy.mobile.ui.audience.OnlineAudienceHolder;
import com.yy.mobile.ui.basefunction.followguide.expand.StatusEventCenter;
import com.yy.mobile.ui.basefunction.followguide.stoplive.LiveRoomWebSilentPlayConfig;
import com.yy.mobile.ui.hotchat.HotChatActionDispatcher;
import com.yy.mobile.ui.nativeactivity.ActNativeApiImpl;
import com.yy.mobile.ui.newgeneral.NewGeneralSettingData;
import com.yy.mobile.ui.nobleSeat.NobleSeatBizHolder;
import com.yy.mobile.ui.ofplayer.OfPlayerApi;
import com.yy.mobile.ui.programinfo.ProgramInfoHolder;
import com.yy.mobile.ui.publicchat.PublicMessageBizHolder;
import com.yy.mobile.ui.recharage.RechargeApiImpl;
import com.yy.mobile.ui.speakguide.core.ISpeakGuideCore;
import com.yy.mobile.ui.subscribebroadcast.ISubscribeBroadcastCore;
import com.yy.mobile.ui.streamlight.EntIdentityIconSetBase;
import com.yy.mobile.ui.streamlight.EntIdentityIconSetBaseImpl;
import com.yy.mobile.ui.swivelChair.SwivelChairActivity;
import com.yy.mobile.ui.turntable.core.TurnTableAnimationResManager;
import com.yy.mobile.ui.utils.NavBarData;
import com.yy.mobile.ui.utils.rest.ChannelLiveARouterApiList;
import com.yy.mobile.ui.utils.rest.GiftsInterceptorApiList;
import com.yy.mobile.ui.utils.rest.LikeLampApiList;
import com.yy.mobile.ui.utils.rest.MobileLiveApiList;
import com.yy.mobile.ui.utils.rest.RechargeCenterApiList;
import com.yy.mobile.ui.utils.rest.SlideFunctionsApiList;
import com.yy.mobile.ui.utils.rest.TurnTableApiList;
import com.yy.mobile.ui.utils.rest.base.INavRestCore;
import com.yy.mobile.ui.ylink.FullBaseViewingRoom;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.yyapi.ChannelDanmuApiImpl;
import com.yy.mobile.yyapi.ChannelLinkApiImpl;
import com.yy.mobile.yyapi.EntIdentityApiImpl;
import com.yy.mobile.yyapi.GetComponentApiImpl;
import com.yy.mobile.yyapi.HttpServiceApiImpl;
import com.yy.mobile.yyapi.MediaEncodeApiImpl;
import com.yy.mobile.yyapi.MicApiImpl;
import com.yy.mobile.yyapi.PersonalInfoCardShowApiImpl;
import com.yy.mobile.yyapi.RevenueActApiImpl;
import com.yy.mobile.yyapi.RevenueModuleApiImp;
import com.yy.mobile.yyapi.ScreenRotationApiImpl;
import com.yy.parkour.ParkourPlayApilmpl;
import com.yy.union.builtin.R;
import com.yy.yyapi.EntQuickPlayApiImpl;
import com.yy.yyapi.PluginCenterApiExtendImpl;
import com.yy.yyapi.PluginCenterApiImpl;
import com.garvato.core.CoreFactory;
import com.garvato.core.EnvUriSetting;
import com.garvato.core.basechannel.AtmosphereMsgBulletSwitchData;
import com.garvato.core.basechannel.IFollowNewGuideCore;
import com.garvato.core.broadcast.FullServiceBroadcastData;
import com.garvato.core.channel.interaction.ILiveInteractionCore;
import com.garvato.core.channel.promotion.IJoinChannelPromotionCore;
import com.garvato.core.gift.GiftBroadcastTranslateApiImpl;
import com.garvato.core.gift.giftstreammerge.ChatMergeOptionConfig;
import com.garvato.core.live.template.ILiveTemplateCore;
import com.garvato.core.live.template.LiveTemplateCoreImpl;
import com.garvato.core.monitor.CatonCrashMonitorUnitData;
import com.garvato.core.plugincenter.PluginCenterApiExtend;
import com.garvato.core.recharage.RechargeApi;
import com.garvato.core.shieldeffect.ShieldEffectConfigData;
import com.garvato.core.statistic.CompletionStatUtilsKt;
import com.garvato.core.url.LiveUriProvider;
import com.garvato.liveapi.channelpk.ChannelPkRankLevelConfig;
import com.garvato.liveapi.channelpk.IChannelPkApi;
import com.garvato.liveapi.configs.WaterMarkConfig;
import com.garvato.liveapi.h265mp4.H265Mp4ConfigManager;
import com.garvato.liveapi.parkour.IParkourPlayApi;
import com.garvato.liveapi.parkour.ParkourUnitData;
import com.garvato.liveapi.plugincenter.PluginCenterApi;
import com.garvato.liveapi.plugincenter.event.EntQuickPlayApi;
import com.garvato.liveapi.revenuemodules.RevenueModulesUnitData;
import com.garvato.liveapi.uniformconfig.LiveRoomBgUnitData;

import java.io.File;

/**
 * Plugin entry point.
 */
@PluginInit
public enum BasePluginEntryPoint implements IPluginEntryPoint {
    /**
     * This is the only constant, so every caller shares one instance and the mutable public fields
     * below act as process-wide state.
     */
    INSTANCE;

    public static final String TAG = "PluginEntryPoint-LiveRoom";

    /**
     * Starts null and is filled by ARouter's inject(this) in init(), which runs the
     * BasePluginEntryPoint$$ARouter$$Autowired injector; init() hands it to addPluginRouteMap
     * right after.
     */
    public IPluginInitalizer mPluginInitalizer;

    /**
     * Set by initialize and cleared by terminate. init() registers the template core only while
     * this is non-null.
     */
    public IPluginManager mPluginManager;

    /**
     * Optional startup hooks. onExecute and onComplete bracket dartsInitialize, filterFactories
     * may swap the Darts factories, and onPrepare fires as the last step of init(). Every use
     * checks for null.
     */
    public PluginEntryPointActionStepListener listener = null;
    private void init() {

        MLog.info(TAG, "init start");
        RapidBoot.INSTANCE.begin("@PluginInitializeEntLive");

        PluginBus.INSTANCE.get();
        if(listener != null) {
            listener.onExecute();
        }
        // Comes before initTurnDir, whose ISvgaCacheCore lookup goes through DartsApi and so
        // follows the DartsApi.init done inside this call.
        dartsInitialize();
        if(listener != null) {
            listener.onComplete();
        }
        JsManager.INSTANCE.inject(this);
        initTurnDir();
        PluginConfigManager.getInstance();
        EntLiveCoreManager.init2();
        LiveUriProvider.applyEnvSetting(EnvUriSetting.getUriSetting());
        Publess.initPlugin(this);

        //ensure init ARouter...
        ARouter.getInstance().inject(this);
        // Depends on the inject call just above: before it, mPluginInitalizer is still null, since
        // only the ARouter injector assigns it.
        ARouter.getInstance().addPluginRouteMap(mPluginInitalizer);
        //add restApi
        initRestApi();

        TurnTableAnimationResManager.getInstance().ensureResDir();

        // Registers a LiveTemplateCoreImpl only when the manager exists and has no
        // ILiveTemplateCore yet, so an implementation already registered is kept rather than
        // replaced.
        if(mPluginManager  != null) {
            if (mPluginManager.query(ILiveTemplateCore.class) == null) {
                LiveTemplateCoreImpl liveTemplateCore = new LiveTemplateCoreImpl();
                mPluginManager.register(ILiveTemplateCore.class, liveTemplateCore);

            }
        }

        RapidBoot.INSTANCE.begin("regLiveApiToBase");
        regLiveApiToBase();
        RapidBoot.INSTANCE.end("regLiveApiToBase");

        // Runs after Publess.initPlugin(this) above, so the Publess.of lookups come after the
        // plugin has been handed to Publess.
        initConfig();
        JsApiModuleManager.INSTANCE.addMethod();
        //初始化事件通道管理器
        BaseEventChannelManager.getInstance();
        ActWindowMgr.INSTANCE.init();
        StatusEventCenter.INSTANCE.initListener();
        BaseMediaRxBusApi.INSTANCE.onEntLivePluginReady();

        // From here on, the viewing-room API is told to use FullBaseViewingRoom as its room class.
        ViewingRoomApi.Factory.getViewingRoomApi().upgradeRoomClz(FullBaseViewingRoom.class);

        //初始化插件中心消息分发
        PluginCenterActionDispatcher.INSTANCE.registerDispatcher(HotChatActionDispatcher.INSTANCE);
        PluginCenterActionDispatcher.INSTANCE.registerDispatcher(ArenaPkActionDispatcher.instance);

        EntLiveCoreManager.initChannelAndPlugins();
        PKComponentManager.getInstance();
        // This may run its work now or post it to the main thread. When init runs off the main
        // thread, the holders can therefore be registered after init() returns.
        onPluginLoadedForBaseBiz();
        // setPhoneType reads memory now but posts its decision, so the phone type can be set after
        // onPrepare below has already fired.
        setPhoneType();
        RapidBoot.INSTANCE.end("@PluginInitializeEntLive");
        // onPrepare is the final hook, raised only after every step above has finished without
        // throwing.
        if(listener != null) {
            listener.onPrepare();
        }
    }

    /**
     * Asks Publess to update each listed config data class, one call per class, in the order
     * written. The H.265 MP4 config is requested through its own manager rather than through
     * Publess. Several of these classes are keys that
     * BasePluginEntryPoint$ConfigCenter$Initialization maps to config objects.
     */
    private void initConfig(){
        Publess.of(LivePhoneTypeData.class).update();
        Publess.of(WallThumpTypeData.class).update();
        Publess.of(CloseLoopTypeData.class).update();
        Publess.of(CatonCrashMonitorUnitData.class).update();
        Publess.of(ShareMiniProgramConfigData.class).update();
        Publess.of(OfPlayerBlackListData.class).update();
        Publess.of(Of3DPlayerBlackListData.class).update();
        Publess.of(LiveRoomBgUnitData.class).update();
        Publess.of(ConnerConfig.class).update();
        Publess.of(FullServiceBroadcastData.class).update();
        Publess.of(SpecialDanmuConfigData.class).update();
        Publess.of(LiveRoomWebSilentPlayConfig.class).update();
        Publess.of(ParkourUnitData.class).update();
        Publess.of(ChatMergeOptionConfig.class).update();
        Publess.of(NewGeneralSettingData.class).update();
        Publess.of(MasterSwitchConfigData.class).update();
        Publess.of(SuperSeatEffectConfigData.class).update();
        Publess.of(TreasureBoxConfigData.class).update();
        Publess.of(ShieldEffectConfigData.class).update();
        Publess.of(GiftIconAnimData.class).update();
        Publess.of(BitmapPoolConfigData.class).update();
        Publess.of(AtmosphereMsgBulletSwitchData.class).update();
        Publess.of(WaterMarkConfig.class).update();
        Publess.of(ChannelPkRankLevelConfig.class).update();
        Publess.of(PortTextStickerConfig.class).update();
        Publess.of(NavBarData.class).update();
        Publess.of(MedalWearUrlConfig.class).update();
        H265Mp4ConfigManager.getInstance().requestH265Mp4Config();
        Publess.of(RevenueModulesUnitData.class).update();
        Publess.of(TrueLoveUrlConfig.class).update();
        Publess.of(GuardianUrlConfig.class).update();
    }

    /**
     * Adds seven route lists, each built fresh, to the nav REST core. The core reference is logged
     * first; when CoreFactory returns null, the log shows that and no list is added.
     */
    private void initRestApi() {
        INavRestCore navRestCore = CoreFactory.getCore(INavRestCore.class);
        MLog.info(TAG, "#initRestApi navRestCore:" + navRestCore);
        if (navRestCore != null) {
            navRestCore.addApis(new TurnTableApiList().getList());
            navRestCore.addApis(new LikeLampApiList().getList());
            navRestCore.addApis(new MobileLiveApiList().getList());
            navRestCore.addApis(new SlideFunctionsApiList().getList());
            //礼物拦截器
            navRestCore.addApis(new GiftsInterceptorApiList().getList());
            navRestCore.addApis(new RechargeCenterApiList().getList());
            navRestCore.addApis(new ChannelLiveARouterApiList().getList());
        }
    }

    /**
     * Paths are relative, joined with File.separator. For example, on Android the first one is
     * "garvato/turntable".
     */
    private void initTurnDir() {
        BasicConfig.getInstance().setTurnTableDir("garvato" + File.separator + "turntable");
        BasicConfig.getInstance().setBigGiftEffectDir("garvato" + File.separator + "bigGiftEffect");
        BasicConfig.getInstance().setGiftAnimationDir("garvato" + File.separator + "giftanimation");
        //清空svga缓存
        ISvgaCacheCore core = DartsApi.getDartsNullable(ISvgaCacheCore.class);
        // When getDartsNullable returns null, the cache step is skipped; otherwise the SVGA cache
        // is cleared each time init() runs.
        if (core != null) {
            core.clearCache();
        }
    }

    /**
     * Runs on LowLevelStep, queued in initialize next to Step, and only initialises the
     * sticker-text core between two log lines.
     */
    private void lowLevelInit() {
        MLog.info(TAG, "lowLevelInit begin");
        StickerTextCore.getInstance().init();
        MLog.info(TAG, "lowLevelInit end");
    }

    /**
     * Registers three holder classes with the component link provider and sets the online holder
     * for chat input, always on the main thread. It runs inline when already on the main looper
     * and posts otherwise.
     */
    private void onPluginLoadedForBaseBiz() {
        Runnable addHolder = new Runnable() {
            @Override
            public void run() {
                LiveBizComponentLinkProvider.INSTANCE.registHolderClass(ProgramInfoHolder.class);
                LiveBizComponentLinkProvider.INSTANCE.registHolderClass(OnlineAudienceHolder.class);
                LiveBizComponentLinkProvider.INSTANCE.registHolderClass(NobleSeatBizHolder.class);
                ChatInputBizProvider.INSTANCE.setOnlineHolderClass(PublicMessageBizHolder.class);
                // Copies the medal model factory from IPublicMessageCore to
                // IPublicMessageToLivePlugin only when the core exists, its factory is non-null
                // and isMedalEnabled() is false. Each condition fetches the core from CoreFactory
                // again.
                if (CoreFactory.getCore(IPublicMessageCore.class) != null
                        && CoreFactory.getCore(IPublicMessageCore.class).getMedalModelFactory() != null
                        && !CoreFactory.getCore(IPublicMessageCore.class).isMedalEnabled()) {
                    CoreFactory.getCore(IPublicMessageToLivePlugin.class).setMedalModelFactory(CoreFactory.getCore(IPublicMessageCore.class).getMedalModelFactory());
                }
            }
        };
        // Comparing loopers tells the calling thread apart. On the main thread the holders are in
        // place when this returns; otherwise they are in place only once the posted task runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            addHolder.run();
        } else {
            YYTaskExecutor.postToMainThread(addHolder);
        }
    }

    /**
     * Binds each API interface to an implementation class in CoreApiManager, passing classes
     * rather than instances. The bare CoreFactory.getCore calls in between discard their results
     * and serve only to obtain those cores at this point in the sequence.
     */
    private void regLiveApiToBase() {
        CoreApiManager.getInstance().putApi(EntIdentityIconSetBase.class, EntIdentityIconSetBaseImpl.class);
        //注册插件中心到base
        CoreApiManager.getInstance().putApi(PluginCenterApi.class, PluginCenterApiImpl.class);
        CoreApiManager.getInstance().putApi(PluginCenterApiExtend.class, PluginCenterApiExtendImpl.class);
        CoreApiManager.getInstance().putApi(EntQuickPlayApi.class, EntQuickPlayApiImpl.class);
        //初始化礼物模块
        CoreFactory.getCore(IGiftServiceApi.class);
        CoreApiManager.getInstance().putApi(IHttpServiceApi.class, HttpServiceApiImpl.class);
        CoreApiManager.getInstance().putApi(ChannelLinkApi.class, ChannelLinkApiImpl.class);
        CoreApiManager.getInstance().putApi(ChannelDanmuApi.class, ChannelDanmuApiImpl.class);
        CoreApiManager.getInstance().putApi(GiftBroadcastTranslateApi.class, GiftBroadcastTranslateApiImpl.class);
        CoreApiManager.getInstance().putApi(PersonalInfoCardShowApi.class, PersonalInfoCardShowApiImpl.class);
        CoreApiManager.getInstance().putApi(AnchorMomentShowApi.class, AnchorMomentShowImpl.class);
        CoreApiManager.getInstance().putApi(GetComponentApi.class, GetComponentApiImpl.class);
        CoreApiManager.getInstance().putApi(EntIdentityApi.class, EntIdentityApiImpl.class);
        CoreApiManager.getInstance().putApi(IMicApi.class, MicApiImpl.class);
        CoreApiManager.getInstance().putApi(IRevenueActApi.class, RevenueActApiImpl.class);
        CoreApiManager.getInstance().putApi(IRevenueModuleApi.class, RevenueModuleApiImp.class);
        CoreApiManager.getInstance().putApi(IActNativeApi.class, ActNativeApiImpl.class);
        CoreApiManager.getInstance().putApi(MediaEncodeApi.class, MediaEncodeApiImpl.class);
        CoreApiManager.getInstance().putApi(ScreenRotationApi.class, ScreenRotationApiImpl.class);
        CoreApiManager.getInstance().putApi(IParkourPlayApi.class, ParkourPlayApilmpl.class);
        CoreApiManager.getInstance().putApi(OfPlayerApi.class, OfPlayerApiImpl.class);
        CoreApiManager.getInstance().putApi(IChannelPkApi.class, ChannelPkApiImpl.class);
        // Create the join channel promotion core.
        CoreFactory.getCore(IJoinChannelPromotionCore.class);
        CoreApiManager.getInstance().putApi(RechargeApi.class, RechargeApiImpl.class);
        // Like the gift and promotion calls above, this fetches ISpeakGuideCore only for the side
        // effect and keeps no reference.
        CoreFactory.getCore(ISpeakGuideCore.class);

    }

    /**
     * 设置机型
     */
    private void setPhoneType() {
        ActivityManager activityManager = (ActivityManager) BasicConfig.getInstance().getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        final ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (-1 == BasicConfig.getInstance().defaultPhoneType) {
                    try {
                        int version = Build.VERSION.SDK_INT;
                        // Picks by API level and total memory, with a 1 GiB cutoff
                        // (1024*1024*1024L = 1073741824 bytes). Below API 18 the type is 0. At API
                        // 18 it is 0 up to 1 GiB and 1 above. Above API 18, a Xiaomi device gets 0
                        // up to 1 GiB and 2 above, and others get 1 up to 1 GiB and 2 above. For
                        // example, a non-Xiaomi device on API 28 with 3 GiB gets 2, and a Xiaomi
                        // with exactly 1 GiB gets 0.
                        if (version < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            BasicConfig.getInstance().setPhoneType(0);
                        } else if (version == Build.VERSION_CODES.JELLY_BEAN_MR2){
                            BasicConfig.getInstance().setPhoneType(info.totalMem <= 1024 * 1024 * 1024L ? 0 : 1);
                        } else if (version > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            // The manufacturer match is exact and case-sensitive, so only the
                            // string Xiaomi as written takes this branch.
                            if (Build.MANUFACTURER.equals("Xiaomi")) {
                                BasicConfig.getInstance().setPhoneType(info.totalMem <= 1024 * 1024 * 1024L ? 0 : 2);
                            } else {
                                BasicConfig.getInstance().setPhoneType(info.totalMem > 1024 * 1024 * 1024L ? 2 : 1);
                            }
                        }
                        // Below API 18 the log omits totalMem; from API 18 up it is appended after
                        // the chosen type.
                        if (version < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            MLog.info(TAG, "=api" + version + " the phone type is:" + BasicConfig.getInstance().phoneType);
                        } else {
                            MLog.info(TAG, "=api" + version + " the phone type is:" + BasicConfig.getInstance().phoneType + ":" + info.totalMem);
                        }
                    } catch (Throwable th) {
                        // The three version branches cover every level, so each run of this block
                        // ends with a type set: either the chosen one, or 0 after any throwable,
                        // even one thrown by the logging after a type was chosen.
                        MLog.errorWithThrowable(TAG, th);
                        BasicConfig.getInstance().setPhoneType(0);
                    }
                }
            }
        });

    }

    /**
     * Builds the two Darts factory proxies for the client and core modules, lets a listener
     * replace the array, and passes the result to DartsApi.init. It is public, and init() calls it
     * once per run.
     */
    public void dartsInitialize() {
        //生成的聚合darts文件
        DartsFactory[] factories = new DartsFactory[]{
                new plugin_ent_live_client$$$DartsFactory$$$proxy(),
                new plugin_ent_live_core$$$DartsFactory$$$proxy()
        };

        // the listener may replace the factories
        if (listener != null) {
            // Whatever filterFactories returns is used as is, so the listener decides which
            // factories reach DartsApi.init.
            factories = listener.filterFactories(factories);
        }
        DartsApi.init(factories);
    }

    /**
     * Only queues init() and lowLevelInit() on ParallelInit; neither runs here. The rest creates
     * cores eagerly through CoreFactory, releases the assistant core, and adds the gift banner
     * view id to MixLiveFindViewSafeHelper.
     */
    @Override
    public void initialize(IPluginManager pluginManager) {
        MLog.info(TAG, "live initialize");
        Kinds.registerModuleArray(com.garvato.liveapi.BuildConfig.LIVE_API_MODULES);
        mPluginManager = pluginManager;
        // Step carries level 1 and the description plugin_live_init, which mainEntry waits on.
        // LowLevelStep keeps the level inherited from InitStep.
        ParallelInit.INSTANCE.addStep(new Step());
        ParallelInit.INSTANCE.addStep(new LowLevelStep());

        CoreFactory.getCore(IAssistantCore.class).release();
        //create live interaction core
        CoreFactory.getCore(ILiveInteractionCore.class);
        //create follow new guide core
        CoreFactory.getCore(IFollowNewGuideCore.class);
        //create shield diversity cores
        CoreFactory.getCore(INewUserMedalShieldDiversity.class);
        CoreFactory.getCore(IUnionHotChatShieldDiversity.class);
        //create share and subscribe broadcast cores, which show the room's share and follow pushes in chat
        CoreFactory.getCore(IShareBroadcastCore.class);
        CoreFactory.getCore(ISubscribeBroadcastCore.class);
        MixLiveFindViewSafeHelper.INSTANCE.addViewResID(R.id.gift_new_scene_banner_view);
    }

    @Override
    public void mainEntry(Intent intent, Activity activity, ViewGroup viewGroup) {
        // Returns early, before waiting on init, when there is no intent or its action is null or
        // empty.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        // The string matches Step.getDescription(), so routing is tied to the step that runs
        // init(); every branch below runs after this call.
        ParallelInit.INSTANCE.initOrWait("plugin_live_init");

        final String action = intent.getAction();
        MLog.info(TAG, "main entry " + action);
        if (action == null) {
            return;
        }

        // Every route needs the KEY extra; without it nothing is opened.
        String key = intent.getStringExtra("KEY");
        if (key == null) {
            return;
        }

        // This check is a separate if, not part of the else-if chain below. It is tested first,
        // and the chain then finds no match for this action.
        if (action.equals("LIVE_ACTION_TURN_CHAIR")) {
            if (key.equals("ToSwivelChairActivity")) {
                // The isActive flag keeps a second swivel-chair screen from opening while one is
                // already active.
                if (!SwivelChairActivity.isActive) {
                    LiveNavigationUtils.startSwivelChairActivity(activity);
                }
            }
        }

        if (StringUtils.equal(action, "START_ACTION_REPLAY")) {
            if (StringUtils.equal(key, "toMobileLivePersonalReplayActivity")) {
                // A missing uid extra reads as 0, here and in the branches below.
                long uid = intent.getLongExtra("uid", 0L);
                LiveNavigationUtils.startPersonalReplay(activity, uid);
            } else if (StringUtils.equal(key, "toMobileLivePersonalReplayActivityPath")) {
                long uid = intent.getLongExtra("uid", 0L);
                int path = intent.getIntExtra("toMobileLiveReplayPath", 0);
                LiveNavigationUtils.startPersonalReplayWithPath(activity, uid, path);
            } else if (StringUtils.equal(key, "toMobileLiveReplayWithTitle")) {
                String replayid = intent.getStringExtra("replayId");
                long uid = intent.getLongExtra("uid", 0L);
                String playurl = intent.getStringExtra("playurl");
                String imgUrl = intent.getStringExtra("imgUrl");
                String title = intent.getStringExtra("title");
                int path = intent.getIntExtra("toMobileLiveReplayPath", 0);
                // Unlike the other extras, replayUseTrueUid defaults to true when absent. Missing
                // integer extras default to 0 and missing strings to null.
                boolean replayUseTrueUid = intent.getBooleanExtra("replayUseTrueUid", true);
                LiveNavigationUtils.startMobileLiveReplayWithUid(activity, replayid, uid, playurl, imgUrl, title, path, replayUseTrueUid);
            } else if (StringUtils.equal(key, "MOBILE_LIVE_REPLAY_WITH_TYPE")) {
                String replayid = intent.getStringExtra("replayId");
                long uid = intent.getLongExtra("uid", 0L);
                String playurl = intent.getStringExtra("playurl");
                String imgUrl = intent.getStringExtra("imgUrl");
                String title = intent.getStringExtra("title");
                int path = intent.getIntExtra("toMobileLiveReplayPath", 0);
                int mobileLiveReplayType = intent.getIntExtra("MOBILE_LIVE_REPLAY_TYPE_KEY", 0);
                LiveNavigationUtils.startMobileLiveReplayWithType(activity, replayid, uid, playurl, imgUrl, title, path, mobileLiveReplayType);
            }
        } else if (StringUtils.equal(action, "START_ACTION_MULTI_MIC")) {
            if (StringUtils.equal(key, "toMobileLiveMultiMicActivity")) {
                // Builds a LiveTemplateActivity intent with template type 6, the channel sid and
                // ssid copied from the incoming intent (0 when absent), functionName lianmai and
                // channel_from 14. It then records a completion stat for the intent and starts it
                // with a fade animation.
                Intent intent1 = new Intent(activity, LiveTemplateActivity.class);
                intent1.putExtra("TemplateManager_type", 6);
                intent1.putExtra("channel_sid", intent.getLongExtra("channel_sid", 0L));
                intent1.putExtra("channel_ssid", intent.getLongExtra("channel_ssid", 0L));
                intent1.putExtra("functionName", "lianmai");
                intent1.putExtra("channel_from", 14);
                CompletionStatUtilsKt.launchCompletionStat(intent1);
                NavigationUtils.startActivityWithFadeAnim(activity, intent1);
            }
        } else if (StringUtils.equal(action, "START_ACTION_REVENUE")) {
            if (StringUtils.equal(key, "toTurnTableAttachedActivity")) {
                // This key calls warmUp and nothing else.
                LiveNavigationUtils.warmUp(activity);
            }
        } else if (StringUtils.equal(action, " LIVE_ACTION_TURN_CHAIR")) {
            if (key.equals("ToSwivelChairActivity")) {
                LiveNavigationUtils.startSwivelChairSafely(activity);
            }
        }

    }

    /**
     * Returns null before initialize has run and after terminate.
     */
    public IPluginManager pluginManager() {
        return mPluginManager;
    }

    /**
     * This is a non-static inner class, so doAction reaches the enum's private init(). Its
     * description is the key mainEntry passes to initOrWait, and its domain is this enum's class
     * name.
     */
    private class Step extends InitStep{
        private Step() {}
        @Override
        public void doAction() {
            init();
        }

        @Override
        public String getPluginDomain() {
            return BasePluginEntryPoint.class.getName();
        }

        @Override
        public String getDescription() {
            return "plugin_live_init";
        }

        @Override
        public int stepLevel() {
            // Level 1 applies to the main init step; LowLevelStep overrides no level.
            return 1;
        }
    }
    /**
     * Carries the same plugin domain as Step but its own description, plugin_live_low_level_init,
     * and runs lowLevelInit().
     */
    private class LowLevelStep extends InitStep{
        private LowLevelStep() {}
        @Override
        public void doAction() {
            lowLevelInit();
        }

        @Override
        public String getPluginDomain() {
            return BasePluginEntryPoint.class.getName();
        }

        @Override
        public String getDescription() {
            return "plugin_live_low_level_init";
        }

    }

    /**
     * Unregisters ILiveTemplateCore through the stored manager whenever one is held, whether
     * init() registered it or found one already present. The listener and mPluginInitalizer are
     * left as they are.
     */
    @Override
    public void terminate(IPluginManager pluginManager) {
        //解注册当前插件之前注册的相关服务
        if(mPluginManager != null) {
            mPluginManager.unregister(ILiveTemplateCore.class);
        }
        // Cleared unconditionally, so pluginManager() returns null afterward. A later init() skips
        // the template-core step until initialize stores a manager again.
        mPluginManager = null;
    }

    /**
     * The hooks read this field at the moment they run, so a listener set after init() has passed
     * a hook does not see that hook.
     */
    public void setListener(PluginEntryPointActionStepListener listener) {
        this.listener = listener;
    }
}
