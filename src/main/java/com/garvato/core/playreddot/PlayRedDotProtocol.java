/*
 * Declares the query and the reply for play red-dot information under one max type, and passes
 * both classes to ProtosMapper. The request packs nothing but its extendInfo map in
 * toString(ByteString). The reply is decoded in unString into a result code, a map of string-keyed
 * inner maps, and extendInfo. Both classes pass their (max, min) type pair to EntProtocolAdapter
 * in their constructors.
 */
package com.garvato.core.playreddot;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.util.HashMap;
import java.util.Map;

public class PlayRedDotProtocol {
    public static void registerProtocols(){
        ProtosMapper.registerProtocols(PQueryPlayRedPointReq.class,
                PQueryPlayRedPointRsp.class);
    }

    /**
     * The max type shared by the query and the reply.
     */
    public static final class MsgMaxType {
        public static final Uint32 playRedDotMaxType = new Uint32(9891);
    }

    public static class MsgMinType {
        public static final Uint32 queryPlayRedPointReq = new Uint32(1);
        public static final Uint32 queryPlayRedPointRsp = new Uint32(2);
    }

    /**
     * 查询玩法红点信息请求
     */
    public static class PQueryPlayRedPointReq extends EntProtocolAdapter {
        public Map<String,String> extendInfo;

        public PQueryPlayRedPointReq() {
            super(MsgMaxType.playRedDotMaxType, MsgMinType.queryPlayRedPointReq);
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public String toString() {
            return "PQueryPlayRedPointReq{" +
                    "extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void toString(ByteString byteString) {
            // The body holds only extendInfo, so any parameters the query needs must travel as
            // entries in that map.
            Pack pack = new Pack();
            MarshalContainer.marshalStringMap(pack, extendInfo);
            byteString.setBytes(pack.toBytes());
        }
        
    }

    /**
     * 查询玩法红点信息回复
     */

    public static class PQueryPlayRedPointRsp extends EntProtocolAdapter {

        /**
         * 结果返回码
         */
        public Uint32 result;
        /**
         * 返回的红点信息,每项为key-value
         */
        public Map<String,Map<String,String>> playInfo;
        /**
         * 扩展信息
         */
        public Map<String,String> extendInfo;

        public PQueryPlayRedPointRsp() {
            super(MsgMaxType.playRedDotMaxType, MsgMinType.queryPlayRedPointRsp);
            // result starts at 1, so an instance whose unString has not run reports 1 rather than
            // null. unString overwrites it with the received value.
            result = Uint32.toUInt(1);
            // Both maps are allocated here because unString fills them in place instead of
            // replacing them.
            playInfo = new HashMap<String, Map<String,String>>();
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public String toString() {
            return "PQueryPlayRedPointRsp{" +
                    "result=" + result +
                    ", playInfo=" + playInfo +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString byteString) {
            // The read order is result, then the nested map, then the flat map. Each outer key of
            // playInfo ends up with its own inner string-to-string map.
            Unpack unpack = new Unpack(byteString.getBytes());
            result = unpack.popUint32();
            UnmarshalContainer.unmarshalNestedStringMap(unpack,playInfo);
            UnmarshalContainer.unmarshalStringMap(unpack, extendInfo);
        }

    }
}
