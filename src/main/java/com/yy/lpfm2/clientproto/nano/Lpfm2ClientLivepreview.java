/*
 * Defines protobuf nano message classes for live previews: create, update, delete and query
 * requests with their responses, subscribe and unsubscribe calls, and two pushed notices that
 * carry a nested Preview. Every class follows one cycle. clear() sets each field to its default
 * (zero, empty string or null) and marks the cached size stale. computeSerializedSize() and
 * writeTo() then walk the fields in the same field-number order and skip any field still at its
 * default. mergeFrom() reads tags until the buffer or the enclosing length limit ends. Size must
 * be computed before writing, because nested messages are length-prefixed with their cached size.
 */
package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The interface only serves as a namespace for the static nested message classes, so callers refer
 * to them as Lpfm2ClientLivepreview.SubscribeReq and so on.
 */
public interface Lpfm2ClientLivepreview {
    /**
     * Per-viewer notice with three scalar fields: previewId as field 1, subscribeStatus as field 2
     * and timestamp as field 3. It has no nested message, so writing it never depends on a child's
     * cached size.
     */
    public static final class SubscribeChangeUnicast extends MessageNano {
        /**
         * Holds a shared zero-length array that is created on first use. The field is volatile so
         * that the double-checked locking in emptyArray() publishes a fully built array to other
         * threads.
         */
        public static volatile SubscribeChangeUnicast[] _emptyArray;
        /**
         * min differs between classes, falling from 18 here to 1 in CreatePreviewReq, while max
         * and none are the same in every class that declares them; Preview and PreviewInfo declare
         * none of the three.
         */
        public static final int min = 18;
        public static final int max = 2028;
        public static final int none = 0;
        /**
         * Each public field is read and written directly by callers; clear() keeps previewId
         * non-null, and the equals("") checks below depend on that.
         */
        public String previewId;
        public int subscribeStatus;
        public long timestamp;

        /**
         * Calling clear() here means a new instance already holds the wire defaults, so a message
         * built and sent without setting anything serializes to zero bytes.
         */
        public SubscribeChangeUnicast() {
            clear();
        }

        /**
         * The first check avoids taking the global nano lock once the array exists, and the second
         * check inside the lock stops two racing threads from each creating an array.
         */
        public static SubscribeChangeUnicast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SubscribeChangeUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Returns this, so a reused instance can be reset and refilled in one expression before
         * another mergeFrom. Setting cachedSize to -1 makes the next getSerializedSize() recompute
         * instead of trusting a stale value.
         */
        public SubscribeChangeUnicast clear() {
            this.previewId = "";
            this.subscribeStatus = 0;
            this.timestamp = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // For a plain MessageNano the base class adds nothing, so the total is built only from
            // the fields below.
            int size = super.computeSerializedSize();
            // An empty id is treated as absent and costs no bytes. For previewId "p1" the size is
            // one tag byte plus one length byte plus two UTF-8 bytes, four in all; a null
            // previewId would throw here.
            if (!this.previewId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.previewId);
            }
            int subscribeStatus = this.subscribeStatus;
            // A negative subscribeStatus is sign-extended to a ten-byte varint, so a value of -1
            // costs eleven bytes with its tag, while a value of 1 costs two.
            if (subscribeStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, subscribeStatus);
            }
            long timestamp = this.timestamp;
            // A timestamp of 1000 needs a two-byte varint, so this field adds three bytes; a zero
            // timestamp is left off and reads back as zero anyway.
            return timestamp != 0 ? size + CodedOutputByteBufferNano.computeInt64Size(3, timestamp) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The skip conditions here must match computeSerializedSize exactly. A parent message
            // writes this message's size as a length prefix, and any mismatch would misalign
            // everything after it.
            if (!this.previewId.equals("")) {
                output.writeString(1, this.previewId);
            }
            int subscribeStatus = this.subscribeStatus;
            if (subscribeStatus != 0) {
                output.writeInt32(2, subscribeStatus);
            }
            long timestamp = this.timestamp;
            if (timestamp != 0) {
                output.writeInt64(3, timestamp);
            }
            // The base call comes last and writes nothing for a plain MessageNano, so the output
            // holds only the three fields above.
            super.writeTo(output);
        }

        @Override
        public SubscribeChangeUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Repeated occurrences of a scalar field overwrite one another, so the last value in
            // the buffer wins.
            while (true) {
                // readTag() returns 0 at the end of the buffer or at the end of the current length
                // limit, and that 0 is what ends the loop.
                int tag = input.readTag();
                if (tag != 0) {
                    // Tag 10 is field 1 shifted left by three, with wire type 2 (length-delimited)
                    // in the low bits.
                    if (tag == 10) {
                        this.previewId = input.readString();
                    } else if (tag == 16) {
                        // Tag 16 is field 2 with wire type 0, a plain varint.
                        this.subscribeStatus = input.readInt32();
                    } else if (tag == 24) {
                        // Tag 24 is field 3 with wire type 0; readInt64 accepts the full ten-byte
                        // range.
                        this.timestamp = input.readInt64();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            // If the library printer yields null or an empty string, the class name is returned,
            // so logging an instance always prints something.
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "SubscribeChangeUnicast" : str;
        }
    }

    /**
     * Broadcast notice with a uid, string-typed sid and ssid, an int type, a timestamp and an
     * optional nested Preview at field 6. Unlike QueryPreviewBySidReq, sid and ssid here travel as
     * length-delimited strings, not varints.
     */
    public static final class PreviewChangeBroadcast extends MessageNano {
        public static volatile PreviewChangeBroadcast[] _emptyArray;
        public static final int min = 17;
        public static final int max = 2028;
        public static final int none = 0;
        /**
         * null means no preview was sent. mergeFrom creates the instance lazily, so callers must
         * check for null before reading it.
         */
        public Preview previewInfo;
        public String sid;
        public String ssid;
        /**
         * Like uid, timestamp is written only when non-zero.
         */
        public long timestamp;
        public int type;
        public long uid;

        public PreviewChangeBroadcast() {
            clear();
        }

        public static PreviewChangeBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PreviewChangeBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets all six fields, including dropping the reference to any nested Preview, so a
         * reused broadcast cannot leak the previous preview.
         */
        public PreviewChangeBroadcast clear() {
            this.uid = 0;
            this.sid = "";
            this.ssid = "";
            this.type = 0;
            this.timestamp = 0;
            this.previewInfo = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A uid of 300 takes a two-byte varint, giving three bytes with its tag.
            long uid = this.uid;
            if (uid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            // sid and ssid are each costed by UTF-8 byte length: "12" costs one tag byte, one
            // length byte and two data bytes.
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.sid);
            }
            if (!this.ssid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.ssid);
            }
            int type = this.type;
            // type follows the int32 rule, so a negative type costs ten bytes of varint.
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, type);
            }
            long timestamp = this.timestamp;
            if (timestamp != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, timestamp);
            }
            // computeMessageSize counts the tag, the length varint and the child's size, and it
            // refreshes the child's cached size as a side effect. writeTo depends on that refresh,
            // so computeSerializedSize must run on this object before writeTo.
            Preview preview = this.previewInfo;
            return preview != null ? size + CodedOutputByteBufferNano.computeMessageSize(6, preview) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in ascending field-number order 1 to 6, the same order the size
            // pass used.
            long uid = this.uid;
            if (uid != 0) {
                output.writeInt64(1, uid);
            }
            if (!this.sid.equals("")) {
                output.writeString(2, this.sid);
            }
            if (!this.ssid.equals("")) {
                output.writeString(3, this.ssid);
            }
            int type = this.type;
            if (type != 0) {
                output.writeInt32(4, type);
            }
            long timestamp = this.timestamp;
            if (timestamp != 0) {
                output.writeInt64(5, timestamp);
            }
            Preview preview = this.previewInfo;
            // writeMessage emits the tag and then the child's cached size as a length prefix
            // before the child's bytes. That is why a Preview changed after sizing but before
            // writing would produce a wrong prefix.
            if (preview != null) {
                output.writeMessage(6, preview);
            }
            super.writeTo(output);
        }

        @Override
        public PreviewChangeBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Tag 8 is field 1 with wire type 0 (varint), holding uid.
                    if (tag == 8) {
                        this.uid = input.readInt64();
                    } else if (tag == 18) {
                        // Tag 18 is field 2, length-delimited, holding sid as text.
                        this.sid = input.readString();
                    } else if (tag == 26) {
                        // Tag 26 is field 3, length-delimited, holding ssid.
                        this.ssid = input.readString();
                    } else if (tag == 32) {
                        // Tag 32 is field 4 as a varint.
                        this.type = input.readInt32();
                    } else if (tag == 40) {
                        // Tag 40 is field 5 as a varint, holding the timestamp.
                        this.timestamp = input.readInt64();
                    } else if (tag == 50) {
                        // The existing instance is reused, so two occurrences of field 6 merge
                        // their fields into one Preview instead of the second replacing the first.
                        if (this.previewInfo == null) {
                            this.previewInfo = new Preview();
                        }
                        // readMessage reads the length prefix and limits the input to it, so the
                        // child's mergeFrom sees tag 0 at the end of its own bytes and returns
                        // control here.
                        input.readMessage(this.previewInfo);
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "PreviewChangeBroadcast" : str;
        }
    }

    /**
     * Reply to an unsubscribe call that carries only the common BaseResp at field 1. With baseResp
     * null the whole message encodes to zero bytes.
     */
    public static final class UnsubscribeResp extends MessageNano {
        public static volatile UnsubscribeResp[] _emptyArray;
        public static final int min = 16;
        public static final int max = 2028;
        public static final int none = 0;
        /**
         * The type comes from Lpfm2ClientBase; this class only sizes, writes and parses it as an
         * embedded message.
         */
        public Lpfm2ClientBase.BaseResp baseResp;

        public UnsubscribeResp() {
            clear();
        }

        public static UnsubscribeResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UnsubscribeResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Only baseResp needs resetting; nulling it lets a reused response report no result until
         * one is parsed.
         */
        public UnsubscribeResp clear() {
            this.baseResp = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            Lpfm2ClientBase.BaseResp baseResp = this.baseResp;
            // When baseResp is present, the size is one tag byte, plus the varint of the child's
            // size, plus the child's bytes. A 5-byte child gives 1 + 1 + 5 = 7.
            return baseResp != null ? size + CodedOutputByteBufferNano.computeMessageSize(1, baseResp) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            Lpfm2ClientBase.BaseResp baseResp = this.baseResp;
            // The null check mirrors the size pass, so a missing baseResp is written as nothing at
            // all rather than as an empty message.
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            super.writeTo(output);
        }

        @Override
        public UnsubscribeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Tag 10 is field 1, length-delimited; the response body is parsed into a
                    // lazily created BaseResp.
                    if (tag == 10) {
                        // Reusing an existing BaseResp means a second field-1 entry merges into
                        // the first, following the protobuf rule for singular embedded messages.
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "UnsubscribeResp" : str;
        }
    }

    /**
     * Asks to stop following a preview: the common BaseReq at field 1 and the previewId string at
     * field 2.
     */
    public static final class UnsubscribeReq extends MessageNano {
        public static volatile UnsubscribeReq[] _emptyArray;
        public static final int min = 15;
        public static final int max = 2028;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseReq baseReq;
        /**
         * previewId must stay non-null because the size and write passes call equals("") on it.
         */
        public String previewId;

        public UnsubscribeReq() {
            clear();
        }

        public static UnsubscribeReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UnsubscribeReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Both fields go back to their defaults; the BaseReq reference is dropped rather than
         * cleared in place, so a caller still holding it is not affected.
         */
        public UnsubscribeReq clear() {
            this.baseReq = null;
            this.previewId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            Lpfm2ClientBase.BaseReq baseReq = this.baseReq;
            if (baseReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseReq);
            }
            // String size uses UTF-8 bytes, not chars: a two-char id made of one ASCII letter and
            // one accented letter costs 3 data bytes, plus one length byte and one tag byte.
            return !this.previewId.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(2, this.previewId) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            Lpfm2ClientBase.BaseReq baseReq = this.baseReq;
            // The embedded request goes first as field 1, using the cached size that the size pass
            // just refreshed.
            if (baseReq != null) {
                output.writeMessage(1, baseReq);
            }
            if (!this.previewId.equals("")) {
                output.writeString(2, this.previewId);
            }
            super.writeTo(output);
        }

        @Override
        public UnsubscribeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Tag 10 carries the BaseReq as field 1, and tag 18 carries previewId as field
                    // 2.
                    if (tag == 10) {
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }
                        input.readMessage(this.baseReq);
                    } else if (tag == 18) {
                        // A repeated field-2 entry overwrites the earlier previewId.
                        this.previewId = input.readString();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "UnsubscribeReq" : str;
        }
    }

    /**
     * Reply to a subscribe call with only the common BaseResp at field 1, and no echo of the
     * preview id.
     */
    public static final class SubscribeResp extends MessageNano {
        public static volatile SubscribeResp[] _emptyArray;
        public static final int min = 14;
        public static final int max = 2028;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseResp baseResp;

        public SubscribeResp() {
            clear();
        }

        public static SubscribeResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SubscribeResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Clearing leaves a message that serializes to zero bytes until baseResp is set.
         */
        public SubscribeResp clear() {
            this.baseResp = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            Lpfm2ClientBase.BaseResp baseResp = this.baseResp;
            // An absent baseResp adds nothing, so an empty response is indistinguishable on the
            // wire from a brand-new instance.
            return baseResp != null ? size + CodedOutputByteBufferNano.computeMessageSize(1, baseResp) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            Lpfm2ClientBase.BaseResp baseResp = this.baseResp;
            // A present but empty BaseResp is still written as a tag and a zero length, two bytes,
            // which differs from an absent one.
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            super.writeTo(output);
        }

        @Override
        public SubscribeResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        // A new BaseResp is created only the first time field 1 appears; later
                        // occurrences merge into it.
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "SubscribeResp" : str;
        }
    }

    /**
     * Asks to follow a preview: the common BaseReq at field 1 and previewId at field 2, with the
     * same layout as UnsubscribeReq but a separate class.
     */
    public static final class SubscribeReq extends MessageNano {
        public static volatile SubscribeReq[] _emptyArray;
        public static final int min = 13;
        public static final int max = 2028;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseReq baseReq;
        /**
         * An empty previewId is left off the wire completely, so the receiver cannot tell it apart
         * from an absent one.
         */
        public String previewId;

        public SubscribeReq() {
            clear();
        }

        public static SubscribeReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SubscribeReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Clears both fields and invalidates the cached size, so getSerializedSize after a reset
         * is never stale.
         */
        public SubscribeReq clear() {
            this.baseReq = null;
            this.previewId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            Lpfm2ClientBase.BaseReq baseReq = this.baseReq;
            if (baseReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseReq);
            }
            // With baseReq null and previewId "x", the result is 1 tag + 1 length + 1 byte = 3
            // bytes.
            return !this.previewId.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(2, this.previewId) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            Lpfm2ClientBase.BaseReq baseReq = this.baseReq;
            // Write order is field 1 then field 2, the same order as the size calculation.
            if (baseReq != null) {
                output.writeMessage(1, baseReq);
            }
            if (!this.previewId.equals("")) {
                output.writeString(2, this.previewId);
            }
            super.writeTo(output);
        }

        @Override
        public SubscribeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Field 1, length-delimited (tag 10), becomes a BaseReq.
                    if (tag == 10) {
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }
                        input.readMessage(this.baseReq);
                    } else if (tag == 18) {
                        this.previewId = input.readString();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "SubscribeReq" : str;
        }
    }

    /**
     * Compact preview record with seven fields, embedded in PreviewChangeBroadcast as field 6 and
     * in QueryPreviewBySidResp as field 2. It declares no min, max or none constants, unlike the
     * top-level request and response classes.
     */
    public static final class Preview extends MessageNano {
        public static volatile Preview[] _emptyArray;
        public String description;
        /**
         * isRepeat and subscribeStatus are int32 fields, so only a zero value is omitted and a
         * negative one costs ten varint bytes.
         */
        public int isRepeat;
        /**
         * The three time fields are strings, not numbers, so they are costed by UTF-8 length like
         * the other text fields.
         */
        public String liveDayTime;
        public String liveTime;
        public String liveWeekTime;
        public String previewId;
        public int subscribeStatus;

        public Preview() {
            clear();
        }

        public static Preview[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Preview[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Every string resets to "" and every int to 0, which is also what a reader sees for
         * fields the sender left off.
         */
        public Preview clear() {
            this.previewId = "";
            this.isRepeat = 0;
            this.description = "";
            this.liveTime = "";
            this.liveWeekTime = "";
            this.liveDayTime = "";
            this.subscribeStatus = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // previewId is field 1; any empty string among the five text fields contributes zero
            // bytes.
            if (!this.previewId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.previewId);
            }
            int isRepeat = this.isRepeat;
            if (isRepeat != 0) {
                // isRepeat as field 2: a value of 1 costs one tag byte plus one varint byte.
                size += CodedOutputByteBufferNano.computeInt32Size(2, isRepeat);
            }
            if (!this.description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.description);
            }
            if (!this.liveTime.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.liveTime);
            }
            if (!this.liveWeekTime.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.liveWeekTime);
            }
            if (!this.liveDayTime.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.liveDayTime);
            }
            int subscribeStatus = this.subscribeStatus;
            // subscribeStatus is the last field, number 7; its tag, 56, fits in one byte like
            // every tag below 128.
            return subscribeStatus != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(7, subscribeStatus) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are emitted 1 through 7 in numeric order, with the same skip rules as the
            // size pass, so the bytes written match the computed size.
            if (!this.previewId.equals("")) {
                output.writeString(1, this.previewId);
            }
            int isRepeat = this.isRepeat;
            if (isRepeat != 0) {
                output.writeInt32(2, isRepeat);
            }
            if (!this.description.equals("")) {
                output.writeString(3, this.description);
            }
            if (!this.liveTime.equals("")) {
                output.writeString(4, this.liveTime);
            }
            if (!this.liveWeekTime.equals("")) {
                output.writeString(5, this.liveWeekTime);
            }
            if (!this.liveDayTime.equals("")) {
                output.writeString(6, this.liveDayTime);
            }
            int subscribeStatus = this.subscribeStatus;
            if (subscribeStatus != 0) {
                output.writeInt32(7, subscribeStatus);
            }
            super.writeTo(output);
        }

        @Override
        public Preview mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags map to fields as 10 to 1, 16 to 2, 26 to 3, 34 to 4, 42 to 5, 50 to 6 and
                // 56 to 7: the field number times eight, plus 2 for strings or 0 for varints.
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        // A later duplicate of any string field replaces the earlier value.
                        this.previewId = input.readString();
                    } else if (tag == 16) {
                        this.isRepeat = input.readInt32();
                    } else if (tag == 26) {
                        // Tag 26 is field 3 (description), length-delimited.
                        this.description = input.readString();
                    } else if (tag == 34) {
                        // Tags 34, 42 and 50 are the three time strings, fields 4, 5 and 6.
                        this.liveTime = input.readString();
                    } else if (tag == 42) {
                        this.liveWeekTime = input.readString();
                    } else if (tag == 50) {
                        this.liveDayTime = input.readString();
                    } else if (tag == 56) {
                        // Tag 56 is field 7, a varint, holding subscribeStatus.
                        this.subscribeStatus = input.readInt32();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "Preview" : str;
        }
    }

    /**
     * Answer to a lookup by sid: the common BaseResp at field 1 and an optional compact Preview at
     * field 2, either of which may be null after parsing.
     */
    public static final class QueryPreviewBySidResp extends MessageNano {
        public static volatile QueryPreviewBySidResp[] _emptyArray;
        public static final int min = 12;
        public static final int max = 2028;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseResp baseResp;
        /**
         * Stays null when the reply carries no field 2, so readers must null-check before using
         * it.
         */
        public Preview previewInfo;

        public QueryPreviewBySidResp() {
            clear();
        }

        public static QueryPreviewBySidResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryPreviewBySidResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Both nested references are dropped instead of cleared in place.
         */
        public QueryPreviewBySidResp clear() {
            this.baseResp = null;
            this.previewInfo = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            Lpfm2ClientBase.BaseResp baseResp = this.baseResp;
            if (baseResp != null) {
                // The BaseResp size is counted first; computeMessageSize also refreshes its cached
                // size for the write that follows.
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            Preview preview = this.previewInfo;
            // With a Preview holding only previewId "a" (3 bytes), field 2 adds 1 tag + 1 length +
            // 3 = 5 bytes.
            return preview != null ? size + CodedOutputByteBufferNano.computeMessageSize(2, preview) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            Lpfm2ClientBase.BaseResp baseResp = this.baseResp;
            // The order matters only for byte layout: baseResp as field 1, then previewInfo as
            // field 2.
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            Preview preview = this.previewInfo;
            if (preview != null) {
                output.writeMessage(2, preview);
            }
            super.writeTo(output);
        }

        @Override
        public QueryPreviewBySidResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Tag 10 fills baseResp and tag 18 fills previewInfo, each created lazily and
                    // then merged into.
                    if (tag == 10) {
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
                    } else if (tag == 18) {
                        // A second field-2 entry merges into the Preview already parsed, keeping
                        // fields the second copy leaves unset.
                        if (this.previewInfo == null) {
                            this.previewInfo = new Preview();
                        }
                        input.readMessage(this.previewInfo);
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "QueryPreviewBySidResp" : str;
        }
    }

    /**
     * Lookup request by numeric sid and ssid, sent as varints at fields 2 and 3 after the BaseReq
     * at field 1.
     */
    public static final class QueryPreviewBySidReq extends MessageNano {
        public static volatile QueryPreviewBySidReq[] _emptyArray;
        public static final int min = 11;
        public static final int max = 2028;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseReq baseReq;
        /**
         * sid and ssid are longs here; a zero value is not written and reads back as zero, so zero
         * cannot be sent as a distinct value.
         */
        public long sid;
        public long ssid;

        public QueryPreviewBySidReq() {
            clear();
        }

        public static QueryPreviewBySidReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryPreviewBySidReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets both ids to zero and drops the BaseReq reference.
         */
        public QueryPreviewBySidReq clear() {
            this.baseReq = null;
            this.sid = 0;
            this.ssid = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            Lpfm2ClientBase.BaseReq baseReq = this.baseReq;
            if (baseReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseReq);
            }
            long sid = this.sid;
            // An sid of 150 is a two-byte varint, giving three bytes with its tag; a negative sid
            // always takes ten varint bytes.
            if (sid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, sid);
            }
            long ssid = this.ssid;
            // ssid is the last field, so its size is folded into the return expression.
            return ssid != 0 ? size + CodedOutputByteBufferNano.computeInt64Size(3, ssid) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            Lpfm2ClientBase.BaseReq baseReq = this.baseReq;
            if (baseReq != null) {
                output.writeMessage(1, baseReq);
            }
            long sid = this.sid;
            // Written as field 2 with wire type 0; the encoding must match the readInt64 used in
            // mergeFrom.
            if (sid != 0) {
                output.writeInt64(2, sid);
            }
            long ssid = this.ssid;
            if (ssid != 0) {
                output.writeInt64(3, ssid);
            }
            super.writeTo(output);
        }

        @Override
        public QueryPreviewBySidReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Tag 10 is the embedded BaseReq; tags 16 and 24 are sid and ssid as varints.
                    if (tag == 10) {
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }
                        input.readMessage(this.baseReq);
                    } else if (tag == 16) {
                        // Any int64 value fits, including negatives, since readInt64 consumes up
                        // to ten bytes.
                        this.sid = input.readInt64();
                    } else if (tag == 24) {
                        this.ssid = input.readInt64();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "QueryPreviewBySidReq" : str;
        }
    }

    /**
     * Full preview record with 27 fields numbered 1 to 27, used as the element type of
     * QueryPreviewByUidResp and as the single result of QueryPreviewByIdResp. Field numbers 16 and
     * above need two-byte tags on the wire.
     */
    public static final class PreviewInfo extends MessageNano {
        public static volatile PreviewInfo[] _emptyArray;
        /**
         * Eighteen string fields default to "" and must never be set to null, because every size
         * and write step calls equals("") on them.
         */
        public String appid;
        public String bdNick;
        public String bdSubTagName;
        public String bdTagName;
        /**
         * yyUid, bdUid, sid, ssid, startTime and endTime are int64 varints, each skipped when
         * zero.
         */
        public long bdUid;
        /**
         * The status-like fields are int32 and follow the same skip-when-zero rule.
         */
        public int coverAuditStatus;
        public String coverWide;
        public String desc;
        public int descAuditStatus;
        public long endTime;
        public String hostName;
        public String hostid;
        public String id;
        public long sid;
        public int source;
        public long ssid;
        public long startTime;
        public int status;
        public String title;
        public int titleAuditStatus;
        public int type;
        public String url;
        public int videoAuditStatus;
        public String videoUrl;
        public String yySubTagName;
        public String yyTagName;
        public long yyUid;

        public PreviewInfo() {
            clear();
        }

        public static PreviewInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PreviewInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets all 27 fields. Any field added to the class must also be reset here, or a reused
         * instance would carry over old data.
         */
        public PreviewInfo clear() {
            this.id = "";
            this.appid = "";
            this.yyUid = 0;
            this.bdUid = 0;
            this.bdNick = "";
            this.sid = 0;
            this.ssid = 0;
            this.title = "";
            this.coverWide = "";
            this.url = "";
            this.desc = "";
            this.videoUrl = "";
            this.bdTagName = "";
            this.bdSubTagName = "";
            this.yyTagName = "";
            this.yySubTagName = "";
            this.hostid = "";
            this.hostName = "";
            this.startTime = 0;
            this.endTime = 0;
            this.source = 0;
            this.type = 0;
            this.status = 0;
            this.titleAuditStatus = 0;
            this.descAuditStatus = 0;
            this.coverAuditStatus = 0;
            this.videoAuditStatus = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Field 1, id; the text fields up to field 15 have one-byte tags.
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            }
            if (!this.appid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.appid);
            }
            long yyUid = this.yyUid;
            if (yyUid != 0) {
                // yyUid is field 3: a value of 1 costs two bytes, while a negative value costs
                // eleven.
                size += CodedOutputByteBufferNano.computeInt64Size(3, yyUid);
            }
            long bdUid = this.bdUid;
            if (bdUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, bdUid);
            }
            if (!this.bdNick.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.bdNick);
            }
            long sid = this.sid;
            if (sid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, sid);
            }
            long ssid = this.ssid;
            if (ssid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, ssid);
            }
            // title, field 8: a five-byte UTF-8 title costs 1 tag + 1 length + 5 = 7 bytes.
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.title);
            }
            if (!this.coverWide.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.coverWide);
            }
            if (!this.url.equals("")) {
                // url and videoUrl are costed like any string; a URL longer than 127 bytes needs a
                // two-byte length prefix.
                size += CodedOutputByteBufferNano.computeStringSize(10, this.url);
            }
            if (!this.desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.desc);
            }
            if (!this.videoUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.videoUrl);
            }
            if (!this.bdTagName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.bdTagName);
            }
            if (!this.bdSubTagName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, this.bdSubTagName);
            }
            if (!this.yyTagName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(15, this.yyTagName);
            }
            if (!this.yySubTagName.equals("")) {
                // Field 16 is the first whose tag (130) exceeds 127, so from here on every present
                // field pays two tag bytes instead of one.
                size += CodedOutputByteBufferNano.computeStringSize(16, this.yySubTagName);
            }
            if (!this.hostid.equals("")) {
                // hostid, field 17: an eight-byte id costs 2 tag bytes + 1 length byte + 8 = 11.
                size += CodedOutputByteBufferNano.computeStringSize(17, this.hostid);
            }
            if (!this.hostName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(18, this.hostName);
            }
            long startTime = this.startTime;
            if (startTime != 0) {
                // startTime, field 19 (tag 152): a value of 1000 takes 2 tag bytes + 2 varint
                // bytes = 4.
                size += CodedOutputByteBufferNano.computeInt64Size(19, startTime);
            }
            long endTime = this.endTime;
            if (endTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(20, endTime);
            }
            int source = this.source;
            if (source != 0) {
                // Fields 21 to 27 are all int32; for example, status 1 as field 23 costs 2 tag
                // bytes + 1 = 3.
                size += CodedOutputByteBufferNano.computeInt32Size(21, source);
            }
            int type = this.type;
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(22, type);
            }
            int status = this.status;
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(23, status);
            }
            int titleAuditStatus = this.titleAuditStatus;
            if (titleAuditStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(24, titleAuditStatus);
            }
            int descAuditStatus = this.descAuditStatus;
            if (descAuditStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(25, descAuditStatus);
            }
            int coverAuditStatus = this.coverAuditStatus;
            if (coverAuditStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(26, coverAuditStatus);
            }
            int videoAuditStatus = this.videoAuditStatus;
            // The last field, 27, has tag 216, which is still a two-byte varint.
            return videoAuditStatus != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(27, videoAuditStatus) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The write order follows the field numbers 1 to 27, exactly as in
            // computeSerializedSize, so the length prefix an outer message wrote stays accurate.
            if (!this.id.equals("")) {
                output.writeString(1, this.id);
            }
            if (!this.appid.equals("")) {
                output.writeString(2, this.appid);
            }
            long yyUid = this.yyUid;
            if (yyUid != 0) {
                output.writeInt64(3, yyUid);
            }
            long bdUid = this.bdUid;
            if (bdUid != 0) {
                output.writeInt64(4, bdUid);
            }
            if (!this.bdNick.equals("")) {
                output.writeString(5, this.bdNick);
            }
            long sid = this.sid;
            if (sid != 0) {
                output.writeInt64(6, sid);
            }
            long ssid = this.ssid;
            if (ssid != 0) {
                output.writeInt64(7, ssid);
            }
            if (!this.title.equals("")) {
                output.writeString(8, this.title);
            }
            if (!this.coverWide.equals("")) {
                output.writeString(9, this.coverWide);
            }
            if (!this.url.equals("")) {
                output.writeString(10, this.url);
            }
            if (!this.desc.equals("")) {
                output.writeString(11, this.desc);
            }
            if (!this.videoUrl.equals("")) {
                output.writeString(12, this.videoUrl);
            }
            if (!this.bdTagName.equals("")) {
                output.writeString(13, this.bdTagName);
            }
            if (!this.bdSubTagName.equals("")) {
                output.writeString(14, this.bdSubTagName);
            }
            if (!this.yyTagName.equals("")) {
                output.writeString(15, this.yyTagName);
            }
            if (!this.yySubTagName.equals("")) {
                output.writeString(16, this.yySubTagName);
            }
            if (!this.hostid.equals("")) {
                // From here on, tags are two bytes long, but writeString encodes them the same
                // way, so no special handling is needed.
                output.writeString(17, this.hostid);
            }
            if (!this.hostName.equals("")) {
                output.writeString(18, this.hostName);
            }
            long startTime = this.startTime;
            if (startTime != 0) {
                output.writeInt64(19, startTime);
            }
            long endTime = this.endTime;
            if (endTime != 0) {
                output.writeInt64(20, endTime);
            }
            int source = this.source;
            if (source != 0) {
                output.writeInt32(21, source);
            }
            int type = this.type;
            if (type != 0) {
                output.writeInt32(22, type);
            }
            int status = this.status;
            if (status != 0) {
                output.writeInt32(23, status);
            }
            int titleAuditStatus = this.titleAuditStatus;
            if (titleAuditStatus != 0) {
                output.writeInt32(24, titleAuditStatus);
            }
            int descAuditStatus = this.descAuditStatus;
            if (descAuditStatus != 0) {
                output.writeInt32(25, descAuditStatus);
            }
            int coverAuditStatus = this.coverAuditStatus;
            if (coverAuditStatus != 0) {
                output.writeInt32(26, coverAuditStatus);
            }
            int videoAuditStatus = this.videoAuditStatus;
            if (videoAuditStatus != 0) {
                output.writeInt32(27, videoAuditStatus);
            }
            super.writeTo(output);
        }

        @Override
        public PreviewInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // The switch works like the if-chains in the other classes: case 0 ends the parse,
                // known tags assign fields, and anything else goes to parseUnknownField.
                switch (tag) {
                    case 0:
                        return this;
                    // Cases 10 to 122 in steps of 8 are the one-byte tags for fields 1 to 15. The
                    // low three bits give the wire type: 2 for strings, 0 for varints.
                    case 10:
                        this.id = input.readString();
                        break;
                    case 18:
                        this.appid = input.readString();
                        break;
                    case 24:
                        this.yyUid = input.readInt64();
                        break;
                    case 32:
                        this.bdUid = input.readInt64();
                        break;
                    case 42:
                        this.bdNick = input.readString();
                        break;
                    case 48:
                        this.sid = input.readInt64();
                        break;
                    case 56:
                        this.ssid = input.readInt64();
                        break;
                    case 66:
                        this.title = input.readString();
                        break;
                    case 74:
                        this.coverWide = input.readString();
                        break;
                    case 82:
                        this.url = input.readString();
                        break;
                    case 90:
                        this.desc = input.readString();
                        break;
                    case 98:
                        this.videoUrl = input.readString();
                        break;
                    case 106:
                        this.bdTagName = input.readString();
                        break;
                    case 114:
                        this.bdSubTagName = input.readString();
                        break;
                    case 122:
                        this.yyTagName = input.readString();
                        break;
                    // Case 130 is field 16 with wire type 2 (16 × 8 + 2), read as a two-byte tag
                    // varint.
                    case 130:
                        this.yySubTagName = input.readString();
                        break;
                    case 138:
                        this.hostid = input.readString();
                        break;
                    case 146:
                        this.hostName = input.readString();
                        break;
                    // Case 152 is field 19 as a varint (19 × 8 + 0); the int64 time fields use 152
                    // and 160.
                    case 152:
                        this.startTime = input.readInt64();
                        break;
                    case 160:
                        this.endTime = input.readInt64();
                        break;
                    // Cases 168 to 216 are the int32 fields 21 to 27, each eight apart.
                    case 168:
                        this.source = input.readInt32();
                        break;
                    case 176:
                        this.type = input.readInt32();
                        break;
                    case 184:
                        this.status = input.readInt32();
                        break;
                    case 192:
                        this.titleAuditStatus = input.readInt32();
                        break;
                    case 200:
                        this.descAuditStatus = input.readInt32();
                        break;
                    case 208:
                        this.coverAuditStatus = input.readInt32();
                        break;
                    case 216:
                        this.videoAuditStatus = input.readInt32();
                        break;
                    default:
                        // Unknown tags are skipped and dropped; only an end-group tag ends the
                        // loop here without reaching tag 0.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "PreviewInfo" : str;
        }
    }

    /**
     * Paged answer to a lookup by uid: the common BaseResp at field 1 and a repeated list of
     * PreviewInfo, each element written as its own field-2 entry rather than packed.
     */
    public static final class QueryPreviewByUidResp extends MessageNano {
        public static volatile QueryPreviewByUidResp[] _emptyArray;
        public static final int min = 10;
        public static final int max = 2028;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseResp baseResp;
        /**
         * After clear() this holds the shared empty array from PreviewInfo.emptyArray(), not null.
         * mergeFrom builds a new array instead of writing into the old one, so the shared array is
         * never written here.
         */
        public PreviewInfo[] preview;

        public QueryPreviewByUidResp() {
            clear();
        }

        public static QueryPreviewByUidResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryPreviewByUidResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryPreviewByUidResp clear() {
            this.baseResp = null;
            // Using the shared empty array avoids an allocation per instance and lets code loop
            // over preview without a null check.
            this.preview = PreviewInfo.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            Lpfm2ClientBase.BaseResp baseResp = this.baseResp;
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            PreviewInfo[] previewArray = this.preview;
            // Both a null array and an empty array add nothing; null elements inside the array are
            // skipped.
            if (previewArray != null && previewArray.length > 0) {
                int i = 0;
                while (true) {
                    // The array is re-read on each pass, and the loop ends when the index reaches
                    // its length.
                    PreviewInfo[] currentArray = this.preview;
                    if (i >= currentArray.length) {
                        break;
                    }
                    PreviewInfo previewInfo = currentArray[i];
                    if (previewInfo != null) {
                        // Each element costs its own tag, length and body. Two elements of 10 and
                        // 20 bytes add (1 + 1 + 10) + (1 + 1 + 20) = 34 bytes.
                        size += CodedOutputByteBufferNano.computeMessageSize(2, previewInfo);
                    }
                    i++;
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            Lpfm2ClientBase.BaseResp baseResp = this.baseResp;
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            PreviewInfo[] previewArray = this.preview;
            // The write loop uses the same null and length checks as the size loop, so skipped
            // elements are left out of both.
            if (previewArray != null && previewArray.length > 0) {
                int i = 0;
                while (true) {
                    PreviewInfo[] currentArray = this.preview;
                    if (i >= currentArray.length) {
                        break;
                    }
                    PreviewInfo previewInfo = currentArray[i];
                    if (previewInfo != null) {
                        // Each element is written with the cached size that the size pass just
                        // refreshed, so an element changed between the two passes would get a
                        // wrong length prefix.
                        output.writeMessage(2, previewInfo);
                    }
                    i++;
                }
            }
            super.writeTo(output);
        }

        @Override
        public QueryPreviewByUidResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Tag 10 is the embedded BaseResp; tag 18 starts a run of repeated PreviewInfo
                    // entries.
                    if (tag == 10) {
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
                    } else if (tag == 18) {
                        // Append the run of consecutive repeated entries to the existing array
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // length counts the tag-18 entries that follow one another starting at the
                        // current one, so it is at least 1. The new entries are appended after
                        // those already parsed, so separated runs of field 2 accumulate.
                        int oldLength = 0;
                        PreviewInfo[] previewArray = this.preview;
                        if (previewArray != null) {
                            oldLength = previewArray.length;
                        }
                        // For example, with 2 elements already parsed and a run of 3, the new
                        // array has 5 slots: 0 and 1 are copied, and 2 to 4 are filled below.
                        PreviewInfo[] newArray = new PreviewInfo[(length + oldLength)];
                        if (oldLength != 0) {
                            System.arraycopy(this.preview, 0, newArray, 0, oldLength);
                        }
                        int index = oldLength;
                        // The loop fills every slot but the last; in the example it fills indexes
                        // 2 and 3.
                        while (index < newArray.length - 1) {
                            newArray[index] = new PreviewInfo();
                            input.readMessage(newArray[index]);
                            // After each element, the next tag is read and discarded; it is known
                            // to be 18, because the run length was counted from such tags.
                            input.readTag();
                            index++;
                        }
                        // The last element is read without consuming the following tag, so the
                        // outer loop sees that tag, or 0 at the end, on its next turn.
                        newArray[index] = new PreviewInfo();
                        input.readMessage(newArray[index]);
                        // The field is swapped to the new array only after all elements have
                        // parsed. If an IOException occurs partway, the old array is left in
                        // place.
                        this.preview = newArray;
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "QueryPreviewByUidResp" : str;
        }
    }

    /**
     * Paged request for previews by uid: the BaseReq at field 1, uid at field 2, and pageNo and
     * pageSize as int32 varints at fields 3 and 4.
     */
    public static final class QueryPreviewByUidReq extends MessageNano {
        public static volatile QueryPreviewByUidReq[] _emptyArray;
        public static final int min = 9;
        public static final int max = 2028;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseReq baseReq;
        /**
         * A pageNo or pageSize of zero is not written, so the receiver sees the same thing it
         * would see if the field had never been set.
         */
        public int pageNo;
        public int pageSize;
        public long uid;

        public QueryPreviewByUidReq() {
            clear();
        }

        public static QueryPreviewByUidReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryPreviewByUidReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets the uid and both paging values to zero and drops the BaseReq.
         */
        public QueryPreviewByUidReq clear() {
            this.baseReq = null;
            this.uid = 0;
            this.pageNo = 0;
            this.pageSize = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            Lpfm2ClientBase.BaseReq baseReq = this.baseReq;
            if (baseReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseReq);
            }
            long uid = this.uid;
            if (uid != 0) {
                // A uid of 70000 takes a three-byte varint, giving four bytes with its tag.
                size += CodedOutputByteBufferNano.computeInt64Size(2, uid);
            }
            int pageNo = this.pageNo;
            if (pageNo != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, pageNo);
            }
            int pageSize = this.pageSize;
            // pageSize 20 fits in one varint byte, so field 4 adds two bytes.
            return pageSize != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(4, pageSize) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            Lpfm2ClientBase.BaseReq baseReq = this.baseReq;
            if (baseReq != null) {
                output.writeMessage(1, baseReq);
            }
            long uid = this.uid;
            // Fields are written in the order 1, 2, 3 and 4, each only when non-zero or non-null.
            if (uid != 0) {
                output.writeInt64(2, uid);
            }
            int pageNo = this.pageNo;
            if (pageNo != 0) {
                output.writeInt32(3, pageNo);
            }
            int pageSize = this.pageSize;
            if (pageSize != 0) {
                output.writeInt32(4, pageSize);
            }
            super.writeTo(output);
        }

        @Override
        public QueryPreviewByUidReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Tags 10, 16, 24 and 32 map to fields 1 to 4: the embedded request, then
                    // three varints.
                    if (tag == 10) {
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }
                        input.readMessage(this.baseReq);
                    } else if (tag == 16) {
                        this.uid = input.readInt64();
                    } else if (tag == 24) {
                        this.pageNo = input.readInt32();
                    } else if (tag == 32) {
                        this.pageSize = input.readInt32();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "QueryPreviewByUidReq" : str;
        }
    }

    /**
     * Answer to a lookup by id: the common BaseResp at field 1 and a single full PreviewInfo at
     * field 2. The field is named preview, but its type is PreviewInfo, not Preview.
     */
    public static final class QueryPreviewByIdResp extends MessageNano {
        public static volatile QueryPreviewByIdResp[] _emptyArray;
        public static final int min = 8;
        public static final int max = 2028;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseResp baseResp;
        /**
         * Stays null until a field-2 entry is parsed.
         */
        public PreviewInfo preview;

        public QueryPreviewByIdResp() {
            clear();
        }

        public static QueryPreviewByIdResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryPreviewByIdResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Drops both references, so a reused response has neither a result nor a preview until the
         * next parse.
         */
        public QueryPreviewByIdResp clear() {
            this.baseResp = null;
            this.preview = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            Lpfm2ClientBase.BaseResp baseResp = this.baseResp;
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            PreviewInfo previewInfo = this.preview;
            // A PreviewInfo with only id "abc" set is 5 bytes, so field 2 adds 1 + 1 + 5 = 7
            // bytes.
            return previewInfo != null ? size + CodedOutputByteBufferNano.computeMessageSize(2, previewInfo) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            Lpfm2ClientBase.BaseResp baseResp = this.baseResp;
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            PreviewInfo previewInfo = this.preview;
            // The PreviewInfo body follows a length prefix taken from its cached size.
            if (previewInfo != null) {
                output.writeMessage(2, previewInfo);
            }
            super.writeTo(output);
        }

        @Override
        public QueryPreviewByIdResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
                    } else if (tag == 18) {
                        // The lazily created PreviewInfo receives any later field-2 entry too,
                        // which merges field by field into it.
                        if (this.preview == null) {
                            this.preview = new PreviewInfo();
                        }
                        input.readMessage(this.preview);
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "QueryPreviewByIdResp" : str;
        }
    }

    /**
     * Lookup request carrying the BaseReq at field 1 and the preview id as a string at field 2.
     */
    public static final class QueryPreviewByIdReq extends MessageNano {
        public static volatile QueryPreviewByIdReq[] _emptyArray;
        public static final int min = 7;
        public static final int max = 2028;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseReq baseReq;
        /**
         * Only a non-empty id is sent; an empty id produces a message that carries no id at all.
         */
        public String id;

        public QueryPreviewByIdReq() {
            clear();
        }

        public static QueryPreviewByIdReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryPreviewByIdReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets id to "" rather than null, keeping equals("") valid in the size and write passes.
         */
        public QueryPreviewByIdReq clear() {
            this.baseReq = null;
            this.id = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            Lpfm2ClientBase.BaseReq baseReq = this.baseReq;
            if (baseReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseReq);
            }
            // An id of 4 ASCII bytes adds 1 + 1 + 4 = 6 bytes.
            return !this.id.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(2, this.id) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            Lpfm2ClientBase.BaseReq baseReq = this.baseReq;
            if (baseReq != null) {
                output.writeMessage(1, baseReq);
            }
            if (!this.id.equals("")) {
                output.writeString(2, this.id);
            }
            super.writeTo(output);
        }

        @Override
        public QueryPreviewByIdReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Tag 10 is the BaseReq and tag 18 the id; a repeated id tag keeps the last
                    // value.
                    if (tag == 10) {
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }
                        input.readMessage(this.baseReq);
                    } else if (tag == 18) {
                        this.id = input.readString();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "QueryPreviewByIdReq" : str;
        }
    }

    /**
     * Reply to a delete call with only the common BaseResp at field 1.
     */
    public static final class DeletePreviewResp extends MessageNano {
        public static volatile DeletePreviewResp[] _emptyArray;
        public static final int min = 6;
        public static final int max = 2028;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseResp baseResp;

        public DeletePreviewResp() {
            clear();
        }

        public static DeletePreviewResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeletePreviewResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * A reset instance serializes to zero bytes.
         */
        public DeletePreviewResp clear() {
            this.baseResp = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            Lpfm2ClientBase.BaseResp baseResp = this.baseResp;
            // Costs nothing when baseResp is null; otherwise it costs the tag, the length varint
            // and the child's size.
            return baseResp != null ? size + CodedOutputByteBufferNano.computeMessageSize(1, baseResp) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            Lpfm2ClientBase.BaseResp baseResp = this.baseResp;
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            super.writeTo(output);
        }

        @Override
        public DeletePreviewResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Tag 10 is parsed into BaseResp; all other fields are skipped.
                    if (tag == 10) {
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "DeletePreviewResp" : str;
        }
    }

    /**
     * Delete request: the BaseReq at field 1 and the id of the preview at field 2.
     */
    public static final class DeletePreviewReq extends MessageNano {
        public static volatile DeletePreviewReq[] _emptyArray;
        public static final int min = 5;
        public static final int max = 2028;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseReq baseReq;
        public String id;

        public DeletePreviewReq() {
            clear();
        }

        public static DeletePreviewReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeletePreviewReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Both fields go back to their defaults, with id as the empty string.
         */
        public DeletePreviewReq clear() {
            this.baseReq = null;
            this.id = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            Lpfm2ClientBase.BaseReq baseReq = this.baseReq;
            if (baseReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseReq);
            }
            // The id is costed by UTF-8 byte length; a 200-byte id needs a two-byte length prefix,
            // giving 1 + 2 + 200 = 203 bytes.
            return !this.id.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(2, this.id) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            Lpfm2ClientBase.BaseReq baseReq = this.baseReq;
            if (baseReq != null) {
                output.writeMessage(1, baseReq);
            }
            // Written only when non-empty, so an empty id is sent as no field 2 at all.
            if (!this.id.equals("")) {
                output.writeString(2, this.id);
            }
            super.writeTo(output);
        }

        @Override
        public DeletePreviewReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }
                        input.readMessage(this.baseReq);
                    } else if (tag == 18) {
                        this.id = input.readString();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "DeletePreviewReq" : str;
        }
    }

    /**
     * Reply to an update call with only the common BaseResp at field 1, with the same layout as
     * DeletePreviewResp.
     */
    public static final class UpdatePreviewResp extends MessageNano {
        public static volatile UpdatePreviewResp[] _emptyArray;
        public static final int min = 4;
        public static final int max = 2028;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseResp baseResp;

        public UpdatePreviewResp() {
            clear();
        }

        public static UpdatePreviewResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdatePreviewResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets the reply so it encodes to nothing until baseResp is set.
         */
        public UpdatePreviewResp clear() {
            this.baseResp = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            Lpfm2ClientBase.BaseResp baseResp = this.baseResp;
            // Uses the same size rule as the other single-BaseResp replies: zero when null,
            // otherwise tag + length + body.
            return baseResp != null ? size + CodedOutputByteBufferNano.computeMessageSize(1, baseResp) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            Lpfm2ClientBase.BaseResp baseResp = this.baseResp;
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            super.writeTo(output);
        }

        @Override
        public UpdatePreviewResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        // A second field-1 entry merges into the BaseResp parsed first.
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "UpdatePreviewResp" : str;
        }
    }

    /**
     * Update request: the BaseReq at field 1, the target id at field 2, four text fields at fields
     * 3 to 6, and start and end times as int64 at fields 7 and 8.
     */
    public static final class UpdatePreviewReq extends MessageNano {
        public static volatile UpdatePreviewReq[] _emptyArray;
        public static final int min = 3;
        public static final int max = 2028;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseReq baseReq;
        /**
         * Text fields left at "" are not sent, and a zero time is not sent, so this message cannot
         * tell a receiver to set a field to an empty value or zero.
         */
        public String coverWide;
        public String desc;
        public long endTime;
        public String id;
        public long startTime;
        public String title;
        public String videoUrl;

        public UpdatePreviewReq() {
            clear();
        }

        public static UpdatePreviewReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdatePreviewReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets all eight fields; the id and the four text fields become "", not null.
         */
        public UpdatePreviewReq clear() {
            this.baseReq = null;
            this.id = "";
            this.title = "";
            this.coverWide = "";
            this.desc = "";
            this.videoUrl = "";
            this.startTime = 0;
            this.endTime = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            Lpfm2ClientBase.BaseReq baseReq = this.baseReq;
            if (baseReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseReq);
            }
            // id is field 2 here, and title is field 3. In CreatePreviewReq, title is field 2, so
            // the two layouts must not be mixed up.
            if (!this.id.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.id);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
            }
            if (!this.coverWide.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.coverWide);
            }
            if (!this.desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.desc);
            }
            if (!this.videoUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.videoUrl);
            }
            long startTime = this.startTime;
            // A startTime of 1000 adds three bytes: 1 tag + 2 varint.
            if (startTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, startTime);
            }
            long endTime = this.endTime;
            // endTime is field 8, tag 64, still a one-byte tag.
            return endTime != 0 ? size + CodedOutputByteBufferNano.computeInt64Size(8, endTime) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            Lpfm2ClientBase.BaseReq baseReq = this.baseReq;
            if (baseReq != null) {
                output.writeMessage(1, baseReq);
            }
            // The write order is 1 to 8, the same as the size pass, so the byte count matches.
            if (!this.id.equals("")) {
                output.writeString(2, this.id);
            }
            if (!this.title.equals("")) {
                output.writeString(3, this.title);
            }
            if (!this.coverWide.equals("")) {
                output.writeString(4, this.coverWide);
            }
            if (!this.desc.equals("")) {
                output.writeString(5, this.desc);
            }
            if (!this.videoUrl.equals("")) {
                output.writeString(6, this.videoUrl);
            }
            long startTime = this.startTime;
            if (startTime != 0) {
                output.writeInt64(7, startTime);
            }
            long endTime = this.endTime;
            if (endTime != 0) {
                output.writeInt64(8, endTime);
            }
            super.writeTo(output);
        }

        @Override
        public UpdatePreviewReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Tags map as 10 to the BaseReq, 18 to id, then 26, 34, 42 and 50 to title,
                    // coverWide, desc and videoUrl, then 56 and 64 to the two times.
                    if (tag == 10) {
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }
                        input.readMessage(this.baseReq);
                    } else if (tag == 18) {
                        this.id = input.readString();
                    } else if (tag == 26) {
                        this.title = input.readString();
                    } else if (tag == 34) {
                        this.coverWide = input.readString();
                    } else if (tag == 42) {
                        this.desc = input.readString();
                    } else if (tag == 50) {
                        this.videoUrl = input.readString();
                    } else if (tag == 56) {
                        // Tag 56 is field 7 with wire type 0 (7 × 8 + 0).
                        this.startTime = input.readInt64();
                    } else if (tag == 64) {
                        this.endTime = input.readInt64();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "UpdatePreviewReq" : str;
        }
    }

    /**
     * Reply to a create call: the common BaseResp at field 1 and the new preview's id as a string
     * at field 2.
     */
    public static final class CreatePreviewResp extends MessageNano {
        public static volatile CreatePreviewResp[] _emptyArray;
        public static final int min = 2;
        public static final int max = 2028;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseResp baseResp;
        /**
         * Stays "" when the reply carries no field 2.
         */
        public String id;

        public CreatePreviewResp() {
            clear();
        }

        public static CreatePreviewResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CreatePreviewResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets both fields; id goes to the empty string, not null.
         */
        public CreatePreviewResp clear() {
            this.baseResp = null;
            this.id = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            Lpfm2ClientBase.BaseResp baseResp = this.baseResp;
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            // A 10-byte id adds 1 + 1 + 10 = 12 bytes after the BaseResp.
            return !this.id.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(2, this.id) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            Lpfm2ClientBase.BaseResp baseResp = this.baseResp;
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            // The id is written after the BaseResp, in field order.
            if (!this.id.equals("")) {
                output.writeString(2, this.id);
            }
            super.writeTo(output);
        }

        @Override
        public CreatePreviewResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
                    } else if (tag == 18) {
                        this.id = input.readString();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "CreatePreviewResp" : str;
        }
    }

    /**
     * Create request: the BaseReq at field 1, then title, coverWide, desc, videoUrl and hostid as
     * strings at fields 2 to 6, and start and end times as int64 at fields 7 and 8. It has no id
     * field, because the reply supplies it.
     */
    public static final class CreatePreviewReq extends MessageNano {
        public static volatile CreatePreviewReq[] _emptyArray;
        public static final int min = 1;
        public static final int max = 2028;
        public static final int none = 0;
        public Lpfm2ClientBase.BaseReq baseReq;
        public String coverWide;
        public String desc;
        public long endTime;
        /**
         * hostid is field 6 here, a string; any empty string field is left off the wire.
         */
        public String hostid;
        public long startTime;
        public String title;
        public String videoUrl;

        public CreatePreviewReq() {
            clear();
        }

        public static CreatePreviewReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CreatePreviewReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets the five strings to "" and both times to zero, and drops the BaseReq.
         */
        public CreatePreviewReq clear() {
            this.baseReq = null;
            this.title = "";
            this.coverWide = "";
            this.desc = "";
            this.videoUrl = "";
            this.hostid = "";
            this.startTime = 0;
            this.endTime = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            Lpfm2ClientBase.BaseReq baseReq = this.baseReq;
            if (baseReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseReq);
            }
            // title is field 2 with tag 18: a 3-byte title costs 1 + 1 + 3 = 5 bytes.
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            }
            if (!this.coverWide.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.coverWide);
            }
            if (!this.desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.desc);
            }
            if (!this.videoUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.videoUrl);
            }
            if (!this.hostid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.hostid);
            }
            long startTime = this.startTime;
            // A negative startTime is allowed by the type but costs ten varint bytes, so it takes
            // eleven bytes with its tag.
            if (startTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, startTime);
            }
            long endTime = this.endTime;
            // endTime is field 8; when zero it is left out, and the size ends with the seven
            // fields before it.
            return endTime != 0 ? size + CodedOutputByteBufferNano.computeInt64Size(8, endTime) : size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            Lpfm2ClientBase.BaseReq baseReq = this.baseReq;
            if (baseReq != null) {
                output.writeMessage(1, baseReq);
            }
            // The strings are written in field order 2 to 6 with the same empty checks as the size
            // pass.
            if (!this.title.equals("")) {
                output.writeString(2, this.title);
            }
            if (!this.coverWide.equals("")) {
                output.writeString(3, this.coverWide);
            }
            if (!this.desc.equals("")) {
                output.writeString(4, this.desc);
            }
            if (!this.videoUrl.equals("")) {
                output.writeString(5, this.videoUrl);
            }
            if (!this.hostid.equals("")) {
                output.writeString(6, this.hostid);
            }
            long startTime = this.startTime;
            if (startTime != 0) {
                output.writeInt64(7, startTime);
            }
            long endTime = this.endTime;
            if (endTime != 0) {
                output.writeInt64(8, endTime);
            }
            super.writeTo(output);
        }

        @Override
        public CreatePreviewReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    // Tags 10 to 64 map to fields 1 to 8 as in UpdatePreviewReq, but shifted by
                    // one, because there is no id field: tag 18 is title here.
                    if (tag == 10) {
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }
                        input.readMessage(this.baseReq);
                    } else if (tag == 18) {
                        this.title = input.readString();
                    } else if (tag == 26) {
                        this.coverWide = input.readString();
                    } else if (tag == 34) {
                        this.desc = input.readString();
                    } else if (tag == 42) {
                        this.videoUrl = input.readString();
                    } else if (tag == 50) {
                        // Tag 50 is field 6, length-delimited, holding hostid.
                        this.hostid = input.readString();
                    } else if (tag == 56) {
                        this.startTime = input.readInt64();
                    } else if (tag == 64) {
                        this.endTime = input.readInt64();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            // Falls back to the class name when the library printer gives nothing.
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "CreatePreviewReq" : str;
        }
    }
}
