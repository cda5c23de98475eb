/*
 * Translates requests from the public Ath signal API types into the inner protocol request types,
 * plus one copy in the reverse direction for mic info packets. unWrap is the entry point: an
 * instanceof chain picks one getXxx converter per request type. Each converter builds the inner
 * request from the source's own fields, then calls one of the base helpers to copy the shared
 * header. Every base helper copies the uri; the others add context, tracing context and, for the
 * signal variant, the session id. The class keeps no state besides the log tag, so calls need no
 * order, and an unrecognised request is logged and yields null.
 */
package tv.athena.live.signalimpl.utils;

import android.util.SparseArray;

import com.bratevik.base.IProtoPacket;
import com.bratevik.base.ProtoPacket;
import com.bratevik.base.ProtoReq;
import com.bratevik.outlet.LoginRequest;
import com.bratevik.outlet.SessQuery;
import com.bratevik.outlet.SessRequest;
import com.bratevik.outlet.SvcRequest;

import tv.athena.live.signalapi.entity.AthLoginRequest;
import tv.athena.live.signalapi.entity.AthProtoPacket;
import tv.athena.live.signalapi.entity.AthProtoReq;
import tv.athena.live.signalapi.entity.AthSessQuery;
import tv.athena.live.signalapi.entity.AthSessRequest;
import tv.athena.live.signalapi.entity.AthSvcRequest;
import tv.athena.live.signalapi.entity.IAthProtoPacket;
import tv.athena.live.signalapi.utils.AthLogUtil;

/**
 * Athena--> Inner Athena
 */
public class ProtoReqConverter {
    /**
     * Log tag for the two error paths here: out-of-range property keys in getSessUpdateChInfoReq
     * and unmatched request types in unWrap.
     */
    public static final String TAG = "sql_ProtoReqConverter";

    /**
     * Copies in the reverse direction, from an inner packet into an Ath packet, and only for the
     * SessMicInfo pair. Any other type combination, including a null on either side, fails the
     * instanceof test and returns silently with the target left untouched.
     */
    public static void convert(IProtoPacket iProtoPacket, IAthProtoPacket iProtoPacket2){
        if(iProtoPacket instanceof SessQuery.SessMicInfo && iProtoPacket2 instanceof AthSessQuery.SessMicInfo ){
            setAthSessMicInfo((SessQuery.SessMicInfo)iProtoPacket,(AthSessQuery.SessMicInfo)iProtoPacket2);
        }
    }


    /**
     * 下面的是proto Req 的转化。
     * 注释：
     * ｓｅｔ＊＊相关的是通用的转化
     */

    public static void setProtoPacketBaseVal(AthProtoPacket req, ProtoPacket out) {
        // Both sides are optional; a null on either side turns the call into a no-op rather than
        // an exception.
        if(req == null || out == null){
            return;
        }
       // The uri is the only field shared by every packet type, so each of the typed base helpers
       // below routes through this method first.
       out.setUri(req.getUri());
    }

    /**
     * Public counterpart of convert for callers that already hold both SessMicInfo types; a null
     * on either side leaves the target unchanged.
     */
    public static void setAthSessMicInfo(SessQuery.SessMicInfo req,AthSessQuery.SessMicInfo out){
        if(req ==null || out == null){
            return;
        }
        out.setUri(req.getUri());
        // The cast keeps only the low 16 bits. If getRes returns an int, a value of 70000 arrives
        // as 70000 - 65536 = 4464, and anything inside -32768..32767 passes through unchanged.
        out.setRes((short)req.getRes());
        out.setLen(req.getLen());
        // uids and time are assigned straight to the fields, not through setters, so for object
        // types both packets end up holding the same instance.
        out.uids = req.uids;
        out.time = req.time;
    }

    /**
     * Header copy for Svc requests: uri, then context. It does not copy a tracing context or a
     * session id.
     */
    public static void setSvcBaseReqVal(AthSvcRequest.SvcBaseReq req, SvcRequest.SvcBaseReq out) {
        if(req == null || out == null){
            return;
        }
        setProtoPacketBaseVal(req, out);
        out.setCtx(req.getCtx());
    }

    /**
     * Header copy used by most session converters: uri, context and tracing context. The session
     * id is left to the converter's constructor, or to an explicit setSid call where one appears.
     */
    public static void setSessBaseReqVal(AthSessRequest.SessBaseReq req, SessRequest.SessBaseReq out) {
        if(req == null || out == null){
            return;
        }
        setProtoPacketBaseVal(req, out);
        out.setCtx(req.getCtx());
        out.setmOpentracingContext(req.getOpentracingContext());
    }

    /**
     * Same as setSessBaseReqVal but also copies getSid() through setSid. It serves the converters
     * whose constructors are not given the sid directly, such as update-channel-info, mic list,
     * top-queue time and add-to-top-first.
     */
    public static void setSignalBaseReqVal(AthSessRequest.SessBaseReq req, SessRequest.SessBaseReq out) {
        if(req == null || out == null){
            return;
        }
        setProtoPacketBaseVal(req, out);
        out.setCtx(req.getCtx());
        out.setmOpentracingContext(req.getOpentracingContext());
        out.setSid(req.getSid());
    }

    /**
     * Header copy for Login requests. Context and tracing context are written straight to the
     * fields mContext and mOpentracingContext instead of through setters, and no session id is
     * involved.
     */
    public static void setLoginBaseReqVal(AthLoginRequest.LoginBaseReq req, LoginRequest.LoginBaseReq out) {
        if(req == null || out == null){
            return;
        }
        setProtoPacketBaseVal(req, out);
        out.mContext = req.getCtx();
        out.mOpentracingContext = req.getOpentracingContext();
    }

    /**
     * Converts each group entry element by element into a fresh array of the same length. A null
     * input array yields an empty array, not null, so callers always get something to pass to a
     * constructor. Each element must be non-null, because its fields are read without a check.
     * mAppIds is assigned by reference, so for an array or collection the source and the copy
     * share it.
     */
    public static SvcRequest.UserGroupIdAndAppid[] getUserGroupIdAndAppIds(AthSvcRequest.UserGroupIdAndAppid[] mGroupIdAndAppid) {
        // Treating null as length 0 lets the allocation and loop below run unchanged. For example,
        // null gives new UserGroupIdAndAppid[0] and the loop body never runs.
        int length = mGroupIdAndAppid != null ? mGroupIdAndAppid.length : 0;
        SvcRequest.UserGroupIdAndAppid[] userGroupIdAndAppids = new SvcRequest.UserGroupIdAndAppid[length];
        for (int i = 0; i < length; i++) {
            AthSvcRequest.UserGroupIdAndAppid userGroupIdAndAppid = mGroupIdAndAppid[i];
            SvcRequest.UserGroupIdAndAppid outUserGroupIdAndAppid = new SvcRequest.UserGroupIdAndAppid();
            outUserGroupIdAndAppid.mGroupId = userGroupIdAndAppid.mGroupId;
            outUserGroupIdAndAppid.mAppIds = userGroupIdAndAppid.mAppIds;
            outUserGroupIdAndAppid.mGroupType = userGroupIdAndAppid.mGroupType;
            userGroupIdAndAppids[i] = outUserGroupIdAndAppid;
        }
        return userGroupIdAndAppids;
    }

    /**
     * Like every getXxx below, this reads fields of req before the null-guarded base helper runs,
     * so req must be non-null; unWrap guarantees that. It builds the request from the app ids and
     * then adds the Svc header.
     */
    public static SvcRequest.SvcCancelSubscribeReq getCancelSubscribeReq(AthSvcRequest.SvcCancelSubscribeReq req) {
        SvcRequest.SvcCancelSubscribeReq ret = new SvcRequest.SvcCancelSubscribeReq(req.mAppIds);
        setSvcBaseReqVal(req, ret);
        return ret;
    }

    /**
     * Top sid and sub sid go into the constructor, and the header follows through
     * setSvcBaseReqVal.
     */
    public static SvcRequest.SvcBulletinServiceReq getSvcBulletinServiceReq(AthSvcRequest.SvcBulletinServiceReq req) {
        SvcRequest.SvcBulletinServiceReq ret = new SvcRequest.SvcBulletinServiceReq(req.mTopSid, req.mSubSid);
        setSvcBaseReqVal(req, ret);
        return ret;
    }

    /**
     * The session id is passed to the constructor; the shared session header is added afterwards.
     */
    public static SessRequest.SessLeaveReq getSessLeaveReq(AthSessRequest.SessLeaveReq req) {
        SessRequest.SessLeaveReq ret = new SessRequest.SessLeaveReq(req.mSid);
        setSessBaseReqVal(req, ret);
        return ret;
    }

    /**
     * All five kick-off fields go into the constructor in the order sid, sub sid, removed user,
     * seconds, reason.
     */
    public static SessRequest.SessDirectKickOffReq getSessDirectKickOffReq(AthSessRequest.SessDirectKickOffReq req) {
        SessRequest.SessDirectKickOffReq ret = new SessRequest.SessDirectKickOffReq(req.mSid,
                req.mSubSid, req.mBeRemoved,
                req.mSecs, req.mReason);
        setSessBaseReqVal(req, ret);
        return ret;
    }

    /**
     * Takes the sid and the sub-channel id list straight from the source.
     */
    public static SessRequest.SessPullSubChAdminReq getSessPullSubChAdminReq(AthSessRequest.SessPullSubChAdminReq req) {
        SessRequest.SessPullSubChAdminReq ret = new SessRequest.SessPullSubChAdminReq(req.mSid, req.mSubSids);
        setSessBaseReqVal(req, ret);
        return ret;
    }

    /**
     * Builds a SessDirectKickOffReq from the same five fields as getSessDirectKickOffReq, returned
     * under the SessKickOffReq type, so both kick-off requests produce the same inner class.
     */
    public static SessRequest.SessKickOffReq getSessKickOffReq(AthSessRequest.SessKickOffReq req) {
        SessRequest.SessDirectKickOffReq ret = new SessRequest.SessDirectKickOffReq(req.mSid,
                 req.mSubSid, req.mBeRemoved,
                 req.mSecs, req.mReason);
        setSessBaseReqVal(req, ret);
        return ret;
    }

    /**
     * Passes the sid, page and extend data to the constructor, then adds the session header.
     */
    public static SessRequest.SessChInfoPagingReq getSessChInfoPagingReq(AthSessRequest.SessChInfoPagingReq req) {
        SessRequest.SessChInfoPagingReq ret = new SessRequest.SessChInfoPagingReq(req.mSid,
                req.mPage, req.mExtend);
        setSessBaseReqVal(req, ret);
        return ret;
    }

    /**
     * Only the sid goes to the constructor. The flag, invitee and micFirst are copied afterwards,
     * with micFirst written to the inner field mic_first.
     */
    public static SessRequest.SessAdminModChorusMic getSessAdminModChorusMic(AthSessRequest.SessAdminModChorusMic req) {
        SessRequest.SessAdminModChorusMic ret = new SessRequest.SessAdminModChorusMic(req.mSid);
        setSessBaseReqVal(req, ret);
        ret.bAdd = req.bAdd;
        ret.invitee = req.invitee;
        ret.mic_first = req.micFirst;
        return ret;
    }

    /**
     * Same field mapping as getSessAdminModChorusMic, but it produces the invite variant.
     */
    public static SessRequest.SessInviteModChorusMic getSessInviteModChorusMic(AthSessRequest.SessInviteModChorusMic req) {
        SessRequest.SessInviteModChorusMic ret = new SessRequest.SessInviteModChorusMic(req.mSid);
        setSessBaseReqVal(req, ret);
        ret.bAdd = req.bAdd;
        ret.invitee = req.invitee;
        ret.mic_first = req.micFirst;
        return ret;
    }

    /**
     * Mirror of getCancelSubscribeReq for subscribing: the app ids go into the constructor, then
     * the Svc header is added.
     */
    public static SvcRequest.SvcSubscribeReq getSubscribeReq(AthSvcRequest.SvcSubscribeReq req) {
        SvcRequest.SvcSubscribeReq ret = new SvcRequest.SvcSubscribeReq(req.mAppIds);
        setSvcBaseReqVal(req, ret);
        return ret;
    }

    /**
     * Copies both the channel sid and the root sid into the constructor.
     */
    public static SessRequest.SessOnlineReq getSessOnlineReq(AthSessRequest.SessOnlineReq req) {
        SessRequest.SessOnlineReq ret = new SessRequest.SessOnlineReq(req.mSid, req.mRootSid);
        setSessBaseReqVal(req, ret);
        return ret;
    }

    /**
     * Five fields go into the constructor. The ext info and ext props are copied afterwards as
     * separate fields, and the Svc header comes last.
     */
    public static SvcRequest.SvcTextChatReq getSvcTextChatReq(AthSvcRequest.SvcTextChatReq req) {
        SvcRequest.SvcTextChatReq ret = new SvcRequest.SvcTextChatReq(req.mSvcType,
                req.msid,req.mSubSid,req.mOriginLen,req.mData);
        ret.mExtInfo = req.mExtInfo;
        ret.mExtProps = req.mExtProps;
        setSvcBaseReqVal(req, ret);
        return ret;
    }

    /**
     * The constructor takes only the target uid and the chat payload. setSessBaseReqVal does not
     * touch the sid, so it is set explicitly here, and doing it before or after the header copy
     * gives the same result.
     */
    public static SessRequest.SessOneChatReq getSessOneChatReq(AthSessRequest.SessOneChatReq req) {
        SessRequest.SessOneChatReq ret = new SessRequest.SessOneChatReq(req.mToUid,req.mChat);
        setSessBaseReqVal(req, ret);
        ret.setSid(req.mSid);
        return ret;
    }

    /**
     * Only the sid is needed for a channel info lookup.
     */
    public static SessRequest.SessGetChInfoReq getSessGetChInfoReq(AthSessRequest.SessGetChInfoReq req) {
        SessRequest.SessGetChInfoReq ret = new SessRequest.SessGetChInfoReq(req.mSid);
        setSessBaseReqVal(req, ret);
        return ret;
    }

    /**
     * The sid is set before the header copy. setSessBaseReqVal never writes a sid, so this order
     * does not matter. Sub sid, position and count go into the constructor.
     */
    public static SessRequest.SessUinfoPageReq getSessUinfoPageReq(AthSessRequest.SessUinfoPageReq req) {
        SessRequest.SessUinfoPageReq ret = new SessRequest.SessUinfoPageReq(req.mSubSid, req.mPos, req.mNum);
        ret.setSid(req.mSid);
        setSessBaseReqVal(req, ret);
        return ret;
    }

    /**
     * Passes the sid and the uid whose permissions are being queried.
     */
    public static SessRequest.SessGetUserPermReq getSessGetUserPermReq(AthSessRequest.SessGetUserPermReq req) {
        SessRequest.SessGetUserPermReq ret = new SessRequest.SessGetUserPermReq(req.mSid, req.mUid);
        setSessBaseReqVal(req, ret);
        return ret;
    }

    /**
     * Passes the sid, the sub flag and the service type into the constructor.
     */
    public static SessRequest.SessSubBroadcastReq getSessSubBroadcastReq(AthSessRequest.SessSubBroadcastReq req) {
        SessRequest.SessSubBroadcastReq ret = new SessRequest.SessSubBroadcastReq(req.mSid, req.mSub, req.mSvcType);
        setSessBaseReqVal(req, ret);
        return ret;
    }

    /**
     * Props on the inner side are keyed by short while the source SparseArray uses int keys. Each
     * key is range-checked: 5 becomes (short) 5, while 40000, being above 32767, is logged and
     * skipped, and the remaining keys are still copied. A null props array copies nothing.
     * setSignalBaseReqVal then supplies the header and sid.
     */
    public static SessRequest.SessUpdateChInfoReq getSessUpdateChInfoReq(AthSessRequest.SessUpdateChInfoReq req) {
        SessRequest.SessUpdateChInfoReq ret = new SessRequest.SessUpdateChInfoReq(req.getSid(), req.getSubSid());
        SparseArray<byte[]> props = req.getProps();
        if (props != null) {
            for (int i = 0; i < props.size(); i++) {
                int key = props.keyAt(i);
                if (key <= Short.MAX_VALUE && key >= Short.MIN_VALUE) {
                    ret.setProps((short) key, props.valueAt(i));
                } else {
                    AthLogUtil.INSTANCE.error(TAG,"invalid key:" + key);
                }
            }
        }
        setSignalBaseReqVal(req, ret);
        return ret;
    }

    /**
     * Built with the no-argument constructor. The sid and the uid list are set directly, and the
     * uid reference is shared with the source.
     */
    public static SessRequest.SessUinfoReq getSessUinfoReq(AthSessRequest.SessUinfoReq req) {
        SessRequest.SessUinfoReq ret = new SessRequest.SessUinfoReq();
        ret.setSid(req.mSid);
        ret.uids = req.uids;
        setSessBaseReqVal(req, ret);
        return ret;
    }

    /**
     * The business id is copied after construction. Unlike getSessUpdateChInfoReq, the int keys
     * are passed as-is with no short range check. property.get(key) returns the same value as
     * valueAt(i), because SparseArray keys are unique. A null mProps adds no props.
     */
    public static SessRequest.SessJoinReq getSessJoinReq(AthSessRequest.SessJoinReq req) {
        SessRequest.SessJoinReq ret = new SessRequest.SessJoinReq(req.mSid,req.mAsid,req.mSubSid,req.mAppJoinType);
        ret.mBussiId = req.mBussiId;
        setSessBaseReqVal(req, ret);
        SparseArray<byte[]> property = req.mProps;
        if (property != null) {
            int size = property.size();
            for (int i = 0; i < size; i++) {
                int key = property.keyAt(i);
                ret.setProps(key, property.get(key));
            }
        }
        return ret;
    }

    /**
     * Passes the sid, the sub sids, the all flag and the requested keys in one constructor call.
     */
    public static SessRequest.SessGetSubChInfoReq getSessGetSubChInfoReq(AthSessRequest.SessGetSubChInfoReq req) {
        SessRequest.SessGetSubChInfoReq ret = new SessRequest.SessGetSubChInfoReq(req.mSid, req.mSubsids, req.mIsAll, req.mKeys);
        setSessBaseReqVal(req,ret);
        return ret;
    }

    /**
     * Sid, sub sid and the text control value go into the constructor.
     */
    public static SessRequest.SessSubChannelTextCtrlReq getSessSubChannelTextCtrlReq(AthSessRequest.SessSubChannelTextCtrlReq req) {
        SessRequest.SessSubChannelTextCtrlReq ret = new SessRequest.SessSubChannelTextCtrlReq(req.mSid, req.mSubSid, req.mTextCtrl);
        setSessBaseReqVal(req, ret);
        return ret;
    }

    /**
     * Needs only the sid and the sub sid.
     */
    public static SessRequest.SessGetSubChannelDisableInfo getSessGetSubChannelDisableInfo(AthSessRequest.SessGetSubChannelDisableInfo req) {
        SessRequest.SessGetSubChannelDisableInfo ret = new SessRequest.SessGetSubChannelDisableInfo(req.mSid, req.mSubSid);
        setSessBaseReqVal(req, ret);
        return ret;
    }

    /**
     * The password travels with the sid and the sub sid so the target sub-channel can be entered.
     */
    public static SessRequest.SessChangeSubChanReq getSessChangeSubChanReq(AthSessRequest.SessChangeSubChanReq req) {
        SessRequest.SessChangeSubChanReq ret = new SessRequest.SessChangeSubChanReq(req.mSid,req.mSubSid,req.mPasswd);
        setSessBaseReqVal(req, ret);
        return ret;
    }

    /**
     * Five fields go into the constructor in the order sid, sub sid, disable flag, operated user,
     * reason.
     */
    public static SessRequest.SessDisableVoiceReq getSessDisableVoiceReq(AthSessRequest.SessDisableVoiceReq req) {
        SessRequest.SessDisableVoiceReq ret = new SessRequest.SessDisableVoiceReq(req.mSid, req.mSubSid, req.mDisable, req.mBeOperated, req.mReason);
        setSessBaseReqVal(req, ret);
        return ret;
    }

    /**
     * Same argument order as getSessDisableVoiceReq, but it builds the text variant.
     */
    public static SessRequest.SessDisableUserTextReq getSessDisableUserTextReq(AthSessRequest.SessDisableUserTextReq req) {
        SessRequest.SessDisableUserTextReq ret = new SessRequest.SessDisableUserTextReq(req.mSid, req.mSubSid, req.mDisable, req.mBeOperated, req.mReason);
        setSessBaseReqVal(req, ret);
        return ret;
    }

    /**
     * The constructor takes the uid first, then sid and sub sid, which differs from the sid-first
     * order of the other session converters.
     */
    public static SessRequest.SessUserChatCtrlReq getSessUserChatCtrlReq(AthSessRequest.SessUserChatCtrlReq req) {
        SessRequest.SessUserChatCtrlReq ret = new SessRequest.SessUserChatCtrlReq(req.mUid,req.mSid,req.mSubSid);
        setSessBaseReqVal(req, ret);
        return ret;
    }

    /**
     * Reads the sid through getSid() and uses the signal header helper, which writes the sid a
     * second time through setSid.
     */
    public static SessRequest.SessSetTopQueueTimeReq getSessSetTopQueueTimeReq(AthSessRequest.SessSetTopQueueTimeReq req) {
        SessRequest.SessSetTopQueueTimeReq ret = new SessRequest.SessSetTopQueueTimeReq(req.getSid(),req.mTime);
        setSignalBaseReqVal(req, ret);
        return ret;
    }

    /**
     * Like getSessSetTopQueueTimeReq, the sid comes from getSid() and the signal helper sets it
     * again.
     */
    public static SessRequest.SessGetMicListReq getSessGetMicListReq(AthSessRequest.SessGetMicListReq req) {
        SessRequest.SessGetMicListReq ret = new SessRequest.SessGetMicListReq(req.getSid());
        setSignalBaseReqVal(req, ret);
        return ret;
    }

    /**
     * Passes the sid and the mute flag.
     */
    public static SessRequest.SessMicMuteReq getSessMicMuteReq(AthSessRequest.SessMicMuteReq req) {
        SessRequest.SessMicMuteReq ret = new SessRequest.SessMicMuteReq(req.mSid,req.mute);
        setSessBaseReqVal(req, ret);
        return ret;
    }

    /**
     * The sid alone identifies the mic queue to join.
     */
    public static SessRequest.SessMicJoinReq getSessMicJoinReq(AthSessRequest.SessMicJoinReq req) {
        SessRequest.SessMicJoinReq ret = new SessRequest.SessMicJoinReq(req.mSid);
        setSessBaseReqVal(req, ret);
        return ret;
    }

    /**
     * Mirror of getSessMicJoinReq for leaving.
     */
    public static SessRequest.SessMicLeaveReq getSessMicLeaveReq(AthSessRequest.SessMicLeaveReq req) {
        SessRequest.SessMicLeaveReq ret = new SessRequest.SessMicLeaveReq(req.mSid);
        setSessBaseReqVal(req, ret);
        return ret;
    }

    /**
     * Answer to a chorus invite. micFirst maps to mic_first and res is copied as-is, both set
     * before the header.
     */
    public static SessRequest.SessInviteChorusMicRes getSessInviteChorusMicRes(AthSessRequest.SessInviteChorusMicRes req) {
        SessRequest.SessInviteChorusMicRes ret = new SessRequest.SessInviteChorusMicRes(req.mSid);
        ret.mic_first = req.micFirst;
        ret.res = req.res;
        setSessBaseReqVal(req,ret);
        return ret;
    }

    /**
     * Passes the sid and the target uid (source field muid).
     */
    public static SessRequest.SessMicKickOffReq getSessMicKickOffReq(AthSessRequest.SessMicKickOffReq req) {
        SessRequest.SessMicKickOffReq ret = new SessRequest.SessMicKickOffReq(req.mSid, req.muid);
        setSessBaseReqVal(req,ret);
        return ret;
    }

    /**
     * Same sid and muid pair as getSessMicKickOffReq, for the Tuoren variant.
     */
    public static SessRequest.SessMicTuorenReq getSessMicTuorenReq(AthSessRequest.SessMicTuorenReq req) {
        SessRequest.SessMicTuorenReq ret = new SessRequest.SessMicTuorenReq(req.mSid, req.muid);
        setSessBaseReqVal(req, ret);
        return ret;
    }

    /**
     * Same sid and muid pair, for moving a user to the top of the queue.
     */
    public static SessRequest.SessMicMoveTopReq getSessMicMoveTopReq(AthSessRequest.SessMicMoveTopReq req) {
        SessRequest.SessMicMoveTopReq ret = new SessRequest.SessMicMoveTopReq(req.mSid, req.muid);
        setSessBaseReqVal(req, ret);
        return ret;
    }

    /**
     * Passes the sid and the mdisable flag.
     */
    public static SessRequest.SessMicDisableReq getSessMicDisableReq(AthSessRequest.SessMicDisableReq req) {
        SessRequest.SessMicDisableReq ret = new SessRequest.SessMicDisableReq(req.mSid, req.mdisable);
        setSessBaseReqVal(req, ret);
        return ret;
    }

    /**
     * Only the sid is passed.
     */
    public static SessRequest.SessMicDoubleTimeReq getSessMicDoubleTimeReq(AthSessRequest.SessMicDoubleTimeReq req) {
        SessRequest.SessMicDoubleTimeReq ret = new SessRequest.SessMicDoubleTimeReq(req.mSid);
        setSessBaseReqVal(req,ret);
        return ret;
    }

    /**
     * Passes the sid, the direction flag mDown and the uid to move.
     */
    public static SessRequest.SessMoveQueueReq getSessMoveQueueReq(AthSessRequest.SessMoveQueueReq req) {
        SessRequest.SessMoveQueueReq ret = new SessRequest.SessMoveQueueReq(req.mSid,req.mDown,req.mUid);
        setSessBaseReqVal(req,ret);
        return ret;
    }

    /**
     * No sid goes to the constructor, which takes micCmd, uid and time, so setSignalBaseReqVal
     * supplies it.
     */
    public static SessRequest.SessAdd2TopFirstReq getSessAdd2TopFirstReq(AthSessRequest.SessAdd2TopFirstReq req) {
        SessRequest.SessAdd2TopFirstReq ret = new SessRequest.SessAdd2TopFirstReq(req.micCmd, req.mUid, req.mTime);
        setSignalBaseReqVal(req,ret);
        return ret;
    }

    /**
     * Passes the sid, uid and time, then the plain session header.
     */
    public static SessRequest.SessAdd2ndQueueAndChorusReq getSessAdd2ndQueueAndChorusReq(AthSessRequest.SessAdd2ndQueueAndChorusReq req) {
        SessRequest.SessAdd2ndQueueAndChorusReq ret = new SessRequest.SessAdd2ndQueueAndChorusReq(req.mSid, req.mUid, req.mTime);
        setSessBaseReqVal(req,ret);
        return ret;
    }

    /**
     * Group entries are rebuilt through getUserGroupIdAndAppIds, so a null list reaches the
     * constructor as an empty array.
     */
    public static SvcRequest.SvcUnsubScribeGroupAndAppidReq getUnSubscribeAppIdReq(AthSvcRequest.SvcUnsubScribeGroupAndAppidReq req) {
        SvcRequest.SvcUnsubScribeGroupAndAppidReq ret = new SvcRequest.SvcUnsubScribeGroupAndAppidReq(getUserGroupIdAndAppIds(req.mGroupIdAndAppid));
        setSvcBaseReqVal(req, ret);
        return ret;
    }

    /**
     * Passes the destination service name, the router-wrap flag, the inner uri and the payload,
     * then the Login header.
     */
    public static LoginRequest.TransmitDataViaSignalTunel getTransmitDataViaSignalTunel(AthLoginRequest.TransmitDataViaSignalTunel req) {
        LoginRequest.TransmitDataViaSignalTunel ret = new LoginRequest.TransmitDataViaSignalTunel(req.mdstSrvName, req.mbWrapperRouter,req.minnerUri,req.mpayload);
        setLoginBaseReqVal(req, ret);
        return ret;
    }

    /**
     * The limit is copied after the header. The constructor takes only the top sid and sub sid.
     */
    public static SvcRequest.SvcHistoryTextChatReq getSvcHistoryTextChatReq(AthSvcRequest.SvcHistoryTextChatReq req) {
        SvcRequest.SvcHistoryTextChatReq ret = new SvcRequest.SvcHistoryTextChatReq(req.mTopSid, req.mSubSid);
        setSvcBaseReqVal(req, ret);
        ret.mLimit = req.mLimit;
        return ret;
    }

    /**
     * Uses the no-argument constructor. The header is set first, then the all flag, the uid list
     * and the property list are copied by reference.
     */
    public static LoginRequest.GetIMUInfoReq getLoginGetIMUInfoReq(AthLoginRequest.GetIMUInfoReq req) {
        LoginRequest.GetIMUInfoReq imuInfoReq = new LoginRequest.GetIMUInfoReq();
        setLoginBaseReqVal(req, imuInfoReq);
        imuInfoReq.mGetall = req.mGetall;
        imuInfoReq.mUids = req.mUids;
        imuInfoReq.mProps = req.mProps;
        return imuInfoReq;
    }

    /**
     * All eight data fields go into one constructor call, ending with the business uri and the
     * trace id.
     */
    public static SvcRequest.SvcDataReq getDataReq(AthSvcRequest.SvcDataReq req) {
        SvcRequest.SvcDataReq dataReq = new SvcRequest.SvcDataReq(req.mSvcType,
                req.msid,req.mSubSid,req.mData,
                req.mUrl,req.mHashKey,req.mBusinessUri,req.mTraceId);
        setSvcBaseReqVal(req, dataReq);
        return dataReq;
    }

    /**
     * Passes sid, channel id, uid, original role, target role and permission in that order.
     */
    public static SessRequest.SessUpdateChMemeberPerm getSessUpdateChMemeberPerm(AthSessRequest.SessUpdateChMemeberPerm req) {
        SessRequest.SessUpdateChMemeberPerm ret = new SessRequest.SessUpdateChMemeberPerm(req.mSid, req.channelId,
                req.muid, req.mOrigRoler, req.mTargetRoler,
                req.mUserPerm);
        setSessBaseReqVal(req, ret);
        return ret;
    }

    /**
     * Subscribe counterpart of getUnSubscribeAppIdReq, with the same null-to-empty handling of the
     * group list.
     */
    public static SvcRequest.SvcSubScribeGroupAndAppidReq getSubscribeAppIdReq(AthSvcRequest.SvcSubScribeGroupAndAppidReq req) {
        SvcRequest.SvcSubScribeGroupAndAppidReq ret = new SvcRequest.SvcSubScribeGroupAndAppidReq(
                getUserGroupIdAndAppIds(req.mGroupIdAndAppid)
        );
        setSvcBaseReqVal(req, ret);
        return ret;
    }

    /**
     * Data, role mask and sub sids go into the constructor, and the ext info is copied separately.
     */
    public static SvcRequest.SvcBroadcastTextByServiceReq getSvcBroadcastTextByServiceReq(AthSvcRequest.SvcBroadcastTextByServiceReq req) {
        SvcRequest.SvcBroadcastTextByServiceReq ret = new SvcRequest.SvcBroadcastTextByServiceReq(req.mData, req.mRolerMask, req.mSubSids);
        ret.mExtInfo = req.mExtInfo;
        setSvcBaseReqVal(req,ret);
        return ret;
    }

    /**
     * Uses the no-argument constructor with the network type copied as a field.
     */
    public static LoginRequest.SignalNetworkTypeReq getNetworkTypeReq(AthLoginRequest.SignalNetworkTypeReq req) {
        LoginRequest.SignalNetworkTypeReq ret = new LoginRequest.SignalNetworkTypeReq();
        ret.networkType = req.networkType;
        setLoginBaseReqVal(req,ret);
        return ret;
    }

    /**
     * Dispatches on the runtime class. The first matching instanceof wins, so if one request class
     * extends another, the subclass must be tested before its parent, or the parent's converter
     * handles it. A null input returns null without logging.
     */
    public static ProtoReq unWrap(AthProtoReq req) {
        if (req == null) {
            return null;
        }

        // Svc subscribe, cancel and the network-type Login request are tested first, followed by
        // group subscriptions and the data, bulletin and text requests.
        if ( req instanceof AthSvcRequest.SvcSubscribeReq) {
            return getSubscribeReq((AthSvcRequest.SvcSubscribeReq) req);
        } else if ( req instanceof AthSvcRequest.SvcCancelSubscribeReq) {
            return getCancelSubscribeReq((AthSvcRequest.SvcCancelSubscribeReq) req);
        } else if (req instanceof AthLoginRequest.SignalNetworkTypeReq) {
            return getNetworkTypeReq((AthLoginRequest.SignalNetworkTypeReq) req);
        } else if ( req instanceof AthSvcRequest.SvcSubScribeGroupAndAppidReq) {
            return getSubscribeAppIdReq((AthSvcRequest.SvcSubScribeGroupAndAppidReq) req);
        } else if ( req instanceof AthSvcRequest.SvcUnsubScribeGroupAndAppidReq) {
            return getUnSubscribeAppIdReq((AthSvcRequest.SvcUnsubScribeGroupAndAppidReq) req);
        } else if ( req instanceof AthSvcRequest.SvcDataReq) {
            return getDataReq((AthSvcRequest.SvcDataReq) req);
        } else if ( req instanceof AthSvcRequest.SvcBulletinServiceReq) {
            return getSvcBulletinServiceReq((AthSvcRequest.SvcBulletinServiceReq) req);
        } else if ( req instanceof AthSvcRequest.SvcTextChatReq) {
            return getSvcTextChatReq((AthSvcRequest.SvcTextChatReq) req);
        } else if ( req instanceof AthSessRequest.SessJoinReq) {
            return getSessJoinReq((AthSessRequest.SessJoinReq) req);
        } else if ( req instanceof AthSessRequest.SessLeaveReq) {
            return getSessLeaveReq((AthSessRequest.SessLeaveReq) req);
        } else if ( req instanceof AthSessRequest.SessUinfoReq) {
            return getSessUinfoReq((AthSessRequest.SessUinfoReq) req);
        } else if ( req instanceof AthSessRequest.SessDisableUserTextReq) {
            return getSessDisableUserTextReq((AthSessRequest.SessDisableUserTextReq) req);
        } else if ( req instanceof AthSessRequest.SessDisableVoiceReq) {
            return getSessDisableVoiceReq((AthSessRequest.SessDisableVoiceReq) req);
        } else if ( req instanceof AthSessRequest.SessSubChannelTextCtrlReq) {
            return getSessSubChannelTextCtrlReq((AthSessRequest.SessSubChannelTextCtrlReq) req);
        } else if ( req instanceof AthSessRequest.SessOneChatReq) {
            return getSessOneChatReq((AthSessRequest.SessOneChatReq) req);
        } else if ( req instanceof AthSessRequest.SessUinfoPageReq) {
            return getSessUinfoPageReq((AthSessRequest.SessUinfoPageReq) req);
        } else if ( req instanceof AthSessRequest.SessUserChatCtrlReq) {
            return getSessUserChatCtrlReq((AthSessRequest.SessUserChatCtrlReq) req);
        } else if ( req instanceof AthSessRequest.SessGetSubChannelDisableInfo) {
            return getSessGetSubChannelDisableInfo((AthSessRequest.SessGetSubChannelDisableInfo) req);
        } else if ( req instanceof AthSessRequest.SessGetChInfoReq) {
            return getSessGetChInfoReq((AthSessRequest.SessGetChInfoReq) req);
        } else if ( req instanceof AthSessRequest.SessGetSubChInfoReq) {
            return getSessGetSubChInfoReq((AthSessRequest.SessGetSubChInfoReq) req);
        } else if ( req instanceof AthSessRequest.SessOnlineReq) {
            return getSessOnlineReq((AthSessRequest.SessOnlineReq) req);
        } else if ( req instanceof AthSessRequest.SessChangeSubChanReq) {
            return getSessChangeSubChanReq((AthSessRequest.SessChangeSubChanReq) req);
        } else if ( req instanceof AthSessRequest.SessGetUserPermReq) {
            return getSessGetUserPermReq((AthSessRequest.SessGetUserPermReq) req);
        } else if ( req instanceof AthSessRequest.SessUpdateChMemeberPerm) {
            return getSessUpdateChMemeberPerm((AthSessRequest.SessUpdateChMemeberPerm) req);
        } else if ( req instanceof AthSessRequest.SessSubBroadcastReq) {
            return getSessSubBroadcastReq((AthSessRequest.SessSubBroadcastReq) req);
        } else if ( req instanceof AthSessRequest.SessMicMuteReq) {
            return getSessMicMuteReq((AthSessRequest.SessMicMuteReq) req);
        } else if ( req instanceof AthSessRequest.SessMicJoinReq) {
            return getSessMicJoinReq((AthSessRequest.SessMicJoinReq) req);
        } else if ( req instanceof AthSessRequest.SessMicLeaveReq) {
            return getSessMicLeaveReq((AthSessRequest.SessMicLeaveReq) req);
        } else if ( req instanceof AthSessRequest.SessInviteChorusMicRes) {
            return getSessInviteChorusMicRes((AthSessRequest.SessInviteChorusMicRes) req);
        } else if ( req instanceof AthSessRequest.SessMicKickOffReq) {
            return getSessMicKickOffReq((AthSessRequest.SessMicKickOffReq) req);
        } else if ( req instanceof AthSessRequest.SessMicTuorenReq) {
            return getSessMicTuorenReq((AthSessRequest.SessMicTuorenReq) req);
        } else if ( req instanceof AthSessRequest.SessMicDisableReq) {
            return getSessMicDisableReq((AthSessRequest.SessMicDisableReq) req);
        } else if ( req instanceof AthSessRequest.SessMicDoubleTimeReq) {
            return getSessMicDoubleTimeReq((AthSessRequest.SessMicDoubleTimeReq) req);
        } else if ( req instanceof AthSessRequest.SessMoveQueueReq) {
            return getSessMoveQueueReq((AthSessRequest.SessMoveQueueReq) req);
        } else if ( req instanceof AthSessRequest.SessMicMoveTopReq) {
            return getSessMicMoveTopReq((AthSessRequest.SessMicMoveTopReq) req);
        } else if ( req instanceof AthSessRequest.SessAdd2TopFirstReq) {
            return getSessAdd2TopFirstReq((AthSessRequest.SessAdd2TopFirstReq) req);
        } else if ( req instanceof AthSessRequest.SessAdd2ndQueueAndChorusReq) {
            return getSessAdd2ndQueueAndChorusReq((AthSessRequest.SessAdd2ndQueueAndChorusReq) req);
        } else if ( req instanceof AthSessRequest.SessUpdateChInfoReq) {
            return getSessUpdateChInfoReq((AthSessRequest.SessUpdateChInfoReq) req);
        } else if ( req instanceof AthSessRequest.SessGetMicListReq) {
            return getSessGetMicListReq((AthSessRequest.SessGetMicListReq) req);
        } else if ( req instanceof AthSessRequest.SessSetTopQueueTimeReq) {
            return getSessSetTopQueueTimeReq((AthSessRequest.SessSetTopQueueTimeReq) req);
        } else if ( req instanceof AthLoginRequest.TransmitDataViaSignalTunel) {
            return getTransmitDataViaSignalTunel((AthLoginRequest.TransmitDataViaSignalTunel) req);
        } else if ( req instanceof AthSvcRequest.SvcHistoryTextChatReq) {
            return getSvcHistoryTextChatReq((AthSvcRequest.SvcHistoryTextChatReq) req);
        } else if ( req instanceof AthSessRequest.SessPullSubChAdminReq) {
            return getSessPullSubChAdminReq((AthSessRequest.SessPullSubChAdminReq) req);
        } else if ( req instanceof AthSessRequest.SessDirectKickOffReq) {
            return getSessDirectKickOffReq((AthSessRequest.SessDirectKickOffReq) req);
        } else if ( req instanceof AthSessRequest.SessKickOffReq) {
            return getSessKickOffReq((AthSessRequest.SessKickOffReq) req);
        } else if ( req instanceof AthSessRequest.SessInviteModChorusMic) {
            return getSessInviteModChorusMic((AthSessRequest.SessInviteModChorusMic) req);
        } else if ( req instanceof AthSessRequest.SessChInfoPagingReq) {
            return getSessChInfoPagingReq((AthSessRequest.SessChInfoPagingReq) req);
        } else if ( req instanceof AthSvcRequest.SvcBroadcastTextByServiceReq) {
            return getSvcBroadcastTextByServiceReq((AthSvcRequest.SvcBroadcastTextByServiceReq) req);
        } else if ( req instanceof AthSessRequest.SessAdminModChorusMic) {
            return getSessAdminModChorusMic((AthSessRequest.SessAdminModChorusMic) req);
        }else if ( req instanceof AthLoginRequest.GetIMUInfoReq) {
            return getLoginGetIMUInfoReq((AthLoginRequest.GetIMUInfoReq) req);
        }
        else {
            // Any type without a branch above lands here. It is logged with its toString and null
            // is returned, so callers must handle a null result.
            AthLogUtil.INSTANCE.error(TAG,"@error *** Not match: " + req + " ***");
            return null;
        }
    }
}
