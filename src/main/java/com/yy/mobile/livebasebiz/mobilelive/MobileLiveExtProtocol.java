/*
 * Defines two request/response pairs on the Ent protocol layer, one that queries a hint text for
 * the end of a live and one that queries live achievement totals, and registers all four classes
 * with ProtosMapper. Every class shown uses max type 0x253D, with min types 0x01 to 0x04. Requests
 * only pack a string map, and responses only unpack, in a fixed field order, into public fields.
 */
package com.yy.mobile.livebasebiz.mobilelive;

import android.text.TextUtils;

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
 * Mobile核心模块附加协议定义
 */
public class MobileLiveExtProtocol {

    /**
     * Hands all four message classes to ProtosMapper.registerProtocols in one call; a message
     * class added to this file is registered only if it is also listed here.
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(
                PQueryLiveOverHintReq.class,
                PQueryLiveOverHintRsp.class,
                PQueryLiveAchievementReq.class,
                PQueryLiveAchievementRsp.class
        );

    }


    public static class MsgMinType {
        public static final Uint32 FIRST_MIN_TYPE = new Uint32(0x83);
        public static final Uint32 SECOND_MIN_TYPE = new Uint32(0x84);
        public static final Uint32 QUERY_LIVE_OVER_HINT_REQ_TYPE = new Uint32(0x01);
        public static final Uint32 QUERY_LIVE_OVER_HINT_RSP_TYPE = new Uint32(0x02);
        public static final Uint32 QUERY_LIVE_ACHIEVEMENT_REQ_TYPE = new Uint32(0x03);
        public static final Uint32 QUERY_LIVE_ACHIEVEMENT_RSP_TYPE = new Uint32(0x04);
    }

    /**
     * DEFAULT_MAX_TYPE has the same value as the max type in the live-checking protocol; all four
     * classes here use ACHIEVEMENT_MAX_TYPE.
     */
    public static final class MsgMaxType {
        public static final Uint32 DEFAULT_MAX_TYPE = new Uint32(0x3F4);
        public static final Uint32 ACHIEVEMENT_MAX_TYPE = new Uint32(0x253D);
    }


    /**
     * Its body is only the extension map, so the packet carries nothing but that map, whether
     * empty or not.
     */
    public static class PQueryLiveOverHintReq extends EntProtocolAdapter {

        public PQueryLiveOverHintReq() {
            super(MsgMaxType.ACHIEVEMENT_MAX_TYPE, MsgMinType.QUERY_LIVE_OVER_HINT_REQ_TYPE);
        }

        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void toString(ByteString out) {
            Pack p = new Pack();
            MarshalContainer.marshalStringMap(p, extendInfo);
            out.setBytes(p.toBytes());
        }

        @Override
        public String toString() {
            return "PQueryLiveOverHintReq{" +
                    "extend=" + extendInfo +
                    '}';
        }
    }

    public static class PQueryLiveOverHintRsp extends EntProtocolAdapter {

        public PQueryLiveOverHintRsp() {
            super(MsgMaxType.ACHIEVEMENT_MAX_TYPE, MsgMinType.QUERY_LIVE_OVER_HINT_RSP_TYPE);
        }

        public String hintText;

        public Map<String, String> extraInfo = new HashMap<>();

        /**
         * Reads the hint string before the map; the response carries no other fields.
         */
        @Override
        public void unString(ByteString in) {
            Unpack pk = new Unpack(in.getBytes());
            hintText = pk.popString();
            UnmarshalContainer.unmarshalStringMap(pk, extraInfo);
        }


        @Override
        public String toString() {
            return "PQueryLiveOverHintRsp{" +
                    "extraInfo=" + extraInfo +
                    ", hintText=" + hintText +
                    '}';
        }
    }

    /**
     * Same shape as the hint request, differing only in min type 0x03.
     */
    public static class PQueryLiveAchievementReq extends EntProtocolAdapter {

        public PQueryLiveAchievementReq() {
            super(MsgMaxType.ACHIEVEMENT_MAX_TYPE, MsgMinType.QUERY_LIVE_ACHIEVEMENT_REQ_TYPE);
        }

        public Map<String, String> extendInfo = new HashMap<>();

        @Override
        public void toString(ByteString out) {
            Pack p = new Pack();

            MarshalContainer.marshalStringMap(p, extendInfo);

            out.setBytes(p.toBytes());

        }

        @Override
        public String toString() {
            return "PQueryLiveAchievementReq{" +
                    "extend=" + extendInfo +
                    '}';
        }
    }

    public static class PQueryLiveAchievementRsp extends EntProtocolAdapter {

        public PQueryLiveAchievementRsp() {
            super(MsgMaxType.ACHIEVEMENT_MAX_TYPE, MsgMinType.QUERY_LIVE_ACHIEVEMENT_RSP_TYPE);
        }

        public Uint32 liveTotalTime;         // 总时长,秒
        public Uint32 liveTotalWatcher;      // 总观看人次
        public Uint32 liveIncreaseFans;      // 新增粉丝数
        public Uint32 liveBlueDiamond;       // 总蓝钻数 对应总收入
        public Uint32 liveCount;             // 总场次数
        public String formatLine1;
        public String formatLine2;
        public String sharedId;
        public Map<String, String> extendInfo = new HashMap<>();

        /**
         * Wire order is five Uint32 counters (time, watchers, new fans, blue diamonds, live
         * count), then formatLine1, formatLine2 and sharedId as strings, then the extension map.
         * Any change on either side shifts all later reads.
         */
        @Override
        public void unString(ByteString in) {
            Unpack u = new Unpack(in.getBytes());

            liveTotalTime = u.popUint32();
            liveTotalWatcher = u.popUint32();
            liveIncreaseFans = u.popUint32();
            liveBlueDiamond = u.popUint32();
            liveCount = u.popUint32();
            formatLine1 = u.popString();
            formatLine2 = u.popString();
            sharedId = u.popString();
            UnmarshalContainer.unmarshalStringMap(u, extendInfo);
            // A non-empty total_diamond_cnts entry in the map overrides the packed blue-diamond
            // counter. With {total_diamond_cnts=1200}, liveBlueDiamond becomes a Uint32 built from
            // "1200", whatever the fixed field held. A missing or empty entry keeps the packed
            // value.
            if (extendInfo != null && !TextUtils.isEmpty(extendInfo.get("total_diamond_cnts"))) liveBlueDiamond = new Uint32(extendInfo.get("total_diamond_cnts"));

        }

        /**
         * Also prints the ErrorMsg entry from extendInfo, which shows as null when the key is
         * absent.
         */
        @Override
        public String toString() {
            return "PQueryLiveAchievementRsp{" +
                    "extend=" + extendInfo +
                    ", liveTotalTime=" + liveTotalTime +
                    ", liveTotalWathcer=" + liveTotalWatcher +
                    ",liveIncreaseFans" + liveIncreaseFans +
                    ",liveBlueDiamond" + liveBlueDiamond +
                    ",liveCount" + liveCount +
                    ",formatLine1" + formatLine1 +
                    ",formatLine2" + formatLine2 +
                    ",sharedId" + sharedId +
                    ",errorMsg" + extendInfo.get("ErrorMsg") +
                    '}';
        }
    }
}
