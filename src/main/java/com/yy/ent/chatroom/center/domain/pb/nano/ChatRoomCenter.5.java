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
     * Several codes share a value: CODE_THREE_ALT and CODE_THREE are both 3, and the FOUR and ZERO
     * pairs likewise. A switch cannot use both of a pair as case labels.
     */
    int CODE_THREE_ALT = 3;

    int CODE_FOUR_ALT = 4;

    int CODE_ZERO = 0;

    int CODE_ONE = 1;

    int CODE_TWO = 2;

    int CODE_THREE = 3;

    int CODE_FOUR = 4;

    int CODE_FIVE = 5;

    int CODE_SIX = 6;

    int CODE_SEVEN = 7;

    int CODE_ZERO_ALT = 0;

    /**
     * Response carrying an optional result (field 1), repeated users (field 2), and total and
     * status as int32 fields 3 and 4.
     */
    final class QueryRoomUserInfoResp extends EntMessageNano {
        public static final int TYPE_NONE = 0;
        public static final int MAX_TYPE = 5735;
        public static final int MIN_TYPE = 40;
        public static volatile QueryRoomUserInfoResp[] emptyArrayCache;
        public Result result;
        public RoomUser[] users;
        public int total;
        public int status;

        /**
         * Clearing in the constructor starts every field at its default, users at the shared empty
         * array, and cachedSize at -1.
         */
        public QueryRoomUserInfoResp() {
            clear();
        }

        public static QueryRoomUserInfoResp[] emptyArray() {
            // Double-checked lazy init. The volatile field publishes the zero-length array to
            // other threads once assigned, and the second check under the lock means only one
            // array is ever created and shared.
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
            // Every class here returns MAX_TYPE 5735 with its own MIN_TYPE from 40 to 47, so
            // MIN_TYPE alone tells these classes apart.
            return Uint32.toUInt(MIN_TYPE);
        }

        public QueryRoomUserInfoResp clear() {
            result = null;
            // Uses the shared empty array rather than null, so users is non-null right after
            // clear(). The loops still check for null because the field is public and may be
            // reassigned.
            users = RoomUser.emptyArray();
            total = 0;
            status = 0;
            // -1 marks the cached serialized size as stale, so the next size query recomputes it
            // after the reset.
            cachedSize = -1;
            return this;
        }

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
                    // Null slots are skipped here and in writeTo alike. Both methods must skip the
                    // same entries or the computed size will not match the written bytes.
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                    idx++;
                }
            }
            // Zero is the default and is not written. A reader that sees no field 3 leaves total
            // at 0 from clear(), so a sent 0 and an absent field cannot be told apart.
            if (total != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, total);
            }
            return status != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(4, status) : size;
        }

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
            // The base class's output follows this message's fields. Its size is added first in
            // computeSerializedSize, but only the total matters there.
            super.writeTo(output);
        }

        @Override
        public QueryRoomUserInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // readTag returns 0 at the end of the input, which ends the parse normally.
                if (tag == 0) {
                    return this;
                }
                // A tag is the field number shifted left 3 bits, OR'd with the wire type. So 10 is
                // field 1 length-delimited (1<<3|2), 18 is field 2 likewise, and 24 and 32 are
                // fields 3 and 4 as varints.
                if (tag == 10) {
                    // An existing result is merged into rather than replaced, so a second field-1
                    // entry overwrites only the subfields it carries.
                    if (result == null) {
                        result = new Result();
                    }
                    input.readMessage(result);
                } else if (tag == 18) {
                    // Counts how many tag-18 entries follow in a row, the current one included,
                    // and leaves the input position unchanged. So arrayLen is at least 1 and the
                    // final slot filled below always exists.
                    int arrayLen = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // Repeated users merge by appending: existing entries are copied to the front
                    // and the new run follows. For example, holding 2 users and reading a run of 3
                    // consecutive tag-18 entries gives a 5-slot array, with the new entries in
                    // slots 2 to 4.
                    RoomUser[] arr = new RoomUser[(users == null ? 0 : users.length) + arrayLen];
                    int start = 0;
                    if (users != null) {
                        System.arraycopy(users, 0, arr, 0, users.length);
                        start = users.length;
                    }
                    // Every entry but the last is followed by its own tag 18. readTag consumes
                    // that tag here so the next readMessage starts on the entry body.
                    while (start < arr.length - 1) {
                        arr[start] = new RoomUser();
                        input.readMessage(arr[start]);
                        input.readTag();
                        start++;
                    }
                    // The last entry is read without consuming the tag after it. The outer loop's
                    // readTag picks that tag up and dispatches it normally.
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
            // Falls back to the class name when the base toString gives null or an empty string.
            return s == null || s.isEmpty() ? "QueryRoomUserInfoResp" : s;
        }
    }

    /**
     * Request with five int64 fields numbered 1 to 5. Any field left at 0 is omitted from the wire
     * and decodes back as 0.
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

        public KickOutAnchorReq clear() {
            roomId = 0L;
            anchorUid = 0L;
            hostessUid = 0L;
            operatorUid = 0L;
            reason = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // int64 varints take 1 to 10 bytes, and a negative value is sign-extended to 10 bytes
            // plus the tag. For example, roomId 1 writes 2 bytes and roomId 300 writes 3.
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

        @Override
        public KickOutAnchorReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tags 8, 16, 24, 32 and 40 are fields 1 to 5 with wire type 0 (varint), e.g. 40 =
                // 5<<3. They match the field numbers used in writeTo.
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
     * Response whose only field is the optional result message, field 1.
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

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A null result adds nothing, so a response without result serializes to the base
            // class's bytes only.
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
     * Request with three int64 fields numbered 1 to 3. Absent fields decode as 0.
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
     * Response with two optional nested messages, result (field 1) and roomInfo (field 2). Each is
     * created only when its tag arrives.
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
                    // Like result, an existing roomInfo is merged into. A reused instance
                    // therefore keeps subfields the new data does not set; call clear() first for
                    // a fresh read.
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
     * Request with no fields of its own; only the base class contributes to its wire form.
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

        /**
         * There are no fields to reset. writeTo and computeSerializedSize are not overridden, so
         * the base class alone decides the output.
         */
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
         * This message declares no fields, so every tag is skipped as unknown until end of input
         * or an end-group tag.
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
     * Broadcast with seven scalar fields numbered 1 to 7. When parsed, acceptType only ever takes
     * the values 0, 1 or 2.
     */
    final class IsAcceptInviteEnterRoomBroadcast extends EntMessageNano {
        public static final int TYPE_NONE = 0;
        public static final int MAX_TYPE = 5735;
        public static final int MIN_TYPE = 47;
        public static final int ACCEPT_ZERO = 0;
        public static final int ACCEPT_ONE = 1;
        public static final int ACCEPT_TWO = 2;
        public static volatile IsAcceptInviteEnterRoomBroadcast[] emptyArrayCache;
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

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (acceptType != 0) {
                // computeInt32Size counts a negative acceptType or resultCode as 10 bytes, because
                // int32 is sign-extended to 64 bits on the wire.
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
                // Tags 8 to 56 in steps of 8 are fields 1 to 7 as varints, matching the field
                // numbers used in writeTo.
                if (tag == 8) {
                    // The varint is consumed even when its value is dropped, which keeps the input
                    // positioned at the next tag.
                    int raw = input.readInt32();
                    // unknown enum values are ignored
                    if (raw == ACCEPT_ZERO || raw == ACCEPT_ONE || raw == ACCEPT_TWO) {
                        // A value outside 0 to 2 is read and dropped, so acceptType keeps whatever
                        // it held before, which is not necessarily 0.
                        acceptType = raw;
                    }
                } else if (tag == 16) {
                    roomId = input.readInt64();
                } else if (tag == 24) {
                    inviterUid = input.readInt64();
                } else if (tag == 32) {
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
}
