/*
 * Encodes and decodes two int32 values, a scene type and a display count, as a protobuf nano
 * message with fields 1 and 2. Zero is the default for both. clear() sets both to 0, and
 * computeSerializedSize() and writeTo() leave out any field equal to 0. mergeFrom() reads varint
 * tags 8 and 16 until the input ends, and skips any other tag.
 */
package com.yy.ent.mobile.interactive.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

public interface HotWordsBubble {

    /** 预览气泡使用场景 */
    public final static class BubbleContentScenes extends EntMessageNano {
        public static final int NONE = 0;
        public static final int MIN_TYPE = 4;
        public static final int MAX_TYPE = 7546;

        public static volatile BubbleContentScenes[] EMPTY_ARRAY_CACHE = null;

        /**
         * Returns a single zero-length array, built once under the library lock. The volatile
         * field lets later callers skip the lock.
         */
        public static BubbleContentScenes[] emptyArray() {
            if ( EMPTY_ARRAY_CACHE == null ) {
                synchronized ( InternalNano.LAZY_INIT_LOCK ) {
                    if ( EMPTY_ARRAY_CACHE == null ) {
                        EMPTY_ARRAY_CACHE = new BubbleContentScenes[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }


        /** 使用场景 */
        public int sceneType;
        /** 展示次数 */
        public int displayCount;

        public BubbleContentScenes() {
            clear();
        }

        public BubbleContentScenes clear() {
            sceneType = 0;
            displayCount = 0;
            // -1 forces the serialized size to be recomputed after the fields change.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A value of 0 is never written, so an explicit 0 and an absent field decode the same.
            // Example: sceneType 2 costs 1 tag byte + 1 value byte = 2; a negative int32 is
            // sign-extended and takes 10 value bytes.
            if ( this.sceneType != 0 ) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.sceneType);
            }
            if ( this.displayCount != 0 ) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.displayCount);
            }
            return size;
        }

        @Override
        public void writeTo( CodedOutputByteBufferNano output ) throws java.io.IOException {
            if ( this.sceneType != 0 ) {
                output.writeInt32(1, this.sceneType);
            }
            if ( this.displayCount != 0 ) {
                output.writeInt32(2, this.displayCount);
            }
            // The base class's output is written after both fields, matching its share added first
            // in computeSerializedSize.
            super.writeTo(output);
        }

        @Override
        public BubbleContentScenes mergeFrom( CodedInputByteBufferNano input ) throws java.io.IOException {
            while ( true ) {
                int tag = input.readTag();
                switch ( tag ) {
                    case 0:
                        return this;
                    case 8: {
                        this.sceneType = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.displayCount = input.readInt32();
                        break;
                    }
                    default: {
                        // Skips fields this class does not know. Stops and returns if the library
                        // cannot skip the tag.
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
            return output != null ? !output.isEmpty() ? output : "BubbleContentScenes" : "BubbleContentScenes";
        }
    }
}
