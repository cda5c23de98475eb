/*
 * Defines the AR gift lock messages exchanged under max type 20. The client marshals a lock-status
 * request, and three server messages (a lock-status response, an upgrade notice and a failure
 * notice) are unmarshalled from bytes. registerProtocols hands all four classes to ProtosMapper,
 * and each constructor fixes its own max and min type pair. The field order in
 * toString(ByteString) and unString is the wire order, so reordering any push or pop changes how
 * every following field is read.
 */
package com.garvato.core.gift;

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

public class ArGiftProtocol {
    /**
     * This is called from ArGiftCoreImpl's constructor, before that core binds itself to
     * GIFT_MAX_TYPE.
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(PArGiftLockStatusMobReq.class, PArGiftLockStatusMobRsp.class, PArGiftUpgradeNotify.class, PArGiftFailNotify.class);
    }

    public static final class MsgMaxType {
        public static final Uint32 GIFT_MAX_TYPE = new Uint32(20); //数据类型
    }

    public static class MsgMinType {
        public static final Uint32 LOCK_STATUS_REQ = new Uint32(5002);//信息类型：礼物锁同步信息查询

        public static final Uint32 LOCK_STATUS_RSP = new Uint32(5003);//信息类型：礼物锁同步信息查询

        public static final Uint32 UPGRADE_NOTIFY = new Uint32(5004);//信息类型：礼物锁升级通知

        public static final Uint32 FAIL_NOTIFY = new Uint32(5009);//信息类型：礼物锁操作失败通知
    }

    /**
     * Built and sent by showGiftSticker. The constructor leaves anchorId and type null, so both
     * must be set before marshalling; extendInfo starts empty and is sent as an empty map unless
     * filled.
     */
    public static class PArGiftLockStatusMobReq extends EntProtocolAdapter {
        public Uint32 anchorId;
        public Uint32 type;
        public Map<String, String> extendInfo;

        public PArGiftLockStatusMobReq() {
            super(MsgMaxType.GIFT_MAX_TYPE, MsgMinType.LOCK_STATUS_REQ);
            extendInfo = new HashMap<>();
        }

        /**
         * Writes anchorId, then type, then the string map, which is the request's wire layout.
         */
        @Override
        public void toString(ByteString output) {
            Pack buf = new Pack();
            buf.push(anchorId);
            buf.push(type);
            MarshalContainer.marshalMapStringString(buf, extendInfo);
            output.setBytes(buf.toBytes());
        }

        @Override
        public String toString() {
            return "PArGiftLockStatusMobReq{" +
                    "anchorId=" + anchorId +
                    ", type=" + type +
                    ", extendInfo=" + extendInfo +
                    '}';
        }
    }

    public static class PArGiftLockStatusMobRsp extends EntProtocolAdapter {
        public Uint32 result;
        public Uint32 type;
        public Uint32 anchorId;
        public Uint32 lockLevel;
        public Uint32 curLevelGiftNum;
        public Map<String, String> extendInfo;

        /**
         * Every field starts at zero or empty, so toString and readers see values even before
         * unString runs.
         */
        public PArGiftLockStatusMobRsp() {
            super(MsgMaxType.GIFT_MAX_TYPE, MsgMinType.LOCK_STATUS_RSP);
            result = new Uint32(0);
            type = new Uint32(0);
            anchorId = new Uint32(0);
            lockLevel = new Uint32(0);
            curLevelGiftNum = new Uint32(0);
            extendInfo = new HashMap<>();
        }

        @Override
        public String toString() {
            return "PArGiftLockStatusMobRsp{" +
                    "result=" + result +
                    ", anchorId=" + anchorId +
                    ", type=" + type +
                    ", lockLevel=" + lockLevel +
                    ", curLevelGiftNum=" + curLevelGiftNum +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString p) {
            Unpack buf = new Unpack(p.getBytes());
            this.result = buf.popUint32();
            this.anchorId = buf.popUint32();
            this.type = buf.popUint32();
            this.lockLevel = buf.popUint32();
            this.curLevelGiftNum = buf.popUint32();
            // The map entries are read into the extendInfo instance created by the constructor.
            UnmarshalContainer.unmarshalMapStringString(buf, extendInfo);
        }
    }

    public static class PArGiftUpgradeNotify extends EntProtocolAdapter {
        public Uint32 level;
        public Uint32 type;
        public Map<String, String> extendInfo;

        public PArGiftUpgradeNotify() {
            super(MsgMaxType.GIFT_MAX_TYPE, MsgMinType.UPGRADE_NOTIFY);
            level = new Uint32(0);
            type = new Uint32(0);
            extendInfo = new HashMap<>();
        }

        @Override
        public String toString() {
            return "PArGiftUpgradeNotify{" +
                    "level=" + level +
                    ", type=" + type +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString p) {
            Unpack buf = new Unpack(p.getBytes());
            this.level = buf.popUint32();
            this.type = buf.popUint32();
            UnmarshalContainer.unmarshalMapStringString(buf, extendInfo);
        }
    }

    public static class PArGiftFailNotify extends EntProtocolAdapter {
        /**
         * Stays empty until unString reads it from the wire.
         */
        public String errmsg;
        public Map<String, String> extendInfo;

        public PArGiftFailNotify() {
            super(MsgMaxType.GIFT_MAX_TYPE, MsgMinType.FAIL_NOTIFY);
            errmsg = "";
            extendInfo = new HashMap<>();
        }

        @Override
        public String toString() {
            return "PArGiftFailNotify{" +
                    "errmsg=" + errmsg +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString p) {
            Unpack buf = new Unpack(p.getBytes());
            this.errmsg = buf.popString();
            UnmarshalContainer.unmarshalMapStringString(buf, extendInfo);
        }
    }
}
