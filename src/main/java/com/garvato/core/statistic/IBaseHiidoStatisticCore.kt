/*
 * Declares two statistic report calls keyed by module and key, one of them carrying a Serializable
 * value.
 */
package com.garvato.core.statistic

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

import java.io.Serializable

/**
 * 基础统计接口
 */
@FlavorDiffApi(crossedFlavor = "YY")
interface IBaseHiidoStatisticCore {

    fun reportSimpleStatistic(module:String, key: String)

    fun reportStatistic(module: String, key: String, value:Serializable)
}
