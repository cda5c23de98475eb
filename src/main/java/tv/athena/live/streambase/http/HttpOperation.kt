/*
 * Base for operations sent by HttpManager; subclasses override method, url, headers and report
 * type, which are all null by default.
 */
package tv.athena.live.streambase.http

import tv.athena.live.streambase.hiidoreport.SMHttpReportUtil
import tv.athena.live.streambase.http.concrete.HttpMethod
import tv.athena.live.streambase.services.base.Operation

abstract class HttpOperation : Operation() {
    open val httpMethod: HttpMethod? = null

    open val url: String? = null

    open val headers: Map<String, String>? = null

    open val reportType: SMHttpReportUtil.HttpRequestType? = null
}
