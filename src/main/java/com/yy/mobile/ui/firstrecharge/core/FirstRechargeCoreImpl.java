/*
 * Keeps the logged-in user's first-recharge info from the server and announces server results to
 * the UI over RxBus. The constructor binds bus events, registers the protocol classes and maps
 * service id 20 to this core, so server replies arrive in onProtocolSuccess. reset sends the info
 * request, and its reply stores info, posts an event and may save the registration days per
 * account. A login clears the cached info, and a successful recharge asks the server again after a
 * short delay. requestFirstRecharge sends the effect-finish request; an effect reply posts an
 * effect event unless a per-user flag is set.
 */
package com.yy.mobile.ui.firstrecharge.core;

import android.os.Build;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IFirstRechargeClient_onRechargeEffect_EventArgs;
import com.yy.mobile.ui.firstrecharge.events.IFirstRechargeClient_onFirstRechargeInfo_EventArgs;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.AccountPref;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.firstrecharge.IFirstRechargeCore;
import com.garvato.core.pay.RechargeEvent;

public class FirstRechargeCoreImpl extends AbstractBaseCore implements IFirstRechargeCore {

    public static final String TAG = "FirstRechargeCoreImpl";
    public EventBinder eventBinder;

    public static final String PREF_NAME = "FIRST_RECHARGE_LOCAL";
    public static final String REG_DATE_KEY = "FIRST_RECHARGE_REGDATE_KEY";
    public static final String PAY_TIMES_KEY = "FIRST_RECHARGE_PAYTIMES_KEY";
    public static final String FIRST_PAY_KEY = "FIRST_RECHARGE_FIRSTPAY_KEY";
    public static final String SHOW_FLASH_KEY = "FIRST_RECHARGE_SHOWFLASH_KEY";
    public static final String NEED_SHOW_FLASH_KEY = "FIRST_RECHARGE_NEED_SHOWFLASH_KEY";

    public static final int STATE_FIRST = 1;
    public static final int STATE_SECOND = 2;


    public FirstRechargeInfo info;

    /**
     * Binding and protocol registration happen here, so a single instance receives both bus events
     * and service-20 replies from creation on.
     */
    public FirstRechargeCoreImpl() {
        onEventBind();
        FirstRechargeProtocol.registerMessages();
        ProtosMapper.bindCore(FirstRechargeProtocol.MsgMaxType.SERVICE_ID.longValue(), this);
    }

    /**
     * For example, on release 13 this gives "Android 13".
     */
    private String getUserAgent() {
        return "Android " + Build.VERSION.RELEASE;
    }

    /**
     * Returns null for a logged-out user even when info is still cached from an earlier reply.
     */
    @Override
    public FirstRechargeInfo getFirstRechargeInfo() {
        if (!LoginUtil.isLogined()) {
            return null;
        }
        return info;
    }

    /**
     * Sends a FirstRechargeEffectFinishReq with app version, user agent and the given flashType.
     */
    @Override
    public void requestFirstRecharge(String flashType) {
        FirstRechargeProtocol.FirstRechargeEffectFinishReq req = new FirstRechargeProtocol.FirstRechargeEffectFinishReq();
        req.version = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();
        req.userAgent = getUserAgent();
        req.flashType = flashType;
        sendEntRequest(req);
    }

    /**
     * Clears the cached info; it stays null until the next successful info reply.
     */
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs args) {
        info = null;
    }

    /**
     * Despite its name, this only asks the server for fresh info; the cached info is replaced when
     * the reply arrives.
     */
    @Override
    public void reset() {
        FirstRechargeProtocol.FirstRechargeInfoReq req = new FirstRechargeProtocol.FirstRechargeInfoReq();
        req.version = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();
        req.userAgent = getUserAgent();
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "[queryFirstRechargeInfo],userAgent=" + getUserAgent());
        }
        sendEntRequest(req);
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs args) {
        IEntProtocol protocol = args.getProtocol();
        // Replies are told apart by min type; a reply matching neither type is ignored.
        if (protocol.getMinType().equals(FirstRechargeProtocol.FirstRechargeInfoRsp.MIN_TYPE)) {
            FirstRechargeProtocol.FirstRechargeInfoRsp rsp = (FirstRechargeProtocol.FirstRechargeInfoRsp) protocol;
            // A non-zero result leaves the cached info as it was and posts no event.
            if (rsp.result.intValue() == 0) {//成功
                this.info = rsp.info;
                RxBus.getDefault().post(new IFirstRechargeClient_onFirstRechargeInfo_EventArgs(rsp.info));
                FirstRechargeInfo firstRechargeInfo = rsp.info;
                // The registration days are saved only while isFirstPay is true, under the current
                // uid's account prefs.
                if (firstRechargeInfo != null && firstRechargeInfo.isFirstPay) {
                    AccountPref.getInstance(LoginUtil.getCurrentUid()).putInt(REG_DATE_KEY, rsp.info.regDate);
                }
            }
        } else if (protocol.getMinType().equals(FirstRechargeProtocol.FirstRechargeEffectRsp.MIN_TYPE)) {
            FirstRechargeProtocol.FirstRechargeEffectRsp rsp = (FirstRechargeProtocol.FirstRechargeEffectRsp) protocol;
            // The flag key is the uid joined to a fixed suffix, e.g. uid 123 gives
            // "123play_new_effect_finish"; once it is true, effect events stop being posted.
            if (!CommonPref.getInstance().getBoolean(LoginUtil.getCurrentUid() + "play_new_effect_finish", false)) {
                RxBus.getDefault().post(new IFirstRechargeClient_onRechargeEffect_EventArgs(rsp.flashType, rsp.hasCherishMedal));
            }
        }
    }

    /**
     * Called by the event binder for every RechargeEvent; failed recharges are ignored.
     */
    public void onRechargeEvent(RechargeEvent event) {
        if (event.success) {
            MLog.info(TAG, "onRechargeSuccess query firstRechargeInfo");
            // The re-query runs after a 500 ms delay, not at once.
            YYTaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    reset();
                }
            }, 500);
        }
    }

    /**
     * The binder is created lazily and reused, and its own guard keeps a second bind from
     * subscribing again.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new FirstRechargeCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // The null check covers unbinding before onEventBind has ever run.
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

}
