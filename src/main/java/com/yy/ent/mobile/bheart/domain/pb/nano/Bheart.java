/*
 * Defines request, response and push messages in protobuf nano wire format, all built the same
 * way. The constructor calls clear to set defaults, writeTo emits only non-default fields in
 * field-number order and then the base class part, and computeSerializedSize sums the same fields
 * under the same tests. mergeFrom loops over tags until the input ends. Each Req class has a
 * MIN_TYPE one below its Rsp, from 1001 to 1008, PushBHeartChange uses 3000, and every class
 * shares MAX_TYPE 7240. Across classes, the only shared state is the library lock used to build
 * each cached empty array; instances are mutable public-field structs, so fill them before writing
 * and clear them before reusing one for reading.
 */
package com.yy.ent.mobile.bheart.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface Bheart {

	/**
	 * <pre>
	 * B心变化通知
	 * </pre>
	 */
	public static final class PushBHeartChange extends
			EntMessageNano {
		/**
		 * 空消息类型
		 */
		public static final int NO_TYPE = 0;

		public static final int MAX_TYPE = 7240;

		public static final int MIN_TYPE = 3000;
		/**
		 * Built lazily by emptyArray under the library-wide lazy-init lock; volatile makes the
		 * first, unlocked null check see a complete array.
		 */
		public static volatile PushBHeartChange[] EMPTY_ARRAY_CACHE;
		public int changeType;
		public long userId;
		public String userName;
		public long timestamp;
		public String message;
		public int heartValue;
		public int heartLevel;

		public static PushBHeartChange[] emptyArray() {
			// Lazily initializes the empty array
			if (EMPTY_ARRAY_CACHE == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (EMPTY_ARRAY_CACHE == null) {
						EMPTY_ARRAY_CACHE = new PushBHeartChange[0];
					}
				}
			}
			return EMPTY_ARRAY_CACHE;
		}

		public PushBHeartChange() {
			clear();
		}

		/**
		 * Resets all seven fields to 0 or empty and cachedSize to -1, meaning no size is cached;
		 * string fields must not be null, because both writeTo and computeSerializedSize call
		 * equals on them.
		 */
		public PushBHeartChange clear() {
			changeType = 0;
			userId = 0L;
			userName = "";
			timestamp = 0L;
			message = "";
			heartValue = 0;
			heartLevel = 0;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			// A field equal to its default is not written, so a reader cannot tell a zero
			// changeType from an absent one.
			if (this.changeType != 0) {
				output.writeInt32(1, this.changeType);
			}
			if (this.userId != 0L) {
				output.writeInt64(2, this.userId);
			}
			if (!this.userName.equals("")) {
				output.writeString(3, this.userName);
			}
			if (this.timestamp != 0L) {
				output.writeInt64(4, this.timestamp);
			}
			if (!this.message.equals("")) {
				output.writeString(5, this.message);
			}
			if (this.heartValue != 0) {
				// writeInt32 sign-extends negatives, so heartValue -1 costs 1 tag byte plus 10
				// varint bytes instead of 2 bytes in total.
				output.writeInt32(6, this.heartValue);
			}
			if (this.heartLevel != 0) {
				output.writeInt32(7, this.heartLevel);
			}
			// The base class part always follows this message's own fields.
			super.writeTo(output);
		}

		@Override
		public PushBHeartChange mergeFrom(CodedInputByteBufferNano input)
				throws IOException {
			while (true) {
				int tag = input.readTag();
				// Tags 8, 16, 32, 48 and 56 are varint fields 1, 2, 4, 6 and 7; 26 and 42 are
				// length-delimited strings 3 and 5; a tag seen twice overwrites the earlier value.
				switch (tag) {
				// readTag returning 0 at the end of the input is the normal exit from the loop.
				case 0:
					return this;
				case 8: {
					this.changeType = input.readInt32();
					break;
				}
				case 16: {
					this.userId = input.readInt64();
					break;
				}
				case 26: {
					this.userName = input.readString();
					break;
				}
				case 32: {
					this.timestamp = input.readInt64();
					break;
				}
				case 42: {
					this.message = input.readString();
					break;
				}
				case 48: {
					this.heartValue = input.readInt32();
					break;
				}
				case 56: {
					this.heartLevel = input.readInt32();
					break;
				}
				default: {
					// Unknown fields are skipped; a false return, as for an end-group tag, stops
					// parsing and keeps what was read so far.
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
			// The tests must match writeTo field for field or the reported size will disagree with
			// the bytes written; for example, userId 1000 adds 1 + 2 = 3 and userName "abc" adds 1
			// + 1 + 3 = 5.
			int size = super.computeSerializedSize();
			if (this.changeType != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(1,
						this.changeType);
			}
			if (this.userId != 0L) {
				size += CodedOutputByteBufferNano.computeInt64Size(2,
						this.userId);
			}
			if (!this.userName.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(3,
						this.userName);
			}
			if (this.timestamp != 0L) {
				size += CodedOutputByteBufferNano.computeInt64Size(4,
						this.timestamp);
			}
			if (!this.message.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(5,
						this.message);
			}
			if (this.heartValue != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(6,
						this.heartValue);
			}
			if (this.heartLevel != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(7,
						this.heartLevel);
			}
			return size;
		}

		@Override
		public Uint32 getMaxType() {
			// Converts the constant with Uint32.toUInt; every class in this file returns 7240
			// here.
			return Uint32.toUInt(MAX_TYPE);
		}

		@Override
		public Uint32 getMinType() {
			return Uint32.toUInt(MIN_TYPE);
		}

		@Override
		public String toString() {
			// The class name is used only when the base class yields null or an empty string.
			String typeStart = super.toString();
			return (typeStart == null || typeStart.isEmpty()) ? "PushBHeartChange"
					: typeStart;
		}
	}

	/**
	 * <pre>
	 * 查询是否关注/粉丝
	 * </pre>
	 */
	public static final class QueryRelationRsp extends
			EntMessageNano {
		/**
		 * 空消息类型
		 */
		public static final int NO_TYPE = 0;

		public static final int MAX_TYPE = 7240;

		public static final int MIN_TYPE = 1008;
		public static volatile QueryRelationRsp[] EMPTY_ARRAY_CACHE;
		/**
		 * Both are int32 varints, fields 1 and 2.
		 */
		public int relationType;
		public int relationCount;

		public static QueryRelationRsp[] emptyArray() {
			// Lazily initializes the empty array
			if (EMPTY_ARRAY_CACHE == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (EMPTY_ARRAY_CACHE == null) {
						EMPTY_ARRAY_CACHE = new QueryRelationRsp[0];
					}
				}
			}
			return EMPTY_ARRAY_CACHE;
		}

		public QueryRelationRsp() {
			clear();
		}

		public QueryRelationRsp clear() {
			relationType = 0;
			relationCount = 0;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			// With relationType 1 and relationCount 0 only two bytes go out, tag 8 then value 1; a
			// reader then leaves relationCount at whatever it held, 0 after clear.
			if (this.relationType != 0) {
				output.writeInt32(1, this.relationType);
			}
			if (this.relationCount != 0) {
				output.writeInt32(2, this.relationCount);
			}
			super.writeTo(output);
		}

		@Override
		public QueryRelationRsp mergeFrom(CodedInputByteBufferNano input)
				throws IOException {
			while (true) {
				int tag = input.readTag();
				// Tag 8 is field 1 and tag 16 is field 2, both varints.
				switch (tag) {
				case 0:
					return this;
				case 8: {
					this.relationType = input.readInt32();
					break;
				}
				case 16: {
					this.relationCount = input.readInt32();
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
		public int computeSerializedSize() {
			// Example: relationCount 128 needs 1 tag byte plus 2 varint bytes = 3.
			int size = super.computeSerializedSize();
			if (this.relationType != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(1,
						this.relationType);
			}
			if (this.relationCount != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(2,
						this.relationCount);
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
			String typeStart = super.toString();
			return (typeStart == null || typeStart.isEmpty()) ? "QueryRelationRsp"
					: typeStart;
		}
	}

	/**
	 * <pre>
	 * 查询是否关注/粉丝
	 * </pre>
	 */
	public static final class QueryRelationReq extends
			EntMessageNano {
		/**
		 * 空消息类型
		 */
		public static final int NO_TYPE = 0;

		public static final int MAX_TYPE = 7240;

		public static final int MIN_TYPE = 1007;
		public static volatile QueryRelationReq[] EMPTY_ARRAY_CACHE;
		/**
		 * The only field, an int64 at field number 1.
		 */
		public long targetUid;

		public static QueryRelationReq[] emptyArray() {
			// Lazily initializes the empty array
			if (EMPTY_ARRAY_CACHE == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (EMPTY_ARRAY_CACHE == null) {
						EMPTY_ARRAY_CACHE = new QueryRelationReq[0];
					}
				}
			}
			return EMPTY_ARRAY_CACHE;
		}

		public QueryRelationReq() {
			clear();
		}

		public QueryRelationReq clear() {
			targetUid = 0L;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			// A targetUid of 0 writes nothing, so the encoding holds only the base class part.
			if (this.targetUid != 0L) {
				output.writeInt64(1, this.targetUid);
			}
			super.writeTo(output);
		}

		@Override
		public QueryRelationReq mergeFrom(CodedInputByteBufferNano input)
				throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				// Tag 8 carries the varint targetUid; every other tag is skipped below.
				case 8: {
					this.targetUid = input.readInt64();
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
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			// Example: targetUid 123456789 lies between 2^21 and 2^28, so it needs 4 varint bytes
			// plus 1 tag byte = 5.
			if (this.targetUid != 0L) {
				size += CodedOutputByteBufferNano.computeInt64Size(1,
						this.targetUid);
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
			String typeStart = super.toString();
			return (typeStart == null || typeStart.isEmpty()) ? "QueryRelationReq"
					: typeStart;
		}
	}

	/**
	 * <pre>
	 * 查询关注类型和粉丝数量
	 * </pre>
	 */
	public static final class QueryNumRsp extends EntMessageNano {
		/**
		 * 空消息类型
		 */
		public static final int NO_TYPE = 0;

		public static final int MAX_TYPE = 7240;

		public static final int MIN_TYPE = 1006;
		public static volatile QueryNumRsp[] EMPTY_ARRAY_CACHE;
		/**
		 * Fields 1 to 4: type, count and total are int32, uid is int64.
		 */
		public int type;
		public long uid;
		public int count;
		public int total;

		public static QueryNumRsp[] emptyArray() {
			// Lazily initializes the empty array
			if (EMPTY_ARRAY_CACHE == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (EMPTY_ARRAY_CACHE == null) {
						EMPTY_ARRAY_CACHE = new QueryNumRsp[0];
					}
				}
			}
			return EMPTY_ARRAY_CACHE;
		}

		public QueryNumRsp() {
			clear();
		}

		public QueryNumRsp clear() {
			type = 0;
			uid = 0L;
			count = 0;
			total = 0;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
						throws IOException {
			// Fields are written in ascending field number, the same order mergeFrom handles them,
			// though mergeFrom accepts any order.
			if (this.type != 0) {
				output.writeInt32(1, this.type);
			}
			if (this.uid != 0L) {
				output.writeInt64(2, this.uid);
			}
			if (this.count != 0) {
				output.writeInt32(3, this.count);
			}
			if (this.total != 0) {
				output.writeInt32(4, this.total);
			}
			super.writeTo(output);
		}

		@Override
		public QueryNumRsp mergeFrom(CodedInputByteBufferNano input)
				throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 8: {
					this.type = input.readInt32();
					break;
				}
				case 16: {
					this.uid = input.readInt64();
					break;
				}
				// Tag 24 is field 3 as a varint.
				case 24: {
					this.count = input.readInt32();
					break;
				}
				case 32: {
					this.total = input.readInt32();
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
		public int computeSerializedSize() {
			// Example: type 2, uid 10001, count 5, total 0 gives 2 + 3 + 2 + 0 = 7, since 10001 is
			// below 16384 and fits in 2 varint bytes.
			int size = super.computeSerializedSize();
			if (this.type != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
			}
			if (this.uid != 0L) {
				size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
			}
			if (this.count != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(3,
						this.count);
			}
			if (this.total != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(4,
						this.total);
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
			String typeStart = super.toString();
			return (typeStart == null || typeStart.isEmpty()) ? "QueryNumRsp"
					: typeStart;
		}
	}

	/**
	 * <pre>
	 * 查询关注类型和粉丝数量
	 * </pre>
	 */
	public static final class QueryNumReq extends
			EntMessageNano {
		/**
		 * 空消息类型
		 */
		public static final int NO_TYPE = 0;

		public static final int MAX_TYPE = 7240;

		public static final int MIN_TYPE = 1005;
		public static volatile QueryNumReq[] EMPTY_ARRAY_CACHE;
		/**
		 * Single int64 field, number 1.
		 */
		public long uid;

		public static QueryNumReq[] emptyArray() {
			// Lazily initializes the empty array
			if (EMPTY_ARRAY_CACHE == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (EMPTY_ARRAY_CACHE == null) {
						EMPTY_ARRAY_CACHE = new QueryNumReq[0];
					}
				}
			}
			return EMPTY_ARRAY_CACHE;
		}

		public QueryNumReq() {
			clear();
		}

		/**
		 * Only uid and the cached size need resetting.
		 */
		public QueryNumReq clear() {
			uid = 0L;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			if (this.uid != 0L) {
				output.writeInt64(1, this.uid);
			}
			super.writeTo(output);
		}

		@Override
		public QueryNumReq mergeFrom(CodedInputByteBufferNano input)
				throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 8: {
					// Overwrites any uid already held; the message is not cleared first.
					this.uid = input.readInt64();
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
		public int computeSerializedSize() {
			// A negative uid always takes 10 varint bytes, so with its tag it adds 11.
			int size = super.computeSerializedSize();
			if (this.uid != 0L) {
				size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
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
			String typeStart = super.toString();
			return (typeStart == null || typeStart.isEmpty()) ? "QueryNumReq"
					: typeStart;
		}
	}

	/**
	 * <pre>
	 * 取消关注或者取消粉
	 * </pre>
	 */
	public static final class CancelRelationRsp extends
			EntMessageNano {
		/**
		 * 空消息类型
		 */
		public static final int NO_TYPE = 0;

		public static final int MAX_TYPE = 7240;

		public static final int MIN_TYPE = 1004;
		public static volatile CancelRelationRsp[] EMPTY_ARRAY_CACHE;
		/**
		 * Single int32 field, number 1.
		 */
		public int resultCode;

		public static CancelRelationRsp[] emptyArray() {
			// Lazily initializes the empty array
			if (EMPTY_ARRAY_CACHE == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (EMPTY_ARRAY_CACHE == null) {
						EMPTY_ARRAY_CACHE = new CancelRelationRsp[0];
					}
				}
			}
			return EMPTY_ARRAY_CACHE;
		}

		public CancelRelationRsp() {
			clear();
		}

		public CancelRelationRsp clear() {
			resultCode = 0;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			// A resultCode of 0 is never sent, so after clear a reader sees 0 whether or not it
			// was written.
			if (this.resultCode != 0) {
				output.writeInt32(1, this.resultCode);
			}
			super.writeTo(output);
		}

		@Override
		public CancelRelationRsp mergeFrom(CodedInputByteBufferNano input)
				throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				// Tag 8 is the only known field; anything else falls to the skip below.
				case 8: {
					this.resultCode = input.readInt32();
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
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			// Example: resultCode 1 adds 2 bytes, and resultCode 200 adds 3 because 200 exceeds
			// 127.
			if (this.resultCode != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(1,
						this.resultCode);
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
			String typeStart = super.toString();
			return (typeStart == null || typeStart.isEmpty()) ? "CancelRelationRsp"
					: typeStart;
		}
	}

	/**
	 * <pre>
	 * 取消关注或者取消粉
	 * </pre>
	 */
	public static final class CancelRelationReq extends
			EntMessageNano {
		/**
		 * 空消息类型
		 */
		public static final int NO_TYPE = 0;

		public static final int MAX_TYPE = 7240;

		public static final int MIN_TYPE = 1003;
		public static volatile CancelRelationReq[] EMPTY_ARRAY_CACHE;
		/**
		 * Single int64 field, number 1, with the same layout as the build and query requests.
		 */
		public long targetUid;

		public static CancelRelationReq[] emptyArray() {
			// Lazily initializes the empty array
			if (EMPTY_ARRAY_CACHE == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (EMPTY_ARRAY_CACHE == null) {
						EMPTY_ARRAY_CACHE = new CancelRelationReq[0];
					}
				}
			}
			return EMPTY_ARRAY_CACHE;
		}

		public CancelRelationReq() {
			clear();
		}

		public CancelRelationReq clear() {
			targetUid = 0L;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			// Skipped when 0, which leaves an empty body apart from the base class part.
			if (this.targetUid != 0L) {
				output.writeInt64(1, this.targetUid);
			}
			super.writeTo(output);
		}

		@Override
		public CancelRelationReq mergeFrom(CodedInputByteBufferNano input)
				throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				// readInt64 reads a plain varint, not a zigzag one, so negative values stay 10
				// bytes on the wire.
				case 8: {
					this.targetUid = input.readInt64();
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
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			// Example: targetUid 1 adds 1 tag + 1 value = 2.
			if (this.targetUid != 0L) {
				size += CodedOutputByteBufferNano.computeInt64Size(1,
						this.targetUid);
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
			String typeStart = super.toString();
			return (typeStart == null || typeStart.isEmpty()) ? "CancelRelationReq"
					: typeStart;
		}
	}

	/**
	 * <pre>
	 * 建立关注或者粉丝关系
	 * </pre>
	 */
	public static final class BuildRelationRsp extends
			EntMessageNano {
		/**
		 * 空消息类型
		 */
		public static final int NO_TYPE = 0;

		public static final int MAX_TYPE = 7240;

		public static final int MIN_TYPE = 1002;
		public static volatile BuildRelationRsp[] EMPTY_ARRAY_CACHE;
		/**
		 * Single int32 field, number 1; 0 is its default and is not written.
		 */
		public int resultCode;

		public static BuildRelationRsp[] emptyArray() {
			// Lazily initializes the empty array
			if (EMPTY_ARRAY_CACHE == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (EMPTY_ARRAY_CACHE == null) {
						EMPTY_ARRAY_CACHE = new BuildRelationRsp[0];
					}
				}
			}
			return EMPTY_ARRAY_CACHE;
		}

		public BuildRelationRsp() {
			clear();
		}

		public BuildRelationRsp clear() {
			resultCode = 0;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
						throws IOException {
			// Writes tag 8 then the varint only when the code is non-zero.
			if (this.resultCode != 0) {
				output.writeInt32(1, this.resultCode);
			}

			super.writeTo(output);
		}

		@Override
		public BuildRelationRsp mergeFrom(CodedInputByteBufferNano input)
				throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				// A later tag 8 in the same input replaces an earlier one.
				case 8: {
					this.resultCode = input.readInt32();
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
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			// Matches writeTo: resultCode 300 adds 1 tag + 2 varint bytes = 3.
			if (this.resultCode != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(1,
						this.resultCode);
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
			String typeStart = super.toString();
			return (typeStart == null || typeStart.isEmpty()) ? "BuildRelationRsp"
					: typeStart;
		}
	}

	/**
	 * <pre>
	 * 建立关注或者粉丝关系
	 * </pre>
	 */
	public static final class BuildRelationReq extends
			EntMessageNano {
		/**
		 * 空消息类型
		 */
		public static final int NO_TYPE = 0;

		public static final int MAX_TYPE = 7240;

		public static final int MIN_TYPE = 1001;
		public static volatile BuildRelationReq[] EMPTY_ARRAY_CACHE;
		/**
		 * Single int64 field, number 1.
		 */
		public long targetUid;

		public static BuildRelationReq[] emptyArray() {
			// Lazily initializes the empty array
			if (EMPTY_ARRAY_CACHE == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (EMPTY_ARRAY_CACHE == null) {
						EMPTY_ARRAY_CACHE = new BuildRelationReq[0];
					}
				}
			}
			return EMPTY_ARRAY_CACHE;
		}

		public BuildRelationReq() {
			clear();
		}

		/**
		 * Clearing before a second mergeFrom stops an old targetUid from surviving when the new
		 * input omits the field.
		 */
		public BuildRelationReq clear() {
			targetUid = 0L;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			// targetUid 0 is omitted, the same as an unset value.
			if (this.targetUid != 0L) {
				output.writeInt64(1, this.targetUid);
			}
			super.writeTo(output);
		}

		@Override
		public BuildRelationReq mergeFrom(CodedInputByteBufferNano input)
				throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				// Tag 8 is field 1 as a varint; tag 0 above ends the loop.
				case 8: {
					this.targetUid = input.readInt64();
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
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			// Example: targetUid 70000 is between 16384 and 2097151, so it takes 3 varint bytes
			// plus 1 tag byte = 4.
			if (this.targetUid != 0L) {
				size += CodedOutputByteBufferNano.computeInt64Size(1,
						this.targetUid);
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
			// Falls back to the class name when the base class gives nothing.
			String typeStart = super.toString();
			return (typeStart == null || typeStart.isEmpty()) ? "BuildRelationReq"
					: typeStart;
		}
	}
}
