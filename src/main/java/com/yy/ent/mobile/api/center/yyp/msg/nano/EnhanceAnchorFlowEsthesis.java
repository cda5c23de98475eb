/*
 * Holds one flow-notice message in protobuf nano wire format. clear sets every field to its
 * default. writeTo emits only the fields that differ from that default, and computeSerializedSize
 * sizes exactly those same fields. mergeFrom reads the fields back by tag. The writer and the size
 * method apply the same test to each field, so they must change together.
 */
package com.yy.ent.mobile.api.center.yyp.msg.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface EnhanceAnchorFlowEsthesis {

	public static final class AnchorNoticeBroadcast extends
			EntMessageNano {
		/**
		 * 空消息类型
		 */
		public static final int NO_TYPE = 0;
		/**
		 * MAX_TYPE and MIN_TYPE are read only by getMaxType and getMinType, which hand them out
		 * converted to Uint32.
		 */
		public static final int MAX_TYPE = 7186;
		public static final int MIN_TYPE = 1001;
		/**
		 * Created once on the first emptyArray call; volatile lets the unlocked first check see a
		 * fully built array.
		 */
		public static volatile AnchorNoticeBroadcast[] EMPTY_ARRAY_CACHE;
		public long flowId;
		public String noticeTitle;
		public String noticeContent;

		public static AnchorNoticeBroadcast[] emptyArray() {
			// Lazily initializes the empty array
			if (EMPTY_ARRAY_CACHE == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (EMPTY_ARRAY_CACHE == null) {
						EMPTY_ARRAY_CACHE = new AnchorNoticeBroadcast[0];
					}
				}
			}
			return EMPTY_ARRAY_CACHE;
		}

		public AnchorNoticeBroadcast() {
			clear();
		}

		/**
		 * Every field gets its wire default, and cachedSize -1 marks the size as not yet computed;
		 * strings must stay non-null, because writeTo and computeSerializedSize call equals on
		 * them.
		 */
		public AnchorNoticeBroadcast clear() {
			flowId = 0L;
			noticeTitle = "";
			noticeContent = "";
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output)
				throws IOException {
			if (this.flowId != 0) {
				output.writeInt64(1, this.flowId);
			}
			if (!this.noticeTitle.equals("")) {
				output.writeString(2, this.noticeTitle);
			}
			if (!this.noticeContent.equals("")) {
				output.writeString(3, this.noticeContent);
			}
			super.writeTo(output);
		}

		@Override
		public AnchorNoticeBroadcast mergeFrom(CodedInputByteBufferNano input)
				throws IOException {
			while (true) {
				int tag = input.readTag();
				// A tag is the field number times 8 plus the wire type: 8 is field 1 as a varint,
				// 18 and 26 are fields 2 and 3 length-delimited, and 0 means the input ended;
				// fields absent from the input keep their current values, so clear an instance
				// before reusing it.
				switch (tag) {
				case 0:
					return this;
				case 8: {
					this.flowId = input.readInt64();
					break;
				}
				case 18: {
					this.noticeTitle = input.readString();
					break;
				}
				case 26: {
					this.noticeContent = input.readString();
					break;
				}
				default: {
					// Other tags are skipped, so data carrying extra fields still parses; a false
					// return ends this message.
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
			// Example: flowId 300 costs 1 tag byte plus 2 varint bytes = 3, and noticeTitle "hi"
			// costs 1 tag + 1 length + 2 = 4, giving 7 plus the base class part.
			int size = super.computeSerializedSize();
			if (this.flowId != 0) {
				size += CodedOutputByteBufferNano.computeInt64Size(1,
						this.flowId);
			}
			if (!this.noticeTitle.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2,
						this.noticeTitle);
			}
			if (!this.noticeContent.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(3,
						this.noticeContent);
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
			return (typeStart == null || typeStart.isEmpty()) ? "AnchorNoticeBroadcast"
					: typeStart;
		}
	}
}
