/*
 * Defines Result, a nano protobuf message with an int32 code in field 1 and a string in field 2,
 * which the CallUp responses embed as a length-delimited sub-message. writeTo and
 * computeSerializedSize skip fields left at the defaults clear sets. mergeFrom reads tags until
 * the input ends or an unknown field cannot be skipped.
 */
package com.yy.ent.callup.domain.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface Common {
    /**
     * Unlike the CallUp messages, it overrides neither getMinType nor getMaxType.
     */
    final class Result extends EntMessageNano {
        public static volatile Result[] _emptyArray;
        public int code;
        public String message;

        public static Result[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Result[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Result() {
            clear();
        }

        public Result clear() {
            this.code = 0;
            this.message = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                // int32 is written as a varint. A negative code is sign-extended, so it takes 10
                // bytes after the tag.
                output.writeInt32(1, this.code);
            }
            // A message equal to the default that clear assigns is left off the wire, and
            // computeSerializedSize applies the same test.
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (this.message.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.message);
        }

        @Override
        public Result mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        // Tag 8 is field 1 as a varint, and tag 18 is field 2, length-delimited,
                        // decoded as a UTF-8 string.
                        this.code = input.readInt32();
                        break;
                    case 18:
                        this.message = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public String toString() {
            String stats = super.toString();
            return (stats == null || stats.isEmpty()) ? "Result" : stats;
        }
    }
}
