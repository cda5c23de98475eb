/*
 * Base for configuration objects; each names the consumer class that applies it and may carry
 * shared common settings.
 */
package tv.athena.live.common

abstract class BaseConfig {


    /**
     * 该配置的消费者class
     */
    abstract fun getConsumerClass(): Class<out IConfigConsumer<out BaseConfig>>

    /**
     *  配置继承信息公共配置
     */
    var commonConfig: CommonConfig? = null

    override fun toString(): String {
        return "BaseConfig(commonConfig=$commonConfig)"
    }
}
