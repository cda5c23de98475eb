/*
 * Defines the wire messages for channel activity and competition traffic. Each nested class passes
 * a major and minor type pair from MsgMaxType and MsgMinType to EntProtocolAdapter. Each one then
 * either writes its fields with Pack in toString(ByteString) as an outgoing request, or reads them
 * with Unpack in unString(ByteString). The order of pushes and pops in those methods is the wire
 * layout, so writer and reader must agree on it field by field. registerProtocols hands every
 * message class declared here to ProtosMapper.
 */
package com.garvato.core.channel.revenue;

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

public class ChannelRevenueProtocol {

    /**
     * Lists all thirteen message classes declared below; a new message class belongs in this call
     * too, since this is where the file hands its classes to ProtosMapper.
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(PActivityChannelInfoReq.class,
                PActivityChannelInfoResp.class,
                PTouchuanMsgBC.class,
                PTouchuanMsgReq.class,
                PTouchuanMsgRsp.class,
                PActivityChannelInfoNewActiveResp.class,
                PTouchuanMsgNewAcitiveRsp.class,
                PTouchuanMsgNewActiveBC.class,
                PActivityMobCommonBC.class,
                PMobCompetitionInfoReq.class,
                PMobCompetitionInfoRsp.class,
                PStopCompetitionRsp.class,
                PActivityCenterWebResp.class);
    }

    /**
     * Major types: the ten activity messages use 2013 and the three competition messages use 8810.
     */
    public static final class MsgMaxType {
        public static final Uint32 ACTIVITY_MAX_TYPE = new Uint32(2013);
        public static final Uint32 COMPETITION_MAX_TYPE = new Uint32(8810);
    }

    /**
     * Minor types only identify a message together with a major type; activity and competition
     * messages both take theirs from this one holder, e.g. PMobCompetitionInfoReq pairs 0x0D with
     * 8810.
     */
    public static class MsgMinType {
        public static final Uint32 ACTIVITY_CHANNEL_INFO_REQ = new Uint32(1);
        public static final Uint32 ACTIVITY_CHANNEL_INFO_RESP = new Uint32(2);
        public static final Uint32 TOUCHUAN_MSG_REQ = new Uint32(40);
        public static final Uint32 TOUCHUAN_MSG_RSP = new Uint32(41);
        public static final Uint32 TOUCHUAN_MSG_BC = new Uint32(42);
        public static final Uint32 TOUCHUAN_NEW_ACTIVE_RSP = new Uint32(51);
        public static final Uint32 ACTIVITY_CHANNEL_INFO_NEW_ACTIVE_RESP = new Uint32(52);
        public static final Uint32 TOUCHUAN_NEW_ACTIVE_BC = new Uint32(53);
        public static final Uint32 ACTIVITY_MOB_COMMON_BC = new Uint32(56);
        public static final Uint32 MOB_COMPETITION_INFO_REQ = new Uint32(0x0D);  //13
        public static final Uint32 MOB_COMPETITION_INFO_RSP = new Uint32(0x0E);//14
        public static final Uint32 STOP_COMPETITION_RSP = new Uint32(0x08);
        public static final Uint32 RESERVED_MSG_TYPE = new Uint32(0x402); //1026

        public static final Uint32 ACTIVITY_CENTER_WEB_RESP = new Uint32(1305);

    }

    /**
     * Outgoing request carrying integer and string parameter maps; both start empty, so a request
     * whose maps are never filled still marshals as two empty maps.
     */
    public static class PActivityChannelInfoReq extends EntProtocolAdapter {
        public Map<String, Uint32> intParams = new HashMap<>();
        public Map<String, String> strParams = new HashMap<>();

        public PActivityChannelInfoReq() {
            super(MsgMaxType.ACTIVITY_MAX_TYPE, MsgMinType.ACTIVITY_CHANNEL_INFO_REQ);
        }

        /**
         * Writes intParams first and strParams second into one buffer, then stores the bytes in
         * byteString; swapping the two calls changes the wire layout.
         */
        @Override
        public void toString(ByteString byteString) {
            Pack p = new Pack();
            MarshalContainer.marshalStringUint32Map(p, intParams);
            MarshalContainer.marshalStringStringMap(p, strParams);
            byteString.setBytes(p.toBytes());
        }
    }

    /**
     * Decodes a string, an open flag as Uint32, one string-to-Uint32 map and two string-to-string
     * maps, in that order.
     */
    public static class PActivityChannelInfoResp extends EntProtocolAdapter {
        public String channelInfoStr = "";
        /**
         * Starts at 0 and only takes the wire value once unString has run.
         */
        public Uint32 actOpen = new Uint32(0);
        public Map<String, Uint32> intInfo = new HashMap<>();
        public Map<String, String> urlMap = new HashMap<>();
        public Map<String, String> dataMap = new HashMap<>();

        public PActivityChannelInfoResp() {
            super(MsgMaxType.ACTIVITY_MAX_TYPE, MsgMinType.ACTIVITY_CHANNEL_INFO_RESP);
        }

        /**
         * Pops fields in exactly the order they were written; the maps are filled in place, so the
         * HashMap instances created above are kept while channelInfoStr and actOpen are replaced.
         */
        @Override
        public void unString(ByteString byteString) {
            Unpack unpack = new Unpack(byteString.getBytes());
            channelInfoStr = unpack.popString();
            actOpen = unpack.popUint32();
            UnmarshalContainer.unmarshalStringUint32Map(unpack, intInfo);
            UnmarshalContainer.unmarshalStringStringMap(unpack, urlMap);
            UnmarshalContainer.unmarshalStringStringMap(unpack, dataMap);
        }

        @Override
        public String toString() {
            return "PActivityChannelInfoResp{" +
                    "sChannelInfoStr='" + channelInfoStr + '\'' +
                    ", isActOpen=" + actOpen +
                    ", mIntInfo=" + intInfo +
                    ", mUrlMap=" + urlMap +
                    ", mData=" + dataMap +
                    '}';
        }
    }

    /**
     * Same wire layout and decoding as PActivityChannelInfoResp; only the minor type differs (1305
     * instead of 2), so the two are told apart by type rather than by content.
     */
    public static class PActivityCenterWebResp extends EntProtocolAdapter {
        public String channelInfoStr = "";
        public Uint32 actOpen = new Uint32(0);
        public Map<String, Uint32> intInfo = new HashMap<>();
        public Map<String, String> urlMap = new HashMap<>();
        public Map<String, String> dataMap = new HashMap<>();

        public PActivityCenterWebResp() {
            super(MsgMaxType.ACTIVITY_MAX_TYPE, MsgMinType.ACTIVITY_CENTER_WEB_RESP);
        }

        @Override
        public void unString(ByteString byteString) {
            Unpack unpack = new Unpack(byteString.getBytes());
            channelInfoStr = unpack.popString();
            actOpen = unpack.popUint32();
            UnmarshalContainer.unmarshalStringUint32Map(unpack, intInfo);
            UnmarshalContainer.unmarshalStringStringMap(unpack, urlMap);
            UnmarshalContainer.unmarshalStringStringMap(unpack, dataMap);
        }

        @Override
        public String toString() {
            return "PActivityCenterWebResp{" +
                    "sChannelInfoStr='" + channelInfoStr + '\'' +
                    ", isActOpen=" + actOpen +
                    ", mIntInfo=" + intInfo +
                    ", mUrlMap=" + urlMap +
                    ", mData=" + dataMap +
                    '}';
        }
    }

    /**
     * Outgoing message made of a content string followed by a string-to-string parameter map,
     * written in that order.
     */
    public static class PTouchuanMsgReq extends EntProtocolAdapter {
        public String msgContent = "";
        public Map<String, String> msgParams = new HashMap<>();

        public PTouchuanMsgReq() {
            super(MsgMaxType.ACTIVITY_MAX_TYPE, MsgMinType.TOUCHUAN_MSG_REQ);
        }

        @Override
        public void toString(ByteString byteString) {
            Pack p = new Pack();
            p.pushString(msgContent);
            MarshalContainer.marshalStringStringMap(p, msgParams);
            byteString.setBytes(p.toBytes());
        }
    }

    /**
     * Decodes the same string-then-map layout that PTouchuanMsgReq writes, under minor type 41.
     */
    public static class PTouchuanMsgRsp extends EntProtocolAdapter {
        public String msgContent = "";
        public Map<String, String> msgParams = new HashMap<>();

        public PTouchuanMsgRsp() {
            super(MsgMaxType.ACTIVITY_MAX_TYPE, MsgMinType.TOUCHUAN_MSG_RSP);
        }

        @Override
        public void unString(ByteString byteString) {
            Unpack p = new Unpack(byteString.getBytes());
            msgContent = p.popString();
            UnmarshalContainer.unmarshalStringStringMap(p, msgParams);
        }
    }

    /**
     * Identical decoding to PTouchuanMsgRsp; only its minor type, 42, separates the two.
     */
    public static class PTouchuanMsgBC extends EntProtocolAdapter {
        public String msgContent = "";
        public Map<String, String> msgParams = new HashMap<>();

        public PTouchuanMsgBC() {
            super(MsgMaxType.ACTIVITY_MAX_TYPE, MsgMinType.TOUCHUAN_MSG_BC);
        }

        @Override
        public void unString(ByteString byteString) {
            Unpack p = new Unpack(byteString.getBytes());
            msgContent = p.popString();
            UnmarshalContainer.unmarshalStringStringMap(p, msgParams);
        }
    }

    /**
     * Decodes the channel-info layout of PActivityChannelInfoResp under minor type 52, but
     * declares no toString of its own.
     */
    public static class PActivityChannelInfoNewActiveResp extends EntProtocolAdapter {
        public String channelInfoStr = "";
        public Uint32 actOpen = new Uint32(0);
        public Map<String, Uint32> intInfo = new HashMap<>();
        public Map<String, String> urlMap = new HashMap<>();
        public Map<String, String> dataMap = new HashMap<>();

        public PActivityChannelInfoNewActiveResp() {
            super(MsgMaxType.ACTIVITY_MAX_TYPE, MsgMinType.ACTIVITY_CHANNEL_INFO_NEW_ACTIVE_RESP);
        }

        @Override
        public void unString(ByteString byteString) {
            Unpack p = new Unpack(byteString.getBytes());
            channelInfoStr = p.popString();
            actOpen = p.popUint32();
            UnmarshalContainer.unmarshalStringUint32Map(p, intInfo);
            UnmarshalContainer.unmarshalStringStringMap(p, urlMap);
            UnmarshalContainer.unmarshalStringStringMap(p, dataMap);
        }
    }

    /**
     * Same string-then-map layout as PTouchuanMsgRsp, under minor type 51.
     */
    public static class PTouchuanMsgNewAcitiveRsp extends EntProtocolAdapter {
        public String msgContent = "";
        public Map<String, String> msgParams = new HashMap<>();

        public PTouchuanMsgNewAcitiveRsp() {
            super(MsgMaxType.ACTIVITY_MAX_TYPE, MsgMinType.TOUCHUAN_NEW_ACTIVE_RSP);
        }

        @Override
        public void unString(ByteString byteString) {
            Unpack p = new Unpack(byteString.getBytes());
            msgContent = p.popString();
            UnmarshalContainer.unmarshalStringStringMap(p, msgParams);
        }
    }

    /**
     * Same string-then-map layout again, under minor type 53.
     */
    public static class PTouchuanMsgNewActiveBC extends EntProtocolAdapter {
        public String msgContent = "";
        public Map<String, String> msgParams = new HashMap<>();

        public PTouchuanMsgNewActiveBC() {
            super(MsgMaxType.ACTIVITY_MAX_TYPE, MsgMinType.TOUCHUAN_NEW_ACTIVE_BC);
        }

        @Override
        public void unString(ByteString byteString) {
            Unpack p = new Unpack(byteString.getBytes());
            msgContent = p.popString();
            UnmarshalContainer.unmarshalStringStringMap(p, msgParams);
        }
    }

    /**
     * Decodes two strings, title before content, followed by a string-to-string extras map.
     */
    public static class PActivityMobCommonBC extends EntProtocolAdapter {
        public String title = "";
        public String content = "";
        public Map<String, String> extraMap = new HashMap<>();

        public PActivityMobCommonBC() {
            super(MsgMaxType.ACTIVITY_MAX_TYPE, MsgMinType.ACTIVITY_MOB_COMMON_BC);
        }

        @Override
        public void unString(ByteString byteString) {
            Unpack p = new Unpack(byteString.getBytes());
            title = p.popString();
            content = p.popString();
            UnmarshalContainer.unmarshalStringStringMap(p, extraMap);
        }
    }

    /**
     * Competition request under major type 8810: type and count go out as Uint32 values, both 0
     * unless set, ahead of the params map.
     */
    public static class PMobCompetitionInfoReq extends EntProtocolAdapter {
        public Uint32 type = new Uint32(0);
        public Uint32 count = new Uint32(0);
        public Map<String, String> params = new HashMap<>();

        public PMobCompetitionInfoReq(){
            super(MsgMaxType.COMPETITION_MAX_TYPE, MsgMinType.MOB_COMPETITION_INFO_REQ);
        }

        @Override
        public void toString(ByteString bytes) {
            Pack p = new Pack();
            p.pushUint32(type);
            p.pushUint32(count);
            MarshalContainer.marshalStringStringMap(p, params);
            bytes.setBytes(p.toBytes());
        }
    }

    /**
     * Competition reply whose fields all keep their initial values (zeros, empty strings, an empty
     * map) until unString runs.
     */
    public static class PMobCompetitionInfoRsp extends EntProtocolAdapter {
        public Uint32 resultCode = new Uint32(0);
        public Uint32 status = new Uint32(0);
        public String title = "";
        public String url = "";
        public Map<String, String> extraMap = new HashMap<>();

        public PMobCompetitionInfoRsp(){
            super(MsgMaxType.COMPETITION_MAX_TYPE, MsgMinType.MOB_COMPETITION_INFO_RSP);
        }

        @Override
        public void unString(ByteString bytes) {
            // Pops resultCode, status, title, url and then extraMap; because title and url are
            // both plain strings, reading them in the wrong order would silently swap them rather
            // than fail.
            Unpack u = new Unpack(bytes.getBytes());
            resultCode = u.popUint32();
            status = u.popUint32();
            title = u.popString();
            url = u.popString();
            UnmarshalContainer.unmarshalStringStringMap(u, extraMap);
        }
    }

    /**
     * Shortest competition reply: a result code followed by an extras map.
     */
    public static class PStopCompetitionRsp extends EntProtocolAdapter {
        public Uint32 resultCode = new Uint32(0);
        public Map<String, String> extraMap = new HashMap<>();

        public PStopCompetitionRsp(){
            super(MsgMaxType.COMPETITION_MAX_TYPE, MsgMinType.STOP_COMPETITION_RSP);
        }

        @Override
        public void unString(ByteString bytes) {
            Unpack u = new Unpack(bytes.getBytes());
            resultCode = u.popUint32();
            UnmarshalContainer.unmarshalStringStringMap(u, extraMap);
        }
    }

}
