/*
 * Defines two message classes that serialize to and from the protobuf wire format through the nano
 * runtime: a request with one text field, and a response with three 64-bit values and a text. Each
 * class sizes itself with computeSerializedSize, writes its non-default fields with writeTo, and
 * fills itself from a stream with mergeFrom. clear resets every field to its default and marks the
 * cached size as stale. Both report a type pair through getMaxType and getMinType; they share
 * MAX_TYPE 9533 and differ in MIN_TYPE, which is 7 for the request and 8 for the response.
 */
package prisaLix.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface LiveOverHint {
    final class MsgBeginShowRsp extends EntMessageNano {
        /**
         * Filled lazily by emptyArray. It is volatile so that the double-checked locking there
         * publishes the finished array to other threads.
         */
        public static volatile MsgBeginShowRsp[] emptyArrayCache;
        public static final int MAX_TYPE = 9533;
        public static final int MIN_TYPE = 8;
        public static final int NONE_TYPE = 0;
        public long beginTime = 0;
        public long duration = 0;
        public long endTime = 0;
        public String message = "";

        public MsgBeginShowRsp() {
            clear();
        }

        public static MsgBeginShowRsp[] emptyArray() {
            // Double-checked locking on the library's shared LAZY_INIT_LOCK. The unsynchronized
            // test keeps later calls lock-free, and the second test inside the lock stops two
            // threads from each creating an array.
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new MsgBeginShowRsp[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public MsgBeginShowRsp clear() {
            this.beginTime = 0;
            this.endTime = 0;
            this.duration = 0;
            this.message = "";
            // -1 marks any size computed earlier as stale, so it is not reused after the fields
            // are reset.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A field equal to its default (0 or empty) is left out, matching writeTo. For
            // example, beginTime 1 costs one tag byte plus one varint byte, 2 bytes in all, while
            // any negative value takes ten varint bytes.
            if (this.beginTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.beginTime);
            }
            if (this.endTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.endTime);
            }
            if (this.duration != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.duration);
            }
            // message must not be null here, because equals is called on it.
            if (this.message.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(4, this.message);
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
            // Falls back to the simple class name when the base class yields null or empty text.
            return (str == null || str.isEmpty()) ? MsgBeginShowRsp.class.getSimpleName() : str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes fields in ascending field number, and only those that computeSerializedSize
            // counted, so the written length matches the computed size. The base class's output
            // comes last.
            if (this.beginTime != 0) {
                output.writeInt64(1, this.beginTime);
            }
            if (this.endTime != 0) {
                output.writeInt64(2, this.endTime);
            }
            if (this.duration != 0) {
                output.writeInt64(3, this.duration);
            }
            if (!this.message.equals("")) {
                output.writeString(4, this.message);
            }
            super.writeTo(output);
        }

        @Override
        public MsgBeginShowRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of input, which ends the merge with the fields read
                // so far.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // A tag is the field number shifted left three bits plus the wire type. 8, 16 and
                // 24 are fields 1 to 3 as varints, and 34 is field 4, length-delimited. A repeated
                // field overwrites the value, so the last occurrence wins.
                if (tag == 8) {
                    this.beginTime = input.readInt64();
                } else if (tag == 16) {
                    this.endTime = input.readInt64();
                } else if (tag == 24) {
                    this.duration = input.readInt64();
                } else if (tag == 34) {
                    this.message = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    final class MsgBeginShowReq extends EntMessageNano {
        public static volatile MsgBeginShowReq[] emptyArrayCache;
        public static final int MAX_TYPE = 9533;
        public static final int MIN_TYPE = 7;
        public static final int NONE_TYPE = 0;
        public String content = "";

        public MsgBeginShowReq() {
            clear();
        }

        public static MsgBeginShowReq[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new MsgBeginShowReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public MsgBeginShowReq clear() {
            this.content = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.content.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.content);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            // Returns the literal 7, the same value as MIN_TYPE; changing one does not change the
            // other.
            return Uint32.toUInt(7);
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? MsgBeginShowReq.class.getSimpleName() : str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.content.equals("")) {
                output.writeString(1, this.content);
            }
            super.writeTo(output);
        }

        @Override
        public MsgBeginShowReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1 with the length-delimited wire type; every other tag goes to
                // the unknown-field skipper.
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.content = input.readString();
                }
            }
        }
    }
}
