/*
 * Defines a check-update request and response as IEntProtocol messages. Both share one max type
 * and are told apart by their min type. registerProtocols hands both classes to ProtosMapper. The
 * request only serializes, packing the version string and then the extension map. The response
 * only deserializes, reading the result, version, update flag and extension map in that fixed
 * order.
 */
package com.garvato.core.updateversion;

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

public class UpdateVersionProtocol {
    public static void registerProtocols(){
        ProtosMapper.registerProtocols(PCheckUpdateReq.class, PCheckUpdateRsp.class);
    }

    public static final class MsgMaxType {
        public final static Uint32 updateMaxType = new Uint32(3110);
    }

    public static class MsgMinType {
        public final static Uint32 reqMinType = new Uint32(304);
        public final static Uint32 rspMinType = new Uint32(305);
    }

    /**
     * Outgoing message, identified by the shared max type 3110 and the request min type 304.
     */
    public static class PCheckUpdateReq implements IEntProtocol {
        public final static Uint32 maxType = MsgMaxType.updateMaxType;
        public final static Uint32 minType = MsgMinType.reqMinType;

        /**
         * 当前Apk的版本
         */
        public String currentVersion = "";

        public Map<String, String> extendInfo =  new HashMap();

        public PCheckUpdateReq() {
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
         * Left empty, so a request built from bytes keeps its default empty version and empty map.
         */
        @Override
        public void unString(ByteString data) {

        }

        @Override
        public void toString(ByteString out) {
            // The field order here is the wire order: a receiver must read the string before the
            // map.
            Pack pack = new Pack();
            pack.push(this.currentVersion);
            MarshalContainer.marshalStringMap(pack,this.extendInfo);
            out.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            return "PCheckUpdateReq{" +
                    "currentVersion=" + currentVersion +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    /**
     * Reply message, matched by min type 305 under the same max type as the request.
     */
    public static class PCheckUpdateRsp implements IEntProtocol {

        public final static Uint32 maxType = MsgMaxType.updateMaxType;
        public final static Uint32 minType = MsgMinType.rspMinType;

        /**
         * Holds 0 until unString replaces it with the received value.
         */
        public Uint32 result  = new Uint32(0);
        /**
         * 当前apk版本
         */
        public String currentVersion;
        /**
         * 是否需要更新
         */
        public boolean needUpdate;
        /**
         *扩展字段
         */
        public Map<String, String> extendInfo = new HashMap();

        public PCheckUpdateRsp() {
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
            // Reads fields in the exact order the sender wrote them; reordering these pops would
            // assign bytes to the wrong fields.
            Unpack rspUnpack = new Unpack(data.getBytes());
            this.result = rspUnpack.popUint32();
            this.currentVersion = rspUnpack.popString();
            this.needUpdate = rspUnpack.popBoolean();
            UnmarshalContainer.unmarshalStringMap(rspUnpack, this.extendInfo);

        }



        /**
         * Empty, so serializing a response writes nothing to out.
         */
        @Override
        public void toString(ByteString out) {
        }

        @Override
        public String toString() {
            return "PCheckUpdateRsp{" +
                    "result=" + result +
                    ", currentVersion=" + currentVersion +
                    ", needUpdate=" + needUpdate +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }
}
