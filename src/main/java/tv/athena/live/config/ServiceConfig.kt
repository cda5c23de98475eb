/*
 * Holds an optional service id and service environment, and names ServiceConfigConsumer as the
 * class that applies them.
 */
package tv.athena.live.config

import tv.athena.live.common.BaseConfig
import tv.athena.live.common.IConfigConsumer
import tv.athena.live.request.env.ServiceEnv

class ServiceConfig : BaseConfig() {
    var serviceId: Long? = null
    var env: ServiceEnv? = null
    override fun getConsumerClass(): Class<out IConfigConsumer<out BaseConfig>> =
        ServiceConfigConsumer::class.java
}
