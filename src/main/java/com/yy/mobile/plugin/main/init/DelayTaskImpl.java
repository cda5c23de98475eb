package com.yy.mobile.plugin.main.init;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.duowan.mobile.main.kinds.Kinds;
import com.example.configcenter.Publess;
import com.google.gson.Gson;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.booster.httz.YocksMonitor;
import com.yy.booster.httz.strategy.ReportStrategy;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.immersion.OSUtils;
import com.yy.mobile.RxBus;
import com.yy.mobile.abtest.innerpushandim.InnerPushConfig;
import com.yy.mobile.abtest.innerpushandim.InnerPushLowABTest;
import com.yy.mobile.abtest.innerpushandim.InnerPushOldABTest;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.ILoginCore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.calender.CalenderUtils;
import com.yy.mobile.config.BadgeTipsConfig;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.config.FissionResourcesConfig;
import com.yy.mobile.config.HeatValueConfig;
import com.yy.mobile.config.IgnoreExceptionConfig;
import com.yy.mobile.config.InnerPushStreamOneConfig;
import com.yy.mobile.config.InnerPushStreamTwoConfig;
import com.yy.mobile.config.JsSafeDomainConfig;
import com.yy.mobile.config.MobileClipCoverConfig;
import com.yy.mobile.config.ResNotFoundConfig;
import com.yy.mobile.config.SafeCenterConfig;
import com.yy.mobile.config.SatelliteSwitch;
import com.yy.mobile.config.SecurityCardSwitchConfig;
import com.yy.mobile.config.StatisticAndGifConfig;
import com.yy.mobile.config.SubPageFastJumpConfig;
import com.yy.mobile.config.TeenagersModeConfig;
import com.yy.mobile.config.WebCacheSwitchConfig;
import com.yy.mobile.config.WebSilentPlayConfig;
import com.yy.mobile.config.WebviewFeatureConfig;
import com.yy.mobile.config.YapmConfig;
import com.yy.mobile.event.ui.OnNotifyPopularityEntryUpdateEvent;
import com.yy.mobile.main.init.IDelayShowCore;
import com.yy.mobile.model.Processor;
import com.yy.mobile.plugin.homeapi.action.BookCheckAction;
import com.yy.mobile.plugin.homeapi.action.BookCheckRsp;
import com.yy.mobile.plugin.homeapi.action.PIsReservationReqAction;
import com.yy.mobile.plugin.homeapi.action.SoundPlayReportReqAction;
import com.yy.mobile.plugin.homeapi.core.IAdPosMonitorCore;
import com.yy.mobile.plugin.homeapi.events.ChangeFragmentInMultiLineDirectionEventArgs;
import com.yy.mobile.plugin.homeapi.model.HostLifeCircleEvent;
import com.yy.mobile.plugin.homepage.core.IHomePageDartsApi;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialogListener;
import com.yy.mobile.plugin.main.events.BookRspEventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskAwardRedDotState_EventArgs;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.plugin.main.events.ICouponRedPointClient_onCouponRedPointChange_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobleOverDue_EventArgs;
import com.yy.mobile.plugin.main.events.IFreeDataServiceCallback_onShowFreeDataErrorNotice_EventArgs;
import com.yy.mobile.plugin.main.events.ILivePushClient_removeNoticeRequest_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onAllTloveAnchor_EventArgs;
import com.garvato.core.businesstranport.TrueLoveInfo;
import com.yy.mobile.plugin.manager.CustomPluginManager;
import com.yy.mobile.rapidboot.RapidBoot;
import com.yy.mobile.small.SmallProxy;
import com.yy.mobile.task.StartupManager;
import com.yy.mobile.ui.TaskContainHelper;
import com.yy.mobile.ui.channel.CenterTabClickHelper;
import com.yy.mobile.ui.community.DiscoveryRedDotUtil;
import com.yy.mobile.ui.community.RefreshTimer;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.home.LiveNoticeController;
import com.yy.mobile.ui.home.navto.ChooseLocateDialog;
import com.yy.mobile.ui.home.utils.LivingStatisticUtils;
import com.yy.mobile.ui.profile.personal.ConfigureRedDotStatusEvent;
import com.yy.mobile.ui.profile.personal.ShoppingRedDotStatusEvent;
import com.yy.mobile.ui.subscribeNotify.SubscribedNotify;
import com.yy.mobile.ui.utils.BadgeTips;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.VersionUpdateHelper;
import com.yy.mobile.ui.widget.ChannelLivingLayout;
import com.yy.mobile.ui.widget.HaopinLayout;
import com.yy.mobile.util.BadgeUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.TelephonyUtils;
import com.yy.mobile.util.TimeUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;
import com.yy.sv.videoinfo.bean.proto.nano.SoundPlay;
import com.garvato.core.CoreFactory;
import com.garvato.core.CoreManager;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.IDelayTask;
import com.garvato.core.channel.slipchannel.ISlipChannelCore;
import com.garvato.core.channel.slipchannel.SlipParam;
import com.garvato.core.forebackground.IAppForeBackground;
import com.garvato.core.foundation.ILocationCore;
import com.garvato.core.hotvalue.IHotValueCore;
import com.garvato.core.im.TaskIDUtil;
import com.garvato.core.im.event.NewUnreadMsgEntranceCountEventArgs;
import com.garvato.core.live.livecore.ILiveCore;
import com.garvato.core.live.livecore.ILiveCoreProtocol;
import com.garvato.core.live.livecore.JoinChannelIntent;
import com.garvato.core.live.livedata.HomeItemInfo;
import com.garvato.core.live.livenav.LiveNavInfo;
import com.garvato.core.live.livenav.SubLiveNavItem;
import com.garvato.core.livepush.ILivePushCore;
import com.garvato.core.mobilelive.ILivePluginCore;
import com.garvato.core.reqaction.LoadPluginByIdReqAction;
import com.garvato.core.social.INearCore;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.updateversion.IUpdateVersionCore;
import com.garvato.core.utils.CommonParamUtil;
import com.garvato.core.wspx.NewFreeDataServiceMgr;
import com.garvato.core.young.IYoungManagerCore;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import org.reactivestreams.Publisher;

/**
 * IDelayTask 的实现类 用于处理delayTask
 */
public class DelayTaskImpl extends EmptyEventCompat implements IDelayTask {
    public static final String TAG = "DelayTaskImpl";
    public static final String SEARCH_HOTKEY_START_ACTION = "SEARCH_HOTKEY_START";

    public static final String ALIPAY_LARGE_AMOUNT_RECHARGE_PREF = "pref_is_alipay_large_amount_recharge";

    public static long lastTime;

    public PublishSubject<String> noticeRequestSubject;
    public boolean requestNoticeImmediately = true;
    public Disposable webCacheConfigDisposable;
    public Disposable securityCardConfigDisposable;
    public Disposable statisticConfigDisposable;
    public TaskContainHelper taskContainHelper;
    public WeakReference<HaopinLayout> haopinLayoutRef;
    public WeakReference<ChannelLivingLayout> channelLivingLayoutRef;
    public SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper());
    public EventBinder eventBinder;
    public VersionUpdateHelper versionUpdateHelper;
    public Processor<PIsReservationReqAction, Observable<HashMap<Integer, Boolean>>> reservationProcessor;
    public Processor<BookCheckAction, BookCheckRsp> bookCheckProcessor;
    public Processor<SoundPlayReportReqAction, Flowable<Boolean>> soundPlayReportProcessor;

    public Disposable predictionDisposable;

    public Disposable pluginActiveDisposable;
    public Disposable heatValueDisposable;
    public Disposable fissionDisposable;

    public DelayTaskImpl() {
        noticeRequestSubject = PublishSubject.create();
        onEventBind();
        noticeRequestSubject.debounce(1, TimeUnit.SECONDS).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "[sendNoticeRequest] isLogined() = " + LoginUtil.isLogined());
                }
                if (LoginUtil.isLogined() && LiveNoticeController.getInstance() != null) {
                    long time = ICoreManagerBase.getCore(ILivePushCore.class).getLastNoticeTime();
                    MLog.info(TAG, "time = " + time + ", currenttime = " + System.currentTimeMillis());
                    if ((time != -1 && (System.currentTimeMillis() - time) > LiveNoticeController.REQUEST_INTERVAL)
                            || requestNoticeImmediately) {
                        requestNoticeImmediately = false;
                        LiveNoticeController.getInstance().requestNoticeImmediately();
                        MLog.info(TAG, "requestNoticeDataImmediately");
                    } else {
                        LiveNoticeController.getInstance().refreshLiveNotice();
                        MLog.info(TAG, "requestNoticeData");
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) throws Exception {
                MLog.errorWithThrowable(TAG, t);
            }
        });
    }

    private void loadHeatValueConfig() {
        Publess.of(HeatValueConfig.class).pull().subscribeOn(Schedulers.io()).subscribe(new Consumer<HeatValueConfig>() {
            @Override
            public void accept(HeatValueConfig heatValueConfig) throws Exception {
                MLog.info(TAG,"" + heatValueConfig);
                if (heatValueConfig.getHeatSwitch() != -1) {
                    CommonPref.getInstance().put("ENABLE_HEAT_VALUE", heatValueConfig.getHeatSwitch());
                }
            }
        }, RxUtils.errorConsumer(TAG));
    }

    private void loadHotValueConfig() {
        ICoreManagerBase.getCore(IHotValueCore.class).fetchStatus("1").subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Pair<Integer, String>>() {
                    @Override
                    public void accept(Pair<Integer, String> entry) throws Exception {
                        RxBus.getDefault().post(new OnNotifyPopularityEntryUpdateEvent(entry.getFirst(), entry.getSecond()));
                        MLog.infoTagged(TAG, "getHotValueListConfig info switch:%s  url:%s", entry.getFirst(), entry.getSecond());
                    }
                }, RxUtils.errorConsumer(TAG));
    }

    private String getTrackId() {
        String packageName = BasicConfig.getInstance().getAppContext().getPackageName();
        String trackId = "none";
        Uri uri = Uri.parse("content://com.huawei.appmarket.commondata/item/3");
        ContentResolver contentResolver = BasicConfig.getInstance().getAppContext().getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, null, packageName, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                trackId = cursor.getString(0);
            }
        } catch (Exception e) {
            MLog.errorWithThrowable("", e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        MLog.error("", "getTrackId: " + trackId);
        return trackId;
    }

    private void loadStatisticAndGifConfig() {
        statisticConfigDisposable = Publess.of(StatisticAndGifConfig.class).pull().subscribeOn(Schedulers.io())
                .subscribe(new Consumer<StatisticAndGifConfig>() {
                    @Override
                    public void accept(StatisticAndGifConfig statisticAndGifConfig) throws Exception {
                        MLog.debug(TAG, "getLowPhoneConfig" + statisticAndGifConfig.toString());
                        CommonPref.getInstance().put("gif_image_play_switch", statisticAndGifConfig.getCanPlay());
                        CommonPref.getInstance().put("statistic_report_switch", statisticAndGifConfig.getCanReport());
                    }
                }, RxUtils.errorConsumer(TAG));
    }

    private void loadYapmConfig() {
        if (BasicConfig.getInstance().isDebuggable() && CommonPref.getInstance().getBoolean("DEBUG_TEST_IPV6", false)) {
            return;
        }
        Publess.of(YapmConfig.class).pull().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<YapmConfig>() {
            @Override
            public void accept(YapmConfig yapmConfig) throws Exception {
                MLog.info(TAG, "YapmConfig changed " + yapmConfig.getActive() + " " + yapmConfig.getNeedyyp() + " " + yapmConfig.getHttpWhiteList() + " " + yapmConfig.getYypWhiteList());
                ReportStrategy reportStrategy = new ReportStrategy.Builder()
                        .setHttpEnabled(yapmConfig.getActive() == 1)
                        .setVerbose(yapmConfig.getNeedyyp() == 1)
                        .setEnabled(true)
                        .setSampleRate(yapmConfig.getSample())
                        .setWhiteListHost(yapmConfig.getHttpWhiteList())
                        .setYypWhiteListJson(yapmConfig.getYypWhiteList())
                        .build();
                YocksMonitor.INSTANCE.setStrategy(reportStrategy);
                CommonPref.getInstance().put("yapm_common_config_value", new Gson().toJson(reportStrategy));

            }
        }, RxUtils.errorConsumer(TAG));
    }

    private void loadResNotFoundConfig() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Publess.of(ResNotFoundConfig.class).pull().subscribeOn(Schedulers.io()).subscribe(new Consumer<ResNotFoundConfig>() {
                @Override
                public void accept(ResNotFoundConfig config) throws Exception {
                    MLog.info(TAG, "ResNotFoundConfig:" + config);
                    CommonPref.getInstance().put("KEY_RES_NOTFOUND", config.getData());
                }
            }, RxUtils.errorConsumer(TAG));
        }
    }

    private void loadSafeCenterConfig() {
        Publess.of(SafeCenterConfig.class).pull().subscribeOn(Schedulers.io()).subscribe(new Consumer<SafeCenterConfig>() {
            @Override
            public void accept(SafeCenterConfig safeCenterConfig) throws Exception {
                MLog.info(TAG, "getSafeCenterConfig" + safeCenterConfig);
                CommonPref.getInstance().put("UNBIND_THIRD_SWITCH", safeCenterConfig.getCanUnbindThird());
            }
        }, RxUtils.errorConsumer(TAG));
    }

    private void loadSatelliteConfig() {
        Publess.of(SatelliteSwitch.class).pull().subscribeOn(Schedulers.io()).subscribe(new Consumer<SatelliteSwitch>() {
            @Override
            public void accept(SatelliteSwitch ss) throws Exception {
                CommonPref.getInstance().put("SatelliteConfig", ss.mSwitch);
            }
        }, RxUtils.errorConsumer(TAG));
    }

    private void loadSubPageFastJumpConfig() {
        Publess.of(SubPageFastJumpConfig.class).pull().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<SubPageFastJumpConfig>() {
            @Override
            public void accept(SubPageFastJumpConfig subPageFastJumpConfig) throws Exception {
                MLog.info(TAG, "SubPageFastJumpConfig:" + subPageFastJumpConfig);
                if (subPageFastJumpConfig.getData() != -1) {
                    CommonPref.getInstance().put("SUB_FAST_JUMP", subPageFastJumpConfig.getData());
                }
            }
        }, RxUtils.errorConsumer(TAG));
    }

    private void loadTeenagersModeConfig() {
        Publess.of(TeenagersModeConfig.class)
                .pull()
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<TeenagersModeConfig>() {
                    @Override
                    public void accept(TeenagersModeConfig config) throws Exception {
                        MLog.info(TAG, "" + config);
                        boolean isYoungMode = "1".equals(config.getYoungModeSwitch());
                        IHomePageDartsApi.getDartsNullable(IYoungManagerCore.class).setYoungModeState(isYoungMode);
                        IHomePageDartsApi.getDartsNullable(IYoungManagerCore.class).reportYoungEvent(
                                config.getHomeTeenagersModeTips(), config.getOpenTeenagersModeTips(),
                                config.getTimeOutTeenagersModeTips(), config.getBanTeenagersModeTips(),
                                config.getTeenagersModeContents());
                    }
                }, RxUtils.errorConsumer(TAG));
    }

    private void loadWebSilentPlayConfig() {
        Publess.of(WebSilentPlayConfig.class).pull().subscribeOn(Schedulers.io()).subscribe(new Consumer<WebSilentPlayConfig>() {
            @Override
            public void accept(WebSilentPlayConfig config1) throws Exception {
                if (config1 != null) {
                    MLog.debug("WebSilentPlayVH", "[saveWebSilentPlayConfig]" + config1);
                    CommonPref.getInstance().put("webSilentPlay_canPlay", (config1.getCanPlay() == 1));
                }
            }
        });
    }

    private void loadInnerPushConfigs() {
        Publess.of(InnerPushStreamOneConfig.class).pull()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<InnerPushStreamOneConfig>() {
                    @Override
                    public void accept(InnerPushStreamOneConfig config) throws Exception {
                        MLog.info(TAG, "handleInnerPushAndImConfig oneConfig = " + config);
                        InnerPushConfig result = new InnerPushConfig();
                        result.setConditionOne(config.getConditionOne());
                        result.setConditionTwo(config.getConditionTwo());
                        result.setConditionThree(config.getConditionThree());
                        result.setConditionFour(config.getConditionFour());
                        result.setConditionFive(config.getConditionFive());
                        result.setConditionSix(config.getConditionSix());
                        result.setStayDuration(config.getStayDuration());
                        result.setShowCount(config.getShowCount());
                        Kinds.of(InnerPushLowABTest.class).applyConfig(result);
                    }
                }, RxUtils.errorConsumer(TAG));

        Publess.of(InnerPushStreamTwoConfig.class).pull()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<InnerPushStreamTwoConfig>() {
                    @Override
                    public void accept(InnerPushStreamTwoConfig config) throws Exception {
                        MLog.info(TAG, "handleInnerPushAndImConfig twoConfig = " + config);
                        final InnerPushConfig result = new InnerPushConfig();
                        result.setConditionOne(config.getConditionOne());
                        result.setConditionTwo(config.getConditionTwo());
                        result.setConditionThree(config.getConditionThree());
                        result.setConditionFour(config.getConditionFour());
                        result.setConditionFive(config.getConditionFive());
                        result.setConditionSix(config.getConditionSix());
                        result.setStayDuration(config.getStayDuration());
                        result.setShowCount(config.getShowCount());
                        Kinds.of(InnerPushOldABTest.class).applyConfig(result);
                    }
                }, RxUtils.errorConsumer(TAG));
    }

    private void registerProcessors() {

        if (soundPlayReportProcessor == null) {
            soundPlayReportProcessor = new Processor<SoundPlayReportReqAction, Flowable<Boolean>>() {
                @Override
                public Class<SoundPlayReportReqAction> getActionClass() {
                    return SoundPlayReportReqAction.class;
                }

                @Override
                public Flowable<Boolean> process(SoundPlayReportReqAction action) {

                    SoundPlay.SoundPlayReportReq soundPlayReportReq = new SoundPlay.SoundPlayReportReq();
                    soundPlayReportReq.timestamp = action.getUid();
                    soundPlayReportReq.eventName = action.getUrl();
                    MLog.info(TAG, "soundPlayReportReq: uid：" + action.getUid());
                    return ICoreManagerBase.getCore(ILiveCore.class).reportSoundPlay(soundPlayReportReq).flatMap(new Function<SoundPlay.SoundPlayReportResp, Publisher<Boolean>>() {
                        @Override
                        public Flowable<Boolean> apply(SoundPlay.SoundPlayReportResp soundPlayRespBean) throws Exception {
                            MLog.info(TAG, "soundPlayReportResp.result: " + soundPlayRespBean.sessionId);
                            if (soundPlayRespBean.sessionId.contains("")) {
                                return Flowable.just(new Boolean(true));
                            } else {
                                return Flowable.just(new Boolean(false));
                            }
                        }
                    });
                }
            };
            YYStore.INSTANCE.registerProcessor(soundPlayReportProcessor);
        }


        if (reservationProcessor == null) {
            reservationProcessor = new Processor<PIsReservationReqAction, Observable<HashMap<Integer,
                    Boolean>>>() {
                @Override
                public Class<PIsReservationReqAction> getActionClass() {
                    return PIsReservationReqAction.class;
                }

                @Override
                public Observable<HashMap<Integer, Boolean>> process(PIsReservationReqAction action) {
                    return ICoreManagerBase.getCore(ILiveCore.class).getPredictionState(action.getEventIds()).map(new Function<ILiveCoreProtocol.PredictionStateRsp, HashMap<Integer,
                            Boolean>>() {
                        @Override
                        public HashMap<Integer, Boolean> apply(ILiveCoreProtocol.PredictionStateRsp predictionStateRsp) throws Exception {
                            return toPredictionStateMap(predictionStateRsp.statusMap);
                        }
                    }).toObservable();
                }
            };
            YYStore.INSTANCE.registerProcessor(reservationProcessor);
        }
        if (bookCheckProcessor == null) {
            bookCheckProcessor = new Processor<BookCheckAction, BookCheckRsp>() {
                @Override
                public Class<BookCheckAction> getActionClass() {
                    return BookCheckAction.class;
                }

                @Override
                public BookCheckRsp process(final BookCheckAction action) {
                    final HomeItemInfo homeItemInfo = action.getItemInfo();

                    if (homeItemInfo.isFollow) {
                        if (homeItemInfo.calendarStatus == 1) {
                            CalenderUtils.deleteEventByTitleIfPermitted(YYActivityManager.INSTANCE.getMainActivity(), homeItemInfo.calendarTitle, new CalenderUtils.CalenderPermissionCallBack() {
                                @Override
                                public void onResult(boolean canDelete) {
                                    if (canDelete) {
                                        showCancelBookDialog(action, homeItemInfo);
                                    }
                                }
                            });
                        } else {
                            showCancelBookDialog(action, homeItemInfo);
                        }
                    } else {
                        if (homeItemInfo.calendarStatus == 1) {
                            CalenderUtils.addEventIfPermitted(YYActivityManager.INSTANCE.getMainActivity(), homeItemInfo.calendarTitle, homeItemInfo.calendarUrl, homeItemInfo.timeStart, new CalenderUtils.CalenderPermissionCallBack() {
                                @Override
                                public void onResult(boolean canAddCalender) {
                                    if (canAddCalender) {
                                        followBook(action, homeItemInfo);
                                    }
                                }
                            });
                        } else {
                            followBook(action, homeItemInfo);
                        }

                    }
                    return null;
                }
            };
            YYStore.INSTANCE.registerProcessor(bookCheckProcessor);
        }

    }

    @Override
    public void cancel() {
        noticeRequestSubject.onNext("");
    }


    private void removeNoticeRequest() {
        if (LoginUtil.isLogined() && LiveNoticeController.getInstance() != null) {
            LiveNoticeController.getInstance().removeRequest();
            MLog.info(TAG, "removeNoticeRequest");
        }
    }

    private void reportLaunchTimecost() {
        StartupManager.recordStartUpStat();

        long launchTimecost = StartupManager.getStartTimeMillis();
        HiidoSDK.instance().reportReturnCode(50038
                , "app_launch_timecost", launchTimecost, "0");
        if (StartupManager.debuggable && MLog.isDebuggable3()) {
            MLog.debug("StartupManager", "mainActivity firstFrame!");
        }
    }

    private void refreshDelayShow() {
        if (CoreFactory.getCore(IDelayShowCore.class) != null) {
            CoreFactory.getCore(IDelayShowCore.class).resetDelayShow();
        }
        cancel();
    }

    private void reportTrackId() {
        if (!OSUtils.isEMUI()) {
            return;
        }
        Single.just("")
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        sendStatistic(getTrackId());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        sendStatistic("none");
                    }
                });
    }

    private void loadBadgeTipsConfig() {
        Publess.of(BadgeTipsConfig.class).pull().subscribeOn(Schedulers.io()).subscribe(new Consumer<BadgeTipsConfig>() {
            @Override
            public void accept(BadgeTipsConfig config) throws Exception {
                String yule1 = config.getYule1();
                if (yule1 != null) {
                    MLog.debug("BadgeTipsManager", "[savePublessConfig] yule1: " + yule1);
                    CommonPref.getInstance().putString("badgetips_yule1", yule1);
                }
                String yule2 = config.getYule2();
                if (yule2 != null) {
                    MLog.debug("BadgeTipsManager", "[savePublessConfig] yule2: " + yule2);
                    CommonPref.getInstance().putString("badgetips_yule2", yule2);
                }
                String qita1 = config.getQita1();
                if (qita1 != null) {
                    MLog.debug("BadgeTipsManager", "[savePublessConfig] qita1: " + qita1);
                    CommonPref.getInstance().putString("badgetips_qita1", qita1);
                }
                String stationPush = config.getStationPush();
                if (stationPush != null) {
                    MLog.debug("BadgeTipsManager", "[savePublessConfig] stationPush: " + stationPush);
                    CommonPref.getInstance().putString("badgetips_stationPush", stationPush);
                }
            }
        }, RxUtils.errorConsumer("BadgeTipsManager"));
    }

    private void loadFissionResourcesConfig() {
        Publess.of(FissionResourcesConfig.class).pull().subscribeOn(Schedulers.io()).subscribe(new Consumer<FissionResourcesConfig>() {
            @Override
            public void accept(FissionResourcesConfig config) throws Exception {
                CommonPref.getInstance().put("times_enter_channel", config.getTimesEnterChannel());
                CommonPref.getInstance().put("minute_watch_channel", config.getTimeWatchChannel());
                MLog.info("FissionResourcesMgr", "config:" + config);
            }
        }, RxUtils.errorConsumer("FissionResourcesConfig"));
    }

    public void onConnectivityChange(IConnectivityClient_onConnectivityChange_EventArgs eventArgs) {
        NewFreeDataServiceMgr.INSTANCE.setConnectivityState(eventArgs.getNewState());
    }

    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs args) {
        refreshDelayShow();
    }

    public void loadSecurityCardSwitchConfig() {
        RxUtils.dispose(securityCardConfigDisposable);
        securityCardConfigDisposable = Publess.of(SecurityCardSwitchConfig.class).pull().subscribeOn(Schedulers.io())
                .subscribe(new Consumer<SecurityCardSwitchConfig>() {
                    @Override
                    public void accept(SecurityCardSwitchConfig config) throws Exception {
                        MLog.debug(TAG, "getSecurityCardSwitchConfig配置" + config);
                        CommonPref.getInstance().put("SecurityCardSwitch", (config.getAndroidSwitch() == 1));
                    }
                }, RxUtils.errorConsumer(TAG));
    }

    public void loadWebCacheSwitchConfig() {
        RxUtils.dispose(webCacheConfigDisposable);
        webCacheConfigDisposable = Publess.of(WebCacheSwitchConfig.class).pull().subscribeOn(Schedulers.io())
                .subscribe(new Consumer<WebCacheSwitchConfig>() {
                    @Override
                    public void accept(WebCacheSwitchConfig config) throws Exception {
                        MLog.debug(TAG, "getWebCacheSwitchConfig配置" + config);
                        CommonPref.getInstance().put("WebCacheOpen", (config.getOpenSwitch() == 1));
                        CommonPref.getInstance().put("ImgSwitchOpen", (config.getImgSwitch() == 1));
                        CommonPref.getInstance().put("VerifySwitchOpen", (config.getVerifySwitch() == 1));
                    }
                }, RxUtils.errorConsumer(TAG));
    }

    private void sendStatistic(String trackId) {
        Map<String, String> param = new HashMap<>();
        param.put("", trackId == null ? "null" : trackId);
        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic("52005", "0001", param);
    }

    @Override
    public void execute(final Activity activity, Intent intent, ViewGroup customTitleView) {
        String actionName = intent.getAction();
        MLog.infoTagged(TAG, "dispatcher: action=%s", actionName);
        if (TextUtils.equals(actionName, "PLUGIN_ACTIVE_ON_START_FINISH")) {
            final Bundle finalSavedInstanceState = intent.getBundleExtra("KEY_DELAY_TASK_BUNDLE");
            reportLaunchTimecost();
            reportTrackId();
            YYTaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    runDelayTasks(activity, finalSavedInstanceState);
                }
            });
        } else if (TextUtils.equals(actionName, "CENTER_TAB_CLICK_LISTENER")) {
            CenterTabClickHelper.INSTANCE.onCenterTabClick(activity, intent);
        } else if (TextUtils.equals(actionName, "ON_TAB_CHANGED")) {

            if (taskContainHelper == null) {
                taskContainHelper = new TaskContainHelper(activity, intent.getIntExtra("ll_task_contain", 0));
            }
            final String id = intent.getStringExtra("TAB_ID");

            if ("/Discovery/Home".equals(id)) {
                //更新全部已读发现红点
                DiscoveryRedDotUtil.getInstance().markRead(DiscoveryRedDotUtil.getInstance().getRedDotData());
            }
            // send to task
            taskContainHelper.sendCommand(id);
        } else if (TextUtils.equals(actionName, "ON_TERMINATE")) {
            CoreManager.handleAppTerminate();
        } else if (TextUtils.equals(actionName, "ACTION_KEY_NAVIGATION")) {
            handleNavigation(activity, customTitleView, intent);
        }
    }

    private void runDelayTasks(final Activity activity, Bundle savedInstanceState) {
        RapidBoot.taskTracer.begin("delayTask");
        loadInnerPushConfigs();

        if (savedInstanceState == null) {
            CoreFactory.getCore(IUpdateVersionCore.class).setMainClassReady(true);
            CoreFactory.getCore(IUpdateVersionCore.class).scheduleCheck();

            if (CoreFactory.getCore(IDelayShowCore.class) != null) {
                CoreFactory.getCore(IDelayShowCore.class).showDelayPage();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (haopinLayoutRef == null) {
                        haopinLayoutRef = new WeakReference<>(new HaopinLayout(activity));
                    }
                }
            }, 1000);
            loadResNotFoundConfig();
            loadSubPageFastJumpConfig();
            loadWebCacheSwitchConfig();
            loadSecurityCardSwitchConfig();
            loadStatisticAndGifConfig();
            loadSatelliteConfig();
            loadHeatValueConfig();
            loadTeenagersModeConfig();
            loadYapmConfig();
            loadBadgeTipsConfig();
            loadFissionResourcesConfig();
            loadWebSilentPlayConfig();
            BadgeTips.INSTANCE.clearBadgeTips();
            Publess.of(WebviewFeatureConfig.class).update();
            Publess.of(JsSafeDomainConfig.class).update();
            Publess.of(IgnoreExceptionConfig.class).update();
            Publess.of(MobileClipCoverConfig.class).update();
            loadSafeCenterConfig();
            IAppForeBackground.getInstance().addBackToAppListener(new IAppForeBackground.BackToAppListener() {
                @Override
                public void onToForeground() {
                    MLog.info(TAG, "后台到前台也要请求badge");
                    BadgeTips.INSTANCE.clearBadgeTips();
                }
            });
            IAppForeBackground.getInstance().addForeToBackListener(new IAppForeBackground.ForeToBackListener() {
                @Override
                public void onToBackground() {
                    MLog.info(TAG, "前台到后台清理角标");
                    BadgeUtils.clearBadge();
                    BadgeTips.INSTANCE.clearBadgeTips();
                }
            });
            loadHotValueConfig();
        }
        if (CoreFactory.getCore(IDelayShowCore.class) != null) {
            CoreFactory.getCore(IDelayShowCore.class).cancelDelayShow();
        }

        RapidBoot.taskTracer.end("delayTask");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                MLog.info(TAG, "always_finish_activities:" + Settings.Global.getInt(BasicConfig.getInstance().getAppContext().getContentResolver(), "always_finish_activities", 0));
            }
        } catch (Exception e) {
            MLog.errorWithThrowableTag(TAG, "always_finish_activities:", e);
        }

        if (CoreFactory.getCore(ILoginCore.class).isTryAutoLogin()) {
            refreshDelayShow();
        }
        //每次启动都更新一次位置
        long taskId = TaskIDUtil.getInstance().nextTaskId();
        ICoreManagerBase.getCore(ILocationCore.class).updateLocation(taskId, 1);
    }


    public void onLogout(IAuthClient_onLogout_EventArgs args) {
        if (CoreFactory.getCore(IDelayShowCore.class) != null) {
            CoreFactory.getCore(IDelayShowCore.class).startDelayShow();
        }
    }

    public void onHostLifeCircleChanged(HostLifeCircleEvent changedEventArgs) {
        MLog.info(TAG, "changedEventArgs:" + changedEventArgs.getEventType());
        if (changedEventArgs.getEventType().equals("ACTIVITY_ONDESTROY")) {

            if (reservationProcessor != null) {
                YYStore.INSTANCE.unregisterProcessor(reservationProcessor);
                reservationProcessor = null;
            }

            if (bookCheckProcessor != null) {
                YYStore.INSTANCE.unregisterProcessor(bookCheckProcessor);
                bookCheckProcessor = null;
            }

            if (CoreFactory.getCore(IDelayShowCore.class) != null) {
                CoreFactory.getCore(IDelayShowCore.class).clearDelayState();
                CoreFactory.getCore(IDelayShowCore.class).hideDelayPage();
            }

            RefreshTimer.setMainActivityStatus(true);
            CoreFactory.getCore(ISubscribeCore.class).setSubscribeEnabled(false);
        } else if (changedEventArgs.getEventType().equals("ACTIVITY_ONPAUSE")) {
            RefreshTimer.setMainActivityStatus(false);
            ICoreManagerBase.getCore(ILivePushCore.class).startNoticePolling();
            ICoreManagerBase.getCore(ILivePushCore.class).removeSubscription(System.currentTimeMillis());
            CommonPref.getInstance().put("isAllowShowVipDialog", false);
        } else if (changedEventArgs.getEventType().equals("ACTIVITY_ONRESUME")) {
            RefreshTimer.setMainActivityStatus(true);
        } else if (changedEventArgs.getEventType().equals("ACTIVITY_ONSTART")) {
            registerProcessors();
            SmallProxy.startAction3(new Intent(SEARCH_HOTKEY_START_ACTION), YYActivityManager.INSTANCE.getCurrentActivity());
        }
    }

    private void handleNavigation(final Activity activity, ViewGroup customTitleView, Intent intent) {
        String behavior = intent.getStringExtra("ACTION_KEY_NAVIGATION");
        if (behavior.equals("TO_LIVE_PREVIEW_PAGE")) {
            int popItem = intent.getIntExtra("exp", 0);
            NavigationUtils.toLivingPreview(activity, popItem);
        } else if (behavior.equals("TO_PERSON_PAGE")) {
            long uid = intent.getLongExtra("uid", 0l);
            NavigationUtils.toUserView(activity, uid);
        } else if (behavior.equals("TO_LOGIN")) {
            ARouter.getInstance().build("/Login/Main")
                    .with(intent.getExtras())
                    .navigation(activity);
        } else if (behavior.equals("TO_LOGIN_FROM")) {
            CoreFactory.getCore(ILoginCore.class).openWebLogin(activity, intent.getStringExtra("from"));
        } else if (behavior.equals("TO_SUB_NAV")) {
            int tabId = intent.getIntExtra("sub_nav_tab_id", 0);
            LiveNavInfo livingNavInfo = intent.getParcelableExtra("living_nav_info");
            SubLiveNavItem subNavItem = intent.getParcelableExtra("sub_nav_info");
            NavigationUtils.toLivingSubNav(activity, tabId, livingNavInfo, subNavItem);
        } else if (behavior.equals("TO_CHANNEL")) {
            long topSid = intent.getLongExtra("", 0l);
            long subSid = intent.getLongExtra("ssid", 0l);
            HashMap<String, String> map = (HashMap<String, String>) intent.getSerializableExtra("extendInfo");
            JoinChannelIntent.newBuilder(topSid, subSid).setExtendInfo(map).build2().join(activity);
        } else if (behavior.equals("TO_LIVING_MORE_PAGE")) {
            String name = intent.getStringExtra("name");
            LiveNavInfo naviInfo = intent.getParcelableExtra("liveNavInfo");
            SubLiveNavItem subNaviInfo = intent.getParcelableExtra("subLiveNavInfo");
            int getmoduleId = intent.getIntExtra("moduleId", 0);
            NavigationUtils.toLivingMorePage(activity, name, naviInfo, subNaviInfo, getmoduleId);
        } else if (behavior.equals("TO_JS_SUPPORTED_WEB_VIEW_FULLSCREEN")) {
            NavigationUtils.openFullScreenWebView(activity, intent.getStringExtra("url"), intent.getExtras());
        } else if (behavior.equals("TO_JS_SUPPORTED_WEB_VIEW")) {
            NavigationUtils.openWebView(activity, intent.getStringExtra("url"));
        } else if (behavior.equals("SEND_SLIP_PARAM")) {
            if (ICoreManagerBase.getCore(ISlipChannelCore.class) != null) {

                int livingTypeFrom = intent.getIntExtra("command", 0);

                Parcelable parcelable = intent.getParcelableExtra("slipParam");
                if (parcelable != null && parcelable instanceof SlipParam) {
                    SlipParam slipParam = (SlipParam) parcelable;
                    ICoreManagerBase.getCore(ISlipChannelCore.class).requestSlipChannels(livingTypeFrom, slipParam);
                }
            }
        } else if (behavior.equals("LIVE_PLUGIN_CORE_SEND_STATIC")) {
            if (ICoreManagerBase.getCore(ILivePluginCore.class) != null) {
                HomeItemInfo foundHomeItem = intent.getParcelableExtra("homeItemInfo");
                ICoreManagerBase.getCore(ILivePluginCore.class).addHomeItem(foundHomeItem);

            }
        } else if (behavior.equals("REQUEST_SUBSCRIBE")) {
            long uid = intent.getLongExtra("subscribeUid", 0);
            CoreFactory.getCore(ISubscribeCore.class).loadSubscribeList(uid);
        } else if (behavior.equals("SHOW_CHOOSE_LOCATION")) {
            LiveNavInfo liveNavInfo = intent.getParcelableExtra("live_nav_info");
            SubLiveNavItem subLiveNavInfo = intent.getParcelableExtra("live_sub_nav_info");
            ChooseLocateDialog chooseLocateDialog = ChooseLocateDialog.newInstance();
            chooseLocateDialog.setNavData(liveNavInfo, subLiveNavInfo);
            RxBus.getDefault().post(new ChangeFragmentInMultiLineDirectionEventArgs(liveNavInfo, subLiveNavInfo, chooseLocateDialog,
                    com.yy.union.builtin.R.id.rl_living_near_locate_container, 5,
                    true, "LivingSubNavFragment"));
        } else if (behavior.equals("LIVE_CORE_SEND_LIVE_UIDS")) {
            ILiveCoreProtocol.SendEverSeenLiveUidsReq sendEverSeenLiveUidsReq = new ILiveCoreProtocol.SendEverSeenLiveUidsReq();
            sendEverSeenLiveUidsReq.imei = TelephonyUtils.getSubscriberId(BasicConfig.getInstance().getAppContext());
            sendEverSeenLiveUidsReq.biz = intent.getStringExtra("");
            ArrayList<Long> uids = (ArrayList<Long>) intent.getSerializableExtra("uids");
            List<Uint64> uidsUint64 = new ArrayList<>();
            for (int i = 0; i < uids.size(); i++) {
                uidsUint64.add(Uint64.toUInt(uids.get(i)));
            }
            sendEverSeenLiveUidsReq.uids = uidsUint64;
            sendEverSeenLiveUidsReq.extend.put("moduleId", String.valueOf(intent.getIntExtra("moduleId", 0)));
            sendEverSeenLiveUidsReq.extend.put("mac", CommonParamUtil.getNetworkName());
            sendEverSeenLiveUidsReq.extend.put("type", intent.getStringExtra("type"));
            if (ICoreManagerBase.getEntCore() != null) {
                ICoreManagerBase.getEntCore().send(sendEverSeenLiveUidsReq);
            }
        } else {
            if (behavior.equals("SEND_NOTICE_REQUEST")) {
                cancel();
            } else if (behavior.equals("LIVING_PAGER_FRAGMENT_RESUME")) {

                if (channelLivingLayoutRef == null || channelLivingLayoutRef.get() == null || channelLivingLayoutRef.get().isDarkModeChanged()) {
                    channelLivingLayoutRef = new WeakReference<>(new ChannelLivingLayout(activity));

                    YYTaskExecutor.postToMainThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (channelLivingLayoutRef != null) {
                                if (channelLivingLayoutRef.get() != null) {
                                    channelLivingLayoutRef.get().refreshLayoutState();
                                }
                            }
                        }
                    }, 500);

                } else {
                    channelLivingLayoutRef.get().refreshLayoutState();
                }

                if (LoginUtil.isLogined() && !CoreFactory.getCore(ISubscribeCore.class).isSubscribeEnabled()) {
                    CoreFactory.getCore(ISubscribeCore.class).requestSubscribeList(LoginUtil.getCurrentUid());
                }

            } else if (behavior.equals("SET_HOME_LIVE_NEARBY_SELECTED_LOCATION")) {
                /**设置选择的地址*/
                ICoreManagerBase.getCore(INearCore.class).saveLocation(intent.getStringExtra("name"), intent.getStringExtra("code"));
            } else if (behavior.equals("LOAD_PLUGIN_BY_ID")) {
                final String pluginId = intent.getStringExtra("pluginId");
                if (!(CustomPluginManager.INSTANCE.checkPluginIsActive(pluginId))) {
                    pluginActiveDisposable = CustomPluginManager.INSTANCE
                            .activePlugin(pluginId, 1)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean isActive) throws Exception {
                                    MLog.debug(TAG, "[getItem] activePluginWithDownload isActive = " + isActive);
                                    if (isActive) {
                                        YYStore.INSTANCE.requestAsync(new LoadPluginByIdReqAction(true, pluginId));
                                    } else {
                                        YYStore.INSTANCE.requestAsync(new LoadPluginByIdReqAction(false, pluginId));
                                    }
                                    if (pluginActiveDisposable != null && pluginActiveDisposable.isDisposed()) {
                                        pluginActiveDisposable.dispose();
                                    }
                                }
                            }, RxUtils.errorConsumer(TAG));
                } else {
                    YYStore.INSTANCE.requestAsync(new LoadPluginByIdReqAction(true, pluginId));
                }
            } else if (behavior.equals("NAV_TO_LINK")) {
                /**上报点击广告*/
                CoreFactory.getCore(IAdPosMonitorCore.class).reportPosition(intent.getStringExtra("EXTRA_AD_ID"), false, false, "mobile-start");
            }else if (behavior.equals("LIVE_CORE_SEND_LIVE_UIDS")) {
                if (ICoreManagerBase.getCore(ISlipChannelCore.class) != null) {
                    ICoreManagerBase.getCore(ISlipChannelCore.class).queryChannels((ArrayList<Long>) intent.getSerializableExtra("uids"), intent.getStringExtra(""), intent.getIntExtra("moduleId", 0), intent.getStringExtra("type"));
                }
            } else if (behavior.equals("UPDATE_VERSION")) {
                String command = intent.getStringExtra("command");
                if ("checkInit".equals(command)) {
                    if (versionUpdateHelper != null) {
                        versionUpdateHelper.onDestroy();
                        versionUpdateHelper = null;
                    }
                    versionUpdateHelper = new VersionUpdateHelper(activity);
                } else {
                    if (versionUpdateHelper == null) {
                        versionUpdateHelper = new VersionUpdateHelper(activity);
                    } else if ("checkAutoUpdate".equals(command)) {
                        versionUpdateHelper.checkAutoUpdate();
                    } else if ("checkNotifyUpdate".equals(command)) {
                        versionUpdateHelper.installIfPending();
                    } else if ("checkUpdate".equals(command)) {
                        versionUpdateHelper.checkUpdate();
                    } else if ("checkForceUpdate".equals(command)) {
                        versionUpdateHelper.checkForceUpdate();
                    } else if ("Destroy".equals(command)) {
                        if (versionUpdateHelper != null) {
                            versionUpdateHelper.onDestroy();
                            versionUpdateHelper = null;
                        }
                    }
                }
            }
        }
    }


    public void onUnreadMsgEntranceCount(NewUnreadMsgEntranceCountEventArgs eventArgs) {
        if (CoreFactory.getCore(IDelayShowCore.class) != null) {
            CoreFactory.getCore(IDelayShowCore.class).updateDelay(eventArgs.getIntStrongCount(), eventArgs.getIntWeakCount());
        }
    }

    public void onCouponRedPointChange(ICouponRedPointClient_onCouponRedPointChange_EventArgs eventArgs) {
        int num = eventArgs.getCount();
        MLog.info(TAG, "onCouponRedPointChange : " + num);
        if (num > 0) {
            if(CoreFactory.getCore(IDelayShowCore.class) != null) {
                CoreFactory.getCore(IDelayShowCore.class).onUserOnline();
            }
        }
    }

    public void onNobleOverDue(IEntIdentityClient_onNobleOverDue_EventArgs args) {
        int result = args.getResult();
        long uid = args.getUid();
        int isOverDue = args.getIsOverDue();
        String overTime = args.getOverTime();
        String nowTime = args.getNowTime();
        int renewNum = args.getRenewNum();
        if (MLog.isDebuggable3())
            MLog.debug("", "onNobleOverDue result=" + result + ",uid=" + uid + ",isOverdue=" + isOverDue + ",overtime=" + overTime + ",nowtime=" + nowTime + ",renewNum=" + renewNum);
        if (result == 0 && LoginUtil.getCurrentUid() == uid) {
            long overTimes = Long.parseLong(overTime);
            long nowTimes = Long.parseLong(nowTime);
            if (isOverDue == 0) {
                if (MLog.isDebuggable3())
                    MLog.debug("", "overTime=" + TimeUtils.formatTime(overTimes * 1000, "yyyy-MM-dd HH:mm:ss") + ",nowTime=" + TimeUtils.formatTime(nowTimes * 1000, "yyyy-MM-dd HH:mm:ss"));
                long between = overTimes - nowTimes;
                if (between > 0 && between <= 7 * 24 * 3600) {  //最近七天过期
                    if (ICoreManagerBase.getCore(ILivePluginCore.class) != null) {
                        if (!ICoreManagerBase.getCore(ILivePluginCore.class).isPluginInstalled("click_type_me")) {
                            if(CoreFactory.getCore(IDelayShowCore.class) != null && !CoreFactory.getCore(IDelayShowCore.class).isDelayEnabled()) {
                                CoreFactory.getCore(IDelayShowCore.class).onUserOnline();
                            }
                        }
                    }
                }
            }
        }
    }

    public void onAllTloveAnchor(ITrueLoveClient_onAllTloveAnchor_EventArgs args) {
        Uint32 result = args.getAnchorUid();
        long uid = args.getTimestamp();
        Map<Uint32, TrueLoveInfo.TrueLoveUserData> mAchorList = args.getUserDataMap();
        Map<String, String> extendInfo = args.getExtraParams();
        MLog.info(TAG, "onAllTloveAnchor,result=" + result.intValue() + ",uid=" + uid + ",mAchorList=" + mAchorList.size() + ",extendInfo=" + extendInfo);
        if (uid == LoginUtil.getCurrentUid()) {
            String type = (extendInfo.get("type") == null ? "" : extendInfo.get("type"));

            if(CoreFactory.getCore(IDelayShowCore.class) != null) {
                CoreFactory.getCore(IDelayShowCore.class).setTrueLoveUsers(mAchorList);
            }

            if (type.equals("1")) {
                String anchorId = extendInfo.get("anchorid");
                if (!StringUtils.isEmpty(anchorId)) {
                    if (LoginUtil.isLogined()) {
                        long anchorUid = Long.parseLong(anchorId);
                        CoreFactory.getCore(ISubscribeCore.class).loadSubscribeList(anchorUid);
                    }
                }
            }
        }
    }

    public void onTaskAwardRedDotState(ICavalierClient_onTaskAwardRedDotState_EventArgs args) {
        boolean isShow = args.isRedDotVisible();
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "refreshMeRedDot onTaskAwardRedDotState isShow = " + isShow);
        }
        if (isShow) {
            if(CoreFactory.getCore(IDelayShowCore.class) != null) {
                CoreFactory.getCore(IDelayShowCore.class).onUserOnline();
            }
        }
    }


    public void onShoppingRedDotStatus(ShoppingRedDotStatusEvent event) {

        if(CoreFactory.getCore(IDelayShowCore.class) != null) {
            CoreFactory.getCore(IDelayShowCore.class).onUserOnline();
        }

    }


    public void onConfigureRedDot(ConfigureRedDotStatusEvent event) {
        if(CoreFactory.getCore(IDelayShowCore.class) != null) {
            CoreFactory.getCore(IDelayShowCore.class).onUserOnline();
        }
    }

    public void onShowFreeDataErrorNotice(IFreeDataServiceCallback_onShowFreeDataErrorNotice_EventArgs eventArgs) {
        String message = eventArgs.getMessage();
        final DialogLinkManager dialogLinkManager = new DialogLinkManager(YYActivityManager.INSTANCE.getMainActivity());
        dialogLinkManager.showDialog(new OkDialog(message,
                YYActivityManager.INSTANCE.getMainActivity().getString(com.yy.union.builtin.R.string.str_i_know),
                0, false, new OkDialogListener() {
            @Override
            public void onOk() {
                dialogLinkManager.dismissDialog();
            }
        }));
    }

    public void onRemoveNoticeRequest(ILivePushClient_removeNoticeRequest_EventArgs eventArgs) {
        removeNoticeRequest();
    }

    private void unfollowBook(final BookCheckAction action, final HomeItemInfo homeItemInfo) {
        LivingStatisticUtils.INSTANCE.sendEventWithKeys(action.getPageId(), 1002, action.getModuleId(), "");
        predictionDisposable = CoreFactory.getCore(ILiveCore.class).updatePredictionState(homeItemInfo.eventId, ILiveCoreProtocol.UpdatePredictionStateReq.actionNone).subscribe(new Consumer<ILiveCoreProtocol.UpdatePredictionStateRsp>() {
            @Override
            public void accept(ILiveCoreProtocol.UpdatePredictionStateRsp updatePredictionStateRsp) throws Exception {
                onPredictionStateResult(updatePredictionStateRsp.result.intValue() == 0, homeItemInfo.eventId, ILiveCoreProtocol.UpdatePredictionStateReq.actionNone, action);
                if (predictionDisposable != null && predictionDisposable.isDisposed()) {
                    predictionDisposable.dispose();
                }
            }
        }, RxUtils.errorConsumer(TAG));
    }

    private void followBook(final BookCheckAction action, final HomeItemInfo homeItemInfo) {
        LivingStatisticUtils.INSTANCE.sendEventWithKeys(action.getPageId(), 1002, action.getModuleId(), "");
        predictionDisposable = CoreFactory.getCore(ILiveCore.class).updatePredictionState(homeItemInfo.eventId, ILiveCoreProtocol.UpdatePredictionStateReq.actionSet).subscribe(new Consumer<ILiveCoreProtocol.UpdatePredictionStateRsp>() {
            @Override
            public void accept(ILiveCoreProtocol.UpdatePredictionStateRsp updatePredictionStateRsp) throws Exception {
                onPredictionStateResult(updatePredictionStateRsp.result.intValue() == 0, homeItemInfo.eventId, ILiveCoreProtocol.UpdatePredictionStateReq.actionSet, action);
                if (predictionDisposable != null && predictionDisposable.isDisposed()) {
                    predictionDisposable.dispose();
                }
            }
        }, RxUtils.errorConsumer(TAG));
    }

    private HashMap<Integer, Boolean> toPredictionStateMap(Map<Uint32, Uint32> statusMap) {
        if (statusMap == null)
            return null;

        HashMap<Integer, Boolean> map = new HashMap<>();
        for (Uint32 i : statusMap.keySet()) {
            int eventId = i.intValue();
            int status = statusMap.get(i).intValue();
            map.put(eventId, status == 1);
        }
        return map;
    }

    private void showCancelBookDialog(final BookCheckAction action, final HomeItemInfo homeItemInfo) {
        SubscribedNotify.getInstance().showCancelDialog(YYActivityManager.INSTANCE.getMainActivity(), SubscribedNotify.TYPE.Booking, new SubscribedNotify.CancelSubcribedCallback() {
            @Override
            public void onResult(boolean isOk) {
                if (isOk) {
                    unfollowBook(action, homeItemInfo);
                } else {
                    RxBus.getDefault().post(new BookRspEventArgs(new BookCheckRsp(-2, homeItemInfo.eventId, false)));
                }
            }
        });
    }


    //result true:操作成功，false：操作失败
    private void onPredictionStateResult(boolean result, int eventId, Uint32 act, BookCheckAction action) {
        MLog.debug(TAG, "[onUpdatePredictionStateResult] success = " + result + ", eventId = " + eventId + ", act = " + act);
        if (result) {
            if (!FP.isEmpty(action.getEventIds()) && action.getEventIds().contains(eventId)) {
                ArrayList<HomeItemInfo> itemInfos = action.getItems();
                if (itemInfos.size() == 0) {
                    return;
                }
                HomeItemInfo homeItemInfo;
                for (int i = 0; i < itemInfos.size(); i++) {
                    homeItemInfo = itemInfos.get(i);
                    if (homeItemInfo.eventId == eventId) {
                        homeItemInfo.isFollow = ILiveCoreProtocol.UpdatePredictionStateReq.actionSet.equals(act) ? true : false;
                        if (ILiveCoreProtocol.UpdatePredictionStateReq.actionSet.equals(act)) {
                            SubscribedNotify.getInstance().showSuccessDialog(YYActivityManager.INSTANCE.getMainActivity(), SubscribedNotify.TYPE.Booking);
                        }
                        RxBus.getDefault().post(new BookRspEventArgs(new BookCheckRsp(0, homeItemInfo.eventId, homeItemInfo.isFollow)));
                        break;
                    }
                }
            }
        } else {
            //失败需要回调的状态
            RxBus.getDefault().post(new BookRspEventArgs(new BookCheckRsp(-1, eventId, false)));
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new DelayTaskImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
