/*
 * Declares three JSON-carrying messages that share max type 5000 and are told apart by min types
 * 1098, 1099 and 1100; registerProtocols hands all three classes to the protocol mapper. The
 * enter-channel request is outbound only and packs its JSON object as a single string. The
 * broadcast and the chat response are inbound: each pops one string from the buffer and parses it
 * as JSON. A parse failure is logged and leaves json at its prior value, which is an empty object
 * on a new instance.
 */
package com.yy.mobile.ui.publicchat.core;

import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicChatBroadcastProtocol {

    public static final String LOG_TAG = "PublicChatBroadcastProtocol";

    public static final class MsgMaxType {
        /**
         * Shared by all three messages; the min type selects the specific one.
         */
        public static final Uint32 MAX_TYPE = new Uint32(5000);
    }

    public static class MsgMinType {
        public static final Uint32 ENTER_CHANNEL_REQ_TYPE = new Uint32(1098);

        public static final Uint32 ENTER_CHANNEL_BROADCAST_TYPE = new Uint32(1099);

        public static final Uint32 PUBLIC_CHAT_RSP_TYPE = new Uint32(1100);
    }

    /**
     * 注册协议
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(
                PMobileEnterChannelReq.class,
                PMobileEnterChannelBroadCast.class,
                PublicChatRsp.class
        );
    }

    /**
     * Callers fill json before the request is packed; nothing is ever parsed back into it.
     */
    public static class PMobileEnterChannelReq extends EntProtocolAdapter {
        public JSONObject json = new JSONObject();
        public PMobileEnterChannelReq(){
            super(MsgMaxType.MAX_TYPE, MsgMinType.ENTER_CHANNEL_REQ_TYPE);
        }

        @Override
        public void toString(ByteString LEBuffer) {
            Pack p = new Pack();
            // The whole JSON text goes in as one string, matching the single popString on the
            // inbound messages.
            p.push(json.toString());
            LEBuffer.setBytes(p.toBytes());
        }

        @Override
        public String toString() {
            return "PMobileEnterChannelReq{" +
                    "jsonStr=" + json  +
                    '}';
        }
    }

    public static class PMobileEnterChannelBroadCast extends EntProtocolAdapter {
        public JSONObject json = new JSONObject();

        public PMobileEnterChannelBroadCast(){
            super(MsgMaxType.MAX_TYPE, MsgMinType.ENTER_CHANNEL_BROADCAST_TYPE);
        }

        @Override
        public void unString(ByteString LEBuffer) {
            Unpack unpack = new Unpack(LEBuffer.getBytes());
            // The local lets json be replaced only after the parse succeeds.
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(unpack.popString());
                json = jsonObject;
            } catch (JSONException e) {
                MLog.error(LOG_TAG, e.getMessage());
            }
        }
    }


    public static class PublicChatRsp extends EntProtocolAdapter {
        public JSONObject json = new JSONObject();

        public PublicChatRsp(){
            super(MsgMaxType.MAX_TYPE, MsgMinType.PUBLIC_CHAT_RSP_TYPE);
        }

        @Override
        public String toString() {
            return "PublicChatRsp{" +
                    "jsonStr=" + json  +
                    '}';
        }

        @Override
        public void unString(ByteString LEBuffer) {
            // The buffer is expected to hold one string of JSON text; a malformed string is caught
            // and logged rather than thrown.
            Unpack unpack = new Unpack(LEBuffer.getBytes());
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(unpack.popString());
                json = jsonObject;
            } catch (JSONException e) {
                MLog.error(LOG_TAG, e.getMessage());
            }
        }
    }


}
