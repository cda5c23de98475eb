/*
 * Joins a channel in two asynchronous steps. First it fetches an open access token. Then it posts
 * a signed auth request to the channel host and parses the reply into RspJoinChannel. On the main
 * thread, it passes the reply's top and sub sids to the shared decorate object. Network errors and
 * parse errors also produce an RspJoinChannel, built from the error message and the requested
 * sids, so every completed request still reaches the callback. The extension block carries the
 * token, the app id and a device id kept in CommonPref.
 */
package com.yy.union.builtin.fakeimpl

import android.content.Context
import com.baidu.searchbox.valrelin.entrance.init.launch.Union2YYJoinChannelDecorate
import com.google.gson.Gson
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.MiniLibApiProvider
import com.yy.minlib.channel.MiniLibAuthority
import com.yy.minlib.channel.auth.RspJoinChannel
import com.yy.minlib.http.MiniOkHttpClientUtils
import com.yy.mobile.baseapi.HostId
import com.yy.mobile.framework.unionapi.IAppIdCore
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.union2yy.Union2YYJoinChannelAction
import com.yy.mobile.internal.union2yy.UnionJoinChannelIntent
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import java.io.IOException
import java.util.UUID
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject

class Union2YYJoinChannelImpl : Union2YYJoinChannelAction {

    override fun joinChannel(context: Context, intent: UnionJoinChannelIntent) {
        // Only intent.sid, intent.ssid and intent.templateId are used; the intent handed to
        // decorate takes its sids from the auth reply rather than from the caller's intent.
        MiniLibAuthority.getOpenAccessToken { innerJoinChannel(it, intent.sid, intent.ssid) { rsp ->
            decorate.joinChannel(context, UnionJoinChannelIntent.Builder("", rsp.topSid, rsp.subSid).templateId(intent.templateId).build())
        }}
    }

    override fun cancelJoinChannel() {
        decorate.cancelJoinChannel()
    }

    private fun innerJoinChannel(
        accessToken: String,
        topSid: Long,
        subSid: Long,
        callback: ((RspJoinChannel) -> Unit)? = null
    ) {
        MLog.info(TAG, "innerJoinChannel topSid: $topSid, subSid: $subSid")

        // The same timestamp is signed and sent in the Timestamp header, so the header and the
        // signature always describe one moment.
        val timestamp = System.currentTimeMillis()
        val signature = MiniLibAuthority.getSignature(timestamp)

        val json = JSONObject()
        json.put("topsid", topSid)
        json.put("subsid", subSid)
        json.put("uid", MiniLibAuthority.getLongUid())
        json.put("extension", buildExtension(accessToken))

        val url = HttpUrl.Builder()
            .host(MiniLibApiProvider.getChannelHost())
            .scheme("https")
            .addPathSegments("yylivechannel/v1/channel/auth")
            .build()
        val okHttpClient = MiniOkHttpClientUtils.getOkHttpClient()
        val request = Request.Builder()
            .url(url)
            .addHeader("Content-type", "application/json")
            .addHeader("AppId", "<APP_ID>")
            .addHeader("Nonce", "123456789")
            .addHeader("Timestamp", timestamp.toString())
            .addHeader("Signature", signature)
            .post(
                RequestBody.create(
                    MediaType.parse("application/json;charset=utf-8"),
                    json.toString()
                )
            )
            .build()
        // If getOkHttpClient returns null, no request is sent and the callback is never invoked.
        val call = okHttpClient?.newCall(request)
        call?.enqueue(object : Callback {

            override fun onFailure(call: Call, e: IOException) {
                MLog.error(TAG, "joinChannel fail, exception: $e")
                val response = RspJoinChannel(e.message ?: "", topSid, subSid)
                // The callback is posted to the main thread because OkHttp calls onFailure on a
                // background thread.
                YYTaskExecutor.postToMainThread {
                    callback?.invoke(response)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // A missing body becomes an empty string; Gson returns null for empty input, which
                // is why the null result is turned into an exception below.
                val body: String = response.body()?.string() ?: ""
                MLog.info(TAG, "joinChannel body: $body detail : $response")
                try {
                    val gson = Gson()
                    val rspJoinChannel =
                        gson.fromJson<RspJoinChannel>(body, RspJoinChannel::class.java)
                            ?: throw IllegalStateException("empty response body")
                    YYTaskExecutor.postToMainThread {
                        callback?.invoke(rspJoinChannel)
                    }
                } catch (e: Exception) {
                    MLog.error(TAG, "innerJoinChannel fail e: ${e.message}")
                    val response = RspJoinChannel(e.message ?: "", topSid, subSid)
                    YYTaskExecutor.postToMainThread {
                        callback?.invoke(response)
                    }
                }
            }
        })
    }

    /**
     * The first call stores a random UUID under min_lib_device_info, and later calls return that
     * stored value; an empty stored string counts as absent and is replaced.
     */
    private fun getOrCreateDeviceInfo(): String {
        val pref: CommonPref = CommonPref.getInstance()
        var deviceInfo = pref.getString("min_lib_device_info", "")
        if (deviceInfo.isEmpty()) {
            deviceInfo = UUID.randomUUID().toString()
            pref.putString("min_lib_device_info", deviceInfo)
        }
        return deviceInfo
    }

    private fun buildExtension(accessToken: String?): JSONObject {
        val extension = JSONObject()
        extension.put("regionId", "cn")
        extension.put("token", accessToken)
        // client_type is an empty string when no IAppIdCore is registered with DartsApi.
        var liveAppId = DartsApi.getDartsNullable(IAppIdCore::class.java)?.getAppId() ?: ""
        extension.put("client_type", liveAppId)
        extension.put("thirdlogin_appid", "<THIRDLOGIN_APP_ID>")
        extension.put("hostId", HostId.getHostId())
        extension.put("device_info", getOrCreateDeviceInfo())
        return extension
    }

    /**
     * Created once per instance, so joinChannel and cancelJoinChannel on one instance act on the
     * same decorate object.
     */
    private val decorate = Union2YYJoinChannelDecorate()

    companion object {

        fun register() {
            InternalApiBridge.register(
                Union2YYJoinChannelAction::class.java
            ) { Union2YYJoinChannelImpl() }
        }

        const val TAG = "FakeUnion2YYJoinChannelImpl"
    }

}
