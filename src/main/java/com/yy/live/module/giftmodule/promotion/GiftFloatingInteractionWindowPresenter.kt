/*
 * Requests a free gift for the current viewer from a backend endpoint and turns the reply into a
 * ReceiveGiftData. receiveGift reads both private properties at call time. One picks the
 * production or test URL from the environment setting. The other gathers channel, microphone, user
 * and token values into the common request parameters. The reply string is parsed with Gson inside
 * the parser handed to RequestManager, so the returned Single carries whatever that parser yields.
 */
package com.yy.live.module.giftmodule.promotion

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.google.gson.Gson
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.RequestParam
import com.yy.mobile.http.ResponseParser
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.mobile.util.log.MLog
import com.garvato.core.EnvUriSetting
import com.garvato.core.utils.CommonParamUtil
import io.reactivex.Single

class GiftFloatingInteractionWindowPresenter {

    /**
     * build request body
     */
    private val requestParam: RequestParam
        get() {
            // This is a computed property, so each request reads the channel and login state as
            // they are at that moment; with no current channel, sid and aid stay null.
            val channelInfo = ChannelApi.Factory.get()?.currentChannelInfo
            val sid = channelInfo?.topSid?.toString()
            val aid = ChannelApi.Factory.get()?.currentTopMicId?.toString()
            val uid = LoginUtil.getCurrentUid().toString()
            // A missing web token is sent as an empty ticket rather than null.
            val ticket = LoginProtocol.Factory.get().webToken ?: ""
            return CommonParamUtil.getRequestParams()
                    .apply {
                        put("ticket", ticket)
                        put("uid", uid)
                        put("aid", aid)
                        put("sid", sid)
                        MLog.debug(TAG, "share request params=$body")
                    }
        }

    private val receiveGiftUrl: String
        get() {
            // Only the Product setting selects PRODUCT_URL; every other environment value falls
            // through to TEST_URL.
            val url = if (EnvUriSetting.getUriSetting() == EnvUriSetting.Product) PRODUCT_URL else TEST_URL
            MLog.info(TAG, "getReceiveGiftUrl = $url")
            return url
        }


    fun receiveGift(): Single<ReceiveGiftData> {
        return RequestManager.instance().queryParsed(
                receiveGiftUrl,
                requestParam,
                object : ResponseParser<String, ReceiveGiftData> {
                    override fun parse(it: String?): ReceiveGiftData? {
                        MLog.infoTagged(TAG, "receiveGift response  = %s", it)
                        var data: ReceiveGiftData? = null
                        try {
                            data = Gson().fromJson(it, ReceiveGiftData::class.java)
                        } catch (e: Exception) {
                            // A malformed body is logged here, and parse returns null instead of
                            // throwing.
                            MLog.errorTaggedThrowable(TAG, "receiveGift from json error", e)
                        }
                        return data
                    }
                }
        )
    }

    companion object {
        const val TAG = "GiftFloatingInteractionWindowPresenter"
        const val TEST_URL = "https://test.api.example/interactive/receiveFreePkGift"
        const val PRODUCT_URL = "https://api.example/interactive/receiveFreePkGift"
    }
}
