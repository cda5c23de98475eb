/*
 * Defines a set of protocol-buffer (nano) message classes that convert plain public fields to and
 * from the protobuf wire format. Each class follows the same cycle: the constructor calls clear()
 * to set defaults, computeSerializedSize and writeTo encode only the fields that differ from those
 * defaults, and mergeFrom reads tags back into the same fields. The classes come in
 * request/response pairs whose MIN_TYPE values are consecutive, and each pair reports a
 * MIN_TYPE/MAX_TYPE pair through getMinType and getMaxType. TaskListResp embeds a repeated list of
 * TaskInfo messages. Each class's only static state is its lazily built, shared zero-length array.
 */
package com.yy.ent.mobile.task.common.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**
 * The interface acts only as a namespace; as interface members, all nested classes here are
 * implicitly public and static, so each can be built with new RedPacketTask.X() without an
 * enclosing instance.
 */
public interface RedPacketTask {

	/**
	 * Holds two string fields, numbers 1 and 2, both sent length-delimited; a new instance starts
	 * cleared because the constructor calls clear().
	 */
	final class DiscipleRelationReq extends EntMessageNano{

		/**
		 * One zero-length array per class, built on first use and then shared; volatile lets the
		 * double-checked lock in emptyArray publish it to other threads.
		 */
		public static volatile DiscipleRelationReq[] cachedArray;

		/**
		 * MAX_TYPE is 7132 here and in the next seven classes, while MIN_TYPE differs per class;
		 * both are returned only through getMinType and getMaxType.
		 */
		public static final int MAX_TYPE = 7132;
		public static final int MIN_TYPE = 2003;
		
		/**
		 * Zero default for int fields: a field equal to NONE is left off the wire, and clear()
		 * restores it.
		 */
		public static final int NONE = 0;
			
		
		/**
		 * The outer null test avoids taking the lock once the array exists; the inner test stops
		 * two threads that both saw null from each creating an array, so every caller after the
		 * first gets the same instance.
		 */
		public static DiscipleRelationReq[] emptyArray() {
			if (cachedArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (cachedArray == null) {
						cachedArray = new DiscipleRelationReq[0];
					}
				}
			}
			return cachedArray;
		}

		/**
		 * Calling clear() here means no string field starts out null, which the equals("") tests
		 * in writeTo and computeSerializedSize rely on.
		 */
		public DiscipleRelationReq() {
			clear();
		}

		// string masterUid = 1;
		public String masterUid;
		// string discipleUid = 2;
		public String discipleUid;
		
		@Override
		public int computeSerializedSize() {
			// Starts from the base class's size so that whatever super.writeTo emits is counted;
			// the conditions below must match the ones in writeTo exactly, or the computed size
			// will differ from the bytes written.
			int size = super.computeSerializedSize();
			
			// Example: masterUid "abc" adds one tag byte, one length byte and three UTF-8 bytes, 5
			// in all; an empty string adds nothing. The string fields must stay non-null for these
			// equals calls.
			if(!masterUid.equals("")){
				size += CodedOutputByteBufferNano.computeStringSize(1, masterUid);
			}
			if(!discipleUid.equals("")){
				size += CodedOutputByteBufferNano.computeStringSize(2, discipleUid);
			}
			
			return size;
		}
		
		@Override
		public DiscipleRelationReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
			// Reads one tag at a time until input ends. Fields are not cleared first, so a field
			// absent from the input keeps its current value and a field seen twice keeps the last
			// one read.
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				// readTag returns 0 at the end of the input, which ends the message.
				case 0:
					return this;
				// A tag is the field number shifted left three bits OR'd with the wire type: 0x0a
				// is (1<<3)|2, field 1 sent length-delimited.
				case 0x000000a: {
					masterUid = input.readString();
					break;
				}
				// 0x12 is (2<<3)|2, field 2 as a length-delimited string.
				case 0x0000012: {
					discipleUid = input.readString();
					break;
				}
				// Any other tag, including a known field number arriving with a different wire
				// type, goes to parseUnknownField, which skips it; a false result ends parsing and
				// returns what has been read so far.
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				}
			}
		}
		
		/**
		 * Resets every field to the value that writeTo omits, so a cleared message encodes to the
		 * base class's output only; returns this so calls can be chained.
		 */
		public DiscipleRelationReq clear() {
			masterUid = "";
			discipleUid = "";
			// -1 marks the stored size as not computed, so a size worked out for earlier contents
			// is not reused after a reset.
			cachedSize = -1;
			return this;
		}
		
		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {

			// A field equal to its default is not written; a reader that starts from clear() gets
			// that same default back, so a round trip keeps the content.
			if(!masterUid.equals("")){
				output.writeString(1, masterUid);
			}
			
			if(!discipleUid.equals("")){
				output.writeString(2, discipleUid);
			}			

			// Base-class output is written after fields 1 and 2, while computeSerializedSize adds
			// it first; the order differs but the total is the same.
			super.writeTo(output);
		}
		
		

		
		@Override
		public String toString() {
			// Uses the base class's text when it has any; only a null or empty result falls back
			// to the class name.
			String str = super.toString();
			if( str == null || str.isEmpty()){
				return "DiscipleRelationReq";
			}
			return str;
		}

		@Override
		public Uint32 getMinType() {
			// Wraps the int constant with Uint32.toUInt; the same applies to getMaxType below.
			return Uint32.toUInt(MIN_TYPE);
		}
		
		@Override
		public Uint32 getMaxType() {
			return Uint32.toUInt(MAX_TYPE);
		}		
		
	}
	
	/**
	 * Response holding nine fields: resultCode, relationType and relationLevel (numbers 1, 3, 4)
	 * are varint int32 values, and the other six are strings.
	 */
	final class DiscipleRelationRsp extends EntMessageNano{

		public static volatile DiscipleRelationRsp[] cachedArray;

		public static final int MAX_TYPE = 7132;
		/**
		 * MIN_TYPE is one more than the request's 2003, while MAX_TYPE is shared with it.
		 */
		public static final int MIN_TYPE = 2004;
		
		public static final int NONE = 0;	
		
		public static DiscipleRelationRsp[] emptyArray() {
			if (cachedArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (cachedArray == null) {
						cachedArray = new DiscipleRelationRsp[0];
					}
				}
			}
			return cachedArray;
		}

		public DiscipleRelationRsp() {
			clear();
		}
		
		//int32 resultCode = 1; // 返回结果
		public int resultCode;
		//string relationName = 2;
		public String relationName;
		//int32 relationType = 3; // 师徒关系
		public int relationType;
		//int32 relationLevel = 4; // 当前师徒等级
		public int relationLevel;
		//string masterName = 5; // 师傅名称
		public String masterName;
		//string masterAvatar = 6; // 师傅的头像
		public String masterAvatar;
		//string discipleName = 7; // 徒弟名称
		public String discipleName;
		//string discipleAvatar = 8; // 徒弟的头像
		public String discipleAvatar;
		//string relationDesc = 9; // 师徒关系的描述
		public String relationDesc;
		
		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			
			if(resultCode != NONE){
				// computeInt32Size sign-extends negatives: resultCode 1 adds two bytes (tag and
				// one varint byte), but resultCode -1 adds eleven, a tag plus a ten-byte varint.
				size += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
			}
			if(!relationName.equals("")){
				size += CodedOutputByteBufferNano.computeStringSize(2, relationName);
			}
			if(relationType != NONE){
				size += CodedOutputByteBufferNano.computeInt32Size(3, relationType);
			}
			if(relationLevel != NONE){
				size += CodedOutputByteBufferNano.computeInt32Size(4, relationLevel);
			}
			if(!masterName.equals("")){
				size += CodedOutputByteBufferNano.computeStringSize(5, masterName);
			}
			if(!masterAvatar.equals("")){
				size += CodedOutputByteBufferNano.computeStringSize(6, masterAvatar);
			}
			if(!discipleName.equals("")){
				size += CodedOutputByteBufferNano.computeStringSize(7, discipleName);
			}
			if(!discipleAvatar.equals("")){
				size += CodedOutputByteBufferNano.computeStringSize(8, discipleAvatar);
			}
			if(!relationDesc.equals("")){
				size += CodedOutputByteBufferNano.computeStringSize(9, relationDesc);
			}
			return size;
		}
		
		@Override
		public DiscipleRelationRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				// 0x08 is (1<<3)|0, field 1 as a varint; 0x18 and 0x20 below are fields 3 and 4
				// the same way.
				case 0x0000008: {
					resultCode = input.readInt32();
					break;
				}
				case 0x0000012:{
					relationName = input.readString();
					break;
				}
				case 0x0000018: {
					relationType = input.readInt32();
					break;
				}
				case 0x0000020:{
					relationLevel = input.readInt32();
					break;
				}
				// 0x2a is (5<<3)|2; 0x32, 0x3a, 0x42 and 0x4a below are fields 6, 7, 8 and 9, each
				// length-delimited.
				case 0x0000002a: {
					masterName = input.readString();
					break;
				}
				case 0x0000032:{
					masterAvatar = input.readString();
					break;
				}
				case 0x0000003a: {
					discipleName = input.readString();
					break;
				}
				case 0x0000042:{
					discipleAvatar = input.readString();
					break;
				}
				case 0x000004a: {
					relationDesc = input.readString();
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
		
		/**
		 * Strings go to "" rather than null so the equals("") tests in writeTo and
		 * computeSerializedSize can always run.
		 */
		public DiscipleRelationRsp clear() {
			resultCode = NONE;
			relationName = "";
			relationType = NONE;
			relationLevel = NONE;
			masterName = "";
			masterAvatar = "";
			discipleName = "";
			discipleAvatar = "";
			relationDesc = "";
			cachedSize = -1;
			return this;
		}
		
		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			// Fields are written in ascending field number, each under the same condition that
			// computeSerializedSize uses.
			if(resultCode != NONE){
				output.writeInt32(1, resultCode);
			}
			if(!relationName.equals("")){
				output.writeString(2, relationName);
			}
			if(relationType != NONE){
				output.writeInt32(3, relationType);
			}
			if(relationLevel != NONE){
				output.writeInt32(4, relationLevel);
			}
			if(!masterName.equals("")){
				output.writeString(5, masterName);
			}
			if(!masterAvatar.equals("")){
				output.writeString(6, masterAvatar);
			}
			if(!discipleName.equals("")){
				output.writeString(7, discipleName);
			}
			if(!discipleAvatar.equals("")){
				output.writeString(8, discipleAvatar);
			}
			if(!relationDesc.equals("")){
				output.writeString(9, relationDesc);
			}			
			super.writeTo(output);
		}
		
		
		@Override
		public String toString() {
			String str = super.toString();
			if( str == null || str.isEmpty()){
				return "DiscipleRelationRsp";
			}
			return str;
		}

		@Override
		public Uint32 getMinType() {
			return Uint32.toUInt(MIN_TYPE);
		}
		
		@Override
		public Uint32 getMaxType() {
			return Uint32.toUInt(MAX_TYPE);
		}	
		
	}	
	/**
	 * 创建徒弟,不需要参数
	 *
	 */
	final class NewDiscipleReq extends EntMessageNano{
			
		/**
		 * Carries no fields, and since it overrides neither writeTo nor computeSerializedSize,
		 * both come from EntMessageNano.
		 */
		public static final int NONE = 0;	
		public static final int MAX_TYPE = 7132;
		public static final int MIN_TYPE = 2005;
	
		public static volatile NewDiscipleReq[] cachedArray;
		public static NewDiscipleReq[] emptyArray() {
			if (cachedArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (cachedArray == null) {
						cachedArray = new NewDiscipleReq[0];
					}
				}
			}
			return cachedArray;
		}
		
		public NewDiscipleReq() {
			clear();
		}
        
		/**
		 * Every nonzero tag goes to parseUnknownField, so any field present in the input is
		 * skipped and the instance stays as it was.
		 */
		@Override
		public NewDiscipleReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

		/**
		 * With no fields of its own, resetting means only marking the stored size as not computed.
		 */
		public NewDiscipleReq clear() {
			cachedSize = -1;
			return this;
		}
		
		
		@Override
		public String toString() { 
			String str = super.toString();
			if(str == null || str.isEmpty()){
				return "NewDiscipleReq";
			}
			return str;
		}
		@Override
		public Uint32 getMinType() {
			return Uint32.toUInt(MIN_TYPE);
		}
		
		@Override
		public Uint32 getMaxType() {
			return Uint32.toUInt(MAX_TYPE);
		}			
	}

	/**
	 * 创建徒弟的回应
	 *
	 */
	final class NewDiscipleRsp extends EntMessageNano{
			
		/**
		 * Response with five fields: int32 values at numbers 1, 3 and 5, strings at 2 and 4.
		 */
		public static final int NONE = 0;	
		public static final int MAX_TYPE = 7132;
		public static final int MIN_TYPE = 2006;
	
		public static volatile NewDiscipleRsp[] cachedArray;
		public static NewDiscipleRsp[] emptyArray() {
			if (cachedArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (cachedArray == null) {
						cachedArray = new NewDiscipleRsp[0];
					}
				}
			}
			return cachedArray;
		}
		
		public NewDiscipleRsp() {
			clear();
		}
		// 新建徒弟的回应
//		int32 resultCode = 1; // 返回结果
		public int resultCode;		
//		 string discipleName = 2; // 徒弟名称
		public String discipleName;
//		 int32 discipleLevel = 3; // 当前徒弟等级
		public int discipleLevel;
//		 string discipleAvatar = 4; // 徒弟的头像
		public String discipleAvatar;
//		 int32 rewardCount = 5; // 新徒弟可以有的奖励次数
		public int rewardCount;
		
		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			// Each int counts only when nonzero; an int of 300, for example, adds one tag byte and
			// a two-byte varint.
			if (resultCode != NONE) {
				size += CodedOutputByteBufferNano.computeInt32Size(1,
						resultCode);
			}
			if (!discipleName.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, discipleName);
			}
			if (discipleLevel != NONE) {
				size += CodedOutputByteBufferNano.computeInt32Size(3,
						discipleLevel);
			}
			if (!discipleAvatar.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(4, discipleAvatar);
			}
			if (rewardCount != NONE) {
				size += CodedOutputByteBufferNano.computeInt32Size(5,
						rewardCount);
			}
			return size;
		}
        
		@Override
		public NewDiscipleRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				// 0x000008 equals 0x08, (1<<3)|0; the number of hex digits makes no difference.
				case 0x000008: {
					resultCode = input.readInt32();
					break;
				}
				// These cases have no braces but each ends in break, so none falls through into
				// the next.
				case 0x0000012:
					discipleName = input.readString();
					break;
				case 0x0000018:
					discipleLevel = input.readInt32();
					break;
				// 0x22 is (4<<3)|2, the avatar string; 0x28 below is (5<<3)|0, rewardCount as a
				// varint.
				case 0x0000022:
					discipleAvatar = input.readString();
					break;
				case 0x0000028:
					rewardCount = input.readInt32();
					break;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				}
			}
		}

		public NewDiscipleRsp clear() {
			resultCode = NONE;
			discipleName = "";
			discipleLevel = NONE;
			discipleAvatar = "";
			rewardCount = NONE;
			cachedSize = -1;
			return this;
		}
		
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		// Same five conditions as computeSerializedSize, in field order 1 to 5.
		if (resultCode != NONE) {
			output.writeInt32(1, resultCode);
		}
		if (!discipleName.equals("")) {
			output.writeString(2, discipleName);
		}
		if (discipleLevel != NONE) {
			output.writeInt32(3, discipleLevel);
		}
		if (!discipleAvatar.equals("")) {
			output.writeString(4, discipleAvatar);
		}
		if (rewardCount != NONE) {
			output.writeInt32(5, rewardCount);
		}
            
            // Base output comes last, after field 5.
            super.writeTo(output);
        }
		
		
		@Override
		public String toString() { 
			String str = super.toString();
			if(str == null || str.isEmpty()){
				return "NewDiscipleRsp";
			}
			return str;
		}
		

		@Override
		public Uint32 getMinType() {
			return Uint32.toUInt(MIN_TYPE);
		}

		@Override
		public Uint32 getMaxType() {
			return Uint32.toUInt(MAX_TYPE);
		}					
	}
	// 请求分享的内容
	final class QueryShareInfoReq extends EntMessageNano{
			
		/**
		 * Request with a single int32 field, shareType, number 1; its MIN_TYPE of 1001 pairs with
		 * the response's 1002.
		 */
		public static final int NONE = 0;	
		public static final int MAX_TYPE = 7132;
		public static final int MIN_TYPE = 1001;
	
		public static volatile QueryShareInfoReq[] cachedArray;
		public static QueryShareInfoReq[] emptyArray() {
			if (cachedArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (cachedArray == null) {
						cachedArray = new QueryShareInfoReq[0];
					}
				}
			}
			return cachedArray;
		}
		
		public QueryShareInfoReq() {
			clear();
		}

		// int32 shareType= 1;
		public int shareType;
		
		
		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			// Example: shareType 3 adds two bytes, a tag and a one-byte varint; shareType 0 adds
			// nothing and the message is only base-class bytes.
			if (shareType != NONE) {
				size += CodedOutputByteBufferNano.computeInt32Size(1,
						shareType);
			}
			return size;
		}
		
		@Override
		public QueryShareInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				// 0x08 is field 1 as a varint.
				case 0x0000008: {
					shareType = input.readInt32();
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
		
		public QueryShareInfoReq clear() {
			shareType = NONE;
			cachedSize = -1;
			return this;
		}
		
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A zero shareType is not sent; the reader's clear() default restores it as 0.
            if (shareType != NONE) {
				output.writeInt32(1, shareType);
			}
            super.writeTo(output);
        }
		
		
		@Override
		public String toString() { 
			String str = super.toString();
			if(str == null || str.isEmpty()){
				return "QueryShareInfoReq";
			}
			return str;
		}

		@Override
		public Uint32 getMinType() {
			return Uint32.toUInt(MIN_TYPE);
		}
		
		@Override
		public Uint32 getMaxType() {
			return Uint32.toUInt(MAX_TYPE);
		}			
	}
	
	/**
	 * Response with one int32 field (number 1) and six string fields (numbers 2 to 7).
	 */
	final class QueryShareInfoResp extends EntMessageNano{
			
		public static final int NONE = 0;	
		public static final int MAX_TYPE = 7132;
		public static final int MIN_TYPE = 1002;


		public static volatile QueryShareInfoResp[] cachedArray;
		public static QueryShareInfoResp[] emptyArray() {
			if (cachedArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (cachedArray == null) {
						cachedArray = new QueryShareInfoResp[0];
					}
				}
			}
			return cachedArray;
		}
		
		public QueryShareInfoResp() {
			clear();
		}
		// int32 resultCode = 1; // 返回结果
		public int resultCode;		
		// string shareUrl = 2;   //分享的url地址
		public String shareUrl;		
		// string shareTitle = 3; // 分享的标题
		public String shareTitle;
		// string shareContent = 4;   // 分享的内容
		public String shareContent;
		// string shareImage = 5; //  分享图片url
		public String shareImage;
		// string shareChannel = 6;    // 分享渠道
		public String shareChannel;
		// string shareExtra = 7;	//	分享额外内容
		public String shareExtra;
		
		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (resultCode != NONE) {
				size += CodedOutputByteBufferNano.computeInt32Size(1,
						resultCode);
			}
			// Each string counts its tag, a varint length and its UTF-8 bytes, and only when
			// non-empty.
			if (!shareUrl.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, shareUrl);
			}
			if (!shareTitle.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(3, shareTitle);
			}
			if (!shareContent.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(4, shareContent);
			}
			if (!shareImage.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(5, shareImage);
			}
			if (!shareChannel.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(6, shareChannel);
			}
			
			if (!shareExtra.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(7, shareExtra);
			}
			
			return size;
		}
		
		@Override
		public QueryShareInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				// Field 1 varint; the cases below cover 0x12, 0x1a, 0x22, 0x2a, 0x32 and 0x3a,
				// fields 2 to 7 length-delimited.
				case 0x000008: {
					resultCode = input.readInt32();
					break;
				}
				case 0x0000012:{
					shareUrl = input.readString();
					break;
				}
				case 0x000001a: {
					shareTitle = input.readString();
					break;
				}
				case 0x0000022:{
					shareContent = input.readString();
					break;
				}
				case 0x000002a: {
					shareImage = input.readString();
					break;
				}
				case 0x0000032:{
					shareChannel = input.readString();
					break;
				}
				case 0x000003a:{
					shareExtra = input.readString();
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
		
		public QueryShareInfoResp clear() {
			// The literal 0 is the same value as NONE, the value that writeTo tests against.
			resultCode = 0;
			shareUrl = "";
			shareTitle = "";
			shareContent = "";
			shareImage = "";
			shareChannel = "";
			shareExtra = "";
			cachedSize = -1;
			return this;
		}
		
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Same conditions and order as computeSerializedSize, so the written length matches
            // the computed one.
            if (resultCode != NONE) {
				output.writeInt32(1, resultCode);
			}
            if (!shareUrl.equals("")) {
				output.writeString(2, shareUrl);
			}
            if (!shareTitle.equals("")) {
				output.writeString(3, shareTitle);
			}
            if (!shareContent.equals("")) {
				output.writeString(4, shareContent);
			}
            if (!shareImage.equals("")) {
				output.writeString(5, shareImage);
			}
            if (!shareChannel.equals("")) {
				output.writeString(6, shareChannel);
			}
            if (!shareExtra.equals("")) {
				output.writeString(7, shareExtra);
			}
            super.writeTo(output);
        }
		
		
		@Override
		public String toString() { 
			String str = super.toString();
			if(str == null || str.isEmpty()){
				return "QueryShareInfoResp";
			}
			return str;
		}

		@Override
		public Uint32 getMinType() {
			return Uint32.toUInt(MIN_TYPE);
		}
		
		@Override
		public Uint32 getMaxType() {
			return Uint32.toUInt(MAX_TYPE);
		}			
	}
	// 提交分享的渠道
	final class SubmitSharedInfoReq extends EntMessageNano{
			
		/**
		 * Request with two int32 fields, numbers 1 and 2, both varints.
		 */
		public static final int NONE = 0;	
		public static final int MAX_TYPE = 7132;
		public static final int MIN_TYPE = 1003;
	
		public static volatile SubmitSharedInfoReq[] cachedArray;
		public static SubmitSharedInfoReq[] emptyArray() {
			if (cachedArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (cachedArray == null) {
						cachedArray = new SubmitSharedInfoReq[0];
					}
				}
			}
			return cachedArray;
		}
		
		public SubmitSharedInfoReq() {
			clear();
		}

		// int32 shareType= 1; //分享渠道
		public int shareType;
		// int32 shareTarget= 2; // 分享的对象
		public int shareTarget;
		
		
		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (shareType != NONE) {
				size += CodedOutputByteBufferNano.computeInt32Size(1,
						shareType);
			}
			// A zero shareTarget is left out just like shareType; both zero gives a message of
			// base-class bytes only.
			if (shareTarget != NONE) {
				size += CodedOutputByteBufferNano.computeInt32Size(2,
						shareTarget);
			}
			return size;
		}
		
		@Override
		public SubmitSharedInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 0x0000008: {
					shareType = input.readInt32();
					break;
				}
				// 0x10 is (2<<3)|0, field 2 as a varint.
				case 0x0000010: {
					shareTarget = input.readInt32();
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
		
		public SubmitSharedInfoReq clear() {
			shareType = NONE;
			shareTarget = NONE;
			cachedSize = -1;
			return this;
		}
		
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes field 1 before field 2, each only when nonzero.
            if (shareType != NONE) {
				output.writeInt32(1, shareType);
			}
            if (shareTarget != NONE) {
				output.writeInt32(2, shareTarget);
			}
            super.writeTo(output);
        }
		
		
		@Override
		public String toString() { 
			String str = super.toString();
			if(str == null || str.isEmpty()){
				return "SubmitSharedInfoReq";
			}
			return str;
		}

		@Override
		public Uint32 getMinType() {
			return Uint32.toUInt(MIN_TYPE);
		}
		
		@Override
		public Uint32 getMaxType() {
			return Uint32.toUInt(MAX_TYPE);
		}			
	}	
	
	/**
	 * Response with resultCode (1) and shareCount (3) as int32 and shareId (2) as a string.
	 */
	final class SubmitSharedInfoResp extends EntMessageNano{
			
		public static final int NONE = 0;	
		public static final int MAX_TYPE = 7132;
		public static final int MIN_TYPE = 1004;
	
		public static volatile SubmitSharedInfoResp[] cachedArray;
		public static SubmitSharedInfoResp[] emptyArray() {
			if (cachedArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (cachedArray == null) {
						cachedArray = new SubmitSharedInfoResp[0];
					}
				}
			}
			return cachedArray;
		}
		
		public SubmitSharedInfoResp() {
			clear();
		}

		// int32 resultCode = 1; 
		public int resultCode;
		// string shareId= 2;
		public String shareId;
		
		// int32 shareCount = 3;
		public int shareCount;
		
		
		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (resultCode != NONE) {
				size += CodedOutputByteBufferNano.computeInt32Size(1,
						resultCode);
			}
			if (!shareId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, shareId);
			}
			// shareCount counts only when nonzero; a count of zero and an absent field decode
			// alike.
			if (shareCount != NONE) {
				size += CodedOutputByteBufferNano.computeInt32Size(3,
						shareCount);
			}
			return size;
		}
		
		@Override
		public SubmitSharedInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 0x0000008: {
					resultCode = input.readInt32();
					break;
				}
				// 0x12 is field 2 as a string; 0x18 below is (3<<3)|0, field 3 as a varint.
				case 0x0000012: {
					shareId = input.readString();
					break;
				}
				case 0x0000018: {
					shareCount = input.readInt32();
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
		
		public SubmitSharedInfoResp clear() {
			resultCode = NONE;
			shareId = "";
			shareCount = NONE;
			cachedSize = -1;
			return this;
		}
		
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in the order 1, 2, 3, matching computeSerializedSize.
            if (resultCode != NONE) {
				output.writeInt32(1, resultCode);
			}
            if (!shareId.equals("")) {
				output.writeString(2, shareId);
			}
            if (shareCount != NONE) {
				output.writeInt32(3, shareCount);
			}
            super.writeTo(output);
        }
		
		
		@Override
		public String toString() { 
			String str = super.toString();
			if(str == null || str.isEmpty()){
				return "SubmitSharedInfoResp";
			}
			return str;
		}

		@Override
		public Uint32 getMinType() {
			return Uint32.toUInt(MIN_TYPE);
		}
		
		@Override
		public Uint32 getMaxType() {
			return Uint32.toUInt(MAX_TYPE);
		}			
	}	

	
	/**
	 * Request carrying one int32 and three strings; this pair uses MAX_TYPE 7137 rather than 7132.
	 */
	final class TaskListReq extends EntMessageNano{
		
		public static final int NONE = 0;	
		public static final int MAX_TYPE = 7137;
		public static final int MIN_TYPE = 3001;
	
		public static volatile TaskListReq[] cachedArray;
		public static TaskListReq[] emptyArray() {
			if (cachedArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (cachedArray == null) {
						cachedArray = new TaskListReq[0];
					}
				}
			}
			return cachedArray;
		}

		public TaskListReq() {
			clear();
		}
		
		/**
		 * Field 1, a varint; only nonzero values are sent.
		 */
		public int requestCode; //int32 requestCode = 1	
		// 用户ID
		public String userId;   //string userId= 2;	
		//频道ID
		public String channelId;  //string channelId = 3;
		/**
		 * An empty extraInfo is simply not written, and the reader's default turns it back into
		 * "".
		 */
		public String extraInfo;  //string extraInfo = 4 // 附加信息，可以为空	
		
		
		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			// The four conditions here must match the four in writeTo one for one.
			if (requestCode != NONE) {
				size += CodedOutputByteBufferNano.computeInt32Size(1,
						requestCode);
			}
			if (!userId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, userId);
			}
			if (!channelId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(3, channelId);
			}
			if (!extraInfo.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(4, extraInfo);
			}
			
			
			return size;
		}
		
		@Override
		public TaskListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				// 0x08, 0x12, 0x1a and 0x22 are fields 1 to 4: one varint followed by three
				// length-delimited strings.
				case 0x0000008: {
					requestCode = input.readInt32();
					break;
				}
				case 0x0000012: {
					userId = input.readString();
					break;
				}
				case 0x000001a: {
					channelId = input.readString();
					break;
				}
				case 0x0000022: {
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
		
		public TaskListReq clear() {
			requestCode = NONE;
			userId = "";
			channelId = "";
			extraInfo = "";
			cachedSize = -1;
			return this;
		}
		
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (requestCode != NONE) {
				output.writeInt32(1, requestCode);
			}
            if (!userId.equals("")) {
				output.writeString(2, userId);
			}
            if (!channelId.equals("")) {
				output.writeString(3, channelId);
			}
            if (!extraInfo.equals("")) {
				output.writeString(4, extraInfo);
			}
             
            // Base output follows the four fields.
            super.writeTo(output);
        }
		
		
		@Override
		public String toString() { 
			String str = super.toString();
			if(str == null || str.isEmpty()){
				return "TaskListReq";
			}
			return str;
		}

		@Override
		public Uint32 getMinType() {
			return Uint32.toUInt(MIN_TYPE);
		}
		
		@Override
		public Uint32 getMaxType() {
			return Uint32.toUInt(MAX_TYPE);
		}		
	}
	
	/**
	 * Response holding an int32, two strings and a repeated embedded TaskInfo list under field 4.
	 */
	final class TaskListResp extends EntMessageNano{
			
		public static final int NONE = 0;	
		public static final int MAX_TYPE = 7137;
		public static final int MIN_TYPE = 3002;
	
		public static volatile TaskListResp[] cachedArray;
		public static TaskListResp[] emptyArray() {
			if (cachedArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (cachedArray == null) {
						cachedArray = new TaskListResp[0];
					}
				}
			}
			return cachedArray;
		}

		public TaskListResp() {
			clear();
		}
		

		public int resultCode;			// int32 resultCode = 1;
		public String errorMessage;		// string errorMessage = 2; // 错误信息
		public String traceId;			// string traceId = 3; // 链路ID
		/**
		 * clear() sets this to the shared empty array, and mergeFrom only replaces it with a new,
		 * longer array, so the shared array itself is never written into.
		 */
		public TaskInfo tasks[];		// repeated TaskInfo tasks = 4; // 任务列表
		
		
		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (resultCode != NONE) {
				size += CodedOutputByteBufferNano.computeInt32Size(1,
						resultCode);
			}
			if (!errorMessage.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, errorMessage);
			}
			if (!traceId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(3, traceId);
			}
			// Each non-null element adds its own field-4 tag, a length prefix and its encoded
			// body; null elements are skipped here and in writeTo alike.
			if ( tasks != null && tasks.length > 0){
				for(int i = 0; i < tasks.length; i++){
					TaskInfo a = tasks[i];
					if( a != null){
						size += CodedOutputByteBufferNano.computeMessageSize(4, a);
					}
				}
			}
			
			return size;
		}
		
		@Override
		public TaskListResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 0x0000008: {
					resultCode = input.readInt32();
					break;
				}
				case 0x0000012: {
					errorMessage = input.readString();
					break;
				}
				case 0x000001a: {
					traceId = input.readString();
					break;
				}
				// All consecutive field-4 records are read in one pass and appended after any
				// tasks already present, instead of growing the array once per record.
				case 0x0000022: {
					// Counts how many consecutive 0x22 tags start at this point, including the one
					// just read, then returns to the current position; the result is at least 1.
					int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 0x0000022);
					// i starts at the number of tasks already held, so new elements land after
					// them.
					int i = tasks == null ? 0 : tasks.length;
					TaskInfo[] newArray = new TaskInfo[i + arrayLength];
					if (i != 0) {
						System.arraycopy(tasks, 0, newArray, 0, i);
					}
					// Every element except the last is read and then followed by readTag, which
					// consumes the next 0x22 that the count already saw.
					for (; i < newArray.length - 1; i++) {
						newArray[i] = new TaskInfo();
						input.readMessage(newArray[i]);
						input.readTag();
					}
					// The last element is read without consuming a further tag, so the outer
					// loop's readTag sees whatever follows. Example: 2 tasks held and 3 new gives
					// length 5; indices 0 and 1 are copied, 2 and 3 are read in the loop, and 4 is
					// read here.
					newArray[i] = new TaskInfo();
					input.readMessage(newArray[i]);
					tasks = newArray;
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
		
		public TaskListResp clear() {
			resultCode = NONE;
			errorMessage = "";
			traceId = "";
			// The shared empty array from TaskInfo keeps tasks non-null after a reset.
			tasks = TaskInfo.emptyArray();
			cachedSize = -1;
			return this;
		}
		
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (resultCode != NONE) {
				output.writeInt32(1, resultCode);
			}
            if (!errorMessage.equals("")) {
				output.writeString(2, errorMessage);
			}
            if (!traceId.equals("")) {
				output.writeString(3, traceId);
			}
            // Writes one field-4 record per non-null element, in array order.
            if ( tasks != null && tasks.length > 0){
				for(int i = 0; i < tasks.length; i++){
					TaskInfo a = tasks[i];
					if( a != null){
						output.writeMessage(4, a);
					}
				}
			}
             
            super.writeTo(output);
        }
		
		
		@Override
		public String toString() { 
			String str = super.toString();
			if(str == null || str.isEmpty()){
				return "TaskListResp";
			}
			return str;
		}

		@Override
		public Uint32 getMinType() {
			return Uint32.toUInt(MIN_TYPE);
		}
		
		@Override
		public Uint32 getMaxType() {
			return Uint32.toUInt(MAX_TYPE);
		}	
		
	}
	
	/**
	 * Embedded element of TaskListResp.tasks: one int32 and four strings. Unlike the other classes
	 * here, it does not override getMinType or getMaxType.
	 */
	final class TaskInfo extends EntMessageNano{
		
		public static final int NONE = 0;	

	
		/**
		 * The array that TaskListResp.clear() hands to its tasks field.
		 */
		public static volatile TaskInfo[] cachedArray;
		public static TaskInfo[] emptyArray() {
			if (cachedArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (cachedArray == null) {
						cachedArray = new TaskInfo[0];
					}
				}
			}
			return cachedArray;
		}
		
		public TaskInfo() {
			clear();
		}
		
		/**
		 * Field 1, a varint; the four strings take numbers 2 to 5.
		 */
		public int taskType ; 	// int32 taskType = 1; // 任务条件
		public String title;	// string title = 2;   // 主标题
		public String subtitle; // string subtitle= 3; // 副标题
		public String iconUrl; // string iconUrl= 4; // 任务icon url
		public String jumpUrl; // string jumpUrl= 5; // 任务跳转url
		
		
		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			// Together with the string tests below, this gives the body length that TaskListResp
			// counts when it embeds this element.
			if (taskType != NONE) {
				size += CodedOutputByteBufferNano.computeInt32Size(1,
						taskType);
			}
			if (!title.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, title);
			}
			if (!subtitle.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(3, subtitle);
			}
			if (!iconUrl.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(4, iconUrl);
			}
			if (!jumpUrl.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(5, jumpUrl);
			} 
			
			return size;
		}
		
		@Override
		public TaskInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				// 0x08 is field 1 as a varint; 0x12 through 0x2a are fields 2 to 5, each a string.
				case 0x0000008: {
					taskType = input.readInt32();
					break;
				}
				case 0x0000012: {
					title = input.readString();
					break;
				}
				case 0x000001a: {
					subtitle = input.readString();
					break;
				}
				case 0x0000022: {
					iconUrl = input.readString();
					break;
				}
				case 0x000002a: {
					jumpUrl = input.readString();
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
		
		/**
		 * Resets all five fields so the element writes nothing but base-class bytes.
		 */
		public TaskInfo clear() {
			taskType = NONE;
			title = "";				
			subtitle= "";	
			iconUrl= "";	
			jumpUrl= "";	
			cachedSize = -1;
			return this;
		}
		
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Same five conditions as computeSerializedSize, in field order.
            if (taskType != NONE) {
				output.writeInt32(1, taskType);
			}
            if (!title.equals("")) {
				output.writeString(2, title);
			}
            if (!subtitle.equals("")) {
				output.writeString(3, subtitle);
			}
            if (!iconUrl.equals("")) {
				output.writeString(4, iconUrl);
			}
            if (!jumpUrl.equals("")) {
				output.writeString(5, jumpUrl);
			}            
 
            super.writeTo(output);
        }
		
		
		/**
		 * Uses the base text unless it is null or empty, in which case it returns the class name.
		 */
		@Override
		public String toString() { 
			String str = super.toString();
			if(str == null || str.isEmpty()){
				return "TaskInfo";
			}
			return str;
		}


	}
	
}
