/*
 * Builds the common query parameters for the share-reward endpoints and sends the two requests.
 * Each request returns an RxJava Single of the parsed JSON result. Both public methods choose
 * their endpoint through selectUrl. They then build a fresh parameter set from the current
 * channel, login and device state. Responses are parsed with Gson inside a ResponseParser; a parse
 * exception is logged and becomes a null result instead of being thrown. No state is kept between
 * calls, so each request reads channel and login values at the moment it is made.
 */
package com.yy.mobile.ui.bottomviewbusiness.share

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.google.gson.Gson
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.RequestParam
import com.yy.mobile.http.ResponseParser
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.mobile.util.TelephonyUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.EnvUriSetting
import com.garvato.core.channel.ChannelInfo
import com.garvato.core.utils.CommonParamUtil
import io.reactivex.Single

/**
 * 请求分享状态相关
 */
class RequestController {

    /**
     * Paired test and production endpoints; for each pair, selectUrl picks one constant on every
     * call.
     */
    companion object {
        const val TAG = "RequestController"
        const val RECEIVE_GIFT_TEST_URL =
            "http:share-test.example/share/receiveGift"
        const val RECEIVE_GIFT_URL =
            "https:share.example/share/receiveGift"
        const val CHECK_STATUS_TEST_URL =
            "http:share-test.example/share/checkUserShareStatus"
        const val CHECK_STATUS_URL =
            "https:share.example/share/checkUserShareStatus"
    }

    /**
     * Both request methods share this builder, and each call builds a new parameter set rather
     * than reusing one.
     */
    private fun requestParam() = buildRequestParam()

    /**
     * Starts from the common parameters returned by CommonParamUtil and adds user, device and
     * channel fields on top.
     */
    private fun buildRequestParam(): RequestParam {
        val channelApi = ChannelApi.Factory.get()
        // The channel values stay nullable: with no ChannelApi or no current channel, sid, ssid
        // and aid are null when handed to put.
        val channelInfo: ChannelInfo? = channelApi?.currentChannelInfo

        val sid: String? = channelInfo?.topSid?.toString()
        val ssid: String? = channelInfo?.subSid?.toString()
        val aid: String? = ChannelApi.Factory.get()?.currentTopMicId?.toString()

        val uid: String = LoginUtil.getCurrentUid().toString()
        val hdid: String = CommonParamUtil.getHdid()
        val mac: String = TelephonyUtils.getNetworkName(BasicConfig.getInstance().appContext)
        val imei: String = TelephonyUtils.getSubscriberId(BasicConfig.getInstance().appContext)
        val mos = "android"
        // A missing web token becomes an empty string, so the ticket value is always a non-null
        // String.
        val ticket = LoginProtocol.Factory.get().webToken ?: ""

        val requestParam = CommonParamUtil.getRequestParams()
        requestParam.put("uid", uid)
        requestParam.put("hdid", hdid)
        requestParam.put("mac", mac)
        requestParam.put("imei", imei)
        requestParam.put("sid", sid)
        requestParam.put("ssid", ssid)
        requestParam.put("aid", aid)
        requestParam.put("os", mos)
        // the ticket is added after logging so it never reaches the log
        MLog.debug(TAG, "share request params=${requestParam.body}")
        requestParam.put("ticket", ticket)
        return requestParam
    }

    private fun getCheckStatusUrl() = selectUrl(CHECK_STATUS_TEST_URL, CHECK_STATUS_URL)

    private fun getReceiveGiftUrl() = selectUrl(RECEIVE_GIFT_TEST_URL, RECEIVE_GIFT_URL)

    /**
     * Sends a request to the receive-gift endpoint with the shared parameters. A body that Gson
     * cannot parse is logged with its exception and parse returns null.
     */
    fun requestReceiveGif(): Single<ReceiveGifResult> {
        return RequestManager.getInstance().queryParsed(
            getReceiveGiftUrl(),
            requestParam(),
            object : ResponseParser<String, ReceiveGifResult> {
                override fun parse(content: String?): ReceiveGifResult? {
                    MLog.infoTagged(TAG, "requestReceiveGif response  = %s", content)
                    return try {
                        Gson().fromJson(content, ReceiveGifResult::class.java)
                    } catch (e: Exception) {
                        MLog.errorWithThrowableTag(TAG, "ReceiveGifResult from json error", e)
                        null
                    }
                }
            })
    }

    /**
     * Same flow as requestReceiveGif, but against the check-status endpoint. ShareRewardController
     * reads code and data.status from this result.
     */
    fun requestShareResult(): Single<UserStatusResult> {
        return RequestManager.getInstance().queryParsed(
            getCheckStatusUrl(),
            requestParam(),
            object : ResponseParser<String, UserStatusResult> {
                override fun parse(content: String?): UserStatusResult? {
                    MLog.infoTagged(TAG, "requestShareResult response  = %s", content)
                    return try {
                        Gson().fromJson(content, UserStatusResult::class.java)
                    } catch (e: Exception) {
                        MLog.errorWithThrowableTag(TAG, "UserStatusResult from json error", e)
                        null
                    }
                }
            })
    }

    /**
     * The test URL is the default. Only the Product environment switches to the production URL, so
     * any other setting gets the test address; for example, getCheckStatusUrl outside Product
     * returns CHECK_STATUS_TEST_URL.
     */
    private fun selectUrl(testURL: String, productURL: String): String {
        MLog.debug(TAG, "testURL=$testURL,productURL=$productURL")
        var url: String = testURL
        if (EnvUriSetting.getUriSetting() == EnvUriSetting.Product) {
            url = productURL
        }
        MLog.info(TAG, "getURL=$url")
        return url
    }

}
