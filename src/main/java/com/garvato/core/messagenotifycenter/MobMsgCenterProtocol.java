/*
 * Defines the message-center wire messages: a count query request and response, and a delete
 * request and response, all under one max type. Requests encode through toString(ByteString),
 * pushing fields into a Pack in a fixed order. Responses decode through unString, popping fields
 * from an Unpack in a fixed order. registerProtocols hands the four classes to ProtosMapper, and
 * each class reports its max and min type through getMaxType and getMinType.
 */
package com.garvato.core.messagenotifycenter;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.IEntProtocol;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MobMsgCenterProtocol {

    public static final Uint32 CMD_1 = new Uint32(1);
    public static final Uint32 CMD_2 = new Uint32(2);
    public static final Uint32 CMD_3 = new Uint32(3);
    public static final Uint32 CMD_4 = new Uint32(4);
    public static final Uint32 CMD_5 = new Uint32(5);
    public static final Uint32 CMD_6 = new Uint32(6);
    public static final Uint32 CMD_7 = new Uint32(7);
    public static final Uint32 CMD_8 = new Uint32(8);
    public static final Uint32 CMD_9 = new Uint32(9);
    public static final Uint32 CMD_10 = new Uint32(10);
    public static final Uint32 CMD_11 = new Uint32(11);
    public static final Uint32 CMD_12 = new Uint32(12);

    /**
     * The four classes share MAX_TYPE and are told apart by min type: 7 and 8 for the count query,
     * 9 and 10 for deletion.
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(
                PQueryMobileMsgNumV2Req.class,
                PQueryMobileMsgNumV2Rsp.class,
                PDeleteMobileMsgV2Req.class,
                PDeleteMobileMsgV2Rsp.class);
    }

    /**
     * Shared by all four message classes below.
     */
    public static final class MsgMaxType {
        /**
         * 消息中心协议主类型.
         */
        public static final Uint32 MAX_TYPE = new Uint32(3115);
    }

    /**
     * The request and response of each exchange use consecutive min types, request first.
     */
    public static class MsgMinType {
        /**
         * 获取消息数量查询请求
         */
        public static final Uint32 MIN_TYPE_QUERY_REQ = new Uint32(7);
        /**
         * 获取消息数量查询响应
         */
        public static final Uint32 MIN_TYPE_QUERY_RSP = new Uint32(8);
        /**
         * 删除消息请求
         */
        public static final Uint32 MIN_TYPE_DELETE_REQ = new Uint32(9);
        /**
         * 删除消息响应
         */
        public static final Uint32 MIN_TYPE_DELETE_RSP = new Uint32(10);
    }

    /**
     * msg center
     */
    public static class PQueryMobileMsgNumV2Req implements IEntProtocol {

        /**
         * Copied from the shared holders so that getMaxType and getMinType can return this class's
         * own constants.
         */
        public static final Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE;

        public static final Uint32 MIN_TYPE = MsgMinType.MIN_TYPE_QUERY_REQ;

        /**
         * uid
         */
        public Uint32 uid = new Uint32(0);
        /**
         * 扩展信息
         */
        public Map<String, String> extendInfo = new HashMap<String, String>();

        /**
         * 域.
         */
        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        /**
         * Min type 7 marks this as the count query request.
         */
        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        /**
         * Byte order follows push order: uid, then extendInfo as a string-to-string map;
         * reordering the pushes changes the wire layout.
         */
        @Override
        public void toString(ByteString output) {
            Pack pack = new Pack();
            pack.push(uid);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            output.setBytes(pack.toBytes());
        }

        /**
         * Left empty, so decoding a request leaves its fields at their defaults.
         */
        @Override
        public void unString(ByteString data) {
        }

        @Override
        public String toString() {
            return "PQueryMobileMsgNumV2Req{" +
                    "uid=" + uid +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

    }

    /**
     * msg center
     */
    public static class PQueryMobileMsgNumV2Rsp implements IEntProtocol {

        /**
         * 返回码
         */
        public Uint32 result = new Uint32(0);
        /**
         * 用户UID
         **/
        public Uint32 uid = new Uint32(0);
        /**
         * 消息中心各类型的消息数目
         **/
        public Map<Uint32, Uint32> typeCount = new HashMap<Uint32, Uint32>();
        /**
         * item的扩展数据.
         */
        public Map<String, String> extendInfo = new HashMap<String, String>();

        /**
         * Refers to MAX_TYPE declared further down, which Java permits for static fields read
         * inside a method.
         */
        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        /**
         * Returns 8, the count query response min type.
         */
        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        public static final Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE;

        public static final Uint32 MIN_TYPE = MsgMinType.MIN_TYPE_QUERY_RSP;

        /**
         * Empty, so encoding a response writes nothing into output.
         */
        @Override
        public void toString(ByteString output) {
        }

        /**
         * Pops result, uid, the type-to-count map, then extendInfo, in that order; the byte layout
         * must match exactly or later fields read the wrong bytes.
         */
        @Override
        public void unString(ByteString data) {
            Unpack unpack = new Unpack(data.getBytes());
            this.result = unpack.popUint32();
            this.uid = unpack.popUint32();
            // Passes the existing typeCount map for the call to fill; the field keeps the same map
            // object.
            UnmarshalContainer.unmarshalMapUint32Uint32(unpack, typeCount);
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);

        }

        @Override
        public String toString() {
            return "PQueryMobileMsgNumV2Rsp{" +
                    "result=" + result +
                    ", uid=" + uid +
                    ", typeCount=" + typeCount +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * msg center
     */
    public static class PDeleteMobileMsgV2Req implements IEntProtocol {

        public static final Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE;

        /**
         * Min type 9 marks the delete request.
         */
        public static final Uint32 MIN_TYPE = MsgMinType.MIN_TYPE_DELETE_REQ;

        /**
         * uid
         */
        public Uint32 uid = new Uint32(0);
        /**
         * item的id.
         */
        public Set<Uint64> msgIds = new HashSet<Uint64>();
        /**
         * 扩展信息
         */
        public Map<String, String> extendInfo = new HashMap<String, String>();

        /**
         * 域.
         */
        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public void toString(ByteString output) {

            // The layout is uid, then the id collection, then extendInfo. msgIds is a HashSet, so
            // duplicate ids collapse and iteration order is unspecified.
            Pack pack = new Pack();
            pack.push(uid);
            MarshalContainer.marshalCollUint64(pack,msgIds);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            output.setBytes(pack.toBytes());
        }

        /**
         * Empty, so decoding a delete request changes nothing.
         */
        @Override
        public void unString(ByteString data) {
        }

        @Override
        public String toString() {
            return "PDeleteMobileMsgReq{" +
                    "uid=" + uid +
                    ", msgids=" + msgIds +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

    }

    /**
     * msg center
     */
    public static class PDeleteMobileMsgV2Rsp implements IEntProtocol {

        /**
         * 返回码
         */
        public Uint32 result = new Uint32(0);
        /**
         * 用户UID
         **/
        public Uint32 uid = new Uint32(0);
        /**
         * 删除的消息ID
         **/
        public Set<Uint64> msgIds = new HashSet<Uint64>();
        /**
         * item的扩展数据.
         */
        public Map<String, String> extendInfo = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        /**
         * Returns 10, the delete response min type.
         */
        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        public static final Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE;

        public static final Uint32 MIN_TYPE = MsgMinType.MIN_TYPE_DELETE_RSP;

        /**
         * Empty, so encoding a delete response writes nothing.
         */
        @Override
        public void toString(ByteString output) {
        }

        /**
         * Mirrors the delete request layout with result in front: result, uid, the deleted ids,
         * then extendInfo.
         */
        @Override
        public void unString(ByteString data) {
            Unpack unpack = new Unpack(data.getBytes());
            this.result = unpack.popUint32();
            this.uid = unpack.popUint32();
            // Passes the existing HashSet, so any repeated id the method adds is kept once.
            UnmarshalContainer.unmarshalCollUint64(unpack,msgIds);
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public String toString() {
            return "PDeleteMobileMsgV2Rsp{" +
                    "result=" + result +
                    ", uid=" + uid +
                    ", msgids=" + msgIds +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

    }




}
