/*
 * Connects JavaScript running in a web page to native app features. The constructor registers one
 * INativeHandler per API name on an IBridgeClient. Each handler reads the JSON object or string
 * the page sent, acts through cores, navigation APIs, the UIDelegate or the host activity, and
 * replies through the page's IJavascriptCallback. Traffic in the other direction comes from login,
 * logout, notification-permission and subscribe callbacks, which build a JSON event and call a
 * handler on the page. Navigation-bar, share, badge and file-selector requests are wrapped in
 * SharpGirlsInfo and posted on the main thread to PluginBus. registerEvents starts the bus and
 * subscribe events, and release unbinds them and destroys the client.
 */
package com.yy.mobile.ui.utils.js.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.ILoginCore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.INotification_onPermissionChane_EventArgs;
import com.yy.mobile.plugin.main.events.ISharpTabsClient_onSharpInfos_EventArgs;
import com.yy.mobile.plugin.ycloud.PluginBus;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.ui.notify.NotificationsUtils;
import com.yy.mobile.ui.utils.js.exception.RestAPINotSupportException;
import com.yy.mobile.ui.webview.delegate.UIDelegate;
import com.yy.mobile.util.TelephonyUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApiYYLib;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.live.gson.RightBtnInfo;
import com.garvato.core.subscribe.ISubscribeClient;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.subscribe.SubscribeClients;
import com.garvato.core.subscribe.SubscribeInfo;
import com.garvato.core.user.UserInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供的api一览：
 *     {@link #YYUI_GOTO_API}
 *     {@link #YYUI_POP_API}
 *     {@link #IS_LOGGED_IN_API}
 *     {@link #REQUEST_WEB_TOKEN_API}
 *     {@link #FOLLOW_USER_API}
 *     {@link #UNFOLLOW_USER_API}
 *     {@link #GET_API_LEVEL_API}
 *     {@link #GET_APP_INFO_API}
 *     {@link #SHOW_ALERT_API}
 *     {@link #SET_STORAGE_API}
 *     {@link #GET_STORAGE_API}
 *     {@link #SHOW_PROGRESS_API}
 *     {@link #HIDE_PROGRESS_API}
 *     {@link #POST_NOTIFICATION_API}
 *     {@link #DELETE_COOKIE_API}
 *     {@link #CLOSE_ALL_WINDOWS_API}
 *     {@link #GOTO_BROWSER_API}
 *     {@link #QUIT_CHANNEL_API}
 *     {@link #SET_NAV_LEFT_ITEMS_API}
 *     {@link #SET_NAV_RIGHT_ITEMS_API}
 *     {@link #SET_NAV_TITLE_API}
 *     {@link #SHARE_API}
 *     {@link #UPDATE_BADGE_API}
 *
 *
 * API状态一览：
 * 已有数据请求：
 *     {@link #IS_LOGGED_IN_API}
 *     {@link #REQUEST_WEB_TOKEN_API}
 *     {@link #GET_API_LEVEL_API}
 *     {@link #GET_APP_INFO_API}
 *     {@link #GET_STORAGE_API}
 *
 * 需要立即动作响应的请求：
 *     {@link #YYUI_GOTO_API}
 *     {@link #YYUI_POP_API}
 *     {@link #SET_STORAGE_API}
 *     {@link #FOLLOW_USER_API}
 *     {@link #UNFOLLOW_USER_API}
 *     {@link #SHOW_ALERT_API}
 *     {@link #SHOW_PROGRESS_API}
 *     {@link #HIDE_PROGRESS_API}
 *     {@link #POST_NOTIFICATION_API}
 *     {@link #DELETE_COOKIE_API}
 *     {@link #CLOSE_ALL_WINDOWS_API}
 *     {@link #GOTO_BROWSER_API}
 *     {@link #QUIT_CHANNEL_API}
 *     {@link #SET_NAV_RIGHT_ITEMS_API}
 *     {@link #SET_NAV_LEFT_ITEMS_API}
 *     {@link #SET_NAV_TITLE_API}
 *     {@link #SHARE_API}
 *     {@link #UPDATE_BADGE_API}
 */
public class ApiChannel extends EmptyEventCompat {

    /**
     * Request keys. YYUI_GOTO_API reads "uri" and GOTO_BROWSER_API reads "url", both through
     * getString, so a missing key throws and the handler logs it without replying.
     */
    public static final String URI_KEY = "uri";
    public static final String URL_KEY = "url";

    /**
     * Values of the "type" field in events sent through BRIDGE_EVENT_HANDLER. The page tells
     * events apart by this field, so these strings must match what the page compares against.
     */
    public static final String LOGIN_EVENT_TYPE = "LoginEvent";
    public static final String LOGOUT_EVENT_TYPE = "LogoutEvent";
    public static final String FOLLOW_EVENT_TYPE = "FollowEvent";
    public static final String UNFOLLOW_EVENT_TYPE = "UnFollowEvent";
    /**
     * Names of handlers that the native side calls on the page. Each string must equal the name
     * the page registered, spelling included, or the call reaches nothing.
     */
    public static final String BRIDGE_EVENT_HANDLER = "brdigeEventHandler";
    public static final String ASK_POP_ACTION = "askForHandlePopAction";
    public static final String UNSUPPORTED_EVENT_TYPE = "ApiUnSupportedEvent";
    public static final String NAV_BAR_ITEM_TAPPED = "1931NavigationBarButtonItemTapped";
    public static final String LEFT_BUTTON_CLICK = "1931LeftButtonClick";

    public static final String LOG_TAG = "ApiChannel";

    /**
     * Returned unchanged by the GET_API_LEVEL_API handler.
     */
    public static final int API_LEVEL = 2;

    /*
     * 功能类API
     */

    /**
     * 跳转页面
     */
    public static final String YYUI_GOTO_API = "yyuigoto";

    /**
     * 关闭当前页面
     */
    public static final String YYUI_POP_API = "yyuipop";

    /**
     * 用户是否已登录
     */
    public static final String IS_LOGGED_IN_API = "isLoggedInWithUserPassword";

    /**
     * 获取web token
     */
    public static final String REQUEST_WEB_TOKEN_API = "requestWebToken";

    /**
     * 关注用户
     */
    public static final String FOLLOW_USER_API = "followUser";

    /**
     * 取消关注用户
     */
    public static final String UNFOLLOW_USER_API = "unFollowUser";

    /**
     * 获取APILevel (最新级别为{@link #API_LEVEL}).
     */
    public static final String GET_API_LEVEL_API = "getAPILevel";

    /**
     * Answered with a JSON object holding uid, imid, system, systemVersion, appVersion, imei and
     * imsi.
     */
    public static final String GET_APP_INFO_API = "getAppInfo";

    public static final String SET_PHONE_NUMBER_API = "setPhoneNumber";

    /**
     * Request:
     * {
     * "title" : "提示",
     * "message" : "是否确认跳转?",
     * "buttons": ["确定", "取消"]
     * }
     */
    public static final String SHOW_ALERT_API = "showAlertMessage";

    /**
     * 设置存储
     */
    public static final String SET_STORAGE_API = "setCommonStorageValueForKey";

    /**
     * 获取存储
     */
    public static final String GET_STORAGE_API = "getCommonStorageValueForKey";

    /**
     * 显示loading
     */
    public static final String SHOW_PROGRESS_API = "showProgressWindow";

    /**
     * 关闭loading
     */
    public static final String HIDE_PROGRESS_API = "hideProgressWindow";

    /**
     * 发送通知
     */
    public static final String POST_NOTIFICATION_API = "postNotification";

    /**
     * 删除Cookie
     */
    public static final String DELETE_COOKIE_API = "deleteSharedCookie";

    /**
     * 关闭所有页面
     */
    public static final String CLOSE_ALL_WINDOWS_API = "closeAllWindow";

    /**
     * 跳转到浏览器
     */
    public static final String GOTO_BROWSER_API = "gotoBrowser";

    /**
     * 在频道中时退出频道
     */
    public static final String QUIT_CHANNEL_API = "quitChannel";

    /**
     * 录音类API，未注册处理
     */
    public static final String START_RECORD_AUDIO_API = "startRecordAudio";
    public static final String STOP_RECORD_AUDIO_API = "stopRecordAudio";

    /**
     * 显示原生返回键
     */
    public static final String SHOW_BACK_BTN_API = "showBackBtn";

    /**
     * 隐藏原生返回键
     */
    public static final String HIDE_BACK_BTN_API = "hideBackBtn";

    /**
     * 导航栏样式设置
     */
    public static final String SET_NAV_LEFT_ITEMS_API = "setNavigationLeftItems";
    /**
     * These navigation-bar APIs, along with SHARE_API, UPDATE_BADGE_API, RESHOW_BACK_BUTTON_API
     * and FILE_SELECTOR_API, are not acted on here. Their data and callback are wrapped in
     * SharpGirlsInfo and posted to PluginBus, where subscribers do the work and may reply.
     */
    public static final String SET_NAV_RIGHT_ITEMS_API = "setNavigationRightItems";
    public static final String SET_NAV_TITLE_API = "setNavigationTitle";
    public static final String SHARE_API = "share";
    public static final String UPDATE_BADGE_API = "updateNavigationBarItemBadge";
    public static final String RESHOW_BACK_BUTTON_API = "reshowBackButton";

    public static final String VOTE_TICKET_API = "voteTicket";

    public static final String FILE_SELECTOR_API = "fileSelector";

    /**
     * 通知权限变化事件
     */
    public static final String NOTIFICATION_PERMISSION_EVENT = "onNotificationPermissionEvent";

    /**
     * Static, so one map is shared by every ApiChannel in the process. A value set by one page can
     * be read by any later page, and nothing in this class clears it.
     */
    public static Map<String, String> commonStorage = new HashMap<String, String>();

    /**
     * Held weakly, so the channel does not keep the bridge client alive. It stays null when the
     * constructor got a null activity or client, and release sets it to null again.
     */
    public WeakReference<IBridgeClient> clientRef;

    /**
     * Set even when the constructor returns early. release nulls it, after which getDelegate
     * returns null and the progress handlers do nothing.
     */
    public WeakReference<UIDelegate> delegateRef = null;

    /**
     * Returns null in two cases: after release, or after the delegate has been garbage collected.
     * Callers therefore check for null before use.
     */
    private UIDelegate getDelegate() {
        return delegateRef != null ? delegateRef.get() : null;
    }

    /**
     * The main handler belong to UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public Map<String, Object> extras;

    /**
     * Created on the first onEventBind and reused by every later bind and unbind.
     */
    public EventBinder eventBinder;

    /**
     * Handlers are registered only when both hostActivity and bridgeClient are non-null. For
     * example, a null activity leaves clientRef null and registers no handlers, while delegateRef
     * and extras are still set.
     */
    public ApiChannel(Activity hostActivity, IBridgeClient bridgeClient, UIDelegate delegate, IApiChannelCallBack callBack) {
        delegateRef = new WeakReference<UIDelegate>(delegate);
        extras = new HashMap<String, Object>();
        if (hostActivity == null) {
            return;
        }
        if (bridgeClient != null) {
            clientRef = new WeakReference<>(bridgeClient);
            addHandlersForBridgeClient(bridgeClient, hostActivity, callBack);
        } else {
            MLog.error(LOG_TAG, "null bridge client.");
        }
    }

    /**
     * Every handler here captures hostActivity, which is known to be non-null. Where a handler has
     * a callBack branch, a non-null callBack receives the request and the handler's own default
     * action is skipped.
     */
    private void addHandlersForBridgeClient(IBridgeClient bridgeClient, final Activity hostActivity, final IApiChannelCallBack callBack) {
        bridgeClient.registerHandler(QUIT_CHANNEL_API, new INativeHandler() {
            @Override
            public void handle(Object data, IJavascriptCallback callback) {
                // The state check and leaveChannel run on the activity's UI thread. When the store
                // is not In_Channel nothing happens, and the page never gets a reply in either
                // case.
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 仅在频道中时退出频道
                        if (YYStore.INSTANCE.getState().getChannelState() == ChannelState.In_Channel) {
                            ICoreManagerBase.getChannelLinkCore().leaveChannel();
                        }
                    }
                });
            }
        });
        // 跳转到浏览器
        bridgeClient.registerHandler(GOTO_BROWSER_API, new INativeHandler() {
            @Override
            public void handle(Object data, IJavascriptCallback callback) {
                try {
                    // data must be a JSONObject. A different type fails the cast and a missing
                    // "url" makes getString throw. Both are caught below and logged, and the page
                    // gets no reply.
                    JSONObject uri = (JSONObject) data;
                    String url = uri.getString(URL_KEY);
                    if (callBack != null) {
                        callBack.checkChannelState(url);
                    } else {
                        // Without callBack, the URL is opened through the NavigationUtilApiYYLib
                        // core. When that core is not available, the request is dropped.
                        NavigationUtilApiYYLib navApi = CoreFactory.getCore(NavigationUtilApiYYLib.class);
                        if (navApi != null) {
                            navApi.toUrl(hostActivity, url);
                        }
                    }
                } catch (Exception e) {
                    MLog.errorWithThrowable(LOG_TAG, e);
                }
            }
        });
        bridgeClient.registerHandler(CLOSE_ALL_WINDOWS_API, new INativeHandler() {
            @Override
            public void handle(Object data, IJavascriptCallback callback) {
                // With callBack, isChannelReady is called. Without it, NavigationUtilApi.toMain
                // opens the main screen from hostActivity. If neither path is available, nothing
                // happens and no reply is sent.
                if (callBack != null) {
                    callBack.isChannelReady();
                } else {
                    NavigationUtilApi navigationUtilApi = CoreApiManager.getInstance().getApi(NavigationUtilApi.class);
                    if (navigationUtilApi != null) {
                        navigationUtilApi.toMain(hostActivity);
                    }
                }
            }
        });
        bridgeClient.registerHandler(YYUI_GOTO_API, new INativeHandler() {
            @Override
            public void handle(Object data, IJavascriptCallback callback) {
                // A RestAPINotSupportException thrown by the navigation call below is turned into
                // an ApiUnSupportedEvent for the page, carrying the exception's uri string. Any
                // other failure is only logged.
                try {
                    JSONObject jsonObject = (JSONObject) data;
                    String uri = jsonObject.getString(URI_KEY);
                    if (uri != null) {
                        if (callBack != null) {
                            callBack.requestChannelAction(uri);
                        } else {
                            navigateTo(hostActivity, uri);
                        }
                    } else {
                        MLog.error(LOG_TAG, "Error! null uri string.");
                    }
                } catch (RestAPINotSupportException e) {
                    MLog.errorWithThrowable(LOG_TAG, e);
                    notifyUnsupportedApi(ApiChannel.this, e.getUriString());
                } catch (Exception e) {
                    MLog.errorWithThrowable(LOG_TAG, e);
                }
            }
        });
        bridgeClient.registerHandler(YYUI_POP_API, new INativeHandler() {
            @Override
            public void handle(Object data, IJavascriptCallback callback) {
                // With callBack, isChannelEnabled is called. Otherwise the host activity is
                // finished, which closes the page.
                if (callBack != null) {
                    callBack.isChannelEnabled();
                } else if (hostActivity != null) {
                    hostActivity.finish();
                }
            }
        });
        bridgeClient.registerHandler(IS_LOGGED_IN_API, new INativeHandler() {
            @Override
            public void handle(Object data, IJavascriptCallback callback) {
                // Replies with a plain boolean. callback is used without a null check here, unlike
                // in most other handlers.
                callback.onResult(LoginUtil.isLogined());
            }
        });
        bridgeClient.registerHandler(REQUEST_WEB_TOKEN_API, new INativeHandler() {
            @Override
            public void handle(Object data, IJavascriptCallback callback) {
                String token = null;
                // A token is fetched only for a positive uid. For example, when logged out uid is
                // 0 and the page receives null. The log shows "***" in place of the token so the
                // token itself is never written.
                long uid = LoginUtil.getCurrentUid();
                if (uid > 0) {
                    token = LoginProtocol.Factory.getInstance().getWebToken();
                }
                MLog.info(LOG_TAG, "devuser, client ticket = " + (token != null ? "***" : null) + ", uid = " + uid);
                callback.onResult(token);
            }
        });
        bridgeClient.registerHandler(FOLLOW_USER_API, new INativeHandler() {
            @Override
            public void handle(Object data, IJavascriptCallback callback) {
                try {
                    // When not logged in, the login screen is opened with flags (true, false), or
                    // the same flags go to callBack.setChannelFlags. The handler then returns with
                    // no reply and no subscribe call.
                    if (!LoginUtil.isLogined()) {
                        if (callBack != null) {
                            callBack.setChannelFlags(true, false);
                        } else {
                            NavigationUtilApiYYLib api = CoreFactory.getCore(NavigationUtilApiYYLib.class);
                            if (api != null) {
                                api.toLogin(hostActivity, true, false);
                            }
                        }
                        return;
                    }
                    // data must be a decimal string. For example, "12345" gives uid 12345, while
                    // "0" is replaced by the last-login account's userId. A non-numeric string
                    // throws NumberFormatException, which is caught below.
                    long uid = Long.valueOf((String) data);
                    if (uid == 0) {
                        uid = ICoreManagerBase.getCore(ILoginCore.class).getLastLoginAccountInfo().userId;
                    }
                    ISubscribeCore subscribeCore = CoreFactory.getCore(ISubscribeCore.class);
                    // Passes the resolved uid to the subscribe core's loadSubscribeList. Results
                    // come back asynchronously through ApiChannelSubscribeClient, not through this
                    // callback.
                    subscribeCore.loadSubscribeList(uid);
                } catch (Exception e) {
                    MLog.errorWithThrowable(LOG_TAG, e);
                }
            }
        });
        bridgeClient.registerHandler(UNFOLLOW_USER_API, new INativeHandler() {
            @Override
            public void handle(Object data, IJavascriptCallback callback) {
                try {
                    if (!LoginUtil.isLogined()) {
                        if (callBack != null) {
                            callBack.setChannelFlags(true, false);
                        } else {
                            NavigationUtilApiYYLib api = CoreFactory.getCore(NavigationUtilApiYYLib.class);
                            if (api != null) {
                                api.toLogin(hostActivity, true, false);
                            }
                        }
                        return;
                    }
                    // Parsed the same way as in FOLLOW_USER_API, including the fallback from "0"
                    // to the last-login account.
                    long uid = Long.valueOf((String) data);
                    if (uid == 0) {
                        uid = ICoreManagerBase.getCore(ILoginCore.class).getLastLoginAccountInfo().userId;
                    }
                    MLog.info(LOG_TAG, "apichannel call unsubscribe:" + uid);
                    ISubscribeCore subscribeCore = CoreFactory.getCore(ISubscribeCore.class);
                    // Passes the uid to the subscribe core's pinSubscribe. Any outcome reaches the
                    // page as an event through ApiChannelSubscribeClient.
                    subscribeCore.pinSubscribe(uid);
                } catch (Exception e) {
                    MLog.errorWithThrowable(LOG_TAG, e);
                }
            }
        });
        bridgeClient.registerHandler(GET_APP_INFO_API, new INativeHandler() {
            @Override
            public void handle(Object data, IJavascriptCallback callback) {
                try {
                    if (callback != null) {
                        JSONObject appInfo = new JSONObject();
                        long uid = LoginUtil.getCurrentUid();
                        // imid falls back to 0 when the user core has no UserInfo for uid. When
                        // logged out, uid is 0 and imid is normally 0 as well.
                        UserInfo userInfo = ICoreManagerBase.getUserCore().getUserInfo(uid);
                        long imid = 0;
                        if (userInfo != null) {
                            imid = userInfo.yyId;
                        }
                        appInfo.put("uid", uid);
                        appInfo.put("imid", imid);
                        appInfo.put("system", "Android");
                        appInfo.put("systemVersion", Build.VERSION.RELEASE);
                        appInfo.put("appVersion", VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName());
                        appInfo.put("imei", TelephonyUtils.getImei(BasicConfig.getInstance().getAppContext()));
                        appInfo.put("imsi", TelephonyUtils.getSubscriberId(BasicConfig.getInstance().getAppContext()));
                        // The whole object is logged, including imei and imsi.
                        MLog.info(LOG_TAG, "web get app info:" + appInfo);
                        callback.onResult(appInfo);
                    } else {
                        MLog.warn(LOG_TAG, "on js call getAppInfo. callback is null.");
                    }
                } catch (Exception e) {
                    MLog.errorWithThrowable(LOG_TAG, e);
                }
            }
        });

        /*
         * request:
         * {
                "title" : "提示",
                "message" : "是否确认跳转?",
                "buttons": ["确定", "取消"]
            }
         * response:
         * {
            	"index": 0 //点击的按钮 index，如果 message 为空，则为 -1
            	"error" : "夸挂了"
            }
         *
         */
        bridgeClient.registerHandler(SHOW_ALERT_API, new INativeHandler() {
            @Override
            public void handle(Object data, IJavascriptCallback callback) {
                showAlert((JSONObject) data, callback);
            }

            private void showAlert(JSONObject request, final IJavascriptCallback callback) {
                try {
                    String title = request.optString("title", "");
                    String message = request.optString("message", "");
                    JSONArray buttons = request.optJSONArray("buttons");

                    // Without a message, no dialog is shown and the page gets {"index": -1,
                    // "error": ...}. The title may be empty.
                    if (message.length() > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                        builder.setTitle(title);
                        builder.setMessage(message);
                        if (buttons != null) {
                            int size = buttons.length();
                            // At most two buttons are used. Entry 0 becomes the positive button
                            // and replies index 0, and entry 1 becomes the negative button and
                            // replies index 1. For example, ["OK", "Cancel", "Later"] shows only
                            // OK and Cancel.
                            int max = 2; // we use 0 as positive button index.
                            if (size > 2) {
                                size = max;
                            }
                            for (int i = 0; i < size; i++) {
                                if (i == 0) {
                                    builder.setPositiveButton(buttons.optString(i), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                JSONObject errInfo = new JSONObject();
                                                errInfo.put("index", 0);
                                                // org.json's put with a null value removes the key,
                                                // so the page actually receives {"index": 0} with no
                                                // "error" field. The same holds for the negative
                                                // button.
                                                errInfo.put("error", null);
                                                callback.onResult(errInfo);
                                            } catch (Exception e) {
                                                MLog.errorWithThrowable(LOG_TAG, e);
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                } else {
                                    builder.setNegativeButton(buttons.optString(i), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                JSONObject errInfo = new JSONObject();
                                                errInfo.put("index", 1);
                                                errInfo.put("error", null);
                                                callback.onResult(errInfo);
                                            } catch (Exception e) {
                                                MLog.errorWithThrowable(LOG_TAG, e);
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }
                        }
                        // With a null or empty buttons array the dialog has no buttons. Closing it
                        // some other way, such as the back key, sends no reply.
                        builder.create().show();
                    } else {
                        if (callback != null) {
                            JSONObject failErrInfo = new JSONObject();
                            failErrInfo.put("index", -1);
                            failErrInfo.put("error", "Error: message and buttons is required.");
                            callback.onResult(failErrInfo);
                        }
                    }
                } catch (Exception e) {
                    MLog.errorWithThrowable(LOG_TAG, e);
                }
            }
        });
        bridgeClient.registerHandler(SHOW_PROGRESS_API, new INativeHandler() {
            @Override
            public void handle(Object data, IJavascriptCallback callback) {
                try {
                    // The request object itself is changed by adding "show": true, then passed to
                    // the delegate's onSetOrientation. Any other fields the page sent go along
                    // with it. No reply is sent.
                    UIDelegate delegate = getDelegate();
                    if (delegate != null) {
                        JSONObject jObj = (JSONObject) data;
                        jObj.put("show", true);
                        delegate.onSetOrientation(jObj);
                    }
                } catch (Exception e) {
                    MLog.errorWithThrowable(LOG_TAG, e);
                }
            }
        });
        bridgeClient.registerHandler(HIDE_PROGRESS_API, new INativeHandler() {
            @Override
            public void handle(Object data, IJavascriptCallback callback) {
                try {
                    UIDelegate delegate = getDelegate();
                    if (delegate != null) {
                        // Unlike show, hide ignores the request and sends only {"show": false}.
                        // With no delegate, both handlers do nothing.
                        JSONObject jObj = new JSONObject();
                        jObj.put("show", false);
                        delegate.onSetOrientation(jObj);
                    }
                } catch (Exception e) {
                    MLog.errorWithThrowable(LOG_TAG, e);
                }
            }
        });
        bridgeClient.registerHandler(SET_STORAGE_API, new INativeHandler() {
            @Override
            public void handle(Object data, IJavascriptCallback callback) {
                try {
                    JSONObject object = (JSONObject) data;
                    // Both "key" and "value" are required. A missing one throws, is logged, and
                    // the page gets no reply. On success the entry goes into the static map shared
                    // by all channels, and the page gets null.
                    String key = object.getString("key");
                    String value = object.getString("value");
                    if (value != null) {
                        getCommonStorage().put(key, value);
                        MLog.info(LOG_TAG, "JS set common storage value for key " + key + ",value:" + value);
                    } else {
                        if (getCommonStorage().containsKey(key)) {
                            MLog.info(LOG_TAG, "JS remove common storage value for key " + key);
                            getCommonStorage().remove(key);
                        }
                    }
                    if (callback != null) {
                        callback.onResult(null);
                    }
                } catch (Exception e) {
                    MLog.errorWithThrowable(LOG_TAG, e);
                }
            }
        });
        bridgeClient.registerHandler(GET_STORAGE_API, new INativeHandler() {
            @Override
            public void handle(Object data, IJavascriptCallback callback) {
                try {
                    if (data != null) {
                        // data must be the key string. When the key was never set, get returns
                        // null, and putting null drops "value". With "error" also null, the reply
                        // is {}.
                        String key = (String) data;
                        JSONObject object = new JSONObject();
                        MLog.info(LOG_TAG, "JS get common storage value for key " + key + ",value:" + getCommonStorage().get(key));
                        object.put("value", getCommonStorage().get(key));
                        object.put("error", null);
                        if (callback != null) {
                            callback.onResult(object);
                        }
                    } else {
                        JSONObject object = new JSONObject();
                        // Both puts use null, so for a null key the page receives only {"error":
                        // ...}.
                        object.put("value", null);
                        object.put("error", "Error: key不能为空且必须为string类型");
                        if (callback != null) {
                            callback.onResult(object);
                        }
                    }
                } catch (Exception e) {
                    MLog.errorWithThrowable(LOG_TAG, e);
                }
            }
        });
        bridgeClient.registerHandler(POST_NOTIFICATION_API, new INativeHandler() {
            @Override
            public void handle(Object data, IJavascriptCallback callback) {
                try {
                    JSONObject o = (JSONObject) data;
                    // Both fields must parse for a true reply. For example, {"notificationID": 3,
                    // "userInfo": {}} gives {"result": true}, while a missing userInfo makes
                    // getJSONObject throw and the catch replies {"result": false}. No notification
                    // is posted in this handler.
                    int notificationID = o.getInt("notificationID");
                    JSONObject userInfo = o.getJSONObject("userInfo");
                    if (callback != null) {
                        JSONObject ret = new JSONObject();
                        ret.put("result", true);
                        callback.onResult(ret);
                    }
                } catch (Exception e) {
                    MLog.errorWithThrowable(LOG_TAG, e);
                    if (callback != null) {
                        try {
                            JSONObject ret = new JSONObject();
                            ret.put("result", false);
                            callback.onResult(ret);
                        } catch (Exception e1) {
                            MLog.errorWithThrowable(LOG_TAG, e1);
                        }
                    }
                }
            }
        });
        bridgeClient.registerHandler(DELETE_COOKIE_API, new INativeHandler() {
            @Override
            public void handle(Object data, IJavascriptCallback callback) {
                try {
                    // data is a domain string. Cookies are not removed: each name is rewritten
                    // with the value "0". For example, "a=1; b=2" becomes two setCookie calls,
                    // "a=0;" and "b=0;". The reply's count is always 0.
                    String domain = (String) data;
                    // The sync manager is created before the CookieManager is used. Its sync call
                    // after the rewrites pushes the changes to storage.
                    CookieSyncManager syncManager = CookieSyncManager.createInstance(BasicConfig.getInstance().getAppContext());
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);
                    String cookies = cookieManager.getCookie(domain);
                    final String separator = ";";
                    if (cookies != null && cookies.length() > 0) {
                        String[] pairs = cookies.split(separator);
                        for (int i = 0; i < pairs.length; i++) {
                            // Only the name part is kept. trim removes the space left after each
                            // ";" split, so " b" becomes "b".
                            String[] pair = pairs[i].split("=");
                            cookieManager.setCookie(domain, pair[0].trim() + "=" + "0" + separator);
                        }
                    }
                    MLog.info(LOG_TAG, "web delete shared cookie, now is " + cookieManager.getCookie(domain));
                    syncManager.sync();
                    if (callback != null) {
                        JSONObject ret = new JSONObject();
                        ret.put("count", 0);
                        callback.onResult(ret);
                    }
                } catch (Exception e) {
                    MLog.errorWithThrowable(LOG_TAG, e);
                }
            }
        });
        bridgeClient.registerHandler(GET_API_LEVEL_API, new INativeHandler() {
            @Override
            public void handle(Object data, IJavascriptCallback callback) {
                if (callback != null) {
                    // A page asking for the API level also sets the WVJSBridgeClient's ready flag.
                    // When the page passes no callback, neither the flag nor the reply happens.
                    if (getClientRef(ApiChannel.this) != null && getClientRef(ApiChannel.this).get() instanceof WVJSBridgeClient) {
                        WVJSBridgeClient client = (WVJSBridgeClient) getClientRef(ApiChannel.this).get();
                        if (client != null) {
                            client.setBridgeReady(true);
                        }
                    }
                    callback.onResult(API_LEVEL);
                }
            }
        });
        bridgeClient.registerHandler(SET_NAV_RIGHT_ITEMS_API, new INativeHandler() {
            @Override
            public void handle(Object data, IJavascriptCallback callback) {
                if (!MLog.isDebugMode()) {
                    MLog.verbose(LOG_TAG, "devuser, API_SET_NAV_RIGHT_ITEMS data = " + data);
                }
                // The page's callback travels inside SharpGirlsInfo, so the PluginBus subscriber
                // is the one that replies.
                postSharpInfo(SharpGirlsInfo.Type.SET_RIGHT_BTN, data, callback);
            }
        });
        bridgeClient.registerHandler(SET_NAV_TITLE_API, new INativeHandler() {
            @Override
            public void handle(Object data, IJavascriptCallback callback) {
                if (!MLog.isDebugMode()) {
                    MLog.verbose(LOG_TAG, "devuser, API_SET_NAV_TITLE data = " + data);
                }
                postSharpInfo(SharpGirlsInfo.Type.SET_TITLE, data, callback);
            }
        });
        bridgeClient.registerHandler(SHARE_API, new INativeHandler() {
            @Override
            public void handle(Object data, IJavascriptCallback callback) {
                if (!MLog.isDebugMode()) {
                    MLog.verbose(LOG_TAG, "devuser, API_GIRLS_SHARE data = " + data);
                }
                postSharpInfo(SharpGirlsInfo.Type.SHARE, data, callback);
            }
        });
        bridgeClient.registerHandler(UPDATE_BADGE_API, new INativeHandler() {
            @Override
            public void handle(Object data, IJavascriptCallback callback) {
                if (!MLog.isDebugMode()) {
                    MLog.verbose(LOG_TAG, "devuser, API_UPDATE_MSG_STATUS data = " + data);
                }
                postSharpInfo(SharpGirlsInfo.Type.UPDATE_MSG_STATUS, data, callback);
            }
        });

        bridgeClient.registerHandler(FILE_SELECTOR_API, new INativeHandler() {
            @Override
            public void handle(Object data, IJavascriptCallback callback) {
                if (!MLog.isDebugMode()) {
                    MLog.verbose(LOG_TAG, "devuser, API_UPDATE_MSG_STATUS data = " + data);
                }
                postSharpInfo(SharpGirlsInfo.Type.FILE_SELECTOR, data, callback);
            }
        });

        bridgeClient.registerHandler(RESHOW_BACK_BUTTON_API, new INativeHandler() {
            @Override
            public void handle(Object data, IJavascriptCallback callback) {
                if (!MLog.isDebugMode()) {
                    MLog.verbose(LOG_TAG, "devuser, API_RESHOW_BACK_BUTTON data = " + data);
                }
                postSharpInfo(SharpGirlsInfo.Type.RESHOW_BACK_BUTTON, data, callback);
            }
        });

        bridgeClient.registerHandler(VOTE_TICKET_API, new INativeHandler() {
            @Override
            public void handle(Object data, IJavascriptCallback callback) {
                try {
                    JSONObject jsonObject = (JSONObject) data;

                } catch (Exception e) {
                    MLog.errorWithThrowable(LOG_TAG, e);
                }
            }
        });
        bridgeClient.registerHandler(SET_NAV_LEFT_ITEMS_API, new INativeHandler() {
            @Override
            public void handle(Object data, IJavascriptCallback callback) {
                if (!MLog.isDebugMode()) {
                    MLog.verbose(LOG_TAG, "devuser, API_SET_NAV_LEFT_ITEMS data = " + data);
                }
                postSharpInfo(SharpGirlsInfo.Type.SET_LEFT_BTN, data, callback);
            }
        });
    }

    /**
     * Static wrappers that take the channel as an explicit argument. notifyUnsupportedApi sends
     * the page {"type": "ApiUnSupportedEvent", "apiUri": uriString}.
     */
    public static void notifyUnsupportedApi(ApiChannel apiChannel, String uriString) {
        apiChannel.sendUnsupportedEvent(uriString);
    }

    public static WeakReference getClientRef(ApiChannel apiChannel) {
        return apiChannel.clientRef;
    }

    public static Handler getHandlerOf(ApiChannel apiChannel) {
        return apiChannel.handler;
    }

    private void sendUnsupportedEvent(String uriString) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", UNSUPPORTED_EVENT_TYPE);
            jsonObject.put("apiUri", uriString);

            dispatchBridgeEvent(jsonObject);
        } catch (Exception e) {
            MLog.errorWithThrowable(LOG_TAG, e);
        }
    }

    /**
     * Exposes the shared static map as a raw Map, which is why handlers can put String keys and
     * values without casts.
     */
    public static Map getCommonStorage() {
        return commonStorage;
    }

    /**
     * 页面加载完成后，通过JS获取导航栏信息并分发。
     */
    public void requestNavBarInfo(String url) {
        try {
            // Blank pages are skipped, so no request for navigation-bar information is sent to
            // them.
            if ("about:blank".equals(url)) {
                return;
            }
            if (!MLog.isDebugMode()) {
                MLog.verbose(LOG_TAG, "devuser, SHARP_GIRLS_REQ_ON_PAGE_FINISHED onPageFinished url = " + url);
            }
            // clientRef must have been set. When it is null, the call throws and is caught below.
            IBridgeClient client = clientRef.get();
            if (client != null) {
                client.callJsHandlerWithCallback("get1931NavigationBarInformation", null, new IJavascriptCallback() {
                    @Override
                    public void onResult(final Object data) {
                        // The page's answer is moved onto the main thread before it is checked and
                        // posted. A null answer or an empty JSON object is ignored.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!MLog.isDebugMode()) {
                                    MLog.verbose(LOG_TAG, "devuser, SHARP_GIRLS_REQ_ON_PAGE_FINISHED data = " + data);
                                }
                                if (data == null) {
                                    return;
                                } else if (data instanceof JSONObject && ((JSONObject) data).length() == 0) {
                                    return;
                                }
                                // Posted as NAV_TITLE_INFO with no callback, so subscribers cannot
                                // reply to the page for this info. Errors from the page are
                                // ignored entirely.
                                SharpGirlsInfo info = new SharpGirlsInfo();
                                info.type = SharpGirlsInfo.Type.NAV_TITLE_INFO;
                                info.data = data;
                                PluginBus.INSTANCE.get().post(new ISharpTabsClient_onSharpInfos_EventArgs(info));
                            }
                        });
                    }

                    @Override
                    public void onError(String error, String content) {
                    }
                });
            }
        } catch (Exception e) {
            MLog.errorWithThrowable(LOG_TAG, e);
        }
    }

    /**
     * Called by the event binder on login. It sends the page {"type": "LoginEvent", "isSuccess":
     * true, "uid": uid}.
     */
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs eventArgs) {
        long uid = eventArgs.getUid();
        try {
            MLog.info(LOG_TAG, "devuser, client dispatch event onLoginSuccess");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", LOGIN_EVENT_TYPE);
            jsonObject.put("isSuccess", true);
            jsonObject.put("uid", uid);
            dispatchBridgeEvent(jsonObject);
        } catch (Exception e) {
            MLog.errorWithThrowable(LOG_TAG, e);
        }
    }

    public void release() {
        try {
            // Unbinding comes first, so that bus and subscribe events stop before the client is
            // destroyed. After release, clientRef is null and the channel cannot reach the page.
            unregisterEvents();
            // 先将delegate置空，然后销毁client。
            delegateRef = null;
            if (clientRef != null) {
                IBridgeClient client = clientRef.get();
                if (client != null) {
                    client.destory();
                }
                clientRef.clear();
                clientRef = null;
            }
        } catch (Exception e) {
            MLog.errorWithThrowable(LOG_TAG, e);
        }
    }

    /**
     * 原生返回键被点击
     */
    public void onLeftBackClicked() {
        if (!MLog.isDebugMode()) {
            MLog.verbose(LOG_TAG, "onLeftBackClicked, this = " + this);
        }
        try {
            // Tells the page that the native back button was tapped by calling LEFT_BUTTON_CLICK
            // with no data and no callback.
            IBridgeClient client = clientRef.get();
            if (client != null) {
                client.callJsHandlerWithCallback(LEFT_BUTTON_CLICK, null, null);
            }
        } catch (Exception e) {
            MLog.errorWithThrowable(LOG_TAG, e);
        }
    }

    /**
     * Must be called for the channel to receive login, logout, permission and subscribe events.
     * unregisterEvents undoes both steps in reverse order.
     */
    public void registerEvents() {
        SubscribeClients.add(subscribeClient);
        onEventBind();
    }

    public void unregisterEvents() {
        onEventUnBind();
        SubscribeClients.remove(subscribeClient);
    }

    /**
     * Holds the channel weakly, so registering it in SubscribeClients does not keep the channel
     * alive. Once the channel has been collected, subscribe events are dropped.
     */
    public static class ApiChannelSubscribeClient extends WeakSubscribeClient<ApiChannel> implements ISubscribeClient {
        public ApiChannelSubscribeClient(ApiChannel ref) {
            super(ref);
        }

        @Override
        public void onSubscribeResult(long uid, boolean isSuccess, String resultMsg) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", FOLLOW_EVENT_TYPE);
                jsonObject.put("isSuccess", isSuccess);
                jsonObject.put("uid", uid);

                dispatchEvent(jsonObject);
            } catch (JSONException e) {
                MLog.errorWithThrowable(LOG_TAG, e);
            }
        }

        @Override
        public void onSubscribeStatus(long uid, boolean isSubscribe) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", UNFOLLOW_EVENT_TYPE);
                jsonObject.put("isSuccess", isSubscribe);
                jsonObject.put("uid", uid);

                dispatchEvent(jsonObject);
            } catch (JSONException e) {
                MLog.errorWithThrowable(LOG_TAG, e);
            }
        }

        @Override
        public void onSubscribeListLoaded(long selfId, List<SubscribeInfo> subscribeInfos, boolean selfSubscribe) {

        }

        @Override
        public void dispatchEvent(JSONObject jsonObject) {
            // The channel may already have been collected, in which case the event is dropped.
            ApiChannel apiChannel = ref.get();
            if (apiChannel != null) {
                dispatchEventTo(apiChannel, jsonObject);
            }
        }

        @Override
        public void onSubscribeChanged(long uid, long fansCount) {

        }
    }

    /**
     * Created once per channel, while the fields are initialised. registerEvents adds this same
     * instance and unregisterEvents removes it, so removal matches what was added.
     */
    public final ISubscribeClient subscribeClient = new ApiChannelSubscribeClient(this);

    public static UIDelegate getDelegateOf(ApiChannel apiChannel) {
        return apiChannel.getDelegate();
    }

    public static void dispatchEventTo(ApiChannel apiChannel, JSONObject jsonObject) {
        apiChannel.dispatchBridgeEvent(jsonObject);
    }

    /**
     * 发送事件到client端
     */
    private void dispatchBridgeEvent(JSONObject jsonObject) {
        // Every event goes to the page through the single handler BRIDGE_EVENT_HANDLER, and only
        // the JSON "type" field tells them apart. When the client has been collected, the event is
        // logged as failed and dropped.
        IBridgeClient client = clientRef.get();
        if (client != null) {
            MLog.info(LOG_TAG, "client dispatch event:" + jsonObject.toString());
            client.callJsHandler(BRIDGE_EVENT_HANDLER, jsonObject);
        } else {
            MLog.error(LOG_TAG, "fail dispatch bridge event, client is null.");
        }
    }

    public void navigateTo(Activity activity, String uri) {
        // The uri is used as an ARouter path and navigation starts from the given activity.
        ARouter.getInstance().build(uri).navigation(activity);
    }

    /**
     * Base for subscribe clients. It keeps its target in a weak reference that subclasses read in
     * dispatchEvent.
     */
    private abstract static class WeakSubscribeClient<R> {
        public final WeakReference<R> ref;

        public WeakSubscribeClient(R refObj) {
            ref = new WeakReference<>(refObj);
        }

        public abstract void dispatchEvent(JSONObject jsonObject);
    }

    public void handlePopAction(final JSONObject data, final IJavascriptCallback callback) {
        // Asks the page whether it will handle a pop. The page's answer goes straight to the
        // caller's callback, and nothing happens if the client is gone.
        IBridgeClient client = clientRef.get();
        if (client != null) {
            client.callJsHandlerWithCallback(ASK_POP_ACTION, data, callback);
        }
    }

    public void postSharpInfo(SharpGirlsInfo.Type type, Object data, IJavascriptCallback callback) {
        final SharpGirlsInfo info = new SharpGirlsInfo();
        info.type = type;
        info.data = data;
        info.callback = callback;
        // Always posted through the main handler, even when already on the main thread, so
        // PluginBus delivery happens on a later pass of the main loop.
        handler.post(new Runnable() {
            @Override
            public void run() {
                MLog.info(LOG_TAG, "#postSharpGirlsInfo info = " + info);
                PluginBus.INSTANCE.get().post(new ISharpTabsClient_onSharpInfos_EventArgs(info));
            }
        });
    }

    public void onLogout(final IAuthClient_onLogout_EventArgs eventArgs) {
        try {
            MLog.info(LOG_TAG, "devuser, client dispatch event onLogout");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", LOGOUT_EVENT_TYPE);
            // The logout event carries only its type.
            dispatchBridgeEvent(jsonObject);
        } catch (Exception e) {
            MLog.errorWithThrowable(LOG_TAG, e);
        }
    }

    public void onRightBtnInfo(RightBtnInfo info) {
        if (!MLog.isDebugMode()) {
            MLog.verbose(LOG_TAG, "devuser, RightBtnInfo = " + info + ", this = " + this);
        }
        try {
            // Forwards a tapped navigation-bar button to the page as {"identifier", "selected"},
            // without waiting for a reply.
            IBridgeClient client = clientRef.get();
            if (client != null) {
                JSONObject data = new JSONObject();
                data.put("identifier", info.identifier);
                data.put("selected", info.selected);
                client.callJsHandlerWithCallback(NAV_BAR_ITEM_TAPPED, data, null);
            }
        } catch (Exception e) {
            MLog.errorWithThrowable(LOG_TAG, e);
        }
    }

    public void onNotificationPermission(final INotification_onPermissionChane_EventArgs ntyPermissionChangeEventArgs) {
        // The event's arguments are not used; the current permission state is read instead. For
        // example, enabled notifications give {"data": "1", "code": "1"} and disabled ones give
        // {"data": "0", "code": "1"}.
        boolean ntyEnable = NotificationsUtils.areAppNotificationsEnabled();
        MLog.infoTagged(LOG_TAG, "onNotificationPermissionEvent, ntyEnable: %s", ntyEnable);
        try {
            IBridgeClient client = clientRef.get();
            if (client != null) {
                JSONObject data = new JSONObject();
                data.put("data", ntyEnable ? "1" : "0");
                data.put("code", "1");
                client.callJsHandlerWithCallback(NOTIFICATION_PERMISSION_EVENT, data, null);
            }
        } catch (Exception e) {
            MLog.errorWithThrowable(LOG_TAG, e);
        }
    }

    /**
     * Carrier posted to PluginBus. type says what the page asked for, data is the page's raw
     * request, and callback is null for NAV_TITLE_INFO.
     */
    public static class SharpGirlsInfo {
        public enum Type {
            SET_RIGHT_BTN, SHARE, SET_TITLE, UPDATE_MSG_STATUS, NAV_TITLE_INFO, FILE_SELECTOR,SET_LEFT_BTN,RESHOW_BACK_BUTTON
        }

        public Type type;
        public Object data;
        public IJavascriptCallback callback;

        @Override
        public String toString() {
            // Calls type.name(), so type must be set before logging. Every instance built in this
            // class sets it.
            return "[ info = " + data + ", type = " + type.name() + ", callback = " + callback +"]";
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // Reuses one binder across bind cycles. Its compareAndSet guard means calling onEventBind
        // twice does not subscribe twice.
        if (eventBinder == null) {
            eventBinder = new ApiChannel$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Nothing to unbind if onEventBind never ran.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
