/*
 * Fetches a web page's requests itself through the app's OkHttp client and hands the result back
 * to the WebView. shouldUseGslb asks GslbDnsConfigMgr whether a request qualifies, and
 * shouldInterceptRequest does not check that itself. Only GET requests are fetched, and the page
 * url is kept for the failure log.
 */
package com.yy.mobile.ui.sharpgirls.gslb;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.yy.mobile.http.BaseHttpClient;
import com.yy.mobile.util.log.MLog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads a page's GET requests itself through the GSLB-resolving HTTP client when
 * GslbDnsConfigMgr allows it; anything else (or a failure) is left to the WebView.
 */
public class GslbDnsBiz {
    public static final String TAG = "GslbDnsBiz";
    public String pageUrl;

    public GslbDnsBiz(Context context, String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public boolean shouldUseGslb(WebResourceRequest request) {
        return GslbDnsConfigMgr.getInstance().shouldUseGslbDns(request);
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Returning null lets the WebView load the request itself, as it does for POST and other
        // methods.
        if (!"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        Response response = null;
        try {
            Request.Builder builder = new Request.Builder().url(request.getUrl().toString());
            // The page's own request headers go onto the OkHttp request; header() replaces any
            // earlier value of the same name.
            for (Map.Entry<String, String> header : request.getRequestHeaders().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            // execute blocks the calling thread until the response headers arrive.
            response = BaseHttpClient.getOkHttpClient().newCall(builder.build()).execute();
            MediaType type = response.body().contentType();
            Map<String, String> headers = new HashMap<>();
            // response.header gives the last value of a repeated header, so a multi-valued header
            // reaches the WebView as one value.
            for (String name : response.headers().names()) {
                headers.put(name, response.header(name));
            }
            // WebResourceResponse rejects an empty reason phrase, which OkHttp gives for HTTP/2
            // responses, so "OK" is used instead.
            String reason = response.message().isEmpty() ? "OK" : response.message();
            // "application/json; charset=UTF-8" gives mime "application/json" and encoding
            // "UTF-8"; no content type gives "text/html" and "utf-8".
            return new WebResourceResponse(type == null ? "text/html" : type.type() + "/" + type.subtype(),
                    type == null || type.charset() == null ? "utf-8" : type.charset().name(),
                    response.code(), reason, headers, response.body().byteStream());
        } catch (Throwable e) {
            // On any failure the response is closed if one arrived, and null leaves the request to
            // the WebView.
            MLog.error(TAG, "[GslbDnsBiz] page=" + pageUrl + " request failed: " + e);
            if (response != null) {
                response.close();
            }
            return null;
        }
    }
}
