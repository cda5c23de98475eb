/*
 * Declares the nano protobuf message classes for a streaming service: request and response pairs
 * for heartbeat, start stream, stop stream and two config lookups, plus the StreamAttr,
 * TransferInfo and StopInfo messages that the requests nest as repeated fields. Every class
 * follows one pattern: clear() sets field defaults, computeSerializedSize() and writeTo() walk the
 * same fields in the same order, skipping defaults, and mergeFrom() reads tags until the input
 * ends. Each request and response class carries serviceId 9700 and a methodId. Requests use odd
 * ids and the matching response uses the next even one. Zero-length arrays are created lazily,
 * once per class, and shared as defaults for repeated fields.
 */
package protocol.stream_manager.nano;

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

import tv.athena.live.streambase.protocol.nano.StreamCommon;

/**
 * Groups the result-code constants and every message class. Interface fields are implicitly public
 * static final, and nested classes are implicitly public static, so callers reach them as
 * StreamAnchor2CThunder.StartStreamReq and so on.
 */
public interface StreamAnchor2CThunder {
    /**
     * These nine values are exactly the ones each response's mergeFrom accepts for its code field.
     * Adding a constant here without adding a matching case to those switches means the new value
     * is read and then silently dropped on decode.
     */
    int resultOk = 0;
    int resultInvalidRequest = 400;
    int resultUnauthorized = 401;
    int resultPaymentRequired = 402;
    int resultForbidden = 403;
    int resultNotFound = 404;
    int resultServerError = 500;
    int resultUnavailable = 503;
    int resultGatewayTimeout = 504;

    /**
     * Response to the heartbeat request (methodId 57). It carries only a result code and an
     * optional header, the same layout StopStreamResp and StartStreamResp use.
     */
    final class StreamHeartBeatResp extends MessageNano {
        /**
         * Holds the shared zero-length array. It is volatile so that the double-checked creation
         * in emptyArray() publishes a fully built array to other threads.
         */
        public static volatile StreamHeartBeatResp[] _emptyArray;
        public StreamCommon.StreamReqHead head;
        public int code;

        /**
         * Returns the cached zero-length array, creating it under the library's shared lazy-init
         * lock on first use. The second null check inside the lock keeps two racing threads from
         * each creating their own array. Because the array has length zero, sharing it among
         * callers exposes no mutable state.
         */
        public static StreamHeartBeatResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamHeartBeatResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Calls clear() so a new instance starts with the same defaults that writeTo treats as
         * absent. A freshly built message therefore serializes to zero bytes.
         */
        public StreamHeartBeatResp() {
            clear();
        }

        /**
         * Restores every field to its wire default and returns this, so a caller can chain
         * clear().mergeFrom(...) to reuse an instance. Without a clear, mergeFrom would fold new
         * data into the old values.
         */
        public StreamHeartBeatResp clear() {
            head = null;
            code = 0;
            // Setting cachedSize to -1 marks the serialized size as not yet known. The library
            // then recomputes it through computeSerializedSize instead of reusing a stale value
            // after the fields change.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Adds up the bytes that writeTo will emit, starting from the base class's
            // contribution. The conditions here must match writeTo field for field, or the length
            // prefix written for this message when it is nested will disagree with its actual
            // bytes.
            int size = super.computeSerializedSize();
            // A code of 0 (resultOk) is the default and is never written, so a success response
            // with no head encodes to zero bytes. For example, code 404 costs 1 tag byte plus 2
            // varint bytes, because 404 is above 127, for 3 bytes in total.
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, code);
            }
            // Field number 100 with wire type 2 gives tag 802, which needs a two-byte varint.
            // computeMessageSize counts that tag, the length prefix and the nested head's own
            // size.
            if (head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, head);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(2, code);
            }
            if (head != null) {
                output.writeMessage(100, head);
            }
            // Lets the base class append anything of its own after this message's fields. This
            // keeps writeTo in step with the super.computeSerializedSize() call that the size
            // method starts from.
            super.writeTo(output);
        }

        @Override
        public StreamHeartBeatResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // readTag returns 0 at the end of the buffer or of the current length limit. That
                // is the normal way out for a message nested inside another, since its limit ends
                // at its own length prefix.
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    // Tag 16 is field 2 with wire type 0, a varint. Decoding (2 << 3) | 0 gives
                    // 16.
                    case 16: {
                        int value = input.readInt32();
                        // Accepts only the result values declared on the interface. Any other
                        // number, for example 418, is consumed from the input and discarded,
                        // leaving code at its previous value (0 after a fresh clear).
                        switch (value) {
                            case 0:
                            case 400:
                            case 401:
                            case 402:
                            case 403:
                            case 404:
                            case 500:
                            case 503:
                            case 504:
                                code = value;
                                break;
                        }
                        break;
                    }
                    // Tag 802 is field 100 with wire type 2. The head is created only when absent,
                    // so a second head entry in the same input is merged into the first one
                    // instead of replacing it.
                    case 802: {
                        if (head == null) {
                            head = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(head);
                        break;
                    }
                    default: {
                        // Skips a field whose tag this class does not know, so newer senders can
                        // add fields without breaking this reader. The skipped data is not kept.
                        // The call returns false on an end-group tag, which ends this merge.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * defaultType, serviceId and methodId are plain constants that no method here reads.
         * Together, serviceId 9700 and methodId 58 identify this response, paired with the
         * heartbeat request's 57.
         */
        public static final int defaultType = 0;
        public static final int serviceId = 9700;
        public static final int methodId = 58;

        /**
         * Builds a new instance and fills it from the whole byte array. Malformed or truncated
         * bytes surface as InvalidProtocolBufferNanoException instead of a partly filled result.
         */
        public static StreamHeartBeatResp parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamHeartBeatResp(), data);
        }

        /**
         * Reads from the stream's current position until tag 0, so the caller must bound the
         * input, for example with a pushed limit, when the message is embedded in a larger buffer.
         */
        public static StreamHeartBeatResp parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new StreamHeartBeatResp().mergeFrom(input);
        }
    }

    /**
     * Heartbeat request (methodId 57). Its field numbering and encoding match StartStreamReq
     * exactly: uid 7, streamName 8, appId 10, attrs 11, transfers 12, head 100.
     */
    final class StreamHeartBeatReq extends MessageNano {
        public static volatile StreamHeartBeatReq[] _emptyArray;
        public StreamCommon.StreamReqHead head;
        public long uid;
        public String streamName;
        public String appId;
        /**
         * attrs and transfers default to the shared empty arrays, never null, after clear(). Null
         * entries inside the arrays are tolerated and skipped when sizing and writing.
         */
        public StreamAttr[] attrs;
        public TransferInfo[] transfers;

        public static StreamHeartBeatReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamHeartBeatReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StreamHeartBeatReq() {
            clear();
        }

        /**
         * The repeated fields are reset to the other classes' shared zero-length arrays instead of
         * null. This lets the size, write and merge code treat "no elements" as length 0 without
         * extra null handling.
         */
        public StreamHeartBeatReq clear() {
            head = null;
            uid = 0;
            streamName = "";
            appId = "";
            attrs = StreamAttr.emptyArray();
            transfers = TransferInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // uid is written as an unsigned 64-bit varint. A negative long is treated as a large
            // unsigned value and takes the full 10 varint bytes. For example, uid 1 costs 1 tag
            // byte plus 1 value byte.
            if (uid != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(7, uid);
            }
            // An empty streamName is the default and is omitted. The comparison expects a non-null
            // string, which clear() and readString both provide.
            if (!streamName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, streamName);
            }
            if (!appId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, appId);
            }
            // Each non-null attribute becomes its own length-delimited field-11 entry, so the
            // total is the sum of per-element sizes, each including its own tag and length prefix.
            // Null slots add nothing here and are likewise skipped in writeTo.
            if (attrs != null && attrs.length > 0) {
                for (int i = 0; i < attrs.length; i++) {
                    StreamAttr element = attrs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(11, element);
                    }
                }
            }
            if (transfers != null && transfers.length > 0) {
                for (int i = 0; i < transfers.length; i++) {
                    TransferInfo element = transfers[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(12, element);
                    }
                }
            }
            // head is sized last to match its position at the end of writeTo.
            if (head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, head);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The field order and every skip condition mirror computeSerializedSize above. Any
            // field added to one method must be added to the other in the same way.
            if (uid != 0) {
                output.writeUInt64(7, uid);
            }
            if (!streamName.equals("")) {
                output.writeString(8, streamName);
            }
            if (!appId.equals("")) {
                output.writeString(10, appId);
            }
            // Writes one separate field-11 record per non-null element, in array order. Decoding
            // rebuilds the array in that same order.
            if (attrs != null && attrs.length > 0) {
                for (int i = 0; i < attrs.length; i++) {
                    StreamAttr element = attrs[i];
                    if (element != null) {
                        output.writeMessage(11, element);
                    }
                }
            }
            if (transfers != null && transfers.length > 0) {
                for (int i = 0; i < transfers.length; i++) {
                    TransferInfo element = transfers[i];
                    if (element != null) {
                        output.writeMessage(12, element);
                    }
                }
            }
            if (head != null) {
                output.writeMessage(100, head);
            }
            super.writeTo(output);
        }

        @Override
        public StreamHeartBeatReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    // Tag 56 is field 7, a varint: (7 << 3) | 0.
                    case 56: {
                        uid = input.readUInt64();
                        break;
                    }
                    // Tag 66 is field 8, length-delimited, holding streamName. Tag 82, which
                    // follows, is field 10 (appId).
                    case 66: {
                        streamName = input.readString();
                        break;
                    }
                    case 82: {
                        appId = input.readString();
                        break;
                    }
                    // Tag 90 is field 11, length-delimited. A run of consecutive field-11 entries
                    // is read in one pass and appended after any attributes already present,
                    // instead of replacing them.
                    case 90: {
                        // Counts how many consecutive field-11 entries start at the current
                        // position, including the one whose tag was just read, then rewinds so the
                        // loop below can read them. The count is always at least 1.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                        // Existing elements are kept, so merging twice accumulates. For example, 2
                        // existing attributes plus a run of 3 new entries gives a new array of
                        // length 5, with slots 0 and 1 copied and slots 2 to 4 parsed.
                        int i = attrs == null ? 0 : attrs.length;
                        StreamAttr[] newArray = new StreamAttr[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(attrs, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by a readTag that consumes the
                        // next field-11 tag, which the counting step guaranteed is there. In the 2
                        // + 3 example, this loop fills slots 2 and 3.
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = new StreamAttr();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last element is read without consuming a following tag, because the
                        // outer loop's readTag must see whatever field comes next. If field-11
                        // entries are split by other fields, for example 90, 98, 90, each run
                        // triggers its own append.
                        newArray[i] = new StreamAttr();
                        input.readMessage(newArray[i]);
                        // The field is swapped to the new array only after all its elements have
                        // been parsed.
                        attrs = newArray;
                        break;
                    }
                    // Tag 98 is field 12, length-delimited. Transfer entries are appended with the
                    // same count, copy and read steps as attrs above.
                    case 98: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                        int i = transfers == null ? 0 : transfers.length;
                        TransferInfo[] newArray = new TransferInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(transfers, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = new TransferInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new TransferInfo();
                        input.readMessage(newArray[i]);
                        transfers = newArray;
                        break;
                    }
                    // Field 100 again, reusing any existing head so that repeated header entries
                    // merge.
                    case 802: {
                        if (head == null) {
                            head = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(head);
                        break;
                    }
                    default: {
                        // Unknown fields, including any wire-type mismatch on a known field
                        // number, fall through to here and are skipped without being stored.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Pairs with the heartbeat response, which uses methodId 58 under the same serviceId. No
         * method in this file reads these values.
         */
        public static final int defaultType = 0;
        public static final int serviceId = 9700;
        public static final int methodId = 57;

        /**
         * Decodes a complete serialized heartbeat request from bytes into a new instance.
         */
        public static StreamHeartBeatReq parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamHeartBeatReq(), data);
        }

        public static StreamHeartBeatReq parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new StreamHeartBeatReq().mergeFrom(input);
        }
    }

    /**
     * Stop-stream response (methodId 56). It has the same code and head layout and the same
     * result-code filtering as the heartbeat response.
     */
    final class StopStreamResp extends MessageNano {
        public static volatile StopStreamResp[] _emptyArray;
        public StreamCommon.StreamReqHead head;
        public int code;

        public static StopStreamResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StopStreamResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StopStreamResp() {
            clear();
        }

        /**
         * Returns the response to its default state: no header and resultOk. In that state it
         * serializes to zero bytes.
         */
        public StopStreamResp clear() {
            head = null;
            code = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Only a non-zero code is counted, keeping the size in step with writeTo's matching
            // check.
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, code);
            }
            if (head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, head);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(2, code);
            }
            if (head != null) {
                output.writeMessage(100, head);
            }
            super.writeTo(output);
        }

        @Override
        public StopStreamResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 16: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 400:
                            case 401:
                            case 402:
                            case 403:
                            case 404:
                            case 500:
                            case 503:
                            // Filters code against the result constants. A value outside them
                            // leaves code as it was.
                            case 504:
                                code = value;
                                break;
                        }
                        break;
                    }
                    // Creates head only if it is absent, then reads the nested message into it.
                    case 802: {
                        if (head == null) {
                            head = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(head);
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

        public static final int defaultType = 0;
        public static final int serviceId = 9700;
        /**
         * Pairs with StopStreamReq's methodId 55.
         */
        public static final int methodId = 56;

        public static StopStreamResp parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StopStreamResp(), data);
        }

        public static StopStreamResp parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new StopStreamResp().mergeFrom(input);
        }
    }

    /**
     * Stop-stream request (methodId 55). It names the user and stream and lists StopInfo entries.
     * Unlike the heartbeat and start requests, field 10 here is a repeated message, not the appId
     * string.
     */
    final class StopStreamReq extends MessageNano {
        public static volatile StopStreamReq[] _emptyArray;
        public StreamCommon.StreamReqHead head;
        public long uid;
        public String streamName;
        public StopInfo[] stopInfos;

        public static StopStreamReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StopStreamReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StopStreamReq() {
            clear();
        }

        public StopStreamReq clear() {
            head = null;
            uid = 0;
            streamName = "";
            // Starts with the shared empty StopInfo array so that the size, write and merge paths
            // can rely on a non-null array.
            stopInfos = StopInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (uid != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(7, uid);
            }
            if (!streamName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, streamName);
            }
            // Each non-null StopInfo adds one field-10 record with its own tag, length prefix and
            // body.
            if (stopInfos != null && stopInfos.length > 0) {
                for (int i = 0; i < stopInfos.length; i++) {
                    StopInfo element = stopInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(10, element);
                    }
                }
            }
            if (head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, head);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (uid != 0) {
                output.writeUInt64(7, uid);
            }
            if (!streamName.equals("")) {
                output.writeString(8, streamName);
            }
            // Writes the StopInfo entries in array order, skipping null slots exactly as the size
            // computation does.
            if (stopInfos != null && stopInfos.length > 0) {
                for (int i = 0; i < stopInfos.length; i++) {
                    StopInfo element = stopInfos[i];
                    if (element != null) {
                        output.writeMessage(10, element);
                    }
                }
            }
            if (head != null) {
                output.writeMessage(100, head);
            }
            super.writeTo(output);
        }

        @Override
        public StopStreamReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 56: {
                        uid = input.readUInt64();
                        break;
                    }
                    case 66: {
                        streamName = input.readString();
                        break;
                    }
                    // Tag 82 is field 10, length-delimited. In this class it introduces a StopInfo
                    // element, whereas the start and heartbeat requests use the same tag for the
                    // appId string.
                    case 82: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                        // Appends to any stop entries already present. For example, 1 existing
                        // entry plus a run of 2 gives an array of 3.
                        int i = stopInfos == null ? 0 : stopInfos.length;
                        StopInfo[] newArray = new StopInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(stopInfos, 0, newArray, 0, i);
                        }
                        // Each element but the last consumes the next same-tag header after being
                        // read. The final element leaves the next tag for the outer loop.
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = new StopInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new StopInfo();
                        input.readMessage(newArray[i]);
                        stopInfos = newArray;
                        break;
                    }
                    case 802: {
                        if (head == null) {
                            head = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(head);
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

        public static final int defaultType = 0;
        public static final int serviceId = 9700;
        /**
         * Request id 55 is paired with the response id 56 under serviceId 9700.
         */
        public static final int methodId = 55;

        public static StopStreamReq parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StopStreamReq(), data);
        }

        public static StopStreamReq parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new StopStreamReq().mergeFrom(input);
        }
    }

    /**
     * Nested entry in StopStreamReq.stopInfos. It pairs an optional stream descriptor with two
     * strings. It has no service or method ids, because it is never sent on its own.
     */
    final class StopInfo extends MessageNano {
        public static volatile StopInfo[] _emptyArray;
        public StreamCommon.ThunderStream stream;
        public String cid;
        public String reason;

        public static StopInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StopInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StopInfo() {
            clear();
        }

        /**
         * The nested stream defaults to null, not an empty instance, so "absent" and "present but
         * empty" stay distinct.
         */
        public StopInfo clear() {
            stream = null;
            cid = "";
            reason = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A non-null stream is always counted, even when it is empty, because that still
            // writes a tag and a zero length prefix.
            if (stream != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, stream);
            }
            if (!cid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, cid);
            }
            if (!reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, reason);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (stream != null) {
                output.writeMessage(6, stream);
            }
            // cid and reason are written only when non-empty. A decoder therefore cannot tell an
            // empty string from one that was never set.
            if (!cid.equals("")) {
                output.writeString(7, cid);
            }
            if (!reason.equals("")) {
                output.writeString(8, reason);
            }
            super.writeTo(output);
        }

        @Override
        public StopInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    // Tag 50 is field 6, length-delimited: the nested stream, created on first
                    // sight and merged into on repeats. Tags 58 and 66, which follow, are fields 7
                    // and 8 (cid and reason).
                    case 50: {
                        if (stream == null) {
                            stream = new StreamCommon.ThunderStream();
                        }
                        input.readMessage(stream);
                        break;
                    }
                    case 58: {
                        cid = input.readString();
                        break;
                    }
                    case 66: {
                        reason = input.readString();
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

        /**
         * Decodes a standalone StopInfo from bytes. Inside StopStreamReq, elements are read
         * through readMessage instead.
         */
        public static StopInfo parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StopInfo(), data);
        }

        public static StopInfo parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new StopInfo().mergeFrom(input);
        }
    }

    /**
     * Start-stream response (methodId 54). Its layout and code filtering are the same as the
     * heartbeat and stop responses.
     */
    final class StartStreamResp extends MessageNano {
        public static volatile StartStreamResp[] _emptyArray;
        public StreamCommon.StreamReqHead head;
        public int code;

        public static StartStreamResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartStreamResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StartStreamResp() {
            clear();
        }

        /**
         * Resets to no header and code 0, which writeTo emits as an empty message.
         */
        public StartStreamResp clear() {
            head = null;
            code = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A non-zero code is sized with a one-byte tag. The nine accepted codes range from 0
            // to 504, so a non-zero code takes 2 varint bytes, giving 3 bytes in total.
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, code);
            }
            if (head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, head);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(2, code);
            }
            if (head != null) {
                output.writeMessage(100, head);
            }
            super.writeTo(output);
        }

        @Override
        public StartStreamResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 16: {
                        int value = input.readInt32();
                        // Values other than the nine declared result codes are discarded, leaving
                        // code unchanged.
                        switch (value) {
                            case 0:
                            case 400:
                            case 401:
                            case 402:
                            case 403:
                            case 404:
                            case 500:
                            case 503:
                            case 504:
                                code = value;
                                break;
                        }
                        break;
                    }
                    case 802: {
                        if (head == null) {
                            head = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(head);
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

        public static final int defaultType = 0;
        public static final int serviceId = 9700;
        /**
         * Pairs with StartStreamReq's methodId 53.
         */
        public static final int methodId = 54;

        public static StartStreamResp parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StartStreamResp(), data);
        }

        public static StartStreamResp parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new StartStreamResp().mergeFrom(input);
        }
    }

    /**
     * Start-stream request (methodId 53). Its fields, tags and repeated-field handling are the
     * same as StreamHeartBeatReq's, so a change to one of the two usually needs the same change in
     * the other.
     */
    final class StartStreamReq extends MessageNano {
        public static volatile StartStreamReq[] _emptyArray;
        public StreamCommon.StreamReqHead head;
        public long uid;
        public String streamName;
        public String appId;
        public StreamAttr[] attrs;
        public TransferInfo[] transfers;

        public static StartStreamReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartStreamReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StartStreamReq() {
            clear();
        }

        /**
         * Resets to defaults. The repeated fields get shared zero-length arrays, and head is set
         * to null.
         */
        public StartStreamReq clear() {
            head = null;
            uid = 0;
            streamName = "";
            appId = "";
            attrs = StreamAttr.emptyArray();
            transfers = TransferInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (uid != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(7, uid);
            }
            if (!streamName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, streamName);
            }
            if (!appId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, appId);
            }
            // Sizes each non-null attribute as its own field-11 record. An array of only null
            // entries adds nothing.
            if (attrs != null && attrs.length > 0) {
                for (int i = 0; i < attrs.length; i++) {
                    StreamAttr element = attrs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(11, element);
                    }
                }
            }
            if (transfers != null && transfers.length > 0) {
                for (int i = 0; i < transfers.length; i++) {
                    TransferInfo element = transfers[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(12, element);
                    }
                }
            }
            if (head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, head);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes the fields in ascending field order with head last. This order must match
            // computeSerializedSize.
            if (uid != 0) {
                output.writeUInt64(7, uid);
            }
            if (!streamName.equals("")) {
                output.writeString(8, streamName);
            }
            if (!appId.equals("")) {
                output.writeString(10, appId);
            }
            if (attrs != null && attrs.length > 0) {
                for (int i = 0; i < attrs.length; i++) {
                    StreamAttr element = attrs[i];
                    if (element != null) {
                        output.writeMessage(11, element);
                    }
                }
            }
            if (transfers != null && transfers.length > 0) {
                for (int i = 0; i < transfers.length; i++) {
                    TransferInfo element = transfers[i];
                    if (element != null) {
                        output.writeMessage(12, element);
                    }
                }
            }
            if (head != null) {
                output.writeMessage(100, head);
            }
            super.writeTo(output);
        }

        @Override
        public StartStreamReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 56: {
                        uid = input.readUInt64();
                        break;
                    }
                    case 66: {
                        streamName = input.readString();
                        break;
                    }
                    case 82: {
                        appId = input.readString();
                        break;
                    }
                    // A run of consecutive tag-90 entries is counted, appended after any existing
                    // attributes and read one element at a time. Only the last element skips the
                    // trailing readTag, which leaves the next tag for the outer loop.
                    case 90: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                        int i = attrs == null ? 0 : attrs.length;
                        StreamAttr[] newArray = new StreamAttr[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(attrs, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = new StreamAttr();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new StreamAttr();
                        input.readMessage(newArray[i]);
                        attrs = newArray;
                        break;
                    }
                    // Same append procedure for transfers under tag 98, field 12.
                    case 98: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                        int i = transfers == null ? 0 : transfers.length;
                        TransferInfo[] newArray = new TransferInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(transfers, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = new TransferInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new TransferInfo();
                        input.readMessage(newArray[i]);
                        transfers = newArray;
                        break;
                    }
                    case 802: {
                        if (head == null) {
                            head = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(head);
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

        public static final int defaultType = 0;
        public static final int serviceId = 9700;
        /**
         * Odd request id 53, answered by StartStreamResp's 54.
         */
        public static final int methodId = 53;

        public static StartStreamReq parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StartStreamReq(), data);
        }

        public static StartStreamReq parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new StartStreamReq().mergeFrom(input);
        }
    }

    /**
     * Describes one transfer and is used as a repeated field (12) of the start and heartbeat
     * requests. It holds a numeric type, three strings and a list of stream descriptors.
     */
    final class TransferInfo extends MessageNano {
        public static volatile TransferInfo[] _emptyArray;
        public int transferType;
        public String sourceUrl;
        public String targetUrl;
        public String token;
        public StreamCommon.ThunderStream[] streams;

        public static TransferInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TransferInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TransferInfo() {
            clear();
        }

        public TransferInfo clear() {
            transferType = 0;
            sourceUrl = "";
            targetUrl = "";
            token = "";
            // streams defaults to the shared empty ThunderStream array supplied by StreamCommon,
            // not null.
            streams = StreamCommon.ThunderStream.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // transferType is sized as an unsigned 32-bit varint. A negative int is therefore
            // treated as a large unsigned value and takes 5 bytes.
            if (transferType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, transferType);
            }
            if (!sourceUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, sourceUrl);
            }
            if (!targetUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, targetUrl);
            }
            if (!token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, token);
            }
            // Each non-null stream descriptor adds its own field-8 record. Null slots are skipped
            // here and in writeTo alike.
            if (streams != null && streams.length > 0) {
                for (int i = 0; i < streams.length; i++) {
                    StreamCommon.ThunderStream element = streams[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(8, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes fields 3, 5, 6, 7 and 8 in order, omitting zero and empty values, mirroring
            // the size computation.
            if (transferType != 0) {
                output.writeUInt32(3, transferType);
            }
            if (!sourceUrl.equals("")) {
                output.writeString(5, sourceUrl);
            }
            if (!targetUrl.equals("")) {
                output.writeString(6, targetUrl);
            }
            if (!token.equals("")) {
                output.writeString(7, token);
            }
            if (streams != null && streams.length > 0) {
                for (int i = 0; i < streams.length; i++) {
                    StreamCommon.ThunderStream element = streams[i];
                    if (element != null) {
                        output.writeMessage(8, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public TransferInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    // Tag 24 is field 3, a varint. Tags 42, 50 and 58, which follow, are the
                    // length-delimited fields 5, 6 and 7.
                    case 24: {
                        transferType = input.readUInt32();
                        break;
                    }
                    case 42: {
                        sourceUrl = input.readString();
                        break;
                    }
                    case 50: {
                        targetUrl = input.readString();
                        break;
                    }
                    case 58: {
                        token = input.readString();
                        break;
                    }
                    // Tag 66 is field 8. Each run of stream descriptors is appended after any
                    // existing ones, using the same count-then-read steps as the request classes.
                    case 66: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                        int i = streams == null ? 0 : streams.length;
                        StreamCommon.ThunderStream[] newArray = new StreamCommon.ThunderStream[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(streams, 0, newArray, 0, i);
                        }
                        // Each element but the last consumes the tag that follows it. The final
                        // element leaves the next tag for the outer loop.
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = new StreamCommon.ThunderStream();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new StreamCommon.ThunderStream();
                        input.readMessage(newArray[i]);
                        streams = newArray;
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

        /**
         * Decodes a standalone TransferInfo. Within requests, elements are read through
         * readMessage.
         */
        public static TransferInfo parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TransferInfo(), data);
        }

        public static TransferInfo parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new TransferInfo().mergeFrom(input);
        }
    }

    /**
     * Per-stream attributes nested in the start and heartbeat requests: five unsigned numeric
     * fields, two strings, an optional stream descriptor and an extra string. Field 11 is not
     * used, and decoding routes it to the unknown-field path.
     */
    final class StreamAttr extends MessageNano {
        public static volatile StreamAttr[] _emptyArray;
        public int videoCodec;
        public int audioCodec;
        public int width;
        public int height;
        public int bitrate;
        public String name;
        public String value;
        public StreamCommon.ThunderStream stream;
        public String extra;

        public static StreamAttr[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamAttr[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StreamAttr() {
            clear();
        }

        /**
         * Zeroes every numeric field, blanks the strings and drops the stream. After this, writeTo
         * emits nothing.
         */
        public StreamAttr clear() {
            videoCodec = 0;
            audioCodec = 0;
            width = 0;
            height = 0;
            bitrate = 0;
            name = "";
            value = "";
            stream = null;
            extra = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each numeric field is sized as an unsigned 32-bit varint only when non-zero. For
            // example, width 1280 costs 1 tag byte plus 2 value bytes.
            if (videoCodec != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, videoCodec);
            }
            if (audioCodec != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, audioCodec);
            }
            if (width != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, width);
            }
            if (height != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(7, height);
            }
            if (bitrate != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(8, bitrate);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, name);
            }
            if (!value.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, value);
            }
            // A non-null stream is counted even when empty, because it still writes a tag and a
            // zero length prefix.
            if (stream != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, stream);
            }
            if (!extra.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, extra);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes the fields in ascending field order (4 to 10, then 12 and 13), mirroring
            // computeSerializedSize.
            if (videoCodec != 0) {
                output.writeUInt32(4, videoCodec);
            }
            if (audioCodec != 0) {
                output.writeUInt32(5, audioCodec);
            }
            if (width != 0) {
                output.writeUInt32(6, width);
            }
            if (height != 0) {
                output.writeUInt32(7, height);
            }
            if (bitrate != 0) {
                output.writeUInt32(8, bitrate);
            }
            if (!name.equals("")) {
                output.writeString(9, name);
            }
            if (!value.equals("")) {
                output.writeString(10, value);
            }
            if (stream != null) {
                output.writeMessage(12, stream);
            }
            if (!extra.equals("")) {
                output.writeString(13, extra);
            }
            super.writeTo(output);
        }

        @Override
        public StreamAttr mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    // Tags 32 to 64 in steps of 8 are fields 4 to 8 as varints: videoCodec,
                    // audioCodec, width, height and bitrate.
                    case 32: {
                        videoCodec = input.readUInt32();
                        break;
                    }
                    case 40: {
                        audioCodec = input.readUInt32();
                        break;
                    }
                    case 48: {
                        width = input.readUInt32();
                        break;
                    }
                    case 56: {
                        height = input.readUInt32();
                        break;
                    }
                    case 64: {
                        bitrate = input.readUInt32();
                        break;
                    }
                    // Tag 74 is field 9, length-delimited (name). Tag 82 below is field 10
                    // (value).
                    case 74: {
                        name = input.readString();
                        break;
                    }
                    case 82: {
                        value = input.readString();
                        break;
                    }
                    // Tag 98 is field 12: the nested stream, created once and merged into if it
                    // repeats. Tag 106 below is field 13 (extra).
                    case 98: {
                        if (stream == null) {
                            stream = new StreamCommon.ThunderStream();
                        }
                        input.readMessage(stream);
                        break;
                    }
                    case 106: {
                        extra = input.readString();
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

        /**
         * Decodes a standalone StreamAttr from bytes.
         */
        public static StreamAttr parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StreamAttr(), data);
        }

        public static StreamAttr parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new StreamAttr().mergeFrom(input);
        }
    }

    /**
     * Response for the viewer config lookup (methodId 62). It carries a code, a string-to-string
     * map of configs and a header, and has the same layout as GetStreamConfigResp.
     */
    final class GetViewerStreamConfigResp extends MessageNano {
        public static volatile GetViewerStreamConfigResp[] _emptyArray;
        public StreamCommon.StreamReqHead head;
        public int code;
        public Map<String, String> configs;

        public static GetViewerStreamConfigResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetViewerStreamConfigResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetViewerStreamConfigResp() {
            clear();
        }

        /**
         * configs is set to null rather than an empty map. Code reading configs after decoding
         * must therefore handle null when the response carried no entries.
         */
        public GetViewerStreamConfigResp clear() {
            head = null;
            code = 0;
            configs = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, code);
            }
            // A map is sized only when non-null. The 9, 9 arguments give the key and value field
            // types passed to the library, matching Map<String, String>. Each map entry is sized
            // as its own field-3 record.
            if (configs != null) {
                size += InternalNano.computeMapFieldSize(configs, 3, 9, 9);
            }
            if (head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, head);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(2, code);
            }
            if (configs != null) {
                // Writes each map entry as a separate field-3 record holding a key and a value.
                // The iteration order comes from the map implementation.
                InternalNano.serializeMapField(output, configs, 3, 9, 9);
            }
            if (head != null) {
                output.writeMessage(100, head);
            }
            super.writeTo(output);
        }

        @Override
        public GetViewerStreamConfigResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Gets the library's factory once per merge. It is used to create the map when the
            // first entry arrives while configs is still null.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    // Tag 16 is field 2, the result code, filtered to the declared constants like
                    // in the other responses.
                    case 16: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 400:
                            case 401:
                            case 402:
                            case 403:
                            case 404:
                            case 500:
                            case 503:
                            case 504:
                                code = value;
                                break;
                        }
                        break;
                    }
                    // Tag 26 is field 3, length-delimited, holding one map entry.
                    case 26: {
                        // Reads one entry whose key is tagged 10 (field 1) and whose value is
                        // tagged 18 (field 2), puts it into configs and returns the map, creating
                        // it on first use. A key that repeats within the input keeps the later
                        // value.
                        configs = InternalNano.mergeMapEntry(input, configs, mapFactory, 9, 9, null, 10, 18);
                        break;
                    }
                    case 802: {
                        if (head == null) {
                            head = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(head);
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

        public static final int defaultType = 0;
        public static final int serviceId = 9700;
        /**
         * Pairs with GetViewerStreamConfigReq's methodId 61.
         */
        public static final int methodId = 62;

        public static GetViewerStreamConfigResp parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetViewerStreamConfigResp(), data);
        }

        public static GetViewerStreamConfigResp parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new GetViewerStreamConfigResp().mergeFrom(input);
        }
    }

    /**
     * Viewer config lookup (methodId 61). It sends a list of key strings, an opaque byte payload
     * and a header. The layout is the same as GetStreamConfigReq's.
     */
    final class GetViewerStreamConfigReq extends MessageNano {
        public static volatile GetViewerStreamConfigReq[] _emptyArray;
        public StreamCommon.StreamReqHead head;
        public String[] keys;
        public byte[] payload;

        public static GetViewerStreamConfigReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetViewerStreamConfigReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetViewerStreamConfigReq() {
            clear();
        }

        /**
         * keys and payload reset to the library's shared empty constants. An empty payload is
         * never written.
         */
        public GetViewerStreamConfigReq clear() {
            head = null;
            keys = WireFormatNano.EMPTY_STRING_ARRAY;
            payload = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-null key is a separate field-7 string record. The total is the summed
            // string sizes without tags, plus one tag byte per key.
            if (keys != null && keys.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < keys.length; i++) {
                    String element = keys[i];
                    if (element != null) {
                        ++dataCount;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // One byte per key suffices because tag 58, that is (7 << 3) | 2, fits in a single
                // varint byte. For example, keys "a" and "bc" give (1+1) + (1+2) string bytes plus
                // 2 tag bytes, for 7 bytes in total.
                size += 1 * dataCount;
            }
            // Only a non-empty payload is counted. Arrays.equals against the empty constant
            // compares contents, so any zero-length array is treated as absent.
            if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(8, payload);
            }
            if (head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, head);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes keys in array order as repeated field-7 strings, skipping null entries, which
            // the size count also skipped.
            if (keys != null && keys.length > 0) {
                for (int i = 0; i < keys.length; i++) {
                    String element = keys[i];
                    if (element != null) {
                        output.writeString(7, element);
                    }
                }
            }
            // Field 8 carries the payload bytes as-is, behind a length prefix.
            if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(8, payload);
            }
            if (head != null) {
                output.writeMessage(100, head);
            }
            super.writeTo(output);
        }

        @Override
        public GetViewerStreamConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    // Tag 58 is field 7. Each run of consecutive key strings is counted and
                    // appended after existing keys. For example, 1 existing key plus a run of 2
                    // gives 3 keys.
                    case 58: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i = keys == null ? 0 : keys.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(keys, 0, newArray, 0, i);
                        }
                        // Every key but the last consumes the following tag-58 header. The final
                        // read leaves the next tag to the outer loop.
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        keys = newArray;
                        break;
                    }
                    // Tag 66 is field 8. Each occurrence replaces the payload, so the last one in
                    // the input wins.
                    case 66: {
                        payload = input.readBytes();
                        break;
                    }
                    case 802: {
                        if (head == null) {
                            head = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(head);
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

        public static final int defaultType = 0;
        public static final int serviceId = 9700;
        /**
         * Request id 61, answered by id 62 under serviceId 9700.
         */
        public static final int methodId = 61;

        public static GetViewerStreamConfigReq parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetViewerStreamConfigReq(), data);
        }

        public static GetViewerStreamConfigReq parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new GetViewerStreamConfigReq().mergeFrom(input);
        }
    }

    /**
     * Config lookup response (methodId 52). It is identical in encoding to
     * GetViewerStreamConfigResp: code, configs map under field 3, and head.
     */
    final class GetStreamConfigResp extends MessageNano {
        public static volatile GetStreamConfigResp[] _emptyArray;
        public StreamCommon.StreamReqHead head;
        public int code;
        public Map<String, String> configs;

        public static GetStreamConfigResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetStreamConfigResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetStreamConfigResp() {
            clear();
        }

        /**
         * Leaves configs null until decoding sees at least one map entry.
         */
        public GetStreamConfigResp clear() {
            head = null;
            code = 0;
            configs = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, code);
            }
            // Sizes the map entries as field-3 records of string key and string value, mirroring
            // serializeMapField in writeTo.
            if (configs != null) {
                size += InternalNano.computeMapFieldSize(configs, 3, 9, 9);
            }
            if (head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, head);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(2, code);
            }
            if (configs != null) {
                InternalNano.serializeMapField(output, configs, 3, 9, 9);
            }
            if (head != null) {
                output.writeMessage(100, head);
            }
            super.writeTo(output);
        }

        @Override
        public GetStreamConfigResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // The factory is obtained up front so that mergeMapEntry can create the map when
            // configs is still null.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 16: {
                        int value = input.readInt32();
                        // Accepts only the nine declared result codes. Other values are read and
                        // dropped.
                        switch (value) {
                            case 0:
                            case 400:
                            case 401:
                            case 402:
                            case 403:
                            case 404:
                            case 500:
                            case 503:
                            case 504:
                                code = value;
                                break;
                        }
                        break;
                    }
                    case 26: {
                        // Adds one key/value entry per tag-26 record. A later duplicate key
                        // replaces the earlier value.
                        configs = InternalNano.mergeMapEntry(input, configs, mapFactory, 9, 9, null, 10, 18);
                        break;
                    }
                    case 802: {
                        if (head == null) {
                            head = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(head);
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

        public static final int defaultType = 0;
        public static final int serviceId = 9700;
        /**
         * Pairs with GetStreamConfigReq's methodId 51.
         */
        public static final int methodId = 52;

        public static GetStreamConfigResp parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetStreamConfigResp(), data);
        }

        public static GetStreamConfigResp parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new GetStreamConfigResp().mergeFrom(input);
        }
    }

    /**
     * Config lookup request (methodId 51). It has the same keys, payload and head layout as
     * GetViewerStreamConfigReq.
     */
    final class GetStreamConfigReq extends MessageNano {
        public static volatile GetStreamConfigReq[] _emptyArray;
        public StreamCommon.StreamReqHead head;
        public String[] keys;
        public byte[] payload;

        public static GetStreamConfigReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetStreamConfigReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetStreamConfigReq() {
            clear();
        }

        public GetStreamConfigReq clear() {
            head = null;
            keys = WireFormatNano.EMPTY_STRING_ARRAY;
            payload = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Sums the untagged string sizes of the non-null keys, then adds one byte per key for
            // the single-byte tag 58.
            if (keys != null && keys.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < keys.length; i++) {
                    String element = keys[i];
                    if (element != null) {
                        ++dataCount;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 1 * dataCount;
            }
            // Counts the payload only when it holds at least one byte, matching the check in
            // writeTo.
            if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(8, payload);
            }
            if (head != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, head);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Emits keys as individual field-7 strings in order, omitting null entries.
            if (keys != null && keys.length > 0) {
                for (int i = 0; i < keys.length; i++) {
                    String element = keys[i];
                    if (element != null) {
                        output.writeString(7, element);
                    }
                }
            }
            if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(8, payload);
            }
            if (head != null) {
                output.writeMessage(100, head);
            }
            super.writeTo(output);
        }

        @Override
        public GetStreamConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    // Appends each run of consecutive key strings to any keys already held,
                    // reading all but the last with a trailing readTag.
                    case 58: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i = keys == null ? 0 : keys.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(keys, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        keys = newArray;
                        break;
                    }
                    // A later payload field overwrites an earlier one.
                    case 66: {
                        payload = input.readBytes();
                        break;
                    }
                    case 802: {
                        if (head == null) {
                            head = new StreamCommon.StreamReqHead();
                        }
                        input.readMessage(head);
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

        public static final int defaultType = 0;
        public static final int serviceId = 9700;
        /**
         * Lowest methodId in this file, answered by GetStreamConfigResp's 52.
         */
        public static final int methodId = 51;

        /**
         * Decodes a complete config lookup request from bytes. Malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static GetStreamConfigReq parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetStreamConfigReq(), data);
        }

        public static GetStreamConfigReq parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new GetStreamConfigReq().mergeFrom(input);
        }
    }
}
