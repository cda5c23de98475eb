/*
 * Defines a request/response message pair that shares max type 8833 and uses min types 6 and 7. A
 * static initializer registers both classes with ProtosMapper when the class loads. The request
 * serialises only its extendInfo map. The response is only ever decoded: it reads a result code, a
 * face URL string, a list of uint32-to-string maps and a string map, in that order, logging each
 * one as it goes.
 */
package com.yy.mobile.livebizwrapper.chatscreen;

import com.yy.mobile.util.log.MLog;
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

/**
 * 贵族表情请求与响应协议
 */


@SuppressWarnings("unchecked")
public class VipEmotionProtocol {
    public static final String TAG = "VipEmotionProtocol";

    static{
        // Runs once, when VipEmotionProtocol is first loaded. Touching any nested class alone does
        // not trigger it, so registerProtocols stays public for explicit calls.
        registerProtocols();
    }

    public static void registerProtocols(){
        ProtosMapper.registerProtocols(new Class[]{
                QueryVIPEmotionsReq.class,
                QueryVIPEmotionsRsp.class,
        });
    }

    /**
     * Both the request and the response report this max type; the min type alone tells them apart.
     */
    public static final class MsgMaxType {
        public static final Uint32 MAX_TYPE = new Uint32(8833);
    }

    public static class MsgMinType {
        public static final Uint32 REQ_MIN_TYPE = new Uint32(6);
        public static final Uint32 RSP_MIN_TYPE = new Uint32(7);
    }

    /**
     * Outgoing message whose body is only the extendInfo map. An empty map still marshals as an
     * empty map.
     */
    public static class QueryVIPEmotionsReq implements IEntProtocol{
        public static final Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE;
        public static final Uint32 MIN_TYPE = MsgMinType.REQ_MIN_TYPE;
        public Map<String,String> extendInfo = new HashMap<>();

        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public void toString(ByteString out) {
            Pack p = new Pack();
            MarshalContainer.marshalMap(p, extendInfo);
            out.setBytes(p.toBytes());
        }

        /**
         * Left empty, so an incoming request of this type decodes to an empty extendInfo.
         */
        @Override
        public void unString(ByteString in) {
        }

        @Override
        public String toString() {
            return "QueryVIPEmotionReq{}";
        }
    }

    /**
     * Incoming message. toString(ByteString) writes nothing, so this type is never sent.
     */
    public static class QueryVIPEmotionsRsp  implements IEntProtocol{
        public static final Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE;
        public static final Uint32 MIN_TYPE = MsgMinType.RSP_MIN_TYPE;
        //返回码
        public Uint32 result = new Uint32(0);
        public String faceUrl;



        /**
         * Each element maps uint32 keys to strings. Decoding appends to this list rather than
         * replacing it.
         */
        public List<Map<Uint32,String>> ctrl = new ArrayList<>();
        //扩展字段
        public Map<String,String> extendInfo = new HashMap<>();

        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        @Override
        public void toString(ByteString out) {
        }

        /**
         * The pop order must match the wire layout: uint32, string, list of uint32-string maps,
         * string map. Reordering these calls would misread every field after the first change.
         */
        @Override
        public void unString(ByteString in) {
            Unpack up = new Unpack(in.getBytes());

            result = up.popUint32();
            MLog.info(TAG, result.toString());

            faceUrl = up.popString();
            MLog.info(TAG, faceUrl.toString());

            UnmarshalContainer.unmarshalColMapUint32String(up, ctrl);
            MLog.info(TAG, ctrl.toString());

            UnmarshalContainer.unmarshalMap(up, extendInfo);
            MLog.info(TAG, extendInfo.toString());
        }

        @Override
        public String toString() {
            return "QueryVIPEmotionsRsp{" +
                    "result=" + result +
                    "faceURL=" + faceUrl +
                    "ctrl=" + ctrl +
                    "extendInfo=" + extendInfo + "}";
        }
    }
}
