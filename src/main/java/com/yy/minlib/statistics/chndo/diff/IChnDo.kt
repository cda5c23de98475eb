/*
 * Supplies channel reporting with device and channel state: screen orientation, entry type,
 * whether the user is in a channel and whether reporting is on. It also provides getReComeType and
 * getReToken values and a hook for adding statistic fields.
 */
package com.yy.minlib.statistics.chndo.diff

import com.yy.hiidostatis.api.StatisContent

interface IChnDo {
    /**
     * 添加统计相关参数
     */
    fun addUnionEntry(content: StatisContent)

    /**
     * @return 终端屏幕方向
     */
    fun getScreenOrientation(): Int

    fun isNewGeneralHit(): Boolean

    /**
     * 当前的进频道的类型
     *
     * @return 进频道类型
     */
    fun getEntryType(): Int

    /**
     * 是否在频道中
     */
    fun isInChannel(): Boolean

    /**
     * 是否需要上报
     */
    fun isReportEnabled(): Boolean

    fun getReComeType(): String

    fun getReToken(): String
}
