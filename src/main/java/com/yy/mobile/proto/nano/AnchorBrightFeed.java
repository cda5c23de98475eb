/*
 * Defines the nano protobuf messages for requesting one page of an anchor's video moments and for
 * returning that page. It also defines the nested VideoInfo, User, Topic and GiftInfo records
 * carried inside the response. Every class follows the same cycle: clear sets proto3 defaults, and
 * writeTo and computeSerializedSize walk the fields in the same order with the same
 * skip-if-default tests. mergeFrom reads tags in a loop until the input ends. The response holds
 * VideoInfo entries, which hold User, Topic and GiftInfo messages, so decoding recurses through
 * readMessage. The request and the response also report a numeric type range through getMinType
 * and getMaxType.
 */
package com.yy.mobile.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

/**
 * 主播精彩瞬间协议
 */
public interface AnchorBrightFeed {

  /**
   * 请求主播精彩瞬间列表
   */
  final class GetAnchorBrightVideoListReq extends EntMessageNano
  {
    /**
     * The MIN_TYPE and MAX_TYPE pair is returned by getMinType and getMaxType; the request and
     * response share MAX_TYPE and differ only in MIN_TYPE (150 here, 151 in the response).
     */
    public static final int MAX_TYPE = 7202;
    public static final int MIN_TYPE = 150;
    public static final int TYPE_NONE = 0;

    /**
     * This is a shared zero-length array, created on first use by emptyArray. It is volatile so
     * that the double-checked locking below publishes a fully built array to other threads.
     */
    public static volatile GetAnchorBrightVideoListReq[] _emptyArray;

    // 主播 UID
    public long anchorId;
    // 页号
    public int pageIndex;
    // 每页的条数
    public int pageSize;
    /**
     * String-to-string map sent as field 4. Null means absent and nothing is written; clear resets
     * it to null, not to an empty map.
     */
    public java.util.Map<java.lang.String,java.lang.String> params;

    /**
     * The first null check avoids taking the lock once the array exists, and the second check,
     * inside the lock, stops two racing threads from each creating one. After that, every caller
     * gets the same instance.
     */
    public static GetAnchorBrightVideoListReq[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetAnchorBrightVideoListReq[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Runs clear so that a new message starts with every field at its proto3 default.
     */
    public GetAnchorBrightVideoListReq()
    {
      clear();
    }

    /**
     * Resets every field to its default and returns this so that calls can be chained, for example
     * new GetAnchorBrightVideoListReq().clear().
     */
    public GetAnchorBrightVideoListReq clear()
    {
      anchorId = 0L;
      pageIndex = 0;
      pageSize = 0;
      params = null;
      // A cachedSize of -1 marks the serialized size as not yet computed, so a size cached before
      // the reset is not reused.
      cachedSize = -1;
      return this;
    }

    /**
     * Writes only fields that differ from their default, in field-number order. A field set to 0
     * is therefore indistinguishable from an absent one after decoding. The tests here must stay
     * identical to those in computeSerializedSize.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException
    {
      // anchorId goes out as an int64 varint; a negative id would take the full 10 bytes.
      if (this.anchorId != 0L) {
        output.writeInt64(1, this.anchorId);
      }
      if (this.pageIndex != 0) {
        output.writeInt32(2, this.pageIndex);
      }
      if (this.pageSize != 0) {
        output.writeInt32(3, this.pageSize);
      }
      if (this.params != null) {
        // The map goes out as field 4; the two trailing codes are the InternalNano type codes for
        // the string key and the string value.
        com.google.protobuf.nano.InternalNano.serializeMapField(output, this.params,
            4, 9, 9);
      }
      // The base class writes its own data after this message's fields, matching
      // computeSerializedSize, which starts from the base size.
      super.writeTo(output);
    }

    /**
     * Starts from the base class size and adds tag plus payload bytes under exactly the conditions
     * writeTo uses. For example, anchorId 5 adds 2 bytes (1 tag, 1 varint) and pageIndex 300 adds
     * 3 (1 tag, 2 varint).
     */
    @Override
    public int computeSerializedSize()
    {
      int size = super.computeSerializedSize();
      if (this.anchorId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.anchorId);
      }
      if (this.pageIndex != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.pageIndex);
      }
      if (this.pageSize != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.pageSize);
      }
      if (this.params != null) {
        size += com.google.protobuf.nano.InternalNano.computeMapFieldSize(this.params,
            4, 9, 9);
      }
      return size;
    }

    /**
     * Each tag is the field number shifted left by three, OR'd with the wire type: 8 is field 1 as
     * a varint and 34 is field 4 length-delimited. Scalars overwrite the current value, while map
     * entries add to the existing map. Tag 0 means the input is exhausted.
     */
    @Override
    public GetAnchorBrightVideoListReq mergeFrom(CodedInputByteBufferNano input)
        throws java.io.IOException
    {
      // The factory is fetched once before the loop and used by mergeMapEntry to create the map
      // when the first entry arrives while params is still null.
      com.google.protobuf.nano.MapFactories.MapFactory mapFactory = com.google.protobuf.nano.MapFactories.getMapFactory();
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            this.anchorId = input.readInt64();
            break;
          }
          case 16: {
            this.pageIndex = input.readInt32();
            break;
          }
          case 24: {
            this.pageSize = input.readInt32();
            break;
          }
          case 34: {
            // Reads one map entry and puts it into params. 10 and 18 are the entry's own key and
            // value tags (fields 1 and 2, length-delimited), and null stands in for a value
            // prototype because the values are plain strings. A key seen twice keeps the later
            // value.
            this.params = com.google.protobuf.nano.InternalNano.mergeMapEntry(input, this.params, mapFactory, 9, 9, null, 10, 18);
            break;
          }
          default: {
            // Unknown fields are skipped and not kept, so re-serializing drops them. A false
            // result, returned for an end-group tag, ends parsing.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    @Override
    public String toString()
    {
      // Falls back to the class name when the base class produces a null or empty string.
      String protoBufCode = super.toString();
      return (protoBufCode == null || protoBufCode.isEmpty()) ? "GetAnchorBrightVideoListReq" : protoBufCode;
    }

    /**
     * Wraps the int constant as the unsigned Uint32 the base class expects.
     */
    @Override
    public Uint32 getMinType()
    {
      return Uint32.toUInt(MIN_TYPE);
    }

    @Override
    public Uint32 getMaxType()
    {
      return Uint32.toUInt(MAX_TYPE);
    }
  }

  /**
   * 主播精彩瞬间列表的响应
   */
  final class GetAnchorBrightVideoListResp extends EntMessageNano
  {
    /**
     * Shares MAX_TYPE with the request but uses a MIN_TYPE one higher.
     */
    public static final int MAX_TYPE = 7202;
    public static final int MIN_TYPE = 151;
    public static final int TYPE_NONE = 0;

    public static volatile GetAnchorBrightVideoListResp[] _emptyArray;

    // 结果码
    public int code;
    // 是否有下一页
    public boolean hasMore;
    // 当前页的数据
    public VideoInfo[] videos;
    /**
     * Extra string-to-string data as field 4, encoded and decoded the same way as the request's
     * params map.
     */
    public java.util.Map<java.lang.String,java.lang.String> extras;

    public static GetAnchorBrightVideoListResp[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GetAnchorBrightVideoListResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public GetAnchorBrightVideoListResp()
    {
      clear();
    }

    /**
     * videos is reset to the shared empty array instead of null, so callers can read videos.length
     * right after clear. mergeFrom later allocates a new array rather than writing into the shared
     * one.
     */
    public GetAnchorBrightVideoListResp clear()
    {
      code = 0;
      hasMore = false;
      videos = VideoInfo.emptyArray();
      extras = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException
    {
      // code is an int32 varint; negative codes are sign-extended to 10 bytes on the wire.
      if (this.code != 0) {
        output.writeInt32(1, this.code);
      }
      if (this.hasMore != false) {
        output.writeBool(2, this.hasMore);
      }
      // Each non-null element becomes its own field-3 entry and null slots are skipped, so the
      // decoded array can be shorter than the one written.
      if (this.videos != null && this.videos.length > 0) {
        for (int i = 0; i < this.videos.length; i++) {
          VideoInfo element = this.videos[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      if (this.extras != null) {
        com.google.protobuf.nano.InternalNano.serializeMapField(output, this.extras,
            4, 9, 9);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize()
    {
      int size = super.computeSerializedSize();
      if (this.code != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
      }
      if (this.hasMore != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.hasMore);
      }
      // The null-element skip mirrors writeTo so that the computed size equals the bytes actually
      // written.
      if (this.videos != null && this.videos.length > 0) {
        for (int i = 0; i < this.videos.length; i++) {
          VideoInfo element = this.videos[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      if (this.extras != null) {
        size += com.google.protobuf.nano.InternalNano.computeMapFieldSize(this.extras,
            4, 9, 9);
      }
      return size;
    }

    /**
     * Decodes by the same tag scheme as the request. Repeated VideoInfo entries are appended to
     * whatever videos already holds, so merging twice accumulates entries instead of replacing
     * them.
     */
    @Override
    public GetAnchorBrightVideoListResp mergeFrom(CodedInputByteBufferNano input)
        throws java.io.IOException
    {
      com.google.protobuf.nano.MapFactories.MapFactory mapFactory = com.google.protobuf.nano.MapFactories.getMapFactory();
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            this.code = input.readInt32();
            break;
          }
          case 16: {
            this.hasMore = input.readBool();
            break;
          }
          // Tag 26 is field 3 length-delimited. getRepeatedFieldArrayLength counts this entry plus
          // any directly following field-3 entries, then rewinds, so the array grows once per run.
          // For example, with 2 existing videos and a run of 3, the new array has 5 slots and
          // slots 2 to 4 are filled.
          case 26: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = this.videos == null ? 0 : this.videos.length;
            VideoInfo[] newArray = new VideoInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.videos, 0, newArray, 0, i);
            }
            // All but the last entry in the run are read with a readTag afterwards to step over
            // the next field-3 tag. The last entry skips that call so the outer loop's readTag
            // sees the following field.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new VideoInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new VideoInfo();
            input.readMessage(newArray[i]);
            this.videos = newArray;
            break;
          }
          case 34: {
            // Same entry layout as the request's params map: 10 and 18 are the key and value tags,
            // both strings.
            this.extras = com.google.protobuf.nano.InternalNano.mergeMapEntry(input, this.extras, mapFactory, 9, 9, null, 10, 18);
            break;
          }
          default: {
            // An unknown tag is skipped; an end-group tag stops parsing and returns the partly
            // filled message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    @Override
    public String toString()
    {
      String protoBufCode = super.toString();
      return (protoBufCode == null || protoBufCode.isEmpty()) ? "GetAnchorBrightVideoListResp" : protoBufCode;
    }

    @Override
    public Uint32 getMinType()
    {
      return Uint32.toUInt(MIN_TYPE);
    }

    @Override
    public Uint32 getMaxType()
    {
      return Uint32.toUInt(MAX_TYPE);
    }
  }

  /**
   * One video entry of the response page, carrying nested User, Topic and GiftInfo messages
   * alongside its scalar and string fields.
   */
  final class VideoInfo extends EntMessageNano
  {
    public static volatile VideoInfo[] _emptyArray;

    // 瞬间 ID
    public long videoId;
    // 视频标题
    public String title;
    // 封面
    public String coverUrl;
    // 播放 URL
    public String playUrl;
    /**
     * String field 5. Like every string field here it must stay non-null, because writeTo calls
     * equals on it.
     */
    public String previewUrl;
    // 视频时长
    public int duration;
    // 观看数
    public int viewCount;
    // 点赞数
    public int likeCount;
    // 视频状态
    public int status;
    // 视频分类
    public int category;
    /**
     * Nested User messages as fields 11 and 12. Null means absent; when decoding, a second
     * occurrence merges into the first.
     */
    public User owner;
    public User creator;
    // 话题列表
    public Topic[] topics;
    // 视频简介
    public String description;
    // Attributes, 视频附加属性
    public java.util.Map<java.lang.Integer,java.lang.String> attributes;
    // 是否进行中
    public boolean isLive;
    // 赠送礼物
    public GiftInfo gift;
    // 额外信息
    public String extra;

    /**
     * Supplies the zero-length array that GetAnchorBrightVideoListResp.clear assigns to videos.
     */
    public static VideoInfo[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new VideoInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public VideoInfo()
    {
      clear();
    }

    /**
     * Strings are reset to "" rather than null because writeTo and computeSerializedSize call
     * equals on them; a null string field makes both throw NullPointerException. topics gets the
     * shared empty Topic array.
     */
    public VideoInfo clear()
    {
      videoId = 0L;
      title = "";
      coverUrl = "";
      playUrl = "";
      previewUrl = "";
      duration = 0;
      viewCount = 0;
      likeCount = 0;
      status = 0;
      category = 0;
      owner = null;
      creator = null;
      topics = Topic.emptyArray();
      description = "";
      attributes = null;
      isLive = false;
      gift = null;
      extra = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException
    {
      if (this.videoId != 0L) {
        output.writeInt64(1, this.videoId);
      }
      // An empty string is treated as the default and left off the wire, so an empty title and an
      // absent one decode the same.
      if (!this.title.equals("")) {
        output.writeString(2, this.title);
      }
      if (!this.coverUrl.equals("")) {
        output.writeString(3, this.coverUrl);
      }
      if (!this.playUrl.equals("")) {
        output.writeString(4, this.playUrl);
      }
      if (!this.previewUrl.equals("")) {
        output.writeString(5, this.previewUrl);
      }
      if (this.duration != 0) {
        output.writeInt32(6, this.duration);
      }
      if (this.viewCount != 0) {
        output.writeInt32(7, this.viewCount);
      }
      if (this.likeCount != 0) {
        output.writeInt32(8, this.likeCount);
      }
      if (this.status != 0) {
        output.writeInt32(9, this.status);
      }
      if (this.category != 0) {
        output.writeInt32(10, this.category);
      }
      // A non-null owner is written as a length-delimited nested message, even if all of its own
      // fields are default.
      if (this.owner != null) {
        output.writeMessage(11, this.owner);
      }
      if (this.creator != null) {
        output.writeMessage(12, this.creator);
      }
      // Each non-null Topic becomes a separate field-13 entry; null slots are silently dropped.
      if (this.topics != null && this.topics.length > 0) {
        for (int i = 0; i < this.topics.length; i++) {
          Topic element = this.topics[i];
          if (element != null) {
            output.writeMessage(13, element);
          }
        }
      }
      if (!this.description.equals("")) {
        output.writeString(14, this.description);
      }
      // Field 15 map: the key code is InternalNano's int32 type, matching the Integer keys, and
      // the value code is its string type.
      if (this.attributes != null) {
        com.google.protobuf.nano.InternalNano.serializeMapField(output, this.attributes,
            15, 5, 9);
      }
      // Field 16 is the first field whose tag, 128, needs a two-byte varint.
      if (this.isLive != false) {
        output.writeBool(16, this.isLive);
      }
      if (this.gift != null) {
        output.writeMessage(17, this.gift);
      }
      if (!this.extra.equals("")) {
        output.writeString(18, this.extra);
      }
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo field by field. Any condition changed in one method must be changed in the
     * other, or the stored size will not match the bytes written.
     */
    @Override
    public int computeSerializedSize()
    {
      int size = super.computeSerializedSize();
      if (this.videoId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.videoId);
      }
      if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
      }
      if (!this.coverUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.coverUrl);
      }
      if (!this.playUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.playUrl);
      }
      if (!this.previewUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.previewUrl);
      }
      if (this.duration != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.duration);
      }
      if (this.viewCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, this.viewCount);
      }
      if (this.likeCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, this.likeCount);
      }
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, this.status);
      }
      if (this.category != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(10, this.category);
      }
      if (this.owner != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, this.owner);
      }
      if (this.creator != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, this.creator);
      }
      if (this.topics != null && this.topics.length > 0) {
        for (int i = 0; i < this.topics.length; i++) {
          Topic element = this.topics[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(13, element);
          }
        }
      }
      if (!this.description.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(14, this.description);
      }
      if (this.attributes != null) {
        size += com.google.protobuf.nano.InternalNano.computeMapFieldSize(this.attributes,
            15, 5, 9);
      }
      if (this.isLive != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(16, this.isLive);
      }
      if (this.gift != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(17, this.gift);
      }
      if (!this.extra.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(18, this.extra);
      }
      return size;
    }

    /**
     * Decodes fields 1 to 18 by tag. Nested messages are merged into existing instances, repeated
     * topics are appended, and attributes entries are added to the map.
     */
    @Override
    public VideoInfo mergeFrom(CodedInputByteBufferNano input)
        throws java.io.IOException
    {
      com.google.protobuf.nano.MapFactories.MapFactory mapFactory = com.google.protobuf.nano.MapFactories.getMapFactory();
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            this.videoId = input.readInt64();
            break;
          }
          case 18: {
            this.title = input.readString();
            break;
          }
          case 26: {
            this.coverUrl = input.readString();
            break;
          }
          case 34: {
            this.playUrl = input.readString();
            break;
          }
          case 42: {
            this.previewUrl = input.readString();
            break;
          }
          case 48: {
            this.duration = input.readInt32();
            break;
          }
          case 56: {
            this.viewCount = input.readInt32();
            break;
          }
          case 64: {
            this.likeCount = input.readInt32();
            break;
          }
          case 72: {
            this.status = input.readInt32();
            break;
          }
          case 80: {
            this.category = input.readInt32();
            break;
          }
          // Tag 90 is field 11 length-delimited. An existing owner is reused, so a second owner
          // field updates it field by field instead of replacing it.
          case 90: {
            if (this.owner == null) {
              this.owner = new User();
            }
            input.readMessage(this.owner);
            break;
          }
          // Tag 98 is field 12; creator uses the same create-if-null, then merge pattern as owner.
          case 98: {
            if (this.creator == null) {
              this.creator = new User();
            }
            input.readMessage(this.creator);
            break;
          }
          // Tag 106 is field 13. This uses the same count, rewind and append scheme as videos in
          // the response, growing topics once per run of consecutive entries.
          case 106: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 106);
            int i = this.topics == null ? 0 : this.topics.length;
            Topic[] newArray = new Topic[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.topics, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Topic();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Topic();
            input.readMessage(newArray[i]);
            this.topics = newArray;
            break;
          }
          case 114: {
            this.description = input.readString();
            break;
          }
          case 122: {
            // For this map the key tag is 8 (field 1 varint, for the int key) and the value tag is
            // 18 (field 2 string).
            this.attributes = com.google.protobuf.nano.InternalNano.mergeMapEntry(input, this.attributes, mapFactory, 5, 9, null, 8, 18);
            break;
          }
          // 128 is field 16 shifted left by three with wire type 0.
          case 128: {
            this.isLive = input.readBool();
            break;
          }
          // Tag 138 is field 17 length-delimited. gift follows the same create-if-null, then merge
          // pattern as owner.
          case 138: {
            if (this.gift == null) {
              this.gift = new GiftInfo();
            }
            input.readMessage(this.gift);
            break;
          }
          // Tag 146 is field 18 length-delimited, the last known field.
          case 146: {
            this.extra = input.readString();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    @Override
    public String toString()
    {
      String protoBufCode = super.toString();
      return (protoBufCode == null || protoBufCode.isEmpty()) ? "VideoInfo" : protoBufCode;
    }
  }

  /**
   * Person record used for both the owner and the creator of a VideoInfo, with an id, nickname,
   * avatar and level.
   */
  final class User extends EntMessageNano
  {
    public static volatile User[] _emptyArray;

    // 用户 ID
    public long userId;
    // 昵称
    public String nickname;
    // 头像 URL
    public String avatarUrl;
    // 等级
    public long level;

    public static User[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new User[0];
          }
        }
      }
      return _emptyArray;
    }

    public User()
    {
      clear();
    }

    /**
     * nickname and avatarUrl become "" so that writeTo's equals checks never see null.
     */
    public User clear()
    {
      userId = 0L;
      nickname = "";
      avatarUrl = "";
      level = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException
    {
      if (this.userId != 0L) {
        output.writeInt64(1, this.userId);
      }
      if (!this.nickname.equals("")) {
        output.writeString(2, this.nickname);
      }
      if (!this.avatarUrl.equals("")) {
        output.writeString(3, this.avatarUrl);
      }
      // level is int64 and written only when non-zero.
      if (this.level != 0L) {
        output.writeInt64(4, this.level);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize()
    {
      int size = super.computeSerializedSize();
      if (this.userId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.userId);
      }
      if (!this.nickname.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.nickname);
      }
      if (!this.avatarUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.avatarUrl);
      }
      if (this.level != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, this.level);
      }
      return size;
    }

    /**
     * There are no map fields, so no map factory is fetched. Tag 32 is field 4 (level) as a
     * varint.
     */
    @Override
    public User mergeFrom(CodedInputByteBufferNano input)
        throws java.io.IOException
    {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            this.userId = input.readInt64();
            break;
          }
          case 18: {
            this.nickname = input.readString();
            break;
          }
          case 26: {
            this.avatarUrl = input.readString();
            break;
          }
          case 32: {
            this.level = input.readInt64();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Returns the base text, or "User" when that text is null or empty.
     */
    @Override
    public String toString()
    {
      String protoBufCode = super.toString();
      return (protoBufCode == null || protoBufCode.isEmpty()) ? "User" : protoBufCode;
    }
  }

  /**
   * Topic tag attached to a video, holding an id and a name.
   */
  final class Topic extends EntMessageNano
  {
    public static volatile Topic[] _emptyArray;

    // 话题 ID
    public long topicId;
    // 话题名称
    public String topicName;

    public static Topic[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Topic[0];
          }
        }
      }
      return _emptyArray;
    }

    public Topic()
    {
      clear();
    }

    /**
     * topicName is reset to "" because writeTo calls equals on it.
     */
    public Topic clear()
    {
      topicId = 0L;
      topicName = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException
    {
      // Both fields are written only when non-default, so a Topic with id 0 and an empty name
      // serializes to just the base class data.
      if (this.topicId != 0L) {
        output.writeInt64(1, this.topicId);
      }
      if (!this.topicName.equals("")) {
        output.writeString(2, this.topicName);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize()
    {
      int size = super.computeSerializedSize();
      if (this.topicId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.topicId);
      }
      if (!this.topicName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.topicName);
      }
      return size;
    }

    /**
     * Tag 8 is topicId and tag 18 is topicName; a field appearing twice keeps its last value.
     */
    @Override
    public Topic mergeFrom(CodedInputByteBufferNano input)
        throws java.io.IOException
    {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            this.topicId = input.readInt64();
            break;
          }
          case 18: {
            this.topicName = input.readString();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    @Override
    public String toString()
    {
      String protoBufCode = super.toString();
      return (protoBufCode == null || protoBufCode.isEmpty()) ? "Topic" : protoBufCode;
    }
  }

  /**
   * Gift attached to a video, holding an id, a name and a count.
   */
  final class GiftInfo extends EntMessageNano
  {
    public static volatile GiftInfo[] _emptyArray;

    // 礼物 ID
    public long giftId;
    // 礼物名称
    public String giftName;
    // 礼物数量
    public long count;

    public static GiftInfo[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GiftInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public GiftInfo()
    {
      clear();
    }

    /**
     * giftName is reset to "" for the same non-null rule as the other string fields.
     */
    public GiftInfo clear()
    {
      giftId = 0L;
      giftName = "";
      count = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException
    {
      if (this.giftId != 0L) {
        output.writeInt64(1, this.giftId);
      }
      if (!this.giftName.equals("")) {
        output.writeString(2, this.giftName);
      }
      // count is int64, so counts beyond the int range survive a round trip.
      if (this.count != 0L) {
        output.writeInt64(3, this.count);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize()
    {
      int size = super.computeSerializedSize();
      if (this.giftId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.giftId);
      }
      if (!this.giftName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.giftName);
      }
      if (this.count != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.count);
      }
      return size;
    }

    /**
     * Tags 8, 18 and 24 map to fields 1, 2 and 3; anything else is skipped by parseUnknownField.
     */
    @Override
    public GiftInfo mergeFrom(CodedInputByteBufferNano input)
        throws java.io.IOException
    {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            this.giftId = input.readInt64();
            break;
          }
          case 18: {
            this.giftName = input.readString();
            break;
          }
          // 24 is field 3 shifted left by three with wire type 0 (varint).
          case 24: {
            this.count = input.readInt64();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Returns the base text, or "GiftInfo" when that text is null or empty.
     */
    @Override
    public String toString()
    {
      String protoBufCode = super.toString();
      return (protoBufCode == null || protoBufCode.isEmpty()) ? "GiftInfo" : protoBufCode;
    }
  }
}
