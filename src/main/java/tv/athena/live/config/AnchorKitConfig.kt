/*
 * Carries optional init parameters for AnchorKit and names AnchorKitConfigConsumer as the class
 * that applies it; toString prints only those parameters.
 */
package tv.athena.live.config

import tv.athena.live.common.BaseConfig
import tv.athena.live.common.IConfigConsumer
import tv.athena.live.streambase.model.YLKInitParams

open class AnchorKitConfig : BaseConfig() {

    var initParams: YLKInitParams? = null

    override fun getConsumerClass(): Class<out IConfigConsumer<out BaseConfig>> =
        AnchorKitConfigConsumer::class.java

    override fun toString(): String {
        return "AnchorKitConfig(params = $initParams)"
    }
}
