/*
 * Protobuf nano wire messages for stream channel queries, updates, line and CDN reports and
 * notifications, plus the nested records they carry: line and address lists, CDN URL details,
 * client attributes and a recursive tree of visibility regions. Each class follows one cycle.
 * clear() sets the defaults. computeSerializedSize and writeTo walk the fields under identical
 * tests and skip default values. mergeFrom reads tags until it gets a zero tag or one it cannot
 * skip. Nested messages merge into existing instances, repeated fields grow by appending, and map
 * fields gain one entry per record. Classes holding a reqHead put it at field 100, and several
 * carry SERVICE_ID and MESSAGE_TYPE constants beside their fields.
 */
package tv.athena.live.streambase.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

/**
 * The interface only groups the message classes and a set of int constants. Member classes of an
 * interface are implicitly public and static, so each is created as new StreamCliMsg2CThunder.X()
 * with no outer instance.
 */
public interface StreamCliMsg2CThunder {

    /**
     * Flat notification record with fields numbered 1 to 9 in declaration order. Only avpInfo is
     * nested: an AvpInfoRes whose two maps carry address and line data. Unlike the request and
     * response classes, it has no reqHead.
     */
    final class ChannelDefaultLineInfoNotifyMessage extends
            MessageNano {
        /**
         * Cache for emptyArray(). It is volatile, so a thread that reads it as non-null also sees
         * a fully built array. It is public, so code outside emptyArray can also read or replace
         * it.
         */
        public static volatile StreamCliMsg2CThunder.ChannelDefaultLineInfoNotifyMessage[] _emptyArray;

        /**
         * Double-checked lazy creation. The outer null test skips the lock once the array exists;
         * the inner test stops two threads that both saw null from each storing a different array.
         * Every emptyArray here locks on InternalNano.LAZY_INIT_LOCK, so first calls across
         * classes briefly wait on each other. Later calls return the same zero-length instance,
         * which can be shared because it has no slots to change.
         */
        public static ChannelDefaultLineInfoNotifyMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.ChannelDefaultLineInfoNotifyMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * A uint64 kept in a signed long: values above Long.MAX_VALUE come back negative. Zero is
         * never written, so an absent channelId and a zero one read back the same.
         */
        public long channelId;
        public String streamName;
        public String groupName;
        public String extra;
        /**
         * Null means absent. writeTo skips it, and mergeFrom creates the instance on the first tag
         * 42.
         */
        public StreamCliMsg2CThunder.AvpInfoRes avpInfo;
        public int defaultLine;
        public String cid;
        public String sid;
        /**
         * seq is field 9, the highest number here. Like channelId, it is unsigned on the wire but
         * signed in Java.
         */
        public long seq;

        /**
         * Delegating to clear() keeps one definition of the defaults, so a new instance and a
         * cleared one are identical. Strings start as "" rather than null, which the equals("")
         * tests in writeTo depend on.
         */
        public ChannelDefaultLineInfoNotifyMessage() {
            clear();
        }

        /**
         * Resets every field and returns this for chaining. avpInfo is dropped rather than cleared
         * in place, so an AvpInfoRes held elsewhere keeps its data; a later mergeFrom builds a
         * fresh one.
         */
        public StreamCliMsg2CThunder.ChannelDefaultLineInfoNotifyMessage clear() {
            channelId = 0L;
            streamName = "";
            groupName = "";
            extra = "";
            avpInfo = null;
            defaultLine = 0;
            cid = "";
            sid = "";
            seq = 0L;
            // cachedSize is inherited from MessageNano, and -1 tells getCachedSize to recompute.
            // This stops a parent that writes this message as a nested field from reusing a length
            // taken before the reset and writing a wrong prefix.
            cachedSize = -1;
            return this;
        }

        /**
         * Emits fields 1 to 9 in ascending order, each only when it differs from its default (0,
         * empty string, null), so an all-default message encodes to zero bytes. A null string
         * field throws NullPointerException here because the skip test calls equals on it.
         * super.writeTo writes nothing for a plain MessageNano.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.channelId != 0L) {
                output.writeUInt64(1, this.channelId);
            }
            if (!this.streamName.equals("")) {
                output.writeString(2, this.streamName);
            }
            if (!this.groupName.equals("")) {
                output.writeString(3, this.groupName);
            }
            if (!this.extra.equals("")) {
                output.writeString(4, this.extra);
            }
            if (this.avpInfo != null) {
                // writeMessage puts tag 42, then avpInfo's cached size as a varint length, then
                // its fields. The size is computed on demand if avpInfo's cachedSize is still -1.
                output.writeMessage(5, this.avpInfo);
            }
            if (this.defaultLine != 0) {
                // defaultLine is a uint32 in a Java int. A negative value is written as a 5-byte
                // varint and reads back as the same negative int.
                output.writeUInt32(6, this.defaultLine);
            }
            if (!this.cid.equals("")) {
                output.writeString(7, this.cid);
            }
            if (!this.sid.equals("")) {
                output.writeString(8, this.sid);
            }
            if (this.seq != 0L) {
                output.writeUInt64(9, this.seq);
            }
            super.writeTo(output);
        }

        /**
         * Must apply exactly the same tests as writeTo. The result becomes the length prefix a
         * parent writes before this message, so a field counted here but skipped there, or the
         * reverse, breaks the framing of everything after it. Example: channelId = 300 alone gives
         * 1 tag byte plus 2 varint bytes, a size of 3.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.channelId != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.channelId);
            }
            if (!this.streamName.equals("")) {
                // computeStringSize counts the tag, a varint length and the UTF-8 bytes, not the
                // Java chars. Example: streamName "ab" costs 1 + 1 + 2 = 4 bytes.
                size += CodedOutputByteBufferNano.computeStringSize(2, this.streamName);
            }
            if (!this.groupName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.groupName);
            }
            if (!this.extra.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.extra);
            }
            if (this.avpInfo != null) {
                // computeMessageSize adds the tag, the varint of the nested size and the nested
                // size itself. Through getSerializedSize it also stores that nested size in
                // avpInfo's cachedSize for writeTo to reuse.
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.avpInfo);
            }
            if (this.defaultLine != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, this.defaultLine);
            }
            if (!this.cid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.cid);
            }
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.sid);
            }
            if (this.seq != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(9, this.seq);
            }
            return size;
        }

        /**
         * Reads one tag at a time and stores each recognised field; readTag returns 0 at the end
         * of the input or at a pushed limit, which ends the parse. A scalar seen twice keeps the
         * last value, and a second avpInfo record merges into the first. Fields absent from the
         * input keep their current values, so a reused instance needs clear() first. Case order
         * does not matter: Java matches by value, and the default branch placed mid-switch still
         * handles only tags with no case.
         */
        @Override
        public StreamCliMsg2CThunder.ChannelDefaultLineInfoNotifyMessage mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Each tag is (field number << 3) | wire type. Here 72 is field 9 with varint
                    // type 0, the pairing that writeUInt64(9, seq) produces.
                    case 72: {
                        this.seq = input.readUInt64();
                        break;
                    }
                    case 66: {
                        this.sid = input.readString();
                        break;
                    }
                    case 58: {
                        this.cid = input.readString();
                        break;
                    }
                    default: {
                        // parseUnknownField skips the field according to its wire type and returns
                        // false only for an end-group tag, which ends this message. Unknown
                        // fields, such as a field 10 from a newer sender, are discarded and are
                        // not written back out.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.channelId = input.readUInt64();
                        break;
                    }
                    case 18: {
                        this.streamName = input.readString();
                        break;
                    }
                    case 26: {
                        this.groupName = input.readString();
                        break;
                    }
                    case 34: {
                        this.extra = input.readString();
                        break;
                    }
                    // Field 5 with wire type 2. avpInfo is created only when null, so two avpInfo
                    // records in one stream merge their map entries instead of the second
                    // replacing the first.
                    case 42: {
                        if (this.avpInfo == null) {
                            this.avpInfo = new StreamCliMsg2CThunder.AvpInfoRes();
                        }
                        input.readMessage(this.avpInfo);
                        break;
                    }
                    case 48: {
                        this.defaultLine = input.readUInt32();
                        break;
                    }
                }
            }
        }

        /**
         * MessageNano.mergeFrom parses the whole array into a fresh instance, then checks that the
         * last tag read was 0. Input ending on an end-group tag therefore throws
         * InvalidProtocolBufferNanoException instead of returning a partial message.
         */
        public static StreamCliMsg2CThunder.ChannelDefaultLineInfoNotifyMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.ChannelDefaultLineInfoNotifyMessage(), data);
        }

        /**
         * Parses from an input the caller has positioned. Unlike the byte[] form, it makes no
         * last-tag check; it stops at the end of the buffer or of any limit the caller pushed.
         */
        public static StreamCliMsg2CThunder.ChannelDefaultLineInfoNotifyMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.ChannelDefaultLineInfoNotifyMessage()).mergeFrom(input);
        }

        /**
         * DEFAULT_ENUM, SERVICE_ID and MESSAGE_TYPE are not part of the encoding: neither writeTo
         * nor mergeFrom reads them. Across the classes here, SERVICE_ID holds one value while
         * MESSAGE_TYPE differs per class.
         */
        public static final int DEFAULT_ENUM = 0;
        public static final int SERVICE_ID = 9701;
        public static final int MESSAGE_TYPE = 11;
    }

    /**
     * Response with resultCode at field 1 and the StreamReqHead at field 100.
     */
    final class ChannelCdnPlayInfoReportResponse extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.ChannelCdnPlayInfoReportResponse[] _emptyArray;

        public static ChannelCdnPlayInfoReportResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.ChannelCdnPlayInfoReportResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * StreamCommon.StreamReqHead is defined outside this file. Here only its presence is
         * tested; null leaves the head out of the encoding.
         */
        public StreamCommon.StreamReqHead reqHead;
        /**
         * A uint32 in a Java int. 0 is skipped on write, so a zero result and a missing one both
         * parse to 0.
         */
        public int resultCode;

        public ChannelCdnPlayInfoReportResponse() {
            clear();
        }

        /**
         * clear drops reqHead instead of clearing it, so a head object the caller still holds is
         * not modified.
         */
        public StreamCliMsg2CThunder.ChannelCdnPlayInfoReportResponse clear() {
            reqHead = null;
            resultCode = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes field 1 before field 100. Parsers dispatch on tag, so the order changes only the
         * byte layout, not what is read back.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resultCode != 0) {
                output.writeUInt32(1, this.resultCode);
            }
            if (this.reqHead != null) {
                output.writeMessage(100, this.reqHead);
            }
            super.writeTo(output);
        }

        /**
         * Example: resultCode = 5 costs 2 bytes. A reqHead that encodes to 10 bytes costs 2 tag
         * bytes (802 needs two varint bytes) + 1 length byte + 10 = 13, so the total is 15.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resultCode != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.resultCode);
            }
            if (this.reqHead != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.reqHead);
            }
            return size;
        }

        @Override
        public StreamCliMsg2CThunder.ChannelCdnPlayInfoReportResponse mergeFrom(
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
                        this.resultCode = input.readUInt32();
                        break;
                    }
                    // 802 = (100 << 3) | 2, the length-delimited tag of field 100. A second head
                    // record merges into the first.
                    case 802: {
                        if (this.reqHead == null) {
                            this.reqHead = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(this.reqHead);
                        break;
                    }
                }
            }
        }

        public static StreamCliMsg2CThunder.ChannelCdnPlayInfoReportResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.ChannelCdnPlayInfoReportResponse(), data);
        }

        public static StreamCliMsg2CThunder.ChannelCdnPlayInfoReportResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.ChannelCdnPlayInfoReportResponse()).mergeFrom(input);
        }

        public static final int DEFAULT_ENUM = 0;
        public static final int SERVICE_ID = 9701;
        public static final int MESSAGE_TYPE = 10;
    }

    /**
     * Report request made of uint32 counters and strings at fields 1 to 17, plus reqHead at field
     * 100.
     */
    final class ChannelCdnPlayInfoReportRequest extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.ChannelCdnPlayInfoReportRequest[] _emptyArray;

        public static ChannelCdnPlayInfoReportRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.ChannelCdnPlayInfoReportRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StreamCommon.StreamReqHead reqHead;
        public int cdnType;
        /**
         * Counters such as bufferCount are uint32 in Java ints. A negative value such as -1 goes
         * out as a 5-byte varint and reads back as -1. A value of 4000000000 sent by another
         * writer reads back as -294967296.
         */
        public int bufferCount;
        public int bufferDuration;
        public int stallCount;
        public int stallDuration;
        public int errorCount;
        /**
         * cdnHost, cdnUrl and sessionId must stay non-null: clear sets them to "", and writeTo
         * calls equals on them.
         */
        public String cdnHost;
        public int reportIndex;
        public String cdnUrl;
        public int lineIndex;
        public int reportType;
        public int streamType;
        public int clientType;
        public int enabled;
        public int statusCode;
        public int lineType;
        public String sessionId;

        public ChannelCdnPlayInfoReportRequest() {
            clear();
        }

        /**
         * Resets all seventeen payload fields and drops reqHead. Zero and empty values are the
         * encoding defaults, so a cleared request writes nothing.
         */
        public StreamCliMsg2CThunder.ChannelCdnPlayInfoReportRequest clear() {
            reqHead = null;
            cdnType = 0;
            bufferCount = 0;
            bufferDuration = 0;
            stallCount = 0;
            stallDuration = 0;
            errorCount = 0;
            cdnHost = "";
            reportIndex = 0;
            cdnUrl = "";
            lineIndex = 0;
            reportType = 0;
            streamType = 0;
            clientType = 0;
            enabled = 0;
            statusCode = 0;
            lineType = 0;
            sessionId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields 1 to 9, reqHead at 100, then fields 10 to 17. Zero counters are omitted and
            // read back as 0.
            if (this.cdnType != 0) {
                output.writeUInt32(1, this.cdnType);
            }
            if (this.bufferCount != 0) {
                output.writeUInt32(2, this.bufferCount);
            }
            if (this.bufferDuration != 0) {
                output.writeUInt32(3, this.bufferDuration);
            }
            if (this.stallCount != 0) {
                output.writeUInt32(4, this.stallCount);
            }
            if (this.stallDuration != 0) {
                output.writeUInt32(5, this.stallDuration);
            }
            if (this.errorCount != 0) {
                output.writeUInt32(6, this.errorCount);
            }
            if (!this.cdnHost.equals("")) {
                output.writeString(7, this.cdnHost);
            }
            if (this.reportIndex != 0) {
                output.writeUInt32(8, this.reportIndex);
            }
            if (!this.cdnUrl.equals("")) {
                output.writeString(9, this.cdnUrl);
            }
            if (this.reqHead != null) {
                output.writeMessage(100, this.reqHead);
            }
            if (this.lineIndex != 0) {
                output.writeUInt32(10, this.lineIndex);
            }
            if (this.reportType != 0) {
                output.writeUInt32(11, this.reportType);
            }
            if (this.streamType != 0) {
                output.writeUInt32(12, this.streamType);
            }
            if (this.clientType != 0) {
                output.writeUInt32(13, this.clientType);
            }
            if (this.enabled != 0) {
                output.writeUInt32(14, this.enabled);
            }
            if (this.statusCode != 0) {
                output.writeUInt32(15, this.statusCode);
            }
            // lineType at field 16 is the first field here whose tag, 128, no longer fits in one
            // varint byte.
            if (this.lineType != 0) {
                output.writeUInt32(16, this.lineType);
            }
            // sessionId at field 17 uses tag 138, which also takes two bytes.
            if (!this.sessionId.equals("")) {
                output.writeString(17, this.sessionId);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo test for test, and the tag widths show up here. lineType = 1 costs 2 tag
         * bytes + 1 value byte = 3, while cdnType = 1 costs 1 + 1 = 2. A non-null reqHead adds 2
         * tag bytes before its length.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.cdnType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.cdnType);
            }
            if (this.bufferCount != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.bufferCount);
            }
            if (this.bufferDuration != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.bufferDuration);
            }
            if (this.stallCount != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.stallCount);
            }
            if (this.stallDuration != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.stallDuration);
            }
            if (this.errorCount != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, this.errorCount);
            }
            if (!this.cdnHost.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.cdnHost);
            }
            if (this.reportIndex != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(8, this.reportIndex);
            }
            if (!this.cdnUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.cdnUrl);
            }
            if (this.reqHead != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.reqHead);
            }
            if (this.lineIndex != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(10, this.lineIndex);
            }
            if (this.reportType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(11, this.reportType);
            }
            if (this.streamType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(12, this.streamType);
            }
            if (this.clientType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(13, this.clientType);
            }
            if (this.enabled != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(14, this.enabled);
            }
            if (this.statusCode != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(15, this.statusCode);
            }
            if (this.lineType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(16, this.lineType);
            }
            if (!this.sessionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(17, this.sessionId);
            }
            return size;
        }

        /**
         * The switch lists fields 17 down to 10, then the default, then 1 to 9 and 802; placement
         * has no effect on matching. A field sent with an unexpected wire type has no case and is
         * skipped as unknown. Example: field 7 sent as a varint arrives as tag 56.
         */
        @Override
        public StreamCliMsg2CThunder.ChannelCdnPlayInfoReportRequest mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 138 = (17 << 3) | 2. readTag returns the decoded varint, so a two-byte tag
                    // is compared as one int.
                    case 138: {
                        this.sessionId = input.readString();
                        break;
                    }
                    // 128 = (16 << 3) | 0, which is field 16 (lineType) as a varint.
                    case 128: {
                        this.lineType = input.readUInt32();
                        break;
                    }
                    case 120: {
                        this.statusCode = input.readUInt32();
                        break;
                    }
                    case 112: {
                        this.enabled = input.readUInt32();
                        break;
                    }
                    case 104: {
                        this.clientType = input.readUInt32();
                        break;
                    }
                    case 96: {
                        this.streamType = input.readUInt32();
                        break;
                    }
                    case 88: {
                        this.reportType = input.readUInt32();
                        break;
                    }
                    case 80: {
                        this.lineIndex = input.readUInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.cdnType = input.readUInt32();
                        break;
                    }
                    case 16: {
                        this.bufferCount = input.readUInt32();
                        break;
                    }
                    case 24: {
                        this.bufferDuration = input.readUInt32();
                        break;
                    }
                    case 32: {
                        this.stallCount = input.readUInt32();
                        break;
                    }
                    case 40: {
                        this.stallDuration = input.readUInt32();
                        break;
                    }
                    case 48: {
                        this.errorCount = input.readUInt32();
                        break;
                    }
                    case 58: {
                        this.cdnHost = input.readString();
                        break;
                    }
                    case 64: {
                        this.reportIndex = input.readUInt32();
                        break;
                    }
                    case 74: {
                        this.cdnUrl = input.readString();
                        break;
                    }
                    // reqHead can arrive anywhere in the stream; it is matched by tag, not by
                    // position.
                    case 802: {
                        if (this.reqHead == null) {
                            this.reqHead = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(this.reqHead);
                        break;
                    }
                }
            }
        }

        public static StreamCliMsg2CThunder.ChannelCdnPlayInfoReportRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.ChannelCdnPlayInfoReportRequest(), data);
        }

        public static StreamCliMsg2CThunder.ChannelCdnPlayInfoReportRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.ChannelCdnPlayInfoReportRequest()).mergeFrom(input);
        }

        public static final int DEFAULT_ENUM = 0;
        public static final int SERVICE_ID = 9701;
        public static final int MESSAGE_TYPE = 9;
    }

    /**
     * Response with resultCode, gearName, an AvpInfoRes and a GearStreamKeyInfo at fields 1 to 4,
     * plus reqHead at 100.
     */
    final class ChannelGearLineInfoQueryResponse extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.ChannelGearLineInfoQueryResponse[] _emptyArray;

        public static ChannelGearLineInfoQueryResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.ChannelGearLineInfoQueryResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StreamCommon.StreamReqHead reqHead;
        public int resultCode;
        public String gearName;
        public StreamCliMsg2CThunder.AvpInfoRes avpInfo;
        /**
         * A single optional record. The request class holds both a single one and a list of the
         * same type.
         */
        public StreamCliMsg2CThunder.GearStreamKeyInfo gearKeyInfo;

        public ChannelGearLineInfoQueryResponse() {
            clear();
        }

        public StreamCliMsg2CThunder.ChannelGearLineInfoQueryResponse clear() {
            reqHead = null;
            resultCode = 0;
            gearName = "";
            avpInfo = null;
            gearKeyInfo = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 4, then 100. A nested message is written whenever it is non-null, so
         * one with all fields at default still costs its tag plus a zero length byte, and its
         * presence survives a round trip.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resultCode != 0) {
                output.writeUInt32(1, this.resultCode);
            }
            if (!this.gearName.equals("")) {
                output.writeString(2, this.gearName);
            }
            if (this.avpInfo != null) {
                output.writeMessage(3, this.avpInfo);
            }
            if (this.gearKeyInfo != null) {
                output.writeMessage(4, this.gearKeyInfo);
            }
            if (this.reqHead != null) {
                output.writeMessage(100, this.reqHead);
            }
            super.writeTo(output);
        }

        /**
         * Example: gearName "hd" and a non-null but empty gearKeyInfo give (1 + 1 + 2) + (1 + 1 +
         * 0) = 6 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resultCode != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.resultCode);
            }
            if (!this.gearName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.gearName);
            }
            if (this.avpInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.avpInfo);
            }
            if (this.gearKeyInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.gearKeyInfo);
            }
            if (this.reqHead != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.reqHead);
            }
            return size;
        }

        @Override
        public StreamCliMsg2CThunder.ChannelGearLineInfoQueryResponse mergeFrom(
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
                        this.resultCode = input.readUInt32();
                        break;
                    }
                    case 18: {
                        this.gearName = input.readString();
                        break;
                    }
                    // Tag 26 is field 3 here (avpInfo), while in
                    // ChannelDefaultLineInfoNotifyMessage tag 26 is groupName. Each class maps
                    // tags to its own fields.
                    case 26: {
                        if (this.avpInfo == null) {
                            this.avpInfo = new StreamCliMsg2CThunder.AvpInfoRes();
                        }
                        input.readMessage(this.avpInfo);
                        break;
                    }
                    // Field 4. An existing gearKeyInfo is merged into, so string fields present in
                    // the new record overwrite and absent ones keep their values.
                    case 34: {
                        if (this.gearKeyInfo == null) {
                            this.gearKeyInfo = new StreamCliMsg2CThunder.GearStreamKeyInfo();
                        }
                        input.readMessage(this.gearKeyInfo);
                        break;
                    }
                    case 802: {
                        if (this.reqHead == null) {
                            this.reqHead = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(this.reqHead);
                        break;
                    }
                }
            }
        }

        public static StreamCliMsg2CThunder.ChannelGearLineInfoQueryResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.ChannelGearLineInfoQueryResponse(), data);
        }

        public static StreamCliMsg2CThunder.ChannelGearLineInfoQueryResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.ChannelGearLineInfoQueryResponse()).mergeFrom(input);
        }

        public static final int DEFAULT_ENUM = 0;
        public static final int SERVICE_ID = 9701;
        public static final int MESSAGE_TYPE = 8;
    }

    /**
     * Query request with avpParam at field 1, one gearKeyInfo at field 2, a repeated gearKeyInfos
     * at field 3 and reqHead at 100.
     */
    final class ChannelGearLineInfoQueryRequest extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.ChannelGearLineInfoQueryRequest[] _emptyArray;

        public static ChannelGearLineInfoQueryRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.ChannelGearLineInfoQueryRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StreamCommon.StreamReqHead reqHead;
        public StreamCliMsg2CThunder.AvpParameter avpParam;
        /**
         * A single record at field 2, kept apart from the list at field 3 by its tag.
         */
        public StreamCliMsg2CThunder.GearStreamKeyInfo gearKeyInfo;
        /**
         * Never null after clear, since it starts as the shared GearStreamKeyInfo.emptyArray().
         * mergeFrom replaces it with a new, longer array instead of writing into it, so the shared
         * empty instance stays empty.
         */
        public StreamCliMsg2CThunder.GearStreamKeyInfo[] gearKeyInfos;

        public ChannelGearLineInfoQueryRequest() {
            clear();
        }

        public StreamCliMsg2CThunder.ChannelGearLineInfoQueryRequest clear() {
            reqHead = null;
            avpParam = null;
            gearKeyInfo = null;
            // Uses the shared zero-length array rather than allocating one per instance.
            gearKeyInfos = GearStreamKeyInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.avpParam != null) {
                output.writeMessage(1, this.avpParam);
            }
            if (this.gearKeyInfo != null) {
                output.writeMessage(2, this.gearKeyInfo);
            }
            // Each non-null element becomes its own tag-26 record, in array order. Null slots are
            // skipped here and in computeSerializedSize alike, so {a, null, b} encodes two records
            // and parses back as a two-element array. The null test on the array itself covers a
            // caller who assigned null.
            if (this.gearKeyInfos != null && this.gearKeyInfos.length > 0) {
                for (int i = 0; i < this.gearKeyInfos.length; ++i) {
                    StreamCliMsg2CThunder.GearStreamKeyInfo element = this.gearKeyInfos[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.reqHead != null) {
                output.writeMessage(100, this.reqHead);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.avpParam != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.avpParam);
            }
            if (this.gearKeyInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.gearKeyInfo);
            }
            // Skips the same nulls as writeTo. Each element's size is also cached in that element
            // for the write that follows.
            if (this.gearKeyInfos != null && this.gearKeyInfos.length > 0) {
                for (int i = 0; i < this.gearKeyInfos.length; ++i) {
                    StreamCliMsg2CThunder.GearStreamKeyInfo element = this.gearKeyInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (this.reqHead != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.reqHead);
            }
            return size;
        }

        @Override
        public StreamCliMsg2CThunder.ChannelGearLineInfoQueryRequest mergeFrom(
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
                    // Tag 10 is field 1, avpParam: created on first use and merged into
                    // afterwards.
                    case 10: {
                        if (this.avpParam == null) {
                            this.avpParam = new StreamCliMsg2CThunder.AvpParameter();
                        }
                        input.readMessage(this.avpParam);
                        break;
                    }
                    case 18: {
                        if (this.gearKeyInfo == null) {
                            this.gearKeyInfo = new StreamCliMsg2CThunder.GearStreamKeyInfo();
                        }
                        input.readMessage(this.gearKeyInfo);
                        break;
                    }
                    // The field-3 list. getRepeatedFieldArrayLength peeks ahead, counts the tag-26
                    // records that follow back to back (including the current one), and rewinds.
                    // The array therefore grows once per run rather than once per element, and
                    // records separated by other fields start a new run that appends again.
                    case 26: {
                        int i = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int j = (this.gearKeyInfos == null) ? 0 : this.gearKeyInfos.length;
                        // Example: two elements already held and three records in a row give i =
                        // 3, j = 2. newArray has 5 slots, and slots 0 and 1 receive the old
                        // elements.
                        StreamCliMsg2CThunder.GearStreamKeyInfo[] newArray = new StreamCliMsg2CThunder.GearStreamKeyInfo[j + i];
                        if (j != 0) {
                            System.arraycopy(this.gearKeyInfos, 0, newArray, 0, j);
                        }
                        // Fills slots j to length - 2, and after each one consumes the next tag,
                        // already known to be 26 from the count. The last slot is read without
                        // readTag so that the outer loop's readTag sees the following field. In
                        // the example, slots 2 and 3 come from this loop and slot 4 from the
                        // statements below.
                        while (j < newArray.length - 1) {
                            newArray[j] = new StreamCliMsg2CThunder.GearStreamKeyInfo();
                            input.readMessage(newArray[j]);
                            input.readTag();
                            j++;
                        }
                        newArray[j] = new StreamCliMsg2CThunder.GearStreamKeyInfo();
                        input.readMessage(newArray[j]);
                        // The field is replaced only after every record in the run is read, so an
                        // IOException partway leaves the previous array in place.
                        this.gearKeyInfos = newArray;
                        break;
                    }
                    case 802: {
                        if (this.reqHead == null) {
                            this.reqHead = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(this.reqHead);
                        break;
                    }
                }
            }
        }

        public static StreamCliMsg2CThunder.ChannelGearLineInfoQueryRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.ChannelGearLineInfoQueryRequest(), data);
        }

        public static StreamCliMsg2CThunder.ChannelGearLineInfoQueryRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.ChannelGearLineInfoQueryRequest()).mergeFrom(input);
        }

        public static final int DEFAULT_ENUM = 0;
        public static final int SERVICE_ID = 9701;
        public static final int MESSAGE_TYPE = 7;
    }

    /**
     * Key record for a stream with fields 1, 2 and 4 to 7. No field 3 is declared, so a field-3
     * record in the input goes to parseUnknownField and is dropped.
     */
    final class GearStreamKeyInfo extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.GearStreamKeyInfo[] _emptyArray;

        /**
         * Supplies the default list for ChannelGearLineInfoQueryRequest.gearKeyInfos.
         */
        public static GearStreamKeyInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.GearStreamKeyInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String appId;
        public String streamName;
        /**
         * sid and ssid are uint64 on the wire, held in signed longs; 0 means absent.
         */
        public long sid;
        public long ssid;
        public String ext;
        public String extra;

        public GearStreamKeyInfo() {
            clear();
        }

        public StreamCliMsg2CThunder.GearStreamKeyInfo clear() {
            appId = "";
            streamName = "";
            sid = 0L;
            ssid = 0L;
            ext = "";
            extra = "";
            cachedSize = -1;
            return this;
        }

        /**
         * The field numbers written here and the tags in mergeFrom must change together. Example:
         * sid is written at field 4 and read at tag 32 = (4 << 3) | 0.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.appId.equals("")) {
                output.writeString(1, this.appId);
            }
            if (!this.streamName.equals("")) {
                output.writeString(2, this.streamName);
            }
            if (this.sid != 0L) {
                output.writeUInt64(4, this.sid);
            }
            if (this.ssid != 0L) {
                output.writeUInt64(5, this.ssid);
            }
            if (!this.ext.equals("")) {
                output.writeString(6, this.ext);
            }
            if (!this.extra.equals("")) {
                output.writeString(7, this.extra);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.appId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.appId);
            }
            if (!this.streamName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.streamName);
            }
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(4, this.sid);
            }
            if (this.ssid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(5, this.ssid);
            }
            if (!this.ext.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.ext);
            }
            if (!this.extra.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.extra);
            }
            return size;
        }

        /**
         * The standard tag loop. readString decodes each string field from UTF-8.
         */
        @Override
        public StreamCliMsg2CThunder.GearStreamKeyInfo mergeFrom(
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
                        this.appId = input.readString();
                        break;
                    }
                    case 18: {
                        this.streamName = input.readString();
                        break;
                    }
                    case 32: {
                        this.sid = input.readUInt64();
                        break;
                    }
                    case 40: {
                        this.ssid = input.readUInt64();
                        break;
                    }
                    case 50: {
                        this.ext = input.readString();
                        break;
                    }
                    case 58: {
                        this.extra = input.readString();
                        break;
                    }
                }
            }
        }

        public static StreamCliMsg2CThunder.GearStreamKeyInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.GearStreamKeyInfo(), data);
        }

        public static StreamCliMsg2CThunder.GearStreamKeyInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.GearStreamKeyInfo()).mergeFrom(input);
        }
    }

    /**
     * One map field, lineMap, from string keys to LineAddressInfoList values, stored as field 1.
     */
    final class AvpInfoResMulti extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.AvpInfoResMulti[] _emptyArray;

        public static AvpInfoResMulti[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.AvpInfoResMulti[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null until the first entry is parsed or a caller assigns a map. Null and an empty map
         * both encode to nothing, and a parse that meets no entries leaves it null.
         */
        public Map<String, StreamCliMsg2CThunder.LineAddressInfoList> lineMap;

        public AvpInfoResMulti() {
            clear();
        }

        /**
         * Sets lineMap to null rather than clearing the map, so a map shared with a caller is left
         * untouched.
         */
        public StreamCliMsg2CThunder.AvpInfoResMulti clear() {
            lineMap = null;
            cachedSize = -1;
            return this;
        }

        /**
         * serializeMapField takes field number 1, then key type 9 and value type 11, the
         * InternalNano codes for string and message. Each entry goes out as a length-delimited
         * record with the key as entry field 1 and the value as entry field 2, in the map's own
         * iteration order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.lineMap != null) {
                InternalNano.serializeMapField(output, this.lineMap, 1, 9, 11);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.lineMap != null) {
                // computeMapFieldSize uses the same field number and type codes as writeTo. If
                // they diverge, the prefix a parent writes no longer matches the bytes.
                size += InternalNano.computeMapFieldSize(this.lineMap, 1, 9, 11);
            }
            return size;
        }

        /**
         * Written with if and break instead of a switch, with the same effect: tag 0 or an
         * unskippable tag leaves the loop and returns this. mapFactory comes from
         * MapFactories.getMapFactory() and lets mergeMapEntry create the map while lineMap is
         * still null.
         */
        @Override
        public StreamCliMsg2CThunder.AvpInfoResMulti mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    continue;
                }
                // Each tag-10 record is one entry. mergeMapEntry reads the key (entry tag 10) and
                // the value (entry tag 18) and puts them into the map, so a repeated key replaces
                // the earlier value instead of merging with it. A new LineAddressInfoList is
                // passed per record, so no two entries share a value instance.
                lineMap = InternalNano.mergeMapEntry(input, lineMap, mapFactory, 9, 11, new StreamCliMsg2CThunder.LineAddressInfoList(), 10, 18);
            }
            return this;
        }

        public static StreamCliMsg2CThunder.AvpInfoResMulti parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.AvpInfoResMulti(), data);
        }

        public static StreamCliMsg2CThunder.AvpInfoResMulti parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.AvpInfoResMulti()).mergeFrom(input);
        }
    }

    /**
     * Two maps keyed by string: addressMap at field 1 with LineAddressInfo values, and lineMap at
     * field 2 with LineInfoList values. Several messages here hold one as avpInfo.
     */
    final class AvpInfoRes extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.AvpInfoRes[] _emptyArray;

        public static AvpInfoRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.AvpInfoRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * addressMap values are single LineAddressInfo records, whereas AvpInfoResMulti.lineMap
         * maps to lists of them.
         */
        public Map<String, StreamCliMsg2CThunder.LineAddressInfo> addressMap;
        public Map<String, StreamCliMsg2CThunder.LineInfoList> lineMap;

        public AvpInfoRes() {
            clear();
        }

        /**
         * Both maps go back to null; clearing them in place would empty maps a caller may still
         * hold.
         */
        public StreamCliMsg2CThunder.AvpInfoRes clear() {
            addressMap = null;
            lineMap = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes addressMap, then lineMap, at fields 1 and 2, each as string-keyed entries of
         * message values (types 9 and 11).
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.addressMap != null) {
                InternalNano.serializeMapField(output, this.addressMap, 1, 9, 11);
            }
            if (this.lineMap != null) {
                InternalNano.serializeMapField(output, this.lineMap, 2, 9, 11);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.addressMap != null) {
                size += InternalNano.computeMapFieldSize(this.addressMap, 1, 9, 11);
            }
            if (this.lineMap != null) {
                size += InternalNano.computeMapFieldSize(this.lineMap, 2, 9, 11);
            }
            return size;
        }

        @Override
        public StreamCliMsg2CThunder.AvpInfoRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        // A field-1 entry. The value is read into the new LineAddressInfo passed
                        // in, and the returned map, possibly newly created, is stored back.
                        this.addressMap = InternalNano.mergeMapEntry(input, this.addressMap, mapFactory, 9, 11, new StreamCliMsg2CThunder.LineAddressInfo(), 10, 18);
                        break;
                    }
                    case 18: {
                        // A field-2 entry with a new LineInfoList value. Tags 10 and 18 play two
                        // roles in this method: as outer tags they select addressMap or lineMap,
                        // and inside each record they mark the key and the value.
                        this.lineMap = InternalNano.mergeMapEntry(input, this.lineMap, mapFactory, 9, 11, new StreamCliMsg2CThunder.LineInfoList(), 10, 18);
                        break;
                    }
                }
            }
        }

        /**
         * Each parseFrom builds a fresh instance, so both maps start null and contain only entries
         * present in the data.
         */
        public static StreamCliMsg2CThunder.AvpInfoRes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.AvpInfoRes(), data);
        }

        public static StreamCliMsg2CThunder.AvpInfoRes parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.AvpInfoRes()).mergeFrom(input);
        }
    }

    /**
     * Wraps a repeated LineInfo at field 1. AvpInfoRes.lineMap uses it as a map value, and
     * StreamInfo.lineList as a nested field.
     */
    final class LineInfoList extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.LineInfoList[] _emptyArray;

        public static LineInfoList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.LineInfoList[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starts as the shared LineInfo.emptyArray(). If a caller assigns null, writeTo and
         * computeSerializedSize treat it as empty.
         */
        public StreamCliMsg2CThunder.LineInfo[] lines;

        public LineInfoList() {
            clear();
        }

        public StreamCliMsg2CThunder.LineInfoList clear() {
            // The shared LineInfo array is never written into, since mergeFrom always allocates a
            // new one.
            lines = LineInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // One tag-10 record per non-null line, in array order. mergeFrom rebuilds the array in
            // that same order.
            if (this.lines != null && this.lines.length > 0) {
                for (int i = 0; i < this.lines.length; ++i) {
                    StreamCliMsg2CThunder.LineInfo element = this.lines[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.lines != null && this.lines.length > 0) {
                for (int i = 0; i < this.lines.length; ++i) {
                    StreamCliMsg2CThunder.LineInfo element = this.lines[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        /**
         * The usual loop in if/else form: tag 0 and unskippable tags return, other unknown tags
         * are skipped, and tag 10 starts a run of lines.
         */
        @Override
        public StreamCliMsg2CThunder.LineInfoList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
                } else {
                    // Counts the run of consecutive tag-10 records and grows the array once.
                    // Example: with no lines held and one record, i = 1, so the inner loop does
                    // not run and the single line is read by the statements after it.
                    int i = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int j = (this.lines == null) ? 0 : this.lines.length;
                    StreamCliMsg2CThunder.LineInfo[] newArray = new StreamCliMsg2CThunder.LineInfo[j + i];
                    if (j != 0) {
                        System.arraycopy(this.lines, 0, newArray, 0, j);
                    }
                    // Every element except the last is followed by a readTag that consumes the
                    // next tag 10. The last one leaves the next tag to the outer loop.
                    while (j < newArray.length - 1) {
                        newArray[j] = new StreamCliMsg2CThunder.LineInfo();
                        input.readMessage(newArray[j]);
                        input.readTag();
                        j++;
                    }
                    newArray[j] = new StreamCliMsg2CThunder.LineInfo();
                    input.readMessage(newArray[j]);
                    this.lines = newArray;
                }
            }
        }

        public static StreamCliMsg2CThunder.LineInfoList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.LineInfoList(), data);
        }

        public static StreamCliMsg2CThunder.LineInfoList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.LineInfoList()).mergeFrom(input);
        }
    }

    /**
     * Line descriptor with two uint32 numbers, a display name and a sort key, at fields 1 to 4.
     */
    final class LineInfo extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.LineInfo[] _emptyArray;

        /**
         * Supplies the default for LineInfoList.lines.
         */
        public static LineInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.LineInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int lineNo;
        public int lineType;
        /**
         * printName must not be null when writing, because writeTo tests it with equals("").
         */
        public String printName;
        public int printSort;

        public LineInfo() {
            clear();
        }

        public StreamCliMsg2CThunder.LineInfo clear() {
            lineNo = 0;
            lineType = 0;
            printName = "";
            printSort = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.lineNo != 0) {
                output.writeUInt32(1, this.lineNo);
            }
            if (this.lineType != 0) {
                output.writeUInt32(2, this.lineType);
            }
            if (!this.printName.equals("")) {
                output.writeString(3, this.printName);
            }
            if (this.printSort != 0) {
                output.writeUInt32(4, this.printSort);
            }
            super.writeTo(output);
        }

        /**
         * The same tests as writeTo, written as size = size + ... . Example: lineNo 2, lineType 1,
         * printName "A" and printSort 0 give 2 + 2 + 3 + 0 = 7 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.lineNo != 0) {
                size = size + CodedOutputByteBufferNano.computeUInt32Size(1, this.lineNo);
            }
            if (this.lineType != 0) {
                size = size + CodedOutputByteBufferNano.computeUInt32Size(2, this.lineType);
            }
            if (!this.printName.equals("")) {
                size = size + CodedOutputByteBufferNano.computeStringSize(3, this.printName);
            }
            if (this.printSort != 0) {
                size = size + CodedOutputByteBufferNano.computeUInt32Size(4, this.printSort);
            }
            return size;
        }

        /**
         * Accepts tags 8, 16, 26 and 32. lineType is stored whatever its value; there is no range
         * check.
         */
        @Override
        public StreamCliMsg2CThunder.LineInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.lineNo = input.readUInt32();
                        break;
                    }
                    case 16: {
                        this.lineType = input.readUInt32();
                        break;
                    }
                    case 26: {
                        this.printName = input.readString();
                        break;
                    }
                    case 32: {
                        this.printSort = input.readUInt32();
                        break;
                    }
                }
            }
        }

        public static StreamCliMsg2CThunder.LineInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.LineInfo(), data);
        }

        public static StreamCliMsg2CThunder.LineInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.LineInfo()).mergeFrom(input);
        }
    }

    /**
     * Wraps a repeated LineAddressInfo at field 1; it is the value type of
     * AvpInfoResMulti.lineMap.
     */
    final class LineAddressInfoList extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.LineAddressInfoList[] _emptyArray;

        public static LineAddressInfoList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.LineAddressInfoList[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starts as the shared LineAddressInfo.emptyArray(). mergeFrom always builds a new array,
         * so that shared instance is never written into.
         */
        public StreamCliMsg2CThunder.LineAddressInfo[] addresses;

        public LineAddressInfoList() {
            clear();
        }

        public StreamCliMsg2CThunder.LineAddressInfoList clear() {
            addresses = LineAddressInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null elements are skipped here and in computeSerializedSize, so the number of
            // records on the wire can be smaller than addresses.length.
            if (this.addresses != null && this.addresses.length > 0) {
                for (int i = 0; i < this.addresses.length; ++i) {
                    StreamCliMsg2CThunder.LineAddressInfo element = this.addresses[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.addresses != null && this.addresses.length > 0) {
                for (int i = 0; i < this.addresses.length; ++i) {
                    StreamCliMsg2CThunder.LineAddressInfo element = this.addresses[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public StreamCliMsg2CThunder.LineAddressInfoList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
                } else {
                    // The same run-based growth as LineInfoList. Example: one address held and two
                    // consecutive records give a three-slot array with the old address in slot 0.
                    int i = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int j = (this.addresses == null) ? 0 : this.addresses.length;
                    StreamCliMsg2CThunder.LineAddressInfo[] newArray = new StreamCliMsg2CThunder.LineAddressInfo[j + i];
                    if (j != 0) {
                        System.arraycopy(this.addresses, 0, newArray, 0, j);
                    }
                    while (j < newArray.length - 1) {
                        newArray[j] = new StreamCliMsg2CThunder.LineAddressInfo();
                        input.readMessage(newArray[j]);
                        input.readTag();
                        j++;
                    }
                    newArray[j] = new StreamCliMsg2CThunder.LineAddressInfo();
                    input.readMessage(newArray[j]);
                    this.addresses = newArray;
                }
            }
        }

        public static StreamCliMsg2CThunder.LineAddressInfoList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.LineAddressInfoList(), data);
        }

        public static StreamCliMsg2CThunder.LineAddressInfoList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.LineAddressInfoList()).mergeFrom(input);
        }
    }

    /**
     * Address entry with lineNo, reason, a nested CDNStreamUrlInfo, port, protocol, stage and
     * weight at fields 1 to 7.
     */
    final class LineAddressInfo extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.LineAddressInfo[] _emptyArray;

        /**
         * Supplies the default for LineAddressInfoList.addresses.
         */
        public static LineAddressInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.LineAddressInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int lineNo;
        public String reason;
        /**
         * The one nested message here; null omits field 3 entirely.
         */
        public StreamCliMsg2CThunder.CDNStreamUrlInfo address;
        /**
         * port is a uint32 in an int. Nothing limits it to a port range; any value is written and
         * read.
         */
        public int port;
        public String protocol;
        public String stage;
        /**
         * weight 0 is not written, so a zero weight and a missing one look the same after parsing.
         */
        public int weight;

        public LineAddressInfo() {
            clear();
        }

        /**
         * Strings reset to "" and address to null. The strings must stay non-null for writeTo.
         */
        public StreamCliMsg2CThunder.LineAddressInfo clear() {
            lineNo = 0;
            reason = "";
            address = null;
            port = 0;
            protocol = "";
            stage = "";
            weight = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.lineNo != 0) {
                output.writeUInt32(1, this.lineNo);
            }
            // reason and protocol must not be null when writing.
            if (!this.reason.equals("")) {
                output.writeString(2, this.reason);
            }
            // A non-null address is written even when all its fields are at default, costing 2
            // bytes (tag and a zero length), so its presence survives a round trip.
            if (this.address != null) {
                output.writeMessage(3, this.address);
            }
            if (this.port != 0) {
                output.writeUInt32(4, this.port);
            }
            if (!this.protocol.equals("")) {
                output.writeString(5, this.protocol);
            }
            if (!this.stage.equals("")) {
                output.writeString(6, this.stage);
            }
            if (this.weight != 0) {
                output.writeUInt32(7, this.weight);
            }
            super.writeTo(output);
        }

        /**
         * Example: lineNo 1, port 8080 and protocol "tcp" give 2 + 3 + 5 = 10 bytes. 8080 needs
         * two varint bytes, and the string costs 1 tag + 1 length + 3.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.lineNo != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.lineNo);
            }
            if (!this.reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.reason);
            }
            if (this.address != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.address);
            }
            if (this.port != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.port);
            }
            if (!this.protocol.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.protocol);
            }
            if (!this.stage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.stage);
            }
            if (this.weight != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(7, this.weight);
            }
            return size;
        }

        /**
         * Accepts the tags for fields 1 to 7. A field sent with an unexpected wire type has no
         * case and is skipped.
         */
        @Override
        public StreamCliMsg2CThunder.LineAddressInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.lineNo = input.readUInt32();
                        break;
                    }
                    case 18: {
                        this.reason = input.readString();
                        break;
                    }
                    case 26: {
                        // Tag 26 = 3 << 3 | 2. A second address merges into the existing instance.
                        if (this.address == null) {
                            this.address = new StreamCliMsg2CThunder.CDNStreamUrlInfo();
                        }
                        input.readMessage(this.address);
                        break;
                    }
                    case 32: {
                        this.port = input.readUInt32();
                        break;
                    }
                    case 42: {
                        this.protocol = input.readString();
                        break;
                    }
                    case 50: {
                        this.stage = input.readString();
                        break;
                    }
                    case 56: {
                        this.weight = input.readUInt32();
                        break;
                    }
                }
            }
        }

        public static StreamCliMsg2CThunder.LineAddressInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.LineAddressInfo(), data);
        }

        public static StreamCliMsg2CThunder.LineAddressInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.LineAddressInfo()).mergeFrom(input);
        }
    }

    /**
     * Nine uint32 numbers and six strings at fields 1 to 15, all of which have one-byte tags.
     */
    final class CDNStreamUrlInfo extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.CDNStreamUrlInfo[] _emptyArray;

        public static CDNStreamUrlInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.CDNStreamUrlInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int codec;
        public int width;
        public int height;
        public String url;
        public int bitrate;
        public int fps;
        public String host;
        public String token;
        public int urlId;
        public int urlType;
        /**
         * isP2p is an int, not a boolean: any non-zero value is written and read back unchanged.
         */
        public int isP2p;
        /**
         * extendJson and reportJson are plain strings here; this class does no parsing or checking
         * of their contents.
         */
        public String extendJson;
        public String reportJson;
        public String reason;
        public int providerId;

        public CDNStreamUrlInfo() {
            clear();
        }

        /**
         * Resets all fifteen fields. The six strings become "" so that writeTo's equals tests
         * work.
         */
        public StreamCliMsg2CThunder.CDNStreamUrlInfo clear() {
            codec = 0;
            width = 0;
            height = 0;
            url = "";
            bitrate = 0;
            fps = 0;
            host = "";
            token = "";
            urlId = 0;
            urlType = 0;
            isP2p = 0;
            extendJson = "";
            reportJson = "";
            reason = "";
            providerId = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields numbered 1 to 15 in declaration order. Numeric fields equal to zero and
            // empty strings are omitted.
            if (this.codec != 0) {
                output.writeUInt32(1, this.codec);
            }
            if (this.width != 0) {
                output.writeUInt32(2, this.width);
            }
            if (this.height != 0) {
                output.writeUInt32(3, this.height);
            }
            if (!this.url.equals("")) {
                output.writeString(4, this.url);
            }
            if (this.bitrate != 0) {
                output.writeUInt32(5, this.bitrate);
            }
            if (this.fps != 0) {
                output.writeUInt32(6, this.fps);
            }
            if (!this.host.equals("")) {
                output.writeString(7, this.host);
            }
            if (!this.token.equals("")) {
                output.writeString(8, this.token);
            }
            if (this.urlId != 0) {
                output.writeUInt32(9, this.urlId);
            }
            if (this.urlType != 0) {
                output.writeUInt32(10, this.urlType);
            }
            if (this.isP2p != 0) {
                output.writeUInt32(11, this.isP2p);
            }
            if (!this.extendJson.equals("")) {
                output.writeString(12, this.extendJson);
            }
            if (!this.reportJson.equals("")) {
                output.writeString(13, this.reportJson);
            }
            if (!this.reason.equals("")) {
                output.writeString(14, this.reason);
            }
            if (this.providerId != 0) {
                output.writeUInt32(15, this.providerId);
            }
            super.writeTo(output);
        }

        /**
         * Each tag here is one byte because every field number is at most 15. Example: width 1920
         * and a url of 20 ASCII characters give (1 + 2) + (1 + 1 + 20) = 25 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.codec != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.codec);
            }
            if (this.width != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.width);
            }
            if (this.height != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.height);
            }
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.url);
            }
            if (this.bitrate != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.bitrate);
            }
            if (this.fps != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, this.fps);
            }
            if (!this.host.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.host);
            }
            if (!this.token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.token);
            }
            if (this.urlId != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(9, this.urlId);
            }
            if (this.urlType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(10, this.urlType);
            }
            if (this.isP2p != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(11, this.isP2p);
            }
            if (!this.extendJson.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.extendJson);
            }
            if (!this.reportJson.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.reportJson);
            }
            if (!this.reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, this.reason);
            }
            if (this.providerId != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(15, this.providerId);
            }
            return size;
        }

        /**
         * Tags run from 8 to 120 in field order; 120 = (15 << 3) | 0 is providerId.
         */
        @Override
        public StreamCliMsg2CThunder.CDNStreamUrlInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.codec = input.readUInt32();
                        break;
                    }
                    case 16: {
                        this.width = input.readUInt32();
                        break;
                    }
                    case 24: {
                        this.height = input.readUInt32();
                        break;
                    }
                    case 34: {
                        this.url = input.readString();
                        break;
                    }
                    case 40: {
                        this.bitrate = input.readUInt32();
                        break;
                    }
                    case 48: {
                        this.fps = input.readUInt32();
                        break;
                    }
                    case 58: {
                        this.host = input.readString();
                        break;
                    }
                    case 66: {
                        this.token = input.readString();
                        break;
                    }
                    case 72: {
                        this.urlId = input.readUInt32();
                        break;
                    }
                    case 80: {
                        this.urlType = input.readUInt32();
                        break;
                    }
                    case 88: {
                        this.isP2p = input.readUInt32();
                        break;
                    }
                    case 98: {
                        this.extendJson = input.readString();
                        break;
                    }
                    case 106: {
                        this.reportJson = input.readString();
                        break;
                    }
                    case 114: {
                        this.reason = input.readString();
                        break;
                    }
                    case 120: {
                        this.providerId = input.readUInt32();
                        break;
                    }
                }
            }
        }

        public static StreamCliMsg2CThunder.CDNStreamUrlInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.CDNStreamUrlInfo(), data);
        }

        public static StreamCliMsg2CThunder.CDNStreamUrlInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.CDNStreamUrlInfo()).mergeFrom(input);
        }
    }

    /**
     * Attribute answer: attrType at field 1 and attrValue at field 2.
     */
    final class GetAvAttrResponse extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.GetAvAttrResponse[] _emptyArray;

        public static GetAvAttrResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.GetAvAttrResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * ATTR_NONE and ATTR_PRESENT name two attrType values. writeTo and mergeFrom do not check
         * attrType against them, so any uint32 is stored.
         */
        public static final int ATTR_NONE = 0;
        public static final int ATTR_PRESENT = 1;

        public int attrType;
        public String attrValue;

        public GetAvAttrResponse() {
            clear();
        }

        public StreamCliMsg2CThunder.GetAvAttrResponse clear() {
            attrType = 0;
            attrValue = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // ATTR_NONE equals the default 0, so an attrType of ATTR_NONE is not written and a
            // reader gets 0 back.
            if (this.attrType != 0) {
                output.writeUInt32(1, this.attrType);
            }
            if (!this.attrValue.equals("")) {
                output.writeString(2, this.attrValue);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.attrType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.attrType);
            }
            if (!this.attrValue.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.attrValue);
            }
            return size;
        }

        @Override
        public StreamCliMsg2CThunder.GetAvAttrResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.attrType = input.readUInt32();
                        break;
                    }
                    case 18: {
                        this.attrValue = input.readString();
                        break;
                    }
                }
            }
        }

        public static StreamCliMsg2CThunder.GetAvAttrResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.GetAvAttrResponse(), data);
        }

        public static StreamCliMsg2CThunder.GetAvAttrResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.GetAvAttrResponse()).mergeFrom(input);
        }
    }

    /**
     * Attribute lookup request: attrType at field 1 and attrKey at field 2.
     * ChannelStreamsQueryRequest carries one as attrRequest.
     */
    final class GetAvAttrRequest extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.GetAvAttrRequest[] _emptyArray;

        public static GetAvAttrRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.GetAvAttrRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int attrType;
        /**
         * attrKey must be non-null when written; an empty key is not written at all.
         */
        public String attrKey;

        public GetAvAttrRequest() {
            clear();
        }

        public StreamCliMsg2CThunder.GetAvAttrRequest clear() {
            attrType = 0;
            attrKey = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.attrType != 0) {
                output.writeUInt32(1, this.attrType);
            }
            if (!this.attrKey.equals("")) {
                output.writeString(2, this.attrKey);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.attrType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.attrType);
            }
            if (!this.attrKey.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.attrKey);
            }
            return size;
        }

        @Override
        public StreamCliMsg2CThunder.GetAvAttrRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.attrType = input.readUInt32();
                        break;
                    }
                    case 18: {
                        this.attrKey = input.readString();
                        break;
                    }
                }
            }
        }

        public static StreamCliMsg2CThunder.GetAvAttrRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.GetAvAttrRequest(), data);
        }

        public static StreamCliMsg2CThunder.GetAvAttrRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.GetAvAttrRequest()).mergeFrom(input);
        }
    }

    /**
     * Response to a stream update: resultCode at field 1, streamInfo at 8, updateMessage at 9 and
     * reqHead at 100. Fields 2 to 7 are not declared and are skipped if received.
     */
    final class ChannelStreamsUpdateResponse extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.ChannelStreamsUpdateResponse[] _emptyArray;

        public static ChannelStreamsUpdateResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.ChannelStreamsUpdateResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StreamCommon.StreamReqHead reqHead;
        public int resultCode;
        /**
         * Holds the streamId and the StreamInfo list; null omits field 8.
         */
        public StreamCliMsg2CThunder.ChannelStreamInfo streamInfo;
        public String updateMessage;

        public ChannelStreamsUpdateResponse() {
            clear();
        }

        public StreamCliMsg2CThunder.ChannelStreamsUpdateResponse clear() {
            reqHead = null;
            resultCode = 0;
            streamInfo = null;
            updateMessage = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1, 8, 9 and 100 in that order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resultCode != 0) {
                output.writeUInt32(1, this.resultCode);
            }
            if (this.streamInfo != null) {
                output.writeMessage(8, this.streamInfo);
            }
            if (!this.updateMessage.equals("")) {
                output.writeString(9, this.updateMessage);
            }
            if (this.reqHead != null) {
                output.writeMessage(100, this.reqHead);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resultCode != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.resultCode);
            }
            if (this.streamInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.streamInfo);
            }
            if (!this.updateMessage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.updateMessage);
            }
            if (this.reqHead != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.reqHead);
            }
            return size;
        }

        @Override
        public StreamCliMsg2CThunder.ChannelStreamsUpdateResponse mergeFrom(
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
                        this.resultCode = input.readUInt32();
                        break;
                    }
                    // 66 = (8 << 3) | 2, streamInfo. A second record merges in, appending its
                    // streams to the ones already held.
                    case 66: {
                        if (this.streamInfo == null) {
                            this.streamInfo = new StreamCliMsg2CThunder.ChannelStreamInfo();
                        }
                        input.readMessage(this.streamInfo);
                        break;
                    }
                    case 74: {
                        this.updateMessage = input.readString();
                        break;
                    }
                    case 802: {
                        if (this.reqHead == null) {
                            this.reqHead = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(this.reqHead);
                        break;
                    }
                }
            }
        }

        public static StreamCliMsg2CThunder.ChannelStreamsUpdateResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.ChannelStreamsUpdateResponse(), data);
        }

        public static StreamCliMsg2CThunder.ChannelStreamsUpdateResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.ChannelStreamsUpdateResponse()).mergeFrom(input);
        }

        public static final int DEFAULT_ENUM = 0;
        public static final int SERVICE_ID = 9701;
        public static final int MESSAGE_TYPE = 6;
    }

    /**
     * Update request: a time window as uint64 fields 7 and 8, client attributes at 9 and reqHead
     * at 100.
     */
    final class ChannelStreamsUpdateRequest extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.ChannelStreamsUpdateRequest[] _emptyArray;

        public static ChannelStreamsUpdateRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.ChannelStreamsUpdateRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StreamCommon.StreamReqHead reqHead;
        /**
         * startTime and endTime are unsigned on the wire but held in signed longs. Nothing here
         * checks that endTime is after startTime, and 0 in either is not written.
         */
        public long startTime;
        public long endTime;
        /**
         * A ClientAttribute: a record of sixteen strings, two ints and an int-to-int map.
         */
        public StreamCliMsg2CThunder.ClientAttribute clientAttr;

        public ChannelStreamsUpdateRequest() {
            clear();
        }

        public StreamCliMsg2CThunder.ChannelStreamsUpdateRequest clear() {
            reqHead = null;
            startTime = 0L;
            endTime = 0L;
            clientAttr = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: startTime 1 and endTime 2 give 2 + 2 = 4 bytes. A present clientAttr adds its
         * tag, its length and its contents.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.startTime != 0L) {
                output.writeUInt64(7, this.startTime);
            }
            if (this.endTime != 0L) {
                output.writeUInt64(8, this.endTime);
            }
            if (this.clientAttr != null) {
                output.writeMessage(9, this.clientAttr);
            }
            if (this.reqHead != null) {
                output.writeMessage(100, this.reqHead);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.startTime != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(7, this.startTime);
            }
            if (this.endTime != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(8, this.endTime);
            }
            if (this.clientAttr != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.clientAttr);
            }
            if (this.reqHead != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.reqHead);
            }
            return size;
        }

        @Override
        public StreamCliMsg2CThunder.ChannelStreamsUpdateRequest mergeFrom(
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
                    // 56 = (7 << 3) | 0, startTime.
                    case 56: {
                        this.startTime = input.readUInt64();
                        break;
                    }
                    case 64: {
                        this.endTime = input.readUInt64();
                        break;
                    }
                    case 74: {
                        if (this.clientAttr == null) {
                            this.clientAttr = new StreamCliMsg2CThunder.ClientAttribute();
                        }
                        input.readMessage(this.clientAttr);
                        break;
                    }
                    case 802: {
                        if (this.reqHead == null) {
                            this.reqHead = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(this.reqHead);
                        break;
                    }
                }
            }
        }

        public static StreamCliMsg2CThunder.ChannelStreamsUpdateRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.ChannelStreamsUpdateRequest(), data);
        }

        public static StreamCliMsg2CThunder.ChannelStreamsUpdateRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.ChannelStreamsUpdateRequest()).mergeFrom(input);
        }

        public static final int DEFAULT_ENUM = 0;
        public static final int SERVICE_ID = 9701;
        public static final int MESSAGE_TYPE = 5;
    }

    /**
     * Query response: resultCode at 1; streamInfo, capacity, payload, pageToken, attrResponse,
     * cursor and avpInfo at 8 to 14; reqHead at 100.
     */
    final class ChannelStreamsQueryResponse extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.ChannelStreamsQueryResponse[] _emptyArray;

        public static ChannelStreamsQueryResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.ChannelStreamsQueryResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StreamCommon.StreamReqHead reqHead;
        public int resultCode;
        public StreamCliMsg2CThunder.ChannelStreamInfo streamInfo;
        public StreamCliMsg2CThunder.ClientCapacity capacity;
        public StreamCliMsg2CThunder.AvpPayload payload;
        /**
         * pageToken and cursor are opaque strings to this class, stored and written as given.
         */
        public String pageToken;
        public StreamCliMsg2CThunder.GetAvAttrResponse attrResponse;
        public String cursor;
        public StreamCliMsg2CThunder.AvpInfoRes avpInfo;

        public ChannelStreamsQueryResponse() {
            clear();
        }

        /**
         * The six nested messages go back to null and the two strings to "".
         */
        public StreamCliMsg2CThunder.ChannelStreamsQueryResponse clear() {
            reqHead = null;
            resultCode = 0;
            streamInfo = null;
            capacity = null;
            payload = null;
            pageToken = "";
            attrResponse = null;
            cursor = "";
            avpInfo = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes field 1, then 8 to 14 in order, then 100. Each nested message is written only
         * when non-null.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resultCode != 0) {
                output.writeUInt32(1, this.resultCode);
            }
            if (this.streamInfo != null) {
                output.writeMessage(8, this.streamInfo);
            }
            if (this.capacity != null) {
                output.writeMessage(9, this.capacity);
            }
            if (this.payload != null) {
                output.writeMessage(10, this.payload);
            }
            if (!this.pageToken.equals("")) {
                output.writeString(11, this.pageToken);
            }
            if (this.attrResponse != null) {
                output.writeMessage(12, this.attrResponse);
            }
            if (!this.cursor.equals("")) {
                output.writeString(13, this.cursor);
            }
            if (this.avpInfo != null) {
                output.writeMessage(14, this.avpInfo);
            }
            if (this.reqHead != null) {
                output.writeMessage(100, this.reqHead);
            }
            super.writeTo(output);
        }

        /**
         * Each non-null nested message adds its tag, its length and its own size. Example: an
         * empty capacity adds 2 bytes, and a capacity holding one empty rule adds 4 (the rule's
         * tag and zero length plus the outer 2).
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resultCode != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.resultCode);
            }
            if (this.streamInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.streamInfo);
            }
            if (this.capacity != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.capacity);
            }
            if (this.payload != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, this.payload);
            }
            if (!this.pageToken.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.pageToken);
            }
            if (this.attrResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, this.attrResponse);
            }
            if (!this.cursor.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.cursor);
            }
            if (this.avpInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, this.avpInfo);
            }
            if (this.reqHead != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.reqHead);
            }
            return size;
        }

        @Override
        public StreamCliMsg2CThunder.ChannelStreamsQueryResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.resultCode = input.readUInt32();
                        break;
                    }
                    case 66: {
                        if (this.streamInfo == null) {
                            this.streamInfo = new StreamCliMsg2CThunder.ChannelStreamInfo();
                        }
                        input.readMessage(this.streamInfo);
                        break;
                    }
                    case 74: {
                        if (this.capacity == null) {
                            this.capacity = new StreamCliMsg2CThunder.ClientCapacity();
                        }
                        input.readMessage(this.capacity);
                        break;
                    }
                    // 82 = (10 << 3) | 2, payload. Merging a second payload overwrites its bytes
                    // and appends its tags.
                    case 82: {
                        if (this.payload == null) {
                            this.payload = new StreamCliMsg2CThunder.AvpPayload();
                        }
                        input.readMessage(this.payload);
                        break;
                    }
                    case 90: {
                        this.pageToken = input.readString();
                        break;
                    }
                    case 98: {
                        if (this.attrResponse == null) {
                            this.attrResponse = new StreamCliMsg2CThunder.GetAvAttrResponse();
                        }
                        input.readMessage(this.attrResponse);
                        break;
                    }
                    case 106: {
                        this.cursor = input.readString();
                        break;
                    }
                    // 114 = (14 << 3) | 2, avpInfo. Merging adds map entries, or replaces them by
                    // key.
                    case 114: {
                        if (this.avpInfo == null) {
                            this.avpInfo = new StreamCliMsg2CThunder.AvpInfoRes();
                        }
                        input.readMessage(this.avpInfo);
                        break;
                    }
                    case 802: {
                        if (this.reqHead == null) {
                            this.reqHead = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(this.reqHead);
                        break;
                    }
                }
            }
        }

        public static StreamCliMsg2CThunder.ChannelStreamsQueryResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.ChannelStreamsQueryResponse(), data);
        }

        public static StreamCliMsg2CThunder.ChannelStreamsQueryResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.ChannelStreamsQueryResponse()).mergeFrom(input);
        }

        public static final int DEFAULT_ENUM = 0;
        public static final int SERVICE_ID = 9701;
        public static final int MESSAGE_TYPE = 4;
    }

    /**
     * Query request: clientAttr at 7, avpParam at 8, attrRequest at 9, pageToken at 10 and reqHead
     * at 100.
     */
    final class ChannelStreamsQueryRequest extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.ChannelStreamsQueryRequest[] _emptyArray;

        public static ChannelStreamsQueryRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.ChannelStreamsQueryRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StreamCommon.StreamReqHead reqHead;
        public StreamCliMsg2CThunder.ClientAttribute clientAttr;
        public StreamCliMsg2CThunder.AvpParameter avpParam;
        public StreamCliMsg2CThunder.GetAvAttrRequest attrRequest;
        public String pageToken;

        public ChannelStreamsQueryRequest() {
            clear();
        }

        public StreamCliMsg2CThunder.ChannelStreamsQueryRequest clear() {
            reqHead = null;
            clientAttr = null;
            avpParam = null;
            attrRequest = null;
            pageToken = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Fields go out as 7, 8, 9, 10, then 100.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.clientAttr != null) {
                output.writeMessage(7, this.clientAttr);
            }
            if (this.avpParam != null) {
                output.writeMessage(8, this.avpParam);
            }
            if (this.attrRequest != null) {
                output.writeMessage(9, this.attrRequest);
            }
            if (!this.pageToken.equals("")) {
                output.writeString(10, this.pageToken);
            }
            if (this.reqHead != null) {
                output.writeMessage(100, this.reqHead);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.clientAttr != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.clientAttr);
            }
            if (this.avpParam != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.avpParam);
            }
            if (this.attrRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.attrRequest);
            }
            if (!this.pageToken.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.pageToken);
            }
            if (this.reqHead != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, this.reqHead);
            }
            return size;
        }

        @Override
        public StreamCliMsg2CThunder.ChannelStreamsQueryRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Here 58 = (7 << 3) | 2 means clientAttr; the same tag means cdnHost or cid
                    // in other classes.
                    case 58: {
                        if (this.clientAttr == null) {
                            this.clientAttr = new StreamCliMsg2CThunder.ClientAttribute();
                        }
                        input.readMessage(this.clientAttr);
                        break;
                    }
                    case 66: {
                        if (this.avpParam == null) {
                            this.avpParam = new StreamCliMsg2CThunder.AvpParameter();
                        }
                        input.readMessage(this.avpParam);
                        break;
                    }
                    case 74: {
                        if (this.attrRequest == null) {
                            this.attrRequest = new StreamCliMsg2CThunder.GetAvAttrRequest();
                        }
                        input.readMessage(this.attrRequest);
                        break;
                    }
                    case 82: {
                        this.pageToken = input.readString();
                        break;
                    }
                    case 802: {
                        if (this.reqHead == null) {
                            this.reqHead = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(this.reqHead);
                        break;
                    }
                }
            }
        }

        public static StreamCliMsg2CThunder.ChannelStreamsQueryRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.ChannelStreamsQueryRequest(), data);
        }

        public static StreamCliMsg2CThunder.ChannelStreamsQueryRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.ChannelStreamsQueryRequest()).mergeFrom(input);
        }

        public static final int DEFAULT_ENUM = 0;
        public static final int SERVICE_ID = 9701;
        public static final int MESSAGE_TYPE = 3;
    }

    /**
     * Capacity record with a repeated StreamVisibilityRule at field 1.
     */
    final class ClientCapacity extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.ClientCapacity[] _emptyArray;

        public static ClientCapacity[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.ClientCapacity[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starts as the shared StreamVisibilityRule.emptyArray() and grows by appending in
         * mergeFrom.
         */
        public StreamCliMsg2CThunder.StreamVisibilityRule[] visibilityRules;

        public ClientCapacity() {
            clear();
        }

        public StreamCliMsg2CThunder.ClientCapacity clear() {
            visibilityRules = StreamVisibilityRule.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Rules go out in array order as tag-10 records, with null slots left out.
            if (this.visibilityRules != null && this.visibilityRules.length > 0) {
                for (int i = 0; i < this.visibilityRules.length; ++i) {
                    StreamCliMsg2CThunder.StreamVisibilityRule element = this.visibilityRules[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.visibilityRules != null && this.visibilityRules.length > 0) {
                for (int i = 0; i < this.visibilityRules.length; ++i) {
                    StreamCliMsg2CThunder.StreamVisibilityRule element = this.visibilityRules[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public StreamCliMsg2CThunder.ClientCapacity mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
                } else {
                    // The same run-based growth as the other lists. Example: no rules held and
                    // four consecutive records give a four-slot array; the first three are read in
                    // the loop and the fourth after it.
                    int i = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int j = (this.visibilityRules == null) ? 0 : this.visibilityRules.length;
                    StreamCliMsg2CThunder.StreamVisibilityRule[] newArray = new StreamCliMsg2CThunder.StreamVisibilityRule[j + i];
                    if (j != 0) {
                        System.arraycopy(this.visibilityRules, 0, newArray, 0, j);
                    }
                    while (j < newArray.length - 1) {
                        newArray[j] = new StreamCliMsg2CThunder.StreamVisibilityRule();
                        input.readMessage(newArray[j]);
                        input.readTag();
                        j++;
                    }
                    newArray[j] = new StreamCliMsg2CThunder.StreamVisibilityRule();
                    input.readMessage(newArray[j]);
                    this.visibilityRules = newArray;
                }
            }
        }

        public static StreamCliMsg2CThunder.ClientCapacity parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.ClientCapacity(), data);
        }

        public static StreamCliMsg2CThunder.ClientCapacity parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.ClientCapacity()).mergeFrom(input);
        }
    }

    /**
     * Rule with three FieldRegion slots (fields 1, 2 and 6) and one ObjectRegion (field 5). Fields
     * 3 and 4 are not declared.
     */
    final class StreamVisibilityRule extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.StreamVisibilityRule[] _emptyArray;

        /**
         * Supplies the default for ClientCapacity.visibilityRules.
         */
        public static StreamVisibilityRule[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.StreamVisibilityRule[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StreamCliMsg2CThunder.FieldRegion visibleRegion;
        public StreamCliMsg2CThunder.FieldRegion hiddenRegion;
        public StreamCliMsg2CThunder.ObjectRegion objectRegion;
        /**
         * fieldRegion is a separate FieldRegion at field 6; only its field number sets it apart
         * from visibleRegion and hiddenRegion.
         */
        public StreamCliMsg2CThunder.FieldRegion fieldRegion;

        public StreamVisibilityRule() {
            clear();
        }

        public StreamCliMsg2CThunder.StreamVisibilityRule clear() {
            visibleRegion = null;
            hiddenRegion = null;
            objectRegion = null;
            fieldRegion = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1, 2, 5 and 6. Each region is a subtree, so writing a rule walks every
         * nested region below it.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.visibleRegion != null) {
                output.writeMessage(1, this.visibleRegion);
            }
            if (this.hiddenRegion != null) {
                output.writeMessage(2, this.hiddenRegion);
            }
            if (this.objectRegion != null) {
                output.writeMessage(5, this.objectRegion);
            }
            if (this.fieldRegion != null) {
                output.writeMessage(6, this.fieldRegion);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.visibleRegion != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.visibleRegion);
            }
            if (this.hiddenRegion != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.hiddenRegion);
            }
            if (this.objectRegion != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.objectRegion);
            }
            if (this.fieldRegion != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.fieldRegion);
            }
            return size;
        }

        @Override
        public StreamCliMsg2CThunder.StreamVisibilityRule mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.visibleRegion == null) {
                            this.visibleRegion = new StreamCliMsg2CThunder.FieldRegion();
                        }
                        input.readMessage(this.visibleRegion);
                        break;
                    }
                    case 18: {
                        if (this.hiddenRegion == null) {
                            this.hiddenRegion = new StreamCliMsg2CThunder.FieldRegion();
                        }
                        input.readMessage(this.hiddenRegion);
                        break;
                    }
                    // 42 = (5 << 3) | 2, objectRegion.
                    case 42: {
                        if (this.objectRegion == null) {
                            this.objectRegion = new StreamCliMsg2CThunder.ObjectRegion();
                        }
                        input.readMessage(this.objectRegion);
                        break;
                    }
                    case 50: {
                        if (this.fieldRegion == null) {
                            this.fieldRegion = new StreamCliMsg2CThunder.FieldRegion();
                        }
                        input.readMessage(this.fieldRegion);
                        break;
                    }
                }
            }
        }

        public static StreamCliMsg2CThunder.StreamVisibilityRule parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.StreamVisibilityRule(), data);
        }

        public static StreamCliMsg2CThunder.StreamVisibilityRule parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.StreamVisibilityRule()).mergeFrom(input);
        }
    }

    /**
     * Recursive region node: regionType at field 1, an IntegerRegion at 2, a StringRegion at 3,
     * and an ObjectRegion at 4 whose map values are FieldRegions again. The nesting must form a
     * tree, because writeTo and computeSerializedSize recurse into every child. On read, each
     * readMessage level counts toward the input's nesting limit.
     */
    final class FieldRegion extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.FieldRegion[] _emptyArray;

        public static FieldRegion[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.FieldRegion[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * REGION_NONE, REGION_INCLUDE and REGION_EXCLUDE are the only regionType values that
         * mergeFrom stores.
         */
        public static final int REGION_NONE = 0;
        public static final int REGION_INCLUDE = 1;
        public static final int REGION_EXCLUDE = 2;

        /**
         * Written with writeInt32, and writeTo itself does not check the value, so a caller can
         * send any int. Example: -1 goes out as a 10-byte varint.
         */
        public int regionType;
        public StreamCliMsg2CThunder.IntegerRegion intRegion;
        public StreamCliMsg2CThunder.StringRegion stringRegion;
        public StreamCliMsg2CThunder.ObjectRegion nestedObject;

        public FieldRegion() {
            clear();
        }

        /**
         * Drops all three children to null; a regionType of 0 is REGION_NONE.
         */
        public StreamCliMsg2CThunder.FieldRegion clear() {
            regionType = 0;
            intRegion = null;
            stringRegion = null;
            nestedObject = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.regionType != 0) {
                output.writeInt32(1, this.regionType);
            }
            if (this.intRegion != null) {
                output.writeMessage(2, this.intRegion);
            }
            if (this.stringRegion != null) {
                output.writeMessage(3, this.stringRegion);
            }
            if (this.nestedObject != null) {
                output.writeMessage(4, this.nestedObject);
            }
            super.writeTo(output);
        }

        /**
         * The same tests as writeTo. Example: REGION_EXCLUDE with an empty stringRegion gives 2 +
         * 2 = 4 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.regionType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.regionType);
            }
            if (this.intRegion != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.intRegion);
            }
            if (this.stringRegion != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.stringRegion);
            }
            if (this.nestedObject != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.nestedObject);
            }
            return size;
        }

        @Override
        public StreamCliMsg2CThunder.FieldRegion mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Reads the int32 and stores it only if it is 0, 1 or 2. Any other value, for
                    // example 7, is consumed and discarded, and regionType keeps its previous
                    // value rather than becoming 0.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.regionType = value;
                                break;
                        }
                        break;
                    }
                    case 18: {
                        if (this.intRegion == null) {
                            this.intRegion = new StreamCliMsg2CThunder.IntegerRegion();
                        }
                        input.readMessage(this.intRegion);
                        break;
                    }
                    case 26: {
                        if (this.stringRegion == null) {
                            this.stringRegion = new StreamCliMsg2CThunder.StringRegion();
                        }
                        input.readMessage(this.stringRegion);
                        break;
                    }
                    // 34 = (4 << 3) | 2, nestedObject. This is where the recursion enters, since
                    // ObjectRegion values are FieldRegions.
                    case 34: {
                        if (this.nestedObject == null) {
                            this.nestedObject = new StreamCliMsg2CThunder.ObjectRegion();
                        }
                        input.readMessage(this.nestedObject);
                        break;
                    }
                }
            }
        }

        public static StreamCliMsg2CThunder.FieldRegion parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.FieldRegion(), data);
        }

        public static StreamCliMsg2CThunder.FieldRegion parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.FieldRegion()).mergeFrom(input);
        }
    }

    /**
     * Map from string keys to FieldRegion values at field 1. Together with
     * FieldRegion.nestedObject it forms the region tree.
     */
    final class ObjectRegion extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.ObjectRegion[] _emptyArray;

        public static ObjectRegion[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.ObjectRegion[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Stays null until an entry is read or assigned; null and empty both write nothing.
         */
        public Map<String, StreamCliMsg2CThunder.FieldRegion> fieldMap;

        public ObjectRegion() {
            clear();
        }

        public StreamCliMsg2CThunder.ObjectRegion clear() {
            fieldMap = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.fieldMap != null) {
                InternalNano.serializeMapField(output, this.fieldMap, 1, 9, 11);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.fieldMap != null) {
                size += InternalNano.computeMapFieldSize(this.fieldMap, 1, 9, 11);
            }
            return size;
        }

        /**
         * The same loop shape as AvpInfoResMulti. Each tag-10 record is one entry with a new
         * FieldRegion, and a repeated key replaces the earlier subtree instead of merging into it.
         */
        @Override
        public StreamCliMsg2CThunder.ObjectRegion mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    continue;
                }
                // The entry key is at entry tag 10 (a string) and the value at entry tag 18 (a
                // FieldRegion message). The value's own nested regions are parsed inside this
                // call.
                fieldMap = InternalNano.mergeMapEntry(input, fieldMap, mapFactory, 9, 11, new StreamCliMsg2CThunder.FieldRegion(), 10, 18);
            }
            return this;
        }

        public static StreamCliMsg2CThunder.ObjectRegion parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.ObjectRegion(), data);
        }

        public static StreamCliMsg2CThunder.ObjectRegion parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.ObjectRegion()).mergeFrom(input);
        }
    }

    /**
     * List of strings at field 1.
     */
    final class StringRegion extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.StringRegion[] _emptyArray;

        public static StringRegion[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.StringRegion[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starts as WireFormatNano.EMPTY_STRING_ARRAY, a shared zero-length array. mergeFrom swaps
         * in a new array rather than writing into it.
         */
        public String[] values;

        public StringRegion() {
            clear();
        }

        public StreamCliMsg2CThunder.StringRegion clear() {
            values = WireFormatNano.EMPTY_STRING_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null string becomes a tag-10 record. Null elements are skipped, so they do
            // not survive a round trip.
            if (this.values != null && this.values.length > 0) {
                for (int i = 0; i < this.values.length; ++i) {
                    String element = this.values[i];
                    if (element != null) {
                        output.writeString(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Sums the untagged string sizes, then adds one tag byte per written element, since tag 10
         * fits in one byte. Example: {"ab", null, "c"} gives dataCount 2 and dataSize (1 + 2) + (1
         * + 1) = 5, a total of 7. The count must skip the same nulls that writeTo skips.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.values != null && this.values.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.values.length; ++i) {
                    String element = this.values[i];
                    if (element != null) {
                        ++dataCount;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size = size + dataSize + 1 * dataCount;
            }
            return size;
        }

        @Override
        public StreamCliMsg2CThunder.StringRegion mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
                } else {
                    // Counts the consecutive tag-10 strings and grows the array once. Example:
                    // {"x"} held and two new strings in a row give {"x", s1, s2}.
                    int i = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int j = (this.values == null) ? 0 : this.values.length;
                    String[] newArray = new String[j + i];
                    if (j != 0) {
                        System.arraycopy(this.values, 0, newArray, 0, j);
                    }
                    // Every string but the last is followed by a readTag that consumes the next
                    // tag 10. The last one leaves the following tag to the outer loop.
                    while (j < newArray.length - 1) {
                        newArray[j] = input.readString();
                        input.readTag();
                        j++;
                    }
                    newArray[j] = input.readString();
                    this.values = newArray;
                }
            }
        }

        public static StreamCliMsg2CThunder.StringRegion parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.StringRegion(), data);
        }

        public static StreamCliMsg2CThunder.StringRegion parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.StringRegion()).mergeFrom(input);
        }
    }

    /**
     * Integer condition with two optional parts: a Discrete list at field 1 and a Range at field
     * 2. Both can be present together; nothing here chooses between them.
     */
    final class IntegerRegion extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.IntegerRegion[] _emptyArray;

        public static IntegerRegion[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.IntegerRegion[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StreamCliMsg2CThunder.Discrete discrete;
        public StreamCliMsg2CThunder.Range range;

        public IntegerRegion() {
            clear();
        }

        public StreamCliMsg2CThunder.IntegerRegion clear() {
            discrete = null;
            range = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes discrete first, then range, each only when non-null.
            if (this.discrete != null) {
                output.writeMessage(1, this.discrete);
            }
            if (this.range != null) {
                output.writeMessage(2, this.range);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.discrete != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.discrete);
            }
            if (this.range != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.range);
            }
            return size;
        }

        @Override
        public StreamCliMsg2CThunder.IntegerRegion mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (this.discrete == null) {
                            this.discrete = new StreamCliMsg2CThunder.Discrete();
                        }
                        input.readMessage(this.discrete);
                        break;
                    }
                    case 18: {
                        if (this.range == null) {
                            this.range = new StreamCliMsg2CThunder.Range();
                        }
                        input.readMessage(this.range);
                        break;
                    }
                }
            }
        }

        public static StreamCliMsg2CThunder.IntegerRegion parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.IntegerRegion(), data);
        }

        public static StreamCliMsg2CThunder.IntegerRegion parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.IntegerRegion()).mergeFrom(input);
        }
    }

    /**
     * List of uint32 values at field 1. It is written with one tag per value and read in either
     * unpacked or packed form.
     */
    final class Discrete extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.Discrete[] _emptyArray;

        public static Discrete[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.Discrete[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starts as WireFormatNano.EMPTY_INT_ARRAY. A primitive array holds no nulls, so every
         * element is written.
         */
        public int[] values;

        public Discrete() {
            clear();
        }

        public StreamCliMsg2CThunder.Discrete clear() {
            values = WireFormatNano.EMPTY_INT_ARRAY;
            cachedSize = -1;
            return this;
        }

        /**
         * Unpacked encoding: each value gets its own tag 8, so three values cost three tag bytes
         * plus their varints. Negative ints go out as 5-byte varints.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.values != null && this.values.length > 0) {
                for (int i = 0; i < this.values.length; ++i) {
                    output.writeUInt32(1, this.values[i]);
                }
            }
            super.writeTo(output);
        }

        /**
         * One tag byte per element plus each value's varint size. Example: {1, 300} gives dataSize
         * 1 + 2 = 3 plus 2 tag bytes, a total of 5; {-1} gives 5 + 1 = 6.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.values != null && this.values.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.values.length; ++i) {
                    dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(this.values[i]);
                }
                size = size + dataSize + 1 * this.values.length;
            }
            return size;
        }

        @Override
        public StreamCliMsg2CThunder.Discrete mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Unpacked run, tag 8 = (1 << 3) | 0. Counts the consecutive tag-8 values,
                    // grows the array once and reads them, consuming the tag between values as the
                    // message lists do.
                    case 8: {
                        int i = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int j = (this.values == null) ? 0 : this.values.length;
                        int[] newArray = new int[j + i];
                        if (j != 0) {
                            System.arraycopy(this.values, 0, newArray, 0, j);
                        }
                        while (j < newArray.length - 1) {
                            newArray[j] = input.readUInt32();
                            input.readTag();
                            j++;
                        }
                        newArray[j] = input.readUInt32();
                        this.values = newArray;
                        break;
                    }
                    // Packed form, tag 10 = (1 << 3) | 2: a length followed by back-to-back
                    // varints. pushLimit makes getBytesUntilLimit measure what remains of that
                    // body, and it returns the outer limit for popLimit.
                    case 10: {
                        int limit = input.pushLimit(input.readRawVarint32());
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        // This first pass only counts the values by reading them, because the
                        // count is needed to size the array before the second pass. Example: the
                        // 3-byte body 01 AC 02 holds two values, 1 and 300.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt32();
                            ++arrayLength;
                        }
                        // Rewinds to the start of the packed body so the values can be read again
                        // into the new array.
                        input.rewindToPosition(startPos);
                        int i = (this.values == null) ? 0 : this.values.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.values, 0, newArray, 0, i);
                        }
                        // The second pass appends the values after any already held. Both unpacked
                        // and packed runs append, so mixed input is concatenated in stream order.
                        while (i < newArray.length) {
                            newArray[i] = input.readUInt32();
                            ++i;
                        }
                        this.values = newArray;
                        // popLimit restores the outer limit. Without it, readTag would report end
                        // of input at the packed body's end and the rest of the message would go
                        // unread.
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        /**
         * Accepts either encoding of the list, or a mix of both.
         */
        public static StreamCliMsg2CThunder.Discrete parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.Discrete(), data);
        }

        public static StreamCliMsg2CThunder.Discrete parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.Discrete()).mergeFrom(input);
        }
    }

    /**
     * Pair of uint32 bounds: min at field 1 and max at field 2.
     */
    final class Range extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.Range[] _emptyArray;

        public static Range[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.Range[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Nothing ties min to max: a min greater than max is written and read as given. 0 in
         * either is not written.
         */
        public int min;
        public int max;

        public Range() {
            clear();
        }

        public StreamCliMsg2CThunder.Range clear() {
            min = 0;
            max = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: min 0 and max 10 write only field 2 (2 bytes); a reader sees min 0 either way.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.min != 0) {
                output.writeUInt32(1, this.min);
            }
            if (this.max != 0) {
                output.writeUInt32(2, this.max);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.min != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.min);
            }
            if (this.max != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.max);
            }
            return size;
        }

        @Override
        public StreamCliMsg2CThunder.Range mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.min = input.readUInt32();
                        break;
                    }
                    case 16: {
                        this.max = input.readUInt32();
                        break;
                    }
                }
            }
        }

        public static StreamCliMsg2CThunder.Range parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.Range(), data);
        }

        public static StreamCliMsg2CThunder.Range parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.Range()).mergeFrom(input);
        }
    }

    /**
     * Client description: thirteen strings at fields 1 to 13, platform and clientType at 14 and
     * 15, three more strings at 16 to 18, and an int-to-int map at 19.
     */
    final class ClientAttribute extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.ClientAttribute[] _emptyArray;

        public static ClientAttribute[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.ClientAttribute[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String deviceId;
        public String osVersion;
        public String model;
        public String brand;
        public String networkType;
        public String ip;
        /**
         * userAgent (field 7) and ua (field 11) are separate fields with separate tags; setting
         * one does not fill the other.
         */
        public String userAgent;
        public String sdkVersion;
        public String appId;
        public String sessionId;
        public String ua;
        public String pkgName;
        public String region;
        public int platform;
        public int clientType;
        public String imei;
        public String mac;
        public String extInfo;
        /**
         * Uses boxed Integer keys and values; null until an entry is read or assigned.
         */
        public Map<Integer, Integer> optionMap;

        public ClientAttribute() {
            clear();
        }

        /**
         * The sixteen strings reset to "", the two ints to 0 and optionMap to null.
         */
        public StreamCliMsg2CThunder.ClientAttribute clear() {
            deviceId = "";
            osVersion = "";
            model = "";
            brand = "";
            networkType = "";
            ip = "";
            userAgent = "";
            sdkVersion = "";
            appId = "";
            sessionId = "";
            ua = "";
            pkgName = "";
            region = "";
            platform = 0;
            clientType = 0;
            imei = "";
            mac = "";
            extInfo = "";
            optionMap = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Fields go out from 1 to 19 in ascending order. Fields 16 to 19 have two-byte tags; imei,
         * for example, uses tag 130.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.deviceId.equals("")) {
                output.writeString(1, this.deviceId);
            }
            if (!this.osVersion.equals("")) {
                output.writeString(2, this.osVersion);
            }
            if (!this.model.equals("")) {
                output.writeString(3, this.model);
            }
            if (!this.brand.equals("")) {
                output.writeString(4, this.brand);
            }
            if (!this.networkType.equals("")) {
                output.writeString(5, this.networkType);
            }
            if (!this.ip.equals("")) {
                output.writeString(6, this.ip);
            }
            if (!this.userAgent.equals("")) {
                output.writeString(7, this.userAgent);
            }
            if (!this.sdkVersion.equals("")) {
                output.writeString(8, this.sdkVersion);
            }
            if (!this.appId.equals("")) {
                output.writeString(9, this.appId);
            }
            if (!this.sessionId.equals("")) {
                output.writeString(10, this.sessionId);
            }
            if (!this.ua.equals("")) {
                output.writeString(11, this.ua);
            }
            if (!this.pkgName.equals("")) {
                output.writeString(12, this.pkgName);
            }
            if (!this.region.equals("")) {
                output.writeString(13, this.region);
            }
            if (this.platform != 0) {
                output.writeUInt32(14, this.platform);
            }
            if (this.clientType != 0) {
                output.writeUInt32(15, this.clientType);
            }
            if (!this.imei.equals("")) {
                output.writeString(16, this.imei);
            }
            if (!this.mac.equals("")) {
                output.writeString(17, this.mac);
            }
            if (!this.extInfo.equals("")) {
                output.writeString(18, this.extInfo);
            }
            // Field 19, with types 5 and 5 (InternalNano's int32 code) for keys and values. A
            // negative key or value is encoded as a 10-byte varint.
            if (this.optionMap != null) {
                InternalNano.serializeMapField(output, this.optionMap, 19, 5, 5);
            }
            super.writeTo(output);
        }

        /**
         * Example: deviceId "d1" and platform 2 give (1 + 1 + 2) + (1 + 1) = 6 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.deviceId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.deviceId);
            }
            if (!this.osVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.osVersion);
            }
            if (!this.model.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.model);
            }
            if (!this.brand.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.brand);
            }
            if (!this.networkType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.networkType);
            }
            if (!this.ip.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.ip);
            }
            if (!this.userAgent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.userAgent);
            }
            if (!this.sdkVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.sdkVersion);
            }
            if (!this.appId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.appId);
            }
            if (!this.sessionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.sessionId);
            }
            if (!this.ua.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.ua);
            }
            if (!this.pkgName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.pkgName);
            }
            if (!this.region.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.region);
            }
            if (this.platform != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(14, this.platform);
            }
            if (this.clientType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(15, this.clientType);
            }
            if (!this.imei.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(16, this.imei);
            }
            if (!this.mac.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(17, this.mac);
            }
            if (!this.extInfo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(18, this.extInfo);
            }
            if (this.optionMap != null) {
                size += InternalNano.computeMapFieldSize(this.optionMap, 19, 5, 5);
            }
            return size;
        }

        /**
         * One case per field, from tag 10 (deviceId) to tag 154 (optionMap). The two-byte tags of
         * fields 16 to 19 are compared as decoded ints like the rest.
         */
        @Override
        public StreamCliMsg2CThunder.ClientAttribute mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.deviceId = input.readString();
                        break;
                    }
                    case 18: {
                        this.osVersion = input.readString();
                        break;
                    }
                    case 26: {
                        this.model = input.readString();
                        break;
                    }
                    case 34: {
                        this.brand = input.readString();
                        break;
                    }
                    case 42: {
                        this.networkType = input.readString();
                        break;
                    }
                    case 50: {
                        this.ip = input.readString();
                        break;
                    }
                    case 58: {
                        this.userAgent = input.readString();
                        break;
                    }
                    case 66: {
                        this.sdkVersion = input.readString();
                        break;
                    }
                    case 74: {
                        this.appId = input.readString();
                        break;
                    }
                    case 82: {
                        this.sessionId = input.readString();
                        break;
                    }
                    case 90: {
                        this.ua = input.readString();
                        break;
                    }
                    case 98: {
                        this.pkgName = input.readString();
                        break;
                    }
                    case 106: {
                        this.region = input.readString();
                        break;
                    }
                    case 112: {
                        this.platform = input.readUInt32();
                        break;
                    }
                    case 120: {
                        this.clientType = input.readUInt32();
                        break;
                    }
                    // 130 = (16 << 3) | 2, imei.
                    case 130: {
                        this.imei = input.readString();
                        break;
                    }
                    case 138: {
                        this.mac = input.readString();
                        break;
                    }
                    case 146: {
                        this.extInfo = input.readString();
                        break;
                    }
                    // 154 = (19 << 3) | 2, and each record is one optionMap entry. The value
                    // argument is null because int values are read as primitives; entry tags 8 and
                    // 16 are the key and value as varints. A repeated key keeps the last value.
                    case 154: {
                        this.optionMap = InternalNano.mergeMapEntry(input, this.optionMap, mapFactory, 5, 5, null, 8, 16);
                        break;
                    }
                }
            }
        }

        public static StreamCliMsg2CThunder.ClientAttribute parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.ClientAttribute(), data);
        }

        public static StreamCliMsg2CThunder.ClientAttribute parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.ClientAttribute()).mergeFrom(input);
        }
    }

    /**
     * Opaque byte payload at field 1, a repeated string list at field 2 and an int32 mode at field
     * 3.
     */
    final class AvpPayload extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.AvpPayload[] _emptyArray;

        public static AvpPayload[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.AvpPayload[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Defaults to WireFormatNano.EMPTY_BYTES; readBytes replaces the reference on each parse.
         */
        public byte[] payload;
        public String[] tags;
        public int mode;

        public AvpPayload() {
            clear();
        }

        public StreamCliMsg2CThunder.AvpPayload clear() {
            payload = WireFormatNano.EMPTY_BYTES;
            tags = WireFormatNano.EMPTY_STRING_ARRAY;
            mode = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Arrays.equals compares contents, so any zero-length payload is skipped, not only the
            // shared EMPTY_BYTES instance. payload must not be null here, since a null one reaches
            // writeBytes.
            if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(1, this.payload);
            }
            if (this.tags != null && this.tags.length > 0) {
                for (int i = 0; i < this.tags.length; ++i) {
                    String element = this.tags[i];
                    if (element != null) {
                        output.writeString(2, element);
                    }
                }
            }
            // mode is an int32, so a negative mode costs 10 bytes on the wire.
            if (this.mode != 0) {
                output.writeInt32(3, this.mode);
            }
            super.writeTo(output);
        }

        /**
         * Example: a 4-byte payload and tags {"a"} give (1 + 1 + 4) + (1 + 1 + 1) = 9 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, this.payload);
            }
            if (this.tags != null && this.tags.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.tags.length; ++i) {
                    String element = this.tags[i];
                    if (element != null) {
                        ++dataCount;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size = size + dataSize + 1 * dataCount;
            }
            if (this.mode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.mode);
            }
            return size;
        }

        @Override
        public StreamCliMsg2CThunder.AvpPayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.payload = input.readBytes();
                        break;
                    }
                    // Appends a run of consecutive tag-18 strings to tags, as StringRegion does
                    // with tag 10.
                    case 18: {
                        int i = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int j = (this.tags == null) ? 0 : this.tags.length;
                        String[] newArray = new String[j + i];
                        if (j != 0) {
                            System.arraycopy(this.tags, 0, newArray, 0, j);
                        }
                        while (j < newArray.length - 1) {
                            newArray[j] = input.readString();
                            input.readTag();
                            j++;
                        }
                        newArray[j] = input.readString();
                        this.tags = newArray;
                        break;
                    }
                    case 24: {
                        this.mode = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static StreamCliMsg2CThunder.AvpPayload parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.AvpPayload(), data);
        }

        public static StreamCliMsg2CThunder.AvpPayload parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.AvpPayload()).mergeFrom(input);
        }
    }

    /**
     * Parameter record with scattered field numbers: 1, 4 to 7, 11, 12 and 14 to 18. Fields 2, 3,
     * 8 to 10 and 13 are not declared and are skipped when read.
     */
    final class AvpParameter extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.AvpParameter[] _emptyArray;

        public static AvpParameter[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.AvpParameter[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int paramType;
        public int paramSubType;
        public int paramFlag;
        /**
         * The only uint64 here, field 6, held in a signed long.
         */
        public long paramId;
        public int paramMode;
        /**
         * An int32 written with writeInt32, where its neighbours are uint32. Example: -1 costs 1
         * tag byte plus 10 value bytes, against 5 value bytes for a uint32 field.
         */
        public int paramValue;
        public int paramLevel;
        public int paramScope;
        /**
         * Maps uint32 keys to strings, with boxed Integer keys; null until used.
         */
        public Map<Integer, String> paramNames;
        public int paramIndex;
        public String paramLabel;
        public int paramSize;

        public AvpParameter() {
            clear();
        }

        public StreamCliMsg2CThunder.AvpParameter clear() {
            paramType = 0;
            paramSubType = 0;
            paramFlag = 0;
            paramId = 0L;
            paramMode = 0;
            paramValue = 0;
            paramLevel = 0;
            paramScope = 0;
            paramNames = null;
            paramIndex = 0;
            paramLabel = "";
            paramSize = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Fields are written in ascending order: 1, 4, 5, 6, 7, 11, 12, 14, 15, 16, 17, 18.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.paramType != 0) {
                output.writeUInt32(1, this.paramType);
            }
            if (this.paramSubType != 0) {
                output.writeUInt32(4, this.paramSubType);
            }
            if (this.paramFlag != 0) {
                output.writeUInt32(5, this.paramFlag);
            }
            if (this.paramId != 0L) {
                output.writeUInt64(6, this.paramId);
            }
            if (this.paramMode != 0) {
                output.writeUInt32(7, this.paramMode);
            }
            if (this.paramValue != 0) {
                output.writeInt32(11, this.paramValue);
            }
            if (this.paramLevel != 0) {
                output.writeUInt32(12, this.paramLevel);
            }
            if (this.paramScope != 0) {
                output.writeUInt32(14, this.paramScope);
            }
            if (this.paramNames != null) {
                // Field 15, with key type 13 (InternalNano's uint32 code) and value type 9
                // (string).
                InternalNano.serializeMapField(output, this.paramNames, 15, 13, 9);
            }
            if (this.paramIndex != 0) {
                output.writeUInt32(16, this.paramIndex);
            }
            if (!this.paramLabel.equals("")) {
                output.writeString(17, this.paramLabel);
            }
            if (this.paramSize != 0) {
                output.writeUInt32(18, this.paramSize);
            }
            super.writeTo(output);
        }

        /**
         * Example: paramType 1, paramValue -1 and paramSize 3 give 2 + 11 + 3 = 16 bytes;
         * paramSize is field 18, whose tag 144 takes two bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.paramType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.paramType);
            }
            if (this.paramSubType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.paramSubType);
            }
            if (this.paramFlag != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.paramFlag);
            }
            if (this.paramId != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(6, this.paramId);
            }
            if (this.paramMode != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(7, this.paramMode);
            }
            if (this.paramValue != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, this.paramValue);
            }
            if (this.paramLevel != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(12, this.paramLevel);
            }
            if (this.paramScope != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(14, this.paramScope);
            }
            if (this.paramNames != null) {
                size += InternalNano.computeMapFieldSize(this.paramNames, 15, 13, 9);
            }
            if (this.paramIndex != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(16, this.paramIndex);
            }
            if (!this.paramLabel.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(17, this.paramLabel);
            }
            if (this.paramSize != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(18, this.paramSize);
            }
            return size;
        }

        @Override
        public StreamCliMsg2CThunder.AvpParameter mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 8: {
                        this.paramType = input.readUInt32();
                        break;
                    }
                    case 32: {
                        this.paramSubType = input.readUInt32();
                        break;
                    }
                    case 40: {
                        this.paramFlag = input.readUInt32();
                        break;
                    }
                    case 48: {
                        this.paramId = input.readUInt64();
                        break;
                    }
                    case 56: {
                        this.paramMode = input.readUInt32();
                        break;
                    }
                    case 88: {
                        this.paramValue = input.readInt32();
                        break;
                    }
                    case 96: {
                        this.paramLevel = input.readUInt32();
                        break;
                    }
                    case 112: {
                        this.paramScope = input.readUInt32();
                        break;
                    }
                    // 122 = (15 << 3) | 2. Each record is one paramNames entry, with a uint32 key
                    // at entry tag 8 and a string at entry tag 18.
                    case 122: {
                        this.paramNames = InternalNano.mergeMapEntry(input, this.paramNames, mapFactory, 13, 9, null, 8, 18);
                        break;
                    }
                    case 128: {
                        this.paramIndex = input.readUInt32();
                        break;
                    }
                    case 138: {
                        this.paramLabel = input.readString();
                        break;
                    }
                    // 144 = (18 << 3) | 0, paramSize.
                    case 144: {
                        this.paramSize = input.readUInt32();
                        break;
                    }
                }
            }
        }

        public static StreamCliMsg2CThunder.AvpParameter parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.AvpParameter(), data);
        }

        public static StreamCliMsg2CThunder.AvpParameter parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.AvpParameter()).mergeFrom(input);
        }
    }

    /**
     * Channel stream set: streamId at field 1 and a repeated StreamInfo at field 2.
     */
    final class ChannelStreamInfo extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.ChannelStreamInfo[] _emptyArray;

        public static ChannelStreamInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.ChannelStreamInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long streamId;
        /**
         * Starts as the shared StreamInfo.emptyArray(). Parsing appends, so merging two records
         * concatenates their stream lists.
         */
        public StreamCliMsg2CThunder.StreamInfo[] streams;

        public ChannelStreamInfo() {
            clear();
        }

        public StreamCliMsg2CThunder.ChannelStreamInfo clear() {
            streamId = 0L;
            streams = StreamInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.streamId != 0L) {
                output.writeUInt64(1, this.streamId);
            }
            // One tag-18 record per non-null StreamInfo, in array order.
            if (this.streams != null && this.streams.length > 0) {
                for (int i = 0; i < this.streams.length; ++i) {
                    StreamCliMsg2CThunder.StreamInfo element = this.streams[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.streamId != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.streamId);
            }
            if (this.streams != null && this.streams.length > 0) {
                for (int i = 0; i < this.streams.length; ++i) {
                    StreamCliMsg2CThunder.StreamInfo element = this.streams[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public StreamCliMsg2CThunder.ChannelStreamInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.streamId = input.readUInt64();
                        break;
                    }
                    // A run of consecutive tag-18 streams. Example: one held and two new give a
                    // three-slot array with the new ones in slots 1 and 2.
                    case 18: {
                        int i = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int j = (this.streams == null) ? 0 : this.streams.length;
                        StreamCliMsg2CThunder.StreamInfo[] newArray = new StreamCliMsg2CThunder.StreamInfo[j + i];
                        if (j != 0) {
                            System.arraycopy(this.streams, 0, newArray, 0, j);
                        }
                        while (j < newArray.length - 1) {
                            newArray[j] = new StreamCliMsg2CThunder.StreamInfo();
                            input.readMessage(newArray[j]);
                            input.readTag();
                            j++;
                        }
                        newArray[j] = new StreamCliMsg2CThunder.StreamInfo();
                        input.readMessage(newArray[j]);
                        this.streams = newArray;
                        break;
                    }
                }
            }
        }

        public static StreamCliMsg2CThunder.ChannelStreamInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.ChannelStreamInfo(), data);
        }

        public static StreamCliMsg2CThunder.ChannelStreamInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.ChannelStreamInfo()).mergeFrom(input);
        }
    }

    /**
     * Long notification: cid and sid at fields 1 and 2, a ChannelStreamInfo at 3, title, body and
     * extra strings at 5 to 7, and an AvpInfoResMulti at 8. Field 4 is not declared.
     */
    final class StreamNotifyLongMessage extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.StreamNotifyLongMessage[] _emptyArray;

        public static StreamNotifyLongMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.StreamNotifyLongMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StreamCliMsg2CThunder.ChannelStreamInfo channelStreamInfo;
        public String notifyTitle;
        public String notifyBody;
        public String notifyExtra;
        public StreamCliMsg2CThunder.AvpInfoResMulti multiAvpInfo;
        public String cid;
        public String sid;

        public StreamNotifyLongMessage() {
            clear();
        }

        public StreamCliMsg2CThunder.StreamNotifyLongMessage clear() {
            channelStreamInfo = null;
            notifyTitle = "";
            notifyBody = "";
            notifyExtra = "";
            multiAvpInfo = null;
            cid = "";
            sid = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes field 3, then 5 to 8, then 1 and 2, so cid and sid come last on the wire despite
         * their low numbers. mergeFrom matches by tag, so this layout reads back correctly.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.channelStreamInfo != null) {
                output.writeMessage(3, this.channelStreamInfo);
            }
            if (!this.notifyTitle.equals("")) {
                output.writeString(5, this.notifyTitle);
            }
            if (!this.notifyBody.equals("")) {
                output.writeString(6, this.notifyBody);
            }
            if (!this.notifyExtra.equals("")) {
                output.writeString(7, this.notifyExtra);
            }
            if (this.multiAvpInfo != null) {
                output.writeMessage(8, this.multiAvpInfo);
            }
            if (!this.cid.equals("")) {
                output.writeString(1, this.cid);
            }
            if (!this.sid.equals("")) {
                output.writeString(2, this.sid);
            }
            super.writeTo(output);
        }

        /**
         * Sums the same fields as writeTo; the order of the additions does not affect the total.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.channelStreamInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.channelStreamInfo);
            }
            if (!this.notifyTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.notifyTitle);
            }
            if (!this.notifyBody.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.notifyBody);
            }
            if (!this.notifyExtra.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.notifyExtra);
            }
            if (this.multiAvpInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.multiAvpInfo);
            }
            if (!this.cid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.cid);
            }
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.sid);
            }
            return size;
        }

        /**
         * The cases for sid (18) and cid (10) come before the default and the rest. Any order
         * works because the switch matches by value.
         */
        @Override
        public StreamCliMsg2CThunder.StreamNotifyLongMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 18: {
                        this.sid = input.readString();
                        break;
                    }
                    case 10: {
                        this.cid = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 26: {
                        if (this.channelStreamInfo == null) {
                            this.channelStreamInfo = new StreamCliMsg2CThunder.ChannelStreamInfo();
                        }
                        input.readMessage(this.channelStreamInfo);
                        break;
                    }
                    case 42: {
                        this.notifyTitle = input.readString();
                        break;
                    }
                    case 50: {
                        this.notifyBody = input.readString();
                        break;
                    }
                    case 58: {
                        this.notifyExtra = input.readString();
                        break;
                    }
                    // 66 = (8 << 3) | 2, multiAvpInfo. A second record adds entries to its
                    // lineMap.
                    case 66: {
                        if (this.multiAvpInfo == null) {
                            this.multiAvpInfo = new StreamCliMsg2CThunder.AvpInfoResMulti();
                        }
                        input.readMessage(this.multiAvpInfo);
                        break;
                    }
                }
            }
        }

        public static StreamCliMsg2CThunder.StreamNotifyLongMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.StreamNotifyLongMessage(), data);
        }

        public static StreamCliMsg2CThunder.StreamNotifyLongMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.StreamNotifyLongMessage()).mergeFrom(input);
        }
    }

    /**
     * Short notification: cid and sid at 1 and 2, notifyId at 3, version at 4, and title, body and
     * extra at 5 to 7. It shares fields 1, 2 and 5 to 7 with the long form.
     */
    final class StreamNotifyShortMessage extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.StreamNotifyShortMessage[] _emptyArray;

        public static StreamNotifyShortMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.StreamNotifyShortMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * notifyId and version are uint64 values held in signed longs; 0 is not written.
         */
        public long notifyId;
        public String notifyTitle;
        public String notifyBody;
        public String notifyExtra;
        public String cid;
        public String sid;
        public long version;

        public StreamNotifyShortMessage() {
            clear();
        }

        public StreamCliMsg2CThunder.StreamNotifyShortMessage clear() {
            notifyId = 0L;
            notifyTitle = "";
            notifyBody = "";
            notifyExtra = "";
            cid = "";
            sid = "";
            version = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * The field order on the wire is 3, 5, 6, 7, 1, 2, 4; the reader matches by tag.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.notifyId != 0L) {
                output.writeUInt64(3, this.notifyId);
            }
            if (!this.notifyTitle.equals("")) {
                output.writeString(5, this.notifyTitle);
            }
            if (!this.notifyBody.equals("")) {
                output.writeString(6, this.notifyBody);
            }
            if (!this.notifyExtra.equals("")) {
                output.writeString(7, this.notifyExtra);
            }
            if (!this.cid.equals("")) {
                output.writeString(1, this.cid);
            }
            if (!this.sid.equals("")) {
                output.writeString(2, this.sid);
            }
            if (this.version != 0L) {
                output.writeUInt64(4, this.version);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.notifyId != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, this.notifyId);
            }
            if (!this.notifyTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.notifyTitle);
            }
            if (!this.notifyBody.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.notifyBody);
            }
            if (!this.notifyExtra.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.notifyExtra);
            }
            if (!this.cid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.cid);
            }
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.sid);
            }
            if (this.version != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(4, this.version);
            }
            return size;
        }

        @Override
        public StreamCliMsg2CThunder.StreamNotifyShortMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 32 = (4 << 3) | 0, version. It is listed first among the cases, which has no
                    // effect on matching.
                    case 32: {
                        this.version = input.readUInt64();
                        break;
                    }
                    case 18: {
                        this.sid = input.readString();
                        break;
                    }
                    case 10: {
                        this.cid = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 24: {
                        this.notifyId = input.readUInt64();
                        break;
                    }
                    case 42: {
                        this.notifyTitle = input.readString();
                        break;
                    }
                    case 50: {
                        this.notifyBody = input.readString();
                        break;
                    }
                    case 58: {
                        this.notifyExtra = input.readString();
                        break;
                    }
                }
            }
        }

        public static StreamCliMsg2CThunder.StreamNotifyShortMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.StreamNotifyShortMessage(), data);
        }

        public static StreamCliMsg2CThunder.StreamNotifyShortMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.StreamNotifyShortMessage()).mergeFrom(input);
        }
    }

    /**
     * Notification envelope: seqId, notifyType, notifyTime and mixSequence at fields 1 to 4, and
     * the short or long body at fields 800 and 801.
     */
    final class StreamManagerNotifyMessage extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.StreamManagerNotifyMessage[] _emptyArray;

        public static StreamManagerNotifyMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.StreamManagerNotifyMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The constants sit before the fields here, unlike in the other classes; placement has no
         * effect.
         */
        public static final int DEFAULT_ENUM = 0;
        public static final int SERVICE_ID = 9701;
        public static final int MESSAGE_TYPE = 1;

        public long seqId;
        /**
         * An int32 that mergeFrom stores only when it is 0, 800 or 801, the same numbers as the
         * fields of shortNotify and longNotify.
         */
        public int notifyType;
        public long notifyTime;
        /**
         * shortNotify and longNotify are independent fields. writeTo writes whichever are
         * non-null, both if both are set, and nothing here ties either to notifyType.
         */
        public StreamCliMsg2CThunder.StreamNotifyShortMessage shortNotify;
        public StreamCliMsg2CThunder.StreamNotifyLongMessage longNotify;
        public long mixSequence;

        public StreamManagerNotifyMessage() {
            clear();
        }

        public StreamCliMsg2CThunder.StreamManagerNotifyMessage clear() {
            seqId = 0L;
            notifyType = 0;
            notifyTime = 0L;
            shortNotify = null;
            longNotify = null;
            mixSequence = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 3, then 800 and 801, then 4. The tags for 800 and 801 are 6402 and
         * 6410, each two varint bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.seqId != 0L) {
                output.writeUInt64(1, this.seqId);
            }
            if (this.notifyType != 0) {
                output.writeInt32(2, this.notifyType);
            }
            if (this.notifyTime != 0L) {
                output.writeUInt64(3, this.notifyTime);
            }
            if (this.shortNotify != null) {
                output.writeMessage(800, this.shortNotify);
            }
            if (this.longNotify != null) {
                output.writeMessage(801, this.longNotify);
            }
            if (this.mixSequence != 0L) {
                output.writeUInt64(4, this.mixSequence);
            }
            super.writeTo(output);
        }

        /**
         * Example: seqId 1, notifyType 800 and an empty shortNotify give 2 + 3 + 3 = 8 bytes. The
         * value 800 needs two varint bytes, and the empty body costs 2 tag bytes plus a one-byte
         * zero length.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.seqId != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.seqId);
            }
            if (this.notifyType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.notifyType);
            }
            if (this.notifyTime != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, this.notifyTime);
            }
            if (this.shortNotify != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(800, this.shortNotify);
            }
            if (this.longNotify != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(801, this.longNotify);
            }
            if (this.mixSequence != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(4, this.mixSequence);
            }
            return size;
        }

        @Override
        public StreamCliMsg2CThunder.StreamManagerNotifyMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 32 = (4 << 3) | 0, mixSequence: field 4, even though writeTo writes it last.
                    case 32: {
                        this.mixSequence = input.readUInt64();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.seqId = input.readUInt64();
                        break;
                    }
                    // Values other than 0, 800 and 801 are read and dropped, leaving notifyType at
                    // its previous value; for example, 5 changes nothing.
                    case 16: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 800:
                            case 801:
                                this.notifyType = value;
                                break;
                        }
                        break;
                    }
                    case 24: {
                        this.notifyTime = input.readUInt64();
                        break;
                    }
                    // 6402 = (800 << 3) | 2, shortNotify. A second body merges into the first.
                    case 6402: {
                        if (this.shortNotify == null) {
                            this.shortNotify = new StreamCliMsg2CThunder.StreamNotifyShortMessage();
                        }
                        input.readMessage(this.shortNotify);
                        break;
                    }
                    // 6410 = (801 << 3) | 2, longNotify.
                    case 6410: {
                        if (this.longNotify == null) {
                            this.longNotify = new StreamCliMsg2CThunder.StreamNotifyLongMessage();
                        }
                        input.readMessage(this.longNotify);
                        break;
                    }
                }
            }
        }

        public static StreamCliMsg2CThunder.StreamManagerNotifyMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.StreamManagerNotifyMessage(), data);
        }

        public static StreamCliMsg2CThunder.StreamManagerNotifyMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.StreamManagerNotifyMessage()).mergeFrom(input);
        }
    }

    /**
     * Stream descriptor with scattered field numbers: streamName at 1, then 7 to 15, 17 and 20 to
     * 26, and the LineInfoList at 28. Fields 2 to 6, 16, 18, 19 and 27 are not declared.
     */
    final class StreamInfo extends
            MessageNano {
        public static volatile StreamCliMsg2CThunder.StreamInfo[] _emptyArray;

        /**
         * Supplies the default for ChannelStreamInfo.streams.
         */
        public static StreamInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamCliMsg2CThunder.StreamInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String streamName;
        public int streamType;
        public String streamUrl;
        public int streamQuality;
        public String streamKey;
        public String streamHost;
        public int streamStatus;
        public String streamTag;
        public int streamFlag;
        /**
         * streamStart and streamDuration are uint64 values held in signed longs; 0 in either is
         * not written.
         */
        public long streamStart;
        public int streamLevel;
        /**
         * A StreamCommon.ThunderStream, declared outside this file; null omits field 20.
         */
        public StreamCommon.ThunderStream thunderStream;
        public long streamDuration;
        public String streamTitle;
        public String streamCover;
        public String streamDesc;
        public String streamCategory;
        public String streamOwner;
        /**
         * Field 28 reuses LineInfoList, the same type that AvpInfoRes.lineMap maps to.
         */
        public StreamCliMsg2CThunder.LineInfoList lineList;

        public StreamInfo() {
            clear();
        }

        /**
         * The ten strings reset to "", the seven numbers to 0 and the two nested messages to null.
         */
        public StreamCliMsg2CThunder.StreamInfo clear() {
            streamName = "";
            streamType = 0;
            streamUrl = "";
            streamQuality = 0;
            streamKey = "";
            streamHost = "";
            streamStatus = 0;
            streamTag = "";
            streamFlag = 0;
            streamStart = 0L;
            streamLevel = 0;
            thunderStream = null;
            streamDuration = 0L;
            streamTitle = "";
            streamCover = "";
            streamDesc = "";
            streamCategory = "";
            streamOwner = "";
            lineList = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Fields go out in ascending number order. Those from 17 up have two-byte tags; lineList
         * at field 28, for example, uses tag 226.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.streamName.equals("")) {
                output.writeString(1, this.streamName);
            }
            if (this.streamType != 0) {
                output.writeUInt32(7, this.streamType);
            }
            if (!this.streamUrl.equals("")) {
                output.writeString(8, this.streamUrl);
            }
            if (this.streamQuality != 0) {
                output.writeUInt32(9, this.streamQuality);
            }
            if (!this.streamKey.equals("")) {
                output.writeString(10, this.streamKey);
            }
            if (!this.streamHost.equals("")) {
                output.writeString(11, this.streamHost);
            }
            if (this.streamStatus != 0) {
                output.writeUInt32(12, this.streamStatus);
            }
            if (!this.streamTag.equals("")) {
                output.writeString(13, this.streamTag);
            }
            if (this.streamFlag != 0) {
                output.writeUInt32(14, this.streamFlag);
            }
            if (this.streamStart != 0L) {
                output.writeUInt64(15, this.streamStart);
            }
            if (this.streamLevel != 0) {
                output.writeUInt32(17, this.streamLevel);
            }
            if (this.thunderStream != null) {
                output.writeMessage(20, this.thunderStream);
            }
            if (this.streamDuration != 0L) {
                output.writeUInt64(21, this.streamDuration);
            }
            if (!this.streamTitle.equals("")) {
                output.writeString(22, this.streamTitle);
            }
            if (!this.streamCover.equals("")) {
                output.writeString(23, this.streamCover);
            }
            if (!this.streamDesc.equals("")) {
                output.writeString(24, this.streamDesc);
            }
            if (!this.streamCategory.equals("")) {
                output.writeString(25, this.streamCategory);
            }
            if (!this.streamOwner.equals("")) {
                output.writeString(26, this.streamOwner);
            }
            if (this.lineList != null) {
                output.writeMessage(28, this.lineList);
            }
            super.writeTo(output);
        }

        /**
         * Example: streamName "s" and streamLevel 1 give (1 + 1 + 1) + (2 + 1) = 6 bytes; the
         * extra byte comes from field 17's two-byte tag.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.streamName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.streamName);
            }
            if (this.streamType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(7, this.streamType);
            }
            if (!this.streamUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.streamUrl);
            }
            if (this.streamQuality != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(9, this.streamQuality);
            }
            if (!this.streamKey.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.streamKey);
            }
            if (!this.streamHost.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.streamHost);
            }
            if (this.streamStatus != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(12, this.streamStatus);
            }
            if (!this.streamTag.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.streamTag);
            }
            if (this.streamFlag != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(14, this.streamFlag);
            }
            if (this.streamStart != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(15, this.streamStart);
            }
            if (this.streamLevel != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(17, this.streamLevel);
            }
            if (this.thunderStream != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(20, this.thunderStream);
            }
            if (this.streamDuration != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(21, this.streamDuration);
            }
            if (!this.streamTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(22, this.streamTitle);
            }
            if (!this.streamCover.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(23, this.streamCover);
            }
            if (!this.streamDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(24, this.streamDesc);
            }
            if (!this.streamCategory.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(25, this.streamCategory);
            }
            if (!this.streamOwner.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(26, this.streamOwner);
            }
            if (this.lineList != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(28, this.lineList);
            }
            return size;
        }

        @Override
        public StreamCliMsg2CThunder.StreamInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.streamName = input.readString();
                        break;
                    }
                    case 56: {
                        this.streamType = input.readUInt32();
                        break;
                    }
                    case 66: {
                        this.streamUrl = input.readString();
                        break;
                    }
                    case 72: {
                        this.streamQuality = input.readUInt32();
                        break;
                    }
                    case 82: {
                        this.streamKey = input.readString();
                        break;
                    }
                    case 90: {
                        this.streamHost = input.readString();
                        break;
                    }
                    case 96: {
                        this.streamStatus = input.readUInt32();
                        break;
                    }
                    case 106: {
                        this.streamTag = input.readString();
                        break;
                    }
                    case 112: {
                        this.streamFlag = input.readUInt32();
                        break;
                    }
                    case 120: {
                        this.streamStart = input.readUInt64();
                        break;
                    }
                    // 136 = (17 << 3) | 0, streamLevel. Tags above 127 are matched as decoded
                    // ints, like the one-byte ones.
                    case 136: {
                        this.streamLevel = input.readUInt32();
                        break;
                    }
                    case 162: {
                        if (this.thunderStream == null) {
                            this.thunderStream = new StreamCommon.ThunderStream();
                        }
                        input.readMessage(this.thunderStream);
                        break;
                    }
                    case 168: {
                        this.streamDuration = input.readUInt64();
                        break;
                    }
                    case 178: {
                        this.streamTitle = input.readString();
                        break;
                    }
                    case 186: {
                        this.streamCover = input.readString();
                        break;
                    }
                    case 194: {
                        this.streamDesc = input.readString();
                        break;
                    }
                    case 202: {
                        this.streamCategory = input.readString();
                        break;
                    }
                    case 210: {
                        this.streamOwner = input.readString();
                        break;
                    }
                    // 226 = (28 << 3) | 2, lineList. A second record appends its lines.
                    case 226: {
                        if (this.lineList == null) {
                            this.lineList = new StreamCliMsg2CThunder.LineInfoList();
                        }
                        input.readMessage(this.lineList);
                        break;
                    }
                }
            }
        }

        public static StreamCliMsg2CThunder.StreamInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamCliMsg2CThunder.StreamInfo(), data);
        }

        public static StreamCliMsg2CThunder.StreamInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new StreamCliMsg2CThunder.StreamInfo()).mergeFrom(input);
        }
    }

    /**
     * Interface fields are implicitly public static final int constants. SHORT_NOTIFY_TYPE and
     * LONG_NOTIFY_TYPE equal the non-zero notifyType values that StreamManagerNotifyMessage
     * accepts, and also the field numbers of its shortNotify and longNotify.
     */
    int TYPE_SIX = 6;
    int TYPE_NINE = 9;
    int ZERO_CODE = 0;
    int SHORT_NOTIFY_TYPE = 800;
    int LONG_NOTIFY_TYPE = 801;
    int FIELD_ZERO = 0;
    int FIELD_ONE = 1;
    int FIELD_TWO = 2;
    int FIELD_THREE = 3;
    int FIELD_FOUR = 4;
    int FIELD_FIVE = 5;
    int FIELD_SIX = 6;
    int FIELD_SEVEN = 7;
    int FIELD_EIGHT = 8;
    int FIELD_NINE = 9;
    int FIELD_TEN = 10;
    int NOT_FOUND_CODE = 404;
    int MODE_NONE = 0;
    int MODE_ONE = 1;
    int FLAG_BIT_16 = 16;
    int FLAG_BIT_32 = 32;
    int FLAG_BIT_512 = 512;
    int KIND_ZERO = 0;
    int KIND_ONE = 1;
    int KIND_TWO = 2;
    int KIND_THREE = 3;
    int KIND_FOUR = 4;
    int KIND_FIVE = 5;
}
