package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Common request and response headers of the live-platform protobuf services.
 */
public interface Lpfm2ClientBase {
    public static final class BaseReq extends MessageNano {
        public String department;

        public BaseReq() {
            clear();
        }

        public BaseReq clear() {
            this.department = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.department.equals("")) {
                output.writeString(1, this.department);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.department.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.department);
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
                    case 10:
                        this.department = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    public static final class BaseResp extends MessageNano {
        public int code;
        public String message;
        public int bzCode;
        public String bzMessage;
        public long timestamp;

        public BaseResp() {
            clear();
        }

        public BaseResp clear() {
            this.code = 0;
            this.message = "";
            this.bzCode = 0;
            this.bzMessage = "";
            this.timestamp = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.bzCode != 0) {
                output.writeInt32(3, this.bzCode);
            }
            if (!this.bzMessage.equals("")) {
                output.writeString(4, this.bzMessage);
            }
            if (this.timestamp != 0) {
                output.writeInt64(5, this.timestamp);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.bzCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.bzCode);
            }
            if (!this.bzMessage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.bzMessage);
            }
            if (this.timestamp != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.timestamp);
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
                    case 8:
                        this.code = input.readInt32();
                        break;
                    case 18:
                        this.message = input.readString();
                        break;
                    case 24:
                        this.bzCode = input.readInt32();
                        break;
                    case 34:
                        this.bzMessage = input.readString();
                        break;
                    case 40:
                        this.timestamp = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }
}
