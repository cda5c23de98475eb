/*
 * Defines the messages of the mobile live service, with their major and minor type numbers, and
 * hands them to the protocol mapper. Each nested IEntProtocol class names itself through
 * getMaxType and getMinType. Outgoing classes write their fields with Pack in a fixed order inside
 * toString(ByteString). Incoming classes pop the same kind of fields with Unpack inside unString,
 * leaving the other direction empty. registerProtocols passes the message classes to
 * ProtosMapperV2 for MobileServers.serviceApp. GetTapeRsp also inflates a zlib-compressed block
 * into its map of MobileLiveTanmuList values.
 */
package com.garvato.core.mobilelive;

import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Marshallable;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.MobileServers;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.ent.v2.ProtosMapperV2;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * Holds no instance state; it only groups constant tables and message classes, and every nested
 * class is static, so each can be created without an outer MobileLiveProtocol instance.
 */
public class MobileLiveProtocol {

	/**
	 * Tag passed to MLog by registerProtocols and by the decompression logging in
	 * GetTapeRsp.unString, so all log lines from this file can be filtered together.
	 */
	public static final String LOG_TAG = "MobileLiveProtocol";

	/**
	 * 注册支持组包拆包的协议
	 */
	public static void registerProtocols() {
		// Every class in this list implements IEntProtocol. MobileLiveTanmuList and
		// MobileLiveTanmuInfoMarshall are not passed because they only travel inside GetTapeRsp,
		// not as messages of their own. The mapper belongs to MobileServers.serviceApp, so a
		// message class added to this file but not to this call is not registered with that
		// mapper.
		ProtosMapperV2.getInstance(MobileServers.serviceApp).addProtocols(
				AnchorStopLiveBC.class,
				FansEnterLivingReq.class,
				FansEnterLivingRsp.class,
				VirtualUserOutBC.class,
				VirtualUserEnterBroadNew.class,
				GetTapeFansReq.class,
				GetTapeFansRsp.class,
				GetTapeReq.class,
				GetTapeRsp.class,
				QueryVideoUrlRsp.class,
				QueryVideoUrlReq.class,
				QueryRecordHistoryReq.class,
				QueryRecordHistoryRes.class,
				QueryLeaveReplayInfoReq.class,
				QueryLeaveReplayInfoRsp.class,
				QueryAnchorCoverCheckResultRsp.class,
				AnchorAlterTitleReq.class,
				AnchorAlterTitleRsp.class,
				DeleteRecordHistoryReq.class,
				DeleteRecordHistoryRsp.class,
				QueryReplayNumReq.class,
				QueryReplayNumRsp.class,
				LivingAnchorAttentionBroad.class,
				AnchorQueryPredictReq.class,
				AnchorQueryPredictRsp.class,
				AnchorStartPredictReq.class,
				AnchorStartPredictRsp.class,
				AnchorAbandonPredictReq.class,
				AnchorAbandonPredictRsp.class,
				GetBs2TokenReq.class,
				GetBs2TokenRsp.class,
				QueryLiveSetRecordReq.class,
				QueryLiveSetRecordRsp.class,
				PGetChannelIdByUidReq.class,
				PGetChannelIdByUidRsp.class,
				PQuerySingerIsGoldSingerReq.class,
				PQuerySingerIsGoldSingerRsp.class,
				FindLiveRecordWhiteReq4MobileReq.class,
				FindLiveRecordWhiteResp4MobileRsp.class,
				PVideoWarnMessageInfo.class,
				PVideoMaskMessageInfo.class,
				ShareRecordReq.class,
				ShareRecordRsp.class,
				IsNeedRecordReq.class,
				IsNeedRecordRsp.class,
				QueryUserReplayReq.class,
				QueryUserReplayRes.class,
				PCliQueryCommonDataReq.class,
				PCliQueryCommonDataRes.class,
				QueryUserReplayCountReq.class,
				QueryUserReplayCountResp.class,
				AnchorPunishReq.class,
				AnchorPunishRsp.class
		);

		// Runs after addProtocols returns, so the log line shows that the whole list was handed
		// over without an exception.
		MLog.info(LOG_TAG, "registerProtocols");
	}

	/**
	 * Major type numbers: a message is identified by one of these together with a minor number
	 * from MsgMinType, and each message class returns exactly one of these from getMaxType.
	 */
	public final static class MsgMaxType {
		/**
		 * Major type shared by most messages here, including the tape, record history, title,
		 * prediction, token, channel lookup and cover check messages.
		 */
		public final static Uint32 MAX_TYPE_MAIN = new Uint32(9000);
		//虚拟用户
		public final static Uint32 MAX_TYPE_VIRTUAL_USER = new Uint32(3222);
		//歌手
		public final static Uint32 MAX_TYPE_SINGER = new Uint32(3125);
		//录播
		public final static Uint32 MAX_TYPE_RECORD = new Uint32(3306);
		//视频信息
		public final static Uint32 MAX_TYPE_VIDEO = new Uint32(1012);
		//录制请求
		public final static Uint32 MAX_TYPE_SHARE = new Uint32(96);
		/** 主播言论处罚 */
		public final static Uint32 MAX_TYPE_PUNISH = new Uint32(7500);
	}

	/**
	 * 消息小类
	 */
	public static class MsgMinType {
		/**
		 * Minor numbers are unique only within one major type. For example 21 is
		 * FANS_ENTER_LIVING_REQ under MAX_TYPE_MAIN and also FIND_LIVE_RECORD_WHITE_REQ under
		 * MAX_TYPE_RECORD, so a minor value has to be read together with its major type.
		 */
		public final static Uint32 MIN_TYPE_1 = new Uint32(1);
		public final static Uint32 MIN_TYPE_2 = new Uint32(2);
		public final static Uint32 MIN_TYPE_13 = new Uint32(13);
		public final static Uint32 MIN_TYPE_5 = new Uint32(5);
		public final static Uint32 MIN_TYPE_6 = new Uint32(6);
		public final static Uint32 MIN_TYPE_7 = new Uint32(7);
		public final static Uint32 MIN_TYPE_8 = new Uint32(8);
		public final static Uint32 MIN_TYPE_9 = new Uint32(9);
		public final static Uint32 MIN_TYPE_10 = new Uint32(10);
		public final static Uint32 MIN_TYPE_11 = new Uint32(11);
		public final static Uint32 MIN_TYPE_12 = new Uint32(12);
		/**
		 * Request and response minors usually come as consecutive numbers, request first, as 21
		 * and 22 do here; FansEnterLivingReq and FansEnterLivingRsp pair them with MAX_TYPE_MAIN.
		 */
		public final static Uint32 FANS_ENTER_LIVING_REQ = new Uint32(21);
		public final static Uint32 FANS_ENTER_LIVING_RSP = new Uint32(22);
		public final static Uint32 MIN_TYPE_8000 = new Uint32(8000);
		/**
		 * Minor type of AnchorStopLiveBC, read together with MAX_TYPE_MAIN.
		 */
		public final static Uint32 ANCHOR_STOP_LIVE = new Uint32(7000);
		/**
		 * Same number as MAX_TYPE_MAIN, but used here as a minor; LivingAnchorAttentionBroad pairs
		 * it with MAX_TYPE_MAIN as its major.
		 */
		public final static Uint32 LIVING_ANCHOR_ATTENTION = new Uint32(9000);
		/**
		 * Holds the same number as MIN_TYPE_1, and MIN_TYPE_2_ALT the same as MIN_TYPE_2;
		 * ANCHOR_PUNISH_REQ and ANCHOR_PUNISH_RSP repeat 1 and 2 again, and only the major type
		 * tells these uses apart.
		 */
		public final static Uint32 MIN_TYPE_1_ALT = new Uint32(1);
		public final static Uint32 MIN_TYPE_2_ALT = new Uint32(2);
		/**
		 * VirtualUserOutBC and VirtualUserEnterBroadNew use 3 and 5 with MAX_TYPE_VIRTUAL_USER,
		 * not with MAX_TYPE_MAIN.
		 */
		public final static Uint32 VIRTUAL_USER_OUT = new Uint32(3);
		public final static Uint32 VIRTUAL_USER_ENTER = new Uint32(5);
		/**
		 * GetTapeFansReq and GetTapeFansRsp use 40 and 41; GetTapeReq and GetTapeRsp use the next
		 * pair, 42 and 43, all under MAX_TYPE_MAIN.
		 */
		public final static Uint32 GET_TAPE_FANS_REQ = new Uint32(40);
		public final static Uint32 GET_TAPE_FANS_RSP = new Uint32(41);
		public final static Uint32 GET_TAPE_REQ = new Uint32(42);
		public final static Uint32 GET_TAPE_RSP = new Uint32(43);
		/**
		 * 32 appears twice: QueryVideoUrlReq pairs it with MAX_TYPE_MAIN, while
		 * QueryLeaveReplayInfoRsp pairs it with MAX_TYPE_RECORD, so the two messages keep distinct
		 * type pairs.
		 */
		public final static Uint32 QUERY_VIDEO_URL_REQ = new Uint32(32);
		public final static Uint32 QUERY_VIDEO_URL_RSP = new Uint32(33);
		public final static Uint32 QUERY_REPLAY_NUM_REQ = new Uint32(36);
		public final static Uint32 QUERY_REPLAY_NUM_RSP = new Uint32(37);
		public final static Uint32 QUERY_RECORD_HISTORY_REQ = new Uint32(34);
		public final static Uint32 QUERY_RECORD_HISTORY_RES = new Uint32(35);
		/**
		 * QueryLeaveReplayInfoReq and QueryLeaveReplayInfoRsp read these with MAX_TYPE_RECORD, so
		 * 31 and 32 here belong to a different numbering than the MAX_TYPE_MAIN minors around
		 * them.
		 */
		public final static Uint32 QUERY_LEAVE_REPLAY_REQ = new Uint32(31);
		public final static Uint32 QUERY_LEAVE_REPLAY_RSP = new Uint32(32);
		/**
		 * 主播检测结果获取
		 */
		public final static Uint32 ANCHOR_COVER_CHECK_RSP = new Uint32(68);
		/**
		 * 删除录播
		 */
		public final static Uint32 DELETE_RECORD_HISTORY_REQ = new Uint32(38);
		/**
		 * Response minor read by DeleteRecordHistoryRsp; the request above is 38.
		 */
		public final static Uint32 DELETE_RECORD_HISTORY_RSP = new Uint32(39);
		/**
		 * 修改主播标题
		 */
		public final static Uint32 ALTER_TITLE_REQ = new Uint32(17);
		/**
		 * Response minor read by AnchorAlterTitleRsp, paired with request 17.
		 */
		public final static Uint32 ALTER_TITLE_RSP = new Uint32(18);
		public final static Uint32 MIN_TYPE_19 = new Uint32(19);

		//预约直播
		public final static Uint32 QUERY_PREDICT_REQ = new Uint32(48);
		/**
		 * The query, start and abandon prediction messages take 48 through 53 in
		 * request-then-response pairs, all under MAX_TYPE_MAIN.
		 */
		public final static Uint32 QUERY_PREDICT_RSP = new Uint32(49);
		public final static Uint32 START_PREDICT_REQ = new Uint32(50);
		public final static Uint32 START_PREDICT_RSP = new Uint32(51);
		public final static Uint32 ABANDON_PREDICT_REQ = new Uint32(52);
		public final static Uint32 ABANDON_PREDICT_RSP = new Uint32(53);

		// 获取bs2 token
		public final static Uint32 BS2_TOKEN_REQ = new Uint32(54);
		/**
		 * Response minor read by GetBs2TokenRsp; the request is 54.
		 */
		public final static Uint32 BS2_TOKEN_RSP = new Uint32(55);

		public final static Uint32 MIN_TYPE_56 = new Uint32(56);
		public final static Uint32 MIN_TYPE_57 = new Uint32(57);

		/**
		 * QueryLiveSetRecordReq and QueryLiveSetRecordRsp use 58 and 59 under MAX_TYPE_MAIN.
		 */
		public final static Uint32 LIVE_SET_RECORD_REQ = new Uint32(58);
		public final static Uint32 LIVE_SET_RECORD_RSP = new Uint32(59);

		// 根据uid获取频道id
		public final static Uint32 CHANNEL_ID_BY_UID_REQ = new Uint32(281);
		/**
		 * PGetChannelIdByUidReq and PGetChannelIdByUidRsp pair 281 and 282 with MAX_TYPE_MAIN.
		 */
		public final static Uint32 CHANNEL_ID_BY_UID_RSP = new Uint32(282);

		// 判断是否是歌手光环
		public final static Uint32 SINGER_GOLD_REQ = new Uint32(361);
		/**
		 * Response minor read by PQuerySingerIsGoldSingerRsp; both gold singer messages use
		 * MAX_TYPE_SINGER rather than MAX_TYPE_MAIN.
		 */
		public final static Uint32 SINGER_GOLD_RSP = new Uint32(362);

		/**
		 * 判断用户是否有录播权限
		 */
		public final static Uint32 FIND_LIVE_RECORD_WHITE_REQ = new Uint32(21);
		/**
		 * Response minor of FindLiveRecordWhiteResp4MobileRsp under MAX_TYPE_RECORD; the same 22
		 * is FANS_ENTER_LIVING_RSP under MAX_TYPE_MAIN.
		 */
		public final static Uint32 FIND_LIVE_RECORD_WHITE_RSP = new Uint32(22);

		/**
		 * 直播警告
		 */
		public final static Uint32 VIDEO_WARN_MESSAGE = new Uint32(11);

		/**
		 * 视频遮盖警告
		 */
		public final static Uint32 VIDEO_MASK_MESSAGE = new Uint32(64);
		/**
		 * 录制请求
		 **/
		public final static Uint32 SHARE_RECORD_REQ = new Uint32(300);
		/**
		 * ShareRecordReq and ShareRecordRsp pair 300 and 301 with MAX_TYPE_SHARE.
		 */
		public final static Uint32 SHARE_RECORD_RSP = new Uint32(301);

		/**
		 * IsNeedRecordReq and IsNeedRecordRsp pair 302 and 303 with MAX_TYPE_SHARE, like the share
		 * record messages.
		 */
		public final static Uint32 IS_NEED_RECORD_REQ = new Uint32(302);
		public final static Uint32 IS_NEED_RECORD_RSP = new Uint32(303);

		public final static Uint32 MIN_TYPE_66 = new Uint32(66);
		public final static Uint32 MIN_TYPE_67 = new Uint32(67);
		public final static Uint32 MIN_TYPE_70 = new Uint32(70);
		public final static Uint32 MIN_TYPE_71 = new Uint32(71);
		/** 公共数据查询请求 */
		public final static Uint32 CLI_QUERY_COMMON_DATA_REQ = new Uint32(80);
		/**
		 * Response minor read by PCliQueryCommonDataRes; both common data messages use
		 * MAX_TYPE_VIDEO.
		 */
		public final static Uint32 CLI_QUERY_COMMON_DATA_RES = new Uint32(81);

		/**
		 * QueryUserReplayReq, QueryUserReplayRes and the two replay count messages use 23, 24, 27
		 * and 28 with MAX_TYPE_RECORD.
		 */
		public final static Uint32 QUERY_USER_REPLAY_REQ = new Uint32(23);
		public final static Uint32 QUERY_USER_REPLAY_RES = new Uint32(24);
		public final static Uint32 QUERY_USER_REPLAY_COUNT_REQ = new Uint32(27);
		public final static Uint32 QUERY_USER_REPLAY_COUNT_RESP = new Uint32(28);
		public final static Uint32 MIN_TYPE_72 = new Uint32(72);
		public final static Uint32 MIN_TYPE_73 = new Uint32(73);
		public final static Uint32 MIN_TYPE_74 = new Uint32(74);
		public final static Uint32 MIN_TYPE_75 = new Uint32(75);
		public final static Uint32 MIN_TYPE_137 = new Uint32(137);
		public final static Uint32 MIN_TYPE_138 = new Uint32(138);
		/** 主播言论处罚 {@link com.garvato.core.mobilelive.MobileLiveProtocol.AnchorPunishReq}*/
		public final static Uint32 ANCHOR_PUNISH_REQ = new Uint32(1);
		/**
		 * Response minor read by AnchorPunishRsp under MAX_TYPE_PUNISH.
		 */
		public final static Uint32 ANCHOR_PUNISH_RSP = new Uint32(2);
		public final static Uint32 MIN_TYPE_93 = new Uint32(93);
		public final static Uint32 MIN_TYPE_94 = new Uint32(94);
	}

	/**
	 * Result codes kept as plain int, unlike the Uint32 constants elsewhere, so they compare
	 * directly with an int. CODE_104029 and CODE_104029_ALT hold the same value, so a switch
	 * cannot list both as case labels.
	 */
	public static class AnchorAuthResult {
		public static final int CODE_0 = 0;
		public static final int CODE_1 = 1;
		public static final int CODE_104016 = 104016;
		public static final int CODE_104028 = 104028;
		public static final int CODE_4 = 4;
		public static final int CODE_104024 = 104024;
		public static final int CODE_104029 = 104029;
		public static final int CODE_104029_ALT = 104029;
		public static final int CODE_104001 = 104001;
		public static final int CODE_104002 = 104002;
		public static final int CODE_100 = 100;

		public static final int CODE_200 = 200;
		public static final int CODE_111 = 111;
		public static final int CODE_112 = 112;

	}

	/**
	 * Broadcast read under MAX_TYPE_MAIN with ANCHOR_STOP_LIVE; it is only decoded, and its
	 * toString(ByteString) leaves the target untouched.
	 */
	public static class AnchorStopLiveBC implements IEntProtocol {
		/**
		 * Values result may hold. unString assigns result the object popped from the stream, not
		 * one of these constants, so compare by value, for example with intValue(), rather than by
		 * reference.
		 */
		public final static Uint32 STOP_CODE_0 = new Uint32(0);

		public final static Uint32 STOP_CODE_1 = new Uint32(1);
		public final static Uint32 STOP_CODE_2 = new Uint32(2);
		public final static Uint32 STOP_CODE_3 = new Uint32(3);
		public final static Uint32 STOP_CODE_4 = new Uint32(4);
		public final static Uint32 STOP_CODE_5 = new Uint32(5);
		public final static Uint32 STOP_CODE_6 = new Uint32(6);
		public final static Uint32 STOP_CODE_7 = new Uint32(7);

		public final static Uint32 STOP_CODE_9 = new Uint32(9);

		/**
		 * The Uint32 fields start at 0 so toString() prints numbers rather than null before
		 * unString has run.
		 */
		public Uint32 result = new Uint32(0);
		public Uint32 cid = new Uint32(0);
		public Uint32 anchorUid = new Uint32(0);
		public Uint32 timeLength = new Uint32(0);
		public Uint32 ballotCount = new Uint32(0);
		public Uint32 guestCount = new Uint32(0);
		public String finishMsg;
		/**
		 * Passed to unmarshalMapStringString as the map to fill rather than reassigned, so it has
		 * to be non-null when unString runs.
		 */
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_MAIN;
		}
		@Override
		public Uint32 getMinType() {
			return MsgMinType.ANCHOR_STOP_LIVE;
		}
		@Override
		public void unString(ByteString _mps) {
			// Pops six Uint32 values in the order result, cid, anchorUid, timeLength, ballotCount,
			// guestCount, then finishMsg and the string map. Moving or dropping one pop misreads
			// every field after it.
			Unpack up = new Unpack(_mps.getBytes());
			this.result = up.popUint32();
			this.cid = up.popUint32();
			this.anchorUid = up.popUint32();
			this.timeLength = up.popUint32();
			this.ballotCount = up.popUint32();
			this.guestCount = up.popUint32();
			this.finishMsg = up.popString();
			UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
		}

		/**
		 * Left empty because this broadcast is only received; packing it produces no bytes.
		 */
		@Override
		public void toString(ByteString _mps) {

		}

		@Override
		public String toString() {
			return "AnchorStopLiveBC{" +
					"result=" + result +
					"cid=" + cid +
					"anchorUid=" + anchorUid +
					", timeLength=" + timeLength +
					", ballotCount=" + ballotCount +
					", guestCount=" + guestCount +
					", finishMsg=" + finishMsg +
					", extend=" + extendInfo +
					'}';
		}
	}

	/**
	 * Request sent under MAX_TYPE_MAIN with minor 21; only toString(ByteString) writes anything.
	 */
	public static class FansEnterLivingReq implements IEntProtocol {
		public Uint32 anchorUid = new Uint32(0);
		public Map<String, String> extend = new HashMap<String, String>();

		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_MAIN;
		}

		@Override
		public Uint32 getMinType() {
			return MsgMinType.FANS_ENTER_LIVING_REQ;
		}

		@Override
		public void unString(ByteString _mps) {
		}

		@Override
		public void toString(ByteString _mps) {
			// The wire layout is the push order, anchorUid then the extend map. A field inserted
			// between them would shift the map for any reader of this layout, so new fields belong
			// at a matching position on both sides.
			Pack pk = new Pack();
			pk.push(this.anchorUid);
			MarshalContainer.marshalMapStringString(pk, this.extend);
			// setBytes puts the packed bytes into the ByteString the caller passed in, which is
			// how the packed body is handed back, since the method returns nothing.
			_mps.setBytes(pk.toBytes());
		}

		@Override
		public String toString() {
			return "FansEnterLivingReq{" +
					"anchorUid=" + anchorUid +
					", extend=" + extend +
					'}';
		}
	}

	/**
	 * Response matching FansEnterLivingReq; result and extend are filled by unString.
	 */
	public static class FansEnterLivingRsp implements IEntProtocol {
		public Uint32 result = new Uint32(0);
		public Map<String, String> extend = new HashMap<String, String>();

		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_MAIN;
		}

		@Override
		public Uint32 getMinType() {
			return MsgMinType.FANS_ENTER_LIVING_RSP;
		}

		@Override
		public void unString(ByteString _mps) {
			// Pops result first and then the map, the reverse of nothing else; the order mirrors
			// the request's Uint32-then-map shape.
			Unpack up = new Unpack(_mps.getBytes());
			this.result = up.popUint32();
			UnmarshalContainer.unmarshalMapStringString(up, this.extend);
		}

		@Override
		public void toString(ByteString _mps) {

		}

		@Override
		public String toString() {
			return "FansEnterLivingRsp{" +
					"result=" + result +
					", extend=" + extend +
					'}';
		}
	}

	/**
	 * Broadcast under MAX_TYPE_VIRTUAL_USER with minor VIRTUAL_USER_OUT; decode-only.
	 */
	public static class VirtualUserOutBC implements IEntProtocol {
		public Uint32 outUid = new Uint32(0);
		public Uint32 cid = new Uint32(0);
		public Uint32 anchorUid = new Uint32(0);
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_VIRTUAL_USER;
		}
		@Override
		public Uint32 getMinType() {
			return MsgMinType.VIRTUAL_USER_OUT;
		}
		@Override
		public void unString(ByteString _mps) {
			// Three Uint32 values in the order outUid, cid, anchorUid, then the string map.
			Unpack up = new Unpack(_mps.getBytes());
			this.outUid = up.popUint32();
			this.cid = up.popUint32();
			this.anchorUid = up.popUint32();
			UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
		}
		@Override
		public void toString(ByteString _mps) {

		}

		@Override
		public String toString() {
			return "VirtualUserOutBC{" +
					"outUid=" + outUid +
					", cid=" + cid +
					", anchorUid=" + anchorUid +
					", extendInfo=" + extendInfo +
					'}';
		}
	}

	/**
	 * Broadcast under MAX_TYPE_VIRTUAL_USER with minor VIRTUAL_USER_ENTER; userlist and extendInfo
	 * start empty and are filled in place by unString.
	 */
	public static class VirtualUserEnterBroadNew implements IEntProtocol {
		public Uint32 anchorid = new Uint32(0);
		/**
		 * incCount and totalCount have no default, unlike anchorid, so toString() prints null for
		 * them until unString has assigned them.
		 */
		public Uint32 incCount;
		public Uint32 totalCount;
		public List<Uint32> userlist = new ArrayList<Uint32>();
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_VIRTUAL_USER;
		}
		@Override
		public Uint32 getMinType() {
			return MsgMinType.VIRTUAL_USER_ENTER;
		}
		@Override
		public void unString(ByteString _mps) {
			// Layout is anchorid, incCount, totalCount, the Uint32 collection and then the string
			// map; the collection is read into the existing userlist.
			Unpack up = new Unpack(_mps.getBytes());
			this.anchorid = up.popUint32();
			this.incCount = up.popUint32();
			this.totalCount = up.popUint32();
			UnmarshalContainer.unmarshalCollectionUint32(up, this.userlist);
			UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
		}
		@Override
		public void toString(ByteString _mps) {

		}

		@Override
		public String toString() {
			// userlist is printed in full only for 10 entries or fewer: 3 uids print as the list,
			// 25 uids print just as 25, keeping log lines short for large broadcasts.
			return "VirtualUserEnterBroadNew{" +
					"anchorid=" + anchorid +
					", incCount=" + incCount +
					", totalCount=" + totalCount +
					", userlist=" + (FP.sizeOf(userlist) > 10 ? userlist.size() : userlist) +
					", extendInfo=" + extendInfo +
					'}';
		}
	}

	/**
	 * The static MAX_TYPE and MIN_TYPE mirror the getters, but the getters return the MsgMaxType
	 * and MsgMinType constants directly, so changing the static fields alone does not change what
	 * the class reports. Several classes below share this shape.
	 */
	public static class GetTapeFansReq implements IEntProtocol {
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_MAIN;
		public final static Uint32 MIN_TYPE = MsgMinType.GET_TAPE_FANS_REQ;
		public String tapekey;
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_MAIN;
		}
		@Override
		public Uint32 getMinType() {
			return MsgMinType.GET_TAPE_FANS_REQ;
		}
		@Override
		public void unString(ByteString _mps) {
		}
		@Override
		public void toString(ByteString _mps) {
			// Body is tapekey followed by the string map; tapekey is the only field a caller sets
			// besides extendInfo.
			Pack pk = new Pack();
			pk.push(this.tapekey);
			MarshalContainer.marshalMapStringString(pk, this.extendInfo);
			_mps.setBytes(pk.toBytes());
		}

		@Override
		public String toString() {
			return "GetTapeFansReq{" +
					"tapekey=" + tapekey +
					", extendInfo=" + extendInfo +
					'}';
		}
	}

	/**
	 * Response matching GetTapeFansReq; fansUidList and extendInfo start empty and are filled in
	 * place.
	 */
	public static class GetTapeFansRsp implements IEntProtocol {
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_MAIN;
		public final static Uint32 MIN_TYPE = MsgMinType.GET_TAPE_FANS_RSP;
		public String tapekey;
		public List<Uint32> fansUidList = new ArrayList<Uint32>();
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_MAIN;
		}
		@Override
		public Uint32 getMinType() {
			return MsgMinType.GET_TAPE_FANS_RSP;
		}
		@Override
		public void unString(ByteString _mps) {
			// Pops tapekey, then a Uint32 collection into fansUidList, then the string map, in the
			// order the fields are declared.
			Unpack up = new Unpack(_mps.getBytes());
			this.tapekey = up.popString();
			UnmarshalContainer.unmarshalCollectionUint32(up, this.fansUidList);
			UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
		}
		@Override
		public void toString(ByteString _mps) {
		}

		@Override
		public String toString() {
			return "GetTapeFansRsp{" +
					"tapekey=" + tapekey +
					", fansUidList=" + fansUidList +
					", extendInfo=" + extendInfo +
					'}';
		}
	}

	/**
	 * Request for a tape; its getters repeat the MsgMaxType and MsgMinType constants instead of
	 * the static fields.
	 */
	public static class GetTapeReq implements IEntProtocol {
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_MAIN;
		public final static Uint32 MIN_TYPE = MsgMinType.GET_TAPE_REQ;
		public String tapeKey;
		public Uint32 beginTime = new Uint32(0);
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_MAIN;
		}
		@Override
		public Uint32 getMinType() {
			return MsgMinType.GET_TAPE_REQ;
		}
		@Override
		public void unString(ByteString _mps) {
		}
		@Override
		public void toString(ByteString _mps) {

			// Layout is tapeKey, beginTime and then the string map; beginTime defaults to 0 when
			// the caller does not set it.
			Pack pk = new Pack();
			pk.push(this.tapeKey);
			pk.push(this.beginTime);
			MarshalContainer.marshalMapStringString(pk, this.extendInfo);
			_mps.setBytes(pk.toBytes());
		}

		@Override
		public String toString() {
			return "GetTapeReq{" +
					"tapeKey=" + tapeKey +
					"beginTime=" + beginTime +
					", extendInfo=" + extendInfo +
					'}';
		}
	}

	/**
	 * Response matching GetTapeReq. Besides the plain fields, it may carry a compressed block that
	 * unString inflates and merges into discussMap.
	 */
	public static class GetTapeRsp implements IEntProtocol {
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_MAIN;
		public final static Uint32 MIN_TYPE = MsgMinType.GET_TAPE_RSP;
		public String tapeKey;
		public Uint32 beginTime = new Uint32(0);
		public Uint32 durationTime = new Uint32(0);
		public Uint32 isDirty = new Uint32(0);
		public Uint32 ballotCount = new Uint32(0);
		public Uint32 fansCount = new Uint32(0);
		/**
		 * isZip equal to 1, together with a non-zero isDirty and a positive zSize, triggers the
		 * decompression step at the end of unString; in any other case zipData is left as popped
		 * and discussMap holds only the uncompressed map.
		 */
		public Uint32 isZip = new Uint32(0);
		/**
		 * Expected inflated length of zipData; it sizes the output buffer exactly, so at most
		 * zSize inflated bytes are ever read.
		 */
		public Uint32 zSize = new Uint32(0);
		/**
		 * Compressed bytes as popped; inflation never changes them, the result goes into a
		 * separate buffer.
		 */
		public byte[] zipData = new byte[0];
		/**
		 * Receives entries from the uncompressed map in the stream and, when the decompression
		 * step runs, from the inflated buffer as well.
		 */
		public Map<Uint32, MobileLiveTanmuList> discussMap = new HashMap<Uint32, MobileLiveTanmuList>();
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_MAIN;
		}
		@Override
		public Uint32 getMinType() {
			return MsgMinType.GET_TAPE_RSP;
		}
		@Override
		public void unString(ByteString _mps) {
			// Pops a string, six Uint32 values, a byte block and two maps, in the declared field
			// order; the decompression below uses only values already popped.
			Unpack up = new Unpack(_mps.getBytes());
			this.tapeKey = up.popString();
			this.beginTime = up.popUint32();
			this.durationTime = up.popUint32();
			this.isDirty = up.popUint32();
			this.ballotCount = up.popUint32();
			this.fansCount = up.popUint32();
			this.isZip = up.popUint32();
			this.zSize = up.popUint32();
			this.zipData = up.popBytes();
			// Each map value is built as a MobileLiveTanmuList through its unmarshall; this plain
			// map comes before the string map because that is the stream order.
			UnmarshalContainer.unmarshalMapUint32Marshallable(up, this.discussMap, MobileLiveTanmuList.class);
			UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
			// 压缩的弹幕数据解压后再解析到 discussMap
			if (this.isZip.intValue() == 1 && this.isDirty.intValue() != 0 && this.zSize.intValue() > 0) {
				// Java zero-fills the new array, and zSize > 0 was checked, so both this buffer
				// and the stream buffer below have a positive size.
				byte[] src = new byte[this.zSize.intValue()];
				// A dedicated Inflater is created so the finally block can end it; an Inflater
				// handed to InflaterInputStream is not ended by the stream's close().
				Inflater inflater = new Inflater();
				// The stream's input buffer is twice zSize; InflaterInputStream rejects a buffer
				// size of zero or less, which the zSize > 0 test rules out for ordinary lengths.
				// For example zSize 500 gives a 1000-byte input buffer.
				InflaterInputStream iis = new InflaterInputStream(new ByteArrayInputStream(this.zipData), inflater,  this.zSize.intValue() * 2);
				try {
					// Each read continues where the previous one stopped, until src holds zSize
					// bytes or the stream returns -1; src is then parsed once as one Uint32-to-list
					// map, adding its entries to discussMap.
					int read = 0;
					// Trace: with zSize 1000 and reads returning 400 and then 600, read goes 400,
					// 1000 and the loop stops on the length test without a further read call.
					for (int n; read < this.zSize.intValue()
							&& (n = iis.read(src, read, this.zSize.intValue() - read)) != -1;) {
						read += n;
					}
						// A total shorter than zSize is only logged, and src is still parsed. The
						// matching-size message is built only when debug logging is on.
						if (this.zSize.intValue() != read) {
							// Example: zSize 1000 but the stream ends after 700 bytes logs diff
							// size = 1000, read = 700, and src is still parsed with its last 300
							// bytes left at zero.
							MLog.warn(LOG_TAG, "GetTapeRsp diff size = " + this.zSize.intValue() + ", read = " + read);
						} else if (MLog.isDebugEnabled()) {
							MLog.debug(LOG_TAG, "GetTapeRsp size = " + this.zSize.intValue());
						}
						// A fresh Unpack over src, separate from up, so parsing the inflated data
						// does not move through the original message bytes.
						Unpack up1 = new Unpack(src);
						UnmarshalContainer.unmarshalMapUint32Marshallable(up1, this.discussMap, MobileLiveTanmuList.class);
				} catch (Throwable t) {
					MLog.error(LOG_TAG, t);
				} finally {
					// close() has its own try so a failing close is logged and inflater.end()
					// below still runs.
					try {
						iis.close();
					} catch (Throwable t) {
						MLog.error(LOG_TAG, t);
					}
					// Releases the Inflater's native zlib state, which close() left alone because
					// the Inflater was supplied by this code.
					inflater.end();
				}
			}
		}
		@Override
		public void toString(ByteString _mps) {

		}

		@Override
		public String toString() {
			return "GetTapeRsp{" +
					"tapeKey=" + tapeKey +
					", beginTime=" + beginTime +
					", durationTime=" + durationTime +
					", ballotCount=" + ballotCount +
					", isDirty=" + isDirty +
					", fansCount=" + fansCount +
					", isZip=" + isZip +
					", zSize=" + zSize +
					", discussMap=" + discussMap +
					", extendInfo=" + extendInfo +
					'}';
		}
	}

	/**
	 * Request for a program's media addresses, under MAX_TYPE_MAIN with minor 32.
	 */
	public static class QueryVideoUrlReq implements IEntProtocol {
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_MAIN;
		public final static Uint32 MIN_TYPE = MsgMinType.QUERY_VIDEO_URL_REQ;
		public String programID;
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_MAIN;
		}
		@Override
		public Uint32 getMinType() {
			return MsgMinType.QUERY_VIDEO_URL_REQ;
		}
		@Override
		public void unString(ByteString _mps) {
		}
		@Override
		public void toString(ByteString _mps) {

			// Body is programID followed by the string map.
			Pack pk = new Pack();
			pk.push(this.programID);
			MarshalContainer.marshalMapStringString(pk, this.extendInfo);
			_mps.setBytes(pk.toBytes());
		}

		@Override
		public String toString() {
			return "QueryVideoUrlReq{" +
					"programID=" + programID +
					", extendInfo=" + extendInfo +
					'}';
		}
	}

	/**
	 * Response matching QueryVideoUrlReq; result is decoded first and imageUrl and videoUrl after
	 * it.
	 */
	public static class QueryVideoUrlRsp implements IEntProtocol {
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_MAIN;
		public final static Uint32 MIN_TYPE = MsgMinType.QUERY_VIDEO_URL_RSP;
		/**
		 * Named values for result; since unString replaces result with the popped object, compare
		 * them by value.
		 */
		public final static Uint32 STATE_0 = new Uint32(0);
		public final static Uint32 STATE_1 = new Uint32(1);
		public final static Uint32 STATE_2 = new Uint32(2);
		public final static Uint32 STATE_3 = new Uint32(3);
		public final static Uint32 STATE_4 = new Uint32(4);
		public Uint32 result = new Uint32(0);
		public String imageUrl;
		public String videoUrl;
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_MAIN;
		}
		@Override
		public Uint32 getMinType() {
			return MsgMinType.QUERY_VIDEO_URL_RSP;
		}
		@Override
		public void unString(ByteString _mps) {
			// Pops result, imageUrl, videoUrl and the string map, in that order.
			Unpack up = new Unpack(_mps.getBytes());
			this.result = up.popUint32();
			this.imageUrl = up.popString();
			this.videoUrl = up.popString();
			UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
		}
		@Override
		public void toString(ByteString _mps) {
		}

		@Override
		public String toString() {
			return "QueryVideoUrlRsp{" +
					"result=" + result +
					", imageUrl=" + imageUrl +
					", videoUrl=" + videoUrl +
					", extendInfo=" + extendInfo +
					'}';
		}
	}

	/**
	 * Request with anchorId, offset and size under MAX_TYPE_MAIN; QueryUserReplayReq sends the
	 * same layout under MAX_TYPE_RECORD.
	 */
	public static class QueryRecordHistoryReq implements IEntProtocol {
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_MAIN;
		public final static Uint32 MIN_TYPE = MsgMinType.QUERY_RECORD_HISTORY_REQ;
		public Uint32 anchorId = new Uint32(0);
		public Uint32 offset = new Uint32(0);
		public Uint32 size = new Uint32(0);
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_MAIN;
		}
		@Override
		public Uint32 getMinType() {
			return MsgMinType.QUERY_RECORD_HISTORY_REQ;
		}
		@Override
		public void unString(ByteString _mps) {
		}
		@Override
		public void toString(ByteString _mps) {

			// Layout is anchorId, offset, size and then the string map; all three Uint32 values
			// default to 0.
			Pack pk = new Pack();
			pk.push(this.anchorId);
			pk.push(this.offset);
			pk.push(this.size);
			MarshalContainer.marshalMapStringString(pk, this.extendInfo);
			_mps.setBytes(pk.toBytes());
		}

		@Override
		public String toString() {
			return "QueryRecordHistoryReq{" +
					"anchorId=" + anchorId +
					", offset=" + offset +
					", size=" + size +
					", extendInfo=" + extendInfo +
					'}';
		}
	}

	/**
	 * Response matching QueryRecordHistoryReq; recordList is a list of string maps filled in
	 * place.
	 */
	public static class QueryRecordHistoryRes implements IEntProtocol {
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_MAIN;
		public final static Uint32 MIN_TYPE = MsgMinType.QUERY_RECORD_HISTORY_RES;
		public final static Uint32 STATE_0 = new Uint32(0);
		public final static Uint32 STATE_1 = new Uint32(1);
		public Uint32 result = new Uint32(0);
		public Uint32 anchorId = new Uint32(0);
		public List<Map<String, String>> recordList = new ArrayList<Map<String, String>>();
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_MAIN;
		}
		@Override
		public Uint32 getMinType() {
			return MsgMinType.QUERY_RECORD_HISTORY_RES;
		}
		@Override
		public void unString(ByteString _mps) {
			// After result and anchorId comes a list in which each element is its own
			// string-to-string map, appended into recordList, and then the message's string map.
			Unpack up = new Unpack(_mps.getBytes());
			this.result = up.popUint32();
			this.anchorId = up.popUint32();
			UnmarshalContainer.unmarshalListMapStringString(up, this.recordList);
			UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
		}

		@Override
		public void toString(ByteString _mps) {
		}

		@Override
		public String toString() {
			return "QueryRecordHistoryRes{" +
					"result=" + result +
					", anchorId=" + anchorId +
					", recordlist=" + recordList.toString() +
					", extendInfo=" + extendInfo +
					'}';
		}
	}

	/**
	 * Request sent under MAX_TYPE_RECORD, not MAX_TYPE_MAIN, with minor QUERY_LEAVE_REPLAY_REQ.
	 */
	public static class QueryLeaveReplayInfoReq implements IEntProtocol {
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_RECORD;
		public final static Uint32 MIN_TYPE = MsgMinType.QUERY_LEAVE_REPLAY_REQ;
		public String pid;
		public Uint32 anchorId = new Uint32(0);
		public Uint32 uid = new Uint32(0);
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_RECORD;
		}
		@Override
		public Uint32 getMinType() {
			return MsgMinType.QUERY_LEAVE_REPLAY_REQ;
		}
		@Override
		public void unString(ByteString _mps) {
		}
		@Override
		public void toString(ByteString _mps) {

			// Layout is pid, anchorId, uid, then the string map; pid is a String and has no
			// default.
			Pack pk = new Pack();
			pk.push(this.pid);
			pk.push(this.anchorId);
			pk.push(this.uid);
			MarshalContainer.marshalMapStringString(pk, this.extendInfo);
			_mps.setBytes(pk.toBytes());
		}

		@Override
		public String toString() {
			return "QueryLeaveReplayInfoReq{" +
					"pid=" + pid +
					", anchorId=" + anchorId +
					", uid=" + uid +
					", extendInfo=" + extendInfo +
					'}';
		}
	}

	/**
	 * Response matching QueryLeaveReplayInfoReq under MAX_TYPE_RECORD; its minor 32 is shared with
	 * QueryVideoUrlReq, which uses MAX_TYPE_MAIN.
	 */
	public static class QueryLeaveReplayInfoRsp implements IEntProtocol {
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_RECORD;
		public final static Uint32 MIN_TYPE = MsgMinType.QUERY_LEAVE_REPLAY_RSP;
		public final static Uint32 STATE_0 = new Uint32(0);
		public final static Uint32 STATE_1 = new Uint32(1);
		public Uint32 result = new Uint32(0);
		public Uint32 type = new Uint32(0);
		public List<Map<String, String>> recordList = new ArrayList<Map<String, String>>();
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_RECORD;
		}
		@Override
		public Uint32 getMinType() {
			return MsgMinType.QUERY_LEAVE_REPLAY_RSP;
		}
		@Override
		public void unString(ByteString _mps) {
			// Pops result and type, then the list of string maps into recordList, then the string
			// map.
			Unpack up = new Unpack(_mps.getBytes());
			this.result = up.popUint32();
			this.type = up.popUint32();
			UnmarshalContainer.unmarshalListMapStringString(up, this.recordList);
			UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
		}

		@Override
		public void toString(ByteString _mps) {
		}

		@Override
		public String toString() {
			return "QueryLeaveReplayInfoRsp{" +
					"result=" + result +
					", type=" + type +
					", recordlist=" + recordList.toString() +
					", extendInfo=" + extendInfo +
					'}';
		}
	}

	/**
	 * Request carrying a new title; only the title and the string map are sent.
	 */
	public static class AnchorAlterTitleReq implements IEntProtocol {
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_MAIN;
		public final static Uint32 MIN_TYPE = MsgMinType.ALTER_TITLE_REQ;
		public String title;
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_MAIN;
		}
		@Override
		public Uint32 getMinType() {
			return MsgMinType.ALTER_TITLE_REQ;
		}
		@Override
		public void unString(ByteString _mps) {
		}
		@Override
		public void toString(ByteString _mps) {

			// Layout is title followed by the string map.
			Pack pk = new Pack();
			pk.push(this.title);
			MarshalContainer.marshalMapStringString(pk, this.extendInfo);
			_mps.setBytes(pk.toBytes());
		}

		@Override
		public String toString() {
			return "AnchorAlterTitleReq{" +
					"title=" + title +
					", extendInfo=" + extendInfo +
					'}';
		}
	}

	/**
	 * Response matching AnchorAlterTitleReq; STATE_0 to STATE_2 name values that result may take.
	 */
	public static class AnchorAlterTitleRsp implements IEntProtocol {
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_MAIN;
		public final static Uint32 MIN_TYPE = MsgMinType.ALTER_TITLE_RSP;
		public final static Uint32 STATE_0 = new Uint32(0);
		public final static Uint32 STATE_1 = new Uint32(1);
		public final static Uint32 STATE_2 = new Uint32(2);
		public Uint32 result = new Uint32(0);
		public String title;
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_MAIN;
		}
		@Override
		public Uint32 getMinType() {
			return MsgMinType.ALTER_TITLE_RSP;
		}
		@Override
		public void unString(ByteString _mps) {
			// Pops result, title and the string map, in that order.
			Unpack up = new Unpack(_mps.getBytes());
			this.result = up.popUint32();
			this.title = up.popString();
			UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
		}
		@Override
		public void toString(ByteString _mps) {
		}

		@Override
		public String toString() {
			return "AnchorAlterTitleRsp" + "{" +
					"result=" + result +
					"title=" + title +
					", extendInfo=" + extendInfo +
					'}';
		}
	}

	/**
	 * Request naming the records to delete; programId is a Vector of strings, so several ids fit
	 * in one request.
	 */
	public static class DeleteRecordHistoryReq implements IEntProtocol {
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_MAIN;
		public final static Uint32 MIN_TYPE = MsgMinType.DELETE_RECORD_HISTORY_REQ;
		public Vector<String> programId = new Vector<String>();
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_MAIN;
		}
		@Override
		public Uint32 getMinType() {
			return MsgMinType.DELETE_RECORD_HISTORY_REQ;
		}
		@Override
		public void unString(ByteString _mps) {
		}
		@Override
		public void toString(ByteString _mps) {

			// The Vector's strings are written in iteration order, before the string map;
			// programId has no separate count field.
			Pack pk = new Pack();
			MarshalContainer.marshalCollectionString(pk, this.programId);
			MarshalContainer.marshalMapStringString(pk, this.extendInfo);
			_mps.setBytes(pk.toBytes());
		}

		@Override
		public String toString() {
			return "DeleteRecordHistoryReq { " +
					"programId = " + programId +
					", extendInfo = " + extendInfo +
					" }";
		}
	}

	/**
	 * Response matching DeleteRecordHistoryReq; only result and the string map are decoded.
	 */
	public static class DeleteRecordHistoryRsp implements IEntProtocol {
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_MAIN;
		public final static Uint32 MIN_TYPE = MsgMinType.DELETE_RECORD_HISTORY_RSP;
		public Uint32 result = new Uint32(0);
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_MAIN;
		}
		@Override
		public Uint32 getMinType() {
			return MsgMinType.DELETE_RECORD_HISTORY_RSP;
		}
		@Override
		public void unString(ByteString _mps) {
			// Pops result and then the string map.
			Unpack up = new Unpack(_mps.getBytes());
			this.result = up.popUint32();
			UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
		}
		@Override
		public void toString(ByteString _mps) {
		}

		@Override
		public String toString() {
			return "DeleteRecordHistoryRsp { " +
					"result = " + result +
					", extendInfo = " + extendInfo +
					" }";
		}
	}

	/**
	 * Request for a replay count keyed by uid under MAX_TYPE_MAIN.
	 */
	public static class QueryReplayNumReq implements IEntProtocol {
        public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_MAIN;
        public final static Uint32 MIN_TYPE = MsgMinType.QUERY_REPLAY_NUM_REQ;
        public Uint32 uid = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap<String, String>();
        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.MAX_TYPE_MAIN;
        }
        @Override
        public Uint32 getMinType() {
            return MsgMinType.QUERY_REPLAY_NUM_REQ;
        }
        @Override
        public void unString(ByteString _mps) {
        }
        @Override
        public void toString(ByteString _mps) {

            // Layout is uid followed by the string map.
            Pack pk = new Pack();
            pk.push(this.uid);
            MarshalContainer.marshalMapStringString(pk, this.extendInfo);
            _mps.setBytes(pk.toBytes());
        }

		@Override
		public String toString() {
			return "QueryReplayNumReq{" +
					"uid=" + uid +
					", extendInfo=" + extendInfo +
					'}';
		}
	}

	/**
	 * Response matching QueryReplayNumReq; it echoes uid besides carrying result and count.
	 */
	public static class QueryReplayNumRsp implements IEntProtocol {
        public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_MAIN;
        public final static Uint32 MIN_TYPE = MsgMinType.QUERY_REPLAY_NUM_RSP;
        public Uint32 result = new Uint32(0);
        public Uint32 uid = new Uint32(0);
        public Uint32 count = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap<String, String>();
        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.MAX_TYPE_MAIN;
        }
        @Override
        public Uint32 getMinType() {
            return MsgMinType.QUERY_REPLAY_NUM_RSP;
        }
        @Override
        public void unString(ByteString _mps) {
            // Pops result, uid and count, then the string map.
            Unpack up = new Unpack(_mps.getBytes());
            this.result = up.popUint32();
            this.uid = up.popUint32();
            this.count = up.popUint32();
            UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
        }
        @Override
        public void toString(ByteString _mps) {
        }

		@Override
		public String toString() {
			return "QueryReplayNumRsp{" +
					"uid=" + uid +
					", result=" + result +
					", count=" + count +
					", extendInfo=" + extendInfo +
					'}';
		}
	}

	/**
	 * Broadcast under MAX_TYPE_MAIN with minor LIVING_ANCHOR_ATTENTION, the number 9000 used here
	 * as a minor; decode-only.
	 */
	public static class LivingAnchorAttentionBroad implements IEntProtocol {
        public Uint32 anchorUid = new Uint32(0);
        public Uint32 attentionCount = new Uint32(0);
        public Map<String, String> extend = new HashMap<String, String>();
        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.MAX_TYPE_MAIN;
        }
        @Override
        public Uint32 getMinType() {
            return MsgMinType.LIVING_ANCHOR_ATTENTION;
        }
        @Override
        public void unString(ByteString _mps) {
            // Pops anchorUid, attentionCount and then the string map into extend.
            Unpack up = new Unpack(_mps.getBytes());
            this.anchorUid = up.popUint32();
            this.attentionCount = up.popUint32();
            UnmarshalContainer.unmarshalMapStringString(up, this.extend);
        }
        @Override
        public void toString(ByteString _mps) {

        }

        @Override
        public String toString() {
            return "LivingAnchorAttentionBroad{" +
                    ", anchorUid=" + anchorUid +
                    ", attentionCount=" + attentionCount +
                    ", extend=" + extend +
                    '}';
        }
    }

	/**
	 * Request whose only content is extendInfo; an empty map still produces a body.
	 */
	public static class AnchorQueryPredictReq implements IEntProtocol {
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_MAIN;
		public final static Uint32 MIN_TYPE = MsgMinType.QUERY_PREDICT_REQ;
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_MAIN;
		}
		@Override
		public Uint32 getMinType() {
			return MsgMinType.QUERY_PREDICT_REQ;
		}
		@Override
		public void unString(ByteString _mps) {
		}
		@Override
		public void toString(ByteString _mps) {

			// The packed body is the string map alone; no other field is written.
			Pack pk = new Pack();
			MarshalContainer.marshalMapStringString(pk, this.extendInfo);
			_mps.setBytes(pk.toBytes());
		}

		@Override
		public String toString() {
			return "AnchorQueryPredictReq { " +
					", extendInfo = " + extendInfo +
					" }";
		}
	}

	/**
	 * Response matching AnchorQueryPredictReq; previewId and title are read after result.
	 */
	public static class AnchorQueryPredictRsp implements IEntProtocol {
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_MAIN;
		public final static Uint32 MIN_TYPE = MsgMinType.QUERY_PREDICT_RSP;
		public Uint32 result = new Uint32(0);
		public Uint32 previewId = new Uint32(0);
		public String title;
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_MAIN;
		}
		@Override
		public Uint32 getMinType() {
			return MsgMinType.QUERY_PREDICT_RSP;
		}
		@Override
		public void unString(ByteString _mps) {
			// Pops result, previewId, title and then the string map.
			Unpack up = new Unpack(_mps.getBytes());
			this.result = up.popUint32();
			this.previewId = up.popUint32();
			this.title = up.popString();
			UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
		}
		@Override
		public void toString(ByteString _mps) {
		}

		@Override
		public String toString() {
			return "AnchorQueryPredictRsp {" +
					" result = " + result +
					  "previewId = " + previewId +
					 "title = " + title +
					", extendInfo = " + extendInfo +
					" }";
		}
	}

	/**
	 * Request that pairs a previewId with a programId under MAX_TYPE_MAIN.
	 */
	public static class AnchorStartPredictReq implements IEntProtocol {
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_MAIN;
		public final static Uint32 MIN_TYPE = MsgMinType.START_PREDICT_REQ;
		public Uint32 previewId = new Uint32(0);
		public String programId;
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_MAIN;
		}
		@Override
		public Uint32 getMinType() {
			return MsgMinType.START_PREDICT_REQ;
		}
		@Override
		public void unString(ByteString _mps) {
		}
		@Override
		public void toString(ByteString _mps) {

			// Layout is previewId, programId, then the string map.
			Pack pk = new Pack();
			pk.push(this.previewId);
			pk.push(this.programId);
			MarshalContainer.marshalMapStringString(pk, this.extendInfo);
			_mps.setBytes(pk.toBytes());
		}

		@Override
		public String toString() {
			return "AnchorStartPredictReq { " +
					"previewId = " + previewId +
					"programId = " + programId +
					", extendInfo = " + extendInfo +
					" }";
		}
	}

	/**
	 * Response matching AnchorStartPredictReq; only result and the string map.
	 */
	public static class AnchorStartPredictRsp implements IEntProtocol {
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_MAIN;
		public final static Uint32 MIN_TYPE = MsgMinType.START_PREDICT_RSP;
		public Uint32 result = new Uint32(0);
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_MAIN;
		}
		@Override
		public Uint32 getMinType() {
			return MsgMinType.START_PREDICT_RSP;
		}
		@Override
		public void unString(ByteString _mps) {
			// Pops result and then the string map.
			Unpack up = new Unpack(_mps.getBytes());
			this.result = up.popUint32();
			UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
		}
		@Override
		public void toString(ByteString _mps) {
		}

		@Override
		public String toString() {
			return "AnchorStartPredictRsp {" +
					" result = " + result +
					", extendInfo = " + extendInfo +
					" }";
		}
	}

	/**
	 * Request carrying only a previewId and the string map.
	 */
	public static class AnchorAbandonPredictReq implements IEntProtocol {
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_MAIN;
		public final static Uint32 MIN_TYPE = MsgMinType.ABANDON_PREDICT_REQ;
		public Uint32 previewId = new Uint32(0);
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_MAIN;
		}
		@Override
		public Uint32 getMinType() {
			return MsgMinType.ABANDON_PREDICT_REQ;
		}
		@Override
		public void unString(ByteString _mps) {
		}
		@Override
		public void toString(ByteString _mps) {

			// Layout is previewId followed by the string map.
			Pack pk = new Pack();
			pk.push(this.previewId);
			MarshalContainer.marshalMapStringString(pk, this.extendInfo);
			_mps.setBytes(pk.toBytes());
		}

		@Override
		public String toString() {
			return "AnchorAbandonPredictReq {" +
					" previewId = " + previewId +
					", extendInfo = " + extendInfo +
					" }";
		}
	}
	/**
	 * Response matching AnchorAbandonPredictReq; only result and the string map.
	 */
	public static class AnchorAbandonPredictRsp implements IEntProtocol {
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_MAIN;
		public final static Uint32 MIN_TYPE = MsgMinType.ABANDON_PREDICT_RSP;
		public Uint32 result = new Uint32(0);
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_MAIN;
		}
		@Override
		public Uint32 getMinType() {
			return MsgMinType.ABANDON_PREDICT_RSP;
		}
		@Override
		public void unString(ByteString _mps) {
			// Pops result and then the string map.
			Unpack up = new Unpack(_mps.getBytes());
			this.result = up.popUint32();
			UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
		}
		@Override
		public void toString(ByteString _mps) {
		}

		@Override
		public String toString() {
			return "AnchorAbandonPredictRsp {" +
					" result = " + result +
					", extendInfo = " + extendInfo +
					" }";
		}
	}
	/**
	 * Request asking for a token for a given filename under MAX_TYPE_MAIN.
	 */
	public static class GetBs2TokenReq implements IEntProtocol {
        public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_MAIN;
        public final static Uint32 MIN_TYPE = MsgMinType.BS2_TOKEN_REQ;
        public String filename;
        public Map<String, String> extendInfo = new HashMap<String, String>();
        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.MAX_TYPE_MAIN;
        }
        @Override
        public Uint32 getMinType() {
            return MsgMinType.BS2_TOKEN_REQ;
        }
        @Override
        public void unString(ByteString _mps) {
        }
        @Override
        public void toString(ByteString _mps) {

            // Layout is filename followed by the string map.
            Pack pk = new Pack();
            pk.push(this.filename);
            MarshalContainer.marshalMapStringString(pk, this.extendInfo);
            _mps.setBytes(pk.toBytes());
        }

		@Override
		public String toString() {
			return "GetBs2TokenReq {" +
					" filename = " + filename +
					", extendInfo = " + extendInfo +
					" }";
		}
	}

	/**
	 * Response matching GetBs2TokenReq; ret, len and token are decoded in that order.
	 */
	public static class GetBs2TokenRsp implements IEntProtocol {
        public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_MAIN;
        public final static Uint32 MIN_TYPE = MsgMinType.BS2_TOKEN_RSP;
        public Uint32 ret = new Uint32(0);
        public Uint32 len = new Uint32(0);
        public String token;
        public Map<String, String> extendInfo = new HashMap<String, String>();
        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.MAX_TYPE_MAIN;
        }
        @Override
        public Uint32 getMinType() {
            return MsgMinType.BS2_TOKEN_RSP;
        }
        @Override
        public void unString(ByteString _mps) {
            // len is popped as its own Uint32 before token; both values are kept as read, and
            // nothing here compares them.
            Unpack up = new Unpack(_mps.getBytes());
            this.ret = up.popUint32();
            this.len = up.popUint32();
            this.token = up.popString();
            UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
        }
        @Override
        public void toString(ByteString _mps) {
        }

        @Override
        public String toString() {
            return "GetBs2TokenRsp { ," +
                    " ret = " + ret +
                    ", len = " + len +
                    ", token = " + token +
                    ", extendInfo = " + extendInfo +
                    " }";
        }
    }

	/**
	 * Request keyed by programId under MAX_TYPE_MAIN with minor LIVE_SET_RECORD_REQ.
	 */
	public static class QueryLiveSetRecordReq implements IEntProtocol {
        public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_MAIN;
        public final static Uint32 MIN_TYPE = MsgMinType.LIVE_SET_RECORD_REQ;
        public String programId;
        public Map<String, String> extendInfo = new HashMap<String, String>();
        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.MAX_TYPE_MAIN;
        }
        @Override
        public Uint32 getMinType() {
            return MsgMinType.LIVE_SET_RECORD_REQ;
        }
        @Override
        public void unString(ByteString _mps) {
        }
        @Override
        public void toString(ByteString _mps) {
            // Layout is programId followed by the string map.
            Pack pk = new Pack();
            pk.push(this.programId);
            MarshalContainer.marshalMapStringString(pk, this.extendInfo);
            _mps.setBytes(pk.toBytes());
        }

		@Override
		public String toString() {
			return "QueryLiveSetRecordReq { ," +
					" programId = " + programId +
					", extendInfo = " + extendInfo +
					" }";
		}
	}
	/**
	 * Response matching QueryLiveSetRecordReq; recordList is filled in place from a list of string
	 * maps.
	 */
	public static class QueryLiveSetRecordRsp implements IEntProtocol {
        public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_MAIN;
        public final static Uint32 MIN_TYPE = MsgMinType.LIVE_SET_RECORD_RSP;
        public Uint32 ret = new Uint32(0);
        public List<Map<String, String>> recordList = new ArrayList<Map<String, String>>();
        public Map<String, String> extendInfo = new HashMap<String, String>();
        @Override
        public Uint32 getMaxType() {
            return MsgMaxType.MAX_TYPE_MAIN;
        }
        @Override
        public Uint32 getMinType() {
            return MsgMinType.LIVE_SET_RECORD_RSP;
        }
        @Override
        public void unString(ByteString _mps) {
            // Pops ret, then the list of string maps, then the string map.
            Unpack up = new Unpack(_mps.getBytes());
            this.ret = up.popUint32();
            UnmarshalContainer.unmarshalListMapStringString(up, this.recordList);
            UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
        }
        @Override
        public void toString(ByteString _mps) {
        }

        @Override
        public String toString() {
            return "QueryLiveSetRecordRsp { ," +
                    " ret = " + ret +
                    ", recordlist = " + recordList +
                    ", extendInfo = " + extendInfo +
                    " }";
        }
    }

	/**
	 * Request that sends a uid under MAX_TYPE_MAIN with minor 281.
	 */
	public static class PGetChannelIdByUidReq implements IEntProtocol {
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_MAIN;
		public final static Uint32 MIN_TYPE = MsgMinType.CHANNEL_ID_BY_UID_REQ;
		public Uint32 uid = new Uint32(0);
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_MAIN;
		}
		@Override
		public Uint32 getMinType() {
			return MsgMinType.CHANNEL_ID_BY_UID_REQ;
		}
		@Override
		public void unString(ByteString _mps) {
		}
		@Override
		public void toString(ByteString _mps) {

			// Layout is uid followed by the string map.
			Pack pk = new Pack();
			pk.push(this.uid);
			MarshalContainer.marshalMapStringString(pk, this.extendInfo);
			_mps.setBytes(pk.toBytes());
		}

		@Override
		public String toString() {
			return "PGetChannelIdByUidReq { ," +
					" uid = " + uid +
					", extendInfo = " + extendInfo +
					" }";
		}
	}
	/**
	 * Response matching PGetChannelIdByUidReq; cid holds the returned channel value after
	 * unString.
	 */
	public static class PGetChannelIdByUidRsp implements IEntProtocol {
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_MAIN;
		public final static Uint32 MIN_TYPE = MsgMinType.CHANNEL_ID_BY_UID_RSP;
		public Uint32 ret = new Uint32(0);
		public Uint32 cid = new Uint32(0);
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_MAIN;
		}
		@Override
		public Uint32 getMinType() {
			return MsgMinType.CHANNEL_ID_BY_UID_RSP;
		}
		@Override
		public void unString(ByteString _mps) {
			// Pops ret, cid and then the string map.
			Unpack up = new Unpack(_mps.getBytes());
			this.ret = up.popUint32();
			this.cid = up.popUint32();
			UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
		}
		@Override
		public void toString(ByteString _mps) {

		}

		@Override
		public String toString() {
			return "PGetChannelIdByUidRsp { ," +
					" ret = " + ret +
					", cid = " + cid +
					", extendInfo = " + extendInfo +
					" }";
		}
	}

	/**
	 * Request sent under MAX_TYPE_SINGER rather than MAX_TYPE_MAIN.
	 */
	public static class PQuerySingerIsGoldSingerReq implements IEntProtocol {
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_SINGER;
		public final static Uint32 MIN_TYPE = MsgMinType.SINGER_GOLD_REQ;
		public Uint32 uid = new Uint32(0);
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_SINGER;
		}
		@Override
		public Uint32 getMinType() {
			return MsgMinType.SINGER_GOLD_REQ;
		}
		@Override
		public void unString(ByteString _mps) {
		}
		@Override
		public void toString(ByteString _mps) {

			// Layout is uid followed by the string map.
			Pack pk = new Pack();
			pk.push(this.uid);
			MarshalContainer.marshalMapStringString(pk, this.extendInfo);
			_mps.setBytes(pk.toBytes());
		}

		@Override
		public String toString() {
			return "PQuerySingerIsGoldSingerReq { ," +
					" uid = " + uid +
					", extendInfo = " + extendInfo +
					" }";
		}
	}
	/**
	 * Response matching PQuerySingerIsGoldSingerReq; it echoes uid and adds state.
	 */
	public static class PQuerySingerIsGoldSingerRsp implements IEntProtocol {
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_SINGER;
		public final static Uint32 MIN_TYPE = MsgMinType.SINGER_GOLD_RSP;
		public Uint32 ret = new Uint32(0);
		public Uint32 uid = new Uint32(0);
		public Uint32 state = new Uint32(0);
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_SINGER;
		}
		@Override
		public Uint32 getMinType() {
			return MsgMinType.SINGER_GOLD_RSP;
		}
		@Override
		public void unString(ByteString _mps) {
			// Pops ret, uid, state and then the string map.
			Unpack up = new Unpack(_mps.getBytes());
			this.ret = up.popUint32();
			this.uid = up.popUint32();
			this.state = up.popUint32();
			UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
		}
		@Override
		public void toString(ByteString _mps) {

		}

		@Override
		public String toString() {
			return "PQuerySingerIsGoldSingerRsp { , ret = " + ret +
					", uid = " + uid +
					", state = " + state +
					", extendInfo = " + extendInfo +
					" }";
		}
	}

	/**录播权限*/
	public static class FindLiveRecordWhiteReq4MobileReq implements IEntProtocol {
		/**
		 * Request under MAX_TYPE_RECORD; its minor 21 is shared with FansEnterLivingReq, which
		 * uses MAX_TYPE_MAIN.
		 */
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_RECORD;
		public final static Uint32 MIN_TYPE = MsgMinType.FIND_LIVE_RECORD_WHITE_REQ;
		public Uint32 uid = new Uint32(0);
		public Uint32 cid = new Uint32(0);
		public Uint32 showid = new Uint32(0);
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_RECORD;
		}
		@Override
		public Uint32 getMinType() {
			return MsgMinType.FIND_LIVE_RECORD_WHITE_REQ;
		}
		@Override
		public void unString(ByteString _mps) {
		}
		@Override
		public void toString(ByteString _mps) {

			// Layout is uid, cid, showid, then the string map; all three default to 0.
			Pack pk = new Pack();
			pk.push(this.uid);
			pk.push(this.cid);
			pk.push(this.showid);
			MarshalContainer.marshalMapStringString(pk, this.extendInfo);
			_mps.setBytes(pk.toBytes());
		}

		@Override
		public String toString() {
			return "FindLiveRecordWhiteReq4Mobile { ," +
					" uid = " + uid +
					", cid = " + cid +
					", showid = " + showid +
					", extendInfo = " + extendInfo +
					" }";
		}
	}
	/**
	 * Response matching FindLiveRecordWhiteReq4MobileReq under MAX_TYPE_RECORD.
	 */
	public static class FindLiveRecordWhiteResp4MobileRsp implements IEntProtocol {
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_RECORD;
		public final static Uint32 MIN_TYPE = MsgMinType.FIND_LIVE_RECORD_WHITE_RSP;
		public Uint32 ret = new Uint32(0);
		public Uint32 flag = new Uint32(0);
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_RECORD;
		}
		@Override
		public Uint32 getMinType() {
			return MsgMinType.FIND_LIVE_RECORD_WHITE_RSP;
		}
		@Override
		public void unString(ByteString _mps) {
			// Pops ret, flag and then the string map.
			Unpack up = new Unpack(_mps.getBytes());
			this.ret = up.popUint32();
			this.flag = up.popUint32();
			UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
		}
		@Override
		public void toString(ByteString _mps) {

		}

		@Override
		public String toString() {
			return "PQuerySingerIsGoldSingerRsp { , ret = " + ret +
					", flag = " + flag +
					", extendInfo = " + extendInfo +
					" }";
		}
	}

	/**
     * 直播警告提示消息
     */
    public static class PVideoWarnMessageInfo implements IEntProtocol {
        /**
         * Unlike the classes above, getMaxType and getMinType return this class's own static
         * fields, so changing MAX_TYPE or MIN_TYPE here changes what the getters report.
         */
        public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_VIDEO;
        public final static Uint32 MIN_TYPE = MsgMinType.VIDEO_WARN_MESSAGE;
        /**
         * CODE_200 and CODE_199 are Uint32 constants like the map's keys, so they can be compared
         * with those keys by value.
         */
        public final static Uint32 CODE_200 = new Uint32(200);
        public final static Uint32 CODE_199 = new Uint32(199);

        /**
         * Keyed by Uint32 rather than String, which is why unString reads it with
         * unmarshalMapUint32String.
         */
        public Map<Uint32, String> extendInfo = new HashMap<Uint32, String>();

        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public void unString(ByteString _mps) {
            // The whole body is one Uint32-to-string map; no fixed fields come before it.
            Unpack unpack = new Unpack(_mps.getBytes());
            UnmarshalContainer.unmarshalMapUint32String(unpack, this.extendInfo);
        }

        @Override
        public void toString(ByteString byteString) {

        }

        @Override
        public String toString() {
            return "PVideoWarnMessageInfo{" +
                    "extendInfo=" + extendInfo +
                    '}';
        }

    }

    /**
     * 遮盖直播提示消息
     */
    public static class PVideoMaskMessageInfo implements IEntProtocol {
        /**
         * Same shape as PVideoWarnMessageInfo under MAX_TYPE_VIDEO, with minor 64; its getters
         * also return its own static fields.
         */
        public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_VIDEO;
        public final static Uint32 MIN_TYPE = MsgMinType.VIDEO_MASK_MESSAGE;
        public final static Uint32 CODE_200 = new Uint32(200);
        public final static Uint32 CODE_382 = new Uint32(382);

        public Map<Uint32, String> extendInfo = new HashMap<Uint32, String>();

        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public void unString(ByteString _mps) {
            // The body is one Uint32-to-string map, read into extendInfo in place.
            Unpack unpack = new Unpack(_mps.getBytes());
            UnmarshalContainer.unmarshalMapUint32String(unpack, this.extendInfo);
        }

        @Override
        public void toString(ByteString byteString) {

        }

        @Override
        public String toString() {
            return "PVideoWarnMessageInfo{" +
                    "extendInfo=" + extendInfo +
                    '}';
        }
    }

	/**
	 * Request under MAX_TYPE_SHARE; getters return the static fields.
	 */
	public static class ShareRecordReq implements IEntProtocol {
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_SHARE;
		public final static Uint32 MIN_TYPE = MsgMinType.SHARE_RECORD_REQ;

		public String pid;
		public Uint32 topCid = new Uint32(0);
		public Uint32 subCid = new Uint32(0);
		public Uint32 anchorUid = new Uint32(0);
		public Uint32 userUid = new Uint32(0);
		public String channel;
		public Map<String, String> extendInfo = new HashMap<String, String>();

		@Override
		public Uint32 getMaxType() {
			return MAX_TYPE;
		}

		@Override
		public Uint32 getMinType() {
			return MIN_TYPE;
		}

		@Override
		public void unString(ByteString _mps) {

		}

		@Override
		public void toString(ByteString _mps) {
			// Layout is pid, topCid, subCid, anchorUid, userUid, channel and then the string map;
			// pid and channel are Strings with no default.
			Pack pk = new Pack();
			pk.push(this.pid);
			pk.push(this.topCid);
			pk.push(this.subCid);
			pk.push(this.anchorUid);
			pk.push(this.userUid);
			pk.push(this.channel);
			MarshalContainer.marshalMapStringString(pk, this.extendInfo);
			_mps.setBytes(pk.toBytes());
		}

		@Override
		public String toString() {
			return "ShareRecordReq { , pid = " + pid +
					", topCid = " + topCid+
					", subCid = " + subCid +
					", anchorUid = " + anchorUid +
					", userUid = " + userUid +
					", channel = " + channel +
					", extendInfo = " + extendInfo +
					" }";
		}
	}

	/**
	 * Response matching ShareRecordReq; only ret and the string map.
	 */
	public static class ShareRecordRsp implements IEntProtocol {
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_SHARE;
		public final static Uint32 MIN_TYPE = MsgMinType.SHARE_RECORD_RSP;

		public Uint32 ret = new Uint32(0);
		public Map<String, String> extendInfo = new HashMap<String, String>();

		@Override
		public Uint32 getMaxType() {
			return MAX_TYPE;
		}

		@Override
		public Uint32 getMinType() {
			return MIN_TYPE;
		}

		@Override
		public void unString(ByteString _mps) {
			// Pops ret and then the string map.
			Unpack up = new Unpack(_mps.getBytes());
			this.ret = up.popUint32();
			UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
		}

		@Override
		public void toString(ByteString _mps) {

		}

		@Override
		public String toString() {
			return "ShareRecordRsp { ," +
					" ret = " + ret +
					", extendInfo = " + extendInfo +
					" }";
		}
	}

	/**
	 * Request under MAX_TYPE_SHARE carrying pid and the string map.
	 */
	public static class IsNeedRecordReq implements IEntProtocol {
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_SHARE;
		public final static Uint32 MIN_TYPE = MsgMinType.IS_NEED_RECORD_REQ;

		public String pid;
		public Map<String, String> extendInfo = new HashMap<String, String>();

		@Override
		public Uint32 getMaxType() {
			return MAX_TYPE;
		}

		@Override
		public Uint32 getMinType() {
			return MIN_TYPE;
		}

		@Override
		public void unString(ByteString _mps) {

		}

		@Override
		public void toString(ByteString _mps) {
			// Layout is pid followed by the string map.
			Pack pk = new Pack();
			pk.push(this.pid);
			MarshalContainer.marshalMapStringString(pk, this.extendInfo);
			_mps.setBytes(pk.toBytes());
		}

		@Override
		public String toString() {
			return "IsNeedRecordReq { pid = " + pid +
					", extendInfo = " + extendInfo +
					" }";
		}
	}

	/**
	 * Response matching IsNeedRecordReq under MAX_TYPE_SHARE.
	 */
	public static class IsNeedRecordRsp implements IEntProtocol {
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_SHARE;
		public final static Uint32 MIN_TYPE = MsgMinType.IS_NEED_RECORD_RSP;

		/**
		 * Built from -1 rather than 0, unlike the other result fields here, so before unString
		 * runs ret does not hold 0.
		 */
		public Uint32 ret = new Uint32(-1);
		public Uint32 flag = new Uint32(0);
		public Map<String, String> extendInfo = new HashMap<String, String>();

		@Override
		public Uint32 getMaxType() {
			return MAX_TYPE;
		}

		@Override
		public Uint32 getMinType() {
			return MIN_TYPE;
		}

		@Override
		public void unString(ByteString _mps) {
			// Pops ret, flag and then the string map.
			Unpack up = new Unpack(_mps.getBytes());
			this.ret = up.popUint32();
			this.flag = up.popUint32();
			UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
		}

		@Override
		public void toString(ByteString _mps) {
		}

		@Override
		public String toString() {
			return "IsNeedRecordRsp {" +
					" ret = " + ret +
					",flag = " + flag +
					", extendInfo = " + extendInfo +
					" }";
		}
	}
	/**
	 * 请求主播的录播回放
	 */
	public static class QueryUserReplayReq implements IEntProtocol {
		/**
		 * Same fields and push order as QueryRecordHistoryReq, but sent under MAX_TYPE_RECORD with
		 * minor 23, so the two requests reach different handlers of the type pair.
		 */
		public static final Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_RECORD;
		public static final Uint32 MIN_TYPE = MsgMinType.QUERY_USER_REPLAY_REQ;

		public Uint32 anchorId = new Uint32(0);
		public Uint32 offset = new Uint32(0);
		public Uint32 size = new Uint32(0);
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MAX_TYPE;
		}
		@Override
		public Uint32 getMinType() {
			return MIN_TYPE;
		}
		@Override
		public void unString(ByteString _mps) {
		}
		@Override
		public void toString(ByteString _mps) {

			// Layout is anchorId, offset, size, then the string map.
			Pack pk = new Pack();
			pk.push(this.anchorId);
			pk.push(this.offset);
			pk.push(this.size);
			MarshalContainer.marshalMapStringString(pk, this.extendInfo);
			_mps.setBytes(pk.toBytes());
		}

		@Override
		public String toString() {
			return "QueryRecordHistoryReq{" +
					"anchorId=" + anchorId +
					", offset=" + offset +
					", size=" + size +
					", extendInfo=" + extendInfo +
					'}';
		}
	}

	/**请求主播的录播回放响应*/
	public static class QueryUserReplayRes implements IEntProtocol {
		/**
		 * Response matching QueryUserReplayReq under MAX_TYPE_RECORD.
		 */
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_RECORD;
		public final static Uint32 MIN_TYPE = MsgMinType.QUERY_USER_REPLAY_RES;
		public final static Uint32 STATE_0 = new Uint32(0);
		public final static Uint32 STATE_1 = new Uint32(1);
		public Uint32 result = new Uint32(0);
		public List<Map<String, String>> recordList = new ArrayList<Map<String, String>>();
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MAX_TYPE;
		}
		@Override
		public Uint32 getMinType() {
			return MIN_TYPE;
		}
		@Override
		public void unString(ByteString _mps) {
			// Unlike QueryRecordHistoryRes, no anchorId sits between result and the list; reading
			// one here would shift the list and the map.
			Unpack up = new Unpack(_mps.getBytes());
			this.result = up.popUint32();
			UnmarshalContainer.unmarshalListMapStringString(up, this.recordList);
			UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
		}

		@Override
		public void toString(ByteString _mps) {
		}

		@Override
		public String toString() {
			return "QueryUserRecordRes{" +
					"result=" + result +
					", recordlist=" + recordList.toString() +
					", extendInfo=" + extendInfo +
					'}';
		}
	}

	/**
	 * Element of MobileLiveTanmuList, read as part of a list value rather than as a message; it is
	 * Serializable like its list.
	 */
	public static class MobileLiveTanmuInfoMarshall implements Marshallable, Serializable {
		public Uint32 uid = new Uint32(0);
		public String content;

		/**
		 * Empty, so this type adds no bytes of its own when packed; only unmarshall is filled.
		 */
		@Override
		public void marshall(Pack pack) {

		}
		@Override
		public void unmarshall(Unpack unpack) {
			// Pops uid and then content; each element in the list is read with this pair.
			this.uid = unpack.popUint32();
			this.content = unpack.popString();
		}
	}

	/**
	 * Value type of GetTapeRsp.discussMap, used both for the uncompressed map and for the inflated
	 * one.
	 */
	public static class MobileLiveTanmuList implements Marshallable, Serializable {
		public List<MobileLiveTanmuInfoMarshall> content = new ArrayList<MobileLiveTanmuInfoMarshall>();
		public Map<String, String> extendInfo = new HashMap<String, String>();

		@Override
		public void marshall(Pack pack) {
			// Packing covers the content collection, each element through its own marshall.
			MarshalContainer.marshalCollectionMarshallable(pack, this.content);
		}

		@Override
		public void unmarshall(Unpack unpack) {
			// Reads the element collection first, each element through
			// MobileLiveTanmuInfoMarshall.unmarshall, then the string map.
			UnmarshalContainer.unmarshalCollectionMarshallable(unpack, this.content, MobileLiveTanmuInfoMarshall.class);
			UnmarshalContainer.unmarshalMapStringString(unpack, this.extendInfo);
		}
	}

	/**
	 * Response under MAX_TYPE_MAIN with minor 68; it is decoded only, with result, pid and url.
	 */
	public static class QueryAnchorCoverCheckResultRsp implements IEntProtocol {
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_MAIN;
		public final static Uint32 MIN_TYPE = MsgMinType.ANCHOR_COVER_CHECK_RSP;
		public final static Uint32 STATE_0 = new Uint32(0);
		public final static Uint32 STATE_1 = new Uint32(1);
		public Uint32 result = new Uint32(0);
		public String pid;
		public String url;
		public Map<String, String> extendInfo = new HashMap<String, String>();

		@Override
		public Uint32 getMaxType() {
			return MAX_TYPE;
		}
		@Override
		public Uint32 getMinType() {
			return MIN_TYPE;
		}
		@Override
		public void unString(ByteString _mps) {
			// Pops result, pid, url and then the string map.
			Unpack up = new Unpack(_mps.getBytes());
			this.result = up.popUint32();
			this.pid = up.popString();
			this.url = up.popString();
			UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
		}

		@Override
		public void toString(ByteString _mps) {
		}

		@Override
		public String toString() {
			return "QueryAnchorCoverCheckResultRsp{" +
					"result=" + result +
					", pid=" + pid +
					", url=" + url +
					", extendInfo=" + extendInfo +
					'}';
		}
	}

	public static class PCliQueryCommonDataReq implements IEntProtocol {

		/**
		 * KIND_1 and KIND_2 are plain ints while key is a Uint32, so setting key from them takes a
		 * conversion such as new Uint32(KIND_2); key starts at 1, the same number as KIND_1.
		 */
		public static final int KIND_1 = 1;
		public static final int KIND_2 = 2;
		public Uint32 key = new Uint32(1);
		/**
		 * uid, tid and sid have no default value, unlike key, so callers assign them before
		 * toString(ByteString) pushes them.
		 */
		public Uint32 uid, tid, sid;
		public Map<String, String> extra = new HashMap<String, String>();

		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_VIDEO;
		}
		@Override
		public Uint32 getMinType() {
			return MsgMinType.CLI_QUERY_COMMON_DATA_REQ;
		}
		@Override
		public void unString(ByteString _mps) {
		}
		@Override
		public void toString(ByteString _mps) {

			// Layout is key, uid, tid, sid, then the extra map; all four Uint32 values are pushed
			// in that order.
			Pack pk = new Pack();
			pk.push(this.key);
			pk.push(this.uid);
			pk.push(this.tid);
			pk.push(this.sid);
			MarshalContainer.marshalMapStringString(pk, this.extra);
			_mps.setBytes(pk.toBytes());
		}

		@Override
		public String toString() {
			return "PCliQueryCommonDataReq{" +
					"key=" + key +
					", uid=" + uid +
					", tid=" + tid +
					", sid=" + sid +
					", extra=" + extra +
					'}';
		}
	}


	public static class PCliQueryCommonDataRes implements IEntProtocol {
		/**
		 * All five Uint32 fields start null and are assigned only by unString.
		 */
		public Uint32 result, key, uid, tid, sid;
		public String value;
		public List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		public Map<String, String> extra = new HashMap<String, String>();

		@Override
		public Uint32 getMaxType() {
			return MsgMaxType.MAX_TYPE_VIDEO;
		}
		@Override
		public Uint32 getMinType() {
			return MsgMinType.CLI_QUERY_COMMON_DATA_RES;
		}

		/**
		 * value is printed between single quotes, so an empty string shows as '' and is not lost
		 * in the log line.
		 */
		@Override
		public String toString() {
			return "PCliQueryCommonDataRes{" +
					"result=" + result +
					", key=" + key +
					", uid=" + uid +
					", tid=" + tid +
					", sid=" + sid +
					", value='" + value + '\'' +
					", data=" + data +
					", extra=" + extra +
					'}';
		}

		@Override
		public void unString(ByteString _mps) {
			// Pops result, key, uid, tid and sid, then value, then a list of string maps into data
			// and the extra map.
			Unpack up = new Unpack(_mps.getBytes());
			this.result = up.popUint32();
			this.key = up.popUint32();
			this.uid = up.popUint32();
			this.tid = up.popUint32();
			this.sid = up.popUint32();
			this.value = up.popString();
			UnmarshalContainer.unmarshalListMapStringString(up, this.data);
			UnmarshalContainer.unmarshalMapStringString(up, this.extra);
		}
		@Override
		public void toString(ByteString _mps) {

		}
	}


	/**
	 * 查询用户的录播总数
	 *
	 */
	public static class QueryUserReplayCountReq implements IEntProtocol {
		/**
		 * Request under MAX_TYPE_RECORD sending only uid and the string map.
		 */
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_RECORD;
		public final static Uint32 MIN_TYPE = MsgMinType.QUERY_USER_REPLAY_COUNT_REQ;
		public Uint32 uid = new Uint32(0);
		public Map<String, String> extendInfo = new HashMap<String, String>();

		@Override
		public Uint32 getMaxType() {
			return MAX_TYPE;
		}
		@Override
		public Uint32 getMinType() {
			return MIN_TYPE;
		}
		@Override
		public void unString(ByteString _mps) {
		}
		@Override
		public void toString(ByteString _mps) {

			// Layout is uid followed by the string map.
			Pack pk = new Pack();
			pk.push(this.uid);
			MarshalContainer.marshalMapStringString(pk, this.extendInfo);
			_mps.setBytes(pk.toBytes());
		}

	}

	/**
	 * Response matching QueryUserReplayCountReq under MAX_TYPE_RECORD.
	 */
	public static class QueryUserReplayCountResp implements IEntProtocol {
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_RECORD;
		public final static Uint32 MIN_TYPE = MsgMinType.QUERY_USER_REPLAY_COUNT_RESP;
		public final static Uint32 STATE_0 = new Uint32(0);
		public final static Uint32 STATE_1 = new Uint32(1);
		public Uint32 result = new Uint32(0);
		public Map<String, String> extendInfo = new HashMap<String, String>();
		@Override
		public Uint32 getMaxType() {
			return MAX_TYPE;
		}
		@Override
		public Uint32 getMinType() {
			return MIN_TYPE;
		}
		@Override
		public void unString(ByteString _mps) {
			// Pops result and then the string map; no other field is read.
			Unpack up = new Unpack(_mps.getBytes());
			this.result = up.popUint32();
			UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
		}

		@Override
		public void toString(ByteString _mps) {
		}

		@Override
		public String toString() {
			return "QueryUserRecordRes{" +
					"result=" + result +
					", extendInfo=" + extendInfo +
					'}';
		}
	}

	/** 主播言论处罚 */
	public static class AnchorPunishReq implements IEntProtocol {
		/**
		 * Request under MAX_TYPE_PUNISH with minor 1; the body is only the string map.
		 */
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_PUNISH;
		public final static Uint32 MIN_TYPE = MsgMinType.ANCHOR_PUNISH_REQ;
		public Map<String, String> extendInfo = new HashMap<String, String>();


		@Override
		public Uint32 getMaxType() {
			return MAX_TYPE;
		}
		@Override
		public Uint32 getMinType() {
			return MIN_TYPE;
		}
		@Override
		public void unString(ByteString _mps) {
		}
		@Override
		public void toString(ByteString _mps) {

			// The packed body is the string map alone.
			Pack pk = new Pack();
			MarshalContainer.marshalMapStringString(pk, this.extendInfo);
			_mps.setBytes(pk.toBytes());
		}

		@Override
		public String toString() {
			return "AnchorPunishReq{" +
					", extendInfo=" + extendInfo +
					'}';
		}
	}

	public static class AnchorPunishRsp implements IEntProtocol{

		/**
		 * Response matching AnchorPunishReq under MAX_TYPE_PUNISH with minor 2.
		 */
		public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE_PUNISH;
		public final static Uint32 MIN_TYPE = MsgMinType.ANCHOR_PUNISH_RSP;

		/**
		 * result and uid have no default and are null until unString assigns them.
		 */
		public Uint32 result;
		public Uint32 uid;
		public Uint32 remainTime; //剩余处罚时间
		public String content; //处罚内容
		public Map<String, String> extendInfo = new HashMap<String, String>();

		@Override
		public Uint32 getMaxType() {
			return MAX_TYPE;
		}

		@Override
		public Uint32 getMinType() {
			return MIN_TYPE;
		}

		@Override
		public void unString(ByteString _mps) {
			// Pops result, uid, remainTime, content and then the string map, in that order.
			Unpack up = new Unpack(_mps.getBytes());
			this.result = up.popUint32();
			this.uid = up.popUint32();
			this.remainTime = up.popUint32();
			this.content = up.popString();
			UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
		}

		@Override
		public void toString(ByteString _mps) {

		}

		@Override
		public String toString() {
			return "AnchorPunishRsp{" +
					"result=" + result +
					", uid=" + uid +
					", remainTime=" + remainTime +
					", content=" + content +
					", extendInfo=" + extendInfo +
					'}';
		}
	}

}
