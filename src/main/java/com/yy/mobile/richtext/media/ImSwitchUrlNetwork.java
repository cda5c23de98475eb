/*
 * Builds OkHttp requests from the app's own request objects, and on GET retries swaps between two
 * screenshot host keywords in the URL so that a retry goes to the other host. Method code 0 maps
 * to GET, 1 maps to POST with the request body, and any other code is logged and sent as GET.
 */
package com.yy.mobile.richtext.media;

import com.yy.mobile.http.BaseNetwork;
import com.yy.mobile.http.HttpLog;
import com.yy.mobile.util.log.MLog;

import java.util.Map;

/**
 * com.yy.mobile.richtext.media
 * 网络请求失败切换域名
 *
 */

public class ImSwitchUrlNetwork extends BaseNetwork {

    public static final String primaryHostKey = "dximscreenshot";
    public static final String backupHostKey = "wtimscreenshot";

    @Override
    public okhttp3.Request buildOkHttpRequest(com.yy.mobile.http.Request<?> request, Map<String, String> additionalHeaders) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        String url = request.getUrl();
        switch (request.getMethod()) {
            case 0:
                // Only retries (count above zero) swap the host. The swap is applied to
                // request.getUrl() and is not written back to the request.
                if (request.getRetryPolicy().getCurrentRetryCount() > 0) {
                    url = escapeNonAscii(url);
                }
                builder.get();
                break;
            case 1:
                builder.post(request.getBody());
                break;
            default:
                HttpLog.logInfo("Unknown request method.");
                builder.get();
        }
        builder.url(url);
        return builder.build();
    }

    /**
     * Primary is checked first, so a URL that names primary gets backup, and one that names only
     * backup gets primary. A null URL passes through and is still logged. replaceAll treats the
     * keys as regexes, and these plain letters match literally.
     */
    public static String escapeNonAscii(String url) {
        if (url != null) {
            if (url.indexOf(primaryHostKey) != -1) {
                url = url.replaceAll(primaryHostKey, backupHostKey);
            } else if (url.indexOf(backupHostKey) != -1) {
                url = url.replaceAll(backupHostKey, primaryHostKey);
            }
        }
        MLog.infoTagged("HttpLog", "switchToBackupHost url=%s", url);
        return url;
    }
}
