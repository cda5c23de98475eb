/*
 * Callbacks an IHttpRunner uses to report a request's outcome: response data on success, or an
 * HttpError.
 */
package tv.athena.live.streambase.http.concrete

import tv.athena.live.streambase.http.HttpError
import tv.athena.live.streambase.http.HttpResponse

/**
 * @Desc: 描述Http请求的响应结果
 */
interface HttpResponseListener {
    /**
     * 接口请求成功回调
     */
    fun onReceiveResponse(httpResponse: HttpResponse?)

    fun onRequestError(httpError: HttpError?)
}
