package com.yy.ent.chatroom.center.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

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
     * 最近一次发言的信息
     */
    final class SpeakInfo extends EntMessageNano {

        public static volatile SpeakInfo[] emptyCache;

        // 最后发言的人的用户id
        public long uid;
        // 最后发言的人的用户昵称
        public String nickname;
        public String content;
        // 最后发言的人的用户头像路径
        public String avatarUrl;

        public SpeakInfo() {
            clear();
        }

        /**
         * Returns one shared zero-length array, created lazily under the nano library's global
         * lock. The volatile field lets the unlocked first check see a fully built array.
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

        public SpeakInfo clear() {
            uid = 0L;
            nickname = "";
            content = "";
            avatarUrl = "";
            // -1 marks the cached serialized size as unknown, so it is recomputed after the fields
            // change.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Zero and empty values are never written, so a uid of 0 reads back the same as an
            // absent uid. The receiver cannot tell the two apart.
            if (uid != 0L) {
                // int64 is a plain varint. A uid of 1 costs 2 bytes with its tag, while any
                // negative value costs 11 bytes because it is sign-extended to ten.
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            // The string fields must be non-null here and in writeTo, because equals is called on
            // them. clear() sets them to empty strings.
            if (!nickname.equals("")) {
                // A string costs its tag, a length varint and its UTF-8 bytes. For example, "abc"
                // in field 2 costs 1 + 1 + 3 = 5 bytes.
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

        @Override
        public String toString() {
            // Falls back to the class name when the base class produces null or empty text.
            String json = super.toString();
            return json == null || json.isEmpty() ? "SpeakInfo" : json;
        }

        /**
         * Writes the fields in the same order and under the same conditions as
         * computeSerializedSize. The two must stay in step, or the precomputed size will not match
         * the bytes written.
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
            // The base class writes after field 4, matching the order in which its size was added
            // first in computeSerializedSize.
            super.writeTo(output);
        }

        @Override
        public SpeakInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each tag packs field number and wire type as (field << 3) | type. So 8 is field
                // 1 as a varint, and 18, 26 and 34 are fields 2 to 4 as length-delimited strings.
                // Changing a field's number or type means changing both the case label here and
                // the call in writeTo.
                final int tag = input.readTag();
                switch (tag) {
                // Tag 0 means the input is exhausted. Parsing stops and keeps whatever was already
                // read.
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
                    // Unknown fields are skipped, so added fields from a newer sender do not break
                    // parsing. A false return ends parsing early, and the fields read so far stay
                    // in place.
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

        public RandomRoomInfo clear() {
            roomId = 0L;
            subRoomId = 0L;
            title = "";
            roomType = 0;
            cachedSize = -1;
            return this;
        }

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
            // roomType is an int32 varint, so a negative type still takes ten bytes after its tag.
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
                // 16 is field 2 and 32 is field 4, both as varints. This differs from SpeakInfo,
                // where 26 and 34 carry strings.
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
        public static final int PROTOCOL_FLAGS = 0;
        /**
         * SERVICE_ID and MIN_TYPE must equal what getMaxType and getMinType return. This
         * response's min type is the request's plus one: 0x50 for the request, 0x51 here.
         */
        public static final int SERVICE_ID = 0x1667;
        public static final int MIN_TYPE = 0x51;

        public static volatile QueryRandomRoomInfoRsp[] emptyCache;

        // 在线随机房间信息返回体
        public Result result;

        // 在线随机房间信息
        public RandomRoomInfo roomInfo;

        // 最近一次发言的信息
        public SpeakInfo[] speakInfos;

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

        public QueryRandomRoomInfoRsp clear() {
            // result and roomInfo start as null and are written only when set. After parsing a
            // response that lacks them, they are still null.
            result = null;
            roomInfo = null;
            // Repeated fields start as the shared empty array rather than null, so the length
            // checks when sizing and writing see zero entries.
            speakInfos = SpeakInfo.emptyArray();
            code = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, result);
            }
            if (roomInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, roomInfo);
            }
            // Null elements inside the array are skipped both when sizing and when writing, so
            // they do not appear on the wire.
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
                // code is written only when it is nonzero, so a zero code is indistinguishable
                // from no code.
                output.writeInt32(4, code);
            }
            super.writeTo(output);
        }

        @Override
        public QueryRandomRoomInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10:
                    // An existing Result is merged into rather than replaced, so a second field-1
                    // entry updates the same object.
                    if (result == null) {
                        result = new Result();
                    }
                    input.readMessage(result);
                    break;
                case 18:
                    // As with result, a repeated field 2 merges into the RandomRoomInfo already
                    // present.
                    if (roomInfo == null) {
                        roomInfo = new RandomRoomInfo();
                    }
                    input.readMessage(roomInfo);
                    break;
                case 26:
                    // Counts how many field-3 entries follow back to back without consuming them,
                    // so the array grows only once. The loop has already read the first entry's
                    // tag. Two stored entries plus three new consecutive ones give a five-element
                    // array.
                    final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    // Entries are appended, never replaced. Calling mergeFrom on a message that
                    // already holds SpeakInfo items keeps the old items in front of the new ones.
                    final int oldArrayLength = speakInfos == null ? 0 : speakInfos.length;
                    final SpeakInfo[] newArray = new SpeakInfo[oldArrayLength + arrayLength];
                    if (oldArrayLength != 0) {
                        System.arraycopy(speakInfos, 0, newArray, 0, oldArrayLength);
                    }
                    // Every element except the last is followed by reading the next tag. That tag
                    // is 26 again, because the count above covered only consecutive field-3
                    // entries.
                    for (int i = oldArrayLength; i < newArray.length - 1; i++) {
                        newArray[i] = new SpeakInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[newArray.length - 1] = new SpeakInfo();
                    // The last element leaves the following tag unread, so the outer loop reads it
                    // and dispatches it like any other field.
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
        public static final int PROTOCOL_FLAGS = 0;
        /**
         * The request's min type is one below that of QueryRandomRoomInfoRsp.
         */
        public static final int SERVICE_ID = 0x1667;
        public static final int MIN_TYPE = 0x50;

        public static volatile QueryRandomRoomInfoReq[] emptyCache;
        /**
         * Sent only when nonzero; a roomId of 0 produces an empty body.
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
        public static final int PROTOCOL_FLAGS = 0;
        public static final int SERVICE_ID = 0x1667;
        /**
         * Response to QueryOnlineRoomForSwitchReq, whose min type is 0x46.
         */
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

        public QueryOnlineRoomForSwitchResp clear() {
            result = null;
            rooms = RoomAllInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, result);
            }
            // Each room is written as its own field-2 entry. A null room is dropped, so the
            // receiver may get fewer rooms than the array holds.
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
                    // Same grow-once scheme as for speakInfos, counting consecutive field-2
                    // entries. Existing rooms are kept and the new ones are appended after them.
                    final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    final int oldArrayLength = rooms == null ? 0 : rooms.length;
                    final RoomAllInfo[] newArray = new RoomAllInfo[oldArrayLength + arrayLength];
                    if (oldArrayLength != 0) {
                        System.arraycopy(rooms, 0, newArray, 0, oldArrayLength);
                    }
                    // Every room but the last is followed by its successor's tag, which is 18 by
                    // construction of the count.
                    for (int i = oldArrayLength; i < newArray.length - 1; i++) {
                        newArray[i] = new RoomAllInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[newArray.length - 1] = new RoomAllInfo();
                    // The tag after the last room is left for the outer loop.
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
         * This request has no fields. Clearing only resets the cached size, and writing adds
         * nothing beyond what the base class writes.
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
        public static final int PROTOCOL_FLAGS = 0;
        public static final int SERVICE_ID = 0x1667;
        /**
         * Response to TreasureEntranceReq, whose min type is 0x43.
         */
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

        public TreasureEntranceResp clear() {
            result = null;
            entranceUrl = "";
            entranceText = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, result);
            }
            // An empty URL or text is not sent and parses back as an empty string, so the receiver
            // sees "" rather than null.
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
         * Like QueryOnlineRoomForSwitchReq, this request carries no fields, and every tag other
         * than 0 is skipped.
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

}
