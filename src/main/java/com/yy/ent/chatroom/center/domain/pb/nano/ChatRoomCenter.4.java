package com.yy.ent.chatroom.center.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;
import java.util.Map;

public interface ChatRoomCenter {
    int STATE_THREE = 3;
    int STATE_FOUR = 4;
    int TYPE_ZERO = 0;
    int TYPE_ONE = 1;
    int KIND_THREE = 3;

    /**
     * Request that carries a repeated int64 list in field 1. clear() leaves tokenIds as an empty
     * array, not null, and mergeFrom appends to it rather than replacing it.
     */
    public final class GiftTokenReq extends EntMessageNano
    {
        /**
         * Volatile, so the double-checked lazy init in emptyArray() publishes a fully constructed
         * array to other threads.
         */
        public static volatile GiftTokenReq[] EMPTY_ARRAY_CACHE = null;

        public static final int
                NONE = 0,
                MAX_TYPE_CODE = 5735,
                MIN_TYPE_CODE = 55;

        public long[]                 tokenIds;

        /**
         * Returns one shared zero-length array. It has no slots to modify, so a single instance
         * can serve every caller.
         */
        public static GiftTokenReq[] emptyArray()
        {
            if (EMPTY_ARRAY_CACHE == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (EMPTY_ARRAY_CACHE == null)
                    {
                        EMPTY_ARRAY_CACHE = new GiftTokenReq [0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public GiftTokenReq()
        {
            clear();
        }

        public GiftTokenReq clear()
        {
            tokenIds = WireFormatNano.EMPTY_LONG_ARRAY;
            // -1 marks the cached serialized size as unknown, so it is recomputed after fields
            // change.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            // Values are written unpacked, one tag per value, although mergeFrom also accepts the
            // packed form under tag 10.
            if (this.tokenIds != null && this.tokenIds.length > 0)
            {
                for (int i = 0; i < this.tokenIds.length; i++)
                {
                    output.writeInt64(1, this.tokenIds[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (this.tokenIds != null && this.tokenIds.length > 0)
            {
                int dataSize = 0;
                for (int i = 0; i < this.tokenIds.length; i++)
                {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.tokenIds[i]);
                }
                size += dataSize;
                // Each value carries its own one-byte tag, because field 1 with wire type 0
                // encodes as tag 8. Example: {1, 300} takes 1 + 2 data bytes plus 2 tag bytes, 5
                // in all. This count must match what writeTo emits.
                size += 1 * this.tokenIds.length;
            }
            return size;
        }

        @Override
        public GiftTokenReq mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            int arrayLength = 0;
            while (true)
            {
                // A tag is (field number << 3) | wire type, and 0 means the end of input.
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    default:
                    {
                        // Fields this class does not know are skipped. A false return, as for an
                        // end-group tag, ends the message.
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                    }
                    // Unpacked run of field 1. getRepeatedFieldArrayLength counts the consecutive
                    // tag-8 entries and leaves the input at the first value, so the array can be
                    // sized once.
                    case 8:
                    {
                        arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        // New values go after the existing ones, so merging two inputs
                        // concatenates their lists.
                        int i = this.tokenIds == null ? 0 : this.tokenIds.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0)
                        {
                            System.arraycopy(this.tokenIds, 0, newArray, 0, i);
                        }
                        // A tag is read between values but not after the last one, so the outer
                        // readTag sees whatever follows the run. Example: 2 existing ids plus a
                        // run of 3 gives a 5-element array.
                        for (; i < newArray.length - 1; i++)
                        {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readInt64();
                        this.tokenIds = newArray;
                        break;
                    }
                    case 10:
                    {
                        // packed encoding: count the values first, then read them
                        int length = input.readRawVarint32();
                        // Limits reads to the packed payload, so the counting loop stops at its
                        // end instead of running into later fields.
                        int limit = input.pushLimit(length);
                        arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0)
                        {
                            input.readInt64();
                            arrayLength++;
                        }
                        // Goes back to the first packed value for the storing pass. The count from
                        // the first pass sizes the array exactly.
                        input.rewindToPosition(startPos);
                        int i = this.tokenIds == null ? 0 : this.tokenIds.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0)
                        {
                            System.arraycopy(this.tokenIds, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++)
                        {
                            newArray[i] = input.readInt64();
                        }
                        this.tokenIds = newArray;
                        // Restores the outer limit. It must come after the reads, or later fields
                        // would be cut off or overrun.
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType()
        {
            // Every class here returns the same MAX_TYPE_CODE, 5735, and differs only in
            // MIN_TYPE_CODE.
            return Uint32.toUInt(GiftTokenReq.MAX_TYPE_CODE);
        }

        @Override
        public Uint32 getMinType()
        {
            return Uint32.toUInt(GiftTokenReq.MIN_TYPE_CODE);
        }

        @Override
        public String toString()
        {
            String s = super.toString();
            // Falls back to the class name when the base class gives no text.
            if (s == null || s.isEmpty())
            {
                return "GiftTokenReq";
            }
            return s;
        }
    }

    /**
     * Response with result in field 1 (message), hostesses in field 2 (repeated message) and
     * roomCount in field 3 (int32).
     */
    public final class QueryOnlineRoomRsp extends EntMessageNano
    {
        public static volatile QueryOnlineRoomRsp[] EMPTY_ARRAY_CACHE = null;

        public static final int
                NONE = 0,
                MAX_TYPE_CODE = 5735,
                MIN_TYPE_CODE = 54;

        public int                    roomCount;
        public RoomHostess[]          hostesses;
        public Result                 result = null;

        public static QueryOnlineRoomRsp[] emptyArray()
        {
            if (EMPTY_ARRAY_CACHE == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (EMPTY_ARRAY_CACHE == null)
                    {
                        EMPTY_ARRAY_CACHE = new QueryOnlineRoomRsp [0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public QueryOnlineRoomRsp()
        {
            clear();
        }

        public QueryOnlineRoomRsp clear()
        {
            result = null;
            hostesses = RoomHostess.emptyArray();
            roomCount = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void   writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            // Fields are written in field-number order, but mergeFrom accepts them in any order.
            if (this.result != null)
            {
                output.writeMessage(1, this.result);
            }
            if (this.hostesses != null && this.hostesses.length > 0)
            {
                for (int i = 0; i < this.hostesses.length; i++)
                {
                    RoomHostess element = this.hostesses[i];
                    // Null elements are skipped, so the array length and the number of written
                    // entries can differ. computeSerializedSize skips them the same way, which
                    // keeps the two counts equal.
                    if (element != null)
                    {
                        output.writeMessage(2, element);
                    }
                }
            }
            // Zero is the default and is not written. A reader that sees no field 3 leaves
            // roomCount at 0.
            if (this.roomCount != 0)
            {
                output.writeInt32(3, this.roomCount);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (this.result != null)
            {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            if (this.hostesses != null && this.hostesses.length > 0)
            {
                for (int i = 0; i < this.hostesses.length; i++)
                {
                    RoomHostess element = this.hostesses[i];
                    if (element != null)
                    {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (this.roomCount != 0)
            {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.roomCount);
            }
            return size;
        }

        @Override
        public QueryOnlineRoomRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            int arrayLength = 0;
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                    }
                    case 10:
                    {
                        // A repeated field 1 is merged into the existing Result rather than
                        // replacing it.
                        if (this.result == null)
                        {
                            this.result = new Result();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    // Each element of the run is its own length-delimited message under tag 18.
                    // The loop reads a tag only between elements, as in GiftTokenReq.
                    case 18:
                    {
                        arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.hostesses == null ? 0 : this.hostesses.length;
                        RoomHostess[] newArray = new RoomHostess [i + arrayLength];
                        if (i != 0)
                        {
                            System.arraycopy(this.hostesses, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++)
                        {
                            newArray[i] = new RoomHostess();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new RoomHostess();
                        input.readMessage(newArray[i]);
                        this.hostesses = newArray;
                        break;
                    }
                    // Tag 24 is field 3 as a varint.
                    case 24:
                    {
                        this.roomCount = input.readInt32();
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType()
        {
            return Uint32.toUInt(QueryOnlineRoomRsp.MAX_TYPE_CODE);
        }

        @Override
        public Uint32 getMinType()
        {
            return Uint32.toUInt(QueryOnlineRoomRsp.MIN_TYPE_CODE);
        }

        @Override
        public String toString()
        {
            String s = super.toString();
            if (s == null || s.isEmpty())
            {
                return "QueryOnlineRoomRsp";
            }
            return s;
        }
    }

    /**
     * Request with a single int32 roomType in field 1. A value of 0 is not written.
     */
    public final class QueryOnlineRoomReq extends EntMessageNano
    {
        public static volatile QueryOnlineRoomReq[] EMPTY_ARRAY_CACHE = null;

        public static final int
                NONE = 0,
                MAX_TYPE_CODE = 5735,
                MIN_TYPE_CODE = 53;

        public int                    roomType;

        public static QueryOnlineRoomReq[] emptyArray()
        {
            if (EMPTY_ARRAY_CACHE == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (EMPTY_ARRAY_CACHE == null)
                    {
                        EMPTY_ARRAY_CACHE = new QueryOnlineRoomReq [0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public QueryOnlineRoomReq()
        {
            clear();
        }

        public QueryOnlineRoomReq clear()
        {
            roomType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void   writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if (this.roomType != 0)
            {
                output.writeInt32(1, this.roomType);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (this.roomType != 0)
            {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.roomType);
            }
            return size;
        }

        @Override
        public QueryOnlineRoomReq mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                    }
                    case 8:
                    {
                        this.roomType = input.readInt32();
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType()
        {
            return Uint32.toUInt(QueryOnlineRoomReq.MAX_TYPE_CODE);
        }

        @Override
        public Uint32 getMinType()
        {
            return Uint32.toUInt(QueryOnlineRoomReq.MIN_TYPE_CODE);
        }

        @Override
        public String toString()
        {
            String s = super.toString();
            if (s == null || s.isEmpty())
            {
                return "QueryOnlineRoomReq";
            }
            return s;
        }
    }

    /**
     * Response with result in field 1 and a map in field 2.
     */
    public final class DataCardListResp extends EntMessageNano
    {
        public static volatile DataCardListResp[] EMPTY_ARRAY_CACHE = null;

        public static final int
                NONE = 0,
                MAX_TYPE_CODE = 5735,
                MIN_TYPE_CODE = 52;

        public Map<Long, String>      cardTitles;
        public Result                 result = null;

        public static DataCardListResp[] emptyArray()
        {
            if (EMPTY_ARRAY_CACHE == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (EMPTY_ARRAY_CACHE == null)
                    {
                        EMPTY_ARRAY_CACHE = new DataCardListResp [0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public DataCardListResp()
        {
            clear();
        }

        public DataCardListResp clear()
        {
            result = null;
            // cardTitles is null after clear(), unlike the array fields, so users must check for
            // null before reading it.
            cardTitles = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void   writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if (this.result != null)
            {
                output.writeMessage(1, this.result);
            }
            if (this.cardTitles != null)
            {
                // The map is written as field 2, one entry message per pair. 3 and 9 are the
                // protobuf field types int64 and string for key and value, matching Map<Long,
                // String>.
                com.google.protobuf.nano.InternalNano.serializeMapField(output, this.cardTitles, 2, 3, 9);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (this.result != null)
            {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            if (this.cardTitles != null)
            {
                size += com.google.protobuf.nano.InternalNano.computeMapFieldSize(this.cardTitles, 2, 3, 9);
            }
            return size;
        }

        @Override
        public DataCardListResp mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            // The factory supplies the map when the first entry arrives and cardTitles is still
            // null.
            com.google.protobuf.nano.MapFactories.MapFactory mapFactory = com.google.protobuf.nano.MapFactories.getMapFactory();
            int tag = 0;
            while (true)
            {
                tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                    }
                    case 10:
                    {
                        if (this.result == null)
                        {
                            this.result = new Result();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    case 18:
                    {
                        // Each tag-18 entry is merged into the map. Inside an entry, tag 8 is the
                        // key and tag 18 the value, and a repeated key replaces the earlier value.
                        this.cardTitles = com.google.protobuf.nano.InternalNano.mergeMapEntry(input, this.cardTitles, mapFactory, 3, 9, null, 8, 18);
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType()
        {
            return Uint32.toUInt(DataCardListResp.MAX_TYPE_CODE);
        }

        @Override
        public Uint32 getMinType()
        {
            return Uint32.toUInt(DataCardListResp.MIN_TYPE_CODE);
        }

        @Override
        public String toString()
        {
            String s = super.toString();
            if (s == null || s.isEmpty())
            {
                return "DataCardListResp";
            }
            return s;
        }
    }

    /**
     * Same wire layout as GiftTokenReq: repeated int64 in field 1, written unpacked and read in
     * either form.
     */
    public final class DataCardListReq extends EntMessageNano
    {
        public static volatile DataCardListReq[] EMPTY_ARRAY_CACHE = null;

        public static final int
                NONE = 0,
                MAX_TYPE_CODE = 5735,
                MIN_TYPE_CODE = 51;

        public long[]                 cardIds;

        public static DataCardListReq[] emptyArray()
        {
            if (EMPTY_ARRAY_CACHE == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (EMPTY_ARRAY_CACHE == null)
                    {
                        EMPTY_ARRAY_CACHE = new DataCardListReq [0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public DataCardListReq()
        {
            clear();
        }

        public DataCardListReq clear()
        {
            cardIds = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void   writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if (this.cardIds != null && this.cardIds.length > 0)
            {
                for (int i = 0; i < this.cardIds.length; i++)
                {
                    output.writeInt64(1, this.cardIds[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (this.cardIds != null && this.cardIds.length > 0)
            {
                int dataSize = 0;
                for (int i = 0; i < this.cardIds.length; i++)
                {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.cardIds[i]);
                }
                size += dataSize;
                size += 1 * this.cardIds.length;
            }
            return size;
        }

        @Override
        public DataCardListReq mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            int arrayLength = 0;
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                    }
                    case 8:
                    {
                        arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i = this.cardIds == null ? 0 : this.cardIds.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0)
                        {
                            System.arraycopy(this.cardIds, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++)
                        {
                            newArray[i] = input.readInt64();
                            input.readTag();
                        }
                        newArray[i] = input.readInt64();
                        this.cardIds = newArray;
                        break;
                    }
                    case 10:
                    {
                        // packed encoding: count the values first, then read them
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0)
                        {
                            input.readInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.cardIds == null ? 0 : this.cardIds.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0)
                        {
                            System.arraycopy(this.cardIds, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++)
                        {
                            newArray[i] = input.readInt64();
                        }
                        this.cardIds = newArray;
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType()
        {
            return Uint32.toUInt(DataCardListReq.MAX_TYPE_CODE);
        }

        @Override
        public Uint32 getMinType()
        {
            return Uint32.toUInt(DataCardListReq.MIN_TYPE_CODE);
        }

        @Override
        public String toString()
        {
            String s = super.toString();
            if (s == null || s.isEmpty())
            {
                return "DataCardListReq";
            }
            return s;
        }
    }

    /**
     * Response with result in field 1 and content in field 2.
     */
    public final class DataCardResp extends EntMessageNano
    {
        public static volatile DataCardResp[] EMPTY_ARRAY_CACHE = null;

        public static final int
                NONE = 0,
                MAX_TYPE_CODE = 5735,
                MIN_TYPE_CODE = 50;

        public String                 content;
        public Result                 result = null;

        public static DataCardResp[] emptyArray()
        {
            if (EMPTY_ARRAY_CACHE == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (EMPTY_ARRAY_CACHE == null)
                    {
                        EMPTY_ARRAY_CACHE = new DataCardResp [0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public DataCardResp()
        {
            clear();
        }

        public DataCardResp clear()
        {
            result = null;
            // content starts as "" rather than null because writeTo and computeSerializedSize call
            // equals on it. If it is set to null, both throw NullPointerException.
            content = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void   writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if (this.result != null)
            {
                output.writeMessage(1, this.result);
            }
            // An empty string is the default and is not written.
            if (!this.content.equals(""))
            {
                output.writeString(2, this.content);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (this.result != null)
            {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            if (!this.content.equals(""))
            {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.content);
            }
            return size;
        }

        @Override
        public DataCardResp mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                    }
                    case 10:
                    {
                        if (this.result == null)
                        {
                            this.result = new Result();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    case 18:
                    {
                        this.content = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType()
        {
            return Uint32.toUInt(DataCardResp.MAX_TYPE_CODE);
        }

        @Override
        public Uint32 getMinType()
        {
            return Uint32.toUInt(DataCardResp.MIN_TYPE_CODE);
        }

        @Override
        public String toString()
        {
            String s = super.toString();
            if (s == null || s.isEmpty())
            {
                return "DataCardResp";
            }
            return s;
        }
    }

    /**
     * Request with a single int64 cardId in field 1. A value of 0 is not written, and a negative
     * id takes 10 varint bytes.
     */
    public final class DataCardReq extends EntMessageNano
    {
        public static volatile DataCardReq[] EMPTY_ARRAY_CACHE = null;

        public static final int
                NONE = 0,
                MAX_TYPE_CODE = 5735,
                MIN_TYPE_CODE = 49;

        public long                   cardId;

        public static DataCardReq[] emptyArray()
        {
            if (EMPTY_ARRAY_CACHE == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (EMPTY_ARRAY_CACHE == null)
                    {
                        EMPTY_ARRAY_CACHE = new DataCardReq [0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public DataCardReq()
        {
            clear();
        }

        public DataCardReq clear()
        {
            cardId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void   writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if (this.cardId != 0L)
            {
                output.writeInt64(1, this.cardId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (this.cardId != 0L)
            {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.cardId);
            }
            return size;
        }

        @Override
        public DataCardReq mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatNano.parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                    }
                    case 8:
                    {
                        this.cardId = input.readInt64();
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType()
        {
            return Uint32.toUInt(DataCardReq.MAX_TYPE_CODE);
        }

        @Override
        public Uint32 getMinType()
        {
            return Uint32.toUInt(DataCardReq.MIN_TYPE_CODE);
        }

        @Override
        public String toString()
        {
            String s = super.toString();
            if (s == null || s.isEmpty())
            {
                return "DataCardReq";
            }
            return s;
        }
    }
}
