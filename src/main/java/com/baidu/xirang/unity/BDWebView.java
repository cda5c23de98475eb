/*
 * A WebView set up to host script-driven pages, which exposes a NativeBridge object to page
 * scripts and implements the native side that the bridge calls into. All three constructors run
 * init, so settings, the user-agent suffix and the bridge are in place before any page loads. Once
 * setLifecycle registers it, pause and resume forward "Page.hide" and "Page.show" through the
 * bridge, and destroy tears the view down. The interface callbacks post their work to the view's
 * message queue, so script evaluation and listener calls run on the UI thread whichever thread
 * calls them.
 */
package com.baidu.xirang.unity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.baidu.aihome.flutter.login.PassportHelper;
import com.baidu.android.common.util.DeviceId;
import com.baidu.sofire.ac.FH;
import com.baidu.xirang.framework.service.ServiceHelper;
import com.baidu.xirang.framework.service.device.DeviceHelper;
import com.baidu.xirang.framework.util.JsBridgeWrapper;
import com.baidu.xirang.framework.util.PackageUtils;

import org.json.JSONObject;

public class BDWebView extends WebView implements LifecycleObserver, BDWebViewInterface {
    /**
     * Created in init and exposed to page scripts under the name "NativeBridge"; the lifecycle
     * methods check it for null before use.
     */
    private NativeBridge mNativeBridge;
    private String mCurrentUrl = "";
    /**
     * Set by addBDWebListener and set to null in destroyResources; nativeBridgeClose calls its
     * closeWindow.
     */
    private BDWebViewListener mBDWebViewListener;

    public BDWebView(Context context) {
        super(context);
        init();
    }

    public BDWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BDWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Enables JavaScript and DOM storage, allows multiple windows and media playback without a
     * user tap, appends getClientUA to the default user agent, and installs a plain WebViewClient
     * so navigations load inside this view rather than in an external browser.
     */
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setSupportMultipleWindows(true);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        String currentUserAgent = getSettings().getUserAgentString();
        // The suffix starts with a space, so a default agent ending in "Safari/537.36" becomes
        // "Safari/537.36 xirang/<value of getSelfVn>".
        currentUserAgent += getClientUA();
        getSettings().setUserAgentString(currentUserAgent);
        mNativeBridge = new NativeBridge(BDWebView.this);
        addJavascriptInterface(mNativeBridge, "NativeBridge");
        setWebViewClient(new WebViewClient());
    }

    /**
     * Adds a second script interface, "Xsw", carrying the device id and passport uid for the given
     * url; like any added interface it becomes visible to page scripts only after the next page
     * load.
     */
    public void addBDDomainJsBridge(String url) {
        JsBridgeWrapper jsBridgeWrapper = new JsBridgeWrapper(getContext(), url);
        // 设置cuid
        Context appContext = ServiceHelper.getApplicationContext();
        DeviceId.getCUID(appContext);
        jsBridgeWrapper.setCuid(DeviceHelper.getDeviceId());
        // 设置passid
        jsBridgeWrapper.setPassid(PassportHelper.getUid());
        addJavascriptInterface(jsBridgeWrapper, "Xsw");
    }

    /**
     * Writes the single cookie "key=value" for url, so key "a" and value "1" give "a=1"; cookie
     * acceptance is switched on first, and flush writes the cookie to storage right away.
     */
    public void syncCookieWithKeyValue(String url, String key, String value) {
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setCookie(url, key + "=" + value);
        CookieManager.getInstance().flush();
    }

    /**
     * Without this call none of the annotated lifecycle methods below run automatically.
     */
    public void setLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    public NativeBridge getBridge() {
        return mNativeBridge;
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        if (mNativeBridge != null) {
            mNativeBridge.call("Page.hide");
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        if (mNativeBridge != null) {
            mNativeBridge.call("Page.show");
        }
    }

    /**
     * Runs on ON_DESTROY: drops the listener, releases the bridge's script interfaces, detaches
     * from the parent, removes child views and clears back/forward history.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroyResources() {
        mBDWebViewListener = null;
        // 释放jsApi相关资源
        if (mNativeBridge != null) {
            mNativeBridge.clearJsInterface();
        }
        // 从parentView移除
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        // 从WebView中移除自身
        removeAllViews();
        // 清空history
        clearHistory();
    }

    public String getClientUA() {
        StringBuilder sb = new StringBuilder();
        sb.append(" ");
        sb.append("xirang");
        sb.append("/");
        sb.append(PackageUtils.getSelfVn(getContext()));
        return sb.toString();
    }


    /**
     * valueC receives the script's result once evaluateJavascript finishes on the UI thread.
     */
    @Override
    public void nativeEvaluateJs(String js, ValueCallback<String> valueC) {
        post(() -> evaluateJavascript(js, valueC));
    }

    @Override
    public void nativeBridgeClose() {
        post(() -> mBDWebViewListener.closeWindow());
    }

    /**
     * Builds JSON with keys js (empty), url (the current page URL), c (device id) and a (passport
     * uid), passes its text with the application context to FH.gzfi, and hands the returned string
     * to resultCb. A Throwable from any of these steps leaves jsonStr as "", so resultCb is still
     * called, with an empty string.
     */
    @Override
    public void nativeHandleZidCall(NativeBridge.ReturnCall resultCb) {
        post(() -> {
            String jsonStr = "";
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("js", "");
                jsonObject.put("url", getUrl());
                jsonObject.put("c", DeviceHelper.getDeviceId());
                jsonObject.put("a", PassportHelper.getUid());
                Context context = ServiceHelper.getApplicationContext();
                jsonStr = FH.gzfi(context, "", 2030, jsonObject.toString());
            } catch (Throwable throwable) {
            }
            resultCb.onCall(jsonStr);
        });
    }

    /**
     * Package-private, so only code in this package can set the close listener.
     */
    void addBDWebListener(BDWebViewListener listener) {
        mBDWebViewListener = listener;
    }
}
