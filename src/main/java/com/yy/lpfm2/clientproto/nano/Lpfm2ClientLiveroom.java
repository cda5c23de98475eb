/*
 * Defines messages for fetching and pushing a room-info record: a request with two string
 * identifiers, a response wrapping a BaseResp and a ClientLiveRoomInfo, the eleven-field
 * ClientLiveRoomInfo record itself, and a broadcast pairing a timestamp with that record.
 * ClientLiveRoomInfo is the shared payload; both the response and the broadcast nest it as field
 * 2, delegating its encoding to writeMessage/computeMessageSize and its decoding to readMessage.
 * Every class resets through clear, emits only non-default fields in field-number order, and reads
 * tags until end of input, skipping unknown ones.
 */
package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface Lpfm2ClientLiveroom {
    public static final class GetClientLiveRoomInfoReq extends MessageNano {
        /**
         * Lazily created shared zero-length array; volatile so emptyArray's unlocked check sees it
         * fully built.
         */
        public static volatile GetClientLiveRoomInfoReq[] _emptyArray = null;
        public static final int max = 2020;
        public static final int min = 1;
        public static final int none = 0;
        public String sid;
        public String ssid;

        /**
         * Double-checked locking on InternalNano.LAZY_INIT_LOCK guarantees a single shared
         * instance even under concurrent first calls.
         */
        public static GetClientLiveRoomInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetClientLiveRoomInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetClientLiveRoomInfoReq() {
            clear();
        }

        public GetClientLiveRoomInfoReq clear() {
            this.sid = "";
            this.ssid = "";
            // -1 forces the next size query to recompute rather than reuse a value cached before
            // the reset.
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Empty strings are not written, so "" and an absent field decode identically; a null
            // field would throw NullPointerException at equals.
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
            // Kept in step with writeTo; for example sid "12" with an empty ssid gives 1 tag + 1
            // length + 2 bytes = 4.
            int size = super.computeSerializedSize();
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
            }
            return !this.ssid.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(2, this.ssid) : size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public GetClientLiveRoomInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Tag 10 is field 1 and 18 is field 2, both length-delimited strings; a
                    // repeated field keeps the last value read.
                    if (tag != 10) {
                        if (tag != 18) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.ssid = input.readString();
                        }
                    } else {
                        this.sid = input.readString();
                    }
                } else {
                    // Tag 0 marks end of input; fields not seen keep their prior values, so clear
                    // before reusing an instance.
                    return this;
                }
            }
        }

        @Override // com.google.protobuf.nano.MessageNano
        public String toString() {
            String s = super.toString();
            return (s == null || s.isEmpty()) ? "GetClientLiveRoomInfoReq" : s;
        }
    }

    public static final class GetClientLiveRoomInfoResp extends MessageNano {
        public static volatile GetClientLiveRoomInfoResp[] _emptyArray = null;
        public static final int max = 2020;
        public static final int min = 2;
        public static final int none = 0;
        /**
         * Both nested messages use null for absent; they are written only when non-null and
         * created lazily by mergeFrom.
         */
        public Lpfm2ClientBase.BaseResp baseResp;
        public ClientLiveRoomInfo clientLiveRoomInfo;

        public static GetClientLiveRoomInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetClientLiveRoomInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetClientLiveRoomInfoResp() {
            clear();
        }

        public GetClientLiveRoomInfoResp clear() {
            this.baseResp = null;
            this.clientLiveRoomInfo = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            Lpfm2ClientBase.BaseResp baseResp = this.baseResp;
            if (baseResp != null) {
                // writeMessage prefixes the nested message with its length, so the nested class's
                // size computation runs here and must match what its writeTo emits.
                output.writeMessage(1, baseResp);
            }
            ClientLiveRoomInfo clientLiveRoomInfo = this.clientLiveRoomInfo;
            if (clientLiveRoomInfo != null) {
                output.writeMessage(2, clientLiveRoomInfo);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            Lpfm2ClientBase.BaseResp baseResp = this.baseResp;
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            ClientLiveRoomInfo clientLiveRoomInfo = this.clientLiveRoomInfo;
            // computeMessageSize counts tag, length prefix and body; a 20-byte ClientLiveRoomInfo
            // adds 1 + 1 + 20 = 22 bytes.
            return clientLiveRoomInfo != null ? size + CodedOutputByteBufferNano.computeMessageSize(2, clientLiveRoomInfo) : size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public GetClientLiveRoomInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Tags 10 and 18 are fields 1 and 2, both length-delimited embedded messages.
                    if (tag != 10) {
                        if (tag != 18) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            // Reusing an existing instance means a second field-2 occurrence
                            // merges into the first, with later scalar values overwriting earlier
                            // ones field by field.
                            if (this.clientLiveRoomInfo == null) {
                                this.clientLiveRoomInfo = new ClientLiveRoomInfo();
                            }
                            input.readMessage(this.clientLiveRoomInfo);
                        }
                    } else {
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
                    }
                } else {
                    return this;
                }
            }
        }

        @Override // com.google.protobuf.nano.MessageNano
        public String toString() {
            String s = super.toString();
            return (s == null || s.isEmpty()) ? "GetClientLiveRoomInfoResp" : s;
        }
    }

    /**
     * The record shared by GetClientLiveRoomInfoResp and UpdateClientLiveRoomInfoBroadcast; unlike
     * the other classes here it declares no min, max or none constants.
     */
    public static final class ClientLiveRoomInfo extends MessageNano {
        public static volatile ClientLiveRoomInfo[] _emptyArray = null;
        public long bdRoomId;
        public String bizExtInfo;
        public String coverHigh;
        public int coverType;
        public String coverWide;
        public String liveId;
        /**
         * Here sid and ssid are 64-bit integers, unlike the String fields of the same names in
         * GetClientLiveRoomInfoReq.
         */
        public long sid;
        public long ssid;
        public String title;
        public int titleType;
        public long uid;

        public static ClientLiveRoomInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ClientLiveRoomInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ClientLiveRoomInfo() {
            clear();
        }

        /**
         * Resets all eleven fields; any added field needs a matching line here and in writeTo,
         * computeSerializedSize and mergeFrom.
         */
        public ClientLiveRoomInfo clear() {
            this.liveId = "";
            this.bdRoomId = 0;
            this.uid = 0;
            this.sid = 0;
            this.ssid = 0;
            this.bizExtInfo = "";
            this.title = "";
            this.titleType = 0;
            this.coverWide = "";
            this.coverHigh = "";
            this.coverType = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.liveId.equals("")) {
                output.writeString(1, this.liveId);
            }
            // Int64 fields are varints and are skipped at 0; a negative value always costs 10
            // bytes.
            long bdRoomId = this.bdRoomId;
            if (bdRoomId != 0) {
                output.writeInt64(2, bdRoomId);
            }
            long uid = this.uid;
            if (uid != 0) {
                output.writeInt64(3, uid);
            }
            long sid = this.sid;
            if (sid != 0) {
                output.writeInt64(4, sid);
            }
            long ssid = this.ssid;
            if (ssid != 0) {
                output.writeInt64(5, ssid);
            }
            if (!this.bizExtInfo.equals("")) {
                output.writeString(6, this.bizExtInfo);
            }
            if (!this.title.equals("")) {
                output.writeString(7, this.title);
            }
            int titleType = this.titleType;
            if (titleType != 0) {
                output.writeInt32(8, titleType);
            }
            if (!this.coverWide.equals("")) {
                output.writeString(9, this.coverWide);
            }
            if (!this.coverHigh.equals("")) {
                output.writeString(10, this.coverHigh);
            }
            int coverType = this.coverType;
            if (coverType != 0) {
                output.writeInt32(11, coverType);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            // Must stay in step with writeTo; for example liveId "L1" (1 + 1 + 2 = 4) and uid 300
            // (1 tag + 2 varint bytes = 3) total 7 bytes with all else default.
            int size = super.computeSerializedSize();
            if (!this.liveId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.liveId);
            }
            long bdRoomId = this.bdRoomId;
            if (bdRoomId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, bdRoomId);
            }
            long uid = this.uid;
            if (uid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, uid);
            }
            long sid = this.sid;
            if (sid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, sid);
            }
            long ssid = this.ssid;
            if (ssid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, ssid);
            }
            if (!this.bizExtInfo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.bizExtInfo);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.title);
            }
            int titleType = this.titleType;
            if (titleType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, titleType);
            }
            if (!this.coverWide.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.coverWide);
            }
            if (!this.coverHigh.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.coverHigh);
            }
            int coverType = this.coverType;
            return coverType != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(11, coverType) : size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public ClientLiveRoomInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tags are (field << 3) | wireType: 10 is field 1 string, 16 to 40 are varint
                // fields 2 to 5, 50 and 58 are strings 6 and 7, 64 is varint 8, 74 and 82 are
                // strings 9 and 10 (82 = 10 << 3 | 2), and 88 is varint 11.
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.liveId = input.readString();
                        break;
                    case 16:
                        this.bdRoomId = input.readInt64();
                        break;
                    case 24:
                        this.uid = input.readInt64();
                        break;
                    case 32:
                        this.sid = input.readInt64();
                        break;
                    case 40:
                        this.ssid = input.readInt64();
                        break;
                    case 50:
                        this.bizExtInfo = input.readString();
                        break;
                    case 58:
                        this.title = input.readString();
                        break;
                    case 64:
                        this.titleType = input.readInt32();
                        break;
                    case 74:
                        this.coverWide = input.readString();
                        break;
                    case 82:
                        this.coverHigh = input.readString();
                        break;
                    case 88:
                        this.coverType = input.readInt32();
                        break;
                    default:
                        // Any other tag is skipped; a false return, given on an end-group tag,
                        // ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override // com.google.protobuf.nano.MessageNano
        public String toString() {
            String s = super.toString();
            return (s == null || s.isEmpty()) ? "ClientLiveRoomInfo" : s;
        }
    }

    public static final class UpdateClientLiveRoomInfoBroadcast extends MessageNano {
        public static volatile UpdateClientLiveRoomInfoBroadcast[] _emptyArray = null;
        public static final int max = 2020;
        public static final int min = 10;
        public static final int none = 0;
        public ClientLiveRoomInfo clientLiveRoomInfo;
        /**
         * Zero means unset: a zero timestamp is neither written nor distinguishable after
         * decoding.
         */
        public long timestamp;

        public static UpdateClientLiveRoomInfoBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateClientLiveRoomInfoBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UpdateClientLiveRoomInfoBroadcast() {
            clear();
        }

        public UpdateClientLiveRoomInfoBroadcast clear() {
            this.timestamp = 0;
            this.clientLiveRoomInfo = null;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Field 1 is written first even though it is declared after clientLiveRoomInfo,
            // keeping the output in field-number order.
            long timestamp = this.timestamp;
            if (timestamp != 0) {
                output.writeInt64(1, timestamp);
            }
            ClientLiveRoomInfo clientLiveRoomInfo = this.clientLiveRoomInfo;
            if (clientLiveRoomInfo != null) {
                output.writeMessage(2, clientLiveRoomInfo);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            long timestamp = this.timestamp;
            if (timestamp != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
            }
            ClientLiveRoomInfo clientLiveRoomInfo = this.clientLiveRoomInfo;
            // For example, timestamp 1 (1 + 1 = 2) plus a 20-byte record (1 + 1 + 20 = 22) totals
            // 24 bytes.
            return clientLiveRoomInfo != null ? size + CodedOutputByteBufferNano.computeMessageSize(2, clientLiveRoomInfo) : size;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public UpdateClientLiveRoomInfoBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Tag 8 is field 1 varint and 18 is field 2 length-delimited message.
                    if (tag != 8) {
                        if (tag != 18) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            // An already present record is merged into rather than replaced when
                            // field 2 appears again.
                            if (this.clientLiveRoomInfo == null) {
                                this.clientLiveRoomInfo = new ClientLiveRoomInfo();
                            }
                            input.readMessage(this.clientLiveRoomInfo);
                        }
                    } else {
                        this.timestamp = input.readInt64();
                    }
                } else {
                    return this;
                }
            }
        }

        @Override // com.google.protobuf.nano.MessageNano
        public String toString() {
            String s = super.toString();
            return (s == null || s.isEmpty()) ? "UpdateClientLiveRoomInfoBroadcast" : s;
        }
    }
}
