/*
 * Fetches recommended channel data for the endless slide feed over HTTP and hands it to the caller
 * as JSON. getUrl picks the test or production endpoint, and requestData sends the query with the
 * common request parameters. The parsed SlipNetInfo is then reshaped into a
 * RealSlipChannelDataSource and serialized with the shared Gson. Both public overloads go through
 * requestData and ignore session and map.
 */
package com.yy.union.demo.fakeimpl

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.http.BaseNetDataUtil
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionSlipChannelInfo
import com.duowan.mobile.basemedia.watchlive.newslide.data.ChannelDataInfo
import com.duowan.mobile.basemedia.watchlive.newslide.data.RealSlipChannelDataSource
import com.duowan.mobile.basemedia.watchlive.newslide.data.SlipNetInfo
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.garvato.core.BaseEnv
import com.garvato.core.utils.CommonParamUtil

/**
 *  无限刷频道推荐数据源
 */
class YY2UnionSlipChannelInfoImpl: YY2UnionSlipChannelInfo {
    private fun getUrl(): String {
        val debuggable = BasicConfig.getInstance().isDebuggable
        // The test URL is used only when the build is debuggable and the environment is not
        // Product. A non-debuggable build always hits the production URL, even in a test
        // environment.
        return if (debuggable && isTestEnv()) UNION_RECOMMEND_TES_URL else UNION_RECOMMEND_URL
    }

    private fun isTestEnv(): Boolean {
        val baseEnv = BaseEnv.instance()
        // The !! throws NullPointerException if BaseEnv returns no instance; !== compares the enum
        // constant by reference.
        return baseEnv!!.svcSetting !== BaseEnv.SvcSetting.Product
    }


    private fun requestData(dataCallback: (String) -> Unit) {
        RequestManager.getInstance().queryString(getUrl(), CommonParamUtil.getRequestParams(), object : ResponseListener<String> {

            override fun onResponse(response: String) {
                var json:String?=null
                // The response code, message and data are copied into the wrapper, so the callback
                // receives the errno, errmsg and data shape rather than the raw response.
                val baseNetData = JsonParser.parseJson(response, SlipNetInfo::class.java) as SlipNetInfo
                val realSlipChannelDataSource = RealSlipChannelDataSource()
                realSlipChannelDataSource.errno = baseNetData.code
                realSlipChannelDataSource.errmsg = baseNetData.message
                realSlipChannelDataSource.data = ChannelDataInfo()
                realSlipChannelDataSource.data?.data = baseNetData.data
                json = BaseNetDataUtil.getGson().toJson(realSlipChannelDataSource)
                if (json != null) {
                    dataCallback(json)
                }
            }

        }, object : ResponseErrorListener {


            override fun onErrorResponse(error: RequestError) {
                // Failures are only logged and the callback is never invoked, so the caller gets
                // no result at all for a failed request.
                MLog.info("YY2UnionSlipChannelInfoActionImpl", error.message)
            }
        })
    }
    companion object {
        const val UNION_RECOMMEND_TES_URL = "http://test-bd-shake.example/shake/index/idx"
        const val UNION_RECOMMEND_URL = "http://bd-shake.example/shake/index/idx"

        fun register(){
            InternalApiBridge.register(YY2UnionSlipChannelInfo::class.java) {
                YY2UnionSlipChannelInfoImpl()
            }
        }
    }

    override fun unionSlipChannelInfo(session: String, callback: (String) -> Unit) {
        requestData(callback)
    }

    override fun unionSlipChannelInfo(session: String, map: Map<String, String>, callback: (String) -> Unit) {
        requestData(callback)
    }

}
