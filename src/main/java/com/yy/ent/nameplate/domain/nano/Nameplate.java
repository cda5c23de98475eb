/*
 * Defines protobuf-nano message classes for fetching and pushing nameplate data. There is a
 * request with no fields, a pushed cast and a fetch response that both carry a repeated list of
 * NamePlateData, and NamePlateData itself with seven scalar fields. Each constructor calls clear
 * to set defaults and mark the cached size stale. Each mergeFrom reads tags until end of input or
 * an unknown field that cannot be parsed. Where a class overrides writeTo and
 * computeSerializedSize, both walk the same fields in the same order and skip zero or empty
 * values. The list-bearing messages read each element through readMessage, which runs
 * NamePlateData.mergeFrom, and the three top-level messages report a type range through getMinType
 * and getMaxType.
 */
package com.yy.ent.nameplate.domain.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface Nameplate {

    /**
     * Info     : 默认请求包
     */
    public static final class GetNameplateReq extends EntMessageNano {

        /**
         * Shared zero-length array handed out by emptyArray; it is volatile so a thread that sees
         * it non-null also sees the fully constructed array.
         */
        public static volatile GetNameplateReq[] _emptyArray;

        public GetNameplateReq() {
            clear();
        }

        /**
         * Lazily creates the shared empty array with double-checked locking on the library-wide
         * lazy-init lock, so every call after the first returns the same instance without taking
         * the lock.
         */
        public static GetNameplateReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetNameplateReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public GetNameplateReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                // readTag returns 0 at end of input, which ends the merge; this message declares
                // no fields, so every other tag goes down the unknown-field path.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // parseUnknownField skips the field's payload; a false result, as for an
                        // end-group tag, stops parsing and returns what has been merged so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public GetNameplateReq clear() {
            // -1 marks the cached serialized size as stale, so the next size query recomputes it
            // instead of reusing an old value.
            cachedSize = -1;
            return this;
        }

        @Override
        public String toString() {
            // Uses the parent's text when it gives any, and otherwise falls back to the class
            // name.
            String comment = super.toString();

            if (comment != null && !comment.isEmpty()) {
                return comment;
            } else {
                return "GetNameplateReq";
            }
        }

        public final static int NO_TYPE = 0x0000;

        public final static int MIN_TYPE = 0x0009;

        public final static int MAX_TYPE = 0x0db7;

        @Override
        public Uint32 getMinType() {
            // Converts the int constant through Uint32.toUInt to give the unsigned 32-bit value
            // that the EntMessageNano override returns.
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }
    }

    /**
     * Info     : 推送牌匾
     */
    public static final class NameplateCast extends EntMessageNano {

        //牌匾数据
        public NamePlateData[] nameplates; // 0x01

        public static volatile NameplateCast[] _emptyArray;

        public NameplateCast() {
            // After construction nameplates is the shared empty array rather than null.
            clear();
        }

        public static NameplateCast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NameplateCast[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public NameplateCast mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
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
                    // Tag 10 is field 1 with the length-delimited wire type, one NamePlateData per
                    // occurrence.
                    case 10:
                        // Counts how many consecutive tag-10 entries follow, this one included,
                        // without consuming them, so the array is sized once for the whole run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Starts after any elements from earlier runs or earlier merges, so new
                        // occurrences append rather than replace. Example: 2 existing elements and
                        // a run of 3 give an array of 5, and indexes 2 to 4 are filled here.
                        int i = this.nameplates == null ? 0 : this.nameplates.length;
                        NamePlateData[] newArray = new NamePlateData[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.nameplates, 0, newArray, 0, i);
                        }
                        // Every element but the last is followed by reading the next tag, which is
                        // the tag-10 already counted. The last element is read without it, so the
                        // loop's next readTag sees whatever comes after the run.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new NamePlateData();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new NamePlateData();
                        input.readMessage(newArray[i]);
                        this.nameplates = newArray;

                }
            }
        }

        public NameplateCast clear() {
            // Resets to the shared empty array, which a later mergeFrom treats as length 0 and
            // copies nothing from.
            nameplates = NamePlateData.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public String toString() {
            String comment = super.toString();

            if (comment != null && !comment.isEmpty()) {
                return comment;
            } else {
                return "NameplateCast";
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null element is written as its own field-1 message, in array order; null
            // elements are skipped.
            if (this.nameplates != null && this.nameplates.length > 0) {
                for (int i = 0; i < this.nameplates.length; i++) {
                    NamePlateData element = this.nameplates[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            // Appends the parent's output after this class's fields; computeSerializedSize starts
            // from the parent's size so both totals include the same part.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.nameplates != null && this.nameplates.length > 0) {
                for (int i = 0; i < this.nameplates.length; i++) {
                    NamePlateData element = this.nameplates[i];
                    if (element != null) {
                        // computeMessageSize covers the tag, the length prefix and the element's
                        // own size. It must skip the same null elements that writeTo skips, or the
                        // size and the written bytes drift apart.
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        public final static int NO_TYPE = 0x0000;

        public final static int MIN_TYPE = 0x000b;

        public final static int MAX_TYPE = 0x0db7;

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
     * Info     : 响应拉取牌匾
     */
    public static final class GetNameplateRes extends EntMessageNano {

        //错误码
        public int resultCode; // 0x01

        //返回的信息
        public String message; // 0x02

        //牌匾数据
        public NamePlateData[] nameplates; // 0x03

        public static volatile GetNameplateRes[] _emptyArray;

        public GetNameplateRes() {
            clear();
        }

        public static GetNameplateRes[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetNameplateRes[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public GetNameplateRes mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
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
                    // Tag 8 is field 1 as a varint, read as a signed 32-bit value.
                    case 8:
                        this.resultCode = input.readInt32();
                        break;
                    // Tag 18 is field 2, length-delimited and decoded as UTF-8 text.
                    case 18:
                        this.message = input.readString();
                        break;
                    // Tag 26 is field 3, merged with the same run-counting append as in
                    // NameplateCast, so elements from several runs accumulate in order.
                    case 26:
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.nameplates == null ? 0 : this.nameplates.length;
                        NamePlateData[] newArray = new NamePlateData[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.nameplates, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new NamePlateData();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new NamePlateData();
                        input.readMessage(newArray[i]);
                        this.nameplates = newArray;

                }
            }
        }

        public GetNameplateRes clear() {
            resultCode = 0;
            // Empty text is both the default and the value writeTo omits.
            message = "";
            nameplates = NamePlateData.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public String toString() {
            String comment = super.toString();

            if (comment != null && !comment.isEmpty()) {
                return comment;
            } else {
                return "GetNameplateRes";
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A zero result code is not written, so a decoded message without field 1 keeps the 0
            // that clear set.
            if (this.resultCode != 0) {
                output.writeInt32(1, this.resultCode);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.nameplates != null && this.nameplates.length > 0) {
                for (int i = 0; i < this.nameplates.length; i++) {
                    NamePlateData element = this.nameplates[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The protobuf wire format encodes a negative int32 as a ten-byte varint, so a
            // negative resultCode costs 11 bytes here including the tag.
            if (this.resultCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.nameplates != null && this.nameplates.length > 0) {
                for (int i = 0; i < this.nameplates.length; i++) {
                    NamePlateData element = this.nameplates[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        public final static int NO_TYPE = 0x0000;

        public final static int MIN_TYPE = 0xa;

        public final static int MAX_TYPE = 0x0db7;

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
     * Info     : 牌匾数据
     */
    public static final class NamePlateData extends EntMessageNano {

        //牌匾id
        public int plateId; // 0x01

        //牌匾名
        public String plateName; // 0x02

        //牌匾类型
        public int plateType; // 0x03

        //牌匾级别
        public int level; // 0x04

        //Icon url
        public String iconUrl; // 0x05

        //失效天数
        public int validDays; // 0x06

        //排序
        public int sortOrder; // 0x07

        public static volatile NamePlateData[] _emptyArray;

        public NamePlateData() {
            clear();
        }

        public static NamePlateData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NamePlateData[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public NamePlateData mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                // Each tag is (field number << 3) | wire type. Tags 8, 24, 32, 48 and 56 are
                // varint fields 1, 3, 4, 6 and 7, and tags 18 and 42 are length-delimited fields 2
                // and 5.
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // Unknown tags are skipped rather than treated as errors, including a
                        // known field number that arrives with a different wire type, since each
                        // case matches the exact tag.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 8:
                        //牌匾id
                        this.plateId = input.readInt32();
                        break;
                    case 18:
                        //牌匾名
                        this.plateName = input.readString();
                        break;
                    case 24:
                        //牌匾类型
                        this.plateType = input.readInt32();
                        break;
                    case 32:
                        //牌匾级别
                        this.level = input.readInt32();
                        break;
                    case 42:
                        //Icon url
                        this.iconUrl = input.readString();
                        break;
                    // Each case simply assigns, so a later occurrence of the same scalar field
                    // overwrites an earlier one.
                    case 48:
                        this.validDays = input.readInt32();
                        break;
                    case 56:
                        this.sortOrder = input.readInt32();
                        break;
                }
            }
        }

        /**
         * These zeros and empty strings are exactly the values writeTo leaves out, so clear
         * followed by writeTo produces only the parent's part.
         */
        public NamePlateData clear() {
            plateId = 0;
            plateName = "";
            plateType = 0;
            level = 0;
            iconUrl = "";
            validDays = 0;
            sortOrder = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public String toString() {
            String comment = super.toString();

            if (comment != null && !comment.isEmpty()) {
                return comment;
            } else {
                return "NamePlateData";
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Example: with plateId 5, plateName "ab" and all else default, this writes tag 8 and
            // varint 5, then tag 18, length 2 and the two bytes. That is six bytes before the
            // parent's part.
            if (this.plateId != 0) {
                output.writeInt32(1, this.plateId);
            }
            if (!this.plateName.equals("")) {
                output.writeString(2, this.plateName);
            }
            if (this.plateType != 0) {
                output.writeInt32(3, this.plateType);
            }
            if (this.level != 0) {
                output.writeInt32(4, this.level);
            }
            if (!this.iconUrl.equals("")) {
                output.writeString(5, this.iconUrl);
            }
            if (this.validDays != 0) {
                output.writeInt32(6, this.validDays);
            }
            if (this.sortOrder != 0) {
                output.writeInt32(7, this.sortOrder);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Mirrors writeTo field by field. The total must equal what writeTo emits, because an
            // enclosing message takes this element's length prefix from this size.
            int size = super.computeSerializedSize();
            if (this.plateId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.plateId);
            }
            if (!this.plateName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.plateName);
            }
            if (this.plateType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.plateType);
            }
            if (this.level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.level);
            }
            if (!this.iconUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.iconUrl);
            }
            if (this.validDays != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.validDays);
            }
            if (this.sortOrder != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.sortOrder);
            }
            return size;
        }
    }
}
