/*
 * Defines the binary messages of service 3117: a red diamond count request and reply, and a money
 * query request and reply. Requests serialize their fields with Pack in toString(ByteString), and
 * replies read them with Unpack in unString. Fields are positional, so the push or pop order is
 * the wire layout and must match the server's. registerProtocols hands all four classes to
 * ProtosMapper.
 */
package com.garvato.core.pay;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint8;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoneyQueryProtocol {
    
    public static final class MsgMaxType {

        /**
         * The max type shared by all four messages; MoneyQueryCoreImpl binds itself under it.
         */
        public static final Uint32 SERVICE_ID = new Uint32(3117);
    }
    
    /**
     * Requests and replies pair up as 1→2 and 5→6, and onProtocolSuccess dispatches on the reply
     * values.
     */
    public static class MsgMinType {
        
        /**
         * Req 红钻数量查询
         */
        public static final Uint32 RED_DIAMOD_REQ = new Uint32(1);
        
        /**
         * Rsp 红钻数量查询
         */
        public static final Uint32 RED_DIAMOD_RSP = new Uint32(2);
        
        /**
         * Req 资产查询协议
         */
        public static final Uint32 MONEY_QUERY_REQ = new Uint32(5);
        
        /**
         * Rsp 资产查询协议
         */
        public static final Uint32 MONEY_QUERY_RSP = new Uint32(6);

    }
    
    /**
     * Called from the MoneyQueryCoreImpl constructor before it binds to SERVICE_ID.
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(PayRedDiamodAmountReq.class, PayRedDiamodAmountRsp.class, PayMobQueryMoneyReq.class,PayMobQueryMoneyRsp.class);
    }
    
    /**
     * Req 红钻数量查询
     */
    public static class PayRedDiamodAmountReq extends EntProtocolAdapter {


        public PayRedDiamodAmountReq() {
            super(MsgMaxType.SERVICE_ID, MsgMinType.RED_DIAMOD_REQ);
        }

        public Uint32 uid; //yyuid
        public Uint8 accountType;
        public String appData;
        

        @Override
        public void toString(ByteString bs) {
            Pack pack = new Pack();
            // Wire order: uint32 uid, uint8 account type, string appData.
            pack.pushUint32(uid);
            pack.pushUint8(accountType);
            pack.pushString(appData);
            bs.setBytes(pack.toBytes());
        }
        
    }
    
    /**
     * Rsp 红钻数量查询
     */
    public static class PayRedDiamodAmountRsp extends EntProtocolAdapter {


        public PayRedDiamodAmountRsp() {
            super(MsgMaxType.SERVICE_ID, MsgMinType.RED_DIAMOD_RSP);
        }
        
        public Uint32 resultCode;
        public Uint32 uid;
        public Uint8 accountType;
        public String appData;
        
        /**
         * Each map is keyed by index; the reader takes key 1 as the type code and key 2 as the
         * amount.
         */
        public List<Map<Uint32, String>> redDiamodInfos = new ArrayList<Map<Uint32, String>>();

        @Override
        public void unString(ByteString bs) {
            Unpack unpack = new Unpack(bs.getBytes());
            // The pop order must mirror the server's push order: result code, uid, account type,
            // appData, then the list of maps.
            this.resultCode = unpack.popUint32();
            this.uid = unpack.popUint32();
            this.accountType = unpack.popUint8();
            this.appData = unpack.popString();
            UnmarshalContainer.unmarshalColMapUint32String(unpack, redDiamodInfos); // redDiamodInfos
        }
        
    }
    
    /**
     * Req 资产查询协议
     */
    public static class PayMobQueryMoneyReq extends EntProtocolAdapter {


        public PayMobQueryMoneyReq() {
            super(MsgMaxType.SERVICE_ID, MsgMinType.MONEY_QUERY_REQ);
        }

        public Uint32 uid; //yyuid
        public Uint8 accountType;
        public List<Uint32> moneyTypes = new ArrayList<Uint32>();
        public String appData;
        /**
         * Sent even when empty, as an empty map.
         */
        public Map<String,String> extendInfo = new HashMap<String, String>(); // 扩展信息
        

        @Override
        public void toString(ByteString bs) {
            Pack pack = new Pack();
            pack.pushUint32(uid);
            pack.pushUint8(accountType);
            // Here the money type list comes between the account type and appData, unlike the red
            // diamond request.
            MarshalContainer.marshalColUint32(pack, moneyTypes);
            pack.pushString(appData);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            bs.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            return "PayMobQueryMoneyReq{" +
                    "uid=" + uid +
                    ", accounttype=" + accountType +
                    ", moneyTypes=" + moneyTypes +
                    ", appData='" + appData + '\'' +
                    ", extendInfo=" + extendInfo +
                    "} " + super.toString();
        }
    }
    
    /**
     * Rsp 资产查询协议
     */
    public static class PayMobQueryMoneyRsp extends EntProtocolAdapter {


        public PayMobQueryMoneyRsp() {
            super(MsgMaxType.SERVICE_ID, MsgMinType.MONEY_QUERY_RSP);
        }

        public Uint32 resultCode;
        public Uint32 uid; //yyuid
        public Uint8 accountType;
        public List<Uint32> moneyTypes = new ArrayList<Uint32>();
        public String appData;
        /**
         * The reader takes SYSTIME and iaptips from this map.
         */
        public HashMap<String,String> extendInfo = new HashMap<String, String>(); // 扩展信息
        /**
         * Keys 1 to 6 of each map are read as type, amount, start time, end time, status and sub
         * type.
         */
        public List<Map<Uint32,String>> moneyInfos = new ArrayList<Map<Uint32, String>>();
        

        @Override
        public void unString(ByteString bs) {
            Unpack unpack = new Unpack(bs.getBytes());
            // Read order: result code, uid, account type, type list, appData, extendInfo, money
            // infos.
            this.resultCode = unpack.popUint32();
            this.uid = unpack.popUint32();
            this.accountType = unpack.popUint8();
            UnmarshalContainer.unmarshalColUint32(unpack, moneyTypes);
            this.appData = unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo); // HashMap<String, String>
            UnmarshalContainer.unmarshalColMapUint32String(unpack, moneyInfos); // List<Map<Uint32, String>>
        }
        
    }
}
