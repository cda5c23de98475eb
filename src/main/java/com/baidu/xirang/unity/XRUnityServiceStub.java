/*
 * Decodes JSON strings into XRUnityMessage and acts on the method name found under "mtd".
 * postMsgToUnity reacts only to the login-status change, refreshing passport and account state.
 * onUnityMessage routes each known method to privacy state, passport, Flutter pages, web
 * activities, SwanAppHelper, payment or real-name checks. Methods that need arguments return
 * silently when args or the required field is missing or empty. Real-name results come back later
 * through DispatchPayMessage as "1" or "0".
 */
package com.baidu.xirang.unity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.aihome.flutter.login.IRealNameListener;
import com.baidu.aihome.flutter.login.PassportHelper;
import com.baidu.aihome.flutter.unity.BaseUnityService;
import com.baidu.xirang.R;
import com.baidu.xirang.flutter.FlutterUtil;
import com.baidu.xirang.framework.privacy.PrivacyHelper;
import com.baidu.xirang.framework.service.ServiceHelper;
import com.baidu.xirang.pay.DispatchPayMessage;
import com.baidu.xirang.pay.PayManager;
import com.baidu.xirang.pay.XRPayActivity;
import com.baidu.xirang.swanapp.SwanAppHelper;
import com.baidu.xirang.swanapp.impl.account.AccountController;
import com.baidu.xirang.utils.XRConstants;

import java.util.Locale;

public class XRUnityServiceStub extends BaseUnityService {

    private static final boolean ENABLE_LOG = false;
    /**
     * These names are matched against the "mtd" field with equals, so matching is exact and
     * case-sensitive.
     */
    private static final String MTD_LOGIN_STATUS_CHANGED = "onLoginStatusChanged";
    private static final String MTD_ON_AGREE_PRIVACY = "onAgreePrivacy";
    private static final String MTD_ON_USER_ID = "onUserId";
    private static final String MTD_ENTRY_MINE = "entryMine";
    private static final String MTD_ENTRY_GIFT = "entryGiftCenter";
    private static final String MTD_ENTRY_COUPON = "entryCouponCenter";
    private static final String MTD_ENTRY_WEB = "entryWeb";
    private static final String MTD_ENTRY_SWAN = "openSwan";
    private static final String MTD_ENTRY_YYPAY = "openYYPay";
    private static final String MTD_ENTRY_YYCOIN = "queryYYCoin";
    private static final String MTD_ENTRY_BDPAY = "openBDPay";
    private static final String MTD_ENTRY_REALNAME = "openRealName";
    private static final String MTD_ENTRY_ISREALNAME = "checkRealName";

    @Override
    public void postMsgToUnity(String msg) {
        XRUnityMessage unityMsg = new XRUnityMessage();
        unityMsg.decodeFromJsonString(msg);
        // Each constant is placed on the left of equals, so a null method matches no branch and
        // causes no exception.
        String method = (String) unityMsg.getValue(XRUnityMessage.KEY_METHOD);
        if (MTD_LOGIN_STATUS_CHANGED.equals(method)) {
            PassportHelper.onPassportLoginChange();
            AccountController.getInstance().onLogoutStatusChange();
        }
    }

    @Override
    public void onUnityMessage(String msg) {
        XRUnityMessage unityMsg = new XRUnityMessage();
        unityMsg.decodeFromJsonString(msg);
        String method = (String) unityMsg.getValue(XRUnityMessage.KEY_METHOD);
        // This check stands outside the else-if chain below, but a method equal to onAgreePrivacy
        // can match no other name, so no further branch runs for it.
        if (MTD_ON_AGREE_PRIVACY.equals(method)) {
            PrivacyHelper.setPrivacyState(true);
        }
        if (MTD_ON_USER_ID.equals(method)) {
            XRUnityArgMessage argMsg = unityMsg.getArgMsg();
            // A message without args ends handling silently.
            if (argMsg == null) {
                return;
            }
            String userId = (String) argMsg.getValue(XRUnityArgMessage.KEY_UID);
            PassportHelper.setXiRangUserId(userId);
        } else if (MTD_LOGIN_STATUS_CHANGED.equals(method)) {
            PassportHelper.onPassportLoginChange();
            AccountController.getInstance().onLogoutStatusChange();
        } else if (MTD_ENTRY_MINE.equals(method)) {
            // entryMine and entryGiftCenter both open the Flutter "/msg_box" page, with tab "2"
            // and tab "1". FLAG_ACTIVITY_NEW_TASK is needed in every branch here because the
            // activities are started from the application context, not from an Activity.
            Context appCtx = ServiceHelper.getApplicationContext();
            Intent intent = FlutterUtil.getPageIntent(appCtx, "/msg_box");
            intent.putExtra("tab", "2");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appCtx.startActivity(intent);
        } else if (MTD_ENTRY_GIFT.equals(method)) {
            Context appCtx = ServiceHelper.getApplicationContext();
            Intent intent = FlutterUtil.getPageIntent(appCtx, "/msg_box");
            intent.putExtra("tab", "1");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appCtx.startActivity(intent);
        } else if (MTD_ENTRY_COUPON.equals(method)) {
            Context appCtx = ServiceHelper.getApplicationContext();
            // The coupon page always opens at the fixed XRConstants.marketCoupon URL with a
            // localized title.
            Intent intent = new Intent(appCtx, XRWebViewActivity.class);
            intent.putExtra("url", XRConstants.marketCoupon);
            intent.putExtra("title", appCtx.getString(R.string.web_coupon));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appCtx.startActivity(intent);
        } else if (MTD_ENTRY_WEB.equals(method)) {
            XRUnityArgMessage argMsg = unityMsg.getArgMsg();
            if (argMsg == null) {
                return;
            }
            String url = (String) argMsg.getValue(XRUnityArgMessage.KEY_URL);
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Uri uri = Uri.parse(url);
            Context appCtx = ServiceHelper.getApplicationContext();
            Intent intent;
            Boolean isHor = (Boolean) argMsg.getValue(XRUnityArgMessage.KEY_HOR);
            Boolean isLite = (Boolean) argMsg.getValue(XRUnityArgMessage.KEY_LITE);
            if (uri.getHost() != null && isBaiduHost(uri.getHost())
                    && (isLite == null || !isLite)) {
                intent = new Intent(appCtx, XRWebViewActivity.class);
                // The title extra is set only for URLs starting with XRConstants.urlPrefix; other
                // pages open without one.
                if (url.startsWith(XRConstants.urlPrefix)) {
                    intent.putExtra("title", appCtx.getString(R.string.web_msg_collect));
                }
            } else {
                intent = new Intent(appCtx, XRWebLiveActivity.class);
                // The orientation flag is forwarded only to the live activity, and only when the
                // message supplied it.
                if (isHor != null) {
                    intent.putExtra("hor", isHor);
                }
            }
            intent.putExtra("url", uri.toString());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appCtx.startActivity(intent);
        } else if (MTD_ENTRY_SWAN.equals(method)) {
            XRUnityArgMessage argMsg = unityMsg.getArgMsg();
            if (argMsg == null) {
                return;
            }
            // The mini-program app id is read from the "url" slot, KEY_URL, rather than from a
            // field of its own.
            String appId = (String) argMsg.getValue(XRUnityArgMessage.KEY_URL);
            if (TextUtils.isEmpty(appId)) {
                return;
            }
            SwanAppHelper.launchSwanApp(appId);
        } else if (MTD_ENTRY_YYPAY.equals(method)) {
            Context appCtx = ServiceHelper.getApplicationContext();
            Intent intent = new Intent(appCtx, XRPayActivity.class);
            intent.putExtra("from", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appCtx.startActivity(intent);
        } else if (MTD_ENTRY_YYCOIN.equals(method)) {
            Context appCtx = ServiceHelper.getApplicationContext();
            PayManager.getInstance().queryYYCoinBlance(appCtx);
        } else if (MTD_ENTRY_BDPAY.equals(method)) {
            Context appCtx = ServiceHelper.getApplicationContext();
            XRUnityArgMessage argMsg = unityMsg.getArgMsg();
            if (argMsg == null) {
                return;
            }
            // The order info comes from the "order" string field; an empty value returns before
            // PayManager is called.
            String payInfo = (String) argMsg.getValue(XRUnityArgMessage.KEY_ORDER);
            if (TextUtils.isEmpty(payInfo)) {
                return;
            }
            PayManager.getInstance().bdCashierPay(appCtx, payInfo, 1);
        } else if (MTD_ENTRY_REALNAME.equals(method)) {
            // The result arrives later in onRealNameResult and is sent on as "sendRealNameResult"
            // with "1" for true and "0" for false.
            PassportHelper.entryRealName(new IRealNameListener.Stub() {
                @Override
                public void onRealNameResult(boolean result) {
                    DispatchPayMessage.sendMessge(
                            "sendRealNameResult", 
                            result ? "1" : "0");
                }
            });
        } else if (MTD_ENTRY_ISREALNAME.equals(method)) {
            // Same reporting pattern as the real-name entry, but under the name
            // "checkRealNameResult".
            PassportHelper.isRealName(new IRealNameListener.Stub() {
                @Override
                public void onRealNameResult(boolean result) {
                    DispatchPayMessage.sendMessge(
                            "checkRealNameResult", 
                            result ? "1" : "0");
                }
            });
        }
    }

    /**
     * Case-insensitive match on a dot boundary. With a configured ".baidu.com", the leading dot is
     * stripped to "baidu.com", so "baidu.com" and "M.Baidu.com" match, while "notbaidu.com" does
     * not because it lacks the ".baidu.com" suffix. An empty configured domain matches no host,
     * and Locale.ROOT keeps lowercasing independent of the device locale.
     */
    private static boolean isBaiduHost(String host) {
        String domain = XRConstants.baiduDomain.toLowerCase(Locale.ROOT);
        if (domain.startsWith(".")) {
            domain = domain.substring(1);
        }
        if (domain.isEmpty()) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        return h.equals(domain) || h.endsWith("." + domain);
    }

}
