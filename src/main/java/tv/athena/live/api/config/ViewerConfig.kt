/*
 * Holds optional app and CDN init parameters and names ViewerConfigConsumer as the class that
 * applies them.
 */
package tv.athena.live.api.config

import tv.athena.live.common.BaseConfig
import tv.athena.live.common.IConfigConsumer
import tv.athena.live.streamaudience.CdnInitParams
import tv.athena.live.streambase.model.YLKInitParams

open class ViewerConfig : BaseConfig() {
    /**
     * Both may stay null; the consumer passes them to AudienceKit.init unchanged.
     */
    var initParams: YLKInitParams? = null
    var cdnInitParams: CdnInitParams? = null

    override fun getConsumerClass(): Class<out IConfigConsumer<out BaseConfig>> {
        return ViewerConfigConsumer::class.java
    }
}
