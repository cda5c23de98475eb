/*
 * Defines the request objects for session operations: each nested class extends SessBaseReq,
 * itself an AthProtoReq, and holds one request's fields as public members set by its constructor
 * or by direct assignment. SessBaseReq supplies the sid and two context strings and reports module
 * type 1, while each subclass reports its own code from ReqType through reqType(). All microphone
 * operations share the SESS_MIC_REQ code and are told apart by a micCmd value from MicCmdType that
 * each class fixes in a field initializer. The classes only store values; a caller builds one,
 * optionally fills extra fields or property maps, and then passes it on.
 */
package tv.athena.live.signalapi.entity;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds no state of its own; every member is a static nested class, so requests are created
 * without any outer AthSessRequest instance.
 */
public class AthSessRequest {

    /**
     * Codes returned by reqType(). Each value is distinct, so a code alone names the request kind,
     * except SESS_MIC_REQ (28), which every microphone request below shares and tells apart
     * through its micCmd field. The values are neither contiguous nor in declaration order, so
     * they cannot be walked as a range.
     */
    public static class ReqType {

        public static final int SESS_JOIN_REQ = 1;
        public static final int SESS_CHANGESUBCHANNEL_REQ = 2;
        public static final int SESS_LEAVE_REQ = 3;
        public static final int SESS_ENQ_REQ = 4;
        public static final int SESS_DEQ_REQ = 5;
        public static final int SESS_ONLINE_REQ = 7;
        public static final int SESS_TEXTCHAT_REQ = 8;
        public static final int SESS_APP_SUBSCRIBE = 11;
        public static final int SESS_GET_VEDIO_INFO = 10;
        public static final int SESS_GET_CHINFO_REQ = 15;
        public static final int SESS_GET_MEDIA_INFO = 14;
        public static final int SESS_MIC_REQ = 28;
        public static final int SESS_PULL_ADMIN_REQ = 19;
        public static final int SESS_ONECHAT_REQ = 18;
        public static final int SESS_SUBCHINFO_REQ = 17;

        public static final int SESS_UINFO_PAGE_REQ = 16;
        public static final int SESS_UINFO_REQ = 12;
        public static final int SESS_SET_APPID = 104;
        public static final int SESS_SUBSCRIBE_BC_REQ2 = 107;
        public static final int SESS_SUBSCRIBE_BC_REQ = 132;

        public static final int SESS_KICK_OFF_REQ = 114;
        public static final int SESS_DIRECT_KICK_OFF_REQ = 115;
        public static final int SESS_DISABLE_VOICE_REQ = 116;
        public static final int SESS_DISABLE_TEXT_REQ = 124;
        public static final int SESS_BROADCAST_IMG = 117;
        public static final int SESS_CREATE_SUBCHANNEL = 118;
        public static final int SESS_DISMISS_SUBCHANNEL = 119;
        public static final int SESS_UPDATE_CHANNEL_ROLER = 120;
        public static final int SESS_BAN_ID = 121;
        public static final int SESS_BAN_DEVICE = 122;
        public static final int SESS_CHANNEL_TEXT_CTRL = 126;
        public static final int SESS_GET_SUNCHANNLE_DISABLE_INFO = 125;
        public static final int SESS_UPDATE_CHANNEL_MEMBER_WITH_USER_PERMISSION = 128;
        public static final int SESS_GET_USER_PERMISSION = 127;
        public static final int SESS_TUOREN_REQ = 129;
        public static final int SESS_TUOREN_BATCH_REQ = 130;

        public static final int SESS_STATE_REPORT = 110;

        public static final int SESS_TRANSMIT_DATA = 111;
        public static final int SESS_USER_CHAT_CTRL_REQ = 112;
        public static final int SESS_UPDATE_CHANNEL_INFO_REQ = 113;

        public static final int SESS_SET_USERSPEAKABLE_REQ = 32;
        public static final int SESS_CLIENT_BROADCAST_REQ = 31;
        public static final int SESS_SUB_BROADCAST_REQ = 29;

        public static final int SESS_BRO_APPLY_GUILD_REQ = 131;
        public static final int SESS_PULL_SUBCH_ADMIN_REQ = 30;

        public static final int SESS_GET_CHINFO_PAGING_REQ = 33;
    }


    /**
     * One group id and group type pair, both starting at 0 and set by direct assignment;
     * SessSubscribeBcReq carries an array of these, while SessSubscribeBcReq2 keeps a single pair
     * in its own fields.
     */
    public static class UserGroupIdAndType {
        public long mGroupType = 0;
        public long mGroupId = 0;
    }

    /**
     * Common base of every request in this file: it supplies the sid and the context strings and
     * fixes modType() at 1. No subclass here overrides modType(), so all of them report module
     * type 1 and differ only through reqType().
     */
    public static class SessBaseReq extends AthProtoReq {
        public static final int mtype = 1;
        /**
         * Starts at 0. Constructors set it either through setSid or by direct assignment, which
         * have the same effect, and several constructors do not set it at all, leaving 0 until
         * setSid is called.
         */
        public long mSid;
        /**
         * Both context strings start empty rather than null, but the setters below store whatever
         * they are given, null included.
         */
        public String mContext = "";
        // opentracing-ctx
        public String mOpentracingContext = "";

        public long getSid() {
            return mSid;
        }

        public void setSid(long mSid) {
            this.mSid = mSid;
        }

        public String getCtx() {
            return mContext;
        }

        public String getOpentracingContext() {
            return mOpentracingContext;
        }

        public void setCtx(String ctx) {
            mContext = ctx;
        }

        public void setmOpentracingContext(String mOpentracingContext) {
            this.mOpentracingContext = mOpentracingContext;
        }

        @Override
        public int modType() {
            return mtype;
        }
    }

    /**
     * Requests channel info for one page; mPage is stored as given, with no range check.
     */
    public static class SessChInfoPagingReq extends SessBaseReq {

        public static final int rtype = ReqType.SESS_GET_CHINFO_PAGING_REQ;

        public int mPage;

        /**
         * The empty map made here is replaced by the constructor argument, so the request shares
         * the caller's map and a null argument leaves this field null.
         */
        public HashMap<String, String> mExtend = new HashMap<>();

        public SessChInfoPagingReq(long sid, int page, HashMap<String, String> extend) {
            mSid = sid;
            mPage = page;
            mExtend = extend;
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Carries user muid in channelId with an original role and a target role;
     * SessUpdateChMemeberPerm extends it with a permission flag.
     */
    public static class SessUpdateChannelRolerReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_UPDATE_CHANNEL_ROLER;
        public long channelId;
        public long muid;
        public int mOrigRoler;
        public int mTargetRoler;


        /**
         * The original role comes before the target role in the parameter list, although the body
         * assigns them in the opposite order; both are int, so swapped arguments still compile.
         */
        public SessUpdateChannelRolerReq(long sid, long channelId, long muid, int origRler, int targetRler) {
            this.setSid(sid);
            this.channelId = channelId;
            this.muid = muid;
            this.mTargetRoler = targetRler;
            this.mOrigRoler = origRler;
        }

        @Override
        public int reqType() {
            // this.rtype reads a static field chosen by the compile-time type of this, so here it
            // always yields 120; a subclass that declares its own rtype also needs its own
            // override to report it.
            return this.rtype;
        }
    }

    /**
     * Both mSid and mTopSid take the same sid argument, so the two are equal right after
     * construction.
     */
    public static class SessBroApplyGuildReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_BRO_APPLY_GUILD_REQ;
        public long mTopSid;

        public SessBroApplyGuildReq(long sid) {
            this.setSid(sid);
            this.mTopSid = sid;
        }

        @Override
        public int reqType() {
            return this.rtype;
        }
    }

    /**
     * Carries one user's move from mFromChannelId to mToChannelId plus the mIsChannel flag;
     * SessTuorenBatchReq carries the same move for many users, without that flag.
     */
    public static class SessTuorenReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_TUOREN_REQ;
        public long mUid = 0;
        public boolean mIsChannel;
        public long mFromChannelId;
        public long mToChannelId;

        public SessTuorenReq(long sid, long uid, long frommChId, long toChannelId, boolean isChannel) {
            mUid = uid;
            mFromChannelId = frommChId;
            mToChannelId = toChannelId;
            mIsChannel = isChannel;
            this.setSid(sid);
        }

        @Override
        public int reqType() {
            return this.rtype;
        }
    }

    public static class SessTuorenBatchReq  extends SessBaseReq {
        public static final int rtype = ReqType.SESS_TUOREN_BATCH_REQ;
        /**
         * Holds the caller's array itself, not a copy, so changes made to that array before
         * sending show up in the request.
         */
        public long[] mUids;
        public long mFromChannelId;
        public  long mToChannelId;

        public SessTuorenBatchReq(long sid, long[] uids, long frommChId, long toChannelId) {
            mUids = uids;
            mFromChannelId = frommChId;
            mToChannelId = toChannelId;
            this.setSid(sid);
        }

        @Override
        public int reqType() {
            return this.rtype;
        }
    }

    public static class SessGetUserPermReq  extends SessBaseReq {
        public static final int rtype = ReqType.SESS_GET_USER_PERMISSION;
        public long mUid = 0;

        public SessGetUserPermReq(long sid, long uid) {
            mUid = uid;
            this.setSid(sid);
        }

        @Override
        public int reqType() {
            return this.rtype;
        }
    }

    public static class SessSubChannelTextCtrlReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_CHANNEL_TEXT_CTRL;
        public long mSubSid;
        public int mTextCtrl;

        /**
         * Codes declared alongside mTextCtrl. They are static but not final, and the constructor
         * stores ctrlType without comparing it to them.
         */
        public static int ALLUSER_TEXT_ENABLE = 1;
        public static int ALLUSER_TEXT_DISABLE = 2;
        public static int GUEST_TEXT_DISABLE = 3;

        public SessSubChannelTextCtrlReq(long sid, long subSid, int ctrlType) {
            mSubSid = subSid;
            mTextCtrl = ctrlType;
            this.setSid(sid);
        }

        @Override
        public int reqType() {
            return this.rtype;
        }
    }

    /**
     * Reuses the parent constructor for sid, channel, user and both roles and adds mUserPerm. Its
     * rtype hides the parent's, and the override below is what makes reqType() return 128 instead
     * of the inherited 120.
     */
    public static class SessUpdateChMemeberPerm extends SessUpdateChannelRolerReq {
        public static final int rtype = ReqType.SESS_UPDATE_CHANNEL_MEMBER_WITH_USER_PERMISSION;
        public boolean mUserPerm;

        public SessUpdateChMemeberPerm(long sid, long channelId, long muid, int origRler, int targetRler,boolean userPerm) {
            super(sid, channelId, muid, origRler, targetRler);
            mUserPerm = userPerm;
        }

        @Override
        public int reqType() {
            return this.rtype;
        }
    }

    public static class SessGetSubChannelDisableInfo extends SessBaseReq {
        public static final int rtype = ReqType.SESS_GET_SUNCHANNLE_DISABLE_INFO;
        public long mSubSid;

        public SessGetSubChannelDisableInfo(long sid, long subSid) {
            this.mSid = sid;
            this.mSubSid = subSid;
        }

        @Override
        public int reqType() {
            return this.rtype;
        }
    }

    /**
     * Same field layout and constructor as SessDisableVoiceReq below; the two differ only in code,
     * 124 here against 116 there. mReason may be null, which is also its default.
     */
    public static class SessDisableUserTextReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_DISABLE_TEXT_REQ;
        public long mSubSid;
        public boolean mDisable;
        public long mBeOperated;
        public byte[] mReason = null;

        public SessDisableUserTextReq(long sid, long subSid,boolean disable,long beOperated,byte[] reason) {
            this.mSid = sid;
            mSubSid = subSid;
            mDisable = disable;
            mBeOperated = beOperated;
            mReason = reason;
        }

        @Override
        public int reqType() {
            return this.rtype;
        }
    }

    public static class SessDisableVoiceReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_DISABLE_VOICE_REQ;
        public long mSubSid;
        public boolean mDisable;
        public long mBeOperated;
        public byte[] mReason = null;

        public SessDisableVoiceReq(long sid, long subSid,boolean disable,long beOperated,byte[] reason) {
            this.mSid = sid;
            mSubSid = subSid;
            mDisable = disable;
            mBeOperated = beOperated;
            mReason = reason;
        }

        @Override
        public int reqType() {
            return this.rtype;
        }
    }

    /**
     * mSecs and mReason are stored as given, and mReason may be null; SessDirectKickOffReq reuses
     * all of these fields and changes only the code.
     */
    public static class SessKickOffReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_KICK_OFF_REQ;
        public long mSubSid;
        public long mBeRemoved;
        public int mSecs;
        public byte[] mReason = null;

        public SessKickOffReq(long sid, long subSid, long beRemoved, int secs, byte[] rsn) {
            mSid = sid;
            mSubSid = subSid;
            mBeRemoved = beRemoved;
            mSecs = secs;
            mReason = rsn;
        }

        @Override
        public int reqType() {
            return this.rtype;
        }
    }

    /**
     * Adds no fields and passes every argument to SessKickOffReq; only this override, reading the
     * hiding rtype of this class, makes it report 115 instead of 114.
     */
    public static class SessDirectKickOffReq extends SessKickOffReq {
        public static final int rtype = ReqType.SESS_DIRECT_KICK_OFF_REQ;

        public SessDirectKickOffReq(long sid, long subSid, long beRemoved, int secs, byte[] rsn) {
            super(sid, subSid, beRemoved, secs, rsn);
        }

        @Override
        public int reqType() {
            return this.rtype;
        }
    }

    /**
     * mBan defaults to true, but the only constructor always overwrites it with the ban argument.
     * SessBanDeviceReq below has the same fields and constructor and differs only in code, 122
     * against 121.
     */
    public static class SessBanIDReq extends SessBaseReq {

        public static final int rtype = ReqType.SESS_BAN_ID;
        public long mUid = 0;
        public boolean mBan = true;
        public byte[] mReason = null;

        public SessBanIDReq(long sid, long uid, boolean ban, byte[] reason) {
            mUid = uid;
            mBan = ban;
            mReason = reason;
            this.setSid(sid);
        }

        @Override
        public int reqType() {
            return this.rtype;
        }
    }

    public static class SessBanDeviceReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_BAN_DEVICE;
        public long mUid = 0;
        public boolean mBan = true;
        public byte[] mReason = null;

        public SessBanDeviceReq(long sid, long uid, boolean ban, byte[] reason) {
            mUid = uid;
            mBan = ban;
            mReason = reason;
            this.setSid(sid);
        }

        @Override
        public int reqType() {
            return this.rtype;
        }
    }


    /**
     * Collects channel properties keyed by command number; the constructor leaves mProps empty and
     * setProps fills it one entry at a time.
     */
    public static class SessUpdateChInfoReq extends SessBaseReq {

        public static final int rtype = ReqType.SESS_UPDATE_CHANNEL_INFO_REQ;
        public long mSubSid;

        public SparseArray<byte[]> mProps = new SparseArray<byte[]>();

        public SessUpdateChInfoReq(long sid, long subSid) {
            mSid = sid;
            mSubSid = subSid;
        }

        /**
         * Returns the live array, not a copy, so edits made through it change what the request
         * carries.
         */
        public SparseArray<byte[]> getProps() {
            return mProps;
        }

        public long getSubSid() {
            return mSubSid;
        }

        /**
         * The short key is widened to int, so a negative cmd stays negative as a key. A null prop
         * is skipped rather than stored, and a second call with the same cmd replaces the earlier
         * bytes, as SparseArray.put does.
         */
        public void setProps(short cmd, byte[] prop) {
            if (prop != null) {
                mProps.put((int) cmd, prop);
            }
        }


        public int reqType() {
            return rtype;
        }
    }

    public static class SessStateReport extends SessBaseReq {
        public static final int rtype = ReqType.SESS_STATE_REPORT;
        public long mSubSid;

        /**
         * Starts empty; callers add entries keyed by the two constants below, and a key never put
         * reads back as 0 through SparseIntArray.get.
         */
        public SparseIntArray state = new SparseIntArray();

        // 是否应该对端正在发送视频
        public static final int shouldHaveVideo = 0;
        // 是否已经收到了视频
        public static final int receivedVideoStream = 1;

        public SessStateReport(long sid, long subSid) {
            this.mSid = sid;
            this.mSubSid = subSid;
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * The constructor takes no sid, so mSid stays 0 unless setSid is called; mData holds the
     * caller's byte array itself.
     */
    public static class SessBroadcastImageReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_BROADCAST_IMG;
        public int mReserve1;
        public int mReserve2;
        public long mUniqueSeq;
        public byte[] mData = null;

        public SessBroadcastImageReq(int reserve1, int reserve2, long seq, byte[] pic) {
            mReserve1 = reserve1;
            mReserve2 = reserve2;
            mUniqueSeq = seq;
            mData = pic;
        }

        public int reqType() {
            return rtype;
        }
    }


    public static class SessDismissSubChannelReq extends SessBaseReq {

        public static final int rtype = ReqType.SESS_DISMISS_SUBCHANNEL;
        public long mSubsid;

        public SessDismissSubChannelReq(long sid,long subsid) {
            this.setSid(sid);
            mSubsid = subsid;
        }

        public int reqType() {
            return rtype;
        }
    }

    /**
     * Only sid, name, pid, template id and password come from the constructor; limit and pub stay
     * false and qc keeps its default unless assigned afterwards.
     */
    public static class SessCreateSubChannelReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_CREATE_SUBCHANNEL;
        public byte[] name;
        public boolean limit = false;
        public long pid;
        public boolean pub = false;
        public int mTemplatedId;
        public byte[] passwd = null;
        /**
         * Read from AthSDKParam.VoiceQC.quality each time an instance is created, since field
         * initializers run per construction.
         */
        public int qc = AthSDKParam.VoiceQC.quality;

        public SessCreateSubChannelReq(long sid, byte[] name, long pid, int tplId, byte[] passwd) {
            this.name = name;
            this.pid = pid;
            this.mTemplatedId = tplId;
            this.passwd = passwd;
            this.setSid(sid);
        }

        public int reqType() {
            return rtype;
        }
    }

    /**
     * mEnable receives the isForbi argument unchanged. No sid is taken, so mSid stays 0 unless set
     * later, and mUids and mAppToken hold the caller's arrays.
     */
    public static class SessSetUserSpeakableReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_SET_USERSPEAKABLE_REQ;

        public long[] mUids = null;
        public long mSubSid;
        public boolean mEnable = false;
        public long mAppKey;
        public byte[] mAppToken = null;

        public SessSetUserSpeakableReq(long[] uids, long subsid, boolean isForbi, long appkey, byte[] appToken) {
            this.mUids = uids;
            this.mSubSid = subsid;
            this.mEnable = isForbi;
            this.mAppKey = appkey;
            this.mAppToken = appToken;
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * The whole-channel flag and the target list are stored exactly as given, with no cross-check
     * between them; payLoad is the caller's array itself.
     */
    public static class SessClientBroadcastReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_CLIENT_BROADCAST_REQ;

        public boolean toEntireChannel;
        public long[] targetSubSids = null;
        public byte[] payLoad = null;

        public SessClientBroadcastReq(long sid, boolean toEntire, long[] targetSubSids, byte[] payload) {
            this.mSid = sid;
            this.toEntireChannel = toEntire;
            this.targetSubSids = targetSubSids;
            this.payLoad = payload;
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    public static class SessSubBroadcastReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_SUB_BROADCAST_REQ;

        public boolean mSub;
        public int mSvcType;

        public SessSubBroadcastReq(long sid, boolean isSub, int svcType) {
            this.mSid = sid;
            this.mSub = isSub;
            this.mSvcType = svcType;
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    public static class SessPullSubChAdminReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_PULL_SUBCH_ADMIN_REQ;

        /**
         * Filled by the constructor, not shared with the caller.
         */
        public ArrayList<Long> mSubSids = new ArrayList<>();

        /**
         * Copies each element of subSids into mSubSids, so later changes to the caller's list do
         * not reach the request; a null list throws NullPointerException in the loop, while null
         * elements are copied as they are.
         */
        public SessPullSubChAdminReq(long sid, ArrayList<Long> subSids) {
            this.mSid = sid;
            for (Long subSid : subSids) {
                mSubSids.add(subSid);
            }
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Values for the micCmd field of the SESS_MIC_REQ requests below, numbered 0 to 16 without
     * gaps. Each request class sets its micCmd in a field initializer, so the command follows from
     * the class chosen, not from a constructor argument.
     */
    public static class MicCmdType {
        public static final int MIC_CMD_JOIN_MIC = 0;
        public static final int MIC_CMD_LEAVE_MIC = 1;
        public static final int MIC_CMD_KICKOFF = 2;
        public static final int MIC_CMD_TUOREN = 3;
        public static final int MIC_CMD_MOVE_TOP = 4;
        public static final int MIC_CMD_MUTE = 5;
        public static final int MIC_CMD_DOUBLE_TIME = 6;
        public static final int MIC_CMD_DISABLE = 7;
        public static final int MIC_CMD_KICKALL = 8;
        public static final int MIC_CMD_INVITE_MODCHORUS = 9;
        public static final int MIC_CMD_INVITE_CHORUS_RES = 10;
        public static final int MIC_CMD_ADMIN_MODCHORUS = 11;
        public static final int MIC_CMD_MOVE_QUEUE = 12;
        public static final int MIC_CMD_GET_MIC_LIST = 13;
        public static final int MIC_CMD_ADD2TOPFIRST = 14;
        public static final int MIC_CMD_SET_TOPQUEUE_TIME = 15;
        public static final int MIC_CMD_ADD_2NDQUEUE_CHORUS = 16;
    }

    /**
     * Every class from here to SessAdd2ndQueueAndChorusReq reports code 28 and relies on micCmd to
     * say which operation it is.
     */
    public static class SessMicJoinReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_MIC_REQ;
        public int micCmd = MicCmdType.MIC_CMD_JOIN_MIC;

        /**
         * Leaves mSid at 0; the sid constructor below sets it. The other deprecated constructors
         * in the following mic classes behave the same way.
         */
        @Deprecated
        public SessMicJoinReq() {

        }

        public SessMicJoinReq(long sid) {
            this.setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    public static class SessMicLeaveReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_MIC_REQ;
        public int micCmd = MicCmdType.MIC_CMD_LEAVE_MIC;

        @Deprecated
        public SessMicLeaveReq() {

        }

        public SessMicLeaveReq(long sid) {
            this.setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    public static class SessMicKickOffReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_MIC_REQ;
        public int micCmd = MicCmdType.MIC_CMD_KICKOFF;
        public long muid;

        /**
         * Sets only muid, leaving mSid at 0; the two-argument form also sets the sid.
         */
        @Deprecated
        public SessMicKickOffReq(long muid) {
            this.muid = muid;
        }

        public SessMicKickOffReq(long sid,long muid) {
            this.muid = muid;
            this.setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    public static class SessMicTuorenReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_MIC_REQ;
        public int micCmd = MicCmdType.MIC_CMD_TUOREN;
        public long muid;

        @Deprecated
        public SessMicTuorenReq(long muid) {
            this.muid = muid;
        }

        public SessMicTuorenReq(long sid,long muid) {
            this.muid = muid;
            this.setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    public static class SessMicMoveTopReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_MIC_REQ;
        public int micCmd = MicCmdType.MIC_CMD_MOVE_TOP;
        public long muid;

        @Deprecated
        public SessMicMoveTopReq(long muid) {
            this.muid = muid;
        }

        public SessMicMoveTopReq(long sid,long muid) {
            this.muid = muid;
            this.setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    public static class SessMicMuteReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_MIC_REQ;
        public int micCmd = MicCmdType.MIC_CMD_MUTE;
        public boolean mute;

        @Deprecated
        public SessMicMuteReq(boolean mute) {
            this.mute = mute;
        }

        public SessMicMuteReq(long sid,boolean mute) {
            this.mute = mute;
            this.setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    public static class SessMicDoubleTimeReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_MIC_REQ;
        public int micCmd = MicCmdType.MIC_CMD_DOUBLE_TIME;

        @Deprecated
        public SessMicDoubleTimeReq() {

        }

        public SessMicDoubleTimeReq(long sid) {
            this.setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    public static class SessMicDisableReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_MIC_REQ;
        public int micCmd = MicCmdType.MIC_CMD_DISABLE;
        public boolean mdisable;

        @Deprecated
        public SessMicDisableReq(boolean disable) {
            this.mdisable = disable;
        }

        public SessMicDisableReq(long sid,boolean disable) {
            this.mdisable = disable;
            this.setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    public static class SessMicKickAllReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_MIC_REQ;
        public int micCmd = MicCmdType.MIC_CMD_KICKALL;

        @Deprecated
        public SessMicKickAllReq() {

        }

        public SessMicKickAllReq(long sid) {
            this.setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Neither constructor sets bAdd, invitee or micFirst, so they stay false and 0 until assigned
     * directly. SessInviteModChorusMic below has the same fields and differs only in micCmd, 9
     * against 11 here.
     */
    public static class SessAdminModChorusMic extends SessBaseReq {
        public static final int rtype = ReqType.SESS_MIC_REQ;
        public int micCmd = MicCmdType.MIC_CMD_ADMIN_MODCHORUS;
        public boolean bAdd;
        public long invitee;
        public long micFirst;

        @Deprecated
        public SessAdminModChorusMic(){

        }

        public SessAdminModChorusMic(long sid) {
            this.setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    public static class SessInviteModChorusMic extends SessBaseReq {
        public static final int rtype = ReqType.SESS_MIC_REQ;
        public int micCmd = MicCmdType.MIC_CMD_INVITE_MODCHORUS;
        public boolean bAdd;
        public long invitee;
        public long micFirst;
        @Deprecated
        public SessInviteModChorusMic(){

        }

        public SessInviteModChorusMic(long sid) {
            this.setSid(sid);
        }


        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * micFirst and res are set only by direct assignment, so they stay 0 when the caller does not
     * fill them.
     */
    public static class SessInviteChorusMicRes extends  SessBaseReq {
        public static final int rtype = ReqType.SESS_MIC_REQ;
        public int micCmd = MicCmdType.MIC_CMD_INVITE_CHORUS_RES;
        public long micFirst;
        public int res;

        @Deprecated
        public SessInviteChorusMicRes(){

        }

        public SessInviteChorusMicRes(long sid) {
            this.setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Both constructors set mDown and mUid; only the three-argument one also sets the sid.
     */
    public static class SessMoveQueueReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_MIC_REQ;
        public int micCmd = MicCmdType.MIC_CMD_MOVE_QUEUE;
        public boolean mDown;
        public long mUid;

        @Deprecated
        public SessMoveQueueReq(boolean isDown,long uid) {
            this.mDown = isDown;
            this.mUid = uid;
        }

        public SessMoveQueueReq(long sid,boolean isDown,long uid) {
            this.mDown = isDown;
            this.mUid = uid;
            this.setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Has only the sid constructor, so unlike the older mic requests above it cannot be built with
     * mSid left at 0 through a constructor.
     */
    public static class SessGetMicListReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_MIC_REQ;
        public int micCmd = MicCmdType.MIC_CMD_GET_MIC_LIST;

        public SessGetMicListReq(long sid) {
            this.setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * mTime is stored unconverted; no unit is fixed here. SessAdd2ndQueueAndChorusReq below has
     * the same fields under a different micCmd.
     */
    public static class SessAdd2TopFirstReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_MIC_REQ;
        public int micCmd = MicCmdType.MIC_CMD_ADD2TOPFIRST;
        public long mUid;
        public int mTime;

        public SessAdd2TopFirstReq(long sid,long uid, int time) {
            this.mUid = uid;
            this.mTime = time;
            this.setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Carries just the sid and a time value, stored as given.
     */
    public static class SessSetTopQueueTimeReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_MIC_REQ;
        public int micCmd = MicCmdType.MIC_CMD_SET_TOPQUEUE_TIME;
        public int mTime;

        public SessSetTopQueueTimeReq(long sid,int time) {
            this.mTime = time;
            this.setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    public static class SessAdd2ndQueueAndChorusReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_MIC_REQ;
        public int micCmd = MicCmdType.MIC_CMD_ADD_2NDQUEUE_CHORUS;
        public long mUid;
        public int mTime;

        public SessAdd2ndQueueAndChorusReq(long sid,long uid,int time) {
            this.mUid = uid;
            this.mTime = time;
            this.setSid(sid);
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Carries only the sid, which the constructor assigns directly.
     */
    public static class SessPullAdminReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_PULL_ADMIN_REQ;

        public SessPullAdminReq(long sid) {
            this.mSid = sid;
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Takes the target uid and text but no sid, so mSid stays 0 unless setSid is called; mChat may
     * be null.
     */
    public static class SessOneChatReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_ONECHAT_REQ;
        public long mToUid;
        public String mChat;

        public SessOneChatReq(long toUid, String chat) {
            this.mToUid = toUid;
            this.mChat = chat;
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    public static class SessGetChInfoReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_GET_CHINFO_REQ;

        public SessGetChInfoReq(long sid) {
            this.mSid = sid;
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Carries one group, as type and id, plus the mBSub flag under code 107; SessSubscribeBcReq
     * below carries an array of UserGroupIdAndType under code 132. Neither takes a sid, and
     * mBSub's default of true is always overwritten by the constructor.
     */
    public static class SessSubscribeBcReq2 extends SessBaseReq {
        public static final int rtype = ReqType.SESS_SUBSCRIBE_BC_REQ2;
        public long mGroupType = 0;
        public long mGroupId = 0;

        public boolean mBSub = true;

        public SessSubscribeBcReq2(long group_type, long group_id, boolean sub) {
            mGroupType = group_type;
            mGroupId = group_id;
            mBSub = sub;
        }

        public int reqType() {
            return rtype;
        }
    }

    public static class SessSubscribeBcReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_SUBSCRIBE_BC_REQ;

        /**
         * The caller's array itself, which may be null, its default.
         */
        public UserGroupIdAndType[] mGroupAndType = null;
        public boolean mBSub = true;

        public SessSubscribeBcReq(UserGroupIdAndType[] gids, boolean sub) {
            mGroupAndType = gids;
            mBSub = sub;
        }

        public int reqType() {
            return rtype;
        }
    }


    /**
     * mAppIds is the caller's array itself, stored without a copy or a null check.
     */
    public static class SessSetAppidReq extends SessBaseReq {

        public static final int rtype = ReqType.SESS_SET_APPID;
        public int[] mAppIds;

        public SessSetAppidReq(long sid, int[] appids) {
            mSid = sid;
            mAppIds = appids;
        }

        public int reqType() {
            return rtype;
        }
    }


    /**
     * Carries two channel ids from separate arguments, sid in mSid and currentSid in mCurrentSid;
     * nothing requires them to match.
     */
    public static class SessGetMediaInfoReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_GET_MEDIA_INFO;

        public long mCurrentSid;

        public SessGetMediaInfoReq(long sid, long currentSid) {
            this.mSid = sid;
            this.mCurrentSid = currentSid;
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * The three-argument constructor equals the four-argument one called with keys null, so mKeys
     * is null whenever no key list is given.
     */
    public static class SessGetSubChInfoReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_SUBCHINFO_REQ;

        public long[] mSubsids;
        public boolean mIsAll;
        public short[] mKeys;

        public SessGetSubChInfoReq(long sid, long[] subsids, boolean isAll) {
            this.mSid = sid;
            this.mSubsids = subsids;
            this.mIsAll = isAll;
            this.mKeys = null;
        }

        public SessGetSubChInfoReq(long sid, long[] subsids, boolean isAll, short[] keys) {
            this.mSid = sid;
            this.mSubsids = subsids;
            this.mIsAll = isAll;
            this.mKeys = keys;
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }


    /**
     * The user type constants run 0 to 4, with MOBILE_OTHER at 0xff (255); the constructor stores
     * usertype without checking it against them.
     */
    public static class SessGetVideoInfoReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_GET_VEDIO_INFO;
        //user type from 0, android is 2
        public static final int PC_YY = 0;
        public static final int WEB_YY = 1;
        public static final int ANDROID_YY = 2;
        public static final int IOS_YY = 3;
        public static final int ALL_YY = 4;
        public static final int MOBILE_OTHER = 0xff;

        public long mSubSid;
        public int mAppId;
        public int mUserType;

        public SessGetVideoInfoReq(long sid, long subSid, int appId, int usertype) {
            this.mSid = sid;
            this.mSubSid = subSid;
            this.mAppId = appId;
            this.mUserType = usertype;
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    public static class SessLeaveReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_LEAVE_REQ;

        public SessLeaveReq(long sid) {
            this.mSid = sid;
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    public static class SessJoinReq extends SessBaseReq {

        public static final int rtype = ReqType.SESS_JOIN_REQ;
        /**
         * Keys for mProps, passed to setProps; JOIN_REQ_SOURCE jumps to 1000, leaving a gap after
         * 4.
         */
        public static final int JOIN_REQ_PASSWD = 0;
        public static final int JOIN_REQ_CONTEXT = 1;
        public static final int JOIN_REQ_MULTI_KICK = 2;
        public static final int JOIN_REQ_APP_KEY = 3;
        public static final int JOIN_REQ_APP_TOKEN = 4;
        public static final int JOIN_REQ_SOURCE = 1000;

        public long mSubSid;
        public long mAsid;
        /**
         * Stays 0 with the three-argument constructor; only the four-argument one sets it.
         * mBussiId is never set by a constructor and stays 0 unless assigned.
         */
        public int mAppJoinType = 0;
        public int mBussiId = 0;

        public SparseArray<byte[]> mProps = new SparseArray<byte[]>();

        /**
         * A null value is skipped, so the key stays absent rather than mapped to null, and a
         * repeated key replaces the earlier value. Example: setProps(JOIN_REQ_PASSWD, pw) followed
         * by setProps(JOIN_REQ_PASSWD, null) still leaves pw under key 0.
         */
        public void setProps(int pkey, byte[] pval) {
            if (pval != null) {
                mProps.put(pkey, pval);
            }
        }

        public SessJoinReq(long sid, long asid, long subsid) {
            mSid = sid;
            mAsid = asid;
            mSubSid = subsid;
        }

        public SessJoinReq(long sid, long asid, long subsid, int apptype) {
            mSid = sid;
            mAsid = asid;
            mSubSid = subsid;
            mAppJoinType = apptype;
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    public static class SessChangeSubChanReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_CHANGESUBCHANNEL_REQ;

        public long mSubSid;
        public byte[] mPasswd;

        /**
         * mPasswd holds the caller's array and may be null; nothing here checks it.
         */
        public SessChangeSubChanReq(long sid, long subSid, byte[] passwd) {
            this.mSid = sid;
            this.mSubSid = subSid;
            this.mPasswd = passwd;
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Has no constructor and no fields of its own, so it carries only what SessBaseReq holds, with
     * mSid at 0 until setSid is called. SessDeQReq below is the same apart from its code, 5
     * against 4.
     */
    public static class SessEnQReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_ENQ_REQ;

        @Override
        public int reqType() {
            return rtype;
        }
    }

    public static class SessDeQReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_DEQ_REQ;

        @Override
        public int reqType() {
            return rtype;
        }
    }

    public static class SessOnlineReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_ONLINE_REQ;
        public long mRootSid;

        /**
         * mSid and mRootSid come from separate arguments and may differ.
         */
        public SessOnlineReq(long sid, long rootSid) {
            this.mSid = sid;
            this.mRootSid = rootSid;
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * mPos and mNum are stored as given, with no range check. No sid is taken, so mSid stays 0
     * unless setSid is called.
     */
    public static class SessUinfoPageReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_UINFO_PAGE_REQ;

        public long mSubSid;
        public int mPos;
        public int mNum;

        public SessUinfoPageReq(long subsid, int pos, int num) {
            mSubSid = subsid;
            mPos = pos;
            mNum = num;
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Has no constructor: uids stays null until assigned, and mSid stays 0 until setSid is called.
     */
    public static class SessUinfoReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_UINFO_REQ;

        public long[] uids;

        @Override
        public int reqType() {
            return rtype;
        }
    }

    /**
     * Wraps a payload addressed by mDstServerName; mInnerUri, the routing flag and mPayload are
     * stored as given, and mPayload is the caller's array itself.
     */
    public static class SessTransmitData extends SessBaseReq {
        public static final int rtype = ReqType.SESS_TRANSMIT_DATA;

        public String mDstServerName;
        public boolean mBwrapperRouter;
        public int mInnerUri;
        public byte[] mPayload;

        public SessTransmitData(long sid, String dstServerName, boolean bwraperRoute, int uri, byte[] pbPayload) {
            this.mSid = sid;
            this.mDstServerName = dstServerName;
            this.mBwrapperRouter = bwraperRoute;
            this.mInnerUri = uri;
            this.mPayload = pbPayload;
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }

    public static class SessUserChatCtrlReq extends SessBaseReq {
        public static final int rtype = ReqType.SESS_USER_CHAT_CTRL_REQ;

        public long mUid;
        public long mSubSid;

        /**
         * Takes uid first and sid second, unlike most constructors here, which take sid first;
         * both are long, so swapped arguments compile without error.
         */
        public SessUserChatCtrlReq(long uid, long sid, long subsid) {
            mUid = uid;
            this.mSid = sid;
            this.mSubSid = subsid;
        }

        @Override
        public int reqType() {
            return rtype;
        }
    }
}
