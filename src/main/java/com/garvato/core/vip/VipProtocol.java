/*
 * Defines the binary messages for VIP lookups, bubble change notices and privilege click reports,
 * all sharing one max type and told apart by min type. registerProtocols passes these classes to
 * ProtosMapper in one call. Outgoing messages write their fields into a Pack in
 * toString(ByteString). Incoming ones read the same fields back from an Unpack in unString, in a
 * fixed order. The unmarshalBubbleMap helper decodes the one map shape that the shared container
 * utilities are not used for here.
 */
package com.garvato.core.vip;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.IEntProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * vip相关的协议
 */
public class VipProtocol {
    public static final Uint32 typeOne = new Uint32(1);
    public static final Uint32 typeTwo = new Uint32(2);
    public static final Uint32 typeThree = new Uint32(3);

    public static void registerProtocols(){
        ProtosMapper.registerProtocols(
                //VIP信息查询
                PQueryVipInfoCliReq.class, PQueryVipInfoCliRsp.class,
                //VIP气泡变化通知
                PVipBubbleChangeNotify.class,
                //VIP 特权点击上报
                PPriClickReq.class
        );
    }

    /**
     * VIP相关协议类型枚举值
     */
    public static final class MsgMaxType{
        /**
         * Every message class in this file returns this value from getMaxType, so only the min
         * types below tell them apart on the wire.
         */
        public static final Uint32 protocolMaxType = new Uint32(0x2281);    //8833
    }

    /**
     * VIP相关协议类型枚举值
     */
    public static class MsgMinType{
        //查询vip信息
        public static final Uint32 queryVipInfoReqMinType = new Uint32(0x9);      /** 请求类型 **/
        /**
         * The query reply uses its own min type (0xa) rather than reusing the request's 0x9, so
         * the request and response classes register as distinct messages.
         */
        public static final Uint32 queryVipInfoRspMinType = new Uint32(0xa);      /** 应答类型 **/

        public static final Uint32 bubbleChangeMinType = new Uint32(0x3);            /** 通知 **/
        //VIP 特权点击上报
        public static final Uint32 priClickMinType = new Uint32(0x5);
    }

    /**
     * VIP查询VIP信息 请求
     */
    public static class PQueryVipInfoCliReq implements IEntProtocol {
        public static final Uint32 maxType = MsgMaxType.protocolMaxType;
        public static final Uint32 minType = MsgMinType.queryVipInfoReqMinType;

        /**
         * Each uid is sent as a 64-bit value, and this list is written as the first field of the
         * request body.
         */
        public List<Uint64> uids = new ArrayList<>();
        /**
         * Written as a single bool directly after the uid list.
         */
        public boolean reqBubbleInfo;
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        /**
         * Left empty because this request is only ever packed for sending, never decoded here.
         */
        @Override
        public void unString(ByteString byteString) {
        }

        @Override
        public void toString(ByteString byteString) {
            // The fields go out in the order uids, bool, extend map, and a reader consumes them by
            // position, so reordering these pushes would misalign every later field.
            Pack pack = new Pack();
            MarshalContainer.marshalColUint64(pack, uids);
            pack.pushBool(reqBubbleInfo);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            byteString.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            return "PQueryVipInfoCliReq{" +
                    "uids=" + uids +
                    ", reqBubbleInfo=" + reqBubbleInfo +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * VIP查询VIP信息 响应
     */
    public static class PQueryVipInfoCliRsp implements IEntProtocol{
        /**
         * Until unString runs, result holds this 0 instead of a decoded value.
         */
        public static final int DEFAULT_RESULT = 0;

        public static final Uint32 maxType = MsgMaxType.protocolMaxType;
        public static final Uint32 minType = MsgMinType.queryVipInfoRspMinType;

        public Uint32 result = new Uint32(DEFAULT_RESULT);
        /**
         * Keyed by 64-bit uid, and each value is that user's own string-to-string attribute map as
         * decoded from the reply.
         */
        public Map<Uint64,Map<String,String>> uidsInfo = new HashMap<>();
        public Map<String,List<String>> bubbleInfo = new HashMap<>();
        public Map<String,String> extendInfo = new HashMap<>();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public void unString(ByteString byteString) {
            // Reads in the order result, uidsInfo, bubbleInfo, extendInfo. Each pop advances the
            // same cursor, so this order must match the sender's layout exactly.
            Unpack unpack = new Unpack(byteString.getBytes());
            this.result = unpack.popUint32();
            UnmarshalContainer.unmarshalMapUint64MapStringString(unpack, this.uidsInfo);
            // Bubble info is a map of string lists, so it goes through the local helper rather
            // than a container utility.
            VipProtocol.unmarshalBubbleMap(unpack, this.bubbleInfo);
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extendInfo);
        }

        @Override
        public void toString(ByteString byteString) {
        }

        @Override
        public String toString() {
            return "PQueryVipInfoCliRsp{" +
                    "result=" + result +
                    ", uidsInfo=" + uidsInfo +
                    ", bubbleInfo=" + bubbleInfo +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * 反序列化气泡信息
     */
    public static void unmarshalBubbleMap(Unpack unpack, Map<String, List<String>> out) {
        // Reads a Uint32 entry count, then that many pairs of key string and string list. The
        // entries are added to out without clearing it first, and a repeated key replaces the
        // earlier list. For example, a count of 2 reads key, list, key, list, while a count of 0
        // leaves out unchanged.
        Uint32 size = unpack.popUint32();
        for (int i = 0; i < size.intValue(); i++) {
            String key = unpack.popString();
            List<String> list = new ArrayList<>();
            UnmarshalContainer.unmarshalColString(unpack, list);
            out.put(key, list);
        }
    }

    /**
     * VIP气泡信息变化通知
     */
    public static class PVipBubbleChangeNotify implements IEntProtocol {
        public static final Uint32 changeTypeOne = new Uint32(1);
        public static final Uint32 changeTypeTwo = new Uint32(2);

        /**
         * Both notifyType and uid stay 0 until unString fills them from the notice.
         */
        public Uint32 notifyType = new Uint32(0);
        /**
         * Unlike the query messages, which use 64-bit uids, this notice decodes the uid as a
         * 32-bit value.
         */
        public Uint32 uid = new Uint32(0);
        public Map<Uint32, String> priChange = new HashMap<>();
        public Map<String, String> extendInfo = new HashMap<>();     //扩展信息

        public static final Uint32 maxType = MsgMaxType.protocolMaxType;
        public static final Uint32 minType = MsgMinType.bubbleChangeMinType;

        @Override
        public String toString() {
            return "PVipBubbleChangeNotify{" +
                    "notifyType=" + notifyType +
                    ", uid=" + uid +
                    ", priChange=" + priChange +
                    ", extendInfo=" + extendInfo +
                    '}';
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
        public void toString(ByteString byteString) {
        }

        @Override
        public void unString(ByteString byteString) {
            // Decodes in the order notifyType, uid, the Uint32-to-string priChange map, then
            // extendInfo, matching the sender's field positions.
            Unpack unpack = new Unpack(byteString.getBytes());
            this.notifyType = unpack.popUint32();
            this.uid = unpack.popUint32();
            UnmarshalContainer.unmarshalMapUint32String(unpack, priChange);
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }
    }

    /**
     * VIP特权点击上报
     */
    public static class PPriClickReq implements IEntProtocol{
        public static final Uint32 maxType = MsgMaxType.protocolMaxType;
        public static final Uint32 minType = MsgMinType.priClickMinType;

        public Uint32 priType;
        public Map<String, String> extendInfo;

        public PPriClickReq() {
            // A newly built click report carries a priType of 1 unless the caller overwrites it
            // before sending.
            this.priType = new Uint32(1);
            extendInfo = new HashMap<>();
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
        public void unString(ByteString byteString) {
        }

        @Override
        public void toString(ByteString byteString) {
            // The body is priType followed by the extend map. There is no unString counterpart,
            // because this message is only sent.
            Pack out = new Pack();
            out.pushUint32(this.priType);
            MarshalContainer.marshalMapStringString(out, this.extendInfo);
            byteString.setBytes(out.toBytes());
        }

        @Override
        public String toString() {
            return "PPriClickReq{" +
                    "priType=" + priType +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

}
