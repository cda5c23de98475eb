/*
 * Defines a report request and its response under service type 3300, with min type 1 for the
 * request and 2 for the response, and registers both through ProtosMapper. Both classes implement
 * IEntProtocol directly, returning these types from getMaxType and getMinType. ReportReq only
 * serializes and ReportResp only deserializes, leaving the opposite method empty in each class.
 */
package com.garvato.core.report;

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

public class ReportProtocol {

    public static final class MsgMaxType {
        public final static Uint32 SERVICE_TYPE = new Uint32(3300);
    }

    public static class MsgMinType {
        public final static Uint32 REQ_TYPE = new Uint32(1);
        public final static Uint32 RESP_TYPE = new Uint32(2);
    }

    public static void registerProtocols() {
        Class[] protos = {
                ReportReq.class, ReportResp.class
        };
        ProtosMapper.registerProtocols(protos);
    }


    public static class ReportReq implements IEntProtocol {

        /**
         * These refer to the same Uint32 objects as MsgMaxType.SERVICE_TYPE and
         * MsgMinType.REQ_TYPE.
         */
        public final static Uint32 SERVICE_TYPE = MsgMaxType.SERVICE_TYPE;
        public final static Uint32 REQ_TYPE = MsgMinType.REQ_TYPE;

        /**
         * The four Uint32 fields have no initial value and start as null, unlike the strings and
         * the map, so a caller sets them before serializing.
         */
        public Uint32 type;
        public Uint32 chid;
        public Uint32 style;
        public Uint32 suid;
        public String content = "";
        public String extParUrlEncoder = "";
        public String extProductorParm = "";
        public Map<String, String> extendInfo = new HashMap<>();


        @Override
        public Uint32 getMaxType() {
            return SERVICE_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return REQ_TYPE;
        }

        @Override
        public void toString(ByteString bos) {
            Pack payload = new Pack();
            // Push order is the wire layout: type, chid, style, suid, the three strings, then
            // extendInfo; changing it changes what the receiver decodes.
            payload.push(this.type);
            payload.push(this.chid);
            payload.push(this.style);
            payload.push(this.suid);
            payload.push(this.content);
            payload.push(this.extParUrlEncoder);
            payload.push(this.extProductorParm);
            MarshalContainer.marshalMapStringString(payload, this.extendInfo);
            bos.setBytes(payload.toBytes());
        }

        @Override
        public void unString(ByteString bos) {

        }

        @Override
        public String toString() {
            // Builds a debug string of all fields; an unset Uint32 field appears as the text null
            // through string concatenation.
            return "ReportReq{" +
                    "type=" + type +
                    ", chid=" + chid +
                    ", style=" + style +
                    ", suid=" + suid +
                    ", content='" + content + '\'' +
                    ", extParUrlEncoder='" + extParUrlEncoder + '\'' +
                    ", extProductorParm='" + extProductorParm + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    public static class ReportResp implements IEntProtocol {
        public final static Uint32 SERVICE_TYPE = MsgMaxType.SERVICE_TYPE;
        public final static Uint32 RESP_TYPE = MsgMinType.RESP_TYPE;

        /**
         * result stays -1 and message stays empty until unString decodes a response.
         */
        public int result = -1;
        public String message = "";


        public Map<String, String> extendInfo = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return SERVICE_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return RESP_TYPE;
        }

        @Override
        public void toString(ByteString bos) {

        }

        @Override
        public void unString(ByteString bs) {
            Unpack unpack = new Unpack(bs.getBytes());
            // Reads a signed int for result, then the message string, then fills extendInfo in
            // place, matching the sender's field order.
            result = unpack.popInt();
            message = unpack.popString();

            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }
    }

}
