/*
 * Recognises IM avatar, avatar X, screenshot and target-screenshot image URLs, either by a
 * substring test or by a regex that must match the whole string. It rewrites a matching image into
 * a URL on a fixed conversion host with WEBP_CONVERT_SUFFIX appended. Each convert method builds
 * the new URL only from its uri argument; imageUrl serves solely as the fallback and for logging.
 * The methods return a Pair whose flag is true only when a rewrite happened. On empty or unusable
 * input they return the original imageUrl with false. Misses in the host checks are logged at
 * debug level.
 */
package com.yy.mobile.webp

import android.text.TextUtils
import android.util.Pair
import com.yy.mobile.util.log.MLog

class ImBs2Covert {

    companion object {
        const val TAG = "ImBs2Covert"
        /**
         * Appended verbatim after the path, so this is the whole query of every rewritten URL.
         */
        const val WEBP_CONVERT_SUFFIX = "?ips_convert/format=webp/q/75"
        const val AVATAR_HOST = "downhdlogo.app.example"
        /**
         * Used with matches(), so it must cover the entire URL; the unescaped '.' characters match
         * any single character.
         */
        const val AVATAR_X_PATTERN = ".*downlogo..cdn-a.example.*"
        const val FAILED_TAG = "webp_load_failed_tag"
    }

    private val screenshotPatterns = listOf(
        ".*dximscreenshot..cdn-a.example.*",
        ".*wtimscreenshot..cdn-a.example.*",
        ".*dximscreenshot..cdn-b.example.*"
    )

    /**
     * Each pattern requires "target=" followed by any two characters before the host name.
     */
    private val targetScreenshotPatterns = listOf(
        ".*target=..dximscreenshot..cdn-a.example.*",
        ".*target=..wtimscreenshot..cdn-a.example.*",
        ".*target=..dximscreenshot..cdn-b.example.*"
    )

    /**
     * A plain substring test; no regex is involved.
     */
    fun isAvatarHost(imageUrl: String): Boolean {
        if (imageUrl.contains(AVATAR_HOST)) {
            return true
        }
        MLog.debug(TAG, "imAvatar 没命中域名:$imageUrl")
        return false
    }

    fun isAvatarXHost(imageUrl: String): Boolean {
        // The regex is compiled again on every call.
        if (Regex(AVATAR_X_PATTERN).matches(imageUrl)) {
            return true
        }
        MLog.debug(TAG, "imAvatarX 没命中域名:$imageUrl")
        return false
    }

    fun isScreenshotHost(imageUrl: String): Boolean {
        for (pattern in screenshotPatterns) {
            if (Regex(pattern).matches(imageUrl)) {
                return true
            }
        }
        MLog.debug(TAG, "imScreenshot 没命中域名:$imageUrl")
        return false
    }

    fun isTargetScreenshotHost(imageUrl: String): Boolean {
        for (pattern in targetScreenshotPatterns) {
            if (Regex(pattern).matches(imageUrl)) {
                return true
            }
        }
        MLog.debug(TAG, "imssScreenshot 没命中域名:$imageUrl")
        return false
    }

    /**
     * Returns true when FAILED_TAG appears anywhere in the key.
     */
    fun hasWebpFailedTag(key: String): Boolean {
        return key.contains(FAILED_TAG)
    }

    /**
     * The suffix checks are case-sensitive. Null returns false; any other ending, including ".PNG"
     * or ".webp", counts as convertible.
     */
    fun isConvertibleImage(uri: String?): Boolean {
        return uri != null && !uri.endsWith(".png") && !uri.endsWith(".jpg") && !uri.endsWith(".jpeg")
    }

    fun convertAvatarUrl(imageUrl: String, uri: String?): Pair<String, Boolean> {
        MLog.debug(TAG, "imAvatar before convert:$imageUrl")
        // TextUtils.isEmpty covers both null and "", so the branches below can rely on a non-empty
        // uri.
        if (TextUtils.isEmpty(uri)) {
            return Pair(imageUrl, false)
        }
        val url = when {
            // Example: "a/b/12345.png" gives the last segment "12345.png", then the path "12345".
            // Kotlin's split keeps trailing empty strings, so "a/b/" yields an empty last segment,
            // which falls back to the original with false.
            uri?.contains("/") == true -> {
                val uris = uri.split("/".toRegex()).toTypedArray()
                val uriSize = uris.size
                if (uriSize > 0) {
                    if (uris[uriSize - 1].contains(".")) {
                        val lastPath = uris[uriSize - 1]
                        // Keeps only the text before the first dot, so "12345.thumb.png" becomes
                        // "12345".
                        val path = lastPath.split("\\.".toRegex()).toTypedArray()[0]
                        "https://imlogo.bs2dl.app.example/$path$WEBP_CONVERT_SUFFIX"
                    } else {
                        ""
                    }
                } else {
                    ""
                }
            }

            // This branch handles a uri with no slash. "12345.jpg" becomes "12345"; a uri with
            // neither a slash nor a dot gives "" and the fallback.
            uri?.contains(".") == true -> {
                val path = uri.split("\\.".toRegex()).toTypedArray()[0]
                "https://imlogo.bs2dl.app.example/$path$WEBP_CONVERT_SUFFIX"
            }

            else -> {
                ""
            }
        }

        MLog.debug(TAG, "imAvatar after convert:$url")
        // An empty url is the signal that no rewrite took place.
        return if (url.isEmpty()) {
            Pair(imageUrl, false)
        } else {
            Pair(url, true)
        }
    }

    fun convertAvatarXUrl(imageUrl: String, uri: String?): Pair<String, Boolean> {
        MLog.debug(TAG, "imAvatarX before convert:$imageUrl")
        if (TextUtils.isEmpty(uri)) {
            return Pair(imageUrl, false)
        }
        val url = when {
            // Unlike convertAvatarUrl, this method keeps the extension: "abc.jpg" becomes the
            // conversion host plus "abc.jpg" plus the suffix.
            uri?.contains("/") == false -> "https://imlogo.bs2dl.app.example/$uri$WEBP_CONVERT_SUFFIX"
            uri?.contains("/") == true -> {
                val stringBuilder = StringBuilder()
                // The last path segment is used whole, extension included.
                val uris = uri.split("/".toRegex()).toTypedArray()
                val uriSize = uris.size
                if (uriSize > 0) {
                    "https://imlogo.bs2dl.app.example/" + stringBuilder.append(uris[uriSize - 1]) + WEBP_CONVERT_SUFFIX
                } else {
                    ""
                }
            }

            else -> {
                ""
            }
        }

        MLog.debug(TAG, "imAvatarX after convert:$url")
        return if (url.isEmpty()) {
            Pair(imageUrl, false)
        } else {
            Pair(url, true)
        }
    }

    /**
     * The uri must contain both "uri=" and a "/". The last "/"-segment becomes the path on the
     * screenshot host; otherwise the method returns the original URL with false.
     */
    fun convertNewScreenshotUrl(imageUrl: String, uri: String?): Pair<String, Boolean> {
        MLog.debug(TAG, "imNewScreenshot before convert:$imageUrl")
        if (TextUtils.isEmpty(uri)) {
            return Pair(imageUrl, false)
        }
        // The uri is non-null here because the isEmpty check above returned on null.
        if (!uri!!.contains("uri=")) {
            return Pair(imageUrl, false)
        }
        if (uri.contains("/")) {
            val stringBuilder = StringBuilder()
            val uris = uri.split("/".toRegex()).toTypedArray()
            val uriSize = uris.size
            if (uriSize > 0) {
                // Example: "x?uri=a/b/c.jpg" gives the conversion host plus "c.jpg" plus the
                // suffix.
                val url = "https://imscreenshot.bs2dl.app.example/" + stringBuilder.append(uris[uriSize - 1]) + WEBP_CONVERT_SUFFIX
                MLog.debug(TAG, "imNewScreenshot after convert:$url")
                return Pair(url, true)
            }
        }
        return Pair(imageUrl, false)
    }

    fun convertScreenshotUrl(imageUrl: String, uri: String?): Pair<String, Boolean> {
        MLog.debug(TAG, "imScreenshot before convert:$imageUrl")
        if (TextUtils.isEmpty(uri)) {
            return Pair(imageUrl, false)
        }
        val url = when {
            // A uri with no slash is appended whole, extension included.
            uri?.contains("/") == false -> "https://imscreenshot.bs2dl.app.example/$uri$WEBP_CONVERT_SUFFIX"
            uri?.contains("/") == true -> {
                val stringBuilder = StringBuilder()
                val uris = uri.split("/".toRegex()).toTypedArray()
                val uriSize = uris.size
                if (uriSize > 0) {
                    "https://imscreenshot.bs2dl.app.example/" + stringBuilder.append(uris[uriSize - 1]) + WEBP_CONVERT_SUFFIX
                } else {
                    ""
                }
            }

            else -> {
                ""
            }
        }

        MLog.debug(TAG, "imScreenshot after convert:$url")
        return if (url.isEmpty()) {
            Pair(imageUrl, false)
        } else {
            Pair(url, true)
        }
    }

}
