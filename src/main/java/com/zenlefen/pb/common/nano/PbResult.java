/*
 * Defines Result, a nano protobuf message on EntMessageNano with an int32 code in field 1 and a
 * string message in field 2. The constructor calls clear, computeSerializedSize and writeTo skip
 * the same default values, and mergeFrom reads tags until input ends.
 */
package com.zenlefen.pb.common.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface PbResult {

    public static final class Result extends
            EntMessageNano {

        /**
         * Shared zero-length array, created once under InternalNano's lock with a second null
         * check inside it.
         */
        public static volatile Result[] $emptyArray;

        public static Result[] emptyArray() {
            // Lazily initializes the empty array
            if ($emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if ($emptyArray == null) {
                        $emptyArray = new Result[0];
                    }
                }
            }
            return $emptyArray;
        }

        public Result() {
            clear();
        }

        public int code;

        public String message;

        public Result clear() {
            cachedSize = -1;
            code = 0;
            // Empty string, not null: computeSerializedSize and writeTo call equals on message,
            // and empty means field 2 is omitted.
            message = "";
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A Result with code 0 and an empty message adds nothing beyond the base class; code 1
            // with message "ok" adds 2 + 4 = 6 bytes.
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }

            // Base output is appended after both fields, and its size is already counted through
            // super.computeSerializedSize.
            super.writeTo(output);

        }

        @Override
        public Result mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            int tag;

            while (true) {
                tag = input.readTag();
                // Tag 0 means input ended; 8 and 18 are fields 1 and 2 shifted left three bits
                // with varint and length-delimited wire types; anything else is skipped, and
                // parsing stops if skipping reports false.
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8:
                        this.code = input.readInt32();
                        break;

                    case 18:
                        this.message = input.readString();
                        break;
                }
            }
        }

        @Override
        public String toString() {
            String temp = super.toString();
            // Falls back to "Result" when the base returns null or an empty string.
            return temp == null || temp.isEmpty() ? "Result" : temp;
        }

    }
}
