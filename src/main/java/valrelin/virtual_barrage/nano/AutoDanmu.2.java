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

    static final class AutoMicOrderInfo extends
            EntMessageNano {

        public static volatile AutoMicOrderInfo[] _emptyArray;

        public static AutoMicOrderInfo[] emptyArray() {
            // Double-checked lazy creation. The volatile field lets other threads see the array
            // once it is set, and the lock keeps a second array from being made.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AutoMicOrderInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * This is read and written as uint32 but held in a Java int, so values from 2^31 upward
         * show as negative.
         */
        public int type;
        /**
         * This must never be null, since computeSerializedSize and writeTo call equals on it.
         * clear sets it to the empty string.
         */
        public String text;
        public ConfInfo[] confs;
        /**
         * Null and empty both put nothing on the wire. Entries go out as field 4.
         */
        public Map<String, String> extras;

        public AutoMicOrderInfo() {
            clear();
        }

        public AutoMicOrderInfo clear() {
            type = 0;
            text = "";
            // The zero-length array is shared by all instances. That works because mergeFrom
            // always swaps in a new array instead of writing into this one.
            confs = ConfInfo.emptyArray();
            extras = null;
            // A size of -1 marks the cached size as unknown, so the next serialization recomputes
            // it after the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Zero, empty and null values are left off the wire, because a reader gets those same
            // defaults. These checks must stay identical to writeTo, or the length prefix computed
            // for this message will not match the bytes actually written.
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, type);
            }
            if (!text.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, text);
            }
            if (confs != null && confs.length > 0) {
                for (int i = 0; i < confs.length; i++) {
                    ConfInfo element = confs[i];
                    // Null array slots are skipped here and in writeTo alike, so they do not
                    // survive a round trip.
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (extras != null) {
                size += InternalNano.computeMapFieldSize(extras, 4, 9, 9);
            }
            return size;
        }

        @Override
        public String toString() {
            // If the superclass gives null or an empty string, the class name is used instead, so
            // the result is never empty.
            String s = super.toString();
            if (s == null || s.isEmpty()) {
                s = "AutoMicOrderInfo";
            }
            return s;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (type != 0) {
                output.writeUInt32(1, type);
            }
            if (!text.equals("")) {
                output.writeString(2, text);
            }
            if (confs != null && confs.length > 0) {
                for (int i = 0; i < confs.length; i++) {
                    ConfInfo element = confs[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (extras != null) {
                InternalNano.serializeMapField(output, extras, 4, 9, 9);
            }
            // The superclass part is written last. Its size is counted first in
            // computeSerializedSize, so both methods must keep calling super.
            super.writeTo(output);
        }

        @Override
        public AutoMicOrderInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 means the input is used up.
                    case 0:
                        return this;
                    // Fields this class does not know are skipped and dropped. A false return
                    // comes only on an end-group tag, which ends this message.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    // Tags are the field number shifted left 3, plus the wire type. 8 is field 1
                    // varint, 18 is field 2 length-delimited, 26 is field 3 length-delimited, and
                    // 34 is field 4 length-delimited.
                    case 8: {
                        type = input.readUInt32();
                        break;
                    }
                    case 18: {
                        text = input.readString();
                        break;
                    }
                    case 26: {
                        // This counts the current entry and the field-3 entries directly after it,
                        // without consuming them, so a whole run goes into one new array. Entries
                        // are appended to any already present. With 2 existing and a run of 3,
                        // newArray has 5 slots and indexes 2 to 4 are filled.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = confs == null ? 0 : confs.length;
                        ConfInfo[] newArray =
                                new ConfInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(confs, 0, newArray, 0, i);
                        }
                        // Every entry but the last is followed by a readTag that consumes the next
                        // field-3 tag, which getRepeatedFieldArrayLength has already confirmed.
                        // The last entry skips it so that the outer loop's readTag sees whatever
                        // field comes next. Reading that tag here as well would lose one field.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ConfInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ConfInfo();
                        input.readMessage(newArray[i]);
                        confs = newArray;
                        break;
                    }
                    case 34: {
                        // Each map entry arrives as one length-delimited record whose key has tag
                        // 10 and whose value has tag 18. The two 9s mark both key and value as
                        // strings. The map is created on the first entry, and a repeated key keeps
                        // the last value read.
                        extras = InternalNano.mergeMapEntry(input, extras, mapFactory, 9, 9,
                                null, 10, 18);
                        break;
                    }
                }
            }
        }
    }

    static final class ConfInfo extends
            EntMessageNano {

        public static volatile ConfInfo[] _emptyArray;

        public static ConfInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConfInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int id;
        /**
         * This must never be null for the same reason as text in AutoMicOrderInfo. clear sets it
         * to the empty string.
         */
        public String name;
        public int mode;
        public int count;

        public ConfInfo() {
            clear();
        }

        public ConfInfo clear() {
            id = 0;
            name = "";
            mode = 0;
            count = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (id != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, id);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            if (mode != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, mode);
            }
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, count);
            }
            return size;
        }

        @Override
        public String toString() {
            String s = super.toString();
            if (s == null || s.isEmpty()) {
                s = "ConfInfo";
            }
            return s;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (id != 0) {
                output.writeUInt32(1, id);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            if (mode != 0) {
                output.writeUInt32(3, mode);
            }
            if (count != 0) {
                output.writeUInt32(4, count);
            }
            super.writeTo(output);
        }

        @Override
        public ConfInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 8: {
                        id = input.readUInt32();
                        break;
                    }
                    case 18: {
                        name = input.readString();
                        break;
                    }
                    // Tag 24 is field 3 varint and tag 32 is field 4 varint.
                    case 24: {
                        mode = input.readUInt32();
                        break;
                    }
                    case 32: {
                        count = input.readUInt32();
                        break;
                    }
                }
            }
        }
    }

    static final class PAutoMicOrderManageRsp extends
            EntMessageNano {

        public static final int RESULT_DEFAULT = 0;
        public static final int MAX_TYPE = 252;
        public static final int MIN_TYPE = 20004;
        public static volatile PAutoMicOrderManageRsp[] _emptyArray;

        public static PAutoMicOrderManageRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PAutoMicOrderManageRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int resultCode;
        /**
         * These are uint64 on the wire held in a Java long, so values from 2^63 upward show as
         * negative.
         */
        public long uid;
        public long channelId;
        public long timestamp;
        public int status;
        public AutoMicOrderInfo[] orders;
        public Map<String, String> extras;

        public PAutoMicOrderManageRsp() {
            clear();
        }

        public PAutoMicOrderManageRsp clear() {
            resultCode = RESULT_DEFAULT;
            uid = 0L;
            channelId = 0L;
            timestamp = 0L;
            status = 0;
            orders = AutoMicOrderInfo.emptyArray();
            extras = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // resultCode is left off the wire when it equals RESULT_DEFAULT, so the reader sees 0
            // in that case.
            if (resultCode != RESULT_DEFAULT) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, resultCode);
            }
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, uid);
            }
            if (channelId != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, channelId);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(4, timestamp);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, status);
            }
            if (orders != null && orders.length > 0) {
                for (int i = 0; i < orders.length; i++) {
                    AutoMicOrderInfo element = orders[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }
            if (extras != null) {
                size += InternalNano.computeMapFieldSize(extras, 7, 9, 9);
            }
            return size;
        }

        /**
         * This returns the same number as MAX_TYPE, so a change to one must be made to the other.
         */
        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(252);
        }

        /**
         * This returns the same number as MIN_TYPE and must be kept in step with it.
         */
        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(20004);
        }

        @Override
        public String toString() {
            String s = super.toString();
            if (s == null || s.isEmpty()) {
                s = "PAutoMicOrderManageRsp";
            }
            return s;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (resultCode != RESULT_DEFAULT) {
                output.writeUInt32(1, resultCode);
            }
            if (uid != 0L) {
                output.writeUInt64(2, uid);
            }
            if (channelId != 0L) {
                output.writeUInt64(3, channelId);
            }
            if (timestamp != 0L) {
                output.writeUInt64(4, timestamp);
            }
            if (status != 0) {
                output.writeUInt32(5, status);
            }
            if (orders != null && orders.length > 0) {
                for (int i = 0; i < orders.length; i++) {
                    AutoMicOrderInfo element = orders[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }
            if (extras != null) {
                InternalNano.serializeMapField(output, extras, 7, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public PAutoMicOrderManageRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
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
                    // Tags 8 to 40 are fields 1 to 5, all varints, e.g. 40 is 5 shifted left 3
                    // plus 0.
                    case 8: {
                        resultCode = input.readUInt32();
                        break;
                    }
                    case 16: {
                        uid = input.readUInt64();
                        break;
                    }
                    case 24: {
                        channelId = input.readUInt64();
                        break;
                    }
                    case 32: {
                        timestamp = input.readUInt64();
                        break;
                    }
                    case 40: {
                        status = input.readUInt32();
                        break;
                    }
                    case 50: {
                        // Tag 50 is field 6 shifted left 3 plus wire type 2. A run of consecutive
                        // entries is appended after any orders already held.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = orders == null ? 0 : orders.length;
                        AutoMicOrderInfo[] newArray =
                                new AutoMicOrderInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(orders, 0, newArray, 0, i);
                        }
                        // Same scheme as in AutoMicOrderInfo: each entry but the last consumes the
                        // following tag-50 entry's tag, and the last leaves the next tag for the
                        // outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AutoMicOrderInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new AutoMicOrderInfo();
                        input.readMessage(newArray[i]);
                        orders = newArray;
                        break;
                    }
                    // Field 7 entries use the same string-to-string entry layout as in
                    // AutoMicOrderInfo. extras stays null until the first entry arrives.
                    case 58: {
                        extras = InternalNano.mergeMapEntry(input, extras, mapFactory, 9, 9,
                                null, 10, 18);
                        break;
                    }
                }
            }
        }
    }

    static final class PAutoMicOrderManageReq extends
            EntMessageNano {

        public static final int REQUEST_DEFAULT = 0;
        public static final int MAX_TYPE = 252;
        public static final int MIN_TYPE = 20003;
        public static volatile PAutoMicOrderManageReq[] _emptyArray;

        public static PAutoMicOrderManageReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PAutoMicOrderManageReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public long uid;
        public long channelId;
        public long timestamp;
        public int operation;
        public int status;
        public AutoMicOrderInfo[] orders;
        public Map<String, String> extras;

        public PAutoMicOrderManageReq() {
            clear();
        }

        public PAutoMicOrderManageReq clear() {
            uid = 0L;
            channelId = 0L;
            timestamp = 0L;
            operation = 0;
            status = 0;
            orders = AutoMicOrderInfo.emptyArray();
            extras = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, uid);
            }
            if (channelId != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, channelId);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, timestamp);
            }
            if (operation != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, operation);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, status);
            }
            if (orders != null && orders.length > 0) {
                for (int i = 0; i < orders.length; i++) {
                    AutoMicOrderInfo element = orders[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }
            if (extras != null) {
                size += InternalNano.computeMapFieldSize(extras, 7, 9, 9);
            }
            return size;
        }

        /**
         * This returns the same number as MAX_TYPE for the request.
         */
        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(252);
        }

        /**
         * This returns the same number as MIN_TYPE for the request, one below the response's
         * value.
         */
        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(20003);
        }

        @Override
        public String toString() {
            String s = super.toString();
            if (s == null || s.isEmpty()) {
                s = "PAutoMicOrderManageReq";
            }
            return s;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (uid != 0L) {
                output.writeUInt64(1, uid);
            }
            if (channelId != 0L) {
                output.writeUInt64(2, channelId);
            }
            if (timestamp != 0L) {
                output.writeUInt64(3, timestamp);
            }
            if (operation != 0) {
                output.writeUInt32(4, operation);
            }
            if (status != 0) {
                output.writeUInt32(5, status);
            }
            if (orders != null && orders.length > 0) {
                for (int i = 0; i < orders.length; i++) {
                    AutoMicOrderInfo element = orders[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }
            if (extras != null) {
                InternalNano.serializeMapField(output, extras, 7, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public PAutoMicOrderManageReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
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
                    case 8: {
                        uid = input.readUInt64();
                        break;
                    }
                    case 16: {
                        channelId = input.readUInt64();
                        break;
                    }
                    case 24: {
                        timestamp = input.readUInt64();
                        break;
                    }
                    case 32: {
                        operation = input.readUInt32();
                        break;
                    }
                    case 40: {
                        status = input.readUInt32();
                        break;
                    }
                    case 50: {
                        // Same append scheme as the response: a run of tag-50 entries is added
                        // after the existing orders in one new array.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = orders == null ? 0 : orders.length;
                        AutoMicOrderInfo[] newArray =
                                new AutoMicOrderInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(orders, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AutoMicOrderInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new AutoMicOrderInfo();
                        input.readMessage(newArray[i]);
                        orders = newArray;
                        break;
                    }
                    case 58: {
                        extras = InternalNano.mergeMapEntry(input, extras, mapFactory, 9, 9,
                                null, 10, 18);
                        break;
                    }
                }
            }
        }
    }

    int KIND_ZERO = 0;

    int KIND_ONE = 1;

    int TYPE_THREE = 3;

    int TYPE_FOUR = 4;

    int MODE_ZERO = 0;

    int STATE_ONE = 1;

    int MODE_DEFAULT = 0;

    int MODE_ONE = 1;

    int MODE_TWO = 2;

    int MODE_THREE = 3;

    int LEVEL_DEFAULT = 0;
}
