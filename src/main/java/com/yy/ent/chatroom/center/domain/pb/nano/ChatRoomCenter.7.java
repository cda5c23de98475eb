package com.yy.ent.chatroom.center.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface ChatRoomCenter {

    /**
     * Request with two optional int64 ids. Either id is left off the wire when it is zero.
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

        /**
         * Double-checked lazy creation. The volatile field makes the array fully visible to
         * threads that skip the lock. All message types share InternalNano.LAZY_INIT_LOCK, and the
         * inner null check stops a second thread from replacing an array already handed out.
         */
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
         * Resets every field to its wire default and returns this so calls can chain. Strings
         * become "" rather than null, which the equals checks in writeTo depend on.
         */
        public AnchorOrHostessExitRoomReq clear() {
            uid = 0L;
            hostessUid = 0L;
            // Setting -1 marks the cached serialized size as unknown. Any code that changes fields
            // after a size was computed relies on this reset to get a fresh size.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The conditions here must match writeTo exactly. The size is used as the length
            // prefix when this message is nested, and any mismatch corrupts the bytes that follow.
            // For example, uid = 300 costs 3 bytes: one tag byte plus the two-byte varint 0xAC
            // 0x02. A negative uid always costs 11 bytes, because int64 varints sign-extend to ten
            // bytes.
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
            // Falls back to the class name when the base class yields null or an empty string, so
            // toString never returns either.
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                str = "AnchorOrHostessExitRoomReq";
            }
            return str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Zero is the default and is not written. A uid of 0 is therefore indistinguishable
            // from an absent uid after a round trip.
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (this.hostessUid != 0L) {
                output.writeInt64(2, this.hostessUid);
            }
            // Declared fields are written first in ascending field order, then whatever the base
            // class emits. computeSerializedSize adds the base size too, so both methods keep the
            // same set of contributions.
            super.writeTo(output);
        }

        @Override
        public AnchorOrHostessExitRoomReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each tag is the field number shifted left three bits, OR'd with the wire type. 8
                // is field 1 as a varint (1<<3|0) and 16 is field 2 as a varint (2<<3|0). Changing
                // a field number or type in writeTo requires changing the matching case here.
                int tag = input.readTag();
                switch (tag) {
                    // A zero tag means the input is exhausted, and it ends parsing normally.
                    case 0:
                        return this;
                    case 8: {
                        // Scalar fields are overwritten on every occurrence, so if a tag repeats
                        // in the input the last value wins.
                        this.uid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.hostessUid = input.readInt64();
                        break;
                    }
                    default: {
                        // Unknown tags are skipped so messages with newer fields still parse. A
                        // false return ends this message without error, and the remaining bytes
                        // are left to the caller.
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
     * Response carrying a nested Result, a RoomAllInfo and a state value limited to 0 through 4 on
     * read.
     */
    final static class QueryRoomLinkMicInfoResp extends EntMessageNano {

        public static final int DEFAULT_VALUE = 0;
        public static final int MIN_TYPE = 28;
        public static final int MAX_TYPE = 5735;

        public static volatile QueryRoomLinkMicInfoResp[] EMPTY_CACHE;
        public Result result;
        public RoomAllInfo roomInfo;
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
         * Nested messages reset to null, not to empty instances. mergeFrom creates them on demand
         * when their tag appears.
         */
        public QueryRoomLinkMicInfoResp clear() {
            result = null;
            roomInfo = null;
            linkMicState = 0;
            cachedSize = -1;
            return this;
        }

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
            // Null nested messages are skipped. A non-null but empty message is still written as
            // field 1 with a zero length, so null and empty differ on the wire.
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

        @Override
        public QueryRoomLinkMicInfoResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is field 1 length-delimited (1<<3|2), 18 is field 2 length-delimited, and
                    // 24 is field 3 varint. These must agree with the numbers passed to
                    // writeMessage and writeInt32 in writeTo.
                    case 10: {
                        // The nested message is created only when absent, and readMessage merges
                        // into it. If field 1 appears twice, the second occurrence is merged over
                        // the first rather than replacing it.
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
                    case 24: {
                        int value = input.readInt32();
                        // Only values 0 through 4 are stored. Any other number is read off the
                        // wire and discarded, and linkMicState keeps whatever it held before this
                        // merge, not 0. Widening the accepted set means adding cases here.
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
     * This request declares no fields. It relies on the base class for writing and sizing, and its
     * mergeFrom skips every tag it sees.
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

        /**
         * Every tag, known or not, goes to parseUnknownField, because this message has no fields
         * of its own.
         */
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
     * Response with nine fields. flag is range-checked when parsed, while hostessState is taken as
     * sent.
     */
    final static class QueryRoomHostessInfoResp extends EntMessageNano {

        public static final int DEFAULT_VALUE = 0;
        public static final int MIN_TYPE = 26;
        public static final int MAX_TYPE = 5735;

        public static volatile QueryRoomHostessInfoResp[] EMPTY_CACHE;
        public Result result;
        public long hostessUid;
        public long anchorUid;
        public String nickname;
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
            // Empty strings are omitted from the output. An empty nickname and an absent one both
            // read back as "".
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
            // Strings are compared with equals, so they must never be null. clear() sets them to
            // "", and assigning null before writeTo or computeSerializedSize throws
            // NullPointerException.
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

        @Override
        public QueryRoomHostessInfoResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags here decode as field<<3|type. 10, 34, 50, 58 and 66 are
                    // length-delimited fields 1, 4, 6, 7 and 8. 16, 24, 40 and 72 are varint
                    // fields 2, 3, 5 and 9.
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
                        // Unlike flag, this stores any int32 the peer sends. Callers must cope
                        // with values outside the range flag is limited to.
                        this.hostessState = input.readInt32();
                        break;
                    }
                    case 50: {
                        this.avatarUrl = input.readString();
                        break;
                    }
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
                    case 72: {
                        int value = input.readInt32();
                        // flag is filtered to 0 through 4 like linkMicState. An out-of-range value
                        // is consumed and dropped, and the earlier flag value survives.
                        // hostessState above is not filtered, so any int32 is stored there.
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
     * Field-less request. Only the message type range from getMinType and getMaxType distinguishes
     * it from the other requests.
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
     * Nested record with no message type bounds of its own. It appears inside
     * QueryRoomHostessInfoResp as field 7.
     */
    final static class RoomHostess extends EntMessageNano {

        public static volatile RoomHostess[] EMPTY_CACHE;
        public String nickname;
        public long uid;
        public String avatarUrl;
        public long roomId;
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
                    // 26 is field 3 length-delimited (3<<3|2). 32, 40 and 48 are varint fields 4,
                    // 5 and 6, and 58 is field 7 length-delimited.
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
     * Nested record. Its mergeFrom must qualify the tag field with this. because the parse loop's
     * local variable uses the same name.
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
                    // state, like hostessState, accepts any int32 without range filtering.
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
                    case 66: {
                        // Inside this loop the local int named tag shadows the String field of the
                        // same name. The explicit this. is what makes this line store the text in
                        // the field. Without it the assignment would target the local tag number
                        // and fail to compile.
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

    public static final int ROOM_CODE_0 = 0;

    public static final int SLOT_2 = 2;


    public static final int STATE_THREE = 3;

    public static final int FOUR = 4;
    public static final int CODE_ZERO = 0;
    public static final int ONE = 1;
    public static final int CODE_THREE_ALT = 3;
    public static final int CODE_FIVE = 5;
    public static final int ITEM_7 = 7;
}
