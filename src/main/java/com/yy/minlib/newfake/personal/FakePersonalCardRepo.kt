/*
 * Fetches a personal card as JSON from the official info card base URL and maps its data object
 * with Gson into either the new-template or the old-template card type. Both public calls share
 * one private request, which runs on the IO dispatcher, blocks on the HTTP call and turns every
 * failure into null.
 */
package com.yy.minlib.newfake.personal

import com.google.gson.Gson
import com.yy.minlib.http.MiniOkHttpClientUtils
import com.yy.minlib.newfake.anchor.infocard.OfficialInfoCardRepository
import com.yy.minlib.newfake.personal.newtpl.FakeNewTplPersonalData
import com.yy.minlib.newfake.personal.old.FakeOldTplPersonalData
import com.yy.mobile.util.log.MLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject

private const val TAG = "FakePersonalCardRepo"

/**
 * 个人卡片数据: type/mode 1 asks for the anchor's card, 2 for a viewer's; null on any failure.
 */
class FakePersonalCardRepo {

    suspend fun requestPersonalData(uid: Long, sid: Long, type: Int): FakeNewTplPersonalData? =
        request("channel/user/card?uid=$uid&sid=$sid&type=$type", FakeNewTplPersonalData::class.java)

    /**
     * actorId is sent as the uid query parameter.
     */
    suspend fun requestOldTplPersonalData(actorId: Long, sid: Long, mode: Int): FakeOldTplPersonalData? =
        request("channel/user/oldCard?uid=$actorId&sid=$sid&mode=$mode", FakeOldTplPersonalData::class.java)

    private suspend fun <T> request(path: String, clazz: Class<T>): T? = withContext(Dispatchers.IO) {
        // Without an OkHttp client no request is made and the result is null.
        val client = MiniOkHttpClientUtils.getOkHttpClient() ?: return@withContext null
        try {
            val request = Request.Builder().url("${OfficialInfoCardRepository.getBaseUrl()}/$path")
                .headers(MiniOkHttpClientUtils.buildCommonHeaders()).build()
            client.newCall(request).execute().use { response ->
                val body = response.body()?.string() ?: ""
                MLog.info(TAG, "request $path code: ${response.code()}, body: $body")
                // An empty or non-JSON body makes JSONObject throw, and the catch below turns that
                // into null.
                val data = JSONObject(body).optJSONObject("data")
                // Only a 200 response that has a data object is parsed; any other code, or a
                // missing data key, gives null.
                if (response.code() == 200 && data != null) Gson().fromJson(data.toString(), clazz) else null
            }
        } catch (e: Exception) {
            MLog.error(TAG, "request $path error $e")
            null
        }
    }
}
