package com.yy.mobile.http;

import android.net.Uri;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.dns.GslbDns;
import com.yy.mobile.http.httpsparser.HttpsParser;
import com.yy.mobile.util.IPAddressUtil;
import com.yy.mobile.util.dns.NetStackCheck;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.udbauth.AuthSDK;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.athena.util.toast.ToastUtil;

/**
 * 默认重试策略
 */
public class DefaultRetryPolicy implements RetryPolicy {

    public static final String TAG = "DefaultRetryPolicy";

    /**
     * The current timeout in milliseconds.
     */
    public int currentTimeoutMs;

    /**
     * The current retry count.
     */
    public int currentRetryCount;

    /**
     * The maximum number of attempts.
     */
    public final int maxRetries;

    /**
     * The backoff multiplier for the policy.
     */
    public final float backoffMultiplier;

    /**
     * The default socket timeout in milliseconds
     */
    public static final int DEFAULT_TIMEOUT_MS = 2500;

    /**
     * The default number of retries
     */
    public static final int DEFAULT_MAX_RETRIES = 1;

    /**
     * The default back-off multiplier
     */
    public static final float DEFAULT_BACKOFF_MULT = 1f;


    /**
     * Constructs a new retry policy using the default timeouts.
     */
    public DefaultRetryPolicy() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    /**
     * Constructs a new retry policy.
     *
     * @param initialTimeoutMs  The initial timeout for the policy.
     * @param maxNumRetries     The maximum number of retries.
     * @param backoffMultiplier Backoff multiplier for the policy.
     */
    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        currentTimeoutMs = initialTimeoutMs;
        maxRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    /**
     * Returns the current retry count.
     */
    @Override
    public int getCurrentRetryCount() {
        return currentRetryCount;
    }

    /**
     * Returns the maximum number of retries.
     */
    @Override
    public int getMaxRetries() {
        return maxRetries;
    }

    /**
     * Returns true if this policy has attempts remaining, false otherwise.
     */
    public boolean hasAttemptRemaining() {
        return currentRetryCount <= maxRetries;
    }

    /**
     * Prepares for the next retry by applying a backoff to the timeout.
     *
     * @param r
     * @param error The error code of the last attempt.
     */
    @Override
    public void retry(Request r, RequestError error) throws RequestError {
        currentRetryCount++;
        currentTimeoutMs += currentTimeoutMs * backoffMultiplier;
        if (!hasAttemptRemaining()) {
            throw error;
        }

        String url = r.getUrl();
        Uri uri = Uri.parse(url);
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject(TAG, "retry, old url: %s", new Object[]{url});
        }

        if (uri.getQueryParameter("ticket") != null) {
            url = url.replaceAll("(ticket=[^&]*)", "ticket=" + AuthSDK.getWebToken());
        }

        String host = uri.getHost();
        r.setCacheKey(host);

        List<String> ipList = GslbDns.getInstance().getIpsSync(host);
        // pick the first IPv4 address, unless the preferred (first) address is already IPv4
        String ipv4 = null;
        for (int i = 0; i < ipList.size(); i++) {
            String ip = ipList.get(i);
            if (i == 0 && IPAddressUtil.isIPv4Address(ip)) {
                break;
            }
            if (IPAddressUtil.isIPv4Address(ip)) {
                ipv4 = ip;
                break;
            }
        }

        String httpUrl = HttpsParser.toHttp(url);

        if (ipv4 != null && NetStackCheck.INSTANCE.isIpv6Enabled() && host != null) {
            httpUrl = httpUrl.replaceFirst(host, ipv4);
            if (BasicConfig.getInstance().isDebuggable()) {
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("ipv6超时降级成ipv4 host=" + host);
                    }
                });
            }
            MLog.debug(TAG, "ipv6 down: convertToHttp:" + httpUrl);
        }
        r.setUrl(httpUrl);

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Host", host);
        r.setHeaders(headers);
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject(TAG, "retry, new url: %s", new Object[]{url});
        }
    }
}
