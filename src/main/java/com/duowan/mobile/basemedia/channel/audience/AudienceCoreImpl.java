/*
 * Serves a channel's audience list through two request paths. GetOnlineUserListReqV2 responses
 * arrive in onProtocolSuccess, where they become AudienceInfo lists that are posted on the RxBus
 * and cached per top channel. QueryUserList responses are posted as online-user events and are not
 * cached. The constructor registers the protocol classes, binds this core to their max type and
 * subscribes to channel-link events, which clear a channel's cache entry on leave or join failure.
 */
package com.duowan.mobile.basemedia.channel.audience;

import android.text.TextUtils;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.audience.AudienceInfo;
import com.duowan.mobile.basemedia.api.channel.audience.IAudienceCore;
import com.duowan.mobile.basemedia.api.event.IAudienceClient_onGetAudienceList_EventArgs;
import com.duowan.mobile.basemedia.api.event.IAudienceClient_onGetOnlineUserList_EventArgs;
import com.duowan.mobile.basemedia.api.proto.nano.QueryUserList;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelError_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.ent.DefaultEntRetryPolicy;
import com.garvato.core.ent.IEntCore;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudienceCoreImpl extends AbstractBaseCore implements IAudienceCore {
    public static final String TAG = "AudienceCoreImpl";
    /**
     * Holds only the latest response per top channel id. Each new response replaces the previous
     * entry whatever its sub channel or page, and entries are removed only by onLeaveChannel and
     * onJoinChannelError.
     */
    public Map<Long, IAudienceClient_onGetAudienceList_EventArgs> audienceCache = new HashMap<>();
    public EventBinder eventBinder;

    public AudienceCoreImpl() {
        // Registers the request and response classes with ProtosMapper, then associates this core
        // with their shared max type.
        AudienceProtocol.registerProtocols();
        ProtosMapper.bindCore(AudienceProtocol.MsgMaxType.MAX_TYPE.longValue(), this);
        onEventBind();
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs eventArgs) {
        IEntProtocol protocol = eventArgs.getProtocol();
        // Only response min type 314 is handled, and any other protocol under this max type,
        // including the request type, is ignored.
        if (protocol.getMinType().equals(AudienceProtocol.MsgMinType.RSP_MIN_TYPE)) {
            if (protocol instanceof AudienceProtocol.GetOnlineUserListRspV2) {
                AudienceProtocol.GetOnlineUserListRspV2 rsp = (AudienceProtocol.GetOnlineUserListRspV2) protocol;
                MLog.info(TAG, "onReceive: GetOnlineUserListRspV2 rsp = " + rsp);
                // endFlag equal to END_FLAG_YES (1) becomes true for the last page, and 2 or any
                // other value becomes false.
                IAudienceClient_onGetAudienceList_EventArgs onGetAudienceListEventArgs =
                        new IAudienceClient_onGetAudienceList_EventArgs(
                                rsp.topCid.longValue(),
                                rsp.subCid.longValue(),
                                parseOnlineList(rsp.userList),
                                rsp.endFlag.equals(AudienceProtocol.GetOnlineUserListRspV2.END_FLAG_YES)
                        );
                RxBus.getDefault().post(onGetAudienceListEventArgs);
                // Keyed by topCid alone, so a response for another sub channel of the same top
                // channel overwrites this one.
                audienceCache.put(rsp.topCid.longValue(), onGetAudienceListEventArgs);
            }
        }
    }

    /**
     * A null list yields null rather than an empty list. Keys absent from a map read as null,
     * which the safe parsers turn into 0, while nickName and avatarUrl stay null. onMic is always
     * false here.
     */
    private List<AudienceInfo> parseOnlineList(List<Map<Uint32, String>> userList) {
        if (userList == null) {
            return null;
        }
        List<AudienceInfo> infos = new ArrayList<>();
        for (Map<Uint32, String> map : userList) {
            AudienceInfo audienceInfo = new AudienceInfo();
            audienceInfo.onMic = false;
            audienceInfo.uid = parseLongSafe(map.get(AudienceProtocol.OnlineListItemKey.UID));
            audienceInfo.nickName = map.get(AudienceProtocol.OnlineListItemKey.NICKNAME);
            int level = parseIntSafe(map.get(AudienceProtocol.OnlineListItemKey.LEVEL));
            // Falls back when LEVEL is absent, unparsable or not positive. For example, LEVEL "0"
            // with FALLBACK_LEVEL "12" gives level 12, and if both are missing the level stays 0.
            if (level <= 0) {
                level = parseIntSafe(map.get(AudienceProtocol.OnlineListItemKey.FALLBACK_LEVEL));
            }
            audienceInfo.level = level;
            audienceInfo.type = parseIntSafe(map.get(AudienceProtocol.OnlineListItemKey.TYPE));
            audienceInfo.sex = parseIntSafe(map.get(AudienceProtocol.OnlineListItemKey.SCORE));
            audienceInfo.avatarUrl = map.get(AudienceProtocol.OnlineListItemKey.AVATAR_URL);
            audienceInfo.province = parseIntSafe(map.get(AudienceProtocol.OnlineListItemKey.FLAG));
            infos.add(audienceInfo);
        }
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject(TAG, "parseOnlineList infos: %s ", infos);
        }
        return infos;
    }

    /**
     * Returns 0 for null, empty, non-numeric or out-of-range input, and logs the failure: "42"
     * gives 42, while "4x" and "3000000000" both give 0. Callers cannot tell a real 0 from a
     * failed parse.
     */
    private int parseIntSafe(String str) {
        if (str == null || str.length() == 0) {
            return 0;
        }
        int ret = 0;
        try {
            ret = Integer.parseInt(str);
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "parseInt error! str = " + str + ", error = ", e);
        }
        return ret;
    }

    /**
     * Same contract for long values, so "3000000000" parses here although parseIntSafe rejects it.
     * Failures log the same "parseInt" text.
     */
    private long parseLongSafe(String str) {
        if (str == null || str.length() == 0) {
            return 0;
        }
        long ret = 0;
        try {
            ret = Long.parseLong(str);
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "parseInt error! str = " + str + ", error = ", e);
        }
        return ret;
    }

    /**
     * Answers from the cache only and sends no request. subSid plays no part in the lookup, and
     * null is returned until a response for topSid has been cached after its last removal.
     */
    @Override
    public IAudienceClient_onGetAudienceList_EventArgs getAudienceList(long topSid, long subSid) {
        return audienceCache.get(topSid);
    }

    /**
     * pageIndex is 1-based, so page 3 with pageSize 20 gives offset (3 - 1) * 20 = 40. No result
     * is returned here; a matching GetOnlineUserListRspV2 handled by onProtocolSuccess fills the
     * cache and posts the list event.
     */
    @Override
    public void requestAudienceListCached(long topSid, long subSid, int pageIndex, int pageSize, int userNum) {
        AudienceProtocol.GetOnlineUserListReqV2 req = new AudienceProtocol.GetOnlineUserListReqV2();
        req.topCid = new Uint32(topSid);
        req.subCid = new Uint32(subSid);
        req.offset = new Uint32((pageIndex - 1) * pageSize);
        req.size = new Uint32(pageSize);
        CoreFactory.getCore(IEntCore.class).sendForStringWithRetry(req, new DefaultEntRetryPolicy());
        MLog.info(TAG, "getAudienceList req = " + req);
    }

    /**
     * Builds the same request as requestAudienceListCached but sends it through sendWithIds with
     * both channel ids attached. Page 1 with pageSize 50 gives offset 0.
     */
    @Override
    public void requestAudienceList(long topSid, long subSid, int pageIndex, int pageSize) {
        AudienceProtocol.GetOnlineUserListReqV2 req = new AudienceProtocol.GetOnlineUserListReqV2();
        req.topCid = new Uint32(topSid);
        req.subCid = new Uint32(subSid);
        int fromIndex = (pageIndex - 1) * pageSize;
        req.offset = new Uint32(fromIndex);
        req.size = new Uint32(pageSize);
        CoreFactory.getCore(IEntCore.class).sendWithIds(topSid, subSid, req, new DefaultEntRetryPolicy(), null);
        MLog.info(TAG, "getAudienceList req = " + req);
    }

    /**
     * startId and endId carry the top and sub channel ids, and pageIndex receives the computed
     * offset, so fromIndex 2 with size 30 sends 30. The reply is converted by parseUserData and
     * posted as an online-user event.
     */
    @Override
    public void requestAudienceListPage(long topSid, long subSid, int fromIndex, int size, int userNum) {
        MLog.info(TAG, "getOnlineAudienceList: topSid = " + topSid + ", subSid = " + subSid + ", pageNo = " + fromIndex + ", pageSize = " + size);
        QueryUserList.UserListReq req = new QueryUserList.UserListReq();
        req.startId = topSid;
        req.endId = subSid;
        req.pageIndex = (fromIndex - 1) * size;
        req.pageSize = size;
        req.extInfo = new HashMap<>();
        req.extInfo.put("firstMicUid", String.valueOf(ChannelApi.Factory.get().getCurrentTopMicId()));//主持uid
        req.extInfo.put("isQueryNewMedal", "1"); // 是否使用新勋章
        CoreFactory.getCore(IEntCore.class).sendForSingleWithRetry(
                QueryUserList.UserListResp.class,
                req,
                new DefaultEntRetryPolicy(5 * 1000, 2, 0.5f)
        ).subscribe(new Consumer<QueryUserList.UserListResp>() {
            @Override
            public void accept(QueryUserList.UserListResp rsp) throws Exception {
                MLog.info(TAG, "userListResp:" + rsp);
                RxBus.getDefault().post(new IAudienceClient_onGetOnlineUserList_EventArgs(
                        rsp.startId,
                        rsp.endId,
                        parseUserData(rsp.users),
                        rsp.pageSize == 1//1表示最后一页
                ));
            }
        });
    }

    /**
     * Returns null for a null array. extInfo values are copied only when the map exists and the
     * value is non-empty, so absent keys leave those AudienceInfo fields at their defaults.
     */
    private List<AudienceInfo> parseUserData(QueryUserList.UserData[] userlist) {
        if (userlist == null) {
            return null;
        }
        List<AudienceInfo> infos = new ArrayList<>();
        for (QueryUserList.UserData userData : userlist) {
            AudienceInfo audienceInfo = new AudienceInfo();
            audienceInfo.onMic = false;
            audienceInfo.uid = parseLongSafe(userData.uid);
            audienceInfo.nickName = userData.nickName;
            int icon = parseIntSafe(userData.avatarUrl);
            if (icon <= 0) {
                icon = parseIntSafe(userData.city);
            }
            audienceInfo.level = icon;
            audienceInfo.sex = parseIntSafe(userData.sex);
            audienceInfo.country = userData.country;
            audienceInfo.province = parseIntSafe(userData.province);
            audienceInfo.signature = parseIntSafe(userData.signature);
            if (userData.extInfo != null && !TextUtils.isEmpty(userData.extInfo.get("levelIconUrl"))) {
                audienceInfo.levelIconUrl = userData.extInfo.get("levelIconUrl");//用户等级
            }
            if (userData.extInfo != null && !TextUtils.isEmpty(userData.extInfo.get("mobIconUrl"))) {
                audienceInfo.nobleIconUrl = userData.extInfo.get("mobIconUrl");//贵族信息
            }
            if (userData.extInfo != null && !TextUtils.isEmpty(userData.extInfo.get("guardianIconUrl"))) {
                audienceInfo.guardianIconUrl = userData.extInfo.get("guardianIconUrl");//守护信息
            }
            if (userData.extInfo != null && !TextUtils.isEmpty(userData.extInfo.get("mobIcon"))) {
                audienceInfo.squareMobIcon = userData.extInfo.get("mobIcon");//用户来源标记
            }
            if (userData.extInfo != null && !TextUtils.isEmpty(userData.extInfo.get("pcIcon"))) {
                audienceInfo.squarePCIcon = userData.extInfo.get("pcIcon");//用户来源标记
            }
            if (userData.extInfo != null && !TextUtils.isEmpty(userData.extInfo.get("mobMedal"))) {
                audienceInfo.medalInfo = userData.extInfo.get("mobMedal");//勋章
            }
            infos.add(audienceInfo);
        }
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject(TAG, "parseData infos: %s ", infos);
        }
        return infos;
    }

    /**
     * The binder is created once and reused, so a repeated onEventBind, after the constructor's
     * call, relies on bindEvent's once-only guard.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new AudienceCoreImpl$$EventBinder();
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

    /**
     * Drops the cached list for the channel being left, so getAudienceList returns null for it
     * afterwards. A null ChannelInfo leaves the cache unchanged.
     */
    public void onLeaveChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        ChannelInfo channelInfo = args.getChannelInfo();
        if (channelInfo != null) {
            MLog.infoTagged(TAG, "onLeaveChannel sid: %d", channelInfo.topSid);
            audienceCache.remove(channelInfo.topSid);
        }
    }

    /**
     * Clears the cache entry for a channel that could not be joined, with the same null handling
     * as onLeaveChannel.
     */
    public void onJoinChannelError(IChannelLinkClient_onRequestJoinChannelError_EventArgs args) {
        ChannelInfo channelInfo = args.getChannelInfo();
        if (channelInfo != null) {
            MLog.infoTagged(TAG, "onJoinChannelError sid: %d", channelInfo.topSid);
            audienceCache.remove(channelInfo.topSid);
        }
    }
}
