/*
 * Client-side core for the true-love fan group. It turns caller requests into TrueLoveProtocol
 * messages sent through sendEntRequest. Server replies and pushes arrive in onProtocolSuccess and
 * onProtocolError, which turn them into RxBus events, cached state and public-chat welcome
 * messages. The constructor binds bus events, registers the protocols and binds this core to the
 * service and push max types in ProtosMapper. Reply handlers fill groupInfos, anchorRoomIds and
 * the static TrueLoveInfo.MyTrueLoveInfo maps, which the getters read back. Login reloads the
 * anchor list. Logout and leaving the channel clear caches.
 */
package com.garvato.core.truelove;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.PTLoveAutoOpenTLoveRspErrorEvent;
import com.duowan.mobile.entlive.events.PTLoveAutoOpenTLoveRspSuccessEvent;
import com.duowan.mobile.entlive.events.PTLoveTargetNewFansNotifyMobRspEvent;
import com.duowan.mobile.livebasebiz.event.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs;
import com.duowan.mobile.livebasebiz.event.MarqueePriority;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.base.utils.DensityUtils;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_dismissTrueLoveRedDot_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onAllTloveAnchor_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onAnchorFansNum_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onPGetTLoveGroupInfoError_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryAnchorRoomId_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryGetMedalDefault_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryIsTLOverDue_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryLoveAddPointNotify_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryMobPushRsp_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryTreasureFirstSignIn_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryTreasureGroupRankInfoError_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryTreasureGroupRankInfo_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryTreasureGroupUserInfoError_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryTreasureGroupUserInfo_EventArgs;
import com.yy.mobile.ui.truelove.TreasureMedal;
import com.yy.mobile.util.AppMetaDataUtil;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.TelephonyUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.basechannel.IChannelLinkCore;
import com.garvato.core.businesstranport.ITrueLoveCore;
import com.garvato.core.businesstranport.TrueLoveInfo;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.ent.EntError;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onError_EventArgs;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class TrueLoveImpl extends AbstractBaseCore implements ITrueLoveCoreExt {

    public static final String TAG = "TrueLoveImpl";

    /**
     * Preference key for a JSON object that maps a yyyy-MM-dd date string to true; resetState
     * writes it and hasTrueLovePermission reads it.
     */
    public static final String DUE_NOTICE_KEY = "truelove_due_notice";
    /**
     * Group info per user id. In this class it is filled only from QRY_MOB_ANCHOR_RSP replies to
     * requestGroupInfo and is emptied when the current channel is left.
     */
    public Map<Long, TrueLoveGroupInfo> groupInfos = new HashMap<Long, TrueLoveGroupInfo>();
    /**
     * The only listener for room-id results. Each queryRoomId call replaces it, so only the latest
     * caller hears about room data from CHECK_ANCHOR_ROOM_ID_RSP or ALL_TLOVE_ANCHOR_RSP; logout
     * sets it to null.
     */
    public ITrueLoveCore.IQueryRoomIdCallBack roomIdCallBack;
    /**
     * Created lazily in onEventBind and kept so that onEventUnBind can release the same
     * subscriptions.
     */
    public EventBinder eventBinder;

    /**
     * onEventBind runs first, so the bus subscriptions exist before the protocols are registered
     * and this core is bound to both max types.
     */
    public TrueLoveImpl() {
        onEventBind();

        TrueLoveProtocol.registerProtocols();
        ProtosMapper.bindCore(TrueLoveProtocol.MsgMaxType.TRUELOVE_SERVICE.longValue(), this);
        ProtosMapper.bindCore(TrueLoveProtocol.MsgMaxType.TRUELOVE_PUSH.longValue(), this);
    }

    /**
     * Maps anchor id to room id. In this class it is written by CHECK_ANCHOR_ROOM_ID_RSP, and by
     * ALL_TLOVE_ANCHOR_RSP when topmic is positive. getUserRoomId reads it and queryRoomId uses it
     * as a cache.
     */
    public Map<Long, Long> anchorRoomIds = new HashMap<Long, Long>();

    /**
     * Plain flag set by setTrueLoveVisible and returned by isTrueLoveEnabled; nothing else in this
     * class changes it.
     */
    public boolean redDotFlag = false;

    /**
     * 处理新版主播信息下发的扩展信息
     */
    private void applyExtendInfo(long anchorId, Map<String, String> ext) {
        // Applies a MOB_PUSH_RSP extension map to the TreasureGroupData that TreasureMedal holds,
        // with the reply's uid as anchorId. A null map, or a type other than 3 or 8, changes
        // nothing.
        if (ext==null) {
            return;
        }
        int type = StringUtils.safeParseInt(ext.get("type"));
        // For type 3 the anchor-side fields change only when the group data's aid equals anchorId.
        // The dressed-anchor fields change only when dressAnchorid parses to anchorId. Both blocks
        // can apply to one push, and neither runs for an id of zero or less.
        if (type == 3) {
            MLog.info(TAG, "WXF TEST TRUELOVE:extend:" + ext);
            TrueLoveInfo.TreasureGroupData gData = TreasureMedal.getTreasureGroupData();
            if (gData==null) {
                return;
            }
            long aid = gData.aid;
            if (aid > 0 && aid == anchorId) {
                if (ext.containsKey("show_duanwei_level")) {
                    gData.showDuanweiLevel = ext.get("show_duanwei_level");
                }
                if (ext.containsKey("phone_dw_an_bk_pic_url")) {
                    gData.pcDwAnBkPicUrl = ext.get("phone_dw_an_bk_pic_url");
                }
                if (ext.containsKey("phone_dw_an_medal_url ")) {
                    gData.pcDwAnMedalUrl = ext.get("phone_dw_an_medal_url ");
                }
            }
            // dressAnchorid is held as a string, so it is parsed before it is compared with the
            // numeric anchorId.
            long dressAnchorId = StringUtils.safeParseLong(gData.dressAnchorid);
            if (dressAnchorId > 0 && dressAnchorId == anchorId) {
                if (ext.containsKey("show_duanwei_level")) {
                    gData.v5duanweiLv = ext.get("show_duanwei_level");
                }
                if (ext.containsKey("phone_user_medal_url")) {
                    gData.v5fansMURLm = ext.get("phone_user_medal_url");
                }
                if (ext.containsKey("pc_user_medal_url")) {
                    gData.v5fansMURLp = ext.get("pc_user_medal_url");
                }
                if (ext.containsKey("phone_user_medal_url_new")) {
                    gData.v8fansMURLm = ext.get("phone_user_medal_url_new");
                }
                if (ext.containsKey("v8fansMURLW_m")) {
                    gData.v8fansMURLWm = StringUtils.safeParseInt(ext.get("v8fansMURLW_m"));
                }
                if (ext.containsKey("v8fansMURLH_m")) {
                    gData.v8fansMURLHm = StringUtils.safeParseInt(ext.get("v8fansMURLH_m"));
                }
                if (ext.containsKey("pc_user_medal_url_new")) {
                    gData.v8fansMURLp = ext.get("pc_user_medal_url_new");
                }
                if(ext.containsKey("customMedal")) {
                    gData.customMedal = ext.get("customMedal");
                }
            }
            // The object is stored again under the uid-and-aid key and under uid alone, even when
            // no id matched and nothing changed. The first key is the decimal uid followed
            // directly by the decimal aid: uid 12 and aid 345 give "12345".
            TrueLoveInfo.MyTrueLoveInfo.groupDataMap.put(String.valueOf(gData.uid) + String.valueOf(gData.aid), gData);
            TrueLoveInfo.MyTrueLoveInfo.groupDataCache.put(String.valueOf(gData.uid),gData);
        } else if (type == 8) {
            TrueLoveInfo.TreasureGroupData gData = TreasureMedal.getTreasureGroupData();
            if (gData == null) {
                return;
            }
            if (ext.containsKey("v5fansLv")) {
                gData.v5fansLv = ext.get("v5fansLv");
            }
            if (ext.containsKey("customMedal")) {
                gData.customMedal = ext.get("customMedal");
            }
            if (ext.containsKey("v5fallscore")) {
                gData.v5fallscore = ext.get("v5fallscore");
            }
            if (ext.containsKey("v5fallscore")) {
                gData.v5fallscore = ext.get("v5fallscore");
            }
            // Stored under the same two keys as in the type 3 branch.
            TrueLoveInfo.MyTrueLoveInfo.groupDataMap.put(String.valueOf(gData.uid) + String.valueOf(gData.aid), gData);
            TrueLoveInfo.MyTrueLoveInfo.groupDataCache.put(String.valueOf(gData.uid),gData);
        }
    }

    /**
     * Wraps the message in an appendRevenueMessage event with TRUE_LOVE marquee priority and posts
     * it on PluginBus, not RxBus; the welcome-message path uses this.
     */
    private void sendChannelMessage(ChannelMessage msg){
        MLog.info(TAG, "sendMsg msg = " + msg);
        IPublicChatBroadcastClient_appendRevenueMessage_EventArgs arg =
                new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(msg, MarqueePriority.TRUE_LOVE);
        PluginBus.INSTANCE.get().post(arg);
    }

    @Override
    public TrueLoveGroupInfo getGroupInfo(long uid) {
        // An unknown id returns null. A known id returns whatever QRY_MOB_ANCHOR_RSP stored for
        // it.
        if (!groupInfos.containsKey(uid)) {
            return null;
        }
        return groupInfos.get(uid);
    }

    @Override
    public void unbindRoom(long anchorId) {
        // Sends a PGetTLoveGroupInfoReq for the anchor. onProtocolSuccess ignores GROUP_INFO_RSP,
        // while an error whose min type is GROUP_INFO_RSP is posted as onPGetTLoveGroupInfoError.
        TrueLoveProtocol.PGetTLoveGroupInfoReq getTLoveGroupInfoReq = new TrueLoveProtocol.PGetTLoveGroupInfoReq();
        getTLoveGroupInfoReq.anchorId = Uint32.toUInt(anchorId);
        sendEntRequest(getTLoveGroupInfoReq);
        MLog.info(TAG, "queryTrueLoveGroupInfo2 anchorId=" + anchorId);
    }

    @Override
    public void exitTrueLove(long anchorId) {
        // Sends a PTLove_AutoFlw_Req with the anchor id in its uid field. The AUTO_FLW_RSP reply
        // stores the returned growth under the reply's uid in userTimeMap.
        TrueLoveProtocol.PTLove_AutoFlw_Req ptLoveAutoFlwReq = new TrueLoveProtocol.PTLove_AutoFlw_Req();
        ptLoveAutoFlwReq.uid = new Uint32(anchorId);
        sendEntRequest(ptLoveAutoFlwReq);

        if (MLog.isDebuggable()) MLog.debug(TAG, "TrueLoveImpl queryTLoveAutoFlw uid=" + anchorId);
    }

    @Override
    public void resetState() {
        // Overwrites the stored map with one entry for today, so earlier dates are dropped and
        // hasTrueLovePermission returns true only while the date string stays the same.
        Map<String, Boolean> saveMap = new HashMap<String, Boolean>();
        String time = CommonUtils.getSimpleDateFormat("yyyy-MM-dd").format(new Date());
        saveMap.put(time, true);
        CommonPref.getInstance().putString(DUE_NOTICE_KEY, JsonParser.toJson(saveMap));

        // After today's entry is written, listeners are told to hide the red dot.
        RxBus.getDefault().post(new ITrueLoveClient_dismissTrueLoveRedDot_EventArgs());
    }

    @Override
    public boolean isTrueLoveEnabled() {
        return redDotFlag;
    }

    @Override
    public void setTrueLoveVisible(boolean flag) {
        this.redDotFlag = flag;
    }

    @Override
    public void requestUserData(long uid) {
        // Sends a PTLoveGetMedalDefaultReq. The GET_MEDAL_DEFAULT_RSP reply is posted as
        // onQueryGetMedalDefault, with uid and medal id as strings.
        TrueLoveProtocol.PTLoveGetMedalDefaultReq ptLoveGetMedalDefaultReq = new TrueLoveProtocol.PTLoveGetMedalDefaultReq();
        ptLoveGetMedalDefaultReq.uid = new Uint32(uid);
        sendEntRequest(ptLoveGetMedalDefaultReq);
        if (MLog.isDebuggable())
            MLog.debug(TAG, "[queryGetMedalDefault] req=" + ptLoveGetMedalDefaultReq);
    }

    @Override
    public long getUserRoomId(long uid) {
        // An unknown anchor gives 0, which queryRoomId treats as no cached room; it then sends a
        // room-id request.
        Long rid = anchorRoomIds.get(uid);
        if (rid == null) {
            return 0;
        }

        return rid;
    }

    @Override
    public void updateUserList(ArrayList<Uint32> uids, int flag) {
        // The ids are copied into a new list. flag is sent as a decimal string under the "opt" key
        // of the request's extend map, so flag 2 becomes "2".
        TrueLoveProtocol.PMobQueryTLoveInfoByUidsReq queryTreasureInfosByUIdReq = new TrueLoveProtocol.PMobQueryTLoveInfoByUidsReq();
        queryTreasureInfosByUIdReq.uids = new ArrayList<Uint32>(uids);
        queryTreasureInfosByUIdReq.extend.put("opt", String.valueOf(flag));
        sendEntRequest(queryTreasureInfosByUIdReq);
        if (MLog.isDebuggable())
            MLog.debug(TAG, "[queryTreasureInfosByUId] req=" + queryTreasureInfosByUIdReq);
    }

    @Override
    public void cancelRequest(long anchorId) {
        // Sends a PTLoveCheckAnchorRoomIdReq. Its CHECK_ANCHOR_ROOM_ID_RSP reply fills
        // anchorRoomIds and notifies roomIdCallBack. queryRoomId calls this when the cache has no
        // room.
        TrueLoveProtocol.PTLoveCheckAnchorRoomIdReq ptLoveCheckAnchorRoomIdReq = new TrueLoveProtocol.PTLoveCheckAnchorRoomIdReq();
        ptLoveCheckAnchorRoomIdReq.anchorId = new Uint32(anchorId);
        sendEntRequest(ptLoveCheckAnchorRoomIdReq);
        MLog.info(TAG, "queryAnchorRoomId req=" + ptLoveCheckAnchorRoomIdReq);
    }

    @Override
    public void sendZanRequest(long anchorId, int offset, int top) {
        // offset and top are copied into the request's offset and size fields. The GROUP_RANK_RSP
        // reply is posted with separate rank and pk lists, and a failure is posted as
        // onQueryTreasureGroupRankInfoError.
        TrueLoveProtocol.TLoveGroupRankReq getTLoveGroupRankReq = new TrueLoveProtocol.TLoveGroupRankReq();
        getTLoveGroupRankReq.anchorId = new Uint32(anchorId);
        getTLoveGroupRankReq.offset = new Uint32(offset);
        getTLoveGroupRankReq.size = new Uint32(top);
        sendEntRequest(getTLoveGroupRankReq);
        if (MLog.isDebuggable()) MLog.debug(TAG, "queryTreasureGroupRankInfo req=" + getTLoveGroupRankReq);
    }

    @Override
    public void sendSupportRequest(long anchorId, int offset, int top) {
        // Uses the same offset and size fields as sendZanRequest, but sends a
        // PTLoveQueryGroupUserRankReq. Replies arrive as QUERY_GROUP_USER_RANK_RSP and failures as
        // onQueryTreasureGroupUserInfoError.
        TrueLoveProtocol.PTLoveQueryGroupUserRankReq getTreasureGroupUserInfoReq = new TrueLoveProtocol.PTLoveQueryGroupUserRankReq();

        getTreasureGroupUserInfoReq.anchorId = new Uint32(anchorId);
        getTreasureGroupUserInfoReq.offset = new Uint32(offset);
        getTreasureGroupUserInfoReq.size = new Uint32(top);
        sendEntRequest(getTreasureGroupUserInfoReq);
        if (MLog.isDebuggable()) MLog.debug(TAG, "[queryTreasureGroupRankInfo] req=" + getTreasureGroupUserInfoReq);
    }

    @Override
    public void removeFromList(long uid) {
        // Sends a PTLoveQueryAnchorFansNumReq with the given id as anchor. The
        // QUERY_ANCHOR_FANS_NUM_RSP reply is posted as onAnchorFansNum with the fan count.
        TrueLoveProtocol.PTLoveQueryAnchorFansNumReq ptLoveQueryAnchorFansNumReq = new TrueLoveProtocol.PTLoveQueryAnchorFansNumReq();
        ptLoveQueryAnchorFansNumReq.anchorId = Uint32.toUInt(uid);
        MLog.info(TAG, "TrueLoveImpl queryAllTloveAnchor anchorId=" + ptLoveQueryAnchorFansNumReq.anchorId);
        sendEntRequest(ptLoveQueryAnchorFansNumReq);
    }

    @Override
    public void bindUserRoom(long uid, long roomId) {
        // uid goes into the request's anchorId field and roomId into its uid field. The
        // CLOSE_XUFEI_TIPS_RSP reply sets renewClick on the cached user data found by the reply's
        // state field.
        TrueLoveProtocol.PTLoveCloseXuFeiTipsReq ptLoveCloseXuFeiTipsReq = new TrueLoveProtocol.PTLoveCloseXuFeiTipsReq();
        ptLoveCloseXuFeiTipsReq.anchorId = Uint32.toUInt(uid);
        ptLoveCloseXuFeiTipsReq.uid = Uint32.toUInt(roomId);
        sendEntRequest(ptLoveCloseXuFeiTipsReq);
        if (MLog.isDebuggable()) MLog.debug(TAG, "queryCloseXuFeiTips uid=" + ptLoveCloseXuFeiTipsReq.anchorId + " anchorId=" + ptLoveCloseXuFeiTipsReq.uid);
    }

    @Override
    public boolean isUserInRoom(long uid, long anchorId) {
        // Answers from the static TrueLoveInfo state alone, without any request. When the check is
        // true it also posts the cached user data for that anchor as onQueryIsTLOverDue; that data
        // is null if userDataMap has no such key.
        Uint32 anchorIdLong = new Uint32(anchorId);
        boolean isMoreThanOneMonth = TrueLoveInfo.MyTrueLoveInfo.isUserInCurrentChannel(anchorIdLong);
        MLog.info(TAG, "queryIsDueOver, uid=" + uid + ", anchorId=" + anchorId + ",istlUser=" + isMoreThanOneMonth);
        if (isMoreThanOneMonth) {
            TrueLoveInfo.TrueLoveUserData trueLoveUserData = TrueLoveInfo.MyTrueLoveInfo.userDataMap.get(anchorIdLong);
            RxBus.getDefault().post(new ITrueLoveClient_onQueryIsTLOverDue_EventArgs(uid, anchorId, trueLoveUserData));
        }
        return isMoreThanOneMonth;
    }

    @Override
    public void onProtocolError(IEntClient_onError_EventArgs args) {  //error用这种方法监听
        // Only TRUELOVE_SERVICE failures are forwarded, each of four min types to its own error
        // event. A null protocol, push failures and other min types post nothing.
        IEntProtocol ptl = args.getProtocol();
        EntError error = args.getError();
        if (ptl != null && ptl.getMaxType().equals(TrueLoveProtocol.MsgMaxType.TRUELOVE_SERVICE)) {
            if (ptl.getMinType().equals(TrueLoveProtocol.MsgMinType.QUERY_GROUP_USER_RANK_REQ)) {
                RxBus.getDefault().post(new ITrueLoveClient_onQueryTreasureGroupUserInfoError_EventArgs(error));
            } else if (ptl.getMinType().equals(TrueLoveProtocol.MsgMinType.GROUP_RANK_REQ)) {
                RxBus.getDefault().post(new ITrueLoveClient_onQueryTreasureGroupRankInfoError_EventArgs(error));
            } else if (ptl.getMinType().equals(TrueLoveProtocol.MsgMinType.GROUP_INFO_RSP)) {
                RxBus.getDefault().post(new ITrueLoveClient_onPGetTLoveGroupInfoError_EventArgs(error));
            } else if (ptl.getMinType().equals(TrueLoveProtocol.MsgMinType.AUTO_OPEN_TLOVE_RSP)) {
                RxBus.getDefault().post(new PTLoveAutoOpenTLoveRspErrorEvent(error));
            }
        }
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs args) {
        // Dispatches first on max type, then on min type. The push block and the service block are
        // checked independently of each other.
        IEntProtocol p = args.getProtocol();
        MLog.info(TAG, "IEntClient_onReceive_EventArgs =" + args);
        MLog.info(TAG, "IEntClient_onReceive_EventArgs p.getMaxType()=" + p.getMaxType());
        MLog.info(TAG, "IEntClient_onReceive_EventArgs p.getMinType()=" + p.getMinType());

        // Push messages: fan notifications and gather notifications.
        if (p.getMaxType().equals(TrueLoveProtocol.MsgMaxType.TRUELOVE_PUSH)) {
            if (p.getMinType().equals(TrueLoveProtocol.MsgMinType.FANS_NOTIFY_MOB_RSP)) {

                TrueLoveProtocol.PTLoveFansNotifyMobRsp ptLoveFansNotifyMobRsp = ((TrueLoveProtocol.PTLoveFansNotifyMobRsp) p);
                PTLoveTargetNewFansNotifyMobRspEvent rspEvent =
                        new PTLoveTargetNewFansNotifyMobRspEvent(ptLoveFansNotifyMobRsp.timestamp.longValue(), ptLoveFansNotifyMobRsp.nick, ptLoveFansNotifyMobRsp.count.longValue(), ptLoveFansNotifyMobRsp.extendInfo);
                MLog.info(TAG, "IEntClient_onReceive_EventArgs rsp.extendInfo=" + ptLoveFansNotifyMobRsp.extendInfo);

                // The filter passes the reply's timestamp, as a Uint32, to hasUserData. The event
                // is posted only if hasUserData is false and the extension's "uid" is not the
                // logged-in user. A missing "uid" gives null, which never equals the current uid
                // string, so that half of the test passes.
                boolean isNewFans = TrueLoveInfo.MyTrueLoveInfo.hasUserData(Uint32.toUInt(ptLoveFansNotifyMobRsp.timestamp.longValue()));
                // 过滤通知是同一个人的推送
                String uid = ptLoveFansNotifyMobRsp.extendInfo.get("uid");
                String currentUid = String.valueOf(LoginUtil.getCurrentUid());
                if (!isNewFans && !currentUid.equals(uid)) {
                    RxBus.getDefault().post(rspEvent);
                }
            } else if (p.getMinType().equals(TrueLoveProtocol.MsgMinType.GATHER_NOTIFY)) {
                // Gather notifications are forwarded as TrueLoveGatherCmdEvent without filtering
                // or caching.
                TrueLoveProtocol.PTLoveGatherNotify ptLoveGatherNotify = ((TrueLoveProtocol.PTLoveGatherNotify) p);
                MLog.info(TAG, "ptLoveGatherNotify :" + ptLoveGatherNotify);
                RxBus.getDefault().post(new TrueLoveGatherCmdEvent(ptLoveGatherNotify));
            }
        }

        if (p.getMaxType().equals(TrueLoveProtocol.MsgMaxType.TRUELOVE_SERVICE)) {

            if (p.getMinType().equals(TrueLoveProtocol.MsgMinType.ALL_TLOVE_ANCHOR_RSP)) {
                // Reply to the PTLoveAllTloveAnchorReq sent by onUserOffline. It replaces the
                // static userDataMap, posts the anchor list, updates the TreasureMedal singleton
                // and rebuilds the group data. When topmic is present it also records the anchor's
                // room.
                TrueLoveProtocol.PTLoveAllTloveAnchorRsp ptLoveAllTloveAnchorRsp = ((TrueLoveProtocol.PTLoveAllTloveAnchorRsp) p);
                MLog.info(TAG, "PTLoveAllTloveAnchorRsp =" + ptLoveAllTloveAnchorRsp);
                // The map is assigned, not merged, so entries from an earlier reply that are
                // absent from this one are gone.
                TrueLoveInfo.MyTrueLoveInfo.userDataMap = ptLoveAllTloveAnchorRsp.anchorList;

                RxBus.getDefault().post(new ITrueLoveClient_onAllTloveAnchor_EventArgs(ptLoveAllTloveAnchorRsp.result, ptLoveAllTloveAnchorRsp.uid.longValue(), ptLoveAllTloveAnchorRsp.anchorList, ptLoveAllTloveAnchorRsp.extendInfo));

                String medalName = "";
                // An empty bglevel leaves the previous medal name in place.
                if (ptLoveAllTloveAnchorRsp.extendInfo.containsKey("bglevel")) {
                    medalName = ptLoveAllTloveAnchorRsp.extendInfo.get("bglevel");
                    if (!TextUtils.isEmpty(medalName)) {
                        TreasureMedal.getInstance().setMedalName(medalName);
                    }
                }

                TrueLoveInfo.TrueLoveUserData userData = null;
                TrueLoveInfo.TreasureGroupData groupData;
                TreasureMedal medal = TreasureMedal.getInstance();
                // Each dimension is set only when its key is present, so absent keys keep the
                // medal's earlier values. The _m keys feed height and width, and the _p keys feed
                // posY and posX.
                if (ptLoveAllTloveAnchorRsp.extendInfo.containsKey("v8fansMURLH_m")) {
                    medal.height = StringUtils.safeParseInt(ptLoveAllTloveAnchorRsp.extendInfo.get("v8fansMURLH_m"));
                }

                if (ptLoveAllTloveAnchorRsp.extendInfo.containsKey("v8fansMURLH_p")) {
                    medal.posY = StringUtils.safeParseInt(ptLoveAllTloveAnchorRsp.extendInfo.get("v8fansMURLH_p"));
                }

                if (ptLoveAllTloveAnchorRsp.extendInfo.containsKey("v8fansMURLW_m")) {
                    medal.width = StringUtils.safeParseInt(ptLoveAllTloveAnchorRsp.extendInfo.get("v8fansMURLW_m"));
                }

                if (ptLoveAllTloveAnchorRsp.extendInfo.containsKey("v8fansMURLW_p")) {
                    medal.posX = StringUtils.safeParseInt(ptLoveAllTloveAnchorRsp.extendInfo.get("v8fansMURLW_p"));
                }

                // dressAnchorid picks which anchor's user data supplies the base desc map below.
                // If the key is absent or that anchor is not in userDataMap, userData stays null
                // and only the reply's extendInfo is used.
                if (ptLoveAllTloveAnchorRsp.extendInfo.containsKey("dressAnchorid")) {
                    String dressAnchorid = ptLoveAllTloveAnchorRsp.extendInfo.get("dressAnchorid");
                    if (dressAnchorid != null) {
                        userData = TrueLoveInfo.MyTrueLoveInfo.userDataMap.get(new Uint32(dressAnchorid));
                        MLog.info(TAG, "PTLoveAllTloveAnchorRsp dressAnchorid=" + dressAnchorid + "trueloveInfo:" + userData);
                    }
                }

                //合并数据

                final Map<String, String> gtgData = new HashMap<String, String>();
                // The dressed anchor's desc map goes in first and the reply's extendInfo second,
                // so on a shared key the reply wins. For example, if both carry "v5fansLv", the
                // reply's value is used.
                if (userData != null) {
                    gtgData.putAll(userData.desc);
                }

                gtgData.putAll(ptLoveAllTloveAnchorRsp.extendInfo);
                // The TreasureGroupData is built from the merged map, then its result and uid are
                // overwritten from the reply's own fields.
                groupData = new TrueLoveInfo.TreasureGroupData(gtgData);

                groupData.result = ptLoveAllTloveAnchorRsp.result.longValue();
                groupData.uid = ptLoveAllTloveAnchorRsp.uid.longValue();
                MLog.info(TAG, "PTLoveAllTloveAnchorRsp,TrueLoveInfo.TreasureGroupData =" + groupData);

                // Stored under the same uid-and-aid key and uid key that applyExtendInfo writes
                // to, then posted as onQueryTreasureGroupInfo.
                TrueLoveInfo.MyTrueLoveInfo.groupDataMap.put(String.valueOf(groupData.uid) + String.valueOf(groupData.aid), groupData);
                TrueLoveInfo.MyTrueLoveInfo.groupDataCache.put(String.valueOf(groupData.uid),groupData);
                RxBus.getDefault().post(new ITrueLoveClient_onQueryTreasureGroupInfo_EventArgs(groupData));

                if (ptLoveAllTloveAnchorRsp.extendInfo != null) {
                    long sid = 0;
                    long pidsid = 0;
                    String channelType = null;

                    // topmic supplies the anchor id and roomid the room id; each stays 0 when its
                    // key is absent.
                    if (ptLoveAllTloveAnchorRsp.extendInfo.containsKey("topmic")) {
                        String topMicStr = ptLoveAllTloveAnchorRsp.extendInfo.get("topmic");
                        pidsid = StringUtils.safeParseLong(topMicStr);
                    }

                    if (ptLoveAllTloveAnchorRsp.extendInfo.containsKey("roomid")) {
                        String roomIDStr = ptLoveAllTloveAnchorRsp.extendInfo.get("roomid");
                        sid = StringUtils.safeParseLong(roomIDStr);
                    }

                    if (ptLoveAllTloveAnchorRsp.extendInfo.containsKey("channeltype")) {
                        channelType = ptLoveAllTloveAnchorRsp.extendInfo.get("channeltype");
                    }

                    // Nothing is cached, called back or posted unless topmic parsed to a positive
                    // id. A room id of 0 is still stored, and getUserRoomId then reports 0, so
                    // queryRoomId treats it as a miss.
                    if (pidsid > 0) {
                        anchorRoomIds.put(pidsid, sid);

                        if (roomIdCallBack != null) {
                            boolean isLunMai = false;
                            boolean isOther = true;
                            // Only channeltype "1" sets isLunMai. isOther is then false only when
                            // the room id is positive and equals the current channel's topSid: sid
                            // 100 with topSid 100 gives false, and sid 0 gives true. Any other
                            // channel type reports isOther true.
                            if ("1".equals(channelType)) {
                                isLunMai = true;
                                isOther = (sid <= 0 || sid != ChannelApi.Factory.get().getCurrentChannelInfo().topSid);
                            }
                            roomIdCallBack.onRoomIdQueried(sid, isOther, isLunMai, ptLoveAllTloveAnchorRsp.extendInfo);
                        }

                        RxBus.getDefault().post(new ITrueLoveClient_onQueryAnchorRoomId_EventArgs(pidsid, sid, ptLoveAllTloveAnchorRsp.extendInfo));
                    }
                }

            } else if (p.getMinType().equals(TrueLoveProtocol.MsgMinType.CLOSE_XUFEI_TIPS_RSP)) {
                TrueLoveProtocol.PTLoveCloseXuFeiTipsRsp ptLoveCloseXuFeiTipsRsp = ((TrueLoveProtocol.PTLoveCloseXuFeiTipsRsp) p);

                if (MLog.isDebuggable()) {
                    MLog.debug(TAG, "PTLoveCloseXuFeiTipsRsp result=" + ptLoveCloseXuFeiTipsRsp.result + " uid=" + ptLoveCloseXuFeiTipsRsp.uid + " anchorId=" + ptLoveCloseXuFeiTipsRsp.state);
                }

                // The reply's state field is the lookup key; if no user data is cached for it, the
                // result is dropped.
                TrueLoveInfo.TrueLoveUserData cur_userData = TrueLoveInfo.MyTrueLoveInfo.getUserData(ptLoveCloseXuFeiTipsRsp.state);
                if (cur_userData != null) {
                    cur_userData.renewClick = ptLoveCloseXuFeiTipsRsp.result;
                }
            } else if (p.getMinType().equals(TrueLoveProtocol.MsgMinType.AUTO_FLW_RSP)) {
                TrueLoveProtocol.PTLove_AutoFlw_Rsp ptLoveAutoFlwRsp = ((TrueLoveProtocol.PTLove_AutoFlw_Rsp) p);

                if (MLog.isDebuggable())
                    MLog.debug(TAG, "TrueLoveImpl PTLove_AutoFlw_Rsp result=" + ptLoveAutoFlwRsp);
                // Keyed by the reply's uid and holding its growth value; a later reply for the
                // same uid overwrites it.
                TrueLoveInfo.MyTrueLoveInfo.userTimeMap.put(ptLoveAutoFlwRsp.uid.longValue(), ptLoveAutoFlwRsp.growth.longValue());
            } else if (p.getMinType().equals(TrueLoveProtocol.MsgMinType.QUERY_ANCHOR_FANS_NUM_RSP)) {
                TrueLoveProtocol.PTLoveQueryAnchorFansNumRsp ptLoveQueryAnchorFansNumRsp = ((TrueLoveProtocol.PTLoveQueryAnchorFansNumRsp) p);

                if (MLog.isDebuggable()) {
                    MLog.debug(TAG, "PTLoveQueryAnchorFansNumRsp result=" + ptLoveQueryAnchorFansNumRsp.result + " anchorId=" + ptLoveQueryAnchorFansNumRsp.uid + " num=" + ptLoveQueryAnchorFansNumRsp.fansNum);
                }

                // Forwarded only; nothing is cached.
                RxBus.getDefault().post(new ITrueLoveClient_onAnchorFansNum_EventArgs(ptLoveQueryAnchorFansNumRsp.result, ptLoveQueryAnchorFansNumRsp.uid.longValue(), ptLoveQueryAnchorFansNumRsp.fansNum.longValue(), ptLoveQueryAnchorFansNumRsp.extendInfo));
            } else if (p.getMinType().equals(TrueLoveProtocol.MsgMinType.QUERY_GROUP_USER_RANK_RSP)) {
                TrueLoveProtocol.PTLoveQueryGroupUserRankRsp getTreasureGroupUserInfoRsp = ((TrueLoveProtocol.PTLoveQueryGroupUserRankRsp) p);

                if (MLog.isDebuggable())
                    MLog.debug(TAG, "[PTLoveQueryGroupUserRankRsp] rsp=" + getTreasureGroupUserInfoRsp);

                ArrayList<TrueLoveInfo.TreasureGroupUserInfo> userList = new ArrayList<TrueLoveInfo.TreasureGroupUserInfo>();
                // Each rank map becomes one TreasureGroupUserInfo, in reply order. An empty
                // rankInfo still posts an empty list.
                for (Map<String, String> data : getTreasureGroupUserInfoRsp.rankInfo) {
                    TrueLoveInfo.TreasureGroupUserInfo info = new TrueLoveInfo.TreasureGroupUserInfo(data);
                    userList.add(info);
                }

                RxBus.getDefault().post(new ITrueLoveClient_onQueryTreasureGroupUserInfo_EventArgs(getTreasureGroupUserInfoRsp.result.longValue(), getTreasureGroupUserInfoRsp.anchorId.longValue(), userList));
            } else if (p.getMinType().equals(TrueLoveProtocol.MsgMinType.GROUP_RANK_RSP)) {
                TrueLoveProtocol.TLoveGroupRankRsp getTLoveGroupRankRsp = ((TrueLoveProtocol.TLoveGroupRankRsp) p);

                if (MLog.isDebuggable())
                    MLog.debug(TAG, "[TLoveGroupRankRsp] rsp=" + getTLoveGroupRankRsp);

                // rankInfo and pkInfo are converted the same way into two lists that are posted
                // together.
                ArrayList<TrueLoveInfo.TreasureGroupRankInfo> zanInfoList = new ArrayList<TrueLoveInfo.TreasureGroupRankInfo>();
                for (Map<String, String> data : getTLoveGroupRankRsp.rankInfo) {
                    TrueLoveInfo.TreasureGroupRankInfo info = new TrueLoveInfo.TreasureGroupRankInfo(data);
                    zanInfoList.add(info);
                }

                ArrayList<TrueLoveInfo.TreasureGroupRankInfo> pkInfoList = new ArrayList<TrueLoveInfo.TreasureGroupRankInfo>();
                for (Map<String, String> data : getTLoveGroupRankRsp.pkInfo) {
                    TrueLoveInfo.TreasureGroupRankInfo info = new TrueLoveInfo.TreasureGroupRankInfo(data);
                    pkInfoList.add(info);
                }

                RxBus.getDefault().post(new ITrueLoveClient_onQueryTreasureGroupRankInfo_EventArgs(getTLoveGroupRankRsp.result.longValue(), getTLoveGroupRankRsp.anchorId.longValue(), zanInfoList, pkInfoList));
            } else if (p.getMinType().equals(TrueLoveProtocol.MsgMinType.CHECK_ANCHOR_ROOM_ID_RSP)) {
                TrueLoveProtocol.PTLoveCheckAnchorRoomIdRsp ptLoveCheckAnchorRoomIdRsp = ((TrueLoveProtocol.PTLoveCheckAnchorRoomIdRsp) p);

                MLog.info(TAG, "[PTLoveCheckAnchorRoomIdRsp] rsp.anchor_id=" + ptLoveCheckAnchorRoomIdRsp.anchorId + " rsp.room_id=" + ptLoveCheckAnchorRoomIdRsp.roomId);
                // Cached before the callback runs, so a later queryRoomId for this anchor is
                // answered locally. A room id of 0 is cached too and reads back as a miss.
                anchorRoomIds.put(ptLoveCheckAnchorRoomIdRsp.anchorId.longValue(), ptLoveCheckAnchorRoomIdRsp.roomId.longValue());

                if (roomIdCallBack != null) {
                    boolean isLunMai = false;
                    boolean isOther = true;
                    // Same isOther and isLunMai rule as the ALL_TLOVE_ANCHOR_RSP branch, using the
                    // reply's roomId.
                    String channelType = ptLoveCheckAnchorRoomIdRsp.extendInfo.get("channeltype");
                    if ("1".equals(channelType)) {
                        isLunMai = true;
                        isOther = (ptLoveCheckAnchorRoomIdRsp.roomId.longValue() <= 0 || ptLoveCheckAnchorRoomIdRsp.roomId.longValue() != ChannelApi.Factory.get().getCurrentChannelInfo().topSid);
                    }
                    roomIdCallBack.onRoomIdQueried(ptLoveCheckAnchorRoomIdRsp.roomId.longValue(), isOther, isLunMai, ptLoveCheckAnchorRoomIdRsp.extendInfo);
                }

                RxBus.getDefault().post(new ITrueLoveClient_onQueryAnchorRoomId_EventArgs(ptLoveCheckAnchorRoomIdRsp.anchorId.longValue(), ptLoveCheckAnchorRoomIdRsp.roomId.longValue(), ptLoveCheckAnchorRoomIdRsp.extendInfo));
            } else if (p.getMinType().equals(TrueLoveProtocol.MsgMinType.GET_MEDAL_DEFAULT_RSP)) {
                TrueLoveProtocol.PTLoveGetMedalDefaultRsp ptLoveGetMedalDefaultRsp = ((TrueLoveProtocol.PTLoveGetMedalDefaultRsp) p);
                if (MLog.isDebuggable())
                    MLog.debug(TAG, "[PTLoveGetMedalDefaultRsp],rsp===" + ptLoveGetMedalDefaultRsp);

                RxBus.getDefault().post(new ITrueLoveClient_onQueryGetMedalDefault_EventArgs(ptLoveGetMedalDefaultRsp.uid.toString(),
                        ptLoveGetMedalDefaultRsp.medalId.toString(), ptLoveGetMedalDefaultRsp.extendInfo));
            } else if (p.getMinType().equals(TrueLoveProtocol.MsgMinType.MOB_PUSH_RSP)) {
                TrueLoveProtocol.PTLoveMobPushRsp ptLoveMobPushRsp = ((TrueLoveProtocol.PTLoveMobPushRsp) p);
                if (MLog.isDebuggable()) {
                    MLog.debug(TAG, "[PTLoveMobPushRsp] rsp=" + ptLoveMobPushRsp);
                }

                // applyExtendInfo runs before the event is posted, so listeners that read
                // groupDataMap or groupDataCache already see the updated medal fields.
                applyExtendInfo(ptLoveMobPushRsp.uid.longValue(), ptLoveMobPushRsp.extendInfo);

                RxBus.getDefault().post(new ITrueLoveClient_onQueryMobPushRsp_EventArgs(ptLoveMobPushRsp.result.longValue(), ptLoveMobPushRsp.uid.longValue(), ptLoveMobPushRsp.extendInfo));
            } else if (p.getMinType().equals(TrueLoveProtocol.MsgMinType.LUNMAI_PUSH_RSP)) {
                TrueLoveProtocol.PTLoveLunMaiPushRsp ptLoveLunMaiPushRsp = ((TrueLoveProtocol.PTLoveLunMaiPushRsp) p);
                // Forwarded only. result is passed as it is, while uid and pushType are converted
                // to long.
                RxBus.getDefault().post(new ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs(ptLoveLunMaiPushRsp.result, ptLoveLunMaiPushRsp.uid.longValue(), ptLoveLunMaiPushRsp.pushType.longValue(), ptLoveLunMaiPushRsp.extendInfo));
            } else if (p.getMinType().equals(TrueLoveProtocol.MsgMinType.FIRST_SIGN_IN_RSP)) {
                TrueLoveProtocol.PTLoveFirstSignInRsp ptLoveFirstSignInRsp = ((TrueLoveProtocol.PTLoveFirstSignInRsp) p);
                RxBus.getDefault().post(new ITrueLoveClient_onQueryTreasureFirstSignIn_EventArgs(ptLoveFirstSignInRsp.result.longValue(), ptLoveFirstSignInRsp.uid.longValue(), ptLoveFirstSignInRsp.extendInfo));
            } else if (p.getMinType().equals(TrueLoveProtocol.MsgMinType.OPEN_LOVE_NOTIFY_RSP)) {
                // Builds a public-chat welcome line for a user who joined the group. The defaults
                // cover an absent or empty extendInfo: no URLs, the default group name, an empty
                // nick, zero size, customMedal false and v5fansLv 1.
                TrueLoveProtocol.PTLoveOpenLoveNotify_Rsp ptLoveOpenLoveNotify_Rsp = (TrueLoveProtocol.PTLoveOpenLoveNotify_Rsp) p;
                String tloveMedalUrl = "";
                String userName = "珍爱团";
                String nick = "";
                String fansMedalUrl = "";
                int v8fansMURLW_m_2 = 0;
                int v8fansMURLH_m_2 = 0;
                boolean customMedal = false;
                int v5fansLv = 1;

                if(ptLoveOpenLoveNotify_Rsp.extendInfo != null && ptLoveOpenLoveNotify_Rsp.extendInfo.size() > 0) {
                    MLog.info(TAG,"8802|38 rsp.extend.containsKey(\"tloveMedalUrl\") = " + ptLoveOpenLoveNotify_Rsp.extendInfo.containsKey("tloveMedalUrl"));
                    if(ptLoveOpenLoveNotify_Rsp.extendInfo.containsKey("tloveMedalUrl")) {
                        tloveMedalUrl = ptLoveOpenLoveNotify_Rsp.extendInfo.get("tloveMedalUrl");
                        MLog.info(TAG,"8802|38 rsp.extend.get(\"tloveMedalUrl\") = "+ptLoveOpenLoveNotify_Rsp.extendInfo.get("tloveMedalUrl"));
                    }
                    if(ptLoveOpenLoveNotify_Rsp.extendInfo.get("groupMedalName")!=null) {
                        userName = ptLoveOpenLoveNotify_Rsp.extendInfo.get("groupMedalName");
                    }
                    // The nick is read only when extendInfo is non-empty; otherwise the message
                    // shows an empty name.
                    nick = ptLoveOpenLoveNotify_Rsp.getDisplayNick();
                    if(ptLoveOpenLoveNotify_Rsp.extendInfo.get("v8fansMURL_m")!=null) {
                        fansMedalUrl = ptLoveOpenLoveNotify_Rsp.extendInfo.get("v8fansMURL_m");
                    }
                    if(ptLoveOpenLoveNotify_Rsp.extendInfo.get("v8fansMURLW_m")!=null) {
                        // Sizes are halved with integer division, so "118" gives 59 and "117"
                        // gives 58.
                        v8fansMURLW_m_2 = StringUtils.safeParseInt(ptLoveOpenLoveNotify_Rsp.extendInfo.get("v8fansMURLW_m"))/2;
                    }
                    if(ptLoveOpenLoveNotify_Rsp.extendInfo.get("v8fansMURLH_m")!=null) {
                        v8fansMURLH_m_2 = StringUtils.safeParseInt(ptLoveOpenLoveNotify_Rsp.extendInfo.get("v8fansMURLH_m"))/2;
                    }
                    if(ptLoveOpenLoveNotify_Rsp.extendInfo.get("v5fansLv")!=null){
                        v5fansLv = StringUtils.safeParseInt(ptLoveOpenLoveNotify_Rsp.extendInfo.get("v5fansLv"));
                    }
                    if(ptLoveOpenLoveNotify_Rsp.extendInfo.get("customMedal")!=null){
                        // customMedal is true only for the exact string "1".
                        customMedal = TextUtils.equals(ptLoveOpenLoveNotify_Rsp.extendInfo.get("customMedal"),"1")? true:false;
                    }
                }

                MLog.info(TAG, "v5fansLv is " +v5fansLv+",v8fansMURL_m is " + fansMedalUrl + ", customMedal is" + customMedal  + "， groupMedalName is " + userName + "， width is " + v8fansMURLW_m_2 + "， tloveMedalUrl is " + tloveMedalUrl + "， height is " + v8fansMURLH_m_2);

                // The level-based drawable is built on every path, even when a medal URL is shown
                // instead.
                Drawable frontDrawable = TreasureMedal.getInstance().getMedalDrawableWithState(v5fansLv,customMedal, getContext());
                // 没有下发尺寸时使用默认尺寸
                if (v8fansMURLW_m_2 == 0 || v8fansMURLH_m_2 == 0) {
                    // Both sides are replaced together when either one is 0. A halved width of 70
                    // with a missing height therefore becomes 59 by 16, and a raw value of 1
                    // halves to 0 and also triggers this.
                    v8fansMURLW_m_2 = 59;
                    v8fansMURLH_m_2 = 16;
                }

                try {
                    // There are three outcomes. A tloveMedalUrl is shown by URL. Without one, and
                    // without a fans medal URL, the level drawable is shown. Otherwise the fans
                    // medal is loaded and decorated with the level drawable and the group name.
                    if(!StringUtils.isEmpty(tloveMedalUrl)) {
                        sendWelcomeMessage(tloveMedalUrl, null, v8fansMURLW_m_2, v8fansMURLH_m_2, nick, ptLoveOpenLoveNotify_Rsp.uid.longValue());
                    } else {
                        if(StringUtils.isEmpty(fansMedalUrl)) {
                            sendWelcomeMessage(frontDrawable, v8fansMURLW_m_2, v8fansMURLH_m_2, nick, ptLoveOpenLoveNotify_Rsp.uid.longValue());
                        } else {
                            // Glide's submit().get() waits on the calling thread for the image,
                            // sized in pixels converted from dp. If the load fails, the exception
                            // is caught below and no welcome message is sent.
                            Drawable d = Glide.with(getContext()).load(fansMedalUrl)
                                    .submit(DensityUtils.dip2px(v8fansMURLW_m_2), DensityUtils.dip2px(v8fansMURLH_m_2))
                                    .get();
                            sendWelcomeMessage(TreasureMedal.getInstance().decorateSpecialMedal(d,frontDrawable,userName,customMedal,getContext()),
                                    v8fansMURLW_m_2,v8fansMURLH_m_2, nick, ptLoveOpenLoveNotify_Rsp.uid.longValue());
                        }
                    }
                } catch (Exception e) {
                    // Any failure while loading or building the message only prints a stack trace.
                    e.printStackTrace();
                }

            } else if (p.getMinType().equals(TrueLoveProtocol.MsgMinType.ADD_POINT_NOTIFY)) {
                TrueLoveProtocol.PTLoveAddPointNotify ptLoveAddPointNotify = (TrueLoveProtocol.PTLoveAddPointNotify) p;
                // The point value is forwarded as a string.
                RxBus.getDefault().post(new ITrueLoveClient_onQueryLoveAddPointNotify_EventArgs(ptLoveAddPointNotify.point.toString()));
            }
            else if (p.getMinType().equals(TrueLoveProtocol.MsgMinType.QRY_MOB_ANCHOR_RSP)) {
                TrueLoveProtocol.PQryMobTLoveAnchorRsp pQryMobTLoveAnchorRsp = (TrueLoveProtocol.PQryMobTLoveAnchorRsp) p;
                // Cached in groupInfos by the info's userId before posting, so getGroupInfo
                // returns it until the channel is left.
                TrueLoveGroupInfo tinfo = new TrueLoveGroupInfo(pQryMobTLoveAnchorRsp.uid.longValue(), pQryMobTLoveAnchorRsp.result.intValue(),
                        pQryMobTLoveAnchorRsp.extend);

                groupInfos.put(tinfo.userId, tinfo);
                RxBus.getDefault().post(new TrueLoveInfoEventArgs(tinfo));
            } else if (p.getMinType().equals(TrueLoveProtocol.MsgMinType.GROUP_INFO_RSP)) {
                // 分组信息回包不在此处理
            } else if (p.getMinType().equals(TrueLoveProtocol.MsgMinType.TARGET_NEW_FANS_NOTIFY_MOB_RSP)) {

                // Unlike the push FANS_NOTIFY_MOB_RSP branch, this passes the reply's uid as the
                // first event argument and posts without filtering.
                TrueLoveProtocol.PTLoveTargetNewFansNotifyMobRsp ptLoveFansNotifyMobRsp = ((TrueLoveProtocol.PTLoveTargetNewFansNotifyMobRsp) p);
                PTLoveTargetNewFansNotifyMobRspEvent rspEvent =
                        new PTLoveTargetNewFansNotifyMobRspEvent(ptLoveFansNotifyMobRsp.uid.longValue(), ptLoveFansNotifyMobRsp.nick, ptLoveFansNotifyMobRsp.count.longValue(), ptLoveFansNotifyMobRsp.extendInfo);
                RxBus.getDefault().post(rspEvent);
            } else if (p.getMinType().equals(TrueLoveProtocol.MsgMinType.AUTO_OPEN_TLOVE_RSP)) {
                // Success path for updateGroupMedal; its failure arrives in onProtocolError as
                // PTLoveAutoOpenTLoveRspErrorEvent.
                TrueLoveProtocol.PTLoveAutoOpenTLoveRsp rsp = (TrueLoveProtocol.PTLoveAutoOpenTLoveRsp) p;
                PTLoveAutoOpenTLoveRspSuccessEvent event =
                        new PTLoveAutoOpenTLoveRspSuccessEvent(rsp.result.intValue(), rsp.message, rsp.extendInfo);
                RxBus.getDefault().post(event);
            }

        }

    }

    @Override
    public void updateRoomBinding(long anchorId, long uid) {
        // Sends a PTLoveFirstSignInReq; the FIRST_SIGN_IN_RSP reply is forwarded as
        // onQueryTreasureFirstSignIn.
        TrueLoveProtocol.PTLoveFirstSignInReq ptLoveFirstSignInReq = new TrueLoveProtocol.PTLoveFirstSignInReq();
        ptLoveFirstSignInReq.anchorId = new Uint32(anchorId);
        ptLoveFirstSignInReq.uid = new Uint32(uid);
        sendEntRequest(ptLoveFirstSignInReq);
        MLog.debug(TAG, "[queryTreasureFirstSignIn],req==" + ptLoveFirstSignInReq);
    }

    @Override
    public boolean hasTrueLovePermission() {
        // True only when the stored JSON has a key equal to today's yyyy-MM-dd string with the
        // value true, as after resetState runs today. An empty preference, other dates or
        // unparseable JSON give false; parse errors are logged, not thrown.
        String value = CommonPref.getInstance().getString(DUE_NOTICE_KEY);
        MLog.info(TAG, "isClickTrueLoveRedDot : " + value);
        if (!StringUtils.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                Map<String, Boolean> saveMap = new HashMap<String, Boolean>();
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optBoolean reads any value that is neither a boolean nor the string "true"
                    // as false, so such entries never pass the check below.
                    Boolean valueS = jsonObject.optBoolean(key);
                    saveMap.put(key, valueS);
                }
                String time = CommonUtils.getSimpleDateFormat("yyyy-MM-dd").format(new Date());
                Boolean flag = saveMap.get(time);
                if (flag != null && flag) {
                    return true;
                }
            } catch (Throwable e) {
                MLog.errorWithThrowable(TAG, e);
            }
        }
        return false;
    }

    @Override
    public void requestGroupInfo(long uid) {

        // The QRY_MOB_ANCHOR_RSP reply fills groupInfos and posts TrueLoveInfoEventArgs.
        TrueLoveProtocol.PQryMobTLoveAnchorReq pQryMobTLoveAnchorReq = new TrueLoveProtocol.PQryMobTLoveAnchorReq();
        pQryMobTLoveAnchorReq.uid = new Uint32(uid);
        sendEntRequest(pQryMobTLoveAnchorReq);
        MLog.info(TAG, "queryTrueLoveGroupInfo: uid=" + uid);
    }

    @Override
    public void onUserOffline(long anchorId) {
        // Sends the all-anchor query for this id. Its ALL_TLOVE_ANCHOR_RSP reply rebuilds
        // userDataMap and the group data; onLoginSucceed reaches this through CoreFactory.
        TrueLoveProtocol.PTLoveAllTloveAnchorReq ptLoveAllTloveAnchorReq = new TrueLoveProtocol.PTLoveAllTloveAnchorReq();
        ptLoveAllTloveAnchorReq.uid = Uint32.toUInt(anchorId);
        sendEntRequest(ptLoveAllTloveAnchorReq);
        MLog.info(TAG, "queryAllTloveAnchor uid=" + ptLoveAllTloveAnchorReq.uid);
    }

    public void onLeaveChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        // Only the per-user group infos are cleared; room ids and the static TrueLoveInfo maps
        // survive a channel change.
        groupInfos.clear();
    }

    public void onLogout(IAuthClient_onLogout_EventArgs args) {
        // Clears the static user and group maps and drops the room-id callback, so a room-id reply
        // that arrives after logout calls no listener. groupDataCache, anchorRoomIds and
        // groupInfos are not cleared here.
        TrueLoveInfo.MyTrueLoveInfo.userDataMap.clear();
        TrueLoveInfo.MyTrueLoveInfo.groupDataMap.clear();
        roomIdCallBack = null;
    }

    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs args) {
        long uid = args.getUid();
        // Goes through CoreFactory, so whichever core is registered for ITrueLoveCore reloads the
        // anchor data for the new uid.
        CoreFactory.getCore(ITrueLoveCore.class).onUserOffline(uid);
    }

    @Override
    public boolean queryRoomId(long anchorId, ITrueLoveCore.IQueryRoomIdCallBack iQueryRoomIdCallBack) {
        // The callback is stored before the argument checks, so even a call with anchorId 0 or a
        // null callback replaces the previous listener.
        this.roomIdCallBack = iQueryRoomIdCallBack;
        if (anchorId != 0 && iQueryRoomIdCallBack != null) {
            long roomId = getUserRoomId(anchorId);
            // A cached room equal to the current channel's topSid reports isOther false and
            // isLunMai true, and returns false. Any other cached room reports isOther true and
            // returns true. Both callbacks get an empty extension map.
            if (roomId > 0) {  //已经存在房间号
                if (MLog.isDebuggable()) {
                    MLog.debug(TAG, "->isLunMaiChannel],topAsid==" + ChannelApi.Factory.get().getCurrentChannelInfo().topASid + ",topSid::" + ChannelApi.Factory.get().getCurrentChannelInfo().topSid + ",roomId::" + roomId);
                }

                if (roomId == ChannelApi.Factory.get().getCurrentChannelInfo().topSid) {
                    if (roomIdCallBack != null) {
                        roomIdCallBack.onRoomIdQueried(roomId, false, true, new HashMap<String, String>());
                    }
                    return false;
                }
                if (roomIdCallBack != null) {
                    roomIdCallBack.onRoomIdQueried(roomId, true, false, new HashMap<String, String>());
                }
                return true;
            } else {
                // With no cached room, a room-id request goes out and the method returns false.
                // The answer reaches roomIdCallBack later through CHECK_ANCHOR_ROOM_ID_RSP.
                CoreFactory.getCore(ITrueLoveCore.class).cancelRequest(anchorId);
            }
        }
        return false;
    }

    @Override
    public void updateGroupMedal(long uid, int month, int source, String scene) {
        TrueLoveProtocol.PTLoveAutoOpenTLoveReq pTLoveAutoOpenTLoveReq = new TrueLoveProtocol.PTLoveAutoOpenTLoveReq();
        // uid is sent as the anchor id; month and source become the months and srcType fields.
        pTLoveAutoOpenTLoveReq.anchorId = new Uint32(uid);
        pTLoveAutoOpenTLoveReq.months = new Uint32(month);
        pTLoveAutoOpenTLoveReq.srcType = new Uint32(source);

        // Values from the TelephonyUtils, AppMetaDataUtil and VersionUtil helpers and from the
        // Hiido core go into extendInfo under the keys below. The ChannelLink core's re-token is
        // sent as suggToken, and scene is passed through.
        String mac = TelephonyUtils.getNetworkName(BasicConfig.getInstance().getAppContext());
        String imei = TelephonyUtils.getSubscriberId(BasicConfig.getInstance().getAppContext());
        String channelSource = AppMetaDataUtil.getChannelId(BasicConfig.getInstance().getAppContext());
        String yyVersion = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();
        String reToken = CoreFactory.getCore(IChannelLinkCore.class).getReToken();
        String hdid = CoreFactory.getCore(IHiidoStatisticCore.class).getHdid();
        pTLoveAutoOpenTLoveReq.extendInfo.put("mac", mac);
        pTLoveAutoOpenTLoveReq.extendInfo.put("imei", imei);
        pTLoveAutoOpenTLoveReq.extendInfo.put("channelSource", channelSource);
        pTLoveAutoOpenTLoveReq.extendInfo.put("yyVersion", yyVersion);
        pTLoveAutoOpenTLoveReq.extendInfo.put("suggToken", reToken);
        pTLoveAutoOpenTLoveReq.extendInfo.put("hdid", hdid);
        pTLoveAutoOpenTLoveReq.extendInfo.put("scene", scene);
        sendEntRequest(pTLoveAutoOpenTLoveReq);
        MLog.info(TAG, "pTLoveAutoOpenTLoveReq: anchorId=" + uid);
    }

    /**
     * 推送前置显示
     * @param tloveMedalUrl 前置url
     * @param frontDrawable 前置图片，url 为空时使用
     * @param width 前置宽
     * @param height 前置高
     * @param userName 用户名
     * @param uid uid
     */
    private void sendWelcomeMessage(String tloveMedalUrl,Drawable frontDrawable, final int width, final int height, String userName, long uid){
        // Builds a custom-type TrueLoveMessage whose text and spannable hold the welcome sentence
        // with userName. The front view is width by height in dp, with a 5 dp right margin.
        ChannelMessage msg = new TrueLoveMessage();
        msg.channelMessageType = ChannelMessage.ChannelMsgType.CUSTOMS_MESSAGE_TYPE;
        msg.nickname = userName;
        msg.uid = uid;
        msg.text = "欢迎" + userName + "加入珍爱团, 点亮了粉丝勋章";
        msg.spannable = new SpannableStringBuilder(msg.text);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dip2px(width), DensityUtils.dip2px(height));
        layoutParams.rightMargin = DensityUtils.dip2px(5.0F);
        msg.extensionMap.put("frontViewLp", layoutParams);

        // A non-empty URL wins and the drawable is not attached; otherwise the drawable is
        // attached, even when it is null.
        if(!StringUtils.isEmpty(tloveMedalUrl)){
            msg.extensionMap.put("frontViewUrl", tloveMedalUrl);
        }else{
            msg.extensionMap.put("frontViewDrawable", frontDrawable);
        }
        sendChannelMessage(msg);
    }

    private void sendWelcomeMessage(Drawable frontDrawable,final int width,final int height,String userName,long uid){
        // Drawable-only form: it passes a null URL so the drawable branch is taken.
        sendWelcomeMessage(null,frontDrawable, width, height,userName, uid);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();

        // The binder is created once and reused. Its compare-and-set means repeated onEventBind
        // calls add no duplicate subscriptions.
        if (eventBinder == null) {
            eventBinder = new TrueLoveImpl$$EventBinder();
        }

        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            // Delegates to the binder only if onEventBind created one.
            eventBinder.unBindEvent();
        }
    }
}
