/*
 * Defines the channel-binding request and response and the ChannelInfo message as nano protobuf
 * classes. BindChannelReq has no fields and encodes to zero bytes. BindChannelResp wraps one
 * Lpfm2ClientBase.BaseResp. ChannelInfo holds a sid, two int codes and a string-to-string map.
 * Every class keeps writeTo and computeSerializedSize in step, leaves default values out of the
 * output, and reads tags in mergeFrom until the input ends.
 */
package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

/**
 * Channel binding messages and the channel info they carry, in the protobuf wire format through the nano runtime.
 */
public interface Lpfm2ClientChannel {
    public static final class BindChannelReq extends MessageNano {
        /**
         * Shared zero-length array created lazily by emptyArray(). It is volatile, so a thread
         * that sees it non-null also sees the finished array.
         */
        public static volatile BindChannelReq[] _emptyArray = null;
        /**
         * Static constants on the class; max and min are not among the fields that writeTo
         * encodes, so they never reach the wire.
         */
        public static final int max = 1022;
        public static final int min = 3;
        public static final int none = 0;

        /**
         * Uses double-checked locking on InternalNano.LAZY_INIT_LOCK. The outer check skips the
         * lock once the array exists, and the inner check stops two racing threads from each
         * creating one. Because the array is empty, a single instance can be handed to every
         * caller.
         */
        public static BindChannelReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BindChannelReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BindChannelReq() {
            clear();
        }

        public BindChannelReq clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Encodes nothing of its own, and MessageNano's base writeTo writes nothing either, so the
         * encoded message is zero bytes long.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        /**
         * Every tag goes to the default branch and is skipped, so any well-formed input parses
         * into the same empty message.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public BindChannelReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    public static final class BindChannelResp extends MessageNano {
        public static volatile BindChannelResp[] _emptyArray = null;
        public static final int max = 1022;
        public static final int min = 4;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseResp baseResp;

        public static BindChannelResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BindChannelResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BindChannelResp() {
            clear();
        }

        public BindChannelResp clear() {
            this.baseResp = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // baseResp is left out only when it is null. A BaseResp holding nothing but defaults
            // still costs two bytes here: tag 10 and a length of 0.
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public BindChannelResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Reuses an existing baseResp, so a repeated field 1 merges into it rather
                        // than replacing it. readMessage bounds the nested read by the length
                        // prefix.
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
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

    public static final class ChannelInfo extends MessageNano {
        public static volatile ChannelInfo[] _emptyArray = null;
        public String sid;
        public int channelType;
        public int bindType;
        public Map<String, String> bzExtend;

        public static ChannelInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ChannelInfo() {
            clear();
        }

        public ChannelInfo clear() {
            this.sid = "";
            this.channelType = 0;
            this.bindType = 0;
            // null stands for an empty map: writeTo and computeSerializedSize skip it, and
            // mergeFrom only creates a map when an entry arrives.
            this.bzExtend = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (this.channelType != 0) {
                output.writeInt32(2, this.channelType);
            }
            if (this.bindType != 0) {
                output.writeInt32(3, this.bindType);
            }
            if (this.bzExtend != null) {
                // Writes each map entry as its own field-4 record: a small message with the key at
                // field 1 and the value at field 2. The two 9s are the library's string type codes
                // for the key and the value.
                InternalNano.serializeMapField(output, this.bzExtend, 4, 9, 9);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
            }
            if (this.channelType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.channelType);
            }
            if (this.bindType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.bindType);
            }
            if (this.bzExtend != null) {
                size += InternalNano.computeMapFieldSize(this.bzExtend, 4, 9, 9);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public ChannelInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // The factory supplies the map that mergeMapEntry creates when bzExtend is still null.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.sid = input.readString();
                        break;
                    case 16:
                        this.channelType = input.readInt32();
                        break;
                    case 24:
                        this.bindType = input.readInt32();
                        break;
                    case 34:
                        // Each field-4 record adds one entry, reading its key under tag 10 and its
                        // value under tag 18. A key that is seen again takes the later value.
                        this.bzExtend = InternalNano.mergeMapEntry(input, this.bzExtend, mapFactory, 9, 9, null, 10, 18);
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
