/*
 * Defines the four ent protocol messages for invite push: a status query and its reply, and an
 * anchor invite request and its reply. All four share one max type and are told apart by min type,
 * and registerProtocols hands the classes to ProtosMapper. Each message writes itself into a
 * ByteString in toString through Pack, and reads back in unString through Unpack, in one fixed
 * field order.
 */
package com.garvato.core.mobilelive;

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

public class MobileLiveInvitePushProtocol {
    public static final class MsgMaxType {
        /**
         * The shared max type; MobileLiveInvitePusCoreImpl binds itself to this value in
         * ProtosMapper.
         */
        public static final Uint32 type = new Uint32(3224);
    }

    public static class MsgMinType {
        /**
         * Request and reply min types come in pairs, 1 with 2 and 3 with 4. The core uses them to
         * match both replies and errors to the right event.
         */
        public static final Uint32 queryPushPopStatusReqType = new Uint32(1);
        public static final Uint32 queryPushPopStatusRspType = new Uint32(2);
        /* 提交“主播邀约”请求*/
        public static final Uint32 anchorLivePushReqType = new Uint32(3);
        /* “主播邀约”返回*/
        public static final Uint32 anchorLivePushRspType = new Uint32(4);
    }

    public static void registerProtocols() {
        ProtosMapper.registerProtocols(PQueryPushPopStatusReq.class,
                PQueryPushPopStatusRsp.class,
                PAnchorLivePushReq.class,
                PAnchorLivePushRsp.class);
    }

    public static class PQueryPushPopStatusReq extends EntProtocolAdapter {

        /**
         * The query's only payload; it stays empty unless setYuyin was called.
         */
        public Map<String, String> extendInfo = new HashMap<>();

        public PQueryPushPopStatusReq() {
            super(MsgMaxType.type, MsgMinType.queryPushPopStatusReqType);
        }

        public void setYuyin(boolean yuyin) {
            // The boolean goes on the wire as the string "1" or "0", like autoFlag in the invite
            // request.
            extendInfo.put("yuyin", yuyin ? "1" : "0");
        }

        @Override
        public void toString(ByteString bs) {
            Pack out = new Pack();
            MarshalContainer.marshalMapStringString(out, extendInfo);
            bs.setBytes(out.toBytes());
        }

        @Override
        public void unString(ByteString bs) {
            Unpack in = new Unpack(bs.getBytes());
            UnmarshalContainer.unmarshalMapStringString(in, extendInfo);
        }
    }

    public static class PQueryPushPopStatusRsp extends EntProtocolAdapter {

        /**
         * The fields default to 0 and an empty map, so an instance that was never decoded reports
         * zero counts.
         */
        public Uint32 status = new Uint32(0);
        public Uint32 popCount = new Uint32(0);
        public Uint32 popInterval = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap<>();

        public PQueryPushPopStatusRsp() {
            super(MsgMaxType.type, MsgMinType.queryPushPopStatusRspType);
        }

        @Override
        public void toString(ByteString bs) {
            Pack out = new Pack();

            // The order must match unString: three uint32 values, then the map. Reordering one
            // side alone misreads every field after the change.
            out.pushUint32(status);
            out.pushUint32(popCount);
            out.pushUint32(popInterval);
            MarshalContainer.marshalMapStringString(out, extendInfo);

            bs.setBytes(out.toBytes());
        }

        @Override
        public void unString(ByteString bs) {
            Unpack in = new Unpack(bs.getBytes());

            status = in.popUint32();
            popCount = in.popUint32();
            popInterval = in.popUint32();

            UnmarshalContainer.unmarshalMapStringString(in, extendInfo);
        }
    }

    public static class PAnchorLivePushReq extends EntProtocolAdapter {
        public String title;
        public String coverUrl;
        public Map<String, String> extendInfo = new HashMap<>();

        public PAnchorLivePushReq() {
            super(MsgMaxType.type, MsgMinType.anchorLivePushReqType);
        }

        @Override
        public void toString(ByteString bs) {
            Pack out = new Pack();

            // Two strings, then the map, popped in the same order by unString below.
            out.pushString(title);
            out.pushString(coverUrl);
            MarshalContainer.marshalMapStringString(out, extendInfo);

            bs.setBytes(out.toBytes());
        }

        @Override
        public void unString(ByteString bs) {
            Unpack in = new Unpack(bs.getBytes());

            title = in.popString();
            coverUrl = in.popString();
            UnmarshalContainer.unmarshalMapStringString(in, extendInfo);
        }
    }

    public static class PAnchorLivePushRsp extends EntProtocolAdapter {
        /**
         * The core copies result into the invite response event; its error path posts 2 in the
         * same event.
         */
        public Uint32 result = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap<>();
        public PAnchorLivePushRsp() {
            super(MsgMaxType.type, MsgMinType.anchorLivePushRspType);
        }

        @Override
        public void toString(ByteString bs) {
            Pack out = new Pack();

            out.pushUint32(result);
            MarshalContainer.marshalMapStringString(out, extendInfo);

            bs.setBytes(out.toBytes());
        }

        @Override
        public void unString(ByteString bs) {
            Unpack in = new Unpack(bs.getBytes());

            result = in.popUint32();

            UnmarshalContainer.unmarshalMapStringString(in, extendInfo);
        }
    }
}
