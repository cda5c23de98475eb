/*
 * Defines three protobuf-style messages: a request that carries one anchor uid, a response that
 * carries a result code, subcode and message, and a pushed notice that carries an anchor uid, a
 * hot value and a message text. Each class encodes its own fields and then hands the rest to its
 * superclass. Only fields that differ from their default are written, so a zero or empty field
 * costs no bytes. Decoding runs a tag loop in mergeFrom that fills fields into the current
 * instance. A caller sets public fields, asks computeSerializedSize for the length, then calls
 * writeTo; the same two methods must agree field by field.
 */
package com.yy.ent.mobile.hotlist.common.pb.nano;

import com.yy.mobile.yyprotocol.core.Uint32;

public interface AnchorHotvalue {
  /**
   * requestUri : 7130
   */
  public static final class AnchorHotvalueReq extends
      com.garvato.core.ent.protos.EntMessageNano {
      
    /**
     * These constants hold the same numbers that getMinType and getMaxType return; if one side is
     * edited without the other, the two will disagree.
     */
    public static final int NO_TYPE = 0;
    public static final int MAX_TYPE = 7260;
    public static final int MIN_TYPE = 7130;
    @Override
    public Uint32 getMinType() {
        return Uint32.toUInt(7130);
    }
    @Override
    public Uint32 getMaxType() {
        return Uint32.toUInt(7260);
    }

    /**
     * Creates one zero-length array on first use, using a check, a lock and a second check, and
     * hands the same instance to every later caller. The volatile field makes the finished array
     * visible to other threads that skip the lock.
     */
    public static volatile AnchorHotvalueReq[] _emptyArray;
    public static AnchorHotvalueReq[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AnchorHotvalueReq[0];
          }
        }
      }
      return _emptyArray;
    }


    /**
     * <code>optional int64 anchorUid = 1[default = 0];</code>
     */
    public long anchorUid;

    public AnchorHotvalueReq() {
      clear();
    }

    /**
     * Puts every field back to its default and sets cachedSize to -1 so that no stale size is
     * reused; the constructor depends on this for its starting state, and the return of this
     * allows chained calls.
     */
    public AnchorHotvalueReq clear() {
      anchorUid = 0L;
      cachedSize = -1;
      return this;
    }

    /**
     * Adds the superclass size first and then this class's fields, each only when non-zero, which
     * matches the checks in writeTo. For example, anchorUid = 5 adds one tag byte plus one varint
     * byte, so computeInt64Size(1, 5) is 2.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();

      // optional int64 anchorUid = 1[default = 0];
      if (anchorUid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt64Size(1, anchorUid);
      }
      return size;
    }

    /**
     * Reads tags until the input ends and does not clear fields first, so a field missing from the
     * input keeps its earlier value and a field that appears twice keeps the last one read.
     */
    @Override
    public AnchorHotvalueReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
      throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 once the input is used up, which ends decoding normally.
          case 0:
            return this;
          default: {
            // Fields this class does not know are skipped and discarded; a false result, such as
            // for an end-group tag, stops parsing at that point.
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 8 is field 1 shifted left three bits with wire type 0 (varint): (1 << 3) | 0.
          case 8:
            // optional int64 anchorUid = 1[default = 0];
            this.anchorUid  = input .readInt64();
            break;
        }
      }
    }

    /**
     * Writes this class's fields before the superclass's. A zero anchorUid is not written, so the
     * reader cannot tell zero from absent; both decode as 0.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
      // optional int64 anchorUid = 1[default = 0];
      if (anchorUid != 0L) {
        output.writeInt64(1, anchorUid);
      }
      super.writeTo(output);
    }

  /**
   * Uses the class name when the superclass gives back null or an empty string.
   */
  @Override
  public String toString() {
    String s = super.toString();
    if(s == null || s.isEmpty()) {
        return "AnchorHotvalueReq";
    }
     return s;
  }
  }

  /**
   * responseUri : 7131
   */
  public static final class AnchorHotvalueResp extends
      com.garvato.core.ent.protos.EntMessageNano {
      
    public static final int NO_TYPE = 0;
    public static final int MAX_TYPE = 7260;
    public static final int MIN_TYPE = 7131;
    @Override
    public Uint32 getMinType() {
        return Uint32.toUInt(7131);
    }
    @Override
    public Uint32 getMaxType() {
        return Uint32.toUInt(7260);
    }

    public static volatile AnchorHotvalueResp[] _emptyArray;
    public static AnchorHotvalueResp[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AnchorHotvalueResp[0];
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
     * <code>optional int32 resultSubCode = 2[default = 0];</code>
     */
    public int resultSubCode;

    /**
     * <code>optional string resultMessage = 3[default = ""];</code>
     */
    public String resultMessage;

    public AnchorHotvalueResp() {
      clear();
    }

    /**
     * resultMessage starts as the empty string, not null, and computeSerializedSize and writeTo
     * both call equals on it, so any value assigned later is expected to be non-null.
     */
    public AnchorHotvalueResp clear() {
      resultCode = 0;
      resultSubCode = 0;
      resultMessage = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();

      // optional int32 resultCode = 1[default = 0];
      if (resultCode != 0) {
        // A negative resultCode is sign-extended to 64 bits as a varint and so takes ten bytes
        // plus the tag.
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(1, resultCode);
      }

      // optional int32 resultSubCode = 2[default = 0];
      if (resultSubCode != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(2, resultSubCode);
      }

      // optional string resultMessage = 3[default = ""];
      if (!resultMessage.equals("")) {
        // For resultMessage = "ok" this adds one tag byte, one length byte and two UTF-8 bytes,
        // for a total of 4.
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(3, resultMessage);
      }
      return size;
    }

    @Override
    public AnchorHotvalueResp mergeFrom(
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
          // Tag 16 is (2 << 3) | 0, field 2 as a varint.
          case 16:
            // optional int32 resultSubCode = 2[default = 0];
            this.resultSubCode  = input .readInt32();
            break;
          // Tag 26 is (3 << 3) | 2, field 3 with length-delimited wire type; readString decodes
          // the bytes as UTF-8.
          case 26:
            // optional string resultMessage = 3[default = ""];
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

      // optional int32 resultSubCode = 2[default = 0];
      if (resultSubCode != 0) {
        output.writeInt32(2, resultSubCode);
      }

      // optional string resultMessage = 3[default = ""];
      if (!resultMessage.equals("")) {
        output.writeString(3, resultMessage);
      }
      super.writeTo(output);
    }

  @Override
  public String toString() {
    String s = super.toString();
    if(s == null || s.isEmpty()) {
        return "AnchorHotvalueResp";
    }
     return s;
  }
  }

  /**
   * PushUri : 7139
   */
  public static final class AnchorHotvalueChangeNotice extends
      com.garvato.core.ent.protos.EntMessageNano {
      
    public static final int NO_TYPE = 0;
    public static final int MAX_TYPE = 7260;
    public static final int MIN_TYPE = 7139;
    @Override
    public Uint32 getMinType() {
        return Uint32.toUInt(7139);
    }
    @Override
    public Uint32 getMaxType() {
        return Uint32.toUInt(7260);
    }

    public static volatile AnchorHotvalueChangeNotice[] _emptyArray;
    public static AnchorHotvalueChangeNotice[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AnchorHotvalueChangeNotice[0];
          }
        }
      }
      return _emptyArray;
    }


    /**
     * <code>optional int64 anchorUid = 1[default = 0];</code>
     */
    public long anchorUid;

    /**
     * <code>optional int32 hotValue = 2[default = 0];</code>
     */
    public int hotValue;

    /**
     * <code>optional string noticeMessage = 3[default = ""];</code>
     */
    public String noticeMessage;

    public AnchorHotvalueChangeNotice() {
      clear();
    }

    public AnchorHotvalueChangeNotice clear() {
      anchorUid = 0L;
      hotValue = 0;
      noticeMessage = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();

      // optional int64 anchorUid = 1[default = 0];
      if (anchorUid != 0L) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt64Size(1, anchorUid);
      }

      // optional int32 hotValue = 2[default = 0];
      if (hotValue != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(2, hotValue);
      }

      // optional string noticeMessage = 3[default = ""];
      if (!noticeMessage.equals("")) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(3, noticeMessage);
      }
      return size;
    }

    /**
     * Because no fields are reset here, an instance reused for a second notice should be cleared
     * first; otherwise a hotValue or noticeMessage left out of the second notice keeps its value
     * from the first.
     */
    @Override
    public AnchorHotvalueChangeNotice mergeFrom(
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
            // optional int64 anchorUid = 1[default = 0];
            this.anchorUid  = input .readInt64();
            break;
          case 16:
            // optional int32 hotValue = 2[default = 0];
            this.hotValue  = input .readInt32();
            break;
          case 26:
            // optional string noticeMessage = 3[default = ""];
            this.noticeMessage  = input .readString();
            break;
        }
      }
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
      // optional int64 anchorUid = 1[default = 0];
      if (anchorUid != 0L) {
        output.writeInt64(1, anchorUid);
      }

      // optional int32 hotValue = 2[default = 0];
      if (hotValue != 0) {
        output.writeInt32(2, hotValue);
      }

      // optional string noticeMessage = 3[default = ""];
      if (!noticeMessage.equals("")) {
        output.writeString(3, noticeMessage);
      }
      super.writeTo(output);
    }

  @Override
  public String toString() {
    String s = super.toString();
    if(s == null || s.isEmpty()) {
        return "AnchorHotvalueChangeNotice";
    }
     return s;
  }
  }
}
