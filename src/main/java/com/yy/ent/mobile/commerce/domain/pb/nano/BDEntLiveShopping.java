/*
 * Defines protobuf-nano message classes that are serialized to and parsed from the protobuf wire
 * format. Each class keeps its data in public fields. clear() resets those fields to their
 * defaults, writeTo() writes the non-default fields in field-number order, computeSerializedSize()
 * counts those same bytes, and mergeFrom() reads tags back, appending to repeated fields and
 * adding map entries. ShowUnionVersion, Slink, BDEntTask and BDEntCouponTask travel as
 * length-prefixed submessages inside the other classes, and BDEntTask nests itself through
 * subTasks. Five of the classes also report a fixed MIN_TYPE and MAX_TYPE pair through
 * getMinType() and getMaxType(). writeTo and computeSerializedSize must stay in step, because a
 * parent writes each submessage's computed size as its length prefix.
 */
package com.yy.ent.mobile.commerce.domain.pb.nano;

import com.yy.mobile.yyprotocol.core.Uint32;

/**
 * Holds the message classes as static nested types, so callers name them as BDEntLiveShopping.X;
 * the interface declares no methods of its own.
 */
public interface BDEntLiveShopping {
    /*
     * 直播间商品变更广播
     */
    public static final class BDEntRoomGoodsChangeBroadcast extends
            com.garvato.core.ent.protos.EntMessageNano {
        /**
         * Holds the shared zero-length array that emptyArray() hands out. It is volatile so that a
         * thread which sees a non-null reference also sees a fully built array.
         */
        public static volatile BDEntRoomGoodsChangeBroadcast[] _emptyArray;

        /**
         * Uses double-checked lazy initialization. The unlocked read serves every call after the
         * first, and the second check inside the lock stops two racing threads from each
         * publishing a different array.
         */
        public static BDEntRoomGoodsChangeBroadcast[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Locks on the library-wide lazy-init monitor, so every emptyArray() in this
                // interface contends on that one object during first use.
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BDEntRoomGoodsChangeBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * This is the value getMinType() returns. Each broadcast class here has its own MIN_TYPE,
         * while all of them use the same MAX_TYPE of 1040.
         */
        public static final int MIN_TYPE = 1007;

        /* 下发类型 */
        public static final int MAX_TYPE = 1040;

        /* 无类型 */
        public static final int NONE_TYPE = 0;

        // optional int32 changeType = 1;
        public int changeType;

        // optional string content = 2;
        public String content;

        // optional int32 sequence = 3;
        public int sequence;

        // repeated ShowUnionVersion showVersions = 4;
        public ShowUnionVersion[] showVersions;

        // repeated ShowUnionVersion unionVersions = 5;
        public ShowUnionVersion[] unionVersions;

        /**
         * Delegates to clear(), so a new instance starts with empty strings and shared empty
         * arrays rather than nulls; writeTo depends on this because it calls equals on the
         * strings.
         */
        public BDEntRoomGoodsChangeBroadcast() {
            clear();
        }

        /**
         * Resets every field to its default and returns this, so calls can chain. mergeFrom alone
         * appends to repeated fields, so call clear() first when an instance is reused for a fresh
         * parse.
         */
        public BDEntRoomGoodsChangeBroadcast clear() {
            changeType = 0;
            content = "";
            sequence = 0;
            // Both repeated fields point at the same shared zero-length array. mergeFrom swaps in
            // a newly allocated array rather than writing into the old one, so the shared instance
            // stays empty.
            showVersions = ShowUnionVersion.emptyArray();
            unionVersions = ShowUnionVersion.emptyArray();
            // Setting the inherited cachedSize to -1 marks the size as not yet computed, so a size
            // measured for the old contents is not reused.
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending field-number order and skips default values, so a freshly
         * cleared instance writes none of its own fields.
         */
        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // A changeType of 0 is the default and is not written, so a reader gets 0 whether it
            // was set to 0 or never set. A negative int32 goes out as a ten-byte varint.
            if (changeType != 0) {
                output.writeInt32(1, changeType);
            }
            // content must not be null here, since equals on a null reference throws
            // NullPointerException. Assign "" to clear it.
            if (!content.equals("")) {
                output.writeString(2, content);
            }
            if (sequence != 0) {
                output.writeInt32(3, sequence);
            }
            // Each element becomes its own record: tag byte 34 = (4 << 3) | 2, then a length
            // prefix, then the element's bytes. No wrapper surrounds the list on the wire.
            if (showVersions != null && showVersions.length > 0) {
                for (int i = 0; i < showVersions.length; i++) {
                    ShowUnionVersion element = showVersions[i];
                    // Null slots are skipped, so an array {a, null, b} is written as two records
                    // and parses back with length 2.
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            // unionVersions is written the same way under field 5 (tag 42), after all of
            // showVersions, so the two lists never interleave in the output.
            if (unionVersions != null && unionVersions.length > 0) {
                for (int i = 0; i < unionVersions.length; i++) {
                    ShowUnionVersion element = unionVersions[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            // Called after the declared fields, so whatever the base class writes comes after
            // them; computeSerializedSize starts from the base share to match.
            super.writeTo(output);
        }

        /**
         * Must count exactly the bytes writeTo writes, under the same skip conditions. If the two
         * differ, the length prefix a parent writes for this message disagrees with its body, and
         * the parent can no longer be parsed.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (changeType != 0) {
                // The result includes the one-byte tag 8. For example, changeType 5 costs 2 bytes,
                // 300 costs 3 bytes, and any negative value costs 11 bytes.
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, changeType);
            }
            // computeStringSize counts the tag, the length varint and the UTF-8 bytes, so content
            // "abc" gives 1 + 1 + 3 = 5.
            if (!content.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, content);
            }
            if (sequence != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(3, sequence);
            }
            if (showVersions != null && showVersions.length > 0) {
                for (int i = 0; i < showVersions.length; i++) {
                    ShowUnionVersion element = showVersions[i];
                    if (element != null) {
                        // computeMessageSize asks the element for its own size and adds the tag
                        // and length prefix, so nested sizes are summed recursively, one element
                        // at a time.
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(4, element);
                    }
                }
            }
            if (unionVersions != null && unionVersions.length > 0) {
                for (int i = 0; i < unionVersions.length; i++) {
                    ShowUnionVersion element = unionVersions[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(5, element);
                    }
                }
            }
            return size;
        }

        /**
         * Reads tag/value pairs until readTag returns 0 or an unknown-field skip returns false.
         * Scalar fields are overwritten and repeated ones appended, so parsing into an instance
         * that was not cleared combines the old and new data.
         */
        @Override
        public BDEntRoomGoodsChangeBroadcast mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                // Each tag packs the field number and wire type as (field << 3) | type, so the
                // case labels below are these combined values, not bare field numbers.
                int tag = input.readTag();
                switch (tag) {
                // readTag yields 0 at the end of the buffer, or at the end of the length limit set
                // for a submessage, and parsing then ends normally.
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped, so a stream that carries extra fields still
                    // parses. A false result ends this message's parse immediately.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(
                            input, tag)) {
                        return this;
                    }
                    break;
                }
                // 8 = (1 << 3) | 0, meaning field 1 as a varint.
                case 8: {
                    changeType = input.readInt32();
                    break;
                }
                // 18 = (2 << 3) | 2, meaning field 2 as a length-delimited string.
                case 18: {
                    content = input.readString();
                    break;
                }
                // 24 = (3 << 3) | 0, meaning field 3 as a varint.
                case 24: {
                    sequence = input.readInt32();
                    break;
                }
                case 34: {
                    // Counts how many consecutive records carry tag 34 from this point, then
                    // rewinds the input. For example, three adjacent showVersions records give an
                    // arrayLength of 3.
                    int arrayLength = com.google.protobuf.nano.WireFormatNano
                            .getRepeatedFieldArrayLength(input, 34);
                    // Existing elements are kept and the new ones appended, so separate runs of
                    // field 4 accumulate. For example, 2 elements already held plus 3 read gives
                    // an array of 5.
                    int i = showVersions == null ? 0 : showVersions.length;
                    ShowUnionVersion[] newArray = new ShowUnionVersion[i
                            + arrayLength];
                    if (i != 0) {
                        // Copies only the old contents; slots from i to the end are filled from
                        // the input below.
                        java.lang.System.arraycopy(showVersions, 0, newArray, 0, i);
                    }
                    // After every element except the last, readTag consumes the next tag, which
                    // the count has shown to be another 34. The last element's following tag is
                    // left for the outer loop to dispatch.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ShowUnionVersion();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new ShowUnionVersion();
                    // readMessage reads a length prefix and parses the element within that limit,
                    // so the element's own tag-0 return stops exactly at its boundary.
                    input.readMessage(newArray[i]);
                    // The field is replaced only after every element has parsed, so an IOException
                    // partway through leaves the previous array in place.
                    showVersions = newArray;
                    break;
                }
                case 42: {
                    // Repeats the append scheme used for field 4, counting records with tag 42 =
                    // (5 << 3) | 2.
                    int arrayLength = com.google.protobuf.nano.WireFormatNano
                            .getRepeatedFieldArrayLength(input, 42);
                    // As with showVersions, anything already in unionVersions is kept ahead of the
                    // newly read elements.
                    int i = unionVersions == null ? 0 : unionVersions.length;
                    ShowUnionVersion[] newArray = new ShowUnionVersion[i
                            + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(unionVersions, 0, newArray, 0, i);
                    }
                    // Every element but the last consumes the following tag, which the count has
                    // shown to be another 42.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ShowUnionVersion();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new ShowUnionVersion();
                    input.readMessage(newArray[i]);
                    // Swapped in only once the final element has parsed.
                    unionVersions = newArray;
                    break;
                }
                }
            }
        }

        /**
         * Falls back to the class name when the base string is null or empty, so this method never
         * returns null or "".
         */
        @Override
        public String toString() {
            String base = super.toString();
            if (base == null || base.isEmpty()) {
                return "BDEntRoomGoodsChangeBroadcast";
            }
            return base;
        }

        /**
         * Returns MIN_TYPE as a Uint32. Since it comes from a constant, every instance reports the
         * same value.
         */
        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Reports the upper bound of 1040, the same value every other broadcast class here
         * returns.
         */
        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }
    }

    /*
     * 推送消息到讲解卡片下线
     */
    public static final class BDEntExplainCardCancelBroadcast extends
            com.garvato.core.ent.protos.EntMessageNano {
        /**
         * Zero-length array shared by all callers of emptyArray(); volatile for the same
         * publication reason as the other classes.
         */
        public static volatile BDEntExplainCardCancelBroadcast[] _emptyArray;

        /**
         * Double-checked lazy creation under the shared library lock; after the first call, no
         * lock is taken.
         */
        public static BDEntExplainCardCancelBroadcast[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BDEntExplainCardCancelBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Reported by getMinType(). It is 1006 here, against 1007 for the goods-change broadcast,
         * while MAX_TYPE stays at the shared 1040.
         */
        public static final int MIN_TYPE = 1006;

        /* 下发类型 */
        public static final int MAX_TYPE = 1040;

        /* 无类型 */
        public static final int NONE_TYPE = 0;

        // optional string cardId = 1;
        public String cardId;

        // optional int32 cancelReason = 2;
        public int cancelReason;

        /**
         * Runs clear() so that cardId starts as "" rather than null.
         */
        public BDEntExplainCardCancelBroadcast() {
            clear();
        }

        /**
         * cardId becomes "" and cancelReason 0, which are the values writeTo treats as absent.
         */
        public BDEntExplainCardCancelBroadcast clear() {
            cardId = "";
            cancelReason = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Field 1 string, tag 10. An empty cardId is omitted, so an explicit empty id and an
            // unset one look the same on the wire.
            if (!cardId.equals("")) {
                output.writeString(1, cardId);
            }
            // A cancelReason of 0 is omitted, and a receiver that reads nothing for field 2 keeps
            // 0.
            if (cancelReason != 0) {
                output.writeInt32(2, cancelReason);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors the writeTo checks. For example, cardId "c1" with cancelReason 3 gives (1 +
            // 1 + 2) + (1 + 1) = 6 bytes, plus the base class share.
            if (!cardId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, cardId);
            }
            if (cancelReason != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(2, cancelReason);
            }
            return size;
        }

        /**
         * Recognizes two tags and skips the rest. If field 1 or 2 appears more than once, the last
         * value read wins.
         */
        @Override
        public BDEntExplainCardCancelBroadcast mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(
                            input, tag)) {
                        return this;
                    }
                    break;
                }
                // 10 = (1 << 3) | 2, meaning the cardId string.
                case 10: {
                    cardId = input.readString();
                    break;
                }
                // 16 = (2 << 3) | 0, meaning the cancelReason varint.
                case 16: {
                    cancelReason = input.readInt32();
                    break;
                }
                }
            }
        }

        @Override
        public String toString() {
            // Name fallback, used only when the base class yields nothing.
            String base = super.toString();
            if (base == null || base.isEmpty()) {
                return "BDEntExplainCardCancelBroadcast";
            }
            return base;
        }

        @Override
        public Uint32 getMinType() {
            // Always 1006 for this class.
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }
    }

    /*
     * 生成房间号广播
     */
    public static final class BDEntRoomIdGenerate extends
            com.garvato.core.ent.protos.EntMessageNano {
        /**
         * Shared empty array for this class; see emptyArray().
         */
        public static volatile BDEntRoomIdGenerate[] _emptyArray;

        /**
         * Same double-checked pattern: read without the lock first, then check again under it.
         */
        public static BDEntRoomIdGenerate[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BDEntRoomIdGenerate[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Reported by getMinType(); 1004 for this class.
         */
        public static final int MIN_TYPE = 1004;

        /* 下发类型 */
        public static final int MAX_TYPE = 1040;

        /* 无类型 */
        public static final int NONE_TYPE = 0;

        // optional string roomId = 1;
        public String roomId;

        public BDEntRoomIdGenerate() {
            clear();
        }

        /**
         * roomId is its only field, reset to "" so the null-sensitive equals checks work.
         */
        public BDEntRoomIdGenerate clear() {
            roomId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Written under tag 10 only when non-empty, so a cleared instance writes no bytes of
            // its own.
            if (!roomId.equals("")) {
                output.writeString(1, roomId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // For roomId "12345", the size is 1 tag byte + 1 length byte + 5 = 7 bytes.
            if (!roomId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, roomId);
            }
            return size;
        }

        /**
         * Only tag 10 is recognized, and a later occurrence overwrites an earlier one.
         */
        @Override
        public BDEntRoomIdGenerate mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(
                            input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // readString decodes the length-prefixed UTF-8 bytes into a new String.
                    roomId = input.readString();
                    break;
                }
                }
            }
        }

        @Override
        public String toString() {
            String base = super.toString();
            if (base == null || base.isEmpty()) {
                return "BDEntRoomIdGenerate";
            }
            return base;
        }

        @Override
        public Uint32 getMinType() {
            // Returns 1004 wrapped as a Uint32.
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }
    }

    /**
     * A task record with scalar fields, a string-to-string extras map and a recursive list of
     * child tasks. It declares no type constants and appears here as BDEntCouponTask.task and as
     * its own subTasks.
     */
    public static final class BDEntTask extends
            com.garvato.core.ent.protos.EntMessageNano {
        public static volatile BDEntTask[] _emptyArray;

        /**
         * Lazy shared empty array; clear() uses it for subTasks, so every BDEntTask created starts
         * with this same instance.
         */
        public static BDEntTask[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BDEntTask[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int32 taskType = 1;
        public int taskType;

        // optional int32 taskStatus = 2;
        public int taskStatus;

        // map<string, string> extras = 3;
        public java.util.Map<String, String> extras;

        // repeated BDEntTask subTasks = 4;
        public BDEntTask[] subTasks;

        // optional string name = 5;
        public String name;

        // optional string description = 6;
        public String description;

        // optional int32 progress = 7;
        public int progress;

        public BDEntTask() {
            clear();
        }

        /**
         * extras is reset to null rather than to an empty map. writeTo and computeSerializedSize
         * both test for null, and mergeFrom creates the map when the first entry arrives.
         */
        public BDEntTask clear() {
            taskType = 0;
            taskStatus = 0;
            name = "";
            description = "";
            progress = 0;
            extras = null;
            // Calls this class's own emptyArray(), so nested and top-level tasks share one
            // zero-length array.
            subTasks = emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Field 1 varint; 0 is skipped like every other default.
            if (taskType != 0) {
                output.writeInt32(1, taskType);
            }
            if (taskStatus != 0) {
                output.writeInt32(2, taskStatus);
            }
            // Writes each map entry as a field-3 submessage holding a key (entry field 1) and a
            // value (entry field 2). The 9, 9 arguments mark both key and value as strings,
            // matching the map<string, string> declaration.
            if (this.extras != null) {
                com.google.protobuf.nano.InternalNano.serializeMapField(output,
                        this.extras, 3, 9, 9);
            }
            // Child tasks are written recursively as field-4 submessages, and each child's
            // subTasks go through the same path.
            if (subTasks != null && subTasks.length > 0) {
                for (int i = 0; i < subTasks.length; i++) {
                    BDEntTask element = subTasks[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            // name is field 5, written after the subTasks records to keep field-number order.
            if (!name.equals("")) {
                output.writeString(5, name);
            }
            if (!description.equals("")) {
                output.writeString(6, description);
            }
            // progress is field 7 and is written last among the declared fields.
            if (progress != 0) {
                output.writeInt32(7, progress);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (taskType != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, taskType);
            }
            if (taskStatus != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(2, taskStatus);
            }
            // computeMapFieldSize walks the same entries writeTo will, so the map must not change
            // between the size pass and the write.
            if (this.extras != null) {
                size += com.google.protobuf.nano.InternalNano
                        .computeMapFieldSize(this.extras, 3, 9, 9);
            }
            // Recursive: each child's computeMessageSize already includes that child's own
            // children.
            if (subTasks != null && subTasks.length > 0) {
                for (int i = 0; i < subTasks.length; i++) {
                    BDEntTask element = subTasks[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(4, element);
                    }
                }
            }
            if (!name.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(5, name);
            }
            if (!description.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(6, description);
            }
            if (progress != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(7, progress);
            }
            return size;
        }

        /**
         * Recognizes seven field tags; extras entries are added one per record, and subTasks are
         * appended.
         */
        @Override
        public BDEntTask mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Gets the map factory once per call; it is used only if an extras entry appears.
            com.google.protobuf.nano.MapFactories.MapFactory mapFactory =
                    com.google.protobuf.nano.MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(
                            input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    // 8 = (1 << 3) | 0.
                    taskType = input.readInt32();
                    break;
                }
                case 16: {
                    // 16 = (2 << 3) | 0.
                    taskStatus = input.readInt32();
                    break;
                }
                // 26 = (3 << 3) | 2. mergeFrom stores the map mergeMapEntry returns, because that
                // call creates the map when extras is null. A later entry with an existing key
                // replaces the earlier value.
                case 26: {
                    this.extras = com.google.protobuf.nano.InternalNano
                            .mergeMapEntry(
                                    input,
                                    this.extras,
                                    mapFactory,
                                    9,
                                    9,
                                    null,
                                    10,
                                    18);
                    break;
                }
                // 34 = (4 << 3) | 2. Child tasks are appended using the same count-then-read
                // scheme, and each child is parsed into a fresh BDEntTask.
                case 34: {
                    int arrayLength = com.google.protobuf.nano.WireFormatNano
                            .getRepeatedFieldArrayLength(input, 34);
                    // Child tasks already held stay at the front of the new array.
                    int i = subTasks == null ? 0 : subTasks.length;
                    BDEntTask[] newArray = new BDEntTask[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(subTasks, 0, newArray, 0, i);
                    }
                    // Consumes the repeated tag 34 after every element but the last.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new BDEntTask();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new BDEntTask();
                    input.readMessage(newArray[i]);
                    // subTasks is replaced only once the last child has parsed.
                    subTasks = newArray;
                    break;
                }
                case 42: {
                    // 42 = (5 << 3) | 2.
                    name = input.readString();
                    break;
                }
                case 50: {
                    // 50 = (6 << 3) | 2.
                    description = input.readString();
                    break;
                }
                case 56: {
                    // 56 = (7 << 3) | 0.
                    progress = input.readInt32();
                    break;
                }
                }
            }
        }

        @Override
        public String toString() {
            String base = super.toString();
            if (base == null || base.isEmpty()) {
                // Shown only when the base string is null or empty.
                return "BDEntTask";
            }
            return base;
        }
    }

    /**
     * A coupon record holding an int, a string and one optional BDEntTask under field 4. A null
     * task means the field is absent.
     */
    public static final class BDEntCouponTask extends
            com.garvato.core.ent.protos.EntMessageNano {
        public static volatile BDEntCouponTask[] _emptyArray;

        /**
         * Shared empty array; BDEntCouponRelease.clear() uses it as its default coupons list.
         */
        public static BDEntCouponTask[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BDEntCouponTask[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int32 couponType = 1;
        public int couponType;

        // optional string couponCode = 2;
        public String couponCode;

        // optional BDEntTask task = 4;
        public BDEntTask task;

        public BDEntCouponTask() {
            clear();
        }

        /**
         * task = null means absent; writeTo and computeSerializedSize visit it only when it is
         * set.
         */
        public BDEntCouponTask clear() {
            couponType = 0;
            couponCode = "";
            task = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (couponType != 0) {
                output.writeInt32(1, couponType);
            }
            // An empty couponCode is omitted, so "" and an unset code look the same once
            // serialized.
            if (!couponCode.equals("")) {
                output.writeString(2, couponCode);
            }
            // Written whenever task is non-null, even if every field inside it is a default. That
            // gives tag 34 with length 0, which a reader parses into a new default BDEntTask.
            if (task != null) {
                output.writeMessage(4, task);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (couponType != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, couponType);
            }
            if (!couponCode.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, couponCode);
            }
            // The size includes the task's own recursive size plus its tag and length prefix.
            if (task != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(4, task);
            }
            return size;
        }

        @Override
        public BDEntCouponTask mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(
                            input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    // 8 = (1 << 3) | 0.
                    couponType = input.readInt32();
                    break;
                }
                case 18: {
                    // 18 = (2 << 3) | 2.
                    couponCode = input.readString();
                    break;
                }
                // A repeated occurrence of field 4 merges into the existing task instead of
                // replacing it: scalars are overwritten, subTasks appended and extras entries
                // added.
                case 34: {
                    // A task object is created only on the first occurrence; later ones reuse it.
                    if (task == null) {
                        task = new BDEntTask();
                    }
                    input.readMessage(task);
                    break;
                }
                }
            }
        }

        @Override
        public String toString() {
            String base = super.toString();
            if (base == null || base.isEmpty()) {
                return "BDEntCouponTask";
            }
            return base;
        }
    }

    /*
     * app生成优惠券,通知用户
     */
    public static final class BDEntCouponRelease extends
            com.garvato.core.ent.protos.EntMessageNano {
        /**
         * Empty array cache for this class.
         */
        public static volatile BDEntCouponRelease[] _emptyArray;

        /**
         * Double-checked lazy creation, like the other classes.
         */
        public static BDEntCouponRelease[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BDEntCouponRelease[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Reported by getMinType(); 1005 for this class.
         */
        public static final int MIN_TYPE = 1005;

        /* 下发类型 */
        public static final int MAX_TYPE = 1040;

        /* 无类型 */
        public static final int NONE_TYPE = 0;

        // repeated BDEntCouponTask coupons = 1;
        public BDEntCouponTask[] coupons;

        public BDEntCouponRelease() {
            clear();
        }

        /**
         * coupons starts as BDEntCouponTask's shared empty array, not null.
         */
        public BDEntCouponRelease clear() {
            coupons = BDEntCouponTask.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Each coupon is a separate field-1 record with tag 10, and null slots are dropped.
            if (coupons != null && coupons.length > 0) {
                for (int i = 0; i < coupons.length; i++) {
                    BDEntCouponTask element = coupons[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Adds each non-null coupon's size, which includes its nested task.
            if (coupons != null && coupons.length > 0) {
                for (int i = 0; i < coupons.length; i++) {
                    BDEntCouponTask element = coupons[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        /**
         * Recognizes only field 1. Consecutive coupon records are read in one pass, and separated
         * runs are appended.
         */
        @Override
        public BDEntCouponRelease mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(
                            input, tag)) {
                        return this;
                    }
                    break;
                }
                // 10 = (1 << 3) | 2, a repeated submessage here rather than a string.
                case 10: {
                    int arrayLength = com.google.protobuf.nano.WireFormatNano
                            .getRepeatedFieldArrayLength(input, 10);
                    // Coupons already held remain ahead of the ones read now.
                    int i = coupons == null ? 0 : coupons.length;
                    BDEntCouponTask[] newArray = new BDEntCouponTask[i
                            + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(coupons, 0, newArray, 0, i);
                    }
                    // Consumes the next tag 10 after every coupon except the last.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new BDEntCouponTask();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new BDEntCouponTask();
                    // The last coupon is read without touching the tag that follows it.
                    input.readMessage(newArray[i]);
                    // Assigned only after every coupon has parsed.
                    coupons = newArray;
                    break;
                }
                }
            }
        }

        @Override
        public String toString() {
            String base = super.toString();
            if (base == null || base.isEmpty()) {
                return "BDEntCouponRelease";
            }
            return base;
        }

        @Override
        public Uint32 getMinType() {
            // 1005 as a Uint32.
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }
    }

    /*
     * 直播间去购买消息广播
     */
    public static final class BDEntGoToBuyMsgBroadcast extends
            com.garvato.core.ent.protos.EntMessageNano {
        /**
         * Empty array cache for this class.
         */
        public static volatile BDEntGoToBuyMsgBroadcast[] _emptyArray;

        /**
         * Same lazy pattern under the shared library lock.
         */
        public static BDEntGoToBuyMsgBroadcast[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BDEntGoToBuyMsgBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Reported by getMinType(); 1002 for this class.
         */
        public static final int MIN_TYPE = 1002;

        /* 下发类型 */
        public static final int MAX_TYPE = 1040;

        /* 无类型 */
        public static final int NONE_TYPE = 0;

        // optional string message = 1;
        public String message;

        public BDEntGoToBuyMsgBroadcast() {
            clear();
        }

        /**
         * message is reset to "", which writeTo treats as absent.
         */
        public BDEntGoToBuyMsgBroadcast clear() {
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // The only field, tag 10. An empty message produces no bytes of its own.
            if (!message.equals("")) {
                output.writeString(1, message);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // For message "hi", the size is 1 + 1 + 2 = 4 bytes.
            if (!message.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, message);
            }
            return size;
        }

        /**
         * Only tag 10 is recognized; every other tag is skipped.
         */
        @Override
        public BDEntGoToBuyMsgBroadcast mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(
                            input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    message = input.readString();
                    break;
                }
                }
            }
        }

        @Override
        public String toString() {
            String base = super.toString();
            if (base == null || base.isEmpty()) {
                return "BDEntGoToBuyMsgBroadcast";
            }
            return base;
        }

        @Override
        public Uint32 getMinType() {
            // 1002 as a Uint32.
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }
    }

    /**
     * A record of three strings, used as the value type of BDEntExplainCardBroadcast.links; it
     * declares no type constants.
     */
    public static final class Slink extends
            com.garvato.core.ent.protos.EntMessageNano {
        public static volatile Slink[] _emptyArray;

        /**
         * Shared empty array, created on first use.
         */
        public static Slink[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Slink[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string sourceUrl = 1;
        public String sourceUrl;

        // optional string linkText = 2;
        public String linkText;

        // optional string targetUrl = 3;
        public String targetUrl;

        public Slink() {
            clear();
        }

        /**
         * All three strings become "", so any of them may later be left unset.
         */
        public Slink clear() {
            sourceUrl = "";
            linkText = "";
            targetUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Fields are checked independently, and any one that is empty is omitted.
            if (!sourceUrl.equals("")) {
                output.writeString(1, sourceUrl);
            }
            if (!linkText.equals("")) {
                output.writeString(2, linkText);
            }
            if (!targetUrl.equals("")) {
                output.writeString(3, targetUrl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // For sourceUrl "ab" with the other two empty, the size is 1 + 1 + 2 = 4 bytes plus
            // the base share.
            if (!sourceUrl.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, sourceUrl);
            }
            if (!linkText.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, linkText);
            }
            if (!targetUrl.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, targetUrl);
            }
            return size;
        }

        /**
         * Recognizes tags 10, 18 and 26 for fields 1 to 3; a repeated field keeps the last value
         * read.
         */
        @Override
        public Slink mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(
                            input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    sourceUrl = input.readString();
                    break;
                }
                case 18: {
                    linkText = input.readString();
                    break;
                }
                case 26: {
                    // 26 = (3 << 3) | 2.
                    targetUrl = input.readString();
                    break;
                }
                }
            }
        }

        @Override
        public String toString() {
            String base = super.toString();
            if (base == null || base.isEmpty()) {
                return "Slink";
            }
            return base;
        }
    }

    /**
     * An int code and string name pair, carried in the repeated version lists of the goods-change
     * and explain-card broadcasts.
     */
    public static final class ShowUnionVersion extends
            com.garvato.core.ent.protos.EntMessageNano {
        public static volatile ShowUnionVersion[] _emptyArray;

        /**
         * Shared empty array; the broadcasts' clear() methods use it for their version lists.
         */
        public static ShowUnionVersion[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ShowUnionVersion[0];
                    }
                }
            }
            return _emptyArray;
        }

        // 版本code

        // optional int32 versionCode = 1;
        public int versionCode;

        // 版本名字

        // optional string versionName = 2;
        public String versionName;

        public ShowUnionVersion() {
            clear();
        }

        /**
         * Resets the code to 0 and the name to "", both of which writeTo omits.
         */
        public ShowUnionVersion clear() {
            versionCode = 0;
            versionName = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // A versionCode of 0 is not written, so after a round trip a version with code 0
            // cannot be told apart from one with no code.
            if (versionCode != 0) {
                output.writeInt32(1, versionCode);
            }
            if (!versionName.equals("")) {
                output.writeString(2, versionName);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors the writeTo check. For example, versionCode 200 costs 1 tag byte + 2 varint
            // bytes = 3 bytes.
            if (versionCode != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, versionCode);
            }
            if (!versionName.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, versionName);
            }
            return size;
        }

        /**
         * Recognizes tags 8 and 18 and skips anything else.
         */
        @Override
        public ShowUnionVersion mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(
                            input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    // 8 = (1 << 3) | 0.
                    versionCode = input.readInt32();
                    break;
                }
                case 18: {
                    // 18 = (2 << 3) | 2.
                    versionName = input.readString();
                    break;
                }
                }
            }
        }

        @Override
        public String toString() {
            String base = super.toString();
            if (base == null || base.isEmpty()) {
                return "ShowUnionVersion";
            }
            return base;
        }
    }

    /**
     * <pre>
     * 讲解卡片广播
     * </pre>
     */
    public static final class BDEntExplainCardBroadcast extends
            com.garvato.core.ent.protos.EntMessageNano {
        /**
         * Empty array cache for this class.
         */
        public static volatile BDEntExplainCardBroadcast[] _emptyArray;

        /**
         * Lazy double-checked creation under the shared library lock.
         */
        public static BDEntExplainCardBroadcast[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BDEntExplainCardBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * <pre>
         *无类型
         * </pre>
         */
        public static final int NONE_TYPE = 0;
        /**
         * <pre>
         *下发类型
         * </pre>
         *
         * <code>MAX_TYPE = 1040;</code>
         */
        public static final int MAX_TYPE = 1040;
        /**
         * <code>MIN_TYPE = 1008;</code>
         */
        public static final int MIN_TYPE = 1008;

        /**
         * <pre>
         * Explain Id
         * </pre>
         *
         * <code>optional string explainId = 1;</code>
         */
        public java.lang.String explainId;

        /**
         * <pre>
         * 商品id
         * </pre>
         *
         * <code>optional string goodsId = 2;</code>
         */
        public java.lang.String goodsId;

        /**
         * <pre>
         * 商品名称
         * </pre>
         *
         * <code>optional string goodsName = 3;</code>
         */
        public java.lang.String goodsName;

        /**
         * <pre>
         * 商品图片
         * </pre>
         *
         * <code>optional string goodsImage = 4;</code>
         */
        public java.lang.String goodsImage;

        /**
         * <pre>
         * 商品金额
         * </pre>
         *
         * <code>optional string goodsPrice = 5;</code>
         */
        public java.lang.String goodsPrice;

        /**
         * <pre>
         * 商品跳转链接
         * </pre>
         *
         * <code>optional string goodsUrl = 6;</code>
         */
        public java.lang.String goodsUrl;

        /**
         * <pre>
         * 店铺名称
         * </pre>
         *
         * <code>optional string shopName = 7;</code>
         */
        public java.lang.String shopName;

        /**
         * <pre>
         * 店铺logo
         * </pre>
         *
         * <code>optional string shopLogo = 8;</code>
         */
        public java.lang.String shopLogo;

        /**
         * <pre>
         * 生效时间
         * </pre>
         *
         * <code>optional string startTime = 9;</code>
         */
        public java.lang.String startTime;

        /**
         * <pre>
         * 失效时间
         * </pre>
         *
         * <code>optional string endTime = 10;</code>
         */
        public java.lang.String endTime;

        /**
         * <pre>
         * 商品状态
         * </pre>
         *
         * <code>optional int32 goodsStatus = 11;</code>
         */
        public int goodsStatus;

        /**
         * <pre>
         * 讲解员填写的备注
         * </pre>
         *
         * <code>optional string remark = 12;</code>
         */
        public java.lang.String remark;

        /**
         * <pre>
         * 展示链接列表
         * </pre>
         *
         * <code>map&lt;int32, Slink&gt; links = 13;</code>
         */
        public java.util.Map<java.lang.Integer, BDEntLiveShopping.Slink> links;

        /**
         * <pre>
         * 优惠券标识
         * </pre>
         *
         * <code>optional int32 priceType = 14;</code>
         */
        public int priceType;

        /**
         * <pre>
         * 展示时长
         * </pre>
         *
         * <code>optional int32 duration = 15;</code>
         */
        public int duration;

        /**
         * <pre>
         * 导购筐的标签
         * </pre>
         *
         * <code>repeated string tags = 16;</code>
         */
        public java.lang.String[] tags;

        /**
         * <pre>
         * 图片地址列表
         * </pre>
         *
         * <code>repeated string imageUrls = 17;</code>
         */
        public java.lang.String[] imageUrls;

        /**
         * <pre>
         *扩展字段
         *</pre>
         *
         * <code>optional string extraInfo = 18;</code>
         */
        public String extraInfo;

        /**
         * <pre>
         *主播状态
         *</pre>
         *
         * <code>optional int32 liveStatus = 21;</code>
         */
        public int liveStatus;

        /**
         * <pre>
         *版本列表
         *</pre>
         *
         * <code>repeated ShowUnionVersion versions = 19;</code>
         */
        public BDEntLiveShopping.ShowUnionVersion[] versions;
        // repeated ShowUnionVersion unionVersions = 20;
        public BDEntLiveShopping.ShowUnionVersion[] unionVersions;

        /**
         * Runs clear() so that no string or array field starts as null.
         */
        public BDEntExplainCardBroadcast() {
            clear();
        }

        /**
         * Every string becomes "", each int 0, links null and the four lists their shared empty
         * arrays.
         */
        public BDEntExplainCardBroadcast clear() {
            explainId = "";
            goodsId = "";
            goodsName = "";
            goodsImage = "";
            goodsPrice = "";
            goodsUrl = "";
            shopName = "";
            shopLogo = "";
            startTime = "";
            endTime = "";
            goodsStatus = 0;
            remark = "";
            // links is null rather than an empty map, which matches the null checks in writeTo and
            // computeSerializedSize.
            links = null;
            priceType = 0;
            duration = 0;
            // String lists start as the library's shared empty String array.
            tags = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
            imageUrls = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
            extraInfo = "";
            versions = ShowUnionVersion.emptyArray();
            unionVersions = ShowUnionVersion.emptyArray();
            // liveStatus is reset here but written last, after field 20, which keeps the output in
            // field-number order despite where it is declared.
            liveStatus = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Fields 1 to 10 are strings, each written only when non-empty.
            if (!explainId.equals("")) {
                output.writeString(1, explainId);
            }
            if (!goodsId.equals("")) {
                output.writeString(2, goodsId);
            }
            if (!goodsName.equals("")) {
                output.writeString(3, goodsName);
            }
            if (!goodsImage.equals("")) {
                output.writeString(4, goodsImage);
            }
            // goodsPrice is a string, so its text is sent as is, with no numeric encoding.
            if (!goodsPrice.equals("")) {
                output.writeString(5, goodsPrice);
            }
            if (!goodsUrl.equals("")) {
                output.writeString(6, goodsUrl);
            }
            if (!shopName.equals("")) {
                output.writeString(7, shopName);
            }
            if (!shopLogo.equals("")) {
                output.writeString(8, shopLogo);
            }
            // startTime and endTime are also plain strings; nothing here parses them or checks
            // their order.
            if (!startTime.equals("")) {
                output.writeString(9, startTime);
            }
            if (!endTime.equals("")) {
                output.writeString(10, endTime);
            }
            if (goodsStatus != 0) {
                output.writeInt32(11, goodsStatus);
            }
            if (!remark.equals("")) {
                output.writeString(12, remark);
            }
            // Writes each links entry as a field-13 submessage with an int32 key and an Slink
            // value, the types that codes 5 and 11 pass to the library.
            if (this.links != null) {
                com.google.protobuf.nano.InternalNano.serializeMapField(output,
                        this.links, 13, 5, 11);
            }
            if (priceType != 0) {
                output.writeInt32(14, priceType);
            }
            if (duration != 0) {
                output.writeInt32(15, duration);
            }
            // Each non-null tag is its own field-16 record. Its tag, (16 << 3) | 2 = 130, is at
            // least 128, so it takes two varint bytes.
            if (tags != null && tags.length > 0) {
                for (int i = 0; i < tags.length; i++) {
                    java.lang.String element = tags[i];
                    if (element != null) {
                        output.writeString(16, element);
                    }
                }
            }
            // Same for imageUrls under field 17: tag 138, also two bytes.
            if (imageUrls != null && imageUrls.length > 0) {
                for (int i = 0; i < imageUrls.length; i++) {
                    java.lang.String element = imageUrls[i];
                    if (element != null) {
                        output.writeString(17, element);
                    }
                }
            }
            if (!extraInfo.equals("")) {
                output.writeString(18, extraInfo);
            }
            // versions records use tag 154 = (19 << 3) | 2.
            if (versions != null && versions.length > 0) {
                for (int i = 0; i < versions.length; i++) {
                    ShowUnionVersion element = versions[i];
                    if (element != null) {
                        output.writeMessage(19, element);
                    }
                }
            }

            // unionVersions follows as field 20, tag 162.
            if (unionVersions != null && unionVersions.length > 0) {
                for (int i = 0; i < unionVersions.length; i++) {
                    ShowUnionVersion element = unionVersions[i];
                    if (element != null) {
                        output.writeMessage(20, element);
                    }
                }
            }
            // Field 21 varint, tag 168, which is two bytes.
            if (liveStatus != 0) {
                output.writeInt32(21, liveStatus);
            }

            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the base class share, like every size method here.
            int size = super.computeSerializedSize();
            if (!explainId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, explainId);
            }
            if (!goodsId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, goodsId);
            }
            if (!goodsName.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, goodsName);
            }
            if (!goodsImage.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, goodsImage);
            }
            if (!goodsPrice.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(5, goodsPrice);
            }
            if (!goodsUrl.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(6, goodsUrl);
            }
            if (!shopName.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(7, shopName);
            }
            if (!shopLogo.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(8, shopLogo);
            }
            if (!startTime.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(9, startTime);
            }
            if (!endTime.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(10, endTime);
            }
            if (goodsStatus != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(11, goodsStatus);
            }
            if (!remark.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(12, remark);
            }
            // Must walk the same entries writeTo will, so links must not change between the two
            // calls.
            if (this.links != null) {
                size += com.google.protobuf.nano.InternalNano
                        .computeMapFieldSize(this.links, 13, 5, 11);
            }
            if (priceType != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(14, priceType);
            }
            if (duration != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(15, duration);
            }
            {
                // Adds the string payload sizes without tags, then 2 bytes per non-null element
                // for the two-byte tag 130. For example, tags {"a", null, "bc"} gives (1 + 1) + (1
                // + 2) + 2 * 2 = 9.
                if (tags != null && tags.length > 0) {
                    int dataCount = 0;
                    int dataSize = 0;
                    for (int i = 0; i < tags.length; i++) {
                        java.lang.String element = tags[i];
                        if (element != null) {
                            dataCount++;
                            dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                                    .computeStringSizeNoTag(element);
                        }
                    }
                    size += dataSize;
                    // The constant 2 is tied to field number 16. A field number of 15 or below has
                    // a one-byte tag, so this factor would then have to be 1.
                    size += 2 * dataCount;
                }
            }
            {
                // Same method for imageUrls, whose tag 138 is also two bytes.
                if (imageUrls != null && imageUrls.length > 0) {
                    int dataCount = 0;
                    int dataSize = 0;
                    for (int i = 0; i < imageUrls.length; i++) {
                        java.lang.String element = imageUrls[i];
                        if (element != null) {
                            dataCount++;
                            dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                                    .computeStringSizeNoTag(element);
                        }
                    }
                    size += dataSize;
                    size += 2 * dataCount;
                }
            }
            if (!extraInfo.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(18, extraInfo);
            }
            // computeMessageSize works out the two-byte tag for field 19 itself.
            if (versions != null && versions.length > 0) {
                for (int i = 0; i < versions.length; i++) {
                    ShowUnionVersion element = versions[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(19, element);
                    }
                }
            }

            if (unionVersions != null && unionVersions.length > 0) {
                for (int i = 0; i < unionVersions.length; i++) {
                    ShowUnionVersion element = unionVersions[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(20, element);
                    }
                }
            }
            // computeInt32Size accounts for the two-byte tag 168.
            if (liveStatus != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(21, liveStatus);
            }
            return size;
        }

        /**
         * Parses every declared field. default comes last in this switch, but Java matches case
         * labels regardless of their order.
         */
        @Override
        public BDEntExplainCardBroadcast mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            {
                // Gets the map factory once per call; it is used only when a links entry arrives.
                com.google.protobuf.nano.MapFactories.MapFactory mapFactory = com.google.protobuf.nano.MapFactories
                        .getMapFactory();
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        explainId = input.readString();
                        break;
                    }
                    case 18: {
                        goodsId = input.readString();
                        break;
                    }
                    case 26: {
                        goodsName = input.readString();
                        break;
                    }
                    case 34: {
                        goodsImage = input.readString();
                        break;
                    }
                    case 42: {
                        goodsPrice = input.readString();
                        break;
                    }
                    case 50: {
                        goodsUrl = input.readString();
                        break;
                    }
                    case 58: {
                        shopName = input.readString();
                        break;
                    }
                    case 66: {
                        shopLogo = input.readString();
                        break;
                    }
                    case 74: {
                        startTime = input.readString();
                        break;
                    }
                    case 82: {
                        endTime = input.readString();
                        break;
                    }
                    case 88: {
                        // 88 = (11 << 3) | 0.
                        goodsStatus = input.readInt32();
                        break;
                    }
                    case 98: {
                        remark = input.readString();
                        break;
                    }
                    // 106 = (13 << 3) | 2. Each entry's key is read under tag 8 and its value
                    // under tag 18. A new Slink is built for each entry, so entries never share a
                    // value object.
                    case 106: {
                        this.links = com.google.protobuf.nano.InternalNano
                                .mergeMapEntry(input, this.links, mapFactory, 5,
                                        11,
                                        new Slink(),
                                        8, 18);
                        break;
                    }
                    case 112: {
                        // 112 = (14 << 3) | 0.
                        priceType = input.readInt32();
                        break;
                    }
                    case 120: {
                        // 120 = (15 << 3) | 0.
                        duration = input.readInt32();
                        break;
                    }
                    // 130 = (16 << 3) | 2. Strings are read directly, with no element object,
                    // under the same append rule as the message lists.
                    case 130: {
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 130);
                        int i = tags == null ? 0 : tags.length;
                        java.lang.String[] newArray = new java.lang.String[i
                                + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(tags, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            // Reads one tag string, then consumes the next 130 tag, which the
                            // count has shown is present.
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        tags = newArray;
                        break;
                    }
                    // 138 = (17 << 3) | 2, the same scheme for imageUrls.
                    case 138: {
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 138);
                        int i = imageUrls == null ? 0 : imageUrls.length;
                        java.lang.String[] newArray = new java.lang.String[i
                                + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(imageUrls, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        imageUrls = newArray;
                        break;
                    }
                    case 146: {
                        // 146 = (18 << 3) | 2.
                        extraInfo = input.readString();
                        break;
                    }
                    // 154 = (19 << 3) | 2. Here i holds the incoming count and j the write index,
                    // the reverse of the other cases, but the steps are the same.
                    case 154: {
                        int i = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 154);
                        int j = versions == null ? 0 : versions.length;
                        ShowUnionVersion[] newArray = new ShowUnionVersion[j
                                + i];
                        if (j != 0) {
                            java.lang.System.arraycopy(versions, 0, newArray, 0, j);
                        }
                        // Every version except the last consumes the following tag 154.
                        for (; j < newArray.length - 1; j++) {
                            newArray[j] = new ShowUnionVersion();
                            input.readMessage(newArray[j]);
                            input.readTag();
                        }

                        newArray[j] = new ShowUnionVersion();
                        input.readMessage(newArray[j]);
                        // Replaced only after the final version has parsed.
                        versions = newArray;
                        break;
                    }

                    // 162 = (20 << 3) | 2, the same append scheme for unionVersions.
                    case 162: {
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 162);
                        int i = unionVersions == null ? 0 : unionVersions.length;
                        ShowUnionVersion[] newArray = new ShowUnionVersion[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(unionVersions, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ShowUnionVersion();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ShowUnionVersion();
                        input.readMessage(newArray[i]);
                        unionVersions = newArray;
                        break;
                    }
                    case 168: {
                        // 168 = (21 << 3) | 0.
                        liveStatus = input.readInt32();
                        break;
                    }

                    // Unknown tags are skipped; a false result ends the parse at this point.
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                    }
                }
            }
        }

        /**
         * Returns the class name when the base string is null or empty, otherwise the base string.
         */
        @Override
        public java.lang.String toString() {
            java.lang.String base = super.toString();
            if (base == null || base.isEmpty()) {
                return "BDEntExplainCardBroadcast";
            } else {
                return base;
            }
        }
    }

}
