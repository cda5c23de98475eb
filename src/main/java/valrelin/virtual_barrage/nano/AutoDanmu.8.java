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

/**
 * The paired constants share the same numbers (0 and 1), so a value alone does not show which set
 * it came from.
 */
public interface AutoDanmu {
    int KIND_ZERO = 0;
    int KIND_ONE = 1;
    int KIND_TWO = 2;
    int KIND_THREE = 3;
    int KIND_FOUR = 4;
    int SWITCH_OFF = 0;
    int SWITCH_ON = 1;
    int FLAG_OFF = 0;
    int FLAG_ON = 1;
    int DEFAULT_NONE = 0;

    /**
     * One entry of VirtualBarrageInfo.items. Fields 1 to 4 are unsigned 32-bit varints, and field
     * 5 is a string.
     */
    final class VirtualBarrageItem extends EntMessageNano {
        public static volatile VirtualBarrageItem[] _emptyArray;
        public int color;
        public int position;
        public int speed;
        public String text;
        public int type;

        /**
         * Hands out one shared zero-length array. The field is volatile so the unlocked first
         * check never sees a partly built array. The second check under the lock stops two threads
         * from each creating one.
         */
        public static VirtualBarrageItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VirtualBarrageItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public VirtualBarrageItem() {
            clear();
        }

        public VirtualBarrageItem clear() {
            this.type = 0;
            this.color = 0;
            this.speed = 0;
            this.position = 0;
            this.text = "";
            // -1 marks the cached serialized size as stale, so it is computed again on next use.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Must count exactly the fields, and under the same conditions, that writeTo writes. The
         * cached size becomes the length prefix when this message is nested, as inside
         * VirtualBarrageInfo.items.
         */
        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // Zero values are left off the wire, so a receiver cannot tell 0 from an absent field.
            if (this.type != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(1, this.type);
            }
            if (this.color != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(2, this.color);
            }
            if (this.speed != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(3, this.speed);
            }
            if (this.position != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(4, this.position);
            }
            // An empty text is not counted, matching writeTo. text must not be null here, or
            // equals throws NullPointerException; clear sets it to "".
            if (this.text.equals("")) {
                return computeSerializedSize;
            }
            return computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(5, this.text);
        }

        @Override
        public String toString() {
            String toString = super.toString();
            // Falls back to the class name when the base class gives nothing to print.
            if (toString == null || toString.isEmpty()) {
                return "VirtualBarrageItem";
            }
            return toString;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Field order and skip conditions must match computeSerializedSize, or the precomputed
            // length prefix disagrees with the bytes written.
            if (this.type != 0) {
                codedOutputByteBufferNano.writeUInt32(1, this.type);
            }
            if (this.color != 0) {
                codedOutputByteBufferNano.writeUInt32(2, this.color);
            }
            if (this.speed != 0) {
                codedOutputByteBufferNano.writeUInt32(3, this.speed);
            }
            if (this.position != 0) {
                codedOutputByteBufferNano.writeUInt32(4, this.position);
            }
            if (!this.text.equals("")) {
                codedOutputByteBufferNano.writeString(5, this.text);
            }
            // Whatever the base class adds is written after this message's own fields.
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public VirtualBarrageItem mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            // A tag is the field number shifted left 3 bits plus the wire type. 8, 16, 24 and 32
            // are fields 1 to 4 as varints, and 42 is field 5 length-delimited (5 << 3 | 2). A tag
            // of 0 marks end of input. A scalar field seen twice keeps the last value read.
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag != 0) {
                    if (readTag == 8) {
                        this.type = codedInputByteBufferNano.readUInt32();
                    } else if (readTag == 16) {
                        this.color = codedInputByteBufferNano.readUInt32();
                    } else if (readTag == 24) {
                        this.speed = codedInputByteBufferNano.readUInt32();
                    } else if (readTag == 32) {
                        this.position = codedInputByteBufferNano.readUInt32();
                    } else if (readTag == 42) {
                        this.text = codedInputByteBufferNano.readString();
                    } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }
    }

    /**
     * Holds three unsigned 32-bit values, a repeated nested VirtualBarrageItem list as field 4 and
     * a string-to-string map as field 5.
     */
    public static final class VirtualBarrageInfo extends EntMessageNano {
        public static volatile VirtualBarrageInfo[] _emptyArray;
        public int code;
        public int count;
        public Map<String, String> extras;
        public VirtualBarrageItem[] items;
        public int status;

        public static VirtualBarrageInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VirtualBarrageInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public VirtualBarrageInfo() {
            clear();
        }

        public VirtualBarrageInfo clear() {
            this.code = 0;
            this.count = 0;
            this.status = 0;
            // Starts as the shared empty array rather than null. The array is public and can be
            // replaced, so the size, write and merge code still allow null.
            this.items = VirtualBarrageItem.emptyArray();
            this.extras = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.code != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(1, this.code);
            }
            if (this.count != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(2, this.count);
            }
            if (this.status != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(3, this.status);
            }
            // Null elements are skipped here and in writeTo alike, which keeps the size and the
            // bytes in step.
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    VirtualBarrageItem virtualBarrageItem = this.items[i];
                    if (virtualBarrageItem != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(4, virtualBarrageItem);
                    }
                }
            }
            // A null map contributes nothing. 5 is the field number, and 9, 9 are the string key
            // and value type codes.
            if (this.extras != null) {
                return computeSerializedSize + InternalNano.computeMapFieldSize(this.extras, 5, 9, 9);
            }
            return computeSerializedSize;
        }

        @Override
        public String toString() {
            String toString = super.toString();
            if (toString == null || toString.isEmpty()) {
                return "VirtualBarrageInfo";
            }
            return toString;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.code != 0) {
                codedOutputByteBufferNano.writeUInt32(1, this.code);
            }
            if (this.count != 0) {
                codedOutputByteBufferNano.writeUInt32(2, this.count);
            }
            if (this.status != 0) {
                codedOutputByteBufferNano.writeUInt32(3, this.status);
            }
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    VirtualBarrageItem virtualBarrageItem = this.items[i];
                    if (virtualBarrageItem != null) {
                        codedOutputByteBufferNano.writeMessage(4, virtualBarrageItem);
                    }
                }
            }
            if (this.extras != null) {
                InternalNano.serializeMapField(codedOutputByteBufferNano, this.extras, 5, 9, 9);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public VirtualBarrageInfo mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            // Fetched once per call and reused for every map entry in this message.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 8) {
                    this.code = codedInputByteBufferNano.readUInt32();
                } else if (readTag == 16) {
                    this.count = codedInputByteBufferNano.readUInt32();
                } else if (readTag == 24) {
                    this.status = codedInputByteBufferNano.readUInt32();
                } else if (readTag == 34) {
                    // Counts how many item records with tag 34 follow back to back, then rewinds,
                    // so the array can be sized once for the whole run. New items are appended
                    // after any already held, so merging twice adds items instead of replacing
                    // them. For example, 2 held items and 3 consecutive records on the wire give
                    // an array of 5.
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 34);
                    int i = 0;
                    // A null items array counts as empty, so the merge starts from nothing.
                    int length = this.items == null ? 0 : this.items.length;
                    VirtualBarrageItem[] virtualBarrageItemArr = new VirtualBarrageItem[(length + repeatedFieldArrayLength)];
                    if (length != 0) {
                        System.arraycopy(this.items, 0, virtualBarrageItemArr, 0, length);
                    }
                    // Every item except the last is followed by a readTag call that consumes the
                    // next tag 34, which the count above says is there. With 2 held and 3
                    // incoming, slots 2 and 3 are filled here and slot 4 after the loop.
                    while (true) {
                        i = length;
                        if (i >= virtualBarrageItemArr.length - 1) {
                            break;
                        }
                        virtualBarrageItemArr[i] = new VirtualBarrageItem();
                        codedInputByteBufferNano.readMessage(virtualBarrageItemArr[i]);
                        codedInputByteBufferNano.readTag();
                        length = i + 1;
                    }
                    // The last item of the run is read without consuming the tag after it, so the
                    // outer loop's readTag sees the next field, or 0 at end of input.
                    virtualBarrageItemArr[i] = new VirtualBarrageItem();
                    codedInputByteBufferNano.readMessage(virtualBarrageItemArr[i]);
                    this.items = virtualBarrageItemArr;
                } else if (readTag == 42) {
                    // Each map entry arrives as its own length-delimited record and is merged into
                    // the existing map. The factory creates the map when extras is null. 9 is the
                    // nano type code for string keys and values. 10 and 18 are the entry's key tag
                    // (field 1) and value tag (field 2), both length-delimited.
                    this.extras = InternalNano.mergeMapEntry(codedInputByteBufferNano, this.extras, mapFactory, 9, 9, null, 10, 18);
                } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Shares MAX_TYPE with the request and notify messages, with MIN_TYPE 2. Its map is field 3.
     */
    public static final class PVirtualBarrageSwitchRsp extends EntMessageNano {
        public static final int DEFAULT_VALUE = 0;
        public static final int MAX_TYPE = 1037;
        public static final int MIN_TYPE = 2;
        public static volatile PVirtualBarrageSwitchRsp[] _emptyArray;
        public Map<String, String> extras;
        public int switchState;
        public long timestamp;

        @Override
        public Uint32 getMinType() {
            // The literal 2 equals MIN_TYPE; change both together.
            return Uint32.toUInt(2);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        public static PVirtualBarrageSwitchRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PVirtualBarrageSwitchRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PVirtualBarrageSwitchRsp() {
            clear();
        }

        public PVirtualBarrageSwitchRsp clear() {
            this.timestamp = 0;
            this.switchState = 0;
            this.extras = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.timestamp != 0) {
                // timestamp is written as unsigned 64-bit. Values above Long.MAX_VALUE come back
                // as negative longs with the same bits.
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, this.timestamp);
            }
            if (this.switchState != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(2, this.switchState);
            }
            if (this.extras != null) {
                return computeSerializedSize + InternalNano.computeMapFieldSize(this.extras, 3, 9, 9);
            }
            return computeSerializedSize;
        }

        @Override
        public String toString() {
            String toString = super.toString();
            if (toString == null || toString.isEmpty()) {
                return "PVirtualBarrageSwitchRsp";
            }
            return toString;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.timestamp != 0) {
                codedOutputByteBufferNano.writeUInt64(1, this.timestamp);
            }
            if (this.switchState != 0) {
                codedOutputByteBufferNano.writeUInt32(2, this.switchState);
            }
            if (this.extras != null) {
                InternalNano.serializeMapField(codedOutputByteBufferNano, this.extras, 3, 9, 9);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public PVirtualBarrageSwitchRsp mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 8) {
                    this.timestamp = codedInputByteBufferNano.readUInt64();
                } else if (readTag == 16) {
                    this.switchState = codedInputByteBufferNano.readUInt32();
                } else if (readTag == 26) {
                    this.extras = InternalNano.mergeMapEntry(codedInputByteBufferNano, this.extras, mapFactory, 9, 9, null, 10, 18);
                } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Same layout as the response plus uid as field 2, which moves switchState to 3 and the map to
     * 4. Field numbers differ between the two, so they cannot be parsed as each other.
     */
    public static final class PVirtualBarrageSwitchReq extends EntMessageNano {
        public static final int DEFAULT_VALUE = 0;
        public static final int MAX_TYPE = 1037;
        public static final int MIN_TYPE = 1;
        public static volatile PVirtualBarrageSwitchReq[] _emptyArray;
        public Map<String, String> extras;
        public int switchState;
        public long timestamp;
        public int uid;

        @Override
        public Uint32 getMinType() {
            // The literal 1 equals MIN_TYPE; change both together.
            return Uint32.toUInt(1);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        public static PVirtualBarrageSwitchReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PVirtualBarrageSwitchReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PVirtualBarrageSwitchReq() {
            clear();
        }

        public PVirtualBarrageSwitchReq clear() {
            this.timestamp = 0;
            this.uid = 0;
            this.switchState = 0;
            this.extras = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.timestamp != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, this.timestamp);
            }
            if (this.uid != 0) {
                // uid is an int sent as unsigned 32-bit. Values above 2^31 - 1 read back as
                // negative ints with the same bits.
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(2, this.uid);
            }
            if (this.switchState != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(3, this.switchState);
            }
            if (this.extras != null) {
                return computeSerializedSize + InternalNano.computeMapFieldSize(this.extras, 4, 9, 9);
            }
            return computeSerializedSize;
        }

        @Override
        public String toString() {
            String toString = super.toString();
            if (toString == null || toString.isEmpty()) {
                return "PVirtualBarrageSwitchReq";
            }
            return toString;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.timestamp != 0) {
                codedOutputByteBufferNano.writeUInt64(1, this.timestamp);
            }
            if (this.uid != 0) {
                codedOutputByteBufferNano.writeUInt32(2, this.uid);
            }
            if (this.switchState != 0) {
                codedOutputByteBufferNano.writeUInt32(3, this.switchState);
            }
            if (this.extras != null) {
                InternalNano.serializeMapField(codedOutputByteBufferNano, this.extras, 4, 9, 9);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public PVirtualBarrageSwitchReq mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 8) {
                    this.timestamp = codedInputByteBufferNano.readUInt64();
                } else if (readTag == 16) {
                    this.uid = codedInputByteBufferNano.readUInt32();
                } else if (readTag == 24) {
                    this.switchState = codedInputByteBufferNano.readUInt32();
                } else if (readTag == 34) {
                    this.extras = InternalNano.mergeMapEntry(codedInputByteBufferNano, this.extras, mapFactory, 9, 9, null, 10, 18);
                } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Same fields and wire layout as NotifyBarrageMsg; only MIN_TYPE differs (10013 against
     * 10011).
     */
    public static final class NotifyBarrageMsgV2 extends EntMessageNano {
        public static final int DEFAULT_VALUE = 0;
        public static final int MAX_TYPE = 1037;
        public static final int MIN_TYPE = 10013;
        public static volatile NotifyBarrageMsgV2[] _emptyArray;
        public String content;
        public Map<String, String> extras;
        public String nickname;
        public int type;
        public long uid;

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        public static NotifyBarrageMsgV2[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NotifyBarrageMsgV2[0];
                    }
                }
            }
            return _emptyArray;
        }

        public NotifyBarrageMsgV2() {
            clear();
        }

        public NotifyBarrageMsgV2 clear() {
            this.uid = 0;
            this.nickname = "";
            this.type = 0;
            this.content = "";
            this.extras = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.uid != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
            }
            // nickname and content must be non-null before sizing or writing; clear sets both to
            // "".
            if (!this.nickname.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.nickname);
            }
            if (this.type != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(3, this.type);
            }
            if (!this.content.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.content);
            }
            if (this.extras != null) {
                return computeSerializedSize + InternalNano.computeMapFieldSize(this.extras, 5, 9, 9);
            }
            return computeSerializedSize;
        }

        @Override
        public String toString() {
            String toString = super.toString();
            if (toString == null || toString.isEmpty()) {
                return "NotifyBarrageMsgV2";
            }
            return toString;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.uid != 0) {
                codedOutputByteBufferNano.writeUInt64(1, this.uid);
            }
            if (!this.nickname.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.nickname);
            }
            if (this.type != 0) {
                codedOutputByteBufferNano.writeUInt32(3, this.type);
            }
            if (!this.content.equals("")) {
                codedOutputByteBufferNano.writeString(4, this.content);
            }
            if (this.extras != null) {
                InternalNano.serializeMapField(codedOutputByteBufferNano, this.extras, 5, 9, 9);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public NotifyBarrageMsgV2 mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 8) {
                    this.uid = codedInputByteBufferNano.readUInt64();
                } else if (readTag == 18) {
                    this.nickname = codedInputByteBufferNano.readString();
                } else if (readTag == 24) {
                    this.type = codedInputByteBufferNano.readUInt32();
                } else if (readTag == 34) {
                    this.content = codedInputByteBufferNano.readString();
                } else if (readTag == 42) {
                    this.extras = InternalNano.mergeMapEntry(codedInputByteBufferNano, this.extras, mapFactory, 9, 9, null, 10, 18);
                } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Same fields and wire layout as NotifyBarrageMsgV2; only MIN_TYPE differs (10011 against
     * 10013).
     */
    public static final class NotifyBarrageMsg extends EntMessageNano {
        public static final int DEFAULT_VALUE = 0;
        public static final int MAX_TYPE = 1037;
        public static final int MIN_TYPE = 10011;
        public static volatile NotifyBarrageMsg[] _emptyArray;
        public String content;
        public Map<String, String> extras;
        public String nickname;
        public int type;
        public long uid;

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        public static NotifyBarrageMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NotifyBarrageMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        public NotifyBarrageMsg() {
            clear();
        }

        public NotifyBarrageMsg clear() {
            this.uid = 0;
            this.nickname = "";
            this.type = 0;
            this.content = "";
            this.extras = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if (this.uid != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
            }
            if (!this.nickname.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.nickname);
            }
            if (this.type != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(3, this.type);
            }
            if (!this.content.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.content);
            }
            if (this.extras != null) {
                return computeSerializedSize + InternalNano.computeMapFieldSize(this.extras, 5, 9, 9);
            }
            return computeSerializedSize;
        }

        @Override
        public String toString() {
            String toString = super.toString();
            if (toString == null || toString.isEmpty()) {
                return "NotifyBarrageMsg";
            }
            return toString;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.uid != 0) {
                codedOutputByteBufferNano.writeUInt64(1, this.uid);
            }
            if (!this.nickname.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.nickname);
            }
            if (this.type != 0) {
                codedOutputByteBufferNano.writeUInt32(3, this.type);
            }
            if (!this.content.equals("")) {
                codedOutputByteBufferNano.writeString(4, this.content);
            }
            if (this.extras != null) {
                InternalNano.serializeMapField(codedOutputByteBufferNano, this.extras, 5, 9, 9);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public NotifyBarrageMsg mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 8) {
                    this.uid = codedInputByteBufferNano.readUInt64();
                } else if (readTag == 18) {
                    this.nickname = codedInputByteBufferNano.readString();
                } else if (readTag == 24) {
                    this.type = codedInputByteBufferNano.readUInt32();
                } else if (readTag == 34) {
                    this.content = codedInputByteBufferNano.readString();
                } else if (readTag == 42) {
                    this.extras = InternalNano.mergeMapEntry(codedInputByteBufferNano, this.extras, mapFactory, 9, 9, null, 10, 18);
                } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }
    }
}
