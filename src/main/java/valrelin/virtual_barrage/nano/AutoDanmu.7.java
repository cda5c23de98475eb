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
    int TYPE_VALUE_3 = 3;
    int TYPE_VALUE_4 = 4;
    int SWITCH_OFF = 0;
    int SWITCH_ON = 1;
    int STATE_OFF = 0;
    int STATE_ON = 1;
    int DEFAULT_VALUE = 0;

    /**
     * Request with seq, action, a repeated VirtualBarrageInfo list and a string-to-string map, as
     * fields 1 to 4.
     */
    final class PVirtualBarrageManageReq extends EntMessageNano {
        public static final int defaultTypeId = 0;
        public static final int minTypeId = 3;
        public static final int maxTypeId = 1037;
        public static volatile PVirtualBarrageManageReq[] emptyArrayCache;
        public long seq;
        public int action;
        public VirtualBarrageInfo[] barrages;
        public Map<String, String> extras;

        public static PVirtualBarrageManageReq[] emptyArray() {
            // Double-checked lazy init. The volatile field lets readers skip the lock once the
            // array is set, and the lock is shared with other nano messages. Every caller gets the
            // same zero-length array.
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new PVirtualBarrageManageReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public PVirtualBarrageManageReq() {
            clear();
        }

        /**
         * Resets every field to its default and returns this for chaining. barrages becomes the
         * shared empty array, not null.
         */
        public PVirtualBarrageManageReq clear() {
            seq = 0L;
            action = 0;
            barrages = VirtualBarrageInfo.emptyArray();
            extras = null;
            // A value of -1 marks the cached size as stale, so it is recomputed after fields
            // change.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields equal to their default are not written. A reader sees 0, empty or null for
            // them after clear(), so 0 and an absent field cannot be told apart.
            if (seq != 0L) {
                output.writeUInt64(1, seq);
            }
            if (action != 0) {
                output.writeUInt32(2, action);
            }
            // Null entries are skipped here and in computeSerializedSize, so both count the same
            // bytes.
            if (barrages != null && barrages.length > 0) {
                for (int i = 0; i < barrages.length; i++) {
                    VirtualBarrageInfo element = barrages[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            // A null map writes nothing, and an empty map has no entries to write.
            if (extras != null) {
                InternalNano.serializeMapField(output, extras, 4, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // This must count exactly what writeTo emits, field by field, under the same
            // conditions. Otherwise the length prefix is wrong when this message is nested. For
            // example, seq = 300 costs 1 tag byte plus a 2-byte varint, 3 bytes in all.
            int size = super.computeSerializedSize();
            if (seq != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, seq);
            }
            if (action != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, action);
            }
            if (barrages != null && barrages.length > 0) {
                for (int i = 0; i < barrages.length; i++) {
                    VirtualBarrageInfo element = barrages[i];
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
        public PVirtualBarrageManageReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                // A tag of 0 marks the end of the input, so the message is complete.
                if (tag == 0) {
                    return this;
                }
                // A tag is the field number shifted left 3 bits plus the wire type. Here 8 is
                // field 1 varint, 16 is field 2 varint, 26 is field 3 length-delimited and 34 is
                // field 4 length-delimited.
                if (tag == 8) {
                    // When a scalar field appears more than once, only the last value read is
                    // kept.
                    seq = input.readUInt64();
                } else if (tag == 16) {
                    // readUInt32 yields a Java int, so wire values above 2147483647 appear
                    // negative. The long seq likewise turns negative above 2^63-1.
                    action = input.readUInt32();
                } else if (tag == 26) {
                    // Counts how many field-3 entries follow back to back, then rewinds, so the
                    // array grows once per run instead of once per element. A run of one entry
                    // gives arrayLength 1.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int oldLength = barrages == null ? 0 : barrages.length;
                    // New entries are appended to what barrages already holds, so merging twice
                    // accumulates. For example, 2 existing entries plus a run of 3 give a length-5
                    // array with the new entries at indexes 2 to 4.
                    VirtualBarrageInfo[] nextBarrages = new VirtualBarrageInfo[oldLength + arrayLength];
                    if (oldLength != 0) {
                        System.arraycopy(barrages, 0, nextBarrages, 0, oldLength);
                    }
                    // Every element but the last consumes the tag after it, which is known to be
                    // 26 because the run was counted. The last element leaves the next tag for the
                    // outer readTag. Moving that read would break parsing of the fields after the
                    // run.
                    for (int i = oldLength; i < nextBarrages.length - 1; i++) {
                        nextBarrages[i] = new VirtualBarrageInfo();
                        input.readMessage(nextBarrages[i]);
                        input.readTag();
                    }
                    nextBarrages[nextBarrages.length - 1] = new VirtualBarrageInfo();
                    input.readMessage(nextBarrages[nextBarrages.length - 1]);
                    barrages = nextBarrages;
                } else if (tag == 34) {
                    // The 9 and 9 give string as both key and value type. 10 and 18 are the
                    // entry's inner tags for key (field 1) and value (field 2), both
                    // length-delimited. Each map entry on the wire adds one pair, and the first
                    // entry creates the map through mapFactory.
                    extras = InternalNano.mergeMapEntry(input, extras, mapFactory, 9, 9, null, 10, 18);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String s = super.toString();
            // Falls back to the class name when the base class renders nothing.
            return s == null || s.isEmpty() ? "PVirtualBarrageManageReq" : s;
        }

        @Override
        public Uint32 getMinType() {
            // Must return the same value as minTypeId above.
            return Uint32.toUInt(3);
        }

        @Override
        public Uint32 getMaxType() {
            // Must return the same value as maxTypeId above.
            return Uint32.toUInt(1037);
        }
    }

    /**
     * Same layout as the request, with status in field 2 in place of action.
     */
    final class PVirtualBarrageManageRsp extends EntMessageNano {
        public static final int defaultTypeId = 0;
        public static final int minTypeId = 4;
        public static final int maxTypeId = 1037;
        public static volatile PVirtualBarrageManageRsp[] emptyArrayCache;
        public long seq;
        public int status;
        public VirtualBarrageInfo[] barrages;
        public Map<String, String> extras;

        public static PVirtualBarrageManageRsp[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new PVirtualBarrageManageRsp[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public PVirtualBarrageManageRsp() {
            clear();
        }

        public PVirtualBarrageManageRsp clear() {
            seq = 0L;
            status = 0;
            barrages = VirtualBarrageInfo.emptyArray();
            extras = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (seq != 0L) {
                output.writeUInt64(1, seq);
            }
            if (status != 0) {
                output.writeUInt32(2, status);
            }
            if (barrages != null && barrages.length > 0) {
                for (int i = 0; i < barrages.length; i++) {
                    VirtualBarrageInfo element = barrages[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (extras != null) {
                InternalNano.serializeMapField(output, extras, 4, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (seq != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, seq);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, status);
            }
            if (barrages != null && barrages.length > 0) {
                for (int i = 0; i < barrages.length; i++) {
                    VirtualBarrageInfo element = barrages[i];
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
        public PVirtualBarrageManageRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    seq = input.readUInt64();
                } else if (tag == 16) {
                    status = input.readUInt32();
                } else if (tag == 26) {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int oldLength = barrages == null ? 0 : barrages.length;
                    VirtualBarrageInfo[] nextBarrages = new VirtualBarrageInfo[oldLength + arrayLength];
                    if (oldLength != 0) {
                        System.arraycopy(barrages, 0, nextBarrages, 0, oldLength);
                    }
                    for (int i = oldLength; i < nextBarrages.length - 1; i++) {
                        nextBarrages[i] = new VirtualBarrageInfo();
                        input.readMessage(nextBarrages[i]);
                        input.readTag();
                    }
                    nextBarrages[nextBarrages.length - 1] = new VirtualBarrageInfo();
                    input.readMessage(nextBarrages[nextBarrages.length - 1]);
                    barrages = nextBarrages;
                } else if (tag == 34) {
                    extras = InternalNano.mergeMapEntry(input, extras, mapFactory, 9, 9, null, 10, 18);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "PVirtualBarrageManageRsp" : s;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(4);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(1037);
        }
    }

    /**
     * Carries seq, viewerCount and mode as varints, and seenMap as field 4.
     */
    final class PVirtualBarrageSelfSeenReq extends EntMessageNano {
        public static final int defaultTypeId = 0;
        public static final int minTypeId = 5;
        public static final int maxTypeId = 1037;
        public static volatile PVirtualBarrageSelfSeenReq[] emptyArrayCache;
        public long seq;
        public int viewerCount;
        public int mode;
        public Map<String, String> seenMap;

        public static PVirtualBarrageSelfSeenReq[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new PVirtualBarrageSelfSeenReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public PVirtualBarrageSelfSeenReq() {
            clear();
        }

        public PVirtualBarrageSelfSeenReq clear() {
            seq = 0L;
            viewerCount = 0;
            mode = 0;
            seenMap = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (seq != 0L) {
                output.writeUInt64(1, seq);
            }
            if (viewerCount != 0) {
                output.writeUInt32(2, viewerCount);
            }
            if (mode != 0) {
                output.writeUInt32(3, mode);
            }
            if (seenMap != null) {
                InternalNano.serializeMapField(output, seenMap, 4, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (seq != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, seq);
            }
            if (viewerCount != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, viewerCount);
            }
            if (mode != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, mode);
            }
            if (seenMap != null) {
                size += InternalNano.computeMapFieldSize(seenMap, 4, 9, 9);
            }
            return size;
        }

        @Override
        public PVirtualBarrageSelfSeenReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    seq = input.readUInt64();
                } else if (tag == 16) {
                    viewerCount = input.readUInt32();
                } else if (tag == 24) {
                    mode = input.readUInt32();
                } else if (tag == 34) {
                    // seenMap is field 4 here but field 3 in PVirtualBarrageSelfSeenRsp. Changing
                    // either number changes the wire format.
                    seenMap = InternalNano.mergeMapEntry(input, seenMap, mapFactory, 9, 9, null, 10, 18);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "PVirtualBarrageSelfSeenReq" : s;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(5);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(1037);
        }
    }

    /**
     * Carries seq, count and a string-to-string map as fields 1 to 3.
     */
    final class PVirtualBarrageSelfSeenRsp extends EntMessageNano {
        public static final int defaultTypeId = 0;
        public static final int minTypeId = 6;
        public static final int maxTypeId = 1037;
        public static volatile PVirtualBarrageSelfSeenRsp[] emptyArrayCache;
        public long seq;
        public int count;
        public Map<String, String> seenMap;

        public static PVirtualBarrageSelfSeenRsp[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new PVirtualBarrageSelfSeenRsp[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public PVirtualBarrageSelfSeenRsp() {
            clear();
        }

        public PVirtualBarrageSelfSeenRsp clear() {
            seq = 0L;
            count = 0;
            seenMap = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (seq != 0L) {
                output.writeUInt64(1, seq);
            }
            if (count != 0) {
                output.writeUInt32(2, count);
            }
            if (seenMap != null) {
                InternalNano.serializeMapField(output, seenMap, 3, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (seq != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, seq);
            }
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, count);
            }
            if (seenMap != null) {
                size += InternalNano.computeMapFieldSize(seenMap, 3, 9, 9);
            }
            return size;
        }

        @Override
        public PVirtualBarrageSelfSeenRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    seq = input.readUInt64();
                } else if (tag == 16) {
                    count = input.readUInt32();
                } else if (tag == 26) {
                    // In this response the map is field 3, so its tag is 26, not 34 as in the
                    // other types. No repeated message field shares that tag here.
                    seenMap = InternalNano.mergeMapEntry(input, seenMap, mapFactory, 9, 9, null, 10, 18);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "PVirtualBarrageSelfSeenRsp" : s;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(6);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(1037);
        }
    }

    /**
     * Has no map field, so mergeFrom needs no MapFactory.
     */
    final class QueryAutoBcSettingReq extends EntMessageNano {
        public static final int defaultTypeId = 0;
        public static final int minTypeId = 1001;
        public static final int maxTypeId = 211;
        public static volatile QueryAutoBcSettingReq[] emptyArrayCache;
        public long userId;
        public long roomId;
        public String settingKey;

        public static QueryAutoBcSettingReq[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new QueryAutoBcSettingReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public QueryAutoBcSettingReq() {
            clear();
        }

        public QueryAutoBcSettingReq clear() {
            userId = 0L;
            roomId = 0L;
            settingKey = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (userId != 0L) {
                output.writeUInt64(1, userId);
            }
            if (roomId != 0L) {
                output.writeUInt64(2, roomId);
            }
            // settingKey must not be null here, because equals is called on it directly. clear()
            // sets it to "", so a fresh instance passes.
            if (!settingKey.equals("")) {
                output.writeString(3, settingKey);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (userId != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, userId);
            }
            if (roomId != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, roomId);
            }
            if (!settingKey.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, settingKey);
            }
            return size;
        }

        @Override
        public QueryAutoBcSettingReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    userId = input.readUInt64();
                } else if (tag == 16) {
                    roomId = input.readUInt64();
                } else if (tag == 26) {
                    // If field 3 appears more than once, the last string read is kept.
                    settingKey = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "QueryAutoBcSettingReq" : s;
        }

        @Override
        public Uint32 getMinType() {
            // Must return the same value as minTypeId above.
            return Uint32.toUInt(1001);
        }

        @Override
        public Uint32 getMaxType() {
            // Must return the same value as maxTypeId above.
            return Uint32.toUInt(211);
        }
    }
}
