/*
 * Contract for objects that apply a config of type T, return the config they hold, and react when
 * watched keys change.
 */
package tv.athena.live.common

interface IConfigConsumer<T : BaseConfig> {
    /**
     * 动态监听的Key，如果该key有更新，会收到[updateOptions]回调
     */
    fun getConfigKeys(): List<String>

    /**
     * [getConfigKeys] 上设置的对应监听key的value 的更新，返回对应的key的value值
     * @param changedKeysMap key对应的值
     */
    fun updateOptions(changedKeysMap: Map<String, String>)

    fun applyConfig(entryPointEntity: T)

    fun getConfig(): T?
}
