/*
 * Defines the request and response messages for turntable queries; both share one max type and
 * differ by min type. registerProtos hands both classes to the protocol mapper. The request writes
 * onlyKey, platform, secondaryId and a string map in that order, and the response reads onlyKey,
 * platform, secondaryId, result, a string map and a list of string maps in that order. Both orders
 * are the wire layout, so they must match what the other side writes and reads.
 */
package com.yy.mobile.ui.turntable.core;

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

public class IChannelTurnableProtocol {


    public static void registerProtos() {
        ProtosMapper.registerProtocols(new Class[]{
                PTTurnAbleReq.class,
                PTTurnAbleRsp.class});
    }


    public static final class MsgMaxType {
        /**
         * Shared by both messages; the core binds itself to this value, so responses under it are
         * delivered to the core.
         */
        public static final Uint32 MAX_TYPE = new Uint32(0x2268);//8808
    }

    public static final class MsgMinType {
        public static final Uint32 REQ_TYPE = new Uint32(0x18);//24
        public static final Uint32 RSP_TYPE = new Uint32(0x19);//25
    }

    public static class PTTurnAbleReq extends EntProtocolAdapter {
        public String onlyKey = "";
        public Uint32 platform = new Uint32(0);
        public Uint32 secondaryId = new Uint32(0);
        /**
         * With these defaults, an unfilled request sends an empty key, zeros and an empty map.
         */
        public Map<String, String> extendInfo = new HashMap<>();

        public PTTurnAbleReq() {
            super(MsgMaxType.MAX_TYPE, MsgMinType.REQ_TYPE);
        }


        @Override
        public void toString(ByteString out) {
            // Each push appends to the buffer in order, so reordering or adding a push changes the
            // bytes the server parses.
            Pack pk = new Pack();
            pk.pushString(onlyKey);
            pk.pushUint32(platform);
            pk.pushUint32(secondaryId);
            MarshalContainer.marshalStringMap(pk, extendInfo);
            out.setBytes(pk.toBytes());
        }

        /**
         * Key names for entries that can be put into extendInfo.
         */
        public static final String KEY_IP = "ip";
        public static final String KEY_FRONT_VERSION = "front_version";

        @Override
        public String toString() {
            return "PTTurnAbleReq{" +
                    "onlyKey='" + onlyKey + '\'' +
                    ", platform=" + platform +
                    ", secondaryId=" + secondaryId +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    public static class PTTurnAbleRsp extends EntProtocolAdapter {

        /**
         * Has no default, so it stays null until unString runs.
         */
        public String onlyKey;
        public Uint32 platform = new Uint32(0);
        public Uint32 secondaryId = new Uint32(0); //拉取数据类型
        public Uint32 result = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap<>();
        public List<Map<String, String>> otherList = new ArrayList<>();

        public PTTurnAbleRsp() {
            super(MsgMaxType.MAX_TYPE, MsgMinType.RSP_TYPE);
        }


        @Override
        public void unString(ByteString in) {
            // Each pop consumes bytes from the buffer, so skipping or reordering a read shifts
            // every field after it.
            Unpack up = new Unpack(in.getBytes());
            onlyKey = up.popString();
            platform = up.popUint32();
            secondaryId = up.popUint32();
            result = up.popUint32();
            // The existing map and list instances are handed to the helpers to be filled.
            UnmarshalContainer.unmarshalStringMap(up, extendInfo);
            UnmarshalContainer.unmarshalStringMapList(up, otherList);
        }


        @Override
        public String toString() {
            return "onlyKey='" + onlyKey + '\'' +
                    ", platform=" + platform +
                    ", secondaryId=" + secondaryId +
                    ", result=" + result +
                    ", extendInfo=" + extendInfo +
                    ", otherList=" + otherList + "}";
        }
    }

}
