/*
 * Builds the request and reads the response for a mobile subscribe-broadcast message, both carried
 * as one JSON string inside a Pack. Call registerProtocols first: it hands both message classes to
 * ProtosMapper. The two classes share the same maxType and differ only by minType, 1044 for the
 * request and 1045 for the response. Each class works in one direction only. The request fills its
 * JSON from its string fields in toString, and the response parses the JSON into
 * SubscribeBroadcastInfo in unString.
 */
package com.yy.mobile.ui.subscribebroadcast;

import com.google.gson.JsonObject;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.IEntProtocol;

import java.io.Serializable;

public class SubscribeBroadcastProtocol {

    /**
     * Registers the request class and the response class together, so both type pairs are known
     * before any message is sent or received.
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(new Class[]{PMobileSubscribeBroadcastReq.class, PMobileSubscribeBroadcastRsp.class});
    }

    public final static class MsgMaxType {
        public final static Uint32 maxType = new Uint32(0x1388);//5000
    }

    public static class MsgMinType {
        public final static Uint32 subscribeReqMin = new Uint32(1044);
        public final static Uint32 subscribeRspMin = new Uint32(1045);
    }

    /**
     * Outgoing message. Callers set the public string fields, which default to empty strings so
     * that no key is written with a null value, and then call toString to fill a ByteString.
     */
    public static class PMobileSubscribeBroadcastReq implements IEntProtocol {
        public final static Uint32 maxType = MsgMaxType.maxType;
        public final static Uint32 minType = MsgMinType.subscribeReqMin;
        //所关注的主播ID
        public String idolUid = "";
        //粉丝ID
        public String fansUid = "";
        //粉丝昵称
        public String fansNick = "";
        //主播昵称
        public String idolNick = "";
        public String nobelLevel = "";
        public String source = "";
        public String extInfo = "";
        /**
         * This object is kept between calls rather than built fresh, so any extra properties a
         * caller adds are sent too. Each toString call overwrites the seven fixed keys with the
         * current field values.
         */
        public JsonObject jsonBody = new JsonObject();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public void toString(ByteString byteString) {
            // The body is a Pack holding a single string, the JSON text, which replaces the
            // contents of the given ByteString.
            Pack pack = new Pack();
            jsonBody.addProperty("idolUid", idolUid);
            jsonBody.addProperty("fansUid", fansUid);
            jsonBody.addProperty("fansNick", fansNick);
            jsonBody.addProperty("idolNick", idolNick);
            // The wire key is lower-case "nobellevel", which matches the field name in
            // SubscribeBroadcastInfo, not the Java field name here.
            jsonBody.addProperty("nobellevel", nobelLevel);
            jsonBody.addProperty("source", source);
            jsonBody.addProperty("extInfo", extInfo);
            pack.push(jsonBody.toString());
            byteString.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString byteString) {

        }

    }

    public static class PMobileSubscribeBroadcastRsp implements IEntProtocol {
        public final static Uint32 maxType = MsgMaxType.maxType;
        public final static Uint32 minType = MsgMinType.subscribeRspMin;
        public SubscribeBroadcastInfo info = new SubscribeBroadcastInfo();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public void toString(ByteString byteString) {

        }

        @Override
        public void unString(ByteString byteString) {
            // Expects the payload to start with one packed string holding JSON. The info object is
            // replaced by whatever the parser returns.
            Unpack unpack = new Unpack(byteString.getBytes());
            info = JsonParser.parseJson(unpack.popString(), SubscribeBroadcastInfo.class);
        }

        /**
         * The field names match the JSON keys that the parser fills by name, including the
         * lower-case nobellevel.
         */
        public static class SubscribeBroadcastInfo implements Serializable {
            public String fansUid;
            public String fansNick;
            public String idolUid;
            public String idolNick;
            public String extInfo;
            public String nobellevel;
        }
    }


}
