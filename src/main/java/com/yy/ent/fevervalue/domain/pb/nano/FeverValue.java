/*
 * Defines message types for fever-value exchanges in the protobuf nano wire format: entry records
 * (anchor fever values, anchor search values, combo types), request and response pairs, and change
 * or climb notices, each a public static class nested in one interface. Every class keeps public
 * fields that clear() resets to zero or empty defaults. writeTo and computeSerializedSize walk the
 * same fields in field-number order and skip default values, so the two must be changed together.
 * mergeFrom reads tags until the input ends, overwriting scalar fields and appending to repeated
 * ones. Response classes hold arrays of the entry classes, and six classes also report a fixed
 * type range through getMinType and getMaxType.
 */
package com.yy.ent.fevervalue.domain.pb.nano;

import com.yy.mobile.yyprotocol.core.Uint32;

/**
 * Acts only as a container: members of an interface are implicitly public and static, so each
 * message below is reached as FeverValue.ClassName and holds no link to any enclosing instance.
 */
public interface FeverValue {

    /**
     * Per-anchor record carried in the repeated field 3 of FeverListTopResp, with anchorId as
     * field 1 and feverValue and feverLevel as varint fields 2 and 3; unlike the notice and
     * request classes it declares no type range.
     */
    public static final class AnchorFeverValue extends com.garvato.core.ent.protos.EntMessageNano {

        /**
         * Volatile so that a thread reading a non-null reference outside the lock also sees the
         * fully built array; it stays null until emptyArray() is first called.
         */
        public static volatile AnchorFeverValue[] _emptyArray;
        public static AnchorFeverValue[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // The lock is the library's shared lazy-init lock rather than one per class, and
                // the second null check below is needed because another thread may have set the
                // array while this one waited to enter.
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        // A zero-length array holds no elements, so one instance can be handed to
                        // every caller without any of them seeing another's data.
                        _emptyArray = new AnchorFeverValue[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, encoded as an int64 varint; a value of 0 cannot be told apart on the wire from
         * an absent field.
         */
        public long anchorId;

        public int feverValue;

        public int feverLevel;

        /**
         * Runs clear() so a fresh object starts with every field at its default and no size
         * recorded.
         */
        public AnchorFeverValue() {
            clear();
        }

        /**
         * Resets fields in place and returns this, so one object can be reused across reads, e.g.
         * msg.clear().mergeFrom(in); without the clear, mergeFrom keeps values from the previous
         * read.
         */
        public AnchorFeverValue clear() {
            anchorId = 0L;
            feverValue = 0;
            feverLevel = 0;
            // Setting cachedSize to -1 drops any size remembered for earlier field values, which
            // would otherwise no longer match what writeTo emits.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Zero values are skipped; because clear() also starts readers at 0, a round trip
            // still yields 0, for example anchorId 0 with feverValue 7 writes only field 2.
            if (this.anchorId != 0L) {
                output.writeInt64(1, this.anchorId);
            }
            if (this.feverValue != 0) {
                output.writeInt32(2, this.feverValue);
            }
            if (this.feverLevel != 0) {
                output.writeInt32(3, this.feverLevel);
            }
            // The base class's own output follows the declared fields, and computeSerializedSize
            // starts from the base size so both methods count the same bytes.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Each present field adds one tag byte plus its varint; for anchorId 1000, feverValue
            // 5 and feverLevel 0 that is 1+2 plus 1+1, so 5 bytes beyond the base size.
            int size = super.computeSerializedSize();
            if (this.anchorId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(1, this.anchorId);
            }
            if (this.feverValue != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(2, this.feverValue);
            }
            if (this.feverLevel != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(3, this.feverLevel);
            }
            return size;
        }

        @Override
        public AnchorFeverValue mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Each tag packs the field number with the wire type as (field << 3) | type, so the
            // cases below match exact tag values rather than bare field numbers.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag yields 0 once the input is exhausted, which ends the merge with
                    // every field read so far kept.
                    case 0:
                        return this;
                    default: {
                        // Unrecognized tags, including a known field number sent with an
                        // unexpected wire type, are skipped so undeclared fields are passed over;
                        // when the skip reports false the merge stops early and returns the partly
                        // filled object.
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 8 is field 1 with wire type 0 (varint); a repeated occurrence overwrites the
                    // earlier value, so the last one in the stream wins.
                    case 8 : {
                        this.anchorId = input.readInt64();
                        break;
                    }
                    case 16 : {
                        this.feverValue = input.readInt32();
                        break;
                    }
                    // 24 is field 3 with varint wire type.
                    case 24 : {
                        this.feverLevel = input.readInt32();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            // Falls back to the class name when the base class gives null or an empty string, so
            // the result is never null or empty.
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                ret = "AnchorFeverValue";
            }
            return ret;
        }
    }

    /**
     * Response whose field 3 repeats AnchorFeverValue entries, alongside a varint code (field 1)
     * and a string message (field 2); it declares no type range.
     */
    public static final class FeverListTopResp extends com.garvato.core.ent.protos.EntMessageNano {

        public static volatile FeverListTopResp[] _emptyArray;
        public static FeverListTopResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FeverListTopResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1; 0 is the default and is not written.
         */
        public int code;

        /**
         * Field 2; must stay non-null because writeTo and computeSerializedSize call equals on it,
         * and clear() sets it to the empty string for that reason.
         */
        public String message;

        /**
         * Field 3; each element is sent as its own length-delimited occurrence, in array order.
         */
        public AnchorFeverValue[] feverValues;

        public FeverListTopResp() {
            clear();
        }

        public FeverListTopResp clear() {
            code = 0;
            message = "";
            // Starts from the shared zero-length array rather than null, so users of a cleared
            // object can iterate without a null check and mergeFrom appends onto it.
            feverValues = AnchorFeverValue.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            // An empty message is omitted; a reader then keeps its own default "", so the two
            // cases read back the same.
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            // Null slots are dropped rather than written as empty entries, so an array of three
            // with one null reaches the reader as two entries; the size loop below skips the same
            // slots.
            if (this.feverValues != null && this.feverValues.length > 0) {
                for (int i = 0; i < this.feverValues.length; i++) {
                    AnchorFeverValue element = this.feverValues[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Must mirror writeTo field for field; any mismatch makes the reported size disagree
            // with the bytes actually written.
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, this.code);
            }
            // computeStringSize counts the tag, the length varint and the UTF-8 bytes, so message
            // "ok" adds 1+1+2 = 4 bytes.
            if (!this.message.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.message);
            }
            if (this.feverValues != null && this.feverValues.length > 0) {
                for (int i = 0; i < this.feverValues.length; i++) {
                    AnchorFeverValue element = this.feverValues[i];
                    if (element != null) {
                        // computeMessageSize includes the tag, the length prefix and the element's
                        // own size; an entry whose size comes to 2 bytes counts 1 + 1 + 2 = 4.
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public FeverListTopResp mergeFrom(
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
                    case 8: {
                        this.code = input.readInt32();
                        break;
                    }
                    // 18 is field 2 with wire type 2 (length-delimited).
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    // 26 is field 3, length-delimited; each occurrence holds one AnchorFeverValue.
                    case 26: {
                        // Counts how many tag-26 fields follow back to back, starting with the one
                        // just read, then rewinds the input, so the array grows once per run
                        // instead of once per element.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 26);
                        // Existing entries are kept and new ones appended, so merging twice or
                        // meeting two separate runs concatenates rather than replaces.
                        int i = this.feverValues == null ? 0 : this.feverValues.length;
                        int newSize = i + arrayLength;
                        AnchorFeverValue[] newArray = new AnchorFeverValue[newSize];
                        if (i != 0) {
                            System.arraycopy(this.feverValues, 0, newArray, 0, i);
                        }
                        // All entries but the last are read here, each followed by readTag to
                        // consume the next tag 26 in the run; e.g. with 2 existing entries and a
                        // run of 3, newSize is 5, the loop fills slots 2 and 3, and slot 4 is read
                        // below.
                        for (; i < newSize - 1; ++i) {
                            newArray[i] = new AnchorFeverValue();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last entry of the run is read without consuming a further tag, since
                        // the tag after it belongs to the next pass of the outer loop.
                        newArray[i] = new AnchorFeverValue();
                        input.readMessage(newArray[i]);
                        // The field is replaced only after the whole run parsed; if readMessage
                        // throws midway, the old array is left unchanged.
                        this.feverValues = newArray;
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                ret = "FeverListTopResp";
            }
            return ret;
        }
    }

    /**
     * Request with no declared fields: it overrides neither writeTo nor computeSerializedSize, so
     * encoding falls entirely to the base class, and it declares no type range.
     */
    public static final class FeverListTopReq extends com.garvato.core.ent.protos.EntMessageNano {

        public static volatile FeverListTopReq[] _emptyArray;
        public static FeverListTopReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FeverListTopReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FeverListTopReq() {
            clear();
        }

        /**
         * With no fields of its own, clearing only forgets the cached size.
         */
        public FeverListTopReq clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public FeverListTopReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Every nonzero tag lands here because no field cases exist, so any content is
                    // skipped and dropped.
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                ret = "FeverListTopReq";
            }
            return ret;
        }
    }

    /**
     * Notice with anchorId (field 1) and climbLevel (field 2), plus a fixed type range reported
     * through getMinType and getMaxType.
     */
    public static final class AnchorClimbNotice extends com.garvato.core.ent.protos.EntMessageNano {

        public static final int TYPE_NONE = 0;

        /**
         * Upper bound returned by getMaxType; the same value appears in every class here that
         * declares a range.
         */
        public static final int MAX_TYPE = 7548;

        /**
         * Lower bound returned by getMinType; each ranged class in this file has its own value.
         */
        public static final int MIN_TYPE = 7123;
        /**
         * Overrides the base accessor by wrapping the constant with Uint32.toUInt, so callers get
         * it as an unsigned 32-bit wrapper.
         */
        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }
        /**
         * Pairs with getMaxType; both bounds come from the static constants, not from any instance
         * field.
         */
        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public static volatile AnchorClimbNotice[] _emptyArray;
        public static AnchorClimbNotice[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AnchorClimbNotice[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, int64 varint, omitted when 0.
         */
        public long anchorId;

        /**
         * Field 2, int32 varint, omitted when 0.
         */
        public int climbLevel;

        public AnchorClimbNotice() {
            clear();
        }

        /**
         * Returns this for chaining; mergeFrom does not call it, so reusing an instance needs an
         * explicit clear first.
         */
        public AnchorClimbNotice clear() {
            anchorId = 0L;
            climbLevel = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // A notice with both fields 0 writes nothing of its own, leaving only what the base
            // class writes.
            if (this.anchorId != 0L) {
                output.writeInt64(1, this.anchorId);
            }
            if (this.climbLevel != 0) {
                output.writeInt32(2, this.climbLevel);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // With anchorId 0 and climbLevel 3 only field 2 counts: 1 tag byte plus 1 value byte,
            // 2 bytes beyond the base.
            int size = super.computeSerializedSize();
            if (this.anchorId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(1, this.anchorId);
            }
            if (this.climbLevel != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(2, this.climbLevel);
            }
            return size;
        }

        @Override
        public AnchorClimbNotice mergeFrom(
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
                    // Tags 8 and 16 are fields 1 and 2 with varint wire type; any other tag goes
                    // to the default skip.
                    case 8 : {
                        this.anchorId = input.readInt64();
                        break;
                    }
                    case 16 : {
                        this.climbLevel = input.readInt32();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                ret = "AnchorClimbNotice";
            }
            return ret;
        }
    }

    /**
     * Notice carrying anchorId and an old and new fever value as fields 1 to 3, with its own type
     * range.
     */
    public static final class AnchorFevervalueChangeNotice extends com.garvato.core.ent.protos.EntMessageNano {

        public static final int TYPE_NONE = 0;

        public static final int MAX_TYPE = 7548;

        /**
         * Lower bound for this class's type range, returned by getMinType.
         */
        public static final int MIN_TYPE = 7154;
        /**
         * Both range accessors return constants; they do not depend on which fields are set on the
         * instance.
         */
        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }
        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public static volatile AnchorFevervalueChangeNotice[] _emptyArray;
        public static AnchorFevervalueChangeNotice[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AnchorFevervalueChangeNotice[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long anchorId;

        /**
         * Field 2; negative values are accepted and cost 10 bytes on the wire, as int32 varints
         * are sign-extended to 64 bits.
         */
        public int oldValue;

        /**
         * Field 3; with oldValue 0 and newValue 10 only this field is written, and the reader sees
         * oldValue 0 from its defaults.
         */
        public int newValue;

        public AnchorFevervalueChangeNotice() {
            clear();
        }

        public AnchorFevervalueChangeNotice clear() {
            anchorId = 0L;
            oldValue = 0;
            newValue = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.anchorId != 0L) {
                output.writeInt64(1, this.anchorId);
            }
            // Each value is checked on its own, so any combination of present and absent fields
            // can be sent.
            if (this.oldValue != 0) {
                output.writeInt32(2, this.oldValue);
            }
            if (this.newValue != 0) {
                output.writeInt32(3, this.newValue);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // A negative value such as oldValue -1 adds 1 tag byte plus 10 varint bytes, 11 in
            // all, matching the sign-extended form writeInt32 emits.
            int size = super.computeSerializedSize();
            if (this.anchorId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(1, this.anchorId);
            }
            if (this.oldValue != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(2, this.oldValue);
            }
            if (this.newValue != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(3, this.newValue);
            }
            return size;
        }

        @Override
        public AnchorFevervalueChangeNotice mergeFrom(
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
                    case 8 : {
                        this.anchorId = input.readInt64();
                        break;
                    }
                    case 16 : {
                        // 16 is field 2 as a varint, read back as a 32-bit int.
                        this.oldValue = input.readInt32();
                        break;
                    }
                    case 24 : {
                        this.newValue = input.readInt32();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                ret = "AnchorFevervalueChangeNotice";
            }
            return ret;
        }
    }

    /**
     * Response with code and message (fields 1 and 2) followed by four int32 varint fields 3 to 6
     * for the fever figures, plus a type range.
     */
    public static final class FeverValueAnchorResp extends com.garvato.core.ent.protos.EntMessageNano {

        public static final int TYPE_NONE = 0;

        public static final int MAX_TYPE = 7548;

        /**
         * Lower bound for this class, returned by getMinType.
         */
        public static final int MIN_TYPE = 7153;
        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }
        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public static volatile FeverValueAnchorResp[] _emptyArray;
        public static FeverValueAnchorResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FeverValueAnchorResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1; omitted when 0.
         */
        public int code;

        /**
         * Field 2; must not be null, as both writeTo and computeSerializedSize call equals on it.
         */
        public String message;

        /**
         * Field 3; this and the three fields after it are int32 varints written only when nonzero.
         */
        public int feverValue;

        public int feverLevel;

        public int feverCount;

        public int feverTotal;

        public FeverValueAnchorResp() {
            clear();
        }

        /**
         * Resets all six fields, setting message to "" rather than null, which the equals checks
         * in writeTo rely on.
         */
        public FeverValueAnchorResp clear() {
            code = 0;
            message = "";
            feverValue = 0;
            feverLevel = 0;
            feverCount = 0;
            feverTotal = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            // Skips the string when empty; e.g. code 0, message "" and feverTotal 9 writes only
            // field 6, 2 bytes.
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.feverValue != 0) {
                output.writeInt32(3, this.feverValue);
            }
            if (this.feverLevel != 0) {
                output.writeInt32(4, this.feverLevel);
            }
            if (this.feverCount != 0) {
                output.writeInt32(5, this.feverCount);
            }
            if (this.feverTotal != 0) {
                output.writeInt32(6, this.feverTotal);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Adds one term per present field in the same order writeTo writes them; with every
            // field at its default the result is the base size alone.
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.message);
            }
            if (this.feverValue != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(3, this.feverValue);
            }
            if (this.feverLevel != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(4, this.feverLevel);
            }
            if (this.feverCount != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(5, this.feverCount);
            }
            if (this.feverTotal != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(6, this.feverTotal);
            }
            return size;
        }

        @Override
        public FeverValueAnchorResp mergeFrom(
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
                    // Tags 8, 24, 32, 40 and 48 are fields 1, 3, 4, 5 and 6 as varints; 18 is
                    // field 2 as a length-delimited string.
                    case 8: {
                        this.code = input.readInt32();
                        break;
                    }
                    case 18: {
                        // readString decodes the length-prefixed bytes as UTF-8 and replaces any
                        // earlier message.
                        this.message = input.readString();
                        break;
                    }
                    case 24: {
                        this.feverValue = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.feverLevel = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.feverCount = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.feverTotal = input.readInt32();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                ret = "FeverValueAnchorResp";
            }
            return ret;
        }
    }

    /**
     * Request carrying one anchorId (field 1), with its own type range.
     */
    public static final class FeverValueAnchorReq extends com.garvato.core.ent.protos.EntMessageNano {

        public static final int TYPE_NONE = 0;

        public static final int MAX_TYPE = 7548;

        /**
         * Lower bound returned by getMinType for this class.
         */
        public static final int MIN_TYPE = 7152;
        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }
        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public static volatile FeverValueAnchorReq[] _emptyArray;
        public static FeverValueAnchorReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FeverValueAnchorReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1; an id of 0 is not sent, so the receiver cannot tell it from an unset id.
         */
        public long anchorId;

        public FeverValueAnchorReq() {
            clear();
        }

        public FeverValueAnchorReq clear() {
            anchorId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // For anchorId 200 this writes tag byte 8 and a two-byte varint, 3 bytes in all.
            if (this.anchorId != 0L) {
                output.writeInt64(1, this.anchorId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Mirrors writeTo: computeInt64Size(1, 200) is 1 + 2 = 3.
            int size = super.computeSerializedSize();
            if (this.anchorId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(1, this.anchorId);
            }
            return size;
        }

        @Override
        public FeverValueAnchorReq mergeFrom(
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
                    // Tag 8 is field 1 varint; other tags fall to the default skip.
                    case 8: {
                        this.anchorId = input.readInt64();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                ret = "FeverValueAnchorReq";
            }
            return ret;
        }
    }

    /**
     * Entry record repeated in field 3 of FeverValueSearchResp, with eight fields numbered 1 to 8
     * in declaration order: three int64 values, one int32, two strings and two more int32 values.
     */
    public static final class AnchorValue extends com.garvato.core.ent.protos.EntMessageNano {

        public static volatile AnchorValue[] _emptyArray;
        public static AnchorValue[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AnchorValue[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, int64 varint, omitted when 0.
         */
        public long uid;

        public long roomId;

        /**
         * Field 3; unlike feverValue in AnchorFeverValue it is a long and is sent as int64.
         */
        public long feverValue;

        public int type;

        /**
         * Fields 5 and 6 (name and avatar) must stay non-null for the equals checks; clear() sets
         * both to "".
         */
        public String name;

        public String avatar;

        public int level;

        /**
         * Field 8, the last field written and counted.
         */
        public int rank;

        public AnchorValue() {
            clear();
        }

        /**
         * Resets all eight fields; the strings go to "" rather than null so the equals checks in
         * writeTo and computeSerializedSize can run.
         */
        public AnchorValue clear() {
            uid = 0L;
            roomId = 0L;
            feverValue = 0L;
            type = 0;
            name = "";
            avatar = "";
            level = 0;
            rank = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (this.roomId != 0L) {
                output.writeInt64(2, this.roomId);
            }
            // The int literal 0 is widened to long for this comparison, so the check behaves like
            // the 0L tests on the other long fields.
            if (this.feverValue != 0) {
                output.writeInt64(3, this.feverValue);
            }
            if (this.type != 0) {
                output.writeInt32(4, this.type);
            }
            // Strings are skipped when empty; a name of "" and an absent name read back the same.
            if (!this.name.equals("")) {
                output.writeString(5, this.name);
            }
            if (!this.avatar.equals("")) {
                output.writeString(6, this.avatar);
            }
            if (this.level != 0) {
                output.writeInt32(7, this.level);
            }
            if (this.rank != 0) {
                output.writeInt32(8, this.rank);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(1, this.uid);
            }
            if (this.roomId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(2, this.roomId);
            }
            if (this.feverValue != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(3, this.feverValue);
            }
            if (this.type != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(4, this.type);
            }
            // For name "abc" this adds 1 tag byte, 1 length byte and 3 UTF-8 bytes, 5 in all; the
            // length is the encoded byte count, so non-ASCII characters count more than one each.
            if (!this.name.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(5, this.name);
            }
            if (!this.avatar.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(6, this.avatar);
            }
            if (this.level != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(7, this.level);
            }
            if (this.rank != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(8, this.rank);
            }
            return size;
        }

        @Override
        public AnchorValue mergeFrom(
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
                    case 8: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.roomId = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.feverValue = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.type = input.readInt32();
                        break;
                    }
                    // 42 and 50 are fields 5 and 6, length-delimited, holding name and avatar.
                    case 42: {
                        this.name = input.readString();
                        break;
                    }
                    case 50: {
                        this.avatar = input.readString();
                        break;
                    }
                    // 56 and 64 are fields 7 and 8 as varints.
                    case 56: {
                        this.level = input.readInt32();
                        break;
                    }
                    case 64: {
                        this.rank = input.readInt32();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                ret = "AnchorValue";
            }
            return ret;
        }
    }

    /**
     * Response with code, message, repeated AnchorValue entries in field 3 and a pageToken string
     * in field 4, plus a type range.
     */
    public static final class FeverValueSearchResp extends com.garvato.core.ent.protos.EntMessageNano {

        public static final int TYPE_NONE = 0;

        public static final int MAX_TYPE = 7548;

        public static final int MIN_TYPE = 7151;
        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }
        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public static volatile FeverValueSearchResp[] _emptyArray;
        public static FeverValueSearchResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FeverValueSearchResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;

        public String message;

        /**
         * Field 3; the array order is the order written and the order read back.
         */
        public AnchorValue[] anchorValues;

        /**
         * Field 4, written after the array; must not be null.
         */
        public String pageToken;

        public FeverValueSearchResp() {
            clear();
        }

        public FeverValueSearchResp clear() {
            code = 0;
            message = "";
            // Shared empty array so a cleared response has zero entries rather than a null field.
            anchorValues = AnchorValue.emptyArray();
            pageToken = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.anchorValues != null && this.anchorValues.length > 0) {
                for (int i = 0; i < this.anchorValues.length; i++) {
                    AnchorValue element = this.anchorValues[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            // pageToken is written after all array elements, keeping fields in number order;
            // omitted when empty.
            if (!this.pageToken.equals("")) {
                output.writeString(4, this.pageToken);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.message);
            }
            // Each non-null entry adds its own tag, length prefix and body, exactly as writeTo
            // emits them.
            if (this.anchorValues != null && this.anchorValues.length > 0) {
                for (int i = 0; i < this.anchorValues.length; i++) {
                    AnchorValue element = this.anchorValues[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(3, element);
                    }
                }
            }
            if (!this.pageToken.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, this.pageToken);
            }
            return size;
        }

        @Override
        public FeverValueSearchResp mergeFrom(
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
                    case 8: {
                        this.code = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    // Each run of consecutive tag-26 fields grows the array once; if a field-4 tag
                    // sits between runs, e.g. 2 entries, pageToken, 1 entry, the array grows to 2
                    // and then to 3 with order kept.
                    case 26: {
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 26);
                        // The run count includes the tag already read, so arrayLength is at least
                        // 1 and the final read below always has a slot.
                        int i = this.anchorValues == null ? 0 : this.anchorValues.length;
                        int newSize = i + arrayLength;
                        AnchorValue[] newArray = new AnchorValue[newSize];
                        if (i != 0) {
                            System.arraycopy(this.anchorValues, 0, newArray, 0, i);
                        }
                        // Reads all but the last entry, consuming the tag that introduces each
                        // following entry of the run.
                        for (; i < newSize - 1; ++i) {
                            newArray[i] = new AnchorValue();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last entry is read without reading another tag, leaving the next one
                        // for the outer loop.
                        newArray[i] = new AnchorValue();
                        input.readMessage(newArray[i]);
                        this.anchorValues = newArray;
                        break;
                    }
                    // 34 is field 4, length-delimited.
                    case 34: {
                        this.pageToken = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                ret = "FeverValueSearchResp";
            }
            return ret;
        }
    }

    /**
     * Request with a single pageIndex (field 1) and a type range.
     */
    public static final class FeverValueSearchReq extends com.garvato.core.ent.protos.EntMessageNano {

        public static final int TYPE_NONE = 0;

        public static final int MAX_TYPE = 7548;

        public static final int MIN_TYPE = 7150;
        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }
        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public static volatile FeverValueSearchReq[] _emptyArray;
        public static FeverValueSearchReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FeverValueSearchReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1; page 0 is not written and reads back as 0 from the default.
         */
        public int pageIndex;

        public FeverValueSearchReq() {
            clear();
        }

        public FeverValueSearchReq clear() {
            pageIndex = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // For pageIndex 2 this writes 2 bytes: tag 8 and the value 2.
            if (this.pageIndex != 0) {
                output.writeInt32(1, this.pageIndex);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.pageIndex != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, this.pageIndex);
            }
            return size;
        }

        @Override
        public FeverValueSearchReq mergeFrom(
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
                    // Tag 8 reads pageIndex; a later occurrence overwrites an earlier one.
                    case 8: {
                        this.pageIndex = input.readInt32();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                ret = "FeverValueSearchReq";
            }
            return ret;
        }
    }

    /**
     * Entry record pairing a comboId (field 1, int64) with a comboType (field 2, int32); it is
     * repeated in field 3 of FeverComboTypeResp.
     */
    public static final class AnchorFeverComboType extends com.garvato.core.ent.protos.EntMessageNano {

        public static volatile AnchorFeverComboType[] _emptyArray;
        public static AnchorFeverComboType[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AnchorFeverComboType[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long comboId;

        public int comboType;

        public AnchorFeverComboType() {
            clear();
        }

        public AnchorFeverComboType clear() {
            comboId = 0L;
            comboType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Either field can be absent; a combo with comboType 0 sends only its id.
            if (this.comboId != 0L) {
                output.writeInt64(1, this.comboId);
            }
            if (this.comboType != 0) {
                output.writeInt32(2, this.comboType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // For example comboId 1 and comboType 2 give 2 + 2 = 4 bytes beyond the base.
            int size = super.computeSerializedSize();
            if (this.comboId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(1, this.comboId);
            }
            if (this.comboType != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(2, this.comboType);
            }
            return size;
        }

        @Override
        public AnchorFeverComboType mergeFrom(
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
                    // 8 and 16 are fields 1 and 2 as varints.
                    case 8 : {
                        this.comboId = input.readInt64();
                        break;
                    }
                    case 16 : {
                        this.comboType = input.readInt32();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                ret = "AnchorFeverComboType";
            }
            return ret;
        }
    }

    /**
     * Response with code, message and repeated AnchorFeverComboType entries in field 3, without a
     * type range.
     */
    public static final class FeverComboTypeResp extends com.garvato.core.ent.protos.EntMessageNano {

        public static volatile FeverComboTypeResp[] _emptyArray;
        public static FeverComboTypeResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FeverComboTypeResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int code;

        public String message;

        /**
         * Field 3; starts as the shared empty array after clear().
         */
        public AnchorFeverComboType[] comboTypes;

        public FeverComboTypeResp() {
            clear();
        }

        public FeverComboTypeResp clear() {
            code = 0;
            message = "";
            comboTypes = AnchorFeverComboType.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            // Null elements are skipped here and in the size loop, so both agree on what is sent.
            if (this.comboTypes != null && this.comboTypes.length > 0) {
                for (int i = 0; i < this.comboTypes.length; i++) {
                    AnchorFeverComboType element = this.comboTypes[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.message);
            }
            // Each entry counts tag, length prefix and body; two entries whose bodies are 4 bytes
            // each add 2 × (1 + 1 + 4) = 12.
            if (this.comboTypes != null && this.comboTypes.length > 0) {
                for (int i = 0; i < this.comboTypes.length; i++) {
                    AnchorFeverComboType element = this.comboTypes[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public FeverComboTypeResp mergeFrom(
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
                    case 8: {
                        this.code = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    // Same run-based growth as the other repeated fields: the run length sizes the
                    // new array once, prior entries are copied, and the last entry is read without
                    // consuming another tag.
                    case 26: {
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 26);
                        int i = this.comboTypes == null ? 0 : this.comboTypes.length;
                        int newSize = i + arrayLength;
                        AnchorFeverComboType[] newArray = new AnchorFeverComboType[newSize];
                        if (i != 0) {
                            System.arraycopy(this.comboTypes, 0, newArray, 0, i);
                        }
                        for (; i < newSize - 1; ++i) {
                            newArray[i] = new AnchorFeverComboType();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Final entry of the run; the array is swapped in only after it parses.
                        newArray[i] = new AnchorFeverComboType();
                        input.readMessage(newArray[i]);
                        this.comboTypes = newArray;
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                ret = "FeverComboTypeResp";
            }
            return ret;
        }
    }

    /**
     * Request with no fields; encoding is left wholly to the base class, and mergeFrom skips every
     * tag.
     */
    public static final class FeverComboTypeReq extends com.garvato.core.ent.protos.EntMessageNano {

        public static volatile FeverComboTypeReq[] _emptyArray;
        public static FeverComboTypeReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FeverComboTypeReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public FeverComboTypeReq() {
            clear();
        }

        /**
         * Only the cached size is reset, since there are no fields to clear.
         */
        public FeverComboTypeReq clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public FeverComboTypeReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Every nonzero tag is skipped; parsing ends on tag 0 or when the skip
                        // reports false.
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                ret = "FeverComboTypeReq";
            }
            return ret;
        }
    }
}
