/*
 * Defines two nano protobuf messages for the ent core: RecomTips carries a tip's code, texts, tags
 * and display settings, and RecomCancelTips carries only a code. Each message resets its fields to
 * defaults when built. writeTo emits only the fields that differ from their defaults, and
 * computeSerializedSize adds up exactly the same fields, so the two methods must change together.
 * mergeFrom reads tags until input ends, filling fields by number. getMaxType and getMinType give
 * the routing pair as unsigned values.
 */
package com.yy.ent.mobile.anchor.recom.tips.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.garvato.core.ent.protos.EntMessageNano;
import com.yy.mobile.yyprotocol.core.Uint32;

import java.io.IOException;

/**
 * Broadcasts that recommend (or withdraw) a tip to the anchor while living. MobileLiveCoreImpl
 * registers both through the ent core and turns them into AnchorRecomTipsEvent and
 * AnchorRecomCancelTipsEvent. Fields are numbered in the order the event takes them; the message
 * types (max 1667, mins 1 and 2) are this file's own choice, beside the official message (1666).
 */
public interface AnchorBroadcastTips {
  /**
   * A tip to show: its code (type), texts, tags, display level and style, link and timing.
   */
  final public static class RecomTips extends EntMessageNano {
    public static final int MAX_TYPE = 1667;
    public static final int MIN_TYPE = 1;

    /**
     * Field 1. A code of 0 is never written, so on the wire it looks the same as an absent code.
     */
    public int type;
    public String title;
    public String subtitle;
    public String detail;
    /**
     * Repeated field 5. It starts as the shared empty array and is never changed in place;
     * mergeFrom replaces it with a larger copy.
     */
    public String[] tags;
    public int level;
    public String icon;
    public String extra;
    public String description;
    public int duration;
    public String link;
    public int priority;
    public int position;
    public int style;

    public RecomTips() {
      clear();
    }

    /**
     * Strings return to "" rather than null, because writeTo and computeSerializedSize call equals
     * on them; a string field set to null throws NullPointerException there. A cachedSize of -1
     * marks any cached size as stale. mergeFrom does not clear first, so call clear before reusing
     * a message for a new parse.
     */
    public RecomTips clear() {
      type = 0;
      title = "";
      subtitle = "";
      detail = "";
      tags = WireFormatNano.EMPTY_STRING_ARRAY;
      level = 0;
      icon = "";
      extra = "";
      description = "";
      duration = 0;
      link = "";
      priority = 0;
      position = 0;
      style = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Wraps the constant as an unsigned 32-bit Uint32; the minimum is what sets this message apart
     * from RecomCancelTips.
     */
    public Uint32 getMaxType() {
      return Uint32.toUInt(MAX_TYPE);
    }

    public Uint32 getMinType() {
      return Uint32.toUInt(MIN_TYPE);
    }

    /**
     * Fields go out in ascending field number. A message left at its defaults writes nothing here
     * and only what super.writeTo adds.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (type != 0) {
        output.writeInt32(1, type);
      }
      if (!title.equals("")) {
        output.writeString(2, title);
      }
      if (!subtitle.equals("")) {
        output.writeString(3, subtitle);
      }
      if (!detail.equals("")) {
        output.writeString(4, detail);
      }
      // Each non-null tag goes out as its own field-5 entry, and null entries are dropped. Tags
      // ["a", null, "b"] therefore read back as ["a", "b"].
      for (String s : tags) {
        if (s != null) {
          output.writeString(5, s);
        }
      }
      if (level != 0) {
        output.writeInt32(6, level);
      }
      if (!icon.equals("")) {
        output.writeString(7, icon);
      }
      if (!extra.equals("")) {
        output.writeString(8, extra);
      }
      if (!description.equals("")) {
        output.writeString(9, description);
      }
      if (duration != 0) {
        output.writeInt32(10, duration);
      }
      if (!link.equals("")) {
        output.writeString(11, link);
      }
      if (priority != 0) {
        output.writeInt32(12, priority);
      }
      if (position != 0) {
        output.writeInt32(13, position);
      }
      if (style != 0) {
        output.writeInt32(14, style);
      }
      super.writeTo(output);
    }

    public int computeSerializedSize() {
      // Starts from the superclass's size. It must skip exactly the fields writeTo skips, or the
      // computed size will not match the bytes written.
      int size = super.computeSerializedSize();
      if (type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, type);
      }
      if (!title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, title);
      }
      if (!subtitle.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, subtitle);
      }
      if (!detail.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, detail);
      }
      for (String s : tags) {
        if (s != null) {
          size += CodedOutputByteBufferNano.computeStringSize(5, s);
        }
      }
      if (level != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, level);
      }
      if (!icon.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, icon);
      }
      if (!extra.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, extra);
      }
      if (!description.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, description);
      }
      if (duration != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(10, duration);
      }
      if (!link.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, link);
      }
      if (priority != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(12, priority);
      }
      if (position != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(13, position);
      }
      if (style != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(14, style);
      }
      return size;
    }

    public RecomTips mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        // A tag is the field number shifted left 3, OR'd with the wire type. For example 8 is
        // field 1 as a varint, 18 is field 2 length-delimited (2<<3|2), and 112 is field 14
        // (14<<3). A tag of 0 means end of input.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            // Single-valued fields are overwritten, so when a field repeats, the last value read
            // wins.
            type = input.readInt32();
            break;
          case 18:
            title = input.readString();
            break;
          case 26:
            subtitle = input.readString();
            break;
          case 34:
            detail = input.readString();
            break;
          case 42: {
            // Appends one element by copying: with 2 tags held, a third read makes a 3-element
            // array holding the old two plus the new one.
            String[] grown = new String[tags.length + 1];
            System.arraycopy(tags, 0, grown, 0, tags.length);
            grown[tags.length] = input.readString();
            tags = grown;
            break;
          }
          case 48:
            level = input.readInt32();
            break;
          case 58:
            icon = input.readString();
            break;
          case 66:
            extra = input.readString();
            break;
          case 74:
            description = input.readString();
            break;
          case 80:
            duration = input.readInt32();
            break;
          case 90:
            link = input.readString();
            break;
          case 96:
            priority = input.readInt32();
            break;
          case 104:
            position = input.readInt32();
            break;
          case 112:
            style = input.readInt32();
            break;
          default:
            // Skips fields this message does not know. A false result (such as an end-group tag)
            // stops parsing with the fields read so far.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }
  }

  /**
   * Withdraws the tip with the given code (type).
   */
  final public static class RecomCancelTips extends EntMessageNano {
    public static final int MAX_TYPE = 1667;
    public static final int MIN_TYPE = 2;

    public int type;

    public RecomCancelTips() {
      clear();
    }

    /**
     * Only the code is reset; cachedSize -1 again marks the cached size stale.
     */
    public RecomCancelTips clear() {
      type = 0;
      cachedSize = -1;
      return this;
    }

    public Uint32 getMaxType() {
      return Uint32.toUInt(MAX_TYPE);
    }

    public Uint32 getMinType() {
      return Uint32.toUInt(MIN_TYPE);
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // A code of 0 is omitted, so a cancel for code 0 carries only what the superclass writes.
      if (type != 0) {
        output.writeInt32(1, type);
      }
      super.writeTo(output);
    }

    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, type);
      }
      return size;
    }

    public RecomCancelTips mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            // Field 1 as a varint; a repeated field 1 overwrites the earlier value.
            type = input.readInt32();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }
  }
}
