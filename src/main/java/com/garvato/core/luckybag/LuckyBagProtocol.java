/*
 * Defines the lucky-bag messages of the ent protocol and registers them with ProtosMapper. Every
 * message shares max type 26 and has its own min type, and the core tells requests and answers
 * apart by min type. Each class writes its fields in toString(ByteString) through Pack and reads
 * them back in unString through Unpack, always in one fixed order. That order must match the
 * peer's layout field for field. Requests carry only what the core fills in, mainly the extendInfo
 * map with the channel ids, while the core copies answers and notifies into beans and events.
 */
package com.garvato.core.luckybag;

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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 功能：福袋协议
 */
public class LuckyBagProtocol {

    /**
     * Registers all eight message classes; LuckyBagCoreImpl calls this in its constructor before
     * binding itself to max type 26.
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(PQueryTriggerCondsReq.class);
        ProtosMapper.registerProtocols(PQueryTriggerCondsResp.class);
        ProtosMapper.registerProtocols(PUserSendLuckyBagReq.class);
        ProtosMapper.registerProtocols(PUserSendLuckyBagResp.class);
        ProtosMapper.registerProtocols(PUserGetLuckyBagNotify.class);
        ProtosMapper.registerProtocols(PQueryLuckyBagByCidReq.class);
        ProtosMapper.registerProtocols(PQueryLuckyBagByCidResp.class);
        ProtosMapper.registerProtocols(PNewDelayLuckyBagNotify.class);
    }


    public static final class MsgMinType {
        /**
         * Requests and their answers pair up as 1 and 2, 3 and 4, and 9 and 10. The core's error
         * path matches the request number and its success path the answer number. The core handles
         * 7 and 11 only on success and posts nothing for them on error.
         */
        public static final Uint32 queryTriggerReq = new Uint32(1);
        public static final Uint32 queryTriggerResp = new Uint32(2);
        public static final Uint32 sendBagReq = new Uint32(3);
        public static final Uint32 sendBagResp = new Uint32(4);
        public static final Uint32 getBagNotify = new Uint32(7);
        public static final Uint32 queryByCidReq = new Uint32(9);
        public static final Uint32 queryByCidResp = new Uint32(10);
        public static final Uint32 newDelayNotify = new Uint32(11);
    }

    public static final class MsgMaxType {
        /**
         * The one max type carried by every message below.
         */
        public static final Uint32 value = new Uint32(26);
    }


    /**
     * 获取福袋触发条件请求
     */
    public static class PQueryTriggerCondsReq implements IEntProtocol {
        /**
         * Each message class repeats the shared max type and its own min type as statics, returned
         * through getMaxType and getMinType so the core can switch on an instance.
         */
        public static final Uint32 maxType = MsgMaxType.value;
        public static final Uint32 minType = MsgMinType.queryTriggerReq;
        /**
         * The whole payload is this map, which the core fills with the caller's entries and the
         * current channel's REQ_TOPSID and REQ_SUBSID.
         */
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void unString(ByteString _bs) {
            // The map is popped from the same place the encoder pushed it, so a round trip gives
            // back the same entries.
            Unpack _unpack = new Unpack(_bs.getBytes());
            UnmarshalContainer.unmarshalMapStringString(_unpack, extendInfo);
        }

        /**
         * This overload is the encoder that fills the ByteString; the no-argument toString further
         * down only builds a readable text form.
         */
        @Override
        public void toString(ByteString _bs) {
            Pack _pack = new Pack();
            MarshalContainer.marshalMapStringString(_pack, extendInfo);

            _bs.setBytes(_pack.toBytes());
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
            return "PQueryTriggerCondsReq{" + "," +
                    "extendInfo=" +
                    extendInfo + "}";
        }
    }

    /**
     * 获取福袋触发条件回复
     */
    public static class PQueryTriggerCondsResp implements IEntProtocol {
        public static final Uint32 maxType = MsgMaxType.value;
        public static final Uint32 minType = MsgMinType.queryTriggerResp;
        public Uint32 result;
        public String errmsg;
        public Uint32 rid;
        public Uint32 minGifts;
        public Uint32 minPackets;
        public Uint32 maxPackets;
        public String hintText;
        public String noticeText;
        public String byPassVal;
        /**
         * extendInfo and extraInfo are separate maps read in that order; only extraInfo reaches
         * the core's UserPacketInfo.
         */
        public Map<String, String> extendInfo = new HashMap<>();
        public Map<String, String> extraInfo = new HashMap<>();

        @Override
        public void unString(ByteString _bs) {
            // Fields are popped in the server's order: result, errmsg, rid, minGifts, minPackets,
            // maxPackets, hintText, noticeText, byPassVal, then the two maps. Popping any one out
            // of place shifts every later field.
            Unpack _unpack = new Unpack(_bs.getBytes());
            result = _unpack.popUint32();
            errmsg = _unpack.popString();
            // rid, minPackets and maxPackets go to the UserPacketInfo rather than to the trigger
            // bean.
            rid = _unpack.popUint32();
            minGifts = _unpack.popUint32();
            minPackets = _unpack.popUint32();
            maxPackets = _unpack.popUint32();
            // In the core, the three trailing strings become the bean's prompt, description and
            // icon.
            hintText = _unpack.popString();
            noticeText = _unpack.popString();
            byPassVal = _unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(_unpack, extendInfo);
            UnmarshalContainer.unmarshalMapStringString(_unpack, extraInfo);
        }

        @Override
        public void toString(ByteString _bs) {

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
            return "PQueryTriggerCondsResp{" + "," +
                    "result=" +
                    result + "," +
                    "rid=" +
                    rid + "," +
                    "minGifts=" +
                    minGifts + "," +
                    "minPackets=" +
                    minPackets + "," +
                    "maxPackets=" +
                    maxPackets + "," +
                    "byPassVal='" +
                    byPassVal + "," +
                    "extendInfo=" +
                    extendInfo + "," +
                    "extendInfo=" +
                    extraInfo + "}";
        }
    }

    /**
     * 发送福袋请求
     */
    public static class PUserSendLuckyBagReq implements IEntProtocol {
        public static final Uint32 maxType = MsgMaxType.value;
        public static final Uint32 minType = MsgMinType.sendBagReq;
        /**
         * packetId and passcode go on the wire as strings, and rid, type and number as Uint32. The
         * core takes all of them unchanged from sendLuckyBag's arguments.
         */
        public String packetId;
        public Uint32 rid;
        public Uint32 type;
        public Uint32 number;
        public String passcode;
        /**
         * A set, so repeated condition ids collapse to one before sending; the core copies the
         * caller's set into it.
         */
        public Set<Uint32> condition = new HashSet<>();
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void unString(ByteString _bs) {
            // Pops in the encoder's order, so a packed request reads back unchanged.
            Unpack _unpack = new Unpack(_bs.getBytes());
            packetId = _unpack.popString();
            rid = _unpack.popUint32();
            UnmarshalContainer.unmarshalColUint32(_unpack, condition);
            type = _unpack.popUint32();
            number = _unpack.popUint32();
            passcode = _unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(_unpack, extendInfo);
        }

        @Override
        public void toString(ByteString _bs) {
            // The push order is packetId, rid, condition, type, number, passcode, extendInfo,
            // which is not the declaration order. The wire order is what the peer reads, and
            // unString pops in the same order.
            Pack _pack = new Pack();
            _pack.pushString(packetId);
            _pack.pushUint32(rid);
            MarshalContainer.marshalColUint32(_pack, condition);
            _pack.pushUint32(type);
            _pack.pushUint32(number);
            _pack.pushString(passcode);
            MarshalContainer.marshalMapStringString(_pack, extendInfo);

            // The ByteString gets the finished bytes only after every field is pushed.
            _bs.setBytes(_pack.toBytes());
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
            return "PUserSendLuckyBagReq{" + "," +
                    "packetId=" +
                    packetId + "," +
                    "rid=" +
                    rid + "," +
                    "condition=" +
                    condition + "," +
                    "type=" +
                    type + "," +
                    "number=" +
                    number + "," +
                    "passcode='" +
                    passcode + "'," +
                    "extendInfo=" +
                    extendInfo + "}";
        }
    }

    /**
     * 发送福袋回复
     */
    public static class PUserSendLuckyBagResp implements IEntProtocol {
        public static final Uint32 maxType = MsgMaxType.value;
        public static final Uint32 minType = MsgMinType.sendBagResp;
        /**
         * The core forwards result and errmsg to the send event; extendInfo is decoded but not
         * passed on.
         */
        public Uint32 result;
        public String errmsg;
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void unString(ByteString _bs) {
            Unpack _unpack = new Unpack(_bs.getBytes());
            // Reads result, errmsg and extendInfo in the order the encoder pushes them.
            result = _unpack.popUint32();
            errmsg = _unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(_unpack, extendInfo);
        }

        @Override
        public void toString(ByteString _bs) {
            Pack _pack = new Pack();
            _pack.pushUint32(result);
            _pack.pushString(errmsg);
            MarshalContainer.marshalMapStringString(_pack, extendInfo);

            _bs.setBytes(_pack.toBytes());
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
            return "PUserSendLuckyBagResp{" + "," +
                    "result=" +
                    result + "," +
                    "errmsg='" +
                    errmsg + "'," +
                    "extendInfo=" +
                    extendInfo + "}";
        }
    }

    /**
     * 福袋广播通知消息
     */
    public static class PUserGetLuckyBagNotify implements IEntProtocol {
        public static final Uint32 maxType = MsgMaxType.value;
        public static final Uint32 minType = MsgMinType.getBagNotify;
        public String packetId;
        /**
         * conditions and types map Uint32 keys to strings; the core hands the whole message to
         * UserPacketInfo to read them.
         */
        public Map<Uint32, String> conditions = new HashMap<>();
        public Map<Uint32, String> types = new HashMap<>();
        /**
         * The packet bounds come as strings in this message, unlike the Uint32 minPackets and
         * maxPackets of the trigger answer.
         */
        public String minPackets;
        public String maxPackets;
        public Uint32 rid;
        /**
         * value is a plain string read after rid; the core does not read it itself but passes the
         * whole notify to UserPacketInfo.
         */
        public String value;
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void unString(ByteString _bs) {
            // The read order is packetId, the two Uint32-keyed maps, the two bound strings, rid,
            // value, extendInfo.
            Unpack _unpack = new Unpack(_bs.getBytes());
            packetId = _unpack.popString();
            UnmarshalContainer.unmarshalMapUint32String(_unpack, conditions);
            UnmarshalContainer.unmarshalMapUint32String(_unpack, types);
            minPackets = _unpack.popString();
            maxPackets = _unpack.popString();
            rid = _unpack.popUint32();
            value = _unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(_unpack, extendInfo);
        }

        @Override
        public void toString(ByteString _bs) {
            Pack _pack = new Pack();
            // The encoder pushes the same eight fields in the order unString pops them.
            _pack.pushString(packetId);
            MarshalContainer.marshalMapUint32String(_pack, conditions);
            MarshalContainer.marshalMapUint32String(_pack, types);
            _pack.pushString(minPackets);
            _pack.pushString(maxPackets);
            _pack.pushUint32(rid);
            _pack.pushString(value);
            MarshalContainer.marshalMapStringString(_pack, extendInfo);

            _bs.setBytes(_pack.toBytes());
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
            return "PUserGetLuckyBagNotify{" +
                    "packetId='" + packetId + '\'' +
                    ", conditions=" + conditions +
                    ", types=" + types +
                    ", minPackets='" + minPackets + '\'' +
                    ", maxPackets='" + maxPackets + '\'' +
                    ", rid=" + rid +
                    ", value='" + value + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 按cid查询福袋信息请求
     */
    public static class PQueryLuckyBagByCidReq implements IEntProtocol {
        public static final Uint32 maxType = MsgMaxType.value;
        public static final Uint32 minType = MsgMinType.queryByCidReq;
        /**
         * Carries the same map as the trigger query, so for the same map the two requests encode
         * to the same bytes. Only the min type, 9 against 1, tells them apart.
         */
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void unString(ByteString _bs) {
            Unpack _unpack = new Unpack(_bs.getBytes());
            UnmarshalContainer.unmarshalMapStringString(_unpack, extendInfo);
        }

        @Override
        public void toString(ByteString _bs) {
            Pack _pack = new Pack();
            MarshalContainer.marshalMapStringString(_pack, extendInfo);

            _bs.setBytes(_pack.toBytes());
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
            return "PQueryLuckyBagByCidReq{" + "," +
                    "extendInfo=" +
                    extendInfo + "}";
        }
    }

    /**
     * 按cid查询福袋信息回复
     */
    public static class PQueryLuckyBagByCidResp implements IEntProtocol {
        public static final Uint32 maxType = MsgMaxType.value;
        public static final Uint32 minType = MsgMinType.queryByCidResp;
        public Uint32 result;
        /**
         * userPacket becomes the event's UserPacketInfo; packetList holds one string map per
         * delayed bag, and the core turns each into a LuckyBagDelayInfo.
         */
        public Map<String, String> userPacket = new HashMap<>();
        public List<Map<String, String>> packetList = new ArrayList<>();
        public String errmsg;
        /**
         * The core forwards this map unchanged in the cid answer event.
         */
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void unString(ByteString _bs) {
            // The wire order is result, errmsg, userPacket, packetList, extendInfo, so errmsg
            // comes second although it is declared later. toString(ByteString) pushes in the same
            // order.
            Unpack _unpack = new Unpack(_bs.getBytes());
            result = _unpack.popUint32();
            errmsg = _unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(_unpack, userPacket);
            // An empty list reads back as zero maps, and the core then posts an empty list.
            UnmarshalContainer.unmarshalColMapStringString(_unpack, packetList);
            UnmarshalContainer.unmarshalMapStringString(_unpack, extendInfo);

        }

        @Override
        public void toString(ByteString _bs) {
            // Encoding mirrors unString above, so a decoded answer packs back in the same field
            // order.
            Pack _pack = new Pack();
            _pack.pushUint32(result);
            _pack.pushString(errmsg);
            MarshalContainer.marshalMapStringString(_pack, userPacket);
            MarshalContainer.marshalColMapStringString(_pack, packetList);
            MarshalContainer.marshalMapStringString(_pack, extendInfo);

            _bs.setBytes(_pack.toBytes());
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
            return "PQueryLuckyBagByCidResp{" + "," +
                    "result=" +
                    result + "," +
                    "userPacket=" +
                    userPacket + "," +
                    "packetList=" +
                    packetList + "," +
                    "extendInfo=" +
                    extendInfo + "}";
        }
    }

    /**
     * 新增广播
     */
    public static class PNewDelayLuckyBagNotify implements IEntProtocol {
        public static final Uint32 maxType = MsgMaxType.value;
        public static final Uint32 minType = MsgMinType.newDelayNotify;
        /**
         * nickname and header are set on the delay info after it is built from packetInfo;
         * extendInfo is decoded but not used by the core.
         */
        public String nickname;
        public String header;
        public Map<String, String> packetInfo = new HashMap<>();
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void unString(ByteString _bs) {
            // The read order is nickname, header, packetInfo, extendInfo, mirrored by the encoder
            // below.
            Unpack _unpack = new Unpack(_bs.getBytes());
            nickname = _unpack.popString();
            header = _unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(_unpack, packetInfo);
            UnmarshalContainer.unmarshalMapStringString(_unpack, extendInfo);
        }

        @Override
        public void toString(ByteString _bs) {
            Pack _pack = new Pack();
            _pack.pushString(nickname);
            _pack.pushString(header);
            MarshalContainer.marshalMapStringString(_pack, packetInfo);
            MarshalContainer.marshalMapStringString(_pack, extendInfo);

            _bs.setBytes(_pack.toBytes());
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
            return "PNewDelayLuckyBagNotify{" +
                    "," +
                    "nickname='" + nickname + '\'' +
                    ",header='" + header + '\'' +
                    ",packetInfo=" + packetInfo +
                    ",extendInfo=" + extendInfo +
                    "}";
        }
    }

}
