/*
 * Defines the channel status request and response messages. Both use max type 3110; the request
 * uses min type 259 and the response uses 300. The request is only ever encoded, as a list of
 * ChannelStatusId entries followed by a string map of parameters. The response is only ever
 * decoded, as a result code, a list of string maps and an extras map. register() hands both
 * classes to ProtosMapper.
 */
package com.garvato.core.channel.channelout;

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

public class ChannelStatusProtocol {
    public static void register() {
        ProtosMapper.registerProtocols(ChannelStatusReq.class, ChannelStatusRsp.class);
    }

    public static final class MsgMaxType {
        public static final Uint32 maxType = new Uint32(3110);
    }

    public static class MsgMinType {
        public static final Uint32 reqType = new Uint32(259);
        public static final Uint32 rspType = new Uint32(300);
    }

    public static class ChannelStatusReq implements IEntProtocol {
        public static final Uint32 maxType = MsgMaxType.maxType;
        public static final Uint32 minType = MsgMinType.reqType;
        public List<ChannelStatusId> channelIds = new ArrayList();
        public Map<String, String> params = new HashMap();

        public ChannelStatusReq() {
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
        public void toString(ByteString byteString) {
            Pack pack = new Pack();
            // Each list element marshalls itself as topAsid then topSid. The params map is written
            // after the whole list, so the order of these two calls is the wire order.
            MarshalContainer.marshalList(pack, this.channelIds);
            MarshalContainer.marshalStringMap(pack, this.params);
            byteString.setBytes(pack.toBytes());
        }

        @Override
        public void unString(ByteString byteString) {
        }
    }

    public static class ChannelStatusRsp implements IEntProtocol {
        public static final Uint32 maxType = MsgMaxType.maxType;
        public static final Uint32 minType = MsgMinType.rspType;
        public Uint32 result = new Uint32(0);
        public List<Map<String, String>> records = new ArrayList();
        public Map<String, String> extras = new HashMap();

        public ChannelStatusRsp() {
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
        public void toString(ByteString byteString) {
        }

        @Override
        public void unString(ByteString byteString) {
            // Fields are popped in wire order: result, then the record list, then extras. The two
            // container calls fill the collections created with the object rather than replacing
            // them.
            Unpack unpack = new Unpack(byteString.getBytes());
            this.result = unpack.popUint32();
            UnmarshalContainer.unmarshalMapList(unpack, this.records);
            UnmarshalContainer.unmarshalStringMap(unpack, this.extras);
        }
    }
}
