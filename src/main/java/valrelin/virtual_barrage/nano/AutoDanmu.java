/*
 * Defines protobuf-nano message classes and plain int constants for automatic barrage text, auto
 * mic ordering and virtual barrage settings, all nested in one interface. Every class extends
 * EntMessageNano and follows the same cycle. The constructor calls clear() to set zero,
 * empty-string, null or shared empty-array defaults. computeSerializedSize and writeTo emit only
 * fields that differ from those defaults, in ascending field order, and then hand over to the
 * superclass. mergeFrom reads tags until readTag returns 0, assigning known fields and skipping
 * the rest. DataRsp, IdText, ConfInfo, AutoMicOrderInfo, VirtualBarrageItem and VirtualBarrageInfo
 * are embedded inside other messages, and the lazily built emptyArray caches are the only static
 * state the classes share.
 */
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
 * Holds only constants and nested message classes. As interface members the fields are implicitly
 * public static final and the classes implicitly public static, so callers reach them as
 * AutoDanmu.DataRsp, AutoDanmu.MODE_0 and so on without an instance.
 */
public interface AutoDanmu {
    /**
     * These are compile-time constants, so the compiler copies each value into every class that
     * reads it; a change here only takes effect in callers after they are recompiled. Many names
     * share a value, for example MODE_0, MODE_ZERO and MODE_DEFAULT are all 0, so comparing
     * against either name gives the same result.
     */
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
    /**
     * The explicit public static final on these four lines changes nothing, because interface
     * fields carry those modifiers whether written or not.
     */
    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;
    public static final int KIND_NONE = 0;
    public static final int KIND_TWO = 2;
    int FIRST_SET_THREE = 3;
    int FIRST_SET_FOUR = 4;
    int SECOND_SET_ZERO = 0;
    int SECOND_SET_ONE = 1;
    int THIRD_SET_ONE = 1;
    int THIRD_SET_TWO = 2;
    int FOURTH_SET_ZERO = 0;
    int MODE_3 = 3;
    int MODE_4 = 4;
    int SWITCH_0 = 0;
    int SWITCH_1 = 1;
    int STATUS_0 = 0;
    int STATUS_1 = 1;
    int STATUS_2 = 2;
    int STATUS_3 = 3;
    int TYPE_5 = 5;
    int TYPE_6 = 6;
    int RESULT_0 = 0;
    int RESULT_1 = 1;
    int TYPE_VALUE_3 = 3;
    int TYPE_VALUE_4 = 4;
    int SWITCH_OFF = 0;
    int SWITCH_ON = 1;
    int DEFAULT_VALUE = 0;
    int KIND_THREE = 3;
    int KIND_FOUR = 4;
    int FLAG_OFF = 0;
    int FLAG_ON = 1;
    int DEFAULT_NONE = 0;

    /**
     * Wraps a single string in field 1 and is embedded as an optional nested message in many
     * classes below. An empty string is never written, so a reader cannot tell an empty data value
     * from an absent one.
     */
    final class DataRsp extends EntMessageNano {
        /**
         * Zero-length array shared by every caller of emptyArray(). It is volatile so that a
         * thread which sees the reference as non-null also sees the finished array, which the
         * double-checked lock in emptyArray relies on.
         */
        public static volatile DataRsp[] _emptyArray;

        /**
         * Returns the same instance on every call after the first. The unlocked null check keeps
         * later calls off the lock, and the second check inside the lock stops two racing first
         * callers from each creating an array.
         */
        public static DataRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // InternalNano.LAZY_INIT_LOCK is one lock object used by every emptyArray method
                // in this interface, so first calls from different classes may briefly wait on
                // each other.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DataRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Must be non-null whenever writeTo or computeSerializedSize runs, because both call
         * equals on it directly. clear() sets it to the empty string and mergeFrom only ever
         * assigns the result of readString.
         */
        public String data;

        public DataRsp() {
            // Running clear() from the constructor gives a new message exactly the state of a
            // cleared one, so the defaults are defined in one place.
            clear();
        }

        /**
         * Resets every field and returns the same object, so a caller can reuse an instance for
         * another mergeFrom without allocating.
         */
        public DataRsp clear() {
            data = "";
            // A cachedSize of -1 marks any earlier size result as stale, so the library recomputes
            // it before the next write instead of using a length taken from old field values.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Field 1 with the length-delimited wire type gives tag (1 << 3) | 2 = 10, the value
            // mergeFrom matches below. Skipping the empty string keeps the encoding minimal, since
            // a reader falls back to the same empty default.
            if (!this.data.equals("")) {
                output.writeString(1, this.data);
            }
            // The superclass part is written after this class's own fields. computeSerializedSize
            // starts from the superclass size for the same reason, so the two totals cover the
            // same bytes.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Each condition below must match the one in writeTo. Example: data "abc" adds 1 tag
            // byte, 1 length byte and 3 content bytes, so 5 bytes on top of the superclass size.
            int size = super.computeSerializedSize();
            if (!this.data.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.data);
            }
            return size;
        }

        @Override
        public DataRsp mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // mergeFrom never calls clear(), so parsing into a used instance keeps every field the
            // input does not mention.
            while (true) {
                // readTag returns 0 at the end of the input, which is the normal way out of the
                // loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Any tag this class does not know is handed to parseUnknownField to skip
                        // its value. When that call returns false, parsing stops and the message
                        // keeps whatever was read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Java switch labels match by value, not position, so the default label placed
                    // before this case still only runs for tags no case lists.
                    case 10: {
                        // If field 1 appears twice in the input, the second read replaces the
                        // first, so the last occurrence wins.
                        this.data = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            // Falls back to the class name whenever the superclass gives null or empty text, so
            // logging never prints an empty string for this message.
            String c = super.toString();
            return (c == null || c.isEmpty() ? "DataRsp" : c);
        }
    }

    /**
     * Pairs a uint64 id in field 1 with a string in field 2. Arrays of it form the repeated ids
     * lists of GetAllAutoBcTextRsp and QueryAutoBcSettingRsp.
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

        /**
         * Read with readUInt64 into a signed long, so values above Long.MAX_VALUE show up negative
         * in Java. writeUInt64 sends back the same 64 bits, so a read-then-write round trip keeps
         * the value intact.
         */
        public long id;
        public String text;

        public IdText() {
            clear();
        }

        /**
         * Sets the defaults that writeTo treats as absent: 0 for id and the empty string for text.
         */
        public IdText clear() {
            id = 0L;
            text = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Only 0 counts as the default. The check is != 0L rather than > 0, so negative longs,
            // which stand for large unsigned values, are still written.
            if (this.id != 0L) {
                output.writeUInt64(1, this.id);
            }
            // text must be non-null here, because equals is called on it directly.
            if (!this.text.equals("")) {
                output.writeString(2, this.text);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: id 1 costs 2 bytes (one tag byte, one varint byte), while id 300 costs 3
            // because 300 needs two varint bytes.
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
            // Fields may arrive in any order and any number of times; each known tag simply
            // overwrites its field.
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
                    // Tag 8 is field 1 with varint wire type, (1 << 3) | 0, and tag 18 below is
                    // field 2 length-delimited, (2 << 3) | 2.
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
            // Uses the class name as the fallback when the superclass text is missing.
            String c = super.toString();
            return (c == null || c.isEmpty() ? "IdText" : c);
        }
    }

    /**
     * Request message with two uint64 fields, an optional nested DataRsp in field 3 and a string
     * in field 4. getMinType and getMaxType report its MIN_TYPE and MAX_TYPE.
     */
    final class GetAllAutoBcTextReq extends EntMessageNano {
        /**
         * Handed out by getMinType and getMaxType, each wrapped by Uint32.toUInt.
         */
        public static final int MIN_TYPE = 10033;
        public static final int MAX_TYPE = 211;
        public static final int DEFAULT_VALUE = 0;
        public long sequenceNo;
        public long roomId;
        /**
         * A null value means absent. clear() sets null, writeTo and computeSerializedSize skip
         * null, and mergeFrom creates an instance only when field 3 arrives.
         */
        public DataRsp dataInfo;
        /**
         * Must be non-null for writeTo and computeSerializedSize, which call equals on it; clear()
         * gives it the empty string.
         */
        public String textContent;
        public static volatile GetAllAutoBcTextReq[] _emptyArray;

        /**
         * Same lazy, lock-guarded construction as in DataRsp, with its own cache field.
         */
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

        /**
         * Wraps the int constant as a Uint32 on every call, so each call returns the result of a
         * fresh toUInt call.
         */
        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        /**
         * A new request starts with both ids 0, no dataInfo and empty textContent, so it
         * serializes to only the superclass part until fields are set.
         */
        public GetAllAutoBcTextReq() {
            clear();
        }

        public GetAllAutoBcTextReq clear() {
            sequenceNo = 0L;
            roomId = 0L;
            dataInfo = null;
            textContent = "";
            // Invalidates any stored size so the next serialization recomputes it from the cleared
            // fields.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Fields 1 to 4 are written in ascending order. Each one is skipped at its default, so
            // a zero sequenceNo or roomId never reaches the wire.
            if (this.sequenceNo != 0L) {
                output.writeUInt64(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                output.writeUInt64(2, this.roomId);
            }
            // writeMessage emits tag 26, then the length of the nested DataRsp, then its bytes;
            // the length has to agree with what computeSerializedSize found for the same object.
            if (this.dataInfo != null) {
                output.writeMessage(3, this.dataInfo);
            }
            // The string is compared by value, so only a truly empty textContent is left out.
            if (!this.textContent.equals("")) {
                output.writeString(4, this.textContent);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors writeTo branch by branch. Example: sequenceNo 1, roomId 0, null dataInfo and
            // textContent "ab" give 2 bytes for field 1 and 4 for field 4 (tag, length, two
            // characters), 6 bytes before the superclass part.
            if (this.sequenceNo != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.roomId);
            }
            if (this.dataInfo != null) {
                // computeMessageSize counts the tag, the length prefix and the nested DataRsp's
                // own size, so a DataRsp with empty data still costs 2 bytes.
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
            // Each pass handles one field; a truncated or malformed input surfaces as the
            // IOException the reads throw.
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
                    // Tags 8 and 16 are the varint fields 1 and 2; tags 26 and 34 are the
                    // length-delimited fields 3 and 4.
                    case 8: {
                        this.sequenceNo = input.readUInt64();
                        break;
                    }
                    case 16: {
                        this.roomId = input.readUInt64();
                        break;
                    }
                    // If field 3 appears more than once, the later DataRsp is merged into the
                    // existing instance instead of replacing it, so a string in the later copy
                    // overwrites data.
                    case 26: {
                        if (this.dataInfo == null) {
                            this.dataInfo = new DataRsp();
                        }
                        // readMessage reads the length prefix and parses the nested message only
                        // within that length, so the nested loop cannot consume this message's
                        // later fields.
                        input.readMessage(this.dataInfo);
                        break;
                    }
                    case 34: {
                        // Strings are decoded by readString and replace any earlier value.
                        this.textContent = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            // Class-name fallback for empty or null superclass text.
            String c = super.toString();
            return (c == null || c.isEmpty() ? "GetAllAutoBcTextReq" : c);
        }
    }

    /**
     * Response message that carries, beyond the request's fields, a repeated IdText list in field
     * 3; dataInfo moves to field 4 and textContent to field 5.
     */
    final class GetAllAutoBcTextRsp extends EntMessageNano {
        public static final int MIN_TYPE = 10034;
        public static final int MAX_TYPE = 211;
        public static final int DEFAULT_VALUE = 0;
        public long sequenceNo;
        public long roomId;
        /**
         * Starts as the shared empty IdText array from clear(). mergeFrom always builds a new,
         * larger array and never writes into the shared one, which must stay zero-length.
         */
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

        /**
         * Calls clear() so ids begins as the empty array rather than null, which lets later code
         * read its length without a null check.
         */
        public GetAllAutoBcTextRsp() {
            clear();
        }

        public GetAllAutoBcTextRsp clear() {
            sequenceNo = 0L;
            roomId = 0L;
            // All cleared messages share this one zero-length array instead of allocating a new
            // one.
            ids = IdText.emptyArray();
            dataInfo = null;
            textContent = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Writes fields 1 to 5 in ascending order, each skipped at its default.
            if (this.sequenceNo != 0L) {
                output.writeUInt64(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                output.writeUInt64(2, this.roomId);
            }
            // A null array and null elements are both skipped, so an array with a null slot writes
            // one fewer entry rather than failing. Each element becomes its own field 3 entry with
            // tag 26.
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
            // Repeats the element loop of writeTo. Example: two IdText elements with id 1 and
            // empty text each cost 1 tag + 1 length + 2 content bytes, 8 bytes in total for field
            // 3.
            int size = super.computeSerializedSize();
            if (this.sequenceNo != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.roomId);
            }
            // The null checks here must match the ones in writeTo, or the computed size would
            // count entries that are never written.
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
            // Repeated entries are appended to ids, message fields merge into existing instances,
            // and scalar fields are overwritten.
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
                        // getRepeatedFieldArrayLength counts this tag together with the identical
                        // tags that follow it back to back, then rewinds the input, so arrayLength
                        // is at least 1. The new array keeps the old entries in front and grows by
                        // that count.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        // Null is treated like an empty array, so the old entries copied forward
                        // number zero.
                        int i = this.ids == null ? 0 : this.ids.length;
                        IdText[] newArray = new IdText[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.ids, 0, newArray, 0, i);
                        }
                        // Every entry but the last is followed by readTag to consume the next tag
                        // 26 before the next entry. Example: 2 existing ids and 3 new entries give
                        // an array of 5; slots 2 and 3 are filled here with a tag read after each,
                        // and slot 4 is filled below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new IdText();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The final entry is read without consuming a tag, so the outer loop's
                        // readTag sees whatever follows the run of tag 26 entries.
                        newArray[i] = new IdText();
                        input.readMessage(newArray[i]);
                        // ids is swapped only after all entries parse; if readMessage throws
                        // partway, the field still holds the previous array.
                        this.ids = newArray;
                        break;
                    }
                    // Tag 34 is field 4 length-delimited, the nested DataRsp, merged into an
                    // existing instance when one is present.
                    case 34: {
                        if (this.dataInfo == null) {
                            this.dataInfo = new DataRsp();
                        }
                        input.readMessage(this.dataInfo);
                        break;
                    }
                    // Tag 42 is field 5 with the length-delimited wire type, (5 << 3) | 2.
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
     * Request with three uint64 fields, a uint32 status in field 4 and a string-to-string map in
     * field 5. getMinType and getMaxType return its constants.
     */
    final class PAutoMicOrderSwitchReq extends EntMessageNano {
        public static final int MIN_TYPE = 20001;
        public static final int MAX_TYPE = 252;
        public static final int DEFAULT_VALUE = 0;
        public long timestamp;
        public long uid;
        public long channelId;
        public int status;
        /**
         * Stays null until a map entry is read or a caller assigns one. A null map is skipped on
         * write, and an empty map writes no bytes either.
         */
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

        /**
         * Resets extras to null rather than an empty map, so the next mergeFrom creates a fresh
         * map through the factory.
         */
        public PAutoMicOrderSwitchReq clear() {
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
            // Fields are emitted in field-number order with their defaults skipped, and the map
            // last among this class's own fields.
            if (this.timestamp != 0L) {
                output.writeUInt64(1, this.timestamp);
            }
            if (this.uid != 0L) {
                output.writeUInt64(2, this.uid);
            }
            if (this.channelId != 0L) {
                output.writeUInt64(3, this.channelId);
            }
            // status is sent as uint32, so a negative int goes out as its unsigned 32-bit value
            // and takes 5 varint bytes.
            if (this.status != 0) {
                output.writeUInt32(4, this.status);
            }
            if (this.extras != null) {
                // serializeMapField writes each map entry as its own field 5 message, with key and
                // value as fields 1 and 2 of that entry. The two 9s are the InternalNano type
                // codes for a string key and a string value.
                InternalNano.serializeMapField(output, this.extras, 5, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each size branch copies a writeTo condition. Example: timestamp 0, uid 1, channelId
            // 0, status 2 and no map give 2 + 2 = 4 bytes before the superclass part.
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
                // Must receive the same field number and type codes as serializeMapField,
                // otherwise the size would describe a different encoding from the one written.
                size += InternalNano.computeMapFieldSize(this.extras, 5, 9, 9);
            }
            return size;
        }

        @Override
        public PAutoMicOrderSwitchReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Fetched once per mergeFrom call and reused for every map entry read in this call.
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
                    // Tag 24 is field 3 with varint wire type and tag 32 is field 4; both are
                    // single varint reads.
                    case 24: {
                        this.channelId = input.readUInt64();
                        break;
                    }
                    case 32: {
                        // readUInt32 returns the raw 32 bits in an int, so values above
                        // Integer.MAX_VALUE appear negative. writeUInt32 sends them back
                        // unchanged.
                        this.status = input.readUInt32();
                        break;
                    }
                    case 42: {
                        // Each tag 42 carries one map entry. mergeMapEntry creates the map through
                        // the factory when it is null, reads key tag 10 and value tag 18 within
                        // the entry, and puts the pair, so a repeated key keeps the last value
                        // read. An entry missing its key or value is stored with the empty-string
                        // default.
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
     * Has exactly the fields, field numbers and encoding of PAutoMicOrderSwitchReq; only the
     * MIN_TYPE value differs.
     */
    final class PAutoMicOrderSwitchRsp extends EntMessageNano {
        public static final int MIN_TYPE = 20002;
        public static final int MAX_TYPE = 252;
        public static final int DEFAULT_VALUE = 0;
        /**
         * Same five fields as the request, so a caller can copy them one to one between the pair.
         */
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

        /**
         * Leaves extras null, so a response with no map entries carries no field 5 at all.
         */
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
            // Zero ids and zero status are left out of the output entirely.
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
            // Each entry is written under field 5 with string key and value, matching the layout
            // mergeFrom expects.
            if (this.extras != null) {
                InternalNano.serializeMapField(output, this.extras, 5, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: uid 1 and channelId 128 cost 2 and 3 bytes, because 128 needs a second
            // varint byte.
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
            // One factory for the whole parse, used only by the tag 42 branch.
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
                        // A uint32 status larger than Integer.MAX_VALUE lands here as a negative
                        // int.
                        this.status = input.readUInt32();
                        break;
                    }
                    case 42: {
                        // Entries accumulate into any map already present from an earlier
                        // mergeFrom; clear() is the way to drop them.
                        this.extras = InternalNano.mergeMapEntry(input, this.extras,
                                mapFactory, 9, 9, (String) null, 10, 18);
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            // Class-name fallback when the superclass text is empty or null.
            String c = super.toString();
            return (c == null || c.isEmpty() ? "PAutoMicOrderSwitchRsp" : c);
        }
    }

    /**
     * Element type of the orders arrays in both PAutoMicOrderManage messages. It holds a uint32
     * type, a string, a repeated ConfInfo list in field 3 and a string map in field 4.
     */
    static final class AutoMicOrderInfo extends
            EntMessageNano {

        /**
         * Filled lazily by emptyArray(); clear() of both PAutoMicOrderManage classes uses the
         * result as their default orders value.
         */
        public static volatile AutoMicOrderInfo[] _emptyArray;

        public static AutoMicOrderInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AutoMicOrderInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int type;
        public String text;
        /**
         * Starts as the shared empty ConfInfo array. Null and null elements are tolerated by
         * writeTo and computeSerializedSize.
         */
        public ConfInfo[] confs;
        /**
         * Null until an entry arrives or a caller sets a map; both write paths skip it while null.
         */
        public Map<String, String> extras;

        public AutoMicOrderInfo() {
            clear();
        }

        public AutoMicOrderInfo clear() {
            type = 0;
            text = "";
            // ConfInfo.emptyArray() is called here even though ConfInfo is declared further down,
            // which Java allows for nested types.
            confs = ConfInfo.emptyArray();
            extras = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Example: type 1, empty text, and one ConfInfo whose only set field is id 2: the
            // ConfInfo body is 2 bytes, so field 3 costs 1 + 1 + 2 = 4, and with 2 bytes for type
            // the total is 6 plus the superclass parts.
            int size = super.computeSerializedSize();
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, type);
            }
            if (!text.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, text);
            }
            // Each non-null ConfInfo adds its own tagged, length-prefixed size, so the loop must
            // skip exactly the elements writeTo skips.
            if (confs != null && confs.length > 0) {
                for (int i = 0; i < confs.length; i++) {
                    ConfInfo element = confs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (extras != null) {
                // Uses field 4 and the string/string type codes, the same values serializeMapField
                // receives in writeTo.
                size += InternalNano.computeMapFieldSize(extras, 4, 9, 9);
            }
            return size;
        }

        @Override
        public String toString() {
            // Class-name fallback, assigned to s so there is one return.
            String s = super.toString();
            if (s == null || s.isEmpty()) {
                s = "AutoMicOrderInfo";
            }
            return s;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes in field order 1 to 4: type, text, the ConfInfo list, then the map.
            if (type != 0) {
                output.writeUInt32(1, type);
            }
            if (!text.equals("")) {
                output.writeString(2, text);
            }
            // Every ConfInfo becomes a separate tag 26 entry; mergeFrom appends them back in the
            // same order.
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
            super.writeTo(output);
        }

        @Override
        public AutoMicOrderInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // The factory is needed only for the map branch but is fetched once at the start.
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
                    // Tag 8 reads the uint32 type and tag 18 the string in field 2.
                    case 8: {
                        type = input.readUInt32();
                        break;
                    }
                    case 18: {
                        text = input.readString();
                        break;
                    }
                    case 26: {
                        // Counts the run of consecutive tag 26 entries, at least 1, so the new
                        // array always has a last slot for the read below the loop.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = confs == null ? 0 : confs.length;
                        ConfInfo[] newArray =
                                new ConfInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(confs, 0, newArray, 0, i);
                        }
                        // Consumes the tag between entries. Example: confs empty and 1 new entry
                        // gives an array of length 1, the loop runs 0 times, and only the read
                        // below fills slot 0.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ConfInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ConfInfo();
                        input.readMessage(newArray[i]);
                        // confs is assigned only after every entry has parsed, so a failure
                        // halfway leaves the old array in place.
                        confs = newArray;
                        break;
                    }
                    case 34: {
                        // Tag 34 is field 4; each occurrence adds or replaces one key in extras.
                        extras = InternalNano.mergeMapEntry(input, extras, mapFactory, 9, 9,
                                null, 10, 18);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Leaf message with a uint32 id, a string name, a uint32 mode and a uint32 count. It is nested
     * in AutoMicOrderInfo and has no nested messages or maps of its own.
     */
    static final class ConfInfo extends
            EntMessageNano {

        /**
         * Shared zero-length array built on first use by emptyArray().
         */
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

        /**
         * Held as int but encoded as uint32, so negative ints travel as large unsigned values.
         */
        public int id;
        public String name;
        public int mode;
        public int count;

        public ConfInfo() {
            clear();
        }

        /**
         * name must end up non-null because computeSerializedSize and writeTo call equals on it.
         */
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
            // Example: id 300 costs 3 bytes (1 tag byte and a 2-byte varint), name "a" costs 3,
            // mode 0 and count 0 cost nothing, 6 bytes in all plus the superclass part.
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
            // Class-name fallback for empty or null superclass text.
            String s = super.toString();
            if (s == null || s.isEmpty()) {
                s = "ConfInfo";
            }
            return s;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields 1 to 4 go out in ascending order, each left out at 0 or the empty string.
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
            // Each pass reads one tag; 0 ends the loop and unknown tags are skipped.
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
                    // Tags 8, 24 and 32 are varint fields 1, 3 and 4; tag 18 is the
                    // length-delimited name in field 2.
                    case 8: {
                        id = input.readUInt32();
                        break;
                    }
                    case 18: {
                        name = input.readString();
                        break;
                    }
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

    /**
     * Response carrying a uint32 resultCode, three uint64 values, a uint32 status, a repeated
     * AutoMicOrderInfo list in field 6 and a string map in field 7.
     */
    static final class PAutoMicOrderManageRsp extends
            EntMessageNano {

        /**
         * The value clear() gives resultCode and the one writeTo compares against to decide
         * whether field 1 is written.
         */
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
        public long uid;
        public long channelId;
        public long timestamp;
        public int status;
        /**
         * Starts as the shared empty AutoMicOrderInfo array from clear(); mergeFrom replaces it
         * with a new, larger array.
         */
        public AutoMicOrderInfo[] orders;
        public Map<String, String> extras;

        public PAutoMicOrderManageRsp() {
            clear();
        }

        /**
         * Resets resultCode through RESULT_DEFAULT, so changing that constant changes both the
         * cleared value and the value treated as absent.
         */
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
            // Example: resultCode 1, uid 5, one AutoMicOrderInfo whose only set field is type 1,
            // and no map: 2 + 2 + (1 tag + 1 length + 2 body) = 8 bytes plus the superclass parts.
            int size = super.computeSerializedSize();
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
            // Null orders or null elements add nothing, matching the skips in writeTo.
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

        @Override
        public Uint32 getMaxType() {
            // The literal 252 equals MAX_TYPE. Because the method does not read the constant,
            // changing MAX_TYPE alone would not change what it returns.
            return Uint32.toUInt(252);
        }

        @Override
        public Uint32 getMinType() {
            // The literal 20004 equals MIN_TYPE; as with getMaxType, the constant and the literal
            // would need to change together.
            return Uint32.toUInt(20004);
        }

        @Override
        public String toString() {
            // Class-name fallback.
            String s = super.toString();
            if (s == null || s.isEmpty()) {
                s = "PAutoMicOrderManageRsp";
            }
            return s;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Compares against RESULT_DEFAULT rather than a literal 0, mirroring the size
            // computation.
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
            // Each order becomes its own tag 50 entry, and each nested message carries its own
            // confs and extras.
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
            // Factory for the field 7 map, fetched once for the whole parse.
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
                    // Tags 8 to 40 are the varint fields 1 to 5; tag 50 is field 6 and tag 58
                    // field 7, both length-delimited.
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
                        // Tag 50 is (6 << 3) | 2. The count covers the current entry plus any
                        // identical tags that immediately follow.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = orders == null ? 0 : orders.length;
                        AutoMicOrderInfo[] newArray =
                                new AutoMicOrderInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(orders, 0, newArray, 0, i);
                        }
                        // Example: 1 existing order and 2 new entries give an array of 3; slot 1
                        // is read here with a tag read after it, and slot 2 is read below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AutoMicOrderInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new AutoMicOrderInfo();
                        input.readMessage(newArray[i]);
                        // Assigned after every entry parses, so a parse failure keeps the previous
                        // array.
                        orders = newArray;
                        break;
                    }
                    case 58: {
                        // Tag 58 is field 7; each entry adds or replaces one string key.
                        extras = InternalNano.mergeMapEntry(input, extras, mapFactory, 9, 9,
                                null, 10, 18);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Request whose fields match the response except that a uint32 operation in field 4 replaces
     * resultCode, pushing the earlier fields one number down.
     */
    static final class PAutoMicOrderManageReq extends
            EntMessageNano {

        /**
         * Read only by code outside this class; clear() here sets the ints to a literal 0.
         */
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

        /**
         * uid, channelId and timestamp are fields 1 to 3 here, one lower than in
         * PAutoMicOrderManageRsp, so the two messages cannot be parsed as each other.
         */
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

        /**
         * orders starts as the shared empty AutoMicOrderInfo array and extras as null.
         */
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
            // Example: uid 1, operation 2 and everything else at default give 2 + 2 = 4 bytes
            // before the superclass part.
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
            // The same null-skipping rules as writeTo; both loops must stay in step.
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

        @Override
        public Uint32 getMaxType() {
            // Literal 252, the same value as MAX_TYPE in this class.
            return Uint32.toUInt(252);
        }

        @Override
        public Uint32 getMinType() {
            // Literal 20003, the same value as MIN_TYPE.
            return Uint32.toUInt(20003);
        }

        @Override
        public String toString() {
            // Class-name fallback.
            String s = super.toString();
            if (s == null || s.isEmpty()) {
                s = "PAutoMicOrderManageReq";
            }
            return s;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in order 1 to 7, each skipped at its default.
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
            // The map factory is fetched once per call for the field 7 entries.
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
                    // Tag 32 is field 4, operation, a varint.
                    case 32: {
                        operation = input.readUInt32();
                        break;
                    }
                    case 40: {
                        status = input.readUInt32();
                        break;
                    }
                    case 50: {
                        // The run length is at least 1, so newArray always has one more slot than
                        // the entries already held.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = orders == null ? 0 : orders.length;
                        AutoMicOrderInfo[] newArray =
                                new AutoMicOrderInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(orders, 0, newArray, 0, i);
                        }
                        // Reads all but the last new entry, consuming the following tag 50 after
                        // each.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AutoMicOrderInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new AutoMicOrderInfo();
                        input.readMessage(newArray[i]);
                        // orders is replaced only after all entries have parsed.
                        orders = newArray;
                        break;
                    }
                    case 58: {
                        // Tag 58 entries are merged one at a time; a later entry with the same key
                        // replaces the earlier value.
                        extras = InternalNano.mergeMapEntry(input, extras, mapFactory, 9, 9,
                                null, 10, 18);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Message with three uint64 values in fields 1 to 3 and a string map in field 4; getMinType
     * and getMaxType return its constants.
     */
    final class AutoBcTextNotifyIllegalMsg extends EntMessageNano {
        /**
         * Same role as _emptyArray in the other classes: a lazily built, shared zero-length array.
         */
        public static volatile AutoBcTextNotifyIllegalMsg[] emptyArrayCache;
        public long firstId;
        public long secondId;
        public long thirdId;
        public Map<String, String> stringMap;

        public static final int MIN_TYPE = 10039;
        public static final int MAX_TYPE = 211;

        public static final int DEFAULT_TYPE = 0;

        /**
         * Reads MIN_TYPE, so changing the constant changes the reported value.
         */
        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        /**
         * Double-checked lazy construction on the shared InternalNano lock.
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
         * Resets the three ids to 0 and the map to null.
         */
        public AutoBcTextNotifyIllegalMsg clear() {
            firstId = 0L;
            secondId = 0L;
            thirdId = 0L;
            stringMap = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // firstId is a long compared with the int literal 0, which Java widens to 0L, so only
            // zero is skipped.
            if (firstId != 0) {
                output.writeUInt64(1, firstId);
            }
            if (secondId != 0) {
                output.writeUInt64(2, secondId);
            }
            if (thirdId != 0) {
                output.writeUInt64(3, thirdId);
            }
            // Map entries go out as field 4 messages with string key and value.
            if (this.stringMap != null) {
                InternalNano.serializeMapField(output, this.stringMap, 4, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: firstId 1 and secondId 2, thirdId 0, no map: 2 + 2 = 4 bytes plus the
            // superclass part.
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
        public AutoBcTextNotifyIllegalMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Fetched once; used only by the tag 34 branch.
            MapFactories.MapFactory _mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // The inverted form of the other classes' check: a true result skips the
                        // unknown field and continues, false ends parsing.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                    // Tags 8, 16 and 24 are the varint fields 1 to 3.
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
                        // Tag 34 is field 4; each entry is put into stringMap, created through the
                        // factory when null.
                        this.stringMap = InternalNano.mergeMapEntry(input, this.stringMap, _mapFactory, 9, 9, null, 10, 18);
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            // Class-name fallback.
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "AutoBcTextNotifyIllegalMsg";
            }
            return result;
        }
    }

    /**
     * Has the same fields and field numbers as AutoBcTextNotifyIllegalMsg; only its MIN_TYPE and
     * MAX_TYPE values differ.
     */
    final class PVirtualBarrageIsIllegalReq extends EntMessageNano {
        public static volatile PVirtualBarrageIsIllegalReq[] emptyArrayCache;
        public long firstId;
        public long secondId;
        public long thirdId;
        public Map<String, String> stringMap;

        /**
         * getMinType and getMaxType return these two values.
         */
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

        /**
         * Lazily built zero-length array behind the shared lock.
         */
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

        /**
         * All three ids cleared to 0 and the map to null, so a fresh request encodes to the
         * superclass part only.
         */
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
            // Fields 1 to 3 are uint64 varints, each skipped at 0.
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
            // Example: thirdId 128 alone costs 1 tag byte and 2 varint bytes, 3 in total.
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
            // One factory per parse, for the field 4 map entries.
            MapFactories.MapFactory _mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // Returns this as soon as parseUnknownField refuses a tag; otherwise skips
                        // it and keeps reading.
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
                        // Each field 4 entry adds or replaces one key of stringMap.
                        this.stringMap = InternalNano.mergeMapEntry(input, this.stringMap, _mapFactory, 9, 9, null, 10, 18);
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            // Class-name fallback.
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "PVirtualBarrageIsIllegalReq";
            }
            return result;
        }
    }

    /**
     * Response with three uint64 values, a uint32 count, an Integer-to-Integer map in field 5 and
     * a string map in field 6.
     */
    final class PVirtualBarrageIsIllegalRsp extends EntMessageNano {
        public static volatile PVirtualBarrageIsIllegalRsp[] emptyArrayCache;
        public long firstId;
        public long secondId;
        public long thirdId;
        public int count;
        /**
         * Keys and values are both uint32 on the wire, so values above Integer.MAX_VALUE come back
         * as negative Integers.
         */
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

        /**
         * Both maps start as null and are skipped on write until set.
         */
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
            // Writes fields 1 to 4, then the two maps in field order 5 and 6.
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
                // 13 is the InternalNano type code for uint32, used here for both key and value of
                // intMap.
                InternalNano.serializeMapField(output, this.intMap, 5, 13, 13);
            }
            if (this.stringMap != null) {
                InternalNano.serializeMapField(output, this.stringMap, 6, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: count 1 and an intMap holding {1=2}: the entry body is 2 + 2 = 4 bytes, so
            // field 5 costs 1 + 1 + 4 = 6, plus 2 for count, 8 bytes in all.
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
                // Passes the same type codes 13 and 13 as serializeMapField, so the size matches
                // the written entry bytes.
                size += InternalNano.computeMapFieldSize(this.intMap, 5, 13, 13);
            }
            if (this.stringMap != null) {
                size += InternalNano.computeMapFieldSize(this.stringMap, 6, 9, 9);
            }
            return size;
        }

        @Override
        public PVirtualBarrageIsIllegalRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Shared by both map branches in this call.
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
                    // Tag 32 is field 4, count, a varint.
                    case 32: {
                        this.count = input.readUInt32();
                        break;
                    }
                    case 42: {
                        // Entries of intMap hold varint key and value, so the tags inside each
                        // entry are 8 and 16 rather than the 10 and 18 used for string maps.
                        this.intMap = InternalNano.mergeMapEntry(input, this.intMap, _mapFactory, 13, 13, null, 8, 16);
                        break;
                    }
                    case 50: {
                        // Tag 50 is field 6; string entries use inner tags 10 and 18.
                        this.stringMap = InternalNano.mergeMapEntry(input, this.stringMap, _mapFactory, 9, 9, null, 10, 18);
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            // Class-name fallback.
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "PVirtualBarrageIsIllegalRsp";
            }
            return result;
        }
    }

    /**
     * Request with two uint64 values, a uint32 count in field 3 and a string in field 4;
     * getMinType and getMaxType return its constants.
     */
    final class ModifyAutoBcExpireTimeReq extends EntMessageNano {
        public static volatile ModifyAutoBcExpireTimeReq[] emptyArrayCache;
        public long firstId;
        public long secondId;
        public int count;
        /**
         * Must be non-null for the two write paths, which call equals on it.
         */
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

        /**
         * Lazy shared empty array.
         */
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

        /**
         * message is reset to the empty string, never null.
         */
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
            // Fields 1 to 4 in order, zero values and the empty string skipped.
            if (firstId != 0) {
                output.writeUInt64(1, firstId);
            }
            if (secondId != 0) {
                output.writeUInt64(2, secondId);
            }
            if (count != 0) {
                output.writeUInt32(3, count);
            }
            if (!message.equals("")) {
                output.writeString(4, message);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: firstId 1, count 60 and message "x": 2 + 2 + 3 = 7 bytes plus the
            // superclass part.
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
            // No map field here, so no factory is fetched.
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
                    // Tag 24 is field 3, count, and tag 34 is field 4, message.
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
            // Class-name fallback.
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "ModifyAutoBcExpireTimeReq";
            }
            return result;
        }
    }

    /**
     * Response with two uint64 values, an optional DataRsp in field 3 and a string in field 4.
     */
    final class ModifyAutoBcExpireTimeRsp extends EntMessageNano {
        public static volatile ModifyAutoBcExpireTimeRsp[] emptyArrayCache;
        public long firstId;
        public long secondId;
        /**
         * Null means absent; mergeFrom creates it on the first tag 26.
         */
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

        /**
         * Clears data to null rather than to an empty DataRsp, so a cleared response carries no
         * field 3.
         */
        public ModifyAutoBcExpireTimeRsp clear() {
            firstId = 0L;
            secondId = 0L;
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
            // Written with tag 26 and the nested message's length prefix.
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
            // Example: secondId 1 and a DataRsp holding "ok": 2 + (1 tag + 1 length + 4 body) = 8
            // bytes, where the body is 1 tag + 1 length + 2 characters.
            int size = super.computeSerializedSize();
            if (firstId != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, firstId);
            }
            if (secondId != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, secondId);
            }
            if (this.data != null) {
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
                        // A second field 3 merges into the first DataRsp instead of replacing it.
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
            // Class-name fallback.
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "ModifyAutoBcExpireTimeRsp";
            }
            return result;
        }
    }

    /**
     * Message with the same four fields and numbering as AutoBcTextNotifyIllegalMsg: three uint64
     * ids and a string map in field 4.
     */
    final class NotifyBarrageIllegalMsg extends EntMessageNano {
        public static volatile NotifyBarrageIllegalMsg[] emptyArrayCache;
        public long firstId;
        public long secondId;
        public long thirdId;
        public Map<String, String> stringMap;

        /**
         * Reported through getMinType and getMaxType.
         */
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

        /**
         * Shared zero-length array on first call.
         */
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

        /**
         * Sets ids to 0 and the map to null.
         */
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
            // Each non-zero id is written as a uint64 varint.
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
            // Example: firstId 1, secondId 1 and thirdId 1 give 3 × 2 = 6 bytes.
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
            // Factory for the field 4 map.
            MapFactories.MapFactory _mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // Unknown tags are skipped while parseUnknownField returns true.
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
                        // Tag 34 is field 4; entries use inner tags 10 and 18 for string key and
                        // value.
                        this.stringMap = InternalNano.mergeMapEntry(input, this.stringMap, _mapFactory, 9, 9, null, 10, 18);
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            // Class-name fallback.
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "NotifyBarrageIllegalMsg";
            }
            return result;
        }
    }

    /**
     * Notification with uint32 fields 1 to 3, 6 and 7, strings in fields 4, 5 and 11, and three
     * optional DataRsp messages in fields 8 to 10.
     */
    public static final class AutoBcTextNotify extends EntMessageNano {
        public static final int TYPE_NONE = 0;
        public static final int MAX_TYPE = 211;
        public static final int MIN_TYPE = 10102;

        /**
         * Lazily filled shared empty array.
         */
        public static volatile AutoBcTextNotify[] _emptyArray;
        public static AutoBcTextNotify[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AutoBcTextNotify[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional uint32 code = 1;
        public int code;

        // optional uint32 sequence = 2;
        public int sequence;

        // optional uint32 flags = 3;
        public int flags;

        // optional string text = 4;
        public String text;

        // optional string extra = 5;
        public String extra;

        // optional uint32 level = 6;
        public int level;

        // optional uint32 interval = 7;
        public int interval;

        // optional .valrelin.virtual_barrage.nano.AutoDanmu.DataRsp primary = 8;
        public DataRsp primary;

        // optional .valrelin.virtual_barrage.nano.AutoDanmu.DataRsp secondary = 9;
        public DataRsp secondary;

        // optional .valrelin.virtual_barrage.nano.AutoDanmu.DataRsp tertiary = 10;
        public DataRsp tertiary;

        // optional string remark = 11;
        public String remark;

        /**
         * clear() gives every string the empty value, which the write paths require because they
         * call equals on them.
         */
        public AutoBcTextNotify() {
            clear();
        }

        /**
         * The three DataRsp fields go back to null, so none of fields 8 to 10 is written after a
         * clear.
         */
        public AutoBcTextNotify clear() {
            code = 0;
            sequence = 0;
            flags = 0;
            text = "";
            extra = "";
            level = 0;
            interval = 0;
            primary = null;
            secondary = null;
            tertiary = null;
            remark = "";
            // Forces a fresh size computation after the reset.
            cachedSize = -1;
            return this;
        }

        @Override
                                      public void writeTo(CodedOutputByteBufferNano output)
                                            throws IOException {
            // Writes fields 1 to 11 in ascending order, skipping zero ints, empty strings and null
            // messages.
            if (code != 0) {
output.writeUInt32(1, code);
            }
            if (sequence != 0) {
output.writeUInt32(2, sequence);
            }
            if (flags != 0) {
output.writeUInt32(3, flags);
            }
            if (!this.text.equals("")) {
output.writeString(4, this.text);
            }
            if (!this.extra.equals("")) {
output.writeString(5, this.extra);
            }
            if (level != 0) {
output.writeUInt32(6, level);
            }
            if (interval != 0) {
output.writeUInt32(7, interval);
            }
            // Each nested DataRsp is written with its own tag (66, 74 or 82) and length prefix.
            if (primary != null) {
output.writeMessage(8, primary);
            }
            if (secondary != null) {
output.writeMessage(9, secondary);
            }
            if (tertiary != null) {
output.writeMessage(10, tertiary);
            }
            if (!this.remark.equals("")) {
output.writeString(11, this.remark);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // All eleven field numbers are below 16, so every tag fits in one byte. Example: code
            // 1 and text "hi" give 2 + 4 = 6 bytes.
            int size = super.computeSerializedSize();
            if (code != 0) {
size += CodedOutputByteBufferNano
        .computeUInt32Size(1, code);
            }
            if (sequence != 0) {
size += CodedOutputByteBufferNano
        .computeUInt32Size(2, sequence);
            }
            if (flags != 0) {
size += CodedOutputByteBufferNano
        .computeUInt32Size(3, flags);
            }
            if (!this.text.equals("")) {
size += CodedOutputByteBufferNano
        .computeStringSize(4, this.text);
            }
            if (!this.extra.equals("")) {
size += CodedOutputByteBufferNano
        .computeStringSize(5, this.extra);
            }
            if (level != 0) {
size += CodedOutputByteBufferNano
        .computeUInt32Size(6, level);
            }
            if (interval != 0) {
size += CodedOutputByteBufferNano
        .computeUInt32Size(7, interval);
            }
            // computeMessageSize counts tag, length prefix and nested body, so a non-null DataRsp
            // with empty data still costs 2 bytes.
            if (primary != null) {
size += CodedOutputByteBufferNano
        .computeMessageSize(8, primary);
            }
            if (secondary != null) {
size += CodedOutputByteBufferNano
        .computeMessageSize(9, secondary);
            }
            if (tertiary != null) {
size += CodedOutputByteBufferNano
        .computeMessageSize(10, tertiary);
            }
            if (!this.remark.equals("")) {
size += CodedOutputByteBufferNano
        .computeStringSize(11, this.remark);
            }
            return size;
        }

        @Override
        public AutoBcTextNotify mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            // Every field is optional; a missing one keeps its current value, the cleared default
            // for a new instance.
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
                        code = input.readUInt32();
                        break;
                    }
                    case 16: {
                        sequence = input.readUInt32();
                        break;
                    }
                    case 24: {
                        flags = input.readUInt32();
                        break;
                    }
                    // Tags 34 and 42 are the string fields 4 and 5, each (n << 3) | 2.
                    case 34: {
                        text = input.readString();
                        break;
                    }
                    case 42: {
                        extra = input.readString();
                        break;
                    }
                    // Tags 48 and 56 are the uint32 fields 6 and 7.
                    case 48: {
                        level = input.readUInt32();
                        break;
                    }
                    case 56: {
                        interval = input.readUInt32();
                        break;
                    }
                    // Tags 66, 74 and 82 are fields 8 to 10 as length-delimited messages. Each
                    // creates its DataRsp only when absent and otherwise merges into it.
                    case 66: {
                        if (primary == null) {
                            primary = new DataRsp();
                        }
                        input.readMessage(primary);
                        break;
                    }
                    case 74: {
                        if (secondary == null) {
                            secondary = new DataRsp();
                        }
                        input.readMessage(secondary);
                        break;
                    }
                    case 82: {
                        if (tertiary == null) {
                            tertiary = new DataRsp();
                        }
                        input.readMessage(tertiary);
                        break;
                    }
                    // Tag 90 is field 11, the remark string.
                    case 90: {
                        remark = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            // Literal 211 equals MAX_TYPE; the method does not read the constant.
            return Uint32.toUInt(211);
        }

        @Override
        public Uint32 getMinType() {
            // Literal 10102 equals MIN_TYPE; both would have to change together.
            return Uint32.toUInt(10102);
        }

        @Override
        public String toString() {
            // Class-name fallback.
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                ret = "AutoBcTextNotify";
            }
            return ret;
        }
    }

    /**
     * Response with uint64 fields 1 to 3, a string in field 4, an optional DataRsp in field 5 and
     * a string remark in field 6.
     */
    public static final class ModifyAutoBcTextRsp extends EntMessageNano {
        public static final int TYPE_NONE = 0;
        public static final int MAX_TYPE = 211;
        public static final int MIN_TYPE = 1008;

        /**
         * Zero-length shared array built on first use.
         */
        public static volatile ModifyAutoBcTextRsp[] _emptyArray;

        public static ModifyAutoBcTextRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ModifyAutoBcTextRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional uint64 code = 1;
        public long code;

        // optional uint64 sequence = 2;
        public long sequence;

        // optional uint64 flags = 3;
        public long flags;

        // optional string text = 4;
        public String text;

        // optional .valrelin.virtual_barrage.nano.AutoDanmu.DataRsp data = 5;
        public DataRsp data;

        // optional string remark = 6;
        public String remark;

        public ModifyAutoBcTextRsp() {
            clear();
        }

        /**
         * Resets the three longs to 0L, the strings to empty and data to null.
         */
        public ModifyAutoBcTextRsp clear() {
            code = 0L;
            sequence = 0L;
            flags = 0L;
            text = "";
            data = null;
            remark = "";
            cachedSize = -1;
            return this;
        }

        @Override
                                      public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Fields 1 to 6 in order; data is written only when non-null.
            if (code != 0L) {
output.writeUInt64(1, code);
            }
            if (sequence != 0L) {
output.writeUInt64(2, sequence);
            }
            if (flags != 0L) {
output.writeUInt64(3, flags);
            }
            if (!this.text.equals("")) {
output.writeString(4, this.text);
            }
            if (data != null) {
output.writeMessage(5, data);
            }
            if (!this.remark.equals("")) {
output.writeString(6, this.remark);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: code 1, sequence 2, flags 0, empty text, null data and remark "r": 2 + 2 +
            // 3 = 7 bytes.
            int size = super.computeSerializedSize();
            if (code != 0L) {
size += CodedOutputByteBufferNano
        .computeUInt64Size(1, code);
            }
            if (sequence != 0L) {
size += CodedOutputByteBufferNano
        .computeUInt64Size(2, sequence);
            }
            if (flags != 0L) {
size += CodedOutputByteBufferNano
        .computeUInt64Size(3, flags);
            }
            if (!this.text.equals("")) {
size += CodedOutputByteBufferNano
        .computeStringSize(4, this.text);
            }
            // Counts tag 42, the length prefix and the nested DataRsp body.
            if (data != null) {
size += CodedOutputByteBufferNano
        .computeMessageSize(5, data);
            }
            if (!this.remark.equals("")) {
size += CodedOutputByteBufferNano
        .computeStringSize(6, this.remark);
            }
            return size;
        }

        @Override
        public ModifyAutoBcTextRsp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            // Unknown tags are skipped through the default branch; tag 0 ends the loop.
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
                        code = input.readUInt64();
                        break;
                    }
                    case 16: {
                        sequence = input.readUInt64();
                        break;
                    }
                    case 24: {
                        flags = input.readUInt64();
                        break;
                    }
                    case 34: {
                        text = input.readString();
                        break;
                    }
                    // Tag 42 is field 5; a second occurrence merges into the existing DataRsp.
                    case 42: {
                        if (data == null) {
                            data = new DataRsp();
                        }
                        input.readMessage(data);
                        break;
                    }
                    // Tag 50 is field 6, remark.
                    case 50: {
                        remark = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            // Literal 211, equal to MAX_TYPE.
            return Uint32.toUInt(211);
        }

        @Override
        public Uint32 getMinType() {
            // Literal 1008, equal to MIN_TYPE.
            return Uint32.toUInt(1008);
        }

        @Override
        public String toString() {
            // Class-name fallback.
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                ret = "ModifyAutoBcTextRsp";
            }
            return ret;
        }
    }

    /**
     * Request with uint64 fields 1 to 3 and strings in fields 4 and 5. It carries no DataRsp, so
     * remark sits at field 5 here rather than 6 as in the response.
     */
    public static final class ModifyAutoBcTextReq extends EntMessageNano {
        public static final int TYPE_NONE = 0;
        public static final int MAX_TYPE = 211;
        public static final int MIN_TYPE = 1007;

        /**
         * Shared empty array.
         */
        public static volatile ModifyAutoBcTextReq[] _emptyArray;

        public static ModifyAutoBcTextReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ModifyAutoBcTextReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional uint64 code = 1;
        public long code;

        // optional uint64 sequence = 2;
        public long sequence;

        // optional uint64 flags = 3;
        public long flags;

        // optional string text = 4;
        public String text;

        // optional string remark = 5;
        public String remark;

        public ModifyAutoBcTextReq() {
            clear();
        }

        /**
         * Both strings are reset to empty, the longs to 0L.
         */
        public ModifyAutoBcTextReq clear() {
            code = 0L;
            sequence = 0L;
            flags = 0L;
            text = "";
            remark = "";
            cachedSize = -1;
            return this;
        }

        @Override
                                      public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Field order 1 to 5, defaults skipped.
            if (code != 0L) {
output.writeUInt64(1, code);
            }
            if (sequence != 0L) {
output.writeUInt64(2, sequence);
            }
            if (flags != 0L) {
output.writeUInt64(3, flags);
            }
            if (!this.text.equals("")) {
output.writeString(4, this.text);
            }
            if (!this.remark.equals("")) {
output.writeString(5, this.remark);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: code 1 and text "abc" give 2 + 5 = 7 bytes.
            int size = super.computeSerializedSize();
            if (code != 0L) {
size += CodedOutputByteBufferNano
        .computeUInt64Size(1, code);
            }
            if (sequence != 0L) {
size += CodedOutputByteBufferNano
        .computeUInt64Size(2, sequence);
            }
            if (flags != 0L) {
size += CodedOutputByteBufferNano
        .computeUInt64Size(3, flags);
            }
            if (!this.text.equals("")) {
size += CodedOutputByteBufferNano
        .computeStringSize(4, this.text);
            }
            if (!this.remark.equals("")) {
size += CodedOutputByteBufferNano
        .computeStringSize(5, this.remark);
            }
            return size;
        }

        @Override
        public ModifyAutoBcTextReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            // Parses until readTag returns 0 or parseUnknownField refuses a tag.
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
                        code = input.readUInt64();
                        break;
                    }
                    case 16: {
                        sequence = input.readUInt64();
                        break;
                    }
                    case 24: {
                        flags = input.readUInt64();
                        break;
                    }
                    // Tags 34 and 42 are the strings in fields 4 and 5.
                    case 34: {
                        text = input.readString();
                        break;
                    }
                    case 42: {
                        remark = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            // Literal 211 equal to MAX_TYPE.
            return Uint32.toUInt(211);
        }

        @Override
        public Uint32 getMinType() {
            // Literal 1007 equal to MIN_TYPE.
            return Uint32.toUInt(1007);
        }

        @Override
        public String toString() {
            // Class-name fallback.
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                ret = "ModifyAutoBcTextReq";
            }
            return ret;
        }
    }

    /**
     * Response with uint64 fields 1 to 3, an optional DataRsp in field 4 and a string remark in
     * field 5.
     */
    public static final class DeleteAutoBcTextRsp extends EntMessageNano {
        public static final int TYPE_NONE = 0;
        public static final int MAX_TYPE = 211;
        public static final int MIN_TYPE = 10012;

        /**
         * Lazily built shared empty array.
         */
        public static volatile DeleteAutoBcTextRsp[] _emptyArray;
        public static DeleteAutoBcTextRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeleteAutoBcTextRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional uint64 code = 1;
        public long code;

        // optional uint64 sequence = 2;
        public long sequence;

        // optional uint64 flags = 3;
        public long flags;

        // optional .valrelin.virtual_barrage.nano.AutoDanmu.DataRsp data = 4;
        public DataRsp data;

        // optional string remark = 5;
        public String remark;

        public DeleteAutoBcTextRsp() {
            clear();
        }

        /**
         * data is cleared to null and remark to the empty string.
         */
        public DeleteAutoBcTextRsp clear() {
            code = 0L;
            sequence = 0L;
            flags = 0L;
            data = null;
            remark = "";
            cachedSize = -1;
            return this;
        }

        @Override
                                      public void writeTo(CodedOutputByteBufferNano output)
                          throws IOException {
            // Writes fields 1 to 5 in order; data goes out only when set.
            if (code != 0L) {
output.writeUInt64(1, code);
            }
            if (sequence != 0L) {
output.writeUInt64(2, sequence);
            }
            if (flags != 0L) {
output.writeUInt64(3, flags);
            }
            if (data != null) {
output.writeMessage(4, data);
            }
            if (!this.remark.equals("")) {
output.writeString(5, this.remark);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: flags 1 and a DataRsp with empty data: 2 + 2 = 4 bytes.
            int size = super.computeSerializedSize();
            if (code != 0L) {
size += CodedOutputByteBufferNano
        .computeUInt64Size(1, code);
            }
            if (sequence != 0L) {
size += CodedOutputByteBufferNano
        .computeUInt64Size(2, sequence);
            }
            if (flags != 0L) {
size += CodedOutputByteBufferNano
        .computeUInt64Size(3, flags);
            }
            if (data != null) {
size += CodedOutputByteBufferNano
        .computeMessageSize(4, data);
            }
            if (!this.remark.equals("")) {
size += CodedOutputByteBufferNano
        .computeStringSize(5, this.remark);
            }
            return size;
        }

        @Override
        public DeleteAutoBcTextRsp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            // A later DataRsp in field 4 merges into any existing one.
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
                        code = input.readUInt64();
                        break;
                    }
                    case 16: {
                        sequence = input.readUInt64();
                        break;
                    }
                    case 24: {
                        flags = input.readUInt64();
                        break;
                    }
                    // Tag 34 is field 4 length-delimited, the nested DataRsp.
                    case 34: {
                        if (data == null) {
                            data = new DataRsp();
                        }
                        input.readMessage(data);
                        break;
                    }
                    // Tag 42 is field 5, remark.
                    case 42: {
                        remark = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            // Literal 211 equal to MAX_TYPE.
            return Uint32.toUInt(211);
        }

        @Override
        public Uint32 getMinType() {
            // Literal 10012 equal to MIN_TYPE.
            return Uint32.toUInt(10012);
        }

        @Override
        public String toString() {
            // Class-name fallback.
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                ret = "DeleteAutoBcTextRsp";
            }
            return ret;
        }
    }

    /**
     * Request with uint64 fields 1 to 3 and a string remark in field 4.
     */
    public static final class DeleteAutoBcTextReq extends EntMessageNano {
        public static final int TYPE_NONE = 0;
        public static final int MAX_TYPE = 211;
        public static final int MIN_TYPE = 10011;

        /**
         * Shared empty array.
         */
        public static volatile DeleteAutoBcTextReq[] _emptyArray;
        public static DeleteAutoBcTextReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeleteAutoBcTextReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional uint64 code = 1;
        public long code;

        // optional uint64 sequence = 2;
        public long sequence;

        // optional uint64 flags = 3;
        public long flags;

        // optional string remark = 4;
        public String remark;

        public DeleteAutoBcTextReq() {
            clear();
        }

        /**
         * Resets the longs to 0L and remark to the empty string.
         */
        public DeleteAutoBcTextReq clear() {
            code = 0L;
            sequence = 0L;
            flags = 0L;
            remark = "";
            cachedSize = -1;
            return this;
        }

        @Override
                                      public void writeTo(CodedOutputByteBufferNano output)
                          throws IOException {
            // Fields 1 to 4 in order, each skipped at its default.
            if (code != 0L) {
output.writeUInt64(1, code);
            }
            if (sequence != 0L) {
output.writeUInt64(2, sequence);
            }
            if (flags != 0L) {
output.writeUInt64(3, flags);
            }
            if (!this.remark.equals("")) {
output.writeString(4, this.remark);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: code 1, sequence 1 and flags 1 give 6 bytes, with remark adding 1 + 1 + its
            // length when non-empty.
            int size = super.computeSerializedSize();
            if (code != 0L) {
size += CodedOutputByteBufferNano
        .computeUInt64Size(1, code);
            }
            if (sequence != 0L) {
size += CodedOutputByteBufferNano
        .computeUInt64Size(2, sequence);
            }
            if (flags != 0L) {
size += CodedOutputByteBufferNano
        .computeUInt64Size(3, flags);
            }
            if (!this.remark.equals("")) {
size += CodedOutputByteBufferNano
        .computeStringSize(4, this.remark);
            }
            return size;
        }

        @Override
        public DeleteAutoBcTextReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            // The same tag loop as the other classes: 0 stops it, unknown tags are skipped.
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
                        code = input.readUInt64();
                        break;
                    }
                    case 16: {
                        sequence = input.readUInt64();
                        break;
                    }
                    case 24: {
                        flags = input.readUInt64();
                        break;
                    }
                    // Tag 34 is field 4, remark.
                    case 34: {
                        remark = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            // Literal 211 equal to MAX_TYPE.
            return Uint32.toUInt(211);
        }

        @Override
        public Uint32 getMinType() {
            // Literal 10011 equal to MIN_TYPE.
            return Uint32.toUInt(10011);
        }

        @Override
        public String toString() {
            // Class-name fallback.
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                ret = "DeleteAutoBcTextReq";
            }
            return ret;
        }
    }

    /**
     * Request with two uint64 values and two strings in fields 3 and 4. The fully qualified names
     * refer to the same nano and Uint32 classes imported at the top.
     */
    public static final class AddAutoBcTextReq extends com.garvato.core.ent.protos.EntMessageNano {
        /**
         * getMinType and getMaxType read these constants, so changing them changes the reported
         * values.
         */
        public static final int MIN_TYPE = 1009;
        public static final int MAX_TYPE = 211;

        public static final int DEFAULT_VALUE = 0;

        public long sequenceNo;

        public long roomId;

        public String textContent;

        public String extraText;

        /**
         * Zero-length array shared across calls to emptyArray().
         */
        public static volatile AddAutoBcTextReq[] emptyArrayCache;

        /** 
        获取消息最小类型
        */
        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMinType() {
            // Wraps MIN_TYPE as a Uint32.
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MIN_TYPE);
        }

        /** 
        获取消息最大类型
        */
        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMaxType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MAX_TYPE);
        }

        /**
         * Double-checked lazy construction on the shared nano lock.
         */
        public static AddAutoBcTextReq[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new AddAutoBcTextReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public AddAutoBcTextReq() {
            clear();
        }

        /**
         * Both strings reset to the empty string, which the equals checks in the write paths
         * require.
         */
        public AddAutoBcTextReq clear() {
            sequenceNo = 0L;
            roomId = 0L;
            textContent = "";
            extraText = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Fields 1 to 4 in order, defaults skipped.
            if (this.sequenceNo != 0L) {
                output.writeUInt64(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                output.writeUInt64(2, this.roomId);
            }
            if (!this.textContent.equals("")) {
                output.writeString(3, this.textContent);
            }
            if (!this.extraText.equals("")) {
                output.writeString(4, this.extraText);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: sequenceNo 1, roomId 1 and textContent "a": 2 + 2 + 3 = 7 bytes.
            int size = super.computeSerializedSize();
            if (this.sequenceNo != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(2, this.roomId);
            }
            if (!this.textContent.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, this.textContent);
            }
            if (!this.extraText.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, this.extraText);
            }
            return size;
        }

        @Override
        public AddAutoBcTextReq mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Continues until end of input or a tag parseUnknownField will not skip.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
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
                // Tags 26 and 34 are the string fields 3 and 4.
                case 26: {
                    this.textContent = input.readString();
                    break;
                }
                case 34: {
                    this.extraText = input.readString();
                    break;
                }
                }
            }
        }

        @Override
        public String toString() {
            // Class-name fallback in a single expression.
            String toString = super.toString();
            return (toString == null || toString.isEmpty()) ? "AddAutoBcTextReq" : toString;
        }
    }

    /**
     * Response with three uint64 values, a string, an optional DataRsp in field 5, a uint32
     * textType and a second string in field 7.
     */
    public static final class AddAutoBcTextRsp extends com.garvato.core.ent.protos.EntMessageNano {
        /**
         * Reported through getMinType and getMaxType.
         */
        public static final int MIN_TYPE = 10010;
        public static final int MAX_TYPE = 211;

        public static final int DEFAULT_VALUE = 0;

        public long sequenceNo;

        public long roomId;

        public long anchorId;

        public String textContent;

        /**
         * Null means absent; created on the first tag 42.
         */
        public DataRsp dataInfo;

        public int textType;

        public String extraText;

        /**
         * Shared empty array cache.
         */
        public static volatile AddAutoBcTextRsp[] emptyArrayCache;

        /** 
        获取消息最小类型
        */
        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMinType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MIN_TYPE);
        }

        /** 
        获取消息最大类型
        */
        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMaxType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MAX_TYPE);
        }

        public static AddAutoBcTextRsp[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new AddAutoBcTextRsp[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public AddAutoBcTextRsp() {
            clear();
        }

        /**
         * dataInfo goes back to null and both strings to empty.
         */
        public AddAutoBcTextRsp clear() {
            sequenceNo = 0L;
            roomId = 0L;
            anchorId = 0L;
            textContent = "";
            dataInfo = null;
            textType = 0;
            extraText = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Fields 1 to 7 in ascending order, defaults skipped.
            if (this.sequenceNo != 0L) {
                output.writeUInt64(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                output.writeUInt64(2, this.roomId);
            }
            if (this.anchorId != 0L) {
                output.writeUInt64(3, this.anchorId);
            }
            if (!this.textContent.equals("")) {
                output.writeString(4, this.textContent);
            }
            // A non-null dataInfo writes tag 42, its length and its body.
            if (this.dataInfo != null) {
                output.writeMessage(5, this.dataInfo);
            }
            if (this.textType != 0) {
                output.writeUInt32(6, this.textType);
            }
            if (!this.extraText.equals("")) {
                output.writeString(7, this.extraText);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: anchorId 1, textType 2 and extraText "x": 2 + 2 + 3 = 7 bytes.
            int size = super.computeSerializedSize();
            if (this.sequenceNo != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(2, this.roomId);
            }
            if (this.anchorId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(3, this.anchorId);
            }
            if (!this.textContent.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, this.textContent);
            }
            if (this.dataInfo != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(5, this.dataInfo);
            }
            if (this.textType != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt32Size(6, this.textType);
            }
            if (!this.extraText.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(7, this.extraText);
            }
            return size;
        }

        @Override
        public AddAutoBcTextRsp mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Known fields are assigned; unknown ones are skipped by the default branch.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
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
                // Tag 24 is field 3, anchorId.
                case 24: {
                    this.anchorId = input.readUInt64();
                    break;
                }
                case 34: {
                    this.textContent = input.readString();
                    break;
                }
                // Tag 42 is field 5; repeated occurrences merge into one DataRsp.
                case 42: {
                    if (this.dataInfo == null) {
                        this.dataInfo = new DataRsp();
                    }
                    input.readMessage(this.dataInfo);
                    break;
                }
                // Tags 48 and 58 are fields 6 (varint) and 7 (string).
                case 48: {
                    this.textType = input.readUInt32();
                    break;
                }
                case 58: {
                    this.extraText = input.readString();
                    break;
                }
                }
            }
        }

        @Override
        public String toString() {
            // Class-name fallback.
            String toString = super.toString();
            return (toString == null || toString.isEmpty()) ? "AddAutoBcTextRsp" : toString;
        }
    }

    /**
     * Request with two uint64 values, a uint32 interval in field 3 and a string in field 4.
     */
    public static final class ModifyAutoBcIntervalReq extends
            com.garvato.core.ent.protos.EntMessageNano {
        public static final int MIN_TYPE = 10013;
        public static final int MAX_TYPE = 211;

        public static final int DEFAULT_VALUE = 0;

        public long sequenceNo;

        public long roomId;

        public int intervalValue;

        public String intervalInfo;

        /**
         * Lazily built zero-length array.
         */
        public static volatile ModifyAutoBcIntervalReq[] emptyArrayCache;

        /** 
        获取消息最小类型
        */
        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMinType() {
            // Wraps MIN_TYPE as a Uint32.
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MIN_TYPE);
        }

        /** 
        获取消息最大类型
        */
        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMaxType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MAX_TYPE);
        }

        public static ModifyAutoBcIntervalReq[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new ModifyAutoBcIntervalReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public ModifyAutoBcIntervalReq() {
            clear();
        }

        /**
         * intervalValue back to 0 and intervalInfo to empty.
         */
        public ModifyAutoBcIntervalReq clear() {
            sequenceNo = 0L;
            roomId = 0L;
            intervalValue = 0;
            intervalInfo = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.sequenceNo != 0L) {
                output.writeUInt64(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                output.writeUInt64(2, this.roomId);
            }
            // A zero intervalValue is not sent, so a receiver cannot tell zero from absent.
            if (this.intervalValue != 0) {
                output.writeUInt32(3, this.intervalValue);
            }
            if (!this.intervalInfo.equals("")) {
                output.writeString(4, this.intervalInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: roomId 1 and intervalValue 300: 2 + 3 = 5 bytes, since 300 needs a 2-byte
            // varint.
            int size = super.computeSerializedSize();
            if (this.sequenceNo != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(2, this.roomId);
            }
            if (this.intervalValue != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(3,
                        this.intervalValue);
            }
            if (!this.intervalInfo.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, this.intervalInfo);
            }
            return size;
        }

        @Override
        public ModifyAutoBcIntervalReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            // Standard tag loop: 0 ends it, unknown tags are skipped.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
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
                // Tag 24 is field 3, the uint32 interval.
                case 24: {
                    this.intervalValue = input.readUInt32();
                    break;
                }
                case 34: {
                    this.intervalInfo = input.readString();
                    break;
                }
                }
            }
        }

        @Override
        public String toString() {
            // Class-name fallback.
            String toString = super.toString();
            return (toString == null || toString.isEmpty()) ? "ModifyAutoBcIntervalReq" : toString;
        }
    }

    /**
     * Response with two uint64 values, an optional DataRsp in field 3 and a string in field 4.
     */
    public static final class ModifyAutoBcIntervalRsp extends
            com.garvato.core.ent.protos.EntMessageNano {
        public static final int MIN_TYPE = 10014;
        public static final int MAX_TYPE = 211;

        public static final int DEFAULT_VALUE = 0;

        public long sequenceNo;

        public long roomId;

        public DataRsp dataInfo;

        public String intervalInfo;

        /**
         * Shared empty array cache.
         */
        public static volatile ModifyAutoBcIntervalRsp[] emptyArrayCache;

        /** 
        获取消息最小类型
        */
        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMinType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MIN_TYPE);
        }

        /** 
        获取消息最大类型
        */
        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMaxType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MAX_TYPE);
        }

        public static ModifyAutoBcIntervalRsp[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new ModifyAutoBcIntervalRsp[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public ModifyAutoBcIntervalRsp() {
            clear();
        }

        /**
         * dataInfo cleared to null, intervalInfo to the empty string.
         */
        public ModifyAutoBcIntervalRsp clear() {
            sequenceNo = 0L;
            roomId = 0L;
            dataInfo = null;
            intervalInfo = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.sequenceNo != 0L) {
                output.writeUInt64(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                output.writeUInt64(2, this.roomId);
            }
            // Written with tag 26 only when set.
            if (this.dataInfo != null) {
                output.writeMessage(3, this.dataInfo);
            }
            if (!this.intervalInfo.equals("")) {
                output.writeString(4, this.intervalInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: sequenceNo 1 and a DataRsp holding "a": 2 + (1 + 1 + 3) = 7 bytes.
            int size = super.computeSerializedSize();
            if (this.sequenceNo != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(2, this.roomId);
            }
            if (this.dataInfo != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(3, this.dataInfo);
            }
            if (!this.intervalInfo.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, this.intervalInfo);
            }
            return size;
        }

        @Override
        public ModifyAutoBcIntervalRsp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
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
                // A repeated field 3 merges into the same DataRsp.
                case 26: {
                    if (this.dataInfo == null) {
                        this.dataInfo = new DataRsp();
                    }
                    input.readMessage(this.dataInfo);
                    break;
                }
                case 34: {
                    this.intervalInfo = input.readString();
                    break;
                }
                }
            }
        }

        @Override
        public String toString() {
            // Class-name fallback.
            String toString = super.toString();
            return (toString == null || toString.isEmpty()) ? "ModifyAutoBcIntervalRsp" : toString;
        }
    }

    /**
     * Request with two uint64 values, an optional DataRsp in field 3 and a string in field 4; same
     * layout as ModifyAutoBcIntervalRsp with a different string field name and MIN_TYPE.
     */
    public static final class ModifyAutoBcMethodReq extends
            com.garvato.core.ent.protos.EntMessageNano {
        public static final int MIN_TYPE = 10015;
        public static final int MAX_TYPE = 211;

        public static final int DEFAULT_VALUE = 0;

        public long sequenceNo;

        public long roomId;

        public DataRsp dataInfo;

        public String methodInfo;

        /**
         * Lazily created shared array.
         */
        public static volatile ModifyAutoBcMethodReq[] emptyArrayCache;

        /** 
        获取消息最小类型
        */
        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMinType() {
            // Wraps MIN_TYPE as a Uint32.
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MIN_TYPE);
        }

        /** 
        获取消息最大类型
        */
        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMaxType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MAX_TYPE);
        }

        public static ModifyAutoBcMethodReq[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new ModifyAutoBcMethodReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public ModifyAutoBcMethodReq() {
            clear();
        }

        /**
         * Clears to the zero, null and empty defaults the write paths skip.
         */
        public ModifyAutoBcMethodReq clear() {
            sequenceNo = 0L;
            roomId = 0L;
            dataInfo = null;
            methodInfo = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Fields 1 to 4 in ascending order.
            if (this.sequenceNo != 0L) {
                output.writeUInt64(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                output.writeUInt64(2, this.roomId);
            }
            if (this.dataInfo != null) {
                output.writeMessage(3, this.dataInfo);
            }
            if (!this.methodInfo.equals("")) {
                output.writeString(4, this.methodInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: roomId 1 and methodInfo "ab": 2 + 4 = 6 bytes.
            int size = super.computeSerializedSize();
            if (this.sequenceNo != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(2, this.roomId);
            }
            if (this.dataInfo != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(3, this.dataInfo);
            }
            if (!this.methodInfo.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, this.methodInfo);
            }
            return size;
        }

        @Override
        public ModifyAutoBcMethodReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            // Unknown tags are skipped until parseUnknownField returns false.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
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
                // Tag 26 is field 3; the DataRsp is created once and merged into afterwards.
                case 26: {
                    if (this.dataInfo == null) {
                        this.dataInfo = new DataRsp();
                    }
                    input.readMessage(this.dataInfo);
                    break;
                }
                case 34: {
                    this.methodInfo = input.readString();
                    break;
                }
                }
            }
        }

        @Override
        public String toString() {
            // Class-name fallback.
            String toString = super.toString();
            return (toString == null || toString.isEmpty()) ? "ModifyAutoBcMethodReq" : toString;
        }
    }

    /**
     * Response with the same four fields and numbering as ModifyAutoBcMethodReq; only MIN_TYPE
     * differs.
     */
    public static final class ModifyAutoBcMethodRsp extends
            com.garvato.core.ent.protos.EntMessageNano {
        public static final int MIN_TYPE = 10016;
        public static final int MAX_TYPE = 211;

        public static final int DEFAULT_VALUE = 0;

        public long sequenceNo;

        public long roomId;

        public DataRsp dataInfo;

        public String methodInfo;

        /**
         * Shared zero-length array.
         */
        public static volatile ModifyAutoBcMethodRsp[] emptyArrayCache;

        /** 
        获取消息最小类型
        */
        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMinType() {
            // Wraps MIN_TYPE as a Uint32.
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MIN_TYPE);
        }

        /** 
        获取消息最大类型
        */
        @Override
        public com.yy.mobile.yyprotocol.core.Uint32 getMaxType() {
            return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MAX_TYPE);
        }

        public static ModifyAutoBcMethodRsp[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new ModifyAutoBcMethodRsp[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public ModifyAutoBcMethodRsp() {
            clear();
        }

        /**
         * Resets to the defaults that writeTo leaves out.
         */
        public ModifyAutoBcMethodRsp clear() {
            sequenceNo = 0L;
            roomId = 0L;
            dataInfo = null;
            methodInfo = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Writes fields 1 to 4 in order, skipping defaults.
            if (this.sequenceNo != 0L) {
                output.writeUInt64(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                output.writeUInt64(2, this.roomId);
            }
            if (this.dataInfo != null) {
                output.writeMessage(3, this.dataInfo);
            }
            if (!this.methodInfo.equals("")) {
                output.writeString(4, this.methodInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: sequenceNo 1, roomId 1, null dataInfo, empty methodInfo: 4 bytes plus the
            // superclass part.
            int size = super.computeSerializedSize();
            if (this.sequenceNo != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(1, this.sequenceNo);
            }
            if (this.roomId != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(2, this.roomId);
            }
            if (this.dataInfo != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(3, this.dataInfo);
            }
            if (!this.methodInfo.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, this.methodInfo);
            }
            return size;
        }

        @Override
        public ModifyAutoBcMethodRsp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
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
                // A second DataRsp merges into the first rather than replacing it.
                case 26: {
                    if (this.dataInfo == null) {
                        this.dataInfo = new DataRsp();
                    }
                    input.readMessage(this.dataInfo);
                    break;
                }
                case 34: {
                    this.methodInfo = input.readString();
                    break;
                }
                }
            }
        }

        @Override
        public String toString() {
            // Class-name fallback.
            String toString = super.toString();
            return (toString == null || toString.isEmpty()) ? "ModifyAutoBcMethodRsp" : toString;
        }
    }

    /**
     * Request with two uint64 values and a string in field 3; getMinType and getMaxType return
     * literals equal to MIN_TYPE_ID and MAX_TYPE_ID.
     */
    public static final class CloseAutoBcReq extends EntMessageNano {
        /**
         * Starts explicitly null and is filled on the first emptyArray() call.
         */
        public static volatile CloseAutoBcReq[] EMPTY_ARRAY_CACHE = null;
        public static final int MIN_TYPE_ID = 1005;
        public static final int MAX_TYPE_ID = 211;
        public static final int DEFAULT_TYPE_ID = 0;
        public long firstId;
        public long secondId;
        public String text;

        public CloseAutoBcReq() {
            clear();
        }

        public static CloseAutoBcReq[] emptyArray() {
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new CloseAutoBcReq[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        @Override
        public Uint32 getMinType() {
            // Literal 1005, equal to MIN_TYPE_ID; the constant is not read here.
            return Uint32.toUInt(1005);
        }

        @Override
        public Uint32 getMaxType() {
            // Literal 211, equal to MAX_TYPE_ID.
            return Uint32.toUInt(211);
        }

        /**
         * Resets both ids and the text; the size cache is invalidated last.
         */
        public CloseAutoBcReq clear() {
            this.firstId = 0L;
            this.secondId = 0L;
            this.text = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Copies the field into a local before the check; the behaviour matches a direct field
            // test.
            long j = this.firstId;
            if (j != 0) {
                codedOutputByteBufferNano.writeUInt64(1, j);
            }
            long j2 = this.secondId;
            if (j2 != 0) {
                codedOutputByteBufferNano.writeUInt64(2, j2);
            }
            // text must be non-null, since equals is called on it.
            if (!this.text.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.text);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public int computeSerializedSize() {
            // Adds field 3 in the return expression. Example: firstId 1 and text "ab" give 2 + 4 =
            // 6 bytes.
            int computeSerializedSize = super.computeSerializedSize();
            long j = this.firstId;
            if (j != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, j);
            }
            long j2 = this.secondId;
            if (j2 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(2, j2);
            }
            return !this.text.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.text) : computeSerializedSize;
        }

        @Override
        public CloseAutoBcReq mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            // An if-else chain in place of a switch, with the same behaviour: 0 returns, tags 8,
            // 16 and 26 fill fields 1 to 3, and anything else is skipped or ends the parse.
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag != 0) {
                    if (readTag == 8) {
                        this.firstId = codedInputByteBufferNano.readUInt64();
                    } else if (readTag == 16) {
                        this.secondId = codedInputByteBufferNano.readUInt64();
                    } else if (readTag == 26) {
                        this.text = codedInputByteBufferNano.readString();
                    } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            // Class-name fallback.
            String messageNano = super.toString();
            return (messageNano == null || messageNano.isEmpty()) ? "CloseAutoBcReq" : messageNano;
        }
    }

    /**
     * Request with the same three fields and encoding as CloseAutoBcReq; its type literals are
     * 1003 and 211.
     */
    public static final class OpenAutoBcReq extends EntMessageNano {
        /**
         * Shared empty array, built lazily.
         */
        public static volatile OpenAutoBcReq[] EMPTY_ARRAY_CACHE = null;
        public static final int MIN_TYPE_ID = 1003;
        public static final int MAX_TYPE_ID = 211;
        public static final int DEFAULT_TYPE_ID = 0;
        public long firstId;
        public long secondId;
        public String text;

        public OpenAutoBcReq() {
            clear();
        }

        public static OpenAutoBcReq[] emptyArray() {
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new OpenAutoBcReq[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        @Override
        public Uint32 getMinType() {
            // Literal 1003 equal to MIN_TYPE_ID.
            return Uint32.toUInt(1003);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(211);
        }

        /**
         * Restores the defaults that the write paths skip.
         */
        public OpenAutoBcReq clear() {
            this.firstId = 0L;
            this.secondId = 0L;
            this.text = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Field 1 is written only when non-zero; the same rule holds for field 2.
            long j = this.firstId;
            if (j != 0) {
                codedOutputByteBufferNano.writeUInt64(1, j);
            }
            long j2 = this.secondId;
            if (j2 != 0) {
                codedOutputByteBufferNano.writeUInt64(2, j2);
            }
            if (!this.text.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.text);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public int computeSerializedSize() {
            // Example: secondId 1 alone gives 2 bytes plus the superclass part.
            int computeSerializedSize = super.computeSerializedSize();
            long j = this.firstId;
            if (j != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, j);
            }
            long j2 = this.secondId;
            if (j2 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(2, j2);
            }
            return !this.text.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.text) : computeSerializedSize;
        }

        @Override
        public OpenAutoBcReq mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            // Reads until tag 0; unknown tags are skipped through parseUnknownField.
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag != 0) {
                    if (readTag == 8) {
                        this.firstId = codedInputByteBufferNano.readUInt64();
                    } else if (readTag == 16) {
                        this.secondId = codedInputByteBufferNano.readUInt64();
                    } else if (readTag == 26) {
                        this.text = codedInputByteBufferNano.readString();
                    } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            // Class-name fallback.
            String messageNano = super.toString();
            return (messageNano == null || messageNano.isEmpty()) ? "OpenAutoBcReq" : messageNano;
        }
    }

    /**
     * Settings response with seventeen fields: uint64 ids and updateTime, uint32 counters, several
     * optional DataRsp messages, a repeated IdText list in field 10 and strings in fields 11 and
     * 17.
     */
    public static final class QueryAutoBcSettingRsp extends EntMessageNano {
        /**
         * Lazily built shared empty array.
         */
        public static volatile QueryAutoBcSettingRsp[] EMPTY_ARRAY_CACHE = null;
        public static final int MIN_TYPE_ID = 1002;
        public static final int MAX_TYPE_ID = 211;
        public static final int DEFAULT_TYPE_ID = 0;
        public long firstId;
        public long secondId;
        public DataRsp data;
        public DataRsp extra;
        public int modeCode;
        public DataRsp config;
        public int switchState;
        public int durationSec;
        public long updateTime;
        public IdText[] ids;
        public String text;
        public int limitCount;
        public int intervalSec;
        public DataRsp first;
        public DataRsp second;
        public DataRsp third;
        public String notice;

        public QueryAutoBcSettingRsp() {
            clear();
        }

        public static QueryAutoBcSettingRsp[] emptyArray() {
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new QueryAutoBcSettingRsp[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        @Override
        public Uint32 getMinType() {
            // Literal 1002 equal to MIN_TYPE_ID.
            return Uint32.toUInt(1002);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(211);
        }

        /**
         * Every DataRsp goes back to null, ids to the shared empty IdText array and the strings to
         * empty.
         */
        public QueryAutoBcSettingRsp clear() {
            this.firstId = 0L;
            this.secondId = 0L;
            this.data = null;
            this.extra = null;
            this.modeCode = 0;
            this.config = null;
            this.switchState = 0;
            this.durationSec = 0;
            this.updateTime = 0L;
            this.ids = IdText.emptyArray();
            this.text = "";
            this.limitCount = 0;
            this.intervalSec = 0;
            this.first = null;
            this.second = null;
            this.third = null;
            this.notice = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Writes fields 1 to 17 in ascending order, skipping each default.
            long j = this.firstId;
            if (j != 0) {
                codedOutputByteBufferNano.writeUInt64(1, j);
            }
            long j2 = this.secondId;
            if (j2 != 0) {
                codedOutputByteBufferNano.writeUInt64(2, j2);
            }
            DataRsp dataRsp = this.data;
            if (dataRsp != null) {
                codedOutputByteBufferNano.writeMessage(3, dataRsp);
            }
            DataRsp dataRsp2 = this.extra;
            if (dataRsp2 != null) {
                codedOutputByteBufferNano.writeMessage(4, dataRsp2);
            }
            int i = this.modeCode;
            if (i != 0) {
                codedOutputByteBufferNano.writeUInt32(5, i);
            }
            DataRsp dataRsp3 = this.config;
            if (dataRsp3 != null) {
                codedOutputByteBufferNano.writeMessage(6, dataRsp3);
            }
            int i2 = this.switchState;
            if (i2 != 0) {
                codedOutputByteBufferNano.writeUInt32(7, i2);
            }
            int i3 = this.durationSec;
            if (i3 != 0) {
                codedOutputByteBufferNano.writeUInt32(8, i3);
            }
            long j3 = this.updateTime;
            if (j3 != 0) {
                codedOutputByteBufferNano.writeUInt64(9, j3);
            }
            // A null ids array writes nothing. Inside, null elements are skipped, and each element
            // is its own tag 82 entry.
            if (this.ids != null && this.ids.length > 0) {
                int i4 = 0;
                while (true) {
                    // The array is re-read from the field on each pass; the loop writes the
                    // elements in index order.
                    IdText[] idTextArr = this.ids;
                    if (i4 >= idTextArr.length) {
                        break;
                    }
                    IdText idText = idTextArr[i4];
                    if (idText != null) {
                        codedOutputByteBufferNano.writeMessage(10, idText);
                    }
                    i4++;
                }
            }
            if (!this.text.equals("")) {
                codedOutputByteBufferNano.writeString(11, this.text);
            }
            int i5 = this.limitCount;
            if (i5 != 0) {
                codedOutputByteBufferNano.writeUInt32(12, i5);
            }
            int i6 = this.intervalSec;
            if (i6 != 0) {
                codedOutputByteBufferNano.writeUInt32(13, i6);
            }
            DataRsp dataRsp4 = this.first;
            if (dataRsp4 != null) {
                // Fields 14 to 16 are written only when their DataRsp is non-null.
                codedOutputByteBufferNano.writeMessage(14, dataRsp4);
            }
            DataRsp dataRsp5 = this.second;
            if (dataRsp5 != null) {
                codedOutputByteBufferNano.writeMessage(15, dataRsp5);
            }
            DataRsp dataRsp6 = this.third;
            if (dataRsp6 != null) {
                codedOutputByteBufferNano.writeMessage(16, dataRsp6);
            }
            // Field 17 is the highest field number here; its tag (17 << 3) | 2 = 138 needs two
            // varint bytes.
            if (!this.notice.equals("")) {
                codedOutputByteBufferNano.writeString(17, this.notice);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public int computeSerializedSize() {
            // Each branch must match writeTo. Tags for fields 16 and 17 are 130 and 138, both
            // above 127, so each costs 2 bytes of tag. Example: notice "a" adds 2 + 1 + 1 = 4
            // bytes.
            int computeSerializedSize = super.computeSerializedSize();
            long j = this.firstId;
            if (j != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, j);
            }
            long j2 = this.secondId;
            if (j2 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(2, j2);
            }
            DataRsp dataRsp = this.data;
            if (dataRsp != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, dataRsp);
            }
            DataRsp dataRsp2 = this.extra;
            if (dataRsp2 != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(4, dataRsp2);
            }
            int i2 = this.modeCode;
            if (i2 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(5, i2);
            }
            DataRsp dataRsp3 = this.config;
            if (dataRsp3 != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(6, dataRsp3);
            }
            int i3 = this.switchState;
            if (i3 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(7, i3);
            }
            int i4 = this.durationSec;
            if (i4 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(8, i4);
            }
            long j3 = this.updateTime;
            if (j3 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(9, j3);
            }
            // Example: two IdText entries, each with id 1, add 2 × (1 + 1 + 2) = 8 bytes.
            IdText[] idTextArr = this.ids;
            if (idTextArr != null && idTextArr.length > 0) {
                int i = 0;
                while (true) {
                    IdText[] idTextArr2 = this.ids;
                    if (i >= idTextArr2.length) {
                        break;
                    }
                    IdText idText = idTextArr2[i];
                    if (idText != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(10, idText);
                    }
                    i++;
                }
            }
            if (!this.text.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(11, this.text);
            }
            int i5 = this.limitCount;
            if (i5 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(12, i5);
            }
            int i6 = this.intervalSec;
            if (i6 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(13, i6);
            }
            DataRsp dataRsp4 = this.first;
            if (dataRsp4 != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(14, dataRsp4);
            }
            DataRsp dataRsp5 = this.second;
            if (dataRsp5 != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(15, dataRsp5);
            }
            DataRsp dataRsp6 = this.third;
            if (dataRsp6 != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(16, dataRsp6);
            }
            // The final field is added in the return expression rather than a separate branch.
            return !this.notice.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(17, this.notice) : computeSerializedSize;
        }

        @Override
        public QueryAutoBcSettingRsp mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            // Switch over all seventeen tags; unknown ones reach the default branch at the end.
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                switch (readTag) {
                    case 0:
                        return this;
                    case 8:
                        this.firstId = codedInputByteBufferNano.readUInt64();
                        break;
                    case 16:
                        this.secondId = codedInputByteBufferNano.readUInt64();
                        break;
                    // Tags 26, 34 and 50 are the DataRsp fields 3, 4 and 6; each creates its
                    // instance once, then merges into it.
                    case 26:
                        if (this.data == null) {
                            this.data = new DataRsp();
                        }
                        codedInputByteBufferNano.readMessage(this.data);
                        break;
                    case 34:
                        if (this.extra == null) {
                            this.extra = new DataRsp();
                        }
                        codedInputByteBufferNano.readMessage(this.extra);
                        break;
                    // Tags 40, 56 and 64 are the uint32 fields 5, 7 and 8; tag 72 is the uint64
                    // field 9.
                    case 40:
                        this.modeCode = codedInputByteBufferNano.readUInt32();
                        break;
                    case 50:
                        if (this.config == null) {
                            this.config = new DataRsp();
                        }
                        codedInputByteBufferNano.readMessage(this.config);
                        break;
                    case 56:
                        this.switchState = codedInputByteBufferNano.readUInt32();
                        break;
                    case 64:
                        this.durationSec = codedInputByteBufferNano.readUInt32();
                        break;
                    case 72:
                        this.updateTime = codedInputByteBufferNano.readUInt64();
                        break;
                    case 82:
                        // Tag 82 is (10 << 3) | 2. The count covers the current entry and the
                        // identical tags right after it, so it is at least 1.
                        int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 82);
                        IdText[] idTextArr = this.ids;
                        int length = idTextArr == null ? 0 : idTextArr.length;
                        IdText[] idTextArr2 = new IdText[repeatedFieldArrayLength + length];
                        if (length != 0) {
                            System.arraycopy(this.ids, 0, idTextArr2, 0, length);
                        }
                        // Reads all but the last new entry, consuming the tag after each. Example:
                        // ids empty and 3 entries: slots 0 and 1 are read here and slot 2 below.
                        while (length < idTextArr2.length - 1) {
                            idTextArr2[length] = new IdText();
                            codedInputByteBufferNano.readMessage(idTextArr2[length]);
                            codedInputByteBufferNano.readTag();
                            length++;
                        }
                        idTextArr2[length] = new IdText();
                        codedInputByteBufferNano.readMessage(idTextArr2[length]);
                        // Assigned only after every entry parses, so a failure keeps the previous
                        // ids.
                        this.ids = idTextArr2;
                        break;
                    // Tag 90 is field 11, text; tags 96 and 104 are the uint32 fields 12 and 13.
                    case 90:
                        this.text = codedInputByteBufferNano.readString();
                        break;
                    case 96:
                        this.limitCount = codedInputByteBufferNano.readUInt32();
                        break;
                    case 104:
                        this.intervalSec = codedInputByteBufferNano.readUInt32();
                        break;
                    // Tags 114, 122 and 130 are the DataRsp fields 14, 15 and 16; tag 130 arrives
                    // as a two-byte varint tag but reads like any other.
                    case 114:
                        if (this.first == null) {
                            this.first = new DataRsp();
                        }
                        codedInputByteBufferNano.readMessage(this.first);
                        break;
                    case 122:
                        if (this.second == null) {
                            this.second = new DataRsp();
                        }
                        codedInputByteBufferNano.readMessage(this.second);
                        break;
                    case 130:
                        if (this.third == null) {
                            this.third = new DataRsp();
                        }
                        codedInputByteBufferNano.readMessage(this.third);
                        break;
                    // Tag 138 is field 17, notice.
                    case 138:
                        this.notice = codedInputByteBufferNano.readString();
                        break;
                    default:
                        // Unknown tags are skipped; parsing ends if parseUnknownField returns
                        // false.
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public String toString() {
            // Class-name fallback.
            String messageNano = super.toString();
            return (messageNano == null || messageNano.isEmpty()) ? "QueryAutoBcSettingRsp" : messageNano;
        }
    }

    /**
     * Response with two uint64 values, an optional DataRsp, a uint32 code, a uint64 timestamp and
     * a string tip in field 6.
     */
    public static final class OpenAutoBcRsp extends EntMessageNano {
        /**
         * Zero-length array, built on first request.
         */
        public static volatile OpenAutoBcRsp[] EMPTY_ARRAY_CACHE = null;
        public static final int MIN_TYPE_ID = 1004;
        public static final int MAX_TYPE_ID = 211;
        public static final int DEFAULT_TYPE_ID = 0;
        public long firstId;
        public long secondId;
        public DataRsp data;
        public int code;
        public long timeStamp;
        public String tip;

        public OpenAutoBcRsp() {
            clear();
        }

        public static OpenAutoBcRsp[] emptyArray() {
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new OpenAutoBcRsp[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        @Override
        public Uint32 getMinType() {
            // Literal 1004 equal to MIN_TYPE_ID.
            return Uint32.toUInt(1004);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(211);
        }

        /**
         * Clears data to null, numbers to 0 and tip to empty.
         */
        public OpenAutoBcRsp clear() {
            this.firstId = 0L;
            this.secondId = 0L;
            this.data = null;
            this.code = 0;
            this.timeStamp = 0L;
            this.tip = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Fields 1 to 6 in ascending order, defaults skipped.
            long j = this.firstId;
            if (j != 0) {
                codedOutputByteBufferNano.writeUInt64(1, j);
            }
            long j2 = this.secondId;
            if (j2 != 0) {
                codedOutputByteBufferNano.writeUInt64(2, j2);
            }
            DataRsp dataRsp = this.data;
            if (dataRsp != null) {
                codedOutputByteBufferNano.writeMessage(3, dataRsp);
            }
            int i = this.code;
            if (i != 0) {
                codedOutputByteBufferNano.writeUInt32(4, i);
            }
            long j3 = this.timeStamp;
            if (j3 != 0) {
                codedOutputByteBufferNano.writeUInt64(5, j3);
            }
            if (!this.tip.equals("")) {
                codedOutputByteBufferNano.writeString(6, this.tip);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public int computeSerializedSize() {
            // Example: code 1 and timeStamp 1 give 2 + 2 = 4 bytes; tip is added in the return
            // expression.
            int computeSerializedSize = super.computeSerializedSize();
            long j = this.firstId;
            if (j != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, j);
            }
            long j2 = this.secondId;
            if (j2 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(2, j2);
            }
            DataRsp dataRsp = this.data;
            if (dataRsp != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, dataRsp);
            }
            int i = this.code;
            if (i != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(4, i);
            }
            long j3 = this.timeStamp;
            if (j3 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(5, j3);
            }
            return !this.tip.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(6, this.tip) : computeSerializedSize;
        }

        @Override
        public OpenAutoBcRsp mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            // If-else tag chain: 8, 16 and 40 are uint64, 26 is the nested DataRsp, 32 the uint32
            // code and 50 the tip string.
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag != 0) {
                    if (readTag == 8) {
                        this.firstId = codedInputByteBufferNano.readUInt64();
                    } else if (readTag == 16) {
                        this.secondId = codedInputByteBufferNano.readUInt64();
                    } else if (readTag == 26) {
                        // A repeated field 3 merges into the existing DataRsp.
                        if (this.data == null) {
                            this.data = new DataRsp();
                        }
                        codedInputByteBufferNano.readMessage(this.data);
                    } else if (readTag == 32) {
                        this.code = codedInputByteBufferNano.readUInt32();
                    } else if (readTag == 40) {
                        this.timeStamp = codedInputByteBufferNano.readUInt64();
                    } else if (readTag == 50) {
                        this.tip = codedInputByteBufferNano.readString();
                    } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            // Class-name fallback.
            String messageNano = super.toString();
            return (messageNano == null || messageNano.isEmpty()) ? "OpenAutoBcRsp" : messageNano;
        }
    }

    /**
     * Response with two uint64 values, an optional DataRsp, a uint32 code and a string message in
     * field 5.
     */
    public static final class CloseAutoBcRsp extends EntMessageNano {
        /**
         * Lazily built shared empty array.
         */
        public static volatile CloseAutoBcRsp[] EMPTY_ARRAY_CACHE = null;
        public static final int MIN_TYPE_ID = 1006;
        public static final int MAX_TYPE_ID = 211;
        public static final int DEFAULT_TYPE_ID = 0;
        public long firstId;
        public long secondId;
        public DataRsp data;
        public int code;
        public String message;

        public CloseAutoBcRsp() {
            clear();
        }

        public static CloseAutoBcRsp[] emptyArray() {
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new CloseAutoBcRsp[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        @Override
        public Uint32 getMinType() {
            // Literal 1006 equal to MIN_TYPE_ID.
            return Uint32.toUInt(1006);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(211);
        }

        /**
         * Resets to the defaults skipped by writeTo.
         */
        public CloseAutoBcRsp clear() {
            this.firstId = 0L;
            this.secondId = 0L;
            this.data = null;
            this.code = 0;
            this.message = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Fields 1 to 5 in order.
            long j = this.firstId;
            if (j != 0) {
                codedOutputByteBufferNano.writeUInt64(1, j);
            }
            long j2 = this.secondId;
            if (j2 != 0) {
                codedOutputByteBufferNano.writeUInt64(2, j2);
            }
            DataRsp dataRsp = this.data;
            if (dataRsp != null) {
                codedOutputByteBufferNano.writeMessage(3, dataRsp);
            }
            int i = this.code;
            if (i != 0) {
                codedOutputByteBufferNano.writeUInt32(4, i);
            }
            if (!this.message.equals("")) {
                codedOutputByteBufferNano.writeString(5, this.message);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public int computeSerializedSize() {
            // Example: firstId 1, code 2 and message "ok": 2 + 2 + 4 = 8 bytes.
            int computeSerializedSize = super.computeSerializedSize();
            long j = this.firstId;
            if (j != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, j);
            }
            long j2 = this.secondId;
            if (j2 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(2, j2);
            }
            DataRsp dataRsp = this.data;
            if (dataRsp != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, dataRsp);
            }
            int i = this.code;
            if (i != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(4, i);
            }
            return !this.message.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(5, this.message) : computeSerializedSize;
        }

        @Override
        public CloseAutoBcRsp mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            // Tag 0 ends the loop; unknown tags are skipped or end parsing.
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag != 0) {
                    if (readTag == 8) {
                        this.firstId = codedInputByteBufferNano.readUInt64();
                    } else if (readTag == 16) {
                        this.secondId = codedInputByteBufferNano.readUInt64();
                    } else if (readTag == 26) {
                        // Creates the DataRsp on first sight of field 3, merging later copies into
                        // it.
                        if (this.data == null) {
                            this.data = new DataRsp();
                        }
                        codedInputByteBufferNano.readMessage(this.data);
                    } else if (readTag == 32) {
                        this.code = codedInputByteBufferNano.readUInt32();
                    } else if (readTag == 42) {
                        this.message = codedInputByteBufferNano.readString();
                    } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            // Class-name fallback.
            String messageNano = super.toString();
            return (messageNano == null || messageNano.isEmpty()) ? "CloseAutoBcRsp" : messageNano;
        }
    }

    /**
     * Request with a uint64 seq, a uint32 action, a repeated VirtualBarrageInfo list in field 3
     * and a string map in field 4. getMinType and getMaxType return literals equal to minTypeId
     * and maxTypeId.
     */
    final class PVirtualBarrageManageReq extends EntMessageNano {
        public static final int defaultTypeId = 0;
        public static final int minTypeId = 3;
        public static final int maxTypeId = 1037;
        /**
         * Shared zero-length array built lazily.
         */
        public static volatile PVirtualBarrageManageReq[] emptyArrayCache;
        public long seq;
        public int action;
        /**
         * Starts as the shared empty VirtualBarrageInfo array. Each element can carry its own
         * items and extras.
         */
        public VirtualBarrageInfo[] barrages;
        public Map<String, String> extras;

        public static PVirtualBarrageManageReq[] emptyArray() {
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
         * extras is null after clear, barrages the shared empty array.
         */
        public PVirtualBarrageManageReq clear() {
            seq = 0L;
            action = 0;
            barrages = VirtualBarrageInfo.emptyArray();
            extras = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields 1 to 4 in order; each barrage is its own tag 26 entry.
            if (seq != 0L) {
                output.writeUInt64(1, seq);
            }
            if (action != 0) {
                output.writeUInt32(2, action);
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
            // Example: seq 1 and one VirtualBarrageInfo with code 1: 2 + (1 + 1 + 2) = 6 bytes.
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
            // The factory serves the tag 34 map entries.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    seq = input.readUInt64();
                } else if (tag == 16) {
                    action = input.readUInt32();
                } else if (tag == 26) {
                    // At least 1, because the current tag 26 is part of the counted run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int oldLength = barrages == null ? 0 : barrages.length;
                    VirtualBarrageInfo[] nextBarrages = new VirtualBarrageInfo[oldLength + arrayLength];
                    if (oldLength != 0) {
                        System.arraycopy(barrages, 0, nextBarrages, 0, oldLength);
                    }
                    // Every entry but the last is followed by a readTag that consumes the next tag
                    // 26.
                    for (int i = oldLength; i < nextBarrages.length - 1; i++) {
                        nextBarrages[i] = new VirtualBarrageInfo();
                        input.readMessage(nextBarrages[i]);
                        input.readTag();
                    }
                    // nextBarrages.length - 1 is the index the loop stopped at, so this reads the
                    // last entry without consuming a tag, leaving the next tag for the outer loop.
                    nextBarrages[nextBarrages.length - 1] = new VirtualBarrageInfo();
                    input.readMessage(nextBarrages[nextBarrages.length - 1]);
                    // Swapped in only after all entries parse.
                    barrages = nextBarrages;
                } else if (tag == 34) {
                    // Tag 34 is field 4; one entry per occurrence.
                    extras = InternalNano.mergeMapEntry(input, extras, mapFactory, 9, 9, null, 10, 18);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s == null || s.isEmpty() ? "PVirtualBarrageManageReq" : s;
        }

        @Override
        public Uint32 getMinType() {
            // Literal 3 equal to minTypeId.
            return Uint32.toUInt(3);
        }

        @Override
        public Uint32 getMaxType() {
            // Literal 1037 equal to maxTypeId.
            return Uint32.toUInt(1037);
        }
    }

    /**
     * Response with the same layout as PVirtualBarrageManageReq, except that a uint32 status takes
     * field 2 in place of action.
     */
    final class PVirtualBarrageManageRsp extends EntMessageNano {
        public static final int defaultTypeId = 0;
        public static final int minTypeId = 4;
        public static final int maxTypeId = 1037;
        /**
         * Lazily built shared empty array.
         */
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

        /**
         * barrages to the shared empty array and extras to null.
         */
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
            // Writes seq, status, each barrage under tag 26, then the map under field 4.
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
            // Each branch matches writeTo. Example: status 1 alone gives 2 bytes.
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
            // One factory for the map entries of this parse.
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
                    // Counts the run of tag 26 entries, at least 1.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int oldLength = barrages == null ? 0 : barrages.length;
                    VirtualBarrageInfo[] nextBarrages = new VirtualBarrageInfo[oldLength + arrayLength];
                    if (oldLength != 0) {
                        System.arraycopy(barrages, 0, nextBarrages, 0, oldLength);
                    }
                    // Example: 1 existing barrage and 2 new entries give 3 slots; slot 1 is read
                    // here and slot 2 below.
                    for (int i = oldLength; i < nextBarrages.length - 1; i++) {
                        nextBarrages[i] = new VirtualBarrageInfo();
                        input.readMessage(nextBarrages[i]);
                        input.readTag();
                    }
                    nextBarrages[nextBarrages.length - 1] = new VirtualBarrageInfo();
                    input.readMessage(nextBarrages[nextBarrages.length - 1]);
                    // Replaced only after every entry is read.
                    barrages = nextBarrages;
                } else if (tag == 34) {
                    // Each field 4 entry adds or replaces a key.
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
            // Literal 4 equal to minTypeId.
            return Uint32.toUInt(4);
        }

        @Override
        public Uint32 getMaxType() {
            // Literal 1037 equal to maxTypeId.
            return Uint32.toUInt(1037);
        }
    }

    /**
     * Request with a uint64 seq, uint32 viewerCount and mode, and a string map seenMap in field 4.
     */
    final class PVirtualBarrageSelfSeenReq extends EntMessageNano {
        public static final int defaultTypeId = 0;
        public static final int minTypeId = 5;
        public static final int maxTypeId = 1037;
        /**
         * Shared empty array, built on first call.
         */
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

        /**
         * seenMap back to null, numbers to 0.
         */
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
            // Fields 1 to 4 in order, defaults skipped.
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
            // Example: viewerCount 200 costs 3 bytes because 200 needs two varint bytes.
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
            // Factory for the seenMap entries.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    seq = input.readUInt64();
                } else if (tag == 16) {
                    // Tags 16 and 24 are the uint32 fields 2 and 3.
                    viewerCount = input.readUInt32();
                } else if (tag == 24) {
                    mode = input.readUInt32();
                } else if (tag == 34) {
                    // Tag 34 is field 4; entries use inner tags 10 and 18.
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
            // Literal 5 equal to minTypeId.
            return Uint32.toUInt(5);
        }

        @Override
        public Uint32 getMaxType() {
            // Literal 1037 equal to maxTypeId.
            return Uint32.toUInt(1037);
        }
    }

    /**
     * Response with a uint64 seq, a uint32 count and a string map seenMap, which sits in field 3
     * here rather than field 4 as in the request.
     */
    final class PVirtualBarrageSelfSeenRsp extends EntMessageNano {
        public static final int defaultTypeId = 0;
        public static final int minTypeId = 6;
        public static final int maxTypeId = 1037;
        /**
         * Lazily built zero-length array.
         */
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

        /**
         * Resets seq and count to 0 and seenMap to null.
         */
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
                // Field number 3 here must match the tag 26 branch in mergeFrom.
                InternalNano.serializeMapField(output, seenMap, 3, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: seq 1 and count 1 give 4 bytes.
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
            // Factory for the map entries.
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
                    // Tag 26 is field 3 length-delimited; each entry is put into seenMap.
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
            // Literal 6 equal to minTypeId.
            return Uint32.toUInt(6);
        }

        @Override
        public Uint32 getMaxType() {
            // Literal 1037 equal to maxTypeId.
            return Uint32.toUInt(1037);
        }
    }

    /**
     * Request with two uint64 values and a string key in field 3; getMinType and getMaxType return
     * literals equal to minTypeId and maxTypeId.
     */
    final class QueryAutoBcSettingReq extends EntMessageNano {
        public static final int defaultTypeId = 0;
        public static final int minTypeId = 1001;
        public static final int maxTypeId = 211;
        /**
         * Shared empty array cache.
         */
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

        /**
         * settingKey resets to the empty string, never null.
         */
        public QueryAutoBcSettingReq clear() {
            userId = 0L;
            roomId = 0L;
            settingKey = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields 1 to 3 in order, defaults skipped.
            if (userId != 0L) {
                output.writeUInt64(1, userId);
            }
            if (roomId != 0L) {
                output.writeUInt64(2, roomId);
            }
            if (!settingKey.equals("")) {
                output.writeString(3, settingKey);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: userId 1, roomId 1 and settingKey "k": 2 + 2 + 3 = 7 bytes.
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
            // Tags 8 and 16 are the uint64 fields, 26 the string; others are skipped.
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
            // Literal 1001 equal to minTypeId.
            return Uint32.toUInt(1001);
        }

        @Override
        public Uint32 getMaxType() {
            // Literal 211 equal to maxTypeId.
            return Uint32.toUInt(211);
        }
    }

    /**
     * Leaf message nested in VirtualBarrageInfo. The declared field order is not the wire order,
     * which runs type 1, color 2, speed 3, position 4 and text 5.
     */
    final class VirtualBarrageItem extends EntMessageNano {
        /**
         * Zero-length array shared by every cleared VirtualBarrageInfo.
         */
        public static volatile VirtualBarrageItem[] _emptyArray;
        public int color;
        public int position;
        public int speed;
        public String text;
        public int type;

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

        /**
         * Sets every field to its default; text becomes empty so the equals calls in the write
         * paths have a non-null string.
         */
        public VirtualBarrageItem clear() {
            this.type = 0;
            this.color = 0;
            this.speed = 0;
            this.position = 0;
            this.text = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Fields follow wire order. Example: type 1, color 255 and text "a": 2 + 3 + 3 = 8
            // bytes, since 255 needs two varint bytes.
            int computeSerializedSize = super.computeSerializedSize();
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
            // An empty text adds nothing, and the size is returned early.
            if (this.text.equals("")) {
                return computeSerializedSize;
            }
            return computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(5, this.text);
        }

        @Override
        public String toString() {
            // Returns the class name when the superclass text is null or empty.
            String toString = super.toString();
            if (toString == null || toString.isEmpty()) {
                return "VirtualBarrageItem";
            }
            return toString;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Writes in the same field order the size computation counts.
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
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public VirtualBarrageItem mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            // Tags 8 to 32 fill the uint32 fields 1 to 4; tag 42 is the text in field 5.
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
     * Element of the barrages arrays in the PVirtualBarrageManage messages. It holds uint32 code,
     * count and status, a repeated VirtualBarrageItem list in field 4 and a string map in field 5.
     */
    public static final class VirtualBarrageInfo extends EntMessageNano {
        /**
         * Shared empty array, also used as the barrages default by both manage messages.
         */
        public static volatile VirtualBarrageInfo[] _emptyArray;
        public int code;
        public int count;
        public Map<String, String> extras;
        /**
         * Starts as the shared empty VirtualBarrageItem array; mergeFrom swaps in a larger copy.
         */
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

        /**
         * items goes to the shared empty array and extras to null.
         */
        public VirtualBarrageInfo clear() {
            this.code = 0;
            this.count = 0;
            this.status = 0;
            this.items = VirtualBarrageItem.emptyArray();
            this.extras = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Example: code 1 and two items each with type 1: 2 + 2 × (1 + 1 + 2) = 10 bytes.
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
            // Null arrays and null items add nothing, matching writeTo.
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    VirtualBarrageItem virtualBarrageItem = this.items[i];
                    if (virtualBarrageItem != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(4, virtualBarrageItem);
                    }
                }
            }
            // The map size is added in the return for field 5.
            if (this.extras != null) {
                return computeSerializedSize + InternalNano.computeMapFieldSize(this.extras, 5, 9, 9);
            }
            return computeSerializedSize;
        }

        @Override
        public String toString() {
            // Class-name fallback.
            String toString = super.toString();
            if (toString == null || toString.isEmpty()) {
                return "VirtualBarrageInfo";
            }
            return toString;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Fields 1 to 5 in order; each item goes out under tag 34.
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
            // Factory for the field 5 map.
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
                    // Tag 34 is (4 << 3) | 2; the run length is at least 1.
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 34);
                    int i = 0;
                    int length = this.items == null ? 0 : this.items.length;
                    VirtualBarrageItem[] virtualBarrageItemArr = new VirtualBarrageItem[(length + repeatedFieldArrayLength)];
                    if (length != 0) {
                        System.arraycopy(this.items, 0, virtualBarrageItemArr, 0, length);
                    }
                    // i is reset to length at the top of each pass and the loop stops when it
                    // reaches the last slot. Example: 1 existing item and 2 new entries give 3
                    // slots; slot 1 is filled with a tag read after it, then i reaches 2 and the
                    // loop breaks.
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
                    // The last slot is read without consuming a tag, so the outer loop reads the
                    // next one.
                    virtualBarrageItemArr[i] = new VirtualBarrageItem();
                    codedInputByteBufferNano.readMessage(virtualBarrageItemArr[i]);
                    // items is replaced only after every entry parses.
                    this.items = virtualBarrageItemArr;
                } else if (readTag == 42) {
                    // Tag 42 is field 5; entries are merged one per occurrence.
                    this.extras = InternalNano.mergeMapEntry(codedInputByteBufferNano, this.extras, mapFactory, 9, 9, null, 10, 18);
                } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Response with a uint64 timestamp, a uint32 switchState and a string map in field 3.
     */
    public static final class PVirtualBarrageSwitchRsp extends EntMessageNano {
        public static final int DEFAULT_VALUE = 0;
        public static final int MAX_TYPE = 1037;
        public static final int MIN_TYPE = 2;
        /**
         * Lazily built zero-length array.
         */
        public static volatile PVirtualBarrageSwitchRsp[] _emptyArray;
        public Map<String, String> extras;
        public int switchState;
        public long timestamp;

        @Override
        public Uint32 getMinType() {
            // Literal 2 equal to MIN_TYPE; getMaxType reads MAX_TYPE.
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

        /**
         * Resets timestamp and switchState to 0 and extras to null.
         */
        public PVirtualBarrageSwitchRsp clear() {
            this.timestamp = 0;
            this.switchState = 0;
            this.extras = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Example: timestamp 1 and switchState 1 give 4 bytes; a non-null map adds its entries
            // in the return.
            int computeSerializedSize = super.computeSerializedSize();
            if (this.timestamp != 0) {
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
            // Class-name fallback.
            String toString = super.toString();
            if (toString == null || toString.isEmpty()) {
                return "PVirtualBarrageSwitchRsp";
            }
            return toString;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Fields 1 to 3 in order.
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
            // Factory for the field 3 map.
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
                    // Tag 26 is field 3 length-delimited; each entry goes into extras.
                    this.extras = InternalNano.mergeMapEntry(codedInputByteBufferNano, this.extras, mapFactory, 9, 9, null, 10, 18);
                } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Request with a uint64 timestamp, an int uid sent as uint32, a uint32 switchState and a
     * string map in field 4.
     */
    public static final class PVirtualBarrageSwitchReq extends EntMessageNano {
        public static final int DEFAULT_VALUE = 0;
        public static final int MAX_TYPE = 1037;
        public static final int MIN_TYPE = 1;
        /**
         * Shared zero-length array.
         */
        public static volatile PVirtualBarrageSwitchReq[] _emptyArray;
        public Map<String, String> extras;
        public int switchState;
        public long timestamp;
        /**
         * Declared int and encoded as uint32, so only 32 bits travel; a negative int arrives as
         * the same bits.
         */
        public int uid;

        @Override
        public Uint32 getMinType() {
            // Literal 1 equal to MIN_TYPE.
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

        /**
         * All numbers to 0 and extras to null.
         */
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
            // Example: timestamp 1, uid 1 and switchState 1 give 6 bytes.
            int computeSerializedSize = super.computeSerializedSize();
            if (this.timestamp != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt64Size(1, this.timestamp);
            }
            if (this.uid != 0) {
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
            // Class-name fallback.
            String toString = super.toString();
            if (toString == null || toString.isEmpty()) {
                return "PVirtualBarrageSwitchReq";
            }
            return toString;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Fields 1 to 4 in order, defaults skipped.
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
            // Factory for the field 4 map.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 8) {
                    this.timestamp = codedInputByteBufferNano.readUInt64();
                } else if (readTag == 16) {
                    // Tag 16 reads uid and tag 24 switchState, both varints.
                    this.uid = codedInputByteBufferNano.readUInt32();
                } else if (readTag == 24) {
                    this.switchState = codedInputByteBufferNano.readUInt32();
                } else if (readTag == 34) {
                    // Tag 34 is field 4; entries are put one per occurrence.
                    this.extras = InternalNano.mergeMapEntry(codedInputByteBufferNano, this.extras, mapFactory, 9, 9, null, 10, 18);
                } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Message with a uint64 uid, a nickname string, a uint32 type, a content string and a string
     * map in field 5; same layout as NotifyBarrageMsg with a different MIN_TYPE.
     */
    public static final class NotifyBarrageMsgV2 extends EntMessageNano {
        public static final int DEFAULT_VALUE = 0;
        public static final int MAX_TYPE = 1037;
        public static final int MIN_TYPE = 10013;
        /**
         * Lazily built shared array.
         */
        public static volatile NotifyBarrageMsgV2[] _emptyArray;
        public String content;
        public Map<String, String> extras;
        public String nickname;
        public int type;
        public long uid;

        @Override
        public Uint32 getMinType() {
            // Wraps MIN_TYPE as a Uint32.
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

        /**
         * Both strings become empty, which the write paths require because they call equals on
         * them.
         */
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
            // Example: uid 1, nickname "ab" and type 1: 2 + 4 + 2 = 8 bytes.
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
            // Class-name fallback.
            String toString = super.toString();
            if (toString == null || toString.isEmpty()) {
                return "NotifyBarrageMsgV2";
            }
            return toString;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Fields 1 to 5 in order.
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
            // Factory for the field 5 map.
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
                    // Tag 42 is field 5; entries use inner tags 10 and 18.
                    this.extras = InternalNano.mergeMapEntry(codedInputByteBufferNano, this.extras, mapFactory, 9, 9, null, 10, 18);
                } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Message with the same five fields and numbering as NotifyBarrageMsgV2; only MIN_TYPE
     * differs.
     */
    public static final class NotifyBarrageMsg extends EntMessageNano {
        public static final int DEFAULT_VALUE = 0;
        public static final int MAX_TYPE = 1037;
        public static final int MIN_TYPE = 10011;
        /**
         * Shared zero-length array built on first call.
         */
        public static volatile NotifyBarrageMsg[] _emptyArray;
        public String content;
        public Map<String, String> extras;
        public String nickname;
        public int type;
        public long uid;

        @Override
        public Uint32 getMinType() {
            // Wraps MIN_TYPE as a Uint32.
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

        /**
         * Resets to the defaults that writeTo skips.
         */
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
            // Example: content "hi" and an empty, non-null extras map: 4 bytes, as the empty map
            // adds none.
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
            // Class-name fallback.
            String toString = super.toString();
            if (toString == null || toString.isEmpty()) {
                return "NotifyBarrageMsg";
            }
            return toString;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Fields 1 to 5 in ascending order.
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
            // Factory for the map entries.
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
                    // Each tag 42 entry adds or replaces one key of extras.
                    this.extras = InternalNano.mergeMapEntry(codedInputByteBufferNano, this.extras, mapFactory, 9, 9, null, 10, 18);
                } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }
    }
}
