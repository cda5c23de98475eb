/*
 * Adds a join-channel token to channel links and keeps the most recent token in one static field.
 * addTokenToUrl acts only on URLs containing the channel scheme: with no query it appends
 * "?token=", with a query lacking "token" it appends "&token=", and otherwise it copies the
 * existing token into the field. Both generated and copied tokens land in that field, which
 * getToken reads and clearToken resets.
 */
package com.yy.mobile.channeltokenutil;

import android.net.Uri;
import android.text.TextUtils;

import com.yy.mobile.util.log.MLog;

import java.util.UUID;

public class JoinChannelTokenUtil {

    public static final String TAG = "JoinChannelTokenUtil";
    /**
     * Shared by every caller with no synchronization; the last addTokenToUrl or
     * createJoinChannelToken call decides its value.
     */
    public static String token;

    /**
     * 添加token到频道URL链接后面
     */
    public static String addTokenToUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        try {
            if (url.contains("garvato://Channel")) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    String query = uri.getQuery();
                    if (TextUtils.isEmpty(query)) {
                        String tk = createJoinChannelToken(null);
                        url = url + "?token=" + tk;
                    } else if (!query.contains("token")) {
                        String tk = createJoinChannelToken(null);
                        url = url + "&token=" + tk;
                    } else {
                        // The URL already carries a token, so it is left unchanged and only the
                        // stored token is updated from it.
                        token = uri.getQueryParameter("token");
                    }
                }
            }
        } catch (Throwable t) {
            MLog.info(TAG, "url = " + url);
            MLog.errorWithThrowable(TAG, t);
        }

        return url;
    }

    /**
     * 创建token
     */
    public static String createJoinChannelToken(String tk) {
        try {
            MLog.info(TAG, "createJoinChannelToken token: " + tk);
            if (TextUtils.isEmpty(tk)) {
                // Example: UUID "123e4567-e89b-12d3-a456-426614174000" becomes
                // "123e4567ge89bg12d3ga456g426614174000andh", 36 characters with dashes replaced
                // by 'g' plus the 4-character suffix.
                String randomUUID = UUID.randomUUID().toString();
                tk = randomUUID.replace('-', 'g');
                tk = tk + "andh";
                MLog.info(TAG, "createJoinChannelToken randomUUID token: " + tk);
            }

            // A caller-supplied non-empty token is stored as is, without the transformation above.
            token = tk;
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }

        return tk;
    }

    /**
     * 获取token
     */
    public static String getToken() {
        return token;
    }

    /**
     * 添加token到uri链接后面
     */
    public static Uri addTokenToUri(Uri uri) {
        if (uri == null) {
            return null;
        }

        String url = uri.toString();
        url = addTokenToUrl(url);
        // The returned Uri is parsed anew from the string, whether or not a token was added.
        return Uri.parse(url);
    }

    /**
     * 清除token
     */
    public static void clearToken() {
        token = null;
    }
}
