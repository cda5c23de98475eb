/*
 * Two message classes turn their public fields into protobuf wire-format bytes and read them back
 * with the nano runtime. In each class, computeSerializedSize and writeTo skip a field that holds
 * its default (0, empty string or null map), visit the fields in ascending field number and finish
 * with the base class. mergeFrom reads tag by tag until the input ends, and clear restores every
 * default. The request carries a 64-bit id, a string and a string map. The response carries a
 * result code, a string map and three strings.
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
 * Serves only as a container for the two nested message classes.
 */
public interface Userinfoyservice {
    /**
     * Request message: field 1 userId as an unsigned 64-bit varint, field 2 token as a string, and
     * field 3 params as a map from string keys to string values.
     */
    public final static class GetLoginHostTagReq extends EntMessageNano {

        public static final int UNSET_TAG = 0;
        /**
         * MAX_TYPE and MIN_TYPE are fixed for each class and reach callers only through getMaxType
         * and getMinType, as Uint32 values.
         */
        public static final int MAX_TYPE = 233;
        public static final int MIN_TYPE = 14;

        /**
         * Shared zero-length array, created on the first emptyArray call; it is volatile so that a
         * thread reading it as non-null also sees the finished array.
         */
        public static volatile GetLoginHostTagReq[] EMPTY_ARRAY;

        public long userId;

        public java.lang.String token;

        /**
         * Stays null until it is assigned or until the first map entry is parsed, and clear puts
         * it back to null; while it is null, no field 3 is sized or written.
         */
        public java.util.Map<java.lang.String, java.lang.String> params;

        public GetLoginHostTagReq() {
            clear();
        }

        public static GetLoginHostTagReq[] emptyArray() {
            // Lazily initializes the empty array
            if (EMPTY_ARRAY == null) {
                synchronized (
                InternalNano.LAZY_INIT_LOCK) {
                    // The second check, inside the shared lock, keeps two threads that both saw
                    // null from installing two different arrays.
                    if (EMPTY_ARRAY == null) {
                        EMPTY_ARRAY = new GetLoginHostTagReq[0];
                    }
                }
            }
            return EMPTY_ARRAY;
        }

        public GetLoginHostTagReq clear() {
            userId = 0L;
            token = "";
            params = null;
            // -1 marks any cached size as stale, because the field values it was based on have
            // just changed.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the base class's size and adds one entry for each non-default field:
            // userId 300 adds 3 bytes (tag byte 8 plus a two-byte varint), and token "abc" adds 5
            // (tag 18, length byte 3, then three bytes).
            int size = super.computeSerializedSize();
            if (this.userId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeUInt64Size(1, this.userId);
            }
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
            // Falls back to the class name when the base class gives null or an empty string.
            return s == null || s.isEmpty() ? "GetLoginHostTagReq" : s;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // The conditions and order must match computeSerializedSize field by field, or the
            // counted size will differ from the bytes written.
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
        public GetLoginHostTagReq mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Fetched once per call and passed to every map merge, which uses it to build the map
            // while params is still null.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                // A tag is the field number times 8 plus the wire type: 8 is field 1 as a varint,
                // 18 and 26 are fields 2 and 3 length-delimited, and 0 means the input has ended.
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
                        // Each wire entry adds one pair, with its key under tag 10 and its value
                        // under tag 18 inside the entry; the returned map is stored back because
                        // the field may start as null.
                        this.params =
                        InternalNano.mergeMapEntry(input, this.params, mapFactory, 9, 9, null, 10, 18);
                        break;
                    default: {
                        // Fields with other tags are skipped, so a message that carries extra
                        // fields still parses; a false result ends parsing and keeps what was
                        // already read.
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
     * Response message: field 1 resultCode, field 2 the extras map, then hostName, hostType and
     * hostTag as string fields 3 to 5.
     */
    public final static class GetLoginHostTagRes extends EntMessageNano {

        public static final int UNSET_TAG = 0;
        public static final int MAX_TYPE = 233;
        public static final int MIN_TYPE = 15;

        public static volatile GetLoginHostTagRes[] EMPTY_ARRAY;

        /**
         * Signed 32-bit varint; a negative value costs 10 bytes on the wire, while 0 is not
         * written at all.
         */
        public int resultCode;

        public java.util.Map<java.lang.String, java.lang.String> extras;

        public java.lang.String hostName;

        public java.lang.String hostType;

        public java.lang.String hostTag;

        public GetLoginHostTagRes() {
            clear();
        }

        public static GetLoginHostTagRes[] emptyArray() {
            // Lazily initializes the empty array
            if (EMPTY_ARRAY == null) {
                synchronized (
                InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY == null) {
                        EMPTY_ARRAY = new GetLoginHostTagRes[0];
                    }
                }
            }
            return EMPTY_ARRAY;
        }

        public GetLoginHostTagRes clear() {
            resultCode = 0;
            extras = null;
            hostName = "";
            hostType = "";
            hostTag = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // resultCode 5 adds 2 bytes (tag 8 and one value byte); the map comes second here, as
            // field 2, unlike the request, where it is field 3.
            if (this.resultCode != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.resultCode);
            }
            if (this.extras != null) {
                size += InternalNano
                        .computeMapFieldSize(this.extras, 2, 9, 9);
            }
            if (!this.hostName.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.hostName);
            }
            if (!this.hostType.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.hostType);
            }
            if (!this.hostTag.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, this.hostTag);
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
            return s == null || s.isEmpty() ? "GetLoginHostTagRes" : s;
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
            if (!this.hostName.equals("")) {
                output.writeString(3, this.hostName);
            }
            if (!this.hostType.equals("")) {
                output.writeString(4, this.hostType);
            }
            if (!this.hostTag.equals("")) {
                output.writeString(5, this.hostTag);
            }
            super.writeTo(output);
        }

        @Override
        public GetLoginHostTagRes mergeFrom(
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
                    // Here tag 18 is the extras map, not a string as in the request, because the
                    // map is field 2 in this message.
                    case 18:
                        this.extras =
                        InternalNano.mergeMapEntry(input, this.extras, mapFactory, 9, 9, null, 10, 18);
                        break;
                    case 26:
                        this.hostName = input.readString();
                        break;
                    case 34:
                        this.hostType = input.readString();
                        break;
                    case 42:
                        this.hostTag = input.readString();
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
}
