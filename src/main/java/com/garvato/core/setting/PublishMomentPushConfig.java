/*
 * Defines four wire messages that carry an on/off flag per uid, under max type 9002 and min types
 * 35 to 38: an add request and reply, then a query request and reply. Requests pack fields in
 * toString, and replies unpack them in unString in the same order, with the unused direction left
 * empty. The boolean enabled travels in the add request and the query reply, between uid and the
 * extras map.
 */
package com.garvato.core.setting;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.protos.IEntProtocol;

import java.util.HashMap;
import java.util.Map;

public class PublishMomentPushConfig {

    public static class MsgMinType {
        /**
         * Values run from 35 to 38 and are unique only together with max type 9002.
         */
        public static final Uint32 typeOne   = new Uint32(35);
        public static final Uint32 typeTwo   = new Uint32(36);

        public static final Uint32 typeThree = new Uint32(37);
        public static final Uint32 typeFour  = new Uint32(38);
    }

    public static final class MsgMaxType {
        public static final Uint32 maxType = new Uint32(9002);
    }

    public static class PAddMomentPushNoticeStatusReq implements IEntProtocol {

        public static final Uint32 maxType = MsgMaxType.maxType;

        public static final Uint32 minType = MsgMinType.typeOne;

        /**
         * Defaults to 0; toString packs it first.
         */
        public Uint32 uid = new Uint32(0);

        /**
         * Defaults to false, so an add request sent without setting it packs false.
         */
        public boolean enabled;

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
         * Order is uid, enabled, extras; the receiver must pop the bool between the uint32 and the
         * map.
         */
        @Override
        public void toString(ByteString byteString) {
            Pack _os = new Pack();
            _os.pushUint32(uid);
            _os.pushBool(enabled);
            MarshalContainer.marshalMapStringString(_os, extras);
            byteString.setBytes(_os.toByteArray());
        }

        @Override
        public void unString(ByteString byteString) {
        }

    }


    public static class PAddMomentPushNoticeStatusRsp implements IEntProtocol {

        public static final Uint32 maxType = MsgMaxType.maxType;

        public static final Uint32 minType = MsgMinType.typeTwo;

        /**
         * Starts at 0 rather than null, so reading uid before unString returns 0.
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

        @Override
        public void toString(ByteString byteString) {
        }

        /**
         * Reads uid then extras; the add reply carries no enabled flag.
         */
        @Override
        public void unString(ByteString byteString) {
            Unpack _is = new Unpack(byteString.getBytes());
            uid = _is.popUint32();
            UnmarshalContainer.unmarshalMapStringString(_is, extras);
        }
    }


    public static class PQueryMomentPushNoticeStatusReq  implements IEntProtocol {

        public static final Uint32 maxType = MsgMaxType.maxType;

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
         * Same uid-then-extras layout as the add request, minus the bool.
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


    public static class PQueryMomentPushNoticeStatusRes implements IEntProtocol {

        public static final Uint32 maxType = MsgMaxType.maxType;

        public static final Uint32 minType = MsgMinType.typeFour;

        /**
         * These start at 0 and false, so a reply that was never unpacked reads as disabled for uid
         * 0.
         */
        public Uint32 uid = new Uint32(0);
        public boolean enabled;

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
         * Pops uid, enabled and extras in the order PAddMomentPushNoticeStatusReq pushes them, so
         * the two share one field layout.
         */
        @Override
        public void unString(ByteString byteString) {
            Unpack _is = new Unpack(byteString.getBytes());
            uid = _is.popUint32();
            enabled =  _is.popBool();
            UnmarshalContainer.unmarshalMapStringString(_is, extras);
        }

    }


}
