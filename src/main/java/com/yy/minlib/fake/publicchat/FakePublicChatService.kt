/*
 * Reads public-chat history from and sends text chat to the channel HTTP service over OkHttp, and
 * echoes sent messages locally to registered listeners. fetchMessage posts a JSON body with signed
 * headers, parses the reply with Gson, appends successful pages to cacheMessages and then hands
 * the result to the caller's block. sendMessage takes one of two paths. For channels matched by
 * isBDEntChannel it goes straight to the local echo. Otherwise it first obtains an access token,
 * posts the chat, and on HTTP 200 with errCode 0 echoes it through sendWithSelfName. Each kind of
 * request keeps only its latest Call, so a new one cancels the previous one, and cancelAllRequest
 * cancels both and empties the cache.
 */
package com.yy.minlib.fake.publicchat

import com.google.gson.Gson
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.MinLibChannelConst
import com.yy.minlib.MiniLibApiProvider
import com.yy.minlib.MiniMsgCollector
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.channel.IMiniChannelProcessor
import com.yy.minlib.channel.MiniLibAuthority
import com.yy.minlib.channel.auth.HttpChannelProcessor
import com.yy.minlib.fake.FakeDataManager
import com.yy.minlib.fake.data.HttpUserInfoManager
import com.yy.minlib.fake.publicchat.data.ChatMsgDetail
import com.yy.minlib.fake.publicchat.data.MiniLibPublicChatMsg
import com.yy.minlib.fake.publicchat.data.MiniLibPublicChatRsp
import com.yy.minlib.fake.publicchat.data.MiniLibSendPublicChatRsp
import com.yy.minlib.http.MiniOkHttpClientUtils
import com.yy.minlib.user.MinLibBridgeCore
import com.yy.minlib.utils.runOnUiThread
import com.yy.mobile.baseapi.HostId
import com.yy.mobile.framework.unionapi.IAppIdCore
import com.yy.mobile.util.log.MLog
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import tv.athena.live.streambase.utils.DeviceUtils

class FakePublicChatService : IFakePublicChatService {

    private val logTag = "FakePublicChatService"

    /**
     * Latest history request; each fetchMessage cancels it before replacing it, and
     * cancelAllRequest cancels it too.
     */
    private var fetchCall: Call? = null
    private var sendCall: Call? = null

    private val fetchGson = Gson()
    private val sendGson = Gson()

    /**
     * Copy-on-write because OkHttp response callbacks append to it on background threads while
     * getCacheMessage hands out this same list.
     */
    private val cacheMessages = CopyOnWriteArrayList<MiniLibPublicChatMsg>()

    /**
     * Receivers of locally echoed messages; broadcastLocalMessage iterates them inside
     * runOnUiThread.
     */
    private val messageListeners = mutableListOf<IFakePublicChatService.MessageListener>()

    /**
     * Only responses with errCode 0 are cached; pages are appended in arrival order with no
     * de-duplication, so fetching the same range twice stores its messages twice.
     */
    private fun onFetchMessage(body: MiniLibPublicChatRsp) {
        if (body.errCode == 0) {
            MLog.info(logTag, "onFetchMessage data size: ${body.data.size}")
            val data = body.data
            cacheMessages.addAll(data)
        }
    }

    /**
     * A cancelled call can still report through its onFailure path, so blocks may be invoked with
     * errCode -2 or -1 after this returns.
     */
    override fun cancelAllRequest() {
        MLog.info(logTag, "cancelAllRequest invoke")
        fetchCall?.cancel()
        sendCall?.cancel()
        cacheMessages.clear()
    }

    override fun addMsgListener(listener: IFakePublicChatService.MessageListener) {
        messageListeners+=(listener)
    }

    /**
     * Nothing is sent and block is never called when topSid or num is 0 or less; the channel ids
     * come from FakeDataManager, while sendMessage reads them from AthChannel.
     */
    override fun fetchMessage(
        timestamp: Long, num: Int, direction: Boolean,
        block: (MiniLibPublicChatRsp) -> Unit
    ) {
        val topSid = FakeDataManager.topSid
        val subSid = FakeDataManager.subSid
        if (topSid > 0 && num > 0) {
            val json = JSONObject()
            // Ids and the paging timestamp go out as strings, while num, hostid and direction keep
            // their JSON number and boolean types.
            json.put("topsid", topSid.toString())
            json.put("subsid", subSid.toString())
            json.put("timestamp", timestamp.toString())
            json.put("num", num)
            json.put("hostid", HostId.getHostId().toInt())
            json.put("direction", direction)
            val params = json.toString()
            // This shadows the timestamp parameter: the Timestamp header and signature use the
            // current clock, while the body keeps the caller's paging timestamp.
            val timestamp = System.currentTimeMillis()
            val sign = MiniLibAuthority.getSignature(timestamp)
            MLog.info(logTag,"fetchMessage str: ${params}")
            // When no client is returned the request is skipped and block is not called.
            MiniOkHttpClientUtils.getOkHttpClient()?.apply {
                val urlBuilder = HttpUrl.Builder()
                    .host(MiniLibApiProvider.getChannelHost())
                    .scheme("https")
                    .addPathSegments("yylivechannel/v1/channel/history-textchat/read")
                val httpUrl = urlBuilder.build()
                val request = Request.Builder()
                    .url(httpUrl)
                    .addHeader("Content-type", "application/json")
                    .addHeader("AppId", "YOUR_APP_ID")
                    .addHeader("Nonce", "123456789")
                    .addHeader("Timestamp", timestamp.toString())
                    .addHeader("Signature", sign)
                    .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), params))
                    .build()

                // Only one history request runs at a time; starting another cancels the previous
                // one, whose callback then takes the failure path.
                fetchCall?.cancel()

                val call = newCall(request)
                call.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        MLog.error(logTag, "fetchMessage onFailure exception: $e")
                        block.invoke(
                            MiniLibPublicChatRsp(
                                -2,
                                "okhttp error $e",
                                false,
                                emptyList()
                            )
                        )
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // An empty or unparsable body reaches the block as errCode -2.
                        val body = response.body()?.string() ?: ""
                        MLog.info(logTag, "fetchMessage body: $body detail: $response")
                        try {
                            val results = runCatching {
                                // onFetchMessage runs before block, so the cache already holds the
                                // page when the caller receives it.
                                fetchGson.fromJson(body, MiniLibPublicChatRsp::class.java)!!.also { onFetchMessage(it) }
                            }.onFailure {
                                MLog.error(logTag, "fetchMessage success but parse fail! err: ${it.message}")
                            }.getOrNull() ?: MiniLibPublicChatRsp(-2, "parse fail", false, emptyList())
                            block.invoke(results)
                        } catch (e: Exception) {
                            MLog.error(logTag, "fetchMessage success but parse fail! err: ${e.message}")
                        }
                    }
                })
                fetchCall = call
            }
        } else {
            MLog.error(
                logTag,
                "fetchMessage fail topSid: $topSid, num: $num"
            )
        }
    }

    override fun removeMsgListener(listener: IFakePublicChatService.MessageListener) {
        messageListeners-=listener
    }

    /**
     * Does nothing and never calls block when the channel sid is 0 or less or str is empty; on the
     * isBDEntChannel path block is never invoked and the message is only echoed locally.
     */
    override fun sendMessage(str: String,
        block: (MiniLibSendPublicChatRsp) -> Unit) {
        val topSid = AthChannel.getSid()
        val subSid = AthChannel.getSsid()
        if (topSid > 0 && str.isNotEmpty()) {
            if (MinLibChannelConst.isBDEntChannel(MinLibBridgeCore.getTemplateId(), topSid)){
                //如果是新ent模板，走异步拿昵称逻辑
                MLog.info(logTag,"NewEntChannel send msg $str")
                sendWithSelfName(str)
            }else{
                // The token arrives through a callback, so the request is built only once it
                // returns.
                MiniLibAuthority.getOpenAccessToken { token -> postTextChat(str, topSid, subSid, token, block) }
            }
        } else {
            MLog.error(logTag, "sendMessage fail topSid: $topSid, str: $str")
        }
    }

    /**
     * Uses the uid from the IMiniChannelProcessor service, falling back to MinLibBridgeCore when
     * that is absent or 0 or less. A cached nickname is used directly; otherwise one user-info
     * request supplies it before the echo.
     */
    private fun sendWithSelfName(str: String) {
        val myUid = DartsApi.getDartsNullable(IMiniChannelProcessor::class.java)?.getLoginedUid() ?: 0L
        val uid = if(myUid > 0){ myUid }else{
            MinLibBridgeCore.getUid()
        }
        if (uid > 0){
            val name = HttpUserInfoManager.getCachedUserInfo(uid)?.nick
            if (name == null){
                //如果没拿到缓存，就请求一次
                HttpUserInfoManager.requestUserInfo(uid) {
                    broadcastLocalMessage(uid, it.nick, str)
                }
            }else{
                broadcastLocalMessage(uid, name, str)
            }
        }else{
            MLog.error(logTag,"get Name failed, do not send")
        }
    }

    /**
     * Listeners receive a one-element list whose sid, ssid and timestamp are read when the
     * UI-thread block runs; MiniMsgCollector gets the text on the calling thread, possibly before
     * listeners run.
     */
    private fun broadcastLocalMessage(uid: Long, nick: String, str: String){
        //封装为 ChatMsgDetail
        runOnUiThread {
            val detail = ChatMsgDetail(nick = nick, content = str, mobMedal = emptyList())
            messageListeners.forEach {
                it.onMessages(listOf(MiniLibPublicChatMsg(
                    topSid = AthChannel.getSid(), subSid = AthChannel.getSsid(),
                    uid = uid, timestamp = System.currentTimeMillis(), msg_detail = detail)))
            }
        }
        MiniMsgCollector.addMsg(str)
    }

    /**
     * Returns the live cache list, not a copy, so it reflects later fetches and clears.
     */
    override fun getCacheMessage(): List<MiniLibPublicChatMsg> {
        return cacheMessages
    }

    private fun postTextChat(
        chat: String, topSid: Long, subSid: Long, token: String,
        block: (MiniLibSendPublicChatRsp) -> Unit
    ) {
        // The signature is computed from the same timestamp sent in the Timestamp header.
        val timestamp = System.currentTimeMillis()
        val sign = MiniLibAuthority.getSignature(timestamp)

        val params = JSONObject()
        params.put("topsid", topSid.toString())
        params.put("subsid", subSid.toString())
        params.put("uid", MiniLibAuthority.getLongUid().toString())
        params.put("chat", chat)
        params.put("app_id", "YOUR_APP_ID")
        // A null template id is sent as an empty string.
        params.put("templateid", HttpChannelProcessor.getTemplateId() ?: "")
        params.put("ext_props", buildExtProps(token))
        val str = params.toString()
        MLog.info(logTag, "sendMessage, topsid: $topSid, subsid: $subSid, chat: $chat")
        val url = HttpUrl.Builder()
            .host(MiniLibApiProvider.getChannelHost())
            .scheme("https")
            .addPathSegments("yylivechannel/v1/channel/textchat/send")
            .build()

        val request = Request.Builder()
            .url(url)
            .addHeader("Content-type", "application/json")
            .addHeader("AppId", "YOUR_APP_ID")
            .addHeader("Nonce", "123456789")
            .addHeader("Timestamp", timestamp.toString())
            .addHeader("Signature", sign)
            .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), str))
            .build()

        // The previous send is cancelled before the client is looked up, so it is cancelled even
        // when no new call can be made.
        sendCall?.cancel()
        MiniOkHttpClientUtils.getOkHttpClient()?.apply {
            val call = newCall(request)
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    MLog.error(logTag, "sendMessage onFailure exception: $e")
                    // Transport failures, cancellation included, report errCode -1.
                    block.invoke(MiniLibSendPublicChatRsp(-1, "sendMessage fail"))
                }

                override fun onResponse(call: Call, response: Response) {
                    val body = response.body()?.string() ?: ""
                    MLog.info(logTag, "sendMessage body: $body detail: $response")
                    try {
                        val results = runCatching {
                            // A null result from Gson, such as for an empty body, falls through to
                            // the errCode -1 fallback just like a parse error.
                            sendGson.fromJson(body, MiniLibSendPublicChatRsp::class.java)
                        }.onFailure {
                            MLog.error(logTag, "sendMessage success but parse fail err: ${it.message}")
                        }.getOrNull() ?: MiniLibSendPublicChatRsp(-1, "sendMessage fail")
                        // block runs before the echo, so the caller sees the result before
                        // listeners see the message.
                        block.invoke(results)
                        // Both the HTTP status and the parsed errCode must succeed; the fallback
                        // response carries -1, so a parse failure never echoes.
                        if (response.code() == 200 && results.errCode == 0){
                            //发送成功，本地回显消息
                            sendWithSelfName(chat)
                        }
                    } catch (e: Exception) {
                        MLog.info(
                            logTag,
                            "sendMessage success but parse fail err: ${e.message}"
                        )
                    }
                }
            })
            sendCall = call
        }
    }

    /**
     * client_type is blank when no IAppIdCore service is registered, and client_ip is always
     * empty.
     */
    private fun buildExtProps(token: String): JSONObject {
        val json = JSONObject()
        json.put("token", token)
        json.put("client_type", DartsApi.getDartsNullable(IAppIdCore::class.java)?.getAppId()?:"")
        json.put("thirdlogin_appid", "YOUR_THIRDLOGIN_APPID")
        json.put("host_id", HostId.getHostId())
        json.put("device_info", DeviceUtils.getModel2())
        json.put("client_ip", "")

        return json
    }
    /**
     * Builds 50 messages with zeroed ids and timestamp, each holding 2 to 4 "Tester" words; for
     * example, index 0 with randomCount 2 yields "hello Tester Tester Tester  idx 0 random 2".
     */
    private fun createMockResponse(): MiniLibPublicChatRsp {
        val list = mutableListOf<MiniLibPublicChatMsg>()
        for (index in 0 until 50) {
            val randomCount = (1..3).random()
            var msg = "hello Tester "
            for (count in 0 until randomCount) {
                msg += "Tester "
            }

            val chatMsgDetail =
                ChatMsgDetail(
                    "Tester",
                    "$msg idx $index random $randomCount",
                    listOf()
                )
            val item = MiniLibPublicChatMsg(
                0, 0, 0, 0,
                chatMsgDetail
            )
            list.add(item)
        }
        return MiniLibPublicChatRsp(0, "", false, list)
    }
}
