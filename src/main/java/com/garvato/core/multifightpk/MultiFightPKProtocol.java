/*
 * Request and response messages for querying a guest contribution ranking, both under max type
 * 9535, with min type 13 for the request and 14 for the response. The request writes its fields
 * into a Pack in a fixed order; the response reads a fixed header back, then a list of string maps
 * and an extension map. registerProtocols adds both classes to the mapper for the service app.
 */
package com.garvato.core.multifightpk;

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
import java.util.Map;

public class MultiFightPKProtocol {

    public static final class MsgMaxType {
        public static final Uint32 maxType = new Uint32(9535);
    }

    public static class MsgMinType {
        public static final Uint32 requestType = new Uint32(13);
        public static final Uint32 responseType = new Uint32(14);
    }

    public static class PQueryAllGuestContributionRankReq extends EntProtocolAdapter {

        /** 用户ID */
        public Uint32 uid = new Uint32(0);
        /** 排行榜类型 */
        public Uint32 rankDay = new Uint32(0);

        /** topSid */
        public Uint32 topSid = new Uint32(0);
        /** subSid */
        public Uint32 subSid = new Uint32(0);
        /** 扩展数据 */
        public Map<String, String> extendInfo = new HashMap<>();

        /**
         * Pairs the shared max type with min type 13 so this message is identified as the request.
         */
        public PQueryAllGuestContributionRankReq() {
            super(MsgMaxType.maxType, MsgMinType.requestType);
        }

        @Override
        public void toString(ByteString byteString) {
            Pack pack = new Pack();
            pack.push(uid);
            pack.push(rankDay);
            pack.push(topSid);
            pack.push(subSid);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            byteString.setBytes(pack.toBytes());
        }
    }


    public static class PQueryAllGuestContributionRankRsp extends EntProtocolAdapter{

        /** 返回码，0 为成功 */
        public Uint32 result = new Uint32(0);

        /** 排行榜类型 */
        public Uint32 rankDay = new Uint32(0);

        /** top_Sid */
        public Uint32 topSid = new Uint32(0);
        /** sub_Sid */
        public Uint32 subSid = new Uint32(0);

        /** 嘉宾贡献榜 */
        public ArrayList<Map<String, String>> allGuestContributionRank = new ArrayList<Map<String, String>>();
        /** 扩展数据 */
        public Map<String, String> extendInfo = new HashMap<>();

        public PQueryAllGuestContributionRankRsp(){
            // Uses min type 14, which is how a reply is matched to this class.
            super(MsgMaxType.maxType, MsgMinType.responseType);
        }

        @Override
        public String toString() {
            return "PQueryAllGuestContributionRankRsp{" +
                    "result=" + result +
                    ", rankDay=" + rankDay +
                    ", topcid=" + topSid +
                    ", subcid=" + subSid +
                    ", allGuestContributionRank=" + allGuestContributionRank +
                    ", extendInfo=" + extendInfo +
                    '}';
        }

        @Override
        public void unString(ByteString byteString) {
            Unpack unpack = new Unpack(byteString.getBytes());
            result = unpack.popUint32();
            rankDay = unpack.popUint32();
            topSid = unpack.popUint32();
            subSid = unpack.popUint32();

            UnmarshalContainer.unmarshalColMapStringString(unpack,allGuestContributionRank);
            UnmarshalContainer.unmarshalMapStringString(unpack,extendInfo);
        }
    }

    /**
     * MultiFightPKRankCoreImpl calls this from its constructor, before any query is built.
     */
    public static void registerProtocols() {
        ProtosMapperV2.getInstance(MobileServers.serviceApp).addProtocols(
                MultiFightPKProtocol.PQueryAllGuestContributionRankReq.class,
                MultiFightPKProtocol.PQueryAllGuestContributionRankRsp.class
        );
    }
}
