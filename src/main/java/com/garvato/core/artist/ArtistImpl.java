/*
 * Builds artist and fan requests from caller arguments and hands them to sendEntRequest. The
 * matching replies come back through onProtocolSuccess and are re-posted as RxBus events. The
 * constructor registers the protocol classes and binds this core to three message max types.
 * onProtocolSuccess picks the reply class by max type and then min type, so the query methods and
 * the response branches are linked only through those type pairs. Paged queries turn a 1-based
 * page number into an offset with (page-1)*size.
 */
package com.garvato.core.artist;

import com.yy.mobile.RxBus;
import com.yy.mobile.livebasebiz.IFriendRecommend;
import com.yy.mobile.plugin.main.events.IArtistClient_onAnchorFansList_EventArgs;
import com.yy.mobile.plugin.main.events.IArtistClient_onBatchQueryFansNumRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IArtistClient_onMyFansListInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IArtistClient_onUserFansListRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IArtistClient_onUserFansNumRsp_EventArgs;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ArtistImpl extends AbstractBaseCore implements IArtistCore {

    /**
     * Event binding and protocol registration run before bindCore, and the core is bound once for
     * each of the three max types handled in onProtocolSuccess.
     */
    public ArtistImpl() {
        onEventBind();
        ArtistProtocol.registerProtocols();
        ProtosMapper.bindCore(ArtistProtocol.MsgMaxType.ANCHOR_SIGN_MAX_TYPE.longValue(), this);
        ProtosMapper.bindCore(ArtistProtocol.MsgMaxType.FANS_MAX_TYPE.longValue(), this);
        ProtosMapper.bindCore(ArtistProtocol.MsgMaxType.ENT_MAX_TYPE.longValue(), this);
    }

    /**
     * 获取艺人频道的坑位
     */
    @Deprecated
    @Override
    public List<AnchorTabInfo> getAnchorTabs(){
        return Collections.emptyList();
    }

    /**
     * Sends a fan-count query for the given anchor; the reply is handled in onProtocolSuccess
     * under ENT_MAX_TYPE / QUERY_USER_FANS_NUM_RSP_TYPE.
     */
    @Override
    public void resetSignin(long anchorId) {
        ArtistProtocol.PQueryUserFansNumReq pQueryUserFansNumReq = new ArtistProtocol.PQueryUserFansNumReq();
        pQueryUserFansNumReq.anchorUid = Uint32.toUInt(anchorId);
        sendEntRequest(pQueryUserFansNumReq);
        if (MLog.isDebuggable3()) {
            MLog.debug("hsj", "ArtistImpl queryUserFansNum useid=" + anchorId);
        }
    }


    /**
     * Arguments are mapped by position, not by name: type goes to termId, subtype to channelId,
     * startdate to subChannelId and enddate to clientVersion. The uidSet reference is placed in
     * the request as is.
     */
    @Override
    public void queryFansNumPaged(long anchorId, Set<Uint32> uidSet, String message, int type, int subtype, int startdate, int enddate) {

        ArtistProtocol.PCliIsSignin2Req pCliIsSignin2Req = new ArtistProtocol.PCliIsSignin2Req();
        pCliIsSignin2Req.anchorUid = Uint32.toUInt(anchorId);
        pCliIsSignin2Req.uidSet = uidSet;
        pCliIsSignin2Req.message = message;
        pCliIsSignin2Req.termId = Uint32.toUInt(type);
        pCliIsSignin2Req.channelId = Uint32.toUInt(subtype);
        pCliIsSignin2Req.subChannelId = Uint32.toUInt(startdate);
        pCliIsSignin2Req.clientVersion = Uint32.toUInt(enddate);
        sendEntRequest(pCliIsSignin2Req);

        // The log labels name the request fields they print, not the method parameters.
        if (MLog.isDebuggable3()) {
            MLog.debug("hsj", "ArtistImpl questArtistSignInfo uid=" + pCliIsSignin2Req.anchorUid + " queryAnchorSigninInfo=" + pCliIsSignin2Req.channelId
                    + " queryUserAnchorTotalInfo=" + pCliIsSignin2Req.subChannelId
                    + " queryUserAnchorRank=" + pCliIsSignin2Req.clientVersion);
        }
    }

    /**
     * uidList is stored by reference. With debug logging on, its size is read after the request
     * has already been sent.
     */
    @Override
    public void batchQueryFansNum(long requestUid, List<Uint32> uidList) {
        ArtistProtocol.PBatchQueryFansNumReq pBatchQueryFansNumReq = new ArtistProtocol.PBatchQueryFansNumReq();
        pBatchQueryFansNumReq.requestUid = Uint32.toUInt(requestUid);
        pBatchQueryFansNumReq.uidList = uidList;
        sendEntRequest(pBatchQueryFansNumReq);
        if (MLog.isDebuggable3()) {
            MLog.debug("hsj", "ArtistImpl pBatchQueryFansNumReq userid=" + requestUid + " uidList.size=" + uidList.size());
        }
    }

    /**
     * begs is a 1-based page number and pageIndex receives an offset; for example, begs=3 and
     * num=20 give pageIndex 40. The reply arrives as FAN_INTIMACY_RANGE_RSP_TYPE.
     */
    @Override
    public void queryFansList(long anchorId, int begs, int num) {
        ArtistProtocol.FanIntimacyRangeReq fanIntimacyRangeReq = new ArtistProtocol.FanIntimacyRangeReq();
        fanIntimacyRangeReq.anchorUid = Uint32.toUInt(anchorId);
        fanIntimacyRangeReq.pageIndex = Uint32.toUInt((begs-1)* num);
        fanIntimacyRangeReq.pageSize = Uint32.toUInt(num);
        sendEntRequest(fanIntimacyRangeReq);
        if (MLog.isDebuggable3()) {
            MLog.debug("hsj", "ArtistImpl queryAnchorFansList");
        }
    }

    /**
     * Uses the same offset formula as queryFansList but a different request class; the reply
     * arrives as QUERY_USER_FANS_LIST_RSP_TYPE under ENT_MAX_TYPE.
     */
    @Override
    public void queryFanIntimacyRank(long anchorId, int begs, int num) {
        ArtistProtocol.PQueryUserFansListReq pQueryUserFansListReq = new ArtistProtocol.PQueryUserFansListReq();
        pQueryUserFansListReq.anchorUid = Uint32.toUInt(anchorId);
        pQueryUserFansListReq.pageIndex = Uint32.toUInt((begs-1)*num);
        pQueryUserFansListReq.pageSize = Uint32.toUInt(num);
        sendEntRequest(pQueryUserFansListReq);
        if (MLog.isDebuggable3()) {
            MLog.debug("hsj", "ArtistImpl queryUserFansList userid=" + anchorId);
        }
    }

    /**
     * Each cast below is made only after both type ids match, so each branch trusts the min type
     * to identify the concrete reply class. Replies with any other type pair are ignored.
     */
    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs event) {
        IEntProtocol rsp = event.getProtocol();
        if (rsp.getMaxType().equals(ArtistProtocol.MsgMaxType.FANS_MAX_TYPE)) {
            if (rsp.getMinType().equals(ArtistProtocol.MsgMinType.FAN_INTIMACY_RANGE_RSP_TYPE)) {
                ArtistProtocol.FanIntimacyRangeRsp fanIntimacyRangeRsp = (ArtistProtocol.FanIntimacyRangeRsp) rsp;
                if (MLog.isDebuggable3()) {
                    MLog.debug("hsj", "ArtistImpl FanIntimacyRangeRsp result=" + fanIntimacyRangeRsp.resultCode + " anchorId=" + fanIntimacyRangeRsp.totalCount + " list=" + fanIntimacyRangeRsp.rangeList.toString());
                }
                // The posted page value is the reply's pageIndex plus one; a reply pageIndex of 0
                // is posted as 1.
                RxBus.getDefault().post(
                        new IArtistClient_onAnchorFansList_EventArgs(fanIntimacyRangeRsp.resultCode.intValue(),
                                fanIntimacyRangeRsp.totalCount.longValue(), fanIntimacyRangeRsp.rangeList, fanIntimacyRangeRsp.pageIndex.intValue() + 1,
                                fanIntimacyRangeRsp.pageSize.intValue() ));

            } else if (rsp.getMinType().equals(ArtistProtocol.MsgMinType.MY_FAN_INTIMACY_RANK_RSP_TYPE)) {
                ArtistProtocol.MyFanIntimacyRankRsp myFanIntimacyRankRsp = (ArtistProtocol.MyFanIntimacyRankRsp) rsp;
                // The list limit defaults to 0 when the fansRankListLimit extra is absent or
                // empty.
                int size = 0;
                if (MLog.isDebuggable3()) {
                    MLog.debug("hsj", "ArtistImpl MyFanIntimacyRankRsp result=" + myFanIntimacyRankRsp.resultCode + " anchorId=" + myFanIntimacyRankRsp.myRank
                            + " info=" + myFanIntimacyRankRsp.topRankMap.toString() + " limit=" + myFanIntimacyRankRsp.extras.get("fansRankListLimit"));
                }
                if (!StringUtils.isEmpty(myFanIntimacyRankRsp.extras.get("fansRankListLimit"))) {
                    // A value such as "50" gives 50. A non-numeric value throws
                    // NumberFormatException out of this method, and no event is posted.
                    size = Integer.parseInt(myFanIntimacyRankRsp.extras.get("fansRankListLimit"));
                }
                RxBus.getDefault().post(new IArtistClient_onMyFansListInfo_EventArgs(myFanIntimacyRankRsp.resultCode.intValue(), myFanIntimacyRankRsp.totalCount.longValue(),
                        myFanIntimacyRankRsp.myRank.longValue(), myFanIntimacyRankRsp.topRankMap, size));
            }
        } else if (rsp.getMaxType().equals(ArtistProtocol.MsgMaxType.ENT_MAX_TYPE)) {
            if (rsp.getMinType().equals(ArtistProtocol.MsgMinType.QUERY_USER_FANS_NUM_RSP_TYPE)) {
                ArtistProtocol.PQueryUserFansNumRsp pQueryUserFansNumRsp = (ArtistProtocol.PQueryUserFansNumRsp) rsp;
                // The event is posted first. The friend-recommend core, if one is registered, is
                // then given the same fans count and rank.
                RxBus.getDefault().post(new IArtistClient_onUserFansNumRsp_EventArgs(pQueryUserFansNumRsp.resultCode.intValue(), pQueryUserFansNumRsp.fansCount.longValue(), pQueryUserFansNumRsp.rank.intValue()));
                if (CoreFactory.getCore(IFriendRecommend.class) != null) {
                    CoreFactory.getCore(IFriendRecommend.class).removeRecommend(pQueryUserFansNumRsp.fansCount.longValue(), pQueryUserFansNumRsp.rank.intValue());
                }
                // This log and the two below are not gated by isDebuggable3, unlike the logs in
                // the FANS_MAX_TYPE branch.
                MLog.debug("hsj", "ArtistImpl PQueryUserFansNumRsp result=" + pQueryUserFansNumRsp.resultCode + " uid=" + pQueryUserFansNumRsp.fansCount + " count=" + pQueryUserFansNumRsp.rank);
            } else if (rsp.getMinType().equals(ArtistProtocol.MsgMinType.QUERY_USER_FANS_LIST_RSP_TYPE)) {
                ArtistProtocol.PQueryUserFansListRsp pQueryUserFansListRsp = (ArtistProtocol.PQueryUserFansListRsp) rsp;
                // Uses the same pageIndex-plus-one convention as the fan-intimacy range event.
                RxBus.getDefault().post(
                        new IArtistClient_onUserFansListRsp_EventArgs(pQueryUserFansListRsp.resultCode.intValue(),
                                pQueryUserFansListRsp.totalCount.longValue(), pQueryUserFansListRsp.fansList, pQueryUserFansListRsp.pageIndex.intValue() + 1,
                                pQueryUserFansListRsp.pageSize.intValue() ));
                MLog.debug("hsj", "ArtistImpl PQueryUserFansListRsp result=" + pQueryUserFansListRsp.resultCode + " uid=" + pQueryUserFansListRsp.totalCount + " userList=" + pQueryUserFansListRsp.fansList.toString());
            } else if (rsp.getMinType().equals(ArtistProtocol.MsgMinType.BATCH_QUERY_FANS_NUM_RSP_TYPE)) {
                ArtistProtocol.PBatchQueryFansNumRsp pBatchQueryFansNumRsp = (ArtistProtocol.PBatchQueryFansNumRsp) rsp;
                // The per-uid map is passed to the event by reference.
                RxBus.getDefault().post(new IArtistClient_onBatchQueryFansNumRsp_EventArgs(pBatchQueryFansNumRsp.resultCode.intValue(), pBatchQueryFansNumRsp.fansCount.longValue(), pBatchQueryFansNumRsp.fansNumByUid));
                MLog.debug("hsj", "ArtistImpl pBatchQueryFansNumRsp result=" + pBatchQueryFansNumRsp.resultCode + " uid=" + pBatchQueryFansNumRsp.fansCount + " fansnumlist=" + pBatchQueryFansNumRsp.fansNumByUid.toString());
            }
        }

    }

    /**
     * 查询对应艺人粉丝亲密度排行的信息
     *
     * @param anchorId 艺人UID
     */
    @Override
    public void queryFansPosition(long anchorId, long limit) {
        ArtistProtocol.MyFanIntimacyRankReq myFanIntimacyRankReq = new ArtistProtocol.MyFanIntimacyRankReq();
        myFanIntimacyRankReq.anchorUid = Uint32.toUInt(anchorId);
        myFanIntimacyRankReq.limit = Uint32.toUInt(limit);
        sendEntRequest(myFanIntimacyRankReq);
        if (MLog.isDebuggable3()) {
            MLog.debug("hsj", "ArtistImpl queryMyFansListInfo");
        }
    }

    /**
     * Arguments are mapped by position: type goes to signinType, subtype to termId, startdate to
     * channelId, enddate to subChannelId, resCode to clientVersion and times to platform.
     */
    @Override
    public void startSignin(long anchorId, long type, int subtype, int startdate, int enddate, int resCode, int times, String message) {
        ArtistProtocol.PCliSignin2Req pCliSignin2Req = new ArtistProtocol.PCliSignin2Req();
        pCliSignin2Req.anchorUid = Uint32.toUInt(anchorId);
        pCliSignin2Req.signinType = Uint32.toUInt(type);
        pCliSignin2Req.termId = Uint32.toUInt(subtype);
        pCliSignin2Req.channelId = Uint32.toUInt(startdate);
        pCliSignin2Req.subChannelId = Uint32.toUInt(enddate);
        pCliSignin2Req.clientVersion = Uint32.toUInt(resCode);
        pCliSignin2Req.platform = Uint32.toUInt(times);
        // The termType extra is added only for a non-empty message, so a null or "" message leaves
        // extras without that key.
        if (!StringUtils.isEmpty(message)) {
            pCliSignin2Req.extras.put("termType", message);
        }
        sendEntRequest(pCliSignin2Req);
        MLog.info("hsj", "ArtistImpl artistSign");
    }

    /**
     * The message argument is sent in the request's startDate field, and uidSet is passed by
     * reference.
     */
    @Override
    public void queryFansNum(long anchorId, Set<Uint32> uidSet, String message) {
        ArtistProtocol.PCliQueryAnchorDaySign2CountReq pCliQueryAnchorDaySign2CountReq = new ArtistProtocol.PCliQueryAnchorDaySign2CountReq();
        pCliQueryAnchorDaySign2CountReq.anchorUid = Uint32.toUInt(anchorId);
        pCliQueryAnchorDaySign2CountReq.uidSet = uidSet;
        pCliQueryAnchorDaySign2CountReq.startDate = message;
        sendEntRequest(pCliQueryAnchorDaySign2CountReq);
        if (MLog.isDebuggable3()) {
            MLog.debug("hsj", "ArtistImpl queryAnchorDaySignCount");
        }

    }
}
