package com.yy.ent.chatroom.center.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface ChatRoomCenter {

    int ROOM_CODE_0 = 0;
    int ROOM_CODE_1 = 1;
    int ROOM_CODE_2 = 2;
    int ROOM_CODE_3 = 3;
    int ROOM_CODE_4 = 4;
    int RESULT_CODE_0 = 0;
    int RESULT_CODE_1 = 1;
    int RESULT_CODE_2 = 2;
    int RESULT_CODE_3 = 3;
    int RESULT_CODE_4 = 4;
    int RESULT_CODE_5 = 5;
    int RESULT_CODE_6 = 6;
    int RESULT_CODE_7 = 7;
    int FLAG_0 = 0;
    int FLAG_1 = 1;
    int DEFAULT_CODE = 0;

    /**
     * Room snapshot message with fields numbered 1 to 13. Field 7 repeats, one entry per anchor,
     * and lockFlag and status keep only 0 or 1 when parsed.
     */
    final class RoomAllInfo extends EntMessageNano {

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
        public int lockFlag;
        public int status;

        public static volatile RoomAllInfo[] emptyArrayCache;

        /**
         * Double-checked lazy init: the volatile field plus the shared lock ensure one zero-length
         * array is created and seen by every thread. Sharing it is harmless because an empty array
         * has no elements to change.
         */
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

        /**
         * Sets every field to its default, so a new message matches one parsed from empty input.
         */
        public RoomAllInfo() {
            clear();
        }

        /**
         * Returns this so an instance can be reset and reused in one expression. The nested
         * hostess is dropped rather than cleared.
         */
        public RoomAllInfo clear() {
            roomId = 0L;
            channelId = 0L;
            roomName = "";
            roomType = 0;
            roomDesc = "";
            hostess = null;
            // Starts from the shared zero-length array rather than null; writeTo and mergeFrom
            // also accept a null anchors.
            anchors = RoomAnchor.emptyArray();
            coverUrl = "";
            onlineCount = 0;
            notice = "";
            password = "";
            lockFlag = 0;
            status = 0;
            // -1 marks the serialized size as not yet computed, so a cleared message cannot report
            // a stale size.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields holding their default value (0, "" or null) are not written, so a reader
            // cannot tell a zero from an absent field. Each check here must match the one in
            // computeSerializedSize, or the size computed beforehand will differ from the bytes
            // written.
            if (roomId != 0) {
                output.writeInt64(1, roomId);
            }
            if (channelId != 0) {
                output.writeInt64(2, channelId);
            }
            if (!roomName.equals("")) {
                output.writeString(3, roomName);
            }
            // A negative roomType is sign-extended and takes ten bytes on the wire.
            if (roomType != 0) {
                output.writeInt32(4, roomType);
            }
            if (!roomDesc.equals("")) {
                output.writeString(5, roomDesc);
            }
            if (hostess != null) {
                output.writeMessage(6, hostess);
            }
            // Null entries in anchors are skipped here and in computeSerializedSize, so an array
            // with gaps writes only its non-null elements.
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
            // Whatever the base class writes comes after the declared fields; its size is counted
            // at the start of computeSerializedSize.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Mirrors writeTo field by field, including the skipped defaults and the null anchors.
            // Example: roomId 300 costs 3 bytes (one tag byte plus two varint bytes); roomName
            // "abc" costs 5 (tag, length byte, three bytes).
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
            // Falls back to the class name when the base class yields null or an empty string.
            return s == null || s.isEmpty() ? "RoomAllInfo" : s;
        }

        @Override
        public RoomAllInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag encodes field number << 3 | wire type. Tag 0 means the input has ended and
                // finishes the merge.
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    // Unknown fields are skipped. parseUnknownField returns false on an end-group
                    // tag, which also ends the merge.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 as a varint; every other case follows the same field << 3 |
                    // wire type rule.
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

                    // An existing hostess is merged into rather than replaced, so fields absent
                    // from the new bytes keep their old values.
                    case 50:
                        if (hostess == null) {
                            hostess = new RoomHostess();
                        }
                        input.readMessage(hostess);
                        break;

                    // Tag 58 is field 7 with wire type 2 (7 << 3 | 2). Anchors already held are
                    // kept, and the run of consecutive field-7 entries is appended after them, so
                    // merging twice accumulates anchors instead of replacing them.
                    case 58:
                        // Counts how many field-7 entries follow back to back, then rewinds the
                        // input to the first one, so the array is sized once. Example: two anchors
                        // already held and three arriving gives a new array of length 5.
                        int arrayLength0 = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i0 = anchors == null ? 0 : anchors.length;
                        RoomAnchor[] newArray0 = new RoomAnchor[i0 + arrayLength0];
                        if (i0 != 0) {
                            System.arraycopy(anchors, 0, newArray0, 0, i0);
                        }
                        // Each element but the last is followed by readTag, which consumes the tag
                        // of the next field-7 entry already counted above. The loop stops one
                        // short on purpose; if the last element also read a tag, the outer loop
                        // would lose that tag.
                        for (; i0 < newArray0.length - 1; i0++) {
                            newArray0[i0] = new RoomAnchor();
                            input.readMessage(newArray0[i0]);
                            input.readTag();
                        }
                        // The last element is read without consuming a following tag, which leaves
                        // the next tag for the outer readTag.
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

                    // Tag 96 is field 12 as a varint. Only 0 and 1 are stored; any other value is
                    // read and dropped, and lockFlag keeps what it held before this merge.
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
                    // Tag 104 is field 13, under the same rule as lockFlag: values other than 0
                    // and 1 are dropped, leaving status unchanged.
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
     * Three int64 fields numbered 1 to 3. A zero in any of them is not written and reads back as
     * zero.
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

        public ChangeAnchor clear() {
            roomId = 0L;
            oldAnchorUid = 0L;
            newAnchorUid = 0L;
            cachedSize = -1;
            return this;
        }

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
     * Carries a room snapshot, a change type and an anchor change as fields 1 to 3. MIN_TYPE and
     * MAX_TYPE are handed to the base class through getMinType and getMaxType.
     */
    final class RoomInfoBroadcast extends EntMessageNano {

        public static final int TYPE_NONE = 0;
        public static final int MIN_TYPE = 21;
        public static final int MAX_TYPE = 5735;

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

        public RoomInfoBroadcast clear() {
            info = null;
            changeType = 0;
            anchorChange = null;
            cachedSize = -1;
            return this;
        }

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

        /**
         * Hands MIN_TYPE to the base class as an unsigned 32-bit value; getMaxType does the same
         * with MAX_TYPE.
         */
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

        @Override
        public RoomInfoBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    // Tag 10 is field 1, length-delimited. An existing info is merged into rather
                    // than replaced.
                    case 10: {
                        if (info == null) {
                            info = new RoomAllInfo();
                        }
                        input.readMessage(info);
                        break;
                    }

                    // Only change types 0 through 8 are kept. Other values are consumed and
                    // discarded without error, so changeType keeps its earlier value. A new change
                    // type needs a new case here.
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
     * Request message: field 1 is the accept type, and fields 2 to 6 are int64 values that are not
     * written when zero.
     */
    final class IsAcceptInviteEnterRoomReq extends EntMessageNano {

        public static final int TYPE_NONE = 0;
        public static final int MIN_TYPE = 19;
        public static final int MAX_TYPE = 5735;

        public static final int ACCEPT_ZERO = 0;
        public static final int ACCEPT_ONE = 1;
        public static final int ACCEPT_TWO = 2;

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

        @Override
        public IsAcceptInviteEnterRoomReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }

                    // acceptType accepts only 0, 1 and 2; other values are dropped without error
                    // and the field keeps its previous value.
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
     * Response with a nested Result, a range-checked resultCode and an unchecked flag, numbered 1
     * to 3.
     */
    final class IsAcceptInviteEnterRoomResp extends EntMessageNano {

        public static final int TYPE_NONE = 0;
        public static final int MIN_TYPE = 20;
        public static final int MAX_TYPE = 5735;

        public Result result;
        public int resultCode;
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

        public IsAcceptInviteEnterRoomResp clear() {
            result = null;
            resultCode = 0;
            flag = 0;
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

                    // resultCode here is limited to 0 through 7; out-of-range codes are dropped,
                    // leaving resultCode as it was.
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

                    // flag is stored as read, with no range check.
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
     * Response with a nested Result and a resultCode that is stored as read.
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

                    // Unlike IsAcceptInviteEnterRoomResp, this message stores any resultCode as
                    // read, with no range check.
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

}
