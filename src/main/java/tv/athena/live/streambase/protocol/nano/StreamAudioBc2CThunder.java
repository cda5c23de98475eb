/*
 * Protobuf-nano message classes that carry request/response pairs, a notification and a record
 * type, each able to size, write and parse itself in the protobuf wire format. Every class follows
 * the same cycle: the constructor calls clear() to set defaults, computeSerializedSize() and
 * writeTo() walk the fields in ascending field-number order and skip any field still at its
 * default, and mergeFrom() reads tags until the input ends and fills fields by tag. Nested
 * messages come from StreamCommon, and PQueryTidAllAudioRsp holds an array of RegisteAudioInfo
 * records. Parsing merges into the existing object, so repeated fields grow by appending and
 * nested messages already present are merged into rather than replaced.
 */
package tv.athena.live.streambase.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Classes nested in an interface are implicitly public and static, so each message is created as
 * StreamAudioBc2CThunder.X with no enclosing instance.
 */
@SuppressWarnings("unused")
public interface StreamAudioBc2CThunder {

  /**
   * Wire layout: field 1 thunderStream (message), 2 uid (int64), 3 audioIds (repeated int64), 4
   * mode (uint32), 100 streamReqHead (message).
   */
  final class PAudioRegisteReq extends MessageNano {
    /**
     * NONE, URI and SEQUENCE_NUMBER are static constants, not wire fields, so they never appear in
     * the serialized bytes.
     */
    public static final int NONE = 0;

    public static final int URI = 9807;

    public static final int SEQUENCE_NUMBER = 1;

    /**
     * Volatile so that the double-checked locking in emptyArray() publishes a fully built array to
     * other threads.
     */
    public static volatile PAudioRegisteReq[] emptyArray;

    public StreamCommon.ThunderStream thunderStream;

    public long uid;

    /**
     * Never null after clear(), which installs the library's shared empty long array; parsing
     * replaces it with a larger copy rather than writing into it.
     */
    public long[] audioIds;

    public int mode;

    public StreamCommon.StreamReqHead streamReqHead;

    /**
     * Calling clear() here is what gives a new message its defaults; parseFrom relies on starting
     * from this state.
     */
    public PAudioRegisteReq() {
      clear();
    }

    /**
     * Returns one zero-length array shared by all callers, created on first use; the outer check
     * skips the lock once it exists.
     */
    public static PAudioRegisteReq[] emptyArray() {
      // Lazily initializes the empty array
      if (emptyArray == null) {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an array.
        synchronized (
                InternalNano.LAZY_INIT_LOCK) {
          if (emptyArray == null) {
            emptyArray = new PAudioRegisteReq[0];
          }
        }
      }
      return emptyArray;
    }

    /**
     * Resets every field to the value that computeSerializedSize and writeTo treat as unset, and
     * returns this so calls can be chained.
     */
    public PAudioRegisteReq clear() {
      thunderStream = null;
      uid = 0L;
      audioIds = WireFormatNano.EMPTY_LONG_ARRAY;
      mode = 0;
      streamReqHead = null;
      // Marks the cached size as stale, so the next size query recomputes it instead of reusing a
      // value from before the reset.
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      // Starts from the base class's count so anything it contributes is included in the total.
      int size = super.computeSerializedSize();
      if (thunderStream != null) {
        size += CodedOutputByteBufferNano
                .computeMessageSize(1, thunderStream);
      }
      if (uid != 0L) {
        size += CodedOutputByteBufferNano
                .computeInt64Size(2, uid);
      }
      // Each id costs its varint length plus one tag byte; for audioIds {1, 300}, the varints take
      // 1 and 2 bytes, so dataSize is 3 and the field adds 3 + 2 = 5.
      if (audioIds != null && audioIds.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < audioIds.length; i += 1) {
          dataSize += CodedOutputByteBufferNano
                  .computeInt64SizeNoTag(audioIds[i]);
        }
        size += dataSize;
        // The tag for field 3 with varint wire type is 24, which fits in a single byte, hence one
        // byte per element.
        size += 1 * audioIds.length;
      }
      if (mode != 0) {
        size += CodedOutputByteBufferNano
                .computeUInt32Size(4, mode);
      }
      if (streamReqHead != null) {
        // Field 100 has tag 802, which needs two varint bytes; computeMessageSize counts the tag,
        // the length prefix and the nested body.
        size += CodedOutputByteBufferNano
                .computeMessageSize(100, streamReqHead);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
      // The conditions here must match those in computeSerializedSize exactly, because the output
      // is sized from that method and every byte written must be counted there.
      if (thunderStream != null) {
        output.writeMessage(1, thunderStream);
      }
      if (uid != 0L) {
        output.writeInt64(2, uid);
      }
      if (audioIds != null && audioIds.length > 0) {
        // Ids are written unpacked, each with its own tag 24; mergeFrom accepts this form and the
        // packed form under tag 26.
        for (int i = 0; i < audioIds.length; i += 1) {
          output.writeInt64(3, audioIds[i]);
        }
      }
      if (mode != 0) {
        output.writeUInt32(4, mode);
      }
      if (streamReqHead != null) {
        output.writeMessage(100, streamReqHead);
      }
      // Called last so whatever the base class writes follows the known fields.
      super.writeTo(output);
    }

    @Override
    public PAudioRegisteReq mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      // Runs until a zero tag or an end-group tag; any field may appear more than once, and later
      // values overwrite earlier scalars.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 at the end of the input or of the current length limit, which ends
          // the message.
          case 0:
            return this;
          default: {
            // Unrecognised tags are skipped and their data dropped; parseUnknownField returns
            // false on an end-group tag, which ends this message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 10 is field 1 with length-delimited wire type; an existing thunderStream is merged
          // into rather than replaced.
          case 10: {
            if (thunderStream == null) {
              thunderStream = new StreamCommon.ThunderStream();
            }
            input.readMessage(thunderStream);
            break;
          }
          // Tag 16 is field 2 as a varint.
          case 16: {
            uid = input.readInt64();
            break;
          }
          case 24: {
            // Counts the run of consecutive tag-24 entries starting with the one just read, then
            // rewinds, so the count is at least 1.
            int arrayLength = WireFormatNano
                    .getRepeatedFieldArrayLength(input, 24);
            // Existing ids are kept and the new run is appended after them.
            int i = audioIds == null ? 0 : audioIds.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(audioIds, 0, newArray, 0, i);
            }
            // Each pass reads a value and then the following tag, which the count guarantees is
            // another 24.
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = input.readInt64();
              input.readTag();
            }
            // The last value is read without consuming the next tag, so the outer loop's readTag
            // sees the following field; with 2 old ids and a run of 3, indexes 2 and 3 are filled
            // in the loop and index 4 here.
            newArray[i] = input.readInt64();
            audioIds = newArray;
            break;
          }
          // Tag 26 is field 3 with length-delimited wire type, the packed form where one length
          // prefix covers many varints.
          case 26: {
            // Packed encoding: count the values first, then read them
            int length = input.readRawVarint32();
            // Confines reads to the packed bytes so the counting loop stops at their end; the
            // previous limit is kept for popLimit.
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            // First pass only counts the values, since varints have no fixed width and the array
            // must be sized before filling.
            while (input.getBytesUntilLimit() > 0) {
              input.readInt64();
              arrayLength++;
            }
            // Goes back to the first packed value so the second pass can read the same bytes into
            // the array.
            input.rewindToPosition(startPos);
            int i = audioIds == null ? 0 : audioIds.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              System.arraycopy(audioIds, 0, newArray, 0, i);
            }
            // Packed values carry no tags between them, so unlike the tag-24 branch no readTag is
            // needed.
            for (; i < newArray.length; ++i) {
              newArray[i] = input.readInt64();
            }
            audioIds = newArray;
            // Restores the outer limit; a zero-length packed field gives arrayLength 0 and leaves
            // the ids unchanged apart from the copy.
            input.popLimit(limit);
            break;
          }
          // Tag 32 is field 4 as a varint.
          case 32: {
            mode = input.readUInt32();
            break;
          }
          // Tag 802 is (100 << 3) | 2, field 100 with length-delimited wire type.
          case 802: {
            if (streamReqHead == null) {
              streamReqHead = new StreamCommon.StreamReqHead();
            }
            input.readMessage(streamReqHead);
            break;
          }
        }
      }
    }

    /**
     * Parses into a fresh message; malformed bytes raise InvalidProtocolBufferNanoException.
     */
    public static PAudioRegisteReq parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PAudioRegisteReq(), data);
    }

    /**
     * Reads until the input ends or an end-group tag appears, so a caller embedding this message
     * in a larger stream must set a limit first.
     */
    public static PAudioRegisteReq parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new PAudioRegisteReq().mergeFrom(input);
    }
  }

  /**
   * Wire layout: field 1 resultCode (uint32), 2 description (string), 100 streamReqHead (message).
   */
  final class PAudioRegisteRsp extends MessageNano {
    public static final int NONE = 0;

    public static final int URI = 9807;

    public static final int SEQUENCE_NUMBER = 2;

    public static volatile PAudioRegisteRsp[] emptyArray;

    public int resultCode;

    /**
     * Set to the empty string by clear(); the empty string counts as unset and is not written.
     */
    public String description;

    public StreamCommon.StreamReqHead streamReqHead;

    public PAudioRegisteRsp() {
      clear();
    }

    public static PAudioRegisteRsp[] emptyArray() {
      // Lazily initializes the empty array
      if (emptyArray == null) {
        synchronized (
                InternalNano.LAZY_INIT_LOCK) {
          if (emptyArray == null) {
            emptyArray = new PAudioRegisteRsp[0];
          }
        }
      }
      return emptyArray;
    }

    public PAudioRegisteRsp clear() {
      resultCode = 0;
      description = "";
      streamReqHead = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // A resultCode of 0 writes nothing, so a reader cannot tell 0 from an absent field.
      if (resultCode != 0) {
        size += CodedOutputByteBufferNano
                .computeUInt32Size(1, resultCode);
      }
      // Skipping the empty string keeps round trips exact: an empty description is omitted and
      // clear() restores "" on the reading side.
      if (!description.equals("")) {
        size += CodedOutputByteBufferNano
                .computeStringSize(2, description);
      }
      if (streamReqHead != null) {
        size += CodedOutputByteBufferNano
                .computeMessageSize(100, streamReqHead);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
      if (resultCode != 0) {
        output.writeUInt32(1, resultCode);
      }
      if (!description.equals("")) {
        output.writeString(2, description);
      }
      if (streamReqHead != null) {
        output.writeMessage(100, streamReqHead);
      }
      super.writeTo(output);
    }

    @Override
    public PAudioRegisteRsp mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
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
          // Tag 8 is field 1 as a varint.
          case 8: {
            resultCode = input.readUInt32();
            break;
          }
          // Tag 18 is field 2, length-delimited; when repeated, the last string read wins.
          case 18: {
            description = input.readString();
            break;
          }
          // Field 100 is merged into an existing streamReqHead, matching the request classes.
          case 802: {
            if (streamReqHead == null) {
              streamReqHead = new StreamCommon.StreamReqHead();
            }
            input.readMessage(streamReqHead);
            break;
          }
        }
      }
    }

    /**
     * Parses into a fresh message; malformed bytes raise InvalidProtocolBufferNanoException.
     */
    public static PAudioRegisteRsp parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PAudioRegisteRsp(), data);
    }

    public static PAudioRegisteRsp parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new PAudioRegisteRsp().mergeFrom(input);
    }
  }

  /**
   * Wire layout: field 1 thunderStream (message), 2 audioId (int64), 100 streamReqHead (message);
   * unlike PAudioRegisteReq it holds a single id.
   */
  final class PAudioUnRegisteReq extends MessageNano {
    public static final int NONE = 0;

    public static final int URI = 9807;

    public static final int SEQUENCE_NUMBER = 3;

    public static volatile PAudioUnRegisteReq[] emptyArray;

    public StreamCommon.ThunderStream thunderStream;

    public long audioId;

    public StreamCommon.StreamReqHead streamReqHead;

    public PAudioUnRegisteReq() {
      clear();
    }

    public static PAudioUnRegisteReq[] emptyArray() {
      // Lazily initializes the empty array
      if (emptyArray == null) {
        synchronized (
                InternalNano.LAZY_INIT_LOCK) {
          if (emptyArray == null) {
            emptyArray = new PAudioUnRegisteReq[0];
          }
        }
      }
      return emptyArray;
    }

    /**
     * Resets to the defaults that serialization treats as unset; cachedSize -1 forces a size
     * recount.
     */
    public PAudioUnRegisteReq clear() {
      thunderStream = null;
      audioId = 0L;
      streamReqHead = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (thunderStream != null) {
        size += CodedOutputByteBufferNano
                .computeMessageSize(1, thunderStream);
      }
      // An audioId of 0 is omitted, so after parsing it is indistinguishable from an absent id; a
      // negative id takes ten bytes as int64.
      if (audioId != 0L) {
        size += CodedOutputByteBufferNano
                .computeInt64Size(2, audioId);
      }
      if (streamReqHead != null) {
        size += CodedOutputByteBufferNano
                .computeMessageSize(100, streamReqHead);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
      if (thunderStream != null) {
        output.writeMessage(1, thunderStream);
      }
      // Write conditions mirror computeSerializedSize so the reported size matches the bytes
      // produced.
      if (audioId != 0L) {
        output.writeInt64(2, audioId);
      }
      if (streamReqHead != null) {
        output.writeMessage(100, streamReqHead);
      }
      super.writeTo(output);
    }

    @Override
    public PAudioUnRegisteReq mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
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
          // Tag 10 is field 1 with length-delimited wire type, merged into any existing
          // thunderStream.
          case 10: {
            if (thunderStream == null) {
              thunderStream = new StreamCommon.ThunderStream();
            }
            input.readMessage(thunderStream);
            break;
          }
          // Tag 16 is field 2 as a varint; a later occurrence overwrites an earlier one.
          case 16: {
            audioId = input.readInt64();
            break;
          }
          // Tag 802 is field 100, length-delimited.
          case 802: {
            if (streamReqHead == null) {
              streamReqHead = new StreamCommon.StreamReqHead();
            }
            input.readMessage(streamReqHead);
            break;
          }
        }
      }
    }

    /**
     * Parses into a fresh message; malformed bytes raise InvalidProtocolBufferNanoException.
     */
    public static PAudioUnRegisteReq parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PAudioUnRegisteReq(), data);
    }

    public static PAudioUnRegisteReq parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new PAudioUnRegisteReq().mergeFrom(input);
    }
  }

  /**
   * Same wire layout as PAudioRegisteRsp (fields 1, 2 and 100); only SEQUENCE_NUMBER differs, so
   * the bytes alone do not tell the two apart.
   */
  final class PAudioUnRegisteRsp extends MessageNano {
    public static final int NONE = 0;

    public static final int URI = 9807;

    public static final int SEQUENCE_NUMBER = 4;

    public static volatile PAudioUnRegisteRsp[] emptyArray;

    public int resultCode;

    public String description;

    public StreamCommon.StreamReqHead streamReqHead;

    public PAudioUnRegisteRsp() {
      clear();
    }

    public static PAudioUnRegisteRsp[] emptyArray() {
      // Lazily initializes the empty array
      if (emptyArray == null) {
        synchronized (
                InternalNano.LAZY_INIT_LOCK) {
          if (emptyArray == null) {
            emptyArray = new PAudioUnRegisteRsp[0];
          }
        }
      }
      return emptyArray;
    }

    /**
     * Empty description and zero resultCode are the unset values that the writer skips.
     */
    public PAudioUnRegisteRsp clear() {
      resultCode = 0;
      description = "";
      streamReqHead = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (resultCode != 0) {
        size += CodedOutputByteBufferNano
                .computeUInt32Size(1, resultCode);
      }
      // Empty strings are omitted; clear() restores "" when reading.
      if (!description.equals("")) {
        size += CodedOutputByteBufferNano
                .computeStringSize(2, description);
      }
      if (streamReqHead != null) {
        size += CodedOutputByteBufferNano
                .computeMessageSize(100, streamReqHead);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
      if (resultCode != 0) {
        output.writeUInt32(1, resultCode);
      }
      if (!description.equals("")) {
        output.writeString(2, description);
      }
      if (streamReqHead != null) {
        output.writeMessage(100, streamReqHead);
      }
      super.writeTo(output);
    }

    @Override
    public PAudioUnRegisteRsp mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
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
          // Tag 8 is field 1 as a varint, tag 18 below is field 2 and tag 802 is field 100.
          case 8: {
            resultCode = input.readUInt32();
            break;
          }
          case 18: {
            description = input.readString();
            break;
          }
          case 802: {
            if (streamReqHead == null) {
              streamReqHead = new StreamCommon.StreamReqHead();
            }
            input.readMessage(streamReqHead);
            break;
          }
        }
      }
    }

    /**
     * Parses into a fresh message; malformed bytes raise InvalidProtocolBufferNanoException.
     */
    public static PAudioUnRegisteRsp parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PAudioUnRegisteRsp(), data);
    }

    public static PAudioUnRegisteRsp parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new PAudioUnRegisteRsp().mergeFrom(input);
    }
  }

  /**
   * Wire layout runs from field 1 to 11: thunderStream, channelId, sessionId, timestamp (int64),
   * status (int32), registerType, cidStr, sidStr, version (uint64), msgType and roleMask (uint32).
   */
  final class ChannelAudioRegisteNotifyMessage extends MessageNano {
    public static final int NONE = 0;

    public static final int URI = 9807;

    public static final int SEQUENCE_NUMBER = 5;

    /**
     * The three STATUS values are the only ones mergeFrom stores into status.
     */
    public static final int STATUS_NONE = 0;

    public static final int STATUS_OK = 1;

    public static final int STATUS_ERROR = 2;

    public static volatile ChannelAudioRegisteNotifyMessage[] emptyArray;

    public StreamCommon.ThunderStream thunderStream;

    public String channelId;

    public String sessionId;

    public long timestamp;

    public int status;

    /**
     * registerType is field 6, cidStr 7, sidStr 8, version 9, msgType 10 and roleMask 11; clear()
     * sets each of them to zero or "".
     */
    public int registerType;
    public String cidStr;
    public String sidStr;
    public long version;
    public int msgType;
    public int roleMask;

    public ChannelAudioRegisteNotifyMessage() {
      clear();
    }

    public static ChannelAudioRegisteNotifyMessage[] emptyArray() {
      // Lazily initializes the empty array
      if (emptyArray == null) {
        synchronized (
                InternalNano.LAZY_INIT_LOCK) {
          if (emptyArray == null) {
            emptyArray = new ChannelAudioRegisteNotifyMessage[0];
          }
        }
      }
      return emptyArray;
    }

    /**
     * Every string field starts as "" and every number as 0, the values the writer treats as
     * unset.
     */
    public ChannelAudioRegisteNotifyMessage clear() {
      thunderStream = null;
      channelId = "";
      sessionId = "";
      timestamp = 0L;
      status = 0;
      registerType = 0;
      cidStr = "";
      sidStr = "";
      version = 0L;
      msgType = 0;
      roleMask = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (thunderStream != null) {
        size += CodedOutputByteBufferNano
                .computeMessageSize(1, thunderStream);
      }
      if (!channelId.equals("")) {
        size += CodedOutputByteBufferNano
                .computeStringSize(2, channelId);
      }
      if (!sessionId.equals("")) {
        size += CodedOutputByteBufferNano
                .computeStringSize(3, sessionId);
      }
      if (timestamp != 0L) {
        size += CodedOutputByteBufferNano
                .computeInt64Size(4, timestamp);
      }
      // status is written as int32, so a value set directly by code goes out even if it is not one
      // of the STATUS values.
      if (status != 0) {
        size += CodedOutputByteBufferNano
                .computeInt32Size(5, status);
      }
      if (registerType != 0) {
        size += CodedOutputByteBufferNano
                .computeUInt32Size(6, registerType);
      }
      if (!this.cidStr.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.cidStr);
      }
      if (!this.sidStr.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.sidStr);
      }
      // version uses uint64 encoding, so a negative long is written as its unsigned 64-bit pattern
      // in ten bytes.
      if (this.version != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(9, this.version);
      }
      if (this.msgType != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(10, this.msgType);
      }
      if (this.roleMask != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(11, this.roleMask);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
      // Fields are written in ascending number order, 1 to 11, with the same skip conditions as
      // computeSerializedSize.
      if (thunderStream != null) {
        output.writeMessage(1, thunderStream);
      }
      if (!channelId.equals("")) {
        output.writeString(2, channelId);
      }
      if (!sessionId.equals("")) {
        output.writeString(3, sessionId);
      }
      if (timestamp != 0L) {
        output.writeInt64(4, timestamp);
      }
      if (status != 0) {
        output.writeInt32(5, status);
      }
      if (registerType != 0) {
        output.writeUInt32(6, registerType);
      }
      if (!this.cidStr.equals("")) {
        output.writeString(7, this.cidStr);
      }
      if (!this.sidStr.equals("")) {
        output.writeString(8, this.sidStr);
      }
      if (this.version != 0L) {
        output.writeUInt64(9, this.version);
      }
      if (this.msgType != 0) {
        output.writeUInt32(10, this.msgType);
      }
      if (this.roleMask != 0) {
        output.writeUInt32(11, this.roleMask);
      }
      super.writeTo(output);
    }

    @Override
    public ChannelAudioRegisteNotifyMessage mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      // Case order in the switch does not matter: a tag goes to its matching case even when that
      // case sits after default, and default handles only tags with no case.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 88 is field 11 as a varint; the next cases are 80 for field 10, 72 for field 9,
          // and 66 and 58 for the length-delimited fields 8 and 7.
          case 88: {
            this.roleMask = input.readUInt32();
            break;
          }
          case 80: {
            this.msgType = input.readUInt32();
            break;
          }
          case 72: {
            this.version = input.readUInt64();
            break;
          }
          case 66: {
            this.sidStr = input.readString();
            break;
          }
          case 58: {
            this.cidStr = input.readString();
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 10 is field 1, merged into any existing thunderStream.
          case 10: {
            if (thunderStream == null) {
              thunderStream = new StreamCommon.ThunderStream();
            }
            input.readMessage(thunderStream);
            break;
          }
          // Tags 18 and 26 are fields 2 and 3, both length-delimited strings.
          case 18: {
            channelId = input.readString();
            break;
          }
          case 26: {
            sessionId = input.readString();
            break;
          }
          case 32: {
            timestamp = input.readInt64();
            break;
          }
          // Tag 40 is field 5 as a varint.
          case 40: {
            // Unknown status values are ignored
            int value = input.readInt32();
            // The value is always read from the stream, but only 0, 1 or 2 is stored; reading 7
            // leaves status at its previous value, 0 after clear().
            switch (value) {
              case STATUS_NONE:
              case STATUS_OK:
              case STATUS_ERROR:
                status = value;
                break;
            }
            break;
          }
          // Tag 48 is field 6 as a varint; unlike status, no range check is applied.
          case 48: {
            registerType = input.readUInt32();
            break;
          }
        }
      }
    }

    /**
     * Parses into a fresh message; malformed bytes raise InvalidProtocolBufferNanoException.
     */
    public static ChannelAudioRegisteNotifyMessage parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ChannelAudioRegisteNotifyMessage(), data);
    }

    public static ChannelAudioRegisteNotifyMessage parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new ChannelAudioRegisteNotifyMessage().mergeFrom(input);
    }
  }

  /**
   * Wire layout: field 1 queryKey (string) and 100 streamReqHead (message).
   */
  final class PQueryTidAllAudioReq extends MessageNano {
    public static final int NONE = 0;

    public static final int URI = 9807;

    public static final int SEQUENCE_NUMBER = 5;

    public static volatile PQueryTidAllAudioReq[] emptyArray;

    public String queryKey;

    public StreamCommon.StreamReqHead streamReqHead;

    public PQueryTidAllAudioReq() {
      clear();
    }

    public static PQueryTidAllAudioReq[] emptyArray() {
      // Lazily initializes the empty array
      if (emptyArray == null) {
        synchronized (
                InternalNano.LAZY_INIT_LOCK) {
          if (emptyArray == null) {
            emptyArray = new PQueryTidAllAudioReq[0];
          }
        }
      }
      return emptyArray;
    }

    public PQueryTidAllAudioReq clear() {
      queryKey = "";
      streamReqHead = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // An empty queryKey is not written, and a reader gets "" back from clear().
      if (!queryKey.equals("")) {
        size += CodedOutputByteBufferNano
                .computeStringSize(1, queryKey);
      }
      if (streamReqHead != null) {
        size += CodedOutputByteBufferNano
                .computeMessageSize(100, streamReqHead);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
      if (!queryKey.equals("")) {
        output.writeString(1, queryKey);
      }
      if (streamReqHead != null) {
        output.writeMessage(100, streamReqHead);
      }
      super.writeTo(output);
    }

    @Override
    public PQueryTidAllAudioReq mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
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
          // Tag 10 here carries a string: wire type 2 covers strings and nested messages alike, so
          // the field's meaning comes from the class.
          case 10: {
            queryKey = input.readString();
            break;
          }
          // Tag 802 is field 100, merged into any existing streamReqHead.
          case 802: {
            if (streamReqHead == null) {
              streamReqHead = new StreamCommon.StreamReqHead();
            }
            input.readMessage(streamReqHead);
            break;
          }
        }
      }
    }

    /**
     * Parses into a fresh message; malformed bytes raise InvalidProtocolBufferNanoException.
     */
    public static PQueryTidAllAudioReq parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PQueryTidAllAudioReq(), data);
    }

    public static PQueryTidAllAudioReq parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new PQueryTidAllAudioReq().mergeFrom(input);
    }
  }

  /**
   * Wire layout: field 1 audioInfos (repeated RegisteAudioInfo), 2 resultCode (uint32), 3
   * description (string), 100 streamReqHead (message).
   */
  final class PQueryTidAllAudioRsp extends MessageNano {
    public static final int NONE = 0;

    public static final int URI = 9807;

    public static final int SEQUENCE_NUMBER = 6;

    public static volatile PQueryTidAllAudioRsp[] emptyArray;

    /**
     * Never null after clear(); parsing appends new elements by building a larger array.
     */
    public StreamAudioBc2CThunder.RegisteAudioInfo[] audioInfos;

    public int resultCode;

    public String description;

    public StreamCommon.StreamReqHead streamReqHead;

    public PQueryTidAllAudioRsp() {
      clear();
    }

    public static PQueryTidAllAudioRsp[] emptyArray() {
      // Lazily initializes the empty array
      if (emptyArray == null) {
        synchronized (
                InternalNano.LAZY_INIT_LOCK) {
          if (emptyArray == null) {
            emptyArray = new PQueryTidAllAudioRsp[0];
          }
        }
      }
      return emptyArray;
    }

    public PQueryTidAllAudioRsp clear() {
      // The shared zero-length array from RegisteAudioInfo.emptyArray() avoids allocating a new
      // empty array for each reset.
      audioInfos = StreamAudioBc2CThunder.RegisteAudioInfo.emptyArray();
      resultCode = 0;
      description = "";
      streamReqHead = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Each element adds a full message size with its own tag 10; null slots are skipped.
      if (audioInfos != null && audioInfos.length > 0) {
        for (int i = 0; i < audioInfos.length; i += 1) {
          StreamAudioBc2CThunder.RegisteAudioInfo element = audioInfos[i];
          // Null elements are skipped here and in writeTo alike, so they disappear in a round trip
          // rather than breaking the size count.
          if (element != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(1, element);
          }
        }
      }
      if (resultCode != 0) {
        size += CodedOutputByteBufferNano
                .computeUInt32Size(2, resultCode);
      }
      if (!description.equals("")) {
        size += CodedOutputByteBufferNano
                .computeStringSize(3, description);
      }
      if (streamReqHead != null) {
        size += CodedOutputByteBufferNano
                .computeMessageSize(100, streamReqHead);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
      // Elements are written in array order, each as a separate field-1 message.
      if (audioInfos != null && audioInfos.length > 0) {
        for (int i = 0; i < audioInfos.length; i += 1) {
          StreamAudioBc2CThunder.RegisteAudioInfo element = audioInfos[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (resultCode != 0) {
        output.writeUInt32(2, resultCode);
      }
      if (!description.equals("")) {
        output.writeString(3, description);
      }
      if (streamReqHead != null) {
        output.writeMessage(100, streamReqHead);
      }
      super.writeTo(output);
    }

    @Override
    public PQueryTidAllAudioRsp mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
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
          case 10: {
            // Counts the run of consecutive tag-10 entries starting with the one just read, then
            // rewinds; the count is at least 1.
            int arrayLength = WireFormatNano
                    .getRepeatedFieldArrayLength(input, 10);
            // Earlier elements are kept and the new run is appended after them.
            int i = audioInfos == null ? 0 : audioInfos.length;
            StreamAudioBc2CThunder.RegisteAudioInfo[] newArray = new StreamAudioBc2CThunder.RegisteAudioInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(audioInfos, 0, newArray, 0, i);
            }
            // Each element is a fresh RegisteAudioInfo filled from its length-prefixed body, and
            // the next tag, known to be 10, is consumed.
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new StreamAudioBc2CThunder.RegisteAudioInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // The last element is read without consuming a tag, so the outer loop reads the field
            // that follows the run.
            newArray[i] = new StreamAudioBc2CThunder.RegisteAudioInfo();
            input.readMessage(newArray[i]);
            audioInfos = newArray;
            break;
          }
          // Tag 16 is field 2 as a varint, tag 26 below is field 3 as a string, and tag 802 is
          // field 100.
          case 16: {
            resultCode = input.readUInt32();
            break;
          }
          case 26: {
            description = input.readString();
            break;
          }
          case 802: {
            if (streamReqHead == null) {
              streamReqHead = new StreamCommon.StreamReqHead();
            }
            input.readMessage(streamReqHead);
            break;
          }
        }
      }
    }

    /**
     * Parses into a fresh message; malformed bytes raise InvalidProtocolBufferNanoException.
     */
    public static PQueryTidAllAudioRsp parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PQueryTidAllAudioRsp(), data);
    }

    public static PQueryTidAllAudioRsp parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new PQueryTidAllAudioRsp().mergeFrom(input);
    }
  }

  /**
   * Record type with no URI or SEQUENCE_NUMBER; in this code it appears as the element of
   * PQueryTidAllAudioRsp.audioInfos. Wire layout: field 1 thunderStream, 2 audioId (string), 3
   * audioName (string), 4 registeTime (int64), 5 audioType (uint32).
   */
  final class RegisteAudioInfo extends MessageNano {
    public static volatile RegisteAudioInfo[] emptyArray;

    public StreamCommon.ThunderStream thunderStream;

    /**
     * A string here, whereas PAudioRegisteReq and PAudioUnRegisteReq carry audio ids as int64.
     */
    public String audioId;

    public String audioName;

    public long registeTime;

    public int audioType;

    public RegisteAudioInfo() {
      clear();
    }

    public static RegisteAudioInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (emptyArray == null) {
        synchronized (
                InternalNano.LAZY_INIT_LOCK) {
          if (emptyArray == null) {
            emptyArray = new RegisteAudioInfo[0];
          }
        }
      }
      return emptyArray;
    }

    /**
     * Resets to defaults that the writer skips; cachedSize -1 forces the enclosing response to
     * recount this element's size.
     */
    public RegisteAudioInfo clear() {
      thunderStream = null;
      audioId = "";
      audioName = "";
      registeTime = 0L;
      audioType = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (thunderStream != null) {
        size += CodedOutputByteBufferNano
                .computeMessageSize(1, thunderStream);
      }
      if (!audioId.equals("")) {
        size += CodedOutputByteBufferNano
                .computeStringSize(2, audioId);
      }
      if (!audioName.equals("")) {
        size += CodedOutputByteBufferNano
                .computeStringSize(3, audioName);
      }
      // Zero registeTime is omitted; a negative value would take ten bytes as int64.
      if (registeTime != 0L) {
        size += CodedOutputByteBufferNano
                .computeInt64Size(4, registeTime);
      }
      if (audioType != 0) {
        size += CodedOutputByteBufferNano
                .computeUInt32Size(5, audioType);
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
      if (thunderStream != null) {
        output.writeMessage(1, thunderStream);
      }
      if (!audioId.equals("")) {
        output.writeString(2, audioId);
      }
      if (!audioName.equals("")) {
        output.writeString(3, audioName);
      }
      if (registeTime != 0L) {
        output.writeInt64(4, registeTime);
      }
      if (audioType != 0) {
        output.writeUInt32(5, audioType);
      }
      super.writeTo(output);
    }

    /**
     * When called through readMessage from PQueryTidAllAudioRsp, the length limit set there makes
     * readTag return 0 at the element's end.
     */
    @Override
    public RegisteAudioInfo mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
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
          case 10: {
            if (thunderStream == null) {
              thunderStream = new StreamCommon.ThunderStream();
            }
            input.readMessage(thunderStream);
            break;
          }
          case 18: {
            audioId = input.readString();
            break;
          }
          case 26: {
            audioName = input.readString();
            break;
          }
          case 32: {
            registeTime = input.readInt64();
            break;
          }
          // Tag 40 is field 5 as a varint; any audioType value is stored as read.
          case 40: {
            audioType = input.readUInt32();
            break;
          }
        }
      }
    }

    /**
     * Parses into a fresh record; malformed bytes raise InvalidProtocolBufferNanoException.
     */
    public static RegisteAudioInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RegisteAudioInfo(), data);
    }

    public static RegisteAudioInfo parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new RegisteAudioInfo().mergeFrom(input);
    }
  }
}
