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
    int TYPE_THREE = 3;
    int TYPE_FOUR = 4;
    int MODE_ZERO = 0;
    int STATE_ONE = 1;
    int MODE_DEFAULT = 0;
    int MODE_ONE = 1;
    int MODE_TWO = 2;
    int LEVEL_DEFAULT = 0;

    /**
     * Message with three unsigned 64-bit ids (fields 1 to 3) and a string-to-string map (field 4).
     * PVirtualBarrageIsIllegalReq and NotifyBarrageIllegalMsg use the same wire layout.
     */
    final class AutoBcTextNotifyIllegalMsg extends EntMessageNano {
        public static volatile AutoBcTextNotifyIllegalMsg[] emptyArrayCache;
        public long firstId;
        public long secondId;
        public long thirdId;
        public Map<String, String> stringMap;

        public static final int MIN_TYPE = 10039;
        public static final int MAX_TYPE = 211;

        public static final int DEFAULT_TYPE = 0;

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        /**
         * Returns one shared zero-length array, created once under the library-wide lock. The
         * volatile field and the second null check ensure every thread sees the same fully built
         * array.
         */
        public static AutoBcTextNotifyIllegalMsg[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new AutoBcTextNotifyIllegalMsg[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public AutoBcTextNotifyIllegalMsg() {
            clear();
        }

        /**
         * Resets every field to the default that writeTo omits. mergeFrom only overwrites fields
         * found in the input, so call this before reusing an instance for another parse.
         */
        public AutoBcTextNotifyIllegalMsg clear() {
            firstId = 0L;
            secondId = 0L;
            thirdId = 0L;
            stringMap = null;
            // -1 marks the cached serialized size as stale, so the next size query recomputes it.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields equal to their zero default are omitted, so zero and absent read back the
            // same. Fields are written in ascending field number.
            if (firstId != 0) {
                output.writeUInt64(1, firstId);
            }
            if (secondId != 0) {
                output.writeUInt64(2, secondId);
            }
            if (thirdId != 0) {
                output.writeUInt64(3, thirdId);
            }
            // A null map writes nothing. An empty map also writes no entries, so both read back as
            // null.
            if (this.stringMap != null) {
                InternalNano.serializeMapField(output, this.stringMap, 4, 9, 9);
            }
            // Base-class output follows this message's own fields. computeSerializedSize starts
            // from the base size, so both methods count it.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (firstId != 0) {
                // This must test exactly the same conditions as writeTo. The cached size becomes
                // the length prefix when this message is nested, so any mismatch corrupts the
                // stream. Example: a firstId of 300 costs 1 tag byte plus 2 varint bytes, 3 in
                // all, while a negative value costs 11.
                size += CodedOutputByteBufferNano.computeUInt64Size(1, firstId);
            }
            if (secondId != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, secondId);
            }
            if (thirdId != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, thirdId);
            }
            if (this.stringMap != null) {
                // Each entry is a nested record. One entry "a" -> "b" costs 3 bytes for the key
                // and 3 for the value, then 1 tag byte and 1 length byte around them, 8 in all.
                size += InternalNano.computeMapFieldSize(this.stringMap, 4, 9, 9);
            }
            return size;
        }

        @Override
        public AutoBcTextNotifyIllegalMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory _mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                // Each tag packs the field number and wire type as (field << 3) | type. So 8, 16
                // and 24 are fields 1 to 3 sent as varints, and 34 is field 4 sent
                // length-delimited (4 << 3 | 2). Tag 0 means the input is exhausted.
                switch (tag) {
                    case 0:
                        return this;
                    // Java matches cases regardless of their order, so default runs only for tags
                    // that have no case here. Unknown fields are skipped. A false return (an
                    // end-group tag) stops parsing.
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    case 8: {
                        // Unsigned 64-bit values above Long.MAX_VALUE land here as negative longs.
                        // The != 0 checks in writeTo still hold for them.
                        this.firstId = input.readUInt64();
                        break;
                    }
                    case 16: {
                        this.secondId = input.readUInt64();
                        break;
                    }
                    case 24: {
                        this.thirdId = input.readUInt64();
                        break;
                    }
                    case 34: {
                        // Each map entry arrives as its own field-4 record. The 9, 9 select string
                        // key and value types, and 10, 18 are the entry's key and value tags
                        // (fields 1 and 2, length-delimited). The map is created through the
                        // factory on the first entry, and a repeated key replaces the earlier
                        // value.
                        this.stringMap = InternalNano.mergeMapEntry(input, this.stringMap, _mapFactory, 9, 9, null, 10, 18);
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            // Falls back to the class name when the base class gives null or empty text.
            if (result == null || result.isEmpty()) {
                result = "AutoBcTextNotifyIllegalMsg";
            }
            return result;
        }
    }

    /**
     * Same wire layout as AutoBcTextNotifyIllegalMsg; only the type constants and the class name
     * differ.
     */
    final class PVirtualBarrageIsIllegalReq extends EntMessageNano {
        public static volatile PVirtualBarrageIsIllegalReq[] emptyArrayCache;
        public long firstId;
        public long secondId;
        public long thirdId;
        public Map<String, String> stringMap;

        public static final int MIN_TYPE = 7;
        public static final int MAX_TYPE = 1037;

        public static final int DEFAULT_TYPE = 0;

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        public static PVirtualBarrageIsIllegalReq[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new PVirtualBarrageIsIllegalReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public PVirtualBarrageIsIllegalReq() {
            clear();
        }

        public PVirtualBarrageIsIllegalReq clear() {
            firstId = 0L;
            secondId = 0L;
            thirdId = 0L;
            stringMap = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (firstId != 0) {
                output.writeUInt64(1, firstId);
            }
            if (secondId != 0) {
                output.writeUInt64(2, secondId);
            }
            if (thirdId != 0) {
                output.writeUInt64(3, thirdId);
            }
            if (this.stringMap != null) {
                InternalNano.serializeMapField(output, this.stringMap, 4, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (firstId != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, firstId);
            }
            if (secondId != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, secondId);
            }
            if (thirdId != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, thirdId);
            }
            if (this.stringMap != null) {
                size += InternalNano.computeMapFieldSize(this.stringMap, 4, 9, 9);
            }
            return size;
        }

        @Override
        public PVirtualBarrageIsIllegalReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory _mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    case 8: {
                        this.firstId = input.readUInt64();
                        break;
                    }
                    case 16: {
                        this.secondId = input.readUInt64();
                        break;
                    }
                    case 24: {
                        this.thirdId = input.readUInt64();
                        break;
                    }
                    case 34: {
                        this.stringMap = InternalNano.mergeMapEntry(input, this.stringMap, _mapFactory, 9, 9, null, 10, 18);
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "PVirtualBarrageIsIllegalReq";
            }
            return result;
        }
    }

    /**
     * Adds a uint32 count (field 4) and a uint32-to-uint32 map (field 5), and places the string
     * map at field 6. It therefore uses tags 32, 42 and 50 where the request uses 34 for its map.
     */
    final class PVirtualBarrageIsIllegalRsp extends EntMessageNano {
        public static volatile PVirtualBarrageIsIllegalRsp[] emptyArrayCache;
        public long firstId;
        public long secondId;
        public long thirdId;
        public int count;
        public Map<Integer, Integer> intMap;
        public Map<String, String> stringMap;

        public static final int MIN_TYPE = 8;
        public static final int MAX_TYPE = 1037;

        public static final int DEFAULT_TYPE = 0;

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        public static PVirtualBarrageIsIllegalRsp[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new PVirtualBarrageIsIllegalRsp[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public PVirtualBarrageIsIllegalRsp() {
            clear();
        }

        public PVirtualBarrageIsIllegalRsp clear() {
            firstId = 0L;
            secondId = 0L;
            thirdId = 0L;
            count = 0;
            intMap = null;
            stringMap = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (firstId != 0) {
                output.writeUInt64(1, firstId);
            }
            if (secondId != 0) {
                output.writeUInt64(2, secondId);
            }
            if (thirdId != 0) {
                output.writeUInt64(3, thirdId);
            }
            if (count != 0) {
                output.writeUInt32(4, count);
            }
            if (this.intMap != null) {
                // 13 selects uint32 for both key and value. It must match the 13, 13 used in
                // computeSerializedSize and mergeFrom.
                InternalNano.serializeMapField(output, this.intMap, 5, 13, 13);
            }
            if (this.stringMap != null) {
                InternalNano.serializeMapField(output, this.stringMap, 6, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (firstId != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, firstId);
            }
            if (secondId != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, secondId);
            }
            if (thirdId != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, thirdId);
            }
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, count);
            }
            if (this.intMap != null) {
                size += InternalNano.computeMapFieldSize(this.intMap, 5, 13, 13);
            }
            if (this.stringMap != null) {
                // The string map sits at field 6 here, not field 4 as in the request. Keep this in
                // step with writeTo and with tag 50 in mergeFrom.
                size += InternalNano.computeMapFieldSize(this.stringMap, 6, 9, 9);
            }
            return size;
        }

        @Override
        public PVirtualBarrageIsIllegalRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory _mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    case 8: {
                        this.firstId = input.readUInt64();
                        break;
                    }
                    case 16: {
                        this.secondId = input.readUInt64();
                        break;
                    }
                    case 24: {
                        this.thirdId = input.readUInt64();
                        break;
                    }
                    case 32: {
                        // Unsigned 32-bit values above Integer.MAX_VALUE read back as negative
                        // ints, and writeTo still sends them because they are non-zero.
                        this.count = input.readUInt32();
                        break;
                    }
                    case 42: {
                        // Keys and values here are uint32 (type 13), so the entry tags are the
                        // varint forms 8 and 16 rather than 10 and 18.
                        this.intMap = InternalNano.mergeMapEntry(input, this.intMap, _mapFactory, 13, 13, null, 8, 16);
                        break;
                    }
                    case 50: {
                        this.stringMap = InternalNano.mergeMapEntry(input, this.stringMap, _mapFactory, 9, 9, null, 10, 18);
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "PVirtualBarrageIsIllegalRsp";
            }
            return result;
        }
    }

    /**
     * Two unsigned 64-bit ids, a uint32 count at field 3 (tag 24) and a string at field 4 (tag
     * 34). There is no map, so mergeFrom needs no map factory.
     */
    final class ModifyAutoBcExpireTimeReq extends EntMessageNano {
        public static volatile ModifyAutoBcExpireTimeReq[] emptyArrayCache;
        public long firstId;
        public long secondId;
        public int count;
        public String message;

        public static final int MIN_TYPE = 10037;
        public static final int MAX_TYPE = 211;

        public static final int DEFAULT_TYPE = 0;

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        public static ModifyAutoBcExpireTimeReq[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new ModifyAutoBcExpireTimeReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public ModifyAutoBcExpireTimeReq() {
            clear();
        }

        public ModifyAutoBcExpireTimeReq clear() {
            firstId = 0L;
            secondId = 0L;
            count = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (firstId != 0) {
                output.writeUInt64(1, firstId);
            }
            if (secondId != 0) {
                output.writeUInt64(2, secondId);
            }
            if (count != 0) {
                output.writeUInt32(3, count);
            }
            // message must not be null, here or in computeSerializedSize, because equals is called
            // on it. clear and mergeFrom only ever set it to a string. An empty string is omitted,
            // just like a zero number.
            if (!message.equals("")) {
                output.writeString(4, message);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (firstId != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, firstId);
            }
            if (secondId != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, secondId);
            }
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, count);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, message);
            }
            return size;
        }

        @Override
        public ModifyAutoBcExpireTimeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    case 8: {
                        this.firstId = input.readUInt64();
                        break;
                    }
                    case 16: {
                        this.secondId = input.readUInt64();
                        break;
                    }
                    case 24: {
                        this.count = input.readUInt32();
                        break;
                    }
                    case 34: {
                        this.message = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "ModifyAutoBcExpireTimeReq";
            }
            return result;
        }
    }

    /**
     * Field 3 is a nested DataRsp message (tag 26, length-delimited) rather than a scalar. Field 4
     * is a string.
     */
    final class ModifyAutoBcExpireTimeRsp extends EntMessageNano {
        public static volatile ModifyAutoBcExpireTimeRsp[] emptyArrayCache;
        public long firstId;
        public long secondId;
        public DataRsp data;
        public String message;

        public static final int MIN_TYPE = 10038;
        public static final int MAX_TYPE = 211;

        public static final int DEFAULT_TYPE = 0;

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        public static ModifyAutoBcExpireTimeRsp[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new ModifyAutoBcExpireTimeRsp[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public ModifyAutoBcExpireTimeRsp() {
            clear();
        }

        public ModifyAutoBcExpireTimeRsp clear() {
            firstId = 0L;
            secondId = 0L;
            // Null means field 3 is absent and is not written.
            data = null;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (firstId != 0) {
                output.writeUInt64(1, firstId);
            }
            if (secondId != 0) {
                output.writeUInt64(2, secondId);
            }
            if (this.data != null) {
                output.writeMessage(3, this.data);
            }
            if (!message.equals("")) {
                output.writeString(4, message);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (firstId != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, firstId);
            }
            if (secondId != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, secondId);
            }
            if (this.data != null) {
                // Counts the nested message's tag, its length prefix and its body. The body size
                // comes from the nested message itself, so that message must also agree with its
                // own writeTo.
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.data);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, message);
            }
            return size;
        }

        @Override
        public ModifyAutoBcExpireTimeRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    case 8: {
                        this.firstId = input.readUInt64();
                        break;
                    }
                    case 16: {
                        this.secondId = input.readUInt64();
                        break;
                    }
                    case 26: {
                        // A repeated field 3 merges into the existing DataRsp instead of replacing
                        // it, as protobuf does for nested messages. readMessage confines the
                        // nested parse to its length prefix.
                        if (this.data == null) {
                            this.data = new DataRsp();
                        }
                        input.readMessage(this.data);
                        break;
                    }
                    case 34: {
                        this.message = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "ModifyAutoBcExpireTimeRsp";
            }
            return result;
        }
    }

    /**
     * Same wire layout as AutoBcTextNotifyIllegalMsg: three unsigned 64-bit ids and a string map
     * at field 4.
     */
    final class NotifyBarrageIllegalMsg extends EntMessageNano {
        public static volatile NotifyBarrageIllegalMsg[] emptyArrayCache;
        public long firstId;
        public long secondId;
        public long thirdId;
        public Map<String, String> stringMap;

        public static final int MIN_TYPE = 10012;
        public static final int MAX_TYPE = 1037;

        public static final int DEFAULT_TYPE = 0;

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        public static NotifyBarrageIllegalMsg[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new NotifyBarrageIllegalMsg[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public NotifyBarrageIllegalMsg() {
            clear();
        }

        public NotifyBarrageIllegalMsg clear() {
            firstId = 0L;
            secondId = 0L;
            thirdId = 0L;
            stringMap = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (firstId != 0) {
                output.writeUInt64(1, firstId);
            }
            if (secondId != 0) {
                output.writeUInt64(2, secondId);
            }
            if (thirdId != 0) {
                output.writeUInt64(3, thirdId);
            }
            if (this.stringMap != null) {
                InternalNano.serializeMapField(output, this.stringMap, 4, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (firstId != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, firstId);
            }
            if (secondId != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, secondId);
            }
            if (thirdId != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, thirdId);
            }
            if (this.stringMap != null) {
                size += InternalNano.computeMapFieldSize(this.stringMap, 4, 9, 9);
            }
            return size;
        }

        @Override
        public NotifyBarrageIllegalMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory _mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    case 8: {
                        this.firstId = input.readUInt64();
                        break;
                    }
                    case 16: {
                        this.secondId = input.readUInt64();
                        break;
                    }
                    case 24: {
                        this.thirdId = input.readUInt64();
                        break;
                    }
                    case 34: {
                        this.stringMap = InternalNano.mergeMapEntry(input, this.stringMap, _mapFactory, 9, 9, null, 10, 18);
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "NotifyBarrageIllegalMsg";
            }
            return result;
        }
    }
}
