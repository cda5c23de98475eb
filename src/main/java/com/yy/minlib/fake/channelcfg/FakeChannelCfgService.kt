/*
 * Fetches per-channel display configuration from the mini SDK host over HTTPS and caches it for
 * the public chat styling getters. fetchChannelCfg reads the current top and sub channel ids and a
 * template id, then sends an asynchronous GET. On success it stores the parsed data before passing
 * it to the callback. On a network failure that was not canceled, or on a parse failure, it builds
 * and caches a local fallback instead. The getters read cachedCfg on every call and use fixed
 * values when it or a field is missing, so their results depend on whether a fetch has finished.
 */
package com.yy.minlib.fake.channelcfg

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape

import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.yy.minlib.MiniLibApiProvider
import com.yy.minlib.channel.auth.HttpChannelProcessor
import com.yy.minlib.fake.FakeDataManager
import com.yy.minlib.fake.channelcfg.data.ChannelBackgroundCfg
import com.yy.minlib.fake.channelcfg.data.ChannelBulletinCfg
import com.yy.minlib.fake.channelcfg.data.ChannelPublicChatCfg
import com.yy.minlib.fake.channelcfg.data.MiniLibChannelCfg
import com.yy.minlib.fake.channelcfg.data.MiniLibChannelCfgRsp
import com.yy.minlib.http.MiniOkHttpClientUtils
import com.yy.mobile.util.SizeUtils
import com.yy.mobile.util.StringSafeUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response

class FakeChannelCfgService : IFakeChannelCfgService {
    private val tag = "FakeChannelCfgService"

    /**
     * Holds the most recently enqueued call so that cancelAllRequest can cancel it; each fetch
     * overwrites it.
     */
    private var call: Call? = null
    /**
     * Written from OkHttp callback threads and read by the getters; it stays null until a fetch or
     * fallback completes, and cancelAllRequest sets it back to null.
     */
    private var cachedCfg: MiniLibChannelCfg? = null

    /**
     * A canceled call makes onFailure return early with no fallback, and clearing the cache sends
     * the getters back to their built-in defaults.
     */
    override fun cancelAllRequest() {
        call?.cancel()
        cachedCfg = null
    }

    override fun fetchChannelCfg(block : (MiniLibChannelCfg) -> Unit) {
        val topChannelId = FakeDataManager.topSid
        val subChannelId = FakeDataManager.subSid
        val jumpChannelId = HttpChannelProcessor.getTemplateId() ?: ""
        MLog.info(
            tag,
            "getChannelCfg topSid: $topChannelId, subSid: $subChannelId, templateId: $jumpChannelId"
        )
        // Without a positive top channel id no request is sent and the callback is never called.
        if (topChannelId <= 0L) {
            return
        }

        val url = HttpUrl.Builder()
            .host(MiniLibApiProvider.getMiniSdkHost())
            .scheme("https")
            .addPathSegments("mini/channelConfig")
            .addQueryParameter("sid", topChannelId.toString())
            .addQueryParameter("ssid", subChannelId.toString())
            .addQueryParameter("tpl", jumpChannelId)
            .build()

        // build request
        val request = Request.Builder()
            .url(url)
            .get()
            .headers(MiniOkHttpClientUtils.buildCommonHeaders())
            .build()

        // send request
        val okHttpClient = MiniOkHttpClientUtils.getOkHttpClient()
        // If no client is available the fetch is skipped and the callback is not invoked.
        if (okHttpClient != null) {
            val tempCall = okHttpClient.newCall(request)
            tempCall.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    MLog.error(tag, "getChannelCfg fail ${e.message}")
                    // A canceled call is treated as intentional, so no fallback config is
                    // delivered.
                    if (call.isCanceled()) {
                        return
                    }
                    block(buildLocalCfg(StringSafeUtils.parseLongSafe(jumpChannelId)))
                }

                override fun onResponse(call: Call, response: Response) {
                    // A missing body becomes an empty string. Gson returns null for empty input,
                    // so reading res.code throws inside the try and the fallback path runs.
                    val responseString = response.body()?.string() ?: ""
                    MLog.info(tag, "getChannelCfg body: $responseString detail: $response")
                    // parse response body
                    try {
                        val res = Gson().fromJson(responseString, MiniLibChannelCfgRsp::class.java)
                        // code为0为成功
                        if (res.code == 0) {
                            cachedCfg = res.data
                            block(res.data)
                        }
                    } catch (e : Exception) {
                        MLog.info(tag, "getChannelCfg success but parse fail err : ${e.message}")
                        block(buildLocalCfg(StringSafeUtils.parseLongSafe(jumpChannelId)))
                    }
                }
            })
            call = tempCall
        }
    }

    override fun getCacheChannelCfg(): MiniLibChannelCfg? {
        return cachedCfg
    }

    override fun getChannelBulletin(): List<String> {
        return cachedCfg?.publicChat?.bulletin?.infos ?: listOf()
    }

    override fun getChatItemBackgroundDrawable(
        context: Context
    ): Drawable? {
        // Without a cached background color the bundled drawable is used; otherwise the result is
        // a rounded rectangle filled with that color.
        val itemBgColor = cachedCfg?.publicChat?.backgroundColor
        var background: Drawable? = null
        MLog.debug(tag, "itemBgColor = $itemBgColor")
        if (itemBgColor.isNullOrEmpty()) {
            background = ContextCompat.getDrawable(
                context,
                R.drawable.public_chat_msg_entertainment_public_chat
            )
        } else {
            val roundRect = SizeUtils.dipToPx(14).toFloat()
            // The eight radii are x and y pairs for the four corners, all equal; the null inset
            // and inner radii make the shape a solid fill.
            val rectangle = RoundRectShape(
                floatArrayOf(
                    roundRect,
                    roundRect,
                    roundRect,
                    roundRect,
                    roundRect,
                    roundRect,
                    roundRect,
                    roundRect,
                ), null, null
            )
            background = ShapeDrawable(rectangle)
            val itemBgV: Int = SizeUtils.dipToPx(5)
            val itemBgLeft: Int = SizeUtils.dipToPx(6)
            val itemBgRight: Int = SizeUtils.dipToPx(8)
            // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException
            // for any other string taken from the config.
            background.paint.color = Color.parseColor(itemBgColor)
            // Sets the padding a view takes from this background: 6 dp on the left, 8 dp on the
            // right, and 5 dp above and below.
            background.setPadding(itemBgLeft, itemBgV, itemBgRight, itemBgV)
        }
        return background
    }

    override fun getChatItemNoticeColor(): String {
        val bulletinColor = cachedCfg?.publicChat?.bulletinColor
        // Uses a fixed color when nothing is cached or the field is null or empty; the nick and
        // content getters below follow the same rule.
        return if (bulletinColor.isNullOrEmpty()) "#8DE0FF" else bulletinColor
    }

    override fun getChatItemNickColor(): String {
        val nickColor = cachedCfg?.publicChat?.nickColor
        return if (nickColor.isNullOrEmpty()) "#FFE187" else nickColor
    }

    override fun getChatItemContentColor(): String {
        val contentColor = cachedCfg?.publicChat?.contentColor
        return if (contentColor.isNullOrEmpty()) "#FFFFFF" else contentColor
    }

    override fun isChatBoldStyle(): Boolean {
        return cachedCfg?.publicChat?.boldStyle ?: false
    }

    /**
     * Builds a fixed config from the template id, three bulletin lines, fixed chat colors with
     * bold off, and an empty background image and color.
     */
    private fun buildLocalCfg(
        jumpChannelId: Long
    ): MiniLibChannelCfg {
        val channelBulletinCfg = ChannelBulletinCfg(
            infos = listOf(
                "本直播服务由YY百战直播提供，请查阅并同意YY平台用户协议和隐私权政策，方可继续使用本直播服务。",
                "YY安全提示：对直播内容进行24小时在线巡查。任何传播违法、违规、低俗、暴力等不良信息将会封停账号。",
                "YY安全提示：官方无充值返利活动，请勿轻信他人，谨防因冒充主播管理受骗。留意最新诈骗方式。",
            )
        )
        val channelPublicChatCfg = ChannelPublicChatCfg(
            "#51000000",
            "#8de0ff",
            "#ffe187",
            "#ffffff",
            false,
            channelBulletinCfg
        )
        val channelBackgroundCfg = ChannelBackgroundCfg(
            img = "",
            color = "",
        )

        val miniLibChannelCfg = MiniLibChannelCfg(
            jumpChannelId,
            channelBackgroundCfg,
            channelPublicChatCfg
        )

        // Caching the fallback means that after a failed fetch the getters read these values,
        // including its bulletin lines, rather than their built-in defaults.
        cachedCfg = miniLibChannelCfg
        return miniLibChannelCfg
    }
}
