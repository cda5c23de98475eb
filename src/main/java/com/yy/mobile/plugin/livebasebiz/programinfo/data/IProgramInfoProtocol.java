/*
 * Declares the schedule-next-broadcast message and its type codes, and decodes its fields from raw
 * bytes in wire order. registerProtocols hands the message class to ProtosMapper, and the core
 * compares received min types with MsgMinType to choose this class.
 */
package com.yy.mobile.plugin.livebasebiz.programinfo.data;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Program Information protocol.
 *
 */
public class IProgramInfoProtocol {

    public static void registerProtocols() {
        ProtosMapper.registerProtocols(ScheduleNextBroadcast.class);
    }

    /**
     * The min and max codes together identify this message; the core checks the min code and binds
     * itself to the max code.
     */
    public static class MsgMinType {
        public static final Uint32 code = new Uint32(0x03ed);
    }

    public final static class MsgMaxType {
        public static final Uint32 code = new Uint32(0x1bc6);
    }

    public static class ScheduleNextBroadcast extends EntProtocolAdapter {
        public Uint32 uid;
        /**
         * the name of the anchor who schedule next broadcast.
         */
        public String name;
        public Uint32 timeLeft;
        public Uint32 timeInterval;
        /**
         * Broadcast type
         */
        public Integer type;
        /**
         * Created non-null so unString can fill the map in place, and any entries the payload
         * lacks simply stay absent.
         */
        public Map<String, String> extendInfo = new HashMap<String, String>();

        public ScheduleNextBroadcast() {
            super(MsgMaxType.code, MsgMinType.code);
        }

        @Override
        public void unString(ByteString byteString) {
            // The reads must match the byte layout: uid, name, timeLeft, timeInterval, a signed
            // int type, then a string-to-string map.
            Unpack unpack = new Unpack(byteString.getBytes());
            uid = unpack.popUint32();
            name = unpack.popString();
            timeLeft = unpack.popUint32();
            timeInterval = unpack.popUint32();
            type = unpack.popInt();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public String toString() {
            // Used in the core's debug log of each received message.
            return "ScheduleNextReq{" +
                    "uid=" + uid +
                    ", name='" + name + '\'' +
                    ", timeLeft=" + timeLeft +
                    ", timeInterval=" + timeInterval +
                    ", type=" + type +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }
}
