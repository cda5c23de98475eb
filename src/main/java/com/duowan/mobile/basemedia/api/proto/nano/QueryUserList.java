/*
 * Defines three nano-protobuf messages for a paged user-list query. UserListReq carries an id
 * range, a page position, flags and a string map. UserListResp returns a result code, counts, the
 * page position, a repeated list of UserData entries, a more-flag, flags, a byte token and a
 * string map. Each class follows the same cycle: clear() sets the defaults, writeTo() and
 * computeSerializedSize() visit the same fields and skip default values, and mergeFrom() reads
 * tagged fields until input ends. The request and response share MAX_TYPE but differ in MIN_TYPE
 * (1 and 2), which they expose as Uint32 through getMaxType and getMinType.
 */
package com.duowan.mobile.basemedia.api.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

/**
 * Holds the three messages as nested static classes; the interface declares no methods of its own.
 */
public interface QueryUserList {

    /**
     * 用户列表查询请求
     */
        public static final class UserListReq extends EntMessageNano {
        public static final int PROTO_DEFAULT = 0;
        /**
         * getMaxType and getMinType return these constants wrapped as Uint32; the response uses
         * the same MAX_TYPE with MIN_TYPE 2.
         */
        public static final int MAX_TYPE = 11110;
        public static final int MIN_TYPE = 1;
        /**
         * Volatile, so that under the double-checked lazy init in emptyArray a thread that sees a
         * non-null value also sees the finished array.
         */
        public static volatile UserListReq[] sEmptyArray;

        /**
         * Zero is the default for every numeric field here, and a zero value is never written, so
         * zero and absent decode the same.
         */
        public long startId;
        public long endId;
        public int pageIndex;
        public int pageSize;
        public int flags;
        /**
         * Null means no entries; writeTo then writes nothing for field 5, and mergeFrom creates
         * the map when the first entry arrives.
         */
        public Map<String,String> extInfo;

        /**
         * Returns one shared zero-length array, built at most once under the library's lazy-init
         * lock, so callers can use it as a default without allocating.
         */
        public static UserListReq[] emptyArray() {
            if (sEmptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmptyArray == null) {
                        sEmptyArray = new UserListReq[0];
                    }
                }
            }
            return sEmptyArray;
        }

        public UserListReq() {
            // Calling clear here puts every field at its wire default before any merge.
            clear();
        }

        /**
         * Resets all fields so the instance can be reused for another mergeFrom.
         */
        public UserListReq clear() {
            startId = 0L;
            endId = 0L;
            pageIndex = 0;
            pageSize = 0;
            flags = 0;
            extInfo = null;
            // Minus one marks the cached serialized size as unknown, so the next size query
            // recomputes it after the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public String toString() {
            // Falls back to the simple class name when the base class gives null or an empty
            // string.
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                return UserListReq.class.getSimpleName();
            } else {
                return str;
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in field-number order and only when non-default; e.g. startId 0 writes
            // nothing, startId 5 writes tag 8 then varint 5.
            if (startId != 0L) {
                output.writeInt64(1, startId);
            }
            if (endId != 0L) {
                output.writeInt64(2, endId);
            }
            if (pageIndex != 0) {
                output.writeInt32(3, pageIndex);
            }
            if (pageSize != 0) {
                output.writeInt32(4, pageSize);
            }
            if (this.extInfo != null) {
                // Each map entry is written as its own embedded message under field 5; the two 9s
                // are the library's string type code for key and value.
                InternalNano.serializeMapField(output, this.extInfo, 5, 9, 9);
            }
            // Field 6 is written after the map so the output stays in field-number order.
            if (flags != 0) {
                output.writeInt32(6, flags);
            }
            // The base class output is appended last; computeSerializedSize starts from the base
            // size so both count the same bytes.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Must test exactly the same conditions as writeTo: a field counted in one but not the
            // other gives a wrong size, and a wrong length prefix whenever this message is nested.
            int size = super.computeSerializedSize();
            if (startId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, startId);
            }
            if (endId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, endId);
            }
            if (pageIndex != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, pageIndex);
            }
            if (pageSize != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, pageSize);
            }
            if (this.extInfo != null) {
                size += InternalNano.computeMapFieldSize(this.extInfo, 5, 9, 9);
            }
            if (flags != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, flags);
            }
            return size;
        }

        @Override
        public UserListReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Passed to mergeMapEntry, which uses it to create the extInfo map on its first entry.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            int tag;
            // readTag returns 0 at end of input, which ends the loop; each tag is field number
            // times 8 plus wire type, e.g. 8 is field 1 varint and 42 is field 5 length-delimited.
            while ((tag = input.readTag()) != 0) {
                switch(tag) {
                    default: {
                        // Unknown tags are skipped; a false result, as for an end-group tag, stops
                        // parsing and returns what was read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8:
                        startId = input.readInt64();
                        break;
                    case 16:
                        endId = input.readInt64();
                        break;
                    case 24:
                        pageIndex = input.readInt32();
                        break;
                    case 32:
                        pageSize = input.readInt32();
                        break;
                    case 42:
                        // Each entry arrives as a separate field-5 message holding key tag 10 and
                        // value tag 18; it is added to extInfo, and a repeated key replaces the
                        // earlier value.
                        this.extInfo = InternalNano.mergeMapEntry(input, this.extInfo, mapFactory, 9, 9, null, 10, 18);
                        break;
                    case 48:
                        flags = input.readInt32();
                        break;
                }
            }
            return this;
        }

    } // End of UserListReq

    /**
     * 用户列表查询响应
     */
        public static final class UserListResp extends EntMessageNano {
        public static final int PROTO_DEFAULT = 0;
        public static final int MAX_TYPE = 11110;
        /**
         * Differs from the request only in MIN_TYPE, which getMinType returns.
         */
        public static final int MIN_TYPE = 2;
        public static volatile UserListResp[] sEmptyArray;

        public int resultCode;
        public long startId;
        public long endId;
        public int totalCount;
        public int pageIndex;
        public int pageSize;
        /**
         * Never null after clear: it starts as UserData's shared empty array, and mergeFrom
         * appends to it.
         */
        public UserData[] users;
        public int hasMore;
        public int flags;
        /**
         * Defaults to the library's empty byte array; only a token with content is written.
         */
        public byte[] pageToken;
        public Map<String,String> extInfo;

        public static UserListResp[] emptyArray() {
            if (sEmptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmptyArray == null) {
                        sEmptyArray = new UserListResp[0];
                    }
                }
            }
            return sEmptyArray;
        }

        public UserListResp() {
            clear();
        }

        public UserListResp clear() {
            resultCode = 0;
            startId = 0L;
            endId = 0L;
            totalCount = 0;
            pageIndex = 0;
            pageSize = 0;
            users = UserData.emptyArray();
            hasMore = 0;
            flags = 0;
            pageToken = WireFormatNano.EMPTY_BYTES;
            extInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public String toString() {
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                return UserListResp.class.getSimpleName();
            } else {
                return str;
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (resultCode != 0) {
                output.writeInt32(1, resultCode);
            }
            if (startId != 0L) {
                output.writeInt64(2, startId);
            }
            if (endId != 0L) {
                output.writeInt64(3, endId);
            }
            if (totalCount != 0) {
                output.writeInt32(4, totalCount);
            }
            if (pageIndex != 0) {
                output.writeInt32(5, pageIndex);
            }
            if (pageSize != 0) {
                output.writeInt32(6, pageSize);
            }
            // Null elements are skipped, so the decoded list can be shorter than the array that
            // was written.
            if (this.users != null && this.users.length > 0) {
                for (int i = 0; i < this.users.length; i++) {
                    UserData element = this.users[i];
                    if (element != null) {
                        output.writeMessage(7, element);
                    }
                }
            }
            if (hasMore != 0) {
                output.writeInt32(8, hasMore);
            }
            if (flags != 0) {
                output.writeInt32(9, flags);
            }
            // Arrays.equals compares contents, so any zero-length token counts as empty, not just
            // the shared constant.
            if (!Arrays.equals(pageToken, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(10, pageToken);
            }
            if (this.extInfo != null) {
                InternalNano.serializeMapField(output, this.extInfo, 11, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (resultCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
            }
            if (startId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, startId);
            }
            if (endId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, endId);
            }
            if (totalCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, totalCount);
            }
            if (pageIndex != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, pageIndex);
            }
            if (pageSize != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, pageSize);
            }
            if (this.users != null && this.users.length > 0) {
                for (int i = 0; i < this.users.length; i++) {
                    UserData element = this.users[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                    }
                }
            }
            if (hasMore != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, hasMore);
            }
            if (flags != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, flags);
            }
            // Same content test as writeTo, so an empty token adds no bytes.
            if (!Arrays.equals(pageToken, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(10, pageToken);
            }
            if (this.extInfo != null) {
                size += InternalNano.computeMapFieldSize(this.extInfo, 11, 9, 9);
            }
            return size;
        }

        @Override
        public UserListResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Used by mergeMapEntry to create extInfo for field 11 when its first entry is read.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();

            int tag;
            // Tags follow the same rule as the request, e.g. 58 is field 7 length-delimited
            // (users) and 82 is field 10 (pageToken).
            while ((tag = input.readTag()) != 0) {
                switch(tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        resultCode = input.readInt32();
                        break;
                    }
                    case 16: {
                        startId = input.readInt64();
                        break;
                    }
                    case 24: {
                        endId = input.readInt64();
                        break;
                    }
                    case 32: {
                        totalCount = input.readInt32();
                        break;
                    }
                    case 40: {
                        pageIndex = input.readInt32();
                        break;
                    }
                    case 48: {
                        pageSize = input.readInt32();
                        break;
                    }
                    case 58: {
                        // Counts the run of consecutive field-7 tags starting at the current one,
                        // then rewinds so reading restarts at the first element.
                        final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        // Existing users are kept and new ones appended, so field-7 runs separated
                        // by other fields accumulate; e.g. 2 held plus a run of 3 gives an array
                        // of 5 with indices 2 to 4 filled here.
                        int i = this.users == null ? 0 : this.users.length;
                        UserData[] newArray = new UserData[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.users, 0, newArray, 0, i);
                        }
                        // Between elements readTag consumes the next field-7 tag already counted;
                        // continuing the example, elements 2 and 3 are read here and i stops at 4.
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = new UserData();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last element is read outside the loop so the tag after it is left
                        // for the outer while loop to read.
                        newArray[i] = new UserData();
                        input.readMessage(newArray[i]);
                        this.users = newArray;
                        break;
                    }
                    case 64: {
                        hasMore = input.readInt32();
                        break;
                    }
                    case 72: {
                        flags = input.readInt32();
                        break;
                    }
                    case 82: {
                        pageToken = input.readBytes();
                        break;
                    }
                    case 90: {
                        // Map field 11 entries merge like the request's field 5, a repeated key
                        // replacing the earlier value.
                        this.extInfo = InternalNano.mergeMapEntry(input, this.extInfo, mapFactory, 9, 9, null, 10, 18);
                        break;
                    }
                }
            }
            return this;
        }

    } // End of UserListResp

    /**
     * 用户数据
     */
        public static final class UserData extends EntMessageNano {
        public static volatile UserData[] sEmptyArray;

        /**
         * Every string field defaults to the empty string, and an empty string is not written.
         */
        public String uid;
        public String nickName;
        public String avatarUrl;
        public String sex;
        public String country;
        public String province;
        public String city;
        public String signature;
        /**
         * Field 9 sits between signature (8) and birthday (10) in both write order and tag order.
         */
        public Map<String,String> extInfo;
        public String birthday;
        public String school;
        public String company;
        public String job;

        /**
         * Shared zero-length array, also used by UserListResp.clear as the default for users.
         */
        public static UserData[] emptyArray() {
            if (sEmptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (sEmptyArray == null) {
                        sEmptyArray = new UserData[0];
                    }
                }
            }
            return sEmptyArray;
        }

        public UserData() {
            clear();
        }

        /**
         * Strings reset to the empty string rather than null, since writeTo and
         * computeSerializedSize call equals on each.
         */
        public UserData clear() {
            uid = "";
            nickName = "";
            avatarUrl = "";
            sex = "";
            country = "";
            province = "";
            city = "";
            signature = "";
            extInfo = null;
            birthday = "";
            school = "";
            company = "";
            job = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public String toString() {
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                return UserData.class.getSimpleName();
            } else {
                return str;
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // All thirteen fields are length-delimited; strings are written only when non-empty,
            // the map only when non-null.
            if (!uid.equals("")) {
                output.writeString(1, uid);
            }
            if (!nickName.equals("")) {
                output.writeString(2, nickName);
            }
            if (!avatarUrl.equals("")) {
                output.writeString(3, avatarUrl);
            }
            if (!sex.equals("")) {
                output.writeString(4, sex);
            }
            if (!country.equals("")) {
                output.writeString(5, country);
            }
            if (!province.equals("")) {
                output.writeString(6, province);
            }
            if (!city.equals("")) {
                output.writeString(7, city);
            }
            if (!signature.equals("")) {
                output.writeString(8, signature);
            }
            if (this.extInfo != null) {
                // Same map encoding as the other classes, here under field 9 with string key and
                // value.
                InternalNano.serializeMapField(output, this.extInfo, 9, 9, 9);
            }
            if (!birthday.equals("")) {
                output.writeString(10, birthday);
            }
            if (!school.equals("")) {
                output.writeString(11, school);
            }
            if (!company.equals("")) {
                output.writeString(12, company);
            }
            if (!job.equals("")) {
                output.writeString(13, job);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors writeTo field by field; the two must change together or the size used as a
            // length prefix inside UserListResp goes wrong.
            if (!uid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, uid);
            }
            if (!nickName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, nickName);
            }
            if (!avatarUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, avatarUrl);
            }
            if (!sex.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, sex);
            }
            if (!country.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, country);
            }
            if (!province.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, province);
            }
            if (!city.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, city);
            }
            if (!signature.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, signature);
            }
            if (this.extInfo != null) {
                size += InternalNano.computeMapFieldSize(this.extInfo, 9, 9, 9);
            }
            if (!birthday.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, birthday);
            }
            if (!school.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, school);
            }
            if (!company.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, company);
            }
            if (!job.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, job);
            }
            return size;
        }

        @Override
        public UserData mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            int tag;
            // Every field here is length-delimited, so tags run from 10 (field 1) up by 8 to 106
            // (field 13), with 74 being the map field 9.
            while ((tag = input.readTag()) != 0) {
                switch(tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        uid = input.readString();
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
                    case 34: {
                        sex = input.readString();
                        break;
                    }
                    case 42: {
                        country = input.readString();
                        break;
                    }
                    case 50: {
                        province = input.readString();
                        break;
                    }
                    case 58: {
                        city = input.readString();
                        break;
                    }
                    case 66: {
                        signature = input.readString();
                        break;
                    }
                    case 74: {
                        // Map entries merge into extInfo one at a time, creating the map on the
                        // first one.
                        this.extInfo = InternalNano.mergeMapEntry(input, this.extInfo, mapFactory, 9, 9, null, 10, 18);
                        break;
                    }
                    case 82: {
                        birthday = input.readString();
                        break;
                    }
                    case 90: {
                        school = input.readString();
                        break;
                    }
                    case 98: {
                        company = input.readString();
                        break;
                    }
                    case 106: {
                        job = input.readString();
                        break;
                    }
                }
            }
            return this;
        }

    } // End of UserData

}
