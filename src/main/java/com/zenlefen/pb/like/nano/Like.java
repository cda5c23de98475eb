/*
 * Defines the protocol-buffer nano messages for likes: sending a like, reading and setting like
 * counts, batch count lookups per channel, and two broadcast shapes. Every nested class follows
 * one pattern. The constructor calls clear() to reset defaults. computeSerializedSize() and
 * writeTo() walk the same fields under the same non-default conditions, so the computed size
 * matches the bytes written. mergeFrom() reads tags until end of input and dispatches on each tag
 * value. Messages nest: LikeCountRsp embeds a LikeConfig, BatchLikeCountReq repeats Channel,
 * OldLikeBroadcast repeats LikeInfo, and three responses embed a PbResult.Result.
 */
package com.zenlefen.pb.like.nano;

import com.zenlefen.pb.common.nano.PbResult;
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
 * Serves only as a namespace: classes nested in an interface are implicitly public and static, so
 * each message is reached as Like.LikeReq and so on.
 */
public interface Like {

    /**
     * Request carrying one like action: the liker, the target, the room, a string extras map, a
     * timestamp, the count for this action and a request sequence number, on fields 1 to 7.
     */
    public static final class LikeReq extends EntMessageNano {
        /**
         * Shared zero-length array handed out by emptyArray(). It is volatile so that a thread
         * seeing a non-null value also sees the fully built array published under the lock below.
         */
        public static volatile LikeReq[] cache;
        /**
         * Builds the zero-length array lazily and only once. The second null check inside the lock
         * stops two threads that both saw null from each creating one, so every caller gets the
         * same instance.
         */
        public static LikeReq[] emptyArray() {
            if (cache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cache == null) {
                        cache = new LikeReq[0];
                    }
                }
            }
            return cache;
        }

        /**
         * 点赞者uid
         */
        public long uid;
        /**
         * Field 2, tag 16. Like the other int64 ids here, zero means absent and is never written.
         */
        public long targetUid;
        public long roomId;
        /**
         * 点赞者修改昵称，头像URL等
         */
        public Map<String, String> extras;
        /**
         * 点赞时间戳
         */
        public long timestamp;
        /**
         * 本次点赞数
         */
        public int count;
        /**
         * 请求递增序列号
         */
        public long sequence;

        /**
         * Delegates to clear(), so a new instance starts with every field at its default and
         * cachedSize at -1.
         */
        public LikeReq() {
            clear();
        }

        /**
         * Resets every field to its wire default, so nothing is emitted until it is set again.
         * extras becomes null rather than an empty map. Returns this so a reused instance can be
         * cleared and refilled in one expression.
         */
        public LikeReq clear() {
            uid = 0L;
            targetUid = 0L;
            roomId = 0L;
            extras = null;
            timestamp = 0L;
            count = 0;
            sequence = 0L;
            // -1 marks any previously computed size as stale; clearing changes the serialized
            // size, so the old value must not be reused.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the base class size, so whatever super.writeTo() appends at the end of
            // writeTo() is counted as well.
            int size = super.computeSerializedSize();
            // Each field counts only when it differs from its default, mirroring writeTo()
            // exactly; a mismatch would make the length prefix a parent writes disagree with the
            // bytes that follow. For example, uid = 300 costs one tag byte plus a two-byte varint,
            // three bytes in all, while any negative int64 costs eleven (1 tag + 10 varint).
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            if (targetUid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, targetUid);
            }
            if (roomId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, roomId);
            }
            if (this.extras != null) {
                // An empty non-null map adds nothing, since each entry is written as its own
                // field-4 record with a nested key and value.
                size += InternalNano.computeMapFieldSize(this.extras, 4, 9, 9);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, timestamp);
            }
            if (count != 0) {
                // count is an int32, but a negative value is sign-extended on the wire and still
                // costs ten varint bytes, the same as an int64.
                size += CodedOutputByteBufferNano.computeInt32Size(6, count);
            }
            if (sequence != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, sequence);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Emits fields in ascending field-number order under the same conditions used in
            // computeSerializedSize(), then lets the base class append its own bytes.
            if (uid != 0L) {
                output.writeInt64(1, uid);
            }
            if (targetUid != 0L) {
                output.writeInt64(2, targetUid);
            }
            if (roomId != 0L) {
                output.writeInt64(3, roomId);
            }
            if (this.extras != null) {
                // Writes one length-delimited field-4 record per map entry, each holding that
                // entry's key and value.
                InternalNano.serializeMapField(output, this.extras, 4, 9, 9);
            }
            if (timestamp != 0L) {
                output.writeInt64(5, timestamp);
            }
            if (count != 0) {
                output.writeInt32(6, count);
            }
            if (sequence != 0L) {
                output.writeInt64(7, sequence);
            }
            // Runs after the own fields, so base-class bytes always follow them in the output.
            super.writeTo(output);
        }

        @Override
        public LikeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Fetched once per call and used only if mergeMapEntry() has to create the extras map.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                // Each tag packs field number and wire type as (field << 3) | type. So 8 is field
                // 1 varint, 40 is field 5 varint, and 34 is field 4 length-delimited, (4 << 3) |
                // 2.
                int tag = input.readTag();
                switch (tag) {
                    // readTag() yields 0 at the end of the input, which ends the merge normally.
                    case 0:
                        return this;
                    case 8: {
                        // Scalars are overwritten, so when a field repeats in the input the last
                        // value wins. Fields absent from the input keep their prior values, so
                        // parsing into a reused instance without clear() mixes old and new data.
                        uid = input.readInt64();
                        break;
                    }
                    case 16: {
                        targetUid = input.readInt64();
                        break;
                    }
                    case 24: {
                        roomId = input.readInt64();
                        break;
                    }
                    case 34: {
                        // Reads one map entry and puts it into extras, creating the map through
                        // mapFactory when it is still null. Key tag 10 and value tag 18 are fields
                        // 1 and 2 of the entry, both length-delimited. A later entry with the same
                        // key replaces the earlier value.
                        this.extras = InternalNano.mergeMapEntry(input, this.extras,
                                mapFactory, 9, 9, null, 10, 18);
                        break;
                    }
                    case 40: {
                        timestamp = input.readInt64();
                        break;
                    }
                    case 48: {
                        count = input.readInt32();
                        break;
                    }
                    case 56: {
                        sequence = input.readInt64();
                        break;
                    }

                    // Unrecognized tags are skipped rather than failing, so inputs carrying extra
                    // fields still parse. parseUnknownField() returns false on an end-group tag,
                    // which also stops the merge.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Returned by getMinType(). The six classes here with a type range use MIN_VALUE 1 to 6,
         * one each, while MAX_VALUE is 1033 for all of them.
         */
        public static final int MIN_VALUE = 1;
        public static final int MAX_VALUE = 1033;
        public static final int DEFAULT_VALUE = 0;

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_VALUE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_VALUE);
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "LikeReq";
            }
            return result;
        }
    }

    /**
     * Response to a like request, holding only a PbResult.Result on field 1, tag 10 = (1 << 3) |
     * 2.
     */
    public static final class LikeRsp extends EntMessageNano {
        public static volatile LikeRsp[] cache;
        /**
         * Same double-checked lazy creation as LikeReq.emptyArray(), with its own cache.
         */
        public static LikeRsp[] emptyArray() {
            if (cache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cache == null) {
                        cache = new LikeRsp[0];
                    }
                }
            }
            return cache;
        }

        /**
         * Null until set or parsed; a null result is simply omitted from the output.
         */
        public PbResult.Result result;

        public LikeRsp() {
            clear();
        }

        /**
         * Only result and cachedSize need resetting, because result is the sole field.
         */
        public LikeRsp clear() {
            result = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (result != null) {
                // computeMessageSize() counts the tag, the varint length prefix and the nested
                // size. A nested message of 5 bytes therefore costs 1 + 1 + 5 = 7.
                size += CodedOutputByteBufferNano.computeMessageSize(1, result);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (result != null) {
                output.writeMessage(1, result);
            }
            super.writeTo(output);
        }

        @Override
        public LikeRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // An existing result is merged into rather than replaced, so two field-1
                        // records combine their contents, as protobuf requires for embedded
                        // messages.
                        if (result == null) {
                            result = new PbResult.Result();
                        }
                        input.readMessage(result);
                        break;
                    }

                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Range 2 to 1033 for this response type.
         */
        public static final int MIN_VALUE = 2;
        public static final int MAX_VALUE = 1033;
        public static final int DEFAULT_VALUE = 0;

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_VALUE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_VALUE);
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "LikeRsp";
            }
            return result;
        }
    }

    /**
     * Configuration embedded in LikeCountRsp: a type, a report threshold and two repeated string
     * lists, ids and values, on fields 3 and 4. Unlike the request and response classes, it
     * overrides no type range methods.
     */
    public static final class LikeConfig extends EntMessageNano {
        public static volatile LikeConfig[] cache;
        public static LikeConfig[] emptyArray() {
            if (cache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cache == null) {
                        cache = new LikeConfig[0];
                    }
                }
            }
            return cache;
        }

        /**
         * Field 1, tag 8. Zero is the default and is never written.
         */
        public int type;
        /**
         * 点赞上报数量阀值
         */
        public int threshold;
        /**
         * 点赞key
         */
        public String[] ids;
        /**
         * 点赞值
         */
        public String[] values;

        public LikeConfig() {
            clear();
        }

        public LikeConfig clear() {
            type = 0;
            threshold = 0;
            // Set to the library's empty arrays rather than null, so callers can iterate without
            // null checks after clear(); the size and write code still tolerate null.
            ids = WireFormatNano.EMPTY_STRING_ARRAY;
            values = WireFormatNano.EMPTY_STRING_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            }
            if (threshold != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, threshold);
            }
            // Repeated strings are not packed. Each non-null element costs its length-prefixed
            // bytes plus one tag byte, and tag 26 fits in one byte, hence 1 * dataCount. For ids =
            // {"a", "bc"} that is (1+1) + (1+2) + 2 = 7 bytes.
            if (ids != null && ids.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < ids.length; i++) {
                    String element = ids[i];
                    // Null elements are skipped here and in writeTo(), so they vanish on a round
                    // trip and the array read back is shorter.
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 1 * dataCount;
            }
            // Same sizing for field 4. Its tag 34 also fits in one byte, so again one tag byte per
            // non-null element.
            if (values != null && values.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < values.length; i++) {
                    String element = values[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 1 * dataCount;
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (type != 0) {
                output.writeInt32(1, type);
            }
            if (threshold != 0) {
                output.writeInt32(2, threshold);
            }
            // Writes one field-3 record per non-null element in array order, which mergeFrom()
            // restores by appending.
            if (ids != null && ids.length > 0) {
                for (int i = 0; i < ids.length; i++) {
                    String element = ids[i];
                    if (element != null) {
                        output.writeString(3, element);
                    }
                }
            }
            if (values != null && values.length > 0) {
                for (int i = 0; i < values.length; i++) {
                    String element = values[i];
                    if (element != null) {
                        output.writeString(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public LikeConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        type = input.readInt32();
                        break;
                    }
                    case 16: {
                        threshold = input.readInt32();
                        break;
                    }
                    case 26: {
                        // getRepeatedFieldArrayLength() counts how many consecutive tag-26 records
                        // start here and then rewinds the input. The array therefore grows once
                        // for the whole run rather than once per element.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        // New elements are appended after any already present. Existing ids of 2
                        // entries plus a run of 3 give a 5-slot array, with the old entries copied
                        // into slots 0 and 1.
                        int i = ids == null ? 0 : ids.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(ids, 0, newArray, 0, i);
                        }
                        // Every element but the last is followed by a readTag() that consumes the
                        // repeated tag of the next element in the run. The last element is read
                        // alone, so the tag after the run is left for the main loop's readTag().
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        ids = newArray;
                        break;
                    }
                    case 34: {
                        // Same run-and-append parsing for values, keyed on tag 34. Runs of ids and
                        // values that interleave in the input each append separately.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = values == null ? 0 : values.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(values, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        values = newArray;
                        break;
                    }

                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "LikeConfig";
            }
            return result;
        }
    }

    /**
     * Asks for like counts, carrying the liker's uid and the room on fields 2 and 3, tags 16 and
     * 24. Field 1 is neither read nor written here.
     */
    public static final class LikeCountReq extends EntMessageNano {
        public static volatile LikeCountReq[] cache;
        public static LikeCountReq[] emptyArray() {
            if (cache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cache == null) {
                        cache = new LikeCountReq[0];
                    }
                }
            }
            return cache;
        }

        /**
         * 点赞者uid
         */
        public long uid;
        /**
         * 主播roomId
         */
        public long roomId;

        /**
         * As in every class here, the constructor's clear() call is what sets the defaults.
         */
        public LikeCountReq() {
            clear();
        }

        public LikeCountReq clear() {
            uid = 0L;
            roomId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (uid != 0L) {
                // uid is field 2 in this message but field 1 in LikeReq and SetLikeCountReq, so
                // the same id lands on different tags depending on the message.
                size += CodedOutputByteBufferNano.computeInt64Size(2, uid);
            }
            if (roomId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, roomId);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (uid != 0L) {
                output.writeInt64(2, uid);
            }
            if (roomId != 0L) {
                output.writeInt64(3, roomId);
            }
            super.writeTo(output);
        }

        @Override
        public LikeCountReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 16: {
                        uid = input.readInt64();
                        break;
                    }
                    case 24: {
                        roomId = input.readInt64();
                        break;
                    }

                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Range 4 to 1033.
         */
        public static final int MIN_VALUE = 4;
        public static final int MAX_VALUE = 1033;
        public static final int DEFAULT_VALUE = 0;

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_VALUE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_VALUE);
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "LikeCountReq";
            }
            return result;
        }
    }

    /**
     * Reply to a count query with a result, the count, an embedded LikeConfig, a total and today's
     * count, on fields 1 and 3 to 6. An incoming field 2 falls to the unknown-field branch.
     */
    public static final class LikeCountRsp extends EntMessageNano {
        public static volatile LikeCountRsp[] cache;
        public static LikeCountRsp[] emptyArray() {
            if (cache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cache == null) {
                        cache = new LikeCountRsp[0];
                    }
                }
            }
            return cache;
        }

        public PbResult.Result result;
        /**
         * 点赞数
         */
        public long count;
        /**
         * 点赞配置
         */
        public LikeConfig config;
        /**
         * 点赞总计
         */
        public long total;
        /**
         * 当日点赞
         */
        public long todayCount;

        public LikeCountRsp() {
            clear();
        }

        public LikeCountRsp clear() {
            // Both embedded messages reset to null, so reading config after parsing needs a null
            // check when the sender omitted it.
            result = null;
            count = 0L;
            config = null;
            total = 0L;
            todayCount = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, result);
            }
            if (count != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, count);
            }
            // config is sized through its own computeSerializedSize(), so its repeated strings are
            // included in the length prefix written for field 4.
            if (config != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, config);
            }
            if (total != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, total);
            }
            if (todayCount != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, todayCount);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (result != null) {
                output.writeMessage(1, result);
            }
            if (count != 0L) {
                output.writeInt64(3, count);
            }
            if (config != null) {
                // Write order 1, 3, 4, 5, 6 matches the order in which computeSerializedSize()
                // counts the fields.
                output.writeMessage(4, config);
            }
            if (total != 0L) {
                output.writeInt64(5, total);
            }
            if (todayCount != 0L) {
                output.writeInt64(6, todayCount);
            }
            super.writeTo(output);
        }

        @Override
        public LikeCountRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (result == null) {
                            result = new PbResult.Result();
                        }
                        input.readMessage(result);
                        break;
                    }
                    case 24: {
                        count = input.readInt64();
                        break;
                    }
                    case 34: {
                        // Allocated lazily and merged into, like result. Repeated field-4 records
                        // therefore append to config's ids and values instead of replacing them.
                        if (config == null) {
                            config = new LikeConfig();
                        }
                        input.readMessage(config);
                        break;
                    }
                    case 40: {
                        total = input.readInt64();
                        break;
                    }
                    case 48: {
                        todayCount = input.readInt64();
                        break;
                    }

                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Range 5 to 1033.
         */
        public static final int MIN_VALUE = 5;
        public static final int MAX_VALUE = 1033;
        public static final int DEFAULT_VALUE = 0;

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_VALUE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_VALUE);
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "LikeCountRsp";
            }
            return result;
        }
    }

    /**
     * A channel and subchannel pair, used as the element of BatchLikeCountReq, on fields 2 and 3
     * (tags 16 and 24). It overrides no type range methods.
     */
    public static final class Channel extends EntMessageNano {
        public static volatile Channel[] cache;
        public static Channel[] emptyArray() {
            if (cache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cache == null) {
                        cache = new Channel[0];
                    }
                }
            }
            return cache;
        }

        /**
         * 频道id
         */
        public long channelId;
        /**
         * 子频道id
         */
        public long subChannelId;

        public Channel() {
            clear();
        }

        /**
         * Both ids reset to zero, which means neither is written until set.
         */
        public Channel clear() {
            channelId = 0L;
            subChannelId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (channelId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, channelId);
            }
            if (subChannelId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, subChannelId);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (channelId != 0L) {
                output.writeInt64(2, channelId);
            }
            if (subChannelId != 0L) {
                output.writeInt64(3, subChannelId);
            }
            super.writeTo(output);
        }

        @Override
        public Channel mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 16: {
                        channelId = input.readInt64();
                        break;
                    }
                    case 24: {
                        subChannelId = input.readInt64();
                        break;
                    }

                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "Channel";
            }
            return result;
        }
    }

    /**
     * Requests counts for several channels at once, as a repeated Channel on field 1.
     */
    public static final class BatchLikeCountReq extends EntMessageNano {
        public static volatile BatchLikeCountReq[] cache;
        public static BatchLikeCountReq[] emptyArray() {
            if (cache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cache == null) {
                        cache = new BatchLikeCountReq[0];
                    }
                }
            }
            return cache;
        }

        public Channel[] channels;

        public BatchLikeCountReq() {
            clear();
        }

        public BatchLikeCountReq clear() {
            // Shares the single zero-length array from Channel.emptyArray(); because it has no
            // slots, sharing it between instances cannot carry data across them.
            channels = Channel.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-null element is a separate field-1 record with its own tag and length
            // prefix, so the size is the sum of computeMessageSize() per element. Null entries are
            // dropped here and in writeTo().
            if (channels != null && channels.length > 0) {
                for (int i = 0; i < channels.length; i++) {
                    Channel element = channels[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (channels != null && channels.length > 0) {
                for (int i = 0; i < channels.length; i++) {
                    Channel element = channels[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public BatchLikeCountReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts the run of consecutive tag-10 records so the new array is
                        // allocated once. Each new slot gets a fresh Channel that readMessage()
                        // fills from one length-delimited record.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = channels == null ? 0 : channels.length;
                        Channel[] newArray = new Channel[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(channels, 0, newArray, 0, i);
                        }
                        // As with the strings in LikeConfig, the tag between elements is consumed
                        // here, and the one after the last element is left for the loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Channel();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Channel();
                        input.readMessage(newArray[i]);
                        channels = newArray;
                        break;
                    }

                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "BatchLikeCountReq";
            }
            return result;
        }
    }

    /**
     * Reply to the batch query: a result plus a map from string keys to long counts on field 2,
     * tag 18.
     */
    public static final class BatchLikeCountRsp extends EntMessageNano {
        public static volatile BatchLikeCountRsp[] cache;
        public static BatchLikeCountRsp[] emptyArray() {
            if (cache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cache == null) {
                        cache = new BatchLikeCountRsp[0];
                    }
                }
            }
            return cache;
        }

        public PbResult.Result result;
        /**
         * 主播roomId：点赞数
         */
        public Map<String, Long> counts;

        public BatchLikeCountRsp() {
            clear();
        }

        public BatchLikeCountRsp clear() {
            result = null;
            // counts stays null until an entry is parsed or the caller assigns a map.
            counts = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, result);
            }
            if (this.counts != null) {
                // Each map entry becomes a separate field-2 record; a null map writes nothing.
                size += InternalNano.computeMapFieldSize(this.counts, 2, 9, 3);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (result != null) {
                output.writeMessage(1, result);
            }
            if (this.counts != null) {
                InternalNano.serializeMapField(output, this.counts, 2, 9, 3);
            }
            super.writeTo(output);
        }

        @Override
        public BatchLikeCountRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Used only if the first parsed entry has to create the counts map.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (result == null) {
                            result = new PbResult.Result();
                        }
                        input.readMessage(result);
                        break;
                    }
                    case 18: {
                        // Entry key tag 10 is field 1 length-delimited, and value tag 16 is field
                        // 2 varint, (2 << 3) | 0, matching the Long values. When the same key
                        // appears twice, the later count is kept.
                        this.counts = InternalNano.mergeMapEntry(input, this.counts,
                                mapFactory, 9, 3, null, 10, 16);
                        break;
                    }

                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "BatchLikeCountRsp";
            }
            return result;
        }
    }

    /**
     * Details of one liker, used as the element of OldLikeBroadcast: uid, name, avatar URL and a
     * string extras map on fields 1, 2, 4 and 5. Field 3 is neither read nor written.
     */
    public static final class LikeInfo extends EntMessageNano {
        public static volatile LikeInfo[] cache;
        public static LikeInfo[] emptyArray() {
            if (cache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cache == null) {
                        cache = new LikeInfo[0];
                    }
                }
            }
            return cache;
        }

        /**
         * 点赞者uid
         */
        public long uid;
        /**
         * 点赞者名称
         */
        public String name;
        /**
         * 点赞者头像url
         */
        public String avatarUrl;
        /**
         * 额外消息
         */
        public Map<String, String> extras;

        public LikeInfo() {
            clear();
        }

        public LikeInfo clear() {
            uid = 0L;
            // Strings reset to "" rather than null. The size and write code call equals on them,
            // so name and avatarUrl must be non-null whenever the message is sized or written.
            name = "";
            avatarUrl = "";
            extras = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            // An empty string counts as unset and is not written, so an empty name and an absent
            // one cannot be told apart after parsing.
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            if (!this.avatarUrl.equals("")) {
                // avatarUrl is field 4, tag 34 = (4 << 3) | 2.
                size += CodedOutputByteBufferNano.computeStringSize(4, avatarUrl);
            }
            if (this.extras != null) {
                size += InternalNano.computeMapFieldSize(this.extras, 5, 9, 9);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (uid != 0L) {
                output.writeInt64(1, uid);
            }
            if (!this.name.equals("")) {
                output.writeString(2, name);
            }
            if (!this.avatarUrl.equals("")) {
                output.writeString(4, avatarUrl);
            }
            if (this.extras != null) {
                InternalNano.serializeMapField(output, this.extras, 5, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public LikeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        uid = input.readInt64();
                        break;
                    }
                    case 18: {
                        // readString() decodes one length-delimited UTF-8 value; a later field-2
                        // record overwrites an earlier one.
                        name = input.readString();
                        break;
                    }
                    case 34: {
                        avatarUrl = input.readString();
                        break;
                    }
                    case 42: {
                        // Same entry layout as LikeReq.extras but on field 5, tag 42 = (5 << 3) |
                        // 2, with entry key tag 10 and value tag 18.
                        this.extras = InternalNano.mergeMapEntry(input, this.extras,
                                mapFactory, 9, 9, null, 10, 18);
                        break;
                    }

                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "LikeInfo";
            }
            return result;
        }
    }

    /**
     * Broadcast carrying a like type and a count, as int32 field 1 and int64 field 2. Its type
     * range is 3 to 1033.
     */
    public static final class LikeBroadcast extends EntMessageNano {
        public static volatile LikeBroadcast[] cache;
        public static LikeBroadcast[] emptyArray() {
            if (cache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cache == null) {
                        cache = new LikeBroadcast[0];
                    }
                }
            }
            return cache;
        }

        /**
         * 直播间点赞类型
         */
        public int type;
        /**
         * Field 2, tag 16. It is an int64, unlike the int32 count in LikeReq, so large totals fit
         * without overflow.
         */
        public long count;

        public LikeBroadcast() {
            clear();
        }

        public LikeBroadcast clear() {
            type = 0;
            count = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            }
            if (count != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, count);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (type != 0) {
                output.writeInt32(1, type);
            }
            if (count != 0L) {
                output.writeInt64(2, count);
            }
            super.writeTo(output);
        }

        @Override
        public LikeBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        type = input.readInt32();
                        break;
                    }
                    case 16: {
                        count = input.readInt64();
                        break;
                    }

                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public static final int MIN_VALUE = 3;
        public static final int MAX_VALUE = 1033;
        public static final int DEFAULT_VALUE = 0;

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_VALUE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_VALUE);
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "LikeBroadcast";
            }
            return result;
        }
    }

    /**
     * Sets a like count for a uid and room on int64 fields 1 to 3. uid and roomId sit on fields 2
     * and 3 in LikeCountReq, so bytes of one message parsed as the other land in different fields.
     */
    public static final class SetLikeCountReq extends EntMessageNano {
        public static volatile SetLikeCountReq[] cache;
        public static SetLikeCountReq[] emptyArray() {
            if (cache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cache == null) {
                        cache = new SetLikeCountReq[0];
                    }
                }
            }
            return cache;
        }

        /**
         * 点赞者uid
         */
        public long uid;
        /**
         * 主播roomId
         */
        public long roomId;
        /**
         * 点赞数
         */
        public long count;

        public SetLikeCountReq() {
            clear();
        }

        public SetLikeCountReq clear() {
            uid = 0L;
            roomId = 0L;
            // A zero count is the default and is not written, so a request meant to set the count
            // to zero carries no count field at all.
            count = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            if (roomId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, roomId);
            }
            if (count != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, count);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (uid != 0L) {
                output.writeInt64(1, uid);
            }
            if (roomId != 0L) {
                output.writeInt64(2, roomId);
            }
            if (count != 0L) {
                output.writeInt64(3, count);
            }
            super.writeTo(output);
        }

        @Override
        public SetLikeCountReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        uid = input.readInt64();
                        break;
                    }
                    case 16: {
                        roomId = input.readInt64();
                        break;
                    }
                    // Tag 24 = (3 << 3) | 0, the varint count.
                    case 24: {
                        count = input.readInt64();
                        break;
                    }

                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "SetLikeCountReq";
            }
            return result;
        }
    }

    /**
     * Returns one int64 count on field 1, tag 8; it carries no result message and no type range.
     */
    public static final class SetLikeCountRsp extends EntMessageNano {
        public static volatile SetLikeCountRsp[] cache;
        public static SetLikeCountRsp[] emptyArray() {
            if (cache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cache == null) {
                        cache = new SetLikeCountRsp[0];
                    }
                }
            }
            return cache;
        }

        /**
         * 点赞总计
         */
        public long count;

        public SetLikeCountRsp() {
            clear();
        }

        public SetLikeCountRsp clear() {
            count = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A zero total produces an empty body apart from whatever the base class adds.
            if (count != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, count);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (count != 0L) {
                output.writeInt64(1, count);
            }
            super.writeTo(output);
        }

        @Override
        public SetLikeCountRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        count = input.readInt64();
                        break;
                    }

                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "SetLikeCountRsp";
            }
            return result;
        }
    }

    /** 老版本点赞数据 */
    public static final class OldLikeBroadcast extends EntMessageNano {
        public static volatile OldLikeBroadcast[] cache;
        public static OldLikeBroadcast[] emptyArray() {
            if (cache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cache == null) {
                        cache = new OldLikeBroadcast[0];
                    }
                }
            }
            return cache;
        }

        /**
         * Repeated LikeInfo on field 1, each element a separate tag-10 record. clear() points it
         * at the shared empty LikeInfo array.
         */
        public LikeInfo[] infos;
        /**
         * 广播消息
         */
        public String message;

        public OldLikeBroadcast() {
            clear();
        }

        public OldLikeBroadcast clear() {
            // message is reset to "" and must stay non-null for sizing and writing, because both
            // call equals on it.
            message = "";
            infos = LikeInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // infos are counted and written before message, in ascending field-number order 1 then
            // 3; field 2 is neither read nor written here.
            if (infos != null && infos.length > 0) {
                for (int i = 0; i < infos.length; i++) {
                    LikeInfo element = infos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, message);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (infos != null && infos.length > 0) {
                for (int i = 0; i < infos.length; i++) {
                    LikeInfo element = infos[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (!this.message.equals("")) {
                output.writeString(3, message);
            }
            super.writeTo(output);
        }

        @Override
        public OldLikeBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Appends a run of consecutive tag-10 records in one allocation, as in
                        // BatchLikeCountReq. Each LikeInfo's own mergeFrom() builds its extras map
                        // through the factory it fetches.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = infos == null ? 0 : infos.length;
                        LikeInfo[] newArray = new LikeInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(infos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new LikeInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new LikeInfo();
                        input.readMessage(newArray[i]);
                        infos = newArray;
                        break;
                    }
                    case 26: {
                        // Field 3, tag 26 = (3 << 3) | 2. The last occurrence wins.
                        message = input.readString();
                        break;
                    }

                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Range 6 to 1033, the highest MIN_VALUE among the six classes here that have a type
         * range.
         */
        public static final int MIN_VALUE = 6;
        public static final int MAX_VALUE = 1033;
        public static final int DEFAULT_VALUE = 0;

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_VALUE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_VALUE);
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "OldLikeBroadcast";
            }
            return result;
        }
    }
}
