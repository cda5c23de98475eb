/*
 * Gates the simplified PK switch on two flags that both start false: parseSwitch sets one from a
 * config string and parseMiniMemory sets the other from a device RAM check, in either order, and
 * enable() needs both.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip.config

import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip.PipDeviceInfo
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.StringUtils

class PkSimpleSwitchConfigData {

    @JvmField
    var enable = false

    @JvmField
    var memoryEnable = false

    fun enable() : Boolean{
        return enable && memoryEnable
    }

    fun parseSwitch(config: String) {
        enable = "1" == config
    }

    fun parseMiniMemory(config: String) {
        // 配置值减1后按GB换算为字节
        val miniMemory = ((StringUtils.safeParseInt(config) - 1) * 1024 * 1024).toLong() * 1024
        // Example: config "3" gives (3 - 1) × 1024³ = 2147483648 bytes; when device memory is
        // unknown it equals this minimum, so the check passes.
        val deviceMemory = getDeviceMemory(miniMemory)
        memoryEnable = deviceMemory >= miniMemory
    }

    // 取不到设备内存(-1)时按最低要求处理
    private fun getDeviceMemory(minMemory: Long) =
            BasicConfig.getInstance().appContext.let {
                PipDeviceInfo.getTotalMemory(it)
            }.takeIf {
                it != -1L
            } ?: minMemory

}
