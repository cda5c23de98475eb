/*
 * Failure report in which every field has a default, so callers pass only what they have.
 */
package tv.athena.live.request.callback

data class FailureBody(
    val msg: String? = null,
    val errorCode: Int = 0,
    val throwable: Throwable? = null,
    val max: Int = 0,
    val min: Int = 0
)
