/*
 * Defines protobuf nano message classes that turn their fields into protobuf wire bytes and read
 * them back. Every nested class follows the same cycle: clear() sets defaults,
 * computeSerializedSize() adds up the bytes of non-default fields plus the base class share,
 * writeTo() emits those same fields in ascending field number before the base class output, and
 * mergeFrom() reads tag after tag until the input ends. The int constants 0 to 4 are the only
 * values the decoders keep for the range-checked type, status and reason fields. Each class also
 * reports a fixed type range through getMinType and getMaxType and hands out one shared empty
 * array.
 */
package com.yy.ent.mobile.channel.srv.game.domain.pb.mobile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**
 * Acts as a namespace: constants in an interface are implicitly public static final and member
 * classes are implicitly public static, so callers reach them as Playonegame.InviteReq,
 * Playonegame.codeOne and so on without any instance.
 */
public interface Playonegame {

  /**
   * The values 0 through 4 match the case labels that the range-checked decoders accept; a decoded
   * value outside them is read and dropped, so a new value here only survives decoding once each
   * such mergeFrom also gets a matching case label.
   */
  int codeNone = 0;

  int codeOne = 1;

  int codeTwo = 2;

  int codeThree = 3;

  int codeFour = 4;

  /**
   * Carries a 64-bit uid as field 1, a range-checked type as field 2 and two strings as fields 3
   * and 4; any field holding its default (0 or empty string) is left off the wire entirely.
   */
  final class InviteReq extends EntMessageNano {
    public static final int noneTag = 0;

    /**
     * maxType and minType repeat the literals returned by getMaxType and getMinType; those methods
     * do not read these constants, so changing one value means changing the other to match.
     */
    public static final int maxType = 7124;

    public static final int minType = 1000;

    /**
     * Volatile so a thread that sees a non-null reference also sees the finished array, which the
     * double-checked lazy init in emptyArray depends on.
     */
    public static volatile InviteReq[] emptyCache;

    public long uid;

    public int type;

    public String targetName;

    public String message;

    /**
     * Runs clear() so every string field is non-null from the start; computeSerializedSize and
     * writeTo call equals on them and would throw on null.
     */
    public InviteReq() {
      clear();
    }

    /**
     * Double-checked locking: the outer test skips the lock once the array exists, the inner test
     * stops two threads that both saw null from each storing a new one. The lock is the nano
     * library's shared lock, so every class here waits on the same monitor during first use. A
     * zero-length array holds nothing to change, so one instance can be given to all callers.
     */
    public static InviteReq[] emptyArray() {
      if (emptyCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyCache == null) {
            emptyCache = new InviteReq[0];
          }
        }
      }
      return emptyCache;
    }

    /**
     * Returns this so it chains, as in new InviteReq().clear(). Setting cachedSize to -1 marks any
     * size computed before the reset as stale, -1 being the nano library's not-yet-computed
     * marker.
     */
    public InviteReq clear() {
      uid = 0L;
      type = 0;
      targetName = "";
      message = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      // Starts from the base class size so whatever the base writes in writeTo is counted too;
      // each test below must match the test in writeTo exactly, or the length a caller reserves
      // and the bytes actually written disagree.
      int size = super.computeSerializedSize();
      if (this.uid != 0L) {
        // One tag byte plus a varint: uid 300 encodes as the two value bytes 0xAC 0x02, so this
        // adds 3; uid 0 adds nothing because the field is skipped.
        size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
      }
      if (this.type != 0) {
        // A negative int32 is sign-extended to ten value bytes, so type -1 would add 11 here, yet
        // the decoder would discard it since only 0 to 4 are kept.
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
      }
      // A null targetName throws NullPointerException at this equals call, so to omit the field a
      // caller assigns an empty string, not null.
      if (!this.targetName.equals("")) {
        // Tag, length varint and UTF-8 bytes: targetName "ab" adds 1 + 1 + 2 = 4.
        size += CodedOutputByteBufferNano.computeStringSize(3, this.targetName);
      }
      if (!this.message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.message);
      }
      return size;
    }

    @Override
    public Uint32 getMinType() {
      return Uint32.toUInt(1000);
    }

    @Override
    public Uint32 getMaxType() {
      return Uint32.toUInt(7124);
    }

    @Override
    public String toString() {
      String tString = super.toString();
      // Falls back to the plain class name when the base returns null or an empty string, so log
      // lines never show a blank entry for this message.
      return tString == null || tString.isEmpty() ? "InviteReq" : tString;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Fields go out in ascending field number, the same order and conditions as
      // computeSerializedSize; a zero uid writes nothing and decodes back as zero in a freshly
      // constructed object, so the round trip still holds.
      if (this.uid != 0L) {
        output.writeUInt64(1, this.uid);
      }
      if (this.type != 0) {
        output.writeInt32(2, this.type);
      }
      if (!this.targetName.equals("")) {
        output.writeString(3, this.targetName);
      }
      if (!this.message.equals("")) {
        output.writeString(4, this.message);
      }
      // Base class output follows this class's own fields; the decoder does not rely on that
      // order, since it dispatches on each tag as it meets it.
      super.writeTo(output);
    }

    @Override
    public InviteReq mergeFrom(
        CodedInputByteBufferNano input
    ) throws IOException {
      // Reads one tag per pass; fields never seen in the input keep whatever value they held, so
      // decoding into a reused object needs clear() first or old values leak into the result.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // readTag yields 0 once the input is used up, which ends decoding normally.
          case 0: {
            return this;
          }
          default: {
            // Skips a field this class does not handle, so input carrying extra fields still
            // decodes; parseUnknownField returns false on an end-group tag, which also ends the
            // message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 8 is (1 << 3) | 0, field 1 as a varint. If field 1 appears twice, the later value
          // overwrites the earlier one.
          case 8: {
            this.uid = input.readUInt64();
            break;
          }
          case 16: {
            // Only 0 to 4 are stored; a value such as 7 is consumed from the input but ignored,
            // leaving type as it was, which is 0 after clear().
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
                this.type = value;
                break;
            }
            break;
          }
          // 26 is (3 << 3) | 2, field 3 as a length-delimited string.
          case 26: {
            this.targetName = input.readString();
            break;
          }
          // 34 is (4 << 3) | 2, field 4 as a length-delimited string.
          case 34: {
            this.message = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Two fields, an int32 resultCode as field 1 and a string message as field 2; unlike the
   * request's type, resultCode is kept on decode whatever int arrives.
   */
  final class InviteResp extends EntMessageNano {
    public static final int noneTag = 0;

    public static final int maxType = 7124;

    /**
     * Each class in this interface has its own minType, 1001 here against 1000 for InviteReq,
     * while all of them share maxType 7124.
     */
    public static final int minType = 1001;

    public static volatile InviteResp[] emptyCache;

    public int resultCode;

    public String message;

    public InviteResp() {
      clear();
    }

    public static InviteResp[] emptyArray() {
      if (emptyCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyCache == null) {
            emptyCache = new InviteResp[0];
          }
        }
      }
      return emptyCache;
    }

    public InviteResp clear() {
      resultCode = 0;
      message = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // A resultCode of 0 is not counted or written, so a reply with code 0 and an empty message
      // measures only the base class share.
      if (this.resultCode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
      }
      if (!this.message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
      }
      return size;
    }

    @Override
    public Uint32 getMinType() {
      return Uint32.toUInt(1001);
    }

    @Override
    public Uint32 getMaxType() {
      return Uint32.toUInt(7124);
    }

    @Override
    public String toString() {
      String tString = super.toString();
      return tString == null || tString.isEmpty() ? "InviteResp" : tString;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // resultCode before message, the same order and tests as computeSerializedSize; the two
      // methods must stay in step.
      if (this.resultCode != 0) {
        output.writeInt32(1, this.resultCode);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      super.writeTo(output);
    }

    @Override
    public InviteResp mergeFrom(
        CodedInputByteBufferNano input
    ) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: {
            return this;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            // Any int32 is kept, negatives included; there is no range filter here.
            this.resultCode = input.readInt32();
            break;
          }
          // 18 is (2 << 3) | 2, field 2 as a length-delimited string.
          case 18: {
            this.message = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Seven fields numbered 1 to 7: uid, three strings, a range-checked status and two 64-bit times.
   * The field layout is identical to InviteNoticeV2, and only the type range tells the two apart.
   */
  final class InviteNotice extends EntMessageNano {
    public static final int noneTag = 0;

    public static final int maxType = 7124;

    public static final int minType = 1002;

    public static volatile InviteNotice[] emptyCache;

    public long uid;

    public String nickName;

    public String avatarUrl;

    public String roomId;

    public int status;

    /**
     * startTime and endTime travel as unsigned 64-bit varints; a negative long still round-trips
     * but costs ten value bytes.
     */
    public long startTime;

    public long endTime;

    public InviteNotice() {
      clear();
    }

    public static InviteNotice[] emptyArray() {
      if (emptyCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyCache == null) {
            emptyCache = new InviteNotice[0];
          }
        }
      }
      return emptyCache;
    }

    /**
     * The three strings become empty rather than null, which the equals checks in sizing and
     * writing require.
     */
    public InviteNotice clear() {
      uid = 0L;
      nickName = "";
      avatarUrl = "";
      roomId = "";
      status = 0;
      startTime = 0L;
      endTime = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      // Example: uid 5 and nickName "ab", all else default, gives 2 bytes for field 1 plus 4 for
      // field 2, so 6 on top of the base share.
      int size = super.computeSerializedSize();
      if (this.uid != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
      }
      if (!this.nickName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.nickName);
      }
      if (!this.avatarUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.avatarUrl);
      }
      if (!this.roomId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.roomId);
      }
      // status is sent as any int32, but a peer that decodes with this class keeps only 0 to 4, so
      // a larger value is sent and then dropped on arrival.
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.status);
      }
      // A zero time is left out and decodes back as zero, so 0 cannot be told apart from an absent
      // time.
      if (this.startTime != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(6, this.startTime);
      }
      if (this.endTime != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(7, this.endTime);
      }
      return size;
    }

    @Override
    public Uint32 getMinType() {
      return Uint32.toUInt(1002);
    }

    @Override
    public Uint32 getMaxType() {
      return Uint32.toUInt(7124);
    }

    @Override
    public String toString() {
      String tString = super.toString();
      return tString == null || tString.isEmpty() ? "InviteNotice" : tString;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.uid != 0L) {
        output.writeUInt64(1, this.uid);
      }
      if (!this.nickName.equals("")) {
        output.writeString(2, this.nickName);
      }
      if (!this.avatarUrl.equals("")) {
        output.writeString(3, this.avatarUrl);
      }
      if (!this.roomId.equals("")) {
        output.writeString(4, this.roomId);
      }
      if (this.status != 0) {
        output.writeInt32(5, this.status);
      }
      if (this.startTime != 0L) {
        output.writeUInt64(6, this.startTime);
      }
      if (this.endTime != 0L) {
        output.writeUInt64(7, this.endTime);
      }
      super.writeTo(output);
    }

    @Override
    public InviteNotice mergeFrom(
        CodedInputByteBufferNano input
    ) throws IOException {
      while (true) {
        int tag = input.readTag();
        // Each label is (field << 3) | wire type: 8, 40, 48 and 56 are varint fields 1, 5, 6 and
        // 7; 18, 26 and 34 are string fields 2, 3 and 4.
        switch (tag) {
          case 0: {
            return this;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.uid = input.readUInt64();
            break;
          }
          case 18: {
            this.nickName = input.readString();
            break;
          }
          case 26: {
            this.avatarUrl = input.readString();
            break;
          }
          case 34: {
            this.roomId = input.readString();
            break;
          }
          case 40: {
            // A status outside 0 to 4 is consumed and dropped, and the loop goes on to the next
            // tag.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
                this.status = value;
                break;
            }
            break;
          }
          case 48: {
            // An unsigned 64-bit value is held in a signed long, so anything above Long.MAX_VALUE
            // shows up as negative here.
            this.startTime = input.readUInt64();
            break;
          }
          case 56: {
            this.endTime = input.readUInt64();
            break;
          }
        }
      }
    }
  }

  /**
   * Fields are uid (1), range-checked status (2), the accepted flag (3) and message (4);
   * InviteConfirmNotice uses exactly the same numbers and checks.
   */
  final class InviteConfirmReq extends EntMessageNano {
    public static final int noneTag = 0;

    public static final int maxType = 7124;

    public static final int minType = 1003;

    public static volatile InviteConfirmReq[] emptyCache;

    public long uid;

    public int status;

    /**
     * false is the default and is never written, so an explicit false and an absent field look the
     * same to the receiver.
     */
    public boolean accepted;

    public String message;

    public InviteConfirmReq() {
      clear();
    }

    public static InviteConfirmReq[] emptyArray() {
      if (emptyCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyCache == null) {
            emptyCache = new InviteConfirmReq[0];
          }
        }
      }
      return emptyCache;
    }

    public InviteConfirmReq clear() {
      uid = 0L;
      status = 0;
      accepted = false;
      message = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.uid != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
      }
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
      }
      if (this.accepted != false) {
        // A bool takes one tag byte and one value byte, so true adds 2.
        size += CodedOutputByteBufferNano.computeBoolSize(3, this.accepted);
      }
      if (!this.message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.message);
      }
      return size;
    }

    @Override
    public Uint32 getMinType() {
      return Uint32.toUInt(1003);
    }

    @Override
    public Uint32 getMaxType() {
      return Uint32.toUInt(7124);
    }

    @Override
    public String toString() {
      String tString = super.toString();
      return tString == null || tString.isEmpty() ? "InviteConfirmReq" : tString;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.uid != 0L) {
        output.writeUInt64(1, this.uid);
      }
      if (this.status != 0) {
        output.writeInt32(2, this.status);
      }
      if (this.accepted != false) {
        output.writeBool(3, this.accepted);
      }
      if (!this.message.equals("")) {
        output.writeString(4, this.message);
      }
      super.writeTo(output);
    }

    @Override
    public InviteConfirmReq mergeFrom(
        CodedInputByteBufferNano input
    ) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: {
            return this;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.uid = input.readUInt64();
            break;
          }
          case 16: {
            // Values outside 0 to 4 leave status unchanged rather than failing the decode.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
                this.status = value;
                break;
            }
            break;
          }
          // 24 is (3 << 3) | 0, field 3 as a varint.
          case 24: {
            // readBool reads a varint and treats any non-zero value as true.
            this.accepted = input.readBool();
            break;
          }
          case 34: {
            this.message = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Same shape as InviteResp: resultCode as field 1 and message as field 2, with its own minType
   * 1004.
   */
  final class InviteConfirmResp extends EntMessageNano {
    public static final int noneTag = 0;

    public static final int maxType = 7124;

    public static final int minType = 1004;

    public static volatile InviteConfirmResp[] emptyCache;

    public int resultCode;

    public String message;

    public InviteConfirmResp() {
      clear();
    }

    public static InviteConfirmResp[] emptyArray() {
      if (emptyCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyCache == null) {
            emptyCache = new InviteConfirmResp[0];
          }
        }
      }
      return emptyCache;
    }

    public InviteConfirmResp clear() {
      resultCode = 0;
      message = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: resultCode 2 and message "ok" give 2 bytes plus 1 + 1 + 2 = 4, so 6 on top of the
      // base share.
      if (this.resultCode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
      }
      if (!this.message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
      }
      return size;
    }

    @Override
    public Uint32 getMinType() {
      return Uint32.toUInt(1004);
    }

    @Override
    public Uint32 getMaxType() {
      return Uint32.toUInt(7124);
    }

    @Override
    public String toString() {
      String tString = super.toString();
      return tString == null || tString.isEmpty() ? "InviteConfirmResp" : tString;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.resultCode != 0) {
        output.writeInt32(1, this.resultCode);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      super.writeTo(output);
    }

    @Override
    public InviteConfirmResp mergeFrom(
        CodedInputByteBufferNano input
    ) throws IOException {
      // Unknown tags are skipped, so a payload with extra fields still fills resultCode and
      // message.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: {
            return this;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.resultCode = input.readInt32();
            break;
          }
          case 18: {
            this.message = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Field numbers, types and the status check match InviteConfirmReq exactly; only the class and
   * its minType 1005 differ, so the same bytes decode into either class.
   */
  final class InviteConfirmNotice extends EntMessageNano {
    public static final int noneTag = 0;

    public static final int maxType = 7124;

    public static final int minType = 1005;

    public static volatile InviteConfirmNotice[] emptyCache;

    public long uid;

    public int status;

    public boolean accepted;

    public String message;

    public InviteConfirmNotice() {
      clear();
    }

    public static InviteConfirmNotice[] emptyArray() {
      if (emptyCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyCache == null) {
            emptyCache = new InviteConfirmNotice[0];
          }
        }
      }
      return emptyCache;
    }

    public InviteConfirmNotice clear() {
      uid = 0L;
      status = 0;
      accepted = false;
      message = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.uid != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
      }
      // status is checked only for zero on the way out; the 0 to 4 filter applies only when
      // decoding.
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
      }
      if (this.accepted != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, this.accepted);
      }
      if (!this.message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.message);
      }
      return size;
    }

    @Override
    public Uint32 getMinType() {
      return Uint32.toUInt(1005);
    }

    @Override
    public Uint32 getMaxType() {
      return Uint32.toUInt(7124);
    }

    @Override
    public String toString() {
      String tString = super.toString();
      return tString == null || tString.isEmpty() ? "InviteConfirmNotice" : tString;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.uid != 0L) {
        output.writeUInt64(1, this.uid);
      }
      if (this.status != 0) {
        output.writeInt32(2, this.status);
      }
      if (this.accepted != false) {
        output.writeBool(3, this.accepted);
      }
      if (!this.message.equals("")) {
        output.writeString(4, this.message);
      }
      super.writeTo(output);
    }

    @Override
    public InviteConfirmNotice mergeFrom(
        CodedInputByteBufferNano input
    ) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: {
            return this;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.uid = input.readUInt64();
            break;
          }
          case 16: {
            // A status outside 0 to 4 is read and discarded, keeping the earlier value.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
                this.status = value;
                break;
            }
            break;
          }
          case 24: {
            this.accepted = input.readBool();
            break;
          }
          case 34: {
            this.message = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Holds only uid (1) and a range-checked reason (2); with no string fields, there is no non-null
   * precondition for this class.
   */
  final class CancelReq extends EntMessageNano {
    public static final int noneTag = 0;

    public static final int maxType = 7124;

    public static final int minType = 1007;

    public static volatile CancelReq[] emptyCache;

    public long uid;

    public int reason;

    public CancelReq() {
      clear();
    }

    public static CancelReq[] emptyArray() {
      if (emptyCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyCache == null) {
            emptyCache = new CancelReq[0];
          }
        }
      }
      return emptyCache;
    }

    public CancelReq clear() {
      uid = 0L;
      reason = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.uid != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
      }
      // reason 0 is not written; a message decoded without field 2 also ends with reason 0 from
      // clear().
      if (this.reason != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.reason);
      }
      return size;
    }

    @Override
    public Uint32 getMinType() {
      return Uint32.toUInt(1007);
    }

    @Override
    public Uint32 getMaxType() {
      return Uint32.toUInt(7124);
    }

    @Override
    public String toString() {
      String tString = super.toString();
      return tString == null || tString.isEmpty() ? "CancelReq" : tString;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.uid != 0L) {
        output.writeUInt64(1, this.uid);
      }
      if (this.reason != 0) {
        output.writeInt32(2, this.reason);
      }
      super.writeTo(output);
    }

    @Override
    public CancelReq mergeFrom(
        CodedInputByteBufferNano input
    ) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: {
            return this;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.uid = input.readUInt64();
            break;
          }
          case 16: {
            // reason is kept only within 0 to 4, the same filter the type and status fields use
            // elsewhere in this interface.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
                this.reason = value;
                  break;
            }
            break;
          }
        }
      }
    }
  }

  /**
   * resultCode (1) and message (2) again, under minType 1008.
   */
  final class CancelResp extends EntMessageNano {
    public static final int noneTag = 0;

    public static final int maxType = 7124;

    public static final int minType = 1008;

    public static volatile CancelResp[] emptyCache;

    public int resultCode;

    public String message;

    public CancelResp() {
      clear();
    }

    public static CancelResp[] emptyArray() {
      if (emptyCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyCache == null) {
            emptyCache = new CancelResp[0];
          }
        }
      }
      return emptyCache;
    }

    public CancelResp clear() {
      resultCode = 0;
      message = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.resultCode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
      }
      if (!this.message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
      }
      return size;
    }

    @Override
    public Uint32 getMinType() {
      return Uint32.toUInt(1008);
    }

    @Override
    public Uint32 getMaxType() {
      return Uint32.toUInt(7124);
    }

    @Override
    public String toString() {
      String tString = super.toString();
      return tString == null || tString.isEmpty() ? "CancelResp" : tString;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.resultCode != 0) {
        output.writeInt32(1, this.resultCode);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      super.writeTo(output);
    }

    @Override
    public CancelResp mergeFrom(
        CodedInputByteBufferNano input
    ) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: {
            return this;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            // Any int32 result code is kept, including negatives.
            this.resultCode = input.readInt32();
            break;
          }
          case 18: {
            this.message = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Same field numbers, encodings and 0 to 4 filter as CancelReq, with the second field named type
   * instead of reason.
   */
  final class IsCanceledReq extends EntMessageNano {
    public static final int noneTag = 0;

    public static final int maxType = 7124;

    public static final int minType = 1009;

    public static volatile IsCanceledReq[] emptyCache;

    public long uid;

    public int type;

    public IsCanceledReq() {
      clear();
    }

    public static IsCanceledReq[] emptyArray() {
      if (emptyCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyCache == null) {
            emptyCache = new IsCanceledReq[0];
          }
        }
      }
      return emptyCache;
    }

    public IsCanceledReq clear() {
      uid = 0L;
      type = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.uid != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
      }
      if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
      }
      return size;
    }

    @Override
    public Uint32 getMinType() {
      return Uint32.toUInt(1009);
    }

    @Override
    public Uint32 getMaxType() {
      return Uint32.toUInt(7124);
    }

    @Override
    public String toString() {
      String tString = super.toString();
      return tString == null || tString.isEmpty() ? "IsCanceledReq" : tString;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.uid != 0L) {
        output.writeUInt64(1, this.uid);
      }
      if (this.type != 0) {
        output.writeInt32(2, this.type);
      }
      super.writeTo(output);
    }

    @Override
    public IsCanceledReq mergeFrom(
        CodedInputByteBufferNano input
    ) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: {
            return this;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.uid = input.readUInt64();
            break;
          }
          case 16: {
            // Values outside 0 to 4 are consumed and ignored, so type stays as before.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
                this.type = value;
                break;
            }
            break;
          }
        }
      }
    }
  }

  /**
   * Adds a canceled flag as field 3 to the resultCode and message pair used by the other replies.
   */
  final class IsCanceledResp extends EntMessageNano {
    public static final int noneTag = 0;

    public static final int maxType = 7124;

    public static final int minType = 1010;

    public static volatile IsCanceledResp[] emptyCache;

    public int resultCode;

    public String message;

    public boolean canceled;

    public IsCanceledResp() {
      clear();
    }

    public static IsCanceledResp[] emptyArray() {
      if (emptyCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyCache == null) {
            emptyCache = new IsCanceledResp[0];
          }
        }
      }
      return emptyCache;
    }

    public IsCanceledResp clear() {
      resultCode = 0;
      message = "";
      canceled = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.resultCode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
      }
      if (!this.message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
      }
      // canceled false is never written; a receiver sees false whether the sender set it or left
      // it at the default.
      if (this.canceled != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, this.canceled);
      }
      return size;
    }

    @Override
    public Uint32 getMinType() {
      return Uint32.toUInt(1010);
    }

    @Override
    public Uint32 getMaxType() {
      return Uint32.toUInt(7124);
    }

    @Override
    public String toString() {
      String tString = super.toString();
      return tString == null || tString.isEmpty() ? "IsCanceledResp" : tString;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.resultCode != 0) {
        output.writeInt32(1, this.resultCode);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      if (this.canceled != false) {
        output.writeBool(3, this.canceled);
      }
      super.writeTo(output);
    }

    @Override
    public IsCanceledResp mergeFrom(
        CodedInputByteBufferNano input
    ) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: {
            return this;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.resultCode = input.readInt32();
            break;
          }
          case 18: {
            this.message = input.readString();
            break;
          }
          case 24: {
            // Field 3 arrives as tag 24, a varint; any non-zero value reads as true.
            this.canceled = input.readBool();
            break;
          }
        }
      }
    }
  }

  /**
   * Five fields: three 64-bit ids as signed int64, an int32 reason and a detail string. Unlike the
   * other requests, reason is not range-checked when decoding.
   */
  final class FailReq extends EntMessageNano {
    public static final int noneTag = 0;

    public static final int maxType = 7124;

    public static final int minType = 1011;

    public static volatile FailReq[] emptyCache;

    public long uid;

    public long roomId;

    /**
     * Signed int64 and unsigned uint64 produce the same varint bytes for a given long, so the
     * choice only matters to how a peer reads a value above Long.MAX_VALUE.
     */
    public long sessionId;

    public int reason;

    public String detail;

    public FailReq() {
      clear();
    }

    public static FailReq[] emptyArray() {
      if (emptyCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyCache == null) {
            emptyCache = new FailReq[0];
          }
        }
      }
      return emptyCache;
    }

    public FailReq clear() {
      uid = 0L;
      roomId = 0L;
      sessionId = 0L;
      reason = 0;
      detail = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.uid != 0L) {
        // computeInt64Size: uid 1 adds 2 bytes, while uid -1 adds 11 because a negative long fills
        // all ten varint bytes.
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
      }
      if (this.roomId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.roomId);
      }
      if (this.sessionId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.sessionId);
      }
      if (this.reason != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.reason);
      }
      // A null detail would throw here, so callers keep it as an empty string when there is
      // nothing to send.
      if (!this.detail.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.detail);
      }
      return size;
    }

    @Override
    public Uint32 getMinType() {
      return Uint32.toUInt(1011);
    }

    @Override
    public Uint32 getMaxType() {
      return Uint32.toUInt(7124);
    }

    @Override
    public String toString() {
      String tString = super.toString();
      return tString == null || tString.isEmpty() ? "FailReq" : tString;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.uid != 0L) {
        output.writeInt64(1, this.uid);
      }
      if (this.roomId != 0L) {
        output.writeInt64(2, this.roomId);
      }
      if (this.sessionId != 0L) {
        output.writeInt64(3, this.sessionId);
      }
      if (this.reason != 0) {
        output.writeInt32(4, this.reason);
      }
      if (!this.detail.equals("")) {
        output.writeString(5, this.detail);
      }
      super.writeTo(output);
    }

    @Override
    public FailReq mergeFrom(
        CodedInputByteBufferNano input
    ) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: {
            return this;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.uid = input.readInt64();
            break;
          }
          case 16: {
            this.roomId = input.readInt64();
            break;
          }
          case 24: {
            this.sessionId = input.readInt64();
            break;
          }
          // 32 is (4 << 3) | 0, field 4 as a varint.
          case 32: {
            // Any int32 is kept for reason here, including values outside 0 to 4.
            this.reason = input.readInt32();
            break;
          }
          // 42 is (5 << 3) | 2, field 5 as a length-delimited string.
          case 42: {
            this.detail = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * resultCode (1) and message (2), under minType 1012.
   */
  final class FailResp extends EntMessageNano {
    public static final int noneTag = 0;

    public static final int maxType = 7124;

    public static final int minType = 1012;

    public static volatile FailResp[] emptyCache;

    public int resultCode;

    public String message;

    public FailResp() {
      clear();
    }

    public static FailResp[] emptyArray() {
      if (emptyCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyCache == null) {
            emptyCache = new FailResp[0];
          }
        }
      }
      return emptyCache;
    }

    public FailResp clear() {
      resultCode = 0;
      message = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: resultCode -1 adds 11 bytes, because a negative int32 is written as a ten-byte
      // varint after its tag byte.
      if (this.resultCode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
      }
      if (!this.message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
      }
      return size;
    }

    @Override
    public Uint32 getMinType() {
      return Uint32.toUInt(1012);
    }

    @Override
    public Uint32 getMaxType() {
      return Uint32.toUInt(7124);
    }

    @Override
    public String toString() {
      String tString = super.toString();
      return tString == null || tString.isEmpty() ? "FailResp" : tString;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.resultCode != 0) {
        output.writeInt32(1, this.resultCode);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      super.writeTo(output);
    }

    @Override
    public FailResp mergeFrom(
        CodedInputByteBufferNano input
    ) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: {
            return this;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.resultCode = input.readInt32();
            break;
          }
          case 18: {
            this.message = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * uid (1) as signed int64, reason (2) with no range check, and message (3).
   */
  final class FailNotice extends EntMessageNano {
    public static final int noneTag = 0;

    public static final int maxType = 7124;

    public static final int minType = 1013;

    public static volatile FailNotice[] emptyCache;

    public long uid;

    public int reason;

    public String message;

    public FailNotice() {
      clear();
    }

    public static FailNotice[] emptyArray() {
      if (emptyCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyCache == null) {
            emptyCache = new FailNotice[0];
          }
        }
      }
      return emptyCache;
    }

    public FailNotice clear() {
      uid = 0L;
      reason = 0;
      message = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.uid != 0L) {
        // Example: uid 300 adds 3 bytes, one tag byte and two varint bytes, the same as the
        // unsigned form would.
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
      }
      if (this.reason != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.reason);
      }
      if (!this.message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.message);
      }
      return size;
    }

    @Override
    public Uint32 getMinType() {
      return Uint32.toUInt(1013);
    }

    @Override
    public Uint32 getMaxType() {
      return Uint32.toUInt(7124);
    }

    @Override
    public String toString() {
      String tString = super.toString();
      return tString == null || tString.isEmpty() ? "FailNotice" : tString;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.uid != 0L) {
        output.writeInt64(1, this.uid);
      }
      if (this.reason != 0) {
        output.writeInt32(2, this.reason);
      }
      if (!this.message.equals("")) {
        output.writeString(3, this.message);
      }
      super.writeTo(output);
    }

    @Override
    public FailNotice mergeFrom(
        CodedInputByteBufferNano input
    ) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: {
            return this;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.uid = input.readInt64();
            break;
          }
          case 16: {
            // Unlike the range-checked reason in CancelReq, any int32 is stored.
            this.reason = input.readInt32();
            break;
          }
          // 26 here is field 3, the message string; in FailReq field 3 is the varint sessionId
          // under tag 24.
          case 26: {
            this.message = input.readString();
            break;
          }
        }
      }
    }
  }

  /**
   * Same seven fields, tags and status filter as InviteNotice; only minType 1022 sets it apart, so
   * one payload decodes identically into either class.
   */
  final class InviteNoticeV2 extends EntMessageNano {
    public static final int noneTag = 0;

    public static final int maxType = 7124;

    public static final int minType = 1022;

    public static volatile InviteNoticeV2[] emptyCache;

    public long uid;

    public String nickName;

    public String avatarUrl;

    public String roomId;

    public int status;

    public long startTime;

    public long endTime;

    public InviteNoticeV2() {
      clear();
    }

    public static InviteNoticeV2[] emptyArray() {
      if (emptyCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyCache == null) {
            emptyCache = new InviteNoticeV2[0];
          }
        }
      }
      return emptyCache;
    }

    public InviteNoticeV2 clear() {
      uid = 0L;
      nickName = "";
      avatarUrl = "";
      roomId = "";
      status = 0;
      startTime = 0L;
      endTime = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.uid != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(1, this.uid);
      }
      if (!this.nickName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.nickName);
      }
      if (!this.avatarUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.avatarUrl);
      }
      if (!this.roomId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.roomId);
      }
      // status 0 is skipped like every other default, so status 0 and a missing status cannot be
      // told apart after decoding.
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.status);
      }
      if (this.startTime != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(6, this.startTime);
      }
      if (this.endTime != 0L) {
        size += CodedOutputByteBufferNano.computeUInt64Size(7, this.endTime);
      }
      return size;
    }

    @Override
    public Uint32 getMinType() {
      return Uint32.toUInt(1022);
    }

    @Override
    public Uint32 getMaxType() {
      return Uint32.toUInt(7124);
    }

    @Override
    public String toString() {
      String tString = super.toString();
      return tString == null || tString.isEmpty() ? "InviteNoticeV2" : tString;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.uid != 0L) {
        output.writeUInt64(1, this.uid);
      }
      if (!this.nickName.equals("")) {
        output.writeString(2, this.nickName);
      }
      if (!this.avatarUrl.equals("")) {
        output.writeString(3, this.avatarUrl);
      }
      if (!this.roomId.equals("")) {
        output.writeString(4, this.roomId);
      }
      if (this.status != 0) {
        output.writeInt32(5, this.status);
      }
      if (this.startTime != 0L) {
        output.writeUInt64(6, this.startTime);
      }
      if (this.endTime != 0L) {
        output.writeUInt64(7, this.endTime);
      }
      // Base output comes last, matching the size that starts from super.computeSerializedSize().
      super.writeTo(output);
    }

    @Override
    public InviteNoticeV2 mergeFrom(
        CodedInputByteBufferNano input
    ) throws IOException {
      // Decodes until readTag returns 0 or an end-group tag; since default values are never
      // written, an all-default message decodes from the base share alone.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: {
            return this;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.uid = input.readUInt64();
            break;
          }
          case 18: {
            this.nickName = input.readString();
            break;
          }
          case 26: {
            this.avatarUrl = input.readString();
            break;
          }
          case 34: {
            this.roomId = input.readString();
            break;
          }
          case 40: {
            // A status outside 0 to 4 is dropped, leaving the previous value in place.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
                this.status = value;
                break;
            }
            break;
          }
          case 48: {
            // Read as unsigned 64-bit into a signed long, mirroring writeUInt64 in writeTo.
            this.startTime = input.readUInt64();
            break;
          }
          case 56: {
            this.endTime = input.readUInt64();
            break;
          }
        }
      }
    }
  }
}
