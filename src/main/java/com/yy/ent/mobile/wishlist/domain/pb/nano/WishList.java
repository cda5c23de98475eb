/*
 * Defines two nano-protobuf messages. WishListDanmu holds a user id, a room id and a send time,
 * plus two optional DanmuMessage parts for sender and receiver, each made of four strings. Both
 * classes share one cycle: the constructor calls clear, computeSerializedSize and writeTo emit
 * only non-default fields under the same tests, and mergeFrom reads tags until the end of input.
 * Only WishListDanmu reports a type range through getMinType and getMaxType. The nested classes
 * are declared without public, but as interface members they are implicitly public and static.
 */
package com.yy.ent.mobile.wishlist.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface WishList {

    /**
     * senderMessage and receiverMessage start null and are built only when set by the caller or
     * read from input.
     */
    final class WishListDanmu extends EntMessageNano {
        public static final int NONE_TYPE = 0;
        public static final int MIN_TYPE = 2001;
        public static final int MAX_TYPE = 9920;

        /**
         * Lazily built shared zero-length array; volatile plus the inner null check keep
         * concurrent first calls from publishing two arrays.
         */
        public static volatile WishListDanmu[] _emptyArray;
        public static WishListDanmu[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WishListDanmu[0];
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

        // IDL int64 user_id = 1;
        public long userId;
        // IDL DanmuMessage senderMessage = 2;
        public DanmuMessage senderMessage;
        // IDL DanmuMessage receiverMessage = 3;
        public DanmuMessage receiverMessage;
        // IDL int64 roomId = 4;
        public long roomId;
        // IDL int64 sendTime = 5;
        public long sendTime;

        public WishListDanmu() {
            clear();
        }
        /**
         * Resets the message to its defaults. The nested messages are dropped rather than cleared,
         * so other references to the old DanmuMessage objects keep their values.
         */
        public WishListDanmu clear() {
            userId = 0L;
            senderMessage = null;
            receiverMessage = null;
            roomId = 0L;
            sendTime = 0L;

            // -1 invalidates any cached size after the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Each added size must follow the same test as writeTo, so a length prefix written
            // from it matches the bytes. Example: roomId 1 with sendTime 0 adds 2 bytes, since the
            // zero time is skipped.
            int size = super.computeSerializedSize();
        
            if (userId != 0L) {
               size += CodedOutputByteBufferNano.computeInt64Size(1, userId);
            }
            if (senderMessage != null) {
               // A non-null but empty DanmuMessage still costs 2 bytes, a tag plus a zero length,
               // so null and empty are distinct on the wire.
               size += CodedOutputByteBufferNano.computeMessageSize(2, senderMessage);
            }
            if (receiverMessage != null) {
               size += CodedOutputByteBufferNano.computeMessageSize(3, receiverMessage);
            }
            if (roomId != 0L) {
               size += CodedOutputByteBufferNano.computeInt64Size(4, roomId);
            }
            if (sendTime != 0L) {
               size += CodedOutputByteBufferNano.computeInt64Size(5, sendTime);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (userId != 0L) {
                output.writeInt64(1, userId);
            }
            if (senderMessage != null) {
               output.writeMessage(2, senderMessage);
            }
            if (receiverMessage != null) {
               output.writeMessage(3, receiverMessage);
            }
            if (roomId != 0L) {
                output.writeInt64(4, roomId);
            }
            if (sendTime != 0L) {
                output.writeInt64(5, sendTime);
            }
            // Superclass output comes after the five fields.
            super.writeTo(output);
        }

        @Override
        public WishListDanmu mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Reads until readTag returns 0; scalar fields keep the last value seen.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8:{	userId = input.readInt64();break;}
                    case 18:{
                        // Existing nested objects are reused, so repeated field-2 or field-3
                        // entries merge into one DanmuMessage, with later strings overwriting
                        // earlier ones.
                        if (senderMessage == null) {
                            senderMessage = new DanmuMessage();
                        }
                        input.readMessage(senderMessage);
                        break;
                    }
                    case 26:{
                        if (receiverMessage == null) {
                            receiverMessage = new DanmuMessage();
                        }
                        input.readMessage(receiverMessage);
                        break;
                    }
                    // 32 and 40 are fields 4 and 5 as varints: the field number times eight, with
                    // wire type 0.
                    case 32:{	roomId = input.readInt64();break;}
                    case 40:{	sendTime = input.readInt64();break;}

                    default:
                        // Unknown fields are skipped; a false result ends parsing with what has
                        // been read so far.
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
            return s != null && !s.isEmpty() ? s : "WishListDanmu";
        }
    }

    /**
     * Four string fields, all defaulting to empty. It has no type range methods, and in this file
     * it is used only as the sender and receiver parts of WishListDanmu.
     */
    final class DanmuMessage extends EntMessageNano {

        public static volatile DanmuMessage[] _emptyArray;
        public static DanmuMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DanmuMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        // IDL string nickName = 1;
        public String nickName;
        // IDL string avatarUrl = 2;
        public String avatarUrl;
        // IDL string content = 3;
        public String content;
        // IDL string color = 4;
        public String color;

        public DanmuMessage() {
            clear();
        }
        /**
         * Strings reset to empty rather than null because the size and write methods call equals
         * on each.
         */
        public DanmuMessage clear() {
            nickName = "";
            avatarUrl = "";
            content = "";
            color = "";

            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
        
            if (!nickName.equals("")) {
               // Example: content "hi" adds 4 bytes: a tag, a length and two UTF-8 bytes;
               // multi-byte characters count by their UTF-8 length.
               size += CodedOutputByteBufferNano.computeStringSize(1, nickName);
            }
            if (!avatarUrl.equals("")) {
               size += CodedOutputByteBufferNano.computeStringSize(2, avatarUrl);
            }
            if (!content.equals("")) {
               size += CodedOutputByteBufferNano.computeStringSize(3, content);
            }
            if (!color.equals("")) {
               size += CodedOutputByteBufferNano.computeStringSize(4, color);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!nickName.equals("")) {
               output.writeString(1, nickName);
            }
            if (!avatarUrl.equals("")) {
               output.writeString(2, avatarUrl);
            }
            if (!content.equals("")) {
               output.writeString(3, content);
            }
            if (!color.equals("")) {
               output.writeString(4, color);
            }
            super.writeTo(output);
        }

        @Override
        public DanmuMessage mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // Tags 10, 18, 26 and 34 are fields 1 to 4 as length-delimited strings.
                    case 10:{	nickName = input.readString();break;}
                    case 18:{	avatarUrl = input.readString();break;}
                    case 26:{	content = input.readString();break;}
                    case 34:{	color = input.readString();break;}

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
            // Falls back to the class name when the superclass string is null or empty.
            return s != null && !s.isEmpty() ? s : "DanmuMessage";
        }
    }

}
