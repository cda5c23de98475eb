/*
 * Groups eight nano-protobuf messages in request/response pairs for subscribing, unsubscribing,
 * querying and pop-querying an anchor. Every request carries only the string anchorUid as field 1.
 * Every response carries a Common.Result as field 1, and the two query responses add an int32
 * status as field 2. All share MAX_TYPE 5740 and have MIN_TYPE 1 through 8, exposed as Uint32 by
 * getMaxType and getMinType. In each class, computeSerializedSize and writeTo skip fields left at
 * their default and then defer to the base class, while mergeFrom reads tags until the input ends.
 */
package com.yy.subscribe.domain.pb.nano;

import com.google.protobuf.nano.InternalNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

public interface BDAnchorSubscribe {

    /**
     * MIN_TYPE 1 sets this message apart from the other seven, which all share MAX_TYPE 5740.
     */
    public static final class SubscribeReq extends EntMessageNano {
        public static final int MIN_TYPE = 1;
        public static final int MAX_TYPE = 5740;
        public static final int NO_TYPE = 0;

        /**
         * Shared zero-length array handed out by emptyArray. It is volatile so that a thread
         * seeing it non-null also sees the fully built array without taking the lock.
         */
        public static volatile SubscribeReq[] emptyArrayCache;
        public String anchorUid;

        /**
         * Starting from clear() gives anchorUid the value "" rather than null, which the equals
         * calls in computeSerializedSize and writeTo rely on.
         */
        public SubscribeReq() {
            clear();
        }

        /**
         * Returns the same zero-length array on every call after the first, so callers needing an
         * empty SubscribeReq[] share one instance.
         */
        public static SubscribeReq[] emptyArray() {
            // Lazily initializes the empty array
            if (emptyArrayCache == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // Checked again under InternalNano.LAZY_INIT_LOCK because another thread may
                    // have created the array between the unlocked check and taking the lock.
                    // Without this check, two different arrays could be published.
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new SubscribeReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        /**
         * Returns the message to the state a new instance has. Setting cachedSize to -1 keeps no
         * size computed before the reset, and the method returns this for chaining.
         */
        public SubscribeReq clear() {
            anchorUid = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Gives the size in bytes that writeTo will emit: the base class's part plus field 1 when
         * anchorUid is non-empty. For anchorUid "12345" the field adds 7 bytes: one tag byte, one
         * length byte and five UTF-8 bytes. It must skip and include exactly the same fields as
         * writeTo, or a length written before an embedded copy would not match its bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.anchorUid.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, this.anchorUid);
            }
            return size;
        }

        /**
         * Both type bounds come from the static constants, so every SubscribeReq reports the same
         * range, 1 to 5740.
         */
        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Falls back to the class name when the base class yields null or an empty string, so log
         * output never shows a blank message.
         */
        @Override
        public String toString() {
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                str = "SubscribeReq";
            }
            return str;
        }

        /**
         * Writes anchorUid as field 1 only when it is non-empty, so a reader cannot tell an empty
         * id from an absent one; both decode as "". anchorUid must not be null here, since equals
         * is called on it.
         */
        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.anchorUid.equals("")) {
                output.writeString(1, this.anchorUid);
            }
            // The base class's output follows this message's own fields, and computeSerializedSize
            // counts it through super as well.
            super.writeTo(output);
        }

        /**
         * Reads fields into this instance without calling clear first, so any field absent from
         * the input keeps the value it had, and a repeated field 1 overwrites the earlier string.
         * Returns this when the input ends or when an unknown field cannot be skipped.
         */
        @Override
        public SubscribeReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag yields 0 at the end of the input, which ends the message.
                    case 0:
                        return this;
                    default: {
                        // Any tag other than 10 is skipped. When parseUnknownField reports that it
                        // cannot continue, parsing stops and what was read so far is kept.
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with wire type 2 (length-delimited), since (1 << 3) | 2 =
                    // 10, matching the field number writeTo uses.
                    case 10: {
                        this.anchorUid = input.readString();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Subscribe response holding only a Common.Result, with MIN_TYPE 2.
     */
    public static final class SubscribeRsp extends EntMessageNano {
        public static final int MIN_TYPE = 2;
        public static final int MAX_TYPE = 5740;
        public static final int NO_TYPE = 0;

        public static volatile SubscribeRsp[] emptyArrayCache;
        /**
         * Stays null until it is set or parsed; while null, field 1 is neither counted nor
         * written.
         */
        public Common.Result result;

        public SubscribeRsp() {
            clear();
        }

        /**
         * Works the same way as SubscribeReq.emptyArray but keeps its own cache, since each class
         * needs an array of its own element type.
         */
        public static SubscribeRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (emptyArrayCache == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new SubscribeRsp[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        /**
         * Drops the Result reference rather than clearing the Result, so a Result object held
         * elsewhere is not changed.
         */
        public SubscribeRsp clear() {
            result = null;
            cachedSize = -1;
            return this;
        }

        /**
         * computeMessageSize covers the tag, the length prefix and the nested Result's own size. A
         * Result that contributes no bytes of its own still costs 2 bytes here: one for the tag
         * and one for the zero length.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (result != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, result);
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
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                str = "SubscribeRsp";
            }
            return str;

        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // A non-null Result is written even when all its fields are at their defaults, unlike
            // the string fields of the request messages.
            if (result != null) {
                output.writeMessage(1, result);
            }
            super.writeTo(output);
        }

        /**
         * Field 1 arrives as tag 10, which is (1 << 3) | 2.
         */
        @Override
        public SubscribeRsp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // An existing Result is reused, so readMessage merges into it. A second
                        // field 1 in the input, or a Result set before parsing, is combined with
                        // the new data instead of being replaced.
                        if (result == null) {
                            result = new Common.Result();
                        }
                        input.readMessage(result);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Unsubscribe request, with the same layout as SubscribeReq and MIN_TYPE 3.
     */
    public static final class UnsubscribeReq extends EntMessageNano {
        public static final int MIN_TYPE = 3;
        public static final int MAX_TYPE = 5740;
        public static final int NO_TYPE = 0;

        public static volatile UnsubscribeReq[] emptyArrayCache;
        /**
         * Anchor id as a string; "" means unset and is left off the wire.
         */
        public String anchorUid;

        public UnsubscribeReq() {
            clear();
        }

        public static UnsubscribeReq[] emptyArray() {
            // Lazily initializes the empty array
            if (emptyArrayCache == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new UnsubscribeReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public UnsubscribeReq clear() {
            anchorUid = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Adds field 1 only for a non-empty anchorUid; for an empty one the result equals the base
         * class's size alone.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.anchorUid.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, this.anchorUid);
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
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                str = "UnsubscribeReq";
            }
            return str;

        }

        /**
         * The field order and the skipping rule mirror computeSerializedSize above, so change both
         * together.
         */
        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.anchorUid.equals("")) {
                output.writeString(1, this.anchorUid);
            }
            super.writeTo(output);
        }

        /**
         * Like SubscribeReq.mergeFrom, this overwrites anchorUid on each occurrence of tag 10 and
         * leaves it unchanged when the tag is absent.
         */
        @Override
        public UnsubscribeReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.anchorUid = input.readString();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Unsubscribe response, with the same single-Result layout as SubscribeRsp and MIN_TYPE 4.
     */
    public static final class UnsubscribeRsp extends EntMessageNano {
        public static final int MIN_TYPE = 4;
        public static final int MAX_TYPE = 5740;
        public static final int NO_TYPE = 0;

        public static volatile UnsubscribeRsp[] emptyArrayCache;
        public Common.Result result;

        public UnsubscribeRsp() {
            clear();
        }

        public static UnsubscribeRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (emptyArrayCache == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new UnsubscribeRsp[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        /**
         * After clear, the message serializes to whatever the base class alone writes.
         */
        public UnsubscribeRsp clear() {
            result = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (result != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, result);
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
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                str = "UnsubscribeRsp";
            }
            return str;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // The Result goes out as a length-delimited field 1 through writeMessage.
            if (result != null) {
                output.writeMessage(1, result);
            }
            super.writeTo(output);
        }

        @Override
        public UnsubscribeRsp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // A Result is created only on the first field 1; readMessage then reads
                        // the length prefix and fills this Result from that many bytes.
                        if (result == null) {
                            result = new Common.Result();
                        }
                        input.readMessage(result);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Query request with MIN_TYPE 5, carrying only anchorUid.
     */
    public static final class QuerySubscribeReq extends EntMessageNano {
        public static final int MIN_TYPE = 5;
        public static final int MAX_TYPE = 5740;
        public static final int NO_TYPE = 0;

        public static volatile QuerySubscribeReq[] emptyArrayCache;
        public String anchorUid;

        public QuerySubscribeReq() {
            clear();
        }

        public static QuerySubscribeReq[] emptyArray() {
            // Lazily initializes the empty array
            if (emptyArrayCache == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new QuerySubscribeReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        /**
         * Leaves anchorUid as "", which writeTo treats as absent.
         */
        public QuerySubscribeReq clear() {
            anchorUid = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Example: anchorUid "" adds nothing. A 200-character ASCII id adds 1 tag byte, 2 length
         * bytes (200 needs two varint bytes) and 200 data bytes, 203 bytes in all.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.anchorUid.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, this.anchorUid);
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
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                str = "QuerySubscribeReq";
            }
            return str;

        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.anchorUid.equals("")) {
                output.writeString(1, this.anchorUid);
            }
            super.writeTo(output);
        }

        /**
         * Parses field 1 only and skips other fields, so a request carrying extra fields still
         * decodes.
         */
        @Override
        public QuerySubscribeReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.anchorUid = input.readString();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Query response with MIN_TYPE 6, holding a Result in field 1 and an int32 status in field 2.
     */
    public static final class QuerySubscribeRsp extends EntMessageNano {
        public static final int MIN_TYPE = 6;
        public static final int MAX_TYPE = 5740;
        public static final int NO_TYPE = 0;

        public static volatile QuerySubscribeRsp[] emptyArrayCache;
        /**
         * Zero is the default and is not written, so a status of 0 and a missing status decode
         * alike.
         */
        public int status;
        public Common.Result result;

        public QuerySubscribeRsp() {
            clear();
        }

        public static QuerySubscribeRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (emptyArrayCache == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new QuerySubscribeRsp[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        /**
         * The order of the resets does not matter; afterwards neither field is counted or written.
         */
        public QuerySubscribeRsp clear() {
            result = null;
            status = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Counts field 1 and then field 2, in the same order writeTo emits them. computeInt32Size
         * sign-extends negative values: status 1 adds 2 bytes (tag 16 plus one varint byte), while
         * status -1 adds 11 bytes (the tag plus a 10-byte varint).
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (result != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, result);
            }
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
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                str = "QuerySubscribeRsp";
            }
            return str;

        }

        /**
         * Writes in field-number order, Result before status.
         */
        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (result != null) {
                output.writeMessage(1, result);
            }
            if (this.status != 0) {
                output.writeInt32(2, this.status);
            }
            super.writeTo(output);
        }

        /**
         * Fields may arrive in any order, because each case handles one tag wherever it appears.
         */
        @Override
        public QuerySubscribeRsp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (result == null) {
                            result = new Common.Result();
                        }
                        input.readMessage(result);
                        break;
                    }
                    // Tag 16 is field 2 with wire type 0 (varint), since (2 << 3) | 0 = 16.
                    case 16: {
                        // A later occurrence replaces an earlier status.
                        this.status = input.readInt32();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Pop query request with MIN_TYPE 7, laid out exactly like QuerySubscribeReq, so the two
     * differ only in the type bounds they report.
     */
    public static final class QuerySubscribePopReq extends EntMessageNano {
        public static final int MIN_TYPE = 7;
        public static final int MAX_TYPE = 5740;
        public static final int NO_TYPE = 0;

        public static volatile QuerySubscribePopReq[] emptyArrayCache;
        public String anchorUid;

        public QuerySubscribePopReq() {
            clear();
        }

        public static QuerySubscribePopReq[] emptyArray() {
            // Lazily initializes the empty array
            if (emptyArrayCache == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new QuerySubscribePopReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public QuerySubscribePopReq clear() {
            anchorUid = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.anchorUid.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, this.anchorUid);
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
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                str = "QuerySubscribePopReq";
            }
            return str;

        }

        /**
         * Uses the same empty-string skip as the other requests.
         */
        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.anchorUid.equals("")) {
                output.writeString(1, this.anchorUid);
            }
            super.writeTo(output);
        }

        /**
         * Decodes anchorUid from tag 10 and skips everything else.
         */
        @Override
        public QuerySubscribePopReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.anchorUid = input.readString();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Pop query response with MIN_TYPE 8, using the same Result-plus-status layout as
     * QuerySubscribeRsp.
     */
    public static final class QuerySubscribePopRsp extends EntMessageNano {
        public static final int MIN_TYPE = 8;
        public static final int MAX_TYPE = 5740;
        public static final int NO_TYPE = 0;

        public static volatile QuerySubscribePopRsp[] emptyArrayCache;
        /**
         * Plain int32 wire value; no range is enforced in this class.
         */
        public int status;
        public Common.Result result;

        public QuerySubscribePopRsp() {
            clear();
        }

        public static QuerySubscribePopRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (emptyArrayCache == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new QuerySubscribePopRsp[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public QuerySubscribePopRsp clear() {
            result = null;
            status = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: a Result whose own size is 0 (2 bytes with its tag and zero length) plus status
         * 3 (2 bytes) gives 4 bytes beyond the base class's size.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (result != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, result);
            }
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
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                str = "QuerySubscribePopRsp";
            }
            return str;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Writes the Result first and then the status, each only when it is not at its
            // default.
            if (result != null) {
                output.writeMessage(1, result);
            }
            if (this.status != 0) {
                output.writeInt32(2, this.status);
            }
            super.writeTo(output);
        }

        /**
         * Parsing never resets status or result, unlike clear, so call clear before reusing an
         * instance for new input.
         */
        @Override
        public QuerySubscribePopRsp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (result == null) {
                            result = new Common.Result();
                        }
                        input.readMessage(result);
                        break;
                    }
                    case 16: {
                        // Reads status as a varint int32, matching writeInt32 in writeTo.
                        this.status = input.readInt32();
                        break;
                    }
                }
            }
        }
    }
}
