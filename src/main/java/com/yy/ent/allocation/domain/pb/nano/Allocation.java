/*
 * Defines protobuf-nano message classes for an allocation list query: a request with no fields of
 * its own, a response with a code, a message and a repeated list of modules, and each module with
 * a name and a repeated list of items that have sixteen fields. Each class writes itself in
 * writeTo, sizes itself in computeSerializedSize and parses itself in mergeFrom by switching on
 * wire tags. writeTo and computeSerializedSize both skip default values, so the two methods must
 * test the same conditions. Repeated fields are parsed by creating fresh child messages and
 * reading them in turn. Constructors call clear, which sets the defaults, including shared
 * zero-length arrays from emptyArray.
 */
package com.yy.ent.allocation.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

/**
 * Groups the four message classes as static nested types and declares no methods of its own.
 */
public interface Allocation {

  /**
   * Message with a string in field 1 and repeated AllocationItem entries in field 2. The
   * response's modules array holds instances of it.
   */
  public static final class AllocationModule extends EntMessageNano {
    /**
     * Created lazily and shared. It is volatile so that a thread which sees it non-null also sees
     * the fully built array.
     */
    public static volatile AllocationModule[] _emptyArray;
    public String moduleName;
    public AllocationItem[] items;

    /**
     * Double-checked lock on the library's shared LAZY_INIT_LOCK. The second null test stops two
     * threads that both passed the first test from each creating an array.
     */
    public static AllocationModule[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AllocationModule[0];
          }
        }
      }
      return _emptyArray;
    }

    public AllocationModule() {
      super();
      // The constructor relies on clear for every default, so any new field also needs a reset
      // there.
      clear();
    }

    /**
     * Returns this for chaining. items gets the shared empty array rather than null, and writeTo
     * and the size loop handle an empty array.
     */
    public AllocationModule clear() {
      moduleName = "";
      items = AllocationItem.emptyArray();
      // -1 marks the cached size as not yet computed, so a size cached before the reset is not
      // reused.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // The empty string is the default and is not written. moduleName must be non-null because
      // equals is called on it.
      if (!this.moduleName.equals("")) {
        output.writeString(1, this.moduleName);
      }
      // Each non-null element is written as its own field-2 entry and null slots are skipped. For
      // example, [a, null, b] encodes as two entries.
      if (this.items != null && this.items.length > 0) {
        for (int i = 0; i < this.items.length; i++) {
          AllocationItem element = this.items[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      // Runs after this class's fields, so whatever the base class writes comes last.
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      // Must test exactly the same conditions as writeTo. Otherwise the length prefix a parent
      // writes for this message would not match the bytes written.
      int size = super.computeSerializedSize();
      if (!this.moduleName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.moduleName);
      }
      if (this.items != null && this.items.length > 0) {
        for (int i = 0; i < this.items.length; i++) {
          AllocationItem element = this.items[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      return size;
    }

    @Override
    public AllocationModule mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
      // Reads tags until readTag returns 0, which happens at the end of the input or at the limit
      // of a nested message.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited string. A later
          // occurrence overwrites an earlier one.
          case 10: {
            this.moduleName = input.readString();
            break;
          }
          case 18: {
            // Counts how many field-2 entries follow in a row from this position without consuming
            // them, so the array is grown only once.
            int arrayLength = WireFormatNano
                .getRepeatedFieldArrayLength(input, 18);
            // New entries are appended after any existing items, so merging twice adds to the list
            // rather than replacing it.
            int i = this.items == null ? 0 : this.items.length;
            AllocationItem[] newArray = new AllocationItem[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.items, 0, newArray, 0, i);
            }
            // Example: 2 existing items and 3 consecutive entries give a length of 5. For i = 2
            // and 3 the loop reads a message and then consumes the next repeated tag. The entry at
            // index 4 is read below with no trailing readTag, which leaves the following tag for
            // the outer loop.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new AllocationItem();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new AllocationItem();
            input.readMessage(newArray[i]);
            this.items = newArray;
            break;
          }
          default: {
            // The library skips the unknown field. When it returns false, parsing stops and the
            // message is returned with whatever was read so far.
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
      // Falls back to the class name when the base class returns null or an empty string.
      return str == null || str.isEmpty() ? "AllocationModule" : str;
    }
  }

  /**
   * Flat message with sixteen fields numbered 1 to 16 in declaration order. int fields are encoded
   * as int32 varints and String fields as length-delimited strings.
   */
  public static final class AllocationItem extends EntMessageNano {
    public static volatile AllocationItem[] _emptyArray;
    public int itemId;
    public String itemName;
    public int quantity;
    public int priority;
    public int status;
    public String ownerName;
    public String ownerId;
    public int level;
    public int rank;
    public String description;
    public String remark;
    public String icon;
    public String url;
    public int sortOrder;
    public String tag;
    public String extra;

    public static AllocationItem[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AllocationItem[0];
          }
        }
      }
      return _emptyArray;
    }

    public AllocationItem() {
      super();
      clear();
    }

    /**
     * Every field returns to zero or the empty string, the same values writeTo omits, so a cleared
     * item writes no field bytes of its own.
     */
    public AllocationItem clear() {
      itemId = 0;
      itemName = "";
      quantity = 0;
      priority = 0;
      status = 0;
      ownerName = "";
      ownerId = "";
      level = 0;
      rank = 0;
      description = "";
      remark = "";
      icon = "";
      url = "";
      sortOrder = 0;
      tag = "";
      extra = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // Zero is the default and is not written. A negative value is still written, as a ten-byte
      // varint under protobuf's int32 encoding.
      if (itemId != 0) {
        output.writeInt32(1, this.itemId);
      }
      if (!this.itemName.equals("")) {
        output.writeString(2, this.itemName);
      }
      if (quantity != 0) {
        output.writeInt32(3, this.quantity);
      }
      if (priority != 0) {
        output.writeInt32(4, this.priority);
      }
      if (status != 0) {
        output.writeInt32(5, this.status);
      }
      if (!this.ownerName.equals("")) {
        output.writeString(6, this.ownerName);
      }
      if (!this.ownerId.equals("")) {
        output.writeString(7, this.ownerId);
      }
      if (level != 0) {
        output.writeInt32(8, this.level);
      }
      if (rank != 0) {
        output.writeInt32(9, this.rank);
      }
      if (!this.description.equals("")) {
        output.writeString(10, this.description);
      }
      if (!this.remark.equals("")) {
        output.writeString(11, this.remark);
      }
      if (!this.icon.equals("")) {
        output.writeString(12, this.icon);
      }
      if (!this.url.equals("")) {
        output.writeString(13, this.url);
      }
      if (sortOrder != 0) {
        output.writeInt32(14, this.sortOrder);
      }
      if (!this.tag.equals("")) {
        output.writeString(15, this.tag);
      }
      if (!this.extra.equals("")) {
        output.writeString(16, this.extra);
      }
      // The base class writes after all sixteen fields.
      super.writeTo(output);
    }

    @Override
    public AllocationItem mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      // Each tag is the field number << 3 | the wire type. For example, 8 is field 1 varint, 18 is
      // field 2 string and 130 is field 16 string (16 << 3 | 2).
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            itemId = input.readInt32();
            break;
          }
          case 18: {
            itemName = input.readString();
            break;
          }
          case 24: {
            quantity = input.readInt32();
            break;
          }
          case 32: {
            priority = input.readInt32();
            break;
          }
          case 40: {
            status = input.readInt32();
            break;
          }
          case 50: {
            ownerName = input.readString();
            break;
          }
          case 58: {
            ownerId = input.readString();
            break;
          }
          case 64: {
            level = input.readInt32();
            break;
          }
          case 72: {
            rank = input.readInt32();
            break;
          }
          case 82: {
            description = input.readString();
            break;
          }
          case 90: {
            remark = input.readString();
            break;
          }
          case 98: {
            icon = input.readString();
            break;
          }
          case 106: {
            url = input.readString();
            break;
          }
          case 112: {
            sortOrder = input.readInt32();
            break;
          }
          case 122: {
            // this is required here because the local variable tag shadows the field.
            this.tag = input.readString();
            break;
          }
          case 130: {
            extra = input.readString();
            break;
          }
          default: {
            // A tag not listed above, for example 136 (field 17 varint), is skipped. A false
            // return ends the parse with the values read so far.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    @Override
    public int computeSerializedSize() {
      // Adds each field's tag and payload size under the same non-default tests and in the same
      // order as writeTo.
      int size = super.computeSerializedSize();
      if (itemId != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.itemId);
      }
      if (!this.itemName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.itemName);
      }
      if (quantity != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.quantity);
      }
      if (priority != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.priority);
      }
      if (status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.status);
      }
      if (!this.ownerName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.ownerName);
      }
      if (!this.ownerId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.ownerId);
      }
      if (level != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, this.level);
      }
      if (rank != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, this.rank);
      }
      if (!this.description.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, this.description);
      }
      if (!this.remark.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, this.remark);
      }
      if (!this.icon.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(12, this.icon);
      }
      if (!this.url.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(13, this.url);
      }
      if (sortOrder != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(14, this.sortOrder);
      }
      if (!this.tag.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(15, this.tag);
      }
      if (!this.extra.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(16, this.extra);
      }
      return size;
    }

    @Override
    public String toString() {
      String str = super.toString();
      return str == null || str.isEmpty() ? "AllocationItem" : str;
    }
  }

  /**
   * Request message with no fields of its own. The overridden getters below return MIN_TYPE and
   * MAX_TYPE.
   */
  public static final class QueryAllocationListReq extends EntMessageNano {
    public static final int MIN_TYPE = 10;
    public static final int MAX_TYPE = 171;


    @Override
    public Uint32 getMinType() {
      // Wraps the int constant with Uint32.toUInt for the base class's accessor.
      return Uint32.toUInt(MIN_TYPE);
    }

    @Override
    public Uint32 getMaxType() {
      return Uint32.toUInt(MAX_TYPE);
    }

    public static final int DEFAULT_TYPE = 0;
    public static volatile QueryAllocationListReq[] _emptyArray;

    public static QueryAllocationListReq[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new QueryAllocationListReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public QueryAllocationListReq() {
      super();
      clear();
    }

    /**
     * Only the cached size needs resetting, because the class declares no fields.
     */
    public QueryAllocationListReq clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public QueryAllocationListReq mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
      // No field tags are recognised. Every nonzero tag goes to parseUnknownField, so any body is
      // read through and skipped.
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
      return str == null || str.isEmpty() ? "QueryAllocationListReq" : str;
    }
  }

  /**
   * Response with an int32 code (field 1), a string message (field 2) and repeated
   * AllocationModule entries (field 3). It shares MAX_TYPE with the request but has its own
   * MIN_TYPE.
   */
  public static final class QueryAllocationListRsp extends EntMessageNano {
    public static final int MIN_TYPE = 11;
    public static final int MAX_TYPE = 171;


    @Override
    public Uint32 getMinType() {
      return Uint32.toUInt(MIN_TYPE);
    }

    @Override
    public Uint32 getMaxType() {
      return Uint32.toUInt(MAX_TYPE);
    }

    public static final int DEFAULT_TYPE = 0;
    public static volatile QueryAllocationListRsp[] _emptyArray;
    public int code;
    public String message;
    public AllocationModule[] modules;

    public static QueryAllocationListRsp[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new QueryAllocationListRsp[0];
          }
        }
      }
      return _emptyArray;
    }

    public QueryAllocationListRsp() {
      super();
      clear();
    }

    public QueryAllocationListRsp clear() {
      code = 0;
      message = "";
      // Uses the shared empty array rather than null, the same way each module's clear sets items.
      modules = AllocationModule.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if (code != 0) {
        output.writeInt32(1, this.code);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      // Each module is written as a nested length-delimited message, so its own serialized size
      // supplies the length prefix.
      if (this.modules != null && this.modules.length > 0) {
        for (int i = 0; i < this.modules.length; i++) {
          AllocationModule element = this.modules[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (code != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
      }
      if (!this.message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
      }
      // Nested module sizes include their items, so this total covers the whole tree of modules
      // and items.
      if (this.modules != null && this.modules.length > 0) {
        for (int i = 0; i < this.modules.length; i++) {
          AllocationModule element = this.modules[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      return size;
    }

    @Override
    public QueryAllocationListRsp mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            code = input.readInt32();
            break;
          }
          case 18: {
            message = input.readString();
            break;
          }
          case 26: {
            // 26 is field 3 with wire type 2. Consecutive field-3 entries are counted first, then
            // the array grows once and the new modules are appended after any existing ones.
            int arrayLength = WireFormatNano
                .getRepeatedFieldArrayLength(input, 26);
            int i = this.modules == null ? 0 : this.modules.length;
            AllocationModule[] newArray = new AllocationModule[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.modules, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new AllocationModule();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // The last module is read without consuming a following tag, which the outer loop
            // reads next.
            newArray[i] = new AllocationModule();
            input.readMessage(newArray[i]);
            this.modules = newArray;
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
      return str == null || str.isEmpty() ? "QueryAllocationListRsp" : str;
    }
  }
}
