/*
 * Defines two protobuf-nano messages: officialMessage holds a repeated list of msgInfo records as
 * field 1 and a string-to-string extras map as field 2, and each msgInfo holds one
 * string-to-string attributes map as field 1. In both classes computeSerializedSize and writeTo
 * walk the fields in the same order with the same skip rules, so the computed size matches the
 * bytes written. mergeFrom reads tags until end of input, and each nested msgInfo is parsed by its
 * own mergeFrom through readMessage. Each constructor calls clear to set the empty state.
 */
package com.yy.ent.mobile.office.message.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;
import java.util.Map;

public interface OfficialMessage {
  final public static class officialMessage extends
      EntMessageNano {
    /* message type range */
    public static final int NO_TYPE = 0;
    /**
     * getMinType and getMaxType return these same bounds, 1 and 1666, as Uint32 values.
     */
    public static final int MAX_TYPE = 1666;
    public static final int MIN_TYPE = 1;
    public static volatile officialMessage[] _emptyArray;
    /**
     * Gives out one shared zero-length array; the volatile field plus the second null check inside
     * the lock keep racing threads from publishing different instances.
     */
    public static officialMessage[] emptyArray() {
      if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
              if (_emptyArray == null) {
                  _emptyArray = new officialMessage[0];
              }
          }
      }
      return _emptyArray;
    }

    public officialMessage() {
      clear();
    }

    public officialMessage clear() {
      // infos starts as the shared empty array, not null, so loops over it run zero times;
      // cachedSize -1 marks the size as not yet computed.
      infos = msgInfo.emptyArray();
      extras = null;
      cachedSize = -1;
      return this;
    }

    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (null != infos) {
        for (int i = 0; i < infos.length; ++i) {
          msgInfo element = infos[i];
          if (null != element) {
            // Each non-null element costs its tag, a length prefix and its own size; null slots
            // are skipped here and in writeTo alike.
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (null != extras) {
        // Each entry is sized as a nested record under field 2, with type code 9 (string, per the
        // field comment) for both key and value.
        size += InternalNano.computeMapFieldSize(extras, 2, 9, 9);
      }
      return size;
    }

    public Uint32 getMaxType() {
      return Uint32.toUInt(1666);
    }

    public Uint32 getMinType() {
      return Uint32.toUInt(1);
    }

    public String toString() {
      String ret = super.toString();
      // Falls back to the class name when the base class gives null or an empty string.
      return null == ret || ret.isEmpty() ? "officialMessage" : ret;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (null != infos) {
        for (int i = 0; i < infos.length; ++i) {
          msgInfo element = infos[i];
          if (null != element) {
            output.writeMessage(1, element);
          }
        }
      }
      if (null != extras) {
        InternalNano.serializeMapField(output, extras, 2, 9, 9);
      }
      // The base class's output is written after this message's own fields.
      super.writeTo(output);
    }

    public officialMessage mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
      MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
      while (true) {
        // readTag returns 0 at end of input, which ends the loop.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unknown fields are skipped; a false result, as for an end-group tag, stops parsing.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 10 is field 1 with wire type 2: (1 << 3) | 2.
          case 10: {
            // Counts the run of consecutive tag-10 records, then rewinds; new elements are
            // appended after held ones, so 2 held plus 3 read gives an array of 5.
            int arrLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = null == infos ? 0 : infos.length;
            msgInfo newArray[] = new msgInfo[i + arrLength];
            if (0 != i) {
              System.arraycopy(infos, 0, newArray, 0, i);
            }
            // Every element but the last is followed by readTag to consume the next tag-10 tag;
            // after the last, the outer loop reads the following tag itself.
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new msgInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new msgInfo();
            input.readMessage(newArray[i]);
            infos = newArray;
            break;
          }
          case 18: {
            // Tag 18 is field 2, length-delimited; each record is one map entry whose key and
            // value carry inner tags 10 and 18.
            extras = InternalNano.mergeMapEntry(
                input, extras, mapFactory , 9, 9, null, 10, 18);
            break;
          }
        }
      }
    }

  /* repeated msgInfo infos = 1; */
  public msgInfo[] infos;
  /* map<string, string> extras = 2; */
  public java.util.Map<String, String> extras;
  }

  final public static class msgInfo extends
      EntMessageNano {
    public static volatile msgInfo[] _emptyArray;
    public static msgInfo[] emptyArray() {
      if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
              if (_emptyArray == null) {
                  _emptyArray = new msgInfo[0];
              }
          }
      }
      return _emptyArray;
    }

    public msgInfo() {
      clear();
    }

    public msgInfo clear() {
      // A null map means empty here, so size and write both skip it.
      attributes = null;
      cachedSize = -1;
      return this;
    }

    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (null != attributes) {
        size += InternalNano.computeMapFieldSize(attributes, 1, 9, 9);
      }
      return size;
    }

    public String toString() {
      String ret = super.toString();
      return null == ret || ret.isEmpty() ? "msgInfo" : ret;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (null != attributes) {
        InternalNano.serializeMapField(output, attributes, 1, 9, 9);
      }
      super.writeTo(output);
    }

    public msgInfo mergeFrom(
          CodedInputByteBufferNano input) throws IOException {
      MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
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
            // Each tag-10 record is a single map entry merged into attributes, with key and value
            // under inner tags 10 and 18.
            attributes = InternalNano.mergeMapEntry(
                input, attributes, mapFactory , 9, 9, null, 10, 18);
            break;
          }
        }
      }
    }

  /* map<string, string> attributes = 1; */
  public java.util.Map<String, String> attributes;
  }
}
