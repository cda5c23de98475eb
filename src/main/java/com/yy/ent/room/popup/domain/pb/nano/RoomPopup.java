/*
 * Defines two protobuf-nano messages for a room popup exchange. The request carries a
 * string-to-string parameter map in field 1, and the response carries an int result code and a
 * text message in fields 1 and 2. In both, clear sets defaults and marks the cached size stale,
 * and mergeFrom reads tags until end of input or an unknown field that cannot be parsed. writeTo
 * and computeSerializedSize visit the same fields in the same order before adding the parent's
 * part. Each message also reports a type range through getMinType and getMaxType.
 */
package com.yy.ent.room.popup.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;
import java.util.Map;

public interface RoomPopup {

    /**
     * Info     : 请求包
     */
    public static final class RoomPopupReq extends EntMessageNano {

        //请求所带的参数列表
        public Map<String, String> params; // 1

        public static volatile RoomPopupReq[] _emptyArray;

        public RoomPopupReq() {
            clear();
        }

        /**
         * Double-checked lazy creation of a shared zero-length array, guarded by the library-wide
         * lazy-init lock.
         */
        public static RoomPopupReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoomPopupReq[0];
                    }
                }
            }
            return _emptyArray;
        }


        @Override
        public RoomPopupReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Fetched once per merge and passed to every map entry, so a map can be supplied while
            // params is still null.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Each tag-10 occurrence is one map entry. mergeMapEntry reads its key under
                    // tag 10 and its value under tag 18, both as strings (type code 9), and puts
                    // them in the map. A repeated key keeps the later value, and entries
                    // accumulate across merges.
                    case 10: {
                        this.params = InternalNano.mergeMapEntry(input, this.params, mapFactory, 9, 9, null, 10, 18);
                        break;
                    }
                }
            }
        }

        public RoomPopupReq clear() {
            // Null rather than an empty map: writeTo and computeSerializedSize skip a null map
            // entirely, and mergeFrom supplies a map on the first entry it reads.
            params = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public String toString() {
            String comment = super.toString();

            if (comment != null && !comment.isEmpty()) {
                return comment;
            } else {
                return "RoomPopupReq";
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.params != null) {
                // Writes each map entry as its own field-1 message holding the key and the value.
                InternalNano.serializeMapField(output, this.params, 1, 9, 9); // 1
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.params != null) {
                // Uses the same null check as writeTo, so the computed size matches the bytes
                // written.
                size += InternalNano.computeMapFieldSize(this.params, 1, 9, 9); // 1
            }
            return size;
        }

        public final static int NO_TYPE = 0x0000;

        public final static int MIN_TYPE = 0xbb9;

        public final static int MAX_TYPE = 0x112c;

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }
    }

    /**
     * Info     : 响应包
     */
    public static final class RoomPopupResp extends EntMessageNano {

        //错误码
        public int resultCode; // 1

        //返回的信息
        public String message; // 2

        public static volatile RoomPopupResp[] _emptyArray;

        public RoomPopupResp() {
            clear();
        }

        public static RoomPopupResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoomPopupResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public RoomPopupResp mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 as a varint; tag 18 below is field 2, length-delimited.
                    case 8: {
                        this.resultCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                }
            }
        }

        public RoomPopupResp clear() {
            resultCode = 0;
            // Empty text is the default, and writeTo omits it.
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public String toString() {
            String comment = super.toString();

            if (comment != null && !comment.isEmpty()) {
                return comment;
            } else {
                return "RoomPopupResp";
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Default values are left out, so a response with resultCode 0 and an empty message
            // writes only the parent's part.
            if (this.resultCode != 0) {
                output.writeInt32(1, this.resultCode); // 1
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message); // 2
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resultCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode); // 1
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message); // 2
            }
            return size;
        }

        public final static int NO_TYPE = 0x0000;

        public final static int MIN_TYPE = 0xbba;

        public final static int MAX_TYPE = 0x112c;

        @Override
        public Uint32 getMinType() {
            // Converts MAX_TYPE through Uint32.toUInt for the EntMessageNano override.
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }
    }
}
