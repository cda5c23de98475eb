/*
 * Defines four protobuf-nano messages: one carrying an int64 id, one carrying an int32 code and
 * three strings, one carrying two int64 ids and three strings, and one carrying only an int32
 * code. Each sizes, writes and parses itself with the protobuf wire format: computeSerializedSize
 * and writeTo skip fields still at 0 or "" and write the rest in field-number order before the
 * parent's output, and mergeFrom reads tag after tag until the input ends. Parsed fields overwrite
 * current values while absent ones keep theirs, so a reused message needs clear() before
 * mergeFrom. All four share one MAX_TYPE and differ in MIN_TYPE, and both values are returned as
 * Uint32.
 */
package com.yy.ent.mobile.lottery.server.domain.pb.mobile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface LotteryDrawAddress {

    public static final class AddrQueryReq extends EntMessageNano {

        /**
         * Zero-length array shared by every caller of emptyArray, built on first use; volatile so
         * other threads see the finished array once the reference is set.
         */
        public static volatile AddrQueryReq[] EMPTY_CACHE;

        public static AddrQueryReq[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    // Checked again under the lock so two threads that both found it null do not
                    // each create and assign an array.
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new AddrQueryReq[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public static final int NONE = 0;
        public static final int MAX_TYPE = 7130;
        public static final int MIN_TYPE = 2001;

        /**
         * Field 1, encoded as int64; 0 counts as unset and is not sent.
         */
        public long uid;

        public AddrQueryReq() {
            clear();
        }

        public AddrQueryReq clear() {
            uid = 0L;
            // -1 tells the size cache that the serialized size must be computed again after the
            // reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Int64 values use a plain varint: a uid of 300 adds 1 tag byte + 2 value bytes = 3,
            // and a negative uid adds 1 + 10 = 11.
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (uid != 0L) {
                // Uses the same test as the size pass so the bytes written match the size computed
                // there.
                output.writeInt64(1, uid);
            }
            super.writeTo(output);
        }

        @Override
        public AddrQueryReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag of 0 means the input is exhausted; any other tag is (field number << 3) |
                // wire type.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default: {
                        // Fields this class does not know are skipped rather than rejected; a
                        // false return, as for an end-group tag, ends parsing with the fields read
                        // so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 8 = 1 << 3 | 0: field 1, varint.
                    case 8: {
                        uid = input.readInt64();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            // Uses the simple class name when the parent gives no text.
            return str == null || str.isEmpty() ? "AddrQueryReq" : str;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }
    }

    public static final class AddrQueryResp extends EntMessageNano {

        public static volatile AddrQueryResp[] EMPTY_CACHE;

        public static AddrQueryResp[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new AddrQueryResp[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public static final int NONE = 0;
        public static final int MAX_TYPE = 7130;
        /**
         * Same MAX_TYPE as the other three messages, with its own MIN_TYPE.
         */
        public static final int MIN_TYPE = 2002;

        public int code;
        public java.lang.String address;
        public java.lang.String city;
        public java.lang.String detail;

        public AddrQueryResp() {
            clear();
        }

        public AddrQueryResp clear() {
            code = 0;
            // Strings reset to "" instead of null because the size and write passes call equals on
            // them, and a null would throw NullPointerException.
            address = "";
            city = "";
            detail = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            // An empty string is not sent, so an empty value and a field never set read back
            // identically as "".
            if (!this.address.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, address);
            }
            if (!this.city.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, city);
            }
            if (!this.detail.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, detail);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            // Fields go out in ascending field number, the same order computeSerializedSize counts
            // them.
            if (!this.address.equals("")) {
                output.writeString(2, address);
            }
            if (!this.city.equals("")) {
                output.writeString(3, city);
            }
            if (!this.detail.equals("")) {
                output.writeString(4, detail);
            }
            super.writeTo(output);
        }

        @Override
        public AddrQueryResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        code = input.readInt32();
                        break;
                    }
                    // 18 = 2 << 3 | 2, field 2 with wire type 2 (length-delimited); 26 and 34 are
                    // string fields 3 and 4 by the same rule.
                    case 18: {
                        address = input.readString();
                        break;
                    }
                    case 26: {
                        city = input.readString();
                        break;
                    }
                    case 34: {
                        detail = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return str == null || str.isEmpty() ? "AddrQueryResp" : str;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }
    }

    public static final class AddrUpdateReq extends EntMessageNano {

        public static volatile AddrUpdateReq[] EMPTY_CACHE;

        public static AddrUpdateReq[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new AddrUpdateReq[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public static final int NONE = 0;
        public static final int MAX_TYPE = 7130;
        public static final int MIN_TYPE = 2003;

        public long uid;
        /**
         * Field 2, int64 like uid; a value of 0 is indistinguishable from absent after a round
         * trip.
         */
        public long addressId;
        public java.lang.String name;
        public java.lang.String phone;
        public java.lang.String detail;

        public AddrUpdateReq() {
            clear();
        }

        public AddrUpdateReq clear() {
            uid = 0L;
            addressId = 0L;
            name = "";
            phone = "";
            detail = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            if (addressId != 0L) {
                // An addressId of 1 adds 1 tag byte + 1 varint byte = 2 bytes; values of 128 and
                // above need more varint bytes.
                size += CodedOutputByteBufferNano.computeInt64Size(2, addressId);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, name);
            }
            if (!this.phone.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, phone);
            }
            // Field 5 string: a 10-byte detail adds 1 + 1 + 10 = 12 bytes, and once it passes 127
            // bytes the length prefix itself grows to 2 bytes.
            if (!this.detail.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, detail);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (uid != 0L) {
                output.writeInt64(1, uid);
            }
            if (addressId != 0L) {
                output.writeInt64(2, addressId);
            }
            if (!this.name.equals("")) {
                output.writeString(3, name);
            }
            if (!this.phone.equals("")) {
                output.writeString(4, phone);
            }
            if (!this.detail.equals("")) {
                output.writeString(5, detail);
            }
            // The parent's bytes follow this class's fields; the size pass counts them through
            // super.computeSerializedSize.
            super.writeTo(output);
        }

        @Override
        public AddrUpdateReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Reads until readTag returns 0; fields absent from the input keep whatever value the
            // object already held.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        uid = input.readInt64();
                        break;
                    }
                    // 16 = 2 << 3 | 0, field 2 as a varint.
                    case 16: {
                        addressId = input.readInt64();
                        break;
                    }
                    case 26: {
                        name = input.readString();
                        break;
                    }
                    case 34: {
                        phone = input.readString();
                        break;
                    }
                    // 42 = 5 << 3 | 2, field 5 as a length-delimited string.
                    case 42: {
                        detail = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return str == null || str.isEmpty() ? "AddrUpdateReq" : str;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }
    }

    public static final class AddrUpdateResp extends EntMessageNano {

        public static volatile AddrUpdateResp[] EMPTY_CACHE;

        public static AddrUpdateResp[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new AddrUpdateResp[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public static final int NONE = 0;
        public static final int MAX_TYPE = 7130;
        public static final int MIN_TYPE = 2004;

        /**
         * Field 1, the only field of this message; a code of 0 is not written at all.
         */
        public int code;

        public AddrUpdateResp() {
            clear();
        }

        public AddrUpdateResp clear() {
            code = 0;
            // Resetting cachedSize to -1 forces the next size request to recompute rather than
            // return an old value.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // With code 0 this adds nothing, so the message size is just what the parent reports;
            // code 1 adds 2 bytes.
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            super.writeTo(output);
        }

        @Override
        public AddrUpdateResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // End of input returns the object as filled so far.
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default: {
                        // Unknown tags are skipped; a false return stops the loop.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        code = input.readInt32();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            // Returns the class name when the parent's text is null or empty.
            return str == null || str.isEmpty() ? "AddrUpdateResp" : str;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }
    }
}
