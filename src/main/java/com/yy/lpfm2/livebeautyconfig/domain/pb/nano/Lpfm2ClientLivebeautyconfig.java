/*
 * Defines seven protobuf nano messages for reading and writing key/value configuration entries.
 * LiveBeautyConfig is a string key with a long value, and LiveBeautyConfigBaseResp is a result
 * record of an int code, a text message and a long version. Three of the four request/response
 * classes, plus LiveBeautyConfigUnitcast, embed one or both of these as nested messages. Every
 * class follows the same cycle: the constructor calls clear() to set defaults,
 * computeSerializedSize and writeTo emit only non-default fields in field-number order under
 * matching tests, and mergeFrom reads tags until the input ends. Nested messages stay null until
 * read, so callers must null-check them.
 */
package com.yy.lpfm2.livebeautyconfig.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface Lpfm2ClientLivebeautyconfig {

    /**
     * Carries a primary and a fallback LiveBeautyConfig as fields 1 and 2. Either may be null, and
     * a null one is left out of the encoding.
     */
    public static final class LiveBeautyConfigUnitcast extends
            MessageNano {
        /**
         * Static constants for callers; this class neither writes them to nor reads them from the
         * wire.
         */
        public static final int UNSET = 0;
        public static final int TYPE_ID = 1000;
        public static final int MODULE_ID = 2024;

        /**
         * Lazily built shared zero-length array; volatile so the array assigned inside the lock in
         * emptyArray is seen fully by threads that read it without the lock.
         */
        public static volatile LiveBeautyConfigUnitcast[] cachedEmptyArray;
        public LiveBeautyConfig config;
        public LiveBeautyConfig fallbackConfig;

        /**
         * Same double-checked pattern as every class here. The lock is taken only while the array
         * is still null, and the inner recheck keeps a second thread from replacing an array
         * already created.
         */
        public static LiveBeautyConfigUnitcast[] emptyArray() {
            if (cachedEmptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmptyArray == null) {
                        cachedEmptyArray = new LiveBeautyConfigUnitcast[0];
                    }
                }
            }
            return cachedEmptyArray;
        }

        public LiveBeautyConfigUnitcast() {
            super();
            clear();
        }

        /**
         * Nested messages reset to null rather than to empty instances. cachedSize -1 marks the
         * stored size as not yet computed.
         */
        public LiveBeautyConfigUnitcast clear() {
            config = null;
            fallbackConfig = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A nested message costs a tag byte, a length varint and its own serialized size, so a
            // config of 6 bytes adds 1 + 1 + 6 = 8.
            if (config != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, config);
            }
            if (fallbackConfig != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, fallbackConfig);
            }
            return size;
        }

        /**
         * Tags here are field number * 8 + wire type 2 (length-delimited), so 10 is field 1 and 18
         * is field 2.
         */
        @Override
        public LiveBeautyConfigUnitcast mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Unrecognized tags are skipped. parseUnknownField returns false only on an
                    // end-group tag, which ends this merge.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // An existing config is reused rather than replaced, so a second occurrence of
                    // field 1 merges into it. A key in the later copy overwrites the earlier key,
                    // and a value missing from the later copy keeps the earlier one.
                    case 10: {
                        if (config == null) {
                            config = new LiveBeautyConfig();
                        }
                        input.readMessage(config);
                        break;
                    }
                    case 18: {
                        if (fallbackConfig == null) {
                            fallbackConfig = new LiveBeautyConfig();
                        }
                        input.readMessage(fallbackConfig);
                        break;
                    }
                }
            }
        }

        /**
         * Each test here must match the one in computeSerializedSize; otherwise the written length
         * would differ from the computed size.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (config != null) {
                output.writeMessage(1, config);
            }
            if (fallbackConfig != null) {
                output.writeMessage(2, fallbackConfig);
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String result = super.toString();

            return (result != null && !result.isEmpty()) ? result : "LiveBeautyConfigUnitcast";
        }
    }

    /**
     * Wraps a single LiveBeautyConfigBaseResp as field 1; an instance with baseResp null encodes
     * to zero bytes.
     */
    public static final class SetLiveBeautyConfigResp extends
            MessageNano {
        public static final int UNSET = 0;
        public static final int TYPE_ID = 4;
        public static final int MODULE_ID = 2024;

        public static volatile SetLiveBeautyConfigResp[] cachedEmptyArray;
        public LiveBeautyConfigBaseResp baseResp;

        public static SetLiveBeautyConfigResp[] emptyArray() {
            if (cachedEmptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmptyArray == null) {
                        cachedEmptyArray = new SetLiveBeautyConfigResp[0];
                    }
                }
            }
            return cachedEmptyArray;
        }

        public SetLiveBeautyConfigResp() {
            super();
            clear();
        }

        public SetLiveBeautyConfigResp clear() {
            baseResp = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, baseResp);
            }
            return size;
        }

        @Override
        public SetLiveBeautyConfigResp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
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
                    // baseResp is created the first time tag 10 appears and merged into on later
                    // occurrences.
                    case 10: {
                        if (baseResp == null) {
                            baseResp = new LiveBeautyConfigBaseResp();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String result = super.toString();

            return (result != null && !result.isEmpty()) ? result : "SetLiveBeautyConfigResp";
        }
    }

    /**
     * Carries a config as field 1, a string id as field 2 and a second config as field 3.
     */
    public static final class SetLiveBeautyConfigReq extends
            MessageNano {
        public static final int UNSET = 0;
        public static final int TYPE_ID = 3;
        public static final int MODULE_ID = 2024;

        public static volatile SetLiveBeautyConfigReq[] cachedEmptyArray;
        public LiveBeautyConfig config;
        public String configId;
        public LiveBeautyConfig extraConfig;

        public static SetLiveBeautyConfigReq[] emptyArray() {
            if (cachedEmptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmptyArray == null) {
                        cachedEmptyArray = new SetLiveBeautyConfigReq[0];
                    }
                }
            }
            return cachedEmptyArray;
        }

        public SetLiveBeautyConfigReq() {
            super();
            clear();
        }

        /**
         * configId starts as "" rather than null. computeSerializedSize and writeTo call
         * configId.equals, so assigning null to it would throw a NullPointerException there.
         */
        public SetLiveBeautyConfigReq clear() {
            config = null;
            configId = "";
            extraConfig = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (config != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, config);
            }
            // An empty string counts as absent: configId "" adds nothing, while "ab" adds 1 + 1 +
            // 2 = 4 bytes.
            if (!configId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, configId);
            }
            if (extraConfig != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, extraConfig);
            }
            return size;
        }

        @Override
        public SetLiveBeautyConfigReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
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
                    case 10: {
                        if (config == null) {
                            config = new LiveBeautyConfig();
                        }
                        input.readMessage(config);
                        break;
                    }
                    // Tag 18 is field 2 with wire type 2; the string replaces any earlier value.
                    case 18: {
                        configId = input.readString();
                        break;
                    }
                    case 26: {
                        if (extraConfig == null) {
                            extraConfig = new LiveBeautyConfig();
                        }
                        input.readMessage(extraConfig);
                        break;
                    }
                }
            }
        }

        /**
         * writeMessage prefixes each nested config with its length, taken from that config's
         * serialized size.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (config != null) {
                output.writeMessage(1, config);
            }
            if (!configId.equals("")) {
                output.writeString(2, configId);
            }
            if (extraConfig != null) {
                output.writeMessage(3, extraConfig);
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String result = super.toString();

            return (result != null && !result.isEmpty()) ? result : "SetLiveBeautyConfigReq";
        }
    }

    /**
     * A string key in field 1 and a long value in field 2. Both are omitted when at their
     * defaults, so an instance with key "" and value 0 encodes to zero bytes and decodes back to
     * the same defaults.
     */
    public static final class LiveBeautyConfig extends
            MessageNano {
        public static volatile LiveBeautyConfig[] cachedEmptyArray;
        public String key;
        public long value;

        public static LiveBeautyConfig[] emptyArray() {
            if (cachedEmptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmptyArray == null) {
                        cachedEmptyArray = new LiveBeautyConfig[0];
                    }
                }
            }
            return cachedEmptyArray;
        }

        public LiveBeautyConfig() {
            super();
            clear();
        }

        public LiveBeautyConfig clear() {
            key = "";
            value = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!key.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, key);
            }
            // A value of 300 needs a two-byte varint, so it adds 1 + 2 = 3 bytes. A negative value
            // takes ten varint bytes and adds 11.
            if (value != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, value);
            }
            return size;
        }

        @Override
        public LiveBeautyConfig mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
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
                    // Tag 10 is field 1 length-delimited (1 * 8 + 2), and tag 16 below is field 2
                    // as a varint (2 * 8 + 0).
                    case 10: {
                        key = input.readString();
                        break;
                    }
                    case 16: {
                        value = input.readInt64();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!key.equals("")) {
                output.writeString(1, key);
            }
            if (value != 0L) {
                output.writeInt64(2, value);
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String result = super.toString();

            return (result != null && !result.isEmpty()) ? result : "LiveBeautyConfig";
        }
    }

    /**
     * Holds up to five fields: a result record, two configs, an int status and a boolean flag.
     */
    public static final class GetLiveBeautyConfigResp extends
            MessageNano {
        public static final int UNSET = 0;
        public static final int TYPE_ID = 2;
        public static final int MODULE_ID = 2021;

        public static volatile GetLiveBeautyConfigResp[] cachedEmptyArray;
        public LiveBeautyConfigBaseResp baseResp;
        public LiveBeautyConfig config;
        public int status;
        public LiveBeautyConfig extraConfig;
        public boolean enabled;

        public static GetLiveBeautyConfigResp[] emptyArray() {
            if (cachedEmptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmptyArray == null) {
                        cachedEmptyArray = new GetLiveBeautyConfigResp[0];
                    }
                }
            }
            return cachedEmptyArray;
        }

        public GetLiveBeautyConfigResp() {
            super();
            clear();
        }

        /**
         * A status of 0 and an enabled of false both count as absent on the wire, so a decoder
         * cannot tell them apart from fields that were never sent.
         */
        public GetLiveBeautyConfigResp clear() {
            baseResp = null;
            config = null;
            status = 0;
            extraConfig = null;
            enabled = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (baseResp != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, baseResp);
            }
            if (config != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, config);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, status);
            }
            if (extraConfig != null) {
                // extraConfig is counted independently of config, so either, both or neither may
                // be present.
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, extraConfig);
            }
            // A boolean is written only when true, and then costs 1 tag byte plus 1 value byte.
            if (enabled) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(5, enabled);
            }
            return size;
        }

        @Override
        public GetLiveBeautyConfigResp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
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
                    case 10: {
                        if (baseResp == null) {
                            baseResp = new LiveBeautyConfigBaseResp();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                    case 18: {
                        if (config == null) {
                            config = new LiveBeautyConfig();
                        }
                        input.readMessage(config);
                        break;
                    }
                    // 24 is field 3 as a varint (3 * 8 + 0), and 40 further down is field 5 as a
                    // varint. readBool treats any nonzero varint as true.
                    case 24: {
                        status = input.readInt32();
                        break;
                    }
                    case 34: {
                        if (extraConfig == null) {
                            extraConfig = new LiveBeautyConfig();
                        }
                        input.readMessage(extraConfig);
                        break;
                    }
                    case 40: {
                        enabled = input.readBool();
                        break;
                    }
                }
            }
        }

        /**
         * Writes fields 1 to 5 in order, each under the same non-default test used in
         * computeSerializedSize, then appends the base class output.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (baseResp != null) {
                output.writeMessage(1, baseResp);
            }
            if (config != null) {
                output.writeMessage(2, config);
            }
            if (status != 0) {
                output.writeInt32(3, status);
            }
            if (extraConfig != null) {
                output.writeMessage(4, extraConfig);
            }
            if (enabled) {
                output.writeBool(5, enabled);
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String result = super.toString();

            return (result != null && !result.isEmpty()) ? result : "GetLiveBeautyConfigResp";
        }
    }

    /**
     * A request of four scalars: a user id, two strings and a long timestamp, as fields 1 to 4.
     */
    public static final class GetLiveBeautyConfigReq extends
            MessageNano {
        public static final int UNSET = 0;
        public static final int TYPE_ID = 1;
        public static final int MODULE_ID = 2024;

        public static volatile GetLiveBeautyConfigReq[] cachedEmptyArray;
        public long userId;
        public String deviceId;
        public String platform;
        public long timestamp;

        public static GetLiveBeautyConfigReq[] emptyArray() {
            if (cachedEmptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmptyArray == null) {
                        cachedEmptyArray = new GetLiveBeautyConfigReq[0];
                    }
                }
            }
            return cachedEmptyArray;
        }

        public GetLiveBeautyConfigReq() {
            super();
            clear();
        }

        /**
         * Both strings start as "", since the size and write paths call equals on them.
         */
        public GetLiveBeautyConfigReq clear() {
            userId = 0L;
            deviceId = "";
            platform = "";
            timestamp = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // int64 fields use plain varints. A userId of 1 adds 2 bytes, and a timestamp of
            // 1,000,000 needs 3 varint bytes and adds 4.
            if (userId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, userId);
            }
            if (!deviceId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, deviceId);
            }
            if (!platform.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, platform);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(4, timestamp);
            }
            return size;
        }

        @Override
        public GetLiveBeautyConfigReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            // Reads until tag 0. Tags 8 and 32 are varint fields 1 and 4, and 18 and 26 are string
            // fields 2 and 3.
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
                    case 8: {
                        userId = input.readInt64();
                        break;
                    }
                    case 18: {
                        deviceId = input.readString();
                        break;
                    }
                    case 26: {
                        platform = input.readString();
                        break;
                    }
                    case 32: {
                        timestamp = input.readInt64();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (userId != 0L) {
                output.writeInt64(1, userId);
            }
            if (!deviceId.equals("")) {
                output.writeString(2, deviceId);
            }
            if (!platform.equals("")) {
                output.writeString(3, platform);
            }
            if (timestamp != 0L) {
                output.writeInt64(4, timestamp);
            }
            super.writeTo(output);
        }

        @Override
        public String toString() {
            String result = super.toString();

            return (result != null && !result.isEmpty()) ? result : "GetLiveBeautyConfigReq";
        }
    }

    /**
     * Result record embedded by both response classes: an int code as field 1, a text message as
     * field 2 and a long version as field 3.
     */
    public static final class LiveBeautyConfigBaseResp extends
            MessageNano {
        public static volatile LiveBeautyConfigBaseResp[] cachedEmptyArray;
        public int code;
        public String message;
        public long version;

        public static LiveBeautyConfigBaseResp[] emptyArray() {
            if (cachedEmptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmptyArray == null) {
                        cachedEmptyArray = new LiveBeautyConfigBaseResp[0];
                    }
                }
            }
            return cachedEmptyArray;
        }

        public LiveBeautyConfigBaseResp() {
            super();
            clear();
        }

        public LiveBeautyConfigBaseResp clear() {
            code = 0;
            message = "";
            version = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A code of 0 is omitted, so a record with code 0, an empty message and version 0
            // encodes to zero bytes. A negative code adds 11 bytes because a negative int32 is
            // sign-extended to a ten-byte varint.
            if (code != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            if (version != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, version);
            }
            return size;
        }

        @Override
        public LiveBeautyConfigBaseResp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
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
                    // Each case overwrites its field, so the last occurrence in the input wins.
                    case 8: {
                        code = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                    case 24: {
                        version = input.readInt64();
                        break;
                    }
                }
            }
        }

        /**
         * Writes code, message and version in field order under the same tests as
         * computeSerializedSize, then appends the base class output.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (version != 0L) {
                output.writeInt64(3, version);
            }
            super.writeTo(output);
        }

        /**
         * Same fallback as the other messages: the base text if it is non-empty, else the class
         * name.
         */
        @Override
        public String toString() {
            String result = super.toString();

            return (result != null && !result.isEmpty()) ? result : "LiveBeautyConfigBaseResp";
        }
    }

}
