/*
 * Defines the wire format of the online-user list exchange. The request packs channel ids, offset,
 * size and a string map, and the response body may be plain or deflate-compressed. Both classes
 * share max type 3110, with min type 313 for the request and 314 for the response. The response
 * decoder reads a compression flag first, then either parses fields directly or inflates a bounded
 * buffer and parses that.
 */
package com.duowan.mobile.basemedia.channel.audience;

import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public class AudienceProtocol {

	public static final String TAG = "AudienceProtocol";

	/**
	 * AudienceCoreImpl calls this from its constructor, before binding itself to MAX_TYPE.
	 */
	public static void registerProtocols() {
		ProtosMapper.registerProtocols(new Class[]{GetOnlineUserListReqV2.class, GetOnlineUserListRspV2.class});
	}

	/**
	 * <p>响应</p>
	 <pre>{@code
		struct GetOnlineUserListRsp: mini_type=314
		{
			0 unsigned int 	result;			// 返回值
			1 unsigned int 	topCid;			// 主频道id
			2 unsigned int 	subCid;			// 子频道id
			3 unsigned int 	offset;		// 偏移量
			4 unsigned int 	size;			// 返回数量
			//1或者2,1表示final，没有下一页
			//2表示非final，还有下一页
			5 unsigned int  endFlag;	
			6 vector< map<unsigned int, string> >  userList;//用户列表
			7 map<string, string>  extendInfo; // 扩展字段
		};
	 * }</pre>
	 */
	public static class GetOnlineUserListRspV2 extends EntProtocolAdapter {
		/**
		 * AudienceCoreImpl compares only against END_FLAG_YES, so any endFlag other than 1 is
		 * treated as not final.
		 */
		public static final Uint32 END_FLAG_YES = new Uint32(1);
		public static final Uint32 END_FLAG_NO = new Uint32(2);
		// deflate cannot expand its input by more than this factor
		private static final long MAX_INFLATE_RATIO = 1032L;

		public GetOnlineUserListRspV2() {
			super(MsgMaxType.MAX_TYPE, MsgMinType.RSP_MIN_TYPE);
		}

		public Uint32				result = new Uint32(0);
		public Uint32				topCid = new Uint32(0);
		public Uint32				subCid = new Uint32(0);
		public Uint32				offset = new Uint32(0);
		public Uint32				size = new Uint32(0);
		public Uint32				endFlag = new Uint32(0);
		public List<Map<Uint32, String>> userList = new ArrayList<Map<Uint32,String>>();
		public Map<String, String>	extendInfo = new HashMap<String, String>();
		/**
		 * These three are filled only while decoding: isCompressed selects the body layout,
		 * originalSize is the declared inflated length and compressedData holds the raw deflate
		 * bytes. toString leaves them out.
		 */
		public Uint32				isCompressed = new Uint32(0);
		public Uint32				originalSize = new Uint32(0);
		public byte[]				compressedData = new byte[1];

		@Override
		public String toString() {
			return "GetOnlineUserListRspV2{" +
					"result=" + result +
					", topCid=" + topCid +
					", subCid=" + subCid +
					", offset=" + offset +
					", size=" + size +
					", endFlag=" + endFlag +
					", userList=" + userList +
					", extendInfo=" + extendInfo +
					'}';
		}

		/**
		 * Fields keep their defaults when the flag is missing or is neither 0 nor 1. Fields popped
		 * before a failure keep their new values, so callers may see a partly filled response.
		 */
		@Override
		public void unString(ByteString byteString) {
			Unpack tmp = new Unpack(byteString.getBytes());
			isCompressed = tmp.popUint32();
			if (isCompressed == null) {
				if (MLog.isDebuggable3()) {
					MLog.debug(TAG, "[tessa] GetOnlineUserListRspV2 isCompressed == null");
				}
				return;
			}
			if (MLog.isDebuggable3()) {
				MLog.debug(TAG, "[tessa] GetOnlineUserListRspV2 isCompressed = " + isCompressed.intValue());
			}
			// With flag 0 the remaining bytes hold the fields in struct order, so the pop sequence
			// must match the javadoc layout exactly.
			if(isCompressed.intValue() == 0) {
				try {
					result = tmp.popUint32();
					topCid = tmp.popUint32();
					subCid = tmp.popUint32();
					offset = tmp.popUint32();
					size = tmp.popUint32();
					endFlag = tmp.popUint32();
					UnmarshalContainer.unmarshalColMapUint32String(tmp, userList);
					UnmarshalContainer.unmarshalMapStringString(tmp, extendInfo);
				}
				catch (Throwable e) {
					MLog.errorWithThrowable(TAG, e);
					return;
				}
			} else if(isCompressed.intValue() == 1) {

				// With flag 1 a declared length and a byte block follow, and a non-positive length
				// stops decoding before any buffer is allocated.
				originalSize = tmp.popUint32();
				if (originalSize == null || originalSize.intValue() <= 0) {
					MLog.error(TAG, "GetOnlineUserListRspV2 size = " + originalSize);
					return;
				}

				compressedData = tmp.popBytes();
				// Rejects a declared size above the compressed length times MAX_INFLATE_RATIO
				// before allocating. For example, 100 compressed bytes allow up to 103,200, so a
				// claim of 200,000 is refused. The product is computed in long, so it cannot
				// overflow int.
				if (compressedData == null
						|| originalSize.intValue() > (long) compressedData.length * MAX_INFLATE_RATIO) {
					MLog.error(TAG, "GetOnlineUserListRspV2 size = " + originalSize + ", compressed = "
							+ (compressedData == null ? -1 : compressedData.length));
					return;
				}

				// Sized exactly to the declared length, so inflated output beyond it is never
				// read.
				byte[] uncompressedData = new byte[originalSize.intValue()];

				Inflater inflater = new Inflater();
				InflaterInputStream zi = new InflaterInputStream(new ByteArrayInputStream(compressedData), inflater, originalSize.intValue() * 2);

				try {
					// Each read continues where the previous one stopped, and the loop ends when the
					// buffer is full or the stream reports -1.
					int total = 0;
					for (int size; total < originalSize.intValue()
							&& (size = zi.read(uncompressedData, total, originalSize.intValue() - total)) != -1;) {
						total += size;
					}

						// A short read is only logged, and parsing continues over the buffer,
						// whose unfilled tail is still zero bytes.
						if (originalSize.intValue() != total) {
							MLog.warn(TAG, "GetOnlineUserListRspV2 diff size = " + originalSize.intValue() + ", read = " + total);
						} else {
							if (MLog.isDebuggable3()) {
								MLog.debug(TAG, "GetOnlineUserListRspV2 size = " + originalSize.intValue());
							}
						}

						tmp = new Unpack(uncompressedData);
						result = tmp.popUint32();
						topCid = tmp.popUint32();
						subCid = tmp.popUint32();
						offset = tmp.popUint32();
						// this names the field explicitly.
						this.size = tmp.popUint32();
						endFlag = tmp.popUint32();
						UnmarshalContainer.unmarshalColMapUint32String(tmp, userList);
						UnmarshalContainer.unmarshalMapStringString(tmp, extendInfo);

				} catch (Throwable e) {
					MLog.errorWithThrowable(TAG, e);
				} finally {
					// Closes the stream and ends the inflater whether or not parsing threw.
					try {
						zi.close();
					} catch (Throwable e) {
						MLog.errorWithThrowable(TAG, e);
					}
					// end releases the inflater's native memory, since InflaterInputStream.close
					// does not end an inflater passed in to its constructor.
					inflater.end();
				}
			}
		}

	}

	/**
	 * Integer keys of each user map in userList. AudienceCoreImpl reads UID, NICKNAME, LEVEL,
	 * FALLBACK_LEVEL, TYPE, SCORE, AVATAR_URL and FLAG.
	 */
	public static class OnlineListItemKey {
		public static final Uint32 UID = new Uint32(1);
		public static final Uint32 NICKNAME = new Uint32(2);
		public static final Uint32 ROLE = new Uint32(3);
		public static final Uint32 LEVEL = new Uint32(4);
		public static final Uint32 TYPE = new Uint32(5);
		public static final Uint32 SCORE = new Uint32(6);
		public static final Uint32 AVATAR_URL = new Uint32(7);
		public static final Uint32 FLAG = new Uint32(8);
		public static final Uint32 FALLBACK_LEVEL = new Uint32(9);
		public static final Uint32 PRIVILEGE = new Uint32(11);
		public static final Uint32 BADGE = new Uint32(12);
		public static final Uint32 MEDAL_LEVEL = new Uint32(14);
		public static final Uint32 RANK = new Uint32(16);
		public static final Uint32 BADGE_URL = new Uint32(17);
		public static final Uint32 CODE = new Uint32(19);
	}

	/**
	 * <p>请求</p>
	 <pre>{@code
		struct GetOnlineUserListReqV2: mini_type=313
		{
			0 unsigned int  topCid;  //主频道id
			1 unsigned int  subCid;  //子频道id
			2 unsigned int  offset;  //偏移量
			3 unsigned int 	size;  //请求数量
			4 map<string, string>  extendInfo; // 扩展字段
		};
	 * }</pre>
	 */
	public static class GetOnlineUserListReqV2 extends EntProtocolAdapter {

		public GetOnlineUserListReqV2() {
			super(MsgMaxType.MAX_TYPE, MsgMinType.REQ_MIN_TYPE);
		}

		public Uint32				topCid = new Uint32(0);
		public Uint32				subCid = new Uint32(0);
		public Uint32				offset = new Uint32(0);
		public Uint32				size = new Uint32(0);
		public Map<String, String>	extendInfo = new HashMap<String, String>();

		/**
		 * Pushes fields in struct order: topCid, subCid, offset, size, then extendInfo. Reordering
		 * the pushes changes the wire layout.
		 */
		@Override
		public void toString(ByteString byteString) {
			Pack tmp = new Pack();
			tmp.push(topCid);
			tmp.push(subCid);
			tmp.push(offset);
			tmp.push(size);
			MarshalContainer.marshalMapStringString(tmp, extendInfo);
			byteString.setBytes(tmp.toBytes());
		}

		@Override
		public String toString() {
			return "GetOnlineUserListReqV2{" +
					"topCid=" + topCid +
					", subCid=" + subCid +
					", offset=" + offset +
					", size=" + size +
					", extendInfo=" + extendInfo +
					'}';
		}

	}

	public static final class MsgMaxType {
		public static final Uint32 MAX_TYPE = new Uint32(3110);
	}

	/**
	 * RSP_MIN_TYPE is the value onProtocolSuccess filters on.
	 */
	public static class MsgMinType {
		public static final Uint32 REQ_MIN_TYPE = new Uint32(313);
		public static final Uint32 RSP_MIN_TYPE = new Uint32(314);
	}
}
