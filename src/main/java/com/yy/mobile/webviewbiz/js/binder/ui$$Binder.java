/*
 * Routes JavaScript calls for this module to native handler objects. invoke compares the method
 * name the page sends with a chain of string literals, and the matching branch passes args,
 * callback, a context and apiParam to one handler method. Handlers are created on first use and
 * cached per host object: the outer key is the identity hash of the instance and the inner key is
 * the handler's fully qualified class name. inject must run before invoke, because it creates that
 * cache and fills the list that contains searches. release drops one host's handlers. Some
 * branches hand the work to a cross-process delegate and return null, so the page hears back only
 * through the callback.
 */
package com.yy.mobile.webviewbiz.js.binder;

import android.app.Activity;
import android.content.Context;

import com.yy.mobile.js.BaseCrossProcessApiParam;
import com.yy.mobile.js.ExecuteJsMethod;
import com.yy.mobile.js.JsApiParam;
import com.yy.mobile.js.JsBinder;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoCustomPage;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoFeedbackPage;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.util.javascript.apiModule.IApiModule.IJSCallback;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.webviewbiz.method.ui.AddClientFilter;
import com.yy.mobile.webviewbiz.method.ui.BindPhone;
import com.yy.mobile.webviewbiz.method.ui.CheckIsInstall;
import com.yy.mobile.webviewbiz.method.ui.CloseActWindow;
import com.yy.mobile.webviewbiz.method.ui.CloseAllWindow;
import com.yy.mobile.webviewbiz.method.ui.CloseEditKeyboard;
import com.yy.mobile.webviewbiz.method.ui.CloseQuizWebDialog;
import com.yy.mobile.webviewbiz.method.ui.CloseWebDialog;
import com.yy.mobile.webviewbiz.method.ui.CloseWebPage;
import com.yy.mobile.webviewbiz.method.ui.CloseWebViewPopupApiModule;
import com.yy.mobile.webviewbiz.method.ui.CopyText;
import com.yy.mobile.webviewbiz.method.ui.DismissWebView;
import com.yy.mobile.webviewbiz.method.ui.DownLoadAndOpen;
import com.yy.mobile.webviewbiz.method.ui.EnableShakeService;
import com.yy.mobile.webviewbiz.method.ui.GameCompetitionAction;
import com.yy.mobile.webviewbiz.method.ui.GetAlipayAuthInfo;
import com.yy.mobile.webviewbiz.method.ui.GetAuxiliaryVideoViewFrame;
import com.yy.mobile.webviewbiz.method.ui.GetCurrentVideoMode;
import com.yy.mobile.webviewbiz.method.ui.GetLampMonthState;
import com.yy.mobile.webviewbiz.method.ui.GetOrientation;
import com.yy.mobile.webviewbiz.method.ui.GetScreenInfo;
import com.yy.mobile.webviewbiz.method.ui.GetScreenSize;
import com.yy.mobile.webviewbiz.method.ui.GetScreenSizePX;
import com.yy.mobile.webviewbiz.method.ui.GetWebViewPos;
import com.yy.mobile.webviewbiz.method.ui.GotoApi;
import com.yy.mobile.webviewbiz.method.ui.GotoBrowser;
import com.yy.mobile.webviewbiz.method.ui.GotoMarket;
import com.yy.mobile.webviewbiz.method.ui.GotoNotificationSystemSetting;
import com.yy.mobile.webviewbiz.method.ui.GotoStartLive;
import com.yy.mobile.webviewbiz.method.ui.GotoWallet;
import com.yy.mobile.webviewbiz.method.ui.Hdid;
import com.yy.mobile.webviewbiz.method.ui.HideBackBtn;
import com.yy.mobile.webviewbiz.method.ui.HideWebPage;
import com.yy.mobile.webviewbiz.method.ui.IsClientSupportAsynWebView;
import com.yy.mobile.webviewbiz.method.ui.IsDarkMode;
import com.yy.mobile.webviewbiz.method.ui.IsMinLive;
import com.yy.mobile.webviewbiz.method.ui.IsStayInLucyChineseYear;
import com.yy.mobile.webviewbiz.method.ui.IsUsingAsynWebView;
import com.yy.mobile.webviewbiz.method.ui.JSAGetAlipayUserId;
import com.yy.mobile.webviewbiz.method.ui.JSInitBack;
import com.yy.mobile.webviewbiz.method.ui.JsToast;
import com.yy.mobile.webviewbiz.method.ui.LiveUi;
import com.yy.mobile.webviewbiz.method.ui.LoginBindMobile;
import com.yy.mobile.webviewbiz.method.ui.OnCloseTaskWebDialog;
import com.yy.mobile.webviewbiz.method.ui.OnEditChannelInfoApi;
import com.yy.mobile.webviewbiz.method.ui.OnExchangeSuccessToast;
import com.yy.mobile.webviewbiz.method.ui.OnGetBackPasswordResult;
import com.yy.mobile.webviewbiz.method.ui.OnHideNobleRightButton;
import com.yy.mobile.webviewbiz.method.ui.OnModifyPasswordResult;
import com.yy.mobile.webviewbiz.method.ui.OnOutputPageLog;
import com.yy.mobile.webviewbiz.method.ui.OnRefreshTaskSystem;
import com.yy.mobile.webviewbiz.method.ui.OnSetNavigationBarTitle;
import com.yy.mobile.webviewbiz.method.ui.OnShowNobleRightButton;
import com.yy.mobile.webviewbiz.method.ui.OnUnbindThirdSuccess;
import com.yy.mobile.webviewbiz.method.ui.OnYsChannelChange;
import com.yy.mobile.webviewbiz.method.ui.OnYsCloseTopWebView;
import com.yy.mobile.webviewbiz.method.ui.OnYsShowTopWebView;
import com.yy.mobile.webviewbiz.method.ui.OpenActWindow;
import com.yy.mobile.webviewbiz.method.ui.OpenApp;
import com.yy.mobile.webviewbiz.method.ui.OpenCameraOrAlbum;
import com.yy.mobile.webviewbiz.method.ui.OpenCameraOrAlbumCommon;
import com.yy.mobile.webviewbiz.method.ui.OpenCameraOrAlbumForUrl;
import com.yy.mobile.webviewbiz.method.ui.OpenEditKeyboard;
import com.yy.mobile.webviewbiz.method.ui.OpenNotificationPermission;
import com.yy.mobile.webviewbiz.method.ui.OpenOkCancelDialog;
import com.yy.mobile.webviewbiz.method.ui.OpenSettings;
import com.yy.mobile.webviewbiz.method.ui.PlayAnimation;
import com.yy.mobile.webviewbiz.method.ui.PopViewController;
import com.yy.mobile.webviewbiz.method.ui.PreviewPhoto;
import com.yy.mobile.webviewbiz.method.ui.SaveLocalImage;
import com.yy.mobile.webviewbiz.method.ui.ScreenWidthHeight;
import com.yy.mobile.webviewbiz.method.ui.SetLiveRoomTip;
import com.yy.mobile.webviewbiz.method.ui.SetNavigationBar;
import com.yy.mobile.webviewbiz.method.ui.SetNavigationBarAppearance;
import com.yy.mobile.webviewbiz.method.ui.SetNavigationRightButton;
import com.yy.mobile.webviewbiz.method.ui.SetPullRefreshEnable;
import com.yy.mobile.webviewbiz.method.ui.SetTitleWithBackground;
import com.yy.mobile.webviewbiz.method.ui.SetWebViewHeight;
import com.yy.mobile.webviewbiz.method.ui.SetWebViewSettings;
import com.yy.mobile.webviewbiz.method.ui.SetWebViewWidth;
import com.yy.mobile.webviewbiz.method.ui.SetWebviewUA;
import com.yy.mobile.webviewbiz.method.ui.ShowActionSheet;
import com.yy.mobile.webviewbiz.method.ui.ShowAlertDialog;
import com.yy.mobile.webviewbiz.method.ui.ShowBackBtn;
import com.yy.mobile.webviewbiz.method.ui.ShowExchangeRedDiamondPage;
import com.yy.mobile.webviewbiz.method.ui.ShowLoginActivity;
import com.yy.mobile.webviewbiz.method.ui.ShowLoginDialog;
import com.yy.mobile.webviewbiz.method.ui.ShowLoginDialogCallBack;
import com.yy.mobile.webviewbiz.method.ui.ShowLoginDialogWithText;
import com.yy.mobile.webviewbiz.method.ui.ShowLoginPage;
import com.yy.mobile.webviewbiz.method.ui.ShowPicker;
import com.yy.mobile.webviewbiz.method.ui.ShowProgressWindow;
import com.yy.mobile.webviewbiz.method.ui.ShowReportView;
import com.yy.mobile.webviewbiz.method.ui.ShowThreeButtonDialog;
import com.yy.mobile.webviewbiz.method.ui.ShowWebViewPopupApiModule;
import com.yy.mobile.webviewbiz.method.ui.StartMonitor;
import com.yy.mobile.webviewbiz.method.ui.SubmitFeedBack;
import com.yy.mobile.webviewbiz.method.ui.SwitchShakeService;
import com.yy.mobile.webviewbiz.method.ui.ToJSSupportedWebView;
import com.yy.mobile.webviewbiz.method.ui.TxCerticate;
import com.yy.mobile.webviewbiz.method.ui.WebHeightPx;
import com.yy.mobile.webviewbiz.method.ui.WebRealNameAuthPage;
import com.yy.mobile.webviewbiz.method.ui.WebVideoReStart;
import com.yy.mobile.webviewbiz.method.ui.WebVideoStop;
import com.yy.mobile.webviewbiz.method.ui.WebViewLog;
import com.yy.mobile.webviewbiz.method.ui.WechatAuth;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The two public fields below are this binder's only state. No constructor sets them up, so both
 * stay null until the first inject. invoke reads bindObjs without checking it for null, so inject
 * has to run before any invoke. contains is the only entry point that tolerates the null list and
 * reports false instead. getModuleName depends on neither field.
 */
public class ui$$Binder implements JsBinder{
    /**
     * Holds the names the page may call on this module, spelled exactly as invoke compares them.
     * The list stays null until the first inject and is then a CopyOnWriteArrayList, so contains
     * can search it while another thread reads it, without locks. It is filled once and shared by
     * every host instance; later inject calls see it is non-null and leave it untouched.
     */
    public List<String> methods;

    /**
     * A two-level cache. The outer key is System.identityHashCode of a host object. The inner map
     * goes from a handler's fully qualified class name to the handler created for that host.
     * Example: hosts A and B both calling "toast" each get their own JsToast under the JsToast
     * class-name key, in their own inner maps. Both levels are ConcurrentHashMap once inject and
     * invoke have built them.
     */
    public Map<Integer, Map<String, Object>> bindObjs;

    /**
     * Matches by a linear, exact, case-sensitive search of the list built in inject. "toast"
     * matches but "Toast" does not. Before any inject the list is null and every name gets false
     * rather than an exception. A caller that checks contains before invoke therefore skips this
     * module instead of reaching invoke while bindObjs is still null.
     */
    @Override
    public boolean contains(String method) {
        if (methods != null) {
            return methods.contains(method);
        }
        return false;
    }

    /**
     * The single entry point for every call on this module. It returns one of four things: the
     * handler's string; JSON text for two routes; null when the work went to a cross-process
     * delegate or the route discards the handler's result; or a fixed error string when no literal
     * matches. instance is used only as the cache key and is never passed to a handler.
     */
    @Override
    public String invoke(Object instance, String method, String args, final IJSCallback callback, JsApiParam apiParam) {
        // A null name cannot equal any literal below. Returning null here keeps it from ending in
        // the unmatched-method error string. It also returns before any per-host map is created
        // for the instance.
        if (method == null) {
            return null;
        }
        // The key uses the identity hash rather than equals and hashCode, so two host objects that
        // compare equal still get separate handler sets. Identity hashes are not guaranteed
        // unique. Two live hosts with the same code would therefore find the same inner map and
        // share handler objects.
        Integer instanceKey = System.identityHashCode(instance);
        // Creates the host's handler map when inject was never called for this instance, or when
        // release has since removed it. After a release, the next call for the same host starts
        // with an empty map. Every handler for that host is then rebuilt on first use rather than
        // reused.
        if (bindObjs.get(instanceKey) == null) {
            bindObjs.put(instanceKey, new ConcurrentHashMap<String, Object>());
        }
        // The branches compare the name with one literal each. The first equal literal wins and
        // the method returns inside that branch. Every literal in the chain is distinct and no
        // branch depends on another, so reordering branches changes only how many comparisons a
        // call costs, not which handler runs.
        if ("downLoadAndOpen".equals(method)) {
            // Every branch starts with this lookup and then calls the handler through this local
            // value. The per-instance map is created above when it is missing. If inject has never
            // run at all, bindObjs itself is still null.
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            // The handler is constructed only on this host's first downLoadAndOpen call. Later
            // calls find it under the class-name key and reuse the same object. Any state the
            // handler keeps therefore lasts until release is called for this host, which removes
            // the whole inner map.
            if (map.get("com.yy.mobile.webviewbiz.method.ui.DownLoadAndOpen") == null) {
                DownLoadAndOpen jsMethod = new DownLoadAndOpen();
                map.put("com.yy.mobile.webviewbiz.method.ui.DownLoadAndOpen", jsMethod);
            }
            // The context comes from apiParam's holder only when apiParam and its holder are both
            // non-null. Otherwise it stays null and the handler receives null as its context
            // argument. The same extraction recurs in every branch, whether or not that branch
            // forwards the context.
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            // The raw args string passes through untouched, so any parsing happens in the handler.
            // apiParam is narrowed to UiJsParam: a null apiParam casts to null, while a non-null
            // JsApiParam of another type makes the cast throw ClassCastException before the
            // handler runs. The handler's return value becomes invoke's result as is.
            return ((DownLoadAndOpen) map.get("com.yy.mobile.webviewbiz.method.ui.DownLoadAndOpen")).invoke(args, contextHolder, (UiJsParam)apiParam, callback);
        }
        // addClientFilter is served by the AddClientFilter handler, cached per host like every
        // other handler. The context is extracted in this branch but is not among the arguments
        // this handler receives.
        if ("addClientFilter".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.AddClientFilter") == null) {
                AddClientFilter jsMethod = new AddClientFilter();
                map.put("com.yy.mobile.webviewbiz.method.ui.AddClientFilter", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            // The argument order here is args, callback, then apiParam, unlike the args, apiParam,
            // callback order most branches use. The handler method is named addClientFilter rather
            // than invoke, so changing the handler means keeping both the method name and this
            // order.
            return ((AddClientFilter) map.get("com.yy.mobile.webviewbiz.method.ui.AddClientFilter")).addClientFilter(args, callback, (UiJsParam)apiParam);
        }
        // The page-facing name ys_channelChange differs from the handler class, OnYsChannelChange.
        // The cache key is always the class name, never the page name.
        if ("ys_channelChange".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.OnYsChannelChange") == null) {
                OnYsChannelChange jsMethod = new OnYsChannelChange();
                map.put("com.yy.mobile.webviewbiz.method.ui.OnYsChannelChange", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            // Only args and callback reach the handler. Neither context nor apiParam is forwarded,
            // so this route has no cast that could throw on an unexpected JsApiParam type.
            return ((OnYsChannelChange) map.get("com.yy.mobile.webviewbiz.method.ui.OnYsChannelChange")).invoke(args, callback);
        }
        // showLoginDialogCallBack has its own handler class and cache entry, separate from
        // showLoginDialog and showLoginDialogWithText further down. Calling one of them never
        // creates or reuses the others' handler objects.
        if ("showLoginDialogCallBack".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.ShowLoginDialogCallBack") == null) {
                ShowLoginDialogCallBack jsMethod = new ShowLoginDialogCallBack();
                map.put("com.yy.mobile.webviewbiz.method.ui.ShowLoginDialogCallBack", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            // The handler receives args, the holder context, apiParam cast to UiJsParam, and the
            // callback. Its string is returned to the caller unchanged.
            return ((ShowLoginDialogCallBack) map.get("com.yy.mobile.webviewbiz.method.ui.ShowLoginDialogCallBack")).invoke(args, contextHolder, (UiJsParam)apiParam, callback);
        }
        // This route sends no page data to its handler. Whatever args string arrives is ignored,
        // and the handler works from the context and callback alone.
        if ("getAuxiliaryVideoViewFrame".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.GetAuxiliaryVideoViewFrame") == null) {
                GetAuxiliaryVideoViewFrame jsMethod = new GetAuxiliaryVideoViewFrame();
                map.put("com.yy.mobile.webviewbiz.method.ui.GetAuxiliaryVideoViewFrame", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            // Calls the handler method named getAuxiliaryVideoViewFrame. A null context, for
            // example when apiParam is null, is passed straight through.
            return ((GetAuxiliaryVideoViewFrame) map.get("com.yy.mobile.webviewbiz.method.ui.GetAuxiliaryVideoViewFrame")).getAuxiliaryVideoViewFrame(contextHolder, callback);
        }
        // openOkCancelDialog passes only args and callback. No context or apiParam reaches the
        // OpenOkCancelDialog handler, so no UiJsParam cast is made on this route.
        if ("openOkCancelDialog".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.OpenOkCancelDialog") == null) {
                OpenOkCancelDialog jsMethod = new OpenOkCancelDialog();
                map.put("com.yy.mobile.webviewbiz.method.ui.OpenOkCancelDialog", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((OpenOkCancelDialog) map.get("com.yy.mobile.webviewbiz.method.ui.OpenOkCancelDialog")).invoke(args, callback);
        }
        // showActionSheet forwards args, apiParam cast to UiJsParam, and callback. A host that
        // passes a JsApiParam which is not a UiJsParam gets a ClassCastException here instead of a
        // result.
        if ("showActionSheet".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.ShowActionSheet") == null) {
                ShowActionSheet jsMethod = new ShowActionSheet();
                map.put("com.yy.mobile.webviewbiz.method.ui.ShowActionSheet", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((ShowActionSheet) map.get("com.yy.mobile.webviewbiz.method.ui.ShowActionSheet")).invoke(args, (UiJsParam)apiParam, callback);
        }
        // Width and height use separate handler classes, SetWebViewWidth here and SetWebViewHeight
        // further down, each cached under its own key. Both receive only args and callback.
        if ("setWebViewWidth".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.SetWebViewWidth") == null) {
                SetWebViewWidth jsMethod = new SetWebViewWidth();
                map.put("com.yy.mobile.webviewbiz.method.ui.SetWebViewWidth", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((SetWebViewWidth) map.get("com.yy.mobile.webviewbiz.method.ui.SetWebViewWidth")).invoke(args, callback);
        }
        // The hdid route hands its handler nothing but the callback. Any args the page sends are
        // dropped before the call.
        if ("hdid".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.Hdid") == null) {
                Hdid jsMethod = new Hdid();
                map.put("com.yy.mobile.webviewbiz.method.ui.Hdid", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((Hdid) map.get("com.yy.mobile.webviewbiz.method.ui.Hdid")).invoke(callback);
        }
        // showThreeButtonDialog follows the args, apiParam as UiJsParam, callback pattern. Its
        // handler is distinct from the handlers behind the ok/cancel dialog and alert dialog
        // routes.
        if ("showThreeButtonDialog".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.ShowThreeButtonDialog") == null) {
                ShowThreeButtonDialog jsMethod = new ShowThreeButtonDialog();
                map.put("com.yy.mobile.webviewbiz.method.ui.ShowThreeButtonDialog", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((ShowThreeButtonDialog) map.get("com.yy.mobile.webviewbiz.method.ui.ShowThreeButtonDialog")).invoke(args, (UiJsParam)apiParam, callback);
        }
        // showProgressWindow forwards args, apiParam as UiJsParam, and callback, and returns the
        // handler's string.
        if ("showProgressWindow".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.ShowProgressWindow") == null) {
                ShowProgressWindow jsMethod = new ShowProgressWindow();
                map.put("com.yy.mobile.webviewbiz.method.ui.ShowProgressWindow", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((ShowProgressWindow) map.get("com.yy.mobile.webviewbiz.method.ui.ShowProgressWindow")).invoke(args, (UiJsParam)apiParam, callback);
        }
        // The page name buyAtmosphereLampSuccess is served by the GetLampMonthState handler, whose
        // method is also named buyAtmosphereLampSuccess. Because the cache key is the class name,
        // any route on the same host that used GetLampMonthState would share this object.
        if ("buyAtmosphereLampSuccess".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.GetLampMonthState") == null) {
                GetLampMonthState jsMethod = new GetLampMonthState();
                map.put("com.yy.mobile.webviewbiz.method.ui.GetLampMonthState", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((GetLampMonthState) map.get("com.yy.mobile.webviewbiz.method.ui.GetLampMonthState")).buyAtmosphereLampSuccess(args, callback);
        }
        // startMonitor passes args and callback to its handler's invoke, with no context or
        // apiParam.
        if ("startMonitor".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.StartMonitor") == null) {
                StartMonitor jsMethod = new StartMonitor();
                map.put("com.yy.mobile.webviewbiz.method.ui.StartMonitor", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((StartMonitor) map.get("com.yy.mobile.webviewbiz.method.ui.StartMonitor")).invoke(args, callback);
        }
        // showLoginPage takes its arguments in the order callback, apiParam as UiJsParam, args,
        // which is reversed from most branches, and calls a method named showLoginPage. Swapping
        // args and callback here would not compile, because their types differ.
        if ("showLoginPage".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.ShowLoginPage") == null) {
                ShowLoginPage jsMethod = new ShowLoginPage();
                map.put("com.yy.mobile.webviewbiz.method.ui.ShowLoginPage", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((ShowLoginPage) map.get("com.yy.mobile.webviewbiz.method.ui.ShowLoginPage")).showLoginPage(callback, (UiJsParam)apiParam, args);
        }
        // Three navigation-bar routes use three separate handler classes and cache entries:
        // setNavigationBarAppearance here, setNavigationBarTitle via OnSetNavigationBarTitle, and
        // setNavigationBar via SetNavigationBar.
        if ("setNavigationBarAppearance".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.SetNavigationBarAppearance") == null) {
                SetNavigationBarAppearance jsMethod = new SetNavigationBarAppearance();
                map.put("com.yy.mobile.webviewbiz.method.ui.SetNavigationBarAppearance", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            // This handler receives the full set: args, the holder context, apiParam as UiJsParam,
            // and callback.
            return ((SetNavigationBarAppearance) map.get("com.yy.mobile.webviewbiz.method.ui.SetNavigationBarAppearance")).invoke(args, contextHolder, (UiJsParam)apiParam, callback);
        }
        // showBackBtn sends its handler the context, apiParam as UiJsParam, and callback, but not
        // args. The opposite route, hideBackBtn, uses a different class and a method named
        // hideBackBtn.
        if ("showBackBtn".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.ShowBackBtn") == null) {
                ShowBackBtn jsMethod = new ShowBackBtn();
                map.put("com.yy.mobile.webviewbiz.method.ui.ShowBackBtn", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((ShowBackBtn) map.get("com.yy.mobile.webviewbiz.method.ui.ShowBackBtn")).invoke(contextHolder, (UiJsParam)apiParam, callback);
        }
        // setPullRefreshEnable forwards args, apiParam as UiJsParam, and callback to its own
        // handler.
        if ("setPullRefreshEnable".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.SetPullRefreshEnable") == null) {
                SetPullRefreshEnable jsMethod = new SetPullRefreshEnable();
                map.put("com.yy.mobile.webviewbiz.method.ui.SetPullRefreshEnable", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((SetPullRefreshEnable) map.get("com.yy.mobile.webviewbiz.method.ui.SetPullRefreshEnable")).invoke(args, (UiJsParam)apiParam, callback);
        }
        // Three screen queries stay separate, each with its own handler class and key:
        // getScreenInfo here, getScreenSize and getScreenSizePX below, and screenWidthHeight,
        // which also takes apiParam. This one passes only context and callback, to a method named
        // getScreenInfo.
        if ("getScreenInfo".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.GetScreenInfo") == null) {
                GetScreenInfo jsMethod = new GetScreenInfo();
                map.put("com.yy.mobile.webviewbiz.method.ui.GetScreenInfo", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((GetScreenInfo) map.get("com.yy.mobile.webviewbiz.method.ui.GetScreenInfo")).getScreenInfo(contextHolder, callback);
        }
        // onCloseTaskWebDialog gives its handler only the callback. The page's args and the
        // context are not used.
        if ("onCloseTaskWebDialog".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.OnCloseTaskWebDialog") == null) {
                OnCloseTaskWebDialog jsMethod = new OnCloseTaskWebDialog();
                map.put("com.yy.mobile.webviewbiz.method.ui.OnCloseTaskWebDialog", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((OnCloseTaskWebDialog) map.get("com.yy.mobile.webviewbiz.method.ui.OnCloseTaskWebDialog")).invoke(callback);
        }
        // closeWebPage also forwards only the callback. It shares no handler with closeWebView,
        // closeWebDialog or closeWebPopupWindow, each of which has its own class or key.
        if ("closeWebPage".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.CloseWebPage") == null) {
                CloseWebPage jsMethod = new CloseWebPage();
                map.put("com.yy.mobile.webviewbiz.method.ui.CloseWebPage", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((CloseWebPage) map.get("com.yy.mobile.webviewbiz.method.ui.CloseWebPage")).invoke(callback);
        }
        // gotoBrowser can take a deferred, cross-process path. The map local is final so the
        // anonymous ExecuteJsMethod below can capture it and read the handler whenever the
        // delegate runs.
        if ("gotoBrowser".equals(method)) {
            final Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            // The handler is cached before any deferral. The deferred code only reads the map and
            // never needs to create the handler itself. It holds the map object rather than the
            // key, so it still finds the handler even if release removed that map from bindObjs
            // first.
            if (map.get("com.yy.mobile.webviewbiz.method.ui.GotoBrowser") == null) {
                GotoBrowser jsMethod = new GotoBrowser();
                map.put("com.yy.mobile.webviewbiz.method.ui.GotoBrowser", jsMethod);
            }
            // This is the holder's context, used only by the direct calls below. On the deferred
            // path the handler gets the Activity the delegate supplies instead.
            Context context = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                context = apiParam.getContextHolder().get();
            }
            // instanceof is false for null, so a null apiParam, or one that is not a
            // BaseCrossProcessApiParam, goes to the outer else and a direct synchronous call.
            if (apiParam != null && apiParam instanceof BaseCrossProcessApiParam) {
                final BaseCrossProcessApiParam param = (BaseCrossProcessApiParam)apiParam;
                // Only a cross-process parameter that actually carries a delegate defers the work.
                // When getJsMethodDelegate returns null, the code falls back to the direct call
                // with the holder's context, exactly as for an ordinary parameter.
                if (param != null && param.getJsMethodDelegate() != null) {
                    // args and callback are copied into final locals so the anonymous class can
                    // capture them.
                    final String finalData = args;
                    final IJSCallback finalCallback = callback;
                    // The delegate receives the work as an ExecuteJsMethod. When it calls
                    // onExecuteJsMethod, the Activity parameter named context shadows the outer
                    // local context, so the handler runs with the delegate's Activity rather than
                    // the holder's context.
                    param.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
                        @Override
                        public void onExecuteJsMethod(Activity context) {
                            ((GotoBrowser) map.get("com.yy.mobile.webviewbiz.method.ui.GotoBrowser")).invoke(finalData, context, finalCallback);
                        }
                    });
                    // invoke returns null here without waiting for the handler. Whatever the
                    // handler returns when the delegate runs it is not used. On this path the page
                    // can learn the outcome only through the captured callback.
                    return null;
                } else {
                    // Direct path for a cross-process parameter without a delegate: the handler
                    // runs now, with the holder's context, and its string is returned to the
                    // caller.
                    return ((GotoBrowser) map.get("com.yy.mobile.webviewbiz.method.ui.GotoBrowser")).invoke(args, context, callback);
                }
            } else {
                return ((GotoBrowser) map.get("com.yy.mobile.webviewbiz.method.ui.GotoBrowser")).invoke(args, context, callback);
            }
        }
        // showPicker passes only args and callback to its ShowPicker handler.
        if ("showPicker".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.ShowPicker") == null) {
                ShowPicker jsMethod = new ShowPicker();
                map.put("com.yy.mobile.webviewbiz.method.ui.ShowPicker", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((ShowPicker) map.get("com.yy.mobile.webviewbiz.method.ui.ShowPicker")).invoke(args, callback);
        }
        // This handler gets apiParam as UiJsParam and the callback, but no args. Its sibling,
        // isUsingAsynWebView, has the same shape with a separate handler class.
        if ("isClientSupportAsynWebView".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.IsClientSupportAsynWebView") == null) {
                IsClientSupportAsynWebView jsMethod = new IsClientSupportAsynWebView();
                map.put("com.yy.mobile.webviewbiz.method.ui.IsClientSupportAsynWebView", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((IsClientSupportAsynWebView) map.get("com.yy.mobile.webviewbiz.method.ui.IsClientSupportAsynWebView")).invoke((UiJsParam)apiParam, callback);
        }
        // openNotificationPermission forwards args, the holder context and callback. If apiParam
        // is null, the context is null when it reaches the handler.
        if ("openNotificationPermission".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.OpenNotificationPermission") == null) {
                OpenNotificationPermission jsMethod = new OpenNotificationPermission();
                map.put("com.yy.mobile.webviewbiz.method.ui.OpenNotificationPermission", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((OpenNotificationPermission) map.get("com.yy.mobile.webviewbiz.method.ui.OpenNotificationPermission")).invoke(args, contextHolder, callback);
        }
        // isDarkMode calls a handler method named isDarkMode with args and callback; no context is
        // passed.
        if ("isDarkMode".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.IsDarkMode") == null) {
                IsDarkMode jsMethod = new IsDarkMode();
                map.put("com.yy.mobile.webviewbiz.method.ui.IsDarkMode", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((IsDarkMode) map.get("com.yy.mobile.webviewbiz.method.ui.IsDarkMode")).isDarkMode(args, callback);
        }
        // setLiveRoomTip sends only args. No callback is handed over, so the caller learns the
        // outcome only from the returned string.
        if ("setLiveRoomTip".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.SetLiveRoomTip") == null) {
                SetLiveRoomTip jsMethod = new SetLiveRoomTip();
                map.put("com.yy.mobile.webviewbiz.method.ui.SetLiveRoomTip", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((SetLiveRoomTip) map.get("com.yy.mobile.webviewbiz.method.ui.SetLiveRoomTip")).invoke(args);
        }
        // getScreenSize passes the context and callback to a method named getScreenSize; args are
        // ignored.
        if ("getScreenSize".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.GetScreenSize") == null) {
                GetScreenSize jsMethod = new GetScreenSize();
                map.put("com.yy.mobile.webviewbiz.method.ui.GetScreenSize", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((GetScreenSize) map.get("com.yy.mobile.webviewbiz.method.ui.GetScreenSize")).getScreenSize(contextHolder, callback);
        }
        // closeWebPopupWindow and closeWebView share one handler object per host, because both
        // look up the CloseWebViewPopupApiModule key. Whichever route runs first for a host
        // creates the instance the other reuses.
        if ("closeWebPopupWindow".equals(method)) {
            final Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.CloseWebViewPopupApiModule") == null) {
                CloseWebViewPopupApiModule jsMethod = new CloseWebViewPopupApiModule();
                map.put("com.yy.mobile.webviewbiz.method.ui.CloseWebViewPopupApiModule", jsMethod);
            }
            Context context = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                context = apiParam.getContextHolder().get();
            }
            if (apiParam != null && apiParam instanceof BaseCrossProcessApiParam) {
                final BaseCrossProcessApiParam param = (BaseCrossProcessApiParam)apiParam;
                if (param != null && param.getJsMethodDelegate() != null) {
                    // Here apiParam is cast to UiJsParam before deferring, so a wrong parameter
                    // type throws on the calling thread, inside invoke, and never inside the
                    // delegate.
                    final UiJsParam finalApiParam = (UiJsParam)apiParam;
                    final String finalData1 = args;
                    final IJSCallback finalCallback1 = callback;
                    // The deferred call goes to closeWebPopupWindow with the pre-cast parameter,
                    // the copied args, the delegate's Activity (which shadows the outer context),
                    // and the copied callback.
                    param.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
                        @Override
                        public void onExecuteJsMethod(Activity context) {
                            ((CloseWebViewPopupApiModule) map.get("com.yy.mobile.webviewbiz.method.ui.CloseWebViewPopupApiModule")).closeWebPopupWindow(finalApiParam, finalData1, context, finalCallback1);
                        }
                    });
                    // As on every deferred path, null is returned at once and the handler's later
                    // result is not used.
                    return null;
                } else {
                    // Direct call with the holder's context; the handler's string is returned to
                    // the caller.
                    return ((CloseWebViewPopupApiModule) map.get("com.yy.mobile.webviewbiz.method.ui.CloseWebViewPopupApiModule")).closeWebPopupWindow((UiJsParam)apiParam, args, context, callback);
                }
            } else {
                return ((CloseWebViewPopupApiModule) map.get("com.yy.mobile.webviewbiz.method.ui.CloseWebViewPopupApiModule")).closeWebPopupWindow((UiJsParam)apiParam, args, context, callback);
            }
        }
        // closeWebView uses the same cached CloseWebViewPopupApiModule instance as
        // closeWebPopupWindow but calls its closeWebView method. It has the same
        // cast-before-deferring order.
        if ("closeWebView".equals(method)) {
            final Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.CloseWebViewPopupApiModule") == null) {
                CloseWebViewPopupApiModule jsMethod = new CloseWebViewPopupApiModule();
                map.put("com.yy.mobile.webviewbiz.method.ui.CloseWebViewPopupApiModule", jsMethod);
            }
            Context context = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                context = apiParam.getContextHolder().get();
            }
            if (apiParam != null && apiParam instanceof BaseCrossProcessApiParam) {
                final BaseCrossProcessApiParam param = (BaseCrossProcessApiParam)apiParam;
                if (param != null && param.getJsMethodDelegate() != null) {
                    final UiJsParam finalApiParam1 = (UiJsParam)apiParam;
                    final String finalData2 = args;
                    final IJSCallback finalCallback2 = callback;
                    // The deferred call passes apiParam cast before deferral, args, the delegate's
                    // Activity and the callback, all as final copies.
                    param.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
                        @Override
                        public void onExecuteJsMethod(Activity context) {
                            ((CloseWebViewPopupApiModule) map.get("com.yy.mobile.webviewbiz.method.ui.CloseWebViewPopupApiModule")).closeWebView(finalApiParam1, finalData2, context, finalCallback2);
                        }
                    });
                } else {
                    ((CloseWebViewPopupApiModule) map.get("com.yy.mobile.webviewbiz.method.ui.CloseWebViewPopupApiModule")).closeWebView((UiJsParam)apiParam, args, context, callback);
                }
            } else {
                ((CloseWebViewPopupApiModule) map.get("com.yy.mobile.webviewbiz.method.ui.CloseWebViewPopupApiModule")).closeWebView((UiJsParam)apiParam, args, context, callback);
            }
            // Unlike closeWebPopupWindow, every path of this route ends here. The direct calls
            // above drop the handler's result, so closeWebView never gives the caller a
            // synchronous value.
            return null;
        }
        // openCameraOrAlbumCommon can be deferred. Its handler takes args, a context and the
        // callback, but no apiParam, so this route makes no UiJsParam cast.
        if ("openCameraOrAlbumCommon".equals(method)) {
            final Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.OpenCameraOrAlbumCommon") == null) {
                OpenCameraOrAlbumCommon jsMethod = new OpenCameraOrAlbumCommon();
                map.put("com.yy.mobile.webviewbiz.method.ui.OpenCameraOrAlbumCommon", jsMethod);
            }
            Context context = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                context = apiParam.getContextHolder().get();
            }
            if (apiParam != null && apiParam instanceof BaseCrossProcessApiParam) {
                final BaseCrossProcessApiParam param = (BaseCrossProcessApiParam)apiParam;
                if (param != null && param.getJsMethodDelegate() != null) {
                    final String finalData3 = args;
                    final IJSCallback finalCallback3 = callback;
                    // The deferred handler call receives the delegate's Activity. The direct calls
                    // below receive the holder's context, which is null when apiParam is null.
                    param.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
                        @Override
                        public void onExecuteJsMethod(Activity context) {
                            ((OpenCameraOrAlbumCommon) map.get("com.yy.mobile.webviewbiz.method.ui.OpenCameraOrAlbumCommon")).invoke(finalData3, context, finalCallback3);
                        }
                    });
                    return null;
                } else {
                    return ((OpenCameraOrAlbumCommon) map.get("com.yy.mobile.webviewbiz.method.ui.OpenCameraOrAlbumCommon")).invoke(args, context, callback);
                }
            } else {
                return ((OpenCameraOrAlbumCommon) map.get("com.yy.mobile.webviewbiz.method.ui.OpenCameraOrAlbumCommon")).invoke(args, context, callback);
            }
        }
        // isMinLive passes the context, apiParam as UiJsParam and the callback; args are unused.
        if ("isMinLive".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.IsMinLive") == null) {
                IsMinLive jsMethod = new IsMinLive();
                map.put("com.yy.mobile.webviewbiz.method.ui.IsMinLive", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((IsMinLive) map.get("com.yy.mobile.webviewbiz.method.ui.IsMinLive")).invoke(contextHolder, (UiJsParam)apiParam, callback);
        }
        // onExchangeSuccessToast forwards only the callback. Its handler class differs from the
        // one behind the generic toast route.
        if ("onExchangeSuccessToast".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.OnExchangeSuccessToast") == null) {
                OnExchangeSuccessToast jsMethod = new OnExchangeSuccessToast();
                map.put("com.yy.mobile.webviewbiz.method.ui.OnExchangeSuccessToast", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((OnExchangeSuccessToast) map.get("com.yy.mobile.webviewbiz.method.ui.OnExchangeSuccessToast")).invoke(callback);
        }
        // onOutputPageLog forwards args and callback. It is a separate handler from the webViewLog
        // route, though both take the same two arguments.
        if ("onOutputPageLog".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.OnOutputPageLog") == null) {
                OnOutputPageLog jsMethod = new OnOutputPageLog();
                map.put("com.yy.mobile.webviewbiz.method.ui.OnOutputPageLog", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((OnOutputPageLog) map.get("com.yy.mobile.webviewbiz.method.ui.OnOutputPageLog")).invoke(args, callback);
        }
        // ys_closeTopWebView and ys_showTopWebView use separate handler classes,
        // OnYsCloseTopWebView and OnYsShowTopWebView. Both get only the callback.
        if ("ys_closeTopWebView".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.OnYsCloseTopWebView") == null) {
                OnYsCloseTopWebView jsMethod = new OnYsCloseTopWebView();
                map.put("com.yy.mobile.webviewbiz.method.ui.OnYsCloseTopWebView", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((OnYsCloseTopWebView) map.get("com.yy.mobile.webviewbiz.method.ui.OnYsCloseTopWebView")).invoke(callback);
        }
        // setWebviewUA forwards args, apiParam as UiJsParam and callback to its SetWebviewUA
        // handler.
        if ("setWebviewUA".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.SetWebviewUA") == null) {
                SetWebviewUA jsMethod = new SetWebviewUA();
                map.put("com.yy.mobile.webviewbiz.method.ui.SetWebviewUA", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((SetWebviewUA) map.get("com.yy.mobile.webviewbiz.method.ui.SetWebviewUA")).invoke(args, (UiJsParam)apiParam, callback);
        }
        // openCameraOrAlbumForUrl is deferrable like other camera routes, but its handler method
        // takes the callback first and a context second, and no args.
        if ("openCameraOrAlbumForUrl".equals(method)) {
            final Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.OpenCameraOrAlbumForUrl") == null) {
                OpenCameraOrAlbumForUrl jsMethod = new OpenCameraOrAlbumForUrl();
                map.put("com.yy.mobile.webviewbiz.method.ui.OpenCameraOrAlbumForUrl", jsMethod);
            }
            Context context = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                context = apiParam.getContextHolder().get();
            }
            // 查看是否是多进程调用，如果是就把操作丢到所在主进程执行
            if (apiParam != null && apiParam instanceof BaseCrossProcessApiParam) {
                final BaseCrossProcessApiParam param = (BaseCrossProcessApiParam)apiParam;
                if (param != null && param.getJsMethodDelegate() != null) {
                    // Only the callback is captured. Page args are not passed to this handler on
                    // any path.
                    final IJSCallback finalCallback4 = callback;
                    param.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
                        @Override
                        public void onExecuteJsMethod(Activity context) {
                            ((OpenCameraOrAlbumForUrl) map.get("com.yy.mobile.webviewbiz.method.ui.OpenCameraOrAlbumForUrl")).openCameraOrAlbumForUrl(finalCallback4, context);
                        }
                    });
                    return null;
                } else {
                    // The direct result goes through JsonParser.toJson before returning, so the
                    // caller receives a JSON string rather than the handler's own return value. On
                    // the deferred path the same call's result is dropped and null is returned
                    // instead.
                    return JsonParser.toJson((((OpenCameraOrAlbumForUrl) map.get("com.yy.mobile.webviewbiz.method.ui.OpenCameraOrAlbumForUrl")).openCameraOrAlbumForUrl(callback, context)));
                }
            } else {
                return JsonParser.toJson((((OpenCameraOrAlbumForUrl) map.get("com.yy.mobile.webviewbiz.method.ui.OpenCameraOrAlbumForUrl")).openCameraOrAlbumForUrl(callback, context)));
            }
        }
        // showReportView has the standard deferrable shape: args, a context (the delegate's
        // Activity or the holder's context), and the callback.
        if ("showReportView".equals(method)) {
            final Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.ShowReportView") == null) {
                ShowReportView jsMethod = new ShowReportView();
                map.put("com.yy.mobile.webviewbiz.method.ui.ShowReportView", jsMethod);
            }
            Context context = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                context = apiParam.getContextHolder().get();
            }
            if (apiParam != null && apiParam instanceof BaseCrossProcessApiParam) {
                final BaseCrossProcessApiParam param = (BaseCrossProcessApiParam)apiParam;
                if (param != null && param.getJsMethodDelegate() != null) {
                    final String finalData4 = args;
                    final IJSCallback finalCallback5 = callback;
                    param.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
                        @Override
                        public void onExecuteJsMethod(Activity context) {
                            ((ShowReportView) map.get("com.yy.mobile.webviewbiz.method.ui.ShowReportView")).invoke(finalData4, context, finalCallback5);
                        }
                    });
                    return null;
                } else {
                    return ((ShowReportView) map.get("com.yy.mobile.webviewbiz.method.ui.ShowReportView")).invoke(args, context, callback);
                }
            } else {
                return ((ShowReportView) map.get("com.yy.mobile.webviewbiz.method.ui.ShowReportView")).invoke(args, context, callback);
            }
        }
        // getOrientation passes the context and callback to a method named getOrientation; args
        // are ignored.
        if ("getOrientation".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.GetOrientation") == null) {
                GetOrientation jsMethod = new GetOrientation();
                map.put("com.yy.mobile.webviewbiz.method.ui.GetOrientation", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((GetOrientation) map.get("com.yy.mobile.webviewbiz.method.ui.GetOrientation")).getOrientation(contextHolder, callback);
        }
        // dismissWebView takes its arguments in the order context, args, callback, and calls a
        // method named dismissWebView.
        if ("dismissWebView".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.DismissWebView") == null) {
                DismissWebView jsMethod = new DismissWebView();
                map.put("com.yy.mobile.webviewbiz.method.ui.DismissWebView", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((DismissWebView) map.get("com.yy.mobile.webviewbiz.method.ui.DismissWebView")).dismissWebView(contextHolder, args, callback);
        }
        // setTitleWithBackground receives all four values: args, context, apiParam as UiJsParam
        // and callback.
        if ("setTitleWithBackground".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.SetTitleWithBackground") == null) {
                SetTitleWithBackground jsMethod = new SetTitleWithBackground();
                map.put("com.yy.mobile.webviewbiz.method.ui.SetTitleWithBackground", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((SetTitleWithBackground) map.get("com.yy.mobile.webviewbiz.method.ui.SetTitleWithBackground")).invoke(args, contextHolder, (UiJsParam)apiParam, callback);
        }
        // onRefreshTaskSystem forwards args and callback only.
        if ("onRefreshTaskSystem".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.OnRefreshTaskSystem") == null) {
                OnRefreshTaskSystem jsMethod = new OnRefreshTaskSystem();
                map.put("com.yy.mobile.webviewbiz.method.ui.OnRefreshTaskSystem", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((OnRefreshTaskSystem) map.get("com.yy.mobile.webviewbiz.method.ui.OnRefreshTaskSystem")).invoke(args, callback);
        }
        // screenWidthHeight is the screen query that also takes apiParam, cast to UiJsParam; it
        // gets the context and callback but no args.
        if ("screenWidthHeight".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.ScreenWidthHeight") == null) {
                ScreenWidthHeight jsMethod = new ScreenWidthHeight();
                map.put("com.yy.mobile.webviewbiz.method.ui.ScreenWidthHeight", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((ScreenWidthHeight) map.get("com.yy.mobile.webviewbiz.method.ui.ScreenWidthHeight")).invoke(contextHolder, (UiJsParam)apiParam, callback);
        }
        // setNavigationRightButton forwards args, context, apiParam as UiJsParam and callback. The
        // noble show/hide routes further down use their own handler classes.
        if ("setNavigationRightButton".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.SetNavigationRightButton") == null) {
                SetNavigationRightButton jsMethod = new SetNavigationRightButton();
                map.put("com.yy.mobile.webviewbiz.method.ui.SetNavigationRightButton", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((SetNavigationRightButton) map.get("com.yy.mobile.webviewbiz.method.ui.SetNavigationRightButton")).invoke(args, contextHolder, (UiJsParam)apiParam, callback);
        }
        // showWebPopupWindow is deferrable. It uses ShowWebViewPopupApiModule, a separate class
        // and key from the CloseWebViewPopupApiModule shared by the two close routes.
        if ("showWebPopupWindow".equals(method)) {
            final Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.ShowWebViewPopupApiModule") == null) {
                ShowWebViewPopupApiModule jsMethod = new ShowWebViewPopupApiModule();
                map.put("com.yy.mobile.webviewbiz.method.ui.ShowWebViewPopupApiModule", jsMethod);
            }
            Context context = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                context = apiParam.getContextHolder().get();
            }
            if (apiParam != null && apiParam instanceof BaseCrossProcessApiParam) {
                final BaseCrossProcessApiParam param = (BaseCrossProcessApiParam)apiParam;
                if (param != null && param.getJsMethodDelegate() != null) {
                    final String finalData5 = args;
                    final IJSCallback finalCallback6 = callback;
                    // Deferred call with the copied args, the delegate's Activity and the copied
                    // callback; invoke returns null just below.
                    param.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
                        @Override
                        public void onExecuteJsMethod(Activity context) {
                            ((ShowWebViewPopupApiModule) map.get("com.yy.mobile.webviewbiz.method.ui.ShowWebViewPopupApiModule")).invoke(finalData5, context, finalCallback6);
                        }
                    });
                    return null;
                } else {
                    return ((ShowWebViewPopupApiModule) map.get("com.yy.mobile.webviewbiz.method.ui.ShowWebViewPopupApiModule")).invoke(args, context, callback);
                }
            } else {
                return ((ShowWebViewPopupApiModule) map.get("com.yy.mobile.webviewbiz.method.ui.ShowWebViewPopupApiModule")).invoke(args, context, callback);
            }
        }
        // webHeightPx forwards args, apiParam as UiJsParam and callback.
        if ("webHeightPx".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.WebHeightPx") == null) {
                WebHeightPx jsMethod = new WebHeightPx();
                map.put("com.yy.mobile.webviewbiz.method.ui.WebHeightPx", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((WebHeightPx) map.get("com.yy.mobile.webviewbiz.method.ui.WebHeightPx")).invoke(args, (UiJsParam)apiParam, callback);
        }
        // switchShakeService and enableShakeService use separate handler classes,
        // SwitchShakeService and EnableShakeService. Each is cached separately, and each gets only
        // args and callback.
        if ("switchShakeService".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.SwitchShakeService") == null) {
                SwitchShakeService jsMethod = new SwitchShakeService();
                map.put("com.yy.mobile.webviewbiz.method.ui.SwitchShakeService", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((SwitchShakeService) map.get("com.yy.mobile.webviewbiz.method.ui.SwitchShakeService")).invoke(args, callback);
        }
        // showLoginDialog forwards args, apiParam as UiJsParam and callback. The CallBack and
        // WithText variants each have their own handlers and argument lists.
        if ("showLoginDialog".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.ShowLoginDialog") == null) {
                ShowLoginDialog jsMethod = new ShowLoginDialog();
                map.put("com.yy.mobile.webviewbiz.method.ui.ShowLoginDialog", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((ShowLoginDialog) map.get("com.yy.mobile.webviewbiz.method.ui.ShowLoginDialog")).invoke(args, (UiJsParam)apiParam, callback);
        }
        // setWebViewHeight passes args and callback to SetWebViewHeight, the height counterpart of
        // the width route above.
        if ("setWebViewHeight".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.SetWebViewHeight") == null) {
                SetWebViewHeight jsMethod = new SetWebViewHeight();
                map.put("com.yy.mobile.webviewbiz.method.ui.SetWebViewHeight", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((SetWebViewHeight) map.get("com.yy.mobile.webviewbiz.method.ui.SetWebViewHeight")).invoke(args, callback);
        }
        // The page name setNavigationBarTitle is served by the OnSetNavigationBarTitle handler,
        // with args, apiParam as UiJsParam and callback.
        if ("setNavigationBarTitle".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.OnSetNavigationBarTitle") == null) {
                OnSetNavigationBarTitle jsMethod = new OnSetNavigationBarTitle();
                map.put("com.yy.mobile.webviewbiz.method.ui.OnSetNavigationBarTitle", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((OnSetNavigationBarTitle) map.get("com.yy.mobile.webviewbiz.method.ui.OnSetNavigationBarTitle")).invoke(args, (UiJsParam)apiParam, callback);
        }
        // getCurrentVideoMode gives its handler only the callback, via a method named
        // getCurrentVideoMode.
        if ("getCurrentVideoMode".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.GetCurrentVideoMode") == null) {
                GetCurrentVideoMode jsMethod = new GetCurrentVideoMode();
                map.put("com.yy.mobile.webviewbiz.method.ui.GetCurrentVideoMode", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((GetCurrentVideoMode) map.get("com.yy.mobile.webviewbiz.method.ui.GetCurrentVideoMode")).getCurrentVideoMode(callback);
        }
        // openActWindow forwards args and callback. Its counterpart, closeActWindow, uses another
        // class and also passes apiParam.
        if ("openActWindow".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.OpenActWindow") == null) {
                OpenActWindow jsMethod = new OpenActWindow();
                map.put("com.yy.mobile.webviewbiz.method.ui.OpenActWindow", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((OpenActWindow) map.get("com.yy.mobile.webviewbiz.method.ui.OpenActWindow")).invoke(args, callback);
        }
        // closeWebDialog passes apiParam as UiJsParam and callback to a method named
        // closeWebDialog. closeQuizWebDialog is a separate handler that takes only the callback.
        if ("closeWebDialog".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.CloseWebDialog") == null) {
                CloseWebDialog jsMethod = new CloseWebDialog();
                map.put("com.yy.mobile.webviewbiz.method.ui.CloseWebDialog", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((CloseWebDialog) map.get("com.yy.mobile.webviewbiz.method.ui.CloseWebDialog")).closeWebDialog((UiJsParam)apiParam, callback);
        }
        // submitFeedBack sends args and the context but no callback. The caller's only feedback is
        // the returned string.
        if ("submitFeedBack".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.SubmitFeedBack") == null) {
                SubmitFeedBack jsMethod = new SubmitFeedBack();
                map.put("com.yy.mobile.webviewbiz.method.ui.SubmitFeedBack", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((SubmitFeedBack) map.get("com.yy.mobile.webviewbiz.method.ui.SubmitFeedBack")).invoke(args, contextHolder);
        }
        // setNavigationBar forwards args, apiParam as UiJsParam and callback.
        if ("setNavigationBar".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.SetNavigationBar") == null) {
                SetNavigationBar jsMethod = new SetNavigationBar();
                map.put("com.yy.mobile.webviewbiz.method.ui.SetNavigationBar", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((SetNavigationBar) map.get("com.yy.mobile.webviewbiz.method.ui.SetNavigationBar")).invoke(args, (UiJsParam)apiParam, callback);
        }
        // enableGoBackAndCloseModal, isParentMode and showParentsModeDialog all share one LiveUi
        // instance per host, because all three use the LiveUi class-name key. Any state LiveUi
        // keeps is visible across the three routes until release.
        if ("enableGoBackAndCloseModal".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.LiveUi") == null) {
                LiveUi jsMethod = new LiveUi();
                map.put("com.yy.mobile.webviewbiz.method.ui.LiveUi", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            // Calls LiveUi's enableGoBackAndCloseModal with args and callback.
            return ((LiveUi) map.get("com.yy.mobile.webviewbiz.method.ui.LiveUi")).enableGoBackAndCloseModal(args, callback);
        }
        // isParentMode reuses the LiveUi instance created by whichever of its three routes ran
        // first on this host.
        if ("isParentMode".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.LiveUi") == null) {
                LiveUi jsMethod = new LiveUi();
                map.put("com.yy.mobile.webviewbiz.method.ui.LiveUi", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((LiveUi) map.get("com.yy.mobile.webviewbiz.method.ui.LiveUi")).isParentMode(args, callback);
        }
        // The third LiveUi route, and the only deferrable one. Its handler method takes args,
        // callback and then the context, in that order.
        if ("showParentsModeDialog".equals(method)) {
            final Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.LiveUi") == null) {
                LiveUi jsMethod = new LiveUi();
                map.put("com.yy.mobile.webviewbiz.method.ui.LiveUi", jsMethod);
            }
            Context context = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                context = apiParam.getContextHolder().get();
            }
            if (apiParam != null && apiParam instanceof BaseCrossProcessApiParam) {
                final BaseCrossProcessApiParam param = (BaseCrossProcessApiParam)apiParam;
                if (param != null && param.getJsMethodDelegate() != null) {
                    final String finalData6 = args;
                    final IJSCallback finalCallback7 = callback;
                    // Deferred, showParentsModeDialog receives the delegate's Activity as its last
                    // argument, after the copied args and callback.
                    param.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
                        @Override
                        public void onExecuteJsMethod(Activity context) {
                            ((LiveUi) map.get("com.yy.mobile.webviewbiz.method.ui.LiveUi")).showParentsModeDialog(finalData6, finalCallback7, context);
                        }
                    });
                    return null;
                } else {
                    return ((LiveUi) map.get("com.yy.mobile.webviewbiz.method.ui.LiveUi")).showParentsModeDialog(args, callback, context);
                }
            } else {
                return ((LiveUi) map.get("com.yy.mobile.webviewbiz.method.ui.LiveUi")).showParentsModeDialog(args, callback, context);
            }
        }
        // hideWebPage passes only the callback, to a method named hideWebPage.
        if ("hideWebPage".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.HideWebPage") == null) {
                HideWebPage jsMethod = new HideWebPage();
                map.put("com.yy.mobile.webviewbiz.method.ui.HideWebPage", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((HideWebPage) map.get("com.yy.mobile.webviewbiz.method.ui.HideWebPage")).hideWebPage(callback);
        }
        // closeActWindow's argument order is args, callback, apiParam as UiJsParam, which differs
        // from most branches that take apiParam second.
        if ("closeActWindow".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.CloseActWindow") == null) {
                CloseActWindow jsMethod = new CloseActWindow();
                map.put("com.yy.mobile.webviewbiz.method.ui.CloseActWindow", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((CloseActWindow) map.get("com.yy.mobile.webviewbiz.method.ui.CloseActWindow")).invoke(args, callback, (UiJsParam)apiParam);
        }
        // onGetBackPasswordResult and onModifyPasswordResult have separate handler classes. Both
        // take args, apiParam as UiJsParam and callback.
        if ("onGetBackPasswordResult".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.OnGetBackPasswordResult") == null) {
                OnGetBackPasswordResult jsMethod = new OnGetBackPasswordResult();
                map.put("com.yy.mobile.webviewbiz.method.ui.OnGetBackPasswordResult", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((OnGetBackPasswordResult) map.get("com.yy.mobile.webviewbiz.method.ui.OnGetBackPasswordResult")).invoke(args, (UiJsParam)apiParam, callback);
        }
        // The page name onCompetitionAction is served by the GameCompetitionAction handler, with
        // args and callback.
        if ("onCompetitionAction".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.GameCompetitionAction") == null) {
                GameCompetitionAction jsMethod = new GameCompetitionAction();
                map.put("com.yy.mobile.webviewbiz.method.ui.GameCompetitionAction", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((GameCompetitionAction) map.get("com.yy.mobile.webviewbiz.method.ui.GameCompetitionAction")).invoke(args, callback);
        }
        // ys_showTopWebView forwards only the callback to OnYsShowTopWebView.
        if ("ys_showTopWebView".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.OnYsShowTopWebView") == null) {
                OnYsShowTopWebView jsMethod = new OnYsShowTopWebView();
                map.put("com.yy.mobile.webviewbiz.method.ui.OnYsShowTopWebView", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((OnYsShowTopWebView) map.get("com.yy.mobile.webviewbiz.method.ui.OnYsShowTopWebView")).invoke(callback);
        }
        // showExchangeRedDiamondPage forwards only the callback.
        if ("showExchangeRedDiamondPage".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.ShowExchangeRedDiamondPage") == null) {
                ShowExchangeRedDiamondPage jsMethod = new ShowExchangeRedDiamondPage();
                map.put("com.yy.mobile.webviewbiz.method.ui.ShowExchangeRedDiamondPage", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((ShowExchangeRedDiamondPage) map.get("com.yy.mobile.webviewbiz.method.ui.ShowExchangeRedDiamondPage")).invoke(callback);
        }
        // showLoginDialogWithText passes args, context, apiParam as UiJsParam and callback, which
        // is more than the plain showLoginDialog route receives.
        if ("showLoginDialogWithText".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.ShowLoginDialogWithText") == null) {
                ShowLoginDialogWithText jsMethod = new ShowLoginDialogWithText();
                map.put("com.yy.mobile.webviewbiz.method.ui.ShowLoginDialogWithText", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((ShowLoginDialogWithText) map.get("com.yy.mobile.webviewbiz.method.ui.ShowLoginDialogWithText")).invoke(args, contextHolder, (UiJsParam)apiParam, callback);
        }
        // webViewLog forwards args and callback to WebViewLog.
        if ("webViewLog".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.WebViewLog") == null) {
                WebViewLog jsMethod = new WebViewLog();
                map.put("com.yy.mobile.webviewbiz.method.ui.WebViewLog", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((WebViewLog) map.get("com.yy.mobile.webviewbiz.method.ui.WebViewLog")).invoke(args, callback);
        }
        // toJSSupportedWebView is deferrable, with the args, context, callback shape. It returns
        // the handler's string only on direct paths.
        if ("toJSSupportedWebView".equals(method)) {
            final Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.ToJSSupportedWebView") == null) {
                ToJSSupportedWebView jsMethod = new ToJSSupportedWebView();
                map.put("com.yy.mobile.webviewbiz.method.ui.ToJSSupportedWebView", jsMethod);
            }
            Context context = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                context = apiParam.getContextHolder().get();
            }
            if (apiParam != null && apiParam instanceof BaseCrossProcessApiParam) {
                final BaseCrossProcessApiParam param = (BaseCrossProcessApiParam)apiParam;
                if (param != null && param.getJsMethodDelegate() != null) {
                    final String finalData7 = args;
                    final IJSCallback finalCallback8 = callback;
                    param.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
                        @Override
                        public void onExecuteJsMethod(Activity context) {
                            ((ToJSSupportedWebView) map.get("com.yy.mobile.webviewbiz.method.ui.ToJSSupportedWebView")).invoke(finalData7, context, finalCallback8);
                        }
                    });
                    return null;
                } else {
                    return ((ToJSSupportedWebView) map.get("com.yy.mobile.webviewbiz.method.ui.ToJSSupportedWebView")).invoke(args, context, callback);
                }
            } else {
                return ((ToJSSupportedWebView) map.get("com.yy.mobile.webviewbiz.method.ui.ToJSSupportedWebView")).invoke(args, context, callback);
            }
        }
        // isUsingAsynWebView gets apiParam as UiJsParam and the callback, like
        // isClientSupportAsynWebView, but through its own handler class.
        if ("isUsingAsynWebView".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.IsUsingAsynWebView") == null) {
                IsUsingAsynWebView jsMethod = new IsUsingAsynWebView();
                map.put("com.yy.mobile.webviewbiz.method.ui.IsUsingAsynWebView", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((IsUsingAsynWebView) map.get("com.yy.mobile.webviewbiz.method.ui.IsUsingAsynWebView")).invoke((UiJsParam)apiParam, callback);
        }
        // The page name onEditChannelInfo maps to the OnEditChannelInfoApi handler, which gets
        // args and callback.
        if ("onEditChannelInfo".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.OnEditChannelInfoApi") == null) {
                OnEditChannelInfoApi jsMethod = new OnEditChannelInfoApi();
                map.put("com.yy.mobile.webviewbiz.method.ui.OnEditChannelInfoApi", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((OnEditChannelInfoApi) map.get("com.yy.mobile.webviewbiz.method.ui.OnEditChannelInfoApi")).invoke(args, callback);
        }
        // checkIsInstall forwards args, the holder context and callback. With a null apiParam, the
        // handler sees a null context.
        if ("checkIsInstall".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.CheckIsInstall") == null) {
                CheckIsInstall jsMethod = new CheckIsInstall();
                map.put("com.yy.mobile.webviewbiz.method.ui.CheckIsInstall", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((CheckIsInstall) map.get("com.yy.mobile.webviewbiz.method.ui.CheckIsInstall")).invoke(args, contextHolder, callback);
        }
        // playAnimation forwards args, apiParam as UiJsParam and callback.
        if ("playAnimation".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.PlayAnimation") == null) {
                PlayAnimation jsMethod = new PlayAnimation();
                map.put("com.yy.mobile.webviewbiz.method.ui.PlayAnimation", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((PlayAnimation) map.get("com.yy.mobile.webviewbiz.method.ui.PlayAnimation")).invoke(args, (UiJsParam)apiParam, callback);
        }
        // setWebViewSettings follows the same args, apiParam, callback pattern with its own
        // handler.
        if ("setWebViewSettings".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.SetWebViewSettings") == null) {
                SetWebViewSettings jsMethod = new SetWebViewSettings();
                map.put("com.yy.mobile.webviewbiz.method.ui.SetWebViewSettings", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((SetWebViewSettings) map.get("com.yy.mobile.webviewbiz.method.ui.SetWebViewSettings")).invoke(args, (UiJsParam)apiParam, callback);
        }
        // The page name showRealNameAuthPage maps to WebRealNameAuthPage, which receives the
        // callback first and then the context, and no args.
        if ("showRealNameAuthPage".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.WebRealNameAuthPage") == null) {
                WebRealNameAuthPage jsMethod = new WebRealNameAuthPage();
                map.put("com.yy.mobile.webviewbiz.method.ui.WebRealNameAuthPage", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((WebRealNameAuthPage) map.get("com.yy.mobile.webviewbiz.method.ui.WebRealNameAuthPage")).invoke(callback, contextHolder);
        }
        // hideNobleRightButton and showNobleRightButton use separate classes,
        // OnHideNobleRightButton and OnShowNobleRightButton. Each receives apiParam as UiJsParam
        // and callback.
        if ("hideNobleRightButton".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.OnHideNobleRightButton") == null) {
                OnHideNobleRightButton jsMethod = new OnHideNobleRightButton();
                map.put("com.yy.mobile.webviewbiz.method.ui.OnHideNobleRightButton", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((OnHideNobleRightButton) map.get("com.yy.mobile.webviewbiz.method.ui.OnHideNobleRightButton")).invoke((UiJsParam)apiParam, callback);
        }
        // showAlertDialog forwards args, apiParam as UiJsParam and callback.
        if ("showAlertDialog".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.ShowAlertDialog") == null) {
                ShowAlertDialog jsMethod = new ShowAlertDialog();
                map.put("com.yy.mobile.webviewbiz.method.ui.ShowAlertDialog", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((ShowAlertDialog) map.get("com.yy.mobile.webviewbiz.method.ui.ShowAlertDialog")).invoke(args, (UiJsParam)apiParam, callback);
        }
        // enableShakeService is a separate handler from switchShakeService and receives args and
        // callback.
        if ("enableShakeService".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.EnableShakeService") == null) {
                EnableShakeService jsMethod = new EnableShakeService();
                map.put("com.yy.mobile.webviewbiz.method.ui.EnableShakeService", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((EnableShakeService) map.get("com.yy.mobile.webviewbiz.method.ui.EnableShakeService")).invoke(args, callback);
        }
        // closeAllWindow is deferrable but sends its handler no args: only a context and the
        // callback.
        if ("closeAllWindow".equals(method)) {
            final Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.CloseAllWindow") == null) {
                CloseAllWindow jsMethod = new CloseAllWindow();
                map.put("com.yy.mobile.webviewbiz.method.ui.CloseAllWindow", jsMethod);
            }
            Context context = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                context = apiParam.getContextHolder().get();
            }
            if (apiParam != null && apiParam instanceof BaseCrossProcessApiParam) {
                final BaseCrossProcessApiParam param = (BaseCrossProcessApiParam)apiParam;
                if (param != null && param.getJsMethodDelegate() != null) {
                    // Only the callback needs a final copy here, because the deferred call uses
                    // the delegate's Activity and no page data.
                    final IJSCallback finalCallback9 = callback;
                    param.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
                        @Override
                        public void onExecuteJsMethod(Activity context) {
                            ((CloseAllWindow) map.get("com.yy.mobile.webviewbiz.method.ui.CloseAllWindow")).invoke(context, finalCallback9);
                        }
                    });
                    return null;
                } else {
                    return ((CloseAllWindow) map.get("com.yy.mobile.webviewbiz.method.ui.CloseAllWindow")).invoke(context, callback);
                }
            } else {
                return ((CloseAllWindow) map.get("com.yy.mobile.webviewbiz.method.ui.CloseAllWindow")).invoke(context, callback);
            }
        }
        // openCameraOrAlbum is deferrable, with args, context and callback. It is a separate
        // handler from the Common and ForUrl variants.
        if ("openCameraOrAlbum".equals(method)) {
            final Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.OpenCameraOrAlbum") == null) {
                OpenCameraOrAlbum jsMethod = new OpenCameraOrAlbum();
                map.put("com.yy.mobile.webviewbiz.method.ui.OpenCameraOrAlbum", jsMethod);
            }
            Context context = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                context = apiParam.getContextHolder().get();
            }
            if (apiParam != null && apiParam instanceof BaseCrossProcessApiParam) {
                final BaseCrossProcessApiParam param = (BaseCrossProcessApiParam)apiParam;
                if (param != null && param.getJsMethodDelegate() != null) {
                    final String finalData8 = args;
                    final IJSCallback finalCallback10 = callback;
                    param.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
                        @Override
                        public void onExecuteJsMethod(Activity context) {
                            ((OpenCameraOrAlbum) map.get("com.yy.mobile.webviewbiz.method.ui.OpenCameraOrAlbum")).invoke(finalData8, context, finalCallback10);
                        }
                    });
                    return null;
                } else {
                    return ((OpenCameraOrAlbum) map.get("com.yy.mobile.webviewbiz.method.ui.OpenCameraOrAlbum")).invoke(args, context, callback);
                }
            } else {
                return ((OpenCameraOrAlbum) map.get("com.yy.mobile.webviewbiz.method.ui.OpenCameraOrAlbum")).invoke(args, context, callback);
            }
        }
        // openSettings is deferrable and, like closeAllWindow, passes only a context and the
        // callback.
        if ("openSettings".equals(method)) {
            final Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.OpenSettings") == null) {
                OpenSettings jsMethod = new OpenSettings();
                map.put("com.yy.mobile.webviewbiz.method.ui.OpenSettings", jsMethod);
            }
            Context context = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                context = apiParam.getContextHolder().get();
            }
            if (apiParam != null && apiParam instanceof BaseCrossProcessApiParam) {
                final BaseCrossProcessApiParam param = (BaseCrossProcessApiParam)apiParam;
                if (param != null && param.getJsMethodDelegate() != null) {
                    final IJSCallback finalCallback11 = callback;
                    param.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
                        @Override
                        public void onExecuteJsMethod(Activity context) {
                            ((OpenSettings) map.get("com.yy.mobile.webviewbiz.method.ui.OpenSettings")).invoke(context, finalCallback11);
                        }
                    });
                    return null;
                } else {
                    return ((OpenSettings) map.get("com.yy.mobile.webviewbiz.method.ui.OpenSettings")).invoke(context, callback);
                }
            } else {
                return ((OpenSettings) map.get("com.yy.mobile.webviewbiz.method.ui.OpenSettings")).invoke(context, callback);
            }
        }
        // hideBackBtn calls a method named hideBackBtn with context, apiParam as UiJsParam and
        // callback. Its handler class is separate from ShowBackBtn.
        if ("hideBackBtn".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.HideBackBtn") == null) {
                HideBackBtn jsMethod = new HideBackBtn();
                map.put("com.yy.mobile.webviewbiz.method.ui.HideBackBtn", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((HideBackBtn) map.get("com.yy.mobile.webviewbiz.method.ui.HideBackBtn")).hideBackBtn(contextHolder, (UiJsParam)apiParam, callback);
        }
        // getScreenSizePX passes context and callback to a method named getScreenSizePX.
        if ("getScreenSizePX".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.GetScreenSizePX") == null) {
                GetScreenSizePX jsMethod = new GetScreenSizePX();
                map.put("com.yy.mobile.webviewbiz.method.ui.GetScreenSizePX", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((GetScreenSizePX) map.get("com.yy.mobile.webviewbiz.method.ui.GetScreenSizePX")).getScreenSizePX(contextHolder, callback);
        }
        // previewPhoto is deferrable, with args, context and callback.
        if ("previewPhoto".equals(method)) {
            final Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.PreviewPhoto") == null) {
                PreviewPhoto jsMethod = new PreviewPhoto();
                map.put("com.yy.mobile.webviewbiz.method.ui.PreviewPhoto", jsMethod);
            }
            Context context = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                context = apiParam.getContextHolder().get();
            }
            if (apiParam != null && apiParam instanceof BaseCrossProcessApiParam) {
                final BaseCrossProcessApiParam param = (BaseCrossProcessApiParam)apiParam;
                if (param != null && param.getJsMethodDelegate() != null) {
                    final String finalData9 = args;
                    final IJSCallback finalCallback12 = callback;
                    param.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
                        @Override
                        public void onExecuteJsMethod(Activity context) {
                            ((PreviewPhoto) map.get("com.yy.mobile.webviewbiz.method.ui.PreviewPhoto")).invoke(finalData9, context, finalCallback12);
                        }
                    });
                    return null;
                } else {
                    return ((PreviewPhoto) map.get("com.yy.mobile.webviewbiz.method.ui.PreviewPhoto")).invoke(args, context, callback);
                }
            } else {
                return ((PreviewPhoto) map.get("com.yy.mobile.webviewbiz.method.ui.PreviewPhoto")).invoke(args, context, callback);
            }
        }
        // onBindPhoneResult and openBindPhone share one BindPhone instance per host under the
        // BindPhone class-name key. This route passes callback, apiParam as UiJsParam, context and
        // args, in that order.
        if ("onBindPhoneResult".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.BindPhone") == null) {
                BindPhone jsMethod = new BindPhone();
                map.put("com.yy.mobile.webviewbiz.method.ui.BindPhone", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((BindPhone) map.get("com.yy.mobile.webviewbiz.method.ui.BindPhone")).onBindPhoneResult(callback, (UiJsParam)apiParam, contextHolder, args);
        }
        // openBindPhone reuses the BindPhone instance that onBindPhoneResult may already have
        // created. It is deferrable and calls openBindPhone with context, args and callback.
        if ("openBindPhone".equals(method)) {
            final Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.BindPhone") == null) {
                BindPhone jsMethod = new BindPhone();
                map.put("com.yy.mobile.webviewbiz.method.ui.BindPhone", jsMethod);
            }
            Context context = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                context = apiParam.getContextHolder().get();
            }
            if (apiParam != null && apiParam instanceof BaseCrossProcessApiParam) {
                final BaseCrossProcessApiParam param = (BaseCrossProcessApiParam)apiParam;
                if (param != null && param.getJsMethodDelegate() != null) {
                    final String finalData10 = args;
                    final IJSCallback finalCallback13 = callback;
                    // The deferred call passes the delegate's Activity first, then the copied args
                    // and callback.
                    param.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
                        @Override
                        public void onExecuteJsMethod(Activity context) {
                            ((BindPhone) map.get("com.yy.mobile.webviewbiz.method.ui.BindPhone")).openBindPhone(context, finalData10, finalCallback13);
                        }
                    });
                    return null;
                } else {
                    return ((BindPhone) map.get("com.yy.mobile.webviewbiz.method.ui.BindPhone")).openBindPhone(context, args, callback);
                }
            } else {
                return ((BindPhone) map.get("com.yy.mobile.webviewbiz.method.ui.BindPhone")).openBindPhone(context, args, callback);
            }
        }
        // The page name toast is served by JsToast, with args, apiParam as UiJsParam and callback.
        if ("toast".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.JsToast") == null) {
                JsToast jsMethod = new JsToast();
                map.put("com.yy.mobile.webviewbiz.method.ui.JsToast", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((JsToast) map.get("com.yy.mobile.webviewbiz.method.ui.JsToast")).invoke(args, (UiJsParam)apiParam, callback);
        }
        // onModifyPasswordResult forwards args, apiParam as UiJsParam and callback.
        if ("onModifyPasswordResult".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.OnModifyPasswordResult") == null) {
                OnModifyPasswordResult jsMethod = new OnModifyPasswordResult();
                map.put("com.yy.mobile.webviewbiz.method.ui.OnModifyPasswordResult", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((OnModifyPasswordResult) map.get("com.yy.mobile.webviewbiz.method.ui.OnModifyPasswordResult")).invoke(args, (UiJsParam)apiParam, callback);
        }
        // showNobleRightButton passes apiParam as UiJsParam and callback, without args.
        if ("showNobleRightButton".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.OnShowNobleRightButton") == null) {
                OnShowNobleRightButton jsMethod = new OnShowNobleRightButton();
                map.put("com.yy.mobile.webviewbiz.method.ui.OnShowNobleRightButton", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((OnShowNobleRightButton) map.get("com.yy.mobile.webviewbiz.method.ui.OnShowNobleRightButton")).invoke((UiJsParam)apiParam, callback);
        }
        // copyText forwards args, the holder context and callback.
        if ("copyText".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.CopyText") == null) {
                CopyText jsMethod = new CopyText();
                map.put("com.yy.mobile.webviewbiz.method.ui.CopyText", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((CopyText) map.get("com.yy.mobile.webviewbiz.method.ui.CopyText")).invoke(args, contextHolder, callback);
        }
        // closeQuizWebDialog gives only the callback to a method named closeQuizWebDialog.
        if ("closeQuizWebDialog".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.CloseQuizWebDialog") == null) {
                CloseQuizWebDialog jsMethod = new CloseQuizWebDialog();
                map.put("com.yy.mobile.webviewbiz.method.ui.CloseQuizWebDialog", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((CloseQuizWebDialog) map.get("com.yy.mobile.webviewbiz.method.ui.CloseQuizWebDialog")).closeQuizWebDialog(callback);
        }
        // popViewController forwards args, context, apiParam as UiJsParam and callback.
        if ("popViewController".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.PopViewController") == null) {
                PopViewController jsMethod = new PopViewController();
                map.put("com.yy.mobile.webviewbiz.method.ui.PopViewController", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((PopViewController) map.get("com.yy.mobile.webviewbiz.method.ui.PopViewController")).invoke(args, contextHolder, (UiJsParam)apiParam, callback);
        }
        // The page name goto is served by the GotoApi handler. It is deferrable, with args,
        // context and callback.
        if ("goto".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.GotoApi") == null) {
                GotoApi jsMethod = new GotoApi();
                map.put("com.yy.mobile.webviewbiz.method.ui.GotoApi", jsMethod);
            }
            Context context = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                context = apiParam.getContextHolder().get();
            }
            if (apiParam != null && apiParam instanceof BaseCrossProcessApiParam) {
                final BaseCrossProcessApiParam param = (BaseCrossProcessApiParam)apiParam;
                if (param != null && param.getJsMethodDelegate() != null) {
                    final String finalData11 = args;
                    final IJSCallback finalCallback14 = callback;
                    param.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
                        @Override
                        public void onExecuteJsMethod(Activity context) {
                            ((GotoApi) map.get("com.yy.mobile.webviewbiz.method.ui.GotoApi")).invoke(finalData11, context, finalCallback14);
                        }
                    });
                    return null;
                } else {
                    return ((GotoApi) map.get("com.yy.mobile.webviewbiz.method.ui.GotoApi")).invoke(args, context, callback);
                }
            } else {
                return ((GotoApi) map.get("com.yy.mobile.webviewbiz.method.ui.GotoApi")).invoke(args, context, callback);
            }
        }
        // txCerticate forwards args, context, apiParam as UiJsParam and callback.
        if ("txCerticate".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.TxCerticate") == null) {
                TxCerticate jsMethod = new TxCerticate();
                map.put("com.yy.mobile.webviewbiz.method.ui.TxCerticate", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((TxCerticate) map.get("com.yy.mobile.webviewbiz.method.ui.TxCerticate")).invoke(args, contextHolder, (UiJsParam)apiParam, callback);
        }
        // webVideoReStart is deferrable and uses its own WebVideoReStart handler, separate from
        // webVideoStop.
        if ("webVideoReStart".equals(method)) {
            final Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.WebVideoReStart") == null) {
                WebVideoReStart jsMethod = new WebVideoReStart();
                map.put("com.yy.mobile.webviewbiz.method.ui.WebVideoReStart", jsMethod);
            }
            Context context = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                context = apiParam.getContextHolder().get();
            }
            if (apiParam != null && apiParam instanceof BaseCrossProcessApiParam) {
                final BaseCrossProcessApiParam param = (BaseCrossProcessApiParam)apiParam;
                if (param != null && param.getJsMethodDelegate() != null) {
                    final String finalData12 = args;
                    final IJSCallback finalCallback15 = callback;
                    param.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
                        @Override
                        public void onExecuteJsMethod(Activity context) {
                            ((WebVideoReStart) map.get("com.yy.mobile.webviewbiz.method.ui.WebVideoReStart")).invoke(finalData12, context, finalCallback15);
                        }
                    });
                    return null;
                } else {
                    return ((WebVideoReStart) map.get("com.yy.mobile.webviewbiz.method.ui.WebVideoReStart")).invoke(args, context, callback);
                }
            } else {
                return ((WebVideoReStart) map.get("com.yy.mobile.webviewbiz.method.ui.WebVideoReStart")).invoke(args, context, callback);
            }
        }
        // showLoginActivity is deferrable and also passes apiParam. Its handler method takes
        // context, args, apiParam as UiJsParam and callback.
        if ("showLoginActivity".equals(method)) {
            final Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.ShowLoginActivity") == null) {
                ShowLoginActivity jsMethod = new ShowLoginActivity();
                map.put("com.yy.mobile.webviewbiz.method.ui.ShowLoginActivity", jsMethod);
            }
            Context context = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                context = apiParam.getContextHolder().get();
            }
            if (apiParam != null && apiParam instanceof BaseCrossProcessApiParam) {
                final BaseCrossProcessApiParam param = (BaseCrossProcessApiParam)apiParam;
                if (param != null && param.getJsMethodDelegate() != null) {
                    final String finalData13 = args;
                    final IJSCallback finalCallback16 = callback;
                    // Unlike the close routes, this anonymous class reads the apiParam parameter
                    // itself and casts it only when the delegate runs. A wrong type therefore
                    // throws inside the delegate rather than in invoke. apiParam must stay
                    // effectively final for this capture to compile.
                    param.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
                        @Override
                        public void onExecuteJsMethod(Activity context) {
                            ((ShowLoginActivity) map.get("com.yy.mobile.webviewbiz.method.ui.ShowLoginActivity")).showLoginActivity(context, finalData13, (UiJsParam)apiParam, finalCallback16);
                        }
                    });
                    return null;
                } else {
                    return ((ShowLoginActivity) map.get("com.yy.mobile.webviewbiz.method.ui.ShowLoginActivity")).showLoginActivity(context, args, (UiJsParam)apiParam, callback);
                }
            } else {
                return ((ShowLoginActivity) map.get("com.yy.mobile.webviewbiz.method.ui.ShowLoginActivity")).showLoginActivity(context, args, (UiJsParam)apiParam, callback);
            }
        }
        // thirdUnbindMobileSuccess calls the OnUnbindThirdSuccess handler's invoke with no
        // arguments at all. Neither args nor the callback reaches it.
        if ("thirdUnbindMobileSuccess".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.OnUnbindThirdSuccess") == null) {
                OnUnbindThirdSuccess jsMethod = new OnUnbindThirdSuccess();
                map.put("com.yy.mobile.webviewbiz.method.ui.OnUnbindThirdSuccess", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            ((OnUnbindThirdSuccess) map.get("com.yy.mobile.webviewbiz.method.ui.OnUnbindThirdSuccess")).invoke();
            // Returns null on every call, whatever the handler does.
            return null;
        }
        // This route is deferrable, but on every path the handler's result is dropped and invoke
        // returns null at the end.
        if ("getAlipayUserId".equals(method)) {
            final Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.JSAGetAlipayUserId") == null) {
                JSAGetAlipayUserId jsMethod = new JSAGetAlipayUserId();
                map.put("com.yy.mobile.webviewbiz.method.ui.JSAGetAlipayUserId", jsMethod);
            }
            Context context = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                context = apiParam.getContextHolder().get();
            }
            if (apiParam != null && apiParam instanceof BaseCrossProcessApiParam) {
                final BaseCrossProcessApiParam param = (BaseCrossProcessApiParam)apiParam;
                // A cross-process parameter with a delegate defers the handler. The two else
                // branches below run it directly and ignore its return value.
                if (param != null && param.getJsMethodDelegate() != null) {
                    final String finalData14 = args;
                    final IJSCallback finalCallback17 = callback;
                    param.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
                        @Override
                        public void onExecuteJsMethod(Activity context) {
                            ((JSAGetAlipayUserId) map.get("com.yy.mobile.webviewbiz.method.ui.JSAGetAlipayUserId")).invoke(finalData14, context, finalCallback17);
                        }
                    });
                } else {
                    ((JSAGetAlipayUserId) map.get("com.yy.mobile.webviewbiz.method.ui.JSAGetAlipayUserId")).invoke(args, context, callback);
                }
            } else {
                ((JSAGetAlipayUserId) map.get("com.yy.mobile.webviewbiz.method.ui.JSAGetAlipayUserId")).invoke(args, context, callback);
            }
            return null;
        }
        // The page name getWebViewPosInWindow maps to GetWebViewPos, whose invoke takes the
        // callback and apiParam as UiJsParam. Its return value is dropped and null is returned.
        if ("getWebViewPosInWindow".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.GetWebViewPos") == null) {
                GetWebViewPos jsMethod = new GetWebViewPos();
                map.put("com.yy.mobile.webviewbiz.method.ui.GetWebViewPos", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            ((GetWebViewPos) map.get("com.yy.mobile.webviewbiz.method.ui.GetWebViewPos")).invoke(callback, (UiJsParam)apiParam);
            return null;
        }
        // lgnBindMobileSuccess is deferrable. Like showLoginActivity, its anonymous class casts
        // the captured apiParam only when the delegate runs.
        if ("lgnBindMobileSuccess".equals(method)) {
            final Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.LoginBindMobile") == null) {
                LoginBindMobile jsMethod = new LoginBindMobile();
                map.put("com.yy.mobile.webviewbiz.method.ui.LoginBindMobile", jsMethod);
            }
            Context context = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                context = apiParam.getContextHolder().get();
            }
            if (apiParam != null && apiParam instanceof BaseCrossProcessApiParam) {
                final BaseCrossProcessApiParam param = (BaseCrossProcessApiParam)apiParam;
                if (param != null && param.getJsMethodDelegate() != null) {
                    final String finalData15 = args;
                    final IJSCallback finalCallback18 = callback;
                    param.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
                        @Override
                        public void onExecuteJsMethod(Activity context) {
                            ((LoginBindMobile) map.get("com.yy.mobile.webviewbiz.method.ui.LoginBindMobile")).lgnBindMobileSuccess(context, finalData15, (UiJsParam)apiParam, finalCallback18);
                        }
                    });
                    return null;
                } else {
                    return ((LoginBindMobile) map.get("com.yy.mobile.webviewbiz.method.ui.LoginBindMobile")).lgnBindMobileSuccess(context, args, (UiJsParam)apiParam, callback);
                }
            } else {
                return ((LoginBindMobile) map.get("com.yy.mobile.webviewbiz.method.ui.LoginBindMobile")).lgnBindMobileSuccess(context, args, (UiJsParam)apiParam, callback);
            }
        }
        // The page name gotoNotificationSystemSetting is served by a method named
        // gotoSystemSetting, with args and callback.
        if ("gotoNotificationSystemSetting".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.GotoNotificationSystemSetting") == null) {
                GotoNotificationSystemSetting jsMethod = new GotoNotificationSystemSetting();
                map.put("com.yy.mobile.webviewbiz.method.ui.GotoNotificationSystemSetting", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((GotoNotificationSystemSetting) map.get("com.yy.mobile.webviewbiz.method.ui.GotoNotificationSystemSetting")).gotoSystemSetting(args, callback);
        }
        // openEditKeyboard converts its handler's result with JsonParser.toJson, so the caller
        // gets a JSON string. Its handler takes apiParam as the last argument, after args, context
        // and callback.
        if ("openEditKeyboard".equals(method)) {
                        final Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.OpenEditKeyboard") == null) {
                OpenEditKeyboard jsMethod = new OpenEditKeyboard();
                map.put("com.yy.mobile.webviewbiz.method.ui.OpenEditKeyboard", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return JsonParser.toJson(((OpenEditKeyboard) map.get("com.yy.mobile.webviewbiz.method.ui.OpenEditKeyboard")).invoke(args, contextHolder, callback, (UiJsParam)apiParam));
        }
        // getAlipayAuthInfo is deferrable but always returns null. Both direct calls below discard
        // the handler's return value.
        if ("getAlipayAuthInfo".equals(method)) {
            final Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.GetAlipayAuthInfo") == null) {
                GetAlipayAuthInfo jsMethod = new GetAlipayAuthInfo();
                map.put("com.yy.mobile.webviewbiz.method.ui.GetAlipayAuthInfo", jsMethod);
            }
            Context context = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                context = apiParam.getContextHolder().get();
            }
            if (apiParam != null && apiParam instanceof BaseCrossProcessApiParam) {
                final BaseCrossProcessApiParam param = (BaseCrossProcessApiParam)apiParam;
                if (param != null && param.getJsMethodDelegate() != null) {
                    final String finalData16 = args;
                    final IJSCallback finalCallback19 = callback;
                    param.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
                        @Override
                        public void onExecuteJsMethod(Activity context) {
                            ((GetAlipayAuthInfo) map.get("com.yy.mobile.webviewbiz.method.ui.GetAlipayAuthInfo")).invoke(finalData16, context, finalCallback19);
                        }
                    });
                } else {
                    ((GetAlipayAuthInfo) map.get("com.yy.mobile.webviewbiz.method.ui.GetAlipayAuthInfo")).invoke(args, context, callback);
                }
            } else {
                ((GetAlipayAuthInfo) map.get("com.yy.mobile.webviewbiz.method.ui.GetAlipayAuthInfo")).invoke(args, context, callback);
            }
            return null;
        }
        // webVideoStop is deferrable, with args, context and callback, and returns the handler's
        // string on direct paths.
        if ("webVideoStop".equals(method)) {
                        final Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.WebVideoStop") == null) {
                WebVideoStop jsMethod = new WebVideoStop();
                map.put("com.yy.mobile.webviewbiz.method.ui.WebVideoStop", jsMethod);
            }
            Context context = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                context = apiParam.getContextHolder().get();
            }
            if (apiParam != null && apiParam instanceof BaseCrossProcessApiParam) {
                final BaseCrossProcessApiParam param = (BaseCrossProcessApiParam)apiParam;
                if (param != null && param.getJsMethodDelegate() != null) {
                    final String finalData17 = args;
                    final IJSCallback finalCallback20 = callback;
                    param.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
                        @Override
                        public void onExecuteJsMethod(Activity context) {
                            ((WebVideoStop) map.get("com.yy.mobile.webviewbiz.method.ui.WebVideoStop")).invoke(finalData17, context, finalCallback20);
                        }
                    });
                    return null;
                } else {
                    return ((WebVideoStop) map.get("com.yy.mobile.webviewbiz.method.ui.WebVideoStop")).invoke(args, context, callback);
                }
            } else {
                return ((WebVideoStop) map.get("com.yy.mobile.webviewbiz.method.ui.WebVideoStop")).invoke(args, context, callback);
            }
        }
        // gotoStartLive has the same deferrable shape and returns null only on the deferred path.
        if ("gotoStartLive".equals(method)) {
                        final Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.GotoStartLive") == null) {
                GotoStartLive jsMethod = new GotoStartLive();
                map.put("com.yy.mobile.webviewbiz.method.ui.GotoStartLive", jsMethod);
            }
            Context context = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                context = apiParam.getContextHolder().get();
            }
            if (apiParam != null && apiParam instanceof BaseCrossProcessApiParam) {
                final BaseCrossProcessApiParam param = (BaseCrossProcessApiParam)apiParam;
                if (param != null && param.getJsMethodDelegate() != null) {
                    final String finalData18 = args;
                    final IJSCallback finalCallback21 = callback;
                    param.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
                        @Override
                        public void onExecuteJsMethod(Activity context) {
                            ((GotoStartLive) map.get("com.yy.mobile.webviewbiz.method.ui.GotoStartLive")).invoke(finalData18, context, finalCallback21);
                        }
                    });
                    return null;
                } else {
                    return ((GotoStartLive) map.get("com.yy.mobile.webviewbiz.method.ui.GotoStartLive")).invoke(args, context, callback);
                }
            } else {
                return ((GotoStartLive) map.get("com.yy.mobile.webviewbiz.method.ui.GotoStartLive")).invoke(args, context, callback);
            }
        }
        // saveLocalImage always returns null. The deferred code casts the captured apiParam when
        // the delegate runs, and the direct calls below ignore the handler's return value.
        if ("saveLocalImage".equals(method)) {
                        final Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.SaveLocalImage") == null) {
                SaveLocalImage jsMethod = new SaveLocalImage();
                map.put("com.yy.mobile.webviewbiz.method.ui.SaveLocalImage", jsMethod);
            }
            Context context = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                context = apiParam.getContextHolder().get();
            }
            if (apiParam != null && apiParam instanceof BaseCrossProcessApiParam) {
                final BaseCrossProcessApiParam param = (BaseCrossProcessApiParam)apiParam;
                if (param != null && param.getJsMethodDelegate() != null) {
                    final String finalData19 = args;
                    final IJSCallback finalCallback22 = callback;
                    // Deferred, saveLocalImage receives the delegate's Activity, the copied args,
                    // the later-cast apiParam and the copied callback.
                    param.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
                        @Override
                        public void onExecuteJsMethod(Activity context) {
                            ((SaveLocalImage) map.get("com.yy.mobile.webviewbiz.method.ui.SaveLocalImage")).saveLocalImage(context, finalData19, (UiJsParam)apiParam, finalCallback22);
                        }
                    });
                } else {
                    ((SaveLocalImage) map.get("com.yy.mobile.webviewbiz.method.ui.SaveLocalImage")).saveLocalImage(context, args, (UiJsParam)apiParam, callback);
                }
            } else {
                ((SaveLocalImage) map.get("com.yy.mobile.webviewbiz.method.ui.SaveLocalImage")).saveLocalImage(context, args, (UiJsParam)apiParam, callback);
            }
            return null;
        }
        // openApp forwards args and callback only; no context reaches its handler.
        if ("openApp".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.OpenApp") == null) {
                OpenApp jsMethod = new OpenApp();
                map.put("com.yy.mobile.webviewbiz.method.ui.OpenApp", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((OpenApp) map.get("com.yy.mobile.webviewbiz.method.ui.OpenApp")).invoke(args, callback);
        }
        // isStayInLucyChineseYear is deferrable, with args, context and callback.
        if ("isStayInLucyChineseYear".equals(method)) {
            final Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.IsStayInLucyChineseYear") == null) {
                IsStayInLucyChineseYear jsMethod = new IsStayInLucyChineseYear();
                map.put("com.yy.mobile.webviewbiz.method.ui.IsStayInLucyChineseYear", jsMethod);
            }
            Context context = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                context = apiParam.getContextHolder().get();
            }
            if (apiParam != null && apiParam instanceof BaseCrossProcessApiParam) {
                final BaseCrossProcessApiParam param = (BaseCrossProcessApiParam)apiParam;
                if (param != null && param.getJsMethodDelegate() != null) {
                    final String finalData20 = args;
                    final IJSCallback finalCallback23 = callback;
                    param.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
                        @Override
                        public void onExecuteJsMethod(Activity context) {
                            ((IsStayInLucyChineseYear) map.get("com.yy.mobile.webviewbiz.method.ui.IsStayInLucyChineseYear")).invoke(finalData20, context, finalCallback23);
                        }
                    });
                    return null;
                } else {
                    return ((IsStayInLucyChineseYear) map.get("com.yy.mobile.webviewbiz.method.ui.IsStayInLucyChineseYear")).invoke(args, context, callback);
                }
            } else {
                return ((IsStayInLucyChineseYear) map.get("com.yy.mobile.webviewbiz.method.ui.IsStayInLucyChineseYear")).invoke(args, context, callback);
            }
        }
        // closeEditKeyboard takes the same arguments in the same order as openEditKeyboard but
        // returns the handler's value directly, with no JsonParser.toJson step.
        if ("closeEditKeyboard".equals(method)) {
                        final Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.CloseEditKeyboard") == null) {
                CloseEditKeyboard jsMethod = new CloseEditKeyboard();
                map.put("com.yy.mobile.webviewbiz.method.ui.CloseEditKeyboard", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((CloseEditKeyboard) map.get("com.yy.mobile.webviewbiz.method.ui.CloseEditKeyboard")).invoke(args, contextHolder, callback, (UiJsParam)apiParam);
        }
        // gotoMarket is deferrable, with args, context and callback.
        if ("gotoMarket".equals(method)) {
            final Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.GotoMarket") == null) {
                GotoMarket jsMethod = new GotoMarket();
                map.put("com.yy.mobile.webviewbiz.method.ui.GotoMarket", jsMethod);
            }
            Context context = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                context = apiParam.getContextHolder().get();
            }
            if (apiParam != null && apiParam instanceof BaseCrossProcessApiParam) {
                final BaseCrossProcessApiParam param = (BaseCrossProcessApiParam)apiParam;
                if (param != null && param.getJsMethodDelegate() != null) {
                    final String finalData21 = args;
                    final IJSCallback finalCallback24 = callback;
                    param.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
                        @Override
                        public void onExecuteJsMethod(Activity context) {
                            ((GotoMarket) map.get("com.yy.mobile.webviewbiz.method.ui.GotoMarket")).invoke(finalData21, context, finalCallback24);
                        }
                    });
                    return null;
                } else {
                    return ((GotoMarket) map.get("com.yy.mobile.webviewbiz.method.ui.GotoMarket")).invoke(args, context, callback);
                }
            } else {
                return ((GotoMarket) map.get("com.yy.mobile.webviewbiz.method.ui.GotoMarket")).invoke(args, context, callback);
            }
        }
        // gotoWallet is deferrable, with args, context and callback, and returns the handler's
        // string on direct paths.
        if ("gotoWallet".equals(method)) {
            final Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.GotoWallet") == null) {
                GotoWallet jsMethod = new GotoWallet();
                map.put("com.yy.mobile.webviewbiz.method.ui.GotoWallet", jsMethod);
            }
            Context context = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                context = apiParam.getContextHolder().get();
            }
            if (apiParam != null && apiParam instanceof BaseCrossProcessApiParam) {
                final BaseCrossProcessApiParam param = (BaseCrossProcessApiParam)apiParam;
                if (param != null && param.getJsMethodDelegate() != null) {
                    final String finalData22 = args;
                    final IJSCallback finalCallback25 = callback;
                    param.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
                        @Override
                        public void onExecuteJsMethod(Activity context) {
                            ((GotoWallet) map.get("com.yy.mobile.webviewbiz.method.ui.GotoWallet")).invoke(finalData22, context, finalCallback25);
                        }
                    });
                    return null;
                } else {
                    return ((GotoWallet) map.get("com.yy.mobile.webviewbiz.method.ui.GotoWallet")).invoke(args, context, callback);
                }
            } else {
                return ((GotoWallet) map.get("com.yy.mobile.webviewbiz.method.ui.GotoWallet")).invoke(args, context, callback);
            }
        }
        // getWechatAuth calls a method named wechatAuth with args, context, apiParam as UiJsParam
        // and callback. It drops the result and returns null.
        if ("getWechatAuth".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.WechatAuth") == null) {
                WechatAuth jsMethod = new WechatAuth();
                map.put("com.yy.mobile.webviewbiz.method.ui.WechatAuth", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            ((WechatAuth) map.get("com.yy.mobile.webviewbiz.method.ui.WechatAuth")).wechatAuth(args, contextHolder, (UiJsParam)apiParam, callback);
            return null;
        }
        // The page name initBack is served by JSInitBack, with args, apiParam as UiJsParam and
        // callback.
        if ("initBack".equals(method)) {
            Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.webviewbiz.method.ui.JSInitBack") == null) {
                JSInitBack jsMethod = new JSInitBack();
                map.put("com.yy.mobile.webviewbiz.method.ui.JSInitBack", jsMethod);
            }
            Context contextHolder = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                contextHolder = apiParam.getContextHolder().get();
            }
            return ((JSInitBack) map.get("com.yy.mobile.webviewbiz.method.ui.JSInitBack")).invoke(args, (UiJsParam)apiParam, callback);
        }
        // gotoFeedbackPage and gotoCustomPage use handlers from another package. Their cache keys
        // are those classes' own fully qualified names.
        if ("gotoFeedbackPage".equals(method)) {
            final Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoFeedbackPage") == null) {
                GotoFeedbackPage jsMethod = new GotoFeedbackPage();
                map.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoFeedbackPage", jsMethod);
            }
            Context context = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                context = apiParam.getContextHolder().get();
            }
            if (apiParam != null && apiParam instanceof BaseCrossProcessApiParam) {
                final BaseCrossProcessApiParam param = (BaseCrossProcessApiParam)apiParam;
                if (param != null && param.getJsMethodDelegate() != null) {
                    final String finalData23 = args;
                    final IJSCallback finalCallback26 = callback;
                    // Deferred, the call goes to the handler's method named saveLocalImage, with
                    // the delegate's Activity, the copied args and the copied callback. Every path
                    // of this route returns null.
                    param.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
                        @Override
                        public void onExecuteJsMethod(Activity context) {
                            ((GotoFeedbackPage) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoFeedbackPage")).saveLocalImage(context, finalData23, finalCallback26);
                        }
                    });
                } else {
                    ((GotoFeedbackPage) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoFeedbackPage")).saveLocalImage(context, args, callback);
                }
            } else {
                ((GotoFeedbackPage) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoFeedbackPage")).saveLocalImage(context, args, callback);
            }
            return null;
        }
        // gotoCustomPage has the same shape as gotoFeedbackPage. It calls a saveLocalImage method
        // on its own handler class and always returns null.
        if ("gotoCustomPage".equals(method)) {
            final Map map = bindObjs.get(System.identityHashCode(instance));
            if (map == null) {
                Integer key = System.identityHashCode(instance);
                Map<String, Object> binderMap = new ConcurrentHashMap<String, Object>();
                bindObjs.put(key, binderMap);
            }
            if (map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoCustomPage") == null) {
                GotoCustomPage jsMethod = new GotoCustomPage();
                map.put("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoCustomPage", jsMethod);
            }
            Context context = null;
            if (apiParam != null && apiParam.getContextHolder() != null) {
                context = apiParam.getContextHolder().get();
            }
            if (apiParam != null && apiParam instanceof BaseCrossProcessApiParam) {
                final BaseCrossProcessApiParam param = (BaseCrossProcessApiParam)apiParam;
                if (param != null && param.getJsMethodDelegate() != null) {
                    final String finalData24 = args;
                    final IJSCallback finalCallback27 = callback;
                    param.getJsMethodDelegate().executeJsMethod(new ExecuteJsMethod() {
                        @Override
                        public void onExecuteJsMethod(Activity context) {
                            ((GotoCustomPage) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoCustomPage")).saveLocalImage(context, finalData24, finalCallback27);
                        }
                    });
                } else {
                    ((GotoCustomPage) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoCustomPage")).saveLocalImage(context, args, callback);
                }
            } else {
                ((GotoCustomPage) map.get("com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.GotoCustomPage")).saveLocalImage(context, args, callback);
            }
            return null;
        }
        // Reached only when no literal matched a non-null name. Callers receive this fixed string
        // rather than null, which tells "no such method" apart from a handler that returned null.
        return "error:not match the method";
    }

    /**
     * Prepares the shared state for one host. It creates bindObjs if needed, gives the instance an
     * empty handler map, and builds the name list on the first call only. Calling it again for the
     * same instance keeps its existing handlers, because the map is replaced only when missing.
     */
    @Override
    public void inject(Object instance) {
        // bindObjs is created lazily here and nowhere else. invoke reads it without a null check,
        // so this must run at least once before any invoke.
        if (bindObjs == null) {
            bindObjs = new ConcurrentHashMap<Integer, Map<String, Object>>();
        }
        // Uses the same identity-hash key as invoke and release. All three must agree on the key,
        // or invoke would build a second handler map that release never finds.
        Integer key = System.identityHashCode(instance);
        Map binderMap = bindObjs.get(key);
        if (binderMap == null) {
            binderMap = new ConcurrentHashMap<String, Object>();
            bindObjs.put(key, binderMap);
        }
        // The list is built once and shared. Later inject calls for other hosts leave it as is, so
        // every host sees the same set of callable names.
        if (methods == null) {
            methods = new CopyOnWriteArrayList<String>();
            // Each name added here must match a literal in invoke's chain. A listed name without a
            // branch reaches the error string. A branch whose name is missing here is rejected by
            // any caller that checks contains first.
            methods.add("downLoadAndOpen");
            methods.add("addClientFilter");
            methods.add("ys_channelChange");
            methods.add("showLoginDialogCallBack");
            methods.add("getAuxiliaryVideoViewFrame");
            methods.add("openOkCancelDialog");
            methods.add("showActionSheet");
            methods.add("setWebViewWidth");
            methods.add("hdid");
            methods.add("showThreeButtonDialog");
            methods.add("showProgressWindow");
            methods.add("buyAtmosphereLampSuccess");
            methods.add("startMonitor");
            methods.add("showLoginPage");
            methods.add("setNavigationBarAppearance");
            methods.add("showBackBtn");
            methods.add("setPullRefreshEnable");
            methods.add("getScreenInfo");
            methods.add("onCloseTaskWebDialog");
            methods.add("closeWebPage");
            methods.add("gotoBrowser");
            methods.add("showPicker");
            methods.add("isClientSupportAsynWebView");
            methods.add("openNotificationPermission");
            methods.add("isDarkMode");
            methods.add("setLiveRoomTip");
            methods.add("getScreenSize");
            methods.add("closeWebPopupWindow");
            methods.add("closeWebView");
            methods.add("openCameraOrAlbumCommon");
            methods.add("isMinLive");
            methods.add("onExchangeSuccessToast");
            methods.add("onOutputPageLog");
            methods.add("ys_closeTopWebView");
            methods.add("setWebviewUA");
            methods.add("openCameraOrAlbumForUrl");
            methods.add("showReportView");
            methods.add("getOrientation");
            methods.add("dismissWebView");
            methods.add("setTitleWithBackground");
            methods.add("onRefreshTaskSystem");
            methods.add("screenWidthHeight");
            methods.add("setNavigationRightButton");
            methods.add("showWebPopupWindow");
            methods.add("webHeightPx");
            methods.add("switchShakeService");
            methods.add("showLoginDialog");
            methods.add("setWebViewHeight");
            methods.add("setNavigationBarTitle");
            methods.add("getCurrentVideoMode");
            methods.add("openActWindow");
            methods.add("closeWebDialog");
            methods.add("submitFeedBack");
            methods.add("setNavigationBar");
            methods.add("enableGoBackAndCloseModal");
            methods.add("isParentMode");
            methods.add("showParentsModeDialog");
            methods.add("hideWebPage");
            methods.add("closeActWindow");
            methods.add("onGetBackPasswordResult");
            methods.add("onCompetitionAction");
            methods.add("ys_showTopWebView");
            methods.add("showExchangeRedDiamondPage");
            methods.add("showLoginDialogWithText");
            methods.add("webViewLog");
            methods.add("toJSSupportedWebView");
            methods.add("isUsingAsynWebView");
            methods.add("onEditChannelInfo");
            methods.add("checkIsInstall");
            methods.add("playAnimation");
            methods.add("setWebViewSettings");
            methods.add("showRealNameAuthPage");
            methods.add("hideNobleRightButton");
            methods.add("showAlertDialog");
            methods.add("enableShakeService");
            methods.add("closeAllWindow");
            methods.add("openCameraOrAlbum");
            methods.add("openSettings");
            methods.add("hideBackBtn");
            methods.add("getScreenSizePX");
            methods.add("previewPhoto");
            methods.add("onBindPhoneResult");
            methods.add("openBindPhone");
            methods.add("toast");
            methods.add("onModifyPasswordResult");
            methods.add("showNobleRightButton");
            methods.add("copyText");
            methods.add("closeQuizWebDialog");
            methods.add("popViewController");
            methods.add("goto");
            methods.add("txCerticate");
            methods.add("webVideoReStart");
            methods.add("showLoginActivity");
            methods.add("thirdUnbindMobileSuccess");
            methods.add("getAlipayUserId");
            methods.add("getWebViewPosInWindow");
            methods.add("lgnBindMobileSuccess");
            methods.add("gotoNotificationSystemSetting");
            methods.add("openEditKeyboard");
            methods.add("getAlipayAuthInfo");
            methods.add("webVideoStop");
            methods.add("gotoStartLive");
            methods.add("saveLocalImage");
            methods.add("openApp");
            methods.add("isStayInLucyChineseYear");
            methods.add("closeEditKeyboard");
            methods.add("gotoMarket");
            methods.add("gotoWallet");
            methods.add("getWechatAuth");
            methods.add("initBack");
            methods.add("gotoFeedbackPage");
            methods.add("gotoCustomPage");
        }
    }

    /**
     * Tears down one host's handlers. It removes the host's inner map from bindObjs first, then
     * lets each handler implementing JsLifecycleProvider release itself. A later invoke for the
     * same host starts over with new handlers.
     */
    @Override
    public void release(Object instance) {
        // Without a prior inject there is nothing cached, so release does nothing instead of
        // failing on the null map.
        if (bindObjs == null) {
            return;
        }
        Integer key = System.identityHashCode(instance);
        // The handlers are found by the same identity-hash key that invoke used. A host that never
        // called invoke or inject has no map, and nothing happens.
        Map map = bindObjs.get(key);
        if (map != null) {
            // The map leaves bindObjs before its handlers are released, so an invoke after this
            // point builds a new map rather than reusing a handler being released. Deferred work
            // that captured the old map still holds that map object.
            bindObjs.remove(key);
            // A handler shared by several routes, such as LiveUi or BindPhone, is stored once,
            // under a single key. Its release therefore runs once per host. Handlers that do not
            // implement JsLifecycleProvider are simply dropped with the map.
            for (Object obj : map.values()) {
                if (obj != null && obj instanceof JsLifecycleProvider) {
                    ((JsLifecycleProvider) obj).release();
                }
            }
        }
    }

    /**
     * Returns the fixed module name, which depends on neither inject nor the cached state.
     */
    @Override
    public String getModuleName() {
        return "ui";
    }
}
