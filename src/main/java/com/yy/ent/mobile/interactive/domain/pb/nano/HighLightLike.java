/*
 * Encodes and decodes a highlighted chat broadcast as a protobuf nano message: two strings in
 * fields 1 and 2, and four 64-bit numbers for time, sequence and the two user ids in fields 3 to
 * 6. clear() puts every field at its default, "" or 0. computeSerializedSize() and writeTo() skip
 * any field still at that default and visit the rest in ascending field number. mergeFrom() reads
 * tags until the input ends, overwriting each field it meets. A new field must be handled in all
 * four methods, or the counted length and the bytes written drift apart.
 */
package com.yy.ent.mobile.interactive.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

public interface HighLightLike {

    public final static class SpeakMessageBroadcast extends EntMessageNano {
        public static final int NONE = 0;
        public static final int MIN_TYPE = 3;
        public static final int MAX_TYPE = 7546;

        public static volatile SpeakMessageBroadcast[] EMPTY_ARRAY_CACHE = null;

        /**
         * Lazily creates and then returns the same zero-length array on every call, using
         * double-checked locking on the library's shared lock.
         */
        public static SpeakMessageBroadcast[] emptyArray() {
            if ( EMPTY_ARRAY_CACHE == null ) {
                synchronized ( InternalNano.LAZY_INIT_LOCK ) {
                    if ( EMPTY_ARRAY_CACHE == null ) {
                        EMPTY_ARRAY_CACHE = new SpeakMessageBroadcast[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }


        /** 高亮消息通告 */
        public String content;
        /** 明星 账号的标记 真实用户为空 */
        public String source;
        public long sendTime;
        /** 消息序列号 */
        public long seqId;
        /** 发送者 */
        public long fromUid;
        /** 接受者 */
        public long toUid;

        public SpeakMessageBroadcast() {
            clear();
        }

        public SpeakMessageBroadcast clear() {
            content = "";
            source = "";
            sendTime = 0L;
            seqId = 0L;
            fromUid = 0L;
            toUid = 0L;
            // -1 invalidates any cached serialized size left over from before the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // content and source must be non-null, because equals is called on them here and in
            // writeTo. Both clear() and readString supply non-null strings.
            if ( !this.content.equals("") ) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.content);
            }
            if ( !this.source.equals("") ) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.source);
            }
            // Each long is a plain int64 varint, not zigzag. A sendTime of 300 costs 1 tag byte +
            // 2 value bytes = 3, while any negative value takes 10 value bytes plus the tag.
            if ( this.sendTime != 0L ) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.sendTime);
            }
            if ( this.seqId != 0L ) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.seqId);
            }
            if ( this.fromUid != 0L ) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.fromUid);
            }
            if ( this.toUid != 0L ) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.toUid);
            }
            return size;
        }

        @Override
        public void writeTo( CodedOutputByteBufferNano output ) throws java.io.IOException {
            if ( !this.content.equals("") ) {
                output.writeString(1, this.content);
            }
            if ( !this.source.equals("") ) {
                output.writeString(2, this.source);
            }
            if ( this.sendTime != 0L ) {
                output.writeInt64(3, this.sendTime);
            }
            if ( this.seqId != 0L ) {
                output.writeInt64(4, this.seqId);
            }
            if ( this.fromUid != 0L ) {
                output.writeInt64(5, this.fromUid);
            }
            if ( this.toUid != 0L ) {
                output.writeInt64(6, this.toUid);
            }
            // super.writeTo runs after the six numbered fields, so whatever the base class writes
            // comes last in the stream.
            super.writeTo(output);
        }

        @Override
        public SpeakMessageBroadcast mergeFrom( CodedInputByteBufferNano input ) throws java.io.IOException {
            // Fields absent from the input keep their current values, so call clear() first when
            // reusing an object for a new message.
            while ( true ) {
                int tag = input.readTag();
                switch ( tag ) {
                    case 0:
                        return this;
                    // Tags are field number << 3 | wire type. 10 and 18 are fields 1 and 2 as
                    // length-delimited strings (type 2); 24, 32, 40 and 48 are fields 3 to 6 as
                    // varints (type 0).
                    case 10: {
                        this.content = input.readString();
                        break;
                    }
                    case 18: {
                        this.source = input.readString();
                        break;
                    }
                    case 24: {
                        this.sendTime = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.seqId = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.fromUid = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.toUid = input.readInt64();
                        break;
                    }
                    default: {
                        // Unknown tags are skipped; a false result ends parsing and returns the
                        // partly filled object.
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
            // Falls back to the bare class name when the base string is null or empty.
            return output != null ? !output.isEmpty() ? output : "SpeakMessageBroadcast" : "SpeakMessageBroadcast";
        }
    }
}
