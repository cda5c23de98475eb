/*
 * Defines the plugin center's binary messages and the type ids they are sent under. Each message
 * class passes a (max type, min type) pair to EntProtocolAdapter. It reads or writes its fields
 * with Unpack and Pack in a fixed order that must match the wire layout. The open response and the
 * banner response only decode, while the banner request both encodes and decodes its parameter
 * map. registerMappers hands the three message classes to ProtosMapper.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.data;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * plugin center的协议包
 */
public class PluginCenterProtocol {

    public static void registerMappers() {
        ProtosMapper.registerProtocols(PluginOpenRsp.class);
        ProtosMapper.registerProtocols(PQueryPluginBannerReq.class);
        ProtosMapper.registerProtocols(PQueryPluginBannerRsp.class);
    }

    /**
     * 消息类型的最外层
     */
    public static final class MsgMaxType {
        /**
         * Outer type ids: the open response uses pluginServiceType, and both banner messages use
         * plugincenterServiceType.
         */
        public static final Uint32 pluginServiceType = new Uint32(9830);
        public static final Uint32 plugincenterServiceType = new Uint32(25);
    }

    /**
     * Inner type ids, combined with a max type in each message constructor; the banner request (3)
     * and response (4) share the same max type.
     */
    public static class MsgMinType {
        public static final Uint32 openRspType = new Uint32(1);
        public static final Uint32 queryBannerReqType = new Uint32(3);
        public static final Uint32 queryBannerRspType = new Uint32(4);
    }

    public static class PluginOpenRsp extends EntProtocolAdapter {
        public Uint32 code;
        public Uint32 flag;
        public Uint32 status;
        public String message;
        public HashMap<String, String> extras = new HashMap<>();

        public PluginOpenRsp() {
            super(MsgMaxType.pluginServiceType, MsgMinType.openRspType);
        }

        @Override
        public void unString(ByteString data) {
            // Fields are popped in wire order: three Uint32 values, a string, then a string map.
            // Reordering these lines would misread every later field.
            Unpack up = new Unpack(data.getBytes());
            code = up.popUint32();
            flag = up.popUint32();
            status = up.popUint32();
            message = up.popString();
            UnmarshalContainer.unmarshalStringMap(up, extras);
        }
    }

    public static class PQueryPluginBannerReq extends EntProtocolAdapter {
        public HashMap<String, String> params = new HashMap<>();

        public PQueryPluginBannerReq() {
            super(MsgMaxType.plugincenterServiceType, MsgMinType.queryBannerReqType);
        }

        @Override
        public void toString(ByteString data) {
            // Writes only the params map, so the body is exactly the marshalled map; unString
            // below reads the same layout back.
            Pack pk = new Pack();
            MarshalContainer.marshalStringMap(pk, params);
            data.setBytes(pk.toBytes());
        }

        @Override
        public void unString(ByteString data) {
            Unpack up = new Unpack(data.getBytes());
            UnmarshalContainer.unmarshalStringMap(up, params);
        }
    }

    public static class PQueryPluginBannerRsp extends EntProtocolAdapter {
        public Uint32 resultCode = new Uint32(0);
        public List<Map<String, String>> banners = new ArrayList<>();
        public HashMap<String, String> extras = new HashMap<>();

        public PQueryPluginBannerRsp() {
            super(MsgMaxType.plugincenterServiceType, MsgMinType.queryBannerRspType);
        }

        @Override
        public void unString(ByteString data) {
            // Reads the result code, then a list of string maps for the banners, then the extras
            // map, in that order.
            Unpack up = new Unpack(data.getBytes());
            resultCode = up.popUint32();
            UnmarshalContainer.unmarshalStringMapList(up, banners);
            UnmarshalContainer.unmarshalStringMap(up, extras);
        }
    }
}
