/*
 * Defines three protobuf-nano messages that extend EntMessageNano and report fixed type numbers
 * through getMaxType and getMinType. All three share MAX_TYPE and differ in MIN_TYPE. Each
 * constructor calls clear(), which resets fields to zero or empty and marks the cached size stale.
 * computeSerializedSize and writeTo cover only fields that differ from those defaults, in
 * field-number order, then add the superclass part. mergeFrom reads tagged fields until the input
 * ends and leaves unrecognised tags to the library to skip.
 */
package nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface GangUpZone {
    /**
     * Carries sessionId as int64 field 1 and broadcastTime as int64 field 2.
     */
    public static final class CancelManualPublishCast extends EntMessageNano {
        public static final int MAX_TYPE = 3721;
        public static final int MIN_TYPE = 1003;
        public static final int NONE_TYPE = 0;
        /**
         * Zero-length array created on the first emptyArray() call; it is volatile so the
         * double-checked lock below publishes it safely to other threads.
         */
        public static volatile CancelManualPublishCast[] emptyArrayCache;
        public long broadcastTime;
        public long sessionId;

        public CancelManualPublishCast() {
            clear();
        }

        public static CancelManualPublishCast[] emptyArray() {
            // Checked once without the lock and again inside it, so concurrent first callers end
            // up sharing a single array.
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new CancelManualPublishCast[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public CancelManualPublishCast clear() {
            this.sessionId = 0;
            this.broadcastTime = 0;
            // -1 marks the serialized size as not yet computed, so a size cached before clearing
            // is not reused.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // Zero values are left out, matching writeTo, so a cleared message adds nothing to the
            // superclass size.
            if (this.sessionId != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, this.sessionId);
            }
            return this.broadcastTime != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt64Size(2, this.broadcastTime) : computeSerializedSize;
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
        public CancelManualPublishCast mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                // readTag returns 0 at the end of the input, which ends the loop with the fields
                // read so far.
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // Tag 8 is field 1 with varint wire type (1 << 3 | 0) and tag 16 is field 2 in the
                // same way. A field that appears twice is overwritten, so its last value wins.
                if (readTag == 8) {
                    this.sessionId = codedInputByteBufferNano.readInt64();
                } else if (readTag == 16) {
                    this.broadcastTime = codedInputByteBufferNano.readInt64();
                } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            // Falls back to the class name when the superclass gives null or an empty string.
            String obj = super.toString();
            return (obj == null || obj.isEmpty()) ? "CancelManualPublishCast" : obj;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Uses the same order and zero checks as computeSerializedSize, so the bytes written
            // match the size computed.
            if (this.sessionId != 0) {
                codedOutputByteBufferNano.writeInt64(1, this.sessionId);
            }
            if (this.broadcastTime != 0) {
                codedOutputByteBufferNano.writeInt64(2, this.broadcastTime);
            }
            // The superclass output follows this message's own fields.
            super.writeTo(codedOutputByteBufferNano);
        }
    }

    /**
     * Carries a single string field, number 1, held in content.
     */
    public static final class PublishBroadcast extends EntMessageNano {
        public static final int MAX_TYPE = 3721;
        public static final int MIN_TYPE = 1001;
        public static final int NONE_TYPE = 0;
        public static volatile PublishBroadcast[] emptyArrayCache;
        public String content;

        public PublishBroadcast() {
            clear();
        }

        public static PublishBroadcast[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new PublishBroadcast[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public PublishBroadcast clear() {
            // content starts as the empty string, and it must stay non-null because
            // computeSerializedSize and writeTo call equals on it.
            this.content = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // Empty content adds no bytes. Otherwise computeStringSize counts the tag, a varint
            // length prefix and the UTF-8 bytes.
            return !this.content.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(1, this.content) : computeSerializedSize;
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
        public PublishBroadcast mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // Tag 10 is field 1 with length-delimited wire type (1 << 3 | 2), read as a UTF-8
                // string.
                if (readTag == 10) {
                    this.content = codedInputByteBufferNano.readString();
                } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String obj = super.toString();
            return (obj == null || obj.isEmpty()) ? "PublishBroadcast" : obj;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Skips empty content exactly as computeSerializedSize does, then appends the
            // superclass output.
            if (!this.content.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.content);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
    }

    /**
     * Carries content as string field 1 and eight numeric fields. The int64 fields are startTime
     * 2, endTime 3, delay 8 and expireTime 9, and the int32 fields are status 4, level 5, limit 6
     * and mode 7.
     */
    public static final class StartManualPublishCast extends EntMessageNano {
        public static final int MAX_TYPE = 3721;
        public static final int MIN_TYPE = 1002;
        public static final int NONE_TYPE = 0;
        public static volatile StartManualPublishCast[] emptyArrayCache;
        public String content;
        public long delay;
        public long endTime;
        public long expireTime;
        public int level;
        public int limit;
        public int mode;
        public long startTime;
        public int status;

        public StartManualPublishCast() {
            clear();
        }

        public static StartManualPublishCast[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new StartManualPublishCast[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        /**
         * Every field returns to zero or empty, so a reused instance behaves like a new one before
         * mergeFrom.
         */
        public StartManualPublishCast clear() {
            this.content = "";
            this.startTime = 0;
            this.endTime = 0;
            this.status = 0;
            this.level = 0;
            this.limit = 0;
            this.mode = 0;
            this.delay = 0;
            this.expireTime = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Each nonzero field adds its tag plus the size of its value. For the int32 fields, a
            // negative value is sign-extended and takes ten varint bytes.
            int computeSerializedSize = super.computeSerializedSize();
            if (!this.content.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.content);
            }
            if (this.startTime != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, this.startTime);
            }
            if (this.endTime != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(3, this.endTime);
            }
            if (this.status != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, this.status);
            }
            if (this.level != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(5, this.level);
            }
            if (this.limit != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(6, this.limit);
            }
            if (this.mode != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(7, this.mode);
            }
            if (this.delay != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(8, this.delay);
            }
            return this.expireTime != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt64Size(9, this.expireTime) : computeSerializedSize;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            // The literal equals MIN_TYPE, so this returns the same value as the constant.
            return Uint32.toUInt(1002);
        }

        @Override
        public StartManualPublishCast mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            // Loops until readTag gives 0 or the library refuses a tag. A field seen twice keeps
            // its last value.
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // A tag is the field number times 8 plus the wire type. 10 is string field 1, and
                // 16 to 72 in steps of 8 are varint fields 2 to 9. Example: 40 / 8 = 5, so tag 40
                // fills level.
                if (readTag == 10) {
                    this.content = codedInputByteBufferNano.readString();
                } else if (readTag == 16) {
                    this.startTime = codedInputByteBufferNano.readInt64();
                } else if (readTag == 24) {
                    this.endTime = codedInputByteBufferNano.readInt64();
                } else if (readTag == 32) {
                    this.status = codedInputByteBufferNano.readInt32();
                } else if (readTag == 40) {
                    this.level = codedInputByteBufferNano.readInt32();
                } else if (readTag == 48) {
                    this.limit = codedInputByteBufferNano.readInt32();
                } else if (readTag == 56) {
                    this.mode = codedInputByteBufferNano.readInt32();
                } else if (readTag == 64) {
                    this.delay = codedInputByteBufferNano.readInt64();
                } else if (readTag == 72) {
                    this.expireTime = codedInputByteBufferNano.readInt64();
                } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String obj = super.toString();
            return (obj == null || obj.isEmpty()) ? "StartManualPublishCast" : obj;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Field order and zero checks mirror computeSerializedSize, keeping the written length
            // equal to the computed one.
            if (!this.content.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.content);
            }
            if (this.startTime != 0) {
                codedOutputByteBufferNano.writeInt64(2, this.startTime);
            }
            if (this.endTime != 0) {
                codedOutputByteBufferNano.writeInt64(3, this.endTime);
            }
            if (this.status != 0) {
                codedOutputByteBufferNano.writeInt32(4, this.status);
            }
            if (this.level != 0) {
                codedOutputByteBufferNano.writeInt32(5, this.level);
            }
            if (this.limit != 0) {
                codedOutputByteBufferNano.writeInt32(6, this.limit);
            }
            if (this.mode != 0) {
                codedOutputByteBufferNano.writeInt32(7, this.mode);
            }
            if (this.delay != 0) {
                codedOutputByteBufferNano.writeInt64(8, this.delay);
            }
            if (this.expireTime != 0) {
                codedOutputByteBufferNano.writeInt64(9, this.expireTime);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
    }
}
