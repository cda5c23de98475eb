/*
 * Defines the wire packets for contribution traffic under one max type. There is a request
 * carrying a string map, a full response with a result code, a top1 map, a rank list and a self
 * map, and a broadcast with a channel id, the user's own value and extras. registerProtocols hands
 * the three classes to ProtosMapper, and ContributionCoreImpl calls it in its constructor.
 * Requests are written with Pack, and responses are read field by field with Unpack.
 */
package com.yy.mobile.plugin.livebasebiz.contribution;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContributionProtocol {

    public static void registerProtocols(){
        ProtosMapper.registerProtocols(
                new Class[]{
                        PMobileContributionReq.class,
                        PMobileContributionRsp.class,
                        PBroadcastSelfContributionRsp.class
                });
    }

    public static final class MsgMaxType{
        /**
         * Shared by all three packets; the min type is what tells them apart.
         */
        public final static Uint32 TYPE = new Uint32(0x2280);
    }

    public static class MsgMinType{
        public final static Uint32 REQUEST = new Uint32(0x1);
        public final static Uint32 RESPONSE = new Uint32(0x2);
        public final static Uint32 BROADCAST_RESPONSE  = new Uint32(0x7);
    }

    /**
     * The body is only the params map, and ContributionCoreImpl never fills it, so requests go out
     * with an empty map.
     */
    public static class PMobileContributionReq extends EntProtocolAdapter {
        public Map<String, String> params;
        public PMobileContributionReq(){
            super(MsgMaxType.TYPE, MsgMinType.REQUEST);
            params = new HashMap<>();
        }
        @Override
        public void toString(ByteString dataBytes) {
            Pack pack=new Pack();
            MarshalContainer.marshalMapStringString(pack,params);
            dataBytes.setBytes(pack.toBytes());
        }
    }

    public static class PMobileContributionRsp extends EntProtocolAdapter {
        public Uint32 resultCode ;
        public Map<String, String> top1Info;
        public List<Map<String, String>> rankList;
        public Map<String, String> selfInfo;
        public PMobileContributionRsp(){
            super(MsgMaxType.TYPE, MsgMinType.RESPONSE);
            // The maps and the list are created up front because unString fills them in place
            // rather than assigning new ones.
            top1Info=new HashMap<>();
            rankList=new ArrayList<>();
            selfInfo=new HashMap<>();
        }
        @Override
        public void unString(ByteString dataBytes) {
            Unpack unpack=new Unpack(dataBytes.getBytes());
            this.resultCode=unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack,top1Info);
            UnmarshalContainer.unmarshalColMapStringString(unpack,rankList);
            UnmarshalContainer.unmarshalMapStringString(unpack,selfInfo);
        }
    }

    public static class PBroadcastSelfContributionRsp extends EntProtocolAdapter {
        public Uint64 sid ;
        public Uint64 contributionValue ;
        public Map<String, String> extendInfo;
        public PBroadcastSelfContributionRsp(){
            super(MsgMaxType.TYPE, MsgMinType.BROADCAST_RESPONSE);
            extendInfo=new HashMap<>();
        }
        @Override
        public void unString(ByteString dataBytes) {
            Unpack unpack=new Unpack(dataBytes.getBytes());
            sid=unpack.popUint64();
            contributionValue=unpack.popUint64();
            UnmarshalContainer.unmarshalMapStringString(unpack,extendInfo);
        }
    }
}
