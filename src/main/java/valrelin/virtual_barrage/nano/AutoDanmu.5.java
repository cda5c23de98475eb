package valrelin.virtual_barrage.nano;

/** 
自动弹幕 模块相关协议 
*/
public interface AutoDanmu {

    int FIRST_SET_THREE = 3;
    int FIRST_SET_FOUR = 4;
    int SECOND_SET_ZERO = 0;
    int SECOND_SET_ONE = 1;
    int THIRD_SET_ONE = 1;
    int THIRD_SET_TWO = 2;
    int FOURTH_SET_ZERO = 0;

    /**
     * Request message with sequenceNo as field 1, roomId as field 2, textContent as field 3 and
     * extraText as field 4.
     */
    public static final class AddAutoBcTextReq extends com.garvato.core.ent.protos.EntMessageNano {
        public static final int MIN_TYPE = 1009;
        public static final int MAX_TYPE = 211;

        public static final int DEFAULT_VALUE = 0;

        public long sequenceNo;

        public long roomId;

        public String textContent;

        public String extraText;

        /**
         * This is shared by every caller, so the returned array must not be replaced. A
         * zero-length array has no elements that could be changed.
         */
        public static volatile AddAutoBcTextReq[] emptyArrayCache;

        /** 
        获取消息最小类型
        */
        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMinType() {
            // The value is passed through Uint32.toUInt, so it is carried as an unsigned 32-bit
            // number.
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MIN_TYPE);
        }

        /** 
        获取消息最大类型
        */
        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMaxType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MAX_TYPE);
        }

        public static AddAutoBcTextReq[] emptyArray() {
            // This is double-checked lazy initialisation. Because the field is volatile, a thread
            // that sees it non-null also sees the finished array. The lock is shared by all nano
            // messages.
            if (emptyArrayCache == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new AddAutoBcTextReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        /**
         * Starting from clear() means the string fields are "" rather than null. writeTo depends
         * on that.
         */
        public AddAutoBcTextReq() {
            clear();
        }

        public AddAutoBcTextReq clear() {
            sequenceNo = 0L;
            roomId = 0L;
            textContent = "";
            extraText = "";
            // -1 marks the cached serialized size as not computed, so the size is worked out again
            // on next use.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // A field equal to its default (0 or "") is never written. The receiver therefore
            // cannot tell a zero or empty value from an absent field.
            if (this.sequenceNo != 0L) {
                output.writeUInt64(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                output.writeUInt64(2, this.roomId);
            }
            // textContent must not be null at this point, because equals is called on it. clear()
            // sets it to "".
            if (!this.textContent.equals("")) {
                output.writeString(3, this.textContent);
            }
            if (!this.extraText.equals("")) {
                output.writeString(4, this.extraText);
            }
            // Whatever the base class writes comes after the declared fields. Its size is counted
            // first in computeSerializedSize.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // This must skip exactly the same default-valued fields as writeTo. Its result is used
            // as the message length, so any mismatch puts the wrong length before the encoded
            // bytes.
            int size = super.computeSerializedSize();
            if (this.sequenceNo != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(2, this.roomId);
            }
            if (!this.textContent.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, this.textContent);
            }
            if (!this.extraText.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, this.extraText);
            }
            return size;
        }

        /**
         * Fields are not cleared before parsing. A field missing from the input keeps whatever
         * value the instance already held, so call clear() before reusing an instance. A field
         * that appears twice ends with the last value read.
         */
        @Override
        public AddAutoBcTextReq mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                // Each tag is (field number << 3) | wire type. For example, 8 is field 1 as a
                // varint (1 << 3 | 0), and 26 is field 3 as a length-delimited value (3 << 3 | 2).
                // A tag of 0 means the input has no more bytes, which ends parsing.
                switch (tag) {
                case 0:
                    return this;
                default: {
                    // parseUnknownField skips a field this class does not declare, so newer
                    // senders can add fields. It returns false on an end-group tag, which ends
                    // this message.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    // readUInt64 stores into a signed long, so values of 2^63 or more read back as
                    // negative. Such values still round-trip through writeUInt64 unchanged.
                    this.sequenceNo = input.readUInt64();
                    break;
                }
                case 16: {
                    this.roomId = input.readUInt64();
                    break;
                }
                // 26 = 3 << 3 | 2, which is field 3 as a length-delimited UTF-8 string.
                case 26: {
                    this.textContent = input.readString();
                    break;
                }
                // 34 = 4 << 3 | 2, which is field 4 as a string.
                case 34: {
                    this.extraText = input.readString();
                    break;
                }
                }
            }
        }

        @Override
        public String toString() {
            // Falls back to the class name when the base class returns null or an empty string.
            String toString = super.toString();
            return (toString == null || toString.isEmpty()) ? "AddAutoBcTextReq" : toString;
        }
    }

    /**
     * Response message with seven fields: sequenceNo (1), roomId (2), anchorId (3), textContent
     * (4), dataInfo (5), textType (6) and extraText (7). dataInfo is a nested DataRsp message.
     */
    public static final class AddAutoBcTextRsp extends com.garvato.core.ent.protos.EntMessageNano {
        public static final int MIN_TYPE = 10010;
        public static final int MAX_TYPE = 211;

        public static final int DEFAULT_VALUE = 0;

        public long sequenceNo;

        public long roomId;

        public long anchorId;

        public String textContent;

        public DataRsp dataInfo;

        public int textType;

        public String extraText;

        public static volatile AddAutoBcTextRsp[] emptyArrayCache;

        /** 
        获取消息最小类型
        */
        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMinType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MIN_TYPE);
        }

        /** 
        获取消息最大类型
        */
        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMaxType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MAX_TYPE);
        }

        public static AddAutoBcTextRsp[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new AddAutoBcTextRsp[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public AddAutoBcTextRsp() {
            clear();
        }

        public AddAutoBcTextRsp clear() {
            sequenceNo = 0L;
            roomId = 0L;
            anchorId = 0L;
            textContent = "";
            // A null dataInfo means field 5 is left out of the output entirely.
            dataInfo = null;
            textType = 0;
            extraText = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.sequenceNo != 0L) {
                output.writeUInt64(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                output.writeUInt64(2, this.roomId);
            }
            if (this.anchorId != 0L) {
                output.writeUInt64(3, this.anchorId);
            }
            if (!this.textContent.equals("")) {
                output.writeString(4, this.textContent);
            }
            // The nested message is written with its own length prefix, so its content cannot
            // spill into the following fields.
            if (this.dataInfo != null) {
                output.writeMessage(5, this.dataInfo);
            }
            // textType is encoded as unsigned. A negative int goes out as its unsigned 32-bit
            // value, which takes five varint bytes.
            if (this.textType != 0) {
                output.writeUInt32(6, this.textType);
            }
            if (!this.extraText.equals("")) {
                output.writeString(7, this.extraText);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sequenceNo != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(2, this.roomId);
            }
            if (this.anchorId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(3, this.anchorId);
            }
            if (!this.textContent.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, this.textContent);
            }
            // computeMessageSize counts the tag, the length prefix and the nested message's own
            // serialized size.
            if (this.dataInfo != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(5, this.dataInfo);
            }
            if (this.textType != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt32Size(6, this.textType);
            }
            if (!this.extraText.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(7, this.extraText);
            }
            return size;
        }

        @Override
        public AddAutoBcTextRsp mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    this.sequenceNo = input.readUInt64();
                    break;
                }
                case 16: {
                    this.roomId = input.readUInt64();
                    break;
                }
                // 24 = 3 << 3 | 0, which is field 3 as a varint.
                case 24: {
                    this.anchorId = input.readUInt64();
                    break;
                }
                case 34: {
                    this.textContent = input.readString();
                    break;
                }
                // 42 = 5 << 3 | 2, which is field 5 as a length-delimited nested message.
                case 42: {
                    // An existing DataRsp is reused, so a second field 5 in the same input merges
                    // into the first instead of replacing it.
                    if (this.dataInfo == null) {
                        this.dataInfo = new DataRsp();
                    }
                    input.readMessage(this.dataInfo);
                    break;
                }
                // 48 = 6 << 3 | 0, which is field 6 as a varint.
                case 48: {
                    // readUInt32 returns a Java int, so values of 2^31 or more appear negative.
                    // writeUInt32 sends them back as the same unsigned value.
                    this.textType = input.readUInt32();
                    break;
                }
                // 58 = 7 << 3 | 2, which is field 7 as a string.
                case 58: {
                    this.extraText = input.readString();
                    break;
                }
                }
            }
        }

        @Override
        public String toString() {
            String toString = super.toString();
            return (toString == null || toString.isEmpty()) ? "AddAutoBcTextRsp" : toString;
        }
    }

    /**
     * Request message with sequenceNo as field 1, roomId as field 2, intervalValue as field 3
     * (unsigned 32-bit) and intervalInfo as field 4.
     */
    public static final class ModifyAutoBcIntervalReq extends
            com.garvato.core.ent.protos.EntMessageNano {
        public static final int MIN_TYPE = 10013;
        public static final int MAX_TYPE = 211;

        public static final int DEFAULT_VALUE = 0;

        public long sequenceNo;

        public long roomId;

        public int intervalValue;

        public String intervalInfo;

        public static volatile ModifyAutoBcIntervalReq[] emptyArrayCache;

        /** 
        获取消息最小类型
        */
        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMinType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MIN_TYPE);
        }

        /** 
        获取消息最大类型
        */
        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMaxType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MAX_TYPE);
        }

        public static ModifyAutoBcIntervalReq[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new ModifyAutoBcIntervalReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public ModifyAutoBcIntervalReq() {
            clear();
        }

        public ModifyAutoBcIntervalReq clear() {
            sequenceNo = 0L;
            roomId = 0L;
            intervalValue = 0;
            intervalInfo = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.sequenceNo != 0L) {
                output.writeUInt64(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                output.writeUInt64(2, this.roomId);
            }
            // intervalValue is encoded as unsigned, so a negative int is sent as its unsigned
            // 32-bit value in five bytes.
            if (this.intervalValue != 0) {
                output.writeUInt32(3, this.intervalValue);
            }
            if (!this.intervalInfo.equals("")) {
                output.writeString(4, this.intervalInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sequenceNo != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(2, this.roomId);
            }
            if (this.intervalValue != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(3,
                        this.intervalValue);
            }
            if (!this.intervalInfo.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, this.intervalInfo);
            }
            return size;
        }

        @Override
        public ModifyAutoBcIntervalReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    this.sequenceNo = input.readUInt64();
                    break;
                }
                case 16: {
                    this.roomId = input.readUInt64();
                    break;
                }
                // 24 = 3 << 3 | 0, which is field 3 as a varint, read as unsigned 32-bit into an
                // int.
                case 24: {
                    this.intervalValue = input.readUInt32();
                    break;
                }
                case 34: {
                    this.intervalInfo = input.readString();
                    break;
                }
                }
            }
        }

        @Override
        public String toString() {
            String toString = super.toString();
            return (toString == null || toString.isEmpty()) ? "ModifyAutoBcIntervalReq" : toString;
        }
    }

    /**
     * Response message with sequenceNo as field 1, roomId as field 2, dataInfo as field 3 and
     * intervalInfo as field 4. Here dataInfo is field 3, whereas in AddAutoBcTextRsp it is field
     * 5.
     */
    public static final class ModifyAutoBcIntervalRsp extends
            com.garvato.core.ent.protos.EntMessageNano {
        public static final int MIN_TYPE = 10014;
        public static final int MAX_TYPE = 211;

        public static final int DEFAULT_VALUE = 0;

        public long sequenceNo;

        public long roomId;

        public DataRsp dataInfo;

        public String intervalInfo;

        public static volatile ModifyAutoBcIntervalRsp[] emptyArrayCache;

        /** 
        获取消息最小类型
        */
        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMinType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MIN_TYPE);
        }

        /** 
        获取消息最大类型
        */
        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMaxType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MAX_TYPE);
        }

        public static ModifyAutoBcIntervalRsp[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new ModifyAutoBcIntervalRsp[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public ModifyAutoBcIntervalRsp() {
            clear();
        }

        public ModifyAutoBcIntervalRsp clear() {
            sequenceNo = 0L;
            roomId = 0L;
            // A null dataInfo means field 3 is not sent.
            dataInfo = null;
            intervalInfo = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.sequenceNo != 0L) {
                output.writeUInt64(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                output.writeUInt64(2, this.roomId);
            }
            if (this.dataInfo != null) {
                output.writeMessage(3, this.dataInfo);
            }
            if (!this.intervalInfo.equals("")) {
                output.writeString(4, this.intervalInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sequenceNo != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(2, this.roomId);
            }
            if (this.dataInfo != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(3, this.dataInfo);
            }
            if (!this.intervalInfo.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, this.intervalInfo);
            }
            return size;
        }

        @Override
        public ModifyAutoBcIntervalRsp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    this.sequenceNo = input.readUInt64();
                    break;
                }
                case 16: {
                    this.roomId = input.readUInt64();
                    break;
                }
                // 26 = 3 << 3 | 2, which is the nested DataRsp as field 3. An existing instance is
                // merged into rather than replaced.
                case 26: {
                    if (this.dataInfo == null) {
                        this.dataInfo = new DataRsp();
                    }
                    input.readMessage(this.dataInfo);
                    break;
                }
                case 34: {
                    this.intervalInfo = input.readString();
                    break;
                }
                }
            }
        }

        @Override
        public String toString() {
            String toString = super.toString();
            return (toString == null || toString.isEmpty()) ? "ModifyAutoBcIntervalRsp" : toString;
        }
    }

    /**
     * Has the same field layout as ModifyAutoBcMethodRsp: sequenceNo (1), roomId (2), dataInfo (3)
     * and methodInfo (4). Only MIN_TYPE differs between the two classes.
     */
    public static final class ModifyAutoBcMethodReq extends
            com.garvato.core.ent.protos.EntMessageNano {
        public static final int MIN_TYPE = 10015;
        public static final int MAX_TYPE = 211;

        public static final int DEFAULT_VALUE = 0;

        public long sequenceNo;

        public long roomId;

        public DataRsp dataInfo;

        public String methodInfo;

        public static volatile ModifyAutoBcMethodReq[] emptyArrayCache;

        /** 
        获取消息最小类型
        */
        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMinType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MIN_TYPE);
        }

        /** 
        获取消息最大类型
        */
        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMaxType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MAX_TYPE);
        }

        public static ModifyAutoBcMethodReq[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new ModifyAutoBcMethodReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public ModifyAutoBcMethodReq() {
            clear();
        }

        public ModifyAutoBcMethodReq clear() {
            sequenceNo = 0L;
            roomId = 0L;
            dataInfo = null;
            methodInfo = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.sequenceNo != 0L) {
                output.writeUInt64(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                output.writeUInt64(2, this.roomId);
            }
            if (this.dataInfo != null) {
                output.writeMessage(3, this.dataInfo);
            }
            // methodInfo must not be null here, because equals is called on it.
            if (!this.methodInfo.equals("")) {
                output.writeString(4, this.methodInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sequenceNo != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(2, this.roomId);
            }
            if (this.dataInfo != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(3, this.dataInfo);
            }
            if (!this.methodInfo.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, this.methodInfo);
            }
            return size;
        }

        @Override
        public ModifyAutoBcMethodReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    this.sequenceNo = input.readUInt64();
                    break;
                }
                case 16: {
                    this.roomId = input.readUInt64();
                    break;
                }
                // 26 = 3 << 3 | 2, which is field 3 as a nested DataRsp, merged into any instance
                // already present.
                case 26: {
                    if (this.dataInfo == null) {
                        this.dataInfo = new DataRsp();
                    }
                    input.readMessage(this.dataInfo);
                    break;
                }
                case 34: {
                    this.methodInfo = input.readString();
                    break;
                }
                }
            }
        }

        @Override
        public String toString() {
            String toString = super.toString();
            return (toString == null || toString.isEmpty()) ? "ModifyAutoBcMethodReq" : toString;
        }
    }

    /**
     * Has the same field layout and encoding as ModifyAutoBcMethodReq. The two classes differ only
     * in MIN_TYPE.
     */
    public static final class ModifyAutoBcMethodRsp extends
            com.garvato.core.ent.protos.EntMessageNano {
        public static final int MIN_TYPE = 10016;
        public static final int MAX_TYPE = 211;

        public static final int DEFAULT_VALUE = 0;

        public long sequenceNo;

        public long roomId;

        public DataRsp dataInfo;

        public String methodInfo;

        public static volatile ModifyAutoBcMethodRsp[] emptyArrayCache;

        /** 
        获取消息最小类型
        */
        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMinType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MIN_TYPE);
        }

        /** 
        获取消息最大类型
        */
        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMaxType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MAX_TYPE);
        }

        public static ModifyAutoBcMethodRsp[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new ModifyAutoBcMethodRsp[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public ModifyAutoBcMethodRsp() {
            clear();
        }

        public ModifyAutoBcMethodRsp clear() {
            sequenceNo = 0L;
            roomId = 0L;
            dataInfo = null;
            methodInfo = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.sequenceNo != 0L) {
                output.writeUInt64(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                output.writeUInt64(2, this.roomId);
            }
            if (this.dataInfo != null) {
                output.writeMessage(3, this.dataInfo);
            }
            if (!this.methodInfo.equals("")) {
                output.writeString(4, this.methodInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sequenceNo != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(2, this.roomId);
            }
            if (this.dataInfo != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(3, this.dataInfo);
            }
            if (!this.methodInfo.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, this.methodInfo);
            }
            return size;
        }

        @Override
        public ModifyAutoBcMethodRsp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    this.sequenceNo = input.readUInt64();
                    break;
                }
                case 16: {
                    this.roomId = input.readUInt64();
                    break;
                }
                // 26 = 3 << 3 | 2, which is field 3 as a nested DataRsp. A repeated occurrence
                // merges into the existing instance.
                case 26: {
                    if (this.dataInfo == null) {
                        this.dataInfo = new DataRsp();
                    }
                    input.readMessage(this.dataInfo);
                    break;
                }
                case 34: {
                    this.methodInfo = input.readString();
                    break;
                }
                }
            }
        }

        @Override
        public String toString() {
            String toString = super.toString();
            return (toString == null || toString.isEmpty()) ? "ModifyAutoBcMethodRsp" : toString;
        }
    }
}
