package com.yy.minlib.statistics.audience

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * 说明：响雷统计上报接口
 *
 */
@FlavorDiffApi
interface IUnionThunderReport {

    /**
     * 开始上报
     */
    fun startThunder()

    /**
     * 停止上报
     */
    fun stopThunder()

    /**
     * 上报数据
     */
    fun reportThunder()
}
