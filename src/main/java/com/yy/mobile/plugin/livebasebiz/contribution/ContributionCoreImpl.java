/*
 * Keeps the current user's contribution value and cached per-channel ranking responses. Requests
 * go out through the ent core, and replies and broadcasts come back in onProtocolSuccess. That
 * method updates selfContribution, pushes it to a JavaScript callback, and for full responses
 * builds a ContributionListRspEvent that is posted on PluginBus and may be cached. The constructor
 * binds bus events, registers the packet classes and binds this core under the contribution max
 * type. Leave-channel and join-error events drop the cached entry for that top channel.
 */
package com.yy.mobile.plugin.livebasebiz.contribution;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebizwrapper.contribution.ContributionBean;
import com.yy.mobile.livebizwrapper.contribution.ContributionListRspEvent;
import com.yy.mobile.livebizwrapper.contribution.IContributionCore;
import com.yy.mobile.livebizwrapper.js.JsPermanentlyCBManager;
import com.yy.mobile.plugin.livebasebiz.PluginBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelError_EventArgs;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.ent.DefaultEntRetryPolicy;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.ent.v2.EntContextV2;
import com.garvato.core.nick.MultiFlavorNickFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContributionCoreImpl extends AbstractBaseCore implements IContributionCore {
    public static String TAG = "ContributionCoreImpl";
    public EventBinder eventBinder;
    //贡献值
    public String selfContribution = "";

    /**
     * Read by requestContributionList with a top channel id, and entries are removed per top
     * channel id by the leave and join-error handlers.
     */
    public Map<Long, ContributionListRspEvent> contributionCache = new HashMap<>();

    /**
     * Sets up the event subscriptions, registers the three packet classes with ProtosMapper, and
     * binds this core under the contribution max type.
     */
    public ContributionCoreImpl() {
        onEventBind();
        ContributionProtocol.registerProtocols();
        ProtosMapper.bindCore(ContributionProtocol.MsgMaxType.TYPE.longValue(), this);
    }

    @Override
    public void reset() {
        MLog.info(TAG, "queryContributionList");
        ContributionProtocol.PMobileContributionReq req = new ContributionProtocol.PMobileContributionReq();
        CoreFactory.getEntCore().sendRequest(req, new DefaultEntRetryPolicy(5000, 0, 0.5f, false));
    }

    @Override
    public String getCurrentKey() {
        return selfContribution;
    }

    @Override
    public void sendContributionRequest(long topSid, long subSid) {
        // The params map stays empty, so the channel is carried only by the ids passed to
        // sendWithIds.
        MLog.infoTagged(TAG, "queryContributionList sid: %d, ssid: %d", topSid, subSid);
        ContributionProtocol.PMobileContributionReq req = new ContributionProtocol.PMobileContributionReq();
        CoreFactory.getEntCore().sendWithIds(topSid, subSid, req, new DefaultEntRetryPolicy(5000, 0, 0.5f, false), null);
    }

    @Override
    public ContributionListRspEvent requestContributionList(long topSid, long subSid) {
        MLog.infoTagged(TAG, "cacheContributeList size: %d", contributionCache.size());
        return contributionCache.get(topSid);
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs event) {
        IEntProtocol protocol = event.getProtocol();
        // The min type selects the packet: RESPONSE carries the full ranking plus self info, and
        // BROADCAST_RESPONSE carries only the user's own value.
        if (protocol.getMinType().equals(ContributionProtocol.MsgMinType.RESPONSE)) {
            ContributionProtocol.PMobileContributionRsp rsp = (ContributionProtocol.PMobileContributionRsp) protocol;
            MLog.info(TAG, "PMobileContributionRsp");
            // The self value is read from the key "self" of selfInfo. When it is absent,
            // selfContribution and the JS callback are left untouched.
            String contributeList = rsp.selfInfo.get("self");
            if (contributeList != null) {
                selfContribution = contributeList;
                ResultData resultData = new ResultData();
                HashMap<String, Object> data = new HashMap<>();
                data.put("uid", LoginUtil.getCurrentUid());
                data.put("contributionValue", selfContribution);
                resultData.data = data;
                resultData.code = 0;
                JsPermanentlyCBManager jsPermanentlyCBManager = JsPermanentlyCBManager.INSTANCE;
                // The JSON is wrapped in single quotes so it reaches the JS callback as a string
                // literal, for example '{...}'.
                jsPermanentlyCBManager.triggerCallback(jsPermanentlyCBManager.getContributionMethodName(), "'" + JsonParser.toJson(resultData) + "'");
            }

            ContributionListRspEvent responseEvent = new ContributionListRspEvent();
            // The event is posted even when the result code signals failure or both lists are
            // empty, so listeners must check result.
            responseEvent.result = rsp.resultCode.intValue();
            // top1 stays unset when the server sends no top1 entries. Each field is set only when
            // its key is present, so a missing key keeps the bean's default.
            if (rsp.top1Info != null && rsp.top1Info.size() > 0) {
                ContributionBean contributionBean = new ContributionBean();
                if (rsp.top1Info.get("TOP1_UID") != null) {
                    contributionBean.uid = StringUtils.safeParseLong(rsp.top1Info.get("TOP1_UID"));
                }
                if (rsp.top1Info.get("TOP1_NOBLE") != null) {
                    contributionBean.nobleLevel = StringUtils.safeParseInt(rsp.top1Info.get("TOP1_NOBLE"));
                }

                if (rsp.top1Info.get("TOP1_NAME") != null) {
                    String serverNick = rsp.top1Info.get("TOP1_NAME");
                    // The nick is resolved from the server name, selfInfo and the uid parsed just
                    // above, so TOP1_UID has to be parsed before this step for the uid to be
                    // passed.
                    contributionBean.nick = MultiFlavorNickFactory.INSTANCE.getNickWithExt(rsp.selfInfo, serverNick, contributionBean.uid);
                }
                MLog.info(TAG, "top1:" + contributionBean);
                responseEvent.top1 = contributionBean;
            }
            if (rsp.rankList != null && rsp.rankList.size() > 0) {
                List<ContributionBean> contributionList = new ArrayList<>();
                // Each rank entry becomes one bean in server order. Unlike top1, RANK_NAME is used
                // raw, with no nick resolution.
                for (Map<String, String> item : rsp.rankList) {
                    ContributionBean contributionBean = new ContributionBean();
                    if (item.get("RANK_UID") != null) {
                        contributionBean.uid = StringUtils.safeParseLong(item.get("RANK_UID"));
                    }
                    if (item.get("RANK_NAME") != null) {
                        contributionBean.nick = item.get("RANK_NAME");
                    }
                    if (item.get("RANK_CTB") != null) {
                        contributionBean.contributionValue = StringUtils.safeParseLong(item.get("RANK_CTB"));
                    }
                    if (item.get("RANK_LOGO") != null) {
                        contributionBean.headUrl = item.get("RANK_LOGO");
                    }
                    if (item.get("RANK_NOBLE") != null) {
                        contributionBean.nobleLevel = StringUtils.safeParseInt(item.get("RANK_NOBLE"));
                    }
                    if (item.get("RANK_NOBLE2") != null) {
                        contributionBean.nobleLevel2 = StringUtils.safeParseInt(item.get("RANK_NOBLE2"));
                    }
                    MLog.info(TAG, "bean:" + contributionBean);
                    contributionList.add(contributionBean);
                }
                // rankData is replaced as a whole, and the event is cached only when the rank list
                // is non-empty and the context exists.
                responseEvent.rankData.clear();
                responseEvent.rankData.addAll(contributionList);
                EntContextV2 context = event.getContext();
                if (context != null) {
                    contributionCache.put(context.getTimeoutMillis(), responseEvent);
                }
            }

            PluginBus.INSTANCE.get().post(responseEvent);
        } else if (protocol.getMinType().equals(ContributionProtocol.MsgMinType.BROADCAST_RESPONSE)) {
            MLog.info(TAG, "pBroadcastSelfContributionRsp");
            ContributionProtocol.PBroadcastSelfContributionRsp rsp = (ContributionProtocol.PBroadcastSelfContributionRsp) protocol;
            // The 64-bit value becomes its decimal text, for example 1500 gives "1500".
            String contributeList = String.valueOf(rsp.contributionValue.longValue());
            if (contributeList != null) {
                selfContribution = contributeList;
                ResultData resultData = new ResultData();
                HashMap<String, Object> data = new HashMap<>();
                data.put("uid", LoginUtil.getCurrentUid());
                data.put("contributionValue", selfContribution);
                resultData.data = data;
                resultData.code = 0;
                JsPermanentlyCBManager jsPermanentlyCBManager = JsPermanentlyCBManager.INSTANCE;
                jsPermanentlyCBManager.triggerCallback(jsPermanentlyCBManager.getContributionMethodName(), "'" + JsonParser.toJson(resultData) + "'");
            }
        }
    }

    public void onLeaveChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs eventArgs) {
        ChannelInfo cInfo = eventArgs.getChannelInfo();
        // A leave caused by an account switch keeps the cached entry.
        if (cInfo == null || eventArgs.isLeaveByAccountChange()) return;

        MLog.infoTagged(TAG, "onLeaveChannel sid: %d", cInfo.topSid);
        contributionCache.remove(cInfo.topSid);
    }

    public void onJoinChannelError(IChannelLinkClient_onRequestJoinChannelError_EventArgs eventArgs) {
        ChannelInfo cInfo = eventArgs.getChannelInfo();
        // A failed join also discards any cached list for that top channel.
        if (cInfo == null) return;

        MLog.infoTagged(TAG, "onJoinChannelError sid: %d", cInfo.topSid);
        contributionCache.remove(cInfo.topSid);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new ContributionCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Releasing the binder here ends the subscriptions that feed onLeaveChannel and
        // onJoinChannelError.
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
