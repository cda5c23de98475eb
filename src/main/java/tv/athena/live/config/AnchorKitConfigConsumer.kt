/*
 * Applies an AnchorKitConfig by storing it, initialising AnchorKit and logging the config with the
 * init result. getConfig returns the last config passed to applyConfig, or null before the first
 * call.
 */
package tv.athena.live.config

import tv.athena.live.api.log.LiveLog
import tv.athena.live.common.IConfigConsumer
import tv.athena.live.streamanagerchor.AnchorKit

class AnchorKitConfigConsumer : IConfigConsumer<AnchorKitConfig> {
    private var config: AnchorKitConfig? = null

    override fun applyConfig(config: AnchorKitConfig) {
        this.config = config
        // When initParams is null the no-argument AnchorKit.init() runs; otherwise the params are
        // passed through to AnchorKit.init.
        val result = if (config.initParams == null) {
            AnchorKit.init()
        } else {
            AnchorKit.init(config.initParams!!)
        }
        LiveLog.info(
            "AnchorKitConfigConsumer",
            "config: $config , [result : $result ], [yyStartLiveVersion :2.7.12-union], [streamManagerVersion:2.7.11-union]"
        )
    }

    override fun getConfig(): AnchorKitConfig? = config

    override fun getConfigKeys(): List<String> = emptyList()

    override fun updateOptions(configMap: Map<String, String>) {

    }

}
