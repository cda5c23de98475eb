/*
 * Defines protocol-buffer "nano" message classes that carry word-check reports, punishment queries
 * and their results, and punishment notices, each with a binary encoding and decoding. A caller
 * fills the public fields and calls computeSerializedSize and writeTo, which emit only fields that
 * differ from their defaults, in field-number order. mergeFrom reads tags from a
 * CodedInputByteBufferNano back into the same fields. The constructor calls clear, so every string
 * starts as "" and every map as null. Each class keeps its own static EMPTY_CACHE, guarded by the
 * shared InternalNano.LAZY_INIT_LOCK, and PWordsPunishQueryRsp embeds WordsPunishInfo as a
 * repeated field.
 */
package valrelin.words_examiner.nano;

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
 * Declares no methods of its own and serves only as the enclosing scope for the six nested message
 * classes, which callers reach as WordsExaminer.Name.
 */
public interface WordsExaminer {
    /**
     * Carries one record of type, word, category, detail and tip. It is the only class here
     * without MIN_TYPE/MAX_TYPE constants or getMinType/getMaxType overrides, and it appears as
     * the repeated element of PWordsPunishQueryRsp field 3.
     */
    public static final class WordsPunishInfo extends EntMessageNano {
        /**
         * The field is volatile so that a thread reading a non-null value in emptyArray also sees
         * the fully built array.
         */
        public static volatile WordsPunishInfo[] EMPTY_CACHE = null;

        /**
         * Returns one shared zero-length array for every caller. Sharing is harmless because an
         * array of length zero has no slots to overwrite.
         */
        public static WordsPunishInfo[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    // The second null test inside the lock stops two threads that both saw null
                    // outside it from each allocating and publishing a different array.
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new WordsPunishInfo[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * <code>optional uint32 type = 1;</code>
         */
        public int type;
        /**
         * <code>optional string word = 2;</code>
         */
        public String word;
        /**
         * <code>optional string category = 3;</code>
         */
        public String category;
        /**
         * <code>optional string detail = 4;</code>
         */
        public String detail;
        /**
         * <code>optional string tip = 5;</code>
         */
        public String tip;

        /**
         * Going through clear means strings begin as "" rather than null, which writeTo and
         * computeSerializedSize depend on because both call equals on each string.
         */
        public WordsPunishInfo() {
            clear();
        }

        /**
         * Resets every field to its protobuf default and returns this so calls can chain. Setting
         * cachedSize to -1 marks any previously computed size as stale, so the next size query
         * recomputes it from the cleared fields.
         */
        public WordsPunishInfo clear() {
            type = 0;
            word = "";
            category = "";
            detail = "";
            tip = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes field 1 through field 5 in ascending order and skips any field still at 0 or "",
         * so a cleared message produces no bytes of its own before super.writeTo runs. Callers
         * must not set a string field to null before calling this.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // The uint32 lives in a Java int, so a value above 2^31-1 is held as a negative
            // number. It is still non-zero and is written as the same unsigned varint.
            if (type != 0) {
                output.writeUInt32(1, type);
            }
            // A string is written as tag, length varint and UTF-8 bytes. For example, word "abc"
            // takes 1 + 1 + 3 = 5 bytes.
            if (!word.equals("")) {
                output.writeString(2, word);
            }
            if (!category.equals("")) {
                output.writeString(3, category);
            }
            if (!detail.equals("")) {
                output.writeString(4, detail);
            }
            if (!tip.equals("")) {
                output.writeString(5, tip);
            }
            super.writeTo(output);
        }

        /**
         * Must test exactly the same conditions as writeTo. When this message is nested in
         * PWordsPunishQueryRsp, its size becomes the length prefix, and a mismatch would misalign
         * every later field. Example: type 1 and word "abc" with the rest empty gives (1 tag + 1
         * value) + 5 = 7, plus whatever super reports.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (type != 0) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(1, type);
            }
            if (!word.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, word);
            }
            if (!category.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3,
                        category);
            }
            if (!detail.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, detail);
            }
            if (!tip.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, tip);
            }
            return size;
        }

        /**
         * Reads tags until the input ends and assigns each known field as it appears. A field sent
         * twice ends with the later value, and a field that is absent keeps its current value, so
         * call clear first when reusing an instance.
         */
        @Override
        public WordsPunishInfo mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                // Each tag packs the field number and wire type as (field << 3) | wireType, which
                // is how the case labels below are formed.
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 means the input is exhausted, so decoding stops with the fields
                    // read so far.
                    case 0:
                        return this;
                    default: {
                        // Any tag not listed goes to WireFormatNano.parseUnknownField. If that
                        // returns false, decoding ends; otherwise the loop continues with the next
                        // tag. Java matches case labels by value, so placing default first does
                        // not change which tags reach the named cases.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 8 = (1 << 3) | 0, the varint encoding of field 1.
                    case 8: {
                        type = input.readUInt32();
                        break;
                    }
                    // 18 = (2 << 3) | 2, a length-delimited field 2. The labels 26, 34 and 42
                    // follow the same pattern for fields 3, 4 and 5.
                    case 18: {
                        word = input.readString();
                        break;
                    }
                    case 26: {
                        category = input.readString();
                        break;
                    }
                    case 34: {
                        detail = input.readString();
                        break;
                    }
                    case 42: {
                        tip = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Returns the base class's text, or the bare class name when that text is null or empty.
         * The same fallback appears in every class below.
         */
        @Override
        public String toString() {
            String msgString = super.toString();
            if (null == msgString || msgString.isEmpty()) {
                return "WordsPunishInfo";
            } else {
                return msgString;
            }
        }
    }

    /**
     * Request holding a uint32 type, a content string and an optional string-to-string map extras
     * at field 3.
     */
    public static final class PWordsReportReq extends EntMessageNano {
        public static volatile PWordsReportReq[] EMPTY_CACHE = null;

        public static PWordsReportReq[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new PWordsReportReq[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public final static int DEFAULT_VALUE = 0;

        //***************** ServerMethod info *****************
        public final static int MIN_TYPE = 1;
        /**
         * Each of the five request, response and notify classes pairs its own MIN_TYPE (1 through
         * 5) with the shared MAX_TYPE 1040, and getMinType and getMaxType hand these constants
         * out.
         */
        public final static int MAX_TYPE = 1040;

        /**
         * <code>optional uint32 type = 1;</code>
         */
        public int type;
        /**
         * <code>optional string content = 2;</code>
         */
        public String content;
        /**
         * <code>map&lt;string, string&gt; extras = 3;</code>
         */
        public Map<String, String> extras;

        public PWordsReportReq() {
            clear();
        }

        public PWordsReportReq clear() {
            type = 0;
            content = "";
            // A null map writes no map entries at all. mergeFrom creates the map only when the
            // first entry arrives.
            extras = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (type != 0) {
                output.writeUInt32(1, type);
            }
            // Like the strings in WordsPunishInfo, content must be non-null here because equals is
            // called on it.
            if (!content.equals("")) {
                output.writeString(2, content);
            }
            // Writes each map entry as its own field-3 record. The two 9 arguments are the key and
            // value type codes passed for string keys and string values.
            if (this.extras != null) {
                InternalNano.serializeMapField(output, this.extras, 3, 9, 9);
            }
            super.writeTo(output);

        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (type != 0) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(1, type);
            }
            if (!content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, content);
            }
            if (this.extras != null) {
                // Uses the same field number and type codes as the writeTo call so that the
                // computed size matches the bytes actually written.
                size += InternalNano.computeMapFieldSize(this.extras, 3, 9, 9);
            }
            return size;
        }

        @Override
        public PWordsReportReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Fetched once per call and passed to every mergeMapEntry call, where it builds the
            // map if extras is still null.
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
                        type = input.readUInt32();
                        break;
                    }
                    case 18: {
                        content = input.readString();
                        break;
                    }
                    case 26: {
                        // Reads one map entry and returns the map, possibly newly created. Inside
                        // the entry, 10 = (1 << 3) | 2 is the key tag and 18 = (2 << 3) | 2 is the
                        // value tag. The null argument stands where a value-message prototype
                        // would go, since the values are strings. A key seen twice keeps the later
                        // value.
                        this.extras = InternalNano.mergeMapEntry(input,
                                this.extras, mapFactory, 9, 9, null, 10, 18);

                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMinType() {
            // Converts the int constant to the Uint32 type that the EntMessageNano override
            // requires. getMaxType does the same with MAX_TYPE.
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public String toString() {
            String msgString = super.toString();
            if (null == msgString || msgString.isEmpty()) {
                return "PWordsReportReq";
            } else {
                return msgString;
            }
        }
    }

    /**
     * Response holding a uint32 resultCode, message and tag strings, and an extras map at field 4.
     */
    public static final class PWordsReportRsp extends EntMessageNano {
        public static volatile PWordsReportRsp[] EMPTY_CACHE = null;

        public static PWordsReportRsp[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new PWordsReportRsp[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public final static int DEFAULT_VALUE = 0;

        //***************** ServerMethod info *****************
        public final static int MIN_TYPE = 2;
        public final static int MAX_TYPE = 1040;

        /**
         * <code>optional uint32 resultCode = 1;</code>
         */
        public int resultCode;
        /**
         * <code>optional string message = 2;</code>
         */
        public String message;
        /**
         * <code>optional string tag = 3;</code>
         */
        public String tag;
        /**
         * <code>map&lt;string, string&gt; extras = 4;</code>
         */
        public Map<String, String> extras;

        public PWordsReportRsp() {
            clear();
        }

        /**
         * Resets resultCode to 0, message and tag to "", and extras to null, so writeTo emits
         * nothing for a freshly built response until fields are set.
         */
        public PWordsReportRsp clear() {
            resultCode = 0;
            message = "";
            tag = "";
            extras = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (resultCode != 0) {
                output.writeUInt32(1, resultCode);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            // The tag field is an ordinary string at field 3 and is written only when non-empty,
            // like message.
            if (!tag.equals("")) {
                output.writeString(3, tag);
            }
            if (this.extras != null) {
                InternalNano.serializeMapField(output, this.extras, 4, 9, 9);
            }
            super.writeTo(output);

        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (resultCode != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1,
                        resultCode);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            if (!tag.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, tag);
            }
            if (this.extras != null) {
                // The map lives at field 4 here, so this call and the one in writeTo both pass 4
                // rather than 3.
                size += InternalNano.computeMapFieldSize(this.extras, 4, 9, 9);
            }
            return size;
        }

        @Override
        public PWordsReportRsp mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                // This local int tag hides the String field of the same name, which is why the
                // field 3 case must assign through this.tag.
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
                        resultCode = input.readUInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                    case 26: {
                        this.tag = input.readString();
                        break;
                    }
                    case 34: {
                        // 34 = (4 << 3) | 2, the length-delimited map-entry record for field 4.
                        // The inner key and value tags stay 10 and 18 regardless of the outer
                        // field number.
                        this.extras = InternalNano.mergeMapEntry(input,
                                this.extras, mapFactory, 9, 9, null, 10, 18);

                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public String toString() {
            String msgString = super.toString();
            if (null == msgString || msgString.isEmpty()) {
                return "PWordsReportRsp";
            } else {
                return msgString;
            }
        }
    }

    /**
     * Query request holding a uint32 type and a string-to-string params map at field 2.
     */
    public static final class PWordsPunishQueryReq extends EntMessageNano {
        public static volatile PWordsPunishQueryReq[] EMPTY_CACHE = null;

        public static PWordsPunishQueryReq[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new PWordsPunishQueryReq[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public final static int DEFAULT_VALUE = 0;

        //***************** ServerMethod info *****************
        public final static int MIN_TYPE = 3;
        public final static int MAX_TYPE = 1040;

        /**
         * <code>optional uint32 type = 1;</code>
         */
        public int type;
        /**
         * <code>map&lt;string, string&gt; params = 2;</code>
         */
        public Map<String, String> params;

        public PWordsPunishQueryReq() {
            clear();
        }

        public PWordsPunishQueryReq clear() {
            type = 0;
            // Only two fields exist, so after clearing, a message with params still null encodes
            // to nothing beyond what super adds.
            params = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (type != 0) {
                output.writeUInt32(1, type);
            }
            if (this.params != null) {
                InternalNano.serializeMapField(output, this.params, 2, 9, 9);
            }
            super.writeTo(output);

        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (type != 0) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(1, type);
            }
            if (this.params != null) {
                size += InternalNano.computeMapFieldSize(this.params, 2, 9, 9);
            }
            return size;
        }

        @Override
        public PWordsPunishQueryReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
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
                        type = input.readUInt32();
                        break;
                    }
                    // Here 18 carries a params map entry rather than a plain string. It has the
                    // same wire type as the string fields elsewhere, but is decoded through
                    // mergeMapEntry.
                    case 18: {
                        this.params = InternalNano.mergeMapEntry(input,
                                this.params, mapFactory, 9, 9, null, 10, 18);

                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public String toString() {
            String msgString = super.toString();
            if (null == msgString || msgString.isEmpty()) {
                return "PWordsPunishQueryReq";
            } else {
                return msgString;
            }
        }
    }

    /**
     * Query response holding resultCode, count, a repeated list of WordsPunishInfo records at
     * field 3, and an extras map at field 4.
     */
    public static final class PWordsPunishQueryRsp extends EntMessageNano {
        public static volatile PWordsPunishQueryRsp[] EMPTY_CACHE = null;

        public static PWordsPunishQueryRsp[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new PWordsPunishQueryRsp[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public final static int DEFAULT_VALUE = 0;

        //***************** ServerMethod info *****************
        public final static int MIN_TYPE = 4;
        public final static int MAX_TYPE = 1040;

        /**
         * <code>optional uint32 resultCode = 1;</code>
         */
        public int resultCode;
        /**
         * <code>optional uint32 count = 2;</code>
         */
        public int count;
        /**
         * <code>repeated .WordsPunishInfo punishInfos = 3;</code>
         */
        public WordsPunishInfo[] punishInfos;
        /**
         * <code>map&lt;string, string&gt; extras = 4;</code>
         */
        public Map<String, String> extras;

        public PWordsPunishQueryRsp() {
            clear();
        }

        public PWordsPunishQueryRsp clear() {
            resultCode = 0;
            // count is read and written independently of punishInfos, and nothing in this class
            // keeps it equal to the array length.
            count = 0;
            // Starts from the shared empty array rather than null, so the first field-3 run in
            // mergeFrom finds length 0 and copies nothing.
            punishInfos = WordsExaminer.WordsPunishInfo.emptyArray();
            extras = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (resultCode != 0) {
                output.writeUInt32(1, resultCode);
            }
            if (count != 0) {
                output.writeUInt32(2, count);
            }
            // Each non-null element becomes a separate field-3 record carrying its own length
            // prefix. Null slots are skipped both here and in computeSerializedSize, so the two
            // stay in step.
            if (punishInfos != null && punishInfos.length > 0) {
                for (int i = 0; i < punishInfos.length; i++) {
                    WordsPunishInfo element = punishInfos[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.extras != null) {
                InternalNano.serializeMapField(output, this.extras, 4, 9, 9);
            }
            super.writeTo(output);

        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (resultCode != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1,
                        resultCode);
            }
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, count);
            }
            // computeMessageSize counts the tag, the length varint and the element's own
            // serialized size. For example, a 7-byte WordsPunishInfo adds 1 + 1 + 7 = 9.
            if (punishInfos != null && punishInfos.length > 0) {
                for (int i = 0; i < punishInfos.length; i++) {
                    WordsPunishInfo element = punishInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3,
                                element);
                    }
                }
            }
            if (this.extras != null) {
                size += InternalNano.computeMapFieldSize(this.extras, 4, 9, 9);
            }
            return size;
        }

        @Override
        public PWordsPunishQueryRsp mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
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
                        resultCode = input.readUInt32();
                        break;
                    }
                    case 16: {
                        count = input.readUInt32();
                        break;
                    }
                    case 26: {
                        // Counts how many consecutive field-3 tags follow, starting with the one
                        // just read, and leaves the input positioned where it was, so all of those
                        // elements can be placed in one array allocation.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 26);
                        // Existing elements are kept and new ones appended after them. This is
                        // what makes a repeated field accumulate across runs and across repeated
                        // mergeFrom calls.
                        int i = punishInfos == null ? 0
                                : punishInfos.length;
                        WordsPunishInfo[] newArray = new WordsPunishInfo[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(punishInfos, 0, newArray, 0, i);
                        }
                        // Every element except the last is read here, followed by readTag to
                        // consume the next field-3 tag that the look-ahead already counted.
                        // Example: with 2 existing elements and a run of 3, newArray has length 5,
                        // slots 0 and 1 are copied, this loop fills slots 2 and 3, and slot 4 is
                        // read below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new WordsPunishInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The final element is read without consuming a further tag, so the outer
                        // loop's readTag sees whatever follows the run. When the run has one
                        // element and the array was empty, the loop above does nothing and only
                        // this read happens.
                        newArray[i] = new WordsPunishInfo();
                        input.readMessage(newArray[i]);
                        punishInfos = newArray;
                        break;
                    }
                    case 34: {
                        this.extras = InternalNano.mergeMapEntry(input,
                                this.extras, mapFactory, 9, 9, null, 10, 18);

                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public String toString() {
            String msgString = super.toString();
            if (null == msgString || msgString.isEmpty()) {
                return "PWordsPunishQueryRsp";
            } else {
                return msgString;
            }
        }
    }

    /**
     * Notice holding uint32 type and level plus four strings (reason, description, operator,
     * extra) at fields 3 to 6.
     */
    public static final class PWordsPunishNotify extends EntMessageNano {
        public static volatile PWordsPunishNotify[] EMPTY_CACHE = null;

        public static PWordsPunishNotify[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new PWordsPunishNotify[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public final static int DEFAULT_VALUE = 0;

        //***************** ServerMethod info *****************
        public final static int MIN_TYPE = 5;
        public final static int MAX_TYPE = 1040;

        /**
         * <code>optional uint32 type = 1;</code>
         */
        public int type;
        /**
         * <code>optional uint32 level = 2;</code>
         */
        public int level;
        /**
         * <code>optional string reason = 3;</code>
         */
        public String reason;
        /**
         * <code>optional string description = 4;</code>
         */
        public String description;
        /**
         * <code>optional string operator = 5;</code>
         */
        public String operator;
        /**
         * <code>optional string extra = 6;</code>
         */
        public String extra;

        public PWordsPunishNotify() {
            clear();
        }

        /**
         * All four strings reset to "", which keeps the equals checks in writeTo and
         * computeSerializedSize from receiving null.
         */
        public PWordsPunishNotify clear() {
            type = 0;
            level = 0;
            reason = "";
            description = "";
            operator = "";
            extra = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (type != 0) {
                output.writeUInt32(1, type);
            }
            if (level != 0) {
                output.writeUInt32(2, level);
            }
            if (!reason.equals("")) {
                output.writeString(3, reason);
            }
            if (!description.equals("")) {
                output.writeString(4, description);
            }
            if (!operator.equals("")) {
                output.writeString(5, operator);
            }
            if (!extra.equals("")) {
                output.writeString(6, extra);
            }
            super.writeTo(output);

        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (type != 0) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(1, type);
            }
            if (level != 0) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(2, level);
            }
            if (!reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, reason);
            }
            if (!description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4,
                        description);
            }
            if (!operator.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, operator);
            }
            if (!extra.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, extra);
            }
            return size;
        }

        @Override
        public PWordsPunishNotify mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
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
                        type = input.readUInt32();
                        break;
                    }
                    // 16 = (2 << 3) | 0 marks level as a varint at field 2. Unlike the other
                    // classes, field 2 here is not a length-delimited string.
                    case 16: {
                        level = input.readUInt32();
                        break;
                    }
                    case 26: {
                        reason = input.readString();
                        break;
                    }
                    case 34: {
                        description = input.readString();
                        break;
                    }
                    case 42: {
                        operator = input.readString();
                        break;
                    }
                    // 50 = (6 << 3) | 2, the length-delimited string at field 6 and the highest
                    // field number in this file.
                    case 50: {
                        extra = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            // Returns the shared MAX_TYPE 1040, the same value reported by the other four classes
            // that define one.
            return Uint32.toUInt(MAX_TYPE);
        }

        /**
         * Uses the same fallback to the plain class name when the base class's text is null or
         * empty.
         */
        @Override
        public String toString() {
            String msgString = super.toString();
            if (null == msgString || msgString.isEmpty()) {
                return "PWordsPunishNotify";
            } else {
                return msgString;
            }
        }
    }
}
