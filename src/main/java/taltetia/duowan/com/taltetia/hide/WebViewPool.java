/*
 * Keeps a small pool of preconfigured WebViews reached through a lazily created singleton, with
 * the lists held in static fields. setMaxSize should run before init, which builds maxSize views
 * into the available list. acquireWebView moves the head of that list to the in-use list;
 * removeWebView detaches a view from its container, resets it and moves it back, dropping it if
 * the available list is already full. Acquire, recycle and setMaxSize change shared state under
 * LOCK.
 */
package taltetia.duowan.com.taltetia.hide;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.yy.union.builtin.R;

import java.util.ArrayList;
import java.util.List;

import tv.athena.klog.api.KLog;

/**
 * 创建 WebView 池
 */
public class WebViewPool {

    public static final String TAG = "TalteTia_WebViewPool";
    public static final String CACHE_DIR_NAME = "webCache";
    //available pool
    public static List<WebView> availableViews = new ArrayList<>();
    //in use pool
    public static List<WebView> inUseViews = new ArrayList<>();
    //Lock
    public static final byte[] LOCK = new byte[0];
    //default pool size
    public static int maxSize = 1;
    public static long lastTime = 0;
    //instance
    public static volatile WebViewPool instance = null;

    /**
     * Views handed out and not yet recycled; changed only under LOCK.
     */
    public int inUseCount = 0;

    /**
     * Double-checked locking; the volatile field makes the fully built pool visible to other
     * threads.
     */
    public static WebViewPool getInstance() {
        if (instance == null) {
            synchronized (WebViewPool.class) {
                if (instance == null) {
                    instance = new WebViewPool();
                }
            }
        }
        return instance;
    }

    /**
     * init WebView in Pool
     */
    public void init(Context context) {
        int createCount = 0;
        // Each call appends maxSize new views without checking what the list already holds, and
        // runs without taking LOCK.
        for (int i = createCount; i < maxSize; i++) {
            KLog.d(TAG, "#init i = %d, maxSize = %d", i, maxSize);
            WebView webView = new WebView(context);
            configureWebView(context, webView);

            availableViews.add(webView);
        }
    }

    /**
     * [Thread safe] take a WebView from the pool
     * @return the WebView, or null if none is available
     */
    public WebView acquireWebView(Context context) {
        KLog.d(TAG, "#getWebView context = %s", context);
        WebView webView = null;

        // Context is only logged, but a null one returns null before touching the pool; an empty
        // pool also returns null, so callers must handle both.
        if(context == null) {
            return null;
        }

        synchronized (LOCK) {
            if (availableViews.size() > 0) {
                webView = availableViews.get(0);
                availableViews.remove(0);
                inUseCount++;
                inUseViews.add(webView);
            }
        }
        return webView;
    }

    /**
     * [Thread safe] reset WebView to default and return it to the pool.
     */
    private void recycleWebView(WebView webView) {
        KLog.d(TAG, "#removeWebView webView = %s", webView);

        if (webView != null) {
            // Blanks and stops the page and detaches both clients before clearing cache and
            // history, so the next user inherits no page or callbacks.
            webView.loadUrl("");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.clearCache(true);
            webView.clearHistory();

            synchronized (LOCK) {
                inUseViews.remove(webView);
                // A view arriving when the available list already holds maxSize is not re-added,
                // yet inUseCount still drops.
                if (availableViews.size() < maxSize) {
                    availableViews.add(webView);
                }
                inUseCount--;
            }
        }

    }

    /**
     * The container may be null; the view is recycled either way.
     */
    public void removeWebView(ViewGroup container, WebView view) {
        if (container != null) {
            container.removeView(view);
        }
        recycleWebView(view);
    }

    /**
     * [Thread safe] set max pool size, it should be called before init().
     */
    public void setMaxSize(int size) {
        // Zero or negative sizes throw. A smaller size does not shrink the available list; it only
        // stops recycled views from being re-added.
        if (size <= 0) throw new IllegalArgumentException("size must above zero");
        synchronized (LOCK) {
            maxSize = size;
        }
    }

    /**
     * Gives each pooled view full-parent layout, JavaScript, zoom without on-screen controls, file
     * access, DOM storage, database and app cache under the app's files directory.
     */
    private void configureWebView(Context context, WebView mWebView) {
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(mLayoutParams);

        WebSettings mWebChromeSettings = mWebView.getSettings();

        //JS
        mWebChromeSettings.setJavaScriptEnabled(true);

        //zoom
        mWebChromeSettings.setUseWideViewPort(true);
        mWebChromeSettings.setLoadWithOverviewMode(true);
        mWebChromeSettings.setSupportZoom(true);
        mWebChromeSettings.setBuiltInZoomControls(true);
        mWebChromeSettings.setDisplayZoomControls(false);

        mWebChromeSettings.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
        mWebChromeSettings.setAllowFileAccess(true);
        mWebChromeSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebChromeSettings.setLoadsImagesAutomatically(true);
        mWebChromeSettings.setDefaultTextEncodingName("utf-8");

        //Store
        mWebChromeSettings.setDomStorageEnabled(true);
        mWebChromeSettings.setDatabaseEnabled(true);
        mWebChromeSettings.setAppCacheEnabled(true);
        String appCacheDir = context.getFilesDir().getAbsolutePath() + CACHE_DIR_NAME;
        mWebChromeSettings.setAppCachePath(appCacheDir);

        // The white resource set on the next line replaces this transparent background.
        mWebView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        mWebView.setBackgroundResource(R.color.white);
    }

}
