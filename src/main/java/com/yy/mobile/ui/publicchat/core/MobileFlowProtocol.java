/*
 * Defines the wire message for a mobile flow response and registers it with the protocol mapper,
 * binding the given core under type 7202. MobileFlowResp is a protobuf-nano message with an int32
 * result code (field 1), a string message (field 2) and a string-to-string map (field 3).
 * computeSerializedSize, writeTo and mergeFrom must agree on these field numbers and on skipping
 * default values. FlowData is a plain holder whose toString prints every field, including the user
 * id array.
 */
package com.yy.mobile.ui.publicchat.core;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.util.DontProguardClass;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

@DontProguardClass
public class MobileFlowProtocol {

    public static void registerProtocols(AbstractBaseCore param) {
        MLog.debug("MobileFlowProtocol","registerProtocols");
        // Registers the response class, then binds the core under 7202, the same value as
        // MobileFlowResp.MAX_TYPE, so the two must change together.
        ProtosMapper.registerProtocols(MobileFlowResp.class);
        ProtosMapper.bindCore(7202L, param);
    }

    public static final class MobileFlowResp extends EntMessageNano {
        public static final int MAX_TYPE = 7202;
        public static final int MIN_TYPE = 10;

        public static final int DEFAULT_CODE = 0;

        /**
         * A shared zero-length array created on first use. It is volatile so that the
         * double-checked lock in emptyArray publishes it to other threads once it is set.
         */
        public static volatile MobileFlowResp[] CACHED_EMPTY_ARRAY;

        public int resultCode;
        public String message;

        /**
         * Stays null until a map entry is parsed, and a null map is not written at all.
         */
        public Map<String, String> extraParams;

        public static MobileFlowResp[] emptyArray() {
            // Lazily initializes the empty array
            if (CACHED_EMPTY_ARRAY == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (CACHED_EMPTY_ARRAY == null) {
                        CACHED_EMPTY_ARRAY = new MobileFlowResp[0];
                    }
                }
            }
            return CACHED_EMPTY_ARRAY;
        }

        public MobileFlowResp() {
            clear();
        }

        public MobileFlowResp clear() {
            resultCode = DEFAULT_CODE;
            message = "";
            extraParams = null;
            // The value -1 marks the serialized size as not yet computed, so a size cached before
            // the reset is not reused.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A zero result code and an empty message are skipped, matching writeTo. With all
            // defaults and a null map, nothing is added beyond the base size.
            if (resultCode != DEFAULT_CODE) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            // 9 is the protobuf wire type for string keys and values
            if (extraParams != null) {
                size += InternalNano.computeMapFieldSize(extraParams, 3, 9, 9);
            }
            return size;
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
            String superString =  super.toString();
            // Falls back to the class name when the base class yields null or an empty string.
            return ( null == superString || superString.isEmpty()) ? "MobileFlowResp" : superString;
        }


        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (resultCode != DEFAULT_CODE) {
                output.writeInt32(1, resultCode);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (extraParams != null) {
                InternalNano.serializeMapField(output, extraParams, 3, 9, 9);
            }
            // Own fields are written before the base class's output.
            super.writeTo(output);
        }

        @Override
        public MobileFlowResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory factory = MapFactories.getMapFactory();
            while (true) {
                // Each tag is field number times 8 plus wire type: 8 is field 1 as a varint, and
                // 18 and 26 are fields 2 and 3 as length-delimited data. A tag of 0 means the
                // input is exhausted.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8: {
                        resultCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                    case 26: {
                        // Each map entry is read as a nested message whose string key has tag 10
                        // and string value has tag 18. The entry is merged into extraParams, and
                        // the factory supplies the map when it is still null.
                        extraParams = InternalNano.mergeMapEntry(
                                input, extraParams, factory,
                                9, 9,
                                null,
                                10, 18);
                        break;
                    }
                    default: {
                        // Fields with other tags are skipped so parsing can continue. Parsing
                        // stops when the skip helper returns false.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * No parsing code fills these fields here. isLogin and needMerge are ints rather than
     * booleans, and a null showUsers prints as null through Arrays.toString.
     */
    public static final class FlowData{
        public String showText;
        public String showImg;
        public int isLogin;
        public int needMerge;
        public int mergeTimeGap;
        public long[] showUsers;

        @Override
        public String toString() {
            return "FlowData{" +
                    "showText='" + showText + '\'' +
                    ", showImg='" + showImg + '\'' +
                    ", isLogin=" + isLogin +
                    ", needMerge=" + needMerge +
                    ", mergeTimeGap=" + mergeTimeGap +
                    ", showUsers=" + Arrays.toString(showUsers) +
                    '}';
        }
    }
}
