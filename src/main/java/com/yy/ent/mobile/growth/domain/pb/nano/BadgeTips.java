/*
 * Holds the nano protobuf request and reply messages for one clear operation: the request carries
 * a user id, a session string and an int type, and the reply carries a result code and an error
 * message. Each type resets through clear(), writes only non-default fields, sizes them with the
 * same checks, and parses them back by tag in mergeFrom. Both report MAX_TYPE 7155, with MIN_TYPE
 * 1001 for the request and 1002 for the reply.
 */
package com.yy.ent.mobile.growth.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface BadgeTips {
	/**
	 * Wire fields 1, 2 and 3 map to uid (int64), sessionId (string) and clearType (int32).
	 */
	public static final class ClearReq extends EntMessageNano {
		public long uid;

		public String sessionId;

		public int clearType;

		public static final int NONE = 0;
		public static final int MAX_TYPE = 7155;
		public static final int MIN_TYPE = 1001;

		/**
		 * Volatile for the double-checked locking in emptyArray(), which returns one shared
		 * zero-length array.
		 */
		public static volatile ClearReq[] EMPTY_ARRAY_CACHE;

		public static ClearReq[] emptyArray() {
			if (EMPTY_ARRAY_CACHE == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (EMPTY_ARRAY_CACHE == null) {
						EMPTY_ARRAY_CACHE = new ClearReq[0];
					}
				}
			}
			return EMPTY_ARRAY_CACHE;
		}

		public ClearReq() {
			clear();
		}

		/**
		 * Leaves sessionId as "" rather than null, as the equals checks in writeTo need, and sets
		 * cachedSize to -1 to mark the size as uncomputed.
		 */
		public ClearReq clear() {
			uid = 0L;
			sessionId = "";
			clearType = 0;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			if (this.uid != 0L) {
				output.writeInt64(1, this.uid);
			}
			if (!this.sessionId.equals("")) {
				output.writeString(2, this.sessionId);
			}
			// A clearType of 0 is not written, so a reader cannot tell it from an absent field.
			if (this.clearType != 0) {
				output.writeInt32(3, this.clearType);
			}
			super.writeTo(output);
		}

		@Override
		public int computeSerializedSize() {
			// Must keep the same default checks as writeTo; a sessionId of "abc" adds 5 bytes, one
			// each for the tag and length and three for the text.
			int size = super.computeSerializedSize();
			if (this.uid != 0L) {
				size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
			}
			if (!this.sessionId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2,
						this.sessionId);
			}
			if (this.clearType != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(3,
						this.clearType);
			}
			return size;
		}

		@Override
		public ClearReq mergeFrom(CodedInputByteBufferNano input)
				throws IOException {
			while (true) {
				int tag = input.readTag();
				// mergeFrom does not reset fields first, so values absent from the input keep what
				// the instance already held.
				switch (tag) {
					case 0:
						return this;
					case 8: {
						this.uid = input.readInt64();
						break;
					}
					case 18: {
						this.sessionId = input.readString();
						break;
					}
					// 24 is field 3 with wire type 0, a varint, so 3<<3|0.
					case 24: {
						this.clearType = input.readInt32();
						break;
					}
					default: {
						// Unknown fields are skipped; a false return, on an end-group tag, ends
						// parsing.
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
			String result = super.toString();
			if (null == result || result.isEmpty()) {
				return "ClearReq";
			}
			return result;
		}

		/**
		 * Uses the literals 1001 and 7155 rather than MIN_TYPE and MAX_TYPE, so a change to those
		 * constants would not reach these methods.
		 */
		@Override
		public Uint32 getMinType() {
			return Uint32.toUInt(1001);
		}

		@Override
		public Uint32 getMaxType() {
			return Uint32.toUInt(7155);
		}
	}

	/**
	 * Wire fields 1 and 2 map to resultCode (int32) and errorMsg (string).
	 */
	public static final class ClearRsp extends EntMessageNano {
		public static final int NONE = 0;
		public static final int MAX_TYPE = 7155;
		public static final int MIN_TYPE = 1002;

		public int resultCode;

		public String errorMsg;

		public static volatile ClearRsp[] EMPTY_ARRAY_CACHE;

		public static ClearRsp[] emptyArray() {
			if (EMPTY_ARRAY_CACHE == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (EMPTY_ARRAY_CACHE == null) {
						EMPTY_ARRAY_CACHE = new ClearRsp[0];
					}
				}
			}
			return EMPTY_ARRAY_CACHE;
		}

		public ClearRsp() {
			clear();
		}

		public ClearRsp clear() {
			resultCode = 0;
			errorMsg = "";
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			// A resultCode of 0 and an empty errorMsg are both omitted, so the smallest reply
			// serializes to only the superclass bytes.
			if (this.resultCode != 0) {
				output.writeInt32(1, this.resultCode);
			}
			if (!this.errorMsg.equals("")) {
				output.writeString(2, this.errorMsg);
			}
			super.writeTo(output);
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (this.resultCode != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(1,
						this.resultCode);
			}
			if (!this.errorMsg.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2,
						this.errorMsg);
			}
			return size;
		}

		@Override
		public ClearRsp mergeFrom(CodedInputByteBufferNano input)
				throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					// Tag 0 marks the end of input; tags 8 and 18 are fields 1 and 2.
					case 0:
						return this;
					case 8: {
						this.resultCode = input.readInt32();
						break;
					}
					case 18: {
						this.errorMsg = input.readString();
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
			String result = super.toString();
			if (null == result || result.isEmpty()) {
				return "ClearRsp";
			}
			return result;
		}

		/**
		 * The literals 1002 and 7155 repeat MIN_TYPE and MAX_TYPE and must be changed together
		 * with them.
		 */
		@Override
		public Uint32 getMinType() {
			return Uint32.toUInt(1002);
		}

		@Override
		public Uint32 getMaxType() {
			return Uint32.toUInt(7155);
		}
	}

}
