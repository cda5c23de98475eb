/*
 * Subclasses must implement all three members, and getBzInfo may return null for a key.
 */
package tv.athena.live.channel.api.listener

abstract class AbsBzInfoProvider {

    /**业务自身appid*/
    abstract fun getBzId(): Long

    /**是否已配置完成业务类信息*/
    abstract fun isBzReady(): Boolean

    /**返回第三方依赖的业务数据*/
    abstract fun getBzInfo(key: Long): String?
}
