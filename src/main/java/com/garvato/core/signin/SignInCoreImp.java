/*
 * Sends sign-in requests to the sign service and turns its responses into bus events. The
 * constructor registers the protocol classes and binds this core to the service's max type. After
 * that, onProtocolSuccess receives decoded responses and dispatches them by min type. Sign-in and
 * today-details results are posted to PluginBus and history results to RxBus, each with a success
 * flag derived from the Uint32 result code.
 */
package com.garvato.core.signin;

import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IAuthClient_onSignDetailsTodyResp_EventArgs;
import com.duowan.mobile.entlive.events.ISignInClient_onSignedIn_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ISignInClient_onSignHistoryResp_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.signin.info.SignDetailsTodayRespInfo;
import com.garvato.core.signin.info.SignHistoryRespInfo;
import com.garvato.core.signin.info.SignInRespInfo;

public class SignInCoreImp extends AbstractBaseCore implements ISignInCore {

    public static final String TAG = "SignInCoreImp";

    public SignInCoreImp() {
        onEventBind();
        SignInProtocol.registerProtocols();

        // Binds this core to max type 3305 so ProtosMapper can route sign-service responses here;
        // the response classes cast in onProtocolSuccess are the ones registered just above.
        ProtosMapper.bindCore(SignInProtocol.MsgMaxType.SIGN_SERVICE_TYPE.longValue(), this);
    }

    /**
     * Result codes 0, 1, 3 and 5 count as signed, so code 2 gives false. Of these, only 0 and 3
     * also set showSuccess, through isShowSuccessCode.
     */
    private boolean isSignedCode(Uint32 result) {
        int code = result.intValue();
        return (code == 0) || (code == 1) || (code == 3) || (code == 5);
    }


    @Override
    public void checkSigned(long uid) {
        // The uid is only logged; CheckSignedReq carries just its extras map, which nothing fills,
        // so it is sent empty.
        SignInProtocol.CheckSignedReq req = new SignInProtocol.CheckSignedReq();
        sendEntRequest(req);
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "send checkSigned uid = " + uid);
        }
    }

    @Override
    public void signIn(long uid, String signKey, String signValue) {
        SignInProtocol.SignInReq req = new SignInProtocol.SignInReq();
        // new String copies the arguments, and a null signKey or signValue throws
        // NullPointerException here before anything is sent.
        req.signKey = new String(signKey);
        req.signValue = new String(signValue);
        sendEntRequest(req);
    }

    @Override
    public void reqSignDetailsToday(long uid) {
        MLog.info(TAG, "send reqSignDetailsToday uid = " + uid);
        SignInProtocol.SignDetailsTodayReq req = new SignInProtocol.SignDetailsTodayReq();
        sendEntRequest(req);
    }

    @Override
    public void reqSignHistory(long uid) {
        SignInProtocol.SignHistoryReq req = new SignInProtocol.SignHistoryReq();
        // This is the only request that puts the uid on the wire, as a Uint32 built from the long.
        req.uid = new Uint32(uid);
        sendEntRequest(req);
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "send reqSignHistory uid = " + uid);
        }
    }

    /**
     * Compares the response's min type with each known response type and casts to the matching
     * class; a min type not listed here falls through without posting anything.
     */
    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs event) {
        IEntProtocol entProtocol = event.getProtocol();
        if (entProtocol.getMinType().equals(SignInProtocol.MsgMinType.SIGN_IN_RSP_TYPE)) {
            SignInProtocol.SignInRsp rsp = (SignInProtocol.SignInRsp) entProtocol;
            MLog.info(TAG, "onSignDetailsTodyResp result:" + rsp.result + ",resp:" + rsp.parseSignInInfo());
            boolean isSigned = isSignedCode(rsp.result);
            // The posted respInfo comes from a second parse, separate from the one built for the
            // log line above.
            SignInRespInfo respInfo = rsp.parseSignInInfo();
            // Example: result 1 gives isSigned true but showSuccess false, while result 3 gives
            // both true.
            respInfo.showSuccess = isShowSuccessCode(rsp.result);
            PluginBus.INSTANCE.get().post(new ISignInClient_onSignedIn_EventArgs(isSigned, respInfo, rsp.extras));

        } else if (entProtocol.getMinType().equals(SignInProtocol.MsgMinType.SIGN_HISTORY_RSP_TYPE)) {
            SignInProtocol.SignHistoryRsp rsp = (SignInProtocol.SignHistoryRsp) entProtocol;
            // History and today-details use a stricter rule than sign-in: only result 0 counts as
            // success.
            boolean success = (rsp.result.intValue() == 0);
            SignHistoryRespInfo historyInfo = rsp.parseHistoryInfo();
            RxBus.getDefault().post(new ISignInClient_onSignHistoryResp_EventArgs(success, historyInfo, rsp.extras));

        } else if (entProtocol.getMinType().equals(SignInProtocol.MsgMinType.SIGN_DETAILS_TODAY_RSP_TYPE)) {
            SignInProtocol.SignDetailsTodayRsp rsp = (SignInProtocol.SignDetailsTodayRsp) entProtocol;
            boolean success = (rsp.result.intValue() == 0);
            SignDetailsTodayRespInfo detailsTodayInfo = rsp.parseDetailsTodayInfo();
            IAuthClient_onSignDetailsTodyResp_EventArgs args = new IAuthClient_onSignDetailsTodyResp_EventArgs(success,detailsTodayInfo, rsp.extras);
            PluginBus.INSTANCE.get().post(args);
        }
    }

    /**
     * A subset of isSignedCode: only codes 0 and 3 count.
     */
    private boolean isShowSuccessCode(Uint32 result) {
        int code = result.intValue();
        return (code == 0) || (code == 3);
    }

}
