/*
 * Receives login and auth messages from the auth SDK, each routed to a method by the id in its
 * @MessageHandler annotation, and turns them into event-args objects posted on an RxBus.
 * handleLoginResNG is the hub: a server result of 200 posts LoginApEventArgs at once, and any
 * other result is decoded by AuthSDK.toAuthEvent and dispatched by event class to private helpers.
 * Those helpers branch on uiAction, where 0 means success, 1 failure, 2 a further verification
 * step and 4 a failed verification step, and post one matching event. Link-status messages also
 * update the shared signal status held by LoginProtocol.
 */
package com.yy.mobile.sdkwrapper.login;

import android.os.Looper;
import android.text.TextUtils;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.ILoginCore;
import com.yy.mobile.bizmodel.login.MultiAccountInfo;
import com.yy.mobile.bizmodel.login.NextVerify;
import com.yy.mobile.bizmodel.login.OneKeyThirdPartType;
import com.yy.mobile.bizmodel.login.QrCodeType;
import com.yy.mobile.bizmodel.login.VerifyAccountType;
import com.yy.mobile.bizmodel.signal.SignalStatusType;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.pref2.SharedPreferencesUtils;
import com.yy.mobile.sdkwrapper.login.event.AnonymousLoginEventArgs;
import com.yy.mobile.sdkwrapper.login.event.CheckUserExistEventArgs;
import com.yy.mobile.sdkwrapper.login.event.CheckUserExistFailedEventArgs;
import com.yy.mobile.sdkwrapper.login.event.CreditInvalidEventArgs;
import com.yy.mobile.sdkwrapper.login.event.GetAppInfoEventArgs;
import com.yy.mobile.sdkwrapper.login.event.GetAuthResultEventArgs;
import com.yy.mobile.sdkwrapper.login.event.KickoffEventArgs;
import com.yy.mobile.sdkwrapper.login.event.LoginApEventArgs;
import com.yy.mobile.sdkwrapper.login.event.LoginApKickOffEventArgs;
import com.yy.mobile.sdkwrapper.login.event.LoginFailedEventArgs;
import com.yy.mobile.sdkwrapper.login.event.LoginSuccessEventArgs;
import com.yy.mobile.sdkwrapper.login.event.NextVerifyEventArgs;
import com.yy.mobile.sdkwrapper.login.event.NextVerifyFailedEventArgs;
import com.yy.mobile.sdkwrapper.login.event.NotRecvSmsEventArgs;
import com.yy.mobile.sdkwrapper.login.event.OneKeyLoginInterceptEventArgs;
import com.yy.mobile.sdkwrapper.login.event.OnekeyAccountCheckEventArgs;
import com.yy.mobile.sdkwrapper.login.event.QrCodeLoginEventArgs;
import com.yy.mobile.sdkwrapper.login.event.RefreshPicCodeEventArgs;
import com.yy.mobile.sdkwrapper.login.event.RegisterInterceptEventArgs;
import com.yy.mobile.sdkwrapper.login.event.SelfInfoEventArgs;
import com.yy.mobile.sdkwrapper.login.event.SmsCodeDownEventArgs;
import com.yy.mobile.sdkwrapper.login.event.VerifySmsCodeEventArgs;
import com.yy.mobile.util.Base64Utils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthSDK;
import com.yy.udbauth.mobile.YYAuthHandler;
import com.yy.udbauth.bratevik.outlet.AuthLoginEvent;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LoginAuthHandler extends YYAuthHandler {
    public static final String TAG = "LoginAuthHandler";
    /**
     * The Looper goes straight to YYAuthHandler; this class adds no state of its own besides the
     * bus.
     */
    public LoginAuthHandler(Looper looper) {
        super(looper);
    }

    /**
     * Can be set from outside; when it is still null, getRxBus fills it with RxBus.getDefault() on
     * first use and keeps that instance for later posts.
     */
    public RxBus rxBus;

    private RxBus getRxBus() {
        if (rxBus == null) {
            rxBus = RxBus.getDefault();
        }
        return rxBus;
    }

    /**
     * Maps a link-status code to a log label and, as a side effect, stores the matching
     * SignalStatusType on LoginProtocol's shared instance. Codes 1 and 2 both give WEAK_NETWORK;
     * any code outside 0 to 3 gives "UNKNOW" and SignalStatusType.UNKNOW. Example: 3 returns
     * "READY" and sets READY.
     */
    private String getSignalStatusName(int msg) {
        String result = "";
        SignalStatusType signalStatusType = SignalStatusType.UNKNOW;
        switch (msg) {
            case 0:
                result = "EXCEPTION";
                signalStatusType = SignalStatusType.EXCEPTION;
                break;
            case 1:
                result = "WEAK_NETWORK";
                signalStatusType = SignalStatusType.WEAK_NETWORK;
                break;
            case 2:
                result = "WEAK_NETWORK";
                signalStatusType = SignalStatusType.WEAK_NETWORK;
                break;
            case 3:
                result = "READY";
                signalStatusType = SignalStatusType.READY;
                break;
            default:
                result = "UNKNOW";
                break;
        }
        // Runs for every code, so an unknown code resets the shared status to UNKNOW instead of
        // keeping the previous value.
        LoginProtocol.Factory.getInstance().setSignalStatus(signalStatusType);
        return result;
    }

    /**
     * 十进制IP转点分制IP
     */
    public String longToIpString(long l) {
        StringBuffer sb = new StringBuffer("");
        // The low byte is written first, so the value is read little-endian: 16777343 (0x0100007F)
        // gives 127.0.0.1. Only the low 32 bits are used; higher bits are masked away.
        sb.append(String.valueOf((l & 0x000000FF))).append(".")
                .append(String.valueOf((l >> 8) & 0x000000ff)).append(".")
                .append(String.valueOf((l >> 16) & 0x000000ff)).append(".")
                .append(String.valueOf((l >> 24) & 0x000000ff));
        return sb.toString();
    }

    /**
     * Left empty: a CheckRegisterEvent is recognised in handleLoginResNG but nothing is posted for
     * it.
     */
    private void onCheckRegisterEvent(AuthEvent.AuthBaseEvent event) {
        // CheckRegisterEvent 不做处理
    }

    @MessageHandler(message = 30003)
    public void handleLinkStatus(int linkStatus) {
        // The status is only logged, but getSignalStatusName, called while building the log
        // arguments, also updates the shared signal status, so that call must stay even if the log
        // line changes.
        MLog.infoTagged(TAG, "udb Link Status Event:%s %s",linkStatus, this.getSignalStatusName(linkStatus));
    }

    @MessageHandler(message = 200003)
    public void handleMyInfo(AuthLoginEvent.ETMyInfo info) {
        MLog.info(TAG, "receive auth onMyInfo Event");
        SelfInfoEventArgs selfInfoEventArgs;
        // A null event or null user info still posts an empty SelfInfoEventArgs, so each message
        // gets exactly one reply on the bus.
        if (info != null && info.uinfo != null) {
            // Uint32 treats the stored int as an unsigned 32-bit value before widening, so a uid
            // above the int range is not turned negative.
            long uid = new Uint32(info.uinfo.getIntVal(1)).longValue();
            // Key 103 is kept as Base64 text, while the other byte fields below become strings
            // through new String, which uses the platform default charset.
            String icon = Base64Utils.encodeToString(info.uinfo.getStrVal(103),2);
            String icon74 = new String(info.uinfo.getStrVal(105));
            String icon48 = new String(info.uinfo.getStrVal(109));
            int level = info.uinfo.getIntVal(8);
            // The value under key 7 is an int and is carried on as its decimal string.
            String postBarName = String.valueOf(info.uinfo.getIntVal(7));
            String nick = new String(info.uinfo.getStrVal(104));
            String postBarLogo = new String(info.uinfo.getStrVal(108));
            selfInfoEventArgs = new SelfInfoEventArgs(uid, icon, icon74, icon48, postBarName, nick, postBarLogo, level);
            // ip and port are not constructor arguments; they are set on the args object after it
            // is built and before it is posted.
            selfInfoEventArgs.ip = new String(info.uinfo.getStrVal(AuthLoginEvent.UInfoKeyVal.UINFO_IP));
            selfInfoEventArgs.port = String.valueOf(info.uinfo.getIntVal(AuthLoginEvent.UInfoKeyVal.UINFO_PORT));
        } else {
            MLog.info(TAG, "Event info is null");
            selfInfoEventArgs = new SelfInfoEventArgs();
        }
        getRxBus().post(selfInfoEventArgs);

    }

    @MessageHandler(message = 200002)
    public void handleLoginResNG(AuthLoginEvent.LoginResNGEvent e) {
        // A null event is only logged and nothing is posted.
        if (e == null) {
            MLog.error(TAG, "LoginResNGEvent is null");
            return;
        }

        MLog.info(TAG, "onAuthRes: LoginEvent.LoginResNGEvent.uSrvResCode=" + e.uSrvResCode);
        // Result code 200 short-circuits: only LoginApEventArgs is posted and strAuthData is not
        // decoded at all.
        if (e.uSrvResCode == 200) {
            LoginApEventArgs loginApEventArgs = new LoginApEventArgs();
            getRxBus().post(loginApEventArgs);
            return;
        }
        // toAuthEvent can return null; null fails every instanceof test below, so such a payload
        // posts nothing.
        AuthEvent.AuthBaseEvent authBaseEvent = AuthSDK.toAuthEvent(e.strAuthData);
        if (authBaseEvent != null) {
            final String eventName = authBaseEvent.getClass().getSimpleName();
            MLog.infoTagged(TAG, "toAuthEvent = %s", eventName);
        }

        // Exactly one branch runs, chosen by the decoded event's class; a class not listed here is
        // silently ignored.
        if (authBaseEvent instanceof AuthEvent.LoginEvent) {
            AuthEvent.LoginEvent l = (AuthEvent.LoginEvent)authBaseEvent;
            onLoginResult(l);

        } else if (authBaseEvent instanceof AuthEvent.SendSmsEvent) {
            AuthEvent.SendSmsEvent sms = (AuthEvent.SendSmsEvent)authBaseEvent;
            onSmsCodeEvent(sms);
        } else if (authBaseEvent instanceof AuthEvent.CreditRenewEvent) {
            AuthEvent.CreditRenewEvent event = (AuthEvent.CreditRenewEvent)authBaseEvent;
            // Credit renewal is only logged; nothing is posted for it.
            MLog.infoTagged(TAG, "receive CreditRenewEvent,uid = %s, yyid = %s,passport = %s", event.uid, event.yyid, event.passport);
        } else if (authBaseEvent instanceof AuthEvent.AnonymousEvent) {
            AuthEvent.AnonymousEvent event = (AuthEvent.AnonymousEvent)authBaseEvent;
            MLog.infoTagged(TAG, "AnonymousEvent: %s", event);
            // Always posted as a success (true) together with the uid taken from the event.
            AnonymousLoginEventArgs anonymousLoginEventArgs = new AnonymousLoginEventArgs(true, authBaseEvent.getUid());
            getRxBus().post(anonymousLoginEventArgs);
        } else if (authBaseEvent instanceof AuthEvent.RefreshPicEvent) {
            AuthEvent.RefreshPicEvent event = (AuthEvent.RefreshPicEvent)authBaseEvent;
            // uiAction 0 means the picture refresh succeeded; any other value is reported as a
            // failure with its errCode and description.
            boolean success = (event.uiAction == 0);
            RefreshPicCodeEventArgs refreshPicCodeEventArgs = new RefreshPicCodeEventArgs(success, event.pic, event.errCode, event.description);
            getRxBus().post(refreshPicCodeEventArgs);
        } else if (authBaseEvent instanceof AuthEvent.SmsModPwdEvent) {
            MLog.info(TAG, "SmsModPwdEvent");
        } else if (authBaseEvent instanceof AuthEvent.CheckRegisterEvent) {
            onCheckRegisterEvent(authBaseEvent);
        } else if (authBaseEvent instanceof AuthEvent.QRCodeCheckEvent) {
            onQRCodeCheckEvent(authBaseEvent);
        } else if (authBaseEvent instanceof AuthEvent.QRCodeConfirmEvent) {
            onQRCodeConfirmEvent(authBaseEvent);
        } else if (authBaseEvent instanceof AuthEvent.QRCodeCancelEvent) {
            onQRCodeCancelEvent(authBaseEvent);
        } else if (authBaseEvent instanceof AuthEvent.VerifySmsCodeEvent) {
            onVerifySmsCodeEvent(authBaseEvent);
        } else if (authBaseEvent instanceof AuthEvent.OpenCheckAppEvent) {
            AuthEvent.OpenCheckAppEvent event = (AuthEvent.OpenCheckAppEvent)authBaseEvent;
            // Only a reply whose context equals the request sequence saved in ProtocolProcessor is
            // forwarded, so replies to other or older requests are dropped; event.context must be
            // non-null for equals to be called.
            if (event.context.equals(ProtocolProcessor.INSTANCE.checkAppReqSeq)) {
                GetAppInfoEventArgs getAppInfoEventArgs = new GetAppInfoEventArgs(event.uiAction, event.hasAuth);
                getRxBus().post(getAppInfoEventArgs);
            }
        } else if (authBaseEvent instanceof AuthEvent.OpenLoginEvent) {
            AuthEvent.OpenLoginEvent event = (AuthEvent.OpenLoginEvent)authBaseEvent;
            // A matching reply posts the raw GetAuthResultEventArgs first, then onOpenLoginResult
            // posts a second, outcome-specific event for the same reply.
            if (event.context.equals(ProtocolProcessor.INSTANCE.loginReqSeq)) {
                GetAuthResultEventArgs getAuthResultEventArgs = new GetAuthResultEventArgs(event.uiAction, event.appType, event.uid, event.thirdPartyCredit, event.openid, event.accessCode, event.errCode, event.description);
                getRxBus().post(getAuthResultEventArgs);
                onOpenLoginResult(event);
            }
        } else if (authBaseEvent instanceof AuthEvent.TimeoutEvent) {
            AuthEvent.TimeoutEvent event = (AuthEvent.TimeoutEvent) authBaseEvent;
            this.dealLoginTimeout(event);
        } else if (authBaseEvent instanceof AuthEvent.ChkUserExistEvent) {
            AuthEvent.ChkUserExistEvent event = (AuthEvent.ChkUserExistEvent) authBaseEvent;
            // uiAction 0 posts the existence result, 2 next-verify steps with the success flag set
            // to true, 1 a plain failure and 4 a failed verification with its steps; any other
            // value posts nothing.
            if (event.uiAction == 0) {
                getRxBus().post(new CheckUserExistEventArgs(event));
            } else if (event.uiAction == 2) {
                List<NextVerify> nextVerifyList = convertNextVerifies(event.nextVerifies);
                NextVerifyEventArgs nextVerifyEventArgs = new NextVerifyEventArgs(true, nextVerifyList);
                getRxBus().post(nextVerifyEventArgs);
            } else if (event.uiAction == 1) {
                CheckUserExistFailedEventArgs failedEventArgs = new CheckUserExistFailedEventArgs(event.errCode, event.description);
                getRxBus().post(failedEventArgs);
            } else if (event.uiAction == 4) {
                List<NextVerify> nextVerifyList = convertNextVerifies(event.nextVerifies);
                NextVerifyFailedEventArgs nextVerifyFailedEventArgs = new NextVerifyFailedEventArgs(event.errCode, event.description, nextVerifyList);
                getRxBus().post(nextVerifyFailedEventArgs);
            }
        }
    }

    private void dealLoginTimeout(AuthEvent.TimeoutEvent e) {
        // Reads the last saved user id from the AccountInfo preferences; a missing key yields 0,
        // and the trailing + "" turns it into text, for example 12345 into "12345" or nothing
        // saved into "0".
        final String mLastUid = SharedPreferencesUtils
            .getSharedPreferences(BasicConfig.getInstance().getAppContext(),
                "AccountInfo", 0)
            .getLong("userId", 0) + "";
        MLog.infoTagged(TAG, "dealLoginTimeout userId:%s",mLastUid);
        // After a one-second delay on RxJava's timer scheduler the saved id is handed to AuthSDK
        // as the credit-login uid. The subscription is not kept, so the delay cannot be cancelled,
        // and errors go to the consumer from RxUtils.errorConsumer.
        Single.timer(1000,TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                AuthSDK.setCreditLoginUid(mLastUid);
                MLog.infoTagged(TAG, "time out context:%s uid:%s", e.context, e.getUid());
            }
        }, RxUtils.errorConsumer(TAG));

    }

    /**
     * Reached only for OpenLoginEvents whose context matched the login request; maps uiAction to
     * one bus event, much like onLoginResult but without the success post and without rewriting
     * descriptions.
     */
    private void onOpenLoginResult(AuthEvent.OpenLoginEvent event) {
        if (event.uiAction == 0) {
            // GetAuthResultEventArgs for this response is already posted by the caller.
            MLog.infoTagged(TAG, "onOpenLoginResult success uid:%s", event.uid);
        } else if (event.uiAction == 2) {
            List<NextVerify> nextVerifyList = convertNextVerifies(event.nextVerifies);
            // The one-argument constructor is used here, while the ChkUserExist path passes true
            // explicitly.
            NextVerifyEventArgs nextVerifyEventArgs = new NextVerifyEventArgs(nextVerifyList);
            getRxBus().post(nextVerifyEventArgs);
        } else if (event.uiAction == 4) {
            List<NextVerify> nextVerifyList = convertNextVerifies(event.nextVerifies);
            NextVerifyFailedEventArgs nextVerifyFailedEventArgs = new NextVerifyFailedEventArgs(event.errCode, event.description, nextVerifyList);
            getRxBus().post(nextVerifyFailedEventArgs);
        } else if (event.uiAction == 1) {
            MLog.infoTagged(TAG, "errCode:%s", event.errCode);
            // Two error codes get dedicated intercept events, 1000085 for registration and 1000088
            // for one-key login; every other failure becomes LoginFailedEventArgs.
            if (event.errCode == 1000085) {
                RegisterInterceptEventArgs registerInterceptEventArgs = new RegisterInterceptEventArgs(event.errCode, event.description);
                getRxBus().post(registerInterceptEventArgs);
            } else if (event.errCode == 1000088) {
                OneKeyLoginInterceptEventArgs oneKeyLoginInterceptEventArgs = new OneKeyLoginInterceptEventArgs(event.errCode, event.description);
                getRxBus().post(oneKeyLoginInterceptEventArgs);
            } else {
                LoginFailedEventArgs loginFailedEventArgs = new LoginFailedEventArgs(event.errCode, event.description);
                getRxBus().post(loginFailedEventArgs);
            }

        } else if (event.uiAction == 5) {
            NotRecvSmsEventArgs notRecvSmsEventArgs = new NotRecvSmsEventArgs();
            getRxBus().post(notRecvSmsEventArgs);
        } else if (event.uiAction == 3) {
            CreditInvalidEventArgs creditInvalidEventArgs = new CreditInvalidEventArgs(event.errCode, event.description);
            getRxBus().post(creditInvalidEventArgs);
        } else {
            // Any uiAction not handled above is only logged and posts nothing.
            MLog.errorWithObject(TAG,
                "onLoginResult: unknow LoginEvent,uiAction=%d,errCode=%d,desc=%s",
                event.uiAction, event.errCode, event.description);
        }
    }

    private void onVerifySmsCodeEvent(AuthEvent.AuthBaseEvent yyauthEvent) {
        AuthEvent.VerifySmsCodeEvent event = (AuthEvent.VerifySmsCodeEvent)yyauthEvent;
        // Only uiAction 0 counts as success; the account list below is built and posted either
        // way.
        boolean success = (event.uiAction == 0);
        MLog.infoTagged(TAG, "VerifySmsCodeEvent return, success=%b extend:%s", success, event.extend);
        // The list always holds two entries, YY first and then Baidu, with the first two
        // constructor fields left empty and the nickname and image path copied from the event.
        ArrayList<MultiAccountInfo> multiAccountInfoList = new ArrayList<>();
        multiAccountInfoList.add(new MultiAccountInfo("", "", event.getYYNickName(),event.getYYImagePath(), VerifyAccountType.YY));
        multiAccountInfoList.add(new MultiAccountInfo("", "", event.getBdNickName(),event.getBdImagePath(), VerifyAccountType.BAIDU));
        VerifySmsCodeEventArgs verifySmsCodeEventArgs = new VerifySmsCodeEventArgs(success, event.errCode, event.description, multiAccountInfoList);
        getRxBus().post(verifySmsCodeEventArgs);
    }

    private void onQRCodeCancelEvent(AuthEvent.AuthBaseEvent yyAuthEvent) {
        AuthEvent.QRCodeCancelEvent event = (AuthEvent.QRCodeCancelEvent)yyAuthEvent;
        // The three QR-code handlers share this shape: success is uiAction 0 and one
        // QrCodeLoginEventArgs is posted, tagged CANCEL, CHECK or CONFIRM.
        boolean success = (event.uiAction == 0);
        MLog.infoTagged(TAG, "onQRCodeCancelEvent return, success=%b", success);
        QrCodeLoginEventArgs qrCodeLoginEventArgs = new QrCodeLoginEventArgs(success, event.errCode, event.description, QrCodeType.CANCEL, "", "");
        getRxBus().post(qrCodeLoginEventArgs);
    }

    private void onQRCodeCheckEvent(AuthEvent.AuthBaseEvent yyAuthEvent) {
        AuthEvent.QRCodeCheckEvent event = (AuthEvent.QRCodeCheckEvent)yyAuthEvent;
        boolean success = (event.uiAction == 0);
        MLog.infoTagged(TAG, "onQRCodeCheckEventEvent return, success=%b", success);
        // Only the CHECK result carries authAppId and authAppInfo; the CANCEL and CONFIRM handlers
        // pass empty strings in those places.
        QrCodeLoginEventArgs qrCodeLoginEventArgs = new QrCodeLoginEventArgs(success, event.errCode, event.description, QrCodeType.CHECK, event.authAppId, event.authAppInfo);
        getRxBus().post(qrCodeLoginEventArgs);
    }

    private void onQRCodeConfirmEvent(AuthEvent.AuthBaseEvent yyAuthEvent) {
        AuthEvent.QRCodeConfirmEvent event = (AuthEvent.QRCodeConfirmEvent)yyAuthEvent;
        boolean success = (event.uiAction == 0);
        MLog.infoTagged(TAG, "onQRCodeConfirmEventEvent return, success=%b", success);
        QrCodeLoginEventArgs qrCodeLoginEventArgs = new QrCodeLoginEventArgs(success, event.errCode, event.description, QrCodeType.CONFIRM, "", "");
        getRxBus().post(qrCodeLoginEventArgs);
    }

    private void onSmsCodeEvent(AuthEvent.SendSmsEvent event) {
        MLog.infoTagged(TAG, "onSmsCodeEvent uiAction:%s", event.uiAction);
        // Success and the next-verify case both report error code 0 with no description; only
        // uiAction 1 carries errCode and description, and other values post nothing.
        if (event.uiAction == 0) {
            // 发送短信验证码成功
            SmsCodeDownEventArgs smsCodeDownEventArgs = new SmsCodeDownEventArgs(event.isUserExist, 0, null, null);
            getRxBus().post(smsCodeDownEventArgs);
        } else if (event.uiAction == 1) {
            // 发送短信验证码失败
            SmsCodeDownEventArgs smsCodeDownEventArgs = new SmsCodeDownEventArgs(event.isUserExist, event.errCode, event.description, null);
            getRxBus().post(smsCodeDownEventArgs);
        } else if (event.uiAction == 2) {
            List<NextVerify> nextVerifyList = convertNextVerifies(event.nextVerifies);
            // The next-verify case differs from success only by the converted verification list in
            // the last argument.
            SmsCodeDownEventArgs smsCodeDownEventArgs = new SmsCodeDownEventArgs(event.isUserExist,0, null, nextVerifyList);
            getRxBus().post(smsCodeDownEventArgs);
        }
    }

    /**
     * Copies each SDK NextVerify into the bizmodel NextVerify field by field, keeping order. A
     * null input returns null, not an empty list, so listeners must handle a null list; an empty
     * input gives an empty list.
     */
    private List<NextVerify> convertNextVerifies(List<AuthEvent.NextVerify> events) {
        if (events == null){
            return null;
        }
        List<NextVerify> nextVerifyList = new ArrayList<>();
        NextVerify nextVerify;
        for (AuthEvent.NextVerify nextVerifySrc : events) {
            nextVerify = new NextVerify();
            nextVerify.strategy = nextVerifySrc.strategy;
            nextVerify.selectTitle = nextVerifySrc.selectTitle;
            nextVerify.promptTitle = nextVerifySrc.promptTitle;
            nextVerify.promptContent = nextVerifySrc.promptContent;
            nextVerify.data = nextVerifySrc.data;
            nextVerify.dataType = nextVerifySrc.dataType;
            nextVerifyList.add(nextVerify);
        }
        return nextVerifyList;
    }

    @MessageHandler(message = 200005)
    public void handleLoginKickoff(AuthLoginEvent.ETLoginKickoff e) {
        // A null reason becomes an empty string; otherwise the bytes are decoded with the platform
        // default charset. The event itself is expected to be non-null.
        String reason = e.strReason != null ? new String(e.strReason) : "";
        MLog.errorWithObject(TAG, "ETLoginKickoff e.uReason:%s strReason:%s", e.uReason, reason);
        KickoffEventArgs kickoffEventArgs = new KickoffEventArgs(e.uReason, reason);
        getRxBus().post(kickoffEventArgs);
    }

    @MessageHandler(message = 200006)
    public void handleLoginApKickoff(AuthLoginEvent.ETLoginApKickoff e) {
        String reason = e.strReason != null ? new String(e.strReason) : "";
        MLog.infoTagged(TAG, "ap kickoff reason:%s", reason);
        // Argument order differs from KickoffEventArgs: the reason text comes first and the
        // numeric code second.
        LoginApKickOffEventArgs loginApKickOffEventArgs = new LoginApKickOffEventArgs(reason, e.uReason);
        getRxBus().post(loginApKickOffEventArgs);
    }

    private void onLoginResult(AuthEvent.LoginEvent event) {
        MLog.infoTagged(TAG, "onLoginResult uiAction:%s", event.uiAction);
        if (event.uiAction == 0) { //登陆成功！
            // The third-party info is handed to ILoginCore before LoginSuccessEventArgs is posted,
            // so bindThirdPartyAccount is called before listeners receive the success event.
            onLoginThirdPartyInfo(event);
            // Long.parseLong throws NumberFormatException when uid is null or not numeric, which
            // ends the method before the success event is posted.
            LoginSuccessEventArgs loginSuccessEventArgs = new LoginSuccessEventArgs(Long.parseLong(event.uid),event.yyid,event.isNewUser);
            getRxBus().post(loginSuccessEventArgs);
        } else if (event.uiAction == 5) {
            NotRecvSmsEventArgs notRecvSmsEventArgs = new NotRecvSmsEventArgs();
            getRxBus().post(notRecvSmsEventArgs);
        } else if (event.uiAction == 3) { //凭证错误
            CreditInvalidEventArgs creditInvalidEventArgs = new CreditInvalidEventArgs(event.errCode, event.description);
            getRxBus().post(creditInvalidEventArgs);
        } else if (event.uiAction == 7) {
            // An account-check event is posted only when third-party info is present with a
            // non-empty type other than MOBILE_YY; in every other case uiAction 7 posts nothing.
            if (event.thirdPartyInfo != null && !TextUtils.isEmpty(event.thirdPartyInfo.thirdPartType) && !event.thirdPartyInfo.thirdPartType.equals(OneKeyThirdPartType.MOBILE_YY.getValue())) {
                OnekeyAccountCheckEventArgs onekeyAccountCheckEventArgs = new OnekeyAccountCheckEventArgs(event.thirdPartyInfo);
                getRxBus().post(onekeyAccountCheckEventArgs);
            }
        } else if (event.uiAction == 2) {
            List<NextVerify> nextVerifyList = convertNextVerifies(event.nextVerifies);
            NextVerifyEventArgs nextVerifyEventArgs = new NextVerifyEventArgs(nextVerifyList);
            getRxBus().post(nextVerifyEventArgs);
        } else if (event.uiAction == 4) {
            List<NextVerify> nextVerifyList = convertNextVerifies(event.nextVerifies);
            NextVerifyFailedEventArgs nextVerifyFailedEventArgs = new NextVerifyFailedEventArgs(event.errCode, event.description, nextVerifyList);
            getRxBus().post(nextVerifyFailedEventArgs);
        } else if (event.uiAction == 1) {
            MLog.infoTagged(TAG, "errCode:%s", event.errCode);
            if (event.errCode == 1000085) {
                RegisterInterceptEventArgs registerInterceptEventArgs = new RegisterInterceptEventArgs(event.errCode, event.description);
                getRxBus().post(registerInterceptEventArgs);
            } else if (event.errCode == 1000088) {
                OneKeyLoginInterceptEventArgs oneKeyLoginInterceptEventArgs = new OneKeyLoginInterceptEventArgs(event.errCode, event.description);
                getRxBus().post(oneKeyLoginInterceptEventArgs);
            } else {
                // Error 1000010 gets the fixed text "密码错误" (wrong password) as its description;
                // this overwrites the field on the event object itself before the failure is
                // posted.
                if (event.errCode == 1000010) {
                    event.description = "密码错误";
                }

                LoginFailedEventArgs loginFailedEventArgs = new LoginFailedEventArgs(event.errCode, event.description);
                getRxBus().post(loginFailedEventArgs);
            }
        } else {
            // Any uiAction not handled above is only logged and posts nothing.
            MLog.errorWithObject(TAG,
                "onLoginResult: unknow LoginEvent,uiAction=%d,errCode=%d,desc=%s",
                event.uiAction, event.errCode, event.description);
        }
    }

    private void onLoginThirdPartyInfo(AuthEvent.LoginEvent event) {
        // Does nothing when no ILoginCore is registered.
        if (DartsApi.getDartsNullable(ILoginCore.class) != null) {
            if (event.thirdPartyInfo != null) {
                MLog.infoTagged(TAG, "login success thirdPartyInfo rebind:%s rebindMsg:%s uid:%s", event.thirdPartyInfo.rebind, event.thirdPartyInfo.rebindmsg, event.thirdPartyInfo.uid);
            } else {
                MLog.info(TAG, "login success thirdPartyInfo is null");
            }
            // ILoginCore is looked up again here rather than reused from the check above;
            // thirdPartyInfo is passed on even when it is null.
            DartsApi.getDartsNullable(ILoginCore.class).bindThirdPartyAccount(event.thirdPartyInfo);
        }
    }
}
