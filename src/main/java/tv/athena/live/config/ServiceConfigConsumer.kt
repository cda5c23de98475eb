/*
 * Keeps the last applied ServiceConfig and copies its environment into
 * EnvHolder.currentServiceEnv. A null env leaves the current environment unchanged, and serviceId
 * is not read here.
 */
package tv.athena.live.config

import tv.athena.live.common.IConfigConsumer
import tv.athena.live.request.env.EnvHolder

class ServiceConfigConsumer : IConfigConsumer<ServiceConfig> {
    private var config: ServiceConfig? = null

    override fun applyConfig(config: ServiceConfig) {
        this.config = config
        config.env?.let { EnvHolder.currentServiceEnv = it }
    }

    override fun getConfig(): ServiceConfig? = config

    override fun getConfigKeys(): List<String> = emptyList()

    override fun updateOptions(configMap: Map<String, String>) {
    }

}
