/*
 * Measures HTTP request timing for QoS. When sampling is on and the URL is http or https,
 * intercept swaps the request's listeners for a wrapper. The wrapper forwards each callback to the
 * original listener and then reports the URL, the elapsed time and any error to
 * QosManager.reportHttp. intercept returns true whether or not it wrapped.
 */
package com.garvato.core.qos;

import android.text.TextUtils;

import com.yy.mobile.http.Request;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestIntercepter;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;

public class QosRequestIntercepter implements RequestIntercepter {
    public static String TAG = "QosRequestIntercepter";

    @Override
    public boolean intercept(Request req) {
        String url = req.getUrl();
        // Sampling is checked per request; when it is off the request is left untouched.
        if (QosManager.getInstance().isQosEnabled() && isHttpUrl(url)) {
            ResponseListener responseListener = req.getResponseListener();
            ResponseErrorListener errorListener = req.getErrorListener();
            QosResponseListener qosResponseListener = new QosResponseListener(responseListener, errorListener, url);
            req.setResponseListener(qosResponseListener);
            req.setErrorListener(qosResponseListener);
        }
        return true;
    }

    public static boolean isHttpUrl(String url) {
        // Null or empty URLs are not wrapped; the scheme check ignores case, so a URL starting
        // with HTTPS: counts.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        url = url.toLowerCase();
        return url.startsWith("https:") || url.startsWith("http:");
    }

    private static class QosResponseListener implements ResponseListener, ResponseErrorListener {
        public ResponseListener responseListener;
        public ResponseErrorListener errorListener;
        public String url;
        public long startTime;

        public QosResponseListener(ResponseListener responseListener, ResponseErrorListener errorListener, String url) {
            this.responseListener = responseListener;
            this.errorListener = errorListener;
            this.url = url;
            // Timing starts at interception, so the cost covers everything up to the callback, not
            // only the network call.
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onErrorResponse(RequestError requestError) {
        	// End time is taken before the original listener runs, so that listener's work is not
        	// counted.
        	long endTime = System.currentTimeMillis();
            // A missing original listener is skipped, but the result is still reported.
            if (errorListener != null) {
                errorListener.onErrorResponse(requestError);
            }
            QosManager.getInstance().reportHttp(url, endTime - startTime, requestError);
        }

        @Override
        public void onResponse(Object responseData) {
            long endTime = System.currentTimeMillis();
            if (responseListener != null) {
                responseListener.onResponse(responseData);
            }
            QosManager.getInstance().reportHttp(url, endTime - startTime, null);
        }
    }

}
