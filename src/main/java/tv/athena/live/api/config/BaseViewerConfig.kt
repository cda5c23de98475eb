/*
 * Holds three optional parameter objects for player setup and names BaseViewerConfigConsumer as
 * the class that applies them.
 */
package tv.athena.live.api.config

import tv.athena.live.common.BaseConfig
import tv.athena.live.common.IConfigConsumer
import tv.athena.live.player.util.GslbSDKConfig
import tv.athena.live.streamaudience.model.CdnPlayerInitParams
import tv.athena.live.streambase.model.YLKInitParams

class BaseViewerConfig : BaseConfig() {
    var initParams: YLKInitParams? = null
    var cdnPlayerInitParams: CdnPlayerInitParams? = null
    var gslbSDKConfig: GslbSDKConfig? = null
    /**
     * The consumer skips player setup when initParams or cdnPlayerInitParams is null.
     */
    override fun getConsumerClass(): Class<out IConfigConsumer<out BaseConfig>> {
        return BaseViewerConfigConsumer::class.java
    }
}
