/*
 * Runs one HTTP request through OkHttp and turns the result into ResponseData or a RequestError,
 * repeating attempts inside performRequest until one returns or throws. Each attempt builds a
 * header map from cache validators, static extra headers, a trace id and the time since enqueue;
 * buildOkHttpRequest then merges it with the request's own headers and params. executeRequest
 * stores the Call in currentCall so abort can cancel it from another thread. Failures either go
 * through retryWithPolicy, where returning means try again, or are thrown with diagnostics from
 * attachNetworkDiagnostics. bytesSinceLastNotify and currentCall are per-instance state, while
 * extraHeaders and TraceIdFetch are static and shared by every instance.
 */
package com.yy.mobile.http;

import com.yy.mobile.http.dns.GslbDns;
import com.yy.mobile.http.dnsparser.DnsParser;
import com.yy.mobile.http.error.NetworkError;
import com.yy.mobile.http.error.NoConnectionError;
import com.yy.mobile.http.httpsparser.HttpsParser;
import com.yy.mobile.http.model.IUrlChangedCallback;
import com.yy.mobile.http.utils.Utils;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.log.MLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.RequestBody;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * BaseNetwork.java
 * <p/>
 * An HTTP stack abstraction.
 */
public class BaseNetwork implements Network {

    /**
     * Log tag
     */
    public static final String TAG = "BaseNetwork";

    /**
     * Requests taking longer than this many milliseconds are logged as slow.
     */
    public static int slowRequestThresholdMs = 3000;

    /**
     * Bytes read since the last progress callback; shouldNotifyProgress adds to it and resets it
     * to zero when a callback fires.
     */
    public long bytesSinceLastNotify = 0;
    /**
     * Progress fires about every contentLength / progressDivisor bytes: with 100 and a 50,000-byte
     * body, once more than 500 bytes have built up.
     */
    public long progressDivisor = DEFAULT_PROGRESS_DIVISOR;

    public static final long DEFAULT_PROGRESS_DIVISOR = 100;

    /**
     * Matched as a substring of a SocketException message in retryOnConnectionReset.
     */
    public static final String CONNECTION_RESET_MESSAGE = "Connection reset by peer";

    /**
     * Static and set by reference in setExtraHeaders, so every request from every instance gets
     * these headers.
     */
    public static Map<String, String> extraHeaders;

    /**
     * Header that carries the milliseconds between enqueue and the current attempt.
     */
    public static final String REQUEST_ENQUEUE_TIME_HEADER = "request-enqueue-time";

    /**
     * 添加额外的header、appid，以及请求唯一标识x-traceid
     */
    private void addCommonHeaders(Map<String, String> headers) {
        // Extras go in first, so the x-traceid and appid written after them replace any extra
        // header with the same name.
        if (extraHeaders != null && !extraHeaders.isEmpty()) {
            headers.putAll(extraHeaders);
        }
        String traceId = TraceIdFetch.nextTraceId();
        headers.put("x-traceid", traceId);
        headers.put("appid", "YOUR_APP_ID");
        MLog.info(TAG, "x-traceid: " + traceId);
    }

    @Override
    public ResponseData performRequest(Request<?> request) throws RequestError {
        // Each pass is one attempt. The loop ends only by return or throw, and a handler whose
        // retryWithPolicy call returns normally falls through to the next pass.
        while (true) {
            Map<String, String> responseHeaders = new HashMap<String, String>();

            okhttp3.Response httpResponse = null;
            byte[] responseContents = null;
            try {
                Map<String, String> headers = new HashMap<String, String>();
                // Later puts win on a key clash. Validators come first, then common headers, and
                // buildOkHttpRequest later lets the request's own headers and params override them
                // all.
                addCacheValidators(headers, request.getCacheEntry());
                addCommonHeaders(headers);

                // Measured again on each attempt, so it grows across retries: enqueued at 1000 ms
                // and sent at 1250 ms gives "250".
                long requestLifetime = System.currentTimeMillis() - request.getEnqueueTime();
                headers.put(REQUEST_ENQUEUE_TIME_HEADER, String.valueOf(requestLifetime));
                HttpLog.logTrace(Thread.currentThread().getName()+"-HttpRequestUrl:"+request.getUrl());

                httpResponse = executeRequest(request, headers);

                int statusCode = httpResponse.code();
                String traceId = httpResponse.header("x-traceid");
                HttpLog.logTrace(Thread.currentThread().getName()+"_response:" + statusCode + " x-traceid:" + traceId + " HttpRequestUrl:" + request.getUrl());
                HttpLog.logDebug(Thread.currentThread().getName()+" Network status code is %d",statusCode);
                responseHeaders = headersToMap(httpResponse.headers());

                // 304 Not Modified: answer from the cache entry
                if (statusCode == 304) {
                    // The body is not read here. The cached entry's data is returned with the
                    // fresh headers and the not-modified flag set.
                    return new ResponseData(304, request.getCacheEntry().data, responseHeaders, true);
                }

                // A missing body becomes an empty array, so the error path below still sees
                // non-null contents and builds an auth or server error instead of a NetworkError.
                if (httpResponse.body() != null) {
                    responseContents = readResponseBody(request, httpResponse);
                }else{
                    responseContents = new byte[0];
                }
                if (statusCode >= 200 && statusCode <= 299) {
                    ResponseData response = new ResponseData(statusCode, responseContents, responseHeaders, false);

                    return response;
                }
                // A non-2xx status is thrown as IOException so it reaches the IOException handler
                // with httpResponse and responseContents set, which routes it to the status-code
                // branch.
                throw new IOException();
            } catch (SocketTimeoutException e) {
                // Both timeout kinds are logged with the local IP and handed to the retry policy;
                // if the policy allows it, the loop runs another attempt.
                String localIp = NetworkUtils.getEffectiveIpDnsInfo().getIp();
                HttpLog.logInfo("localIP:" + localIp + " SocketTimeoutException " + e.getMessage() + ",url:" + request.getUrl());
                retryWithPolicy("Socket", request, new TimeoutError(e));
            } catch (ConnectTimeoutException e) {
                String localIp = NetworkUtils.getEffectiveIpDnsInfo().getIp();
                HttpLog.logInfo("localIP:" + localIp + " no connection error " + e.getMessage() + ",url:" + request.getUrl());
                retryWithPolicy("Connection", request, new TimeoutError(e));
            } catch (MalformedURLException e) {
                String localIp = NetworkUtils.getEffectiveIpDnsInfo().getIp();
                HttpLog.logException(e,Thread.currentThread().getName()+" localIP:"+localIp+" Bad URL " + request.getUrl());
                // A malformed URL is not retried and leaves as an unchecked exception.
                throw new RuntimeException("localIP:"+localIp+" Bad URL :" + request.getUrl(), e);
            } catch (IOException e) {
                boolean retry = false;
                // Only a socket error whose message mentions a connection reset is retried here;
                // every other IOException is classified below.
                if (e instanceof SocketException) {
                    SocketException se = (SocketException) e;
                    if (retryOnConnectionReset(request, se)) {
                        retry = true;
                    }
                }

                if (!retry) {
                    // No response means the failure came before any status arrived, such as a
                    // connect failure or a call cancelled by abort, so it is a NoConnectionError.
                    if (httpResponse == null) {
                        HttpLog.logInfo(Thread.currentThread().getName()+" no connection error " + e.getMessage() + ",url:" + request.getUrl());
                        NoConnectionError connectionError = new NoConnectionError(e);
                        throw attachNetworkDiagnostics(connectionError, request);
                    }
                    int statusCode = httpResponse.code();
                    HttpLog.logException(e,Thread.currentThread().getName()+" Unexpected response code %d for %s", statusCode, request.getUrl());
                    // Contents are still null only when reading the body failed, including an
                    // OutOfMemoryError that readResponseBody converts to IOException.
                    if (responseContents == null) {
                        NetworkError networkError = new NetworkError(e);
                        throw attachNetworkDiagnostics(networkError, request);
                    } else {
                        ResponseData response = new ResponseData(statusCode, responseContents, responseHeaders, false);

                        // 401 and 403 go through the retry policy with an AuthFailureError, and
                        // another attempt follows if the policy allows it.
                        if (statusCode == 401 || statusCode == 403) {
                            retryWithPolicy("auth", request, new AuthFailureError(response));
                        } else {
                            final String data;
                            // Body text is only logged when it starts with a UTF-8 byte order
                            // mark; otherwise only its length is logged.
                            if(hasUtf8Bom(response.data)){
                                data = new String(response.data);
                            }else{
                                data = "not utf8 format, length=" + response.data.length;
                            }

                            String localIp = NetworkUtils.getEffectiveIpDnsInfo().getIp();
                            HttpLog.logException(e,Thread.currentThread().getName()+" localIP:"+localIp+" Server error code:" + response.statusCode + ", url:" + request.getUrl() + ", data:" + data);
                            ServerError serverError = new ServerError(response);
                            throw attachNetworkDiagnostics(serverError, request);
                        }
                    }
                }
            } finally {
                // Runs after every attempt, including returns and throws, so each response body is
                // closed before the loop repeats.
                if (httpResponse != null && httpResponse.body() != null) {
                    httpResponse.body().close();
                }
            }
        }
    }

    @Override
    public void abort() {
        // The field is read once into a local so the null check and the cancel act on the same
        // Call. Cancelling makes a blocked execute throw an IOException inside performRequest.
        Call call = currentCall;
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Holds the Call most recently created by executeRequest.
     */
    public Call currentCall;

    /**
     * Despite its name, the map passed in holds the request headers built by performRequest.
     */
    public okhttp3.Response executeRequest(Request<?> request, Map<String, String> responseHeaders)
            throws IOException, AuthFailureError, IllegalStateException {

        okhttp3.Request httpRequest = buildOkHttpRequest(request, responseHeaders);
        Call call = OkHttpClientHelper.INSTANCE.newCall2(httpRequest);
        // Stored before the blocking execute so abort can reach this call while it waits.
        currentCall = call;

        return call.execute();
    }

    /**
     * Fills extendMsg with the local IP, DNS, server IP and URL, then returns the same error so
     * callers can throw it directly. serverIP stays an empty string unless DnsParser.shouldBlock
     * accepts the host and GslbDns returns a list of IPs for it.
     */
    private RequestError attachNetworkDiagnostics(RequestError requestError, Request<?> request) {
        String localIp = NetworkUtils.getEffectiveIpDnsInfo().getIp();
        String localDns = NetworkUtils.getEffectiveIpDnsInfo().getIp();
        String serverIp = "";
        // 如果解析过域名，能匹配到缓存中，才处理。
        String requestHost = HttpsParser.extractHost(request.getUrl());
        if (requestHost != null && DnsParser.shouldBlock(requestHost)) {
            List<String> ips = GslbDns.getInstance().getIps(requestHost);
            if (ips != null) {
                serverIp = ips.toString();
            }
        }

        requestError.extendMsg.put("localIP", localIp);
        requestError.extendMsg.put("localDNS", localDns);
        requestError.extendMsg.put("serverIP", serverIp);
        requestError.extendMsg.put("requestUrl", request.getUrl());
        return requestError;
    }

    public static void setExtraHeaders(Map<String, String> extras) {
        BaseNetwork.extraHeaders = extras;
    }

    /**
     * Logs requests that took over slowRequestThresholdMs to complete. 超过3秒
     */
    public void logSlowRequest(long requestLifetime, Request<?> request, int sc) {
        // Logs only when both hold: 3500 ms against the default 3000 ms threshold logs in a
        // debuggable build, and 3000 ms does not.
        if (requestLifetime > slowRequestThresholdMs && (HttpLog.isDebuggable2())) {
            HttpLog.logVerbose("Slow request lifetime=%d, sc=%d, retryCount=%s, request=%s ",
                    requestLifetime, sc, request.getRetryPolicy().getCurrentRetryCount(), request);
        }
    }

    /**
     * Attempts to prepare the request for a retry. If there are no more attempts remaining in the request's retry policy,
     * the policy's error is thrown with network diagnostics attached.
     *
     * @param exceptionMsg 异常额外信息
     * @param request 请求
     * @param error   exception thrown by http client
     */
    public void retryWithPolicy(String exceptionMsg, Request<?> request, RequestError error) throws RequestError {
        RetryPolicy retryPolicy = request.getRetryPolicy();
        try {
            // The policy either returns, meaning the caller should run another attempt, or throws
            // a RequestError, which is thrown again here with diagnostics attached.
            retryPolicy.retry(request, error);
        } catch (RequestError e) {
            throw attachNetworkDiagnostics(e, request);
        }
    }

    public boolean retryOnConnectionReset(Request request, SocketException e)
            throws RequestError {
        // A true return means the policy allowed a retry; when the policy refuses, the error is
        // thrown from retryWithPolicy instead.
        if (e.getMessage().contains(CONNECTION_RESET_MESSAGE)) {
            retryWithPolicy("Connection reset by peer", request, new TimeoutError());
            // reaches this line only if we don't throw and retry is fine
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds conditional headers so the server can answer 304, which performRequest serves from this
     * entry. An etag gives If-None-Match, and a positive lastModified gives If-Modified-Since.
     */
    public void addCacheValidators(Map<String, String> headers, Cache.Entry entry) {
        // If there's no cache entry, we're done.
        if (entry == null) {
            return;
        }

        if (entry.etag != null) {
            headers.put("If-None-Match", entry.etag);
        }

        if (entry.lastModified > 0) {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe; a
            // lastModified of 1000 ms gives "Thu, 01 Jan 1970 00:00:01 GMT".
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            headers.put("If-Modified-Since", format.format(new Date(entry.lastModified)));
        }
    }

    public byte[] readResponseBody(Request<?> request, okhttp3.Response response) throws IOException, ServerError {

        String contentEncoding = response.header("Content-Encoding");
        // A body labelled gzip is read whole from the source, with no pooled buffer and no
        // progress updates.
        if (contentEncoding != null && contentEncoding.equals("gzip")) {
            return response.body().source().readByteArray();
        }

        ByteArrayPool mPool = Utils.getByteArrayPool();
        // The pooled output stream's initial size comes from Content-Length.
        PoolingByteArrayOutputStream bytes = new PoolingByteArrayOutputStream(mPool, (int) response.body().contentLength());
        byte[] buffer = null;
        long loaded = 0;
        InputStream inputStream = null;
        try {

            inputStream = response.body().byteStream();
            if (inputStream == null) {
                throw new ServerError();
            }
            // The pooled 1024-byte read buffer is handed back to the pool in the finally block.
            buffer = mPool.getBuffer(1024);
            // Total length of the response, used for progress notifications.
            long httpContentLength = response.body().contentLength();
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
                loaded += count;
                if (shouldNotifyProgress(count, httpContentLength, request, loaded)) {
                    request.setProgressInfo(new ProgressInfo(loaded, httpContentLength));
                }
            }
            return bytes.toByteArray();
        } catch (OutOfMemoryError e) {
            HttpLog.logException(e, "Bytes.toByteArray from network oom.");
            System.gc();
            throw new IOException("Bytes.toByteArray from network oom.", e);
        } finally {
            try {
                response.body().close();
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ioe) {
                        HttpLog.logException(ioe, "InputStream close error.", ioe);
                    }
                }
            } catch (Exception e) {
                HttpLog.logDebug("entity to bytes consumingContent error");
            }

            mPool.returnBuffer(buffer);
            bytes.close();
        }
    }

    private InputStream openResponseStream(okhttp3.Response response) throws IOException {
        String contentEncoding = response.header("Content-Encoding");
        if (contentEncoding != null && contentEncoding.equals("gzip")) {
            new GZIPInputStream(response.body().byteStream());
        }
        return response.body().byteStream();
    }

    /**
     * Returns false when there is no listener or the length is unknown (negative). Otherwise it
     * adds count and fires once the running total passes length / progressDivisor, or once loaded
     * reaches the full length. For a length of 1000, the threshold is 10: after an 8-byte read it
     * stays quiet, and after a second 8-byte read (16) it fires and resets. A length below
     * progressDivisor gives a threshold of 0, so every non-empty read fires.
     */
    public boolean shouldNotifyProgress(long count, long httpContentLength, Request<?> request, long loaded) {
        if (request.getProgressListener() == null) {
            return false;
        }
        if (httpContentLength < 0) {
            return false;
        }
        bytesSinceLastNotify += count;
        if (bytesSinceLastNotify <= httpContentLength / progressDivisor && loaded < httpContentLength) {
            return false;
        }
        bytesSinceLastNotify = 0;
        return true;
    }

    /**
     * OkHttp's Headers.get returns the last value for a name, so a header repeated in the response
     * keeps only its last value.
     */
    public static Map<String, String> headersToMap(Headers headers) {

        Map<String, String> resultMap = new HashMap<String, String>();

        for (String name : headers.names()) {
            resultMap.put(name, headers.get(name));
        }
        return resultMap;
    }

    public okhttp3.Request buildOkHttpRequest(Request<?> request, Map<String, String> headers) {

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        // Method codes 0 to 3 map to GET, POST, PUT and DELETE; any other code is logged and sent
        // as GET.
        switch (request.getMethod()) {
            case 0: // GET
                builder.get();
                break;
            case 3: // DELETE
                builder.delete();
                break;
            case 1: // POST
                RequestBody body = request.getRequestBody();
                builder.post(body);
                break;
            case 2: // PUT
                RequestBody putBody = request.getRequestBody();
                builder.put(putBody);
                break;
            default:
                HttpLog.logInfo("Unknown request method.");
                builder.get();
                break;
        }

        // Precedence rises in order: headers from performRequest, then the request's headers, then
        // its http params, each sent as a header through toString.
        Map<String, String> headersMap = new HashMap<String, String>();
        // set common headers
        for (String key : headers.keySet()) {
            headersMap.put(key, headers.get(key));
        }
        // set custom headers to override
        for (String key : request.getHeaders().keySet()) {
            headersMap.put(key, request.getHeaders().get(key));
        }

        for (String key : request.getHttpParams().keySet()) {
            headersMap.put(key, request.getHttpParams().get(key).toString());
        }


        builder.url(request.getUrl());

        // When a virtual host param is present, the Host header is set to that URL's host while
        // the request still goes to getUrl(). The param itself has also been added as a header by
        // the loop above.
        if (request.getHttpParams().containsKey("http.virtual-host")) {
            String realUrl = request.getHttpParams().get("http.virtual-host").toString();
            headersMap.put("Host", HttpsParser.extractHost(realUrl));
        }

        for (String key : headersMap.keySet()) {
            // Names and values are escaped because OkHttp rejects control and non-ASCII characters
            // in headers.
            builder.addHeader(escapeNonAscii(key), escapeNonAscii(headersMap.get(key)));
        }
        builder.tag(request.getTag());
        // This tag lets notifyUrlChanged, which only holds the OkHttp request, write a new URL
        // back into the original Request.
        builder.tag(IUrlChangedCallback.class, new IUrlChangedCallback() {
            @Override
            public void onUrlChanged(String newUrl) {
                request.setUrl(newUrl);
            }
        });
        return builder.build();
    }

    /**
     * 方法用来格式化header，因为header的要求很严格，只支持ascii字符，所以需要转换下为ascii格式。
     */
    private String escapeNonAscii(String value) {

        StringBuilder builder = new StringBuilder();
        int valueLength = value.length();
        char compareChar;
        for (int i = 0; i < valueLength; i++) {

            compareChar = value.charAt(i);

            if (compareChar <= 0x1f || compareChar >= 0x7f) {
                builder.append(String.format("\\u%04x", (int) compareChar));
            } else {
                builder.append(compareChar);
            }
        }
        return builder.toString();
    }

    /**
     * A null URL returns the text "null". A URL is encoded only when it has a control or non-ASCII
     * char, and then the whole string is form-encoded, so ':' becomes "%3A" and '/' becomes "%2F".
     * If encoding fails, such as for an unknown charset, the URL is returned unchanged.
     */
    public static String encodeUrl(String url, String charset) {

        boolean needToChange = false;

        if (null == url) {
            return "null";
        }

        int length = url.length();

        for (int i = 0; i < length; i++) {
            char c = url.charAt(i);

            if (c <= 0x1f || c >= 0x7f) {
                needToChange = true;
                break;
            }
        }

        if (needToChange) {

            try {
                HttpLog.logInfo("URLEncoder.encode 中文 :" + url);
                return URLEncoder.encode(url, charset);
            } catch (Exception e) {
                HttpLog.logInfo("URLEncoder.encode error :" + url);
                return url;
            }
        }

        return url;
    }

    /**
     * Checks for the UTF-8 byte order mark bytes EF BB BF; arrays shorter than three bytes give
     * false.
     */
    public static boolean hasUtf8Bom(byte[] buffer) {
        return buffer.length < 3 ? false : (buffer[0] & 255) == 239
                && (buffer[1] & 255) == 187
                && (buffer[2] & 255) == 191;
    }

    public static void notifyUrlChanged(okhttp3.Request httpRequest, String newUrl) {
        // Only requests built by buildOkHttpRequest carry this tag; for any other request nothing
        // happens.
        IUrlChangedCallback callback = httpRequest.tag(IUrlChangedCallback.class);
        if (callback != null) {
            callback.onUrlChanged(newUrl);
        }
    }

    /**
     * Trace ids are a random UUID plus "-" and a 12-digit yyyyMMddHHmm stamp. The stamp is
     * refreshed at most every 30 minutes, so it can trail the real time by up to that much. The
     * state is static and unsynchronized.
     */
    public static class TraceIdFetch {
        public static long lastRefreshTime;
        public static String minuteStamp = "";

        public static String nextTraceId() {
            // A value of 0 means no stamp has been made yet; 30 * 60 * 1000 is 1,800,000 ms.
            if (lastRefreshTime == 0 || System.currentTimeMillis() - lastRefreshTime > 30 * 60 * 1000L) {
                lastRefreshTime = System.currentTimeMillis();
                minuteStamp = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault()).format(new Date());
            }
            return UUID.randomUUID() + "-" + minuteStamp;

        }
    }
}
