package com.yy.ent.chatroom.center.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;
import java.util.Map;

public interface ChatRoomCenter
{
    final static public int ROOM_CODE_0 = 0;
    final static public int ROOM_CODE_1 = 1;
    final static public int SLOT_2 = 2;
    final static public int STATE_THREE = 3;
    final static public int FOUR = 4;
    final static public int CODE_ZERO = 0;
    final static public int ONE = 1;
    final static public int CODE_TWO = 2;
    final static public int CODE_THREE_ALT = 3;
    final static public int CODE_FOUR_ALT = 4;

    /**
     * Nested entry of UpdateLinkMicAnchorSeatReq.anchors, with anchorUid as field 1 (int64) and
     * seatIndex as field 2 (int32).
     */
    public final static class LinkMicAnchorInfo extends EntMessageNano {

        public static volatile LinkMicAnchorInfo[] _emptyArray;
        public long anchorUid;
        public int seatIndex;

        public static LinkMicAnchorInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // The field is volatile, so a thread that passes the unlocked null check sees the
                // fully built array. A zero-length array cannot be changed, so one instance is
                // shared by all callers.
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
            // -1 marks the cached serialized size as stale, so it is recomputed after the fields
            // are reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // The base class's size is counted first. It must cover exactly what super.writeTo
            // emits after this message's own fields.
            int size = super.computeSerializedSize();
            // Zero values are not written, so a reader cannot tell 0 from absent. Example:
            // anchorUid 300 takes 1 tag byte plus a 2-byte varint, 3 bytes in all. A negative
            // value always takes 10 varint bytes plus the tag.
            if (this.anchorUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.anchorUid);
            }
            // A negative seatIndex is sign-extended to 10 varint bytes, just as an int64 would be.
            if (this.seatIndex != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.seatIndex);
            }
            return size;
        }

        @Override
        public LinkMicAnchorInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                // A tag is the field number shifted left by three, ORed with the wire type, so 8
                // is field 1 and 16 is field 2, both varints. A tag of 0 means the input has
                // ended.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown fields are skipped so that fields added later by a sender do not
                        // break parsing. When parseUnknownField returns false, parsing stops and
                        // the fields read so far are kept.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 and tag 16 is field 2, both varints. A repeated occurrence
                    // overwrites the earlier value.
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

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Fields are written in the same order and under the same zero checks as
            // computeSerializedSize. A change to one must be made in the other, because an
            // enclosing message prefixes this one with that computed length.
            if (this.anchorUid != 0L) {
                output.writeInt64(1, this.anchorUid);
            }
            if (this.seatIndex != 0) {
                output.writeInt32(2, this.seatIndex);
            }
            // The base class writes its part after this message's own fields.
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String desc = super.toString();
            // Falls back to the class name when the base class gives no text.
            return (desc == null || desc.isEmpty()) ? "LinkMicAnchorInfo" : desc;
        }
    }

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

        public ChatRoomCenter.Result result;

        public UpdateLinkMicAnchorSeatResp() {
            clear();
        }

        public UpdateLinkMicAnchorSeatResp clear() {
            // result is set to null rather than to an empty Result, so an absent field 1 stays
            // distinguishable from an empty one.
            result = null;
            cachedSize = -1;
            return this;
        }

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
                    // Tag 10 is field 1 with wire type 2 (length-delimited). A second occurrence
                    // is read into the existing Result, so its fields merge into the first rather
                    // than replace it.
                    case 10: {
                        if (this.result == null) {
                            this.result = new Result();
                        }
                        // readMessage reads a length prefix and then parses the Result within that
                        // length only.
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

        public long roomId;

        public long anchorUid;

        /**
         * seatIndex and seatState are int64 on the wire (tags 24 and 32), while
         * LinkMicAnchorInfo.seatIndex is int32. The varint bytes are the same for any value that
         * fits in an int.
         */
        public long seatIndex;

        public long seatState;

        public long timestamp;

        public LinkMicAnchorInfo[] anchors;

        public UpdateLinkMicAnchorSeatReq() {
            clear();
        }

        public UpdateLinkMicAnchorSeatReq clear() {
            roomId = 0L;
            anchorUid = 0L;
            seatIndex = 0L;
            seatState = 0L;
            // All five scalars reset to 0, which is also the value that is left off the wire.
            timestamp = 0L;
            // anchors starts as the shared empty array rather than null. The null checks in size
            // and write still matter because the field is public and may be set to null.
            anchors = LinkMicAnchorInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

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
            // Null entries are skipped here and in writeTo, so they count toward neither the size
            // nor the output.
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
                    // Tags 24, 32 and 40 are fields 3, 4 and 5 as varints. Tag 50 is field 6,
                    // length-delimited. For scalars the last occurrence read wins.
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
                    case 50: {
                        // Counts the field-6 entries that follow back to back, this one included,
                        // so the array is grown once per run. New entries are appended after those
                        // already held, so merging twice keeps both sets.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = this.anchors == null ? 0 : this.anchors.length;
                        LinkMicAnchorInfo[] newArray = new LinkMicAnchorInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.anchors, 0, newArray, 0, i);
                        }
                        // Every entry except the last is followed by readTag() to consume the next
                        // field-6 tag, which getRepeatedFieldArrayLength has already counted. The
                        // last entry's trailing tag is left for the outer loop to read. Example:
                        // with 2 anchors held and 3 back-to-back entries, the array has 5 slots,
                        // filled at indexes 2 to 4, with readTag() after indexes 2 and 3 only.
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
         * result stays null until field 1 is parsed, so callers must check it before use.
         */
        public ChatRoomCenter.Result result;

        public ChatRoomCenter.RoomAnchor[] anchors;

        public QueryDayLinkMicAnchorResp() {
            clear();
        }

        public QueryDayLinkMicAnchorResp clear() {
            result = null;
            // anchors starts as the shared empty array, so an empty reply has length 0 rather than
            // null.
            anchors = ChatRoomCenter.RoomAnchor.emptyArray();
            cachedSize = -1;
            return this;
        }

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
                    case 18: {
                        // Counts the back-to-back field-2 entries from here. They are appended
                        // after any anchors already present rather than replacing them.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.anchors == null ? 0 : this.anchors.length;
                        ChatRoomCenter.RoomAnchor[] newArray = new ChatRoomCenter.RoomAnchor[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.anchors, 0, newArray, 0, i);
                        }
                        // Same scheme as for field 6 above: readTag() between entries consumes the
                        // repeated tag 18 already counted, and the last entry leaves its following
                        // tag to the outer loop.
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

        @Override
        public QueryDayLinkMicAnchorReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                // This message declares no fields, so every tag is skipped until the input ends or
                // a tag cannot be skipped.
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

        public Map<Long, ChatRoomCenter.RoomUser> users;

        public QueryAllUserLevelImgResp() {
            clear();
        }

        public QueryAllUserLevelImgResp clear() {
            result = null;
            // users is null, not an empty map, until a field-2 entry is parsed. Size and write
            // both skip a null map.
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
            if (this.users != null) {
                // The arguments are field number 2, key type int64 (3) and value type message
                // (11). They must match those given to serializeMapField and mergeMapEntry, or the
                // computed size will disagree with the bytes written.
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
            // The factory is fetched once per parse and reused for every map entry read below.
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
                        // The field is reassigned from the call's return value because it is null
                        // after clear(). Each entry is a nested message. Here 3 and 11 are the
                        // protobuf field types int64 and message for key and value, and 8 and 18
                        // are the entry's key tag (field 1, varint) and value tag (field 2,
                        // length-delimited).
                        this.users = InternalNano.mergeMapEntry(input, this.users,
                                usersFactoryForward, 3, 11, new ChatRoomCenter.RoomUser(), 8, 18);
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

        public long uid;

        public QueryAllUserLevelImgReq() {
            clear();
        }

        public QueryAllUserLevelImgReq clear() {
            uid = 0L;
            cachedSize = -1;
            return this;
        }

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

        public String levelText;

        public QueryUserSpeakLevelResp() {
            clear();
        }

        public QueryUserSpeakLevelResp clear() {
            result = null;
            levelText = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            // levelText must not be null: clear() sets it to "", and both this check and writeTo
            // call equals on it. An empty string is never written.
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
                        // readString replaces any earlier value, so the last occurrence wins.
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

}
