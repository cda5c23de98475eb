/*
 * Turns channel revenue protocol messages into web-view open, close and update events on RxBus,
 * and tracks one running competition. Incoming ReceivedYYPEvents are wrapped and passed to
 * onProtocolSuccess, which routes them by max type and min type to private handlers. Most handlers
 * first drop messages aimed at another channel or rejected by the anchor-type filter. Competition
 * messages share state in currentAct, isFirstCompet and a main-looper timeout that calls
 * hideActivityEntry. Top-left corner notices wait in pendingNotices until setActBarOpen(true), and
 * leaving a channel clears the acts and the queued notices.
 */
package com.garvato.core.channel.revenue;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IChannelRevenueClient_onQuanfuBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.PComTopLeftCornerNoticeInfo;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.utils.CompatOptional;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeWebByactId_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_resWebToServer_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_startWebByActId_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_updateCompetRevenueAct_EventArgs;
import com.yy.mobile.ui.webview.IWebViewController;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint16;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.channel.ProtocolFilterUtils;
import com.garvato.core.channel.revenue.event.IWebViewClient_closeCenterWebByactId_EventArgs;
import com.garvato.core.channel.revenue.event.IWebViewClient_startCenterWebByActId_EventArgs;
import com.garvato.core.commonconfig.ICommonConfig;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.ent.protos.PMobcli;
import com.garvato.core.pullperson.IAnswerCardCore;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.yypassistant.PGroupGatherProtocol;
import com.garvato.core.yypassistant.ReceivedYYPEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelRevenueCoreImpl extends AbstractBaseCore implements IChannelRevenueCore {
    public static final String TAG = "ChannelRevenueCoreImpl";
    /**
     * getRevenueMap returns this map as it is. It is a ConcurrentHashMap, so callers may read and
     * write it from several threads.
     */
    public Map<String, String> webViewParams = new ConcurrentHashMap<>();
    /**
     * Held weakly so this core does not keep the web view alive. onPageShown clears it and
     * getWebViewCenterLeftPosition reads it.
     */
    public WeakReference<IWebViewController> webViewController = null;
    /**
     * getActDataMap hands out this plain HashMap directly and showActivityEntry empties it.
     * getActTagValue reads actId from it by tag name.
     */
    public Map<String, MobileActData> mobileActs = new HashMap<>();
    /**
     * The running competition act: non-null means a competition is open. hideActivityEntry closes
     * its page by tag and sets it back to null.
     */
    public MobileActData currentAct = null;
    /**
     * startCompetTimer creates the timeout handler and runnable lazily, and hideActivityEntry sets
     * both to null, so the next timer builds fresh ones.
     */
    public Handler timeoutHandler = null;
    public Runnable timeoutRunnable = null;
    public EventBinder eventBinder;
    /** 是否是第一条竞赛消息 */
    public boolean isFirstCompet = true;
    /**
     * Name of the team competition page that refreshActData closes; the empty string means there
     * is none.
     */
    public String teamCompetAct = "";
    public Handler teamHandler = null;
    public Runnable teamRunnable = null;
    /**
     * False until setActBarOpen(true). While it is false, addNoticeInfo queues notices instead of
     * posting them.
     */
    public boolean isUiReady = false;
    /**
     * A synchronized list, because notices are added during protocol handling and flushed in
     * setActBarOpen. The loop there holds the list's own lock, as iterating a synchronizedList
     * requires.
     */
    public List<PComTopLeftCornerNoticeInfo> pendingNotices = Collections.synchronizedList(new ArrayList<PComTopLeftCornerNoticeInfo>());

    /**
     * Messages carry a display priority under this key. Handlers read it into p or dispriority and
     * use 0 when the key is absent.
     */
    public static final String ACT_DIS_PRIORITY_KEY ="__act_dis_priority__";

    /**
     * Source tags passed with start events: index 1 for main and center web messages, 2 for
     * new-active messages and 3 for competitions. This class does not use indexes 0 and 4.
     */
    public static final String[] ACT_FROM_TYPES={"act_from_00","act_from_01","act_from_02","act_from_03","act_from_04"};

    /**
     * Binds the RxBus events first through the onEventBind override below. It then registers the
     * revenue protocols and binds this core to both the competition and activity max types.
     */
    public ChannelRevenueCoreImpl() {
        this.onEventBind();
        ChannelRevenueProtocol.registerProtocols();
        ProtosMapper.bindCore(ChannelRevenueProtocol.MsgMaxType.COMPETITION_MAX_TYPE.longValue(), this);
        ProtosMapper.bindCore(ChannelRevenueProtocol.MsgMaxType.ACTIVITY_MAX_TYPE.longValue(), this);
    }

    private boolean hasCurrentAct() {
        return currentAct != null;
    }

    /**
     * True only when both ids equal the current channel's. For example, 100/200 against a current
     * channel of 100/201 gives false, and the caller drops the message.
     */
    private boolean isSameChannel(long topSid, long subSid) {
        if (MLog.isDebuggable3()) {
            MLog.debug("yChannelRevenue", "topSid = " + topSid + ", subSid = " + subSid
                    + ", curTopSid=" + ChannelApi.Factory.get().getCurrentChannelInfo().topSid
                    + ", curSubSid=" + ChannelApi.Factory.get().getCurrentChannelInfo().subSid
            );
        }
        return topSid == ChannelApi.Factory.get().getCurrentChannelInfo().topSid
                && subSid == ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
    }

    /**
     * Handles center web responses. It drops messages for another channel or rejected by the
     * filters, then posts center-specific close or start events keyed by tag_ActName.
     */
    private void onCenterWebChannelInfo(IEntProtocol entProtocol) {
        if (entProtocol == null) {
            return;
        }
        ChannelRevenueProtocol.PActivityCenterWebResp channelInfo = (ChannelRevenueProtocol.PActivityCenterWebResp) entProtocol;
        long p = 0;
        // An exception while reading the priority or the channel ids is only logged. Processing
        // then continues with whatever p was read, so the channel check is skipped rather than the
        // message dropped.
        try {
            if (channelInfo.intInfo != null) {
                if (channelInfo.intInfo.containsKey(ACT_DIS_PRIORITY_KEY)) {
                    p = channelInfo.intInfo.get(ACT_DIS_PRIORITY_KEY).longValue();
                }
                // The channel is compared only when both ids are present; a message lacking either
                // id is accepted for any channel.
                if(channelInfo.intInfo.get("topSid")!=null&&channelInfo.intInfo.get("subSid")!=null){
                    boolean isSameChannelss = isSameChannel(channelInfo.intInfo.get("topSid").longValue(),channelInfo.intInfo.get("subSid").longValue());
                    if(!isSameChannelss){
                        MLog.info(TAG,"if is not same channel by topSid and sid");
                        return;
                    }
                }
            }
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }

        // Processing goes on only when isInterceptByAnchorType returns true for the data map;
        // otherwise the message is ignored.
        if (ProtocolFilterUtils.isInterceptByAnchorType(channelInfo.dataMap)) {
            String newActUrl = channelInfo.urlMap.get("newActUrl");

            // An actOpen of 1 means the activity is open; any other value is treated as closed.
            boolean isOpen = channelInfo.actOpen.equals(new Uint32(1));

            String actInit = channelInfo.channelInfoStr;
            String actName = channelInfo.dataMap.get("tag_ActName");

            try{
                // An exception thrown by this filter is only logged, and the message is then
                // handled as if it were not intercepted.
                if (ProtocolFilterUtils.shouldInterceptProtocol(channelInfo.dataMap)) {
                    MLog.info(TAG, "actName="+actName + ",hasActivity=" + isOpen + ", newActUrl=" + newActUrl);
                    return;
                }
            }catch (Throwable e){
                MLog.errorWithThrowableTag(TAG, "onCenterWebChannelInfo: ProtocolFilterUtils e=",e);
            }

            // A closed message that has a name closes the page even when no URL is given.
            if (!FP.isNullOrEmpty(actName)) {
                if (!isOpen) {
                    RxBus.getDefault().post(new IWebViewClient_closeCenterWebByactId_EventArgs(actName));
                }
            }

            // Starting needs both a URL and a name. The start event carries priority p and source
            // tag ACT_FROM_TYPES[1].
            if (!FP.isNullOrEmpty(newActUrl) && !FP.isNullOrEmpty(actName)) {
                if (isOpen) {
                    if (MLog.isDebuggable3()) {
                        MLog.debug(TAG, "webviewcontrol, this is nomal web url:" + newActUrl + ",this message is:" + actInit + ", this actName is:" + actName+",p="+p);
                    }
                    RxBus.getDefault().post(new IWebViewClient_startCenterWebByActId_EventArgs(newActUrl, actInit, actName, false, false, p, ACT_FROM_TYPES[1]));
                } else {
                    // 关闭
                    RxBus.getDefault().post(new IWebViewClient_closeCenterWebByactId_EventArgs(actName));
                }
            }
        }
    }



    /**
     * Acts only while a competition is current. A result code of 0 calls hideActivityEntry, which
     * cancels the timeout and, if the act has tag info, closes its page.
     */
    private void onStopCompetition(IEntProtocol entProtocol) {
        if (!hasCurrentAct()) {
            return;
        }

        ChannelRevenueProtocol.PStopCompetitionRsp rsp = (ChannelRevenueProtocol.PStopCompetitionRsp) entProtocol;

        //关闭的原因
        if (rsp.resultCode.equals(new Uint32(0))) {
            hideActivityEntry();
        }

    }

    /**
     * Builds a notice from the broadcast plus the common-config activity URL. addNoticeInfo then
     * posts it or queues it, depending on isUiReady.
     */
    private void onCommonLeftBc(IEntProtocol entProtocol) {
        PGroupGatherProtocol.PActivityComTopLeftCornerNotice rsp = (PGroupGatherProtocol.PActivityComTopLeftCornerNotice) entProtocol;
        MLog.info(TAG, "onCommonLeftBc rsp: " + rsp);

        PComTopLeftCornerNoticeInfo info = new PComTopLeftCornerNoticeInfo(rsp.channelInfoStr, rsp.isActOpen, CoreFactory.getCore(ICommonConfig.class).getActUrl(), rsp.intInfo, rsp.urlMap, rsp.data);
        addNoticeInfo(info);
    }


    /**
     * Forwards the message content to the web side under tag_ActName, but only when the params
     * carry both a name and an id.
     */
    private void onNewActiveBc(IEntProtocol entProtocol) {
        ChannelRevenueProtocol.PTouchuanMsgNewActiveBC rsp = (ChannelRevenueProtocol.PTouchuanMsgNewActiveBC) entProtocol;

        if (FP.isNullOrEmpty(rsp.msgParams)) {
            return;
        }

        String actName = rsp.msgParams.get("tag_ActName");
        String actId = rsp.msgParams.get("tag_ActId");

        if (FP.isNullOrEmpty(actName) || FP.isNullOrEmpty(actId)) {
            return;
        }

        RxBus.getDefault().post(new IWebViewClient_resWebToServer_EventArgs(rsp.msgContent, actName));
    }

    /**
     * Follows the same flow as onMainWebChannelInfo, without the extra interception filter and the
     * special act names, and uses source tag ACT_FROM_TYPES[2].
     */
    private void onNewActiveChannelInfo(IEntProtocol entProtocol) {
        if (entProtocol == null) {
            return;
        }

        ChannelRevenueProtocol.PActivityChannelInfoNewActiveResp channelInfo = (ChannelRevenueProtocol.PActivityChannelInfoNewActiveResp) entProtocol;

        long p = 0;

        try {
            if (channelInfo.intInfo != null) {
                if (channelInfo.intInfo.containsKey(ACT_DIS_PRIORITY_KEY)) {
                    p = channelInfo.intInfo.get(ACT_DIS_PRIORITY_KEY).longValue();
                }
                if(channelInfo.intInfo.get("topSid")!=null&&channelInfo.intInfo.get("subSid")!=null){
                    MLog.info(TAG,"if is same channel by topid and sid");
                    boolean isSameChannelss = isSameChannel(channelInfo.intInfo.get("topSid").longValue(),channelInfo.intInfo.get("subSid").longValue());
                    if(!isSameChannelss){
                        return;
                    }
                }
            }
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }

        // Unlike in the other web handlers, the URL, the open state and the name are read here
        // before the anchor-type check.
        String newActUrl = channelInfo.urlMap.get("newActUrl");

        boolean isOpen = channelInfo.actOpen.equals(new Uint32(1));

        String actInit = channelInfo.channelInfoStr;

        String actName = channelInfo.dataMap.get("tag_ActName");

        if (ProtocolFilterUtils.isInterceptByAnchorType(channelInfo.dataMap)) {

            if (!FP.isNullOrEmpty(actName)) {
                if (!isOpen) {
                    RxBus.getDefault().post(new IWebViewClient_closeWebByactId_EventArgs(actName));
                }
            }

            if (!FP.isNullOrEmpty(newActUrl) && !FP.isNullOrEmpty(actName)) {
                if (isOpen) {
                    if (MLog.isDebuggable3()) {
                        MLog.debug(TAG, "webviewcontrol, this is new nomal web url:" + newActUrl + ",this message is:" + actInit + ", this actName is:" + actName+",p="+p);
                    }

                    // actId stays 0 when intInfo has no actid key.
                    int actId = 0;
                    if (channelInfo.intInfo.containsKey("actid")) {
                        actId = channelInfo.intInfo.get("actid").intValue();
                    }

                    RxBus.getDefault().post(new IWebViewClient_startWebByActId_EventArgs(newActUrl, actInit, actName, actId, false, false, p, ACT_FROM_TYPES[2]));


                } else {
                    // 关闭
                    RxBus.getDefault().post(new IWebViewClient_closeWebByactId_EventArgs(actName));
                }
            }
        }
    }

    /**
     * Handles the main activity entry response. After the channel and filter checks it may hide
     * the answer card, then closes or opens the act page by name.
     */
    private void onMainWebChannelInfo(IEntProtocol entProtocol) {
        if (entProtocol == null) {
            MLog.info(TAG,"#onMainWebChannelInfo entProtocol null");
            return;
        }

        ChannelRevenueProtocol.PActivityChannelInfoResp channelInfo = (ChannelRevenueProtocol.PActivityChannelInfoResp) entProtocol;
        MLog.info(TAG,"#onMainWebChannelInfo rsp:"+channelInfo);

        long p = 0;

        try {
            if (channelInfo.intInfo != null) {
                if (channelInfo.intInfo.containsKey(ACT_DIS_PRIORITY_KEY)) {
                    p = channelInfo.intInfo.get(ACT_DIS_PRIORITY_KEY).longValue();
                }
                if(channelInfo.intInfo.get("topSid")!=null&&channelInfo.intInfo.get("subSid")!=null){
                    boolean isSameChannelss = isSameChannel(channelInfo.intInfo.get("topSid").longValue(),channelInfo.intInfo.get("subSid").longValue());
                    if(!isSameChannelss){
                        MLog.info(TAG,"if is not same channel by topSid and sid");
                        return;
                    }
                }
            }
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }

        if (ProtocolFilterUtils.isInterceptByAnchorType(channelInfo.dataMap)) {
            String newActUrl = channelInfo.urlMap.get("newActUrl");

            boolean isOpen = channelInfo.actOpen.equals(new Uint32(1));

            String actInit = channelInfo.channelInfoStr;
            String actName = channelInfo.dataMap.get("tag_ActName");

            // act_smallgoal messages are ignored entirely by this handler.
            if ("act_smallgoal".equals(actName)) {
                return;
            }

            try{
                if (ProtocolFilterUtils.shouldInterceptProtocol(channelInfo.dataMap)) {
                    MLog.info(TAG, "actName="+actName + ",hasActivity=" + isOpen + ", newActUrl=" + newActUrl);
                    return;
                }
            }catch (Throwable e){
                MLog.errorWithThrowableTag(TAG, "onMainWebChannelInfo: ProtocolFilterUtils e=",e);
            }

            // When act_assistnewer opens, the answer card core, if it exists, hides its card. The
            // card is kept only when a card is current and its state is not 2.
            if ("act_assistnewer".equals(actName) && isOpen) {
                CompatOptional.ofNullable(DartsApi.getDartsNullable(IAnswerCardCore.class))
                        .notNull(
                                new CompatOptional.Function<IAnswerCardCore>() {
                                    @Override
                                    public void apply(IAnswerCardCore iAnswerCardCore) {
                                        if (iAnswerCardCore.getCurrentCard() != null && iAnswerCardCore.getState() != 2) {
                                            return;
                                        }
                                        //否则隐藏答题卡
                                        iAnswerCardCore.hideCard();
                                    }
                                }
                        );
            }

            if (!FP.isNullOrEmpty(actName)) {
                if (!isOpen) {
                    RxBus.getDefault().post(new IWebViewClient_closeWebByactId_EventArgs(actName));
                }
            }

            if (!FP.isNullOrEmpty(newActUrl) && !FP.isNullOrEmpty(actName)) {
                if (isOpen) {
                    if (MLog.isDebuggable3()) {
                        MLog.debug(TAG, "webviewcontrol, this is nomal web url:" + newActUrl + ",this message is:" + actInit + ", this actName is:" + actName+",p="+p);
                    }

                    int actId = 0;
                    if (channelInfo.intInfo.containsKey("actid")) {
                        actId = channelInfo.intInfo.get("actid").intValue();
                    }

                    // Main web pages use source tag ACT_FROM_TYPES[1], the same tag as center
                    // pages.
                    RxBus.getDefault().post(new IWebViewClient_startWebByActId_EventArgs(newActUrl, actInit, actName, actId, false, false, p, ACT_FROM_TYPES[1]));


                } else {
                    // 关闭
                    RxBus.getDefault().post(new IWebViewClient_closeWebByactId_EventArgs(actName));
                }
            }
        }
    }

    /**
     * Drives the competition lifecycle from status messages. A resultCode of 1 means open, status
     * is used as seconds for the timeout, and url is the info string passed to the web page.
     */
    private void onCompetitionInfo(IEntProtocol entProtocol) {
        ChannelRevenueProtocol.PMobCompetitionInfoRsp rsp = (ChannelRevenueProtocol.PMobCompetitionInfoRsp) entProtocol;

        if (ProtocolFilterUtils.isInterceptByAnchorType(rsp.extraMap)) {

            boolean isOpen = rsp.resultCode.equals(new Uint32(1));
            int actEndTime = rsp.status.intValue();
            String info = rsp.url;

            long dispriority = 0;

            // The priority comes from the string map through safeParseLong; without the key it
            // stays 0.
            if (rsp != null && rsp.extraMap != null && rsp.extraMap.containsKey(ACT_DIS_PRIORITY_KEY)) {
                dispriority = StringUtils.safeParseLong(rsp.extraMap.get(ACT_DIS_PRIORITY_KEY));
            }

            // The channel check runs only when both topcid and subcid are non-empty. Otherwise the
            // message is accepted for any channel.
            if(!FP.isNullOrEmpty(rsp.extraMap)&&!FP.isNullOrEmpty(rsp.extraMap.get("topcid"))&&!FP.isNullOrEmpty(rsp.extraMap.get("subcid"))){
                boolean isSameChannelss = isSameChannel(StringUtils.safeParseLong(rsp.extraMap.get("topcid")),StringUtils.safeParseLong(rsp.extraMap.get("subcid")));
                if(!isSameChannelss){
                    return;
                }
            }
            String newActUrl = rsp.extraMap.get("newActUrl");
            String actName = rsp.extraMap.get("tag_ActName");

            if (!FP.isNullOrEmpty(newActUrl) && !FP.isNullOrEmpty(actName)) {

                if (isOpen) {

                    // The stored act keeps the URL in actName and the info string in actId. It
                    // gets tag info only when tag_ActId is also present.
                    MobileActData actData = new MobileActData();
                    actData.actName = newActUrl;
                    actData.actId = info;

                    String actId = rsp.extraMap.get("tag_ActId");
                    if (!FP.isNullOrEmpty(actName) && !FP.isNullOrEmpty(actId)) {
                        actData.tagInfo = new MobileActTagInfo(actName, actId);
                    }

                    // Later open messages update the page with the new info. The update is skipped
                    // while isFirstCompet is true, because the first open message starts the page
                    // instead.
                    if (currentAct != null && !isFirstCompet) {
                        RxBus.getDefault().post(new IWebViewClient_updateCompetRevenueAct_EventArgs(info, actName));
                    }

                    currentAct = actData;

                    // On the first open message, any pending timeout is cancelled, a new one is
                    // started, and a start event flagged as a competition is posted. Later open
                    // messages leave the running timer as it is.
                    if (isFirstCompet) {
                        isFirstCompet = false;
                        if (timeoutRunnable != null && timeoutHandler != null) {
                            timeoutHandler.removeCallbacks(timeoutRunnable);
                        }
                        startCompetTimer(actEndTime);
                        if (MLog.isDebuggable3()) {
                            MLog.debug(TAG, "webviewcontrol, this is new compet web url:" + newActUrl + ",this message is:" + info + ", this actName is:" + actName+",p="+dispriority);
                        }
                        RxBus.getDefault().post(new IWebViewClient_startWebByActId_EventArgs(newActUrl, info, actName, StringUtils.safeParseInt(actId),
                                true, false, dispriority, ACT_FROM_TYPES[3]));
                    }
                } else {

                    // A closed message re-arms the first-message path, so the next open message
                    // starts the page and the timer again.
                    isFirstCompet = true;

                    if (!hasCurrentAct()) {
                        return;
                    }

                    if (timeoutRunnable != null && timeoutHandler != null) {
                        timeoutHandler.removeCallbacks(timeoutRunnable);
                    }

                    // The closing competition gets a fresh timeout of actEndTime plus 15 seconds,
                    // after which hideActivityEntry closes its page.
                    startCompetTimer(actEndTime);

                    if (info != null && info.trim().length() > 0) {
                        RxBus.getDefault().post(new IWebViewClient_updateCompetRevenueAct_EventArgs(info, actName));
                    }
                }
            }
        }

    }

    /**
     * Forwards the response content using the tag info's actTag. A message without both
     * tag_ActName and tag_ActId is dropped.
     */
    private void onTouchuanMsgRsp(IEntProtocol entProtocol) {
        ChannelRevenueProtocol.PTouchuanMsgRsp rsp = (ChannelRevenueProtocol.PTouchuanMsgRsp) entProtocol;

        MobileActTagInfo tagInfo = null;

        if (!FP.isNullOrEmpty(rsp.msgParams)) {
            String actName = rsp.msgParams.get("tag_ActName");
            String actId = rsp.msgParams.get("tag_ActId");
            if (!FP.isNullOrEmpty(actName) && !FP.isNullOrEmpty(actId)) {
                tagInfo = new MobileActTagInfo(actName, actId);
            }
        }

        if (tagInfo == null) {
            return;
        }

        RxBus.getDefault().post(new IWebViewClient_resWebToServer_EventArgs(rsp.msgContent, tagInfo.actTag));
    }

    /**
     * Does the same as onTouchuanMsgRsp, for the new-active response type.
     */
    private void onTouchuanMsgNewActiveRsp(IEntProtocol entProtocol) {
        ChannelRevenueProtocol.PTouchuanMsgNewAcitiveRsp rsp = (ChannelRevenueProtocol.PTouchuanMsgNewAcitiveRsp) entProtocol;

        MobileActTagInfo tagInfo = null;

        if (!FP.isNullOrEmpty(rsp.msgParams)) {
            String actName = rsp.msgParams.get("tag_ActName");
            String actId = rsp.msgParams.get("tag_ActId");
            if (!FP.isNullOrEmpty(actName) && !FP.isNullOrEmpty(actId)) {
                tagInfo = new MobileActTagInfo(actName, actId);
            }
        }

        if (tagInfo == null) {
            return;
        }

        RxBus.getDefault().post(new IWebViewClient_resWebToServer_EventArgs(rsp.msgContent, tagInfo.actTag));
    }

    /** 竞赛结束后多加15s关闭 */
    private void startCompetTimer(int actEndTime) {
        if (!MLog.isDebugMode()) {
            MLog.verbose("yChannelRevenue", "[channel].[actionProtocol].[startCompetTime][webviewcontrol]");
        }
        // Reuses the existing runnable and handler when they exist. The handler posts on the main
        // looper, so hideActivityEntry runs on the main thread.
        if (timeoutRunnable == null) {
            timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!MLog.isDebugMode()) {
                        MLog.verbose("yChannelRevenue", "[channel].[actionProtocol].[startCompetTime] time over[webviewcontrol]");
                    }
                    hideActivityEntry();
                }
            };
        }
        if (timeoutHandler == null) {
            timeoutHandler = new SafeDispatchHandler(Looper.getMainLooper());
        }
        // The delay is in int milliseconds: an actEndTime of 30 gives (30 + 15) * 1000 = 45000 ms.
        timeoutHandler.postDelayed(timeoutRunnable, (actEndTime + 15) * 1000);
    }

    // ---------------------------- 公开   api  ----------------------------
    @Override
    public String getActTagValue(String tagName) {
        // Returns the stored act's actId for the tag. It returns null when the tag is null,
        // absent, or mapped to null.
        if (tagName != null && mobileActs != null && mobileActs.containsKey(tagName)) {
            if (mobileActs.get(tagName) != null) {
                return mobileActs.get(tagName).actId;
            }
        }
        return null;
    }

    /**
     * Returns the live map, so changes a caller makes are seen here too.
     */
    @Override
    public Map<String, String> getRevenueMap() {
        return webViewParams;
    }

    /**
     * Returns the live HashMap itself, with no copy and no synchronization.
     */
    @Override
    public Map<String, MobileActData> getActDataMap() {
        return mobileActs;
    }

    /**
     * Records readiness, then, holding the list lock, posts every queued notice in order when
     * ready. The queue is cleared either way, so closing the bar discards queued notices.
     */
    @Override
    public void setActBarOpen(boolean actOpen) {
        MLog.info(TAG,"updateReadyState: "+actOpen);
        this.isUiReady = actOpen;
        synchronized (pendingNotices) {
            if (isUiReady) {
                for (PComTopLeftCornerNoticeInfo it : pendingNotices) {
                    RxBus.getDefault().post(new LeftTopActWebOnAddActInfoEventArgs(it));
                }
            }
            pendingNotices.clear();
        }
    }

    /**
     * Only clears the act map; no event is posted.
     */
    @Override
    public void showActivityEntry() {
        mobileActs.clear();
    }

    /**
     * Resets the competition state in order: it re-arms the first-message flag and cancels and
     * drops the timer. Then, if the current act has tag info, it closes that page by tag and
     * clears currentAct. With no current act, only the flag and the timer are reset.
     */
    @Override
    public void hideActivityEntry() {
        isFirstCompet = true;
        if (timeoutHandler != null && timeoutRunnable != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
        timeoutRunnable = null;
        timeoutHandler = null;

        if (!hasCurrentAct()) {
            return;
        }

        MLog.info(TAG, "webviewcontrol is need to close some web");

        if (currentAct.tagInfo != null) {
            RxBus.getDefault().post(new IWebViewClient_closeWebByactId_EventArgs(currentAct.tagInfo.actTag));
        }
        currentAct = null;
    }

    @Override
    public void attachWebView(IWebViewController webViewController) {
        // Stores only a weak reference; once the controller is collected,
        // getWebViewCenterLeftPosition returns null.
        this.webViewController = new WeakReference<>(webViewController);
    }

    /**
     * Sends the content as a PTouchuanMsgReq. The activity name and id headers are added only when
     * both are non-empty; otherwise the headers map stays empty.
     */
    @Override
    public void reportActClick(String content, String actName, String actId) {
        ChannelRevenueProtocol.PTouchuanMsgReq msgReq = new ChannelRevenueProtocol.PTouchuanMsgReq();
        msgReq.msgContent = content;

        Map<Uint16, String> headers = new HashMap<>();
        if (!FP.isNullOrEmpty(actName) && !FP.isNullOrEmpty(actId)) {
            headers.put(new Uint16(PMobcli.MobHead.KeyEnum.Tag_MobileActName_key.getValue()), actName);
            headers.put(new Uint16(PMobcli.MobHead.KeyEnum.Tag_MobileAct_id.getValue()), actId);
        }

        sendEntRequest(msgReq, headers);
    }

    /**
     * Returns null when no controller is attached, after onPageShown, or when the weak reference
     * has been cleared.
     */
    @Override
    public Point getWebViewCenterLeftPosition(String mobileWay) {
        if (webViewController != null) {
            IWebViewController webViewController = this.webViewController.get();
            if (webViewController == null) {
                return null;
            }
            return webViewController.getWebViewCenterLeftPosition(mobileWay);
        }
        return null;
    }

    /**
     * Packs topSid into the request's type field and subSid into its count field.
     */
    @Override
    public void requestChannelInfo(long topSid, long subSid) {

        ChannelRevenueProtocol.PMobCompetitionInfoReq req = new ChannelRevenueProtocol.PMobCompetitionInfoReq();
        req.type = Uint32.toUInt(topSid);
        req.count = Uint32.toUInt(subSid);
        sendEntRequest(req);
    }

    @Override
    public MobileActData getCurrentActData() {
        return currentAct;
    }

    /**
     * Routes each message by max type, then by min type, to a single handler; any other type pair
     * is ignored. Each handler casts the protocol to the class it expects for its min type.
     */
    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs event) {
        final IEntProtocol data = event.getProtocol();

        if (data.getMaxType().equals(ChannelRevenueProtocol.MsgMaxType.ACTIVITY_MAX_TYPE)) {
            //入口信息
            if (data.getMinType().equals(ChannelRevenueProtocol.MsgMinType.ACTIVITY_CHANNEL_INFO_RESP)) {
                onMainWebChannelInfo(data);
            }
            else if (data.getMinType().equals(ChannelRevenueProtocol.MsgMinType.TOUCHUAN_MSG_BC)) {
                onTouchuanMsgBc(data);
            }
            else if (data.getMinType().equals(ChannelRevenueProtocol.MsgMinType.TOUCHUAN_MSG_RSP)) {
                onTouchuanMsgRsp(data);
            }
            else if (data.getMinType().equals(ChannelRevenueProtocol.MsgMinType.ACTIVITY_CHANNEL_INFO_NEW_ACTIVE_RESP)) {
                onNewActiveChannelInfo(data);
            }
            else if (data.getMinType().equals(ChannelRevenueProtocol.MsgMinType.TOUCHUAN_NEW_ACTIVE_BC)) {
                onNewActiveBc(data);
            }
            else if (data.getMinType().equals(ChannelRevenueProtocol.MsgMinType.TOUCHUAN_NEW_ACTIVE_RSP)) {
                onTouchuanMsgNewActiveRsp(data);
            }
            else if (data.getMinType().equals(ChannelRevenueProtocol.MsgMinType.ACTIVITY_MOB_COMMON_BC)) {
                onCommonBc(data);
            }
            else if (data.getMinType().equals(ChannelRevenueProtocol.MsgMinType.RESERVED_MSG_TYPE)) {
                // RESERVED_MSG_TYPE carries the top-left corner notice.
                onCommonLeftBc(data);
            }else if (data.getMinType().equals(ChannelRevenueProtocol.MsgMinType.ACTIVITY_CENTER_WEB_RESP)) {
                onCenterWebChannelInfo(data);
            }
        }
        //竞赛
        else if (data.getMaxType().equals(ChannelRevenueProtocol.MsgMaxType.COMPETITION_MAX_TYPE)) {
            //实时竞赛
            if (data.getMinType().equals(ChannelRevenueProtocol.MsgMinType.MOB_COMPETITION_INFO_RSP)) {
                onCompetitionInfo(data);
            }
            else if(data.getMinType().equals((ChannelRevenueProtocol.MsgMinType.STOP_COMPETITION_RSP))){
                onStopCompetition(data);
            }

        }
    }




    /**
     * Clears the weak reference and drops the attached web view controller.
     */
    @Override
    public void onPageShown() {
        if (webViewController != null) {
            webViewController.clear();
            webViewController = null;
        }

    }

    /**
     * Cancels any pending team runnable, drops the handler and the runnable, and closes the team
     * competition page if a name is set, then resets the name to empty. The fields are copied to
     * locals so each one is read once.
     */
    @Override
    public void refreshActData() {
        final Runnable teamRunnable = this.teamRunnable;
        if (teamRunnable != null) {
            final Handler teamHandler = this.teamHandler;
            if (teamHandler != null) {
                teamHandler.removeCallbacks(teamRunnable);
            }
        }
        this.teamHandler = null;
        this.teamRunnable = null;
        if (!"".equals(teamCompetAct)) {
            if (MLog.isDebuggable3())  {
                MLog.debug(TAG, "team compet is closeing:" + teamCompetAct);
            }

            RxBus.getDefault().post(new IWebViewClient_closeWebByactId_EventArgs(teamCompetAct));
            teamCompetAct = "";
        }
    }

    /**
     * Wraps the protocol and its context in the event type that onProtocolSuccess takes, so bus
     * messages share one dispatch path.
     */
    public void onReceivedYYPEvent(ReceivedYYPEvent event) {
        this.onProtocolSuccess(new IEntClient_onReceive_EventArgs(event.protocol, event.context));
    }

    /**
     * Builds an activity channel info request with a fixed version of 1, terminal 2 and topMicUid
     * 0, plus the channel ids. When the channel extend info has a channel_from that parses to 2,
     * it also sends joinFromSearch=1 and the statistics hdid.
     */
    @Override
    public void sendRevenueRequest(long topSid, long subSid, long topMicId) {
        MLog.infoTagged(TAG, "[channel].[actionProtocol].[reqIsChannelRevenueActShow] topCid=%d,subCid=%d,topMicId=%d", topSid, subSid, topMicId);
        final ChannelRevenueProtocol.PActivityChannelInfoReq request = new ChannelRevenueProtocol.PActivityChannelInfoReq();
        request.intParams.put("version", Uint32.toUInt(1));
        request.intParams.put("topSid", Uint32.toUInt(topSid));
        request.intParams.put("subSid", Uint32.toUInt(subSid));
        request.intParams.put("terminal", Uint32.toUInt(2));
        request.intParams.put("topMicUid", Uint32.toUInt(0));

        final ChannelApi currentChannelApi = ChannelApi.Factory.get();
        if (currentChannelApi != null && currentChannelApi.getExtendInfo() != null && currentChannelApi.getExtendInfo().containsKey("channel_from")
                && StringUtils.safeParseInt(currentChannelApi.getExtendInfo().get("channel_from")) == 2) {//搜索入口进入房间
            MLog.info(TAG, "[zs][reqIsChannelRevenueActShow][joinFromSearch = true]");

            request.strParams.put("joinFromSearch", "1");
            final String hdid = CoreFactory.getCore(IHiidoStatisticCore.class).getHdid();

            MLog.info(TAG, "[zs][reqIsChannelRevenueActShow]hdid=" + hdid);
            request.strParams.put("hdidkey", hdid);
        }
        sendEntRequest(request);
    }

    /**
     * Clears the act data and marks the UI as not ready, so notices arriving before the next
     * setActBarOpen(true) are queued. Notices queued for the channel being left are dropped.
     */
    public void onLeaveChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs arg) {
        showActivityEntry();
        isUiReady = false;
        pendingNotices.clear();
    }

    /**
     * Stamps the notice with uptime millis. When ready, setActBarOpen(true) first flushes the
     * queued notices, so they are posted before this one; otherwise the notice waits in the queue.
     */
    private void addNoticeInfo(PComTopLeftCornerNoticeInfo info) {
        MLog.info(TAG," isUiReady:"+isUiReady);
        info.updateTime = SystemClock.uptimeMillis();
        if(isUiReady){
            setActBarOpen(true);
            RxBus.getDefault().post(new LeftTopActWebOnAddActInfoEventArgs(info));
        }else {
            pendingNotices.add(info);
        }
    }

    /**
     * Posts the broadcast event on PluginBus, not RxBus, and only while the channel state is
     * In_Channel.
     */
    private void onCommonBc(IEntProtocol entProtocol) {
        if (MLog.isDebuggable3()) {
            MLog.debug("yChannelRevenue", "[channel].[actionProtocol].[onCommonBC] url = " + ((ChannelRevenueProtocol.PActivityMobCommonBC) entProtocol).title + ", jsonStr = " + ((ChannelRevenueProtocol.PActivityMobCommonBC) entProtocol).content);
        }
        if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {// 房间内广播
            PluginBus.INSTANCE.get().post(new IChannelRevenueClient_onQuanfuBroadcast_EventArgs(
                    ((ChannelRevenueProtocol.PActivityMobCommonBC) entProtocol).title,
                    ((ChannelRevenueProtocol.PActivityMobCommonBC) entProtocol).content,
                    ((ChannelRevenueProtocol.PActivityMobCommonBC) entProtocol).extraMap));
        }
    }

    /**
     * Runs the same checks as onNewActiveBc, forwarding the content under tag_ActName only when
     * both a name and an id are present.
     */
    private void onTouchuanMsgBc(IEntProtocol entProtocol) {
        ChannelRevenueProtocol.PTouchuanMsgBC rsp = (ChannelRevenueProtocol.PTouchuanMsgBC) entProtocol;

        if (FP.isNullOrEmpty(rsp.msgParams)) {
            return;
        }

        String actName = rsp.msgParams.get("tag_ActName");
        String actId = rsp.msgParams.get("tag_ActId");

        if (FP.isNullOrEmpty(actName) || FP.isNullOrEmpty(actId)) {
            return;
        }

        RxBus.getDefault().post(new IWebViewClient_resWebToServer_EventArgs(rsp.msgContent, actName));
    }


    /**
     * Creates the binder on first use and binds it. The binder's own flag stops a second bind from
     * subscribing twice.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new ChannelRevenueCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    /**
     * Unbinds through the same binder, if one was created.
     */
    @Override
    public void onEventUnBind() {
        super.onEventUnBind();

        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
