package com.yy.ent.chatroom.center.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface ChatRoomCenter {

    // enums
    int STATE_THREE = 3;
    int FOUR = 4;
    int STATUS_NONE = 0;
    int STATUS_FIRST = 1;
    int STATUS_SECOND = 2;
    int STATUS_THIRD = 3;
    int STATUS_FOURTH = 4;
    int STATUS_FIFTH = 5;
    int STATUS_SIXTH = 6;

    final class QueryAnchorStartChatPluginReq extends EntMessageNano {
        public static volatile QueryAnchorStartChatPluginReq[] _emptyArray;
        /**
         * Double-checked locking on the shared nano lock. The volatile field makes the finished
         * array visible to other threads, and one zero-length array is then shared by all callers.
         */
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
        /**
         * MAX_TYPE is the same for every message in this file; only MIN_TYPE differs between them.
         */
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
            // -1 marks the serialized size as not yet computed, so it is recalculated instead of
            // reused.
            cachedSize = -1;
            return this;
        }

        public QueryAnchorStartChatPluginReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means the input is exhausted.
                    case 0:
                        return this;
                    default: {
                        // parseUnknownField skips fields this message does not know. It returns
                        // false on an end-group tag, which ends this message.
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
            // Falls back to the class name when the base class gives no text.
            if (ret == null || ret.isEmpty()) {
                return "QueryAnchorStartChatPluginReq";
            }
            return ret;
        }
    }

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


        public com.yy.ent.chatroom.center.domain.pb.nano.ChatRoomCenter.Result result;
        public StartChatPluginAnchor[] anchors;
        public int pageIndex;
        public int totalCount;

        public QueryAnchorStartChatPluginResp() {
            clear();
        }

        public QueryAnchorStartChatPluginResp clear() {
            result = null;
            // anchors starts as the shared empty array, not null.
            anchors = StartChatPluginAnchor.emptyArray();
            pageIndex = 0;
            totalCount = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Fields go out in ascending field number. Null elements in anchors are skipped, so they
         * vanish after a round trip.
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
                // A negative int32 takes ten bytes on the wire, since it is sign-extended to 64
                // bits before varint encoding.
                output.writeInt32(3, this.pageIndex);
            }
            if (this.totalCount != 0) {
                output.writeInt32(4, this.totalCount);
            }
            // Base class output follows this message's own fields. computeSerializedSize starts
            // from the base size to stay in step.
            super.writeTo(output);
        }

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

        public QueryAnchorStartChatPluginResp mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags are (field number << 3) | wire type: 10 is field 1 length-delimited,
                    // and 24 and 32 are fields 3 and 4 as varints.
                    case 10: {
                        // A repeated field 1 merges into the existing Result instead of replacing
                        // it.
                        if (this.result == null) {
                            this.result = new com.yy.ent.chatroom.center.domain.pb.nano.ChatRoomCenter.Result();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    case 18: {
                        // getRepeatedFieldArrayLength counts this tag plus every directly
                        // following tag 18, then rewinds, so arrayLength is at least 1 and reading
                        // restarts at the first element of the run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // Repeated anchors are appended to the existing array rather than
                        // replacing it, so merging twice accumulates entries.
                        int i = this.anchors == null ? 0 : this.anchors.length;
                        StartChatPluginAnchor[] newArray = new StartChatPluginAnchor[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.anchors, 0, newArray, 0, i);
                        }
                        // Each element except the last is followed by a readTag that consumes the
                        // next tag 18. The last element is read without one, so the outer loop's
                        // readTag sees whatever tag follows the run. Example: three anchors in a
                        // row on an empty array give arrayLength 3, two passes of this loop, then
                        // the final read at index 2.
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

        public long[] anchorUids;

        public InviteAnchorInRoomReq() {
            clear();
        }

        public InviteAnchorInRoomReq clear() {
            // anchorUids starts as the library's shared empty long array, not null.
            anchorUids = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.anchorUids != null && this.anchorUids.length > 0) {
                for (int i = 0; i < this.anchorUids.length; i++) {
                    output.writeInt64(1, this.anchorUids[i]);
                }
            }
            // Values are always written unpacked, one tag each; mergeFrom accepts both this and
            // the packed form.
            super.writeTo(output);
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.anchorUids != null && this.anchorUids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.anchorUids.length; i++) {
                    dataSize += CodedOutputByteBufferNano
                            .computeInt64SizeNoTag(this.anchorUids[i]);
                }
                size += dataSize;
                // Each unpacked value carries its own tag 8, which fits in one byte. Example: {5,
                // 300} costs 1 + 2 data bytes plus 2 tag bytes, 5 in total.
                size += 1 * this.anchorUids.length;
            }
            return size;
        }

        public InviteAnchorInRoomReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a plain varint with one tag per value, which is the form
                    // writeTo emits.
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
                    // Tag 10 is field 1 in packed form (wire type 2): one length prefix followed
                    // by bare varints. writeTo never produces this form, but this branch accepts
                    // input encoded that way.
                    case 10: {
                        // The limit confines reads to the packed block. The previous limit is
                        // returned here and must be restored by popLimit after the second pass.
                        int limit = input.pushLimit(input.readRawVarint32());
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        // The first pass only counts values so the array can be sized exactly. The
                        // rewind makes the second pass read the same bytes again.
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

        public InviteAnchorInRoomBroadcast mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Same tag scheme: 10 and 18 are strings in fields 1 and 2, and 24 through 64
                    // are int64 varints in fields 3 through 8.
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
                    // 74 is (9 << 3) | 2, the string in field 9.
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
         * Fields equal to their defaults (empty string, zero) are not written, so a zero sent on
         * purpose reads back the same as an unset field. String fields must be non-null, since
         * equals is called on them.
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
            // The value goes out as is, including values that mergeFrom on the reading side would
            // discard.
            if (this.status != 0) {
                output.writeInt32(7, this.status);
            }
            super.writeTo(output);
        }

        /**
         * Must count exactly the fields writeTo writes, under the same conditions, or the byte
         * count will not match the output.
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

        public StartChatPluginAnchor mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Same tag scheme: 10, 34 and 50 are strings in fields 1, 4 and 6, and 16, 24,
                    // 40 and 56 are varints in fields 2, 3, 5 and 7.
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
                    case 56: {
                        // Only 0, 1 and 2 are accepted. Any other value is dropped silently,
                        // status keeps what it held before, and the value is not kept as an
                        // unknown field.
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
}
