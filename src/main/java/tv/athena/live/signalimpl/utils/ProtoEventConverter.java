/*
 * Turns events from the bratevik and udbauth SDKs into signalapi entity objects. The two wrap
 * methods take an SDK event, test its runtime class, and hand it to one converter, which returns a
 * newly built target or null. Each converter creates one target, runs the shared base setters
 * first (packet header, then the session, login or service fields, then mic lists for mic events),
 * and then copies its own fields. No state is kept between calls; the only static field is the log
 * tag. The converters assume a non-null origin, and wrap ensures this by returning early on null.
 */
package tv.athena.live.signalimpl.utils;

import com.yy.udbauth.bratevik.base.AuthProtoEvent;
import com.yy.udbauth.bratevik.base.AuthProtoPacket;
import com.yy.udbauth.bratevik.outlet.AuthLoginEvent;
import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoPacket;
import com.bratevik.outlet.LoginEvent;
import com.bratevik.outlet.ReportEvent;
import com.bratevik.outlet.SessEvent;
import com.bratevik.outlet.SessMicEvent;
import com.bratevik.outlet.SvcEvent;

import java.util.ArrayList;
import java.util.List;

import tv.athena.live.signalapi.entity.AthAuthLoginEvent;
import tv.athena.live.signalapi.entity.AthAuthProtoEvent;
import tv.athena.live.signalapi.entity.AthLoginEvent;
import tv.athena.live.signalapi.entity.AthProtoEvent;
import tv.athena.live.signalapi.entity.AthProtoPacket;
import tv.athena.live.signalapi.entity.AthReportEvent;
import tv.athena.live.signalapi.entity.AthSessEvent;
import tv.athena.live.signalapi.entity.AthSessMicEvent;
import tv.athena.live.signalapi.entity.AthSvcEvent;
import tv.athena.live.signalapi.utils.AthLogUtil;

/**
 * Converts events from the bratevik and udbauth SDKs into the tv.athena.live signalapi entity
 * types, one static converter per event class. Every converter builds a fresh target object and
 * copies fields one by one. The wrap methods are the dispatch entry points.
 */
public class ProtoEventConverter {
    /**
     * Log tag for AthLogUtil. Both wrap methods use it for their unmatched-event errors, and
     * getETTextChatSvcResultRes uses it for its info line.
     */
    public static final String TAG = "sql_ProtoEventConverter";

    /**
     * Copies the three packet header values uri, len and res from a bratevik packet. If either
     * argument is null, nothing is written and no error is raised, so callers get a target with
     * default header values instead of an exception.
     */
    public static void setProtoPacketBaseVal(ProtoPacket origin, AthProtoPacket target) {
        if (origin != null && target != null) {
            target.setUri(origin.getUri());
            target.setLen(origin.getLen());
            // The cast narrows res to short. If getRes returns a wider integer, only the low 16
            // bits are kept, so 40000 would arrive as 40000 - 65536 = -25536, while any value from
            // -32768 to 32767 passes unchanged.
            target.setRes((short)origin.getRes());
        }
    }

    /**
     * Fills the part shared by the bratevik login events: the header through
     * setProtoPacketBaseVal, then the event type and the two context values. It reads mContext and
     * mOpentracingContext as public fields, while the udbauth variant below uses getters. A null
     * on either side skips every write.
     */
    public static void setLoginBaseEventVal(LoginEvent.LoginBaseEvent origin, AthLoginEvent.LoginBaseEvent target) {
        if (origin != null && target != null) {
            // Runs the header copy first. Its own null check repeats the one above, so the header
            // setter never sees a null here.
            setProtoPacketBaseVal(origin, target);
            target.setEvtType(origin.eventType());
            target.setCtx(origin.mContext);
            target.setOpentracingContext(origin.mOpentracingContext);
        }
    }

    /**
     * Same shape as setLoginBaseEventVal, but for udbauth login events. The header call resolves
     * to whichever setProtoPacketBaseVal overload matches the declared type of origin. In this
     * class, only getLoginResNGEvent calls it.
     */
    public static void setAuthLoginBaseEventVal(AuthLoginEvent.LoginBaseEvent origin, AthAuthLoginEvent.LoginBaseEvent target) {
        if (origin != null && target != null) {
            setProtoPacketBaseVal(origin, target);
            target.setEvtType(origin.eventType());
            target.setCtx(origin.getCtx());
            target.setOpentracingContext(origin.getmOpentracingContext());
        }
    }

    /**
     * Base setter for service events. It writes the header and event type only, with no context,
     * tracing context or session ids, so service targets keep defaults for those. Every SvcEvent
     * converter in this class calls it before copying its own fields.
     */
    public static void setEtSvcBaseVal(SvcEvent.EtSvcBase origin, AthSvcEvent.EtSvcBase target) {
        if (origin != null && target != null) {
            setProtoPacketBaseVal(origin, target);
            target.setEvtType(origin.eventType());
        }
    }

    /**
     * Base setter for session and mic events. It writes the header, context, event type, tracing
     * context and the event's ASid and TopSid. Every SessEvent and SessMicEvent converter calls it
     * first, so a field a converter assigns afterwards always keeps the converter's value.
     */
    public static void setETSessBaseVal(SessEvent.ETSessBase origin, AthSessEvent.ETSessBase target) {
        if (origin != null && target != null) {
            setProtoPacketBaseVal(origin, target);
            target.setCtx(origin.getCtx());
            target.setEvtType(origin.eventType());
            target.setOpentracingContext(origin.getmOpentracingContext());
            // The base ids are read through getters here. Several converters later copy a top id
            // field of their own type as well, such as mTopSid or topSid.
            target.setSessEventASid(origin.getASid());
            target.setSessEventTopSid(origin.getTopSid());
        }
    }

    /**
     * Copies the four mic fields shared by the mic events. It writes no header, event type or
     * context, which is why each mic converter calls setETSessBaseVal before it. micList and
     * mutiMicList are assigned as they are, not rebuilt element by element as the chInfos and
     * uinfos arrays are elsewhere.
     */
    public static void setETSessMicVal(SessMicEvent.ETSessMic origin, AthSessMicEvent.ETSessMic target) {
        if (origin != null && target != null) {
            target.channelId = origin.channelId;
            target.micList = origin.micList;
            target.mutiMicList = origin.mutiMicList;
            target.mMicEvtType = origin.mMicEvtType;
        }
    }

    /**
     * The udbauth overload of the header copy. It has the same null rule and the same short cast
     * as the bratevik version, and Java picks between the two by the compile-time type of origin.
     */
    public static void setProtoPacketBaseVal(AuthProtoPacket origin, AthProtoPacket target) {
        if (origin != null && target != null) {
            target.setUri(origin.getUri());
            target.setLen(origin.getLen());
            target.setRes((short)origin.getRes());
        }
    }

    /**
     * Converts a sub-channel kick: the session base runs first, then the seven kick fields are
     * copied. Like the other converters here, it reads origin fields directly, so a null origin
     * throws NullPointerException unless the caller is wrap, which returns before that.
     */
    public static AthProtoEvent getEKickToSubChannel(SessEvent.EKickToSubChannel origin) {
        AthSessEvent.EKickToSubChannel target = new AthSessEvent.EKickToSubChannel();
        setETSessBaseVal(origin, target);
        target.mAdmin = origin.mAdmin;
        target.mBeKicked = origin.mBeKicked;
        target.mFromSid = origin.mFromSid;
        target.mReason = origin.mReason;
        target.mSecs = origin.mSecs;
        target.mTopSid = origin.mTopSid;
        target.mToSubSid = origin.mToSubSid;
        return target;
    }

    /**
     * Converts an operation result. mResCode and mResMsg are copied verbatim and not interpreted
     * here. The declared return type is the AthProtoEvent base, although an ERequestOperRes is
     * built.
     */
    public static AthProtoEvent getERequestOperRes(SessEvent.ERequestOperRes origin) {
        AthSessEvent.ERequestOperRes target = new AthSessEvent.ERequestOperRes();
        setETSessBaseVal(origin, target);
        target.mOperType = origin.mOperType;
        target.mResCode = origin.mResCode;
        target.mSubOperType = origin.mSubOperType;
        target.mUid = origin.mUid;
        target.mProps = origin.mProps;
        target.mSubSid = origin.mSubSid;
        target.mTopSid = origin.mTopSid;
        target.mResMsg = origin.mResMsg;
        return target;
    }

    /**
     * Returns the concrete AthSessEvent type, so a direct caller can read mRes, mSid and mUid
     * without a cast. Through wrap, the result is widened to AthProtoEvent.
     */
    public static AthSessEvent.ETChangeFolderRes getETChangeFolderRes(SessEvent.ETChangeFolderRes origin) {
        AthSessEvent.ETChangeFolderRes target = new AthSessEvent.ETChangeFolderRes();
        setETSessBaseVal(origin, target);
        target.mRes = origin.mRes;
        target.mSid = origin.mSid;
        target.mUid = origin.mUid;
        return target;
    }

    public static AthSessEvent.ETGetChInfoKeyVal getETGetChInfoKeyVal(SessEvent.ETGetChInfoKeyVal origin) {
        AthSessEvent.ETGetChInfoKeyVal target = new AthSessEvent.ETGetChInfoKeyVal();
        setETSessBaseVal(origin, target);
        // If chInfos is null, the target array keeps whatever the target constructor set. An empty
        // origin array gives an empty target array of length 0.
        if (origin.chInfos != null) {
            // The target array has the same length and holds new element objects. With three
            // origin entries, the target gets three new ChInfoKeyVal objects, each holding the
            // strVal at the matching index. Only strVal is carried across, and the read
            // dereferences each origin element.
            target.chInfos = new AthSessEvent.ChInfoKeyVal[origin.chInfos.length];
            for (int i = 0; i < origin.chInfos.length; i++) {
                target.chInfos[i] = new AthSessEvent.ChInfoKeyVal();
                target.chInfos[i].strVal = origin.chInfos[i].strVal;
            }
        }
        return target;
    }

    /**
     * Paged variant of the channel-info fetch. It copies the elements the same way as
     * getETGetChInfoKeyVal, then adds extend, isLast and page so the caller can tell where the
     * page sits.
     */
    public static AthSessEvent.ETGetChInfoKeyValV2 getETGetChInfoKeyValV2(SessEvent.ETGetChInfoKeyValV2 origin) {
        AthSessEvent.ETGetChInfoKeyValV2 target = new AthSessEvent.ETGetChInfoKeyValV2();
        // The header is written here and again inside setETSessBaseVal from the same origin, so
        // the final header values are the same either way.
        setProtoPacketBaseVal(origin, target);
        setETSessBaseVal(origin, target);
        if (origin.chInfos != null) {
            target.chInfos = new AthSessEvent.ChInfoKeyVal[origin.chInfos.length];
            for (int i = 0; i < origin.chInfos.length; i++) {
                target.chInfos[i] = new AthSessEvent.ChInfoKeyVal();
                target.chInfos[i].strVal = origin.chInfos[i].strVal;
            }
        }
        target.extend = origin.extend;
        target.isLast = origin.isLast;
        target.page = origin.page;
        return target;
    }

    /**
     * Sub-channel version of the key/value fetch. The element copy mirrors getETGetChInfoKeyVal
     * and carries strVal only.
     */
    public static AthSessEvent.ETGetSubChInfoKeyVal getETGetSubChInfoKeyVal(SessEvent.ETGetSubChInfoKeyVal origin) {
        AthSessEvent.ETGetSubChInfoKeyVal target = new AthSessEvent.ETGetSubChInfoKeyVal();
        setETSessBaseVal(origin, target);
        if (origin.chInfos != null) {
            target.chInfos = new AthSessEvent.ChInfoKeyVal[origin.chInfos.length];
            for (int i = 0; i < origin.chInfos.length; i++) {
                target.chInfos[i] = new AthSessEvent.ChInfoKeyVal();
                target.chInfos[i].strVal = origin.chInfos[i].strVal;
            }
        }
        return target;
    }

    /**
     * The two user collections are assigned directly. If they are reference types, target and
     * origin then point to the same objects.
     */
    public static AthSessEvent.ETGetSubChannelDisableInfoRes getETGetSubChannelDisableInfoRes(SessEvent.ETGetSubChannelDisableInfoRes origin) {
        AthSessEvent.ETGetSubChannelDisableInfoRes target = new AthSessEvent.ETGetSubChannelDisableInfoRes();
        setETSessBaseVal(origin, target);
        target.mDisableTextUsers = origin.mDisableTextUsers;
        target.mDisableVoiceUsers = origin.mDisableVoiceUsers;
        target.mSubSid = origin.mSubSid;
        return target;
    }

    /**
     * Login-side conversion. setLoginBaseEventVal supplies the header and contexts; baiduUids and
     * resCode are copied directly, and uinfos is rebuilt as new IMUInfo objects that carry only
     * val.
     */
    public static AthLoginEvent.ETIMUInfoKeyVal getETIMUInfoKeyVal(LoginEvent.ETIMUInfoKeyVal origin) {
        AthLoginEvent.ETIMUInfoKeyVal target = new AthLoginEvent.ETIMUInfoKeyVal();
        setLoginBaseEventVal(origin, target);
        target.baiduUids = origin.baiduUids;
        target.resCode = origin.resCode;
        // Null uinfos is skipped. A length-2 origin array produces a length-2 target array with
        // two new IMUInfo entries, in the same index order.
        if (origin.uinfos != null) {
            target.uinfos = new AthLoginEvent.IMUInfo[origin.uinfos.length];
            for (int i = 0; i < origin.uinfos.length; i++) {
                target.uinfos[i] = new AthLoginEvent.IMUInfo();
                target.uinfos[i].val = origin.uinfos[i].val;
            }
        }
        return target;
    }

    /**
     * One-to-one chat authorization result: after the session base, props, reason and to are
     * copied unchanged.
     */
    public static AthSessEvent.ETOneChatAuth getETOneChatAuth(SessEvent.ETOneChatAuth origin) {
        AthSessEvent.ETOneChatAuth target = new AthSessEvent.ETOneChatAuth();
        setETSessBaseVal(origin, target);
        target.props = origin.props;
        target.reason = origin.reason;
        target.to = origin.to;
        return target;
    }

    /**
     * One-to-one chat message: the sender id, the nickname variants, yyId and the text pass
     * through unchanged after the session base.
     */
    public static AthSessEvent.ETOneChatText getETOneChatText(SessEvent.ETOneChatText origin) {
        AthSessEvent.ETOneChatText target = new AthSessEvent.ETOneChatText();
        setETSessBaseVal(origin, target);
        target.baiduNick = origin.baiduNick;
        target.tiebaNick = origin.tiebaNick;
        target.from = origin.from;
        target.nick = origin.nick;
        target.text = origin.text;
        target.yyId = origin.yyId;
        return target;
    }

    /**
     * Admin push. removes and userRolers are assigned directly, while updates is rebuilt as new
     * SessUInfoKeyVal entries that copy both intVal and strVal.
     */
    public static AthSessEvent.ETPushChannelAdmin getETPushChannelAdmin(SessEvent.ETPushChannelAdmin origin) {
        AthSessEvent.ETPushChannelAdmin target = new AthSessEvent.ETPushChannelAdmin();
        setProtoPacketBaseVal(origin, target);
        setETSessBaseVal(origin, target);
        target.removes = origin.removes;
        target.userRolers = origin.userRolers;
        // Null updates leaves the target field at its default. Each element that is read must
        // itself be non-null, or the field access throws.
        if (origin.updates != null) {
            target.updates = new AthSessEvent.SessUInfoKeyVal[origin.updates.length];
            for (int i = 0; i < origin.updates.length; i++) {
                target.updates[i] = new AthSessEvent.SessUInfoKeyVal();
                target.updates[i].intVal = origin.updates[i].intVal;
                target.updates[i].strVal = origin.updates[i].strVal;
            }
        }
        return target;
    }

    /**
     * Online-user push. It rebuilds updates the same way as getETPushChannelAdmin but has no
     * userRolers field.
     */
    public static AthSessEvent.ETPushOnlineUser getETPushOnlineUser(SessEvent.ETPushOnlineUser origin) {
        AthSessEvent.ETPushOnlineUser target = new AthSessEvent.ETPushOnlineUser();
        setETSessBaseVal(origin, target);
        target.removes = origin.removes;
        if (origin.updates != null) {
            target.updates = new AthSessEvent.SessUInfoKeyVal[origin.updates.length];
            for (int i = 0; i < origin.updates.length; i++) {
                target.updates[i] = new AthSessEvent.SessUInfoKeyVal();
                target.updates[i].intVal = origin.updates[i].intVal;
                target.updates[i].strVal = origin.updates[i].strVal;
            }
        }
        return target;
    }

    /**
     * Report timeouts run no base setter, so the target's header, event type and session ids keep
     * their constructor defaults. Only context and opentracingContext are carried over.
     */
    public static AthReportEvent.ETReportTimeout getETReportTimeout(ReportEvent.ETReportTimeout origin) {
        AthReportEvent.ETReportTimeout target = new AthReportEvent.ETReportTimeout();
        target.context = origin.context;
        target.opentracingContext = origin.opentracingContext;
        return target;
    }

    /**
     * Role list conversion. mRolers is rebuilt as a new ArrayList, with a new SubChannelRoler per
     * origin entry holding mRoler and mSubSid.
     */
    public static AthSessEvent.ETSessChannelRolers getETSessChannelRolers(SessEvent.ETSessChannelRolers origin) {
        AthSessEvent.ETSessChannelRolers target = new AthSessEvent.ETSessChannelRolers();
        setProtoPacketBaseVal(origin, target);
        setETSessBaseVal(origin, target);
        if (origin.mRolers != null) {
            // Sizing the list to origin.mRolers.size() up front means that for five rolers the
            // list starts with capacity five and takes five adds in iteration order without
            // growing.
            target.mRolers = new ArrayList<>(origin.mRolers.size());
            for (SessEvent.SubChannelRoler roler : origin.mRolers) {
                AthSessEvent.SubChannelRoler newRoler = new AthSessEvent.SubChannelRoler();
                newRoler.mRoler = roler.mRoler;
                newRoler.mSubSid = roler.mSubSid;
                target.mRolers.add(newRoler);
            }
        }
        // mTopSid and mUid are fields of this event type and are set after the list is built.
        target.mTopSid = origin.mTopSid;
        target.mUid = origin.mUid;
        return target;
    }

    /**
     * Common auth unicast: mEvent, mProps and the three ids are copied as they are after the
     * session base.
     */
    public static AthSessEvent.ETSessCommonAuthUnicast getETSessCommonAuthUnicast(SessEvent.ETSessCommonAuthUnicast origin) {
        AthSessEvent.ETSessCommonAuthUnicast target = new AthSessEvent.ETSessCommonAuthUnicast();
        setETSessBaseVal(origin, target);
        target.mEvent = origin.mEvent;
        target.mProps = origin.mProps;
        target.mSid = origin.mSid;
        target.mTid = origin.mTid;
        target.mUid = origin.mUid;
        return target;
    }

    /**
     * Voice/text disable notice. The scalar fields pass through unchanged, and uinfos is rebuilt
     * the same way as in getETSessUInfo.
     */
    public static AthSessEvent.ETSessDisableVoiceText getETSessDisableVoiceText(SessEvent.ETSessDisableVoiceText origin) {
        AthSessEvent.ETSessDisableVoiceText target = new AthSessEvent.ETSessDisableVoiceText();
        setETSessBaseVal(origin, target);
        target.mAdmin = origin.mAdmin;
        target.mDisable = origin.mDisable;
        target.mReason = origin.mReason;
        target.mSubSid = origin.mSubSid;// 频道ID
        target.mTopSid = origin.mTopSid;
        target.mUid = origin.mUid;
        target.mType = origin.mType;
        if (origin.uinfos != null) {
            target.uinfos = new AthSessEvent.SessUInfoKeyVal[origin.uinfos.length];
            for (int i = 0; i < origin.uinfos.length; i++) {
                target.uinfos[i] = new AthSessEvent.SessUInfoKeyVal();
                target.uinfos[i].intVal = origin.uinfos[i].intVal;
                target.uinfos[i].strVal = origin.uinfos[i].strVal;
            }
        }
        return target;
    }

    /**
     * Permission query result: mPermission and mUid are copied as they are. The same pair appears
     * in getETSessUpdateUserPerm.
     */
    public static AthSessEvent.ETSessGetUserPermRes getETSessGetUserPermRes(SessEvent.ETSessGetUserPermRes origin) {
        AthSessEvent.ETSessGetUserPermRes target = new AthSessEvent.ETSessGetUserPermRes();
        setETSessBaseVal(origin, target);
        target.mPermission = origin.mPermission;
        target.mUid = origin.mUid;
        return target;
    }

    /**
     * History chat response. The scalars, including hasMore and resCode, are copied first. Then
     * historyTexts becomes a new list of MsgTextChat objects built field by field in origin order,
     * so the message order is kept.
     */
    public static AthSessEvent.ETSessHistoryTextChatRes getETSessHistoryTextChatRes(SessEvent.ETSessHistoryTextChatRes origin) {
        AthSessEvent.ETSessHistoryTextChatRes target = new AthSessEvent.ETSessHistoryTextChatRes();
        setProtoPacketBaseVal(origin, target);
        setETSessBaseVal(origin, target);
        target.topSid = origin.topSid;
        target.subSid = origin.subSid;
        target.hasMore = origin.hasMore;
        target.resCode = origin.resCode;
        target.resMsg = origin.resMsg;
        // A null origin list leaves the target list unset, and an empty one produces an empty
        // ArrayList.
        if (origin.historyTexts != null) {
            target.historyTexts = new ArrayList<>(origin.historyTexts.size());
            for (SessEvent.MsgTextChat textChat : origin.historyTexts) {
                AthSessEvent.MsgTextChat newText = new AthSessEvent.MsgTextChat();
                newText.extInfo = textChat.extInfo;
                newText.nickname = textChat.nickname;
                newText.sid = textChat.sid;
                newText.text = textChat.text;
                newText.uid = textChat.uid;
                newText.uuid = textChat.uuid;
                newText.timestamp = textChat.timestamp;
                target.historyTexts.add(newText);
            }
        }
        return target;
    }

    /**
     * Join result. mSuccess, mErrId and mErrInfo are copied without being checked, so deciding
     * what a failed join means is left to whoever consumes the target.
     */
    public static AthProtoEvent getETSessJoinRes(SessEvent.ETSessJoinRes origin) {
        AthSessEvent.ETSessJoinRes target = new AthSessEvent.ETSessJoinRes();
        setETSessBaseVal(origin, target);
        target.mAsid = origin.mAsid;
        target.mErrId = origin.mErrId;
        target.mErrInfo = origin.mErrInfo;
        target.mRootSid = origin.mRootSid;
        target.mSubSid = origin.mSubSid;
        target.mSuccess = origin.mSuccess;
        return target;
    }

    /**
     * Kickoff notice: the admin, kick type, reason, secs, sid, toCh and uid are passed through
     * after the session base.
     */
    public static AthProtoEvent getETSessKickoff(SessEvent.ETSessKickoff origin) {
        AthSessEvent.ETSessKickoff target = new AthSessEvent.ETSessKickoff();
        setETSessBaseVal(origin, target);
        target.admin = origin.admin;
        target.kickType = origin.kickType;
        target.reason = origin.reason;
        target.secs = origin.secs;
        target.sid = origin.sid;
        target.toCh = origin.toCh;
        target.uid = origin.uid;
        return target;
    }

    /**
     * The mic converters all follow one pattern: the session base, then the shared mic lists, then
     * the event's own fields, here only uid.
     */
    public static AthSessMicEvent.ETSessMicAdd getETSessMicAdd(SessMicEvent.ETSessMicAdd origin) {
        AthSessMicEvent.ETSessMicAdd target = new AthSessMicEvent.ETSessMicAdd();
        setETSessBaseVal(origin, target);
        setETSessMicVal(origin, target);
        target.uid = origin.uid;
        return target;
    }

    /**
     * Adds admin, uid and time on top of the shared mic state.
     */
    public static AthSessMicEvent.ETSessMicAdd2TopFirst getETSessMicAdd2TopFirst(SessMicEvent.ETSessMicAdd2TopFirst origin) {
        AthSessMicEvent.ETSessMicAdd2TopFirst target = new AthSessMicEvent.ETSessMicAdd2TopFirst();
        setETSessBaseVal(origin, target);
        setETSessMicVal(origin, target);
        target.admin = origin.admin;
        target.uid = origin.uid;
        target.time = origin.time;
        return target;
    }

    /**
     * Same three extra fields as getETSessMicAdd2TopFirst, taken from a different SessMicEvent
     * type.
     */
    public static AthSessMicEvent.ETSessMicAdd2ndQueueAndChorus getETSessMicAdd2ndQueueAndChorus(SessMicEvent.ETSessMicAdd2ndQueueAndChorus origin) {
        AthSessMicEvent.ETSessMicAdd2ndQueueAndChorus target = new AthSessMicEvent.ETSessMicAdd2ndQueueAndChorus();
        setETSessBaseVal(origin, target);
        setETSessMicVal(origin, target);
        target.admin = origin.admin;
        target.uid = origin.uid;
        target.time = origin.time;
        return target;
    }

    /**
     * Batch add. It carries a uids value that is assigned directly, instead of the single uid used
     * by getETSessMicAdd.
     */
    public static AthSessMicEvent.ETSessMicAddBatch getETSessMicAddBatch(SessMicEvent.ETSessMicAddBatch origin) {
        AthSessMicEvent.ETSessMicAddBatch target = new AthSessMicEvent.ETSessMicAddBatch();
        setETSessBaseVal(origin, target);
        setETSessMicVal(origin, target);
        target.uids = origin.uids;
        return target;
    }

    /**
     * The change, notify, sync and user-max events carry nothing beyond the session base and the
     * shared mic lists.
     */
    public static AthSessMicEvent.ETSessMicChange getETSessMicChange(SessMicEvent.ETSessMicChange origin) {
        AthSessMicEvent.ETSessMicChange target = new AthSessMicEvent.ETSessMicChange();
        setETSessBaseVal(origin, target);
        setETSessMicVal(origin, target);
        return target;
    }

    /**
     * Clear adds only the admin value to the shared mic state.
     */
    public static AthSessMicEvent.ETSessMicClear getETSessMicClear(SessMicEvent.ETSessMicClear origin) {
        AthSessMicEvent.ETSessMicClear target = new AthSessMicEvent.ETSessMicClear();
        setETSessBaseVal(origin, target);
        setETSessMicVal(origin, target);
        target.admin = origin.admin;
        return target;
    }

    /**
     * The source fields use snake_case (admin_uid, is_disable) and the target fields use
     * camelCase, so a rename must be matched on both sides.
     */
    public static AthSessMicEvent.ETSessMicDisable getETSessMicDisable(SessMicEvent.ETSessMicDisable origin) {
        AthSessMicEvent.ETSessMicDisable target = new AthSessMicEvent.ETSessMicDisable();
        setETSessBaseVal(origin, target);
        setETSessMicVal(origin, target);
        target.adminUid = origin.admin_uid;
        target.isDisable = origin.is_disable;
        return target;
    }

    /**
     * Double-time grant: admin_uid maps to adminUid, and uid and time are copied unchanged.
     */
    public static AthSessMicEvent.ETSessMicDoubleTime getETSessMicDoubleTime(SessMicEvent.ETSessMicDoubleTime origin) {
        AthSessMicEvent.ETSessMicDoubleTime target = new AthSessMicEvent.ETSessMicDoubleTime();
        setETSessBaseVal(origin, target);
        setETSessMicVal(origin, target);
        target.adminUid = origin.admin_uid;
        target.uid = origin.uid;
        target.time = origin.time;
        return target;
    }

    /**
     * Drag: the admin and the dragged uid are copied, with admin_uid renamed to adminUid.
     */
    public static AthSessMicEvent.ETSessMicDrag getETSessMicDrag(SessMicEvent.ETSessMicDrag origin) {
        AthSessMicEvent.ETSessMicDrag target = new AthSessMicEvent.ETSessMicDrag();
        setETSessBaseVal(origin, target);
        setETSessMicVal(origin, target);
        target.adminUid = origin.admin_uid;
        target.uid = origin.uid;
        return target;
    }

    /**
     * Kick from the mic queue has the same two extra fields as getETSessMicDrag.
     */
    public static AthSessMicEvent.ETSessMicKick getETSessMicKick(SessMicEvent.ETSessMicKick origin) {
        AthSessMicEvent.ETSessMicKick target = new AthSessMicEvent.ETSessMicKick();
        setETSessBaseVal(origin, target);
        setETSessMicVal(origin, target);
        target.adminUid = origin.admin_uid;
        target.uid = origin.uid;
        return target;
    }

    /**
     * Kick-all carries only the admin uid beyond the shared mic state.
     */
    public static AthSessMicEvent.ETSessMicKickAll getETSessMicKickAll(SessMicEvent.ETSessMicKickAll origin) {
        AthSessMicEvent.ETSessMicKickAll target = new AthSessMicEvent.ETSessMicKickAll();
        setETSessBaseVal(origin, target);
        setETSessMicVal(origin, target);
        target.adminUid = origin.admin_uid;
        return target;
    }

    /**
     * Leave carries a uids value that is assigned directly.
     */
    public static AthSessMicEvent.ETSessMicLeave getETSessMicLeave(SessMicEvent.ETSessMicLeave origin) {
        AthSessMicEvent.ETSessMicLeave target = new AthSessMicEvent.ETSessMicLeave();
        setETSessBaseVal(origin, target);
        setETSessMicVal(origin, target);
        target.uids = origin.uids;
        return target;
    }

    /**
     * Move: is_down becomes isDown. Its meaning is left to the consumer.
     */
    public static AthSessMicEvent.ETSessMicMove getETSessMicMove(SessMicEvent.ETSessMicMove origin) {
        AthSessMicEvent.ETSessMicMove target = new AthSessMicEvent.ETSessMicMove();
        setETSessBaseVal(origin, target);
        setETSessMicVal(origin, target);
        target.uid = origin.uid;
        target.isDown = origin.is_down;
        return target;
    }

    /**
     * Move-to-top copies admin and uid plus the from and to values unchanged.
     */
    public static AthSessMicEvent.ETSessMicMove2top getETSessMicMove2top(SessMicEvent.ETSessMicMove2top origin) {
        AthSessMicEvent.ETSessMicMove2top target = new AthSessMicEvent.ETSessMicMove2top();
        setETSessBaseVal(origin, target);
        setETSessMicVal(origin, target);
        target.admin = origin.admin;
        target.uid = origin.uid;
        target.from = origin.from;
        target.to = origin.to;
        return target;
    }

    /**
     * Mute: is_mute becomes isMute, and uid and time are copied as they are.
     */
    public static AthSessMicEvent.ETSessMicMute getETSessMicMute(SessMicEvent.ETSessMicMute origin) {
        AthSessMicEvent.ETSessMicMute target = new AthSessMicEvent.ETSessMicMute();
        setETSessBaseVal(origin, target);
        setETSessMicVal(origin, target);
        target.uid = origin.uid;
        target.isMute = origin.is_mute;
        target.time = origin.time;
        return target;
    }

    /**
     * Multi-mic invite carries only uid beyond the shared mic state.
     */
    public static AthSessMicEvent.ETSessMicMutiInvite getETSessMicMutiInvite(SessMicEvent.ETSessMicMutiInvite origin) {
        AthSessMicEvent.ETSessMicMutiInvite target = new AthSessMicEvent.ETSessMicMutiInvite();
        setETSessBaseVal(origin, target);
        setETSessMicVal(origin, target);
        target.uid = origin.uid;
        return target;
    }

    public static AthSessMicEvent.ETSessMicNotify getETSessMicNotify(SessMicEvent.ETSessMicNotify origin) {
        AthSessMicEvent.ETSessMicNotify target = new AthSessMicEvent.ETSessMicNotify();
        setETSessBaseVal(origin, target);
        setETSessMicVal(origin, target);
        return target;
    }

    /**
     * Failed mic operation: res and cmd are copied straight from the event's own fields.
     */
    public static AthSessMicEvent.ETSessMicOperaFailed getETSessMicOperaFailed(SessMicEvent.ETSessMicOperaFailed origin) {
        AthSessMicEvent.ETSessMicOperaFailed target = new AthSessMicEvent.ETSessMicOperaFailed();
        setETSessBaseVal(origin, target);
        setETSessMicVal(origin, target);
        target.res = origin.res;
        target.cmd = origin.cmd;
        return target;
    }

    /**
     * Over-limit notice carries only first.
     */
    public static AthSessMicEvent.ETSessMicOverMutiMicLimit getETSessMicOverMutiMicLimit(SessMicEvent.ETSessMicOverMutiMicLimit origin) {
        AthSessMicEvent.ETSessMicOverMutiMicLimit target = new AthSessMicEvent.ETSessMicOverMutiMicLimit();
        setETSessBaseVal(origin, target);
        setETSessMicVal(origin, target);
        target.first = origin.first;
        return target;
    }

    /**
     * Push-to-multi-mic: add and admin are copied as they are.
     */
    public static AthSessMicEvent.ETSessMicPush2MutiMic getETSessMicPush2MutiMic(SessMicEvent.ETSessMicPush2MutiMic origin) {
        AthSessMicEvent.ETSessMicPush2MutiMic target = new AthSessMicEvent.ETSessMicPush2MutiMic();
        setETSessBaseVal(origin, target);
        setETSessMicVal(origin, target);
        target.add = origin.add;
        target.admin = origin.admin;
        return target;
    }

    /**
     * Reply to a multi-mic invite: uid and accept are copied unchanged.
     */
    public static AthSessMicEvent.ETSessMicReplyMutiInvi getETSessMicReplyMutiInvi(SessMicEvent.ETSessMicReplyMutiInvi origin) {
        AthSessMicEvent.ETSessMicReplyMutiInvi target = new AthSessMicEvent.ETSessMicReplyMutiInvi();
        setETSessBaseVal(origin, target);
        setETSessMicVal(origin, target);
        target.uid = origin.uid;
        target.accept = origin.accept;
        return target;
    }

    /**
     * Status ack: speakers is assigned directly, not rebuilt.
     */
    public static AthSessMicEvent.ETSessMicStatusAck getETSessMicStatusAck(SessMicEvent.ETSessMicStatusAck origin) {
        AthSessMicEvent.ETSessMicStatusAck target = new AthSessMicEvent.ETSessMicStatusAck();
        setETSessBaseVal(origin, target);
        setETSessMicVal(origin, target);
        target.speakers = origin.speakers;
        return target;
    }

    /**
     * Declared to return AthProtoEvent although it builds an ETSessMicSync.
     */
    public static AthProtoEvent getETSessMicSync(SessMicEvent.ETSessMicSync origin) {
        AthSessMicEvent.ETSessMicSync target = new AthSessMicEvent.ETSessMicSync();
        setETSessBaseVal(origin, target);
        setETSessMicVal(origin, target);
        return target;
    }

    /**
     * new_time becomes newTime; uid is copied unchanged.
     */
    public static AthSessMicEvent.ETSessMicTimeChange getETSessMicTimeChange(SessMicEvent.ETSessMicTimeChange origin) {
        AthSessMicEvent.ETSessMicTimeChange target = new AthSessMicEvent.ETSessMicTimeChange();
        setETSessBaseVal(origin, target);
        setETSessMicVal(origin, target);
        target.newTime = origin.new_time;
        target.uid = origin.uid;
        return target;
    }

    /**
     * Mic timeout carries only uid.
     */
    public static AthSessMicEvent.ETSessMicTimeout getETSessMicTimeout(SessMicEvent.ETSessMicTimeout origin) {
        AthSessMicEvent.ETSessMicTimeout target = new AthSessMicEvent.ETSessMicTimeout();
        setETSessBaseVal(origin, target);
        setETSessMicVal(origin, target);
        target.uid = origin.uid;
        return target;
    }

    /**
     * Leave from the top of the multi-mic list carries only first, the same as
     * getETSessMicOverMutiMicLimit.
     */
    public static AthSessMicEvent.ETSessMicTopMutiMicLeave getETSessMicTopMutiMicLeave(SessMicEvent.ETSessMicTopMutiMicLeave origin) {
        AthSessMicEvent.ETSessMicTopMutiMicLeave target = new AthSessMicEvent.ETSessMicTopMutiMicLeave();
        setETSessBaseVal(origin, target);
        setETSessMicVal(origin, target);
        target.first = origin.first;
        return target;
    }

    /**
     * Turn change: uid and time are copied as they are.
     */
    public static AthSessMicEvent.ETSessMicTurn getETSessMicTurn(SessMicEvent.ETSessMicTurn origin) {
        AthSessMicEvent.ETSessMicTurn target = new AthSessMicEvent.ETSessMicTurn();
        setETSessBaseVal(origin, target);
        setETSessMicVal(origin, target);
        target.uid = origin.uid;
        target.time = origin.time;
        return target;
    }

    /**
     * User-max notice carries no extra fields.
     */
    public static AthSessMicEvent.ETSessMicUserMax getETSessMicUserMax(SessMicEvent.ETSessMicUserMax origin) {
        AthSessMicEvent.ETSessMicUserMax target = new AthSessMicEvent.ETSessMicUserMax();
        setETSessBaseVal(origin, target);
        setETSessMicVal(origin, target);
        return target;
    }

    /**
     * Multi-kick: mSid and mKickContext are copied after the header and session base.
     */
    public static AthSessEvent.ETSessMultiKick getETSessMultiKick(SessEvent.ETSessMultiKick origin) {
        AthSessEvent.ETSessMultiKick target = new AthSessEvent.ETSessMultiKick();
        setProtoPacketBaseVal(origin, target);
        setETSessBaseVal(origin, target);
        target.mSid = origin.mSid;
        target.mKickContext = origin.mKickContext;
        return target;
    }

    /**
     * Multi-kick notification: mReason, mSid, mToCh and mUid are copied unchanged.
     */
    public static AthSessEvent.ETSessMultiKickNtf getETSessMultiKickNtf(SessEvent.ETSessMultiKickNtf origin) {
        AthSessEvent.ETSessMultiKickNtf target = new AthSessEvent.ETSessMultiKickNtf();
        setProtoPacketBaseVal(origin, target);
        setETSessBaseVal(origin, target);
        target.mReason = origin.mReason;
        target.mSid = origin.mSid;
        target.mToCh = origin.mToCh;
        target.mUid = origin.mUid;
        return target;
    }

    /**
     * Public text message: the same seven fields as a history MsgTextChat, plus bdMCastId.
     */
    public static AthSessEvent.ETSessOnText getETSessOnText(SessEvent.ETSessOnText origin) {
        AthSessEvent.ETSessOnText target = new AthSessEvent.ETSessOnText();
        setETSessBaseVal(origin, target);
        target.extInfo = origin.extInfo;
        target.nickname = origin.nickname;
        target.sid = origin.sid;
        target.text = origin.text;
        target.uid = origin.uid;
        target.uuid = origin.uuid;
        target.timestamp = origin.timestamp;
        target.bdMCastId = origin.bdMCastId;
        return target;
    }

    /**
     * Online count. mSidAndOnLineCntArray is assigned directly rather than rebuilt, while the
     * totals and the success flags are copied as scalars.
     */
    public static AthSessEvent.ETSessOnlineCount getETSessOnlineCount(SessEvent.ETSessOnlineCount origin) {
        AthSessEvent.ETSessOnlineCount target = new AthSessEvent.ETSessOnlineCount();
        setETSessBaseVal(origin, target);
        target.mErrId = origin.mErrId;
        target.mSidAndOnLineCntArray = origin.mSidAndOnLineCntArray;
        target.mSuccess = origin.mSuccess;
        target.mTotalCnt = origin.mTotalCnt;
        return target;
    }

    /**
     * Personal info change: gender, nick, sign and uid pass through unchanged.
     */
    public static AthSessEvent.ETSessPInfoChanged getETSessPInfoChanged(SessEvent.ETSessPInfoChanged origin) {
        AthSessEvent.ETSessPInfoChanged target = new AthSessEvent.ETSessPInfoChanged();
        setETSessBaseVal(origin, target);
        target.gender = origin.gender;
        target.nick = origin.nick;
        target.sign = origin.sign;
        target.uid = origin.uid;
        return target;
    }

    /**
     * Channel text setting: admin, status and both sids are copied unchanged.
     */
    public static AthSessEvent.ETSessSetChannelText getETSessSetChannelText(SessEvent.ETSessSetChannelText origin) {
        AthSessEvent.ETSessSetChannelText target = new AthSessEvent.ETSessSetChannelText();
        setETSessBaseVal(origin, target);
        target.mAdmin = origin.mAdmin;
        target.mStatus = origin.mStatus;
        target.mSubSid = origin.mSubSid;
        target.mTopSid = origin.mTopSid;
        return target;
    }

    /**
     * Although its name starts with ETSess, this type comes from SessMicEvent, so it also gets the
     * shared mic lists before admin and time.
     */
    public static AthSessMicEvent.ETSessSetTopQueueTime getETSessSetTopQueueTime(SessMicEvent.ETSessSetTopQueueTime origin) {
        AthSessMicEvent.ETSessSetTopQueueTime target = new AthSessMicEvent.ETSessSetTopQueueTime();
        setETSessBaseVal(origin, target);
        setETSessMicVal(origin, target);
        target.admin = origin.admin;
        target.time = origin.time;
        return target;
    }

    /**
     * Copies admin, pid and uid after the session base.
     */
    public static AthSessEvent.ETSessTuoRen getETSessTuoRen(SessEvent.ETSessTuoRen origin) {
        AthSessEvent.ETSessTuoRen target = new AthSessEvent.ETSessTuoRen();
        setETSessBaseVal(origin, target);
        target.admin = origin.admin;
        target.pid = origin.pid;
        target.uid = origin.uid;
        return target;
    }

    /**
     * Rebuilds uinfos as new SessUInfoKeyVal entries that copy intVal and strVal. A null array is
     * skipped, and each element read must be non-null.
     */
    public static AthSessEvent.ETSessUInfo getETSessUInfo(SessEvent.ETSessUInfo origin) {
        AthSessEvent.ETSessUInfo target = new AthSessEvent.ETSessUInfo();
        setETSessBaseVal(origin, target);
        if (origin.uinfos != null) {
            target.uinfos = new AthSessEvent.SessUInfoKeyVal[origin.uinfos.length];
            for (int i = 0; i < origin.uinfos.length; i++) {
                target.uinfos[i] = new AthSessEvent.SessUInfoKeyVal();
                target.uinfos[i].intVal = origin.uinfos[i].intVal;
                target.uinfos[i].strVal = origin.uinfos[i].strVal;
            }
        }
        return target;
    }

    /**
     * Paged user info: pos and subSid come first, then the same uinfos rebuild as getETSessUInfo.
     */
    public static AthSessEvent.ETSessUInfoPage getETSessUInfoPage(SessEvent.ETSessUInfoPage origin) {
        AthSessEvent.ETSessUInfoPage target = new AthSessEvent.ETSessUInfoPage();
        setETSessBaseVal(origin, target);
        target.pos = origin.pos;
        target.subSid = origin.subSid;
        if (origin.uinfos != null) {
            target.uinfos = new AthSessEvent.SessUInfoKeyVal[origin.uinfos.length];
            for (int i = 0; i < origin.uinfos.length; i++) {
                target.uinfos[i] = new AthSessEvent.SessUInfoKeyVal();
                target.uinfos[i].intVal = origin.uinfos[i].intVal;
                target.uinfos[i].strVal = origin.uinfos[i].strVal;
            }
        }
        return target;
    }

    /**
     * Member update. It copies the operation, role, ids, gender and every nickname variant, eleven
     * fields in all after the session base.
     */
    public static AthSessEvent.ETSessUpdateChanelMember getETSessUpdateChanelMember(SessEvent.ETSessUpdateChanelMember origin) {
        AthSessEvent.ETSessUpdateChanelMember target = new AthSessEvent.ETSessUpdateChanelMember();
        setETSessBaseVal(origin, target);
        target.mAdmin = origin.mAdmin;
        target.mOp = origin.mOp;
        target.mRoler = origin.mRoler;
        target.mSubSid = origin.mSubSid;
        target.mTopSid = origin.mTopSid;
        target.mUid = origin.mUid;
        target.mGender = origin.mGender;
        target.nick = origin.nick;
        target.baiduNick = origin.baiduNick;
        target.tiebaNick = origin.tiebaNick;
        target.yyId = origin.yyId;
        return target;
    }

    /**
     * Permission update: mPermission and mUid are copied, as in getETSessGetUserPermRes.
     */
    public static AthSessEvent.ETSessUpdateUserPerm getETSessUpdateUserPerm(SessEvent.ETSessUpdateUserPerm origin) {
        AthSessEvent.ETSessUpdateUserPerm target = new AthSessEvent.ETSessUpdateUserPerm();
        setETSessBaseVal(origin, target);
        target.mPermission = origin.mPermission;
        target.mUid = origin.mUid;
        return target;
    }

    /**
     * Chat control: the ids and the five text/voice flags are copied unchanged.
     */
    public static AthSessEvent.ETSessUserChatCtrl getETSessUserChatCtrl(SessEvent.ETSessUserChatCtrl origin) {
        AthSessEvent.ETSessUserChatCtrl target = new AthSessEvent.ETSessUserChatCtrl();
        setETSessBaseVal(origin, target);
        target.mUid = origin.mUid;
        target.mTopSid = origin.mTopSid;
        target.mSubSid = origin.mSubSid;
        target.mDisableAllText = origin.mDisableAllText;
        target.mDisableText = origin.mDisableText;
        target.mDisableVisitorText = origin.mDisableVisitorText;
        target.mDisableVoice = origin.mDisableVoice;
        target.mInSpeakableList = origin.mInSpeakableList;
        return target;
    }

    /**
     * Sub-channel admin list: admin and topsid are assigned as they are.
     */
    public static AthSessEvent.ETSubChAdminList getETSubChAdminList(SessEvent.ETSubChAdminList origin) {
        AthSessEvent.ETSubChAdminList target = new AthSessEvent.ETSubChAdminList();
        setETSessBaseVal(origin, target);
        target.admin = origin.admin;
        target.topsid = origin.topsid;
        return target;
    }

    /**
     * Service broadcast result: after the service base, the result code and three ids are copied
     * unchanged.
     */
    public static AthSvcEvent.ETSvcBroadcastTextByServiceRes getETSvcBroadcastTextByServiceRes(SvcEvent.ETSvcBroadcastTextByServiceRes origin) {
        AthSvcEvent.ETSvcBroadcastTextByServiceRes target = new AthSvcEvent.ETSvcBroadcastTextByServiceRes();
        setEtSvcBaseVal(origin, target);
        target.mRescode = origin.mRescode;
        target.mSid = origin.mSid;
        target.mTopSid = origin.mTopSid;
        target.mUid = origin.mUid;
        return target;
    }

    /**
     * lenUnzip and strContext are copied as they arrive. Nothing here inflates or checks the
     * content.
     */
    public static AthProtoEvent getETSvcBulliteServiceRes(SvcEvent.ETSvcBulliteServiceRes origin) {
        AthSvcEvent.ETSvcBulliteServiceRes target = new AthSvcEvent.ETSvcBulliteServiceRes();
        setEtSvcBaseVal(origin, target);
        target.topSid = origin.topSid;
        target.subSid = origin.subSid;
        target.lenUnzip = origin.lenUnzip;
        target.strContext = origin.strContext;
        target.timestamp = origin.timestamp;
        return target;
    }

    /**
     * Same fields as getETSvcBulliteServiceRes, plus operaterUid.
     */
    public static AthProtoEvent getETSvcBulliteUpdateBrocast(SvcEvent.ETSvcBulliteUpdateBrocast origin) {
        AthSvcEvent.ETSvcBulliteUpdateBrocast target = new AthSvcEvent.ETSvcBulliteUpdateBrocast();
        setEtSvcBaseVal(origin, target);
        target.topSid = origin.topSid;
        target.subSid = origin.subSid;
        target.lenUnzip = origin.lenUnzip;
        target.strContext = origin.strContext;
        target.timestamp = origin.timestamp;
        target.operaterUid = origin.operaterUid;
        return target;
    }

    /**
     * Channel broadcast text: the ids, role mask, chat text, nick and extra info pass through
     * after the service base.
     */
    public static AthSvcEvent.ETSvcChannelBroadcastText getETSvcChannelBroadcastText(SvcEvent.ETSvcChannelBroadcastText origin) {
        AthSvcEvent.ETSvcChannelBroadcastText target = new AthSvcEvent.ETSvcChannelBroadcastText();
        setEtSvcBaseVal(origin, target);
        target.mUid = origin.mUid;
        target.mSid = origin.mSid;
        target.mTopSid = origin.mTopSid;
        target.mRolerMask = origin.mRolerMask;
        target.mChat = origin.mChat;
        target.mNick = origin.mNick;
        target.mExtInfo = origin.mExtInfo;
        return target;
    }

    /**
     * Named getChannelState, unlike the getET pattern of the other converters. It copies state and
     * mApIp after the service base.
     */
    public static AthProtoEvent getChannelState(SvcEvent.ETSvcChannelState origin) {
        AthSvcEvent.ETSvcChannelState target = new AthSvcEvent.ETSvcChannelState();
        setEtSvcBaseVal(origin, target);
        target.state = origin.state;
        target.mApIp = origin.mApIp;
        return target;
    }

    /**
     * Service operation result: context and resCode are copied unchanged.
     */
    public static AthSvcEvent.ETSvcOperateRes getETSvcOperateRes(SvcEvent.ETSvcOperateRes origin) {
        AthSvcEvent.ETSvcOperateRes target = new AthSvcEvent.ETSvcOperateRes();
        setEtSvcBaseVal(origin, target);
        target.context = origin.context;
        target.resCode = origin.resCode;
        return target;
    }

    public static AthSessEvent.ETTextChatSvcResultRes getETTextChatSvcResultRes(SessEvent.ETTextChatSvcResultRes origin) {
        AthSessEvent.ETTextChatSvcResultRes target = new AthSessEvent.ETTextChatSvcResultRes();
        setProtoPacketBaseVal(origin, target);
        setETSessBaseVal(origin, target);
        target.reason = origin.reason;
        target.sid = origin.sid;
        target.uid = origin.uid;
        target.topSid = origin.topSid;
        // Writes into the props object the new target already holds, copying only strVal. Both
        // origin.props and target.props must be non-null here, or this line throws.
        target.props.strVal = origin.props.strVal;
        // Logs the ids and reason at info level each time this event type is converted.
        AthLogUtil.INSTANCE.info(TAG,  "getETTextChatSvcResultRes: topSid="+origin.topSid+ ", sid="
                +origin.sid + ", uid=" + origin.uid + ", reason"+ origin.reason);
        return target;
    }

    /**
     * mSvcType and mData are assigned as they arrive. The payload is not parsed here.
     */
    public static AthProtoEvent getSvcData(SvcEvent.ETSvcData origin) {
        AthSvcEvent.ETSvcData target = new AthSvcEvent.ETSvcData();
        setEtSvcBaseVal(origin, target);
        target.mSvcType = origin.mSvcType;
        target.mData = origin.mData;
        return target;
    }

    /**
     * Has no fields of its own, so the result holds only the header and the session base values.
     */
    public static AthSessEvent.EUpdateChInfo getEUpdateChInfo(SessEvent.EUpdateChInfo origin) {
        AthSessEvent.EUpdateChInfo target = new AthSessEvent.EUpdateChInfo();
        setProtoPacketBaseVal(origin, target);
        setETSessBaseVal(origin, target);
        return target;
    }

    /**
     * udbauth login result: after the auth login base, the auth data, auth type and server result
     * code are copied unchanged.
     */
    public static AthAuthProtoEvent getLoginResNGEvent(AuthLoginEvent.LoginResNGEvent origin) {
        AthAuthLoginEvent.LoginResNGEvent target = new AthAuthLoginEvent.LoginResNGEvent();
        setAuthLoginBaseEventVal(origin, target);
        target.strAuthData = origin.strAuthData;
        target.uAuthType = origin.uAuthType;
        target.uSrvResCode = origin.uSrvResCode;
        return target;
    }

    /**
     * Maps a bratevik event to its signalapi counterpart. It returns null for a null event and for
     * any class with no branch below, so callers must handle a null result.
     */
    public static AthProtoEvent wrap(ProtoEvent event) {
        if (event == null) {
            return null;
        }
        // Branches are tested top to bottom, and the first instanceof match wins. If any listed
        // class extends another, the subclass must come before its parent to reach its own
        // converter.
        if (event instanceof SvcEvent.ETSvcChannelState) {
            return getChannelState((SvcEvent.ETSvcChannelState)event);
        } else if (event instanceof SvcEvent.ETSvcData) {
            return getSvcData((SvcEvent.ETSvcData)event);
        } else if (event instanceof SvcEvent.ETSvcBulliteServiceRes) {
            return getETSvcBulliteServiceRes((SvcEvent.ETSvcBulliteServiceRes)event);
        } else if (event instanceof SvcEvent.ETSvcBulliteUpdateBrocast) {
            return getETSvcBulliteUpdateBrocast((SvcEvent.ETSvcBulliteUpdateBrocast)event);
        } else if (event instanceof ReportEvent.ETReportTimeout) {
            return getETReportTimeout((ReportEvent.ETReportTimeout)event);
        } else if (event instanceof SessEvent.ETSessJoinRes) {
            return getETSessJoinRes((SessEvent.ETSessJoinRes)event);
        } else if (event instanceof SessEvent.ETSessKickoff) {
            return getETSessKickoff((SessEvent.ETSessKickoff)event);
        } else if (event instanceof SessEvent.EKickToSubChannel) {
            return getEKickToSubChannel((SessEvent.EKickToSubChannel)event);
        } else if (event instanceof SessEvent.ERequestOperRes) {
            return getERequestOperRes((SessEvent.ERequestOperRes)event);
        } else if (event instanceof SessMicEvent.ETSessMicSync) {
            return getETSessMicSync((SessMicEvent.ETSessMicSync)event);
        } else if (event instanceof SessEvent.ETSessUInfo) {
            return getETSessUInfo((SessEvent.ETSessUInfo)event);
        } else if (event instanceof SessEvent.ETOneChatAuth) {
            return getETOneChatAuth((SessEvent.ETOneChatAuth)event);
        } else if (event instanceof SessEvent.ETSessUInfoPage) {
            return getETSessUInfoPage((SessEvent.ETSessUInfoPage)event);
        } else if (event instanceof SessEvent.ETSessUserChatCtrl) {
            return getETSessUserChatCtrl((SessEvent.ETSessUserChatCtrl)event);
        } else if (event instanceof SessEvent.ETGetSubChannelDisableInfoRes) {
            return getETGetSubChannelDisableInfoRes((SessEvent.ETGetSubChannelDisableInfoRes)event);
        } else if (event instanceof SessEvent.ETGetChInfoKeyVal) {
            return getETGetChInfoKeyVal((SessEvent.ETGetChInfoKeyVal)event);
        } else if (event instanceof SessEvent.ETGetSubChInfoKeyVal) {
            return getETGetSubChInfoKeyVal((SessEvent.ETGetSubChInfoKeyVal)event);
        } else if (event instanceof SessEvent.ETSessOnlineCount) {
            return getETSessOnlineCount((SessEvent.ETSessOnlineCount)event);
        } else if (event instanceof SessEvent.ETChangeFolderRes) {
            return getETChangeFolderRes((SessEvent.ETChangeFolderRes)event);
        } else if (event instanceof SessEvent.ETSessGetUserPermRes) {
            return getETSessGetUserPermRes((SessEvent.ETSessGetUserPermRes)event);
        } else if (event instanceof SessEvent.ETSessPInfoChanged) {
            return getETSessPInfoChanged((SessEvent.ETSessPInfoChanged)event);
        } else if (event instanceof SessEvent.ETSessCommonAuthUnicast) {
            return getETSessCommonAuthUnicast((SessEvent.ETSessCommonAuthUnicast)event);
        } else if (event instanceof SessEvent.ETSessTuoRen) {
            return getETSessTuoRen((SessEvent.ETSessTuoRen)event);
        } else if (event instanceof SessEvent.ETSessDisableVoiceText) {
            return getETSessDisableVoiceText((SessEvent.ETSessDisableVoiceText)event);
        } else if (event instanceof SessEvent.ETSessSetChannelText) {
            return getETSessSetChannelText((SessEvent.ETSessSetChannelText)event);
        } else if (event instanceof SessEvent.ETPushOnlineUser) {
            return getETPushOnlineUser((SessEvent.ETPushOnlineUser)event);
        } else if (event instanceof SessEvent.ETOneChatText) {
            return getETOneChatText((SessEvent.ETOneChatText)event);
        } else if (event instanceof SessEvent.ETSessUpdateChanelMember) {
            return getETSessUpdateChanelMember((SessEvent.ETSessUpdateChanelMember)event);
        } else if (event instanceof SessEvent.ETSessUpdateUserPerm) {
            return getETSessUpdateUserPerm((SessEvent.ETSessUpdateUserPerm)event);
        } else if (event instanceof SessMicEvent.ETSessMicAdd) {
            return getETSessMicAdd((SessMicEvent.ETSessMicAdd)event);
        } else if (event instanceof SessMicEvent.ETSessMicAdd2TopFirst) {
            return getETSessMicAdd2TopFirst((SessMicEvent.ETSessMicAdd2TopFirst)event);
        } else if (event instanceof SessMicEvent.ETSessMicDisable) {
            return getETSessMicDisable((SessMicEvent.ETSessMicDisable)event);
        } else if (event instanceof SessMicEvent.ETSessMicDrag) {
            return getETSessMicDrag((SessMicEvent.ETSessMicDrag)event);
        } else if (event instanceof SessMicEvent.ETSessMicLeave) {
            return getETSessMicLeave((SessMicEvent.ETSessMicLeave)event);
        } else if (event instanceof SessMicEvent.ETSessMicAddBatch) {
            return getETSessMicAddBatch((SessMicEvent.ETSessMicAddBatch)event);
        } else if (event instanceof SessMicEvent.ETSessMicKick) {
            return getETSessMicKick((SessMicEvent.ETSessMicKick)event);
        } else if (event instanceof SessMicEvent.ETSessMicKickAll) {
            return getETSessMicKickAll((SessMicEvent.ETSessMicKickAll)event);
        } else if (event instanceof SessMicEvent.ETSessMicDoubleTime) {
            return getETSessMicDoubleTime((SessMicEvent.ETSessMicDoubleTime)event);
        } else if (event instanceof SessMicEvent.ETSessMicMute) {
            return getETSessMicMute((SessMicEvent.ETSessMicMute)event);
        } else if (event instanceof SessMicEvent.ETSessMicMove) {
            return getETSessMicMove((SessMicEvent.ETSessMicMove)event);
        } else if (event instanceof SessMicEvent.ETSessMicTurn) {
            return getETSessMicTurn((SessMicEvent.ETSessMicTurn)event);
        } else if (event instanceof SessMicEvent.ETSessMicTimeout) {
            return getETSessMicTimeout((SessMicEvent.ETSessMicTimeout)event);
        } else if (event instanceof SessMicEvent.ETSessMicChange) {
            return getETSessMicChange((SessMicEvent.ETSessMicChange)event);
        } else if (event instanceof SessMicEvent.ETSessMicNotify) {
            return getETSessMicNotify((SessMicEvent.ETSessMicNotify)event);
        } else if (event instanceof SessMicEvent.ETSessMicStatusAck) {
            return getETSessMicStatusAck((SessMicEvent.ETSessMicStatusAck)event);
        } else if (event instanceof SessMicEvent.ETSessMicClear) {
            return getETSessMicClear((SessMicEvent.ETSessMicClear)event);
        } else if (event instanceof SessMicEvent.ETSessMicMove2top) {
            return getETSessMicMove2top((SessMicEvent.ETSessMicMove2top)event);
        } else if (event instanceof SessMicEvent.ETSessMicTimeChange) {
            return getETSessMicTimeChange((SessMicEvent.ETSessMicTimeChange)event);
        } else if (event instanceof SessMicEvent.ETSessMicUserMax) {
            return getETSessMicUserMax((SessMicEvent.ETSessMicUserMax)event);
        } else if (event instanceof SessMicEvent.ETSessMicMutiInvite) {
            return getETSessMicMutiInvite((SessMicEvent.ETSessMicMutiInvite)event);
        } else if (event instanceof SessMicEvent.ETSessMicReplyMutiInvi) {
            return getETSessMicReplyMutiInvi((SessMicEvent.ETSessMicReplyMutiInvi)event);
        } else if (event instanceof SessMicEvent.ETSessMicPush2MutiMic) {
            return getETSessMicPush2MutiMic((SessMicEvent.ETSessMicPush2MutiMic)event);
        } else if (event instanceof SessMicEvent.ETSessMicOverMutiMicLimit) {
            return getETSessMicOverMutiMicLimit((SessMicEvent.ETSessMicOverMutiMicLimit)event);
        } else if (event instanceof SessMicEvent.ETSessMicTopMutiMicLeave) {
            return getETSessMicTopMutiMicLeave((SessMicEvent.ETSessMicTopMutiMicLeave)event);
        } else if (event instanceof SessMicEvent.ETSessMicOperaFailed) {
            return getETSessMicOperaFailed((SessMicEvent.ETSessMicOperaFailed)event);
        } else if (event instanceof SessMicEvent.ETSessSetTopQueueTime) {
            return getETSessSetTopQueueTime((SessMicEvent.ETSessSetTopQueueTime)event);
        } else if (event instanceof SessMicEvent.ETSessMicAdd2ndQueueAndChorus) {
            return getETSessMicAdd2ndQueueAndChorus((SessMicEvent.ETSessMicAdd2ndQueueAndChorus)event);
        } else if (event instanceof SvcEvent.ETSvcOperateRes) {
            return getETSvcOperateRes((SvcEvent.ETSvcOperateRes)event);
        } else if (event instanceof SvcEvent.ETSvcBroadcastTextByServiceRes) {
            return getETSvcBroadcastTextByServiceRes((SvcEvent.ETSvcBroadcastTextByServiceRes)event);
        } else if (event instanceof SvcEvent.ETSvcChannelBroadcastText) {
            return getETSvcChannelBroadcastText((SvcEvent.ETSvcChannelBroadcastText)event);
        } else if (event instanceof SessEvent.ETSessOnText) {
            return getETSessOnText((SessEvent.ETSessOnText)event);
        } else if (event instanceof SessEvent.ETSubChAdminList) {
            return getETSubChAdminList((SessEvent.ETSubChAdminList)event);
        } else if (event instanceof SessEvent.ETSessHistoryTextChatRes) {
            return getETSessHistoryTextChatRes((SessEvent.ETSessHistoryTextChatRes)event);
        } else if(event instanceof SessEvent.ETSessMultiKickNtf) {
            return getETSessMultiKickNtf((SessEvent.ETSessMultiKickNtf)event);
        } else if (event instanceof SessEvent.ETSessMultiKick) {
            return getETSessMultiKick((SessEvent.ETSessMultiKick)event);
        } else if (event instanceof SessEvent.ETGetChInfoKeyValV2) {
            return getETGetChInfoKeyValV2((SessEvent.ETGetChInfoKeyValV2)event);
        } else if (event instanceof SessEvent.ETSessChannelRolers) {
            return getETSessChannelRolers((SessEvent.ETSessChannelRolers)event);
        } else if (event instanceof SessEvent.EUpdateChInfo) {
            return getEUpdateChInfo((SessEvent.EUpdateChInfo)event);
        } else if (event instanceof SessEvent.ETTextChatSvcResultRes) {
            return getETTextChatSvcResultRes((SessEvent.ETTextChatSvcResultRes)event);
        } else if (event instanceof SessEvent.ETPushChannelAdmin) {
            return getETPushChannelAdmin((SessEvent.ETPushChannelAdmin)event);
        } else if (event instanceof LoginEvent.ETIMUInfoKeyVal) {
            return getETIMUInfoKeyVal((LoginEvent.ETIMUInfoKeyVal)event);
        } else {
            // An unmatched event is logged using its toString and yields null. A new SDK event
            // type therefore needs both a converter and a branch in this chain.
            AthLogUtil.INSTANCE.error(TAG, "@error *** Not match: " + event + " ***");
            return null;
        }
    }

    /**
     * udbauth counterpart of wrap. Only LoginResNGEvent is handled. Any other auth event returns
     * null, as a null event does, but only the unmatched case is logged.
     */
    public static AthAuthProtoEvent wrap(AuthProtoEvent event) {
        if (event == null) {
            return null;
        }
        if (event instanceof AuthLoginEvent.LoginResNGEvent) {
            return getLoginResNGEvent((AuthLoginEvent.LoginResNGEvent)event);
        } else {
            AthLogUtil.INSTANCE.error(TAG, "@error *** Not match: " + event + " ***");
            return null;
        }
    }
}
