/*
 * Wraps the Passport SDK as an IPassportService binder stub. initConfig builds the SDK
 * configuration, installs a global callback and initialises SapiAccountManager, whose current
 * session the other methods read. The synchronous getters return fields of that session, or null
 * when there is none. The asynchronous operations (login, user icon, real-name check and entry,
 * tpl stoken) report through listener objects and ignore RemoteException or other throwables
 * raised while calling them. Subclasses supply the share hooks, and onPassportLoginChange is
 * invoked on logout and on login-status changes.
 */
package com.baidu.aihome.flutter.login;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.callback.AccountCenterCallback;
import com.baidu.sapi2.callback.AccountRealNameCallback;
import com.baidu.sapi2.callback.GetTplStokenCallback;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.GlobalCallback;
import com.baidu.sapi2.callback.OneKeyLoginCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.dto.AccountCenterDTO;
import com.baidu.sapi2.dto.RealNameDTO;
import com.baidu.sapi2.dto.WebLoginDTO;
import com.baidu.sapi2.result.AccountCenterResult;
import com.baidu.sapi2.result.AccountRealNameResult;
import com.baidu.sapi2.result.CheckUserFaceIdResult;
import com.baidu.sapi2.result.GetTplStokenResult;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.OneKeyLoginResult;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sofire.xclient.privacycontrol.PrvDataManager;
import com.baidu.sofire.xclient.privacycontrol.ui.IDoubleListCallBack;
import com.baidu.xirang.framework.privacy.PrivacyHelper;
import com.baidu.xirang.framework.service.ServiceHelper;
import com.baidu.xirang.framework.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Passport服务公共相关
 *
 */
public abstract class BasePassportService extends IPassportService.Stub {

    protected static final boolean ENABLE_LOG = false;

    /**
     * onetap登录是否可用
     */
    protected boolean mOneKeyLoginEnable = false;

    /**
     * 一键登录回调
     */
    protected OneKeyLoginCallback mOneKeyLoginCallback = new OneKeyLoginCallback() {
        @Override
        public void available(OneKeyLoginResult oneKeyLoginResult) {
            // Takes the SDK's enable flag instead of assuming true.
            mOneKeyLoginEnable = oneKeyLoginResult.enable;
        }

        @Override
        public void unAvailable(OneKeyLoginResult oneKeyLoginResult) {
            mOneKeyLoginEnable = false;

        }

        @Override
        public void onFail(OneKeyLoginResult oneKeyLoginResult) {

        }

        @Override
        public void onGuideProcess(OneKeyLoginResult oneKeyLoginResult) {

        }

        @Override
        public void onSuccess(OneKeyLoginResult oneKeyLoginResult) {

        }
    };

    /**
     * The product line fields identify the caller to Passport, and the sofire key and secret are
     * used to register the device. The built config is captured by the global callback, so
     * onNeedInitPassSdk re-initialises with exactly the same settings.
     */
    protected void initConfig(String productLineName, String productLineVersion, String productLineChannel, String sofireKey, String sofireSecret) {
        final Context context = ServiceHelper.getApplicationContext();
        final SapiConfiguration.Builder builder = new SapiConfiguration.Builder(context)
                // 注册，登录使用的产品线名称
                .setProductLineInfo(productLineName, productLineVersion, productLineChannel)
                // 完成设备注册sofire
                .sofireSdkConfig(sofireKey, sofireSecret, 1)
                // 关闭人脸
                .setSupportFaceLogin(false)
                // 允许分享
                .enableShare(true)
                // 允许自定义actionbar
                .customActionBar(true).debug(false);
        // Always targets the online environment, with debug turned off above.
        builder.setRuntimeEnvironment(Domain.DOMAIN_ONLINE);
        final SapiConfiguration config = builder.build();
        // The current privacy consent is copied into the config before init.
        if (config != null) {
            config.setAgreeDangerousProtocol(PrivacyHelper.getPrivacyState());
        }
        final SapiAccountManager sam = SapiAccountManager.getInstance();
        // Logout and login-status changes both call onPassportLoginChange; a RemoteException from
        // it is ignored so that the SDK callback still completes.
        SapiAccountManager.setGlobalCallback(new GlobalCallback() {
            @Override
            public void onLogoutSuccess(SapiAccount sapiAccount) {
                super.onLogoutSuccess(sapiAccount);
                try {
                    BasePassportService.this.onPassportLoginChange();
                } catch (RemoteException ignore) {
                }
            }

            @Override
            public void onNeedInitPassSdk() {
                // Re-initialises with the config captured above, then lets the subclass handle
                // received share data.
                sam.init(config);
                BasePassportService.this.onPassportReceiveShare();
            }

            @Override
            public void onLoginStatusChange() {
                try {
                    BasePassportService.this.onPassportLoginChange();
                } catch (RemoteException ignore) {
                }
            }
        });
        sam.init(config);
        // The result arrives asynchronously; mOneKeyLoginEnable changes only when the callback
        // fires.
        sam.getOneKeyLoginIsAvailable(mOneKeyLoginCallback);
    }

    @Override
    public void login(final ILoginListener listener) {
        // An existing session short-circuits to success code 0 without opening the web login.
        if (getSapiAccount() != null) {
            try {
                listener.onLoginResult(0);
            } catch (RemoteException ignore) {
            }
            return;
        }

        WebAuthListener mWebAuthListener = new WebAuthListener() {
            @Override
            public void onSuccess(WebAuthResult webAuthResult) {
                int code = webAuthResult.getResultCode();
                // 110000 视为登录成功，统一返回0
                if (code == 110000) {
                    code = 0;
                }
                // The code is reported only if a session now exists. For example, result 110000
                // with a session gives 0, while any result with no session gives -1, so a
                // successful web callback without an account still counts as a failure.
                SapiAccount account = getSapiAccount();
                try {
                    if (account != null) {
                        listener.onLoginResult(code);
                    } else {
                        listener.onLoginResult(-1);
                    }
                } catch (RemoteException ignore) {
                }
            }

            @Override
            public void onFailure(WebAuthResult webAuthResult) {
                try {
                    // The SDK's failure code is passed on unchanged; AHLoginPlugin treats any
                    // non-zero value as a failure.
                    listener.onLoginResult(webAuthResult.getResultCode());
                } catch (RemoteException ignore) {
                }

            }
        };
        // No options are set on the DTO before the login starts.
        WebLoginDTO dto = new WebLoginDTO();
        PassportSDK.getInstance().startLogin(mWebAuthListener, dto);
    }

    /**
     * No listener is notified here; login-state notifications come from the global callback
     * installed in initConfig.
     */
    protected void passportLogout() {
        SapiAccountManager.getInstance().logout();
    }

    /**
     * Subclass hooks. onPassportReceiveShare runs after each re-initialisation in
     * onNeedInitPassSdk, and onPassportSilentShare is not called anywhere in this class.
     */
    protected abstract void onPassportSilentShare();

    protected abstract void onPassportReceiveShare();

    @Override
    public boolean isLogin() {
        return SapiAccountManager.getInstance().isLogin();
    }

    @Override
    public boolean isGuestLogin() {
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        // No session means false.
        return account != null && account.isGuestAccount();
    }

    /**
     * Each getter reads the session again on every call, so the values follow logins and logouts
     * without any caching.
     */
    private SapiAccount getSapiAccount() {
        return SapiAccountManager.getInstance().getSession();
    }

    @Override
    public String getSessionId() {
        SapiAccount account = getSapiAccount();
        // The session's bduss serves as the session id; the result is null when nobody is logged
        // in.
        return account != null ? account.bduss : null;
    }

    @Override
    public String getPtoken() {
        SapiAccount account = getSapiAccount();
        return account != null ? account.getPtoken() : null;
    }

    @Override
    public String getUid() {
        SapiAccount account = getSapiAccount();
        return account != null ? account.uid : null;
    }

    @Override
    public String getUserName() {
        SapiAccount account = getSapiAccount();
        return account != null ? account.displayname : null;
    }

    @Override
    public String getCookie(String url) {
        // Reads the WebView cookie store for the url, separately from the Passport session.
        return CookieManager.getInstance().getCookie(url);
    }

    @Override
    public void setAgreeDangerousProtocol(boolean agreeDangerousProtocol) {
        // Any Throwable from the SDK is swallowed, so a failure here goes unreported.
        try {
            SapiAccountManager.getInstance().setAgreeDangerousProtocol(agreeDangerousProtocol);
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void getTplStoken(String tpl, List<String> tplList, final ITplStokenListener listener) {
        SapiAccountManager accountManager = SapiAccountManager.getInstance();
        if (accountManager != null) {
            // Success and failure serialise the result to the same JSON shape: tpls (only when the
            // map is non-empty), resultCode, resultMsg, and failureType when it is set. A null
            // result yields "{}". The listener may be null, and each listener call is wrapped in a
            // Throwable catch.
            accountManager.getAccountService().getTplStoken(new GetTplStokenCallback() {
                @Override
                public void onSuccess(GetTplStokenResult result) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        if (result != null) {
                            if (result.tplStokenMap != null && !result.tplStokenMap.isEmpty()) {
                                // JSONObject(Map) turns each tpl-to-stoken entry into a JSON
                                // field.
                                jsonObject.put("tpls", new JSONObject(result.tplStokenMap));
                            }
                            jsonObject.put("resultCode", result.getResultCode());
                            jsonObject.put("resultMsg", result.getResultMsg());
                            if (result.failureType != null) {
                                jsonObject.put("failureType", result.failureType.name());
                            }
                        }
                        if (listener != null) {
                            listener.onSuccess(jsonObject.toString());
                        }
                    } catch (Throwable throwable) {
                    }
                }

                @Override
                public void onFailure(GetTplStokenResult result) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        if (result != null) {
                            if (result.tplStokenMap != null && !result.tplStokenMap.isEmpty()) {
                                jsonObject.put("tpls", new JSONObject(result.tplStokenMap));
                            }
                            jsonObject.put("resultCode", result.getResultCode());
                            jsonObject.put("resultMsg", result.getResultMsg());
                            if (result.failureType != null) {
                                jsonObject.put("failureType", result.failureType.name());
                            }
                        }
                        if (listener != null) {
                            listener.onFail(jsonObject.toString());
                        }
                    } catch (Throwable throwable) {
                    }
                }

                @Override
                public void onStart() {
                    try {
                        if (listener != null) {
                            listener.onBegin();
                        }
                    } catch (Throwable throwable) {

                    }
                }

                @Override
                public void onFinish() {
                    try {
                        if (listener != null) {
                            listener.onEnd();
                        }
                    } catch (Throwable throwable) {

                    }
                }
            }, tpl, tplList);
        }
    }


    /**
     * The action values from checkUserFaceId that isRealName accepts as a completed certification.
     */
    protected static final String CERT_REAL_NAME_ADV = "advanced_cert_face_match";
    protected static final String CERT_REAL_NAME = "cert_face_match";

    @Override
    public void getUserIconUrl(final IUserIconListener listener) {
        SapiAccountManager manager = SapiAccountManager.getInstance();
        SapiAccount account = manager.getSession();
        // Without a session, the listener gets null at once and getUserInfo is never called.
        if (account == null) {
            try {
                listener.onUserIconResult(null);
            } catch (RemoteException ignore) {
            }
            return;
        }
        manager.getAccountService().getUserInfo(new GetUserInfoCallback() {
            @Override
            public void onBdussExpired(GetUserInfoResult userInfoResult) {
                // Logs and answers null, the same as onFailure; only onSuccess yields a url, which
                // is the HTTPS portrait address.
                Logger.d("onBdussExpired=" + userInfoResult.displayname);
                try {
                    listener.onUserIconResult(null);
                } catch (RemoteException ignore) {
                }
            }

            @Override
            public void onSuccess(GetUserInfoResult userInfoResult) {
                Logger.d("onSuccess=" + userInfoResult.displayname);
                try {
                    listener.onUserIconResult(userInfoResult.portraitHttps);
                } catch (RemoteException ignore) {
                }
            }

            @Override
            public void onFailure(GetUserInfoResult userInfoResult) {
                Logger.d("onFailure=" + userInfoResult);
                try {
                    listener.onUserIconResult(null);
                } catch (RemoteException ignore) {
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        }, account.bduss);
    }

    @Override
    public void gotoDoubleListUserPage() {
        // All three outcome callbacks are empty, so nothing is reported back to the caller.
        PrvDataManager.gotoDoubleListUserPage(ServiceHelper.getApplicationContext(), new IDoubleListCallBack() {
            @Override
            public void onLoginSuccess(WebAuthResult webAuthResult) {

            }

            @Override
            public void onLoginFail(WebAuthResult webAuthResult) {

            }

            @Override
            public void onPassNotInit() {

            }
        });
    }

    /**
     * 跳转 第三方数据服务清单
     */
    @Override
    public void gotoDoubleListThirdPage() {
        PrvDataManager.gotoDoubleListThirdPage(ServiceHelper.getApplicationContext());
    }

    @Override
    public void isRealName(final IRealNameListener listener) {
        SapiAccountManager accountManager = SapiAccountManager.getInstance();
        SapiAccount sapiAccount = accountManager.getSession();
        // The check needs a session with a non-empty bduss; otherwise false is reported directly
        // at the end of the method.
        if (sapiAccount != null && !TextUtils.isEmpty(sapiAccount.bduss)) {
            final Map<String, String> map = new HashMap<>(); // add some params
            map.put("scene", "face_verify");
            // The face_verify scene and the session bduss are sent with the query.
            accountManager.getAccountService().checkUserFaceId(new SapiCallback<CheckUserFaceIdResult>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onSuccess(CheckUserFaceIdResult checkUserFaceIdResult) {
                    try {
                        // True only when status is 1 and the action is one of the two
                        // certification values. For example, status 1 with any other action, or
                        // status 0 with cert_face_match, gives false.
                        if (checkUserFaceIdResult.status == 1
                                && (CERT_REAL_NAME.equals(checkUserFaceIdResult.action) || CERT_REAL_NAME_ADV.equals(checkUserFaceIdResult.action))) {
                            listener.onRealNameResult(true);
                        } else {
                            listener.onRealNameResult(false);
                        }
                    } catch (RemoteException ignore) {
                    }
                }

                @Override
                public void onFailure(CheckUserFaceIdResult checkUserFaceIdResult) {
                    // 查询失败
                    try {
                        // A failed query is reported as not verified, not as an error.
                        listener.onRealNameResult(false);
                    } catch (RemoteException ignore) {
                    }
                }
            }, sapiAccount.bduss, map);
            return;
        }
        try {
            listener.onRealNameResult(false);
        } catch (RemoteException ignore) {
        }
    }

    @Override
    public void entryRealName(final IRealNameListener listener) {
        SapiAccountManager accountManager = SapiAccountManager.getInstance();
        SapiAccount sapiAccount = accountManager.getSession();
        if (sapiAccount != null && !TextUtils.isEmpty(sapiAccount.bduss)) {
            final Context context = ServiceHelper.getApplicationContext();
            RealNameDTO realNameDTO = new RealNameDTO();
            realNameDTO.bduss = sapiAccount.bduss;
            // Requests level 1 with a callback key. The outcome counts as true if either the
            // junior or the senior real-name step succeeded.
            realNameDTO.needCbKey = true;
            realNameDTO.realNameLevel = 1;
            PassportSDK.getInstance().loadAccountRealName(context, new AccountRealNameCallback() {
                @Override
                public void onFinish(AccountRealNameResult accountRealNameResult) {
                    try {
                        // The listener may be null; the outcome is then discarded.
                        if (listener != null) {
                            if (!accountRealNameResult.juniorRealNameSuc && !accountRealNameResult.seniorRealNameSuc) {
                                listener.onRealNameResult(false);
                            } else {
                                listener.onRealNameResult(true);
                            }
                        }
                    } catch (RemoteException ignore) {
                    }
                }
            }, realNameDTO);

            return;
        }

        // Without a valid session, false is reported and no page opens.
        if (listener != null) {
            try {
                listener.onRealNameResult(false);
            } catch (RemoteException ignore) {
            }
        }
    }

    @Override
    public void entryAccountCenter() {
        SapiAccountManager accountManager = SapiAccountManager.getInstance();
        SapiAccount sapiAccount = accountManager.getSession();
        // Does nothing when there is no session with a non-empty bduss.
        if (sapiAccount != null && !TextUtils.isEmpty(sapiAccount.bduss)) {
            final AccountCenterDTO centerDTO = new AccountCenterDTO();
            centerDTO.bduss = sapiAccount.bduss;
            PassportSDK.getInstance().loadAccountCenter(new AccountCenterCallback() {
                @Override
                public void onFinish(AccountCenterResult accountCenterResult) {
                    // Both branches are empty, so closing the account center triggers nothing
                    // here.
                    if (centerDTO.handleLogin) {
                        // 账号中心关闭已注销的账户，该回调不做任何操作
                    } else {
                        // 账号中心关闭非注销账户，暂不处理
                    }
                }

                @Override
                public void onJumpTo(String ifaceScheme) {
                    final Context context = ServiceHelper.getApplicationContext();
                    Intent intent = new Intent(context, XRDelAccountActivity.class);
                    intent.putExtra("url", ifaceScheme);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                    // application context, not from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

                @Override
                public void onSocialBind(String socialBindScheme) {
                }
            }, centerDTO);
        }
    }
}
