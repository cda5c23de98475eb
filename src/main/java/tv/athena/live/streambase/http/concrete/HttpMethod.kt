/*
 * Lists the HTTP methods a request can use; only POST is defined.
 */
package tv.athena.live.streambase.http.concrete

enum class HttpMethod {
    POST
}
