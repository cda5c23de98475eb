/*
 * Adds a playeruid parameter to a URL, or returns "" when the URL is null or empty.
 */
package tv.athena.live.streamaudience.utils

class PlayerUtils {
    companion object {
        fun appendPlayerUid(url: String?, playerUid: Long): String {
            return if (url.isNullOrEmpty()) {
                ""
            } else {
                "$url&playeruid=$playerUid"
            }
        }
    }
}
