/*
 * Protobuf-nano message classes for a public channel's enter and refresh exchanges, grouped inside
 * one interface. Each class starts from clear(), which sets every field to its default. It
 * serializes by adding up its size in computeSerializedSize and then writing the same fields in
 * writeTo, skipping zeros, empty strings and nulls so both passes agree. mergeFrom reads tags
 * until 0, dispatches on tag = field number << 3 | wire type, and skips unknown tags. EnterResp
 * nests PbResult.Result and DurationConfig, and RefreshResp nests Result.
 */
package com.zenlefen.pb.chnbase.nano;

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

public interface PublicChannelEnter {

    /**
     * Interface constants are implicitly public static final; every nested class except
     * DurationConfig declares its own DEFAULT_VALUE, which hides this one.
     */
    int DEFAULT_VALUE = 0;

    /**
     * Request message with int64 userId, startId, pageSize and flags, a string-to-string params
     * map and a string token; the field comments give the field numbers used on the wire.
     */
    public static final class EnterReq extends EntMessageNano {
        /*<pre>
         // 1001
         </pre>*/
        public static final int MIN_TYPE_VALUE = 1001;
        /**
         * MAX_TYPE_VALUE is 1006 in every message class here, while MIN_TYPE_VALUE runs from 1001
         * to 1005, one value per class; callers see both only as Uint32 through getMinType and
         * getMaxType.
         */
        public static final int MAX_TYPE_VALUE = 1006;

        public static final int DEFAULT_VALUE = 0;
        /**
         * Shared by all EnterReq instances; it is volatile so that the array published inside the
         * lock in emptyArray is visible to threads that read it outside the lock.
         */
        public static volatile EnterReq[] EMPTY_ARRAY_CACHE;
        // optional int64 userId = 1;
        public long userId;
        // map<string, string> params = 2;
        public Map<String, String> params;
        // optional int64 startId = 3;
        public long startId;
        // optional int64 pageSize = 4;
        public long pageSize;
        // optional int64 flags = 5;
        public long flags;
        // optional string token = 6;
        public String token;


        /**
         * Delegates to clear so a new message starts with token as an empty string rather than
         * null, which writeTo and computeSerializedSize depend on because they call token.equals.
         */
        public EnterReq() {
            clear();
        }


        /**
         * Double-checked lazy init: the unsynchronized first check avoids taking
         * InternalNano.LAZY_INIT_LOCK once the cache exists, and the second check inside the lock
         * stops two racing threads from each creating an array, so every caller gets the same
         * zero-length instance.
         */
        public static EnterReq[] emptyArray() {
            // Lazily initializes the empty array
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new EnterReq[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        /**
         * Resets every field to its wire default and returns this for chaining; params becomes
         * null rather than empty, so a cleared message writes no map entries at all.
         */
        public EnterReq clear() {
            userId = 0L;
            params = null;
            startId = 0L;
            pageSize = 0L;
            flags = 0L;
            token = "";
            // -1 marks the cached serialized size as stale, so the next size query recomputes it
            // instead of reusing a value from before the reset.
            cachedSize = -1;
            return this;
        }

        /**
         * The size must match exactly what writeTo emits, field by field, because an enclosing
         * message uses it as a length prefix; the inherited part from super is counted first.
         * Example: userId = 5 adds 2 bytes, one for tag 8 and one for the varint 5.
         */
        @Override
        public int computeSerializedSize() {
            int size = 0;
            size = super.computeSerializedSize();
            if (userId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, userId);
            }
            // A null map adds nothing; otherwise each key/value pair is sized as its own
            // length-delimited entry on field 2, with 9 as the string type for both key and value.
            if (this.params != null) {
                size += InternalNano.computeMapFieldSize(this.params, 2, 9, 9);
            }
            if (startId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, startId);
            }
            if (pageSize != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, pageSize);
            }
            if (flags != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, flags);
            }
            // token must be non-null here; an empty token counts as unset and adds nothing,
            // matching the same check in writeTo.
            if (!token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, token);
            }
            return size;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE_VALUE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE_VALUE);
        }

        /**
         * Returns the inherited text when there is some, and falls back to the bare class name,
         * e.g. EnterReq, when it is null or empty.
         */
        public String toString() {
            String originalString = super.toString();
            return (null == originalString || originalString.isEmpty()) ? getClass().getSimpleName() : originalString;
        }

        /**
         * Writes the fields in ascending field-number order, using the same skip rules as
         * computeSerializedSize, so the byte count written equals the computed size.
         */
        @Override
        public void writeTo(
                CodedOutputByteBufferNano output) throws IOException {
            if (userId != 0L) {
                output.writeInt64(1, userId);
            }
            if (this.params != null) {
                InternalNano.serializeMapField(output, this.params, 2, 9, 9);
            }
            if (startId != 0L) {
                output.writeInt64(3, startId);
            }
            if (pageSize != 0L) {
                output.writeInt64(4, pageSize);
            }
            if (flags != 0L) {
                output.writeInt64(5, flags);
            }
            if (!token.equals("")) {
                output.writeString(6, token);
            }
            // The inherited bytes go last, matching super.computeSerializedSize being counted in
            // the size.
            super.writeTo(output);
        }


        @Override
        public EnterReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Fetched once per call and reused for every map entry read below.
            com.google.protobuf.nano.MapFactories.MapFactory mapFactory = com.google.protobuf.nano.MapFactories.getMapFactory();
            while (true) {
                // Tag 0 marks the end of input and ends the loop; any other tag is field number <<
                // 3 | wire type, e.g. 8 = field 1 varint and 50 = field 6 length-delimited.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // switch matches by value, so default handles only tags with no case of
                        // their own, wherever it is placed; an unmatched tag is skipped, and if
                        // parseUnknownField returns false the loop stops and keeps the fields read
                        // so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // userId = 1;
                    case 8:
                        userId = input.readInt64();
                        break;
                    // map<string, string> params = 2; 
                    case 18: {
                        // Each tag-18 record holds one entry whose key is under inner tag 10 and
                        // whose value is under inner tag 18, both strings (type 9); the factory
                        // supplies the map while params is null, and a repeated key keeps the
                        // later value.
                        params = InternalNano.mergeMapEntry(input, params, mapFactory, 9, 9, null, 10, 18);
                        break;
                    }
                    // startId = 3;
                    case 24:
                        startId = input.readInt64();
                        break;
                    // pageSize = 4;
                    case 32:
                        pageSize = input.readInt64();
                        break;
                    // flags = 5;
                    case 40:
                        flags = input.readInt64();
                        break;
                    // token = 6;
                    case 50:
                        // As with the int64 fields above, a later occurrence of the field replaces
                        // an earlier one.
                        token = input.readString();
                        break;
                }
            }
        }
    }

    /**
     * Response to an enter request, carrying a nested Result, two repeated string lists, a message
     * string, a DurationConfig, a count and an extras map.
     */
    public static final class EnterResp extends EntMessageNano {

        // 1002
        public static final int MIN_TYPE_VALUE = 1002;
        public static final int MAX_TYPE_VALUE = 1006;

        public static final int DEFAULT_VALUE = 0;
        public static volatile EnterResp[] EMPTY_ARRAY_CACHE;
        // optional pbcommon.Result result = 1;
        public PbResult.Result result;
        // repeated string itemList = 2;
        public String[] itemList;
        // optional string message = 3;
        public String message;
        // optional DurationConfig config = 4;
        public DurationConfig config;
        // optional int64 count = 5;
        public long count;
        // map<string,string> extras  = 6 ;
        public Map<String, String> extras;
        // repeated string names  = 7 ;
        public String[] names;


        public EnterResp() {
            clear();
        }

        public static EnterResp[] emptyArray() {
            // Lazily initializes the empty array
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new EnterResp[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        /**
         * Both arrays reset to the shared empty string array instead of null, while result, config
         * and extras reset to null, which the size and write passes treat as absent.
         */
        public EnterResp clear() {
            result = null;
            itemList = WireFormatNano.EMPTY_STRING_ARRAY;
            message = "";
            config = null;
            count = 0;
            extras = null;
            names = WireFormatNano.EMPTY_STRING_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = 0;
            size = super.computeSerializedSize();
            if (this.result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            // Each non-null element is written as its own tag-18 record; null elements are left
            // out both of this count and of writeTo, so the two passes stay aligned.
            if (this.itemList != null && this.itemList.length > 0) {
                int dateSize = 0;
                int count = 0;
                for (int i = 0; i < this.itemList.length; i++) {
                    String element = this.itemList[i];
                    if (element != null) {
                        ++count;
                        dateSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                // Example: itemList {"ab", null, "c"} gives dateSize 3 + 2 = 5 (one length byte
                // plus the bytes of each string) and count 2, for 7 bytes in total; one byte per
                // tag is enough because tags 18 and 58 each fit in a single varint byte.
                size += dateSize;
                //                必须要加上数组的tag相加
                size += 1 * count;
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, message);
            }
            if (config != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, config);
            }
            // This count is the field again, because the local count declared in the itemList
            // block above is out of scope here.
            if (count != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, count);

            }
            if (this.extras != null) {
                size += InternalNano.computeMapFieldSize(this.extras, 6, 9, 9);
            }
            // Same scheme as itemList, but for field 7 with tag 58; the locals can be redeclared
            // because the earlier block's scope has ended.
            if (this.names != null && this.names.length > 0) {
                int dateSize = 0;
                int count = 0;
                for (int i = 0; i < this.names.length; i++) {
                    String element = this.names[i];
                    if (element != null) {
                        ++count;
                        dateSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dateSize;
                //                必须要加上数组的tag相加
                size += 1 * count;
            }
            return size;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE_VALUE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE_VALUE);
        }

        public String toString() {
            String originalString = super.toString();
            return (null == originalString || originalString.isEmpty()) ? getClass().getSimpleName() : originalString;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output) throws IOException {
            if (this.result != null) {
                output.writeMessage(1, this.result);
            }
            // Repeated strings are written unpacked, one tag-2 record per non-null element, in
            // array order.
            if (this.itemList != null && this.itemList.length > 0) {
                for (int i = 0; i < this.itemList.length; i++) {
                    String element = this.itemList[i];
                    if (element != null) {
                        output.writeString(2, element);
                    }
                }
            }
            if (!message.equals("")) {
                output.writeString(3, message);
            }
            if (config != null) {
                output.writeMessage(4, config);
            }
            if (count != 0L) {
                output.writeInt64(5, count);
            }
            if (this.extras != null) {
                InternalNano.serializeMapField(output, this.extras, 6, 9, 9);
            }
            if (this.names != null && this.names.length > 0) {
                for (int i = 0; i < this.names.length; i++) {
                    String element = this.names[i];
                    if (element != null) {
                        output.writeString(7, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public EnterResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                    // Merges into an existing Result if there is one instead of replacing it, so
                    // fields from an earlier occurrence survive unless the new data overwrites
                    // them.
                    case 10:
                        if (this.result == null) {
                            this.result = new PbResult.Result();
                        }
                        input.readMessage(this.result);
                        break;
                    case 18:
                        // Counts how many tag-18 records follow back to back, starting with the
                        // current one, then rewinds so the strings can be read below.
                        int arraySize = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // New elements are appended after any existing ones; clear leaves itemList
                        // as a zero-length array, so i starts at 0 for a fresh message.
                        int i = this.itemList == null ? 0 : this.itemList.length;
                        String newArray[] = new String[i + arraySize];
                        if (i != 0) {
                            System.arraycopy(this.itemList, 0, newArray, 0, i);
                        }
                        // Each pass reads one string and then consumes the next tag, which the
                        // count above shows is 18; the last string is read without consuming a
                        // tag, so the outer readTag sees the following field. Example: one
                        // existing element and arraySize 3 give a length-4 array, where the loop
                        // fills indices 1 and 2 and the final read fills 3.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.itemList = newArray;
                        break;
                    case 26:
                        this.message = input.readString();
                        break;
                    case 34:
                        // As with result, an existing DurationConfig is merged into rather than
                        // replaced.
                        if (this.config == null) {
                            this.config = new DurationConfig();
                        }
                        input.readMessage(this.config);
                        break;
                    case 40:
                        this.count = input.readInt64();
                        break;
                    case 50: {
                        // extras entries use the same inner key and value tags, 10 and 18, as
                        // params in EnterReq, even though the outer field tag here is 50.
                        this.extras = InternalNano.mergeMapEntry(input, this.extras, mapFactory, 9, 9, null, 10, 18);
                        break;
                    }

                    case 58:
                        // The names differ from those in case 18 because case labels without
                        // braces share one switch scope, where reusing i or newArray would not
                        // compile.
                        int arrayStringSize = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int startSettingIndex = this.names == null ? 0 : this.names.length;
                        String stringArray[] = new String[startSettingIndex + arrayStringSize];
                        if (startSettingIndex != 0) {
                            System.arraycopy(this.names, 0, stringArray, 0, startSettingIndex);
                        }
                        // Same read-then-consume-tag scheme as itemList, appending to names and
                        // stopping before the last string so the following tag is left for the
                        // outer loop.
                        for (; startSettingIndex < stringArray.length - 1; startSettingIndex++) {
                            stringArray[startSettingIndex] = input.readString();
                            input.readTag();
                        }
                        stringArray[startSettingIndex] = input.readString();
                        this.names = stringArray;
                        break;

                }
            }
        }
    }

    /**
     * Nested message with three int64 values and a string label on field numbers 1 to 4; it has no
     * type-id constants, does not override getMinType or getMaxType, and is reached through
     * EnterResp.config.
     */
    public static final class DurationConfig extends EntMessageNano {

        public static volatile DurationConfig[] EMPTY_ARRAY_CACHE;
        public long minValue;
        public long midValue;
        public long maxValue;
        public String label;


        public DurationConfig() {
            clear();
        }


        /**
         * Same double-checked lazy cache as in the other classes, held in this class's own static
         * field.
         */
        public static DurationConfig[] emptyArray() {
            // Lazily initializes the empty array
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new DurationConfig[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public DurationConfig clear() {
            minValue = 0L;
            midValue = 0L;
            maxValue = 0L;
            label = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = 0;
            size = super.computeSerializedSize();
            if (minValue != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, minValue);
            }
            if (midValue != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, midValue);
            }
            if (maxValue != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, maxValue);
            }
            // label must be non-null; clear sets it to an empty string, which counts as unset both
            // here and in writeTo.
            if (!label.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, label);
            }
            return size;
        }

        public String toString() {
            String originalString = super.toString();
            return (null == originalString || originalString.isEmpty()) ? getClass().getSimpleName() : originalString;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output) throws IOException {
            if (minValue != 0L) {
                output.writeInt64(1, minValue);
            }
            if (midValue != 0L) {
                output.writeInt64(2, midValue);
            }
            if (maxValue != 0L) {
                output.writeInt64(3, maxValue);
            }
            if (!label.equals("")) {
                output.writeString(4, label);
            }
            super.writeTo(output);
        }

        @Override
        public DurationConfig mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Tags 8, 16 and 24 are fields 1 to 3 as varints, and 34 is field 4 as a
            // length-delimited string.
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
                    case 8:
                        minValue = input.readInt64();
                        break;
                    case 16:
                        midValue = input.readInt64();
                        break;
                    case 24:
                        maxValue = input.readInt64();
                        break;
                    case 34:
                        label = input.readString();
                        break;
                }
            }
        }
    }

    /**
     * Message whose only field is a string-to-string properties map on field 1.
     */
    public static final class OnOffCast extends EntMessageNano {

        // 1003
        public static final int MIN_TYPE_VALUE = 1003;
        public static final int MAX_TYPE_VALUE = 1006;

        public static final int DEFAULT_VALUE = 0;
        public static volatile OnOffCast[] EMPTY_ARRAY_CACHE;
        // map<string, string> properties = 1;
        public Map<String, String> properties;

        public OnOffCast() {
            clear();
        }

        public static OnOffCast[] emptyArray() {
            // Lazily initializes the empty array
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new OnOffCast[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        /**
         * properties becomes null, so a cleared message contributes only the inherited size and
         * bytes.
         */
        public OnOffCast clear() {
            properties = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = 0;
            size = super.computeSerializedSize();
            if (this.properties != null) {
                size += InternalNano.computeMapFieldSize(this.properties, 1, 9, 9);
            }
            return size;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE_VALUE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE_VALUE);
        }

        public String toString() {
            String originalString = super.toString();
            return (null == originalString || originalString.isEmpty()) ? getClass().getSimpleName() : originalString;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output) throws IOException {
            if (this.properties != null) {
                InternalNano.serializeMapField(output, this.properties, 1, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public OnOffCast mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            com.google.protobuf.nano.MapFactories.MapFactory mapFactory = com.google.protobuf.nano.MapFactories.getMapFactory();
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
                    // properties = 1;
                    case 10: {
                        // Tag 10 is field 1, length-delimited; each record adds one entry, and the
                        // break after the braces ends the case.
                        properties = InternalNano.mergeMapEntry(input, properties, mapFactory, 9, 9, null, 10, 18);
                    }
                    break;
                }
            }
        }
    }


    /**
     * Declares no fields of its own, so clear only resets the cached size, and size and output
     * come from the inherited methods.
     */
    public static final class RefreshReq extends EntMessageNano {
        public static final int MIN_TYPE_VALUE = 1004;
        public static final int MAX_TYPE_VALUE = 1006;

        public static final int DEFAULT_VALUE = 0;
        public static volatile RefreshReq[] EMPTY_ARRAY_CACHE;


        public RefreshReq() {
            clear();
        }


        public static RefreshReq[] emptyArray() {
            // Lazily initializes the empty array
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new RefreshReq[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public RefreshReq clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE_VALUE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE_VALUE);
        }

        public String toString() {
            String originalString = super.toString();
            return (null == originalString || originalString.isEmpty()) ? getClass().getSimpleName() : originalString;
        }


        /**
         * With no known fields, every non-zero tag goes to default and is skipped, so the loop
         * only drains the input until tag 0 or until parseUnknownField returns false.
         */
        @Override
        public RefreshReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                }
            }
        }
    }

    /**
     * Response carrying only an optional Result on field 1.
     */
    public static final class RefreshResp extends EntMessageNano {

        public static final int MIN_TYPE_VALUE = 1005;
        public static final int MAX_TYPE_VALUE = 1006;

        public static final int DEFAULT_VALUE = 0;
        public static volatile RefreshResp[] EMPTY_ARRAY_CACHE;
        // optional pbcommon.Result result = 1;
        public PbResult.Result result;



        public RefreshResp() {
            clear();
        }

        public static RefreshResp[] emptyArray() {
            // Lazily initializes the empty array
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new RefreshResp[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public RefreshResp clear() {
            result = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = 0;
            size = super.computeSerializedSize();
            // A null result contributes nothing; otherwise the nested Result's size plus its tag
            // and length prefix are added, matching writeTo.
            if (this.result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            return size;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE_VALUE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE_VALUE);
        }

        public String toString() {
            String originalString = super.toString();
            return (null == originalString || originalString.isEmpty()) ? getClass().getSimpleName() : originalString;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output) throws IOException {
            if (this.result != null) {
                output.writeMessage(1, this.result);
            }

            super.writeTo(output);
        }

        @Override
        public RefreshResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                    // As in EnterResp, an existing Result is merged into rather than replaced.
                    case 10:
                        if (this.result == null) {
                            this.result = new PbResult.Result();
                        }
                        input.readMessage(this.result);
                        break;

                }
            }
        }
    }


}
