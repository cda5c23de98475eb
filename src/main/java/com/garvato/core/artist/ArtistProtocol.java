/*
 * Defines the request and response messages for sign-in checks and sign-ins, daily sign counts,
 * fan intimacy ranges and ranks, and fan counts and lists, plus the record types nested in some
 * replies. Each message passes a max/min type pair from MsgMaxType and MsgMinType to
 * EntProtocolAdapter, and registerProtocols hands every request and response class to
 * ProtosMapper. Requests only encode: toString pushes fields into a Pack in a fixed order and sets
 * the resulting bytes on the given ByteString. Responses only decode: unString pops values from an
 * Unpack in a fixed order, filling Uint32 fields and the collections the constructor already
 * created. Every message and nested record ends its layout with a string-to-string extras map.
 */
package com.garvato.core.artist;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Marshallable;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.artist.IFanIntimacyRangeRsp;
import com.garvato.core.ent.artist.IMyFanIntimacyRankRsp;
import com.garvato.core.ent.artist.IPQueryUserFansListRsp;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts only as a holder of static members: the registration call, the two type-constant groups and
 * the nested message and record classes, which callers reach as ArtistProtocol.Name.
 */
public class ArtistProtocol {

    /**
     * Registers all sixteen message classes, eight request/response pairs, in a single array, and
     * a message class missing from this array is never handed to ProtosMapper. The nested records
     * IsSignin2, UserAnchorSignRecord and AnchorSignRecord are not listed; they are read only
     * through the map decoders of the replies that hold them.
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(new Class[]{
                PCliIsSignin2Req.class, PCliIsSignin2Rsp.class,
                PCliSignin2Req.class, PCliSignin2Rsp.class,
                PCliQueryAnchorDaySign2CountReq.class,
                PCliQueryAnchorDaySign2CountRsp.class,
                FanIntimacyRangeReq.class, FanIntimacyRangeRsp.class,
                MyFanIntimacyRankReq.class, MyFanIntimacyRankRsp.class,
                PQueryUserFansNumReq.class, PQueryUserFansNumRsp.class,
                PQueryUserFansListReq.class, PQueryUserFansListRsp.class,
                PBatchQueryFansNumReq.class, PBatchQueryFansNumRsp.class
        });
    }

    /**
     * First half of the type pair each message passes to its superclass: the three sign-in pairs
     * use ANCHOR_SIGN_MAX_TYPE, the two fan intimacy pairs use FANS_MAX_TYPE, and the fan count,
     * list and batch pairs use ENT_MAX_TYPE.
     */
    public static final class MsgMaxType {
        public static final Uint32 ANCHOR_SIGN_MAX_TYPE = new Uint32(0x44e);
        public static final Uint32 FANS_MAX_TYPE = new Uint32(0x44d);
        public static final Uint32 ENT_MAX_TYPE = new Uint32(3110);
    }

    /**
     * Second half of the type pair. In every pair here the response value is the request value
     * plus one, for example SIGNIN2_REQ_TYPE 0xd5 with SIGNIN2_RSP_TYPE 0xd6, or
     * FAN_INTIMACY_RANGE_REQ_TYPE 5 with its response 6. The values 5 to 8 are used only with
     * FANS_MAX_TYPE and 701 to 706 only with ENT_MAX_TYPE.
     */
    public static class MsgMinType {
        // 00D3
        public static final Uint32 IS_SIGNIN2_REQ_TYPE = new Uint32(0x000000d3);
        // 00D4
        public static final Uint32 IS_SIGNIN2_RSP_TYPE = new Uint32(0x000000d4);
        // 00D5
        public static final Uint32 SIGNIN2_REQ_TYPE = new Uint32(0x000000d5);
        // 00D6
        public static final Uint32 SIGNIN2_RSP_TYPE = new Uint32(0x000000d6);
        // 00D9
        public static final Uint32 QUERY_ANCHOR_DAY_SIGN2_COUNT_REQ_TYPE = new Uint32(0x000000d9);
        // 00DA
        public static final Uint32 QUERY_ANCHOR_DAY_SIGN2_COUNT_RSP_TYPE = new Uint32(0x000000da);

        // Fans intimacy
        public static final Uint32 FAN_INTIMACY_RANGE_REQ_TYPE = new Uint32(5);
        public static final Uint32 FAN_INTIMACY_RANGE_RSP_TYPE = new Uint32(6);
        /**
         * The rank pair follows the range pair, so the four fan intimacy values run 5, 6, 7, 8
         * without a gap.
         */
        public static final Uint32 MY_FAN_INTIMACY_RANK_REQ_TYPE = new Uint32(7);
        public static final Uint32 MY_FAN_INTIMACY_RANK_RSP_TYPE = new Uint32(8);

        // Fans Num
        public static final Uint32 QUERY_USER_FANS_NUM_REQ_TYPE = new Uint32(701);
        public static final Uint32 QUERY_USER_FANS_NUM_RSP_TYPE = new Uint32(702);
        /**
         * List query pair, sitting between the single count pair 701/702 and the batch pair
         * 705/706.
         */
        public static final Uint32 QUERY_USER_FANS_LIST_REQ_TYPE = new Uint32(703);
        public static final Uint32 QUERY_USER_FANS_LIST_RSP_TYPE = new Uint32(704);
        public static final Uint32 BATCH_QUERY_FANS_NUM_REQ_TYPE = new Uint32(705);
        public static final Uint32 BATCH_QUERY_FANS_NUM_RSP_TYPE = new Uint32(706);
    }

    /**
     * Asks for sign-in state: one anchorUid plus a uid set, a message, terminal and channel ids,
     * client version, device id and extras.
     */
    public static class PCliIsSignin2Req extends EntProtocolAdapter {
        /**
         * Here OK is 1 and FAILED is 0, the reverse of RESULT_CODE_OK 0 and RESULT_CODE_FAILED 1
         * in the sign-in responses, so compare a value only with constants of the class that
         * produced it.
         */
        public static final Uint32 STATUS_OK = new Uint32(1);
        public static final Uint32 STATUS_FAILED = new Uint32(0);

        public Uint32 anchorUid;
        public Set<Uint32> uidSet;
        public String message;

        public Uint32 termId;
        public Uint32 channelId;
        public Uint32 subChannelId;
        public Uint32 clientVersion;
        public String deviceId;

        public Map<String, String> extras;

        /**
         * Every field starts non-null, with zero Uint32 values, empty strings and an empty set and
         * map, so toString never hands a null to Pack or MarshalContainer even when the caller
         * sets only anchorUid.
         */
        public PCliIsSignin2Req() {
            super(MsgMaxType.ANCHOR_SIGN_MAX_TYPE, MsgMinType.IS_SIGNIN2_REQ_TYPE);

            anchorUid = new Uint32(0);
            uidSet = new HashSet();
            message = "";

            termId = new Uint32(0);
            channelId = new Uint32(0);
            subChannelId = new Uint32(0);
            clientVersion = new Uint32(0);
            deviceId = "";

            extras = new HashMap();
        }

        /**
         * Pushes anchorUid, the uid set, message, termId, channelId, subChannelId, clientVersion,
         * deviceId and extras in that order. The push calls carry no field names, so the receiver
         * reads by position; moving or inserting a push shifts the meaning of every later field.
         */
        @Override
        public void toString(ByteString outputBuffer) {
            Pack p = new Pack();
            p.pushUint32(anchorUid);
            MarshalContainer.marshalColUint32(p, uidSet);
            p.pushString(message);
            p.pushUint32(termId);
            p.pushUint32(channelId);
            p.pushUint32(subChannelId);
            p.pushUint32(clientVersion);
            p.pushString(deviceId);
            MarshalContainer.marshalMapStringString(p, extras);
            // outputBuffer is set only after the last push, from the finished Pack; a field
            // changed after this call is not in those bytes.
            outputBuffer.setBytes(p.toBytes());
        }
    }

    /**
     * Reply to PCliIsSignin2Req; decoding fills the top-level counters and, in signInfoByUid, one
     * IsSignin2 per uid key.
     */
    public static class PCliIsSignin2Rsp extends EntProtocolAdapter {
        public static final Uint32 RESULT_CODE_OK = new Uint32(0);
        public static final Uint32 RESULT_CODE_FAILED = new Uint32(1);
        public static final Uint32 RESULT_CODE_ALREADY_SIGNED = new Uint32(2);

        /**
         * RETRY has the same value as FAILED (1) and UNKNOWN the same as OK (0), so an equality
         * check on resultCode cannot tell RETRY from FAILED or UNKNOWN from OK.
         */
        public static final Uint32 RESULT_CODE_RETRY = new Uint32(1);
        public static final Uint32 RESULT_CODE_UNKNOWN = new Uint32(0);

        public Uint32 resultCode;
        public Uint32 contCount;
        public Uint32 userExperience;
        public Set<Uint32> anchorUids;
        public String message;
        public Uint32 totalSignCount;
        public Uint32 anchorDaySignCount;
        public Uint32 maxContSignCount;
        public Uint32 rank;
        public Uint32 level;
        public Map<Uint32, IsSignin2> signInfoByUid;

        public String extraMessage;
        public Map<String, String> extras;

        /**
         * The collections are created here because unString passes them to UnmarshalContainer to
         * be filled instead of assigning new ones.
         */
        public PCliIsSignin2Rsp() {
            super(MsgMaxType.ANCHOR_SIGN_MAX_TYPE, MsgMinType.IS_SIGNIN2_RSP_TYPE);

            resultCode = new Uint32(0);
            anchorUids = new HashSet();
            contCount = new Uint32(0);
            userExperience = new Uint32(0);
            message = "";
            totalSignCount = new Uint32(0);
            anchorDaySignCount = new Uint32(0);
            maxContSignCount = new Uint32(0);
            rank = new Uint32(0);
            level = new Uint32(0);
            signInfoByUid = new HashMap();

            extraMessage = "";
            extras = new HashMap();
        }

        /**
         * Pops resultCode, contCount, userExperience, the anchor uid set, message, totalSignCount,
         * anchorDaySignCount, maxContSignCount, rank, level, the per-uid map, extraMessage and
         * extras. Each pop advances the Unpack, so a read added, dropped or moved here misaligns
         * everything after it.
         */
        @Override
        public void unString(ByteString inputBuffer) {
            Unpack p = new Unpack(inputBuffer.getBytes());
            resultCode = p.popUint32();
            contCount = p.popUint32();
            userExperience = p.popUint32();
            UnmarshalContainer.unmarshalColUint32(p, anchorUids);
            message = p.popString();
            totalSignCount = p.popUint32();
            anchorDaySignCount = p.popUint32();
            maxContSignCount = p.popUint32();
            rank = p.popUint32();
            level = p.popUint32();
            // The value class, not an instance, is passed for the map entries; each entry is keyed
            // by a Uint32 uid and its value follows the layout popped by IsSignin2.unmarshall.
            UnmarshalContainer.unmarshalMapUint32Marshallable(p, signInfoByUid, IsSignin2.class);
            extraMessage = p.popString();
            UnmarshalContainer.unmarshalMapStringString(p, extras);
        }
    }

    /**
     * Per-uid sign record inside PCliIsSignin2Rsp, read here only as a map value.
     */
    public static class IsSignin2 implements Marshallable {

        public Uint32 seq;
        public Uint32 contCount;
        public Uint32 userExperience;
        public Uint32 anchorDaySignCount;
        public Uint32 userForAnchorTotalCount;
        public Uint32 maxContSignCount;
        public Uint32 rank;

        public Map<String, String> extras;

        public IsSignin2() {
            seq = new Uint32(0);
            contCount = new Uint32(0);
            userExperience = new Uint32(0);
            anchorDaySignCount = new Uint32(0);
            userForAnchorTotalCount = new Uint32(0);
            maxContSignCount = new Uint32(0);
            rank = new Uint32(0);

            extras = new HashMap();
        }

        /**
         * Debug text of the seven counters separated by semicolons; extras is not included.
         */
        @Override
        public String toString() {
            return "IsSignin2: seq=" + seq +
                    ";contCount=" + contCount +
                    ";userExperience=" + userExperience +
                    ";anchorDaySignCount=" + anchorDaySignCount +
                    ";userForAnchorTotalCount=" + userForAnchorTotalCount +
                    ";maxContSignCount=" + maxContSignCount +
                    ";rank=" + rank;
        }

        @Override
        public void marshall(Pack p) {
        }

        /**
         * Pops the seven counters in declaration order, then the record's own extras map; this
         * order has to match what the reply encodes for each map value.
         */
        @Override
        public void unmarshall(Unpack p) {
            seq = p.popUint32();
            contCount = p.popUint32();
            userExperience = p.popUint32();
            anchorDaySignCount = p.popUint32();
            userForAnchorTotalCount = p.popUint32();
            maxContSignCount = p.popUint32();
            rank = p.popUint32();

            UnmarshalContainer.unmarshalMapStringString(p, extras);
        }
    }

    /**
     * Sign-in request: unlike PCliIsSignin2Req it carries one anchorUid with a signinType and a
     * platform, and no uid set or message.
     */
    public static class PCliSignin2Req extends EntProtocolAdapter {
        public static final String TERM_TYPE_KEY = "termType";
        public static final String TERM_TYPE_VALUE = "1";
        public static final Uint32 DEFAULT_SIGNIN_FLAG = new Uint32(1);
        public static final Uint32 NO_SIGNIN_FLAG = new Uint32(0);

        public Uint32 anchorUid;
        public Uint32 signinType;
        public Uint32 termId;
        public Uint32 channelId;
        public Uint32 subChannelId;
        public Uint32 clientVersion;
        public Uint32 platform;
        public String deviceId;

        public Map<String, String> extras;

        /**
         * Defaults keep every pushed field non-null, so an unset signinType or platform goes out
         * as zero.
         */
        public PCliSignin2Req() {
            super(MsgMaxType.ANCHOR_SIGN_MAX_TYPE, MsgMinType.SIGNIN2_REQ_TYPE);

            anchorUid = new Uint32(0);
            signinType = new Uint32(0);
            termId = new Uint32(0);
            channelId = new Uint32(0);
            subChannelId = new Uint32(0);
            clientVersion = new Uint32(0);
            platform = new Uint32(0);
            deviceId = "";

            extras = new HashMap();
        }

        /**
         * Pushes anchorUid, signinType, termId, channelId, subChannelId, clientVersion, platform,
         * deviceId, then extras; platform sits between clientVersion and deviceId and the receiver
         * reads it at that position.
         */
        @Override
        public void toString(ByteString outputBuffer) {
            Pack p = new Pack();
            p.pushUint32(anchorUid);
            p.pushUint32(signinType);
            p.pushUint32(termId);
            p.pushUint32(channelId);
            p.pushUint32(subChannelId);
            p.pushUint32(clientVersion);
            p.pushUint32(platform);
            p.pushString(deviceId);
            MarshalContainer.marshalMapStringString(p, extras);
            outputBuffer.setBytes(p.toBytes());
        }
    }

    /**
     * Reply to PCliSignin2Req with sixteen counters, a per-uid record map, a message and extras.
     */
    public static class PCliSignin2Rsp extends EntProtocolAdapter {
        public static final Uint32 RESULT_CODE_OK = new Uint32(0);
        public static final Uint32 RESULT_CODE_FAILED = new Uint32(1);
        public static final Uint32 RESULT_CODE_ALREADY_SIGNED = new Uint32(2);

        /**
         * As in PCliIsSignin2Rsp, RETRY shares 1 with FAILED and UNKNOWN shares 0 with OK.
         */
        public static final Uint32 RESULT_CODE_RETRY = new Uint32(1);
        public static final Uint32 RESULT_CODE_UNKNOWN = new Uint32(0);

        public Uint32 resultCode;
        public Uint32 signinCount;
        public Uint32 contSignCount;
        public Uint32 userExperience;
        public Uint32 anchorDaySignCount;
        public Uint32 totalSignCount;
        public Uint32 maxContSignCount;
        public Uint32 rank;
        public Uint32 pointReward;
        public Uint32 bonusPoints;
        public Uint32 coinCount;
        public Uint32 level;
        public Uint32 rewardLevel;
        public Uint32 streakBonus;
        public Uint32 dailyBonus;
        public Uint32 weeklyBonus;

        /**
         * Keyed by String rather than Uint32, unlike signInfoByUid in PCliIsSignin2Rsp, which is
         * why unString uses the string-key map decoder.
         */
        public Map<String, UserAnchorSignRecord> signRecordByUid;
        public String message;
        public Map<String, String> extras;

        public PCliSignin2Rsp() {
            super(MsgMaxType.ANCHOR_SIGN_MAX_TYPE, MsgMinType.SIGNIN2_RSP_TYPE);

            resultCode = new Uint32(0);
            signinCount = new Uint32(0);
            contSignCount = new Uint32(0);
            userExperience = new Uint32(0);
            anchorDaySignCount = new Uint32(0);
            totalSignCount = new Uint32(0);
            maxContSignCount = new Uint32(0);
            rank = new Uint32(0);
            pointReward = new Uint32(0);
            bonusPoints = new Uint32(0);
            coinCount = new Uint32(0);
            level = new Uint32(0);
            rewardLevel = new Uint32(0);
            streakBonus = new Uint32(0);
            dailyBonus = new Uint32(0);
            weeklyBonus = new Uint32(0);

            signRecordByUid = new HashMap();
            message = "";
            extras = new HashMap();
        }

        /**
         * Pops sixteen Uint32 counters from resultCode to weeklyBonus in declaration order, then
         * the record map, message and extras. Here message comes after the map, whereas
         * PCliIsSignin2Rsp reads its message right after the uid set.
         */
        @Override
        public void unString(ByteString inputBuffer) {
            Unpack p = new Unpack(inputBuffer.getBytes());
            resultCode = p.popUint32();
            signinCount = p.popUint32();
            contSignCount = p.popUint32();
            userExperience = p.popUint32();
            anchorDaySignCount = p.popUint32();
            totalSignCount = p.popUint32();
            maxContSignCount = p.popUint32();
            rank = p.popUint32();
            pointReward = p.popUint32();
            bonusPoints = p.popUint32();
            coinCount = p.popUint32();
            level = p.popUint32();
            rewardLevel = p.popUint32();
            streakBonus = p.popUint32();
            dailyBonus = p.popUint32();
            weeklyBonus = p.popUint32();
            UnmarshalContainer.unmarshalMapStringMarshallable(p, signRecordByUid, UserAnchorSignRecord.class);
            message = p.popString();
            UnmarshalContainer.unmarshalMapStringString(p, extras);
        }
    }

    /**
     * Value type of PCliSignin2Rsp.signRecordByUid: three counters and its own extras, read only
     * through unmarshall.
     */
    public static class UserAnchorSignRecord implements Marshallable {

        public Uint32 seq;
        public Uint32 contCount;
        public Uint32 userExperience;
        public Map<String, String> extras;

        public UserAnchorSignRecord() {
            seq = new Uint32(0);
            contCount = new Uint32(0);
            userExperience = new Uint32(0);

            extras = new HashMap();
        }

        @Override
        public String toString() {
            return "UserAnchorSignRecord: seq=" + seq + ";contCount=" + contCount + ";userExperience=" + userExperience;
        }

        @Override
        public void marshall(Pack p) {
        }

        /**
         * Same leading order as IsSignin2 (seq, contCount, userExperience) but it stops there
         * before extras, so the two record types cannot stand in for each other as map values.
         */
        @Override
        public void unmarshall(Unpack p) {
            seq = p.popUint32();
            contCount = p.popUint32();
            userExperience = p.popUint32();
            UnmarshalContainer.unmarshalMapStringString(p, extras);
        }
    }

    /**
     * Asks for sign counts of an anchor and a uid set over a range given by startDate and endDate;
     * the dates go out as plain strings and no format is checked here.
     */
    public static class PCliQueryAnchorDaySign2CountReq extends EntProtocolAdapter {
        public Uint32 anchorUid;
        public Set<Uint32> uidSet;
        public String startDate;
        public String endDate;

        public Map<String, String> extras;

        public PCliQueryAnchorDaySign2CountReq() {
            super(MsgMaxType.ANCHOR_SIGN_MAX_TYPE, MsgMinType.QUERY_ANCHOR_DAY_SIGN2_COUNT_REQ_TYPE);

            anchorUid = new Uint32(0);
            uidSet = new HashSet();
            startDate = "";
            endDate = "";

            extras = new HashMap();
        }

        /**
         * Pushes anchorUid, the uid set, startDate, endDate and extras; the two dates are separate
         * strings in that order.
         */
        @Override
        public void toString(ByteString outputBuffer) {
            Pack p = new Pack();
            p.pushUint32(anchorUid);
            MarshalContainer.marshalColUint32(p, uidSet);
            p.pushString(startDate);
            p.pushString(endDate);
            MarshalContainer.marshalMapStringString(p, extras);
            outputBuffer.setBytes(p.toBytes());
        }
    }

    /**
     * Reply with two totals, a uid set, a message, per-uid AnchorSignRecord values, an extra
     * message and extras.
     */
    public static class PCliQueryAnchorDaySign2CountRsp extends EntProtocolAdapter {
        /**
         * Same values as the status constants of PCliIsSignin2Req: OK is 1 and FAILED is 0.
         */
        public static final Uint32 STATUS_OK = new Uint32(1);
        public static final Uint32 STATUS_FAILED = new Uint32(0);

        public Uint32 resultCode;
        public Uint32 totalCount;
        public Uint32 userCount;
        public Set<Uint32> uidSet;
        public String message;
        public Map<Uint32, AnchorSignRecord> signRecordByUid;
        public String extraMessage;

        public Map<String, String> extras;

        public PCliQueryAnchorDaySign2CountRsp() {
            super(MsgMaxType.ANCHOR_SIGN_MAX_TYPE, MsgMinType.QUERY_ANCHOR_DAY_SIGN2_COUNT_RSP_TYPE);

            resultCode = new Uint32(0);
            totalCount = new Uint32(0);
            userCount = new Uint32(0);
            uidSet = new HashSet();
            message = "";
            signRecordByUid = new HashMap();
            extraMessage = "";

            extras = new HashMap();
        }

        /**
         * Pops resultCode, totalCount, userCount, the uid set, message, the per-uid map,
         * extraMessage and extras, in that order.
         */
        @Override
        public void unString(ByteString inputBuffer) {
            Unpack p = new Unpack(inputBuffer.getBytes());
            resultCode = p.popUint32();
            totalCount = p.popUint32();
            userCount = p.popUint32();
            UnmarshalContainer.unmarshalColUint32(p, uidSet);
            message = p.popString();
            // Uint32 keys with AnchorSignRecord values, the smallest of the three record types.
            UnmarshalContainer.unmarshalMapUint32Marshallable(p, signRecordByUid, AnchorSignRecord.class);
            extraMessage = p.popString();
            UnmarshalContainer.unmarshalMapStringString(p, extras);
        }
    }

    /**
     * Holds only userExperience and extras; read as a map value of
     * PCliQueryAnchorDaySign2CountRsp.
     */
    public static class AnchorSignRecord implements Marshallable {

        public Uint32 userExperience;
        public Map<String, String> extras;

        public AnchorSignRecord() {
            userExperience = new Uint32(0);

            extras = new HashMap();
        }

        @Override
        public void marshall(Pack p) {
        }

        /**
         * One Uint32, then extras.
         */
        @Override
        public void unmarshall(Unpack p) {
            userExperience = p.popUint32();
            UnmarshalContainer.unmarshalMapStringString(p, extras);
        }
    }

    /**
     * Paged request for fan intimacy data of one anchor; pageIndex and pageSize go out as set,
     * zero when the caller leaves them.
     */
    public static class FanIntimacyRangeReq extends EntProtocolAdapter {
        public Uint32 anchorUid;
        public Uint32 pageIndex;
        public Uint32 pageSize;

        public Map<String, String> extras;

        public FanIntimacyRangeReq() {
            super(MsgMaxType.FANS_MAX_TYPE, MsgMinType.FAN_INTIMACY_RANGE_REQ_TYPE);

            anchorUid = new Uint32(0);
            pageIndex = new Uint32(0);
            pageSize = new Uint32(0);

            extras = new HashMap();
        }

        /**
         * Pushes anchorUid, pageIndex, pageSize, then extras.
         */
        @Override
        public void toString(ByteString outputBuffer) {
            Pack p = new Pack();
            p.pushUint32(anchorUid);
            p.pushUint32(pageIndex);
            p.pushUint32(pageSize);

            MarshalContainer.marshalMapStringString(p, extras);
            outputBuffer.setBytes(p.toBytes());
        }
    }

    /**
     * Reply carrying a total, the page position and a list of string maps, one map per entry.
     */
    public static class FanIntimacyRangeRsp extends EntProtocolAdapter implements IFanIntimacyRangeRsp {

        public Uint32 resultCode;
        public Uint32 totalCount;
        public Uint32 pageIndex;
        public Uint32 pageSize;
        /**
         * Each list element is a whole string-to-string map; the list-of-maps decoder fills this
         * list during unString.
         */
        public List<Map<String, String>> rangeList;

        public Map<String, String> extras;

        public FanIntimacyRangeRsp() {
            super(MsgMaxType.FANS_MAX_TYPE, MsgMinType.FAN_INTIMACY_RANGE_RSP_TYPE);

            resultCode = new Uint32(0);
            totalCount = new Uint32(0);
            pageIndex = new Uint32(0);
            pageSize = new Uint32(0);
            rangeList = new ArrayList();

            extras = new HashMap();
        }

        /**
         * Pops resultCode, totalCount, pageIndex, pageSize, the map list, then extras.
         */
        @Override
        public void unString(ByteString inputBuffer) {
            Unpack p = new Unpack(inputBuffer.getBytes());
            resultCode = p.popUint32();
            totalCount = p.popUint32();
            pageIndex = p.popUint32();
            pageSize = p.popUint32();
            UnmarshalContainer.unmarshalColMapStringString(p, rangeList);
            UnmarshalContainer.unmarshalMapStringString(p, extras);
        }
    }

    /**
     * Asks for rank data of one anchor with a limit; both values go out before extras.
     */
    public static class MyFanIntimacyRankReq extends EntProtocolAdapter {
        public Uint32 anchorUid;
        public Uint32 limit;

        public Map<String, String> extras;

        public MyFanIntimacyRankReq() {
            super(MsgMaxType.FANS_MAX_TYPE, MsgMinType.MY_FAN_INTIMACY_RANK_REQ_TYPE);

            anchorUid = new Uint32(0);
            limit = new Uint32(0);
            extras = new HashMap();
        }

        /**
         * Pushes anchorUid, limit, then extras.
         */
        @Override
        public void toString(ByteString outputBuffer) {
            Pack p = new Pack();
            p.pushUint32(anchorUid);
            p.pushUint32(limit);

            MarshalContainer.marshalMapStringString(p, extras);
            outputBuffer.setBytes(p.toBytes());
        }
    }

    public static class MyFanIntimacyRankRsp extends EntProtocolAdapter implements IMyFanIntimacyRankRsp {

        public static final String FANS_RANK_LIST_LIMIT_KEY = "fansRankListLimit";

        public Uint32 resultCode;

        public Uint32 totalCount;
        public Uint32 myRank;
        /**
         * Top ranks arrive as one string-to-string map, so any numbers in it stay strings until
         * the caller parses them.
         */
        public Map<String, String> topRankMap;

        public Map<String, String> extras;

        public MyFanIntimacyRankRsp() {
            super(MsgMaxType.FANS_MAX_TYPE, MsgMinType.MY_FAN_INTIMACY_RANK_RSP_TYPE);

            resultCode = new Uint32(0);
            totalCount = new Uint32(0);
            myRank = new Uint32(0);
            topRankMap = new HashMap();

            extras = new HashMap();
        }

        /**
         * Pops resultCode, totalCount, myRank, then two string maps back to back; only their order
         * decides which one becomes topRankMap and which becomes extras.
         */
        @Override
        public void unString(ByteString inputBuffer) {
            Unpack p = new Unpack(inputBuffer.getBytes());
            resultCode = p.popUint32();
            totalCount = p.popUint32();
            myRank = p.popUint32();
            UnmarshalContainer.unmarshalMapStringString(p, topRankMap);
            UnmarshalContainer.unmarshalMapStringString(p, extras);
        }
    }

    // [beg] ------ Fans Num ------

    public static class PBatchQueryFansNumReq extends EntProtocolAdapter {
        /**
         * Uses a List for the uids, which keeps the caller's order and any duplicates, where the
         * sign-in requests use a Set.
         */
        public Uint32 requestUid;
        public List<Uint32> uidList;

        public Map<String, String> extras;

        public PBatchQueryFansNumReq() {
            super(MsgMaxType.ENT_MAX_TYPE, MsgMinType.BATCH_QUERY_FANS_NUM_REQ_TYPE);

            requestUid = new Uint32(0);
            uidList = new ArrayList();
            extras = new HashMap();
        }

        /**
         * Pushes requestUid, uidList, then extras.
         */
        @Override
        public void toString(ByteString outputBuffer) {
            Pack p = new Pack();
            p.pushUint32(requestUid);
            MarshalContainer.marshalColUint32(p, uidList);
            MarshalContainer.marshalMapStringString(p, extras);
            outputBuffer.setBytes(p.toBytes());
        }
    }

    /**
     * Reply with a count and a Uint32-to-Uint32 map from uid to fan number.
     */
    public static class PBatchQueryFansNumRsp extends EntProtocolAdapter {
        public Uint32 resultCode;
        public Uint32 fansCount;
        public Map<Uint32, Uint32> fansNumByUid;

        public Map<String, String> extras;

        public PBatchQueryFansNumRsp() {
            super(MsgMaxType.ENT_MAX_TYPE, MsgMinType.BATCH_QUERY_FANS_NUM_RSP_TYPE);

            resultCode = new Uint32(0);
            fansCount = new Uint32(0);
            fansNumByUid = new HashMap();
            extras = new HashMap();
        }

        /**
         * Pops resultCode, fansCount, the uid map, then extras.
         */
        @Override
        public void unString(ByteString inputBuffer) {
            Unpack p = new Unpack(inputBuffer.getBytes());
            resultCode = p.popUint32();
            fansCount = p.popUint32();
            UnmarshalContainer.unmarshalMapUint32Uint32(p, fansNumByUid);
            UnmarshalContainer.unmarshalMapStringString(p, extras);
        }
    }

    /**
     * Smallest request here: anchorUid, then extras.
     */
    public static class PQueryUserFansNumReq extends EntProtocolAdapter {
        public Uint32 anchorUid;
        public Map<String, String> extras;

        public PQueryUserFansNumReq() {
            super(MsgMaxType.ENT_MAX_TYPE, MsgMinType.QUERY_USER_FANS_NUM_REQ_TYPE);

            anchorUid = new Uint32(0);
            extras = new HashMap();
        }

        @Override
        public void toString(ByteString outputBuffer) {
            Pack p = new Pack();
            p.pushUint32(anchorUid);
            MarshalContainer.marshalMapStringString(p, extras);
            outputBuffer.setBytes(p.toBytes());
        }
    }

    public static class PQueryUserFansNumRsp extends EntProtocolAdapter {
        public Uint32 resultCode;
        public Uint32 fansCount;
        public Uint32 rank;
        public Map<String, String> extras;

        public PQueryUserFansNumRsp() {
            super(MsgMaxType.ENT_MAX_TYPE, MsgMinType.QUERY_USER_FANS_NUM_RSP_TYPE);

            resultCode = new Uint32(0);
            fansCount = new Uint32(0);
            rank = new Uint32(0);
            extras = new HashMap();
        }

        /**
         * Pops resultCode, fansCount, rank, then extras.
         */
        @Override
        public void unString(ByteString inputBuffer) {
            Unpack p = new Unpack(inputBuffer.getBytes());
            resultCode = p.popUint32();
            fansCount = p.popUint32();
            rank = p.popUint32();
            UnmarshalContainer.unmarshalMapStringString(p, extras);
        }
    }

    /**
     * Same wire layout as FanIntimacyRangeReq (anchorUid, pageIndex, pageSize, extras) but sent
     * with ENT_MAX_TYPE and QUERY_USER_FANS_LIST_REQ_TYPE.
     */
    public static class PQueryUserFansListReq extends EntProtocolAdapter {
        public Uint32 anchorUid;
        public Uint32 pageIndex;
        public Uint32 pageSize;
        public Map<String, String> extras;

        public PQueryUserFansListReq() {
            super(MsgMaxType.ENT_MAX_TYPE, MsgMinType.QUERY_USER_FANS_LIST_REQ_TYPE);

            anchorUid = new Uint32(0);
            pageIndex = new Uint32(0);
            pageSize = new Uint32(0);
            extras = new HashMap();
        }

        @Override
        public void toString(ByteString outputBuffer) {
            Pack p = new Pack();
            p.pushUint32(anchorUid);
            p.pushUint32(pageIndex);
            p.pushUint32(pageSize);
            MarshalContainer.marshalMapStringString(p, extras);
            outputBuffer.setBytes(p.toBytes());
        }
    }

    public static class PQueryUserFansListRsp extends EntProtocolAdapter implements IPQueryUserFansListRsp {
        public Uint32 resultCode;
        public Uint32 totalCount;
        public Uint32 pageIndex;
        public Uint32 pageSize;
        /**
         * Each element maps Uint32 keys to strings, unlike the string-keyed maps of
         * FanIntimacyRangeRsp.rangeList, so a different list decoder fills it.
         */
        public List<Map<Uint32, String>> fansList;
        public Map<String, String> extras;

        public PQueryUserFansListRsp() {
            super(MsgMaxType.ENT_MAX_TYPE, MsgMinType.QUERY_USER_FANS_LIST_RSP_TYPE);

            resultCode = new Uint32(0);
            totalCount = new Uint32(0);
            pageIndex = new Uint32(0);
            pageSize = new Uint32(0);
            fansList = new ArrayList();
            extras = new HashMap();
        }

        /**
         * Pops resultCode, totalCount, pageIndex, pageSize, fansList, then extras.
         */
        @Override
        public void unString(ByteString inputBuffer) {
            Unpack p = new Unpack(inputBuffer.getBytes());
            resultCode = p.popUint32();
            totalCount = p.popUint32();
            pageIndex = p.popUint32();
            pageSize = p.popUint32();
            UnmarshalContainer.unmarshalColMapUint32String(p, fansList);
            UnmarshalContainer.unmarshalMapStringString(p, extras);
        }
    }

    // [end] ------ Fans Num ------
}
