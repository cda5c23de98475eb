/*
 * Holds two nano protobuf message types for one request and reply exchange: a request carrying a
 * user id and three strings, and a reply carrying a result code, display strings, ids and two long
 * values. Each type fills its defaults through clear(), writes only non-default fields with
 * writeTo, sizes them with computeSerializedSize using the same checks, and reads them back with
 * mergeFrom. Both types report the same MAX_TYPE and differ in MIN_TYPE, 1001 for the request and
 * 1002 for the reply. A shared lock from InternalNano guards the lazily built empty arrays.
 */
package com.yy.ent.mobile.biz.recommend.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

public interface LowWatchRecommendAnchor {

	/**
	 * The request message; fields 1 to 4 on the wire map to uid, sessionId, pageToken and source
	 * in that order.
	 */
	final class LowWatchRecommendAnchorReq extends EntMessageNano {
		public long uid;
		public String sessionId;
		public String pageToken;
		public String source;

		/**
		 * Volatile, so a thread that sees it set also sees the fully built zero-length array under
		 * the double-checked locking in emptyArray().
		 */
		public static volatile LowWatchRecommendAnchorReq[] EMPTY_ARRAY_CACHE;

		/**
		 * Returns one shared zero-length array; the second null check inside the lock stops two
		 * threads that both saw null from each creating an array.
		 */
		public static LowWatchRecommendAnchorReq[] emptyArray() {
			if (EMPTY_ARRAY_CACHE == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (EMPTY_ARRAY_CACHE == null) {
						EMPTY_ARRAY_CACHE = new LowWatchRecommendAnchorReq[0];
					}
				}
			}
			return EMPTY_ARRAY_CACHE;
		}

		/**
		 * Calling clear() here leaves every string as "" rather than null, which writeTo and
		 * computeSerializedSize rely on when they call equals on each one.
		 */
		public LowWatchRecommendAnchorReq() {
			clear();
		}

		@Override
		public Uint32 getMinType() {
			return Uint32.toUInt(MIN_TYPE);
		}

		@Override
		public Uint32 getMaxType() {
			return Uint32.toUInt(MAX_TYPE);
		}

		public LowWatchRecommendAnchorReq clear() {
			uid = 0L;
			sessionId = "";
			pageToken = "";
			source = "";
			// -1 marks the cached serialized size as not yet computed, so stale sizes are not
			// reused after the reset.
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws java.io.IOException {
			// Fields equal to their defaults (0 or "") are left off the wire, so a reader sees
			// them as absent and keeps its own defaults.
			if (uid != 0L) {
				output.writeInt64(1, uid);
			}
			if (!sessionId.equals("")) {
				output.writeString(2, sessionId);
			}
			if (!pageToken.equals("")) {
				output.writeString(3, pageToken);
			}
			if (!source.equals("")) {
				output.writeString(4, source);
			}
			// The superclass output is written after the four known fields.
			super.writeTo(output);
		}

		@Override
		public int computeSerializedSize() {
			// Each check here must match the one in writeTo, or the counted size will differ from
			// the bytes written; for example uid 5 adds 2 bytes, one for the tag and one for the
			// varint.
			int size = super.computeSerializedSize();
			if (uid != 0L) {
				size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
			}
			if (!sessionId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2,
						sessionId);
			}
			if (!pageToken.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(3,
						pageToken);
			}
			if (!source.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(4, source);
			}
			return size;
		}

		@Override
		public LowWatchRecommendAnchorReq mergeFrom(CodedInputByteBufferNano input)
				throws java.io.IOException {
			while (true) {
				// A tag is the field number shifted left by three, OR'd with the wire type, so
				// field 3 as a length-delimited string gives 3<<3|2 = 26.
				int tag = input.readTag();
				switch (tag) {
					// A tag of 0 ends parsing at the end of the input.
					case 0:
						return this;
					// Field 1 as a varint; a repeated field number overwrites the earlier value,
					// so the last one read wins.
					case 8: {
						uid = input.readInt64();
						break;
					}
					case 18: {
						sessionId = input.readString();
						break;
					}
					case 26: {
						pageToken = input.readString();
						break;
					}
					case 34: {
						source = input.readString();
						break;
					}
					// Unknown tags are skipped; parseUnknownField returns false on an end-group
					// tag, which stops this message.
					default: {
						if (!WireFormatNano.parseUnknownField(input, tag)) {
							return this;
						}
						break;
					}
				}
			}
		}

		public static final int NONE = 0;
		/**
		 * getMaxType and getMinType wrap these two constants as Uint32.
		 */
		public static final int MAX_TYPE = 7207;
		public static final int MIN_TYPE = 1001;

		@Override
		public String toString() {
			// Falls back to the class name when the superclass gives null or an empty string.
			String result = super.toString();
			if (null == result || result.isEmpty()) {
				return "LowWatchRecommendAnchorReq";
			}
			return result;
		}
	}

	/**
	 * The reply message; fields 1 to 10 map to resultCode, nickName, avatarUrl, coverUrl,
	 * liveDesc, anchorUid, roomId, startTime, endTime and extraInfo.
	 */
	final class LowWatchRecommendAnchorRsp extends EntMessageNano {
		public static final int NONE = 0;
		public static final int MAX_TYPE = 7207;
		public static final int MIN_TYPE = 1002;

		public int resultCode;
		public String nickName;
		public String avatarUrl;
		public String coverUrl;
		public String liveDesc;
		public long anchorUid;
		public long roomId;
		public long startTime;
		public long endTime;
		public String extraInfo;

		@Override
		public Uint32 getMinType() {
			return Uint32.toUInt(MIN_TYPE);
		}

		@Override
		public Uint32 getMaxType() {
			return Uint32.toUInt(MAX_TYPE);
		}

		public static volatile LowWatchRecommendAnchorRsp[] EMPTY_ARRAY_CACHE;

		public static LowWatchRecommendAnchorRsp[] emptyArray() {
			if (EMPTY_ARRAY_CACHE == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (EMPTY_ARRAY_CACHE == null) {
						EMPTY_ARRAY_CACHE = new LowWatchRecommendAnchorRsp[0];
					}
				}
			}
			return EMPTY_ARRAY_CACHE;
		}

		public LowWatchRecommendAnchorRsp() {
			clear();
		}

		/**
		 * Resets all ten fields to 0 or "" and drops the cached size; mergeFrom does not call it,
		 * so reuse of an instance needs clear() first.
		 */
		public LowWatchRecommendAnchorRsp clear() {
			resultCode = 0;
			nickName = "";
			avatarUrl = "";
			coverUrl = "";
			liveDesc = "";
			anchorUid = 0L;
			roomId = 0L;
			startTime = 0L;
			endTime = 0L;
			extraInfo = "";
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws java.io.IOException {
			// resultCode is written as int32, so a negative value still takes ten bytes as a
			// varint.
			if (resultCode != 0) {
				output.writeInt32(1, resultCode);
			}
			if (!nickName.equals("")) {
				output.writeString(2, nickName);
			}
			if (!avatarUrl.equals("")) {
				output.writeString(3, avatarUrl);
			}
			if (!coverUrl.equals("")) {
				output.writeString(4, coverUrl);
			}
			if (!liveDesc.equals("")) {
				output.writeString(5, liveDesc);
			}
			// The four long fields use int64 varints under field numbers 6 to 9.
			if (anchorUid != 0L) {
				output.writeInt64(6, anchorUid);
			}
			if (roomId != 0L) {
				output.writeInt64(7, roomId);
			}
			if (startTime != 0L) {
				output.writeInt64(8, startTime);
			}
			if (endTime != 0L) {
				output.writeInt64(9, endTime);
			}
			if (!extraInfo.equals("")) {
				output.writeString(10, extraInfo);
			}
			super.writeTo(output);
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (resultCode != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
			}
			if (!nickName.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, nickName);
			}
			if (!avatarUrl.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(3, avatarUrl);
			}
			if (!coverUrl.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(4, coverUrl);
			}
			if (!liveDesc.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(5, liveDesc);
			}
			if (anchorUid != 0L) {
				size += CodedOutputByteBufferNano.computeInt64Size(6, anchorUid);
			}
			if (roomId != 0L) {
				size += CodedOutputByteBufferNano.computeInt64Size(7, roomId);
			}
			if (startTime != 0L) {
				size += CodedOutputByteBufferNano.computeInt64Size(8, startTime);
			}
			if (endTime != 0L) {
				size += CodedOutputByteBufferNano.computeInt64Size(9, endTime);
			}
			if (!extraInfo.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(10, extraInfo);
			}
			return size;
		}

		@Override
		public LowWatchRecommendAnchorRsp mergeFrom(CodedInputByteBufferNano input)
				throws java.io.IOException {
			while (true) {
				int tag = input.readTag();
				// Field numbers 1 to 10 give tags 8, 18, 26, 34, 42, 48, 56, 64, 72 and 82, where
				// varints end in 0 and strings in 2.
				switch (tag) {
					case 0:
						return this;
					case 8: {
						resultCode = input.readInt32();
						break;
					}
					case 18: {
						nickName = input.readString();
						break;
					}
					case 26: {
						avatarUrl = input.readString();
						break;
					}
					case 34: {
						coverUrl = input.readString();
						break;
					}
					case 42: {
						liveDesc = input.readString();
						break;
					}
					case 48: {
						anchorUid = input.readInt64();
						break;
					}
					case 56: {
						roomId = input.readInt64();
						break;
					}
					case 64: {
						startTime = input.readInt64();
						break;
					}
					case 72: {
						endTime = input.readInt64();
						break;
					}
					// 82 is field 10 with wire type 2, a length-delimited string.
					case 82: {
						extraInfo = input.readString();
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
				return "LowWatchRecommendAnchorRsp";
			}
			return result;
		}
	}

}
