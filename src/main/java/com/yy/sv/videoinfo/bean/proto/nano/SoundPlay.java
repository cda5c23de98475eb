/*
 * Defines a report request holding an event name and a timestamp and a response holding a session
 * id and a message, both as protobuf-nano messages. Each constructor calls clear() for the
 * defaults, computeSerializedSize() and writeTo() skip default fields and must test the same
 * conditions, and mergeFrom() reads tags until end of input while skipping unknown ones.
 */
package com.yy.sv.videoinfo.bean.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**
 * 声音播放上报
 */
public interface SoundPlay {

  /**
   * 上报请求
   */
  final class SoundPlayReportReq extends EntMessageNano {
    // 协议类型范围定义
    public static final int MIN_TYPE = 1009;
    /**
     * MIN_TYPE and MAX_TYPE are what getMinType and getMaxType return, wrapped as Uint32.
     */
    public static final int MAX_TYPE = 7288;
    public static final int DEFAULT_VALUE = 0;
    
    /**
     * eventName is field 2 and timestamp field 1 on the wire, the reverse of declaration order;
     * eventName must stay non-null for the equals checks.
     */
    public String eventName;
    public long timestamp;
    public SoundPlayReportReq() {
      clear();
    }

    public static volatile SoundPlayReportReq[] EMPTY_ARRAY_CACHE;
    public static SoundPlayReportReq[] emptyArray() {
      if (EMPTY_ARRAY_CACHE == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (EMPTY_ARRAY_CACHE == null) {
            EMPTY_ARRAY_CACHE = new SoundPlayReportReq[0];
          }
        }
      }
      return EMPTY_ARRAY_CACHE;
    }

    public SoundPlayReportReq clear() {
      eventName =  "";
      timestamp =  0L;
      // Marks any cached size stale so the next encode recomputes it.
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      // Adds eventName before timestamp while writeTo emits timestamp first; the order of addition
      // does not change the total, but each condition must match writeTo's.
      int computeSerializedSize = super.computeSerializedSize();
      
      if (!this.eventName.equals("")) {
        computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.eventName);
      }  
      
      if (this.timestamp != 0L) {
        computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp);
      }  
      
      return computeSerializedSize;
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
      return ret != null && !ret.isEmpty() ? ret : "SoundPlayReportReq";
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Writes in ascending field number, timestamp (1) then eventName (2), before the base class
      // part.
      if (this.timestamp != 0L) {
        output.writeInt64(1, this.timestamp);
      }
      
      if (!this.eventName.equals("")) {
        output.writeString(2, this.eventName);
      }
      
      super.writeTo(output);
    }

    @Override
    public SoundPlayReportReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 8 is field 1 as a varint and 18 is field 2 length-delimited (2 * 8 + 2); a later
          // occurrence of either overwrites the earlier value.
          case 8:
            this.timestamp = input.readInt64();
            break;
          case 18:
            this.eventName = input.readString();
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
   * 上报响应
   */
  final class SoundPlayReportResp extends EntMessageNano {
    // 协议类型范围定义
    public static final int MIN_TYPE = 1010;
    public static final int MAX_TYPE = 7288;
    public static final int DEFAULT_VALUE = 0;
    
    /**
     * sessionId is field 1 and message field 2, both strings that must stay non-null because the
     * size and write methods call equals on them.
     */
    public String sessionId;
    public String message;
    public SoundPlayReportResp() {
      clear();
    }

    public static volatile SoundPlayReportResp[] EMPTY_ARRAY_CACHE;
    public static SoundPlayReportResp[] emptyArray() {
      if (EMPTY_ARRAY_CACHE == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (EMPTY_ARRAY_CACHE == null) {
            EMPTY_ARRAY_CACHE = new SoundPlayReportResp[0];
          }
        }
      }
      return EMPTY_ARRAY_CACHE;
    }

    public SoundPlayReportResp clear() {
      sessionId =  "";
      message =  "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      // A response with both strings empty adds nothing here, so it encodes to the base class part
      // alone and decodes back to empty strings.
      int computeSerializedSize = super.computeSerializedSize();
      
      if (!this.sessionId.equals("")) {
        computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.sessionId);
      }  
      
      if (!this.message.equals("")) {
        computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.message);
      }  
      
      return computeSerializedSize;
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
      return ret != null && !ret.isEmpty() ? ret : "SoundPlayReportResp";
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.sessionId.equals("")) {
        output.writeString(1, this.sessionId);
      }
      
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      
      super.writeTo(output);
    }

    @Override
    public SoundPlayReportResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 10 is field 1 length-delimited (1 * 8 + 2); tag 18 is field 2.
          case 10:
            this.sessionId = input.readString();
            break;
          case 18:
            this.message = input.readString();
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
