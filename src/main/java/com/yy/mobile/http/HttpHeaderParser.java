/*
 * Turns response headers into a Cache.Entry and pulls small values out of headers. Date,
 * Cache-Control, Expires and ETag set the entry's times and validator, and the final entry is
 * passed through the given CacheController. The charset and date helpers fall back to defaults
 * instead of throwing.
 */
package com.yy.mobile.http;

import android.util.Log;

import com.yy.mobile.ui.utils.DateUtils;

import java.util.Date;
import java.util.Map;

public class HttpHeaderParser {

    public static final String HTTP_DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss";

    public static Cache.Entry parseCacheHeaders(ResponseData response, CacheController cacheController, Request request) {
        long now = System.currentTimeMillis();

        Map<String, String> headers = response.headers;

        long serverDate = 0;
        String serverEtag = null;
        String headerValue;

        // A missing or unparseable Date leaves serverDate at 0, which disables the Expires path
        // below.
        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = parseHttpDate(headerValue);
        }

        long maxAge = 0;
        boolean hasCacheControl = false;

        headerValue = headers.get("Cache-Control");
        if (headerValue != null) {
            hasCacheControl = true;
            String[] tokens = headerValue.split(",");

            for (int i = 0; i < tokens.length; i++) {
                String token = tokens[i].trim();
                // Either directive stops parsing and returns null, so no entry is produced and the
                // controller is never consulted.
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                } else if (token.startsWith("max-age=")) {
                    try {
                        // "max-age=60" gives 60 (seconds); a bad number is logged and leaves
                        // maxAge at its previous value.
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (Exception e) {
                        Log.e("HttpHeaderParser", "Empty Catch on parseCacheHeaders", e);
                    }
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    // Tokens are applied in order: "max-age=60, must-revalidate" ends at 0, while
                    // "must-revalidate, max-age=60" ends at 60.
                    maxAge = 0;
                }
            }
        }

        long expireTime = 0;
        headerValue = headers.get("Expires");
        if (headerValue != null) {
            expireTime = parseHttpDate(headerValue);
        }

        serverEtag = getEtag(headers);

        long ttl = 0;
        long softTtl = 0;

        // Cache-Control takes precedence over an Expires header, even if both exist and Expires
        // is more restrictive.
        if (hasCacheControl) { //maxage极其特殊,比expires还特殊,因为无论任何情况下都有效,即使超过了expires时间,所以优先级比expires还要高
            // Any Cache-Control header takes this branch, even one without max-age, which gives
            // ttl = now and so an entry that is already stale. For example, max-age=60 gives now +
            // 60000.
            ttl = now + maxAge * 1000;
            softTtl = ttl;
        } else if (serverDate > 0 && expireTime >= serverDate) {
            // The server-relative lifetime is applied to the local clock: Date 12:00:00 and
            // Expires 12:05:00 give now + 300000. Without either header, or with Expires before
            // Date, both times stay 0.
            softTtl = now + (expireTime - serverDate);
            ttl = softTtl;
        }
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = serverEtag;
        entry.ttl = ttl;//缓存过期的时间
        entry.softTtl = softTtl;//必须刷新的时间点
        entry.serverDate = serverDate;//服务器的时间
        entry.responseHeaders = headers;//响应头数据
        // The caller receives whatever the controller returns, which may differ from the entry
        // built here.
        return cacheController.apply(request, entry);
    }

    /**
     * Skips the first segment, which is the media type: "text/html; charset=gbk" returns "gbk". It
     * falls back to UTF-8 when the header or parameter is absent; the match is case-sensitive and
     * needs exactly one '='.
     */
    public static String getCharset(Map<String, String> headers) {

        String charset = "UTF-8";

        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            String[] params = contentType.split(";");
            for (int i = 1; i < params.length; i++) {
                String pair = params[i].trim();
                String[] kvSplit = pair.split("=");
                if (kvSplit.length == 2) {
                    if (kvSplit[0].equals("charset")) {
                        return kvSplit[1];
                    }
                }
            }
        }


        return charset;
    }

    /**
     * The pattern has no time zone; any value that DateUtils cannot parse yields 0, which callers
     * treat as absent.
     */
    public static long parseHttpDate(String dateStr) {
        Date date = DateUtils.parseDate(dateStr, HTTP_DATE_FORMAT);
        if (date == null) {
            return 0;
        }
        return date.getTime();
    }

    /**
     * Tries two capitalisations because the map lookup is case-sensitive, then strips every double
     * quote, so "\"abc\"" becomes abc.
     */
    public static String getEtag(Map<String, String> headers) {
        String headerValue;
        String etag = headers.get("ETag");
        if (etag == null) {
            headerValue = headers.get("Etag");
            if (headerValue != null) {
                etag = headerValue;
            }
        }
        if (etag != null) {
            etag = etag.replace("\"","");
        }
        return etag;
    }

}
