/*
 * Defines two protobuf-nano messages on the EntMessageNano base, one named as a request carrying a
 * single unsigned 64-bit key and one named as a response carrying a result code, counters, a
 * timestamp and three strings. Both follow the same cycle: the constructor calls clear() to set
 * defaults, writeTo() emits only non-default fields, computeSerializedSize() adds up the bytes
 * those same writes take, and mergeFrom() reads tags until the input ends.
 */
package com.yy.yyzone.guildserver.api.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface GuildInfo {
    /**
     * Response message with seven fields numbered 1 to 7; writeTo, computeSerializedSize and
     * mergeFrom must use the same numbers, or a value written under one number is read back into
     * another field or skipped.
     */
    public static final class GuildDataInfoRsp extends EntMessageNano {
        public static final int ZERO = 0;
        public static final int MAX_TYPE = 7205;
        public static final int MIN_TYPE = 4;
        /**
         * Shared zero-length array, built once on first use by emptyArray(); volatile so the
         * double-checked lock publishes it to other threads.
         */
        public static volatile GuildDataInfoRsp[] emptyArrayCache;
        public int resultCode;
        public String message;
        public int count;
        public int level;
        public long timestamp;
        public String summary;
        public String detail;

        public static GuildDataInfoRsp[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new GuildDataInfoRsp[0];
                    }
                }
            }

            return emptyArrayCache;
        }

        public GuildDataInfoRsp() {
            this.clear();
        }

        public GuildDataInfoRsp clear() {
            this.resultCode = 0;
            this.message = "";
            this.count = 0;
            this.level = 0;
            this.timestamp = 0L;
            this.summary = "";
            this.detail = "";
            // -1 marks the serialized size as not yet computed, so it is worked out afresh after
            // this reset.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Fields equal to their defaults are skipped, so a freshly cleared message writes no bytes
         * of its own; only super.writeTo() can add more.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resultCode != 0) {
                output.writeInt32(1, this.resultCode);
            }

            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }

            if (this.count != 0) {
                output.writeInt32(3, this.count);
            }

            if (this.level != 0) {
                output.writeInt32(4, this.level);
            }

            if (this.timestamp != 0L) {
                output.writeInt64(5, this.timestamp);
            }

            if (!this.summary.equals("")) {
                output.writeString(6, this.summary);
            }

            if (!this.detail.equals("")) {
                output.writeString(7, this.detail);
            }

            super.writeTo(output);
        }

        /**
         * Must apply exactly the same default checks as writeTo so the total matches the written
         * bytes; for example resultCode 150 adds computeInt32Size(1, 150) = 1 tag byte + 2 varint
         * bytes = 3.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resultCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
            }

            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }

            if (this.count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.count);
            }

            if (this.level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.level);
            }

            if (this.timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.timestamp);
            }

            if (!this.summary.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.summary);
            }

            if (!this.detail.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.detail);
            }

            return size;
        }

        public GuildDataInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of input, which case 0 turns into the normal
                // return.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Each case label is the wire tag, the field number shifted left by 3 plus the
                    // wire type: 8 = (1 << 3) | 0 for a varint, 18 = (2 << 3) | 2 for a
                    // length-delimited string.
                    case 8:
                        this.resultCode = input.readInt32();
                        break;
                    case 18:
                        this.message = input.readString();
                        break;
                    case 24:
                        this.count = input.readInt32();
                        break;
                    case 32:
                        this.level = input.readInt32();
                        break;
                    case 40:
                        this.timestamp = input.readInt64();
                        break;
                    case 50:
                        this.summary = input.readString();
                        break;
                    case 58:
                        this.detail = input.readString();
                        break;
                    default:
                        // An unknown tag is skipped; when parseUnknownField returns false the loop
                        // stops and the message is returned with whatever was read so far.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }

                        return this;
                }
            }
        }

        /**
         * Returns the same number as MAX_TYPE, wrapped in Uint32; the constant and this method
         * have to change together.
         */
        public Uint32 getMaxType() {
            return Uint32.toUInt(7205);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(4);
        }

        public String toString() {
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "GuildDataInfoRsp";
        }
    }

    /**
     * Request message with one field, guildKey, sent as an unsigned 64-bit varint under field 1;
     * it shares MAX_TYPE with the response but has its own MIN_TYPE.
     */
    public static final class GuildDataInfoReq extends EntMessageNano {
        public static final int ZERO = 0;
        public static final int MAX_TYPE = 7205;
        public static final int MIN_TYPE = 3;
        public static volatile GuildDataInfoReq[] emptyArrayCache;
        public long guildKey;

        public static GuildDataInfoReq[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new GuildDataInfoReq[0];
                    }
                }
            }

            return emptyArrayCache;
        }

        public GuildDataInfoReq() {
            this.clear();
        }

        public GuildDataInfoReq clear() {
            this.guildKey = 0L;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A zero key is never written, so on the wire an unset key and a key of 0 look the
            // same.
            if (this.guildKey != 0L) {
                output.writeUInt64(1, this.guildKey);
            }

            super.writeTo(output);
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.guildKey != 0L) {
                // The size grows with the value: 1 tag byte plus 1 to 10 varint bytes, e.g. key
                // 300 gives 1 + 2 = 3.
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.guildKey);
            }

            return size;
        }

        public GuildDataInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // readUInt64 keeps all 64 bits in a signed long, so keys above
                        // Long.MAX_VALUE read back as negative numbers.
                        this.guildKey = input.readUInt64();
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
            return Uint32.toUInt(3);
        }

        public String toString() {
            String result = super.toString();
            return result != null && !result.isEmpty() ? result : "GuildDataInfoReq";
        }
    }
}
