/*
 * Defines the request and response of one query as protocol buffers nano messages built on
 * EntMessageNano. The request carries only a string-to-string map; the response carries a result
 * code, a message and a needShow value. Each class writes only fields that differ from their
 * defaults, computes the same size its writeTo produces, and reads tags until the input ends,
 * skipping fields it does not know. Both return the same max type and differ only in the min type.
 */
package com.yy.mobile.core.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;
import java.util.Map;

/**
 * The chat-tip check: asks the mobile service whether the viewer should be invited to chat.
 */
public interface ChatEnter {

    public static final class PQueryCheckChartByUidReq extends EntMessageNano {

        public final static int MIN_TYPE = 1;
        public final static int MAX_TYPE = 7380;

        /**
         * <code>map&lt;string, string&gt; extendInfo = 1;</code>
         */
        public Map<String, String> extendInfo;

        public PQueryCheckChartByUidReq() {
            clear();
        }

        /**
         * cachedSize -1 marks the size as not yet computed; clear resets it because the content
         * has changed.
         */
        public PQueryCheckChartByUidReq clear() {
            extendInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.extendInfo != null) {
                // The two 9s are the key and value field types, string in the protobuf descriptor
                // numbering; a null map writes nothing, and an empty map writes no entries either.
                InternalNano.serializeMapField(output, this.extendInfo, 1, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.extendInfo != null) {
                size += InternalNano.computeMapFieldSize(this.extendInfo, 1, 9, 9);
            }
            return size;
        }

        @Override
        public PQueryCheckChartByUidReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                // readTag returns 0 at the end of the input, which case 0 handles.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). Each tag 10 carries one
                    // key/value pair, tagged 10 for the key and 18 for the value inside the entry;
                    // the map is made by the factory on the first pair, and a repeated key keeps
                    // the later value.
                    case 10: {
                        this.extendInfo = InternalNano.mergeMapEntry(input,
                                this.extendInfo, mapFactory, 9, 9, null, 10, 18);
                        break;
                    }
                    default: {
                        // parseUnknownField skips fields this class does not know, so data from a
                        // newer sender still parses; it returns false at an end-group tag, which
                        // ends the message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }
    }

    public static final class PQueryCheckChartByUidRsp extends EntMessageNano {

        public final static int MIN_TYPE = 2;
        public final static int MAX_TYPE = 7380;

        /**
         * <code>optional int32 result = 1;</code>
         */
        public int result;
        /**
         * <code>optional string message = 2;</code>
         */
        public String message;
        /**
         * <code>optional int32 needShow = 3;</code>
         */
        public int needShow;

        public PQueryCheckChartByUidRsp() {
            clear();
        }

        /**
         * Defaults follow proto3, 0 and the empty string, which writeTo then omits.
         */
        public PQueryCheckChartByUidRsp clear() {
            result = 0;
            message = "";
            needShow = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (result != 0) {
                output.writeInt32(1, result);
            }
            // message must be non-null here because equals is called on it; clear and readString
            // both leave it non-null.
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (needShow != 0) {
                output.writeInt32(3, needShow);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (result != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, result);
            }
            // Each test mirrors writeTo so the computed size matches the bytes written.
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            if (needShow != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, needShow);
            }
            return size;
        }

        @Override
        public PQueryCheckChartByUidRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags are field << 3 | wire type: 8 is field 1 as varint, 18 is field 2
                    // length-delimited, 24 is field 3 as varint.
                    case 8: {
                        result = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                    case 24: {
                        needShow = input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }
    }
}
