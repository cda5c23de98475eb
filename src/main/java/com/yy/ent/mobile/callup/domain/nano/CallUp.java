/*
 * Defines the protobuf-nano message classes used under CallUp, each as a nested final class: the
 * Req and Resp classes, the Broadcast and Cast classes, and a shared Result status message. Each
 * class writes its non-default fields in writeTo, counts the same fields under the same conditions
 * in computeSerializedSize, and reads them back in mergeFrom by switching on the wire tag,
 * skipping any tag it does not know. Every class except Result reports MAX_TYPE and MIN_TYPE
 * through getMaxType and getMinType; all share MAX_TYPE 3722 and differ only in MIN_TYPE.
 * Instances are mutable, and mergeFrom does not reset fields the input leaves out, so each
 * constructor calls clear and a reused instance should be cleared before it is parsed again.
 */
package com.yy.ent.mobile.callup.domain.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**
 * Acts only as a namespace: it declares no methods, and classes declared inside an interface are
 * implicitly public and static, so callers refer to them as CallUp.StartCallUpReq and so on
 * without needing an enclosing instance.
 */
public interface CallUp {

    /**
     * Carries no fields of its own. Its MIN_TYPE of 9 is one below CheckChannelResp's 10. It
     * overrides neither writeTo nor computeSerializedSize, so the inherited base-class versions
     * are its whole encoding, and its mergeFrom only skips whatever tags it meets.
     */
    final class CheckChannelReq extends EntMessageNano {
    
        public static final int TYPE_UNSPECIFIED = 0;
    
        /**
         * Has the same value in every class here that declares it, so only MIN_TYPE tells the
         * classes apart: 1 to 10 across the Req and Resp classes, and 1001 to 1004 across the
         * Broadcast and Cast classes.
         */
        public static final int MAX_TYPE = 3722;
    
        public static final int MIN_TYPE = 9;
    
        /**
         * Holds the one zero-length array that emptyArray hands out. It is volatile so that a
         * thread seeing it non-null on the unlocked first check also sees the fully built array.
         */
        public static volatile CheckChannelReq[] emptyArrayCache;
    
        /**
         * Uses double-checked lazy initialisation. The outer check skips the lock once the array
         * exists, and the inner check inside the lock stops two racing threads from each creating
         * one. Every call after the first returns the same instance, which can be shared because
         * it has no elements to modify. The lock is the library's single LAZY_INIT_LOCK, shared by
         * all classes here.
         */
        public static CheckChannelReq[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new CheckChannelReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        /**
         * Runs clear, so a new instance starts in exactly the state a reset instance has.
         */
        public CheckChannelReq() {
            clear();
        }

        @Override
        public Uint32 getMaxType() {
            // Converts the int constant into the library's Uint32 type. No instance state is
            // involved, so every instance of the class gives the same value.
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * With no fields of its own, resetting only sets cachedSize back to -1, the nano runtime's
         * marker for a size not yet computed, so a size stored earlier is not reused.
         */
        public CheckChannelReq clear() {

            cachedSize = -1;
            return this;
        }

        @Override
        public CheckChannelReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads tags until readTag returns 0, which the nano reader gives at the end of the
            // input. This class knows no field numbers, so every other tag goes to
            // parseUnknownField. That call skips the field's bytes and returns false only for an
            // end-group tag, which ends the parse early.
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
        public String toString() {
            // Falls back to the class name when the base class returns null or an empty string, so
            // a log line for this message is never blank.
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                return "CheckChannelReq";
            }
            return str;
        }

    }

    /**
     * Response that holds a nested Result at field 1 and two booleans at fields 2 and 3; MIN_TYPE
     * 10.
     */
    final class CheckChannelResp extends EntMessageNano {
    
        public static final int TYPE_UNSPECIFIED = 0;
    
        public static final int MAX_TYPE = 3722;
    
        public static final int MIN_TYPE = 10;
    
        public static volatile CheckChannelResp[] emptyArrayCache;
    
        public static CheckChannelResp[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new CheckChannelResp[0];
                    }
                }
            }
            return emptyArrayCache;
        }
        /**
         * Null means absent. writeTo and computeSerializedSize both skip a null result, and
         * mergeFrom creates one only when tag 10 appears in the input.
         */
        public Result result;
        /**
         * False is the default and is never written, so after parsing a reader cannot tell an
         * explicit false from a missing field; both come back as false.
         */
        public boolean valid;
    
        public boolean active;
    

        /**
         * Runs clear so the fields hold their defaults: null result and both flags false.
         */
        public CheckChannelResp() {
            clear();
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Restores the defaults that writeTo treats as absent. Call this before reusing an
         * instance for new input, because mergeFrom leaves alone any field the input does not
         * mention, so an old true flag would otherwise survive.
         */
        public CheckChannelResp clear() {
            result = null;
            valid = false;
            active = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes fields in field-number order, each only when it differs from its default. The
        // conditions must stay identical to those in computeSerializedSize, or the reported size
        // will not match the bytes written. The base class's writeTo runs last, after these
        // fields.
        if (this.result != null) {
            output.writeMessage(1, this.result);
        }
        if (this.valid != false) {
            output.writeBool(2, this.valid);
        }
        if (this.active != false) {
            output.writeBool(3, this.active);
        }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
        // Starts from the base class's size and adds each present field. Example: with valid and
        // active both true and result null, each bool costs one tag byte plus one value byte, so 2
        // + 2 = 4 bytes are added to the base size.
        int size = super.computeSerializedSize();
        if (this.result != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
        }
        if (this.valid != false) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.valid);
        }
        if (this.active != false) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.active);
        }
            return size;
        }

        @Override
        public CheckChannelResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Each case value is a full wire tag, (field number << 3) | wire type, not a bare
            // field number.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2, (1 << 3) | 2, which marks a length-delimited
                // nested message. An existing Result is reused, so readMessage merges into it and
                // any Result field missing from the new bytes keeps its earlier value.
                case 10: {
                    if (this.result == null) {
                        this.result = new Result();
                    }
                    input.readMessage(this.result);
                    break;
                }
                // Tag 16 is field 2 as a varint, (2 << 3) | 0. readBool takes any nonzero varint
                // as true, and if the field appears twice the last value wins.
                case 16: {
                    this.valid = input.readBool();
                    break;
                }
                // Tag 24 is field 3 as a varint, (3 << 3) | 0.
                case 24: {
                    this.active = input.readBool();
                    break;
                }
                // Any other tag is skipped, including a known field number that arrives with
                // another wire type. For example, tag 18 is field 2 as length-delimited and does
                // not match case 16.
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
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                return "CheckChannelResp";
            }
            return str;
        }

    }

    /**
     * Holds a single int64 count at field 1; MIN_TYPE 1001. GetRedDotResp also embeds this class
     * whole at its field 2, so it is encoded both as a top-level message and as a nested one.
     */
    final class RedDotBroadcast extends EntMessageNano {
    
        public static final int TYPE_UNSPECIFIED = 0;
    
        public static final int MAX_TYPE = 3722;
    
        public static final int MIN_TYPE = 1001;
    
        public static volatile RedDotBroadcast[] emptyArrayCache;
    
        public static RedDotBroadcast[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new RedDotBroadcast[0];
                    }
                }
            }
            return emptyArrayCache;
        }
        /**
         * Written as a plain int64 varint. Small non-negative values take one or two bytes, while
         * any negative value is sign-extended and takes ten.
         */
        public long redDotCount;
    

        /**
         * Runs clear, which sets the count to 0, the value writeTo omits.
         */
        public RedDotBroadcast() {
            clear();
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public RedDotBroadcast clear() {
            redDotCount = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero is the default and is left out, so a count of 0 adds no field bytes from this
        // class; the reader gets 0 back from clear.
        if (this.redDotCount != 0L) {
            output.writeInt64(1, this.redDotCount);
        }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
        // Example: a redDotCount of 300 adds 1 tag byte plus a 2-byte varint, because 300 needs 9
        // bits and each varint byte carries 7, so 3 bytes in all.
        int size = super.computeSerializedSize();
        if (this.redDotCount != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.redDotCount);
        }
            return size;
        }

        @Override
        public RedDotBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // A second field-1 entry in the input overwrites the first, so only the last count
            // read is kept.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint, (1 << 3) | 0.
                case 8: {
                    this.redDotCount = input.readInt64();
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
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                return "RedDotBroadcast";
            }
            return str;
        }

    }

    /**
     * Same layout as RedDotBroadcast: one int64 at field 1, with MIN_TYPE 1002. For equal counts
     * the two encodings are byte-for-byte identical, so the bytes alone do not show which of the
     * two they hold.
     */
    final class UserCountBroadcast extends EntMessageNano {
    
        public static final int TYPE_UNSPECIFIED = 0;
    
        public static final int MAX_TYPE = 3722;
    
        public static final int MIN_TYPE = 1002;
    
        public static volatile UserCountBroadcast[] emptyArrayCache;
    
        public static UserCountBroadcast[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new UserCountBroadcast[0];
                    }
                }
            }
            return emptyArrayCache;
        }
        /**
         * Omitted from the output when 0; negative values take the full ten-byte varint.
         */
        public long userCount;
    

        public UserCountBroadcast() {
            clear();
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public UserCountBroadcast clear() {
            userCount = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes only when nonzero, using the same test computeSerializedSize uses, so the two
        // agree.
        if (this.userCount != 0L) {
            output.writeInt64(1, this.userCount);
        }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: a userCount of 5 fits in one varint byte, so 1 tag byte + 1 value byte = 2
        // bytes are added.
        if (this.userCount != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.userCount);
        }
            return size;
        }

        @Override
        public UserCountBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // As in RedDotBroadcast, a repeated field 1 overwrites the earlier value, and unknown
            // tags are skipped rather than rejected.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.userCount = input.readInt64();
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
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                return "UserCountBroadcast";
            }
            return str;
        }

    }

    /**
     * Has no fields; its MIN_TYPE of 7 is one below GetRedDotResp's 8. Encoding and size come from
     * the base class alone.
     */
    final class GetRedDotReq extends EntMessageNano {
    
        public static final int TYPE_UNSPECIFIED = 0;
    
        public static final int MAX_TYPE = 3722;
    
        public static final int MIN_TYPE = 7;
    
        public static volatile GetRedDotReq[] emptyArrayCache;
    
        public static GetRedDotReq[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new GetRedDotReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public GetRedDotReq() {
            clear();
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Only resets cachedSize, because no field exists to restore.
         */
        public GetRedDotReq clear() {

            cachedSize = -1;
            return this;
        }

        @Override
        public GetRedDotReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public String toString() {
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                return "GetRedDotReq";
            }
            return str;
        }

    }

    /**
     * Holds two nested messages: a Result at field 1 and a RedDotBroadcast at field 2. Both stay
     * null when absent from the input.
     */
    final class GetRedDotResp extends EntMessageNano {
    
        public static final int TYPE_UNSPECIFIED = 0;
    
        public static final int MAX_TYPE = 3722;
    
        public static final int MIN_TYPE = 8;
    
        public static volatile GetRedDotResp[] emptyArrayCache;
    
        public static GetRedDotResp[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new GetRedDotResp[0];
                    }
                }
            }
            return emptyArrayCache;
        }
        public Result result;
        /**
         * Stays null until field 2 is read or assigned. A non-null instance with a count of 0 is
         * still written, as an empty nested message.
         */
        public RedDotBroadcast redDot;
    

        public GetRedDotResp() {
            clear();
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Drops both nested references instead of clearing them, so objects that callers still
         * hold are left unchanged.
         */
        public GetRedDotResp clear() {
            result = null;
            redDot = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes nested messages with a length prefix. Only null counts as absent, so a present
        // but empty nested message is still written, as a tag followed by length 0.
        if (this.result != null) {
            output.writeMessage(1, this.result);
        }
        if (this.redDot != null) {
            output.writeMessage(2, this.redDot);
        }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
        // Example: a result with code 1 and an empty message has its own size of 2 (tag 8, value
        // 1). At field 1 it costs 1 tag byte + 1 length byte + 2 = 4. An empty redDot adds 1 + 1 +
        // 0 = 2, for 6 in total.
        int size = super.computeSerializedSize();
        if (this.result != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
        }
        if (this.redDot != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.redDot);
        }
            return size;
        }

        @Override
        public GetRedDotResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited. An existing Result is merged into rather
                // than replaced.
                case 10: {
                    if (this.result == null) {
                        this.result = new Result();
                    }
                    input.readMessage(this.result);
                    break;
                }
                // Tag 18 is field 2, length-delimited, (2 << 3) | 2. redDot is created only when
                // null, so a repeated field-2 entry merges into the same RedDotBroadcast, and the
                // count in the later entry replaces the earlier one.
                case 18: {
                    if (this.redDot == null) {
                        this.redDot = new RedDotBroadcast();
                    }
                    input.readMessage(this.redDot);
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
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                return "GetRedDotResp";
            }
            return str;
        }

    }

    /**
     * Has no fields; MIN_TYPE 5, one below GetCallUpStatusResp's 6.
     */
    final class GetCallUpStatusReq extends EntMessageNano {
    
        public static final int TYPE_UNSPECIFIED = 0;
    
        public static final int MAX_TYPE = 3722;
    
        public static final int MIN_TYPE = 5;
    
        public static volatile GetCallUpStatusReq[] emptyArrayCache;
    
        public static GetCallUpStatusReq[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new GetCallUpStatusReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public GetCallUpStatusReq() {
            clear();
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public GetCallUpStatusReq clear() {

            cachedSize = -1;
            return this;
        }

        /**
         * Skips every tag until the input ends, leaving the instance as clear left it.
         */
        @Override
        public GetCallUpStatusReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public String toString() {
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                return "GetCallUpStatusReq";
            }
            return str;
        }

    }

    /**
     * The largest message here: a Result at field 1, seven int64 values at fields 2 to 8, and a
     * string at field 9; MIN_TYPE 6.
     */
    final class GetCallUpStatusResp extends EntMessageNano {
    
        public static final int TYPE_UNSPECIFIED = 0;
    
        public static final int MAX_TYPE = 3722;
    
        public static final int MIN_TYPE = 6;
    
        public static volatile GetCallUpStatusResp[] emptyArrayCache;
    
        public static GetCallUpStatusResp[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new GetCallUpStatusResp[0];
                    }
                }
            }
            return emptyArrayCache;
        }
        public Result result;
        /**
         * Field 2 here, whereas the same-named field in StartCallUpCast is field 1, so the tag
         * values for like-named fields differ between classes.
         */
        public long callUpId;
    
        public long channelId;
    
        public long startTime;
    
        public long endTime;
    
        public long userCount;
    
        public long redDotCount;
    
        public long status;
    
        /**
         * Must not be null when writing: writeTo and computeSerializedSize call equals on it, so
         * null throws NullPointerException. An empty string means no message, and clear sets it to
         * one.
         */
        public String statusMessage;
    

        public GetCallUpStatusResp() {
            clear();
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * The order of these assignments differs from the field numbers and has no effect. What
         * matters is that every field writeTo reads is reset, with statusMessage set to an empty
         * string.
         */
        public GetCallUpStatusResp clear() {
            result = null;
            callUpId = 0L;
            channelId = 0L;
            statusMessage = "";
            startTime = 0L;
            userCount = 0L;
            endTime = 0L;
            redDotCount = 0L;
            status = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Emits up to nine fields in field-number order. The string test uses equals, so an empty
        // string is skipped like a zero, and any other text is written as UTF-8 with a length
        // prefix.
        if (this.result != null) {
            output.writeMessage(1, this.result);
        }
        if (this.callUpId != 0L) {
            output.writeInt64(2, this.callUpId);
        }
        if (this.channelId != 0L) {
            output.writeInt64(3, this.channelId);
        }
        if (this.startTime != 0L) {
            output.writeInt64(4, this.startTime);
        }
        if (this.endTime != 0L) {
            output.writeInt64(5, this.endTime);
        }
        if (this.userCount != 0L) {
            output.writeInt64(6, this.userCount);
        }
        if (this.redDotCount != 0L) {
            output.writeInt64(7, this.redDotCount);
        }
        if (this.status != 0L) {
            output.writeInt64(8, this.status);
        }
        if (!this.statusMessage.equals("")) {
            output.writeString(9, this.statusMessage);
        }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
        // Example: with only callUpId 5 and status 1 set, each adds 1 tag byte + 1 varint byte, 4
        // bytes in all. A statusMessage of "ok" would add 1 tag byte + 1 length byte + 2 bytes, 4
        // more.
        int size = super.computeSerializedSize();
        if (this.result != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
        }
        if (this.callUpId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.callUpId);
        }
        if (this.channelId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.channelId);
        }
        if (this.startTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.startTime);
        }
        if (this.endTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.endTime);
        }
        if (this.userCount != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, this.userCount);
        }
        if (this.redDotCount != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, this.redDotCount);
        }
        if (this.status != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, this.status);
        }
        if (!this.statusMessage.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.statusMessage);
        }
            return size;
        }

        @Override
        public GetCallUpStatusResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tags 16, 24, 32, 40, 48, 56 and 64 are fields 2 to 8 as varints, and 74 is field 9
            // as length-delimited, (9 << 3) | 2. Fields absent from the input keep their current
            // values.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    if (this.result == null) {
                        this.result = new Result();
                    }
                    input.readMessage(this.result);
                    break;
                }
                case 16: {
                    this.callUpId = input.readInt64();
                    break;
                }
                case 24: {
                    this.channelId = input.readInt64();
                    break;
                }
                case 32: {
                    this.startTime = input.readInt64();
                    break;
                }
                case 40: {
                    this.endTime = input.readInt64();
                    break;
                }
                case 48: {
                    this.userCount = input.readInt64();
                    break;
                }
                case 56: {
                    this.redDotCount = input.readInt64();
                    break;
                }
                case 64: {
                    this.status = input.readInt64();
                    break;
                }
                // readString reads the length prefix and then that many bytes as UTF-8; a later
                // field-9 entry replaces the earlier string.
                case 74: {
                    this.statusMessage = input.readString();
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
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                return "GetCallUpStatusResp";
            }
            return str;
        }

    }

    /**
     * Has no fields; MIN_TYPE 3, one below CloseCallUpResp's 4.
     */
    final class CloseCallUpReq extends EntMessageNano {
    
        public static final int TYPE_UNSPECIFIED = 0;
    
        public static final int MAX_TYPE = 3722;
    
        public static final int MIN_TYPE = 3;
    
        public static volatile CloseCallUpReq[] emptyArrayCache;
    
        public static CloseCallUpReq[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new CloseCallUpReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public CloseCallUpReq() {
            clear();
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public CloseCallUpReq clear() {

            cachedSize = -1;
            return this;
        }

        @Override
        public CloseCallUpReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public String toString() {
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                return "CloseCallUpReq";
            }
            return str;
        }

    }

    /**
     * Carries only a Result at field 1; MIN_TYPE 4.
     */
    final class CloseCallUpResp extends EntMessageNano {
    
        public static final int TYPE_UNSPECIFIED = 0;
    
        public static final int MAX_TYPE = 3722;
    
        public static final int MIN_TYPE = 4;
    
        public static volatile CloseCallUpResp[] emptyArrayCache;
    
        public static CloseCallUpResp[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new CloseCallUpResp[0];
                    }
                }
            }
            return emptyArrayCache;
        }
        public Result result;
    

        public CloseCallUpResp() {
            clear();
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Sets result to null, so a fresh or reset response writes no field bytes of its own.
         */
        public CloseCallUpResp clear() {
            result = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // With a null result this class writes nothing, and the reader then leaves result null, so
        // code reading a response must handle a missing Result.
        if (this.result != null) {
            output.writeMessage(1, this.result);
        }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.result != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
        }
            return size;
        }

        @Override
        public CloseCallUpResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    if (this.result == null) {
                        this.result = new Result();
                    }
                    input.readMessage(this.result);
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
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                return "CloseCallUpResp";
            }
            return str;
        }

    }

    /**
     * Has no fields; MIN_TYPE 1, the lowest value in this file.
     */
    final class StartCallUpReq extends EntMessageNano {
    
        public static final int TYPE_UNSPECIFIED = 0;
    
        public static final int MAX_TYPE = 3722;
    
        public static final int MIN_TYPE = 1;
    
        public static volatile StartCallUpReq[] emptyArrayCache;
    
        public static StartCallUpReq[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new StartCallUpReq[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public StartCallUpReq() {
            clear();
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public StartCallUpReq clear() {

            cachedSize = -1;
            return this;
        }

        @Override
        public StartCallUpReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public String toString() {
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                return "StartCallUpReq";
            }
            return str;
        }

    }

    /**
     * Field numbers are 1, 2, 3 and 6 to 9; numbers 4 and 5 are not assigned here. Tags 32 and 40
     * therefore fall to the default branch and are skipped, even though GetCallUpStatusResp uses
     * them for startTime and endTime.
     */
    final class StartCallUpResp extends EntMessageNano {
    
        public static final int TYPE_UNSPECIFIED = 0;
    
        public static final int MAX_TYPE = 3722;
    
        public static final int MIN_TYPE = 2;
    
        public static volatile StartCallUpResp[] emptyArrayCache;
    
        public static StartCallUpResp[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new StartCallUpResp[0];
                    }
                }
            }
            return emptyArrayCache;
        }
        public Result result;
    
        public long callUpId;
    
        public long channelId;
    
        /**
         * Field 6, the same number and tag 48 as userCount in GetCallUpStatusResp.
         */
        public long userCount;
    
        public long maxUsers;
    
        public long expireTime;
    
        public long serverTime;
    

        public StartCallUpResp() {
            clear();
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Resets the Result reference and all six counters to their omitted defaults.
         */
        public StartCallUpResp clear() {
            result = null;
            callUpId = 0L;
            channelId = 0L;
            userCount = 0L;
            maxUsers = 0L;
            expireTime = 0L;
            serverTime = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes fields in ascending field-number order, jumping from 3 to 6, and skips each one
        // that is null or zero.
        if (this.result != null) {
            output.writeMessage(1, this.result);
        }
        if (this.callUpId != 0L) {
            output.writeInt64(2, this.callUpId);
        }
        if (this.channelId != 0L) {
            output.writeInt64(3, this.channelId);
        }
        if (this.userCount != 0L) {
            output.writeInt64(6, this.userCount);
        }
        if (this.maxUsers != 0L) {
            output.writeInt64(7, this.maxUsers);
        }
        if (this.expireTime != 0L) {
            output.writeInt64(8, this.expireTime);
        }
        if (this.serverTime != 0L) {
            output.writeInt64(9, this.serverTime);
        }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
        // Example: serverTime is field 9, whose tag 72 fits in one byte, so a serverTime of 1
        // costs 2 bytes; a value of 200 needs a 2-byte varint and costs 3.
        int size = super.computeSerializedSize();
        if (this.result != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
        }
        if (this.callUpId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.callUpId);
        }
        if (this.channelId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.channelId);
        }
        if (this.userCount != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, this.userCount);
        }
        if (this.maxUsers != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, this.maxUsers);
        }
        if (this.expireTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, this.expireTime);
        }
        if (this.serverTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(9, this.serverTime);
        }
            return size;
        }

        @Override
        public StartCallUpResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10: {
                    if (this.result == null) {
                        this.result = new Result();
                    }
                    input.readMessage(this.result);
                    break;
                }
                case 16: {
                    this.callUpId = input.readInt64();
                    break;
                }
                case 24: {
                    this.channelId = input.readInt64();
                    break;
                }
                // Tag 48 is field 6, (6 << 3) | 0. The jump from 24 straight to 48 reflects field
                // numbers 4 and 5 being unassigned.
                case 48: {
                    this.userCount = input.readInt64();
                    break;
                }
                case 56: {
                    this.maxUsers = input.readInt64();
                    break;
                }
                case 64: {
                    this.expireTime = input.readInt64();
                    break;
                }
                // Tag 72 is field 9 as a varint, the highest tag this class reads.
                case 72: {
                    this.serverTime = input.readInt64();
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
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                return "StartCallUpResp";
            }
            return str;
        }

    }

    /**
     * Holds six int64 values at fields 1 to 6 with no Result, so numbering starts at field 1;
     * MIN_TYPE 1003.
     */
    final class StartCallUpCast extends EntMessageNano {
    
        public static final int TYPE_UNSPECIFIED = 0;
    
        public static final int MAX_TYPE = 3722;
    
        public static final int MIN_TYPE = 1003;
    
        public static volatile StartCallUpCast[] emptyArrayCache;
    
        public static StartCallUpCast[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new StartCallUpCast[0];
                    }
                }
            }
            return emptyArrayCache;
        }
        public long callUpId;
    
        public long channelId;
    
        public long userId;
    
        public long startTime;
    
        public long timeout;
    
        /**
         * Field 6. Like every int64 here, 0 is never written, so a sequence of 0 reads back the
         * same as a missing one.
         */
        public long sequence;
    

        public StartCallUpCast() {
            clear();
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        /**
         * Zeroes all six values, matching the defaults that writeTo omits.
         */
        public StartCallUpCast clear() {
            callUpId = 0L;
            channelId = 0L;
            userId = 0L;
            startTime = 0L;
            timeout = 0L;
            sequence = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes each of the six fields only when nonzero, in order from field 1 to 6.
        if (this.callUpId != 0L) {
            output.writeInt64(1, this.callUpId);
        }
        if (this.channelId != 0L) {
            output.writeInt64(2, this.channelId);
        }
        if (this.userId != 0L) {
            output.writeInt64(3, this.userId);
        }
        if (this.startTime != 0L) {
            output.writeInt64(4, this.startTime);
        }
        if (this.timeout != 0L) {
            output.writeInt64(5, this.timeout);
        }
        if (this.sequence != 0L) {
            output.writeInt64(6, this.sequence);
        }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
        // Example: callUpId 1 and timeout 30 each take 1 tag byte + 1 varint byte, so 4 bytes in
        // all.
        int size = super.computeSerializedSize();
        if (this.callUpId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.callUpId);
        }
        if (this.channelId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.channelId);
        }
        if (this.userId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.userId);
        }
        if (this.startTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.startTime);
        }
        if (this.timeout != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.timeout);
        }
        if (this.sequence != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, this.sequence);
        }
            return size;
        }

        @Override
        public StartCallUpCast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tags 8 through 48 are fields 1 to 6 as varints. callUpId and channelId are fields 1
            // and 2 here but 2 and 3 in GetCallUpStatusResp, so parsing one class's bytes as the
            // other would misassign them.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.callUpId = input.readInt64();
                    break;
                }
                case 16: {
                    this.channelId = input.readInt64();
                    break;
                }
                case 24: {
                    this.userId = input.readInt64();
                    break;
                }
                case 32: {
                    this.startTime = input.readInt64();
                    break;
                }
                case 40: {
                    this.timeout = input.readInt64();
                    break;
                }
                case 48: {
                    this.sequence = input.readInt64();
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
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                return "StartCallUpCast";
            }
            return str;
        }

    }

    /**
     * Holds two int64 values, callUpId at field 1 and closeReason at field 2; MIN_TYPE 1004, the
     * highest in this file.
     */
    final class CloseCallUpCast extends EntMessageNano {
    
        public static final int TYPE_UNSPECIFIED = 0;
    
        public static final int MAX_TYPE = 3722;
    
        public static final int MIN_TYPE = 1004;
    
        public static volatile CloseCallUpCast[] emptyArrayCache;
    
        public static CloseCallUpCast[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new CloseCallUpCast[0];
                    }
                }
            }
            return emptyArrayCache;
        }
        public long callUpId;
    
        /**
         * After parsing, a zero reason cannot be told apart from a missing one, because zero is
         * never written.
         */
        public long closeReason;
    

        public CloseCallUpCast() {
            clear();
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(MAX_TYPE);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(MIN_TYPE);
        }

        public CloseCallUpCast clear() {
            callUpId = 0L;
            closeReason = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each field is written only when nonzero; with both at zero nothing is added before the
        // base output.
        if (this.callUpId != 0L) {
            output.writeInt64(1, this.callUpId);
        }
        if (this.closeReason != 0L) {
            output.writeInt64(2, this.closeReason);
        }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
        // Example: callUpId 1 and closeReason 2 add 2 bytes each, so 4 in total.
        int size = super.computeSerializedSize();
        if (this.callUpId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.callUpId);
        }
        if (this.closeReason != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.closeReason);
        }
            return size;
        }

        @Override
        public CloseCallUpCast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.callUpId = input.readInt64();
                    break;
                }
                case 16: {
                    this.closeReason = input.readInt64();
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
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                return "CloseCallUpCast";
            }
            return str;
        }

    }

    /**
     * Status message nested at field 1 of every Resp class. Unlike the other classes, it declares
     * no type constants and does not override getMaxType or getMinType.
     */
    final class Result extends EntMessageNano {
    
        public static volatile Result[] emptyArrayCache;
    
        public static Result[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new Result[0];
                    }
                }
            }
            return emptyArrayCache;
        }
        /**
         * An int32 field. writeInt32 sign-extends negative codes to a ten-byte varint, and
         * readInt32 restores the same negative value.
         */
        public int code;
    
        /**
         * Empty means absent. It must not be null when writing, because writeTo and
         * computeSerializedSize call equals on it.
         */
        public String message;
    

        public Result() {
            clear();
        }

        /**
         * Sets code to 0 and message to an empty string, the values writeTo omits, so a fresh
         * Result writes no field bytes of its own.
         */
        public Result clear() {
            code = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes code and then message, each only when it differs from its default.
        if (this.code != 0) {
            output.writeInt32(1, this.code);
        }
        if (!this.message.equals("")) {
            output.writeString(2, this.message);
        }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
        // Example: code 2 and message "fail" add 1 + 1 bytes for the code and 1 + 1 + 4 bytes for
        // the string, 8 bytes in all. Nested in a response at field 1, this Result then costs 1 +
        // 1 + 8 = 10 bytes.
        int size = super.computeSerializedSize();
        if (this.code != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
        }
        if (!this.message.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
        }
            return size;
        }

        @Override
        public Result mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.code = input.readInt32();
                    break;
                }
                case 18: {
                    this.message = input.readString();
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
            // Falls back to "Result" when the base class gives null or an empty string.
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                return "Result";
            }
            return str;
        }

    }
}
