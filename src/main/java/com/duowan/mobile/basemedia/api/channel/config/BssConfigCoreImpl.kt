/*
 * Resolves a config tag to a value. heat_beat_check_treat returns the treat field of the
 * HeatBeatCheckTreat data from Publess, and any other tag throws a RuntimeException.
 */
package com.duowan.mobile.basemedia.api.channel.config

import com.example.configcenter.Publess
import com.yy.mobile.util.BssConfigCore

class BssConfigCoreImpl: BssConfigCore {
    override fun getConfig(configTag: String): Any? {
        return when(configTag) {
            "heat_beat_check_treat" -> {
                Publess.of(HeatBeatCheckTreat::class.java).data.treat
            }
            else -> {
                throw RuntimeException("$configTag 没有定义实现逻辑")
            }
        }
    }
}
