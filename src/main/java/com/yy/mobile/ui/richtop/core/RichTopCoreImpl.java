/*
 * Sends rich-rank queries for the current channel and turns their replies into lists that the UI
 * reads. Each query method builds a RichTopProtocol request and hands it to sendEntRequest, and
 * replies and failures come back through onProtocolSuccess and onProtocolError. Success handlers
 * check the result code and, for channel-scoped list replies, that the reply belongs to the
 * channel the user is in. They then rebuild one of the shared lists and post a PluginBus event
 * carrying it. Leaving a channel calls clear through the event binder.
 */
package com.yy.mobile.ui.richtop.core;

import android.text.TextUtils;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IRichTopClient_QueryHourEntranceRank_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryDayRank_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryHourEntranceRankError_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopError_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopGift_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopLiveGift_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTop_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryWeekTotalRsp_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.util.Base64Utils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.ent.EntError;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onError_EventArgs;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.gift.GiftConfigItemBase;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.user.IUserCore;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RichTopCoreImpl extends AbstractBaseCore implements IRichTopCore {
    public static final String TAG = "RichTopCoreImpl";

    /**
     * Each list is a CopyOnWriteArrayList, so the UI can iterate it while a reply refills it.
     * Getters and posted events hand out these same instances rather than copies, so every new
     * reply clears and refills what earlier subscribers are holding.
     */
    public List<RichTopInfo> richTopInfos;
    public List<RichTopGiftInfo> richTopGiftInfos;
    public List<RichTopLiveGiftInfo> richTopLiveGiftInfos;
    public List<DayRankInfo> dayRankInfos;
    public EventBinder eventBinder;

    /**
     * Only stored and read back through setPendingFlag and isPendingFlag; nothing else here looks
     * at it.
     */
    public boolean pendingFlag = false;
    /**
     * Taken from the discard field of each week-total notify; while it is true, notifies are not
     * posted, and clear resets it to false.
     */
    public boolean discarded = false;
    // 小时榜时间戳,防止乱序
    public long hourRankTimestamp = 0;

    /**
     * Binds the leave-channel listener first, then registers the protocol classes and binds this
     * core in ProtosMapper under the two service types whose replies onProtocolSuccess handles.
     */
    public RichTopCoreImpl() {
        onEventBind();
        RichTopProtocol.registerProtocols();
        ProtosMapper.bindCore(RichTopProtocol.MsgMaxType.MAIN_SERVICE_TYPE.longValue(), this);
        ProtosMapper.bindCore(RichTopProtocol.MsgMaxType.RANK_SERVICE_TYPE.longValue(), this);
        richTopInfos = new CopyOnWriteArrayList<>();
        richTopGiftInfos = new CopyOnWriteArrayList<>();
        richTopLiveGiftInfos = new CopyOnWriteArrayList<>();
        dayRankInfos = new CopyOnWriteArrayList<>();
    }

    /**
     * Runs when the binder sees a leave-channel event, so the next channel starts with empty
     * lists, a zero hour-rank timestamp and discarded reset.
     */
    public void onLeaveChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs evt) {
        clear();
    }

    public List<RichTopInfo> getRichTopInfos() {
        return richTopInfos;
    }

    public List<RichTopGiftInfo> getRichTopGiftInfos() {
        return richTopGiftInfos;
    }

    public List<RichTopLiveGiftInfo> getRichTopLiveGiftInfos() {
        return richTopLiveGiftInfos;
    }

    public List<DayRankInfo> getDayRankInfos() {
        return dayRankInfos;
    }

    @Override
    public void clear(){
        // A zero mark lets the first hour-rank reply after clearing pass whatever its timestamp
        // is.
        hourRankTimestamp = 0;
        discarded = false;
        richTopInfos.clear();
        richTopGiftInfos.clear();
        richTopLiveGiftInfos.clear();
    }

    @Override
    public void queryWeekRank(int offset, int length) {
        RichTopProtocol.QueryWeekRankReq req = new RichTopProtocol.QueryWeekRankReq();
        req.limit = new Uint32(length);
        req.offset = new Uint32(offset);
        sendEntRequest(req);
    }

    @Override
    public void queryWeekTotal() {
        RichTopProtocol.QueryWeekTotalReq req = new RichTopProtocol.QueryWeekTotalReq();
        sendEntRequest(req);
    }

    @Override
    public void queryDayRank(int offset, int length) {
        RichTopProtocol.QueryDayRankReq req = new RichTopProtocol.QueryDayRankReq();
        req.limit = new Uint32(length);
        req.offset = new Uint32(offset);
        sendEntRequest(req);
    }

    @Override
    public void queryMyGift(int offset, int length) {
        RichTopProtocol.QueryMyGiftReq req = new RichTopProtocol.QueryMyGiftReq();
        req.limit = new Uint32(length);
        req.offset = new Uint32(offset);
        sendEntRequest(req);
    }

    @Override
    public void queryLiveGift(int offset, int length) {
        RichTopProtocol.QueryLiveGiftReq req = new RichTopProtocol.QueryLiveGiftReq();
        req.limit = new Uint32(length);
        req.offset = new Uint32(offset);
        sendEntRequest(req);
    }

    @Override
    public void queryLiveTotal() {
        RichTopProtocol.QueryLiveTotalReq req = new RichTopProtocol.QueryLiveTotalReq();
        sendEntRequest(req);
    }

    @Override
    public void queryHourEntranceRank() {
        MLog.info(TAG, "queryHourRankEntrance");
        RichTopProtocol.QueryHourEntranceRankReq req = new RichTopProtocol.QueryHourEntranceRankReq();
        // The request carries extend isAnchor=1 only when IMobileLiveCore reports a connected
        // session; otherwise the extend map goes out without that entry.
        boolean isLoginUserMobileLive = CoreFactory.getCore(IMobileLiveCore.class).isConnected();
        if (isLoginUserMobileLive) {
            req.extend.put("isAnchor", "1");
        }
        MLog.info(TAG, "isLoginUserMobileLive=" + isLoginUserMobileLive);
        sendEntRequest(req);
    }

    @Override
    public void setPendingFlag(boolean pending) {
        pendingFlag = pending;
    }

    @Override
    public boolean isPendingFlag() {
        return pendingFlag;
    }

    @Override
    public boolean isDiscarded() {
        return discarded;
    }

    @Override
    public void onProtocolError(IEntClient_onError_EventArgs event) {
        IEntProtocol protocol = event.getProtocol();
        EntError error = event.getError();
        if (protocol instanceof RichTopProtocol.QueryWeekRankReq) {
            PluginBus.INSTANCE.get().post(new IRichTopClient_onQueryRichTopError_EventArgs(protocol, error));
        } else if (protocol instanceof RichTopProtocol.QueryMyGiftReq) {
            PluginBus.INSTANCE.get().post(new IRichTopClient_onQueryRichTopError_EventArgs(protocol, error));
        } else if (protocol instanceof RichTopProtocol.QueryLiveGiftReq) {
            PluginBus.INSTANCE.get().post(new IRichTopClient_onQueryRichTopError_EventArgs(protocol, error));
        } else if (protocol instanceof RichTopProtocol.QueryHourEntranceRankReq) {
            PluginBus.INSTANCE.get().post(new IRichTopClient_onQueryHourEntranceRankError_EventArgs(null));
        }
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs event) {
        IEntProtocol protocol = event.getProtocol();
        if (protocol.getMaxType().equals(RichTopProtocol.MsgMaxType.MAIN_SERVICE_TYPE)) {
            if (protocol.getMinType().equals(RichTopProtocol.MsgMinType.WEEK_RANK_RSP_TYPE)) {
                RichTopProtocol.QueryWeekRankRsp queryWeekRankRsp = (RichTopProtocol.QueryWeekRankRsp) protocol;
                int result = queryWeekRankRsp.result.intValue();
                long cid = queryWeekRankRsp.cid;
                long subCid = queryWeekRankRsp.subCid;
                // A non-zero result or a reply for another channel is dropped silently, leaving
                // richTopInfos as it was.
                if (result == 0 && isCurrentChannel(cid, subCid)) {
                    notifyRichTopList(queryWeekRankRsp.cid, queryWeekRankRsp.subCid, queryWeekRankRsp.rank, queryWeekRankRsp.extend);
                }
            } else if (protocol.getMinType().equals(RichTopProtocol.MsgMinType.WEEK_TOTAL_RSP_TYPE)) {
                RichTopProtocol.QueryWeekTotalRsp queryWeekTotalRsp = (RichTopProtocol.QueryWeekTotalRsp) protocol;
                PluginBus.INSTANCE.get().post(new IRichTopClient_onQueryWeekTotalRsp_EventArgs(queryWeekTotalRsp.total.longValue(), queryWeekTotalRsp.extend));
            } else if (protocol.getMinType().equals(RichTopProtocol.MsgMinType.WEEK_TOTAL_NOTIFY_TYPE)) {
                RichTopProtocol.QueryWeekTotalNotify queryWeekTotalNotify = (RichTopProtocol.QueryWeekTotalNotify) protocol;
                MLog.info(TAG, "onQueryWeekTotalRsp onReceive " + queryWeekTotalNotify+"isDiscard:"+queryWeekTotalNotify.discard);
                // The discard value is stored before the check, so isDiscarded stays true after a
                // discarded notify until a later notify or clear resets it.
                discarded = queryWeekTotalNotify.discard;
                if (!discarded) {
                    PluginBus.INSTANCE.get().post(new IRichTopClient_onQueryWeekTotalRsp_EventArgs(queryWeekTotalNotify.total.longValue(),queryWeekTotalNotify.extend));
                }
            } else if (protocol.getMinType().equals(RichTopProtocol.MsgMinType.MY_GIFT_RSP_TYPE)) {
                RichTopProtocol.QueryMyGiftRsp queryMyGiftRsp = (RichTopProtocol.QueryMyGiftRsp) protocol;
                int result = queryMyGiftRsp.result.intValue();
                long cid = queryMyGiftRsp.cid;
                long subCid = queryMyGiftRsp.subCid;
                if (result == 0 && isCurrentChannel(cid, subCid)) {
                    // The reply's uid is passed along, and notifyGiftList uses it for every row
                    // when it is non-zero.
                    notifyGiftList(queryMyGiftRsp.cid, queryMyGiftRsp.subCid, queryMyGiftRsp.history, queryMyGiftRsp.uid);
                }
            } else if (protocol.getMinType().equals(RichTopProtocol.MsgMinType.LIVE_GIFT_RSP_TYPE)) {
                RichTopProtocol.QueryLiveGiftRsp queryLiveGiftRsp = (RichTopProtocol.QueryLiveGiftRsp) protocol;
                int result = queryLiveGiftRsp.result.intValue();
                long cid = queryLiveGiftRsp.cid;
                long subCid = queryLiveGiftRsp.subCid;
                if (result == 0 && isCurrentChannel(cid, subCid)) {
                    notifyLiveGifts(queryLiveGiftRsp.cid, queryLiveGiftRsp.subCid, queryLiveGiftRsp.history);
                }
            }
        } else if (protocol.getMaxType().equals(RichTopProtocol.MsgMaxType.RANK_SERVICE_TYPE)) {
            if (protocol.getMinType().equals(RichTopProtocol.MsgMinType.DAY_RANK_RSP_TYPE)) {
                RichTopProtocol.QueryDayRankRsp queryDayRankRsp = (RichTopProtocol.QueryDayRankRsp) protocol;
                MLog.info(TAG, "onQueryDayRankRsp onReceive " + queryDayRankRsp);
                // Unlike the main-service list replies, this branch logs a failed result or
                // mismatch instead of ignoring it quietly.
                if (queryDayRankRsp.result.intValue() == 0 && isCurrentChannel(queryDayRankRsp.rankVersion.longValue(),queryDayRankRsp.rankFlag.longValue())) {
                    notifyDayRankList(queryDayRankRsp.rankVersion.longValue(),queryDayRankRsp.rankFlag.longValue(),queryDayRankRsp.rank);
                } else {
                    MLog.error(TAG, "QueryDayRankRsp result error");
                }
            } else if (protocol.getMinType().equals(RichTopProtocol.MsgMinType.HOUR_ENTRANCE_RANK_RSP_TYPE)) {
                RichTopProtocol.QueryHourEntranceRankRsp rsp = (RichTopProtocol.QueryHourEntranceRankRsp) protocol;
                int result = rsp.result.intValue();
                MLog.info(TAG, "QueryHourEntranceRankRsp rsp:" + rsp);
                long timeStamp = rsp.timestamp.longValue();
                if (result == 0) {
                    MLog.info(TAG, "result == 0");
                    // Older replies are dropped and equal ones pass. For example, after a reply
                    // stamped 100 is posted, one stamped 90 is ignored, while 100 or 120 is posted
                    // and becomes the new mark; only a successful result moves the mark.
                    if(timeStamp >= hourRankTimestamp){
                        MLog.info(TAG, "curTimeStamp >= timeStamp");
                        hourRankTimestamp = timeStamp;
                        PluginBus.INSTANCE.get().post(new IRichTopClient_QueryHourEntranceRank_EventArgs(
                                rsp.entryList));
                    }
                } else {
                    MLog.error(TAG, "queryHourRankEntrance result error");
                }
            }
        }
    }

    /**
     * Both ids must match the current channel's topSid and subSid: with a current channel of
     * 100/200, a reply for 100/201 fails.
     */
    private boolean isCurrentChannel(long cid, long subCid) {
        return cid == ChannelApi.Factory.get().getCurrentChannelInfo().topSid && subCid == ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
    }

    /**
     * Clears richTopInfos before parsing, so a null or empty rank list still posts an event with
     * an empty list. Rows are keyed by Uint32 constants from RichTopProtocol; string fields are
     * copied as given and numeric ones go through StringUtils.safeParse.
     */
    private void notifyRichTopList(long cid, long subCid, List<Map<Uint32, String>> richTopList, Map<String,String> ext) {
        richTopInfos.clear();
        if (richTopList != null && richTopList.size() > 0) {
            for (Map<Uint32, String> map : richTopList) {
                RichTopInfo richTopInfo = new RichTopInfo();
                richTopInfo.uid = StringUtils.safeParseLong(map.get(RichTopProtocol.KEY_UID));
                richTopInfo.name = map.get(RichTopProtocol.KEY_NICK);
                richTopInfo.portraitUrl = map.get(RichTopProtocol.KEY_ICON);
                richTopInfo.contribution = map.get(RichTopProtocol.KEY_DIAMONDS);
                richTopInfo.identity = StringUtils.safeParseInt(map.get(RichTopProtocol.KEY_IDENTITY));
                richTopInfo.level = StringUtils.safeParseInt(map.get(RichTopProtocol.KEY_LEVEL));
                richTopInfo.nobleV2Type = StringUtils.safeParseInt(map.get(RichTopProtocol.KEY_NOBLE_V2_TYPE));
                richTopInfo.nobleV2Level = StringUtils.safeParseInt(map.get(RichTopProtocol.KEY_NOBLE_V2_LEVEL));
                richTopInfo.guardType = StringUtils.safeParseInt(map.get(RichTopProtocol.KEY_GUARD_TYPE));
                richTopInfo.userLevel = StringUtils.safeParseInt(map.get(RichTopProtocol.KEY_USER_LEVEL));
                richTopInfo.userLevelIconUrl = map.get(RichTopProtocol.KEY_USER_LEVEL_ICON);
                richTopInfo.bigConsumerIconUrl = map.get(RichTopProtocol.KEY_BIG_CONSUMER_ICON);
                richTopInfo.medalJson = map.get(RichTopProtocol.KEY_MEDAL_JSON);
                // nobleHide is read under a literal Uint32 key rather than a RichTopProtocol
                // constant.
                richTopInfo.nobleHide = map.get(new Uint32(8008));
                richTopInfos.add(richTopInfo);
                MLog.info(TAG, "richTopInfo =" + richTopInfo);
            }
        }
        // The event carries the live richTopInfos list itself, not a copy.
        PluginBus.INSTANCE.get().post(new IRichTopClient_onQueryRichTop_EventArgs(cid, subCid, richTopInfos,ext));
    }

    /**
     * Rebuilds richTopGiftInfos from string-keyed rows and looks each gift type up in the gift
     * config, which supplies the icon and, when the row has none, the name. The event is posted
     * even when the list is empty.
     */
    private void notifyGiftList(long cid, long subCid, List<Map<String, String>> giftList, long uid) {
        richTopGiftInfos.clear();
        if (giftList != null && giftList.size() > 0) {
            for (Map<String, String> map : giftList) {
                RichTopGiftInfo richTopGiftInfo = new RichTopGiftInfo();
                String uidString = map.get("uid");
                String gitGiftType = map.get("PROPTYPE");
                String gitGiftName = map.get("giftName");
                String gitGiftNumStr = map.get("PROPNUM");
                String gitGiftTotalStr = map.get("CTB");
                richTopGiftInfo.giftTotal = gitGiftTotalStr;
                // An unknown gift type yields null here, and the row then gets an empty icon URL
                // and no config name.
                GiftConfigItemBase itemDrawable =
                        GiftConfigParser.getConfigApi().getGiftItem(StringUtils.safeParseInt(gitGiftType));
                if (itemDrawable != null) {
                    richTopGiftInfo.giftUrl = itemDrawable.iconPath;
                } else {
                    richTopGiftInfo.giftUrl = "";
                }
                // A non-zero reply uid wins for every row, then the row's own uid string, and
                // otherwise uid stays 0. For example, reply uid 0 with a row uid of "42" gives 42.
                if (uid != 0) {
                    richTopGiftInfo.uid = uid;
                } else if (!TextUtils.isEmpty(uidString)) {
                    richTopGiftInfo.uid = StringUtils.safeParseLong(uidString);
                }
                IUserCore userCore = CoreFactory.getCore(IUserCore.class);
                // name is filled only for rows that belong to the logged-in user, from the current
                // user's profile; other rows keep the default empty string.
                if (LoginUtil.isLogined() && richTopGiftInfo.uid != 0L
                        && richTopGiftInfo.uid == LoginUtil.getCurrentUid() && userCore != null
                        && userCore.getCurrentUserInfo() != null) {
                    richTopGiftInfo.name = userCore.getCurrentUserInfo().nickName;
                }
                if (!TextUtils.isEmpty(gitGiftName)) {
                    richTopGiftInfo.giftName = gitGiftName;
                } else if (itemDrawable != null) {
                    richTopGiftInfo.giftName = itemDrawable.name;
                }
                // giftNumber stays null when PROPNUM is absent or empty, since it is an Integer
                // with no default.
                if (!TextUtils.isEmpty(gitGiftNumStr)) {
                    richTopGiftInfo.giftNumber = StringUtils.safeParseInt(gitGiftNumStr);
                }
                // Free gifts whose business is first_charge or first_send are flagged as
                // first-charge gifts; all other gifts keep false.
                if (itemDrawable instanceof GiftConfigParser.FreeGiftConfigItem) {
                    GiftConfigParser.FreeGiftConfigItem.Business business =
                            ((GiftConfigParser.FreeGiftConfigItem) itemDrawable).business;
                    if (business == GiftConfigParser.FreeGiftConfigItem.Business.first_charge
                            || business == GiftConfigParser.FreeGiftConfigItem.Business.first_send) {
                        richTopGiftInfo.isFirstCharge = true;
                    }
                }
                richTopGiftInfos.add(richTopGiftInfo);
            }
        }
        PluginBus.INSTANCE.get().post(new IRichTopClient_onQueryRichTopGift_EventArgs(cid, subCid, richTopGiftInfos));
    }

    /**
     * Rebuilds richTopLiveGiftInfos from upper-case keyed rows. allLiveGiftList must be non-null
     * because it is iterated without a check, and nick and hide take the raw row values, so they
     * are null when their keys are missing.
     */
    private void notifyLiveGifts(long cid, long subCid, List<Map<String, String>> allLiveGiftList) {
        richTopLiveGiftInfos.clear();
        for (Map<String, String> map : allLiveGiftList) {
            RichTopLiveGiftInfo richTopInfo = new RichTopLiveGiftInfo();
            richTopInfo.uid = StringUtils.safeParseLong(map.get("UID"));
            richTopInfo.giftId = StringUtils.safeParseInt(map.get("PROPTYPE"));
            richTopInfo.giftLevel = StringUtils.safeParseInt(map.get("LEVEL"));
            richTopInfo.giftNumber = StringUtils.safeParseLong(map.get("PROPNUM"));
            richTopInfo.guardLevel = StringUtils.safeParseInt(map.get("GUARD"));
            richTopInfo.nobleLevel = StringUtils.safeParseInt(map.get("NOBLE"));
            richTopInfo.nobleV2Type = StringUtils.safeParseInt(map.get("TYPE"));
            richTopInfo.nobleV2Level = StringUtils.safeParseInt(map.get("TYPELEVEL"));
            richTopInfo.nick = map.get("NICK");
            richTopInfo.timeSpan = StringUtils.safeParseLong(map.get("TIMESTAMP"));
            richTopInfo.hide = map.get("HIDE");
            richTopLiveGiftInfos.add(richTopInfo);
        }
        MLog.info(TAG, "richTopLiveGiftInfos =" + richTopLiveGiftInfos);
        PluginBus.INSTANCE.get().post(new IRichTopClient_onQueryRichTopLiveGift_EventArgs(cid, subCid, richTopLiveGiftInfos));
    }

    private void notifyDayRankList(long cid, long subCid,List<Map<String, String>> richTopList) {
        // The list is recreated if null and otherwise cleared, so a null or empty rank list still
        // posts an empty list.
        if (dayRankInfos != null) {
            dayRankInfos.clear();
        } else {
            dayRankInfos = new CopyOnWriteArrayList<>();
        }
        if (richTopList != null && richTopList.size() > 0) {
            for (Map<String, String> map : richTopList) {
                DayRankInfo dayRankInfo = new DayRankInfo();
                long uid = StringUtils.safeParseLong(map.get("uid"));
                String nick = null;
                // The nick arrives encoded and is decoded with Base64Utils into a String using the
                // platform default charset. When nick or logo is absent, setNick or setLogo is
                // skipped and DayRankInfo keeps its own value.
                if (map.get("nick")!=null){
                    nick = new String(Base64Utils.decode(map.get("nick"), 0));
                }
                long ctbValue = StringUtils.safeParseLong(map.get("ctbValue"));
                String logo = null;
                if (map.get("logo")!=null){
                    logo = map.get("logo");
                }
                dayRankInfo.setUid(uid);
                if (nick != null) {
                    dayRankInfo.setNick(nick);
                }
                dayRankInfo.setCtbValue(ctbValue);
                if (logo != null) {
                    dayRankInfo.setLogo(logo);
                }
                dayRankInfo.setGuardianType(StringUtils.safeParseInt(map.get("guardianType")));
                dayRankInfo.setNobleType(StringUtils.safeParseInt(map.get("nobleType")));
                dayRankInfo.setNobleTypeLevel(StringUtils.safeParseInt(map.get("nobleTypeLevel")));
                dayRankInfo.setHide(StringUtils.safeParseInt(map.get("hide")));
                dayRankInfo.setUserLevelIconUrl(StringUtils.objectToString((Object) map.get("userLevelIcon")));
                dayRankInfo.setBigConsumerIconUrl(StringUtils.objectToString((Object) map.get("bigCustomerIcon")));
                dayRankInfo.setMedalJson(StringUtils.objectToString((Object) map.get("mobMedal")));
                dayRankInfos.add(dayRankInfo);
                MLog.info(TAG, "dayRankInfo =" + dayRankInfo);
            }
        }
        PluginBus.INSTANCE.get().post(new IRichTopClient_onQueryDayRank_EventArgs(cid, subCid, dayRankInfos));
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new RichTopCoreImpl$$EventBinder();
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
