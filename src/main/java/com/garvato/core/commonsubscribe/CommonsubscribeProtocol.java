/*
 * Defines the wire messages for the subscribe list query under max type 3110. The request has min
 * type 233 and the response has min type 234. The request only encodes: toString writes the Pack
 * and unString is empty. The response only decodes, so the reverse holds for it. The order of push
 * and pop calls is the byte layout, so fields cannot be reordered without matching the other side.
 * registerProtocols hands both classes to ProtosMapper. CommonSubscribeImpl calls it before
 * binding itself to MAX_TYPE.
 */
package com.garvato.core.commonsubscribe;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.IEntProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公共订阅协议 
 */
public class CommonsubscribeProtocol {

    // 消息类型范围定义
    public final static class MsgMaxType {
        /**
         * Shared by request and response; CommonSubscribeImpl binds itself to this value to
         * receive replies.
         */
        public final static Uint32 MAX_TYPE = new Uint32(3110);
    }

    public static class MsgMinType {
        /**
         * Request and response differ only in min type, and response dispatch compares against
         * RSP_TYPE.
         */
        public final static Uint32 REQ_TYPE = new Uint32(233);
        public final static Uint32 RSP_TYPE = new Uint32(234);
     
    }


    /**
     * 获取订阅列表请求
     */
    public static class PCommonSubscribeReq implements IEntProtocol {

        /**
         * The getters return these static constants, so every instance reports the same type pair.
         */
        public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE;
        public final static Uint32 MIN_TYPE = MsgMinType.REQ_TYPE;
        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        public Uint32 uid = new Uint32(0);
        public Uint32 objectId = new Uint32(0);
        public Uint32 offset = new Uint32(0);
        public Uint32 pageSize = new Uint32(0);
        /**
         * Appended after the four numbers; an empty map is still passed to marshalMap.
         */
        public Map<String, String> extras = new HashMap<>();

        @Override
        public void unString(ByteString data) {

        }

        @Override
        public void toString(ByteString bs) {
            // Layout is uid, objectId, offset, pageSize, then extras; the server must read the
            // same order.
            Pack p = new Pack();
            p.pushUint32(uid);
            p.pushUint32(objectId);
            p.pushUint32(offset);
            p.pushUint32(pageSize);
            MarshalContainer.marshalMap(p, extras);
            bs.setBytes(p.toBytes());
        }
    }

    /**
     * 获取订阅列表响应
     * 
     */
    public static class PCommonSubscribeRsp implements IEntProtocol {

        public final static Uint32 MAX_TYPE = MsgMaxType.MAX_TYPE;
        public final static Uint32 MIN_TYPE = MsgMinType.RSP_TYPE;
        public final static Uint32 TYPE_ONE = new Uint32(1);
        public final static Uint32 TYPE_THIRTEEN = new Uint32(13);
        public final static Uint32 TYPE_SIX = new Uint32(6);
        public static final int STATUS_SUCCESS = 1;
        public static final int STATUS_FAILURE = 2;
        @Override
        public Uint32 getMaxType() {
            return MAX_TYPE;
        }

        @Override
        public Uint32 getMinType() {
            return MIN_TYPE;
        }

        public Uint32 result = new Uint32(0);
        public Uint32 uid = new Uint32(0);
        public Uint32 objectId = new Uint32(0);
        public Uint32 pageNo = new Uint32(0);
        public Uint32 pageSize = new Uint32(0);
        /**
         * Each entry is one subscribed item as a Uint32-keyed map, filled by
         * unmarshalColMapUint32String.
         */
        public List<Map<Uint32, String>> subscribeList = new ArrayList<>();
        public Uint32 totalCount = new Uint32(0);
        public Map<String, String> extras = new HashMap<>();

        @Override
        public void unString(ByteString data) {

            // Reads result, uid, objectId, pageNo, pageSize, the list, totalCount, then extras.
            // The reply carries a page number where the request sent an offset.
            Unpack p = new Unpack(data.getBytes());
            result = p.popUint32();
            uid = p.popUint32();
            objectId = p.popUint32();
            pageNo = p.popUint32();
            pageSize = p.popUint32();
            UnmarshalContainer.unmarshalColMapUint32String(p, subscribeList);
            totalCount = p.popUint32();
            UnmarshalContainer.unmarshalMap(p, extras);
        }

        @Override
        public void toString(ByteString bs) {

        }
    }


    /**
     * 注册协议
     */
    public static void registerProtocols() {
        // Both classes are registered in one call so the mapper knows the request and response of
        // the pair.
        ProtosMapper.registerProtocols(new Class[]{
                PCommonSubscribeReq.class,
                PCommonSubscribeRsp.class});
    }
}
