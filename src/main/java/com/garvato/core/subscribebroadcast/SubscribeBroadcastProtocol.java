/*
 * Defines the subscription-broadcast request and response messages and hands both classes to
 * ProtosMapper through registerProtocols. The request writes its string fields into a JSON object
 * and packs that JSON as one string. The response pops one string, keeps it as rawJson and parses
 * it into SubscribeBroadcastInfo. Both messages share one max type and differ only in their min
 * types.
 */
package com.garvato.core.subscribebroadcast;

import com.google.gson.JsonObject;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.medal.MedalInfo;
import com.garvato.core.nick.MultiFlavorNickFactory;

import java.io.Serializable;

public class SubscribeBroadcastProtocol {

    public static void registerProtocols() {
        ProtosMapper.registerProtocols(
                new Class[]{
                        PMobileSubscribeBroadcastReq.class,
                        PMobileSubscribeBroadcastRsp.class,
                }
        );
    }

    /**
     * Both message classes return this same max type.
     */
    public static final class MsgMaxType {
        public static final Uint32 maxType = new Uint32(0x1388);
    }

    public static class MsgMinType {
        /**
         * The request and response min types are consecutive values under the shared max type.
         */
        public static final Uint32 requestMinType = new Uint32(0x414);
        public static final Uint32 responseMinType = new Uint32(0x415);
    }

    public static class PMobileSubscribeBroadcastReq implements IEntProtocol {
        public static final Uint32 MAX_TYPE = MsgMaxType.maxType;
        public static final Uint32 MIN_TYPE = MsgMinType.requestMinType;

        /**
         * Every field defaults to an empty string, so the JSON carries strings rather than nulls
         * unless a caller assigns null.
         */
        public String idolUid = "";
        public String fansUid = "";
        public String fansNick = "";
        public String idolNick = "";
        public String nobellevel = "";
        public String source = "";
        public String extInfo = "";
        /**
         * This JsonObject is a field that persists between calls: each serialization overwrites
         * the same seven keys, and any other properties a caller added to it are sent as well.
         */
        public JsonObject payload = new JsonObject();

        public PMobileSubscribeBroadcastReq() {

        }

        @Override
        public void toString(ByteString byteString) {
            Pack pack = new Pack();
            payload.addProperty("idolUid", idolUid);
            payload.addProperty("fansUid", fansUid);
            payload.addProperty("fansNick", fansNick);
            payload.addProperty("idolNick", idolNick);
            payload.addProperty("nobellevel", nobellevel);
            payload.addProperty("source", source);
            payload.addProperty("extInfo", extInfo);
            // The whole JSON text travels as a single packed string, and the response side
            // likewise reads back one string.
            pack.pushString(payload.toString());
            byteString.setBytes(pack.toBytes());
        }

        /**
         * The request is only encoded in this class, so decoding leaves its fields untouched.
         */
        @Override
        public void unString(ByteString byteString) {

        }

        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }
    }


    public static class PMobileSubscribeBroadcastRsp implements IEntProtocol {

        public static final Uint32 MAX_TYPE = MsgMaxType.maxType;
        public static final Uint32 MIN_TYPE = MsgMinType.responseMinType;
        /**
         * 具体的业务数据
         */
        public SubscribeBroadcastInfo info = new SubscribeBroadcastInfo();
        /**
         * 未解析的json数据
         */
        public String rawJson;

        /**
         * The response is only decoded in this class, so encoding writes nothing.
         */
        @Override
        public void toString(ByteString byteString) {

        }

        @Override
        public void unString(ByteString byteString) {
            Unpack unpack = new Unpack(byteString.getBytes());
            // The unparsed text is kept so that callers can read fields that are not mapped into
            // SubscribeBroadcastInfo.
            rawJson = unpack.popString();
            // Replaces the default empty info with whatever the parser builds from rawJson.
            info = JsonParser.parseJson(rawJson, SubscribeBroadcastInfo.class);
        }

        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        /**
         * 具体的推送数据
         */
        public static class SubscribeBroadcastInfo implements Serializable {
            public String idolUid;
            public String fansUid;
            public String fansNick;
            public String idolNick;
            /**
             * 当前粉丝的贵族等级 小于0为非贵族 1、2、3、4、5、6，7 贵族到期
             */
            public String nobellevel;
            public String extInfo;
            public String nickExt;

            /**
             * Filled only when the parser finds a matching field in the received JSON; the request
             * never sends a medal.
             */
            public MedalInfo medal;

            public String getFansNick() {
                // Long.parseLong throws NumberFormatException if fansUid is null or not numeric.
                // For example, "12345" resolves as uid 12345 together with fansNick and nickExt.
                return MultiFlavorNickFactory.INSTANCE.resolveNickByUid(Long.parseLong(fansUid), fansNick, nickExt);
            }

            public String getIdolNick() {
                // Uses the same nickExt as getFansNick and has the same parse requirement on
                // idolUid.
                return MultiFlavorNickFactory.INSTANCE.resolveNickByUid(Long.parseLong(idolUid), idolNick, nickExt);
            }

            @Override
            public String toString() {
                // Prints the raw nick fields, not the values resolved by the getters.
                return "SubscribeBroadcastInfo{" +
                        "idolUid='" + idolUid + '\'' +
                        ", fansUid='" + fansUid + '\'' +
                        ", fansNick='" + fansNick + '\'' +
                        ", idolNick='" + idolNick + '\'' +
                        ", nobellevel='" + nobellevel + '\'' +
                        ", extInfo='" + extInfo + '\'' +
                        ", medal=" + medal +
                        ", nickExt='" + nickExt + '\'' +
                        '}';
            }
        }
    }
}
