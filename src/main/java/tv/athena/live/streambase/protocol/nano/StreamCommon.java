/*
 * Defines protobuf nano message classes for a stream protocol: a request header, a set of four
 * IDs, a stream descriptor, seven counters and a trace context, plus int constants, some of which
 * list the values the parsers accept for enum-like fields. Each message keeps proto3-style
 * defaults (zero, empty string) set by clear(), which its constructor calls. writeTo emits only
 * non-default fields in ascending field-number order, and computeSerializedSize must count exactly
 * the same fields, because the library relies on that size for length prefixes. mergeFrom reads
 * tags until the input ends, overwriting the fields it finds and leaving absent ones unchanged,
 * and parseFrom runs it on a fresh instance.
 */
package tv.athena.live.streambase.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Nested classes and fields of an interface are implicitly public static, and the int fields are
 * also final compile-time constants, so code that uses them has the values inlined when it is
 * compiled.
 */
public interface StreamCommon {
    /**
     * Request header with thirteen fields numbered 1 to 13; the field numbers come from the tags
     * in mergeFrom and the arguments in writeTo, not from the declaration order here, and they
     * must match the peer's schema.
     */
    final class StreamReqHead extends MessageNano {
        /**
         * Shared zero-length array returned by emptyArray(); volatile, so the double-checked lazy
         * initialization below publishes a fully built array to other threads.
         */
        public static volatile StreamReqHead[] _emptyArray;
        /**
         * Field 7, written as int32; mergeFrom stores only the values listed as RESULT_CODE_*
         * constants.
         */
        public int resultCode;
        /**
         * Field 9, written as int32; mergeFrom keeps only 0 or 1, the FLAG_* values.
         */
        public int flag;
        public String requestId;
        public String reason;
        /**
         * Field 2; like every string field here it is read with readString, which decodes UTF-8.
         */
        public String appId;
        public long seq;
        public String clientVersion;
        public String sessionId;
        public String traceId;
        public String extra;
        /**
         * Field 6, written as uint64 like seq, so a negative long goes out as its unsigned 64-bit
         * form and takes ten bytes.
         */
        public long timestamp;
        public String deviceId;
        public String clientType;

        /**
         * Checks once without the lock for the fast path, then again under
         * InternalNano.LAZY_INIT_LOCK, so concurrent first callers create only one array and every
         * later caller gets that same instance.
         */
        public static StreamReqHead[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamReqHead[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StreamReqHead() {
            // clear() sets every string to "", so the equals checks in writeTo and
            // computeSerializedSize never see null on a newly built message.
            this.clear();
        }

        /**
         * Resets all fields to their wire defaults, which writeTo then omits, and returns this for
         * chaining; a cleared message writes nothing beyond what super.writeTo adds.
         */
        public StreamReqHead clear() {
            this.seq = (long) 0;
            this.appId = "";
            this.sessionId = "";
            this.traceId = "";
            this.requestId = "";
            this.timestamp = (long) 0;
            this.resultCode = 0;
            this.reason = "";
            this.flag = 0;
            this.clientType = "";
            this.clientVersion = "";
            this.deviceId = "";
            this.extra = "";
            // -1 marks the cached serialized size as unknown, so the next size request recomputes
            // it instead of reusing a value from before the reset.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A field equal to its default is skipped, so a reader cannot tell an explicit 0 from
            // an absent field; both come back as 0 after parsing.
            if (this.seq != (long) 0) {
                output.writeUInt64(1, this.seq);
            }

            // Strings are compared with equals, so assigning null to any string field makes this
            // throw NullPointerException; use "" for an empty value.
            if (!this.appId.equals("")) {
                output.writeString(2, this.appId);
            }

            if (!this.sessionId.equals("")) {
                output.writeString(3, this.sessionId);
            }

            if (!this.traceId.equals("")) {
                output.writeString(4, this.traceId);
            }

            if (!this.requestId.equals("")) {
                output.writeString(5, this.requestId);
            }

            if (this.timestamp != (long) 0) {
                output.writeUInt64(6, this.timestamp);
            }

            // int32 values are written as sign-extended varints, so a negative resultCode would
            // take ten bytes, and mergeFrom would drop it on read because it is not in the
            // accepted list.
            if (this.resultCode != 0) {
                output.writeInt32(7, this.resultCode);
            }

            if (!this.reason.equals("")) {
                output.writeString(8, this.reason);
            }

            if (this.flag != 0) {
                output.writeInt32(9, this.flag);
            }

            if (!this.clientType.equals("")) {
                output.writeString(10, this.clientType);
            }

            if (!this.clientVersion.equals("")) {
                output.writeString(11, this.clientVersion);
            }

            if (!this.deviceId.equals("")) {
                output.writeString(12, this.deviceId);
            }

            // extra is field 13, the last one written; every field number up to 15 fits its tag in
            // a single byte.
            if (!this.extra.equals("")) {
                output.writeString(13, this.extra);
            }

            // Delegates to the base class last, after the known fields have been written in
            // field-number order.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Each condition below must match the one guarding the same field in writeTo; if they
            // differ, the size used for length-delimited framing no longer matches the bytes
            // written and the enclosing output is corrupt.
            int size = super.computeSerializedSize();
            if (this.seq != (long) 0) {
                // Example: seq = 300 costs one tag byte plus a two-byte varint (300 needs 9 bits,
                // 7 per byte), so 3 bytes are added.
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.seq);
            }

            if (!this.appId.equals("")) {
                // String size is the tag byte, then the varint length of the UTF-8 bytes, then the
                // bytes: appId "abc" adds 1 + 1 + 3 = 5.
                size += CodedOutputByteBufferNano.computeStringSize(2, this.appId);
            }

            if (!this.sessionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.sessionId);
            }

            if (!this.traceId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.traceId);
            }

            if (!this.requestId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.requestId);
            }

            if (this.timestamp != (long) 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(6, this.timestamp);
            }

            if (this.resultCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.resultCode);
            }

            if (!this.reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.reason);
            }

            if (this.flag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.flag);
            }

            if (!this.clientType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.clientType);
            }

            if (!this.clientVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.clientVersion);
            }

            if (!this.deviceId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.deviceId);
            }

            if (!this.extra.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.extra);
            }

            return size;
        }

        @Override
        public StreamReqHead mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Each tag is the field number shifted left three bits, ORed with the wire type: 8 is
            // field 1 as a varint (1<<3|0), 18 is field 2 length-delimited (2<<3|2), and 106 is
            // field 13 length-delimited (13<<3|2).
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input, which ends the loop and returns
                    // this message with everything read so far merged into it.
                    case 0:
                        return this;
                    // seq is an unsigned 64-bit value in a signed long, so values of 2^63 and
                    // above read back as negative.
                    case 8:
                        this.seq = input.readUInt64();
                        continue;
                    case 18:
                        // A repeated occurrence of the same field overwrites the earlier value, so
                        // the last one in the input wins.
                        this.appId = input.readString();
                        continue;
                    case 26:
                        this.sessionId = input.readString();
                        continue;
                    case 34:
                        this.traceId = input.readString();
                        continue;
                    case 42:
                        this.requestId = input.readString();
                        continue;
                    case 48:
                        // Read as uint64 into a signed long, the same way as seq.
                        this.timestamp = input.readUInt64();
                        continue;
                    case 56:
                        // The value is always consumed but stored only when it is one of the
                        // listed codes; e.g. 200 is read and discarded, leaving resultCode at
                        // whatever it held before, which is 0 on a new message.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 100:
                            case 101:
                            case 102:
                            case 103:
                            case 104:
                            case 105:
                            case 106:
                            case 107:
                            case 108:
                            case 109:
                            case 110:
                            case 404:
                            case 1000:
                                // Falls through to default, whose continue resumes the tag loop;
                                // every path in this inner switch reaches continue, so control
                                // never drops into case 66.
                                this.resultCode = value;
                            default:
                                continue;
                        }
                    case 66:
                        this.reason = input.readString();
                        continue;
                    case 72:
                        // Same filtering as resultCode: only 0 and 1 are kept, so a flag of 2 is
                        // read and dropped.
                        int value2 = input.readInt32();
                        switch (value2) {
                            case 0:
                            case 1:
                                this.flag = value2;
                            default:
                                continue;
                        }
                    case 82:
                        this.clientType = input.readString();
                        continue;
                    case 90:
                        this.clientVersion = input.readString();
                        continue;
                    case 98:
                        this.deviceId = input.readString();
                        continue;
                    case 106:
                        this.extra = input.readString();
                        continue;
                    default:
                        // Unknown tags are skipped according to their wire type and discarded, so
                        // writeTo does not write them back; parseUnknownField returns false on an
                        // end-group tag, and parsing stops there.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }

        /**
         * MessageNano.mergeFrom runs mergeFrom over the whole array and reports malformed data as
         * InvalidProtocolBufferNanoException.
         */
        public static StreamReqHead parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamReqHead(), data);
        }

        /**
         * Reads from the stream's current position until the input ends, so for an embedded
         * message the caller must set the length limit on the input first.
         */
        public static StreamReqHead parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StreamReqHead().mergeFrom(input);
        }
    }

    /**
     * Four uint32 identifiers as fields 1 to 4, held in Java ints and written and read as unsigned
     * 32-bit varints.
     */
    final class XId extends MessageNano {
        public static volatile XId[] _emptyArray;
        /**
         * Field 3, although declared first; the wire order follows field numbers, not declaration
         * order.
         */
        public int anchorId;
        public int topSid;
        public int subSid;
        public int accountId;

        public static XId[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XId[0];
                    }
                }
            }
            return _emptyArray;
        }

        public XId() {
            this.clear();
        }

        public XId clear() {
            this.topSid = 0;
            this.subSid = 0;
            this.anchorId = 0;
            this.accountId = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.topSid != 0) {
                // writeUInt32 treats the int as unsigned: an ID of 3000000000 is held in the int
                // as a negative number yet written as a five-byte varint, and readUInt32 returns
                // the same negative int, so compare such IDs with Integer.toUnsignedLong.
                output.writeUInt32(1, this.topSid);
            }

            if (this.subSid != 0) {
                output.writeUInt32(2, this.subSid);
            }

            if (this.anchorId != 0) {
                output.writeUInt32(3, this.anchorId);
            }

            if (this.accountId != 0) {
                output.writeUInt32(4, this.accountId);
            }

            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.topSid != 0) {
                // A zero ID adds nothing here, just as writeTo skips it.
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.topSid);
            }

            if (this.subSid != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.subSid);
            }

            if (this.anchorId != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.anchorId);
            }

            if (this.accountId != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.accountId);
            }

            return size;
        }

        @Override
        public XId mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 8, 16, 24 and 32 are fields 1 to 4 with wire type 0 (varint); any other tag
                // is skipped.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.topSid = input.readUInt32();
                        continue;
                    case 16:
                        this.subSid = input.readUInt32();
                        continue;
                    case 24:
                        this.anchorId = input.readUInt32();
                        continue;
                    case 32:
                        this.accountId = input.readUInt32();
                        continue;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }

        /**
         * Parses a complete buffer; IDs absent from it stay 0.
         */
        public static XId parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XId(), data);
        }

        public static XId parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new XId().mergeFrom(input);
        }
    }

    /**
     * Stream descriptor: the type as field 1 (int32), then two strings, id and URL, as fields 2
     * and 3.
     */
    final class ThunderStream extends MessageNano {
        public static volatile ThunderStream[] _emptyArray;
        public String streamId;
        /**
         * Only 0 to 5 survive parsing, the same values as STREAM_TYPE_0 to STREAM_TYPE_5.
         */
        public int streamType;
        public String streamUrl;

        public static ThunderStream[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThunderStream[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ThunderStream() {
            this.clear();
        }

        /**
         * Strings start as "", so writeTo can compare them without a null check.
         */
        public ThunderStream clear() {
            this.streamType = 0;
            this.streamId = "";
            this.streamUrl = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Field 1 goes on the wire before the strings even though streamId is declared first.
            if (this.streamType != 0) {
                output.writeInt32(1, this.streamType);
            }

            if (!this.streamId.equals("")) {
                output.writeString(2, this.streamId);
            }

            if (!this.streamUrl.equals("")) {
                output.writeString(3, this.streamUrl);
            }

            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.streamType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.streamType);
            }

            if (!this.streamId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.streamId);
            }

            if (!this.streamUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.streamUrl);
            }

            return size;
        }

        @Override
        public ThunderStream mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // A streamType of 6 or a negative value is read and dropped, and the field
                        // keeps its earlier value.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                // Falls through to the default continue; there is no break that
                                // would run on into case 18.
                                this.streamType = value;
                            default:
                                continue;
                        }
                    case 18:
                        this.streamId = input.readString();
                        continue;
                    case 26:
                        this.streamUrl = input.readString();
                        continue;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }

        public static ThunderStream parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ThunderStream(), data);
        }

        public static ThunderStream parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ThunderStream().mergeFrom(input);
        }
    }

    /**
     * Seven unsigned 32-bit counters, count1 to count7 as fields 1 to 7; the shuffled declaration
     * order has no effect on the wire format, which writeTo emits in field-number order.
     */
    final class StreamNum extends MessageNano {
        public static volatile StreamNum[] _emptyArray;
        public int count2;
        public int count3;
        public int count1;
        public int count5;
        public int count4;
        public int count7;
        public int count6;

        public static StreamNum[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamNum[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StreamNum() {
            this.clear();
        }

        /**
         * Resets all seven counters; a message with every counter at 0 writes no fields at all.
         */
        public StreamNum clear() {
            this.count1 = 0;
            this.count2 = 0;
            this.count3 = 0;
            this.count4 = 0;
            this.count5 = 0;
            this.count6 = 0;
            this.count7 = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A count above Integer.MAX_VALUE is held as a negative int and still written as an
            // unsigned five-byte varint.
            if (this.count1 != 0) {
                output.writeUInt32(1, this.count1);
            }

            if (this.count2 != 0) {
                output.writeUInt32(2, this.count2);
            }

            if (this.count3 != 0) {
                output.writeUInt32(3, this.count3);
            }

            if (this.count4 != 0) {
                output.writeUInt32(4, this.count4);
            }

            if (this.count5 != 0) {
                output.writeUInt32(5, this.count5);
            }

            if (this.count6 != 0) {
                output.writeUInt32(6, this.count6);
            }

            if (this.count7 != 0) {
                output.writeUInt32(7, this.count7);
            }

            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: count1 = 1 and count7 = 128 give 2 + 3 = 5 bytes: each tag is one byte, 1
            // fits in one varint byte and 128 needs two.
            if (this.count1 != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.count1);
            }

            if (this.count2 != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.count2);
            }

            if (this.count3 != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.count3);
            }

            if (this.count4 != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.count4);
            }

            if (this.count5 != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.count5);
            }

            if (this.count6 != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, this.count6);
            }

            if (this.count7 != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(7, this.count7);
            }

            return size;
        }

        @Override
        public StreamNum mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 8 to 56 in steps of 8 map to fields 1 to 7, all varints; unlike the
                // enum-like fields elsewhere, no value is filtered here.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.count1 = input.readUInt32();
                        continue;
                    case 16:
                        this.count2 = input.readUInt32();
                        continue;
                    case 24:
                        this.count3 = input.readUInt32();
                        continue;
                    case 32:
                        this.count4 = input.readUInt32();
                        continue;
                    case 40:
                        this.count5 = input.readUInt32();
                        continue;
                    case 48:
                        this.count6 = input.readUInt32();
                        continue;
                    case 56:
                        this.count7 = input.readUInt32();
                        continue;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }

        public static StreamNum parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamNum(), data);
        }

        public static StreamNum parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StreamNum().mergeFrom(input);
        }
    }

    /**
     * Trace data: a string id (field 1), a level limited on read to 0 to 19 (field 2), unsigned
     * flags (field 3) and a signed 64-bit timestamp (field 4).
     */
    final class TraceContext extends MessageNano {
        public static volatile TraceContext[] _emptyArray;
        public String traceId;
        public int flags;
        /**
         * Written as int64, while StreamReqHead.timestamp uses uint64; both produce the same bytes
         * for a given long, and a negative value costs ten bytes either way.
         */
        public long timestamp;
        public int level;

        public static TraceContext[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TraceContext[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TraceContext() {
            this.clear();
        }

        public TraceContext clear() {
            this.traceId = "";
            this.level = 0;
            this.flags = 0;
            this.timestamp = (long) 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Field 1 is a string, so its tag on the wire is 10 (1<<3|2), not 8.
            if (!this.traceId.equals("")) {
                output.writeString(1, this.traceId);
            }

            if (this.level != 0) {
                output.writeInt32(2, this.level);
            }

            if (this.flags != 0) {
                // flags is written unsigned, so all 32 bits are kept, and unlike level no value is
                // filtered on read.
                output.writeUInt32(3, this.flags);
            }

            if (this.timestamp != (long) 0) {
                output.writeInt64(4, this.timestamp);
            }

            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.traceId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.traceId);
            }

            if (this.level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.level);
            }

            if (this.flags != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.flags);
            }

            if (this.timestamp != (long) 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.timestamp);
            }

            return size;
        }

        @Override
        public TraceContext mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is field 1 with wire type 2, the length-delimited string.
                    case 10:
                        this.traceId = input.readString();
                        continue;
                    case 16:
                        // A level outside 0 to 19, e.g. 20, is consumed and dropped; the LEVEL_*
                        // constants cover the same range.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                                this.level = value;
                            default:
                                continue;
                        }
                    case 24:
                        this.flags = input.readUInt32();
                        continue;
                    case 32:
                        // readInt64 returns the varint as a signed long, so a value written by
                        // writeInt64 comes back unchanged, negatives included.
                        this.timestamp = input.readInt64();
                        continue;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }

        public static TraceContext parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TraceContext(), data);
        }

        public static TraceContext parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TraceContext().mergeFrom(input);
        }
    }

    /**
     * The values StreamReqHead.mergeFrom keeps for flag; any other value is dropped on read.
     */
    int FLAG_0 = 0;
    int FLAG_1 = 1;

    // Values accepted for TraceContext.level
    int LEVEL_0 = 0;
    int LEVEL_1 = 1;
    int LEVEL_2 = 2;
    int LEVEL_3 = 3;
    int LEVEL_4 = 4;
    int LEVEL_5 = 5;
    int LEVEL_6 = 6;
    int LEVEL_7 = 7;
    int LEVEL_8 = 8;
    int LEVEL_9 = 9;
    int LEVEL_10 = 10;
    int LEVEL_11 = 11;
    int LEVEL_12 = 12;
    int LEVEL_13 = 13;
    int LEVEL_14 = 14;
    int LEVEL_15 = 15;
    int LEVEL_16 = 16;
    int LEVEL_17 = 17;
    int LEVEL_18 = 18;
    int LEVEL_19 = 19;

    /**
     * The six values ThunderStream.mergeFrom keeps for streamType.
     */
    int STREAM_TYPE_0 = 0;
    int STREAM_TYPE_1 = 1;
    int STREAM_TYPE_2 = 2;
    int STREAM_TYPE_3 = 3;
    int STREAM_TYPE_4 = 4;
    int STREAM_TYPE_5 = 5;

    // Values accepted for StreamReqHead.resultCode
    int RESULT_CODE_0 = 0;
    int RESULT_CODE_100 = 100;
    int RESULT_CODE_101 = 101;
    int RESULT_CODE_102 = 102;
    int RESULT_CODE_103 = 103;
    int RESULT_CODE_104 = 104;
    int RESULT_CODE_105 = 105;
    int RESULT_CODE_106 = 106;
    int RESULT_CODE_107 = 107;
    int RESULT_CODE_108 = 108;
    int RESULT_CODE_109 = 109;
    int RESULT_CODE_110 = 110;
    int RESULT_CODE_404 = 404;
    int RESULT_CODE_1000 = 1000;

    /**
     * Compile-time constants: code that uses them has the values inlined at compile time, so
     * changing one here means recompiling its callers.
     */
    int SOURCE_TYPE_0 = 0;
    int SOURCE_TYPE_1 = 1;
    int SOURCE_TYPE_2 = 2;
    int SOURCE_TYPE_3 = 3;
    int SOURCE_TYPE_4 = 4;
    int SOURCE_TYPE_5 = 5;

    int MODE_0 = 0;
    int MODE_1 = 1;
    int MODE_2 = 2;

    /**
     * Not a contiguous range: values such as 1 or 2 have no constant, so test against each
     * constant rather than a bound.
     */
    int STATUS_0 = 0;
    int STATUS_3 = 3;
    int STATUS_4 = 4;
    int STATUS_5 = 5;
    int STATUS_7 = 7;
    int STATUS_9 = 9;
    int STATUS_11 = 11;
    int STATUS_17 = 17;
    int STATUS_18 = 18;
    int STATUS_19 = 19;
    int STATUS_20 = 20;
    int STATUS_21 = 21;
    int STATUS_22 = 22;
    int STATUS_30 = 30;
    int STATUS_31 = 31;
    int STATUS_87 = 87;
    int STATUS_88 = 88;
    int STATUS_89 = 89;
    int STATUS_107 = 107;
    int STATUS_116 = 116;
    int STATUS_1000 = 1000;
    int STATUS_1001 = 1001;
    int STATUS_2000 = 2000;

    int STATE_0 = 0;
    int STATE_1 = 1;
    int STATE_2 = 2;
    int STATE_3 = 3;
    int STATE_4 = 4;

    int OPTION_0 = 0;
    int OPTION_1 = 1;
    int OPTION_2 = 2;

    int CATEGORY_0 = 0;
    int CATEGORY_1 = 1;
    int CATEGORY_2 = 2;
    int CATEGORY_3 = 3;

    int SWITCH_0 = 0;
    int SWITCH_1 = 1;

    /**
     * As with the SOURCE_TYPE_* to SWITCH_* groups, no parser in this file checks values against
     * these.
     */
    int TOGGLE_0 = 0;
    int TOGGLE_1 = 1;
}
