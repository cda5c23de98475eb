/*
 * Defines two protobuf-nano messages, one with a single int32 field and one with three int32 and
 * three string fields, each able to size, write and parse itself in the protobuf tag/value wire
 * format. Writing takes two passes that must agree: computeSerializedSize adds up the bytes for
 * every field not at its default, then writeTo emits those same fields in field-number order
 * before the parent class adds its own output. mergeFrom reads tags until the input ends and
 * copies the fields it recognises onto the existing object, so a reused instance should be cleared
 * first. Each message also reports a fixed pair of type numbers through getMaxType and getMinType.
 */
package com.yy.ent.mobile.lossparking.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface LossHit {

    public static final class GetHitReq extends EntMessageNano {

        /**
         * Shared zero-length array, created on the first call to emptyArray; volatile so a thread
         * that sees it non-null also sees the finished array.
         */
        public static volatile GetHitReq[] EMPTY_CACHE;

        public static GetHitReq[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    // The second null check under the lock stops two threads that both passed the
                    // first check from each assigning a new array.
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new GetHitReq[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public static final int NONE = 0;
        public static final int MAX_TYPE = 7381;
        public static final int MIN_TYPE = 7100;

        /**
         * Field 1 on the wire; 0 is never written, so a missing field and a zero value read back
         * the same.
         */
        public int type;

        public GetHitReq() {
            clear();
        }

        public GetHitReq clear() {
            type = 0;
            // -1 marks the cached serialized size as not yet computed, so a size stored before the
            // reset is not reused.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Zero is skipped; type 5 adds 2 bytes (one tag byte for field 1, one varint byte),
            // while a negative int32 is sign-extended to ten varint bytes and adds 11.
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Must test the same condition as computeSerializedSize, or the precomputed size would
            // not match the bytes written.
            if (type != 0) {
                output.writeInt32(1, type);
            }
            super.writeTo(output);
        }

        @Override
        public GetHitReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of input, which ends the loop; each tag packs the
                // field number and wire type as (number << 3) | type.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default: {
                        // Unrecognised tags are skipped so messages carrying extra fields still
                        // parse; a false return, which parseUnknownField gives for an end-group
                        // tag, stops parsing early.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 8 is field 1 with wire type 0 (varint): 1 << 3 | 0.
                    case 8: {
                        type = input.readInt32();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            // Falls back to the simple class name when the parent returns null or an empty string.
            return str == null || str.isEmpty() ? "GetHitReq" : str;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }
    }

    public static final class GetHitResp extends EntMessageNano {

        public static volatile GetHitResp[] EMPTY_CACHE;

        public static GetHitResp[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new GetHitResp[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public static final int NONE = 0;
        public static final int MAX_TYPE = 7381;
        public static final int MIN_TYPE = 7101;

        public int code;
        public int count;
        public java.lang.String title;
        public java.lang.String description;
        public int score;
        public java.lang.String extra;

        public GetHitResp() {
            clear();
        }

        public GetHitResp clear() {
            code = 0;
            count = 0;
            // Strings start as "" rather than null because the size and write passes call equals
            // on them; a field later set to null would throw NullPointerException there.
            title = "";
            description = "";
            score = 0;
            extra = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, count);
            }
            // A string costs tag + length varint + UTF-8 bytes: a title of "ab" adds 1 + 1 + 2 = 4
            // bytes.
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, title);
            }
            if (!this.description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, description);
            }
            if (score != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, score);
            }
            if (!this.extra.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, extra);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (count != 0) {
                output.writeInt32(2, count);
            }
            if (!this.title.equals("")) {
                output.writeString(3, title);
            }
            if (!this.description.equals("")) {
                output.writeString(4, description);
            }
            if (score != 0) {
                output.writeInt32(5, score);
            }
            if (!this.extra.equals("")) {
                output.writeString(6, extra);
            }
            super.writeTo(output);
        }

        @Override
        public GetHitResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        code = input.readInt32();
                        break;
                    }
                    case 16: {
                        count = input.readInt32();
                        break;
                    }
                    // 26 is 3 << 3 | 2, field 3 with wire type 2 (length-delimited); 34 and 50 are
                    // fields 4 and 6 the same way, while 16 and 40 are the varint fields 2 and 5.
                    case 26: {
                        title = input.readString();
                        break;
                    }
                    case 34: {
                        description = input.readString();
                        break;
                    }
                    case 40: {
                        score = input.readInt32();
                        break;
                    }
                    case 50: {
                        extra = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return str == null || str.isEmpty() ? "GetHitResp" : str;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }
    }
}
