/*
 * Defines the wire messages of the group gather service: two requests the client packs and four
 * responses and broadcasts it unpacks. Every message passes the same service type from MsgMaxType
 * plus its own MsgMinType code to the EntProtocolAdapter constructor. Requests push their fields
 * in a fixed order into a Pack and append the extend map last. Decoders pop fields in a fixed
 * order and read the map last. registerProtocols hands all six classes to ProtosMapper in one
 * call.
 */
package com.garvato.core.paosao.gather;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.util.HashMap;
import java.util.Map;

public class PSGroupGatherProtocol {

    /**
     * All gather request, response and broadcast classes are handed to ProtosMapper here.
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(new Class[]{PStartGroupGatherReq.class, PStartGroupGatherRsp.class,
                PGroupGatherCountBC.class, PGroupGatherSuccessBC.class,
                PQueryGroupGatherNumReq.class, PQueryGroupGatherNumRsp.class});
    }

    /**
     * Service type shared by every gather message; each message's own code comes from MsgMinType.
     */
    public static final class MsgMaxType {
        public static final Uint32 serviceType = new Uint32(8823);
    }

    /**
     * Per-message codes under the shared service type; each is passed to exactly one message
     * constructor, with request and reply codes side by side (13 and 14, 19 and 20).
     */
    public static class MsgMinType {
        public static final Uint32 startGatherReq = new Uint32(13);
        public static final Uint32 startGatherRsp = new Uint32(14);
        public static final Uint32 groupGatherCountBc = new Uint32(17);
        public static final Uint32 groupGatherSuccessBc = new Uint32(18);
        public static final Uint32 queryGatherNumReq = new Uint32(19);
        public static final Uint32 queryGatherNumRsp = new Uint32(20);

    }

    /**
     * Request built by startGroupGather; fields default to zero, an empty message and an empty
     * map, so unset fields are still packed.
     */
    public static class PStartGroupGatherReq extends EntProtocolAdapter {

        public Uint32 teamId = new Uint32(0);
        public Uint32 topCid = new Uint32(0);
        public Uint32 subCid = new Uint32(0);
        public Uint64 seqId = new Uint64(0);
        public String message = "";
        public Map<String, String> extend = new HashMap<>();

        public PStartGroupGatherReq() {
            super(MsgMaxType.serviceType, MsgMinType.startGatherReq);
        }

        @Override
        public void toString(ByteString output) {
            // The order of these pushes is the layout of the request body: teamId, topCid, subCid,
            // seqId, message, then the map. Changing the order changes the bytes sent.
            Pack sendData = new Pack();
            sendData.push(teamId);
            sendData.push(topCid);
            sendData.push(subCid);
            // seqId is the only 64-bit field here, pushed as a Uint64.
            sendData.push(seqId);
            sendData.push(message);
            MarshalContainer.marshalStringMap(sendData, extend);
            output.setBytes(sendData.toBytes());
        }

        @Override
        public String toString() {
            return "PStartGroupGatherReq{" +
                    "teamid=" + teamId +
                    ", topcid=" + topCid +
                    ", subcid=" + subCid +
                    ", seqid=" + seqId +
                    ", message=" + message +
                    ", extend=" + extend +
                    '}';
        }
    }

    /**
     * Reply to the start request: a result code followed by an extend map.
     */
    public static class PStartGroupGatherRsp extends EntProtocolAdapter {

        public Uint32 result = new Uint32(0);
        public Map<String, String> extend = new HashMap<>();

        public PStartGroupGatherRsp() {
            super(MsgMaxType.serviceType, MsgMinType.startGatherRsp);
        }

        @Override
        public String toString() {
            return "PRedPacketRsp{" +
                    "result=" + result +
                    ", extend=" + extend +
                    '}';
        }

        @Override
        public void unString(ByteString input) {
            Unpack unpack = new Unpack(input.getBytes());
            result = unpack.popUint32();
            UnmarshalContainer.unmarshalStringMap(unpack, extend);
        }

    }

    /**
     * Progress broadcast for a team: current and total counts plus an isShow flag kept as a
     * Uint32.
     */
    public static class PGroupGatherCountBC extends EntProtocolAdapter {

        public Uint32 teamId = new Uint32(0);
        public Uint32 currentCnt = new Uint32(0);
        public Uint32 totalCnt = new Uint32(0);
        public Uint32 isShow = new Uint32(0);
        public Map<String, String> extend = new HashMap<>();

        public PGroupGatherCountBC() {
            super(MsgMaxType.serviceType, MsgMinType.groupGatherCountBc);
        }

        @Override
        public String toString() {
            return "PGroupGatherCountBC{" +
                    "teamid=" + teamId +
                    ", currentcnt=" + currentCnt +
                    ", totalcnt=" + totalCnt +
                    ", isshow=" + isShow +
                    '}';
        }

        @Override
        public void unString(ByteString input) {
            // Pops teamId, currentCnt, totalCnt and isShow in that order, then the map; the
            // toString above leaves extend out.
            Unpack unpack = new Unpack(input.getBytes());
            teamId = unpack.popUint32();
            currentCnt = unpack.popUint32();
            totalCnt = unpack.popUint32();
            isShow = unpack.popUint32();
            UnmarshalContainer.unmarshalStringMap(unpack, extend);
        }

    }

    /**
     * Broadcast carrying a teamId, a message string and an extend map.
     */
    public static class PGroupGatherSuccessBC extends EntProtocolAdapter {

        public Uint32 teamId = new Uint32(0);
        public String message = "";
        public Map<String, String> extend = new HashMap<>();

        public PGroupGatherSuccessBC() {
            super(MsgMaxType.serviceType, MsgMinType.groupGatherSuccessBc);
        }

        @Override
        public String toString() {
            return "PGroupGatherCountBC{" +
                    "teamid=" + teamId +
                    ", message=" + message +
                    '}';
        }

        @Override
        public void unString(ByteString input) {
            // message is popped as a string between teamId and the map; its empty-string default
            // is replaced only here.
            Unpack unpack = new Unpack(input.getBytes());
            teamId = unpack.popUint32();
            message = unpack.popString();
            UnmarshalContainer.unmarshalStringMap(unpack, extend);
        }

    }

    /**
     * Request built by queryGroupGatherNum, which sets only topCid and subCid, so on that path
     * extend is always packed as an empty map.
     */
    public static class PQueryGroupGatherNumReq extends EntProtocolAdapter {

        public Uint32 topCid = new Uint32(0);
        public Uint32 subCid = new Uint32(0);
        public Map<String, String> extend = new HashMap<>();

        public PQueryGroupGatherNumReq() {
            super(MsgMaxType.serviceType, MsgMinType.queryGatherNumReq);
        }

        @Override
        public void toString(ByteString output) {
            // Layout is topCid, subCid, then the map; unlike the start request there is no teamId
            // or seqId.
            Pack sendData = new Pack();
            sendData.push(topCid);
            sendData.push(subCid);
            MarshalContainer.marshalStringMap(sendData, extend);
            output.setBytes(sendData.toBytes());
        }

        @Override
        public String toString() {
            return "PQueryGroupGatherNumReq{" +
                    "topcid=" + topCid +
                    "subcid=" + subCid +
                    '}';
        }

    }

    /**
     * Reply to the count query: result, isGather, the team's id and nick, and its current and
     * total counts.
     */
    public static class PQueryGroupGatherNumRsp extends EntProtocolAdapter {

        public Uint32 result = new Uint32(0);
        public Uint32 isGather = new Uint32(0);
        public Uint32 teamId = new Uint32(0);
        /**
         * teamNick has no default, so it stays null until unString runs, and toString prints null
         * before then.
         */
        public String teamNick;
        public Uint32 currentCnt = new Uint32(0);
        public Uint32 totalCnt = new Uint32(0);
        public Map<String, String> extend = new HashMap<>();

        public PQueryGroupGatherNumRsp() {
            super(MsgMaxType.serviceType, MsgMinType.queryGatherNumRsp);
        }

        @Override
        public String toString() {
            return "PQueryGroupGatherNumRsp{" +
                    "result=" + result +
                    ", isgather=" + isGather +
                    ", teamid=" + teamId +
                    ", teamnick=" + teamNick +
                    ", currentcnt=" + currentCnt +
                    ", totalcnt=" + totalCnt +
                    '}';
        }

        @Override
        public void unString(ByteString input) {
            // Six scalar fields are popped in declared order, with teamNick the only string among
            // them, and the map is read last.
            Unpack unpack = new Unpack(input.getBytes());
            result = unpack.popUint32();
            isGather = unpack.popUint32();
            teamId = unpack.popUint32();
            teamNick = unpack.popString();
            currentCnt = unpack.popUint32();
            totalCnt = unpack.popUint32();
            UnmarshalContainer.unmarshalStringMap(unpack, extend);
        }
    }
}
