/*
 * Defines the request and response messages that the user info features exchange through the
 * IEntProtocol layer, one nested class per message. Each message is identified by a pair of Uint32
 * codes from MsgMaxType and MsgMinType, which every instance reports through getMaxType and
 * getMinType. Requests become bytes through toString(ByteString), which pushes their fields into a
 * Pack in a fixed order. Responses are filled from bytes by unString, which pops fields with an
 * Unpack in the order the body carries them. registerProtocols hands the message classes to
 * ProtosMapper, and the static type codes are the only state that instances share.
 */
package com.garvato.core.user;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Marshallable;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.IEntProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoProtocol {

	public UserInfoProtocol() {

	}
	
	/**
	 * 注册CID
	 */
	public static void registerProtocols() {
		// Passes seven request/response pairs, fourteen classes, in a single call, so a new
		// message class is left out until it is added to this list. CertificateStatus is not
		// listed; it is only read as an element inside the certificate responses.
		ProtosMapper.registerProtocols(
				QupaiInfoReq.class, QupaiInfoRsp.class, 
				TieziInfoReq.class, TieziInfoRsp.class, 
				ShenquInfoReq.class, ShenquInfoRsp.class,
				GalleryInfoReq.class, GalleryInfoRsp.class,
				FindCertificateStatusReq.class, FindCertificateStatusRsp.class,
				FindRealNameCertificateStatusReq.class, FindRealNameCertificateStatusRsp.class,
				PQuerySingerIsStarReq.class, PQuerySingerIsStarRsp.class
				);
	}
	
	/** 
	 * 基本类型类
	 */
	public static final class MsgMaxType {
		
		/** 帖子模块 **/
		public static final Uint32 tieziMaxType = new Uint32(0xc2e);
		
		/** 爆料 表态 **/
		public static final Uint32 shenquQupaiMaxType = new Uint32(0xc2f);
		
		/**
		 * gallery 模块，其中包含主播相册(最新写真)，更新成员信息
		 */
		public static final Uint32 galleryMaxType = new Uint32(0xce5);
		
		/**
		 * 查询名片的认证状态
		 */
		public static final Uint32 certificateMaxType = new Uint32(0xcea);
		
		// 获取开播时间和明星
		public static final Uint32 querySingerMaxType = new Uint32(0xc34);
	}
	/**
	 * A min type is unique only within its max type. The values 0x01 and 0x02 appear under both
	 * tieziMaxType and galleryMaxType, so a message is identified by the pair and not by the min
	 * type alone.
	 */
	public static class MsgMinType {
		
		/***************************************** 帖子模块 tieziMaxType ***********************************/
		
		/** 请求帖子个数 **/
		public static final Uint32 tieziInfoReqType = new Uint32(0x01);		
		
		/** 请求帖子个数响应 **/
		public static final Uint32 tieziInfoRspType = new Uint32(0x02);
		
		/**
		 *  预留
		 */
		public static final Uint32 reservedMinType3 = new Uint32(0x03);
		
		/**
		 *  预留
		 */
		public static final Uint32 reservedMinType4 = new Uint32(0x04);
		
		/***************************************** 视频模块 shenquQupaiMaxType ***********************************/
		
		/** 请求qupai的表态个数 **/
		public static final Uint32 qupaiInfoReqType = new Uint32(0x025d);		
		
		/** 请求qupai的表态个数响应 **/
		public static final Uint32 qupaiInfoRspType = new Uint32(0x025e);
		
		/** 请求神曲的表态个数 **/
		public static final Uint32 shenquInfoReqType = new Uint32(0x025f);		
		
		/** 请求神曲的表态个数响应 **/
		public static final Uint32 shenquInfoRspType = new Uint32(0x0260);
		
		/**********************************************gallery相框图模块 galleryMaxType ********************/				
		
		/**请求gallery相册图**/
		public static final Uint32 galleryInfoReqType = new Uint32(0x01);
		/**请求gallery相册图回报**/
		public static final Uint32 galleryInfoRspType = new Uint32(0x02);
		
		// 查询用户认证状态
		public static final Uint32 findCertificateStatusReqType = new Uint32(0x05);
		/**
		 * Each request min type is odd and its response is the next even value: 0x05 pairs with
		 * 0x06 here, 0x025d with 0x025e, and 0x0155 with 0x0156.
		 */
		public static final Uint32 findCertificateStatusRspType = new Uint32(0x06);
		// 查询 题库的认证状态
		public static final Uint32 findRealNameCertificateStatusReqType = new Uint32(0x07);
		public static final Uint32 findRealNameCertificateStatusRspType = new Uint32(0x08);
		// 查询歌手是否有开播时间和相关视频
		public static final Uint32 querySingerIsStarReqType = new Uint32(0x0155);
		public static final Uint32 querySingerIsStarRspType = new Uint32(0x0156);
	}
	
	public static class TieziInfoReq implements IEntProtocol {
		
		/**
		 * These constants are static and shared by every instance, and getMaxType and getMinType
		 * return these same objects rather than copies.
		 */
		public static final Uint32 maxType = MsgMaxType.tieziMaxType;
		public static final Uint32 minType = MsgMinType.tieziInfoReqType;
		
		/**
		 * Sent as the first string of the body, this keeps its "0" default unless the caller sets
		 * it before serializing.
		 */
		public String param = "0";
		/**
		 * Written after param as a string-to-string map, and the marshal call runs even when the
		 * map is empty.
		 */
		public Map<String , String> extendInfo = new HashMap<String , String>();
		
		public TieziInfoReq() {}
		
		@Override
		public Uint32 getMaxType() {
			return maxType;
		}
		
		@Override
		public Uint32 getMinType() {
			return minType;
		}
		
		/**
		 * Reading a request from bytes leaves every field unchanged.
		 */
		@Override
		public void unString(ByteString data) {
		
		}

		/**
		 * The name matches Object.toString, but this overload takes a ByteString and serializes
		 * instead of formatting text. Fields are packed param first, then the map, and the
		 * resulting bytes are handed to data through setBytes.
		 */
		@Override
		public void toString(ByteString data) {
			Pack pack = new Pack();
			pack.push(param);
			MarshalContainer.marshalMapStringString(pack, this.extendInfo);
			data.setBytes(pack.toBytes());
		}		
	}
	
	/** 
	 * 请求帖子响应
	 *
	 */
	public static class TieziInfoRsp implements IEntProtocol {

		/**
		 * Shares tieziMaxType with the request, and the min type, 0x02 against 0x01, is what tells
		 * the two apart.
		 */
		public static final Uint32 maxType = MsgMaxType.tieziMaxType;
		public static final Uint32 minType = MsgMinType.tieziInfoRspType;
		
		public static final String countKey = "count";
		public static final String titleKey = "title";
		public static final String pastKey = "past";
		public static final String descKey = "desc";
		
		/**
		 * The defaults "0" and "" stay in place until unString runs, so a response that was never
		 * parsed reads as a count of "0".
		 */
		public String count = "0";
		public String past = "0";
		public String desc = "";
		
		/**
		 * Two maps are read one after the other. extendInfo receives the first map in the body and
		 * extraInfo the second, so swapping these fields would swap their contents.
		 */
		public Map<String , String> extendInfo = new HashMap<String , String>();
		public Map<String , String> extraInfo = new HashMap<String , String>();

		public TieziInfoRsp() {}
		
		@Override
		public Uint32 getMaxType() {
			return maxType;
		}
		
		@Override
		public Uint32 getMinType() {
			return minType;
		}
		
		/**
		 * Serializing a response writes nothing to bs.
		 */
		@Override
		public void toString(ByteString bs) {
			
			
		}
		
		
		@Override
		public void unString(ByteString bs) {
			// Each pop consumes the next value, so the reads must follow the body's order exactly:
			// count, past and desc as strings, then the two maps. Reading them out of order would
			// shift later values into the wrong fields.
			Unpack up = new Unpack(bs.getBytes());
			this.count = up.popString();
			this.past = up.popString();
			this.desc = up.popString();
			UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
			UnmarshalContainer.unmarshalMapStringString(up, this.extraInfo);
		}
	}
	
	/************************视频模块******************************/
	
	public static class QupaiInfoReq implements IEntProtocol {
		
		/**
		 * QupaiInfoReq and ShenquInfoReq share shenquQupaiMaxType and use the same body layout as
		 * TieziInfoReq; their min types, 0x025d and 0x025f, separate them.
		 */
		public static final Uint32 maxType = MsgMaxType.shenquQupaiMaxType;
		public static final Uint32 minType = MsgMinType.qupaiInfoReqType;
		
		public String param = "0";
		
		public Map<String , String> extendInfo = new HashMap<String , String>();
		
		public QupaiInfoReq() {}
		
		@Override
		public Uint32 getMaxType() {
			return maxType;
		}
		
		@Override
		public Uint32 getMinType() {
			return minType;
		}
		
		@Override
		public void unString(ByteString data) {
		
		}

		@Override
		public void toString(ByteString data) {
			Pack pack = new Pack();
			// The layout is one string, then one map, identical to the tiezi and shenqu requests,
			// so the type pair is what differs on the wire.
			pack.push(param);
			MarshalContainer.marshalMapStringString(pack, this.extendInfo);
			data.setBytes(pack.toBytes());
		}		
	}
	
	/** 
	 * 请求qupai的表态个数响应
	 *
	 */
	public static class QupaiInfoRsp implements IEntProtocol {

		/**
		 * Parsed exactly like TieziInfoRsp: three strings followed by two maps.
		 */
		public static final Uint32 maxType = MsgMaxType.shenquQupaiMaxType;
		public static final Uint32 minType = MsgMinType.qupaiInfoRspType;
		
		public static final String countKey = "count";
		public static final String titleKey = "title";
		public static final String pastKey = "past";
		public static final String descKey = "desc";
		
		public String count = "0";
		public String past = "0";
		public String desc = "";
		
		public Map<String , String> extendInfo = new HashMap<String , String>();
		public Map<String , String> extraInfo = new HashMap<String , String>();

		public QupaiInfoRsp() {}
		
		@Override
		public Uint32 getMaxType() {
			return maxType;
		}
		
		@Override
		public Uint32 getMinType() {
			return minType;
		}
		
		@Override
		public void toString(ByteString bs) {

		}
		
		
		@Override
		public void unString(ByteString bs) {
			// A new Unpack is built over the byte array on each call, so every call parses the
			// body afresh.
			Unpack up = new Unpack(bs.getBytes());
			this.count = up.popString();
			this.past = up.popString();
			this.desc = up.popString();
			UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
			UnmarshalContainer.unmarshalMapStringString(up, this.extraInfo);
		}
	}
	
	public static class ShenquInfoReq implements IEntProtocol {
		
		public static final Uint32 maxType = MsgMaxType.shenquQupaiMaxType;
		public static final Uint32 minType = MsgMinType.shenquInfoReqType;
		
		public String param = "0";
		
		public Map<String , String> extendInfo = new HashMap<String , String>();
		
		public ShenquInfoReq() {}
		
		@Override
		public Uint32 getMaxType() {
			return maxType;
		}
		
		@Override
		public Uint32 getMinType() {
			return minType;
		}
		
		@Override
		public void unString(ByteString data) {
		
		}

		@Override
		public void toString(ByteString data) {
			Pack pack = new Pack();
			pack.push(param);
			MarshalContainer.marshalMapStringString(pack, this.extendInfo);
			data.setBytes(pack.toBytes());
		}		
	}
	
	/** 
	 * 请求神曲的表态个数响应
	 *
	 */
	public static class ShenquInfoRsp implements IEntProtocol {

		/**
		 * 0x0260 is the response partner of 0x025f, and QupaiInfoRsp uses 0x025e under the same
		 * max type.
		 */
		public static final Uint32 maxType = MsgMaxType.shenquQupaiMaxType;
		public static final Uint32 minType = MsgMinType.shenquInfoRspType;
		
		public static final String countKey = "count";
		public static final String titleKey = "title";
		public static final String pastKey = "past";
		public static final String descKey = "desc";
		
		public String count = "0";
		public String past = "0";
		public String desc = "";
		
		public Map<String , String> extendInfo = new HashMap<String , String>();
		public Map<String , String> extraInfo = new HashMap<String , String>();

		public ShenquInfoRsp() {}
		
		@Override
		public Uint32 getMaxType() {
			return maxType;
		}
		
		@Override
		public Uint32 getMinType() {
			return minType;
		}
		
		@Override
		public void toString(ByteString bs) {
		}
		
		
		@Override
		public void unString(ByteString bs) {
			Unpack up = new Unpack(bs.getBytes());
			this.count = up.popString();
			this.past = up.popString();
			this.desc = up.popString();
			UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
			UnmarshalContainer.unmarshalMapStringString(up, this.extraInfo);
		}
	}
	
	/**
	 * ****************************** gallery相片模块***********************************
	 */
	public static class GalleryInfoReq implements IEntProtocol {		
		public static final Uint32 maxType = MsgMaxType.galleryMaxType;
		public static final Uint32 minType = MsgMinType.galleryInfoReqType;
		
		public String param = "0";
		public Map<String , String> extendInfo = new HashMap<String , String>();	
		public Uint32 getMaxType() {return maxType;}
		public Uint32 getMinType() {return minType;}
		public void unString(ByteString data) {}
		/**
		 * The body matches the other single-parameter requests: the param string, then extendInfo.
		 */
		public void toString(ByteString data) {
			Pack pack = new Pack();
			pack.push(param);
			MarshalContainer.marshalMapStringString(pack, this.extendInfo);
			data.setBytes(pack.toBytes());
		}		
	}
		
	public static class GalleryInfoRsp implements IEntProtocol {
		/**
		 * Uses galleryMaxType 0xce5 with min type 0x02, the same min value as TieziInfoRsp, so
		 * only the max type separates the two.
		 */
		public static final Uint32 maxType = MsgMaxType.galleryMaxType;
		public static final Uint32 minType = MsgMinType.galleryInfoRspType;
		
		public static final String countKey = "count";
		public static final String titleKey = "title";
		public static final String pastKey = "past";
		public static final String descKey = "desc";
		
		public String count = "0";
		public String past = "0";
		public String desc = "";		
		public Map<String , String> extendInfo = new HashMap<String , String>();
		public Map<String , String> extraInfo = new HashMap<String , String>();

		public Uint32 getMaxType() {return maxType;}
		public Uint32 getMinType() {return minType;}
		public void toString(ByteString bs) {}
		/**
		 * Uses the same three-strings-then-two-maps layout as the tiezi and video responses. A
		 * change to that body format would require changing all four parsers together.
		 */
		public void unString(ByteString bs) {
			Unpack up = new Unpack(bs.getBytes());
			this.count = up.popString();
			this.past = up.popString();
			this.desc = up.popString();
			UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
			UnmarshalContainer.unmarshalMapStringString(up, this.extraInfo);
		}
	}
	/** ****************************gallery相框模块结束***********************************/

	/**
	 * ******************************名片认证状态开始***********************************
	 */
	/** 包含认证状态 **/
	public static class CertificateStatus implements Marshallable {
		/** yy号 **/
		public Uint64   uid    = new Uint64(0L);
		/** 0 未认证 1. 已认证 未查询到数据 2。已认证，但认证数据不存在 **/
		public Uint32   status = new Uint32(0);
		
		/**
		 * Used for log text. ArrayList.toString in the certificate responses calls this once for
		 * each element.
		 */
		public String toString() {
			return "CertificateStatus{" +
	                "uid=" + uid + ", " + 
	                "status=" + status + "}";
		}

		@Override
		public void marshall(Pack pack) {		
		}

		/**
		 * Reads one entry, a 64-bit uid followed by a 32-bit status. That order must match each
		 * entry's layout inside the response body.
		 */
		@Override
		public void unmarshall(Unpack unpack) {
			this.uid = unpack.popUint64();
			this.status = unpack.popUint32();
		}
	}
	/** 查询 题库的认证状态  0x07,0x08 **/
	public static class FindRealNameCertificateStatusReq implements IEntProtocol {	
		/**
		 * Shares certificateMaxType with FindCertificateStatusReq and builds the same body, so the
		 * min type, 0x07 instead of 0x05, is the only difference on the wire.
		 */
		public static final Uint32 maxType = MsgMaxType.certificateMaxType;
		public static final Uint32 minType = MsgMinType.findRealNameCertificateStatusReqType;	
		/**
		 * yy号 
		 */
		public List<Uint64> vuids = new ArrayList<Uint64>();
		public Map<String ,String> extendInfo = new HashMap<String, String>();
		
		public Uint32 getMaxType() {return maxType;}
		public Uint32 getMinType() {return minType;}
		public void unString(ByteString data) {}
		/**
		 * The real-name request and the plain certificate request build identical bodies.
		 */
		public void toString(ByteString data) {
			Pack pack = new Pack();
			// Writes the uid list as a collection of 64-bit values, then the map. The call is made
			// even when vuids is empty, and such a request names no users.
			MarshalContainer.marshalColUint64(pack, vuids);
			MarshalContainer.marshalMapStringString(pack, this.extendInfo);
			data.setBytes(pack.toBytes());
		}	
		/**
		 * Returns readable text for logs; unlike toString(ByteString), it writes nothing.
		 */
		public String toString() {
			return "FindRealNameCertificateStatusReq { vuids = " + vuids + ", extendInfo = " + extendInfo + " }"; 
		}
	}
	/**
	 * Parsed the same way as FindCertificateStatusRsp; the min type, 0x08 against 0x06, is what
	 * distinguishes it.
	 */
	public static class FindRealNameCertificateStatusRsp implements IEntProtocol {		
		public static final Uint32 maxType = MsgMaxType.certificateMaxType;
		public static final Uint32 minType = MsgMinType.findRealNameCertificateStatusRspType;
		
		/**
		 * errcode and errmsg come first in the body, and their defaults of 0 and "" remain only if
		 * unString is never run.
		 */
		public Uint32 errcode = new Uint32(0);
		public String errmsg = "";
		
		/**
		 * key.status 认证状态 0 未认证 1 已认证
		 */
		public List<CertificateStatus> statuses = new ArrayList<CertificateStatus>();
		
		public Map<String ,String> extendInfo = new HashMap<String, String>();

		public Uint32 getMaxType() {return maxType;}
		public Uint32 getMinType() {return minType;}
		/**
		 * Serializing this response writes nothing to bs.
		 */
		public void toString(ByteString bs) {}
		
		public String toString() {
			return "FindRealNameCertificateStatusRsp { " +
                "errcode = " + errcode + ", " +
                "errmsg = " + errmsg + ", " +
                "vstatuses = " + statuses.toString() + ", " +
                "extendInfo = " + extendInfo + " }";
		}
		
		public void unString(ByteString bs) {
			Unpack up = new Unpack(bs.getBytes());
			this.errcode = up.popUint32();
			this.errmsg = up.popString();
			// The status list sits between errmsg and the map. The CertificateStatus class literal
			// names the element type, and the list elements are read as CertificateStatus entries
			// of uid then status.
			UnmarshalContainer.unmarshalColMarshallable(up, statuses, CertificateStatus.class);
			UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
		}
	}
	
	
	/** 查询用户的认证状态  0x05,0x06 **/
	public static class FindCertificateStatusReq implements IEntProtocol {	
		public static final Uint32 maxType = MsgMaxType.certificateMaxType;
		public static final Uint32 minType = MsgMinType.findCertificateStatusReqType;
		
		/**
		 * yy号 
		 */
		public List<Uint64> vuids = new ArrayList<Uint64>();
		public Map<String ,String> extendInfo = new HashMap<String, String>();
		
		public Uint32 getMaxType() {return maxType;}
		public Uint32 getMinType() {return minType;}
		public void unString(ByteString data) {}
		/**
		 * The body layout is identical to the real-name request: the uid list, then extendInfo.
		 */
		public void toString(ByteString data) {
			Pack pack = new Pack();
			MarshalContainer.marshalColUint64(pack, this.vuids);
			MarshalContainer.marshalMapStringString(pack, this.extendInfo);
			data.setBytes(pack.toBytes());
		}
		
		public String toString() {
			return "FindCertificateStatusReq { vuids = " + vuids + ", extendInfo = " + extendInfo + " }"; 
		}
	}
	/**
	 * Same fields and parse order as the real-name response: errcode, errmsg, the status list,
	 * then the map.
	 */
	public static class FindCertificateStatusRsp implements IEntProtocol {
		
		public static final Uint32 maxType = MsgMaxType.certificateMaxType;
		public static final Uint32 minType = MsgMinType.findCertificateStatusRspType;
		
		public Uint32 errcode = new Uint32(0);
		public String errmsg = "";
		/**
		 * key.status 认证状态 0 未认证 1 已认证
		 */
		public List<CertificateStatus> statuses = new ArrayList<CertificateStatus>();
		
		public Map<String ,String> extendInfo = new HashMap<String, String>();

		public Uint32 getMaxType() {return maxType;}
		public Uint32 getMinType() {return minType;}
		public void toString(ByteString bs) {}
		/**
		 * Prints the statuses list under the label "vstatuses", so log output uses that label
		 * rather than the field name.
		 */
		public String toString() {
			return "FindCertificateStatusRsp { " +
                "errcode = " + errcode + ", " +
                "errmsg = " + errmsg + ", " +
                "vstatuses = " + statuses.toString() + ", " +
                "extendInfo = " + extendInfo + " }";			
		}
		
		public void unString(ByteString bs) {
			Unpack up = new Unpack(bs.getBytes());
			this.errcode = up.popUint32();
			this.errmsg = up.popString();
			// Reads the statuses list here, between errmsg and the map, as in the real-name
			// response.
			UnmarshalContainer.unmarshalColMarshallable(up, statuses, CertificateStatus.class);
			UnmarshalContainer.unmarshalMapStringString(up, this.extendInfo);
		}
	}
	/** ********************************名片认证状态结束************************************ */

	// 请求歌手是否有相关视频
	public static class PQuerySingerIsStarReq implements IEntProtocol {
		/**
		 * querySingerMaxType 0xc34 forms its own module, separate from the tiezi, video, gallery
		 * and certificate codes.
		 */
		public static final Uint32 maxType = MsgMaxType.querySingerMaxType;
		public static final Uint32 minType = MsgMinType.querySingerIsStarReqType;
		
		/**
		 * Unlike the certificate requests, which use Uint64, this uid is a Uint32 and is written
		 * as a 32-bit value, so it holds at most 4294967295.
		 */
		public Uint32 uid = new Uint32(0);		
		public Map<String, String> extendInfo = new HashMap<String, String>();
		
		public Uint32 getMaxType() {return maxType;}
		public Uint32 getMinType() {return minType;}
		public void unString(ByteString data) {}
		public void toString(ByteString data){
			Pack pack = new Pack();
			// The uid goes first, then the map, with no leading param string as in the tiezi,
			// video and gallery requests.
			pack.push(uid);
			MarshalContainer.marshalMapStringString(pack,extendInfo);
			data.setBytes(pack.toBytes());
			}
		public String toString() {
			return "PQuerySingerIsStarReq{" +
                "uid=" + uid + ", " +
                "extendInfo=" + extendInfo +
                '}';
		}
	}
	
	/**
	 * The response echoes a uid and adds result and state, all as 32-bit values, before its map.
	 */
	public static class PQuerySingerIsStarRsp implements IEntProtocol {
		public static final Uint32 maxType = MsgMaxType.querySingerMaxType;
		public static final Uint32 minType = MsgMinType.querySingerIsStarRspType;
		
		
		/**
		 * Per the inline note, the values combine like bit flags: 1 for a schedule, 2 for videos,
		 * and 3 = 1 | 2 for both, so result & 2 is non-zero whenever videos exist.
		 */
		public Uint32 result = new Uint32(0);// 0为未知 1为有开播表 2有视频 3即有开播表也有视频
		public Uint32 uid = new Uint32(0);
		public Uint32 state =new Uint32(0);
		
		public Map<String, String> extendInfo = new HashMap<String, String>();
		
		public Uint32 getMaxType() {return maxType;}
		public Uint32 getMinType() {return minType;}
		public void toString(ByteString bs) {}
		public void unString(ByteString bs) {
			Unpack unpack = new Unpack(bs.getBytes());
			// result, uid and state are three consecutive 32-bit values. Because they share the
			// same width, swapping any two reads would exchange their values without shifting the
			// map that follows.
			this.result = unpack.popUint32();
			this.uid = unpack.popUint32();
			this.state=unpack.popUint32();
			// The map is read last, after the three numbers, into the existing extendInfo
			// instance.
			UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
			}
		/**
		 * Includes every field that unString fills, which makes the parsed response easy to check
		 * in logs.
		 */
		public String toString() {
			return "PQuerySingerIsStarRsp{" +
                "result=" + result + ", " +
                "uid=" + uid + ", " +
                "state=" + state + ", " +
                "extendInfo=" + extendInfo +
                '}';
		}
	}
}
