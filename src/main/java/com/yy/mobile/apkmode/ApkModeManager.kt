/*
 * Picks and drives one IApkModeManager implementation based on the build mode in BasicConfig. The
 * first call to init, start or stop creates it: MiniApkModeManager for mini mode and
 * NormalApkModeManager otherwise. That instance is cached in impl, so later calls reuse it even if
 * the mode later reads differently.
 */
package com.yy.mobile.apkmode

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog

object ApkModeManager : IApkModeManager {
    private const val TAG = "ApkModeManager"

    const val CODE_0 = 0
    const val CODE_1 = 1
    const val CODE_2 = 2
    const val CODE_3 = 3
    const val CODE_4 = 4
    const val CODE_5 = 5

    // region impl
    @JvmStatic
    private var impl : IApkModeManager ? = null
    // endregion

    // region lifecycle
    private fun iniApkModeManagerImpl() : IApkModeManager {
        return impl ?: run {
            val mImpl = if(isMiniMode()) {
                MLog.info(TAG, "createApkModeManagerImpl cur apk mode is mini")
                MiniApkModeManager()
            } else {
                MLog.info(TAG, "createApkModeManagerImpl cur apk mode not mini")
                NormalApkModeManager()
            }
            impl = mImpl
            return mImpl
        }
    }

    override fun init() {
        // createApkModeManagerImpl
        iniApkModeManagerImpl().init()
    }

    override fun start() {
        iniApkModeManagerImpl().start()
    }

    override fun stop() {
        iniApkModeManagerImpl().stop()
    }
    // endregion

    // region isXXXXXMode
    fun isFullMode() : Boolean {
        // If BasicConfig.getInstance() is null, the comparison becomes null == FULL, which is
        // false; with no config, all three checks are false and the manager falls back to
        // NormalApkModeManager.
        return BasicConfig.getInstance()?.apkBuildMode == BasicConfig.APK_BUILD_MODE.FULL
    }

    fun isMiniMode() : Boolean {
        return BasicConfig.getInstance()?.apkBuildMode == BasicConfig.APK_BUILD_MODE.MINI
    }

    fun isNormalMode() : Boolean {
        return BasicConfig.getInstance()?.apkBuildMode == BasicConfig.APK_BUILD_MODE.NORMAL
    }
    // endregion
}
