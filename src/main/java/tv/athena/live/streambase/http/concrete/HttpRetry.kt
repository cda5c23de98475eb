/*
 * Immutable retry settings: how many retries and the pause between them.
 */
package tv.athena.live.streambase.http.concrete

data class HttpRetry(
    val retryCount: Int,
    val retryIntervalMillis: Long
)
