/*
 * Defines the wire messages for a match, voice and heartbeat exchange as protobuf-nano classes
 * nested in one interface, each extending EntMessageNano. Every class follows the same cycle: the
 * constructor calls clear() to set defaults, computeSerializedSize() and writeTo() encode only
 * fields that differ from their default in ascending field-number order, and mergeFrom() reads
 * tags until input ends or an unknown field cannot be skipped. BaseResp is nested as field 1 in
 * every *Resp class and in VoiceStateBroadcast. Each class other than BaseResp reports a fixed
 * type pair through getMaxType() and getMinType(), and several parsers accept only 0, 1 and 2, the
 * values of NONE, FIRST and SECOND, for enum-like fields.
 */
package com.yy.ent.mobile.newuservoice.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**
 * Serves as a namespace: it holds the three shared enum values and the message classes, and
 * declares no methods of its own.
 */
public interface Newuserlink {
    /**
     * One of the three values accepted by mergeFrom for clientType and the type fields; any other
     * number read from the wire is dropped.
     */
    public static final int FIRST = 1;
    /**
     * Zero doubles as the proto default, so a field holding NONE is left off the wire and reads
     * back as NONE.
     */
    public static final int NONE = 0;
    public static final int SECOND = 2;

    /**
     * Status block carried as nested field 1 by the response classes and VoiceStateBroadcast: an
     * int32 code on field 1 and a string message on field 2. It has no type pair of its own,
     * unlike the other classes here.
     */
    public static final class BaseResp extends EntMessageNano {
        /**
         * The CODE_ constants, together with UNSET, form the complete set of code values mergeFrom
         * will store; adding a code means adding it to the check in mergeFrom as well.
         */
        public static final int CODE_201 = 201;
        public static final int CODE_202 = 202;
        public static final int CODE_203 = 203;
        public static final int CODE_401 = 401;
        public static final int CODE_500 = 500;
        /**
         * Lazily created zero-length array shared by all callers of emptyArray(); volatile so a
         * thread that sees it non-null also sees a fully built array under double-checked locking.
         */
        public static volatile BaseResp[] EMPTY_CACHE = null;
        public static final int UNSET = 0;
        /**
         * After parsing holds 0 or one of the CODE_ constants, because mergeFrom discards other
         * wire values; direct assignment is not checked, so writeTo will send whatever is set.
         */
        public int code;
        /**
         * Must stay non-null: computeSerializedSize and writeTo call equals on it, so a null here
         * throws NullPointerException during serialization.
         */
        public String message;

        /**
         * Sets defaults through clear(), so a new instance contributes no bytes of its own until a
         * field is changed.
         */
        public BaseResp() {
            clear();
        }

        /**
         * Returns one shared empty array instead of allocating a new one per call; callers must
         * not rely on getting a distinct instance.
         */
        public static BaseResp[] emptyArray() {
            if (EMPTY_CACHE == null) {
                // The outer null test avoids locking once the array exists; the inner test stops a
                // thread that waited on the lock from replacing the array another thread already
                // stored.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new BaseResp[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * Restores every field to its default and sets cachedSize to -1, which marks any
         * previously computed serialized size as stale so it is recomputed; returns this so calls
         * can be chained.
         */
        public BaseResp clear() {
            this.code = 0;
            this.message = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Adds to the base class's size the bytes of each non-default field, using exactly the
         * conditions writeTo uses; if the two ever disagree, a buffer sized from this result will
         * not match what writeTo emits. Example: code 201 with an empty message costs one tag byte
         * plus two varint bytes, because 201 exceeds 127, so 3 bytes over the base size.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            int i = this.code;
            // Zero is the default and is left off the wire, so a reader cannot tell code 0 from a
            // code that was never sent.
            if (i != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, i);
            }
            // computeStringSize covers the tag byte, the length prefix and the UTF-8 bytes;
            // message "ok" therefore adds 1 + 1 + 2 = 4 bytes.
            return !this.message.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.message) : computeSerializedSize;
        }

        /**
         * Takes the base class's text and falls back to the bare class name when that text is null
         * or empty, so the result is never empty.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public String toString() {
            String nanoPBToString = super.toString();
            return nanoPBToString == null || nanoPBToString.isEmpty() ? "BaseResp" : nanoPBToString;
        }

        /**
         * Emits field 1 then field 2, each only when non-default, and lets the base class append
         * its own output last; the order and skip rules mirror computeSerializedSize.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int i = this.code;
            if (i != 0) {
                output.writeInt32(1, i);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }

        /**
         * Loops on readTag until it returns 0 at end of input. A tag is the field number shifted
         * left by three plus the wire type, so 8 is field 1 as a varint and 18 is field 2 as
         * length-delimited. Fields read overwrite current values, so merging into a used instance
         * keeps any field absent from the input.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public BaseResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 8) {
                        int value = input.readInt32();
                        // Only UNSET and the five CODE_ values are stored; any other number, for
                        // example 404, is consumed from the stream and dropped, leaving code
                        // unchanged.
                        if (value == 0 || value == 201 || value == 202 || value == 203 || value == 401 || value == 500) {
                            this.code = value;
                        }
                    } else if (tag == 18) {
                        this.message = input.readString();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }
    }

    /**
     * Request with a free-text content string on field 1 and an int32 grade on field 2. Its grade
     * is stored as read, with no range check.
     */
    public static final class GradeReq extends EntMessageNano {
        public static volatile GradeReq[] EMPTY_CACHE = null;
        /**
         * Returned by getMaxType(); every class in this file except BaseResp uses this same value,
         * either through the constant or as a literal.
         */
        public static final int MAX_TYPE = 7652;
        /**
         * No two classes in this file share a MIN_TYPE value, while all share MAX_TYPE, so
         * MIN_TYPE alone tells the classes apart.
         */
        public static final int MIN_TYPE = 1009;
        public static final int UNSET = 0;
        /**
         * Must remain non-null for the same reason as the other string fields: serialization calls
         * equals on it.
         */
        public String content;
        /**
         * Any int32 is kept as read; negative values are still legal and cost ten bytes on the
         * wire as sign-extended varints.
         */
        public int grade;

        public GradeReq() {
            clear();
        }

        /**
         * Same shared-array pattern as BaseResp.emptyArray, with its own cache field so each class
         * gets an array of its own element type.
         */
        public static GradeReq[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new GradeReq[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * Strings reset to "" rather than null so the serialization methods can compare them
         * safely; cachedSize -1 forces the size to be recomputed.
         */
        public GradeReq clear() {
            this.content = "";
            this.grade = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: content "ok" adds 1 tag + 1 length + 2 bytes = 4, and grade 5 adds 1 tag + 1
         * varint byte = 2, so 6 bytes beyond the base size; empty content or zero grade add
         * nothing.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (!this.content.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.content);
            }
            int i = this.grade;
            return i != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(2, i) : computeSerializedSize;
        }

        /**
         * Overrides EntMessageNano so code holding only the base type can obtain this class's type
         * pair; the value is MAX_TYPE passed through Uint32.toUInt.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        /**
         * Same conversion for MIN_TYPE; together with getMaxType it is the only per-class data
         * beyond the fields themselves.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Falls back to "GradeReq" when the base class yields no text.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public String toString() {
            String nanoPBToString = super.toString();
            return nanoPBToString == null || nanoPBToString.isEmpty() ? "GradeReq" : nanoPBToString;
        }

        /**
         * Writes content as field 1 and grade as field 2, skipping defaults, so an all-default
         * request writes only what the base class adds.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.content.equals("")) {
                output.writeString(1, this.content);
            }
            int i = this.grade;
            if (i != 0) {
                output.writeInt32(2, i);
            }
            super.writeTo(output);
        }

        /**
         * Tag 10 is field 1 length-delimited and tag 16 is field 2 varint; the inverted test sends
         * every tag other than 10 and 16 to the unknown-field skip.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public GradeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        this.content = input.readString();
                    } else if (tag != 16) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        // Unlike the enum-like fields elsewhere in this file, grade is not
                        // filtered, so any int32 from the wire is stored.
                        this.grade = input.readInt32();
                    }
                } else {
                    return this;
                }
            }
        }
    }

    /**
     * Response whose only field is the nested BaseResp status on field 1.
     */
    public static final class GradeResp extends EntMessageNano {
        public static volatile GradeResp[] EMPTY_CACHE = null;
        public static final int MAX_TYPE = 7652;
        public static final int MIN_TYPE = 1010;
        public static final int UNSET = 0;
        /**
         * Null means absent: the size and write methods skip it, and mergeFrom creates it only
         * when field 1 appears in the input.
         */
        public BaseResp baseResp;

        public GradeResp() {
            clear();
        }

        /**
         * Shared zero-length array pattern again, guarded by the library lock.
         */
        public static GradeResp[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new GradeResp[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * Drops the nested status by setting it to null rather than clearing it in place, so a
         * BaseResp held elsewhere is left untouched.
         */
        public GradeResp clear() {
            this.baseResp = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * computeMessageSize counts the tag, the length prefix and the nested message's own
         * computed size. Example: a BaseResp with code 201 is 3 bytes, plus 1 length byte and 1
         * tag byte, so 5 bytes.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            BaseResp baseResp = this.baseResp;
            return baseResp != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(1, baseResp) : computeSerializedSize;
        }

        /**
         * Returns the shared MAX_TYPE through Uint32.toUInt.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        /**
         * MIN_TYPE here is one above GradeReq's, keeping the pair of classes adjacent in the
         * numbering.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Falls back to "GradeResp" when the base class yields no text.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public String toString() {
            String nanoPBToString = super.toString();
            return nanoPBToString == null || nanoPBToString.isEmpty() ? "GradeResp" : nanoPBToString;
        }

        /**
         * The nested status is written length-prefixed under field 1 only when present; the local
         * copy of the field is read once, so the null test and the write see the same reference.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            BaseResp baseResp = this.baseResp;
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            super.writeTo(output);
        }

        /**
         * The only recognised tag is 10, field 1 length-delimited; anything else is skipped or, if
         * it cannot be skipped, ends the merge.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public GradeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag != 10) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        // Reusing an existing BaseResp means two occurrences of field 1 merge into
                        // one status, later scalar values winning, instead of the second replacing
                        // the first.
                        if (this.baseResp == null) {
                            this.baseResp = new BaseResp();
                        }
                        // readMessage reads the length prefix and limits the nested parse to that
                        // many bytes, so BaseResp.mergeFrom stops at the end of the embedded
                        // message rather than the outer input.
                        input.readMessage(this.baseResp);
                    }
                } else {
                    return this;
                }
            }
        }
    }

    /**
     * Request with a string token on field 1, an enum-like clientType on field 2 and an int32 seq
     * on field 3.
     */
    public static final class HeartBeatReq extends EntMessageNano {
        public static volatile HeartBeatReq[] EMPTY_CACHE = null;
        public static final int MAX_TYPE = 7652;
        public static final int MIN_TYPE = 1015;
        public static final int UNSET = 0;
        /**
         * From the wire only 0, 1 or 2 (NONE, FIRST, SECOND) are kept; other values are dropped by
         * mergeFrom.
         */
        public int clientType;
        /**
         * Stored as read with no filtering; zero is indistinguishable from an unsent seq.
         */
        public int seq;
        /**
         * Must be non-null; an empty token is simply not written.
         */
        public String token;

        public HeartBeatReq() {
            clear();
        }

        /**
         * Returns the class's cached shared empty array, creating it once under the library lock.
         */
        public static HeartBeatReq[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new HeartBeatReq[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * Resets token to "", both ints to 0, and marks the cached size as stale.
         */
        public HeartBeatReq clear() {
            this.token = "";
            this.clientType = 0;
            this.seq = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: token "abc" adds 1 + 1 + 3 = 5 bytes, clientType 2 adds 2, and seq 300 adds 1
         * tag byte plus 2 varint bytes = 3, giving 10 bytes beyond the base size.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (!this.token.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.token);
            }
            int i = this.clientType;
            if (i != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, i);
            }
            int i2 = this.seq;
            return i2 != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(3, i2) : computeSerializedSize;
        }

        /**
         * Uses the literal rather than MAX_TYPE; the two are equal, so a change to one must be
         * copied to the other.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMaxType() {
            return Uint32.toUInt(7652);
        }

        /**
         * Returns this class's own MIN_TYPE through Uint32.toUInt.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Falls back to "HeartBeatReq" when the base class yields no text.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public String toString() {
            String nanoPBToString = super.toString();
            return nanoPBToString == null || nanoPBToString.isEmpty() ? "HeartBeatReq" : nanoPBToString;
        }

        /**
         * Writes fields 1, 2 and 3 in that order, each only when non-default, then the base
         * class's output.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.token.equals("")) {
                output.writeString(1, this.token);
            }
            int i = this.clientType;
            if (i != 0) {
                output.writeInt32(2, i);
            }
            int i2 = this.seq;
            if (i2 != 0) {
                output.writeInt32(3, i2);
            }
            super.writeTo(output);
        }

        /**
         * Tag 10 is the token, 16 the clientType varint and 24 the seq varint; everything else
         * goes through the unknown-field skip.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public HeartBeatReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        this.token = input.readString();
                    } else if (tag == 16) {
                        int value = input.readInt32();
                        // An out-of-range value such as 3 is consumed and discarded, so clientType
                        // keeps whatever it held before the merge.
                        if (value == 0 || value == 1 || value == 2) {
                            this.clientType = value;
                        }
                    } else if (tag != 24) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.seq = input.readInt32();
                    }
                } else {
                    return this;
                }
            }
        }
    }

    /**
     * Response whose only field is the nested BaseResp on field 1, laid out like GradeResp but
     * with its own MIN_TYPE.
     */
    public static final class HeartBeatResp extends EntMessageNano {
        public static volatile HeartBeatResp[] EMPTY_CACHE = null;
        public static final int MAX_TYPE = 7652;
        public static final int MIN_TYPE = 1016;
        public static final int UNSET = 0;
        /**
         * Null when absent; serialization skips it and parsing creates it on demand.
         */
        public BaseResp baseResp;

        public HeartBeatResp() {
            clear();
        }

        /**
         * Returns the lazily built shared empty array for this class.
         */
        public static HeartBeatResp[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new HeartBeatResp[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * Releases the nested status by nulling the reference and invalidates the cached size.
         */
        public HeartBeatResp clear() {
            this.baseResp = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Size is the base size plus, when baseResp is set, its tag, length prefix and nested
         * size.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            BaseResp baseResp = this.baseResp;
            return baseResp != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(1, baseResp) : computeSerializedSize;
        }

        /**
         * Literal equal to MAX_TYPE, wrapped through Uint32.toUInt.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMaxType() {
            return Uint32.toUInt(7652);
        }

        /**
         * Returns MIN_TYPE, which is one above HeartBeatReq's.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Falls back to "HeartBeatResp" when the base class yields no text.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public String toString() {
            String nanoPBToString = super.toString();
            return nanoPBToString == null || nanoPBToString.isEmpty() ? "HeartBeatResp" : nanoPBToString;
        }

        /**
         * Writes the nested status under field 1 when present, then the base class's output.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            BaseResp baseResp = this.baseResp;
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            super.writeTo(output);
        }

        /**
         * Recognises only tag 10; each occurrence merges into the same BaseResp, created on first
         * sight.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public HeartBeatResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag != 10) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        // Lazy creation keeps baseResp null, and therefore unserialized, when the
                        // input never mentions field 1.
                        if (this.baseResp == null) {
                            this.baseResp = new BaseResp();
                        }
                        input.readMessage(this.baseResp);
                    }
                } else {
                    return this;
                }
            }
        }
    }

    /**
     * Broadcast describing a match with thirteen fields: int64 ids and timestamp, several strings,
     * and int32 status and level. None of its numeric fields is filtered on parse.
     */
    public static final class MatchSuccessBroadcast extends EntMessageNano {
        public static volatile MatchSuccessBroadcast[] EMPTY_CACHE = null;
        public static final int MAX_TYPE = 7652;
        public static final int MIN_TYPE = 1011;
        public static final int UNSET = 0;
        /**
         * All string fields in this class must be non-null; serialization calls equals on each.
         */
        public String avatar;
        public String extra;
        public int level;
        public String name;
        public String nick;
        /**
         * int64 values are written as varints, so small positive ids are compact while negative
         * ones always take ten bytes.
         */
        public long roomId;
        public long sid;
        /**
         * Stored as read from field 10 with no range check, unlike the enum-like fields of other
         * classes.
         */
        public int status;
        public long subSid;
        public String text;
        /**
         * Written as an int64 varint on field 12; zero is treated as absent.
         */
        public long timestamp;
        public long uid;
        public String url;

        public MatchSuccessBroadcast() {
            clear();
        }

        /**
         * Same double-checked shared empty array as the other classes.
         */
        public static MatchSuccessBroadcast[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new MatchSuccessBroadcast[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * Resets all thirteen fields to 0 or "" and marks the cached size stale; a field added to
         * the class must be reset here too.
         */
        public MatchSuccessBroadcast clear() {
            this.uid = 0L;
            this.name = "";
            this.avatar = "";
            this.sid = 0L;
            this.subSid = 0L;
            this.roomId = 0L;
            this.nick = "";
            this.url = "";
            this.extra = "";
            this.status = 0;
            this.text = "";
            this.timestamp = 0L;
            this.level = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Walks the fields in number order from 1 to 13, adding each non-default one; the
         * conditions must stay identical to those in writeTo.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // Example: uid 1000 needs two varint bytes because it exceeds 127, so with the
            // one-byte tag it adds 3 bytes.
            long j = this.uid;
            if (j != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, j);
            }
            if (!this.name.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            }
            if (!this.avatar.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.avatar);
            }
            long j2 = this.sid;
            if (j2 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(4, j2);
            }
            long j3 = this.subSid;
            if (j3 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(5, j3);
            }
            long j4 = this.roomId;
            if (j4 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(6, j4);
            }
            if (!this.nick.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(7, this.nick);
            }
            if (!this.url.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(8, this.url);
            }
            if (!this.extra.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(9, this.extra);
            }
            int i = this.status;
            if (i != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(10, i);
            }
            if (!this.text.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(11, this.text);
            }
            long j5 = this.timestamp;
            if (j5 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(12, j5);
            }
            int i2 = this.level;
            // Field 13 still fits a one-byte tag, since 13 shifted left by three is 104, below
            // 128.
            return i2 != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(13, i2) : computeSerializedSize;
        }

        /**
         * Returns the shared value as a literal through Uint32.toUInt.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMaxType() {
            return Uint32.toUInt(7652);
        }

        /**
         * Returns this class's MIN_TYPE, which lies between GradeResp's and
         * VoiceSuccessBroadcast's.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Falls back to "MatchSuccessBroadcast" when the base class yields no text.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public String toString() {
            String nanoPBToString = super.toString();
            return nanoPBToString == null || nanoPBToString.isEmpty() ? "MatchSuccessBroadcast" : nanoPBToString;
        }

        /**
         * Emits fields 1 through 13 in ascending order, skipping zeros and empty strings, then the
         * base class's output.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            long j = this.uid;
            if (j != 0) {
                output.writeInt64(1, j);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (!this.avatar.equals("")) {
                output.writeString(3, this.avatar);
            }
            long j2 = this.sid;
            if (j2 != 0) {
                output.writeInt64(4, j2);
            }
            long j3 = this.subSid;
            if (j3 != 0) {
                output.writeInt64(5, j3);
            }
            long j4 = this.roomId;
            if (j4 != 0) {
                output.writeInt64(6, j4);
            }
            if (!this.nick.equals("")) {
                output.writeString(7, this.nick);
            }
            if (!this.url.equals("")) {
                output.writeString(8, this.url);
            }
            if (!this.extra.equals("")) {
                output.writeString(9, this.extra);
            }
            int i = this.status;
            if (i != 0) {
                output.writeInt32(10, i);
            }
            if (!this.text.equals("")) {
                output.writeString(11, this.text);
            }
            long j5 = this.timestamp;
            if (j5 != 0) {
                output.writeInt64(12, j5);
            }
            int i2 = this.level;
            if (i2 != 0) {
                output.writeInt32(13, i2);
            }
            super.writeTo(output);
        }

        /**
         * Dispatches on the full tag value: varint fields have tags that are multiples of 8 (8,
         * 32, 40, 48, 80, 96, 104) and strings end in 2 (18, 26, 58, 66, 74, 90). A field arriving
         * with an unexpected wire type therefore lands in the default branch and is skipped.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public MatchSuccessBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // A zero tag marks end of input and returns the merged instance.
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        this.uid = input.readInt64();
                        break;
                    case 18:
                        this.name = input.readString();
                        break;
                    case 26:
                        this.avatar = input.readString();
                        break;
                    case 32:
                        this.sid = input.readInt64();
                        break;
                    case 40:
                        this.subSid = input.readInt64();
                        break;
                    case 48:
                        this.roomId = input.readInt64();
                        break;
                    case 58:
                        this.nick = input.readString();
                        break;
                    case 66:
                        this.url = input.readString();
                        break;
                    case 74:
                        this.extra = input.readString();
                        break;
                    case 80:
                        this.status = input.readInt32();
                        break;
                    case 90:
                        this.text = input.readString();
                        break;
                    case 96:
                        this.timestamp = input.readInt64();
                        break;
                    case 104:
                        this.level = input.readInt32();
                        break;
                    // Unknown tags are skipped; if skipping reports false, as for an end-group
                    // tag, parsing stops with the fields read so far.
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
     * Request carrying an enum-like type on field 1 and a channel string on field 2.
     */
    public static final class StartMatchReq extends EntMessageNano {
        public static volatile StartMatchReq[] EMPTY_CACHE = null;
        public static final int MAX_TYPE = 7652;
        public static final int MIN_TYPE = 1001;
        public static final int UNSET = 0;
        public String channel;
        /**
         * Filtered on parse to 0, 1 or 2; direct assignment is not checked.
         */
        public int type;

        public StartMatchReq() {
            clear();
        }

        /**
         * Returns the shared empty array, built once under the library lock.
         */
        public static StartMatchReq[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new StartMatchReq[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * Resets type to 0 and channel to "", and marks the cached size stale.
         */
        public StartMatchReq clear() {
            this.type = 0;
            this.channel = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: type 1 adds 2 bytes and channel "ab" adds 1 + 1 + 2 = 4, so 6 bytes beyond the
         * base size.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            int i = this.type;
            if (i != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, i);
            }
            return !this.channel.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.channel) : computeSerializedSize;
        }

        /**
         * Literal equal to MAX_TYPE, wrapped through Uint32.toUInt.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMaxType() {
            return Uint32.toUInt(7652);
        }

        /**
         * Returns MIN_TYPE, the lowest of all classes in this file.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Falls back to "StartMatchReq" when the base class yields no text.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public String toString() {
            String nanoPBToString = super.toString();
            return nanoPBToString == null || nanoPBToString.isEmpty() ? "StartMatchReq" : nanoPBToString;
        }

        /**
         * Writes type then channel, each only when non-default, then the base class's output.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int i = this.type;
            if (i != 0) {
                output.writeInt32(1, i);
            }
            if (!this.channel.equals("")) {
                output.writeString(2, this.channel);
            }
            super.writeTo(output);
        }

        /**
         * Tag 8 is the type varint and tag 18 the channel string; others are skipped or end the
         * merge.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public StartMatchReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 8) {
                        int value = input.readInt32();
                        // Same three-value filter as elsewhere: an out-of-range type is discarded
                        // and the old value kept.
                        if (value == 0 || value == 1 || value == 2) {
                            this.type = value;
                        }
                    } else if (tag == 18) {
                        this.channel = input.readString();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }
    }

    /**
     * Response with the nested status on field 1, an int32 mode on field 2, a repeated string tags
     * on field 3 and an int32 status on field 4.
     */
    public static final class StartMatchResp extends EntMessageNano {
        public static volatile StartMatchResp[] EMPTY_CACHE = null;
        public static final int MAX_TYPE = 7652;
        public static final int MIN_TYPE = 1002;
        public static final int UNSET = 0;
        public BaseResp baseResp;
        public int mode;
        public int status;
        /**
         * Never null after clear(); null elements are allowed and are skipped by both size and
         * write.
         */
        public String[] tags;

        public StartMatchResp() {
            clear();
        }

        /**
         * Returns the class's lazily created shared empty array.
         */
        public static StartMatchResp[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new StartMatchResp[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * Resets every field and points tags at the shared empty string array.
         */
        public StartMatchResp clear() {
            this.baseResp = null;
            this.mode = 0;
            // mergeFrom always builds a new array instead of writing into this one, so sharing the
            // empty array across instances does not leak elements between them.
            this.tags = WireFormatNano.EMPTY_STRING_ARRAY;
            this.status = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Sums the base size, the nested status, mode, every non-null tags element and status, in
         * the same order and under the same conditions as writeTo.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            BaseResp baseResp = this.baseResp;
            if (baseResp != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            int i = this.mode;
            if (i != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, i);
            }
            // Each non-null element costs its length prefix and UTF-8 bytes from
            // computeStringSizeNoTag, plus one tag byte, since field 3's tag 26 fits in a single
            // byte.
            if (this.tags != null && this.tags.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                int i2 = 0;
                while (true) {
                    String[] strArr = this.tags;
                    if (i2 >= strArr.length) {
                        break;
                    }
                    String element = strArr[i2];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                    i2++;
                }
                // Example: tags ["ab", null, "c"] gives dataCount 2 and dataSize (1 + 2) + (1 + 1)
                // = 5, so 5 + 2 = 7 bytes; the null entry adds nothing.
                computeSerializedSize = computeSerializedSize + dataSize + (dataCount * 1);
            }
            int i3 = this.status;
            return i3 != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(4, i3) : computeSerializedSize;
        }

        /**
         * Returns the shared value as a literal through Uint32.toUInt.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMaxType() {
            return Uint32.toUInt(7652);
        }

        /**
         * The literal equals MIN_TYPE; the two must be kept in step.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMinType() {
            return Uint32.toUInt(1002);
        }

        /**
         * Falls back to "StartMatchResp" when the base class yields no text.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public String toString() {
            String nanoPBToString = super.toString();
            return nanoPBToString == null || nanoPBToString.isEmpty() ? "StartMatchResp" : nanoPBToString;
        }

        /**
         * Writes fields in number order; the repeated tags field is unpacked, so each element gets
         * its own field-3 tag.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            BaseResp baseResp = this.baseResp;
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            int i = this.mode;
            if (i != 0) {
                output.writeInt32(2, i);
            }
            // Null elements are silently left out, so the parsed array can be shorter than the one
            // written.
            if (this.tags != null && this.tags.length > 0) {
                int i2 = 0;
                while (true) {
                    String[] strArr = this.tags;
                    if (i2 >= strArr.length) {
                        break;
                    }
                    String element = strArr[i2];
                    if (element != null) {
                        output.writeString(3, element);
                    }
                    i2++;
                }
            }
            int i3 = this.status;
            if (i3 != 0) {
                output.writeInt32(4, i3);
            }
            super.writeTo(output);
        }

        /**
         * Tag 10 merges the nested status, 16 reads mode, 26 appends to tags and 32 reads status;
         * other tags are skipped.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public StartMatchResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        // Created only on first sight of field 1, so repeated status entries merge
                        // into one object.
                        if (this.baseResp == null) {
                            this.baseResp = new BaseResp();
                        }
                        input.readMessage(this.baseResp);
                    } else if (tag == 16) {
                        this.mode = input.readInt32();
                    } else if (tag == 26) {
                        // Counts how many field-3 entries follow in an unbroken run and returns
                        // the stream to where it was, so the array can be grown once for the whole
                        // run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        String[] strArr = this.tags;
                        // Existing elements are kept; a second run of field 3 later in the input
                        // appends rather than replaces.
                        int i = strArr == null ? 0 : strArr.length;
                        int newLength = arrayLength + i;
                        String[] newArray = new String[newLength];
                        if (i != 0) {
                            System.arraycopy(strArr, 0, newArray, 0, i);
                        }
                        // Every element but the last is followed by readTag to consume the next
                        // tag 26 of the run; the final read leaves the tag after the run for the
                        // outer loop. Example: one existing element and a run of two gives
                        // newLength 3, the loop fills index 1, and index 2 is read below.
                        for (; i < newLength - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.tags = newArray;
                    } else if (tag != 32) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        // Stored as read from tag 32 with no filtering.
                        this.status = input.readInt32();
                    }
                } else {
                    return this;
                }
            }
        }
    }

    /**
     * Request carrying a single enum-like type on field 1.
     */
    public static final class StartVoiceReq extends EntMessageNano {
        public static volatile StartVoiceReq[] EMPTY_CACHE = null;
        public static final int MAX_TYPE = 7652;
        public static final int MIN_TYPE = 1005;
        public static final int UNSET = 0;
        /**
         * Only 0, 1 or 2 survive parsing; zero is also the value when the field is absent.
         */
        public int type;

        public StartVoiceReq() {
            clear();
        }

        /**
         * Returns the shared empty array for this class.
         */
        public static StartVoiceReq[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new StartVoiceReq[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * Resets type and marks the cached size stale.
         */
        public StartVoiceReq clear() {
            this.type = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Either the base size alone or that plus two bytes for a non-zero type in the 0 to 2
         * range.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            int i = this.type;
            return i != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(1, i) : computeSerializedSize;
        }

        /**
         * Returns the shared value as a literal through Uint32.toUInt.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMaxType() {
            return Uint32.toUInt(7652);
        }

        /**
         * Returns this class's MIN_TYPE.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Falls back to "StartVoiceReq" when the base class yields no text.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public String toString() {
            String nanoPBToString = super.toString();
            return nanoPBToString == null || nanoPBToString.isEmpty() ? "StartVoiceReq" : nanoPBToString;
        }

        /**
         * Writes field 1 only when type is non-zero, then the base class's output.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int i = this.type;
            if (i != 0) {
                output.writeInt32(1, i);
            }
            super.writeTo(output);
        }

        /**
         * The only recognised tag is 8; all others are skipped or end the merge.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public StartVoiceReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag != 8) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        int value = input.readInt32();
                        // A value outside 0 to 2 is read and discarded, leaving type unchanged.
                        if (value == 0 || value == 1 || value == 2) {
                            this.type = value;
                        }
                    }
                } else {
                    return this;
                }
            }
        }
    }

    /**
     * Response with the nested status on field 1 and a channel string on field 2.
     */
    public static final class StartVoiceResp extends EntMessageNano {
        public static volatile StartVoiceResp[] EMPTY_CACHE = null;
        public static final int MAX_TYPE = 7652;
        public static final int MIN_TYPE = 1006;
        public static final int UNSET = 0;
        public BaseResp baseResp;
        /**
         * Non-null by contract; serialization compares it with "".
         */
        public String channel;

        public StartVoiceResp() {
            clear();
        }

        /**
         * Returns the class's lazily created shared empty array.
         */
        public static StartVoiceResp[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new StartVoiceResp[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * Nulls the nested status, empties channel and marks the cached size stale.
         */
        public StartVoiceResp clear() {
            this.baseResp = null;
            this.channel = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Adds the nested status with its tag and length prefix when present, then the channel
         * when non-empty.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            BaseResp baseResp = this.baseResp;
            if (baseResp != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            return !this.channel.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.channel) : computeSerializedSize;
        }

        /**
         * Returns the shared value as a literal through Uint32.toUInt.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMaxType() {
            return Uint32.toUInt(7652);
        }

        /**
         * Returns MIN_TYPE, one above StartVoiceReq's.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Falls back to "StartVoiceResp" when the base class yields no text.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public String toString() {
            String nanoPBToString = super.toString();
            return nanoPBToString == null || nanoPBToString.isEmpty() ? "StartVoiceResp" : nanoPBToString;
        }

        /**
         * Writes the nested status first and the channel second, matching the size computation.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            BaseResp baseResp = this.baseResp;
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            if (!this.channel.equals("")) {
                output.writeString(2, this.channel);
            }
            super.writeTo(output);
        }

        /**
         * Tag 10 merges into a lazily created BaseResp, tag 18 reads channel, and anything else is
         * skipped.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public StartVoiceResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        if (this.baseResp == null) {
                            this.baseResp = new BaseResp();
                        }
                        input.readMessage(this.baseResp);
                    } else if (tag != 18) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.channel = input.readString();
                    }
                } else {
                    return this;
                }
            }
        }
    }

    /**
     * Request with an enum-like type on field 1 and an unfiltered int32 mode on field 2.
     */
    public static final class StopMatchReq extends EntMessageNano {
        public static volatile StopMatchReq[] EMPTY_CACHE = null;
        public static final int MAX_TYPE = 7652;
        public static final int MIN_TYPE = 1003;
        public static final int UNSET = 0;
        public int mode;
        /**
         * Filtered on parse to 0, 1 or 2.
         */
        public int type;

        public StopMatchReq() {
            clear();
        }

        /**
         * Returns the shared empty array for this class.
         */
        public static StopMatchReq[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new StopMatchReq[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * Resets both ints and marks the cached size stale.
         */
        public StopMatchReq clear() {
            this.type = 0;
            this.mode = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: type 2 and mode 1 each add 2 bytes, so 4 bytes beyond the base size.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            int i = this.type;
            if (i != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, i);
            }
            int i2 = this.mode;
            return i2 != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(2, i2) : computeSerializedSize;
        }

        /**
         * Returns the shared value as a literal through Uint32.toUInt.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMaxType() {
            return Uint32.toUInt(7652);
        }

        /**
         * Returns this class's MIN_TYPE.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Falls back to "StopMatchReq" when the base class yields no text.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public String toString() {
            String nanoPBToString = super.toString();
            return nanoPBToString == null || nanoPBToString.isEmpty() ? "StopMatchReq" : nanoPBToString;
        }

        /**
         * Writes type then mode, skipping zeros, then the base class's output.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int i = this.type;
            if (i != 0) {
                output.writeInt32(1, i);
            }
            int i2 = this.mode;
            if (i2 != 0) {
                output.writeInt32(2, i2);
            }
            super.writeTo(output);
        }

        /**
         * Tag 8 reads a filtered type and tag 16 reads mode with no check; other tags are skipped.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public StopMatchReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 8) {
                        int value = input.readInt32();
                        if (value == 0 || value == 1 || value == 2) {
                            this.type = value;
                        }
                    } else if (tag != 16) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.mode = input.readInt32();
                    }
                } else {
                    return this;
                }
            }
        }
    }

    /**
     * Response whose only field is the nested status on field 1.
     */
    public static final class StopMatchResp extends EntMessageNano {
        public static volatile StopMatchResp[] EMPTY_CACHE = null;
        public static final int MAX_TYPE = 7652;
        public static final int MIN_TYPE = 1004;
        public static final int UNSET = 0;
        public BaseResp baseResp;

        public StopMatchResp() {
            clear();
        }

        /**
         * Returns the lazily built shared empty array.
         */
        public static StopMatchResp[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new StopMatchResp[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * Nulls the nested status and invalidates the cached size.
         */
        public StopMatchResp clear() {
            this.baseResp = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Base size plus the nested status's tag, length prefix and size when present.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            BaseResp baseResp = this.baseResp;
            return baseResp != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(1, baseResp) : computeSerializedSize;
        }

        /**
         * Returns the shared value as a literal through Uint32.toUInt.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMaxType() {
            return Uint32.toUInt(7652);
        }

        /**
         * Returns MIN_TYPE, one above StopMatchReq's.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Falls back to "StopMatchResp" when the base class yields no text.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public String toString() {
            String nanoPBToString = super.toString();
            return nanoPBToString == null || nanoPBToString.isEmpty() ? "StopMatchResp" : nanoPBToString;
        }

        /**
         * Writes the nested status when present, then the base class's output.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            BaseResp baseResp = this.baseResp;
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            super.writeTo(output);
        }

        /**
         * Recognises only tag 10 and merges every occurrence into one BaseResp.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public StopMatchResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag != 10) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        if (this.baseResp == null) {
                            this.baseResp = new BaseResp();
                        }
                        input.readMessage(this.baseResp);
                    }
                } else {
                    return this;
                }
            }
        }
    }

    /**
     * Broadcast with three int64 ids on fields 1 to 3, a reason string on 4, int32 code and count
     * on 5 and 6, an enum-like type on 7 and a desc string on 8.
     */
    public static final class StopVoiceBroadcast extends EntMessageNano {
        public static volatile StopVoiceBroadcast[] EMPTY_CACHE = null;
        public static final int MAX_TYPE = 7652;
        public static final int MIN_TYPE = 1013;
        public static final int UNSET = 0;
        /**
         * Unlike BaseResp.code, this code is stored as read with no filtering.
         */
        public int code;
        public int count;
        public String desc;
        public String reason;
        public long sid;
        public long subSid;
        /**
         * Filtered on parse to 0, 1 or 2.
         */
        public int type;
        public long uid;

        public StopVoiceBroadcast() {
            clear();
        }

        /**
         * Returns the shared empty array for this class.
         */
        public static StopVoiceBroadcast[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new StopVoiceBroadcast[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * Resets all eight fields and marks the cached size stale.
         */
        public StopVoiceBroadcast clear() {
            this.uid = 0L;
            this.sid = 0L;
            this.subSid = 0L;
            this.reason = "";
            this.code = 0;
            this.count = 0;
            this.type = 0;
            this.desc = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Adds each non-default field from 1 to 8 in order; conditions mirror writeTo.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // Example: uid 5 adds 1 tag byte and 1 varint byte, so 2 bytes; a uid of 200 would add
            // 3.
            long j = this.uid;
            if (j != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, j);
            }
            long j2 = this.sid;
            if (j2 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, j2);
            }
            long j3 = this.subSid;
            if (j3 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(3, j3);
            }
            if (!this.reason.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.reason);
            }
            int i = this.code;
            if (i != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(5, i);
            }
            int i2 = this.count;
            if (i2 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(6, i2);
            }
            int i3 = this.type;
            if (i3 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(7, i3);
            }
            return !this.desc.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(8, this.desc) : computeSerializedSize;
        }

        /**
         * Returns the shared value as a literal through Uint32.toUInt.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMaxType() {
            return Uint32.toUInt(7652);
        }

        /**
         * Returns this class's MIN_TYPE.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Falls back to "StopVoiceBroadcast" when the base class yields no text.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public String toString() {
            String nanoPBToString = super.toString();
            return nanoPBToString == null || nanoPBToString.isEmpty() ? "StopVoiceBroadcast" : nanoPBToString;
        }

        /**
         * Writes fields 1 through 8 in ascending order, each only when non-default, then the base
         * class's output.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            long j = this.uid;
            if (j != 0) {
                output.writeInt64(1, j);
            }
            long j2 = this.sid;
            if (j2 != 0) {
                output.writeInt64(2, j2);
            }
            long j3 = this.subSid;
            if (j3 != 0) {
                output.writeInt64(3, j3);
            }
            if (!this.reason.equals("")) {
                output.writeString(4, this.reason);
            }
            int i = this.code;
            if (i != 0) {
                output.writeInt32(5, i);
            }
            int i2 = this.count;
            if (i2 != 0) {
                output.writeInt32(6, i2);
            }
            int i3 = this.type;
            if (i3 != 0) {
                output.writeInt32(7, i3);
            }
            if (!this.desc.equals("")) {
                output.writeString(8, this.desc);
            }
            super.writeTo(output);
        }

        /**
         * Tags 8, 16 and 24 are the int64 ids, 34 the reason, 40 code, 48 count, 56 type and 66
         * desc; anything else is skipped.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public StopVoiceBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 8) {
                        this.uid = input.readInt64();
                    } else if (tag == 16) {
                        this.sid = input.readInt64();
                    } else if (tag == 24) {
                        this.subSid = input.readInt64();
                    } else if (tag == 34) {
                        this.reason = input.readString();
                    } else if (tag == 40) {
                        this.code = input.readInt32();
                    } else if (tag == 48) {
                        this.count = input.readInt32();
                    } else if (tag == 56) {
                        int value = input.readInt32();
                        // An out-of-range type is read and dropped; code and count above take any
                        // value.
                        if (value == 0 || value == 1 || value == 2) {
                            this.type = value;
                        }
                    } else if (tag != 66) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.desc = input.readString();
                    }
                } else {
                    return this;
                }
            }
        }
    }

    /**
     * Request with an enum-like type on field 1 and a channel string on field 2, laid out like
     * StartMatchReq.
     */
    public static final class StopVoiceReq extends EntMessageNano {
        public static volatile StopVoiceReq[] EMPTY_CACHE = null;
        public static final int MAX_TYPE = 7652;
        public static final int MIN_TYPE = 1007;
        public static final int UNSET = 0;
        public String channel;
        /**
         * Filtered on parse to 0, 1 or 2.
         */
        public int type;

        public StopVoiceReq() {
            clear();
        }

        /**
         * Returns the class's lazily created shared empty array.
         */
        public static StopVoiceReq[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new StopVoiceReq[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * Resets type and channel and marks the cached size stale.
         */
        public StopVoiceReq clear() {
            this.type = 0;
            this.channel = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: type 0 and channel "x" add only 1 + 1 + 1 = 3 bytes, since zero type is
         * skipped.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            int i = this.type;
            if (i != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, i);
            }
            return !this.channel.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.channel) : computeSerializedSize;
        }

        /**
         * Returns the shared value as a literal through Uint32.toUInt.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMaxType() {
            return Uint32.toUInt(7652);
        }

        /**
         * Returns this class's MIN_TYPE.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Falls back to "StopVoiceReq" when the base class yields no text.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public String toString() {
            String nanoPBToString = super.toString();
            return nanoPBToString == null || nanoPBToString.isEmpty() ? "StopVoiceReq" : nanoPBToString;
        }

        /**
         * Writes type then channel, skipping defaults, then the base class's output.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int i = this.type;
            if (i != 0) {
                output.writeInt32(1, i);
            }
            if (!this.channel.equals("")) {
                output.writeString(2, this.channel);
            }
            super.writeTo(output);
        }

        /**
         * Tag 8 reads a filtered type and tag 18 the channel; others are skipped or end the merge.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public StopVoiceReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 8) {
                        int value = input.readInt32();
                        if (value == 0 || value == 1 || value == 2) {
                            this.type = value;
                        }
                    } else if (tag != 18) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.channel = input.readString();
                    }
                } else {
                    return this;
                }
            }
        }
    }

    /**
     * Response with the nested status on field 1, three int64 ids on fields 2 to 4, reason on 5,
     * an int32 code on 6 and desc on 7. Its numbering is shifted by one from StopVoiceBroadcast,
     * so the two cannot be parsed as each other.
     */
    public static final class StopVoiceResp extends EntMessageNano {
        public static volatile StopVoiceResp[] EMPTY_CACHE = null;
        public static final int MAX_TYPE = 7652;
        public static final int MIN_TYPE = 1008;
        public static final int UNSET = 0;
        public BaseResp baseResp;
        /**
         * Stored as read with no filtering, separate from any code in the nested status.
         */
        public int code;
        public String desc;
        public String reason;
        public long sid;
        public long subSid;
        public long uid;

        public StopVoiceResp() {
            clear();
        }

        /**
         * Returns the shared empty array for this class.
         */
        public static StopVoiceResp[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new StopVoiceResp[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * Nulls the nested status, resets the other six fields and marks the cached size stale.
         */
        public StopVoiceResp clear() {
            this.baseResp = null;
            this.uid = 0L;
            this.sid = 0L;
            this.subSid = 0L;
            this.reason = "";
            this.code = 0;
            this.desc = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Adds the nested status when present, then each non-default field from 2 to 7 in order.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            BaseResp baseResp = this.baseResp;
            if (baseResp != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            long j = this.uid;
            if (j != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, j);
            }
            long j2 = this.sid;
            if (j2 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(3, j2);
            }
            long j3 = this.subSid;
            if (j3 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(4, j3);
            }
            if (!this.reason.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.reason);
            }
            int i = this.code;
            if (i != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(6, i);
            }
            return !this.desc.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(7, this.desc) : computeSerializedSize;
        }

        /**
         * Returns the shared value as a literal through Uint32.toUInt.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMaxType() {
            return Uint32.toUInt(7652);
        }

        /**
         * Returns MIN_TYPE, one above StopVoiceReq's.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Falls back to "StopVoiceResp" when the base class yields no text.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public String toString() {
            String nanoPBToString = super.toString();
            return nanoPBToString == null || nanoPBToString.isEmpty() ? "StopVoiceResp" : nanoPBToString;
        }

        /**
         * Writes fields 1 through 7 in ascending order, then the base class's output.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            BaseResp baseResp = this.baseResp;
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            long j = this.uid;
            if (j != 0) {
                output.writeInt64(2, j);
            }
            long j2 = this.sid;
            if (j2 != 0) {
                output.writeInt64(3, j2);
            }
            long j3 = this.subSid;
            if (j3 != 0) {
                output.writeInt64(4, j3);
            }
            if (!this.reason.equals("")) {
                output.writeString(5, this.reason);
            }
            int i = this.code;
            if (i != 0) {
                output.writeInt32(6, i);
            }
            if (!this.desc.equals("")) {
                output.writeString(7, this.desc);
            }
            super.writeTo(output);
        }

        /**
         * Tag 10 merges the nested status; 16, 24 and 32 read the ids, 42 reason, 48 code and 58
         * desc.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public StopVoiceResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        // Created on first sight of field 1 so that an absent status stays null
                        // and unserialized.
                        if (this.baseResp == null) {
                            this.baseResp = new BaseResp();
                        }
                        input.readMessage(this.baseResp);
                    } else if (tag == 16) {
                        this.uid = input.readInt64();
                    } else if (tag == 24) {
                        this.sid = input.readInt64();
                    } else if (tag == 32) {
                        this.subSid = input.readInt64();
                    } else if (tag == 42) {
                        this.reason = input.readString();
                    } else if (tag == 48) {
                        this.code = input.readInt32();
                    } else if (tag != 58) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.desc = input.readString();
                    }
                } else {
                    return this;
                }
            }
        }
    }

    /**
     * Same field layout and parsing as StopVoiceBroadcast, fields 1 to 8, told apart only by its
     * MIN_TYPE.
     */
    public static final class StopVoiceV2Broadcast extends EntMessageNano {
        public static volatile StopVoiceV2Broadcast[] EMPTY_CACHE = null;
        public static final int MAX_TYPE = 7652;
        public static final int MIN_TYPE = 1023;
        public static final int UNSET = 0;
        public int code;
        public int count;
        public String desc;
        public String reason;
        public long sid;
        public long subSid;
        public int type;
        /**
         * int64 on field 1; zero is treated as absent.
         */
        public long uid;

        public StopVoiceV2Broadcast() {
            clear();
        }

        /**
         * Returns the lazily built shared empty array.
         */
        public static StopVoiceV2Broadcast[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new StopVoiceV2Broadcast[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * Resets all eight fields and marks the cached size stale.
         */
        public StopVoiceV2Broadcast clear() {
            this.uid = 0L;
            this.sid = 0L;
            this.subSid = 0L;
            this.reason = "";
            this.code = 0;
            this.count = 0;
            this.type = 0;
            this.desc = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Sums non-default fields 1 to 8 in the same order and under the same conditions as
         * writeTo.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            long j = this.uid;
            if (j != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, j);
            }
            long j2 = this.sid;
            if (j2 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, j2);
            }
            long j3 = this.subSid;
            if (j3 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(3, j3);
            }
            if (!this.reason.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.reason);
            }
            int i = this.code;
            if (i != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(5, i);
            }
            int i2 = this.count;
            if (i2 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(6, i2);
            }
            int i3 = this.type;
            if (i3 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(7, i3);
            }
            return !this.desc.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(8, this.desc) : computeSerializedSize;
        }

        /**
         * Returns the shared value as a literal through Uint32.toUInt.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMaxType() {
            return Uint32.toUInt(7652);
        }

        /**
         * Returns MIN_TYPE, which differs from StopVoiceBroadcast's even though the layouts match.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Falls back to "StopVoiceV2Broadcast" when the base class yields no text.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public String toString() {
            String nanoPBToString = super.toString();
            return nanoPBToString == null || nanoPBToString.isEmpty() ? "StopVoiceV2Broadcast" : nanoPBToString;
        }

        /**
         * Writes fields 1 through 8 in ascending order, each only when non-default.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            long j = this.uid;
            if (j != 0) {
                output.writeInt64(1, j);
            }
            long j2 = this.sid;
            if (j2 != 0) {
                output.writeInt64(2, j2);
            }
            long j3 = this.subSid;
            if (j3 != 0) {
                output.writeInt64(3, j3);
            }
            if (!this.reason.equals("")) {
                output.writeString(4, this.reason);
            }
            int i = this.code;
            if (i != 0) {
                output.writeInt32(5, i);
            }
            int i2 = this.count;
            if (i2 != 0) {
                output.writeInt32(6, i2);
            }
            int i3 = this.type;
            if (i3 != 0) {
                output.writeInt32(7, i3);
            }
            if (!this.desc.equals("")) {
                output.writeString(8, this.desc);
            }
            super.writeTo(output);
        }

        /**
         * Uses the same tag mapping as StopVoiceBroadcast.mergeFrom, with the type on tag 56
         * filtered to 0, 1 or 2.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public StopVoiceV2Broadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 8) {
                        this.uid = input.readInt64();
                    } else if (tag == 16) {
                        this.sid = input.readInt64();
                    } else if (tag == 24) {
                        this.subSid = input.readInt64();
                    } else if (tag == 34) {
                        this.reason = input.readString();
                    } else if (tag == 40) {
                        this.code = input.readInt32();
                    } else if (tag == 48) {
                        this.count = input.readInt32();
                    } else if (tag == 56) {
                        int value = input.readInt32();
                        // A rejected type value is discarded after being read, so the stream stays
                        // aligned.
                        if (value == 0 || value == 1 || value == 2) {
                            this.type = value;
                        }
                    } else if (tag != 66) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.desc = input.readString();
                    }
                } else {
                    return this;
                }
            }
        }
    }

    /**
     * Broadcast with a single channel string on field 1.
     */
    public static final class VoiceSuccessBroadcast extends EntMessageNano {
        public static volatile VoiceSuccessBroadcast[] EMPTY_CACHE = null;
        public static final int MAX_TYPE = 7652;
        public static final int MIN_TYPE = 1012;
        public static final int UNSET = 0;
        public String channel;

        public VoiceSuccessBroadcast() {
            clear();
        }

        /**
         * Returns the shared empty array for this class.
         */
        public static VoiceSuccessBroadcast[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new VoiceSuccessBroadcast[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * Empties channel and marks the cached size stale.
         */
        public VoiceSuccessBroadcast clear() {
            this.channel = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Either the base size alone or that plus the tag, length prefix and bytes of a non-empty
         * channel.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            return !this.channel.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(1, this.channel) : computeSerializedSize;
        }

        /**
         * Returns the shared value as a literal through Uint32.toUInt.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMaxType() {
            return Uint32.toUInt(7652);
        }

        /**
         * Returns this class's MIN_TYPE.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Falls back to "VoiceSuccessBroadcast" when the base class yields no text.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public String toString() {
            String nanoPBToString = super.toString();
            return nanoPBToString == null || nanoPBToString.isEmpty() ? "VoiceSuccessBroadcast" : nanoPBToString;
        }

        /**
         * Writes the channel when non-empty, then the base class's output.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.channel.equals("")) {
                output.writeString(1, this.channel);
            }
            super.writeTo(output);
        }

        /**
         * Only tag 10 is recognised; a repeated channel field leaves the last value read.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public VoiceSuccessBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag != 10) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.channel = input.readString();
                    }
                } else {
                    return this;
                }
            }
        }
    }

    /**
     * Broadcast with a channel string on field 1, an int64 uid on field 2 and an extra string on
     * field 3.
     */
    public static final class VoiceSuccessV2Broadcast extends EntMessageNano {
        public static volatile VoiceSuccessV2Broadcast[] EMPTY_CACHE = null;
        public static final int MAX_TYPE = 7652;
        public static final int MIN_TYPE = 1022;
        public static final int UNSET = 0;
        public String channel;
        public String extra;
        public long uid;

        public VoiceSuccessV2Broadcast() {
            clear();
        }

        /**
         * Returns the lazily created shared empty array.
         */
        public static VoiceSuccessV2Broadcast[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new VoiceSuccessV2Broadcast[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * Resets all three fields and marks the cached size stale.
         */
        public VoiceSuccessV2Broadcast clear() {
            this.channel = "";
            this.uid = 0L;
            this.extra = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: channel "ab", uid 1 and empty extra give 4 + 2 = 6 bytes beyond the base size.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (!this.channel.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.channel);
            }
            long j = this.uid;
            if (j != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, j);
            }
            return !this.extra.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.extra) : computeSerializedSize;
        }

        /**
         * Returns the shared value as a literal through Uint32.toUInt.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMaxType() {
            return Uint32.toUInt(7652);
        }

        /**
         * Returns MIN_TYPE, which is one below StopVoiceV2Broadcast's.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Falls back to "VoiceSuccessV2Broadcast" when the base class yields no text.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public String toString() {
            String nanoPBToString = super.toString();
            return nanoPBToString == null || nanoPBToString.isEmpty() ? "VoiceSuccessV2Broadcast" : nanoPBToString;
        }

        /**
         * Writes channel, uid and extra in field order, skipping defaults.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.channel.equals("")) {
                output.writeString(1, this.channel);
            }
            long j = this.uid;
            if (j != 0) {
                output.writeInt64(2, j);
            }
            if (!this.extra.equals("")) {
                output.writeString(3, this.extra);
            }
            super.writeTo(output);
        }

        /**
         * Checks for the zero end tag first, then matches 10, 16 and 26; behaviour matches the
         * nested form used by the other classes.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public VoiceSuccessV2Broadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.channel = input.readString();
                } else if (tag == 16) {
                    this.uid = input.readInt64();
                } else if (tag != 26) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.extra = input.readString();
                }
            }
        }
    }

    /**
     * Broadcast with the nested status on field 1, channel on 2, an int32 state on 3, an int64
     * timestamp on 4 and an extra string on 5.
     */
    public static final class VoiceStateBroadcast extends EntMessageNano {
        public static volatile VoiceStateBroadcast[] EMPTY_CACHE = null;
        public static final int MAX_TYPE = 7652;
        public static final int MIN_TYPE = 1024;
        public static final int UNSET = 0;
        public BaseResp baseResp;
        public String channel;
        public String extra;
        /**
         * Stored as read from the wire with no filtering, unlike the type fields of other classes.
         */
        public int state;
        public long timestamp;

        public VoiceStateBroadcast() {
            clear();
        }

        /**
         * Returns the shared empty array for this class.
         */
        public static VoiceStateBroadcast[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new VoiceStateBroadcast[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * Nulls the nested status, resets the other four fields and marks the cached size stale.
         */
        public VoiceStateBroadcast clear() {
            this.baseResp = null;
            this.channel = "";
            this.state = 0;
            this.timestamp = 0L;
            this.extra = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Adds the nested status when present, then each non-default field from 2 to 5, matching
         * writeTo.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            BaseResp baseResp = this.baseResp;
            if (baseResp != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            if (!this.channel.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.channel);
            }
            int i = this.state;
            if (i != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, i);
            }
            long j = this.timestamp;
            if (j != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(4, j);
            }
            return !this.extra.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(5, this.extra) : computeSerializedSize;
        }

        /**
         * Returns the shared value as a literal through Uint32.toUInt.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMaxType() {
            return Uint32.toUInt(7652);
        }

        /**
         * Returns MIN_TYPE, the highest in this file.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Falls back to "VoiceStateBroadcast" when the base class yields no text.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public String toString() {
            String nanoPBToString = super.toString();
            return nanoPBToString == null || nanoPBToString.isEmpty() ? "VoiceStateBroadcast" : nanoPBToString;
        }

        /**
         * Writes fields 1 to 5 in order, each only when present or non-default, then the base
         * class's output.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            BaseResp baseResp = this.baseResp;
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            if (!this.channel.equals("")) {
                output.writeString(2, this.channel);
            }
            int i = this.state;
            if (i != 0) {
                output.writeInt32(3, i);
            }
            long j = this.timestamp;
            if (j != 0) {
                output.writeInt64(4, j);
            }
            if (!this.extra.equals("")) {
                output.writeString(5, this.extra);
            }
            super.writeTo(output);
        }

        /**
         * Tag 10 merges into a lazily created BaseResp, 18 reads channel, 24 state, 32 timestamp
         * and 42 extra; others are skipped or end the merge.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public VoiceStateBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        if (this.baseResp == null) {
                            this.baseResp = new BaseResp();
                        }
                        input.readMessage(this.baseResp);
                    } else if (tag == 18) {
                        this.channel = input.readString();
                    } else if (tag == 24) {
                        this.state = input.readInt32();
                    } else if (tag == 32) {
                        this.timestamp = input.readInt64();
                    } else if (tag != 42) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.extra = input.readString();
                    }
                } else {
                    return this;
                }
            }
        }
    }
}
