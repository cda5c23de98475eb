/*
 * Holds an HTTP request's failure message; toString prints it.
 */
package tv.athena.live.streambase.http

/**
 * @Desc: 描述Http请求的失败原因
 */
class HttpError {
    var errorMsg: String? = null

    override fun toString(): String {
        return "HttpError(errorMsg=$errorMsg)"
    }
}
