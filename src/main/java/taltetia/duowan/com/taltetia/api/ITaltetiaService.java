/*
 * Contract of the offline web-package service: setup through init, handing out and removing
 * WebViews, answering WebView requests locally, verify-code lookups, and refreshing or clearing
 * the cache. ITaltetiaService$$AxisBinder supplies TaltetiaService.
 */
package taltetia.duowan.com.taltetia.api;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/** Offline web packages: pooled WebViews, cached resources and their verify codes (Axis service). */
public interface ITaltetiaService {
    void init(Configuration config);

    WebView getWebView(Context context);

    void removeWebView(ViewGroup viewGroup, WebView webView);

    WebResourceResponse getOfflineResponse(String url);

    String getVerifyCode(String url);

    String getLocalFileVerifyCode(String url);

    boolean isReqVertifySuccess();

    WebResourceResponse getBlankJsRes();

    void updateOfflineRes();

    void delCache();
}
