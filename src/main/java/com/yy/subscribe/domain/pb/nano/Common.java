/*
 * Defines the shared nano-protobuf Result message that the subscribe responses embed as field 1.
 * It carries an int32 code as field 1 and a string message as field 2. Each field is written only
 * when it is not at its default, 0 or "", and computeSerializedSize counts exactly those fields.
 * mergeFrom decodes tags 8 and 18 into this instance and skips all other tags.
 */
package com.yy.subscribe.domain.pb.nano;

import com.google.protobuf.nano.InternalNano;
import com.garvato.core.ent.protos.EntMessageNano;

public interface Common {

    /**
     * Unlike the BDAnchorSubscribe messages, Result overrides neither getMinType nor getMaxType.
     */
    public static final class Result extends EntMessageNano {

        public static volatile Result[] emptyArrayCache;
        public int code;
        public String message;

        /**
         * clear() sets message to "", so the equals checks below never see null on a fresh
         * instance.
         */
        public Result() {
            clear();
        }

        public static Result[] emptyArray() {
            // Lazily initializes the empty array
            if (emptyArrayCache == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new Result[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public Result clear() {
            code = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Example: code 1 and message "ok" add 2 bytes for field 1 (tag 8, varint 1) and 4 bytes
         * for field 2 (tag 18, length 2, two data bytes), 6 bytes on top of the base size.
         */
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
            return size;
        }

        @Override
        public String toString() {
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                str = "Result";
            }
            return str;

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
            super.writeTo(output);
        }

        /**
         * Does not clear first, so a field missing from the input keeps its previous value. This
         * is what lets the responses merge a repeated field 1 into one Result.
         */
        @Override
        public Result mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 as a varint, (1 << 3) | 0; tag 18 below is field 2
                    // length-delimited, (2 << 3) | 2.
                    case 8: {
                        this.code = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                }
            }
        }
    }
}
