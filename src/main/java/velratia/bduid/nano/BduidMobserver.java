/*
 * Defines four protocol-buffer nano message classes grouped under one interface: two carry a list
 * of uids, and two carry a status, a string map, a per-uid map and uid lists. Each class resets
 * itself through clear() in its constructor and sizes itself in computeSerializedSize. It writes
 * its own fields in field-number order before delegating to EntMessageNano's writeTo, and reads
 * with mergeFrom, looping over tags until end of input or an unknown field that cannot be skipped.
 * Repeated uint64 fields are written with one tag per element but read in both packed and unpacked
 * form, and reading appends to values already held. Each class pairs MAX_TYPE 233 with its own
 * MIN_TYPE, returned as Uint32 by getMaxType and getMinType.
 */
package velratia.bduid.nano;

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
 * Serves as a namespace; the nested classes are implicitly public and static because they are
 * members of an interface.
 */
public interface BduidMobserver {

    /**
     * Carries one repeated uint64 field, field 1, held in uids; MIN_TYPE 1 sets it apart from the
     * other three classes, which share MAX_TYPE 233.
     */
    final class GetYYUIDMobReq  extends EntMessageNano {

        /**
         * Volatile so that the double-checked initialisation in emptyArray() publishes the
         * finished array to other threads.
         */
        public static volatile GetYYUIDMobReq[] _emptyArray;
        public static final int MAX_TYPE = 233;//服务号最大请求码
        public static final int MIN_TYPE = 1;//最小请求码
        public static final int MIN_VALUE = 0;
        /**
         * Set to an empty array by clear(); mergeFrom, computeSerializedSize and writeTo still
         * accept null and treat it as empty.
         */
        public long[] uids;

        /**
         * Calling clear() here gives a new instance the same defaults as one that has been reset.
         */
        public GetYYUIDMobReq () {
            clear();
        }

        /**
         * Returns one shared zero-length array, created on the first call; the null check is
         * repeated inside the lock because another thread may have created it while this one
         * waited.
         */
        public static GetYYUIDMobReq [] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetYYUIDMobReq [0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetYYUIDMobReq  clear() {
            // EMPTY_LONG_ARRAY is a shared empty array, so clear() allocates nothing, and
            // mergeFrom always builds a new array instead of writing into it.
            uids = WireFormatNano.EMPTY_LONG_ARRAY;
            // Reset together with the fields, so the same -1 is present in a cleared object as in
            // a freshly built one.
            cachedSize = -1;
            return this;
        }

        @Override
        public Uint32 getMaxType(){
            // Wraps the constant with Uint32.toUInt; all four classes return 233 here, and only
            // getMinType differs between them.
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the base class's size because writeTo also ends with super.writeTo, and
            // the two totals must agree.
            int size = super.computeSerializedSize();
            if (this.uids != null && this.uids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.uids.length; i++) {
                    long element = this.uids[i];
                    // Varint length of each value: below 128 takes 1 byte, 300 takes 2, and a
                    // negative long read as unsigned takes 10.
                    dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(element);
                }
                size += dataSize;
                // One tag byte per element, since writeTo emits tag 8 before every value and 8
                // fits in one varint byte; for uids {5, 300} this gives 1 + 2 data bytes plus 2
                // tag bytes, 5 in all.
                size += 1 * this.uids.length;
            }
            return size;
        }

        @Override
        public GetYYUIDMobReq  mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at end of input, which case 0 turns into a normal return with
                // the fields read so far.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 with varint wire type, the unpacked form that writeTo
                    // produces.
                    case 8: {
                        // Counts this entry and the tag-8 entries that directly follow it, then
                        // leaves the input where it was so the values can be read below.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        // Existing values are kept and new ones appended, so merging twice
                        // concatenates the uids instead of replacing them.
                        int i = this.uids == null ? 0 : this.uids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uids, 0, newArray, 0, i);
                        }
                        // Each value but the last is followed by readTag to consume the next tag
                        // 8; the last is read without it so the tag after the run is left for the
                        // outer loop. Three adjacent entries give arrayLength 3, two passes here
                        // and the read below.
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readUInt64();
                            input.readTag();
                            i++;
                        }
                        newArray[i] = input.readUInt64();
                        this.uids = newArray;
                        break;
                    }
                    // Tag 10 is field 1 as length-delimited, the packed encoding; it is accepted
                    // on input although writeTo never produces it.
                    case 10: {
                        // pushLimit bounds reading to the declared byte length and returns the
                        // previous limit, which popLimit restores once the values are read.
                        int limit = input.pushLimit(input.readRawVarint32());
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        // The first pass only counts varints so the array can be sized exactly;
                        // rewinding lets the second pass store them. A 3-byte payload holding 5
                        // and 300 counts 2 elements.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.uids == null ? 0 : this.uids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uids, 0, newArray, 0, i);
                        }
                        while (i < newArray.length) {
                            newArray[i] = input.readUInt64();
                            i++;
                        }
                        this.uids = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    default: {
                        // parseUnknownField skips an unrecognised field and returns true; when it
                        // returns false the message ends here, keeping whatever was already
                        // merged.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uids != null && this.uids.length > 0) {
                // Writes each element under its own tag for field 1 instead of the packed form.
                for (int i = 0; i < this.uids.length; i++) {
                    output.writeUInt64(1, this.uids[i]);
                }
            }
            // Base-class content follows this class's field, in the same order its size was added
            // above.
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String content =  super.toString();
            // Falls back to the bare class name when the base class yields null or empty text.
            return (null == content || content.isEmpty()) ? "GetYYUIDMobReq" : content;
        }
    }

    /**
     * Response with MIN_TYPE 2: int32 status as field 1, a string-to-string map as field 2, a
     * uint64-to-uint64 map as field 3, and repeated uint64 fields 4 (uids) and 5 (yyUids).
     */
    final class GetYYUIDMobRes  extends EntMessageNano {

        public static volatile GetYYUIDMobRes[] _emptyArray;
        public static final int MAX_TYPE = 233;//服务号最大响应码
        public static final int MIN_TYPE = 2;//最小响应码
        public static final int MIN_VALUE = 0;
        /**
         * Zero is the default and is never written, so a zero status and an absent one read back
         * alike.
         */
        public int status;
        /**
         * Null until an entry for field 2 is read or a caller assigns a map; a null map is skipped
         * when sizing and writing.
         */
        public Map<String, String> extras;
        public Map<Long, Long> yyUidMap;
        public long[] yyUids;
        public long[] uids;

        public GetYYUIDMobRes () {
            clear();
        }

        public static GetYYUIDMobRes [] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetYYUIDMobRes [0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetYYUIDMobRes  clear() {
            status = 0;
            // Maps are reset to null while the arrays get the shared empty array, so callers must
            // check the maps for null before use.
            extras = null;
            yyUidMap = null;
            yyUids = WireFormatNano.EMPTY_LONG_ARRAY;
            uids = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public Uint32 getMaxType(){
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int value = this.status;
            // Mirrors the check in writeTo: status adds bytes only when it is non-zero.
            if (value != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, value);
            }
            if (this.extras != null) {
                // Field number 2 with key and value type 9, the protocol-buffer string type; each
                // entry is sized as its own tagged sub-message.
                size += InternalNano.computeMapFieldSize(this.extras, 2, 9, 9);
            }
            if (this.yyUidMap != null) {
                // Type 4 is uint64 for both key and value of field 3.
                size += InternalNano.computeMapFieldSize(this.yyUidMap, 3, 4, 4);
            }
            if (this.uids != null && this.uids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.uids.length; i++) {
                    long element = this.uids[i];
                    dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(element);
                }
                size += dataSize;
                // Tag 32, field 4 with varint wire type, also fits one byte, so one byte per
                // element holds here too.
                size += 1 * this.uids.length;
            }
            if (this.yyUids != null && this.yyUids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.yyUids.length; i++) {
                    long element = this.yyUids[i];
                    dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(element);
                }
                size += dataSize;
                // Tag 40 for field 5 is likewise a single byte.
                size += 1 * this.yyUids.length;
            }
            return size;
        }

        @Override
        public GetYYUIDMobRes  mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Fetched once per call and passed to mergeMapEntry, which uses it to supply a map
            // when the field is still null.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.status = input.readInt32();
                        break;
                    }
                    // Tag 18 is field 2 length-delimited; each occurrence holds one entry whose
                    // key is read under inner tag 10 and value under inner tag 18, and the entry
                    // is added to extras.
                    case 18: {
                        this.extras = InternalNano.mergeMapEntry(input, this.extras, mapFactory, 9, 9, null, 10, 18);
                        break;
                    }
                    case 26: {
                        // Keys and values here are varints, hence inner tags 8 and 16; each
                        // occurrence adds one entry to yyUidMap.
                        this.yyUidMap = InternalNano.mergeMapEntry(input, this.yyUidMap, mapFactory, 4, 4, null, 8, 16);
                        break;
                    }
                    // Tag 34 is field 4 packed and appends to uids with the same count, rewind and
                    // read steps as the request's tag 10.
                    case 34: {
                        int limit = input.pushLimit(input.readRawVarint32());
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.uids == null ? 0 : this.uids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uids, 0, newArray, 0, i);
                        }
                        while (i < newArray.length) {
                            newArray[i] = input.readUInt64();
                            i++;
                        }
                        this.uids = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    // Tag 32 is field 4 unpacked, the form writeTo emits; consecutive entries are
                    // read in one run as in the request's tag 8.
                    case 32: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                        int i = this.uids == null ? 0 : this.uids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uids, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readUInt64();
                            input.readTag();
                            i++;
                        }
                        newArray[i] = input.readUInt64();
                        this.uids = newArray;
                        break;
                    }
                    // Tag 42 is field 5 packed; values are appended to yyUids, not uids.
                    case 42: {
                        int limit = input.pushLimit(input.readRawVarint32());
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.yyUids == null ? 0 : this.yyUids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.yyUids, 0, newArray, 0, i);
                        }
                        while (i < newArray.length) {
                            newArray[i] = input.readUInt64();
                            i++;
                        }
                        this.yyUids = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    case 40: {
                        // Tag 40 is field 5 unpacked; the count covers only the tag-40 entries
                        // that directly follow.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
                        int i = this.yyUids == null ? 0 : this.yyUids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.yyUids, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readUInt64();
                            input.readTag();
                            i++;
                        }
                        newArray[i] = input.readUInt64();
                        this.yyUids = newArray;
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // status, both maps, uids and yyUids go out as fields 1 to 5 in order, followed by the
            // base class.
            int value = this.status;
            if (value != 0) {
                output.writeInt32(1, value);
            }
            if (this.extras != null) {
                // Writes every entry as a separate field-2 record holding string key and value.
                InternalNano.serializeMapField(output, this.extras, 2, 9, 9);
            }
            if (this.yyUidMap != null) {
                InternalNano.serializeMapField(output, this.yyUidMap, 3, 4, 4);
            }
            if (this.uids != null && this.uids.length > 0) {
                for (int i = 0; i < this.uids.length; i++) {
                    // Field 4 gets one tag per element, matching the one-byte-per-element count in
                    // computeSerializedSize.
                    output.writeUInt64(4, this.uids[i]);
                }
            }
            if (this.yyUids != null && this.yyUids.length > 0) {
                for (int i = 0; i < this.yyUids.length; i++) {
                    // Field 5 follows the same unpacked layout for yyUids.
                    output.writeUInt64(5, this.yyUids[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String content =  super.toString();
            // Uses the base class text unless it is null or empty.
            return (null == content || content.isEmpty()) ? "GetYYUIDMobRes" : content;
        }

    }

    /**
     * Same layout as GetYYUIDMobReq, one repeated uint64 field 1 in uids, set apart only by
     * MIN_TYPE 3.
     */
    final class IsBDUIDMobReq  extends EntMessageNano {

        /**
         * Volatile for the same double-checked initialisation as the other classes.
         */
        public static volatile IsBDUIDMobReq[] _emptyArray;
        public static final int MAX_TYPE = 233;//服务号最大请求码
        public static final int MIN_TYPE = 3;//最小请求码
        public static final int MIN_VALUE = 0;
        public long[] uids;

        public IsBDUIDMobReq () {
            clear();
        }

        public static IsBDUIDMobReq [] emptyArray() {
            // Lazily creates the shared zero-length array under InternalNano.LAZY_INIT_LOCK,
            // checking again inside the lock.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IsBDUIDMobReq [0];
                    }
                }
            }
            return _emptyArray;
        }

        public IsBDUIDMobReq  clear() {
            // Resets uids to the shared empty array; merging after a reset starts from zero
            // values.
            uids = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public Uint32 getMaxType(){
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A null or empty uids adds nothing beyond the base size, matching writeTo.
            if (this.uids != null && this.uids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.uids.length; i++) {
                    long element = this.uids[i];
                    dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(element);
                }
                size += dataSize;
                // One byte for tag 8 per element; two uids of 1 and 128 give 1 + 2 data bytes plus
                // 2 tag bytes, 5 in all.
                size += 1 * this.uids.length;
            }
            return size;
        }

        @Override
        public IsBDUIDMobReq  mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Unpacked field 1: counts the run of adjacent tag-8 entries so the array
                        // grows once per run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i = this.uids == null ? 0 : this.uids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uids, 0, newArray, 0, i);
                        }
                        // Consumes the tag between values but not the tag after the last value,
                        // which the outer loop reads next.
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readUInt64();
                            input.readTag();
                            i++;
                        }
                        newArray[i] = input.readUInt64();
                        this.uids = newArray;
                        break;
                    }
                    case 10: {
                        // Packed field 1: limits reading to the declared length, counts the
                        // varints, rewinds and stores them.
                        int limit = input.pushLimit(input.readRawVarint32());
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.uids == null ? 0 : this.uids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uids, 0, newArray, 0, i);
                        }
                        while (i < newArray.length) {
                            newArray[i] = input.readUInt64();
                            i++;
                        }
                        this.uids = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    default: {
                        // Unknown fields are skipped; a false result stops parsing and returns the
                        // message as merged so far.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uids != null && this.uids.length > 0) {
                for (int i = 0; i < this.uids.length; i++) {
                    // Always writes the unpacked form, one tag-8 entry per uid.
                    output.writeUInt64(1, this.uids[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String content =  super.toString();
            // Falls back to the class name when the base class yields no text.
            return (null == content || content.isEmpty()) ? "IsBDUIDMobReq" : content;
        }
    }

    /**
     * Response with MIN_TYPE 4: status as field 1, a string map as field 2, a uint64-to-bool map
     * as field 3 in flags, and repeated uint64 field 4 in uids; it has no field 5.
     */
    final class IsBDUIDMobRes  extends EntMessageNano {

        public static volatile IsBDUIDMobRes[] _emptyArray;
        public static final int MAX_TYPE = 233;//服务号最大响应码
        public static final int MIN_TYPE = 4;//最小响应码
        public static final int MIN_VALUE = 0;
        /**
         * Written only when non-zero; a zero on the wire and an absent field both leave 0.
         */
        public int status;
        public Map<String, String> extras;
        /**
         * Null until set or read; keys are uint64, type 4, and values bool, type 8.
         */
        public Map<Long, Boolean> flags;
        public long[] uids;

        public IsBDUIDMobRes () {
            clear();
        }

        public static IsBDUIDMobRes [] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IsBDUIDMobRes [0];
                    }
                }
            }
            return _emptyArray;
        }

        public IsBDUIDMobRes  clear() {
            // Maps go back to null and uids to the shared empty array.
            status = 0;
            extras = null;
            flags = null;
            uids = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public Uint32 getMaxType(){
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int value = this.status;
            if (value != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, value);
            }
            if (this.extras != null) {
                size += InternalNano.computeMapFieldSize(this.extras, 2, 9, 9);
            }
            if (this.flags != null) {
                // Value type 8 makes each flag a varint of 0 or 1 inside its entry.
                size += InternalNano.computeMapFieldSize(this.flags, 3, 4, 8);
            }
            if (this.uids != null && this.uids.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.uids.length; i++) {
                    long element = this.uids[i];
                    dataSize += CodedOutputByteBufferNano.computeUInt64SizeNoTag(element);
                }
                size += dataSize;
                // Tag 32 for field 4 is one byte, so one byte is counted per element.
                size += 1 * this.uids.length;
            }
            return size;
        }

        @Override
        public IsBDUIDMobRes  mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Shared by both map cases below so mergeMapEntry can create a map when extras or
            // flags is still null.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.status = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.extras = InternalNano.mergeMapEntry(input, this.extras, mapFactory, 9, 9, null, 10, 18);
                        break;
                    }
                    case 26: {
                        // Each tag-26 entry carries a uint64 key under inner tag 8 and a bool
                        // under inner tag 16 and is added to flags.
                        this.flags = InternalNano.mergeMapEntry(input, this.flags, mapFactory, 4, 8, null, 8, 16);
                        break;
                    }
                    case 34: {
                        // Packed field 4: the byte limit confines the counting pass and the
                        // reading pass to this field's payload.
                        int limit = input.pushLimit(input.readRawVarint32());
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt64();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.uids == null ? 0 : this.uids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uids, 0, newArray, 0, i);
                        }
                        while (i < newArray.length) {
                            newArray[i] = input.readUInt64();
                            i++;
                        }
                        this.uids = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    case 32: {
                        // Unpacked field 4: counts the adjacent tag-32 entries and appends them to
                        // uids in one array copy.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                        int i = this.uids == null ? 0 : this.uids.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uids, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readUInt64();
                            input.readTag();
                            i++;
                        }
                        newArray[i] = input.readUInt64();
                        this.uids = newArray;
                        break;
                    }
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int value = this.status;
            // Skipped for zero, consistent with the size computed in computeSerializedSize.
            if (value != 0) {
                output.writeInt32(1, value);
            }
            if (this.extras != null) {
                InternalNano.serializeMapField(output, this.extras, 2, 9, 9);
            }
            if (this.flags != null) {
                // Writes each flag as a separate field-3 entry with uint64 key and bool value.
                InternalNano.serializeMapField(output, this.flags, 3, 4, 8);
            }
            if (this.uids != null && this.uids.length > 0) {
                for (int i = 0; i < this.uids.length; i++) {
                    // One tag per uid under field 4, after the maps and before the base class
                    // content.
                    output.writeUInt64(4, this.uids[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String content =  super.toString();
            // Uses the base class text unless it is null or empty, else the class name.
            return (null == content || content.isEmpty()) ? "IsBDUIDMobRes" : content;
        }
    }


}
