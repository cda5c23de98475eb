/*
 * Defines two protobuf-nano messages: MyShardRecord, with a name, a status limited to four values,
 * a version and three repeated string lists, and MyShardBroadcast, with four integer fields and
 * four string fields. Both follow the same scheme: clear sets every field to its default, and
 * computeSerializedSize and writeTo skip any field still at that default, using the same tests and
 * field order so the computed size always equals the bytes written. mergeFrom reads tags until end
 * of input. Scalar fields take the last value read, while repeated fields append to what the
 * record already holds. MyShardBroadcast also reports a message-type range of 1008 to 5000.
 */
package com.yy.ent.mobile.pub.message.center.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface RoleBroadcastRecord {
  final public static class MyShardRecord extends
      EntMessageNano {
    /* accepted values of status */
    public static final int STATUS_ZERO = 0;
    /**
     * mergeFrom stores only these four status values; any other decoded status is dropped.
     */
    public static final int STATUS_ONE = 1;
    public static final int STATUS_TWO = 2;
    public static final int STATUS_THREE = 3;
    public static volatile MyShardRecord[] _emptyArray;
    /**
     * One shared zero-length array, created lazily under the library lock with a double null check
     * on the volatile field.
     */
    public static MyShardRecord[] emptyArray() {
      if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
              if (_emptyArray == null) {
                  _emptyArray = new MyShardRecord[0];
              }
          }
      }
      return _emptyArray;
    }

    public MyShardRecord() {
      clear();
    }

    public MyShardRecord clear() {
      // With these defaults writeTo emits none of this record's own fields, leaving only the base
      // class's output.
      name = "";
      status = 0;
      version = 0L;
      tags = WireFormatNano.EMPTY_STRING_ARRAY;
      aliases = WireFormatNano.EMPTY_STRING_ARRAY;
      remarks = WireFormatNano.EMPTY_STRING_ARRAY;
      cachedSize = -1;
      return this;
    }

    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Same default test as writeTo, so the two stay in step.
      if (!this.name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
      }
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
      }
      if (this.version != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.version);
      }
      // Each non-null string costs a length prefix plus its UTF-8 bytes, plus one tag byte; e.g.
      // {"ab", null} gives dataCount 1, dataSize 3 and a total of 4.
      if (null != tags && tags.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < tags.length; ++i) {
          String element = tags[i];
          if (null != element) {
              ++dataCount;
              dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        // One byte per tag is enough because tag 34, like 42 and 50 below, is under 128 and fits
        // in a single varint byte.
        size += 1 * dataCount;
      }
      // Same sizing as tags, under tag 42.
      if (null != aliases && aliases.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < aliases.length; ++i) {
          String element = aliases[i];
          if (null != element) {
              ++dataCount;
              dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      // Same sizing as tags, under tag 50.
      if (null != remarks && remarks.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < remarks.length; ++i) {
          String element = remarks[i];
          if (null != element) {
              ++dataCount;
              dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      return size;
    }

    public String toString() {
      String ret = super.toString();
      return null == ret || ret.isEmpty() ? "MyShardRecord" : ret;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.name.equals("")) {
        output.writeString(1, this.name);
      }
      if (this.status != 0) {
        output.writeInt32(2, this.status);
      }
      if (this.version != 0L) {
        output.writeInt64(3, this.version);
      }
      // Each non-null element is written as its own field-4 record; null entries are skipped,
      // matching the size count.
      if (null != tags && tags.length > 0) {
        for (int i = 0; i < tags.length; ++i) {
          String element = tags[i];
          if (null != element) {
              output.writeString(4, element);
          }
        }
      }
      if (null != aliases && aliases.length > 0) {
        for (int i = 0; i < aliases.length; ++i) {
          String element = aliases[i];
          if (null != element) {
              output.writeString(5, element);
          }
        }
      }
      if (null != remarks && remarks.length > 0) {
        for (int i = 0; i < remarks.length; ++i) {
          String element = remarks[i];
          if (null != element) {
              output.writeString(6, element);
          }
        }
      }
      // The base class's output follows the record's own fields.
      super.writeTo(output);
    }

    public MyShardRecord mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // A false result, as for an end-group tag, stops parsing with the fields read so far.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            name = input.readString();
            break;
          }
          // Tag 16 is field 2 as a varint; a decoded 7 matches no case, so status keeps its
          // earlier value.
          case 16: {
            int value = input.readInt32();
            switch (value) {
              case STATUS_ZERO:
              case STATUS_ONE:
              case STATUS_TWO:
              case STATUS_THREE:
                status = value;
                break;
            }
            break;
          }
          // Tag 24 is field 3 as a varint; a later occurrence replaces the earlier value.
          case 24: {
            version = input.readInt64();
            break;
          }
          case 34: {
            // Counts the run of consecutive tag-34 records and rewinds; new strings go after held
            // ones, so 1 held plus 2 read gives length 3.
            int arrLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = null == tags ? 0 : tags.length;
            String newArray[] = new String[i + arrLength];
            if (0 != i) {
              System.arraycopy(tags, 0, newArray, 0, i);
            }
            // readTag after each element but the last consumes the next tag-34 tag; the outer loop
            // reads the tag after the last element.
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = input.readString();
              input.readTag();
            }
            newArray[i] = input.readString();
            tags = newArray;
            break;
          }
          case 42: {
            // Same append scheme as tags, under tag 42 (field 5).
            int arrLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
            int i = null == aliases ? 0 : aliases.length;
            String newArray[] = new String[i + arrLength];
            if (0 != i) {
              System.arraycopy(aliases, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = input.readString();
              input.readTag();
            }
            newArray[i] = input.readString();
            aliases = newArray;
            break;
          }
          case 50: {
            // Same append scheme as tags, under tag 50 (field 6).
            int arrLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
            int i = null == remarks ? 0 : remarks.length;
            String newArray[] = new String[i + arrLength];
            if (0 != i) {
              System.arraycopy(remarks, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = input.readString();
              input.readTag();
            }
            newArray[i] = input.readString();
            remarks = newArray;
            break;
          }
        }
      }
    }

  /* string name = 1; */
  public String name;
  /* int32 status = 2; */
  public int status;
  /* int64 version = 3; */
  public long version;
  /* repeated string tags = 4; */
  public String[] tags;
  /* repeated string aliases = 5; */
  public String[] aliases;
  /* repeated string remarks = 6; */
  public String[] remarks;
  }

  final public static class MyShardBroadcast extends
      EntMessageNano {
    /* message type range */
    public static final int NO_TYPE = 0;
    /**
     * getMinType and getMaxType return these same bounds, 1008 and 5000, as Uint32 values.
     */
    public static final int MAX_TYPE = 5000;
    public static final int MIN_TYPE = 1008;
    public static volatile MyShardBroadcast[] _emptyArray;
    public static MyShardBroadcast[] emptyArray() {
      if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
              if (_emptyArray == null) {
                  _emptyArray = new MyShardBroadcast[0];
              }
          }
      }
      return _emptyArray;
    }

    public MyShardBroadcast() {
      clear();
    }

    public MyShardBroadcast clear() {
      // Zero and the empty string are the defaults that the size and write methods skip.
      shardId = 0L;
      shardIndex = 0L;
      shardCount = 0;
      broadcastType = 0;
      title = "";
      content = "";
      url = "";
      extra = "";
      cachedSize = -1;
      return this;
    }

    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // A negative int64 is still sent as a ten-byte varint, so shardId -1 adds 11 bytes including
      // its tag.
      if (this.shardId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.shardId);
      }
      if (this.shardIndex != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.shardIndex);
      }
      if (this.shardCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.shardCount);
      }
      if (this.broadcastType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.broadcastType);
      }
      if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.title);
      }
      if (!this.content.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.content);
      }
      if (!this.url.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.url);
      }
      if (!this.extra.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.extra);
      }
      return size;
    }

    public Uint32 getMaxType() {
      return Uint32.toUInt(5000);
    }

    public Uint32 getMinType() {
      return Uint32.toUInt(1008);
    }

    public String toString() {
      String ret = super.toString();
      return null == ret || ret.isEmpty() ? "MyShardBroadcast" : ret;
    }

    /**
     * Fields go out in field-number order with the same default tests as computeSerializedSize,
     * followed by the base class's output.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.shardId != 0L) {
        output.writeInt64(1, this.shardId);
      }
      if (this.shardIndex != 0L) {
        output.writeInt64(2, this.shardIndex);
      }
      if (this.shardCount != 0) {
        output.writeInt32(3, this.shardCount);
      }
      if (this.broadcastType != 0) {
        output.writeInt32(4, this.broadcastType);
      }
      if (!this.title.equals("")) {
        output.writeString(5, this.title);
      }
      if (!this.content.equals("")) {
        output.writeString(6, this.content);
      }
      if (!this.url.equals("")) {
        output.writeString(7, this.url);
      }
      if (!this.extra.equals("")) {
        output.writeString(8, this.extra);
      }
      super.writeTo(output);
    }

    public MyShardBroadcast mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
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
          // Tags 8, 16, 24 and 32 are fields 1 to 4 as varints ((field << 3) | 0); each read
          // overwrites the field.
          case 8: {
            shardId = input.readInt64();
            break;
          }
          case 16: {
            shardIndex = input.readInt64();
            break;
          }
          case 24: {
            shardCount = input.readInt32();
            break;
          }
          case 32: {
            broadcastType = input.readInt32();
            break;
          }
          // Tags 42, 50, 58 and 66 are fields 5 to 8, length-delimited ((field << 3) | 2); a
          // repeated occurrence replaces the earlier string.
          case 42: {
            title = input.readString();
            break;
          }
          case 50: {
            content = input.readString();
            break;
          }
          case 58: {
            url = input.readString();
            break;
          }
          case 66: {
            extra = input.readString();
            break;
          }
        }
      }
    }

  /* int64 shardId = 1; */
  public long shardId;
  /* int64 shardIndex = 2; */
  public long shardIndex;
  /* int32 shardCount = 3; */
  public int shardCount;
  /* int32 broadcastType = 4; */
  public int broadcastType;
  /* string title = 5; */
  public String title;
  /* string content = 6; */
  public String content;
  /* string url = 7; */
  public String url;
  /* string extra = 8; */
  public String extra;
  }
}
