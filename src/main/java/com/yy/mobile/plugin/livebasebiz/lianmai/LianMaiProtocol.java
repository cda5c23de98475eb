/*
 * Describes binary request and response messages sent through EntProtocolAdapter, each tagged by a
 * max type from MsgMaxType and a min type from MsgMinType that its constructor passes to the
 * superclass. Request classes build their body in toString(ByteString): they push fields into a
 * Pack in a fixed order and copy the bytes into the given ByteString. Response classes read their
 * body in unString(ByteString) by popping fields from an Unpack in the same kind of fixed order.
 * registerProtocols adds the listed classes to the ProtosMapperV2 instance for
 * MobileServers.serviceApp. The no-argument toString of each class only builds log text.
 */
package com.yy.mobile.plugin.livebasebiz.lianmai;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.MobileServers;
import com.garvato.core.ent.protos.EntProtocolAdapter;
import com.garvato.core.ent.v2.ProtosMapperV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LianMaiProtocol {

    /**
     * A max type groups messages: lianMaiMaxType is used by PLianMaiReq/Res, PCheckLianMaiReq/Res
     * and PQueryLianmaiAuthExReq/Resp, and applyMaxType by the apply, apply-list, delete, cancel,
     * notify and switch classes.
     */
    public static final class MsgMaxType {
        public static final Uint32 lianMaiMaxType = new Uint32(0x2328); // 9000
        public static final Uint32 applyMaxType = new Uint32(0x2537); // 9527
    }

    public static class MsgMinType {
        /**
         * Min types used under lianMaiMaxType; a response code is its request code plus one, e.g.
         * checkLianMaiReqCode 64 is answered with checkLianMaiResCode 65.
         */
        public static final Uint32 lianMaiReqCode = new Uint32(62);
        public static final Uint32 lianMaiResCode = new Uint32(63);
        public static final Uint32 checkLianMaiReqCode = new Uint32(64);
        public static final Uint32 checkLianMaiResCode = new Uint32(65);
        public static final Uint32 queryLianmaiAuthExReqCode = new Uint32(300);
        public static final Uint32 queryLianmaiAuthExRespCode = new Uint32(301);
        public static final Uint32 reservedCode302 = new Uint32(302);
        public static final Uint32 reservedCode303 = new Uint32(303);
		
		//9527
		public static final Uint32 applyLianMaiReqCode = new Uint32(1);
		/**
		 * Min types used under applyMaxType; a request that has a reply code takes an odd number
		 * and the reply the next even one (applyLianMaiReqCode 1, applyLianMaiRspCode 2), while 9
		 * and 11 have no matching reply constant, and 7 is only decoded, by PNotifyApplyListInfo.
		 */
		public static final Uint32 applyLianMaiRspCode = new Uint32(2);
		public static final Uint32 getApplyListReqCode = new Uint32(3);
		public static final Uint32 getApplyListRspCode = new Uint32(4);
		public static final Uint32 getMySwitchReqCode = new Uint32(5);
		public static final Uint32 getMySwitchRspCode = new Uint32(6);
		public static final Uint32 notifyApplyListInfoCode= new Uint32(7);
		public static final Uint32 deleteApplyReqCode= new Uint32(9);
		public static final Uint32 cancelMyApplyReqCode= new Uint32(11);
		public static final Uint32 setMySwitchReqCode= new Uint32(13);
		public static final Uint32 setMySwitchRspCode= new Uint32(14);
		public static final Uint32 reservedCode15= new Uint32(15);
    }
	 //注册通道的PROTO类型
    public static void registerProtocols() {
        // Adds the check, switch, apply-list, delete, notify, apply, cancel and auth-query classes
        // to the mapper held for MobileServers.serviceApp.
        ProtosMapperV2.getInstance(MobileServers.serviceApp).addProtocols(
				PCheckLianMaiReq.class, PCheckLianMaiRes.class,
				PGetMySwitchReq.class,PGetMySwitchRsp.class,
				PSetMySwitchReq.class,PSetMySwitchRsp.class,
				PGetApplyListReq.class,PGetApplyListRsp.class,
				PDeleteApplyReq.class,PNotifyApplyListInfo.class,
				PApplyLianMaiReq.class,PApplyLianMaiRsp.class,
				PCancelMyApplyReq.class,
                PQueryLianmaiAuthExReq.class, PQueryLianmaiAuthExResp.class
				);
    }

    public static class Type {
        public static final int REQUEST = 0;
        public static final int RESPONSE = 1;
    }

    /**
     * Plain int codes, while the message fields are Uint32 objects, so a caller comparing a result
     * field with SUCCESS has to bring both sides to the same type first.
     */
    public static class Result {
        public static final int FAILURE = 0;
        public static final int SUCCESS = 1;
    }

    public static class Switch {
        public static final int OFF = 0;
        public static final int ON = 1;
    }

	public static class PApplyLianMaiReq extends EntProtocolAdapter {
		public PApplyLianMaiReq() {
			super(MsgMaxType.applyMaxType, MsgMinType.applyLianMaiReqCode);
		}
		
		public Uint32 uid = new Uint32(0);
		/**
		 * key has no initializer, so it stays null unless the caller assigns it before
		 * toString(ByteString) runs.
		 */
		public String key;
		public Map<String, String> extendInfo = new HashMap<String, String>();

		@Override
		public void toString(ByteString bs) {
			// Body layout is uid, then key, then extendInfo; for uid 5, key "a" and an empty map
			// the Pack receives exactly those three items in that order, and the reader on the
			// other side must take them in that order too.
			Pack pk = new Pack();
		
			pk.pushUint32(uid);
			pk.pushString(key);
			MarshalContainer.marshalMapStringString(pk, extendInfo);
			// The packed bytes are written into the caller's ByteString; nothing is returned.
			bs.setBytes(pk.toBytes());
		}
		
		/**
		 * Log text only; changing it does not affect the bytes sent.
		 */
		public String toString(){
			return "PApplyLianMaiReq { , uid = " + uid +  ", key = " + key +", extendInfo = " + extendInfo + " }";
		}
	}
	
	public static class PApplyLianMaiRsp extends EntProtocolAdapter {
		public PApplyLianMaiRsp() {
			super(MsgMaxType.applyMaxType, MsgMinType.applyLianMaiRspCode);
		}
		
		public Uint32 result = new Uint32(0);
		public Uint32 uid = new Uint32(0);
		public Uint32 tcid = new Uint32(0);
		public Uint32 scid = new Uint32(0);
		public Map<String, String> extendInfo = new HashMap<String, String>();

		@Override
		public String toString() {
			return "PApplyLianMaiRsp { , result = " + result +  ", uid = " + uid
				+ ", tcid = " + tcid
				+ ", scid = " + scid
				+ ", extendInfo = " + extendInfo
				+ " }";
		}

		@Override
		public void unString(ByteString bs) {
			Unpack up = new Unpack(bs.getBytes());
		
			// Fields are popped in the fixed order result, uid, tcid, scid, then extendInfo;
			// moving any line would shift every later value by one slot.
			result = up.popUint32();
			uid = up.popUint32();
			tcid = up.popUint32();
			scid = up.popUint32();
			// Entries are written into the map passed in, so extendInfo must already be a non-null
			// map when unString runs, which its initializer guarantees.
			UnmarshalContainer.unmarshalMapStringString(up,extendInfo);
		}
	}
	
	public static class PGetApplyListReq extends EntProtocolAdapter {
		public PGetApplyListReq() {
			super(MsgMaxType.applyMaxType, MsgMinType.getApplyListReqCode);
			// extendInfo is built here instead of at its declaration so firstMicUid can be added;
			// the value is the current top mic id from ChannelApi, read once when the object is
			// constructed and stored as decimal text, so a later change is not picked up by this
			// instance.
			extendInfo = new HashMap<String, String>();
			extendInfo.put("firstMicUid", String.valueOf(ChannelApi.Factory.get().getCurrentTopMicId()));
		}
		
		public Uint32 uid = new Uint32(0);
		public Map<String, String> extendInfo;


		@Override
		public void toString(ByteString bs) {
			Pack pk = new Pack();
		
			
			// The body holds extendInfo alone; uid appears only in the log string.
			MarshalContainer.marshalMapStringString(pk, extendInfo);
			bs.setBytes(pk.toBytes());
		}
		
		public String toString(){
			return "PGetApplyListReq { uid = " + uid +  ", extendInfo = " + extendInfo + " }";
		}
	}

	public static class PGetApplyListRsp extends EntProtocolAdapter {
		public PGetApplyListRsp() {
			super(MsgMaxType.applyMaxType, MsgMinType.getApplyListRspCode);
		}

		public Uint32 result = new Uint32(0);
		public Uint32 uid = new Uint32(0);
		public Uint32 cid = new Uint32(0);
		public Uint32 sid = new Uint32(0);
		public List<Map<String, String>> applyList = new ArrayList<Map<String, String>>();
		public Map<String, String> extendInfo = new HashMap<String, String>();

		@Override
		public String toString() {
			return "PGetApplyListRsp { result = " + result + ", uid = " + uid
					+ ", cid = " + cid + ", sid = " + sid + ", applyList = "
					+ applyList + ", extendInfo = "
					+ extendInfo + " }";
		}

		@Override
		public void unString(ByteString bs) {
			Unpack up = new Unpack(bs.getBytes());

			result = up.popUint32();
			uid = up.popUint32();
			cid = up.popUint32();
			sid = up.popUint32();
			// applyList is read as a list of string maps and sits before extendInfo in the body;
			// both are filled into the collections created by the field initializers.
			UnmarshalContainer.unmarshalListMapStringString(up,applyList);
			UnmarshalContainer.unmarshalMapStringString(up, extendInfo);
		}
	}
	
	public static class PDeleteApplyReq extends EntProtocolAdapter {
		public PDeleteApplyReq() {
			super(MsgMaxType.applyMaxType, MsgMinType.deleteApplyReqCode);
		}

		public List<Uint32> uids = new ArrayList<Uint32>();
		public Map<String, String> extendInfo = new HashMap<String, String>();


		@Override
		public void toString(ByteString bs) {
			Pack pk = new Pack();

			// The uids list goes first and the map second; for uids [10, 20] and an empty map,
			// both ids are packed before the map.
			MarshalContainer.marshalListUint32(pk,uids);
			MarshalContainer.marshalMapStringString(pk,extendInfo);
			bs.setBytes(pk.toBytes());
		}

		public String toString(){
			return "PDeleteApplyReq { uids = " + uids +  ", extendInfo = " + extendInfo + " }";
		}
	}
	
	public static class PNotifyApplyListInfo extends EntProtocolAdapter {
		public PNotifyApplyListInfo() {
			super(MsgMaxType.applyMaxType, MsgMinType.notifyApplyListInfoCode);
		}

		public Uint32 anchorId = new Uint32(0);
		public Uint32 tid = new Uint32(0);
		public Uint32 sid = new Uint32(0);
		public Uint32 num = new Uint32(0);
		public Map<String, String> extendInfo = new HashMap<String, String>();

		@Override
		public String toString() {
			return "PNotifyApplyListInfo { anchorId = " + anchorId + ", tid = " + tid
				+ ", sid = " + sid
				+ ", num = " + num
				+ ", extendInfo = " + extendInfo
				+ " }";
		}

		@Override
		public void unString(ByteString bs) {
			Unpack up = new Unpack(bs.getBytes());

			// This class is only decoded; layout is anchorId, tid, sid, num, then extendInfo, and
			// each pop overwrites the default Uint32 objects.
			anchorId = up.popUint32();
			tid = up.popUint32();
			sid = up.popUint32();
			num = up.popUint32();
			UnmarshalContainer.unmarshalMapStringString(up,extendInfo);
		}
	}
	
	public static class PGetMySwitchReq extends EntProtocolAdapter {
		public PGetMySwitchReq() {
			super(MsgMaxType.applyMaxType, MsgMinType.getMySwitchReqCode);
		}
		
		public Uint32    uid = new Uint32(0);
		public Map<String, String> extendInfo = new HashMap<String, String>();

		@Override
		public void toString(ByteString bs) {
			Pack pk = new Pack();

			// The body is extendInfo alone, which is an empty map unless the caller adds entries;
			// uid is not packed.
			MarshalContainer.marshalMapStringString(pk, extendInfo);
			bs.setBytes(pk.toBytes());
		}
		
		public String toString(){
			return "PGetMySwitchReq { uid = " + uid + ", extendInfo = " + extendInfo + " }";
		}
	}

	public static class PGetMySwitchRsp extends EntProtocolAdapter {
		public PGetMySwitchRsp() {
			super(MsgMaxType.applyMaxType, MsgMinType.getMySwitchRspCode);
		}
		
		public Uint32 result = new Uint32(0);
		public Uint32    uid = new Uint32(0);
		public Uint32 switcher = new Uint32(0);
		public Uint32 sysSwitcher = new Uint32(0);
		public Map<String, String> extendInfo = new HashMap<String, String>();

		@Override
		public String toString() {
			return "PGetMySwitchRsp { result = " + result + ", uid = " + uid
				+ ", switcher = " + switcher
				+ ", sysSwitcher = " + sysSwitcher
				+ ", extendInfo = " + extendInfo
				+ " }";
		}

		@Override
		public void unString(ByteString bs) {
			Unpack up = new Unpack(bs.getBytes());

			// Two switch values come back, switcher then sysSwitcher, after result and uid; they
			// are kept as raw Uint32 values.
			result = up.popUint32();
			uid = up.popUint32();
			switcher = up.popUint32();
			sysSwitcher = up.popUint32();
			UnmarshalContainer.unmarshalMapStringString(up,extendInfo);
		}
	}
	
	public static class PSetMySwitchReq extends EntProtocolAdapter {
		public PSetMySwitchReq() {
			super(MsgMaxType.applyMaxType, MsgMinType.setMySwitchReqCode);
		}
		
		public Uint32    uid = new Uint32(0);
		public Uint32 switcher = new Uint32(0);
		public Map<String, String> extendInfo = new HashMap<String, String>();

		@Override
		public void toString(ByteString bs) {
			Pack pk = new Pack();

			// The body is switcher followed by extendInfo; uid is not packed, so setting it
			// changes only the log text.
			pk.pushUint32(switcher);
			MarshalContainer.marshalMapStringString(pk, extendInfo);
			bs.setBytes(pk.toBytes());
		}
		
		public String toString(){
			return "PSetMySwitchReq { uid = " + uid + ", switcher = " + switcher + ", extendInfo = " + extendInfo + " }";
		}
	}

	public static class PSetMySwitchRsp extends EntProtocolAdapter {
		public PSetMySwitchRsp() {
			super(MsgMaxType.applyMaxType, MsgMinType.setMySwitchRspCode);
		}

		public Uint32 result = new Uint32(0);
		public Uint32    uid = new Uint32(0);
		public Uint32 switcher = new Uint32(0);
		public Map<String, String> extendInfo = new HashMap<String, String>();

		@Override
		public String toString() {
			return "PSetMySwitchRsp { result = " + result + ", uid = " + uid
				+ ", switcher = " + switcher
				+ ", extendInfo = " + extendInfo
				+ " }";
		}

		@Override
		public void unString(ByteString bs) {
			Unpack up = new Unpack(bs.getBytes());

			// Same order as PGetMySwitchRsp without sysSwitcher: result, uid, switcher,
			// extendInfo.
			result = up.popUint32();
			uid = up.popUint32();
			switcher = up.popUint32();
			UnmarshalContainer.unmarshalMapStringString(up,extendInfo);
		}
	}
	
	public static class PCancelMyApplyReq extends EntProtocolAdapter {
		public PCancelMyApplyReq() {
			super(MsgMaxType.applyMaxType, MsgMinType.cancelMyApplyReqCode);
		}
		
		public Uint32 uid = new Uint32(0);
		public Map<String, String> extendInfo = new HashMap<String, String>();

		@Override
		public void toString(ByteString bs) {
			Pack pk = new Pack();

			// The body is uid then extendInfo, the same as PApplyLianMaiReq without the key
			// string.
			pk.pushUint32(uid);
			MarshalContainer.marshalMapStringString(pk, extendInfo);
			bs.setBytes(pk.toBytes());
		}
		
		public String toString(){
			return "PCancelMyApplyReq { , uid = " + uid +", extendInfo = " + extendInfo + " }";
		}
	}

    public static class PLianMaiReq extends EntProtocolAdapter {
        public PLianMaiReq() {
            super(MsgMaxType.lianMaiMaxType, MsgMinType.lianMaiReqCode);
        }

        public Uint32 uid = new Uint32(0);
        public Uint32 type = new Uint32(0);
        public Uint32 respond = new Uint32(0);
        public Uint32 inviter = new Uint32(0);
        public Uint32 invitee = new Uint32(0);
        public Uint32 tcid = new Uint32(0);
        public Uint32 scid = new Uint32(0);
        public Uint32 inviterTerminal = new Uint32(0);
        public Uint32 inviteeTerminal = new Uint32(0);
        public Uint32 inviterAppid = new Uint32(0);
        public Uint32 inviteeAppid = new Uint32(0);
        /**
         * appdata defaults to an empty string, so unlike key in PApplyLianMaiReq it is not null
         * unless a caller assigns null.
         */
        public String appdata = "";
        public Map<String, String> extendInfo = new HashMap<String, String>();


        @Override
        public void toString(ByteString bs) {
            Pack pk = new Pack();

            // Eleven Uint32 fields are pushed in declaration order, then appdata, then extendInfo;
            // PLianMaiRes reads a similar run with result in front and noticeByServer before
            // appdata.
            pk.pushUint32(uid);
            pk.pushUint32(type);
            pk.pushUint32(respond);
            pk.pushUint32(inviter);
            pk.pushUint32(invitee);
            pk.pushUint32(tcid);
            pk.pushUint32(scid);
            pk.pushUint32(inviterTerminal);
            pk.pushUint32(inviteeTerminal);
            pk.pushUint32(inviterAppid);
            pk.pushUint32(inviteeAppid);
            pk.pushString(appdata);
            MarshalContainer.marshalMapStringString(pk, extendInfo);
            bs.setBytes(pk.toBytes());
        }
        
        public String toString(){
            return "PLianMaiReq { " +
                    ", uid = " + uid +
                    ", type = " + type +
                    ", respond = " + respond +
                    ", inviter = " + inviter +
                    ", invitee = " + invitee +
                    ", tcid = " + tcid +
                    ", scid = " + scid +
                    ", inviterTerminal = " + inviterTerminal +
                    ", inviteeTerminal = " + inviteeTerminal +
                    ", inviterAppid = " + inviterAppid +
                    ", inviteeAppid = " + inviteeAppid +
                    ", appdata = " + appdata +
                    ", extendInfo = " + extendInfo +
                    " }";
        }
    }

    public static class PLianMaiRes extends EntProtocolAdapter {

        public PLianMaiRes() {
            super(MsgMaxType.lianMaiMaxType, MsgMinType.lianMaiResCode);
        }

        public Uint32 result = new Uint32(0);
        public Uint32 uid = new Uint32(0);
        public Uint32 type = new Uint32(0);
        public Uint32 respond = new Uint32(0);
        public Uint32 inviter = new Uint32(0);
        public Uint32 invitee = new Uint32(0);
        public Uint32 tcid = new Uint32(0);
        public Uint32 scid = new Uint32(0);
        public Uint32 inviterTerminal = new Uint32(0);
        public Uint32 inviteeTerminal = new Uint32(0);
        public Uint32 inviterAppid = new Uint32(0);
        public Uint32 inviteeAppid = new Uint32(0);
        /**
         * noticeByServer has no counterpart in PLianMaiReq; it is read between inviteeAppid and
         * appdata.
         */
        public Uint32 noticeByServer = new Uint32(0);
        public String appdata = "";
        public Map<String, String> extendInfo = new HashMap<String, String>();

        public static final int TYPE_RESPOND_NO = 0;
        public static final int TYPE_RESPOND_YES = 1;

        @Override
        public String toString() {
            return "PLianMaiRes { " +
                    "result = " + result +
                    ", uid = " + uid +
                    ", type = " + type +
                    ", respond = " + respond +
                    ", inviter = " + inviter +
                    ", invitee = " + invitee +
                    ", tcid = " + tcid +
                    ", scid = " + scid +
                    ", inviterTerminal = " + inviterTerminal +
                    ", inviteeTerminal = " + inviteeTerminal +
                    ", inviterAppid = " + inviterAppid +
                    ", inviteeAppid = " + inviteeAppid +
                    ", noticeByServer = " + noticeByServer +
                    ", appdata = " + appdata +
                    ", extendInfo = " + extendInfo + " }";
        }

        @Override
        public void unString(ByteString bs) {
            Unpack up = new Unpack(bs.getBytes());

            // Thirteen Uint32 values are popped before appdata: result, then the twelve following
            // fields in declaration order.
            result = up.popUint32();
            uid = up.popUint32();
            type = up.popUint32();
            respond = up.popUint32();
            inviter = up.popUint32();
            invitee = up.popUint32();
            tcid = up.popUint32();
            scid = up.popUint32();
            inviterTerminal = up.popUint32();
            inviteeTerminal = up.popUint32();
            inviterAppid = up.popUint32();
            inviteeAppid = up.popUint32();
            noticeByServer = up.popUint32();
            appdata = up.popString();
            UnmarshalContainer.unmarshalMapStringString(up,extendInfo);
        }
    }

    public static class PCheckLianMaiReq extends EntProtocolAdapter {
        public PCheckLianMaiReq() {
            super(MsgMaxType.lianMaiMaxType, MsgMinType.checkLianMaiReqCode);
        }

        public Uint32 uid = new Uint32(0);
        public Uint32 tcid = new Uint32(0);
        public Uint32 scid = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap<String, String>();


        @Override
        public void toString(ByteString bs) {
            Pack pk = new Pack();

            // Body is uid, tcid, scid, then extendInfo; PCheckLianMaiRes reads the same three ids
            // back after result.
            pk.pushUint32(uid);
            pk.pushUint32(tcid);
            pk.pushUint32(scid);
            MarshalContainer.marshalMapStringString(pk, extendInfo);
            bs.setBytes(pk.toBytes());
        }
        
        public String toString(){
            return "PCheckLianMaiReq { " +
                    ", uid = " + uid +
                    ", tcid = " + tcid +
                    ", scid = " + scid +
                    ", extendInfo = " + extendInfo +
                    " }";
        }
    }

    public static class PCheckLianMaiRes extends EntProtocolAdapter {
        public PCheckLianMaiRes() {
            super(MsgMaxType.lianMaiMaxType, MsgMinType.checkLianMaiResCode);
        }

        public Uint32 result = new Uint32(0);
        public Uint32 uid = new Uint32(0);
        public Uint32 tcid = new Uint32(0);
        public Uint32 scid = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap<String, String>();

        @Override
        public String toString() {
            return "PCheckLianMaiRes { " +
                    "result = " + result +
                    ", uid = " + uid +
                    ", tcid = " + tcid +
                    ", scid = " + scid +
                    ", extendInfo = " + extendInfo + " }";
        }

        @Override
        public void unString(ByteString bs) {
            Unpack up = new Unpack(bs.getBytes());

            result = up.popUint32();
            uid = up.popUint32();
            tcid = up.popUint32();
            scid = up.popUint32();
            UnmarshalContainer.unmarshalMapStringString(up,extendInfo);
        }
    }

    public static class PQueryLianmaiAuthExReq extends EntProtocolAdapter {
        public PQueryLianmaiAuthExReq() {
            super(MsgMaxType.lianMaiMaxType, MsgMinType.queryLianmaiAuthExReqCode);
        }

        public Uint32 tcid = new Uint32(0);
        public Uint32 scid = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap<String, String>();

        @Override
        public void toString(ByteString bs) {
            Pack pk = new Pack();

            // Unlike the check request, no uid is packed; the body is tcid, scid, then extendInfo.
            pk.pushUint32(tcid);
            pk.pushUint32(scid);
            MarshalContainer.marshalMapStringString(pk, extendInfo);
            bs.setBytes(pk.toBytes());
        }
        
        public String toString(){
            return "PQueryLianmaiAuthExReq { " +
                    ", tcid = " + tcid +
                    ", scid = " + scid +
                    ", extendInfo = " + extendInfo +
                    " }";
        }
    }

    public static class PQueryLianmaiAuthExResp extends EntProtocolAdapter {
        public PQueryLianmaiAuthExResp() {
            super(MsgMaxType.lianMaiMaxType, MsgMinType.queryLianmaiAuthExRespCode);
        }

        public Uint32 result = new Uint32(0);
        public Uint32 reqUid = new Uint32(0);
        public Uint32 anchorUid = new Uint32(0);
        public Uint32 tcid = new Uint32(0);
        public Uint32 scid = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap<String, String>();

        @Override
        public String toString() {
            return "PQueryLianmaiAuthExResp { " +
                    "result = " + result +
                    ", reqUid = " + reqUid +
                    ", anchorUid = " + anchorUid +
                    ", tcid = " + tcid +
                    ", scid = " + scid +
                    ", extendInfo = " + extendInfo + " }";
        }

        @Override
        public void unString(ByteString bs) {
            Unpack up = new Unpack(bs.getBytes());

            // The reply carries two user ids, reqUid and anchorUid, read after result and before
            // tcid and scid.
            result = up.popUint32();
            reqUid = up.popUint32();
            anchorUid = up.popUint32();
            tcid = up.popUint32();
            scid = up.popUint32();
            // extendInfo is the last item read; no further pops follow it.
            UnmarshalContainer.unmarshalMapStringString(up,extendInfo);
        }
    }
}
