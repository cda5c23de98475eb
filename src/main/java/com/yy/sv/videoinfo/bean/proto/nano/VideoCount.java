/*
 * Defines the request and reply of a count query as nano-protobuf message classes nested in one
 * interface. A caller fills GetShortVideoAndShenquCountReq with userUid and optional string
 * extras, and encodes it with writeTo, whose byte count computeSerializedSize predicts using the
 * same field tests. The reply is decoded into GetShortVideoAndShenquCountResp by mergeFrom, which
 * reads tagged fields until the input ends. Both classes return their MIN_TYPE and MAX_TYPE pair
 * through getMinType and getMaxType as Uint32 values, and the reply's MIN_TYPE is one above the
 * request's. Fields equal to their clear() defaults are never written, so a decoded object matches
 * the sender only if it started cleared.
 */
package com.yy.sv.videoinfo.bean.proto.nano;

import com.garvato.core.ent.protos.EntMessageNano;

public interface VideoCount {

    final class GetShortVideoAndShenquCountReq extends EntMessageNano {
        /**
         * Shared zero-length array built lazily by emptyArray(). It is volatile so that a thread
         * passing the unlocked null test sees a fully built array.
         */
        public static volatile GetShortVideoAndShenquCountReq[] emptyArrayCache;
        /**
         * Uses the base class text when it has content, and falls back to the class name when the
         * base returns null or an empty string.
         */
        @Override
        public String toString() {
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                ret = "GetShortVideoAndShenquCountReq";
            }
            return ret;
        }

        public static final int MAX_TYPE = 7202;
        public static final int MIN_TYPE = 154;
        public static final int NONE = 0x0;
        public long userUid;
        public java.util.Map<java.lang.String, java.lang.String> extras;

        /**
         * Runs clear() so that every field starts at the default that writeTo treats as absent.
         */
        public GetShortVideoAndShenquCountReq() {
            clear();
        }

        /**
         * Double-checked locking: the first null test skips the shared protobuf lock once the
         * array exists, and the second test inside the lock stops two racing threads from each
         * creating one, so every later call returns the same instance.
         */
        public static GetShortVideoAndShenquCountReq[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache =
                                new GetShortVideoAndShenquCountReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        /**
         * Resets every field to its default and returns this for chaining, with -1 marking any
         * earlier cached size as not computed. Call it before reusing an object for mergeFrom,
         * because mergeFrom only overwrites the fields present in the input.
         */
        public GetShortVideoAndShenquCountReq clear() {
            userUid = 0L;
            extras = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMinType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMaxType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // A zero uid is left out, so a reader cannot tell 0 from unset. A uid of 300 costs one
            // tag byte plus a two-byte varint, 3 bytes in all.
            if (this.userUid != 0L) {
                output.writeInt64(1, this.userUid);
            }
            // A null map writes nothing; otherwise serializeMapField writes each entry as its own
            // field 2 record with a string key and a string value.
            if (this.extras != null) {
                com.google.protobuf.nano.InternalNano.serializeMapField(
                        output, this.extras, 2,
                        com.google.protobuf.nano.InternalNano.TYPE_STRING,
                        com.google.protobuf.nano.InternalNano.TYPE_STRING);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Adds the same fields under the same conditions as writeTo; the two must stay in step
            // because output is sized from this count.
            int size = super.computeSerializedSize();
            if (this.userUid != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(1, this.userUid);
            }
            if (this.extras != null) {
                size += com.google.protobuf.nano.InternalNano.computeMapFieldSize(this.extras, 2, com.google.protobuf.nano.InternalNano.TYPE_STRING,
                        com.google.protobuf.nano.InternalNano.TYPE_STRING);
            }
            return size;
        }

        @Override
        public GetShortVideoAndShenquCountReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            // The factory supplies the map when extras is still null at the first entry read.
            com.google.protobuf.nano.MapFactories.MapFactory mapFactory = com.google.protobuf.nano.MapFactories.getMapFactory();
            while (true) {
                // Tags are fieldNumber << 3 | wireType: 8 is field 1 as a varint, and 18 is field
                // 2 as a length-delimited map entry.
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 means the input is exhausted, so decoding ends here.
                    case 0:
                        return this;
                    case 8: {
                        this.userUid = input.readInt64();
                        break;
                    }
                    case 18: {
                        // Each tag-18 record holds one entry whose key and value use the inner
                        // tags 10 and 18. The entry is put into the existing map, so a repeated
                        // key keeps the last value read. null is passed as the value prototype
                        // because the values are strings, not messages.
                        this.extras = com.google.protobuf.nano.InternalNano.mergeMapEntry(
                                input, this.extras, mapFactory,
                                com.google.protobuf.nano.InternalNano.TYPE_STRING,
                                com.google.protobuf.nano.InternalNano.TYPE_STRING,
                                null, 10, 18);
                        break;
                    }
                    default: {
                        // Unknown tags are skipped and their content dropped, so extra fields do
                        // not fail the parse. When parseUnknownField returns false, decoding stops
                        // and returns what was read so far.
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }
    }

    /**
     * Reply message with four int32 counts in fields 1 to 4 and string extras in field 5, using
     * the same encoding rules as the request.
     */
    final class GetShortVideoAndShenquCountResp extends EntMessageNano {
        public static volatile GetShortVideoAndShenquCountResp[] emptyArrayCache;
        @Override
        public String toString() {
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                ret = "GetShortVideoAndShenquCountResp";
            }
            return ret;
        }

        public static final int MAX_TYPE = 7202;
        public static final int MIN_TYPE = 155;
        public static final int NONE = 0x0;
        public int shortVideoCount;
        public int shenquCount;
        public int shortVideoExtraCount;
        public int shenquExtraCount;
        public java.util.Map<java.lang.String, java.lang.String> extras;

        public GetShortVideoAndShenquCountResp() {
            clear();
        }

        public static GetShortVideoAndShenquCountResp[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache =
                                new GetShortVideoAndShenquCountResp[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        /**
         * Zeroes all four counts and drops extras. A cleared reply therefore encodes to nothing
         * beyond whatever the base class writes.
         */
        public GetShortVideoAndShenquCountResp clear() {
            shortVideoCount = 0;
            shenquCount = 0;
            shortVideoExtraCount = 0;
            shenquExtraCount = 0;
            extras = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMinType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMaxType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Each count is written only when it is non-zero. writeInt32 sign-extends a negative
            // count to a 10-byte varint, so -1 costs 11 bytes with its tag, against 2 bytes for 5.
            if (this.shortVideoCount != 0) {
                output.writeInt32(1, this.shortVideoCount);
            }
            if (this.shenquCount != 0) {
                output.writeInt32(2, this.shenquCount);
            }
            if (this.shortVideoExtraCount != 0) {
                output.writeInt32(3, this.shortVideoExtraCount);
            }
            if (this.shenquExtraCount != 0) {
                output.writeInt32(4, this.shenquExtraCount);
            }
            if (this.extras != null) {
                com.google.protobuf.nano.InternalNano.serializeMapField(
                        output, this.extras, 5,
                        com.google.protobuf.nano.InternalNano.TYPE_STRING,
                        com.google.protobuf.nano.InternalNano.TYPE_STRING);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Mirrors writeTo field by field. A new field must be added here and in writeTo with
            // identical conditions.
            int size = super.computeSerializedSize();
            if (this.shortVideoCount != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, this.shortVideoCount);
            }
            if (this.shenquCount != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(2, this.shenquCount);
            }
            if (this.shortVideoExtraCount != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(3, this.shortVideoExtraCount);
            }
            if (this.shenquExtraCount != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(4, this.shenquExtraCount);
            }
            if (this.extras != null) {
                size += com.google.protobuf.nano.InternalNano.computeMapFieldSize(this.extras, 5, com.google.protobuf.nano.InternalNano.TYPE_STRING,
                        com.google.protobuf.nano.InternalNano.TYPE_STRING);
            }
            return size;
        }

        @Override
        public GetShortVideoAndShenquCountResp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            com.google.protobuf.nano.MapFactories.MapFactory mapFactory = com.google.protobuf.nano.MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                // Tags 8, 16, 24 and 32 are fields 1 to 4 as varints, and 42 is field 5
                // length-delimited (5 << 3 | 2).
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.shortVideoCount = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.shenquCount = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.shortVideoExtraCount = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.shenquExtraCount = input.readInt32();
                        break;
                    }
                    case 42: {
                        // The inner tags 10 and 18 belong to the map entry itself and do not
                        // change with the outer field number 5.
                        this.extras = com.google.protobuf.nano.InternalNano.mergeMapEntry(
                                input, this.extras, mapFactory,
                                com.google.protobuf.nano.InternalNano.TYPE_STRING,
                                com.google.protobuf.nano.InternalNano.TYPE_STRING,
                                null, 10, 18);
                        break;
                    }
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }
    }
}
