/*
 * Defines the log-collection messages carried under max type 3110, one IEntProtocol class per min
 * type between 145 and 157, and registerProtocols hands all nine classes to ProtosMapper. Outgoing
 * requests serialize in toString(ByteString) with a Pack and leave unString empty; incoming
 * messages parse in unString with an Unpack and leave toString(ByteString) empty. Each payload is
 * a fixed field sequence ending in a string map, and the push and pop order must match the peer
 * exactly.
 */
package com.yy.mobile.plugin.ycloud.logupload;

import com.yy.mobile.util.log.MLog;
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

public class LogUploadProtocol {
    /**
     * Every message here returns this MAX_TYPE; only the min type tells them apart.
     */
    public static final class MsgMaxType {
        public static final Uint32 MAX_TYPE = new Uint32(3110);
    }

    /**
     * Request and response pairs take consecutive values, e.g. STATUS_REQ 146 is paired with
     * STATUS_RSP 147; 152 to 155 are not defined here.
     */
    public static class MsgMinType {

        public static final Uint32 NOTIFY = new Uint32(145);

        public static final Uint32 STATUS_REQ = new Uint32(146);

        public static final Uint32 STATUS_RSP = new Uint32(147);

        public static final Uint32 UPLOAD_REQ = new Uint32(148);

        public static final Uint32 UPLOAD_RSP = new Uint32(149);

        public static final Uint32 NOTIFY_ACK_REQ = new Uint32(150);

        public static final Uint32 NOTIFY_ACK_RSP = new Uint32(151);


        //增加日志云服务的协议
        public static final Uint32 TOKEN_REQ = new Uint32(156);

        public static final Uint32 TOKEN_RSP = new Uint32(157);


    }

    /**
     * Lists each message class in this file; a new message class has to be added here as well as
     * given a min type.
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(
                PMobLogCollectNotify.class,
                PMobLogCollectStatusReq.class,
                PMobLogCollectStatusRsp.class,
                PMobLogCollectUploadReq.class,
                PMobLogCollectUploadRsp.class,
                PMobLogCollectNotifyAckReq.class,
                PMobLogCollectNotifyAckRsp.class,
                // 日志云服务的协议
                PGetMobLogCollectTokenReq.class,
                PGetMobLogCollectTokenRsp.class
                        );
    }

    /**
     * 请求上传日志，返回上传链接以及相关参数
     */
    public static class PMobLogCollectNotify implements IEntProtocol {
        public static final Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE;
        public static final Uint32 MIN_TYPE = MsgMinType.NOTIFY;

        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public String toString() {
            // Only decoded here: unString reads the body and toString(ByteString) writes nothing.
            return "PMobLogCollectNotify{" +
                    "extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString buf) {
            Unpack unpack = new Unpack(buf.getBytes());

            // The whole body is one string map, read into the existing extendInfo instance rather
            // than a new map.
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public void toString(ByteString buf) {

        }

        public Map<String, String> extendInfo = new HashMap<>();
    }

    /**
     * 上传状态查询请求（用于上传log状态查询）
     */
    public static class PMobLogCollectStatusReq implements IEntProtocol {
        /**
         * Outgoing message under STATUS_REQ; its unString is empty because only the sending side
         * is built here.
         */
        public static final Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE;
        public static final Uint32 MIN_TYPE = MsgMinType.STATUS_REQ;

        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public void toString(ByteString buf) {
            // The body is only extendInfo, packed into a fresh Pack and copied into buf.
            Pack pack = new Pack();

            MarshalContainer.marshalMapStringString(pack, extendInfo);
            byte[] temp = pack.toBytes();
            buf.setBytes(temp);
        }

        @Override
        public void unString(ByteString buf) {

        }

        /**
         * Starts empty; callers fill it before the request is serialized.
         */
        public Map<String, String> extendInfo = new HashMap<>();
    }

    /**
     * 上传状态查询结果
     */
    public static class PMobLogCollectStatusRsp implements IEntProtocol {
        public static final Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE;
        public static final Uint32 MIN_TYPE = MsgMinType.STATUS_RSP;

        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public String toString() {
            return "PMobLogCollectStatusRsp{" +
                    "result=" + result +
                    ", content=" + content +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString buf) {
            Unpack unpack = new Unpack(buf.getBytes());
            // Read order is result, then a list of string maps into content, then extendInfo; the
            // sender must write the same sequence.
            result = unpack.popUint32();
            UnmarshalContainer.unmarshalColMapStringString(unpack, content);
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public void toString(ByteString buf) {

        }

        /**
         * Defaults remain when unString is never called: result 0 and empty collections.
         */
        public Uint32 result = new Uint32(0);
        /**
         * Starts empty and is filled by unmarshalColMapStringString in unString.
         */
        public List<Map<String, String>> content = new ArrayList<Map<String, String>>();
        public Map<String, String> extendInfo = new HashMap<>();
    }

    /**
     * 日志云服务
     * 客户端请求token的请求包
     */
    public static class PGetMobLogCollectTokenReq implements IEntProtocol {

        /**
         * Outgoing request under TOKEN_REQ; unString is empty because this side only sends it.
         */
        public static final Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE;
        public static final Uint32 MIN_TYPE = MsgMinType.TOKEN_REQ;

        /**
         * Null until set by the caller; toString(ByteString) pushes it first.
         */
        public String fileName;

        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public void toString(ByteString buf) {
            Pack pack = new Pack();

            // Wire order is fileName, then extendInfo.
            pack.pushString(fileName);
            MLog.info("LogCollect-","fileName:"+fileName);
            MarshalContainer.marshalMapStringString(pack, extendInfo);

            MLog.info("LogCollect-","extendInfo:"+extendInfo);
            // Concatenating a byte[] logs its type and identity hash, not the bytes; toBytes is
            // called again on the next line for the actual payload.
            MLog.info("LogCollect-","toBytes"+pack.toBytes());
            buf.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString buf) {

        }

        @Override
        public String toString() {
            return "PGetMobLogCollectTokenReq{" +
                    "fileName='" + fileName + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        /**
         * As in the other requests, extendInfo starts empty and is packed after fileName.
         */
        public Map<String, String> extendInfo = new HashMap<>();
    }

    /**
     * 日志云服务的返回的包
     */
    public static class PGetMobLogCollectTokenRsp implements IEntProtocol {
        /**
         * Incoming reply with min type 157, decoded in unString and never written.
         */
        public static final Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE;
        public static final Uint32 MIN_TYPE = MsgMinType.TOKEN_RSP;

        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public String toString() {
            return "PMobLogCollectStatusRsp{" +
                    "result=" + result +
                    ", msg=" + msg +
                    ", token=" + token +
                    ", extendInfo=" + extendInfo+
                    '}';
        }

        @Override
        public void unString(ByteString buf) {
            // Pop order is result, msg, token, extendInfo; a shorter or reordered body would
            // misalign every later field.
            Unpack unpack = new Unpack(buf.getBytes());
            result = unpack.popUint32();
            msg = unpack.popString();
            token= unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public void toString(ByteString buf) {

        }

        /**
         * A Uint32 wrapper starting at 0 and replaced by the popped value.
         */
        public Uint32 result = new Uint32(0);

        /**
         * msg and token default to empty strings so they are non-null before decoding.
         */
        public String msg="";

        public String token="";

        public Map<String, String> extendInfo = new HashMap<>();
    }


    /**
     * 上报日志上传结果的请求包
     */
    public static class PMobLogCollectUploadReq implements IEntProtocol {
        public static final Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE;
        public static final Uint32 MIN_TYPE = MsgMinType.UPLOAD_REQ;

        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public void toString(ByteString buf) {
            Pack pack = new Pack();

            // uploadId is written as a 64-bit value first, then logUrl, then extendInfo.
            pack.pushUint64(uploadId);
            pack.pushString(logUrl);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            byte[] temp = pack.toBytes();

            // buf receives the packed bytes; nothing is returned.
            buf.setBytes(temp);
        }

        @Override
        public void unString(ByteString buf) {

        }

        @Override
        public String toString() {
            return "PMobLogCollectUploadReq{" +
                    "logurl='" + logUrl + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        /**
         * uploadId and logUrl default to 0 and empty, and are sent as they are if the caller never
         * sets them.
         */
        public Uint64 uploadId = new Uint64(0);
        public String logUrl = "";
        public Map<String, String> extendInfo = new HashMap<>();
    }
    
    /**
     * 上报日志上传结果的响应包
     */
    public static class PMobLogCollectUploadRsp implements IEntProtocol {
        public static final Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE;
        public static final Uint32 MIN_TYPE = MsgMinType.UPLOAD_RSP;

        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public String toString() {
            return "PMobLogCollectUploadRsp{" +
                    "result=" + result +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString buf) {
            Unpack unpack = new Unpack(buf.getBytes());
            // Same layout as the notify-ack response: a 32-bit result followed by a string map.
            result = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public void toString(ByteString buf) {

        }

        public Uint32 result = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap<>();
    }

    /**
     * Outgoing message under NOTIFY_ACK_REQ whose body is the token string followed by extendInfo.
     */
    public static class PMobLogCollectNotifyAckReq implements IEntProtocol {
        public static final Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE;
        public static final Uint32 MIN_TYPE = MsgMinType.NOTIFY_ACK_REQ;

        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public void toString(ByteString buf) {
            Pack pack = new Pack();

            // token defaults to an empty string, so an unset token is still written.
            pack.pushString(token);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            byte[] temp = pack.toBytes();
            buf.setBytes(temp);
        }

        @Override
        public void unString(ByteString buf) {

        }

        public String token = "";
        public Map<String, String> extendInfo = new HashMap<>();
    }

    /**
     * Incoming reply under NOTIFY_ACK_RSP, decoded as a 32-bit result then extendInfo; it has
     * nothing to write.
     */
    public static class PMobLogCollectNotifyAckRsp implements IEntProtocol {
        public static final Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE;
        public static final Uint32 MIN_TYPE = MsgMinType.NOTIFY_ACK_RSP;

        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public String toString() {
            return "PMobLogCollectNotifyAckRsp{" +
                    "result=" + result +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString buf) {
            Unpack unpack = new Unpack(buf.getBytes());
            result = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public void toString(ByteString buf) {

        }

        public Uint32 result = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap<>();
    }

}
