/*
 * Defines the message classes for a binary request/response protocol covering noble status, noble
 * chat and chat quota, gift-noble broadcasts, expiry notices, honour cards, flash lights,
 * commission details and the mall stand list. Each nested class implements IEntProtocol and
 * reports a type pair: a max type from MsgMaxType and a min type from MsgMinType. Outgoing
 * requests fill public fields and serialize them in toString(ByteString) through a Pack. Incoming
 * responses and broadcasts rebuild their fields in unString from an Unpack, reading values in a
 * fixed order. Both directions are positional with no field tags, so each class's push or pop
 * order is its wire layout.
 */
package com.garvato.core.noble;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.IEntProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 贵族相关协议
 *
 */
public class NobleProtocol {


	/**
	 * 注册，要使用的协议需要注册后才能使用
	 */
	public static void registerProtocols() {
		// Every message class nested in this file is passed here, 28 in all; MsgMinType and
		// MsgMaxType are left out because they only hold constants. A new message class therefore
		// needs its own entry in this list as well as its type constants.
		ProtosMapper.registerProtocols(
				//查询贵族信息
				NobleInfoReq.class,
				NobleInfoRsp.class,
				//贵族发消息
				NobleChatReq.class,
				NobleChatRsp.class,
				//贵族消息广播
				NobleChatMsgBc.class,
				//查询贵族消息剩余额度
				NobleChatRemainReq.class,
				NobleChatRemainRsp.class,

				//赠送贵族
				BuyNobleBc.class,
				//到期通知
				NobleOverDueNoticeReq.class,
				NobleOverDueNoticeRsp.class,
				PMobUserAddChannelNotifyReq.class,
				PMobUserAddChannelNotifyRsp.class,
				//荣誉值
				PMobNobelGrowupCardReq.class,
				PMobNobelGrowupCardRsp.class,

				PMobNobelActFlastLightReq.class,
				PMobNobelActFlastLightRsp.class,
				PMobSetNobelActFlastLightReq.class,
				PMobSetNobelActFlastLightRsp.class,
				PMobNobelCardHonour.class,
				PNobelMobSysHonourUpdateReq.class,
				PNobleMobQueryInfoByUidsReq.class,
				PNobleMobQueryInfoByUidsRsp.class,
				PMobNobelMallVipStandReq.class,
				PMobNobelMallVipStandRsp.class,
				PMobNobelMallVipStandRemove.class,

				PMobileSaleNobelCommissionWarn.class, //高级VIP转赠超时 无包短信提醒
				PMobileNobelSaleCommisionDetailReq.class,//查聊余额--情况
				PMobileNobelSaleCommisionDetailResp.class

		);
	}


	/**
	 * Min-type halves of the type pairs. A value here is read together with the max type its class
	 * reports. The chat messages, for example, use small values such as 10 and 16 under
	 * chatMaxType, while the noble messages use values in the 300 and 500 ranges under altMaxType
	 * or nobleMaxType.
	 */
	public static class MsgMinType {
		public static final Uint32 nobleInfoReqType = new Uint32(302); //贵族信息请求
		public static final Uint32 nobleInfoRspType = new Uint32(303); //贵族信息响应

		public static final Uint32 nobleChatReqType = new Uint32(10); //贵族发消息
		public static final Uint32 nobleChatRspType = new Uint32(16); //响应

		public static final Uint32 nobleChatMsgBcType = new Uint32(19); //贵族聊天消息广播

		public static final Uint32 nobleChatRemainReqType = new Uint32(17); //查询贵族聊天剩余额度请求
		public static final Uint32 nobleChatRemainRspType = new Uint32(18); //响应


		//各组件统一使用该协议类型,赠送贵族时广播
		public static final Uint32 buyNobleBcType = new Uint32(6);

		//到期通知
		public static final Uint32 nobleOverDueNoticeReqType = new Uint32(501);
		public static final Uint32 nobleOverDueNoticeRspType = new Uint32(502);

		public static final Uint32 userAddChannelNotifyReqType = new Uint32(321);
		public static final Uint32 userAddChannelNotifyRspType = new Uint32(322);
		//荣誉值
		public static final Uint32 nobelGrowupCardReqType = new Uint32(503);
		public static final Uint32 nobelGrowupCardRspType = new Uint32(504);

		public static final Uint32 nobelActFlastLightReqType = new Uint32(505);
		public static final Uint32 nobelActFlastLightRspType = new Uint32(506);
		public static final Uint32 setNobelActFlastLightReqType = new Uint32(507);
		public static final Uint32 setNobelActFlastLightRspType = new Uint32(508);
		public static final Uint32 nobelCardHonourType = new Uint32(509);
		public static final Uint32 nobelSysHonourUpdateReqType = new Uint32(325);
		public static final Uint32 nobleQueryInfoByUidsReqType = new Uint32(326);
		public static final Uint32 nobleQueryInfoByUidsRspType = new Uint32(327);
		public static final Uint32 nobelMallVipStandReqType = new Uint32(510);
		public static final Uint32 nobelMallVipStandRspType = new Uint32(511);
		public static final Uint32 nobelMallVipStandRemoveType = new Uint32(512);
		public static final Uint32 reservedType513 = new Uint32(513);
		
		public static final Uint32 saleNobelCommissionWarnType= new Uint32(518); //高级VIP转赠超时 无包短信提醒
		public static final Uint32 nobleSaleCommisionDetailReqType= new Uint32(519);//查聊余额--情况
		public static final Uint32 nobleSaleCommisionDetailRespType= new Uint32(520);

	}

	/**
	 * 要使用的消息号
	 *
	 */
	public static final class MsgMaxType {

		/**
		 * NobleInfoReq/Rsp and the user-add-channel pair report altMaxType. The four chat classes
		 * report chatMaxType. BuyNobleBc alone reports buyNobleMaxType. Every other message class
		 * in this file reports nobleMaxType.
		 */
		public static final Uint32 altMaxType = new Uint32(3110);
		public static final Uint32 nobleMaxType = new Uint32(3116);
		public static final Uint32 chatMaxType = new Uint32(2101);
		//各组件统一使用该消息号
		public static final Uint32 buyNobleMaxType = new Uint32(1003);
	}

	/**
	 * 贵族信息查询请求
	 *
	 */
	public static class NobleInfoReq implements IEntProtocol {

		/**
		 * Static so that every instance reports the same pair; getMaxType and getMinType below
		 * just return these.
		 */
		public static final Uint32 maxType = MsgMaxType.altMaxType;
		public static final Uint32 minType = MsgMinType.nobleInfoReqType;

		/**
		 * Serialized first, before optType, uids and extend; see toString(ByteString) for the full
		 * layout.
		 */
		public Uint32 uid;//被查询人uid
		public Uint32 optType;
		/**
		 * A batch of uids sent alongside the single uid. The constructor leaves it empty, and an
		 * empty collection is still written.
		 */
		public Vector<Uint32> uids;
		public Map<String, String> extend;//扩展字段

		public NobleInfoReq(){
			uid = new Uint32(0);
			optType = new Uint32(0);
			uids= new Vector<Uint32>();
			extend = new HashMap<String, String>();
		}

		@Override
		public Uint32 getMaxType() {
			return maxType;
		}

		@Override
		public Uint32 getMinType() {
			return minType;
		}

		/**
		 * Empty body: this class is only sent, so decoding a payload into it leaves the
		 * constructor defaults in place.
		 */
		@Override
		public void unString(ByteString data) {
		}

		@Override
		public void toString(ByteString data) {
			// Layout is uid, optType, the uids collection, then extend. The receiver reads these
			// by position, so reordering the pushes changes what every later field decodes as.
			Pack pack = new Pack();
			pack.pushUint32(uid);
			pack.pushUint32(optType);
			MarshalContainer.marshalColUint32(pack, uids);
			MarshalContainer.marshalMapStringString(pack, extend);
			// The packed bytes replace the content of the caller's ByteString, which is how the
			// encoded request reaches the sender.
			data.setBytes(pack.toBytes());
		}

	}

	/**
	 * 贵族信息查询结果
	 *
	 */
	public static class NobleInfoRsp implements IEntProtocol {

		public static final Uint32 maxType = MsgMaxType.altMaxType;
		public static final Uint32 minType = MsgMinType.nobleInfoRspType;

		/**
		 * Numeric keys into one map of items. Values in these maps are Strings, so a caller that
		 * needs a number must parse it from the string.
		 */
		public static final Uint32 typeOne = new Uint32(1);//贵族到期时间
		public static final Uint32 typeTwo = new Uint32(2);//贵族有效期
		public static final Uint32 typeFour = new Uint32(4);
		public static final Uint32 typeFive = new Uint32(5);//聊天额度
		public static final Uint32 typeSeventySeven = new Uint32(77);

		/**
		 * Being a String, this key can only look up extend, since every map in items is keyed by
		 * Uint32.
		 */
		public static final String iconKey = "icon";

		/** Keys of one item of items, beside the numbered type keys above. */
		public static final Uint32 uidKey = new Uint32(100);
		public static final Uint32 nickKey = new Uint32(101);
		public static final Uint32 nobleLevelKey = new Uint32(102);
		public static final Uint32 hasSeatKey = new Uint32(103);
		public static final Uint32 actNobleTypeKey = new Uint32(104);

		/**
		 * Filled by unString from the first four-byte value of the payload; it stays 0 until a
		 * payload is decoded.
		 */
		public Uint32 result;
		public List<Map<Uint32, String>> items;
		public Map<String, String> extend;//扩展字段


		public NobleInfoRsp() {
			result = new Uint32(0);
			// Created here because unString passes this list to UnmarshalContainer to be filled,
			// rather than assigning a new one.
			items = new ArrayList<Map<Uint32, String>>();
			extend = new HashMap<String, String>();
		}

		@Override
		public Uint32 getMaxType() {
			return maxType;
		}

		@Override
		public Uint32 getMinType() {
			return minType;
		}

		@Override
		public void unString(ByteString data) {
			// Layout is result, then a collection of Uint32-to-String maps into items, then
			// extend.
			Unpack pack = new Unpack(data.getBytes());
			result = pack.popUint32();
			UnmarshalContainer.unmarshalColMapUint32String(pack, items);
			UnmarshalContainer.unmarshalMapStringString(pack, extend);
		}

		/**
		 * Empty body: this response is only decoded, never encoded.
		 */
		@Override
		public void toString(ByteString data) {

		}

	}


	/**
	 * 贵族聊天请求
	 *
	 */
	public static class NobleChatReq implements IEntProtocol {

		public static final Uint32 maxType = MsgMaxType.chatMaxType;
		public static final Uint32 minType = MsgMinType.nobleChatReqType;

		/**
		 * String keys for the extend map of this request. The chat response keeps its levels in
		 * typed fields instead.
		 */
		public static final String privKey = "priv";
		public static final String fromKey = "from";
		public static final String owKey = "ow";
		public static final String vpKey = "vp";
		public static final String nobleKey = "noble";//贵族等级
		public static final String guardKey = "guard";//守护等级
		public static final String superstarKey = "superstar";//明星等级

		/**
		 * Defaults to an empty string, so an unset message is still written as a string value.
		 */
		public String content;
		public Uint32 fromUid;
		public Uint32 owLevel;
		public Uint32 vipLevel;
		public Uint32 nobleLevel;//贵族等级
		public Uint32 guardLevel;
		public String nick;
		public Map<String, String> extend;

		public NobleChatReq(){
			content = "";
			fromUid = new Uint32(0);
			owLevel = new Uint32(0);
			vipLevel = new Uint32(0);
			nobleLevel = new Uint32(0);
			guardLevel = new Uint32(0);
			nick = "";
			extend = new HashMap<String, String>();
		}


		@Override
		public Uint32 getMaxType() {
			return maxType;
		}

		@Override
		public Uint32 getMinType() {
			return minType;
		}

		@Override
		public void unString(ByteString data) {

		}

		@Override
		public void toString(ByteString data) {
			// Layout is content, fromUid, owLevel, vipLevel, nobleLevel, guardLevel, nick, then
			// extend. NobleChatRsp decodes a different layout, so the two classes cannot share one
			// field order.
			Pack pack = new Pack();
			pack.pushString(content);
			pack.pushUint32(fromUid);
			pack.pushUint32(owLevel);
			pack.pushUint32(vipLevel);
			pack.pushUint32(nobleLevel);
			pack.pushUint32(guardLevel);
			pack.pushString(nick);
			MarshalContainer.marshalMapStringString(pack, extend);
			data.setBytes(pack.toBytes());
		}

	}

	/**
	 * 贵族聊天响应
	 *
	 */
	public static class NobleChatRsp implements IEntProtocol {

		public static final Uint32 maxType = MsgMaxType.chatMaxType;
		public static final Uint32 minType = MsgMinType.nobleChatRspType;

		/**
		 * A Uint32 holding the same number as the int constant stateTwo. The state constants below
		 * are plain ints, so comparing them with a Uint32 field needs a conversion first.
		 */
		public static final Uint32 defaultState = new Uint32(2);

		/**
		 * Plain int states, listed in numeric order 0 to 3.
		 */
		public static final int stateZero = 0;//验证通过
		public static final int stateOne = 1; //验证失败
		public static final int stateTwo = 2; //无票可聊
		public static final int stateThree = 3; //有票可聊

		public String sessionId;//用于与notice区分,notice没有返回该值
		public Uint32 result;
		public Uint32 fromUid;
		public Uint32 owLevel;//超级女声等级
		public Uint32 vipLevel;//个人vip等级
		public Uint32 superstarLevel;//明星护航等级
		public String message;//聊天内容
		public Uint32 nobleLevel;
		public Uint32 guardLevel;

		//items 用于返回各种数据/通知
		public Map<Uint32, String> items;

		public Map<String, String> extend;//扩展字段

		public NobleChatRsp(){
			sessionId="";
			result = new Uint32(0);
			fromUid = new Uint32(0);
			owLevel = new Uint32(0);
			vipLevel = new Uint32(0);
			superstarLevel = new Uint32(0);
			message ="";

			nobleLevel = new Uint32(0);
			guardLevel = new Uint32(0);

			items = new HashMap<Uint32, String>();
			extend = new HashMap<String, String>();
		}

		@Override
		public Uint32 getMaxType() {
			return maxType;
		}

		@Override
		public Uint32 getMinType() {
			return minType;
		}

		@Override
		public void unString(ByteString data) {
			// Layout is sessionId, result, fromUid, owLevel, vipLevel, superstarLevel, message,
			// extend, nobleLevel, guardLevel, items. Unlike the chat request, extend sits in the
			// middle of the payload.
			Unpack pack = new Unpack(data.getBytes());
			sessionId = pack.popString();
			result = pack.popUint32();
			fromUid = pack.popUint32();
			owLevel = pack.popUint32();
			vipLevel = pack.popUint32();
			superstarLevel = pack.popUint32();
			message = pack.popString();
			// extend must be read here, before nobleLevel and guardLevel. Reading it at the end
			// would shift every later value by the size of the map.
			UnmarshalContainer.unmarshalMapStringString(pack, extend);

			nobleLevel = pack.popUint32();
			guardLevel = pack.popUint32();

			// Fills the map created in the constructor; it stays empty if the payload holds no
			// entries.
			UnmarshalContainer.unmarshalMapUint32String(pack, items);
		}

		@Override
		public void toString(ByteString data) {

		}

	}

	/**
	 * 贵族广播消息
	 *
	 */
	public static class NobleChatMsgBc implements IEntProtocol {

		public static final Uint32 maxType = MsgMaxType.chatMaxType;
		public static final Uint32 minType = MsgMinType.nobleChatMsgBcType;
		/**
		 * chatType1 to chatType9 are Uint32 constants numbered 1 to 9. Each carries its own
		 * display purpose in the trailing comment.
		 */
		public static final Uint32 chatType1 = new Uint32(1);// 用于从顶部飘过
		public static final Uint32 chatType2 = new Uint32(2);// 用于频道内部飘过
		public static final Uint32 chatType3 = new Uint32(3);// 用于频道中部底部底座飘过
		public static final Uint32 chatType4 = new Uint32(4);// 用于进入频道飘过
		public static final Uint32 chatType5 = new Uint32(5);// 用于频道内底部飘过
		public static final Uint32 chatType6 = new Uint32(6);// 用于赠送贵族
		public static final Uint32 chatType7 = new Uint32(7);// 用于赠送守护
		public static final Uint32 chatType8 = new Uint32(8);// 用于全员12点通告
		public static final Uint32 chatType9 = new Uint32(9);// 用于守护聊天


		/**
		 * One broadcast can carry several messages. Each entry is a Uint32-to-String map filled by
		 * unString.
		 */
		public List<Map<Uint32, String>> messages;//聊天消息内容

		public NobleChatMsgBc(){
			messages = new ArrayList<Map<Uint32, String>>();
		}
		@Override
		public Uint32 getMaxType() {
			return maxType;
		}

		@Override
		public Uint32 getMinType() {
			return minType;
		}

		@Override
		public void unString(ByteString data) {
			// The whole payload is a single collection of maps, with no leading result or trailing
			// extend.
			Unpack pack = new Unpack(data.getBytes());
			UnmarshalContainer.unmarshalColMapUint32String(pack, messages);
		}

		@Override
		public void toString(ByteString data) {

		}

	}

	/**
	 * 查询剩余聊天额度请求
	 *
	 */
	public static class NobleChatRemainReq implements IEntProtocol {

		public static final Uint32 maxType = MsgMaxType.chatMaxType;
		public static final Uint32 minType = MsgMinType.nobleChatRemainReqType;

		/**
		 * String keys for nobleExtend and guardExtend.
		 */
		public static final String nobleLevelKey = "noblelevel";//贵族等级
		public static final String guardLevelKey = "guardlevel";//守护等级

		public Map<String, String> nobleExtend;
		public Map<String, String> guardExtend;

		public NobleChatRemainReq(){
			nobleExtend = new HashMap<String, String>();
			guardExtend = new HashMap<String, String>();
		}

		@Override
		public Uint32 getMaxType() {
			return maxType;
		}

		@Override
		public Uint32 getMinType() {
			return minType;
		}

		@Override
		public void unString(ByteString data) {

		}

		@Override
		public void toString(ByteString data) {
			// Two maps back to back, nobleExtend first. Swapping them would send each set of
			// values under the other's position.
			Pack pack = new Pack();
			MarshalContainer.marshalMapStringString(pack, nobleExtend);
			MarshalContainer.marshalMapStringString(pack, guardExtend);
			data.setBytes(pack.toBytes());
		}

	}

	/**
	 * 查询剩余聊天额度响应
	 *
	 */
	public static class NobleChatRemainRsp implements IEntProtocol {

		public static final Uint32 maxType = MsgMaxType.chatMaxType;
		public static final Uint32 minType = MsgMinType.nobleChatRemainRspType;

		/**
		 * String key names for these counters, while unString fills the Uint32 fields below
		 * directly from the payload.
		 */
		public static final String nickLimitKey = "nick_limit";
		public static final String chatLimitKey = "chat_limit";
		public static final String sourceGiftKey = "source_gift";
		public static final String sourceBuyNobleKey = "source_buy_noble";

		public Uint32 nickLimit; //修改名剩余次
		public Uint32 chatLimit; //聊天剩余票
		public Uint32 sourceGift;
		public Uint32 sourceBuyNoble;
		public Map<String, String> extend;

		public NobleChatRemainRsp(){
			nickLimit = new Uint32(0);
			chatLimit = new Uint32(0);
			sourceGift = new Uint32(0);
			sourceBuyNoble = new Uint32(0);
			extend = new HashMap<String, String>();
		}
		@Override
		public Uint32 getMaxType() {
			return maxType;
		}

		@Override
		public Uint32 getMinType() {
			return minType;
		}

		@Override
		public void unString(ByteString data) {
			// Layout is four Uint32 counters (nickLimit, chatLimit, sourceGift, sourceBuyNoble),
			// then extend.
			Unpack pack = new Unpack(data.getBytes());
			nickLimit = pack.popUint32();
			chatLimit = pack.popUint32();

			sourceGift = pack.popUint32();
			sourceBuyNoble = pack.popUint32();
			UnmarshalContainer.unmarshalMapStringString(pack, extend);
		}

		@Override
		public void toString(ByteString data) {

		}

	}

	/**
	 * 各类赠送贵族广播
	 *
	 */
	public static class BuyNobleBc implements IEntProtocol {

		public static final Uint32 maxType = MsgMaxType.buyNobleMaxType;
		public static final Uint32 minType = MsgMinType.buyNobleBcType;

		/**
		 * Uint32 codes, while code200 and code0 to code19 are Strings. Because extend maps Uint32
		 * keys to String values, the Uint32 codes can only match keys and the String codes can
		 * only match values.
		 */
		public static final Uint32 code7004 = new Uint32(7004);
		public static final Uint32 code7003 = new Uint32(7003);
		public static final Uint32 code7001 = new Uint32(7001);
		public static final Uint32 code7002 = new Uint32(7002);
		public static final Uint32 code2520 = new Uint32(2520);
		public static final Uint32 code7007 = new Uint32(7007);
		public static final Uint32 code7012 =  new Uint32(7012);// 上左（跑马灯）
		public static final Uint32 code7009 = new Uint32(7009);// 上右

		public static final String code200 = "200";

		/**
		 * The entire broadcast content; unString fills it and no other field is decoded.
		 */
		public Map<Uint32, String> extend;

		public BuyNobleBc(){
			extend = new HashMap<Uint32, String>();
		}

		@Override
		public Uint32 getMaxType() {
			return maxType;
		}

		@Override
		public Uint32 getMinType() {
			return minType;
		}

		@Override
		public void unString(ByteString data) {
			// The payload is a single Uint32-to-String map.
			Unpack pack = new Unpack(data.getBytes());
			UnmarshalContainer.unmarshalMapUint32String(pack, extend);
		}

		@Override
		public void toString(ByteString data) {

		}
		/**
		 * String codes declared after the methods. They belong to the same class as the Uint32
		 * codes above and compare only against values of extend.
		 */
		public static final String code0 = "0";
		public static final String code1 = "1";
		public static final String code2 = "2";
		public static final String code3 = "3";
		public static final String code9 = "9";
		public static final String code19 = "19";
	}


	/**
	 * 贵族到期通知
	 *
	 */
	public static class NobleOverDueNoticeReq implements IEntProtocol {

		/**
		 * Reports nobleMaxType, unlike NobleInfoReq, which uses altMaxType even though both carry
		 * a queried uid.
		 */
		public static final Uint32 maxType = MsgMaxType.nobleMaxType;
		public static final Uint32 minType = MsgMinType.nobleOverDueNoticeReqType;

		public Uint32 uid;//被查询人uid
		public Map<String, String> extend;//扩展字段

		public NobleOverDueNoticeReq(){
			uid = new Uint32(0);
			extend = new HashMap<String, String>();
		}

		@Override
		public Uint32 getMaxType() {
			return maxType;
		}

		@Override
		public Uint32 getMinType() {
			return minType;
		}

		@Override
		public void unString(ByteString data) {
		}

		@Override
		public void toString(ByteString data) {
			// Layout is uid, then extend. The response echoes uid back as its second field.
			Pack pack = new Pack();
			pack.pushUint32(uid);
			MarshalContainer.marshalMapStringString(pack, extend);
			data.setBytes(pack.toBytes());
		}

	}

	/**
	 * Response to NobleOverDueNoticeReq; result and uid come first, followed by the notice fields.
	 */
	public static class NobleOverDueNoticeRsp implements IEntProtocol {

		public static final Uint32 maxType = MsgMaxType.nobleMaxType;
		public static final Uint32 minType = MsgMinType.nobleOverDueNoticeRspType;

		public Uint32 result;
		public Uint32 uid;//被查询人uid
		public Uint32 noticeType;//通知类型
		public String noticeText;//通知内容
		public String noticeUrl;//通知url
		public Uint32 remainDays;//剩余有效期
		public Map<String, String> extend;//扩展字段

		public NobleOverDueNoticeRsp(){
			result = new Uint32(0);
			uid = new Uint32(0);
			noticeType = new Uint32(0);
			noticeText = "";
			noticeUrl = "";
			remainDays = new Uint32(0);
			extend = new HashMap<String, String>();
		}

		@Override
		public Uint32 getMaxType() {
			return maxType;
		}

		@Override
		public Uint32 getMinType() {
			return minType;
		}

		@Override
		public void unString(ByteString data) {
			// Layout is result, uid, noticeType, noticeText, noticeUrl, remainDays, then extend.
			// The two strings sit between Uint32 values, so their order matters to the reads after
			// them.
			Unpack pack = new Unpack(data.getBytes());
			result = pack.popUint32();
			uid = pack.popUint32();
			noticeType = pack.popUint32();
			noticeText = pack.popString();
			noticeUrl = pack.popString();
			remainDays = pack.popUint32();
			UnmarshalContainer.unmarshalMapStringString(pack, extend);
		}

		@Override
		public void toString(ByteString data) {
		}

	}

	/**
	 * Request of the add-channel pair, reporting altMaxType together with NobleInfoReq/Rsp.
	 */
	public static class PMobUserAddChannelNotifyReq implements IEntProtocol {

		public static final Uint32 maxType = MsgMaxType.altMaxType;
		public static final Uint32 minType = MsgMinType.userAddChannelNotifyReqType;

		public Uint32 uid;//用户id
		public Uint32 optType;//操作类型
		public Uint32 sourceType;
		public Map<String, String> extend;//扩展字段

		public PMobUserAddChannelNotifyReq(){
			uid=new Uint32(0);
			optType=new Uint32(0);
			// The only field here with a non-zero default. A caller that never sets sourceType
			// sends 4.
			sourceType=new Uint32(4);
			extend = new HashMap<String, String>();
		}

		@Override
		public Uint32 getMaxType() {
			return maxType;
		}

		@Override
		public Uint32 getMinType() {
			return minType;
		}

		@Override
		public void unString(ByteString data) {
		}

		@Override
		public void toString(ByteString data) {
			// Layout is uid, optType, sourceType, then extend. The response reads back result, uid
			// and sourceType.
			Pack pack = new Pack();
			pack.pushUint32(uid);
			pack.pushUint32(optType);
			pack.pushUint32(sourceType);
			MarshalContainer.marshalMapStringString(pack, extend);
			data.setBytes(pack.toBytes());
		}

	}

	public static class PMobUserAddChannelNotifyRsp implements IEntProtocol {

		public static final Uint32 maxType = MsgMaxType.altMaxType;
		public static final Uint32 minType = MsgMinType.userAddChannelNotifyRspType;

		public Uint32  result;
		public Uint32  uid;//用户ID
		public Uint32  sourceType;//源类型
		public Map<String, String> extend;

		public PMobUserAddChannelNotifyRsp(){
			result = new Uint32(0);
			uid = new Uint32(0);
			sourceType = new Uint32(0);
			extend = new HashMap<String, String>();
		}

		@Override
		public Uint32 getMaxType() {
			return maxType;
		}

		@Override
		public Uint32 getMinType() {
			return minType;
		}

		@Override
		public void unString(ByteString data) {
			// Layout is result, uid, sourceType, then extend.
			Unpack pack = new Unpack(data.getBytes());
			result = pack.popUint32();
			uid = pack.popUint32();
			sourceType=pack.popUint32();
			UnmarshalContainer.unmarshalMapStringString(pack, extend);
		}

		@Override
		public void toString(ByteString data) {
		}

		/**
		 * Prints extend under the label extendInfo, so log output uses a different name from the
		 * field.
		 */
		@Override
		public String toString() {
			return "PMobUserAddChannelNotifyRsp{" +
					"result=" + result +
					", uid=" + uid +
					", sourceType=" + sourceType +
					", extendInfo=" + extend +
					'}';
		}
	}

	/*
	 *荣誉值
	 */
	public static class PMobNobelGrowupCardReq implements IEntProtocol {
		public static final Uint32 maxType = MsgMaxType.nobleMaxType;
		public static final Uint32 minType = MsgMinType.nobelGrowupCardReqType;
		/**
		 * Serialized first, ahead of extend.
		 */
		public Uint32 uid;//被查询人uid
		public Map<String, String> extend;//扩展字段

		public PMobNobelGrowupCardReq(){
			uid = new Uint32(0);
			extend = new HashMap<String, String>();
		}

		@Override
		public Uint32 getMaxType() {
			return maxType;
		}

		@Override
		public Uint32 getMinType() {
			return minType;
		}

		@Override
		public void unString(ByteString data) {
		}

		@Override
		public void toString(ByteString data) {
			// Layout is uid, then extend. The same two-field layout is used by the flash-light
			// query and the commission-detail request.
			Pack pack = new Pack();
			pack.pushUint32(uid);
			MarshalContainer.marshalMapStringString(pack, extend);
			data.setBytes(pack.toBytes());
		}

		@Override
		public String toString() {
			return "PMobNobelGrowupCardReq{" +
					"uid=" + uid +
					", extendInfo=" + extend +
					'}';
		}
	}

	public static class PMobNobelGrowupCardRsp implements IEntProtocol {
		public static final Uint32 maxType = MsgMaxType.nobleMaxType;
		public static final Uint32 minType = MsgMinType.nobelGrowupCardRspType;

		public Uint32 result;
		public Uint32 uid;//被查询人uid
		public Uint32 nobelLevel;
		public Uint32 honourLevel;//荣誉等级
		public Uint32 curHonour;//当前荣誉
		public Uint32 goalHonour;//目标荣誉
		public Uint32 nobleEndTime;
		public Uint32 imageId;
		public Uint32 vipType;
		public Uint32 nobleUnvalidTime;
		public Uint32 hasHonourCap;
		public Uint32 levelUpgradeType;

		public Map<String, String> extend;//扩展字段

		public PMobNobelGrowupCardRsp(){
			result = new Uint32(0);
			uid = new Uint32(0);
			nobelLevel = new Uint32(0);
			honourLevel = new Uint32(0);
			curHonour = new Uint32(0);
			goalHonour = new Uint32(0);
			nobleEndTime = new Uint32(0);
			imageId = new Uint32(0);
			vipType = new Uint32(0);
			nobleUnvalidTime = new Uint32(0);
			hasHonourCap = new Uint32(0);
			levelUpgradeType = new Uint32(0);
			extend = new HashMap<String, String>();
		}

		@Override
		public Uint32 getMaxType() {
			return maxType;
		}

		@Override
		public Uint32 getMinType() {
			return minType;
		}

		@Override
		public void unString(ByteString data) {
			// Layout is twelve Uint32 values in the order of the field declarations (result
			// through levelUpgradeType), then extend. Adding a field anywhere but just before
			// extend would shift every later value.
			Unpack pack = new Unpack(data.getBytes());
			result = pack.popUint32();
			uid = pack.popUint32();
			nobelLevel = pack.popUint32();
			honourLevel = pack.popUint32();
			curHonour = pack.popUint32();
			goalHonour = pack.popUint32();
			nobleEndTime = pack.popUint32();
			imageId = pack.popUint32();
			vipType = pack.popUint32();
			nobleUnvalidTime = pack.popUint32();
			hasHonourCap = pack.popUint32();
			levelUpgradeType = pack.popUint32();
			UnmarshalContainer.unmarshalMapStringString(pack, extend);
		}

		@Override
		public void toString(ByteString data) {

		}

		@Override
		public String toString() {
			return "PMobNobelGrowupCardRsp{" +
					"result=" + result +
					", uid=" + uid +
					", nobelLevel=" + nobelLevel +
					", honourLevel=" + honourLevel +
					", curHonour=" + curHonour +
					", goalHonour=" + goalHonour +
					", nobleEndTime=" + nobleEndTime +
					", imageId=" + imageId +
					", vipType=" + vipType +
					", nobleUnvalidTime=" + nobleUnvalidTime +
					", hasHonourCap=" + hasHonourCap +
					", levelUpgradeType=" + levelUpgradeType +
					", extend=" + extend +
					'}';
		}
	}

	//查询主播的明灯状态
	public static class PMobNobelActFlastLightReq implements IEntProtocol{
		public static final Uint32 maxType = MsgMaxType.nobleMaxType;
		public static final Uint32 minType = MsgMinType.nobelActFlastLightReqType;

		public Uint32 uid;
		public Map<String, String> extend;//扩展字段

		public PMobNobelActFlastLightReq(){
			uid = new Uint32(0);
			extend = new HashMap<String, String>();
		}

		@Override
		public Uint32 getMaxType() {
			return maxType;
		}

		@Override
		public Uint32 getMinType() {
			return minType;
		}

		@Override
		public void unString(ByteString data) {
		}

		@Override
		public void toString(ByteString data) {
			// Layout is uid, then extend.
			Pack pack = new Pack();
			pack.pushUint32(uid);
			MarshalContainer.marshalMapStringString(pack, extend);
			data.setBytes(pack.toBytes());
		}

		@Override
		public String toString() {
			// Prints uid only, so extend values do not show in logs.
			return "PMobNobelActFlastLightReq{" +
					"uid=" + uid +
					'}';
		}
	}

	public static class PMobNobelActFlastLightRsp implements IEntProtocol{
		public static final Uint32 maxType = MsgMaxType.nobleMaxType;
		public static final Uint32 minType = MsgMinType.nobelActFlastLightRspType;

		public Uint32 result;//过程结果
		public Uint32 uid;//主播UID
		public Uint32 curFlashLightId;//主播当前正在使用的明灯ID
		public Uint32 isOn;//主播当前是否开启了明灯
		/**
		 * Left null by the constructor and only set by unString, so toString prints null for an
		 * instance that was never decoded.
		 */
		public String sActVersion;//明灯活动版本* 通过活动ID传进来的。
		public String sActConfPath;//活动配置文件的文件名*通过活动ID传进来的。
		public List<Map<String, String>> vecInfo;//明灯信息列表
		public Map<String, String> extend;

		/**
		 * The two String fields are not initialized here, unlike the Uint32 and collection fields.
		 */
		public PMobNobelActFlastLightRsp(){
			result = new Uint32(0);
			uid = new Uint32(0);
			isOn = new Uint32(0);
			curFlashLightId = new Uint32(0);
			vecInfo = new ArrayList<Map<String, String>>();
			extend = new HashMap<String, String>();
		}

		@Override
		public Uint32 getMaxType() {
			return maxType;
		}

		@Override
		public Uint32 getMinType() {
			return minType;
		}

		@Override
		public void unString(ByteString data) {
			// Layout is result, uid, isOn, curFlashLightId, sActVersion, sActConfPath, vecInfo,
			// then extend. isOn is read before curFlashLightId even though the fields are declared
			// the other way round.
			Unpack pack = new Unpack(data.getBytes());
			result = pack.popUint32();
			uid = pack.popUint32();
			isOn = pack.popUint32();
			curFlashLightId = pack.popUint32();
			sActVersion = pack.popString();
			sActConfPath = pack.popString();
			UnmarshalContainer.unmarshalColMapStringString(pack, vecInfo);
			UnmarshalContainer.unmarshalMapStringString(pack, extend);
		}

		@Override
		public void toString(ByteString data) {

		}

		@Override
		public String toString() {
			// Calls vecInfo.size(), which relies on the constructor having created the list.
			return "PMobNobelActFlastLightRsp{" +
					"result=" + result +
					", uid=" + uid +
					",isOn="+isOn+
					", curFlashLightId=" + curFlashLightId +
					", sActVersion='" + sActVersion + '\'' +
					", sActConfPath='" + sActConfPath + '\'' +
					", vecInfo.size()=" + vecInfo.size() +
					", vecInfo=" + vecInfo +
					", extend=" + extend +
					'}';
		}
	}

	/**
	 * Sets the flash light for uid. The response echoes uid and the id under the name
	 * flashLightId.
	 */
	public static class PMobSetNobelActFlastLightReq implements IEntProtocol{
		public static final Uint32 maxType = MsgMaxType.nobleMaxType;
		public static final Uint32 minType = MsgMinType.setNobelActFlastLightReqType;

		public Uint32 uid;//修改者UID
		public Uint32 uFlashLightId;//要设置的明灯ID
		public Map<String, String> extend;//扩展字段


		public PMobSetNobelActFlastLightReq(){
			uid = new Uint32(0);
			uFlashLightId = new Uint32(0);
			extend = new HashMap<String, String>();
		}

		@Override
		public Uint32 getMaxType() {
			return maxType;
		}

		@Override
		public Uint32 getMinType() {
			return minType;
		}

		@Override
		public void unString(ByteString data) {
		}

		@Override
		public void toString(ByteString data) {
			// Layout is uid, uFlashLightId, then extend.
			Pack pack = new Pack();
			pack.pushUint32(uid);
			pack.pushUint32(uFlashLightId);
			MarshalContainer.marshalMapStringString(pack, extend);
			data.setBytes(pack.toBytes());
		}

		@Override
		public String toString() {
			return "PMobSetNobelActFlastLightReq{" +
					"uid=" + uid +
					", uFlashLightId=" + uFlashLightId +
					'}';
		}
	}

	public static class PMobSetNobelActFlastLightRsp implements IEntProtocol{
		public static final Uint32 maxType = MsgMaxType.nobleMaxType;
		public static final Uint32 minType = MsgMinType.setNobelActFlastLightRspType;

		public Uint32 result;//过程结果
		public Uint32 uid;//修改者UID
		public Uint32 flashLightId;//要修改明灯ID
		public Map<String, String> extend;//扩展字段

		public PMobSetNobelActFlastLightRsp(){
			result = new Uint32(0);
			uid = new Uint32(0);
			flashLightId = new Uint32(0);
			extend = new HashMap<String, String>();
		}

		@Override
		public Uint32 getMaxType() {
			return maxType;
		}

		@Override
		public Uint32 getMinType() {
			return minType;
		}

		@Override
		public void unString(ByteString data) {
			// Layout is result, uid, flashLightId, then extend.
			Unpack pack = new Unpack(data.getBytes());
			result = pack.popUint32();
			uid = pack.popUint32();
			flashLightId = pack.popUint32();
			UnmarshalContainer.unmarshalMapStringString(pack, extend);
		}

		@Override
		public void toString(ByteString data) {

		}

		@Override
		public String toString() {
			return "PMobSetNobelActFlastLightRsp{" +
					"result=" + result +
					", uid=" + uid +
					", flashLightId=" + flashLightId +
					", extend=" + extend +
					'}';
		}
	}
	/**
	 * Received only: toString(ByteString) is empty and unString fills five Uint32 values then
	 * extend.
	 */
	public static class PMobNobelCardHonour implements IEntProtocol{
		public static final Uint32 maxType = MsgMaxType.nobleMaxType;
		public static final Uint32 minType = MsgMinType.nobelCardHonourType;

		public Uint32 type;//通知类型
		public Uint32 myUid;
		public Uint32 honour;
		public Uint32 curHonour;//当前荣誉
		public Uint32 goalHonour;
		public Map<String, String> extend;

		public PMobNobelCardHonour(){
			type = new Uint32(0);
			myUid = new Uint32(0);
			honour = new Uint32(0);
			curHonour = new Uint32(0);
			goalHonour = new Uint32(0);
			extend = new HashMap<String, String>();
		}

		@Override
		public Uint32 getMaxType() {
			return maxType;
		}

		@Override
		public Uint32 getMinType() {
			return minType;
		}

		@Override
		public void unString(ByteString data) {
			// Layout is type, myUid, honour, curHonour, goalHonour, then extend.
			Unpack pack = new Unpack(data.getBytes());
			type = pack.popUint32();
			myUid = pack.popUint32();
			honour = pack.popUint32();
			curHonour = pack.popUint32();
			goalHonour = pack.popUint32();
			UnmarshalContainer.unmarshalMapStringString(pack, extend);
		}

		@Override
		public void toString(ByteString data) {

		}

		@Override
		public String toString() {
			return "PMobNobelCardHonour{" +
					"type=" + type +
					", myuid=" + myUid +
					", honour=" + honour +
					", curHonour=" + curHonour +
					", goalHonour=" + goalHonour +
					", extend=" + extend +
					'}';
		}
	}

	/**
	 * Received only, with a payload of four Uint32 values then extend. extend is declared as
	 * HashMap here, while most classes in this file use Map.
	 */
	public static class PMobileSaleNobelCommissionWarn implements IEntProtocol{
		public static final Uint32 maxType = MsgMaxType.nobleMaxType;
		public static final Uint32 minType = MsgMinType.saleNobelCommissionWarnType;

		public Uint32 buyUid;	//购买者用户uid
		public Uint32 anchorUid;	//继承者主播uid
		public Uint32 nobleType;	//表示贵族类型
		public Uint32 commissions;	//用户赠送贵族可获得佣金数
		public HashMap<String, String> extend;//扩展字段

		public PMobileSaleNobelCommissionWarn(){
			buyUid = new Uint32(0);
			anchorUid = new Uint32(0);
			nobleType = new Uint32(0);
			commissions = new Uint32(0);
			extend = new HashMap<String, String>();
		}

		@Override
		public Uint32 getMaxType() {
			return maxType;
		}

		@Override
		public Uint32 getMinType() {
			return minType;
		}

		/**
		 * Labels fields with names such as uNobleType and sExpand that differ from the Java field
		 * names.
		 */
		@Override
		public String toString() {
			return "{"+
					"buyUid=" + buyUid +
					", anchorUid=" + anchorUid + 
					", uNobleType=" + nobleType +
					", uCommissions=" + commissions +
					", sExpand=" + extend +
					"}";
		}

		@Override
		public void unString(ByteString data) {
			// Layout is buyUid, anchorUid, nobleType, commissions, then extend.
			Unpack pack = new Unpack(data.getBytes());
			buyUid = pack.popUint32();
			anchorUid = pack.popUint32();
			nobleType = pack.popUint32();
			commissions = pack.popUint32();
			UnmarshalContainer.unmarshalMapStringString(pack, extend);			
		}

		@Override
		public void toString(ByteString data) {
			
		}
	}
	
	/**
	 * Commission detail query: sends uid, then extend, through toString(ByteString).
	 */
	public static class PMobileNobelSaleCommisionDetailReq implements IEntProtocol {
		public static final Uint32 maxType = MsgMaxType.nobleMaxType;
		public static final Uint32 minType = MsgMinType.nobleSaleCommisionDetailReqType;

		public Uint32 uid;
		public HashMap<String, String> extend;//扩展字段

		public PMobileNobelSaleCommisionDetailReq(){
			uid = new Uint32(0);
			extend = new HashMap<String, String>();
		}
		@Override
		public Uint32 getMaxType() {
			return maxType;
		}
		
		@Override
		public Uint32 getMinType() {
			return minType;
		}
		
		@Override
		public void unString(ByteString data) {
			
		}
		
		@Override
		public void toString(ByteString data) {
			// Layout is uid, then extend.
			Pack pack = new Pack();
			pack.pushUint32(uid);
			MarshalContainer.marshalMapStringString(pack, extend);
			data.setBytes(pack.toBytes());
		}
	}
	
	public static class PMobileNobelSaleCommisionDetailResp implements IEntProtocol {
		public static final Uint32 maxType = MsgMaxType.nobleMaxType;
		public static final Uint32 minType = MsgMinType.nobleSaleCommisionDetailRespType;

		public Uint32 result;	//包括:0:分成关系不存在; 1:分成关系存在
		public Uint32 anchorId;
		/**
		 * Each entry is a String-to-String map, filled by unString in payload order.
		 */
		public ArrayList<Map<String, String>> infos;//抽成详情列表
		public HashMap<String, String> extend;//扩展字段例如消息处理状态码

		public PMobileNobelSaleCommisionDetailResp(){
			result = new Uint32(0);
			anchorId = new Uint32(0);
			infos = new ArrayList<Map<String, String>>();
			extend = new HashMap<String, String>();
		}
		
		@Override
		public Uint32 getMaxType() {
			return maxType;
		}
		
		@Override
		public Uint32 getMinType() {
			return minType;
		}
		
		@Override
		public String toString() {
			return "{"+"result=" + result + ", anchorid=" + anchorId+ ", infos=" + infos + ", extend=" + extend + "}";
		}
		
		@Override
		public void unString(ByteString data) {
			// Layout is result, anchorId, the infos collection, then extend.
			Unpack pack = new Unpack(data.getBytes());
			result = pack.popUint32();
			anchorId = pack.popUint32();
			UnmarshalContainer.unmarshalColMapStringString(pack,infos);
			UnmarshalContainer.unmarshalMapStringString(pack, extend);			
		}
		
		@Override
		public void toString(ByteString data) {
			
		}
	}

	/**
	 * The only request here whose first serialized field is a String; presentId defaults to an
	 * empty string.
	 */
	public static class PNobelMobSysHonourUpdateReq implements IEntProtocol{
		public static final Uint32 maxType = MsgMaxType.nobleMaxType;
		public static final Uint32 minType = MsgMinType.nobelSysHonourUpdateReqType;

		public String presentId;
		public Uint32 myUid;//礼物接受者ID
		public Uint32 optType;
		public Map<String, String> extend;

		public PNobelMobSysHonourUpdateReq(){
			presentId="";
			myUid=new Uint32(0);
			optType=new Uint32(0);
			extend = new HashMap<String, String>();
		}

		@Override
		public Uint32 getMaxType() {
			return maxType;
		}

		@Override
		public Uint32 getMinType() {
			return minType;
		}

		@Override
		public void unString(ByteString data) {

		}

		@Override
		public void toString(ByteString data) {
			// Layout is presentId, myUid, optType, then extend.
			Pack pack = new Pack();
			pack.pushString(presentId);
			pack.pushUint32(myUid);
			pack.pushUint32(optType);
			MarshalContainer.marshalMapStringString(pack, extend);
			data.setBytes(pack.toBytes());
		}

		@Override
		public String toString() {
			return "PNobelMobSysHonourUpdateReq{" +
					"presentid=" + presentId +
					", myuid=" + myUid +
					", optType=" + optType +
					", extendInfo=" + extend +
					'}';
		}
	}

	//批量查询好友贵族
	public static class PNobleMobQueryInfoByUidsReq implements IEntProtocol {

		public static final Uint32 maxType = MsgMaxType.nobleMaxType;
		public static final Uint32 minType = MsgMinType.nobleQueryInfoByUidsReqType;

		public Uint32 uid;//用户id
		public Uint32 optType;//操作类型
		/**
		 * An ArrayList here, while NobleInfoReq passes a Vector to the same marshalColUint32 call,
		 * so that call takes either.
		 */
		public List<Uint32> uids;
		public Map<String, String> extendInfo;//扩展字段

		public PNobleMobQueryInfoByUidsReq(){
			uid = new Uint32(0);
			optType = new Uint32(0);
			uids= new ArrayList<Uint32>();
			extendInfo = new HashMap<String, String>();
		}

		@Override
		public Uint32 getMaxType() {
			return maxType;
		}

		@Override
		public Uint32 getMinType() {
			return minType;
		}

		@Override
		public void unString(ByteString data) {
		}

		@Override
		public void toString(ByteString data) {
			// Layout is uid, optType, the uids collection, then extendInfo. This is the same order
			// as NobleInfoReq, but the pair is reported under nobleMaxType.
			Pack pack = new Pack();
			pack.pushUint32(uid);
			pack.pushUint32(optType);
			MarshalContainer.marshalColUint32(pack, uids);
			MarshalContainer.marshalMapStringString(pack, extendInfo);
			data.setBytes(pack.toBytes());
		}

		@Override
		public String toString() {
			// Leaves out uids, so a logged request does not show which uids were queried.
			return "PNobleMobQueryInfoByUidsReq{" +
					"optType=" + optType +
					",uid=" + uid +
					", extendInfo=" + extendInfo +
					'}';
		}

	}

	//批量查询好友贵族
	public static class PNobleMobQueryInfoByUidsRsp implements IEntProtocol {

		public static final Uint32 maxType = MsgMaxType.nobleMaxType;
		public static final Uint32 minType = MsgMinType.nobleQueryInfoByUidsRspType;

		public Uint32  uid;//用户ID
		public Uint32  optType;
		public List<Map<String, String>> infos;
		public Map<String, String> extendInfo;

		public PNobleMobQueryInfoByUidsRsp(){
			uid = new Uint32(0);
			optType = new Uint32(0);
			infos = new ArrayList<Map<String, String>>();
			extendInfo = new HashMap<String, String>();
		}

		@Override
		public Uint32 getMaxType() {
			return maxType;
		}

		@Override
		public Uint32 getMinType() {
			return minType;
		}

		@Override
		public void unString(ByteString data) {
			// Layout is uid, optType, a collection of String-to-String maps into infos, then
			// extendInfo.
			Unpack pack = new Unpack(data.getBytes());
			uid = pack.popUint32();
			optType = pack.popUint32();
			UnmarshalContainer.unmarshalColMapStringString(pack, infos);
			UnmarshalContainer.unmarshalMapStringString(pack, extendInfo);
		}

		@Override
		public void toString(ByteString data) {
		}

		@Override
		public String toString() {
			return "PNobleMobQueryInfoByUidsRsp{" +
					"optType=" + optType +
					", infos=" + infos +
					", extendInfo=" + extendInfo +
					'}';
		}

	}

	/**
	 * The request body is only the extendInfo map.
	 */
	public static class PMobNobelMallVipStandReq implements IEntProtocol {
		public static final Uint32 maxType = MsgMaxType.nobleMaxType;
		public static final Uint32 minType = MsgMinType.nobelMallVipStandReqType;

		public Map<String, String> extendInfo;//扩展字段

		public PMobNobelMallVipStandReq(){
			extendInfo = new HashMap<String, String>();
		}

		@Override
		public Uint32 getMaxType() {
			return maxType;
		}

		@Override
		public Uint32 getMinType() {
			return minType;
		}

		@Override
		public void unString(ByteString data) {
		}

		@Override
		public void toString(ByteString data) {
			// The payload is a single map.
			Pack pack = new Pack();
			MarshalContainer.marshalMapStringString(pack, extendInfo);
			data.setBytes(pack.toBytes());
		}

		@Override
		public String toString() {
			return "PMobNobelMallVipStandReq{" +
					", extendInfo=" + extendInfo +
					'}';
		}

	}

	public static class PMobNobelMallVipStandRsp implements IEntProtocol {

		public static final Uint32 maxType = MsgMaxType.nobleMaxType;
		public static final Uint32 minType = MsgMinType.nobelMallVipStandRspType;

		/**
		 * One String-to-String map per entry, in payload order.
		 */
		public List<Map<String, String>> nobleList;
		public Map<String, String> extendInfo;

		public PMobNobelMallVipStandRsp(){
			nobleList = new ArrayList<Map<String, String>>();
			extendInfo = new HashMap<String, String>();
		}

		@Override
		public Uint32 getMaxType() {
			return maxType;
		}

		@Override
		public Uint32 getMinType() {
			return minType;
		}

		@Override
		public void unString(ByteString data) {
			// Layout is the nobleList collection, then extendInfo.
			Unpack pack = new Unpack(data.getBytes());
			UnmarshalContainer.unmarshalColMapStringString(pack, nobleList);
			UnmarshalContainer.unmarshalMapStringString(pack, extendInfo);
		}

		@Override
		public void toString(ByteString data) {
		}

		@Override
		public String toString() {
			return "PMobNobelMallVipStandRsp{" +
					"nobleList=" + nobleList +
					", extendInfo=" + extendInfo +
					'}';
		}

	}

	/**
	 * Received only. Its nobleList is a collection of Uint32 values, unlike the list of maps that
	 * PMobNobelMallVipStandRsp decodes under the same name.
	 */
	public static class PMobNobelMallVipStandRemove implements IEntProtocol {

		public static final Uint32 maxType = MsgMaxType.nobleMaxType;
		public static final Uint32 minType = MsgMinType.nobelMallVipStandRemoveType;

		public Vector<Uint32> nobleList;
		public Map<String, String> extendInfo;

		public PMobNobelMallVipStandRemove(){
			nobleList = new Vector<Uint32>();
			extendInfo = new HashMap<String, String>();
		}

		@Override
		public Uint32 getMaxType() {
			return maxType;
		}

		@Override
		public Uint32 getMinType() {
			return minType;
		}

		@Override
		public void unString(ByteString data) {
			// Layout is a Uint32 collection into nobleList, then extendInfo.
			Unpack pack = new Unpack(data.getBytes());
			UnmarshalContainer.unmarshalColUint32(pack, nobleList);
			UnmarshalContainer.unmarshalMapStringString(pack, extendInfo);
		}

		@Override
		public void toString(ByteString data) {
		}

		@Override
		public String toString() {
			return "PMobNobelMallVipStandRemove{" +
					"nobleList=" + nobleList +
					", extendInfo=" + extendInfo +
					'}';
		}

	}

}
