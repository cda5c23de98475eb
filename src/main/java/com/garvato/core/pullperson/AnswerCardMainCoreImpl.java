/*
 * Reports the user's login state to the server and opens a web dialog when the server asks for
 * one. The constructor registers the protocols, binds events and binds this core under the
 * ANSWER_CARD max type, so login-report responses reach onProtocolSuccess. onMainStart reports at
 * once if the user is already logged in and then reports again after each successful login. The
 * login source is 1 for WeChat accounts and 0 for all others.
 */
package com.garvato.core.pullperson;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.Account;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onShowWebDialog_EventArgs;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.statistic.IHiidoStatisticCore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 登录状态上报逻辑
 */
public class AnswerCardMainCoreImpl extends AbstractBaseCore implements IAnswerCardMainCore {
    public static String TAG = "AnswerCardCoreMainImpl";


    public AnswerCardMainCoreImpl() {
        AnswerCardMainProtocol.registerProtocols();
        onEventBind();
        ProtosMapper.bindCore(AnswerCardMainProtocol.MsgMaxType.ANSWER_CARD.longValue(), this);
    }


    public void reportLoginState() {
        // Without a current account, nothing is reported.
        Account account = LoginUtil.getCurrentAccount();
        if (account != null) {
            if (account.thirdPartyType == ThirdType.WECHAT) {
                reportLogin(1);
            } else {
                reportLogin(0);
            }
        }
    }

    /**
     * 已登录时上报登录状态，并在每次登录成功后再次上报
     */
    @Override
    public void onMainStart() {
        if (LoginUtil.isLogined()) {
            reportLoginState();
        }
        // The returned subscription is not stored, so each call to onMainStart adds another
        // subscriber that reports on every later login success.
        RxBus.getDefault().observe(IAuthClient_onLoginSucceed_EventArgs.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<IAuthClient_onLoginSucceed_EventArgs>() {
            @Override
            public void accept(IAuthClient_onLoginSucceed_EventArgs iAuthClient_onLoginSucceed_eventArgs) throws Exception {
                reportLoginState();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MLog.error(TAG, " login", throwable);
            }
        });
    }


    @Override
    public void onCardNotice(String s) {
        // Mirrors AnswerCardCoreImpl.onCardResult but takes the channel from ICoreManagerBase's
        // channel link core. Nothing is sent unless that core and its current channel exist.
        AnswerCardMainProtocol.PACShareSuccessReportReq req = new AnswerCardMainProtocol.PACShareSuccessReportReq();
        if (ICoreManagerBase.getChannelLinkCore() != null &&
                ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo() != null) {
            ChannelInfo channelInfo = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
            req.subCid = channelInfo.subSid;
            req.topCid = channelInfo.topSid;
            req.uid = LoginUtil.getCurrentUid();
            req.url = s;
            req.anchorUid = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
            req.version = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();
            MLog.info(TAG, "requestWeChatLoginSuccessReport =" + req.toString());
            sendEntRequest(req);
        }
    }

    /**
     * from becomes loginSource: reportLoginState passes 1 for WeChat and 0 otherwise. The device
     * id comes from the Hiido statistic core's getHdid.
     */
    public void reportLogin(int from) {
        AnswerCardMainProtocol.PACLoginReportReq req = new AnswerCardMainProtocol.PACLoginReportReq();
        req.uid = LoginUtil.getCurrentUid();
        req.appVersion = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();
        req.deviceId = ICoreManagerBase.getCore(IHiidoStatisticCore.class).getHdid();
        req.loginSource = from;
        MLog.info(TAG, "requestLoginSuccessReport from=" + from + ",v=" + req.appVersion + ",uid=" + req.uid);
        sendEntRequest(req);
    }


    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs event) {
        IEntProtocol iEntProtocol = event.getProtocol();
        if (iEntProtocol.getMinType().equals(AnswerCardMainProtocol.MsgMinType.LOGIN_REPORT_RSP)) {
            AnswerCardMainProtocol.PACLoginReportRsp rsp = (AnswerCardMainProtocol.PACLoginReportRsp) iEntProtocol;
            MLog.info(TAG, " reportRsp=" + rsp.toString());
            // A status of zero or below shows nothing. Otherwise the four sizes from the response
            // are converted from dp to pixels before the dialog event is posted.
            if (rsp.status > 0) {
                RxBus.getDefault().post(new IMobileLiveClient_onShowWebDialog_EventArgs(rsp.url,
                        ScreenUtil.getInstance().dpToPx(rsp.width),
                        ScreenUtil.getInstance().dpToPx(rsp.height),
                        ScreenUtil.getInstance().dpToPx(rsp.hWidth),
                        ScreenUtil.getInstance().dpToPx(rsp.hHeight)));
            }
        }
    }
}
