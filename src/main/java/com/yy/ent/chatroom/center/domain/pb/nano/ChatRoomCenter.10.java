package com.yy.ent.chatroom.center.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**
 * Container for the chat room center messages. Each nested message writes a field only when it
 * differs from its default (0, 0L, "" or null), so a receiver that starts from clear() reads back
 * the same values.
 */
public interface ChatRoomCenter {
    /**
     * Reply to CreateChatRoomReq. It carries an optional Result, a room id, a timestamp and a
     * state that mergeFrom limits to 0..3.
     */
    public static final class CreateChatRoomResp
    		extends EntMessageNano {


        public static final int UNSET = 0;

        public CreateChatRoomResp() {
            clear();
        }

        /**
         * volatile so that the double-checked initialisation in emptyArray() hands other threads a
         * fully built array.
         */
        public static volatile CreateChatRoomResp[] emptyArrayCache;

        /**
         * Returns one shared zero-length array per type. The lock is the library-wide
         * InternalNano.LAZY_INIT_LOCK, so every message type contends on the same monitor, but
         * only until its first array exists.
         */
        public static CreateChatRoomResp[] emptyArray() {
            // Lazily initializes the empty array
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new CreateChatRoomResp[0];
                    }
                }
            }
            return emptyArrayCache;
        }
        public Result result;
        public long roomId;
        public long timestamp;
        public int state;

        /**
         * Resets every field to the value that writeTo treats as absent and returns this for
         * chaining. The constructor relies on it, so any new field must also be reset here.
         */
        public CreateChatRoomResp clear() {
        	result = null;
            roomId = 0L;
            timestamp = 0L;
            state = 0;
            // -1 marks the cached serialized size as stale so it is recomputed after fields
            // change.
            cachedSize = -1;
            return this;
        }

        /**
         * Must test exactly the same conditions as writeTo. If the two disagree, the length prefix
         * written for this message when it is nested will not match the bytes that follow.
         * Example: roomId = 300 costs 1 tag byte plus 2 varint bytes, 3 in all; a negative roomId
         * costs 1 + 10 = 11, because int64 varints sign-extend.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A non-null Result is always sent, even when all its members are defaults. A Result
            // whose own size is 0 still costs 2 bytes: tag 10 and length 0.
            if (this.result != null) {
            	size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.result);
            }
            if (this.roomId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.roomId);
            }
            if (this.timestamp != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, this.timestamp);
            }
            if (this.state != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.state);
            }
            return size;
        }


        /**
         * Merges into the current values rather than replacing them. Fields absent from the input
         * keep what they held, so call clear() first for a fresh parse. Returns at end of input or
         * on an end-group tag.
         */
        public CreateChatRoomResp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                // A tag is (fieldNumber << 3) | wireType. 0 means end of input.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Skips unknown field numbers, and known numbers that arrive with an
                    // unexpected wire type (e.g. tag 18 for field 2). parseUnknownField returns
                    // false only for an end-group tag, which ends this message.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 10 = field 1 << 3 | wire type 2 (length-delimited).
                    case 10: {
                        // A repeated field 1 merges into the existing Result instead of replacing
                        // it, so a later occurrence overwrites only the members it carries.
                        if (this.result == null) {
                        	this.result = new Result();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    // 16 = field 2 as a varint.
                    case 16: {
                        this.roomId = input.readInt64();
                        break;
                    }
                    // 24 = field 3 as a varint.
                    case 24: {
                        this.timestamp = input.readInt64();
                        break;
                    }
                    // 32 = field 4 as a varint. Only 0..3, the values of ENUM_VALUE_0..3, are
                    // stored.
                    case 32: {
                    	int temp = input.readInt32();
                    	switch (temp) {
                        case 0: {
                        	this.state = temp;
                            break;
                        }
                        case 1: {
                        	this.state = temp;
                            break;
                        }
                        case 2: {
                        	this.state = temp;
                            break;
                        }
                        case 3: {
                        	this.state = temp;
                            break;
                        }
                        // continue jumps to the next tag of the outer while loop. An out-of-range
                        // value is read and discarded, and state keeps its previous value. The
                        // value is not kept as an unknown field, so it is never written back out.
                        default: {
                        	continue;
                        }
                    }
                    break;
                    }
                }
            }
        }

        /**
         * Returns the same number as MIN_TYPE, as getMaxType does with MAX_TYPE. Change each pair
         * together.
         */
        public Uint32 getMinType() {
            return Uint32.toUInt(10);
        }
        public Uint32 getMaxType() {
            return Uint32.toUInt(5735);
        }
        public static final int MAX_TYPE = 5735;
        public static final int MIN_TYPE = 10;
        public static final int ENUM_VALUE_0 = 0;
        public static final int ENUM_VALUE_1 = 1;
        public static final int ENUM_VALUE_2 = 2;
        public static final int ENUM_VALUE_3 = 3;
        /**
         * Writes the non-default fields in ascending field number, then calls super.writeTo. The
         * skip conditions must mirror computeSerializedSize.
         */
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.result != null) {
            	output.writeMessage(1, this.result);
            }
            if (this.roomId != 0L) {
                output.writeInt64(2, this.roomId);
            }
            if (this.timestamp != 0L) {
                output.writeInt64(3, this.timestamp);
            }
            // A state of 0 is never sent, so a receiver cannot tell 0 from an absent field.
            if (this.state != 0) {
                output.writeInt32(4, this.state);
            }
            super.writeTo(output);
        }

        /**
         * Falls back to the class name when the superclass gives null or an empty string.
         */
        @Override
        public String toString() {
            String ret = super.toString();
            return ret == null || ret.isEmpty() ? "CreateChatRoomResp" : ret;
        }
    }

    /**
     * Request to create a room. roomName and roomDesc must never be null: computeSerializedSize
     * and writeTo call equals on them and would throw NullPointerException. clear() sets them to
     * "".
     */
    public static final class CreateChatRoomReq
    		extends EntMessageNano {


        public static final int UNSET = 0;

        public CreateChatRoomReq() {
            clear();
        }

        public static volatile CreateChatRoomReq[] emptyArrayCache;

        public static CreateChatRoomReq[] emptyArray() {
            // Lazily initializes the empty array
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new CreateChatRoomReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }
        public long userId;
        public String roomName;
        public String roomDesc;
        public int roomType;
        public long timeout;

        public CreateChatRoomReq clear() {
            userId = 0L;
            roomName = "";
            roomDesc = "";
            roomType = 0;
            timeout = 0L;
            cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.userId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.userId);
            }
            // An empty string counts as absent and costs nothing. A one-character ASCII name costs
            // 1 tag byte + 1 length byte + 1 = 3 bytes.
            if (!this.roomName.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.roomName);
            }
            if (!this.roomDesc.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.roomDesc);
            }
            if (this.roomType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.roomType);
            }
            if (this.timeout != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(5, this.timeout);
            }
            return size;
        }


        /**
         * Same merge rules as CreateChatRoomResp.mergeFrom. 8 = field 1 as a varint; 18 and 26 =
         * fields 2 and 3, length-delimited; 32 and 40 = fields 4 and 5 as varints.
         */
        public CreateChatRoomReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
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
                    case 8: {
                        this.userId = input.readInt64();
                        break;
                    }
                    case 18: {
                        // readString decodes UTF-8. A later occurrence of field 2 replaces the
                        // earlier value.
                        this.roomName = input.readString();
                        break;
                    }
                    case 26: {
                        this.roomDesc = input.readString();
                        break;
                    }
                    // Unlike the state fields of the responses, roomType is stored with no range
                    // check.
                    case 32: {
                        this.roomType = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.timeout = input.readInt64();
                        break;
                    }
                }
            }
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(9);
        }
        public Uint32 getMaxType() {
            return Uint32.toUInt(5735);
        }
        public static final int MAX_TYPE = 5735;
        public static final int MIN_TYPE = 9;
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.userId != 0L) {
                output.writeInt64(1, this.userId);
            }
            if (!this.roomName.equals("")) {
                output.writeString(2, this.roomName);
            }
            if (!this.roomDesc.equals("")) {
                output.writeString(3, this.roomDesc);
            }
            if (this.roomType != 0) {
                output.writeInt32(4, this.roomType);
            }
            if (this.timeout != 0L) {
                output.writeInt64(5, this.timeout);
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String ret = super.toString();
            return ret == null || ret.isEmpty() ? "CreateChatRoomReq" : ret;
        }
    }

    /**
     * Reply describing a created room. On read, status is limited to 0..4, the values of
     * ENUM_VALUE_0..4.
     */
    public static final class QueryCreateChatRoomInfoResp
    		extends EntMessageNano {


        public static final int UNSET = 0;

        public QueryCreateChatRoomInfoResp() {
            clear();
        }

        public static volatile QueryCreateChatRoomInfoResp[] emptyArrayCache;

        public static QueryCreateChatRoomInfoResp[] emptyArray() {
            // Lazily initializes the empty array
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new QueryCreateChatRoomInfoResp[0];
                    }
                }
            }
            return emptyArrayCache;
        }
        public Result result;
        public String roomName;
        public String roomDesc;
        public int roomType;
        public long ownerUid;
        public long createTime;
        public int status;
        public long chatRoomId;

        /**
         * roomName and roomDesc must stay non-null, as in CreateChatRoomReq.
         */
        public QueryCreateChatRoomInfoResp clear() {
            result = null;
            roomName = "";
            roomDesc = "";
            roomType = 0;
            ownerUid = 0L;
            createTime = 0L;
            status = 0;
            chatRoomId = 0L;
            cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.result);
            }
            if (!this.roomName.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.roomName);
            }
            if (!this.roomDesc.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.roomDesc);
            }
            if (this.roomType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.roomType);
            }
            if (this.ownerUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(5, this.ownerUid);
            }
            if (this.createTime != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(6, this.createTime);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(7, this.status);
            }
            if (this.chatRoomId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(8, this.chatRoomId);
            }
            return size;
        }


        /**
         * Same merge rules as CreateChatRoomResp.mergeFrom. 48, 56 and 64 are fields 6, 7 and 8 as
         * varints.
         */
        public QueryCreateChatRoomInfoResp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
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
                        if (this.result == null) {
                        	this.result = new Result();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    case 18: {
                        this.roomName = input.readString();
                        break;
                    }
                    case 26: {
                        this.roomDesc = input.readString();
                        break;
                    }
                    case 32: {
                        this.roomType = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.ownerUid = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.createTime = input.readInt64();
                        break;
                    }
                    case 56: {
                    	int temp = input.readInt32();
                    	switch (temp) {
                        case 0: {
                        	this.status = temp;
                            break;
                        }
                        case 1: {
                        	this.status = temp;
                            break;
                        }
                        case 2: {
                        	this.status = temp;
                            break;
                        }
                        case 3: {
                        	this.status = temp;
                            break;
                        }
                        case 4: {
                        	this.status = temp;
                            break;
                        }
                        // An out-of-range status is discarded as in CreateChatRoomResp, and status
                        // stays unchanged.
                        default: {
                        	continue;
                        }
                    }
                    break;
                    }
                    case 64: {
                        this.chatRoomId = input.readInt64();
                        break;
                    }
                }
            }
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(8);
        }
        public Uint32 getMaxType() {
            return Uint32.toUInt(5735);
        }
        public static final int MAX_TYPE = 5735;
        public static final int MIN_TYPE = 8;
        public static final int ENUM_VALUE_0 = 0;
        public static final int ENUM_VALUE_1 = 1;
        public static final int ENUM_VALUE_2 = 2;
        public static final int ENUM_VALUE_3 = 3;
        public static final int ENUM_VALUE_4 = 4;
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.result != null) {
                output.writeMessage(1, this.result);
            }
            if (!this.roomName.equals("")) {
                output.writeString(2, this.roomName);
            }
            if (!this.roomDesc.equals("")) {
                output.writeString(3, this.roomDesc);
            }
            if (this.roomType != 0) {
                output.writeInt32(4, this.roomType);
            }
            if (this.ownerUid != 0L) {
                output.writeInt64(5, this.ownerUid);
            }
            if (this.createTime != 0L) {
                output.writeInt64(6, this.createTime);
            }
            if (this.status != 0) {
                output.writeInt32(7, this.status);
            }
            if (this.chatRoomId != 0L) {
                output.writeInt64(8, this.chatRoomId);
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String ret = super.toString();
            return ret == null || ret.isEmpty() ? "QueryCreateChatRoomInfoResp" : ret;
        }
    }


    /**
     * Request with no fields of its own. mergeFrom skips every field it receives. There is no
     * computeSerializedSize or writeTo override, so the size and encoding come entirely from
     * EntMessageNano.
     */
    public static final class QueryCreateChatRoomInfoReq
    		extends EntMessageNano {


        public static final int UNSET = 0;

        public QueryCreateChatRoomInfoReq() {
            clear();
        }

        public static volatile QueryCreateChatRoomInfoReq[] emptyArrayCache;

        public static QueryCreateChatRoomInfoReq[] emptyArray() {
            // Lazily initializes the empty array
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new QueryCreateChatRoomInfoReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        /**
         * Only invalidates the cached size, since there is nothing else to reset.
         */
        public QueryCreateChatRoomInfoReq clear() {
            cachedSize = -1;
            return this;
        }


        public QueryCreateChatRoomInfoReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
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
                }
            }
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(7);
        }
        public Uint32 getMaxType() {
            return Uint32.toUInt(5735);
        }
        public static final int MAX_TYPE = 5735;
        public static final int MIN_TYPE = 7;
        @Override
        public String toString() {
            String ret = super.toString();
            return ret == null || ret.isEmpty() ? "QueryCreateChatRoomInfoReq" : ret;
        }
    }

    /**
     * On read, pluginStatus accepts 0..3, the range of ENUM_VALUE_0..3. pluginUrl must stay
     * non-null for computeSerializedSize and writeTo.
     */
    public static final class ChatRoomPluginOpenResp
    		extends EntMessageNano {


        public static final int UNSET = 0;

        public ChatRoomPluginOpenResp() {
            clear();
        }

        public static volatile ChatRoomPluginOpenResp[] emptyArrayCache;

        public static ChatRoomPluginOpenResp[] emptyArray() {
            // Lazily initializes the empty array
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new ChatRoomPluginOpenResp[0];
                    }
                }
            }
            return emptyArrayCache;
        }
        public Result result;
        public int pluginStatus;
        public String pluginUrl;

        public ChatRoomPluginOpenResp clear() {
            result = null;
            pluginStatus = 0;
            pluginUrl = "";
            cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.result);
            }
            if (this.pluginStatus != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.pluginStatus);
            }
            if (!this.pluginUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.pluginUrl);
            }
            return size;
        }


        public ChatRoomPluginOpenResp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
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
                        if (this.result == null) {
                        	this.result = new Result();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    case 16: {
                    	// Values outside 0..3 are discarded, and pluginStatus keeps its old value.
                    	int temp = input.readInt32();
                    	switch (temp) {
                        case 0: {
                        	this.pluginStatus = temp;
                            break;
                        }
                        case 1: {
                        	this.pluginStatus = temp;
                            break;
                        }
                        case 2: {
                        	this.pluginStatus = temp;
                            break;
                        }
                        case 3: {
                        	this.pluginStatus = temp;
                            break;
                        }
                        default: {
                        	continue;
                        }
                    }
                    break;
                    }
                    case 26: {
                        this.pluginUrl = input.readString();
                        break;
                    }
                }
            }
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(6);
        }
        public Uint32 getMaxType() {
            return Uint32.toUInt(5735);
        }
        public static final int MAX_TYPE = 5735;
        public static final int MIN_TYPE = 6;
        public static final int ENUM_VALUE_0 = 0;
        public static final int ENUM_VALUE_1 = 1;
        public static final int ENUM_VALUE_2 = 2;
        public static final int ENUM_VALUE_3 = 3;
        public static final int STATUS_0 = 0;
        public static final int STATUS_1 = 1;
        public static final int STATUS_2 = 2;
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.result != null) {
                output.writeMessage(1, this.result);
            }
            if (this.pluginStatus != 0) {
                output.writeInt32(2, this.pluginStatus);
            }
            if (!this.pluginUrl.equals("")) {
                output.writeString(3, this.pluginUrl);
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String ret = super.toString();
            return ret == null || ret.isEmpty() ? "ChatRoomPluginOpenResp" : ret;
        }
    }

    /**
     * Request with no fields of its own. Parsing skips everything, and the encoding comes from
     * EntMessageNano.
     */
    public static final class ChatRoomPluginOpenReq
    		extends EntMessageNano {


        public static final int UNSET = 0;

        public ChatRoomPluginOpenReq() {
            clear();
        }

        public static volatile ChatRoomPluginOpenReq[] emptyArrayCache;

        public static ChatRoomPluginOpenReq[] emptyArray() {
            // Lazily initializes the empty array
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new ChatRoomPluginOpenReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public ChatRoomPluginOpenReq clear() {
            cachedSize = -1;
            return this;
        }


        public ChatRoomPluginOpenReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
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
                }
            }
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(5);
        }
        public Uint32 getMaxType() {
            return Uint32.toUInt(5735);
        }
        public static final int MAX_TYPE = 5735;
        public static final int MIN_TYPE = 5;
        @Override
        public String toString() {
            String ret = super.toString();
            return ret == null || ret.isEmpty() ? "ChatRoomPluginOpenReq" : ret;
        }
    }
    /**
     * On read, whitelistStatus accepts 0..4. This class declares no named constants for those
     * values.
     */
    public static final class WhitlistResp
    		extends EntMessageNano {


        public static final int UNSET = 0;

        public WhitlistResp() {
            clear();
        }

        public static volatile WhitlistResp[] emptyArrayCache;

        public static WhitlistResp[] emptyArray() {
            // Lazily initializes the empty array
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new WhitlistResp[0];
                    }
                }
            }
            return emptyArrayCache;
        }
        public Result result;
        public int whitelistStatus;

        public WhitlistResp clear() {
            result = null;
            whitelistStatus = 0;
            cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.result);
            }
            if (this.whitelistStatus != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.whitelistStatus);
            }
            return size;
        }


        public WhitlistResp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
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
                        if (this.result == null) {
                        	this.result = new Result();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    case 16: {
                    	int temp = input.readInt32();
                    	switch (temp) {
                        case 0: {
                        	this.whitelistStatus = temp;
                            break;
                        }
                        case 1: {
                        	this.whitelistStatus = temp;
                            break;
                        }
                        case 2: {
                        	this.whitelistStatus = temp;
                            break;
                        }
                        case 3: {
                        	this.whitelistStatus = temp;
                            break;
                        }
                        case 4: {
                        	this.whitelistStatus = temp;
                            break;
                        }
                        // An out-of-range value is discarded, and whitelistStatus stays unchanged.
                        default: {
                        	continue;
                        }
                    }
                    break;
                    }
                }
            }
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(2);
        }
        public Uint32 getMaxType() {
            return Uint32.toUInt(5735);
        }
        public static final int MAX_TYPE = 5735;
        public static final int MIN_TYPE = 2;
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.result != null) {
                output.writeMessage(1, this.result);
            }
            if (this.whitelistStatus != 0) {
                output.writeInt32(2, this.whitelistStatus);
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String ret = super.toString();
            return ret == null || ret.isEmpty() ? "WhitlistResp" : ret;
        }
    }

    /**
     * Request with no fields of its own. Parsing skips everything, and the encoding comes from
     * EntMessageNano.
     */
    public static final class WhitlistReq
    		extends EntMessageNano {


        public static final int UNSET = 0;

        public WhitlistReq() {
            clear();
        }

        public static volatile WhitlistReq[] emptyArrayCache;

        public static WhitlistReq[] emptyArray() {
            // Lazily initializes the empty array
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new WhitlistReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public WhitlistReq clear() {
            cachedSize = -1;
            return this;
        }


        public WhitlistReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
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
                }
            }
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(1);
        }
        public Uint32 getMaxType() {
            return Uint32.toUInt(5735);
        }
        public static final int MAX_TYPE = 5735;
        public static final int MIN_TYPE = 1;
        @Override
        public String toString() {
            String ret = super.toString();
            return ret == null || ret.isEmpty() ? "WhitlistReq" : ret;
        }
    }
    /**
     * Status carried as field 1 by every response here. code is an unchecked int32, and message
     * must stay non-null. Unlike the other messages, this class does not override getMinType or
     * getMaxType.
     */
    public static final class Result
    		extends EntMessageNano {


        public Result() {
            clear();
        }

        public static volatile Result[] emptyArrayCache;

        public static Result[] emptyArray() {
            // Lazily initializes the empty array
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new Result[0];
                    }
                }
            }
            return emptyArrayCache;
        }
        public int code;
        public String message;

        public Result clear() {
            code = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.message);
            }
            return size;
        }


        /**
         * 8 = field 1 as a varint; 18 = field 2, length-delimited. A later occurrence of either
         * field replaces the earlier value.
         */
        public Result mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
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
                    case 8: {
                        this.code = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * A code of 0 and an empty message write no bytes here, so the receiver sees the defaults
         * from clear().
         */
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }


        @Override
        public String toString() {
            String ret = super.toString();
            return ret == null || ret.isEmpty() ? "Result" : ret;
        }
    }
    public static final int ROOM_CODE_0 = 0;

    public static final int ROOM_CODE_1 = 1;

    public static final int STATE_THREE = 3;

    public static final int FOUR = 4;

    public static final int CODE_ZERO = 0;

    public static final int CODE_TWO = 2;

    public static final int CODE_THREE_ALT = 3;

    public static final int CODE_FOUR_ALT = 4;

    public static final int CODE_FIVE = 5;

    public static final int CODE_SIX = 6;
    public static final int ITEM_7 = 7;
    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int DEFAULT_FLAG = 0;
    public static final int FLAG_1 = 1;
}
