/*
 * Defines the messages of a wish-list and group-gathering feature that travel over a binary
 * packing protocol. Each nested class is one message, identified by the shared major type in
 * MsgMaxType and its own minor type from MsgMinType, both passed to the EntProtocolAdapter
 * constructor. Request classes build their payload in toString by pushing fields into a Pack and
 * storing the bytes in the given ByteString. Response, broadcast and unicast classes rebuild their
 * fields in unString by popping them from an Unpack in a fixed order. Every payload ends with a
 * string-to-string extras map, and registerProtocols hands all message classes to ProtosMapper in
 * one call.
 */
package com.garvato.core.paosao;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 跑骚协议
 */
public class WishesProtocol {
	/**
	 * 最大类型消息
	 */
	public final static class MsgMaxType {
		/**
		 * Major type shared by every message class here; with a minor type from MsgMinType it
		 * forms the pair each constructor passes to EntProtocolAdapter, so changing it changes the
		 * identity of all messages at once.
		 */
		public final static Uint32 maxType = new Uint32(8823);
	}

	/**
	 *消息最小类型
	 */
	public static class MsgMinType {
		/**查询主播的心愿积分得请求消息**/
		public final static Uint32 queryAnchorWishJifenReqType = new Uint32(1);
		/**查询主播的心愿积分得响应消息**/
		public final static Uint32 queryAnchorWishJifenRspType = new Uint32(2);
		/**请求创建心愿单类型**/
		public final static Uint32 createWishReqType = new Uint32(3);
		/**创建心愿单类型的响应类型**/
		public final static Uint32 createWishRspType = new Uint32(4);
		/**请求配置的心愿单类型**/
		public final static Uint32 queryCfgWishReqType = new Uint32(5);
		/**请求配置的心愿单类型的响应类型**/
		public final static Uint32 queryCfgWishRspType = new Uint32(6);
		/**请求主播的心愿列表**/
		public final static Uint32 queryAnchorWishReqType = new Uint32(7);
		/**请求主播的心愿列表的响应消息**/
		public final static Uint32 queryAnchorWishRspType = new Uint32(8);
		/**请求频道中参与主播的心愿数据**/
		public final static Uint32 queryTeamListInchannelReqType = new Uint32(9);
		/**请求频道中参与主播的心愿数据的响应消息**/
		public final static Uint32 queryTeamListInchannelRspType = new Uint32(10);
		/**停止心愿单类型**/
		public final static Uint32 stopWishReqType = new Uint32(11);
		/**停止心愿单类型的响应类型**/
		public final static Uint32 stopWishRspType = new Uint32(12);

		/**心愿单转发分发要求的类型**/
		public final static Uint32 wishForwardReqType = new Uint32(15);
		/**心愿单转发分发要求的响应类型**/
		public final static Uint32 wishForwardRspType = new Uint32(16);
		/** 片段抽奖队伍集气信息广播*/
		public final static Uint32 groupGatherCountBCType = new Uint32(17);
		/** 片段抽奖队伍集气成功全员广播*/
		public final static Uint32 groupGatherSuccessBCType = new Uint32(18);
		/**请求队伍的集气配额**/
		public final static Uint32 qryGroupGatherNumReqType = new Uint32(19);
		/** 请求队伍的集气配额的响应*/
		public final static Uint32 qryGroupGatherNumRspType = new Uint32(20);
		/**查询主播今日主播限制对次数**/
		public final static Uint32 queryLimitAndNumReqType = new Uint32(21);
		/** 查询主播今日主播限制对次数相应type*/
		public final static Uint32 queryLimitAndNumRspType = new Uint32(22);
		/** 主播心愿单信息广播*/
		public final static Uint32 anchorWishBCType = new Uint32(24);


		/** 主播抽奖获得积分广播*/
		public final static Uint32 anchorJifenBCType = new Uint32(25);
        /**查询片段抽奖队伍列表**/
        public final static Uint32 qryGroupGatherListReqType = new Uint32(31);
        /**查询片段抽奖队伍列表的响应**/
        public final static Uint32 qryGroupGatherListRspType = new Uint32(32);
        /**片段抽奖队伍列表单播**/
        public final static Uint32 groupGatherListUCType = new Uint32(33);

	}

	/**
	 * Collects the class objects of all twenty-five message types and passes them to ProtosMapper
	 * together; a new message class added below is included only if it is also added to this
	 * array.
	 */
	public static void registerProtocols() {
		Class[] schemes = {
			PQueryAnchorWishJifenReq.class,PQueryAnchorWishJifenRsp.class,
			PCreateWishReq.class,PCreateWishRsp.class,PQureAnchorWishReq.class,
			PQureAnchorWishRsp.class,PQureyCfgWishReq.class,PQureyCfgWishRsp.class,
			PQureyTeamListInchannelReq.class,PQureyTeamListInchannelRsp.class,
			PWishForwardReq.class,PWishForwardRsp.class,PStopWishReq.class,
			PStopWishRsp.class,PQueryLimitAndNumReq.class,PQueryLimitAndNumRsp.class,
			PAnchorWishBC.class,PGroupGatherCountBC.class,PGroupGatherSuccessBC.class,
			PQryGroupGatherNumReq.class,PQryGroupGatherNumRsp.class,PAnchorJifenBC.class,
            PQryGroupGatherListReq.class,PQryGroupGatherListRsp.class,PGroupGatherListUC.class,
		};
		ProtosMapper.registerProtocols(schemes);
	}

	/**
	 * 查询主播的心愿积分得请求消息
	 */
	public static class PQueryAnchorWishJifenReq extends EntProtocolAdapter {

		/**
		 * 主播uid
		 */
		public Uint32 anchorUid;

		/**
		 * Extra key/value pairs written after the fixed fields; it starts as an empty map, so
		 * toString can marshal it even when the caller adds nothing.
		 */
		public Map<String,String> extras = new HashMap<>();


		public PQueryAnchorWishJifenReq() {
			// Uses minor type 1 under the shared major type; the matching response class uses
			// minor type 2.
			super(MsgMaxType.maxType, MsgMinType.queryAnchorWishJifenReqType);
		}

		/**
		 * Writes anchorUid, then the extras map, and stores the packed bytes in bs through
		 * setBytes; the receiving side has to read the values in this same order.
		 */
		@Override
		public void toString(ByteString bs) {
			Pack _pa = new Pack();

			_pa.pushUint32(anchorUid);

			MarshalContainer.marshalStringMap(_pa, extras);

			bs.setBytes(_pa.toByteArray());
		}
	}

	/**
	 * 查询主播的心愿积分得响应消息
	 */
	public static class PQueryAnchorWishJifenRsp extends EntProtocolAdapter {
		/**
		 * 主播uid
		 */
		public Uint32 anchorUid;

		/**
		 * 积分得
		 */
		public Uint32 jifen;

		/**
		 * 总额度
		 */
		public Uint32 total;

		public Map<String,String> extras = new HashMap<>();

		public PQueryAnchorWishJifenRsp() {
			super(MsgMaxType.maxType, MsgMinType.queryAnchorWishJifenRspType);
		}

		/**
		 * Pops are positional, so the fields must be read in wire order: anchorUid, jifen, total,
		 * then extras. Swapping the jifen and total lines would put the total quota into jifen and
		 * the points into total.
		 */
		@Override
		public void unString(ByteString bs) {
			Unpack _up = new Unpack(bs.getBytes());

			anchorUid = _up.popUint32();
			jifen = _up.popUint32();
			total = _up.popUint32();

			// The existing extras instance is passed in to be filled, rather than a new map being
			// returned.
			UnmarshalContainer.unmarshalStringMap(_up, extras);
		}
	}

	/**
	 * 请求创建心愿单类型的请求消息
	 */
	public static class PCreateWishReq extends EntProtocolAdapter {
		/**
		 * 主播uid
		 */
		public Uint32 anchorUid;

		/**
		 * 心愿单内容
		 */
		public String wishName;

		/**
		 * 心愿单类型
		 */
		public Uint32 wishType;

		public Map<String,String> extras= new HashMap<>();

		public PCreateWishReq(){
			super(MsgMaxType.maxType,MsgMinType.createWishReqType);
		}
		/**
		 * wishType is pushed before wishName although the fields are declared the other way round;
		 * the wire order here, not the declaration order, decides the layout.
		 */
		@Override
		public void toString(ByteString bs) {
			Pack _pa = new Pack();
			_pa.pushUint32(anchorUid);
			_pa.pushUint32(wishType);
			_pa.pushString(wishName);
			MarshalContainer.marshalStringMap(_pa, extras);
			bs.setBytes(_pa.toByteArray());
		}
	}

	/**
	 * 请求创建心愿单类型的响应消息
	 */
	public static class PCreateWishRsp extends EntProtocolAdapter {
		/**
		 * 主播uid
		 */
		public Uint32 anchorUid;
		/**
		 * 申请单ID
		 */
		public Uint32 wishId;

		/**
		 * 结果
		 */
		public Uint32 result;
		/**
		 * 错误码
		 */
		public Uint32 code;
		/**
		 * 申请次数
		 */
		public Uint32 count;

		public Map<String,String> extras= new HashMap<>();

		public PCreateWishRsp(){
			super(MsgMaxType.maxType,MsgMinType.createWishRspType);
		}
		@Override
		public void unString(ByteString bs) {
			// The wire puts wishId ahead of anchorUid, the reverse of the field declarations. Five
			// Uint32 values are read before extras, so the map starts right after count.
			Unpack _up = new Unpack(bs.getBytes());
			wishId = _up.popUint32();
			anchorUid = _up.popUint32();
			result = _up.popUint32();
			code = _up.popUint32();
			count = _up.popUint32();
			UnmarshalContainer.unmarshalStringMap(_up, extras);
		}

	}

	/**
	 * 请求配置的心愿单类型的请求消息
	 */
	public static class PQureyCfgWishReq extends EntProtocolAdapter {
		public Map<String,String> extras= new HashMap<>();

		public PQureyCfgWishReq(){
			super(MsgMaxType.maxType,MsgMinType.queryCfgWishReqType);
		}
		/**
		 * Only the extras map is sent; the request has no fixed fields, so with an empty map the
		 * payload holds just the encoded empty map.
		 */
		@Override
		public void toString(ByteString bs) {
			Pack _pa = new Pack();
			MarshalContainer.marshalStringMap(_pa,extras);
			bs.setBytes(_pa.toByteArray());
		}
	}

	/**
	 * 请求配置的心愿单类型的响应消息
	 */
	public static class PQureyCfgWishRsp extends  EntProtocolAdapter{
		/**
		 * 版本号
		 */
		public Uint32 version;

		/**
		 * 配置表
		 */
		public LinkedList<String> configKeys = new LinkedList<>();

		public Map<String,String> extras= new HashMap<>();

		public PQureyCfgWishRsp(){
			super(MsgMaxType.maxType,MsgMinType.queryCfgWishRspType);
		}

		@Override
		public void unString(ByteString bs) {
			Unpack _up = new Unpack(bs.getBytes());
			version = _up.popUint32();
			// configKeys is decoded as a list of strings that sits between version and the extras
			// map, and the entries go into the LinkedList created with the object.
			UnmarshalContainer.unmarshalStringList(_up, configKeys);
			UnmarshalContainer.unmarshalStringMap(_up, extras);
		}
	}


	/**
	 * 请求主播的心愿列表请求消息
	 */
	public static class PQureAnchorWishReq extends EntProtocolAdapter {
		/**
		 * 主播uid
		 */
		public Uint32 anchorUid;

		public Map<String, String> extras = new HashMap<String, String>();

		public PQureAnchorWishReq() {
			super(MsgMaxType.maxType, MsgMinType.queryAnchorWishReqType);
		}

		/**
		 * Same layout as the wish-points query: anchorUid followed by extras.
		 */
		@Override
		public void toString(ByteString bs) {
			Pack _pa = new Pack();
			_pa.pushUint32(anchorUid);
			MarshalContainer.marshalStringMap(_pa, extras);
			bs.setBytes(_pa.toByteArray());
		}
	}

	/**
	 * 请求主播的心愿列表的响应消息
	 */
	public static class PQureAnchorWishRsp extends EntProtocolAdapter {
		/**
		 * 主播uid
		 */
		public Uint32 anchorUid;

		/**
		 * 心愿单id
		 */
		public Uint32 wishId;

		/**
		 * 心愿积分得
		 */
		public Uint32 score;

		/**
		 * 心愿名
		 */
		public String wishName;

		/**
		 * 转发缓存状态
		 */
		public Uint32 status;

		/**
		 * 每人的心愿数
		 */
		public Uint32 wishCount;

		/**
		 * 总额度
		 */
		public Uint32 remainCount;

		public Map<String, String> extras = new HashMap<String, String>();

		public PQureAnchorWishRsp() {
			super(MsgMaxType.maxType, MsgMinType.queryAnchorWishRspType);
		}

		/**
		 * Reads three Uint32 values, then wishName, then three more Uint32 values before extras.
		 */
		@Override
		public void unString(ByteString bytes) {
			Unpack _up = new Unpack(bytes.getBytes());

			anchorUid = _up.popUint32();
			wishId = _up.popUint32();
			score = _up.popUint32();
			// popString consumes a value whose length varies, so status, wishCount and remainCount
			// are found only if the string is read at exactly this position.
			wishName = _up.popString();
			status = _up.popUint32();
			wishCount = _up.popUint32();
			remainCount = _up.popUint32();
			UnmarshalContainer.unmarshalStringMap(_up, extras);
		}
	}


	/**
	 * 请求频道中参与主播的心愿数据请求消息
	 */
	public static class PQureyTeamListInchannelReq extends EntProtocolAdapter {
		/**
		 * 主播uid
		 */
		public Uint32 anchorUid;

		/**
		 * 频道id
		 */
		public Uint32 channelId;

		/**
		 * 第几页
		 */
		public Uint32 pageIndex;

		public Map<String, String> extras = new HashMap<String, String>();
		public PQureyTeamListInchannelReq() {
			super(MsgMaxType.maxType, MsgMinType.queryTeamListInchannelReqType);
		}

		/**
		 * Pushes anchorUid, channelId and pageIndex in that order; the reply also starts with
		 * anchorUid and channelId in the same order.
		 */
		@Override
		public void toString(ByteString bsData) {
			Pack _pa = new Pack();
			_pa.pushUint32(anchorUid);
			_pa.pushUint32(channelId);
			_pa.pushUint32(pageIndex);
			MarshalContainer.marshalStringMap(_pa, extras);
			bsData.setBytes(_pa.toByteArray());
		}
	}

	/**
	 * 请求频道中参与主播的心愿数据响应消息
	 */
	public static class PQureyTeamListInchannelRsp extends EntProtocolAdapter {
		/**
		 * 主播uid
		 */
		public Uint32 anchorUid;
		/**
		 * 频道id
		 */
		public Uint32 channelId;
		/**
		 * 总条数
		 */
		public Uint32 total;
		/**
		 * 当前页数
		 */
		public Uint32 pageIndex;
		/**
		 * 每页条数
		 */
		public Uint32 pageSize;

		public LinkedList<Map<String,String>> teamList = new LinkedList<>();

		public Map<String, String> extras = new HashMap<String, String>();

		public PQureyTeamListInchannelRsp() {
			super(MsgMaxType.maxType, MsgMinType.queryTeamListInchannelRspType);
		}

		/**
		 * The reply carries total, pageIndex and pageSize after the two ids, so a page position is
		 * echoed alongside the list.
		 */
		@Override
		public void unString(ByteString bsData) {
			Unpack _up = new Unpack(bsData.getBytes());
			anchorUid = _up.popUint32();
			channelId = _up.popUint32();
			total = _up.popUint32();
			pageIndex = _up.popUint32();
			pageSize = _up.popUint32();

			// Decodes a list of string maps, one per entry, that follows pageSize; the entries are
			// untyped, so callers read team attributes by key.
			UnmarshalContainer.unmarshalStringMapList(_up,teamList);
			UnmarshalContainer.unmarshalStringMap(_up, extras);
		}
	}

	/**
	 * 停止心愿单类型请求消息
	 */
	public static class PStopWishReq extends EntProtocolAdapter {
		/**
		 * 主播的uid
		 */
		public Uint32 anchorUid;
		/**
		 * 申请单id
		 */
		public Uint32 wishId;

		/**
		 * 停止类型（0=心愿单状态变停止，1=直接将该心愿单从缓存删除）
		 */
		public Uint32 type;
		/**
		 * 操作原因
		 */
		public Uint32 reason;

		public Map<String, String> extras = new HashMap<String, String>();

		public PStopWishReq() {
			super(MsgMaxType.maxType, MsgMinType.stopWishReqType);
		}

		/**
		 * wishId goes first and anchorUid second, unlike the declaration order. type and reason
		 * follow as raw Uint32 values that are not checked here, so any number is sent as given.
		 */
		@Override
		public void toString(ByteString bsData) {
			Pack _pa = new Pack();
			_pa.pushUint32(wishId);
			_pa.pushUint32(anchorUid);
			_pa.pushUint32(type);
			_pa.pushUint32(reason);
			MarshalContainer.marshalStringMap(_pa, extras);
			bsData.setBytes(_pa.toByteArray());
		}
	}

	/**
	 * 停止心愿单类型响应消息
	 */
	public static class PStopWishRsp extends EntProtocolAdapter {
		/**
		 * 申请单id
		 */
		public Uint32 wishId;
		/**
		 * 主播的uid
		 */
		public Uint32 anchorUid;
		/**
		 * 结果
		 */
		public Uint32 result;

		public Map<String, String> extras = new HashMap<String, String>();
		public PStopWishRsp() {
			super(MsgMaxType.maxType, MsgMinType.stopWishRspType);
		}

		/**
		 * Uses the same leading order as the stop request, wishId then anchorUid, followed by
		 * result.
		 */
		@Override
		public void unString(ByteString bsData) {
			Unpack _up = new Unpack(bsData.getBytes());
			wishId = _up.popUint32();
			anchorUid = _up.popUint32();
			result = _up.popUint32();
			UnmarshalContainer.unmarshalStringMap(_up, extras);
		}
	}

	/**
	 * 心愿转发分发的要求消息
	 */
	public static class PWishForwardReq extends EntProtocolAdapter {
		/**
		 * 申请单id
		 */
		public Uint32 wishId;

		/**
		 * 主播uid
		 */
		public Uint32 anchorUid;

		/**
		 * 转发类型：1：抽奖，2：发布心愿
		 */
		public Uint32 type;
		/**
		 * 转发用户uid
		 */
		public Uint64 targetUid;

		public Map<String, String> extras = new HashMap<String, String>();
		public PWishForwardReq() {
			super(MsgMaxType.maxType, MsgMinType.wishForwardReqType);
		}

		/**
		 * The three Uint32 values come first, and targetUid follows through pushUint64.
		 */
		@Override
		public void toString(ByteString bsData) {
			Pack _pa = new Pack();
			_pa.pushUint32(wishId);
			_pa.pushUint32(anchorUid);
			_pa.pushUint32(type);
			// targetUid is the only 64-bit value in any payload here; pushing it with pushUint32
			// would change the payload length and the position of the extras map.
			_pa.pushUint64(targetUid);
			MarshalContainer.marshalStringMap(_pa, extras);
			bsData.setBytes(_pa.toByteArray());
		}
	}

	/**
	 * 心愿转发分发的响应消息
	 */
	public static class PWishForwardRsp extends EntProtocolAdapter {
		/**申请单id**/
		public Uint32 wishId;
		/**主播uid**/
		public Uint32 anchorUid;
		/**错误码**/
		public Uint32 code;
		/**结果**/
		public Uint32 result;

		public Map<String, String> extras = new HashMap<String, String>();

		public PWishForwardRsp() {
			super(MsgMaxType.maxType, MsgMinType.wishForwardRspType);
		}

		/**
		 * code is read before result here, the reverse of PCreateWishRsp, where result comes
		 * before code.
		 */
		@Override
		public void unString(ByteString bsData) {
			Unpack _up = new Unpack(bsData.getBytes());
			wishId = _up.popUint32();
			anchorUid = _up.popUint32();
			code = _up.popUint32();
			result = _up.popUint32();
			UnmarshalContainer.unmarshalStringMap(_up, extras);
		}
	}

	/**
	 * 片段抽奖获取队伍集气配额请求消息
	 */
	public static class PQryGroupGatherNumReq extends EntProtocolAdapter {
		/**分组Uid**/
		public Uint32 groupId;
		/** 主播uid	**/
		public Uint32 anchorUid;
		/**扩展**/
		public Map<String, String> extras = new HashMap<String, String>();

		public PQryGroupGatherNumReq() {
			super(MsgMaxType.maxType, MsgMinType.qryGroupGatherNumReqType);
		}

		/**
		 * groupId is pushed before anchorUid, the same order in which the fields are declared.
		 */
		@Override
		public void toString(ByteString bs) {
			Pack pa = new Pack();
			pa.pushUint32(groupId);
			pa.pushUint32(anchorUid);

			MarshalContainer.marshalStringMap(pa, extras);

			bs.setBytes(pa.toByteArray());
		}
	}


	/**
	 * 片段抽奖获取队伍集气配额响应消息
	 */
	public static class PQryGroupGatherNumRsp extends EntProtocolAdapter {
		/**分组Uid**/
		public Uint32 groupId;
		/** 已集气次数 */
		public Uint32 gatherCount;
		/** 总集气上限 */
		public Uint32 gatherLimit;
		/** 分组名 */
		public String groupName;
		/** 标志(0--正常，1--聚气中，且已经达到最高上限) */
		public Uint32 status;
		/** 剩余人数 */
		public Uint32 remainCount;
		/** 保留参数，如果满足某个条件，停止游戏，重新开始*/
		public Uint32 reserved;
		/**扩展**/
		public Map<String, String> extras = new HashMap<String, String>();

		public PQryGroupGatherNumRsp() {
			super(MsgMaxType.maxType, MsgMinType.qryGroupGatherNumRspType);
		}

		/**
		 * Reads seven fixed fields before extras; the only string among them is groupName.
		 */
		@Override
		public void unString(ByteString bs) {
			Unpack up = new Unpack(bs.getBytes());
			groupId = up.popUint32();
			gatherCount = up.popUint32();
			gatherLimit = up.popUint32();
			// groupName comes after the two counters, so status, remainCount and reserved can be
			// located only once this string has been consumed.
			groupName = up.popString();
			status = up.popUint32();
			remainCount = up.popUint32();
			reserved = up.popUint32();
			UnmarshalContainer.unmarshalStringMap(up, extras);
		}
	}

	/**
	 * 查询主播今日限制与次数请求消息
	 */
	public static class PQueryLimitAndNumReq extends EntProtocolAdapter {
		/**
		 * 主播uid
		 */
		public Uint32 anchorUid;
		/**扩展**/
		public Map<String, String> extras = new HashMap<String, String>();

		public PQueryLimitAndNumReq() {
			super(MsgMaxType.maxType, MsgMinType.queryLimitAndNumReqType);
		}

		/**
		 * The payload holds only anchorUid and the extras map.
		 */
		@Override
		public void toString(ByteString bs) {
			Pack pa = new Pack();
			pa.pushUint32(anchorUid);

			MarshalContainer.marshalStringMap(pa, extras);

			bs.setBytes(pa.toByteArray());
		}
	}

	/**
	 * 查询主播今日限制与次数响应消息
	 */
	public static class PQueryLimitAndNumRsp extends EntProtocolAdapter {
		/** 主播uid	 **/
		public Uint32 anchorUid;
		/** 额度上限  **/
		public Uint32 limit;
		/**额度基数**/
		public Uint32 num;
		/** 已使用次数  **/
		public Uint32 usedCount;
		/**额度剩余数量**/
		public Uint32 remainCount;
		/**扩展**/
		public Map<String, String> extras = new HashMap<String, String>();

		public PQueryLimitAndNumRsp() {
			super(MsgMaxType.maxType, MsgMinType.queryLimitAndNumRspType);
		}

		/**
		 * Five Uint32 values come in declaration order before extras: anchorUid, limit, num,
		 * usedCount and remainCount.
		 */
		@Override
		public void unString(ByteString bs) {
			Unpack up = new Unpack(bs.getBytes());
			anchorUid = up.popUint32();
			limit = up.popUint32();
			num = up.popUint32();
			usedCount = up.popUint32();
			remainCount = up.popUint32();
			UnmarshalContainer.unmarshalStringMap(up, extras);
		}
	}


	/**
	 * 片段抽奖队伍集气信息广播消息
	 */
	public static class PGroupGatherCountBC extends EntProtocolAdapter {
		/** 分组Id */
		public Uint32 groupId;
		/** 分组名称 */
		public String groupName;
		/** 集气次数 */
		public Uint32 gatherCount;
		/**集气上限**/
		public Uint32 limit;
		/**0-空闲，1-繁忙**/
		public Uint32 status;
		/** 剩余集气次数 */
		public Uint32 remainCount;
		/**扩展**/
		public Map<String, String> extras = new HashMap<String, String>();

		public PGroupGatherCountBC() {
			super(MsgMaxType.maxType, MsgMinType.groupGatherCountBCType);
		}

		/**
		 * Unlike PQryGroupGatherNumRsp, this broadcast puts groupName directly after groupId and
		 * before the counters, so the two group-gather layouts cannot share one decoding sequence.
		 */
		@Override
		public void unString(ByteString bs) {
			Unpack up = new Unpack(bs.getBytes());
			groupId = up.popUint32();
			groupName = up.popString();
			gatherCount = up.popUint32();
			limit = up.popUint32();
			status = up.popUint32();
			remainCount = up.popUint32();
			UnmarshalContainer.unmarshalStringMap(up, extras);
		}
	}

	/**
	 * 片段抽奖队伍集气成功全服广播
	 */
	public static class PGroupGatherSuccessBC extends EntProtocolAdapter {
		/**队伍id**/
		public Uint32 groupId;
		/**队伍名**/
		public String groupName;
		/**集气次数**/
		public  Uint32 gatherCount;
		/**出奖描述**/
		public String resultMsg;
		/**扩展**/
		public Map<String, String> extras = new HashMap<String, String>();

		public PGroupGatherSuccessBC() {
			super(MsgMaxType.maxType, MsgMinType.groupGatherSuccessBCType);
		}

		/**
		 * Numbers and strings alternate: groupId, groupName, gatherCount, resultMsg, then extras.
		 */
		@Override
		public void unString(ByteString bs) {
			Unpack up = new Unpack(bs.getBytes());
			groupId = up.popUint32();
			groupName = up.popString();
			gatherCount = up.popUint32();
			resultMsg = up.popString();
			UnmarshalContainer.unmarshalStringMap(up, extras);
		}
	}


	/**
	 * 主播抽奖获得积分的广播消息
	 */
	public static class PAnchorJifenBC extends EntProtocolAdapter {
		/** 主播Uid */
		public Uint32 anchorUid;
		/** 积分 */
		public Uint32 jifen;

		public Map<String, String> extras = new HashMap<String, String>();

		public PAnchorJifenBC() {
			super(MsgMaxType.maxType, MsgMinType.anchorJifenBCType);
		}

		/**
		 * The shortest fixed layout among the broadcasts: two Uint32 values, then extras.
		 */
		@Override
		public void unString(ByteString bs) {
			Unpack up = new Unpack(bs.getBytes());
			anchorUid = up.popUint32();
			jifen = up.popUint32();
			UnmarshalContainer.unmarshalStringMap(up, extras);
		}
	}


	/**
	 * 主播心愿单信息广播消息
	 */
	public static class PAnchorWishBC extends EntProtocolAdapter {
		/** 主播Uid */
		public Uint32 anchorUid;
		/** 心愿单Id */
		public Uint32 wishId;
		/** 心愿积分 */
		public Uint32 score;
		/** 每人额度 */
		public Uint32 limit;
		/** 额度基数 */
		public Uint32 num;
		/** 开始时间 */
		public Uint32 startTime;
		/** 结束时间 */
		public Uint32 endTime;
		/** 心愿单状态 */
		public Uint32 state;
		/** 心愿名称 */
		public String wishName;

		public Map<String, String> extras = new HashMap<String, String>();

		public PAnchorWishBC() {
			super(MsgMaxType.maxType, MsgMinType.anchorWishBCType);
		}

		/**
		 * Eight Uint32 values come first, and the single string wishName is the last fixed field
		 * before extras. startTime and endTime are kept as the raw Uint32 values received.
		 */
		@Override
		public void unString(ByteString bs) {
			Unpack up = new Unpack(bs.getBytes());
			anchorUid = up.popUint32();
			wishId = up.popUint32();
			score = up.popUint32();
			limit = up.popUint32();
			num = up.popUint32();
			startTime = up.popUint32();
			endTime = up.popUint32();
			state = up.popUint32();
			wishName = up.popString();
			UnmarshalContainer.unmarshalStringMap(up, extras);
		}
	}

    /**
     * 查询片段抽奖队伍列表请求消息
     */
    public static class PQryGroupGatherListReq extends EntProtocolAdapter {

        /**
         * Page number, sent before pageSize; both are raw Uint32 values with no range check here.
         */
        public Uint32 pageIndex;

        public Uint32 pageSize;

        public Map<String, String> extras = new HashMap<>();

        public PQryGroupGatherListReq() {
            super(MsgMaxType.maxType, MsgMinType.qryGroupGatherListReqType);
        }

        /**
         * Pushes pageIndex, then pageSize, then extras.
         */
        @Override
        public void toString(ByteString bs) {
            Pack pa = new Pack();
            pa.pushUint32(pageIndex);
            pa.pushUint32(pageSize);
            MarshalContainer.marshalStringMap(pa, extras);
            bs.setBytes(pa.toByteArray());
        }
    }

    /**
     * 查询片段抽奖队伍列表响应消息
     */
    public static class PQryGroupGatherListRsp extends EntProtocolAdapter {

        /**
         * Count reported by the sender; it is stored as received and never compared with the size
         * of groups.
         */
        public Uint32 count;

        public LinkedList<Map<String, String>> groups = new LinkedList<>();

        public Map<String, String> extras = new HashMap<>();

        public PQryGroupGatherListRsp() {
            super(MsgMaxType.maxType, MsgMinType.qryGroupGatherListRspType);
        }

        @Override
        public void unString(ByteString bs) {
            // The layout is count, then a list of string maps, then extras; PGroupGatherListUC
            // decodes the same layout under a different minor type.
            Unpack up = new Unpack(bs.getBytes());
            count = up.popUint32();
            UnmarshalContainer.unmarshalStringMapList(up, groups);
            UnmarshalContainer.unmarshalStringMap(up, extras);
        }
    }

    /**
     * 片段抽奖队伍列表单播消息
     */
    public static class PGroupGatherListUC extends EntProtocolAdapter {

        public Uint32 count;

        public LinkedList<Map<String, String>> groups = new LinkedList<>();

        public Map<String, String> extras = new HashMap<>();

        public PGroupGatherListUC() {
            super(MsgMaxType.maxType, MsgMinType.groupGatherListUCType);
        }

        /**
         * Uses the same decoding sequence as PQryGroupGatherListRsp, so a change to one layout
         * must be mirrored here or the two will read different fields.
         */
        @Override
        public void unString(ByteString bs) {
            Unpack up = new Unpack(bs.getBytes());
            count = up.popUint32();
            UnmarshalContainer.unmarshalStringMapList(up, groups);
            UnmarshalContainer.unmarshalStringMap(up, extras);
        }
    }
}
