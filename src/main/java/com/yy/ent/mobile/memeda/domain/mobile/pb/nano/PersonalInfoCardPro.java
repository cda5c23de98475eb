/*
 * Defines six protobuf-nano message classes, nested in one interface that serves only as a
 * namespace. One class carries three int64 fields, two strings and a string-to-string map, and the
 * other five carry only scalars and strings. Every class follows the same cycle. The constructor
 * calls clear to set zero or empty defaults, and writeTo emits only the fields that differ from
 * those defaults, followed by the superclass's output. computeSerializedSize has to mirror
 * writeTo's conditions exactly, and mergeFrom reads tags until the input ends. Each class also
 * reports its own fixed MIN_TYPE/MAX_TYPE pair, converted to Uint32.
 */
package com.yy.ent.mobile.memeda.domain.mobile.pb.nano;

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
 * 个人资料卡
 */
public interface PersonalInfoCardPro {

    /**
     * Holds fields 1 to 6: three int64 values, two strings and a map. extras stays null until a
     * map entry is parsed or code assigns one, and a null map is skipped on output.
     */
    public final static class ChannelPubMsgBroadcast extends EntMessageNano {
        public static final int MIN_TYPE = 1006;
        public static final int BASE_TYPE = 0;
        public static final int MAX_TYPE = 7125;
    
        /**
         * A shared zero-length array handed out by emptyArray. Because it is volatile, a thread
         * that sees it non-null also sees the fully built array.
         */
        public static volatile PersonalInfoCardPro.ChannelPubMsgBroadcast[] _emptyArray;
        public static PersonalInfoCardPro.ChannelPubMsgBroadcast[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // The lock is InternalNano's shared LAZY_INIT_LOCK. The second null check inside
                // it stops two racing threads from each creating an array, so every caller gets
                // the same instance.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PersonalInfoCardPro.ChannelPubMsgBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }
    
        public long channelId;
    
        public long senderId;
    
        public long sendTime;
    
        public String title;
    
        public String content;

        // field 6: map<string, string>
        public java.util.Map<String, String> extras;
    
        public ChannelPubMsgBroadcast() {
            // Every field starts at its default through clear, so the String fields are non-null
            // unless reassigned. writeTo and computeSerializedSize call equals on them and would
            // throw NullPointerException if one were set to null.
            clear();
        }
    
        public PersonalInfoCardPro.ChannelPubMsgBroadcast clear() {
            channelId = 0L;
            senderId = 0L;
            sendTime = 0L;
            title = "";
            content = "";
            extras = null;
            cachedSize = -1;
            return this;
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
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A field holding its default (0, empty string, null map) is not written at all, and a
            // reader that starts from clear gets that default back anyway. For example, channelId
            // 0 adds no bytes.
            if (this.channelId != 0) {
                output.writeInt64(1, this.channelId);
            }
            if (this.senderId != 0) {
                output.writeInt64(2, this.senderId);
            }
            if (this.sendTime != 0) {
                output.writeInt64(3, this.sendTime);
            }
            if (!this.title.equals("")) {
                output.writeString(4, this.title);
            }
            if (!this.content.equals("")) {
                output.writeString(5, this.content);
            }
            if (this.extras != null) {
                // Writes each map entry under field 6 as its own nested entry. The two 9s give the
                // key and value types, which matches the map<string, string> declared above.
                com.google.protobuf.nano.InternalNano.serializeMapField(output, this.extras, 6, 9, 9);
            }
            // The superclass's output goes after the declared fields. computeSerializedSize counts
            // it too, by starting from super's size.
            super.writeTo(output);
        }
    
        @Override
        public int computeSerializedSize() {
            // Each condition below has to match its twin in writeTo. If one is changed in only one
            // place, the predicted size no longer equals the number of bytes written.
            int size = super.computeSerializedSize();
            if (this.channelId != 0) {
                // As a worked size, channelId 300 costs 3 bytes: 1 tag byte for field 1 plus a
                // 2-byte varint. A negative value always takes 10 varint bytes plus the tag.
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.channelId);
            }
            if (this.senderId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.senderId);
            }
            if (this.sendTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.sendTime);
            }
            if (!this.title.equals("")) {
                // String size counts UTF-8 bytes, not chars. For example, title "ab" is 1 tag byte
                // + 1 length byte + 2 = 4 bytes, while each CJK character adds 3 bytes instead of
                // 1.
                size += CodedOutputByteBufferNano.computeStringSize(4, this.title);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.content);
            }
            if (this.extras != null) {
                // The key and value type codes here must stay the same as those passed to
                // serializeMapField above.
                size += com.google.protobuf.nano.InternalNano.computeMapFieldSize(this.extras, 6, 9, 9);
            }
            return size;
        }
    
        @Override
        public PersonalInfoCardPro.ChannelPubMsgBroadcast mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // The factory is fetched once per call and handed to mergeMapEntry for every map entry
            // read in this loop.
            MapFactories.MapFactory mapFactory = com.google.protobuf.nano.MapFactories.getMapFactory();
            // mergeFrom does not clear first. Scalars and strings are overwritten by the last
            // value read, while map entries are merged into whatever extras already holds.
            while (true) {
                // Each tag is (field number << 3) | wire type. So 8 is field 1 as a varint, 34 is
                // field 4 length-delimited (4 << 3 | 2 = 34), and 50 is field 6 length-delimited.
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 means the input is exhausted, which ends the loop normally and
                    // returns the filled instance.
                    case 0:
                        return this;
                    // Unknown tags are skipped. parseUnknownField returns false to stop parsing,
                    // for example on an end-group tag. Java matches cases by value, so placing
                    // default first does not shadow the numbered cases.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        // Duplicate tags are not rejected: a second field-1 value simply replaces
                        // the first.
                        this.channelId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.senderId = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.sendTime = input.readInt64();
                        break;
                    }
                    case 34: {
                        this.title = input.readString();
                        break;
                    }
                    case 42: {
                        this.content = input.readString();
                        break;
                    }
                    case 50: {
                        // Reads one entry and returns the map to keep; the result is assigned back
                        // because extras may still be null before the first entry. 10 and 18 are
                        // the entry's key and value tags, fields 1 and 2 length-delimited.
                        this.extras = com.google.protobuf.nano.InternalNano.mergeMapEntry(input, this.extras,
                                mapFactory, 9, 9, null,
                                10, 18);
                        break;
                    }
                }
            }
        }
    
        @Override
        public String toString() {
            // Falls back to the bare class name only when the superclass yields null or an empty
            // string.
            String temp = super.toString();
            if (temp != null && !temp.isEmpty()) {
                return temp;
            }
            return "ChannelPubMsgBroadcast";
        }
    
    }
    
    /**
     * Carries an int32 and two strings as fields 1 to 3. Its MAX_TYPE of 5000 is shared only with
     * OpenMicReq.
     */
    public final static class OpenMicRsp extends EntMessageNano {
        public static final int MIN_TYPE = 1005;
        public static final int BASE_TYPE = 0;
        public static final int MAX_TYPE = 5000;
    
        public static volatile PersonalInfoCardPro.OpenMicRsp[] _emptyArray;
        public static PersonalInfoCardPro.OpenMicRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PersonalInfoCardPro.OpenMicRsp[0];
                    }
                }
            }
            return _emptyArray;
        }
    
        public int resultCode;
    
        public String token;
    
        public String message;
    
        public OpenMicRsp() {
            clear();
        }
    
        public PersonalInfoCardPro.OpenMicRsp clear() {
            resultCode = 0;
            token = "";
            message = "";
            cachedSize = -1;
            return this;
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
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A zero resultCode is omitted, so on the receiving side 0 cannot be told apart from
            // an absent field.
            if (this.resultCode != 0) {
                output.writeInt32(1, this.resultCode);
            }
            if (!this.token.equals("")) {
                output.writeString(2, this.token);
            }
            if (!this.message.equals("")) {
                output.writeString(3, this.message);
            }
            super.writeTo(output);
        }
    
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // resultCode 5 adds 2 bytes: tag 8 in one byte and the value in one byte.
            if (this.resultCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
            }
            if (!this.token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.token);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.message);
            }
            return size;
        }
    
        @Override
        public PersonalInfoCardPro.OpenMicRsp mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Same tag loop as the map-bearing class but with no map. 8 is field 1 as a varint,
            // and 18 and 26 are fields 2 and 3 length-delimited.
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
                        this.resultCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.token = input.readString();
                        break;
                    }
                    case 26: {
                        this.message = input.readString();
                        break;
                    }
                }
            }
        }
    
        @Override
        public String toString() {
            String temp = super.toString();
            if (temp != null && !temp.isEmpty()) {
                return temp;
            }
            return "OpenMicRsp";
        }
    
    }
    
    /**
     * Holds two fields, an int64 at field 1 and a string at field 2. It shares MAX_TYPE 5000 with
     * OpenMicRsp, while the other four classes use 7125.
     */
    public final static class OpenMicReq extends EntMessageNano {
        public static final int MIN_TYPE = 1004;
        public static final int BASE_TYPE = 0;
        public static final int MAX_TYPE = 5000;
    
        public static volatile PersonalInfoCardPro.OpenMicReq[] _emptyArray;
        public static PersonalInfoCardPro.OpenMicReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PersonalInfoCardPro.OpenMicReq[0];
                    }
                }
            }
            return _emptyArray;
        }
    
        public long channelId;
    
        public String token;
    
        public OpenMicReq() {
            clear();
        }
    
        public PersonalInfoCardPro.OpenMicReq clear() {
            channelId = 0L;
            token = "";
            cachedSize = -1;
            return this;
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
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // channelId is written as an int64 varint, so only non-zero values cost bytes. A value
            // of 1 encodes as two bytes: tag 8, then value 1.
            if (this.channelId != 0) {
                output.writeInt64(1, this.channelId);
            }
            if (!this.token.equals("")) {
                output.writeString(2, this.token);
            }
            super.writeTo(output);
        }
    
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.channelId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.channelId);
            }
            if (!this.token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.token);
            }
            return size;
        }
    
        @Override
        public PersonalInfoCardPro.OpenMicReq mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Reading into an existing instance keeps any field that is absent from the input.
            // Calling clear first gives a result built only from this input.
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
                        this.channelId = input.readInt64();
                        break;
                    }
                    // Tag 18 is field 2 with wire type 2. A field-2 value arriving with a
                    // different wire type has a different tag, so it reaches default and is
                    // skipped.
                    case 18: {
                        this.token = input.readString();
                        break;
                    }
                }
            }
        }
    
        @Override
        public String toString() {
            String temp = super.toString();
            if (temp != null && !temp.isEmpty()) {
                return temp;
            }
            return "OpenMicReq";
        }
    
    }
    
    /**
     * Holds four fields: an int32 code, two strings, and an int64 at field 4.
     */
    public final static class WanAgainUnicast extends EntMessageNano {
        public static final int MIN_TYPE = 1003;
        public static final int BASE_TYPE = 0;
        public static final int MAX_TYPE = 7125;
    
        public static volatile PersonalInfoCardPro.WanAgainUnicast[] _emptyArray;
        public static PersonalInfoCardPro.WanAgainUnicast[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PersonalInfoCardPro.WanAgainUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }
    
        public int code;
    
        public String nickname;
    
        public String content;
    
        public long targetUid;
    
        public WanAgainUnicast() {
            clear();
        }
    
        public PersonalInfoCardPro.WanAgainUnicast clear() {
            code = 0;
            nickname = "";
            content = "";
            targetUid = 0L;
            cachedSize = -1;
            return this;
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
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Negative codes are sign-extended by writeInt32. For example, -1 costs 1 tag byte
            // plus 10 value bytes, and computeInt32Size below counts it the same way.
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.nickname.equals("")) {
                output.writeString(2, this.nickname);
            }
            if (!this.content.equals("")) {
                output.writeString(3, this.content);
            }
            // writeTo emits fields in number order, 1 to 4. The reader accepts any order because
            // it dispatches on each tag separately.
            if (this.targetUid != 0) {
                output.writeInt64(4, this.targetUid);
            }
            super.writeTo(output);
        }
    
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.nickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.nickname);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.content);
            }
            // As a worked size, targetUid 1 adds 2 bytes: tag 32 in one byte and the value in one
            // byte.
            if (this.targetUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.targetUid);
            }
            return size;
        }
    
        @Override
        public PersonalInfoCardPro.WanAgainUnicast mergeFrom(CodedInputByteBufferNano input)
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
                        this.code = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.nickname = input.readString();
                        break;
                    }
                    case 26: {
                        this.content = input.readString();
                        break;
                    }
                    // 32 is 4 << 3 | 0, that is, field 4 as a varint.
                    case 32: {
                        this.targetUid = input.readInt64();
                        break;
                    }
                }
            }
        }
    
        @Override
        public String toString() {
            String temp = super.toString();
            if (temp != null && !temp.isEmpty()) {
                return temp;
            }
            return "WanAgainUnicast";
        }
    
    }
    
    /**
     * Has the same shape as OpenMicRsp, an int32 and two strings at fields 1 to 3, but with its
     * own type constants.
     */
    public final static class WanAgainRsp extends EntMessageNano {
        public static final int MIN_TYPE = 1002;
        public static final int BASE_TYPE = 0;
        public static final int MAX_TYPE = 7125;
    
        public static volatile PersonalInfoCardPro.WanAgainRsp[] _emptyArray;
        public static PersonalInfoCardPro.WanAgainRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PersonalInfoCardPro.WanAgainRsp[0];
                    }
                }
            }
            return _emptyArray;
        }
    
        public int code;
    
        public String message;
    
        public String detail;
    
        public WanAgainRsp() {
            clear();
        }
    
        public PersonalInfoCardPro.WanAgainRsp clear() {
            code = 0;
            message = "";
            detail = "";
            cachedSize = -1;
            return this;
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
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            // detail is compared with equals rather than by reference, so a non-empty string equal
            // in content to "" never occurs, and an empty detail is never written.
            if (!this.detail.equals("")) {
                output.writeString(3, this.detail);
            }
            super.writeTo(output);
        }
    
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            // This must use the same field number, 3, that writeTo uses, or the size would be
            // computed with a different tag length for large field numbers.
            if (!this.detail.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.detail);
            }
            return size;
        }
    
        @Override
        public PersonalInfoCardPro.WanAgainRsp mergeFrom(CodedInputByteBufferNano input)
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
                        this.code = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    // 26 is 3 << 3 | 2. A string read here replaces any earlier detail rather than
                    // appending to it.
                    case 26: {
                        this.detail = input.readString();
                        break;
                    }
                }
            }
        }
    
        @Override
        public String toString() {
            String temp = super.toString();
            if (temp != null && !temp.isEmpty()) {
                return temp;
            }
            return "WanAgainRsp";
        }
    
    }
    
    /**
     * Holds an int32 code, an int64 and a string at fields 1 to 3. Unlike WanAgainUnicast, the
     * int64 sits at field 2 and the string at field 3, so the two classes' tags are not
     * interchangeable.
     */
    public final static class WanAgainReq extends EntMessageNano {
        public static final int MIN_TYPE = 1001;
        public static final int BASE_TYPE = 0;
        public static final int MAX_TYPE = 7125;
    
        public static volatile PersonalInfoCardPro.WanAgainReq[] _emptyArray;
        public static PersonalInfoCardPro.WanAgainReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PersonalInfoCardPro.WanAgainReq[0];
                    }
                }
            }
            return _emptyArray;
        }
    
        public int code;
    
        public long targetUid;
    
        public String content;
    
        public WanAgainReq() {
            clear();
        }
    
        public PersonalInfoCardPro.WanAgainReq clear() {
            code = 0;
            targetUid = 0L;
            content = "";
            cachedSize = -1;
            return this;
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
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            // Field 2 here is an int64. Changing its number means updating writeTo,
            // computeSerializedSize and the tag 16 in mergeFrom together.
            if (this.targetUid != 0) {
                output.writeInt64(2, this.targetUid);
            }
            if (!this.content.equals("")) {
                output.writeString(3, this.content);
            }
            super.writeTo(output);
        }
    
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (this.targetUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.targetUid);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.content);
            }
            return size;
        }
    
        @Override
        public PersonalInfoCardPro.WanAgainReq mergeFrom(CodedInputByteBufferNano input)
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
                        this.code = input.readInt32();
                        break;
                    }
                    // 16 is 2 << 3 | 0, field 2 as a varint, which matches writeInt64(2, ...) in
                    // writeTo.
                    case 16: {
                        this.targetUid = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.content = input.readString();
                        break;
                    }
                }
            }
        }
    
        @Override
        public String toString() {
            // As in the other classes, the class name is returned only when the superclass gives
            // no text.
            String temp = super.toString();
            if (temp != null && !temp.isEmpty()) {
                return temp;
            }
            return "WanAgainReq";
        }
    
    }

}
