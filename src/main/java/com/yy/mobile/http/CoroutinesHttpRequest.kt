/*
 * Bridges the callback-based RequestManager into coroutines. Each CoroutinesHttpRequest method
 * suspends with suspendCoroutine, picks a parser and hands the continuation to one of the
 * RequestManager extensions. The extension builds a POST, GET or JSON POST request and queues it
 * with addRequest. It then resumes the continuation from the success listener, the error listener
 * or the catch around request setup. A failure that raises an Exception comes back as an envelope
 * with code CODE_REQUEST_ERROR and the exception attached, not as a thrown exception, so callers
 * have to check isSuccess.
 */
package com.yy.mobile.http

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Sends a POST request and resumes [continuation] with the parsed result,
 * or with an error result if the request fails.
 */
fun <T> RequestManager.continuationPostBaseNetData(url: String,
                                                   param: RequestParam?,
                                                   map: MutableMap<String, String>? = null,
                                                   parser: ResponseParser<String, BaseNetData<T>>,
                                                   continuation: Continuation<BaseNetData<T>>) {
    // Covers request construction, header setup and addRequest, so if any of them throws, the
    // catch resumes the caller with an error result and the coroutine does not stay suspended.
    try {
        val request: BaseRequest<*> = PostRequest<String>(
                url,
                param,
                ResponseListener<String> { response: String ->
                    val ret: BaseNetData<T> = try {
                        parser.parse(response)
                    } catch (throwable: Exception) {
                        // A parse failure is reported as code -15 (CODE_REQUEST_ERROR), not -14
                        // (CODE_PARSE_ERROR), because fromThrowable always sets -15.
                        BaseNetData.fromThrowable(throwable)
                    }
                    // This runs later, on the response callback and outside the surrounding try.
                    // An exception from parse here is therefore turned into an error result
                    // by the catch above, not by the catch below.
                    continuation.resume(ret)
                },
                ResponseErrorListener { error: RequestError ->
                    val ret: BaseNetData<T> = BaseNetData.fromThrowable(error)
                    // Transport errors become a result with code -15 and the RequestError as its
                    // exception, so the suspended caller is resumed rather than left waiting.
                    continuation.resume(ret)
                })
        // Headers are set on the built request rather than passed to the constructor. This happens
        // before addRequest, so they are in place when the request is queued.
        request.setHeaders(map)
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
                                                       parser: ResponseParser<String, BaseNetDataList<T>>,
                                                       continuation: Continuation<BaseNetDataList<T>>) {
    try {
        // Same flow as continuationPostBaseNetData, but the parser and every error result use
        // BaseNetDataList, still with code -15 on failure.
        val request: BaseRequest<*> = PostRequest<String>(
                url,
                param,
                ResponseListener<String> { response: String ->
                    val ret: BaseNetDataList<T> = try {
                        parser.parse(response)
                    } catch (throwable: Exception) {
                        BaseNetDataList.fromThrowable(throwable)
                    }
                    continuation.resume(ret)
                },
                ResponseErrorListener { error: RequestError ->
                    val ret: BaseNetDataList<T> = BaseNetDataList.fromThrowable(error)
                    continuation.resume(ret)
                })
        request.setHeaders(map)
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
                                                  parser: ResponseParser<String, BaseNetData<T>>,
                                                  continuation: Continuation<BaseNetData<T>>) {
    try {
        // Unlike the POST variants, param and the global parameters are encoded into the URL, with
        // null passed as the globals when parameterAppender is null. The header map goes straight
        // to the StringQueryRequest constructor together with the manager's cache.
        val newUrl: String = RequestManager.appendParams(url, param, parameterAppender?.globalParams)
        val request: BaseRequest<*> = StringQueryRequest(
                cache,
                newUrl,
                map,
                ResponseListener<String> { response: String ->
                    val ret: BaseNetData<T> = try {
                        parser.parse(response)
                    } catch (throwable: Exception) {
                        BaseNetData.fromThrowable(throwable)
                    }
                    continuation.resume(ret)
                },
                ResponseErrorListener { error: RequestError ->
                    val ret: BaseNetData<T> = BaseNetData.fromThrowable(error)
                    continuation.resume(ret)
                })
        // Only a non-null cacheController on a non-null param replaces the request's own;
        // otherwise the request's controller is left untouched.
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
                                                      parser: ResponseParser<String, BaseNetDataList<T>>,
                                                      continuation: Continuation<BaseNetDataList<T>>) {
    try {
        // Same URL building and cache handling as continuationGetBaseNetData, with results typed
        // as BaseNetDataList.
        val newUrl: String = RequestManager.appendParams(url, param, parameterAppender?.globalParams)
        val request: BaseRequest<*> = StringQueryRequest(
                cache,
                newUrl,
                map,
                ResponseListener<String> { response: String ->
                    val ret: BaseNetDataList<T> = try {
                        parser.parse(response)
                    } catch (throwable: Exception) {
                        BaseNetDataList.fromThrowable(throwable)
                    }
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
                                                       parser: ResponseParser<String, BaseNetData<T>>,
                                                       continuation: Continuation<BaseNetData<T>>) {
    try {
        // param and the global parameters go into the URL, while the request itself gets a fresh
        // DefaultRequestParam, so here param is used only for the URL.
        val newUrl: String = RequestManager.appendParams(url, param, parameterAppender?.globalParams)
        val request = StringPostRequest<String>(newUrl,
                DefaultRequestParam(),
                ResponseListener<String> { response: String ->
                    val ret: BaseNetData<T> = try {
                        parser.parse(response)
                    } catch (throwable: Exception) {
                        BaseNetData.fromThrowable(throwable)
                    }
                    continuation.resume(ret)
                },
                ResponseErrorListener { error: RequestError ->
                    val ret: BaseNetData<T> = BaseNetData.fromThrowable(error)
                    continuation.resume(ret)
                })
        request.setHeaders(map)
        // Set before addRequest so the queued request already carries jsonStr, unchanged, as its
        // body.
        request.body = jsonStr
        request.contentType = "application/json"
        addRequest(request)
    } catch (throwable: Exception) {
        val ret: BaseNetData<T> = BaseNetData.fromThrowable(throwable)
        continuation.resume(ret)
    }

}

/**
 * Suspending entry points that suspend the coroutine, not the thread, until the matching
 * RequestManager extension resumes it with a result.
 */
object CoroutinesHttpRequest {

    // Without an explicit parser, the response is parsed into BaseNetData<T> by the factory's default parser.
    suspend inline fun <reified T> getNetData(
        url: String,
        param: RequestParam? = null,
        headers: Map<String, String>? = null,
        parser: ResponseParser<String, BaseNetData<T>>? = null
    ): BaseNetData<T> {
        // The suspendCoroutine block runs immediately on the calling thread and queues the
        // request. The coroutine wakes when a listener or the setup catch calls resume.
        return suspendCoroutine {
            val manager = RequestManager.getInstance()
            // T is reified, so the default parser is created for the caller's concrete T, and a
            // caller-supplied parser is used as given.
            val parser1 = if (parser == null) {
                ResponseParserFactory.createBaseNetData<T>()
            } else {
                parser
            }
            // toMutableMap copies the headers into a new map, so the extension never receives the
            // caller's own map; null headers stay null.
            manager.continuationGetBaseNetData(url, param, headers?.toMutableMap(), parser1, it)
        }
    }

    suspend inline fun <reified T> getNetDataList(
        url: String,
        param: RequestParam? = null,
        headers: Map<String, String>? = null,
        parser: ResponseParser<String, BaseNetDataList<T>>? = null
    ): BaseNetDataList<T> {
        return suspendCoroutine {
            val manager = RequestManager.getInstance()
            val parser1 = if (parser == null) {
                ResponseParserFactory.createBaseNetDataList<T>()
            } else {
                parser
            }
            // List variant of getNetData: the same default-parser rule, with createBaseNetDataList
            // as the fallback.
            manager.continuationGetBaseNetDataList(url, param, headers?.toMutableMap(), parser1, it)
        }
    }

    suspend inline fun <reified T> postNetData(
        url: String,
        param: RequestParam? = null,
        headers: Map<String, String>? = null,
        parser: ResponseParser<String, BaseNetData<T>>? = null
    ): BaseNetData<T> {
        return suspendCoroutine {
            val manager = RequestManager.getInstance()
            val parser1 = if (parser == null) {
                ResponseParserFactory.createBaseNetData<T>()
            } else {
                parser
            }
            // Goes through continuationPostBaseNetData, so param is handed to PostRequest and is
            // not appended to the URL.
            manager.continuationPostBaseNetData(url, param, headers?.toMutableMap(), parser1, it)
        }
    }

    suspend inline fun <reified T> postNetDataList(
        url: String,
        param: RequestParam? = null,
        headers: Map<String, String>? = null,
        parser: ResponseParser<String, BaseNetDataList<T>>? = null
    ): BaseNetDataList<T> {
        return suspendCoroutine {
            val manager = RequestManager.getInstance()
            val parser1 = if (parser == null) {
                ResponseParserFactory.createBaseNetDataList<T>()
            } else {
                parser
            }
            // List variant of postNetData, with the same handling of param and headers.
            manager.continuationPostBaseNetDataList(url, param, headers?.toMutableMap(), parser1, it)
        }
    }

    suspend inline fun <reified T> postJsonNetData(
        url: String,
        json: String,
        param: RequestParam? = null,
        headers: Map<String, String>? = null,
        parser: ResponseParser<String, BaseNetData<T>>? = null
    ): BaseNetData<T> {
        return suspendCoroutine {
            val manager = RequestManager.getInstance()
            val parser1 = if (parser == null) {
                ResponseParserFactory.createBaseNetData<T>()
            } else {
                parser
            }
            // json becomes the request body, and param contributes only to the URL through
            // appendParams.
            manager.continuationPostJsonBaseNetData(url, json, param, headers?.toMutableMap(), parser1, it)
        }
    }

}
