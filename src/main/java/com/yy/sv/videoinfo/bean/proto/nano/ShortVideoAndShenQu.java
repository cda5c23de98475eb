/*
 * Defines three protobuf-nano messages for a paged short-video exchange: a request carrying a user
 * id, page position and string extras; a response carrying a result code, a has-more flag and a
 * list of VideoInfo entries; and VideoInfo itself. Each class follows the same cycle: the
 * constructor calls clear() to set proto3-style defaults, computeSerializedSize() and writeTo()
 * emit only fields that differ from those defaults, and mergeFrom() reads tags back until the end
 * of input. The response nests VideoInfo as repeated field 3, so encoding a response drives each
 * entry's own size and write methods. computeSerializedSize() and writeTo() must test the same
 * conditions in step, because the length written before a nested message comes from its computed
 * size.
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
import java.util.Map;

/**
 * 短视频和神曲协议
 */
public interface ShortVideoAndShenQu {
    
    /**
     * 短视频信息
     */
    final class VideoInfo extends EntMessageNano {
        /**
         * Fields are numbered 1 to 19 on the wire in the order declared here, so videoType is
         * field 1 and dpi is field 19; any change of number or type must be made in
         * computeSerializedSize, writeTo and mergeFrom alike.
         */
        public int videoType;
        public long videoId;
        public String title;
        public String coverUrl;
        public String videoUrl;
        public String nickname;
        public String avatarUrl;
        public int playCount;
        public int likeCount;
        public int commentCount;
        public int shareCount;
        public int duration;
        public long createTime;
        public String description;
        public String location;
        public String tags;
        /**
         * Map from int32 keys to string values, sent as field 17; null means no entries are
         * written, and mergeFrom creates the map on the first entry it reads.
         */
        public Map<Integer, String> extraInfo;
        public long updateTime;
        public String dpi;

        /**
         * Starts from the defaults so every string field is non-null before any encode call, which
         * the equals checks in the size and write methods rely on.
         */
        public VideoInfo() {
            clear();
        }

        /**
         * Shared zero-length array created once on first demand; volatile plus the second null
         * check inside the lock make other threads see the finished array rather than build their
         * own.
         */
        public static volatile VideoInfo[] EMPTY_ARRAY_CACHE;
        public static VideoInfo[] emptyArray() {
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new VideoInfo[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        /**
         * Resets every field to its wire default and returns this for chaining; cachedSize = -1
         * drops any size cached by an earlier computeSerializedSize, so the next encode recomputes
         * it.
         */
        public VideoInfo clear() {
            videoType = 0;
            videoId = 0L;
            title = "";
            coverUrl = "";
            videoUrl = "";
            nickname = "";
            avatarUrl = "";
            playCount = 0;
            likeCount = 0;
            commentCount = 0;
            shareCount = 0;
            duration = 0;
            createTime = 0L;
            description = "";
            location = "";
            tags = "";
            extraInfo = null;
            updateTime = 0L;
            dpi = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the base class's size, then adds each field only when it holds a
            // non-default value, matching writeTo condition by condition; for example videoType =
            // 3 with all else default adds computeInt32Size(1, 3), a one-byte tag plus a one-byte
            // varint, so two bytes.
            int size = super.computeSerializedSize();
            if (this.videoType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.videoType);
            }
            if (this.videoId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.videoId);
            }
            // String fields are tested with equals on the field itself, so a field set to null
            // instead of empty throws NullPointerException here and in writeTo.
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
            }
            if (!this.coverUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.coverUrl);
            }
            if (!this.videoUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.videoUrl);
            }
            if (!this.nickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.nickname);
            }
            if (!this.avatarUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.avatarUrl);
            }
            if (this.playCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, this.playCount);
            }
            if (this.likeCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.likeCount);
            }
            if (this.commentCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, this.commentCount);
            }
            if (this.shareCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, this.shareCount);
            }
            if (this.duration != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(12, this.duration);
            }
            if (this.createTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(13, this.createTime);
            }
            if (!this.description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, this.description);
            }
            if (!this.location.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(15, this.location);
            }
            if (!this.tags.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(16, this.tags);
            }
            if (this.extraInfo != null) {
                // Arguments 5 and 9 are the protobuf type codes for int32 keys and string values;
                // each map entry is sized as its own nested message under field 17.
                size += InternalNano.computeMapFieldSize(this.extraInfo, 17, 5, 9);
            }
            if (this.updateTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(18, this.updateTime);
            }
            if (!this.dpi.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(19, this.dpi);
            }
            return size;
        }

        @Override
        public String toString() {
            String ret = super.toString();
            // Falls back to the class name when the base class returns null or an empty string.
            return ret == null || ret.isEmpty() ? "VideoInfo" : ret;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Emits fields in ascending field number under the same non-default tests as
            // computeSerializedSize, then lets the base class append its part last; moving
            // super.writeTo would reorder the bytes but not change the total size.
            if (this.videoType != 0) {
                output.writeInt32(1, this.videoType);
            }
            if (this.videoId != 0L) {
                output.writeInt64(2, this.videoId);
            }
            if (!this.title.equals("")) {
                output.writeString(3, this.title);
            }
            if (!this.coverUrl.equals("")) {
                output.writeString(4, this.coverUrl);
            }
            if (!this.videoUrl.equals("")) {
                output.writeString(5, this.videoUrl);
            }
            if (!this.nickname.equals("")) {
                output.writeString(6, this.nickname);
            }
            if (!this.avatarUrl.equals("")) {
                output.writeString(7, this.avatarUrl);
            }
            if (this.playCount != 0) {
                output.writeInt32(8, this.playCount);
            }
            if (this.likeCount != 0) {
                output.writeInt32(9, this.likeCount);
            }
            if (this.commentCount != 0) {
                output.writeInt32(10, this.commentCount);
            }
            if (this.shareCount != 0) {
                output.writeInt32(11, this.shareCount);
            }
            if (this.duration != 0) {
                output.writeInt32(12, this.duration);
            }
            if (this.createTime != 0L) {
                output.writeInt64(13, this.createTime);
            }
            if (!this.description.equals("")) {
                output.writeString(14, this.description);
            }
            if (!this.location.equals("")) {
                output.writeString(15, this.location);
            }
            if (!this.tags.equals("")) {
                output.writeString(16, this.tags);
            }
            if (this.extraInfo != null) {
                InternalNano.serializeMapField(output, this.extraInfo, 17, 5, 9);
            }
            if (this.updateTime != 0L) {
                output.writeInt64(18, this.updateTime);
            }
            if (!this.dpi.equals("")) {
                output.writeString(19, this.dpi);
            }
            super.writeTo(output);
        }

        @Override
        public VideoInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Fetched once per call and used only when a map entry arrives, to create extraInfo if
            // it is still null.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();

            while (true) {
                // Each tag is the field number shifted left by three, OR'ed with the wire type: 8
                // is field 1 as a varint, 26 is field 3 length-delimited, 138 is field 17
                // length-delimited (17 * 8 + 2). A tag of 0 marks the end of input.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // Scalar and string fields overwrite the current value, so merging two
                        // encodings into one object keeps the later value of each field present.
                        this.videoType = input.readInt32();
                        break;
                    case 16:
                        this.videoId = input.readInt64();
                        break;
                    case 26:
                        this.title = input.readString();
                        break;
                    case 34:
                        this.coverUrl = input.readString();
                        break;
                    case 42:
                        this.videoUrl = input.readString();
                        break;
                    case 50:
                        this.nickname = input.readString();
                        break;
                    case 58:
                        this.avatarUrl = input.readString();
                        break;
                    case 64:
                        this.playCount = input.readInt32();
                        break;
                    case 72:
                        this.likeCount = input.readInt32();
                        break;
                    case 80:
                        this.commentCount = input.readInt32();
                        break;
                    case 88:
                        this.shareCount = input.readInt32();
                        break;
                    case 96:
                        this.duration = input.readInt32();
                        break;
                    case 104:
                        this.createTime = input.readInt64();
                        break;
                    case 114:
                        this.description = input.readString();
                        break;
                    case 122:
                        this.location = input.readString();
                        break;
                    case 130:
                        this.tags = input.readString();
                        break;
                    case 138:
                        // Merges one entry into extraInfo; 8 and 18 are the key and value tags
                        // inside the entry (field 1 varint, field 2 length-delimited).
                        this.extraInfo = InternalNano.mergeMapEntry(input, this.extraInfo, mapFactory, 5, 9, null, 8, 18);
                        break;
                    case 144:
                        this.updateTime = input.readInt64();
                        break;
                    case 154:
                        this.dpi = input.readString();
                        break;
                    default:
                        // Unrecognized tags are skipped so data with extra fields still parses;
                        // parsing stops and returns what has been read when the helper reports it
                        // cannot continue.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }

    /**
     * 获取短视频和神曲请求
     */
    final class GetShortVideoAndShenquReq extends EntMessageNano {
        // 协议类型范围定义
        public static final int MIN_TYPE = 152;
        /**
         * Both bounds are returned by getMinType and getMaxType wrapped as Uint32.
         */
        public static final int MAX_TYPE = 7202;
        public static final int DEFAULT_VALUE = 0;
        
        /**
         * Fields 1 to 4 in declaration order: userId as int64, pageIndex and pageSize as int32,
         * and extras as a string-to-string map that stays null until set or read.
         */
        public long userId;
        public int pageIndex;
        public int pageSize;
        public Map<String, String> extras;

        public GetShortVideoAndShenquReq() {
            clear();
        }

        public static volatile GetShortVideoAndShenquReq[] EMPTY_ARRAY_CACHE;
        public static GetShortVideoAndShenquReq[] emptyArray() {
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new GetShortVideoAndShenquReq[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public GetShortVideoAndShenquReq clear() {
            userId = 0L;
            pageIndex = 0;
            pageSize = 0;
            extras = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Zero values contribute nothing, so a request for pageIndex 0 carries no field 2 and
            // decodes back to 0 from the default.
            int size = super.computeSerializedSize();
            if (this.userId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.userId);
            }
            if (this.pageIndex != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.pageIndex);
            }
            if (this.pageSize != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.pageSize);
            }
            if (this.extras != null) {
                // Type codes 9 and 9 mark both key and value as strings.
                size += InternalNano.computeMapFieldSize(this.extras, 4, 9, 9);
            }
            return size;
        }

        @Override
        public Uint32 getMaxType() {
            // Wraps the int constant for callers that expect a Uint32.
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public String toString() {
            String ret = super.toString();
            return ret == null || ret.isEmpty() ? "GetShortVideoAndShenquReq" : ret;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.userId != 0L) {
                output.writeInt64(1, this.userId);
            }
            if (this.pageIndex != 0) {
                output.writeInt32(2, this.pageIndex);
            }
            if (this.pageSize != 0) {
                output.writeInt32(3, this.pageSize);
            }
            if (this.extras != null) {
                InternalNano.serializeMapField(output, this.extras, 4, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public GetShortVideoAndShenquReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();

            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.userId = input.readInt64();
                        break;
                    case 16:
                        this.pageIndex = input.readInt32();
                        break;
                    case 24:
                        this.pageSize = input.readInt32();
                        break;
                    case 34:
                        // With string keys the entry's key tag is 10 (field 1, length-delimited)
                        // rather than 8; the value tag stays 18.
                        this.extras = InternalNano.mergeMapEntry(input, this.extras, mapFactory, 9, 9, null, 10, 18);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }

    /**
     * 获取短视频和神曲响应
     */
    final class GetShortVideoAndShenquResp extends EntMessageNano {
        // 协议类型范围定义
        public static final int MIN_TYPE = 153;
        /**
         * Same upper bound as the request; only MIN_TYPE differs.
         */
        public static final int MAX_TYPE = 7202;
        public static final int DEFAULT_VALUE = 0;
        
        public int resultCode;
        public boolean hasMore;
        /**
         * videoList is never null after clear(), which points it at the shared empty array; null
         * slots are skipped when sizing and writing.
         */
        public VideoInfo[] videoList;
        public Map<String, String> extras;

        public GetShortVideoAndShenquResp() {
            clear();
        }

        public static volatile GetShortVideoAndShenquResp[] EMPTY_ARRAY_CACHE;
        public static GetShortVideoAndShenquResp[] emptyArray() {
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new GetShortVideoAndShenquResp[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public GetShortVideoAndShenquResp clear() {
            resultCode = 0;
            hasMore = false;
            // Uses the shared empty array rather than null so callers can read its length without
            // a null check.
            videoList = VideoInfo.emptyArray();
            extras = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resultCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
            }
            if (this.hasMore) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.hasMore);
            }
            // Each non-null entry is sized as a length-delimited message under field 3 through its
            // own computeSerializedSize; null slots add nothing.
            if (this.videoList != null && this.videoList.length > 0) {
                for(int i = 0; i < this.videoList.length; ++i) {
                    VideoInfo item = this.videoList[i];
                    if (item != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, item);
                    }
                }
            }
            if (this.extras != null) {
                size += InternalNano.computeMapFieldSize(this.extras, 4, 9, 9);
            }
            return size;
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
            String ret = super.toString();
            return ret == null || ret.isEmpty() ? "GetShortVideoAndShenquResp" : ret;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resultCode != 0) {
                output.writeInt32(1, this.resultCode);
            }
            if (this.hasMore) {
                output.writeBool(2, this.hasMore);
            }
            if (this.videoList != null && this.videoList.length > 0) {
                for(int i = 0; i < this.videoList.length; ++i) {
                    VideoInfo item = this.videoList[i];
                    if (item != null) {
                        // The length prefix comes from the size the entry computed, so that
                        // entry's size and write methods must agree.
                        output.writeMessage(3, item);
                    }
                }
            }
            if (this.extras != null) {
                InternalNano.serializeMapField(output, this.extras, 4, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public GetShortVideoAndShenquResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();

            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.resultCode = input.readInt32();
                        break;
                    case 16:
                        this.hasMore = input.readBool();
                        break;
                    case 26:
                        // Counts the field-3 entries that follow back to back, starting with the
                        // one whose tag was just read, so the array grows once per run instead of
                        // once per entry.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int oldLength = this.videoList == null ? 0 : this.videoList.length;
                        // New entries go after those already held, so merging keeps earlier items;
                        // for example 2 held and a run of 3 gives a 5-slot array with slots 2 to 4
                        // filled here.
                        VideoInfo[] newArray = new VideoInfo[oldLength + arrayLength];
                        if (oldLength != 0) {
                            System.arraycopy(this.videoList, 0, newArray, 0, oldLength);
                        }
                        // Every entry but the last is followed by its repeated tag, which readTag
                        // consumes; the tag after the last entry belongs to the outer loop, so
                        // this loop stops one short and the final entry is read below without a
                        // readTag.
                        while (oldLength < newArray.length - 1) {
                            newArray[oldLength] = new VideoInfo();
                            input.readMessage(newArray[oldLength]);
                            input.readTag();
                            ++oldLength;
                        }
                        newArray[oldLength] = new VideoInfo();
                        input.readMessage(newArray[oldLength]);
                        this.videoList = newArray;
                        break;
                    case 34:
                        this.extras = InternalNano.mergeMapEntry(input, this.extras, mapFactory, 9, 9, null, 10, 18);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }
}
