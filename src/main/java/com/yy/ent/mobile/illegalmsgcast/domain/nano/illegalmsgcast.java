/*
 * Holds one chat-broadcast text as a protobuf nano message with a single string field, number 1,
 * and converts it to and from the wire form. clear() sets the field to "". computeSerializedSize()
 * and writeTo() both leave the field out while it is empty, so the counted length and the written
 * bytes agree. mergeFrom() reads tags until the input ends.
 */
package com.yy.ent.mobile.illegalmsgcast.domain.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

public interface illegalmsgcast {

    /** 文字违规提醒 */
    public final static class IllegalMsgCast extends EntMessageNano {
        public static final int NONE = 0;
        public static final int MIN_TYPE = 1;
        public static final int MAX_TYPE = 3724;

        public static volatile IllegalMsgCast[] EMPTY_ARRAY_CACHE = null;

        /**
         * Returns one shared zero-length array, created on the first call under the library's
         * lazy-init lock. The volatile field and the second null check inside the lock keep two
         * racing threads from publishing two different arrays.
         */
        public static IllegalMsgCast[] emptyArray() {
            if ( EMPTY_ARRAY_CACHE == null ) {
                synchronized ( InternalNano.LAZY_INIT_LOCK ) {
                    if ( EMPTY_ARRAY_CACHE == null ) {
                        EMPTY_ARRAY_CACHE = new IllegalMsgCast[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }


        /** 聊天的广播内容， 提醒用户注意用语 */
        public String message;

        public IllegalMsgCast() {
            clear();
        }

        public IllegalMsgCast clear() {
            message = "";
            // -1 marks any cached serialized size as stale, so it is recomputed after a reset
            // rather than reused.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // message must not be null, since equals is called on it here and in writeTo; an empty
            // string adds nothing. Example: "hi" costs 1 tag byte + 1 length byte + 2 UTF-8 bytes
            // = 4.
            if ( !this.message.equals("") ) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.message);
            }
            return size;
        }

        @Override
        public void writeTo( CodedOutputByteBufferNano output ) throws java.io.IOException {
            if ( !this.message.equals("") ) {
                output.writeString(1, this.message);
            }
            super.writeTo(output);
        }

        @Override
        public IllegalMsgCast mergeFrom( CodedInputByteBufferNano input ) throws java.io.IOException {
            while ( true ) {
                int tag = input.readTag();
                switch ( tag ) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 (1 << 3) with wire type 2, length-delimited. If the tag
                    // repeats, the later string overwrites the earlier one.
                    case 10: {
                        this.message = input.readString();
                        break;
                    }
                    default: {
                        // Other tags are skipped. If the library reports it cannot continue,
                        // parsing stops and the object is returned with whatever was read so far.
                        if ( !WireFormatNano.parseUnknownField(input, tag) ) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public String toString() {
            String output = super.toString();
            return output != null ? !output.isEmpty() ? output : "IllegalMsgCast" : "IllegalMsgCast";
        }
    }
}
