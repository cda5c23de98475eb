/*
 * Defines the sign service's wire messages as request/response pairs that share max type 3305 and
 * differ by min type. Each response's min type is its request's plus one. Requests serialize in
 * toString(ByteString) by pushing fields into a Pack in a fixed order and ending with a string
 * map. Responses decode in unString by popping a Uint32 result, a string info and then the map, in
 * that order. Each response keeps info as raw text and parses it on demand through
 * SignInInfoFactory. registerProtocols hands all eight classes to ProtosMapper, which
 * SignInCoreImp does in its constructor.
 */
package com.garvato.core.signin;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.protos.EntProtocolAdapter;
import com.garvato.core.signin.info.CheckSignedRespInfo;
import com.garvato.core.signin.info.SignDetailsTodayRespInfo;
import com.garvato.core.signin.info.SignHistoryRespInfo;
import com.garvato.core.signin.info.SignInInfoFactory;
import com.garvato.core.signin.info.SignInRespInfo;

import java.util.HashMap;
import java.util.Map;

public class SignInProtocol {

    public static void registerProtocols() {
        // All eight classes go to ProtosMapper in one call; a message class left out of this list
        // is not passed to it.
        ProtosMapper.registerProtocols(SignInReq.class, SignInRsp.class, CheckSignedReq.class, CheckSignedRsp.class,
                SignHistoryReq.class, SignHistoryRsp.class, SignDetailsTodayReq.class, SignDetailsTodayRsp.class);
    }

    public static final class MsgMaxType {
        /**
         * Max type shared by every request and response below; SignInCoreImp also binds itself to
         * this value.
         */
        public static final Uint32 SIGN_SERVICE_TYPE = new Uint32(3305);
    }

    /**
     * Pairs run request N, response N+1: 1063/1064 sign-in, 1061/1062 check-signed, 1053/1054
     * history, 1065/1066 today details.
     */
    public static class MsgMinType {
        public static final Uint32 SIGN_IN_REQ_TYPE = new Uint32(1063);
        public static final Uint32 SIGN_IN_RSP_TYPE = new Uint32(1064);

        public static final Uint32 CHECK_SIGNED_REQ_TYPE = new Uint32(1061);
        public static final Uint32 CHECK_SIGNED_RSP_TYPE = new Uint32(1062);

        public static final Uint32 SIGN_HISTORY_REQ_TYPE = new Uint32(1053);
        public static final Uint32 SIGN_HISTORY_RSP_TYPE = new Uint32(1054);

        public static final Uint32 SIGN_DETAILS_TODAY_REQ_TYPE = new Uint32(1065);
        public static final Uint32 SIGN_DETAILS_TODAY_RSP_TYPE = new Uint32(1066);
    }


    /**
     * Wire layout is signKey, signValue, then extras; SignInCoreImp sets only the two strings, so
     * extras goes out as an empty map.
     */
    public static class SignInReq extends EntProtocolAdapter {
        public String signKey;               //签到key
        public String signValue;             //签到value
        public Map<String, String> extras = new HashMap<>();

        public SignInReq() {
            super(SignInProtocol.MsgMaxType.SIGN_SERVICE_TYPE, SignInProtocol.MsgMinType.SIGN_IN_REQ_TYPE);
        }

        @Override
        public void toString(ByteString out) {
            Pack pack = new Pack();
            // Push order defines the byte layout, so swapping these two pushes would swap key and
            // value on the wire.
            pack.push(signKey);
            pack.push(signValue);
            MarshalContainer.marshalMapStringString(pack, extras);
            out.setBytes(pack.toByteArray());
        }
    }

    /**
     * SignInCoreImp reads result codes 0, 1, 3 and 5 as signed and 0 and 3 as showSuccess.
     */
    public static class SignInRsp extends EntProtocolAdapter {
        public Uint32 result;
        public String info;
        public Map<String, String> extras = new HashMap<>();

        public SignInRsp() {
            super(SignInProtocol.MsgMaxType.SIGN_SERVICE_TYPE, SignInProtocol.MsgMinType.SIGN_IN_RSP_TYPE);
        }

        /**
         * Returns null when info is null; otherwise it returns whatever SignInInfoFactory parses
         * from the text.
         */
        public SignInRespInfo parseSignInInfo(){
            SignInRespInfo jsonResp = null;
            if (this.info != null) {
                jsonResp = SignInInfoFactory.parseSignInRespInfo(this.info);
            }
            return jsonResp;
        }

        @Override
        public void unString(ByteString out) {
            Unpack unpack = new Unpack(out.getBytes());
            // Pops follow the fixed order result, info, map; reading info before result would
            // misread the bytes.
            result = unpack.popUint32();
            info = unpack.popString();
            // The map is decoded into the extras instance created when the response object was
            // constructed.
            UnmarshalContainer.unmarshalMapStringString(unpack, extras);
        }
    }

    /**
     * Has no fields but extras, so its payload is only the string map, which is empty as sent by
     * SignInCoreImp.
     */
    public static class CheckSignedReq extends EntProtocolAdapter {
        public Map<String, String> extras = new HashMap<>();

        public CheckSignedReq() {
            super(SignInProtocol.MsgMaxType.SIGN_SERVICE_TYPE, SignInProtocol.MsgMinType.CHECK_SIGNED_REQ_TYPE);
        }

        @Override
        public void toString(ByteString out) {
            Pack pack = new Pack();
            MarshalContainer.marshalMapStringString(pack, extras);
            out.setBytes(pack.toByteArray());
        }
    }

    public static class CheckSignedRsp extends EntProtocolAdapter {
        public Uint32 result;
        /**
         * info defaults to "" here, whereas SignInRsp.info defaults to null, so parsing an
         * instance that was never decoded gives the factory an empty string instead of returning
         * null.
         */
        public String info = "";
        public Map<String, String> extras = new HashMap<>();

        public CheckSignedRsp() {
            super(SignInProtocol.MsgMaxType.SIGN_SERVICE_TYPE, SignInProtocol.MsgMinType.CHECK_SIGNED_RSP_TYPE);
        }

        /**
         * Uses the same null guard as parseSignInInfo, delegating to parseCheckSignedRespInfo.
         */
        public CheckSignedRespInfo parseCheckSignedInfo(){
            CheckSignedRespInfo jsonResp = null;
            if (this.info != null) {
                jsonResp = SignInInfoFactory.parseCheckSignedRespInfo(this.info);
            }
            return jsonResp;
        }

        @Override
        public void unString(ByteString out) {
            Unpack unpack = new Unpack(out.getBytes());
            result = unpack.popUint32();
            info = unpack.popString();

            UnmarshalContainer.unmarshalMapStringString(unpack, extras);
        }
    }

    public static class SignHistoryReq extends EntProtocolAdapter {
        /**
         * Defaults to 0; SignInCoreImp.reqSignHistory overwrites it with the caller's uid.
         */
        public Uint32 uid = new Uint32(0);
        public Map<String, String> extras = new HashMap<>();

        public SignHistoryReq() {
            super(SignInProtocol.MsgMaxType.SIGN_SERVICE_TYPE, SignInProtocol.MsgMinType.SIGN_HISTORY_REQ_TYPE);
        }

        @Override
        public void toString(ByteString out) {
            Pack pack = new Pack();
            // uid is pushed before the map, so this is the only request whose payload starts with
            // a numeric field.
            pack.push(uid);
            MarshalContainer.marshalMapStringString(pack, extras);
            out.setBytes(pack.toByteArray());
        }
    }

    public static class SignHistoryRsp extends EntProtocolAdapter {
        public Uint32 result;
        public String info = "";
        public Map<String, String> extras = new HashMap<>();

        public SignHistoryRsp() {
            super(SignInProtocol.MsgMaxType.SIGN_SERVICE_TYPE, SignInProtocol.MsgMinType.SIGN_HISTORY_RSP_TYPE);
        }

        /**
         * Because info defaults to "", an instance that was never decoded passes an empty string
         * to the factory rather than returning null.
         */
        public SignHistoryRespInfo parseHistoryInfo() {
            SignHistoryRespInfo jsonResp = null;
            if (this.info != null) {
                jsonResp = SignInInfoFactory.parseSignHistoryRespInfo(this.info);
            }
            return jsonResp;
        }

        @Override
        public void unString(ByteString out) {
            Unpack unpack = new Unpack(out.getBytes());
            result = unpack.popUint32();
            info = unpack.popString();
            UnmarshalContainer.unmarshalMapStringString(unpack, extras);
        }
    }

    /**
     * Like CheckSignedReq, it sends only the extras map, so the user is not named in the payload.
     */
    public static class SignDetailsTodayReq extends EntProtocolAdapter {
        public Map<String, String> extras = new HashMap<>();

        public SignDetailsTodayReq() {
            super(SignInProtocol.MsgMaxType.SIGN_SERVICE_TYPE, SignInProtocol.MsgMinType.SIGN_DETAILS_TODAY_REQ_TYPE);
        }

        @Override
        public void toString(ByteString out) {
            Pack pack = new Pack();
            MarshalContainer.marshalMapStringString(pack, extras);
            out.setBytes(pack.toByteArray());
        }
    }

    /**
     * SignInCoreImp treats only result 0 as success for this response and posts it as
     * IAuthClient_onSignDetailsTodyResp_EventArgs.
     */
    public static class SignDetailsTodayRsp extends EntProtocolAdapter {
        public Uint32 result;
        public String info = "";
        public Map<String, String> extras = new HashMap<>();

        public SignDetailsTodayRsp() {
            super(SignInProtocol.MsgMaxType.SIGN_SERVICE_TYPE, SignInProtocol.MsgMinType.SIGN_DETAILS_TODAY_RSP_TYPE);
        }

        /**
         * Returns null only when info is null; otherwise it returns the factory's parse of the
         * text.
         */
        public SignDetailsTodayRespInfo parseDetailsTodayInfo(){
            SignDetailsTodayRespInfo jsonResp = null;
            if (this.info != null) {
                jsonResp = SignInInfoFactory.parseSignDetailsTodayRespInfo(this.info);
            }
            return jsonResp;
        }

        @Override
        public void unString(ByteString out) {
            // Uses the same pop order as every other response: Uint32 result, string info, then
            // the map.
            Unpack unpack = new Unpack(out.getBytes());
            result = unpack.popUint32();
            info = unpack.popString();

            UnmarshalContainer.unmarshalMapStringString(unpack, extras);
        }
    }
}
