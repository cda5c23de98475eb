/*
 * Encodes and decodes a family of protocol buffer messages in the binary wire format, each as a
 * MessageNano subclass with public fields. Every class follows the same lifecycle: the constructor
 * calls clear() to set proto defaults, writeTo() emits only fields that differ from those defaults
 * in ascending field order, computeSerializedSize() must count exactly the bytes writeTo() emits,
 * and mergeFrom() consumes tags until end of input. Each class whose name ends in Req nests a
 * Lpfm2ClientBase.BaseReq at field 1, and each class whose name ends in Resp nests a
 * Lpfm2ClientBase.BaseResp at field 1. LiveHistorySummaryResp embeds AnchorLevelVo and repeats
 * LiveDurationVo, and LiveAssistantQueryResp repeats LiveAssistantVo. Every emptyArray() cache
 * synchronizes on the library's single LAZY_INIT_LOCK, so first calls from different classes
 * contend for one lock.
 */
package com.yy.lpfm2.clientproto.nano;

/**
 * Serves only as a namespace for the nested message classes below; it declares no methods or
 * constants of its own.
 */
public interface Lpfm2ClientLiveinfo {
    /**
     * Holds date as string field 1, duration as double field 2 and subTagName as string field 3,
     * with no nested messages; LiveHistorySummaryResp carries any number of these as its repeated
     * field 3.
     */
    public static final class LiveDurationVo extends
            com.google.protobuf.nano.MessageNano {

        /**
         * Shared zero-length array used as the default value of repeated fields of this type;
         * volatile so a thread that sees it non-null also sees the fully constructed array.
         */
        public static volatile LiveDurationVo[] _emptyArray;
        /**
         * Double-checked locking: the unlocked first test skips the lock once the array exists,
         * and the second test inside the lock stops two racing threads from each creating one.
         * Every caller receives the same instance, which is harmless only because a zero-length
         * array has no slots to write into.
         */
        public static LiveDurationVo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveDurationVo[0];
                    }
                }
            }
            return _emptyArray;
        }


        /**
         * Must stay non-null: computeSerializedSize() and writeTo() call equals on it, so a null
         * here throws NullPointerException at serialization time rather than at assignment.
         */
        public String date;

        /**
         * Tested by bit pattern rather than ==, so -0.0 and NaN count as set and are written,
         * while only positive 0.0 is treated as the default and skipped.
         */
        public double duration;

        /**
         * An empty string is the default and is never written, so an explicitly empty value reads
         * back exactly like an absent one.
         */
        public String subTagName;

        /**
         * Delegates to clear() so both strings start as empty rather than null, which the equals
         * checks in the size and write paths depend on.
         */
        public LiveDurationVo() {
            clear();
        }

        /**
         * Restores every field to its proto default and returns this so calls can be chained,
         * letting one instance be reused for another parse.
         */
        public LiveDurationVo clear() {
            date = "";
            duration = 0D;
            subTagName = "";
            // Setting cachedSize to -1 marks any size computed before the reset as stale, so the
            // next size query recomputes from the cleared fields.
            cachedSize = -1;
            return this;
        }

        /**
         * Adds tag, length and payload bytes for exactly the fields writeTo() emits; each
         * condition here must stay identical to its twin in writeTo(), or an enclosing message
         * would write a wrong length prefix. Example: a three-character ASCII date costs 1 tag
         * byte, 1 length byte and 3 payload bytes, 5 in total, and a nonzero duration costs 1 tag
         * byte plus 8 fixed bytes, 9 in total, so those two fields give 14.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // String sizes count UTF-8 bytes, not characters, so a two-character value whose
            // characters each need three UTF-8 bytes adds 6 payload bytes, not 2.
            if (!this.date.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, this.date);
            }
            if (Double.doubleToLongBits(this.duration)
                        != Double.doubleToLongBits(0D)) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeDoubleSize(2, this.duration);
            }
            if (!this.subTagName.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, this.subTagName);
            }
            return size;
        }

        /**
         * Prefers the base class rendering and falls back to the bare class name only when that
         * rendering comes back null or empty.
         */
        @Override
        public String toString() {
            String name = super.toString();
            return (name != null && !name.isEmpty()) ? name : "LiveDurationVo";
        }

        /**
         * Emits set fields in ascending field number, the canonical protobuf order;
         * super.writeTo() runs last for whatever the base class contributes.
         */
        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.date.equals("")) {
                output.writeString(1, this.date);
            }
            if (Double.doubleToLongBits(this.duration)
                    != Double.doubleToLongBits(0D)) {
                output.writeDouble(2, this.duration);
            }
            if (!this.subTagName.equals("")) {
                output.writeString(3, this.subTagName);
            }
            // Called after the fields so any base-class output follows them, mirroring the order
            // in which computeSerializedSize() starts from the base size.
            super.writeTo(output);
        }

        /**
         * Loops over tags, overwriting a scalar each time its field appears, so the last
         * occurrence wins and fields missing from the input keep their current values. A tag is
         * (field number << 3) | wire type: 10 is field 1 length-delimited, 17 is field 2 fixed
         * 64-bit, and 26 is field 3 length-delimited.
         */
        @Override
        public LiveDurationVo mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag() yields 0 at end of input, which ends this message normally.
                    case 0:
                        return this;
                    // Java matches switch cases by value, so placing default before the numbered
                    // cases does not change which tags reach it. Unrecognised tags, including a
                    // known field sent with a different wire type, are skipped and not stored, so
                    // they disappear if this instance is written again; a false result from the
                    // skipper stops parsing.
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.date = input.readString();
                        break;
                    }
                    // Only wire type 1 reaches this case; a duration sent as a varint arrives as
                    // tag 16 and is skipped by the default branch instead.
                    case 17: {
                        this.duration = input.readDouble();
                        break;
                    }
                    case 26: {
                        this.subTagName = input.readString();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Holds bdLevel as string field 1, yyLevel as int32 field 2 and commitTime as int64 field 3;
     * LiveHistorySummaryResp carries one of these as field 2.
     */
    public static final class AnchorLevelVo extends
            com.google.protobuf.nano.MessageNano {

        public static volatile AnchorLevelVo[] _emptyArray;
        public static AnchorLevelVo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AnchorLevelVo[0];
                    }
                }
            }
            return _emptyArray;
        }


        public String bdLevel;

        /**
         * Only 0 is skipped, so a negative value is still written, and int32 varint encoding
         * sign-extends negatives to 10 bytes on the wire.
         */
        public int yyLevel;

        /**
         * Zero is the default and is never written, so a reader cannot tell a zero commitTime from
         * an absent one.
         */
        public long commitTime;

        public AnchorLevelVo() {
            clear();
        }

        public AnchorLevelVo clear() {
            bdLevel = "";
            yyLevel = 0;
            commitTime = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: yyLevel 5 costs 1 tag byte plus 1 varint byte, 2 in total; commitTime 1000000
         * needs 20 significant bits, so 3 varint bytes plus 1 tag byte, 4 in total.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.bdLevel.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, this.bdLevel);
            }
            if (this.yyLevel != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(2, this.yyLevel);
            }
            if (this.commitTime != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(3, this.commitTime);
            }
            return size;
        }

        @Override
        public String toString() {
            String name = super.toString();
            return (name != null && !name.isEmpty()) ? name : "AnchorLevelVo";
        }

        /**
         * Conditions match computeSerializedSize() one for one, so the byte count reported there
         * is the byte count produced here.
         */
        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.bdLevel.equals("")) {
                output.writeString(1, this.bdLevel);
            }
            if (this.yyLevel != 0) {
                output.writeInt32(2, this.yyLevel);
            }
            if (this.commitTime != 0L) {
                output.writeInt64(3, this.commitTime);
            }
            super.writeTo(output);
        }

        /**
         * Tag 10 is field 1 length-delimited, while 16 and 24 are fields 2 and 3 as varints; a
         * later occurrence of any of them replaces the earlier value.
         */
        @Override
        public AnchorLevelVo mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // A false result here ends the message early with whatever fields were
                        // already read left in place.
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.bdLevel = input.readString();
                        break;
                    }
                    case 16: {
                        this.yyLevel = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.commitTime = input.readInt64();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Carries an optional BaseResp at field 1, an optional AnchorLevelVo at field 2 and any number
     * of LiveDurationVo entries at repeated field 3.
     */
    public static final class LiveHistorySummaryResp extends
            com.google.protobuf.nano.MessageNano {

        public static volatile LiveHistorySummaryResp[] _emptyArray;
        public static LiveHistorySummaryResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveHistorySummaryResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int none = 0;
        public static final int min = 12;
        public static final int max = 2022;


        /**
         * Null means absent: clear() sets it to null, and both the size and write paths then omit
         * field 1 entirely.
         */
        public Lpfm2ClientBase.BaseResp baseResp;

        /**
         * Null by default; mergeFrom() creates it on first sight of field 2 and merges into it on
         * later occurrences.
         */
        public AnchorLevelVo anchorLevelVo;

        /**
         * Starts as the shared empty array from clear(); mergeFrom() always builds a fresh array
         * and reassigns it, so that shared instance is never written into, and null is tolerated
         * by every path that reads this field.
         */
        public LiveDurationVo[] liveDurationVo;

        public LiveHistorySummaryResp() {
            clear();
        }

        /**
         * Reassigns the repeated field to the shared empty array rather than allocating, so
         * clearing many instances creates no garbage.
         */
        public LiveHistorySummaryResp clear() {
            baseResp = null;
            anchorLevelVo = null;
            liveDurationVo = LiveDurationVo.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Each repeated element is sized as its own field-3 record with its own tag and length
         * prefix. Example: two entries whose bodies are 5 and 14 bytes cost (1 + 1 + 5) + (1 + 1 +
         * 14) = 23 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, this.baseResp);
            }
            if (this.anchorLevelVo != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(2, this.anchorLevelVo);
            }
            if (this.liveDurationVo != null && this.liveDurationVo.length > 0) {
                for (int i = 0; i < this.liveDurationVo.length; i++) {
                    LiveDurationVo element = this.liveDurationVo[i];
                    // Null slots are skipped here and in writeTo() alike, keeping the computed
                    // size equal to the bytes actually written.
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public String toString() {
            String name = super.toString();
            return (name != null && !name.isEmpty()) ? name : "LiveHistorySummaryResp";
        }

        /**
         * Writes one field-3 record per non-null element in array order, which is the order
         * mergeFrom() rebuilds them in.
         */
        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.anchorLevelVo != null) {
                output.writeMessage(2, this.anchorLevelVo);
            }
            if (this.liveDurationVo != null && this.liveDurationVo.length > 0) {
                for (int i = 0; i < this.liveDurationVo.length; i++) {
                    LiveDurationVo element = this.liveDurationVo[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Embedded messages merge into any existing instance; repeated entries are appended after
         * those already present rather than replacing them.
         */
        @Override
        public LiveHistorySummaryResp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1 length-delimited; a second occurrence of field 1 merges
                    // into the existing BaseResp instead of replacing it, following protobuf merge
                    // rules for embedded messages.
                    case 10: {
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
                        break;
                    }
                    // Tag 18 is field 2 length-delimited, handled the same way as field 1: create
                    // on first sight, merge on repeats.
                    case 18: {
                        if (this.anchorLevelVo == null) {
                            this.anchorLevelVo = new AnchorLevelVo();
                        }
                        input.readMessage(this.anchorLevelVo);
                        break;
                    }
                    // Tag 26 is field 3 length-delimited. getRepeatedFieldArrayLength counts how
                    // many consecutive field-3 records follow, starting with the current one, and
                    // then rewinds the input, so the array grows once per run rather than once per
                    // element.
                    case 26: {
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 26);
                        // New entries go after the existing ones. Example: 2 entries already
                        // present and a run of 3 records give a 5-slot array, with slots 0 and 1
                        // copied and slots 2 to 4 read below.
                        int i = this.liveDurationVo == null ? 0 : this.liveDurationVo.length;
                        LiveDurationVo[] newArray =
                                new LiveDurationVo[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.liveDurationVo, 0, newArray, 0, i);
                        }
                        // Every element but the last is followed by readTag() to consume the next
                        // field-3 tag, which the count already accounted for; the final element
                        // leaves its following tag for the outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LiveDurationVo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new LiveDurationVo();
                        input.readMessage(newArray[i]);
                        // Assigned only after every read in the run has succeeded, so an
                        // IOException partway through leaves the previous array untouched.
                        this.liveDurationVo = newArray;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Carries an optional BaseReq at field 1 and uid as int64 field 2.
     */
    public static final class LiveHistorySummaryReq extends
            com.google.protobuf.nano.MessageNano {

        public static volatile LiveHistorySummaryReq[] _emptyArray;
        public static LiveHistorySummaryReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveHistorySummaryReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int none = 0;
        public static final int min = 11;
        public static final int max = 2022;


        public Lpfm2ClientBase.BaseReq baseReq;

        /**
         * Zero is the default and is not written, so a uid of 0 is sent as if absent and reads
         * back as 0.
         */
        public long uid;

        public LiveHistorySummaryReq() {
            clear();
        }

        public LiveHistorySummaryReq clear() {
            baseReq = null;
            uid = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: a nested BaseReq whose body is 20 bytes costs 1 tag byte, 1 length byte and 20
         * payload bytes, 22 in total, before uid is added.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseReq != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, this.baseReq);
            }
            if (this.uid != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(2, this.uid);
            }
            return size;
        }

        @Override
        public String toString() {
            String name = super.toString();
            return (name != null && !name.isEmpty()) ? name : "LiveHistorySummaryReq";
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.baseReq != null) {
                output.writeMessage(1, this.baseReq);
            }
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            super.writeTo(output);
        }

        /**
         * Tag 10 is field 1 length-delimited and tag 16 is field 2 as a varint; other tags fall to
         * the default branch.
         */
        @Override
        public LiveHistorySummaryReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }
                        // readMessage reads the length prefix and limits parsing to that many
                        // bytes, so the nested parse cannot run into fields of this message.
                        input.readMessage(this.baseReq);
                        break;
                    }
                    case 16: {
                        this.uid = input.readInt64();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Carries an optional BaseResp at field 1, notice as string field 2 and noticeStatus as int32
     * field 3.
     */
    public static final class NoticeQueryResp extends
            com.google.protobuf.nano.MessageNano {

        public static volatile NoticeQueryResp[] _emptyArray;
        public static NoticeQueryResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NoticeQueryResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int none = 0;
        public static final int min = 10;
        public static final int max = 2022;


        public Lpfm2ClientBase.BaseResp baseResp;

        /**
         * Must stay non-null for the equals checks in the size and write paths; an empty notice is
         * indistinguishable from no notice on the wire.
         */
        public String notice;

        /**
         * Only 0 is omitted; negative values are written as 10-byte sign-extended varints.
         */
        public int noticeStatus;

        public NoticeQueryResp() {
            clear();
        }

        public NoticeQueryResp clear() {
            baseResp = null;
            notice = "";
            noticeStatus = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Sizes the nested message with its own tag and length prefix, then the string by UTF-8
         * byte count, then the int32 as a varint, exactly in step with writeTo().
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, this.baseResp);
            }
            if (!this.notice.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.notice);
            }
            if (this.noticeStatus != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(3, this.noticeStatus);
            }
            return size;
        }

        @Override
        public String toString() {
            String name = super.toString();
            return (name != null && !name.isEmpty()) ? name : "NoticeQueryResp";
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (!this.notice.equals("")) {
                output.writeString(2, this.notice);
            }
            if (this.noticeStatus != 0) {
                output.writeInt32(3, this.noticeStatus);
            }
            super.writeTo(output);
        }

        /**
         * Tags 10 and 18 are fields 1 and 2 length-delimited, and 24 is field 3 as a varint.
         */
        @Override
        public NoticeQueryResp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
                        break;
                    }
                    case 18: {
                        // A later field-2 record replaces the earlier notice rather than appending
                        // to it.
                        this.notice = input.readString();
                        break;
                    }
                    case 24: {
                        this.noticeStatus = input.readInt32();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Carries only an optional BaseReq at field 1, so an instance with no baseReq serializes to
     * zero bytes.
     */
    public static final class NoticeQueryReq extends
            com.google.protobuf.nano.MessageNano {

        public static volatile NoticeQueryReq[] _emptyArray;
        public static NoticeQueryReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NoticeQueryReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int none = 0;
        public static final int min = 9;
        public static final int max = 2022;


        public Lpfm2ClientBase.BaseReq baseReq;

        public NoticeQueryReq() {
            clear();
        }

        public NoticeQueryReq clear() {
            baseReq = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Returns the base size alone when baseReq is null; otherwise adds tag, length prefix and
         * the nested body.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseReq != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, this.baseReq);
            }
            return size;
        }

        @Override
        public String toString() {
            String name = super.toString();
            return (name != null && !name.isEmpty()) ? name : "NoticeQueryReq";
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.baseReq != null) {
                output.writeMessage(1, this.baseReq);
            }
            super.writeTo(output);
        }

        /**
         * Only tag 10, field 1 length-delimited, is recognised; every other field is skipped and
         * dropped.
         */
        @Override
        public NoticeQueryReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }
                        input.readMessage(this.baseReq);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Carries only an optional BaseResp at field 1; with it unset the encoded message is empty.
     */
    public static final class NoticeModifyResp extends
            com.google.protobuf.nano.MessageNano {

        public static volatile NoticeModifyResp[] _emptyArray;
        public static NoticeModifyResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NoticeModifyResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int none = 0;
        public static final int min = 8;
        public static final int max = 2022;


        public Lpfm2ClientBase.BaseResp baseResp;

        public NoticeModifyResp() {
            clear();
        }

        public NoticeModifyResp clear() {
            baseResp = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Same shape as the other single-field messages: nested size plus 1 tag byte plus the
         * varint length of that size.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, this.baseResp);
            }
            return size;
        }

        @Override
        public String toString() {
            String name = super.toString();
            return (name != null && !name.isEmpty()) ? name : "NoticeModifyResp";
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            super.writeTo(output);
        }

        /**
         * Field 1 merges into an existing BaseResp, so parsing into a reused instance without
         * calling clear() first keeps its old subfields where the input is silent.
         */
        @Override
        public NoticeModifyResp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Carries an optional BaseReq at field 1, sid and ssid as int64 fields 2 and 3, and notice as
     * string field 4.
     */
    public static final class NoticeModifyReq extends
            com.google.protobuf.nano.MessageNano {

        public static volatile NoticeModifyReq[] _emptyArray;
        public static NoticeModifyReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NoticeModifyReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int none = 0;
        public static final int min = 7;
        public static final int max = 2022;


        public Lpfm2ClientBase.BaseReq baseReq;

        /**
         * Zero is the default and is skipped on write; negative values cost 10 varint bytes.
         */
        public long sid;

        /**
         * Same encoding rules as sid, under field 3.
         */
        public long ssid;

        /**
         * Must stay non-null; the size and write paths call equals on it, and an empty value is
         * never written.
         */
        public String notice;

        public NoticeModifyReq() {
            clear();
        }

        public NoticeModifyReq clear() {
            baseReq = null;
            sid = 0L;
            ssid = 0L;
            notice = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Example: sid 1, ssid 0 and a four-byte ASCII notice with no baseReq give (1 + 1) + 0 +
         * (1 + 1 + 4) = 8 bytes, because ssid at its default is skipped.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseReq != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, this.baseReq);
            }
            if (this.sid != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(2, this.sid);
            }
            if (this.ssid != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(3, this.ssid);
            }
            if (!this.notice.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, this.notice);
            }
            return size;
        }

        @Override
        public String toString() {
            String name = super.toString();
            return (name != null && !name.isEmpty()) ? name : "NoticeModifyReq";
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.baseReq != null) {
                output.writeMessage(1, this.baseReq);
            }
            if (this.sid != 0L) {
                output.writeInt64(2, this.sid);
            }
            if (this.ssid != 0L) {
                output.writeInt64(3, this.ssid);
            }
            if (!this.notice.equals("")) {
                output.writeString(4, this.notice);
            }
            super.writeTo(output);
        }

        /**
         * Tag 10 is field 1 length-delimited, 16 and 24 are fields 2 and 3 as varints, and 34 is
         * field 4 length-delimited (4 << 3 = 32, plus wire type 2).
         */
        @Override
        public NoticeModifyReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }
                        input.readMessage(this.baseReq);
                        break;
                    }
                    case 16: {
                        this.sid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.ssid = input.readInt64();
                        break;
                    }
                    case 34: {
                        this.notice = input.readString();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Holds content as string field 1, url as string field 2 and priority as int32 field 3;
     * LiveAssistantQueryResp carries any number of these as repeated field 2.
     */
    public static final class LiveAssistantVo extends
            com.google.protobuf.nano.MessageNano {

        public static volatile LiveAssistantVo[] _emptyArray;
        public static LiveAssistantVo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveAssistantVo[0];
                    }
                }
            }
            return _emptyArray;
        }


        public String content;

        /**
         * Must stay non-null like content; both are compared with equals before writing.
         */
        public String url;

        /**
         * Only 0 is omitted, so a negative priority is written and costs 10 varint bytes.
         */
        public int priority;

        public LiveAssistantVo() {
            clear();
        }

        public LiveAssistantVo clear() {
            content = "";
            url = "";
            priority = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Both strings are sized by UTF-8 byte count plus a tag byte and a varint length, so a
         * 200-byte url needs a 2-byte length prefix.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.content.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, this.content);
            }
            if (!this.url.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.url);
            }
            if (this.priority != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(3, this.priority);
            }
            return size;
        }

        @Override
        public String toString() {
            String name = super.toString();
            return (name != null && !name.isEmpty()) ? name : "LiveAssistantVo";
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.content.equals("")) {
                output.writeString(1, this.content);
            }
            if (!this.url.equals("")) {
                output.writeString(2, this.url);
            }
            if (this.priority != 0) {
                output.writeInt32(3, this.priority);
            }
            super.writeTo(output);
        }

        /**
         * Tags 10 and 18 are fields 1 and 2 length-delimited, and 24 is field 3 as a varint; the
         * last occurrence of each wins.
         */
        @Override
        public LiveAssistantVo mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.content = input.readString();
                        break;
                    }
                    case 18: {
                        this.url = input.readString();
                        break;
                    }
                    case 24: {
                        this.priority = input.readInt32();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Carries an optional BaseResp at field 1 and any number of LiveAssistantVo entries at
     * repeated field 2.
     */
    public static final class LiveAssistantQueryResp extends
            com.google.protobuf.nano.MessageNano {

        public static volatile LiveAssistantQueryResp[] _emptyArray;
        public static LiveAssistantQueryResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveAssistantQueryResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int none = 0;
        public static final int min = 6;
        public static final int max = 2022;


        public Lpfm2ClientBase.BaseResp baseResp;

        /**
         * Starts as the shared empty array; mergeFrom() always reassigns a fresh array, so that
         * shared instance is never written into.
         */
        public LiveAssistantVo[] liveAssistantVos;

        public LiveAssistantQueryResp() {
            clear();
        }

        public LiveAssistantQueryResp clear() {
            baseResp = null;
            liveAssistantVos = LiveAssistantVo.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Each non-null element counts as its own field-2 record with tag and length prefix; null
         * slots are skipped here and in writeTo() alike.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, this.baseResp);
            }
            if (this.liveAssistantVos != null && this.liveAssistantVos.length > 0) {
                for (int i = 0; i < this.liveAssistantVos.length; i++) {
                    LiveAssistantVo element = this.liveAssistantVos[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public String toString() {
            String name = super.toString();
            return (name != null && !name.isEmpty()) ? name : "LiveAssistantQueryResp";
        }

        /**
         * Emits elements in array order; a null slot produces no bytes, so it vanishes after a
         * round trip.
         */
        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.liveAssistantVos != null && this.liveAssistantVos.length > 0) {
                for (int i = 0; i < this.liveAssistantVos.length; i++) {
                    LiveAssistantVo element = this.liveAssistantVos[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Tag 10 merges field 1 into the existing BaseResp; tag 18 appends a run of field-2
         * records.
         */
        @Override
        public LiveAssistantQueryResp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
                        break;
                    }
                    // getRepeatedFieldArrayLength counts the consecutive field-2 records starting
                    // at the current one and rewinds, so one array allocation covers the whole
                    // run. Example: 1 existing entry and a run of 2 records give 3 slots, with
                    // slot 0 copied and slots 1 and 2 read.
                    case 18: {
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = this.liveAssistantVos == null ? 0 : this.liveAssistantVos.length;
                        LiveAssistantVo[] newArray =
                                new LiveAssistantVo[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.liveAssistantVos, 0, newArray, 0, i);
                        }
                        // readTag() after each element but the last consumes the field-2 tag that
                        // starts the next element in the counted run.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LiveAssistantVo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new LiveAssistantVo();
                        input.readMessage(newArray[i]);
                        // Reassigned only after the whole run has been read, so a failed read
                        // keeps the previous array.
                        this.liveAssistantVos = newArray;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Carries only an optional BaseReq at field 1; with it unset, writeTo() emits nothing.
     */
    public static final class LiveAssistantQueryReq extends
            com.google.protobuf.nano.MessageNano {

        public static volatile LiveAssistantQueryReq[] _emptyArray;
        public static LiveAssistantQueryReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveAssistantQueryReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int none = 0;
        public static final int min = 5;
        public static final int max = 2022;


        public Lpfm2ClientBase.BaseReq baseReq;

        public LiveAssistantQueryReq() {
            clear();
        }

        public LiveAssistantQueryReq clear() {
            baseReq = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseReq != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, this.baseReq);
            }
            return size;
        }

        @Override
        public String toString() {
            String name = super.toString();
            return (name != null && !name.isEmpty()) ? name : "LiveAssistantQueryReq";
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.baseReq != null) {
                output.writeMessage(1, this.baseReq);
            }
            super.writeTo(output);
        }

        /**
         * Recognises tag 10 only; any other field is skipped and not kept.
         */
        @Override
        public LiveAssistantQueryReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }
                        input.readMessage(this.baseReq);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Carries only an optional BaseResp at field 1.
     */
    public static final class LivePopoutSaveResp extends
            com.google.protobuf.nano.MessageNano {

        public static volatile LivePopoutSaveResp[] _emptyArray;
        public static LivePopoutSaveResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LivePopoutSaveResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int none = 0;
        public static final int min = 4;
        public static final int max = 2022;


        public Lpfm2ClientBase.BaseResp baseResp;

        public LivePopoutSaveResp() {
            clear();
        }

        public LivePopoutSaveResp clear() {
            baseResp = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Zero unless baseResp is set, in which case it is the nested size plus its tag and length
         * prefix.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, this.baseResp);
            }
            return size;
        }

        @Override
        public String toString() {
            String name = super.toString();
            return (name != null && !name.isEmpty()) ? name : "LivePopoutSaveResp";
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            super.writeTo(output);
        }

        /**
         * Field 1 is created on first sight and merged into on later occurrences.
         */
        @Override
        public LivePopoutSaveResp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Carries only an optional BaseReq at field 1.
     */
    public static final class LivePopoutSaveReq extends
            com.google.protobuf.nano.MessageNano {

        public static volatile LivePopoutSaveReq[] _emptyArray;
        public static LivePopoutSaveReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LivePopoutSaveReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int none = 0;
        public static final int min = 3;
        public static final int max = 2022;


        public Lpfm2ClientBase.BaseReq baseReq;

        public LivePopoutSaveReq() {
            clear();
        }

        public LivePopoutSaveReq clear() {
            baseReq = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Matches writeTo(): both skip field 1 exactly when baseReq is null.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseReq != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, this.baseReq);
            }
            return size;
        }

        @Override
        public String toString() {
            String name = super.toString();
            return (name != null && !name.isEmpty()) ? name : "LivePopoutSaveReq";
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.baseReq != null) {
                output.writeMessage(1, this.baseReq);
            }
            super.writeTo(output);
        }

        /**
         * Reads tag 10 into baseReq and skips every other field.
         */
        @Override
        public LivePopoutSaveReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }
                        input.readMessage(this.baseReq);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Carries an optional BaseResp at field 1 and result as bool field 2.
     */
    public static final class LivePopoutQueryResp extends
            com.google.protobuf.nano.MessageNano {

        public static volatile LivePopoutQueryResp[] _emptyArray;
        public static LivePopoutQueryResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LivePopoutQueryResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int none = 0;
        public static final int min = 2;
        public static final int max = 2022;


        public Lpfm2ClientBase.BaseResp baseResp;

        /**
         * False is the default and is never written, so only true appears on the wire.
         */
        public boolean result;

        public LivePopoutQueryResp() {
            clear();
        }

        public LivePopoutQueryResp clear() {
            baseResp = null;
            result = false;
            cachedSize = -1;
            return this;
        }

        /**
         * A true result costs 1 tag byte plus 1 varint byte, 2 in total.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, this.baseResp);
            }
            if (this.result != false) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeBoolSize(2, this.result);
            }
            return size;
        }

        @Override
        public String toString() {
            String name = super.toString();
            return (name != null && !name.isEmpty()) ? name : "LivePopoutQueryResp";
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.result != false) {
                output.writeBool(2, this.result);
            }
            super.writeTo(output);
        }

        /**
         * Tag 10 is field 1 length-delimited and tag 16 is field 2 as a varint boolean.
         */
        @Override
        public LivePopoutQueryResp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
                        break;
                    }
                    case 16: {
                        this.result = input.readBool();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Carries only an optional BaseReq at field 1.
     */
    public static final class LivePopoutQueryReq extends
            com.google.protobuf.nano.MessageNano {

        public static volatile LivePopoutQueryReq[] _emptyArray;
        public static LivePopoutQueryReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LivePopoutQueryReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int none = 0;
        public static final int min = 1;
        public static final int max = 2022;


        public Lpfm2ClientBase.BaseReq baseReq;

        public LivePopoutQueryReq() {
            clear();
        }

        public LivePopoutQueryReq clear() {
            baseReq = null;
            cachedSize = -1;
            return this;
        }

        /**
         * An instance with baseReq null sizes to the base size alone, matching the empty output of
         * writeTo().
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseReq != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, this.baseReq);
            }
            return size;
        }

        @Override
        public String toString() {
            String name = super.toString();
            return (name != null && !name.isEmpty()) ? name : "LivePopoutQueryReq";
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.baseReq != null) {
                output.writeMessage(1, this.baseReq);
            }
            super.writeTo(output);
        }

        /**
         * Reads tag 10 into baseReq, creating it on first sight, and skips every other field until
         * end of input.
         */
        @Override
        public LivePopoutQueryReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }
                        input.readMessage(this.baseReq);
                        break;
                    }
                }
            }
        }
    }
}
