/*
 * Requests a gift from a remote endpoint and turns the JSON reply into ReceiveGiftData.
 * receiveGift picks the URL by environment, builds request parameters from the current channel and
 * login state, and passes both to RequestManager.queryParsed along with a parser that logs the raw
 * reply and maps it with Gson. A malformed reply is logged and yields null instead of throwing.
 * Parameters are read fresh on every call, so they reflect the channel and user at that moment.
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

/**
 * 礼包领取接口
 */
class GiftFloatingWindowPresenter {

    companion object {
        const val logTag = "GiftFloatingWindowPresenter"

        const val testReceiveUrl = "https://test-activate-channel-guide.example/gift/receive"
        const val receiveUrl = "https://activate-channel-guide.example/gift/receive"
    }

    fun receiveGift(): Single<ReceiveGiftData> {
        return RequestManager.instance().queryParsed(getReceiveGiftUrl(), buildRequestParams(),
            object : ResponseParser<String, ReceiveGiftData> {
                override fun parse(response: String?): ReceiveGiftData? {
                    MLog.logFormat(logTag, "receiveGift response  = %s", response)
                    var data: ReceiveGiftData? = null
                    try {
                        // If Gson throws on a malformed body, the catch below logs it and data
                        // stays null, so the parser returns null.
                        data = Gson().fromJson(response, ReceiveGiftData::class.java)
                    } catch (e: Exception) {
                        MLog.errorWithThrowableTag(logTag, "receiveGift from json error", e)
                    }
                    return data
                }
            })
    }

    //接口参数
    private fun buildRequestParams(): RequestParam {
        // The channel lookups chain safe calls, so sid, subSid and aid are null when the channel
        // API or its channel info is absent.
        val channelInfo =  ChannelApi.Factory.get()?.currentChannelInfo
        val sid = channelInfo?.topSid?.toString()
        val subSid = channelInfo?.subSid?.toString()
        val aid = ChannelApi.Factory.get()?.currentTopMicId?.toString()
        val uid = LoginUtil.getCurrentUid().toString()
        // When there is no web token, an empty string is used instead, so the ticket key is always
        // put.
        val webToken = LoginProtocol.Factory.get().webToken ?: ""

        val requestParams = CommonParamUtil.getRequestParams()
        //设置必须要的Params
        requestParams.put("ticket", webToken)
        requestParams.put("uid", uid)
        requestParams.put("aid", aid)
        requestParams.put("sid", sid)
        requestParams.put("ssid", subSid)

        // the ticket is left out of the log
        MLog.debug(logTag, "share request params uid=$uid aid=$aid sid=$sid ssid=$subSid")
        return requestParams
    }

    private fun getReceiveGiftUrl(): String {
        // Only the Product setting gets the live URL, and every other environment setting falls
        // through to the test URL.
        val url = if (EnvUriSetting.getUriSetting() == EnvUriSetting.Product) {
            receiveUrl
        } else {
            testReceiveUrl
        }
        MLog.info(logTag, "getReceiveGiftUrl = $url")
        return url
    }

}
