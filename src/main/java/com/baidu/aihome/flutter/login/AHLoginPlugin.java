/*
 * Bridges the Flutter channel "aihome/login" to PassportHelper. onMethodCall maps each incoming
 * method name to a PassportHelper call and answers the Dart caller. Login outcomes and logout
 * travel back the other way as didLoginSucceed, didLoginFail or didLogOut invocations on the same
 * channel. Each of these outgoing calls goes through invokeMethod, which drops it once the channel
 * has been cleared on detach. Login status changes are also announced to Unity with a fixed JSON
 * message.
 */
package com.baidu.aihome.flutter.login;

import android.os.Handler;
import android.os.Looper;

import com.baidu.aihome.flutter.unity.AHUnityHelper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Login相关插件
 */
public class AHLoginPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    private static final boolean ENABLE_LOG = false;

    /**
     * Set in onAttachedToEngine and set to null in onDetachedFromEngine; invokeMethod checks it,
     * so callbacks that arrive after detach are dropped.
     */
    private MethodChannel mChannel;
    private static final String CHANNEL_NAME = "aihome/login";

    /**
     * Replies and channel invocations coming from binder-callback threads are posted here so that
     * they reach the Flutter channel on the main thread.
     */
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    private static final String MTD_LOGIN = "login";
    private static final String MTD_LOGOUT = "logout";
    private static final String MTD_IS_LOGIN = "isLogin";
    private static final String MTD_GET_SESSION_ID = "getSessionId";
    // 获取uid
    private static final String MTD_GET_USER_ID = "getUserId";
    // 获取用户昵称
    private static final String MTD_GET_USER_NAME = "getUserName";
    // 获取融合账号头像地址
    private static final String MTD_GET_USER_ICON_URL = "getUserIconUrl";
    /**
     * These three names are sent from native code to Dart and are not handled in onMethodCall.
     */
    private static final String MTD_DID_LOGIN_SUCCEED = "didLoginSucceed";
    private static final String MTD_DID_LOGIN_FAIL = "didLoginFail";
    private static final String MTD_DID_LOGOUT = "didLogOut";
    // 用户是否实名
    private static final String MTD_IS_REAL_NAME = "isRealName";
    // 跳转到实名页面
    private static final String MTD_REAL_NAME = "realName";
    // 进入账号中心页面
    private static final String MTD_ENTRY_ACCOUNT_CENTER = "entryAccountCenter";

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        mChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), CHANNEL_NAME);
        mChannel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case MTD_LOGIN: {
                // Answers true as soon as the request is handed over; the real outcome reaches
                // Dart later through mLoginListener as didLoginSucceed or didLoginFail.
                PassportHelper.login(mLoginListener);
                result.success(true);
                break;
            }
            case MTD_LOGOUT: {
                PassportHelper.logout();
                result.success(true);
                // didLogout posts the invocation, so Dart receives didLogOut after the true reply
                // to this call.
                didLogout();
                // Unity 通知登录状态变化
                AHUnityHelper.postMsgToUnity("{\"mtd\":\"onLoginStatusChanged\"}");
                break;
            }
            case MTD_IS_LOGIN: {
                result.success(PassportHelper.isLogin());
                break;
            }
            case MTD_GET_USER_ID: {
                result.success(PassportHelper.getUid());
                break;
            }
            case MTD_GET_SESSION_ID: {
                result.success(PassportHelper.getSessionId());
                break;
            }
            case MTD_GET_USER_ICON_URL: {
                // The reply is deferred until the listener fires, and that may happen on another
                // thread, so the url is posted to the main thread before result.success is called.
                PassportHelper.getUserIconUrl(new IUserIconListener.Stub() {
                    @Override
                    public void onUserIconResult(String url) {
                        mUiHandler.post(() -> result.success(url));
                    }
                });
                break;
            }
            case MTD_GET_USER_NAME: {
                result.success(PassportHelper.getUserName());
                break;
            }
            case MTD_IS_REAL_NAME: {
                PassportHelper.isRealName(new IRealNameListener.Stub() {
                    @Override
                    public void onRealNameResult(boolean isRealName) {
                        mUiHandler.post(() -> result.success(isRealName));
                    }
                });
                break;
            }
            case MTD_REAL_NAME: {
                // No listener is passed, so only the value returned by entryRealName is sent back
                // and the later real-name outcome is not reported to Dart.
                result.success(PassportHelper.entryRealName(null));
                break;
            }
            case MTD_ENTRY_ACCOUNT_CENTER: {
                result.success(PassportHelper.entryAccountCenter());
                break;
            }
            default: {
                // Any name not listed, including the native-to-Dart names, is answered as not
                // implemented.
                result.notImplemented();
                break;
            }
        }

    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        mChannel.setMethodCallHandler(null);
        mChannel = null;
    }

    /**
     * 登录结果回调
     */
    private final ILoginListener mLoginListener = new ILoginListener.Stub() {

        @Override
        public void onLoginResult(int code) {
            // Only code 0 counts as success; any other value, such as -1 when no session exists
            // after web login, becomes didLoginFail.
            String mtd = code == 0 ? MTD_DID_LOGIN_SUCCEED : MTD_DID_LOGIN_FAIL;
            // When the callback already runs on the main thread, the invocation happens at once;
            // otherwise it is posted.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mUiHandler.post(() -> invokeMethod(mtd, null));
            } else {
                invokeMethod(mtd, null);
            }
            // 通知Unity登录状态变更
            AHUnityHelper.postMsgToUnity("{\"mtd\":\"onLoginStatusChanged\"}");
        }
    };

    /**
     * Unlike the listener, this always posts, even when it is called on the main thread.
     */
    public void didLogin() {
        mUiHandler.post(() -> invokeMethod(MTD_DID_LOGIN_SUCCEED, null));
    }

    public void didLogout() {
        mUiHandler.post(() -> invokeMethod(MTD_DID_LOGOUT, null));
    }

    private void invokeMethod(String method, Object arguments) {
        if (mChannel != null) {
            mChannel.invokeMethod(method, arguments);
        }
    }
}
