/*
 * Four protobuf-nano messages form two request/response pairs; each is written to the wire format
 * from its public fields and parsed back by mergeFrom. Both requests share one layout (a 64-bit
 * id, a string and a string map as fields 1 to 3), the same as the login host-tag request. Both
 * responses carry a result code, a string map and one more int as fields 1 to 3. In every class,
 * clear sets the defaults, and computeSerializedSize and writeTo skip default fields under the
 * same conditions and in the same order, writing the base class's part last.
 */
package velratia.userinfoyservice.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

/**
 * Container for the four nested message classes; the only thing their emptyArray methods share is
 * the lock they synchronize on.
 */
public interface UserinfoyserviceClient {
    /**
     * Response with resultCode (field 1), extras (field 2, a string map) and authStatus (field 3);
     * the two ints are varints.
     */
    public final static class GetAuthStatusRes extends EntMessageNano {

        public static final int UNSET_TAG = 0;
        public static final int MAX_TYPE = 233;
        /**
         * Each class here has its own MIN_TYPE while MAX_TYPE is 233 in all four; getMinType and
         * getMaxType return them as Uint32.
         */
        public static final int MIN_TYPE = 13;

        /**
         * Written only inside emptyArray under the shared lock; volatile lets the unlocked first
         * read see a complete array.
         */
        public static volatile GetAuthStatusRes[] EMPTY_ARRAY;

        public int resultCode;

        /**
         * Null by default; while it is null, no field 2 is sized or written, and the first parsed
         * entry fills it.
         */
        public java.util.Map<java.lang.String, java.lang.String> extras;

        /**
         * Compared against 0, so an authStatus of 0 is never sent and reads back as 0 through
         * clear's default.
         */
        public int authStatus;

        public GetAuthStatusRes() {
            clear();
        }

        public static GetAuthStatusRes[] emptyArray() {
            // Lazily initializes the empty array
            if (EMPTY_ARRAY == null) {
                synchronized (
                InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY == null) {
                        EMPTY_ARRAY = new GetAuthStatusRes[0];
                    }
                }
            }
            return EMPTY_ARRAY;
        }

        public GetAuthStatusRes clear() {
            resultCode = 0;
            extras = null;
            authStatus = 0;
            // Resetting cachedSize to -1 invalidates any size computed for the previous field
            // values.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Sums the base class's size with one entry for each non-default field; for example,
            // resultCode 1 and authStatus 2 add 2 bytes each (one tag byte and one value byte),
            // for 4 bytes beyond the base.
            int size = super.computeSerializedSize();
            if (this.resultCode != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.resultCode);
            }
            if (this.extras != null) {
                size += InternalNano
                        .computeMapFieldSize(this.extras, 2, 9, 9);
            }
            if (this.authStatus != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.authStatus);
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
            String s = super.toString();
            return s == null || s.isEmpty() ? "GetAuthStatusRes" : s;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Must follow computeSerializedSize exactly; a condition added to only one of the two
            // methods would make the counted size disagree with what is written.
            if (this.resultCode != 0) {
                output.writeInt32(1, this.resultCode);
            }
            if (this.extras != null) {
                InternalNano.serializeMapField(output,
                        this.extras, 2, 9, 9);
            }
            if (this.authStatus != 0) {
                output.writeInt32(3, this.authStatus);
            }
            super.writeTo(output);
        }

        @Override
        public GetAuthStatusRes mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Obtained once per call and used by each map merge to build extras if it is still
            // null.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag gives 0 at the end of the input, which ends the loop with the fields
                    // read so far.
                    case 0:
                        return this;
                    case 8:
                        this.resultCode = input.readInt32();
                        break;
                    case 18:
                        this.extras =
                        InternalNano.mergeMapEntry(input, this.extras, mapFactory, 9, 9, null, 10, 18);
                        break;
                    // 24 is field 3 with wire type 0 (3 × 8 + 0), a varint, unlike the
                    // length-delimited 26 used for field 3 in the requests.
                    case 24:
                        this.authStatus = input.readInt32();
                        break;
                    default: {
                        // Any other tag is skipped by the library; a false result stops parsing
                        // and returns this as it stands.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Request with userId (field 1, unsigned 64-bit), token (field 2) and params (field 3, a
     * string map); its reading and writing match GetMobStatusReq apart from the class returned and
     * MIN_TYPE.
     */
    public final static class GetAuthStatusReq extends EntMessageNano {

        public static final int UNSET_TAG = 0;
        public static final int MAX_TYPE = 233;
        public static final int MIN_TYPE = 12;

        public static volatile GetAuthStatusReq[] EMPTY_ARRAY;

        /**
         * Written with writeUInt64, so a negative long is sent as a large unsigned value and takes
         * 10 bytes.
         */
        public long userId;

        public java.lang.String token;

        public java.util.Map<java.lang.String, java.lang.String> params;

        public GetAuthStatusReq() {
            clear();
        }

        public static GetAuthStatusReq[] emptyArray() {
            // Lazily initializes the empty array
            if (EMPTY_ARRAY == null) {
                synchronized (
                InternalNano.LAZY_INIT_LOCK) {
                    // Re-checked inside the lock so that only one array is ever installed, even if
                    // several threads pass the first check together.
                    if (EMPTY_ARRAY == null) {
                        EMPTY_ARRAY = new GetAuthStatusReq[0];
                    }
                }
            }
            return EMPTY_ARRAY;
        }

        public GetAuthStatusReq clear() {
            this.userId = 0L;
            this.token = "";
            this.params = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // userId 1 adds 2 bytes (tag 8 plus a one-byte varint); 300 needs a two-byte varint,
            // giving 3.
            if (this.userId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeUInt64Size(1, this.userId);
            }
            // token "ab" adds 4 bytes: tag 18, length 2 and the two characters' bytes.
            if (!this.token.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.token);
            }
            if (this.params != null) {
                size += InternalNano
                        .computeMapFieldSize(this.params, 3, 9, 9);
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
            String s = super.toString();
            return s == null || s.isEmpty() ? "GetAuthStatusReq" : s;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.userId != 0L) {
                output.writeUInt64(1, this.userId);
            }
            if (!this.token.equals("")) {
                output.writeString(2, this.token);
            }
            if (this.params != null) {
                InternalNano.serializeMapField(output,
                        this.params, 3, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public GetAuthStatusReq mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // Later occurrences of field 1 replace earlier ones.
                        this.userId = input.readUInt64();
                        break;
                    case 18:
                        this.token = input.readString();
                        break;
                    case 26:
                        // Each entry carries key tag 10 and value tag 18 inside it and adds one
                        // pair; the returned map is stored back because params may start as null.
                        this.params =
                        InternalNano.mergeMapEntry(input, this.params, mapFactory, 9, 9, null, 10, 18);
                        break;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Response with resultCode, extras and mobStatus as fields 1 to 3; it reads and writes like
     * GetAuthStatusRes, with mobStatus in place of authStatus.
     */
    public final static class GetMobStatusRes extends EntMessageNano {

        public static final int UNSET_TAG = 0;
        public static final int MAX_TYPE = 233;
        public static final int MIN_TYPE = 11;

        public static volatile GetMobStatusRes[] EMPTY_ARRAY;

        public int resultCode;

        public java.util.Map<java.lang.String, java.lang.String> extras;

        /**
         * Signed 32-bit, written only when non-zero; a negative value takes 10 bytes as an int32
         * varint.
         */
        public int mobStatus;

        public GetMobStatusRes() {
            clear();
        }

        public static GetMobStatusRes[] emptyArray() {
            // Lazily initializes the empty array
            if (EMPTY_ARRAY == null) {
                synchronized (
                InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY == null) {
                        EMPTY_ARRAY = new GetMobStatusRes[0];
                    }
                }
            }
            return EMPTY_ARRAY;
        }

        public GetMobStatusRes clear() {
            resultCode = 0;
            extras = null;
            mobStatus = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Example: resultCode -1 on its own adds 11 bytes (one tag byte and a 10-byte varint),
            // since negative int32 values are sign-extended to 64 bits.
            int size = super.computeSerializedSize();
            if (this.resultCode != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.resultCode);
            }
            if (this.extras != null) {
                size += InternalNano
                        .computeMapFieldSize(this.extras, 2, 9, 9);
            }
            if (this.mobStatus != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.mobStatus);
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
            String s = super.toString();
            return s == null || s.isEmpty() ? "GetMobStatusRes" : s;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.resultCode != 0) {
                output.writeInt32(1, this.resultCode);
            }
            if (this.extras != null) {
                InternalNano.serializeMapField(output,
                        this.extras, 2, 9, 9);
            }
            if (this.mobStatus != 0) {
                output.writeInt32(3, this.mobStatus);
            }
            super.writeTo(output);
        }

        @Override
        public GetMobStatusRes mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.resultCode = input.readInt32();
                        break;
                    case 18:
                        this.extras =
                        InternalNano.mergeMapEntry(input, this.extras, mapFactory, 9, 9, null, 10, 18);
                        break;
                    case 24:
                        // Tag 24 is field 3 as a varint; a length-delimited field 3 (tag 26) would
                        // not match and falls to the default branch.
                        this.mobStatus = input.readInt32();
                        break;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Request with the same three fields as GetAuthStatusReq; only MIN_TYPE and the class name
     * differ.
     */
    public final static class GetMobStatusReq extends EntMessageNano {

        public static final int UNSET_TAG = 0;
        public static final int MAX_TYPE = 233;
        public static final int MIN_TYPE = 10;

        public static volatile GetMobStatusReq[] EMPTY_ARRAY;

        public long userId;

        /**
         * Starts as "" through clear; the empty string is the default that both sizing and writing
         * skip.
         */
        public java.lang.String token;

        public java.util.Map<java.lang.String, java.lang.String> params;

        public GetMobStatusReq() {
            clear();
        }

        public static GetMobStatusReq[] emptyArray() {
            // Lazily initializes the empty array
            if (EMPTY_ARRAY == null) {
                synchronized (
                InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY == null) {
                        EMPTY_ARRAY = new GetMobStatusReq[0];
                    }
                }
            }
            return EMPTY_ARRAY;
        }

        public GetMobStatusReq clear() {
            this.userId = 0L;
            this.token = "";
            this.params = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeUInt64Size(1, this.userId);
            }
            // Length-delimited: tag byte 18, a varint byte count, then the UTF-8 bytes of token.
            if (!this.token.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.token);
            }
            if (this.params != null) {
                size += InternalNano
                        .computeMapFieldSize(this.params, 3, 9, 9);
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
            String s = super.toString();
            return s == null || s.isEmpty() ? "GetMobStatusReq" : s;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.userId != 0L) {
                output.writeUInt64(1, this.userId);
            }
            if (!this.token.equals("")) {
                output.writeString(2, this.token);
            }
            // params is written entry by entry under field 3 when it is non-null; the key and
            // value type codes 9, 9 must match those in computeSerializedSize.
            if (this.params != null) {
                InternalNano.serializeMapField(output,
                        this.params, 3, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public GetMobStatusReq mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.userId = input.readUInt64();
                        break;
                    case 18:
                        this.token = input.readString();
                        break;
                    case 26:
                        // Field 3 entries merge into the existing map rather than replacing it, so
                        // a message that repeats field 3 builds up pairs.
                        this.params =
                        InternalNano.mergeMapEntry(input, this.params, mapFactory, 9, 9, null, 10, 18);
                        break;
                    default: {
                        // On a false result the loop ends, and the message keeps the fields parsed
                        // before that tag.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }
}
