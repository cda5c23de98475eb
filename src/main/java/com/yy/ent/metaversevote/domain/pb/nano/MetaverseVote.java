/*
 * Defines the protobuf-nano messages for a vote feature: a plain result, one vote option with its
 * tally, a vote description holding a list of options, and a request, a response and a broadcast
 * that carry lists of vote descriptions. Each message follows the same cycle. clear() resets
 * fields to defaults and marks the cached size unknown; computeSerializedSize() and writeTo() emit
 * only non-default fields in ascending field order; mergeFrom() reads tags until end of input.
 * VoteInfo nests VoteOption, and GetVoteInfoResp and VoteInfoCast nest VoteInfo, so sizing or
 * writing an outer message recurses into the inner ones. The request, response and broadcast also
 * report a max/min type pair through getMaxType() and getMinType().
 */
package com.yy.ent.metaversevote.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**
 * Groups the messages together with the allowed voteMode values. VoteInfo.mergeFrom accepts only
 * 0, 1 and 2, which are the three constants below, and ignores any other value it reads.
 */
public interface MetaverseVote {
    int INTERACT = 1;
    int NONE = 0;
    int TEAM = 2;

    /**
     * Status reply with a numeric code as field 1 and a text message as field 2. Each is left off
     * the wire when it is 0 or empty.
     */
    public final class Result extends EntMessageNano {
        /**
         * Shared zero-length array handed out by emptyArray(). It is volatile so that the
         * double-checked lazy initialisation publishes the array fully to other threads.
         */
        public static volatile Result[] _emptyArray;
        public int code;
        public String message;

        /**
         * The size and write methods call equals on the string fields, so those fields must stay
         * non-null; running clear() here sets message to an empty string.
         */
        public Result() {
            clear();
        }

        /**
         * Uses double-checked locking. The unsynchronised check keeps the common path lock-free,
         * and the second check inside the lock stops two threads that both saw null from each
         * creating an array. Every caller receives the same instance.
         */
        public static Result[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Result[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets to proto defaults and returns this for chaining. Setting cachedSize to -1 marks
         * any previously computed size as stale, so the next size request recomputes it.
         */
        public Result clear() {
            this.code = 0;
            this.message = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            // Starts from the base class's contribution so that the total matches writeTo, which
            // also ends with super.writeTo.
            int size = super.computeSerializedSize();
            int code = this.code;
            // Must use the same skip-if-default test as writeTo, or the reported size would differ
            // from the bytes actually written. Example: code 5 costs one tag byte plus one varint
            // byte, 2 bytes in all. A negative code is sign-extended to 10 varint bytes plus the
            // tag.
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            // Example: message "ok" adds one tag byte, one length byte and two content bytes. With
            // code 5 the total is therefore 6 bytes plus whatever super contributes.
            return !this.message.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(2, this.message) : size;
        }

        @Override // com.garvato.core.ent.protos.EntMessageNano
        public String toString() {
            String baseString = super.toString();
            // Falls back to the simple class name when the base class produces nothing printable.
            return (baseString == null || baseString.isEmpty()) ? "Result" : baseString;
        }

        /**
         * Writes fields in ascending field-number order and then the base-class data. The skip
         * conditions mirror computeSerializedSize exactly.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int code = this.code;
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public Result mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads until readTag returns 0 at end of input. Fields are not cleared first, so
            // merging into a used object keeps any values the input does not mention, and a
            // repeated tag overwrites the earlier value.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // A tag is the field number shifted left three bits, ORed with the wire type. Here
                // 8 is field 1 as a varint and 18 is field 2 as length-delimited.
                if (tag != 8) {
                    if (tag != 18) {
                        // Unknown tags are skipped. A false result from parseUnknownField stops
                        // parsing and returns what has been read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.message = input.readString();
                    }
                } else {
                    this.code = input.readInt32();
                }
            }
        }
    }

    /**
     * One choice in a vote: the option text as field 1 and its accumulated vote count as int64
     * field 2.
     */
    public final class VoteOption extends EntMessageNano {
        public static volatile VoteOption[] _emptyArray;
        public String option;
        public long voteAmount;

        /**
         * Running clear() ensures option is an empty string rather than null, because the equals
         * checks in the size and write methods depend on that.
         */
        public VoteOption() {
            clear();
        }

        public static VoteOption[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VoteOption[0];
                    }
                }
            }
            return _emptyArray;
        }

        public VoteOption clear() {
            this.option = "";
            this.voteAmount = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.option.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.option);
            }
            // Example: voteAmount 300 needs a two-byte varint plus one tag byte, 3 bytes in all. A
            // count of 0 adds nothing because 0 is the default.
            long voteAmount = this.voteAmount;
            return voteAmount != 0 ? size + CodedOutputByteBufferNano.computeInt64Size(2, voteAmount) : size;
        }

        @Override // com.garvato.core.ent.protos.EntMessageNano
        public String toString() {
            String baseString = super.toString();
            return (baseString == null || baseString.isEmpty()) ? "VoteOption" : baseString;
        }

        /**
         * Writes the fields in the same order and under the same conditions that
         * computeSerializedSize counts them.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.option.equals("")) {
                output.writeString(1, this.option);
            }
            long voteAmount = this.voteAmount;
            if (voteAmount != 0) {
                output.writeInt64(2, voteAmount);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public VoteOption mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // 10 is field 1 length-delimited (the option text) and 16 is field 2 varint
                // (voteAmount).
                if (tag != 10) {
                    if (tag != 16) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.voteAmount = input.readInt64();
                    }
                } else {
                    this.option = input.readString();
                }
            }
        }
    }

    /**
     * One vote. Its fields are an id (1), a mode (2), a title (3), repeated options (4), two
     * remaining-time counters in milliseconds (5 and 6) and a rule page address (7).
     */
    public final class VoteInfo extends EntMessageNano {
        public static volatile VoteInfo[] _emptyArray;
        /**
         * Never null after clear(). It starts as the shared empty array, and when options are
         * parsed it is replaced by a new array rather than grown in place.
         */
        public VoteOption[] optionList;
        public long resultRemainMillis;
        public String rulePageUrl;
        public String title;
        public int voteId;
        /**
         * Holds NONE, INTERACT or TEAM when set by mergeFrom. Direct assignment to this field is
         * not checked.
         */
        public int voteMode;
        public long voteRemainMillis;

        public VoteInfo() {
            clear();
        }

        public static VoteInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VoteInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public VoteInfo clear() {
            this.voteId = 0;
            this.voteMode = 0;
            this.title = "";
            // Uses the shared empty array instead of allocating, so cleared instances cost no
            // extra arrays.
            this.optionList = VoteOption.emptyArray();
            this.voteRemainMillis = 0L;
            this.resultRemainMillis = 0L;
            this.rulePageUrl = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int newSize;
            int size = super.computeSerializedSize();
            int voteId = this.voteId;
            if (voteId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, voteId);
            }
            int voteMode = this.voteMode;
            if (voteMode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, voteMode);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
            }
            // Each non-null option adds its tag, a length prefix and its nested size. Null entries
            // are skipped, matching writeTo, so an array with gaps still sizes correctly.
            VoteOption[] optionList = this.optionList;
            if (optionList != null && optionList.length > 0) {
                int i = 0;
                while (true) {
                    VoteOption[] options = this.optionList;
                    if (i >= options.length) {
                        break;
                    }
                    VoteOption voteOption = options[i];
                    if (voteOption != null) {
                        // computeMessageSize recurses into VoteOption.computeSerializedSize.
                        // Example: option "A" with 3 votes has a 5-byte body (3 bytes for the
                        // string, 2 for the count), so it adds 1 tag byte, 1 length byte and 5,
                        // which is 7.
                        newSize = CodedOutputByteBufferNano.computeMessageSize(4, voteOption) + size;
                    } else {
                        newSize = size;
                    }
                    i++;
                    size = newSize;
                }
            }
            long voteRemainMillis = this.voteRemainMillis;
            if (voteRemainMillis != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, voteRemainMillis);
            }
            long resultRemainMillis = this.resultRemainMillis;
            if (resultRemainMillis != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, resultRemainMillis);
            }
            // rulePageUrl comes last because field 7 has the highest number.
            return !this.rulePageUrl.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(7, this.rulePageUrl) : size;
        }

        @Override // com.garvato.core.ent.protos.EntMessageNano
        public String toString() {
            String baseString = super.toString();
            return (baseString == null || baseString.isEmpty()) ? "VoteInfo" : baseString;
        }

        /**
         * Emits fields 1 to 7 in order. Each option is written under field 4 as a nested message
         * prefixed by its serialized length.
         */
        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int voteId = this.voteId;
            if (voteId != 0) {
                output.writeInt32(1, voteId);
            }
            int voteMode = this.voteMode;
            if (voteMode != 0) {
                output.writeInt32(2, voteMode);
            }
            if (!this.title.equals("")) {
                output.writeString(3, this.title);
            }
            VoteOption[] optionList = this.optionList;
            if (optionList != null && optionList.length > 0) {
                int i = 0;
                while (true) {
                    VoteOption[] options = this.optionList;
                    if (i >= options.length) {
                        break;
                    }
                    VoteOption voteOption = options[i];
                    // Nulls are dropped rather than written, so parsing this output yields an
                    // array with no null entries and possibly fewer elements.
                    if (voteOption != null) {
                        output.writeMessage(4, voteOption);
                    }
                    i++;
                }
            }
            long voteRemainMillis = this.voteRemainMillis;
            if (voteRemainMillis != 0) {
                output.writeInt64(5, voteRemainMillis);
            }
            long resultRemainMillis = this.resultRemainMillis;
            if (resultRemainMillis != 0) {
                output.writeInt64(6, resultRemainMillis);
            }
            if (!this.rulePageUrl.equals("")) {
                output.writeString(7, this.rulePageUrl);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public VoteInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // The tags are 8 for id and 16 for mode (varints); 26 for title, 34 for an option
                // and 58 for the rule page (length-delimited); and 40 and 48 for the two
                // millisecond counters (varints).
                if (tag != 8) {
                    if (tag != 16) {
                        if (tag != 26) {
                            if (tag != 34) {
                                if (tag != 40) {
                                    if (tag != 48) {
                                        if (tag != 58) {
                                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                                return this;
                                            }
                                        } else {
                                            this.rulePageUrl = input.readString();
                                        }
                                    } else {
                                        this.resultRemainMillis = input.readInt64();
                                    }
                                } else {
                                    this.voteRemainMillis = input.readInt64();
                                }
                            } else {
                                // Counts how many field-4 entries follow back to back, starting at
                                // the current tag, without consuming them. The array is then
                                // resized once per run instead of once per element.
                                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                                VoteOption[] optionList = this.optionList;
                                // Appends to any options already present, so options that arrive
                                // in separate, non-adjacent runs accumulate.
                                int length = optionList == null ? 0 : optionList.length;
                                int total = arrayLength + length;
                                VoteOption[] options = new VoteOption[total];
                                if (length != 0) {
                                    System.arraycopy(optionList, 0, options, 0, length);
                                }
                                // Every element except the last reads its message and then
                                // consumes the next tag, which is known to be 34. The last element
                                // leaves the following tag for the outer loop. Example: 2 existing
                                // options and a run of 3 give total 5; slots 2 and 3 are read in
                                // this loop and slot 4 after it.
                                while (length < total - 1) {
                                    options[length] = new VoteOption();
                                    input.readMessage(options[length]);
                                    input.readTag();
                                    length++;
                                }
                                options[length] = new VoteOption();
                                input.readMessage(options[length]);
                                // The new array replaces the field only after all elements are
                                // read, so an IOException partway through leaves the old list in
                                // place.
                                this.optionList = options;
                            }
                        } else {
                            this.title = input.readString();
                        }
                    } else {
                        int int32 = input.readInt32();
                        // Values outside the three mode constants are read but dropped, so
                        // voteMode keeps its previous value.
                        if (int32 == 0 || int32 == 1 || int32 == 2) {
                            this.voteMode = int32;
                        }
                    }
                } else {
                    this.voteId = input.readInt32();
                }
            }
        }
    }

    /**
     * Request carrying two int64 ids, sid (field 1) and ssid (field 2). Either one is omitted on
     * the wire when it is 0.
     */
    public final class GetVoteInfoReq extends EntMessageNano {
        public static volatile GetVoteInfoReq[] _emptyArray;
        /**
         * max and min hold the same values that getMaxType() and getMinType() return. The three
         * type-carrying messages share max and differ in min: 1, 2 and 1001.
         */
        public static final int max = 3729;
        public static final int min = 1;
        public static final int none = 0;
        public long sid;
        public long ssid;

        public GetVoteInfoReq() {
            clear();
        }

        public static GetVoteInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetVoteInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetVoteInfoReq clear() {
            this.sid = 0L;
            this.ssid = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            long sid = this.sid;
            if (sid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, sid);
            }
            long ssid = this.ssid;
            return ssid != 0 ? size + CodedOutputByteBufferNano.computeInt64Size(2, ssid) : size;
        }

        /**
         * Returns the same number as the max constant, wrapped as a Uint32. The literal and the
         * constant must be kept in step if either changes.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMaxType() {
            return Uint32.toUInt(3729);
        }

        /**
         * Returns the min constant's value as a Uint32, in the same way as getMaxType.
         */
        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMinType() {
            return Uint32.toUInt(1);
        }

        @Override // com.garvato.core.ent.protos.EntMessageNano
        public String toString() {
            String baseString = super.toString();
            return (baseString == null || baseString.isEmpty()) ? "GetVoteInfoReq" : baseString;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            long sid = this.sid;
            if (sid != 0) {
                output.writeInt64(1, sid);
            }
            long ssid = this.ssid;
            if (ssid != 0) {
                output.writeInt64(2, ssid);
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public GetVoteInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // 8 is sid and 16 is ssid, both as varints; a later occurrence of either tag
                // overwrites the earlier value.
                if (tag != 8) {
                    if (tag != 16) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.ssid = input.readInt64();
                    }
                } else {
                    this.sid = input.readInt64();
                }
            }
        }
    }

    /**
     * Response whose only field is a repeated VoteInfo list under field 1. Its min type is 2,
     * against the request's 1.
     */
    public final class GetVoteInfoResp extends EntMessageNano {
        public static volatile GetVoteInfoResp[] _emptyArray;
        public static final int max = 3729;
        public static final int min = 2;
        public static final int none = 0;
        /**
         * Defaults to the shared empty VoteInfo array. Entries may be null, and null entries are
         * skipped when sizing and writing.
         */
        public VoteInfo[] voteInfoList;

        public GetVoteInfoResp() {
            clear();
        }

        public static GetVoteInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetVoteInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetVoteInfoResp clear() {
            this.voteInfoList = VoteInfo.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int newSize;
            int size = super.computeSerializedSize();
            VoteInfo[] voteInfoList = this.voteInfoList;
            if (voteInfoList != null && voteInfoList.length > 0) {
                int i = 0;
                while (true) {
                    VoteInfo[] infos = this.voteInfoList;
                    if (i >= infos.length) {
                        break;
                    }
                    VoteInfo voteInfo = infos[i];
                    if (voteInfo != null) {
                        // Each entry costs one tag byte, a varint length and the nested VoteInfo
                        // size, which in turn includes the sizes of its options.
                        newSize = CodedOutputByteBufferNano.computeMessageSize(1, voteInfo) + size;
                    } else {
                        newSize = size;
                    }
                    i++;
                    size = newSize;
                }
            }
            return size;
        }

        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMaxType() {
            return Uint32.toUInt(3729);
        }

        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMinType() {
            return Uint32.toUInt(2);
        }

        @Override // com.garvato.core.ent.protos.EntMessageNano
        public String toString() {
            String baseString = super.toString();
            return (baseString == null || baseString.isEmpty()) ? "GetVoteInfoResp" : baseString;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            VoteInfo[] voteInfoList = this.voteInfoList;
            if (voteInfoList != null && voteInfoList.length > 0) {
                int i = 0;
                while (true) {
                    VoteInfo[] infos = this.voteInfoList;
                    if (i >= infos.length) {
                        break;
                    }
                    VoteInfo voteInfo = infos[i];
                    if (voteInfo != null) {
                        output.writeMessage(1, voteInfo);
                    }
                    i++;
                }
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public GetVoteInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // 10 is field 1 as length-delimited; any other tag is skipped as unknown.
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Uses the same run-length read as VoteInfo's option list: the array grows
                    // once for a run of consecutive field-1 entries, and the new entries are
                    // appended after any existing ones.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    VoteInfo[] voteInfoList = this.voteInfoList;
                    int length = voteInfoList == null ? 0 : voteInfoList.length;
                    int total = arrayLength + length;
                    VoteInfo[] infos = new VoteInfo[total];
                    if (length != 0) {
                        System.arraycopy(voteInfoList, 0, infos, 0, length);
                    }
                    // readTag between entries consumes the repeated tag 10. The last entry does
                    // not call it, so the outer loop sees whatever tag follows the run.
                    while (length < total - 1) {
                        infos[length] = new VoteInfo();
                        input.readMessage(infos[length]);
                        input.readTag();
                        length++;
                    }
                    infos[length] = new VoteInfo();
                    input.readMessage(infos[length]);
                    // The array is assigned only after every entry in the run has been read.
                    this.voteInfoList = infos;
                }
            }
        }
    }

    /**
     * Has the same layout and wire format as GetVoteInfoResp, a repeated VoteInfo in field 1. For
     * the same list both encode to identical bytes, and only getMinType differs, returning 1001.
     */
    public final class VoteInfoCast extends EntMessageNano {
        public static volatile VoteInfoCast[] _emptyArray;
        public static final int max = 3729;
        public static final int min = 1001;
        public static final int none = 0;
        public VoteInfo[] voteInfoList;

        public VoteInfoCast() {
            clear();
        }

        public static VoteInfoCast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VoteInfoCast[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets to the shared empty array, so parsing after clear() starts a fresh list instead
         * of appending to an old one.
         */
        public VoteInfoCast clear() {
            this.voteInfoList = VoteInfo.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public int computeSerializedSize() {
            int newSize;
            int size = super.computeSerializedSize();
            VoteInfo[] voteInfoList = this.voteInfoList;
            if (voteInfoList != null && voteInfoList.length > 0) {
                int i = 0;
                while (true) {
                    VoteInfo[] infos = this.voteInfoList;
                    if (i >= infos.length) {
                        break;
                    }
                    VoteInfo voteInfo = infos[i];
                    if (voteInfo != null) {
                        // As in GetVoteInfoResp, each non-null entry adds its tag, its length
                        // prefix and the recursive VoteInfo size.
                        newSize = CodedOutputByteBufferNano.computeMessageSize(1, voteInfo) + size;
                    } else {
                        newSize = size;
                    }
                    i++;
                    size = newSize;
                }
            }
            return size;
        }

        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMaxType() {
            return Uint32.toUInt(3729);
        }

        @Override // com.garvato.core.ent.protos.EntMessageNano
        public Uint32 getMinType() {
            return Uint32.toUInt(1001);
        }

        @Override // com.garvato.core.ent.protos.EntMessageNano
        public String toString() {
            String baseString = super.toString();
            return (baseString == null || baseString.isEmpty()) ? "VoteInfoCast" : baseString;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            VoteInfo[] voteInfoList = this.voteInfoList;
            if (voteInfoList != null && voteInfoList.length > 0) {
                int i = 0;
                while (true) {
                    VoteInfo[] infos = this.voteInfoList;
                    if (i >= infos.length) {
                        break;
                    }
                    VoteInfo voteInfo = infos[i];
                    // Null entries are skipped here, as they are in computeSerializedSize, so the
                    // two methods agree.
                    if (voteInfo != null) {
                        output.writeMessage(1, voteInfo);
                    }
                    i++;
                }
            }
            super.writeTo(output);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public VoteInfoCast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // Counts the consecutive field-1 entries ahead without consuming them, so one
                    // array of existing plus incoming length is allocated per run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    VoteInfo[] voteInfoList = this.voteInfoList;
                    int length = voteInfoList == null ? 0 : voteInfoList.length;
                    int total = arrayLength + length;
                    VoteInfo[] infos = new VoteInfo[total];
                    if (length != 0) {
                        System.arraycopy(voteInfoList, 0, infos, 0, length);
                    }
                    // Example: an empty list followed by a run of 2 gives total 2. Slot 0 is read
                    // here and its following tag consumed, and slot 1 is read after the loop.
                    while (length < total - 1) {
                        infos[length] = new VoteInfo();
                        input.readMessage(infos[length]);
                        input.readTag();
                        length++;
                    }
                    infos[length] = new VoteInfo();
                    input.readMessage(infos[length]);
                    this.voteInfoList = infos;
                }
            }
        }
    }
}
