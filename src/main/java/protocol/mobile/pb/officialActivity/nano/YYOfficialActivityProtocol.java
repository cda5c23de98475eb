/*
 * Defines request and response messages plus MsgClient, a record of seven client attributes
 * embedded in two of the responses, all serialized in the protobuf wire format through the nano
 * runtime. Each message resets to defaults in clear, which its constructor calls, and counts its
 * bytes in computeSerializedSize. It writes non-default fields in writeTo and reads fields back by
 * tag in mergeFrom, skipping tags it does not know. Every class except MsgClient shares MAX_TYPE
 * 3127 and reports its MIN_TYPE through getMinType; the request and response classes come in pairs
 * with consecutive values: 3 and 4, 5 and 6, 7 and 8.
 */
package protocol.mobile.pb.officialActivity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface YYOfficialActivityProtocol {
    final class MsgVisitedResponse extends EntMessageNano {
        /**
         * Filled lazily by emptyArray. It is volatile so the double-checked locking there
         * publishes the array safely between threads.
         */
        public static volatile MsgVisitedResponse[] emptyArrayCache;
        public static final int MAX_TYPE = 3127;
        public static final int MIN_TYPE = 8;
        public static final int NONE_TYPE = 0;
        public int visitedCount = 0;

        public MsgVisitedResponse() {
            clear();
        }

        /**
         * Every call after the first returns the same zero-length instance, which is created under
         * InternalNano.LAZY_INIT_LOCK. This lets it stand in as a default for array fields without
         * allocating.
         */
        public static MsgVisitedResponse[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new MsgVisitedResponse[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public MsgVisitedResponse clear() {
            this.visitedCount = 0;
            // -1 marks any size computed earlier as stale.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // 0 is the default and is not sent. For example, visitedCount 5 adds a one-byte tag
            // and a one-byte varint, 2 bytes in all.
            if (this.visitedCount == 0) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeUInt32Size(1, this.visitedCount);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            // Returns the literal 8, the same value as MIN_TYPE; the two must be changed together.
            return Uint32.toUInt(8);
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? MsgVisitedResponse.class.getSimpleName() : str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The written content must match computeSerializedSize, so the same zero test guards
            // the write.
            if (this.visitedCount != 0) {
                output.writeUInt32(1, this.visitedCount);
            }
            super.writeTo(output);
        }

        @Override
        public MsgVisitedResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 is field 1 as a varint. readUInt32 returns a Java int, so unsigned values
                // above Integer.MAX_VALUE show up as negative numbers.
                if (tag != 8) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.visitedCount = input.readUInt32();
                }
            }
        }
    }

    /**
     * Has no fields of its own, so it keeps the base class's computeSerializedSize and writeTo.
     */
    final class MsgVisitedRequest extends EntMessageNano {
        public static volatile MsgVisitedRequest[] emptyArrayCache;
        public static final int MAX_TYPE = 3127;
        public static final int MIN_TYPE = 7;
        public static final int NONE_TYPE = 0;

        public MsgVisitedRequest() {
            clear();
        }

        public static MsgVisitedRequest[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new MsgVisitedRequest[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public MsgVisitedRequest clear() {
            // With no fields to reset, clear only invalidates the cached size.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(7);
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? MsgVisitedRequest.class.getSimpleName() : str;
        }

        @Override
        public MsgVisitedRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            // Skips every field until the end of input (tag 0) or until parseUnknownField returns
            // false. No field is stored, so any content in the stream is discarded.
            do {
                tag = input.readTag();
                if (tag == 0) {
                    break;
                }
            } while (WireFormatNano.parseUnknownField(input, tag));
            return this;
        }
    }

    final class MsgListResponse extends EntMessageNano {
        public static volatile MsgListResponse[] emptyArrayCache;
        public static final int MAX_TYPE = 3127;
        public static final int MIN_TYPE = 6;
        public static final int NONE_TYPE = 0;
        /**
         * These fields have no initializers. clear, run by the constructor, sets clients to the
         * shared empty array and cursor to an empty string. Without that call, cursor would be
         * null and computeSerializedSize would throw on its equals call.
         */
        public MsgClient[] clients;
        public String cursor;
        public int total;

        public MsgListResponse() {
            clear();
        }

        public static MsgListResponse[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new MsgListResponse[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public MsgListResponse clear() {
            this.total = 0;
            // Every cleared message shares the one zero-length array from MsgClient.emptyArray
            // rather than holding its own.
            this.clients = MsgClient.emptyArray();
            this.cursor = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.total != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.total);
            }
            // Each non-null client adds one field-2 entry, with its own tag and length prefix.
            // Null elements are skipped here and in writeTo alike, so they vanish on the wire
            // while the size stays consistent.
            if (this.clients != null && this.clients.length > 0) {
                int i = 0;
                while (true) {
                    MsgClient[] msgClientArr = this.clients;
                    if (i >= msgClientArr.length) {
                        break;
                    }
                    MsgClient element = msgClientArr[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                    i++;
                }
            }
            // cursor must be non-null; an empty cursor is not sent.
            if (this.cursor.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(3, this.cursor);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(6);
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? MsgListResponse.class.getSimpleName() : str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.total != 0) {
                output.writeUInt32(1, this.total);
            }
            // Clients are written in array order, each as a separate field-2 entry, so a reader
            // rebuilds them in the same order.
            if (this.clients != null && this.clients.length > 0) {
                int i = 0;
                while (true) {
                    MsgClient[] msgClientArr = this.clients;
                    if (i >= msgClientArr.length) {
                        break;
                    }
                    MsgClient element = msgClientArr[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                    i++;
                }
            }
            if (!this.cursor.equals("")) {
                output.writeString(3, this.cursor);
            }
            super.writeTo(output);
        }

        @Override
        public MsgListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.total = input.readUInt32();
                } else if (tag == 18) {
                    // getRepeatedFieldArrayLength counts how many consecutive field-2 entries
                    // start at the current position and leaves the stream at the first of them.
                    // The array therefore grows once per run of entries, not once per element.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = 0;
                    // New clients are appended after any already present, so merging two streams
                    // keeps the clients from both.
                    int i2 = this.clients == null ? 0 : this.clients.length;
                    MsgClient[] newArray = new MsgClient[(i2 + arrayLength)];
                    if (i2 != 0) {
                        System.arraycopy(this.clients, 0, newArray, 0, i2);
                    }
                    // Reads every element but the last, and consumes the tag in front of each
                    // following one. For example, with 2 existing clients and a run of 3, newArray
                    // has 5 slots; the loop fills slots 2 and 3, breaks at 4, and slot 4 is read
                    // below.
                    while (true) {
                        i = i2;
                        if (i >= newArray.length - 1) {
                            break;
                        }
                        newArray[i] = new MsgClient();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i2 = i + 1;
                    }
                    // The last element is read without consuming a following tag, so the outer
                    // loop's readTag sees the next field.
                    newArray[i] = new MsgClient();
                    input.readMessage(newArray[i]);
                    this.clients = newArray;
                } else if (tag == 26) {
                    // Tag 26 is field 3, length-delimited. Field 1 uses tag 8 as a varint, and
                    // field 2 uses tag 18 for each embedded client.
                    this.cursor = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    final class MsgListRequest extends EntMessageNano {
        public static volatile MsgListRequest[] emptyArrayCache;
        public static final int MAX_TYPE = 3127;
        public static final int MIN_TYPE = 5;
        public static final int NONE_TYPE = 0;
        public String keyword;
        public int page;
        public int pageSize;

        public MsgListRequest() {
            clear();
        }

        public static MsgListRequest[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new MsgListRequest[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        /**
         * keyword starts out null until this call, which the constructor makes, sets it to an
         * empty string.
         */
        public MsgListRequest clear() {
            this.page = 0;
            this.pageSize = 0;
            this.keyword = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Zero values are not sent. For example, page 3, pageSize 20 and keyword "abc" cost 2
            // + 2 + 5 = 9 bytes; the string takes a tag byte, a length byte and three characters.
            if (this.page != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.page);
            }
            if (this.pageSize != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.pageSize);
            }
            if (this.keyword.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(3, this.keyword);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(5);
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? MsgListRequest.class.getSimpleName() : str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.page != 0) {
                output.writeUInt32(1, this.page);
            }
            if (this.pageSize != 0) {
                output.writeUInt32(2, this.pageSize);
            }
            if (!this.keyword.equals("")) {
                output.writeString(3, this.keyword);
            }
            super.writeTo(output);
        }

        @Override
        public MsgListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tags 8 and 16 are fields 1 and 2 as varints, and 26 is field 3,
                // length-delimited. A later occurrence of a field overwrites the earlier value.
                if (tag == 8) {
                    this.page = input.readUInt32();
                } else if (tag == 16) {
                    this.pageSize = input.readUInt32();
                } else if (tag == 26) {
                    this.keyword = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    final class MsgStatusResponse extends EntMessageNano {
        public static volatile MsgStatusResponse[] emptyArrayCache;
        public static final int MAX_TYPE = 3127;
        public static final int MIN_TYPE = 4;
        public static final int NONE_TYPE = 0;
        /**
         * client stays null unless a caller sets it or mergeFrom reads field 3. A null client is
         * neither counted nor written.
         */
        public MsgClient client;
        public int count;
        public String detail;
        public int flags;
        public String message;
        public int resultCode;

        public MsgStatusResponse() {
            clear();
        }

        public static MsgStatusResponse[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new MsgStatusResponse[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public MsgStatusResponse clear() {
            this.resultCode = 0;
            this.flags = 0;
            // Setting client to null, rather than clearing it, drops the embedded message
            // entirely. message and detail must be non-null, because the size and write paths call
            // equals on them.
            this.client = null;
            this.count = 0;
            this.message = "";
            this.detail = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resultCode != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.resultCode);
            }
            if (this.flags != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.flags);
            }
            // computeMessageSize adds the tag, a length prefix and the size that
            // MsgClient.computeSerializedSize reports for the embedded record.
            if (this.client != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.client);
            }
            if (this.count != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.count);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.message);
            }
            if (this.detail.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(6, this.detail);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(4);
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? MsgStatusResponse.class.getSimpleName() : str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resultCode != 0) {
                output.writeUInt32(1, this.resultCode);
            }
            if (this.flags != 0) {
                output.writeUInt32(2, this.flags);
            }
            // The fields are written in ascending number order, with the same guards as
            // computeSerializedSize, so the written length matches the computed size.
            if (this.client != null) {
                output.writeMessage(3, this.client);
            }
            if (this.count != 0) {
                output.writeUInt32(4, this.count);
            }
            if (!this.message.equals("")) {
                output.writeString(5, this.message);
            }
            if (!this.detail.equals("")) {
                output.writeString(6, this.detail);
            }
            super.writeTo(output);
        }

        @Override
        public MsgStatusResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.resultCode = input.readUInt32();
                } else if (tag == 16) {
                    this.flags = input.readUInt32();
                } else if (tag == 26) {
                    // An existing client is reused, so repeated field-3 entries merge into one
                    // MsgClient instead of replacing it.
                    if (this.client == null) {
                        this.client = new MsgClient();
                    }
                    input.readMessage(this.client);
                } else if (tag == 32) {
                    this.count = input.readUInt32();
                } else if (tag != 42) {
                    if (tag == 50) {
                        this.detail = input.readString();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.message = input.readString();
                }
            }
        }
    }

    /**
     * Carries no fields, so it keeps the base class's size and write logic.
     */
    final class MsgStatusRequest extends EntMessageNano {
        public static volatile MsgStatusRequest[] emptyArrayCache;
        public static final int MAX_TYPE = 3127;
        public static final int MIN_TYPE = 3;
        public static final int NONE_TYPE = 0;

        public MsgStatusRequest() {
            clear();
        }

        public static MsgStatusRequest[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new MsgStatusRequest[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public MsgStatusRequest clear() {
            // With nothing to reset, clear only invalidates the cached size.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(3);
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? MsgStatusRequest.class.getSimpleName() : str;
        }

        @Override
        public MsgStatusRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            // Drains the stream field by field until the end of input or an end-group tag. Nothing
            // is kept.
            do {
                tag = input.readTag();
                if (tag == 0) {
                    break;
                }
            } while (WireFormatNano.parseUnknownField(input, tag));
            return this;
        }
    }

    /**
     * Has no type constants and overrides neither getMaxType nor getMinType. It is embedded as
     * field 2 of MsgListResponse and as field 3 of MsgStatusResponse.
     */
    final class MsgClient extends EntMessageNano {
        public static volatile MsgClient[] emptyArrayCache;
        public int clientId;
        public int clientType;
        public String deviceModel;
        public String name;
        public String platform;
        public String token;
        public String version;

        public MsgClient() {
            clear();
        }

        public static MsgClient[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new MsgClient[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        /**
         * All five string fields start as null until this call sets them to empty strings. They
         * must stay non-null, since computeSerializedSize and writeTo call equals on each one.
         */
        public MsgClient clear() {
            this.clientType = 0;
            this.clientId = 0;
            this.name = "";
            this.version = "";
            this.platform = "";
            this.deviceModel = "";
            this.token = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Zero numbers and empty strings are left out. For example, clientType 1 costs 2 bytes
            // and clientId 300 costs 3, because 300 needs a two-byte varint after the one-byte
            // tag.
            if (this.clientType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.clientType);
            }
            if (this.clientId != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.clientId);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
            }
            if (!this.version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.version);
            }
            if (!this.platform.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.platform);
            }
            if (!this.deviceModel.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.deviceModel);
            }
            if (this.token.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(7, this.token);
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? MsgClient.class.getSimpleName() : str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes each field in ascending number order, under the same guards as
            // computeSerializedSize, so the length prefix a parent writes for this record is
            // correct.
            if (this.clientType != 0) {
                output.writeUInt32(1, this.clientType);
            }
            if (this.clientId != 0) {
                output.writeUInt32(2, this.clientId);
            }
            if (!this.name.equals("")) {
                output.writeString(3, this.name);
            }
            if (!this.version.equals("")) {
                output.writeString(4, this.version);
            }
            if (!this.platform.equals("")) {
                output.writeString(5, this.platform);
            }
            if (!this.deviceModel.equals("")) {
                output.writeString(6, this.deviceModel);
            }
            if (!this.token.equals("")) {
                output.writeString(7, this.token);
            }
            super.writeTo(output);
        }

        @Override
        public MsgClient mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tags 8 and 16 are fields 1 and 2 as varints, and tags 26, 34, 42, 50 and 58 are
                // the length-delimited strings of fields 3 to 7. The nested if-else branches only
                // reorder these tests.
                if (tag == 8) {
                    this.clientType = input.readUInt32();
                } else if (tag == 16) {
                    this.clientId = input.readUInt32();
                } else if (tag == 26) {
                    this.name = input.readString();
                } else if (tag == 34) {
                    this.version = input.readString();
                } else if (tag != 42) {
                    if (tag != 50) {
                        if (tag == 58) {
                            this.token = input.readString();
                        } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.deviceModel = input.readString();
                    }
                } else {
                    this.platform = input.readString();
                }
            }
        }
    }
}
