/*
 * Pluggable transport that sends an HttpRequest and reports to the listener.
 */
package tv.athena.live.streambase.http.concrete

import tv.athena.live.streambase.http.HttpRequest

interface IHttpRunner {
    fun execute(httpRequest: HttpRequest?, httpResponseListener: HttpResponseListener?)
}
