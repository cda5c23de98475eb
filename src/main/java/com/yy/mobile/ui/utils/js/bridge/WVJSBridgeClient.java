/*
 * Connects an Android WebView page to native code through a JSON message bridge, and supplies the
 * chrome client, user agent and URL routing that pages in that view use. Native sends go through
 * sendInternal and enqueueMessage: while pendingMessages is non-null (after reset, until
 * onPageFinished) they are buffered, otherwise dispatchToJs escapes them and evaluates
 * dispatchMsgToJs in the page. The page signals queued messages by navigating to the bridge
 * scheme's queue host, which makes shouldOverrideUrlLoading call _fetchQueue. The separator-joined
 * string passed to dispatchMessage is routed by responseId to stored callbacks or by handlerName
 * to registered native handlers. The callback map, handler map, counter and pending list are
 * shared mutable fields with no locking.
 */
package com.yy.mobile.ui.utils.js.bridge;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yy.mobile.baseapi.AppidPlatform;
import com.yy.mobile.baseapi.HostExtendInfo;
import com.yy.mobile.baseapi.HostId;
import com.yy.mobile.baseapi.HostName;
import com.yy.mobile.baseapi.HostVersion;
import com.yy.mobile.baseapi.UnionVersion;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.main.webview.IWebViewClientDiversity;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.util.AssetsUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewExtListener;
import com.garvato.core.CoreFactory;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * WebViewClient that intercepts every navigation and drives the bridge message flow; one instance
 * is bound to one WebView through the constructor.
 */
public class WVJSBridgeClient extends WebViewClient implements IBridgeClient {

    /**
     * URLs with this scheme are never loaded; only the queueMessageHost host triggers a queue
     * fetch, and any other host on this scheme is silently consumed.
     */
    public static final String bridgeScheme = "wvjbscheme";

    /**
     * dispatchMessage splits its input on this exact text, so each piece between separators must
     * be a complete JSON object on its own.
     */
    public static final String messageSeparator = "__WVJB_MESSAGE_SEPERATOR__";

    public static final String queueMessageHost = "__WVJB_QUEUE_MESSAGE__";

    /**
     * A message carrying responseId and responseData is a reply to a message native sent earlier
     * with a callbackId.
     */
    public static final String responseDataKey = "responseData";

    public static final String responseIdKey = "responseId";

    /**
     * A message carrying handlerName, optional callbackId and data is a request, either from the
     * page to a native handler or from native to a JS handler.
     */
    public static final String handlerNameKey = "handlerName";

    public static final String callbackIdKey = "callbackId";

    public static final String dataKey = "data";

    public static final String logTag = "WVJSBridgeClient";

    public static final String bridgeObjectName = "wvJSBridgeObject";

    /**
     * Name of the JS handler that notifyApiUnsupported calls, with an event whose type is
     * unsupportedApiEventType.
     */
    public static final String eventHandlerName = "brdigeEventHandler";

    public static final String unsupportedApiEventType = "ApiUnSupportedEvent";

    /**
     * Holds the last URL reported by onPageFinished; starts empty.
     */
    public String currentUrl = "";

    /**
     * Read once from the assets in the static initializer and evaluated in full after every page
     * finishes loading.
     */
    public static String bridgeScript = "";

    /**
     * Numeric suffix for the next native callback id; the first id after construction or reset is
     * "java_CB_1", the next "java_CB_2".
     */
    public long callbackCounter = 1;

    /**
     * Weak so the client does not keep the WebView alive; stays null when the constructor receives
     * a null WebView, which loadPage and executeScript check for.
     */
    public WeakReference<WebView> webViewRef;

    /**
     * Callbacks for native-sent messages, keyed by callbackId; an entry is removed when its reply
     * arrives and all are dropped by reset and destory.
     */
    public HashMap<String, IJavascriptCallback> javascriptCallbacks = new HashMap<String, IJavascriptCallback>();
    /**
     * Native handlers keyed by name; registering the same name again replaces the earlier handler.
     */
    public HashMap<String, INativeHandler> nativeHandlers = new HashMap<String, INativeHandler>();

    // messages queued until the page has finished loading; null means send immediately
    public ArrayList<JSONObject> pendingMessages = null;

    /**
     * Cleared in onPageStarted for http and https URLs and set from outside through
     * setBridgeReady.
     */
    public boolean bridgeReady = false;

    /**
     * Remembers the last choice made in the certificate dialog and is passed to the diversity core
     * on later SSL errors.
     */
    public boolean sslAccepted = false;

    static {
        // Runs on first use of the class, so BasicConfig must already hold the application context
        // by then.
        AssetManager asset = BasicConfig.getInstance().getAppContext().getAssets();
        bridgeScript = AssetsUtils.readAssetText(asset, "WebViewJavascriptBridge.js", "UTF-8");
    }

    /**
     * The url argument is only logged; it does not start a load.
     */
    public WVJSBridgeClient(WebView webView, final String url) {
        if (webView == null) {
            MLog.error(logTag, "WVJSBridgeClient must create with a webview not nullable.");
            return;
        }

        webViewRef = new WeakReference<>(webView);

        JSBridge bridge = new JSBridge(this);
        // Exposes a JSBridge bound to this client to page scripts under bridgeObjectName; destory
        // removes it again.
        webView.addJavascriptInterface(bridge, bridgeObjectName);

        if (!MLog.isDebugMode()) {
            MLog.verbose(logTag, "WVJSBridgeClient addJavascriptInterface " + WVJSBridgeClient.bridgeObjectName + ", webView=" + webView +
                    ",----bridge=" + bridge + ",----url=" + url);
        }
    }

    /**
     * removeJavascriptInterface exists only from API 11, so on older versions the interface stays
     * registered.
     */
    public static void removeJsInterface(WebView webView, String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface(name);
        }
    }

    /**
     * Forwards title, file chooser and full-screen video events to an optional AppearanceCallback
     * and load progress to an optional IWebViewExtListener; either may be unset, and each use is
     * null-checked.
     */
    public static class BridgeWebChromeClient extends WebChromeClient {
        public IWebViewExtListener webViewExtListener;
        /**
         * A single UploadMessage is reused, so each chooser request replaces the callback stored
         * by the previous one.
         */
        public UploadMessage uploadMessage = new UploadMessage();

        public interface AppearanceCallback {
            void onReceivedTitle(WebView webView, String title);

            void onFileChooserRequested(Intent intent, UploadMessage uriCallback);

            void onCustomViewShown(View view, CustomViewCallback callback);

            void onCustomViewHidden();
        }

        public void setAppearanceCallack(AppearanceCallback callback) {
            mAppearanceCallack = callback;
        }

        public AppearanceCallback mAppearanceCallack;

        public void setIWebViewExtListener(IWebViewExtListener webViewExtListener) {
            this.webViewExtListener = webViewExtListener;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            MLog.info(logTag, "jdoe, title = " + title + ", mAppearanceCallack = " + mAppearanceCallack);
            super.onReceivedTitle(view, title);

            if (mAppearanceCallack != null)
                mAppearanceCallack.onReceivedTitle(view, title);
        }

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            super.onConsoleMessage(message, lineNumber, sourceID);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (!MLog.isDebugMode()) {
                MLog.verbose(logTag, "javascript console:" + consoleMessage.message() + ",lineNumber=" + consoleMessage.lineNumber() + ",messageLevel=" + consoleMessage.messageLevel());
            }
            return super.onConsoleMessage(consoleMessage);
        }

        /**
         * Returning true tells the WebView the app will answer filePathCallback; the chooser
         * intent is built from the page's accepted types and handed to the appearance callback
         * together with uploadMessage.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            uploadMessage.setFilesCallback(filePathCallback);

            if (mAppearanceCallack != null)
                mAppearanceCallack.onFileChooserRequested(uploadMessage.createChooserIntentForTypes(fileChooserParams.getAcceptTypes()), uploadMessage);
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadMessage.setFileCallback(uploadMsg);
            if (mAppearanceCallack != null)
                mAppearanceCallack.onFileChooserRequested(uploadMessage.createChooserIntent("image/*"), uploadMessage);
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            uploadMessage.setFileCallback(uploadMsg);
            if (mAppearanceCallack != null)
                mAppearanceCallack.onFileChooserRequested(uploadMessage.createChooserIntent(acceptType), uploadMessage);

        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadMessage.setFileCallback(uploadMsg);
            if (mAppearanceCallack != null)
                mAppearanceCallack.onFileChooserRequested(uploadMessage.createChooserIntent(acceptType), uploadMessage);

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            MLog.infoTagged(logTag, "onProgressChanged progress:%s url:%s", newProgress, view.getUrl());
            if (null != webViewExtListener) {
                webViewExtListener.onProgressChanged(newProgress);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);

            MLog.info(logTag, "onReceivedIcon");
        }

        /**
         * Returns a new 10x10 ARGB_8888 bitmap, which starts fully transparent, as the poster for
         * video elements.
         */
        @Override
        public Bitmap getDefaultVideoPoster() {
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);

            if (!MLog.isDebugMode()) {
                MLog.verbose(logTag, "jdoe, onShowCustomView1 view = " + view);
            }
            if (mAppearanceCallack != null)
                mAppearanceCallack.onCustomViewShown(view, callback);
        }

        /**
         * Below API 14 this overload does nothing, so neither super nor the appearance callback is
         * reached there.
         */
        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                super.onShowCustomView(view, requestedOrientation, callback);
                if (mAppearanceCallack != null)
                    mAppearanceCallack.onCustomViewShown(view, callback);
                if (!MLog.isDebugMode()) {
                    MLog.verbose(logTag, "jdoe, onShowCustomView2 view = " + view);
                }
            }
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            if (!MLog.isDebugMode()) {
                MLog.verbose(logTag, "jdoe, onHideCustomView");
            }
            if (mAppearanceCallack != null)
                mAppearanceCallack.onCustomViewHidden();
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            MLog.info(logTag, "onCloseWindow");
        }
    }

    /**
     * Builds space-separated Key/value tokens after the client info, e.g. "...
     * Platform/Android<release> APP/<edition><version> Model/<model> Browser/Default
     * HostVersion/...", and appends HostExtendInfo only when a provider is registered.
     */
    public static String getUserAgent() {
        VersionUtil.Ver ver = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext());
        String edition = AppidPlatform.getSecondaryAppId();
        String userAgent = getClientInfo() +
                " Platform/Android" + Build.VERSION.RELEASE +
                " APP/" + edition + ver.getVersionString() +
                " Model/" + Build.MODEL +
                " Browser/Default" +
                " HostVersion/" + HostVersion.getVersion() +
                " UnionVersion/" + UnionVersion.getVersion() +
                " HostName/" + HostName.getAppName() +
                " HostId/" + HostId.getHostId();
        if (HostExtendInfo.hasCallBack()) {
            userAgent += " HostExtendInfo/" + HostExtendInfo.getExtendInfo();
        }

        return userAgent;
    }

    /**
     * The result starts with a space and packs version string, version code and edition into one
     * parenthesised token.
     */
    public static String getClientInfo() {
        VersionUtil.Ver ver = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext());
        String edition = AppidPlatform.getSecondaryAppId();
        return " YY(ClientVersion:" + ver.getVersionString() + ","
                + "ClientVerCode:" + ver.toString() + "，" + "ClientEdition:" + edition + ")";
    }

    /**
     * Sends {"type": unsupportedApiEventType, "apiUri": apiUri} to the page's event handler
     * without a callback; any failure is only logged.
     */
    private void notifyApiUnsupported(String apiUri) {
        try {
            JSONObject msg = new JSONObject();
            msg.put("type", unsupportedApiEventType);
            msg.put("apiUri", apiUri);
            callJsHandler(eventHandlerName, msg);
        } catch (Exception e) {
            MLog.errorWithThrowable(logTag, e);
        }
    }

    /**
     * Removes the JS interface, drops the WebView reference and clears handlers, callbacks and
     * buffered messages; pendingMessages keeps its empty list, so later sends are buffered rather
     * than dispatched.
     */
    @Override
    public void destory() {

        WebView webView = webViewRef.get();
        if (webView != null) {
            if (!MLog.isDebugMode()) {
                MLog.verbose(logTag, "WVJSBridgeClient removeJavascriptInterface. view=" + webView);
            }
            removeJsInterface(webView, bridgeObjectName);
            webViewRef.clear();
        }

        nativeHandlers.clear();
        javascriptCallbacks.clear();
        if (pendingMessages != null) {
            pendingMessages.clear();
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);

        if (!MLog.isDebugMode()) {
            MLog.verbose(logTag, "onLoadResource url = " + url);
        }
    }

    /**
     * Evaluates the bridge script before flushing buffered messages so they are evaluated after
     * it, then sets pendingMessages to null so later sends dispatch at once until reset is called
     * again.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (!MLog.isDebugMode()) {
            MLog.verbose(logTag, "web onPageFinished url = " + url);
        }

        if (!currentUrl.equalsIgnoreCase(url)) {
            currentUrl = url;
        }
        dispatchReadyEvent(view);

        // flush pending message
        if (pendingMessages != null && !pendingMessages.isEmpty()) {
            for (JSONObject msg : pendingMessages) {
                dispatchToJs(msg);
            }
            pendingMessages.clear();
        }

        pendingMessages = null;
    }

    /**
     * Only http and https URLs clear bridgeReady, so loading a file: page such as the bundled
     * failure page leaves it unchanged.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (!FP.empty((CharSequence) url) && (url.startsWith("http://") || url.startsWith("https://"))) {
            bridgeReady = false;
        }
        super.onPageStarted(view, url, favicon);
    }

    /**
     * Replaces the failed content with the bundled asset page, loaded on the main thread through
     * loadUrlSafely.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        MLog.error(logTag, "onReceivedError errorCode:" + errorCode + ",description:" + description + ",failingUrl:" + failingUrl);
        view.clearView();
        loadUrlSafely(view, "file:///android_asset/load_page_fail.html");
    }

    /**
     * Logs the failing host's resolved IPs on a background task, because resolveHostAddresses
     * performs a blocking DNS lookup. If the IWebViewClientDiversity core reports it handled the
     * error, nothing more happens. Otherwise an OK/Cancel dialog on the current activity decides
     * between proceed and cancel, and with no live WebView or activity the request is cancelled.
     * Each path leaves the handler answered exactly once, by the core, the dialog or the cancel.
     */
    @Override
    public void onReceivedSslError(final WebView webView, final SslErrorHandler handler, SslError error) {
        String url = "";
        String errorStatus = "";
        if (error != null) {
            url = error.getUrl();
            errorStatus = error.toString();
        }
        if (!TextUtils.isEmpty(url)) {
            final String sslUrl = url;
            YYTaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    MLog.infoTagged(logTag, "onReceivedSslError ip:%s", resolveHostAddresses(sslUrl));
                }
            });
        }
        MLog.infoTagged(logTag, "onReceivedSslError=%s,%s", errorStatus, sslAccepted);
        IWebViewClientDiversity diversity = CoreFactory.getCore(IWebViewClientDiversity.class);
        if (null != diversity && diversity.handleSslError(handler, sslAccepted)) {
            return;
        }
        Activity activity = YYActivityManager.INSTANCE.getCurrentActivity();
        if (webViewRef != null && webViewRef.get() != null && activity != null) {
            DialogLinkManager dialogLinkManager = new DialogLinkManager(activity);
            dialogLinkManager.showDialog(new OkCancelDialog("当前网站证书非法或包含错误，是否信任并继续访问", "继续访问", "取消", false, new OkCancelDialogListener() {
                @Override
                public void onCancel() {
                    sslAccepted = false;
                    MLog.info(logTag, "onReceivedSslError onCancel");
                    handler.cancel();
                }

                @Override
                public void onOk() {
                    MLog.info(logTag, "onReceivedSslError onOk");
                    sslAccepted = true;
                    handler.proceed();
                }
            }));
        } else {
            handler.cancel();
        }
    }

    /**
     * Joins every address of the URL's host with commas, e.g. two addresses give "a,b" after
     * deleteCharAt removes the leading comma; a malformed URL, a failed lookup or any other
     * throwable yields "".
     */
    public static String resolveHostAddresses(String url) {
        try {
            URL uri = new URL(url);
            String host = uri.getHost();
            InetAddress[] addresses = InetAddress.getAllByName(host);
            if (addresses.length > 0) {
                StringBuilder builder = new StringBuilder();
                for (InetAddress address : addresses) {
                    builder.append(",").append(address.getHostAddress());
                }
                builder.deleteCharAt(0);
                return builder.toString();
            }
        } catch (Throwable ex) {
        }
        return "";
    }

    /**
     * Starts buffering again with a fresh empty list until the next onPageFinished, drops
     * outstanding callbacks whose replies can no longer be matched and restarts ids at 1;
     * registered handlers are kept.
     */
    @Override
    public void reset() {

        if (pendingMessages != null) {
            pendingMessages.clear();
        }
        pendingMessages = new ArrayList<JSONObject>();
        javascriptCallbacks.clear();
        callbackCounter = 1;
    }

    /**
     * Always returns true, so the WebView never navigates on its own. The checks run in order: the
     * pay prefix, the intent prefix, an mp4 extension (only logged, not loaded), the bridge
     * scheme, and otherwise a reload through loadUrlSafely.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {

        if (!MLog.isDebugMode()) {
            MLog.verbose(logTag, "asmith load web url = " + url);
        }

        Uri uri = Uri.parse(url);

        // URLs with this prefix are handed to another app through ACTION_VIEW; if no activity can
        // take it, the error is logged and the page stays.
        boolean isWXPayUrl = url.startsWith("weixin://wap/pay?appid");
        if (isWXPayUrl) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                webView.getContext().startActivity(intent);
            } catch (Exception e) {
                if (!MLog.isDebugMode()) {
                    MLog.verbose(logTag, "start weixin error " + e.toString());
                }
            }
            return true;
        }

        boolean isAlipay = url.startsWith("intent://platformapi/startapp?");
        if (isAlipay) {
            Intent intent = null;
            try {
                try {
                    // The BROWSABLE category is added and component and selector are cleared, so
                    // the intent resolves by its action, data and categories rather than an
                    // explicit target named in the URL.
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        intent.setSelector(null);
                    }

                } catch (URISyntaxException e) {
                    MLog.error(logTag, e.getMessage());
                }

                webView.getContext().startActivity(intent);
            } catch (Exception e) {
                MLog.error(logTag, e.getMessage());
            }
            return true;
        }

        MimeTypeMap mimeMap = MimeTypeMap.getSingleton();
        String mime = mimeMap.getFileExtensionFromUrl(url);
        if ("mp4".equalsIgnoreCase(mime)) {
            if (!MLog.isDebugMode()) {
                MLog.verbose(logTag, "mp4 url " + url);
            }
        } else if (uri.getScheme().equalsIgnoreCase(bridgeScheme)) {
            if (uri.getHost().equalsIgnoreCase(queueMessageHost)) {
                fetchJsQueue(webView);
            }
        } else {
            loadUrlSafely(webView, url);
        }

        return true;
    }

    /**
     * Sends only data, with no handlerName and no callback.
     */
    public void sendData(Object data) {
        sendDataWithCallback(data, null);
    }

    public void sendDataWithCallback(Object data, IJavascriptCallback javascriptCallback) {
        sendInternal(data, javascriptCallback, null);
    }

    @Override
    public void registerHandler(String name, INativeHandler handler) {
        nativeHandlers.put(name, handler);
    }

    @Override
    public void loadPage(String url) {
        loadUrlSafely(webViewRef != null ? webViewRef.get() : null, url);
    }

    /**
     * WebView calls are posted to the main thread so callers on any thread can load; a null view
     * or URL is ignored and load failures are only logged.
     */
    private void loadUrlSafely(final WebView webView, final String url) {
        if (webView == null || url == null) {
            return;
        }
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    webView.loadUrl(url);
                } catch (Exception e) {
                    MLog.errorWithThrowable(logTag, e);
                }
            }
        });
    }

    /**
     * funcName must be a complete script expression, e.g. "foo()", since it is only prefixed with
     * "javascript:".
     */
    @Override
    public void executeScript(String funcName) {
        evaluateJs(webViewRef != null ? webViewRef.get() : null, "javascript:" + funcName);
    }

    /**
     * Reports the missing handler to the waiting callback's onError but leaves that callback in
     * the map.
     */
    @Override
    public void dispatchHandlerNotFound(String callBackId, String funcName) {
        if (!MLog.isDebugMode()) {
            MLog.verbose(logTag, "jdoe, jsHandlerNotFound callbackId =  " + callBackId + ", handlerName = " + funcName);
        }
        if (javascriptCallbacks.containsKey(callBackId)) {
            javascriptCallbacks.get(callBackId).onError(callBackId, funcName);
        }
    }

    /**
     * Each separated piece is parsed and handled on its own, so a malformed piece is logged and
     * skipped without stopping the rest.
     */
    @Override
    public void dispatchMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (!MLog.isDebugMode()) {
            MLog.verbose(logTag, "jdoe, returnValueFromJavaScript msgs = " + msg);
        }
        final String[] messages = msg.split(messageSeparator);
        for (String messageJSON : messages) {
            try {
                JSONObject jsonObject = new JSONObject(messageJSON);
                final String responseId = jsonObject.optString(responseIdKey);
                IJavascriptCallback callback = null;
                // A non-empty responseId marks a reply: an unknown id is skipped, and a missing
                // responseData throws before removal, so that callback stays registered.
                if (!FP.empty((CharSequence) responseId)) {
                    callback = javascriptCallbacks.get(responseId);
                    if (null == callback) {
                        continue;
                    }
                    Object returnValue = jsonObject.get(responseDataKey);
                    callback.onResult(returnValue);
                    javascriptCallbacks.remove(responseId);
                } else {
                    // When the page asks for a reply, the callback turns the handler's result into
                    // {responseId: callbackId, responseData: data} and sends it through
                    // enqueueMessage, so it is buffered or dispatched like any native message.
                    final String callbackId = jsonObject.optString(callbackIdKey);
                    if (callbackId != null && !callbackId.equals("")) {
                        callback = new IJavascriptCallback() {

                            @Override
                            public void onError(String fun, String msg) {
                            }

                            @Override
                            public void onResult(Object data) {

                                try {
                                    JSONObject responseMsg = new JSONObject();
                                    responseMsg.put(responseIdKey, callbackId);
                                    responseMsg.put(responseDataKey, data);

                                    WVJSBridgeClient.this.enqueueMessage(responseMsg);
                                } catch (Throwable e) {
                                    MLog.errorWithThrowable(logTag, e);
                                }
                            }
                        };
                    } else {
                        // no callback requested by the page: use a no-op one
                        callback = new IJavascriptCallback() {

                            @Override
                            public void onResult(Object data) {
                            }

                            @Override
                            public void onError(String fun, String msg) {
                            }
                        };
                    }

                    // A request without a handler name is dropped after its callback is built.
                    String handlerName = jsonObject.optString(handlerNameKey);
                    if (handlerName == null || handlerName.equals("")) {
                        continue;

                    }

                    INativeHandler nativeHandler = nativeHandlers.get(handlerName);
                    if (nativeHandler != null) {
                        // optString gives "" for a missing key and the text form otherwise, e.g.
                        // {"data":{"a":1}} yields "{\"a\":1}", parsed back into a JSONObject; text
                        // starting with "[" becomes a JSONArray, "" becomes null and anything
                        // else, such as "5", is passed as a String.
                        String data = jsonObject.optString(dataKey);
                        if (data.startsWith("{")) {
                            nativeHandler.handle(new JSONObject(data), callback);
                        } else if (data.startsWith("[")) {
                            nativeHandler.handle(new JSONArray(data), callback);
                        } else {
                            if (data.equals("")) {
                                data = null;
                            }

                            nativeHandler.handle(data, callback);
                        }
                    } else {
                        // An unregistered handler name is logged and reported back to the page as
                        // an unsupported API event.
                        MLog.error("WVJSBridgeClient returnValueFromJavaScript", "no such handler " + handlerName);
                        notifyApiUnsupported(handlerName);
                        continue;
                    }
                }
            } catch (Throwable e) {
                MLog.errorWithThrowable(logTag, e);
            }
        }
    }

    /**
     * Sends data to the named JS handler without expecting a reply.
     */
    @Override
    public void callJsHandler(String name, Object data) {
        callJsHandlerWithCallback(name, data, null);
    }

    @Override
    public void callJsHandlerWithCallback(String name, Object data, IJavascriptCallback javascriptCallback) {
        sendInternal(data, javascriptCallback, name);
    }

    /**
     * Escapes the JSON so it fits inside a single-quoted JS string; backslashes are doubled first
     * so the ones added afterwards are not doubled again, e.g. {"a":"it's"} becomes
     * {\"a\":\"it\'s\"}.
     */
    private void dispatchToJs(JSONObject messageJSON) {
        WebView webView = webViewRef.get();
        if (webView == null || messageJSON == null) {
            return;
        }
        // escape the JSON so it can be embedded in a single-quoted JS string literal
        String messageString = messageJSON.toString();
        messageString = messageString.replace("\\", "\\\\");
        messageString = messageString.replace("\"", "\\\"");
        messageString = messageString.replace("'", "\\'");
        messageString = messageString.replace("\n", "\\n");
        messageString = messageString.replace("\r", "\\r");
        messageString = messageString.replace("\f", "\\f");

        if (messageString != null) {
            if (!MLog.isDebugMode()) {
                MLog.verbose(logTag, "jdoe, dispathMessage msg = " + messageString);
            }
            evaluateJs(webView, "javascript:dispatchMsgToJs('" + messageString + "')");
        }
    }

    /**
     * Evaluates the entire asset script in the page.
     */
    private void dispatchReadyEvent(WebView view) {
        if (!MLog.isDebugMode()) {
            MLog.verbose(logTag, "jdoe dispatchJSBridgeReadyEvent");
        }
        evaluateJs(view, "javascript:" + bridgeScript);
    }

    /**
     * Builds {data, callbackId?, handlerName?} and stores the callback before sending so a fast
     * reply can find it; with org.json, a null data value leaves the data key out.
     */
    private void sendInternal(Object data, IJavascriptCallback javascriptCallback, String handlerName) {
        try {
            JSONObject msg = new JSONObject();
            msg.put(dataKey, data);
            if (javascriptCallback != null) {
                final String callbackId = "java_CB_" + (callbackCounter++);
                msg.put(callbackIdKey, callbackId);
                javascriptCallbacks.put(callbackId, javascriptCallback);
            }

            if (handlerName != null) {
                msg.put(handlerNameKey, handlerName);
            }

            enqueueMessage(msg);
        } catch (Throwable e) {
            MLog.errorWithThrowable(logTag, e);
        }
    }

    @Override
    public void setBridgeReady(boolean ready) {
        bridgeReady = ready;
    }

    @Override
    public boolean isBridgeReady() {
        return bridgeReady;
    }

    /**
     * pendingMessages being non-null is the sole switch between buffering and immediate dispatch.
     */
    private void enqueueMessage(JSONObject msg) {
        if (pendingMessages != null) {
            pendingMessages.add(msg);
        } else {
            dispatchToJs(msg);
        }
    }

    /**
     * Asks the page to hand over its queued messages, which are then delivered as a string to
     * dispatchMessage.
     */
    private void fetchJsQueue(WebView webView) {
        evaluateJs(webView, "javascript:WebViewJavascriptBridge._fetchQueue();");
    }

    /**
     * evaluateJavascript exists only from API 19, so API 18 and below fall back to loading a
     * javascript: URL, with null and empty checks left to loadUrlSafely. On newer versions the
     * call is posted to the main thread, retried through loadUrl if it throws, and its result is
     * discarded because no result callback is passed.
     */
    private void evaluateJs(final WebView webView, final String script) {
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            loadUrlSafely(webView, script);
            return;
        }
        if (null == webView || FP.empty((CharSequence) script)) {
            return;
        }
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        try {
                            webView.evaluateJavascript(script, null);
                        } catch (Exception e) {
                            MLog.errorWithThrowable(logTag, e);
                            MLog.info(logTag, "switch to call loadUrl");
                            webView.loadUrl(script);
                        }
                    }
                } catch (Exception e) {
                    MLog.errorWithThrowable(logTag, e);
                }
            }
        });

    }

}
