/*
 * Each nested class is a javanano message made of public fields. Its constructor calls clear() to
 * set protobuf defaults. writeTo and computeSerializedSize emit only the fields that differ from
 * those defaults, and mergeFrom reads tags until the end of input, dispatching on field number and
 * wire type. Encoding and sizing must stay in step field by field, because an enclosing message
 * writes a length prefix taken from the nested message's size. AnchorPickInfo, PkAnchor and
 * PickUser are embedded in other messages and declare no type pair of their own; the others
 * override getMaxType and getMinType to return their own constants.
 */
package com.yy.ent.mobile.activitytemplate.dto.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**
 * Messages of the first (two-anchor) pick activity protocol, which the NewPk components and
 * INewPkActivitiesCore use; ActivityTemplateMutiAnchor holds the multi-anchor version. Written
 * in the javanano form of ActivityTemplateMutiAnchor, with the fields their callers read and
 * write; field numbers follow declaration order. The messages that travel on their own carry
 * MAX_TYPE 7140 (next to the multi-anchor protocol's 7141) and their own MIN_TYPE.
 */
public interface Activity {

    /**
     * Request for the current pick round; it has no fields.
     */
    public final static class PickInfoReq extends EntMessageNano {


        /**
         * One zero-length array shared by every caller of emptyArray. It is volatile so that the
         * unlocked null check below sees a fully built array published by another thread.
         */
        public static volatile PickInfoReq[] EMPTY_CACHE = null;

        public PickInfoReq() {
            // Clearing here sets cachedSize to -1 even though the message has no fields, so no
            // stale size can ever be read from a new instance.
            clear();
        }

        public static PickInfoReq[] emptyArray() {
            // Double-checked locking. The outer test skips the lock once the array exists. The
            // inner test, made under the lock, stops two threads that both saw null from each
            // creating an array. InternalNano.LAZY_INIT_LOCK is the one lock the nano runtime
            // shares for this kind of lazy setup.
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new PickInfoReq[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public PickInfoReq clear() {
            // -1 marks the serialized size as not yet computed, so the next size query computes it
            // again instead of trusting an old value.
            cachedSize = -1;
            return this;
        }

        @Override
        public PickInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // No fields are declared, so every tag except 0 goes to parseUnknownField, which skips
            // the value; a request body with any content is consumed and ignored.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        // readTag returns 0 at the end of input, which ends the merge normally.
                        return this;
                    default: {
                        // parseUnknownField returns false on an end-group tag, which stops the
                        // merge at that point instead of reading past the group.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            // Uint32.toUInt wraps the int as an unsigned 32-bit value; the (7140, 5001) pair is
            // what sets this request apart from the other messages here.
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Each standalone message here shares MAX_TYPE 7140, and MIN_TYPE runs from 5001 to 5012
         * in declaration order, so no two pairs in this interface are the same.
         */
        public final static int MAX_TYPE = 7140;
        public final static int MIN_TYPE = 5001;
        public final static int NONE = 0;
    }

    /**
     * One anchor of a pick round.
     * Field numbers: uid 1, nick 2, nickExt 3, avatar 4, sign 5, pickCount 6, pickValue 7, level 8, rank 9, rankUrl 10, giftType 11, giftIconUrl 12.
     */
    public final static class AnchorPickInfo extends EntMessageNano {

        /**
         * Encoded as a varint int64; 0 is the default and is never written, so a reader cannot
         * tell uid 0 from a missing uid.
         */
        public long uid;
        /**
         * String fields must stay non-null: writeTo and computeSerializedSize call equals on them,
         * so null would throw NullPointerException; clear() sets them to the empty string.
         */
        public String nick;
        public String nickExt;
        public String avatar;
        public String sign;
        public long pickCount;
        public long pickValue;
        public int level;
        public int rank;
        public String rankUrl;
        /**
         * Declared long here, while GiftPickNotice.giftType is an int, so copying between the two
         * needs a cast.
         */
        public long giftType;
        public String giftIconUrl;

        public static volatile AnchorPickInfo[] EMPTY_CACHE = null;

        public AnchorPickInfo() {
            clear();
        }

        public static AnchorPickInfo[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new AnchorPickInfo[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public AnchorPickInfo clear() {
            // Restores the proto3 defaults, 0 for numbers and the empty string for text. These are
            // the same values that writeTo treats as absent, so a freshly cleared anchor adds no
            // field bytes of its own.
            uid = 0L;
            nick = "";
            nickExt = "";
            avatar = "";
            sign = "";
            pickCount = 0L;
            pickValue = 0L;
            level = 0;
            rank = 0;
            rankUrl = "";
            giftType = 0L;
            giftIconUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Zero is skipped on write, and after clear() the reader already holds 0, so the round
            // trip gives the same value without spending bytes.
            if (uid != 0) {
                output.writeInt64(1, uid);
            }
            // An empty nick is not written; a reader keeps the empty string that clear() set,
            // which gives the same result.
            if (!nick.equals("")) {
                output.writeString(2, nick);
            }
            if (!nickExt.equals("")) {
                output.writeString(3, nickExt);
            }
            if (!avatar.equals("")) {
                output.writeString(4, avatar);
            }
            if (!sign.equals("")) {
                output.writeString(5, sign);
            }
            if (pickCount != 0) {
                // writeInt64 uses a plain varint, so a negative count takes ten bytes while a
                // small positive one such as 5 takes one byte after the tag.
                output.writeInt64(6, pickCount);
            }
            if (pickValue != 0) {
                output.writeInt64(7, pickValue);
            }
            if (level != 0) {
                // Negative int32 values are sign-extended to 64 bits on the wire, so a level of -1
                // costs ten bytes, the same as a negative int64.
                output.writeInt32(8, level);
            }
            if (rank != 0) {
                output.writeInt32(9, rank);
            }
            if (!rankUrl.equals("")) {
                output.writeString(10, rankUrl);
            }
            if (giftType != 0) {
                output.writeInt64(11, giftType);
            }
            if (!giftIconUrl.equals("")) {
                output.writeString(12, giftIconUrl);
            }
            // Runs after this message's own fields, so whatever the base class writes comes last
            // in the output.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the base class's size so its share is counted. Each term below must
            // mirror one write in writeTo. Example: uid 300 adds the one-byte tag 0x08 plus the
            // two-byte varint for 300, giving 3.
            int size = super.computeSerializedSize();
            if (uid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            if (!nick.equals("")) {
                // computeStringSize counts the tag, the length varint and the UTF-8 bytes.
                // Example: nick "abc" gives 1 + 1 + 3 = 5; characters outside ASCII count as their
                // UTF-8 byte length, not as chars.
                size += CodedOutputByteBufferNano.computeStringSize(2, nick);
            }
            if (!nickExt.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, nickExt);
            }
            if (!avatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, avatar);
            }
            if (!sign.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, sign);
            }
            if (pickCount != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, pickCount);
            }
            if (pickValue != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, pickValue);
            }
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, level);
            }
            if (rank != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, rank);
            }
            if (!rankUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, rankUrl);
            }
            if (giftType != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(11, giftType);
            }
            if (!giftIconUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, giftIconUrl);
            }
            // A field added to writeTo but not here makes the length prefix that PickInfoRsp or
            // ActPickNotice writes for this anchor wrong, and the reader would then misparse
            // everything after it.
            return size;
        }

        @Override
        public AnchorPickInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each tag is the field number shifted left by three, ORed with the wire type.
                // Case 8 below is field 1 (1 << 3 = 8) with wire type 0, a varint.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        // Only the fields that are present are assigned; any other field keeps its
                        // current value, so merging into an instance that was not cleared mixes
                        // old and new data.
                        return this;
                    case 8: {
                        uid = input.readInt64();
                        break;
                    }
                    // 18 is field 2 (2 << 3 = 16) ORed with wire type 2, length-delimited, which
                    // is how strings are tagged.
                    case 18: {
                        nick = input.readString();
                        break;
                    }
                    case 26: {
                        nickExt = input.readString();
                        break;
                    }
                    case 34: {
                        avatar = input.readString();
                        break;
                    }
                    case 42: {
                        sign = input.readString();
                        break;
                    }
                    // 48 is field 6 (6 << 3) with wire type 0; a string field 6 would arrive as 50
                    // instead and would fall through to the default branch.
                    case 48: {
                        pickCount = input.readInt64();
                        break;
                    }
                    case 56: {
                        pickValue = input.readInt64();
                        break;
                    }
                    case 64: {
                        level = input.readInt32();
                        break;
                    }
                    case 72: {
                        rank = input.readInt32();
                        break;
                    }
                    // 82 is field 10 (10 << 3 = 80) plus wire type 2.
                    case 82: {
                        rankUrl = input.readString();
                        break;
                    }
                    case 88: {
                        giftType = input.readInt64();
                        break;
                    }
                    // 98 is field 12 (12 << 3 = 96) plus wire type 2.
                    case 98: {
                        giftIconUrl = input.readString();
                        break;
                    }
                    // Tags for unknown fields, and known field numbers sent with another wire type
                    // (for example, field 1 arriving as 10, length-delimited), are skipped here
                    // rather than read into a field.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * State of the current pick round, answered to PickInfoReq.
     * Field numbers: result 1, actId 2, type 3, status 4, groupId 5, leftPicks 6, leftAnchor 7, rightAnchor 8, pkMode 9, backgroundUrl 10, rankBackgroundUrl 11, toast 12, autoFollow 13, leftBtn 14, rightBtn 15, autoAttention 16, timeInfo 17, leftTimeInfo 18, countdownInfo 19, choiceAnchorTips 20, choiceAnchorBtnTips 21, choiceAnchorDsc 22.
     */
    public final static class PickInfoRsp extends EntMessageNano {

        public int result;
        public long actId;
        public int type;
        public int status;
        public String groupId;
        public int leftPicks;
        /**
         * Unlike the string fields, embedded anchors default to null. writeTo omits them while
         * null, and mergeFrom creates one the first time its field appears.
         */
        public AnchorPickInfo leftAnchor;
        public AnchorPickInfo rightAnchor;
        public int pkMode;
        public String backgroundUrl;
        public String rankBackgroundUrl;
        public String toast;
        public String autoFollow;
        public String leftBtn;
        public String rightBtn;
        /**
         * Written only when true; false is the default, so it costs no bytes.
         */
        public boolean autoAttention;
        public long timeInfo;
        public long leftTimeInfo;
        public long countdownInfo;
        public String choiceAnchorTips;
        public String choiceAnchorBtnTips;
        public String choiceAnchorDsc;

        public static volatile PickInfoRsp[] EMPTY_CACHE = null;

        public PickInfoRsp() {
            clear();
        }

        public static PickInfoRsp[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new PickInfoRsp[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public PickInfoRsp clear() {
            result = 0;
            actId = 0L;
            type = 0;
            status = 0;
            groupId = "";
            leftPicks = 0;
            // Embedded messages are reset to null rather than to cleared instances, so a reader
            // must null-check leftAnchor and rightAnchor after any merge that lacked them.
            leftAnchor = null;
            rightAnchor = null;
            pkMode = 0;
            backgroundUrl = "";
            rankBackgroundUrl = "";
            toast = "";
            autoFollow = "";
            leftBtn = "";
            rightBtn = "";
            autoAttention = false;
            timeInfo = 0L;
            leftTimeInfo = 0L;
            countdownInfo = 0L;
            choiceAnchorTips = "";
            choiceAnchorBtnTips = "";
            choiceAnchorDsc = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (result != 0) {
                output.writeInt32(1, result);
            }
            if (actId != 0) {
                output.writeInt64(2, actId);
            }
            if (type != 0) {
                output.writeInt32(3, type);
            }
            if (status != 0) {
                output.writeInt32(4, status);
            }
            if (!groupId.equals("")) {
                output.writeString(5, groupId);
            }
            if (leftPicks != 0) {
                output.writeInt32(6, leftPicks);
            }
            if (leftAnchor != null) {
                // writeMessage writes the tag, then a length prefix taken from the anchor's
                // serialized size, then the anchor's own bytes; for that reason the anchor's size
                // method must match its writeTo.
                output.writeMessage(7, leftAnchor);
            }
            if (rightAnchor != null) {
                output.writeMessage(8, rightAnchor);
            }
            if (pkMode != 0) {
                output.writeInt32(9, pkMode);
            }
            if (!backgroundUrl.equals("")) {
                output.writeString(10, backgroundUrl);
            }
            if (!rankBackgroundUrl.equals("")) {
                output.writeString(11, rankBackgroundUrl);
            }
            if (!toast.equals("")) {
                output.writeString(12, toast);
            }
            if (!autoFollow.equals("")) {
                output.writeString(13, autoFollow);
            }
            if (!leftBtn.equals("")) {
                output.writeString(14, leftBtn);
            }
            if (!rightBtn.equals("")) {
                output.writeString(15, rightBtn);
            }
            // Field 16 needs a two-byte tag because 16 << 3 = 128 no longer fits in one varint
            // byte; with one byte for the value, a true autoAttention costs 3 bytes.
            if (autoAttention) {
                output.writeBool(16, autoAttention);
            }
            if (timeInfo != 0) {
                // Every field from 16 to 22 pays two tag bytes for the same reason; for example,
                // 17 << 3 = 136 is still at least 128.
                output.writeInt64(17, timeInfo);
            }
            if (leftTimeInfo != 0) {
                output.writeInt64(18, leftTimeInfo);
            }
            if (countdownInfo != 0) {
                output.writeInt64(19, countdownInfo);
            }
            if (!choiceAnchorTips.equals("")) {
                output.writeString(20, choiceAnchorTips);
            }
            if (!choiceAnchorBtnTips.equals("")) {
                output.writeString(21, choiceAnchorBtnTips);
            }
            if (!choiceAnchorDsc.equals("")) {
                output.writeString(22, choiceAnchorDsc);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (result != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, result);
            }
            if (actId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, actId);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, type);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, status);
            }
            if (!groupId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, groupId);
            }
            if (leftPicks != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, leftPicks);
            }
            if (leftAnchor != null) {
                // computeMessageSize adds the tag, the length varint and the nested size. Example:
                // an anchor holding only uid 300 is 3 bytes, so field 7 adds 1 + 1 + 3 = 5.
                size += CodedOutputByteBufferNano.computeMessageSize(7, leftAnchor);
            }
            if (rightAnchor != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, rightAnchor);
            }
            if (pkMode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, pkMode);
            }
            if (!backgroundUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, backgroundUrl);
            }
            if (!rankBackgroundUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, rankBackgroundUrl);
            }
            if (!toast.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, toast);
            }
            if (!autoFollow.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, autoFollow);
            }
            if (!leftBtn.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, leftBtn);
            }
            if (!rightBtn.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(15, rightBtn);
            }
            if (autoAttention) {
                size += CodedOutputByteBufferNano.computeBoolSize(16, autoAttention);
            }
            if (timeInfo != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(17, timeInfo);
            }
            if (leftTimeInfo != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(18, leftTimeInfo);
            }
            if (countdownInfo != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(19, countdownInfo);
            }
            if (!choiceAnchorTips.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(20, choiceAnchorTips);
            }
            if (!choiceAnchorBtnTips.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(21, choiceAnchorBtnTips);
            }
            if (!choiceAnchorDsc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(22, choiceAnchorDsc);
            }
            // The value is what writeTo emits byte for byte, provided the fields do not change
            // between the two calls.
            return size;
        }

        @Override
        public PickInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        result = input.readInt32();
                        break;
                    }
                    case 16: {
                        actId = input.readInt64();
                        break;
                    }
                    case 24: {
                        type = input.readInt32();
                        break;
                    }
                    case 32: {
                        status = input.readInt32();
                        break;
                    }
                    // 42 is field 5 (5 << 3 = 40) plus wire type 2, groupId.
                    case 42: {
                        groupId = input.readString();
                        break;
                    }
                    case 48: {
                        leftPicks = input.readInt32();
                        break;
                    }
                    // 58 is field 7 (7 << 3 = 56) plus wire type 2. If leftAnchor already exists,
                    // from an earlier occurrence or a reused instance, readMessage merges into it
                    // instead of replacing it, so a second field-7 entry updates only the fields
                    // it carries.
                    case 58: {
                        if (leftAnchor == null) {
                            leftAnchor = new AnchorPickInfo();
                        }
                        input.readMessage(leftAnchor);
                        break;
                    }
                    // 66 is field 8 (8 << 3 = 64) plus wire type 2, handled the same way as
                    // leftAnchor.
                    case 66: {
                        if (rightAnchor == null) {
                            rightAnchor = new AnchorPickInfo();
                        }
                        input.readMessage(rightAnchor);
                        break;
                    }
                    case 72: {
                        pkMode = input.readInt32();
                        break;
                    }
                    case 82: {
                        backgroundUrl = input.readString();
                        break;
                    }
                    case 90: {
                        rankBackgroundUrl = input.readString();
                        break;
                    }
                    case 98: {
                        toast = input.readString();
                        break;
                    }
                    case 106: {
                        autoFollow = input.readString();
                        break;
                    }
                    case 114: {
                        leftBtn = input.readString();
                        break;
                    }
                    case 122: {
                        rightBtn = input.readString();
                        break;
                    }
                    // 128 is field 16 (16 << 3) with wire type 0. readTag returns the decoded
                    // varint, so the two-byte tag on the wire still compares as 128 here.
                    case 128: {
                        autoAttention = input.readBool();
                        break;
                    }
                    case 136: {
                        timeInfo = input.readInt64();
                        break;
                    }
                    case 144: {
                        leftTimeInfo = input.readInt64();
                        break;
                    }
                    case 152: {
                        countdownInfo = input.readInt64();
                        break;
                    }
                    // 162 is field 20 (20 << 3 = 160) plus wire type 2.
                    case 162: {
                        choiceAnchorTips = input.readString();
                        break;
                    }
                    case 170: {
                        choiceAnchorBtnTips = input.readString();
                        break;
                    }
                    // 178 is field 22 (22 << 3 = 176) plus wire type 2, the highest tag this
                    // message reads.
                    case 178: {
                        choiceAnchorDsc = input.readString();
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
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public final static int MAX_TYPE = 7140;
        /**
         * Only MIN_TYPE differs from the request's, 5002 against 5001, which keeps request and
         * answer apart.
         */
        public final static int MIN_TYPE = 5002;
        public final static int NONE = 0;
    }

    /**
     * Broadcast when a pick activity starts.
     * Field numbers: actId 1, type 2, name 3, backgroundUrl 4, toast 5, autoFollow 6, leftBtn 7, rightBtn 8, autoAttention 9, choiceAnchorTips 10, choiceAnchorBtnTips 11, choiceAnchorDsc 12.
     */
    public final static class ActStartNotice extends EntMessageNano {

        /**
         * Several field names match PickInfoRsp but carry other numbers (autoAttention is 9 here
         * and 16 there), so bytes of one message cannot be parsed as the other.
         */
        public long actId;
        public int type;
        public String name;
        public String backgroundUrl;
        public String toast;
        public String autoFollow;
        public String leftBtn;
        public String rightBtn;
        /**
         * Written only when true, as field 9, with a one-byte tag here since 9 << 3 = 72.
         */
        public boolean autoAttention;
        public String choiceAnchorTips;
        public String choiceAnchorBtnTips;
        public String choiceAnchorDsc;

        public static volatile ActStartNotice[] EMPTY_CACHE = null;

        public ActStartNotice() {
            clear();
        }

        public static ActStartNotice[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new ActStartNotice[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public ActStartNotice clear() {
            // Resets every field to its proto3 default; this message has no embedded or repeated
            // fields, so nothing is set to null.
            actId = 0L;
            type = 0;
            name = "";
            backgroundUrl = "";
            toast = "";
            autoFollow = "";
            leftBtn = "";
            rightBtn = "";
            autoAttention = false;
            choiceAnchorTips = "";
            choiceAnchorBtnTips = "";
            choiceAnchorDsc = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (actId != 0) {
                output.writeInt64(1, actId);
            }
            if (type != 0) {
                output.writeInt32(2, type);
            }
            if (!name.equals("")) {
                output.writeString(3, name);
            }
            if (!backgroundUrl.equals("")) {
                output.writeString(4, backgroundUrl);
            }
            if (!toast.equals("")) {
                output.writeString(5, toast);
            }
            if (!autoFollow.equals("")) {
                output.writeString(6, autoFollow);
            }
            if (!leftBtn.equals("")) {
                output.writeString(7, leftBtn);
            }
            if (!rightBtn.equals("")) {
                output.writeString(8, rightBtn);
            }
            // A single tag byte plus a single value byte, 2 in all, whenever autoAttention is
            // true.
            if (autoAttention) {
                output.writeBool(9, autoAttention);
            }
            if (!choiceAnchorTips.equals("")) {
                output.writeString(10, choiceAnchorTips);
            }
            if (!choiceAnchorBtnTips.equals("")) {
                output.writeString(11, choiceAnchorBtnTips);
            }
            if (!choiceAnchorDsc.equals("")) {
                output.writeString(12, choiceAnchorDsc);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (actId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, actId);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, type);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, name);
            }
            if (!backgroundUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, backgroundUrl);
            }
            if (!toast.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, toast);
            }
            if (!autoFollow.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, autoFollow);
            }
            if (!leftBtn.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, leftBtn);
            }
            if (!rightBtn.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, rightBtn);
            }
            if (autoAttention) {
                size += CodedOutputByteBufferNano.computeBoolSize(9, autoAttention);
            }
            if (!choiceAnchorTips.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, choiceAnchorTips);
            }
            if (!choiceAnchorBtnTips.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, choiceAnchorBtnTips);
            }
            if (!choiceAnchorDsc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, choiceAnchorDsc);
            }
            // Every field number here is below 16, so each present field costs exactly one tag
            // byte on top of its value.
            return size;
        }

        @Override
        public ActStartNotice mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        actId = input.readInt64();
                        break;
                    }
                    case 16: {
                        type = input.readInt32();
                        break;
                    }
                    // 26 is field 3 (3 << 3 = 24) plus wire type 2, the activity name.
                    case 26: {
                        name = input.readString();
                        break;
                    }
                    case 34: {
                        backgroundUrl = input.readString();
                        break;
                    }
                    case 42: {
                        toast = input.readString();
                        break;
                    }
                    // 50 is field 6 (6 << 3 = 48) plus wire type 2, autoFollow.
                    case 50: {
                        autoFollow = input.readString();
                        break;
                    }
                    case 58: {
                        leftBtn = input.readString();
                        break;
                    }
                    case 66: {
                        rightBtn = input.readString();
                        break;
                    }
                    // 72 is field 9 with wire type 0; readBool treats any nonzero varint as true.
                    case 72: {
                        autoAttention = input.readBool();
                        break;
                    }
                    case 82: {
                        choiceAnchorTips = input.readString();
                        break;
                    }
                    case 90: {
                        choiceAnchorBtnTips = input.readString();
                        break;
                    }
                    // 98 is field 12 (12 << 3 = 96) plus wire type 2, the last field read.
                    case 98: {
                        choiceAnchorDsc = input.readString();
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
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public final static int MAX_TYPE = 7140;
        /**
         * MIN_TYPE 5003 marks the start notice within the 7140 family.
         */
        public final static int MIN_TYPE = 5003;
        public final static int NONE = 0;
    }

    /**
     * An anchor on the final or stage ranking.
     * Field numbers: anchorUid 1, anchorName 2, nick 3, nickExt 4, avatar 5, score 6, online 7, ranking 8, duration 9.
     */
    public final static class PkAnchor extends EntMessageNano {

        /**
         * Same varint int64 encoding as the uid fields elsewhere; 0 is treated as absent.
         */
        public long anchorUid;
        public String anchorName;
        public String nick;
        public String nickExt;
        public String avatar;
        public long score;
        /**
         * Written as field 7 only when true, so an offline anchor adds no bytes for this field.
         */
        public boolean online;
        /**
         * Declared long here, while AnchorPickInfo.rank and PickUser.rank are ints, so values from
         * this ranking may not fit those fields without a cast.
         */
        public long ranking;
        public long duration;

        public static volatile PkAnchor[] EMPTY_CACHE = null;

        public PkAnchor() {
            clear();
        }

        public static PkAnchor[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new PkAnchor[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public PkAnchor clear() {
            // Resets all nine fields to their defaults; with no embedded or repeated fields, the
            // message is then empty on the wire.
            anchorUid = 0L;
            anchorName = "";
            nick = "";
            nickExt = "";
            avatar = "";
            score = 0L;
            online = false;
            ranking = 0L;
            duration = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (anchorUid != 0) {
                output.writeInt64(1, anchorUid);
            }
            if (!anchorName.equals("")) {
                output.writeString(2, anchorName);
            }
            if (!nick.equals("")) {
                output.writeString(3, nick);
            }
            if (!nickExt.equals("")) {
                output.writeString(4, nickExt);
            }
            if (!avatar.equals("")) {
                output.writeString(5, avatar);
            }
            if (score != 0) {
                output.writeInt64(6, score);
            }
            // Only true is written: one tag byte plus one value byte.
            if (online) {
                output.writeBool(7, online);
            }
            if (ranking != 0) {
                output.writeInt64(8, ranking);
            }
            if (duration != 0) {
                output.writeInt64(9, duration);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (anchorUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, anchorUid);
            }
            if (!anchorName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, anchorName);
            }
            if (!nick.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, nick);
            }
            if (!nickExt.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, nickExt);
            }
            if (!avatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, avatar);
            }
            if (score != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, score);
            }
            if (online) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, online);
            }
            if (ranking != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, ranking);
            }
            if (duration != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(9, duration);
            }
            // With all field numbers below 16, a PkAnchor with only anchorUid 1 is two bytes: tag
            // 0x08 and value 0x01.
            return size;
        }

        @Override
        public PkAnchor mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        anchorUid = input.readInt64();
                        break;
                    }
                    case 18: {
                        anchorName = input.readString();
                        break;
                    }
                    case 26: {
                        nick = input.readString();
                        break;
                    }
                    case 34: {
                        nickExt = input.readString();
                        break;
                    }
                    case 42: {
                        avatar = input.readString();
                        break;
                    }
                    case 48: {
                        score = input.readInt64();
                        break;
                    }
                    // 56 is field 7 (7 << 3) with wire type 0, read as a bool.
                    case 56: {
                        online = input.readBool();
                        break;
                    }
                    case 64: {
                        ranking = input.readInt64();
                        break;
                    }
                    // 72 is field 9 (9 << 3) with wire type 0; duration is the last field read.
                    case 72: {
                        duration = input.readInt64();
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

    }

    /**
     * A user on the pick ranking.
     * Field numbers: uid 1, nick 2, nickExt 3, avatar 4, rank 5, score 6.
     */
    public final static class PickUser extends EntMessageNano {

        public long uid;
        public String nick;
        public String nickExt;
        public String avatar;
        /**
         * int32 on the wire, so a negative rank costs ten bytes.
         */
        public int rank;
        public long score;

        public static volatile PickUser[] EMPTY_CACHE = null;

        public PickUser() {
            clear();
        }

        public static PickUser[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new PickUser[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * Resets the six fields; after clear() the user encodes to nothing of its own.
         */
        public PickUser clear() {
            uid = 0L;
            nick = "";
            nickExt = "";
            avatar = "";
            rank = 0;
            score = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (uid != 0) {
                output.writeInt64(1, uid);
            }
            if (!nick.equals("")) {
                output.writeString(2, nick);
            }
            if (!nickExt.equals("")) {
                output.writeString(3, nickExt);
            }
            if (!avatar.equals("")) {
                output.writeString(4, avatar);
            }
            // rank 0 is not written, so a user without a rank and a user with rank 0 decode the
            // same.
            if (rank != 0) {
                output.writeInt32(5, rank);
            }
            if (score != 0) {
                output.writeInt64(6, score);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (uid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            if (!nick.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, nick);
            }
            if (!nickExt.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, nickExt);
            }
            if (!avatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, avatar);
            }
            if (rank != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, rank);
            }
            if (score != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, score);
            }
            return size;
        }

        @Override
        public PickUser mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        uid = input.readInt64();
                        break;
                    }
                    case 18: {
                        nick = input.readString();
                        break;
                    }
                    case 26: {
                        nickExt = input.readString();
                        break;
                    }
                    case 34: {
                        avatar = input.readString();
                        break;
                    }
                    // 40 is field 5 (5 << 3) with wire type 0, read as an int32.
                    case 40: {
                        rank = input.readInt32();
                        break;
                    }
                    // 48 is field 6 (6 << 3) with wire type 0, read as an int64 score.
                    case 48: {
                        score = input.readInt64();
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

    }

    /**
     * Broadcast when a pick activity ends, with the final rankings.
     * Field numbers: actId 1, type 2, name 3, backgroundUrl 4, skipRanking 5, pkAnchors 6, pickUsers 7.
     */
    public final static class ActEndNotice extends EntMessageNano {

        public long actId;
        public int type;
        public String name;
        public String backgroundUrl;
        public boolean skipRanking;
        /**
         * After clear() this holds the shared empty array, not null. Slots may still be set to
         * null by callers; writeTo skips them.
         */
        public PkAnchor[] pkAnchors;
        public PickUser[] pickUsers;

        public static volatile ActEndNotice[] EMPTY_CACHE = null;

        public ActEndNotice() {
            clear();
        }

        public static ActEndNotice[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new ActEndNotice[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public ActEndNotice clear() {
            actId = 0L;
            type = 0;
            name = "";
            backgroundUrl = "";
            skipRanking = false;
            // A zero-length array has no slots to change, so every cleared message can share the
            // one from emptyArray.
            pkAnchors = PkAnchor.emptyArray();
            pickUsers = PickUser.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (actId != 0) {
                output.writeInt64(1, actId);
            }
            if (type != 0) {
                output.writeInt32(2, type);
            }
            if (!name.equals("")) {
                output.writeString(3, name);
            }
            if (!backgroundUrl.equals("")) {
                output.writeString(4, backgroundUrl);
            }
            if (skipRanking) {
                output.writeBool(5, skipRanking);
            }
            // Repeated messages are not packed: each non-null element becomes its own field-6
            // entry with its own tag and length, and null slots leave no trace, so a reader gets a
            // shorter array.
            if (pkAnchors != null && pkAnchors.length > 0) {
                for (int i = 0; i < pkAnchors.length; i++) {
                    PkAnchor element = pkAnchors[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }
            if (pickUsers != null && pickUsers.length > 0) {
                for (int i = 0; i < pickUsers.length; i++) {
                    PickUser element = pickUsers[i];
                    if (element != null) {
                        output.writeMessage(7, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (actId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, actId);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, type);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, name);
            }
            if (!backgroundUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, backgroundUrl);
            }
            if (skipRanking) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, skipRanking);
            }
            // Must skip the same null slots as writeTo, or the total would count entries that are
            // never written.
            if (pkAnchors != null && pkAnchors.length > 0) {
                for (int i = 0; i < pkAnchors.length; i++) {
                    if (pkAnchors[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, pkAnchors[i]);
                    }
                }
            }
            if (pickUsers != null && pickUsers.length > 0) {
                for (int i = 0; i < pickUsers.length; i++) {
                    if (pickUsers[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(7, pickUsers[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public ActEndNotice mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        actId = input.readInt64();
                        break;
                    }
                    case 16: {
                        type = input.readInt32();
                        break;
                    }
                    case 26: {
                        name = input.readString();
                        break;
                    }
                    case 34: {
                        backgroundUrl = input.readString();
                        break;
                    }
                    case 40: {
                        skipRanking = input.readBool();
                        break;
                    }
                    // 50 is field 6 (6 << 3 = 48) plus wire type 2. getRepeatedFieldArrayLength
                    // counts how many consecutive field-6 entries start at this point, then
                    // rewinds, so the array is grown once per run instead of once per element.
                    case 50: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        // Existing entries are kept, so merging appends. Example: pkAnchors holds
                        // 2 entries and a run of 3 arrives; newArray has 5 slots, with the new
                        // anchors at indexes 2, 3 and 4.
                        int i = pkAnchors == null ? 0 : pkAnchors.length;
                        PkAnchor[] newArray = new PkAnchor[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(pkAnchors, 0, newArray, 0, i);
                        }
                        // Each element but the last is read and then followed by readTag, which
                        // consumes the next entry's tag; that tag is known to be field 6 because
                        // the run was counted. For a run of 1, the loop body does not run.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PkAnchor();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last element is read without consuming another tag, so the outer
                        // loop's readTag sees whatever follows the run.
                        newArray[i] = new PkAnchor();
                        input.readMessage(newArray[i]);
                        pkAnchors = newArray;
                        break;
                    }
                    // 58 is field 7 (7 << 3 = 56) plus wire type 2, pickUsers. A run broken by
                    // another field appends again when field 7 resumes.
                    case 58: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i = pickUsers == null ? 0 : pickUsers.length;
                        PickUser[] newArray = new PickUser[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(pickUsers, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PickUser();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new PickUser();
                        input.readMessage(newArray[i]);
                        pickUsers = newArray;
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
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public final static int MAX_TYPE = 7140;
        /**
         * MIN_TYPE 5004 marks the end notice.
         */
        public final static int MIN_TYPE = 5004;
        public final static int NONE = 0;
    }

    /**
     * Broadcast on each change of the pick round.
     * Field numbers: actId 1, type 2, status 3, groupId 4, leftAnchor 5, rightAnchor 6, pkMode 7, autoAttention 8, showTime 9, timeInfo 10, leftTimeInfo 11, countdownInfo 12, remainTime 13.
     */
    public final static class ActPickNotice extends EntMessageNano {

        public long actId;
        public int type;
        public int status;
        public String groupId;
        /**
         * In this notice leftAnchor is field 5, not field 7 as in PickInfoRsp; the type is the
         * same AnchorPickInfo.
         */
        public AnchorPickInfo leftAnchor;
        public AnchorPickInfo rightAnchor;
        public int pkMode;
        public boolean autoAttention;
        /**
         * An int32, unlike the long time fields that follow it.
         */
        public int showTime;
        public long timeInfo;
        public long leftTimeInfo;
        public long countdownInfo;
        public long remainTime;

        public static volatile ActPickNotice[] EMPTY_CACHE = null;

        public ActPickNotice() {
            clear();
        }

        public static ActPickNotice[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new ActPickNotice[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public ActPickNotice clear() {
            actId = 0L;
            type = 0;
            status = 0;
            groupId = "";
            // Both anchors go back to null, so a notice that lacks one side leaves that field null
            // after merging.
            leftAnchor = null;
            rightAnchor = null;
            pkMode = 0;
            autoAttention = false;
            showTime = 0;
            timeInfo = 0L;
            leftTimeInfo = 0L;
            countdownInfo = 0L;
            remainTime = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (actId != 0) {
                output.writeInt64(1, actId);
            }
            if (type != 0) {
                output.writeInt32(2, type);
            }
            if (status != 0) {
                output.writeInt32(3, status);
            }
            if (!groupId.equals("")) {
                output.writeString(4, groupId);
            }
            if (leftAnchor != null) {
                // Each anchor is written as a length-delimited entry whose prefix is its computed
                // size.
                output.writeMessage(5, leftAnchor);
            }
            if (rightAnchor != null) {
                output.writeMessage(6, rightAnchor);
            }
            if (pkMode != 0) {
                output.writeInt32(7, pkMode);
            }
            if (autoAttention) {
                output.writeBool(8, autoAttention);
            }
            if (showTime != 0) {
                output.writeInt32(9, showTime);
            }
            if (timeInfo != 0) {
                output.writeInt64(10, timeInfo);
            }
            if (leftTimeInfo != 0) {
                output.writeInt64(11, leftTimeInfo);
            }
            if (countdownInfo != 0) {
                output.writeInt64(12, countdownInfo);
            }
            if (remainTime != 0) {
                output.writeInt64(13, remainTime);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (actId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, actId);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, type);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, status);
            }
            if (!groupId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, groupId);
            }
            if (leftAnchor != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, leftAnchor);
            }
            if (rightAnchor != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, rightAnchor);
            }
            if (pkMode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, pkMode);
            }
            if (autoAttention) {
                size += CodedOutputByteBufferNano.computeBoolSize(8, autoAttention);
            }
            if (showTime != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, showTime);
            }
            if (timeInfo != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(10, timeInfo);
            }
            if (leftTimeInfo != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(11, leftTimeInfo);
            }
            if (countdownInfo != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(12, countdownInfo);
            }
            if (remainTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(13, remainTime);
            }
            // The returned value includes each nested anchor's length prefix through
            // computeMessageSize.
            return size;
        }

        @Override
        public ActPickNotice mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        actId = input.readInt64();
                        break;
                    }
                    case 16: {
                        type = input.readInt32();
                        break;
                    }
                    case 24: {
                        status = input.readInt32();
                        break;
                    }
                    // 34 is field 4 (4 << 3 = 32) plus wire type 2, groupId.
                    case 34: {
                        groupId = input.readString();
                        break;
                    }
                    // 42 is field 5 (5 << 3 = 40) plus wire type 2. A second field-5 entry merges
                    // into the anchor that already exists.
                    case 42: {
                        if (leftAnchor == null) {
                            leftAnchor = new AnchorPickInfo();
                        }
                        input.readMessage(leftAnchor);
                        break;
                    }
                    // 50 is field 6 (6 << 3 = 48) plus wire type 2, the right anchor.
                    case 50: {
                        if (rightAnchor == null) {
                            rightAnchor = new AnchorPickInfo();
                        }
                        input.readMessage(rightAnchor);
                        break;
                    }
                    case 56: {
                        pkMode = input.readInt32();
                        break;
                    }
                    case 64: {
                        autoAttention = input.readBool();
                        break;
                    }
                    // 72 is field 9 (9 << 3) with wire type 0, read as an int32 showTime.
                    case 72: {
                        showTime = input.readInt32();
                        break;
                    }
                    case 80: {
                        timeInfo = input.readInt64();
                        break;
                    }
                    case 88: {
                        leftTimeInfo = input.readInt64();
                        break;
                    }
                    case 96: {
                        countdownInfo = input.readInt64();
                        break;
                    }
                    // 104 is field 13 (13 << 3) with wire type 0; remainTime is the last field and
                    // still fits a one-byte tag.
                    case 104: {
                        remainTime = input.readInt64();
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
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public final static int MAX_TYPE = 7140;
        /**
         * MIN_TYPE 5005 marks the per-change pick notice.
         */
        public final static int MIN_TYPE = 5005;
        public final static int NONE = 0;
    }

    /**
     * Unicast to the sender: gift picks left for the given gift type.
     * Field numbers: giftType 1, giftPicks 2.
     */
    public final static class GiftPickNotice extends EntMessageNano {

        /**
         * An int32 here, while AnchorPickInfo.giftType is a long.
         */
        public int giftType;
        public long giftPicks;

        public static volatile GiftPickNotice[] EMPTY_CACHE = null;

        public GiftPickNotice() {
            clear();
        }

        public static GiftPickNotice[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new GiftPickNotice[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public GiftPickNotice clear() {
            giftType = 0;
            // Both fields go back to 0, so a cleared notice writes no field bytes.
            giftPicks = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // giftType 0 is skipped, so a notice for gift type 0 carries only giftPicks.
            if (giftType != 0) {
                output.writeInt32(1, giftType);
            }
            if (giftPicks != 0) {
                output.writeInt64(2, giftPicks);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (giftType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, giftType);
            }
            if (giftPicks != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, giftPicks);
            }
            return size;
        }

        @Override
        public GiftPickNotice mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 is field 1 with wire type 0, read as an int32.
                    case 8: {
                        giftType = input.readInt32();
                        break;
                    }
                    // 16 is field 2 (2 << 3) with wire type 0, read as an int64.
                    case 16: {
                        giftPicks = input.readInt64();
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
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public final static int MAX_TYPE = 7140;
        /**
         * MIN_TYPE 5006 marks the gift pick notice.
         */
        public final static int MIN_TYPE = 5006;
        public final static int NONE = 0;
    }

    /**
     * Picks one anchor of the current round.
     * Field numbers: activityId 1, pickName 2, targetUid 3.
     */
    public final static class PickReq extends EntMessageNano {

        /**
         * The round's activity id. A 0 value is not sent, so the receiver gets the default.
         */
        public long activityId;
        public String pickName;
        public long targetUid;

        public static volatile PickReq[] EMPTY_CACHE = null;

        public PickReq() {
            clear();
        }

        public static PickReq[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new PickReq[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public PickReq clear() {
            activityId = 0L;
            // pickName goes back to the empty string, which writeTo leaves out.
            pickName = "";
            targetUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Example: activityId 1 and targetUid 2, with no pickName, encode as 08 01 18 02, four
            // bytes in all.
            if (activityId != 0) {
                output.writeInt64(1, activityId);
            }
            if (!pickName.equals("")) {
                output.writeString(2, pickName);
            }
            if (targetUid != 0) {
                output.writeInt64(3, targetUid);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (activityId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, activityId);
            }
            if (!pickName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, pickName);
            }
            if (targetUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, targetUid);
            }
            return size;
        }

        @Override
        public PickReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        activityId = input.readInt64();
                        break;
                    }
                    case 18: {
                        pickName = input.readString();
                        break;
                    }
                    // 24 is field 3 (3 << 3) with wire type 0, targetUid.
                    case 24: {
                        targetUid = input.readInt64();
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
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public final static int MAX_TYPE = 7140;
        /**
         * MIN_TYPE 5007 marks the pick request.
         */
        public final static int MIN_TYPE = 5007;
        public final static int NONE = 0;
    }

    /**
     * Answer to PickReq: result 0 is success, 2 means no picks are left; pickCounts maps anchor uid to picks.
     * Field numbers: result 1, msg 2, leftPicks 3, pickCounts 4.
     */
    public final static class PickRsp extends EntMessageNano {

        public int result;
        public String msg;
        public int leftPicks;
        /**
         * This map stays null until the first entry arrives, rather than empty. clear() sets it
         * back to null, and readers must null-check before reading counts.
         */
        public java.util.Map<Long, Long> pickCounts;

        public static volatile PickRsp[] EMPTY_CACHE = null;

        public PickRsp() {
            clear();
        }

        public static PickRsp[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new PickRsp[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public PickRsp clear() {
            result = 0;
            msg = "";
            leftPicks = 0;
            // Dropping the map reference, rather than emptying it, leaves any map a caller already
            // holds unchanged.
            pickCounts = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (result != 0) {
                output.writeInt32(1, result);
            }
            if (!msg.equals("")) {
                output.writeString(2, msg);
            }
            if (leftPicks != 0) {
                output.writeInt32(3, leftPicks);
            }
            if (pickCounts != null) {
                // Each entry is written as its own field-4 length-delimited record, holding the
                // key as field 1 and the value as field 2, both int64 varints. An empty map writes
                // no entries.
                InternalNano.serializeMapField(output, pickCounts, 4, InternalNano.TYPE_INT64, InternalNano.TYPE_INT64);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (result != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, result);
            }
            if (!msg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, msg);
            }
            if (leftPicks != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, leftPicks);
            }
            if (pickCounts != null) {
                // Counts every entry record with its tag and length prefix, so the total grows
                // with the number of anchors in the map.
                size += InternalNano.computeMapFieldSize(pickCounts, 4, InternalNano.TYPE_INT64, InternalNano.TYPE_INT64);
            }
            return size;
        }

        @Override
        public PickRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        result = input.readInt32();
                        break;
                    }
                    case 18: {
                        msg = input.readString();
                        break;
                    }
                    case 24: {
                        leftPicks = input.readInt32();
                        break;
                    }
                    // 34 is field 4 (4 << 3 = 32) plus wire type 2, one entry per occurrence. The
                    // map is made from the MapFactories factory on first use, and a repeated key
                    // overwrites the earlier value, so the last entry wins. Within the entry, 8
                    // and 16 are the key and value tags: 1 << 3 and 2 << 3, both varints.
                    case 34: {
                        pickCounts = InternalNano.mergeMapEntry(input, pickCounts, MapFactories.getMapFactory(), InternalNano.TYPE_INT64, InternalNano.TYPE_INT64, null, 8, 16);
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
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public final static int MAX_TYPE = 7140;
        /**
         * MIN_TYPE 5008 marks the pick answer.
         */
        public final static int MIN_TYPE = 5008;
        public final static int NONE = 0;
    }

    /**
     * ActAnchorRankingReq.
     * Field numbers: activityId 1.
     */
    public final static class ActAnchorRankingReq extends EntMessageNano {

        /**
         * The only field. A zero id is not written, so such a request encodes to no field bytes.
         */
        public long activityId;

        public static volatile ActAnchorRankingReq[] EMPTY_CACHE = null;

        public ActAnchorRankingReq() {
            clear();
        }

        public static ActAnchorRankingReq[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new ActAnchorRankingReq[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public ActAnchorRankingReq clear() {
            // With a single field, clearing leaves an empty request on the wire.
            activityId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Example: activityId 300 encodes as tag 0x08 and two varint bytes, 3 bytes in all,
            // matching computeSerializedSize.
            if (activityId != 0) {
                output.writeInt64(1, activityId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (activityId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, activityId);
            }
            return size;
        }

        @Override
        public ActAnchorRankingReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 is field 1 with wire type 0; any other tag is skipped.
                    case 8: {
                        activityId = input.readInt64();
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
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public final static int MAX_TYPE = 7140;
        /**
         * MIN_TYPE 5009 marks the anchor ranking request.
         */
        public final static int MIN_TYPE = 5009;
        public final static int NONE = 0;
    }

    /**
     * ActAnchorRankingRsp.
     * Field numbers: anchors 1, bgUrl 2.
     */
    public final static class ActAnchorRankingRsp extends EntMessageNano {

        /**
         * Same element type as ActEndNotice.pkAnchors, but here the list is field 1, so entries
         * arrive with tag 10 instead of 50.
         */
        public PkAnchor[] anchors;
        public String bgUrl;

        public static volatile ActAnchorRankingRsp[] EMPTY_CACHE = null;

        public ActAnchorRankingRsp() {
            clear();
        }

        public static ActAnchorRankingRsp[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new ActAnchorRankingRsp[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public ActAnchorRankingRsp clear() {
            // Starts as the shared empty array, not null.
            anchors = PkAnchor.emptyArray();
            bgUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // One field-1 entry per non-null anchor, each with its own length prefix; null slots
            // are dropped.
            if (anchors != null && anchors.length > 0) {
                for (int i = 0; i < anchors.length; i++) {
                    PkAnchor element = anchors[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (!bgUrl.equals("")) {
                output.writeString(2, bgUrl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (anchors != null && anchors.length > 0) {
                for (int i = 0; i < anchors.length; i++) {
                    if (anchors[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, anchors[i]);
                    }
                }
            }
            if (!bgUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, bgUrl);
            }
            return size;
        }

        @Override
        public ActAnchorRankingRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is field 1 (1 << 3 = 8) plus wire type 2. The run length is counted
                    // first, and new anchors are appended after any anchors already held.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Example: anchors holds 0 entries and a run of 4 arrives; i starts at 0,
                        // the loop reads entries 0 to 2, each followed by a readTag, and entry 3
                        // is read after the loop.
                        int i = anchors == null ? 0 : anchors.length;
                        PkAnchor[] newArray = new PkAnchor[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(anchors, 0, newArray, 0, i);
                        }
                        // The readTag after each element consumes the tag of the next run entry,
                        // which was already counted as field 1.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PkAnchor();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new PkAnchor();
                        input.readMessage(newArray[i]);
                        anchors = newArray;
                        break;
                    }
                    // 18 is field 2 (2 << 3 = 16) plus wire type 2, bgUrl.
                    case 18: {
                        bgUrl = input.readString();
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
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public final static int MAX_TYPE = 7140;
        /**
         * MIN_TYPE 5010 marks the anchor ranking answer.
         */
        public final static int MIN_TYPE = 5010;
        public final static int NONE = 0;
    }

    /**
     * ActPickUserRankingReq.
     * Field numbers: activityId 1.
     */
    public final static class ActPickUserRankingReq extends EntMessageNano {

        /**
         * The only field; 0 is the default and leaves the request empty on the wire.
         */
        public long activityId;

        public static volatile ActPickUserRankingReq[] EMPTY_CACHE = null;

        public ActPickUserRankingReq() {
            clear();
        }

        public static ActPickUserRankingReq[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new ActPickUserRankingReq[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public ActPickUserRankingReq clear() {
            // Clears the id back to 0 and marks the size as not computed.
            activityId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written as field 1, a varint int64.
            if (activityId != 0) {
                output.writeInt64(1, activityId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (activityId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, activityId);
            }
            return size;
        }

        @Override
        public ActPickUserRankingReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 is field 1 with wire type 0; every other tag is skipped.
                    case 8: {
                        activityId = input.readInt64();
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
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public final static int MAX_TYPE = 7140;
        /**
         * MIN_TYPE 5011 marks the user ranking request.
         */
        public final static int MIN_TYPE = 5011;
        public final static int NONE = 0;
    }

    /**
     * ActPickUserRankingRsp.
     * Field numbers: users 1.
     */
    public final static class ActPickUserRankingRsp extends EntMessageNano {

        /**
         * Set to the shared empty array after clear(), not null. Slots may be null, and writeTo
         * skips them.
         */
        public PickUser[] users;

        public static volatile ActPickUserRankingRsp[] EMPTY_CACHE = null;

        public ActPickUserRankingRsp() {
            clear();
        }

        public static ActPickUserRankingRsp[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new ActPickUserRankingRsp[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public ActPickUserRankingRsp clear() {
            // Shares the empty array from PickUser.emptyArray instead of allocating a new one on
            // each clear.
            users = PickUser.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // One field-1 entry per non-null user; each length prefix comes from that user's
            // computed size.
            if (users != null && users.length > 0) {
                for (int i = 0; i < users.length; i++) {
                    PickUser element = users[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (users != null && users.length > 0) {
                for (int i = 0; i < users.length; i++) {
                    if (users[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, users[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public ActPickUserRankingRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is field 1 (1 << 3 = 8) plus wire type 2. The array is extended by the
                    // counted run, so a second run later in the same input appends instead of
                    // replacing.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = users == null ? 0 : users.length;
                        PickUser[] newArray = new PickUser[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(users, 0, newArray, 0, i);
                        }
                        // Reads all entries but the last, each followed by readTag, so the next
                        // entry's already counted field-1 tag is consumed.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PickUser();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last entry is read without taking another tag; the outer readTag
                        // then returns whatever follows, or 0 at the end of input.
                        newArray[i] = new PickUser();
                        input.readMessage(newArray[i]);
                        users = newArray;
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
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public final static int MAX_TYPE = 7140;
        /**
         * MIN_TYPE 5012, the last in this interface, marks the user ranking answer.
         */
        public final static int MIN_TYPE = 5012;
        public final static int NONE = 0;
    }
}
