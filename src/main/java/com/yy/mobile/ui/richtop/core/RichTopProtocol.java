/*
 * Defines the binary request, response and notification messages for rich-top rank and gift
 * queries, and the major and minor type numbers that label each one. Each request's
 * toString(ByteString) packs its own fields with Pack, then its extend map, and stores the bytes
 * in the given ByteString. Each response's unString reads the fields back from an Unpack in the
 * exact order they sit on the wire, then reads its extend map. Responses built on BasicRsp end by
 * taking uid, cid and subCid out of that freshly read extend map, so that super call must stay
 * last. registerProtocols passes all fifteen concrete message classes to ProtosMapper in a single
 * call.
 */
package com.yy.mobile.ui.richtop.core;

import com.yy.mobile.util.StringUtils;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RichTopProtocol {

    /**
     * Keys for string maps; KEY_USER_UID holds the same "uid" text as KEY_UID, so either constant
     * reads or writes the same map entry.
     */
    public static final String KEY_CTB = "CTB";
    public static final String KEY_CID = "cid";
    public static final String KEY_SUB_CID = "sub_cid";
    public static final String KEY_YYID = "yyid";
    public static final String KEY_UID = "uid";
    public static final String KEY_NICK = "nick";
    public static final String KEY_ICON = "icon";
    public static final String KEY_DIAMONDS = "diamons";
    public static final String KEY_IDENTITY = "identity";
    public static final String KEY_LEVEL = "level";
    public static final String KEY_USER_UID = "uid";
    public static final String KEY_PROP_TYPE = "PROPTYPE";
    public static final String KEY_GIFT_NAME = "giftName";
    public static final String KEY_PROP_NUM = "PROPNUM";
    /** Keys of a rank entry's noble, guard, user-level, big-consumer and medal fields. */
    public static final String KEY_NOBLE_V2_TYPE = "nobleV2Type";
    public static final String KEY_NOBLE_V2_LEVEL = "nobleV2Level";
    public static final String KEY_GUARD_TYPE = "guardType";
    public static final String KEY_USER_LEVEL = "userLevel";
    public static final String KEY_USER_LEVEL_ICON = "userLevelIcon";
    public static final String KEY_BIG_CONSUMER_ICON = "bigConsumerIcon";
    public static final String KEY_MEDAL_JSON = "medalJson";

    public static final Uint32 URI_43 = new Uint32(43);
    public static final Uint32 URI_7003 = new Uint32(7003);
    public static final Uint32 URI_7004 = new Uint32(7004);
    public static final Uint32 URI_11003 = new Uint32(11003);

    public static final Uint32 URI_8001 = new Uint32(8001);
    public static final Uint32 URI_8002 = new Uint32(8002);
    public static final Uint32 URI_8003 = new Uint32(8003);
    public static final Uint32 URI_8004 = new Uint32(8004);
    public static final Uint32 URI_8006 = new Uint32(8006);
    public static final Uint32 URI_8007 = new Uint32(8007);
    public static final Uint32 URI_8010 = new Uint32(8010);
    public static final Uint32 URI_8012 = new Uint32(8012);
    public static final Uint32 URI_8013 = new Uint32(8013);
    public static final Uint32 URI_8014 = new Uint32(8014);
    public static final Uint32 URI_8015 = new Uint32(8015);

    /**
     * Major type passed to each message constructor: MAIN_SERVICE_TYPE for the week, live-gift,
     * live-total and my-gift messages, RANK_SERVICE_TYPE for the day-rank and hour-entrance
     * messages.
     */
    public static final class MsgMaxType {
        public static final Uint32 MAIN_SERVICE_TYPE = new Uint32(8812);
        public static final Uint32 UNUSED_SERVICE_TYPE = new Uint32(4006);
        public static final Uint32 RANK_SERVICE_TYPE = new Uint32(0x2638);
    }

    /**
     * Requests take odd minor numbers and their responses the next even one. The rank group reuses
     * 1 to 4, so a message is told apart only by its major and minor pair together:
     * DAY_RANK_REQ_TYPE and WEEK_RANK_REQ_TYPE are both 1, but one is sent under RANK_SERVICE_TYPE
     * and the other under MAIN_SERVICE_TYPE.
     */
    public static class MsgMinType {
        public static final Uint32 WEEK_RANK_REQ_TYPE = new Uint32(1);
        public static final Uint32 WEEK_RANK_RSP_TYPE = new Uint32(2);
        public static final Uint32 WEEK_TOTAL_REQ_TYPE = new Uint32(3);
        public static final Uint32 WEEK_TOTAL_RSP_TYPE = new Uint32(4);
        public static final Uint32 LIVE_GIFT_REQ_TYPE = new Uint32(5);
        public static final Uint32 LIVE_GIFT_RSP_TYPE = new Uint32(6);
        public static final Uint32 LIVE_TOTAL_REQ_TYPE = new Uint32(7);
        public static final Uint32 LIVE_TOTAL_RSP_TYPE = new Uint32(8);
        public static final Uint32 MY_GIFT_REQ_TYPE = new Uint32(9);
        public static final Uint32 MY_GIFT_RSP_TYPE = new Uint32(10);
        /**
         * Has no paired request type in this class; QueryWeekTotalNotify is built with it.
         */
        public static final Uint32 WEEK_TOTAL_NOTIFY_TYPE = new Uint32(12);
        // Rank
        public static final Uint32 DAY_RANK_REQ_TYPE = new Uint32(1);
        public static final Uint32 DAY_RANK_RSP_TYPE = new Uint32(2);
        public static final Uint32 HOUR_ENTRANCE_RANK_REQ_TYPE = new Uint32(3);
        public static final Uint32 HOUR_ENTRANCE_RANK_RSP_TYPE = new Uint32(4);
    }

    /**
     * Lists each concrete request, response and notify class once; BasicRsp is abstract and is not
     * listed.
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(
                QueryLiveGiftReq.class,
                QueryLiveGiftRsp.class,
                QueryLiveTotalReq.class,
                QueryLiveTotalRsp.class,
                QueryMyGiftReq.class,
                QueryMyGiftRsp.class,
                QueryWeekRankReq.class,
                QueryWeekRankRsp.class,
                QueryWeekTotalReq.class,
                QueryWeekTotalRsp.class,
                QueryWeekTotalNotify.class,
                QueryDayRankReq.class,
                QueryDayRankRsp.class,
                QueryHourEntranceRankReq.class,
                QueryHourEntranceRankRsp.class
        );
    }

    /**
     * Shared base for the main-service responses and the week-total notify: it holds the ids that
     * the server sends inside the extend map, not as fixed wire fields.
     */
    abstract static class BasicRsp extends EntProtocolAdapter {
        public long uid;
        public long cid;
        public long subCid;
        /**
         * Subclasses fill this map in their own unString before calling up here, and BasicRsp
         * reads the ids from it.
         */
        public Map<String, String> extend = new HashMap<>();

        public BasicRsp(Uint32 max, Uint32 min) {
            super(max, min);
        }

        /**
         * Ignores data and reads only extend, so it gives results only after the subclass has
         * unmarshalled the map. A missing key leaves its field unchanged, 0 on a new object. For
         * example, extend {"cid":"88"} sets cid from "88", while uid and subCid stay 0.
         */
        @Override
        public void unString(final ByteString data) {
            if (this.extend.get(KEY_UID) != null) {
                this.uid = StringUtils.safeParseLong(this.extend.get(KEY_UID));
            }
            if (this.extend.get(KEY_CID) != null) {
                this.cid = StringUtils.safeParseLong(this.extend.get(KEY_CID));
            }
            if (this.extend.get(KEY_SUB_CID) != null) {
                this.subCid = StringUtils.safeParseLong(this.extend.get(KEY_SUB_CID));
            }
        }
    }

    /**
     * Query week rank
     */
    public static class QueryWeekRankReq extends EntProtocolAdapter {
        /**
         * Paging window sent ahead of extend; limit starts at 20, so a caller that sets nothing
         * asks for the first 20 entries.
         */
        public Uint32 offset = new Uint32(0);
        public Uint32 limit = new Uint32(20);
        public Map<String, String> extend = new HashMap<>();

        public QueryWeekRankReq() {
            super(MsgMaxType.MAIN_SERVICE_TYPE, MsgMinType.WEEK_RANK_REQ_TYPE);
        }

        /**
         * Overload that fills ctx, not Object.toString. Field order is offset, limit, extend, and
         * the decoder on the other side must expect that same order.
         */
        @Override
        public void toString(final ByteString ctx) {
            Pack pack = new Pack();
            pack.push(this.offset);
            pack.push(this.limit);
            MarshalContainer.marshalMapStringString(pack, this.extend);
            ctx.setBytes(pack.toBytes());
        }
    }

    public static class QueryWeekRankRsp extends BasicRsp {
        public Uint32 result = new Uint32(0);
        public Uint32 offset = new Uint32(0);
        public Uint32 limit = new Uint32(0);
        public Uint32 total = new Uint32(0);
        /**
         * Entries are keyed by Uint32, unlike the String-keyed lists in the other responses, which
         * is why unString uses unmarshalColMapUint32String for it.
         */
        public List<Map<Uint32, String>> rank = new ArrayList<>();

        public QueryWeekRankRsp() {
            super(MsgMaxType.MAIN_SERVICE_TYPE, MsgMinType.WEEK_RANK_RSP_TYPE);
        }

        @Override
        public String toString() {
            return "QueryWeekRankRsp{" +
                    "result=" + this.result +
                    ", offset=" + this.offset +
                    ", limit=" + this.limit +
                    ", total=" + this.total +
                    ", rank=" + this.rank +
                    ", extend=" + this.extend +
                    '}';
        }

        /**
         * Each pop consumes bytes in sequence: result, offset, limit and total as four Uint32
         * values, then the entry list, then extend. Reordering or skipping a pop shifts every
         * later read.
         */
        @Override
        public void unString(final ByteString data) {
            Unpack unpack = new Unpack(data.getBytes());
            this.result = unpack.popUint32();
            this.offset = unpack.popUint32();
            this.limit = unpack.popUint32();
            this.total = unpack.popUint32();
            UnmarshalContainer.unmarshalColMapUint32String(unpack, this.rank);
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extend);
            // Must run after extend has been read, because BasicRsp takes uid, cid and subCid from
            // that map.
            super.unString(data);
        }
    }

    /**
     * Query week total
     */
    public static class QueryWeekTotalReq extends EntProtocolAdapter {
        /**
         * The only payload, so the packed body is just this map.
         */
        public Map<String, String> extend = new HashMap<>();

        public QueryWeekTotalReq() {
            super(MsgMaxType.MAIN_SERVICE_TYPE, MsgMinType.WEEK_TOTAL_REQ_TYPE);
        }

        @Override
        public void toString(final ByteString ctx) {
            Pack pack = new Pack();
            MarshalContainer.marshalMapStringString(pack, this.extend);
            ctx.setBytes(pack.toBytes());
        }
    }

    public static class QueryWeekTotalNotify extends BasicRsp {

        /**
         * Read as a Uint64, unlike the Uint32 total in QueryWeekRankRsp, so it must be popped with
         * popUint64 to keep the following map aligned.
         */
        public Uint64 total = new Uint64(0);

        /**
         * Set from the "discard" entry of extend during unString; stays false when that entry is
         * missing.
         */
        public boolean discard = false;

        public QueryWeekTotalNotify() {
            super(MsgMaxType.MAIN_SERVICE_TYPE, MsgMinType.WEEK_TOTAL_NOTIFY_TYPE);
        }

        @Override
        public String toString() {
            return "QueryWeekTotalNotify{" +
                    "total=" + this.total +
                    '}';
        }

        @Override
        public void unString(final ByteString data) {
            Unpack unpack = new Unpack(data.getBytes());
            this.total = unpack.popUint64();
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extend);
            // Only the exact text "1" gives true; "0", "true" or any other value gives false.
            if (this.extend.containsKey("discard")) {
                discard = this.extend.get("discard").equals("1");
            }
            // Called last so the ids come from the map read just above.
            super.unString(data);
        }
    }

    public static class QueryWeekTotalRsp extends BasicRsp {

        /**
         * Same Uint64 layout as the notify: the total, then extend, with no result code in front.
         */
        public Uint64 total = new Uint64(0);

        public QueryWeekTotalRsp() {
            super(MsgMaxType.MAIN_SERVICE_TYPE, MsgMinType.WEEK_TOTAL_RSP_TYPE);
        }

        @Override
        public String toString() {
            return "QueryWeekTotalRsp{" +
                    "total=" + this.total +
                    '}';
        }

        @Override
        public void unString(final ByteString data) {
            Unpack unpack = new Unpack(data.getBytes());
            this.total = unpack.popUint64();
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extend);
            super.unString(data);
        }
    }

    /**
     * Query live gift
     */
    public static class QueryLiveGiftReq extends EntProtocolAdapter {
        public Uint32 offset = new Uint32(0);
        /**
         * Unlike the week and day rank requests, limit starts at 0 here, so callers set it to the
         * page size they want.
         */
        public Uint32 limit = new Uint32(0);
        public Map<String, String> extend = new HashMap<>();

        public QueryLiveGiftReq() {
            super(MsgMaxType.MAIN_SERVICE_TYPE, MsgMinType.LIVE_GIFT_REQ_TYPE);
        }

        @Override
        public void toString(final ByteString ctx) {
            Pack pack = new Pack();
            pack.push(this.offset);
            // Pushed after offset; the pair is followed by extend, the same layout as
            // QueryWeekRankReq.
            pack.push(this.limit);
            MarshalContainer.marshalMapStringString(pack, this.extend);
            ctx.setBytes(pack.toBytes());
        }
    }

    public static class QueryLiveGiftRsp extends BasicRsp {
        public Uint32 result = new Uint32(0);
        public Uint32 offset = new Uint32(0);
        public Uint32 limit = new Uint32(0);
        /**
         * Each entry is one String-to-String map, filled in wire order by unString.
         */
        public List<Map<String, String>> history = new ArrayList<>();

        public QueryLiveGiftRsp() {
            super(MsgMaxType.MAIN_SERVICE_TYPE, MsgMinType.LIVE_GIFT_RSP_TYPE);
        }

        @Override
        public String toString() {
            return "QueryLiveGiftRsp{" +
                    "result=" + this.result +
                    ", offset=" + this.offset +
                    ", limit=" + this.limit +
                    ", history=" + this.history +
                    '}';
        }

        /**
         * Layout: result, offset and limit as Uint32 values, then the list of string maps, then
         * extend; there is no total field here, unlike the week rank response.
         */
        @Override
        public void unString(final ByteString data) {
            Unpack unpack = new Unpack(data.getBytes());
            this.result = unpack.popUint32();
            this.offset = unpack.popUint32();
            this.limit = unpack.popUint32();
            UnmarshalContainer.unmarshalColMapStringString(unpack, this.history);
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extend);
            super.unString(data);
        }
    }

    /**
     * Query live total
     */
    public static class QueryLiveTotalReq extends EntProtocolAdapter {
        /**
         * Only payload, packed alone as in QueryWeekTotalReq.
         */
        public Map<String, String> extend = new HashMap<>();

        public QueryLiveTotalReq() {
            super(MsgMaxType.MAIN_SERVICE_TYPE, MsgMinType.LIVE_TOTAL_REQ_TYPE);
        }

        @Override
        public void toString(final ByteString ctx) {
            Pack pack = new Pack();
            MarshalContainer.marshalMapStringString(pack, this.extend);
            ctx.setBytes(pack.toBytes());
        }
    }

    public static class QueryLiveTotalRsp extends BasicRsp {

        public Uint64 total = new Uint64(0);

        public QueryLiveTotalRsp() {
            super(MsgMaxType.MAIN_SERVICE_TYPE, MsgMinType.LIVE_TOTAL_RSP_TYPE);
        }

        @Override
        public String toString() {
            return "QueryLiveTotalRsp{" +
                    "total=" + this.total +
                    '}';
        }

        /**
         * Reads a Uint64 total and extend, then takes the ids from that map through BasicRsp.
         */
        @Override
        public void unString(final ByteString data) {
            Unpack unpack = new Unpack(data.getBytes());
            this.total = unpack.popUint64();
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extend);
            super.unString(data);
        }
    }

    /**
     * Query my gift
     */
    public static class QueryMyGiftReq extends EntProtocolAdapter {
        public Uint32 offset = new Uint32(0);
        /**
         * Starts at 0 like QueryLiveGiftReq, which shares this exact wire layout.
         */
        public Uint32 limit = new Uint32(0);
        public Map<String, String> extend = new HashMap<>();

        public QueryMyGiftReq() {
            super(MsgMaxType.MAIN_SERVICE_TYPE, MsgMinType.MY_GIFT_REQ_TYPE);
        }

        @Override
        public void toString(final ByteString ctx) {
            Pack pack = new Pack();
            pack.push(this.offset);
            pack.push(this.limit);
            MarshalContainer.marshalMapStringString(pack, this.extend);
            ctx.setBytes(pack.toBytes());
        }
    }

    public static class QueryMyGiftRsp extends BasicRsp {
        public Uint32 result = new Uint32(0);
        public Uint32 offset = new Uint32(0);
        public Uint32 limit = new Uint32(0);
        public List<Map<String, String>> history = new ArrayList<>();

        public QueryMyGiftRsp() {
            super(MsgMaxType.MAIN_SERVICE_TYPE, MsgMinType.MY_GIFT_RSP_TYPE);
        }

        @Override
        public String toString() {
            return "QueryMyGiftRsp{" +
                    "result=" + this.result +
                    ", offset=" + this.offset +
                    ", limit=" + this.limit +
                    ", history=" + this.history +
                    '}';
        }

        /**
         * Same field order as QueryLiveGiftRsp; only the minor type differs.
         */
        @Override
        public void unString(final ByteString data) {
            Unpack unpack = new Unpack(data.getBytes());
            this.result = unpack.popUint32();
            this.offset = unpack.popUint32();
            this.limit = unpack.popUint32();
            UnmarshalContainer.unmarshalColMapStringString(unpack, this.history);
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extend);
            super.unString(data);
        }
    }

    /**
     * Query day rank
     */
    public static class QueryDayRankReq extends EntProtocolAdapter {
        public Uint32 offset = new Uint32(0);
        /**
         * Defaults to 20 like QueryWeekRankReq, and this request goes under RANK_SERVICE_TYPE.
         */
        public Uint32 limit = new Uint32(20);
        public Map<String, String> extend = new HashMap<>();

        public QueryDayRankReq() {
            super(MsgMaxType.RANK_SERVICE_TYPE, MsgMinType.DAY_RANK_REQ_TYPE);
        }

        @Override
        public void toString(final ByteString ctx) {
            Pack pack = new Pack();
            pack.push(this.offset);
            pack.push(this.limit);
            MarshalContainer.marshalMapStringString(pack, this.extend);
            ctx.setBytes(pack.toBytes());
        }
    }

    /**
     * Extends EntProtocolAdapter directly rather than BasicRsp, so uid, cid and subCid are not
     * taken from extend and this class keeps its own extend map.
     */
    public static class QueryDayRankRsp extends EntProtocolAdapter {
        public Uint32 result = new Uint32(0);
        public Uint32 offset = new Uint32(0);
        /**
         * Starts at 20, but unString replaces it with the value the server sends.
         */
        public Uint32 limit = new Uint32(20);
        public Uint64 total = new Uint64(0);
        /**
         * rankVersion and rankFlag sit between the Uint64 total and the entry list on the wire, so
         * both must be popped to reach the list.
         */
        public Uint32 rankVersion = new Uint32(0);
        public Uint32 rankFlag = new Uint32(0);
        public List<Map<String, String>> rank = new ArrayList<>();
        public Map<String, String> extend = new HashMap<>();

        public QueryDayRankRsp() {
            super(MsgMaxType.RANK_SERVICE_TYPE, MsgMinType.DAY_RANK_RSP_TYPE);
        }

        @Override
        public String toString() {
            return "QueryWeekRankRsp{" +
                    "result=" + this.result +
                    ", rank=" + this.rank +
                    ", extend=" + this.extend +
                    '}';
        }

        /**
         * Order: result, offset, limit (Uint32), total (Uint64), rankVersion, rankFlag (Uint32),
         * rank list, extend.
         */
        @Override
        public void unString(final ByteString data) {
            Unpack unpack = new Unpack(data.getBytes());
            this.result = unpack.popUint32();
            this.offset = unpack.popUint32();
            this.limit = unpack.popUint32();
            this.total = unpack.popUint64();
            this.rankVersion = unpack.popUint32();
            this.rankFlag = unpack.popUint32();
            UnmarshalContainer.unmarshalColMapStringString(unpack, this.rank);
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extend);
            // Goes to EntProtocolAdapter's unString, not BasicRsp's, so no ids are pulled from
            // extend here.
            super.unString(data);
        }
    }

    /**
     * Query hour entrance rank
     */
    public static class QueryHourEntranceRankReq extends EntProtocolAdapter {

        /**
         * Only payload; the hour-entrance request sends no offset or limit.
         */
        public Map<String, String> extend = new HashMap<>();

        public QueryHourEntranceRankReq() {
            super(MsgMaxType.RANK_SERVICE_TYPE, MsgMinType.HOUR_ENTRANCE_RANK_REQ_TYPE);
        }

        @Override
        public void toString(final ByteString ctx) {
            Pack pack = new Pack();
            MarshalContainer.marshalMapStringString(pack, this.extend);
            ctx.setBytes(pack.toBytes());
        }
    }

    public static class QueryHourEntranceRankRsp extends EntProtocolAdapter {

        /**
         * Starts at 1 where the other responses start at 0; this value is kept only until unString
         * overwrites it.
         */
        public Uint32 result = new Uint32(1);
        public Uint32 timestamp = new Uint32(0);
        public List<Map<String, String>> entryList = new ArrayList<>();
        public Map<String, String> extend = new HashMap<>();

        public QueryHourEntranceRankRsp() {
            super(MsgMaxType.RANK_SERVICE_TYPE, MsgMinType.HOUR_ENTRANCE_RANK_RSP_TYPE);
        }

        @Override
        public String toString() {
            return "QueryHourEntranceRankRsp{" +
                    "result=" + result +
                    ", timestamp=" + timestamp +
                    ", entryList=" + entryList +
                    ", extend=" + extend +
                    '}';
        }

        /**
         * Layout: result and timestamp as Uint32 values, then the entry list, then extend; all
         * four are read in that order.
         */
        @Override
        public void unString(ByteString data) {
            Unpack unpack = new Unpack(data.getBytes());
            this.result = unpack.popUint32();
            this.timestamp = unpack.popUint32();
            UnmarshalContainer.unmarshalColMapStringString(unpack, this.entryList);
            UnmarshalContainer.unmarshalMapStringString(unpack, this.extend);
            super.unString(data);
        }
    }
}
