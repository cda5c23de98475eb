/*
 * Runs this anchor's side of a trans-channel lianmai session, interconnect business type 2, from
 * invitation to teardown. Invite, reply, cancel, close and heartbeat requests are built here and
 * sent through LinkMicApiDelegate. Their responses and the server's unicast pushes arrive through
 * the event handler methods, which update the shared target ids, mode flags and heartbeat counter
 * and then post RxBus events for the UI and other cores. Once a session is accepted, sendMicState
 * starts forwarding the local stream; cancel or setStatusText ends it by stopping the heartbeat,
 * sending a cancel or close request, stopping the forward and zeroing the target ids. Switch,
 * invite-list, auth and anchor-search queries go out through sendEntRequest and are answered in
 * onProtocolSuccess.
 */
package com.yy.mobile.plugin.livebasebiz.lianmai;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.TextUtils;

import com.duowan.mobile.basemedia.utils.ScreenSizeUtils;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_closePluginByPluginId_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_notifyStartByPluginId_EventArgs;
import com.duowan.mobile.livebasebiz.plugincenter.IPluginRenderApi;
import com.duowan.mobile.livebasebiz.plugincenter.data.SinglePluginInfo;
import com.example.configcenter.Publess;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect;
import com.yy.mobile.RxBus;
import com.yy.mobile.basicliveapi.LiveBizTypeHolder;
import com.yy.mobile.basicliveapi.delegate.LinkMicApiDelegate;
import com.yy.mobile.basicliveapi.delegate.PublishStreamApiDelegate;
import com.yy.mobile.basicliveapi.entity.LiveBizType;
import com.yy.mobile.basicliveapi.event.LinkMicHeartBeatEvent;
import com.yy.mobile.basicliveapi.event.LinkMicInviteLiveInterconnectResultUnicastEvent;
import com.yy.mobile.basicliveapi.event.LinkMicInviteLiveInterconnectUnicastEvent;
import com.yy.mobile.basicliveapi.event.LinkMicLiveInterconnectInfoUnicastEvent;
import com.yy.mobile.basicliveapi.event.LinkMicLiveInterconnectUpdateUnicastEvent;
import com.yy.mobile.basicliveapi.event.LinkMicRequestCloseInterconnectEvent;
import com.yy.mobile.basicliveapi.event.LinkMicRequestInviteInterconnectEvent;
import com.yy.mobile.basicliveapi.event.LinkMicRequestReplyInterconnectEvent;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebasebiz.delegate.YiQiBoApiDelegate;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onEstablishTransChannelStreamBefore_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onTranTransChannelLianMaiMatchingStart_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_toTransChannelLianMaiMode_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_toUnTransChannelLianMaiMode_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_anchorMobileLiveVideoLinkBroken_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onNotifyStopCurrentLive_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onTransChannelLianMaiExit_EventArgs;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onTransChannelLianMaiStart_EventArgs;
import com.yy.mobile.livebasebiz.event.ITransChannelLianMaiClient_onChannelLianMaiResp_EventArgs;
import com.yy.mobile.livebasebiz.event.ITransChannelLianMaiClient_onQueryTransLianMaiAuth_EventArgs;
import com.yy.mobile.livebasebiz.event.ITransChannelLianMaiClient_onReceiveTransLianMaiCancelPush_EventArgs;
import com.yy.mobile.livebasebiz.event.ITransChannelLianMaiClient_onReceiveTransLianMaiRefusePush_EventArgs;
import com.yy.mobile.livebasebiz.event.ITransChannelLianMaiClient_onReceiveTransLianMaiReqPush_EventArgs;
import com.yy.mobile.livebasebiz.event.ITransChannelLianMaiClient_onReqTransChannelLianMaiInviteList_EventArgs;
import com.yy.mobile.livebasebiz.event.ITransChannelLianMaiClient_onSearchTransLianMaiAnchor_EventArgs;
import com.yy.mobile.livebasebiz.event.ITransChannelLianMaiClient_onTargetAcceptTransLianMai_EventArgs;
import com.yy.mobile.livebasebiz.event.ITransChannelLianMaiClient_onTransChannelLianMaiGetInviteSwitch_EventArgs;
import com.yy.mobile.livebasebiz.event.ITransChannelLianMaiClient_onTransConnectingEnd_EventArgs;
import com.yy.mobile.livebasebiz.event.ITransChannelLianMaiClient_onTransConnectingStart_EventArgs;
import com.yy.mobile.livebasebiz.event.IWebViewClient_onStartUpYearPk_EventArgs;
import com.yy.mobile.livebasebiz.lianmai.ILianMaiCore;
import com.yy.mobile.livebasebiz.media.IMediaCoreCacheApi;
import com.yy.mobile.livebasebiz.transchannellianmai.ITransChannelLianMaiCore;
import com.yy.mobile.livebasebiz.transchannellianmai.ITransChannelLianMaiProtocol;
import com.yy.mobile.livebasebiz.transchannellianmai.TransChannelLianMaiCancelType;
import com.yy.mobile.livebasebiz.transchannellianmai.TransChannelLianMaiType;
import com.yy.mobile.livebizwrapper.config.MobileLiveConfigData;
import com.yy.mobile.livebizwrapper.plugincenter.control.IPluginCenterCore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.metadata.AudienceMetadataManager;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus.AudienceVideoPlayStatusEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamArriveCompatEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.rxbus.FlowRxBus;
import com.yy.mobile.statistic.BasicLiveCoreStatistic;
import com.yy.mobile.statistic.LinkMicBasicLiveCoreModel;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint8;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.mobilelive.MobileLiveInfo;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.utils.ChannelPkEx;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import tv.athena.live.api.entity.ChannelNum;
import tv.athena.live.api.stream.param.ForwardStreamParam;
import tv.athena.live.streamanagerchor.bean.VideoState;

/**
 * Singleton-style core obtained through CoreFactory. Most state is held in public mutable fields
 * that the event handlers, request builders and teardown methods all read and write. Only the
 * heartbeat counter is guarded by synchronized blocks.
 */
public class ITransChannelLianMaiCoreImpl extends AbstractBaseCore implements ITransChannelLianMaiCore {

    public static final String TAG = "ITransChannelLianMaiCoreImpl";

    /**
     * JSON keys written into or read from the "extend" string that travels with interconnect
     * requests and pushes.
     */
    public static final String LOGIC_TAG_KEY = "nLogicTag";
    public static final String FORCE_CANCEL_KEY = "bForceCancel";
    public static final String INVITE_TYPE_KEY = "invite_type";
    public static final String CANCEL_TYPE_KEY = "cancel_type";
    public static final String REJECT_REASON_KEY = "reject_reason";
    public static final String WARNING_TEXT_KEY = "szWarningText";

    /**
     * Uid, top channel id and sub channel id of the current partner anchor. They are set by
     * joinChannel, by a successful accept reply, by an accepted result push or by the info-unicast
     * recovery path. cancelAndResetLianMai and cancelAndResetLianMaiWithType zero them. A zero in
     * any of them makes the teardown send the broad force-cancel instead of a targeted cancel.
     */
    public long targetUid;
    /**
     * The two invite switches are overwritten from the server in onProtocolSuccess, read through
     * isConnected and isLianMaiEnabled, and set locally through setCameraEnabled and
     * setMicEnabled.
     */
    public boolean inviteSwitch = true;
    public boolean inviteSwitchSecondary = false;
    public long targetTopCid;
    public long targetSubCid;
    /**
     * Raw type value last given to setLayoutMode; cancel and the teardown methods reset it to 0,
     * and onVideoStreamListSizeChange compares it with 92.
     */
    public int flowLianMaiType;
    /**
     * Session layout type. joinChannel and updateLianMaiType set it from the nLogicTag extend
     * value, and sendLianMaiRequest sets it to typeB. The teardown methods reset it to typeA.
     */
    public int lianMaiType;
    /**
     * Scene value from setAudioMode. onInviteResultUnicast uses it to pick which statistic event
     * to send when an accepted result arrives; values other than 1, 2 and 3 send none.
     */
    public int statisticScene;
    /**
     * Maps a refusing invitee's uid to the System.currentTimeMillis() time of the refusal.
     * onInviteResultUnicast fills it, and getChannelIdOf turns it into a 30-second countdown.
     */
    public Map<Long, Long> refusedTimeMap = new HashMap<>();
    /**
     * The periodic heartbeat subscription. notifyLianMaiEnd replaces it and showLianMaiDialog
     * disposes it.
     */
    public Disposable heartBeatDisposable;
    /**
     * One-shot 5-second fallback timer started after a session is accepted. The first
     * stream-arrive event disposes it, so the session-start event is normally posted once, by
     * whichever fires first.
     */
    public Disposable timerDisposable;

    public static final String UI_INVITE_HEAD_URL_KEY = "ui_invite_headurl";
    public static final String UI_INVITE_NAME_KEY = "ui_invite_name";
    public static final int PAGE_SIZE = 20;
    /**
     * The anchor whose invitation was last received. onInviteLiveInterconnectUnicast rebuilds it
     * from each invite push, and it is exposed through getAnchorInfo and setAnchorInfo.
     */
    public ITransChannelLianMaiProtocol.TransLianMaiAnchorInfo inviterAnchorInfo;

    /**
     * True from the moment sendMicState or startForwardChannels begins forwarding until
     * updateChannelState stops it. Teardown handlers use it to choose the full cancel over
     * leaveLianMai, and the recovery path skips its work while it is true.
     */
    public boolean streamEstablishing = false;
    /**
     * Set only through setInTransChannelMode, which also opens or closes plugin 108 on every call.
     */
    public boolean inTransChannelMode = false;
    /**
     * True once the partner's stream is confirmed, either by a stream-arrive event or by the
     * fallback timer, and only when AudienceMetadataManager reports support. It is cleared when
     * the video stream list becomes empty.
     */
    public boolean transLianMaiOnStream = false;
    /**
     * Whether a new invitation may be shown. An incoming invite sets it false, and isMuted sets it
     * back to true 15 seconds after inviteTimeMillis.
     */
    public boolean inviteAllowed = true;
    /**
     * Holds the time of the last received invite, but onAnchorChanged can overwrite it with any
     * value and getAnchorUid returns it unchanged.
     */
    public long inviteTimeMillis;
    public EventBinder eventBinder;
    /**
     * Count of heartbeats sent since the last heartbeat response. Writes go through synchronized
     * (this) so that the increment in dismissLianMaiView and the resets elsewhere do not
     * interleave; at 20 the session is torn down locally.
     */
    public volatile int unrespondedHeartBeatTimes = 0;
    public IMobileLiveCore mobileLiveCore;

    public ITransChannelLianMaiCoreImpl() {
        // Binding events first lets the annotated handlers below receive link-mic and stream
        // events. The protocol registration and the ProtosMapper binding route ent responses of
        // this max type to onProtocolSuccess.
        onEventBind();
        ITransChannelLianMaiProtocol.registerProtocols();
        ProtosMapper.bindCore(ITransChannelLianMaiProtocol.MsgMaxType.MAX_TYPE_1088.longValue(), this);
        mobileLiveCore = CoreFactory.getCore(IMobileLiveCore.class);
        MLog.info(TAG, "ITransChannelLianMaiCoreImpl construct");
        // When the partner's video stream arrives, the fallback timer is cancelled and, if
        // metadata is supported, the on-stream flag is set and the session-start event is posted
        // on the main thread. This does the same job as the timer callback in startTimeoutTimer,
        // so only one of them normally fires.
        FlowRxBus.getRxBus()
                .register(VideoStreamArriveCompatEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VideoStreamArriveCompatEvent>() {
                    @Override
                    public void accept(VideoStreamArriveCompatEvent event) throws Exception {
                        RxUtils.dispose(timerDisposable);
                        boolean isTransLianmai = AudienceMetadataManager.getInstance().isSupported();
                        MLog.info(TAG, "tlm==SecondMicVideoStreamArrive, isTransLianmai=" + isTransLianmai);
                        if (isTransLianmai) {
                            setTransLianMaiOnStreamFlag(true);
                            RxBus.getDefault().post(new IMobileLiveClient_onTransChannelLianMaiStart_EventArgs());
                        }
                    }
                }, RxUtils.errorConsumer(TAG));
    }

    /**
     * True when the plugin center's currently activated plugin has id 104. A null plugin counts as
     * inactive.
     */
    private boolean isChannelPkActive() {
        final IPluginCenterCore pluginCore = CoreFactory.getCore(IPluginCenterCore.class);
        final SinglePluginInfo pluginInfo = pluginCore.getCurrentActivatedPlugin();
        return pluginInfo != null && pluginInfo.pluginId == 104L;
    }

    /**
     * An incoming invite is accepted for display only when plugin 104 is not active and the cached
     * biz type is NORMAL_LIVE, LINK_MIC_FIRST or LUN_MIC. Any other biz type, including an ongoing
     * YI_QI_BO session, makes onInviteLiveInterconnectUnicast refuse automatically.
     */
    public boolean canBeInvited() {
        if (isChannelPkActive()) {
            MLog.info(TAG, "checkCanBeInvited false, Current Plugins is ChannelPk");
            return false;
        }

        final LiveBizType type = IMediaCoreCacheApi.getInstance().getBizType();
        return type == LiveBizType.NORMAL_LIVE
                || type == LiveBizType.LINK_MIC_FIRST
                || type == LiveBizType.LUN_MIC;
    }

    /**
     * Refusal reason sent back when this anchor cannot be invited. It is non-empty only while
     * plugin 104 is active, so a refusal caused by the biz type carries an empty reason.
     */
    private String getChannelPkRefuseText() {
        if (isChannelPkActive()) {
            return "\u201c\u6B22\u4E50\u6597\u201D";
        }

        return "";
    }

    /**
     * Builds the extra stream metadata for the publisher. Key 100 is always 0, and keys 105 and 83
     * are 1 while forwarding (sendMicState) and 0 after it stops (updateChannelState).
     */
    private Map<Short, Integer> buildStreamMetaData(final boolean isOn) {
        Map<Short, Integer> map = new HashMap<>();
        map.put((short) 100, 0);
        map.put((short) 105, isOn ? 1 : 0);
        map.put((short) 83, isOn ? 1 : 0);
        return map;
    }

    private void setTransLianMaiOnStreamFlag(final boolean onStream) {
        transLianMaiOnStream = onStream;
    }

    /**
     * Turns a server result code into a short toast. Most known codes replace the incoming message
     * with fixed text. Code 14012 keeps a non-empty server message. Code 104 and any unlisted code
     * clear the message, so no toast is shown for them.
     */
    private void handleLianMaiError(final int irn, String msg) {
        MLog.info(TAG, "handleTransChannelLianMaiError, code = " + irn + ", msg = " + msg);
        switch (irn) {
            case 3:
                msg = "\u5bf9\u65b9\u6682\u65f6\u65e0\u6cd5\u4e00\u8d77\u64ad";
                break;
            case 102:
                msg = "\u5bf9\u65b9\u8fdd\u89c4\u6b21\u6570\u8d85\u9650";
                MLog.info(TAG, "handleTransChannelLianMaiError : \u8BF7\u6C42\u5931\u8D25\uFF1A\u5BF9\u65B9\u8FDD\u89C4\u6B21\u6570\u8D85\u9650\uFF0C\u65E0\u6CD5\u8FDB\u884C\u8FDE\u9EA6");
                break;
            case 14002:
                MLog.info(TAG, "handleTransChannelLianMaiError : \u8BF7\u6C42\u5931\u8D25\uFF1A\u5BF9\u65B9\u6B63\u5728\u8FDB\u884C\u8FDE\u9EA6");
                msg = "\u5bf9\u65b9\u6b63\u5728\u8fdb\u884c\u8fde\u9ea6";
                break;
            case 14007:
                MLog.info(TAG, "handleTransChannelLianMaiError : \u8BF7\u6C42\u5931\u8D25\uFF1A\u5BF9\u65B9\u672A\u5F00\u64AD");
                msg = "\u5bf9\u65b9\u672a\u5f00\u64ad";
                break;
            case 14012:
                MLog.info(TAG, "handleTransChannelLianMaiError : \u8BF7\u6C42\u5931\u8D25\uFF1A\u5BF9\u65B9\u6B63\u5728\u4E92\u52A8\u4E2D\uFF0C\u7A0D\u540E\u518D\u8BD5");
                // Only this case keeps the caller's message; the fixed text is used just when the
                // server sent none.
                if (TextUtils.isEmpty(msg)) {
                    msg = "\u5bf9\u65b9\u6b63\u5728\u4e92\u52a8\u4e2d\uff0c\u7a0d\u540e\u518d\u8bd5";
                }
                break;
            case 103:
                MLog.info(TAG, "handleTransChannelLianMaiError : \u8BF7\u6C42\u5931\u8D25\uFF1A\u5BF9\u65B9\u7528\u6237\u4FE1\u606F\u4E0D\u4E00\u81F4");
                msg = "\u5bf9\u65b9\u7528\u6237\u4fe1\u606f\u4e0d\u4e00\u81f4";
                break;
            case 104:
                MLog.info(TAG, "handleTransChannelLianMaiError : \u8BF7\u6C42\u5931\u8D25\uFF1A\u8FDE\u9EA6\u5DF2\u88AB\u53D6\u6D88");
                // An empty message here suppresses the toast below.
                msg = "";
                break;
            case 105:
                MLog.info(TAG, "handleTransChannelLianMaiError : \u8BF7\u6C42\u5931\u8D25\uFF1A\u9519\u8BEF\u64CD\u4F5C");
                msg = "\u9519\u8bef\u64cd\u4f5c";
                break;
            case 106:
                MLog.info(TAG, "handleTransChannelLianMaiError : \u8BF7\u6C42\u5931\u8D25\uFF1A\u4F1A\u8BDD\u72B6\u6001\u4E0D\u4E00\u81F4");
                msg = "\u4f1a\u8bdd\u72b6\u6001\u4e0d\u4e00\u81f4";
                break;
            case 107:
                MLog.info(TAG, "handleTransChannelLianMaiError : \u8BF7\u6C42\u5931\u8D25\uFF1A\u5BF9\u65B9\u4E0D\u63A5\u53D7\u975E\u597D\u53CB\u9080\u8BF7");
                msg = "\u5bf9\u65b9\u4e0d\u63a5\u53d7\u975e\u597d\u53cb\u9080\u8bf7";
                break;
            case 108:
                MLog.info(TAG, "handleTransChannelLianMaiError : \u8BF7\u6C42\u5931\u8D25\uFF1A\u4E1A\u52A1\u9650\u6D41");
                msg = "\u4e1a\u52a1\u9650\u6d41";
                break;
            case 109:
                MLog.info(TAG, "handleTransChannelLianMaiError : \u8BF7\u6C42\u5931\u8D25\uFF1A\u4E1A\u52A1\u7801\u975E\u6CD5");
                msg = "\u4e1a\u52a1\u7801\u975e\u6cd5";
                break;
            case 110:
                MLog.info(TAG, "handleTransChannelLianMaiError : \u8BF7\u6C42\u5931\u8D25\uFF1A\u4F1A\u8BDDID\u683C\u5F0F\u975E\u6CD5");
                msg = "\u4f1a\u8bddID\u683c\u5f0f\u975e\u6cd5";
                break;
            default:
                msg = "";
                break;
        }
        // The toast is shown on the calling thread, unlike showToastAsync, which posts to the main
        // thread.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(BasicConfig.getInstance().getAppContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts a one-shot fallback that marks the session as on-stream if no stream-arrive event
     * came within the timeout; callers pass 5000 ms. Any pending timer is disposed first, so at
     * most one is outstanding. Unlike the constructor's subscription, this one passes no error
     * consumer.
     */
    private void startTimeoutTimer(final long timeout) {
        MLog.info(TAG, "startTimer called, time = " + timeout);
        RxUtils.dispose(timerDisposable);
        timerDisposable = Flowable.timer(timeout, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Re-checks metadata support when the timer fires, so the session-start
                        // event is skipped on streams without it, just as on the stream-arrive
                        // path.
                        boolean isTransLianmai = AudienceMetadataManager.getInstance().isSupported();
                        MLog.info(TAG, "tlm==startTimer End, isTransLianmai = " + isTransLianmai);
                        if (isTransLianmai) {
                            setTransLianMaiOnStreamFlag(true);
                            RxBus.getDefault().post(new IMobileLiveClient_onTransChannelLianMaiStart_EventArgs());
                        }
                    }
                });
    }

    /**
     * Returns null when the extend string is null or empty, and also when it is not valid JSON;
     * the parse error is only logged. Every caller checks for null before reading keys.
     */
    private JSONObject parseExtendJson(final String extend) {
        JSONObject jsonObject = null;
        try {
            if (!FP.isNullOrEmpty(extend)) {
                jsonObject = new JSONObject(extend);
            }
        } catch (JSONException e) {
            MLog.info(TAG, "getJSONExtend error = " + e.getMessage());
        }
        return jsonObject;
    }

    /**
     * Shows the toast on the main thread, so it can be called from the network or io threads that
     * deliver events.
     */
    private void showToastAsync(final String str) {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BasicConfig.getInstance().getAppContext(), str, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 开始主动连麦
     */
    @Override
    public void startLianMai() {
        // Only announces the start of matching through RxBus; it sends no request itself.
        MLog.info(TAG, "stratTransChannelLianMaiMatching()");
        RxBus.getDefault().post(new ILianMaiClient_onTranTransChannelLianMaiMatchingStart_EventArgs());
    }

    @Override
    public void querySearchTransLianMaiAnchor(long yyNumber) {
        // The number is sent as the uid field of the search request; the answer arrives in
        // onProtocolSuccess as the search response.
        MLog.info(TAG, "querySearchTransLianMaiAnchor : yyNumber=" + yyNumber);
        ITransChannelLianMaiProtocol.TransChannelLianMaiSearchAnchorReq req = new
                ITransChannelLianMaiProtocol.TransChannelLianMaiSearchAnchorReq();
        req.uid = new Uint32(yyNumber);
        sendEntRequest(req);
    }

    /**
     * Closes the current lianmai, then force-cancels every pending invitation.
     */
    @Override
    public void resetState() {
        MLog.info(TAG, "cancelAllTransChannelLianMai");
        // First closes the session with the current target ids and cancel type "1". Then it sends
        // a cancel invite with all-zero ids and bForceCancel set, which the method comment
        // describes as cancelling every pending invitation. If building the JSON fails, the cancel
        // is still sent, only without the extend.
        setSessionId("1");
        String extend;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(FORCE_CANCEL_KEY, "1");
            extend = jsonObject.toString();
        } catch (JSONException e) {
            MLog.info(TAG, "cancelTransChannelLianMai extend error");
            extend = null;
        }
        sendCancelInviteReq(0, 0, 0, extend);
    }

    /**
     * Closes the current lianmai with the given cancel type.
     */
    @Override
    public void setSessionId(final String type) {
        // Despite its name, this closes the current session. It logs the stored target, puts the
        // cancel type into the extend JSON and hands both to cancelTransLianMaiByType, which turns
        // the type into a close end type.
        MLog.info(TAG, "cancelCurrentTransChannelLianMai, targetUid : " + targetUid + ", targetTopCid : " + targetTopCid + ", targetSubCid : " + targetSubCid +
                "，type=" + type);
        String extend;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(CANCEL_TYPE_KEY, type);
            extend = jsonObject.toString();
        } catch (JSONException e) {
            MLog.info(TAG, "cancelTransChannelLianMai extend error");
            extend = null;
        }
        cancelTransLianMaiByType(targetUid, targetTopCid, targetSubCid, type, extend);
    }

    /**
     * Sends an invite request marked as a cancel, with cancelType 0. The mode flag is cleared
     * before sending, so onInviteInterconnectResp sees the mode already off when the cancel
     * response comes back.
     */
    public void sendCancelInviteReq(long targetUid, long targetTopCid, long targetSubCid, String extend) {
        MLog.info(TAG, "sendReq cancelTransChannelLinkMic");
        setInTransChannelMode(false);

        Lpfm2ClientLiveinterconnect.InviteLiveInterconnectReq req = buildInviteReq(targetUid, targetTopCid, targetSubCid, extend);
        req.isCancelInvite = true;
        req.cancelType = 0;
        LinkMicApiDelegate.getInstance().inviteLiveInterconnect(req);
    }

    /**
     * Maps a cancel type to a close end type and sends the close request.
     */
    public void cancelTransLianMaiByType(long targetUid, long targetTopCid, long targetSubCid, String type, String extend) {
        // Maps the cancel type string to the close request's end type: CANCEL_CLOSE and any
        // unknown string give 0, LIANMAI_AGAIN gives 6, LEAVE_CHANNEL gives 1 and STOP_LIVE gives
        // 8. For example, onNotifyStopCurrentLive2 passes STOP_LIVE, so the close request carries
        // endType 8. The type must not be null, because equals is called on it.
        int cancelType;
        if (type.equals(TransChannelLianMaiCancelType.CANCEL_CLOSE)) {
            cancelType = 0;
        } else if (type.equals(TransChannelLianMaiCancelType.LIANMAI_AGAIN)) {
            cancelType = 6;
        } else if (type.equals(TransChannelLianMaiCancelType.LEAVE_CHANNEL)) {
            cancelType = 1;
        } else if (type.equals(TransChannelLianMaiCancelType.STOP_LIVE)) {
            cancelType = 8;
        } else {
            cancelType = 0;
        }
        sendCloseInterconnectReq(targetUid, targetTopCid, targetSubCid, cancelType, extend);
    }

    /**
     * 获取lianmai 主播信息.
     */
    @Override
    public ITransChannelLianMaiProtocol.TransLianMaiAnchorInfo getAnchorInfo() {
        return inviterAnchorInfo;
    }

    /**
     * 设置lianMai 主播信息.
     */
    @Override
    public void setAnchorInfo(ITransChannelLianMaiProtocol.TransLianMaiAnchorInfo inviterAnchorInfo) {
        this.inviterAnchorInfo = inviterAnchorInfo;
    }

    /**
     * Starts sending the trans-channel heartbeat periodically.
     */
    @Override
    public void notifyLianMaiEnd() {
        MLog.info(TAG, "startSendingHeartBeat");
        // Any running heartbeat is disposed first, so calling this again restarts the schedule
        // rather than adding a second stream.
        RxUtils.dispose(heartBeatDisposable);
        // The first heartbeat goes out 500 ms after the start, then one every 5000 ms on an io
        // thread. So the 20th unanswered tick, which triggers localExitAll, comes at about 500 +
        // 19 × 5000 = 95,500 ms.
        heartBeatDisposable = Flowable.interval(500, 5000, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        MLog.info(TAG, "sendTransHeartBeatTask : send TransChannel lianmai heartbeat");
                        dismissLianMaiView();
                    }
                }, RxUtils.errorConsumer(TAG));
    }


    /**
     * Sends one heartbeat; exits after too many unanswered ones.
     */
    @Override
    public void dismissLianMaiView() {
        // Despite its name, this sends one heartbeat. The counter is raised before the send and is
        // cleared only by onHeartBeatRsp or a teardown, so it counts ticks since the last
        // response.
        final int times;
        synchronized (this) {
            times = ++unrespondedHeartBeatTimes;
        }
        MLog.info(TAG, "sendTransChannelLianMaiHeartBeat，, unResponsedHeartBeatTimes=" + times);
        // At 20 unanswered ticks the session is torn down locally and nothing more is sent.
        if (times >= 20) {
            localExitAll();
            return;
        }
        // With no valid own channel id the heartbeat is skipped, but the counter has already been
        // raised, so a session with no channel id also reaches the local exit after 20 ticks.
        MobileLiveInfo valreLinInfo = mobileLiveCore.getLiveInfo();
        long mSid = valreLinInfo.authCid;
        if (mSid <= 0) {
            return;
        }
        Lpfm2ClientLiveinterconnect.LiveInterconnectHeartbeatReq req =
                new Lpfm2ClientLiveinterconnect.LiveInterconnectHeartbeatReq();
        // sid and ssid both carry the own authCid, the same convention used by the other requests
        // built in this class.
        req.sid = String.valueOf(mSid);
        req.ssid = String.valueOf(mSid);
        req.interconnectBzType = 2;
        LinkMicApiDelegate.getInstance().sendHeartbeat(req);
    }

    /**
     * Local teardown used when the heartbeat times out. It clears the counter, runs the full
     * cancel, posts the exit event, clears the mode again and reports a broken video link.
     */
    public void localExitAll() {
        MLog.info(TAG, "transChannelLianMai localExitAll()");
        synchronized (this) {
            unrespondedHeartBeatTimes = 0;
        }
        cancel();
        RxBus.getDefault().post(new IMobileLiveClient_onTransChannelLianMaiExit_EventArgs());
        setInTransChannelMode(false);
        RxBus.getDefault().post(new IMobileLiveClient_anchorMobileLiveVideoLinkBroken_EventArgs());
    }

    /**
     * stop send heartbeat task.
     * 停止发送心跳任务
     */
    @Override
    public void showLianMaiDialog() {
        MLog.info(TAG, "stopSendingHeartBeat");
        // Despite its name, this stops the heartbeat by disposing its subscription; it touches no
        // UI.
        RxUtils.dispose(heartBeatDisposable);
    }

    /**
     * set invite switches.
     * @param switchType
     */
    @Override
    public void setVolumeMap(final Map<Integer, Integer> switchType) {
        // Each map entry becomes one switch-type/value pair in a single set-switch request. An
        // empty map sends a request with no pairs.
        MLog.info(TAG, "setTransChannelLianMaiSwitch, switchType:" + switchType);
        ITransChannelLianMaiProtocol.TransChannelLianMaiInviteSetSwitchReq req = new
                ITransChannelLianMaiProtocol.TransChannelLianMaiInviteSetSwitchReq();
        for (Map.Entry<Integer, Integer> entry : switchType.entrySet()) {
            req.switchTypeMap.put(new Uint8(entry.getKey()), new Uint32(entry.getValue()));
        }
        sendEntRequest(req);
    }

    @Override
    public boolean isConnected() {
        // Despite its name, this returns the primary invite switch, as last set by
        // setCameraEnabled or by the switch query response.
        return inviteSwitch;
    }

    @Override
    public void setCameraEnabled(final boolean isConnected) {
        // Only the local field changes; the server value is changed through setVolumeMap.
        inviteSwitch = isConnected;
    }

    /**
     * @return secondary lianMaiSwitch.
     */
    @Override
    public boolean isLianMaiEnabled() {
        // Returns the secondary invite switch, set by setMicEnabled or by the switch query
        // response.
        return inviteSwitchSecondary;
    }

    @Override
    public void setMicEnabled(final boolean isConnected) {
        inviteSwitchSecondary = isConnected;
    }

    @Override
    public void setVideoQuality(final int layoutMode) {
        MLog.infoTagged(TAG, "setLianmaiType: lianmaiType:%d", layoutMode);
        // Stores the value as the session layout type that getLianMaiMode returns.
        lianMaiType = layoutMode;
    }

    @Override
    public void setAudioMode(final int audioMode) {
        // Stores the statistic scene used by onInviteResultUnicast.
        statisticScene = audioMode;
    }

    @Override
    public int getLianMaiStatus() {
        // Returns the raw value last given to setLayoutMode, or 0 after a teardown.
        return flowLianMaiType;
    }

    @Override
    public void setLianMaiMode(int lianMaiType) {
        // Closes the current session using the argument directly as the close end type, skipping
        // the mapping in cancelTransLianMaiByType. The same value goes into the extend JSON as
        // cancel_type.
        MLog.info(TAG, "closeCurrentTransChannelLianMai, targetUid : " + targetUid + ", targetTopCid : " + targetTopCid + ", targetSubCid : " + targetSubCid);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(CANCEL_TYPE_KEY, lianMaiType);
            sendCloseInterconnectReq(targetUid, targetTopCid, targetSubCid, lianMaiType, jsonObject.toString());
        } catch (JSONException e) {
            MLog.info(TAG, "cancelTransChannelLianMai extend error");
            // If JSON building fails, the close request is still sent, only without an extend.
            sendCloseInterconnectReq(targetUid, targetTopCid, targetSubCid, lianMaiType, null);
        }
    }

    /**
     * cancel lianMai task.
     */
    @Override
    public void cancel() {
        // Full teardown with the default cancel path. The steps run in this order: clear the
        // heartbeat counter, stop the heartbeat, cancel or force-cancel and stop forwarding, reset
        // both type fields, clear the mode, and post the leave-mode event.
        MLog.info(TAG, "cancel transLianMai");
        synchronized (this) {
            unrespondedHeartBeatTimes = 0;
        }
        // The heartbeat is stopped before the cancel request goes out, so no more heartbeats are
        // sent for a session being ended.
        showLianMaiDialog();
        cancelAndResetLianMai();
        lianMaiType = TransChannelLianMaiType.typeA;
        flowLianMaiType = 0;
        setInTransChannelMode(false);
        clearCache();
    }

    @Override
    public void pauseLianMai() {
        MLog.info(TAG, "queryTransChannelLianMaiSwitch");
        // Asks the server for both invite switches; onProtocolSuccess stores them when the result
        // is 0.
        sendEntRequest(new ITransChannelLianMaiProtocol.TransChannelLianMaiGetInviteSwitchReq());
    }

    @Override
    public void setViewSize(final int relationType, final int searchType) {
        // Despite its parameter names, this requests one page of the invite list: the first
        // argument is the list type and the second is the page index. The page size is fixed at
        // PAGE_SIZE (20).
        MLog.info(TAG, "reqTransChannelLianMaiInviteList, listType:" + relationType + ", pageIndex:" + searchType);
        ITransChannelLianMaiProtocol.TransChannelLianMaiInviteListReq req = new
                ITransChannelLianMaiProtocol.TransChannelLianMaiInviteListReq();
        req.type = new Uint8(relationType);
        req.pageIndex = new Uint32(searchType);
        req.pageSize = new Uint32(PAGE_SIZE);
        sendEntRequest(req);
    }

    @Override
    public void kickFromChannel(long uid, long topCid, long subCid) {
        // Refuses an invitation from the given anchor, with no extend and so no reason.
        MLog.info(TAG, "refuseTransChannelLianMai, targetUid : " + uid + ", targetTopCid : " + topCid + ", targetSubCid : " + subCid);
        sendReplyInterconnectReq(uid, topCid, subCid, false, null);
    }

    @Override
    public Map<Long, Long> getUidMap() {
        // Returns the live refusal-time map itself, so callers that change it change this core's
        // state.
        return refusedTimeMap;
    }

    @Override
    public void setUidMap(Map<Long, Long> uidMap) {
        refusedTimeMap = uidMap;
    }

    /**
     * Queries the anchor list that can be invited.
     *
     * @param pageIndex page index
     * @param pageSize  page size
     */
    @Override
    public void setViewOffset(int pageIndex, int pageSize) {
        // Queries one page of invitable anchors. The list type, terminal and filter fields are
        // fixed values sent as they are; only the page index and size come from the caller.
        ITransChannelLianMaiProtocol.TransChannelLianMaiAnchorListReq req = new ITransChannelLianMaiProtocol.TransChannelLianMaiAnchorListReq();
        req.type = new Uint8(1);
        req.pageIndex = new Uint32(pageIndex);
        req.pageSize = new Uint32(pageSize);
        req.srcTerminal = new Uint32(4);
        req.anchorTerminal = new Uint32(4);
        req.filterSet = new Uint32(7);
        sendEntRequest(req);
        MLog.info(TAG, "queryInviteFriendList: " + req);
    }

    @Override
    public boolean hasPendingRequest() {
        // Reports whether the partner's stream has been confirmed; see transLianMaiOnStream.
        return transLianMaiOnStream;
    }

    @Override
    public boolean isMuted() {
        // Allows invites again once at least 15 seconds have passed since inviteTimeMillis; for
        // example, 14.9 s gives 14.9 ≥ 15 false, so the flag stays as it is. The reset is written
        // to the field, so later reads stay true until another invite arrives.
        if ((System.currentTimeMillis() - inviteTimeMillis) / 1000f >= 15) {
            inviteAllowed = true;
        }
        return inviteAllowed;
    }

    @Override
    public void setSpeakerEnabled(final boolean allowed) {
        // Overrides the invite permission until the next invite push clears it or the 15-second
        // check sets it.
        inviteAllowed = allowed;
    }

    @Override
    public long getCurrentUid() {
        // Returns the stored target sub channel id.
        return targetSubCid;
    }

    /**
     * Seconds left before the refused anchor may be invited again, or 0.
     */
    @Override
    public long getChannelIdOf(long uid) {
        // Returns the seconds left in the 30-second block on re-inviting a refusing anchor. The
        // remaining time is 30 minus the whole seconds since the refusal. For example, 12.4 s
        // after the refusal, 12,400 / 1000 = 12, so the result is 18. An unknown uid, or 30 or
        // more elapsed seconds, gives 0.
        if (FP.mapSize(getUidMap()) == 0) {
            return 0;
        }
        long channelId = 0;

        for (Map.Entry<Long, Long> entry : getUidMap().entrySet()) {
            if (entry.getKey() == uid) {
                // Long division truncates the elapsed time to whole seconds before it is
                // subtracted.
                channelId = 30L - (System.currentTimeMillis() - entry.getValue()) / 1000;
            }
        }
        MLog.info(TAG, "uid=" + uid + " , getRefusedCountDownSeconds : " + channelId);
        // Values outside 1..30 are reported as 0, which also covers a refusal timestamp that lies
        // in the future.
        if (channelId > 0 && channelId <= 30L) {
            return channelId;
        }
        return 0;
    }

    @Override
    public boolean isAnchorOnline() {
        MLog.infoTagged(TAG, "isInTransChannelMode : %b", inTransChannelMode);
        // Returns the trans-channel mode flag.
        return inTransChannelMode;
    }

    @Override
    public boolean isLianMaiRunning() {
        // Reads the shared biz-type holder rather than this core's own flags.
        return LiveBizTypeHolder.getInstance().isLinkMic();
    }

    @Override
    public boolean isLianMaiReady() {
        // Returns whether the local stream is being forwarded; see streamEstablishing.
        return streamEstablishing;
    }

    @Override
    public long getAnchorUid() {
        // Returns inviteTimeMillis, which an incoming invite sets to a timestamp and
        // onAnchorChanged can overwrite.
        return inviteTimeMillis;
    }

    /**
     * 获取目标主播连麦ID.
     *
     * @return
     */
    @Override
    public long getLianMaiId() {
        return targetUid;
    }

    /**
     * get the topCid.
     *
     * @return
     */
    @Override
    public long getTopSid() {
        return targetTopCid;
    }

    @Override
    public boolean isScreenShared() {
        // Reads the trans-channel lianmai switch from the live config. Both incoming-invite and
        // result pushes are ignored while it is false.
        boolean isTransChannelLianmaiSwitchOn = Publess.of(MobileLiveConfigData.class).getData().transChannelLianmaiState;
        MLog.info(TAG, "tlm==getTransChannelLianmaiSwitch: " + isTransChannelLianmaiSwitchOn);
        return isTransChannelLianmaiSwitchOn;
    }

    @Override
    public void releaseChannels() {
        MLog.info(TAG, "queryTransLianMaiAuth");
        // Asks for lianmai authorization; a result-0 response posts the auth result code.
        sendEntRequest(new ITransChannelLianMaiProtocol.TransChannelLianMaiAuthReq());
    }

    @Override
    public void refreshChannels() {
        MLog.info(TAG, "cancelCurrentTransChannelLianMai, targetUid : " + targetUid + ", targetTopCid : " + targetTopCid + ", targetSubCid : " + targetSubCid);
        // Sends a targeted cancel invite for the stored partner, without an extend.
        sendCancelInviteReq(targetUid, targetTopCid, targetSubCid, null);
    }


    @Override
    public void onChannelJoined(long targetUid, long targetTopCid, long targetSubCid) {
        // Accepts an invitation. The mode is set before the reply is sent, and
        // onReplyInviteLiveInterconnectResp clears it again if the reply fails.
        setInTransChannelMode(true);
        MLog.info(TAG, "acceptTransChannelLianMai, targetUid : " + targetUid + ", targetTopCid : " + targetTopCid + ", targetSubCid : " + targetSubCid);
        sendReplyInterconnectReq(targetUid, targetTopCid, targetSubCid, true, null);
    }

    @Override
    public void onChannelLeft(long targetUid, long targetTopCid, long targetSubCid) {
        MLog.info(TAG, "cancelTransChannelLianMai, targetUid : " + targetUid + ", targetTopCid : " + targetTopCid + ", targetSubCid : " + targetSubCid);
        // Cancels an invitation to the given anchor without changing the stored target.
        sendCancelInviteReq(targetUid, targetTopCid, targetSubCid, null);
    }

    @Override
    public void onAnchorChanged(final long anchorId) {
        // Writes the argument into inviteTimeMillis, which also moves the 15-second window used by
        // isMuted.
        inviteTimeMillis = anchorId;
    }

    @Override
    public void hideLianMaiView() {
        // The -1 channel ids make updateChannelState stop publishing instead of switching the
        // channel pair.
        updateChannelState(-1, -1, -1, -1);
    }

    public void cancelAndResetLianMai() {
        MLog.info(TAG, "cancelAndResetLianmai()");
        // A targeted cancel is possible only when an auth token exists and all three target ids
        // are set; otherwise the broad close plus force-cancel in resetState is sent. In either
        // case forwarding is stopped and the target ids are zeroed afterwards, so a second call
        // takes the resetState path.
        if (!StringUtils.isEmpty(LinkMicApiDelegate.getInstance().getAuthToken())
                && 0 != targetUid
                && 0 != targetTopCid
                && 0 != targetSubCid) {
            refreshChannels();
        } else {
            resetState();
        }
        // Runs after the request is built, because the request reads the target ids that are
        // zeroed next.
        updateChannelState(-1, -1, -1, -1);
        targetUid = 0;
        targetTopCid = 0;
        targetSubCid = 0;
        LinkMicApiDelegate.getInstance().getLinkMicType();
    }

    public void cancelAndResetLianMaiWithType(final String type) {
        MLog.info(TAG, "cancelAndResetLianmai()");
        // Same flow as cancelAndResetLianMai, except that a known target is closed with the given
        // cancel type instead of being sent a cancel invite.
        if (!StringUtils.isEmpty(LinkMicApiDelegate.getInstance().getAuthToken())
                && 0 != targetUid
                && 0 != targetTopCid
                && 0 != targetSubCid) {
            setSessionId(type);
        } else {
            resetState();
        }
        updateChannelState(-1, -1, -1, -1);
        targetUid = 0;
        targetTopCid = 0;
        targetSubCid = 0;
        LinkMicApiDelegate.getInstance().getLinkMicType();
    }

    @Override
    public void setStatusText(final String status) {
        // Full teardown with a cancel type, in the same order as cancel. Only the request differs:
        // a close request with the mapped end type.
        MLog.infoTagged(TAG, "cancel type = %s", status);
        synchronized (this) {
            unrespondedHeartBeatTimes = 0;
        }
        showLianMaiDialog();
        cancelAndResetLianMaiWithType(status);
        lianMaiType = TransChannelLianMaiType.typeA;
        flowLianMaiType = 0;
        setInTransChannelMode(false);
        clearCache();
    }

    public void setInTransChannelMode(boolean mode) {
        // Every call posts a plugin-center event for plugin 108, opening it when the mode turns on
        // and closing it when it turns off, even if the value has not changed.
        MLog.infoTagged(TAG, "setIsInTransChannelMode : %b", mode);
        inTransChannelMode = mode;
        if (mode) {
            RxBus.getDefault().post(new IPluginCenterClient_notifyStartByPluginId_EventArgs(108L));
        } else {
            RxBus.getDefault().post(new IPluginCenterClient_closePluginByPluginId_EventArgs(108L));
        }
    }

    @Override
    public void sendMicState(int volumeMode, long topCid, long subCid, int quality) {
        // Starts forwarding the local stream into the partner's channel. Only topCid and subCid
        // shape the request; volumeMode and quality are only logged.
        LiveBizType type = LiveBizTypeHolder.getInstance().getLiveBizType();
        MLog.info(TAG, "tlm==establishTransChannelStream, liveBizType = " + type + ", sid = " + topCid + ", subSid = " + subCid);

        LinkMicBasicLiveCoreModel model = new LinkMicBasicLiveCoreModel();
        model.setLianmaiType(type.getType());
        // For HUAN_LE_DOU the statistic session id comes from ChannelPkEx's cache when a
        // "session_id" key is present. For every other biz type the link-mic auth token is used.
        if (LiveBizType.HUAN_LE_DOU == type) {
            HashMap cache = ChannelPkEx.getInstance().getCache();
            MLog.info(TAG, "extend = " + cache);
            if (cache != null && cache.containsKey("session_id")) {
                model.setSessionId((String) cache.get("session_id"));
            }
        } else {
            model.setSessionId(LinkMicApiDelegate.getInstance().getAuthToken());
        }

        BasicLiveCoreStatistic.INSTANCE.initLogic("LOGIC_KEY_LINK_MIC", model);

        // The "before" event is posted and streamEstablishing is set before forwarding starts, so
        // teardown paths that run from here on choose the full cancel.
        RxBus.getDefault().post(new ILianMaiClient_onEstablishTransChannelStreamBefore_EventArgs());
        streamEstablishing = true;

        List<ChannelNum> channelNums = new ArrayList<>();
        // A single target channel built from the partner's top and sub channel ids; the third and
        // fourth ChannelNum arguments are fixed.
        channelNums.add(new ChannelNum(String.valueOf(topCid), String.valueOf(subCid), 3, 0));
        ForwardStreamParam forwardStreamParam = new ForwardStreamParam();
        forwardStreamParam.setChannelNum(channelNums);
        forwardStreamParam.setType(type.getType());
        forwardStreamParam.setLiveConfigSwitchCallback(new AnchorLiveConfigSwitchCallbackImpl());
        // The metadata is marked as on before forwarding starts, matching the off values that
        // updateChannelState writes when forwarding stops.
        Map<Short, Integer> streamMetaData = buildStreamMetaData(true);
        PublishStreamApiDelegate.getInstance().setExtraMetaData(streamMetaData);
        IMediaCoreCacheApi.getInstance().startForward(forwardStreamParam);
        MLog.info(TAG, "establishTransChannelStream : " + volumeMode + " " + topCid + " " + subCid + " " + quality + "，liveBizType" + type + " finish");
    }

    @Override
    public void startForwardChannels(ForwardStreamParam param) {
        // Forwards with a caller-built parameter. It marks the stream as establishing like
        // sendMicState, but does not touch the statistics or the metadata.
        MLog.info(TAG, "tlm==startForwardChannel ,forwardStreamParam = " + param);
        RxBus.getDefault().post(new ILianMaiClient_onEstablishTransChannelStreamBefore_EventArgs());
        streamEstablishing = true;
        PublishStreamApiDelegate.getInstance().startForwardChannels(param);
    }

    /**
     * Recovers the trans-channel video for the currently activated plugin.
     */
    @Override
    public void sendLianMaiRequest(String volumeMode, long topCid, long subCid, String logicTag, Map<String, String> extendInfo) {
        // Despite its name, this recovers an existing session. It acts only when the first
        // argument is "3", in which case it marks the session as YI_QI_BO with layout typeB,
        // restarts the heartbeat, forwards to the given channel and switches the layout; any other
        // value only logs an error.
        MLog.info(TAG, "tlm==Recovery TransChannelVideo, pluginId = " + volumeMode + ", sid = " + topCid + ", ssid = " + subCid);
        if ("3".equals(volumeMode)) {
            setMediaLiveBizType(LiveBizType.YI_QI_BO);
            setVideoQuality(TransChannelLianMaiType.typeB);
            RxBus.getDefault().post(new ITransChannelLianMaiClient_onTargetAcceptTransLianMai_EventArgs());

            // The stop is followed by a fresh start, so the heartbeat schedule and its first 500
            // ms delay begin again.
            showLianMaiDialog();
            notifyLianMaiEnd();
            sendMicState(IMediaCoreCacheApi.getInstance().getQuality(), topCid, subCid, -1);
            resetLayout();
        } else {
            MLog.error(TAG, "plugin is not exist return");
        }
    }

    @Override
    public void setLayoutMode(int lianmaiType) {
        // Picks the LiveBizType whose getType() equals the value and falls back to YI_QI_BO when
        // none does. The raw value is stored in flowLianMaiType in both cases.
        MLog.infoTagged(TAG, "setLianMaiTypeForFlowServer: lianMaiType:%d", lianmaiType);
        LiveBizType type = LiveBizType.YI_QI_BO;
        for (LiveBizType typeEnum : LiveBizType.values()) {
            if (lianmaiType == typeEnum.getType()) {
                type = typeEnum;
                break;
            }
        }
        LiveBizTypeHolder.getInstance().setLiveBizType(type);
        flowLianMaiType = lianmaiType;
    }

    @Override
    public void updateChannelState(int quality, long topCid, long subCid, int isTransChannelLianMai) {
        // Stops forwarding and drops back to NORMAL_LIVE with the metadata set to off. If either
        // channel id is -1, publishing stops; otherwise the publisher's channel pair is set to the
        // given ids. Only topCid and subCid affect the result.
        setInTransChannelMode(false);
        LiveBizTypeHolder.getInstance().setLiveBizType(LiveBizType.NORMAL_LIVE);
        MLog.info(TAG, "tlm==stopForwardToOtherChannel : " + quality + " " + topCid + " " + subCid + " " + isTransChannelLianMai);

        Map<Short, Integer> streamMetaData = buildStreamMetaData(false);
        PublishStreamApiDelegate.getInstance().setExtraMetaData(streamMetaData);
        if (topCid == -1 || subCid == -1) {
            IMediaCoreCacheApi.getInstance().stopPublish();
        } else {
            IMediaCoreCacheApi.getInstance().setSidPair(topCid, subCid);
        }
        // Cleared last, so handlers that check it afterwards treat the session as not established.
        streamEstablishing = false;
    }

    @Override
    public void joinChannel(long uid, long topCid, long subCid, int layoutType) {
        MLog.info(TAG, "tlm==reqStartTransChannelLianMai, targetUid : " + uid + ", targetTopCid : " + topCid + ", targetSubCid : " + subCid);
        // Sends an invitation. The mode is set, the layout type goes into the extend as the string
        // nLogicTag, and the invitee's ids are stored as the current target before sending, so a
        // later cancel or close uses them.
        setInTransChannelMode(true);
        String extend;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(LOGIC_TAG_KEY, String.valueOf(layoutType));
            extend = jsonObject.toString();
        } catch (JSONException e) {
            MLog.info(TAG, "startTransChannelLianMai set extend error!");
            extend = null;
        }
        this.targetUid = uid;
        targetTopCid = topCid;
        targetSubCid = subCid;
        Lpfm2ClientLiveinterconnect.InviteLiveInterconnectReq req = buildInviteReq(uid, topCid, subCid, extend);
        if (req != null) {
            LinkMicApiDelegate.getInstance().inviteLiveInterconnect(req);
        }
    }

    @Override
    public void joinChannelWithToken(long uid, long topCid, long subCid, String reason) {
        // Refuses an invitation and sends the reason in the extend as reject_reason. An empty
        // reason is still sent as the key with an empty value.
        MLog.info(TAG, "refuseTransChannelLianMai, targetUid : " + uid + ", targetTopCid : " + topCid + ", targetSubCid : " + subCid + ",refuseReason=" + reason);
        String extend;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(REJECT_REASON_KEY, reason);
            extend = jsonObject.toString();
        } catch (JSONException e) {
            MLog.info(TAG, "refuseTransChannelLianMai extend error");
            extend = null;
        }
        sendReplyInterconnectReq(uid, topCid, subCid, false, extend);
    }

    /**
     * Builds and sends the reply to an invitation. The connect id is the current link-mic auth
     * token, the inviter ids come from the arguments, and both invitee sid and ssid are the own
     * authCid. The extend is attached only when it is not null.
     */
    public void sendReplyInterconnectReq(long uid, long topCid, long subCid, boolean isAccept, String extend) {
        MLog.info(TAG, "sendReq replyTransChannelLinkMic, isAccept = " + isAccept);
        MobileLiveInfo valreLinInfo = mobileLiveCore.getLiveInfo();
        Lpfm2ClientLiveinterconnect.ReplyInviteLiveInterconnectReq req =
                new Lpfm2ClientLiveinterconnect.ReplyInviteLiveInterconnectReq();
        req.interconnectBzType = 2;
        req.mediaType = 0;
        req.connectId = LinkMicApiDelegate.getInstance().getAuthToken();
        req.inviterSid = String.valueOf(topCid);
        req.inviterSsid = String.valueOf(subCid);
        req.inviterUid = uid;
        req.inviteeSid = String.valueOf(valreLinInfo.authCid);
        req.inviteeSsid = String.valueOf(valreLinInfo.authCid);
        req.refuseType = 0;
        req.isAccept = isAccept;
        if (null != extend) {
            req.extend = extend;
        }
        LinkMicApiDelegate.getInstance().replyInviteLiveInterconnect(req);
    }

    @Override
    public void resetLayout() {
        MLog.info(TAG, "tlm==toTransChannelLianMaiMode()");
        RxBus.getDefault().post(new ILianMaiClient_toTransChannelLianMaiMode_EventArgs());
    }

    /**
     * Writes the biz type into the media cache, which canBeInvited reads back.
     */
    public void setMediaLiveBizType(final LiveBizType type) {
        IMediaCoreCacheApi.getInstance().setBizType(type);
    }

    @Override
    public void notifyChannelJoin(long uid, long topCid, long subCid, String type) {
        // Cancels an invitation to the given anchor, with the cancel type in the extend.
        MLog.info(TAG, "cancelTransChannelLianMai, targetUid : " + uid + ", targetTopCid : " + topCid + ", targetSubCid : " + subCid + "，type=" + type);
        String extend;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(CANCEL_TYPE_KEY, type);
            extend = jsonObject.toString();
        } catch (JSONException e) {
            MLog.info(TAG, "cancelTransChannelLianMai extend error");
            extend = null;
        }
        sendCancelInviteReq(uid, topCid, subCid, extend);
    }

    /**
     * Builds an invite request from this anchor, using the own authCid for both inviter sid and
     * ssid, to the given invitee. Callers that cancel set isCancelInvite on the returned request.
     */
    public Lpfm2ClientLiveinterconnect.InviteLiveInterconnectReq buildInviteReq(long uid, long topCid, long subCid, String extend) {
        MobileLiveInfo valreLinInfo = mobileLiveCore.getLiveInfo();
        Lpfm2ClientLiveinterconnect.InviteLiveInterconnectReq req =
                new Lpfm2ClientLiveinterconnect.InviteLiveInterconnectReq();
        req.inviterSid = String.valueOf(valreLinInfo.authCid);
        req.inviterSsid = String.valueOf(valreLinInfo.authCid);
        req.inviteType = 1;
        req.interconnectBzType = 2;
        req.mediaType = 0;
        req.inviteeUid = uid;
        req.inviteeSid = String.valueOf(topCid);
        req.inviteeSsid = String.valueOf(subCid);
        if (null != extend) {
            req.extend = extend;
        }
        return req;
    }

    @Override
    public void clearCache() {
        // Only posts the leave-mode event; it does not clear any of this core's fields.
        MLog.info(TAG, "tlm==toUnTransChannelLianMaiMode()");
        RxBus.getDefault().post(new ILianMaiClient_toUnTransChannelLianMaiMode_EventArgs());
    }

    @Override
    public int getLianMaiMode() {
        return lianMaiType;
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs args) {
        // Dispatches ent responses by min type. Each branch casts to its response class and acts
        // only when result is 0, so failed queries post nothing.
        IEntProtocol protocol = args.getProtocol();
        Uint32 minType = protocol.getMinType();
        if (minType.equals(ITransChannelLianMaiProtocol.MsgMinType.MIN_TYPE_7)) {
            ITransChannelLianMaiProtocol.TransChannelLianMaiInviteListRsp rsp = (ITransChannelLianMaiProtocol.TransChannelLianMaiInviteListRsp) protocol;
            MLog.info(TAG, "onReceive: TransChannelLianMaiInviteListRsp rsp = " + rsp.toString());
            if (rsp.result.intValue() == 0) {
                RxBus.getDefault().post(new ITransChannelLianMaiClient_onReqTransChannelLianMaiInviteList_EventArgs(rsp.result.intValue(),
                        rsp.type.intValue(), rsp.pageIndex.intValue(), rsp.totalNum.intValue(), rsp.list));
            }
        } else if (minType.equals(ITransChannelLianMaiProtocol.MsgMinType.MIN_TYPE_11)) {
            ITransChannelLianMaiProtocol.TransChannelLianMaiGetInviteSwitchRsp rsp = (ITransChannelLianMaiProtocol.TransChannelLianMaiGetInviteSwitchRsp) protocol;
            MLog.info(TAG, "onReceive: TransChannelLianMaiGetInviteSwitchRsp rsp = " + rsp.toString());
            if (rsp.result.intValue() == 0) {
                // Each switch counts as on only when its value is 1; any other value turns it off.
                inviteSwitch = rsp.switchMap.get(ITransChannelLianMaiProtocol.TransChannelLianMaiInviteSwitchType.INVITE_SWITCH_TYPE_1).intValue() == 1;
                inviteSwitchSecondary = rsp.switchMap.get(ITransChannelLianMaiProtocol.TransChannelLianMaiInviteSwitchType.INVITE_SWITCH_TYPE_2).intValue() == 1;
                RxBus.getDefault().post(new ITransChannelLianMaiClient_onTransChannelLianMaiGetInviteSwitch_EventArgs());
            }
        } else if (minType.equals(ITransChannelLianMaiProtocol.MsgMinType.MIN_TYPE_15)) {
            ITransChannelLianMaiProtocol.TransChannelLianMaiAuthRsp rsp = (ITransChannelLianMaiProtocol.TransChannelLianMaiAuthRsp) protocol;
            MLog.info(TAG, "onReceive: TransChannelLianMaiAuthRsp rsp = " + rsp.toString());
            if (rsp.result.intValue() == 0) {
                RxBus.getDefault().post(new ITransChannelLianMaiClient_onQueryTransLianMaiAuth_EventArgs(rsp.authResultCode.intValue()));
            }
        } else if (minType.equals(ITransChannelLianMaiProtocol.MsgMinType.MIN_TYPE_13)) {
            ITransChannelLianMaiProtocol.TransChannelLianMaiSearchAnchorRsp rsp = (ITransChannelLianMaiProtocol.TransChannelLianMaiSearchAnchorRsp) protocol;
            MLog.info(TAG, "onReceive: TransChannelLianMaiSearchAnchorRsp rsp = " + rsp.toString());
            if (rsp.result.intValue() == 0) {
                RxBus.getDefault().post(new ITransChannelLianMaiClient_onSearchTransLianMaiAnchor_EventArgs(rsp.searchResultCode.intValue(), rsp.anchorInfo));
            }
        }
    }

    @Override
    public Rect getVideoRect(Activity activity) {
        // Returns the area reserved for the partner's video, in pixels, or null without an
        // activity. In portrait it is the right half of the content width, 133 dp from the top, at
        // a 4:3 height; for example, a width of 1080 gives left 540, right 1080 and a height of
        // 810. In landscape it is the full-height right half.
        if (activity == null) {
            return null;
        }
        Rect rect = new Rect();
        int orientation = activity.getResources().getConfiguration().orientation;
        int screenWidth = ScreenSizeUtils.getActivityContentWidth((Context) activity);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            rect.left = screenWidth / 2;
            rect.top = ScreenUtil.getInstance().dpToPx(133);
            rect.right = screenWidth;
            rect.bottom = screenWidth * 3 / 4 + rect.top;
        } else {
            rect.left = screenWidth / 2;
            rect.top = 0;
            rect.right = screenWidth;
            rect.bottom = ScreenSizeUtils.getActivityContentHeight((Context) activity);
        }
        MLog.info(TAG, "getAuxiliaryVideoViewRect called, orientation = " + orientation + ", r = " + rect);
        return rect;
    }

    /**
     * Shows the extend's szWarningText as a toast. It returns true whenever the key is present,
     * even with an empty text, and that return value suppresses the error toast from
     * handleLianMaiError.
     */
    private boolean showWarningIfPresent(final JSONObject json) {
        boolean ret = false;
        if (null != json && json.has(WARNING_TEXT_KEY)) {
            final String str = json.optString(WARNING_TEXT_KEY);
            if (!FP.isNullOrEmpty(str)) {
                Toast.makeText(BasicConfig.getInstance().getAppContext(), str, Toast.LENGTH_SHORT).show();
            }
            ret = true;
        }
        return ret;
    }

    /**
     * Handles the response to this anchor's own invite or cancel. Events in state 1 and other
     * business types are ignored. An error clears the mode, shows either the warning or the error
     * toast, and posts the response event only for invites. A successful cancel tears the session
     * down, and a successful invite starts the heartbeat.
     */
    public void onInviteInterconnectResp(LinkMicRequestInviteInterconnectEvent event) {
        if (1 == event.state ||
                2 != event.originReq.interconnectBzType) {
            return;
        }
        MLog.info(TAG, "onInviteInterconnectResp, event = " + event);
        boolean bWarn = showWarningIfPresent(parseExtendJson(event.extend));
        int rn = event.getCode();
        if (rn != 0) {
            if (event.originReq.isCancelInvite) {
                MLog.error(TAG, "tlm==SelfCancelTransLianMai Error, Code = " + rn);
            } else {
                MLog.error(TAG, "tlm==SelfInviteTransLianMai Error, Code = " + rn);
            }

            // Clearing the mode on error also closes plugin 108, undoing what joinChannel opened.
            setInTransChannelMode(false);
            if (!bWarn) {
                handleLianMaiError(rn, event.getMessage());
            }
            if (!event.originReq.isCancelInvite) {
                RxBus.getDefault().post(new ITransChannelLianMaiClient_onChannelLianMaiResp_EventArgs(rn));
            }
            return;
        }
        if (event.originReq.isCancelInvite) {
            MLog.info(TAG, "tlm==SelfCancelTransLianMai Success");
            // The speaker is restored to the mic state only while the mode is on;
            // sendCancelInviteReq clears the mode before sending, so this runs only if something
            // set it again in between.
            if (isAnchorOnline()) {
                CoreFactory.getCore(ILianMaiCore.class).setSpeakerOn(CoreFactory.getCore(ILianMaiCore.class).isMicActive());
            }
            RxBus.getDefault().post(new ITransChannelLianMaiClient_onTransConnectingEnd_EventArgs());
            // Once forwarding has started the full teardown is needed; before that, leaveLianMai
            // only stops the heartbeat and sends a targeted cancel.
            if (streamEstablishing) {
                clearCache();
                cancel();
            } else {
                leaveLianMai();
            }
            setInTransChannelMode(false);
            return;
        }
        MLog.info(TAG, "tlm==SelfInviteTransLianMai Success");
        // A successful invite starts the heartbeat that keeps the pending session alive while
        // waiting for the invitee's answer.
        notifyLianMaiEnd();
        RxBus.getDefault().post(new ITransChannelLianMaiClient_onChannelLianMaiResp_EventArgs(rn));
        // Sets multi-mic auth from the lianmai core's reconnecting state and turns its speaker off
        // for the session.
        CoreFactory.getCore(ILianMaiCore.class).setMultiMicAuth(CoreFactory.getCore(ILianMaiCore.class).isReconnecting());
        CoreFactory.getCore(ILianMaiCore.class).setSpeakerOn(false);
        RxBus.getDefault().post(new ITransChannelLianMaiClient_onTransConnectingStart_EventArgs());
    }

    @Override
    public void leaveLianMai() {
        // Ends a session that has not started forwarding. It clears the counter, stops the
        // heartbeat, sends a targeted cancel to the stored partner, resets both type fields and
        // clears the mode. Unlike cancel, it neither stops publishing nor zeroes the target ids.
        MLog.info(TAG, "cancelBeforeEstablish: ");
        synchronized (this) {
            unrespondedHeartBeatTimes = 0;
        }

        showLianMaiDialog();
        refreshChannels();

        lianMaiType = TransChannelLianMaiType.typeA;
        flowLianMaiType = 0;
        setInTransChannelMode(false);
    }

    /**
     * Shared handling of a close result. A non-zero code clears the mode and shows either the
     * warning or the error toast. Code 0 restores the speaker if the mode was on, posts the
     * connecting-end event and tears down: fully if forwarding had started, otherwise through
     * leaveLianMai.
     */
    private void handleCloseInterconnectResult(int rn, JSONObject json) {
        boolean bWarn = showWarningIfPresent(json);
        if (rn != 0) {
            MLog.error(TAG, "onLinkMicRequestCloseInterconnectEvent error : result=" + rn);
            setInTransChannelMode(false);
            if (!bWarn) {
                handleLianMaiError(rn, null);
            }
            return;
        }
        if (isAnchorOnline()) {
            CoreFactory.getCore(ILianMaiCore.class).setSpeakerOn(CoreFactory.getCore(ILianMaiCore.class).isMicActive());
        }
        RxBus.getDefault().post(new ITransChannelLianMaiClient_onTransConnectingEnd_EventArgs());
        if (streamEstablishing) {
            clearCache();
            cancel();
        } else {
            leaveLianMai();
        }
        setInTransChannelMode(false);
    }

    /**
     * Handles the response to this anchor's own accept or refuse, for business type 2 only. An
     * accept stores the inviter as the target, starts forwarding and arms the 5-second fallback
     * timer. A refuse sends a cancel and clears the mode.
     */
    public void onReplyInviteLiveInterconnectResp(LinkMicRequestReplyInterconnectEvent event) {
        MLog.info(TAG, "onReplyInviteLiveInterconnectResp event = " + event);
        if (2 != event.originReq.interconnectBzType) {
            return;
        }
        boolean bWarn = showWarningIfPresent(parseExtendJson(event.extend));
        int rn = event.getCode();
        if (rn != 0) {
            if (event.originReq.isAccept) {
                MLog.error(TAG, "tlm==SelfAcceptTransLianMai Error, Code = " + rn);
            } else {
                MLog.error(TAG, "tlm==SelfRefuseTransLianMai Error, Code =" + rn);
            }
            setInTransChannelMode(false);
            if (!bWarn) {
                handleLianMaiError(rn, event.getMessage());
            }
            return;
        }
        if (event.originReq.isAccept) {
            MLog.info(TAG, "tlm==SelfAcceptTransLianMai Success");
            targetUid = event.originReq.inviterUid;
            // If the inviter channel ids are not numeric, the error is logged and the previous
            // target channel ids are kept, while the target uid is already replaced.
            try {
                targetTopCid = Long.valueOf(event.originReq.inviterSid);
                targetSubCid = Long.valueOf(event.originReq.inviterSsid);
            } catch (Throwable t) {
                MLog.info(TAG, "get target info error!");
            }
            setMediaLiveBizType(LiveBizType.YI_QI_BO);
            sendMicState(IMediaCoreCacheApi.getInstance().getQuality(), targetTopCid, targetSubCid, -1);
            resetLayout();
            CoreFactory.getCore(ILianMaiCore.class).setMultiMicAuth(CoreFactory.getCore(ILianMaiCore.class).isReconnecting());
            CoreFactory.getCore(ILianMaiCore.class).setSpeakerOn(false);
            // Gives the partner's stream 5 seconds to arrive before the session-start event is
            // posted anyway, provided metadata is supported.
            startTimeoutTimer(5000);
            return;
        }
        MLog.info(TAG, "tlm==SelfRefuseTransLianMai Success");
        // After a refusal the pending state is dropped, which also sends a cancel invite to the
        // stored target.
        leaveLianMai();

        if (isAnchorOnline()) {
            CoreFactory.getCore(ILianMaiCore.class).setSpeakerOn(CoreFactory.getCore(ILianMaiCore.class).isMicActive());
        }
        setInTransChannelMode(false);
    }

    /**
     * Handles an invite or cancel push sent by another anchor. It is ignored unless the config
     * switch is on and the business type is 2.
     */
    public void onInviteLiveInterconnectUnicast(LinkMicInviteLiveInterconnectUnicastEvent event) {
        if (isScreenShared() && 2 == event.inviteUnicast.interconnectBzType) {
            MLog.info(TAG, "onInviteLiveInterconnectUnicast called, event = " + event
                    + ", isTransChannelEstablishStream =" + streamEstablishing);
            // A cancel push is forwarded to the UI first. Then the full teardown runs if
            // forwarding had started, otherwise only leaveLianMai.
            if (event.inviteUnicast.isCancelInvite) {
                Lpfm2ClientLiveinterconnect.InviteLiveInterconnectUnicast unicast = event.inviteUnicast;
                RxBus.getDefault().post(new ITransChannelLianMaiClient_onReceiveTransLianMaiCancelPush_EventArgs(unicast.inviterUserInfo.uid,
                        Long.parseLong(unicast.inviterSid), Long.parseLong(event.inviteUnicast.inviterSsid)));

                if (streamEstablishing) {
                    MLog.info(TAG, "tlm==OldYY Close TransLianMai Unicast");
                    showToastAsync("对方已结束“一起播“");
                    CoreFactory.getCore(ILianMaiCore.class).setSpeakerOn(CoreFactory.getCore(ILianMaiCore.class).isMicActive());
                    clearCache();
                    cancel();
                } else {
                    MLog.info(TAG, "tlm==SecondMicCancelTransLianMai Unicast");
                    leaveLianMai();
                }
                return;
            }
            // When this anchor cannot be invited, the invite is refused right away, with a reason
            // only while plugin 104 is active. No UI event is posted for it.
            if (!canBeInvited()) {
                MLog.info(TAG, "tlm==SecondMicInviteTransLianMai Unicast, Self Can Not Be Invited, So Refuse");
                Lpfm2ClientLiveinterconnect.InviteLiveInterconnectUnicast unicast = event.inviteUnicast;
                joinChannelWithToken(unicast.inviterUserInfo.uid,
                        Long.parseLong(unicast.inviterSid),
                        Long.parseLong(event.inviteUnicast.inviterSsid),
                        getChannelPkRefuseText());
                return;
            }
            MLog.info(TAG, "tlm==SecondMicInviteTransLianMai Unicast, Self Can Be Invited");
            // Recording the time and clearing inviteAllowed starts the 15-second window that
            // isMuted checks.
            inviteTimeMillis = System.currentTimeMillis();
            inviterAnchorInfo = new ITransChannelLianMaiProtocol.TransLianMaiAnchorInfo();
            inviterAnchorInfo.uid = new Uint32(event.inviteUnicast.inviterUserInfo.uid);
            inviterAnchorInfo.topCid = new Uint32(event.inviteUnicast.inviterSid);
            inviterAnchorInfo.subCid = new Uint32(event.inviteUnicast.inviterSsid);
            // An extend that is not valid JSON leaves the head URL and name unset, and also skips
            // the layout update below.
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(event.inviteUnicast.extend);
            } catch (JSONException e) {
                MLog.info(TAG, "onInviteLiveInterconnectUnicast error e=" + e.getMessage());
            }
            if (null != jsonObject && jsonObject.has(UI_INVITE_HEAD_URL_KEY)) {
                inviterAnchorInfo.logoUrl = jsonObject.optString(UI_INVITE_HEAD_URL_KEY);
            }
            if (null != jsonObject && jsonObject.has(UI_INVITE_NAME_KEY)) {
                inviterAnchorInfo.name = jsonObject.optString(UI_INVITE_NAME_KEY);
            }
            // The heartbeat starts as soon as an invite is received, before this anchor has
            // answered.
            notifyLianMaiEnd();
            updateLianMaiType(jsonObject);
            inviteAllowed = false;
            RxBus.getDefault().post(new ITransChannelLianMaiClient_onReceiveTransLianMaiReqPush_EventArgs(inviterAnchorInfo.uid.longValue(),
                    inviterAnchorInfo.topCid.longValue(), inviterAnchorInfo.subCid.longValue()));
            // The channel ids are handed to the delegate on the main thread, after the request
            // push has been posted.
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    YiQiBoApiDelegate.getInstance().updateChannelIds(inviterAnchorInfo.uid.longValue(),
                            inviterAnchorInfo.topCid.longValue(), inviterAnchorInfo.subCid.longValue());
                }
            });
        }
    }

    /**
     * Any heartbeat response of business type 2 that is not in state 1 resets the unanswered
     * counter, even one with a non-zero result code, which is only logged.
     */
    public void onHeartBeatRsp(LinkMicHeartBeatEvent event) {
        MLog.info(TAG, "onLinkMicHeartBeatRsp event = " + event);
        if (1 == event.state ||
                2 != event.originReq.interconnectBzType) {
            return;
        }
        synchronized (this) {
            unrespondedHeartBeatTimes = 0;
        }
        int rn = event.getCode();
        if (rn != 0) {
            MLog.error(TAG, "handleTransChannelLianMaiHeartBeatRsp error : result=" + rn);
        }
    }

    /**
     * Handles the invitee's answer to this anchor's invite, for business type 2 and only while the
     * config switch is on.
     */
    public void onInviteResultUnicast(LinkMicInviteLiveInterconnectResultUnicastEvent event) {
        MLog.info(TAG, "onReplyInviteLiveInterconnectResultUnicast called, event = " + event);
        if (isScreenShared() && 2 == event.resultUnicast.interconnectBzType) {
            if (event.resultUnicast.isAccept) {
                MLog.info(TAG, "tlm==SecondMicAcceptTransLianMai Unicast");
                final JSONObject jsonObject = parseExtendJson(event.resultUnicast.extend);
                // The plugin check runs before the connect id is compared. A non-empty tag whose
                // plugin is not ready therefore cancels the session even when the push belongs to
                // another connection. An empty tag does nothing.
                handlePluginLianMaiNotify(null != jsonObject ? jsonObject.optString(LOGIC_TAG_KEY) : "");
                // Only an answer to this anchor's current connection, with a connect id equal to
                // the auth token, starts forwarding. Other accepted pushes stop after the plugin
                // check.
                if (LinkMicApiDelegate.getInstance().getAuthToken().equals(event.resultUnicast.connectId)) {
                    updateLianMaiType(jsonObject);
                    RxBus.getDefault().post(new ITransChannelLianMaiClient_onTargetAcceptTransLianMai_EventArgs());
                    targetUid = event.resultUnicast.inviteeUserInfo.uid;
                    targetTopCid = Long.valueOf(event.resultUnicast.inviteeSid);
                    targetSubCid = Long.valueOf(event.resultUnicast.inviteeSsid);
                    setMediaLiveBizType(LiveBizType.YI_QI_BO);
                    sendMicState(IMediaCoreCacheApi.getInstance().getQuality(), targetTopCid, targetSubCid, -1);
                    resetLayout();
                    startTimeoutTimer(5000);
                    // Scene values 1, 2 and 3 each send their own statistic event code; any other
                    // scene sends none.
                    if (1 == statisticScene) {
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51036", "0029");
                    } else if (2 == statisticScene) {
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51036", "0030");
                    } else if (3 == statisticScene) {
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51036", "0031");
                    }
                }
            } else {
                MLog.info(TAG, "tlm==SecondMicRefuseTransLianMai Unicast");
                // A refusal records the invitee's refusal time, which starts getChannelIdOf's
                // 30-second countdown. It then drops the pending state and passes the reason from
                // the extend, or an empty one, to the UI.
                final JSONObject jsonObject = parseExtendJson(event.resultUnicast.extend);
                String reason = "";
                if (null != jsonObject && jsonObject.has(REJECT_REASON_KEY)) {
                    reason = jsonObject.optString(REJECT_REASON_KEY);
                }
                refusedTimeMap.put(event.resultUnicast.inviteeUserInfo.uid, System.currentTimeMillis());
                leaveLianMai();
                RxBus.getDefault().post(new ITransChannelLianMaiClient_onReceiveTransLianMaiRefusePush_EventArgs(
                        event.resultUnicast.inviteeUserInfo.uid, Long.valueOf(event.resultUnicast.inviteeSid),
                        Long.valueOf(event.resultUnicast.inviteeSsid), reason));
            }
        }
    }

    /**
     * Recovers a session the server still reports for this anchor. It runs only for business type
     * 2, for the current user, with connection info present, while not forwarding, with a
     * non-empty connection list, and while the local video is Publishing.
     */
    public void onLiveInterconnectInfoUnicast(LinkMicLiveInterconnectInfoUnicastEvent event) {
        Lpfm2ClientLiveinterconnect.LiveInterconnectInfosUnicast requestUnicast = event.infosUnicast;
        Lpfm2ClientLiveinterconnect.LiveInterconnectingInfo info = requestUnicast.connectingInfo;
        if (2 != requestUnicast.interconnectBzType ||
                requestUnicast.uid != LoginUtil.getCurrentUid() ||
                null == info ||
                streamEstablishing) {
            return;
        }
        Lpfm2ClientLiveinterconnect.LiveInterconnectInfo[] infoList = info.connectInfos;
        final VideoState state = PublishStreamApiDelegate.getInstance().getVideoState();
        if (null == infoList || 0 == infoList.length) {
            return;
        }
        if (state != VideoState.Publishing) {
            return;
        }

        for (final Lpfm2ClientLiveinterconnect.LiveInterconnectInfo item : infoList) {
            // The first connection whose user is someone else becomes the target. A user id of 0
            // or less skips every entry.
            if (item.user.uid != LoginUtil.getCurrentUid() && LoginUtil.getCurrentUid() > 0) {
                targetUid = item.user.uid;
                targetTopCid = Long.parseLong(item.sid);
                targetSubCid = Long.parseLong(item.ssid);
                final IPluginCenterCore pluginCore = CoreFactory.getCore(IPluginCenterCore.class);
                final SinglePluginInfo pluginInfo = pluginCore.getCurrentActivatedPlugin();
                // Recovery continues only if a plugin is activated; its Android id is passed as
                // the first argument, which sendLianMaiRequest accepts only when it is "3".
                if (null != pluginInfo) {
                    sendLianMaiRequest(String.valueOf(pluginInfo.getAndroidId()), targetTopCid, targetSubCid, "", null);
                }
                break;
            }
        }
    }

    /**
     * Handles a connection-status change made by the other side. Changes by this anchor and other
     * business types are ignored.
     */
    public void onLiveInterconnectUpdateUnicast(LinkMicLiveInterconnectUpdateUnicastEvent event) {
        MLog.info(TAG, "onLiveInterconnectUpdateUnicast called " + event.updateUnicast.interconnectBzType +
                "， " + event.updateUnicast.operateUid +
                "， " + LoginUtil.getCurrentUid());
        Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateUnicast info = event.updateUnicast;
        if (2 != info.interconnectBzType
                || info.operateUid == LoginUtil.getCurrentUid()) {
            return;
        }
        Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateInfo infos[] = event.updateUnicast.updateInfos;
        MLog.info(TAG, "LiveInterconnectUpdateInfo infos length: " + infos.length);
        for (int i = 0; i < infos.length; i++) {
            MLog.info(TAG, "LiveInterconnectUpdateInfo loop: " + infos[i].sid + ", " + targetTopCid +
                    ", " + infos[i].ssid + ", " + targetSubCid + ", " + infos[i].connectStatus);
            // Only an entry that matches the stored target channels with connectStatus 2 ends the
            // session. It is handled as a successful close result, so it runs the same teardown
            // and stops at the first match.
            if (infos[i].sid.equals(String.valueOf(targetTopCid)) &&
                    infos[i].ssid.equals(String.valueOf(targetSubCid)) &&
                    infos[i].connectStatus == 2) {
                MLog.info(TAG, "tlm==SecondMicCloseTransLianMai Unicast");
                if (LiveBizTypeHolder.getInstance().getLiveBizType() == LiveBizType.YI_QI_BO) {
                    showToastAsync("对方已结束“一起播“");
                }
                handleCloseInterconnectResult(0, null);
                break;
            }
        }
    }

    /**
     * When the confirmed partner stream disappears, meaning the stream list is empty, the
     * on-stream flag is cleared and the leave-mode and exit events are posted.
     */
    public void onVideoStreamListSizeChange(VideoStreamListSizeChangeEvent event) {
        final int streamCount = VideoStreamCompat.getInstance().getVideoStreamListSize();
        MLog.info(TAG, "tlm==onStreamListSizeChange: streamCount=" + streamCount + ", isTransChannelLianMaiOnStream = " + transLianMaiOnStream);
        if (transLianMaiOnStream && streamCount == 0) {
            setTransLianMaiOnStreamFlag(false);
            RxBus.getDefault().post(new ILianMaiClient_toUnTransChannelLianMaiMode_EventArgs());
            RxBus.getDefault().post(new IMobileLiveClient_onTransChannelLianMaiExit_EventArgs());
            // Only when flowLianMaiType is 92 is a web-view event also posted with the arguments
            // -1, -1 and 0.
            if (getLianMaiStatus() == 92) {
                MLog.info(TAG, "onVideoStreamStopCompatEvent: stop startYearUpPk");
                RxBus.getDefault().post(new IWebViewClient_onStartUpYearPk_EventArgs(-1, -1, 0));
            }
        }
    }

    /**
     * 播放状态信息
     *
     * @param event
     */
    public void onPlayStatusChanged(AudienceVideoPlayStatusEvent event) {
        // Only STOP matters, and only while the mode is on, the stream list is empty and the
        // stopped stream belongs to the target uid; then the full cancel runs.
        switch (event.playStatus) {
            case STOP:
                final int streamCount = VideoStreamCompat.getInstance().getVideoStreamListSize();
                MLog.infoTagged(TAG, "tlm==onPlayStatusChanged: streamSize:%d", streamCount);
                if (isAnchorOnline() && streamCount == 0) {
                    if (event.videoPlayInfo.uid == targetUid) {
                        MLog.info(TAG, "onPlayStatusChanged: cancel translianmai");
                        cancel();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Delegates to onNotifyStopCurrentLive2.
     */
    public void onNotifyStopCurrentLiveEvent(IMobileLiveClient_onNotifyStopCurrentLive_EventArgs event) {
        onNotifyStopCurrentLive2();
    }

    /**
     * plugin lianMai notification.
     *
     * @param logicTag
     */
    private void handlePluginLianMaiNotify(String logicTag) {
        // An empty or null tag returns at once. Otherwise the plugin's state decides: READY_STATE
        // restarts the heartbeat, and any other state runs the full cancel.
        if (FP.isNullOrEmpty(logicTag)) {
            return;
        }
        final IPluginRenderApi pluginRenderApi = CoreApiManager.getInstance().getApi(IPluginRenderApi.class);
        final IPluginRenderApi.State state = pluginRenderApi.getPluginState(logicTag);
        if (state == IPluginRenderApi.State.READY_STATE) {
            MLog.info(TAG, "handlePluginLianMaiNotify basketball ready startSendingHeartBeat.");
            notifyLianMaiEnd();
        } else {
            MLog.info(TAG, "handlePluginLianMaiNotify basketball not ready, cancel.");
            cancel();
        }
    }

    /**
     * Applies the nLogicTag from an extend. Without the key nothing changes. With it, the value
     * read by optInt (a string such as "2" is converted, a non-number gives 0) becomes
     * lianMaiType, and the session-start event is posted only when it differs from the previous
     * value.
     */
    public void updateLianMaiType(final JSONObject json) {
        if (null != json && json.has(LOGIC_TAG_KEY)) {
            MLog.infoTagged(TAG, "updateLianMaiType TYPE = %d", lianMaiType);
            int i = json.optInt(LOGIC_TAG_KEY);
            if (lianMaiType != i) {
                lianMaiType = i;
                RxBus.getDefault().post(new IMobileLiveClient_onTransChannelLianMaiStart_EventArgs());
            }
            lianMaiType = i;
        }
    }

    /**
     * Leaving the channel only stops the heartbeat; the session state and the target ids are kept.
     */
    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs event) {
        showLianMaiDialog();
    }

    public void onNotifyStopCurrentLive2() {
        MLog.info(TAG, "onNotifyStopCurrentLive()");
        // When the live stops while the mode is on, the full teardown with STOP_LIVE runs, which
        // sends a close request with endType 8.
        if (isAnchorOnline()) {
            setStatusText(TransChannelLianMaiCancelType.STOP_LIVE);
        }
    }

    /**
     * Handles the response to this anchor's own close request, ignoring state 1 and other business
     * types. The finished toast is shown before the code is checked, so it appears on errors too.
     */
    public void onCloseInterconnectRequest(LinkMicRequestCloseInterconnectEvent event) {
        MLog.info(TAG, "onLinkMicRequestCloseInterconnectEvent called, event = " + event);
        if (1 == event.state ||
                2 != event.originReq.interconnectBzType) {
            return;
        }
        showToastAsync("“一起播”已结束");
        MLog.info(TAG, "tlm==SelfCloseTransLianMai Success");
        JSONObject json = parseExtendJson(event.originReq.extend);
        // Warnings and the error toast come from the request's own extend, not from the response.
        handleCloseInterconnectResult(event.getCode(), json);

    }

    /**
     * 本端主动发起关闭连麦
     */
    public void sendCloseInterconnectReq(long targetUid, long targetChileLiveTopSid, long targetChileLiveSubSid, int lianmaiType, String extend) {
        // Builds a close request for this anchor's own channel, identified by the own uid, the
        // auth token as the connect id and the given end type. It is not sent when authCid is 0.
        MobileLiveInfo valreLinInfo = mobileLiveCore.getLiveInfo();
        MLog.info(TAG, "sendReq closeTransChannelLinkMic, sid = " + valreLinInfo.authCid);
        if (valreLinInfo.authCid == 0) {
            MLog.warn(TAG, "sendReq closeTransChannelLinkMic, Invalid Sid, Ignore");
            return;
        }
        Lpfm2ClientLiveinterconnect.CloseLiveInterconnectReq req =
                new Lpfm2ClientLiveinterconnect.CloseLiveInterconnectReq();
        req.interconnectBzType = 2;
        req.closeUid = LoginUtil.getCurrentUid();
        req.connectId = LinkMicApiDelegate.getInstance().getAuthToken();
        req.endType = lianmaiType;
        req.sid = String.valueOf(valreLinInfo.authCid);
        req.ssid = String.valueOf(valreLinInfo.authCid);
        if (null != extend) {
            req.extend = extend;
        }
        LinkMicApiDelegate.getInstance().closeLiveInterconnect(req);

    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new ITransChannelLianMaiCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Detaches the annotated handlers; the binder is kept for a later rebind.
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
