/*
 * Defines three nano-protobuf messages for a user profile query: a request carrying one user id,
 * and a response carrying a result code, a result message and an optional nested ChannelInfo
 * record. Each class follows the same cycle. The constructor calls clear to set defaults.
 * computeSerializedSize and writeTo emit only fields that differ from their defaults, and
 * mergeFrom reads tags until the input ends, assigning known fields and skipping the rest. The
 * request and response also report a type range through getMinType and getMaxType from their
 * constants. Size computation and writing must test identical conditions so the computed size
 * matches the bytes written.
 */
package com.yy.ent.mobile.user.profiles.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface UserProfiles {

    /**
     * Response message; resultCode and resultMessage are plain fields, and channelInfo stays null
     * until it is set or read from input.
     */
    public static final class UserProfilesQueryRsp extends EntMessageNano {
        public static final int NONE_TYPE = 0;
        public static final int MIN_TYPE = 1002;
        public static final int MAX_TYPE = 7329;

        /**
         * Shared zero-length array, created lazily with double-checked locking. volatile makes the
         * write visible to other threads, and the second null test inside the lock stops two
         * threads from each creating one.
         */
        public static volatile UserProfilesQueryRsp[] _emptyArray;
        public static UserProfilesQueryRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserProfilesQueryRsp[0];
                    }
                }
            }
            return _emptyArray;
        }
        @Override
        public Uint32 getMinType() {
            // Wraps the constant in the protocol library's Uint32 type; ChannelInfo has no such
            // override.
            return Uint32.toUInt(MIN_TYPE);
        }
        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        // IDL int32 result_code = 1;
        public int resultCode;
        // IDL string result_message = 2;
        public String resultMessage;
        // IDL ChannelInfo channel_info = 3;
        public ChannelInfo channelInfo;

        public UserProfilesQueryRsp() {
            clear();
        }
        /**
         * Resets every field to its default and returns this so calls can chain. mergeFrom after
         * clear gives a fresh parse, while mergeFrom without clear layers the input over the
         * existing values.
         */
        public UserProfilesQueryRsp clear() {
            resultCode = 0;
            // Strings must stay non-null: computeSerializedSize and writeTo call equals on them,
            // so a null here would throw NullPointerException.
            resultMessage = "";
            channelInfo = null;

            // -1 marks any cached serialized size as stale, since the field values just changed.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the superclass total, then adds each field that writeTo will emit. These
            // tests must match writeTo exactly, or the declared length and the written bytes
            // disagree.
            int size = super.computeSerializedSize();
        
            // Zero is the default and is not sent, so the reader keeps its own default 0. Example:
            // resultCode 5 costs one tag byte plus one varint byte, 2 in all, while a negative
            // int32 is sign-extended to a 10-byte varint.
            if (resultCode != 0) {
               size += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
            }
            // Example: "ok" costs one tag byte, one length byte and two UTF-8 bytes, 4 in all; an
            // empty string is skipped.
            if (!resultMessage.equals("")) {
               size += CodedOutputByteBufferNano.computeStringSize(2, resultMessage);
            }
            if (channelInfo != null) {
               // A nested message costs its tag, a length prefix and the nested size. A present
               // but empty ChannelInfo still costs 2 bytes, so null and empty differ on the wire.
               size += CodedOutputByteBufferNano.computeMessageSize(3, channelInfo);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (resultCode != 0) {
                output.writeInt32(1, resultCode);
            }
            if (!resultMessage.equals("")) {
               output.writeString(2, resultMessage);
            }
            if (channelInfo != null) {
               output.writeMessage(3, channelInfo);
            }
            // Fields go out in field-number order, and the superclass output follows them.
            super.writeTo(output);
        }

        @Override
        public UserProfilesQueryRsp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Loops one field at a time until readTag returns 0 at the end of input; a scalar
            // field that appears twice keeps the last value read.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // Each tag is the field number shifted left by three, with the wire type in
                    // the low bits. So 8 is field 1 as a varint, and 18 and 26 are fields 2 and 3
                    // as length-delimited.
                    case 8:{	resultCode = input.readInt32();break;}
                    case 18:{	resultMessage = input.readString();break;}
                    case 26:{
                        // An existing channelInfo is reused, so a second field-3 entry, or a value
                        // already present, merges into it instead of replacing it.
                        if (channelInfo == null) {
                            channelInfo = new ChannelInfo();
                        }
                        input.readMessage(channelInfo);
                        break;
                    }

                    default:
                        // Unlisted fields are skipped so the rest of the input can still be read;
                        // a false result ends parsing with what has been read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public String toString() {
            String s = super.toString();
            // Falls back to the class name when the superclass gives null or an empty string.
            return s != null && !s.isEmpty() ? s : "UserProfilesQueryRsp";
        }
    }

    /**
     * channel information 
     **/
    public static final class ChannelInfo extends EntMessageNano {

        /**
         * Same lazily built shared zero-length array as in the response class, guarded by the same
         * lock.
         */
        public static volatile ChannelInfo[] _emptyArray;
        public static ChannelInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChannelInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // IDL string channel_name = 1; channel name
        public String channelName;
        // IDL string channel_title = 2; channel title
        public String channelTitle;
        // IDL int32 channel_type = 3; channel type
        public int channelType;
        // IDL string channel_desc = 4; channel description
        public String channelDesc;
        // IDL int64 channel_id = 5; channel id
        public long channelId;
        // IDL int64 owner_id = 6; owner's id
        public long ownerId;
        // IDL int64 create_time = 7; create time
        public long createTime;

        public ChannelInfo() {
            clear();
        }
        /**
         * All three string fields reset to empty, never null, because the size and write methods
         * call equals on them.
         */
        public ChannelInfo clear() {
            channelName = "";
            channelTitle = "";
            channelType = 0;
            channelDesc = "";
            channelId = 0L;
            ownerId = 0L;
            createTime = 0L;

            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Seven fields, each added only when non-default; the order and tests mirror writeTo
            // below.
            int size = super.computeSerializedSize();
        
            if (!channelName.equals("")) {
               size += CodedOutputByteBufferNano.computeStringSize(1, channelName);
            }
            if (!channelTitle.equals("")) {
               size += CodedOutputByteBufferNano.computeStringSize(2, channelTitle);
            }
            if (channelType != 0) {
               size += CodedOutputByteBufferNano.computeInt32Size(3, channelType);
            }
            if (!channelDesc.equals("")) {
               size += CodedOutputByteBufferNano.computeStringSize(4, channelDesc);
            }
            if (channelId != 0L) {
               // Example: channelId 300 costs one tag byte and a 2-byte varint, 3 in all. int64
               // uses plain varints, so a negative id takes 10 bytes.
               size += CodedOutputByteBufferNano.computeInt64Size(5, channelId);
            }
            if (ownerId != 0L) {
               size += CodedOutputByteBufferNano.computeInt64Size(6, ownerId);
            }
            if (createTime != 0L) {
               size += CodedOutputByteBufferNano.computeInt64Size(7, createTime);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!channelName.equals("")) {
               output.writeString(1, channelName);
            }
            if (!channelTitle.equals("")) {
               output.writeString(2, channelTitle);
            }
            if (channelType != 0) {
                output.writeInt32(3, channelType);
            }
            if (!channelDesc.equals("")) {
               output.writeString(4, channelDesc);
            }
            if (channelId != 0L) {
                output.writeInt64(5, channelId);
            }
            if (ownerId != 0L) {
                output.writeInt64(6, ownerId);
            }
            if (createTime != 0L) {
                output.writeInt64(7, createTime);
            }
            // Superclass output follows the seven fields, matching where it is counted in
            // computeSerializedSize.
            super.writeTo(output);
        }

        @Override
        public ChannelInfo mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // Tags are the field number times eight plus the wire type. 10, 18 and 34 are
                    // strings in fields 1, 2 and 4; 24, 40, 48 and 56 are varints in fields 3, 5,
                    // 6 and 7.
                    case 10:{	channelName = input.readString();break;}
                    case 18:{	channelTitle = input.readString();break;}
                    case 24:{	channelType = input.readInt32();break;}
                    case 34:{	channelDesc = input.readString();break;}
                    case 40:{	channelId = input.readInt64();break;}
                    case 48:{	ownerId = input.readInt64();break;}
                    case 56:{	createTime = input.readInt64();break;}

                    default:
                        // Skips unknown fields; parsing stops and returns the partly filled
                        // message if the skip reports false.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s != null && !s.isEmpty() ? s : "ChannelInfo";
        }
    }



    /**
     * Request message carrying only a user id; its MIN_TYPE differs from the response's, while
     * MAX_TYPE is the same.
     */
    public static final class UserProfilesQueryReq extends EntMessageNano {
        public static final int NONE_TYPE = 0;
        public static final int MIN_TYPE = 1001;
        public static final int MAX_TYPE = 7329;

        public static volatile UserProfilesQueryReq[] _emptyArray;
        public static UserProfilesQueryReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserProfilesQueryReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }
        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        // IDL int64 user_id = 1; user id
        public long userId;

        public UserProfilesQueryReq() {
            clear();
        }
        public UserProfilesQueryReq clear() {
            // Zero is both the default and the value that is not sent, so a request with user id 0
            // adds no field bytes of its own.
            userId = 0L;

            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
        
            if (userId != 0L) {
               // Example: userId 1 costs 2 bytes, a tag and a one-byte varint.
               size += CodedOutputByteBufferNano.computeInt64Size(1, userId);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (userId != 0L) {
                output.writeInt64(1, userId);
            }
            super.writeTo(output);
        }

        @Override
        public UserProfilesQueryReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // Tag 8 is field 1 as a varint; any other nonzero tag goes to the
                    // unknown-field skip.
                    case 8:{	userId = input.readInt64();break;}

                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public String toString() {
            String s = super.toString();
            return s != null && !s.isEmpty() ? s : "UserProfilesQueryReq";
        }
    }

}
