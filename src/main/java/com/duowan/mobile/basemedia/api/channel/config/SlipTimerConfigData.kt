/*
 * Config data holding autoClearMagicDragTI, which parseSlipTimer logs and stores unchanged. The
 * field is 0 until then.
 */
package com.duowan.mobile.basemedia.api.channel.config

import com.yy.mobile.util.log.MLog

class SlipTimerConfigData {
    companion object{
        const val TAG = "SlipTimerConfigData"
    }
    var autoClearMagicDragTI: Int = 0

    fun parseSlipTimer(config:Int) {
        MLog.info(TAG, "parseSlipTimer config: $config")
        autoClearMagicDragTI = config
    }
}
