package com.yy.mobile.http

import kotlin.coroutines.suspendCoroutine

object CoroutinesHttpRequest {

    // Without an explicit parser, the response is parsed into BaseNetData<T> by the factory's default parser.
    suspend inline fun <reified T> getNetData(
        url: String,
        param: RequestParam? = null,
        headers: Map<String, String>? = null,
        parser: ResponseParser<String, BaseNetData<T>>? = null
    ): BaseNetData<T> {
        // The continuation is handed to requestNetData, which must resume it exactly once;
        // suspendCoroutine does not react to cancellation, so the caller stays suspended until
        // then.
        return suspendCoroutine {
            val manager = RequestManager.instance()
            val parser1 = if (parser == null) {
                // Reified T lets the default parser be built for the caller's concrete type.
                ResponseParserFactory.createBaseNetData<T>()
            } else {
                parser
            }
            requestNetData(manager, url, param, headers, parser1, it)
        }
    }

    /**
     * List variant of getNetData; without a parser, BaseNetDataList<T> comes from the factory's
     * default list parser.
     */
    suspend inline fun <reified T> getNetDataList(
        url: String,
        param: RequestParam? = null,
        headers: Map<String, String>? = null,
        parser: ResponseParser<String, BaseNetDataList<T>>? = null
    ): BaseNetDataList<T> {
        return suspendCoroutine {
            val manager = RequestManager.instance()
            val parser1 = if (parser == null) {
                ResponseParserFactory.createBaseNetDataList<T>()
            } else {
                parser
            }
            requestNetDataList(manager, url, param, headers, parser1, it)
        }
    }

    /**
     * POST form of getNetData, with the same default parser.
     */
    suspend inline fun <reified T> postNetData(
        url: String,
        param: RequestParam? = null,
        headers: Map<String, String>? = null,
        parser: ResponseParser<String, BaseNetData<T>>? = null
    ): BaseNetData<T> {
        return suspendCoroutine {
            val manager = RequestManager.instance()
            val parser1 = if (parser == null) {
                ResponseParserFactory.createBaseNetData<T>()
            } else {
                parser
            }
            postRequestNetData(manager, url, param, headers, parser1, it)
        }
    }

    /**
     * POST form of getNetDataList, with the same default list parser.
     */
    suspend inline fun <reified T> postNetDataList(
        url: String,
        param: RequestParam? = null,
        headers: Map<String, String>? = null,
        parser: ResponseParser<String, BaseNetDataList<T>>? = null
    ): BaseNetDataList<T> {
        return suspendCoroutine {
            val manager = RequestManager.instance()
            val parser1 = if (parser == null) {
                ResponseParserFactory.createBaseNetDataList<T>()
            } else {
                parser
            }
            postRequestNetDataList(manager, url, param, headers, parser1, it)
        }
    }

    /**
     * json goes to postJsonRequestNetData along with param and headers; the default parser is as
     * in getNetData.
     */
    suspend inline fun <reified T> postJsonNetData(
        url: String,
        json: String,
        param: RequestParam? = null,
        headers: Map<String, String>? = null,
        parser: ResponseParser<String, BaseNetData<T>>? = null
    ): BaseNetData<T> {
        return suspendCoroutine {
            val manager = RequestManager.instance()
            val parser1 = if (parser == null) {
                ResponseParserFactory.createBaseNetData<T>()
            } else {
                parser
            }
            postJsonRequestNetData(manager, url, json, param, headers, parser1, it)
        }
    }

}
