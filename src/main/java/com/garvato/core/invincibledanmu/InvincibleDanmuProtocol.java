/*
 * Defines the three wire messages of a barrage feature: a request the client encodes, plus a
 * response and a broadcast it decodes. All three share max type 8824 and are told apart by min
 * type 1, 2 or 3. registerProtocols hands all three classes to ProtosMapper in one call. The
 * request writes its fields into a Pack through toString(ByteString), and the other two read
 * theirs back in a fixed order from an Unpack in unString.
 */
package com.garvato.core.invincibledanmu;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvincibleDanmuProtocol {
    public static void registerProtocols() {
        // Request, response and broadcast are registered together, and a class left out of this
        // array is not passed to the mapper.
        ProtosMapper.registerProtocols(new Class[]{PSendBarrageReq.class, PSendBarrageRsp.class, PSendBarrageBC.class});
    }

    /**
     * Each min type pairs with the shared max type 8824 to identify one message: 1 for the
     * request, 2 for the response and 3 for the broadcast.
     */
    public static class MsgMinType {
        public static final Uint32 reqMinType = new Uint32(1);
        public static final Uint32 rspMinType = new Uint32(2);
        public static final Uint32 broadcastMinType = new Uint32(3);
    }

    public static final class MsgMaxType {
        public static final Uint32 barrageMaxType = new Uint32(8824);
    }

    public static class PSendBarrageReq extends EntProtocolAdapter {
        public String message;
        public Map<String, String> extendInfo = new HashMap();
        /**
         * This is written first on the wire, and the debug string labels it userid.
         */
        public Uint32 possion;
        public Uint32 subChid;
        public Uint32 teamId;
        public Uint32 teamLevel;
        public Uint32 topChid;

        public PSendBarrageReq() {
            super(MsgMaxType.barrageMaxType, MsgMinType.reqMinType);
        }

        @Override
        public void toString(ByteString byteString) {
            // The push order sets the byte layout: possion, topChid, subChid, teamId, teamLevel,
            // message, then extendInfo, so reordering these lines changes what is sent.
            Pack pack = new Pack();
            pack.push(this.possion);
            pack.push(this.topChid);
            pack.push(this.subChid);
            pack.push(this.teamId);
            pack.push(this.teamLevel);
            pack.push(this.message);
            // extendInfo starts as an empty HashMap, so an empty map is still marshalled when no
            // entries were added.
            MarshalContainer.marshalStringMap(pack, this.extendInfo);
            byteString.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            return "PSendBarrageReq{userid=" + this.possion + ", topChid=" + this.topChid + ", subChid=" + this.subChid + ", teamid=" + this.teamId + ", teamlevel=" + this.teamLevel + ", message='" + this.message + "', extendInfo=" + this.extendInfo + "}";
        }
    }

    public static class PSendBarrageRsp extends EntProtocolAdapter {
        public Uint32 currcount;
        public Map<String, String> extendInfo = new HashMap();
        public Uint32 limitcount;
        public Uint32 result;
        public Uint32 userid;

        public PSendBarrageRsp() {
            super(MsgMaxType.barrageMaxType, MsgMinType.rspMinType);
        }

        @Override
        public void unString(ByteString byteString) {
            // Unpack reads in sequence, so the order result, userid, currcount, limitcount, map
            // must match the sender's layout.
            Unpack unpack = new Unpack(byteString.getBytes());
            this.result = unpack.popUint32();
            this.userid = unpack.popUint32();
            this.currcount = unpack.popUint32();
            this.limitcount = unpack.popUint32();
            UnmarshalContainer.unmarshalStringMap(unpack, this.extendInfo);
        }

        @Override
        public String toString() {
            return "PSendBarrageRsp{result=" + this.result + ", userid=" + this.userid + ", currcount=" + this.currcount + ", limitcount=" + this.limitcount + ", extendInfo=" + this.extendInfo + "}";
        }
    }

    public static class PSendBarrageBC extends EntProtocolAdapter {
        public Map<String, String> extendInfo = new HashMap();
        public List<Map<String, String>> messages = new ArrayList();
        public Uint32 subcid;
        public Uint32 topcid;

        public PSendBarrageBC() {
            super(MsgMaxType.barrageMaxType, MsgMinType.broadcastMinType);
        }

        @Override
        public void unString(ByteString byteString) {
            // The layout is topcid, subcid, a list of string maps, then one string map, and it is
            // read in that order.
            Unpack unpack = new Unpack(byteString.getBytes());
            this.topcid = unpack.popUint32();
            this.subcid = unpack.popUint32();
            // Each element of messages is a separate string map.
            UnmarshalContainer.unmarshalListOfStringMaps(unpack, this.messages);
            UnmarshalContainer.unmarshalStringMap(unpack, this.extendInfo);
        }

        @Override
        public String toString() {
            return "PSendBarrageBC{topcid=" + this.topcid + ", subcid=" + this.subcid + ", messages=" + this.messages + ", extendInfo=" + this.extendInfo + "}";
        }
    }
}
