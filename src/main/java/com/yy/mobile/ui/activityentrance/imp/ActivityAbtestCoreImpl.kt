/*
 * Fetches the activity entrance A/B test list over HTTP and exposes it as an RxJava Observable or
 * Single. Both methods build the legacy request params, add the effective DNS IP, query the same
 * URL and parse the JSON reply. A non-zero code, an empty data array or a request error each
 * yields an empty ActivityAbSettingInfo rather than an error signal. Only a successful, non-empty
 * reply replaces the cached abSettingInfo, which getAbSettingInfo returns.
 */
package com.yy.mobile.ui.activityentrance.imp

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.ui.activityentrance.core.ActivityAbSettingInfo
import com.yy.mobile.ui.activityentrance.core.IActivityAbtestCore
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.UrlSettings
import com.garvato.core.utils.CommonParamUtil

import io.reactivex.Observable
import io.reactivex.Single

class ActivityAbtestCoreImpl : DartsTransfer(), IActivityAbtestCore {

    companion object {
        private const val TAG = "ActivityAbtestCoreImpl"
        private const val SUCCESS_CODE = 0
    }

    /**
     * Starts empty and is overwritten by either request only on a successful, non-empty reply;
     * failures leave it unchanged.
     */
    private var abSettingInfo = ActivityAbSettingInfo()

    override fun requestDialogAbtestList(): Observable<ActivityAbSettingInfo> {
        // Each subscription issues its own request, since create runs this lambda on every
        // subscribe.
        return Observable.create { emitter ->
            val uri = UrlSettings.activityEntrance144Url
            val param = CommonParamUtil.getLegacyRequestParams()
            val ip = NetworkUtils.getEffectiveIpDnsInfo().ip
            // The client IP from the effective DNS info is sent along with the common params.
            param.put("ip", ip)
            MLog.info(TAG, "activity abtest uri: $uri $param")
            RequestManager.getInstance().queryString(uri, param, object : ResponseListener<String> {
                override fun onResponse(response: String) {
                    MLog.info(TAG, "activity abtest response = $response")
                    val jsonElement = JsonParser().parse(response)
                    val code = jsonElement.asJsonObject["code"].asInt
                    val message = jsonElement.asJsonObject["message"]
                    // Code 0 means success; for example, code 1 emits an empty info and completes
                    // before the warning is logged.
                    if (code != SUCCESS_CODE) {
                        emitter.onNext(ActivityAbSettingInfo())
                        emitter.onComplete()
                        MLog.warn(TAG, "failed. code:$code, message:$message")
                        return
                    }
                    val data = jsonElement.asJsonObject["data"].asJsonArray
                    // An empty data array is handled like a failure: an empty info is emitted and
                    // the cache is left as it was.
                    if (data.size() <= 0) {
                        emitter.onNext(ActivityAbSettingInfo())
                        emitter.onComplete()
                        MLog.warn(TAG, "no data. code:$code, message:$message, data:$data")
                        return
                    }
                    val activityAbSettingInfo =
                        Gson().fromJson(jsonElement.asJsonObject, ActivityAbSettingInfo::class.java)
                    // The cache is updated before emitting, so getAbSettingInfo already returns
                    // the new list when subscribers run.
                    abSettingInfo = activityAbSettingInfo
                    emitter.onNext(activityAbSettingInfo)
                    emitter.onComplete()
                }

            }, object : ResponseErrorListener {
                override fun onErrorResponse(error: RequestError) {
                    // Request errors are turned into an empty result, so downstream sees onNext
                    // then onComplete, not onError.
                    emitter.onNext(ActivityAbSettingInfo())
                    emitter.onComplete()
                    MLog.errorWithThrowableTag(TAG, "error:", error)
                }

            })
        }
    }

    /**
     * Same request as the Observable variant, but it signals through onSuccess with exactly one
     * value.
     */
    override fun requestActivityABtestList(): Single<ActivityAbSettingInfo> {
        return Single.create { emitter ->
            val uri = UrlSettings.activityEntrance144Url
            val param = CommonParamUtil.getLegacyRequestParams()
            val ip = NetworkUtils.getEffectiveIpDnsInfo().ip
            param.put("ip", ip)
            // Only this variant appends DL info to the params.
            CommonParamUtil.addDlInfo(param)
            MLog.info(TAG, "activity abtest uri: $uri$param")
            RequestManager.getInstance().queryString(uri, param, object : ResponseListener<String> {
                override fun onResponse(response: String) {
                    MLog.info(TAG, "activity abtest response = $response")
                    val jsonElement = JsonParser().parse(response)
                    val code = jsonElement.asJsonObject["code"].asInt
                    val message = jsonElement.asJsonObject["message"]
                    if (code != SUCCESS_CODE) {
                        // A Single terminates on onSuccess, so no separate completion call is
                        // needed.
                        emitter.onSuccess(ActivityAbSettingInfo())
                        MLog.warn(TAG, "failed code:$code, message:$message")
                        return
                    }
                    val data = jsonElement.asJsonObject["data"].asJsonArray
                    if (data.size() <= 0) {
                        emitter.onSuccess(ActivityAbSettingInfo())
                        MLog.warn(TAG, "no data.  code:$code, message:$message, data:$data")
                        return
                    }
                    val activityAbSettingInfo =
                        Gson().fromJson(jsonElement.asJsonObject, ActivityAbSettingInfo::class.java)
                    // Both methods write the same field, so the reply that arrives last decides
                    // the cached value.
                    abSettingInfo = activityAbSettingInfo
                    emitter.onSuccess(activityAbSettingInfo)
                }

            }, object : ResponseErrorListener {
                override fun onErrorResponse(error: RequestError) {
                    // As in the Observable variant, an error becomes an empty success instead of
                    // onError.
                    emitter.onSuccess(ActivityAbSettingInfo())
                    MLog.errorWithThrowableTag(TAG, "error:", error)
                }

            })
        }
    }

    /**
     * Returns the cached info, which stays empty until a successful, non-empty reply has arrived
     * from either request.
     */
    override fun getAbSettingInfo(): ActivityAbSettingInfo = abSettingInfo

}
