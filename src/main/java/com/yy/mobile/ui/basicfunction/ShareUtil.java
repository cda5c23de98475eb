/*
 * Builds share links by appending type, module, parent and id path segments plus a query string to
 * LinkUriProvider.shareUrl. It also decides whether a cached value has aged past a fixed window.
 */
package com.yy.mobile.ui.basicfunction;

import com.yy.mobile.util.FP;
import com.garvato.core.LinkUriProvider;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * <p>description: 分享工具类
 */
public class ShareUtil {

    /**
     * Equals 21600 seconds, which is 6 hours. The field is public and non-final, so the window can
     * be changed at runtime.
     */
    public static long cacheExpireSeconds = 6 * 60 * 60;

    /**
     * 是否过期
     */
    public static boolean isExpired(long preTime, long curTime) {
        // Both times must be in seconds to match cacheExpireSeconds. Exactly 21600 seconds apart
        // already counts as expired.
        return (curTime - preTime) >= cacheExpireSeconds;
    }

    /**
     * <p>构建Share Url</p>
     */
    public static String buildShareUrl(long type, long moduleId, long parentId, long id, Map<String, String> params) {

        // type 2, module 3, parent 4, id 5 give the base followed by "2/3/4/5".
        StringBuilder shareUrl = new StringBuilder(LinkUriProvider.shareUrl + type + "/" + moduleId + "/" + parentId + "/" + id);

        // With a null or empty map the query is only "?edition=1".
        if (FP.isNullOrEmpty(params)) {
            shareUrl.append("?edition=1");
        } else {
            Set<Entry<String, String>> entrySet = params.entrySet();
            Iterator<Entry<String, String>> iterator = entrySet.iterator();
            shareUrl.append("?");
            // Entries are joined with "&" in the map's iteration order and are not URL-encoded.
            // For example, {a=1, b=2} gives "?a=1&b=2&edition=1".
            while (iterator.hasNext()) {
                Entry<String, String> entry = iterator.next();
                if (iterator.hasNext()) {
                    shareUrl.append(entry.getKey() + "=" + entry.getValue() + "&");
                } else {
                    shareUrl.append(entry.getKey() + "=" + entry.getValue());
                }
            }
            shareUrl.append("&edition=1");
        }

        return shareUrl.toString();
    }

}
