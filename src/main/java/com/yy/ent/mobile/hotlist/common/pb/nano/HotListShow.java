/*
 * Declares a request that holds a uid and a text string, and a response that holds a result code
 * and a message string, each able to encode and decode itself in protobuf wire format. Encoding
 * measures with computeSerializedSize and writes with writeTo, skipping any field equal to its
 * default. Decoding runs mergeFrom over the incoming tags. Each class reports a minimum and a
 * maximum type number through getMinType and getMaxType.
 */
package com.yy.ent.mobile.hotlist.common.pb.nano;

import com.yy.mobile.yyprotocol.core.Uint32;

public interface HotListShow {
  /**
   * requestUri : 7134
   */
  public static final class HotListShowReq extends
      com.garvato.core.ent.protos.EntMessageNano {
      
    /**
     * These constants must stay equal to the values getMinType and getMaxType return.
     */
    public static final int NO_TYPE = 0;
    public static final int MAX_TYPE = 7260;
    public static final int MIN_TYPE = 7134;
    @Override
    public Uint32 getMinType() {
        return Uint32.toUInt(7134);
    }
    @Override
    public Uint32 getMaxType() {
        return Uint32.toUInt(7260);
    }

    /**
     * Lazily builds one shared zero-length array using a check, a lock and a second check;
     * volatile makes the assignment visible to threads that do not take the lock.
     */
    public static volatile HotListShowReq[] _emptyArray;
    public static HotListShowReq[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new HotListShowReq[0];
          }
        }
      }
      return _emptyArray;
    }


    /**
     * <code>optional int64 requestUid = 1[default = 0];</code>
     */
    public long requestUid;

    /**
     * <code>optional string requestText = 2[default = ""];</code>
     */
    public String requestText;

    public HotListShowReq() {
      clear();
    }

    /**
     * Restores defaults and marks the cached size unknown with -1; returns this so calls can be
     * chained.
     */
    public HotListShowReq clear() {
      requestUid = 0L;
      requestText = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Counts the superclass bytes plus each non-default field. requestUid = 300 needs a two-byte
     * varint plus one tag byte, so it adds 3.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();

      // optional int64 requestUid = 1[default = 0];
      if (requestUid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt64Size(1, requestUid);
      }

      // optional string requestText = 2[default = ""];
      if (!requestText.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(2, requestText);
      }
      return size;
    }

    /**
     * Does not reset fields before reading; decode into a fresh or cleared instance to avoid
     * keeping values from earlier input.
     */
    @Override
    public HotListShowReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // A tag of 0 signals the end of the input.
          case 0:
            return this;
          default: {
            // Unrecognised fields are skipped; parsing stops if the skip reports false.
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 8 is field 1 with varint wire type, (1 << 3) | 0.
          case 8:
            // optional int64 requestUid = 1[default = 0];
            this.requestUid  = input .readInt64();
            break;
          case 18:
            // optional string requestText = 2[default = ""];
            this.requestText  = input .readString();
            break;
        }
      }
    }

    /**
     * Fields are written in field-number order, then the superclass's content; a zero uid or empty
     * text is omitted and decodes back to the same default.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
      // optional int64 requestUid = 1[default = 0];
      if (requestUid != 0L) {
        output.writeInt64(1, requestUid);
      }

      // optional string requestText = 2[default = ""];
      if (!requestText.equals("")) {
        output.writeString(2, requestText);
      }
      super.writeTo(output);
    }

  /**
   * Returns the class name whenever the superclass text is null or empty.
   */
  @Override
  public String toString() {
    String s = super.toString();
    if(s == null || s.isEmpty()) {
        return "HotListShowReq";
    }
     return s;
  }
  }

  /**
   * responseUri : 7135
   */
  public static final class HotListShowResp extends
      com.garvato.core.ent.protos.EntMessageNano {
      
    public static final int NO_TYPE = 0;
    public static final int MAX_TYPE = 7260;
    public static final int MIN_TYPE = 7135;
    @Override
    public Uint32 getMinType() {
        return Uint32.toUInt(7135);
    }
    @Override
    public Uint32 getMaxType() {
        return Uint32.toUInt(7260);
    }

    public static volatile HotListShowResp[] _emptyArray;
    public static HotListShowResp[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new HotListShowResp[0];
          }
        }
      }
      return _emptyArray;
    }


    /**
     * <code>optional int32 resultCode = 1[default = 0];</code>
     */
    public int resultCode;

    /**
     * <code>optional string resultMessage = 2[default = ""];</code>
     */
    public String resultMessage;

    public HotListShowResp() {
      clear();
    }

    /**
     * Leaves resultMessage as the empty string; the equals checks in the size and write paths
     * expect it to be non-null.
     */
    public HotListShowResp clear() {
      resultCode = 0;
      resultMessage = "";
      cachedSize = -1;
      return this;
    }

    /**
     * A negative resultCode takes ten varint bytes after the tag, since int32 values are
     * sign-extended to 64 bits on the wire.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();

      // optional int32 resultCode = 1[default = 0];
      if (resultCode != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(1, resultCode);
      }

      // optional string resultMessage = 2[default = ""];
      if (!resultMessage.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(2, resultMessage);
      }
      return size;
    }

    @Override
    public HotListShowResp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8:
            // optional int32 resultCode = 1[default = 0];
            this.resultCode  = input .readInt32();
            break;
          case 18:
            // optional string resultMessage = 2[default = ""];
            this.resultMessage  = input .readString();
            break;
        }
      }
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
      // optional int32 resultCode = 1[default = 0];
      if (resultCode != 0) {
        output.writeInt32(1, resultCode);
      }

      // optional string resultMessage = 2[default = ""];
      if (!resultMessage.equals("")) {
        output.writeString(2, resultMessage);
      }
      super.writeTo(output);
    }

  @Override
  public String toString() {
    String s = super.toString();
    if(s == null || s.isEmpty()) {
        return "HotListShowResp";
    }
     return s;
  }
  }
}
