/*
 * Builds the header-only network call that HeaderRequest uses: it sends the request with
 * cache-validator headers and a queue-delay header, then returns the status code and response
 * headers with an empty body. A 304 reply reuses the cached body instead. The loop repeats the
 * attempt after a socket or connect timeout, or a 401/403, whenever retryWithPolicy returns
 * normally. Other failures leave the loop as NoConnectionError, ServerError, NetworkError or, for
 * a bad URL, RuntimeException. The response body is closed after every attempt.
 */
package com.yy.mobile.http;

import android.os.SystemClock;

import com.yy.mobile.http.error.NetworkError;
import com.yy.mobile.http.error.NoConnectionError;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

public class HeaderNetwork extends BaseNetwork {

    public static final int bufferSize = 4096;
    public static final long progressIntervalMs = 100;
    public static final String tempSuffix = ".tmp";
    public String savePath;
    public DownloadRequest downloadRequest;
    public String tempFilePath;

    @Override
    public ResponseData performRequest(Request<?> request) throws RequestError {
        // Taken once before the loop, so the lifetime logged at 53 includes the time spent on
        // earlier attempts that timed out.
        long requestStart = SystemClock.elapsedRealtime();
        while (true) {
            okhttp3.Response httpResponse = null;
            byte[] responseContents = null;
            Map<String, String> responseHeaders = new HashMap<String, String>();
            try {
                // Gather headers.
                Map<String, String> headers = new HashMap<String, String>();
                // Validators come from the cached entry, so a server that still has the same
                // resource can answer 304 rather than a full response.
                addCacheValidators(headers, request.getCacheEntry());
                // The value is milliseconds since the request's start time, by wall clock; for
                // example, a start of 1000 and a current time of 1250 send "250".
                headers.put("request-enqueue-time", String.valueOf(System.currentTimeMillis() - request.getStartTime()));
                httpResponse = executeRequest(request, headers);
                int statusCode = httpResponse.code();
                HttpLog.logDebug("Network status code is %d", statusCode);
                responseHeaders = headersToMap(httpResponse.headers());
                // A 304 hands back the cached entry's data with the last flag set to true; this
                // branch needs a cache entry, because its data is read directly.
                if (statusCode == 304) {
                    return new ResponseData(304, request.getCacheEntry().data,
                            responseHeaders, true);
                }

                // Only the headers are needed, the body is not read.
                responseContents = new byte[0];
                abort();

                // if the request is slow, log it.
                long requestLifetime = SystemClock.elapsedRealtime() - requestStart;
                logSlowRequest(requestLifetime, request, statusCode);

                // A non-2xx status becomes an IOException so the catch at 66 handles it. By then
                // responseContents is the empty array, so it ends as an auth retry or a
                // ServerError, never a NetworkError.
                if (statusCode < 200 || statusCode > 299) {
                    throw new IOException();
                }
                return new ResponseData(statusCode, responseContents, responseHeaders, false);
            } catch (SocketTimeoutException e) {
                retryWithPolicy("Socket", request, new TimeoutError());
            } catch (ConnectTimeoutException e) {
                retryWithPolicy("Connection", request, new TimeoutError());
            } catch (MalformedURLException e) {
                HttpLog.logException(e, "Bad URL " + request.getUrl());
                throw new RuntimeException("Bad URL " + request.getUrl(), e);
            } catch (IOException e) {
                int statusCode = 0;
                ResponseData responseData = null;
                // No response object means the failure came before any status arrived, so it is
                // reported as a missing connection.
                if (httpResponse != null) {
                    statusCode = httpResponse.code();
                } else {
                    HttpLog.logInfo("no connection error " + e.getMessage() + ",url:" + request.getUrl());
                    throw new NoConnectionError(e);
                }
                HttpLog.logException(e, "Unexpected response code %d for %s", statusCode,
                        request.getUrl());
                // Contents are still null only if the IOException came after a response existed
                // but before the empty body was assigned, such as while the headers were
                // converted.
                if (responseContents != null) {
                    responseData = new ResponseData(statusCode, responseContents, responseHeaders, false);
                    // For 401 and 403 the retry policy decides; if it does not throw, the while
                    // loop sends the request again.
                    if (statusCode == 401 ||
                            statusCode == 403) {
                        retryWithPolicy("auth", request, new AuthFailureError(responseData));
                    } else {
                        // The logged data is always empty here, because this class never reads the
                        // response body.
                        HttpLog.logException(e, "Server error code:" + responseData.statusCode + ",url:" + request.getUrl() + ",data:" + new String(responseData.data));
                        throw new ServerError(responseData);
                    }
                } else {
                    throw new NetworkError(responseData);
                }
            } finally {
                // Runs on every exit path, including returns and throws, so each attempt's
                // response body is released before the next attempt or before the caller
                // continues.
                if (httpResponse != null && httpResponse.body() != null) {
                    HttpLog.logDebug("Network close");
                    httpResponse.body().close();
                }
            }
        }
    }
}
