/*
 * Sends channel-entry and module-exposure step events to an upload URL over HTTP. register
 * subscribes to store state changes and sends step "1" for each channel-state action past
 * entering. The exposure methods send step "2" with a module id and page id. Both paths go through
 * sendStatistic, which sends nothing when the preference switch is off.
 */
package com.yy.mobile.plugin.homepage.core.statistic.http

import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.baseapi.model.store.action.YYState_ChannelStateAction
import com.yy.mobile.bizmodel.login.LoginUtilHomeApi
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.RequestParam
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.plugin.homepage.core.statistic.hiido.HiidoReportHelper
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.UrlSettings
import com.garvato.core.channel.ChannelState
import com.garvato.core.live.livedata.DoubleItemInfo
import com.garvato.core.live.livenav.LiveNavInfo
import com.garvato.core.live.livenav.SubLiveNavItem
import com.garvato.core.utils.CommonParamUtil

object HttpStatistic {
    const val TAG = "HttpStatistic"

    private var hdid: String? = null
    /**
     * 曝光开关
     */
    private val exposureReportEnabled : Boolean =
            CommonPref.getInstance().getInt("home_page_expose_and_join_channel_report_switch", 1) == 1

    /**
     * register passes the object itself here to run step 1.
     */
    fun sendEnterChannel(statistic: HttpStatistic) {
        // step 1
        statistic.sendEnterChannelStep()
    }

    private fun getHdid(): String? {
        // Fetches whenever the cached value is null or empty.
        return if (hdid.isNullOrEmpty()) fetchHdid() else hdid
    }

    private fun fetchHdid(): String {
        // Any throwable from the SDK call is logged and turned into an empty string, so the debug
        // log still gets a value.
        return try {
            CommonParamUtil.getHdid()
        } catch (e: Throwable) {
            MLog.error("HiidoSDK getHdid error: %s", e.toString())
            ""
        }
    }

    private fun sendEnterChannelStep() {
        sendStatistic("1")
    }

    fun sendNavAllExposure(info: LiveNavInfo?, item: SubLiveNavItem?) {
        sendModuleJoin("all", HiidoReportHelper.getPageId(info, item))
    }

    /**
     * Sends one step 2 event per distinct module id among the pairs' first items, in first-seen
     * order. For example, module ids 3, 3 and 5 send "3" once and "5" once.
     */
    fun sendModuleExposure(doubleItemInfoList: List<DoubleItemInfo>, info: LiveNavInfo?, item: SubLiveNavItem?) {
        val pageId = HiidoReportHelper.getPageId(info, item)
        doubleItemInfoList.map {
            it.first
        }.groupBy {
            it.moduleId
        }.keys.forEach {
            sendModuleJoin(it.toString(), pageId)
        }
    }

    fun sendModuleJoin(moduleId: String?, pageId: String?) {
        // step 2
        sendStatistic("2", moduleId, pageId)
    }

    /**
     * Builds the common params and adds the step, the client time in milliseconds, the module and
     * page ids (empty when null) and a fixed product id. It then queries the upload URL, and
     * success or error is only logged.
     */
    private fun sendStatistic(stepType: String, moduleId: String? = null, pageId: String? = null) {
        if (!exposureReportEnabled) return

        MLog.debugWithObject(TAG, "send step_type:%s, uid:%s, hdid:%s, moduleId:%s, pageId:%s",
                stepType, LoginUtilHomeApi.getValidUid(), getHdid(), moduleId, pageId)
        val manager = RequestManager.getInstance()
        val url = UrlSettings.uploadSendUrl
        val param: RequestParam = CommonParamUtil.getRequestParams()
        param.put("stepType", stepType)
        param.put("clientTime", System.currentTimeMillis().toString())
        param.put("moduleId", moduleId ?: "")
        param.put("pageId", pageId ?: "")
        param.put("productId", "171")

        manager.queryString(url, param, ResponseListener<String> {
            MLog.info(TAG, "sendStatistic success")
        }, ResponseErrorListener { error -> MLog.warn(TAG, "error: %s", error) })
    }

    fun register() {
        YYStore.INSTANCE.observeStateChanges()
                .filter {
                    // Keeps only channel-state actions whose state is neither No_Channel nor
                    // Entering_Channel, so every later state change sends step 1 again. All other
                    // actions are dropped.
                    val action = it.action
                    if (action is YYState_ChannelStateAction) {
                        return@filter when(action.channelState) {
                            ChannelState.No_Channel, ChannelState.Entering_Channel -> {
                                false
                            }
                            else -> {
                                true
                            }
                        }
                    }
                    return@filter false
                }
                .subscribe({
                    MLog.info(TAG, "enter channel..")
                    sendEnterChannel(this)
                }, RxUtils.errorConsumer(TAG))
    }
}
