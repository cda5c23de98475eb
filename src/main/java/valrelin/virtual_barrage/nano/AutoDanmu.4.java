package valrelin.virtual_barrage.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**
 * These values are plain ints, and nothing in the messages below checks fields against them.
 */
public interface AutoDanmu {
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final int KIND_NONE = 0;
    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    public static final int LEVEL_DEFAULT = 0;

    public static final class AutoBcTextNotify extends EntMessageNano {
        public static final int TYPE_NONE = 0;
        public static final int MAX_TYPE = 211;
        public static final int MIN_TYPE = 10102;

        public static volatile AutoBcTextNotify[] _emptyArray;
        public static AutoBcTextNotify[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Double-checked locking. The volatile field lets threads that skip the lock see a
                // fully built array.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // Checked again under the lock because another thread may have set the field
                    // while this one waited. Every caller then gets the same instance.
                    if (_emptyArray == null) {
                        _emptyArray = new AutoBcTextNotify[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional uint32 code = 1;
        public int code;

        // optional uint32 sequence = 2;
        public int sequence;

        // optional uint32 flags = 3;
        public int flags;

        // optional string text = 4;
        public String text;

        // optional string extra = 5;
        public String extra;

        // optional uint32 level = 6;
        public int level;

        // optional uint32 interval = 7;
        public int interval;

        // optional .valrelin.virtual_barrage.nano.AutoDanmu.DataRsp primary = 8;
        public DataRsp primary;

        // optional .valrelin.virtual_barrage.nano.AutoDanmu.DataRsp secondary = 9;
        public DataRsp secondary;

        // optional .valrelin.virtual_barrage.nano.AutoDanmu.DataRsp tertiary = 10;
        public DataRsp tertiary;

        // optional string remark = 11;
        public String remark;

        public AutoBcTextNotify() {
            clear();
        }

        /**
         * Resets every field to its default and returns this for chaining. The constructor relies
         * on it, so a new instance writes none of its own fields.
         */
        public AutoBcTextNotify clear() {
            code = 0;
            sequence = 0;
            flags = 0;
            text = "";
            extra = "";
            level = 0;
            interval = 0;
            primary = null;
            secondary = null;
            tertiary = null;
            remark = "";
            // A cachedSize of -1 forces the next size request to recompute, instead of reusing a
            // size taken before the reset.
            cachedSize = -1;
            return this;
        }

        @Override
                                      public void writeTo(CodedOutputByteBufferNano output)
                                            throws IOException {
            // A field equal to its default (0, empty string or null) is left off the wire. A
            // reader therefore cannot tell an explicit zero from a field that was never set.
            if (code != 0) {
output.writeUInt32(1, code);
            }
            if (sequence != 0) {
output.writeUInt32(2, sequence);
            }
            if (flags != 0) {
output.writeUInt32(3, flags);
            }
            // text, extra and remark must not be null here, since equals is called on them. clear
            // sets all three to the empty string.
            if (!this.text.equals("")) {
output.writeString(4, this.text);
            }
            if (!this.extra.equals("")) {
output.writeString(5, this.extra);
            }
            if (level != 0) {
output.writeUInt32(6, level);
            }
            if (interval != 0) {
output.writeUInt32(7, interval);
            }
            if (primary != null) {
output.writeMessage(8, primary);
            }
            if (secondary != null) {
output.writeMessage(9, secondary);
            }
            if (tertiary != null) {
output.writeMessage(10, tertiary);
            }
            if (!this.remark.equals("")) {
output.writeString(11, this.remark);
            }
            // The base-class part is written after this class's fields. Its size is counted at the
            // start of computeSerializedSize, so the two totals agree.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Every condition below must match the one in writeTo exactly. This size frames the
            // message when it is nested in another, and a mismatch shifts every byte written after
            // it.
            int size = super.computeSerializedSize();
            if (code != 0) {
size += CodedOutputByteBufferNano
        .computeUInt32Size(1, code);
            }
            if (sequence != 0) {
size += CodedOutputByteBufferNano
        .computeUInt32Size(2, sequence);
            }
            if (flags != 0) {
size += CodedOutputByteBufferNano
        .computeUInt32Size(3, flags);
            }
            if (!this.text.equals("")) {
size += CodedOutputByteBufferNano
        .computeStringSize(4, this.text);
            }
            if (!this.extra.equals("")) {
size += CodedOutputByteBufferNano
        .computeStringSize(5, this.extra);
            }
            if (level != 0) {
size += CodedOutputByteBufferNano
        .computeUInt32Size(6, level);
            }
            if (interval != 0) {
size += CodedOutputByteBufferNano
        .computeUInt32Size(7, interval);
            }
            if (primary != null) {
size += CodedOutputByteBufferNano
        .computeMessageSize(8, primary);
            }
            if (secondary != null) {
size += CodedOutputByteBufferNano
        .computeMessageSize(9, secondary);
            }
            if (tertiary != null) {
size += CodedOutputByteBufferNano
        .computeMessageSize(10, tertiary);
            }
            if (!this.remark.equals("")) {
size += CodedOutputByteBufferNano
        .computeStringSize(11, this.remark);
            }
            return size;
        }

        @Override
        public AutoBcTextNotify mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            // Loops until tag 0 or an end-group tag. Fields may arrive in any order and may
            // repeat.
            while (true) {
                // Each tag packs the field number and the wire type as (field << 3) | type. So 8
                // is field 1 as a varint, 34 is field 4 as length-delimited bytes, and a tag of 0
                // means the input has no more data for this message.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // The position of default among the cases does not change which case runs.
                    // Java dispatches on the label alone.
                    default: {
                        // Unknown fields are skipped so that input with extra fields still parses.
                        // A false return comes from an end-group tag, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        // A uint32 is held in a Java int, so values above 2147483647 come back
                        // negative. For example, 4294967295 reads as -1, and writeUInt32 sends the
                        // same bits back out.
                        code = input.readUInt32();
                        break;
                    }
                    case 16: {
                        sequence = input.readUInt32();
                        break;
                    }
                    case 24: {
                        flags = input.readUInt32();
                        break;
                    }
                    case 34: {
                        text = input.readString();
                        break;
                    }
                    case 42: {
                        extra = input.readString();
                        break;
                    }
                    case 48: {
                        level = input.readUInt32();
                        break;
                    }
                    case 56: {
                        interval = input.readUInt32();
                        break;
                    }
                    // 66 is (8 << 3) | 2. An existing primary is reused, so a second field-8
                    // record merges into it instead of replacing it. Scalar and string fields
                    // behave differently: the last value read wins.
                    case 66: {
                        if (primary == null) {
                            primary = new DataRsp();
                        }
                        input.readMessage(primary);
                        break;
                    }
                    case 74: {
                        if (secondary == null) {
                            secondary = new DataRsp();
                        }
                        input.readMessage(secondary);
                        break;
                    }
                    case 82: {
                        if (tertiary == null) {
                            tertiary = new DataRsp();
                        }
                        input.readMessage(tertiary);
                        break;
                    }
                    case 90: {
                        remark = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            // Returns the same value as MAX_TYPE, so change both together.
            return Uint32.toUInt(211);
        }

        @Override
        public Uint32 getMinType() {
            // Returns the same value as MIN_TYPE, so change both together.
            return Uint32.toUInt(10102);
        }

        @Override
        public String toString() {
            String ret = super.toString();
            // Falls back to the class name when the base class gives null or an empty string.
            if (ret == null || ret.isEmpty()) {
                ret = "AutoBcTextNotify";
            }
            return ret;
        }
    }

    public static final class ModifyAutoBcTextRsp extends EntMessageNano {
        public static final int TYPE_NONE = 0;
        public static final int MAX_TYPE = 211;
        public static final int MIN_TYPE = 1008;

        public static volatile ModifyAutoBcTextRsp[] _emptyArray;

        public static ModifyAutoBcTextRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ModifyAutoBcTextRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional uint64 code = 1;
        public long code;

        // optional uint64 sequence = 2;
        public long sequence;

        // optional uint64 flags = 3;
        public long flags;

        // optional string text = 4;
        public String text;

        // optional .valrelin.virtual_barrage.nano.AutoDanmu.DataRsp data = 5;
        public DataRsp data;

        // optional string remark = 6;
        public String remark;

        public ModifyAutoBcTextRsp() {
            clear();
        }

        /**
         * Resets all fields to their defaults. data becomes null, so it is written only after it
         * is set again.
         */
        public ModifyAutoBcTextRsp clear() {
            code = 0L;
            sequence = 0L;
            flags = 0L;
            text = "";
            data = null;
            remark = "";
            cachedSize = -1;
            return this;
        }

        @Override
                                      public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // uint64 fields are skipped at 0L, so an explicit zero is never sent.
            if (code != 0L) {
output.writeUInt64(1, code);
            }
            if (sequence != 0L) {
output.writeUInt64(2, sequence);
            }
            if (flags != 0L) {
output.writeUInt64(3, flags);
            }
            if (!this.text.equals("")) {
output.writeString(4, this.text);
            }
            if (data != null) {
output.writeMessage(5, data);
            }
            if (!this.remark.equals("")) {
output.writeString(6, this.remark);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // These checks must mirror writeTo field by field, or the framed length will not match
            // the bytes written.
            if (code != 0L) {
size += CodedOutputByteBufferNano
        .computeUInt64Size(1, code);
            }
            if (sequence != 0L) {
size += CodedOutputByteBufferNano
        .computeUInt64Size(2, sequence);
            }
            if (flags != 0L) {
size += CodedOutputByteBufferNano
        .computeUInt64Size(3, flags);
            }
            if (!this.text.equals("")) {
size += CodedOutputByteBufferNano
        .computeStringSize(4, this.text);
            }
            if (data != null) {
size += CodedOutputByteBufferNano
        .computeMessageSize(5, data);
            }
            if (!this.remark.equals("")) {
size += CodedOutputByteBufferNano
        .computeStringSize(6, this.remark);
            }
            return size;
        }

        @Override
        public ModifyAutoBcTextRsp mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            // Parsing stops at tag 0, or when parseUnknownField reports an end-group tag.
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
                        // A uint64 is held in a Java long, so values above 9223372036854775807
                        // read as negative. For example, 18446744073709551615 arrives as -1L.
                        code = input.readUInt64();
                        break;
                    }
                    case 16: {
                        sequence = input.readUInt64();
                        break;
                    }
                    case 24: {
                        flags = input.readUInt64();
                        break;
                    }
                    case 34: {
                        text = input.readString();
                        break;
                    }
                    // 42 is (5 << 3) | 2. An existing data instance is merged into rather than
                    // replaced.
                    case 42: {
                        if (data == null) {
                            data = new DataRsp();
                        }
                        input.readMessage(data);
                        break;
                    }
                    case 50: {
                        remark = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            // Must stay equal to MAX_TYPE of this class.
            return Uint32.toUInt(211);
        }

        @Override
        public Uint32 getMinType() {
            // Must stay equal to MIN_TYPE, 1008.
            return Uint32.toUInt(1008);
        }

        @Override
        public String toString() {
            String ret = super.toString();
            // Uses the class name when the base toString gives nothing.
            if (ret == null || ret.isEmpty()) {
                ret = "ModifyAutoBcTextRsp";
            }
            return ret;
        }
    }

    public static final class ModifyAutoBcTextReq extends EntMessageNano {
        public static final int TYPE_NONE = 0;
        public static final int MAX_TYPE = 211;
        public static final int MIN_TYPE = 1007;

        public static volatile ModifyAutoBcTextReq[] _emptyArray;

        public static ModifyAutoBcTextReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ModifyAutoBcTextReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional uint64 code = 1;
        public long code;

        // optional uint64 sequence = 2;
        public long sequence;

        // optional uint64 flags = 3;
        public long flags;

        // optional string text = 4;
        public String text;

        // optional string remark = 5;
        public String remark;

        public ModifyAutoBcTextReq() {
            clear();
        }

        public ModifyAutoBcTextReq clear() {
            code = 0L;
            sequence = 0L;
            flags = 0L;
            text = "";
            remark = "";
            cachedSize = -1;
            return this;
        }

        @Override
                                      public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Only non-default fields are written, in field-number order.
            if (code != 0L) {
output.writeUInt64(1, code);
            }
            if (sequence != 0L) {
output.writeUInt64(2, sequence);
            }
            if (flags != 0L) {
output.writeUInt64(3, flags);
            }
            if (!this.text.equals("")) {
output.writeString(4, this.text);
            }
            if (!this.remark.equals("")) {
output.writeString(5, this.remark);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Must apply the same default checks as writeTo above.
            if (code != 0L) {
size += CodedOutputByteBufferNano
        .computeUInt64Size(1, code);
            }
            if (sequence != 0L) {
size += CodedOutputByteBufferNano
        .computeUInt64Size(2, sequence);
            }
            if (flags != 0L) {
size += CodedOutputByteBufferNano
        .computeUInt64Size(3, flags);
            }
            if (!this.text.equals("")) {
size += CodedOutputByteBufferNano
        .computeStringSize(4, this.text);
            }
            if (!this.remark.equals("")) {
size += CodedOutputByteBufferNano
        .computeStringSize(5, this.remark);
            }
            return size;
        }

        @Override
        public ModifyAutoBcTextReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            // Later values overwrite earlier ones for every field of this message.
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
                        code = input.readUInt64();
                        break;
                    }
                    case 16: {
                        sequence = input.readUInt64();
                        break;
                    }
                    case 24: {
                        flags = input.readUInt64();
                        break;
                    }
                    case 34: {
                        text = input.readString();
                        break;
                    }
                    // In this class tag 42 carries remark, while in ModifyAutoBcTextRsp it carries
                    // data. The same tag number means a different field in each message.
                    case 42: {
                        remark = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            // Must stay equal to MAX_TYPE of this class.
            return Uint32.toUInt(211);
        }

        @Override
        public Uint32 getMinType() {
            // Must stay equal to MIN_TYPE, 1007.
            return Uint32.toUInt(1007);
        }

        @Override
        public String toString() {
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                ret = "ModifyAutoBcTextReq";
            }
            return ret;
        }
    }

    public static final class DeleteAutoBcTextRsp extends EntMessageNano {
        public static final int TYPE_NONE = 0;
        public static final int MAX_TYPE = 211;
        public static final int MIN_TYPE = 10012;

        public static volatile DeleteAutoBcTextRsp[] _emptyArray;
        public static DeleteAutoBcTextRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeleteAutoBcTextRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional uint64 code = 1;
        public long code;

        // optional uint64 sequence = 2;
        public long sequence;

        // optional uint64 flags = 3;
        public long flags;

        // optional .valrelin.virtual_barrage.nano.AutoDanmu.DataRsp data = 4;
        public DataRsp data;

        // optional string remark = 5;
        public String remark;

        public DeleteAutoBcTextRsp() {
            clear();
        }

        public DeleteAutoBcTextRsp clear() {
            code = 0L;
            sequence = 0L;
            flags = 0L;
            data = null;
            remark = "";
            cachedSize = -1;
            return this;
        }

        @Override
                                      public void writeTo(CodedOutputByteBufferNano output)
                          throws IOException {
            // data is written as a length-prefixed nested message only when it is non-null.
            if (code != 0L) {
output.writeUInt64(1, code);
            }
            if (sequence != 0L) {
output.writeUInt64(2, sequence);
            }
            if (flags != 0L) {
output.writeUInt64(3, flags);
            }
            if (data != null) {
output.writeMessage(4, data);
            }
            if (!this.remark.equals("")) {
output.writeString(5, this.remark);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0L) {
size += CodedOutputByteBufferNano
        .computeUInt64Size(1, code);
            }
            if (sequence != 0L) {
size += CodedOutputByteBufferNano
        .computeUInt64Size(2, sequence);
            }
            if (flags != 0L) {
size += CodedOutputByteBufferNano
        .computeUInt64Size(3, flags);
            }
            // computeMessageSize includes the nested message's own length prefix.
            if (data != null) {
size += CodedOutputByteBufferNano
        .computeMessageSize(4, data);
            }
            if (!this.remark.equals("")) {
size += CodedOutputByteBufferNano
        .computeStringSize(5, this.remark);
            }
            return size;
        }

        @Override
        public DeleteAutoBcTextRsp mergeFrom(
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
                    case 8: {
                        code = input.readUInt64();
                        break;
                    }
                    case 16: {
                        sequence = input.readUInt64();
                        break;
                    }
                    case 24: {
                        flags = input.readUInt64();
                        break;
                    }
                    // 34 is (4 << 3) | 2. data is reused if present, so repeated field-4 records
                    // merge into one instance.
                    case 34: {
                        if (data == null) {
                            data = new DataRsp();
                        }
                        input.readMessage(data);
                        break;
                    }
                    case 42: {
                        remark = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            // Must stay equal to MAX_TYPE of this class.
            return Uint32.toUInt(211);
        }

        @Override
        public Uint32 getMinType() {
            // Must stay equal to MIN_TYPE, 10012.
            return Uint32.toUInt(10012);
        }

        @Override
        public String toString() {
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                ret = "DeleteAutoBcTextRsp";
            }
            return ret;
        }
    }

    public static final class DeleteAutoBcTextReq extends EntMessageNano {
        public static final int TYPE_NONE = 0;
        public static final int MAX_TYPE = 211;
        public static final int MIN_TYPE = 10011;

        public static volatile DeleteAutoBcTextReq[] _emptyArray;
        public static DeleteAutoBcTextReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeleteAutoBcTextReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional uint64 code = 1;
        public long code;

        // optional uint64 sequence = 2;
        public long sequence;

        // optional uint64 flags = 3;
        public long flags;

        // optional string remark = 4;
        public String remark;

        public DeleteAutoBcTextReq() {
            clear();
        }

        public DeleteAutoBcTextReq clear() {
            code = 0L;
            sequence = 0L;
            flags = 0L;
            remark = "";
            cachedSize = -1;
            return this;
        }

        @Override
                                      public void writeTo(CodedOutputByteBufferNano output)
                          throws IOException {
            // Zero fields and an empty remark produce no output.
            if (code != 0L) {
output.writeUInt64(1, code);
            }
            if (sequence != 0L) {
output.writeUInt64(2, sequence);
            }
            if (flags != 0L) {
output.writeUInt64(3, flags);
            }
            if (!this.remark.equals("")) {
output.writeString(4, this.remark);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0L) {
size += CodedOutputByteBufferNano
        .computeUInt64Size(1, code);
            }
            if (sequence != 0L) {
size += CodedOutputByteBufferNano
        .computeUInt64Size(2, sequence);
            }
            if (flags != 0L) {
size += CodedOutputByteBufferNano
        .computeUInt64Size(3, flags);
            }
            // remark must be non-null here, matching the check in writeTo.
            if (!this.remark.equals("")) {
size += CodedOutputByteBufferNano
        .computeStringSize(4, this.remark);
            }
            return size;
        }

        @Override
        public DeleteAutoBcTextReq mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            // Reads until tag 0 or an end-group tag. Unknown tags are skipped.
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
                        code = input.readUInt64();
                        break;
                    }
                    case 16: {
                        sequence = input.readUInt64();
                        break;
                    }
                    case 24: {
                        flags = input.readUInt64();
                        break;
                    }
                    // Here tag 34 is the remark string, not a nested message as in
                    // DeleteAutoBcTextRsp.
                    case 34: {
                        remark = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            // Must stay equal to MAX_TYPE of this class.
            return Uint32.toUInt(211);
        }

        @Override
        public Uint32 getMinType() {
            // Must stay equal to MIN_TYPE, 10011.
            return Uint32.toUInt(10011);
        }

        @Override
        public String toString() {
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                ret = "DeleteAutoBcTextReq";
            }
            return ret;
        }
    }

}
