/*
 * Defines the wire messages for a room's pat message under major type 9547: a request with minor
 * type 3 and a response with minor type 4. registerProtocols hands both classes to ProtosMapper.
 * The request only packs itself and the response only unpacks, so each class leaves the opposite
 * direction empty.
 */
package com.garvato.core.paiyipai;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.IEntProtocol;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 拍一拍定义
 */
public class PaiyipaiProtocol {

    public static final class MsgMaxType {
        public static final Uint32 maxType = new Uint32(9547);
    }

    public static class MsgMinType {
        public static final Uint32 reqMinType = new Uint32(3);               //request的minType
        public static final Uint32 rspMinType = new Uint32(4);               //response的minType
    }

    public static void registerProtocols() {

        ProtosMapper.registerProtocols(PQryPatMsgReq.class, PQryPatMsgRsp.class);
    }

    /**
     * 查询房间拍一拍请求
     */
    public static class PQryPatMsgReq implements IEntProtocol {

        /**
         * Both classes point at the shared MsgMaxType and MsgMinType constants, so the request and
         * response always carry the same major type.
         */
        public static final Uint32 maxType = MsgMaxType.maxType;        //IEntProtocol的maxType
        public static final Uint32 minType = MsgMinType.reqMinType;     //IEntProtocol的minType

        public Map<String, String> extendInfo;

        @Override
        public Uint32 getMaxType() {

            return maxType;
        }

        @Override
        public Uint32 getMinType() {

            return minType;
        }

        /**
         * The request has no fields besides this map, which starts empty.
         */
        public PQryPatMsgReq() {
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public void toString(ByteString buffer) {
            // Packs only the extension map and assigns the packed bytes to buffer.
            Pack pk = new Pack();
            MarshalContainer.marshalMapStringString(pk, extendInfo);
            buffer.assign(pk.toBytes());
        }

        @Override
        public void unString(ByteString buffer) {
        }
    }

    /**
     * 查询房间拍一拍反馈
     */
    public static class PQryPatMsgRsp implements IEntProtocol {

        public static final Uint32 maxType = MsgMaxType.maxType;        //IEntProtocol的maxType
        public static final Uint32 minType = MsgMinType.rspMinType;     //IEntProtocol的minType

        public Uint32 result;
        public Uint32 uid;
        public Uint32 status;
        public Uint32 lastAuditTime;
        public Uint32 nextEditTime;
        public String patMsg;                           			//拍一拍公告内容
        public Map<String, String> extendInfo;

        /**
         * Defaults of zero, "" and an empty map mean toString and readers meet no nulls before a
         * reply is unpacked.
         */
        public PQryPatMsgRsp() {
            result = new Uint32(0);
            uid = new Uint32(0);
            status = new Uint32(0);
            lastAuditTime = new Uint32(0);
            nextEditTime = new Uint32(0);
            patMsg = "";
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
        public void toString(ByteString buffer) {
        }

        @Override
        public void unString(ByteString buffer) {
            // Reads in wire order: five 32-bit values (result, uid, status, lastAuditTime,
            // nextEditTime), then the message string, then the map. Reordering these lines would
            // misread every later field.
            Unpack ump = new Unpack(buffer.getBytes());
            result = ump.popUint32();
            uid = ump.popUint32();
            status = ump.popUint32();
            lastAuditTime = ump.popUint32();
            nextEditTime = ump.popUint32();
            patMsg = ump.popString();
            // The map is read into the extendInfo instance the constructor created.
            UnmarshalContainer.unmarshalMapStringString(ump, extendInfo);
        }

        /**
         * PaiyipaiImpl writes this text into its success log.
         */
        @Override
        public String toString() {
            return "PQryPatMsgRsp{" +
                    "result=" + result +
                    "', uid=" + uid +
                    "', status=" + status +
                    "', lastAuditTime=" + lastAuditTime +
                    "', nextEditTime='" + nextEditTime +
                    "', patMsg='" + patMsg + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }
}
