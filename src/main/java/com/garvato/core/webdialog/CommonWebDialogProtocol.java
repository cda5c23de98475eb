/*
 * Declares the float-window notice message and its max and min type identifiers, and registers the
 * message class with ProtosMapper. unString fills the fields by reading the packed bytes in one
 * fixed order, which must match the sender's layout.
 */
package com.garvato.core.webdialog;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.util.HashMap;
import java.util.Map;

public class CommonWebDialogProtocol {
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(PActivityComFloatWinNoticeRsp.class);
    }

    public static final class MsgMaxType {
        /**
         * CommonWebDialogCoreImp binds itself under this max type.
         */
        public static final Uint32 value = new Uint32(2013);

        public MsgMaxType() {
        }
    }

    public final static class MsgMinType {
        /**
         * CommonWebDialogCoreImp checks this min type before casting an incoming protocol to
         * PActivityComFloatWinNoticeRsp.
         */
        public final static Uint32 value = new Uint32(1024);
    }

    /**
     * CommonWebDialogCoreImp reads state as 0 for create, 1 for close and 2 for a data update.
     */
    public static class PActivityComFloatWinNoticeRsp extends EntProtocolAdapter {
        public String tagName;
        public String url;
        public int priority;
        public int uiLevel;
        public int state;
        public String data;

        /**
         * Initialised here, so it is never null, even for a message that has not been unpacked.
         */
        public Map<String, String> extendInfo = new HashMap<>();

        public PActivityComFloatWinNoticeRsp() {

            super(MsgMaxType.value, MsgMinType.value);
        }

        @Override
        public String toString() {
            return "OpenCommonWebDialogRsp{" +
                    "tagName='" + tagName + '\'' +
                    ", url='" + url + '\'' +
                    ", priority=" + priority +
                    ", uiLevel=" + uiLevel +
                    ", state=" + state +
                    ", data='" + data + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString byteString) {
            // Fields are popped in wire order, and reordering any line would misread all later
            // fields. data uses popString32 while tagName and url use popString, so the two read
            // calls are not interchangeable.
            Unpack pack = new Unpack(byteString.getBytes());
            tagName = pack.popString();
            url = pack.popString();
            priority = pack.popUint32().intValue();
            uiLevel = pack.popUint32().intValue();
            state = pack.popUint32().intValue();
            data = pack.popString32();
            // Extra key/value pairs are unmarshalled into the existing map.
            UnmarshalContainer.unmarshalMapStringString(pack,extendInfo);
        }
    }
}
