package com.yy.live.module.guide.subscribe

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.garvato.core.CoreFactory
import com.garvato.core.UrlSettings
import com.garvato.core.subscribe.ISubscribeCore
import com.garvato.core.utils.CommonParamUtil
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.util.log.MLog
import io.reactivex.Maybe

/**
 * The follow guide's data source: the guide pop-up settings come from the guide server's
 * guideV3 pop-info address ({"code":0,"data":{...}}, data named as GuideConfigData's fields);
 * a following user is subscribed to the anchor through the subscribe core. A failed or empty
 * answer completes without a config, so no guide is shown.
 */
class DataFetcher : IDataFetcher {
    companion object {
        private const val TAG = "SubscribeGuideDataFetcher"
        private const val SUCCESS_CODE = 0
    }

    override fun fetchGuideData(): Maybe<GuideConfigData> = Maybe.create { emitter ->
        val param = CommonParamUtil.getLegacyRequestParams()
        param.put("uid", LoginUtil.getCurrentUid().toString())
        RequestManager.getInstance().queryString(UrlSettings.guideV3PopInfoUrl, param, object : ResponseListener<String> {
            override fun onResponse(response: String) {
                val config = parseGuideConfig(response)
                if (config != null) emitter.onSuccess(config) else emitter.onComplete()
            }
        }, object : ResponseErrorListener {
            override fun onErrorResponse(error: RequestError) {
                MLog.errorWithThrowableTag(TAG, "fetchGuideData error:", error)
                emitter.onComplete()
            }
        })
    }

    /** No gift settings come with the guide pop-up; the guide shows its own gift line. */
    override fun fetchGiftData(): Maybe<GiftConfigData> = Maybe.empty()

    override fun follow(anchorUid: Long, guideMode: Int) {
        MLog.info(TAG, "follow anchorUid: $anchorUid, guideMode: $guideMode")
        if (anchorUid <= 0) return
        CoreFactory.getCore(ISubscribeCore::class.java)
            ?.setSubscribeStatus(LoginUtil.getCurrentUid(), listOf(anchorUid), true)
    }

    fun parseGuideConfig(response: String?): GuideConfigData? {
        return try {
            val json = JsonParser().parse(response ?: return null).asJsonObject
            if (json["code"]?.asInt != SUCCESS_CODE) return null
            val data = json["data"]?.takeIf { it.isJsonObject } ?: return null
            Gson().fromJson(data, GuideConfigData::class.java)
        } catch (e: Exception) {
            MLog.error(TAG, "parseGuideConfig error: $e")
            null
        }
    }
}
