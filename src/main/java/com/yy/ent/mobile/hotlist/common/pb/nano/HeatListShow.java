/*
 * Defines a request message with a uid and a text string, and a response message with a result
 * code and a message string. Both follow the same cycle: clear sets defaults,
 * computeSerializedSize and writeTo emit only non-default fields after applying the same tests,
 * and mergeFrom fills fields from a tag stream. The request and response report different minimum
 * type numbers and share one maximum.
 */
package com.yy.ent.mobile.hotlist.common.pb.nano;

import com.yy.mobile.yyprotocol.core.Uint32;

public interface HeatListShow {
  /**
   * requestUri : 7134
   */
  public static final class HotListShowReq extends
      com.garvato.core.ent.protos.EntMessageNano {
      
    /**
     * These numbers repeat those returned by getMinType and getMaxType, so the two must be changed
     * together.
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
     * Creates the shared zero-length array once, under the library lock, using a check, the lock
     * and a second check; the volatile read lets later callers skip the lock.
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
     * Resets both fields and invalidates cachedSize with -1; requestText is left as the empty
     * string, which the equals checks below depend on.
     */
    public HotListShowReq clear() {
      requestUid = 0L;
      requestText = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Superclass size comes first, then each non-default field. With requestUid = 0 and
     * requestText = "hi", only the string counts: 1 tag byte + 1 length byte + 2 bytes = 4.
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

    @Override
    public HotListShowReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
      // Loops until readTag returns 0 at the end of the input; existing field values are
      // overwritten only for the tags actually read.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Skips unknown fields; a false result ends decoding early.
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8:
            // optional int64 requestUid = 1[default = 0];
            this.requestUid  = input .readInt64();
            break;
          // Tag 18 is (2 << 3) | 2, field 2 as a length-delimited string.
          case 18:
            // optional string requestText = 2[default = ""];
            this.requestText  = input .readString();
            break;
        }
      }
    }

    /**
     * Field order here must match the conditions used in computeSerializedSize, or the written
     * length will not match the computed one.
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
   * Falls back to the class name when the superclass gives back null or an empty string.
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
     * resultMessage is set to the empty string, never null, because the size and write paths call
     * equals on it.
     */
    public HotListShowResp clear() {
      resultCode = 0;
      resultMessage = "";
      cachedSize = -1;
      return this;
    }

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
          // As in the request, tag 18 means field 2 carried as length-delimited bytes.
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
