/*
 * Defines a two-message heartbeat protocol on the nano protobuf runtime: a request with two string
 * identifiers, a type, a flag and an extension string, and a response holding a nested
 * Lpfm2ClientBase.BaseResp and an interval. Each class follows the same cycle. clear sets proto3
 * defaults and invalidates the cached size. computeSerializedSize and writeTo emit only fields
 * that differ from those defaults, in field-number order. mergeFrom reads tags until end of input,
 * overwriting scalars and merging nested messages.
 */
package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface Lpfm2ClientHeartbeat {
    public static final class HeartbeatReq extends MessageNano {
        /**
         * Shared zero-length array built lazily by emptyArray; volatile so the unlocked first
         * check sees a fully published array.
         */
        public static volatile HeartbeatReq[] _emptyArray = null;
        public static final int max = 1021;
        public static final int min = 1;
        public static final int none = 0;
        public int backgroundFlag;
        public String extend;
        public int heartbeatType;
        public String sid;
        public String ssid;

        /**
         * Double-checked locking on the runtime-wide InternalNano.LAZY_INIT_LOCK: the second check
         * inside the lock ensures two threads racing past the first check still create only one
         * array.
         */
        public static HeartbeatReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HeartbeatReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public HeartbeatReq() {
            // Delegates to clear so a new message starts with empty strings, zero ints and an
            // unknown cached size.
            clear();
        }

        public HeartbeatReq clear() {
            this.sid = "";
            this.ssid = "";
            this.heartbeatType = 0;
            this.backgroundFlag = 0;
            this.extend = "";
            // -1 marks the cached size as unknown, so the next size query through MessageNano
            // recomputes it instead of reusing a stale value.
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A field equal to its default is omitted, so an empty sid never reaches the wire and
            // reads back as "" anyway; equals is called on the field, so string fields must not be
            // null or writeTo throws NullPointerException.
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (!this.ssid.equals("")) {
                output.writeString(2, this.ssid);
            }
            // Int32 values are written as varints; a negative heartbeatType costs 10 bytes on the
            // wire, while a small positive one such as 5 costs one.
            int heartbeatType = this.heartbeatType;
            if (heartbeatType != 0) {
                output.writeInt32(3, heartbeatType);
            }
            int backgroundFlag = this.backgroundFlag;
            if (backgroundFlag != 0) {
                output.writeInt32(4, backgroundFlag);
            }
            if (!this.extend.equals("")) {
                output.writeString(5, this.extend);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            // Must mirror writeTo field for field, because the precomputed length has to match the
            // bytes written; for example sid "ab" and heartbeatType 5 give (1 tag + 1 length + 2)
            // + (1 tag + 1 value) = 6 bytes.
            int size = super.computeSerializedSize();
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
            }
            if (!this.ssid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.ssid);
            }
            int heartbeatType = this.heartbeatType;
            if (heartbeatType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, heartbeatType);
            }
            int backgroundFlag = this.backgroundFlag;
            if (backgroundFlag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, backgroundFlag);
            }
            return !this.extend.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(5, this.extend) : size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public HeartbeatReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Each tag is (field << 3) | wireType: 10 is field 1 length-delimited, 18
                    // field 2, 24 field 3 varint, 32 field 4 varint and 42 field 5
                    // length-delimited.
                    if (tag != 10) {
                        if (tag != 18) {
                            if (tag != 24) {
                                if (tag != 32) {
                                    if (tag != 42) {
                                        // Unrecognised tags are skipped and parsing continues;
                                        // parseUnknownField returns false only on an end-group
                                        // tag, which ends this message.
                                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                                            return this;
                                        }
                                    } else {
                                        // A repeated occurrence of a scalar field overwrites the
                                        // earlier one, so the last value read wins.
                                        this.extend = input.readString();
                                    }
                                } else {
                                    this.backgroundFlag = input.readInt32();
                                }
                            } else {
                                this.heartbeatType = input.readInt32();
                            }
                        } else {
                            this.ssid = input.readString();
                        }
                    } else {
                        this.sid = input.readString();
                    }
                } else {
                    // Tag 0 means the input is exhausted; fields absent from the input keep their
                    // previous values, so clear a reused instance before merging into it.
                    return this;
                }
            }
        }

        @Override // com.google.protobuf.nano.MessageNano
        public String toString() {
            String s = super.toString();
            // Falls back to the simple class name when the base printer yields null or empty text.
            return (s == null || s.isEmpty()) ? "HeartbeatReq" : s;
        }
    }

    public static final class HeartbeatResp extends MessageNano {
        public static volatile HeartbeatResp[] _emptyArray = null;
        public static final int max = 1021;
        public static final int min = 2;
        public static final int none = 0;
        /**
         * Null means absent: writeTo and computeSerializedSize skip it, and mergeFrom creates it
         * on first sight of field 1.
         */
        public Lpfm2ClientBase.BaseResp baseResp;
        public int interval;

        public static HeartbeatResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HeartbeatResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public HeartbeatResp() {
            clear();
        }

        public HeartbeatResp clear() {
            this.baseResp = null;
            this.interval = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            Lpfm2ClientBase.BaseResp baseResp = this.baseResp;
            if (baseResp != null) {
                // writeMessage writes a length prefix before the nested bytes, so it relies on
                // BaseResp's own size computation agreeing with its output.
                output.writeMessage(1, baseResp);
            }
            int interval = this.interval;
            if (interval != 0) {
                output.writeInt32(2, interval);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            Lpfm2ClientBase.BaseResp baseResp = this.baseResp;
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            int interval = this.interval;
            // An interval of 30, for example, adds 1 tag byte + 1 varint byte = 2 bytes; 0 adds
            // nothing.
            return interval != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(2, interval) : size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public HeartbeatResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag != 10) {
                        // Tag 10 is field 1 length-delimited (the nested message) and 16 is field
                        // 2 varint.
                        if (tag != 16) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.interval = input.readInt32();
                        }
                    } else {
                        // An existing baseResp is reused, so a second field-1 occurrence merges
                        // into the first instead of replacing it, as embedded messages merge in
                        // protobuf.
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
                    }
                } else {
                    return this;
                }
            }
        }

        @Override // com.google.protobuf.nano.MessageNano
        public String toString() {
            String s = super.toString();
            return (s == null || s.isEmpty()) ? "HeartbeatResp" : s;
        }
    }
}
