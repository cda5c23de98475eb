/*
 * Declares four queries an implementation answers: whether no channel is entered, screen
 * orientation, whether reporting is skipped, and getReToken.
 */
package com.yy.minlib.statistics.videodo.diff

interface IVideoDo {

    /**
     * channel是否处于空闲状态（未进入任何频道）
     */
    fun isChannelIdle(): Boolean

    /**
     * 获取屏幕方向
     */
    fun getScreenOrientation(): Int

    /**
     * 是否禁用上报任务
     */
    fun isReportSkipped(): Boolean
    fun getReToken(): String
}
