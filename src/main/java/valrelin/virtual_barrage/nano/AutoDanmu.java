package valrelin.virtual_barrage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;
import java.util.Map;

public interface AutoDanmu {
    int MODE_0 = 0;
    int MODE_1 = 1;
    int MODE_2 = 2;
    int FLAG_0 = 0;
    int FLAG_1 = 1;
    int STATE_0 = 0;
    int STATE_1 = 1;
    int STATE_2 = 2;
    int STATE_3 = 3;
    int STAGE_0 = 0;
    int STAGE_1 = 1;
    int STAGE_2 = 2;
    int STAGE_3 = 3;
    int TYPE_0 = 0;
    int TYPE_1 = 1;
    int TYPE_2 = 2;
    int TYPE_3 = 3;
    int TYPE_4 = 4;
    int OPTION_0 = 0;
    int OPTION_1 = 1;
    int LEVEL_0 = 0;
    int LEVEL_1 = 1;
    int LEVEL_2 = 2;
    int LEVEL_3 = 3;
    int KIND_0 = 0;
    int KIND_1 = 1;
    int KIND_2 = 2;
    int KIND_3 = 3;
    int KIND_4 = 4;
    int KIND_5 = 5;
    int KIND_6 = 6;
    int SOURCE_0 = 0;
    int SOURCE_1 = 1;
    int SCENE_0 = 0;
    int SCENE_1 = 1;
    int NONE = 0;
    int VALUE_60 = 60;
    int VALUE_180 = 180;
    int VALUE_300 = 300;

    /**
     * Message with a single string in field 1. An empty string is never written, so an empty value
     * and an unset one look the same after parsing.
     */
    final class DataRsp extends EntMessageNano {
        /**
         * The volatile field lets the double-checked lazy init in emptyArray hand other threads a
         * fully built array. Every caller shares the same zero-length instance.
         */
        public static volatile DataRsp[] _emptyArray;

        public static DataRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String data;

        public DataRsp() {
            clear();
        }

        public DataRsp clear() {
            data = "";
            // -1 marks the cached size as stale, so it is recomputed before the next
            // serialization.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.data.equals("")) {
                output.writeString(1, this.data);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the base class size, so the total covers both the fields below and what
            // super.writeTo adds after them.
            int size = super.computeSerializedSize();
            if (!this.data.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.data);
            }
            return size;
        }

        @Override
        public DataRsp mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                // A tag is the field number times 8 plus the wire type. readTag returns 0 at end
                // of input, which ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Tags not listed are skipped. parseUnknownField returns false on an
                        // end-group tag, which also ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 10 = field 1, wire type 2 (length-delimited), matching writeString(1, ...).
                    case 10: {
                        this.data = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String c = super.toString();
            // Falls back to the class name when the base class gives null or an empty string.
            return (c == null || c.isEmpty() ? "DataRsp" : c);
        }
    }

    /**
     * Message pairing an unsigned 64-bit id (field 1) with a string (field 2). Zero and empty
     * values are not written.
     */
    final class IdText extends EntMessageNano {
        public static volatile IdText[] _emptyArray;

        public static IdText[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IdText[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long id;
        public String text;

        public IdText() {
            clear();
        }

        public IdText clear() {
            id = 0L;
            text = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // A zero id is not written, so a receiver cannot tell a zero id from a missing one.
            if (this.id != 0L) {
                // The uint64 value is held in a signed long. Values above Long.MAX_VALUE show up
                // negative in Java but are written and read back unchanged.
                output.writeUInt64(1, this.id);
            }
            if (!this.text.equals("")) {
                output.writeString(2, this.text);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.id != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.id);
            }
            if (!this.text.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.text);
            }
            return size;
        }

        @Override
        public IdText mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 8 = field 1 as a varint. 18 = field 2, length-delimited.
                    case 8: {
                        this.id = input.readUInt64();
                        break;
                    }
                    case 18: {
                        this.text = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String c = super.toString();
            return (c == null || c.isEmpty() ? "IdText" : c);
        }
    }

    /**
     * Request with fields 1 to 4. dataInfo stays null unless it is set or parsed, and a null
     * dataInfo is not written.
     */
    final class GetAllAutoBcTextReq extends EntMessageNano {
        public static final int MIN_TYPE = 10033;
        public static final int MAX_TYPE = 211;
        public static final int DEFAULT_VALUE = 0;
        public long sequenceNo;
        public long roomId;
        public DataRsp dataInfo;
        public String textContent;
        public static volatile GetAllAutoBcTextReq[] _emptyArray;

        public static GetAllAutoBcTextReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetAllAutoBcTextReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public Uint32 getMinType() {
            // Both type values are wrapped as unsigned 32-bit values. The matching response shares
            // MAX_TYPE 211 and uses the next MIN_TYPE, 10034.
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        public GetAllAutoBcTextReq() {
            clear();
        }

        public GetAllAutoBcTextReq clear() {
            sequenceNo = 0L;
            roomId = 0L;
            dataInfo = null;
            textContent = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Fields are written in ascending field-number order. computeSerializedSize checks the
            // same conditions, so the size it reports matches the bytes written here.
            if (this.sequenceNo != 0L) {
                output.writeUInt64(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                output.writeUInt64(2, this.roomId);
            }
            if (this.dataInfo != null) {
                output.writeMessage(3, this.dataInfo);
            }
            if (!this.textContent.equals("")) {
                output.writeString(4, this.textContent);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sequenceNo != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.roomId);
            }
            if (this.dataInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.dataInfo);
            }
            if (!this.textContent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.textContent);
            }
            return size;
        }

        @Override
        public GetAllAutoBcTextReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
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
                    // 26 = field 3, length-delimited. An existing dataInfo is merged into rather
                    // than replaced, so a repeated occurrence overlays the earlier fields.
                    case 26: {
                        if (this.dataInfo == null) {
                            this.dataInfo = new DataRsp();
                        }
                        input.readMessage(this.dataInfo);
                        break;
                    }
                    case 34: {
                        this.textContent = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String c = super.toString();
            return (c == null || c.isEmpty() ? "GetAllAutoBcTextReq" : c);
        }
    }

    /**
     * Response carrying a repeated IdText list in field 3. Its other fields follow the request's
     * pattern, shifted by one field number.
     */
    final class GetAllAutoBcTextRsp extends EntMessageNano {
        public static final int MIN_TYPE = 10034;
        public static final int MAX_TYPE = 211;
        public static final int DEFAULT_VALUE = 0;
        public long sequenceNo;
        public long roomId;
        public IdText[] ids;
        public DataRsp dataInfo;
        public String textContent;
        public static volatile GetAllAutoBcTextRsp[] _emptyArray;

        public static GetAllAutoBcTextRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetAllAutoBcTextRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        public GetAllAutoBcTextRsp() {
            clear();
        }

        public GetAllAutoBcTextRsp clear() {
            sequenceNo = 0L;
            roomId = 0L;
            // Cleared to the shared empty array, not null. Appending in mergeFrom therefore starts
            // from length 0.
            ids = IdText.emptyArray();
            dataInfo = null;
            textContent = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.sequenceNo != 0L) {
                output.writeUInt64(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                output.writeUInt64(2, this.roomId);
            }
            // Null slots are skipped. A null entry in ids is dropped from the wire, so the list
            // comes back shorter after a round trip.
            if (this.ids != null && this.ids.length > 0) {
                for (int i = 0; i < this.ids.length; i++) {
                    IdText element = this.ids[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.dataInfo != null) {
                output.writeMessage(4, this.dataInfo);
            }
            if (!this.textContent.equals("")) {
                output.writeString(5, this.textContent);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.sequenceNo != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.roomId);
            }
            // Must skip the same null slots as writeTo, or the computed size disagrees with the
            // bytes actually written.
            if (this.ids != null && this.ids.length > 0) {
                for (int i = 0; i < this.ids.length; i++) {
                    IdText element = this.ids[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (this.dataInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.dataInfo);
            }
            if (!this.textContent.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.textContent);
            }
            return size;
        }

        @Override
        public GetAllAutoBcTextRsp mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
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
                    case 26: {
                        // Counts the run of consecutive field-3 entries, including the one whose
                        // tag was just read, without consuming them. This lets the array grow once
                        // for the whole run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        // New entries are appended after any existing ones, so merging twice
                        // concatenates the lists. Example: 2 existing ids plus a run of 3 give a
                        // 5-slot array, filled at indices 2 to 4.
                        int i = this.ids == null ? 0 : this.ids.length;
                        IdText[] newArray = new IdText[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.ids, 0, newArray, 0, i);
                        }
                        // Every entry but the last is followed by its own tag 26. readTag consumes
                        // that tag here, so the next readMessage starts at the payload.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new IdText();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last entry is read without consuming the tag that follows it. The
                        // outer loop's readTag then sees whatever field comes next.
                        newArray[i] = new IdText();
                        input.readMessage(newArray[i]);
                        this.ids = newArray;
                        break;
                    }
                    case 34: {
                        if (this.dataInfo == null) {
                            this.dataInfo = new DataRsp();
                        }
                        input.readMessage(this.dataInfo);
                        break;
                    }
                    case 42: {
                        this.textContent = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String c = super.toString();
            return (c == null || c.isEmpty() ? "GetAllAutoBcTextRsp" : c);
        }
    }

    /**
     * Request with three uint64 fields, a uint32 status and a string-to-string map in field 5. The
     * map stays null until it is set or its first entry is parsed.
     */
    final class PAutoMicOrderSwitchReq extends EntMessageNano {
        /**
         * Wrapped as unsigned 32-bit by getMinType and getMaxType. The matching response uses the
         * next MIN_TYPE, 20002, and the same MAX_TYPE.
         */
        public static final int MIN_TYPE = 20001;
        public static final int MAX_TYPE = 252;
        public static final int DEFAULT_VALUE = 0;
        public long timestamp;
        public long uid;
        public long channelId;
        public int status;
        public Map<String, String> extras;
        public static volatile PAutoMicOrderSwitchReq[] _emptyArray;

        public static PAutoMicOrderSwitchReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PAutoMicOrderSwitchReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        public PAutoMicOrderSwitchReq() {
            clear();
        }

        public PAutoMicOrderSwitchReq clear() {
            timestamp = 0L;
            uid = 0L;
            channelId = 0L;
            status = 0;
            // A null map is skipped by both writeTo and computeSerializedSize.
            extras = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.timestamp != 0L) {
                output.writeUInt64(1, this.timestamp);
            }
            if (this.uid != 0L) {
                output.writeUInt64(2, this.uid);
            }
            if (this.channelId != 0L) {
                output.writeUInt64(3, this.channelId);
            }
            // Status 0 is not written. The uint32 sits in a signed int, so values above
            // Integer.MAX_VALUE read back negative in Java.
            if (this.status != 0) {
                output.writeUInt32(4, this.status);
            }
            if (this.extras != null) {
                // Each map pair is written as one field-5 entry. The two 9s are the library's
                // string type code, for key and for value.
                InternalNano.serializeMapField(output, this.extras, 5, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.timestamp);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.uid);
            }
            if (this.channelId != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, this.channelId);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.status);
            }
            if (this.extras != null) {
                // Uses the same field number and type codes as serializeMapField, so the size
                // matches what writeTo emits.
                size += InternalNano.computeMapFieldSize(this.extras, 5, 9, 9);
            }
            return size;
        }

        @Override
        public PAutoMicOrderSwitchReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // The factory is fetched once per parse. It is used to create the map when the first
            // entry arrives and extras is still null.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.timestamp = input.readUInt64();
                        break;
                    }
                    case 16: {
                        this.uid = input.readUInt64();
                        break;
                    }
                    case 24: {
                        this.channelId = input.readUInt64();
                        break;
                    }
                    case 32: {
                        this.status = input.readUInt32();
                        break;
                    }
                    case 42: {
                        // Each field-5 entry holds the key under tag 10 and the value under tag
                        // 18. The entry is put into the returned map, so a later entry with the
                        // same key replaces the earlier value.
                        this.extras = InternalNano.mergeMapEntry(input, this.extras,
                                mapFactory, 9, 9, (String) null, 10, 18);
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String c = super.toString();
            return (c == null || c.isEmpty() ? "PAutoMicOrderSwitchReq" : c);
        }
    }

    /**
     * Response with the same field layout and encoding as PAutoMicOrderSwitchReq. Only the type
     * values and class name differ.
     */
    final class PAutoMicOrderSwitchRsp extends EntMessageNano {
        public static final int MIN_TYPE = 20002;
        public static final int MAX_TYPE = 252;
        public static final int DEFAULT_VALUE = 0;
        public long timestamp;
        public long uid;
        public long channelId;
        public int status;
        public Map<String, String> extras;
        public static volatile PAutoMicOrderSwitchRsp[] _emptyArray;

        public static PAutoMicOrderSwitchRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PAutoMicOrderSwitchRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        public PAutoMicOrderSwitchRsp() {
            clear();
        }

        public PAutoMicOrderSwitchRsp clear() {
            timestamp = 0L;
            uid = 0L;
            channelId = 0L;
            status = 0;
            extras = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.timestamp != 0L) {
                output.writeUInt64(1, this.timestamp);
            }
            if (this.uid != 0L) {
                output.writeUInt64(2, this.uid);
            }
            if (this.channelId != 0L) {
                output.writeUInt64(3, this.channelId);
            }
            if (this.status != 0) {
                output.writeUInt32(4, this.status);
            }
            if (this.extras != null) {
                // Field number and string type codes must stay identical to the request, or the
                // two cannot be read with each other's layout.
                InternalNano.serializeMapField(output, this.extras, 5, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.timestamp);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.uid);
            }
            if (this.channelId != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, this.channelId);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.status);
            }
            if (this.extras != null) {
                size += InternalNano.computeMapFieldSize(this.extras, 5, 9, 9);
            }
            return size;
        }

        @Override
        public PAutoMicOrderSwitchRsp mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.timestamp = input.readUInt64();
                        break;
                    }
                    case 16: {
                        this.uid = input.readUInt64();
                        break;
                    }
                    case 24: {
                        this.channelId = input.readUInt64();
                        break;
                    }
                    case 32: {
                        this.status = input.readUInt32();
                        break;
                    }
                    case 42: {
                        // Same map-entry tags as the request: key at 10, value at 18. A later
                        // duplicate key overwrites the earlier one.
                        this.extras = InternalNano.mergeMapEntry(input, this.extras,
                                mapFactory, 9, 9, (String) null, 10, 18);
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String c = super.toString();
            return (c == null || c.isEmpty() ? "PAutoMicOrderSwitchRsp" : c);
        }
    }
}
