/*
 * Defines two nano protobuf messages, BubbleCast and ToastCast, on the EntMessageNano base, each
 * also reporting its protocol-number range through getMinType and getMaxType. The constructor
 * calls clear to reset defaults. computeSerializedSize and writeTo must skip exactly the same
 * fields so the size matches the bytes written. mergeFrom reads tags until input ends. Only
 * nonzero ints, non-empty strings and non-null maps reach the wire, so a decoded message that
 * lacked a field keeps the value clear gave it.
 */
package com.zenlefen.pb.common.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;
import java.util.Map;

public interface CommonPb {

    public static final class BubbleCast extends
            EntMessageNano {

        /**
         * 最小的协议号
         */
        public static final int MIN_TYPE = 1001;

        /**
         * 最大的协议号
         */
        public static final int MAX_TYPE = 1013;

        /**
         * Volatile so the double-checked lazy init in emptyArray publishes a fully built array to
         * other threads; all callers share one zero-length instance.
         */
        public static volatile BubbleCast[] $emptyArray;

        public static BubbleCast[] emptyArray() {
            // Lazily initializes the empty array
            if ($emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if ($emptyArray == null) {
                        $emptyArray = new BubbleCast[0];
                    }
                }
            }
            return $emptyArray;
        }

        public BubbleCast() {
            clear();
        }

        /**
         * 默认协议号
         */
        public static final int DEFAULT_TYPE = 0;

        /**
         * Field 1, int32, omitted when 0. For code = 5 the field costs 2 bytes, tag 0x08 then
         * varint 5; a negative code takes 11 bytes, because int32 negatives are sign-extended to a
         * ten-byte varint.
         */
        public int code;

        /**
         * Field 2, string; must stay non-null since serialization calls equals on it, and an empty
         * string is omitted. For "hi" the field costs 4 bytes: tag 0x12, length 2 and two bytes.
         */
        public String content;

        public String source;

        /**
        * map<string, string>, 一些额外的字段
        */
        public Map<String, String> extras;

        /**
        * 协议号
        */
        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
        * 协议号
        */
        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        public BubbleCast clear() {
            // -1 marks the cached serialized size as unknown so the next size query recomputes it
            // after the reset.
            cachedSize = -1;
            code = 0;
            content = "";
            source = "";
            // null, not an empty map, so field 4 is left out entirely until an entry is parsed or
            // a map is assigned.
            extras = null;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Starts from what the base class contributes, matching writeTo, which appends the
            // base output after these fields.
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, content);
            }
            if (!source.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, source);
            }
            if (this.extras != null) {
                // Field 4 as repeated map entries; 9 and 9 are protobuf's string type code for key
                // and value.
                size += InternalNano.computeMapFieldSize(  extras, 4, 9, 9);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!content.equals("")) {
                output.writeString(2, content);
            }
            if (!source.equals("")) {
                output.writeString(3, source);
            }
            if (this.extras != null) {
                InternalNano.serializeMapField(  output, extras, 4, 9, 9);
            }

            super.writeTo(output);

        }

        @Override
        public BubbleCast mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            int tag;

            // Fetched once per parse and used to create the extras map when the first entry
            // arrives.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                // readTag returns 0 at end of input, which ends the loop through case 0; each tag
                // is the field number shifted left 3 bits plus the wire type.
                tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown tags are skipped; a false result, as for an end-group tag, stops
                        // parsing and keeps what was already read.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 8 = field 1 shifted left 3 with wire type 0 (varint); a repeated field
                    // overwrites the earlier value.
                    case 8:
                        this.code = input.readInt32();
                        break;

                    // 18 = field 2 with wire type 2 (length-delimited); likewise 26 for field 3
                    // and 34 for field 4.
                    case 18:
                        this.content = input.readString();
                        break;

                    case 26:
                        this.source = input.readString();
                        break;

                    case 34:
                        // Adds one entry to extras, creating the map if it is null; 10 and 18 are
                        // the key and value tags inside the entry, and null is passed because
                        // values are strings, not messages.
                        this.extras = InternalNano.mergeMapEntry(input,
          this.extras, mapFactory,
                            9,
                            9,
                            null,
                            10,
                            18);
                        break;
                }
            }
        }

        @Override
        public String toString() {
            String temp = super.toString();
            // Falls back to the class name when the base gives null or an empty string.
            return temp == null || temp.isEmpty() ? "BubbleCast" : temp;
        }

    }

    /**
     * Same layout and rules as BubbleCast for fields 1 and 2 but without source or extras, so
     * mergeFrom skips tags 26 and 34 as unknown fields.
     */
    public static final class ToastCast extends
            EntMessageNano {

        /**
         * 最小的协议号
         */
        public static final int MIN_TYPE = 1000;

        /**
         * 最大的协议号
         */
        public static final int MAX_TYPE = 1013;

        public static volatile ToastCast[] $emptyArray;

        public static ToastCast[] emptyArray() {
            // Lazily initializes the empty array
            if ($emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if ($emptyArray == null) {
                        $emptyArray = new ToastCast[0];
                    }
                }
            }
            return $emptyArray;
        }

        public ToastCast() {
            clear();
        }

        /**
         * 默认协议号
         */
        public static final int DEFAULT_TYPE = 0;

        public int code;

        public String content;

        /**
        * 协议号
        */
        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
        * 协议号
        */
        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        public ToastCast clear() {
            cachedSize = -1;
            code = 0;
            content = "";
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, content);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!content.equals("")) {
                output.writeString(2, content);
            }

            super.writeTo(output);

        }

        @Override
        public ToastCast mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            int tag;

            while (true) {
                tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8:
                        this.code = input.readInt32();
                        break;

                    case 18:
                        this.content = input.readString();
                        break;
                }
            }
        }

        @Override
        public String toString() {
            String temp = super.toString();
            return temp == null || temp.isEmpty() ? "ToastCast" : temp;
        }

    }
}
