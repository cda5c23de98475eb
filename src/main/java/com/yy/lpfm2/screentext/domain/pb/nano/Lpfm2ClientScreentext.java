/*
 * Defines protobuf-nano message classes for a screen-text service: requests and responses for
 * setting, checking and querying screen text, a broadcast and a unicast carrying ScreenTextMsg
 * entries, and small shared messages for status, text, base request and base response. Each class
 * runs the same cycle: its constructor calls reset to put every field at its default,
 * computeSerializedSize and writeTo emit in ascending field-number order only the fields that
 * differ from those defaults, and mergeFrom reads tags until the input ends and sends each to its
 * field. Nested and repeated fields hand off to the child class's own reset, size, write and merge
 * methods. Zero-length default arrays come from each element type's lazily built, shared
 * emptyArray.
 */
package com.yy.lpfm2.screentext.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;


/**
 * Serves only as a namespace for the nested message classes and two constants; it declares no
 * methods for implementers.
 */
public interface Lpfm2ClientScreentext {
    
    /**
     * These equal the only two values the mergeFrom methods accept for the mode, available and
     * msgType fields; no shown method reads the constants themselves.
     */
    public static final int VALUE_ZERO = 0;
    public static final int VALUE_ONE = 1;
    
    /**
     * Status entry whose roomId is field 1 (string) and status is field 2 (int32);
     * SetScreenTextResp holds these in its repeated statuses field.
     */
    public static final class ScreenTextStatus extends MessageNano {
        /**
         * Holds the one zero-length array handed out by emptyArray; volatile so that a thread
         * which sees it non-null also sees the finished array.
         */
        public static volatile ScreenTextStatus[] emptyArrayCache;
        public String roomId;
        public int status;

        /**
         * Returns a shared zero-length array, so defaults for repeated fields don't allocate per
         * message; sharing is harmless because an empty array has no slots to change.
         */
        public static ScreenTextStatus[] emptyArray()
        {
            // The first check skips the lock once the array exists; the second check, inside the
            // lock, stops a second thread that waited on the lock from replacing the array another
            // thread just built.
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new ScreenTextStatus[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        /**
         * Running reset here means no field starts as null, which writeTo and
         * computeSerializedSize rely on when they call equals on the strings.
         */
        public ScreenTextStatus() {
            reset();
        }

        /**
         * Puts every field back to its proto default and returns this, so calls can be chained,
         * for example new ScreenTextStatus().reset().mergeFrom(input).
         */
        public ScreenTextStatus reset() {
            roomId = "";

            status = 0;

            // A negative cachedSize tells MessageNano that the stored size is stale, so the next
            // size request runs computeSerializedSize again instead of using a figure from before
            // the fields changed.
            cachedSize = -1;
            return this;
        }

        /**
         * The fields written here and the fields counted in computeSerializedSize must match
         * exactly, because a parent message writes this message's length prefix from the computed
         * size and then calls writeTo for the body.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // roomId must not be null: equals is called on it, so a null value throws
            // NullPointerException here. An empty string is skipped, and a reader that sees no
            // field 1 leaves roomId as "" after reset, so nothing is lost.
            if (!roomId.equals("")) {
                output.writeString(1, roomId);
            }
            // Zero is the default and is omitted. A negative status is still written and, as an
            // int32 varint, it is sign-extended to 10 bytes plus 1 tag byte.
            if (status != 0) {
                output.writeInt32(2, status);
            }
            // The base MessageNano writeTo adds nothing of its own; keeping the call means any
            // behaviour added to the base class is still applied.
            super.writeTo(output);
        }

        /**
         * Starts from the base size and adds each non-default field. For example, roomId "abc"
         * with status 0 gives 1 tag byte, 1 length byte and 3 data bytes, so 5.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, roomId);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, status);
            }
            return size;
        }

        /**
         * Merges into the current field values rather than clearing them first, so call reset
         * before reusing an instance if old values must not carry over. A field that appears twice
         * ends with its last value.
         */
        public ScreenTextStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;

        	// readTag returns 0 at the end of the input, which is the normal way the loop ends.
        	while ((tag = input.readTag()) != 0) {

            	switch (tag) {

                    // Tag 10 is field 1 with wire type 2, length-delimited (1 << 3 | 2), the
                    // encoding writeString uses for roomId.
                    case 10:
                        roomId = input.readString();
                        break;
                    // Tag 16 is field 2 with wire type 0, varint (2 << 3 | 0), matching writeInt32
                    // for status.
                    case 16:
                        status = input.readInt32();
                        break;
                    // Any other tag, including a known field number sent with a different wire
                    // type, is skipped by parseUnknownField and its contents are not kept.
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag))
                            continue;
                        // parseUnknownField returns false for an end-group tag; parsing stops
                        // there and returns the fields read so far.
                        return this;
                }
            }
            return this;
        }

        /**
         * Uses the base class's text output and falls back to the bare type name only when that
         * output is null or empty.
         */
        public String toString() {
            String s = super.toString();
            return (s == null) || (s.isEmpty()) ? "ScreenTextStatus" : s;
        }
    }

    /**
     * A text record with four string fields, numbered 1 to 4 in declaration order;
     * SetScreenTextReq carries an array of these.
     */
    public static final class ScreenText extends MessageNano {
        public static volatile ScreenText[] emptyArrayCache;
        public String title;
        public String subtitle;
        public String body;
        public String link;

        public static ScreenText[] emptyArray()
        {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new ScreenText[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public ScreenText()
        {
            reset();
        }

        /**
         * All four strings start empty rather than null, because writeTo and computeSerializedSize
         * call equals on each of them.
         */
        public ScreenText reset() {
            title = "";

            subtitle = "";

            body = "";

            link = "";

            cachedSize = -1;
            return this;
        }

        /**
         * Fields are written in ascending field-number order, matching the order
         * computeSerializedSize counts them; decoding does not depend on that order, because
         * mergeFrom switches on each tag.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!title.equals("")) {
                output.writeString(1, title);
            }
            if (!subtitle.equals("")) {
                output.writeString(2, subtitle);
            }
            if (!body.equals("")) {
                output.writeString(3, body);
            }
            if (!link.equals("")) {
                output.writeString(4, link);
            }
            super.writeTo(output);
        }

        /**
         * Each non-empty string costs tag plus length varint plus its UTF-8 bytes; for example
         * title "hi" and body "x" with the others empty give (1+1+2) + (1+1+1) = 7.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, title);
            }
            if (!subtitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, subtitle);
            }
            if (!body.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, body);
            }
            if (!link.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, link);
            }
            return size;
        }

        /**
         * Each of the four tags overwrites its string, so if the same field appears more than once
         * only the last value remains.
         */
        public ScreenText mergeFrom(CodedInputByteBufferNano input) throws IOException {

            int tag;
            while ((tag = input.readTag()) != 0) {

            	switch (tag) {

                    // Tags 10, 18, 26 and 34 are fields 1 to 4, each with wire type 2: 1<<3|2,
                    // 2<<3|2, 3<<3|2, 4<<3|2.
                    case 10:
                        title = input.readString();
                        break;
                    case 18:
                        subtitle = input.readString();
                        break;
                    case 26:
                        body = input.readString();
                        break;
                    case 34:
                        link = input.readString();
                        break;
                    // Unknown fields are skipped and dropped rather than stored, so a message
                    // parsed and written again loses them.
                    default:
                    	if (WireFormatNano.parseUnknownField(input, tag))
                            continue;
                        return this;
                }
            }
            return this;
        }

        public String toString() {
            String s = super.toString();
            return (s == null) || (s.isEmpty()) ? "ScreenText" : s;
        }
    }

    /**
     * Common response header: code is field 1 (int32), message is field 2 (string) and serverTime
     * is field 3 (int64). Three response classes here embed it as their field 1.
     */
    public static final class ScreenTextBaseResp extends MessageNano {
        public static volatile ScreenTextBaseResp[] emptyArrayCache;
        public int code;
        public String message;
        /**
         * Written with writeInt64, so a negative value is encoded as a full 10-byte varint.
         */
        public long serverTime;

        public static ScreenTextBaseResp[] emptyArray()
        {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new ScreenTextBaseResp[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public ScreenTextBaseResp() {
            reset();
        }

        /**
         * message starts as "" rather than null because writeTo calls equals on it; code and
         * serverTime start at 0, which is omitted on the wire.
         */
        public ScreenTextBaseResp reset() {
            code = 0;

            message = "";

            serverTime = 0L;

            cachedSize = -1;
            return this;
        }

        /**
         * An instance with all defaults writes no bytes, yet when it is nested and non-null the
         * parent still writes its tag and a zero length, so the reader gets a non-null empty
         * header back.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (serverTime != 0L) {
                output.writeInt64(3, serverTime);
            }
            super.writeTo(output);
        }

        /**
         * For example, code 1 with an empty message and serverTime 0 counts 1 tag byte plus 1
         * value byte, giving 2.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            if (serverTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, serverTime);
            }
            return size;
        }

        /**
         * Scalars and the string overwrite on repeat; nothing here is appended or merged.
         */
        public ScreenTextBaseResp mergeFrom(CodedInputByteBufferNano input) throws IOException {

            int tag;
            while ((tag = input.readTag()) != 0) {

            	switch (tag) {

                    // Tag 8 is field 1 as a varint (1<<3|0), read as int32 into code without
                    // checking its range.
                    case 8:
                        code = input.readInt32();
                        break;
                    case 18:
                        message = input.readString();
                        break;
                    // Tag 24 is field 3 as a varint (3<<3|0), the encoding writeInt64 produced for
                    // serverTime.
                    case 24:
                        serverTime = input.readInt64();
                        break;
                    default:
                    	if (WireFormatNano.parseUnknownField(input, tag))
                            continue;
                        return this;
                }
            }
            return this;
        }

        public String toString() {
            String s = super.toString();
            return (s == null) || (s.isEmpty()) ? "ScreenTextBaseResp" : s;
        }
    }

    /**
     * Request header with a single string field, appId, as field 1; CheckAvailableReq embeds it as
     * its field 1.
     */
    public static final class ScreenTextBaseReq extends MessageNano {
        public static volatile ScreenTextBaseReq[] emptyArrayCache;
        public String appId;

        public static ScreenTextBaseReq[] emptyArray()
        {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new ScreenTextBaseReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public ScreenTextBaseReq() {
            reset();
        }

        /**
         * With appId empty, the message writes zero bytes.
         */
        public ScreenTextBaseReq reset() {
            appId = "";

            cachedSize = -1;
            return this;
        }

        /**
         * appId must be non-null, since equals is called on it before anything is written.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!appId.equals("")) {
                output.writeString(1, appId);
            }
            super.writeTo(output);
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!appId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, appId);
            }
            return size;
        }

        /**
         * Only tag 10, field 1 length-delimited, is kept; every other tag is skipped by
         * parseUnknownField.
         */
        public ScreenTextBaseReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while ((tag = input.readTag()) != 0) {

            	switch (tag) {

                    case 10:
                        appId = input.readString();
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag))
                            continue;
                        return this;
                }
            }
            return this;
        }

        public String toString() {
            String s = super.toString();
            return (s == null) || (s.isEmpty()) ? "ScreenTextBaseReq" : s;
        }
    }

    /**
     * Request carrying a mode (field 1, int32) and a repeated list of ScreenText records (field 2,
     * embedded messages).
     */
    public static final class SetScreenTextReq extends MessageNano {
        public static volatile SetScreenTextReq[] emptyArrayCache;
        /**
         * SERVICE_ID holds the same number in every class that declares it, while TYPE_ID differs
         * per class; none of the shown methods read either constant.
         */
        public static final int SERVICE_ID = 2021;
        public static final int TYPE_ID = 1;
        public static final int NONE = 0;
        
        /**
         * mergeFrom keeps only 0 or 1 for this field; other values that are set directly are still
         * written unchanged by writeTo.
         */
        public int mode;
        /**
         * Repeated field 2: every non-null element is written as its own length-delimited entry,
         * and null slots are skipped without error.
         */
        public Lpfm2ClientScreentext.ScreenText[] texts;
        
        public static SetScreenTextReq[] emptyArray()
        {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new SetScreenTextReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public SetScreenTextReq() {
            reset();
        }

        /**
         * texts gets the shared empty array rather than null; writeTo and computeSerializedSize
         * also accept null, but mergeFrom is the code that grows this array.
         */
        public SetScreenTextReq reset() {
            mode = 0;

            // The shared empty array has length 0, so the writing and sizing loops do nothing for
            // it.
            texts = Lpfm2ClientScreentext.ScreenText.emptyArray();

            cachedSize = -1;
            return this;
        }

        /**
         * mode is written only when non-zero, then each text element, in array order, with tag 18.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (mode != 0) {
                output.writeInt32(1, mode);
            }
            // Both the null check and the length check are needed, because a caller can assign
            // null to the public texts field.
            if ((texts != null) && (texts.length > 0)) {
                for (int i = 0; i < texts.length; i++) {
                	Lpfm2ClientScreentext.ScreenText element = texts[i];
                    // Skipping null elements here and in computeSerializedSize keeps the two in
                    // step; if only one of them skipped nulls, a parent's length prefix would not
                    // match the bytes written.
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * For example, mode 1 and one ScreenText whose size is 5 give (1+1) + (1+1+5) = 9.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (mode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, mode);
            }
            if ((texts != null) && (texts.length > 0)) {
                for (int i = 0; i < texts.length; i++) {
                	Lpfm2ClientScreentext.ScreenText element = texts[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        /**
         * Repeated texts entries are appended to whatever the array already holds, so parsing
         * twice into an instance that was not reset gives duplicates.
         */
        public SetScreenTextReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while ((tag = input.readTag()) != 0) {
            	// i holds the decoded mode value in case 8 and the next free array index in case
            	// 18.
            	int i;
            	switch (tag) {

                    case 8:
                        i = input.readInt32();
                        // A mode value outside 0 and 1 is dropped without error, so mode keeps its
                        // previous value, which is 0 after reset.
                        if ((i == 0) || (i == 1)) {
                            mode = i;
                        }
                        break;

                    // Tag 18 is field 2 with wire type 2 (2<<3|2), one length-delimited ScreenText
                    // per occurrence.
                    case 18:
                        // Counts how many tag-18 entries follow back to back, starting with the
                        // current one, then moves the input back so each can be read in turn; the
                        // count is at least 1.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // The array may be null if a caller assigned null, so a null array is
                        // treated as length 0.
                        i = texts == null ? 0 : texts.length;
                        // Example: texts already holds 2 items and 3 consecutive tag-18 entries
                        // follow, so arrayLength is 3 and the new array has length 5.
                        Lpfm2ClientScreentext.ScreenText[] messages = new Lpfm2ClientScreentext.ScreenText[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(texts, 0, messages, 0, i);
                        }
                        // Continuing the example, the loop fills slots 2 and 3; after each message
                        // it calls readTag to consume the next repeated tag, which the count above
                        // showed is another 18.
                        for (; i < messages.length - 1; i++) {
                            messages[i] = new Lpfm2ClientScreentext.ScreenText();
                            input.readMessage(messages[i]);
                            // The returned tag is discarded because it is known to be 18; without
                            // this call the next readMessage would read the tag bytes as a length.
                            input.readTag();
                        }
                        // The final slot, here 4, is read without a following readTag, so the
                        // outer loop's readTag sees whatever field comes next.
                        messages[i] = new Lpfm2ClientScreentext.ScreenText();
                        input.readMessage(messages[i]);
                        // The field is swapped in only after every element has parsed; if
                        // readMessage throws, texts still refers to the old array.
                        texts = messages;
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag))
                            continue;
                        return this;
                }
            }
            return this;
        }

        public String toString() {
            String s = super.toString();
            return (s == null) || (s.isEmpty()) ? "SetScreenTextReq" : s;
        }
    }

    /**
     * Response with a header (field 1) and a repeated list of ScreenTextStatus entries (field 2).
     */
    public static final class SetScreenTextResp extends MessageNano {
        public static volatile SetScreenTextResp[] emptyArrayCache;
        public static final int SERVICE_ID = 2021;
        public static final int TYPE_ID = 2;
        public static final int NONE = 0;
        /**
         * A null header means it is absent: writeTo skips it and mergeFrom creates one only when
         * field 1 arrives.
         */
        public Lpfm2ClientScreentext.ScreenTextBaseResp baseResp;
        public Lpfm2ClientScreentext.ScreenTextStatus[] statuses;
        
        public static SetScreenTextResp[] emptyArray()
        {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new SetScreenTextResp[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public SetScreenTextResp() {
            reset();
        }

        /**
         * Resetting drops the reference to any earlier baseResp rather than resetting that object,
         * so an object obtained earlier is not changed.
         */
        public SetScreenTextResp reset() {
            baseResp = null;

            statuses = Lpfm2ClientScreentext.ScreenTextStatus.emptyArray();

            cachedSize = -1;
            return this;
        }

        /**
         * Writes the header first, then each status entry with tag 18.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A non-null header is written even when all of its fields are defaults, as a tag plus
            // a zero length.
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }

            // Null array and zero length both write nothing, and null entries are skipped.
            if ((statuses != null) && (statuses.length > 0)) {
                for (int i = 0; i < statuses.length; i++) {
                	Lpfm2ClientScreentext.ScreenTextStatus element = statuses[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Header and entries are each counted as tag plus length varint plus body size, so a
         * header with code 1 adds 1 + 1 + 2 = 4.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            if ((statuses != null) && (statuses.length > 0)) {
                for (int i = 0; i < statuses.length; i++) {
                	Lpfm2ClientScreentext.ScreenTextStatus element = statuses[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        /**
         * The header merges into the existing object and the status entries are appended, so
         * neither replaces values held from earlier.
         */
        public SetScreenTextResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while ((tag = input.readTag()) != 0) {

            	switch (tag) {

                    // Tag 10 is field 1 length-delimited; if a header is already present, a
                    // repeated field 1 merges into it, with later scalar values overwriting
                    // earlier ones.
                    case 10:
                        if (baseResp == null) {
                            baseResp = new Lpfm2ClientScreentext.ScreenTextBaseResp();
                        }
                        input.readMessage(baseResp);
                        break;
                    // Tag 18 is field 2 length-delimited, grown with the same count, copy and read
                    // steps as SetScreenTextReq.texts.
                    case 18:
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = statuses == null ? 0 : statuses.length;
                        Lpfm2ClientScreentext.ScreenTextStatus[] messages = new Lpfm2ClientScreentext.ScreenTextStatus[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(statuses, 0, messages, 0, i);
                        }
                        // Each pass reads one ScreenTextStatus, then consumes the tag-18 that is
                        // known to follow; the last slot after the loop is read without that extra
                        // readTag.
                        for (; i < messages.length - 1; i++) {
                            messages[i] = new Lpfm2ClientScreentext.ScreenTextStatus();
                            input.readMessage(messages[i]);
                            input.readTag();
                        }
                        messages[i] = new Lpfm2ClientScreentext.ScreenTextStatus();
                        input.readMessage(messages[i]);
                        statuses = messages;
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag))
                            continue;
                        return this;
                }
            }
            return this;
        }

        public String toString() {
            String s = super.toString();
            return (s == null) || (s.isEmpty()) ? "SetScreenTextResp" : s;
        }
    }

    /**
     * Request with an embedded ScreenTextBaseReq header as field 1 and an int32 available flag as
     * field 2.
     */
    public static final class CheckAvailableReq extends MessageNano {
        public static volatile CheckAvailableReq[] emptyArrayCache;
        public static final int SERVICE_ID = 2021;
        public static final int TYPE_ID = 3;
        public static final int NONE = 0;
        
        public Lpfm2ClientScreentext.ScreenTextBaseReq baseReq;
        /**
         * mergeFrom accepts only 0 and 1 here; 0 is the default and is never written.
         */
        public int available;

        public static CheckAvailableReq[] emptyArray()
        {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new CheckAvailableReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public CheckAvailableReq() {
            reset();
        }

        /**
         * baseReq goes back to null, so a reset request writes no header at all.
         */
        public CheckAvailableReq reset() {
            baseReq = null;

            available = 0;

            cachedSize = -1;
            return this;
        }

        /**
         * A non-null baseReq whose appId is empty still produces a tag and a zero length.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (baseReq != null) {
                output.writeMessage(1, baseReq);
            }
            if (available != 0) {
                output.writeInt32(2, available);
            }
            super.writeTo(output);
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseReq);
            }
            if (available != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, available);
            }
            return size;
        }

        /**
         * temp holds the decoded int32 until it passes the 0-or-1 check.
         */
        public CheckAvailableReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while ((tag = input.readTag()) != 0) {
            	int temp;
            	switch (tag) {

                    // Tag 10 is field 1 length-delimited; the header is created only when needed
                    // and later occurrences merge into it.
                    case 10:
                        if (baseReq == null) {
                            baseReq = new Lpfm2ClientScreentext.ScreenTextBaseReq();
                        }
                        input.readMessage(baseReq);
                        break;
                    // Tag 16 is field 2 as a varint; a value such as 2 or -1 is read and then
                    // thrown away, so available keeps its previous value.
                    case 16:
                        temp = input.readInt32();
                        if ((temp == 0) || (temp == 1)) {
                            available = temp;
                        }
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag))
                            continue;
                        return this;
                }
            }
            return this;
        }

        public String toString() {
            String s = super.toString();
            return (s == null) || (s.isEmpty()) ? "CheckAvailableReq" : s;
        }
    }

    /**
     * Response with a ScreenTextBaseResp header as field 1 and a reason string as field 2.
     */
    public static final class CheckAvailableResp extends MessageNano {
        public static volatile CheckAvailableResp[] emptyArrayCache;
        public static final int SERVICE_ID = 2021;
        public static final int TYPE_ID = 4;
        public static final int NONE = 0;
        
        public Lpfm2ClientScreentext.ScreenTextBaseResp baseResp;
        public String reason;
        public static CheckAvailableResp[] emptyArray()
        {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new CheckAvailableResp[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public CheckAvailableResp() {
            reset();
        }

        /**
         * reason must stay non-null, since writeTo and computeSerializedSize call equals on it.
         */
        public CheckAvailableResp reset() {
            baseResp = null;

            reason = "";

            cachedSize = -1;
            return this;
        }

        /**
         * Header first, then reason if it is non-empty; an empty reason produces no bytes.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            if (!reason.equals("")) {
                output.writeString(2, reason);
            }
            super.writeTo(output);
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            if (!reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, reason);
            }
            return size;
        }

        /**
         * A repeated field 1 merges into the existing header; a repeated reason keeps its last
         * value.
         */
        public CheckAvailableResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while ((tag = input.readTag()) != 0) {

            	switch (tag) {

                    // Tag 10 is field 1 length-delimited, parsed by ScreenTextBaseResp.mergeFrom
                    // within the length limit that readMessage sets.
                    case 10:
                        if (baseResp == null) {
                            baseResp = new Lpfm2ClientScreentext.ScreenTextBaseResp();
                        }
                        input.readMessage(baseResp);
                        break;
                    case 18:
                        reason = input.readString();
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag))
                            continue;
                        return this;
                }
            }
            return this;
        }

        public String toString() {
            String s = super.toString();
            return (s == null) || (s.isEmpty()) ? "CheckAvailableResp" : s;
        }
    }

    /**
     * Query request made of four string fields numbered 1 to 4; an empty string leaves that field
     * off the wire.
     */
    public static final class QueryScreenTextReq extends MessageNano {
        public static volatile QueryScreenTextReq[] emptyArrayCache;
        public static final int SERVICE_ID = 2021;
        public static final int TYPE_ID = 5;
        public static final int NONE = 0;
        
        public String roomId;
        public String userId;
        public String sid;
        public String ssid;

        public static QueryScreenTextReq[] emptyArray()
        {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new QueryScreenTextReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public QueryScreenTextReq() {
            reset();
        }

        /**
         * All four strings start as "" because the write and size methods call equals on each of
         * them.
         */
        public QueryScreenTextReq reset() {
            roomId = "";

            userId = "";

            sid = "";

            ssid = "";

            cachedSize = -1;
            return this;
        }

        /**
         * Writes roomId, userId, sid and ssid as fields 1 to 4, skipping any that are empty.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!roomId.equals("")) {
                output.writeString(1, roomId);
            }
            if (!userId.equals("")) {
                output.writeString(2, userId);
            }
            if (!sid.equals("")) {
                output.writeString(3, sid);
            }
            if (!ssid.equals("")) {
                output.writeString(4, ssid);
            }
            super.writeTo(output);
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, roomId);
            }
            if (!userId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, userId);
            }
            if (!sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, sid);
            }
            if (!ssid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, ssid);
            }
            return size;
        }

        /**
         * Tags 10, 18, 26 and 34 map to fields 1 to 4, each with wire type 2; any other tag is
         * skipped.
         */
        public QueryScreenTextReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while ((tag = input.readTag()) != 0) {

            	switch (tag) {

                    case 10:
                        roomId = input.readString();
                        break;
                    case 18:
                        userId = input.readString();
                        break;
                    case 26:
                        sid = input.readString();
                        break;
                    case 34:
                        ssid = input.readString();
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag))
                            continue;
                        return this;
                }
            }
            return this;
        }

        public String toString() {
            String s = super.toString();
            return (s == null) || (s.isEmpty()) ? "QueryScreenTextReq" : s;
        }
    }

    /**
     * Query response with a header (field 1), repeated ScreenTextMsg entries (field 2) and three
     * strings: source, content and layoutInfo (fields 3 to 5).
     */
    public static final class QueryScreenTextResp extends MessageNano {
        public static volatile QueryScreenTextResp[] emptyArrayCache;
        public static final int SERVICE_ID = 2021;
        public static final int TYPE_ID = 6;
        public static final int NONE = 0;
        
        public Lpfm2ClientScreentext.ScreenTextBaseResp baseResp;
        /**
         * Appended to by mergeFrom when field 2 arrives; null slots in the array are skipped when
         * writing and sizing.
         */
        public Lpfm2ClientScreentext.ScreenTextMsg[] msgs;
        public String source;
        public String content;
        public String layoutInfo;

        public static QueryScreenTextResp[] emptyArray()
        {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new QueryScreenTextResp[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public QueryScreenTextResp() {
            reset();
        }

        /**
         * msgs takes the shared empty array from ScreenTextMsg, and the three strings are set to
         * "" so the equals calls in writeTo cannot fail.
         */
        public QueryScreenTextResp reset() {
            baseResp = null;

            msgs = Lpfm2ClientScreentext.ScreenTextMsg.emptyArray();

            source = "";

            content = "";

            layoutInfo = "";

            cachedSize = -1;
            return this;
        }

        /**
         * Writes header, then each message, then the three strings, in field order 1 to 5.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            if ((msgs != null) && (msgs.length > 0)) {
                for (int i = 0; i < msgs.length; i++) {
                    Lpfm2ClientScreentext.ScreenTextMsg element = msgs[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (!source.equals("")) {
                output.writeString(3, source);
            }
            if (!content.equals("")) {
                output.writeString(4, content);
            }
            if (!layoutInfo.equals("")) {
                output.writeString(5, layoutInfo);
            }
            super.writeTo(output);
        }

        /**
         * Every part is added only under the same conditions writeTo uses, so the computed size
         * equals the bytes written.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }
            if ((msgs != null) && (msgs.length > 0)) {
                for (int i = 0; i < msgs.length; i++) {
                	Lpfm2ClientScreentext.ScreenTextMsg element = msgs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (!source.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, source);
            }
            if (!content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, content);
            }
            if (!layoutInfo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, layoutInfo);
            }
            return size;
        }

        /**
         * Strings overwrite, the header merges into an existing object and msgs grows by
         * appending.
         */
        public QueryScreenTextResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while ((tag = input.readTag()) != 0) {
            	
            	switch (tag) {

                    case 10:
                        if (baseResp == null) {
                            baseResp = new Lpfm2ClientScreentext.ScreenTextBaseResp();
                        }
                        input.readMessage(baseResp);
                        break;
                    // Tag 18 is field 2 length-delimited; the run of consecutive tag-18 entries is
                    // read into one enlarged array in a single pass.
                    case 18:
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = msgs == null ? 0 : msgs.length;
                        Lpfm2ClientScreentext.ScreenTextMsg[] messages = new Lpfm2ClientScreentext.ScreenTextMsg[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(msgs, 0, messages, 0, i);
                        }
                        // Example: msgs is empty and 2 entries follow back to back, so the array
                        // has length 2; the loop reads slot 0 and consumes the second tag 18, and
                        // slot 1 is read after the loop.
                        for (; i < messages.length - 1; i++) {
                            messages[i] = new Lpfm2ClientScreentext.ScreenTextMsg();
                            input.readMessage(messages[i]);
                            input.readTag();
                        }
                        messages[i] = new Lpfm2ClientScreentext.ScreenTextMsg();
                        input.readMessage(messages[i]);
                        msgs = messages;
                        break;
                    // Tags 26, 34 and 42 are fields 3, 4 and 5, each length-delimited.
                    case 26:
                        source = input.readString();
                        break;
                    case 34:
                        content = input.readString();
                        break;
                    case 42:
                        layoutInfo = input.readString();
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag))
                            continue;
                        return this;
                }
            }
            return this;
        }

        public String toString() {
            String s = super.toString();
            return (s == null) || (s.isEmpty()) ? "QueryScreenTextResp" : s;
        }
    }
    
    /**
     * Broadcast carrying repeated ScreenTextMsg entries as field 1 plus roomId, channelId and
     * layoutInfo strings as fields 2, 5 and 6; field numbers 3 and 4 are not used by this class.
     */
    public static final class ScreenTextBroadcast extends MessageNano {
        public static volatile ScreenTextBroadcast[] emptyArrayCache;
        public static final int SERVICE_ID = 2021;
        public static final int TYPE_ID = 1001;
        public static final int NONE = 0;
        
        /**
         * Repeated field 1; mergeFrom appends to it and writeTo skips null entries.
         */
        public Lpfm2ClientScreentext.ScreenTextMsg[] messages;
        public String roomId;
        public String channelId;
        public String layoutInfo;

        public static ScreenTextBroadcast[] emptyArray()
        {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new ScreenTextBroadcast[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public ScreenTextBroadcast() {
            reset();
        }

        public ScreenTextBroadcast reset() {
            messages = Lpfm2ClientScreentext.ScreenTextMsg.emptyArray();

            roomId = "";

            channelId = "";

            layoutInfo = "";

            cachedSize = -1;
            return this;
        }

        /**
         * Unlike the other classes here, the repeated messages sit on field 1, so the tags are 10
         * for messages, 18 for roomId, 42 for channelId and 50 for layoutInfo.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((messages != null) && (messages.length > 0)) {
                for (int i = 0; i < messages.length; i++) {
                    Lpfm2ClientScreentext.ScreenTextMsg element = messages[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (!roomId.equals("")) {
                output.writeString(2, roomId);
            }
            if (!channelId.equals("")) {
                // Field 5 as a string: tag 5<<3|2, which is 42.
                output.writeString(5, channelId);
            }
            if (!layoutInfo.equals("")) {
                output.writeString(6, layoutInfo);
            }
            super.writeTo(output);
        }

        /**
         * For example, one ScreenTextMsg of size 3 and roomId "r" give (1+1+3) + (1+1+1) = 8.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((messages != null) && (messages.length > 0)) {
                for (int i = 0; i < messages.length; i++) {
                	Lpfm2ClientScreentext.ScreenTextMsg element = messages[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            if (!roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, roomId);
            }

            if (!channelId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, channelId);
            }

            if (!layoutInfo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, layoutInfo);
            }
            return size;
        }

        /**
         * Incoming fields 3 or 4 are not mapped here, so parseUnknownField skips them and they are
         * lost.
         */
        public ScreenTextBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while ((tag = input.readTag()) != 0) {
            	
            	switch (tag) {

                    // Tag 10 is field 1 length-delimited; the helper is told the same tag so that
                    // it counts only consecutive field-1 entries.
                    case 10:
                        // Counts the back-to-back tag-10 entries and moves the input back; the
                        // copy-then-fill steps below follow the same pattern as the other repeated
                        // fields here.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = messages == null ? 0 : messages.length;
                        Lpfm2ClientScreentext.ScreenTextMsg[] localArray = new Lpfm2ClientScreentext.ScreenTextMsg[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(messages, 0, localArray, 0, i);
                        }
                        for (; i < localArray.length - 1; i++) {
                            localArray[i] = new Lpfm2ClientScreentext.ScreenTextMsg();
                            input.readMessage(localArray[i]);
                            input.readTag();
                        }
                        localArray[i] = new Lpfm2ClientScreentext.ScreenTextMsg();
                        input.readMessage(localArray[i]);
                        messages = localArray;
                        break;
                    case 18:
                        roomId = input.readString();
                        break;
                    // Tag 42 is field 5 length-delimited, the tag writeTo uses for channelId.
                    case 42:
                        channelId = input.readString();
                        break;
                    // Tag 50 is field 6 length-delimited, the tag writeTo uses for layoutInfo.
                    case 50:
                        layoutInfo = input.readString();
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag))
                            continue;
                        return this;
                }
            }
            return this;
        }

        public String toString() {
            String s = super.toString();
            return (s == null) || (s.isEmpty()) ? "ScreenTextBroadcast" : s;
        }
    }

    /**
     * Message with one embedded ScreenTextMsg (field 1), an int32 type (field 2) and senderId and
     * content strings (fields 3 and 4).
     */
    public static final class AuditUnitcast extends MessageNano {
        public static volatile AuditUnitcast[] emptyArrayCache;
        public static final int SERVICE_ID = 2021;
        public static final int TYPE_ID = 1002;
        public static final int NONE = 0;
        
        /**
         * A single nested message rather than an array; null means absent, and mergeFrom creates
         * it when field 1 arrives.
         */
        public Lpfm2ClientScreentext.ScreenTextMsg msg;
        /**
         * Unlike mode, available and msgType, this int32 is stored with no range check, so any
         * decoded value, negative ones included, is kept.
         */
        public int type;
        public String senderId;
        public String content;

        public static AuditUnitcast[] emptyArray()
        {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new AuditUnitcast[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public AuditUnitcast() {
            reset();
        }

        /**
         * msg goes back to null, so an object obtained from it earlier is not changed.
         */
        public AuditUnitcast reset() {
            msg = null;

            type = 0;

            senderId = "";

            content = "";

            cachedSize = -1;
            return this;
        }

        /**
         * A non-null msg is written even when all its fields are defaults; then type, senderId and
         * content follow if non-default.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (msg != null) {
                output.writeMessage(1, msg);
            }
            if (type != 0) {
                output.writeInt32(2, type);
            }
            if (!senderId.equals("")) {
                output.writeString(3, senderId);
            }
            if (!content.equals("")) {
                output.writeString(4, content);
            }
            super.writeTo(output);
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (msg != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, msg);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, type);
            }
            if (!senderId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, senderId);
            }
            if (!content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, content);
            }
            return size;
        }

        /**
         * A second field 1 merges into the existing msg; scalars and strings keep their last
         * value.
         */
        public AuditUnitcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while ((tag = input.readTag()) != 0) {
            	
            	switch (tag) {

                    // Tag 10 is field 1 length-delimited; readMessage limits the nested parse to
                    // the declared length, so msg's own loop stops at that length.
                    case 10:
                        if (msg == null) {
                            msg = new Lpfm2ClientScreentext.ScreenTextMsg();
                        }
                        input.readMessage(msg);
                        break;
                    // Tag 16 is field 2 as a varint, read straight into type.
                    case 16:
                        type = input.readInt32();
                        break;
                    case 26:
                        senderId = input.readString();
                        break;
                    case 34:
                        content = input.readString();
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag))
                            continue;
                        return this;
                }
            }
            return this;
        }

        public String toString() {
            String s = super.toString();
            return (s == null) || (s.isEmpty()) ? "AuditUnitcast" : s;
        }
    }

    /**
     * The message entry embedded by QueryScreenTextResp, ScreenTextBroadcast and AuditUnitcast,
     * with nine fields numbered 1 to 9 in declaration order.
     */
    public static final class ScreenTextMsg extends MessageNano {
        public static volatile ScreenTextMsg[] emptyArrayCache;
        
        public String msgId;
        public String nickname;
        public String content;
        public int msgType;
        /**
         * Encoded as uint64, so the long is treated as unsigned on the wire: a negative value
         * takes 10 bytes and decodes back to the same bit pattern.
         */
        public long timestamp;
        public String extra;
        public String color;
        public String url;
        /**
         * Also uint64; zero is the default and is not written.
         */
        public long uid;

        public static ScreenTextMsg[] emptyArray()
        {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new ScreenTextMsg[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public ScreenTextMsg() {
            reset();
        }

        /**
         * Six strings are set to "", and msgType, timestamp and uid to zero; none start as null,
         * because the write and size methods call equals on the strings.
         */
        public ScreenTextMsg reset() {
            msgId = "";

            nickname = "";

            content = "";

            msgType = 0;

            timestamp = 0L;

            extra = "";

            color = "";

            url = "";

            uid = 0L;

            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 9 in order, each only when it differs from its reset value.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!msgId.equals("")) {
                output.writeString(1, msgId);
            }
            if (!nickname.equals("")) {
                output.writeString(2, nickname);
            }
            if (!content.equals("")) {
                output.writeString(3, content);
            }
            if (msgType != 0) {
                output.writeInt32(4, msgType);
            }
            // writeUInt64 writes the raw varint with no zigzag step, matching readUInt64 in
            // mergeFrom.
            if (timestamp != 0L) {
                output.writeUInt64(5, timestamp);
            }
            if (!extra.equals("")) {
                output.writeString(6, extra);
            }
            if (!color.equals("")) {
                output.writeString(7, color);
            }
            if (!url.equals("")) {
                output.writeString(8, url);
            }
            if (uid != 0L) {
                output.writeUInt64(9, uid);
            }
            super.writeTo(output);
        }

        /**
         * Must stay field-for-field in step with writeTo; for example, msgId "a" and uid 5 give
         * (1+1+1) + (1+1) = 5.
         */
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!msgId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, msgId);
            }
            if (!nickname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, nickname);
            }
            if (!content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, content);
            }
            if (msgType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, msgType);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(5, timestamp);
            }
            if (!extra.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, extra);
            }
            if (!color.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, color);
            }
            if (!url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, url);
            }
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(9, uid);
            }
            return size;
        }

        /**
         * temp is declared outside the loop and used only to check msgType before it is stored.
         */
        public ScreenTextMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            int temp;
            while ((tag = input.readTag()) != 0) {
            	
            	switch (tag) {

                    case 10:
                        msgId = input.readString();
                        break;
                    case 18:
                        nickname = input.readString();
                        break;
                    case 26:
                        content = input.readString();
                        break;
                    // Tag 32 is field 4 as a varint (4<<3|0); only 0 or 1 is stored.
                    case 32:
                        temp = input.readInt32();
                        // Any other msgType value is dropped without error, so the field keeps its
                        // previous value, which is 0 after reset.
                        if ((temp == 0) || (temp == 1)) {
                            msgType = temp;
                        }
                        break;
                    // Tag 40 is field 5 as a varint, read with readUInt64 to match the writer.
                    case 40:
                        timestamp = input.readUInt64();
                        break;
                    case 50:
                        extra = input.readString();
                        break;
                    case 58:
                        color = input.readString();
                        break;
                    case 66:
                        url = input.readString();
                        break;
                    // Tag 72 is field 9 as a varint (9<<3|0), read into uid.
                    case 72:
                        uid = input.readUInt64();
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag))
                            continue;
                        return this;
                }
            }
            return this;
        }

        /**
         * Returns the base class's text output when it is non-empty, otherwise the bare type name.
         */
        public String toString() {
            String s = super.toString();
            return (s == null) || (s.isEmpty()) ? "ScreenTextMsg" : s;
        }
    }

}
