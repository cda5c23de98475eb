/*
 * Defines two protobuf-nano messages on the EntMessageNano base, named as request and response,
 * that share one cycle: clear() sets defaults, writeTo() and computeSerializedSize() both skip
 * default-valued fields, and mergeFrom() reads tags until the input ends. Unlike the plain int
 * fields, identityType in the response and identityFilter in the request take only 0, 1 or 2 when
 * parsed, the values of the ROLE_ constants; any other number is read and discarded.
 */
package com.yy.yyzone.resources.api.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface GuildIdentityInfo {
    /**
     * Response with six fields numbered 1 to 6; the write, size and merge methods below must agree
     * on these numbers and on the default checks.
     */
    public static final class GuildIdentityInfoRsp extends EntMessageNano {
        public static final int ZERO = 0;
        public static final int MAX_TYPE = 7205;
        public static final int MIN_TYPE = 2;
        public static final int ROLE_NONE = 0;
        public static final int ROLE_MEMBER = 1;
        public static final int ROLE_ADMIN = 2;
        /**
         * Lazily built zero-length array shared by every caller of emptyArray().
         */
        public static volatile GuildIdentityInfoRsp[] emptyArrayCache;
        public int seq;
        public String identityName;
        public int roleLevel;
        public int identityType;
        public int flags;
        public boolean verified;

        public static GuildIdentityInfoRsp[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new GuildIdentityInfoRsp[0];
                    }
                }
            }

            return emptyArrayCache;
        }

        public GuildIdentityInfoRsp() {
            this.clear();
        }

        public GuildIdentityInfoRsp clear() {
            this.seq = 0;
            this.identityName = "";
            this.roleLevel = 0;
            this.identityType = 0;
            this.flags = 0;
            this.verified = false;
            // -1 marks the serialized size as stale after the reset.
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.seq != 0) {
                output.writeInt32(1, this.seq);
            }

            if (!this.identityName.equals("")) {
                output.writeString(2, this.identityName);
            }

            if (this.roleLevel != 0) {
                output.writeInt32(3, this.roleLevel);
            }

            if (this.identityType != 0) {
                output.writeInt32(4, this.identityType);
            }

            if (this.flags != 0) {
                output.writeInt32(5, this.flags);
            }

            // A false flag is not written, so false and absent read back the same.
            if (this.verified) {
                output.writeBool(6, this.verified);
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo field for field; e.g. identityName "abc" adds computeStringSize(2,
         * "abc") = 1 tag byte + 1 length byte + 3 bytes = 5.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.seq != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.seq);
            }

            if (!this.identityName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.identityName);
            }

            if (this.roleLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.roleLevel);
            }

            if (this.identityType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.identityType);
            }

            if (this.flags != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.flags);
            }

            // When true this adds computeBoolSize(6, true) = 1 tag byte + 1 value byte = 2.
            if (this.verified) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, this.verified);
            }

            return size;
        }

        public GuildIdentityInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.seq = input.readInt32();
                        break;
                    case 18:
                        this.identityName = input.readString();
                        break;
                    // roleLevel takes any int32, unlike identityType; no range check is applied to
                    // it.
                    case 24:
                        this.roleLevel = input.readInt32();
                        break;
                    case 32:
                        // Tag 32 = (4 << 3) | 0. The value is kept only if it is 0, 1 or 2;
                        // otherwise identityType keeps what it had, so a 5 on the wire leaves it
                        // unchanged rather than setting 5.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                // The cases have no break, so all three fall through to this one
                                // assignment.
                                this.identityType = value;
                        }
                        break;
                    case 40:
                        this.flags = input.readInt32();
                        break;
                    // 48 = (6 << 3) | 0: the boolean arrives as a varint.
                    case 48:
                        this.verified = input.readBool();
                        break;
                    default:
                        // As in the other messages, an unknown tag is skipped, and a false return
                        // from parseUnknownField ends parsing early with the fields read so far.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }

                        return this;
                }
            }
        }

        public Uint32 getMaxType() {
            return Uint32.toUInt(7205);
        }

        /**
         * Mirrors MIN_TYPE; keep the constant and this return value equal.
         */
        public Uint32 getMinType() {
            return Uint32.toUInt(2);
        }

        public String toString() {
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "GuildIdentityInfoRsp";
        }
    }

    /**
     * Request with an unsigned 64-bit guildKey as field 1 and identityFilter as field 2; writeTo
     * omits either when it is zero.
     */
    public static final class GuildIdentityInfoReq extends EntMessageNano {
        public static final int ZERO = 0;
        public static final int MAX_TYPE = 7205;
        public static final int MIN_TYPE = 1;
        public static final int ROLE_NONE = 0;
        public static final int ROLE_MEMBER = 1;
        public static final int ROLE_ADMIN = 2;
        public static volatile GuildIdentityInfoReq[] emptyArrayCache;
        public long guildKey;
        public int identityFilter;

        public static GuildIdentityInfoReq[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new GuildIdentityInfoReq[0];
                    }
                }
            }

            return emptyArrayCache;
        }

        public GuildIdentityInfoReq() {
            this.clear();
        }

        public GuildIdentityInfoReq clear() {
            this.guildKey = 0L;
            this.identityFilter = 0;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.guildKey != 0L) {
                output.writeUInt64(1, this.guildKey);
            }

            // Writes whatever int32 the caller set; only parsing restricts identityFilter to 0, 1
            // or 2.
            if (this.identityFilter != 0) {
                output.writeInt32(2, this.identityFilter);
            }

            super.writeTo(output);
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.guildKey != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.guildKey);
            }

            if (this.identityFilter != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.identityFilter);
            }

            return size;
        }

        public GuildIdentityInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                int value;
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // readUInt64 keeps all 64 bits in a long, so keys above Long.MAX_VALUE
                        // read back negative.
                        this.guildKey = input.readUInt64();
                        break;
                    // Tag 16 = (2 << 3) | 0; as with identityType, values outside 0 to 2 are
                    // dropped and identityFilter keeps its prior value.
                    case 16:
                        value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.identityFilter = value;
                        }
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }

                        return this;
                }
            }
        }

        public Uint32 getMaxType() {
            return Uint32.toUInt(7205);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(1);
        }

        /**
         * Falls back to the class name when the base toString gives null or nothing.
         */
        public String toString() {
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "GuildIdentityInfoReq";
        }
    }
}
