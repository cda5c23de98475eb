/*
 * Forwards HTTP calls to the shared RequestManager instance. request fetches a URL as a string,
 * and requestWithProgress downloads a URL to a local file path while reporting progress, with
 * results and errors returned through the listeners the caller passes in.
 */
package com.yy.mobile.yyapi;

import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.liveapi.http.IHttpServiceApi;

public class HttpServiceApiImpl extends IHttpServiceApi {

    @Override
    public void request(String url, RequestParam param, ResponseListener<String> responseListener, ResponseErrorListener responseErrorListener) {
        // All arguments are passed through unchanged; nothing here checks the url or the param.
        RequestManager.getInstance().queryString(
                url,
                param,
                responseListener,
                responseErrorListener);
    }

    @Override
    public void requestWithProgress(String url, String localFilePath, ResponseListener<String> responseListener, ResponseErrorListener responseErrorListener, ProgressListener progressListener) {
        // localFilePath is where the download is written, and the response listener still receives
        // a String.
        RequestManager.getInstance().downloadFile(
                url
                , localFilePath
                , responseListener
                , responseErrorListener
                , progressListener
        );
    }
}
