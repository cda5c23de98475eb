/*
 * Defines the wire messages for the bind-state query: a request carrying uid, appId and a string
 * map, and a response carrying a result string and a string map. Both share max type 3306 and
 * differ by min type, 9 for the request and 10 for the response. registerProtocols hands both
 * classes to ProtosMapper, and IAuthBindCoreImpl tells responses apart by min type.
 */
package com.garvato.core.auth.bind;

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
 * 该类是定义查询绑定状态相关的消息的结构
 */
public class IAuthBindProtocol {
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(new Class[] {IAuthBindReq.class, IAuthBindRsp.class});
    }

    public final static class MsgMaxType {
        public static final Uint32 typeValue = new Uint32(3306);
    }

    public static class MsgMinType {
        public static final Uint32 requestType = new Uint32(9);
        public static final Uint32 responseType = new Uint32(10);
    }

    public static class IAuthBindReq implements IEntProtocol {
        public static final Uint32 MAX_TYPE = MsgMaxType.typeValue;
        public static final Uint32 MIN_TYPE = MsgMinType.requestType;
        public Uint32 uid;
        public Uint32 appId;
        public Map<String, String> extendInfo;

        /**
         * The defaults give a zero uid and appId and an empty map, so an unfilled request still
         * encodes.
         */
        public IAuthBindReq(){
            uid = new Uint32(0);
            appId = new Uint32(0);
            extendInfo = new HashMap<>();
        }

        @Override
        public void unString(ByteString byteString) {
        }

        @Override
        public void toString(ByteString byteString) {
            // Fields are pushed in the fixed order uid, appId, then the map, and this order is the
            // message layout.
            Pack pack = new Pack();
            pack.push(this.uid);
            pack.push(this.appId);
            // With a null map nothing is written after appId, so the message is shorter instead of
            // carrying an empty map.
            if (this.extendInfo != null) {
                MarshalContainer.marshalMapStringString(pack, this.extendInfo);
            }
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
            return "IAuthBindReq{" +
                    "uid=" + uid +
                    ", appId=" + appId +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    public static class IAuthBindRsp implements IEntProtocol {
        public static final Uint32 MAX_TYPE = MsgMaxType.typeValue;
        public static final Uint32 MIN_TYPE = MsgMinType.responseType;
        public String resultMsg;
        /**
         * Decoded entries go into this map, which is passed to unmarshalMapStringString, so it
         * must exist before unString runs.
         */
        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void unString(ByteString byteString) {
            // Reads resultMsg first and the map second; resultMsg holds the JSON text that
            // IAuthBindCoreImpl parses.
            Unpack unpack = new Unpack(byteString.getBytes());
            resultMsg = unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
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
            return "IAuthBindRsp{" +
                    ", resultMsg='" + resultMsg + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }
}
