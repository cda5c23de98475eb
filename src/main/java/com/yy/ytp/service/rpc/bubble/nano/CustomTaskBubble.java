/*
 * Defines a protobuf-nano message holding four string fields (content, url, linkUrl, extra) and
 * one int32 field (priority). writeTo encodes the fields, computeSerializedSize measures them, and
 * mergeFrom decodes them. writeTo and computeSerializedSize both skip any field left at its
 * default ("" or 0), so the two must change together or the computed size will not match the bytes
 * written. The constructor calls clear to reset every field to its default. getMinType and
 * getMaxType report the class's MIN_TYPE and MAX_TYPE constants as Uint32 values.
 */
package com.yy.ytp.service.rpc.bubble.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface CustomTaskBubble {

    final class BubbleData extends EntMessageNano {
        /**
         * Shared zero-length array, built on first use by emptyArray; volatile so the
         * double-checked locking below sees a fully built array.
         */
        public static volatile BubbleData[] _emptyArray;

        public static BubbleData[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Locks on the nano runtime's shared lock and checks again, so two threads racing
                // here still produce a single array.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BubbleData[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string content = 1;
        public String content;
        // optional string url = 2;
        public String url;
        // optional string linkUrl = 3;
        public String linkUrl;
        // optional string extra = 4;
        public String extra;
        // optional int32 priority = 5;
        public int priority;

        public BubbleData() {
            clear();
        }

        public BubbleData clear() {
            content = "";
            url = "";
            linkUrl = "";
            extra = "";
            priority = 0;
            // Sets cachedSize to -1 so a size cached before clearing is not reused.
            cachedSize = -1;
            return this;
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
            // Uses the superclass text and falls back to the class name only when that text is
            // null or empty.
            String info = super.toString();
            if (info == null || info.isEmpty()) {
                return "BubbleData";
            }
            return info;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Calls equals on each field, so no string field may be null when writing or sizing;
            // clear sets them to "" rather than null.
            if (!this.content.equals("")) {
                output.writeString(1, this.content);
            }
            if (!this.url.equals("")) {
                output.writeString(2, this.url);
            }
            if (!this.linkUrl.equals("")) {
                output.writeString(3, this.linkUrl);
            }
            if (!this.extra.equals("")) {
                output.writeString(4, this.extra);
            }
            if (this.priority != 0) {
                output.writeInt32(5, this.priority);
            }
            // Superclass data is written after the own fields; computeSerializedSize starts from
            // the superclass size so both totals agree.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.content);
            }
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.url);
            }
            if (!this.linkUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.linkUrl);
            }
            if (!this.extra.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.extra);
            }
            if (this.priority != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.priority);
            }
            return size;
        }

        @Override
        public BubbleData mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag is the field number shifted left by three, ORed with the wire type: field
                // 1 length-delimited gives 1*8+2 = 10, field 4 gives 34, and field 5 varint gives
                // 5*8+0 = 40.
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 means the input is exhausted, so the message is complete.
                    case 0:
                        return this;
                    default: {
                        // Unknown fields are skipped and parsing continues; when parseUnknownField
                        // returns false, parsing stops and the message is returned as it is.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                    case 10:
                        this.content = input.readString();
                        break;
                    case 18:
                        this.url = input.readString();
                        break;
                    case 26:
                        this.linkUrl = input.readString();
                        break;
                    case 34:
                        this.extra = input.readString();
                        break;
                    case 40:
                        this.priority = input.readInt32();
                        break;
                }
            }
        }

        public static final int MIN_TYPE = 1;
        public static final int UNSET_TYPE = 0x0000;
        public static final int MAX_TYPE = 0x2051;
    }
}
