/*
 * Sets up the anchor side of the engine. Each init registers this object with YLKEngine as a
 * config fetcher, then starts the engine or updates its parameters. When that call returns false,
 * it fetches config here at once, using the default flag that YLKEngine reports. onFetchConfig
 * hands every request to AnchorConfigManager, whether this object calls it or the engine calls it
 * as a registered fetcher.
 */
package tv.athena.live.streamanagerchor

import tv.athena.live.streamanagerchor.config.AnchorConfigManager
import tv.athena.live.streambase.YLKEngine
import tv.athena.live.streambase.log.YLKLog
import tv.athena.live.streambase.model.YLKInitParams

/*
* 主要用法:
*  AnchorKit.init(YLKInitParams())
*/
object AnchorKit : YLKEngine.ConfigFetcher {

    private const val logTag = "AnchorKit"

    /**
     * 初始化操作
     */
    @Deprecated("尽量不要使用该方法了")
    fun init(): Int {
        YLKLog.info(logTag, "init")
        YLKEngine.getInstance().addConfigFetcher(this)
        // A false result triggers the config fetch right here; both init overloads return 0
        // whatever happens.
        if (!YLKEngine.getInstance().init(null)) {
            onFetchConfig(YLKEngine.getInstance().isFetchDefaultConfig())
        }
        return 0
    }

    /**
     * 初始化操作
     * @param ylkParam 初始化参数.
     */
    fun init(ylkParam: YLKInitParams): Int {
        YLKLog.info(logTag, "init: params:$ylkParam")
        YLKEngine.getInstance().addConfigFetcher(this)
        if (!YLKEngine.getInstance().updateNewParams(ylkParam)) {
            onFetchConfig(YLKEngine.getInstance().isFetchDefaultConfig())
        }
        return 0
    }

    /**
     * Synchronized on the object, so concurrent fetch requests reach AnchorConfigManager one at a
     * time.
     */
    @Synchronized
    override fun onFetchConfig(isDefault: Boolean) {
        AnchorLogWrapper.logInfo(logTag, "fetchConfig: isDefault: $isDefault")
        AnchorConfigManager.INSTANCE.fetchConfig(isDefault)
    }
}
