/*
 * Sends a GatherPageReq for an aggregation id and maps the decoded GatherPageRsp into a
 * GatherPageBean for callers. Construction binds events, registers the request and response
 * classes, and binds this core under the protocol's max message type. The core's aggregationId
 * records the id of the most recent request that produced a response.
 */
package com.garvato.core.webdialog

import com.yy.mobile.liveapi.pk.common.bean.GatherPageBean
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.webdialog.GatherPageProtocol.GatherPageReq
import com.garvato.core.webdialog.GatherPageProtocol.GatherPageRsp
import com.garvato.core.webdialog.GatherPageProtocol.MsgMaxType
import io.reactivex.Flowable

class GatherPageCoreImpl : AbstractBaseCore(), IGatherCore {

    private val tag = "GatherPageCoreImpl"

    init {
        onEventBind()
        GatherPageProtocol.register()
        ProtosMapper.bindCore(MsgMaxType.maxMsgType.toLong(), this)
    }

    override var aggregationId = 0
        private set

    override fun requestGatherDetail(aggregationId: Int): Flowable<GatherPageBean> {
        val entryReq = GatherPageReq().apply {
            this.aggregationId = aggregationId
        }
        return sendEntRequest(GatherPageRsp::class.java, entryReq)
            .map {
                // Set inside map, so the stored id changes only when a response is emitted; an
                // error leaves the earlier value.
                this.aggregationId = aggregationId
                MLog.info(tag, "reqGatherDetail rsp = $it")
                it.run {
                    val bean = GatherPageBean()
                    bean.result = result.toInt()
                    // Inside run, this is the response, so this reads the response's Uint32
                    // aggregationId, not the core property.
                    bean.aggregationId = this.aggregationId.toInt()
                    bean.aggregationName = aggregationName
                    bean.tabId = tabId.toInt()
                    bean.tabList = toBeanList()
                    bean.extendInfo = extendInfo
                    bean }
            }
    }

}
