/*
 * Fetches the discover-page banner over HTTP and exposes it as an RxJava Single. The one static
 * method builds the common request parameters plus a ticket and sends a string query. It then
 * parses the JSON reply by hand. A non-zero code or a missing data field ends in an error.
 * Otherwise the element of type 1 in the data array is mapped to InteractBannerInfo with Gson.
 */
package com.yy.mobile.ui.interact.repo

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.mobile.ui.interact.bean.InteractBannerInfo
import com.yy.mobile.util.log.MLog
import com.garvato.core.UrlSettings
import com.garvato.core.utils.CommonParamUtil
import io.reactivex.Single

class InteractDataRepo {

    companion object {
        const val TAG = "InteractDataRepo"
        /**
         * Only this reply code counts as success; any other code fails the Single.
         */
        const val SUCCESS_CODE = 0
        /**
         * Each element of the data array is matched on this field, and only elements whose value
         * equals BANNER_TYPE become the result.
         */
        const val TYPE_KEY = "type"
        const val BANNER_TYPE = 1

        @JvmStatic
        fun requestDiscoverBannerData(): Single<InteractBannerInfo> {

            // Single.create defers the work, so no request is sent until subscription, and each
            // new subscriber sends its own request.
            return Single.create<InteractBannerInfo> {

                val url = UrlSettings.discoveryQueryModuleUrl
                val entity = CommonParamUtil.getLegacyRequestParams()

                // Logged-in users send their web token as the ticket; guests send the literal "0".
                if (LoginUtil.isLogined()) {
                    entity.put("ticket", LoginProtocol.Factory.getInstance().webToken)
                } else {
                    entity.put("ticket", "0")
                }

                // Only whether a token exists is logged, masked as *** when it is present.
                MLog.error(TAG, "ticket的值为：" +
                        (if (LoginProtocol.Factory.getInstance().webToken.isNullOrEmpty()) "" else "***"))

                RequestManager.getInstance().queryString(url, entity,
                        object : ResponseListener<String> {

                            override fun onResponse(response: String) {

                                MLog.info(TAG, "response = $response")

                                @Suppress("DEPRECATION")
                                val jsonElement = JsonParser().parse(response)

                                val code = jsonElement.asJsonObject["code"].asInt

                                // The message is read only for the warning log below.
                                val message = jsonElement.asJsonObject["message"]

                                if (code != SUCCESS_CODE) {
                                    // Both failure paths here fail with a bare Throwable, so
                                    // subscribers cannot tell a bad code from missing data except
                                    // through the log.
                                    it.onError(Throwable())
                                    MLog.warn(TAG, "[requestDiscoverBannerData] code:$code, message:$message")
                                    return
                                }

                                val dataElement = jsonElement.asJsonObject["data"]

                                if (dataElement == null || dataElement.isJsonNull) {
                                    it.onError(Throwable())
                                    MLog.warn(TAG, "[requestDiscoverBannerData] data is null!")
                                    return
                                }

                                val jsonArray: JsonArray = dataElement.asJsonArray

                                // Starts as an empty InteractBannerInfo, which is emitted
                                // unchanged when no element has type 1.
                                var info = InteractBannerInfo()

                                // Later matches overwrite earlier ones, so for data
                                // [{type:2},{type:1,A},{type:1,B}] the result is parsed from B.
                                jsonArray.forEach { data ->

                                    val type: JsonPrimitive = data.asJsonObject.getAsJsonPrimitive(TYPE_KEY)
                                    if (type.asInt == BANNER_TYPE) {

                                        info = Gson().fromJson(data, InteractBannerInfo::class.java)
                                    }
                                }

                                it.onSuccess(info)

                                MLog.info(TAG, "[requestDiscoverBannerData] dataArray.size: " + jsonArray.size() + " ")

                            }
                        }, object : ResponseErrorListener {

                    override fun onErrorResponse(error: RequestError?) {
                        // The transport error becomes the cause of a new Throwable before the
                        // Single fails.
                        it.onError(Throwable(error))
                        MLog.error(TAG, "[requestDiscoverBannerData] error: $error")
                    }
                })

            }

        }

    }

}
