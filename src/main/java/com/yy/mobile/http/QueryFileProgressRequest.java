/*
 * Reads a download's saved progress from its local config file instead of the network response.
 * The lookup runs inside isCanceled, and both the result and any error are posted to the main
 * thread.
 */
package com.yy.mobile.http;

import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

import java.io.IOException;

/**
 * 查询下载进度的请求.
 */
public class QueryFileProgressRequest extends BaseRequest<QueryFileProgressResponse> {

    public static final String TAG = "QueryFileProgressRequest";

    public QueryFileProgressRequest(String uri,
                                    ResponseListener<QueryFileProgressResponse> responseListener,
                                    ResponseErrorListener errorListener) {
        super(new NoCache(), uri, responseListener, errorListener);
    }

    /**
     * Left empty, so a network response never reaches the response listener; results come only
     * from isCanceled.
     */
    @Override
    public void deliverResponse(ResponseData responseData) {
        // Do nothing. 不需要.
    }

    /**
     * Returns true on every path, after posting either a progress response or an error. Only a
     * request already canceled returns without posting. Each call reads the file and posts again.
     */
    @Override
    public boolean isCanceled() {
        if (canceled.get()) {
            return true;
        }
        try {
            final String downloadConfigFilePath = DownloadContinueNetwork.getConfigFilePath(getUrl());
            DownloadContinueConfig downloadContinueConfigFile = new DownloadContinueConfig(downloadConfigFilePath);
            if (downloadContinueConfigFile.exists()) {
                downloadContinueConfigFile.load();
                // A config file without the progress key reports 0.
                final int progress = downloadContinueConfigFile.getInt(DownloadContinueNetwork.getProgressKey(), 0);
                if (HttpLog.isDebuggable2()) {
                    HttpLog.logVerbose("QueryFileProgressRequest progress : %d", progress);
                }
                final QueryFileProgressResponse response = new QueryFileProgressResponse(progress);
                // The listener is looked up when the runnable runs, so a listener replaced or
                // cleared in between is the one used.
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getResponseListener() != null) {
                            getResponseListener().onResponse(response);
                        }
                    }
                });
            } else {
                deliverError(new RequestError("Download config file not exists."));
            }
        } catch (IOException e) {
            deliverError(new RequestError(e));
        }
        return true;
    }

    @Override
    public void deliverError(final RequestError error) {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (getErrorListener() != null) {
                    getErrorListener().onErrorResponse(error);
                }
            }
        });
    }
}
