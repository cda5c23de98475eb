/*
 * Resolves an anchor-library link into AnchorLibraryData by calling a query service over OkHttp
 * and passing the result to callbacks. loadData builds the request from the link's query
 * parameters plus user, device and version fields, and fills the data with preset defaults. On any
 * response or failure it hands the data to dispatchResult. The companion's cachedData,
 * pendingCallbacks and isLoading are shared under lock, so a forced preload started by preLoadData
 * can serve a later non-forced loadData, either from a cache used once or by queuing the caller
 * until the request ends. Each finished request also reports success and elapsed time to a
 * completion-rate statistic.
 */
package com.yy.minlib.anchorlibrary

import android.net.Uri
import android.os.Build
import android.util.Log
import com.google.gson.Gson
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.minlib.http.MiniOkHttpClientUtils
import com.yy.minlib.router.RouterUtils
import com.yy.minlib.statistics.ICompletionRateStatistic
import com.yy.minlib.user.MinLibBridgeCore
import com.yy.mobile.baseapi.AppidPlatform
import com.yy.mobile.baseapi.UnionVersion
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.deversityapi.ICloseSchemaManagerDiversity
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionDeviceInfoAction
import com.yy.mobile.util.VersionUtil
import com.yy.mobile.util.log.MLog
import com.garvato.core.EnvUriSetting
import java.io.IOException
import kotlin.jvm.JvmStatic
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * 主播库数据加载
 */
class AnchorLibraryHandler {
    /**
     * Every handler instance shares this state, so a preload made through one instance can feed a
     * load made through another.
     */
    companion object {
        const val LOG_TAG = "AnchorLibrary"

        /**
         * Holds one result from a direct-close load that finished with nobody waiting; the next
         * non-forced loadData takes it and sets it back to null, so it serves one caller only.
         */
        @Volatile
        var cachedData: AnchorLibraryData? = null

        /**
         * Callbacks of non-forced loads that arrived while a request was in flight; dispatchResult
         * runs them and then clears the list when that request ends.
         */
        @Volatile
        var pendingCallbacks: MutableList<(data: AnchorLibraryData) -> Unit> = mutableListOf()

        /**
         * True from the start of a request until dispatchResult; a non-forced load that sees it
         * queues its callback instead of sending a second request.
         */
        @Volatile
        var isLoading: Boolean = false

        val lock = Any()

        /**
         * 预取主播库数据
         */
        @JvmStatic
        fun preLoadData(url: String) {
            try {
                // Only links with this redirect prefix are preloaded; other links return without
                // touching the shared state.
                if (!url.startsWith("garvato://Entrance/YYSDK/Redirect")) {
                    return
                }
                // forceRefresh skips the cache and queue checks, so the preload always sends a
                // request; isCloseLinkDirect keeps any close link in the data instead of
                // processing it, and lets the result be cached when nobody waits.
                AnchorLibraryHandler().loadData(
                    true,
                    RouterUtils.parseUri(url), true
                ) {
                    Log.d(
                        LOG_TAG, "preLoadData success"
                    )
                }
            } catch (e: java.lang.Exception) {
                MLog.errorWithThrowable(LOG_TAG, e)
            }
        }
    }

    /**
     * 构建http请求头
     */
    private fun buildHeaders(): Headers {
        val builder = Headers.Builder()
        // Common headers go in first; set replaces any existing cuid header instead of adding a
        // second one, and uses an empty value when the device-info API is unavailable.
        builder.addAll(MiniOkHttpClientUtils.buildCommonHeaders())
        val getCUid =
            InternalApiBridge.getApi(YY2UnionDeviceInfoAction::class.java)?.cUid ?: ""
        builder.set(
            "cuid",
            getCUid
        )
        return builder.build()
    }

    /**
     * 增加uer info 拼接
     */
    private fun buildRequestUrl(url: String): String {
        // The incoming url already has a query string, so every field is added with a leading
        // ampersand and its value is appended without encoding, e.g. base?linkId=7&extLog=x
        // becomes base?linkId=7&extLog=x&uid=…&hdid=…&…&yv=1.
        val builder = StringBuilder(url)
        builder.apply {
            append("&").append("uid").append("=").append(
                MinLibBridgeCore.getUid()
            )
            append("&").append("hdid").append("=")
                .append(
                    HiidoSDK.instance().getHdid(BasicConfig.getInstance().appContext)
                )
            append("&").append("appid").append("=")
                .append(AppidPlatform.getSecondaryAppId())
            append("&").append("sdkVersion").append("=")
                .append(UnionVersion.version)
            append("&").append("osVersion").append("=")
                .append(Build.VERSION.RELEASE)
            append("&").append("yyVersion").append("=")
                .append(VersionUtil.getLocalVer(BasicConfig.getInstance().appContext).versionString)
            append("&").append("yv").append("=")
                .append("1")
        }
        val finalUrl = builder.toString()
        MLog.info(LOG_TAG, "url   $finalUrl")
        return finalUrl
    }

    private fun notifyCloseSchema(closeLink: String) {
        // Hands the close link to the close-schema manager when the request is built, instead of
        // carrying it in the returned data.
        DartsApi.getDartsNullable(ICloseSchemaManagerDiversity::class.java)
            .processSchema(closeLink)
    }

    private fun dispatchResult(
        isCloseLinkDirect: Boolean,
        anchorData: AnchorLibraryData,
        callBack: (data: AnchorLibraryData) -> Unit
    ) {
        // This runs on the OkHttp callback thread. Waiters always get the data; only a direct-close
        // load with no waiters feeds the cache, where it is kept for the next non-forced call.
        // The caller's own callback always runs, inside the lock.
        synchronized(lock) {
            isLoading = false
            //预取然后缓存结果
            if (isCloseLinkDirect) {
                if (pendingCallbacks.size > 0) {
                    pendingCallbacks.forEach {
                        it.invoke(anchorData)
                    }
                    pendingCallbacks.clear()
                    Log.d(LOG_TAG, "return pre data")
                } else {
                    //没有等待回调的场景，直接缓存
                    Log.d(LOG_TAG, "set cache data")
                    cachedData = anchorData
                }
            } else {
                pendingCallbacks.forEach {
                    it.invoke(anchorData)
                }
                pendingCallbacks.clear()
            }
            callBack.invoke(anchorData)
        }
    }

    /**
     * 先从缓存里取，如果同步调用，看否正在预取，如果是预取，则等待直接返回，否则直接开启新的请求
     * @param forceRefresh 强制刷新，忽略缓存，预取时使用
     * @return 是否命中缓存或发起了请求
     */
    fun loadData(
        isCloseLinkDirect: Boolean,
        uri: Uri,
        forceRefresh: Boolean = false,
        callBack: (data: AnchorLibraryData) -> Unit
    ): Boolean {
        // Taken before the cache checks and request building, so the reported cost covers setup as
        // well as the network round trip.
        val startTime = System.currentTimeMillis()
        // With no OkHttp client nothing happens and the method returns false; inside apply,
        // newCall uses that client.
        MiniOkHttpClientUtils.getOkHttpClient()?.apply {
            if (!forceRefresh) {
                synchronized(lock) {
                    // A cached result is handed out once and cleared, so a second caller sends its
                    // own request.
                    cachedData?.let {
                        callBack.invoke(it)
                        cachedData = null
                        MLog.info(LOG_TAG, "use cache")
                        return true
                    }
                    // Joins the request already in flight: the callback runs when dispatchResult
                    // finishes that request, and no new call is made.
                    if (isLoading) {
                        pendingCallbacks.add(callBack)
                        MLog.info(LOG_TAG, "await pre data")
                        return true
                    }
                }
            }
            // Set before the request is built so that non-forced calls made meanwhile queue behind
            // this one.
            isLoading = true
            var url = "https://test-act-quick-link.example/queryChannelInfo"
            // Only the product environment uses the production host; any other setting keeps the
            // first host.
            if (EnvUriSetting.Product == EnvUriSetting.getUriSetting()) {
                url = "https://act-quick-link.example/queryChannelInfo"
            }
            // show falls back to "0" and is copied into the data for makeUniqueKey; extLog is kept
            // so it can be merged with the server's extLog later.
            val show = uri.getQueryParameter("show") ?: "0"
            val extLog = uri.getQueryParameter("extLog") ?: ""
            // linkId defaults to empty and is appended as is, while extLog is URI-encoded because
            // mergeExtLog later treats it as JSON.
            val requestUrl = StringBuilder()
                .append(url).append("?")
                .append("linkId").append("=")
                .append(uri.getQueryParameter("linkId") ?: "").append("&")
                .append("extLog").append("=")
                .append(Uri.encode(extLog))
                .toString()

            MLog.info(LOG_TAG, "requestUrl  $requestUrl")

            val request = Request.Builder()
                .url(
                    buildRequestUrl(requestUrl)
                )
                .headers(buildHeaders())
                .build()
            val call: Call = newCall(request)
            // These preset values are what the callback receives when the request fails, the body
            // cannot be used, or the server sends zero for an id.
            val anchorLibraryData = AnchorLibraryData()
            //设置预置值
            anchorLibraryData.templateId = 16777217
            anchorLibraryData.subChannelId = 0
            anchorLibraryData.channelId = 54880976
            anchorLibraryData.show = show
            // A close link from extSchema decides how closing is handled: a non-direct load
            // processes it now, and a direct load carries it in the data for the caller.
            val closeLink = extractCloseLink(uri)
            if (closeLink.isNotBlank()) {
                if (!isCloseLinkDirect) {
                    notifyCloseSchema(closeLink)
                } else {
                    anchorLibraryData.closeLink = closeLink
                }
            }
            // entry falls back to channel_activity when the link has no source parameter.
            anchorLibraryData.entry = uri.getQueryParameter("source") ?: "channel_activity"
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    MLog.errorWithThrowableTag(
                        LOG_TAG,
                        "query onFailure",
                        e
                    )
                    // On a network failure the callback still runs, with the preset data, and any
                    // queued waiters are released.
                    dispatchResult(isCloseLinkDirect, anchorLibraryData, callBack)
                    reportCompletion(false, System.currentTimeMillis() - startTime)
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    // A body read error counts as an empty body, so the code takes the
                    // default-data branch.
                    val responseBody = try {
                        response.body()?.string() ?: ""
                    } catch (e: IOException) {
                        MLog.errorWithThrowableTag(LOG_TAG, "read body error", e)
                        ""
                    }
                    val code = response.code()
                    MLog.info(
                        LOG_TAG, "query onResponse code: $code, body: $responseBody"
                    )
                    // Only a 200 with a non-empty body is parsed; any other result goes to the
                    // else branch, which reports failure and dispatches the defaults.
                    if (code == 200 && responseBody.isNotEmpty()) {
                        try {
                            val data = JSONObject(responseBody).optJSONObject("data")
                            if (data != null) {
                                // Zero counts as missing, so a 0 for sid, tpl or ssid keeps the
                                // preset value, e.g. {"sid":0,"tpl":5} leaves channelId at its
                                // preset and sets templateId to 5.
                                data.optLong("sid", 0).let {
                                    if (it != 0L) {
                                        anchorLibraryData.channelId = it
                                    }
                                }
                                data.optLong("tpl", 0).let {
                                    if (it != 0L) {
                                        anchorLibraryData.templateId = it
                                    }
                                }
                                data.optLong("ssid", 0).let {
                                    if (it != 0L) {
                                        anchorLibraryData.subChannelId = it
                                    }
                                }
                                // Unlike the ids, these string fields are always overwritten, with
                                // empty when the key is absent.
                                anchorLibraryData.backLink = data.optString("backLink", "")
                                anchorLibraryData.streamInfo =
                                    data.optString("streamInfo", "")
                                // Keys in the server's extLog replace keys of the same name from
                                // the request's extLog.
                                anchorLibraryData.extLog =
                                    mergeExtLog(extLog, data.optString("extLog", ""))
                                // The server's closeLink is used only when extSchema gave none,
                                // and it follows the same direct or non-direct handling.
                                if (closeLink.isBlank()) {
                                    data.optString("closeLink").also {
                                        if (!isCloseLinkDirect) {
                                            notifyCloseSchema(it)
                                        } else {
                                            anchorLibraryData.closeLink = it
                                        }
                                    }
                                }
                                // Success is reported only when a data object exists; a 200 with
                                // no data object or with bad JSON counts as a failure but still
                                // dispatches whatever fields were already set.
                                reportCompletion(true, System.currentTimeMillis() - startTime)
                            } else {
                                reportCompletion(false, System.currentTimeMillis() - startTime)
                            }
                        } catch (e: Exception) {
                            MLog.errorWithThrowableTag(
                                LOG_TAG,
                                "onResponse error",
                                e
                            )
                            reportCompletion(false, System.currentTimeMillis() - startTime)
                        }
                        // Placed after the try so parse errors still complete the callback and the
                        // waiters.
                        dispatchResult(isCloseLinkDirect, anchorLibraryData, callBack)
                    } else {
                        reportCompletion(false, System.currentTimeMillis() - startTime)
                        dispatchResult(isCloseLinkDirect, anchorLibraryData, callBack)
                    }
                }
            })
            return true
        }
        return false
    }

    /**
     * 从extSchema参数中解析closeLink
     */
    private fun extractCloseLink(uri: Uri): String {
        try {
            // extSchema must be a JSON object string with a closeLink key; a missing key or bad
            // JSON throws into the catch, which returns an empty link.
            val schemaJson = uri.getQueryParameter("extSchema")
            MLog.info(LOG_TAG, "extSchema  $schemaJson")
            if (schemaJson.isNullOrBlank()) {
                return ""
            }
            val closeLink = JSONObject(schemaJson).getString("closeLink")
            MLog.info(LOG_TAG, "parseSchema  $closeLink")
            return closeLink
        } catch (e: Exception) {
            MLog.info(
                LOG_TAG, "getSchemaError   $e"
            )
            return ""
        }

    }


    /**
     * 合并extLog
     */
    private fun mergeExtLog(log1: String, log2: String): String {
        // When one side is blank the other is returned unchanged, and no JSON parsing happens.
        if (log1.isBlank()) {
            return log2
        }
        if (log2.isBlank()) {
            return log1
        }
        try {
            val mergeMap = HashMap<String, Any>()
            // Both strings are parsed as flat JSON objects into maps, and putAll lets keys from
            // log2 replace those in log1, e.g. {"a":"x","b":"y"} and {"b":"z"} give
            // {"a":"x","b":"z"}; if either fails to parse, the result is an empty string.
            val hashMap = Gson().fromJson(log1, mergeMap.javaClass)
            hashMap.putAll(Gson().fromJson(log2, hashMap.javaClass))
            val finalContent = Gson().toJson(hashMap).toString()
            MLog.info(LOG_TAG, "mergeExtLog $finalContent")
            return finalContent
        } catch (e: Exception) {
            MLog.error(LOG_TAG, "合并extLog失败:$e")
            return ""
        }
    }

    /**
     * 加载信息完成率埋点
     */
    private fun reportCompletion(isOpenSuccess: Boolean, duration: Long?) {
        val ext: MutableMap<String, String> = LinkedHashMap()

        // success is true only when the server returned a data object; cost is the elapsed
        // milliseconds and is left out when duration is null.
        ext["success"] =
            isOpenSuccess.toString()
        duration?.run {
            ext["cost"] =
                this.toString()
        }

        // The report is sent only when a completion-rate statistic implementation is registered;
        // otherwise it is dropped.
        DartsApi.getDartsNullable(ICompletionRateStatistic::class.java)?.customizeTagInfo(
            "UnionAnchorLibrary", ext, null
        )
    }
}
