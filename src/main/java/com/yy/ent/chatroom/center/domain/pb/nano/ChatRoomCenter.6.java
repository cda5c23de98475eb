package com.yy.ent.chatroom.center.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**
 * 聊天室中心信息
 *
 */
public interface ChatRoomCenter {
    /**
     * Constants in an interface are implicitly public static final. The ROLE_ values all fall in
     * the 0..4 range that RoomUser.mergeFrom accepts for role.
     */
    int ROLE_GUEST = 0;
    int ROLE_ADMIN = 2;
    int ROLE_VEST = 3;
    int ROLE_EXCLUSIVE_CHAIRMAN = 4;
    int CHANNEL_DEFAULT = 0;
    int CHANNEL_MOBILE = 1;
    int CHANNEL_PC = 2;
    int CHANNEL_WEB = 3;

    /**
     * Request carrying a room id, one uid and a list of uids. A member class of an interface is
     * implicitly public and static, so this class is public even without the modifier.
     */
    final class QueryRoomUserInfoReq extends EntMessageNano {
        public static volatile QueryRoomUserInfoReq[] emptyCache;

        /**
         * Double-checked lazy init. The volatile field makes the finished array visible to other
         * threads, and the lock runs the creation at most once. A zero-length array has no
         * elements to change, so one instance serves every caller.
         */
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

        public long[] uids;
        /**
         * getMinType and getMaxType return these codes wrapped as Uint32.
         */
        public static final int MIN_TYPE_CODE = 0x0027;
        public static final int MAX_TYPE_CODE = 0x1667;

        public static final int NONE = 0;

        public QueryRoomUserInfoReq() {
            clear();
        }

        /**
         * Resets every field to the default that writeTo skips. A cachedSize of -1 marks the size
         * as not yet computed, so the next size query calls computeSerializedSize again.
         */
        public QueryRoomUserInfoReq clear() {
            roomId = 0L;
            uid = 0L;
            // After clear, uids is never null. mergeFrom appends to whatever array is here instead
            // of replacing it.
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
            // Falls back to the class name when the base class gives null or an empty string.
            String string = super.toString();
            return (string == null || string.isEmpty()) ? "QueryRoomUserInfoReq" : string;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Zero values are not written. A reader that finds the field absent keeps its cleared
            // default of 0, so the value still round-trips.
            if (this.roomId != 0L) {
                output.writeInt64(1, this.roomId);
            }
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            // uids is written unpacked, with one tag-24 key per element. mergeFrom accepts this
            // form and the packed tag-26 form.
            if (this.uids != null && this.uids.length > 0) {
                for (int i = 0; i < this.uids.length; i++) {
                    output.writeInt64(3, this.uids[i]);
                }
            }
            // Base-class bytes come after this message's fields. computeSerializedSize starts from
            // the base size so that both methods count the same bytes.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // This must count exactly the bytes writeTo emits, because a length prefix written for
            // this message is taken from this size.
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
                    // Varint size of each value alone. A negative int64 always takes 10 bytes.
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.uids[i]);
                }
                size += dataSize;
                // Each element has its own one-byte key, since tag 24 is below 128. For uids {5,
                // 300}: data is 1 + 2 = 3 bytes, keys add 2, total 5.
                size += 1 * this.uids.length;
            }
            return size;
        }

        @Override
        public QueryRoomUserInfoReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Reads keys until readTag returns 0, which marks the end of input.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // A tag is (field number << 3) | wire type. 8 is field 1 varint, 16 is field 2
                    // varint, 24 is field 3 varint and 26 is field 3 length-delimited.
                    case 8: {
                        this.roomId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 24: {
                        // Counts the run of consecutive tag-24 entries and leaves the input at the
                        // first value. The new array is the old length plus this count, so
                        // repeated runs accumulate.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
                                24);
                        int i = this.uids == null ? 0 : this.uids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uids, 0, newArray, 0, i);
                        }
                        // Between elements, the next key is consumed here because it is known to
                        // be 24. The last element is read without a following readTag, so the main
                        // loop reads whatever key comes next.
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
                        // The limit confines both passes to the packed payload. popLimit later
                        // restores the outer limit, and it must run after the last value is read.
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        // Returns to the first packed value, so the second pass reads the same
                        // values the first pass counted.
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
                    default:
                        // Unknown fields are skipped. A false result means an end-group key, which
                        // ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }

    /**
     * Broadcast carrying a push type, a total and a list of RoomUser entries.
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

        public int pushType;

        public int total;

        public RoomUser[] users;

        public RoomUserTopInfoBroadcast() {
            clear();
        }

        public RoomUserTopInfoBroadcast clear() {
            pushType = 0;
            total = 0;
            // Shared empty array. users is non-null after clear, and mergeFrom appends to it.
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
                    // Null entries are skipped. computeSerializedSize skips the same entries, and
                    // the two must agree or the written size prefix will not match the bytes.
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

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
                    // Each user arrives as its own length-delimited entry under tag 26. A fresh
                    // RoomUser is built for each, and the run is appended after existing users.
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
                                26);
                        int i = this.users == null ? 0 : this.users.length;
                        RoomUser[] newArray = new RoomUser[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.users, 0, newArray, 0, i);
                        }
                        // Same pattern as the uid list. The key between elements is consumed here,
                        // and the last one is left for the main loop.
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
     * A single user entry, used by both the broadcast and the top-info response.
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
         * Strings are reset to "" rather than null. writeTo and computeSerializedSize call equals
         * on them, so they must stay non-null.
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
            // role is field 6 with varint wire type, so its key is 48.
            if (this.role != 0) {
                output.writeInt32(6, this.role);
            }
            super.writeTo(output);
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
                    case 48: {
                        int value = input.readInt32();
                        // A value outside 0..4 is read and dropped. role keeps whatever it held
                        // before, which is 0 after clear; it is not reset to 0.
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
     * Response carrying a result, a list of users, a total and a status.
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

        /**
         * result is null until a field-1 entry is decoded or the caller sets it. writeTo writes it
         * only when it is non-null.
         */
        public Result result;

        public RoomUser[] users;

        public int total;

        public int status;

        public QueryRoomUserTopInfoResp() {
            clear();
        }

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

        @Override
        public QueryRoomUserTopInfoResp mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // A second field-1 entry merges into the existing Result instead of
                        // replacing it. This matches protobuf's rule for repeated singular
                        // messages.
                        if (this.result == null) {
                            this.result = new Result();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    case 18: {
                        // Counts consecutive tag-18 entries and appends them after the users
                        // already present.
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
     * Request for a room's top user info, keyed by room id and uid.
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

        public Uint32 getMinType() {
            // The literals equal the constants: 35 = 0x0023 and 5735 = 0x1667. If one changes, the
            // other must change with it.
            return Uint32.toUInt(35);
        }

        public Uint32 getMaxType() {
            return Uint32.toUInt(5735);
        }

        public String toString() {
            String string = super.toString();
            return (string == null) || (string.isEmpty()) ? "QueryRoomUserTopInfoReq" : string;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.roomId != 0L) {
                output.writeInt64(1, this.roomId);
            }
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            super.writeTo(output);
        }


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
     * Response carrying only a result message.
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

        public Uint32 getMinType() {
            // 32 = 0x0020, the same value as MIN_TYPE_CODE. 5735 = 0x1667, the same value as
            // MAX_TYPE_CODE.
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


        public AnchorOrHostessExitRoomResp mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // An existing result is merged into rather than replaced, so repeated
                        // field-1 entries combine.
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
}
