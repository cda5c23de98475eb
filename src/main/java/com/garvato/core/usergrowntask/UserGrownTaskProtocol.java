/*
 * Defines the red-point query pair under one max type, with min type 1 for the request and 2 for
 * the response. The request encodes only its extendInfo map. The response decodes result, redPoint
 * and then extendInfo, and UserGrownCoreImp reads redPoint to decide whether the dot shows.
 */
package com.garvato.core.usergrowntask;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 底部红点提示相关协议
 * <p>
 */
public class UserGrownTaskProtocol {

    /**
     * 注册协议
     */
    public static void registerProtocols() {
        // Registers both classes in one call; UserGrownCoreImp's constructor calls this before it
        // sends any query.
        ProtosMapper.registerProtocols(
                PQueryRedPointReq.class
                , PQueryRedPointRsp.class
        );
    }

    public final static class MsgMinType {
        /**
         * 查询底部按钮红点
         */
        public final static Uint32 queryRedPointReq = new Uint32(1);
        public final static Uint32 queryRedPointRsp = new Uint32(2);
    }

    public final static class MsgMaxType {
        public final static Uint32 maxType = new Uint32(9539);
    }


    public static class PQueryRedPointReq extends EntProtocolAdapter {

        /**
         * Starts empty, so a request built without changes encodes an empty map.
         */
        public Map<String, String> extendInfo = new HashMap<String, String>();

        public PQueryRedPointReq() {
            super(MsgMaxType.maxType, MsgMinType.queryRedPointReq);
        }

        @Override
        public void unString(ByteString byteString) {

        }

        @Override
        public void toString(ByteString byteString) {
            Pack pack = new Pack();
            // The map is the whole request body; no other field is pushed.
            MarshalContainer.marshalStringMap(pack, extendInfo);
            byteString.setBytes(pack.toBytes());
        }

        @Override
        public String toString() {
            return "PQueryRedPointReq{" +
                    "extendInfo=" + extendInfo +
                    "} " + super.toString();
        }
    }


    public static class PQueryRedPointRsp extends EntProtocolAdapter {
        /**
         * These defaults hold until unString runs: result is 1 and redPoint is 0, so an undecoded
         * response reads as no red dot.
         */
        public Uint32 result = new Uint32(1);
        public Uint32 redPoint = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap<String, String>();

        public PQueryRedPointRsp() {
            super(MsgMaxType.maxType, MsgMinType.queryRedPointRsp);
        }

        @Override
        public void unString(ByteString byteString) {
            Unpack unpack = new Unpack(byteString.getBytes());
            // The pop order must match the sender: result, redPoint, then the map. Swapping the
            // first two pops would put the result value into redPoint.
            result = unpack.popUint32();
            redPoint = unpack.popUint32();
            UnmarshalContainer.unmarshalStringMap(unpack, extendInfo);
        }

        @Override
        public void toString(ByteString byteString) {

        }

        @Override
        public String toString() {
            return "PQueryRedPointRsp{" +
                    "result=" + result +
                    ", redPoint=" + redPoint +
                    ", extendInfo=" + extendInfo +
                    "} " + super.toString();
        }
    }


}
