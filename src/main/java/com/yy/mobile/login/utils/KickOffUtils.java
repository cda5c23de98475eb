/*
 * Reacts to a forced logout that arrives as a numeric reason code plus raw reason bytes.
 * handleKickOff picks a branch by code, usually logs the user out, and shows one of several
 * dialogs. Every dialog goes through the shared manager from getDialogLinkManager3. The
 * risk-account branch may wait on an asynchronous per-uid lookup before choosing its text. Dialog
 * buttons then post bus events, route to login or schedule a relogin, and the lazily filled
 * riskAccountCodes array is read on each risk check.
 */
package com.yy.mobile.login.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.ILoginCore;
import com.yy.mobile.factoryapi.ILoginPromtUnionCore;
import com.yy.mobile.login.IKickOffTipInterceptor;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialogListener;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOffDialogDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onModifyPwdKickOff_EventArgs;
import com.yy.mobile.sdkwrapper.login.baidu.IPassLogin;
import com.yy.mobile.sdkwrapper.login.baidu.IYUserInfoCore;
import com.yy.mobile.ui.dialog.ButtonItem;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApiYYLib;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.statistic.IHiidoStatisticCore;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class KickOffUtils {

    public static final String TAG = "KickOffUtils";
    public static IKickOffTipInterceptor kickOffTipInterceptor;

    /**
     * Expects content to be a JSON object with ban, unban, reason and comment keys; ban is read
     * only so that a missing key throws. If a key is missing or content is not JSON, the error is
     * logged and the raw content is shown unchanged, and only an empty string falls back to the
     * fixed text. For example {"ban":"1","unban":"T","reason":"R","comment":"C"} gives a message
     * with R and T in brackets, followed by C.
     */
    public static void showKickOffBanDialog(Context context, String content) {
        MLog.infoTagged(TAG, "popupKickoff3 content=:%s context:%s", content, context);
        try {
            JSONObject jo = new JSONObject(content);
            jo.getString("ban");
            String unbanTime = jo.getString("unban");
            String reason = jo.getString("reason");
            String comment = jo.getString("comment");
            content = "您因[ " + reason + " ]被系统暂时禁封，请于[ " + unbanTime + " ]之后再尝试登录。<p/>" + comment;
        } catch (Exception e) {
            MLog.errorWithThrowable(context, e);
        }
        if (StringUtils.isEmpty(content)) {
            content = "你的帐号已被封禁,请联系客服或登录安全中心了解被封禁的原因";
        }
        getDialogLinkManager3().showDialog(new OkDialog(content, true,
                false, false, null));
    }

    public static final int REASON_CODE_TEN = 10;
    public static final int REASON_CODE_ELEVEN = 11;
    public static final int REASON_CODE_TWELVE = 12;
    public static final int REASON_CODE_THIRTEEN = 13;
    /**
     * This shares the value 11 with REASON_CODE_ELEVEN, while handleKickOff tests the literal 0
     * for its zero branch.
     */
    public static final int REASON_CODE_ZERO_DEFAULT = 11;
    public static final String RISK_FROZEN_TIP = "账号存在风险，已被系统暂时冻结保护，直播间功能暂不可用，请到【我的-设置-账号管理-修改密码】";
    public static final String CHANGE_PASSWORD_TIP_HTML = "账号存在风险，已被系统暂时冻结保护，直播间功能暂不可用，请<font color=\"#ff4d4d\"><a href=\"https://account.example/pwd/chg/index.do\">修改密码</a></font>以激活权限";
    public static final String BANNED_REASON_FORMAT = "抱歉，您的账号已被封禁，原因为\"%s\"，请严守直播规范，<font color=\"#ff4d4d\"><a href=\"https://support.example/search/qa/68339.html\">申请解封</a></font>";

    /**
     * The reason bytes are decoded with the platform default charset. Code 0 shows the captcha
     * dialog, 12 shows a message only when iSDuowanUser is false, 13 shows the ban dialog, and any
     * other code goes to showKickOffMessage, each with a logout. Code 10 alone skips the logout
     * here and hands uid and both navigation flags to the prompt core, logging an error if that
     * core is missing.
     */
    public static void handleKickOff(Context context, byte[] reason, int uReason, long uid, boolean iSDuowanUser, boolean returnToMain, boolean autoFinish) {
        MLog.infoTagged(TAG, "dokickoff,bindingYYAccount:%s  uReason:%s kickoffBack2Main:%s autoFinish:%s context:%s", iSDuowanUser, uReason, returnToMain, autoFinish, context);
        if (uReason == 0) {
            showCaptchaErrorDialog(context, new String(reason));
            CoreFactory.getCore(ILoginCore.class).logout();
        } else if (uReason == REASON_CODE_TWELVE) {
            if (!iSDuowanUser)
                showKickOffMessage(context, uReason, new String(reason), uid);
            CoreFactory.getCore(ILoginCore.class).logout();
        } else if (uReason == REASON_CODE_TEN) {
            ILoginPromtUnionCore loginPromtCore = ICoreManagerBase.getCore(ILoginPromtUnionCore.class);
            if (loginPromtCore != null) {
                loginPromtCore.showPromptForUid(context, uid, returnToMain, autoFinish);
            } else {
                MLog.error(TAG, "The ILoginPromtUnionCore core is null.");
            }
        } else if (uReason == REASON_CODE_THIRTEEN) {
            // In this branch the logout runs before the dialog, unlike the others.
            CoreFactory.getCore(ILoginCore.class).logout();
            showKickOffBanDialog(context, new String(reason));
        } else {
            showKickOffMessage(context, uReason, new String(reason), uid);
            CoreFactory.getCore(ILoginCore.class).logout();
        }
    }

    public static void showCaptchaErrorDialog(Context context, String reason) {
        String msg = reason;
        if (StringUtils.isEmpty(msg)) {
            msg = "你的帐号由于多次输错验证码，已被封禁";
        }
        getDialogLinkManager3().showDialog(new OkDialog(msg, true,
                false, false, null));
    }

    /**
     * Only codes 11 and 12 produce a dialog, and any other code returns without one. So in
     * handleKickOff's fallback branch such codes log out with no message. reason must be non-null
     * for both handled codes.
     */
    public static void showKickOffMessage(Context context, int uReason, String reason, long uid) {
        if (uReason == REASON_CODE_ELEVEN) {
            // The text depends on an asynchronous per-uid flag delivered on the main thread, so
            // the dialog appears only after the lookup ends. A true flag for uid selects
            // RISK_FROZEN_TIP; a false, absent or null response keeps the change-password HTML. A
            // lookup error, a missing core or a uid of zero or less all fall back to
            // RISK_FROZEN_TIP.
            if (containsRiskAccountCode(reason)) {
                MLog.infoTagged(TAG, "getBaiduMob: uid = %d", uid);
                IYUserInfoCore userInfoCore = ICoreManagerBase.getCore(IYUserInfoCore.class);
                if (userInfoCore != null && uid > 0) {
                    userInfoCore.getBduidMobStatus(uid).observeOn(AndroidSchedulers.mainThread()).subscribe(
                            bduidMobResponse -> {
                                String msg = CHANGE_PASSWORD_TIP_HTML;
                                if (bduidMobResponse != null) {
                                    Map<Long, Boolean> allAuthority = bduidMobResponse.flags;
                                    if (allAuthority != null && Boolean.TRUE.equals(allAuthority.get(uid))) {
                                        msg = RISK_FROZEN_TIP;
                                    }
                                }
                                showModifyPwdDialog(context, msg);
                            },
                            throwable -> showModifyPwdDialog(context, RISK_FROZEN_TIP)
                    );
                } else {
                    showModifyPwdDialog(context, RISK_FROZEN_TIP);
                }
            } else {
                // Non-risk reasons are inserted verbatim into the quoted %s slot, e.g. reason
                // "spam" appears as "spam" inside the banned message.
                showModifyPwdDialog(context, String.format(BANNED_REASON_FORMAT, reason));
            }
        } else if (uReason == REASON_CODE_TWELVE) {
            // Every occurrence of two fixed substrings is rewritten to the same replacement before
            // showing.
            String result = reason.replace("YY", "百度").replace("歪歪", "百度");
            showModifyPwdDialog(context, result);
        }
    }

    /**
     * Filled with defaults on the first check only while null, so a list assigned beforehand
     * replaces them.
     */
    public static String[] riskAccountCodes;

    /**
     * A plain substring test, so a code anywhere in the text matches: "err Y002 x" gives true,
     * "Y00" gives false.
     */
    public static boolean containsRiskAccountCode(String reason) {
        if (riskAccountCodes == null) {
            riskAccountCodes = new String[]{"Y001", "Y002", "Y003", "F001", "F004", "F005", "X101", "X104"};
        }
        for (String code : riskAccountCodes) {
            if (reason.contains(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * On confirm, the modify-password event is posted first, then the login route opens and the
     * pass-login state is cleared if that core exists.
     */
    public static void showModifyPwdDialog(Context context, String msg) {
        getDialogLinkManager3().showDialog(new OkDialog(msg, true,
                false, false, new OkDialogListener() {
            @Override
            public void onOk() {
                RxBus.getDefault().post(new IAuthClient_onModifyPwdKickOff_EventArgs());
                NavigationUtils.toLoginWithFlags(context, true, true);
                if (CoreFactory.getCore(IPassLogin.class) != null) {
                    CoreFactory.getCore(IPassLogin.class).clearLoginState();
                }
            }
        }));
    }

    /**
     * Relogin resets the has_been_kickoff preference before scheduling the relogin. Change account
     * casts context to Activity when autoFinish is set, and when returnToMain is set and the
     * navigation core exists, so those cases need an Activity context. Without returnToMain it
     * opens the plain login route. Cancel logs out, and every dismissal posts the dismiss event.
     * The statistic is sent as the dialog is shown, whatever the user picks.
     */
    public static void showReloginDialog(Context context, long uid, boolean returnToMain, boolean autoFinish) {
        MLog.infoTagged(TAG, "popupKickoff:%s", context);
        ButtonItem relogin = new ButtonItem(context.getString(R.string.str_relogin), new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
                CommonPref.getInstance().putBoolean("has_been_kickoff", false);
                CoreFactory.getCore(ILoginCore.class).scheduleRelogin();
            }
        });

        ButtonItem changeAccount = new ButtonItem(context.getString(R.string.str_change_account), new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
                if (autoFinish)
                    ((Activity) context).finish();
                if (returnToMain) {
                    NavigationUtilApiYYLib navigationUtilApi = CoreFactory.getCore(NavigationUtilApiYYLib.class);
                    if (navigationUtilApi != null) {
                        navigationUtilApi.toLoginAndMain((Activity) context, new Intent(context, CoreFactory.getCore(ILoginCore.class).getLoginActivityClass()), true);
                    }
                } else {
                    NavigationUtils.toLoginWithFlags(context, true, true);
                }
            }
        });

        List<ButtonItem> arrayLits = new ArrayList<>();
        arrayLits.add(relogin);
        arrayLits.add(changeAccount);
        ButtonItem cancel = new ButtonItem(context.getString(R.string.str_report_button_cancel), 2,
                new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        CoreFactory.getCore(ILoginCore.class).logout();
                    }
                });
        String kickOffTip = context.getString(R.string.str_kickoff_tip);
        getDialogLinkManager3().showCommonPopupDialog(REASON_CODE_ELEVEN, kickOffTip, arrayLits,
                cancel, false, false,
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        RxBus.getDefault().post(new IAuthClient_onKickOffDialogDismiss_EventArgs());
                    }
                });

        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(uid,
                "51402", "0002");
    }

    /**
     * The core is dereferenced directly, so it must be registered before any dialog is shown.
     */
    public static DialogLinkManager getDialogLinkManager3() {
        return CoreFactory.getCore(IDialogLinkManagerCore.class).getDialogLinkManager();
    }
}
