/*
 * Defines two nano protobuf messages: a channel event notification and the user it refers to.
 * ChannelEventNotify holds an event name, an optional nested EventUser, a string-to-string map and
 * a boolean flag. EventUser holds a numeric id and two strings. Both follow one cycle: the
 * constructor calls clear to reset defaults, computeSerializedSize and writeTo skip fields left at
 * their defaults, and mergeFrom reads tags until the input ends. Parsing a notification creates
 * its EventUser lazily and merges field 2 into it.
 */
package com.yy.ent.mobile.anchor.category.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;
import java.util.Map;

public interface ChannelEvent {
    final class ChannelEventNotify extends EntMessageNano {
        public static final int NONE = 0;
        public static final int MAX_TYPE = 7546;
        public static final int MIN_TYPE = 5;
        /**
         * Shared zero-length array created on first use; volatile so the double-checked lock in
         * emptyArray publishes it safely to other threads.
         */
        public static volatile ChannelEventNotify[] emptyArrayCache;
        public boolean enabled;
        public Map<String, String> extras;
        public String eventName;
        public EventUser user;

        public ChannelEventNotify() {
            clear();
        }

        /**
         * Double-checked locking: the unsynchronized read skips the lock once the cache exists,
         * and the second check inside the lock stops two threads from each allocating an array.
         */
        public static ChannelEventNotify[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new ChannelEventNotify[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        /**
         * getMaxType and getMinType return literals equal to MAX_TYPE and MIN_TYPE, so a change to
         * one must be made to the other.
         */
        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(7546);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(5);
        }

        public ChannelEventNotify clear() {
            this.eventName = "";
            this.user = null;
            this.extras = null;
            this.enabled = false;
            // -1 marks the cached serialized size as not yet computed, so it is recomputed after a
            // reset.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // Fields at their default (empty string, null, false) add no bytes, which keeps the
            // size equal to what writeTo emits under the same conditions.
            if (!this.eventName.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.eventName);
            }
            if (this.user != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, this.user);
            }
            if (this.extras != null) {
                // The map is field 3; the two 9s are the protobuf descriptor type code for string,
                // for key and for value.
                computeSerializedSize += InternalNano.computeMapFieldSize(this.extras, 3, 9, 9);
            }
            return this.enabled ? computeSerializedSize + CodedOutputByteBufferNano.computeBoolSize(4, this.enabled) : computeSerializedSize;
        }

        @Override
        public ChannelEventNotify mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                // A tag is field number shifted left by three, OR the wire type: 10 is field 1
                // length-delimited, 18 field 2, 26 field 3, and 32 is field 4 as a varint (4 << 3
                // | 0). Tag 0 means the input is exhausted.
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 10) {
                    this.eventName = codedInputByteBufferNano.readString();
                } else if (readTag == 18) {
                    // An existing user is reused, so a second occurrence of field 2 merges into
                    // the same object instead of replacing it.
                    if (this.user == null) {
                        this.user = new EventUser();
                    }
                    codedInputByteBufferNano.readMessage(this.user);
                } else if (readTag == 26) {
                    // Each map entry arrives as its own record with its key under tag 10 and its
                    // value under tag 18; the returned map is stored because it may be newly
                    // created from the factory when extras was null.
                    this.extras = InternalNano.mergeMapEntry(codedInputByteBufferNano, this.extras, mapFactory, 9, 9, null, 10, 18);
                } else if (readTag == 32) {
                    this.enabled = codedInputByteBufferNano.readBool();
                } else {
                    // Unknown fields are skipped; a false result, such as for an end-group tag,
                    // stops parsing and returns what was read so far.
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String entMessageNano = super.toString();
            // Falls back to the bare class name when the superclass gives null or an empty string.
            return (entMessageNano == null || entMessageNano.isEmpty()) ? "ChannelEventNotify" : entMessageNano;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Fields are written in field-number order using the same default checks as
            // computeSerializedSize, so the bytes match the precomputed size.
            if (!this.eventName.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.eventName);
            }
            if (this.user != null) {
                codedOutputByteBufferNano.writeMessage(2, this.user);
            }
            if (this.extras != null) {
                InternalNano.serializeMapField(codedOutputByteBufferNano, this.extras, 3, 9, 9);
            }
            if (this.enabled) {
                codedOutputByteBufferNano.writeBool(4, this.enabled);
            }
            // Superclass output goes after this message's own fields.
            super.writeTo(codedOutputByteBufferNano);
        }
    }

    final class EventUser extends EntMessageNano {
        public static volatile EventUser[] emptyArrayCache;
        public String avatarUrl;
        public String nickname;
        public long uid;

        public EventUser() {
            clear();
        }

        public static EventUser[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new EventUser[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public EventUser clear() {
            this.uid = 0L;
            this.nickname = "";
            this.avatarUrl = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // A uid of 0 is omitted. For example, uid 300 costs one tag byte plus a two-byte
            // varint, and a negative uid takes ten varint bytes.
            if (this.uid != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (!this.nickname.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.nickname);
            }
            return !this.avatarUrl.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.avatarUrl) : computeSerializedSize;
        }

        @Override
        public EventUser mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag != 0) {
                    // Tag 8 is field 1 as a varint; 18 and 26 are fields 2 and 3 as
                    // length-delimited strings.
                    if (readTag == 8) {
                        this.uid = codedInputByteBufferNano.readInt64();
                    } else if (readTag == 18) {
                        this.nickname = codedInputByteBufferNano.readString();
                    } else if (readTag == 26) {
                        this.avatarUrl = codedInputByteBufferNano.readString();
                    } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String entMessageNano = super.toString();
            return (entMessageNano == null || entMessageNano.isEmpty()) ? "EventUser" : entMessageNano;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.uid != 0) {
                codedOutputByteBufferNano.writeInt64(1, this.uid);
            }
            if (!this.nickname.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.nickname);
            }
            // An empty avatarUrl is not written, so after parsing it reads back as the empty
            // string set by clear.
            if (!this.avatarUrl.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.avatarUrl);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
    }
}
