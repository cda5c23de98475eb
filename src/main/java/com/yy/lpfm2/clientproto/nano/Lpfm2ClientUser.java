/*
 * Encodes and decodes one user record in the protobuf nano wire format: an id, two strings, a
 * gender, a birthday and a free-text extra string, all held as public fields. The constructor
 * calls clear(), which sets every field to zero or the empty string. computeSerializedSize and
 * writeTo then emit only the fields that differ from those defaults, in field-number order.
 * mergeFrom reads tags back into the same fields until the input ends. The size path and the write
 * path test identical conditions, so the size computed beforehand matches the bytes actually
 * written.
 */
package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface Lpfm2ClientUser {

    public static final class UserInfo extends
            MessageNano {

        /**
         * Shared zero-length array created on first use; volatile so that a thread reading it
         * outside the lock in emptyArray sees the fully built array.
         */
        public static volatile com.yy.lpfm2.clientproto.nano.Lpfm2ClientUser.UserInfo[] _emptyArray;
        public long uid;
        public String nickName;
        public String avatarUrl;
        public int gender;
        public long birthday;
        public String extend;

        /**
         * Returns the same zero-length array on every call; the second null test inside the lock
         * stops two threads that both saw null from each creating one.
         */
        public static com.yy.lpfm2.clientproto.nano.Lpfm2ClientUser.UserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientUser.UserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public UserInfo() {
            super();
            clear();
        }

        /**
         * Resets every field to its default and sets cachedSize to -1 to mark the size as not yet
         * computed. The constructor calls this too, so the string fields start non-null, which the
         * equals("") tests in the size and write paths rely on.
         */
        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientUser.UserInfo clear() {
            uid = 0L;
            nickName = "";
            avatarUrl = "";
            gender = 0;
            birthday = 0L;
            extend = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Zero is skipped. A uid of 5 adds one tag byte plus one varint byte, 2 in all, while
            // a negative uid adds 11 because a negative int64 varint takes ten bytes.
            if (uid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, uid);
            }
            // A string costs a tag byte, a length varint and its UTF-8 bytes, so "abc" adds 1 + 1
            // + 3 = 5.
            if (!nickName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, nickName);
            }
            if (!avatarUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, avatarUrl);
            }
            if (gender != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, gender);
            }
            if (birthday != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(5, birthday);
            }
            if (!extend.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, extend);
            }
            return size;
        }

        @Override
        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientUser.UserInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                // Each tag packs field number and wire type as number * 8 + type. So 8 is field 1
                // as a varint, 18 is field 2 length-delimited, and 50 is field 6 length-delimited.
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 once the input is exhausted, which ends the merge.
                    case 0:
                        return this;
                    default: {
                        // Unknown tags are skipped so that extra fields from a sender do not stop
                        // decoding. parseUnknownField returns false only on an end-group tag,
                        // which ends this merge.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // A field seen again overwrites the earlier value, so the last occurrence
                    // wins. Fields absent from the input keep whatever this instance held before
                    // the call.
                    case 8: {
                        uid = input.readInt64();
                        break;
                    }
                    case 18: {
                        nickName = input.readString();
                        break;
                    }
                    case 26: {
                        avatarUrl = input.readString();
                        break;
                    }
                    case 32: {
                        gender = input.readInt32();
                        break;
                    }
                    case 40: {
                        birthday = input.readInt64();
                        break;
                    }
                    case 50: {
                        extend = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (uid != 0L) {
                output.writeInt64(1, uid);
            }
            if (!nickName.equals("")) {
                output.writeString(2, nickName);
            }
            if (!avatarUrl.equals("")) {
                output.writeString(3, avatarUrl);
            }
            if (gender != 0) {
                output.writeInt32(4, gender);
            }
            if (birthday != 0L) {
                output.writeInt64(5, birthday);
            }
            if (!extend.equals("")) {
                output.writeString(6, extend);
            }
            // The base class output is appended after the declared fields.
            super.writeTo(output);
        }

        /**
         * Uses the base class text when it is non-empty and falls back to the bare class name
         * otherwise.
         */
        @Override
        public String toString() {
            String result = super.toString();

            return (result != null && !result.isEmpty()) ? result : "UserInfo";
        }
    }

}
