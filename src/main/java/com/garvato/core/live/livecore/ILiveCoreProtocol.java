/*
 * Defines the binary messages for the live module's seen-list upload, play records, prediction
 * state and pop-up messages. Each is an IEntProtocol identified by a max type from MsgMaxType and
 * a min type from MsgMinType. Request classes pack their fields with Pack in toString(ByteString)
 * and leave unString empty. Response classes read their fields back with Unpack in unString and
 * leave toString(ByteString) empty. The push and pop order in each class is its wire layout, so
 * reordering or adding a field changes the bytes exchanged. registerProtocols passes all nine
 * message classes to ProtosMapper.registerProtocols.
 */
package com.garvato.core.live.livecore;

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
 *
 * 频道 模块中，使用到的协议
 *
 */
public class ILiveCoreProtocol {

    /**
     * Every IEntProtocol class in this file is listed here, including MobMsgPopRsp, which has no
     * matching request class.
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(
                SendEverSeenLiveUidsReq.class,
                SendEverSeenLiveUidsRsp.class,

                PlayRecordReq.class,
                PlayRecordResp.class,
                UpdatePredictionStateReq.class,
                UpdatePredictionStateRsp.class,
                PredictionStateReq.class,
                PredictionStateRsp.class,
                MobMsgPopRsp.class
        );
    }

    public static class SendEverSeenLiveUidsReq implements IEntProtocol {
        /**
         * The type constants are static, so getMaxType and getMinType return the same shared
         * Uint32 instances for every message object of this class.
         */
        public static final Uint32 maxType = MsgMaxType.sendEverSeenMaxType;
        public static final Uint32 minType = MsgMinType.sendEverSeenReqType;

        public String imei;
        public String biz;
        /**
         * 看过列表
         */
        public List<Uint64> uids;
        /**
         * 其他参数
         */
        public Map<String, String> extend;

        /**
         * Every field starts as an empty value rather than null. A request packed without further
         * setup therefore sends two empty strings, an empty id list and an empty map.
         */
        public SendEverSeenLiveUidsReq() {
            imei = "";
            biz = "";
            uids = new ArrayList<>();
            extend = new HashMap<>();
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
            Pack pack = new Pack();

            // The wire order is imei, biz, the uids as a Uint64 collection, then the extend map.
            // The packed bytes are handed to the ByteString through setBytes.
            pack.pushString(imei);
            pack.pushString(biz);
            MarshalContainer.marshalColUint64(pack, uids);
            MarshalContainer.marshalMapStringString(pack, extend);
            byteString.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            return "SendEverSeenLiveUidsReq{" +
                    "imei='" + imei + '\'' +
                    ", biz='" + biz + '\'' +
                    ", uids=" + uids +
                    ", extendInfo=" + extend +
                    '}';
        }
    }

    public static class SendEverSeenLiveUidsRsp implements IEntProtocol {

        public static final Uint32 maxType = MsgMaxType.sendEverSeenMaxType;
        public static final Uint32 minType = MsgMinType.sendEverSeenRspType;
        public Uint32 result;
        public String msg;
        public Map<String, String> extend;

        public SendEverSeenLiveUidsRsp() {
            // result starts at 0 and msg starts empty, so these values remain if unString is never
            // called.
            result = new Uint32(0);
            msg = "";
            extend = new HashMap<>();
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

            // Reads result, then msg, then the string map, in the order the sender wrote them. The
            // decoded map is passed into the extend map created by the constructor.
            byte[] bytes = byteString.toBytes();
            Unpack unpack = new Unpack(bytes);

            result = unpack.popUint32();
            msg = unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(unpack, extend);
        }

        @Override
        public void toString(ByteString byteString) {

        }

        @Override
        public String toString() {
            return "SendEverSeenLiveUidsRsp{" +
                    "result=" + result +
                    ", msg='" + msg + '\'' +
                    ", extendInfo=" + extend +
                    '}';
        }
    }

    public static class PlayRecordReq implements IEntProtocol {
        public static final Uint32 maxType = MsgMaxType.playRecordMaxType;
        public static final Uint32 minType = MsgMinType.playRecordReqType;

        /**
         * 用户的uid
         */
        public Uint32 uid;
        /**
         * 业务类型
         */
        public String biz;
        /**
         * 拓展内容
         */
        public Map<String, String> extend;

        /**
         * Only extend is created here; uid and biz stay null until a caller assigns them before
         * packing.
         */
        public PlayRecordReq() {
            extend = new HashMap<>();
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
            Pack pack = new Pack();
            // The wire order is uid as a Uint32, then biz, then the extend map.
            pack.pushUint32(uid);
            pack.pushString(biz);
            MarshalContainer.marshalMapStringString(pack, extend);
            byteString.setBytes(pack.toBytes());
        }

    }

    public static class PlayRecordResp implements IEntProtocol {
        public static final Uint32 maxType = MsgMaxType.playRecordMaxType;
        public static final Uint32 minType = MsgMinType.playRecordRespType;

        /**
         * 请求结果
         */
        public int result = -1;

        /**
         * recordTime keeps -1 until unString overwrites it, and so does result.
         */
        public long recordTime = -1;

        public String msg = "";

        /**
         * 拓展内容
         */
        public Map<String, String> extend = new HashMap<>();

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

            Unpack unpack = new Unpack(byteString.toBytes());
            // result is read as a signed int with popInt. recordTime is read as a Uint32 and
            // widened with longValue() to fit the long field.
            result = unpack.popInt();
            recordTime = unpack.popUint32().longValue();
            msg = unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(unpack, extend);
        }

        @Override
        public void toString(ByteString byteString) {

        }

    }

    public static class PredictionStateReq implements IEntProtocol {
        public static final Uint32 maxType = MsgMaxType.predictionMaxType;
        public static final Uint32 minType = MsgMinType.predictionReqType;

        public List<Uint32> eventIdSet = new ArrayList<>();

        /**
         * 拓展内容
         */
        public Map<String, String> extend= new HashMap<>();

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
            Pack pack = new Pack();
            // The wire order is the event id collection as Uint32 values, then the extend map.
            MarshalContainer.marshalColUint32(pack, eventIdSet);
            MarshalContainer.marshalMapStringString(pack, extend);
            byteString.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            return "PredictionStateReq{" +
                    "eventIdSet=" + eventIdSet +
                    ", extend=" + extend +
                    '}';
        }
    }

    public static class PredictionStateRsp implements IEntProtocol {
        public static final Uint32 maxType = MsgMaxType.predictionMaxType;
        public static final Uint32 minType = MsgMinType.predictionRspType;

        /**
         * 错误码
         */
        public Uint32 result;
        /**
         * 事件id - 预测状态
         */
        public Map<Uint32, Uint32> statusMap = new HashMap<>();

        /**
         * 拓展内容
         */
        public Map<String, String> extend = new HashMap<>();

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

            // result has no initial value and stays null until this method sets it. The Uint32
            // pairs that follow it fill statusMap, and the trailing string map fills extend.
            Unpack unpack = new Unpack(byteString.toBytes());
            result = unpack.popUint32();
            UnmarshalContainer.unmarshalMapUint32Uint32(unpack, statusMap);
            UnmarshalContainer.unmarshalMapStringString(unpack, extend);
        }

        @Override
        public void toString(ByteString byteString) {

        }

        @Override
        public String toString() {
            return "PredictionStateRsp{" +
                    "result=" + result +
                    ", statusMap=" + statusMap +
                    ", extend=" + extend +
                    '}';
        }
    }

    public static class UpdatePredictionStateReq implements IEntProtocol {
        public static final Uint32 maxType = MsgMaxType.predictionMaxType;
        public static final Uint32 minType = MsgMinType.updatePredictionReqType;

        /**
         * 取消预测,action:0
         */
        public static final Uint32 actionNone = new Uint32(0);

        /**
         * 进行预测,action:1
         */
        public static final Uint32 actionSet = new Uint32(1);

        /**
         * eventId and action stay null until assigned. The two action values defined above are
         * actionNone and actionSet.
         */
        public Uint32 eventId;

        /**
         * 预测动作
         */
        public Uint32 action;

        /**
         * 拓展内容
         */
        public Map<String, String> extend= new HashMap<>();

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
            Pack pack = new Pack();
            // The wire order is eventId, action, then the extend map.
            pack.pushUint32(eventId);
            pack.pushUint32(action);
            MarshalContainer.marshalMapStringString(pack, extend);
            byteString.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            return "UpdatePredictionStateReq{" +
                    "eventId=" + eventId +
                    ", action=" + action +
                    ", extend=" + extend +
                    '}';
        }
    }

    public static class UpdatePredictionStateRsp implements IEntProtocol {
        public static final Uint32 maxType = MsgMaxType.predictionMaxType;
        public static final Uint32 minType = MsgMinType.updatePredictionRspType;

        /**
         * 错误码
         */
        public Uint32 result;

        /**
         * 拓展内容
         */
        public Map<String, String> extend = new HashMap<>();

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

            Unpack unpack = new Unpack(byteString.toBytes());
            // Reads result and then extend. Unlike PredictionStateRsp, there is no status map
            // between them.
            result = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, extend);
        }

        @Override
        public void toString(ByteString byteString) {

        }

        @Override
        public String toString() {
            return "UpdatePredictionStateRsp{" +
                    "result=" + result +
                    ", extend=" + extend +
                    '}';
        }
    }

    public static class MobMsgPopRsp implements IEntProtocol {
        /**
         * Shares its max type with the seen-list messages and is set apart by min type 1003. No
         * request type is defined for it.
         */
        public static final Uint32 maxType = MsgMaxType.sendEverSeenMaxType;
        public static final Uint32 minType = MsgMinType.mobMsgPopRspType;

        /**
         * 弹窗 title
         */
        public String title;

        /**
         * 弹窗内容
         */
        public String content;

        public Map<String, String> extend = new HashMap<>();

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

            Unpack unpack = new Unpack(byteString.toBytes());
            // Reads title, then content, then the extend map.
            title = unpack.popString();
            content = unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(unpack, extend);
        }

        @Override
        public void toString(ByteString byteString) {

        }

        @Override
        public String toString() {
            return "MobMsgPopRsp{" +
                    "title=" + title +
                    ", content='" + content + '\'' +
                    ", extendInfo=" + extend +
                    '}';
        }
    }

    /**
     * 定义协议的类型,作为协议的操作码
     */
    public static class MsgMinType {

        /**
         * Request and response min types come in consecutive pairs under their max type: 30/31,
         * 1000/1001, 502/503 and 504/505. 1003 has no request partner.
         */
        public static final Uint32 playRecordReqType = new Uint32(30);
        public static final Uint32 playRecordRespType = new Uint32(31);
        public static final Uint32 sendEverSeenReqType = new Uint32(1000);
        public static final Uint32 sendEverSeenRspType = new Uint32(1001);
        public static final Uint32 mobMsgPopRspType = new Uint32(1003);
        public static final Uint32 updatePredictionReqType = new Uint32(502);
        public static final Uint32 updatePredictionRspType = new Uint32(503);
        public static final Uint32 predictionReqType = new Uint32(504);
        public static final Uint32 predictionRspType = new Uint32(505);
    }

    /**
     * 协议的最大类型
     *
     * @see Uint32
     */
    public static final class MsgMaxType {
        /**
         * sendEverSeenMaxType covers SendEverSeenLiveUidsReq/Rsp and MobMsgPopRsp.
         * playRecordMaxType covers the play-record pair, and predictionMaxType covers both
         * prediction pairs.
         */
        public static final Uint32 sendEverSeenMaxType = new Uint32(0x1BC6); // 7110
        public static final Uint32 playRecordMaxType = new Uint32(0x2328); // 9000
        public static final Uint32 predictionMaxType = new Uint32(0x232D); // 9005
    }

}
