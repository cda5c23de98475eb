/*
 * Builds the binary bodies of the requests a client sends to a channel session service: joining
 * and leaving channels and sub-channels, chat, mic-queue control, broadcast subscriptions, admin
 * actions and info queries. Each request class extends SessBaseReq, directly or through another
 * request class, and keeps its arguments in public fields. Its marshall pushes any fields of its
 * own first and then calls super.marshall, so the session id and the two context strings always
 * follow the request-specific fields, and ProtoReq's marshall runs last to produce the bytes.
 * reqType returns a code from ReqType and modType returns the shared module code 1. Every
 * mic-queue class shares one request code and is told apart by a leading mic_cmd integer. Fields
 * are read only when marshall runs, so they must be set before it is called.
 */
package com.bratevik.outlet;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.bratevik.base.ProtoReq;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SessRequest {

	/**
	 * Request codes returned by each class's reqType. The code selects the request kind, so
	 * editing a value changes what every sender of that class transmits. The codes are not
	 * sequential, and many mic classes below reuse SESS_MIC_REQ.
	 */
	public static class ReqType {
		public static final int SESS_JOIN_REQ = 1; // 加入频道
		public static final int SESS_CHANGESUBCHANNEL_REQ = 2;// 切换分频道
		public static final int SESS_LEAVE_REQ = 3;// 离开频道
		public static final int SESS_ENQ_REQ = 4;// 排麦
		public static final int SESS_DEQ_REQ = 5;// 下麦
		public static final int SESS_TEXTCHAT_REQ = 8;// 频道文字聊天
		public static final int SESS_ONLINE_REQ = 7;// 在线用户信息
		public static final int SESS_SET_APPID = 104;// 设置AppID

		/**
		 * Two subscribe codes exist. 107 is used by SessSubscribeBcReq2 for one group pair without
		 * a count, and 132 is used by SessSubscribeBcReq for a counted array of pairs.
		 */
		public static final int SESS_SUBSCRIBE_BC_REQ2 = 107;// 订阅广播

		public static final int SESS_SUBSCRIBE_BC_REQ = 132;// 订阅广播，按组类型和组id

		public static final int SESS_GET_VEDIO_INFO = 10;// 获取视频信息
		public static final int SESS_UINFO_REQ = 12;// 用户信息
		public static final int SESS_GET_MEDIA_INFO = 14;// 获取媒体信息
		public static final int SESS_GET_CHINFO_REQ = 15;// 频道详细信息
		public static final int SESS_CLIENT_BROADCAST_REQ = 31;// 客户端广播
		public static final int SESS_TUOREN_REQ = 129;// 拖人
		public static final int SESS_TUOREN_BATCH_REQ = 130;// 批量拖人
		public static final int SESS_BRO_APPLY_GUILD_REQ = 131;// 申请主播公会

		public static final int SESS_SET_USERSPEAKABLE_REQ = 32;// 设置用户可说话
		public static final int SESS_GET_CHINFO_PAGING_REQ = 33;// 分页获取频道信息

		public static final int SESS_STATE_REPORT = 110;

		// 管理员
		public static final int SESS_KICK_OFF_REQ = 114;// 踢人
		public static final int SESS_DISABLE_VOICE_REQ = 116;// 禁麦
		public static final int SESS_DISABLE_TEXT_REQ = 124;// 禁言
		public static final int SESS_BAN_ID = 121;// 封ID
		public static final int SESS_DIRECT_KICK_OFF_REQ = 115;// 直接踢人
		public static final int SESS_BAN_DEVICE = 122;// 封设备

		public static final int SESS_PULL_ADMIN_REQ = 19; // 拉取管理员信息
		public static final int SESS_PULL_SUBCH_ADMIN_REQ = 30; // 拉取子频道管理员信息
		public static final int SESS_SUB_BROADCAST_REQ = 29; // 频道、管理员 订阅通知服务

		public static final int SESS_UINFO_PAGE_REQ = 16; // 用户信息-分页接口
		public static final int SESS_SUBCHINFO_REQ = 17; // 子频道信息接口
		public static final int SESS_ONECHAT_REQ = 18; // 用户对用户聊天
		public static final int SESS_GET_USER_PERMISSION = 127; // 获取子频道用户权限
		public static final int SESS_CREATE_SUBCHANNEL = 118; // 创建子频道
		public static final int SESS_DISMISS_SUBCHANNEL = 119; // 解散子频道
		public static final int SESS_UPDATE_CHANNEL_ROLER = 120; // 更新管理员角色
		public static final int SESS_CHANNEL_TEXT_CTRL = 126;// 频道聊天权限
		public static final int SESS_GET_SUNCHANNLE_DISABLE_INFO = 125;// 子频道禁麦、禁言信息
		/**
		 * Shared by every mic-queue request class below; only the mic_cmd value pushed at the
		 * start of the body separates them.
		 */
		public static final int SESS_MIC_REQ = 28;// 上下麦
		public static final int SESS_APP_SUBSCRIBE = 11;// 应用订阅
		public static final int SESS_TRANSMIT_DATA = 111;
		public static final int SESS_BROADCAST_IMG = 117;
		public static final int SESS_UPDATE_CHANNEL_MEMBER_WITH_USER_PERMISSION = 128;
		public static final int SESS_UPDATE_CHANNEL_INFO_REQ = 113;
		public static final int SESS_USER_CHAT_CTRL_REQ = 112;
	}

	// Base
	public static class SessBaseReq extends ProtoReq {
		/**
		 * Returned by modType. None of the classes here override modType, so every session request
		 * reports module 1.
		 */
		final static public int mtype = 1;
		public long mSid;
		/**
		 * Both context strings default to empty rather than null, so marshall always has a string
		 * to pass to pushString16 unless a caller stores null through a setter.
		 */
		public String mContext = "";
		public String mOpentracingContext = "";

		@Override
		public int modType() {
			return mtype;
		}

		/**
		 * Called last by every subclass override, so mSid, mContext and mOpentracingContext are
		 * pushed after the request-specific fields, in that order. The byte array returned comes
		 * from ProtoReq.marshall.
		 */
		@Override
		public byte[] marshall() {
			pushInt(mSid);
			pushString16(mContext);
			pushString16(mOpentracingContext);
			return super.marshall();
		}

		public void setCtx(String ctx) {
			mContext = ctx;
		}

		public void setSid(long sid) {
			mSid = sid;
		}

		public void setmOpentracingContext(String mOpentracingContext) {
			this.mOpentracingContext = mOpentracingContext;
		}

	}

	// Join
	public static class SessJoinReq extends SessBaseReq {
		/**
		 * Join type pushed after mSubSid; the four-argument constructor sets it, and the
		 * three-argument one leaves it at 0.
		 */
		public int mAppJoinType = 0;
		public int mBussiId = 0;
		public long mAsid;
		public long mSubSid;
		/**
		 * Extra join properties keyed by the JOIN_REQ_* constants below. Fill them through
		 * setProps so that null values are skipped.
		 */
		public SparseArray<byte[]> mProps = new SparseArray<byte[]>();
		/**
		 * Property keys for mProps. SparseArray keeps its keys sorted, so JOIN_REQ_SOURCE (1000)
		 * is written after keys 0 to 5 regardless of insertion order.
		 */
		public static final int JOIN_REQ_SOURCE = 1000;
		public static final int JOIN_REQ_PASSWD = 0;
		public static final int JOIN_REQ_CONTEXT = 1;
		public static final int JOIN_REQ_MULTI_KICK = 2;
		public static final int JOIN_REQ_APP_KEY = 3; // appkey
		public static final int JOIN_REQ_APP_TOKEN = 4;
		public static final int JOIN_REQ_BD_CUID = 5;

		public static final int rtype = ReqType.SESS_JOIN_REQ;

		/**
		 * Layout is asid, subSid, join type, property count, each key followed by its bytes,
		 * mBussiId, then the base fields. Example: putting key 3 and then key 0 sends count 2, key
		 * 0 with its bytes, then key 3 with its bytes, because keyAt walks the keys in ascending
		 * order.
		 */
		@Override
		public byte[] marshall() {
			pushInt(mAsid);
			pushInt(mSubSid);
			pushInt(mAppJoinType);

			// The size is read once, and the same value is used as the count prefix and the loop
			// bound, so the count always matches the number of pairs written.
			int size = mProps.size();
			pushInt(size);
			for (int i = 0; i < size; ++i) {
				int k = mProps.keyAt(i);
				pushInt(k);
				pushBytes(mProps.get(k));
			}
			pushInt(mBussiId);
			return super.marshall();
		}

		/**
		 * Putting a key a second time replaces the earlier value, so at most one entry per key is
		 * sent. A null value is ignored rather than removing an entry that already exists.
		 */
		public void setProps(int key, byte[] value) {
			if (null != value)
				mProps.put(key, value);
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessJoinReq(long sid, long asid, long subSid) {
			mSid = sid;
			mAsid = asid;
			mSubSid = subSid;
		}

		/**
		 * The same as the three-argument constructor, but it also sets the join type instead of
		 * leaving it at 0.
		 */
		public SessJoinReq(long sid, long asid, long subSid, int type) {
			mSid = sid;
			mAsid = asid;
			mSubSid = subSid;

			mAppJoinType = type;
		}
	}

	/*
	 * 拉取管理员信息
	 */
	public static class SessPullAdminReq extends SessBaseReq {
		/**
		 * The body carries only the base fields: session id and the two context strings.
		 */
		public final static int rtype = ReqType.SESS_PULL_ADMIN_REQ;

		public SessPullAdminReq(long sid) {
			mSid = sid;
		}

		@Override
		public byte[] marshall() {
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}
	}

	// 拉取子频道管理员信息
	public static class SessPullSubChAdminReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_PULL_SUBCH_ADMIN_REQ;

		public ArrayList<Long> mSubSids = new ArrayList<Long>();

		/**
		 * Copies the caller's list element by element, so later changes to that list do not affect
		 * this request. A null list throws NullPointerException from the for-each loop.
		 */
		public SessPullSubChAdminReq(long sid, ArrayList<Long> subSids) {
			mSid = sid;
			for (Long subSid : subSids) {
				mSubSids.add(subSid);
			}
		}

		@Override
		public byte[] marshall() {
			// mSubSids is initialised at declaration, so this branch runs only if the public field
			// was replaced with null; it then sends a count of 0 and no entries.
			if (mSubSids == null) {
				pushInt(0);
			} else {
				// The count prefix is followed by each id in list order; for example, [11, 12] is
				// written as 2, 11, 12.
				pushInt(mSubSids.size());
				for (Long subSid : mSubSids) {
					pushInt(subSid.longValue());
				}
			}
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}
	}

	// 频道、管理员 订阅通知服务
	public static class SessSubBroadcastReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_SUB_BROADCAST_REQ;

		public boolean mSub;
		public int mSvcType;

		public SessSubBroadcastReq(long sid, boolean sub, int svcType) {
			mSid = sid;
			mSub = sub;
			mSvcType = svcType;
		}

		@Override
		public byte[] marshall() {
			// The subscribe flag comes before the service type, and both come before the base
			// fields.
			pushBool(mSub);
			pushInt(mSvcType);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}
	}

	/**
	 * 上下麦
	 * 
	 */
	public static class SessMicJoinReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_MIC_REQ;
		/**
		 * Mic command 0, the same value as MicCmdType.MIC_CMD_JOIN_MIC. It is the only value in
		 * the body besides the base fields, and it is the only difference from SessMicLeaveReq.
		 */
		public int mic_cmd = 0; // 上下麦的类型

		/**
		 * The deprecated constructor leaves mSid at 0. The sid constructor routes through setSid.
		 */
		@Deprecated
		public SessMicJoinReq() {

		}

		public SessMicJoinReq(long sid) {
			setSid(sid);
		}

		@Override
		public byte[] marshall() {

			pushInt(mic_cmd);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}
	}

	/**
	 * Same body as SessMicJoinReq, but mic_cmd is 1, matching MIC_CMD_LEAVE_MIC.
	 */
	public static class SessMicLeaveReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_MIC_REQ;
		public int mic_cmd = 1; // 上下麦的类型

		@Deprecated
		public SessMicLeaveReq() {

		}

		public SessMicLeaveReq(long sid) {
			setSid(sid);
		}

		@Override
		public byte[] marshall() {

			pushInt(mic_cmd);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}
	}

	/**
	 * Mic command 2 with a target uid. The body is mic_cmd, then muid through pushInt64, then the
	 * base fields.
	 */
	public static class SessMicKickOffReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_MIC_REQ;
		public int mic_cmd = 2; // 上下麦的类型
		public long muid;

		/**
		 * The deprecated form sets only muid, so mSid stays 0 unless setSid is called before
		 * marshall.
		 */
		@Deprecated
		public SessMicKickOffReq(long muid) {
			super();
			this.muid = muid;
		}

		public SessMicKickOffReq(long sid, long muid) {
			this.muid = muid;
			setSid(sid);
		}

		@Override
		public byte[] marshall() {

			pushInt(mic_cmd);
			pushInt64(muid);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}
	}

	/**
	 * Mic command 3 (MIC_CMD_TUOREN), with the same mic_cmd-then-uid layout as SessMicKickOffReq.
	 */
	public static class SessMicTuorenReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_MIC_REQ;
		public int mic_cmd = 3; // 上下麦的类型
		public long muid;

		@Deprecated
		public SessMicTuorenReq(long muid) {
			super();
			this.muid = muid;
		}

		public SessMicTuorenReq(long sid, long muid) {
			this.muid = muid;
			setSid(sid);
		}

		@Override
		public byte[] marshall() {

			pushInt(mic_cmd);
			pushInt64(muid);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}
	}

	/**
	 * Mic command 4 (MIC_CMD_MOVE_TOP), with the same mic_cmd-then-uid layout as the kick-off and
	 * tuoren requests.
	 */
	public static class SessMicMoveTopReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_MIC_REQ;
		public int mic_cmd = 4; // 上下麦的类型
		public long muid;

		@Deprecated
		public SessMicMoveTopReq(long muid) {
			super();
			this.muid = muid;
		}

		public SessMicMoveTopReq(long sid, long muid) {
			this.muid = muid;
			setSid(sid);
		}

		@Override
		public byte[] marshall() {

			pushInt(mic_cmd);
			pushInt64(muid);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}
	}

	/**
	 * Mic command 5 carries a boolean after mic_cmd instead of a uid.
	 */
	public static class SessMicMuteReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_MIC_REQ;
		public int mic_cmd = 5; // 上下麦的类型
		public boolean mute;

		@Deprecated
		public SessMicMuteReq(boolean mute) {
			super();
			this.mute = mute;
		}

		public SessMicMuteReq(long sid, boolean mute) {
			this.mute = mute;
			setSid(sid);
		}

		@Override
		public byte[] marshall() {

			pushInt(mic_cmd);
			pushBool(mute);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}
	}

	/**
	 * Mic command 6 carries nothing but mic_cmd and the base fields.
	 */
	public static class SessMicDoubleTimeReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_MIC_REQ;
		public int mic_cmd = 6; // 上下麦的类型

		@Deprecated
		public SessMicDoubleTimeReq() {
			super();
		}

		public SessMicDoubleTimeReq(long sid) {
			setSid(sid);
		}

		@Override
		public byte[] marshall() {

			pushInt(mic_cmd);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}
	}

	/**
	 * Mic command 7 carries the mdisable boolean after mic_cmd; the layout matches SessMicMuteReq
	 * except for the command value.
	 */
	public static class SessMicDisableReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_MIC_REQ;
		public int mic_cmd = 7; // 上下麦的类型
		public boolean mdisable;

		@Deprecated
		public SessMicDisableReq(boolean mdisable) {
			super();
			this.mdisable = mdisable;
		}

		public SessMicDisableReq(long sid, boolean mdisable) {
			this.mdisable = mdisable;
			setSid(sid);
		}

		@Override
		public byte[] marshall() {

			pushInt(mic_cmd);
			pushBool(mdisable);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}
	}

	/**
	 * Mic command 8 carries nothing but mic_cmd and the base fields.
	 */
	public static class SessMicKickAllReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_MIC_REQ;
		public int mic_cmd = 8; // 上下麦的类型

		@Deprecated
		public SessMicKickAllReq() {
			super();
		}

		public SessMicKickAllReq(long sid) {
			setSid(sid);
		}

		@Override
		public byte[] marshall() {

			pushInt(mic_cmd);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}
	}

	/**
	 * Mic command 11. No constructor takes bAdd, invitee or mic_first, so they must be assigned
	 * after construction or they go out as false and 0. The layout matches SessInviteModChorusMic
	 * except for the command value 9.
	 */
	public static class SessAdminModChorusMic extends SessBaseReq {
		public final static int rtype = ReqType.SESS_MIC_REQ;
		public int mic_cmd = 11; // 上下麦的类型
		public boolean bAdd; // 是否增加合唱麦
		public long invitee; // 被邀请者
		public long mic_first; // 第一顺位麦上用户

		@Deprecated
		public SessAdminModChorusMic() {
			super();
		}

		public SessAdminModChorusMic(long sid) {
			setSid(sid);
		}

		@Override
		public byte[] marshall() {

			// Order is command, add flag, invitee, first-position uid, then base fields.
			pushInt(mic_cmd);
			pushBool(bAdd);
			pushInt64(invitee);
			pushInt64(mic_first);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}
	}

	public static class SessInviteModChorusMic extends SessBaseReq {
		public final static int rtype = ReqType.SESS_MIC_REQ;
		public int mic_cmd = 9; // 上下麦的类型
		public boolean bAdd; // 是否增加合唱麦
		public long invitee; // 被邀请者
		public long mic_first; // 第一顺位麦上用户

		@Deprecated
		public SessInviteModChorusMic() {
			super();
		}

		public SessInviteModChorusMic(long sid) {
			setSid(sid);
		}

		@Override
		public byte[] marshall() {

			pushInt(mic_cmd);
			pushBool(bAdd);
			pushInt64(invitee);
			pushInt64(mic_first);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}
	}

	// 响应合唱邀请
	public static class SessInviteChorusMicRes extends SessBaseReq {
		public final static int rtype = ReqType.SESS_MIC_REQ;
		public int mic_cmd = 10; // 上下麦的类型
		/**
		 * Pushed as an int between mic_cmd and mic_first. No constructor sets it, so it is 0
		 * unless assigned.
		 */
		public int res; // 回复结果
		public long mic_first; // 第一顺位麦上用户

		@Deprecated
		public SessInviteChorusMicRes() {
			super();
		}

		public SessInviteChorusMicRes(long sid) {
			setSid(sid);
		}

		@Override
		public byte[] marshall() {

			pushInt(mic_cmd);
			pushInt(res);
			pushInt64(mic_first);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}
	}

	/**
	 * Mic command 12. The body is mic_cmd, then the direction flag mDown, then the uid, then the
	 * base fields.
	 */
	public static class SessMoveQueueReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_MIC_REQ;
		public int mic_cmd = 12; // 安排麦序
		public boolean mDown; // 是否下移
		public long mUid; // 被移动的用户uid

		@Deprecated
		public SessMoveQueueReq(boolean down, long uid) {
			mDown = down;
			mUid = uid;
		}

		public SessMoveQueueReq(long sid, boolean down, long uid) {
			mDown = down;
			mUid = uid;
			setSid(sid);
		}

		@Override
		public byte[] marshall() {

			pushInt(mic_cmd);
			pushBool(mDown);
			pushInt64(mUid);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

	}

	/**
	 * Mic command 13 carries only mic_cmd and the base fields.
	 */
	public static class SessGetMicListReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_MIC_REQ;
		public int mic_cmd = 13; // 拉取排麦列表

		public SessGetMicListReq(long sid) {
			setSid(sid);
		}

		@Override
		public byte[] marshall() {

			pushInt(mic_cmd);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

	}

	// Add2TopFirstReq
	public static class SessAdd2TopFirstReq extends SessBaseReq {
		/**
		 * Mic command 14. The uid comes before the time; the layout matches
		 * SessAdd2ndQueueAndChorusReq apart from command 16.
		 */
		public final static int rtype = ReqType.SESS_MIC_REQ;
		public int mic_cmd = 14; // 加入第一顺位
		public long mUid; // 被移动的用户uid
		public int mTime; // 用户预定的时间

		public SessAdd2TopFirstReq(long sid, long uid, int time) {
			mUid = uid;
			mTime = time;
			setSid(sid);
		}

		@Override
		public byte[] marshall() {

			pushInt(mic_cmd);
			pushInt64(mUid);
			pushInt(mTime);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

	}

	// 设置第一顺位麦序预计时间
	public static class SessSetTopQueueTimeReq extends SessBaseReq {
		/**
		 * Mic command 15 carries one int time after mic_cmd.
		 */
		public final static int rtype = ReqType.SESS_MIC_REQ;
		public int mic_cmd = 15; // 设置第一顺位的预计时间
		public int mTime;

		public SessSetTopQueueTimeReq(long sid, int time) {
			mTime = time;
			setSid(sid);
		}

		@Override
		public byte[] marshall() {

			pushInt(mic_cmd);
			pushInt(mTime);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

	}

	// Add2ndQueueAndChorus
	public static class SessAdd2ndQueueAndChorusReq extends SessBaseReq {
		/**
		 * Mic command 16, with the same uid-then-time layout as SessAdd2TopFirstReq.
		 */
		public final static int rtype = ReqType.SESS_MIC_REQ;
		public int mic_cmd = 16; // 加入第二顺位并合唱
		public long mUid; // 被移动的用户uid
		public int mTime; // 用户预定的时间

		public SessAdd2ndQueueAndChorusReq(long sid, long uid, int time) {
			mUid = uid;
			mTime = time;
			setSid(sid);
		}

		@Override
		public byte[] marshall() {

			pushInt(mic_cmd);
			pushInt64(mUid);
			pushInt(mTime);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}
	}

	/**
	 * Mirrors the mic_cmd defaults hard-coded in the classes above. Those classes do not reference
	 * these constants, so a change to a command number has to be made in both places.
	 */
	public static class MicCmdType {
		public static final int MIC_CMD_LEAVE_MIC = 1; // 用户下麦
		public static final int MIC_CMD_KICKOFF = 2; // 管理员将用户踢出队列
		public static final int MIC_CMD_TUOREN = 3; // 拖人
		public static final int MIC_CMD_MOVE_TOP = 4; // 指定用户排到队首
		public static final int MIC_CMD_MUTE = 5; // 静音
		public static final int MIC_CMD_JOIN_MIC = 0; // 用户上麦
		public static final int MIC_CMD_DOUBLE_TIME = 6; // 双倍时间
		public static final int MIC_CMD_DISABLE = 7; // 开麦 禁麦
		public static final int MIC_CMD_KICKALL = 8; // 踢掉所有麦上人
		public static final int MIC_CMD_INVITE_MODCHORUS = 9; // 邀请合唱麦
		public static final int MIC_CMD_INVITE_CHORUS_RES = 10; // 合唱麦的回复
		public static final int MIC_CMD_ADMIN_MODCHORUS = 11; // 管理员修改合唱麦
		public static final int MIC_CMD_MOVE_QUEUE = 12; // 安排麦序
		public static final int MIC_CMD_GET_MIC_LIST = 13; // 获取排麦列表
		public static final int MIC_CMD_ADD2TOPFIRST = 14; // 加入第一顺位麦序
		public static final int MIC_CMD_SET_TOPQUEUE_TIME = 15; // 设置第一顺位的预计时间
		public static final int MIC_CMD_ADD_2NDQUEUE_CHORUS = 16; // 加入第二顺位并合唱

	}

	/**
	 * One group pair, written by SessSubscribeBcReq as type and then id.
	 */
	public static class UserGroupIdAndType {
		public long mGroupType;
		public long mGroupId;
	}

	public static class SessSubscribeBcReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_SUBSCRIBE_BC_REQ;

		/**
		 * A null array is allowed and is sent as a count of 0.
		 */
		public UserGroupIdAndType mGroupAndType[] = null; // 订阅的组id和组类型
		public boolean mBSub = true;

		@Override
		public byte[] marshall() {
			int nSize = 0;
			if (mGroupAndType != null) {
				nSize = mGroupAndType.length;
			}
			// The count always equals the array length, so null elements still take up a slot.
			// Example: [A, null] sends 2, A.mGroupType, A.mGroupId, 0, 0, then the flag.
			pushInt(nSize);
			for (int i = 0; i < nSize; i++) {

				// 数组元素可能为null，此时按0填充
				if (mGroupAndType[i] == null) {
					pushInt64(0);
					pushInt64(0);
				} else {

					pushInt64(mGroupAndType[i].mGroupType);
					pushInt64(mGroupAndType[i].mGroupId);
				}
			}

			// The subscribe flag follows all the pairs and comes before the base fields.
			pushBool(mBSub);

			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessSubscribeBcReq(UserGroupIdAndType[] group, boolean bSub) {
			mGroupAndType = group;
			mBSub = bSub;
		}

	}

	/**
	 * The single-group form under code 107. It writes type, id and flag with no count prefix.
	 */
	public static class SessSubscribeBcReq2 extends SessBaseReq {
		public final static int rtype = ReqType.SESS_SUBSCRIBE_BC_REQ2;

		public long mGroupType = 0;
		public long mGroupId = 0;
		public boolean mBSub = true;

		@Override
		public byte[] marshall() {
			pushInt64(mGroupType);
			pushInt64(mGroupId);
			pushBool(mBSub);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessSubscribeBcReq2(long groupType, long groupId, boolean bSub) {
			mGroupType = groupType;
			mGroupId = groupId;
			mBSub = bSub;
		}
	}

	public static class SessLeaveReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_LEAVE_REQ;

		@Override
		public byte[] marshall() {
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessLeaveReq(long sid) {
			mSid = sid;
		}

	}

	/**
	 * Changes to another sub-channel. The body is the target sub-sid, then the password bytes,
	 * then the base fields. The password array is stored as given, not copied.
	 */
	public static class SessChangeSubChanReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_CHANGESUBCHANNEL_REQ;

		public long mSubSid;
		public byte[] mPasswd;

		@Override
		public byte[] marshall() {
			pushInt(mSubSid);
			pushBytes(mPasswd);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessChangeSubChanReq(long sid, long subsid, byte[] pass) {
			mSid = sid;
			mSubSid = subsid;
			mPasswd = pass;
		}
	}

	/**
	 * mRootSid is a separate value from the base mSid, and both are pushed: root sid first, then
	 * the base fields.
	 */
	public static class SessOnlineReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_ONLINE_REQ;

		public long mRootSid;

		@Override
		public byte[] marshall() {
			pushInt(mRootSid);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessOnlineReq(long sid, long rootSid) {
			mSid = sid;
			mRootSid = rootSid;
		}
	}

	/**
	 * There is no constructor and no field of its own, so only the base fields are sent, and mSid
	 * stays 0 unless setSid is called.
	 */
	public static class SessEnQReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_ENQ_REQ;

		@Override
		public byte[] marshall() {
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}
	}

	/**
	 * Same shape as SessEnQReq: base fields only, and mSid must be set through setSid.
	 */
	public static class SessDeQReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_DEQ_REQ;

		@Override
		public byte[] marshall() {
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}
	}

	public static class TextChatReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_TEXTCHAT_REQ;

		public String mChat;

		@Override
		public byte[] marshall() {
			// The text is encoded as UTF-16LE, two bytes per character in the basic plane, so "hi"
			// becomes 4 bytes. A null mChat throws NullPointerException here. UTF-16LE is a
			// charset every Java platform must support, so the catch is not expected to run; if it
			// did, the chat bytes would be missing from the body.
			try {
				pushBytes(mChat.getBytes("utf-16LE"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public TextChatReq(long sid, String chat) {
			mSid = sid;
			mChat = chat;
		}
	}

	// 用户对用户聊天
	public static class SessOneChatReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_ONECHAT_REQ;

		public long mToUid;
		public String mChat;

		/**
		 * The target uid goes first through pushInt64, and then the UTF-16LE text goes through
		 * pushBytes32 rather than the pushBytes used by TextChatReq. The constructor does not set
		 * mSid, so setSid has to be called for a non-zero session id.
		 */
		@Override
		public byte[] marshall() {
			pushInt64(mToUid);
			try {
				pushBytes32(mChat.getBytes("utf-16LE"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessOneChatReq(long toUid, String chat) {
			mToUid = toUid;
			mChat = chat;
		}
	}

	public static class SessClientBroadcastReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_CLIENT_BROADCAST_REQ;

		public long[] targetSubSids = null;
		public byte[] payLoad = null;
		public boolean toEntireChannel;

		/**
		 * The whole-channel flag comes first, then the sub-sid array through pushIntArray, then
		 * the payload through pushBytes32. Both arrays are stored by reference from the
		 * constructor.
		 */
		@Override
		public byte[] marshall() {
			pushBool(toEntireChannel);
			pushIntArray(targetSubSids);
			pushBytes32(payLoad);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessClientBroadcastReq(long sid, boolean toEntireChannel, long[] targetSubSids, byte[] payLoad) {
			mSid = sid;
			this.toEntireChannel = toEntireChannel;
			this.targetSubSids = targetSubSids;
			this.payLoad = payLoad;
		}
	}

	public static class SessSetUserSpeakableReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_SET_USERSPEAKABLE_REQ;

		public long[] mUids = null;
		public boolean mEnable = false;
		public byte[] mAppToken = null;
		public long mSubSid;
		public long mAppKey;

		/**
		 * The uid array comes first. The (int) casts keep only the low 32 bits of mSubSid and
		 * mAppKey; for example, a sub-sid of 0x100000005 is sent as 5.
		 */
		@Override
		public byte[] marshall() {
			pushInt64Array(mUids);
			pushInt((int) mSubSid);
			pushBool(mEnable);
			pushInt((int) mAppKey);
			pushBytes(mAppToken);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessSetUserSpeakableReq(long[] uids, long subSid, boolean enable, long appKey, byte[] appToken) {
			mUids = uids;
			mSubSid = subSid;
			mEnable = enable;
			mAppKey = appKey;
			mAppToken = appToken;
		}
	}

	// 分页获取频道信息
	public static class SessChInfoPagingReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_GET_CHINFO_PAGING_REQ;

		public HashMap<String, String> mExtend = new HashMap<String, String>();
		public int mPage;

		/**
		 * The page number is always sent. When mExtend is null, nothing else is written before the
		 * base fields, not even a zero count. HashMap iteration order is unspecified, so the same
		 * pairs may be written in a different order.
		 */
		@Override
		public byte[] marshall() {
			pushInt(mPage);
			if (mExtend != null) {
				pushInt(mExtend.size());
				for (Map.Entry<String, String> entry : mExtend.entrySet()) {
					pushString16(entry.getKey());
					pushString16(entry.getValue());
				}
			}
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		/**
		 * Stores the caller's map itself, so entries the caller adds before marshall are included.
		 */
		public SessChInfoPagingReq(long sid, int page, HashMap<String, String> extend) {
			mSid = sid;
			mPage = page;
			mExtend = extend;
		}
	}

	public static class SessBroadcastImageReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_BROADCAST_IMG;

		public int mReserve1;
		public int mReserve2;
		public long mUniqueSeq;
		public byte[] mData = null;

		/**
		 * The two reserve ints, the unique sequence through pushInt64 and the data bytes are
		 * written in that order before the base fields.
		 */
		@Override
		public byte[] marshall() {

			pushInt(mReserve1);
			pushInt(mReserve2);
			pushInt64(mUniqueSeq);
			pushBytes(mData);

			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessBroadcastImageReq(int res1, int res2, long uniqueIndex, byte[] data) {
			mReserve1 = res1;
			mReserve2 = res2;
			mUniqueSeq = uniqueIndex;
			mData = data;
		}
	}

	public static class SessKickOffReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_KICK_OFF_REQ;

		public long mSubSid;
		public long mBeRemoved;
		public int mSecs;
		public byte[] mReason = null;

		/**
		 * Layout is sub-sid, target uid through pushInt64, seconds, reason bytes, then base
		 * fields. SessDirectKickOffReq reuses this method unchanged.
		 */
		@Override
		public byte[] marshall() {
			pushInt(mSubSid);
			pushInt64(mBeRemoved);
			pushInt(mSecs);
			pushBytes(mReason);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessKickOffReq(long sid, long subsid, long be, int sec, byte[] reason) {
			mSid = sid;
			mSubSid = subsid;
			mBeRemoved = be;
			mSecs = sec;
			mReason = reason;
		}
	}

	/**
	 * Inherits all fields, the constructor logic and the layout from SessKickOffReq. Only reqType
	 * differs: it returns 115 instead of 114, because this static rtype hides the parent's.
	 */
	public static class SessDirectKickOffReq extends SessKickOffReq {
		public final static int rtype = ReqType.SESS_DIRECT_KICK_OFF_REQ;

		@Override
		public byte[] marshall() {
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessDirectKickOffReq(long sid, long subsid, long be, int sec, byte[] reason) {
			super(sid, subsid, be, sec, reason);
		}
	}

	public static class SessDisableVoiceReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_DISABLE_VOICE_REQ;

		public long mSubSid;
		public boolean mDisable;
		public long mBeOperated;
		public byte[] mReason = null;

		/**
		 * Sub-sid, disable flag, target uid and reason are written in order.
		 * SessDisableUserTextReq uses the identical layout under code 124.
		 */
		@Override
		public byte[] marshall() {
			pushInt(mSubSid);
			pushBool(mDisable);
			pushInt64(mBeOperated);
			pushBytes(mReason);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessDisableVoiceReq(long sid, long subsid, boolean disable, long be, byte[] reason) {
			mSid = sid;
			mSubSid = subsid;
			mDisable = disable;
			mBeOperated = be;
			mReason = reason;
		}

	}

	public static class SessDisableUserTextReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_DISABLE_TEXT_REQ;

		public long mSubSid;
		public boolean mDisable;
		public long mBeOperated;
		public byte[] mReason = null;

		@Override
		public byte[] marshall() {
			pushInt(mSubSid);
			pushBool(mDisable);
			pushInt64(mBeOperated);
			pushBytes(mReason);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessDisableUserTextReq(long sid, long subsid, boolean disable, long be, byte[] reason) {
			mSid = sid;
			mSubSid = subsid;
			mDisable = disable;
			mBeOperated = be;
			mReason = reason;
		}

	}

	public static class SessBanIDReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_BAN_ID;

		public long mUid = 0;
		public byte[] mReason = null;
		public boolean mBan = true;

		/**
		 * Uid, then ban flag, then reason. SessBanDeviceReq has the same layout and differs only
		 * in code 122.
		 */
		@Override
		public byte[] marshall() {
			pushInt64(mUid);
			pushBool(mBan);
			pushBytes(mReason);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessBanIDReq(long sid, long be, boolean ban, byte[] reason) {
			mUid = be;
			mBan = ban;
			mReason = reason;
			setSid(sid);
		}

	}

	public static class SessBanDeviceReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_BAN_DEVICE;

		public long mUid = 0;
		public byte[] mReason = null;
		public boolean mBan = true;

		/**
		 * Same field order as SessBanIDReq; only reqType separates the two.
		 */
		@Override
		public byte[] marshall() {
			pushInt64(mUid);
			pushBool(mBan);
			pushBytes(mReason);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessBanDeviceReq(long sid, long be, boolean ban, byte[] reason) {
			mUid = be;
			mBan = ban;
			mReason = reason;
			setSid(sid);
		}

	}

	public static class SessGetUserPermReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_GET_USER_PERMISSION;

		public long mUid = 0;

		/**
		 * The body is the queried uid through pushInt64 followed by the base fields.
		 */
		@Override
		public byte[] marshall() {
			pushInt64(mUid);

			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessGetUserPermReq(long sid, long be) {
			mUid = be;
			setSid(sid);
		}

	}

	public static class SessTuorenReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_TUOREN_REQ;

		public long mUid = 0;
		public long mFromChannelId;
		public long mToChannelId;
		public boolean mIsChannel;

		/**
		 * The uid goes through pushInt64, while both channel ids are narrowed with (int) casts
		 * that keep their low 32 bits. The channel flag comes last.
		 */
		@Override
		public byte[] marshall() {
			pushInt64(mUid);
			pushInt((int) mFromChannelId);
			pushInt((int) mToChannelId);
			pushBool(mIsChannel);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessTuorenReq(long sid, long uid, long fromCid, long toCid, boolean isChannel) {
			mUid = uid;
			mFromChannelId = fromCid;
			mToChannelId = toCid;
			mIsChannel = isChannel;
			setSid(sid);
		}

	}

	public static class SessTuorenBatchReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_TUOREN_BATCH_REQ;

		public long mUids[];
		public long mFromChannelId;
		public long mToChannelId;

		/**
		 * Same as SessTuorenReq but with a uid array and no channel flag. Both channel ids are
		 * narrowed to int.
		 */
		@Override
		public byte[] marshall() {
			pushInt64Array(mUids);
			pushInt((int) mFromChannelId);
			pushInt((int) mToChannelId);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessTuorenBatchReq(long sid, long[] uids, long fromCid, long toCid) {
			mUids = uids;
			mFromChannelId = fromCid;
			mToChannelId = toCid;
			setSid(sid);
		}

	}

	// 申请主播公会
	public static class SessBroApplyGuildReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_BRO_APPLY_GUILD_REQ;

		public long mTopSid;

		@Override
		public byte[] marshall() {
			pushInt(mTopSid);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		/**
		 * topSid becomes both the base mSid and mTopSid, so the same id appears twice in the body:
		 * once before and once inside the base fields.
		 */
		public SessBroApplyGuildReq(long topSid) {
			setSid(topSid);
			mTopSid = topSid;
		}
	}

	/*
	 * 创建子频道
	 */
	public static class SessCreateSubChannelReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_CREATE_SUBCHANNEL;

		public byte[] name;
		public boolean limit = false; // 是否限制
		public boolean pub = false; // 子频道是否公开
		public byte[] passwd = null; // 密码
		/**
		 * The default quality comes from SDKParam.VoiceQC.quality, and the constructor does not
		 * change it. limit and pub also keep their false defaults unless they are assigned.
		 */
		public int qc = SDKParam.VoiceQC.quality; // 音频品质
		public long pid;
		public int mTemplatedId; // 模板ID

		@Override
		public byte[] marshall() {
			// The wire order puts pid before qc, which differs from the declaration order. Name,
			// flags and password come first.
			pushBytes(name);
			pushBool(limit);
			pushBool(pub);
			pushBytes(passwd);
			pushInt(pid);
			pushInt(qc);
			pushInt(mTemplatedId);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessCreateSubChannelReq(long sid, byte[] name, long pid, int templatedId, byte[] passwd) {
			this.name = name;
			this.pid = pid;
			this.mTemplatedId = templatedId;
			this.passwd = passwd;
			setSid(sid);
		}
	}

	/*
	 * 解散子频道
	 */
	public static class SessDismissSubChannelReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_DISMISS_SUBCHANNEL;

		public long mSubsid;

		@Override
		public byte[] marshall() {
			pushInt(mSubsid);

			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessDismissSubChannelReq(long sid, long subsid) {
			setSid(sid);
			mSubsid = subsid;
		}
	}

	/*
	 * 频道子频道更新管理员权限
	 */
	public static class SessUpdateChannelRolerReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_UPDATE_CHANNEL_ROLER;

		public long channelId;
		public long muid;
		public int mTargetRoler;
		public int mOrigRoler;

		@Override
		public byte[] marshall() {
			pushInt(channelId);
			pushInt64(muid);
			// The target role is pushed before the original role, although the constructor takes
			// origRoler first. Example: a call with origRoler 2 and targetRoler 5 writes 5 and
			// then 2.
			pushInt(mTargetRoler);
			pushInt(mOrigRoler);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessUpdateChannelRolerReq(long sid, long subsid, long roler, int origRoler, int targetRoler) {
			setSid(sid);
			channelId = subsid;
			muid = roler;
			mTargetRoler = targetRoler;
			mOrigRoler = origRoler;
		}
	}

	public static class SessUpdateChMemeberPerm extends SessUpdateChannelRolerReq {
		public final static int rtype = ReqType.SESS_UPDATE_CHANNEL_MEMBER_WITH_USER_PERMISSION;
		public boolean mUserPerm;

		/**
		 * The permission flag is written first. The parent's marshall then adds channelId, muid,
		 * the target and original roles, and finally the base fields.
		 */
		@Override
		public byte[] marshall() {
			pushBool(mUserPerm);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessUpdateChMemeberPerm(long sid, long subsid, long roler, int origRoler, int targetRoler,
				boolean userPerm) {
			super(sid, subsid, roler, origRoler, targetRoler);
			mUserPerm = userPerm;
		}
	}

	/*
	 * 子频道文字聊天控制
	 */
	public static class SessSubChannelTextCtrlReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_CHANNEL_TEXT_CTRL;

		/**
		 * Values for mTextCtrl. They are static but not final, so assigning one changes it for
		 * every later use in the process.
		 */
		static public int ALLUSER_TEXT_ENABLE = 1;
		static public int ALLUSER_TEXT_DISABLE = 2;
		static public int GUEST_TEXT_DISABLE = 3;
		public long mSubSid;
		public int mTextCtrl;

		@Override
		public byte[] marshall() {
			pushInt(mSubSid);
			pushInt(mTextCtrl);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessSubChannelTextCtrlReq(long sid, long subsid, int ctrl) {
			mSubSid = subsid;
			mTextCtrl = ctrl;
			setSid(sid);
		}
	}

	/*
	 * 获取子频道信息
	 */
	public static class SessGetSubChInfoReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_SUBCHINFO_REQ;

		public long mSubsids[];
		public boolean mIsAll;
		public short mKeys[];

		@Override
		public byte[] marshall() {
			// The sub-sid array, the all flag and the key array are written in order. The
			// three-argument constructor leaves mKeys null, and that value is passed to
			// pushShortArray as is.
			pushIntArray(mSubsids);
			pushBool(mIsAll);
			pushShortArray(mKeys);

			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessGetSubChInfoReq(long sid, long[] subsids, boolean isAll) {
			mSid = sid;
			mSubsids = subsids;
			mIsAll = isAll;
			mKeys = null;
		}

		public SessGetSubChInfoReq(long sid, long[] subsids, boolean isAll, short[] keys) {
			mSid = sid;
			mSubsids = subsids;
			mIsAll = isAll;
			mKeys = keys;
		}
	}

	public static class SessUinfoPageReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_UINFO_PAGE_REQ;

		public long mSubSid;
		public int mPos;
		public int mNum;

		@Override
		public byte[] marshall() {
			pushInt(mSubSid);
			pushInt(mPos);
			pushInt(mNum);

			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		/**
		 * Does not set mSid. The body is sub-sid, mPos and mNum, then the base fields.
		 */
		public SessUinfoPageReq(long subid, int pos, int num) {
			mSubSid = subid;
			mPos = pos;
			mNum = num;
		}
	}

	public static class SessUserChatCtrlReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_USER_CHAT_CTRL_REQ;

		public long mUid;
		public long mSubSid;

		@Override
		public byte[] marshall() {
			pushInt64(mUid);
			pushInt(mSubSid);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		/**
		 * The parameters are uid first and sid second, unlike most constructors here, which take
		 * sid first.
		 */
		public SessUserChatCtrlReq(long uid, long sid, long subid) {
			mUid = uid;
			mSid = sid;
			mSubSid = subid;
		}
	}

	public static class SessTransmitData extends SessBaseReq {
		public final static int rtype = ReqType.SESS_TRANSMIT_DATA;

		public String mDstServerName;
		public boolean mBwrapperRouter;
		public int mInnerUri;
		public byte[] mPayload;

		@Override
		public byte[] marshall() {
			// Destination server name, router flag, inner uri and payload (through pushBytes32)
			// are written in that order before the base fields.
			pushString16(mDstServerName);
			pushBool(mBwrapperRouter);
			pushInt(mInnerUri);
			pushBytes32(mPayload);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessTransmitData(long sid, String dstServerName, boolean bwrapperRouter, int innerUri,
				byte[] payload) {
			mSid = sid;
			mDstServerName = dstServerName;
			mBwrapperRouter = bwrapperRouter;
			mInnerUri = innerUri;
			mPayload = payload;
		}
	}

	public static class SessStateReport extends SessBaseReq {
		public final static int rtype = ReqType.SESS_STATE_REPORT;

		public static final int shouldHaveVideo = 0;
		public static final int receivedVideoStream = 1;

		/**
		 * State entries keyed by shouldHaveVideo (0) and receivedVideoStream (1). Putting a key
		 * again replaces its value.
		 */
		public SparseIntArray state = new SparseIntArray();
		public long mSubSid;

		@Override
		public byte[] marshall() {
			// SparseIntArray returns its keys in ascending order. Example: put(1, 1) and then
			// put(0, 1) sends subSid, 2, 0, 1, 1, 1.
			pushInt(mSubSid);
			int size = state.size();
			pushInt(size);
			for (int i = 0; i < size; ++i) {
				pushInt(state.keyAt(i));
				pushInt(state.valueAt(i));
			}
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessStateReport(long sid, long subSid) {
			mSid = sid;
			mSubSid = subSid;
		}
	}

	public static class SessUpdateChInfoReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_UPDATE_CHANNEL_INFO_REQ;

		public SparseArray<byte[]> mProps = new SparseArray<byte[]>();
		public long mSubSid;

		@Override
		public byte[] marshall() {
			// Each key is narrowed to short before its bytes are written. Keys set through
			// setProps come from a short, so the narrowing gives back the same value, and pairs go
			// out in ascending key order.
			pushInt(mSubSid);
			int size = mProps.size();
			pushInt(size);
			for (int i = 0; i < size; ++i) {
				int k = mProps.keyAt(i);
				pushShort((short) k);
				pushBytes(mProps.get(k));
			}
			return super.marshall();
		}

		/**
		 * The short key is widened to int for SparseArray storage, and marshall narrows it back.
		 * Null values are ignored, as in SessJoinReq.setProps.
		 */
		public void setProps(short key, byte[] value) {
			if (null != value)
				mProps.put(key, value);
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessUpdateChInfoReq(long sid, long subSid) {
			mSid = sid;
			mSubSid = subSid;
		}
	}

	/*
	 * get sub channel disable info
	 */
	public static class SessGetSubChannelDisableInfo extends SessBaseReq {
		public final static int rtype = ReqType.SESS_GET_SUNCHANNLE_DISABLE_INFO;

		public long mSubSid;

		@Override
		public byte[] marshall() {
			// Sends the sub-sid followed by the base fields.
			pushInt(mSubSid);

			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessGetSubChannelDisableInfo(long sid, long subsid) {
			mSid = sid;
			mSubSid = subsid;
		}
	}

	public static class SessGetVideoInfoReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_GET_VEDIO_INFO;

		// 客户端类型: 0：PC端， 1：web端， 2：Android端， 3：IOS端， 4：不区分平台
		public static final int PC_YY = 0;
		/**
		 * Values for mUserType. The wire order is app id, sub-sid, then user type, even though the
		 * constructor takes subSid before appId.
		 */
		public static final int ANDROID_YY = 2;
		public static final int IOS_YY = 3;
		public static final int WEB_YY = 1;
		public static final int ALL_YY = 4;
		public static final int MOBILE_OTHER = 0xFF;

		public int mAppId;
		public long mSubSid;
		public int mUserType;

		@Override
		public byte[] marshall() {
			pushInt(mAppId);
			pushInt(mSubSid);
			pushInt(mUserType);

			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessGetVideoInfoReq(long sid, long subSid, int appId, int ut) {
			mSid = sid;
			mSubSid = subSid;
			mAppId = appId;
			mUserType = ut;
		}
	}

	public static class SessGetMediaInfoReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_GET_MEDIA_INFO;

		/**
		 * A second id separate from mSid. The constructor sets both, and mCurrentSid is pushed
		 * first.
		 */
		public long mCurrentSid;

		@Override
		public byte[] marshall() {
			pushInt(mCurrentSid);

			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessGetMediaInfoReq(long sid, long currentSid) {
			mSid = sid;
			mCurrentSid = currentSid;
		}
	}

	/**
	 * 取得频道详细信息
	 */
	public static class SessGetChInfoReq extends SessBaseReq {
		/**
		 * Sends only the base fields.
		 */
		public final static int rtype = ReqType.SESS_GET_CHINFO_REQ;

		@Override
		public byte[] marshall() {
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessGetChInfoReq(long sid) {
			mSid = sid;
		}
	}

	public static class SessUinfoReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_UINFO_REQ;
		/**
		 * There is no constructor, so uids and mSid have to be assigned directly before marshall.
		 */
		public long uids[];

		@Override
		public byte[] marshall() {

			pushInt64Array(uids);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

	}

	public static class SessAppSubcribeReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_APP_SUBSCRIBE;
		/**
		 * Expected to hold one of the CMD_* values (1, 3 or 4). It is pushed before the app id
		 * array, and neither value has a constructor.
		 */
		public int mCmd;

		final static public int CMD_APPSUB_BYAPPID = 0x01;

		final static public int CMD_APPCANCL_BYAPPID = 0x03;
		final static public int CMD_APPCANCL_ALL = 0x04;

		public int mAppIds[];

		@Override
		public byte[] marshall() {
			pushInt(mCmd);
			pushIntArray(mAppIds);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

	}

	public static class SessSetAppidReq extends SessBaseReq {
		public final static int rtype = ReqType.SESS_SET_APPID;
		/**
		 * Stored by reference from the constructor and written with pushIntArray before the base
		 * fields.
		 */
		public int mAppIds[];

		@Override
		public byte[] marshall() {
			pushIntArray(mAppIds);
			return super.marshall();
		}

		@Override
		public int reqType() {
			return rtype;
		}

		public SessSetAppidReq(long sid, int[] appids) {
			mSid = sid;
			mAppIds = appids;
		}
	}
}
