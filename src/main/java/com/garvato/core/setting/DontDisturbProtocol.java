/*
 * Defines the four wire messages for do-not-disturb status, all under one max type and told apart
 * by min type: update request 1, update reply 2, query request 3, query reply 4. Requests fill
 * only toString, packing fields with Pack; replies fill only unString, reading them back with
 * Unpack in the same order, and the other direction is an empty method. Each message ends with a
 * string map of extras. registerProtocols hands all four classes to ProtosMapper, and
 * DontDisturbCoreImpl's constructor calls it.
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

public class DontDisturbProtocol {

    public static class MsgMinType {
        public static final Uint32 typeOne = new Uint32(1);
        public static final Uint32 typeTwo = new Uint32(2);
        public static final Uint32 typeThree = new Uint32(3);
        public static final Uint32 typeFour = new Uint32(4);
    }

    public static final class MsgMaxType {
        /**
         * Every message here shares this value, and DontDisturbCoreImpl binds itself to it, so
         * changing it moves all four messages at once.
         */
        public static final Uint32 maxType = new Uint32(3123);
    }

    public static class QueryDontDisturbStatusReq implements IEntProtocol {

        public static final Uint32 maxType = MsgMaxType.maxType;

        public static final Uint32 minType = MsgMinType.typeThree;

        /**
         * Defaults to 0 so a request packs a value even if uid is never set.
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
         * Wire order is uid, then extras; the peer reads fields in this order, so reordering or
         * inserting a field changes the format.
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

    public static class QueryDontDisturbStatusRsp implements IEntProtocol {

        public static final Uint32 maxType = MsgMaxType.maxType;

        public static final Uint32 minType = MsgMinType.typeFour;

        /**
         * Null until unString runs; reading uid or status from a fresh instance yields null.
         */
        public Uint32 uid;

        public Uint32 status;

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
         * Must mirror the sender's order exactly: uid, status, then extras, since each pop reads
         * the next bytes.
         */
        @Override
        public void unString(ByteString byteString) {
            Unpack _is = new Unpack(byteString.getBytes());
            uid = _is.popUint32();
            status = _is.popUint32();
            UnmarshalContainer.unmarshalMapStringString(_is, extras);
        }
    }

    public static class UpdateDontDisturbStatusReq implements IEntProtocol {

        public static final Uint32 maxType = MsgMaxType.maxType;

        public static final Uint32 minType = MsgMinType.typeOne;

        /**
         * Packed before extras; DontDisturbCoreImpl copies its int argument into this field.
         */
        public Uint32 status = new Uint32(0);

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
            Pack _os = new Pack();
            _os.pushUint32(status);
            MarshalContainer.marshalMapStringString(_os, extras);
            byteString.setBytes(_os.toByteArray());
        }

        @Override
        public void unString(ByteString byteString) {
        }

    }

    public static class UpdateDontDisturbStatusRsp implements IEntProtocol {

        public static final Uint32 maxType = MsgMaxType.maxType;

        public static final Uint32 minType = MsgMinType.typeTwo;

        /**
         * The update reply carries only uid and extras, with no status, so DontDisturbCoreImpl can
         * report just the uid.
         */
        public Uint32 uid;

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

        @Override
        public void unString(ByteString byteString) {
            Unpack _is = new Unpack(byteString.getBytes());
            uid = _is.popUint32();
            UnmarshalContainer.unmarshalMapStringString(_is, extras);
        }

    }

    /**
     * Registers all four classes together; DontDisturbCoreImpl calls this from its constructor.
     */
    public static void registerProtocols(){
        ProtosMapper.registerProtocols(QueryDontDisturbStatusReq.class, QueryDontDisturbStatusRsp.class,
                UpdateDontDisturbStatusReq.class, UpdateDontDisturbStatusRsp.class);
    }

}
