/*
 * Holds protobuf-nano message classes for decoration data, each reading and writing the standard
 * protobuf wire format by hand. Responses nest other messages: MyDecorationRsp carries a Result, a
 * UserDecoration and a NewestDecoration; SeatsDecorationRsp carries a Result and a uid-keyed map
 * of UserDecoration; UserDecoration maps uids to Decorations lists of Decoration. Every class
 * follows one cycle: the constructor calls clear() to set defaults, computeSerializedSize and
 * writeTo skip default-valued fields under matching conditions, and mergeFrom loops over tags
 * until end of input. The four request and response classes also report a fixed minimum and
 * maximum type through getMinType and getMaxType.
 */
package com.yy.ent.channel.decoration.domain.pb.nano;

/**
 * The interface declares no methods and serves only to group the nested message classes, which are
 * all public static final.
 */
public interface BaseChannelDecoration {

/**
 * Status block used as field 1 of both MyDecorationRsp and SeatsDecorationRsp: an int32 code, a
 * message string and an int64 timestamp, each left off the wire when zero or empty.
 */
public static final class Result extends
        com.garvato.core.ent.protos.EntMessageNano {

    /**
     * Shared zero-length array, created on the first call to emptyArray; volatile so the
     * double-checked lock below publishes the finished array to other threads.
     */
    public static volatile  Result[] _emptyArray;
    /**
     * Double-checked locking: the outer null check keeps later calls lock-free, and the inner
     * check stops two racing threads from each creating an array. The lock is the library-wide
     * LAZY_INIT_LOCK, the same one every class in this file uses.
     */
    public static  Result[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new  Result[0];
                }
            }
        }
        return _emptyArray;
    }

    // field 1, int32
    public int code;

    // field 2, string
    public java.lang.String message;

    // field 3, int64
    public long timestamp;


    /**
     * The constructor goes through clear() so a new instance and a reset instance hold the same
     * defaults.
     */
    public  Result() {
        
        clear();
    }

    /**
     * Resets each field to the value that writeTo treats as absent, so a cleared message
     * serializes to the superclass bytes only. Setting cachedSize to -1 marks the size as not yet
     * computed, so a size cached before reuse is not trusted. Returns this for chaining.
     */
    public  Result clear() {
        code = 0;
        message = "";
        timestamp = 0L;
        cachedSize = -1;
        return this;
    }

    /**
     * Writes only non-default fields, in ascending field number, then the superclass part. The
     * conditions must match computeSerializedSize exactly, or a size-prefixed nested write would
     * disagree with the bytes actually emitted.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (code != 0) {
            output.writeInt32(1, code);
        }
        // Requires message to be non-null, which clear() and mergeFrom both keep true, since
        // equals is called on it.
        if (!message.equals("")) {
            output.writeString(2, message);
        }
        if (timestamp != 0L) {
            output.writeInt64(3, timestamp);
        }
        // The superclass part is written last; computeSerializedSize starts from the superclass
        // size so both methods count it.
        super.writeTo(output);
    }

    /**
     * Adds the tag-plus-value size of each field under the same conditions writeTo uses. For
     * example code 1 alone adds one tag byte and one varint byte, 2 bytes, to the superclass size.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (code != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, code);
        }
        if (!message.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, message);
        }
        if (timestamp != 0L) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(3, timestamp);
        }
        return size;
    }

    /**
     * Each tag is the field number shifted left by three plus the wire type: 8 is field 1 varint,
     * 18 field 2 length-delimited, 24 field 3 varint. A field seen twice is overwritten, so the
     * last occurrence wins.
     */
    @Override
    public  Result mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            // readTag returns 0 at the end of the input or of the current length limit, which ends
            // this message.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Unknown tags are skipped so senders can add fields without breaking this reader;
                // when parseUnknownField returns false, as for an end-group tag, parsing of this
                // message stops. Placing default before the other cases does not change which case
                // matches.
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    code = input.readInt32();
                    break;
                }
                case 18: {
                    message = input.readString();
                    break;
                }
                case 24: {
                    timestamp = input.readInt64();
                    break;
                }
            }
        }
    }

    /**
     * Falls back to the class name when the superclass string is null or empty.
     */
    @Override
    public String toString() {
        String ret = super.toString();
        return ret == null || ret.isEmpty() ? "Result" : ret;
    }
}

/**
 * Newest-decoration summary sent as field 3 of MyDecorationRsp: an embedded Decoration plus title,
 * subtitle and image URL strings.
 */
public static final class NewestDecoration extends
        com.garvato.core.ent.protos.EntMessageNano {

    public static volatile  NewestDecoration[] _emptyArray;
    public static  NewestDecoration[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new  NewestDecoration[0];
                }
            }
        }
        return _emptyArray;
    }

    // field 1, Decoration message
    public  Decoration decoration;

    // field 2, string
    public java.lang.String title;

    // field 3, string
    public java.lang.String subtitle;

    // field 4, string
    public java.lang.String imageUrl;


    public  NewestDecoration() {
        
        clear();
    }

    public  NewestDecoration clear() {
        // A null decoration means the submessage is absent and is skipped on write; the strings
        // start empty so the equals checks below never see null.
        decoration = null;
        title = "";
        subtitle = "";
        imageUrl = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // writeMessage emits the tag, a length prefix taken from the nested message's size, then
        // the nested bytes.
        if (decoration != null) {
            output.writeMessage(1, decoration);
        }
        if (!title.equals("")) {
            output.writeString(2, title);
        }
        if (!subtitle.equals("")) {
            output.writeString(3, subtitle);
        }
        if (!imageUrl.equals("")) {
            output.writeString(4, imageUrl);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (decoration != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(1, decoration);
        }
        if (!title.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, title);
        }
        if (!subtitle.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(3, subtitle);
        }
        if (!imageUrl.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(4, imageUrl);
        }
        return size;
    }

    @Override
    public  NewestDecoration mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 10 is field 1, length-delimited. An existing decoration is kept and read
                // into, so a second occurrence of field 1 merges into the first rather than
                // replacing it, the usual rule for embedded messages.
                case 10: {
                    if (decoration == null) {
                        decoration = new  Decoration();
                    }
                    input.readMessage(decoration);
                    break;
                }
                case 18: {
                    title = input.readString();
                    break;
                }
                case 26: {
                    subtitle = input.readString();
                    break;
                }
                case 34: {
                    imageUrl = input.readString();
                    break;
                }
            }
        }
    }

    @Override
    public String toString() {
        String ret = super.toString();
        return ret == null || ret.isEmpty() ? "NewestDecoration" : ret;
    }
}

/**
 * One decoration item: a uint64 id, a uint64 expiry value, a name and an image URL. It appears
 * alone inside NewestDecoration and in arrays inside Decorations.
 */
public static final class Decoration extends
        com.garvato.core.ent.protos.EntMessageNano {

    public static volatile  Decoration[] _emptyArray;
    public static  Decoration[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new  Decoration[0];
                }
            }
        }
        return _emptyArray;
    }

    // field 1, uint64
    public long decorationId;

    // field 2, uint64
    public long expireTime;

    // field 3, string
    public java.lang.String name;

    // field 4, string
    public java.lang.String imageUrl;


    public  Decoration() {
        
        clear();
    }

    /**
     * Returns this with all four fields at their absent values and the cached size invalidated.
     */
    public  Decoration clear() {
        decorationId = 0L;
        expireTime = 0L;
        name = "";
        imageUrl = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // uint64 values live in a Java long, so values above Long.MAX_VALUE read back as negative;
        // any non-zero value, negatives included, is written, a negative one as a 10-byte varint.
        if (decorationId != 0L) {
            output.writeUInt64(1, decorationId);
        }
        if (expireTime != 0L) {
            output.writeUInt64(2, expireTime);
        }
        if (!name.equals("")) {
            output.writeString(3, name);
        }
        if (!imageUrl.equals("")) {
            output.writeString(4, imageUrl);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (decorationId != 0L) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt64Size(1, decorationId);
        }
        if (expireTime != 0L) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeUInt64Size(2, expireTime);
        }
        if (!name.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(3, name);
        }
        if (!imageUrl.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(4, imageUrl);
        }
        return size;
    }

    @Override
    public  Decoration mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tags 8 and 16 are fields 1 and 2 as varints; 26 and 34 are fields 3 and 4
                // length-delimited.
                case 8: {
                    decorationId = input.readUInt64();
                    break;
                }
                case 16: {
                    expireTime = input.readUInt64();
                    break;
                }
                case 26: {
                    name = input.readString();
                    break;
                }
                case 34: {
                    imageUrl = input.readString();
                    break;
                }
            }
        }
    }

    @Override
    public String toString() {
        String ret = super.toString();
        return ret == null || ret.isEmpty() ? "Decoration" : ret;
    }
}

/**
 * Request with a single bool, field 1. false is the default and is never written, so a request
 * with the flag off serializes to the superclass bytes only.
 */
public static final class MyDecorationReq extends
        com.garvato.core.ent.protos.EntMessageNano {

    public static volatile  MyDecorationReq[] _emptyArray;
    public static  MyDecorationReq[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new  MyDecorationReq[0];
                }
            }
        }
        return _emptyArray;
    }

    // field 1, bool
    public boolean withNewest;


    public  MyDecorationReq() {
        
        clear();
    }

    public  MyDecorationReq clear() {
        withNewest = false;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // true costs tag 8 plus one value byte, the same 2 bytes computeSerializedSize adds.
        if (withNewest != false) {
            output.writeBool(1, withNewest);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (withNewest != false) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeBoolSize(1, withNewest);
        }
        return size;
    }

    @Override
    public  MyDecorationReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    withNewest = input.readBool();
                    break;
                }
            }
        }
    }

    @Override
    public String toString() {
        String ret = super.toString();
        return ret == null || ret.isEmpty() ? "MyDecorationReq" : ret;
    }

    public static final int DEFAULT_TYPE = 0;
    /**
     * MIN_TYPE and MAX_TYPE are what getMinType and getMaxType return as Uint32. Each of the four
     * request and response classes has its own MIN_TYPE, 1001 to 1004, and all share MAX_TYPE
     * 9999.
     */
    public static final int MIN_TYPE = 1001;
    public static final int MAX_TYPE = 9999;
    @Override
    public com.yy.mobile.yyprotocol.core.Uint32 getMinType() {
        return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MIN_TYPE);
    }

    @Override
    public com.yy.mobile.yyprotocol.core.Uint32 getMaxType() {
        return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MAX_TYPE);
    }
}

/**
 * Response message with a Result status, a UserDecoration, a NewestDecoration and name and
 * description strings.
 */
public static final class MyDecorationRsp extends
        com.garvato.core.ent.protos.EntMessageNano {

    public static volatile  MyDecorationRsp[] _emptyArray;
    public static  MyDecorationRsp[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new  MyDecorationRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    // field 1, Result message
    public  Result result;

    // field 2, UserDecoration message
    public  UserDecoration userDecoration;

    // field 3, NewestDecoration message
    public  NewestDecoration newestDecoration;

    // field 4, string
    public java.lang.String decorationName;

    // field 5, string
    public java.lang.String decorationDesc;


    public  MyDecorationRsp() {
        
        clear();
    }

    /**
     * The three submessages start null, meaning absent; mergeFrom creates each one only when its
     * field first appears.
     */
    public  MyDecorationRsp clear() {
        result = null;
        userDecoration = null;
        newestDecoration = null;
        decorationName = "";
        decorationDesc = "";
        cachedSize = -1;
        return this;
    }

    /**
     * Fields go out in order 1 to 5: submessages only when non-null, strings only when non-empty.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (result != null) {
            output.writeMessage(1, result);
        }
        if (userDecoration != null) {
            output.writeMessage(2, userDecoration);
        }
        if (newestDecoration != null) {
            output.writeMessage(3, newestDecoration);
        }
        if (!decorationName.equals("")) {
            output.writeString(4, decorationName);
        }
        if (!decorationDesc.equals("")) {
            output.writeString(5, decorationDesc);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (result != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(1, result);
        }
        if (userDecoration != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(2, userDecoration);
        }
        if (newestDecoration != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(3, newestDecoration);
        }
        if (!decorationName.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(4, decorationName);
        }
        if (!decorationDesc.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(5, decorationDesc);
        }
        return size;
    }

    @Override
    public  MyDecorationRsp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tags 10, 18 and 26 are the three length-delimited submessage fields; each object
                // is created on first sight and later occurrences merge into it. Tags 34 and 42
                // are the string fields 4 and 5.
                case 10: {
                    if (result == null) {
                        result = new  Result();
                    }
                    input.readMessage(result);
                    break;
                }
                case 18: {
                    if (userDecoration == null) {
                        userDecoration = new  UserDecoration();
                    }
                    input.readMessage(userDecoration);
                    break;
                }
                case 26: {
                    if (newestDecoration == null) {
                        newestDecoration = new  NewestDecoration();
                    }
                    input.readMessage(newestDecoration);
                    break;
                }
                case 34: {
                    decorationName = input.readString();
                    break;
                }
                case 42: {
                    decorationDesc = input.readString();
                    break;
                }
            }
        }
    }

    @Override
    public String toString() {
        String ret = super.toString();
        return ret == null || ret.isEmpty() ? "MyDecorationRsp" : ret;
    }

    public static final int DEFAULT_TYPE = 0;
    public static final int MIN_TYPE = 1002;
    public static final int MAX_TYPE = 9999;
    @Override
    public com.yy.mobile.yyprotocol.core.Uint32 getMinType() {
        return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MIN_TYPE);
    }

    @Override
    public com.yy.mobile.yyprotocol.core.Uint32 getMaxType() {
        return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MAX_TYPE);
    }
}

/**
 * Request carrying uids as repeated uint64 field 1; the reader accepts both unpacked and packed
 * input, while the writer always emits the unpacked form.
 */
public static final class SeatsDecorationReq extends
        com.garvato.core.ent.protos.EntMessageNano {

    public static volatile  SeatsDecorationReq[] _emptyArray;
    public static  SeatsDecorationReq[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new  SeatsDecorationReq[0];
                }
            }
        }
        return _emptyArray;
    }

    // field 1, repeated uint64
    public long[] uids;


    public  SeatsDecorationReq() {
        
        clear();
    }

    public  SeatsDecorationReq clear() {
        // Resets to the library's shared empty long array rather than null, so a cleared request
        // has a zero-length uids; mergeFrom still treats a null uids as length 0.
        uids = com.google.protobuf.nano.WireFormatNano.EMPTY_LONG_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // Unpacked form: a tag 8 before every element, matching the one tag byte per element
        // counted in computeSerializedSize.
        if (uids != null && uids.length > 0) {
            for (int i = 0; i < uids.length; i++) {
                output.writeUInt64(1, uids[i]);
            }
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each element costs its varint length plus one byte for tag 8. For uids {1, 300}: data 1
        // + 2 = 3 bytes, tags 2 bytes, 5 bytes in total.
        if (uids != null && uids.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < uids.length; i++) {
                dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64SizeNoTag(uids[i]);
            }
            size += dataSize;
            size += 1 * uids.length;
        }
        return size;
    }

    @Override
    public  SeatsDecorationReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Unpacked input, one tag 8 per element. getRepeatedFieldArrayLength counts the
                // run of consecutive tag-8 entries starting with the one just read and returns the
                // stream to its start; the new array holds the old elements plus the run, so
                // separate runs append rather than replace.
                case 8: {
                    int arrayLength = com.google.protobuf.nano.WireFormatNano
                            .getRepeatedFieldArrayLength(input, 8);
                    int i = uids == null ? 0 : uids.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(uids, 0, newArray, 0, i);
                    }
                    // Every value but the last is followed by readTag to consume the next
                    // element's tag 8. With 2 existing uids and a run of 3, the array has length
                    // 5, slots 2 and 3 are each read then followed by readTag, and slot 4 is read
                    // alone, leaving the tag after the run to the outer loop.
                    for (; i < newArray.length - 1; ++i) {
                        newArray[i] = input.readUInt64();
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = input.readUInt64();
                    // uids is replaced only after the whole run is read, so an IOException partway
                    // through leaves the previous array in place.
                    uids = newArray;
                    break;
                }
                // Packed input, tag 10: a byte length followed by bare varints. pushLimit keeps
                // reads inside that length, a first pass counts the varints, rewindToPosition
                // returns to the start, and a second pass fills the array after any existing
                // elements. For a 3-byte block holding 1 and 300 the count is 2.
                case 10: {
                    int length = input.readRawVarint32();
                    int limit = input.pushLimit(length);
                    // First pass to compute array length.
                    int arrayLength = 0;
                    int startPos = input.getPosition();
                    while (input.getBytesUntilLimit() > 0) {
                        input.readUInt64();
                        arrayLength++;
                    }
                    input.rewindToPosition(startPos);
                    int i = uids == null ? 0 : uids.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(uids, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; ++i) {
                        newArray[i] = input.readUInt64();
                    }
                    uids = newArray;
                    // popLimit restores the enclosing limit so the main loop resumes right after
                    // the packed block.
                    input.popLimit(limit);
                    break;
                }
            }
        }
    }

    @Override
    public String toString() {
        String ret = super.toString();
        return ret == null || ret.isEmpty() ? "SeatsDecorationReq" : ret;
    }

    public static final int DEFAULT_TYPE = 0;
    public static final int MIN_TYPE = 1003;
    public static final int MAX_TYPE = 9999;
    @Override
    public com.yy.mobile.yyprotocol.core.Uint32 getMinType() {
        return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MIN_TYPE);
    }

    @Override
    public com.yy.mobile.yyprotocol.core.Uint32 getMaxType() {
        return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MAX_TYPE);
    }
}

/**
 * Response with a Result in field 1 and, in field 2, a map from uint64 uid to UserDecoration.
 */
public static final class SeatsDecorationRsp extends
        com.garvato.core.ent.protos.EntMessageNano {

    public static volatile  SeatsDecorationRsp[] _emptyArray;
    public static  SeatsDecorationRsp[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new  SeatsDecorationRsp[0];
                }
            }
        }
        return _emptyArray;
    }

    // field 1, Result message
    public  Result result;

    // field 2, map of uint64 to UserDecoration message
    public java.util.Map<java.lang.Long,  UserDecoration> userDecorations;


    public  SeatsDecorationRsp() {
        
        clear();
    }

    public  SeatsDecorationRsp clear() {
        result = null;
        // A null map means the field is absent: writeTo and computeSerializedSize skip it, and
        // mergeFrom creates a map through the map factory on the first entry.
        userDecorations = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (result != null) {
            output.writeMessage(1, result);
        }
        // serializeMapField writes each entry as its own field-2 message, with a uint64 key and a
        // message value; computeMapFieldSize sizes it with the same types.
        if (this.userDecorations != null) {
            com.google.protobuf.nano.InternalNano.serializeMapField(
                    output, this.userDecorations, 2,
                    com.google.protobuf.nano.InternalNano.TYPE_UINT64,
                    com.google.protobuf.nano.InternalNano.TYPE_MESSAGE);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (result != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(1, result);
        }
        if (this.userDecorations != null) {
            size += com.google.protobuf.nano.InternalNano.computeMapFieldSize(
                    this.userDecorations, 2,
                    com.google.protobuf.nano.InternalNano.TYPE_UINT64,
                    com.google.protobuf.nano.InternalNano.TYPE_MESSAGE);
        }
        return size;
    }

    @Override
    public  SeatsDecorationRsp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    if (result == null) {
                        result = new  Result();
                    }
                    input.readMessage(result);
                    break;
                }
                // Each tag-18 occurrence is one map entry. mergeMapEntry reads it using key tag 8
                // (entry field 1, varint) and value tag 18 (entry field 2, message), creates the
                // map through the factory when it is null, and returns the map to store. The new
                // UserDecoration receives the value; a later entry with the same key replaces the
                // earlier value.
                case 18: {
                    com.google.protobuf.nano.MapFactories.MapFactory factory =
                      com.google.protobuf.nano.MapFactories.getMapFactory();
                    this.userDecorations
                        = com.google.protobuf.nano.InternalNano.mergeMapEntry(
                            input,
                            this.userDecorations,
                            factory,
                            com.google.protobuf.nano.InternalNano.TYPE_UINT64,
                            com.google.protobuf.nano.InternalNano.TYPE_MESSAGE,
                            new  UserDecoration(),
                            8,
                            18
                        );
                    break;
                }
            }
        }
    }

    @Override
    public String toString() {
        String ret = super.toString();
        return ret == null || ret.isEmpty() ? "SeatsDecorationRsp" : ret;
    }

    public static final int DEFAULT_TYPE = 0;
    public static final int MIN_TYPE = 1004;
    public static final int MAX_TYPE = 9999;
    @Override
    public com.yy.mobile.yyprotocol.core.Uint32 getMinType() {
        return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MIN_TYPE);
    }

    @Override
    public com.yy.mobile.yyprotocol.core.Uint32 getMaxType() {
        return com.yy.mobile.yyprotocol.core.Uint32.toUInt(MAX_TYPE);
    }
}

/**
 * Map from uint64 uid to a Decorations list, field 1; nested as field 2 of MyDecorationRsp and as
 * the values of SeatsDecorationRsp's map.
 */
public static final class UserDecoration extends
        com.garvato.core.ent.protos.EntMessageNano {

    public static volatile  UserDecoration[] _emptyArray;
    public static  UserDecoration[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new  UserDecoration[0];
                }
            }
        }
        return _emptyArray;
    }

    // field 1, map of uint64 to Decorations message
    public java.util.Map<java.lang.Long,  Decorations> decorationsByUid;


    public  UserDecoration() {
        
        clear();
    }

    public  UserDecoration clear() {
        // A null map means absent, the same rule SeatsDecorationRsp applies to its map.
        decorationsByUid = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (this.decorationsByUid != null) {
            com.google.protobuf.nano.InternalNano.serializeMapField(
                    output, this.decorationsByUid, 1,
                    com.google.protobuf.nano.InternalNano.TYPE_UINT64,
                    com.google.protobuf.nano.InternalNano.TYPE_MESSAGE);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.decorationsByUid != null) {
            size += com.google.protobuf.nano.InternalNano.computeMapFieldSize(
                    this.decorationsByUid, 1,
                    com.google.protobuf.nano.InternalNano.TYPE_UINT64,
                    com.google.protobuf.nano.InternalNano.TYPE_MESSAGE);
        }
        return size;
    }

    @Override
    public  UserDecoration mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Same entry layout as SeatsDecorationRsp: key tag 8, value tag 18, with a new
                // Decorations as the value for each entry; a later entry with the same key
                // replaces the earlier one.
                case 10: {
                    com.google.protobuf.nano.MapFactories.MapFactory factory =
                      com.google.protobuf.nano.MapFactories.getMapFactory();
                    this.decorationsByUid
                        = com.google.protobuf.nano.InternalNano.mergeMapEntry(
                            input,
                            this.decorationsByUid,
                            factory,
                            com.google.protobuf.nano.InternalNano.TYPE_UINT64,
                            com.google.protobuf.nano.InternalNano.TYPE_MESSAGE,
                            new  Decorations(),
                            8,
                            18
                        );
                    break;
                }
            }
        }
    }

    @Override
    public String toString() {
        String ret = super.toString();
        return ret == null || ret.isEmpty() ? "UserDecoration" : ret;
    }
}

/**
 * List of Decoration messages as repeated field 1.
 */
public static final class Decorations extends
        com.garvato.core.ent.protos.EntMessageNano {

    public static volatile  Decorations[] _emptyArray;
    public static  Decorations[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new  Decorations[0];
                }
            }
        }
        return _emptyArray;
    }

    // field 1, repeated Decoration message
    public  Decoration[] items;


    public  Decorations() {
        
        clear();
    }

    public  Decorations clear() {
        // Defaults to Decoration's shared zero-length array, so clearing allocates nothing.
        items =  Decoration.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // Null elements are skipped here and in computeSerializedSize alike, so the size and the
        // written bytes stay equal.
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                 Decoration element = items[i];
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
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                 Decoration element = items[i];
                if (element != null) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public  Decorations mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Repeated messages have no packed form: each element is its own tag-10
                // length-delimited entry. The run of consecutive tag-10 entries is counted and
                // appended after existing items, each slot gets a new Decoration, and all but the
                // last are followed by readTag. With 1 existing item and a run of 2, the array has
                // length 3, slot 1 is read then followed by readTag, and slot 2 is read alone.
                case 10: {
                    int arrayLength = com.google.protobuf.nano.WireFormatNano
                            .getRepeatedFieldArrayLength(input, 10);
                    int i = items == null ? 0 : items.length;
                     Decoration[] newArray = new  Decoration[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(items, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; ++i) {
                        newArray[i] = new  Decoration();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new  Decoration();
                    input.readMessage(newArray[i]);
                    // items is replaced only after the whole run is read, so a failure mid-run
                    // keeps the previous array.
                    items = newArray;
                    break;
                }
            }
        }
    }

    @Override
    public String toString() {
        String ret = super.toString();
        return ret == null || ret.isEmpty() ? "Decorations" : ret;
    }
}


}
