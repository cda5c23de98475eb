package com.yy.mobile.livebizwrapper.bulletscreen.danmuconfig

import com.garvato.core.IBaseCore
import com.garvato.core.ent.Response
import kotlinx.coroutines.flow.Flow

/**
 * Suspend calls return the server Response. Notifies arrive through observeDanmuNotify as a Flow.
 * The other members hold local send and display state.
 */
interface IDanmuCore : IBaseCore {
    /**
     * 获取用户弹幕配置信息
     */
    suspend fun queryDmPriInfo(): Response<QueryDmPriInfoRsp>

    /**
     * 发送弹幕
     * @param topCid 频道号
     * @param subCid 子频道号
     * @param content 内容
     */
    suspend fun sendDanmu(topCid: Long, subCid: Long, content: String): Response<SendDanmuRsp>

    /**
     * 弹幕下发
     */
    fun observeDanmuNotify(): Flow<DanmuNotify>

    /**
     * 当前可用的彩条
     */
    var barrageInfo: BarrageInfo?
    /**
     * 彩条列表
     */
    var barrageInfoList: List<BarrageInfo>?
    /**
     * 判断是否可发弹幕
     */
    fun canSendDanmu(): Boolean
    /**
     * 设置是否允许用户发送弹幕
     */
    fun setSendEnabled(sendEnabled: Boolean)


    /**
     * 弹幕限制
     */
    var danmuLimit: Int
    /**
     * 弹幕开关
     */
    fun isDanmuEnabled(): Boolean
    /**
     * Remembers whether the user turned the danmu switch of the chat input on, so the switch comes
     * back in that state the next time the input opens.
     */
    fun setDanmuChecked(checked: Boolean)
    /**
     * Separate from setSendEnabled, which governs sending.
     */
    fun setDanmuVisible(isDanmuVisible: Boolean)
}
