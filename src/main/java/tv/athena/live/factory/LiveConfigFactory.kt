/*
 * Picks one LiveConfig for a live type from the BusinessLiveConfigs bundle given at creation.
 * selectLiveConfig maps subBiz to a key through liveTypeMap and fetches that key's LiveConfig list
 * from configs. It then lets the LiveConfigSwitchCallback choose, and if the callback returns null
 * it falls back to the only entry, the first entry with isDefault == 1, or the first entry. Each
 * missing or empty table, key or list is logged as an error and yields null.
 */
package tv.athena.live.factory

import android.text.TextUtils
import tv.athena.live.api.LiveConfigSwitchCallback
import tv.athena.live.api.log.LiveLog
import tv.athena.live.streamanagerchor.bean.BusinessLiveConfigs
import tv.athena.live.streamanagerchor.bean.LiveConfig

class LiveConfigFactory(private val businessLiveConfigs: BusinessLiveConfigs?) {

    companion object {
        const val TAG = "LiveConfigFactory lsp== lsf=="

        /**
         * 根据业务配置信息，创建 LiveConfigFactory 对象；
         *
         * @param originalBusinessLiveConfigs 原始配置；
         * @return LiveConfigFactory对象
         *
         * @suppress
         */
        fun create(originalBusinessLiveConfigs: BusinessLiveConfigs?): LiveConfigFactory {
            LiveLog.info(TAG, "from called, all origin businessLiveConfigs = $originalBusinessLiveConfigs")
            return LiveConfigFactory(originalBusinessLiveConfigs)
        }

    }

    /**
     * 选择一套LiveConfig
     *
     * @param subBiz 直播类型，用于在 liveTypeMap 中查找配置的key
     * @param callback 外部选择的回调
     * @return 被选择出来的某一套LiveConfig。 若为null，表示异常。
     *
     *
     * @suppress
     */
    fun selectLiveConfig(subBiz: Int, callback: LiveConfigSwitchCallback?): LiveConfig? {
        val originBusinessLiveConfigs = businessLiveConfigs
        if (originBusinessLiveConfigs == null) {
            LiveLog.error(TAG, "switch LiveConfig error, origin BusinessLiveConfigs is null")
            return null
        }

        val liveTypeMap = originBusinessLiveConfigs.liveTypeMap
        if (liveTypeMap.isNullOrEmpty()) {
            LiveLog.error(TAG, "switch LiveConfig error, origin liveTypeMap is null or empty")
            return null
        }

        val configMap = originBusinessLiveConfigs.configs
        if (configMap.isNullOrEmpty()) {
            LiveLog.error(TAG, "switch LiveConfig error, origin LiveConfigs is null or empty")
            return null
        }

        // The lookup has two steps. For example, if liveTypeMap maps subBiz 2 to key "game", the
        // candidates are configMap["game"].
        val key = liveTypeMap[subBiz]
        LiveLog.info(TAG, "find called, type= $subBiz, key = $key, liveConfigSwitchCallback = $callback")
        // TextUtils.isEmpty is true for both a null and a zero-length key, so a subBiz absent from
        // liveTypeMap stops here.
        if (TextUtils.isEmpty(key)) {
            LiveLog.error(TAG, "switch LiveConfig error, not found the key with type = $subBiz")
            return null
        }

        val liveConfigList = configMap[key]
        LiveLog.info(TAG, "origin LiveConfig List = $liveConfigList")
        if (liveConfigList.isNullOrEmpty()) {
            LiveLog.error(TAG, "switch LiveConfig error, not found the LiveConfigs with key = $key")
            return null
        }

        // 调用外部给的回调来选择
        var outsideLiveConfig = callback?.getLiveConfig(liveConfigList)

        // Whatever the callback returns is used as is; it is not checked against the entries of
        // liveConfigList.
        LiveLog.info(TAG, "outside switched liveConfig = $outsideLiveConfig")

        // 若外部未选择，则内部选择
        if (outsideLiveConfig == null) {

            // 如果原始LiveConfig列表只有一套LiveConfig，则默认使用它。
            if (liveConfigList.size == 1) {
                outsideLiveConfig = liveConfigList[0]

                LiveLog.info(TAG, "inside switched, only one LiveConfig: $outsideLiveConfig")
            } else if (liveConfigList.size > 1) {
                // 若原始LiveConfig列表有多套LiveConfig
                // 在原始LiveConfig列表中，选择 是否默认的字段 == 1。
                outsideLiveConfig = liveConfigList.find {
                    // find returns the first match, so [A(isDefault 0), B(isDefault 1),
                    // C(isDefault 1)] yields B.
                    it.isDefault == 1
                }

                LiveLog.warn(TAG, "inside switched, more than one LiveConfig, choose default LiveConfig: $outsideLiveConfig")

                // 如果 是否默认的字段 还是不行的话，那么使用序列的第一个配置
                if (outsideLiveConfig == null) {
                    // Reached when several entries exist but none has isDefault == 1, so [A(0),
                    // B(0)] yields A.
                    outsideLiveConfig = liveConfigList[0]
                    LiveLog.warn(TAG, "inside switched, more than one LiveConfig, no default LiveConfig, choose first LiveConfig: $outsideLiveConfig")
                }
            }
        }

        if (outsideLiveConfig == null) {
            LiveLog.error(TAG, "switch LiveConfig error, type = $subBiz, key = $key")
        }

        return outsideLiveConfig
    }


}
