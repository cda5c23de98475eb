/*
 * Downloads a URL into a local file. The flag picks the network: DownloadContinueNetwork for
 * resumable downloads, or DownloadNetwork otherwise. The response is never cached. Retries go
 * through DownloadContinueRetryPolicy, which can add a Range header. An optional callback runs
 * after each delivered response.
 */
package com.yy.mobile.http;

/**
 * HttpDownloadRepuest.Request.<br/>
 *
 */
public class DownloadRequest<T> extends StringQueryRequest {

    public final static int TIMEOUT_MS = 5000;

    public final static int MAX_RETRIES = 2;

    public final static float BACKOFF_MULTIPLIER = 1f;

    public Runnable finishCallback;
    public static final String TRAFFIC_TYPE = "HighTraffic";

    /**
     * 构造函数.
     *
     * @param filePath 本地文件
     * @param multithread 是否使用断点续传下载
     */
    public DownloadRequest(String url, String filePath, ResponseListener listener, ResponseErrorListener errorListener, ProgressListener progressListener, boolean multithread) {
        super(new NoCache(), url, listener, errorListener);
        this.progressListener = progressListener;
        // With no path the constructor returns early, so no download network, cache flag or retry
        // policy is set.
        if (filePath == null || filePath.length() == 0) {
            HttpLog.logInfo("DownloadFilePath is empty.");
            return;
        }
        if (multithread) {
            network = new DownloadContinueNetwork(filePath);
        } else {
            network = new DownloadNetwork(filePath);
        }
        setShouldCache(false);
        // With these constants each retry doubles the timeout: 5000 ms, then 10000 ms.
        setRetryPolicy(new DownloadContinueRetryPolicy(TIMEOUT_MS, MAX_RETRIES, BACKOFF_MULTIPLIER));
    }

    @Override
    public void deliverResponse(Object response) {
        super.deliverResponse(response);
        // The callback runs after the parent has delivered the response, and only if one was set
        // through the setter or the public field.
        if (null != finishCallback) {
            finishCallback.run();
        }
    }

    public void setFinishCallback(Runnable finishCallback) {
        this.finishCallback = finishCallback;
    }

    public Runnable getFinishCallback() {
        return finishCallback;
    }

    @Override
    public int getTrafficLevel() {
        // The fixed traffic level 2 is paired with the "HighTraffic" type.
        return 2;
    }

    @Override
    public String getTrafficType() {
        return TRAFFIC_TYPE;
    }

}
