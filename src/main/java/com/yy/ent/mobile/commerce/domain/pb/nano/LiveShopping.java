/*
 * Defines protobuf nano message classes that convert their public fields to and from the protobuf
 * wire format. Every class follows the same cycle. clear() resets fields to protobuf defaults and
 * marks the cached size as unknown. computeSerializedSize() sums the encoded length of each
 * non-default field, and writeTo() emits those same fields in ascending field-number order before
 * handing off to the superclass. mergeFrom() reads tags until the input ends and assigns the
 * matching fields. Task nests itself through subTasks, CouponTask holds one Task, and
 * CouponReleaseMsg holds an array of CouponTask, so decoding recurses through those types. Most
 * classes also expose a fixed pair of numbers as Uint32 through getMinType() and getMaxType().
 */
package com.yy.ent.mobile.commerce.domain.pb.nano;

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
 * Groups the message classes as nested types. Member classes of an interface are implicitly public
 * and static, so each one can be created without an outer instance.
 */
public interface LiveShopping {
    /**
     * Message carrying a single int32 in field 1. An instance decoded from input that lacks the
     * field keeps the value 0 set by clear().
     */
    final class RoomGoodsChangeBroadcast extends EntMessageNano {
        /**
         * Fixed bounds returned as Uint32 by getMinType() and getMaxType(). Every class here that
         * declares them uses MAX_TYPE 3003 and differs only in MIN_TYPE.
         */
        public static final int MIN_TYPE = 1007;
        public static final int MAX_TYPE = 3003;
        public static final int NONE_TYPE = 0;
        /**
         * Shared zero-length array, created lazily by emptyArray(). It is volatile so that under
         * double-checked locking, a thread that sees a non-null value also sees the fully built
         * array.
         */
        public static volatile RoomGoodsChangeBroadcast[] EMPTY_ARRAY_CACHE;
        public int goodsChangeType;

        /**
         * The first null check skips the lock once the array exists. The second check, inside the
         * lock on InternalNano.LAZY_INIT_LOCK, keeps two racing threads from each assigning their
         * own array. A zero-length array has no elements to change, so one instance can be handed
         * to every caller.
         */
        public static RoomGoodsChangeBroadcast[] emptyArray() {
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new RoomGoodsChangeBroadcast[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        /**
         * Fields get their defaults through clear() rather than through field initializers, so a
         * new instance and a reused, cleared one start in the same state.
         */
        public RoomGoodsChangeBroadcast() {
            clear();
        }

        /**
         * Resets the field to the protobuf default of 0. It also sets cachedSize to -1 so that a
         * size computed for earlier contents isn't reused, and returns this so calls can be
         * chained.
         */
        public RoomGoodsChangeBroadcast clear() {
            this.goodsChangeType = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * A zero value is omitted, following the protobuf rule that default values need not be
         * sent; the reader then gets 0 from clear(). Field 1 is written as a varint, so for
         * example the value 5 takes one tag byte and one value byte.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.goodsChangeType != 0) {
                output.writeInt32(1, this.goodsChangeType);
            }
            super.writeTo(output);
        }

        /**
         * Must count exactly the bytes writeTo() emits, because the nano runtime uses this size to
         * prefix embedded messages with their length. The value 5 gives 2 bytes. A negative int32
         * is sign-extended to a 10-byte varint, which gives 11 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.goodsChangeType != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(1, this.goodsChangeType);
            }
            return size;
        }

        /**
         * Reads tags until readTag() returns 0 at the end of the input. Tag 8 is field 1 with wire
         * type 0, the varint type (1 << 3 | 0). A repeated tag overwrites the earlier value, so
         * the last one wins.
         */
        @Override
        public RoomGoodsChangeBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.goodsChangeType = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Uses the superclass text when there is any, otherwise the bare class name, so the result
         * is never null or empty.
         */
        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "RoomGoodsChangeBroadcast" : str;
        }

        /**
         * Wraps MIN_TYPE, 1007, as an unsigned 32-bit value.
         */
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
     * Message with a string in field 1 and an int32 in field 2. Both are optional on the wire and
     * default to "" and 0.
     */
    final class ExplainCardCancelBroadcast extends EntMessageNano {
        public static final int MIN_TYPE = 1006;
        public static final int MAX_TYPE = 3003;
        public static final int NONE_TYPE = 0;
        public static volatile ExplainCardCancelBroadcast[] EMPTY_ARRAY_CACHE;
        public int cancelFlag;
        public String cardId;

        public static ExplainCardCancelBroadcast[] emptyArray() {
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new ExplainCardCancelBroadcast[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public ExplainCardCancelBroadcast() {
            clear();
        }

        public ExplainCardCancelBroadcast clear() {
            this.cardId = "";
            this.cancelFlag = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * cardId must not be null, since equals() is called on it here and in
         * computeSerializedSize(); a null would throw NullPointerException. Fields go out as field
         * 1 and then field 2.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.cardId.equals("")) {
                output.writeString(1, this.cardId);
            }
            if (this.cancelFlag != 0) {
                output.writeInt32(2, this.cancelFlag);
            }
            super.writeTo(output);
        }

        /**
         * Adds the string's length-prefixed size before the int32. For a cardId of "abc" that is 1
         * tag byte, 1 length byte and 3 data bytes, 5 in all.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.cardId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.cardId);
            }
            if (this.cancelFlag != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(2, this.cancelFlag);
            }
            return size;
        }

        /**
         * Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited string. Tag 16 is
         * field 2 as a varint (2 << 3 | 0). A field sent with a different wire type produces a
         * different tag and goes to parseUnknownField() instead.
         */
        @Override
        public ExplainCardCancelBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.cardId = input.readString();
                } else if (tag == 16) {
                    this.cancelFlag = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "ExplainCardCancelBroadcast" : str;
        }

        /**
         * Returns the same value as MIN_TYPE, written here as the literal 1006, so a change to one
         * needs the same change to the other.
         */
        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(1006);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(3003);
        }
    }

    /**
     * Message with one string in field 1, sent only when it isn't empty.
     */
    final class RoomIdGenerateUnicast extends EntMessageNano {
        public static final int MIN_TYPE = 1004;
        public static final int MAX_TYPE = 3003;
        public static final int NONE_TYPE = 0;
        public static volatile RoomIdGenerateUnicast[] EMPTY_ARRAY_CACHE;
        public String roomId;

        public static RoomIdGenerateUnicast[] emptyArray() {
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new RoomIdGenerateUnicast[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public RoomIdGenerateUnicast() {
            clear();
        }

        /**
         * roomId starts as "" rather than null, which the equals() checks in writeTo() and
         * computeSerializedSize() depend on.
         */
        public RoomIdGenerateUnicast clear() {
            this.roomId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            super.writeTo(output);
        }

        /**
         * Returns early for an empty string, matching writeTo(), which skips the field. The size
         * then counts only bytes that are actually written.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.roomId.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.roomId);
        }

        /**
         * Only tag 10 (field 1, length-delimited) is recognised. readString() decodes the bytes as
         * UTF-8.
         */
        @Override
        public RoomIdGenerateUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.roomId = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "RoomIdGenerateUnicast" : str;
        }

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
     * Message that nests copies of itself through subTasks, so a task tree of any depth is encoded
     * as embedded messages inside embedded messages.
     */
    final class Task extends EntMessageNano {
        public static volatile Task[] EMPTY_ARRAY_CACHE;
        /**
         * String-to-string map in field 3. Null means no entries, and nothing is written for it.
         * mergeFrom() creates the map when it reads the first entry.
         */
        public Map<String, String> extras;
        public int rewardCount;
        /**
         * Child tasks in field 4. clear() sets this to the shared empty array, and writeTo() skips
         * null elements.
         */
        public Task[] subTasks;
        public int taskId;
        public String taskName;
        public int taskState;
        public String taskUrl;

        public static Task[] emptyArray() {
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new Task[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public Task() {
            clear();
        }

        /**
         * Leaves extras as null rather than an empty map, and subTasks as the shared zero-length
         * array. Code that reads extras must handle a null map.
         */
        public Task clear() {
            this.taskId = 0;
            this.taskState = 0;
            this.extras = null;
            this.subTasks = emptyArray();
            this.taskName = "";
            this.taskUrl = "";
            this.rewardCount = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes each map entry as its own field 3 record through serializeMapField(), using type
         * code 9, the string type in protobuf's field type numbering, for both key and value. Each
         * non-null subtask is written as a separate field 4 message preceded by its length. A null
         * slot in the array is dropped rather than encoded as an empty task.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.taskId != 0) {
                output.writeInt32(1, this.taskId);
            }
            if (this.taskState != 0) {
                output.writeInt32(2, this.taskState);
            }
            if (this.extras != null) {
                InternalNano.serializeMapField(output, this.extras, 3, 9, 9);
            }
            // The null check lets callers assign null to subTasks, in which case no children are
            // sent.
            if (this.subTasks != null && this.subTasks.length > 0) {
                int i = 0;
                while (i < this.subTasks.length) {
                    Task element = this.subTasks[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                    i++;
                }
            }
            if (!this.taskName.equals("")) {
                output.writeString(5, this.taskName);
            }
            if (!this.taskUrl.equals("")) {
                output.writeString(6, this.taskUrl);
            }
            if (this.rewardCount != 0) {
                output.writeInt32(7, this.rewardCount);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo() field by field, including skipping null subtasks, so the two agree.
         * computeMessageSize() recurses into each child's own computeSerializedSize().
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.taskId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.taskId);
            }
            if (this.taskState != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.taskState);
            }
            if (this.extras != null) {
                size += InternalNano.computeMapFieldSize(this.extras, 3, 9, 9);
            }
            if (this.subTasks != null && this.subTasks.length > 0) {
                int i = 0;
                while (i < this.subTasks.length) {
                    Task element = this.subTasks[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                    i++;
                }
            }
            if (!this.taskName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.taskName);
            }
            if (!this.taskUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.taskUrl);
            }
            if (this.rewardCount != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(7, this.rewardCount);
            }
            return size;
        }

        /**
         * Decodes until readTag() returns 0. Scalar and string fields are overwritten by later
         * occurrences, while map entries and subtasks are added to what the object already holds.
         * Calling this on an object that hasn't been cleared therefore merges rather than
         * replaces.
         */
        @Override
        public Task mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.taskId = input.readInt32();
                } else if (tag == 16) {
                    this.taskState = input.readInt32();
                } else if (tag == 26) {
                    // Tag 26 is field 3, length-delimited, holding one map entry. mergeMapEntry()
                    // reads that entry's key under tag 10 and its value under tag 18, which are
                    // fields 1 and 2 inside the entry. It then puts the pair into extras,
                    // replacing any earlier value for the same key.
                    this.extras = InternalNano.mergeMapEntry(input, this.extras, MapFactories.getMapFactory(), 9, 9, null, 10, 18);
                } else if (tag == 34) {
                    // Reads ahead and counts how many field 4 records sit next to each other,
                    // starting with the current one, then returns to the current position. This
                    // lets the array grow once for the whole run instead of once per element.
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    // Existing children are kept and new ones are appended after them. For
                    // example, with 2 tasks already present and a run of 3 records, newArray has
                    // length 5: slots 0 and 1 are copied, and slots 2, 3 and 4 are filled from the
                    // input.
                    int i = this.subTasks == null ? 0 : this.subTasks.length;
                    Task[] newArray = new Task[(repeatedFieldArrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.subTasks, 0, newArray, 0, i);
                    }
                    // Every element but the last is followed by readTag(), which consumes the next
                    // field 4 tag that was counted above. The last element is read after the loop
                    // without that call, because the outer loop reads the tag that follows the
                    // run. In the example above, the loop fills slots 2 and 3, and slot 4 is read
                    // below.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new Task();
                        // readMessage() reads the length prefix and merges that many bytes into
                        // the fresh Task, recursing into this same method for nested subtasks.
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new Task();
                    input.readMessage(newArray[i]);
                    this.subTasks = newArray;
                } else if (tag == 42) {
                    this.taskName = input.readString();
                } else if (tag == 50) {
                    this.taskUrl = input.readString();
                } else if (tag == 56) {
                    this.rewardCount = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "Task" : str;
        }
    }

    /**
     * Message pairing an int32 and a string with an optional embedded Task. Its field numbers are
     * 1, 2 and 4; this class has no field 3.
     */
    final class CouponTask extends EntMessageNano {
        public static volatile CouponTask[] EMPTY_ARRAY_CACHE;
        public String couponCode;
        public int couponType;
        /**
         * Embedded message in field 4. Null means absent, and nothing is written for it.
         */
        public Task task;

        public static CouponTask[] emptyArray() {
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new CouponTask[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public CouponTask() {
            clear();
        }

        public CouponTask clear() {
            this.couponType = 0;
            this.couponCode = "";
            this.task = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the Task as a length-prefixed message under tag 34 (4 << 3 | 2). An empty but
         * non-null Task is still written, with a length of 0.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.couponType != 0) {
                output.writeInt32(1, this.couponType);
            }
            if (!this.couponCode.equals("")) {
                output.writeString(2, this.couponCode);
            }
            if (this.task != null) {
                output.writeMessage(4, this.task);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.couponType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.couponType);
            }
            if (!this.couponCode.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.couponCode);
            }
            if (this.task != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(4, this.task);
            }
            return size;
        }

        /**
         * Tag 8 is handled last, through the else branch, but the result is the same as a plain
         * chain: 8 reads couponType, 18 reads couponCode and 34 reads the task.
         */
        @Override
        public CouponTask mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 8) {
                    if (tag == 18) {
                        this.couponCode = input.readString();
                    } else if (tag == 34) {
                        // An existing task is reused, so a second field 4 record is merged into
                        // the first instead of replacing it, as protobuf does for embedded
                        // messages.
                        if (this.task == null) {
                            this.task = new Task();
                        }
                        input.readMessage(this.task);
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.couponType = input.readInt32();
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "CouponTask" : str;
        }
    }

    /**
     * Message holding only a repeated CouponTask in field 1.
     */
    final class CouponReleaseMsg extends EntMessageNano {
        public static final int MIN_TYPE = 1005;
        public static final int MAX_TYPE = 3003;
        public static final int NONE_TYPE = 0;
        public static volatile CouponReleaseMsg[] EMPTY_ARRAY_CACHE;
        /**
         * Starts as the shared empty CouponTask array from clear(). Decoding replaces it with a
         * new, longer array rather than writing into it.
         */
        public CouponTask[] coupons;

        public static CouponReleaseMsg[] emptyArray() {
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new CouponReleaseMsg[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public CouponReleaseMsg() {
            clear();
        }

        public CouponReleaseMsg clear() {
            this.coupons = CouponTask.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each non-null CouponTask becomes its own field 1 record, so n coupons produce n records,
         * each with its own tag and length.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.coupons != null && this.coupons.length > 0) {
                int i = 0;
                while (i < this.coupons.length) {
                    CouponTask element = this.coupons[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                    i++;
                }
            }
            super.writeTo(output);
        }

        /**
         * Returns only the superclass size when the array is null or empty, mirroring the guard in
         * writeTo().
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.coupons == null || this.coupons.length <= 0) {
                return size;
            }
            int i = 0;
            while (i < this.coupons.length) {
                CouponTask element = this.coupons[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
                i++;
            }
            return size;
        }

        @Override
        public CouponReleaseMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Uses the same append scheme as Task.subTasks: the run of tag 10 records is
                // counted, earlier coupons are copied to the front, and every record but the last
                // is followed by readTag(). For example, with no earlier coupons and a run of 1
                // record, newArray has length 1, the loop body doesn't run, and the single record
                // is read after the loop.
                if (tag == 10) {
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.coupons == null ? 0 : this.coupons.length;
                    CouponTask[] newArray = new CouponTask[(repeatedFieldArrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.coupons, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new CouponTask();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new CouponTask();
                    input.readMessage(newArray[i]);
                    this.coupons = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "CouponReleaseMsg" : str;
        }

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
     * Message with one string in field 1. Its getMinType() and getMaxType() return literals equal
     * to MIN_TYPE 1003 and MAX_TYPE 3003.
     */
    final class TaskFinishPop extends EntMessageNano {
        public static final int MIN_TYPE = 1003;
        public static final int MAX_TYPE = 3003;
        public static final int NONE_TYPE = 0;
        public static volatile TaskFinishPop[] EMPTY_ARRAY_CACHE;
        public String popMessage;

        public static TaskFinishPop[] emptyArray() {
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new TaskFinishPop[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public TaskFinishPop() {
            clear();
        }

        public TaskFinishPop clear() {
            this.popMessage = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.popMessage.equals("")) {
                output.writeString(1, this.popMessage);
            }
            super.writeTo(output);
        }

        /**
         * An empty popMessage adds nothing, as in writeTo(). A non-empty one adds a tag, a length
         * varint and its UTF-8 bytes, so a 200-byte string needs a 2-byte length and totals 203
         * bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.popMessage.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.popMessage);
        }

        @Override
        public TaskFinishPop mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.popMessage = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "TaskFinishPop" : str;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(1003);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(3003);
        }
    }

    /**
     * Message with one string in field 1, laid out the same way as TaskFinishPop but with MIN_TYPE
     * 1002.
     */
    final class GoToBuyMsgBroadcast extends EntMessageNano {
        public static final int MIN_TYPE = 1002;
        public static final int MAX_TYPE = 3003;
        public static final int NONE_TYPE = 0;
        public static volatile GoToBuyMsgBroadcast[] EMPTY_ARRAY_CACHE;
        public String buyMessage;

        public static GoToBuyMsgBroadcast[] emptyArray() {
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new GoToBuyMsgBroadcast[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public GoToBuyMsgBroadcast() {
            clear();
        }

        public GoToBuyMsgBroadcast clear() {
            this.buyMessage = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.buyMessage.equals("")) {
                output.writeString(1, this.buyMessage);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.buyMessage.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.buyMessage);
        }

        /**
         * Reads tag 10 into buyMessage. An empty string on the wire also yields "", the same
         * result as an absent field.
         */
        @Override
        public GoToBuyMsgBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.buyMessage = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "GoToBuyMsgBroadcast" : str;
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(1002);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(3003);
        }
    }

    /**
     * Message with fifteen fields, twelve strings and three int32s. They are numbered 1 to 15, so
     * every tag fits in one byte; the largest, 120, is below 128.
     */
    final class ExplainCardBroadcast extends EntMessageNano {
        public static final int MIN_TYPE = 1001;
        public static final int MAX_TYPE = 3003;
        public static final int NONE_TYPE = 0;
        public static volatile ExplainCardBroadcast[] EMPTY_ARRAY_CACHE;
        public String cardBuyUrl;
        public String cardColor;
        public String cardDesc;
        public int cardDuration;
        public String cardExtra;
        public String cardIcon;
        public String cardImageUrl;
        public String cardLink;
        public String cardName;
        public String cardNote;
        /**
         * The price fields are strings, so their values pass through as text with no numeric
         * handling here.
         */
        public String cardOriginalPrice;
        public String cardPrice;
        public int cardPosition;
        public int cardStock;
        public String cardTag;

        public static ExplainCardBroadcast[] emptyArray() {
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new ExplainCardBroadcast[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public ExplainCardBroadcast() {
            clear();
        }

        /**
         * Resets all fifteen fields. Each assignment is independent, so their order here doesn't
         * matter.
         */
        public ExplainCardBroadcast clear() {
            this.cardName = "";
            this.cardImageUrl = "";
            this.cardDesc = "";
            this.cardLink = "";
            this.cardPrice = "";
            this.cardOriginalPrice = "";
            this.cardTag = "";
            this.cardBuyUrl = "";
            this.cardNote = "";
            this.cardExtra = "";
            this.cardStock = 0;
            this.cardColor = "";
            this.cardIcon = "";
            this.cardPosition = 0;
            this.cardDuration = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Fields are written in field-number order from 1 to 15, which differs from the
         * declaration order of the Java fields. Fields 11, 14 and 15 are varints and the rest are
         * length-delimited strings.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.cardName.equals("")) {
                output.writeString(1, this.cardName);
            }
            if (!this.cardImageUrl.equals("")) {
                output.writeString(2, this.cardImageUrl);
            }
            if (!this.cardDesc.equals("")) {
                output.writeString(3, this.cardDesc);
            }
            if (!this.cardLink.equals("")) {
                output.writeString(4, this.cardLink);
            }
            if (!this.cardPrice.equals("")) {
                output.writeString(5, this.cardPrice);
            }
            if (!this.cardOriginalPrice.equals("")) {
                output.writeString(6, this.cardOriginalPrice);
            }
            if (!this.cardTag.equals("")) {
                output.writeString(7, this.cardTag);
            }
            if (!this.cardBuyUrl.equals("")) {
                output.writeString(8, this.cardBuyUrl);
            }
            if (!this.cardNote.equals("")) {
                output.writeString(9, this.cardNote);
            }
            if (!this.cardExtra.equals("")) {
                output.writeString(10, this.cardExtra);
            }
            if (this.cardStock != 0) {
                output.writeInt32(11, this.cardStock);
            }
            if (!this.cardColor.equals("")) {
                output.writeString(12, this.cardColor);
            }
            if (!this.cardIcon.equals("")) {
                output.writeString(13, this.cardIcon);
            }
            if (this.cardPosition != 0) {
                output.writeInt32(14, this.cardPosition);
            }
            if (this.cardDuration != 0) {
                output.writeInt32(15, this.cardDuration);
            }
            super.writeTo(output);
        }

        /**
         * Each branch must stay paired with the matching one in writeTo(). A field added to one
         * but not the other makes the computed size disagree with the written bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.cardName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.cardName);
            }
            if (!this.cardImageUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.cardImageUrl);
            }
            if (!this.cardDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.cardDesc);
            }
            if (!this.cardLink.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.cardLink);
            }
            if (!this.cardPrice.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.cardPrice);
            }
            if (!this.cardOriginalPrice.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.cardOriginalPrice);
            }
            if (!this.cardTag.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.cardTag);
            }
            if (!this.cardBuyUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.cardBuyUrl);
            }
            if (!this.cardNote.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.cardNote);
            }
            if (!this.cardExtra.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.cardExtra);
            }
            if (this.cardStock != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, this.cardStock);
            }
            if (!this.cardColor.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.cardColor);
            }
            if (!this.cardIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.cardIcon);
            }
            if (this.cardPosition != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(14, this.cardPosition);
            }
            if (this.cardDuration != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(15, this.cardDuration);
            }
            return size;
        }

        /**
         * The switch covers every tag this class writes. String tags are field << 3 | 2 (field 12
         * gives 98), and int tags are field << 3 | 0 (field 14 gives 112, field 15 gives 120).
         */
        @Override
        public ExplainCardBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.cardName = input.readString();
                        break;
                    case 18:
                        this.cardImageUrl = input.readString();
                        break;
                    case 26:
                        this.cardDesc = input.readString();
                        break;
                    case 34:
                        this.cardLink = input.readString();
                        break;
                    case 42:
                        this.cardPrice = input.readString();
                        break;
                    case 50:
                        this.cardOriginalPrice = input.readString();
                        break;
                    case 58:
                        this.cardTag = input.readString();
                        break;
                    case 66:
                        this.cardBuyUrl = input.readString();
                        break;
                    case 74:
                        this.cardNote = input.readString();
                        break;
                    case 82:
                        this.cardExtra = input.readString();
                        break;
                    case 88:
                        this.cardStock = input.readInt32();
                        break;
                    case 98:
                        this.cardColor = input.readString();
                        break;
                    case 106:
                        this.cardIcon = input.readString();
                        break;
                    case 112:
                        this.cardPosition = input.readInt32();
                        break;
                    case 120:
                        this.cardDuration = input.readInt32();
                        break;
                    // An unknown tag is skipped and decoding continues, because the break here
                    // leaves only the switch, not the while loop.
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "ExplainCardBroadcast" : str;
        }

        /**
         * Returns the same value as MIN_TYPE, 1001, written as a literal.
         */
        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(1001);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(3003);
        }
    }
}
