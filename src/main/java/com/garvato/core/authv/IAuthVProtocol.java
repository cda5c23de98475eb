/*
 * Defines the wire messages for the authV query, both under max type 3124. The request, min type
 * 343, carries a uid list and a string map. The response, min type 344, carries a result code, a
 * Uint32-to-Uint32 map and a string map. registerProtocols hands both classes to ProtosMapper, and
 * IAuthVCoreImpl sends the request and reads the response.
 */
package com.garvato.core.authv;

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

public class IAuthVProtocol {
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(new Class[]{PQuerySingersIsAuthVReq.class, PQuerySingersIsAuthVRsp.class});
    }

    public static final class MsgMaxType {
        public static final Uint32 typeValue = new Uint32(3124);
    }

    public static class MsgMinType {
        public static final Uint32 requestType = new Uint32(343);
        public static final Uint32 responseType = new Uint32(344);
    }

    public static class PQuerySingersIsAuthVReq implements IEntProtocol {
        public static final Uint32 MAX_TYPE = MsgMaxType.typeValue;
        public static final Uint32 MIN_TYPE = MsgMinType.requestType;
        public List<Uint32> uids;
        public Map<String, String> extendInfo;

        /**
         * Both fields start non-null, so toString(ByteString) has something to marshal even when
         * the caller sets neither.
         */
        public PQuerySingersIsAuthVReq() {
            this.uids = new ArrayList<>();
            this.extendInfo = new HashMap<>();
        }

        @Override
        public void unString(ByteString byteString) {
        }

        @Override
        public void toString(ByteString byteString) {
            // The list comes first and the map second. This order is the message layout, so
            // changing it changes what the receiver reads.
            Pack pack = new Pack();
            MarshalContainer.marshalListUint32(pack, this.uids);
            MarshalContainer.marshalMapStringString(pack, this.extendInfo);
            byteString.setBytes(pack.toBytes());
        }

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
            return "PQuerySingersIsAuthVReq{, uids=" + this.uids + ", extendInfo=" + this.extendInfo + '}';
        }
    }

    public static class PQuerySingersIsAuthVRsp implements IEntProtocol {
        public static final Uint32 MAX_TYPE = MsgMaxType.typeValue;
        public static final Uint32 MIN_TYPE = MsgMinType.responseType;
        public Uint32 resultCode;
        /**
         * IAuthVCoreImpl converts these keys to long and otherwise posts the values as they are.
         */
        public Map<Uint32, Uint32> authData;
        public Map<String, String> extendInfo;

        /**
         * The maps are created here because unString passes them to the unmarshal helpers, which
         * fill them in place.
         */
        public PQuerySingersIsAuthVRsp() {
            this.authData = new HashMap<>();
            this.extendInfo = new HashMap<>();
        }

        @Override
        public void unString(ByteString byteString) {
            // Decoding order is the result code, then the Uint32 map, then the string map; reading
            // out of order would misread every later field.
            Unpack unpack = new Unpack(byteString.getBytes());
            this.resultCode = unpack.popUint32();
            UnmarshalContainer.unmarshalMapUint32Uint32(unpack, this.authData);
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extendInfo);
        }

        @Override
        public void toString(ByteString byteString) {
        }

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
            return "IAuthVRsp{resultCode=" + this.resultCode + ", authData=" + this.authData + ", extendInfo=" + this.extendInfo + '}';
        }
    }
}
