/*
 * Defines protobuf nano messages for fetching recommended non-live videos: a request with a user
 * id and string extras, and a response with a result code, repeated NotLiveVideoInfo entries and
 * extras. Each constructor clears its message to defaults. Writing and sizing cover only
 * non-default fields, in the same order, and parsing reads tags until input ends while skipping
 * unknown ones. The response creates one NotLiveVideoInfo per repeated entry and uses
 * NotLiveVideoInfo.emptyArray() as its empty list. Request and response share MAX_TYPE, differ by
 * one in MIN_TYPE, and expose both as Uint32.
 */
package com.yy.sv.videoinfo.bean.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**
 * 非直播相关
 */
public interface NotLiveVideo {
    /**
     * 非直播视频信息
     */
    final class NotLiveVideoInfo extends EntMessageNano {
        /**
         * Shared zero-length array filled in lazily by emptyArray(); it is volatile so the
         * double-checked creation publishes a fully built array.
         */
        public static volatile NotLiveVideoInfo[] _emptyArray;

        /**
         * 视频id
         */
        public long videoId = 0;

        /**
         * 视频标题
         */
        public String title = "";

        /**
         * 视频封面
         */
        public String coverUrl = "";

        /**
         * 主播昵称
         */
        public String nickName = "";

        /**
         * 播放地址
         */
        public String playUrl = "";

        /**
         * Field 6, sent as an int32 varint only when non-zero.
         */
        public int status = 0;

        /**
         * 视频分辨率，"宽*高"
         */
        public String dpi = "";

        /**
         * 视频时长
         */
        public long duration = 0;


        /**
         * The first check runs without the lock. The second, under InternalNano.LAZY_INIT_LOCK,
         * ensures only one thread assigns the array even if several saw null.
         */
        public static NotLiveVideoInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NotLiveVideoInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Delegates to clear(), so field initializers and clear() agree on the defaults.
         */
        public NotLiveVideoInfo() {
            clear();
        }

        /**
         * Returns every field to the value that writeTo treats as absent, so a cleared instance
         * serializes to no fields of its own.
         */
        public NotLiveVideoInfo clear() {
            videoId = 0;
            title = "";
            coverUrl = "";
            nickName = "";
            playUrl = "";
            status = 0;
            dpi = "";
            duration = 0;
            // Marks the cached size stale, since the fields just changed.
            cachedSize = -1;
            return this;
        }

        /**
         * A field is written only when it differs from its default. dpi and duration follow the
         * same rule, so an empty dpi or a zero duration never reaches the wire.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (videoId != 0) {
                output.writeInt64(1, videoId);
            }
            if (!this.title.equals("")) {
                output.writeString(2, this.title);
            }
            if (!this.coverUrl.equals("")) {
                output.writeString(3, this.coverUrl);
            }
            if (!this.nickName.equals("")) {
                output.writeString(4, this.nickName);
            }
            if (!this.playUrl.equals("")) {
                output.writeString(5, this.playUrl);
            }
            if (status != 0) {
                output.writeInt32(6, status);
            }
            if (!this.dpi.equals("")) {
                output.writeString(7, this.dpi);
            }
            if (duration != 0) {
                output.writeInt64(8, duration);
            }
            super.writeTo(output);
        }

        /**
         * Must test exactly the same conditions as writeTo; a field counted here but not written,
         * or the reverse, would give a wrong message length to an enclosing writer.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (videoId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, videoId);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            }
            if (!this.coverUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.coverUrl);
            }
            if (!this.nickName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.nickName);
            }
            if (!this.playUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.playUrl);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, status);
            }
            if (!this.dpi.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.dpi);
            }
            if (duration != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, duration);
            }
            return size;
        }

        /**
         * Loops over tags until 0 marks the end of input, overwriting each field that appears.
         * Fields that never appear keep the values they had before the call.
         */
        @Override
        public NotLiveVideoInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Skips fields this class does not know. It stops the message when
                    // parseUnknownField reports an end-group tag by returning false.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        videoId = input.readInt64();
                        break;
                    }
                    case 18: {
                        title = input.readString();
                        break;
                    }
                    case 26: {
                        coverUrl = input.readString();
                        break;
                    }
                    case 34: {
                        nickName = input.readString();
                        break;
                    }
                    case 42: {
                        playUrl = input.readString();
                        break;
                    }
                    case 48: {
                        status = input.readInt32();
                        break;
                    }
                    // Tag 58 is field 7 as a length-delimited string (7*8+2).
                    case 58: {
                        dpi = input.readString();
                        break;
                    }
                    // Tag 64 is field 8 with varint wire type 0 (8*8+0), read as int64 to match
                    // the long field.
                    case 64: {
                        duration = input.readInt64();
                        break;
                    }
                }
            }
        }

        /**
         * Falls back to the bare class name whenever the superclass text is null or empty.
         */
        @Override
        public String toString() {
            String s = super.toString();
            if (s == null || s.isEmpty()) {
                return "NotLiveVideoInfo";
            } else {
                return s;
            }
        }
    }

    /**
     * Request for recommended non-live videos: userId is field 1 and the string map extras is
     * field 2.
     */
    public final class GetNotLiveRecVideoReq extends EntMessageNano {
        /**
         * Exposed through getMinType() and getMaxType(); the response keeps this MAX_TYPE and uses
         * the next MIN_TYPE.
         */
        public static final int MAX_TYPE = 7202;
        public static final int MIN_TYPE = 130;

        public static final int DEFAULT_VALUE = 0;

        public static volatile GetNotLiveRecVideoReq[] _emptyArray;

        /**
         * 用户id
         */
        public long userId = 0L;

        /**
         * 附加信息
         */
        public java.util.Map<String, String> extras = null;


        public static GetNotLiveRecVideoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetNotLiveRecVideoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetNotLiveRecVideoReq() {
            clear();
        }

        public GetNotLiveRecVideoReq clear() {
            userId = 0L;
            // null means no extras, so writeTo and computeSerializedSize skip field 2 entirely.
            extras = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // userId 0 is the default and is left out.
            if (this.userId != 0L) {
                output.writeInt64(1, this.userId);
            }
            // The map goes out as repeated field-2 entry records, one per key and value pair.
            if (this.extras != null) {
                InternalNano.serializeMapField(
                        output, this.extras,
                        2, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.userId);
            }
            if (this.extras != null) {
                size += InternalNano.computeMapFieldSize(this.extras,
                        2, 9, 9);
            }
            return size;
        }

        @Override
        public GetNotLiveRecVideoReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // One factory per parse call, reused for every map entry in this message.
            com.google.protobuf.nano.MapFactories.MapFactory mapFactory
                    = MapFactories.getMapFactory();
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
                        this.userId = input.readInt64();
                        break;
                    }
                    // Here the map is field 2, so its tag is 18 (2*8+2). The 10 and 18 passed
                    // along are tags inside each entry, key as entry field 1 and value as entry
                    // field 2, and they do not clash with the outer tag.
                    case 18: {
                        this.extras = InternalNano.mergeMapEntry(
                                input, this.extras, mapFactory, 9,
                                9, null,
                                10, 18);
                        break;
                    }
                }
            }
        }

        /**
         * Wraps MIN_TYPE as Uint32; getMaxType below does the same for MAX_TYPE.
         */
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
            String s = super.toString();
            if (s == null || s.isEmpty()) {
                return "GetNotLiveRecVideoReq";
            } else {
                return s;
            }
        }
    }

    /**
     * Response carrying code as field 1, NotLiveVideoInfo entries as repeated field 2 and extras
     * as field 3.
     */
    public final class GetNotLiveRecVideoResp extends EntMessageNano {
        public static final int MAX_TYPE = 7202;
        public static final int MIN_TYPE = 131;

        public static final int DEFAULT_VALUE = 0;

        public static volatile GetNotLiveRecVideoResp[] _emptyArray;

        /**
         * 结果码
         */
        public int code = 0;

        /**
         * 视频信息
         */
        public NotLiveVideoInfo[] videoInfos;

        /**
         * 附加信息
         */
        public java.util.Map<String, String> extras = null;


        public static GetNotLiveRecVideoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetNotLiveRecVideoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetNotLiveRecVideoResp() {
            clear();
        }

        public GetNotLiveRecVideoResp clear() {
            code = 0;
            // An empty array, not null, so code reading the response can loop over it without a
            // null check.
            videoInfos = NotLiveVideoInfo.emptyArray();
            extras = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            // Writes one field-2 message per non-null entry and drops null slots, so the reader
            // receives only the filled ones.
            if (videoInfos != null && videoInfos.length > 0) {
                for (int i = 0; i < videoInfos.length; i++) {
                    NotLiveVideoInfo element = videoInfos[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.extras != null) {
                InternalNano.serializeMapField(
                        output, this.extras,
                        3, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            // Counts the same non-null entries that writeTo writes, each as tag, length prefix and
            // message body.
            if (videoInfos != null && videoInfos.length > 0) {
                for (int i = 0; i < videoInfos.length; i++) {
                    NotLiveVideoInfo element = videoInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (this.extras != null) {
                size += InternalNano.computeMapFieldSize(this.extras,
                        3, 9, 9);
            }
            return size;
        }

        @Override
        public GetNotLiveRecVideoResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            com.google.protobuf.nano.MapFactories.MapFactory mapFactory
                    = MapFactories.getMapFactory();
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
                        code = input.readInt32();
                        break;
                    }
                    // Reads the whole run of adjacent field-2 entries at once. The run length is
                    // counted ahead, the array grows by that much after the existing entries, and
                    // every entry except the last is followed by readTag to consume the next tag
                    // 18. Example: with an empty array and a single entry, newArray has length 1,
                    // the loop body never runs, and only the final read fills index 0.
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // Treats a null array as empty and appends after any entries already
                        // present.
                        int i = videoInfos == null ? 0 : videoInfos.length;
                        NotLiveVideoInfo[] newArray = new NotLiveVideoInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(videoInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new NotLiveVideoInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new NotLiveVideoInfo();
                        input.readMessage(newArray[i]);
                        videoInfos = newArray;
                        break;
                    }
                    // Here extras is field 3 (tag 26) because field 2 holds the video entries.
                    // writeTo and computeSerializedSize pass 3 to match.
                    case 26: {
                        this.extras = InternalNano.mergeMapEntry(
                                input, this.extras, mapFactory, 9,
                                9, null,
                                10, 18);
                        break;
                    }
                }
            }
        }

        /**
         * Returns MIN_TYPE as an unsigned 32-bit value; the matching getMaxType returns MAX_TYPE.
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
         * Returns the superclass text, or the class name if that text is null or empty.
         */
        @Override
        public String toString() {
            String s = super.toString();
            if (s == null || s.isEmpty()) {
                return "GetNotLiveRecVideoResp";
            } else {
                return s;
            }
        }
    }
}
