/*
 * Defines the wire messages and integer codes of a chat-room service as protobuf-nano classes
 * nested in one interface, so callers fill a message's public fields and serialize it, or parse
 * bytes into a fresh instance. Each constructor calls clear(), which sets numbers to 0, strings to
 * "", nested messages to null and arrays to shared empty arrays, and sets cachedSize to -1 so the
 * size is not yet known. computeSerializedSize and writeTo visit fields in field-number order and
 * skip any field still at its default, so the two must change together. mergeFrom loops over
 * protobuf tags, (field << 3) | wireType, until tag 0 or a field it cannot skip. Classes with
 * getMaxType/getMinType pair 5735 (0x1667) with a per-message number.
 */
package com.yy.ent.chatroom.center.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;
import com.google.protobuf.nano.MapFactories;
import java.util.Map;

/**
 * 聊天室中心生成的pb协议类
 */
public interface ChatRoomCenter {

    /**
     * 房间正常，但无人在麦上
     */
    int BROADCAST_TYPE_EMPTY_MIC = 0;
    /**
     * 房间正常，有说话的用户在麦上
     */
    int BROADCAST_TYPE_TALKING = 1;
    /**
     * 房间正常，有唱歌的用户在麦上
     */
    int BROADCAST_TYPE_SINGING = 2;
    /**
     * 房间正常，有pk线的用户在麦上
     */
    int BROADCAST_TYPE_PK = 3;
    /**
     * 房间不存在或已下麦
     */
    int BROADCAST_TYPE_CLOSED = 4;

    /**
     * 人最多房间类型
     */
    int ROOM_LIST_TYPE_HOTTEST = 0;
    /**
     * 砸蛋房间类型
     */
    int ROOM_LIST_TYPE_SMASH_EGG = 1;
    /**
     * Value 2 of the ROOM_LIST_TYPE series, which runs 0 to 7 without gaps; room-type fields in
     * the messages below, such as RandomRoomInfo.roomType and QueryOnlineRoomReq.roomType, are
     * plain ints read without any check against this series, so whatever value a peer sends is
     * kept as is.
     */
    int ROOM_LIST_TYPE_2 = 2;
    /**
     * 闲聊房类型
     */
    int ROOM_LIST_TYPE_CHAT = 3;
    /**
     * 助力房类型
     */
    int ROOM_LIST_TYPE_BOOST = 4;
    /**
     * pk房类型(最早的连线房)
     */
    int ROOM_LIST_TYPE_PK = 5;
    /**
     * 连线的房间 / 二驾房类型
     */
    int ROOM_LIST_TYPE_LINKED = 6;
    /**
     * Top of the ROOM_LIST_TYPE series; like every constant here it is a compile-time int
     * constant, so code that uses it gets the literal 7 copied in at compile time and must be
     * recompiled to see a changed value.
     */
    int ROOM_LIST_TYPE_7 = 7;

    /**
     * 正常用户
     */
    int CONFIG_TYPE_NORMAL = 0;
    /**
     * 打黑时（头像不能点击）
     */
    int CONFIG_TYPE_AVATAR_DISABLED = 1;

    /**
     * 默认（老房间）
     */
    int EXTRA_FLAG_DEFAULT = 0;
    /**
     * 3服的房间,代表启动服务必须带上3服的args
     */
    int EXTRA_FLAG_THIRD_SERVER = 1;
    /**
     * Fields declared in an interface are implicitly public, static and final, so the constants
     * from here down behave identically whether or not the modifiers are spelled out; the mixed
     * styles make no difference to callers or to the wire.
     */
    final static public int ROOM_CODE_0 = 0;
    final static public int ROOM_CODE_1 = 1;
    final static public int SLOT_2 = 2;
    final static public int STATE_THREE = 3;
    final static public int FOUR = 4;
    /**
     * CODE_ZERO to CODE_FOUR_ALT repeat the values 0 to 4 already held by ROOM_CODE_0,
     * ROOM_CODE_1, SLOT_2, STATE_THREE and FOUR; only the int reaches the wire, so two constants
     * with the same value cannot be told apart once a message is serialized.
     */
    final static public int CODE_ZERO = 0;
    final static public int ONE = 1;
    final static public int CODE_TWO = 2;
    final static public int CODE_THREE_ALT = 3;
    final static public int CODE_FOUR_ALT = 4;
    /**
     * This block adds further names for small values (STATE_FOUR is 4, TYPE_ZERO is 0, CODE_SEVEN
     * is 7, CODE_ZERO_ALT is 0); none of the message classes below refers to any of these names,
     * so they only matter to code that fills or reads those messages.
     */
    int STATE_FOUR = 4;
    int TYPE_ZERO = 0;
    int TYPE_ONE = 1;
    int KIND_THREE = 3;
    int CODE_ONE = 1;
    int CODE_THREE = 3;
    int CODE_FOUR = 4;
    int CODE_FIVE = 5;
    int CODE_SIX = 6;
    int CODE_SEVEN = 7;
    int CODE_ZERO_ALT = 0;
    /**
     * ROLE_ values fall inside the 0 to 4 range that RoomUser.mergeFrom keeps for its role field;
     * there is no ROLE_ constant for 1, yet a role of 1 arriving on the wire is still accepted and
     * stored by that parser.
     */
    int ROLE_GUEST = 0;
    int ROLE_ADMIN = 2;
    int ROLE_VEST = 3;
    int ROLE_EXCLUSIVE_CHAIRMAN = 4;
    /**
     * CHANNEL_ values 0 to 3 are plain ints; no field of the messages below is filtered against
     * them, so a value outside this range passes through serialization and parsing unchanged.
     */
    int CHANNEL_DEFAULT = 0;
    int CHANNEL_MOBILE = 1;
    int CHANNEL_PC = 2;
    int CHANNEL_WEB = 3;
    public static final int ITEM_7 = 7;
    /**
     * ROOM_CODE_2 to ROOM_CODE_4 continue the ROOM_CODE_0 and ROOM_CODE_1 pair declared higher up,
     * so the ROOM_CODE_ names together cover 0 to 4 without gaps.
     */
    int ROOM_CODE_2 = 2;
    int ROOM_CODE_3 = 3;
    int ROOM_CODE_4 = 4;
    /**
     * RESULT_CODE_0 to RESULT_CODE_7 span exactly the 0 to 7 values that
     * IsAcceptInviteEnterRoomResp.mergeFrom keeps for its resultCode; any other number read there
     * is dropped and the field keeps its previous value, 0 after clear().
     */
    int RESULT_CODE_0 = 0;
    int RESULT_CODE_1 = 1;
    int RESULT_CODE_2 = 2;
    int RESULT_CODE_3 = 3;
    int RESULT_CODE_4 = 4;
    int RESULT_CODE_5 = 5;
    int RESULT_CODE_6 = 6;
    int RESULT_CODE_7 = 7;
    /**
     * FLAG_0 and FLAG_1 match the only two values RoomAllInfo.mergeFrom keeps for lockFlag and for
     * status; a 2 arriving in either field is discarded during parsing.
     */
    int FLAG_0 = 0;
    int FLAG_1 = 1;
    /**
     * DEFAULT_CODE and DEFAULT_FLAG are 0, the value every numeric field in these messages treats
     * as absent: writeTo skips a field holding 0, so a deliberate 0 never reaches the wire and the
     * receiver simply sees its own cleared default.
     */
    int DEFAULT_CODE = 0;
    /**
     * STATUS_NONE to STATUS_SIXTH cover 0 to 6, but status-like fields below accept narrower
     * ranges when parsed (RoomAllInfo.status only 0 or 1, QueryCreateChatRoomInfoResp.status 0 to
     * 4), so a value outside those is dropped on read even though a constant for it exists here.
     */
    int STATUS_NONE = 0;
    int STATUS_FIRST = 1;
    int STATUS_SECOND = 2;
    int STATUS_THIRD = 3;
    int STATUS_FOURTH = 4;
    int STATUS_FIFTH = 5;
    int STATUS_SIXTH = 6;
    /**
     * LEVEL_0 and LEVEL_1 open the last block of explicitly public constants;
     * StartChatPluginAnchor.anchorLevel, the only level field below, is read as a raw int32
     * without comparing it to these values.
     */
    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int DEFAULT_FLAG = 0;

    /**
     * 最近一次发言的信息
     */
    final class SpeakInfo extends EntMessageNano {

        /**
         * Last-speaker record used as the repeated field 3 of QueryRandomRoomInfoRsp. emptyCache
         * backs emptyArray(): it stays null until first requested, then holds one shared
         * zero-length array that every cleared QueryRandomRoomInfoRsp points its speakInfos at.
         */
        public static volatile SpeakInfo[] emptyCache;

        // 最后发言的人的用户id
        public long uid;
        // 最后发言的人的用户昵称
        public String nickname;
        /**
         * Message text at field 3 (tag 26); like the other string fields it must be non-null when
         * sizing or writing, and "" counts as absent, so an empty message and a missing one look
         * the same to the receiver.
         */
        public String content;
        // 最后发言的人的用户头像路径
        public String avatarUrl;

        /**
         * Delegates to clear() so the strings start as "" rather than null; computeSerializedSize
         * and writeTo call equals on them and would throw a NullPointerException on a null field.
         */
        public SpeakInfo() {
            clear();
        }

        /**
         * Double-checked lazy initialisation: the unlocked null test keeps later calls lock-free,
         * the second test under InternalNano.LAZY_INIT_LOCK stops two threads from each creating
         * an array, and the volatile field makes the finished array visible to every thread. The
         * same pattern repeats in each class below.
         */
        public static SpeakInfo[] emptyArray() {

            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new SpeakInfo[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Resets all four fields to their defaults and returns this so calls can be chained;
         * setting cachedSize to -1 marks any earlier computed size as unknown, so the next size
         * query recomputes it from the new field values.
         */
        public SpeakInfo clear() {
            uid = 0L;
            nickname = "";
            content = "";
            avatarUrl = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Starts from the base class's size and adds one tagged entry per non-default field.
         * Example: uid = 5 and nickname = "ab" give 2 bytes for field 1 (tag byte plus one varint
         * byte) and 4 for field 2 (tag, length byte, two UTF-8 bytes), 6 beyond the base; empty
         * content and avatarUrl add nothing.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            if (!nickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, nickname);
            }
            if (!content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, content);
            }
            if (!avatarUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, avatarUrl);
            }
            return size;
        }

        /**
         * Falls back to the class name when the base toString yields null or an empty string, so a
         * log line for this message is never blank.
         */
        @Override
        public String toString() {
            String json = super.toString();
            return json == null || json.isEmpty() ? "SpeakInfo" : json;
        }

        /**
         * Emits fields in the same order and under the same non-default tests as
         * computeSerializedSize; the two must stay matched, because an enclosing message writes a
         * length prefix taken from the size method and then the bytes produced here. super.writeTo
         * runs last.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (uid != 0L) {
                output.writeInt64(1, uid);
            }
            if (!nickname.equals("")) {
                output.writeString(2, nickname);
            }
            if (!content.equals("")) {
                output.writeString(3, content);
            }
            if (!avatarUrl.equals("")) {
                output.writeString(4, avatarUrl);
            }
            super.writeTo(output);
        }

        /**
         * Tag 8 is field 1 as a varint; 18, 26 and 34 are fields 2 to 4 as length-delimited
         * strings. Tag 0 means the input is exhausted. A field that appears twice simply
         * overwrites the earlier value, so the last occurrence on the wire wins.
         */
        @Override
        public SpeakInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 8:
                    uid = input.readInt64();
                    break;
                case 18:
                    nickname = input.readString();
                    break;
                case 26:
                    content = input.readString();
                    break;
                case 34:
                    avatarUrl = input.readString();
                    break;
                default:
                    // parseUnknownField skips the payload of an unrecognised field according to
                    // its wire type and returns false only for an end-group tag, which this loop
                    // treats as the end of the message; skipped bytes are discarded, not kept for
                    // re-serialization.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * 在线随机房间
     */
    final class RandomRoomInfo extends EntMessageNano {

        /**
         * Room record carried in QueryRandomRoomInfoRsp field 2: room id, sub-room id, title and
         * room type. emptyCache follows the same lazily created shared empty array scheme as
         * SpeakInfo.
         */
        public static volatile RandomRoomInfo[] emptyCache;

        // 房间Id
        public long roomId;
        // 房间子sid
        public long subRoomId;
        // 房间名
        public String title;
        // 房间类型
        public int roomType;

        public RandomRoomInfo() {
            clear();
        }

        public static RandomRoomInfo[] emptyArray() {

            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new RandomRoomInfo[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * roomType resets to 0, which writeTo omits; a room type of 0 set on purpose therefore
         * reads back exactly like one never set.
         */
        public RandomRoomInfo clear() {
            roomId = 0L;
            subRoomId = 0L;
            title = "";
            roomType = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Worked size: roomId = 1, subRoomId = 0, title = "", roomType = 3 give 2 bytes for field
         * 1 and 2 for field 4, 4 in all beyond the base. A negative roomType would cost 11 bytes,
         * since int32 values are sign-extended to a 10-byte varint.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (roomId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, roomId);
            }
            if (subRoomId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, subRoomId);
            }
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, title);
            }
            if (roomType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, roomType);
            }
            return size;
        }

        @Override
        public String toString() {
            String json = super.toString();
            return json == null || json.isEmpty() ? "RandomRoomInfo" : json;
        }

        /**
         * Writes fields 1 to 4 in ascending number, matching computeSerializedSize check for
         * check; any mismatch would make the length prefix an enclosing message writes disagree
         * with the bytes that follow.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (roomId != 0L) {
                output.writeInt64(1, roomId);
            }
            if (subRoomId != 0L) {
                output.writeInt64(2, subRoomId);
            }
            if (!title.equals("")) {
                output.writeString(3, title);
            }
            if (roomType != 0) {
                output.writeInt32(4, roomType);
            }
            super.writeTo(output);
        }

        /**
         * Tags 8 and 16 read the two ids as varints, 26 the title as a length-delimited string and
         * 32 the room type as int32 with no range check, so a type outside the ROOM_LIST_TYPE
         * series is kept verbatim.
         */
        @Override
        public RandomRoomInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 8:
                    roomId = input.readInt64();
                    break;
                case 16:
                    subRoomId = input.readInt64();
                    break;
                case 26:
                    title = input.readString();
                    break;
                case 32:
                    roomType = input.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * 返回在线随机房间信息
     */
    final class QueryRandomRoomInfoRsp extends EntMessageNano {
        /**
         * Response paired with QueryRandomRoomInfoReq: its min type 0x51 is one above the
         * request's 0x50, both under service 0x1667. PROTOCOL_FLAGS, SERVICE_ID and MIN_TYPE are
         * only declared; getMaxType and getMinType repeat the literals instead of reading them, so
         * a change has to be made in both places.
         */
        public static final int PROTOCOL_FLAGS = 0;
        public static final int SERVICE_ID = 0x1667;
        public static final int MIN_TYPE = 0x51;

        public static volatile QueryRandomRoomInfoRsp[] emptyCache;

        // 在线随机房间信息返回体
        public Result result;

        // 在线随机房间信息
        public RandomRoomInfo roomInfo;

        // 最近一次发言的信息
        public SpeakInfo[] speakInfos;

        /**
         * Plain int at field 4 (tag 32), read and written with no range check; like every scalar
         * here, a 0 is never written and reads back as the default.
         */
        public int code;

        public QueryRandomRoomInfoRsp() {
            clear();
        }

        public static QueryRandomRoomInfoRsp[] emptyArray() {

            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new QueryRandomRoomInfoRsp[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * result and roomInfo become null, meaning absent on the wire, while speakInfos becomes
         * SpeakInfo's shared empty array, so code that loops over it needs no null check right
         * after clear().
         */
        public QueryRandomRoomInfoRsp clear() {
            result = null;
            roomInfo = null;
            speakInfos = SpeakInfo.emptyArray();
            code = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Each non-null SpeakInfo adds its own tag byte, varint length and body; null slots are
         * skipped here and in writeTo, so the number of entries sent can be smaller than
         * speakInfos.length. A speaker whose body is 10 bytes adds 12.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, result);
            }
            if (roomInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, roomInfo);
            }
            if (speakInfos != null && speakInfos.length > 0) {
                for (int i = 0; i < speakInfos.length; i++) {
                    SpeakInfo element = speakInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, code);
            }
            return size;
        }

        /**
         * Wraps 0x1667 (5735) as a Uint32; with getMinType's 0x51 it forms the (max, min) type
         * pair this response reports through the base-class hooks.
         */
        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(0x1667);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(0x51);
        }

        @Override
        public String toString() {
            String json = super.toString();
            return json == null || json.isEmpty() ? "QueryRandomRoomInfoRsp" : json;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (result != null) {
                output.writeMessage(1, result);
            }
            if (roomInfo != null) {
                output.writeMessage(2, roomInfo);
            }
            if (speakInfos != null && speakInfos.length > 0) {
                for (int i = 0; i < speakInfos.length; i++) {
                    SpeakInfo element = speakInfos[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (code != 0) {
                output.writeInt32(4, code);
            }
            super.writeTo(output);
        }

        /**
         * Tags 10 and 18 are fields 1 and 2 as embedded messages, 26 is the repeated SpeakInfo
         * field and 32 the int code. Embedded messages are created lazily on first sight; later
         * occurrences merge into the same object.
         */
        @Override
        public QueryRandomRoomInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A second field-1 entry merges into the existing Result instead of replacing
                    // it, as protobuf merge rules require for embedded messages; readMessage reads
                    // the length prefix and confines the nested parse to it.
                    if (result == null) {
                        result = new Result();
                    }
                    input.readMessage(result);
                    break;
                case 18:
                    if (roomInfo == null) {
                        roomInfo = new RandomRoomInfo();
                    }
                    input.readMessage(roomInfo);
                    break;
                case 26:
                    // getRepeatedFieldArrayLength counts how many consecutive tag-26 entries start
                    // here, then rewinds, so the array is grown once. Example: 2 speakers already
                    // held and 3 on the wire give a new array of 5; slots 2 and 3 are read and
                    // followed by readTag to consume the next tag 26, while slot 4 is read without
                    // it because the outer loop reads the following tag.
                    final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    final int oldArrayLength = speakInfos == null ? 0 : speakInfos.length;
                    final SpeakInfo[] newArray = new SpeakInfo[oldArrayLength + arrayLength];
                    if (oldArrayLength != 0) {
                        System.arraycopy(speakInfos, 0, newArray, 0, oldArrayLength);
                    }
                    // Only slots from oldArrayLength upward are filled; the lower slots keep the
                    // SpeakInfo objects parsed from earlier runs of tag 26, so separated runs of
                    // the field accumulate rather than replace one another.
                    for (int i = oldArrayLength; i < newArray.length - 1; i++) {
                        newArray[i] = new SpeakInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[newArray.length - 1] = new SpeakInfo();
                    input.readMessage(newArray[newArray.length - 1]);
                    speakInfos = newArray;
                    break;
                case 32:
                    code = input.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * 查询在线的随机的房间的入参
     */
    final class QueryRandomRoomInfoReq extends EntMessageNano {
        /**
         * Request for a random online room: a single roomId at field 1 (tag 8), min type 0x50
         * under service 0x1667 (5735).
         */
        public static final int PROTOCOL_FLAGS = 0;
        public static final int SERVICE_ID = 0x1667;
        public static final int MIN_TYPE = 0x50;

        public static volatile QueryRandomRoomInfoReq[] emptyCache;
        /**
         * A roomId of 0 is not written, so sending 0 and sending nothing produce the same empty
         * body, and the receiver sees roomId as 0 in both cases.
         */
        public long roomId;

        public QueryRandomRoomInfoReq() {
            clear();
        }

        public static QueryRandomRoomInfoReq[] emptyArray() {

            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new QueryRandomRoomInfoReq[0];
                    }
                }
            }
            return emptyCache;
        }

        public QueryRandomRoomInfoReq clear() {
            roomId = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: roomId = 300 costs 1 tag byte plus 2 varint bytes, 3 in all; a negative roomId
         * costs 11, because int64 varints use ten bytes for any negative value.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (roomId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, roomId);
            }
            return size;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(0x1667);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(0x50);
        }

        @Override
        public String toString() {
            String json = super.toString();
            return json == null || json.isEmpty() ? "QueryRandomRoomInfoReq" : json;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (roomId != 0L) {
                output.writeInt64(1, roomId);
            }
            super.writeTo(output);
        }

        /**
         * Reads tag 8 into roomId and skips everything else; a later tag 8 overwrites an earlier
         * one, so the last value on the wire wins.
         */
        @Override
        public QueryRandomRoomInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 8:
                    roomId = input.readInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * 返回在线房间列表
     */
    final class QueryOnlineRoomForSwitchResp extends EntMessageNano {
        /**
         * Response carrying a Result (field 1) and a list of rooms as RoomAllInfo (field 2); min
         * type 0x47 is one above QueryOnlineRoomForSwitchReq's 0x46.
         */
        public static final int PROTOCOL_FLAGS = 0;
        public static final int SERVICE_ID = 0x1667;
        public static final int MIN_TYPE = 0x47;

        public static volatile QueryOnlineRoomForSwitchResp[] emptyCache;

        // 返回参数
        public Result result;

        // 房间列表
        public RoomAllInfo[] rooms;

        public QueryOnlineRoomForSwitchResp() {
            clear();
        }

        public static QueryOnlineRoomForSwitchResp[] emptyArray() {

            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new QueryOnlineRoomForSwitchResp[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * rooms starts as the shared zero-length array from RoomAllInfo.emptyArray(), so a freshly
         * cleared response serializes with no room entries and loops over rooms need no null
         * check.
         */
        public QueryOnlineRoomForSwitchResp clear() {
            result = null;
            rooms = RoomAllInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Each non-null room contributes computeMessageSize(2, room): one tag byte, a varint
         * length and the room's own computed size, so a room of 40 bytes adds 42. Null slots add
         * nothing and are skipped by writeTo as well.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, result);
            }
            if (rooms != null && rooms.length > 0) {
                for (int i = 0; i < rooms.length; i++) {
                    RoomAllInfo element = rooms[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(0x1667);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(0x47);
        }

        @Override
        public String toString() {
            String json = super.toString();
            return json == null || json.isEmpty() ? "QueryOnlineRoomForSwitchResp" : json;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (result != null) {
                output.writeMessage(1, result);
            }
            if (rooms != null && rooms.length > 0) {
                for (int i = 0; i < rooms.length; i++) {
                    RoomAllInfo element = rooms[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public QueryOnlineRoomForSwitchResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (result == null) {
                        result = new Result();
                    }
                    input.readMessage(result);
                    break;
                case 18:
                    // Same grow-and-read scheme as other repeated message fields: count the
                    // consecutive tag-18 entries, copy the rooms already held, read the new ones
                    // with readTag between them, and leave the tag after the last one for the
                    // outer loop.
                    final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    final int oldArrayLength = rooms == null ? 0 : rooms.length;
                    final RoomAllInfo[] newArray = new RoomAllInfo[oldArrayLength + arrayLength];
                    if (oldArrayLength != 0) {
                        System.arraycopy(rooms, 0, newArray, 0, oldArrayLength);
                    }
                    for (int i = oldArrayLength; i < newArray.length - 1; i++) {
                        newArray[i] = new RoomAllInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[newArray.length - 1] = new RoomAllInfo();
                    input.readMessage(newArray[newArray.length - 1]);
                    rooms = newArray;
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * 查询在线房间列表
     */
    final class QueryOnlineRoomForSwitchReq extends EntMessageNano {
        /**
         * Request with no fields and min type 0x46; it declares no writeTo or
         * computeSerializedSize, so the versions inherited from the base class apply unchanged.
         */
        public static final int PROTOCOL_FLAGS = 0;
        public static final int SERVICE_ID = 0x1667;
        public static final int MIN_TYPE = 0x46;

        public static volatile QueryOnlineRoomForSwitchReq[] emptyCache;

        public QueryOnlineRoomForSwitchReq() {
            clear();
        }

        public static QueryOnlineRoomForSwitchReq[] emptyArray() {

            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new QueryOnlineRoomForSwitchReq[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * With no fields to reset, clear only marks the cached size as unknown and returns this.
         */
        public QueryOnlineRoomForSwitchReq clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(0x1667);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(0x46);
        }

        @Override
        public String toString() {
            String json = super.toString();
            return json == null || json.isEmpty() ? "QueryOnlineRoomForSwitchReq" : json;
        }

        /**
         * Every nonzero tag goes to parseUnknownField, so any fields a peer adds are consumed and
         * dropped, and parsing stops only at end of input or an end-group tag.
         */
        @Override
        public QueryOnlineRoomForSwitchReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * ToB房间配置返回体
     */
    final class TreasureEntranceResp extends EntMessageNano {
        /**
         * Response with a Result (field 1) and two strings, an entrance URL (field 2) and its
         * display text (field 3); min type 0x44 is one above TreasureEntranceReq's 0x43.
         */
        public static final int PROTOCOL_FLAGS = 0;
        public static final int SERVICE_ID = 0x1667;
        public static final int MIN_TYPE = 0x44;

        public static volatile TreasureEntranceResp[] emptyCache;

        // 返回体
        public Result result;

        // 导航入口跳转URL
        public String entranceUrl;

        // 导航入口文案
        public String entranceText;

        public TreasureEntranceResp() {
            clear();
        }

        public static TreasureEntranceResp[] emptyArray() {

            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new TreasureEntranceResp[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * Both strings reset to "", the absent value; result becomes null, so a cleared response
         * writes no bytes of its own.
         */
        public TreasureEntranceResp clear() {
            result = null;
            entranceUrl = "";
            entranceText = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Example: entranceUrl of 20 ASCII characters and empty entranceText add 22 bytes (tag,
         * length byte, 20 bytes); a non-null Result adds its own size plus 2 for tag and length
         * when that size is under 128.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, result);
            }
            if (!entranceUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, entranceUrl);
            }
            if (!entranceText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, entranceText);
            }
            return size;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(0x1667);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(0x44);
        }

        @Override
        public String toString() {
            String json = super.toString();
            return json == null || json.isEmpty() ? "TreasureEntranceResp" : json;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (result != null) {
                output.writeMessage(1, result);
            }
            if (!entranceUrl.equals("")) {
                output.writeString(2, entranceUrl);
            }
            if (!entranceText.equals("")) {
                output.writeString(3, entranceText);
            }
            super.writeTo(output);
        }

        /**
         * Tag 10 merges into a lazily created Result, 18 and 26 read the two strings; a repeated
         * string tag replaces the earlier value, unlike the Result, which is merged.
         */
        @Override
        public TreasureEntranceResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (result == null) {
                        result = new Result();
                    }
                    input.readMessage(result);
                    break;
                case 18:
                    entranceUrl = input.readString();
                    break;
                case 26:
                    entranceText = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * ToB房间入口入参
     */
    final class TreasureEntranceReq extends EntMessageNano {
        /**
         * Request with no fields and min type 0x43; only type reporting, clear, mergeFrom and
         * toString are declared.
         */
        public static final int PROTOCOL_FLAGS = 0;
        public static final int SERVICE_ID = 0x1667;
        public static final int MIN_TYPE = 0x43;

        public static volatile TreasureEntranceReq[] emptyCache;

        public TreasureEntranceReq() {
            clear();
        }

        public static TreasureEntranceReq[] emptyArray() {

            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new TreasureEntranceReq[0];
                    }
                }
            }
            return emptyCache;
        }

        public TreasureEntranceReq clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(0x1667);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(0x43);
        }

        @Override
        public String toString() {
            String json = super.toString();
            return json == null || json.isEmpty() ? "TreasureEntranceReq" : json;
        }

        /**
         * Skips every nonzero tag; returns at tag 0 or when parseUnknownField reports an end-group
         * tag.
         */
        @Override
        public TreasureEntranceReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Anchor-to-seat pair used as the repeated field 6 of UpdateLinkMicAnchorSeatReq. It declares
     * no type constants and no getMaxType/getMinType, and in this file it appears only nested
     * inside that request.
     */
    public final static class LinkMicAnchorInfo extends EntMessageNano {

        public static volatile LinkMicAnchorInfo[] _emptyArray;
        /**
         * anchorUid is field 1 (int64) and seatIndex field 2 as int32, narrower than the long
         * seatIndex of the enclosing request; a seat number beyond the int range cannot be carried
         * in this element.
         */
        public long anchorUid;
        public int seatIndex;

        /**
         * Lazily creates the shared zero-length array under InternalNano.LAZY_INIT_LOCK;
         * UpdateLinkMicAnchorSeatReq.clear() uses it as the default for anchors.
         */
        public static LinkMicAnchorInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LinkMicAnchorInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LinkMicAnchorInfo() {
            clear();
        }

        public LinkMicAnchorInfo clear() {
            anchorUid = 0L;
            seatIndex = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: anchorUid = 5 and seatIndex = 1 give 2 + 2 = 4 bytes; inside the enclosing
         * request that element then costs 6, adding the tag byte and one length byte.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.anchorUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.anchorUid);
            }
            if (this.seatIndex != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.seatIndex);
            }
            return size;
        }

        /**
         * The default branch is written before the numbered cases, but a Java switch still matches
         * 8 and 16 first; only tags with no case of their own reach default.
         */
        @Override
        public LinkMicAnchorInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.anchorUid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.seatIndex = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Writes anchorUid then seatIndex, each only if nonzero, then the base class's part; the
         * order and tests mirror computeSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.anchorUid != 0L) {
                output.writeInt64(1, this.anchorUid);
            }
            if (this.seatIndex != 0) {
                output.writeInt32(2, this.seatIndex);
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String desc = super.toString();
            return (desc == null || desc.isEmpty()) ? "LinkMicAnchorInfo" : desc;
        }
    }

    /**
     * Response to UpdateLinkMicAnchorSeatReq carrying only a Result; MIN_TYPE 66 is one above the
     * request's 65. getMaxType and getMinType read MAX_TYPE and MIN_TYPE here, so the reported
     * pair follows these constants.
     */
    public final static class UpdateLinkMicAnchorSeatResp extends EntMessageNano {

        public static final int NONE_VALUE = 0;

        public static final int MAX_TYPE = 5735;

        public static final int MIN_TYPE = 66;
        public static volatile UpdateLinkMicAnchorSeatResp[] _emptyArray;

        public static UpdateLinkMicAnchorSeatResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateLinkMicAnchorSeatResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Absent until set or parsed; a null result writes nothing, so a receiver may find result
         * null and must check before reading its code.
         */
        public ChatRoomCenter.Result result;

        public UpdateLinkMicAnchorSeatResp() {
            clear();
        }

        public UpdateLinkMicAnchorSeatResp clear() {
            result = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Size is the base part plus, when result is set, tag byte, length varint and the Result's
         * size; a Result with code 1 and empty message adds 4.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            return size;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Only tag 10 (field 1, length-delimited) is recognised; the Result is created on first
         * sight and merged into on later ones.
         */
        @Override
        public UpdateLinkMicAnchorSeatResp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (this.result == null) {
                            this.result = new Result();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.result != null) {
                output.writeMessage(1, this.result);
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String desc = super.toString();
            return (desc == null || desc.isEmpty()) ? "UpdateLinkMicAnchorSeatResp" : desc;
        }
    }

    /**
     * Request that updates an anchor's seat: five int64 scalars (fields 1 to 5) plus a repeated
     * LinkMicAnchorInfo list at field 6; MIN_TYPE 65 under MAX_TYPE 5735.
     */
    public final static class UpdateLinkMicAnchorSeatReq extends EntMessageNano {

        public static final int NONE_VALUE = 0;

        public static final int MAX_TYPE = 5735;

        public static final int MIN_TYPE = 65;
        public static volatile UpdateLinkMicAnchorSeatReq[] _emptyArray;

        public static UpdateLinkMicAnchorSeatReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateLinkMicAnchorSeatReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Fields 1 to 5 are all int64 varints at tags 8, 16, 24, 32 and 40: roomId, anchorUid,
         * seatIndex, seatState and timestamp. Each is omitted when 0, so a seat index or state of
         * 0 cannot be sent explicitly and reads back as the cleared default.
         */
        public long roomId;

        public long anchorUid;

        public long seatIndex;

        public long seatState;

        public long timestamp;

        /**
         * Field 6 (tag 50), each element sent as its own length-prefixed LinkMicAnchorInfo;
         * clear() points it at LinkMicAnchorInfo's shared empty array.
         */
        public LinkMicAnchorInfo[] anchors;

        public UpdateLinkMicAnchorSeatReq() {
            clear();
        }

        public UpdateLinkMicAnchorSeatReq clear() {
            roomId = 0L;
            anchorUid = 0L;
            seatIndex = 0L;
            seatState = 0L;
            timestamp = 0L;
            anchors = LinkMicAnchorInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Worked size: roomId 10, seatIndex 2, seatState 1 (2 bytes each) plus one anchor with
         * anchorUid 5 and seatIndex 1 (4-byte body, 6 with tag and length) give 12 beyond the
         * base; the zero anchorUid and timestamp add nothing.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.roomId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.roomId);
            }
            if (this.anchorUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.anchorUid);
            }
            if (this.seatIndex != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.seatIndex);
            }
            if (this.seatState != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.seatState);
            }
            if (this.timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.timestamp);
            }
            if (this.anchors != null && this.anchors.length > 0) {
                for (int i = 0; i < this.anchors.length; i++) {
                    LinkMicAnchorInfo element = this.anchors[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }
            return size;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Tags 8 to 40 fill the five scalars in turn; tag 50 appends LinkMicAnchorInfo elements.
         * Unknown tags are skipped, and the loop ends at tag 0 or an end-group tag.
         */
        @Override
        public UpdateLinkMicAnchorSeatReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.roomId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.anchorUid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.seatIndex = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.seatState = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.timestamp = input.readInt64();
                        break;
                    }
                    // getRepeatedFieldArrayLength counts consecutive tag-50 entries and rewinds;
                    // the array grows by that count, the old elements are copied to the front and
                    // new ones are read after them.
                    case 50: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = this.anchors == null ? 0 : this.anchors.length;
                        LinkMicAnchorInfo[] newArray = new LinkMicAnchorInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.anchors, 0, newArray, 0, i);
                        }
                        // i does double duty: it starts as the count of elements already held and
                        // becomes the write index, so after the loop it points at the last slot,
                        // filled just below without a following readTag.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LinkMicAnchorInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new LinkMicAnchorInfo();
                        input.readMessage(newArray[i]);
                        this.anchors = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Writes the five scalars only when nonzero, then each non-null anchor under field 6;
         * matches computeSerializedSize entry for entry.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.roomId != 0L) {
                output.writeInt64(1, this.roomId);
            }
            if (this.anchorUid != 0L) {
                output.writeInt64(2, this.anchorUid);
            }
            if (this.seatIndex != 0L) {
                output.writeInt64(3, this.seatIndex);
            }
            if (this.seatState != 0L) {
                output.writeInt64(4, this.seatState);
            }
            if (this.timestamp != 0L) {
                output.writeInt64(5, this.timestamp);
            }
            if (this.anchors != null && this.anchors.length > 0) {
                for (int i = 0; i < this.anchors.length; i++) {
                    LinkMicAnchorInfo element = this.anchors[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String desc = super.toString();
            return (desc == null || desc.isEmpty()) ? "UpdateLinkMicAnchorSeatReq" : desc;
        }
    }

    /**
     * Response with a Result (field 1) and a repeated RoomAnchor list (field 2); the _emptyArray
     * field serves emptyArray() through the shared lazy-init lock.
     */
    public final static class QueryDayLinkMicAnchorResp extends EntMessageNano {
        public static volatile QueryDayLinkMicAnchorResp[] _emptyArray;

        public static QueryDayLinkMicAnchorResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryDayLinkMicAnchorResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Named through the outer interface as ChatRoomCenter.Result, which is the same nested
         * class the other messages refer to as Result.
         */
        public ChatRoomCenter.Result result;

        public ChatRoomCenter.RoomAnchor[] anchors;

        public QueryDayLinkMicAnchorResp() {
            clear();
        }

        /**
         * anchors starts as RoomAnchor's shared empty array and result as null, so a cleared
         * response serializes to the base part alone.
         */
        public QueryDayLinkMicAnchorResp clear() {
            result = null;
            anchors = ChatRoomCenter.RoomAnchor.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Every non-null RoomAnchor adds tag, length and body under field 2; an anchor whose body
         * is 130 bytes adds 133, since a length of 130 needs a 2-byte varint.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            if (this.anchors != null && this.anchors.length > 0) {
                for (int i = 0; i < this.anchors.length; i++) {
                    ChatRoomCenter.RoomAnchor element = this.anchors[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        /**
         * Tag 10 merges into the Result, tag 18 appends RoomAnchor elements; default skips
         * anything else and stops on an end-group tag.
         */
        @Override
        public QueryDayLinkMicAnchorResp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (this.result == null) {
                            this.result = new ChatRoomCenter.Result();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    // Same counting scheme as other repeated message fields: the run of tag-18
                    // entries is counted first, so existing anchors are copied once and only the
                    // new slots are read.
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.anchors == null ? 0 : this.anchors.length;
                        ChatRoomCenter.RoomAnchor[] newArray = new ChatRoomCenter.RoomAnchor[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.anchors, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ChatRoomCenter.RoomAnchor();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ChatRoomCenter.RoomAnchor();
                        input.readMessage(newArray[i]);
                        this.anchors = newArray;
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.result != null) {
                output.writeMessage(1, this.result);
            }
            if (this.anchors != null && this.anchors.length > 0) {
                for (int i = 0; i < this.anchors.length; i++) {
                    ChatRoomCenter.RoomAnchor element = this.anchors[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String desc = super.toString();
            return (desc == null || desc.isEmpty()) ? "QueryDayLinkMicAnchorResp" : desc;
        }
    }

    /**
     * Request with no fields of its own; apart from the empty-array cache it declares only a
     * constructor, clear, mergeFrom and toString.
     */
    public final static class QueryDayLinkMicAnchorReq extends EntMessageNano {
        public static volatile QueryDayLinkMicAnchorReq[] _emptyArray;

        public static QueryDayLinkMicAnchorReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryDayLinkMicAnchorReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryDayLinkMicAnchorReq() {
            clear();
        }

        public QueryDayLinkMicAnchorReq clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * Folds the usual switch into one test: tag 0 ends the input, and any other tag goes to
         * parseUnknownField, whose false return also ends the loop while a true return keeps
         * reading.
         */
        @Override
        public QueryDayLinkMicAnchorReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String desc = super.toString();
            return (desc == null || desc.isEmpty()) ? "QueryDayLinkMicAnchorReq" : desc;
        }
    }

    /**
     * Response with a Result (field 1) and a map from long keys to RoomUser values (field 2);
     * MIN_TYPE 66 and MAX_TYPE 5735 are read by its type methods.
     */
    public final static class QueryAllUserLevelImgResp extends EntMessageNano {

        public static final int NONE_VALUE = 0;

        public static final int MAX_TYPE = 5735;

        public static final int MIN_TYPE = 66;
        public static volatile QueryAllUserLevelImgResp[] _emptyArray;

        public static QueryAllUserLevelImgResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryAllUserLevelImgResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChatRoomCenter.Result result;

        /**
         * null means absent; clear() sets it to null rather than an empty map, so readers must
         * null-check. Each entry travels as its own field-2 sub-message with the key at tag 8 and
         * the value at tag 18.
         */
        public Map<Long, ChatRoomCenter.RoomUser> users;

        public QueryAllUserLevelImgResp() {
            clear();
        }

        public QueryAllUserLevelImgResp clear() {
            result = null;
            users = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            // computeMapFieldSize(users, 2, 3, 11) sizes every entry as a field-2 message; 3 and
            // 11 are protobuf's field-type numbers for an int64 key and a message value, and must
            // match the numbers used by writeTo and mergeFrom.
            if (this.users != null) {
                size += InternalNano
                        .computeMapFieldSize(this.users, 2, 3, 11);
            }
            return size;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public QueryAllUserLevelImgResp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            // The map factory is fetched once per parse and handed to mergeMapEntry, which uses it
            // when users is still null and a map has to be created.
            MapFactories.MapFactory usersFactoryForward = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (this.result == null) {
                            this.result = new Result();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    case 18: {
                        // Each tag-18 occurrence is one map entry: mergeMapEntry reads its key
                        // (tag 8) and value (tag 18) and puts them into users, so a key that
                        // appears twice keeps the later value. The new RoomUser is the object the
                        // value is read into.
                        this.users = InternalNano.mergeMapEntry(input, this.users,
                                usersFactoryForward, 3, 11, new ChatRoomCenter.RoomUser(), 8, 18);
                        break;
                    }
                }
            }
        }

        /**
         * serializeMapField writes each entry as a separate field-2 message with the same type
         * numbers the size method uses; entries appear in the map's iteration order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.result != null) {
                output.writeMessage(1, this.result);
            }
            if (this.users != null) {
                InternalNano.serializeMapField(output, this.users, 2,
                        3, 11);
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String desc = super.toString();
            return (desc == null || desc.isEmpty()) ? "QueryAllUserLevelImgResp" : desc;
        }
    }

    /**
     * Request naming one user by uid (field 1, int64), MIN_TYPE 65; its type methods read the
     * class's own constants.
     */
    public final static class QueryAllUserLevelImgReq extends EntMessageNano {

        public static final int NONE_VALUE = 0;

        public static final int MAX_TYPE = 5735;

        public static final int MIN_TYPE = 65;
        public static volatile QueryAllUserLevelImgReq[] _emptyArray;

        public static QueryAllUserLevelImgReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryAllUserLevelImgReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * uid 0 is not written, so a request with uid 0 has an empty body and the receiver reads
         * uid as 0.
         */
        public long uid;

        public QueryAllUserLevelImgReq() {
            clear();
        }

        public QueryAllUserLevelImgReq clear() {
            uid = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: uid = 128 needs a 2-byte varint, so the field costs 3 bytes; uid = 127 costs 2.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            return size;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Tag 8 reads uid; any other nonzero tag is skipped, and a repeated tag 8 leaves the last
         * value.
         */
        @Override
        public QueryAllUserLevelImgReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.uid = input.readInt64();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String desc = super.toString();
            return (desc == null || desc.isEmpty()) ? "QueryAllUserLevelImgReq" : desc;
        }
    }

    /**
     * Response with a Result and a level text string (field 2); MIN_TYPE 64 is one above
     * QueryUserSpeakLevelReq's 63.
     */
    public final static class QueryUserSpeakLevelResp extends EntMessageNano {

        public static final int NONE_VALUE = 0;

        public static final int MAX_TYPE = 5735;

        public static final int MIN_TYPE = 64;
        public static volatile QueryUserSpeakLevelResp[] _emptyArray;

        public static QueryUserSpeakLevelResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryUserSpeakLevelResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChatRoomCenter.Result result;

        /**
         * "" means absent; the field must never be null when sizing or writing, since
         * computeSerializedSize and writeTo call equals on it.
         */
        public String levelText;

        public QueryUserSpeakLevelResp() {
            clear();
        }

        /**
         * Resets result to null and levelText to "", then marks the cached size unknown; returns
         * this for chaining.
         */
        public QueryUserSpeakLevelResp clear() {
            result = null;
            levelText = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Example: levelText "Lv3" adds 5 bytes (tag, length, three characters); a non-null Result
         * adds its own size plus 2 when that size is below 128.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            if (!this.levelText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.levelText);
            }
            return size;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Tag 10 merges into a lazily created Result, tag 18 replaces levelText; unknown tags are
         * skipped.
         */
        @Override
        public QueryUserSpeakLevelResp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (this.result == null) {
                            this.result = new Result();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    case 18: {
                        this.levelText = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.result != null) {
                output.writeMessage(1, this.result);
            }
            if (!this.levelText.equals("")) {
                output.writeString(2, this.levelText);
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String desc = super.toString();
            return (desc == null || desc.isEmpty()) ? "QueryUserSpeakLevelResp" : desc;
        }
    }

    /**
     * Request carrying one uid at field 1, MIN_TYPE 63; the constructor calls super() explicitly,
     * which Java would insert anyway, before clear().
     */
    final class QueryUserSpeakLevelReq extends EntMessageNano {

        public QueryUserSpeakLevelReq() {
            super();
            clear();
        }

        public static final int NONE_VALUE = 0;
        public static final int MIN_TYPE = 63;
        public static final int MAX_TYPE = 5735;

        public static volatile QueryUserSpeakLevelReq[] _emptyArray;
        public static QueryUserSpeakLevelReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryUserSpeakLevelReq[0];
                    }
                }
            }

            return _emptyArray;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        // message fields
        public long uid;

        /**
         * Resets uid and the cached size; the uid field is declared between the type methods and
         * this method, but declaration order has no effect on the wire.
         */
        public QueryUserSpeakLevelReq clear() {
            uid = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Copies the field into a local of the same name before testing; the result is the same as
         * reading this.uid, e.g. uid 1 costs 2 bytes and uid 0 costs nothing.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            long uid = this.uid;
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            return size;
        }

        /**
         * Tag 8 assigns the field uid (no local shadows it here); everything else is skipped until
         * tag 0 or an end-group tag.
         */
        @Override
        public QueryUserSpeakLevelReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        uid = input.readInt64();
                        break;
                    }
                }
            }
        }

        /**
         * Writes uid under field 1 only when nonzero, matching the size method, then lets the base
         * class write its part.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            long uid = this.uid;
            if (uid != 0L) {
                output.writeInt64(1, uid);
            }
            super.writeTo(output);
        }

        /**
         * Uses the class name when the base string is null or empty, so the result is never blank.
         */
        @Override
        public String toString() {
            String repr = super.toString();
            if(repr == null || repr.isEmpty()) {
                repr = "QueryUserSpeakLevelReq";
            }
            return repr;
        }
    }

    /**
     * Response with a Result (field 1), a name (field 2) and an avatar string (field 3); MIN_TYPE
     * 62, one above RandomNameAvatarReq's 61.
     */
    final class RandomNameAvatarResp extends EntMessageNano {

        public RandomNameAvatarResp() {
            super();
            clear();
        }

        public static final int NONE_VALUE = 0;
        public static final int MIN_TYPE = 62;
        public static final int MAX_TYPE = 5735;

        public static volatile RandomNameAvatarResp[] _emptyArray;
        public static RandomNameAvatarResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RandomNameAvatarResp[0];
                    }
                }
            }

            return _emptyArray;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        // message fields
        public Result result;
        public String name;
        public String avatar;

        /**
         * name and avatar reset to "", the absent value, and result to null; strings must stay
         * non-null for sizing and writing.
         */
        public RandomNameAvatarResp clear() {
            result = null;
            name = "";
            avatar = "";
            cachedSize = -1;
            return this;
        }

        /**
         * The local result shadows the field within this method only; name and avatar are read
         * straight from the fields. Example: name "Tom" and empty avatar add 5 bytes (tag, length,
         * three characters).
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            Result result = this.result;
            if (result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, result);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            if (!avatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, avatar);
            }
            return size;
        }

        /**
         * Tags 10, 18 and 26 fill result, name and avatar; result is merged into if present, the
         * strings are replaced.
         */
        @Override
        public RandomNameAvatarResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (result == null) {
                          result = new Result();
                        }
                        input.readMessage(result);
                        break;
                    }
                    case 18: {
                        name = input.readString();
                        break;
                    }
                    case 26: {
                        avatar = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Writes result, name and avatar in field order under the same tests as
         * computeSerializedSize, then the base part.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            Result result = this.result;
            if (result != null) {
                output.writeMessage(1, result);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            if (!avatar.equals("")) {
                output.writeString(3, avatar);
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String repr = super.toString();
            if(repr == null || repr.isEmpty()) {
                repr = "RandomNameAvatarResp";
            }
            return repr;
        }
    }

    /**
     * Request with no fields, MIN_TYPE 61; the size and write methods come from the base class.
     */
    final class RandomNameAvatarReq extends EntMessageNano {

        public RandomNameAvatarReq() {
            super();
            clear();
        }

        public static final int NONE_VALUE = 0;
        public static final int MIN_TYPE = 61;
        public static final int MAX_TYPE = 5735;

        public static volatile RandomNameAvatarReq[] _emptyArray;
        public static RandomNameAvatarReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RandomNameAvatarReq[0];
                    }
                }
            }

            return _emptyArray;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        public RandomNameAvatarReq clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public RandomNameAvatarReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // The message has no fields; every tag is skipped
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String repr = super.toString();
            if(repr == null || repr.isEmpty()) {
                repr = "RandomNameAvatarReq";
            }
            return repr;
        }
    }

    /**
     * Broadcast with a hostess uid, room id and start time (fields 1 to 3, int64) and the full
     * RoomAllInfo (field 4); MIN_TYPE 60.
     */
    final class HostessReEnterRoomBroadcast extends EntMessageNano {

        public HostessReEnterRoomBroadcast() {
            super();
            clear();
        }

        public static final int NONE_VALUE = 0;
        public static final int MIN_TYPE = 60;
        public static final int MAX_TYPE = 5735;

        public static volatile HostessReEnterRoomBroadcast[] _emptyArray;
        public static HostessReEnterRoomBroadcast[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HostessReEnterRoomBroadcast[0];
                    }
                }
            }

            return _emptyArray;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        // message fields
        public long hostessUid;
        public long roomId;
        public long startTime;
        public RoomAllInfo roomInfo;

        /**
         * roomInfo becomes null, so a cleared broadcast carries no room details until a
         * RoomAllInfo is attached.
         */
        public HostessReEnterRoomBroadcast clear() {
            hostessUid = 0L;
            roomId = 0L;
            startTime = 0L;
            roomInfo = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Each scalar is copied to a local before testing. Example: hostessUid 9, roomId 0,
         * startTime 0 and a RoomAllInfo of 30 bytes give 2 + 32 = 34 beyond the base.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            long hostessUid = this.hostessUid;
            if (hostessUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, hostessUid);
            }
            long roomId = this.roomId;
            if (roomId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, roomId);
            }
            long startTime = this.startTime;
            if (startTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, startTime);
            }
            RoomAllInfo roomInfo = this.roomInfo;
            if (roomInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, roomInfo);
            }
            return size;
        }

        /**
         * Tag 34 is field 4 length-delimited: the nested RoomAllInfo is created on first sight and
         * merged into on later occurrences, so two partial room records combine field by field.
         */
        @Override
        public HostessReEnterRoomBroadcast mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        hostessUid = input.readInt64();
                        break;
                    }
                    case 16: {
                        roomId = input.readInt64();
                        break;
                    }
                    case 24: {
                        startTime = input.readInt64();
                        break;
                    }
                    case 34: {
                        if (roomInfo == null) {
                          roomInfo = new RoomAllInfo();
                        }
                        input.readMessage(roomInfo);
                        break;
                    }
                }
            }
        }

        /**
         * Writes the three scalars when nonzero, then roomInfo when set; nested size comes from
         * RoomAllInfo's own size method, so both of that class's methods must agree.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            long hostessUid = this.hostessUid;
            if (hostessUid != 0L) {
                output.writeInt64(1, hostessUid);
            }
            long roomId = this.roomId;
            if (roomId != 0L) {
                output.writeInt64(2, roomId);
            }
            long startTime = this.startTime;
            if (startTime != 0L) {
                output.writeInt64(3, startTime);
            }
            RoomAllInfo roomInfo = this.roomInfo;
            if (roomInfo != null) {
                output.writeMessage(4, roomInfo);
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String repr = super.toString();
            if(repr == null || repr.isEmpty()) {
                repr = "HostessReEnterRoomBroadcast";
            }
            return repr;
        }
    }

    /**
     * Broadcast describing a data card: uid (1), name (2), description (3), value (4), icon (5)
     * and link (6); MIN_TYPE 59.
     */
    final class DataCardBroadCast extends EntMessageNano {

        public DataCardBroadCast() {
            super();
            clear();
        }

        public static final int NONE_VALUE = 0;
        public static final int MIN_TYPE = 59;
        public static final int MAX_TYPE = 5735;

        public static volatile DataCardBroadCast[] _emptyArray;
        public static DataCardBroadCast[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataCardBroadCast[0];
                    }
                }
            }

            return _emptyArray;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        // message fields
        public long uid;
        public String cardName;
        public String cardDesc;
        public long cardValue;
        public String cardIcon;
        public String cardLink;

        /**
         * Four strings reset to "" and the two longs to 0; a cleared card therefore serializes to
         * the base part alone.
         */
        public DataCardBroadCast clear() {
            uid = 0L;
            cardName = "";
            cardDesc = "";
            cardValue = 0L;
            cardIcon = "";
            cardLink = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Example: uid 7 and cardValue 1000 with empty strings give 2 + 3 = 5 bytes; 1000 needs a
         * 2-byte varint, plus its tag byte.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            long uid = this.uid;
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            if (!cardName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, cardName);
            }
            if (!cardDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, cardDesc);
            }
            long cardValue = this.cardValue;
            if (cardValue != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, cardValue);
            }
            if (!cardIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, cardIcon);
            }
            if (!cardLink.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, cardLink);
            }
            return size;
        }

        /**
         * Tags 8 and 32 are the two int64 fields, 18, 26, 42 and 50 the four strings; the last
         * occurrence of each wins.
         */
        @Override
        public DataCardBroadCast mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        uid = input.readInt64();
                        break;
                    }
                    case 18: {
                        cardName = input.readString();
                        break;
                    }
                    case 26: {
                        cardDesc = input.readString();
                        break;
                    }
                    case 32: {
                        cardValue = input.readInt64();
                        break;
                    }
                    case 42: {
                        cardIcon = input.readString();
                        break;
                    }
                    case 50: {
                        cardLink = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Writes fields 1 to 6 in order when non-default, mirroring computeSerializedSize, then
         * the base part.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            long uid = this.uid;
            if (uid != 0L) {
                output.writeInt64(1, uid);
            }
            if (!cardName.equals("")) {
                output.writeString(2, cardName);
            }
            if (!cardDesc.equals("")) {
                output.writeString(3, cardDesc);
            }
            long cardValue = this.cardValue;
            if (cardValue != 0L) {
                output.writeInt64(4, cardValue);
            }
            if (!cardIcon.equals("")) {
                output.writeString(5, cardIcon);
            }
            if (!cardLink.equals("")) {
                output.writeString(6, cardLink);
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String repr = super.toString();
            if(repr == null || repr.isEmpty()) {
                repr = "DataCardBroadCast";
            }
            return repr;
        }
    }

    /**
     * Response with only a Result (field 1); MIN_TYPE 58, one above SendDataCardReq's 57.
     */
    final class SendDataCardResp extends EntMessageNano {

        public SendDataCardResp() {
            super();
            clear();
        }

        public static final int NONE_VALUE = 0;
        public static final int MIN_TYPE = 58;
        public static final int MAX_TYPE = 5735;

        public static volatile SendDataCardResp[] _emptyArray;
        public static SendDataCardResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SendDataCardResp[0];
                    }
                }
            }

            return _emptyArray;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        // message fields
        public Result result;

        public SendDataCardResp clear() {
            result = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Size is the base part plus the Result entry when set; a Result with code 0 and empty
         * message still costs 2 bytes (tag and zero length).
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            Result result = this.result;
            if (result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, result);
            }
            return size;
        }

        /**
         * Tag 10 merges into a lazily created Result; all other tags are skipped.
         */
        @Override
        public SendDataCardResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (result == null) {
                          result = new Result();
                        }
                        input.readMessage(result);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            Result result = this.result;
            if (result != null) {
                output.writeMessage(1, result);
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String repr = super.toString();
            if(repr == null || repr.isEmpty()) {
                repr = "SendDataCardResp";
            }
            return repr;
        }
    }

    /**
     * Request sending a uid (field 1) and a content string (field 2); MIN_TYPE 57.
     */
    final class SendDataCardReq extends EntMessageNano {

        public SendDataCardReq() {
            super();
            clear();
        }

        public static final int NONE_VALUE = 0;
        public static final int MIN_TYPE = 57;
        public static final int MAX_TYPE = 5735;

        public static volatile SendDataCardReq[] _emptyArray;
        public static SendDataCardReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SendDataCardReq[0];
                    }
                }
            }

            return _emptyArray;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        // message fields
        public long uid;
        public String content;

        /**
         * content resets to "", uid to 0; both are then omitted by writeTo.
         */
        public SendDataCardReq clear() {
            uid = 0L;
            content = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Example: uid 1 and content "hi" give 2 + 4 = 6 bytes beyond the base.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            long uid = this.uid;
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            if (!content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, content);
            }
            return size;
        }

        /**
         * Tag 8 reads uid, tag 18 reads content; other tags are skipped.
         */
        @Override
        public SendDataCardReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        uid = input.readInt64();
                        break;
                    }
                    case 18: {
                        content = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            long uid = this.uid;
            if (uid != 0L) {
                output.writeInt64(1, uid);
            }
            if (!content.equals("")) {
                output.writeString(2, content);
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String repr = super.toString();
            if(repr == null || repr.isEmpty()) {
                repr = "SendDataCardReq";
            }
            return repr;
        }
    }

    /**
     * Response with a Result and a map from long keys to string tokens (field 2); MIN_TYPE 56.
     */
    final class GiftTokenResp extends EntMessageNano {

        public GiftTokenResp() {
            super();
            clear();
        }

        public static final int NONE_VALUE = 0;
        public static final int MIN_TYPE = 56;
        public static final int MAX_TYPE = 5735;

        public static volatile GiftTokenResp[] _emptyArray;
        public static GiftTokenResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GiftTokenResp[0];
                    }
                }
            }

            return _emptyArray;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        // message fields
        public Result result;
        /**
         * token map
         */
        public Map<Long, String> tokens;

        /**
         * tokens becomes null, not an empty map, so code reading a cleared or token-less response
         * must null-check it.
         */
        public GiftTokenResp clear() {
            result = null;
            tokens = null;
            cachedSize = -1;
            return this;
        }

        /**
         * computeMapFieldSize uses InternalNano.TYPE_INT64 and TYPE_STRING for key and value; the
         * same pair must be passed to mergeMapEntry and serializeMapField or sizes and bytes
         * disagree.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            Result result = this.result;
            if (result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, result);
            }
            Map<Long, String> tokens = this.tokens;
            if (tokens != null) {
                size += InternalNano.computeMapFieldSize(
                        tokens,
                        2,
                        InternalNano.TYPE_INT64,
                        InternalNano.TYPE_STRING);
            }
            return size;
        }

        @Override
        public GiftTokenResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // One map factory per parse; mergeMapEntry uses it if tokens is still null when the
            // first entry arrives.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (result == null) {
                          result = new Result();
                        }
                        input.readMessage(result);
                        break;
                    }
                    case 18: {
                        // Each tag-18 entry holds the key at tag 8 and the value at tag 18; the
                        // null value argument suits string values, which need no object to read
                        // into. A key seen twice keeps its later token.
                        this.tokens = InternalNano.mergeMapEntry(
                                input,
                                this.tokens,
                                mapFactory,
                                InternalNano.TYPE_INT64,
                                InternalNano.TYPE_STRING,
                                null,
                                8,
                                18);
                        break;
                    }
                }
            }
        }

        /**
         * Writes the Result, then every map entry as its own field-2 message in the map's
         * iteration order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            Result result = this.result;
            if (result != null) {
                output.writeMessage(1, result);
            }
            Map<Long, String> tokens = this.tokens;
            if (tokens != null) {
                InternalNano.serializeMapField(output, tokens, 2, InternalNano.TYPE_INT64, InternalNano.TYPE_STRING);
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String repr = super.toString();
            if(repr == null || repr.isEmpty()) {
                repr = "GiftTokenResp";
            }
            return repr;
        }
    }

    /**
     * Request listing token ids as a repeated int64 at field 1; NONE, MAX_TYPE_CODE 5735 and
     * MIN_TYPE_CODE 55 are declared in one multi-name statement.
     */
    public final class GiftTokenReq extends EntMessageNano
    {
        /**
         * Explicitly null at start; emptyArray fills it on the first call.
         */
        public static volatile GiftTokenReq[] EMPTY_ARRAY_CACHE = null;

        public static final int
                NONE = 0,
                MAX_TYPE_CODE = 5735,
                MIN_TYPE_CODE = 55;

        /**
         * Repeated int64 at field 1; clear() sets it to the library's shared empty long array.
         */
        public long[]                 tokenIds;

        public static GiftTokenReq[] emptyArray()
        {
            if (EMPTY_ARRAY_CACHE == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (EMPTY_ARRAY_CACHE == null)
                    {
                        EMPTY_ARRAY_CACHE = new GiftTokenReq [0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public GiftTokenReq()
        {
            clear();
        }

        public GiftTokenReq clear()
        {
            tokenIds = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes every id, zeros included, as its own tag-8 varint (unpacked form); a repeated
         * element is never skipped for being 0, unlike a single scalar field.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if (this.tokenIds != null && this.tokenIds.length > 0)
            {
                for (int i = 0; i < this.tokenIds.length; i++)
                {
                    output.writeInt64(1, this.tokenIds[i]);
                }
            }
            super.writeTo(output);
        }

        /**
         * Sums the varint sizes of all ids, then adds one tag byte per id because tag 8 fits in
         * one byte. Example: ids {1, 300} give 1 + 2 = 3 data bytes plus 2 tag bytes, 5 in all.
         */
        @Override
        public int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (this.tokenIds != null && this.tokenIds.length > 0)
            {
                int dataSize = 0;
                for (int i = 0; i < this.tokenIds.length; i++)
                {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.tokenIds[i]);
                }
                size += dataSize;
                size += 1 * this.tokenIds.length;
            }
            return size;
        }

        /**
         * Accepts both encodings of field 1: tag 8 for one id per tag (unpacked) and tag 10 for a
         * length-prefixed packed run; either way new ids are appended after those already held.
         */
        @Override
        public GiftTokenReq mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            int arrayLength = 0;
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                    }
                    case 8:
                    {
                        // Counts consecutive tag-8 entries, grows the array once, reads each value
                        // with readTag between them and leaves the tag after the last for the
                        // outer loop.
                        arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i = this.tokenIds == null ? 0 : this.tokenIds.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0)
                        {
                            System.arraycopy(this.tokenIds, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++)
                        {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readInt64();
                        this.tokenIds = newArray;
                        break;
                    }
                    case 10:
                    {
                        // packed encoding: count the values first, then read them
                        int length = input.readRawVarint32();
                        // pushLimit confines reads to the packed run and returns the previous
                        // limit, kept in limit so popLimit can restore it once the values are
                        // read.
                        int limit = input.pushLimit(length);
                        arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0)
                        {
                            input.readInt64();
                            arrayLength++;
                        }
                        // Rewinds to the first value so the second pass reads the same bytes into
                        // an array sized by the count. Example: a packed run of 3 bytes holding
                        // varints 1 and 300 gives arrayLength 2.
                        input.rewindToPosition(startPos);
                        int i = this.tokenIds == null ? 0 : this.tokenIds.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0)
                        {
                            System.arraycopy(this.tokenIds, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++)
                        {
                            newArray[i] = input.readInt64();
                        }
                        this.tokenIds = newArray;
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        /**
         * Reads MAX_TYPE_CODE through the class name; with getMinType it forms the pair (5735,
         * 55).
         */
        @Override
        public Uint32 getMaxType()
        {
            return Uint32.toUInt(GiftTokenReq.MAX_TYPE_CODE);
        }

        @Override
        public Uint32 getMinType()
        {
            return Uint32.toUInt(GiftTokenReq.MIN_TYPE_CODE);
        }

        @Override
        public String toString()
        {
            String s = super.toString();
            if (s == null || s.isEmpty())
            {
                return "GiftTokenReq";
            }
            return s;
        }
    }

    /**
     * Response with a Result (field 1), a repeated RoomHostess list (field 2) and a room count
     * (field 3, int32); MIN_TYPE_CODE 54.
     */
    public final class QueryOnlineRoomRsp extends EntMessageNano
    {
        public static volatile QueryOnlineRoomRsp[] EMPTY_ARRAY_CACHE = null;

        public static final int
                NONE = 0,
                MAX_TYPE_CODE = 5735,
                MIN_TYPE_CODE = 54;

        public int                    roomCount;
        public RoomHostess[]          hostesses;
        /**
         * The = null initializer runs before the constructor body, and clear() sets the field to
         * null again, so it has no further effect.
         */
        public Result                 result = null;

        public static QueryOnlineRoomRsp[] emptyArray()
        {
            if (EMPTY_ARRAY_CACHE == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (EMPTY_ARRAY_CACHE == null)
                    {
                        EMPTY_ARRAY_CACHE = new QueryOnlineRoomRsp [0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public QueryOnlineRoomRsp()
        {
            clear();
        }

        /**
         * hostesses starts as RoomHostess's shared empty array and roomCount at 0; result at null.
         */
        public QueryOnlineRoomRsp clear()
        {
            result = null;
            hostesses = RoomHostess.emptyArray();
            roomCount = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes result, each non-null hostess under field 2, then roomCount when nonzero; order
         * and tests match computeSerializedSize.
         */
        @Override
        public void   writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if (this.result != null)
            {
                output.writeMessage(1, this.result);
            }
            if (this.hostesses != null && this.hostesses.length > 0)
            {
                for (int i = 0; i < this.hostesses.length; i++)
                {
                    RoomHostess element = this.hostesses[i];
                    if (element != null)
                    {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.roomCount != 0)
            {
                output.writeInt32(3, this.roomCount);
            }
            super.writeTo(output);
        }

        /**
         * Example: two hostesses of 20 bytes each and roomCount 2 give 2 × 22 + 2 = 46 bytes
         * beyond the base, plus the Result entry when set.
         */
        @Override
        public int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (this.result != null)
            {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            if (this.hostesses != null && this.hostesses.length > 0)
            {
                for (int i = 0; i < this.hostesses.length; i++)
                {
                    RoomHostess element = this.hostesses[i];
                    if (element != null)
                    {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (this.roomCount != 0)
            {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.roomCount);
            }
            return size;
        }

        /**
         * Tag 10 merges into the Result, 18 appends RoomHostess elements, 24 reads roomCount; the
         * arrayLength local is declared outside the loop but reassigned for each run.
         */
        @Override
        public QueryOnlineRoomRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            int arrayLength = 0;
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                    }
                    case 10:
                    {
                        if (this.result == null)
                        {
                            this.result = new Result();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    case 18:
                    {
                        // Counts the run of tag-18 entries, grows hostesses once, and reads new
                        // elements after the existing ones; only the last element skips the
                        // readTag.
                        arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.hostesses == null ? 0 : this.hostesses.length;
                        RoomHostess[] newArray = new RoomHostess [i + arrayLength];
                        if (i != 0)
                        {
                            System.arraycopy(this.hostesses, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++)
                        {
                            newArray[i] = new RoomHostess();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new RoomHostess();
                        input.readMessage(newArray[i]);
                        this.hostesses = newArray;
                        break;
                    }
                    case 24:
                    {
                        this.roomCount = input.readInt32();
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType()
        {
            return Uint32.toUInt(QueryOnlineRoomRsp.MAX_TYPE_CODE);
        }

        @Override
        public Uint32 getMinType()
        {
            return Uint32.toUInt(QueryOnlineRoomRsp.MIN_TYPE_CODE);
        }

        @Override
        public String toString()
        {
            String s = super.toString();
            if (s == null || s.isEmpty())
            {
                return "QueryOnlineRoomRsp";
            }
            return s;
        }
    }

    /**
     * Request with one int32 roomType at field 1; MIN_TYPE_CODE 53.
     */
    public final class QueryOnlineRoomReq extends EntMessageNano
    {
        public static volatile QueryOnlineRoomReq[] EMPTY_ARRAY_CACHE = null;

        public static final int
                NONE = 0,
                MAX_TYPE_CODE = 5735,
                MIN_TYPE_CODE = 53;

        /**
         * roomType is read and written without checking it against the ROOM_LIST_TYPE constants; 0
         * is omitted and reads back as 0.
         */
        public int                    roomType;

        public static QueryOnlineRoomReq[] emptyArray()
        {
            if (EMPTY_ARRAY_CACHE == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (EMPTY_ARRAY_CACHE == null)
                    {
                        EMPTY_ARRAY_CACHE = new QueryOnlineRoomReq [0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public QueryOnlineRoomReq()
        {
            clear();
        }

        public QueryOnlineRoomReq clear()
        {
            roomType = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes roomType under field 1 only when nonzero; a negative type would take 11 bytes.
         */
        @Override
        public void   writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if (this.roomType != 0)
            {
                output.writeInt32(1, this.roomType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (this.roomType != 0)
            {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.roomType);
            }
            return size;
        }

        /**
         * Tag 8 reads roomType; other tags are skipped until tag 0 or an end-group tag.
         */
        @Override
        public QueryOnlineRoomReq mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                    }
                    case 8:
                    {
                        this.roomType = input.readInt32();
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType()
        {
            return Uint32.toUInt(QueryOnlineRoomReq.MAX_TYPE_CODE);
        }

        @Override
        public Uint32 getMinType()
        {
            return Uint32.toUInt(QueryOnlineRoomReq.MIN_TYPE_CODE);
        }

        @Override
        public String toString()
        {
            String s = super.toString();
            if (s == null || s.isEmpty())
            {
                return "QueryOnlineRoomReq";
            }
            return s;
        }
    }

    /**
     * Response with a Result (field 1) and a map from long card ids to title strings (field 2);
     * MIN_TYPE_CODE 52.
     */
    public final class DataCardListResp extends EntMessageNano
    {
        public static volatile DataCardListResp[] EMPTY_ARRAY_CACHE = null;

        public static final int
                NONE = 0,
                MAX_TYPE_CODE = 5735,
                MIN_TYPE_CODE = 52;

        /**
         * Declared before result, but on the wire the map is field 2 and result field 1; writeTo
         * and computeSerializedSize go by field number, not by declaration order.
         */
        public Map<Long, String>      cardTitles;
        public Result                 result = null;

        public static DataCardListResp[] emptyArray()
        {
            if (EMPTY_ARRAY_CACHE == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (EMPTY_ARRAY_CACHE == null)
                    {
                        EMPTY_ARRAY_CACHE = new DataCardListResp [0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public DataCardListResp()
        {
            clear();
        }

        /**
         * cardTitles becomes null rather than an empty map, so readers of a cleared response must
         * null-check it.
         */
        public DataCardListResp clear()
        {
            result = null;
            cardTitles = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void   writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if (this.result != null)
            {
                output.writeMessage(1, this.result);
            }
            if (this.cardTitles != null)
            {
                // Calls InternalNano by its full name, the same class as the import; 3 and 9 are
                // protobuf's type numbers for an int64 key and a string value.
                com.google.protobuf.nano.InternalNano.serializeMapField(output, this.cardTitles, 2, 3, 9);
            }
            super.writeTo(output);
        }

        /**
         * The map's size must be computed with the same type numbers used by writeTo, or the
         * length prefix of an enclosing message would not match.
         */
        @Override
        public int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (this.result != null)
            {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            if (this.cardTitles != null)
            {
                size += com.google.protobuf.nano.InternalNano.computeMapFieldSize(this.cardTitles, 2, 3, 9);
            }
            return size;
        }

        @Override
        public DataCardListResp mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            // One map factory per parse, used by mergeMapEntry if cardTitles is still null when
            // the first entry arrives.
            com.google.protobuf.nano.MapFactories.MapFactory mapFactory = com.google.protobuf.nano.MapFactories.getMapFactory();
            int tag = 0;
            while (true)
            {
                tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                    }
                    case 10:
                    {
                        if (this.result == null)
                        {
                            this.result = new Result();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    case 18:
                    {
                        // Each tag-18 occurrence is one entry with key at tag 8 and value at tag
                        // 18; the null argument suits string values, and a repeated key keeps the
                        // later title.
                        this.cardTitles = com.google.protobuf.nano.InternalNano.mergeMapEntry(input, this.cardTitles, mapFactory, 3, 9, null, 8, 18);
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType()
        {
            return Uint32.toUInt(DataCardListResp.MAX_TYPE_CODE);
        }

        @Override
        public Uint32 getMinType()
        {
            return Uint32.toUInt(DataCardListResp.MIN_TYPE_CODE);
        }

        @Override
        public String toString()
        {
            String s = super.toString();
            if (s == null || s.isEmpty())
            {
                return "DataCardListResp";
            }
            return s;
        }
    }

    /**
     * Request listing card ids as a repeated int64 at field 1; MIN_TYPE_CODE 51.
     */
    public final class DataCardListReq extends EntMessageNano
    {
        public static volatile DataCardListReq[] EMPTY_ARRAY_CACHE = null;

        public static final int
                NONE = 0,
                MAX_TYPE_CODE = 5735,
                MIN_TYPE_CODE = 51;

        public long[]                 cardIds;

        public static DataCardListReq[] emptyArray()
        {
            if (EMPTY_ARRAY_CACHE == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (EMPTY_ARRAY_CACHE == null)
                    {
                        EMPTY_ARRAY_CACHE = new DataCardListReq [0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public DataCardListReq()
        {
            clear();
        }

        public DataCardListReq clear()
        {
            cardIds = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes each id as its own tag-8 varint, zeros included, in array order.
         */
        @Override
        public void   writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if (this.cardIds != null && this.cardIds.length > 0)
            {
                for (int i = 0; i < this.cardIds.length; i++)
                {
                    output.writeInt64(1, this.cardIds[i]);
                }
            }
            super.writeTo(output);
        }

        /**
         * Example: ids {5, 70000} give 1 + 3 data bytes plus one tag byte each, 6 in all; 70000
         * needs three varint bytes.
         */
        @Override
        public int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (this.cardIds != null && this.cardIds.length > 0)
            {
                int dataSize = 0;
                for (int i = 0; i < this.cardIds.length; i++)
                {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.cardIds[i]);
                }
                size += dataSize;
                size += 1 * this.cardIds.length;
            }
            return size;
        }

        /**
         * Accepts tag 8 (one id per tag) and tag 10 (packed run); both append to the ids already
         * held.
         */
        @Override
        public DataCardListReq mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            int arrayLength = 0;
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                    }
                    case 8:
                    {
                        // Sizes the array once from the count of consecutive tag-8 entries, copies
                        // old ids to the front and reads the new ones after them.
                        arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i = this.cardIds == null ? 0 : this.cardIds.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0)
                        {
                            System.arraycopy(this.cardIds, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++)
                        {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readInt64();
                        this.cardIds = newArray;
                        break;
                    }
                    case 10:
                    {
                        // packed encoding: count the values first, then read them
                        int length = input.readRawVarint32();
                        // The limit keeps the counting loop inside the packed run; the saved
                        // previous limit is restored by popLimit after the values are read.
                        int limit = input.pushLimit(length);
                        arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0)
                        {
                            input.readInt64();
                            arrayLength++;
                        }
                        // Back to the first packed value so the second pass can fill exactly
                        // arrayLength new slots.
                        input.rewindToPosition(startPos);
                        int i = this.cardIds == null ? 0 : this.cardIds.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0)
                        {
                            System.arraycopy(this.cardIds, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++)
                        {
                            newArray[i] = input.readInt64();
                        }
                        this.cardIds = newArray;
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType()
        {
            return Uint32.toUInt(DataCardListReq.MAX_TYPE_CODE);
        }

        @Override
        public Uint32 getMinType()
        {
            return Uint32.toUInt(DataCardListReq.MIN_TYPE_CODE);
        }

        @Override
        public String toString()
        {
            String s = super.toString();
            if (s == null || s.isEmpty())
            {
                return "DataCardListReq";
            }
            return s;
        }
    }

    /**
     * Response with a Result (field 1) and a content string (field 2); MIN_TYPE_CODE 50, one above
     * DataCardReq's 49.
     */
    public final class DataCardResp extends EntMessageNano
    {
        public static volatile DataCardResp[] EMPTY_ARRAY_CACHE = null;

        public static final int
                NONE = 0,
                MAX_TYPE_CODE = 5735,
                MIN_TYPE_CODE = 50;

        /**
         * "" means absent; the string must stay non-null because writeTo and computeSerializedSize
         * call equals on it.
         */
        public String                 content;
        public Result                 result = null;

        public static DataCardResp[] emptyArray()
        {
            if (EMPTY_ARRAY_CACHE == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (EMPTY_ARRAY_CACHE == null)
                    {
                        EMPTY_ARRAY_CACHE = new DataCardResp [0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public DataCardResp()
        {
            clear();
        }

        public DataCardResp clear()
        {
            result = null;
            content = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes result when set and content when non-empty, then the base part.
         */
        @Override
        public void   writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if (this.result != null)
            {
                output.writeMessage(1, this.result);
            }
            if (!this.content.equals(""))
            {
                output.writeString(2, this.content);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (this.result != null)
            {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            if (!this.content.equals(""))
            {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.content);
            }
            return size;
        }

        /**
         * Tag 10 merges into a lazily created Result, tag 18 replaces content.
         */
        @Override
        public DataCardResp mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                    }
                    case 10:
                    {
                        if (this.result == null)
                        {
                            this.result = new Result();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    case 18:
                    {
                        this.content = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType()
        {
            return Uint32.toUInt(DataCardResp.MAX_TYPE_CODE);
        }

        @Override
        public Uint32 getMinType()
        {
            return Uint32.toUInt(DataCardResp.MIN_TYPE_CODE);
        }

        @Override
        public String toString()
        {
            String s = super.toString();
            if (s == null || s.isEmpty())
            {
                return "DataCardResp";
            }
            return s;
        }
    }

    /**
     * Request naming one card by id (field 1, int64); MIN_TYPE_CODE 49.
     */
    public final class DataCardReq extends EntMessageNano
    {
        public static volatile DataCardReq[] EMPTY_ARRAY_CACHE = null;

        public static final int
                NONE = 0,
                MAX_TYPE_CODE = 5735,
                MIN_TYPE_CODE = 49;

        public long                   cardId;

        public static DataCardReq[] emptyArray()
        {
            if (EMPTY_ARRAY_CACHE == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (EMPTY_ARRAY_CACHE == null)
                    {
                        EMPTY_ARRAY_CACHE = new DataCardReq [0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public DataCardReq()
        {
            clear();
        }

        public DataCardReq clear()
        {
            cardId = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * cardId 0 is omitted, so a request for card 0 has an empty body.
         */
        @Override
        public void   writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if (this.cardId != 0L)
            {
                output.writeInt64(1, this.cardId);
            }
            super.writeTo(output);
        }

        /**
         * Example: cardId 2 costs 2 bytes; cardId 200 costs 3, as 200 needs a 2-byte varint.
         */
        @Override
        public int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (this.cardId != 0L)
            {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.cardId);
            }
            return size;
        }

        /**
         * Tag 8 reads cardId; other tags are skipped and the last tag 8 wins.
         */
        @Override
        public DataCardReq mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                    }
                    case 8:
                    {
                        this.cardId = input.readInt64();
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType()
        {
            return Uint32.toUInt(DataCardReq.MAX_TYPE_CODE);
        }

        @Override
        public Uint32 getMinType()
        {
            return Uint32.toUInt(DataCardReq.MIN_TYPE_CODE);
        }

        @Override
        public String toString()
        {
            String s = super.toString();
            if (s == null || s.isEmpty())
            {
                return "DataCardReq";
            }
            return s;
        }
    }

    /**
     * Response with a Result, a repeated RoomUser list (field 2), a total (field 3) and a status
     * (field 4); MIN_TYPE 40, one above QueryRoomUserInfoReq's 0x27 (39).
     */
    final class QueryRoomUserInfoResp extends EntMessageNano {
        public static final int TYPE_NONE = 0;
        public static final int MAX_TYPE = 5735;
        public static final int MIN_TYPE = 40;
        public static volatile QueryRoomUserInfoResp[] emptyArrayCache;
        public Result result;
        public RoomUser[] users;
        /**
         * total and status are int32 fields with no range check; 0 is omitted on the wire.
         */
        public int total;
        public int status;

        public QueryRoomUserInfoResp() {
            clear();
        }

        public static QueryRoomUserInfoResp[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new QueryRoomUserInfoResp[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * users starts as RoomUser's shared empty array, the others at null or 0.
         */
        public QueryRoomUserInfoResp clear() {
            result = null;
            users = RoomUser.emptyArray();
            total = 0;
            status = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * The while loop, re-reading users on each pass, does what the indexed loops elsewhere do:
         * each non-null RoomUser adds a field-2 entry. The final line folds field 4 into the
         * return, so status 0 leaves size unchanged and status 1 adds 2 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, result);
            }
            RoomUser[] roomUserArr = users;
            if (roomUserArr != null && roomUserArr.length > 0) {
                int idx = 0;
                while (true) {
                    RoomUser[] roomUserArr2 = users;
                    if (idx >= roomUserArr2.length) {
                        break;
                    }
                    RoomUser element = roomUserArr2[idx];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                    idx++;
                }
            }
            if (total != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, total);
            }
            return status != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(4, status) : size;
        }

        /**
         * Writes result, non-null users, total and status in field order; same tests as
         * computeSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (result != null) {
                output.writeMessage(1, result);
            }
            RoomUser[] roomUserArr = users;
            if (roomUserArr != null && roomUserArr.length > 0) {
                int idx = 0;
                while (true) {
                    RoomUser[] roomUserArr2 = users;
                    if (idx >= roomUserArr2.length) {
                        break;
                    }
                    RoomUser element = roomUserArr2[idx];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                    idx++;
                }
            }
            if (total != 0) {
                output.writeInt32(3, total);
            }
            if (status != 0) {
                output.writeInt32(4, status);
            }
            super.writeTo(output);
        }

        /**
         * An if-chain instead of a switch: tag 0 ends, tags 10, 18, 24 and 32 fill the fields, and
         * anything else is skipped, stopping on an end-group tag.
         */
        @Override
        public QueryRoomUserInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    if (result == null) {
                        result = new Result();
                    }
                    input.readMessage(result);
                } else if (tag == 18) {
                    // arr is sized to the users already held plus the run length; start first
                    // skips past the copied users and then walks the new slots, reading a RoomUser
                    // and the next tag for every slot but the last.
                    int arrayLen = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    RoomUser[] arr = new RoomUser[(users == null ? 0 : users.length) + arrayLen];
                    int start = 0;
                    if (users != null) {
                        System.arraycopy(users, 0, arr, 0, users.length);
                        start = users.length;
                    }
                    while (start < arr.length - 1) {
                        arr[start] = new RoomUser();
                        input.readMessage(arr[start]);
                        input.readTag();
                        start++;
                    }
                    arr[start] = new RoomUser();
                    input.readMessage(arr[start]);
                    users = arr;
                } else if (tag == 24) {
                    total = input.readInt32();
                } else if (tag == 32) {
                    status = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "QueryRoomUserInfoResp" : s;
        }
    }

    /**
     * Request with five int64 fields, roomId, anchorUid, hostessUid, operatorUid and reason at
     * fields 1 to 5; MIN_TYPE 41.
     */
    final class KickOutAnchorReq extends EntMessageNano {
        public static final int TYPE_NONE = 0;
        public static final int MAX_TYPE = 5735;
        public static final int MIN_TYPE = 41;
        public static volatile KickOutAnchorReq[] emptyArrayCache;
        public long roomId;
        public long anchorUid;
        public long hostessUid;
        public long operatorUid;
        /**
         * reason is an int64 code with no accepted range in this class; a reason of 0 is not
         * written.
         */
        public long reason;

        public KickOutAnchorReq() {
            clear();
        }

        public static KickOutAnchorReq[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new KickOutAnchorReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Resets all five ids and the reason to 0, so a cleared request writes no field bytes.
         */
        public KickOutAnchorReq clear() {
            roomId = 0L;
            anchorUid = 0L;
            hostessUid = 0L;
            operatorUid = 0L;
            reason = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the five fields in number order when nonzero, then the base part.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (roomId != 0L) {
                output.writeInt64(1, roomId);
            }
            if (anchorUid != 0L) {
                output.writeInt64(2, anchorUid);
            }
            if (hostessUid != 0L) {
                output.writeInt64(3, hostessUid);
            }
            if (operatorUid != 0L) {
                output.writeInt64(4, operatorUid);
            }
            if (reason != 0L) {
                output.writeInt64(5, reason);
            }
            super.writeTo(output);
        }

        /**
         * Tags 8, 16, 24, 32 and 40 map to fields 1 to 5; unknown tags are skipped.
         */
        @Override
        public KickOutAnchorReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    roomId = input.readInt64();
                } else if (tag == 16) {
                    anchorUid = input.readInt64();
                } else if (tag == 24) {
                    hostessUid = input.readInt64();
                } else if (tag == 32) {
                    operatorUid = input.readInt64();
                } else if (tag == 40) {
                    reason = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Example: roomId 1, anchorUid 2, operatorUid 3 and reason 4 give 4 × 2 = 8 bytes beyond
         * the base; hostessUid 0 adds nothing.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (roomId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, roomId);
            }
            if (anchorUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, anchorUid);
            }
            if (hostessUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, hostessUid);
            }
            if (operatorUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, operatorUid);
            }
            return reason != 0L ? size + CodedOutputByteBufferNano.computeInt64Size(5, reason) : size;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "KickOutAnchorReq" : s;
        }
    }

    /**
     * Response with only a Result (field 1); MIN_TYPE 42, one above KickOutAnchorReq's 41.
     */
    final class KickOutAnchorResp extends EntMessageNano {
        public static final int TYPE_NONE = 0;
        public static final int MAX_TYPE = 5735;
        public static final int MIN_TYPE = 42;
        public static volatile KickOutAnchorResp[] emptyArrayCache;
        public Result result;

        public KickOutAnchorResp() {
            clear();
        }

        public static KickOutAnchorResp[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new KickOutAnchorResp[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public KickOutAnchorResp clear() {
            result = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (result != null) {
                output.writeMessage(1, result);
            }
            super.writeTo(output);
        }

        /**
         * Tag 10 merges into a lazily created Result; everything else is skipped.
         */
        @Override
        public KickOutAnchorResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    if (result == null) {
                        result = new Result();
                    }
                    input.readMessage(result);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Adds the Result entry only when result is set, otherwise returns the base size.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return result != null ? size + CodedOutputByteBufferNano.computeMessageSize(1, result) : size;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "KickOutAnchorResp" : s;
        }
    }

    /**
     * Request with roomId, anchorUid and hostessUid at fields 1 to 3, all int64; MIN_TYPE 43.
     */
    final class QueryLinkInfoReq extends EntMessageNano {
        public static final int TYPE_NONE = 0;
        public static final int MAX_TYPE = 5735;
        public static final int MIN_TYPE = 43;
        public static volatile QueryLinkInfoReq[] emptyArrayCache;
        public long roomId;
        public long anchorUid;
        public long hostessUid;

        public QueryLinkInfoReq() {
            clear();
        }

        public static QueryLinkInfoReq[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new QueryLinkInfoReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public QueryLinkInfoReq clear() {
            roomId = 0L;
            anchorUid = 0L;
            hostessUid = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: roomId 100, anchorUid 0, hostessUid 300 give 2 + 3 = 5 bytes beyond the base.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (roomId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, roomId);
            }
            if (anchorUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, anchorUid);
            }
            return hostessUid != 0L ? size + CodedOutputByteBufferNano.computeInt64Size(3, hostessUid) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (roomId != 0L) {
                output.writeInt64(1, roomId);
            }
            if (anchorUid != 0L) {
                output.writeInt64(2, anchorUid);
            }
            if (hostessUid != 0L) {
                output.writeInt64(3, hostessUid);
            }
            super.writeTo(output);
        }

        /**
         * Tags 8, 16 and 24 fill the three ids; other tags are skipped.
         */
        @Override
        public QueryLinkInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    roomId = input.readInt64();
                } else if (tag == 16) {
                    anchorUid = input.readInt64();
                } else if (tag == 24) {
                    hostessUid = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "QueryLinkInfoReq" : s;
        }
    }

    /**
     * Response with a Result (field 1) and a RoomAllInfo (field 2); MIN_TYPE 44, one above
     * QueryLinkInfoReq's 43.
     */
    final class QueryLinkInfoResp extends EntMessageNano {
        public static final int TYPE_NONE = 0;
        public static final int MAX_TYPE = 5735;
        public static final int MIN_TYPE = 44;
        public static volatile QueryLinkInfoResp[] emptyArrayCache;
        public Result result;
        public RoomAllInfo roomInfo;

        public QueryLinkInfoResp() {
            clear();
        }

        public static QueryLinkInfoResp[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new QueryLinkInfoResp[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public QueryLinkInfoResp clear() {
            result = null;
            roomInfo = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Each nested message adds tag, length and body only when non-null.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, result);
            }
            return roomInfo != null ? size + CodedOutputByteBufferNano.computeMessageSize(2, roomInfo) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (result != null) {
                output.writeMessage(1, result);
            }
            if (roomInfo != null) {
                output.writeMessage(2, roomInfo);
            }
            super.writeTo(output);
        }

        /**
         * Tags 10 and 18 each create their nested message on first sight and merge into it on
         * later ones.
         */
        @Override
        public QueryLinkInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    if (result == null) {
                        result = new Result();
                    }
                    input.readMessage(result);
                } else if (tag == 18) {
                    if (roomInfo == null) {
                        roomInfo = new RoomAllInfo();
                    }
                    input.readMessage(roomInfo);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "QueryLinkInfoResp" : s;
        }
    }

    /**
     * Request with no fields, MIN_TYPE 45; writing and sizing come from the base class.
     */
    final class ChatRoomPluginCloseReq extends EntMessageNano {
        public static final int TYPE_NONE = 0;
        public static final int MAX_TYPE = 5735;
        public static final int MIN_TYPE = 45;
        public static volatile ChatRoomPluginCloseReq[] emptyArrayCache;

        public ChatRoomPluginCloseReq() {
            clear();
        }

        public static ChatRoomPluginCloseReq[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new ChatRoomPluginCloseReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public ChatRoomPluginCloseReq clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "ChatRoomPluginCloseReq" : s;
        }

        /**
         * Skips every nonzero tag until tag 0 or an end-group tag.
         */
        @Override
        public ChatRoomPluginCloseReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Response with only a Result, MIN_TYPE 46, one above ChatRoomPluginCloseReq's 45.
     */
    final class ChatRoomPluginCloseResp extends EntMessageNano {
        public static final int TYPE_NONE = 0;
        public static final int MAX_TYPE = 5735;
        public static final int MIN_TYPE = 46;
        public static volatile ChatRoomPluginCloseResp[] emptyArrayCache;
        public Result result;

        public ChatRoomPluginCloseResp() {
            clear();
        }

        public static ChatRoomPluginCloseResp[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new ChatRoomPluginCloseResp[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public ChatRoomPluginCloseResp clear() {
            result = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (result != null) {
                output.writeMessage(1, result);
            }
            super.writeTo(output);
        }

        @Override
        public ChatRoomPluginCloseResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    if (result == null) {
                        result = new Result();
                    }
                    input.readMessage(result);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return result != null ? size + CodedOutputByteBufferNano.computeMessageSize(1, result) : size;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "ChatRoomPluginCloseResp" : s;
        }
    }

    /**
     * Broadcast about an invite answer: acceptType (1), roomId (2), inviterUid (3), resultCode
     * (4), timestamp (5), inviteeUid (6), inviteId (7); MIN_TYPE 47.
     */
    final class IsAcceptInviteEnterRoomBroadcast extends EntMessageNano {
        public static final int TYPE_NONE = 0;
        public static final int MAX_TYPE = 5735;
        public static final int MIN_TYPE = 47;
        /**
         * ACCEPT_ZERO to ACCEPT_TWO are the only acceptType values mergeFrom stores.
         */
        public static final int ACCEPT_ZERO = 0;
        public static final int ACCEPT_ONE = 1;
        public static final int ACCEPT_TWO = 2;
        public static volatile IsAcceptInviteEnterRoomBroadcast[] emptyArrayCache;
        /**
         * acceptType and resultCode are int32; the rest are int64. Each is omitted when 0.
         */
        public int acceptType;
        public long roomId;
        public long inviterUid;
        public int resultCode;
        public long timestamp;
        public long inviteeUid;
        public long inviteId;

        public IsAcceptInviteEnterRoomBroadcast() {
            clear();
        }

        public static IsAcceptInviteEnterRoomBroadcast[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new IsAcceptInviteEnterRoomBroadcast[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Resets all seven fields to 0 and the cached size to unknown.
         */
        public IsAcceptInviteEnterRoomBroadcast clear() {
            acceptType = 0;
            roomId = 0L;
            inviterUid = 0L;
            resultCode = 0;
            timestamp = 0L;
            inviteeUid = 0L;
            inviteId = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: acceptType 1, roomId 10 and inviteId 5, others 0, give 3 × 2 = 6 bytes beyond
         * the base.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (acceptType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, acceptType);
            }
            if (roomId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, roomId);
            }
            if (inviterUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, inviterUid);
            }
            if (resultCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, resultCode);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, timestamp);
            }
            if (inviteeUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, inviteeUid);
            }
            return inviteId != 0L ? size + CodedOutputByteBufferNano.computeInt64Size(7, inviteId) : size;
        }

        /**
         * Writes fields 1 to 7 in order when nonzero, matching the size method.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (acceptType != 0) {
                output.writeInt32(1, acceptType);
            }
            if (roomId != 0L) {
                output.writeInt64(2, roomId);
            }
            if (inviterUid != 0L) {
                output.writeInt64(3, inviterUid);
            }
            if (resultCode != 0) {
                output.writeInt32(4, resultCode);
            }
            if (timestamp != 0L) {
                output.writeInt64(5, timestamp);
            }
            if (inviteeUid != 0L) {
                output.writeInt64(6, inviteeUid);
            }
            if (inviteId != 0L) {
                output.writeInt64(7, inviteId);
            }
            super.writeTo(output);
        }

        @Override
        public IsAcceptInviteEnterRoomBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    // The raw int is read first and kept only if it equals an ACCEPT_ constant; a
                    // 5 leaves acceptType at whatever it held before, 0 after clear().
                    int raw = input.readInt32();
                    // unknown enum values are ignored
                    if (raw == ACCEPT_ZERO || raw == ACCEPT_ONE || raw == ACCEPT_TWO) {
                        acceptType = raw;
                    }
                } else if (tag == 16) {
                    roomId = input.readInt64();
                } else if (tag == 24) {
                    inviterUid = input.readInt64();
                } else if (tag == 32) {
                    // resultCode here is stored as read with no range check, unlike
                    // IsAcceptInviteEnterRoomResp, which keeps only 0 to 7.
                    resultCode = input.readInt32();
                } else if (tag == 40) {
                    timestamp = input.readInt64();
                } else if (tag == 48) {
                    inviteeUid = input.readInt64();
                } else if (tag == 56) {
                    inviteId = input.readInt64();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "IsAcceptInviteEnterRoomBroadcast" : s;
        }
    }

    /**
     * Request for room user info: roomId (1), uid (2) and a repeated uids list (3), all int64;
     * type pair 0x27 (39) and 0x1667 (5735).
     */
    final class QueryRoomUserInfoReq extends EntMessageNano {
        public static volatile QueryRoomUserInfoReq[] emptyCache;

        public static QueryRoomUserInfoReq[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new QueryRoomUserInfoReq[0];
                    }
                }
            }
            return emptyCache;
        }

        public long roomId;

        public long uid;

        /**
         * Repeated int64 at field 3; clear() sets it to the shared empty long array.
         */
        public long[] uids;
        public static final int MIN_TYPE_CODE = 0x0027;
        public static final int MAX_TYPE_CODE = 0x1667;

        public static final int NONE = 0;

        public QueryRoomUserInfoReq() {
            clear();
        }

        /**
         * Resets both scalars to 0 and uids to the empty long array.
         */
        public QueryRoomUserInfoReq clear() {
            roomId = 0L;
            uid = 0L;
            uids = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE_CODE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE_CODE);
        }

        @Override
        public String toString() {
            String string = super.toString();
            return (string == null || string.isEmpty()) ? "QueryRoomUserInfoReq" : string;
        }

        /**
         * Writes roomId and uid when nonzero, then every uid in the list under tag 24, zeros
         * included.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.roomId != 0L) {
                output.writeInt64(1, this.roomId);
            }
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            if (this.uids != null && this.uids.length > 0) {
                for (int i = 0; i < this.uids.length; i++) {
                    output.writeInt64(3, this.uids[i]);
                }
            }
            super.writeTo(output);
        }

        /**
         * One tag byte per uid because tag 24 fits in a byte. Example: uids {2, 3} give 2 data
         * bytes plus 2 tag bytes, 4 in all.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.roomId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.roomId);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            if (this.uids != null && this.uids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.uids.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.uids[i]);
                }
                size += dataSize;
                size += 1 * this.uids.length;
            }
            return size;
        }

        /**
         * Tags 8 and 16 fill the scalars; 24 is one uid per tag, 26 a packed run, both appended to
         * existing uids.
         */
        @Override
        public QueryRoomUserInfoReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.roomId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.uid = input.readInt64();
                        break;
                    }
                    // Counts the run of tag-24 entries, grows uids once, and reads each value with
                    // readTag between them except the last.
                    case 24: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
                                24);
                        int i = this.uids == null ? 0 : this.uids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uids, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                            ++i;
                        }
                        newArray[i] = input.readInt64();
                        this.uids = newArray;
                        break;
                    }
                    case 26: {
                        // packed encoding: count the values first, then read them
                        int length = input.readRawVarint32();
                        // pushLimit confines reads to the packed bytes; the saved limit is
                        // restored by popLimit after the second pass.
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.uids == null ? 0 : this.uids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uids, 0, newArray, 0, i);
                        }
                        while (i < newArray.length) {
                            newArray[i] = input.readInt64();
                            ++i;
                        }
                        this.uids = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // Last case without a break; falling off the switch simply continues the loop.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }

    /**
     * Broadcast with a push type (1), a total (2) and a repeated RoomUser list (3); type pair 0x25
     * (37) and 0x1667.
     */
    public final static class RoomUserTopInfoBroadcast extends EntMessageNano {

        public static final int MIN_TYPE_CODE = 0x0025;
        public static final int MAX_TYPE_CODE = 0x1667;

        public static final int NONE = 0;

        public static volatile RoomUserTopInfoBroadcast[] emptyCache;

        public static RoomUserTopInfoBroadcast[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new RoomUserTopInfoBroadcast[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * pushType and total are int32 read without range checks; 0 is omitted.
         */
        public int pushType;

        public int total;

        public RoomUser[] users;

        public RoomUserTopInfoBroadcast() {
            clear();
        }

        /**
         * users starts as RoomUser's shared empty array.
         */
        public RoomUserTopInfoBroadcast clear() {
            pushType = 0;
            total = 0;
            users = RoomUser.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE_CODE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE_CODE);
        }

        @Override
        public String toString() {
            String string = super.toString();
            return (string == null || string.isEmpty()) ? "RoomUserTopInfoBroadcast" : string;
        }

        /**
         * Writes pushType and total when nonzero, then each non-null user under field 3.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.pushType != 0) {
                output.writeInt32(1, this.pushType);
            }
            if (this.total != 0) {
                output.writeInt32(2, this.total);
            }
            if (this.users != null && this.users.length > 0) {
                for (int i = 0; i < this.users.length; i++) {
                    RoomUser element = this.users[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Each non-null RoomUser adds 2 bytes of tag and length plus its body while the body is
         * under 128 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.pushType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.pushType);
            }
            if (this.total != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.total);
            }
            if (this.users != null && this.users.length > 0) {
                for (int i = 0; i < this.users.length; i++) {
                    RoomUser element = this.users[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        /**
         * Tags 8 and 16 read the two ints; 26 appends RoomUser elements.
         */
        @Override
        public RoomUserTopInfoBroadcast mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.pushType = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.total = input.readInt32();
                        break;
                    }
                    // Counts the run of tag-26 entries, grows users once and reads each new
                    // element after the existing ones.
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
                                26);
                        int i = this.users == null ? 0 : this.users.length;
                        RoomUser[] newArray = new RoomUser[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.users, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new RoomUser();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }
                        newArray[i] = new RoomUser();
                        input.readMessage(newArray[i]);
                        this.users = newArray;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }

    /**
     * User record used in user lists and as the map value of QueryAllUserLevelImgResp: nickname
     * (1), uid (2), avatar (3), signature (4), role (6).
     */
    public final static class RoomUser extends EntMessageNano {
        public static volatile RoomUser[] emptyCache;

        public static RoomUser[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new RoomUser[0];
                    }
                }
            }
            return emptyCache;
        }

        /**
         * nickname, avatar and signature are "" when absent and must stay non-null for sizing and
         * writing.
         */
        public String nickname;

        public long uid;

        public String avatar;

        public String signature;

        // 角色，只接受 0 到 4
        public int role;

        public RoomUser() {
            clear();
        }

        /**
         * Resets the three strings to "", uid and role to 0.
         */
        public RoomUser clear() {
            nickname = "";
            uid = 0L;
            avatar = "";
            signature = "";
            role = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public String toString() {
            String string = super.toString();
            return (string == null || string.isEmpty()) ? "RoomUser" : string;
        }

        /**
         * Field numbers run 1 to 4 and then jump to 6 for role; no field 5 is written or read, so
         * a field 5 from a peer is skipped as unknown.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.nickname.equals("")) {
                output.writeString(1, this.nickname);
            }
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            if (!this.avatar.equals("")) {
                output.writeString(3, this.avatar);
            }
            if (!this.signature.equals("")) {
                output.writeString(4, this.signature);
            }
            if (this.role != 0) {
                output.writeInt32(6, this.role);
            }
            super.writeTo(output);
        }

        /**
         * Example: nickname "Ann", uid 8, role 2 give 5 + 2 + 2 = 9 bytes beyond the base.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.nickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.nickname);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            if (!this.avatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.avatar);
            }
            if (!this.signature.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.signature);
            }
            if (this.role != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.role);
            }
            return size;
        }

        /**
         * Tags 10, 26 and 34 read the strings, 16 the uid, 48 the role.
         */
        @Override
        public RoomUser mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.nickname = input.readString();
                        break;
                    }
                    case 16: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.avatar = input.readString();
                        break;
                    }
                    case 34: {
                        this.signature = input.readString();
                        break;
                    }
                    // Reads the raw role and stores it only for 0 to 4; any other value leaves
                    // role unchanged.
                    case 48: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.role = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }

    /**
     * Response with a Result, a repeated RoomUser list (2), a total (3) and a status (4); type
     * pair 0x24 (36) and 0x1667.
     */
    public final static class QueryRoomUserTopInfoResp extends EntMessageNano {

        public static final int MIN_TYPE_CODE = 0x0024;
        public static final int MAX_TYPE_CODE = 0x1667;

        public static final int NONE = 0;

        public static volatile QueryRoomUserTopInfoResp[] emptyCache;

        public static QueryRoomUserTopInfoResp[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new QueryRoomUserTopInfoResp[0];
                    }
                }
            }
            return emptyCache;
        }

        public Result result;

        public RoomUser[] users;

        public int total;

        public int status;

        public QueryRoomUserTopInfoResp() {
            clear();
        }

        /**
         * users starts as RoomUser's shared empty array; total and status at 0.
         */
        public QueryRoomUserTopInfoResp clear() {
            result = null;
            users = RoomUser.emptyArray();
            total = 0;
            status = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE_CODE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE_CODE);
        }

        @Override
        public String toString() {
            String string = super.toString();
            return (string == null || string.isEmpty()) ? "QueryRoomUserTopInfoResp" : string;
        }

        /**
         * Writes result, non-null users, total and status in field order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != null) {
                output.writeMessage(1, this.result);
            }
            if (this.users != null && this.users.length > 0) {
                for (int i = 0; i < this.users.length; i++) {
                    RoomUser element = this.users[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.total != 0) {
                output.writeInt32(3, this.total);
            }
            if (this.status != 0) {
                output.writeInt32(4, this.status);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo: each non-null user adds a field-2 entry, and total and status add 2
         * bytes each when they are small positive ints.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            if (this.users != null && this.users.length > 0) {
                for (int i = 0; i < this.users.length; i++) {
                    RoomUser element = this.users[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (this.total != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.total);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.status);
            }
            return size;
        }

        /**
         * Tags 10, 18, 24 and 32 fill the fields; the users list grows by the counted run.
         */
        @Override
        public QueryRoomUserTopInfoResp mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (this.result == null) {
                            this.result = new Result();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    // Same count-grow-read scheme: existing users are copied, new ones read after
                    // them, the final one without readTag.
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
                                18);
                        int i = this.users == null ? 0 : this.users.length;
                        RoomUser[] newArray = new RoomUser[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.users, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new RoomUser();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }
                        newArray[i] = new RoomUser();
                        input.readMessage(newArray[i]);
                        this.users = newArray;
                        break;
                    }
                    case 24: {
                        this.total = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.status = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }


    /**
     * Request with roomId (1) and uid (2); declared final static, though nested classes of an
     * interface are static anyway.
     */
    final static class QueryRoomUserTopInfoReq extends EntMessageNano {
        public static final int MAX_TYPE_CODE = 0x1667;
        public static final int MIN_TYPE_CODE = 0x0023;

        public static final int NONE = 0;
        public static volatile QueryRoomUserTopInfoReq[] emptyCache;

        public static QueryRoomUserTopInfoReq[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new QueryRoomUserTopInfoReq[0];
                    }
                }
            }
            return emptyCache;
        }

        public long roomId;
        public long uid;

        public QueryRoomUserTopInfoReq() {
            clear();
        }

        public QueryRoomUserTopInfoReq clear() {
            this.roomId = 0L;
            this.uid = 0L;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Returns the literal 35, equal to MIN_TYPE_CODE (0x23); the constant is not read here, so
         * a change must update both.
         */
        public Uint32 getMinType() {
            return Uint32.toUInt(35);
        }

        public Uint32 getMaxType() {
            return Uint32.toUInt(5735);
        }

        public String toString() {
            String string = super.toString();
            return (string == null) || (string.isEmpty()) ? "QueryRoomUserTopInfoReq" : string;
        }

        /**
         * Writes roomId and uid when nonzero, then the base part.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.roomId != 0L) {
                output.writeInt64(1, this.roomId);
            }
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            super.writeTo(output);
        }


        /**
         * Example: roomId 1 and uid 2 give 4 bytes beyond the base.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.roomId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.roomId);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            return size;
        }


        /**
         * Tags 8 and 16 fill the two ids; others are skipped.
         */
        public QueryRoomUserTopInfoReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.roomId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.uid = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }

    /**
     * Response with only a Result; type pair 0x20 (32) and 0x1667.
     */
    public static final class AnchorOrHostessExitRoomResp extends EntMessageNano {
        public static final int MAX_TYPE_CODE = 0x1667;
        public static final int MIN_TYPE_CODE = 0x0020;

        public static final int NONE = 0;
        public static volatile AnchorOrHostessExitRoomResp[] emptyCache;

        public static AnchorOrHostessExitRoomResp[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new AnchorOrHostessExitRoomResp[0];
                    }
                }
            }
            return emptyCache;
        }

        public Result result;

        public AnchorOrHostessExitRoomResp() {
            clear();
        }

        public AnchorOrHostessExitRoomResp clear() {
            result = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Returns the literal 32, equal to MIN_TYPE_CODE 0x20; the two must be kept in step by
         * hand.
         */
        public Uint32 getMinType() {
            return Uint32.toUInt(32);
        }

        public Uint32 getMaxType() {
            return Uint32.toUInt(5735);
        }

        public String toString() {
            String string = super.toString();
            return (string == null) || (string.isEmpty()) ? "AnchorOrHostessExitRoomResp" : string;
        }


        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != null) {
                output.writeMessage(1, this.result);
            }
            super.writeTo(output);
        }


        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            return size;
        }


        /**
         * Tag 10 merges into a lazily created Result; anything else is skipped.
         */
        public AnchorOrHostessExitRoomResp mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (this.result == null) {
                            this.result = new Result();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }

    /**
     * Request with uid (1) and hostessUid (2), both int64; MIN_TYPE 31.
     */
    final static class AnchorOrHostessExitRoomReq extends EntMessageNano {

        public static final int DEFAULT_VALUE = 0;
        public static final int MIN_TYPE = 31;
        public static final int MAX_TYPE = 5735;

        public static volatile AnchorOrHostessExitRoomReq[] EMPTY_CACHE;
        public long uid;
        public long hostessUid;

        public AnchorOrHostessExitRoomReq() {
            clear();
        }

        public static AnchorOrHostessExitRoomReq[] emptyArray() {
            // Lazily initializes the empty array
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new AnchorOrHostessExitRoomReq[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * Resets both ids to 0, so a cleared request writes no field bytes.
         */
        public AnchorOrHostessExitRoomReq clear() {
            uid = 0L;
            hostessUid = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: uid 3 and hostessUid 0 give 2 bytes beyond the base.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (this.hostessUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.hostessUid);
            }
            return size;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public String toString() {
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                str = "AnchorOrHostessExitRoomReq";
            }
            return str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (this.hostessUid != 0L) {
                output.writeInt64(2, this.hostessUid);
            }
            super.writeTo(output);
        }

        /**
         * Tags 8 and 16 fill the two ids; other tags are skipped.
         */
        @Override
        public AnchorOrHostessExitRoomReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.hostessUid = input.readInt64();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * Response with a Result (1), a RoomAllInfo (2) and a link-mic state (3); MIN_TYPE 28, one
     * above QueryRoomLinkMicInfoReq's 27.
     */
    final static class QueryRoomLinkMicInfoResp extends EntMessageNano {

        public static final int DEFAULT_VALUE = 0;
        public static final int MIN_TYPE = 28;
        public static final int MAX_TYPE = 5735;

        public static volatile QueryRoomLinkMicInfoResp[] EMPTY_CACHE;
        public Result result;
        public RoomAllInfo roomInfo;
        /**
         * linkMicState accepts 0 to 4 when parsed; other values are dropped on read.
         */
        public int linkMicState;

        public QueryRoomLinkMicInfoResp() {
            clear();
        }

        public static QueryRoomLinkMicInfoResp[] emptyArray() {
            // Lazily initializes the empty array
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new QueryRoomLinkMicInfoResp[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * Resets both nested messages to null and linkMicState to 0.
         */
        public QueryRoomLinkMicInfoResp clear() {
            result = null;
            roomInfo = null;
            linkMicState = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Adds each nested message only when non-null and the state only when nonzero.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            if (this.roomInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.roomInfo);
            }
            if (this.linkMicState != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.linkMicState);
            }
            return size;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public String toString() {
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                str = "QueryRoomLinkMicInfoResp";
            }
            return str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.result != null) {
                output.writeMessage(1, this.result);
            }
            if (this.roomInfo != null) {
                output.writeMessage(2, this.roomInfo);
            }
            if (this.linkMicState != 0) {
                output.writeInt32(3, this.linkMicState);
            }
            super.writeTo(output);
        }

        /**
         * Tags 10 and 18 merge into nested messages, 24 reads the state.
         */
        @Override
        public QueryRoomLinkMicInfoResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (this.result == null) {
                            this.result = new Result();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    case 18: {
                        if (this.roomInfo == null) {
                            this.roomInfo = new RoomAllInfo();
                        }
                        input.readMessage(this.roomInfo);
                        break;
                    }
                    // A state outside 0 to 4 is discarded, leaving linkMicState at its previous
                    // value.
                    case 24: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.linkMicState = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * Request with no fields, MIN_TYPE 27.
     */
    final static class QueryRoomLinkMicInfoReq extends EntMessageNano {

        public static final int DEFAULT_VALUE = 0;
        public static final int MIN_TYPE = 27;
        public static final int MAX_TYPE = 5735;

        public static volatile QueryRoomLinkMicInfoReq[] EMPTY_CACHE;

        public QueryRoomLinkMicInfoReq() {
            clear();
        }

        public static QueryRoomLinkMicInfoReq[] emptyArray() {
            // Lazily initializes the empty array
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new QueryRoomLinkMicInfoReq[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public QueryRoomLinkMicInfoReq clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public String toString() {
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                str = "QueryRoomLinkMicInfoReq";
            }
            return str;
        }

        @Override
        public QueryRoomLinkMicInfoReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * Response about a hostess with nine fields: Result, hostessUid, anchorUid, nickname,
     * hostessState, avatarUrl, a RoomHostess, extra and flag; MIN_TYPE 26.
     */
    final static class QueryRoomHostessInfoResp extends EntMessageNano {

        public static final int DEFAULT_VALUE = 0;
        public static final int MIN_TYPE = 26;
        public static final int MAX_TYPE = 5735;

        public static volatile QueryRoomHostessInfoResp[] EMPTY_CACHE;
        public Result result;
        /**
         * hostessUid and anchorUid are int64 at fields 2 and 3; nickname, avatarUrl and extra are
         * strings at 4, 6 and 8.
         */
        public long hostessUid;
        public long anchorUid;
        public String nickname;
        /**
         * hostessState is read raw at field 5, while flag at field 9 is kept only for 0 to 4.
         */
        public int hostessState;
        public String avatarUrl;
        public RoomHostess hostess;
        public String extra;
        public int flag;

        public QueryRoomHostessInfoResp() {
            clear();
        }

        public static QueryRoomHostessInfoResp[] emptyArray() {
            // Lazily initializes the empty array
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new QueryRoomHostessInfoResp[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * Resets the nine fields; result and hostess become null, strings "".
         */
        public QueryRoomHostessInfoResp clear() {
            result = null;
            hostessUid = 0L;
            anchorUid = 0L;
            nickname = "";
            hostessState = 0;
            avatarUrl = "";
            hostess = null;
            extra = "";
            flag = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: hostessUid 5, nickname "A", flag 1 give 2 + 3 + 2 = 7 bytes beyond the base.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            if (this.hostessUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.hostessUid);
            }
            if (this.anchorUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.anchorUid);
            }
            if (!this.nickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.nickname);
            }
            if (this.hostessState != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.hostessState);
            }
            if (!this.avatarUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.avatarUrl);
            }
            if (this.hostess != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.hostess);
            }
            if (!this.extra.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.extra);
            }
            if (this.flag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.flag);
            }
            return size;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public String toString() {
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                str = "QueryRoomHostessInfoResp";
            }
            return str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.result != null) {
                output.writeMessage(1, this.result);
            }
            if (this.hostessUid != 0L) {
                output.writeInt64(2, this.hostessUid);
            }
            if (this.anchorUid != 0L) {
                output.writeInt64(3, this.anchorUid);
            }
            if (!this.nickname.equals("")) {
                output.writeString(4, this.nickname);
            }
            if (this.hostessState != 0) {
                output.writeInt32(5, this.hostessState);
            }
            if (!this.avatarUrl.equals("")) {
                output.writeString(6, this.avatarUrl);
            }
            if (this.hostess != null) {
                output.writeMessage(7, this.hostess);
            }
            if (!this.extra.equals("")) {
                output.writeString(8, this.extra);
            }
            if (this.flag != 0) {
                output.writeInt32(9, this.flag);
            }
            super.writeTo(output);
        }

        /**
         * Tags 10 to 72 fill fields 1 to 9; nested messages are merged into, scalars replaced.
         */
        @Override
        public QueryRoomHostessInfoResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (this.result == null) {
                            this.result = new Result();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    case 16: {
                        this.hostessUid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.anchorUid = input.readInt64();
                        break;
                    }
                    case 34: {
                        this.nickname = input.readString();
                        break;
                    }
                    case 40: {
                        this.hostessState = input.readInt32();
                        break;
                    }
                    case 50: {
                        this.avatarUrl = input.readString();
                        break;
                    }
                    // Tag 58 is field 7: the RoomHostess is created on first sight and merged on
                    // later ones.
                    case 58: {
                        if (this.hostess == null) {
                            this.hostess = new RoomHostess();
                        }
                        input.readMessage(this.hostess);
                        break;
                    }
                    case 66: {
                        this.extra = input.readString();
                        break;
                    }
                    // flag values outside 0 to 4 are dropped, so flag keeps its previous value.
                    case 72: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.flag = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * Request with no fields, MIN_TYPE 25.
     */
    final static class QueryRoomHostessInfoReq extends EntMessageNano {

        public static final int DEFAULT_VALUE = 0;
        public static final int MIN_TYPE = 25;
        public static final int MAX_TYPE = 5735;

        public static volatile QueryRoomHostessInfoReq[] EMPTY_CACHE;

        public QueryRoomHostessInfoReq() {
            clear();
        }

        public static QueryRoomHostessInfoReq[] emptyArray() {
            // Lazily initializes the empty array
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new QueryRoomHostessInfoReq[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public QueryRoomHostessInfoReq clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public String toString() {
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                str = "QueryRoomHostessInfoReq";
            }
            return str;
        }

        @Override
        public QueryRoomHostessInfoReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * Hostess record used in RoomAllInfo, QueryOnlineRoomRsp and QueryRoomHostessInfoResp:
     * nickname, uid, avatarUrl, roomId, score, rank, extra.
     */
    final static class RoomHostess extends EntMessageNano {

        public static volatile RoomHostess[] EMPTY_CACHE;
        public String nickname;
        public long uid;
        public String avatarUrl;
        public long roomId;
        /**
         * score and rank are int64 fields 5 and 6; 0 is omitted.
         */
        public long score;
        public long rank;
        public String extra;

        public RoomHostess() {
            clear();
        }

        public static RoomHostess[] emptyArray() {
            // Lazily initializes the empty array
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new RoomHostess[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * Resets the three strings to "" and four longs to 0.
         */
        public RoomHostess clear() {
            nickname = "";
            uid = 0L;
            avatarUrl = "";
            roomId = 0L;
            score = 0L;
            rank = 0L;
            extra = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Example: nickname "B", uid 4, score 100 give 3 + 2 + 2 = 7 bytes beyond the base.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.nickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.nickname);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            if (!this.avatarUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.avatarUrl);
            }
            if (this.roomId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.roomId);
            }
            if (this.score != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.score);
            }
            if (this.rank != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.rank);
            }
            if (!this.extra.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.extra);
            }
            return size;
        }

        @Override
        public String toString() {
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                str = "RoomHostess";
            }
            return str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.nickname.equals("")) {
                output.writeString(1, this.nickname);
            }
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            if (!this.avatarUrl.equals("")) {
                output.writeString(3, this.avatarUrl);
            }
            if (this.roomId != 0L) {
                output.writeInt64(4, this.roomId);
            }
            if (this.score != 0L) {
                output.writeInt64(5, this.score);
            }
            if (this.rank != 0L) {
                output.writeInt64(6, this.rank);
            }
            if (!this.extra.equals("")) {
                output.writeString(7, this.extra);
            }
            super.writeTo(output);
        }

        /**
         * Tags 10 to 58 fill fields 1 to 7; no range checks.
         */
        @Override
        public RoomHostess mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.nickname = input.readString();
                        break;
                    }
                    case 16: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.avatarUrl = input.readString();
                        break;
                    }
                    case 32: {
                        this.roomId = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.score = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.rank = input.readInt64();
                        break;
                    }
                    case 58: {
                        this.extra = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * Anchor record used in RoomAllInfo and QueryDayLinkMicAnchorResp: nickname, uid, state,
     * avatarUrl, roomId, score, extra and tag.
     */
    final static class RoomAnchor extends EntMessageNano {

        public static volatile RoomAnchor[] EMPTY_CACHE;
        public String nickname;
        public long uid;
        public int state;
        public String avatarUrl;
        public long roomId;
        public long score;
        public String extra;
        /**
         * String field 8; inside mergeFrom the local int tag shadows it, which is why the string
         * is assigned through this.tag.
         */
        public String tag;

        public RoomAnchor() {
            clear();
        }

        public static RoomAnchor[] emptyArray() {
            // Lazily initializes the empty array
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new RoomAnchor[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * Resets the four strings to "" and the numbers to 0.
         */
        public RoomAnchor clear() {
            nickname = "";
            uid = 0L;
            state = 0;
            avatarUrl = "";
            roomId = 0L;
            score = 0L;
            extra = "";
            tag = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Example: nickname "C", uid 2, state 1 give 3 + 2 + 2 = 7 bytes beyond the base.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.nickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.nickname);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            if (this.state != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.state);
            }
            if (!this.avatarUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.avatarUrl);
            }
            if (this.roomId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.roomId);
            }
            if (this.score != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.score);
            }
            if (!this.extra.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.extra);
            }
            if (!this.tag.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.tag);
            }
            return size;
        }

        @Override
        public String toString() {
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                str = "RoomAnchor";
            }
            return str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.nickname.equals("")) {
                output.writeString(1, this.nickname);
            }
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            if (this.state != 0) {
                output.writeInt32(3, this.state);
            }
            if (!this.avatarUrl.equals("")) {
                output.writeString(4, this.avatarUrl);
            }
            if (this.roomId != 0L) {
                output.writeInt64(5, this.roomId);
            }
            if (this.score != 0L) {
                output.writeInt64(6, this.score);
            }
            if (!this.extra.equals("")) {
                output.writeString(7, this.extra);
            }
            if (!this.tag.equals("")) {
                output.writeString(8, this.tag);
            }
            super.writeTo(output);
        }

        /**
         * Tags 10 to 66 fill fields 1 to 8; state is read raw.
         */
        @Override
        public RoomAnchor mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.nickname = input.readString();
                        break;
                    }
                    case 16: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.state = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.avatarUrl = input.readString();
                        break;
                    }
                    case 40: {
                        this.roomId = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.score = input.readInt64();
                        break;
                    }
                    case 58: {
                        this.extra = input.readString();
                        break;
                    }
                    // Tag 66 is field 8, length-delimited; assigns the field through this because
                    // the local tag hides it.
                    case 66: {
                        this.tag = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * Full room record: roomId, channelId, roomName, roomType, roomDesc, hostess, anchors,
     * coverUrl, onlineCount, notice, password, lockFlag, status at fields 1 to 13.
     */
    final class RoomAllInfo extends EntMessageNano {

        /**
         * Field order here follows field numbers 1 to 13, which writeTo and computeSerializedSize
         * also follow.
         */
        public long roomId;
        public long channelId;
        public String roomName;
        public int roomType;
        public String roomDesc;
        public RoomHostess hostess;
        public RoomAnchor[] anchors;
        public String coverUrl;
        public long onlineCount;
        public String notice;
        public String password;
        /**
         * lockFlag and status are each kept only for 0 or 1 when parsed.
         */
        public int lockFlag;
        public int status;

        /**
         * Lazily created shared empty array, used as the default rooms list in
         * QueryOnlineRoomForSwitchResp.
         */
        public static volatile RoomAllInfo[] emptyArrayCache;

        public static RoomAllInfo[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new RoomAllInfo[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public RoomAllInfo() {
            clear();
        }

        /**
         * onlineCount = 0 widens an int literal to long; anchors gets RoomAnchor's shared empty
         * array.
         */
        public RoomAllInfo clear() {
            roomId = 0L;
            channelId = 0L;
            roomName = "";
            roomType = 0;
            roomDesc = "";
            hostess = null;
            anchors = RoomAnchor.emptyArray();
            coverUrl = "";
            onlineCount = 0;
            notice = "";
            password = "";
            lockFlag = 0;
            status = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 13 when non-default; repeated anchors go under field 7, one entry per
         * non-null element.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (roomId != 0) {
                output.writeInt64(1, roomId);
            }
            if (channelId != 0) {
                output.writeInt64(2, channelId);
            }
            if (!roomName.equals("")) {
                output.writeString(3, roomName);
            }
            if (roomType != 0) {
                output.writeInt32(4, roomType);
            }
            if (!roomDesc.equals("")) {
                output.writeString(5, roomDesc);
            }
            if (hostess != null) {
                output.writeMessage(6, hostess);
            }
            if (anchors != null && anchors.length > 0) {
                for (int i = 0; i < anchors.length; i++) {
                    RoomAnchor element = anchors[i];
                    if (element != null) {
                        output.writeMessage(7, element);
                    }
                }
            }
            if (!coverUrl.equals("")) {
                output.writeString(8, coverUrl);
            }
            if (onlineCount != 0) {
                output.writeInt64(9, onlineCount);
            }
            if (!notice.equals("")) {
                output.writeString(10, notice);
            }
            if (!password.equals("")) {
                output.writeString(11, password);
            }
            if (lockFlag != 0) {
                output.writeInt32(12, lockFlag);
            }
            if (status != 0) {
                output.writeInt32(13, status);
            }
            super.writeTo(output);
        }

        /**
         * Example: roomId 1, roomName "R", lockFlag 1 give 2 + 3 + 2 = 7 bytes beyond the base.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (roomId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, roomId);
            }
            if (channelId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, channelId);
            }
            if (!roomName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, roomName);
            }
            if (roomType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, roomType);
            }
            if (!roomDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, roomDesc);
            }
            if (hostess != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, hostess);
            }
            if (anchors != null && anchors.length > 0) {
                for (int i = 0; i < anchors.length; i++) {
                    RoomAnchor element = anchors[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                    }
                }
            }
            if (!coverUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, coverUrl);
            }
            if (onlineCount != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(9, onlineCount);
            }
            if (!notice.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, notice);
            }
            if (!password.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, password);
            }
            if (lockFlag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(12, lockFlag);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(13, status);
            }
            return size;
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "RoomAllInfo" : s;
        }

        /**
         * Tags 8 to 104 fill fields 1 to 13; lockFlag and status are filtered, the rest stored as
         * read.
         */
        @Override
        public RoomAllInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8:
                        roomId = input.readInt64();
                        break;

                    case 16:
                        channelId = input.readInt64();
                        break;

                    case 26:
                        roomName = input.readString();
                        break;

                    case 32:
                        roomType = input.readInt32();
                        break;

                    case 42:
                        roomDesc = input.readString();
                        break;

                    case 50:
                        if (hostess == null) {
                            hostess = new RoomHostess();
                        }
                        input.readMessage(hostess);
                        break;

                    // Counts consecutive tag-58 entries and grows anchors once; new elements
                    // follow the existing ones.
                    case 58:
                        int arrayLength0 = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i0 = anchors == null ? 0 : anchors.length;
                        RoomAnchor[] newArray0 = new RoomAnchor[i0 + arrayLength0];
                        if (i0 != 0) {
                            System.arraycopy(anchors, 0, newArray0, 0, i0);
                        }
                        for (; i0 < newArray0.length - 1; i0++) {
                            newArray0[i0] = new RoomAnchor();
                            input.readMessage(newArray0[i0]);
                            input.readTag();
                        }
                        newArray0[i0] = new RoomAnchor();
                        input.readMessage(newArray0[i0]);
                        anchors = newArray0;
                        break;

                    case 66:
                        coverUrl = input.readString();
                        break;

                    case 72:
                        onlineCount = input.readInt64();
                        break;

                    case 82:
                        notice = input.readString();
                        break;

                    case 90:
                        password = input.readString();
                        break;

                    // Tag 96 is field 12; values other than 0 and 1 are dropped, leaving lockFlag
                    // unchanged.
                    case 96: {
                        int flag = input.readInt32();
                        switch (flag) {
                            case 0:
                            case 1:
                                lockFlag = flag;
                                break;
                        }
                        break;
                    }
                    // Tag 104 is field 13; status keeps only 0 or 1.
                    case 104: {

                        int state = input.readInt32();
                        switch (state) {
                            case 0:
                            case 1:
                                status = state;
                                break;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Anchor change record (roomId, oldAnchorUid, newAnchorUid) carried in RoomInfoBroadcast field
     * 3.
     */
    final class ChangeAnchor extends EntMessageNano {

        public long roomId;
        public long oldAnchorUid;
        public long newAnchorUid;

        public static volatile ChangeAnchor[] emptyArrayCache;

        public static ChangeAnchor[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new ChangeAnchor[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public ChangeAnchor() {
            clear();
        }

        /**
         * Resets the three ids to 0.
         */
        public ChangeAnchor clear() {
            roomId = 0L;
            oldAnchorUid = 0L;
            newAnchorUid = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the ids in field order when nonzero; the int literal 0 is widened for each long
         * comparison.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (roomId != 0) {
                output.writeInt64(1, roomId);
            }
            if (oldAnchorUid != 0) {
                output.writeInt64(2, oldAnchorUid);
            }
            if (newAnchorUid != 0) {
                output.writeInt64(3, newAnchorUid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (roomId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, roomId);
            }
            if (oldAnchorUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, oldAnchorUid);
            }
            if (newAnchorUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, newAnchorUid);
            }
            return size;
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "ChangeAnchor" : s;
        }

        /**
         * Tags 8, 16 and 24 fill the three ids; other tags are skipped.
         */
        @Override
        public ChangeAnchor mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8:
                        roomId = input.readInt64();
                        break;
                    case 16:
                        oldAnchorUid = input.readInt64();
                        break;

                    case 24:
                        newAnchorUid = input.readInt64();
                        break;
                }
            }
        }
    }

    /**
     * Broadcast with a RoomAllInfo (1), a change type (2) and a ChangeAnchor (3); MIN_TYPE 21.
     */
    final class RoomInfoBroadcast extends EntMessageNano {

        public static final int TYPE_NONE = 0;
        public static final int MIN_TYPE = 21;
        public static final int MAX_TYPE = 5735;

        /**
         * CHANGE_ZERO to CHANGE_EIGHT are the only changeType values mergeFrom stores.
         */
        public static final int CHANGE_ZERO = 0;
        public static final int CHANGE_ONE = 1;
        public static final int CHANGE_TWO = 2;
        public static final int CHANGE_THREE = 3;
        public static final int CHANGE_FOUR = 4;
        public static final int CHANGE_FIVE = 5;
        public static final int CHANGE_SIX = 6;
        public static final int CHANGE_SEVEN = 7;
        public static final int CHANGE_EIGHT = 8;

        public RoomAllInfo info;
        public int changeType;
        public ChangeAnchor anchorChange;

        public static volatile RoomInfoBroadcast[] emptyArrayCache;

        public static RoomInfoBroadcast[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new RoomInfoBroadcast[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public RoomInfoBroadcast() {
            clear();
        }

        /**
         * Resets info and anchorChange to null, changeType to 0.
         */
        public RoomInfoBroadcast clear() {
            info = null;
            changeType = 0;
            anchorChange = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes info, changeType and anchorChange in field order when set.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (info != null) {
                output.writeMessage(1, info);
            }
            if (changeType != 0) {
                output.writeInt32(2, changeType);
            }
            if (anchorChange != null) {
                output.writeMessage(3, anchorChange);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo; changeType 3 adds 2 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (info != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, info);
            }
            if (changeType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, changeType);
            }
            if (anchorChange != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, anchorChange);
            }
            return size;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "RoomInfoBroadcast" : s;
        }

        /**
         * Tag 10 merges into info, 16 reads changeType, 26 merges into anchorChange.
         */
        @Override
        public RoomInfoBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 10: {
                        if (info == null) {
                            info = new RoomAllInfo();
                        }
                        input.readMessage(info);
                        break;
                    }

                    // changeType outside 0 to 8 is dropped, keeping the previous value.
                    case 16:
                        int type = input.readInt32();
                        switch (type) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                                changeType = type;
                                break;
                        }
                        break;

                    // anchorChange is created on first sight and merged into on later ones.
                    case 26:
                        if (anchorChange == null) {
                            anchorChange = new ChangeAnchor();
                        }
                        input.readMessage(anchorChange);
                        break;

                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Request answering an invite: acceptType, roomId, inviterUid, inviteeUid, timestamp,
     * inviteId; MIN_TYPE 19.
     */
    final class IsAcceptInviteEnterRoomReq extends EntMessageNano {

        public static final int TYPE_NONE = 0;
        public static final int MIN_TYPE = 19;
        public static final int MAX_TYPE = 5735;

        public static final int ACCEPT_ZERO = 0;
        public static final int ACCEPT_ONE = 1;
        public static final int ACCEPT_TWO = 2;

        /**
         * Field numbers differ from IsAcceptInviteEnterRoomBroadcast: here inviteeUid is 4,
         * timestamp 5, inviteId 6, while the broadcast uses 4 for resultCode and 6 for inviteeUid,
         * so copying between them must go by name.
         */
        public int acceptType;
        public long roomId;
        public long inviterUid;
        public long inviteeUid;
        public long timestamp;
        public long inviteId;

        public static volatile IsAcceptInviteEnterRoomReq[] emptyArrayCache;

        public static IsAcceptInviteEnterRoomReq[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new IsAcceptInviteEnterRoomReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public IsAcceptInviteEnterRoomReq() {
            clear();
        }

        /**
         * Resets all six fields to 0.
         */
        public IsAcceptInviteEnterRoomReq clear() {
            acceptType = 0;
            roomId = 0L;
            inviterUid = 0L;
            inviteeUid = 0L;
            timestamp = 0L;
            inviteId = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 6 in order when nonzero.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (acceptType != 0) {
                output.writeInt32(1, acceptType);
            }
            if (roomId != 0) {
                output.writeInt64(2, roomId);
            }
            if (inviterUid != 0) {
                output.writeInt64(3, inviterUid);
            }
            if (inviteeUid != 0) {
                output.writeInt64(4, inviteeUid);
            }
            if (timestamp != 0) {
                output.writeInt64(5, timestamp);
            }
            if (inviteId != 0) {
                output.writeInt64(6, inviteId);
            }
            super.writeTo(output);
        }

        /**
         * Example: acceptType 2 and roomId 9 give 4 bytes beyond the base.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (acceptType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, acceptType);
            }
            if (roomId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, roomId);
            }
            if (inviterUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, inviterUid);
            }
            if (inviteeUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, inviteeUid);
            }
            if (timestamp != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, timestamp);
            }
            if (inviteId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, inviteId);
            }
            return size;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "IsAcceptInviteEnterRoomReq" : s;
        }

        /**
         * Tags 8 to 48 fill fields 1 to 6; acceptType is filtered.
         */
        @Override
        public IsAcceptInviteEnterRoomReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }

                    // acceptType keeps only 0, 1 or 2; other values are dropped.
                    case 8: {
                        int type = input.readInt32();
                        switch (type) {
                            case 0:
                            case 1:
                            case 2:
                                acceptType = type;
                                break;
                        }
                        break;
                    }

                    case 16: {
                        roomId = input.readInt64();
                        break;
                    }

                    case 24: {
                        inviterUid = input.readInt64();
                        break;
                    }

                    case 32: {
                        inviteeUid = input.readInt64();
                        break;
                    }

                    case 40: {
                        timestamp = input.readInt64();
                        break;
                    }

                    case 48: {
                        inviteId = input.readInt64();
                        break;
                    }

                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Response with a Result (1), a resultCode (2) and a flag (3); MIN_TYPE 20.
     */
    final class IsAcceptInviteEnterRoomResp extends EntMessageNano {

        public static final int TYPE_NONE = 0;
        public static final int MIN_TYPE = 20;
        public static final int MAX_TYPE = 5735;

        public Result result;
        /**
         * resultCode keeps only 0 to 7 when parsed.
         */
        public int resultCode;
        /**
         * flag is read raw with no range check.
         */
        public int flag;
        public static volatile IsAcceptInviteEnterRoomResp[] emptyArrayCache;

        public static IsAcceptInviteEnterRoomResp[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new IsAcceptInviteEnterRoomResp[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public IsAcceptInviteEnterRoomResp() {
            clear();
        }

        /**
         * Resets result to null and the two ints to 0.
         */
        public IsAcceptInviteEnterRoomResp clear() {
            result = null;
            resultCode = 0;
            flag = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes result, resultCode and flag in field order when set.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (result != null) {
                output.writeMessage(1, result);
            }
            if (resultCode != 0) {
                output.writeInt32(2, resultCode);
            }
            if (flag != 0) {
                output.writeInt32(3, flag);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, result);
            }
            if (resultCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, resultCode);
            }
            if (flag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, flag);
            }
            return size;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "IsAcceptInviteEnterRoomResp" : s;
        }

        /**
         * Tag 10 merges into the Result, 16 reads resultCode, 24 reads flag.
         */
        @Override
        public IsAcceptInviteEnterRoomResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }

                    case 10: {
                        if (result == null) {
                            result = new Result();
                        }
                        input.readMessage(result);
                        break;
                    }

                    // resultCode outside 0 to 7 is dropped, keeping the previous value.
                    case 16: {
                        int type = input.readInt32();
                        switch (type) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                                resultCode = type;
                                break;
                        }
                        break;
                    }

                    case 24: {
                        flag = input.readInt32();
                        break;
                    }

                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Response with a Result (1) and a resultCode (2); MIN_TYPE 18.
     */
    final class QueryHostessStartChatPluginResp extends EntMessageNano {

        public static final int TYPE_NONE = 0;
        public static final int MIN_TYPE = 18;
        public static final int MAX_TYPE = 5735;

        public Result result;
        public int resultCode;

        public static volatile QueryHostessStartChatPluginResp[] emptyArrayCache;

        public static QueryHostessStartChatPluginResp[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new QueryHostessStartChatPluginResp[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public QueryHostessStartChatPluginResp() {
            clear();
        }

        /**
         * Resets result to null and resultCode to 0.
         */
        public QueryHostessStartChatPluginResp clear() {
            result = null;
            resultCode = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (result != null) {
                output.writeMessage(1, result);
            }
            if (resultCode != 0) {
                output.writeInt32(2, resultCode);
            }
            super.writeTo(output);
        }

        /**
         * Adds the Result and resultCode entries when set.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, result);
            }
            if (resultCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, resultCode);
            }
            return size;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "QueryHostessStartChatPluginResp" : s;
        }

        /**
         * Tag 10 merges into the Result, 16 reads resultCode raw.
         */
        @Override
        public QueryHostessStartChatPluginResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }

                    case 10: {
                        if (result == null) {
                            result = new Result();
                        }
                        input.readMessage(result);
                        break;
                    }

                    case 16: {
                        resultCode = input.readInt32();
                        break;
                    }

                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Request with no fields; type pair 0xb (11) and 0x1667.
     */
    final class QueryAnchorStartChatPluginReq extends EntMessageNano {
        public static volatile QueryAnchorStartChatPluginReq[] _emptyArray;
        public static QueryAnchorStartChatPluginReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryAnchorStartChatPluginReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        public static final int TYPE_NONE = 0;
        public static final int MAX_TYPE = 0x1667;
        public static final int MIN_TYPE = 0xb;

        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public QueryAnchorStartChatPluginReq() {
            clear();
        }

        public QueryAnchorStartChatPluginReq clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * Skips every nonzero tag until tag 0 or an end-group tag.
         */
        public QueryAnchorStartChatPluginReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public String toString(){
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                return "QueryAnchorStartChatPluginReq";
            }
            return ret;
        }
    }

    /**
     * Response with a Result (1), a StartChatPluginAnchor list (2), a page index (3) and a total
     * count (4); type pair 0xc (12) and 0x1667.
     */
    final class QueryAnchorStartChatPluginResp extends EntMessageNano {
        public static volatile QueryAnchorStartChatPluginResp[] _emptyArray;

        public static QueryAnchorStartChatPluginResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryAnchorStartChatPluginResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int TYPE_NONE = 0;
        public static final int MAX_TYPE = 0x1667;
        public static final int MIN_TYPE = 0xc;
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }


        /**
         * Fully qualified name of the nested Result class.
         */
        public com.yy.ent.chatroom.center.domain.pb.nano.ChatRoomCenter.Result result;
        /**
         * Repeated field 2; clear() sets it to StartChatPluginAnchor's shared empty array.
         */
        public StartChatPluginAnchor[] anchors;
        /**
         * pageIndex and totalCount are int32 read raw; 0 is omitted.
         */
        public int pageIndex;
        public int totalCount;

        public QueryAnchorStartChatPluginResp() {
            clear();
        }

        /**
         * Resets result to null, anchors to the shared empty array, the ints to 0.
         */
        public QueryAnchorStartChatPluginResp clear() {
            result = null;
            anchors = StartChatPluginAnchor.emptyArray();
            pageIndex = 0;
            totalCount = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes result, non-null anchors, pageIndex and totalCount in field order.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != null) {
                output.writeMessage(1, this.result);
            }
            if (this.anchors != null && this.anchors.length > 0) {
                for (int i = 0; i < this.anchors.length; i++) {
                    StartChatPluginAnchor anchor = this.anchors[i];
                    if (anchor != null) {
                        output.writeMessage(2, anchor);
                    }
                }
            }
            if (this.pageIndex != 0) {
                output.writeInt32(3, this.pageIndex);
            }
            if (this.totalCount != 0) {
                output.writeInt32(4, this.totalCount);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo; each anchor adds tag, length and body.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            if (this.anchors != null && this.anchors.length > 0) {
                for (int i = 0; i < this.anchors.length; i++) {
                    StartChatPluginAnchor anchor = this.anchors[i];
                    if (anchor != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, anchor);
                    }
                }
            }
            if (this.pageIndex != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.pageIndex);
            }
            if (this.totalCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.totalCount);
            }
            return size;
        }

        /**
         * Tags 10, 18, 24 and 32 fill the four fields.
         */
        public QueryAnchorStartChatPluginResp mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (this.result == null) {
                            this.result = new com.yy.ent.chatroom.center.domain.pb.nano.ChatRoomCenter.Result();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    // Counts consecutive tag-18 entries, grows anchors once and reads new elements
                    // after the existing ones.
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.anchors == null ? 0 : this.anchors.length;
                        StartChatPluginAnchor[] newArray = new StartChatPluginAnchor[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.anchors, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = new StartChatPluginAnchor();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new StartChatPluginAnchor();
                        input.readMessage(newArray[i]);
                        this.anchors = newArray;
                        break;
                    }
                    case 24: {
                        this.pageIndex = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.totalCount = input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public String toString(){
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                return "QueryAnchorStartChatPluginResp";
            }
            return ret;
        }
    }

    /**
     * Request with no fields; type pair 0x11 (17) and 0x1667.
     */
    final class QueryHostessStartChatPluginReq extends EntMessageNano {
        public static volatile QueryHostessStartChatPluginReq[] _emptyArray;

        public static QueryHostessStartChatPluginReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryHostessStartChatPluginReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int TYPE_NONE = 0;
        public static final int MAX_TYPE = 0x1667;
        public static final int MIN_TYPE = 0x11;
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public QueryHostessStartChatPluginReq() {
            clear();
        }

        public QueryHostessStartChatPluginReq clear() {
            cachedSize = -1;
            return this;
        }

        public QueryHostessStartChatPluginReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public String toString(){
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                return "QueryHostessStartChatPluginReq";
            }
            return ret;
        }
    }

    /**
     * Request listing anchor uids as a repeated int64 at field 1; type pair 0xd (13) and 0x1667.
     */
    final class InviteAnchorInRoomReq extends EntMessageNano {
        public static volatile InviteAnchorInRoomReq[] _emptyArray;

        public static InviteAnchorInRoomReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteAnchorInRoomReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int TYPE_NONE = 0;
        public static final int MAX_TYPE = 0x1667;
        public static final int MIN_TYPE = 0xd;
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Repeated int64; clear() sets it to the shared empty long array.
         */
        public long[] anchorUids;

        public InviteAnchorInRoomReq() {
            clear();
        }

        public InviteAnchorInRoomReq clear() {
            anchorUids = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes each uid as its own tag-8 varint, zeros included.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.anchorUids != null && this.anchorUids.length > 0) {
                for (int i = 0; i < this.anchorUids.length; i++) {
                    output.writeInt64(1, this.anchorUids[i]);
                }
            }
            super.writeTo(output);
        }

        /**
         * Example: uids {1, 2} give 2 data bytes plus 2 tag bytes, 4 in all.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.anchorUids != null && this.anchorUids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.anchorUids.length; i++) {
                    dataSize += CodedOutputByteBufferNano
                            .computeInt64SizeNoTag(this.anchorUids[i]);
                }
                size += dataSize;
                size += 1 * this.anchorUids.length;
            }
            return size;
        }

        /**
         * Tag 8 reads one uid per tag, tag 10 a packed run; both append.
         */
        public InviteAnchorInRoomReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Counts consecutive tag-8 entries and grows the array once.
                    case 8: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i = this.anchorUids == null ? 0 : this.anchorUids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.anchorUids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readInt64();
                        this.anchorUids = newArray;
                        break;
                    }
                    case 10: {
                        // Reads the run length and pushes the limit in one line; the saved limit
                        // is restored by popLimit.
                        int limit = input.pushLimit(input.readRawVarint32());
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.anchorUids == null ? 0 : this.anchorUids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.anchorUids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; ++i) {
                            newArray[i] = input.readInt64();
                        }
                        this.anchorUids = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public String toString(){
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                return "InviteAnchorInRoomReq";
            }
            return ret;
        }
    }

    /**
     * Response with only a Result; type pair 0xe (14) and 0x1667.
     */
    final class InviteAnchorInRoomResp extends EntMessageNano {
        public static volatile InviteAnchorInRoomResp[] _emptyArray;

        public static InviteAnchorInRoomResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteAnchorInRoomResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int TYPE_NONE = 0;
        public static final int MAX_TYPE = 0x1667;
        public static final int MIN_TYPE = 0xe;
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public com.yy.ent.chatroom.center.domain.pb.nano.ChatRoomCenter.Result result;

        public InviteAnchorInRoomResp() {
            clear();
        }

        public InviteAnchorInRoomResp clear() {
            result = null;
            cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (result != null) {
                output.writeMessage(1, result);
            }
            super.writeTo(output);
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, result);
            }
            return size;
        }

        public InviteAnchorInRoomResp mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (result == null) {
                            result = new com.yy.ent.chatroom.center.domain.pb.nano.ChatRoomCenter.Result();
                        }
                        input.readMessage(result);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public String toString(){
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                return "InviteAnchorInRoomResp";
            }
            return ret;
        }
    }

    /**
     * Broadcast with nine fields about an invite room: title, cover, times, duration, viewer
     * count, invite time and message; type pair 0xf (15) and 0x1667.
     */
    final class InviteAnchorInRoomBroadcast extends EntMessageNano {
        public static volatile InviteAnchorInRoomBroadcast[] _emptyArray;

        public static InviteAnchorInRoomBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteAnchorInRoomBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int TYPE_NONE = 0;
        public static final int MAX_TYPE = 0x1667;
        public static final int MIN_TYPE = 0xf;
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * roomTitle, roomCover and inviteMessage are strings at fields 1, 2 and 9; the rest int64.
         */
        public String roomTitle;
        public String roomCover;
        public long startTime;
        public long endTime;
        public long duration;
        public long viewerCount;
        public long lastOnlineTime;
        public long inviteTime;
        public String inviteMessage;

        public InviteAnchorInRoomBroadcast() {
            clear();
        }

        /**
         * Resets the three strings to "" and six longs to 0.
         */
        public InviteAnchorInRoomBroadcast clear() {
            roomTitle = "";
            roomCover = "";
            startTime = 0L;
            endTime = 0L;
            duration = 0L;
            viewerCount = 0L;
            lastOnlineTime = 0L;
            inviteTime = 0L;
            inviteMessage = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 9 in order when non-default.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!roomTitle.equals("")) {
                output.writeString(1, roomTitle);
            }
            if (!roomCover.equals("")) {
                output.writeString(2, roomCover);
            }
            if (startTime != 0L) {
                output.writeInt64(3, startTime);
            }
            if (endTime != 0L) {
                output.writeInt64(4, endTime);
            }
            if (duration != 0L) {
                output.writeInt64(5, duration);
            }
            if (viewerCount != 0L) {
                output.writeInt64(6, viewerCount);
            }
            if (lastOnlineTime != 0L) {
                output.writeInt64(7, lastOnlineTime);
            }
            if (inviteTime != 0L) {
                output.writeInt64(8, inviteTime);
            }
            if (!inviteMessage.equals("")) {
                output.writeString(9, inviteMessage);
            }
            super.writeTo(output);
        }

        /**
         * Example: roomTitle "T" and viewerCount 10 give 3 + 2 = 5 bytes beyond the base.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!roomTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, roomTitle);
            }
            if (!roomCover.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, roomCover);
            }
            if (startTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, startTime);
            }
            if (endTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, endTime);
            }
            if (duration != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, duration);
            }
            if (viewerCount != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, viewerCount);
            }
            if (lastOnlineTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, lastOnlineTime);
            }
            if (inviteTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, inviteTime);
            }
            if (!inviteMessage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, inviteMessage);
            }
            return size;
        }

        /**
         * Tags 10 to 74 fill fields 1 to 9; no range checks.
         */
        public InviteAnchorInRoomBroadcast mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        roomTitle = input.readString();
                        break;
                    }
                    case 18: {
                        roomCover = input.readString();
                        break;
                    }
                    case 24: {
                        startTime = input.readInt64();
                        break;
                    }
                    case 32: {
                        endTime = input.readInt64();
                        break;
                    }
                    case 40: {
                        duration = input.readInt64();
                        break;
                    }
                    case 48: {
                        viewerCount = input.readInt64();
                        break;
                    }
                    case 56: {
                        lastOnlineTime = input.readInt64();
                        break;
                    }
                    case 64: {
                        inviteTime = input.readInt64();
                        break;
                    }
                    case 74: {
                        inviteMessage = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public String toString(){
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                return "InviteAnchorInRoomBroadcast";
            }
            return ret;
        }
    }

    /**
     * Anchor entry used in QueryAnchorStartChatPluginResp: name, uid, level, avatar, flag, title,
     * status.
     */
    final class StartChatPluginAnchor extends EntMessageNano {
        public static volatile StartChatPluginAnchor[] _emptyArray;
        public static StartChatPluginAnchor[] emptyArray() {
            if (_emptyArray == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartChatPluginAnchor[0];
                    }
                }
            }
            return _emptyArray;
        }

        // accepted values of the status field
        public static final int ANCHOR_STATUS_NONE = 0;
        public static final int ANCHOR_STATUS_FIRST = 1;
        public static final int ANCHOR_STATUS_SECOND = 2;

        /**
         * anchorLevel and anchorFlag are int32 read raw; status is filtered to 0 to 2.
         */
        public String anchorName;
        public long anchorUid;
        public int anchorLevel;
        public String anchorAvatar;
        public int anchorFlag;
        public String anchorTitle;
        public int status;

        public StartChatPluginAnchor() {
            clear();
        }

        /**
         * Resets the three strings to "" and four numbers to 0.
         */
        public StartChatPluginAnchor clear() {
            anchorName = "";
            anchorUid = 0L;
            anchorLevel = 0;
            anchorAvatar = "";
            anchorFlag = 0;
            anchorTitle = "";
            status = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 7 in order when non-default.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.anchorName.equals("")) {
                output.writeString(1, this.anchorName);
            }
            if (this.anchorUid != 0L) {
                output.writeInt64(2, this.anchorUid);
            }
            if (this.anchorLevel != 0) {
                output.writeInt32(3, this.anchorLevel);
            }
            if (!this.anchorAvatar.equals("")) {
                output.writeString(4, this.anchorAvatar);
            }
            if (this.anchorFlag != 0) {
                output.writeInt32(5, this.anchorFlag);
            }
            if (!this.anchorTitle.equals("")) {
                output.writeString(6, this.anchorTitle);
            }
            if (this.status != 0) {
                output.writeInt32(7, this.status);
            }
            super.writeTo(output);
        }

        /**
         * Example: anchorName "D", anchorUid 3, status 1 give 3 + 2 + 2 = 7 bytes beyond the base.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.anchorName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.anchorName);
            }
            if (this.anchorUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.anchorUid);
            }
            if (this.anchorLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.anchorLevel);
            }
            if (!this.anchorAvatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.anchorAvatar);
            }
            if (this.anchorFlag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.anchorFlag);
            }
            if (!this.anchorTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.anchorTitle);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.status);
            }
            return size;
        }

        /**
         * Tags 10 to 56 fill fields 1 to 7.
         */
        public StartChatPluginAnchor mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.anchorName = input.readString();
                        break;
                    }
                    case 16: {
                        this.anchorUid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.anchorLevel = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.anchorAvatar = input.readString();
                        break;
                    }
                    case 40: {
                        this.anchorFlag = input.readInt32();
                        break;
                    }
                    case 50: {
                        this.anchorTitle = input.readString();
                        break;
                    }
                    // status keeps only 0, 1 or 2; others are dropped.
                    case 56: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.status = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public String toString(){
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                return "StartChatPluginAnchor";
            }
            return ret;
        }
    }

    /**
     * Response to room creation: Result (1), roomId (2), timestamp (3), state (4); MIN_TYPE 10.
     */
    public static final class CreateChatRoomResp
    		extends EntMessageNano {


        public static final int UNSET = 0;

        public CreateChatRoomResp() {
            clear();
        }

        public static volatile CreateChatRoomResp[] emptyArrayCache;

        public static CreateChatRoomResp[] emptyArray() {
            // Lazily initializes the empty array
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new CreateChatRoomResp[0];
                    }
                }
            }
            return emptyArrayCache;
        }
        /**
         * state keeps only 0 to 3 when parsed.
         */
        public Result result;
        public long roomId;
        public long timestamp;
        public int state;

        /**
         * Resets result to null and the numbers to 0.
         */
        public CreateChatRoomResp clear() {
        	result = null;
            roomId = 0L;
            timestamp = 0L;
            state = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Adds each field when set; state 2 adds 2 bytes.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != null) {
            	size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.result);
            }
            if (this.roomId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.roomId);
            }
            if (this.timestamp != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, this.timestamp);
            }
            if (this.state != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.state);
            }
            return size;
        }


        /**
         * Tags 10, 16, 24 and 32 fill the four fields.
         */
        public CreateChatRoomResp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (this.result == null) {
                        	this.result = new Result();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    case 16: {
                        this.roomId = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.timestamp = input.readInt64();
                        break;
                    }
                    // Reads state and keeps only 0 to 3; other values are dropped.
                    case 32: {
                    	int temp = input.readInt32();
                    	switch (temp) {
                        case 0: {
                        	this.state = temp;
                            break;
                        }
                        case 1: {
                        	this.state = temp;
                            break;
                        }
                        case 2: {
                        	this.state = temp;
                            break;
                        }
                        case 3: {
                        	this.state = temp;
                            break;
                        }
                        default: {
                        	// continue here resumes the outer while loop, skipping the break
                        	// below; the state stays unchanged.
                        	continue;
                        }
                    }
                    break;
                    }
                }
            }
        }

        /**
         * Returns the literal 10, equal to MIN_TYPE declared just below.
         */
        public Uint32 getMinType() {
            return Uint32.toUInt(10);
        }
        public Uint32 getMaxType() {
            return Uint32.toUInt(5735);
        }
        public static final int MAX_TYPE = 5735;
        public static final int MIN_TYPE = 10;
        /**
         * ENUM_VALUE_0 to ENUM_VALUE_3 match the four state values mergeFrom keeps.
         */
        public static final int ENUM_VALUE_0 = 0;
        public static final int ENUM_VALUE_1 = 1;
        public static final int ENUM_VALUE_2 = 2;
        public static final int ENUM_VALUE_3 = 3;
        /**
         * Writes fields 1 to 4 in order when set, then the base part.
         */
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.result != null) {
            	output.writeMessage(1, this.result);
            }
            if (this.roomId != 0L) {
                output.writeInt64(2, this.roomId);
            }
            if (this.timestamp != 0L) {
                output.writeInt64(3, this.timestamp);
            }
            if (this.state != 0) {
                output.writeInt32(4, this.state);
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String ret = super.toString();
            return ret == null || ret.isEmpty() ? "CreateChatRoomResp" : ret;
        }
    }

    /**
     * Request to create a room: userId (1), roomName (2), roomDesc (3), roomType (4), timeout (5);
     * MIN_TYPE 9.
     */
    public static final class CreateChatRoomReq
    		extends EntMessageNano {


        public static final int UNSET = 0;

        public CreateChatRoomReq() {
            clear();
        }

        public static volatile CreateChatRoomReq[] emptyArrayCache;

        public static CreateChatRoomReq[] emptyArray() {
            // Lazily initializes the empty array
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new CreateChatRoomReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }
        /**
         * roomType and timeout are read raw; 0 is omitted.
         */
        public long userId;
        public String roomName;
        public String roomDesc;
        public int roomType;
        public long timeout;

        public CreateChatRoomReq clear() {
            userId = 0L;
            roomName = "";
            roomDesc = "";
            roomType = 0;
            timeout = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: userId 1, roomName "X", roomType 2 give 2 + 3 + 2 = 7 bytes beyond the base.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.userId);
            }
            if (!this.roomName.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.roomName);
            }
            if (!this.roomDesc.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.roomDesc);
            }
            if (this.roomType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.roomType);
            }
            if (this.timeout != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(5, this.timeout);
            }
            return size;
        }


        /**
         * Tags 8 to 40 fill fields 1 to 5.
         */
        public CreateChatRoomReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.userId = input.readInt64();
                        break;
                    }
                    case 18: {
                        this.roomName = input.readString();
                        break;
                    }
                    case 26: {
                        this.roomDesc = input.readString();
                        break;
                    }
                    case 32: {
                        this.roomType = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.timeout = input.readInt64();
                        break;
                    }
                }
            }
        }

        /**
         * Returns the literal 9, equal to MIN_TYPE declared below.
         */
        public Uint32 getMinType() {
            return Uint32.toUInt(9);
        }
        public Uint32 getMaxType() {
            return Uint32.toUInt(5735);
        }
        public static final int MAX_TYPE = 5735;
        public static final int MIN_TYPE = 9;
        /**
         * Writes fields 1 to 5 in order when non-default.
         */
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.userId != 0L) {
                output.writeInt64(1, this.userId);
            }
            if (!this.roomName.equals("")) {
                output.writeString(2, this.roomName);
            }
            if (!this.roomDesc.equals("")) {
                output.writeString(3, this.roomDesc);
            }
            if (this.roomType != 0) {
                output.writeInt32(4, this.roomType);
            }
            if (this.timeout != 0L) {
                output.writeInt64(5, this.timeout);
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String ret = super.toString();
            return ret == null || ret.isEmpty() ? "CreateChatRoomReq" : ret;
        }
    }

    /**
     * Response describing a created room: Result, name, description, type, owner, creation time,
     * status, room id; MIN_TYPE 8.
     */
    public static final class QueryCreateChatRoomInfoResp
    		extends EntMessageNano {


        public static final int UNSET = 0;

        public QueryCreateChatRoomInfoResp() {
            clear();
        }

        public static volatile QueryCreateChatRoomInfoResp[] emptyArrayCache;

        public static QueryCreateChatRoomInfoResp[] emptyArray() {
            // Lazily initializes the empty array
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new QueryCreateChatRoomInfoResp[0];
                    }
                }
            }
            return emptyArrayCache;
        }
        /**
         * status keeps only 0 to 4 when parsed.
         */
        public Result result;
        public String roomName;
        public String roomDesc;
        public int roomType;
        public long ownerUid;
        public long createTime;
        public int status;
        /**
         * chatRoomId is int64 at field 8.
         */
        public long chatRoomId;

        /**
         * Resets result to null, strings to "", numbers to 0.
         */
        public QueryCreateChatRoomInfoResp clear() {
            result = null;
            roomName = "";
            roomDesc = "";
            roomType = 0;
            ownerUid = 0L;
            createTime = 0L;
            status = 0;
            chatRoomId = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Adds each field when non-default.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.result);
            }
            if (!this.roomName.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.roomName);
            }
            if (!this.roomDesc.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.roomDesc);
            }
            if (this.roomType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.roomType);
            }
            if (this.ownerUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(5, this.ownerUid);
            }
            if (this.createTime != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(6, this.createTime);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(7, this.status);
            }
            if (this.chatRoomId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(8, this.chatRoomId);
            }
            return size;
        }


        /**
         * Tags 10 to 64 fill fields 1 to 8.
         */
        public QueryCreateChatRoomInfoResp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (this.result == null) {
                        	this.result = new Result();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    case 18: {
                        this.roomName = input.readString();
                        break;
                    }
                    case 26: {
                        this.roomDesc = input.readString();
                        break;
                    }
                    case 32: {
                        this.roomType = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.ownerUid = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.createTime = input.readInt64();
                        break;
                    }
                    // Reads status and keeps only 0 to 4.
                    case 56: {
                    	int temp = input.readInt32();
                    	switch (temp) {
                        case 0: {
                        	this.status = temp;
                            break;
                        }
                        case 1: {
                        	this.status = temp;
                            break;
                        }
                        case 2: {
                        	this.status = temp;
                            break;
                        }
                        case 3: {
                        	this.status = temp;
                            break;
                        }
                        case 4: {
                        	this.status = temp;
                            break;
                        }
                        default: {
                        	// continue resumes the outer loop, skipping the break; status
                        	// unchanged.
                        	continue;
                        }
                    }
                    break;
                    }
                    case 64: {
                        this.chatRoomId = input.readInt64();
                        break;
                    }
                }
            }
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(8);
        }
        public Uint32 getMaxType() {
            return Uint32.toUInt(5735);
        }
        public static final int MAX_TYPE = 5735;
        public static final int MIN_TYPE = 8;
        /**
         * ENUM_VALUE_0 to ENUM_VALUE_4 match the status values mergeFrom keeps.
         */
        public static final int ENUM_VALUE_0 = 0;
        public static final int ENUM_VALUE_1 = 1;
        public static final int ENUM_VALUE_2 = 2;
        public static final int ENUM_VALUE_3 = 3;
        public static final int ENUM_VALUE_4 = 4;
        /**
         * Writes fields 1 to 8 in order when set.
         */
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.result != null) {
                output.writeMessage(1, this.result);
            }
            if (!this.roomName.equals("")) {
                output.writeString(2, this.roomName);
            }
            if (!this.roomDesc.equals("")) {
                output.writeString(3, this.roomDesc);
            }
            if (this.roomType != 0) {
                output.writeInt32(4, this.roomType);
            }
            if (this.ownerUid != 0L) {
                output.writeInt64(5, this.ownerUid);
            }
            if (this.createTime != 0L) {
                output.writeInt64(6, this.createTime);
            }
            if (this.status != 0) {
                output.writeInt32(7, this.status);
            }
            if (this.chatRoomId != 0L) {
                output.writeInt64(8, this.chatRoomId);
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String ret = super.toString();
            return ret == null || ret.isEmpty() ? "QueryCreateChatRoomInfoResp" : ret;
        }
    }


    /**
     * Request with no fields, MIN_TYPE 7.
     */
    public static final class QueryCreateChatRoomInfoReq
    		extends EntMessageNano {


        public static final int UNSET = 0;

        public QueryCreateChatRoomInfoReq() {
            clear();
        }

        public static volatile QueryCreateChatRoomInfoReq[] emptyArrayCache;

        public static QueryCreateChatRoomInfoReq[] emptyArray() {
            // Lazily initializes the empty array
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new QueryCreateChatRoomInfoReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public QueryCreateChatRoomInfoReq clear() {
            cachedSize = -1;
            return this;
        }


        /**
         * Skips every nonzero tag.
         */
        public QueryCreateChatRoomInfoReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(7);
        }
        public Uint32 getMaxType() {
            return Uint32.toUInt(5735);
        }
        public static final int MAX_TYPE = 5735;
        public static final int MIN_TYPE = 7;
        @Override
        public String toString() {
            String ret = super.toString();
            return ret == null || ret.isEmpty() ? "QueryCreateChatRoomInfoReq" : ret;
        }
    }

    /**
     * Response with a Result (1), a plugin status (2) and a URL (3); MIN_TYPE 6.
     */
    public static final class ChatRoomPluginOpenResp
    		extends EntMessageNano {


        public static final int UNSET = 0;

        public ChatRoomPluginOpenResp() {
            clear();
        }

        public static volatile ChatRoomPluginOpenResp[] emptyArrayCache;

        public static ChatRoomPluginOpenResp[] emptyArray() {
            // Lazily initializes the empty array
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new ChatRoomPluginOpenResp[0];
                    }
                }
            }
            return emptyArrayCache;
        }
        public Result result;
        /**
         * pluginStatus keeps only 0 to 3 when parsed.
         */
        public int pluginStatus;
        /**
         * pluginUrl is "" when absent.
         */
        public String pluginUrl;

        public ChatRoomPluginOpenResp clear() {
            result = null;
            pluginStatus = 0;
            pluginUrl = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Adds each field when set.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.result);
            }
            if (this.pluginStatus != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.pluginStatus);
            }
            if (!this.pluginUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.pluginUrl);
            }
            return size;
        }


        /**
         * Tags 10, 16 and 26 fill the three fields.
         */
        public ChatRoomPluginOpenResp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (this.result == null) {
                        	this.result = new Result();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    // Reads pluginStatus and keeps only 0 to 3.
                    case 16: {
                    	int temp = input.readInt32();
                    	switch (temp) {
                        case 0: {
                        	this.pluginStatus = temp;
                            break;
                        }
                        case 1: {
                        	this.pluginStatus = temp;
                            break;
                        }
                        case 2: {
                        	this.pluginStatus = temp;
                            break;
                        }
                        case 3: {
                        	this.pluginStatus = temp;
                            break;
                        }
                        default: {
                        	continue;
                        }
                    }
                    break;
                    }
                    case 26: {
                        this.pluginUrl = input.readString();
                        break;
                    }
                }
            }
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(6);
        }
        public Uint32 getMaxType() {
            return Uint32.toUInt(5735);
        }
        public static final int MAX_TYPE = 5735;
        public static final int MIN_TYPE = 6;
        public static final int ENUM_VALUE_0 = 0;
        public static final int ENUM_VALUE_1 = 1;
        public static final int ENUM_VALUE_2 = 2;
        public static final int ENUM_VALUE_3 = 3;
        /**
         * STATUS_0 to STATUS_2 cover 0 to 2, while ENUM_VALUE_ constants and the parser accept 0
         * to 3.
         */
        public static final int STATUS_0 = 0;
        public static final int STATUS_1 = 1;
        public static final int STATUS_2 = 2;
        /**
         * Writes fields 1 to 3 in order when set.
         */
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.result != null) {
                output.writeMessage(1, this.result);
            }
            if (this.pluginStatus != 0) {
                output.writeInt32(2, this.pluginStatus);
            }
            if (!this.pluginUrl.equals("")) {
                output.writeString(3, this.pluginUrl);
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String ret = super.toString();
            return ret == null || ret.isEmpty() ? "ChatRoomPluginOpenResp" : ret;
        }
    }

    /**
     * Request with no fields, MIN_TYPE 5.
     */
    public static final class ChatRoomPluginOpenReq
    		extends EntMessageNano {


        public static final int UNSET = 0;

        public ChatRoomPluginOpenReq() {
            clear();
        }

        public static volatile ChatRoomPluginOpenReq[] emptyArrayCache;

        public static ChatRoomPluginOpenReq[] emptyArray() {
            // Lazily initializes the empty array
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new ChatRoomPluginOpenReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public ChatRoomPluginOpenReq clear() {
            cachedSize = -1;
            return this;
        }


        public ChatRoomPluginOpenReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(5);
        }
        public Uint32 getMaxType() {
            return Uint32.toUInt(5735);
        }
        public static final int MAX_TYPE = 5735;
        public static final int MIN_TYPE = 5;
        @Override
        public String toString() {
            String ret = super.toString();
            return ret == null || ret.isEmpty() ? "ChatRoomPluginOpenReq" : ret;
        }
    }
    /**
     * Response with a Result (1) and a whitelist status (2); MIN_TYPE 2.
     */
    public static final class WhitlistResp
    		extends EntMessageNano {


        public static final int UNSET = 0;

        public WhitlistResp() {
            clear();
        }

        public static volatile WhitlistResp[] emptyArrayCache;

        public static WhitlistResp[] emptyArray() {
            // Lazily initializes the empty array
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new WhitlistResp[0];
                    }
                }
            }
            return emptyArrayCache;
        }
        public Result result;
        /**
         * whitelistStatus keeps only 0 to 4 when parsed.
         */
        public int whitelistStatus;

        public WhitlistResp clear() {
            result = null;
            whitelistStatus = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Adds each field when set.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.result);
            }
            if (this.whitelistStatus != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.whitelistStatus);
            }
            return size;
        }


        /**
         * Tag 10 merges into the Result, 16 reads whitelistStatus.
         */
        public WhitlistResp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (this.result == null) {
                        	this.result = new Result();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    // Reads the status and keeps only 0 to 4.
                    case 16: {
                    	int temp = input.readInt32();
                    	switch (temp) {
                        case 0: {
                        	this.whitelistStatus = temp;
                            break;
                        }
                        case 1: {
                        	this.whitelistStatus = temp;
                            break;
                        }
                        case 2: {
                        	this.whitelistStatus = temp;
                            break;
                        }
                        case 3: {
                        	this.whitelistStatus = temp;
                            break;
                        }
                        case 4: {
                        	this.whitelistStatus = temp;
                            break;
                        }
                        default: {
                        	continue;
                        }
                    }
                    break;
                    }
                }
            }
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(2);
        }
        public Uint32 getMaxType() {
            return Uint32.toUInt(5735);
        }
        public static final int MAX_TYPE = 5735;
        public static final int MIN_TYPE = 2;
        /**
         * Writes result and whitelistStatus when set.
         */
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.result != null) {
                output.writeMessage(1, this.result);
            }
            if (this.whitelistStatus != 0) {
                output.writeInt32(2, this.whitelistStatus);
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String ret = super.toString();
            return ret == null || ret.isEmpty() ? "WhitlistResp" : ret;
        }
    }

    /**
     * Request with no fields, MIN_TYPE 1.
     */
    public static final class WhitlistReq
    		extends EntMessageNano {


        public static final int UNSET = 0;

        public WhitlistReq() {
            clear();
        }

        public static volatile WhitlistReq[] emptyArrayCache;

        public static WhitlistReq[] emptyArray() {
            // Lazily initializes the empty array
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new WhitlistReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public WhitlistReq clear() {
            cachedSize = -1;
            return this;
        }


        public WhitlistReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(1);
        }
        public Uint32 getMaxType() {
            return Uint32.toUInt(5735);
        }
        public static final int MAX_TYPE = 5735;
        public static final int MIN_TYPE = 1;
        @Override
        public String toString() {
            String ret = super.toString();
            return ret == null || ret.isEmpty() ? "WhitlistReq" : ret;
        }
    }
    /**
     * Result record: int code (1) and message string (2), nested as field 1 of most responses.
     */
    public static final class Result
    		extends EntMessageNano {


        public Result() {
            clear();
        }

        public static volatile Result[] emptyArrayCache;

        public static Result[] emptyArray() {
            // Lazily initializes the empty array
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new Result[0];
                    }
                }
            }
            return emptyArrayCache;
        }
        /**
         * code is int32 read raw; message is "" when absent.
         */
        public int code;
        public String message;

        /**
         * Resets code to 0 and message to "".
         */
        public Result clear() {
            code = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        /**
         * A default Result sizes 0 bytes, but non-null in a parent it still costs 2 bytes (tag and
         * zero length) and arrives as present.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.message);
            }
            return size;
        }


        /**
         * Tags 8 and 18 fill code and message.
         */
        public Result mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.code = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Writes code and message when non-default.
         */
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }


        /**
         * Falls back to "Result" when the base string is null or empty.
         */
        @Override
        public String toString() {
            String ret = super.toString();
            return ret == null || ret.isEmpty() ? "Result" : ret;
        }
    }
}
