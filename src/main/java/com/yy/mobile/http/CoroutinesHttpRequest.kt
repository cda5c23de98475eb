package com.yy.mobile.http

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Sends a POST request and resumes [continuation] with the parsed result,
 * or with an error result if the request fails.
 */
fun <T> RequestManager.continuationPostBaseNetData(url: String,
                                                   param: RequestParam?,
                                                   map: MutableMap<String, String>? = null,
                                                   parser: ResponseParser<String?, BaseNetData<T>>,
                                                   continuation: Continuation<BaseNetData<T>>) {
    // Every path resumes the continuation exactly once: the response listener, the error listener,
    // or the catch below. A second resume would throw IllegalStateException. Failures arrive as
    // results to be checked with isSuccess(), not as thrown exceptions.
    try {
        val request: BaseRequest = PostRequest(
                url,
                param,
                ResponseListener<String> { response: String ->
                    val ret: BaseNetData<T> = parser.parse(response)
                    // This runs later, on the response callback and outside the surrounding try.
                    // An exception from parse here is therefore not turned into an error result
                    // by the catch below.
                    continuation.resume(ret)
                },
                ResponseErrorListener { error: RequestError ->
                    val ret: BaseNetData<T> = BaseNetData.fromThrowable(error)
                    continuation.resume(ret)
                })
        // A null map is allowed. It is set before addRequest, so it is in place before the request
        // can be sent.
        request.params = map
        addRequest(request)
    } catch (throwable: Exception) {
        val ret: BaseNetData<T> = BaseNetData.fromThrowable(throwable)
        continuation.resume(ret)
    }

}


/**
 * Sends a POST request and resumes [continuation] with the parsed list result,
 * or with an error result if the request fails.
 */
fun <T> RequestManager.continuationPostBaseNetDataList(url: String,
                                                       param: RequestParam?,
                                                       map: MutableMap<String, String>? = null,
                                                       parser: ResponseParser<String?, BaseNetDataList<T>>,
                                                       continuation: Continuation<BaseNetDataList<T>>) {
    try {
        val request: BaseRequest = PostRequest(
                url,
                param,
                ResponseListener<String> { response: String ->
                    val ret: BaseNetDataList<T> = parser.parse(response)
                    continuation.resume(ret)
                },
                ResponseErrorListener { error: RequestError ->
                    val ret: BaseNetDataList<T> = BaseNetDataList.fromThrowable(error)
                    continuation.resume(ret)
                })
        request.params = map
        addRequest(request)
    } catch (throwable: Exception) {
        val ret: BaseNetDataList<T> = BaseNetDataList.fromThrowable(throwable)
        continuation.resume(ret)
    }

}


/**
 * Sends a GET request with the global parameters appended to [url] and resumes
 * [continuation] with the parsed result, or with an error result if the request fails.
 */
fun <T> RequestManager.continuationGetBaseNetData(url: String,
                                                  param: RequestParam?,
                                                  map: MutableMap<String, String>? = null,
                                                  parser: ResponseParser<String?, BaseNetData<T>>,
                                                  continuation: Continuation<BaseNetData<T>>) {
    try {
        // For GET, param and the global parameters go into the URL. When no appender is set, the
        // global parameters are null.
        val newUrl: String = RequestManager.appendParams(url, param, mGlobalRequestParameterAppender?.globalParams)
        val request: BaseRequest = StringQueryRequest(
                cache,
                newUrl,
                map,
                ResponseListener<String> { response: String ->
                    val ret: BaseNetData<T> = parser.parse(response)
                    continuation.resume(ret)
                },
                ResponseErrorListener { error: RequestError ->
                    val ret: BaseNetData<T> = BaseNetData.fromThrowable(error)
                    continuation.resume(ret)
                })
        // The cache controller is copied only when param and its controller are both non-null.
        // Otherwise the request keeps its own default.
        param?.let {
            it.cacheController?.let {
                request.cacheController = it
            }
        }
        addRequest(request)
    } catch (throwable: Exception) {
        val ret: BaseNetData<T> = BaseNetData.fromThrowable(throwable)
        continuation.resume(ret)
    }

}


/**
 * Sends a GET request with the global parameters appended to [url] and resumes
 * [continuation] with the parsed list result, or with an error result if the request fails.
 */
fun <T> RequestManager.continuationGetBaseNetDataList(url: String,
                                                      param: RequestParam?,
                                                      map: MutableMap<String, String>? = null,
                                                      parser: ResponseParser<String?, BaseNetDataList<T>>,
                                                      continuation: Continuation<BaseNetDataList<T>>) {
    try {
        val newUrl: String = RequestManager.appendParams(url, param, mGlobalRequestParameterAppender?.globalParams)
        val request: BaseRequest = StringQueryRequest(
                cache,
                newUrl,
                map,
                ResponseListener<String> { response: String ->
                    val ret: BaseNetDataList<T> = parser.parse(response)
                    continuation.resume(ret)
                },
                ResponseErrorListener { error: RequestError ->
                    val ret: BaseNetDataList<T> = BaseNetDataList.fromThrowable(error)
                    continuation.resume(ret)
                })
        param?.let {
            it.cacheController?.let {
                request.cacheController = it
            }
        }
        addRequest(request)
    } catch (throwable: Exception) {
        val ret: BaseNetDataList<T> = BaseNetDataList.fromThrowable(throwable)
        continuation.resume(ret)
    }

}

/**
 * Posts [jsonStr] as an application/json body and resumes [continuation] with the
 * parsed result, or with an error result if the request fails.
 */
fun <T> RequestManager.continuationPostJsonBaseNetData(url: String,
                                                       jsonStr: String,
                                                       param: RequestParam?,
                                                       map: MutableMap<String, String>? = null,
                                                       parser: ResponseParser<String?, BaseNetData<T>>,
                                                       continuation: Continuation<BaseNetData<T>>) {
    try {
        // Here param is used only to build the URL. The request itself gets a fresh
        // DefaultRequestParam.
        val newUrl: String = RequestManager.appendParams(url, param, mGlobalRequestParameterAppender?.globalParams)
        val request = StringPostRequest(newUrl,
                DefaultRequestParam(),
                ResponseListener<String> { response: String ->
                    val ret: BaseNetData<T> = parser.parse(response)
                    continuation.resume(ret)
                },
                ResponseErrorListener { error: RequestError ->
                    val ret: BaseNetData<T> = BaseNetData.fromThrowable(error)
                    continuation.resume(ret)
                })
        request.params = map
        // The body and content type must be set before addRequest, or the request could go out
        // without the JSON payload.
        request.body = jsonStr
        request.contentType = "application/json"
        addRequest(request)
    } catch (throwable: Exception) {
        val ret: BaseNetData<T> = BaseNetData.fromThrowable(throwable)
        continuation.resume(ret)
    }

}
