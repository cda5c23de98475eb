/*
 * Defines the binary messages for the common function notice channel: a request that packs a
 * status and a string map, a response that reads the same two fields back, and a notice that reads
 * a data string and a map. All three share max type 2013 and are told apart by their min type.
 * registerProtocols passes each of the three classes to ProtosMapper. Each message reads or writes
 * its fields in a fixed order, and that order has to match the peer's layout.
 */
package com.garvato.core.comfunctionnotice;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用功能通知协议
 */
public class CommonFuncNoticeProtocol {
    /**
     * 协议id管理
     */
    public static final class MsgMinType {
        /**
         * Each message class passes one of these to its superclass together with
         * MsgMaxType.maxType, so the pair (2013, min type) identifies the message.
         */
        public static final Uint32 reqType = new Uint32(0x0061);
        public static final Uint32 rspType = new Uint32(0x0062);
        public static final Uint32 noticeType = new Uint32(0x0401);
    }

    public static final class MsgMaxType {
        public static final Uint32 maxType = new Uint32(2013);
    }

    /**
     * 注册协议解析
     */
    public static void registerProtocols() {
        // A class left out here is never handed to ProtosMapper, unlike the three listed.
        ProtosMapper.registerProtocols(PAnchorOnLivingReq.class);
        ProtosMapper.registerProtocols(PAnchorOnLivingRsp.class);
        ProtosMapper.registerProtocols(PActivityComFunctionNotice.class);
    }

    public static class PAnchorOnLivingReq extends EntProtocolAdapter {
        public PAnchorOnLivingReq() {
            super(MsgMaxType.maxType, MsgMinType.reqType);
        }

        @Override
        public void toString(ByteString byteStringArg) {
            // Writes status first and then the map, which is the same order PAnchorOnLivingRsp
            // reads its fields in.
            final Pack os = new Pack();
            os.push(status);
            MarshalContainer.marshalMapStringString(os, extendInfo);
            byteStringArg.setBytes(os.toBytes());
        }

        public Uint32 status = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap<>();
    }

    public static class PAnchorOnLivingRsp extends EntProtocolAdapter {
        public PAnchorOnLivingRsp() {
            super(MsgMaxType.maxType, MsgMinType.rspType);
        }

        @Override
        public void unString(ByteString byteStringArg) {
            // Reads status before the map; reversing the two calls would misread the bytes. The
            // existing extendInfo map is passed in as the target.
            final Unpack os = new Unpack(byteStringArg.getBytes());
            status = os.popUint32();
            UnmarshalContainer.unmarshalMapStringString(os, extendInfo);
        }

        public Uint32 status = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap<>();
    }

    public static class PActivityComFunctionNotice extends EntProtocolAdapter {
        public PActivityComFunctionNotice() {
            super(MsgMaxType.maxType, MsgMinType.noticeType);
        }

        @Override
        public void unString(ByteString byteStringArg) {
            final Unpack os = new Unpack(byteStringArg.getBytes());
            // The string comes before the map in this layout; data stays null until unString runs.
            data = os.popString();
            UnmarshalContainer.unmarshalMapStringString(os, extendInfo);
        }

        @Override
        public String toString() {
            return "PActivityComFunctionNotice{" +
                    "data='" + data + '\'' +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        public String data;
        public Map<String, String> extendInfo = new HashMap<>();
    }
}
