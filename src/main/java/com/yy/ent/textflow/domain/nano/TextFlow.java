/*
 * Defines three protobuf-nano messages for a text-flow broadcast. TextFlowCast carries text, an
 * extra string, and optional nested User and Action messages. Each class resets its fields in the
 * constructor via clear() and writes only fields that differ from their defaults.
 * computeSerializedSize sizes each message with the same conditions as writeTo, and mergeFrom
 * rebuilds it from bytes by switching on wire tags. Nested messages are written length-prefixed
 * through writeMessage and read back through readMessage into an existing or newly created
 * instance. TextFlowCast also reports the type range 100 to 3511 as Uint32 values through
 * getMinType and getMaxType.
 */
package com.yy.ent.textflow.domain.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**
 * Serves only as a namespace: nested classes of an interface are implicitly public and static, so
 * callers write TextFlow.Action, TextFlow.User and TextFlow.TextFlowCast.
 */
public interface TextFlow {
    ////////////////////////////common/////////////////////////////
    final class Action extends EntMessageNano {
        /**
         * The fields map to wire fields 3 (kind), 1 (label), 2 (url) and 4 (value). The string
         * fields must stay non-null because writeTo and computeSerializedSize call equals on them.
         */
        public int kind;
        public String label;
        public String url;
        public int value;
        public static volatile Action[] _emptyArray;
        /**
         * Returns a shared zero-length array, created lazily under InternalNano.LAZY_INIT_LOCK;
         * the volatile field and the second null check inside the lock make every caller see the
         * same single instance.
         */
        public static Action[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Action[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Action() {
            clear();
        }

        /**
         * Restores proto defaults and sets cachedSize to -1 so the next size query recomputes
         * instead of reusing a stale value; returns this so it can be chained after construction.
         */
        public Action clear() {
            label = "";
            url = "";
            kind = 0;
            value = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Skips default values, so a kind or value of 0 and an empty label or url produce no bytes
         * and read back as the same defaults; fields go out in field-number order 1 to 4 before
         * the base class writes its part.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.label.equals("")) {
                output.writeString(1, this.label);
            }
            if (!this.url.equals("")) {
                output.writeString(2, this.url);
            }
            if (this.kind != 0) {
                output.writeInt32(3, this.kind);
            }
            if (this.value != 0) {
                output.writeInt32(4, this.value);
            }
            super.writeTo(output);
        }

        /**
         * Must test exactly the same conditions as writeTo, or the length prefix of an enclosing
         * message would be wrong. Example: label "abc" adds 1 tag byte, 1 length byte and 3 bytes,
         * which is 5; kind 5 adds 1 tag byte and 1 varint byte, which is 2. That gives 7 bytes on
         * top of the base size.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.label.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.label);
            }
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.url);
            }
            if (this.kind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.kind);
            }
            if (this.value != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.value);
            }
            return size;
        }

        @Override
        public Action mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int i;
            while (true) {
                // Each tag is the field number shifted left by three, ORed with the wire type. So
                // 10 and 18 are fields 1 and 2 as length-delimited strings, and 24 and 32 are
                // fields 3 and 4 as varints.
                int tag = input.readTag();
                switch (tag) {
                    // readTag yields 0 at the end of the input, which ends the merge normally.
                    case 0:
                        return this;
                    case 10:
                        this.label = input.readString();
                        break;
                    case 18:
                        this.url = input.readString();
                        break;
                    case 24:
                        this.kind = input.readInt32();
                        break;
                    case 32:
                        i = input.readInt32();
                        this.value = i;
                        break;
                    default:
                        // Unrecognised tags are skipped so that senders with extra fields still
                        // parse; parsing stops early only when parseUnknownField returns false.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public String toString() {
            String work = super.toString();
            if (work == null || work.isEmpty()) {
                return "Action";
            }
            return work;
        }
    }

    final class User extends EntMessageNano {
        /**
         * uid is field 1 as int64 (tag 8); nickname and avatar are fields 2 and 3 as strings (tags
         * 18 and 26) and must stay non-null for writeTo.
         */
        public long uid;
        public String nickname;
        public String avatar;
        public static volatile User[] _emptyArray;
        public static User[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new User[0];
                    }
                }
            }
            return _emptyArray;
        }

        public User() {
            clear();
        }

        public User clear() {
            uid = 0L;
            nickname = "";
            avatar = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0L) {
                output.writeInt64(1, this.uid);
            }
            if (!this.nickname.equals("")) {
                output.writeString(2, this.nickname);
            }
            if (!this.avatar.equals("")) {
                output.writeString(3, this.avatar);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
            }
            if (!this.nickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.nickname);
            }
            if (!this.avatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.avatar);
            }
            return size;
        }

        @Override
        public User mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.uid = input.readInt64();
                        break;
                    case 18:
                        this.nickname = input.readString();
                        break;
                    case 26:
                        this.avatar = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public String toString() {
            String work = super.toString();
            if (work == null || work.isEmpty()) {
                return "User";
            }
            return work;
        }
    }

    final class TextFlowCast extends EntMessageNano {
        /**
         * MIN_TYPE and MAX_TYPE are the values handed out by getMinType and getMaxType.
         */
        public static final int MAX_TYPE = 3511;
        public static final int MIN_TYPE = 100;
        public static final int NO_TYPE = 0;
        public String text;
        public String extra;
        /**
         * action and user start null after clear() and are left out of the output while null;
         * mergeFrom creates them the first time tags 34 and 10 appear.
         */
        public Action action;
        public User user;
        public static volatile TextFlowCast[] _emptyArray;
        public static TextFlowCast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TextFlowCast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TextFlowCast() {
            clear();
        }

        public TextFlowCast clear() {
            user = null;
            text = "";
            extra = "";
            action = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Order is user (1), text (2), extra (3), action (4); nested messages are written
            // length-prefixed using their own computed sizes.
            if (this.user != null) {
                output.writeMessage(1, this.user);
            }
            if (!this.text.equals("")) {
                output.writeString(2, this.text);
            }
            if (!this.extra.equals("")) {
                output.writeString(3, this.extra);
            }
            if (this.action != null) {
                output.writeMessage(4, this.action);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.user != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
            }
            if (!this.text.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.text);
            }
            if (!this.extra.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.extra);
            }
            if (this.action != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.action);
            }
            return size;
        }

        @Override
        public TextFlowCast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // An existing User is reused, so a second occurrence of field 1 merges
                        // into the first instead of replacing it, as protobuf defines for singular
                        // embedded messages.
                        if (this.user == null) {
                            this.user = new User();
                        }
                        input.readMessage(this.user);
                        break;
                    case 18:
                        this.text = input.readString();
                        break;
                    case 26:
                        this.extra = input.readString();
                        break;
                    case 34:
                        if (this.action == null) {
                            this.action = new Action();
                        }
                        input.readMessage(this.action);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Wraps MIN_TYPE as an unsigned 32-bit value; getMaxType does the same with MAX_TYPE.
         */
        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        public String toString() {
            String work = super.toString();
            if (work == null || work.isEmpty()) {
                return "TextFlowCast";
            }
            return work;
        }
    }
}
