/*
 * Defines four protobuf nano messages in two shapes. Two carry the same three int64 ids in fields
 * 1 to 3; the other two start with an int32 result code in field 1, followed by strings and
 * further scalars. Every class follows one pattern: clear() sets defaults, computeSerializedSize()
 * and writeTo() skip default-valued fields and visit the rest in field-number order, and
 * mergeFrom() loops over tags until the input ends. Size and write paths both include the base
 * class's share. The classes share no state beyond the library's lazy-init lock, which each
 * emptyArray() uses.
 */
package com.yy.ent.mobile.live.base.common.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

public interface LiveBase {

    /**
     * Has an int32 result code, one string and three int32 settings. With every field at its
     * default, the size is only what the base class counts.
     */
    public final static class QueryMoreLiveConfigRsp extends EntMessageNano {
        public static final int NONE = 0;
        public static final int MIN_TYPE = 1004;
        public static final int MAX_TYPE = 7160;

        public static volatile QueryMoreLiveConfigRsp[] EMPTY_ARRAY_CACHE = null;

        /**
         * Creates this class's empty array once, under the shared library lock, and returns that
         * same instance afterwards.
         */
        public static QueryMoreLiveConfigRsp[] emptyArray() {
            if ( EMPTY_ARRAY_CACHE == null ) {
                synchronized ( InternalNano.LAZY_INIT_LOCK ) {
                    if ( EMPTY_ARRAY_CACHE == null ) {
                        EMPTY_ARRAY_CACHE = new QueryMoreLiveConfigRsp[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }


        public int resultCode;
        public String configValue;
        /** 请求间隔 */
        public int refreshInterval;
        /** 最大展示条数 */
        public int maxItems;
        /** 轮询间隔 */
        public int pollIntervalSec;

        public QueryMoreLiveConfigRsp() {
            clear();
        }

        public QueryMoreLiveConfigRsp clear() {
            resultCode = 0;
            configValue = "";
            refreshInterval = 0;
            maxItems = 0;
            pollIntervalSec = 0;
            // -1 marks the cached size stale so the next size query recomputes it.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // resultCode 0 is not written, so a reader cannot tell an explicit 0 from an absent
            // field; both decode to 0.
            if ( this.resultCode != 0 ) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
            }
            // configValue must stay non-null, because equals is called on it here and in writeTo.
            // clear() and mergeFrom store non-null strings.
            if ( !this.configValue.equals("") ) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.configValue);
            }
            // Example: refreshInterval 60 costs 1 tag byte + 1 value byte = 2. A value of 200
            // needs a second value byte, since varints carry 7 bits per byte, giving 3.
            if ( this.refreshInterval != 0 ) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.refreshInterval);
            }
            if ( this.maxItems != 0 ) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.maxItems);
            }
            if ( this.pollIntervalSec != 0 ) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.pollIntervalSec);
            }
            return size;
        }

        @Override
        public void writeTo( CodedOutputByteBufferNano output ) throws java.io.IOException {
            if ( this.resultCode != 0 ) {
                output.writeInt32(1, this.resultCode);
            }
            if ( !this.configValue.equals("") ) {
                output.writeString(2, this.configValue);
            }
            if ( this.refreshInterval != 0 ) {
                output.writeInt32(3, this.refreshInterval);
            }
            if ( this.maxItems != 0 ) {
                output.writeInt32(4, this.maxItems);
            }
            if ( this.pollIntervalSec != 0 ) {
                output.writeInt32(5, this.pollIntervalSec);
            }
            // Base-class output follows the five numbered fields.
            super.writeTo(output);
        }

        @Override
        public QueryMoreLiveConfigRsp mergeFrom( CodedInputByteBufferNano input ) throws java.io.IOException {
            // Tags 8, 24, 32 and 40 are fields 1, 3, 4 and 5 as varints (field << 3 | 0). Tag 18
            // is field 2 as a length-delimited string (2 << 3 | 2). A repeated tag overwrites the
            // earlier value.
            while ( true ) {
                int tag = input.readTag();
                switch ( tag ) {
                    case 0:
                        return this;
                    case 8: {
                        this.resultCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.configValue = input.readString();
                        break;
                    }
                    case 24: {
                        this.refreshInterval = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.maxItems = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.pollIntervalSec = input.readInt32();
                        break;
                    }
                    default: {
                        // Unrecognised fields are skipped. A false result stops parsing and
                        // returns what was read so far.
                        if ( !WireFormatNano.parseUnknownField(input, tag) ) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            // Returns MIN_TYPE wrapped by Uint32.toUInt. The four classes here use 1001 to 1004
            // for MIN_TYPE and share 7160 for MAX_TYPE.
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public String toString() {
            String output = super.toString();
            // Uses the class name whenever the base class gives null or an empty string.
            return output != null ? !output.isEmpty() ? output : "QueryMoreLiveConfigRsp" : "QueryMoreLiveConfigRsp";
        }
    }

    /**
     * Three int64 ids in fields 1 to 3. The tags and default handling match QueryChannelTitleReq
     * field for field, so bytes written by one parse into the other.
     */
    public final static class QueryMoreLiveConfigReq extends EntMessageNano {
        public static final int NONE = 0;
        public static final int MIN_TYPE = 1003;
        public static final int MAX_TYPE = 7160;

        public static volatile QueryMoreLiveConfigReq[] EMPTY_ARRAY_CACHE = null;

        public static QueryMoreLiveConfigReq[] emptyArray() {
            if ( EMPTY_ARRAY_CACHE == null ) {
                synchronized ( InternalNano.LAZY_INIT_LOCK ) {
                    if ( EMPTY_ARRAY_CACHE == null ) {
                        EMPTY_ARRAY_CACHE = new QueryMoreLiveConfigReq[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }


        public long channelId;
        public long subChannelId;
        public long userId;

        public QueryMoreLiveConfigReq() {
            clear();
        }

        /**
         * Zeroes all three ids and invalidates the cached size.
         */
        public QueryMoreLiveConfigReq clear() {
            channelId = 0L;
            subChannelId = 0L;
            userId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: channelId 1000 costs 1 tag byte + 2 value bytes = 3. A negative id takes 10
            // value bytes, since int64 is not zigzag-encoded.
            if ( this.channelId != 0L ) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.channelId);
            }
            if ( this.subChannelId != 0L ) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.subChannelId);
            }
            if ( this.userId != 0L ) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.userId);
            }
            return size;
        }

        @Override
        public void writeTo( CodedOutputByteBufferNano output ) throws java.io.IOException {
            // Ids go out in ascending field number, 1 then 2 then 3, and the ones at 0 are omitted
            // exactly as in computeSerializedSize.
            if ( this.channelId != 0L ) {
                output.writeInt64(1, this.channelId);
            }
            if ( this.subChannelId != 0L ) {
                output.writeInt64(2, this.subChannelId);
            }
            if ( this.userId != 0L ) {
                output.writeInt64(3, this.userId);
            }
            super.writeTo(output);
        }

        @Override
        public QueryMoreLiveConfigReq mergeFrom( CodedInputByteBufferNano input ) throws java.io.IOException {
            // 8, 16 and 24 are fields 1, 2 and 3 with varint wire type. Ids missing from the input
            // keep their previous value, so clear() before reusing the object.
            while ( true ) {
                int tag = input.readTag();
                switch ( tag ) {
                    case 0:
                        return this;
                    case 8: {
                        this.channelId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.subChannelId = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.userId = input.readInt64();
                        break;
                    }
                    default: {
                        // Skips unknown tags; returns early when the library signals it cannot
                        // continue.
                        if ( !WireFormatNano.parseUnknownField(input, tag) ) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public String toString() {
            String output = super.toString();
            return output != null ? !output.isEmpty() ? output : "QueryMoreLiveConfigReq" : "QueryMoreLiveConfigReq";
        }
    }

    /** 语音厅频道title消息 */
    public final static class QueryChannelTitleRsp extends EntMessageNano {
        /**
         * Fields: an int32 result code, three strings in fields 2 to 4, and a boolean flag in
         * field 5.
         */
        public static final int NONE = 0;
        public static final int MIN_TYPE = 1002;
        public static final int MAX_TYPE = 7160;

        public static volatile QueryChannelTitleRsp[] EMPTY_ARRAY_CACHE = null;

        /**
         * Returns the shared zero-length array, creating it on first use under the library lock.
         */
        public static QueryChannelTitleRsp[] emptyArray() {
            if ( EMPTY_ARRAY_CACHE == null ) {
                synchronized ( InternalNano.LAZY_INIT_LOCK ) {
                    if ( EMPTY_ARRAY_CACHE == null ) {
                        EMPTY_ARRAY_CACHE = new QueryChannelTitleRsp[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }


        public int resultCode;
        public String title;
        /** 小标题 */
        public String subtitle;
        /** 描述 */
        public String description;
        /** 配置是否生效 */
        public boolean enabled;

        public QueryChannelTitleRsp() {
            clear();
        }

        /**
         * Sets the three strings to "" rather than null. computeSerializedSize and writeTo need
         * that, because they call equals on each string.
         */
        public QueryChannelTitleRsp clear() {
            resultCode = 0;
            title = "";
            subtitle = "";
            description = "";
            enabled = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ( this.resultCode != 0 ) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
            }
            // Example: title "ab" costs 1 tag byte + 1 length byte + 2 bytes = 4. The length
            // counts UTF-8 bytes, so each CJK character adds 3.
            if ( !this.title.equals("") ) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            }
            if ( !this.subtitle.equals("") ) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.subtitle);
            }
            if ( !this.description.equals("") ) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.description);
            }
            // enabled is counted only when true, as 1 tag byte + 1 value byte = 2. False and
            // absent decode alike.
            if ( this.enabled != false ) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.enabled);
            }
            return size;
        }

        @Override
        public void writeTo( CodedOutputByteBufferNano output ) throws java.io.IOException {
            if ( this.resultCode != 0 ) {
                output.writeInt32(1, this.resultCode);
            }
            if ( !this.title.equals("") ) {
                output.writeString(2, this.title);
            }
            if ( !this.subtitle.equals("") ) {
                output.writeString(3, this.subtitle);
            }
            if ( !this.description.equals("") ) {
                output.writeString(4, this.description);
            }
            if ( this.enabled != false ) {
                output.writeBool(5, this.enabled);
            }
            // The base class writes after all five fields.
            super.writeTo(output);
        }

        @Override
        public QueryChannelTitleRsp mergeFrom( CodedInputByteBufferNano input ) throws java.io.IOException {
            // 18, 26 and 34 are fields 2, 3 and 4 as length-delimited strings (n << 3 | 2). 8 and
            // 40 are varint fields 1 and 5.
            while ( true ) {
                int tag = input.readTag();
                switch ( tag ) {
                    case 0:
                        return this;
                    case 8: {
                        this.resultCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.title = input.readString();
                        break;
                    }
                    case 26: {
                        this.subtitle = input.readString();
                        break;
                    }
                    case 34: {
                        this.description = input.readString();
                        break;
                    }
                    case 40: {
                        this.enabled = input.readBool();
                        break;
                    }
                    default: {
                        // Unknown fields are skipped; a false result ends parsing with the fields
                        // read so far.
                        if ( !WireFormatNano.parseUnknownField(input, tag) ) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public String toString() {
            String output = super.toString();
            return output != null ? !output.isEmpty() ? output : "QueryChannelTitleRsp" : "QueryChannelTitleRsp";
        }
    }

    /**
     * Same three ids and the same wire bytes as QueryMoreLiveConfigReq; only MIN_TYPE and the
     * class name differ.
     */
    public final static class QueryChannelTitleReq extends EntMessageNano {
        public static final int NONE = 0;
        public static final int MIN_TYPE = 1001;
        public static final int MAX_TYPE = 7160;

        public static volatile QueryChannelTitleReq[] EMPTY_ARRAY_CACHE = null;

        public static QueryChannelTitleReq[] emptyArray() {
            if ( EMPTY_ARRAY_CACHE == null ) {
                synchronized ( InternalNano.LAZY_INIT_LOCK ) {
                    if ( EMPTY_ARRAY_CACHE == null ) {
                        EMPTY_ARRAY_CACHE = new QueryChannelTitleReq[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }


        public long channelId;
        public long subChannelId;
        public long userId;

        public QueryChannelTitleReq() {
            clear();
        }

        /**
         * Resets every id to 0 and marks the cached size stale with -1.
         */
        public QueryChannelTitleReq clear() {
            channelId = 0L;
            subChannelId = 0L;
            userId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each nonzero id adds 1 tag byte plus its varint length, for example 1 + 1 = 2 for an
            // id of 100.
            if ( this.channelId != 0L ) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.channelId);
            }
            if ( this.subChannelId != 0L ) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.subChannelId);
            }
            if ( this.userId != 0L ) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.userId);
            }
            return size;
        }

        @Override
        public void writeTo( CodedOutputByteBufferNano output ) throws java.io.IOException {
            // Writes nonzero ids in field order 1, 2, 3, then the base class's output.
            if ( this.channelId != 0L ) {
                output.writeInt64(1, this.channelId);
            }
            if ( this.subChannelId != 0L ) {
                output.writeInt64(2, this.subChannelId);
            }
            if ( this.userId != 0L ) {
                output.writeInt64(3, this.userId);
            }
            super.writeTo(output);
        }

        @Override
        public QueryChannelTitleReq mergeFrom( CodedInputByteBufferNano input ) throws java.io.IOException {
            // Tags 8, 16 and 24 map to fields 1, 2 and 3. The loop ends when readTag returns 0 at
            // the end of input.
            while ( true ) {
                int tag = input.readTag();
                switch ( tag ) {
                    case 0:
                        return this;
                    case 8: {
                        this.channelId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.subChannelId = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.userId = input.readInt64();
                        break;
                    }
                    default: {
                        // Unknown tags are skipped; parsing stops if one cannot be handled.
                        if ( !WireFormatNano.parseUnknownField(input, tag) ) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public String toString() {
            String output = super.toString();
            // Falls back to the class name for a null or empty base string.
            return output != null ? !output.isEmpty() ? output : "QueryChannelTitleReq" : "QueryChannelTitleReq";
        }
    }
}
