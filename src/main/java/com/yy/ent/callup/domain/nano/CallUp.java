/*
 * Encodes and decodes a family of nano protobuf messages: four request types with no fields,
 * responses that wrap a Common.Result sub-message, and two broadcasts that each hold a single
 * int64. Each class's constructor calls clear to reset fields to their defaults. writeTo and
 * computeSerializedSize must agree on which fields are present: both skip zero or null fields and
 * then defer to EntMessageNano. mergeFrom reads tags until the input reports 0 or an unknown field
 * cannot be skipped. GetRedDotResp embeds a RedDotBroadcast, and several responses embed
 * Common.Result, as length-delimited sub-messages.
 */
package com.yy.ent.callup.domain.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**
 * Groups the message classes. Every one reports 3722 through getMaxType and its own lower bound
 * through getMinType, and these match its MAX_TYPE and MIN_TYPE constants.
 */
public interface CallUp {
    /**
     * Carries one signed 64-bit count as protobuf field 1, encoded as a varint.
     */
    final class UserCountBroadcast extends EntMessageNano {
        /**
         * Volatile, so a thread that reads a non-null value also sees the fully constructed array
         * set inside the lock.
         */
        public static volatile UserCountBroadcast[] _emptyArray;
        public static final int NONE = 0;
        public static final int MAX_TYPE = 3722;
        public static final int MIN_TYPE = 1002;
        public long userCount;

        /**
         * Returns one shared zero-length array and creates it on first use. The second null check
         * inside the lock stops two threads that both saw null from each assigning a new array.
         */
        public static UserCountBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserCountBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public Uint32 getMinType() {
            // Wraps the same value as MIN_TYPE in the unsigned 32-bit type the base class expects.
            return Uint32.toUInt(1002);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(3722);
        }

        public UserCountBroadcast() {
            // Starts from the defaults that clear sets, so a new instance contributes no field
            // bytes until userCount is set.
            clear();
        }

        public UserCountBroadcast clear() {
            this.userCount = 0;
            // -1 is the value the nano runtime uses for a size not yet computed, so the next size
            // query recomputes after the reset instead of reusing a stale size.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Zero is the proto default and is not written. A reader that finds no field 1 leaves
            // userCount at 0, so the value still round-trips.
            if (this.userCount != 0) {
                output.writeInt64(1, this.userCount);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Must count exactly what writeTo emits. For userCount = 300 this adds 3 bytes: one
            // tag byte plus a two-byte varint. Any negative value takes a 10-byte varint, 11 bytes
            // in all.
            int size = super.computeSerializedSize();
            if (this.userCount != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.userCount);
            }
            return size;
        }

        @Override
        public UserCountBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of the input, and that is the only normal exit from
                // the loop.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    // Tag 8 is field 1 with wire type 0, computed as (1 << 3) | 0. If the field
                    // occurs more than once, the last value read wins.
                    case 8:
                        this.userCount = input.readInt64();
                        break;
                    default:
                        // Any other tag is skipped. parseUnknownField returns false on an
                        // end-group tag, which stops parsing and returns the fields read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public String toString() {
            // Uses the superclass text when it is non-empty, otherwise falls back to the class
            // name.
            String stats = super.toString();
            return (stats == null || stats.isEmpty()) ? "UserCountBroadcast" : stats;
        }
    }

    /**
     * Same layout as UserCountBroadcast, a single int64 in field 1, but with a lower type bound
     * one below it. It also serves as field 2 of GetRedDotResp.
     */
    final class RedDotBroadcast extends EntMessageNano {
        public static volatile RedDotBroadcast[] _emptyArray;
        public static final int NONE = 0;
        public static final int MAX_TYPE = 3722;
        public static final int MIN_TYPE = 1001;
        public long count;

        public static RedDotBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RedDotBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(1001);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(3722);
        }

        public RedDotBroadcast() {
            clear();
        }

        public RedDotBroadcast clear() {
            this.count = 0;
            // Resets the cached size so a reused instance is not written with the length computed
            // for its old count.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A zero count is omitted, so an embedded RedDotBroadcast with count 0 encodes as an
            // empty body.
            if (this.count != 0) {
                output.writeInt64(1, this.count);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // For count = 1 this adds 2 bytes: the tag byte 8 and a one-byte varint.
            if (this.count != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.count);
            }
            return size;
        }

        @Override
        public RedDotBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        // Same tag arithmetic as UserCountBroadcast: field 1, varint.
                        this.count = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public String toString() {
            String stats = super.toString();
            return (stats == null || stats.isEmpty()) ? "RedDotBroadcast" : stats;
        }
    }

    /**
     * Response holding two optional sub-messages, a Common.Result in field 1 and a RedDotBroadcast
     * in field 2. Each is null when absent.
     */
    final class GetRedDotResp extends EntMessageNano {
        public static volatile GetRedDotResp[] _emptyArray;
        public static final int NONE = 0;
        public static final int MAX_TYPE = 3722;
        public static final int MIN_TYPE = 8;
        public Common.Result result;
        public RedDotBroadcast redDot;

        public static GetRedDotResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetRedDotResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(8);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(3722);
        }

        public GetRedDotResp() {
            clear();
        }

        public GetRedDotResp clear() {
            // Null marks a sub-message as absent, and writeTo, computeSerializedSize and mergeFrom
            // all test for it.
            this.result = null;
            this.redDot = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != null) {
                // writeMessage writes the tag, then the sub-message's serialized length as a
                // varint, then its bytes, so the sub-message's size is computed before its body is
                // written.
                output.writeMessage(1, this.result);
            }
            if (this.redDot != null) {
                output.writeMessage(2, this.redDot);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            if (this.redDot != null) {
                // Returning early here gives the same total as adding and falling through. A
                // sub-message costs its tag, a length varint and its body; a 5-byte body costs 1 +
                // 1 + 5 = 7 bytes.
                return size + CodedOutputByteBufferNano.computeMessageSize(2, this.redDot);
            }
            return size;
        }

        @Override
        public GetRedDotResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    // Tag 10 is field 1 with wire type 2, length-delimited. An existing Result is
                    // reused, so a second field 1 merges into it rather than replacing it.
                    case 10:
                        if (this.result == null) {
                            this.result = new Common.Result();
                        }
                        input.readMessage(this.result);
                        break;
                    // Tag 18 is field 2, length-delimited. readMessage limits reading to the
                    // encoded length and then runs the sub-message's own mergeFrom.
                    case 18:
                        if (this.redDot == null) {
                            this.redDot = new RedDotBroadcast();
                        }
                        input.readMessage(this.redDot);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public String toString() {
            String stats = super.toString();
            return (stats == null || stats.isEmpty()) ? "GetRedDotResp" : stats;
        }
    }

    /**
     * A request with no fields, so it writes nothing of its own and keeps the inherited writeTo
     * and computeSerializedSize.
     */
    final class GetRedDotReq extends EntMessageNano {
        public static volatile GetRedDotReq[] _emptyArray;
        public static final int NONE = 0;
        public static final int MAX_TYPE = 3722;
        public static final int MIN_TYPE = 7;

        public static GetRedDotReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetRedDotReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(7);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(3722);
        }

        public GetRedDotReq() {
            clear();
        }

        /**
         * With no fields to reset, clear only drops the cached size.
         */
        public GetRedDotReq clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public GetRedDotReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            // No tag is known to this message, so every field is skipped until the input ends or
            // an end-group tag makes parseUnknownField return false.
            do {
                tag = input.readTag();
            } while (tag != 0 && WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        @Override
        public String toString() {
            String stats = super.toString();
            return (stats == null || stats.isEmpty()) ? "GetRedDotReq" : stats;
        }
    }

    /**
     * Response with an optional Result sub-message in field 1 and four int64 values in fields 2 to
     * 5. A zero in any of those four is treated as absent.
     */
    final class GetCallUpStatusResp extends EntMessageNano {
        public static volatile GetCallUpStatusResp[] _emptyArray;
        public static final int NONE = 0;
        public static final int MAX_TYPE = 3722;
        public static final int MIN_TYPE = 6;
        public Common.Result result;
        public long status;
        public long startTime;
        public long endTime;
        public long remainingTime;

        public static GetCallUpStatusResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetCallUpStatusResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(6);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(3722);
        }

        public GetCallUpStatusResp() {
            clear();
        }

        /**
         * Sets each int64 to 0 so that a cleared instance writes none of fields 2 to 5.
         */
        public GetCallUpStatusResp clear() {
            this.result = null;
            this.status = 0;
            this.startTime = 0;
            this.endTime = 0;
            this.remainingTime = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != null) {
                output.writeMessage(1, this.result);
            }
            // Fields go out in field-number order, and each zero value is omitted.
            if (this.status != 0) {
                output.writeInt64(2, this.status);
            }
            if (this.startTime != 0) {
                output.writeInt64(3, this.startTime);
            }
            if (this.endTime != 0) {
                output.writeInt64(4, this.endTime);
            }
            if (this.remainingTime != 0) {
                output.writeInt64(5, this.remainingTime);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.status);
            }
            if (this.startTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.startTime);
            }
            if (this.endTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.endTime);
            }
            if (this.remainingTime != 0) {
                // Example with no Result, status 1 and the rest 0: fields add 2 bytes, tag 16 plus
                // varint 1.
                return size + CodedOutputByteBufferNano.computeInt64Size(5, this.remainingTime);
            }
            return size;
        }

        @Override
        public GetCallUpStatusResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10:
                        if (this.result == null) {
                            this.result = new Common.Result();
                        }
                        input.readMessage(this.result);
                        break;
                    // Tags 16, 24, 32 and 40 are fields 2, 3, 4 and 5 as varints, each computed as
                    // (n << 3) | 0.
                    case 16:
                        this.status = input.readInt64();
                        break;
                    case 24:
                        this.startTime = input.readInt64();
                        break;
                    case 32:
                        this.endTime = input.readInt64();
                        break;
                    case 40:
                        this.remainingTime = input.readInt64();
                        break;
                    default:
                        // A false return, from an end-group tag, ends parsing with the values read
                        // so far kept.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public String toString() {
            String stats = super.toString();
            return (stats == null || stats.isEmpty()) ? "GetCallUpStatusResp" : stats;
        }
    }

    /**
     * Another request with no fields, differing from GetRedDotReq only in its lower type bound.
     */
    final class GetCallUpStatusReq extends EntMessageNano {
        public static volatile GetCallUpStatusReq[] _emptyArray;
        public static final int NONE = 0;
        public static final int MAX_TYPE = 3722;
        public static final int MIN_TYPE = 5;

        public static GetCallUpStatusReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetCallUpStatusReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(5);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(3722);
        }

        public GetCallUpStatusReq() {
            clear();
        }

        public GetCallUpStatusReq clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public GetCallUpStatusReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                // parseUnknownField consumes the field's payload, so the next readTag starts at
                // the following tag.
                tag = input.readTag();
            } while (tag != 0 && WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        @Override
        public String toString() {
            String stats = super.toString();
            return (stats == null || stats.isEmpty()) ? "GetCallUpStatusReq" : stats;
        }
    }

    /**
     * Response whose only field is the optional Result sub-message in field 1.
     */
    final class CloseCallUpResp extends EntMessageNano {
        public static volatile CloseCallUpResp[] _emptyArray;
        public static final int NONE = 0;
        public static final int MAX_TYPE = 3722;
        public static final int MIN_TYPE = 4;
        public Common.Result result;

        public static CloseCallUpResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CloseCallUpResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(4);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(3722);
        }

        public CloseCallUpResp() {
            clear();
        }

        public CloseCallUpResp clear() {
            this.result = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != null) {
                output.writeMessage(1, this.result);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != null) {
                // Without a Result the size is just what the superclass reports.
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            return size;
        }

        @Override
        public CloseCallUpResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10:
                        // Created only when field 1 is present, so an input without it leaves
                        // result null and nothing is written back for it.
                        if (this.result == null) {
                            this.result = new Common.Result();
                        }
                        input.readMessage(this.result);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public String toString() {
            String stats = super.toString();
            return (stats == null || stats.isEmpty()) ? "CloseCallUpResp" : stats;
        }
    }

    /**
     * Request with no fields. Any fields found in the input are read and dropped.
     */
    final class CloseCallUpReq extends EntMessageNano {
        public static volatile CloseCallUpReq[] _emptyArray;
        public static final int NONE = 0;
        public static final int MAX_TYPE = 3722;
        public static final int MIN_TYPE = 3;

        public static CloseCallUpReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CloseCallUpReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(3);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(3722);
        }

        public CloseCallUpReq() {
            clear();
        }

        public CloseCallUpReq clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public CloseCallUpReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                // Reads until tag 0 or a field that cannot be skipped, whichever comes first.
                tag = input.readTag();
            } while (tag != 0 && WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        @Override
        public String toString() {
            String stats = super.toString();
            return (stats == null || stats.isEmpty()) ? "CloseCallUpReq" : stats;
        }
    }

    /**
     * Same layout as CloseCallUpResp: only an optional Result in field 1.
     */
    final class StartCallUpResp extends EntMessageNano {
        public static volatile StartCallUpResp[] _emptyArray;
        public static final int NONE = 0;
        public static final int MAX_TYPE = 3722;
        public static final int MIN_TYPE = 2;
        public Common.Result result;

        public static StartCallUpResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartCallUpResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(2);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(3722);
        }

        public StartCallUpResp() {
            clear();
        }

        public StartCallUpResp clear() {
            this.result = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != null) {
                output.writeMessage(1, this.result);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != null) {
                // Adds the Result's tag, length varint and body. An empty Result body gives 1 + 1
                // + 0 = 2 bytes.
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            return size;
        }

        @Override
        public StartCallUpResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10:
                        // Reuses an existing Result so that repeated field 1 entries merge their
                        // code and message into one object.
                        if (this.result == null) {
                            this.result = new Common.Result();
                        }
                        input.readMessage(this.result);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public String toString() {
            String stats = super.toString();
            return (stats == null || stats.isEmpty()) ? "StartCallUpResp" : stats;
        }
    }

    /**
     * Request with no fields, carrying the lowest lower type bound in this group.
     */
    final class StartCallUpReq extends EntMessageNano {
        public static volatile StartCallUpReq[] _emptyArray;
        public static final int NONE = 0;
        public static final int MAX_TYPE = 3722;
        public static final int MIN_TYPE = 1;

        public static StartCallUpReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartCallUpReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(1);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(3722);
        }

        public StartCallUpReq() {
            clear();
        }

        public StartCallUpReq clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override
        public StartCallUpReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                // The loop body only fetches tags, and the condition both tests for the end of
                // input and skips each field found.
                tag = input.readTag();
            } while (tag != 0 && WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        @Override
        public String toString() {
            String stats = super.toString();
            return (stats == null || stats.isEmpty()) ? "StartCallUpReq" : stats;
        }
    }
}
