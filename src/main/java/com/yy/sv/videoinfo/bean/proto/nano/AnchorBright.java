/*
 * Defines protobuf nano messages for a paged list of anchor videos: a request with a user id, page
 * size, page index and string extras, and a response with a result code, repeated AnchorVideoInfo
 * entries, a has-more flag and extras. Each message follows the same cycle: clear() sets defaults
 * and marks the cached size stale, writeTo() and computeSerializedSize() visit the same fields in
 * the same order and skip default values, and mergeFrom() reads tags until the input ends. The
 * response builds one AnchorVideoInfo per parsed entry and uses AnchorVideoInfo.emptyArray() as
 * its empty list. Request and response share MAX_TYPE and expose their type constants as Uint32.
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
 * 主播相关协议
 */
public interface AnchorBright {
    /**
     * 主播视频信息
     */
    final class AnchorVideoInfo extends EntMessageNano {
        /**
         * Zero-length array shared by every caller of emptyArray(); it is volatile so that a
         * thread which sees it non-null also sees the finished array.
         */
        public static volatile AnchorVideoInfo[] _emptyArray;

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
         * Field 6 on the wire; like the other scalars here, a value of 0 is not written and reads
         * back as 0.
         */
        public int status = 0;

        /**
         * 观看人数
         */
        public int viewerCount = 0;

        /**
         * 当前排名
         */
        public int ranking = 0;

        /**
         * 描述
         */
        public String description = "";


        /**
         * Creates the shared zero-length array at most once. The outer null check avoids taking
         * the lock after creation, and the second check under InternalNano.LAZY_INIT_LOCK stops
         * two racing threads from each creating one.
         */
        public static AnchorVideoInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AnchorVideoInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Runs clear() so that a new instance starts from the same defaults that parsing assumes
         * for absent fields.
         */
        public AnchorVideoInfo() {
            clear();
        }

        /**
         * Resets every field to its default and returns this for chaining. mergeFrom overwrites
         * only the fields present on the wire, so an instance reused for a new parse needs this
         * call first.
         */
        public AnchorVideoInfo clear() {
            videoId = 0;
            title = "";
            coverUrl = "";
            nickName = "";
            playUrl = "";
            status = 0;
            viewerCount = 0;
            ranking = 0;
            description = "";
            // -1 marks the cached serialized size as stale, so the next size query recomputes it
            // from the changed fields.
            cachedSize = -1;
            return this;
        }

        /**
         * Writes only non-default fields, in field-number order. A field holding 0 or an empty
         * string is absent on the wire, and a reader gets the default back. These checks must
         * match those in computeSerializedSize, or the computed length would disagree with the
         * bytes written.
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
            if (viewerCount != 0) {
                output.writeInt32(7, viewerCount);
            }
            if (ranking != 0) {
                output.writeInt32(8, ranking);
            }
            if (!this.description.equals("")) {
                output.writeString(9, this.description);
            }
            super.writeTo(output);
        }

        /**
         * Starts from the superclass size and adds the tag plus the encoded value for each
         * non-default field. For example, a videoId of 1 adds one tag byte and one varint byte, 2
         * bytes in all.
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
            if (viewerCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, viewerCount);
            }
            if (ranking != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, ranking);
            }
            if (!this.description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.description);
            }
            return size;
        }

        /**
         * Reads one tag after another until readTag returns 0 at the end of input. A tag is the
         * field number times 8 plus the wire type, so 74 is field 9 (9*8+2, length-delimited) and
         * 48 is field 6 (6*8+0, varint). A repeated scalar field overwrites the earlier value, so
         * the last occurrence wins.
         */
        @Override
        public AnchorVideoInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Unknown tags are skipped. parseUnknownField returns false on an end-group
                    // tag, which ends this message.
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
                    case 56: {
                        viewerCount = input.readInt32();
                        break;
                    }
                    case 64: {
                        ranking = input.readInt32();
                        break;
                    }
                    case 74: {
                        description = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Uses the superclass text when it has any, and falls back to the class name when that
         * text is null or empty.
         */
        @Override
        public String toString() {
            String s = super.toString();
            if (s == null || s.isEmpty()) {
                return "AnchorVideoInfo";
            } else {
                return s;
            }
        }
    }

    /**
     * Page request for one user's anchor videos: userId is field 1, pageSize field 2 and pageIndex
     * field 3, all varints, and extras is field 4.
     */
    public final class GetAnchorBrightListReq extends EntMessageNano {
        /**
         * Returned through getMinType() and getMaxType(). The response class keeps the same
         * MAX_TYPE, with a MIN_TYPE one higher.
         */
        public static final int MAX_TYPE = 7202;
        public static final int MIN_TYPE = 142;

        public static final int DEFAULT_VALUE = 0;

        public static volatile GetAnchorBrightListReq[] _emptyArray;

        /**
         * 用户id
         */
        public long userId = 0L;

        /**
         * 每页大小
         */
        public int pageSize = 0;

        /**
         * 分页偏移
         */
        public int pageIndex = 0;

        /**
         * 附加信息
         */
        public java.util.Map<String, String> extras = null;


        public static GetAnchorBrightListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetAnchorBrightListReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetAnchorBrightListReq() {
            clear();
        }

        public GetAnchorBrightListReq clear() {
            userId = 0L;
            pageSize = 0;
            pageIndex = 0;
            // A null map means no extras and writes nothing. mergeFrom creates the map through the
            // factory when the first entry arrives.
            extras = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userId != 0L) {
                output.writeInt64(1, this.userId);
            }
            if (this.pageSize != 0) {
                output.writeInt32(2, this.pageSize);
            }
            if (this.pageIndex != 0) {
                output.writeInt32(3, this.pageIndex);
            }
            // Each map entry goes out as its own field-4 record with a key and a value. The 4 is
            // the field number, followed by the key and value type codes that the library expects.
            if (this.extras != null) {
                InternalNano.serializeMapField(
                        output, this.extras,
                        4, 9, 9);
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
            if (this.pageSize != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.pageSize);
            }
            if (this.pageIndex != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.pageIndex);
            }
            // Adds the size of every entry record, so it must use the same field number as
            // writeTo.
            if (this.extras != null) {
                size += InternalNano.computeMapFieldSize(this.extras,
                        4, 9, 9);
            }
            return size;
        }

        @Override
        public GetAnchorBrightListReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // The factory is fetched once per call and passed to each entry read below, so every
            // entry lands in a map built the same way.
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
                    case 16: {
                        this.pageSize = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.pageIndex = input.readInt32();
                        break;
                    }
                    // Tag 34 is field 4, length-delimited. Each occurrence is one map entry, read
                    // with inner tags 10 for the key (entry field 1) and 18 for the value (entry
                    // field 2). It is merged into extras, so a repeated key replaces the earlier
                    // value.
                    case 34: {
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
         * Wraps the class constant as an unsigned 32-bit value for EntMessageNano; getMaxType does
         * the same with MAX_TYPE.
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
                return "GetAnchorBrightListReq";
            } else {
                return s;
            }
        }
    }

    /**
     * Page of anchor videos: code is field 1, the entries are repeated field 2, hasMore is field 3
     * and extras is field 4.
     */
    public final class GetAnchorBrightListResp extends EntMessageNano {
        public static final int MAX_TYPE = 7202;
        public static final int MIN_TYPE = 143;

        public static final int DEFAULT_VALUE = 0;

        public static volatile GetAnchorBrightListResp[] _emptyArray;

        /**
         * 结果码
         */
        public int code = 0;

        /**
         * 视频信息
         */
        public AnchorVideoInfo[] videoInfos;

        /**
         * 是否还有更多视频
         */
        public boolean hasMore = false;

        /**
         * 附加信息
         */
        public java.util.Map<String, String> extras = null;


        public static GetAnchorBrightListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetAnchorBrightListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetAnchorBrightListResp() {
            clear();
        }

        public GetAnchorBrightListResp clear() {
            code = 0;
            // Uses the shared empty array instead of null, so a new or cleared response holds zero
            // entries.
            videoInfos = AnchorVideoInfo.emptyArray();
            hasMore = false;
            extras = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            // Each non-null entry is written as its own field-2 message, in array order. Null
            // slots are skipped and leave no gap on the wire, so a reader gets a shorter array.
            if (videoInfos != null && videoInfos.length > 0) {
                for (int i = 0; i < videoInfos.length; i++) {
                    AnchorVideoInfo element = videoInfos[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            // false is the default, so only true is written.
            if (hasMore != false) {
                output.writeBool(3, hasMore);
            }
            if (this.extras != null) {
                InternalNano.serializeMapField(
                        output, this.extras,
                        4, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            // Mirrors the writeTo loop and skips the same null slots, so the total matches the
            // bytes written.
            if (videoInfos != null && videoInfos.length > 0) {
                for (int i = 0; i < videoInfos.length; i++) {
                    AnchorVideoInfo element = videoInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (hasMore != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, hasMore);
            }
            if (this.extras != null) {
                size += InternalNano.computeMapFieldSize(this.extras,
                        4, 9, 9);
            }
            return size;
        }

        @Override
        public GetAnchorBrightListResp mergeFrom(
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
                    // Tag 18 starts a run of adjacent field-2 messages.
                    // getRepeatedFieldArrayLength counts the run ahead and rewinds. The entries
                    // are appended after any already held, because a repeated field merges instead
                    // of replacing. Each entry except the last is followed by a readTag that
                    // consumes the next tag 18 of the run; the last is read alone, so the outer
                    // loop sees the tag after the run. Example: 2 existing entries and a run of 3
                    // give an array of 5, with indices 2 and 3 read in the loop and index 4 after
                    // it.
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // A null array counts as empty, since the public field may have been set
                        // to null.
                        int i = videoInfos == null ? 0 : videoInfos.length;
                        AnchorVideoInfo[] newArray = new AnchorVideoInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(videoInfos, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AnchorVideoInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new AnchorVideoInfo();
                        input.readMessage(newArray[i]);
                        videoInfos = newArray;
                        break;
                    }
                    case 24: {
                        hasMore = input.readBool();
                        break;
                    }
                    case 34: {
                        this.extras = InternalNano.mergeMapEntry(
                                input, this.extras, mapFactory, 9,
                                9, null,
                                10, 18);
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
            String s = super.toString();
            if (s == null || s.isEmpty()) {
                return "GetAnchorBrightListResp";
            } else {
                return s;
            }
        }
    }
}
