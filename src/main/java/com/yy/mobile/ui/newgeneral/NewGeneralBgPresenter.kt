/*
 * Fetches the background image URL for the current channel and passes it to the attached
 * NewGeneralBgComponent. requestGeneralRoomBg adds the current top and sub channel ids and the
 * login web token to the common request parameters. It then sends a cached string query and parses
 * the reply. The URL found there is handed to showBackground on the main thread.
 */
package com.yy.mobile.ui.newgeneral

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.garvato.core.url.LiveUriProvider
import com.garvato.core.utils.CommonParamUtil

import org.json.JSONObject

class NewGeneralBgPresenter : MvpPresenter<NewGeneralBgComponent>(){

    private val tag: String = "NewGeneralBgPresenter"

    fun requestGeneralRoomBg() {
        val params = CommonParamUtil.getRequestParams()
        // Both ids are read from the current channel info when the call is made, so each request
        // targets whichever channel is current at that moment.
        val sid = ChannelApi.Factory.get()?.currentChannelInfo?.topSid
        val ssid = ChannelApi.Factory.get()?.currentChannelInfo?.subSid

        params.put("sid", "$sid")
        params.put("ssid", "$ssid")
        params.put("ticket", LoginProtocol.Factory.get().webToken)
        RequestManager.getInstance().queryStringCached(
            LiveUriProvider.channelBgUrl, params,
            object : ResponseListener<String?> {
                // The body is expected to look like {"data":{"url":"..."}}. A body that is not
                // JSON, or that lacks data or url, throws here and is logged below without
                // touching the view.
                override fun onResponse(response: String?) {
                    MLog.info(tag, "requestGeneralRoomBg response = $response")
                    try {
                        val dataObject = JSONObject(response)
                        val info = dataObject.getJSONObject("data")
                        val url = info.getString("url")
                        if (url != null) {
                            // The view is updated on the main thread, as Android requires for UI
                            // changes, and view may be null by then, in which case nothing is
                            // shown.
                            YYTaskExecutor.postToMainThread {
                                view?.showBackground(url)
                            }
                        }
                    } catch (e: Exception) {
                        MLog.errorWithThrowableTag(tag, "#parseData  e = %s", e)
                    }

                }
            }, object : ResponseErrorListener {
                // A failed request is only logged, and the current background stays as it is.
                override fun onErrorResponse(error: RequestError?) {
                    MLog.errorWithThrowableTag(tag, "requestGeneralRoomBg onErrorResponse: error", error)
                }
            }, false
        )

    }
}
