/*
 * Wraps an Android WebView inside a pull-to-refresh view, configures it, and loads pages into it
 * for a hosting Activity. The constructor first applies the builder options. initWebView then
 * installs the page client, the chrome client, the JavaScript bridge and the user agent, and any
 * builder URL is loaded last. Every later load, whether from setUrl, a refresh or a retry, goes
 * through loadUrlInternal, which updates the shared url field. That URL's query parameters can
 * then add URL-handling clients, turn off downloads or extend the user agent. YYWebViewClient
 * writes page events back into the shared url, hasLoadError and pageFinished fields, which drive
 * the optional status fragments, and release tears the WebView down.
 */
package com.yy.mobile.ui.webviewutil;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.yy.mobile.http.httpsparser.HttpsParser;
import com.yy.mobile.js.JsApiParam;
import com.yy.mobile.js.YYJSInterface;
import com.yy.mobile.ui.common.IJsSupportWebApi;
import com.yy.mobile.ui.sharpgirls.WebViewUtilsKt;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.js.bridge.WVJSBridgeClient;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.DataModule;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.UiModule;
import com.yy.mobile.ui.webview.delegate.IDownLoadFileInfo;
import com.yy.mobile.ui.webview.delegate.UIDelegate;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.ui.webview.purewebview.IAppearanceCallback;
import com.yy.mobile.ui.webview.purewebview.IPureWebview;
import com.yy.mobile.ui.webview.purewebview.IWebviewCommonMethod;
import com.yy.mobile.ui.webview.purewebview.PureWebviewUtil;
import com.yy.mobile.ui.webview.webviewclient.ClientParams;
import com.yy.mobile.ui.webview.webviewclient.CommonWebViewClient;
import com.yy.mobile.ui.webview.webviewclient.DoNothingClient;
import com.yy.mobile.ui.webview.webviewclient.PullAppClient;
import com.yy.mobile.ui.webview.webviewclient.PullBrowserClient;
import com.yy.mobile.ui.webview.webviewclient.SchemeDoNothingClient;
import com.yy.mobile.ui.common.LoadingFragment;
import com.yy.mobile.ui.sharpgirls.BaseWebViewFragment;
import com.yy.mobile.ui.common.NetworkErrorFragment;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.WebViewUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.Env;
import com.garvato.core.download.DownLoadFileInfo;
import com.garvato.core.download.IDownLoadCore;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/**
 * @Description 可公用的纯净版WebView
 */
public class PureWebview implements IPureWebview, IWebviewCommonMethod {

    /**
     * Tag for both the network-error and the loading fragment, so removeStatusFragment can find
     * whichever one is showing in the status container.
     */
    public static final String STATUS_FRAGMENT_TAG = "STATUS_TAG";

    public static final String LOG_TAG = "PureWebview";

    /**
     * Query parameter whose value applyUserAgentFromUrl appends to the WebView user agent.
     */
    public static final String SELF_DEF_UA_PARAM = "selfDefUA";

    /**
     * Navigation URLs starting with this prefix have it stripped in shouldOverrideUrlLoading, and
     * only the text after it is handled as the target.
     */
    public static final String CLIENT_LOAD_URL_PREFIX = "objc://clientLoadUrl/";

    /**
     * The constructor only accepts an Activity here, and the code later casts it to Activity or
     * FragmentActivity on that basis.
     */
    public Context context;
    /**
     * Only inflated when the builder asks for the status layout; otherwise it stays null and
     * getRootView returns the pull-to-refresh view instead.
     */
    public View rootLayout;

    public PullToRefreshWebView pullToRefreshWebView;

    /**
     * The refreshable view taken from pullToRefreshWebView. release sets it to null, and later
     * calls check for that before using it.
     */
    public WebView webView;

    /* URL */
    public String url = "";

    // 目前是否是支持下载状态
    public boolean downloadEnabled = true;

    // WebView 功能配置者
    public BaseWebViewFragment.YYWebViewFeature webviewFeature = new BaseWebViewFragment.YYWebViewFeature();

    /**
     * Created in initWebView; the null check there stops a second call from replacing it.
     */
    public YYJSInterface jsInterface = null;

    /**
     * Head of a chain of URL-handling clients built from the selfDefFilter query parameters;
     * shouldOverrideUrlLoading consults it before anything else.
     */
    public CommonWebViewClient commonWebViewClient;

    public YYWebViewClient yyWebViewClient;

    /**
     * Set by onReceivedError and cleared by every new load; onPageFinished reads it to choose
     * between showing the error fragment and marking the page finished.
     */
    public boolean hasLoadError = false;

    /**
     * Becomes true once a load finishes without error. While it is false, an offline
     * pull-to-refresh also shows the network-error fragment.
     */
    public boolean pageFinished = false;

    public BaseWebChromeClient chromeClient;

    /**
     * Receives page events and height changes. If none exists when initWebView runs, a
     * SimpleAppearanceCallback for the Activity is created.
     */
    public IAppearanceCallback appearanceCallback;

    /**
     * Mirrors the builder's withStatusLayout option; each status-fragment helper does nothing
     * while it is false.
     */
    public boolean useStatusFragment = false;

    public IWebViewEventListener webViewEventListener;

    /**
     * When set before the bridge builds its parameters, this takes precedence over a context that
     * implements IJsSupportWebApi.
     */
    public IJsSupportWebApi jsSupportWebApi;

    /**
     * Pull-down handler. When offline, it keeps the current page and only ends the gesture after a
     * delay; when online, it forces a reload of the current url.
     */
    public PullToRefreshBase.OnRefreshListener2<WebView> refreshListener = new PullToRefreshBase.OnRefreshListener2<WebView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
            if (!isNetworkAvailable()) {
                // The error fragment is shown only if no page has finished yet, so an already
                // loaded page stays visible when the network drops.
                if (!pageFinished) {
                    showNetworkErrorFragment();
                }
                // Runs 500 ms later through a Handler bound to the looper of the calling thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshWebView.e();
                    }
                }, 500);
            } else {
                if (MLog.isDebuggable3()) {
                    MLog.debug(LOG_TAG, "iamwsbear, WebViewClient onPullDownToRefresh url = " + url + ", this = " + this);
                }
                if (webView != null) {
                    // The download listener is cleared for the reload; onPageFinished attaches a
                    // new one if downloadEnabled is still true.
                    webView.setDownloadListener(null);
                }
                // forceReload bypasses the same-URL check in setUrl, which would otherwise ignore
                // a request to load the current page.
                PureWebview.this.setUrl(getUrl(), true);
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
        }
    };
    /**
     * Handles UI requests that page JavaScript sends through the bridge parameters built in
     * initWebView. Only the login prompt, height change, download and fullscreen requests do
     * anything here.
     */
    public final UIDelegate uiDelegate = new UIDelegate() {
        // Built on first use and reused afterwards, so repeated requests show the same login
        // dialog instead of stacking new ones.
        private Dialog dialog;

        @Override
        public void onShowAction(JSONObject properties) {
            if (dialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setPositiveButton(R.string.str_login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This cast relies on the constructor having accepted only an Activity.
                        Activity activity = (Activity) context;
                        if (activity != null) {
                            NavigationUtils.toLoginWithFlags(activity,true,false);
                        }
                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setTitle(R.string.info_title);
                builder.setMessage(R.string.str_login_dlg_title);
                // Create the AlertDialog object
                dialog = builder.create();
            }

            if (!dialog.isShowing()) {
                dialog.show();
            }
        }

        @Override
        public void onHideAction(JSONObject properties) {

        }

        @Override
        public void onSetOrientation(final JSONObject properties1) {
            // The work is posted to the WebView's queue so it runs on the UI thread. If the
            // WebView is already gone, the request is dropped.
            if (null != webView) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A missing or non-numeric height throws here, and the catch below
                            // only logs it.
                            int height = Integer.parseInt(properties1.get("height").toString());
                            final JSONObject properties= properties1;
                            // The height in dp is raised to at least 80 and converted to pixels
                            // with rounding. For example, height 50 at density 2.0 becomes 80,
                            // then (int)(80 * 2.0 + 0.5) = 160 px.
                            height = Math.max(height, 80);
                            float scale = context.getResources().getDisplayMetrics().density;
                            int yDPHeight = (int) (height * scale + 0.5f);
                            if(null != appearanceCallback){
                                MLog.info(LOG_TAG," height2="+properties.toString()+",yDPHeight="+yDPHeight+",scale="+scale);
                                appearanceCallback.changeHeight(yDPHeight);
                            }

                            if(null != webViewEventListener){
                                webViewEventListener.changeHeight(yDPHeight);
                            }
                        } catch (Exception e) {
                            MLog.error(LOG_TAG," error="+e.getMessage());
                        }
                    }
                });
            }
        }

        @Override
        public void onSetTitle(JSONObject properties) {

        }

        @Override
        public void onSetBackButton(JSONObject properties) {

        }

        @Override
        public void onReset() {

        }

        @Override
        public void onDownloadFile(IDownLoadFileInfo downLoadFileInfo) {
            // Only DownLoadFileInfo instances are handed to the download core; any other
            // implementation is ignored.
            if (downLoadFileInfo instanceof DownLoadFileInfo) {
                DownLoadFileInfo d = (DownLoadFileInfo) downLoadFileInfo;
                CoreFactory.getCore(IDownLoadCore.class).addDownload(d, -1);
            }
        }

        @Override
        public void setFullscreen(final Boolean fullscreen) {
            if (null != pullToRefreshWebView) {
                // Posted so the mode change happens on the UI thread. The field is checked again
                // inside the runnable because it is read later.
                pullToRefreshWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != pullToRefreshWebView) {
                            // Fullscreen turns on pulling down from the top; otherwise
                            // pull-to-refresh is switched off entirely.
                            if (fullscreen) {
                                pullToRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                pullToRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        }

                    }
                });
            }
        }
    };

    /**
     * Builder options are applied before initWebView, so the url and features they set are already
     * in place when the WebView is configured. A builder url is loaded at the very end.
     */
    public PureWebview(Context context, PureWebviewUtil.BuilderParamter builderParameter) {
        if (!(context instanceof Activity)) {
            // A context that is not an Activity is rejected with NullPointerException, even when
            // it is not null.
            throw new NullPointerException("null point about context in purewebview which is null or not activity");
        }

        this.context = context;
        // The status layout holds both the WebView and the container that the status fragments
        // replace.
        if (builderParameter != null && builderParameter.withStatusLayout) {
            //使用自带状态提示的布局
            rootLayout = LayoutInflater.from(this.context).inflate(R.layout.pure_fragment_web, null);
            pullToRefreshWebView = rootLayout.findViewById(R.id.ptr_webview);
        } else {
            pullToRefreshWebView =  new PullToRefreshWebView(context);
        }

        pullToRefreshWebView.setOnRefreshListener(refreshListener);

        webView = pullToRefreshWebView.getRefreshableView();

        applyBuilderParams(builderParameter);

        // Besides logging, this call runs initWebView and applies the builder url's filter and
        // user-agent parameters.
        logMemoryAndDebug(context);

        // This is repeated after initWebView because applyWebViewFeatures turns JavaScript on or
        // off from the feature set, which could undo the earlier disable in applyBuilderParams.
        if (builderParameter != null && builderParameter.disableJavaScript) {
            webView.getSettings().setJavaScriptEnabled(false);
        }

        // url can only be non-blank at this point if the builder supplied one.
        if (!StringUtils.isBlank(url)) {
            loadUrlInternal(url);
        }
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * With a null builder the defaults stay: the view is visible and refreshable, JavaScript
     * follows the feature set, there is no initial url and no status layout.
     */
    private void applyBuilderParams(PureWebviewUtil.BuilderParamter builderParamterParameter) {
        if (builderParamterParameter != null) {

            if (builderParamterParameter.invisible) {
                pullToRefreshWebView.setVisibility(View.INVISIBLE);
            }

            if (builderParamterParameter.disablePullRefresh) {
                pullToRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
            }

            if (builderParamterParameter.disableJavaScript) {
                webView.getSettings().setJavaScriptEnabled(false);
            }

            if (builderParamterParameter.transparentBackground) {
                // Colour 0 is fully transparent; the background drawable's alpha is also cleared
                // when one exists.
                webView.setBackgroundColor(0);
                if (webView.getBackground() != null) {
                    webView.getBackground().setAlpha(0);
                }
            }

            if (!StringUtils.isBlank(builderParamterParameter.url)) {
                url = builderParamterParameter.url;
            }

            if (builderParamterParameter.useCustomFeature) {
                // The default feature set is replaced only when the builder asks for it.
                webviewFeature.setFeatures(builderParamterParameter.feature);
            }

            if (builderParamterParameter.withStatusLayout) {
                useStatusFragment = true;
            }
        }
    }

    /**
     * 获取URL参数中的Filter
     * @param url
     */
    private void applyFilterParams(String url) {
        // Each URL starts with downloads enabled; only an explicit selfDefDownload=0 turns them
        // off.
        downloadEnabled = true;
        if(StringUtils.isEmpty(url)) {
            return;
        }

        // The URL is normalized with HttpsParser.toHttps first, so the query is read from the same
        // form that setUrl loads.
        Uri uri = Uri.parse(HttpsParser.toHttps(url).trim());
        //获取过滤规则
        String filterIdList = uri.getQueryParameter("selfDefFilterIdList");
        String filterScheme = uri.getQueryParameter("selfDefFilterScheme");
        // Both parameters are required. If either is missing, no clients are added and
        // selfDefDownload is never read, so downloads stay enabled.
        if (StringUtils.isEmpty(filterIdList) || StringUtils.isEmpty(filterScheme)) {
            return;
        }

        String[] filterIdListArr = filterIdList.split(",");

        if (null != filterIdListArr && filterIdListArr.length > 0) {
            // Each scheme gets its own ClientParams carrying the whole id list. For example,
            // selfDefFilterIdList=1,2 with selfDefFilterScheme=a!b gives two ClientParams, each
            // with ids [1, 2].
            String[] schemeList = filterScheme.split("!");

            if (null != schemeList && schemeList.length > 0) {
                for (String scheme : schemeList) {
                    int length = filterIdListArr.length;
                    ClientParams clientParams = new ClientParams();
                    clientParams.scheme = scheme;
                    clientParams.filterIdList = new int[length];

                    for (int i = 0; i < length; i++) {
                        clientParams.filterIdList[i] = StringUtils.safeParseInt(filterIdListArr[i]);
                    }
                    // These clients are pushed on top of any chain already built from earlier
                    // URLs.
                    addWebViweClientFilterList(clientParams);
                }
            }
        }

        String isDownloadEnable = uri.getQueryParameter("selfDefDownload");
        if ("0".equals(isDownloadEnable)) {
            downloadEnabled = false;
        }
    }

    /**
     * Appends selfDefUA to the current user agent, unless the agent already ends with that value.
     * For example, agent X with selfDefUA=Y becomes XY, and a second call leaves XY unchanged.
     */
    private void applyUserAgentFromUrl(String url) {
        if (FP.isNullOrEmpty(url)) {
            return;
        }

        // Unlike applyFilterParams, this parses the URL as given, without https normalization.
        Uri uri = Uri.parse(url);
        if (uri != null) {
            String mySelfDefUA = uri.getQueryParameter(SELF_DEF_UA_PARAM);
            if (!FP.isNullOrEmpty(mySelfDefUA)) {
                String currentUserAgent = webView.getSettings().getUserAgentString();
                if (currentUserAgent == null || !currentUserAgent.endsWith(mySelfDefUA)) {
                    String mySelfDefUserAgent = currentUserAgent + mySelfDefUA;
                    webView.getSettings().setUserAgentString(mySelfDefUserAgent);
                }
            }
        }
    }

    /**
     * The catch covers only the memory and debugging steps; WebView initialization and URL
     * parameter handling below run regardless.
     */
    private void logMemoryAndDebug(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(mi);
            MLog.info(LOG_TAG, "oncreateview the current memory left:" + mi.availMem);

            //Make WebView able to be debugged
            WebView.setWebContentsDebuggingEnabled(Env.instance().getWebSetting() == Env.WebSetting.Debug);

        } catch (Exception e) {
            MLog.errorWithThrowableTag(LOG_TAG, "webviewfragment setWebContentsDebuggingEnabled is error, error message is:", e);
        }

        // initWebView must come before the user-agent step below, so the bridge suffix sits before
        // any selfDefUA value.
        initWebView();

        applyFilterParams(url);
        applyUserAgentFromUrl(url);
    }

    /**
     * The order matters. The page client and features are installed first, then the JS bridge is
     * created once and its marker is appended to the user agent, and finally the chrome client
     * gets the appearance callback.
     */
    private void initWebView() {
        yyWebViewClient = new YYWebViewClient(webView);
        webView.setWebViewClient(yyWebViewClient);
        applyWebViewFeatures();

        WebViewUtilsKt.setupWebView(webView);

        webView.getSettings().setBuiltInZoomControls(false);

        if (null == jsInterface) {
            jsInterface = new YYJSInterface(webView);
            /**
             * 新JSBridge依赖的application或context从这里传进去
             */
            jsInterface.initialize(new Function0<JsApiParam>() {
                @Override
                public JsApiParam invoke() {
                    // Built whenever the bridge invokes this function. The Activity, this wrapper
                    // and the web API are held through weak references, so the bridge does not
                    // keep them alive.
                    JsApiParam param = new UiJsParam();
                    ((UiJsParam) param).setUiDelegate(uiDelegate);
                    Activity activity = (Activity) context;
                    if (activity != null) {
                        ((UiJsParam) param).setContextHolder(new WeakReference<>(activity));
                    }
                    ((UiJsParam) param).setCommonMethodRef(
                            new WeakReference<IWebviewCommonMethod>(PureWebview.this));
                    // jsSupportWebApi is read when this function runs, so setJsSupportWebApi only
                    // has an effect if it is called before the bridge invokes it.
                    if (jsSupportWebApi != null) {
                        ((UiJsParam) param).setJsSupportWebApiRef(new WeakReference<IJsSupportWebApi>(jsSupportWebApi));
                    } else if (context instanceof IJsSupportWebApi) {
                        ((UiJsParam) param).setJsSupportWebApiRef(
                                new WeakReference<IJsSupportWebApi>((IJsSupportWebApi) context));
                    }
                    return param;
                }
            });
            // Both API modules are registered together with the interface, inside the same
            // one-time block.
            jsInterface.addApiModule(new DataModule(null, null));
            jsInterface.addApiModule(new UiModule((Activity) context, null));
        }

        webView.getSettings().setUseWideViewPort(true);
        String originUserAgent = webView.getSettings().getUserAgentString();
        // The bridge marker is appended here; applyUserAgentFromUrl adds any selfDefUA after it.
        String userAgent = originUserAgent + WVJSBridgeClient.getUserAgent();
        webView.getSettings().setUserAgentString(userAgent);

        webView.getSettings().setDomStorageEnabled(true);
        chromeClient = new BaseWebChromeClient();
        // A default is created only when no callback exists yet; later replacements go through
        // setAppearanceCallback.
        if (appearanceCallback == null) {
            appearanceCallback = new SimpleAppearanceCallback((Activity) context);
        }

        chromeClient.setAppearanceCallback(appearanceCallback);
        webView.setWebChromeClient(chromeClient);
    }

    /**
     * Turns each filter id into a URL-handling client and pushes it onto the chain. Ids are walked
     * from last to first, and each push makes the newest client the head, so the first id is
     * consulted first. For example, ids [1, 2] push client 2, then client 1, giving 1 -> 2 ->
     * previous chain. Ids that match none of the four client types add nothing.
     */
    @Override
    public void addWebViweClientFilterList(final ClientParams clientParams) {
        if (clientParams.filterIdList != null && clientParams.filterIdList.length > 0) {

            for (int i = clientParams.filterIdList.length - 1; i >= 0; i--) {
                CommonWebViewClient tempclient = null;

                if (CommonWebViewClient.ClientType.valueOf(clientParams.filterIdList[i]) == CommonWebViewClient.ClientType.APP) {
                    tempclient = new PullAppClient();
                } else if (CommonWebViewClient.ClientType.valueOf(clientParams.filterIdList[i]) == CommonWebViewClient.ClientType.BROWSER) {
                    tempclient = new PullBrowserClient();
                } else if (CommonWebViewClient.ClientType.valueOf(clientParams.filterIdList[i]) == CommonWebViewClient.ClientType.HOSTNOTHING) {
                    tempclient = new DoNothingClient();
                } else if (CommonWebViewClient.ClientType.valueOf(clientParams.filterIdList[i]) == CommonWebViewClient.ClientType.SCHEMENOTHING) {
                    tempclient = new SchemeDoNothingClient();
                }

                if (tempclient != null) {
                    // Every client made from one ClientParams shares that object, including its
                    // scheme.
                    tempclient.setClientParams(clientParams);
                    setCommonWebViewClient(tempclient);
                }
            }

        }

    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkStrictlyAvailable(context);
    }

    @Override
    public PullToRefreshWebView getPullToRefreshWebView() {
        return pullToRefreshWebView;
    }

    /**
     * This is the view callers must attach. With the status layout it is the inflated root, which
     * also holds the status container.
     */
    @Override
    public View getRootView() {
        return useStatusFragment ? rootLayout : pullToRefreshWebView;
    }

    @Override
    public void loadJavaScript(String jsStr) {
        // evaluateJavascript is tried first; if it throws, the same string is passed to loadUrl
        // instead.
        if (null != webView) {
            try {
                webView.evaluateJavascript(jsStr, null);
            } catch (Exception e) {
                MLog.errorWithThrowable(LOG_TAG,e);
                webView.loadUrl(jsStr);
            }


        }
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    /**
     * Releases the bridge and the page client, detaches the WebView from its parent, destroys it
     * and clears the field. After this, setUrl and loadJavaScript do nothing.
     */
    @Override
    public void release() {

        if (null != webView && null != jsInterface) {
            jsInterface.release();
        }

        if (null != yyWebViewClient) {
            yyWebViewClient.releaseWebView();
        }

        if (webView != null) {
            ViewGroup vg = (ViewGroup) (webView.getParent());
            if (vg != null) {
                vg.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Stores the callback and, once the chrome client exists, forwards it so chrome events reach
     * the new callback as well.
     */
    @Override
    public void setAppearanceCallback(IAppearanceCallback appearanceCallback) {
        this.appearanceCallback = appearanceCallback;
        if (chromeClient == null) {
            return;
        }
        chromeClient.setAppearanceCallback(appearanceCallback);
    }

    /**
     * Loads only when the normalized URL differs from the current url.
     */
    @Override
    public void setUrl(String newUrl) {
        setUrl(newUrl, false);
    }

    /**
     * Null or empty URLs show a toast and load nothing. The same-URL check compares the
     * HttpsParser.toHttps result with url. Because url also follows page starts and link clicks in
     * YYWebViewClient, passing the original address again after a redirect triggers a new load.
     */
    @Override
    public void setUrl(String newUrl, boolean forceReload) {

        if (webView == null || context == null) {
            return;
        }

        if (FP.isNullOrEmpty(newUrl)) {
            Toast.makeText(context, context.getString(R.string.yy_web_null_error), Toast.LENGTH_LONG).show();
            if (!MLog.isDebugMode()) {
                MLog.verbose(LOG_TAG, "iamwsbear, setUrl, url is nulll");
            }
            return;
        }

        newUrl = HttpsParser.toHttps(newUrl);

        if (forceReload) {
            loadUrlInternal(newUrl);
        } else {
            String filterUrl = newUrl;
            if (filterUrl.equals(url)) {
                return;
            }
            loadUrlInternal(newUrl);

        }

        // These read the field that loadUrlInternal has just set to the new URL, so the new page's
        // parameters add clients and adjust the user agent. They are skipped when an unforced load
        // of the same URL returned early.
        applyFilterParams(url);
        applyUserAgentFromUrl(url);
    }

    public void setJsSupportWebApi(IJsSupportWebApi api) {
        this.jsSupportWebApi = api;
    }

    @Override
    public void setWebViewEventLister(IWebViewEventListener evnetListener) {
        this.webViewEventListener = evnetListener;
    }

    /**
     * The single load path for the constructor, setUrl, refresh and retry. It records url, blocks
     * network images until onPageFinished lifts the block, and clears hasLoadError for the new
     * attempt.
     */
    private void loadUrlInternal(String theNewUrl) {
        MLog.info(LOG_TAG, "iamwsbear, loadUrl, url = " + theNewUrl);

        if (null == webView) {
            return;
        }
        url = theNewUrl;
        webView.getSettings().setBlockNetworkImage(true);
        webView.loadUrl(theNewUrl);
        hasLoadError = false;
    }

    /**
     * Page-triggered downloads are handed to WebViewDownLoadListener. onPageFinished calls this
     * only when downloadEnabled is true.
     */
    public void attachDownloadListener() {
        if (null != webView) {
            webView.setDownloadListener(new WebViewDownLoadListener());
        }
    }

    /**
     * The new client becomes the head and links to the previous head, so later additions are asked
     * before earlier ones.
     */
    private void setCommonWebViewClient(CommonWebViewClient client) {
        if (commonWebViewClient != null && client != null) {
            client.setNextClient(commonWebViewClient);
        }
        commonWebViewClient = client;
    }

    /**
     * Applies the feature set to the settings: JavaScript on or off, optional clearing of cache,
     * form data and history, and the cache mode. Render priority and the force-dark call are
     * applied whenever the WebView exists.
     */
    private void applyWebViewFeatures() {
        if (webView == null) {
            MLog.error(LOG_TAG, "warnning: fail apply webview feature, target webview is null.");
            return;
        }
        // 1. Enable JavaScript
        try {
            // A failure while toggling JavaScript is only logged, so the remaining features are
            // still applied.
            if (webviewFeature.isFeatureEnabled(1)) {
                MLog.info(LOG_TAG, "applyWebViewFeature: support js true");
                webView.getSettings().setJavaScriptEnabled(true);
            } else {
                MLog.info(LOG_TAG, "applyWebViewFeature: support false");
                // Disable JavaScript
                webView.getSettings().setJavaScriptEnabled(false);
            }
        } catch (Throwable t) {
            MLog.info(LOG_TAG, "t=" + t);
        }

        // 2. Clear cache
        if (webviewFeature.isFeatureEnabled(8)) {
            MLog.info(LOG_TAG, "applyWebViewFeature: clear cache");
            webView.clearCache(true);
        }

        // 3. apply cache mode
        applyCacheMode();

        // 4. Clear form data
        if (webviewFeature.isFeatureEnabled(32)) {
            MLog.info(LOG_TAG, "applyWebViewFeature: clear from data");
            webView.clearFormData();
        }

        // 5. Clear history
        if (webviewFeature.isFeatureEnabled(64)) {
            MLog.info(LOG_TAG, "applyWebViewFeature: clear history");
            webView.clearHistory();
        }

        /* 6. Optimize layout */
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        WebViewUtils.disableForceDark(webView);
    }

    /**
     * With the cache feature on, LOAD_DEFAULT is used; otherwise LOAD_NO_CACHE makes every load
     * skip the cache.
     */
    private void applyCacheMode() {
        if (webviewFeature.isFeatureEnabled(16)) {
            MLog.info(LOG_TAG, "applyWebViewFeature: enable cache");
            /* 3. Enable cache */
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            MLog.info(LOG_TAG, "applyWebViewFeature: disable cache");
            /* 3. Disable cache */
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }

    /**
     * Works only for a FragmentActivity host that uses the status layout. The error fragment
     * replaces whatever currently occupies the status container.
     */
    private void showNetworkErrorFragment() {
        if (context == null || !(context instanceof FragmentActivity)) {
            return;
        }

        if (!useStatusFragment) {
            return;
        }

        if (rootLayout == null) {
            return;
        }

        View vg = rootLayout.findViewById(R.id.status_layout);

        // The container needs an id because the fragment transaction replaces by id.
        if (vg.getId() == View.NO_ID) {
            MLog.error(LOG_TAG, "iamwsbear, had not set layout id ");
            return;
        }

        // The transaction is committed with commitAllowingStateLoss, so it still goes through
        // after the Activity has saved its state; the change may then be lost on restore.
        NetworkErrorFragment myFragment = NetworkErrorFragment.newInstance();
        // Retry swaps in the loading fragment and forces a reload of the current url;
        // onPageFinished then removes the fragment or shows the error again.
        myFragment.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingFragment(0, 0);
                PureWebview.this.setUrl(getUrl(), true);
            }
        });
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().replace(vg.getId(), myFragment, STATUS_FRAGMENT_TAG).commitAllowingStateLoss();

    }

    /**
     * Has the same preconditions as the error fragment. Both ids go straight to LoadingFragment,
     * and the retry path passes 0 for each.
     */
    private void showLoadingFragment(int textId, int loadingtextId) {
        if (context == null || !(context instanceof FragmentActivity)) {
            return;
        }

        if (!useStatusFragment) {
            return;
        }

        if (rootLayout == null) {
            return;
        }

        View vg = rootLayout.findViewById(R.id.status_layout);

        if (vg == null || vg.getId() == View.NO_ID) {
            return;
        }

        LoadingFragment myFragment = LoadingFragment.newInstance(textId, loadingtextId);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .replace(vg.getId(), myFragment, STATUS_FRAGMENT_TAG).commitAllowingStateLoss();

    }

    /**
     * Removes whichever status fragment carries STATUS_TAG; if none is present, it only logs.
     */
    private void removeStatusFragment() {

        if (context == null || !(context instanceof FragmentActivity)) {
            return;
        }

        if (!useStatusFragment) {
            return;
        }

        if (rootLayout == null) {
            return;
        }

        Fragment myFragment = ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag(STATUS_FRAGMENT_TAG);
        if (myFragment != null) {
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().remove(myFragment).commitAllowingStateLoss();
        } else {
            if (!MLog.isDebugMode()) {
                MLog.verbose(LOG_TAG, "status fragment is NULL");
            }
        }
    }


    //webview webviewclient重写类
    class YYWebViewClient extends BaseWebviewClient {
        /**
         * Set by each resource load and cleared again in onPageFinished.
         */
        public boolean resourceLoaded = false;

        public YYWebViewClient(WebView webView) {
            super(webView);
        }

        @Override
        public void onLoadResource(WebView view, String url1) {
            MLog.info(LOG_TAG, "iamwsbear, WebViewClient onLoadResource url = " + url1);

            super.onLoadResource(view, url1);
            resourceLoaded = true;
        }

        @Override
        public void onPageStarted(WebView view, String url1, Bitmap favicon) {
            MLog.info(LOG_TAG, "iamwsbear, WebViewClient onPageStarted url = " + url1 + ",----WebView=" + view);
            super.onPageStarted(view, url1, favicon);
            if (url1 != null && !url1.contains("file://")) {
                url = url1;
            }
            if(null != appearanceCallback){
                appearanceCallback.onPageStarted(view, url1, favicon);
            }

            if(null != webViewEventListener){
                webViewEventListener.onPageStarted(view, url1, favicon);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url1) {
            if (!MLog.isDebugMode()) {
                MLog.verbose(LOG_TAG,
                        "iamwsbear, WebViewClient shouldOverrideUrlLoading webView =" + view + ",---" + "url = " + url1);
            }

            // Only the text after the prefix takes part in the filter chain and the rest of this
            // method.
            if (url1.startsWith(CLIENT_LOAD_URL_PREFIX)) {
                url1 = url1.substring(CLIENT_LOAD_URL_PREFIX.length());
            }

            // The filter chain decides first. TRUE means the navigation is taken over, FALSE lets
            // the WebView load it, and any other result falls through to the steps below.
            if (commonWebViewClient != null) {
                CommonWebViewClient.LoadValue result = commonWebViewClient.handleUrl(view, url1);
                if (CommonWebViewClient.LoadValue.TRUE.equals(result)) {
                    return true;
                } else if (CommonWebViewClient.LoadValue.FALSE.equals(result)) {
                    return false;
                }
            }

            if (!StringUtils.isEmpty(url1)) {
                // Only addresses starting with http become the current url; other schemes leave it
                // unchanged.
                if (url1.startsWith("http")) {
                    url = url1;
                }
            }

            if(null != appearanceCallback){
                appearanceCallback.shouldOverrideUrlLoading(view,url1);
            }

            if(null != webViewEventListener){
                webViewEventListener.shouldOverrideUrlLoading(view, url1);
            }

            return super.shouldOverrideUrlLoading(view, url1);
        }

        /**
         * Lifts the image block set by loadUrlInternal and attaches the download listener if
         * allowed. It then settles the status UI and notifies both callbacks.
         */
        @Override
        public void onPageFinished(WebView view, String url1) {
            MLog.info(LOG_TAG, "iamwsbear, WebViewClient onPageFinished url = " + url1 + ",----WebView=" + view);
            /**
             * In order to speed the webpage loading speed
             */
            view.getSettings().setBlockNetworkImage(false);

            if (downloadEnabled) {
                attachDownloadListener();
            }
            super.onPageFinished(view, url1);
            // The status fragment is removed first. If the load failed, the error fragment is put
            // back; otherwise the page is marked as finished.
            removeStatusFragment();

            if (hasLoadError) {
                showNetworkErrorFragment();
            } else {
                pageFinished = true;
            }


            if (null != pullToRefreshWebView) {
                pullToRefreshWebView.e();
            }

            if(null != appearanceCallback){
                appearanceCallback.onPageFinished(view, url1);
            }

            if(null != webViewEventListener){
                webViewEventListener.onPageFinished(view, url1);
            }

            if (resourceLoaded) {
                resourceLoaded = false;
            }


        }

        /**
         * Marks the load as failed and shows the error fragment at once. If onPageFinished
         * follows, it shows the fragment again instead of marking the page finished.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            MLog.info(LOG_TAG, "iamwsbear, WebViewClient onReceivedError failingUrl = " + failingUrl + " " +
                    "errorCode = " + errorCode + " description = " + description);
            hasLoadError = true;
            showNetworkErrorFragment();

            if(null != appearanceCallback){
                appearanceCallback.onReceivedError(view, errorCode, description, failingUrl);
            }

            if(null != webViewEventListener){
                webViewEventListener.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    }

    /**
     * Hands each download to whatever Activity can view its URL. When none resolves, only a short
     * failure toast appears.
     */
    private class WebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            MLog.info(LOG_TAG, "url=" + url + ",userAgent=" + userAgent + ",contentDisposition=" + contentDisposition
                    + ",mimetype=" + mimetype + ",contentLength=" + contentLength);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (null != context) {
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                } else {
                    MLog.info(LOG_TAG, "can not found activity by this intent:" + intent);
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

}
