package com.yy.mobile.plugin.livebasebiz.publicmessage

import com.garvato.core.AbstractBaseCore
import com.garvato.core.CoreFactory
import com.garvato.core.ent.Response
import com.garvato.core.ent.Success
import com.yy.mobile.livebizwrapper.bulletscreen.danmuconfig.BarrageInfo
import com.yy.mobile.livebizwrapper.bulletscreen.danmuconfig.DanmuNotify
import com.yy.mobile.livebizwrapper.bulletscreen.danmuconfig.DanmuProtocol
import com.yy.mobile.livebizwrapper.bulletscreen.danmuconfig.IDanmuCore
import com.yy.mobile.livebizwrapper.bulletscreen.danmuconfig.QueryDmPriInfoReq
import com.yy.mobile.livebizwrapper.bulletscreen.danmuconfig.QueryDmPriInfoRsp
import com.yy.mobile.livebizwrapper.bulletscreen.danmuconfig.SendDanmuReq
import com.yy.mobile.livebizwrapper.bulletscreen.danmuconfig.SendDanmuRsp
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import kotlinx.coroutines.flow.Flow

/**
 * The barrage (danmu) service of the room: the user's barrage types, sending a barrage of the
 * chosen type, and the barrage broadcasts. The chat input keeps the chosen type and the list here.
 */
class IDanmuCoreImpl : AbstractBaseCore(), IDanmuCore {

    companion object {
        private const val TAG = "IDanmuCoreImpl"
    }

    init {
        DanmuProtocol.registerProtocols()
    }

    override var barrageInfo: BarrageInfo? = null
    override var barrageInfoList: List<BarrageInfo>? = null
    override var danmuLimit: Int = 0

    private var sendEnabled = true
    private var danmuVisible = true
    private var danmuChecked = false

    /** Asks for the barrage types this user may send; a successful answer replaces barrageInfoList. */
    override suspend fun queryDmPriInfo(): Response<QueryDmPriInfoRsp> {
        val response = CoreFactory.getEntCore().sendAsync(QueryDmPriInfoRsp::class.java, QueryDmPriInfoReq())
        MLog.info(TAG, "queryDmPriInfo rsp:$response")
        if (response is Success) {
            barrageInfoList = response.data.barrageInfoList
        }
        return response
    }

    /** Sends content as a barrage of type barrageId with priority priId (from the chosen BarrageInfo). */
    override suspend fun sendDanmu(barrageId: Long, priId: Long, content: String): Response<SendDanmuRsp> {
        val req = SendDanmuReq().apply {
            this.barrageId = Uint32(barrageId)
            this.priId = Uint32(priId)
            this.content = content
        }
        return CoreFactory.getEntCore().sendAsync(SendDanmuRsp::class.java, req)
    }

    override fun observeDanmuNotify(): Flow<DanmuNotify> =
        CoreFactory.getEntCore().registerBroadcastAsFlow(DanmuNotify::class.java)

    override fun canSendDanmu(): Boolean = sendEnabled

    override fun setSendEnabled(sendEnabled: Boolean) {
        this.sendEnabled = sendEnabled
    }

    override fun isDanmuEnabled(): Boolean = danmuVisible && danmuChecked

    override fun setDanmuChecked(checked: Boolean) {
        danmuChecked = checked
    }

    override fun setDanmuVisible(isDanmuVisible: Boolean) {
        danmuVisible = isDanmuVisible
    }
}
