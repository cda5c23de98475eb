/*
 * Protocol-buffer nano message classes for a replay watermark white list: an empty list request, a
 * response that carries a Result and a list of uids, a check request that carries uids, and a
 * check response that carries a Result and a uid-to-boolean map. Each class pairs
 * computeSerializedSize with writeTo, which must agree byte for byte, and mergeFrom, which reads
 * tags until the input ends and skips fields it does not know. clear() resets every field to its
 * default and drops the cached size, and every constructor calls it. Result is nested in both
 * responses, where mergeFrom creates it lazily and merges into any instance already present.
 */
package com.yy.ent.mobile.replay.watermark.domain.db.nano;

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
 * Messages for the replay watermark white list.
 */
public interface ReplayWatermark {
    /**
     * Request with no fields of its own, so mergeFrom skips every field it meets and writeTo is
     * inherited.
     */
    final class ReplayWatermarkWhiteListReq extends EntMessageNano {
        /**
         * Volatile so that a thread which sees a non-null value in the unlocked check also sees
         * the fully built array.
         */
        public static volatile ReplayWatermarkWhiteListReq[] emptyArrayCache;
        public static ReplayWatermarkWhiteListReq[] emptyArray() {
            // Double-checked lazy init: the shared nano lock is taken only while the cache is
            // still null, and the second check stops two racing threads from each building an
            // array.
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new ReplayWatermarkWhiteListReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public ReplayWatermarkWhiteListReq() {
            clear();
        }

        public ReplayWatermarkWhiteListReq clear() {
            // -1 marks the serialized size as not yet computed, so the next size query recomputes
            // it instead of reusing a stale value.
            cachedSize = -1;
            return this;
        }

        @Override
        public String toString() {
            String s = super.toString();
            // Falls back to the class name when the inherited toString gives null or an empty
            // string.
            return s == null || s.isEmpty() ? "ReplayWatermarkWhiteListReq" : s;
        }

        @Override
        public ReplayWatermarkWhiteListReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // readTag returns 0 at the end of the input, which ends the message.
                if (tag == 0) {
                    break;
                }
                // parseUnknownField returns false on an end-group tag, which means this message is
                // nested in a group and parsing has to stop here.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
            return this;
        }
    }

    final class ReplayWatermarkWhiteListRsp extends EntMessageNano {
        public static volatile ReplayWatermarkWhiteListRsp[] emptyArrayCache;
        public static ReplayWatermarkWhiteListRsp[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new ReplayWatermarkWhiteListRsp[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        /**
         * Left null until a result field is parsed or set; the null check in size and write then
         * omits field 1.
         */
        public Result             result;
        /**
         * Reset to the shared empty array rather than null, so callers can loop over it without a
         * null check.
         */
        public long[]             uids;

        public ReplayWatermarkWhiteListRsp() {
            clear();
        }

        public ReplayWatermarkWhiteListRsp clear() {
            result = null;
            uids = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // optional field Result result = 1;
            if (this.result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            // repeated int64 uids = 2;
            if (this.uids != null && this.uids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.uids.length; i++) {
                    dataSize += CodedOutputByteBufferNano
                            .computeInt64SizeNoTag(this.uids[i]);
                }
                size += dataSize;
                // Every uid is written unpacked under tag 16, which fits in one varint byte, so
                // each element adds one tag byte; for example uids {1, 300} cost 1+2 data bytes
                // plus 2 tag bytes, which is 5.
                size += 1 * this.uids.length;
            }
            return size;
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "ReplayWatermarkWhiteListRsp" : s;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != null) {
                output.writeMessage(1, this.result);
            }
            // Writes one tag per element, the unpacked form that computeSerializedSize counts; a
            // packed form would not match that size.
            if (this.uids != null && this.uids.length > 0) {
                for (int i = 0; i < this.uids.length; i++) {
                    output.writeInt64(2, this.uids[i]);
                }
            }
            // Inherited output is written after the declared fields.
            super.writeTo(output);
        }

        @Override
        public ReplayWatermarkWhiteListRsp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }

                switch (tag) {
                    // Tag 10 is field 1 with the length-delimited wire type; readMessage merges
                    // into an existing Result instead of replacing it.
                    case 10: {  // result
                        if (this.result == null) {
                            this.result = new Result();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    // Tag 16 is field 2 as a varint, the unpacked form;
                    // getRepeatedFieldArrayLength counts how many consecutive tag-16 entries start
                    // here, and the new values are appended after any uids already held.
                    case 16: {  // repeated array
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
                                16);
                        int length = this.uids == null ? 0 : this.uids.length;
                        // For example, with 2 uids held and 3 consecutive tags, a 5-slot array is
                        // built, the old 2 are copied into slots 0 and 1, and the new values fill
                        // slots 2 to 4.
                        long[] ids = new long[length + arrayLength];
                        if (length != 0) {
                            System.arraycopy(this.uids, 0, ids, 0, length);
                        }
                        // Stops one short of the end because each readTag here consumes the
                        // repeated tag that comes before the next value; the last value is read
                        // without a following tag so the outer loop reads the next field's tag.
                        for (; length < ids.length - 1; length++) {
                            ids[length] = input.readInt64();
                            input.readTag();
                        }
                        ids[length] = input.readInt64();
                        this.uids = ids;
                        break;
                    }
                    // Tag 18 is field 2 as length-delimited, the packed form: a byte length
                    // followed by back-to-back varints.
                    case 18:  // packed array
                    {
                        // Limits reading to the packed payload; the returned old limit is restored
                        // by popLimit once the values are read.
                        int limit = input.pushLimit(input.readRawVarint32());
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        // Counting pass that sizes the array; a 3-byte payload holding 1 (one
                        // byte) and 300 (two bytes) gives arrayLength 2.
                        while(input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        // Goes back to the start of the payload so the same varints can be read a
                        // second time into the array.
                        input.rewindToPosition(startPos);
                        int length = this.uids == null ? 0 : this.uids.length;
                        long[] ids = new long[length + arrayLength];
                        if (length != 0) {
                            System.arraycopy(this.uids, 0, ids, 0, length);
                        }
                        for (; length < ids.length; length++) {
                            ids[length] = input.readInt64();
                        }
                        this.uids = ids;
                        input.popLimit(limit);
                        break;
                    }
                    default: {
                        // Skips fields that are not declared here; a false result ends parsing as
                        // in the request.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
            return this;
        }
    }

    final class ReplayWatermarkCheckIfInWhiteListReq extends EntMessageNano {
        public static volatile ReplayWatermarkCheckIfInWhiteListReq[] emptyArrayCache;
        public static ReplayWatermarkCheckIfInWhiteListReq[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new ReplayWatermarkCheckIfInWhiteListReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        /**
         * TYPE_MIN and TYPE_MAX are handed out as unsigned 32-bit values by getMinType and
         * getMaxType.
         */
        public final static int TYPE_NONE = 0;
        public final static int TYPE_MIN = 3;
        public final static int TYPE_MAX = 8574;

        /**
         * Reset to the shared empty array by clear(); parsed values are appended, not replaced.
         */
        public long[]       uids;
        public ReplayWatermarkCheckIfInWhiteListReq() {
            clear();
        }
        public ReplayWatermarkCheckIfInWhiteListReq clear() {
            uids = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // repeated int64 uids = 1;
            if (this.uids != null && this.uids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.uids.length; i++) {
                    dataSize += CodedOutputByteBufferNano
                            .computeInt64SizeNoTag(this.uids[i]);
                }
                size += dataSize;
                // Tag 8 (field 1, varint) also fits in one byte, so each element adds one tag byte
                // to its varint size.
                size += 1 * this.uids.length;
            }
            return size;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(ReplayWatermarkCheckIfInWhiteListReq.TYPE_MAX);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(ReplayWatermarkCheckIfInWhiteListReq.TYPE_MIN);
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "ReplayWatermarkCheckIfInWhiteListReq" : s;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uids != null && this.uids.length > 0) {
                for (int i = 0; i < this.uids.length; i++) {
                    // Written unpacked under field 1, which matches the per-element tag byte
                    // counted in the size.
                    output.writeInt64(1, this.uids[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public ReplayWatermarkCheckIfInWhiteListReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                switch (tag) {
                    // Tag 8 is field 1 as an unpacked varint; this uses the same append and
                    // consecutive-tag reading as field 2 of ReplayWatermarkWhiteListRsp.
                    case 8: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
                                8);
                        int length = this.uids == null ? 0 : this.uids.length;
                        long[] ids = new long[length + arrayLength];
                        if (length != 0) {
                            System.arraycopy(this.uids, 0, ids, 0, length);
                        }
                        for (; length < ids.length - 1; length++) {
                            ids[length] = input.readInt64();
                            input.readTag();
                        }
                        ids[length] = input.readInt64();
                        this.uids = ids;
                        break;
                    }
                    // Tag 10 is field 1 in packed form; values are counted, rewound and then
                    // appended within the pushed limit.
                    case 10: {  // packed array
                        int limit = input.pushLimit(input.readRawVarint32());
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while(input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int length = this.uids == null ? 0 : this.uids.length;
                        long[] ids = new long[length + arrayLength];
                        if (length != 0) {
                            System.arraycopy(this.uids, 0, ids, 0, length);
                        }
                        for (; length < ids.length; length++) {
                            ids[length] = input.readInt64();
                        }
                        this.uids = ids;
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
            return this;
        }
    }

    final class ReplayWatermarkCheckIfInWhiteListRsp extends EntMessageNano {
        public static volatile ReplayWatermarkCheckIfInWhiteListRsp[] emptyArrayCache;
        public static ReplayWatermarkCheckIfInWhiteListRsp[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new ReplayWatermarkCheckIfInWhiteListRsp[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public final static int TYPE_NONE = 0;
        public final static int TYPE_MIN = 4;
        public final static int TYPE_MAX = 8574;

        public Result                result;
        /**
         * Null until set or parsed; parsed entries go into the existing map, so a key that appears
         * again overwrites the earlier value.
         */
        public Map<Long, Boolean> inWhiteList;

        public ReplayWatermarkCheckIfInWhiteListRsp() {
            clear();
        }
        public ReplayWatermarkCheckIfInWhiteListRsp clear() {
            result = null;
            inWhiteList = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            // Arguments are field number 2, key type code 3 for int64 and value type code 8 for
            // bool, in InternalNano's type numbering; writeTo passes the same values.
            if(this.inWhiteList != null) {
                size += InternalNano
                        .computeMapFieldSize(this.inWhiteList, 2, 3, 8);
            }
            return size;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(ReplayWatermarkCheckIfInWhiteListRsp.TYPE_MAX);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(ReplayWatermarkCheckIfInWhiteListRsp.TYPE_MIN);
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "ReplayWatermarkCheckIfInWhiteListRsp" : s;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != null) {
                output.writeMessage(1, this.result);
            }
            if(this.inWhiteList != null) {
                InternalNano
                        .serializeMapField(output, this.inWhiteList, 2, 3, 8);
            }

            super.writeTo(output);
        }

        @Override
        public ReplayWatermarkCheckIfInWhiteListRsp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Factory used by mergeMapEntry to create the map when inWhiteList is still null.
            MapFactories.MapFactory factory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                switch (tag) {
                    case 10: {
                        if (this.result == null) {
                            this.result = new Result();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    case 18: {
                        // Each tag-18 entry is one key/value pair: key tag 8 (field 1, varint) and
                        // value tag 16 (field 2, varint), with null as the value default passed
                        // in.
                        this.inWhiteList = InternalNano.mergeMapEntry(input, this.inWhiteList,
                                factory, 3, 8, (Boolean)null, 8, 16);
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
            return this;
        }
    }

    final class Result extends EntMessageNano {
        public static volatile Result[] emptyArrayCache;
        public static Result[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new Result[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        /**
         * Written as field 1 only when non-zero; a negative code is sign-extended and takes 10
         * varint bytes.
         */
        public int code;
        /**
         * Must not be null: size and write call equals on it, and clear() sets it to the empty
         * string, which is then left out.
         */
        public String message;

        public Result() {
            clear();
        }

        public Result clear() {
            code = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            return size;
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "Result" : s;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }

        @Override
        public Result mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                switch (tag) {
                    // Tag 8 is field 1 as a varint; tag 18 is field 2 as a length-delimited
                    // string, and a later occurrence of either overwrites the earlier one.
                    case 8: {
                        this.code = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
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
            return this;
        }
    }
}
