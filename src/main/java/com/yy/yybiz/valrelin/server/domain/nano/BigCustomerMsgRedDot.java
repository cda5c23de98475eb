/*
 * Defines three nano protocol-buffer messages: a request holding only a string-to-string extras
 * map, an AnchorRedDot holding a boolean flag plus extras, and a response holding a result code,
 * one nested AnchorRedDot and extras. Each class follows the same cycle. clear() resets the fields
 * and marks the cached size unknown. computeSerializedSize() and writeTo() skip and include
 * exactly the same fields under the same conditions. mergeFrom() reads tags until the input ends,
 * routing each known tag to its field. Each class also reports its MIN_TYPE and MAX_TYPE constants
 * as unsigned 32-bit values.
 */
package com.yy.yybiz.valrelin.server.domain.nano;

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
 * Groups the three message classes; as interface members they are implicitly public and static, so
 * callers name them as BigCustomerMsgRedDot.QueryAnchorRedDotReq and so on.
 */
public interface BigCustomerMsgRedDot {

    /**
     * 查询主播的红点
     */
       final class QueryAnchorRedDotReq extends com.garvato.core.ent.protos.EntMessageNano {
        /**
         * Shared zero-length array built lazily by emptyArray(); volatile so the unlocked first
         * check sees a fully published array.
         */
        public static volatile QueryAnchorRedDotReq[] _emptyArray;
        public static final int NONE = 0;
        public static final int MAX_TYPE = 1111;
        public static final int MIN_TYPE = 1;

        /**
         * Field 2, with string keys and values; null means nothing is written, and clear() resets
         * it to null rather than emptying it.
         */
        public Map<String , String> extras;

        /**
         * Double-checked lazy init under the library-wide LAZY_INIT_LOCK, so every caller gets the
         * same empty instance.
         */
        public static QueryAnchorRedDotReq[] emptyArray()  {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryAnchorRedDotReq[0];
                }
            }
        }
        return _emptyArray;
    }

        public QueryAnchorRedDotReq() {
        super();
        clear();
    }

        public QueryAnchorRedDotReq clear() {
            this.extras = null;
            // -1 marks the cached size as not yet computed, so a size from before the reset is
            // never reused.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.extras != null) {
                // Type code 9 is string for both key and value; for extras {"a":"b"} each entry is
                // a key tag, length and 1 byte plus a value tag, length and 1 byte, 6 bytes, and
                // the field tag and a length byte bring it to 8.
                size += com.google.protobuf.nano.InternalNano.computeMapFieldSize(this.extras, 2, 9, 9);
            }

            return size;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public String toString() {
            String format = super.toString();
            // Falls back to the class name when the base class gives null or an empty string.
            return ((format == null) || (format.isEmpty())) ? "QueryAnchorRedDotReq" : format;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.extras != null) {
                InternalNano.serializeMapField(output, this.extras, 2, 9, 9);
            }

            // Base-class output follows this class's fields, and computeSerializedSize adds the
            // base size too, so both methods must keep the same fields and conditions.
            super.writeTo(output);
        }

        @Override
        public QueryAnchorRedDotReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            Map<String, String> tempmap;
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            // A tag is the field number shifted left 3 plus the wire type: 18 is field 2
            // length-delimited, matching the extras field written above.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        // Tag 0 means the input is exhausted, ending the merge.
                        return this;
                    case 18:
                        tempmap =  this.extras;
                        // Each tag-18 record carries one map entry whose key uses inner tag 10 and
                        // value tag 18; the map is made through the factory when still null, and a
                        // key seen again overwrites its earlier value, so merging into a filled
                        // message adds to its entries.
                        this.extras = InternalNano.mergeMapEntry(input, tempmap, mapFactory, 9, 9, null, 10, 18);
                        break;
                    default:
                        // Unknown fields are skipped so extra fields from a sender do not stop
                        // parsing; a false return ends the merge and keeps what was read so far.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }
                        return this;
                }
            }
        }
    }

    /**
     * 红点状态加额外信息
     */
       final class AnchorRedDot extends com.garvato.core.ent.protos.EntMessageNano {
        public static volatile AnchorRedDot[] _emptyArray;
        public static final int NONE = 0;
        public static final int MAX_TYPE = 1111;
        public static final int MIN_TYPE = 3;

        /**
         * 是否有红点
         */
        public boolean redDot;

        /**
         * Field 2 with string keys and values, handled as in the request.
         */
        public Map<String , String> extras;

        public static AnchorRedDot[] emptyArray()  {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AnchorRedDot[0];
                }
            }
        }
        return _emptyArray;
    }

        public AnchorRedDot() {
            super();
            clear();
        }

        public AnchorRedDot clear()  {
            this.redDot = false;
            this.extras = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize()  {
            int size = super.computeSerializedSize();
            // false is the default and is never written, so a reader sees false both when the flag
            // was false and when it was absent; true costs 2 bytes, one tag byte and one value
            // byte.
            if (this.redDot != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.redDot);
            }
            if (this.extras != null) {
                size += com.google.protobuf.nano.InternalNano.computeMapFieldSize(this.extras, 2, 9, 9);
            }

            return size;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public String toString() {
            String format = super.toString();
            return ((format == null) || (format.isEmpty())) ? "AnchorRedDot" : format;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Fields go out in ascending field number, flag (tag 8) before extras (tag 18).
            if (this.redDot != false) {
                output.writeBool(1, this.redDot);
            }

            if (this.extras != null) {
                InternalNano.serializeMapField(output, this.extras, 2, 9, 9);
            }

            super.writeTo(output);
        }

        @Override
        public AnchorRedDot mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            Map<String, String> tempmap;
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // Tag 8 is field 1 as a varint; readBool treats any nonzero value as true.
                        this.redDot = input.readBool();
                        break;
                    case 18:
                        tempmap =  this.extras;
                        this.extras = InternalNano.mergeMapEntry(input, tempmap, mapFactory, 9, 9, null, 10, 18);
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }
                        return this;
                }
            }
        }
    }

    /**
     * Response message: result code in field 1, a nested AnchorRedDot in field 2 and extras moved
     * to field 3, so its extras use tag 26 rather than 18.
     */
    public  static final class QueryAnchorRedDotRsp extends com.garvato.core.ent.protos.EntMessageNano {
        public static volatile QueryAnchorRedDotRsp[] _emptyArray;
        public static final int NONE = 0;
        public static final int MAX_TYPE = 1111;
        public static final int MIN_TYPE = 2;

        /**
         * Field 1 as int32; 0 is the default and is not written, and a negative code takes 10
         * bytes because int32 varints are sign-extended.
         */
        public int resultCode;

        /**
         * Nested message in field 2; null means absent, and mergeFrom creates it on first sight.
         */
        public AnchorRedDot anchorRedDot;

        public Map<String , String> extras;

        public static QueryAnchorRedDotRsp[] emptyArray()  {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new QueryAnchorRedDotRsp[0];
                }
            }
        }
        return _emptyArray;
    }

        public QueryAnchorRedDotRsp() {
            super();
            clear();
        }

        public QueryAnchorRedDotRsp clear()  {
            this.resultCode = 0;
            this.anchorRedDot = null;
            this.extras = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize()  {
            int size = super.computeSerializedSize();
            if (this.resultCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
            }
            if (this.anchorRedDot != null) {
                // Counts the tag, the length prefix and the nested message's own
                // computeSerializedSize.
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.anchorRedDot);
            }
            if (this.extras != null) {
                // Field 3 here, unlike the other two messages, so the map tag becomes 26.
                size += com.google.protobuf.nano.InternalNano.computeMapFieldSize(this.extras, 3, 9, 9);
            }

            return size;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public String toString() {
            String format = super.toString();
            return ((format == null) || (format.isEmpty())) ? "QueryAnchorRedDotRsp" : format;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.resultCode != 0) {
                output.writeInt32(1, this.resultCode);
            }

            if (this.anchorRedDot != null) {
                output.writeMessage(2, this.anchorRedDot);
            }

            if (this.extras != null) {
                InternalNano.serializeMapField(output, this.extras, 3, 9, 9);
            }

            super.writeTo(output);
        }

        @Override
        public QueryAnchorRedDotRsp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.resultCode = input.readInt32();
                        break;
                    case 18:
                        // Reuses an existing nested message, so a second field-2 record merges
                        // into the first instead of replacing it.
                        if (this.anchorRedDot == null) {
                            this.anchorRedDot = new AnchorRedDot();
                        }

                        // readMessage reads the length prefix and confines the nested mergeFrom to
                        // that many bytes.
                        input.readMessage(this.anchorRedDot);
                        break;
                    case 26:
                        // Tag 26 is field 3 length-delimited; each record adds one entry, as in
                        // the request.
                        this.extras = InternalNano.mergeMapEntry(input, this.extras, mapFactory, 9, 9, null, 10, 18);
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }
                        return this;
                }
            }
        }
    }

}
