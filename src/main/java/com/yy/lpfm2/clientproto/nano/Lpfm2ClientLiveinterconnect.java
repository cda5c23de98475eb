/*
 * Defines the link-mic requests, responses and unicasts as nano protobuf classes, along with the
 * update, connecting and per-user info types they nest. Every class follows one pattern: the
 * constructor runs clear(), which resets each field to its proto default. writeTo emits only
 * non-default fields, in field-number order, and computeSerializedSize adds up the same fields, so
 * the two must change together. mergeFrom reads tags until the input ends. Every response carries
 * a Lpfm2ClientBase.BaseResp at field 1, and the three info types have no max or min constants and
 * are nested by the other messages here.
 */
package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Live interconnect (link-mic) messages: invite, reply, close, heartbeat and their unicasts, in the protobuf wire format through the nano runtime.
 */
public interface Lpfm2ClientLiveinterconnect {
    /**
     * Invitation request with eleven fields, numbered 1 to 11 in declaration order. The ints and
     * the bool use varint wire type 0, and the strings use length-delimited wire type 2. Each case
     * label in mergeFrom is (field << 3) | type: inviterSid at field 4 gives 4 << 3 | 2 = 34, and
     * isCancelInvite at field 9 gives 9 << 3 | 0 = 72.
     */
    public static final class InviteLiveInterconnectReq extends MessageNano {
        /**
         * Shared zero-length array created lazily by emptyArray(). It is volatile, so a thread
         * that finds it non-null also sees the fully built array, which the double-checked locking
         * there relies on.
         */
        public static volatile InviteLiveInterconnectReq[] _emptyArray = null;
        /**
         * max is 1019 on every top-level message of this interface, while min differs from class
         * to class (1 here, then 2, 3, 5 and so on up to 28). They are static constants, not
         * fields, so writeTo never puts them on the wire.
         */
        public static final int max = 1019;
        public static final int min = 1;
        public static final int none = 0;
        public int interconnectBzType;
        public int inviteType;
        public int mediaType;
        public String inviterSid;
        public String inviterSsid;
        public long inviteeUid;
        public String inviteeSid;
        public String inviteeSsid;
        public boolean isCancelInvite;
        public int cancelType;
        public String extend;

        /**
         * Returns one zero-length array per class, created on the first call. The unlocked null
         * check skips the lock once the array exists. The second check, under
         * InternalNano.LAZY_INIT_LOCK, stops two threads that both saw null from each creating an
         * array. Being empty, the array can be shared; parsing a repeated field replaces it with a
         * new array instead of writing into it.
         */
        public static InviteLiveInterconnectReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteLiveInterconnectReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public InviteLiveInterconnectReq() {
            clear();
        }

        /**
         * Resets each field to its proto default (0, 0L, "" or false), so writeTo then emits
         * nothing for it. It also sets cachedSize to -1, so a later size query recomputes the size
         * instead of reusing a stale count. Strings are reset to "" rather than null because
         * writeTo and computeSerializedSize call equals on them.
         */
        public InviteLiveInterconnectReq clear() {
            this.interconnectBzType = 0;
            this.inviteType = 0;
            this.mediaType = 0;
            this.inviterSid = "";
            this.inviterSsid = "";
            this.inviteeUid = 0L;
            this.inviteeSid = "";
            this.inviteeSsid = "";
            this.isCancelInvite = false;
            this.cancelType = 0;
            this.extend = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A field equal to its default is left out, and the reader's clear() restores that
            // default, so an omitted interconnectBzType still reads back as 0. Every write below
            // needs a matching term in computeSerializedSize, because an enclosing message writes
            // this message's length prefix from that computed size.
            if (this.interconnectBzType != 0) {
                output.writeInt32(1, this.interconnectBzType);
            }
            if (this.inviteType != 0) {
                output.writeInt32(2, this.inviteType);
            }
            if (this.mediaType != 0) {
                output.writeInt32(3, this.mediaType);
            }
            if (!this.inviterSid.equals("")) {
                output.writeString(4, this.inviterSid);
            }
            if (!this.inviterSsid.equals("")) {
                output.writeString(5, this.inviterSsid);
            }
            // inviteeUid goes out as a plain int64 varint, not zigzag-encoded. A uid of 1 takes
            // one byte after tag 48, while any value that is negative as a long takes ten.
            if (this.inviteeUid != 0) {
                output.writeInt64(6, this.inviteeUid);
            }
            if (!this.inviteeSid.equals("")) {
                output.writeString(7, this.inviteeSid);
            }
            if (!this.inviteeSsid.equals("")) {
                output.writeString(8, this.inviteeSsid);
            }
            // Only true is written, as tag 72 followed by the single byte 1; false is the default
            // and is dropped.
            if (this.isCancelInvite) {
                output.writeBool(9, this.isCancelInvite);
            }
            if (this.cancelType != 0) {
                output.writeInt32(10, this.cancelType);
            }
            if (!this.extend.equals("")) {
                output.writeString(11, this.extend);
            }
            // MessageNano's base writeTo writes nothing, so this call adds no bytes to a plain
            // message.
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            // Starts from super's count, which is 0 for a plain MessageNano, and then adds the tag
            // plus the payload for each non-default field, under the same conditions as writeTo.
            // For example, with only inviterSid = "ab" set, the total is 1 tag byte + 1 length
            // byte + 2 bytes = 4.
            int size = super.computeSerializedSize();
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.interconnectBzType);
            }
            if (this.inviteType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.inviteType);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.mediaType);
            }
            if (!this.inviterSid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.inviterSid);
            }
            if (!this.inviterSsid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.inviterSsid);
            }
            if (this.inviteeUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.inviteeUid);
            }
            if (!this.inviteeSid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.inviteeSid);
            }
            if (!this.inviteeSsid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.inviteeSsid);
            }
            if (this.isCancelInvite) {
                size += CodedOutputByteBufferNano.computeBoolSize(9, this.isCancelInvite);
            }
            if (this.cancelType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, this.cancelType);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.extend);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public InviteLiveInterconnectReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads one tag after another until readTag returns 0, at the end of the input or of
            // the enclosing length limit. Fields are not reset first, so merging into a filled
            // instance keeps any value the input does not mention. When a scalar field appears
            // twice, the later occurrence wins.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.interconnectBzType = input.readInt32();
                        break;
                    case 16:
                        this.inviteType = input.readInt32();
                        break;
                    case 24:
                        this.mediaType = input.readInt32();
                        break;
                    // readString decodes the length-prefixed bytes as UTF-8, so a string's byte
                    // count on the wire can exceed its char count; "é" is one char but two bytes.
                    case 34:
                        this.inviterSid = input.readString();
                        break;
                    case 42:
                        this.inviterSsid = input.readString();
                        break;
                    // Tag 48 is field 6 with varint wire type 0. readInt64 takes the full 64-bit
                    // varint, so the ten-byte form of a negative long reads back unchanged.
                    case 48:
                        this.inviteeUid = input.readInt64();
                        break;
                    case 58:
                        this.inviteeSid = input.readString();
                        break;
                    case 66:
                        this.inviteeSsid = input.readString();
                        break;
                    // readBool treats any non-zero varint as true, so a sender writing 2 here
                    // still produces true.
                    case 72:
                        this.isCancelInvite = input.readBool();
                        break;
                    case 80:
                        this.cancelType = input.readInt32();
                        break;
                    case 90:
                        this.extend = input.readString();
                        break;
                    // An unknown tag, such as a field number not listed here, is skipped by
                    // parseUnknownField, which returns false only for an end-group tag. This class
                    // keeps no store for unknown fields, so skipped data is dropped and is not
                    // written out again by writeTo.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Answer to the invitation request. Its only field, baseResp, stays null until the message is
     * parsed or a caller sets it.
     */
    public static final class InviteLiveInterconnectResp extends MessageNano {
        public static volatile InviteLiveInterconnectResp[] _emptyArray = null;
        public static final int max = 1019;
        public static final int min = 2;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseResp baseResp;

        public static InviteLiveInterconnectResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteLiveInterconnectResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public InviteLiveInterconnectResp() {
            clear();
        }

        public InviteLiveInterconnectResp clear() {
            // null means "no baseResp", which writeTo and computeSerializedSize then leave out
            // entirely.
            this.baseResp = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Even a BaseResp that holds only defaults is written once it is non-null: tag 10,
            // length 0 and no body, two bytes in all.
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // computeMessageSize adds the tag byte, the varint of the nested size and the nested
            // size itself. A nested BaseResp of 5 bytes therefore counts 1 + 1 + 5 = 7.
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public InviteLiveInterconnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2 (length-delimited). An existing baseResp
                    // is reused, so a second occurrence of field 1 merges into the first.
                    // readMessage reads the length, limits the input to it and runs
                    // BaseResp.mergeFrom inside that limit. A zero-length record still leaves a
                    // non-null baseResp holding defaults.
                    case 10:
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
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

    /**
     * Invitation unicast with fields numbered 1 to 7 in declaration order. Unlike the request, it
     * names no invitee. Instead it carries the inviter as a Lpfm2ClientUser.UserInfo message at
     * field 2, with tag 18.
     */
    public static final class InviteLiveInterconnectUnicast extends MessageNano {
        public static volatile InviteLiveInterconnectUnicast[] _emptyArray = null;
        public static final int max = 1019;
        public static final int min = 3;
        public static final int none = 0;
        public int interconnectBzType;
        /**
         * Embedded message that stays null until field 2 is parsed or a caller sets it. writeTo
         * leaves it out while it is null.
         */
        public Lpfm2ClientUser.UserInfo inviterUserInfo;
        public String inviterSid;
        public String inviterSsid;
        public boolean isCancelInvite;
        public int cancelType;

        public String extend;

        public static InviteLiveInterconnectUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteLiveInterconnectUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public InviteLiveInterconnectUnicast() {
            clear();
        }

        public InviteLiveInterconnectUnicast clear() {
            this.interconnectBzType = 0;
            this.inviterUserInfo = null;
            this.inviterSid = "";
            this.inviterSsid = "";
            this.isCancelInvite = false;
            this.cancelType = 0;
            this.extend = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.interconnectBzType != 0) {
                output.writeInt32(1, this.interconnectBzType);
            }
            // Written as tag 18, then the nested message's cached size as the length prefix, then
            // its bytes; a nested size that is not yet known is computed on demand.
            if (this.inviterUserInfo != null) {
                output.writeMessage(2, this.inviterUserInfo);
            }
            if (!this.inviterSid.equals("")) {
                output.writeString(3, this.inviterSid);
            }
            if (!this.inviterSsid.equals("")) {
                output.writeString(4, this.inviterSsid);
            }
            if (this.isCancelInvite) {
                output.writeBool(5, this.isCancelInvite);
            }
            if (this.cancelType != 0) {
                output.writeInt32(6, this.cancelType);
            }
            if (!this.extend.equals("")) {
                output.writeString(7, this.extend);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.interconnectBzType);
            }
            // Counts the tag, the length prefix and the nested bytes, so the total grows with
            // whatever UserInfo itself encodes.
            if (this.inviterUserInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.inviterUserInfo);
            }
            if (!this.inviterSid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.inviterSid);
            }
            if (!this.inviterSsid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.inviterSsid);
            }
            if (this.isCancelInvite) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.isCancelInvite);
            }
            if (this.cancelType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.cancelType);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.extend);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public InviteLiveInterconnectUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.interconnectBzType = input.readInt32();
                        break;
                    case 18:
                        // A UserInfo is created only when field 2 first appears; later occurrences
                        // merge into the same instance.
                        if (this.inviterUserInfo == null) {
                            this.inviterUserInfo = new Lpfm2ClientUser.UserInfo();
                        }
                        input.readMessage(this.inviterUserInfo);
                        break;
                    case 26:
                        this.inviterSid = input.readString();
                        break;
                    case 34:
                        this.inviterSsid = input.readString();
                        break;
                    // Tag 40 is field 5 as a varint. The bool sits at field 5 here but at field 9
                    // in InviteLiveInterconnectReq, so the two classes do not share case labels.
                    case 40:
                        this.isCancelInvite = input.readBool();
                        break;
                    case 48:
                        this.cancelType = input.readInt32();
                        break;
                    case 58:
                        this.extend = input.readString();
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

    /**
     * Has no fields. writeTo adds nothing to super's output, and computeSerializedSize returns
     * super's count, so the encoded form is zero bytes.
     */
    public static final class ReportReceiveInviteLiveInterconnectUnicastReq extends MessageNano {
        public static volatile ReportReceiveInviteLiveInterconnectUnicastReq[] _emptyArray = null;
        public static final int max = 1019;
        public static final int min = 5;
        public static final int none = 0;

        public static ReportReceiveInviteLiveInterconnectUnicastReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportReceiveInviteLiveInterconnectUnicastReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReportReceiveInviteLiveInterconnectUnicastReq() {
            clear();
        }

        public ReportReceiveInviteLiveInterconnectUnicastReq clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * With nothing written and nothing counted, toByteArray on this message yields an empty
         * array.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        /**
         * Every tag goes to the default branch and is skipped, so any well-formed input parses
         * into the same empty message. Only an end-group tag stops the loop early.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public ReportReceiveInviteLiveInterconnectUnicastReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Response to the receipt report, holding only baseResp at field 1.
     */
    public static final class ReportReceiveInviteLiveInterconnectUnicastResp extends MessageNano {
        public static volatile ReportReceiveInviteLiveInterconnectUnicastResp[] _emptyArray = null;
        public static final int max = 1019;
        public static final int min = 6;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseResp baseResp;

        public static ReportReceiveInviteLiveInterconnectUnicastResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportReceiveInviteLiveInterconnectUnicastResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReportReceiveInviteLiveInterconnectUnicastResp() {
            clear();
        }

        public ReportReceiveInviteLiveInterconnectUnicastResp clear() {
            this.baseResp = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public ReportReceiveInviteLiveInterconnectUnicastResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Same handling as every baseResp here: create it on the first field-1 record,
                    // then merge further records into it.
                    case 10:
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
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

    /**
     * Reply to an invitation, with fields 1 to 11. connectId is field 3 (tag 26), and inviterUid
     * is field 4, written as int64 under tag 32. isAccept, at field 9, uses tag 72 and, like every
     * bool here, is sent only when true, so a refusal carries no field 9 and reads back as false.
     */
    public static final class ReplyInviteLiveInterconnectReq extends MessageNano {
        public static volatile ReplyInviteLiveInterconnectReq[] _emptyArray = null;
        public static final int max = 1019;
        public static final int min = 7;
        public static final int none = 0;
        public int interconnectBzType;
        public int mediaType;
        public String connectId;
        public long inviterUid;
        public String inviterSid;
        public String inviterSsid;
        public String inviteeSid;
        public String inviteeSsid;
        public boolean isAccept;
        public int refuseType;
        public String extend;

        public static ReplyInviteLiveInterconnectReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReplyInviteLiveInterconnectReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReplyInviteLiveInterconnectReq() {
            clear();
        }

        public ReplyInviteLiveInterconnectReq clear() {
            this.interconnectBzType = 0;
            this.mediaType = 0;
            // connectId is reset to "", which writeTo treats as absent. An empty id and a missing
            // id therefore cannot be told apart on the wire.
            this.connectId = "";
            this.inviterUid = 0L;
            this.inviterSid = "";
            this.inviterSsid = "";
            this.inviteeSid = "";
            this.inviteeSsid = "";
            this.isAccept = false;
            this.refuseType = 0;
            this.extend = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.interconnectBzType != 0) {
                output.writeInt32(1, this.interconnectBzType);
            }
            if (this.mediaType != 0) {
                output.writeInt32(2, this.mediaType);
            }
            if (!this.connectId.equals("")) {
                output.writeString(3, this.connectId);
            }
            // The long is compared with the int literal 0, which Java widens, so every non-zero
            // uid, negative ones included, is written.
            if (this.inviterUid != 0) {
                output.writeInt64(4, this.inviterUid);
            }
            if (!this.inviterSid.equals("")) {
                output.writeString(5, this.inviterSid);
            }
            if (!this.inviterSsid.equals("")) {
                output.writeString(6, this.inviterSsid);
            }
            if (!this.inviteeSid.equals("")) {
                output.writeString(7, this.inviteeSid);
            }
            if (!this.inviteeSsid.equals("")) {
                output.writeString(8, this.inviteeSsid);
            }
            // isAccept is written only when true; false produces no bytes, so the reader relies on
            // clear() to set false.
            if (this.isAccept) {
                output.writeBool(9, this.isAccept);
            }
            // refuseType is written whenever it is non-zero, whatever isAccept holds; neither
            // writeTo nor mergeFrom ties the two fields together.
            if (this.refuseType != 0) {
                output.writeInt32(10, this.refuseType);
            }
            if (!this.extend.equals("")) {
                output.writeString(11, this.extend);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.interconnectBzType);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.mediaType);
            }
            // computeStringSize counts the tag, the varint of the UTF-8 length and the bytes. A
            // 200-byte connectId costs 1 + 2 + 200 = 203, because 200 needs a two-byte varint.
            if (!this.connectId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.connectId);
            }
            if (this.inviterUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.inviterUid);
            }
            if (!this.inviterSid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.inviterSid);
            }
            if (!this.inviterSsid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.inviterSsid);
            }
            if (!this.inviteeSid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.inviteeSid);
            }
            if (!this.inviteeSsid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.inviteeSsid);
            }
            if (this.isAccept) {
                size += CodedOutputByteBufferNano.computeBoolSize(9, this.isAccept);
            }
            if (this.refuseType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, this.refuseType);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.extend);
            }
            return size;
        }

        /**
         * The case labels must stay in step with writeTo's field numbers: 8 and 16 for the first
         * two varints, 26 for connectId, 32 for inviterUid, then 42 to 66 for the four strings
         * (field 5 to 8 times 8, plus 2), 72 and 80 for the varints at 9 and 10, and 90 for
         * extend. A label that drifts sends its field to the default branch, where it is skipped
         * and lost.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public ReplyInviteLiveInterconnectReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.interconnectBzType = input.readInt32();
                        break;
                    case 16:
                        this.mediaType = input.readInt32();
                        break;
                    case 26:
                        this.connectId = input.readString();
                        break;
                    case 32:
                        this.inviterUid = input.readInt64();
                        break;
                    case 42:
                        this.inviterSid = input.readString();
                        break;
                    case 50:
                        this.inviterSsid = input.readString();
                        break;
                    case 58:
                        this.inviteeSid = input.readString();
                        break;
                    case 66:
                        this.inviteeSsid = input.readString();
                        break;
                    case 72:
                        this.isAccept = input.readBool();
                        break;
                    case 80:
                        this.refuseType = input.readInt32();
                        break;
                    case 90:
                        this.extend = input.readString();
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

    /**
     * Response to the invitation reply, holding only baseResp at field 1.
     */
    public static final class ReplyInviteLiveInterconnectResp extends MessageNano {
        public static volatile ReplyInviteLiveInterconnectResp[] _emptyArray = null;
        public static final int max = 1019;
        public static final int min = 8;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseResp baseResp;

        public static ReplyInviteLiveInterconnectResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReplyInviteLiveInterconnectResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReplyInviteLiveInterconnectResp() {
            clear();
        }

        public ReplyInviteLiveInterconnectResp clear() {
            this.baseResp = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public ReplyInviteLiveInterconnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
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

    /**
     * Result of an invitation, with eight fields: the invitee's user info as a nested message at
     * field 2, isAccept at field 5 (tag 40), timestamp as an int64 at field 6 (tag 48), then
     * connectId and extend as strings at fields 7 and 8 (tags 58 and 66).
     */
    public static final class InviteLiveInterconnectResultUnicast extends MessageNano {
        public static volatile InviteLiveInterconnectResultUnicast[] _emptyArray = null;
        public static final int max = 1019;
        public static final int min = 9;
        public static final int none = 0;
        public int interconnectBzType;
        public Lpfm2ClientUser.UserInfo inviteeUserInfo;
        public String inviteeSid;
        public String inviteeSsid;
        public boolean isAccept;
        public long timestamp;

        public String connectId;
        public String extend;

        public static InviteLiveInterconnectResultUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InviteLiveInterconnectResultUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public InviteLiveInterconnectResultUnicast() {
            clear();
        }

        public InviteLiveInterconnectResultUnicast clear() {
            this.interconnectBzType = 0;
            this.inviteeUserInfo = null;
            this.inviteeSid = "";
            this.inviteeSsid = "";
            this.isAccept = false;
            this.timestamp = 0L;
            this.connectId = "";
            this.extend = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.interconnectBzType != 0) {
                output.writeInt32(1, this.interconnectBzType);
            }
            if (this.inviteeUserInfo != null) {
                output.writeMessage(2, this.inviteeUserInfo);
            }
            if (!this.inviteeSid.equals("")) {
                output.writeString(3, this.inviteeSid);
            }
            if (!this.inviteeSsid.equals("")) {
                output.writeString(4, this.inviteeSsid);
            }
            if (this.isAccept) {
                output.writeBool(5, this.isAccept);
            }
            // A timestamp of 0 is never sent, so a reader cannot tell a real 0 from an absent
            // value; both read back as 0L.
            if (this.timestamp != 0) {
                output.writeInt64(6, this.timestamp);
            }
            if (!this.connectId.equals("")) {
                output.writeString(7, this.connectId);
            }
            if (!this.extend.equals("")) {
                output.writeString(8, this.extend);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.interconnectBzType);
            }
            if (this.inviteeUserInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.inviteeUserInfo);
            }
            if (!this.inviteeSid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.inviteeSid);
            }
            if (!this.inviteeSsid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.inviteeSsid);
            }
            if (this.isAccept) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.isAccept);
            }
            // A timestamp in the usual positive range of milliseconds needs a varint of about six
            // bytes, plus one tag byte.
            if (this.timestamp != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.timestamp);
            }
            if (!this.connectId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.connectId);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.extend);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public InviteLiveInterconnectResultUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.interconnectBzType = input.readInt32();
                        break;
                    // The nested inviteeUserInfo is created on the first field-2 record and reused
                    // for any later one, so repeated records merge.
                    case 18:
                        if (this.inviteeUserInfo == null) {
                            this.inviteeUserInfo = new Lpfm2ClientUser.UserInfo();
                        }
                        input.readMessage(this.inviteeUserInfo);
                        break;
                    case 26:
                        this.inviteeSid = input.readString();
                        break;
                    case 34:
                        this.inviteeSsid = input.readString();
                        break;
                    case 40:
                        this.isAccept = input.readBool();
                        break;
                    case 48:
                        this.timestamp = input.readInt64();
                        break;
                    case 58:
                        this.connectId = input.readString();
                        break;
                    case 66:
                        this.extend = input.readString();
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

    /**
     * Carries a list of LiveInterconnectUpdateInfo entries as repeated field 3 (tag 26) and one
     * LiveInterconnectingInfo at field 4 (tag 34), alongside the business type at field 1 and
     * operateUid as an int64 at field 2.
     */
    public static final class LiveInterconnectUpdateUnicast extends MessageNano {
        public static volatile LiveInterconnectUpdateUnicast[] _emptyArray = null;
        public static final int max = 1019;
        public static final int min = 11;
        public static final int none = 0;
        public int interconnectBzType;
        public long operateUid;
        /**
         * Repeated field. After clear() it holds the shared empty array, not null, and parsing
         * appends elements to it.
         */
        public LiveInterconnectUpdateInfo[] updateInfos;
        public LiveInterconnectingInfo connectingInfo;

        public static LiveInterconnectUpdateUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveInterconnectUpdateUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveInterconnectUpdateUnicast() {
            clear();
        }

        public LiveInterconnectUpdateUnicast clear() {
            this.interconnectBzType = 0;
            this.operateUid = 0L;
            // Starts from the shared empty array, so an unparsed message has zero updates without
            // allocating an array of its own.
            this.updateInfos = LiveInterconnectUpdateInfo.emptyArray();
            this.connectingInfo = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.interconnectBzType != 0) {
                output.writeInt32(1, this.interconnectBzType);
            }
            if (this.operateUid != 0) {
                output.writeInt64(2, this.operateUid);
            }
            // Each element goes out as its own field-3 record (tag 26, length, bytes), in array
            // order. Null slots are skipped, so the reader gets fewer elements than the array
            // length whenever a slot is null.
            if (this.updateInfos != null) {
                for (LiveInterconnectUpdateInfo element : this.updateInfos) {
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.connectingInfo != null) {
                output.writeMessage(4, this.connectingInfo);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.interconnectBzType);
            }
            if (this.operateUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.operateUid);
            }
            // Skips null slots exactly as writeTo does, so the computed size matches the bytes
            // actually written.
            if (this.updateInfos != null) {
                for (LiveInterconnectUpdateInfo element : this.updateInfos) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (this.connectingInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.connectingInfo);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public LiveInterconnectUpdateUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.interconnectBzType = input.readInt32();
                        break;
                    case 16:
                        this.operateUid = input.readInt64();
                        break;
                    // getRepeatedFieldArrayLength counts the record whose tag was just read plus
                    // each record directly after it with the same tag, then rewinds, so a run of
                    // three records is read in a single pass. New elements are appended after the
                    // existing ones: with 2 already held and a run of 3, the new array has 5
                    // slots, and indices 2 to 4 are filled.
                    case 26:
                        int updateInfosLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        // mergeFrom reads updateInfos.length without a null check, so the field
                        // must hold an array, as clear() leaves it, before parsing starts.
                        LiveInterconnectUpdateInfo[] updateInfosArray = new LiveInterconnectUpdateInfo[this.updateInfos.length + updateInfosLength];
                        System.arraycopy(this.updateInfos, 0, updateInfosArray, 0, this.updateInfos.length);
                        for (int i = this.updateInfos.length; i < updateInfosArray.length; i++) {
                            updateInfosArray[i] = new LiveInterconnectUpdateInfo();
                            input.readMessage(updateInfosArray[i]);
                            // Between elements, the next record's tag, known to be 26, is consumed
                            // so that readMessage starts at the length. After the last element no
                            // tag is read, which leaves the next field's tag for the loop's
                            // readTag.
                            if (i < updateInfosArray.length - 1) {
                                input.readTag();
                            }
                        }
                        // The old array is replaced, not written into, so the shared empty array
                        // from emptyArray() is never modified.
                        this.updateInfos = updateInfosArray;
                        break;
                    case 34:
                        if (this.connectingInfo == null) {
                            this.connectingInfo = new LiveInterconnectingInfo();
                        }
                        input.readMessage(this.connectingInfo);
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

    /**
     * Same update list and connecting info as LiveInterconnectUpdateUnicast, but without the
     * business type or operator, so the field numbers shift: updateInfos is field 1 (tag 10) and
     * connectingInfo field 2 (tag 18).
     */
    public static final class LiveInterconnectUpdateBroadcast extends MessageNano {
        public static volatile LiveInterconnectUpdateBroadcast[] _emptyArray = null;
        public static final int max = 1019;
        public static final int min = 13;
        public static final int none = 0;
        public LiveInterconnectUpdateInfo[] updateInfos;
        public LiveInterconnectingInfo connectingInfo;

        public static LiveInterconnectUpdateBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveInterconnectUpdateBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveInterconnectUpdateBroadcast() {
            clear();
        }

        public LiveInterconnectUpdateBroadcast clear() {
            this.updateInfos = LiveInterconnectUpdateInfo.emptyArray();
            this.connectingInfo = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.updateInfos != null) {
                for (LiveInterconnectUpdateInfo element : this.updateInfos) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.connectingInfo != null) {
                output.writeMessage(2, this.connectingInfo);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.updateInfos != null) {
                for (LiveInterconnectUpdateInfo element : this.updateInfos) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.connectingInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.connectingInfo);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public LiveInterconnectUpdateBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // The run is counted with this case's own tag, 10. The loop below consumes
                        // the same tag between elements and, as in the unicast, leaves the tag
                        // after the last element to the outer loop.
                        int updateInfosLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        LiveInterconnectUpdateInfo[] updateInfosArray = new LiveInterconnectUpdateInfo[this.updateInfos.length + updateInfosLength];
                        System.arraycopy(this.updateInfos, 0, updateInfosArray, 0, this.updateInfos.length);
                        for (int i = this.updateInfos.length; i < updateInfosArray.length; i++) {
                            updateInfosArray[i] = new LiveInterconnectUpdateInfo();
                            input.readMessage(updateInfosArray[i]);
                            if (i < updateInfosArray.length - 1) {
                                input.readTag();
                            }
                        }
                        this.updateInfos = updateInfosArray;
                        break;
                    case 18:
                        if (this.connectingInfo == null) {
                            this.connectingInfo = new LiveInterconnectingInfo();
                        }
                        input.readMessage(this.connectingInfo);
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

    /**
     * Pairs a uid with a LiveInterconnectingInfo, with fields 1 to 3: the business type as an
     * int32 (tag 8), uid as an int64 (tag 16) and connectingInfo as a nested message (tag 26).
     */
    public static final class LiveInterconnectInfosUnicast extends MessageNano {
        public static volatile LiveInterconnectInfosUnicast[] _emptyArray = null;
        public static final int max = 1019;
        public static final int min = 14;
        public static final int none = 0;
        public int interconnectBzType;
        public long uid;
        public LiveInterconnectingInfo connectingInfo;

        public static LiveInterconnectInfosUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveInterconnectInfosUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveInterconnectInfosUnicast() {
            clear();
        }

        public LiveInterconnectInfosUnicast clear() {
            this.interconnectBzType = 0;
            this.uid = 0L;
            this.connectingInfo = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.interconnectBzType != 0) {
                output.writeInt32(1, this.interconnectBzType);
            }
            // uid is sent only when non-zero, so a uid of 0 and an absent uid read back the same.
            if (this.uid != 0) {
                output.writeInt64(2, this.uid);
            }
            if (this.connectingInfo != null) {
                output.writeMessage(3, this.connectingInfo);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.interconnectBzType);
            }
            if (this.uid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            if (this.connectingInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.connectingInfo);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public LiveInterconnectInfosUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.interconnectBzType = input.readInt32();
                        break;
                    case 16:
                        this.uid = input.readInt64();
                        break;
                    case 26:
                        if (this.connectingInfo == null) {
                            this.connectingInfo = new LiveInterconnectingInfo();
                        }
                        input.readMessage(this.connectingInfo);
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

    /**
     * Close request with seven fields: closeUid as an int64 at field 2 (tag 16), connectId at
     * field 3 (tag 26), endType as a varint at field 4 (tag 32), then sid, ssid and extend as
     * strings at fields 5 to 7 (tags 42, 50 and 58).
     */
    public static final class CloseLiveInterconnectReq extends MessageNano {
        public static volatile CloseLiveInterconnectReq[] _emptyArray = null;
        public static final int max = 1019;
        public static final int min = 15;
        public static final int none = 0;
        public int interconnectBzType;
        public long closeUid;
        public String connectId;
        public int endType;
        public String sid;
        public String ssid;
        public String extend;

        public static CloseLiveInterconnectReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CloseLiveInterconnectReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CloseLiveInterconnectReq() {
            clear();
        }

        public CloseLiveInterconnectReq clear() {
            this.interconnectBzType = 0;
            this.closeUid = 0L;
            this.connectId = "";
            this.endType = 0;
            this.sid = "";
            this.ssid = "";
            this.extend = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.interconnectBzType != 0) {
                output.writeInt32(1, this.interconnectBzType);
            }
            if (this.closeUid != 0) {
                output.writeInt64(2, this.closeUid);
            }
            if (!this.connectId.equals("")) {
                output.writeString(3, this.connectId);
            }
            if (this.endType != 0) {
                output.writeInt32(4, this.endType);
            }
            if (!this.sid.equals("")) {
                output.writeString(5, this.sid);
            }
            if (!this.ssid.equals("")) {
                output.writeString(6, this.ssid);
            }
            if (!this.extend.equals("")) {
                output.writeString(7, this.extend);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.interconnectBzType);
            }
            // computeInt64Size counts the value's varint as an unsigned 64-bit number. A closeUid
            // of 300 takes 1 tag byte and 2 value bytes, 3 in all, while any negative value takes
            // 1 + 10.
            if (this.closeUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.closeUid);
            }
            if (!this.connectId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.connectId);
            }
            if (this.endType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.endType);
            }
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.sid);
            }
            if (!this.ssid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.ssid);
            }
            if (!this.extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.extend);
            }
            return size;
        }

        /**
         * Not cleared first: parsing a second message into the same instance keeps any connectId
         * or sid that the second message omits.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public CloseLiveInterconnectReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.interconnectBzType = input.readInt32();
                        break;
                    case 16:
                        this.closeUid = input.readInt64();
                        break;
                    case 26:
                        this.connectId = input.readString();
                        break;
                    case 32:
                        this.endType = input.readInt32();
                        break;
                    case 42:
                        this.sid = input.readString();
                        break;
                    case 50:
                        this.ssid = input.readString();
                        break;
                    case 58:
                        this.extend = input.readString();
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

    /**
     * Response to the close request, holding only baseResp at field 1.
     */
    public static final class CloseLiveInterconnectResp extends MessageNano {
        public static volatile CloseLiveInterconnectResp[] _emptyArray = null;
        public static final int max = 1019;
        public static final int min = 16;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseResp baseResp;

        public static CloseLiveInterconnectResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CloseLiveInterconnectResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CloseLiveInterconnectResp() {
            clear();
        }

        public CloseLiveInterconnectResp clear() {
            this.baseResp = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public CloseLiveInterconnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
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

    /**
     * Heartbeat with the strings first: sid at field 1 (tag 10), ssid at field 2 (tag 18) and
     * interconnectBzType as a varint at field 3 (tag 24). In the invite, reply and close requests,
     * by contrast, the business type is field 1.
     */
    public static final class LiveInterconnectHeartbeatReq extends MessageNano {
        public static volatile LiveInterconnectHeartbeatReq[] _emptyArray = null;
        public static final int max = 1019;
        public static final int min = 17;
        public static final int none = 0;
        public String sid;
        public String ssid;
        public int interconnectBzType;

        public static LiveInterconnectHeartbeatReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveInterconnectHeartbeatReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveInterconnectHeartbeatReq() {
            clear();
        }

        public LiveInterconnectHeartbeatReq clear() {
            this.sid = "";
            this.ssid = "";
            this.interconnectBzType = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (!this.ssid.equals("")) {
                output.writeString(2, this.ssid);
            }
            if (this.interconnectBzType != 0) {
                output.writeInt32(3, this.interconnectBzType);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Empty strings add nothing, so a heartbeat with every field at its default has size 0
            // and encodes to no bytes.
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
            }
            if (!this.ssid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.ssid);
            }
            if (this.interconnectBzType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.interconnectBzType);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public LiveInterconnectHeartbeatReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.sid = input.readString();
                        break;
                    case 18:
                        this.ssid = input.readString();
                        break;
                    case 24:
                        this.interconnectBzType = input.readInt32();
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

    /**
     * Response to the heartbeat, holding only baseResp at field 1.
     */
    public static final class LiveInterconnectHeartbeatResp extends MessageNano {
        public static volatile LiveInterconnectHeartbeatResp[] _emptyArray = null;
        public static final int max = 1019;
        public static final int min = 18;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseResp baseResp;

        public static LiveInterconnectHeartbeatResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveInterconnectHeartbeatResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveInterconnectHeartbeatResp() {
            clear();
        }

        public LiveInterconnectHeartbeatResp clear() {
            this.baseResp = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public LiveInterconnectHeartbeatResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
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

    /**
     * No fields: the encoded form is zero bytes, and mergeFrom skips every tag it meets.
     */
    public static final class ApplyInterconnectReq extends MessageNano {
        public static volatile ApplyInterconnectReq[] _emptyArray = null;
        public static final int max = 1019;
        public static final int min = 21;
        public static final int none = 0;

        public static ApplyInterconnectReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ApplyInterconnectReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ApplyInterconnectReq() {
            clear();
        }

        public ApplyInterconnectReq clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public ApplyInterconnectReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Response to the apply request, holding only baseResp at field 1, with the same
     * create-then-merge parsing as the other responses.
     */
    public static final class ApplyInterconnectResp extends MessageNano {
        public static volatile ApplyInterconnectResp[] _emptyArray = null;
        public static final int max = 1019;
        public static final int min = 22;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseResp baseResp;

        public static ApplyInterconnectResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ApplyInterconnectResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ApplyInterconnectResp() {
            clear();
        }

        public ApplyInterconnectResp clear() {
            this.baseResp = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public ApplyInterconnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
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

    /**
     * No fields, so reading it yields no data beyond the fact that it arrived. Every incoming tag
     * is skipped.
     */
    public static final class ApplyInterconnectUpdateUnicast extends MessageNano {
        public static volatile ApplyInterconnectUpdateUnicast[] _emptyArray = null;
        public static final int max = 1019;
        public static final int min = 23;
        public static final int none = 0;

        public static ApplyInterconnectUpdateUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ApplyInterconnectUpdateUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ApplyInterconnectUpdateUnicast() {
            clear();
        }

        public ApplyInterconnectUpdateUnicast clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public ApplyInterconnectUpdateUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Two string fields: seqid at field 1 (tag 10) and acktype at field 2 (tag 18). An empty
     * string is not sent and reads back as empty.
     */
    public static final class AckReq extends MessageNano {
        public static volatile AckReq[] _emptyArray = null;
        public static final int max = 1019;
        public static final int min = 25;
        public static final int none = 0;
        public String seqid;
        public String acktype;

        public static AckReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AckReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AckReq() {
            clear();
        }

        public AckReq clear() {
            this.seqid = "";
            this.acktype = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.seqid.equals("")) {
                output.writeString(1, this.seqid);
            }
            if (!this.acktype.equals("")) {
                output.writeString(2, this.acktype);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-empty string costs its tag, its length varint and its UTF-8 bytes; a seqid
            // of "42" counts 1 + 1 + 2 = 4.
            if (!this.seqid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.seqid);
            }
            if (!this.acktype.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.acktype);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public AckReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.seqid = input.readString();
                        break;
                    case 18:
                        this.acktype = input.readString();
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

    /**
     * Response to the ack request, holding only baseResp at field 1.
     */
    public static final class AckResp extends MessageNano {
        public static volatile AckResp[] _emptyArray = null;
        public static final int max = 1019;
        public static final int min = 26;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseResp baseResp;

        public static AckResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AckResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AckResp() {
            clear();
        }

        public AckResp clear() {
            this.baseResp = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public AckResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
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

    /**
     * No fields: it encodes to zero bytes, and parsing skips whatever arrives.
     */
    public static final class ReconnectReq extends MessageNano {
        public static volatile ReconnectReq[] _emptyArray = null;
        public static final int max = 1019;
        public static final int min = 27;
        public static final int none = 0;

        public static ReconnectReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReconnectReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReconnectReq() {
            clear();
        }

        public ReconnectReq clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public ReconnectReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Response to the reconnect request, holding only baseResp at field 1.
     */
    public static final class ReconnectResp extends MessageNano {
        public static volatile ReconnectResp[] _emptyArray = null;
        public static final int max = 1019;
        public static final int min = 28;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseResp baseResp;

        public static ReconnectResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReconnectResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReconnectResp() {
            clear();
        }

        public ReconnectResp clear() {
            this.baseResp = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public ReconnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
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

    /**
     * One user's entry in an update list: uid as an int64 at field 1 (tag 8), sid and ssid as
     * strings at fields 2 and 3 (tags 18 and 26), and connectStatus and endType as varints at
     * fields 4 and 5 (tags 32 and 40). Within this interface it is read only through the repeated
     * updateInfos fields of the update unicast and broadcast.
     */
    public static final class LiveInterconnectUpdateInfo extends MessageNano {
        public static volatile LiveInterconnectUpdateInfo[] _emptyArray = null;
        public long uid;
        public String sid;
        public String ssid;
        public int connectStatus;
        public int endType;

        public static LiveInterconnectUpdateInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveInterconnectUpdateInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveInterconnectUpdateInfo() {
            clear();
        }

        public LiveInterconnectUpdateInfo clear() {
            this.uid = 0L;
            this.sid = "";
            this.ssid = "";
            this.connectStatus = 0;
            this.endType = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0) {
                output.writeInt64(1, this.uid);
            }
            if (!this.sid.equals("")) {
                output.writeString(2, this.sid);
            }
            if (!this.ssid.equals("")) {
                output.writeString(3, this.ssid);
            }
            // connectStatus and endType are written as int32 varints, so a negative value is
            // sign-extended and takes ten bytes after its tag. A status of 0 is not sent at all.
            if (this.connectStatus != 0) {
                output.writeInt32(4, this.connectStatus);
            }
            if (this.endType != 0) {
                output.writeInt32(5, this.endType);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.sid);
            }
            if (!this.ssid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.ssid);
            }
            if (this.connectStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.connectStatus);
            }
            if (this.endType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.endType);
            }
            return size;
        }

        /**
         * Each element of a repeated updateInfos runs this loop inside its own length limit, so
         * readTag returns 0 at the element's end and the element's fields cannot spill into the
         * next one.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public LiveInterconnectUpdateInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.uid = input.readInt64();
                        break;
                    case 18:
                        this.sid = input.readString();
                        break;
                    case 26:
                        this.ssid = input.readString();
                        break;
                    case 32:
                        this.connectStatus = input.readInt32();
                        break;
                    case 40:
                        this.endType = input.readInt32();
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

    /**
     * Wraps a single repeated field, connectInfos (field 1, tag 10), of LiveInterconnectInfo
     * messages. It is nested as connectingInfo in the update unicast, the update broadcast and the
     * infos unicast.
     */
    public static final class LiveInterconnectingInfo extends MessageNano {
        public static volatile LiveInterconnectingInfo[] _emptyArray = null;
        public LiveInterconnectInfo[] connectInfos;

        public static LiveInterconnectingInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveInterconnectingInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveInterconnectingInfo() {
            clear();
        }

        public LiveInterconnectingInfo clear() {
            // Uses the shared empty array of LiveInterconnectInfo, so a fresh instance lists no
            // connections, and mergeFrom can read its length without a null check.
            this.connectInfos = LiveInterconnectInfo.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null element becomes its own field-1 record in array order, so an array of
            // three with one null slot writes two records.
            if (this.connectInfos != null) {
                for (LiveInterconnectInfo element : this.connectInfos) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.connectInfos != null) {
                for (LiveInterconnectInfo element : this.connectInfos) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public LiveInterconnectingInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Appends the run of field-1 records to any elements already held.
                        // Starting from the empty array with a run of 2 records, connectInfosArray
                        // has length 2, and both slots are new LiveInterconnectInfo objects.
                        int connectInfosLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        LiveInterconnectInfo[] connectInfosArray = new LiveInterconnectInfo[this.connectInfos.length + connectInfosLength];
                        System.arraycopy(this.connectInfos, 0, connectInfosArray, 0, this.connectInfos.length);
                        for (int i = this.connectInfos.length; i < connectInfosArray.length; i++) {
                            connectInfosArray[i] = new LiveInterconnectInfo();
                            input.readMessage(connectInfosArray[i]);
                            // The tag of every record except the last is consumed here, so each
                            // readMessage starts at a length prefix, and the loop's own readTag
                            // sees the first tag after the run.
                            if (i < connectInfosArray.length - 1) {
                                input.readTag();
                            }
                        }
                        this.connectInfos = connectInfosArray;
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

    /**
     * One entry of connectInfos: a Lpfm2ClientUser.UserInfo at field 1 (tag 10), followed by sid
     * and ssid strings at fields 2 and 3 (tags 18 and 26).
     */
    public static final class LiveInterconnectInfo extends MessageNano {
        public static volatile LiveInterconnectInfo[] _emptyArray = null;
        public Lpfm2ClientUser.UserInfo user;
        public String sid;
        public String ssid;

        public static LiveInterconnectInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveInterconnectInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveInterconnectInfo() {
            clear();
        }

        public LiveInterconnectInfo clear() {
            this.user = null;
            this.sid = "";
            this.ssid = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // user is written only when non-null; an entry without it still carries its sid and
            // ssid.
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }
            if (!this.sid.equals("")) {
                output.writeString(2, this.sid);
            }
            if (!this.ssid.equals("")) {
                output.writeString(3, this.ssid);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.sid);
            }
            if (!this.ssid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.ssid);
            }
            return size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public LiveInterconnectInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // user is created on the first field-1 record and reused after that, so
                        // two field-1 records merge into one UserInfo instead of the second
                        // replacing the first.
                        if (this.user == null) {
                            this.user = new Lpfm2ClientUser.UserInfo();
                        }
                        input.readMessage(this.user);
                        break;
                    case 18:
                        this.sid = input.readString();
                        break;
                    case 26:
                        this.ssid = input.readString();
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
