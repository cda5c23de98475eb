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

/**
 * Container for the chat room center messages. Every message follows one rule: a field left at its
 * default (0, "", null) is neither counted nor written, so a receiver cannot tell a zero from an
 * absent field.
 */
public interface ChatRoomCenter {

    /**
     * Interface fields are implicitly public static final, so these constants are inlined into
     * callers at compile time; changing a value needs those callers recompiled.
     */
    public int CODE_ZERO = 0;
    public int ONE = 1;
    public int CODE_TWO = 2;
    public int STATE_THREE = 3;
    public int FOUR = 4;

    /**
     * Request with a single int64 uid as field 1.
     */
    final class QueryUserSpeakLevelReq extends EntMessageNano {

        public QueryUserSpeakLevelReq() {
            super();
            clear();
        }

        public static final int NONE_VALUE = 0;
        /**
         * Each class in this file has its own MIN_TYPE while MAX_TYPE is shared; getMinType and
         * getMaxType return the pair as Uint32.
         */
        public static final int MIN_TYPE = 63;
        public static final int MAX_TYPE = 5735;

        public static volatile QueryUserSpeakLevelReq[] _emptyArray;
        /**
         * Double-checked locking: the volatile field makes the array created inside the lock
         * visible to threads that skip the lock. All callers share one zero-length array, which
         * cannot be modified.
         */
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
         * Resets every field to its default and returns this for chaining. Setting cachedSize to
         * -1 marks any cached serialized size as stale, so it is recomputed after changes.
         */
        public QueryUserSpeakLevelReq clear() {
            uid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Must count exactly what writeTo emits, with the same skip conditions. Otherwise the
            // length prefix written for an enclosing message will not match its body.
            int size = super.computeSerializedSize();
            long uid = this.uid;
            if (uid != 0L) {
                // int64 is a varint: uid 300 costs 1 tag byte + 2 value bytes = 3, and any
                // negative uid costs 1 + 10 = 11 bytes.
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            return size;
        }

        @Override
        public QueryUserSpeakLevelReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Does not clear first, so fields absent from the input keep their current values.
            // Call clear() before parsing into a reused instance.
            while (true) {
                // readTag returns 0 at the end of input, which ends the loop through case 0.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown fields are skipped rather than rejected. parseUnknownField
                        // returns false on an end-group tag, which stops parsing at that point.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 = field 1 << 3 | wire type 0 (varint). If field 1 appears twice, the
                    // last value wins.
                    case 8: {
                        uid = input.readInt64();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in ascending field number, before anything the base class writes.
            long uid = this.uid;
            if (uid != 0L) {
                output.writeInt64(1, uid);
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            // Falls back to the class name when the base class gives null or an empty string.
            String repr = super.toString();
            if(repr == null || repr.isEmpty()) {
                repr = "QueryUserSpeakLevelReq";
            }
            return repr;
        }
    }

    /**
     * Response with a nested Result as field 1 and two strings as fields 2 and 3.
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
        /**
         * name and avatar must never be null. computeSerializedSize and writeTo call equals on
         * them and would throw NullPointerException; clear() sets both to "".
         */
        public String name;
        public String avatar;

        public RandomNameAvatarResp clear() {
            result = null;
            name = "";
            avatar = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            Result result = this.result;
            if (result != null) {
                // A nested message is counted as tag + length prefix + its own size. A non-null
                // but empty Result is still written, as a zero-length entry.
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
                    // Tag 10 = field 1, wire type 2 (length-delimited).
                    case 10: {
                        // An existing result is merged into rather than replaced, so a repeated
                        // field 1 combines both payloads.
                        if (result == null) {
                          result = new Result();
                        }
                        input.readMessage(result);
                        break;
                    }
                    // Tag 18 = field 2, wire type 2 (length-delimited). A later occurrence
                    // replaces the string.
                    case 18: {
                        name = input.readString();
                        break;
                    }
                    // Tag 26 = field 3, wire type 2.
                    case 26: {
                        avatar = input.readString();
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
     * Has no fields, so it overrides neither computeSerializedSize nor writeTo; its encoding is
     * whatever the base class produces.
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

        /**
         * There are no fields to reset; only the cached size is invalidated.
         */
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
     * Broadcast with three int64 fields (1 to 3) and a nested RoomAllInfo as field 4.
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

        public HostessReEnterRoomBroadcast clear() {
            hostessUid = 0L;
            roomId = 0L;
            startTime = 0L;
            // null means field 4 is not sent. On parse, it is created on first use.
            roomInfo = null;
            cachedSize = -1;
            return this;
        }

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
                    // Tag 8 = field 1 varint, 16 = field 2 varint, 24 = field 3 varint.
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
                    // Tag 34 = field 4, wire type 2. An existing roomInfo is merged into, not
                    // replaced.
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
     * Broadcast with two int64 fields (1 and 4) and four strings (2, 3, 5, 6). All strings must
     * stay non-null for size and write.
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
            // Example: cardValue 1 costs 2 bytes, and any negative cardValue costs 11.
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
                    // Tag 32 = field 4, wire type 0 (varint).
                    case 32: {
                        cardValue = input.readInt64();
                        break;
                    }
                    // Tag 42 = field 5 and tag 50 = field 6, both length-delimited.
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

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            long uid = this.uid;
            if (uid != 0L) {
                output.writeInt64(1, uid);
            }
            // String fields are written in field order 2, 3, 5, 6, interleaved with the int64
            // fields so that numbering stays ascending.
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
     * Response holding only a nested Result as field 1. When result is null, only the base class
     * output remains.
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

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            Result result = this.result;
            if (result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, result);
            }
            return size;
        }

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
     * Request with an int64 uid as field 1 and a content string as field 2. content must not be
     * null.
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

        public SendDataCardReq clear() {
            uid = 0L;
            content = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            long uid = this.uid;
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            // Example: content "abc" costs 1 tag byte + 1 length byte + 3 bytes = 5.
            if (!content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, content);
            }
            return size;
        }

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
     * Response with a nested Result as field 1 and an int64 to string map as field 2.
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

        public GiftTokenResp clear() {
            result = null;
            // tokens is reset to null, not to an empty map. Code that reads it must handle null
            // until an entry has been parsed or a map assigned.
            tokens = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            Result result = this.result;
            if (result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, result);
            }
            Map<Long, String> tokens = this.tokens;
            if (tokens != null) {
                // Each map entry is sized as its own embedded message under field 2, holding an
                // int64 key and a string value.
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
            // Factory used by mergeMapEntry to create the map when tokens is still null.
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
                        // Each tag 18 carries one key/value entry. Inside it, the key is tag 8
                        // (field 1, varint) and the value is tag 18 (field 2, length-delimited).
                        // The return value is assigned back because the map may be newly created.
                        // null is passed because the value is a string, not a message. A repeated
                        // key replaces the earlier value.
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

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            Result result = this.result;
            if (result != null) {
                output.writeMessage(1, result);
            }
            Map<Long, String> tokens = this.tokens;
            // A null map writes nothing, and an empty map also writes nothing because it has no
            // entries. Either way the receiver sees tokens as absent.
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


}
