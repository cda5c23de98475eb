/*
 * Fetches an activity background configuration for the current top channel over HTTP and applies
 * it through the ILiveBackgroundApi core. requestConfig reads the sid and builds the URL for the
 * test or production environment. It then issues a cached string query, parses the response in the
 * listener and posts the outcome to the main thread. When the colours parse, GradientDrawableUtils
 * turns them into a drawable. Empty data instead switches the background type to TYPE_ACT_BG with
 * no config.
 */
package com.duowan.mobile.basemedia.watchlive.template

import android.text.TextUtils
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.watchlive.template.liveroombg.ILiveBackgroundApi
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.garvato.core.CoreFactory
import com.garvato.core.EnvUriSetting
import com.garvato.core.utils.CommonParamUtil
import org.json.JSONException
import org.json.JSONObject

class ActiveBgCore {

    companion object {
        const val TAG = "ActiveBgCore"
    }


    private fun getConfigUrl(): String {
        val uriSetting = EnvUriSetting.getUriSetting()
        val host: String
        // Only the host depends on the environment; the material path appended below is the same
        // for both.
        if (uriSetting.isTestEnv) {
            host = "http://wtest-config.example/"
        } else {
            host = "http://w-config.example/"
        }
        return "${host}material/mat_backgroundYear/145"
    }

    fun getCurrentSid(): Long {
        // Falls back to 0 when the channel API, the current channel info or topSid is null.
        return ChannelApi.Factory.get()?.getCurrentChannelInfo()?.topSid
                ?: 0
    }


    fun requestConfig() {
        val sid = getCurrentSid()
        MLog.info(TAG, "#requestConfig sid=$sid")
        // Stops before any request when sid is 0 or negative, for example when getCurrentSid fell
        // back to 0.
        if (sid <= 0) {
            return
        }
        val url = getConfigUrl()

        val params = CommonParamUtil.getRequestParams()
        params.put("sid", sid.toString() + "")

        RequestManager.getInstance().queryStringCached(url, params, ResponseListener { response ->
            MLog.info(TAG, "response = $response")
            try {
                // Only the first element of the data array is read. getString throws JSONException
                // when any of the four keys is missing, and the catch below then only logs it.
                val json = JSONObject(response).getJSONArray("data")
                if (json.length() > 0) {
                    val data = json.getJSONObject(0)
                    val leftGradient = data.getString("leftGradient")
                    val rightGradient = data.getString("rightGradient")
                    val topBgUrl = data.getString("topBgUrl")
                    val bottomBgUrl = data.getString("bottomBgUrl")

                    // 切换到主线程
                    YYTaskExecutor.postToMainThread { ->
                        if (TextUtils.isEmpty(leftGradient) && TextUtils.isEmpty(rightGradient)
                                && TextUtils.isEmpty(topBgUrl) && TextUtils.isEmpty(bottomBgUrl)) {
                            // 服务端返回全部为空数据, 走默认兜底逻辑
                            CoreFactory.getCore(ILiveBackgroundApi::class.java).switchBackgroundType(ILiveBackgroundApi.Type.TYPE_ACT_BG)
                        } else {
                            // Reached when at least one of the four strings is non-empty, for
                            // example only topBgUrl. In that case the background drawable is null,
                            // because generateGradientDrawable needs both colours.
                            val configInfo = ILiveBackgroundApi.ConfigInfo()
                            configInfo.backgroundDrawable = GradientDrawableUtils.generateGradientDrawable(leftGradient, rightGradient)
                            configInfo.topAreaUrl = topBgUrl
                            configInfo.bottomAreaUrl = bottomBgUrl
                            CoreFactory.getCore(ILiveBackgroundApi::class.java).setBackgroundConfig(ILiveBackgroundApi.Type.TYPE_ACT_BG, configInfo)
                        }
                    }
                } else {
                    // An empty data array gets the same fallback as a first element whose four
                    // fields are all empty.
                    YYTaskExecutor.postToMainThread { ->
                        CoreFactory.getCore(ILiveBackgroundApi::class.java).switchBackgroundType(ILiveBackgroundApi.Type.TYPE_ACT_BG)
                    }
                }
            } catch (e: JSONException) {
                // A parse failure posts nothing, so no background call is made.
                MLog.error(TAG, "#parseData  e = %s", e)
            }
        }, ResponseErrorListener {
            // Request errors are only logged, with no background change.
            error -> MLog.info(TAG, "error = $error")
        }, RequestManager.getInstance().isDefaultFlag)
    }

}
