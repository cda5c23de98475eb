/*
 * Defines four nano-protobuf message classes: a request, a response and two broadcasts, each
 * returning a numeric type pair through getMaxType and getMinType. Every class follows the same
 * cycle. The constructor calls clear to set defaults. computeSerializedSize and writeTo emit only
 * fields that differ from those defaults, and mergeFrom reads tags in a loop until the input ends.
 * The size and write methods must test the same conditions, or the computed size would not match
 * the bytes written. Only SendAttendResp holds a nested message and filters an enum-like int.
 */
package com.yy.ent.chatroom.center.domain.pb.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**
 * Holds no methods of its own; it only groups the four static nested message classes under one
 * name.
 */
public interface ChatRoomCenterOpt {
    /**
     * Carries one signed 64-bit anchorId as field 1; with the default 0 it adds no bytes of its
     * own to the output.
     */
    public static final class SendAttendAnchorBroadCast extends EntMessageNano {
        /**
         * All four classes share max type 5735 and differ only in min type (82 to 85), so each
         * class returns a different pair from getMaxType and getMinType.
         */
        public static final int MAX_TYPE = 5735;

        public static final int MIN_TYPE = 85;

        public static final int NO_TYPE = 0;

        /**
         * Lazily created shared zero-length array; volatile so the unlocked read in emptyArray
         * sees a fully published array.
         */
        public static volatile SendAttendAnchorBroadCast[] EMPTY_ARRAY_CACHE;

        public long anchorId;

        public SendAttendAnchorBroadCast() {
            clear();
        }

        public static SendAttendAnchorBroadCast[] emptyArray() {
            // Double-checked locking: the unlocked test skips the lock once the array is set, and
            // the second test inside the lock stops two threads that both saw null from creating
            // separate arrays.
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new SendAttendAnchorBroadCast[0];
                    }
                }
            }

            return EMPTY_ARRAY_CACHE;
        }

        
        public SendAttendAnchorBroadCast clear() {
            anchorId = 0L;
            // -1 marks the cached size as not computed, so a later size query recomputes it
            // instead of reusing a value from before the reset.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Zero is the default and is omitted; e.g. anchorId 300 adds 1 tag byte plus 2 varint
            // bytes (0xAC 0x02) = 3, while any negative value takes 10 varint bytes plus the tag.
            if (this.anchorId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(1, this.anchorId);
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
            String result = super.toString();
            // Falls back to the simple class name when the base class gives null or an empty
            // string.
            if (result == null || result.isEmpty()) {
                return "SendAttendAnchorBroadCast";
            }

            return result;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws IOException {
            // Uses the same condition as computeSerializedSize; the field is written first and
            // super.writeTo runs last, as in every class here.
            if (this.anchorId != 0L) {
                output.writeInt64(1, this.anchorId);
            }

            super.writeTo(output);
        }

        @Override
        public SendAttendAnchorBroadCast mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input) throws IOException {
            // Reads tags until readTag returns 0 at end of input; values merge into the current
            // fields, so call clear first to parse into a fresh message.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0.
                case 8:
                    this.anchorId = input.readInt64();
                    break;
                default:
                    // Other tags are skipped; a false result stops parsing and returns what has
                    // been read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {

                        return this;
                    }
                    break;
                }

            }
        }
    }

    /**
     * Extends the anchor broadcast layout with three strings as fields 2 to 4, each left out of
     * the output while empty.
     */
    public static final class SendAttendBroadCast extends EntMessageNano {
        public static final int MAX_TYPE = 5735;

        public static final int MIN_TYPE = 84;

        public static final int NO_TYPE = 0;

        public static volatile SendAttendBroadCast[] EMPTY_ARRAY_CACHE;

        public long anchorId;

        public String message;

        public String extraInfo;

        public String detail;

        public SendAttendBroadCast() {
            clear();
        }

        public static SendAttendBroadCast[] emptyArray() {
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new SendAttendBroadCast[0];
                    }
                }
            }

            return EMPTY_ARRAY_CACHE;
        }

        
        /**
         * Strings reset to "" rather than null because computeSerializedSize and writeTo call
         * equals on them; assign only non-null values.
         */
        public SendAttendBroadCast clear() {
            anchorId = 0L;
            message = "";
            extraInfo = "";
            detail = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.anchorId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(1, this.anchorId);
            }

            // Empty strings are skipped; e.g. message "hi" costs 1 tag byte, 1 length byte and 2
            // UTF-8 bytes = 4.
            if (!this.message.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.message);
            }

            if (!this.extraInfo.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, this.extraInfo);
            }

            if (!this.detail.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, this.detail);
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
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                return "SendAttendBroadCast";
            }

            return result;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws IOException {
            if (this.anchorId != 0L) {
                output.writeInt64(1, this.anchorId);
            }

            // Fields go out in ascending field-number order, under the same emptiness tests used
            // for sizing.
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }

            if (!this.extraInfo.equals("")) {
                output.writeString(3, this.extraInfo);
            }

            if (!this.detail.equals("")) {
                output.writeString(4, this.detail);
            }

            super.writeTo(output);
        }

        @Override
        public SendAttendBroadCast mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.anchorId = input.readInt64();
                    break;
                // Tags 18, 26 and 34 are fields 2, 3 and 4 with wire type 2 (length-delimited): (n
                // << 3) | 2.
                case 18:
                    this.message = input.readString();
                    break;
                case 26:
                    this.extraInfo = input.readString();
                    break;
                case 34:
                    this.detail = input.readString();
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
     * Response carrying a nested ChatRoomCenter.Result as field 1 and a status as field 2 that
     * mergeFrom limits to the three STATUS_ constants.
     */
    public static final class SendAttendResp extends EntMessageNano {
        public static final int MAX_TYPE = 5735;

        public static final int MIN_TYPE = 83;

        public static final int NO_TYPE = 0;

        public static volatile SendAttendResp[] EMPTY_ARRAY_CACHE;

        /**
         * Null means absent; the field is then neither sized nor written.
         */
        public ChatRoomCenter.Result result;

        /**
         * mergeFrom only stores STATUS_NONE, STATUS_FIRST or STATUS_SECOND here; direct assignment
         * is not checked.
         */
        public int status;

        public static final int STATUS_FIRST = 1;

        public static final int STATUS_SECOND = 2;

        public static final int STATUS_NONE = 0;

        public SendAttendResp() {
            clear();
        }

        public static SendAttendResp[] emptyArray() {
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new SendAttendResp[0];
                    }
                }
            }

            return EMPTY_ARRAY_CACHE;
        }

        
        public SendAttendResp clear() {
            // Drops the reference instead of clearing the nested message, so a Result object held
            // elsewhere keeps its contents.
            result = null;
            status = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, this.result);
            }

            // Status 2 adds 1 tag byte and 1 varint byte; 0 (STATUS_NONE) adds nothing, so NONE
            // and an absent status read back alike.
            if (this.status != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(2, this.status);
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
            // This local result shadows the field of the same name; the field is not read here.
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                return "SendAttendResp";
            }

            return result;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws IOException {
            if (this.result != null) {
                output.writeMessage(1, this.result);
            }

            if (this.status != 0) {
                output.writeInt32(2, this.status);
            }

            super.writeTo(output);
        }

        @Override
        public SendAttendResp mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; an existing Result is reused, so repeated
                // occurrences merge into one object instead of replacing it.
                case 10:
                    if (this.result == null) {
                        this.result = new ChatRoomCenter.Result();
                    }

                    input.readMessage(this.result);
                    break;
                case 16:
                    // Accepted values set status and continue the outer while loop. Any other
                    // value falls out of the inner switch, the break below leaves the outer one,
                    // and the value is discarded while status keeps its previous value. E.g. 5 is
                    // read and dropped, while 1 sets STATUS_FIRST.
                    int value = input.readInt32();
                    switch (value) {
                    case STATUS_NONE:
                    case STATUS_FIRST:
                    case STATUS_SECOND:
                        this.status = value;
                        continue;

                    }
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
     * Request with the same single-field layout as SendAttendAnchorBroadCast, anchorId as field 1,
     * differing only in its min type.
     */
    public static final class SendAttendReq extends EntMessageNano {
        public static final int MAX_TYPE = 5735;

        public static final int MIN_TYPE = 82;

        public static final int NO_TYPE = 0;

        public static volatile SendAttendReq[] EMPTY_ARRAY_CACHE;

        public long anchorId;

        public SendAttendReq() {
            clear();
        }

        public static SendAttendReq[] emptyArray() {
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new SendAttendReq[0];
                    }
                }
            }

            return EMPTY_ARRAY_CACHE;
        }

        
        /**
         * The constructor relies on this reset for its defaults, and the method returns this so
         * calls can be chained.
         */
        public SendAttendReq clear() {
            anchorId = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.anchorId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(1, this.anchorId);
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
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                return "SendAttendReq";
            }

            return result;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws IOException {
            if (this.anchorId != 0L) {
                output.writeInt64(1, this.anchorId);
            }

            super.writeTo(output);
        }

        @Override
        public SendAttendReq mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 8:
                    // A negative anchorId arrives as a 10-byte varint, and readInt64 restores it
                    // as the same signed value.
                    this.anchorId = input.readInt64();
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
}
