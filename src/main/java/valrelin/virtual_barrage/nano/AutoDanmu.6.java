package valrelin.virtual_barrage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**
 * Interface fields are implicitly public static final, and nested classes are implicitly static.
 */
public interface AutoDanmu {
    int MODE_3 = 3;
    int MODE_4 = 4;
    int SWITCH_0 = 0;
    int SWITCH_1 = 1;
    int STATUS_0 = 0;
    int STATUS_1 = 1;
    int STATUS_2 = 2;
    int STATUS_3 = 3;
    int TYPE_0 = 0;
    int TYPE_1 = 1;
    int TYPE_2 = 2;
    int TYPE_4 = 4;
    int TYPE_5 = 5;
    int TYPE_6 = 6;
    int RESULT_0 = 0;
    int RESULT_1 = 1;

    /**
     * Request message with two uint64 ids and one string. Every message in this file shares
     * MAX_TYPE_ID 211 and has its own MIN_TYPE_ID.
     */
    public static final class CloseAutoBcReq extends EntMessageNano {
        public static volatile CloseAutoBcReq[] EMPTY_ARRAY_CACHE = null;
        public static final int MIN_TYPE_ID = 1005;
        public static final int MAX_TYPE_ID = 211;
        public static final int DEFAULT_TYPE_ID = 0;
        public long firstId;
        public long secondId;
        public String text;

        /**
         * clear runs first so text starts as "" rather than null; writeTo would throw on null.
         */
        public CloseAutoBcReq() {
            clear();
        }

        /**
         * Shared zero-length array, created once under the library-wide lazy-init lock.
         */
        public static CloseAutoBcReq[] emptyArray() {
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new CloseAutoBcReq[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        /**
         * Must stay equal to MIN_TYPE_ID above.
         */
        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(1005);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(211);
        }

        /**
         * Returns this for chaining. Setting cachedSize to -1 forces the size to be recomputed.
         */
        public CloseAutoBcReq clear() {
            this.firstId = 0L;
            this.secondId = 0L;
            this.text = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Zero ids and an empty text are not written, so an all-default request serializes to
            // no bytes of its own.
            long j = this.firstId;
            if (j != 0) {
                codedOutputByteBufferNano.writeUInt64(1, j);
            }
            long j2 = this.secondId;
            if (j2 != 0) {
                codedOutputByteBufferNano.writeUInt64(2, j2);
            }
            if (!this.text.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.text);
            }
            // The superclass writes after this message's fields. computeSerializedSize adds the
            // superclass size first, and both totals must agree.
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            long j = this.firstId;
            if (j != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, j);
            }
            long j2 = this.secondId;
            if (j2 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(2, j2);
            }
            // The string size counts the tag, the length prefix and the UTF-8 bytes of text.
            return !this.text.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.text) : computeSerializedSize;
        }

        @Override
        public CloseAutoBcReq mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag != 0) {
                    // 8 is field 1 as a varint, 16 is field 2 as a varint, and 26 is field 3
                    // length-delimited.
                    if (readTag == 8) {
                        this.firstId = codedInputByteBufferNano.readUInt64();
                    } else if (readTag == 16) {
                        this.secondId = codedInputByteBufferNano.readUInt64();
                    } else if (readTag == 26) {
                        this.text = codedInputByteBufferNano.readString();
                    } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String messageNano = super.toString();
            return (messageNano == null || messageNano.isEmpty()) ? "CloseAutoBcReq" : messageNano;
        }
    }

    /**
     * Same layout and tags as CloseAutoBcReq; only the type ids and class name differ.
     */
    public static final class OpenAutoBcReq extends EntMessageNano {
        public static volatile OpenAutoBcReq[] EMPTY_ARRAY_CACHE = null;
        public static final int MIN_TYPE_ID = 1003;
        public static final int MAX_TYPE_ID = 211;
        public static final int DEFAULT_TYPE_ID = 0;
        public long firstId;
        public long secondId;
        public String text;

        /**
         * clear runs first so text is never null when writeTo or computeSerializedSize reads it.
         */
        public OpenAutoBcReq() {
            clear();
        }

        public static OpenAutoBcReq[] emptyArray() {
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new OpenAutoBcReq[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(1003);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(211);
        }

        public OpenAutoBcReq clear() {
            this.firstId = 0L;
            this.secondId = 0L;
            this.text = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            long j = this.firstId;
            if (j != 0) {
                codedOutputByteBufferNano.writeUInt64(1, j);
            }
            long j2 = this.secondId;
            if (j2 != 0) {
                codedOutputByteBufferNano.writeUInt64(2, j2);
            }
            if (!this.text.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.text);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            long j = this.firstId;
            if (j != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, j);
            }
            long j2 = this.secondId;
            if (j2 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(2, j2);
            }
            return !this.text.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.text) : computeSerializedSize;
        }

        /**
         * Merging into an already-filled instance overwrites only the fields present in the input.
         */
        @Override
        public OpenAutoBcReq mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag != 0) {
                    if (readTag == 8) {
                        this.firstId = codedInputByteBufferNano.readUInt64();
                    } else if (readTag == 16) {
                        this.secondId = codedInputByteBufferNano.readUInt64();
                    } else if (readTag == 26) {
                        this.text = codedInputByteBufferNano.readString();
                    } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String messageNano = super.toString();
            return (messageNano == null || messageNano.isEmpty()) ? "OpenAutoBcReq" : messageNano;
        }
    }

    /**
     * Response with 17 optional fields: scalars, strings, six nested DataRsp messages and a
     * repeated list of IdText.
     */
    public static final class QueryAutoBcSettingRsp extends EntMessageNano {
        public static volatile QueryAutoBcSettingRsp[] EMPTY_ARRAY_CACHE = null;
        public static final int MIN_TYPE_ID = 1002;
        public static final int MAX_TYPE_ID = 211;
        public static final int DEFAULT_TYPE_ID = 0;
        public long firstId;
        public long secondId;
        public DataRsp data;
        public DataRsp extra;
        public int modeCode;
        public DataRsp config;
        public int switchState;
        public int durationSec;
        public long updateTime;
        public IdText[] ids;
        public String text;
        public int limitCount;
        public int intervalSec;
        public DataRsp first;
        public DataRsp second;
        public DataRsp third;
        public String notice;

        public QueryAutoBcSettingRsp() {
            clear();
        }

        /**
         * Double-checked lazy initialization. The volatile field keeps another thread from seeing
         * a half-published array, and every caller shares the one zero-length instance.
         */
        public static QueryAutoBcSettingRsp[] emptyArray() {
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new QueryAutoBcSettingRsp[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        /**
         * Must stay equal to MIN_TYPE_ID above.
         */
        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(1002);
        }

        /**
         * Must stay equal to MAX_TYPE_ID above.
         */
        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(211);
        }

        /**
         * Resets every field to its default and returns this for chaining. The constructor relies
         * on it to set the initial state.
         */
        public QueryAutoBcSettingRsp clear() {
            this.firstId = 0L;
            this.secondId = 0L;
            this.data = null;
            this.extra = null;
            this.modeCode = 0;
            this.config = null;
            this.switchState = 0;
            this.durationSec = 0;
            this.updateTime = 0L;
            // ids gets a shared zero-length array instead of null, so callers can iterate it
            // without a null check.
            this.ids = IdText.emptyArray();
            this.text = "";
            this.limitCount = 0;
            this.intervalSec = 0;
            this.first = null;
            this.second = null;
            this.third = null;
            this.notice = "";
            // -1 marks the cached serialized size as stale, so it is recomputed when next needed.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Fields holding 0, null or "" are omitted, so a reader cannot tell an explicit zero
            // from an unset field. Fields go out in ascending field-number order.
            long j = this.firstId;
            if (j != 0) {
                codedOutputByteBufferNano.writeUInt64(1, j);
            }
            long j2 = this.secondId;
            if (j2 != 0) {
                codedOutputByteBufferNano.writeUInt64(2, j2);
            }
            DataRsp dataRsp = this.data;
            if (dataRsp != null) {
                codedOutputByteBufferNano.writeMessage(3, dataRsp);
            }
            DataRsp dataRsp2 = this.extra;
            if (dataRsp2 != null) {
                codedOutputByteBufferNano.writeMessage(4, dataRsp2);
            }
            int i = this.modeCode;
            if (i != 0) {
                codedOutputByteBufferNano.writeUInt32(5, i);
            }
            DataRsp dataRsp3 = this.config;
            if (dataRsp3 != null) {
                codedOutputByteBufferNano.writeMessage(6, dataRsp3);
            }
            int i2 = this.switchState;
            if (i2 != 0) {
                codedOutputByteBufferNano.writeUInt32(7, i2);
            }
            int i3 = this.durationSec;
            if (i3 != 0) {
                codedOutputByteBufferNano.writeUInt32(8, i3);
            }
            long j3 = this.updateTime;
            if (j3 != 0) {
                codedOutputByteBufferNano.writeUInt64(9, j3);
            }
            // Null elements in ids are skipped both here and in computeSerializedSize, so they
            // disappear after a round trip.
            if (this.ids != null && this.ids.length > 0) {
                int i4 = 0;
                while (true) {
                    IdText[] idTextArr = this.ids;
                    if (i4 >= idTextArr.length) {
                        break;
                    }
                    IdText idText = idTextArr[i4];
                    if (idText != null) {
                        codedOutputByteBufferNano.writeMessage(10, idText);
                    }
                    i4++;
                }
            }
            // text and notice must never be null: equals on null throws NullPointerException here
            // and in computeSerializedSize. clear sets both to "".
            if (!this.text.equals("")) {
                codedOutputByteBufferNano.writeString(11, this.text);
            }
            int i5 = this.limitCount;
            if (i5 != 0) {
                codedOutputByteBufferNano.writeUInt32(12, i5);
            }
            int i6 = this.intervalSec;
            if (i6 != 0) {
                codedOutputByteBufferNano.writeUInt32(13, i6);
            }
            DataRsp dataRsp4 = this.first;
            if (dataRsp4 != null) {
                codedOutputByteBufferNano.writeMessage(14, dataRsp4);
            }
            DataRsp dataRsp5 = this.second;
            if (dataRsp5 != null) {
                codedOutputByteBufferNano.writeMessage(15, dataRsp5);
            }
            DataRsp dataRsp6 = this.third;
            if (dataRsp6 != null) {
                codedOutputByteBufferNano.writeMessage(16, dataRsp6);
            }
            if (!this.notice.equals("")) {
                codedOutputByteBufferNano.writeString(17, this.notice);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public int computeSerializedSize() {
            // This must count exactly the fields writeTo writes, under the same zero, null and
            // empty checks. Otherwise the cached size disagrees with the bytes actually written.
            int computeSerializedSize = super.computeSerializedSize();
            long j = this.firstId;
            // Example: firstId = 300 costs 3 bytes, one for tag 8 and two for the varint encoding
            // of 300.
            if (j != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, j);
            }
            long j2 = this.secondId;
            if (j2 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(2, j2);
            }
            DataRsp dataRsp = this.data;
            if (dataRsp != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, dataRsp);
            }
            DataRsp dataRsp2 = this.extra;
            if (dataRsp2 != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(4, dataRsp2);
            }
            int i2 = this.modeCode;
            if (i2 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(5, i2);
            }
            DataRsp dataRsp3 = this.config;
            if (dataRsp3 != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(6, dataRsp3);
            }
            int i3 = this.switchState;
            if (i3 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(7, i3);
            }
            int i4 = this.durationSec;
            if (i4 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(8, i4);
            }
            long j3 = this.updateTime;
            if (j3 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(9, j3);
            }
            IdText[] idTextArr = this.ids;
            if (idTextArr != null && idTextArr.length > 0) {
                int i = 0;
                while (true) {
                    IdText[] idTextArr2 = this.ids;
                    if (i >= idTextArr2.length) {
                        break;
                    }
                    IdText idText = idTextArr2[i];
                    if (idText != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(10, idText);
                    }
                    i++;
                }
            }
            if (!this.text.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(11, this.text);
            }
            int i5 = this.limitCount;
            if (i5 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(12, i5);
            }
            int i6 = this.intervalSec;
            if (i6 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(13, i6);
            }
            DataRsp dataRsp4 = this.first;
            if (dataRsp4 != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(14, dataRsp4);
            }
            DataRsp dataRsp5 = this.second;
            if (dataRsp5 != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(15, dataRsp5);
            }
            DataRsp dataRsp6 = this.third;
            if (dataRsp6 != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(16, dataRsp6);
            }
            return !this.notice.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(17, this.notice) : computeSerializedSize;
        }

        @Override
        public QueryAutoBcSettingRsp mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                // Each case is a wire tag: the field number shifted left three bits, ORed with the
                // wire type. So 8 is field 1 as a varint, 26 is field 3 length-delimited (3 << 3 |
                // 2), 130 is field 16 (16 << 3 | 2) and 138 is field 17. A field number changed in
                // writeTo must be changed here too, or round trips break.
                switch (readTag) {
                    // Tag 0 means the input is exhausted.
                    case 0:
                        return this;
                    case 8:
                        // A uint64 above Long.MAX_VALUE comes back as a negative long. Because
                        // writeTo only checks != 0, such a value is still written back.
                        this.firstId = codedInputByteBufferNano.readUInt64();
                        break;
                    case 16:
                        this.secondId = codedInputByteBufferNano.readUInt64();
                        break;
                    case 26:
                        // A nested message that appears more than once is merged into the same
                        // instance rather than replacing it. Fields from an earlier occurrence
                        // survive unless a later one overwrites them.
                        if (this.data == null) {
                            this.data = new DataRsp();
                        }
                        codedInputByteBufferNano.readMessage(this.data);
                        break;
                    case 34:
                        if (this.extra == null) {
                            this.extra = new DataRsp();
                        }
                        codedInputByteBufferNano.readMessage(this.extra);
                        break;
                    case 40:
                        // readUInt32 returns a Java int, so wire values above 2147483647 arrive
                        // negative.
                        this.modeCode = codedInputByteBufferNano.readUInt32();
                        break;
                    case 50:
                        if (this.config == null) {
                            this.config = new DataRsp();
                        }
                        codedInputByteBufferNano.readMessage(this.config);
                        break;
                    case 56:
                        this.switchState = codedInputByteBufferNano.readUInt32();
                        break;
                    case 64:
                        this.durationSec = codedInputByteBufferNano.readUInt32();
                        break;
                    case 72:
                        this.updateTime = codedInputByteBufferNano.readUInt64();
                        break;
                    case 82:
                        // Counts the run of back-to-back tag-82 entries, starting with the one
                        // whose tag was just read, then rewinds the input so those entries can be
                        // read below. The count is at least 1.
                        int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 82);
                        IdText[] idTextArr = this.ids;
                        int length = idTextArr == null ? 0 : idTextArr.length;
                        // Repeated ids accumulate across mergeFrom calls, with new entries
                        // appended after any existing ones. For example, 2 existing ids plus a run
                        // of 3 new entries give an array of 5, filled at indices 2, 3 and 4.
                        IdText[] idTextArr2 = new IdText[repeatedFieldArrayLength + length];
                        if (length != 0) {
                            System.arraycopy(this.ids, 0, idTextArr2, 0, length);
                        }
                        // Every entry but the last is followed by its own tag 82, which must be
                        // consumed here before the next readMessage. The last entry's trailing tag
                        // is left for the outer readTag.
                        while (length < idTextArr2.length - 1) {
                            idTextArr2[length] = new IdText();
                            codedInputByteBufferNano.readMessage(idTextArr2[length]);
                            codedInputByteBufferNano.readTag();
                            length++;
                        }
                        // The final entry of the run is read without consuming the following tag,
                        // so the switch sees whatever field comes after the run.
                        idTextArr2[length] = new IdText();
                        codedInputByteBufferNano.readMessage(idTextArr2[length]);
                        this.ids = idTextArr2;
                        break;
                    case 90:
                        this.text = codedInputByteBufferNano.readString();
                        break;
                    case 96:
                        this.limitCount = codedInputByteBufferNano.readUInt32();
                        break;
                    case 104:
                        this.intervalSec = codedInputByteBufferNano.readUInt32();
                        break;
                    case 114:
                        if (this.first == null) {
                            this.first = new DataRsp();
                        }
                        codedInputByteBufferNano.readMessage(this.first);
                        break;
                    case 122:
                        if (this.second == null) {
                            this.second = new DataRsp();
                        }
                        codedInputByteBufferNano.readMessage(this.second);
                        break;
                    case 130:
                        if (this.third == null) {
                            this.third = new DataRsp();
                        }
                        codedInputByteBufferNano.readMessage(this.third);
                        break;
                    case 138:
                        this.notice = codedInputByteBufferNano.readString();
                        break;
                    default:
                        // Unrecognized fields are skipped and dropped, not kept for
                        // reserialization. False is returned only at an end-group tag, which ends
                        // this message.
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Falls back to the class name when the superclass returns null or an empty string.
         */
        @Override
        public String toString() {
            String messageNano = super.toString();
            return (messageNano == null || messageNano.isEmpty()) ? "QueryAutoBcSettingRsp" : messageNano;
        }
    }

    /**
     * Response with ids, an optional nested DataRsp, a uint32 code, a uint64 timeStamp and a
     * string tip.
     */
    public static final class OpenAutoBcRsp extends EntMessageNano {
        public static volatile OpenAutoBcRsp[] EMPTY_ARRAY_CACHE = null;
        public static final int MIN_TYPE_ID = 1004;
        public static final int MAX_TYPE_ID = 211;
        public static final int DEFAULT_TYPE_ID = 0;
        public long firstId;
        public long secondId;
        public DataRsp data;
        public int code;
        public long timeStamp;
        public String tip;

        public OpenAutoBcRsp() {
            clear();
        }

        public static OpenAutoBcRsp[] emptyArray() {
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new OpenAutoBcRsp[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(1004);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(211);
        }

        /**
         * tip is reset to "" rather than null because writeTo calls equals on it.
         */
        public OpenAutoBcRsp clear() {
            this.firstId = 0L;
            this.secondId = 0L;
            this.data = null;
            this.code = 0;
            this.timeStamp = 0L;
            this.tip = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            long j = this.firstId;
            if (j != 0) {
                codedOutputByteBufferNano.writeUInt64(1, j);
            }
            long j2 = this.secondId;
            if (j2 != 0) {
                codedOutputByteBufferNano.writeUInt64(2, j2);
            }
            // data is written only when non-null, so an unset nested message adds no bytes.
            DataRsp dataRsp = this.data;
            if (dataRsp != null) {
                codedOutputByteBufferNano.writeMessage(3, dataRsp);
            }
            // A code of 0 is not written and reads back as 0, the same as absent.
            int i = this.code;
            if (i != 0) {
                codedOutputByteBufferNano.writeUInt32(4, i);
            }
            long j3 = this.timeStamp;
            if (j3 != 0) {
                codedOutputByteBufferNano.writeUInt64(5, j3);
            }
            if (!this.tip.equals("")) {
                codedOutputByteBufferNano.writeString(6, this.tip);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            long j = this.firstId;
            if (j != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, j);
            }
            long j2 = this.secondId;
            if (j2 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(2, j2);
            }
            DataRsp dataRsp = this.data;
            if (dataRsp != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, dataRsp);
            }
            int i = this.code;
            if (i != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(4, i);
            }
            long j3 = this.timeStamp;
            if (j3 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(5, j3);
            }
            return !this.tip.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(6, this.tip) : computeSerializedSize;
        }

        /**
         * When a new data message arrives, it is merged into the existing instance if there is
         * one.
         */
        @Override
        public OpenAutoBcRsp mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag != 0) {
                    if (readTag == 8) {
                        this.firstId = codedInputByteBufferNano.readUInt64();
                    } else if (readTag == 16) {
                        this.secondId = codedInputByteBufferNano.readUInt64();
                    } else if (readTag == 26) {
                        if (this.data == null) {
                            this.data = new DataRsp();
                        }
                        codedInputByteBufferNano.readMessage(this.data);
                    } else if (readTag == 32) {
                        this.code = codedInputByteBufferNano.readUInt32();
                    } else if (readTag == 40) {
                        this.timeStamp = codedInputByteBufferNano.readUInt64();
                    } else if (readTag == 50) {
                        this.tip = codedInputByteBufferNano.readString();
                    } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String messageNano = super.toString();
            return (messageNano == null || messageNano.isEmpty()) ? "OpenAutoBcRsp" : messageNano;
        }
    }

    /**
     * Response with ids, an optional nested DataRsp, a uint32 code and a string message.
     */
    public static final class CloseAutoBcRsp extends EntMessageNano {
        public static volatile CloseAutoBcRsp[] EMPTY_ARRAY_CACHE = null;
        public static final int MIN_TYPE_ID = 1006;
        public static final int MAX_TYPE_ID = 211;
        public static final int DEFAULT_TYPE_ID = 0;
        public long firstId;
        public long secondId;
        public DataRsp data;
        public int code;
        public String message;

        public CloseAutoBcRsp() {
            clear();
        }

        public static CloseAutoBcRsp[] emptyArray() {
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new CloseAutoBcRsp[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(1006);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(211);
        }

        /**
         * message is reset to "" rather than null because writeTo calls equals on it.
         */
        public CloseAutoBcRsp clear() {
            this.firstId = 0L;
            this.secondId = 0L;
            this.data = null;
            this.code = 0;
            this.message = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            long j = this.firstId;
            if (j != 0) {
                codedOutputByteBufferNano.writeUInt64(1, j);
            }
            long j2 = this.secondId;
            if (j2 != 0) {
                codedOutputByteBufferNano.writeUInt64(2, j2);
            }
            DataRsp dataRsp = this.data;
            if (dataRsp != null) {
                codedOutputByteBufferNano.writeMessage(3, dataRsp);
            }
            int i = this.code;
            if (i != 0) {
                codedOutputByteBufferNano.writeUInt32(4, i);
            }
            if (!this.message.equals("")) {
                codedOutputByteBufferNano.writeString(5, this.message);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            long j = this.firstId;
            if (j != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, j);
            }
            long j2 = this.secondId;
            if (j2 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(2, j2);
            }
            // Must mirror the null check in writeTo so the computed size matches the written
            // bytes.
            DataRsp dataRsp = this.data;
            if (dataRsp != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, dataRsp);
            }
            int i = this.code;
            if (i != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(4, i);
            }
            return !this.message.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(5, this.message) : computeSerializedSize;
        }

        @Override
        public CloseAutoBcRsp mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag != 0) {
                    if (readTag == 8) {
                        this.firstId = codedInputByteBufferNano.readUInt64();
                    } else if (readTag == 16) {
                        this.secondId = codedInputByteBufferNano.readUInt64();
                    } else if (readTag == 26) {
                        if (this.data == null) {
                            this.data = new DataRsp();
                        }
                        codedInputByteBufferNano.readMessage(this.data);
                    } else if (readTag == 32) {
                        this.code = codedInputByteBufferNano.readUInt32();
                    } else if (readTag == 42) {
                        this.message = codedInputByteBufferNano.readString();
                    } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String messageNano = super.toString();
            return (messageNano == null || messageNano.isEmpty()) ? "CloseAutoBcRsp" : messageNano;
        }
    }

}
