/*
 * Wires startup tracing into the plugin lifecycle: init builds and initializes a StartupTrace only
 * when a TraceConfig with a StartupConfig is present and reports enabled, and start and stop
 * forward to it.
 */
package com.yy.booster.trace.plugin

import com.yy.booster.base.log.BoosterLog
import com.yy.booster.base.plugin.BasePlugin
import com.yy.booster.trace.config.TraceConfig
import com.yy.booster.trace.trace.StartupTrace

class TracePlugin : BasePlugin<TraceConfig>() {
    var startupTrace: StartupTrace? = null

    override fun init() {
        super.init()
        //检查config
        val config = config
        if (config != null) {
            val startupConfig = config.getStartUpConfig()
            //检查是否开启Startup trace
            if (startupConfig != null) {
                if (startupConfig.isEnabled()) {
                    startupTrace = StartupTrace(this)
                    startupTrace!!.init()
                } else {
                    BoosterLog.debug(getTag(), "mStartupTrace is disable")
                }
            }

        }
    }

    override fun start() {
        super.start()
        // If init created no trace, start and stop only run the base behaviour.
        startupTrace?.start()
    }

    override fun stop() {
        super.stop()
        startupTrace?.stop()
    }
}
