/*
 * Decides whether 264 and 265 video may be hardware decoded by combining media config values from
 * Env with the player engine's capability checks. get264HwDecode and get265HwDecode compute the
 * answer once and keep it in a per-codec cache. updateHwDecodeFlags recomputes both caches, and
 * the set*Cache methods overwrite them directly. The is*Allowed methods skip the cache, recheck on
 * each call and depend on the useHwDecode switch.
 */
package tv.athena.live.streamaudience.audience.decode

import tv.athena.core.axis.Axis
import tv.athena.live.player.IAthLivePlayerEngine
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.log.YLKLog

object DecodeManager {
    private var TAG = "DecodeManager"

    private var hwDecode264Cache: Boolean? = null
    private var hwDecode265Cache: Boolean? = null
    private var useHwDecode: Boolean = true

    private fun check264HwDecode(): Boolean {
        val configs = Env.getInstance().getMediaConfigs()
        // The engine is asked only when the config value is 1; any other value, or a missing
        // engine service, gives false.
        return if (configs.h264DecodeSupport == 1) {
            Axis.getService(IAthLivePlayerEngine::class.java)?.isSupportH264HwDecode() ?: false
        } else false
    }

    private fun check265HwDecode(): Boolean {
        val configs = Env.getInstance().getMediaConfigs()
        return if (configs.h265DecodeSupport == 2) {
            Axis.getService(IAthLivePlayerEngine::class.java)?.isSupportH265HwDecode() ?: false
        } else false
    }

    fun getUseHwDecode(): Boolean {
        return useHwDecode
    }

    fun getTag(): String {
        return TAG
    }

    fun get264HwDecode(): Boolean? {
        var result: Boolean? = null
        if (hwDecode264Cache == null) {
            result = check264HwDecode()
            hwDecode264Cache = result
            YLKLog.info(TAG, "first get 264 field: ${result}")
        }

        // After the first call the cache is set, so later calls return it without rechecking;
        // set264Cache(null) makes the next call check again.
        return hwDecode264Cache ?: result
    }

    fun get265HwDecode(): Boolean? {
        var result: Boolean? = null
        if (hwDecode265Cache == null) {
            result = check265HwDecode()
            hwDecode265Cache = result
            YLKLog.info(TAG, "first get 265 field: ${result}")
        }

        return hwDecode265Cache ?: result
    }

    fun isHwDecodeConfigured(): Boolean {
        return Env.getInstance().getMediaConfigs().h265DecodeSupport > 0
    }

    /**
     * 是否允许使用hwDecode264
     */
    fun is264HwDecodeAllowed(): Boolean {
        // With useHwDecode false this returns true without consulting config or engine.
        return if (useHwDecode) {
             check264HwDecode()
        } else true
    }

    /**
     * 是否允许使用hwDecode265
     */
    fun is265HwDecodeAllowed(): Boolean {
        return if (useHwDecode) {
            check265HwDecode()
        } else {
            // Unlike the 264 case, this still depends on config: a value of 2 gives true and
            // anything else false, with no engine query.
            Env.getInstance().getMediaConfigs().h265DecodeSupport == 2
        }
    }

    fun updateHwDecodeFlags() {
        set264Cache(check264HwDecode())
        set265Cache(check265HwDecode())
        YLKLog.info(TAG, "update264And265HwDecode use264hwDecode:${get264HwDecode()}, use265hwDecode:${get265HwDecode()}")
    }

    fun setUseHwDecode(useHwDecode: Boolean) {
        this.useHwDecode = useHwDecode
    }

    fun set265Cache(flag: Boolean?) {
        YLKLog.info(TAG, "set 265 field: ${flag}")
        this.hwDecode265Cache = flag
    }

    fun set264Cache(flag: Boolean?) {
        YLKLog.info(TAG, "set 264 field: ${flag}")
        this.hwDecode264Cache = flag
    }
}
