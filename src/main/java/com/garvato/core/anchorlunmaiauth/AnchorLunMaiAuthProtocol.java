/*
 * Declares six message classes in three request and response pairs and registers them with
 * ProtosMapperV2 for MobileServers.serviceApp. Each class hands its max and min type ids to
 * EntProtocolAdapter; requests flatten their fields with Pack in toString(ByteString), and
 * responses read them back with Unpack in unString in a fixed field order. Every message ends with
 * a string map, written by MarshalContainer or read by UnmarshalContainer after the fixed fields.
 */
package com.garvato.core.anchorlunmaiauth;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.MobileServers;
import com.garvato.core.ent.protos.EntProtocolAdapter;
import com.garvato.core.ent.v2.ProtosMapperV2;

import java.util.HashMap;
import java.util.Map;

public class AnchorLunMaiAuthProtocol {

    // Registers the request and response classes of this protocol with the mapper
    public static void registerProtocols() {
        ProtosMapperV2.getInstance(MobileServers.serviceApp)
                .addProtocols(PAnchorLunMaiAuthReq.class, PAnchorLunMaiAuthRes.class, PQueryRoomTypeOwUidReq.class,
                PQueryRoomTypeOwUidRsp.class, PQueryChnlLiveDescReq.class, PQueryChnlLiveDescRsp.class);
    }

    /**
     * The auth pair uses authMaxType; both query pairs share queryMaxType and differ only by min
     * type.
     */
    public final static class MsgMaxType {
        public static final Uint32 authMaxType = new Uint32(9000);
        public static final Uint32 queryMaxType = new Uint32(3126);
    }

    /**
     * Each response min type is its request's plus one: 60 and 61, 345 and 346, 347 and 348.
     */
    public static class MsgMinType {
        public static final Uint32 authReqType = new Uint32(60);
        public static final Uint32 authResType = new Uint32(61);
        public static final Uint32 roomTypeOwUidReqType = new Uint32(345);
        public static final Uint32 roomTypeOwUidRspType = new Uint32(346);
        public static final Uint32 chnlLiveDescReqType = new Uint32(347);
        public static final Uint32 chnlLiveDescRspType = new Uint32(348);
    }

    public static class PAnchorLunMaiAuthReq extends EntProtocolAdapter {

        public Uint32 tcid;//主播锁定的频道
        public Uint32 scid;//主播自由麦频道

        public Map<String, String> extendInfo = new HashMap<String, String>();

        /**
         * Both channel ids start at zero, so an unset request still serializes two zero values.
         */
        public PAnchorLunMaiAuthReq() {
            super(MsgMaxType.authMaxType, MsgMinType.authReqType);
            tcid = new Uint32(0);
            scid = new Uint32(0);

        }

        @Override
        public void toString(ByteString bs) {
            // Wire order is tcid, then scid, then the extendInfo map.
            Pack pack = new Pack();
            pack.pushUint32(tcid);
            pack.pushUint32(scid);
            MarshalContainer.marshalStringMap(pack, extendInfo);
            bs.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            return "PAnchorLunMaiAuthReq { " +
                    ", tcid = " + tcid +
                    ", scid = " + scid +
                    ", extendInfo = " + extendInfo +
                    " }";
        }
    }

    public static class PAnchorLunMaiAuthRes extends EntProtocolAdapter {

        public static final int STATUS_OK = 0;
        public static final int STATUS_FAIL = 1;

        public Uint32 result;
        public Uint32 uid;//YYUID
        public Uint32 ctype;//原开播频道的类型

        public Uint32 tcid;//主播锁定的频道
        public Uint32 scid;//主播自由麦频道

        public Map<String, String> extendInfo = new HashMap<String, String>();

        /**
         * Fields start at zero so toString shows zeros instead of null before unString runs.
         */
        public PAnchorLunMaiAuthRes() {
            super(MsgMaxType.authMaxType, MsgMinType.authResType);
            result = new Uint32(0);
            uid = new Uint32(0);
            ctype = new Uint32(0);

            tcid = new Uint32(0);
            scid = new Uint32(0);
        }

        //实现反序列化
        @Override
        public void unString(ByteString bin) {
            // Pops five uint32 values in the order result, uid, ctype, tcid, scid; a read out of
            // that order would put each value in the wrong field.
            Unpack unpack = new Unpack(bin.getBytes());
            result = unpack.popUint32();
            uid = unpack.popUint32();
            ctype = unpack.popUint32();

            tcid = unpack.popUint32();
            scid = unpack.popUint32();

            // The trailing map is decoded into the extendInfo instance created at construction.
            UnmarshalContainer.unmarshalStringMap(unpack, extendInfo);

        }

        @Override
        public String toString() {
            return "QueryLiveSetRecordRsp { " +
                    "result = " + result +
                    ", uid = " + uid +
                    ", ctype = " + ctype +
                    ", tcid = " + tcid +
                    ", scid = " + scid +
                    ", extendInfo = " + extendInfo +
                    " }";
        }
    }

    public static class PQueryRoomTypeOwUidReq extends EntProtocolAdapter {

        public Uint32 cid;

        public Map<String, String> extraInfo = new HashMap<String, String>();

        /**
         * Unlike the auth request, cid gets no default here and stays null until the caller
         * assigns it.
         */
        public PQueryRoomTypeOwUidReq() {
            super(MsgMaxType.queryMaxType, MsgMinType.roomTypeOwUidReqType);
        }

        @Override
        public void toString(ByteString bs) {
            // Layout is cid followed by the extraInfo map.
            Pack pack = new Pack();
            pack.pushUint32(cid);
            MarshalContainer.marshalStringMap(pack, extraInfo);
            bs.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            return "PQueryRoomTypeOwUidReq{" +
                    "extraInfo=" + extraInfo +
                    ", cid=" + cid +
                    '}';
        }

    }

    public static class PQueryRoomTypeOwUidRsp extends EntProtocolAdapter {

        public static final int STATUS_OK = 3;
        public static final int STATUS_FAIL = 7;

        public Uint32 roomType;
        public Uint32 ownerUid;//YYUID
        public Uint32 cid;
        public Map<String, String> extraInfo = new HashMap<String, String>();

        /**
         * All three ids stay null until unString fills them.
         */
        public PQueryRoomTypeOwUidRsp() {
            super(MsgMaxType.queryMaxType, MsgMinType.roomTypeOwUidRspType);
        }

        //实现反序列化
        @Override
        public void unString(ByteString bin) {
            // Reads roomType, ownerUid and cid as uint32 values, then the map, in that fixed
            // order.
            Unpack unpack = new Unpack(bin.getBytes());
            roomType = unpack.popUint32();
            ownerUid = unpack.popUint32();
            cid = unpack.popUint32();
            UnmarshalContainer.unmarshalStringMap(unpack, extraInfo);

        }

    }


    public static class PQueryChnlLiveDescReq extends EntProtocolAdapter {

        public Uint32 cid;

        public Map<String, String> extraInfo = new HashMap<String, String>();

        /**
         * Same body layout as the room type query, cid then map; only the min type 347 tells them
         * apart.
         */
        public PQueryChnlLiveDescReq() {
            super(MsgMaxType.queryMaxType, MsgMinType.chnlLiveDescReqType);
        }

        @Override
        public void toString(ByteString bs) {
            Pack pack = new Pack();
            pack.pushUint32(cid);
            MarshalContainer.marshalStringMap(pack, extraInfo);
            bs.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            return "PQueryChnlLiveDescReq{" +
                    "extraInfo=" + extraInfo +
                    ", cid=" + cid +
                    '}';
        }

    }

    public static class PQueryChnlLiveDescRsp extends EntProtocolAdapter {

        public Uint32 channelId;
        public Uint32 subChannelId;//子频ID
        public String liveDesc;//直播属性
        public Map<String, String> extraInfo = new HashMap<String, String>();

        public PQueryChnlLiveDescRsp() {
            super(MsgMaxType.queryMaxType, MsgMinType.chnlLiveDescRspType);
        }

        //实现反序列化
        @Override
        public void unString(ByteString bin) {
            // The string liveDesc sits between the two uint32 ids and the map, so it must be
            // popped third.
            Unpack unpack = new Unpack(bin.getBytes());
            channelId = unpack.popUint32();
            subChannelId = unpack.popUint32();
            liveDesc = unpack.popString();
            UnmarshalContainer.unmarshalStringMap(unpack, extraInfo);

        }

    }

}
