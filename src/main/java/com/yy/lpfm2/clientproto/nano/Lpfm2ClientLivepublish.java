/*
 * Nano-runtime protobuf message classes for a live publishing protocol: start and end live
 * requests and responses, permission checks, channel-info edits, start-data preparation, a title
 * query response, and unicast and broadcast notices. Each class keeps its fields as public members
 * and follows one cycle: clear() resets them to proto3 defaults, writeTo and computeSerializedSize
 * skip any field still holding its default, and mergeFrom reads tags until input ends and fills
 * the matching member. writeTo and computeSerializedSize must agree field by field, because the
 * runtime uses the computed size to write the length prefix of nested messages. Responses embed
 * the shared response header from Lpfm2ClientBase, and several messages declare no fields at all.
 */
package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

/**
 * Start-live, end-live, live permission and channel-info messages of the live publish service, in the protobuf wire format through the nano runtime.
 */
public interface Lpfm2ClientLivepublish {
    /**
     * Start request with fourteen fields numbered 1 to 14, each stored in one public member.
     * Strings must never be null, because writeTo and computeSerializedSize call equals on every
     * one of them. clear() and the constructor guarantee non-null empty strings to begin with.
     */
    public static final class StartLiveReq extends MessageNano {
        /**
         * Shared zero-length array, created on first use. It is volatile so that the
         * double-checked creation in emptyArray() publishes a fully built array to other threads.
         */
        public static volatile StartLiveReq[] _emptyArray = null;
        public static final int max = 1018;
        public static final int min = 1;
        public static final int none = 0;
        /**
         * Null means the header is absent. Both writers then skip field 1, and mergeFrom creates a
         * fresh header the first time field 1 arrives.
         */
        public Lpfm2ClientBase.BaseReq baseReq;
        public String sid;
        public String ssid;
        public int liveBzType;
        /**
         * Held as a long and written as an int64 varint. Small positive ids take few bytes, but
         * any negative value takes ten bytes on the wire.
         */
        public long channelTemplateId;
        public int mediaType;
        public String bzExtend;
        /**
         * Booleans go on the wire only when true, since false is their default. A receiver cannot
         * tell an explicit false from a missing field.
         */
        public boolean forceEndExistLive;
        public int publishType;
        public String title;
        public String uploadCoverUrl;
        public String coverSize;
        public boolean openCutCover;
        public String liveAuthToken;

        /**
         * The unsynchronized first null test avoids taking the lock once the array exists. The
         * second test inside the lock stops two racing threads from each allocating one. Every
         * caller receives the same instance, which has no elements to modify.
         */
        public static StartLiveReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartLiveReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The constructor delegates to clear() so a new message starts with every string set to ""
         * instead of null.
         */
        public StartLiveReq() {
            clear();
        }

        /**
         * Resets every field to its default and returns this, so a reused object can be cleared
         * and refilled in one expression. Setting cachedSize to -1 marks any size computed earlier
         * as stale, so the next size query recomputes it from the new contents.
         */
        public StartLiveReq clear() {
            this.baseReq = null;
            this.sid = "";
            this.ssid = "";
            this.liveBzType = 0;
            this.channelTemplateId = 0L;
            this.mediaType = 0;
            this.bzExtend = "";
            this.forceEndExistLive = false;
            this.publishType = 0;
            this.title = "";
            this.uploadCoverUrl = "";
            this.coverSize = "";
            this.openCutCover = false;
            this.liveAuthToken = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Emits set fields in ascending field-number order, skipping each one still at its
         * default. An all-default request therefore produces no bytes from these fields. The first
         * argument of each write call is the field number, from which the output buffer forms the
         * tag.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseReq != null) {
                // writeMessage prefixes the header with its length, which it gets from the
                // header's own size computation. A header whose writer and size disagree would
                // corrupt the framing of this message.
                output.writeMessage(1, this.baseReq);
            }
            // An empty string is the default and is left out, so "" and an absent field decode
            // identically on the other side.
            if (!this.sid.equals("")) {
                output.writeString(2, this.sid);
            }
            if (!this.ssid.equals("")) {
                output.writeString(3, this.ssid);
            }
            if (this.liveBzType != 0) {
                output.writeInt32(4, this.liveBzType);
            }
            if (this.channelTemplateId != 0) {
                output.writeInt64(5, this.channelTemplateId);
            }
            if (this.mediaType != 0) {
                output.writeInt32(6, this.mediaType);
            }
            if (!this.bzExtend.equals("")) {
                output.writeString(7, this.bzExtend);
            }
            if (this.forceEndExistLive) {
                output.writeBool(8, this.forceEndExistLive);
            }
            if (this.publishType != 0) {
                output.writeInt32(9, this.publishType);
            }
            if (!this.title.equals("")) {
                output.writeString(10, this.title);
            }
            if (!this.uploadCoverUrl.equals("")) {
                output.writeString(11, this.uploadCoverUrl);
            }
            if (!this.coverSize.equals("")) {
                output.writeString(12, this.coverSize);
            }
            if (this.openCutCover) {
                output.writeBool(13, this.openCutCover);
            }
            if (!this.liveAuthToken.equals("")) {
                output.writeString(14, this.liveAuthToken);
            }
            // The base class gets its turn after all known fields, so anything it emits follows
            // field 14.
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo condition by condition. A field added to or removed from one method must
         * change in the other with the same test, or a nested copy of this message would carry a
         * length prefix that disagrees with its bytes.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseReq != null) {
                // Counts the field-1 tag, the length prefix and the header body together.
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);
            }
            if (!this.sid.equals("")) {
                // Worked example: sid "abc" costs one tag byte, one length byte and three UTF-8
                // bytes, five in all.
                size += CodedOutputByteBufferNano.computeStringSize(2, this.sid);
            }
            if (!this.ssid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.ssid);
            }
            if (this.liveBzType != 0) {
                // Worked example: liveBzType 5 costs one tag byte plus one varint byte, two in
                // all. A negative int32 is sign-extended to ten varint bytes.
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.liveBzType);
            }
            if (this.channelTemplateId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.channelTemplateId);
            }
            if (this.mediaType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.mediaType);
            }
            if (!this.bzExtend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.bzExtend);
            }
            if (this.forceEndExistLive) {
                // A true boolean always costs two bytes: the tag and a single varint byte.
                size += CodedOutputByteBufferNano.computeBoolSize(8, this.forceEndExistLive);
            }
            if (this.publishType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.publishType);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.title);
            }
            if (!this.uploadCoverUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.uploadCoverUrl);
            }
            if (!this.coverSize.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.coverSize);
            }
            if (this.openCutCover) {
                size += CodedOutputByteBufferNano.computeBoolSize(13, this.openCutCover);
            }
            if (!this.liveAuthToken.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, this.liveAuthToken);
            }
            return size;
        }

        /**
         * Reads one tag at a time until readTag returns 0 and merges into the current values
         * without resetting them first. A repeated scalar or string field keeps its last value,
         * and a repeated header merges into the existing one. Call clear() before parsing into a
         * reused object, or old values survive wherever the input lacks a field.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public StartLiveReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input or at the limit set for an
                    // enclosing message, and parsing stops there.
                    case 0:
                        return this;
                    // Each case value is the field number shifted left three bits and ORed with
                    // the wire type. For example, 10 = (1 << 3) | 2 is field 1 as a
                    // length-delimited value.
                    case 10:
                        // Reusing an existing header lets a second occurrence of field 1 merge
                        // into it, as protobuf requires for embedded messages, rather than
                        // replacing it.
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }
                        input.readMessage(this.baseReq);
                        break;
                    case 18:
                        this.sid = input.readString();
                        break;
                    case 26:
                        this.ssid = input.readString();
                        break;
                    // 32 = (4 << 3) | 0 is field 4 sent as a varint.
                    case 32:
                        this.liveBzType = input.readInt32();
                        break;
                    // 40 is field 5 as a varint. readInt64 accepts the full ten-byte form that
                    // negative ids produce.
                    case 40:
                        this.channelTemplateId = input.readInt64();
                        break;
                    case 48:
                        this.mediaType = input.readInt32();
                        break;
                    case 58:
                        this.bzExtend = input.readString();
                        break;
                    // 64 = (8 << 3) | 0. readBool treats any non-zero varint as true.
                    case 64:
                        this.forceEndExistLive = input.readBool();
                        break;
                    case 72:
                        this.publishType = input.readInt32();
                        break;
                    case 82:
                        this.title = input.readString();
                        break;
                    case 90:
                        this.uploadCoverUrl = input.readString();
                        break;
                    case 98:
                        this.coverSize = input.readString();
                        break;
                    // 104 = (13 << 3) | 0, the last boolean field.
                    case 104:
                        this.openCutCover = input.readBool();
                        break;
                    case 114:
                        this.liveAuthToken = input.readString();
                        break;
                    // Any tag not listed is skipped by parseUnknownField and lost, including a
                    // known field number arriving with a different wire type, since that yields a
                    // different tag value. A false return comes from an end-group tag, and parsing
                    // stops at that point.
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
     * Start response holding a header, a string-to-string map, a nested parameter message and an
     * int. clear() sets the map to null rather than to an empty map.
     */
    public static final class StartLiveResp extends MessageNano {
        public static volatile StartLiveResp[] _emptyArray = null;
        public static final int max = 1018;
        public static final int min = 2;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseResp baseResp;
        /**
         * Null until a map entry is parsed or a caller assigns a map. writeTo skips a null map,
         * and a non-null empty map also writes no entries.
         */
        public Map<String, String> streamAuthExtend;
        public YyStartLiveSpecialParam yySpecialParam;
        public int channelType;

        public static StartLiveResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartLiveResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StartLiveResp() {
            clear();
        }

        /**
         * Resetting the map reference to null drops the old map instead of emptying it, so a map
         * held elsewhere keeps its entries.
         */
        public StartLiveResp clear() {
            this.baseResp = null;
            this.streamAuthExtend = null;
            this.yySpecialParam = null;
            this.channelType = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the header, each map entry, the nested parameter message and the channel type, in
         * field order 1 to 4.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.streamAuthExtend != null) {
                // Each map entry goes out as its own field-2 record holding the key as field 1 and
                // the value as field 2. The trailing type arguments here must match those in
                // computeMapFieldSize and mergeMapEntry.
                InternalNano.serializeMapField(output, this.streamAuthExtend, 2, 9, 9);
            }
            if (this.yySpecialParam != null) {
                // A non-null parameter message is written even when it has no content, costing the
                // field-3 tag and a zero length byte: two bytes.
                output.writeMessage(3, this.yySpecialParam);
            }
            if (this.channelType != 0) {
                output.writeInt32(4, this.channelType);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.streamAuthExtend != null) {
                // Must use the same field number and key and value types as the writeTo call, or
                // the size and the written bytes would differ.
                size += InternalNano.computeMapFieldSize(this.streamAuthExtend, 2, 9, 9);
            }
            if (this.yySpecialParam != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.yySpecialParam);
            }
            if (this.channelType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.channelType);
            }
            return size;
        }

        /**
         * Reads the header, map entries, the nested parameter message and the channel type, and
         * skips any other tag.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public StartLiveResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // The map factory is fetched once per parse and passed to every entry merge; it
            // creates the map when the first entry arrives.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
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
                    case 18:
                        // Each tag-18 record is one entry. mergeMapEntry reads its key and value
                        // from inner tags 10 and 18 and puts them into the map, creating the map
                        // when it is null, and returns the map to store. A key seen again replaces
                        // the earlier value. The null argument is the value template that only
                        // message-valued maps need.
                        this.streamAuthExtend = InternalNano.mergeMapEntry(input, this.streamAuthExtend, mapFactory, 9, 9, null, 10, 18);
                        break;
                    case 26:
                        // Created on first occurrence and merged on later ones, like the header.
                        if (this.yySpecialParam == null) {
                            this.yySpecialParam = new YyStartLiveSpecialParam();
                        }
                        input.readMessage(this.yySpecialParam);
                        break;
                    case 32:
                        this.channelType = input.readInt32();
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
     * Parameter message with no declared fields. It writes nothing of its own, and its parser
     * discards every field it reads. Inside StartLiveResp a present but empty instance still costs
     * two bytes: tag 26 and a zero length.
     */
    public static final class YyStartLiveSpecialParam extends MessageNano {
        public static volatile YyStartLiveSpecialParam[] _emptyArray = null;

        public static YyStartLiveSpecialParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new YyStartLiveSpecialParam[0];
                    }
                }
            }
            return _emptyArray;
        }

        public YyStartLiveSpecialParam() {
            clear();
        }

        /**
         * No fields to reset; only the cached size is invalidated.
         */
        public YyStartLiveSpecialParam clear() {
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

        /**
         * Every non-zero tag falls to the default branch, so all data sent under this message is
         * skipped and not kept.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public YyStartLiveSpecialParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
     * End request with two strings. Unlike StartLiveReq, sid is field 1 and ssid is field 2 here,
     * so sid arrives under tag 10 rather than 18.
     */
    public static final class EndLiveReq extends MessageNano {
        public static volatile EndLiveReq[] _emptyArray = null;
        public static final int max = 1018;
        public static final int min = 3;
        public static final int none = 0;
        public String sid;
        public String ssid;

        public static EndLiveReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EndLiveReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public EndLiveReq() {
            clear();
        }

        /**
         * Both strings return to "", which keeps the equals checks in the writers away from null.
         */
        public EndLiveReq clear() {
            this.sid = "";
            this.ssid = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * An EndLiveReq with both strings empty serializes to no field bytes at all.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.sid.equals("")) {
                output.writeString(1, this.sid);
            }
            if (!this.ssid.equals("")) {
                output.writeString(2, this.ssid);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Worked example: sid "ab" with ssid empty costs 1 + 1 + 2 = 4 bytes.
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
            }
            if (!this.ssid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.ssid);
            }
            return size;
        }

        /**
         * Reads sid from tag 10 and ssid from tag 18. A string repeated in the input keeps its
         * last value.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public EndLiveReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
     * End response carrying only the shared response header in field 1.
     */
    public static final class EndLiveResp extends MessageNano {
        public static volatile EndLiveResp[] _emptyArray = null;
        public static final int max = 1018;
        public static final int min = 4;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseResp baseResp;

        public static EndLiveResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EndLiveResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public EndLiveResp() {
            clear();
        }

        public EndLiveResp clear() {
            this.baseResp = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A null header writes nothing, so such a response encodes to zero bytes and parses
            // back with baseResp still null.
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

        /**
         * The header is created on first sight of tag 10 and merged on any later occurrence.
         * Everything else is skipped.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public EndLiveResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
     * Permission check request with no declared fields. Its encoding holds nothing of its own, and
     * parsing skips every field.
     */
    public static final class CheckLivePermissionReq extends MessageNano {
        public static volatile CheckLivePermissionReq[] _emptyArray = null;
        public static final int max = 1018;
        public static final int min = 5;
        public static final int none = 0;

        public static CheckLivePermissionReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckLivePermissionReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CheckLivePermissionReq() {
            clear();
        }

        public CheckLivePermissionReq clear() {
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

        /**
         * Every non-zero tag goes to parseUnknownField, so the loop only consumes and discards
         * input until the end or an end-group tag.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public CheckLivePermissionReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
     * Permission check response with the same single-header layout as EndLiveResp, so the same
     * bytes parse the same way into either class.
     */
    public static final class CheckLivePermissionResp extends MessageNano {
        public static volatile CheckLivePermissionResp[] _emptyArray = null;
        public static final int max = 1018;
        public static final int min = 6;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseResp baseResp;

        public static CheckLivePermissionResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckLivePermissionResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CheckLivePermissionResp() {
            clear();
        }

        /**
         * Dropping the header reference lets the next parse build a new header instead of merging
         * into the old one.
         */
        public CheckLivePermissionResp clear() {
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

        /**
         * Tag 10 is field 1 as a length-delimited value. The header is reused when already
         * present, so two occurrences merge.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public CheckLivePermissionResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
     * Channel-info edit request with no declared fields. Any data a sender includes is skipped on
     * parsing.
     */
    public static final class EditLiveChannelInfoReq extends MessageNano {
        public static volatile EditLiveChannelInfoReq[] _emptyArray = null;
        public static final int max = 1018;
        public static final int min = 7;
        public static final int none = 0;

        public static EditLiveChannelInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EditLiveChannelInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public EditLiveChannelInfoReq() {
            clear();
        }

        public EditLiveChannelInfoReq clear() {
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

        /**
         * Only tag 0 or an end-group tag ends the loop. Every other tag is skipped and not stored.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public EditLiveChannelInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
     * Channel-info edit response carrying only the shared header in field 1.
     */
    public static final class EditLiveChannelInfoResp extends MessageNano {
        public static volatile EditLiveChannelInfoResp[] _emptyArray = null;
        public static final int max = 1018;
        public static final int min = 8;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseResp baseResp;

        public static EditLiveChannelInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EditLiveChannelInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public EditLiveChannelInfoResp() {
            clear();
        }

        public EditLiveChannelInfoResp clear() {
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

        /**
         * Worked example: a header whose body is three bytes adds one tag byte, one length byte
         * and the three body bytes, five in all.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            return size;
        }

        /**
         * Same header-only parse as the other responses: tag 10 fills or merges the header, and
         * other tags are skipped.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public EditLiveChannelInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
     * Request for start-live preparation data, with no declared fields.
     */
    public static final class PrepareStartLiveDataReq extends MessageNano {
        public static volatile PrepareStartLiveDataReq[] _emptyArray = null;
        public static final int max = 1018;
        public static final int min = 9;
        public static final int none = 0;

        public static PrepareStartLiveDataReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PrepareStartLiveDataReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PrepareStartLiveDataReq() {
            clear();
        }

        public PrepareStartLiveDataReq clear() {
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

        /**
         * Parsing discards every field, so the returned object is the same as a freshly cleared
         * one.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public PrepareStartLiveDataReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
     * Response to the preparation request, carrying only the shared header in field 1.
     */
    public static final class PrepareStartLiveDataResp extends MessageNano {
        public static volatile PrepareStartLiveDataResp[] _emptyArray = null;
        public static final int max = 1018;
        public static final int min = 10;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseResp baseResp;

        public static PrepareStartLiveDataResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PrepareStartLiveDataResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PrepareStartLiveDataResp() {
            clear();
        }

        /**
         * Clearing the header and invalidating the cached size is enough, because the header is
         * the only field.
         */
        public PrepareStartLiveDataResp clear() {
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

        /**
         * The header is allocated lazily on the first tag 10 and reused after that, so a response
         * without field 1 keeps baseResp null.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public PrepareStartLiveDataResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
     * Title query response carrying only the shared header in field 1. Its wire layout is the same
     * as the other header-only responses.
     */
    public static final class QueryTitleResp extends MessageNano {
        public static volatile QueryTitleResp[] _emptyArray = null;
        public static final int max = 1018;
        public static final int min = 10;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseResp baseResp;

        public static QueryTitleResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryTitleResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryTitleResp() {
            clear();
        }

        public QueryTitleResp clear() {
            this.baseResp = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the header when present, so an empty response produces no field bytes.
         */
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

        /**
         * Tag 10 fills or merges the header, and other tags are skipped until the end of input.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public QueryTitleResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
     * Unicast notice of a channel-info update, with no declared fields. Its encoding holds nothing
     * of its own.
     */
    public static final class UpdateLiveChannelInfoUnicast extends MessageNano {
        public static volatile UpdateLiveChannelInfoUnicast[] _emptyArray = null;
        public static final int max = 1018;
        public static final int min = 19;
        public static final int none = 0;

        public static UpdateLiveChannelInfoUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateLiveChannelInfoUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UpdateLiveChannelInfoUnicast() {
            clear();
        }

        public UpdateLiveChannelInfoUnicast clear() {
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

        /**
         * Any tag other than 0 is skipped, so content in the notice is read past and not kept.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public UpdateLiveChannelInfoUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
     * Unicast end-live notice with no declared fields. Receiving it conveys its type only, since
     * parsing stores no data.
     */
    public static final class EndLiveUnicast extends MessageNano {
        public static volatile EndLiveUnicast[] _emptyArray = null;
        public static final int max = 1018;
        public static final int min = 1001;
        public static final int none = 0;

        public static EndLiveUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EndLiveUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public EndLiveUnicast() {
            clear();
        }

        /**
         * Only the cached size needs resetting, because the class holds no fields.
         */
        public EndLiveUnicast clear() {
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

        /**
         * Consumes the input by skipping every tag until readTag returns 0 or an end-group tag
         * ends parsing.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public EndLiveUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
     * Broadcast end-live notice with no declared fields. It is encoded and parsed the same way as
     * the unicast notice.
     */
    public static final class EndLiveBroadcast extends MessageNano {
        public static volatile EndLiveBroadcast[] _emptyArray = null;
        public static final int max = 1018;
        public static final int min = 1003;
        public static final int none = 0;

        public static EndLiveBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EndLiveBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public EndLiveBroadcast() {
            clear();
        }

        public EndLiveBroadcast clear() {
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }

        /**
         * Returns only what the base class counts, because this message adds no fields of its own.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }

        /**
         * Every field read is skipped. The method returns this at the end of input or at an
         * end-group tag.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public EndLiveBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
}
