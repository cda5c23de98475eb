/*
 * Encodes and decodes the protocol-buffer nano messages of a multi-anchor activity: eight classes
 * that carry message type constants, and three record types (AnchorPKInfo, PkAnchorInfo,
 * PickUserInfo) that appear only as repeated fields inside them. Each constructor calls clear() to
 * put every field at its default. writeTo emits only fields that differ from those defaults, and
 * computeSerializedSize counts exactly the same bytes. mergeFrom loops over wire tags, assigning
 * known fields, appending to repeated ones and skipping the rest. Shared zero-length arrays from
 * emptyArray serve as the default value of every repeated field.
 */
package com.yy.ent.mobile.activitytemplate.dto.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**
 * Works purely as a namespace: the interface declares no methods of its own, and callers reach
 * each message as a public static final nested class, such as
 * ActivityTemplateMutiAnchor.ActInfoRsp.
 */
public interface ActivityTemplateMutiAnchor {

    /**
     * Message with no fields of its own. It overrides neither writeTo nor computeSerializedSize,
     * so its encoding is whatever the inherited EntMessageNano versions produce. Its mergeFrom
     * only consumes and skips input.
     */
    public final static class ActInfoReq extends EntMessageNano {

        /**
         * Holds the lazily built zero-length array returned by emptyArray. The field is volatile
         * so that a thread reading it outside the lock in emptyArray sees a fully constructed
         * array once another thread has set it.
         */
        public static volatile ActInfoReq[] EMPTY_CACHE = null;

        /**
         * Calling clear here means a new instance starts with the same default values that writeTo
         * treats as absent, and with its cached size marked as not yet computed.
         */
        public ActInfoReq() {
            clear();
        }

        /**
         * Double-checked lazy initialisation. The outer null test skips the lock once the array
         * exists. The inner test, run under the library-wide InternalNano.LAZY_INIT_LOCK, stops
         * two threads that both passed the outer test from each creating an array. After the first
         * call the same instance is always returned, which is harmless because a zero-length array
         * has no slots to change.
         */
        public static ActInfoReq[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new ActInfoReq[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * With no fields to reset, clear only sets cachedSize to -1, marking any previously
         * computed serialized size as stale. It returns this so that calls can be chained.
         */
        public ActInfoReq clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public ActInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads tags until readTag returns 0, which marks the end of the input. Every nonzero
            // tag here is unknown and goes to parseUnknownField, which skips that field's bytes; a
            // false result, as for an end-group tag, ends parsing early. Nothing is cleared first,
            // so state already in the object survives.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            // Converts the int constant MAX_TYPE into a Uint32 through Uint32.toUInt, the form in
            // which the EntMessageNano base class exposes it. getMinType below does the same with
            // MIN_TYPE.
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public String toString() {
            // Prefers whatever the inherited toString yields. Only when that is null or empty does
            // it fall back to the fixed class name, so the output depends on the base class and
            // not on any field of this message.
            String extend = super.toString();
            if (extend != null && !extend.isEmpty()) {
                return extend;
            } else {
                return "ActInfoReq";
            }
        }
        /**
         * Compile-time constants read by getMaxType and getMinType. Every class in this file that
         * defines them uses the same MAX_TYPE, while MIN_TYPE varies from class to class; changing
         * either changes what the type getters report for every instance.
         */
        public final static int MAX_TYPE = 7141;
        public final static int MIN_TYPE = 5001;
        public final static int NONE = 0;
    }

    /**
     * Record type carried in the repeated anchors field of ActInfoRsp (field 13) and of
     * ActPickBroadcast (field 7). Unlike the outer messages it has no MAX_TYPE, MIN_TYPE or type
     * getters. Field numbers in writeTo are 1, 2, then 4 through 9.
     */
    public final static class AnchorPKInfo extends EntMessageNano {

        /**
         * After clear, numeric fields are 0 and string fields are the empty string. Strings must
         * stay non-null, because writeTo and computeSerializedSize call equals on each of them
         * before writing.
         */
        public long uid;
        public long pkUid;
        public String name;
        public String avatar;
        public String roomId;
        public String roomName;
        public int status;
        public String extra;

        public static volatile AnchorPKInfo[] EMPTY_CACHE = null;

        public AnchorPKInfo() {
            clear();
        }

        public static AnchorPKInfo[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new AnchorPKInfo[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * Resets each field to the exact value writeTo treats as "not set". A freshly cleared
         * instance therefore contributes no bytes of its own, and decoding such bytes yields the
         * same defaults again.
         */
        public AnchorPKInfo clear() {
            uid = 0L;
            pkUid = 0L;
            name = "";
            avatar = "";
            roomId = "";
            roomName = "";
            status = 0;
            extra = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each field is written only when it differs from its default, in ascending
            // field-number order. A field left at 0 or "" produces no bytes, and the reader keeps
            // the same default, so the value still round-trips. For example, uid=5 with everything
            // else at default emits just the tag for field 1 and one varint byte.
            if (uid != 0) {
                output.writeInt64(1, uid);
            }
            if (pkUid != 0) {
                output.writeInt64(2, pkUid);
            }
            // The empty-string check calls equals on the field itself, so assigning null to name,
            // or to any other string field here, makes writeTo throw a NullPointerException
            // instead of omitting the field.
            if (!name.equals("")) {
                output.writeString(4, name);
            }
            if (!avatar.equals("")) {
                output.writeString(5, avatar);
            }
            if (!roomId.equals("")) {
                output.writeString(6, roomId);
            }
            if (!roomName.equals("")) {
                output.writeString(7, roomName);
            }
            if (status != 0) {
                output.writeInt32(8, status);
            }
            if (!extra.equals("")) {
                output.writeString(9, extra);
            }
            // Base-class output is appended after the declared fields. computeSerializedSize
            // starts from super.computeSerializedSize(), so both methods include the same
            // inherited part.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Uses exactly the same conditions as writeTo, so the count equals the bytes actually
            // written; edit both together. Example: uid=300 and name="ab" give
            // computeInt64Size(1,300)=1 tag byte plus 2 varint bytes=3, and
            // computeStringSize(4,"ab")=1 tag+1 length+2 characters=4, for 7 before the inherited
            // part.
            int size = super.computeSerializedSize();
            if (uid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            if (pkUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, pkUid);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, name);
            }
            if (!avatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, avatar);
            }
            if (!roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, roomId);
            }
            if (!roomName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, roomName);
            }
            // status is an int32 varint. A negative value is sign-extended and takes ten bytes on
            // the wire, so computeInt32Size returns 11 for field 8 when status is -1.
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, status);
            }
            if (!extra.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, extra);
            }
            return size;
        }

        @Override
        public AnchorPKInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each tag is the field number shifted left by three, OR-ed with the wire type. 8
                // is field 1 as a varint, 34 is field 4 length-delimited (4<<3|2), 64 is field 8
                // varint and 74 is field 9 length-delimited. Each case must agree with the field
                // number used in writeTo.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // A scalar seen more than once is simply overwritten, so the last
                        // occurrence wins. Since mergeFrom never calls clear, fields absent from
                        // the input keep whatever value the object already had.
                        uid = input.readInt64();
                        break;
                    }
                    case 16: {
                        pkUid = input.readInt64();
                        break;
                    }
                    case 34: {
                        name = input.readString();
                        break;
                    }
                    case 42: {
                        avatar = input.readString();
                        break;
                    }
                    case 50: {
                        roomId = input.readString();
                        break;
                    }
                    case 58: {
                        roomName = input.readString();
                        break;
                    }
                    case 64: {
                        status = input.readInt32();
                        break;
                    }
                    case 74: {
                        extra = input.readString();
                        break;
                    }
                    default: {
                        // Any tag not listed above, including known field numbers arriving with a
                        // different wire type, is skipped rather than rejected. This lets the
                        // class read messages that carry fields it does not declare.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            // Same fallback as the other classes: the inherited string if non-empty, otherwise the
            // literal class name.
            String extend = super.toString();
            if (extend != null && !extend.isEmpty()) {
                return extend;
            } else {
                return "AnchorPKInfo";
            }
        }
    }

    /**
     * Message with eleven scalar fields and one repeated AnchorPKInfo list. Field numbers run 1
     * through 10, then bannerUrl is 12 and anchors is 13, so the switch in mergeFrom handles tags
     * 98 and 106 for those two.
     */
    public final static class ActInfoRsp extends EntMessageNano {

        public int resultCode;
        public String title;
        public int status;
        public long startTime;
        public String desc;
        public int type;
        public String cover;
        public long endTime;
        public String ruleUrl;
        public String shareUrl;
        public String bannerUrl;
        /**
         * Never null after clear, since it starts as the shared empty array. writeTo and
         * computeSerializedSize also accept null and skip null elements, so callers may leave gaps
         * without breaking encoding.
         */
        public AnchorPKInfo[] anchors;

        public static volatile ActInfoRsp[] EMPTY_CACHE = null;

        public ActInfoRsp() {
            clear();
        }

        public static ActInfoRsp[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new ActInfoRsp[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public ActInfoRsp clear() {
            resultCode = 0;
            title = "";
            status = 0;
            startTime = 0L;
            desc = "";
            type = 0;
            cover = "";
            endTime = 0L;
            ruleUrl = "";
            shareUrl = "";
            bannerUrl = "";
            // Points at the shared zero-length array instead of allocating one. This works because
            // mergeFrom always builds a fresh array instead of writing into the current one, so
            // the shared instance is never modified.
            anchors = AnchorPKInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (resultCode != 0) {
                output.writeInt32(1, resultCode);
            }
            if (!title.equals("")) {
                output.writeString(2, title);
            }
            if (status != 0) {
                output.writeInt32(3, status);
            }
            if (startTime != 0) {
                output.writeInt64(4, startTime);
            }
            if (!desc.equals("")) {
                output.writeString(5, desc);
            }
            if (type != 0) {
                output.writeInt32(6, type);
            }
            if (!cover.equals("")) {
                output.writeString(7, cover);
            }
            if (endTime != 0) {
                output.writeInt64(8, endTime);
            }
            if (!ruleUrl.equals("")) {
                output.writeString(9, ruleUrl);
            }
            if (!shareUrl.equals("")) {
                output.writeString(10, shareUrl);
            }
            if (!bannerUrl.equals("")) {
                output.writeString(12, bannerUrl);
            }
            // Writes one field-13 entry per non-null element, each as a length-prefixed nested
            // message. A null element is skipped, so {a, null, b} emits two entries and decodes
            // back to a two-element array.
            if (anchors != null && anchors.length > 0) {
                for (int i = 0; i < anchors.length; i++) {
                    AnchorPKInfo element = anchors[i];
                    if (element != null) {
                        output.writeMessage(13, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (resultCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
            }
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, title);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, status);
            }
            if (startTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, startTime);
            }
            if (!desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, desc);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, type);
            }
            if (!cover.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, cover);
            }
            if (endTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, endTime);
            }
            if (!ruleUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, ruleUrl);
            }
            if (!shareUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, shareUrl);
            }
            if (!bannerUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, bannerUrl);
            }
            // computeMessageSize counts the tag, the length prefix and the element's own
            // serialized size. It skips null elements under the same rule as writeTo, so the total
            // stays equal to the bytes written.
            if (anchors != null && anchors.length > 0) {
                for (int i = 0; i < anchors.length; i++) {
                    AnchorPKInfo element = anchors[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(13, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ActInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tag 18 is field 2 length-delimited, 98 is field 12 (12<<3|2) and 106 is field 13
                // (13<<3|2), the repeated anchors entries. Varint fields use tags 8, 24, 32, 48
                // and 64.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        resultCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        title = input.readString();
                        break;
                    }
                    case 24: {
                        status = input.readInt32();
                        break;
                    }
                    case 32: {
                        startTime = input.readInt64();
                        break;
                    }
                    case 42: {
                        desc = input.readString();
                        break;
                    }
                    case 48: {
                        type = input.readInt32();
                        break;
                    }
                    case 58: {
                        cover = input.readString();
                        break;
                    }
                    case 64: {
                        endTime = input.readInt64();
                        break;
                    }
                    case 74: {
                        ruleUrl = input.readString();
                        break;
                    }
                    case 82: {
                        shareUrl = input.readString();
                        break;
                    }
                    case 98: {
                        bannerUrl = input.readString();
                        break;
                    }
                    case 106: {
                        // getRepeatedFieldArrayLength counts how many consecutive field-13 entries
                        // start at the current position, including the one whose tag was just
                        // read, then rewinds the input. The count is therefore at least 1.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 106);
                        // Treats a null array as empty. The new array holds the old elements plus
                        // the counted new ones, so merging appends to anchors rather than
                        // replacing it.
                        int i = anchors == null ? 0 : anchors.length;
                        AnchorPKInfo[] newArray = new AnchorPKInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(anchors, 0, newArray, 0, i);
                        }
                        // Reads every entry except the last. After each readMessage, readTag
                        // consumes the next tag, which the earlier count guarantees is 106 again.
                        // Example: 2 existing anchors and 3 incoming give length 5; slots 0–1 are
                        // copied, slots 2 and 3 are read in the loop, and slot 4 after it.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AnchorPKInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // After the loop i equals newArray.length-1, a valid index because the
                        // count is at least 1. The final entry is read without consuming a
                        // following tag, so the outer loop's readTag sees whatever field comes
                        // next.
                        newArray[i] = new AnchorPKInfo();
                        input.readMessage(newArray[i]);
                        // The field is replaced only after all entries parse. If readMessage
                        // throws part-way, anchors keeps its previous array and the partly filled
                        // one is discarded.
                        anchors = newArray;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            // Reports MAX_TYPE as a Uint32 for the base class.
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        @Override
        public String toString() {
            // Falls back to the class name when the inherited string is null or empty.
            String extend = super.toString();
            if (extend != null && !extend.isEmpty()) {
                return extend;
            } else {
                return "ActInfoRsp";
            }
        }
        /**
         * Type constants for this message, returned through getMaxType and getMinType.
         */
        public final static int MAX_TYPE = 7141;
        public final static int MIN_TYPE = 5002;
        public final static int NONE = 0;
    }

    /**
     * Message of six scalar fields numbered 1 through 6, with no repeated fields, so its read and
     * write paths are straight field-by-field mappings.
     */
    public final static class ActStartBroadcast extends EntMessageNano {

        public long activityId;
        public int type;
        public String title;
        public String subtitle;
        public String description;
        public String coverUrl;

        public static volatile ActStartBroadcast[] EMPTY_CACHE = null;

        public ActStartBroadcast() {
            clear();
        }

        public static ActStartBroadcast[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new ActStartBroadcast[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * Puts every field at the default that writeTo omits, and marks the cached size stale.
         */
        public ActStartBroadcast clear() {
            activityId = 0L;
            type = 0;
            title = "";
            subtitle = "";
            description = "";
            coverUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are emitted in ascending number order, 1 to 6, each only when non-default;
            // title, subtitle, description and coverUrl must be non-null for the equals checks.
            if (activityId != 0) {
                output.writeInt64(1, activityId);
            }
            if (type != 0) {
                output.writeInt32(2, type);
            }
            if (!title.equals("")) {
                output.writeString(3, title);
            }
            if (!subtitle.equals("")) {
                output.writeString(4, subtitle);
            }
            if (!description.equals("")) {
                output.writeString(5, description);
            }
            if (!coverUrl.equals("")) {
                output.writeString(6, coverUrl);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: activityId=1, type=2 and empty strings give 2 bytes for field 1 plus 2 for
            // field 2, so 4 bytes before the inherited part. A non-ASCII title is counted by its
            // UTF-8 length, not its char count.
            int size = super.computeSerializedSize();
            if (activityId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, activityId);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, type);
            }
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, title);
            }
            if (!subtitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, subtitle);
            }
            if (!description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, description);
            }
            if (!coverUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, coverUrl);
            }
            return size;
        }

        @Override
        public ActStartBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tags 8 and 16 are fields 1 and 2 as varints; 26, 34, 42 and 50 are fields 3 to 6
                // length-delimited, matching the numbers in writeTo.
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        activityId = input.readInt64();
                        break;
                    }
                    case 16: {
                        type = input.readInt32();
                        break;
                    }
                    case 26: {
                        title = input.readString();
                        break;
                    }
                    case 34: {
                        subtitle = input.readString();
                        break;
                    }
                    case 42: {
                        description = input.readString();
                        break;
                    }
                    case 50: {
                        coverUrl = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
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
            String extend = super.toString();
            if (extend != null && !extend.isEmpty()) {
                return extend;
            } else {
                return "ActStartBroadcast";
            }
        }
        public final static int MAX_TYPE = 7141;
        public final static int MIN_TYPE = 5003;
        public final static int NONE = 0;
    }

    /**
     * Message with two independent repeated lists of different element types: anchors as
     * PkAnchorInfo under field 5 and users as PickUserInfo under field 7, separated by the bool
     * finished at field 6.
     */
    public final static class ActEndBroadcast extends EntMessageNano {

        public long activityId;
        public int resultCode;
        public String reason;
        public String summary;
        public PkAnchorInfo[] anchors;
        public boolean finished;
        public PickUserInfo[] users;

        public static volatile ActEndBroadcast[] EMPTY_CACHE = null;

        public ActEndBroadcast() {
            clear();
        }

        public static ActEndBroadcast[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new ActEndBroadcast[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * Both repeated fields start as their element type's shared empty array; finished starts
         * false, which writeTo treats as absent.
         */
        public ActEndBroadcast clear() {
            activityId = 0L;
            resultCode = 0;
            reason = "";
            summary = "";
            anchors = PkAnchorInfo.emptyArray();
            finished = false;
            users = PickUserInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (activityId != 0) {
                output.writeInt64(1, activityId);
            }
            if (resultCode != 0) {
                output.writeInt32(2, resultCode);
            }
            if (!reason.equals("")) {
                output.writeString(3, reason);
            }
            if (!summary.equals("")) {
                output.writeString(4, summary);
            }
            // Field order on output is 5 (anchors), 6 (finished), 7 (users). A reader accepts any
            // order, but this order keeps the output ascending.
            if (anchors != null && anchors.length > 0) {
                for (int i = 0; i < anchors.length; i++) {
                    PkAnchorInfo element = anchors[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            // A bool is written only when true. computeBoolSize then counts 2 bytes: one tag byte
            // and one value byte.
            if (finished != false) {
                output.writeBool(6, finished);
            }
            if (users != null && users.length > 0) {
                for (int i = 0; i < users.length; i++) {
                    PickUserInfo element = users[i];
                    if (element != null) {
                        output.writeMessage(7, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (activityId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, activityId);
            }
            if (resultCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, resultCode);
            }
            if (!reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, reason);
            }
            if (!summary.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, summary);
            }
            if (anchors != null && anchors.length > 0) {
                for (int i = 0; i < anchors.length; i++) {
                    PkAnchorInfo element = anchors[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                    }
                }
            }
            if (finished != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, finished);
            }
            if (users != null && users.length > 0) {
                for (int i = 0; i < users.length; i++) {
                    PickUserInfo element = users[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ActEndBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        activityId = input.readInt64();
                        break;
                    }
                    case 16: {
                        resultCode = input.readInt32();
                        break;
                    }
                    case 26: {
                        reason = input.readString();
                        break;
                    }
                    case 34: {
                        summary = input.readString();
                        break;
                    }
                    case 42: {
                        // Tag 42 is field 5 length-delimited. The count covers only an unbroken
                        // run of tag-42 entries; if another field interrupts them, each later run
                        // triggers its own grow and copy, and elements still end up in arrival
                        // order.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = anchors == null ? 0 : anchors.length;
                        PkAnchorInfo[] newArray = new PkAnchorInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(anchors, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PkAnchorInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new PkAnchorInfo();
                        input.readMessage(newArray[i]);
                        anchors = newArray;
                        break;
                    }
                    case 48: {
                        // Tag 48 is field 6 as a varint. readBool returns true for any nonzero
                        // value.
                        finished = input.readBool();
                        break;
                    }
                    case 58: {
                        // Tag 58 is field 7, and users is grown with the same append scheme as
                        // anchors. The two arrays are independent, so a message may fill either,
                        // both or neither.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i = users == null ? 0 : users.length;
                        PickUserInfo[] newArray = new PickUserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(users, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PickUserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new PickUserInfo();
                        input.readMessage(newArray[i]);
                        users = newArray;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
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
            String extend = super.toString();
            if (extend != null && !extend.isEmpty()) {
                return extend;
            } else {
                return "ActEndBroadcast";
            }
        }
        public final static int MAX_TYPE = 7141;
        public final static int MIN_TYPE = 5004;
        public final static int NONE = 0;
    }

    /**
     * Record type used in the anchors list of ActEndBroadcast (field 5) and of
     * ActAnchorRankingRsp2 (field 1). It has no type constants of its own; score, ranking and
     * duration are int64 values, and online is a bool.
     */
    public final static class PkAnchorInfo extends EntMessageNano {

        public long anchorUid;
        public String anchorName;
        public String avatar;
        public long score;
        public boolean online;
        public long ranking;
        public long duration;
        public String roomId;
        public String roomName;

        public static volatile PkAnchorInfo[] EMPTY_CACHE = null;

        public PkAnchorInfo() {
            clear();
        }

        public static PkAnchorInfo[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new PkAnchorInfo[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * Every field returns to the value writeTo skips; the string fields become empty, never
         * null.
         */
        public PkAnchorInfo clear() {
            anchorUid = 0L;
            anchorName = "";
            avatar = "";
            score = 0L;
            online = false;
            ranking = 0L;
            duration = 0L;
            roomId = "";
            roomName = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (anchorUid != 0) {
                output.writeInt64(1, anchorUid);
            }
            if (!anchorName.equals("")) {
                output.writeString(2, anchorName);
            }
            if (!avatar.equals("")) {
                output.writeString(3, avatar);
            }
            if (score != 0) {
                output.writeInt64(4, score);
            }
            // online is written only when true, so a false value and an unset value encode
            // identically.
            if (online != false) {
                output.writeBool(5, online);
            }
            if (ranking != 0) {
                output.writeInt64(6, ranking);
            }
            if (duration != 0) {
                output.writeInt64(7, duration);
            }
            if (!roomId.equals("")) {
                output.writeString(8, roomId);
            }
            if (!roomName.equals("")) {
                output.writeString(9, roomName);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Mirrors writeTo field by field. Example: anchorUid=1, anchorName="abc" and
            // online=true give 2 + (1+1+3) + 2 = 9 bytes before the inherited part.
            int size = super.computeSerializedSize();
            if (anchorUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, anchorUid);
            }
            if (!anchorName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, anchorName);
            }
            if (!avatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, avatar);
            }
            if (score != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, score);
            }
            if (online != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, online);
            }
            if (ranking != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, ranking);
            }
            if (duration != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, duration);
            }
            if (!roomId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, roomId);
            }
            if (!roomName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, roomName);
            }
            return size;
        }

        @Override
        public PkAnchorInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 8, 32, 40, 48 and 56 are the varint fields 1, 4, 5, 6 and 7. Tags 18, 26,
                // 66 and 74 are the length-delimited fields 2, 3, 8 and 9.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        anchorUid = input.readInt64();
                        break;
                    }
                    case 18: {
                        anchorName = input.readString();
                        break;
                    }
                    case 26: {
                        avatar = input.readString();
                        break;
                    }
                    case 32: {
                        score = input.readInt64();
                        break;
                    }
                    case 40: {
                        online = input.readBool();
                        break;
                    }
                    case 48: {
                        ranking = input.readInt64();
                        break;
                    }
                    case 56: {
                        duration = input.readInt64();
                        break;
                    }
                    case 66: {
                        roomId = input.readString();
                        break;
                    }
                    case 74: {
                        roomName = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String extend = super.toString();
            if (extend != null && !extend.isEmpty()) {
                return extend;
            } else {
                return "PkAnchorInfo";
            }
        }
    }

    /**
     * Message whose field numbers run 1 to 4, then status at 6, anchors at 7 and endTime at 8. Its
     * anchors list reuses AnchorPKInfo, the same element type as ActInfoRsp.
     */
    public final static class ActPickBroadcast extends EntMessageNano {

        public long activityId;
        public int type;
        public String message;
        public long sendTime;
        public int status;
        public AnchorPKInfo[] anchors;
        public long endTime;

        public static volatile ActPickBroadcast[] EMPTY_CACHE = null;

        public ActPickBroadcast() {
            clear();
        }

        public static ActPickBroadcast[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new ActPickBroadcast[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * anchors starts as AnchorPKInfo's shared empty array, and all scalars start at zero or
         * empty.
         */
        public ActPickBroadcast clear() {
            activityId = 0L;
            type = 0;
            message = "";
            sendTime = 0L;
            status = 0;
            anchors = AnchorPKInfo.emptyArray();
            endTime = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (activityId != 0) {
                output.writeInt64(1, activityId);
            }
            if (type != 0) {
                output.writeInt32(2, type);
            }
            if (!message.equals("")) {
                output.writeString(3, message);
            }
            if (sendTime != 0) {
                output.writeInt64(4, sendTime);
            }
            // status goes out under field 6, matching tag 48 in mergeFrom; both must change
            // together if the number changes.
            if (status != 0) {
                output.writeInt32(6, status);
            }
            if (anchors != null && anchors.length > 0) {
                for (int i = 0; i < anchors.length; i++) {
                    AnchorPKInfo element = anchors[i];
                    if (element != null) {
                        output.writeMessage(7, element);
                    }
                }
            }
            // endTime is written after the anchors entries because its field number, 8, is higher.
            if (endTime != 0) {
                output.writeInt64(8, endTime);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (activityId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, activityId);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, type);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, message);
            }
            if (sendTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, sendTime);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, status);
            }
            // Sizes each non-null anchor with computeMessageSize under field 7, the same number
            // writeTo uses, so the length prefixes and totals agree.
            if (anchors != null && anchors.length > 0) {
                for (int i = 0; i < anchors.length; i++) {
                    AnchorPKInfo element = anchors[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                    }
                }
            }
            if (endTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(8, endTime);
            }
            return size;
        }

        @Override
        public ActPickBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        activityId = input.readInt64();
                        break;
                    }
                    case 16: {
                        type = input.readInt32();
                        break;
                    }
                    case 26: {
                        message = input.readString();
                        break;
                    }
                    case 32: {
                        sendTime = input.readInt64();
                        break;
                    }
                    case 48: {
                        status = input.readInt32();
                        break;
                    }
                    case 58: {
                        // Tag 58 is field 7 length-delimited; entries are appended to any anchors
                        // already present.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i = anchors == null ? 0 : anchors.length;
                        AnchorPKInfo[] newArray = new AnchorPKInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(anchors, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AnchorPKInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new AnchorPKInfo();
                        input.readMessage(newArray[i]);
                        anchors = newArray;
                        break;
                    }
                    case 64: {
                        endTime = input.readInt64();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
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
            String extend = super.toString();
            if (extend != null && !extend.isEmpty()) {
                return extend;
            } else {
                return "ActPickBroadcast";
            }
        }
        public final static int MAX_TYPE = 7141;
        public final static int MIN_TYPE = 5005;
        public final static int NONE = 0;
    }

    /**
     * Message of seven scalar fields: giftId is int32 and the rest are int64. totalValue is
     * carried as its own field and is not derived here from giftCount or giftPrice.
     */
    public final static class GiftPickUnicast extends EntMessageNano {

        public long activityId;
        public int giftId;
        public String giftName;
        public long giftCount;
        public long giftPrice;
        public long receiverUid;
        public long totalValue;

        public static volatile GiftPickUnicast[] EMPTY_CACHE = null;

        public GiftPickUnicast() {
            clear();
        }

        public static GiftPickUnicast[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new GiftPickUnicast[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * Resets all seven fields and the cached size; giftName becomes empty, not null.
         */
        public GiftPickUnicast clear() {
            activityId = 0L;
            giftId = 0;
            giftName = "";
            giftCount = 0L;
            giftPrice = 0L;
            receiverUid = 0L;
            totalValue = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields 1 to 7 are written in order, each only when nonzero or non-empty.
            if (activityId != 0) {
                output.writeInt64(1, activityId);
            }
            if (giftId != 0) {
                output.writeInt32(2, giftId);
            }
            if (!giftName.equals("")) {
                output.writeString(3, giftName);
            }
            if (giftCount != 0) {
                output.writeInt64(4, giftCount);
            }
            if (giftPrice != 0) {
                output.writeInt64(5, giftPrice);
            }
            if (receiverUid != 0) {
                output.writeInt64(6, receiverUid);
            }
            if (totalValue != 0) {
                output.writeInt64(7, totalValue);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: giftCount=10 and giftPrice=200 give 2 bytes for field 4 and 3 for field 5
            // (200 needs two varint bytes), so 5 bytes before the inherited part.
            int size = super.computeSerializedSize();
            if (activityId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, activityId);
            }
            if (giftId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, giftId);
            }
            if (!giftName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, giftName);
            }
            if (giftCount != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, giftCount);
            }
            if (giftPrice != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, giftPrice);
            }
            if (receiverUid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, receiverUid);
            }
            if (totalValue != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, totalValue);
            }
            return size;
        }

        @Override
        public GiftPickUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tags 8, 16, 32, 40, 48 and 56 are varint fields 1, 2, 4, 5, 6 and 7; tag 26 is
                // giftName at field 3.
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        activityId = input.readInt64();
                        break;
                    }
                    case 16: {
                        giftId = input.readInt32();
                        break;
                    }
                    case 26: {
                        giftName = input.readString();
                        break;
                    }
                    case 32: {
                        giftCount = input.readInt64();
                        break;
                    }
                    case 40: {
                        giftPrice = input.readInt64();
                        break;
                    }
                    case 48: {
                        receiverUid = input.readInt64();
                        break;
                    }
                    case 56: {
                        totalValue = input.readInt64();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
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
            String extend = super.toString();
            if (extend != null && !extend.isEmpty()) {
                return extend;
            } else {
                return "GiftPickUnicast";
            }
        }
        public final static int MAX_TYPE = 7141;
        public final static int MIN_TYPE = 5006;
        public final static int NONE = 0;
    }

    /**
     * Message carrying only activityId at field 1. With activityId at 0 it writes no bytes of its
     * own.
     */
    public final static class ActAnchorRankingReq2 extends EntMessageNano {

        public long activityId;

        public static volatile ActAnchorRankingReq2[] EMPTY_CACHE = null;

        public ActAnchorRankingReq2() {
            clear();
        }

        public static ActAnchorRankingReq2[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new ActAnchorRankingReq2[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public ActAnchorRankingReq2 clear() {
            activityId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // activityId=1 produces 2 bytes, a tag byte and a one-byte varint; a negative id takes
            // 11.
            if (activityId != 0) {
                output.writeInt64(1, activityId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (activityId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, activityId);
            }
            return size;
        }

        @Override
        public ActAnchorRankingReq2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Only tag 8, field 1 as a varint, is recognised; everything else is skipped.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        activityId = input.readInt64();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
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
            String extend = super.toString();
            if (extend != null && !extend.isEmpty()) {
                return extend;
            } else {
                return "ActAnchorRankingReq2";
            }
        }
        public final static int MAX_TYPE = 7141;
        public final static int MIN_TYPE = 5006;
        public final static int NONE = 0;
    }

    /**
     * Message whose repeated PkAnchorInfo list is field 1 (tag 10), followed by rankTitle,
     * updateTime and status at fields 2 to 4.
     */
    public final static class ActAnchorRankingRsp2 extends EntMessageNano {

        public PkAnchorInfo[] anchors;
        public String rankTitle;
        public long updateTime;
        public int status;

        public static volatile ActAnchorRankingRsp2[] EMPTY_CACHE = null;

        public ActAnchorRankingRsp2() {
            clear();
        }

        public static ActAnchorRankingRsp2[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new ActAnchorRankingRsp2[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public ActAnchorRankingRsp2 clear() {
            anchors = PkAnchorInfo.emptyArray();
            rankTitle = "";
            updateTime = 0L;
            status = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Anchors are written first because they hold the lowest field number; null elements
            // are skipped here and in computeSerializedSize alike.
            if (anchors != null && anchors.length > 0) {
                for (int i = 0; i < anchors.length; i++) {
                    PkAnchorInfo element = anchors[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (!rankTitle.equals("")) {
                output.writeString(2, rankTitle);
            }
            if (updateTime != 0) {
                output.writeInt64(3, updateTime);
            }
            if (status != 0) {
                output.writeInt32(4, status);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (anchors != null && anchors.length > 0) {
                for (int i = 0; i < anchors.length; i++) {
                    PkAnchorInfo element = anchors[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (!rankTitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, rankTitle);
            }
            if (updateTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, updateTime);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, status);
            }
            return size;
        }

        @Override
        public ActAnchorRankingRsp2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Tag 10 is field 1 length-delimited. Elements are appended after existing
                        // ones with the same count, copy, read-then-consume-tag loop used in the
                        // other repeated fields.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = anchors == null ? 0 : anchors.length;
                        PkAnchorInfo[] newArray = new PkAnchorInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(anchors, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PkAnchorInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new PkAnchorInfo();
                        input.readMessage(newArray[i]);
                        anchors = newArray;
                        break;
                    }
                    case 18: {
                        rankTitle = input.readString();
                        break;
                    }
                    case 24: {
                        updateTime = input.readInt64();
                        break;
                    }
                    case 32: {
                        status = input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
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
            String extend = super.toString();
            if (extend != null && !extend.isEmpty()) {
                return extend;
            } else {
                return "ActAnchorRankingRsp2";
            }
        }
        public final static int MAX_TYPE = 7141;
        public final static int MIN_TYPE = 5007;
        public final static int NONE = 0;
    }

    /**
     * Same shape as ActAnchorRankingReq2: a single int64 activityId at field 1. The two classes
     * differ in name and in MIN_TYPE.
     */
    public final static class ActPickUserRankingReq2 extends EntMessageNano {

        public long activityId;

        public static volatile ActPickUserRankingReq2[] EMPTY_CACHE = null;

        public ActPickUserRankingReq2() {
            clear();
        }

        public static ActPickUserRankingReq2[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new ActPickUserRankingReq2[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public ActPickUserRankingReq2 clear() {
            activityId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // activityId is omitted when zero, so a reader sees 0 whether or not it was set.
            if (activityId != 0) {
                output.writeInt64(1, activityId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (activityId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, activityId);
            }
            return size;
        }

        @Override
        public ActPickUserRankingReq2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        activityId = input.readInt64();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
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
            String extend = super.toString();
            if (extend != null && !extend.isEmpty()) {
                return extend;
            } else {
                return "ActPickUserRankingReq2";
            }
        }
        public final static int MAX_TYPE = 7141;
        public final static int MIN_TYPE = 5008;
        public final static int NONE = 0;
    }

    /**
     * Message holding only a repeated PickUserInfo list at field 1. With an empty or all-null list
     * it writes no bytes of its own.
     */
    public final static class ActPickUserRankingRsp2 extends EntMessageNano {

        public PickUserInfo[] users;

        public static volatile ActPickUserRankingRsp2[] EMPTY_CACHE = null;

        public ActPickUserRankingRsp2() {
            clear();
        }

        public static ActPickUserRankingRsp2[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new ActPickUserRankingRsp2[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        public ActPickUserRankingRsp2 clear() {
            users = PickUserInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null user is written as its own field-1 entry with a length prefix.
            if (users != null && users.length > 0) {
                for (int i = 0; i < users.length; i++) {
                    PickUserInfo element = users[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (users != null && users.length > 0) {
                for (int i = 0; i < users.length; i++) {
                    PickUserInfo element = users[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ActPickUserRankingRsp2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Tag 10 is field 1 length-delimited. The counted run of entries is
                        // appended after any users already present, and the field is replaced only
                        // once every entry has parsed.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = users == null ? 0 : users.length;
                        PickUserInfo[] newArray = new PickUserInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(users, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PickUserInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new PickUserInfo();
                        input.readMessage(newArray[i]);
                        users = newArray;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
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
            String extend = super.toString();
            if (extend != null && !extend.isEmpty()) {
                return extend;
            } else {
                return "ActPickUserRankingRsp2";
            }
        }
        public final static int MAX_TYPE = 7141;
        public final static int MIN_TYPE = 5009;
        public final static int NONE = 0;
    }

    /**
     * Record type used in the users list of ActEndBroadcast (field 7) and of
     * ActPickUserRankingRsp2 (field 1). rank is an int32 at field 1, uid and score are int64, and
     * the four strings must stay non-null for encoding.
     */
    public final static class PickUserInfo extends EntMessageNano {

        public int rank;
        public long uid;
        public String nick;
        public long score;
        public String avatar;
        public String frame;
        public String title;

        public static volatile PickUserInfo[] EMPTY_CACHE = null;

        public PickUserInfo() {
            clear();
        }

        public static PickUserInfo[] emptyArray() {
            if (EMPTY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_CACHE == null) {
                        EMPTY_CACHE = new PickUserInfo[0];
                    }
                }
            }
            return EMPTY_CACHE;
        }

        /**
         * Restores the defaults writeTo omits and marks the cached size stale.
         */
        public PickUserInfo clear() {
            rank = 0;
            uid = 0L;
            nick = "";
            score = 0L;
            avatar = "";
            frame = "";
            title = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields 1 to 7 go out in order, each only when non-default; a rank of 0 is not
            // written and decodes as 0.
            if (rank != 0) {
                output.writeInt32(1, rank);
            }
            if (uid != 0) {
                output.writeInt64(2, uid);
            }
            if (!nick.equals("")) {
                output.writeString(3, nick);
            }
            if (score != 0) {
                output.writeInt64(4, score);
            }
            if (!avatar.equals("")) {
                output.writeString(5, avatar);
            }
            if (!frame.equals("")) {
                output.writeString(6, frame);
            }
            if (!title.equals("")) {
                output.writeString(7, title);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Example: rank=1, uid=1 and nick="x" give 2 + 2 + 3 = 7 bytes before the inherited
            // part.
            int size = super.computeSerializedSize();
            if (rank != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, rank);
            }
            if (uid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, uid);
            }
            if (!nick.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, nick);
            }
            if (score != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, score);
            }
            if (!avatar.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, avatar);
            }
            if (!frame.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, frame);
            }
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, title);
            }
            return size;
        }

        @Override
        public PickUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tags 8, 16 and 32 are varint fields 1, 2 and 4; tags 26, 42, 50 and 58 are the
                // length-delimited strings at fields 3, 5, 6 and 7.
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        rank = input.readInt32();
                        break;
                    }
                    case 16: {
                        uid = input.readInt64();
                        break;
                    }
                    case 26: {
                        nick = input.readString();
                        break;
                    }
                    case 32: {
                        score = input.readInt64();
                        break;
                    }
                    case 42: {
                        avatar = input.readString();
                        break;
                    }
                    case 50: {
                        frame = input.readString();
                        break;
                    }
                    case 58: {
                        title = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            // Uses the inherited string when it is non-empty, and the class name otherwise.
            String extend = super.toString();
            if (extend != null && !extend.isEmpty()) {
                return extend;
            } else {
                return "PickUserInfo";
            }
        }
    }
}
