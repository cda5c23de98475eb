/*
 * Defines two nano protobuf messages that requests and responses embed as their common part. In
 * each one, clear, writeTo, computeSerializedSize and mergeFrom are kept in step. writeTo and
 * computeSerializedSize skip any field that holds the default empty string or zero. mergeFrom
 * reads field tags until the input ends, so an omitted field reads back as its default.
 */
package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Common head of the lpfm2 requests (where the client is) and responses (result codes). In a
 * response, code 100 means the service ran and bzCode/bzMessage hold the business result.
 */
public interface Lpfm2ClientBase {

    /**
     * Location head of a request: six string fields, numbered 1 to 6 in declaration order, all
     * length-delimited.
     */
    final class BaseReq extends MessageNano {
        public String country;
        public String province;
        public String city;
        public String department;
        public String latitude;
        public String longitude;

        public BaseReq() {
            clear();
        }

        public BaseReq clear() {
            country = "";
            province = "";
            city = "";
            department = "";
            latitude = "";
            longitude = "";
            // -1 marks the cached size as unknown, so the next size query recomputes it now that
            // the fields have been reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The array order gives the field numbers, from country at 1 to longitude at 6, so
            // reordering it renumbers the fields on the wire. It must match the same array in
            // computeSerializedSize and the tags in mergeFrom.
            String[] values = {country, province, city, department, latitude, longitude};
            for (int i = 0; i < values.length; i++) {
                // equals is called on each string, so none of them may be null; clear and
                // readString only ever store non-null values.
                if (!values[i].equals("")) {
                    output.writeString(i + 1, values[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            String[] values = {country, province, city, department, latitude, longitude};
            for (int i = 0; i < values.length; i++) {
                if (!values[i].equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(i + 1, values[i]);
                }
            }
            return size;
        }

        @Override
        public BaseReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2, that is (1 << 3) | 2. Each following
                    // case adds 8, up to 50 for longitude at field 6.
                    case 10:
                        country = input.readString();
                        break;
                    case 18:
                        province = input.readString();
                        break;
                    case 26:
                        city = input.readString();
                        break;
                    case 34:
                        department = input.readString();
                        break;
                    case 42:
                        latitude = input.readString();
                        break;
                    case 50:
                        longitude = input.readString();
                        break;
                    // parseUnknownField skips a field that is not listed here and returns false
                    // only on an end-group tag, which ends parsing.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }

    /**
     * Result head of a response: code, message, bzCode, bzMessage and timestamp, at fields 1 to 5
     * in that order.
     */
    final class BaseResp extends MessageNano {
        public int code;
        public String message;
        public int bzCode;
        public String bzMessage;
        public long timestamp;

        public BaseResp() {
            clear();
        }

        public BaseResp clear() {
            code = 0;
            message = "";
            bzCode = 0;
            bzMessage = "";
            timestamp = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // code and bzCode are written as int32 varints, so a negative value is sign-extended
            // and takes ten bytes after its tag. A zero is left out and reads back as 0.
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (bzCode != 0) {
                output.writeInt32(3, bzCode);
            }
            if (!bzMessage.equals("")) {
                output.writeString(4, bzMessage);
            }
            if (timestamp != 0L) {
                output.writeInt64(5, timestamp);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            if (bzCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, bzCode);
            }
            if (!bzMessage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, bzMessage);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, timestamp);
            }
            return size;
        }

        @Override
        public BaseResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Varint fields use wire type 0 and strings wire type 2, which gives tag 8 for
                    // code, 18 for message, 24 for bzCode, 34 for bzMessage and 40 for timestamp.
                    case 8:
                        code = input.readInt32();
                        break;
                    case 18:
                        message = input.readString();
                        break;
                    case 24:
                        bzCode = input.readInt32();
                        break;
                    case 34:
                        bzMessage = input.readString();
                        break;
                    case 40:
                        timestamp = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }
}
