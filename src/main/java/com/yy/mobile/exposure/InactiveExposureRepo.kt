/*
 * Builds and sends the inactive-exposure requests to the exposure host. Every request starts from
 * the common request parameters and passes through putLocationParams before it is sent.
 * pullConfigInfo parses the config response itself and always emits a ConditionConfigInfo. The
 * other three calls hand typed parsing to RequestManager.getNetData and return its
 * BaseNetData-wrapped Single.
 */
package com.yy.mobile.exposure

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.yy.mobile.exposure.bean.ConditionConfigInfo
import com.yy.mobile.exposure.bean.HomePageEnterInfo
import com.yy.mobile.http.BaseNetData
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.RequestParam
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.util.LocationPref
import com.yy.mobile.util.log.MLog
import com.garvato.core.UrlSettings
import com.garvato.core.utils.CommonParamUtil
import io.reactivex.Single

/**
 * 休眠熄屏曝光数据相关操作
 */
object InactiveExposureRepo {

    /**
     * 下载曝光配置
     */
    fun pullConfigInfo(): Single<ConditionConfigInfo> {
        // The request is sent inside the create block, so it runs on each subscription. Every path
        // calls onSuccess and none calls onError, so subscribers cannot tell a failure from an
        // empty config.
        return Single.create { emitter ->
            val baseUrl = Uri.parse(UrlSettings.exposureHostUrl)
            val builder = baseUrl.buildUpon()
                .appendPath("function")
                .appendPath("config")
            // The resulting URL is the host URL with the two path segments function and config
            // appended.
            val reqUrl = builder.build()
            val params = CommonParamUtil.getRequestParams()
            putLocationParams(params)
            MLog.info("InactiveExposureManager", "queryConditionConfigInfo")
            val requestManager = RequestManager.instance()
            requestManager.queryString(
                reqUrl.toString(),
                params,
                object : ResponseListener<String> {
                    override fun onResponse(response: String) {
                        MLog.info("InactiveExposureManager", "response = $response")
                        try {
                            val baseData = JsonParser().parse(response)
                            // If the code key is missing, asInt on the null element throws, and
                            // the catch below turns that into an empty config.
                            val code = baseData.asJsonObject["code"].asInt
                            val message = baseData.asJsonObject["message"]
                            if (code == 0) {
                                // data must be a JSON object, or asJsonObject throws and an empty
                                // config is emitted.
                                val data = baseData.asJsonObject["data"].asJsonObject
                                // The anonymous TypeToken subclass carries the concrete type for
                                // Gson; for this non-generic class it resolves to
                                // ConditionConfigInfo.
                                val type = object : TypeToken<ConditionConfigInfo>() {}.type
                                emitter.onSuccess(Gson().fromJson(data.toString(), type))
                            } else {
                                // A non-zero code still succeeds, but with an instance whose
                                // sections are all null.
                                emitter.onSuccess(ConditionConfigInfo())
                                MLog.warn(
                                    "InactiveExposureManager",
                                    "code:$code, message:$message"
                                )
                            }
                        } catch (e: Exception) {
                            MLog.errorWithThrowableTag("InactiveExposureManager", "error:", e)
                            emitter.onSuccess(ConditionConfigInfo())
                        }
                    }
                },
                object : ResponseErrorListener {
                    // The error may be null, and it is passed to the logger as it is.
                    override fun onErrorResponse(e: RequestError?) {
                        emitter.onSuccess(ConditionConfigInfo())
                        MLog.errorWithThrowableTag("InactiveExposureManager", "error:", e)
                    }
                })
        }
    }

    /**
     * 获取配置数据
     */
    fun queryConditionConfigInfo(): Single<BaseNetData<ConditionConfigInfo>> {
        // This hits the same config endpoint as pullConfigInfo. It leaves the code check and
        // parsing to getNetData instead of doing them here.
        val baseUrl = Uri.parse(UrlSettings.exposureHostUrl)
        val builder = baseUrl.buildUpon()
            .appendPath("function")
            .appendPath("config")
        val reqUrl = builder.build()
        val params = CommonParamUtil.getRequestParams()
        putLocationParams(params)
        MLog.info("InactiveExposureManager", "queryConditionConfigInfo")
        return RequestManager.instance()
            .getNetData(reqUrl.toString(), params, ConditionConfigInfo::class.java)
    }

    /**
     * 填充地址数据
     */
    private fun putLocationParams(params: RequestParam) {
        // With no stored location nothing is added, and the request still goes out without the
        // y2–y6 fields.
        val locationPref = LocationPref.readCurLocation()
        if (locationPref != null) {
            //经度
            params.put(
                "y5",
                CommonParamUtil.encodeValue(locationPref.longitude.toString())
            )
            //纬度
            params.put(
                "y6",
                CommonParamUtil.encodeValue(locationPref.latitude.toString())
            )
            //国家
            params.put("y2", CommonParamUtil.encodeValue(locationPref.country))
            //省份
            params.put("y3", CommonParamUtil.encodeValue(locationPref.province))
            //城市
            params.put("y4", CommonParamUtil.encodeValue(locationPref.city))
        }
        // This logs whether or not location fields were added.
        MLog.info("InactiveExposureManager", "putLocationParams")
    }

    /**
     * 获取主页推荐信息
     */
    fun queryHomePageEnterInfo(ruleId: Int=-1, inactiveType: Int=-1): Single<BaseNetData<HomePageEnterInfo>> {
        val baseUrl = Uri.parse(UrlSettings.exposureHostUrl)
        val builder = baseUrl.buildUpon()
            .appendPath("function")
            .appendPath("homePageEnter")
        val reqUrl = builder.build()
        val params = CommonParamUtil.getRequestParams()
        // toString() here and the "$ruleId" template in the nearby query give the same text.
        params.put(InactiveConstant.KEY_RULE_ID, ruleId.toString())
        params.put(InactiveConstant.KEY_INACTIVE_TYPE, inactiveType.toString())
        putLocationParams(params)
        MLog.info("InactiveExposureManager", "queryHomePageEnterInfo")
        return RequestManager.instance()
            .getNetData(reqUrl.toString(), params, HomePageEnterInfo::class.java)
    }

    /**
     * 获取附近推荐信息
     */
    fun queryNearbyPageEnterInfo(ruleId: Int=-1, inactiveType: Int=-1): Single<BaseNetData<HomePageEnterInfo>> {
        //附近推荐接口
        val baseUrl = Uri.parse(UrlSettings.exposureHostUrl)
        val builder = baseUrl.buildUpon()
            .appendPath("function")
            .appendPath("nearbyPageEnter")
        val reqUrl = builder.build()
        val params = CommonParamUtil.getRequestParams()
        params.put(InactiveConstant.KEY_RULE_ID, "$ruleId")
        params.put(InactiveConstant.KEY_INACTIVE_TYPE, "$inactiveType")

        putLocationParams(params)

        // The params object is appended straight after the URL, so the log shows whatever its
        // toString produces.
        MLog.info("InactiveExposureManager", "queryNearByPageEnterInfo reqUrl = $reqUrl$params")
        return RequestManager.instance()
            .getNetData(reqUrl.toString(), params, HomePageEnterInfo::class.java)
    }
}
