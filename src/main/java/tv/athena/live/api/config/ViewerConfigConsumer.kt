/*
 * Applies a ViewerConfig by routing YLKLog output into ALog and then initializing AudienceKit with
 * the config's two parameter objects. applyConfig is the only method that does work: the consumer
 * declares no config keys and ignores option updates, so runtime option changes reach nothing
 * here.
 */
package tv.athena.live.api.config

import tv.athena.live.common.IConfigConsumer
import tv.athena.live.streamaudience.AudienceKit
import tv.athena.live.streambase.log.ILog
import tv.athena.live.streambase.log.YLKLog
import tv.athena.live.utils.ALog

class ViewerConfigConsumer : IConfigConsumer<ViewerConfig> {

    /**
     * Set by applyConfig before AudienceKit.init runs; getConfig returns it, or null before the
     * first apply.
     */
    private var viewerConfig: ViewerConfig? = null;

    /**
     * Installs an adapter that forwards each YLKLog level to the matching ALog call, passing
     * format arguments on as a spread vararg.
     */
    private fun setLogCallback() {
        YLKLog.setLogCallback(object : ILog {
            override fun debugFormat(tag: String, msg: String, vararg args: Any?) {
                ALog.debugFormat(tag, msg, *args)
            }

            override fun infoFormat(tag: String, msg: String, vararg args: Any?) {
                ALog.infoFormat(tag, msg, *args)
            }

            override fun warnFormat(tag: String, msg: String, vararg args: Any?) {
                ALog.warnFormat(tag, msg, *args)
            }

            override fun verboseFormat(tag: String, msg: String, vararg args: Any?) {
                ALog.verboseFormat(tag, msg, *args)
            }

            override fun debug(tag: String, msg: String) {
                ALog.debug(tag, msg)
            }

            override fun errorFormat(tag: String, msg: String, vararg args: Any?) {
                ALog.errorFormat(tag, msg, *args)
            }

            // The plain error overload goes through ALog.errorFormat with no arguments, like the
            // logger in BaseViewerConfigConsumer.
            override fun error(tag: String, msg: String) {
                ALog.errorFormat(tag, msg)
            }

            override fun info(tag: String, msg: String) {
                ALog.info(tag, msg)
            }

            override fun verbose(tag: String, msg: String) {
                ALog.verbose(tag, msg)
            }

            override fun warn(tag: String, msg: String) {
                ALog.warn(tag, msg)
            }

            // Only this overload passes the throwable on, via ALog.errorThrowable.
            override fun error(tag: String, msg: String, throwable: Throwable?) {
                ALog.errorThrowable(tag, msg, throwable)
            }
        })

    }

    /**
     * Calling this again re-runs setLogCallback and AudienceKit.init with the new config's params.
     */
    override fun applyConfig(config: ViewerConfig) {
        viewerConfig = config
        val appInitParams = config.initParams
        val cdnPlayerInitParams = config.cdnInitParams
        // Set before init so AudienceKit's initialization logs reach ALog.
        setLogCallback()
        // Params reach init as they are, null included; its result is only logged.
        ALog.info("ViewerConfigConsumer",
            "ver==AudienceKit init finish, result = ${AudienceKit.init(appInitParams, cdnPlayerInitParams)}")
    }

    override fun getConfig(): ViewerConfig? {
        return viewerConfig
    }

    override fun getConfigKeys(): List<String> {
        return emptyList()
    }

    override fun updateOptions(configMap: Map<String, String>) {

    }
}
