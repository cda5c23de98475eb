/*
 * Mutable description of one HTTP call passed to IHttpRunner; the with and add methods return the
 * same instance so calls can be chained.
 */
package tv.athena.live.streambase.http

import tv.athena.live.streambase.http.concrete.HttpMethod
import tv.athena.live.streambase.http.concrete.HttpRetry
import tv.athena.live.streambase.http.concrete.RequestBody

class HttpRequest(
    var method: HttpMethod? = null
) {
    var url: String? = null
    var body: RequestBody? = null
    var retry: HttpRetry? = null
    var headers: HashMap<String, String> = hashMapOf()

    /**
     * Leaves out headers and body.
     */
    override fun toString(): String {
        return "HttpRequest(method=$method, requestUrl=$url, httpRetry=$retry)"
    }

    /**
     * Null or empty keys or values are skipped without error; an existing key is overwritten.
     */
    fun addHeader(k: String?, v: String?): HttpRequest {
        if (!k.isNullOrEmpty() && !v.isNullOrEmpty()) {
            headers[k!!] = v!!
        }
        return this
    }

    fun withBody(requestBody: RequestBody?): HttpRequest {
        body = requestBody
        return this
    }

    fun withRetry(httpRetry: HttpRetry?): HttpRequest {
        retry = httpRetry
        return this
    }
}
