/*
 * Lets a flavor add common parameters to a Hiido StatisContent.
 */
package com.yy.minlib.statistics.chndo

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.hiidostatis.api.StatisContent

@FlavorDiffApi
interface IUnionHiidoSourceCore {

    /**
     * 添加hiido公共参数
     */
    fun addUnionEntry(hdsc: StatisContent)
}
