/*
 * Defines protobuf-nano message classes for a request and response about popups, plus shared
 * integer constants, and each class hand-writes its own wire encoding. PopupStandReq carries
 * strings and a repeated list of ABhit entries. PopupStandResp carries an optional Result, a
 * repeated list of SceneRate and a repeated list of Popup. Each class follows the same cycle: the
 * constructor calls clear() to set defaults, computeSerializedSize() and writeTo() walk the fields
 * in the same order and skip the same default values, and mergeFrom() reads tags until the input
 * ends, appending to repeated fields and skipping unknown tags. Size and write logic must stay in
 * lockstep, because an embedded message's length prefix is taken from its computed size.
 */
package com.yy.ent.popup.standard.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**
 * Holds the message types together with integer constants, which as interface fields are
 * implicitly static and final. Each prefix group has a NONE member equal to 0, and 0 is the value
 * every writer below leaves off the wire.
 */
public interface PopupStand {
    public static final int LEVEL_HIGH = 2;
    public static final int LEVEL_LOW = 1;
    public static final int LEVEL_NONE = 0;
    public static final int MODE_NONE = 0;
    public static final int MODE_ONCE = 1;
    public static final int SOURCE_CACHE = 3;
    public static final int SOURCE_LOCAL = 1;
    public static final int SOURCE_NONE = 0;
    public static final int SOURCE_REMOTE = 2;
    public static final int STATE_CLOSED = 3;
    public static final int STATE_EXPIRED = 4;
    public static final int STATE_HIDDEN = 2;
    public static final int STATE_NONE = 0;
    public static final int STATE_SHOWN = 1;
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_FOURTH = 4;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_THIRD = 3;

    /**
     * Response message: field 1 is the optional Result, field 2 is repeated SceneRate and field 3
     * is repeated Popup, all sent as length-delimited embedded messages.
     */
    public static final class PopupStandResp extends EntMessageNano {
        /**
         * MAX_TYPE and MIN_TYPE hold the same numbers as the literals returned by getMaxType and
         * getMinType, so change both places together.
         */
        public static final int MAX_TYPE = 5126;
        public static final int MIN_TYPE = 2;
        /**
         * Volatile, so the double-checked initialisation in emptyArray() hands other threads a
         * fully built array.
         */
        public static volatile PopupStandResp[] _emptyArray;
        /**
         * Never null after clear(); it holds the shared zero-length array until mergeFrom or a
         * caller assigns another one. Null entries are skipped by both sizing and writing.
         */
        public Popup[] popups;
        /**
         * Null means absent, and then nothing is written. A non-null Result whose fields are all
         * defaults is still written, as field 1 with a zero length.
         */
        public Result result;
        public SceneRate[] sceneRates;
        public static final int TAG_RESULT_NONE = 0;

        @Override
        public int computeSerializedSize() {
            // Starts from the base class's size because writeTo also ends by calling
            // super.writeTo, so the two totals agree.
            int computeSerializedSize = super.computeSerializedSize();
            if (this.result != null) {
                // computeMessageSize counts the tag, the length varint and the nested message
                // size. Example: a Result with code 1 and an empty message has a nested size of 2
                // (tag 8 plus one varint byte), so this adds 1 + 1 + 2 = 4.
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            // Each non-null element becomes its own field-2 record, not one packed block. Nulls
            // are skipped here and in writeTo alike, which keeps the size equal to the bytes
            // written.
            if (this.sceneRates != null && this.sceneRates.length > 0) {
                for (int i = 0; i < this.sceneRates.length; i++) {
                    SceneRate sceneRate = this.sceneRates[i];
                    if (sceneRate != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, sceneRate);
                    }
                }
            }
            if (this.popups != null && this.popups.length > 0) {
                for (int i2 = 0; i2 < this.popups.length; i2++) {
                    Popup popup = this.popups[i2];
                    if (popup != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, popup);
                    }
                }
            }
            return computeSerializedSize;
        }

        /**
         * Creates one shared zero-length array per class, lazily, with double-checked locking on
         * the library-wide LAZY_INIT_LOCK. The second null check inside the lock stops two threads
         * that both saw null from each allocating an array. A zero-length array has no slots to
         * change, so every caller can share it.
         */
        public static PopupStandResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PopupStandResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Delegates to clear(), so a new instance and a cleared one hold identical defaults.
         */
        public PopupStandResp() {
            clear();
        }

        /**
         * Resets to defaults so the instance can be reused before another mergeFrom. Repeated
         * fields get the shared empty arrays rather than null, so later loops need no null guard.
         */
        public PopupStandResp clear() {
            this.result = null;
            this.sceneRates = SceneRate.emptyArray();
            this.popups = Popup.emptyArray();
            // Set to -1 so a size cached for the old contents is not reused after the reset.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public Uint32 getMaxType() {
            // Returns the same number as MAX_TYPE, wrapped as an unsigned 32-bit value.
            return Uint32.toUInt(5126);
        }

        @Override
        public Uint32 getMinType() {
            // Returns 2 to match MIN_TYPE, whereas PopupStandReq returns 1.
            return Uint32.toUInt(2);
        }

        @Override
        public String toString() {
            // Falls back to the class name when the base class returns null or an empty string.
            String messageNano = super.toString();
            return (messageNano == null || messageNano.isEmpty()) ? "PopupStandResp" : messageNano;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Fields go out in ascending field order and under exactly the conditions used in
            // computeSerializedSize. If the two diverged, the length prefix an enclosing writer
            // computed would not match the bytes produced.
            if (this.result != null) {
                codedOutputByteBufferNano.writeMessage(1, this.result);
            }
            if (this.sceneRates != null && this.sceneRates.length > 0) {
                for (int i = 0; i < this.sceneRates.length; i++) {
                    SceneRate sceneRate = this.sceneRates[i];
                    if (sceneRate != null) {
                        codedOutputByteBufferNano.writeMessage(2, sceneRate);
                    }
                }
            }
            if (this.popups != null && this.popups.length > 0) {
                for (int i2 = 0; i2 < this.popups.length; i2++) {
                    Popup popup = this.popups[i2];
                    if (popup != null) {
                        codedOutputByteBufferNano.writeMessage(3, popup);
                    }
                }
            }
            // Base-class output is appended after this class's own fields, which matches where
            // computeSerializedSize adds it.
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public PopupStandResp mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            // Reads one tag per pass until readTag returns 0 at the end of input. A tag packs
            // field number and wire type as (field << 3) | type, so 10, 18 and 26 are fields 1, 2
            // and 3 with the length-delimited type 2.
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 10) {
                    // An existing Result is merged into rather than replaced, so several field-1
                    // records combine their contents, and a later non-default value overwrites an
                    // earlier one.
                    if (this.result == null) {
                        this.result = new Result();
                    }
                    codedInputByteBufferNano.readMessage(this.result);
                } else if (readTag == 18) {
                    // getRepeatedFieldArrayLength counts how many consecutive records with tag 18
                    // begin at the current position and then rewinds, so the array is grown once
                    // for the whole run.
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 18);
                    // New elements are appended after any already present, so merging twice
                    // accumulates entries. Example: 2 existing entries and a run of 3 give an
                    // array of 5, with indices 2 to 4 filled from the stream.
                    int length = this.sceneRates == null ? 0 : this.sceneRates.length;
                    SceneRate[] sceneRateArr = new SceneRate[length + repeatedFieldArrayLength];
                    if (length != 0) {
                        System.arraycopy(this.sceneRates, 0, sceneRateArr, 0, length);
                    }
                    // Within a run, each element except the last is followed by another tag 18,
                    // which the readTag call here consumes. The last element is read below without
                    // consuming a tag, so the outer loop then reads whatever follows the run.
                    while (length < sceneRateArr.length - 1) {
                        sceneRateArr[length] = new SceneRate();
                        codedInputByteBufferNano.readMessage(sceneRateArr[length]);
                        codedInputByteBufferNano.readTag();
                        length++;
                    }
                    sceneRateArr[length] = new SceneRate();
                    codedInputByteBufferNano.readMessage(sceneRateArr[length]);
                    // The field is switched to the new array only after the whole run has parsed,
                    // so an IOException partway through leaves the previous array untouched.
                    this.sceneRates = sceneRateArr;
                } else if (readTag == 26) {
                    // Uses the same count, append and consume-tag scheme as field 2, applied to
                    // Popup records under tag 26.
                    int popupFieldLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 26);
                    int popupLength = this.popups == null ? 0 : this.popups.length;
                    Popup[] popupArr = new Popup[popupLength + popupFieldLength];
                    if (popupLength != 0) {
                        System.arraycopy(this.popups, 0, popupArr, 0, popupLength);
                    }
                    while (popupLength < popupArr.length - 1) {
                        popupArr[popupLength] = new Popup();
                        codedInputByteBufferNano.readMessage(popupArr[popupLength]);
                        codedInputByteBufferNano.readTag();
                        popupLength++;
                    }
                    popupArr[popupLength] = new Popup();
                    codedInputByteBufferNano.readMessage(popupArr[popupLength]);
                    this.popups = popupArr;
                } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Request message: field 1 is repeated ABhit, followed by channel, page, uid and extra as
     * string fields 2 to 5.
     */
    public static final class PopupStandReq extends EntMessageNano {
        public static final int MAX_TYPE = 5126;
        /**
         * Differs from PopupStandResp only in the minimum (1 here, 2 there), and both use 5126 as
         * the maximum.
         */
        public static final int MIN_TYPE = 1;
        public static volatile PopupStandReq[] _emptyArray;
        /**
         * Never null after clear(). Null entries are skipped when sizing and writing.
         */
        public ABhit[] bhits;
        /**
         * The string fields must stay non-null, because sizing and writing call equals on them.
         * clear() sets each one to an empty string.
         */
        public String channel;
        public String extra;
        public String page;
        public String uid;
        public static final int TAG_REQ_NONE = 0;

        /**
         * Entry of key, value and extra strings in fields 1 to 3, each written only when it is
         * non-empty.
         */
        public static final class ABhit extends EntMessageNano {
            public static volatile ABhit[] _emptyArray;
            public String extra;
            public String key;
            public String value;

            @Override
            public int computeSerializedSize() {
                int computeSerializedSize = super.computeSerializedSize();
                // An empty string counts as unset and adds no bytes. Example: key "ab" adds 1 tag
                // byte, 1 length byte and 2 data bytes, giving 4.
                if (!this.key.equals("")) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.key);
                }
                if (!this.value.equals("")) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.value);
                }
                // The third field is folded into the return expression, and the result equals the
                // sum of the three conditional additions.
                return !this.extra.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.extra) : computeSerializedSize;
            }

            public static ABhit[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ABhit[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public ABhit() {
                clear();
            }

            /**
             * Sets every string to empty, which is also the value writeTo leaves out, so a cleared
             * ABhit writes nothing of its own.
             */
            public ABhit clear() {
                this.key = "";
                this.value = "";
                this.extra = "";
                this.cachedSize = -1;
                return this;
            }

            @Override
            public String toString() {
                String messageNano = super.toString();
                return (messageNano == null || messageNano.isEmpty()) ? "ABhit" : messageNano;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
                // Uses the same order and empty-string checks as computeSerializedSize, so the
                // bytes written equal the computed size.
                if (!this.key.equals("")) {
                    codedOutputByteBufferNano.writeString(1, this.key);
                }
                if (!this.value.equals("")) {
                    codedOutputByteBufferNano.writeString(2, this.value);
                }
                if (!this.extra.equals("")) {
                    codedOutputByteBufferNano.writeString(3, this.extra);
                }
                super.writeTo(codedOutputByteBufferNano);
            }

            @Override
            public ABhit mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
                while (true) {
                    int readTag = codedInputByteBufferNano.readTag();
                    if (readTag == 0) {
                        return this;
                    }
                    // Tags 10, 18 and 26 are fields 1 to 3 with the length-delimited type. A
                    // repeated tag overwrites the earlier value, so the last one read wins.
                    if (readTag == 10) {
                        this.key = codedInputByteBufferNano.readString();
                    } else if (readTag == 18) {
                        this.value = codedInputByteBufferNano.readString();
                    } else if (readTag == 26) {
                        this.extra = codedInputByteBufferNano.readString();
                    } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                }
            }
        }

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // Each non-null ABhit becomes its own field-1 record with a length prefix, in array
            // order.
            if (this.bhits != null && this.bhits.length > 0) {
                for (int i = 0; i < this.bhits.length; i++) {
                    ABhit aBhit = this.bhits[i];
                    if (aBhit != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, aBhit);
                    }
                }
            }
            // channel, page, uid and extra follow as fields 2 to 5, each skipped when empty,
            // mirroring writeTo.
            if (!this.channel.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.channel);
            }
            if (!this.page.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.page);
            }
            if (!this.uid.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.uid);
            }
            return !this.extra.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(5, this.extra) : computeSerializedSize;
        }

        /**
         * Follows the same lazily created, lock-guarded shared zero-length array pattern as the
         * other message classes.
         */
        public static PopupStandReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PopupStandReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PopupStandReq() {
            clear();
        }

        /**
         * bhits gets the shared empty ABhit array, so callers can iterate it without a null check.
         */
        public PopupStandReq clear() {
            this.bhits = ABhit.emptyArray();
            this.channel = "";
            this.page = "";
            this.uid = "";
            this.extra = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(5126);
        }

        @Override
        public Uint32 getMinType() {
            // Returns 1, matching this class's MIN_TYPE.
            return Uint32.toUInt(1);
        }

        @Override
        public String toString() {
            String messageNano = super.toString();
            return (messageNano == null || messageNano.isEmpty()) ? "PopupStandReq" : messageNano;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Writes bhits first, then the strings in field order, under the same conditions as
            // computeSerializedSize.
            if (this.bhits != null && this.bhits.length > 0) {
                for (int i = 0; i < this.bhits.length; i++) {
                    ABhit aBhit = this.bhits[i];
                    if (aBhit != null) {
                        codedOutputByteBufferNano.writeMessage(1, aBhit);
                    }
                }
            }
            if (!this.channel.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.channel);
            }
            if (!this.page.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.page);
            }
            if (!this.uid.equals("")) {
                codedOutputByteBufferNano.writeString(4, this.uid);
            }
            if (!this.extra.equals("")) {
                codedOutputByteBufferNano.writeString(5, this.extra);
            }
            // Base-class output comes last, where computeSerializedSize also accounts for it.
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public PopupStandReq mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // Tag 10 is field 1, length-delimited. A run of consecutive ABhit records is
                // counted, appended after existing entries and parsed as in
                // PopupStandResp.mergeFrom.
                if (readTag == 10) {
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 10);
                    int length = this.bhits == null ? 0 : this.bhits.length;
                    ABhit[] aBhitArr = new ABhit[length + repeatedFieldArrayLength];
                    if (length != 0) {
                        System.arraycopy(this.bhits, 0, aBhitArr, 0, length);
                    }
                    // Consumes the tag 10 that introduces each following element. The last element
                    // leaves the next tag for the outer loop to read.
                    while (length < aBhitArr.length - 1) {
                        aBhitArr[length] = new ABhit();
                        codedInputByteBufferNano.readMessage(aBhitArr[length]);
                        codedInputByteBufferNano.readTag();
                        length++;
                    }
                    aBhitArr[length] = new ABhit();
                    codedInputByteBufferNano.readMessage(aBhitArr[length]);
                    // Assigned only once the whole run has parsed, so a failure keeps the earlier
                    // array.
                    this.bhits = aBhitArr;
                } else if (readTag == 18) {
                    this.channel = codedInputByteBufferNano.readString();
                } else if (readTag == 26) {
                    this.page = codedInputByteBufferNano.readString();
                } else if (readTag == 34) {
                    this.uid = codedInputByteBufferNano.readString();
                } else if (readTag == 42) {
                    this.extra = codedInputByteBufferNano.readString();
                } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Holds a scene id plus eight int32 rates in fields 1 to 9, all varint-encoded and written
     * only when non-zero.
     */
    public static final class SceneRate extends EntMessageNano {
        /**
         * These nested constants hold 0, 1 and 2, the same values mergeFrom accepts for sceneId.
         */
        public static final int TYPE_FIRST = 1;
        public static final int TYPE_NONE = 0;
        public static final int TYPE_SECOND = 2;
        public static volatile SceneRate[] _emptyArray;
        public int rate1;
        public int rate2;
        public int rate3;
        public int rate4;
        public int rate5;
        public int rate6;
        public int rate7;
        public int rate8;
        public int sceneId;

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // Zero is skipped as the default. computeInt32Size returns the tag size plus the
            // varint size: rate1 = 300 costs 1 + 2 = 3 bytes, while a negative value is
            // sign-extended and takes 10 varint bytes plus its tag.
            if (this.sceneId != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.sceneId);
            }
            if (this.rate1 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.rate1);
            }
            if (this.rate2 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, this.rate2);
            }
            if (this.rate3 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, this.rate3);
            }
            if (this.rate4 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(5, this.rate4);
            }
            if (this.rate5 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(6, this.rate5);
            }
            if (this.rate6 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(7, this.rate6);
            }
            if (this.rate7 != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(8, this.rate7);
            }
            // rate8 is folded into the return expression instead of a separate if, with the same
            // effect.
            return this.rate8 != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(9, this.rate8) : computeSerializedSize;
        }

        public static SceneRate[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SceneRate[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SceneRate() {
            clear();
        }

        /**
         * Zeroes every field, and zero is the value writeTo leaves out, so a cleared SceneRate has
         * no fields of its own on the wire.
         */
        public SceneRate clear() {
            this.sceneId = 0;
            this.rate1 = 0;
            this.rate2 = 0;
            this.rate3 = 0;
            this.rate4 = 0;
            this.rate5 = 0;
            this.rate6 = 0;
            this.rate7 = 0;
            this.rate8 = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public String toString() {
            String messageNano = super.toString();
            return (messageNano == null || messageNano.isEmpty()) ? "SceneRate" : messageNano;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Uses the same zero checks and field order as computeSerializedSize.
            if (this.sceneId != 0) {
                codedOutputByteBufferNano.writeInt32(1, this.sceneId);
            }
            if (this.rate1 != 0) {
                codedOutputByteBufferNano.writeInt32(2, this.rate1);
            }
            if (this.rate2 != 0) {
                codedOutputByteBufferNano.writeInt32(3, this.rate2);
            }
            if (this.rate3 != 0) {
                codedOutputByteBufferNano.writeInt32(4, this.rate3);
            }
            if (this.rate4 != 0) {
                codedOutputByteBufferNano.writeInt32(5, this.rate4);
            }
            if (this.rate5 != 0) {
                codedOutputByteBufferNano.writeInt32(6, this.rate5);
            }
            if (this.rate6 != 0) {
                codedOutputByteBufferNano.writeInt32(7, this.rate6);
            }
            if (this.rate7 != 0) {
                codedOutputByteBufferNano.writeInt32(8, this.rate7);
            }
            if (this.rate8 != 0) {
                codedOutputByteBufferNano.writeInt32(9, this.rate8);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public SceneRate mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                // Varint tags equal field << 3, so 8, 16 and so on up to 72 are fields 1 to 9, in
                // steps of 8.
                switch (readTag) {
                    case 0:
                        return this;
                    case 8:
                        int readInt32 = codedInputByteBufferNano.readInt32();
                        // values outside the known range are skipped
                        switch (readInt32) {
                            case 0:
                            case 1:
                            case 2:
                                // Accepted values replace sceneId, and any other value leaves the
                                // earlier one in place. As a result, only 0 to 2 come back from a
                                // write and read through this class.
                                this.sceneId = readInt32;
                                break;
                        }
                        // This break leaves the outer switch, because the inner break only left
                        // the value switch.
                        break;
                    case 16:
                        // The rate fields take any int32 value with no range check.
                        this.rate1 = codedInputByteBufferNano.readInt32();
                        break;
                    case 24:
                        this.rate2 = codedInputByteBufferNano.readInt32();
                        break;
                    case 32:
                        this.rate3 = codedInputByteBufferNano.readInt32();
                        break;
                    case 40:
                        this.rate4 = codedInputByteBufferNano.readInt32();
                        break;
                    case 48:
                        this.rate5 = codedInputByteBufferNano.readInt32();
                        break;
                    case 56:
                        this.rate6 = codedInputByteBufferNano.readInt32();
                        break;
                    case 64:
                        this.rate7 = codedInputByteBufferNano.readInt32();
                        break;
                    case 72:
                        this.rate8 = codedInputByteBufferNano.readInt32();
                        break;
                    default:
                        // Skips the payload of an unrecognised tag, and a false return ends
                        // parsing.
                        if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }
    }

    /**
     * Popup record with 19 fields of strings, int32 values and three int64 times. Every field is
     * written only when it differs from its zero or empty default.
     */
    public static final class Popup extends EntMessageNano {
        public static volatile Popup[] _emptyArray;
        /**
         * The string fields must be non-null for sizing and writing, and clear() sets them to
         * empty.
         */
        public String content;
        public int displayFlag;
        public long endTime;
        public long expireTime;
        public int interval;
        public String jumpUrl;
        public String link;
        public int maxShowCount;
        public int position;
        public int priority;
        /**
         * Unlike SceneRate.sceneId, this field is stored without a range check when read.
         */
        public int sceneId;
        public int showCount;
        public int sort;
        public long startTime;
        public int style;
        public int targetType;
        public String title;
        public String imageUrl;
        public int weight;

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // The field order here must track writeTo exactly, field by field.
            if (!this.title.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.title);
            }
            if (!this.content.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.content);
            }
            if (this.position != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, this.position);
            }
            if (this.displayFlag != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, this.displayFlag);
            }
            if (this.priority != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(5, this.priority);
            }
            // The three time fields use int64 varints. A zero time is not written, so it reads
            // back the same as an absent one.
            if (this.startTime != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(6, this.startTime);
            }
            if (this.endTime != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(7, this.endTime);
            }
            if (this.style != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(8, this.style);
            }
            if (!this.link.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(9, this.link);
            }
            if (this.weight != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(10, this.weight);
            }
            if (this.maxShowCount != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(11, this.maxShowCount);
            }
            if (this.showCount != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(12, this.showCount);
            }
            if (this.interval != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(13, this.interval);
            }
            if (this.expireTime != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(14, this.expireTime);
            }
            if (this.sceneId != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(15, this.sceneId);
            }
            // From field 16 on, the tag takes two varint bytes. For example, targetType = 3 costs
            // 2 + 1 = 3 bytes, because field 16's tag is 128.
            if (this.targetType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(16, this.targetType);
            }
            if (!this.imageUrl.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(17, this.imageUrl);
            }
            if (!this.jumpUrl.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(18, this.jumpUrl);
            }
            return this.sort != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(19, this.sort) : computeSerializedSize;
        }

        public static Popup[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Popup[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Popup() {
            clear();
        }

        /**
         * Resets every field to the default that writeTo omits.
         */
        public Popup clear() {
            this.title = "";
            this.content = "";
            this.position = 0;
            this.displayFlag = 0;
            this.priority = 0;
            this.startTime = 0L;
            this.endTime = 0L;
            this.style = 0;
            this.link = "";
            this.weight = 0;
            this.maxShowCount = 0;
            this.showCount = 0;
            this.interval = 0;
            this.expireTime = 0L;
            this.sceneId = 0;
            this.targetType = 0;
            this.imageUrl = "";
            this.jumpUrl = "";
            this.sort = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public String toString() {
            String messageNano = super.toString();
            return (messageNano == null || messageNano.isEmpty()) ? "Popup" : messageNano;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Uses the same conditions and order as computeSerializedSize, from field 1 to field
            // 19.
            if (!this.title.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.title);
            }
            if (!this.content.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.content);
            }
            if (this.position != 0) {
                codedOutputByteBufferNano.writeInt32(3, this.position);
            }
            if (this.displayFlag != 0) {
                codedOutputByteBufferNano.writeInt32(4, this.displayFlag);
            }
            if (this.priority != 0) {
                codedOutputByteBufferNano.writeInt32(5, this.priority);
            }
            if (this.startTime != 0) {
                codedOutputByteBufferNano.writeInt64(6, this.startTime);
            }
            if (this.endTime != 0) {
                codedOutputByteBufferNano.writeInt64(7, this.endTime);
            }
            if (this.style != 0) {
                codedOutputByteBufferNano.writeInt32(8, this.style);
            }
            if (!this.link.equals("")) {
                codedOutputByteBufferNano.writeString(9, this.link);
            }
            if (this.weight != 0) {
                codedOutputByteBufferNano.writeInt32(10, this.weight);
            }
            if (this.maxShowCount != 0) {
                codedOutputByteBufferNano.writeInt32(11, this.maxShowCount);
            }
            if (this.showCount != 0) {
                codedOutputByteBufferNano.writeInt32(12, this.showCount);
            }
            if (this.interval != 0) {
                codedOutputByteBufferNano.writeInt32(13, this.interval);
            }
            if (this.expireTime != 0) {
                codedOutputByteBufferNano.writeInt64(14, this.expireTime);
            }
            if (this.sceneId != 0) {
                codedOutputByteBufferNano.writeInt32(15, this.sceneId);
            }
            if (this.targetType != 0) {
                codedOutputByteBufferNano.writeInt32(16, this.targetType);
            }
            if (!this.imageUrl.equals("")) {
                codedOutputByteBufferNano.writeString(17, this.imageUrl);
            }
            if (!this.jumpUrl.equals("")) {
                codedOutputByteBufferNano.writeString(18, this.jumpUrl);
            }
            if (this.sort != 0) {
                codedOutputByteBufferNano.writeInt32(19, this.sort);
            }
            // Base-class output is appended last, in line with the size computation.
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public Popup mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                // enum fields skip values outside their known range
                switch (readTag) {
                    case 0:
                        return this;
                    // Tags 10 and 18 are fields 1 and 2, read as strings.
                    case 10:
                        this.title = codedInputByteBufferNano.readString();
                        break;
                    case 18:
                        this.content = codedInputByteBufferNano.readString();
                        break;
                    case 24:
                        // position keeps only 0 to 4, and another value leaves the previous one
                        // unchanged.
                        int readInt32 = codedInputByteBufferNano.readInt32();
                        switch (readInt32) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.position = readInt32;
                                break;
                        }
                        break;
                    case 32:
                        // displayFlag keeps only 0 or 1.
                        int displayFlagValue = codedInputByteBufferNano.readInt32();
                        switch (displayFlagValue) {
                            case 0:
                            case 1:
                                this.displayFlag = displayFlagValue;
                                break;
                        }
                        break;
                    case 40:
                        // priority keeps 0 to 2.
                        int priorityValue = codedInputByteBufferNano.readInt32();
                        switch (priorityValue) {
                            case 0:
                            case 1:
                            case 2:
                                this.priority = priorityValue;
                                break;
                        }
                        break;
                    case 48:
                        // Tags 48 and 56 are fields 6 and 7, read as int64.
                        this.startTime = codedInputByteBufferNano.readInt64();
                        break;
                    case 56:
                        this.endTime = codedInputByteBufferNano.readInt64();
                        break;
                    case 64:
                        // style keeps 0 to 4.
                        int styleValue = codedInputByteBufferNano.readInt32();
                        switch (styleValue) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.style = styleValue;
                                break;
                        }
                        break;
                    // Tag 74 is field 9 (9 << 3 | 2), the link string.
                    case 74:
                        this.link = codedInputByteBufferNano.readString();
                        break;
                    // Tags 80 to 112 in steps of 8 are fields 10 to 14. Their int32 and int64
                    // values are stored without range checks.
                    case 80:
                        this.weight = codedInputByteBufferNano.readInt32();
                        break;
                    case 88:
                        this.maxShowCount = codedInputByteBufferNano.readInt32();
                        break;
                    case 96:
                        this.showCount = codedInputByteBufferNano.readInt32();
                        break;
                    case 104:
                        this.interval = codedInputByteBufferNano.readInt32();
                        break;
                    case 112:
                        this.expireTime = codedInputByteBufferNano.readInt64();
                        break;
                    // Tag 120 is field 15, and any int32 is stored.
                    case 120:
                        this.sceneId = codedInputByteBufferNano.readInt32();
                        break;
                    // Tag 128 is field 16 as a varint, and targetType keeps only 0 to 3.
                    case 128:
                        int targetTypeValue = codedInputByteBufferNano.readInt32();
                        switch (targetTypeValue) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.targetType = targetTypeValue;
                                break;
                        }
                        break;
                    // Tags 138 and 146 are fields 17 and 18 with the length-delimited type; for
                    // example, 17 << 3 | 2 = 138.
                    case 138:
                        this.imageUrl = codedInputByteBufferNano.readString();
                        break;
                    case 146:
                        this.jumpUrl = codedInputByteBufferNano.readString();
                        break;
                    // Tag 152 is field 19, which is 19 << 3.
                    case 152:
                        this.sort = codedInputByteBufferNano.readInt32();
                        break;
                    default:
                        // Skips the payload of an unrecognised tag, and a false return stops
                        // parsing with what was read so far.
                        if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }
    }

    /**
     * Status pair made of an int32 code in field 1 and a message string in field 2.
     */
    public static final class Result extends EntMessageNano {
        public static volatile Result[] _emptyArray;
        public int code;
        public String message;

        @Override
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            // Both fields are skipped at their defaults, so an all-default Result has zero bytes
            // of its own. The enclosing response still writes its tag and a zero length.
            if (this.code != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            return !this.message.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(2, this.message) : computeSerializedSize;
        }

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

        public Result() {
            clear();
        }

        /**
         * Resets to 0 and an empty string, the two values writeTo omits.
         */
        public Result clear() {
            this.code = 0;
            this.message = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public String toString() {
            String messageNano = super.toString();
            return (messageNano == null || messageNano.isEmpty()) ? "Result" : messageNano;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Mirrors computeSerializedSize: code first, then message, each only when it is not
            // the default.
            if (this.code != 0) {
                codedOutputByteBufferNano.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.message);
            }
            super.writeTo(codedOutputByteBufferNano);
        }

        @Override
        public Result mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // Tag 8 is field 1 as a varint and tag 18 is field 2 as a length-delimited string.
                // Later records overwrite earlier ones.
                if (readTag == 8) {
                    this.code = codedInputByteBufferNano.readInt32();
                } else if (readTag == 18) {
                    this.message = codedInputByteBufferNano.readString();
                } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }
    }
}
