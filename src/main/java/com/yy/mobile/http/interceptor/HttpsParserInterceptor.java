/*
 * OkHttp interceptor that upgrades http requests to https for hosts HttpsParser has switched, then
 * continues the chain.
 */
package com.yy.mobile.http.interceptor;

import com.yy.mobile.http.httpsparser.HttpsParser;
import com.yy.mobile.http.utils.Utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpsParserInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request req = chain.request();
        Request newReq = req;
        //非https 且 host开启了转换，http转换成https
        if (!req.url().isHttps() && HttpsParser.isSwitchedHost(req.url().host())) {
            // OkHttp URLs are http or https only, so a non-https URL starts with "http:" and only
            // the scheme is replaced.
            String url = req.url().toString().replaceFirst("http:", "https:");
            newReq = req.newBuilder().url(url).build();
            Utils.traceRequest(chain, newReq.url());
        }
        return chain.proceed(newReq);
    }
}
