/*
 * Registers two handlers under the Common authority that open the pay dialog from the pay core.
 * Both look up IPayEntrance on the UI thread and stop after a log line when it is absent. The
 * plain RechargeCenter handler also accepts a moreOpts JSON option and a
 * closePayDialogAfterSuccess flag. When moreOpts parses, it builds PayParams with a callback from
 * createPayCallBack; otherwise the dialog opens with null params.
 */
package com.yy.mobile.ui.utils.rest;

import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.mobile.plugin.homepage.livedata.GsonParser;
import com.yy.mobile.pay.BasePayCallBack;
import com.yy.mobile.pay.CustomPayCallBack;
import com.yy.mobile.pay.IPayEntrance;
import com.yy.mobile.pay.PayParams;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.shorcutpay.MoreOptBean;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.shorcutpay.ShortCutPayDismissConfirm;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 充值中心的相关跳转
 */
public class RechargeCenterApiList implements IRestApiList {
    public static final String TAG = "RechargeCenterApiList";
    public static final String AUTHORITY = "Common";

    /**
     * 充值界面
     */
    public IRestApiEx rechargeCenterRest() {
        return new NavRestApi() {

            @Override
            public void run() {
                final INavParam navParam = getParam();
                final Uri uri = navParam.uri;
                navParam.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        IPayEntrance payEntrance = CoreFactory.getCore(IPayEntrance.class);
                        if (payEntrance == null) {
                            MLog.info(TAG, "RechargeCenterApiList gotoRechargeCenter1 null payEntrance");
                            return;
                        }
                        // Stays null unless moreOpts is present and parses, which selects the
                        // default dialog below.
                        PayParams payParams = null;
                        MoreOptBean moreOptBean = null;
                        String moreOpts = null;
                        // Defaults to "1", so the flag stays on unless the query sets another
                        // value.
                        String closePayDialogAfterSuccess = "1";
                        try {
                            moreOpts = uri.getQueryParameter("moreOpts");
                            String closeDialogAfterSuccess = uri.getQueryParameter("closePayDialogAfterSuccess");
                            // An empty or missing value keeps the default; otherwise surrounding
                            // spaces are trimmed, so " 0 " becomes "0".
                            closePayDialogAfterSuccess = TextUtils.isEmpty(closeDialogAfterSuccess) ? "1" : closeDialogAfterSuccess.trim();
                            MLog.infoTagged(TAG, "RechargeCenterApiList gotoRechargeCenter1 showPayDialog moreOpts:%s, closePayDialogAfterSuccess:%s", moreOpts, closePayDialogAfterSuccess);
                            if (!TextUtils.isEmpty(moreOpts)) {
                                // getQueryParameter has already decoded the value once, so this is
                                // a second decode: a value sent as %257B arrives as %7B and ends
                                // up as {.
                                moreOpts = Uri.decode(moreOpts);
                            }
                        } catch (Throwable e) {
                            // Any failure while reading or decoding clears moreOpts, so the dialog
                            // then opens without extra params.
                            MLog.errorWithThrowableTag(TAG, "RechargeCenterApiList moreOpts error decode", e);
                            moreOpts = null;
                        }
                        MLog.infoTagged(TAG, "RechargeCenterApiList gotoRechargeCenter2 showPayDialog moreOpts:%s", moreOpts);
                        if (!TextUtils.isEmpty(moreOpts)) {
                            try {
                                // If parsing throws, payParams stays null because it is assigned
                                // only after a successful parse.
                                moreOptBean = GsonParser.fromJsonString(moreOpts, MoreOptBean.class);
                                payParams = new PayParams();
                                // Only an exact "1" sets the flag true; "0" or "yes" both give
                                // false.
                                payParams.setShowDialog("1".equals(closePayDialogAfterSuccess));
                                payParams.setCallback(payCallBack(moreOptBean));
                            } catch (Exception e) {
                                MLog.error(TAG, "#gotoRechargeCenter ex:" + e);
                            }
                        }
                        // Reached in every case once the core exists, with payParams null when
                        // moreOpts was empty or invalid.
                        payEntrance.showPayDialog(navParam.activity, payParams);
                    }
                });
            }

            @Override
            public String getTag() {
                return "RechargeCenter";
            }

            @Override
            public String getPath() {
                return AUTHORITY;
            }
        };
    }

    /**
     * 带路径参数的充值界面
     */
    public IRestApiEx rechargeCenterExtendRest() {
        return new NavRestApi() {

            @Override
            public void run() {
                final INavParam navParam = getParam();
                final Uri uri = navParam.uri;
                navParam.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String from = uri.getPathSegments().get(1);
                        IPayEntrance payEntrance = CoreFactory.getCore(IPayEntrance.class);
                        if (payEntrance == null) {
                            MLog.info(TAG, "RechargeCenterApiList gotoRechargeCenterExtendInfo null payEntrance");
                            return;
                        }
                        MLog.info(TAG, "RechargeCenterApiList gotoRechargeCenterExtendInfo showPayDialog");
                        // This handler always opens the dialog with null params and reads no query
                        // options.
                        payEntrance.showPayDialog(navParam.activity, (PayParams) null);
                    }
                });
            }

            @Override
            public String getTag() {
                return "RechargeCenter/*";
            }

            @Override
            public String getPath() {
                return AUTHORITY;
            }
        };
    }

    public static CustomPayCallBack payCallBack(final MoreOptBean moreOptBean) {
        // Delegates unchanged to createPayCallBack.
        return createPayCallBack(moreOptBean);
    }

    public static CustomPayCallBack createPayCallBack(final MoreOptBean moreOptBean) {
        return new BasePayCallBack() {
            @Override
            public boolean interceptDialogDismiss(DialogInterface dialog) {
                // Returns true only when a MoreOptBean exists, and then ShortCutPayDismissConfirm
                // takes over the dismissal with a completion action that does nothing. Otherwise
                // false is returned and the dialog is not held back here.
                boolean interceptDialogDismissed = false;
                if (moreOptBean != null) {
                    interceptDialogDismissed = true;
                    ShortCutPayDismissConfirm.showDismissConfirm(moreOptBean, dialog, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            return null;
                        }
                    });
                }
                return interceptDialogDismissed;
            }

            @Override
            public void onFail(int code, String failReason) {
                // The superclass handling runs before the failure is logged.
                super.onFail(code, failReason);
                MLog.infoTagged(TAG, "#onFail code:%d, failReason:%s", code, failReason);
            }

            @Override
            public void onPayStart() {
                // Only logs; BasePayCallBack's own onPayStart is not called here.
                MLog.info(TAG, "#nPayStart");
            }

            @Override
            public void onPayResult(Long amount, String payChannel) {
                // The superclass handles the result first; the amount is then logged with %d,
                // which formats the Long directly.
                super.onPayResult(amount, payChannel);
                MLog.infoTagged(TAG, "#onSuccess amount:%d, payChannel:%s", amount, payChannel);
            }
        };
    }

    @Override
    public List<IRestApiEx> getList() {
        // Returns new handler instances on every call, in registration order.
        List<IRestApiEx> list = new ArrayList<>();
        list.add(rechargeCenterRest());
        list.add(rechargeCenterExtendRest());
        MLog.info(TAG, "#getList");
        return list;
    }
}
