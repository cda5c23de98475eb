/*
 * Defines four wire messages for push status, all under one max type and told apart by min type:
 * query request 1, query reply 2, update request 3, update reply 4. DontDisturbProtocol pairs its
 * min types the other way round. Requests fill only toString, packing uid then extras; replies
 * fill only unString, reading uid, status, result and extras in that order. registerProtocols
 * hands all four classes to ProtosMapper.
 */
package com.garvato.core.setting;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.IEntProtocol;

import java.util.HashMap;
import java.util.Map;

public class MobilePushProtocol {

    /**
     * Requests take odd min types and replies even ones; a min type is unique only together with
     * the max type below, because DontDisturbProtocol also uses 1 to 4.
     */
    public static class MsgMinType {
        public static final Uint32 typeOne = new Uint32(1);
        public static final Uint32 typeTwo = new Uint32(2);
        public static final Uint32 typeThree = new Uint32(3);
        public static final Uint32 typeFour = new Uint32(4);
    }

    public static final class MsgMaxType {
        /**
         * All four messages share this value, so every class here returns the same object from
         * getMaxType.
         */
        public static final Uint32 maxType = new Uint32(3112);
    }

    public static class QueryPushStausReq implements IEntProtocol {

        public static final Uint32 maxType = MsgMaxType.maxType;

        public static final Uint32 minType = MsgMinType.typeOne;

        /**
         * Defaults to 0 so toString always has a value to push.
         */
        public Uint32 uid = new Uint32(0);

        public Map<String, String> extras = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        /**
         * Fields go on the wire in push order; the receiver must read uid before the extras map.
         */
        @Override
        public void toString(ByteString byteString) {
            Pack _os = new Pack();
            _os.pushUint32(uid);
            MarshalContainer.marshalMapStringString(_os, extras);
            byteString.setBytes(_os.toByteArray());
        }

        @Override
        public void unString(ByteString byteString) {
        }

    }

    public static class QueryPushStausRsp implements IEntProtocol {

        public static final Uint32 maxType = MsgMaxType.maxType;

        public static final Uint32 minType = MsgMinType.typeTwo;

        /**
         * uid, status and result stay null until unString fills them.
         */
        public Uint32 uid;
        public Uint32 status;
        public Uint32 result;

        public Map<String, String> extras = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public void toString(ByteString byteString) {
        }

        /**
         * Pops must match the sender's order exactly: uid, status, result, then extras, since each
         * pop consumes the next bytes.
         */
        @Override
        public void unString(ByteString byteString) {
            Unpack _is = new Unpack(byteString.getBytes());
            uid = _is.popUint32();
            status = _is.popUint32();
            result = _is.popUint32();
            UnmarshalContainer.unmarshalMapStringString(_is, extras);
        }
    }

    public static class UpdatePushStausReq implements IEntProtocol {

        public static final Uint32 maxType = MsgMaxType.maxType;

        /**
         * Min type 3 is also the min type of DontDisturbProtocol's query request, so only the max
         * type separates the two.
         */
        public static final Uint32 minType = MsgMinType.typeThree;

        public Uint32 uid = new Uint32(0);

        public Map<String, String> extras = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        /**
         * Same layout as the query request, uid then extras; only the min type tells the two apart
         * on the wire.
         */
        @Override
        public void toString(ByteString byteString) {
            Pack _os = new Pack();
            _os.pushUint32(uid);
            MarshalContainer.marshalMapStringString(_os, extras);
            byteString.setBytes(_os.toByteArray());
        }

        @Override
        public void unString(ByteString byteString) {
        }

    }

    public static class UpdatePushStausRsp implements IEntProtocol {

        public static final Uint32 maxType = MsgMaxType.maxType;

        public static final Uint32 minType = MsgMinType.typeFour;

        public Uint32 uid;
        public Uint32 status;
        public Uint32 result;

        public Map<String, String> extras = new HashMap<String, String>();

        @Override
        public Uint32 getMaxType() {
            return maxType;
        }

        @Override
        public Uint32 getMinType() {
            return minType;
        }

        @Override
        public void toString(ByteString byteString) {
        }

        /**
         * Reads the same uid, status, result, extras layout as QueryPushStausRsp.
         */
        @Override
        public void unString(ByteString byteString) {
            Unpack _is = new Unpack(byteString.getBytes());
            uid = _is.popUint32();
            status = _is.popUint32();
            result = _is.popUint32();
            UnmarshalContainer.unmarshalMapStringString(_is, extras);
        }

    }

    /**
     * Registers the request and reply classes together with ProtosMapper.
     */
    public static void registerProtocols() {
        ProtosMapper.registerProtocols(QueryPushStausReq.class, QueryPushStausRsp.class, UpdatePushStausReq.class, UpdatePushStausRsp.class);
    }
}
