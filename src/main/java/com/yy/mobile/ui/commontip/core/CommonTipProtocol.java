/*
 * Declares the server pop-up message: its max and min type identifiers and a message class whose
 * payload unpacks into a string map. registerMessages hands that class to ProtosMapper, and
 * CommonTipCoreImpl calls it before binding itself to the max type.
 */
package com.yy.mobile.ui.commontip.core;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.util.HashMap;
import java.util.Map;

public class CommonTipProtocol {
    public static final class MsgMaxType {
        public static final Uint32 popUpsMaxType = new Uint32(0xFA0);
    }

    public static class MsgMinType {
        public static final Uint32 popUpsMinType = new Uint32(0x12C);
    }

    public static class PCommonPopUpsMsg extends EntProtocolAdapter {

        public Map<String, String> extendInfo;

        public PCommonPopUpsMsg() {
            super(MsgMaxType.popUpsMaxType, MsgMinType.popUpsMinType);
            // The map is created here because unString fills it in place instead of replacing it.
            extendInfo = new HashMap<String, String>();
        }

        @Override
        public String toString() {
            return "PCommonPopUpsMsg{" +
                    "extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString in) {
            // Reads the payload bytes as a string-to-string map into extendInfo, which
            // CommonTipInfo then reads by key.
            UnmarshalContainer.unmarshalStringMap(new Unpack(in.getBytes()), extendInfo);
        }
    }

    public static void registerMessages() {
        ProtosMapper.registerProtocols(PCommonPopUpsMsg.class);
    }
}
