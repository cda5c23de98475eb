/*
 * Boots the entertainment live module's cores and supporting services. init2 prepares the live
 * room data center with no middlewares and installs the Y2A loggers on the calling thread. It then
 * hands getCores to the computation scheduler, which requests each listed core from CoreFactory
 * inside a timed section and finally posts EntLiveGetCoreEvent on the default RxBus.
 * initChannelAndPlugins separately gets the channel event helper, refreshes plugin config, and
 * starts a polling task that waits for the protocol service to reach the ready state before
 * refreshing cavalier info and requesting danmu config. The class holds no state of its own; all
 * shared state lives in the singletons and cores it calls.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.PluginConfigManager;
import com.yy.datacenter.LiveRoomDataCenter;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.event.EntLiveGetCoreEvent;
import com.yy.mobile.liveapi.IShareBroadcastCore;
import com.yy.mobile.liveapi.gift.IPkArGiftManageCore;
import com.yy.mobile.liveapi.mobilelive.lunmai.IAnchorLunMaiAuthCore;
import com.yy.mobile.rapidboot.RapidBoot;
import com.yy.mobile.sdkwrapper.servicespi.ProtocolSvcConnectState;
import com.yy.mobile.ui.actmedal.core.IActMedalCore;
import com.yy.mobile.ui.basicgunview.IDanmuConfigCore;
import com.yy.mobile.ui.commontip.core.ICommonTipCore;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.ui.profile.IProfileBasicCore;
import com.yy.mobile.ui.programinfo.uicore.ISecondVideoInfoCore;
import com.yy.mobile.ui.streamlight.IRecordStreamLightCore;
import com.yy.mobile.ui.subscribebroadcast.ISubscribeBroadcastCore;
import com.yy.mobile.util.YYSchedulers;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.y2aplayer.Y2ALoggersImpl;
import com.garvato.core.CoreFactory;
import com.garvato.core.basechannel.ChannelEventHelper;
import com.garvato.core.broadcast.IFullServiceBroadcastCore;
import com.garvato.core.cavalier.ICavalierCore;
import com.garvato.core.channel.slipchannel.ISlipChannelCore;
import com.garvato.core.comfunctionnotice.ICommonFuncNoticeCore;
import com.garvato.core.commomscreen.IPublicChatBroadcastCore;
import com.garvato.core.commonconfig.ICommonConfig;
import com.garvato.core.ent.IEntClient;
import com.garvato.core.entereffect.IEnterChannelEffect;
import com.garvato.core.gift.IGiftCore;
import com.garvato.core.mic.IMicCore;
import com.garvato.core.mobilelive.IMobileLiveInvitePushCore;
import com.garvato.core.mobilelive.IMobileLiveReplayCore;
import com.garvato.core.neighbor.INeighborCore;
import com.garvato.core.noble.IEntIdentityCore;
import com.garvato.core.noble.INNobleCore;
import com.garvato.core.paosao.gather.IGroupGatherCore;
import com.garvato.core.personalinfocard.IPersonalInfoCardCore;
import com.garvato.core.pk.IPkProtocolCore;
import com.garvato.core.playreddot.IPlayRedDot;
import com.garvato.core.proxy.ILivePluginProxy;
import com.garvato.core.redpacket.IRedPackeCore;
import com.garvato.core.scenepacket.IScenePacketCore;
import com.garvato.core.sponsor.ISponsorCore;
import com.garvato.core.sticker.IMobileLiveStickerCore;
import com.garvato.core.trueloveauto.ITloveAutoRenewal;
import com.garvato.core.turnchair.ITurnChairCore;
import com.garvato.core.useraction.IUserActionTrackReport;
import com.garvato.core.usergrowntask.IUserGrownCore;
import com.garvato.core.webdialog.ICommonWebDialogCore;

import java.util.ArrayList;

public class EntLiveCoreManager {

    /**
     * Log tag used by every MLog call in this class.
     */
    public static final String TAG = "EntLiveCoreManager";

    // Retries every 4 seconds until the protocol service is ready
    public static void initCoresWhenReady() {
        // The first readiness check runs only after the initial 4000 ms delay, not at the moment
        // of the call.
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Work that needs the connected service runs only once the state equals
                // STATE_READY; any other state falls through to the retry branch.
                if (ProtocolSvcConnectState.getSvcConnectState() == IEntClient.SvcConnectState.STATE_READY) {
                    ICavalierCore iCavalierCore = CoreFactory.getCore(ICavalierCore.class);
                    // The cavalier core is null-checked before it is told to refresh and start its
                    // task timer, while the danmu core below is called directly on the returned
                    // value.
                    if (iCavalierCore != null) {
                        iCavalierCore.refreshCavalierInfo();
                        iCavalierCore.startTaskTimer();
                    }
                    CoreFactory.getCore(IDanmuConfigCore.class).requestDanmuConfig();
                } else {
                    MLog.info(TAG, "doDelay again");
                    // Passing this reschedules the same Runnable 4000 ms later; nothing counts the
                    // attempts, so polling goes on until a check sees the ready state.
                    YYTaskExecutor.execute(this, 4 * 1000);
                }
            }
        }, 4 * 1000);
    }

    public static void initChannelAndPlugins() {
        // The returned helper is discarded, so the call is made only for the effect of getting the
        // singleton instance.
        ChannelEventHelper.getInstance();
        PluginConfigManager.getInstance().refreshConfigIfNeeded();
        // The polling starts last, after the channel helper and plugin config have been set up.
        initCoresWhenReady();
    }

    /**
     * Requests each core from CoreFactory in turn and discards the returned instances, so what
     * matters is the effect of each request inside CoreFactory. When started from init2, this runs
     * on the computation scheduler.
     */
    public static void getCores() {
        MLog.info(TAG, "getCore() start");
        // Paired with the end call after the last getCore, so the recorded EntGetCore time covers
        // every request in the list.
        RapidBoot.timeRecorder.begin("EntGetCore");
        CoreFactory.getCore(ITloveAutoRenewal.class);
        CoreFactory.getCore(IFullServiceBroadcastCore.class);
        CoreFactory.getCore(ICavalierCore.class);
        CoreFactory.getCore(IMicCore.class);
        CoreFactory.getCore(IActMedalCore.class);
        CoreFactory.getCore(IPkArGiftManageCore.class);
        CoreFactory.getCore(IMobileLiveInvitePushCore.class);
        CoreFactory.getCore(IMobileLiveStickerCore.class);
        CoreFactory.getCore(ICavalierCore.class);
        CoreFactory.getCore(IMediaVideoBasicCore.class);
        CoreFactory.getCore(IProfileBasicCore.class);
        CoreFactory.getCore(ISecondVideoInfoCore.class);
        CoreFactory.getCore(IRecordStreamLightCore.class);
        CoreFactory.getCore(IPublicChatBroadcastCore.class);
        CoreFactory.getCore(IGiftCore.class);
        CoreFactory.getCore(ITurnChairCore.class);
        CoreFactory.getCore(IEntIdentityCore.class);
        CoreFactory.getCore(IShareBroadcastCore.class);
        CoreFactory.getCore(INNobleCore.class);
        CoreFactory.getCore(IAnchorLunMaiAuthCore.class);
        CoreFactory.getCore(ILivePluginProxy.class);
        CoreFactory.getCore(IGroupGatherCore.class);
        CoreFactory.getCore(IRedPackeCore.class);
        CoreFactory.getCore(IScenePacketCore.class);
        CoreFactory.getCore(IPersonalInfoCardCore.class);
        CoreFactory.getCore(ICommonWebDialogCore.class);
        CoreFactory.getCore(ICommonFuncNoticeCore.class);
        CoreFactory.getCore(ICommonConfig.class);
        CoreFactory.getCore(ICommonTipCore.class);
        CoreFactory.getCore(ISlipChannelCore.class);
        CoreFactory.getCore(IMobileLiveReplayCore.class);
        CoreFactory.getCore(IUserGrownCore.class);
        CoreFactory.getCore(INeighborCore.class);
        CoreFactory.getCore(IUserActionTrackReport.class);
        CoreFactory.getCore(IPlayRedDot.class);
        CoreFactory.getCore(IEnterChannelEffect.class);
        CoreFactory.getCore(ISubscribeBroadcastCore.class);
        CoreFactory.getCore(ISponsorCore.class);
        CoreFactory.getCore(IPkProtocolCore.class);

        RapidBoot.timeRecorder.end("EntGetCore");
        MLog.info(TAG, "getCore() over");
        // Posted only after every getCore call above has returned, so a subscriber can rely on the
        // listed cores having been requested.
        RxBus.getDefault().post(new EntLiveGetCoreEvent());
    }

    public static void init2() {
        MLog.info(TAG, "init() start");
        initLiveRoomData();
        initY2ALogger();
        // getCores runs off the calling thread, so init2 returns and logs its end message before
        // the cores have necessarily been requested.
        YYSchedulers.computationScheduler.scheduleDirect(EntLiveCoreManager::getCores);
        MLog.info(TAG, "init() over");
    }

    public static void initLiveRoomData() {
        // An empty list means the data center is configured with no middlewares at all.
        LiveRoomDataCenter.INSTANCE.configureMiddlewares(new ArrayList<>());
    }

    /**
     * 初始化y2a日志
     */
    public static void initY2ALogger() {
        Y2ALoggersImpl.installLoggers();
    }

}
