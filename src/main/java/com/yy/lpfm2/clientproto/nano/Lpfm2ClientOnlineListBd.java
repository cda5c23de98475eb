/*
 * Defines a broadcast with a timestamp, an integer type limited on decode to the two constants
 * declared on the interface, and a text message, all encoded with the nano protobuf runtime. clear
 * sets the defaults, writeTo and computeSerializedSize skip fields at their defaults, and
 * mergeFrom reads tags until end of input, filtering the type as it decodes.
 */
package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface Lpfm2ClientOnlineListBd {
    /**
     * The only values mergeFrom stores into kickOutType; writeTo performs no such check, so any
     * int assigned directly is still encoded.
     */
    public static final int AUDIT = 1;
    public static final int NO_DISPATCH = 0;

    public static final class KickOutChannelBroadcast extends MessageNano {
        public static volatile KickOutChannelBroadcast[] _emptyArray = null;
        public static final int max = 2023;
        public static final int min = 10;
        public static final int none = 0;
        public int kickOutType;
        public String message;
        public long timestamp;

        public static KickOutChannelBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KickOutChannelBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public KickOutChannelBroadcast() {
            clear();
        }

        public KickOutChannelBroadcast clear() {
            this.timestamp = 0;
            this.kickOutType = 0;
            this.message = "";
            // -1 invalidates the cached size so it is recomputed after the reset.
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            long timestamp = this.timestamp;
            if (timestamp != 0) {
                output.writeInt64(1, timestamp);
            }
            // NO_DISPATCH equals the default 0 and is never written, while AUDIT costs 2 bytes
            // (tag 16, value 1).
            int kickOutType = this.kickOutType;
            if (kickOutType != 0) {
                output.writeInt32(2, kickOutType);
            }
            if (!this.message.equals("")) {
                output.writeString(3, this.message);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            long timestamp = this.timestamp;
            if (timestamp != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
            }
            int kickOutType = this.kickOutType;
            if (kickOutType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, kickOutType);
            }
            // For example timestamp 1, kickOutType 1 and message "hi" give 2 + 2 + (1 + 1 + 2) = 8
            // bytes.
            return !this.message.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(3, this.message) : size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public KickOutChannelBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Tag 8 is field 1 varint, 16 field 2 varint and 26 field 3 length-delimited.
                    if (tag != 8) {
                        if (tag != 16) {
                            if (tag != 26) {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                            } else {
                                this.message = input.readString();
                            }
                        } else {
                            // Only known kick-out types (NO_DISPATCH, AUDIT) are accepted
                            int value = input.readInt32();
                            // Any other value is read and discarded: no case matches, nothing is
                            // assigned, and the loop goes on to the next tag, so a 2 on the wire
                            // leaves a freshly cleared message at 0.
                            switch (value) {
                                case 0:
                                case 1:
                                    this.kickOutType = value;
                                    continue;
                            }
                        }
                    } else {
                        this.timestamp = input.readInt64();
                    }
                } else {
                    // Tag 0 ends the input; clear a reused instance first, since unseen fields
                    // keep their old values.
                    return this;
                }
            }
        }

        @Override // com.google.protobuf.nano.MessageNano
        public String toString() {
            String s = super.toString();
            return (s == null || s.isEmpty()) ? "KickOutChannelBroadcast" : s;
        }
    }
}
