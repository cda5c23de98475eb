/*
 * Hosts an Android WebView inside a fragment and connects it to the app's JavaScript bridge, bus
 * events and statistics. onCreateView finds the views and runs initWebViewClient, initWebView, the
 * URL filter parsing and the UA override, in that order. Loads go from setUrl to loadUrlInternal,
 * which checks stored verification failures before calling loadUrl. The inner YYWebViewClient
 * serves verified offline responses, serves blank scripts for failed checks, routes links to
 * external apps or the router, and reports page timing. Native events such as login, shake,
 * recharge and activity results become JavaScript strings pushed into the page. releaseResources
 * tears all of this down on destroy or when the render process goes away.
 */
package com.yy.mobile.ui.sharpgirls;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.configcenter.Publess;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.minlib.statistics.IReportDiversity;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.config.WebviewFeatureConfig;
import com.yy.mobile.event.ParentsModeEvent;
import com.yy.mobile.event.SendWebViewBroadcastEvent;
import com.yy.mobile.event.TakeScreenShotEventArgs;
import com.yy.mobile.http.httpsparser.HttpsParser;
import com.yy.mobile.js.JsApiParam;
import com.yy.mobile.js.YYJSInterfaceAdapter;
import com.yy.mobile.main.webview.IWebViewClientDiversity;
import com.yy.mobile.memoryrecycle.views.YYRelativeLayout;
import com.yy.mobile.mock.UnionMockUtil;
import com.yy.mobile.plugin.homeapi.core.IHomeCore;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.IShakeClient_onShakeCountEvent_EventArgs;
import com.yy.mobile.plugin.main.events.IShakeClient_onShakeEndEvent_EventArgs;
import com.yy.mobile.plugin.main.events.IShakeClient_onShakeStartEvent_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_onOnePieceSelectPhotoResult_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_onUploadEnd_EventArgs;
import com.yy.mobile.plugin.main.events.IWebView_Page_Close_EventArgs;
import com.yy.mobile.plugin.main.events.ValidateLoginPwdEventArgs;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.common.IJsSupportWebApi;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.home.BackHandledDispatcher;
import com.yy.mobile.ui.home.BackHandledListener;
import com.yy.mobile.ui.refreshutil.IRefreshToHead;
import com.yy.mobile.ui.sharpgirls.gslb.GslbDnsBiz;
import com.yy.mobile.ui.utils.AudioRecoder;
import com.yy.mobile.ui.utils.MiscUtils;
import com.yy.mobile.ui.utils.js.bridge.ApiChannel;
import com.yy.mobile.ui.utils.js.bridge.IJavascriptCallback;
import com.yy.mobile.ui.utils.js.bridge.UploadMessage;
import com.yy.mobile.ui.utils.js.bridge.WVJSBridgeClient;
import com.yy.mobile.ui.utils.js.delegate.UIDelegateExtend;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.ChannelModule;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.DataModule;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.UiModule;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.UnionModule;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.device.method.AudioJS;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.h5push.H5PushHelper;
import com.yy.mobile.ui.utils.webview.UrlOverrideUtil;
import com.yy.mobile.ui.webview.delegate.IDownLoadFileInfo;
import com.yy.mobile.ui.webview.event.IWebViewClient_reqRunJsFun_EventArgs;
import com.yy.mobile.ui.webview.jsParam.UiJsParam;
import com.yy.mobile.ui.webview.purewebview.IWebviewCommonMethod;
import com.yy.mobile.ui.webview.webviewclient.ClientParams;
import com.yy.mobile.ui.webview.webviewclient.CommonWebViewClient;
import com.yy.mobile.ui.webview.webviewclient.DoNothingClient;
import com.yy.mobile.ui.webview.webviewclient.PullAppClient;
import com.yy.mobile.ui.webview.webviewclient.PullBrowserClient;
import com.yy.mobile.ui.webview.webviewclient.SchemeDoNothingClient;
import com.yy.mobile.ui.webviewutil.WebConfig;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.Base64Utils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.IdentifyIdUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.TelephonyUtils;
import com.yy.mobile.util.YYSchedulers;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.mobile.webview.interfaces.IWebViewTimersCore;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IJsEventListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewClientReceivedListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventExtListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewExtListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewOnShouldInterceptRequestListener;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApiYYLib;
import com.garvato.core.CoreFactory;
import com.garvato.core.Env;
import com.garvato.core.EnvUriSetting;
import com.garvato.core.UriProvider;
import com.garvato.core.download.DownLoadFileInfo;
import com.garvato.core.download.IDownLoadCore;
import com.garvato.core.h5push.H5PushResult;
import com.garvato.core.pay.RechargeEvent;
import com.garvato.core.shake.IShakeCore;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.webview.IWebViewCore;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONObject;

import satellite.yy.com.Satellite;
import satellite.yy.com.data.TrackEvent;

import tv.athena.core.axis.Axis;

import taltetia.duowan.com.taltetia.api.ITaltetiaService;

/**
 * Many public fields here are read from posted main-thread runnables, computation-thread tasks and
 * WebView callbacks. releaseResources sets them to null, so a task that was queued earlier and
 * runs later can find them null. That is why nearly every callback checks webView again before
 * using it.
 */
public class BaseWebViewFragment extends BaseLinkFragment implements IWebViewFragmentInterface, IWebviewCommonMethod,
        BackHandledListener, IRefreshToHead {
    public static final String TAG = "WebViewFragment";

    /**
     * Name of a query parameter looked up in the load URL. When it is present, its value is kept
     * in paramContext, and onRechargeEvent forwards recharge results to the page only while that
     * value is not empty.
     */
    public static final String RECHARGE_CONTEXT = "rechargeContext";
    public static final String LOAD_URL = "load_url";
    /**
     * When this is true in the arguments, onCreateView sets the WebView background color to zero
     * and the background drawable's alpha to zero.
     */
    public static final String IS_TRAN = "is_tran";
    /**
     * When this is true, the inflated root is set to INVISIBLE, so it still takes part in layout
     * but is not drawn.
     */
    public static final String IS_INVISIBLE = "is_invisible";
    /**
     * Used with LOAD_SHARP_GIRLS. In that mode onResume loads a URL only for position 0, while
     * every other fragment loads on each resume.
     */
    public static final String LOAD_POSITION = "load_position";
    public static final String LOAD_SHARP_GIRLS = "load_sharpGirls";
    /**
     * An integer bit mask copied into webViewFeature in onCreateView before the WebView is
     * configured. It replaces any mask set earlier through setFeatures.
     */
    public static final String WEBVIEW_FEATURE = "webview_feature";
    /**
     * Name under which JsOperation is exposed to page scripts. releaseResources removes it again
     * under the same name before the WebView is destroyed.
     */
    public static final String JS_INTERFACE_NAME = "YYClient";
    public static final String PINK_COLOR_BG = "PINK_COLOR_BG";
    /**
     * Saved-state key for enablePullRefresh. onActivityCreated reads it back with true as the
     * default.
     */
    public static final String WEB_VIEW_PULL = "WEB_VIEW_PULL";

    /**
     * 网页对话框形式的fragment标记, see BackHandledDispatcher
     */
    public static final String WEB_DIALOG_FRAGMENT = "web_dialog_fragment";

    public static final String SELF_DEF_UA = "selfDefUA"; // 设置自定义UA的参数标记
    /**
     * The first %s is the page method name. The second argument is inserted without quotes, so
     * callers pass a JSONObject, whose toString becomes an object literal. For example,
     * onBridgeEvent with {"type":"LogoutEvent"} yields
     * invokeWebMethod('onBridgeEvent',{"type":"LogoutEvent"}). The try/catch keeps a missing
     * YYApiCore from throwing in the page.
     */
    public static final String INVOKE_WEB_METHOD_FORMAT = "javascript:try{window.YYApiCore.invokeWebMethod('%s',%s)}catch(e){if(console)console.log(e)}";
    /**
     * Saved-state key for the current URL. A non-empty saved value is what makes onActivityCreated
     * treat the fragment as restored.
     */
    public static final String CURRENT_URL = "current_url";
    /**
     * 页面恢复显示时回调的 eventId
     */
    public static final String RESUME_EVENT_ID = "1";
    /**
     * Formatted with the resume id parsed as an integer. The result is the text '{"eventId":1}',
     * single quotes included, so the page callback receives a JSON string rather than an object.
     */
    public static final String EVENT_ID_FORMAT = "'{\"eventId\":%d}'";

    /**
     * Saved-state key for the webCache bundle that holds the key/value pairs the page writes
     * through putCache.
     */
    public static final String WEB_CACHE = "web_cache";
    /**
     * The first argument is the result type. The second must be JSON text that survives inside
     * single quotes, and JSON.parse turns it back into an object before unifiedResultToWeb
     * receives it.
     */
    public static final String UNIFIED_RESULT_JSON_FORMAT = "javascript:try{window.unifiedResultToWeb('%s',JSON.parse('%s'));}catch(e){if(console)console.log(e)}";
    /**
     * Builds a single-quoted JSON string with code, message and data. The cancel path in
     * handlePictureTakerResult passes type 0, code 2, an empty message and [], which gives
     * '{"code":2,"message":"","data":[]}'.
     */
    public static final String UNIFIED_RESULT_FORMAT = "javascript:try{window.unifiedResultToWeb('%s','{\"code\":%s,\"message\":\"%s\",\"data\":%s}');}catch(e){if(console)console.log(e)}";
    /**
     * webCache key that holds the URIs returned by pickers after a state restore. getCacheValue
     * deletes it on its first read, so the page sees the value once.
     */
    public static final String CLIENT_URIS_CACHE = "android_client_uris_cache";

    public static final String NOBLE_DESCRIPTION_URL = "https://web.site.example/noble/description.html";
    public static final String GAME_FERRULE_TEST_URL = "https://webtest.site.example/game_ferrule/index.html";
    public static final String GAME_FERRULE_URL = "https://web.site.example/game_ferrule/index.html";
    /**
     * Resolved once when the class loads, through the mock utility. shouldOverrideUrlLoading
     * starts a trace whenever a navigated URL contains it.
     */
    public static final String CHERISH_URL = UnionMockUtil.INSTANCE.resolveMockUrl("https://web.site.example") + "/cherish/?inChannel=1";

    /**
     * 页面地址对应的校验失败资源地址
     */
    public static volatile Map<String, Set<String>> unverifiedUrlCache = Collections.synchronizedMap(new TreeMap<>());

    /**
     * 需要校验资源的页面地址
     */
    public static volatile Map<String, Boolean> verifiedPageUrls = Collections.synchronizedMap(new TreeMap<>());

    /**
     * Set at the end of onCreateView. Both onDestroyView and releaseResources remove it from its
     * parent if it still has one.
     */
    public View rootView;
    public RelativeLayout errorContainer;
    public RelativeLayout loadingContainer;
    public RefreshLayout refreshLayout;
    /**
     * Created as the last step of onCreateView, after the WebView is configured. The request form
     * of shouldInterceptRequest dereferences it without a check.
     */
    public GslbDnsBiz gslbDnsBiz;
    public TextView reloadButton;
    /**
     * Null before onCreateView and after releaseResources. getWebView also hides it while
     * viewCreated is false.
     */
    public WebView webView;
    public OnPageFinishListener pageFinishListener;
    public ApiChannel apiChannel;
    public DialogLinkManager dialogLinkManager;
    /**
     * Replaced on each initWebViewClient call. isBridgeAttached reports its bridge state, and
     * initWebView installs it on the WebView.
     */
    public YYWebViewClient webViewClient;
    public EventBinder eventBinder;
    public WVJSBridgeClient.BridgeWebChromeClient webChromeClient;
    public AbsAppearanceCallback appearanceCallback;
    public IWebViewEventListener webViewEventListener;
    public IJsEventListener jsEventListener;
    public IJsSupportWebApi jsSupportWebApi;
    public CommonWebViewClient commonWebViewClient;
    /**
     * True from the middle of onCreateView until onDestroyView. getWebView returns null whenever
     * it is false.
     */
    public boolean viewCreated;
    public volatile String currentUrl;
    /**
     * 缓存各个js回调(key = eventId)
     */
    public Map<String, IApiModule.IJSCallback> jsCallbacks;
    /**
     * Modules added while jsInterface does not exist yet, keyed by module name. A later module
     * with the same name releases and replaces the earlier one. initWebView moves them all into
     * jsInterface and then clears this map.
     */
    public ConcurrentHashMap<String, IApiModule> pendingApiModules;
    /**
     * Each of these subscriptions is disposed in releaseResources. The game and reload timers are
     * also disposed before a new one is started, so at most one of each runs at a time.
     */
    public Disposable gameFerruleDisposable;
    public Disposable audioDisposable;
    public Disposable reloadDisposable;
    public H5PushHelper h5PushHelper;
    public String url;
    /**
     * Prefix stripped from overridden URLs. The address that remains becomes currentUrl if it
     * starts with http.
     */
    public final String clientLoadUrlPrefix = "objc://clientLoadUrl/";
    public View progressView = null;
    public View dragView = null;
    public ViewGroup webRoot = null;
    public YYWebViewFeature webViewFeature = new YYWebViewFeature();
    /**
     * Created once per view by initWebView and released in onDestroyView. While it is null,
     * addApiModule queues modules in pendingApiModules instead.
     */
    public CustomJSInterface jsInterface = null;
    public YYJSInterfaceAdapter jsInterfaceAdapter = null;
    /**
     * Starts as an empty bundle, so the lookups in onCreateView and onResume need no null checks
     * when the fragment has no arguments.
     */
    public Bundle fragmentArgs = new Bundle();
    /**
     * Set by onReceivedError and cleared only after loadUrlInternal actually issues a load.
     * onPageFinished uses it to choose between showing the error view and marking the page loaded.
     */
    public boolean loadError = false;
    /**
     * Once this is true, a refresh while offline no longer replaces the page with the network
     * error view.
     */
    public boolean pageLoaded = false;
    public boolean enablePullRefresh = true;
    /**
     * Set when onActivityCreated restores from saved state. While it is set, picker results are
     * also written to webCache, and storeClientUris clears it on that first write.
     */
    public boolean restoredFromState = false;
    /**
     * Cleared when the load URL carries selfDefDownload=0. onPageFinished attaches the download
     * listener only while this stays true.
     */
    public boolean downloadEnabled = true;
    public boolean cacheEnabled = true;
    /**
     * 是否支持缩放
     */
    public boolean supportZoom = false;
    /**
     * Key/value store written by the page and created lazily. onSaveInstanceState saves it, and
     * onActivityCreated restores it when the fragment is rebuilt.
     */
    public Bundle webCache = null;
    public String feedAppId = "";
    /**
     * Label sent with the game-page statistic. loadUrlInternal resets it to 0001 on each load. The
     * verification paths then overwrite it (0002 or 0003 from resource checks, 0004 when the
     * service's verification request failed) before handleUnusedUrl sends it.
     */
    public String ferruleWebPageLabel = "0001";
    /**
     * When true, onActivityCreated shows the loading view. createFragmentWithPull sets it directly
     * on the instance, not in the arguments, so a recreated fragment starts again with true.
     */
    public boolean showLoadingOnCreate = true;
    /**
     * Filled only when the load URL contains the parameter name. An empty value makes
     * onRechargeEvent return without notifying the page.
     */
    public String paramContext = "";
    /**
     * Main-looper handler used to bring results from computation threads back to the main thread.
     * releaseResources removes all of its callbacks and messages, so nothing posted earlier runs
     * after teardown.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A trace started in shouldOverrideUrlLoading is ended in releaseResources with the same URL.
     * The flag and the URL are then reset.
     */
    public boolean cherishTracing = false;
    public boolean nobleTracing = false;
    public String cherishTraceUrl = "";
    public String nobleTraceUrl = "";
    /**
     * Set in onCreate. releaseResources subtracts it from the current time to report how long the
     * fragment lived.
     */
    public long createTime = 0L;
    /**
     * 页面开始时间
     */
    public long pageStartTime = 0L;
    /**
     * URL sent with both the page-load and the lifetime statistics. onPageStarted rewrites it with
     * the webcache prefix while the web cache preference is on.
     */
    public String statUrl = "";
    /**
     * Renders seconds with exactly two decimals and an optional integer part. 1500 ms becomes
     * "1.50", and 500 ms becomes ".50".
     */
    public DecimalFormat decimalFormat = new DecimalFormat("#.00");
    /**
     * Reset by each onPageStarted, so the load-time statistic is sent once per page start even if
     * onPageFinished fires several times.
     */
    public boolean pageFinishReported = false;
    /**
     * 是否开启webview低内存特性
     */
    public boolean lowMemoryFeatureEnabled = true;
    /**
     * Resource URLs that failed verification for the current page. checkVerifyResult changes this
     * set, and loadUrlInternal may swap in the cached set for the page being loaded, so the same
     * set object can also sit in unverifiedUrlCache.
     */
    public volatile Set<String> unverifiedUrls = Collections.synchronizedSet(new TreeSet<>());
    /**
     * webview url校验开关
     */
    public volatile boolean verifySwitchOpen = false;
    /**
     * webview缓存开关
     */
    public volatile boolean webCacheOpen = false;
    /**
     * Zero means no color is stored. A color stored while the layout was not a SmartRefreshLayout
     * is applied in onResume, but only if by then it is one.
     */
    public int refreshLayoutBgColor = 0;
    public IWebViewExtListener webViewExtListener = null;

    /**
     * Kept as a single instance so showProgressWithLabel can cancel a pending auto-hide before it
     * schedules a new one.
     */
    public Runnable hideProgressRunnable = new Runnable() {
        @Override
        public void run() {
            hideProgressView();
        }
    };

    /**
     * Receives UI requests from the JS modules and the ApiChannel. Handlers that touch views first
     * post to the fragment's view or handler, and most of them do nothing when the view is gone.
     */
    public UIDelegateExtend uiDelegate = new UIDelegateExtend() {
        @Override
        public void onShowAction(JSONObject jsonObject) {
            // Opens the login screen on the top activity and falls back to the main activity.
            // Nothing happens if the fragment has no view or neither activity exists.
            String curUid = LoginUtil.getCurrentAccountName();
            MLog.info(TAG, "delegate login account: " + curUid + " " + jsonObject);

            if (getView() != null) {
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        Activity topAct = YYActivityManager.INSTANCE.getCurrentActivity();
                        if (topAct == null) {
                            // 获取失败，使用MainActivity
                            topAct = YYActivityManager.INSTANCE.getMainActivity();
                        }
                        if (topAct != null) {
                            NavigationUtilApiYYLib navApi = CoreFactory.getCore(NavigationUtilApiYYLib.class);
                            if (navApi != null) {
                                navApi.toLogin(topAct, true, false);
                            }
                        }
                    }
                });
            } else {
                MLog.error(TAG, "[showAlertDialog]view is null");
            }
        }

        @Override
        public void onHideAction(JSONObject jsonObject) {

        }

        @Override
        public void notifyJsonEvent(final JSONObject jsonObject) {
            // A missing setTextZoom key gives optInt's default of 0, and that 0 is passed to
            // setTextZoom unchanged.
            YYTaskExecutor.postToMainThread(new Runnable() {

                @Override
                public void run() {
                    WebView wv = webView;
                    WebSettings ws = wv != null ? wv.getSettings() : null;
                    if (wv != null && ws != null) {
                        ws.setTextZoom(jsonObject.optInt("setTextZoom"));
                    }
                }
            });
        }

        @Override
        public void onSetOrientation(final JSONObject jsonObject) {
            if (getView() != null) {
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The height is in dp, with a floor of 80, and is converted to pixels
                            // with rounding. Height 100 at density 2.75 gives 100 × 2.75 + 0.5 =
                            // 275.5, which is cast to 275. A missing or non-numeric height throws,
                            // and the catch logs it.
                            int accu = Integer.parseInt(jsonObject.get("height").toString());
                            // 最小高度 80dp
                            if (accu <= 80) {
                                accu = 80;
                            }
                            float scale = getActivity().getResources().getDisplayMetrics().density;
                            int yDPHeight = (int) ((float) accu * scale + 0.5f);
                            if (appearanceCallback != null) {
                                MLog.info(TAG, "asmith height2=" + jsonObject.toString() + ",yDPHeight=" + yDPHeight
                                        + ",scale=" + scale);
                                appearanceCallback.onProgressChanged2(yDPHeight);
                            }
                            if (webViewEventListener != null) {
                                webViewEventListener.changeHeight(yDPHeight);
                            }
                        } catch (Throwable t) {
                            MLog.errorWithThrowableTag(TAG, "asmith error=", t, new Object[0]);
                        }
                    }
                });
            }
        }

        @Override
        public void onSetBackButton(final JSONObject jsonObject) {
            // Posted so that applyProgressConfig, which shows or hides the progress overlay, runs
            // on the main thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    applyProgressConfig(jsonObject);
                }
            });
        }

        @Override
        public String invokeFromWebPage(String action, String data, String data1, IApiModule.IJSCallback jsCallback, Context context) {
            // Only a listener that implements the extended event interface can answer. Otherwise
            // the page receives an empty string.
            IWebViewEventListener listener = webViewEventListener;
            if (listener instanceof IWebViewEventExtListener) {
                return ((IWebViewEventExtListener) listener).invokeFromWebPage(action, data, data1, jsCallback, context);
            }
            return "";
        }

        @Override
        public void showAlertDialog(final String title, final String content, final String ok, final String cancel,
                                    final ChannelModule.IAlertDialogCallBack callback) {
            MLog.info(TAG, "showAlertDialog:%s,%s,%s,%s", title, content, ok, cancel);
            if (getView() != null) {
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Both buttons forward to the callback when one was given. Any failure
                            // while building the dialog is logged, and the page then gets no
                            // callback.
                            getDialogLinkManager().showTitleMessageOkCancelDialog(title, true, content, ok, cancel, true, true, new OkCancelDialogListener() {
                                @Override
                                public void onCancel() {
                                    MLog.info(TAG, "onCancel clicked, callback:" + callback);
                                    if (callback != null) {
                                        callback.onCancel();
                                    }
                                }

                                @Override
                                public void onOk() {
                                    MLog.info(TAG, "onOk clicked, callback:" + callback);
                                    if (callback != null) {
                                        callback.onOk();
                                    }
                                }
                            });
                        } catch (Exception e1) {
                            MLog.errorWithThrowable(TAG, e1);
                        }
                    }
                });
            } else {
                MLog.error(TAG, "[showAlertDialog]view is null");
            }
        }

        @Override
        public void onDownloadFile(IDownLoadFileInfo iDownLoadFileInfo) {
            // Only DownLoadFileInfo instances are queued, and only when checkNetToast returns
            // true.
            if (checkNetToast() && iDownLoadFileInfo instanceof DownLoadFileInfo) {
                CoreFactory.getCore(IDownLoadCore.class).addDownload((DownLoadFileInfo) iDownLoadFileInfo, -1);
            }
        }

        @Override
        public void setFullscreen(final Boolean isFullscreen) {
            if (getView() != null) {
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        // webView is checked here only as a sign that the fragment's views still
                        // exist. The flag is then passed to the refresh layout unchanged.
                        if (webView != null) {
                            if (isFullscreen) {
                                refreshLayout.p(true);
                            } else {
                                refreshLayout.p(false);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onReset() {
            if (getView() != null) {
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        // Tells the back dispatcher that this fragment's hash is the current tab,
                        // then removes the fragment if it is shown in the dialog container.
                        if (checkActivityValid() && getActivity() instanceof BackHandledDispatcher) {
                            ((BackHandledDispatcher) getActivity()).setCurrentTab(BaseWebViewFragment.this.hashCode());
                        }
                        removeDialogFragment((Fragment) BaseWebViewFragment.this);
                    }
                });
            }
        }

        @Override
        public void onSetTitle(JSONObject jsonObject) {

        }
    };

    public DataModule.IDataCallback dataCallback = new DataModule.IDataCallback() {
        @Override
        public void putCache(String key, String value) {
            MLog.info(TAG, "[updateWebCache].key=" + key + ",value=" + value);
            // An empty value deletes the key instead of storing it, so getCacheValue then returns
            // null for that key.
            if (webCache == null) {
                webCache = new Bundle();
            }

            if (FP.empty(value)) {
                if (webCache.containsKey(key)) {
                    webCache.remove(key);
                }
            } else {
                webCache.putString(key, value);
            }
        }

        @Override
        public String invokeFromWebPage(String action, String data, String data1, IApiModule.IJSCallback jsCallback, Context context) {
            IWebViewEventListener listener = webViewEventListener;
            if (listener instanceof IWebViewEventExtListener) {
                return ((IWebViewEventExtListener) listener).invokeFromWebPage(action, data, data1, jsCallback, context);
            }
            return "";
        }

        @Override
        public void onActWebData(String jsonStr) {
            if (webViewEventListener != null) {
                webViewEventListener.onActWebData(jsonStr);
            }
        }

        @Override
        public String getCacheValue(String key) {
            // Returns null for a missing key or when no cache exists yet. Only CLIENT_URIS_CACHE
            // is consumed on read. Every other key stays until it is overwritten or emptied.
            if (webCache != null && webCache.containsKey(key)) {
                String value = webCache.getString(key);
                // 客户端回传的uri缓存只读取一次
                if (key.equals(CLIENT_URIS_CACHE)) {
                    webCache.remove(CLIENT_URIS_CACHE);
                }
                return value;
            }
            return null;
        }

        @Override
        public void notifyCallback(final String type, final IApiModule.IJSCallback jsCallback) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback for a key that exists unregisters it. Any other call
                        // stores the pair, which includes a null callback for a new key, and
                        // onResume skips that null. The map is only touched on the UI thread.
                        if (jsCallbacks == null) {
                            jsCallbacks = new HashMap<>();
                        }
                        if (jsCallback == null && jsCallbacks.containsKey(type)) {
                            MLog.info(TAG, "[registerCallBackEvent].eventId=" + type + "  remove event");
                            jsCallbacks.remove(type);
                        } else {
                            MLog.info(TAG, "[registerCallBackEvent].eventId=" + type + "  add event");
                            jsCallbacks.put(type, jsCallback);
                        }
                    }
                });
            }
        }

        @Override
        public void onWebBusEvent(final String name, final JSONObject event) {
            // The event JSON is wrapped in single quotes, so the page function receives a string,
            // not an object.
            if (getHandler() != null) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        loadJavaScript(com.yy.mobile.util.WebViewUtils.buildJsCall(name, "'" + event.toString() + "'"));
                    }
                });
            }
        }
    };

    public ChannelModule.IDataCallback channelCallback = new ChannelModule.IDataCallback() {
        @Override
        public void sendEvent(final String fn, final JSONObject params) {
            MLog.info(TAG, "invokeJSCallback fn:" + fn + " params:" + params);
            if (getHandler() != null) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // String.valueOf turns a null params into the text null, which the page
                        // then receives as a JavaScript null.
                        String result = String.valueOf(params);
                        loadJavaScript(com.yy.mobile.util.WebViewUtils.buildJsCall(fn, result));
                    }
                });
            }

            // support old api
            MLog.info(TAG, "invokeJscallback fn:" + fn + " params" + params);
            final Handler replyHandler = getHandler();
            if (replyHandler != null) {
                replyHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadJavaScript(com.yy.mobile.util.WebViewUtils.buildJsCall(fn, "{}"));
                    }
                });
            }
        }

        @Override
        public void showDialog(final String text, final ChannelModule.IAlertDialogCallBack callback) {
            // Maps the channel's dialog onto showAlertDialog with fixed Chinese title and button
            // labels. Each button is forwarded to the caller's callback when one was given.
            if (uiDelegate != null && uiDelegate instanceof UIDelegateExtend) {
                uiDelegate.showAlertDialog("提示",
                        text, "确定", "取消", new ChannelModule.IAlertDialogCallBack() {
                            @Override
                            public void onCancel() {
                                if (callback != null) {
                                    callback.onCancel();
                                }
                            }

                            @Override
                            public void onOk() {
                                if (callback != null) {
                                    callback.onOk();
                                }
                            }

                            @Override
                            public void onNegativeButtonClicked() {
                                if (callback != null) {
                                    callback.onNegativeButtonClicked();
                                }
                            }
                        });
            }
        }
    };

    /**
     * 由页面直接交给外部应用处理的scheme
     */
    public final String[] supportSchemes = loadSupportSchemes();

    public static String getCherishUrl() {
        return CHERISH_URL;
    }

    /**
     * Any setting that is neither Dev nor a test environment counts as Online. Dev and test
     * settings both report Preview.
     */
    public static String getEnvironmentName() {
        EnvUriSetting envUriSetting = EnvUriSetting.getUriSetting();
        if (envUriSetting != EnvUriSetting.Dev && !envUriSetting.isTestEnv()) {
            return "Online";
        }
        return "Preview";
    }

    /**
     * Turns the feature bits into WebView settings. initWebView calls it right after installing
     * the client. It returns early when there is no WebView yet, so calling it before onCreateView
     * applies nothing.
     */
    private void applyWebViewFeature() {
        if (webView == null) {
            MLog.warn(TAG, "warnning: fail apply webview feature, target webview is null.");
            return;
        }

        if (webViewFeature != null) {
            MLog.info(TAG, "applyWebViewFeature=" + YYWebViewFeature.readFeatures(webViewFeature));
        }
        try {
            if (webViewFeature.isFeatureEnabled(YYWebViewFeature.jsEnabledFlag)) {
                if (!MLog.isLogLevelAboveVerbose()) {
                    MLog.verbose(TAG, "applyWebViewFeature: support js true");
                }
                // The legacy JsOperation bridge is exposed only while this stored preference
                // allows it, and the preference defaults to on. JavaScript itself is still enabled
                // either way.
                if (CommonPref.getInstance().getBoolean("OldJSBridgeConfig", true)) {
                    webView.addJavascriptInterface(new JsOperation(getActivity(), webView), JS_INTERFACE_NAME);
                } else {
                    MLog.info(TAG, "cancel old style JSBridge");
                }

                webView.getSettings().setJavaScriptEnabled(true);
            } else {
                if (!MLog.isLogLevelAboveVerbose()) {
                    MLog.verbose(TAG, "applyWebViewFeature: support false");
                }
                webView.getSettings().setJavaScriptEnabled(false);
            }
        } catch (Throwable t) {
            MLog.info(TAG, "t=" + t);
        }

        // The clear-cache bit only produces a log line here. The cache mode itself is chosen in
        // applyCacheMode from the enable-cache bit and cacheEnabled.
        if (webViewFeature.isFeatureEnabled(YYWebViewFeature.clearCacheFlag) && !MLog.isLogLevelAboveVerbose()) {
            MLog.verbose(TAG, "applyWebViewFeature: clear cache");
        }
        applyCacheMode();

        if (webViewFeature.isFeatureEnabled(YYWebViewFeature.clearFormDataFlag)) {
            if (!MLog.isLogLevelAboveVerbose()) {
                MLog.verbose(TAG, "applyWebViewFeature: clear from data");
            }
            webView.clearFormData();
        }

        if (webViewFeature.isFeatureEnabled(YYWebViewFeature.clearHistoryFlag)) {
            if (!MLog.isLogLevelAboveVerbose()) {
                MLog.verbose(TAG, "applyWebViewFeature: clear history");
            }
            webView.clearHistory();
        }

        // These two settings are applied no matter which feature bits are set.
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        com.yy.mobile.util.WebViewUtils.disableForceDark(webView);
    }

    /**
     * Reads recorded audio and sends it to the page's speechRecordAudio function. The file is read
     * on an IO thread and the result is delivered on the main thread. Success sends code 0, the
     * file length as len and the Base64 audio as speech. A missing path or file sends code 1 with
     * errorDesc.
     */
    private void bindAudioEvents() {
        audioDisposable = RxBus.getDefault().register(
                AudioJS.TranslateAudioEvent.class)
                .map(new Function<AudioJS.TranslateAudioEvent, AudioJS.TranslateAudioEventResult>() {
                    @Override
                    public AudioJS.TranslateAudioEventResult apply(AudioJS.TranslateAudioEvent translateAudioEvent) throws Exception {
                        if (TextUtils.isEmpty(translateAudioEvent.text)) {
                            AudioJS.TranslateAudioEventResult autoResult = new AudioJS.TranslateAudioEventResult();
                            autoResult.code = 1;
                            autoResult.path = "文件找不到";
                            return autoResult;
                        }
                        File file = new File(translateAudioEvent.text);
                        if (!file.exists()) {
                            AudioJS.TranslateAudioEventResult autoResult = new AudioJS.TranslateAudioEventResult();
                            autoResult.code = 1;
                            autoResult.path = "文件找不到";
                            return autoResult;
                        }
                        AudioJS.TranslateAudioEventResult autoResult = new AudioJS.TranslateAudioEventResult();
                        autoResult.code = 0;
                        autoResult.text = readFileToBase64(file);
                        // timestamp carries the file size in bytes, and the page receives it as
                        // len.
                        autoResult.timestamp = file.length();
                        return autoResult;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AudioJS.TranslateAudioEventResult>() {
                    @Override
                    public void accept(AudioJS.TranslateAudioEventResult translateAudioEventResult) throws Exception {
                        JSONObject resultJson = new JSONObject();
                        int code = translateAudioEventResult.code;
                        if (code == 0) {
                            resultJson.put("code", 0);
                            resultJson.put("len", translateAudioEventResult.timestamp);
                            resultJson.put("speech", translateAudioEventResult.text);
                        } else {
                            resultJson.put("code", code);
                            resultJson.put("errorDesc", translateAudioEventResult.path);
                        }
                        String jsonString = resultJson.toString();
                        MLog.info(TAG, "AudioJs" + jsonString);
                        loadJavaScript(com.yy.mobile.util.WebViewUtils.buildJsCall("speechRecordAudio", jsonString));
                    }
                }, RxUtils.errorConsumer(TAG, "AudioJs"));
    }

    /**
     * Full teardown shared by onDestroy and by the loss of the render process. It announces the
     * page close, reports the fragment's lifetime, ends open traces, releases bridges and modules,
     * and finally detaches and destroys the WebView. Each released field is set to null, and the
     * null checks in later callbacks depend on that.
     */
    private void releaseResources() {
        // 关闭页面时释放页面资源
        IWebView_Page_Close_EventArgs args = new IWebView_Page_Close_EventArgs();
        args.pageUrl = fragmentArgs.getString(LOAD_URL);
        RxBus.getDefault().post(args);
        RxUtils.dispose(gameFerruleDisposable);
        gameFerruleDisposable = null;
        RxUtils.dispose(reloadDisposable);
        reloadDisposable = null;
        Map map0 = new HashMap<>();
        // Lifetime in seconds. A fragment created 1500 ms earlier gives 1500 / 1000.0 = 1.5, which
        // is sent as "1.50" with the stat URL.
        double tall = System.currentTimeMillis() - createTime;
        map0.put("key1", decimalFormat.format(tall / 1000.0));
        map0.put("key2", statUrl);
        map0.put("key3", "1");
        long userid = LoginUtil.getCurrentUid();
        if (CoreFactory.getCore(IHiidoStatisticCore.class) != null) {
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(userid, "52002", "0026", map0);
        }

        if (cherishTracing) {
            cherishTracing = false;
            reportTraceEvent(cherishTraceUrl, false);
            cherishTraceUrl = "";
        }
        if (nobleTracing) {
            nobleTracing = false;
            reportTraceEvent(nobleTraceUrl, false);
            nobleTraceUrl = "";
        }
        if (audioDisposable != null) {
            audioDisposable.dispose();
        }
        if (h5PushHelper != null) {
            h5PushHelper.release();
        }
        h5PushHelper = null;

        if (jsInterface != null) {
            jsInterface.setJsEventListener((IJsEventListener) null);
            jsInterface.release();
        }
        jsInterface = null;
        jsInterfaceAdapter = null;
        jsEventListener = null;

        releaseApiModules();

        if (refreshLayout != null) {
            refreshLayout.a((OnRefreshListener) null);
            refreshLayout = null;
        }

        if (apiChannel != null) {
            apiChannel.unregisterEvents();
            apiChannel.release();
            apiChannel = null;
        }

        if (webViewClient != null) {
            webViewClient.destory();
            webViewClient = null;
        }
        // The root view is detached first. The WebView is then removed from its own parent before
        // it is stopped and destroyed.
        if (rootView != null && rootView.getParent() != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        if (webView != null) {
            WVJSBridgeClient.removeJsInterface(webView, JS_INTERFACE_NAME);
            webView.setDownloadListener(null);
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            // No WebView method may be called after destroy. So loading is stopped and the
            // settings, history and child views are cleared first, destroy comes last, and the
            // field is set to null.
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        webViewEventListener = null;
        appearanceCallback = null;
        if (webChromeClient != null) {
            webChromeClient.setAppearanceCallack(null);
            webChromeClient = null;
        }
        pageFinishListener = null;
        jsCallbacks = null;
        commonWebViewClient = null;
        dragView = null;

        // Drops the pending auto-hide and every other queued runnable, including results posted
        // from computation threads, so none of them runs against released fields.
        if (mHandler != null) {
            mHandler.removeCallbacks(hideProgressRunnable);
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Configures settings, the JS bridge and the chrome client for the current webView. The client
     * from initWebViewClient must already exist because it is installed first. Bridge modules are
     * registered only when jsInterface is created here, so a second call on the same view does not
     * add them again.
     */
    private void initWebView() {
        webView.setWebViewClient(webViewClient);
        applyWebViewFeature();

        webView.getSettings().setBuiltInZoomControls(false);

        // 支持缩放
        if (supportZoom) {
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);// 不显示缩放按钮
        }
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        if (jsInterface == null) {
            jsInterface = new CustomJSInterface(webView, jsEventListener);
            // The parameter supplier holds the activity and this fragment through weak references.
            // An explicitly set jsSupportWebApi takes priority over an activity that implements
            // the interface.
            jsInterface.initialize(new Function0<JsApiParam>() {
                @Override
                public JsApiParam invoke() {
                    UiJsParam result = new UiJsParam();
                    result.setUiDelegate(uiDelegate);

                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        result.setContextHolder(new WeakReference<>(activity));
                    }

                    result.setCommonMethodRef(new WeakReference<IWebviewCommonMethod>(BaseWebViewFragment.this));

                    if (jsSupportWebApi != null) {
                        result.setJsSupportWebApiRef(new WeakReference<IJsSupportWebApi>(jsSupportWebApi));
                    } else if (activity instanceof IJsSupportWebApi) {
                        result.setJsSupportWebApiRef(new WeakReference<IJsSupportWebApi>((IJsSupportWebApi) activity));
                    }
                    return result;
                }
            });

            if (jsInterfaceAdapter == null) {
                jsInterfaceAdapter = YYJSInterfaceAdapter.obtain(jsInterface);
            }

            // webview数据交互接口
            DataModule dataModule = new DataModule(dataCallback, getActivity());
            // Relies on h5PushHelper from onCreate, which is created only when the fragment has
            // arguments.
            dataModule.setH5RegisterPushCallback(h5PushHelper.getRegisterCallback());
            jsInterface.addApiModule(dataModule);

            // web界面相关交互
            jsInterface.addApiModule(new UiModule(getActivity(), uiDelegate));

            jsInterface.addApiModule(new ChannelModule(channelCallback));

            jsInterface.addApiModule(new UnionModule(getActivity()));

            // Modules supplied by the web view core are added after the built-in data, UI, channel
            // and union modules.
            if (CoreFactory.getCore(IWebViewCore.class) != null) {
                List<IApiModule> apiModuleList = CoreFactory.getCore(IWebViewCore.class).getAll();
                if (!FP.empty(apiModuleList)) {
                    for (IApiModule item : apiModuleList) {
                        jsInterface.addApiModule(item);
                    }
                }
            }

            // Queued modules are added last and the queue is emptied, so later addApiModule calls
            // go straight to jsInterface.
            if (pendingApiModules != null) {
                for (Map.Entry<String, IApiModule> item : pendingApiModules.entrySet()) {
                    IApiModule apiModule = item.getValue();
                    if (apiModule != null) {
                        jsInterface.addApiModule(apiModule);
                    }
                }
                pendingApiModules.clear();
            }
        }

        WebViewUtilsKt.applyDefaultSettings(webView);
        webView.getSettings().setUseWideViewPort(true);

        // A UA given in the arguments replaces the default one. Otherwise the bridge's UA suffix
        // is appended to the WebView's default UA.
        if (getArguments() != null && !FP.empty(getArguments().getString(SELF_DEF_UA))) {
            webView.getSettings().setUserAgentString(getArguments().getString(SELF_DEF_UA));
        } else {
            String ua = webView.getSettings().getUserAgentString() + WVJSBridgeClient.getUserAgent();
            webView.getSettings().setUserAgentString(ua);
        }

        // 允许网页使用localStorage
        webView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webChromeClient = new WVJSBridgeClient.BridgeWebChromeClient();
        // A callback set through setAppearanceCallback before this point is kept. The simple
        // callback is created only when none was set.
        if (appearanceCallback == null) {
            appearanceCallback = new SimpleAppearanceCallback(getActivity());
        }

        webChromeClient.setIWebViewExtListener(webViewExtListener);
        webChromeClient.setAppearanceCallack(appearanceCallback);

        webView.setWebChromeClient(webChromeClient);
    }

    private String[] loadSupportSchemes() {
        String[] defaultSchemes = {"taobao://", "alipayqr://", "alipays://", "wechat://", "weixin://", "mqq://", "mqqwpa://",
                "baiduhaokan://", "baiduboxapp://", "bdtiebalive://", "bdminivideo://", "openApp.jdMobile://",
                "com.baidu.tieba://", "market://", "openapp.jdmobile://", "tbopen://"};
        String config = CommonPref.getInstance().getString("JsSupportSchemeConfig", "");
        if (config.isEmpty()) {
            MLog.info(TAG, "JsSupportSchemeConfig empty");
            return defaultSchemes;
        }
        try {
            JSONArray array = new JSONObject(config).optJSONArray("schemes");
            if (array == null) {
                return defaultSchemes;
            }
            String[] schemes = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                schemes[i] = array.getString(i);
                MLog.debug(TAG, "supportScheme: " + schemes[i]);
            }
            return schemes;
        } catch (Throwable t) {
            MLog.errorWithThrowableTag(TAG, "parse JsSupportSchemeConfig failed.", t, new Object[0]);
            return defaultSchemes;
        }
    }

    private void hideProgressView() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    private void reloadWebView() {
        MLog.info(TAG, "jdoe, reload, url = " + currentUrl);
        if (webView != null && getActivity() != null && !getActivity().isFinishing()) {
            webView.reload();
        }
    }

    /**
     * Releases and clears only modules still waiting in the queue. After this the map is null, and
     * addApiModule creates a new one if it needs to queue again.
     */
    private void releaseApiModules() {
        if (pendingApiModules != null) {
            for (Map.Entry<String, IApiModule> item : pendingApiModules.entrySet()) {
                IApiModule apiModule = item.getValue();
                if (apiModule != null) {
                    apiModule.release();
                }
            }
            pendingApiModules.clear();
            pendingApiModules = null;
        }
    }

    /**
     * Does nothing when the WebView is already gone. In that case jsInterface is left for
     * releaseResources to clear.
     */
    private void releaseJsInterface() {
        if (webView != null && jsInterface != null) {
            MLog.info(TAG, "WebViewFragment releaseYYJSInterface");
            jsInterface.release();
            jsInterface = null;
            jsInterfaceAdapter = null;
        }
    }

    /**
     * LOAD_DEFAULT needs both the enable-cache bit and cacheEnabled. If either one is missing,
     * LOAD_NO_CACHE is used. LOAD_NORMAL is chosen only on releases before HONEYCOMB.
     */
    private void applyCacheMode() {
        if (webViewFeature.isFeatureEnabled(YYWebViewFeature.enableCacheFlag) && cacheEnabled) {
            if (!MLog.isLogLevelAboveVerbose()) {
                MLog.verbose(TAG, "applyWebViewFeature: enable cache");
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
            }
        } else {
            if (!MLog.isLogLevelAboveVerbose()) {
                MLog.verbose(TAG, "applyWebViewFeature: disable cache");
            }
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }

    private void showProgressView() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void scrollToHead() {
        // Does nothing while a refresh is already running or before the layout exists.
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.i();
        }
    }

    public ApiChannel getApiChannel() {
        return apiChannel;
    }

    public String getFeedAppId() {
        return feedAppId;
    }

    public DialogLinkManager getDialogLinkManager() {
        // Created on first use with the current context, which is null if the fragment is not
        // attached at that moment.
        if (dialogLinkManager == null) {
            dialogLinkManager = new DialogLinkManager(getContext());
        }
        return dialogLinkManager;
    }

    public boolean isBridgeAttached() {
        if (webViewClient == null) {
            return false;
        }
        return webViewClient.isBridgeReady();
    }

    public boolean hasLoadError() {
        return loadError;
    }

    @Override
    public void addApiModule(IApiModule apiModule) {
        // Modules with no name are dropped, because the queue is keyed by name.
        if (apiModule == null || TextUtils.isEmpty(apiModule.moduleName())) {
            return;
        }

        if (jsInterface != null) {
            jsInterface.addApiModule(apiModule);
        } else {
            if (pendingApiModules == null) {
                pendingApiModules = new ConcurrentHashMap<>();
            }

            IApiModule old = pendingApiModules.remove(apiModule.moduleName());
            if (old != null) {
                old.release();
            }
            pendingApiModules.put(apiModule.moduleName(), apiModule);
        }
    }

    /**
     * Walks the ids from back to front and puts each client in front of the chain, so the first id
     * ends up as the head. For ids [APP, BROWSER], the BROWSER client is added first and the APP
     * client is then placed in front of it. Unknown ids are skipped. A later call puts its clients
     * in front of those from earlier calls.
     */
    @Override
    public void addWebViweClientFilterList(ClientParams params) {
        int[] filters = params.filterIdList;
        if (filters != null && filters.length > 0) {

            // 反向遍历，将id列表对应的client串在一起
            for (int ni = filters.length - 1; ni >= 0; ni--) {
                CommonWebViewClient client = null;
                int filterId = params.filterIdList[ni];
                if (CommonWebViewClient.ClientType.valueOf(filterId)
                        == CommonWebViewClient.ClientType.APP) {
                    client = new PullAppClient();
                } else if (CommonWebViewClient.ClientType.valueOf(filterId)
                        == CommonWebViewClient.ClientType.BROWSER) {
                    client = new PullBrowserClient();
                } else if (CommonWebViewClient.ClientType.valueOf(filterId)
                        == CommonWebViewClient.ClientType.HOSTNOTHING) {
                    client = new DoNothingClient();
                } else if (CommonWebViewClient.ClientType.valueOf(filterId)
                        == CommonWebViewClient.ClientType.SCHEMENOTHING) {
                    client = new SchemeDoNothingClient();
                }

                if (client != null) {
                    client.setClientParams(params);
                    appendWebViewClient(client);
                }
            }
        }
    }

    /**
     * Above API 18 it uses evaluateJavascript and logs the value the page returns. It falls back
     * to loadUrl when evaluation throws or on older releases.
     */
    public void handleShakeCount() {
        MLog.info(TAG, "onShakeCountEvent()");
        if (webView == null) {
            return;
        }
        String invokeStr = com.yy.mobile.util.WebViewUtils.buildJsCall("onShakeCountEvent");
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                try {
                    webView.evaluateJavascript(invokeStr, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            MLog.info(TAG, "onShakeCountEvent value:" + value);
                        }
                    });
                } catch (Exception e) {
                    MLog.errorWithThrowableTag(TAG, "switch to call loadUrl,error:", e, new Object[0]);
                    webView.loadUrl(invokeStr);
                }
            } else {
                webView.loadUrl(invokeStr);
            }
        } catch (Throwable t) {
            MLog.errorWithThrowableTag(TAG, "onShakeCountEvent error=", t, new Object[0]);
        }
    }

    public void handleShakeEnd() {
        MLog.info(TAG, "onShakeEndEvent()");
        if (webView == null) {
            return;
        }
        try {
            JSONObject dataObj = new JSONObject();
            dataObj.put("type", "onShakeEndEvent");
            // The JSON object is embedded as an object literal, giving
            // invokeWebMethod('onBridgeEvent',{"type":"onShakeEndEvent"}). The start handler below
            // builds its string the same way.
            String invokeStr = String.format(INVOKE_WEB_METHOD_FORMAT, "onBridgeEvent", dataObj);
            MLog.info(TAG, "onShakeEndEvent invokeStr:" + invokeStr);
            webView.loadUrl(invokeStr);
        } catch (Throwable t) {
            MLog.errorWithThrowableTag(TAG, "onShakeEndEvent error=", t, new Object[0]);
        }
    }

    public void handleShakeStart() {
        MLog.info(TAG, "onShakeStartEvent()");
        if (webView == null) {
            return;
        }
        try {
            JSONObject dataObj = new JSONObject();
            dataObj.put("type", "onShakeStartEvent");
            String invokeStr = String.format(INVOKE_WEB_METHOD_FORMAT, "onBridgeEvent", dataObj);
            MLog.info(TAG, "onShakeStartEvent invokeStr:" + invokeStr);
            webView.loadUrl(invokeStr);
        } catch (Throwable t) {
            MLog.errorWithThrowableTag(TAG, "onShakeStartEvent error=", t, new Object[0]);
        }
    }

    public void attachDownloadListener() {
        if (webView != null) {
            webView.setDownloadListener(new WebViewDownLoadListener());
        }
    }

    @Override
    public String getCurrentUrl() {
        return currentUrl;
    }

    @Override
    public View getDragView() {
        return dragView;
    }

    @Override
    public View.OnClickListener getLoadListener() {
        // Passes refresh as true, so the current URL is loaded again even when the WebView already
        // shows it.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseWebViewFragment.this.showLoading();
                BaseWebViewFragment.this.setUrl(BaseWebViewFragment.this.getCurrentUrl(), true);
            }
        };
    }

    @Override
    public WebView getWebView() {
        // Callers get null between onDestroyView and the next onCreateView, even though the field
        // may still hold a WebView until onDestroy.
        return viewCreated ? webView : null;
    }

    @Override
    public IWebViewEventListener getWebViewEventLister() {
        return webViewEventListener;
    }

    @Override
    public void loadJavaScript(final String script) {
        // On API 18 and below the javascript: string is passed to loadUrl. Later releases evaluate
        // it and fall back to loadUrl only if evaluateJavascript throws. With no WebView the
        // script is silently dropped.
        if (webView != null) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                webView.loadUrl(script);
            } else {
                try {
                    webView.evaluateJavascript(script, null);
                } catch (Exception e) {
                    MLog.errorWithThrowable(TAG, e);
                    MLog.info(TAG, "switch to call loadUrl");
                    webView.loadUrl(script);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (showLoadingOnCreate) {
            showLoading();
        }
        // A restore happens only when the saved state has a non-empty URL. The client is rebuilt
        // for the saved URL, while currentUrl gets its https form. If onCreateView already created
        // jsInterface, initWebView does not register the modules again.
        if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString(CURRENT_URL, ""))) {
            restoredFromState = true;
            webCache = savedInstanceState.getBundle(WEB_CACHE);
            String savedUrl = savedInstanceState.getString(CURRENT_URL);
            currentUrl = HttpsParser.toHttps(savedUrl);
            MLog.info(TAG, "jdoe, onActivityCreated this:%s ,url:%s mCurrentUrl:%s activity:%s", this,
                    savedUrl, currentUrl, getActivity());
            initWebViewClient(savedUrl);
            initWebView();
            enablePullRefresh = savedInstanceState.getBoolean(WEB_VIEW_PULL, true);
            if (!enablePullRefresh) {
                refreshLayout.p(false);
            }
        }
        MLog.info(TAG, "onActivityCreated == " + this);
        if (appearanceCallback != null) {
            appearanceCallback.onViewReady(getView());
        }
        if (webViewEventListener != null) {
            webViewEventListener.onViewCreated(getView());
        }
        // Bound on each onActivityCreated. onDestroyView and releaseResources dispose the
        // subscription.
        bindAudioEvents();
    }

    /**
     * Dispatches by request code. 7100 reloads the page. 7200 calls the page's reshPart. 2001 goes
     * to the file chooser's upload message. 1010 and 1011 post the picked paths, or an empty list,
     * on the bus. The codes that do not return early then continue below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7100) {
            reloadWebView();
            return;
        }
        if (requestCode == 7200) {
            if (webView != null) {
                String script = com.yy.mobile.util.WebViewUtils.buildJsCall("reshPart");
                try {
                    webView.evaluateJavascript(script, null);
                } catch (Exception e) {
                    MLog.errorWithThrowable(TAG, e);
                    MLog.info(TAG, "onActivityResult switch to call loadUrl");
                    webView.loadUrl(script);
                }
            }
            return;
        }
        if (requestCode == 2001) {
            Uri uri = null;
            MLog.info(TAG, "onActivityResult requestCode = " + requestCode + ", result = "
                    + (data != null && resultCode == Activity.RESULT_OK ? data.getData() : uri));
            if (appearanceCallback != null && appearanceCallback.getUploadMessage() != null) {
                appearanceCallback.getUploadMessage().onActivityResult(requestCode, resultCode, data);
            }
        }
        if (requestCode == 1010) {
            if (data == null || data.getStringArrayExtra("portrait_clip_key") == null) {
                RxBus.getDefault().post(new IWebViewClient_onUploadEnd_EventArgs(new ArrayList<>()));
                return;
            }
            String[] images = data.getStringArrayExtra("portrait_clip_key");
            RxBus.getDefault().post(new IWebViewClient_onUploadEnd_EventArgs(Arrays.asList(images)));
        }
        if (requestCode == 1011) {
            if (data == null || data.getStringArrayExtra("portrait_clip_key") == null) {
                RxBus.getDefault().post(new IWebViewClient_onOnePieceSelectPhotoResult_EventArgs(new ArrayList<>()));
                return;
            }
            String[] images = data.getStringArrayExtra("portrait_clip_key");
            RxBus.getDefault().post(new IWebViewClient_onOnePieceSelectPhotoResult_EventArgs(Arrays.asList(images)));
        }
        // Codes strictly between 6100 and 6900 go to the picture-taker path. 6101 goes there,
        // while 6100 and 6900 themselves fall to handleWebActResult, which ignores codes it does
        // not know.
        if (requestCode > 6100 && requestCode < 6900) {
            handlePictureTakerResult(requestCode, resultCode, data);
        } else {
            handleWebActResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        MLog.debug(TAG, "onBackPressed");
        removeDialogFragment((Fragment) this);
    }

    /**
     * Binds bus events before super.onCreate and records createTime for the lifetime statistic.
     * Without arguments it returns before fragmentArgs, route injection and h5PushHelper are set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        onEventBind();
        createTime = System.currentTimeMillis();
        MLog.info(TAG, "jdoe, this = " + this + ", onCreate " + this);
        super.onCreate(savedInstanceState);
        // The feature is on only when the remote value is exactly 1.
        lowMemoryFeatureEnabled = Publess.of(WebviewFeatureConfig.class).getData().isUsedLowMemoryFeature == 1;
        MLog.info(TAG, "issUseLowMemoryFeature:" + lowMemoryFeatureEnabled);
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        fragmentArgs = arguments;
        // The route's parameters (url, and a subclass's own such as webpage) into their fields.
        ARouter.getInstance().inject(this);
        // Push results are forwarded to the page's onReceivePush function with the wrapped JSON
        // text.
        h5PushHelper = new H5PushHelper(new H5PushHelper.Callback() {
            @Override
            public void onResult(H5PushResult result) {
                MLog.info(TAG, "onH5ReceivePush, pushResult: %s", result);
                loadJavaScript(com.yy.mobile.util.WebViewUtils.buildJsCall("onReceivePush", result.wrappedJson));
            }
        });
    }

    /**
     * The appearance callback is asked first, but a set event listener's animation takes priority.
     * With no appearance callback, no animation is returned even if a listener exists.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (appearanceCallback == null) {
            return null;
        }
        Animation animation = appearanceCallback.createAnimation(transit, enter, nextAnim);
        IWebViewEventListener listener = webViewEventListener;
        return listener != null ? listener.createAnim(transit, enter, nextAnim) : animation;
    }

    /**
     * If inflation fails, a bare RelativeLayout is returned and webView stays unset, so onResume
     * and onPause return early. On success the steps run in order: find views, wire the reload and
     * refresh handlers, apply transparency and features, then build the client, the WebView, the
     * URL filters and the UA.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view;
        try {
            view = inflater.inflate(com.yy.union.builtin.R.layout.mn_fragment_web, container, false);
        } catch (Throwable t) {
            RelativeLayout tmpLayout = new RelativeLayout(getActivity());
            MLog.errorWithThrowableTag(TAG, "onCreateView inflate e=", t, new Object[0]);
            return tmpLayout;
        }
        webRoot = (ViewGroup) view.findViewById(com.yy.union.builtin.R.id.ly_web_root);
        // A WebView left over from an earlier view creation is destroyed before the field points
        // at the new one.
        if (webView != null) {
            webView.destroy();
        }

        dragView = view.findViewById(com.yy.union.builtin.R.id.webview_drag);
        refreshLayout = (RefreshLayout) view.findViewById(com.yy.union.builtin.R.id.mn_fragment_web_refresh);

        webView = (WebView) view.findViewById(com.yy.union.builtin.R.id.mn_web_view);

        // Timers are resumed on the new WebView only when the timers core is available.
        IWebViewTimersCore timersCore = CoreFactory.getCore(IWebViewTimersCore.class);
        if (timersCore != null) {
            timersCore.resumeWebViewTimers(webView);
        }

        errorContainer = (RelativeLayout) view.findViewById(com.yy.union.builtin.R.id.container_web_error);
        loadingContainer = (RelativeLayout) view.findViewById(com.yy.union.builtin.R.id.container_web_loading);

        reloadButton = (TextView) view.findViewById(com.yy.union.builtin.R.id.tv_reload);
        // Rechecks every failed resource on a copy of the set, because checkVerifyResult edits it,
        // and reloads only if all of them now pass. After 500 ms the loading view is hidden, and
        // the error view comes back if any check still failed.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean verifyFailed = false;
                setErrorVisible(false);
                setLoadingVisible(true);
                for (String ss : new ArrayList<>(unverifiedUrls)) {
                    if (!checkVerifyResult(ss)) {
                        verifyFailed = true;
                    }
                }
                if (!verifyFailed) {
                    setUrl(getCurrentUrl(), true);
                }

                RxUtils.dispose(reloadDisposable);
                final boolean failed = verifyFailed;
                reloadDisposable = Flowable.timer(500L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                setLoadingVisible(false);
                                if (failed) {
                                    setErrorVisible(true);
                                }
                            }
                        }, RxUtils.errorConsumer(TAG));
            }
        });

        // Remote debugging follows the web setting, but only in debuggable builds on KitKat and
        // later.
        if (BasicConfig.getInstance().isDebuggable() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            boolean isDebug = (Env.instance().getWebSetting() == Env.WebSetting.Debug);
            MLog.info(TAG, "#web setting isDebug = %s", Boolean.valueOf(isDebug));
            WebView.setWebContentsDebuggingEnabled(isDebug);
        }

        // When this listener runs, it first releases the push helper. Offline, it shows the error
        // view only if no page has loaded yet. Online, it removes the download listener, then
        // either reloads in place or loads the current URL again.
        refreshLayout.a(new OnRefreshListener() {
            @Override
            public void a(RefreshLayout layout) {
                if (h5PushHelper != null) {
                    h5PushHelper.release();
                }
                if (!isNetworkAvailable()) {
                    if (!pageLoaded) {
                        showNetworkErr();
                    }
                    refreshLayout.d(500);
                } else {
                    if (!MLog.isLogLevelAboveVerbose()) {
                        MLog.verbose(TAG, "[onRefresh], WebViewClient onRefresh url = " + currentUrl);
                    }
                    String url;
                    if (webView != null) {
                        webView.setDownloadListener(null);
                        url = webView.getUrl();
                    } else {
                        url = "";
                    }
                    // A WebView that already shows the current URL is reloaded in place. A
                    // different or empty URL goes through setUrl with refresh, which applies the
                    // verification checks again.
                    if (!FP.empty(url) && url.equals(getCurrentUrl())) {
                        webView.reload();
                    } else {
                        setUrl(getCurrentUrl(), true);
                    }
                }
            }
        });

        if (!enablePullRefresh) {
            refreshLayout.p(false);
        }

        // Transparency is applied only when the flag is set. A WebView without a background
        // drawable gets only the transparent color.
        if (fragmentArgs.getBoolean(IS_TRAN)) {
            webView.setBackgroundColor(0);
            if (webView.getBackground() == null) {
                if (!MLog.isLogLevelAboveVerbose()) {
                    MLog.verbose(TAG, "asmith getBackground=null");
                }
            } else {
                webView.getBackground().setAlpha(0);
            }
            MLog.info(TAG, "set webview bg trans");
        } else {
            MLog.info(TAG, "set webview bg not trans");
        }

        // Reads the available memory only for logging, and any failure is just logged.
        try {
            ActivityManager af = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            af.getMemoryInfo(mi);
            MLog.info(TAG, "oncreateview the current memory left:" + mi.availMem);
        } catch (Throwable t) {
            MLog.errorWithThrowableTag(TAG, "webviewfragment setWebContentsDebuggingEnabled is error, error message is:", t, new Object[0]);
        }

        // Set before the load setup, so code that runs during initialisation already gets the
        // WebView from getWebView.
        viewCreated = true;

        progressView = view.findViewById(com.yy.union.builtin.R.id.progress);

        // The URL from the arguments is upgraded to https before it is used. paramContext is taken
        // from it only when the parameter name appears anywhere in the URL.
        String loadUrl = HttpsParser.toHttps(fragmentArgs.getString(LOAD_URL));
        MLog.info(TAG, "jdoe, this = " + this + ", oncreateview ,url = " + loadUrl);

        if (!StringUtils.isEmpty(loadUrl) && loadUrl.contains(RECHARGE_CONTEXT)) {
            paramContext = WebViewUtils.getUrlParam(RECHARGE_CONTEXT, loadUrl);
        }

        if (fragmentArgs.containsKey(WEBVIEW_FEATURE)) {
            webViewFeature.setFeatures(fragmentArgs.getInt(WEBVIEW_FEATURE));
        }

        // Errors during client or WebView setup are logged and swallowed, so the view is still
        // returned.
        try {
            initWebViewClient(loadUrl);
            initWebView();
            applyUrlFilters(loadUrl);
            applySelfDefUa(loadUrl);
        } catch (Exception e) {
            MLog.errorWithThrowable(TAG, e);
        }

        if (fragmentArgs.getBoolean(IS_INVISIBLE)) {
            view.setVisibility(View.INVISIBLE);
        }

        rootView = view;
        showUrlDebugView(view, loadUrl);

        // Created last, after the WebView is configured but before onResume loads a URL.
        gslbDnsBiz = new GslbDnsBiz(getActivity(), loadUrl);
        return view;
    }

    @Override
    public void onDestroy() {
        MLog.info(TAG, "WebViewFragment onDestroy start " + this + ", webview: " + webView);
        releaseResources();
        super.onDestroy();
        MLog.info(TAG, "WebViewFragment onDestroy end " + this + ", webview: " + webView);
    }

    /**
     * Releases the JS bridge, marks the view gone and gives the back dispatcher this fragment's
     * hash before the superclass cleanup. The WebView itself survives until onDestroy.
     */
    @Override
    public void onDestroyView() {
        releaseJsInterface();
        viewCreated = false;
        if (checkActivityValid() && getActivity() instanceof BackHandledDispatcher) {
            ((BackHandledDispatcher) getActivity()).setCurrentTab(hashCode());
        }
        super.onDestroyView();
        if (audioDisposable != null) {
            audioDisposable.dispose();
        }
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /**
     * Sends onepieceLoginCallback with 1 through loadJavaScript. It then refreshes the page
     * cookies through the cookie sync and sends a LoginEvent with the uid through loadUrl. Any
     * open dialog is dismissed even when the WebView is gone.
     */
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs eventArgs) {
        long uid = eventArgs.getUid();
        if (webView != null) {
            try {
                JSONObject dataObj = new JSONObject();
                dataObj.put("type", "LoginEvent");
                dataObj.put("isSuccess", true);
                dataObj.put("uid", uid);
                String invokeStr = String.format(INVOKE_WEB_METHOD_FORMAT, "onBridgeEvent", dataObj);
                loadJavaScript(String.format(INVOKE_WEB_METHOD_FORMAT, "onepieceLoginCallback", Integer.valueOf(1)));
                syncBaiduCookies(currentUrl);
                webView.loadUrl(invokeStr);
            } catch (Exception e) {
                MLog.error(TAG, "asmith error=" + e.getMessage());
            }
        }

        if (dialogLinkManager != null && dialogLinkManager.isDialogShowing()) {
            MLog.info(TAG, "dismissDialog");
            dialogLinkManager.dismissDialog();
        }
    }

    /**
     * Pauses the WebView and turns off shake detection only in oneTime mode. If a recording is
     * running, it stops it and posts its output path, and bindAudioEvents then reads that file and
     * sends it to the page.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (webView == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "WebViewFragment onPause" + this);
            }
            webView.onPause();
        }
        if (CoreFactory.getCore(IShakeCore.class) != null && CoreFactory.getCore(IShakeCore.class).isTurnedOn()
                && "oneTime".equals(CoreFactory.getCore(IShakeCore.class).getShakeMode())) {
            CoreFactory.getCore(IShakeCore.class).turnShakeOff();
        }

        if (AudioJS.recording) {
            AudioRecoder recoder = AudioRecoder.getInstance();
            String outPath = recoder.getOutputPath();
            recoder.destroy();
            dispatchAudioEvent(outPath);
            AudioJS.recording = false;
        }
    }

    /**
     * Fires the page's resume callback (event id 1) if one is registered, resumes the WebView,
     * sends onViewDidAppearEvent, and calls setUrl without refresh. That call loads only when the
     * WebView has no URL yet or the URL differs from currentUrl.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (webView == null) {
            return;
        }

        if (!FP.empty(jsCallbacks) && jsCallbacks.containsKey(RESUME_EVENT_ID)) {
            IApiModule.IJSCallback jsCallback = jsCallbacks.get(RESUME_EVENT_ID);
            if (jsCallback != null) {
                MLog.info(TAG, "[invokeCallback].eventId=1");
                // The %d receives the integer 1, so the callback gets '{"eventId":1}'.
                jsCallback.invokeCallback(String.format(Locale.getDefault(), EVENT_ID_FORMAT, Integer.valueOf(RESUME_EVENT_ID)));
            }
        }

        MLog.info(TAG, "WebViewFragment onResume " + this);
        webView.onResume();

        // The URL falls back from currentUrl to the arguments URL and then to the injected url
        // field.
        String loadUrl = getCurrentUrl() != null ? getCurrentUrl() : fragmentArgs.getString(LOAD_URL);
        if (loadUrl == null) {
            loadUrl = this.url;
        }

        // In the paged mode only position 0 loads on resume. Every other fragment loads on each
        // resume through the else branch.
        if (fragmentArgs.getBoolean(LOAD_SHARP_GIRLS)) {
            if (fragmentArgs.getInt(LOAD_POSITION) == 0) {
                setUrl(loadUrl, false);
            }
        } else {
            MLog.info(TAG, "WebViewFragment setUrl");
            setUrl(loadUrl, false);
        }

        try {
            JSONObject dataObj = new JSONObject();
            dataObj.put("type", "onViewDidAppearEvent");
            String invokeStr = String.format(INVOKE_WEB_METHOD_FORMAT, "onBridgeEvent", dataObj);
            MLog.info(TAG, "onViewDidAppearEvent invokeStr:" + invokeStr);
            webView.loadUrl(invokeStr);
        } catch (Throwable t) {
            MLog.errorWithThrowableTag(TAG, "onViewDidAppearEvent error=", t, new Object[0]);
        }

        // Shake detection is turned on only while the home core reports that it is loading.
        if (CoreFactory.getCore(IShakeCore.class) != null && CoreFactory.getCore(IHomeCore.class).isLoading()) {
            CoreFactory.getCore(IShakeCore.class).turnShakeOn();
        }

        // Applies a color that setRefreshLayoutBg stored earlier, when the layout was not yet a
        // SmartRefreshLayout.
        if (refreshLayout instanceof SmartRefreshLayout && refreshLayoutBgColor != 0) {
            MLog.info(TAG, "setRefreshLayoutBgColor setRefreshLayoutBgColor");
            ((SmartRefreshLayout) refreshLayout).setRefreshLayoutBgColor(refreshLayoutBgColor);
        }
    }

    /**
     * Saves the URL, the pull-refresh flag and webCache. onActivityCreated restores all three when
     * the saved URL is not empty.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(CURRENT_URL, currentUrl);
        outState.putBoolean(WEB_VIEW_PULL, enablePullRefresh);
        if (webCache != null) {
            outState.putBundle(WEB_CACHE, webCache);
        }
        if (!MLog.isLogLevelAboveVerbose()) {
            MLog.verbose(TAG, "jdoe, onSaveInstanceState = " + currentUrl + ", this = " + this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        MLog.debug(TAG, "onStop " + this);
        stopVideo();
    }

    /**
     * Acts only when this fragment's flag is WebViewVideo. It marks the shared listener as playing
     * and sends a serialized empty ResultData to its play callback.
     */
    @Override
    public void restartVideo() {
        MLog.info(TAG, "restartVideo restartVideo");
        if (getFlag().equals("WebViewVideo")) {
            WebViewVideoListener.INSTANCE.setPlaying(true);
            if (!BlankUtil.isNull(WebViewVideoListener.INSTANCE.getPlayCallback())) {
                MLog.info(TAG, "real restartVideo real restartVideo");
                WebViewVideoListener.INSTANCE.getPlayCallback().invokeCallback("'" + JsonParser.toJson(new ResultData()) + "'");
            }
        }
    }

    /**
     * Takes effect only when onCreateView runs afterwards, or after a restore through
     * WEB_VIEW_PULL.
     */
    @Override
    public void setEnablePullRefresh(boolean enablePullRefresh) {
        this.enablePullRefresh = enablePullRefresh;
    }

    /**
     * Stored for a bridge that initWebView creates later, and pushed at once into a bridge that
     * already exists.
     */
    @Override
    public void setJsViewEventLister(IJsEventListener listener) {
        jsEventListener = listener;

        if (jsInterface != null) {
            jsInterface.setJsEventListener(listener);
        }
    }

    /**
     * 根据顶部下拉状态设置颜色
     */
    @Override
    public void setRefreshLayoutBg(int color) {
        // Applied at once to a SmartRefreshLayout. For any other layout the color is stored and
        // checked again in onResume.
        if (refreshLayout instanceof SmartRefreshLayout) {
            ((SmartRefreshLayout) refreshLayout).setRefreshLayoutBgColor(color);
        } else {
            refreshLayoutBgColor = color;
        }
    }

    @Override
    public void setUrl(String url) {
        setUrl(url, false);
    }

    /**
     * Stored under SELF_DEF_UA so that initWebView uses it on a later initialisation, and applied
     * at once when a WebView exists.
     */
    @Override
    public void setUserAgent(String userAgent) {
        MLog.info(TAG, "setUserAgent -> %s", userAgent);
        Bundle bd = getArguments();
        if (bd == null) {
            bd = new Bundle();
        }
        bd.putString(SELF_DEF_UA, userAgent);
        if (webView != null && webView.getSettings() != null) {
            webView.getSettings().setUserAgentString(userAgent);
        }
    }

    @Override
    public void setWebViewEventLister(IWebViewEventListener listener) {
        webViewEventListener = listener;
    }

    @Override
    public void setWebViewLoadProgressCallback(IWebViewExtListener iFragmentExtListener) {
        webViewExtListener = iFragmentExtListener;
    }

    @Override
    public void setWebViewSupportZoom(boolean isSupport) {
        MLog.info(TAG, "isSupport:%s", Boolean.valueOf(isSupport));
        this.supportZoom = isSupport;
    }

    /**
     * Counterpart of restartVideo. It marks the shared listener stopped and sends the serialized
     * empty result to the error callback.
     */
    @Override
    public void stopVideo() {
        MLog.info(TAG, "stopVideo stopVideo");

        if (getFlag().equals("WebViewVideo")) {
            WebViewVideoListener.INSTANCE.setPlaying(false);
            if (!BlankUtil.isNull(WebViewVideoListener.INSTANCE.getPlayCallback())) {
                MLog.info(TAG, "real stopVideo stopVideo");
                WebViewVideoListener.INSTANCE.getErrorCallback().invokeCallback("'" + JsonParser.toJson(new ResultData()) + "'");
            }
        }
    }

    /**
     * Matches by substring, so query strings after either page address still match.
     */
    private boolean isGameFerruleUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.contains(GAME_FERRULE_TEST_URL) || url.contains(GAME_FERRULE_URL));
    }

    /**
     * 判断需不需要校验
     */
    private boolean isVerifyNeeded(String url) {
        // True only when the verification service knows an online code for the URL and the verify
        // switch is open.
        boolean isNeedVerify = !TextUtils.isEmpty(Axis.Companion.getService(ITaltetiaService.class).getVerifyCode(url)) && verifySwitchOpen;
        MLog.debugWithObject(TAG, "#isNeedVerify isNeed = %s, url = %s", new Object[]{Boolean.valueOf(isNeedVerify), url});
        return isNeedVerify;
    }

    /**
     * Central load path. It records the URL, reads the cache and verify switches again, and resets
     * the statistic label. If the page has resources that failed before, each one is rechecked,
     * and any remaining failure shows the error view instead of loading. Game pages are also
     * refused while the service's verification request has failed.
     */
    private void loadUrlInternal(final String url) {
        MLog.info(TAG, "jdoe, loadUrl, url = " + url);

        // Loads are ignored without a WebView or with a finishing activity, and currentUrl is not
        // updated in that case.
        if (webView == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (jsInterface != null) {
            jsInterface.updateUrl(url);
        }
        currentUrl = url;
        webCacheOpen = CommonPref.getInstance().getBoolean("WebCacheOpen", true);
        verifySwitchOpen = CommonPref.getInstance().getBoolean("VerifySwitchOpen", true);
        ferruleWebPageLabel = "0001";

        // Reuses the failed set recorded for this page URL, so the set object is then shared with
        // the static cache.
        if (unverifiedUrlCache != null && unverifiedUrlCache.get(url) != null) {
            unverifiedUrls = unverifiedUrlCache.get(url);
        }
        if (unverifiedUrls != null) {
            boolean isVerifySuccess = true;
            // 校验过程中会修改集合，遍历其副本
            for (String s : new ArrayList<>(unverifiedUrls)) {
                if (!checkVerifyResult(s)) {
                    isVerifySuccess = false;
                }
            }
            if (!isVerifySuccess) {
                handleUnusedUrl(getCurrentUrl());
                setErrorVisible(true);
                return;
            }
        }

        // With the switch open and the service reporting a failed request, a game page gets label
        // 0004, a delayed report and the error view, and it is never loaded.
        boolean reqVertifySuccess = Axis.Companion.getService(ITaltetiaService.class).isReqVertifySuccess();
        if (verifySwitchOpen && !reqVertifySuccess && isGameFerruleUrl(url)) {
            MLog.info(TAG, "#loadUrl req vertify fail url : %s", url);
            ferruleWebPageLabel = "0004";
            handleUnusedUrl(getCurrentUrl());
            setErrorVisible(true);
            return;
        }

        // Network images stay blocked until onPageFinished unblocks them.
        webView.getSettings().setBlockNetworkImage(true);
        webView.loadUrl(url);

        // Cleared only once a load has been issued. The refused paths above leave the previous
        // value in place.
        loadError = false;
    }

    /**
     * Sets login and device cookies only when the page host contains the checked domain. They are
     * scoped to that domain with path / and the fixed value 525600 passed to setCookies. A
     * logged-out user contributes an empty token and uid "0". If any step in the try block throws,
     * the entries after it are skipped, but hdid is still added.
     */
    private void syncBaiduCookies(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String host = Uri.parse(url).getHost();
        if (host == null || !host.contains("baidu.com")) {
            return;
        }

        HashMap<String, String> cookies = new HashMap<>();
        IWebViewClientDiversity webViewClientDiversity = CoreFactory.getCore(IWebViewClientDiversity.class);
        String baiduUid = webViewClientDiversity != null ? webViewClientDiversity.getCUid() : "";
        String yyToken = LoginUtil.isLogined() ? LoginProtocol.Factory.getInstance().getWebToken() : "";
        String yyUid = LoginUtil.isLogined() ? "" + LoginUtil.getCurrentUid() : "0";
        try {
            cookies.put("BAIDUCUID", MiscUtils.base64Decode(baiduUid));
            cookies.put("yyWebToken", yyToken);
            cookies.put("yyUid", MiscUtils.base64Decode(yyUid));
            cookies.put("DDIAO", MiscUtils.base64Decode(TelephonyUtils.getSubscriberId(BasicConfig.getInstance().getAppContext())));
            cookies.put("DIEMI", MiscUtils.base64Decode(IdentifyIdUtils.getOaid()));
            cookies.put("DDINA", MiscUtils.base64Decode(IdentifyIdUtils.getAndroidId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        cookies.put("hdid", MiscUtils.getHdid3());
        WebViewUtilsKt.setCookies(url, cookies, ".baidu.com", "/", Long.valueOf(525600L));
        // 只记录cookie名，不输出令牌等值
        MLog.info(TAG, "setUrl mCurrentUrl:%s url:%s cookie:%s", currentUrl, url, cookies.keySet());
    }

    /**
     * Appends a selfDefUA query value to the current UA. At this point the UA already contains any
     * UA from the arguments or the bridge suffix set by initWebView.
     */
    private void applySelfDefUa(String url) {
        if (FP.empty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (uri != null) {
            String selfDefUA = uri.getQueryParameter(SELF_DEF_UA);
            if (!FP.empty(selfDefUA)) {
                String ua = webView.getSettings().getUserAgentString() + selfDefUA;
                webView.getSettings().setUserAgentString(ua);
                MLog.info(TAG, "setSelfUa: " + ua);
            }
        }
    }

    /**
     * Code 1 with the recording path as text. bindAudioEvents reads that path back as the file to
     * encode.
     */
    private void dispatchAudioEvent(String path) {
        AudioJS.TranslateAudioEvent audioEvent = new AudioJS.TranslateAudioEvent();
        audioEvent.code = 1;
        audioEvent.text = path;
        RxBus.getDefault().post(audioEvent);
    }

    /**
     * 判断校验结果
     */
    private boolean checkVerifyResult(String url) {
        // Compares the online code with the local file's code, ignoring case. With the switch off
        // or no online code, the resource passes and no state changes. Otherwise the page is
        // marked as verified, and the URL is removed from or added to unverifiedUrls. On failure
        // the label becomes 0003 with no local code or 0002 with a different one. The set is
        // stored under the current page URL.
        String online = Axis.Companion.getService(ITaltetiaService.class).getVerifyCode(url);
        String local = Axis.Companion.getService(ITaltetiaService.class).getLocalFileVerifyCode(url);
        if (!verifySwitchOpen) {
            MLog.debugWithObject(TAG, "#verifyRes url = %s not need verify", new Object[]{url});
            return true;
        }
        if (TextUtils.isEmpty(online)) {
            return true;
        }

        boolean isVerifyPass;
        MLog.debugWithObject(TAG, "#verifyRes url = %s need verify", new Object[]{url});
        if (verifiedPageUrls != null) {
            verifiedPageUrls.put(getCurrentUrl(), true);
        }
        if (online.equalsIgnoreCase(local)) {
            if (unverifiedUrls != null) {
                unverifiedUrls.remove(url);
            }
            MLog.debug(TAG, "#verifyRes url : $url verify success!!!");
            isVerifyPass = true;
        } else {
            if (unverifiedUrls != null) {
                unverifiedUrls.add(url);
            }
            if (TextUtils.isEmpty(local)) {
                ferruleWebPageLabel = "0003";
            } else {
                ferruleWebPageLabel = "0002";
            }
            MLog.debug(TAG, "#verifyRes url : $url verify failed!!!");
            isVerifyPass = false;
        }

        if (unverifiedUrlCache != null && unverifiedUrls != null) {
            unverifiedUrlCache.put(getCurrentUrl(), unverifiedUrls);
        }
        return isVerifyPass;
    }

    /**
     * Posted to the fragment's handler so it can be called from the request-interception thread.
     * The container check runs when the post executes.
     */
    private void setErrorVisible(final boolean visible) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (errorContainer != null) {
                    errorContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    private void setLoadingVisible(final boolean visible) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (loadingContainer != null) {
                    loadingContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * 图片转成缩略图json
     */
    public static JSONObject imageToThumbnailJson(String imgPath) {
        // Returns {"thumbnail": Base64 text, "localFileName": path}, or null for an empty path or
        // any failure. The sample size is the smaller of width/96 and height/96, with a minimum of
        // 1. A 4000×3000 image gives 41 and 31, so inSampleSize is 31.
        if (FP.empty(imgPath)) {
            MLog.warn(TAG, "handleImgThumbnailToBase64 [ReturnBase64ImgToWeb].imgPath is null");
            return null;
        }
        Bitmap thumb = null;
        ByteArrayOutputStream b = null;
        JSONObject obj = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the bounds and allocates no pixels. The second decode
            // below uses the computed sample size.
            options.inJustDecodeBounds = true;
            thumb = BitmapFactory.decodeFile(imgPath, options);
            options.inJustDecodeBounds = false;
            MLog.info(TAG, "handleImgThumbnailToBase64 [ReturnBase64ImgToWeb].Img origin  w=" + options.outWidth + ",h=" + options.outHeight);

            int w = options.outWidth / 96;
            int h = options.outHeight / 96;
            int be = (w >= h ? h : w);
            options.inSampleSize = (be <= 0 ? 1 : be);

            b = new ByteArrayOutputStream();
            thumb = BitmapFactory.decodeFile(imgPath, options);
            // Paths ending in jpg or jpeg are encoded as JPEG, and everything else as PNG, both at
            // quality 100.
            if (imgPath.endsWith("jpg") || imgPath.endsWith("jpeg")) {
                thumb.compress(Bitmap.CompressFormat.JPEG, 100, b);
            } else {
                thumb.compress(Bitmap.CompressFormat.PNG, 100, b);
            }
            byte[] bArray = b.toByteArray();
            String base64Img = Base64Utils.encodeToString(bArray, 2);
            MLog.info(TAG, "-- handleImgThumbnailToBase64 baos = " + bArray.length);

            MLog.info(TAG, "handleImgThumbnailToBase64 [ReturnBase64ImgToWeb].Img now w=" + options.outWidth + ",h=" + options.outHeight + ",inSampleSize=" + options.inSampleSize + ",base64Img.size=" + base64Img.length() + ",base64Img=" + base64Img.substring(0, 50));
            obj = new JSONObject();
            obj.put("thumbnail", base64Img);
            obj.put("localFileName", imgPath);
            b.close();
            if (!thumb.isRecycled()) {
                thumb.recycle();
            }

            return obj;
        } catch (Throwable t) {
            if (b != null) {
                try {
                    b.flush();
                    b.close();
                } catch (IOException e1) {
                    MLog.errorWithThrowableTag(TAG, "[handleThumbnailRetToWeb].IOException=", e1, new Object[0]);
                }
            }

            if (thumb != null && !thumb.isRecycled()) {
                thumb.recycle();
            }

            MLog.error(TAG, "[handleThumbnailRetToWeb].e=" + t + ",imgs=" + imgPath);
        }

        return obj;
    }

    /**
     * 视频转成缩略图json
     */
    public static JSONObject videoToThumbnailJson(String videoPath) {
        // Builds the same JSON shape as imageToThumbnailJson from one frame of the video, always
        // encoded as PNG. It returns null for an empty path, when no frame is produced, or on
        // failure.
        if (FP.empty(videoPath)) {
            MLog.warn(TAG, "handleVideoThumbnailToBase64 [ReturnBase64ImgToWeb].videoPath is null");
            return null;
        }

        Bitmap bmp = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
        if (bmp == null) {
            return null;
        }

        ByteArrayOutputStream b = null;
        try {
            JSONObject obj = new JSONObject();
            b = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, b);
            String base64Img = Base64Utils.encodeToString(b.toByteArray(), Base64.NO_WRAP);

            obj.put("localFileName", videoPath);
            obj.put("thumbnail", base64Img);
            b.flush();
            b.close();
            if (!bmp.isRecycled()) {
                bmp.recycle();
            }

            return obj;
        } catch (Throwable t) {
            MLog.error(TAG, "handleVideoThumbnailRetToWeb [handleVideoThumbnailRetToWeb].t=" + t + ",videoPath" + videoPath);
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }

            if (b != null) {
                try {
                    b.flush();
                    b.close();
                } catch (Throwable t2) {
                    MLog.errorWithThrowableTag(TAG, "handleVideoThumbnailRetToWeb [handleVideoThumbnailRetToWeb] e = ", t2, new Object[0]);
                }
            }
        }
        return null;
    }

    /**
     * A visible, non-transparent fragment for the URL with default feature bits.
     */
    public static BaseWebViewFragment createFragmentByUrl(String url) {
        return createSimpleFragment(url, false);
    }

    /**
     * 从url中读取过滤参数
     * selfDefFilterIdList=6,5......
     * selfDefFilterScheme=scheme1!scheme2......
     * selfDefDownload=0|1
     */
    private void applyUrlFilters(String url) {
        // Parses the load URL's query. Ids and schemes must both be present, and each scheme gets
        // its own ClientParams holding every id. selfDefFilterIdList=6,5 with
        // selfDefFilterScheme=a!b gives scheme a with ids [6,5] and scheme b with ids [6,5].
        if (StringUtils.isBlank(url)) {
            return;
        }
        Uri uri = Uri.parse(url.trim());
        String selfDefFilterIdList = uri.getQueryParameter("selfDefFilterIdList");
        String selfDefFilterScheme = uri.getQueryParameter("selfDefFilterScheme");
        feedAppId = uri.getQueryParameter("feedappid");

        // feedAppId is read before this check, so it is set even without filters. selfDefDownload
        // is read only when both filter parameters are present.
        if (StringUtils.isBlank(selfDefFilterIdList) || StringUtils.isBlank(selfDefFilterScheme)) {
            return;
        }

        String[] strArrayId = selfDefFilterIdList.split(",");
        if (strArrayId != null && strArrayId.length > 0) {
            String[] strArrayScheme = selfDefFilterScheme.split("!");
            if (strArrayId != null && strArrayId.length > 0 && strArrayScheme != null && strArrayScheme.length > 0) {
                for (int ni = 0; ni < strArrayScheme.length; ni++) {
                    int len = strArrayId.length;
                    ClientParams params = new ClientParams();
                    params.scheme = strArrayScheme[ni];
                    params.filterIdList = new int[len];
                    for (int nj = 0; nj < len; nj++) {
                        params.filterIdList[nj] = StringUtils.safeParseInt(strArrayId[nj]);
                    }
                    addWebViweClientFilterList(params);
                }
            }
        }

        if ("0".equals(uri.getQueryParameter("selfDefDownload"))) {
            downloadEnabled = false;
        }
    }

    /**
     * 游戏活动页面延时上报校验结果
     */
    private void handleUnusedUrl(final String url) {
        // Works only for game pages. It cancels any pending report and sends the current label
        // after one second. Several calls within that second therefore send one report, carrying
        // the label as it stands when the timer fires.
        if (isGameFerruleUrl(url)) {
            RxUtils.dispose(gameFerruleDisposable);
            gameFerruleDisposable = Flowable.timer(1000L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            MLog.info(TAG, "#gameFerruleWebStatistic url = %s, ferruleWebPageLabel = %s", url, ferruleWebPageLabel);
                            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(
                                    LoginUtil.getCurrentUid(),
                                    "51734",
                                    ferruleWebPageLabel);
                        }
                    }, RxUtils.errorConsumer(TAG));
        }
    }

    private String buildVideoThumbnailResult(String videoPath) {
        if (FP.empty(videoPath)) {
            return null;
        }
        JSONObject obj = videoToThumbnailJson(videoPath);
        if (obj != null) {
            JSONArray array = new JSONArray();
            array.put(obj);
            MLog.info(TAG, "handleVideoThumbnailRetToWeb [ReturnBase64ImgToWeb].imgSizes=" + array.length());
            return array.toString();
        }
        return null;
    }

    /**
     * Releases any previous channel, then creates a new client for the WebView and URL and a
     * channel that registers its events. initWebView installs this client on the WebView
     * afterwards.
     */
    private void initWebViewClient(String url) {
        if (apiChannel != null) {
            apiChannel.unregisterEvents();
            apiChannel.release();
        }
        webViewClient = new YYWebViewClient(webView, url);

        // web和js通信
        apiChannel = new ApiChannel(getActivity(), webViewClient, uiDelegate, null);
        apiChannel.registerEvents();
    }

    public void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    /**
     * Syncs cookies with the original URL, then upgrades it to https. Without refresh, and when
     * the WebView already has a URL, a URL equal to currentUrl is skipped. Every other case
     * reaches loadUrlInternal, including the first load, where the WebView's URL is still empty.
     */
    @Override
    public void setUrl(String url, boolean refresh) {
        if (webView == null) {
            return;
        }
        if (FP.empty(url)) {
            MLog.error(TAG, "jdoe, setUrl, url is nulll");
            return;
        }

        syncBaiduCookies(url);

        String urlValue = HttpsParser.toHttps(url);
        // Example: onResume on a page already showing currentUrl returns here, while refresh=true
        // from a reload reloads the same URL.
        if (!refresh && !FP.empty(webView.getUrl())) {
            if (urlValue.equals(currentUrl)) {
                return;
            }
            loadUrlInternal(urlValue);
        } else {
            loadUrlInternal(urlValue);
        }
    }

    public static BaseWebViewFragment createSimpleFragment(String url, boolean isTran) {
        return createFragment(url, isTran, false);
    }

    /**
     * Starts a trace with isStart true on navigation and ends it with false on teardown. The
     * traced URL is sent under traceUrl.
     */
    private void reportTraceEvent(String traceUrl, boolean isStart) {
        TrackEvent event = new TrackEvent(this, isStart);

        HashMap<String, String> params = new HashMap<>();
        params.put("traceUrl", traceUrl);

        Satellite.INSTANCE.trackEvent(event, params);
    }

    /**
     * Replaces the whole mask, and only the next initWebView applies it. A WEBVIEW_FEATURE
     * argument overrides it in onCreateView.
     */
    public void setFeatures(int features) {
        webViewFeature.setFeatures(features);
    }

    /**
     * Acts only when the activity has the dialog container. It hides the container and, if the
     * fragment is added, removes it with commitAllowingStateLoss, so this also works after the
     * state has been saved.
     */
    public static void removeDialogFragment(Fragment fragment) {
        if (fragment != null && fragment.getActivity() != null) {
            FragmentActivity act = fragment.getActivity();
            View view = act.findViewById(com.yy.union.builtin.R.id.dialog_webview_fragment);
            if (view != null) {
                view.setVisibility(View.GONE);
                if (fragment.isAdded()) {
                    act.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Stores the https form of the URL with the transparency and visibility flags. No feature bits
     * are set, so the defaults of JS plus cache apply.
     */
    public static BaseWebViewFragment createFragment(String url, boolean isTran, boolean isHidden) {
        BaseWebViewFragment baseWebViewFragment = new BaseWebViewFragment();
        Bundle resultData = new Bundle();
        resultData.putString(LOAD_URL, HttpsParser.toHttps(url));
        resultData.putBoolean(IS_TRAN, isTran);
        resultData.putBoolean(IS_INVISIBLE, isHidden);
        baseWebViewFragment.setArguments(resultData);
        return baseWebViewFragment;
    }

    /**
     * Writes {"type":T,"uris":[{"uri":U},...]} under CLIENT_URIS_CACHE and overwrites any earlier
     * value. Type 3 with ["a.jpg"] gives {"type":3,"uris":[{"uri":"a.jpg"}]}. An empty list stores
     * nothing, but restoredFromState is still cleared, so only the first result after a restore is
     * stored.
     */
    private void storeClientUris(String[] uris, int type) {
        restoredFromState = false;

        if (webCache == null) {
            webCache = new Bundle();
        }

        try {
            if (!FP.empty(uris)) {
                JSONObject obj = new JSONObject();
                obj.put("type", type);

                JSONArray urisArray = new JSONArray();
                for (String uri : uris) {
                    JSONObject item = new JSONObject();
                    item.put("uri", uri);
                    urisArray.put(item);
                }

                obj.put("uris", urisArray);
                webCache.putString(CLIENT_URIS_CACHE, obj.toString());
            }
        } catch (Throwable t) {
            MLog.error(TAG, "[SetClientCache].t=" + t);
        }
    }

    /**
     * Same as createFragment, but sets showLoadingOnCreate on the instance. That value is not in
     * the arguments, so a recreated fragment does not keep it.
     */
    public static BaseWebViewFragment createFragmentWithPull(String url, boolean isTran, boolean isHidden, boolean showLoading) {
        BaseWebViewFragment baseWebViewFragment = new BaseWebViewFragment();
        Bundle resultData = new Bundle();
        resultData.putString(LOAD_URL, HttpsParser.toHttps(url));
        resultData.putBoolean(IS_TRAN, isTran);
        resultData.putBoolean(IS_INVISIBLE, isHidden);
        baseWebViewFragment.showLoadingOnCreate = showLoading;
        baseWebViewFragment.setArguments(resultData);
        return baseWebViewFragment;
    }

    public static BaseWebViewFragment createFragmentFromArgs(Bundle bundle) {
        BaseWebViewFragment baseWebViewFragment = new BaseWebViewFragment();
        baseWebViewFragment.setArguments(bundle);
        return baseWebViewFragment;
    }

    /**
     * Ignores results that are not OK and null data. On a computation thread, 2010 and 2011 build
     * thumbnails from a path array (types 3 and 2), and 3010 and 3011 from a single path (types 4
     * and 5). Other codes produce nothing.
     */
    private void handleWebActResult(final int requestCode, int resultCode, final Intent data) {
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }

        YYSchedulers.computationScheduler.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                int type = 0;
                String text;
                String[] imgs;
                switch (requestCode) {
                    case 2010:
                        imgs = data.getStringArrayExtra("portrait_clip_key");
                        text = buildThumbnailResult(imgs);
                        type = 3;
                        if (restoredFromState) {
                            storeClientUris(imgs, 3);
                        }
                        break;
                    case 2011:
                        imgs = data.getStringArrayExtra("portrait_clip_key");
                        text = buildThumbnailResult(imgs);
                        type = 2;
                        if (restoredFromState) {
                            storeClientUris(imgs, 2);
                        }
                        break;
                    case 3010:
                        imgs = new String[]{data.getStringExtra("portrait_clip_key")};
                        text = buildThumbnailResult(imgs);
                        type = 4;
                        if (restoredFromState) {
                            storeClientUris(imgs, 4);
                        }
                        break;
                    case 3011:
                        imgs = new String[]{data.getStringExtra("portrait_clip_key")};
                        text = buildThumbnailResult(imgs);
                        type = 5;
                        if (restoredFromState) {
                            storeClientUris(imgs, 5);
                        }
                        break;
                    default:
                        text = null;
                        break;
                }

                if (mHandler != null) {
                    final String result = text;
                    final int tp = type;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Sent only when at least one thumbnail was built, the WebView still
                            // exists, and the code mapped to a non-zero type.
                            if (!FP.empty(result) && webView != null && tp != 0) {
                                String script = String.format(UNIFIED_RESULT_JSON_FORMAT, Integer.valueOf(tp), result);
                                MLog.info(TAG, "-- handleWebActResult type=" + tp + ",len=" + script.length());
                                webView.loadUrl(script);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 全屏的网页对话框
     */
    public static void attachWebDialogToActivity(FragmentActivity act, String url) {
        MLog.info(TAG, "attachWebDialogToActivity url:%s act:%s");
        // The shared container is created on first use with a semi-transparent black background,
        // added to the activity content and hidden. The steps below run only while it is hidden,
        // so a second call while a dialog is shown does nothing.
        View rootView = act.findViewById(com.yy.union.builtin.R.id.dialog_webview_fragment);
        if (rootView == null) {
            rootView = new LinearLayout(act);
            rootView.setId(com.yy.union.builtin.R.id.dialog_webview_fragment);
            ViewGroup.LayoutParams rootLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootView.setBackgroundColor(Color.parseColor("#80000000"));
            act.addContentView(rootView, rootLp);
            rootView.setVisibility(View.GONE);
        }
        if (rootView.getVisibility() == View.GONE) {
            rootView.setVisibility(View.VISIBLE);
            FragmentManager fm = act.getSupportFragmentManager();
            Fragment tmpFrg = fm.findFragmentByTag(WEB_DIALOG_FRAGMENT);
            BaseWebViewFragment baseWebViewFragment = null;
            // An existing tagged fragment is reused only when it is neither added nor being
            // removed. In the other case nothing is attached, and null becomes the back handler.
            if (tmpFrg != null) {
                // 已存在但未add
                if (!tmpFrg.isAdded() && !tmpFrg.isRemoving()) {
                    baseWebViewFragment = (BaseWebViewFragment) tmpFrg;
                    baseWebViewFragment.setEnablePullRefresh(false);
                    fm.beginTransaction().replace(com.yy.union.builtin.R.id.dialog_webview_fragment, baseWebViewFragment, WEB_DIALOG_FRAGMENT).commitAllowingStateLoss();
                }
            } else {
                Bundle b = new Bundle();
                b.putInt(WEBVIEW_FEATURE, 1);// js feature flag true
                b.putBoolean(IS_TRAN, true);
                b.putString(LOAD_URL, url);
                baseWebViewFragment = createFragmentFromArgs(b);
                baseWebViewFragment.setEnablePullRefresh(false);
                fm.beginTransaction().replace(com.yy.union.builtin.R.id.dialog_webview_fragment, baseWebViewFragment, WEB_DIALOG_FRAGMENT).commitAllowingStateLoss();
            }
            // The attached fragment, or null, becomes the activity's back handler. Its
            // onBackPressed removes it and hides the container.
            if (act instanceof BackHandledDispatcher) {
                ((BackHandledDispatcher) act).setBackHandledListener(baseWebViewFragment);
            }
        }
    }

    /**
     * Also updates the chrome client if it already exists. Otherwise initWebView picks the
     * callback up later.
     */
    public void setAppearanceCallback(AbsAppearanceCallback appearanceCallback) {
        this.appearanceCallback = appearanceCallback;
        if (webChromeClient == null) {
            return;
        }
        webChromeClient.setAppearanceCallack(appearanceCallback);
    }

    public void setOnPageFinishListener(OnPageFinishListener listener) {
        pageFinishListener = listener;
    }

    public void onRunJsFunction(IWebViewClient_reqRunJsFun_EventArgs args) {
        MLog.debugWithObject(TAG, "onReqRunJsFunction:%s", new Object[]{args});
        loadJavaScript(com.yy.mobile.util.WebViewUtils.buildJsCall(args.getFunctionName(), args.getJsonParams()));
    }

    /**
     * A cancelled or data-less result sends type 0, code 2 and empty data. Otherwise 6101 reads a
     * path array (type 1), 6102 a single path (type 2), and 6103 a path array that keeps type 3.
     * Any other code in range sends an empty list with type 0.
     */
    private void handlePictureTakerResult(int requestCode, int resultCode, Intent data) {
        if (webView == null) {
            return;
        }
        int type = 3;
        if (resultCode != Activity.RESULT_CANCELED && data != null) {
            String[] uris;
            switch (requestCode) {
                case 6101:
                    uris = data.getStringArrayExtra("portrait_clip_key");
                    type = 1;
                    break;
                case 6102:
                    uris = new String[]{data.getStringExtra("portrait_clip_key")};
                    type = 2;
                    break;
                case 6103:
                    uris = data.getStringArrayExtra("portrait_clip_key");
                    break;
                default:
                    uris = new String[0];
                    type = 0;
                    break;
            }

            MLog.info(TAG, "handlePictureTaker uris = " + Arrays.toString(uris));
            convertImagesToBase64(uris, type);
        } else {
            String script = String.format(UNIFIED_RESULT_FORMAT, Integer.valueOf(0), Integer.valueOf(2), "", "[]");
            MLog.info(TAG, "handlePictureTaker cancel");
            webView.loadUrl(script);
        }
    }

    /**
     * @param type 需要回调给js的类型
     */
    private void convertImagesToBase64(final String[] uris, final int type) {
        // Encodes on a computation thread. An empty or null list sends data [] with code 2, and
        // anything else sends the encoded JSON with code 1. The script runs on the main thread,
        // evaluated on KitKat and later.
        MLog.info(TAG, "handleImgToBase64 uris = " + Arrays.toString(uris) + ", type = " + type);

        YYSchedulers.computationScheduler.scheduleDirect(new Runnable() {

            @Override
            public void run() {
                String result;
                int status;
                if (FP.empty(uris)) {
                    result = "[]";
                    status = 2;// 失败
                } else {
                    result = WebViewUtils.convertImagesToBase64Json(uris);
                    status = 1;// 成功
                }

                // As in handleWebActResult, the URIs are also stored for the page only when the
                // fragment was restored.
                if (restoredFromState) {
                    storeClientUris(uris, type);
                }

                if (mHandler != null) {
                    final String ret = result;
                    final int stat = status;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (webView != null) {
                                String script = String.format(UNIFIED_RESULT_FORMAT, Integer.valueOf(type),
                                        Integer.valueOf(stat), "", ret);
                                MLog.info(TAG, "handleImgToBase64 param = " + ret);
                                MLog.info(TAG, "handleImgToBase64 len = " + script.getBytes().length);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    webView.evaluateJavascript(script, null);
                                } else {
                                    webView.loadUrl(script);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Skips images that fail. It returns null when none succeed, so the callers send nothing to
     * the page.
     */
    private String buildThumbnailResult(String[] uris) {
        if (uris != null && uris.length > 0) {
            JSONArray imgSizes = new JSONArray();
            for (String img : uris) {
                JSONObject obj = imageToThumbnailJson(img);
                if (obj != null) {
                    imgSizes.put(obj);
                }
            }
            if (imgSizes.length() > 0) {
                MLog.info(TAG, "handleThumbnailRetToWeb [ReturnBase64ImgToWeb].imgSizes=" + imgSizes.length());
                return imgSizes.toString();
            }
        }
        return null;
    }

    public void onScreenShotEvent(TakeScreenShotEventArgs args) {
        MLog.info(TAG, "onTakeScreenShot");
        if (webView != null) {
            try {
                JSONObject dataObj = new JSONObject();
                dataObj.put("type", "TakeScreenShotEvent");
                loadJavaScript(String.format(INVOKE_WEB_METHOD_FORMAT, "onBridgeEvent", dataObj));
            } catch (Exception e) {
                MLog.error(TAG, "error=" + e.getMessage());
            }
        }
    }

    /**
     * The event args are inserted unquoted as the second argument, so they must already be valid
     * JavaScript such as a JSON object.
     */
    public void onSendWebViewBroadcastEvent(SendWebViewBroadcastEvent event) {
        MLog.info(TAG, "onSendWebViewBroadcast");
        if (webView != null && event != null && event.getArgs() != null) {
            try {
                loadJavaScript(String.format(INVOKE_WEB_METHOD_FORMAT, "onBridgeEvent", event.getArgs()));
            } catch (Exception e) {
                MLog.error(TAG, "error=" + e.getMessage());
            }
        }
    }

    /**
     * Sends a RechargeEvent with the uid and the success flag, but only for pages whose load URL
     * carried the recharge context.
     */
    public void onRechargeEvent(RechargeEvent event) {
        if (event == null || webView == null) {
            MLog.info(TAG, "onRechargeEvent mWebView is null");
            return;
        }
        if (TextUtils.isEmpty(paramContext)) {
            MLog.info(TAG, "onRechargeEvent mParamContext is null");
            return;
        }
        try {
            MLog.info(TAG, "mParamContext = %s", paramContext);
            JSONObject dataObj = new JSONObject();
            dataObj.put("type", "RechargeEvent");
            dataObj.put("uid", LoginUtil.getCurrentUid());
            dataObj.put("isSuccess", event.success);
            String invokeStr = String.format(INVOKE_WEB_METHOD_FORMAT, "onBridgeEvent", dataObj);

            webView.loadUrl(invokeStr);
        } catch (Throwable t) {
            MLog.errorWithThrowableTag(TAG, "onRechargeEvent error = ", t, new Object[0]);
        }
    }

    /**
     * Mirrors onLoginSucceed. It sends onepieceLoginCallback with 0, refreshes the page cookies,
     * and sends LogoutEvent with no uid.
     */
    public void onLogoutEvent(IAuthClient_onLogout_EventArgs eventArgs) {
        if (webView != null) {
            try {
                JSONObject dataObj = new JSONObject();
                dataObj.put("type", "LogoutEvent");
                String invokeStr = String.format(INVOKE_WEB_METHOD_FORMAT, "onBridgeEvent", dataObj);
                loadJavaScript(String.format(INVOKE_WEB_METHOD_FORMAT, "onepieceLoginCallback", Integer.valueOf(0)));
                syncBaiduCookies(currentUrl);
                webView.loadUrl(invokeStr);
            } catch (Throwable t) {
                MLog.errorWithThrowableTag(TAG, "onLogout asmith error=", t, new Object[0]);
            }
        }
    }

    public void setJsSupportWebApi(IJsSupportWebApi api) {
        jsSupportWebApi = api;
    }

    /**
     * Missing keys default to hidden, an empty label, cancelable, and a 5000 ms timeout.
     */
    private void applyProgressConfig(JSONObject config) {
        if (config.optBoolean("show", false)) {
            showProgressWithLabel(config.optString("label", ""), config.optBoolean("cancelable", true), config.optInt("timeout", 5000));
        } else {
            hideProgressView();
        }
    }

    /**
     * Cancels any pending auto-hide, sets the label and the tap behaviour, and schedules a hide
     * after timeout ms. A negative timeout keeps the overlay until it is hidden explicitly or,
     * when cancelable, tapped.
     */
    private void showProgressWithLabel(String label, final boolean cancelable, int timeout) {
        if (progressView != null) {
            mHandler.removeCallbacks(hideProgressRunnable);

            ((TextView) progressView.findViewById(com.yy.union.builtin.R.id.progress_label)).setText(label);
            progressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelable) {
                        hideProgressView();
                    }
                }
            });

            if (timeout >= 0) {
                mHandler.postDelayed(hideProgressRunnable, timeout);
            }
        }
        showProgressView();
    }

    /**
     * Puts the new client in front of the chain. It points to the old head and then becomes the
     * head itself.
     */
    private void appendWebViewClient(CommonWebViewClient client) {
        if (commonWebViewClient != null && client != null) {
            client.setNextClient(commonWebViewClient);
            commonWebViewClient = client;
        } else {
            commonWebViewClient = client;
        }
    }

    /**
     * Asks the page through the channel to handle a pop action. A result goes to the callback on
     * the UI thread. If the page reports no handler for askForHandlePopAction, the WebView goes
     * back in history, or the activity finishes when there is no history.
     */
    public void registerPopHandler(final AbsAppearanceCallback callback) {
        if (apiChannel == null) {
            return;
        }

        apiChannel.handlePopAction(null, new IJavascriptCallback() {
            @Override
            public void onResult(final Object result) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onJsResult(result);
                    }
                });
            }

            @Override
            public void onError(final String callbackId, final String handlerName) {
                MLog.warn(TAG, "jdoe, callbackId = " + callbackId + ", handlerName = " + handlerName);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 页面未处理时，由客户端回退或关闭页面
                        if ("askForHandlePopAction".equals(handlerName)) {
                            if (webView.canGoBack()) {
                                webView.goBack();
                            } else {
                                getActivity().finish();
                            }
                        }
                    }
                });
            }
        });

        // The event listener is told about the back action right away, without waiting for the
        // page's answer.
        if (webViewEventListener != null) {
            webViewEventListener.handleBackAction();
        }
    }

    public void onShakeStart(IShakeClient_onShakeStartEvent_EventArgs eventArgs) {
        handleShakeStart();
    }

    public void onShakeEnd(IShakeClient_onShakeEndEvent_EventArgs eventArgs) {
        handleShakeEnd();
    }

    public void onShakeCount(IShakeClient_onShakeCountEvent_EventArgs eventArgs) {
        handleShakeCount();
    }

    /**
     * The buffer is sized from the file length, and the result is Base64 without line breaks.
     */
    public static String readFileToBase64(File file) throws Exception {
        byte[] buffer = new byte[(int) file.length()];
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            inputStream.read(buffer);
        } catch (Exception e) {
            MLog.errorWithThrowable(TAG, e);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
        return Base64.encodeToString(buffer, Base64.NO_WRAP);
    }

    /**
     * 调试时在页面上显示当前url
     */
    private void showUrlDebugView(View view, String url) {
        // Runs only in debuggable builds with the openWebUrlCheck preference on. It inflates a
        // label showing the URL into the web container.
        if (BasicConfig.getInstance().isDebuggable() && CommonPref.getInstance().getBoolean("openWebUrlCheck", false)) {
            YYRelativeLayout ryeRootView = (YYRelativeLayout) view.findViewById(com.yy.union.builtin.R.id.webview_container);
            LayoutInflater.from(getActivity()).inflate(com.yy.union.builtin.R.layout.layout_h5_url, ryeRootView, true);
            ((TextView) view.findViewById(com.yy.union.builtin.R.id.tv_h5_url_title)).setText(url);
            MLog.info(TAG, "[setH5UrlView] is open url == " + url);
        }
    }

    /**
     * 使用了本地离线资源时调用
     */
    private void onOfflineResponseUsed(String url) {
    }

    /**
     * Called from onCreate before super.onCreate. The binder is created once and bound again on
     * each call.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new BaseWebViewFragment$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    /**
     * Default callback that initWebView creates when none was set. It forwards titles to the event
     * listener and ignores progress and JS results.
     */
    public class SimpleAppearanceCallback extends AbsAppearanceCallback {
        public SimpleAppearanceCallback(Activity activity) {
            super(activity);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (BaseWebViewFragment.this.webViewEventListener != null) {
                BaseWebViewFragment.this.webViewEventListener.onReceivedTitle(view, title);
            }
        }

        @Override
        public void onProgressChanged2(int progress) {
        }

        @Override
        public void onJsResult(Object result) {
        }
    }

    /**
     * Legacy object exposed to the page as YYClient while the preference allows it.
     */
    static class JsOperation {
        public Activity activity;
        public WebView webView;

        public JsOperation(Activity activity, WebView webView) {
            this.activity = activity;
            this.webView = webView;
        }

        /**
         * Annotated methods run on the WebView's bridge thread, so the usage report is posted to
         * the main thread, where the WebView URL can be read. It finishes the activity and asks
         * navigation to open the main screen when that API is available.
         */
        @JavascriptInterface
        public void finishActivity() {
            MLog.info(TAG, "go back from webview to entrance");
            activity.finish();
            NavigationUtilApi navApi = CoreApiManager.getInstance().getApi(NavigationUtilApi.class);
            if (navApi != null) {
                navApi.toMain(activity);
            }
            YYSchedulers.mainThreadScheduler.scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("func", "finishActivity");
                        DartsApi.getDartsNullable(IReportDiversity.class).reportEvent(JsOperation.this.webView.getUrl(), object.toString());
                    } catch (Exception e) {
                        MLog.error(TAG, "reportJsBridgeV1Usage error:" + e);
                    }
                }
            });
        }
    }

    /**
     * 页面加载流程：
     * 1.本地离线资源命中时，校验通过则直接使用本地资源
     * 2.需要校验但校验失败时，返回空白资源并显示错误页
     * 3.符合条件时使用gslb解析加载
     */
    class YYWebViewClient extends WVJSBridgeClient {

        /**
         * Set by onLoadResource and reset when a page finishes.
         */
        public boolean resourceLoaded = false;

        public YYWebViewClient(WebView webView, String url) {
            super(webView, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            MLog.info(TAG, "jdoe, WebViewClient onLoadResource url = " + url);
            super.onLoadResource(view, url);

            resourceLoaded = true;
        }

        /**
         * Ignored once the fragment is detached. It reports the time since onPageStarted once per
         * start, records the final URL, schedules the game-page report, unblocks network images
         * and attaches downloads if allowed. Then it shows the error view or marks the page
         * loaded, and notifies the nav-bar request, the appearance callback, the page-finish
         * listener and the event listener, in that order.
         */
        @Override
        public void onPageFinished(WebView webView, String url) {
            if (!BaseWebViewFragment.this.isAdded()) {
                return;
            }
            MLog.info(TAG, "jdoe, WebViewClient onPageFinished url = " + url + ", channel = " + BaseWebViewFragment.this.apiChannel + ",----WebView=" + webView);
            // A page started at 1000 and finished at 1800 is sent with key1 "800".
            if (!BaseWebViewFragment.this.pageFinishReported) {
                BaseWebViewFragment.this.pageFinishReported = true;
                Map map1 = new HashMap<>();
                map1.put("key1", "" + (System.currentTimeMillis() - BaseWebViewFragment.this.pageStartTime));
                map1.put("key2", BaseWebViewFragment.this.statUrl);
                map1.put("key3", "1");
                long userid = LoginUtil.getCurrentUid();
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(userid, "52002", "0027", map1);
            }
            BaseWebViewFragment.this.currentUrl = url;
            BaseWebViewFragment.this.handleUnusedUrl(BaseWebViewFragment.this.getCurrentUrl());
            // 打开网络图片加载
            webView.getSettings().setBlockNetworkImage(false);

            if (BaseWebViewFragment.this.downloadEnabled) {
                BaseWebViewFragment.this.attachDownloadListener();
            }

            super.onPageFinished(webView, url);
            BaseWebViewFragment.this.hideStatus();

            if (BaseWebViewFragment.this.loadError) {
                BaseWebViewFragment.this.showNetworkErr();
            } else {
                BaseWebViewFragment.this.pageLoaded = true;
            }

            if (BaseWebViewFragment.this.refreshLayout != null) {
                BaseWebViewFragment.this.refreshLayout.o();
            }
            if (BaseWebViewFragment.this.apiChannel != null) {
                BaseWebViewFragment.this.apiChannel.requestNavBarInfo(url);
            }

            if (BaseWebViewFragment.this.appearanceCallback != null) {
                BaseWebViewFragment.this.appearanceCallback.onPageFinished2(webView, url);
            }

            if (BaseWebViewFragment.this.pageFinishListener != null) {
                BaseWebViewFragment.this.pageFinishListener.onPageFinished(webView, url);
            }
            if (BaseWebViewFragment.this.webViewEventListener != null) {
                BaseWebViewFragment.this.webViewEventListener.onPageFinished(webView, url);
            }

            if (resourceLoaded) {
                resourceLoaded = false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            MLog.info(TAG, "jdoe, WebViewClient onPageStarted url = " + url + ",----WebView=" + view);

            super.onPageStarted(view, url, favicon);
            if (!TextUtils.isEmpty(url)) {
                if (CommonPref.getInstance().getBoolean("WebCacheOpen", true)) {
                    StringBuilder builder = new StringBuilder();
                    if (url.contains("https")) {
                        builder.append(url.replace("https", "webcache"));
                    } else if (url.contains("http")) {
                        builder.append(url.replace("http", "webcache"));
                    }
                    BaseWebViewFragment.this.statUrl = builder.toString();
                } else {
                    BaseWebViewFragment.this.statUrl = url;
                }
                BaseWebViewFragment.this.pageFinishReported = false;
                BaseWebViewFragment.this.pageStartTime = System.currentTimeMillis();
            }

            if (url != null && !url.contains("file://")) {
                BaseWebViewFragment.this.currentUrl = url;
            }

            if (BaseWebViewFragment.this.appearanceCallback != null) {
                BaseWebViewFragment.this.appearanceCallback.onPageStarted2(view, url, favicon);
            }

            if (BaseWebViewFragment.this.webViewEventListener != null) {
                BaseWebViewFragment.this.webViewEventListener.onPageStarted(view, url, favicon);
            }
        }

        /**
         * Marks the load as failed, so onPageFinished shows the error instead of marking the page
         * loaded. The error is reported with the time since the page started.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            MLog.info(TAG, "jdoe, WebViewClient onReceivedError failingUrl = " + failingUrl + " errorCode = " + errorCode + " description = " + description);

            BaseWebViewFragment.this.loadError = true;
            BaseWebViewFragment.this.showNetworkErr();
            WebViewUtilsKt.reportLoadError(BaseWebViewFragment.this.currentUrl);
            long consume = System.currentTimeMillis() - BaseWebViewFragment.this.pageStartTime;
            WebViewUtilsKt.reportReceivedError(BaseWebViewFragment.this.currentUrl, consume, errorCode, description, failingUrl);
            if (BaseWebViewFragment.this.appearanceCallback != null) {
                BaseWebViewFragment.this.appearanceCallback.onReceivedError2(view, errorCode, description, failingUrl);
            }
            if (BaseWebViewFragment.this.webViewEventListener != null) {
                BaseWebViewFragment.this.webViewEventListener.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        /**
         * Only logs and reports the error and forwards it to listeners that implement the
         * received-error interface. The view state is not changed.
         */
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            MLog.info(TAG, "onReceivedHttpError==");
            if (request != null && errorResponse != null) {
                MLog.info(TAG, "jdoe, WebViewClient onReceivedHttpError request method=%s url=%s ||errorResponse statusCode = %s, reason = %s",
                        request.getMethod(), request.getUrl(), Integer.valueOf(errorResponse.getStatusCode()), errorResponse.getReasonPhrase());
            }
            WebViewUtilsKt.reportHttpError(BaseWebViewFragment.this.currentUrl, BaseWebViewFragment.this.pageStartTime, request, errorResponse);
            IWebViewEventListener eventListener = BaseWebViewFragment.this.webViewEventListener;
            if (eventListener instanceof IWebViewClientReceivedListener) {
                ((IWebViewClientReceivedListener) eventListener).onReceivedHttpError(view, request, errorResponse);
            }
        }

        /**
         * The bridge client decides how the error is handled. This override only adds reporting.
         */
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            MLog.info(TAG, "onReceivedSslError");
            WebViewUtilsKt.reportSslError(BaseWebViewFragment.this.currentUrl, BaseWebViewFragment.this.pageStartTime, sslError);
        }

        /**
         * With the low-memory feature on, any loss tears down the web resources and is reported as
         * handled. Otherwise, above API 26, a loss that was not a crash is handled the same way.
         * Every other case returns false, which lets the system end the app process.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (BaseWebViewFragment.this.lowMemoryFeatureEnabled) {
                MLog.info(TAG, "render process gone and destroy webview!");
                BaseWebViewFragment.this.releaseResources();
                return true;
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O && !detail.didCrash()) {
                // 渲染进程因内存不足被系统回收
                MLog.info(TAG, "low memory and destroy webview!");
                BaseWebViewFragment.this.releaseResources();
                return true;
            }
            MLog.error(TAG, "onRenderProcessGone!");
            return false;
        }

        /**
         * Runs off the main thread. With the web cache on, an offline response for a URL that
         * passes verification is served directly. Any other URL with an online code and the switch
         * open gets a blank script and the error view, labelled 0003 without an offline copy and
         * 0002 with one.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            WebResourceResponse mResponse = Axis.Companion.getService(ITaltetiaService.class).getOfflineResponse(url);
            MLog.info(TAG, "#shouldInterceptRequest above 21 url = %s mResponse = %s, mWebCacheOpen = %s, mVerifySwitchOpen = %s",
                    url, mResponse, Boolean.valueOf(BaseWebViewFragment.this.webCacheOpen),
                    Boolean.valueOf(BaseWebViewFragment.this.verifySwitchOpen));

            // 本地资源命中
            if (BaseWebViewFragment.this.webCacheOpen) {
                if (BaseWebViewFragment.this.checkVerifyResult(url) && mResponse != null) {
                    BaseWebViewFragment.this.onOfflineResponseUsed(url);
                    return mResponse;
                }
                if (BaseWebViewFragment.this.isVerifyNeeded(url)) {
                    if (mResponse == null) {
                        BaseWebViewFragment.this.ferruleWebPageLabel = "0003";
                    } else {
                        BaseWebViewFragment.this.ferruleWebPageLabel = "0002";
                    }
                    BaseWebViewFragment.this.setErrorVisible(true);
                    return Axis.Companion.getService(ITaltetiaService.class).getBlankJsRes();
                }
            }

            // Requests not decided above can go to the DNS helper, then to a listener that
            // implements the intercept interface, and then to the bridge's default.
            if (BaseWebViewFragment.this.gslbDnsBiz.shouldUseGslb(request)) {
                return BaseWebViewFragment.this.gslbDnsBiz.shouldInterceptRequest(view, request);
            }
            IWebViewEventListener listener = BaseWebViewFragment.this.webViewEventListener;
            if (listener instanceof IWebViewOnShouldInterceptRequestListener) {
                WebResourceResponse response = ((IWebViewOnShouldInterceptRequestListener) listener)
                        .shouldInterceptRequest(view, request);
                if (response != null) {
                    return response;
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        /**
         * Order matters. Traces start first, APK links and listed schemes go to external apps, and
         * route links go to the adapter or router. The callback URL finishes the activity and
         * posts mode and password events, and blocked URLs load in place. Finally the callbacks
         * and the client chain decide. Returning true stops the WebView from loading.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            MLog.info(TAG, "jdoe, WebViewClient shouldOverrideUrlLoading webView =" + webView + ",---url = " + str);
            if (BaseWebViewFragment.this.jsInterface != null) {
                BaseWebViewFragment.this.jsInterface.updateUrl(str);
            }

            // Starts a trace whose end is reported in releaseResources. A second match replaces
            // the stored URL, so only the last one is ended.
            if (str.contains(getCherishUrl())) {
                BaseWebViewFragment.this.cherishTracing = true;
                BaseWebViewFragment.this.cherishTraceUrl = str;
                BaseWebViewFragment.this.reportTraceEvent(str, true);
            }
            if (str.contains(NOBLE_DESCRIPTION_URL)) {
                BaseWebViewFragment.this.nobleTracing = true;
                BaseWebViewFragment.this.nobleTraceUrl = str;
                BaseWebViewFragment.this.reportTraceEvent(str, true);
            }
            // 下载apk的链接交给外部处理
            if (UrlOverrideUtil.INSTANCE.isApkUrl(str)) {
                WebViewUtilsKt.openByExternalApp(BaseWebViewFragment.this.getActivity(), str);
                return true;
            }
            String[] schemes = BaseWebViewFragment.this.supportSchemes;
            for (String scheme : schemes) {
                if (str.startsWith(scheme) || str.contains("market://")) {
                    WebViewUtilsKt.openByExternalApp(BaseWebViewFragment.this.getActivity(), str);
                    return true;
                }
            }
            // yymobile开头的地址走路由跳转
            if (str.startsWith("garvato")) {
                // jsInterfaceAdapter comes from initWebView. A route link goes to the router only
                // when the adapter does not handle it, and it is never loaded in the WebView.
                if (!BaseWebViewFragment.this.jsInterfaceAdapter.shouldOverrideUrlLoading(str)) {
                    ARouter.getInstance().build(Uri.parse(str)).navigation(BaseWebViewFragment.this.getActivity());
                }
                return true;
            }

            // Finishes the activity and posts the parent-mode-off and password validation events,
            // both carrying the full URL.
            if (str.contains(UriProvider.callbackUrl)) {
                MLog.info(TAG, "url = " + str);
                if (BaseWebViewFragment.this.getActivity() != null) {
                    BaseWebViewFragment.this.getActivity().finish();
                }
                ParentsModeEvent parentsModeEvent = new ParentsModeEvent(ParentsModeEvent.MODE_OFF, str);
                RxBus.getDefault().post(parentsModeEvent);
                ValidateLoginPwdEventArgs preferenceEventArgs = new ValidateLoginPwdEventArgs(str);
                RxBus.getDefault().post(preferenceEventArgs);
                return true;
            }

            // Returning false lets the WebView load a blocked URL itself and skips the listeners
            // and the client chain below.
            if (WebConfig.getInstance().isBlocked(str)) {
                return false;
            }

            if (str.startsWith(BaseWebViewFragment.this.clientLoadUrlPrefix)) {
                str = str.substring(BaseWebViewFragment.this.clientLoadUrlPrefix.length());
            }

            if (!StringUtils.isBlank(str) && str.startsWith("http")) {
                BaseWebViewFragment.this.currentUrl = str;
            }

            if (BaseWebViewFragment.this.appearanceCallback != null) {
                BaseWebViewFragment.this.appearanceCallback.onOverrideUrl(webView, str);
            }

            if (BaseWebViewFragment.this.webViewEventListener != null) {
                BaseWebViewFragment.this.webViewEventListener.shouldOverrideUrlLoading(webView, str);
            }

            // The chain decides only by answering TRUE or FALSE. Any other value falls through to
            // the bridge's default.
            if (BaseWebViewFragment.this.commonWebViewClient != null) {
                CommonWebViewClient.LoadValue tmp = BaseWebViewFragment.this.commonWebViewClient.handleUrl(webView, str);
                if (CommonWebViewClient.LoadValue.TRUE.equals(tmp)) {
                    return true;
                }
                if (CommonWebViewClient.LoadValue.FALSE.equals(tmp)) {
                    return false;
                }
            }
            return super.shouldOverrideUrlLoading(webView, str);
        }

        /**
         * Same offline and verification handling as the request form, for the string-URL callback,
         * but without the DNS helper step.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse mResponse = Axis.Companion.getService(ITaltetiaService.class).getOfflineResponse(url);
            MLog.info(TAG, "#shouldInterceptRequest below 21 url = %s mResponse = %s, mWebCacheOpen = %s, mVerifySwitchOpen = %s",
                    url, mResponse, Boolean.valueOf(BaseWebViewFragment.this.webCacheOpen),
                    Boolean.valueOf(BaseWebViewFragment.this.verifySwitchOpen));

            if (BaseWebViewFragment.this.webCacheOpen) {
                if (BaseWebViewFragment.this.checkVerifyResult(url) && mResponse != null) {
                    BaseWebViewFragment.this.onOfflineResponseUsed(url);
                    return mResponse;
                }
                if (BaseWebViewFragment.this.isVerifyNeeded(url)) {
                    if (mResponse == null) {
                        BaseWebViewFragment.this.ferruleWebPageLabel = "0003";
                    } else {
                        BaseWebViewFragment.this.ferruleWebPageLabel = "0002";
                    }
                    BaseWebViewFragment.this.setErrorVisible(true);
                    return Axis.Companion.getService(ITaltetiaService.class).getBlankJsRes();
                }
            }

            IWebViewEventListener listener = BaseWebViewFragment.this.webViewEventListener;
            if (listener instanceof IWebViewOnShouldInterceptRequestListener) {
                WebResourceResponse response = ((IWebViewOnShouldInterceptRequestListener) listener)
                        .shouldInterceptRequest(view, url);
                if (response != null) {
                    return response;
                }
            }

            return super.shouldInterceptRequest(view, url);
        }
    }

    /**
     * Hands download URLs to any activity that can view them, and shows a download-failed toast
     * when none resolves.
     */
    private class WebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            MLog.info(TAG, "url=" + url);
            MLog.info(TAG, "userAgent=" + userAgent);
            MLog.info(TAG, "contentDisposition=" + contentDisposition);
            MLog.info(TAG, "mimetype=" + mimetype);
            MLog.info(TAG, "contentLength=" + contentLength);

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (getActivity() != null) {
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    MLog.info(TAG, "can not found activity by this intent:" + intent);
                    Toast.makeText(BasicConfig.getInstance().getAppContext(), "下载失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Base for page appearance hooks. The chrome client calls the interface methods, and this
     * fragment calls onPageStarted2, onPageFinished2, onReceivedError2, onProgressChanged2,
     * onViewReady, createAnimation and onOverrideUrl.
     */
    public abstract static class AbsAppearanceCallback implements WVJSBridgeClient.BridgeWebChromeClient.AppearanceCallback {

        public UploadMessage uploadMessage;
        public Activity activity;

        public AbsAppearanceCallback(Activity activity) {
            this.activity = activity;
        }

        public void setActivity(Activity act) {
            activity = act;
        }

        public UploadMessage getUploadMessage() {
            return uploadMessage;
        }

        /**
         * Keeps the upload message and starts the chooser with request code 2001. The result
         * arrives at the activity and reaches this fragment's onActivityResult, which passes it to
         * the message, only if the activity forwards it.
         */
        @Override
        public void onFileChooserRequested(Intent intent, UploadMessage uploadMessage) {
            this.uploadMessage = uploadMessage;
            activity.startActivityForResult(intent, 2001);
        }

        public Animation createAnimation(int transit, boolean enter, int nextAnim) {
            return null;
        }

        @Override
        public void onCustomViewHidden() {

        }

        public abstract void onProgressChanged2(int progress);

        /**
         * 视图创建完成后回调，此时view不一定已经显示
         */
        public void onViewReady(View view) {

        }

        @Override
        public void onCustomViewShown(View view, WebChromeClient.CustomViewCallback callback) {

        }

        /**
         * 监听webview的错误，用于异常上报
         */
        public void onReceivedError2(WebView view, int errorCode, String description, String failingUrl) {

        }

        public void onPageFinished2(WebView webView, String url) {

        }

        public void onPageStarted2(WebView webView, String url, Bitmap favicon) {

        }

        public abstract void onJsResult(Object result);

        public void onUrlChanged(String url) {

        }

        public void onOverrideUrl(WebView webView, String srcUrl) {

        }
    }

    /**
     * Bit mask whose default, 17 (1 | 16), enables JS and caching. attachWebDialogToActivity
     * passes 1, which keeps JS but drops caching, so those dialogs use LOAD_NO_CACHE.
     */
    public static class YYWebViewFeature {
        public static final int jsEnabledFlag = 1;
        public static final int featureBit2 = 1 << 1;
        public static final int featureBit4 = 1 << 2;
        public static final int clearCacheFlag = 1 << 3;
        public static final int enableCacheFlag = 1 << 4;
        public static final int clearFormDataFlag = 1 << 5;
        public static final int clearHistoryFlag = 1 << 6;

        // 默认只有 jsEnabledFlag 和 enableCacheFlag
        public int features = jsEnabledFlag | enableCacheFlag;

        public YYWebViewFeature() {
        }

        public YYWebViewFeature(int features) {
            this.features = features;
        }

        public static int readFeatures(YYWebViewFeature feature) {
            return feature.features;
        }

        public void setFeatures(int f) {
            features = f;
        }

        public int getFeatures() {
            return features;
        }

        /**
         * Every bit of the argument must be set. With features 17, isFeatureEnabled(16) is true
         * and isFeatureEnabled(3) is false.
         */
        public boolean isFeatureEnabled(int feature) {
            return (features & feature) == feature;
        }
    }

    /**
     * Notified from onPageFinished after the appearance callback and before the event listener. It
     * is cleared in releaseResources.
     */
    public interface OnPageFinishListener {
        void onPageFinished(WebView webView, String url);
    }
}
