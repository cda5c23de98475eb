/*
 * Adds an auth token to the shared live parameters and prints the token ahead of the inherited
 * fields.
 */
package tv.athena.live.api.entity

/**
 * api入参
 *
 * @property liveAuthToken  认证
 */
class LinkMicParam : AbsLiveParam() {
    var liveAuthToken: String? = null

    override fun toString(): String {
        return "LinkMicParam(liveAuthToken=$liveAuthToken) ${super.toString()}"
    }
}
