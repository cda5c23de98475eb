/*
 * Defines the live-status check message pair for the Ent protocol layer. Both messages share max
 * type 0x3F4, with min type 0x87 for the request and 0x88 for the response. The request packs a
 * terminal code and a string map; the response unpacks a terminal code, a result code and a string
 * map, in that order. Terminal codes come from TerminalType, and three static boolean flags, all
 * false by default, are shared across the process.
 */
package com.yy.mobile.livebasebiz.mobilelive;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MobileLiveCheckingOnLivingProtocol {

    /**
     * Plain static fields with no synchronization; every caller in the process reads and writes
     * the same values.
     */
    public static boolean checkResult = false;
    public static boolean checkEnabled = false;
    public static boolean checkPending = false;

    public static final class MsgMinType {
        public static final Uint32 CHECK_ON_LIVING_REQ_TYPE = new Uint32(0x87);//直播检测请求
        public static final Uint32 CHECK_ON_LIVING_RSP_TYPE = new Uint32(0x88);//直播检测回包
    }

    public static final class MsgMaxType {
        public static final Uint32 MAX_MSG_TYPE = new Uint32(0x3F4);
    }

    /**
     * 终端类型
     */
    public static final class TerminalType {
        /**
         * 无终端
         */
        public static final int TERMINAL_NONE = 0x00;
        /**
         * Android 终端
         */
        public static final int TERMINAL_ANDROID = 0x01;
        /**
         * iPhone终端
         */
        public static final int TERMINAL_IOS = 0x02;
        /**
         * Web
         */
        public static final int TERMINAL_WEB = 0x03;
        /**
         * pc
         */
        public static final int TERMINAL_PC = 0x04;
        /**
         * Mac 客户端
         */
        public static final int TERMINAL_MAC = 0x05;
        /**
         * Linux 客户端
         */
        public static final int TERMINAL_LINUX = 0x06;
        /**
         * 分析Server
         */
        public static final int TERMINAL_SERVER = 0x07;
        /**
         * 其他客户端
         */
        public static final int TERMINAL_OTHER = 0x09;
        /**
         * TV
         */
        public static final int TERMINAL_TV = 40;
        /**
         * 车机
         */
        public static final int TERMINAL_CAR = 41;
        /**
         * PAD
         */
        public static final int TERMINAL_PAD = 42;
        /**
         * 手表
         */
        public static final int TERMINAL_WATCH = 43;

        public static final int TERMINAL_100 = 100;

        public static final int TERMINAL_101 = 101;

        public static final int TERMINAL_102 = 102;
    }

    /**
     * Outgoing request: only toString(ByteString) is overridden, so this class is serialized here
     * but never parsed.
     */
    public static class PVideoCheckOnLivingReq extends EntProtocolAdapter {

        /**
         * Passes the max and min types that identify this message to EntProtocolAdapter.
         */
        public PVideoCheckOnLivingReq() {
            super(MsgMaxType.MAX_MSG_TYPE, MsgMinType.CHECK_ON_LIVING_REQ_TYPE);
        }

        public Uint32 terminal;
        public Map<String, String> extendInfo;

        {
            // With these defaults, a request whose fields were never set sends terminal 0, the
            // TERMINAL_NONE value, and an empty map.
            terminal = new Uint32(0);
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public void toString(ByteString out) {
            // Pushes terminal first and the string map second, then copies the packed bytes into
            // out.
            Pack p = new Pack();
            p.push(terminal);
            if (extendInfo == null) {
                Collections.emptyMap();
            }
            MarshalContainer.marshalStringMap(p, extendInfo);
            out.setBytes(p.toBytes());
        }

        @Override
        public String toString() {
            return "PVideoCheckOnLivingReq{" + ", terminal=" + terminal + ", extendInfo=" + extendInfo + '}';
        }
    }


    /**
     * Incoming response: only unString is overridden, so this class is parsed here but never
     * serialized.
     */
    public static class PVideoCheckOnLivingRsp  extends EntProtocolAdapter {

        public PVideoCheckOnLivingRsp() {
            super(MsgMaxType.MAX_MSG_TYPE, MsgMinType.CHECK_ON_LIVING_RSP_TYPE);
        }

        public Uint32 terminal;
        public Uint32 result;
        public Map<String, String> extendInfo;

        {
            terminal = new Uint32(0);
            result = new Uint32(0);
            extendInfo = new HashMap<String, String>();
        }

        public static final int RESULT_CODE = 100;

        @Override
        public void unString(ByteString in) {
            // Pops in wire order: terminal, then result, then the map; reordering these would
            // misread every field after the change.
            Unpack unpack = new Unpack(in.getBytes());
            terminal =  unpack.popUint32();
            result = unpack.popUint32();
            // Fills the map created in the initializer rather than replacing it.
            UnmarshalContainer.unmarshalStringMap(unpack, extendInfo);
        }

        @Override
        public String toString() {
            return "PVideoCheckOnLivingRsp{" +
                    ", terminal=" + terminal +
                    ", result=" + result +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }
}
