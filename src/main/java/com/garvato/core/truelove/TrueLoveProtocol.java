/*
 * Defines the binary request, response and push messages of one service and how each is written to
 * or read from a ByteString. Every message class passes a max type and a min type to the
 * EntProtocolAdapter constructor. Requests fill a Pack in toString(ByteString), and responses and
 * pushes read an Unpack in unString. In both, the order of push and pop calls is the wire layout
 * and must match the peer exactly. Most messages end with a string map of extra fields.
 * registerProtocols passes each message class here to ProtosMapper, and the anchor-list response
 * can carry its map zlib-compressed.
 */
package com.garvato.core.truelove;

import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Int64;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.businesstranport.TrueLoveInfo;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;
import com.garvato.core.nick.MultiFlavorNickFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * 真爱相关协议
 */
public class TrueLoveProtocol {

	/**
	 * Log tag used by every MLog call in this file, which so far sit in the anchor-list response.
	 */
	public static final String TAG = "TrueLoveProtocol";

	/**
	 * Top-level message type codes. Most messages here use TRUELOVE_SERVICE, and the fans notify
	 * and gather notify use TRUELOVE_PUSH.
	 */
	public static final class MsgMaxType{
		public static final Uint32 TRUELOVE_SERVICE = new Uint32(0x2262);
		public static final Uint32 TRUELOVE_PUSH = new Uint32(0x2286);
		public static final Uint32 TRUELOVE_ALT_C = new Uint32(0xC26);
		public static final Uint32 TRUELOVE_ALT_D = new Uint32(0xDD);
		public static final Uint32 TRUELOVE_ALT_E = new Uint32(0x2283);
	}

	/**
	 * Sub-type codes within a max type. In the service group a response usually takes the code
	 * after its request, for example AUTO_OPEN_TLOVE_REQ 0x37 and AUTO_OPEN_TLOVE_RSP 0x38.
	 */
	public static class MsgMinType{
		// SERVICE
		public static final Uint32 AUTO_FLW_REQ = new Uint32(1);
		public static final Uint32 AUTO_FLW_RSP = new Uint32(2);
		public static final Uint32 ALL_TLOVE_ANCHOR_REQ = new Uint32(0x39);
		public static final Uint32 ALL_TLOVE_ANCHOR_RSP = new Uint32(0x3A);
		public static final Uint32 CLOSE_XUFEI_TIPS_REQ = new Uint32(0x9);
		public static final Uint32 CLOSE_XUFEI_TIPS_RSP = new Uint32(0xA);
		public static final Uint32 QUERY_ANCHOR_FANS_NUM_REQ = new Uint32(0xB);
		public static final Uint32 QUERY_ANCHOR_FANS_NUM_RSP = new Uint32(0xC);
		public static final Uint32 RESERVED_465 = new Uint32(0x1D1);
		public static final Uint32 RESERVED_466 = new Uint32(0x1D2);
		public static final Uint32 RESERVED_467 = new Uint32(0x1D3);
		public static final Uint32 RESERVED_468 = new Uint32(0x1D4);
		public static final Uint32 QUERY_GROUP_USER_RANK_REQ = new Uint32(0xD);
		public static final Uint32 QUERY_GROUP_USER_RANK_RSP = new Uint32(0xE);
		public static final Uint32 MOB_QUERY_INFO_BY_UIDS_REQ = new Uint32(0x13);
		public static final Uint32 MOB_QUERY_INFO_BY_UIDS_RSP = new Uint32(0x14);
		public static final Uint32 GROUP_RANK_REQ = new Uint32(0x15);
		public static final Uint32 GROUP_RANK_RSP = new Uint32(0x16);
		public static final Uint32 CHECK_ANCHOR_ROOM_ID_REQ = new Uint32(0x1B);
		public static final Uint32 CHECK_ANCHOR_ROOM_ID_RSP = new Uint32(0x1C);
		public static final Uint32 GET_MEDAL_DEFAULT_REQ = new Uint32(0x1D);
		public static final Uint32 GET_MEDAL_DEFAULT_RSP = new Uint32(0x1E);
		public static final Uint32 MOB_PUSH_RSP = new Uint32(0x20);
		public static final Uint32 LUNMAI_PUSH_RSP = new Uint32(0x22);
		public static final Uint32 FIRST_SIGN_IN_REQ = new Uint32(0x23);
		public static final Uint32 FIRST_SIGN_IN_RSP = new Uint32(0x24);
		public static final Uint32 OPEN_LOVE_NOTIFY_RSP = new Uint32(0x26);
		public static final Uint32 ADD_POINT_NOTIFY = new Uint32(0x27);
		public static final Uint32 QRY_MOB_ANCHOR_REQ = new Uint32(0x29);
		public static final Uint32 QRY_MOB_ANCHOR_RSP = new Uint32(0x2A);
		public static final Uint32 GROUP_INFO_REQ = new Uint32(0x33);
		public static final Uint32 GROUP_INFO_RSP = new Uint32(0x34);
		public static final Uint32 TARGET_NEW_FANS_NOTIFY_MOB_RSP = new Uint32(0x35);
		public static final Uint32 AUTO_OPEN_TLOVE_REQ = new Uint32(0x37);
		public static final Uint32 AUTO_OPEN_TLOVE_RSP = new Uint32(0x38);

		// PUSH
		public static final Uint32 FANS_NOTIFY_MOB_RSP = new Uint32(2);
		public static final Uint32 GATHER_NOTIFY = new Uint32(4);
	}

	/**
	 * Passes every message class of this file to ProtosMapper in one call. A new message class has
	 * to be added to this list to be registered along with the rest.
	 */
	public static void registerProtocols() {
		ProtosMapper.registerProtocols(PTLoveAllTloveAnchorReq.class, PTLoveAllTloveAnchorRsp.class,
			PTLoveCloseXuFeiTipsReq.class, PTLoveCloseXuFeiTipsRsp.class, PTLove_AutoFlw_Req.class,
			PTLove_AutoFlw_Rsp.class, PTLoveQueryAnchorFansNumReq.class, PTLoveQueryAnchorFansNumRsp.class,
			PTLoveQueryGroupUserRankReq.class, PTLoveQueryGroupUserRankRsp.class,
			PMobQueryTLoveInfoByUidsReq.class, PMobQueryTLoveInfoByUidsRsp.class, TLoveGroupRankReq.class,
			TLoveGroupRankRsp.class, PTLoveCheckAnchorRoomIdReq.class, PTLoveCheckAnchorRoomIdRsp.class,
			PTLoveGetMedalDefaultReq.class, PTLoveGetMedalDefaultRsp.class, PTLoveMobPushRsp.class,
			PTLoveLunMaiPushRsp.class, PTLoveFirstSignInReq.class, PTLoveFirstSignInRsp.class,
			PTLoveOpenLoveNotify_Rsp.class, PTLoveAddPointNotify.class, PQryMobTLoveAnchorRsp.class,
			PQryMobTLoveAnchorReq.class, PGetTLoveGroupInfoReq.class, PGetTLoveGroupInfoRsp.class,
			PTLoveTargetNewFansNotifyMobRsp.class, PTLoveAutoOpenTLoveReq.class, PTLoveAutoOpenTLoveRsp.class,
			PTLoveFansNotifyMobRsp.class, PTLoveGatherNotify.class);
	}

	/**
	 * Request to open the feature for an anchor for a number of months. It is packed as three
	 * Uint32 values and then the extra map.
	 */
	public static class PTLoveAutoOpenTLoveReq extends EntProtocolAdapter{

		public Uint32 anchorId; // 主播uid     anchor uid
		public Uint32 months; //开通月份       the duration, count by months
		public Uint32 srcType;//源业务类型     source type
		public Map<String, String> extendInfo;

		public PTLoveAutoOpenTLoveReq(){
			super(MsgMaxType.TRUELOVE_SERVICE, MsgMinType.AUTO_OPEN_TLOVE_REQ);
			// Zero defaults and an empty map mean the packet can be packed even when the caller
			// sets only some fields, since Pack would otherwise be handed null values.
			this.anchorId = new Uint32(0);
			this.months = new Uint32(0);
			this.srcType = new Uint32(0);
			this.extendInfo = new HashMap<String, String>();
		}

		@Override
		public void toString(ByteString sblob) {
			// Field order here is anchorId, months, srcType, map. Reordering these pushes changes
			// the bytes the server reads.
			Pack pack = new Pack();
			pack.push(anchorId);
			pack.push(months);
			pack.push(srcType);
			MarshalContainer.marshalStringMap(pack, extendInfo);
			// The packed bytes replace the blob's content, and that blob is what the adapter
			// sends.
			sblob.setBytes(pack.toBytes());
		}

		@Override
		public String toString() {
			return "PTLoveAutoOpenTLoveReq{" +
				"anchorId=" + anchorId +
				", months=" + months +
				", srcType=" + srcType +
				", extendInfo=" + extendInfo +
				'}';
		}
	}
	/**
	 * Reply to the auto-open request, carrying a result code, a text message and extra fields.
	 */
	public static class PTLoveAutoOpenTLoveRsp extends EntProtocolAdapter {

		public Uint32 result;
		public String message;
		public Map<String , String> extendInfo;

		public PTLoveAutoOpenTLoveRsp(){
			super(MsgMaxType.TRUELOVE_SERVICE, MsgMinType.AUTO_OPEN_TLOVE_RSP);
			this.result = new Uint32(0);
			this.message = "";
			this.extendInfo = new HashMap<String, String>();
		}


		/**
		 * Reads result, then the length-prefixed message string, then the map. Entries go into the
		 * map made in the constructor, not into a new one.
		 */
		@Override
		public void unString(ByteString in) {
			Unpack dump = new Unpack(in.getBytes());
			result = dump.popUint32();
			message = dump.popString();
			UnmarshalContainer.unmarshalStringMap(dump, extendInfo);
		}

		@Override
		public String toString() {
			return "PTLoveAutoOpenTLoveRsp{" +
				"result=" + result +
				", message='" + message + '\'' +
				", extendInfo=" + extendInfo +
				'}';
		}
	}

	/**
	 * Asks for group details of one anchor. Only anchorId and the map go on the wire.
	 */
	public static class PGetTLoveGroupInfoReq extends EntProtocolAdapter{

		public Uint32 anchorId;
		public Map<String, String> extendInfo;

		public PGetTLoveGroupInfoReq(){
			super(MsgMaxType.TRUELOVE_SERVICE,
				MsgMinType.GROUP_INFO_REQ);
			this.anchorId = new Uint32(0);
			this.extendInfo = new HashMap<String, String>();
		}

		@Override
		public void toString(ByteString sblob) {
			Pack pack = new Pack();
			pack.push(anchorId);
			MarshalContainer.marshalStringMap(pack, extendInfo);
			sblob.setBytes(pack.toBytes());
		}
	}

	public static class PGetTLoveGroupInfoRsp extends EntProtocolAdapter{
		public Uint32 result;
		public Uint32 anchorId;
		public String groupName;
		public String groupIcon;
		public Uint32 memberCount;
		public Map<String, String> extendInfo;

		public PGetTLoveGroupInfoRsp() {
			super(MsgMaxType.TRUELOVE_SERVICE, MsgMinType.GROUP_INFO_RSP);
			this.result = new Uint32(0);
			this.anchorId = new Uint32(0);
			this.groupName = "";
			this.groupIcon = "";
			this.memberCount = new Uint32(0);
			this.extendInfo = new HashMap<String, String>();
		}

		/**
		 * Reads in the order result, anchorId, groupName, groupIcon, memberCount, map. The two
		 * strings sit between Uint32 fields, so skipping one would shift every later read.
		 */
		@Override
		public void unString(ByteString in) {
			Unpack aOut = new Unpack(in.getBytes());
			result = aOut.popUint32();
			anchorId = aOut.popUint32();
			groupName = aOut.popString();
			groupIcon = aOut.popString();
			memberCount = aOut.popUint32();
			UnmarshalContainer.unmarshalStringMap(aOut, extendInfo);
		}
	}

	/**
	 * Service message read from the server with a uid, a nick and a count. It has no packing
	 * method because it is only received.
	 */
	public static class PTLoveTargetNewFansNotifyMobRsp extends EntProtocolAdapter {
		public Uint32 uid;
		public String nick;
		public Uint32 count;
		public Map<String, String> extendInfo;

		public PTLoveTargetNewFansNotifyMobRsp() {
			super(MsgMaxType.TRUELOVE_SERVICE, MsgMinType.TARGET_NEW_FANS_NOTIFY_MOB_RSP);
			this.uid = new Uint32(0);
			this.nick = "";
			this.count = new Uint32(0);
			this.extendInfo = new HashMap<String, String>();
		}

		@Override
		public void unString(ByteString in) {
			Unpack dump = new Unpack(in.getBytes());
			uid = dump.popUint32();
			nick = dump.popString();
			count = dump.popUint32();
			UnmarshalContainer.unmarshalStringMap(dump, extendInfo);
		}
	}

	/**
	 * Query keyed by one uid, packed as the uid followed by the extend map.
	 */
	public static class PQryMobTLoveAnchorReq extends EntProtocolAdapter{

		public Uint32 uid;
		public Map<String, String> extend;

		public PQryMobTLoveAnchorReq() {
			super(MsgMaxType.TRUELOVE_SERVICE, MsgMinType.QRY_MOB_ANCHOR_REQ);
			this.uid = new Uint32(0);
			this.extend = new HashMap<String, String>();
		}


		@Override
		public void toString(ByteString sblob) {
			Pack dump = new Pack();
			dump.push(uid);
			MarshalContainer.marshalStringMap(dump, extend);
			sblob.setBytes(dump.toBytes());
		}

		@Override
		public String toString() {
			return "PQryMobTLoveAnchorReq{" +
				"uid=" + uid +
				", extend=" + extend +
				'}';
		}
	}

	/**
	 * Reply to the uid query, read as result, uid, then the extend map.
	 */
	public static class PQryMobTLoveAnchorRsp extends EntProtocolAdapter {

		public Uint32 result;
		public Uint32 uid;
		public Map<String, String> extend;

		public PQryMobTLoveAnchorRsp() {
			super(MsgMaxType.TRUELOVE_SERVICE, MsgMinType.QRY_MOB_ANCHOR_RSP);
			this.result = new Uint32(0);
			this.uid = new Uint32(0);
			this.extend = new HashMap<String, String>();
		}

		/**
		 * Log text for this reply, holding result, uid and the map.
		 */
		@Override
		public String toString() {
			return "result=" + result +
				", uid=" + uid +
				", extend=" + extend +
				'}';
		}

		@Override
		public void unString(ByteString in) {
			Unpack dump = new Unpack(in.getBytes());
			result = dump.popUint32();
			uid = dump.popUint32();
			UnmarshalContainer.unmarshalStringMap(dump, extend);
		}
	}

	/**
	 * Notification carrying a single Uint32 point value, with no trailing map.
	 */
	public static class PTLoveAddPointNotify extends EntProtocolAdapter{

		public Uint32 point;

		public PTLoveAddPointNotify() {
			super(MsgMaxType.TRUELOVE_SERVICE, MsgMinType.ADD_POINT_NOTIFY);
			this.point = new Uint32(0);
		}

		@Override
		public void unString(ByteString in) {
			// Only one field is popped. Any bytes after it in the packet are left unread.
			Unpack dump = new Unpack(in.getBytes());
			point = dump.popUint32();
		}
	}

	/**
	 * Notification of an opening event for a user. The user's display nick is not a wire field and
	 * is built from the extra map.
	 */
	public static class PTLoveOpenLoveNotify_Rsp extends EntProtocolAdapter {

		public Uint32 result;
		public Uint32 uid;
		public Uint32 openType;
		public Map<String, String> extendInfo;

		public PTLoveOpenLoveNotify_Rsp() {
			super(MsgMaxType.TRUELOVE_SERVICE, MsgMinType.OPEN_LOVE_NOTIFY_RSP);
			this.result = new Uint32(0);
			this.uid = new Uint32(0);
			this.openType = new Uint32(0);
			this.extendInfo = new HashMap<String, String>();
		}

		/**
		 * Builds the nick to show. The "userNick" entry, or "" when absent, is the base. If
		 * "nickExt" is present and non-empty, MultiFlavorNickFactory resolves the final nick from
		 * uid, base and extension. For example, a map with only "userNick" set to "A" returns "A",
		 * and an empty map returns "".
		 */
		public String getDisplayNick() {
			String baseNick = extendInfo.get("userNick");
			if (baseNick == null) {
				baseNick = "";
			}
			String nickExt = extendInfo.get("nickExt");
			// An empty nickExt is treated like a missing one, so the factory is only called when
			// there is extension data to apply.
			if (nickExt != null && !nickExt.isEmpty()) {
				return MultiFlavorNickFactory.INSTANCE.resolveNickByUid(uid.longValue(), baseNick, nickExt);
			}
			return baseNick;
		}

		@Override
		public void unString(ByteString in) {
			// The three Uint32 fields come before the map, and getDisplayNick reads its keys from
			// that map after this call.
			Unpack dump = new Unpack(in.getBytes());
			result = dump.popUint32();
			uid = dump.popUint32();
			openType = dump.popUint32();
			UnmarshalContainer.unmarshalStringMap(dump, extendInfo);
		}
	}

	/**
	 * Sign-in request for a user with an anchor. anchorId is pushed before uid.
	 */
	public static class PTLoveFirstSignInReq extends EntProtocolAdapter{

		public Uint32 anchorId;
		public Uint32 uid;
		public Map<String, String> extendInfo;


		public PTLoveFirstSignInReq() {
			super(MsgMaxType.TRUELOVE_SERVICE, MsgMinType.FIRST_SIGN_IN_REQ);
			this.anchorId = new Uint32(0);
			this.uid = new Uint32(0);
			this.extendInfo = new HashMap<String, String>();
		}

		@Override
		public void toString(ByteString sblob) {
			// Two Uint32 values and then the map. The server reads them positionally, so anchorId
			// must come first.
			Pack dump = new Pack();
			dump.push(anchorId);
			dump.push(uid);
			MarshalContainer.marshalStringMap(dump, extendInfo);
			sblob.setBytes(dump.toBytes());
		}
	}

	/**
	 * Reply to the sign-in request, read as result, uid and map.
	 */
	public static class PTLoveFirstSignInRsp extends EntProtocolAdapter{

		public Uint32 result;
		public Uint32 uid;
		public Map<String, String> extendInfo;

		public PTLoveFirstSignInRsp() {
			super(MsgMaxType.TRUELOVE_SERVICE, MsgMinType.FIRST_SIGN_IN_RSP);
			this.result = new Uint32(0);
			this.uid = new Uint32(0);
			this.extendInfo = new HashMap<String, String>();
		}

		@Override
		public void unString(ByteString in) {
			Unpack dump = new Unpack(in.getBytes());
			result = dump.popUint32();
			uid = dump.popUint32();
			UnmarshalContainer.unmarshalStringMap(dump, extendInfo);
		}
	}

	/**
	 * Service message with a result, a uid and a push type ahead of the map.
	 */
	public static class PTLoveLunMaiPushRsp extends EntProtocolAdapter {

		public Uint32 result;
		public Uint32 uid;
		public Uint32 pushType;
		public Map<String, String> extendInfo;

		public PTLoveLunMaiPushRsp() {
			super(MsgMaxType.TRUELOVE_SERVICE, MsgMinType.LUNMAI_PUSH_RSP);
			this.result = new Uint32(0);
			this.uid = new Uint32(0);
			this.pushType = new Uint32(0);
			this.extendInfo = new HashMap<String, String>();
		}

		@Override
		public void unString(ByteString in) {
			Unpack dump = new Unpack(in.getBytes());
			result = dump.popUint32();
			uid = dump.popUint32();
			pushType = dump.popUint32();
			UnmarshalContainer.unmarshalStringMap(dump, extendInfo);
		}
	}

	/**
	 * Service message read as result, uid and the extra map.
	 */
	public static class PTLoveMobPushRsp extends EntProtocolAdapter {

		public Uint32 result;
		public Uint32 uid;
		public Map<String, String> extendInfo;

		public PTLoveMobPushRsp() {
			super(MsgMaxType.TRUELOVE_SERVICE, MsgMinType.MOB_PUSH_RSP);
			this.result = new Uint32(0);
			this.uid = new Uint32(0);
			this.extendInfo = new HashMap<String, String>();
		}


		@Override
		public void unString(ByteString in) {
			Unpack dump = new Unpack(in.getBytes());
			result = dump.popUint32();
			uid = dump.popUint32();
			UnmarshalContainer.unmarshalStringMap(dump, extendInfo);
		}
	}

	/**
	 * Request for a user's default medal, packed as uid and map.
	 */
	public static class PTLoveGetMedalDefaultReq extends EntProtocolAdapter{


		public Uint32 uid;
		public Map<String, String> extendInfo;

		public PTLoveGetMedalDefaultReq(){
			super(MsgMaxType.TRUELOVE_SERVICE, MsgMinType.GET_MEDAL_DEFAULT_REQ);
			this.uid = new Uint32(0);
			this.extendInfo = new HashMap<String, String>();
		}

		@Override
		public void toString(ByteString sblob) {
			Pack dump = new Pack();
			dump.push(uid);
			MarshalContainer.marshalStringMap(dump, extendInfo);
			sblob.setBytes(dump.toBytes());
		}
	}

	/**
	 * Reply with the medal id for a uid. medalId is the third Uint32, after result and uid.
	 */
	public static class PTLoveGetMedalDefaultRsp extends EntProtocolAdapter{


		public Uint32 result;
		public Uint32 uid;
		public Uint32 medalId;
		public Map<String, String> extendInfo;

		public PTLoveGetMedalDefaultRsp(){
			super(MsgMaxType.TRUELOVE_SERVICE, MsgMinType.GET_MEDAL_DEFAULT_RSP);
			this.result = new Uint32(0);
			this.uid = new Uint32(0);
			this.medalId = new Uint32(0);
			this.extendInfo = new HashMap<String, String>();
		}

		@Override
		public void unString(ByteString in) {
			Unpack dump = new Unpack(in.getBytes());
			result = dump.popUint32();
			uid = dump.popUint32();
			medalId = dump.popUint32();
			UnmarshalContainer.unmarshalStringMap(dump, extendInfo);
		}
	}

	/**
	 * Request to check an anchor's room id, packed as anchorId and map.
	 */
	public static class PTLoveCheckAnchorRoomIdReq extends EntProtocolAdapter{

		public Uint32 anchorId;
		public Map<String, String> extendInfo;

		public PTLoveCheckAnchorRoomIdReq() {
			super(MsgMaxType.TRUELOVE_SERVICE, MsgMinType.CHECK_ANCHOR_ROOM_ID_REQ);
			this.anchorId = new Uint32(0);
			this.extendInfo = new HashMap<String, String>();
		}

		@Override
		public void toString(ByteString sblob) {
			Pack dump = new Pack();
			dump.push(anchorId);
			MarshalContainer.marshalStringMap(dump, extendInfo);
			sblob.setBytes(dump.toBytes());
		}

		/**
		 * The log text ends with the adapter's own toString after this message's fields.
		 */
		@Override
		public String toString() {
			return "PTLoveCheckAnchorRoomIdReq{" +
				"anchorid=" + anchorId +
				", extendInfo=" + extendInfo +
				"} " + super.toString();
		}

	}

	/**
	 * Reply read as result, anchorId, roomId, then map.
	 */
	public static class PTLoveCheckAnchorRoomIdRsp extends EntProtocolAdapter {

		public Uint32 result;
		public Uint32 anchorId;
		public Uint32 roomId;
		public Map<String, String> extendInfo;

		public PTLoveCheckAnchorRoomIdRsp() {
			super(MsgMaxType.TRUELOVE_SERVICE, MsgMinType.CHECK_ANCHOR_ROOM_ID_RSP);
			this.result = new Uint32(0);
			this.anchorId = new Uint32(0);
			this.roomId = new Uint32(0);
			this.extendInfo = new HashMap<String, String>();
		}


		@Override
		public void unString(ByteString in) {
			Unpack dump = new Unpack(in.getBytes());
			result = dump.popUint32();
			anchorId = dump.popUint32();
			roomId = dump.popUint32();
			UnmarshalContainer.unmarshalStringMap(dump, extendInfo);
		}
	}

	/**
	 * Request with three Uint32 values, anchorId, offset and size, in that order, followed by the
	 * extend map.
	 */
	public static class TLoveGroupRankReq extends EntProtocolAdapter{
		public Uint32 anchorId;
		public Uint32 offset;
		public Uint32 size;
		public Map<String, String> extend;

		public TLoveGroupRankReq() {
			super(MsgMaxType.TRUELOVE_SERVICE, MsgMinType.GROUP_RANK_REQ);
			this.anchorId = new Uint32(0);
			this.offset = new Uint32(0);
			this.size = new Uint32(0);
			this.extend = new HashMap<String, String>();
		}

		@Override
		public void toString(ByteString sblob) {
			Pack pack = new Pack();
			pack.push(anchorId);
			pack.push(offset);
			pack.push(size);
			MarshalContainer.marshalStringMap(pack, extend);
			sblob.setBytes(pack.toBytes());
		}

		@Override
		public String toString() {
			return "TLoveGroupRankReq{" +
				"anchorid=" + anchorId +
				", offset=" + offset +
				", size=" + size +
				", extend=" + extend +
				'}';
		}
	}

	/**
	 * Reply with two lists of string maps plus a trailing map.
	 */
	public static class TLoveGroupRankRsp extends EntProtocolAdapter{

		public Uint32 result;
		public Uint32 anchorId;
		public List<Map<String, String>> rankInfo;
		public List<Map<String, String>> pkInfo;
		public Map<String, String> extend;

		public TLoveGroupRankRsp() {
			super(MsgMaxType.TRUELOVE_SERVICE, MsgMinType.GROUP_RANK_RSP);
			this.result = new Uint32(0);
			this.anchorId = new Uint32(0);
			this.rankInfo = new ArrayList<>();
			this.pkInfo = new ArrayList<>();
			this.extend = new HashMap<String, String>();
		}

		/**
		 * Each list's size is printed before its contents so an empty list shows as 0 without
		 * reading the brackets.
		 */
		@Override
		public String toString() {
			return "result=" + result +
				", anchorId=" + anchorId +
				", rankInfo.size and rankInfo=" + rankInfo.size() + " " + rankInfo +
				", pkInfo.size and pkInfo=" + pkInfo.size() + " " + pkInfo +
				", extend=" + extend +
				'}';
		}

		/**
		 * rankInfo is read before pkInfo. Both are lists of maps with the same shape, so swapping
		 * the two calls would swap the data silently rather than fail.
		 */
		@Override
		public void unString(ByteString in) {
			Unpack dump = new Unpack(in.getBytes());
			result = dump.popUint32();
			anchorId = dump.popUint32();
			UnmarshalContainer.unmarshalStringMapList(dump, rankInfo);
			UnmarshalContainer.unmarshalStringMapList(dump, pkInfo);
			UnmarshalContainer.unmarshalStringMap(dump, extend);
		}
	}

	/**
	 * Query for several users at once. The uid list goes on the wire before the map.
	 */
	public static class PMobQueryTLoveInfoByUidsReq extends EntProtocolAdapter{

		public ArrayList<Uint32> uids;
		public Map<String, String> extend;


		public PMobQueryTLoveInfoByUidsReq() {
			super(MsgMaxType.TRUELOVE_SERVICE, MsgMinType.MOB_QUERY_INFO_BY_UIDS_REQ);
			this.uids = new ArrayList<Uint32>();
			this.extend = new HashMap<String, String>();
		}

		@Override
		public void toString(ByteString sblob) {
			Pack dump = new Pack();
			// The list is written through MarshalContainer so its element count travels with it,
			// and the reader needs that count to know where the map begins.
			MarshalContainer.marshalUint32List(dump, uids);
			MarshalContainer.marshalStringMap(dump, extend);
			sblob.setBytes(dump.toBytes());
		}
	}

	/**
	 * Reply with one string map per entry in infos, then the extend map.
	 */
	public static class PMobQueryTLoveInfoByUidsRsp extends EntProtocolAdapter{

		public Uint32 result;
		public ArrayList<Map<String, String>> infos;
		public Map<String, String> extend;

		public PMobQueryTLoveInfoByUidsRsp(){
			super(MsgMaxType.TRUELOVE_SERVICE, MsgMinType.MOB_QUERY_INFO_BY_UIDS_RSP);
			this.result = new Uint32(0);
			this.infos = new ArrayList<Map<String, String>>();
			this.extend = new HashMap<String, String>();
		}


		@Override
		public String toString() {
			return "PMobQueryTLoveInfoByUidsRsp{" +
				"result=" + result +
				", infos=" + infos +
				", extend=" + extend +
				'}';
		}

		@Override
		public void unString(ByteString in) {
			// The result comes first, then the list of maps, then the trailing map.
			Unpack dump = new Unpack(in.getBytes());
			result = dump.popUint32();
			UnmarshalContainer.unmarshalStringMapList(dump, infos);
			UnmarshalContainer.unmarshalStringMap(dump, extend);
		}
	}

	/**
	 * Request for the anchor list of a user, packed as uid and map.
	 */
	public static class PTLoveAllTloveAnchorReq extends EntProtocolAdapter {
		public Uint32 uid;
		public Map<String, String> extendInfo;

		public PTLoveAllTloveAnchorReq() {
			super(MsgMaxType.TRUELOVE_SERVICE, MsgMinType.ALL_TLOVE_ANCHOR_REQ);
			this.uid = new Uint32(0);
			this.extendInfo = new HashMap<String, String>();
		}


		@Override
		public void toString(ByteString sblob) {
			Pack dump = new Pack();
			dump.push(uid);
			MarshalContainer.marshalStringMap(dump, extendInfo);
			sblob.setBytes(dump.toBytes());
		}
	}

	/**
	 * Reply whose anchor map, keyed by Uint32, is sent either inline or as zlib data. Which form
	 * is used depends on isCompressed, and extendInfo is read last in both cases.
	 */
	public static class PTLoveAllTloveAnchorRsp extends EntProtocolAdapter {
		public Uint32 result;
		public Uint32 uid;
		public Uint32 isCompressed;
		public Uint32 size;
		public byte data[];
		public Map<Uint32, TrueLoveInfo.TrueLoveUserData> anchorList;
		public Map<String, String> extendInfo;

		public PTLoveAllTloveAnchorRsp() {
			super(MsgMaxType.TRUELOVE_SERVICE, MsgMinType.ALL_TLOVE_ANCHOR_RSP);
			this.result = new Uint32(0);
			this.uid = new Uint32(0);
			this.isCompressed = new Uint32(0);
			this.size = new Uint32(0);
			// Placeholder only. In the compressed case it is replaced by the bytes read from the
			// packet.
			this.data = new byte[1];
			this.anchorList = new HashMap<Uint32, TrueLoveInfo.TrueLoveUserData>();
			this.extendInfo = new HashMap<String, String>();
		}


		@Override
		public String toString() {
			return "PTLoveAllTloveAnchorRsp{" +
				"result=" + result +
				", uid=" + uid +
				", isCompressed=" + isCompressed +
				", anchorList=" + anchorList +
				", extendInfo=" + extendInfo +
				'}';
		}

		@Override
		public void unString(ByteString in) {
			Unpack dump = new Unpack(in.getBytes());
			result = dump.popUint32();
			uid = dump.popUint32();
			isCompressed = dump.popUint32();
			// On a null flag the method stops before the anchor map and extendInfo, leaving both
			// as they were.
			if (isCompressed == null) {
				return;
			}
			// A flag of 0 means the map follows directly in this packet. A failure while reading
			// it is logged, and parsing still goes on to extendInfo.
			if (isCompressed.intValue() == 0) {
				try {
					UnmarshalContainer.unmarshalMap(dump, anchorList, TrueLoveInfo.TrueLoveUserData.class);
				} catch (Throwable th) {
					MLog.errorWithThrowable(TAG, th);
				}
			} else if (isCompressed.intValue() == 1) {
				// compressed payload: uncompressed size followed by zlib data
				size = dump.popUint32();
				// size is the expected inflated length and also the largest chunk the read loop
				// asks for. A null or non-positive size stops parsing here, so neither data nor
				// extendInfo is read.
				if (size == null || size.intValue() <= 0) {
					MLog.error(TAG, "PTLoveAllTloveAnchorRsp size = " + size);
					return;
				}
				// The compressed bytes come after size in the outer packet. After this read the
				// outer unpack sits at extendInfo.
				data = dump.popBytes();

				int len;
				ByteArrayInputStream bais = new ByteArrayInputStream(data);
				// The Inflater is created here rather than by the stream so the finally block can
				// call end() on it. Closing an InflaterInputStream built with a caller's Inflater
				// does not end that Inflater.
				Inflater inflater = new Inflater();
				InflaterInputStream iis = new InflaterInputStream(bais, inflater);
				ByteArrayOutputStream chunk = new ByteArrayOutputStream();

				try {
					// Each pass inflates up to size bytes and reads one map from them into
					// anchorList. For example, with size 20000 and 20000 inflated bytes, the first
					// pass reads all 20000 and the second gets -1, which ends the loop.
					while ((len = readChunk(iis, chunk, size.intValue())) != -1) {

						// A shorter chunk is only logged. With size 20000 and 15000 inflated
						// bytes, the warning shows both numbers and the 15000 bytes are still read
						// as a map.
						if (size.intValue() != len) {
							MLog.warn(TAG, "PTLoveAllTloveAnchorRsp diff size = " + size.intValue() + ", read = " + len);
						} else if (MLog.isDebuggable3()) {
							MLog.debug(TAG, "PTLoveAllTloveAnchorRsp size = " + size.intValue());
						}

						byte dest[] = chunk.toByteArray();
						// The buffer is cleared so the next pass parses only the bytes it inflates
						// itself.
						chunk.reset();
						Unpack dump2 = new Unpack(dest);
						UnmarshalContainer.unmarshalMap(dump2, anchorList, TrueLoveInfo.TrueLoveUserData.class);
					}
				} catch (Throwable t2) {
					MLog.errorWithThrowable(TAG, t2);
				} finally {
					try {
						iis.close();
					} catch (Throwable t3) {
						MLog.errorWithThrowable(TAG, t3);
					}
					// Frees the Inflater's native buffers once the stream is done, whether or not
					// reading succeeded.
					inflater.end();
				}
			}

			// Reached after either branch, and directly when the flag is neither 0 nor 1, so the
			// trailing map is read in all those cases.
			UnmarshalContainer.unmarshalStringMap(dump, extendInfo);
		}

		/**
		 * Copies up to max inflated bytes into out, using a buffer of at most 8192 bytes. With max
		 * 20000 the reads are 8192, 8192 and 3616. It returns the number copied, which may be less
		 * than max if the stream ends. It returns -1 only when nothing was read, which is what
		 * ends the caller's loop. max must be positive for the buffer to be usable, and the size
		 * check above ensures that.
		 */
		private static int readChunk(InputStream in, ByteArrayOutputStream out, int max) throws IOException {
			byte buf[] = new byte[Math.min(max, 8192)];
			int total = 0;
			while (total < max) {
				// Asking for at most max - total bytes keeps the last read from going past max, so
				// one chunk never holds more than size bytes.
				int n = in.read(buf, 0, Math.min(buf.length, max - total));
				if (n == -1) {
					break;
				}
				out.write(buf, 0, n);
				total += n;
			}
			return total == 0 ? -1 : total;
		}
	}

	/**
	 * Request for a user and an anchor, packed as anchorId, uid, then map.
	 */
	public static class PTLoveCloseXuFeiTipsReq extends EntProtocolAdapter {

		public Uint32 anchorId;
		public Uint32 uid;
		public Map<String, String> extendInfo;

		public PTLoveCloseXuFeiTipsReq(){
			super(MsgMaxType.TRUELOVE_SERVICE, MsgMinType.CLOSE_XUFEI_TIPS_REQ);
			this.anchorId = new Uint32(0);
			this.uid = new Uint32(0);
			this.extendInfo = new HashMap<String, String>();
		}


		@Override
		public void toString(ByteString sblob) {
			Pack dump = new Pack();
			dump.push(anchorId);
			dump.push(uid);
			MarshalContainer.marshalStringMap(dump, extendInfo);
			sblob.setBytes(dump.toBytes());
		}
	}

	/**
	 * Reply read as result, uid, state, then the extra map.
	 */
	public static class PTLoveCloseXuFeiTipsRsp extends EntProtocolAdapter {

		public Uint32 result;
		public Uint32 uid;
		public Uint32 state;
		public Map<String, String> extendInfo;

		public PTLoveCloseXuFeiTipsRsp(){
			super(MsgMaxType.TRUELOVE_SERVICE, MsgMinType.CLOSE_XUFEI_TIPS_RSP);
			this.result = new Uint32(0);
			this.uid = new Uint32(0);
			this.state = new Uint32(0);
			this.extendInfo = new HashMap<String, String>();
		}

		@Override
		public void unString(ByteString in) {
			Unpack dump = new Unpack(in.getBytes());
			result = dump.popUint32();
			uid = dump.popUint32();
			state = dump.popUint32();
			UnmarshalContainer.unmarshalStringMap(dump, extendInfo);
		}
	}

	/**
	 * Request for an anchor's fan count, packed as anchorId and map.
	 */
	public static class PTLoveQueryAnchorFansNumReq extends EntProtocolAdapter{

		public Uint32 anchorId;
		public Map<String, String> extendInfo;


		public PTLoveQueryAnchorFansNumReq(){
			super(MsgMaxType.TRUELOVE_SERVICE, MsgMinType.QUERY_ANCHOR_FANS_NUM_REQ);
			this.anchorId = new Uint32(0);
			this.extendInfo = new HashMap<String, String>();
		}

		@Override
		public void toString(ByteString sblob) {
			Pack dump = new Pack();
			dump.push(anchorId);
			MarshalContainer.marshalStringMap(dump, extendInfo);
			sblob.setBytes(dump.toBytes());
		}
	}

	/**
	 * Reply read as result, uid and fansNum before the map.
	 */
	public static class PTLoveQueryAnchorFansNumRsp extends EntProtocolAdapter {

		public Uint32 result;
		public Uint32 uid;
		public Uint32 fansNum;
		public Map<String, String> extendInfo;

		public PTLoveQueryAnchorFansNumRsp(){
			super(MsgMaxType.TRUELOVE_SERVICE, MsgMinType.QUERY_ANCHOR_FANS_NUM_RSP);
			this.result = new Uint32(0);
			this.uid = new Uint32(0);
			this.fansNum = new Uint32(0);
			this.extendInfo = new HashMap<String, String>();
		}

		@Override
		public void unString(ByteString in) {
			Unpack dump = new Unpack(in.getBytes());
			result = dump.popUint32();
			uid = dump.popUint32();
			fansNum = dump.popUint32();
			UnmarshalContainer.unmarshalStringMap(dump, extendInfo);
		}
	}

	/**
	 * Request packed as anchorId, offset, size and the extend map, the same layout as the group
	 * rank request under another min type.
	 */
	public static class PTLoveQueryGroupUserRankReq extends EntProtocolAdapter{
		public Uint32 anchorId;
		public Uint32 offset;
		public Uint32 size;
		public Map<String, String> extend;

		public PTLoveQueryGroupUserRankReq() {
			super(MsgMaxType.TRUELOVE_SERVICE, MsgMinType.QUERY_GROUP_USER_RANK_REQ);
			this.anchorId = new Uint32(0);
			this.offset = new Uint32(0);
			this.size = new Uint32(0);
			this.extend = new HashMap<String, String>();
		}

		@Override
		public void toString(ByteString sblob) {
			Pack pack = new Pack();
			pack.push(anchorId);
			pack.push(offset);
			pack.push(size);
			MarshalContainer.marshalStringMap(pack, extend);
			sblob.setBytes(pack.toBytes());
		}

		@Override
		public String toString() {
			return "PTLoveQueryGroupUserRankReq{" +
				"anchorId=" + anchorId +
				", offset=" + offset +
				", size=" + size +
				", extend=" + extend +
				'}';
		}
	}

	/**
	 * Reply read as result, anchorId, a list of string maps, then the trailing map.
	 */
	public static class PTLoveQueryGroupUserRankRsp extends EntProtocolAdapter{

		public Uint32 result;
		public Uint32 anchorId;
		public ArrayList<Map<String, String>> rankInfo;
		public Map<String, String> extendInfo;

		public PTLoveQueryGroupUserRankRsp() {
			super(MsgMaxType.TRUELOVE_SERVICE, MsgMinType.QUERY_GROUP_USER_RANK_RSP);
			this.result = new Uint32(0);
			this.anchorId = new Uint32(0);
			this.rankInfo = new ArrayList<Map<String, String>>();
			this.extendInfo = new HashMap<String, String>();
		}

		/**
		 * The log text leaves out extendInfo even though unString fills it.
		 */
		@Override
		public String toString() {
			return "PTLoveQueryGroupUserRankRsp{" +
				"result=" + result +
				", anchorId=" + anchorId +
				", rankInfo=" + rankInfo +
				'}';
		}

		@Override
		public void unString(ByteString in) {
			Unpack dump = new Unpack(in.getBytes());
			result = dump.popUint32();
			anchorId = dump.popUint32();
			UnmarshalContainer.unmarshalStringMapList(dump, rankInfo);
			UnmarshalContainer.unmarshalStringMap(dump, extendInfo);
		}
	}

	/**
	 * Push message under TRUELOVE_PUSH with a timestamp, a nick and a count.
	 */
	public static class PTLoveFansNotifyMobRsp extends EntProtocolAdapter {

		public Int64 timestamp;
		public String nick;
		public Uint32 count;
		public Map<String, String> extendInfo;

		public PTLoveFansNotifyMobRsp() {
			super(MsgMaxType.TRUELOVE_PUSH, MsgMinType.FANS_NOTIFY_MOB_RSP);

			this.timestamp = new Int64(0);
			this.nick = "";
			this.count = new Uint32(0);
			this.extendInfo = new HashMap<String, String>();
		}

		@Override
		public void unString(ByteString in) {
			Unpack dump = new Unpack(in.getBytes());
			// The first field is a signed 64-bit value, unlike the Uint32 that leads the other
			// messages here. Popping it as Uint32 would misalign the nick and everything after it.
			timestamp = dump.popInt64();
			nick = dump.popString();
			count = dump.popUint32();
			UnmarshalContainer.unmarshalStringMap(dump, extendInfo);
		}
	}

	public static class PTLove_AutoFlw_Req extends EntProtocolAdapter{

		public Uint32 uid;
		public Map<String, String> extendInfo;

		public PTLove_AutoFlw_Req() {
			super(MsgMaxType.TRUELOVE_SERVICE, MsgMinType.AUTO_FLW_REQ);
			this.extendInfo = new HashMap<String, String>();
		}

		@Override
		public void toString(ByteString sblob) {
			Pack dump = new Pack();
			dump.push(uid);
			MarshalContainer.marshalStringMap(dump, extendInfo);
			sblob.setBytes(dump.toBytes());
		}
	}

	/**
	 * Reply carrying uid and growth as two Uint32 values, followed by the mData map.
	 */
	public static class PTLove_AutoFlw_Rsp extends EntProtocolAdapter {

		public Uint32 uid;
		public Uint32 growth;
		public Map<String, String> mData;

		public PTLove_AutoFlw_Rsp() {
			super(MsgMaxType.TRUELOVE_SERVICE, MsgMinType.AUTO_FLW_RSP);
			this.mData = new HashMap<String, String>();
		}

		@Override
		public void unString(ByteString in) {
			Unpack dump = new Unpack(in.getBytes());
			uid = dump.popUint32();
			growth = dump.popUint32();
			UnmarshalContainer.unmarshalStringMap(dump, mData);
		}

		@Override
		public String toString() {
			return "PTLove_AutoFlw_Rsp{" +
				"uid=" + uid +
				", growth=" + growth +
				", mData=" + mData +
				'}';
		}
	}

	/**
	 * Push under TRUELOVE_PUSH with a nick extension, a nick template and extra fields. uids is
	 * not on the wire and is derived from the template after reading.
	 */
	public static class PTLoveGatherNotify extends EntProtocolAdapter {

		public String nickExt;
		public String nickTpl;
		public Map<String, String> extendInfo;

		public List<Long> uids;

		public PTLoveGatherNotify() {
			super(MsgMaxType.TRUELOVE_PUSH, MsgMinType.GATHER_NOTIFY);

			this.nickExt = "";
			this.nickTpl = "";
			this.extendInfo = new HashMap<String, String>();
		}

		@Override
		public void unString(ByteString in) {
			// The adapter's own unString runs first. The fields below are then read by a new
			// Unpack that starts again at the first byte.
			super.unString(in);
			Unpack dump = new Unpack(in.getBytes());
			nickExt = dump.popString();
			nickTpl = dump.popString();
			UnmarshalContainer.unmarshalStringMap(dump, extendInfo);
			// The template has to be read before this call, since the factory turns that template
			// string into the id list stored in uids.
			uids = MultiFlavorNickFactory.INSTANCE.parseNickTemplateIds(nickTpl);
		}

		@Override
		public String toString() {
			return "PTLoveGatherNotify{" +
				"uids=" + uids +
				", nickExt='" + nickExt + '\'' +
				", nickTpl='" + nickTpl + '\'' +
				", extendInfo=" + extendInfo +
				'}';
		}
	}

}
