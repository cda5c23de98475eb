/*
 * Supplies the union YaLog SDK switch by asking Spdt for a YalogSdkUse instance. The factory shown
 * here builds DefaultYalogConfig.
 */
package com.yy.mobile.yalog

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtKeep

import kotlin.jvm.JvmStatic

/**
 * union sdk switcher
 *
 */
object YalogSpdUnionSdk {
    /**
     * 是否启用 union yalog sdk
     */
    @JvmStatic
    fun isSdkEnabled(): Boolean {
        return Spdt.getOrNew2(YalogSdkUse::class.java).isEnabled()
    }

    interface YalogSdkUse {
        fun isEnabled(): Boolean
    }

    /**
     * Always reports disabled, so whenever this default is in use UnionYalogCoreImpl treats YaLog
     * as off.
     */
    open class DefaultYalogConfig: YalogSdkUse {
        override fun isEnabled(): Boolean {
            return false
        }
    }

    @SpdtKeep
    class YalogSdkUse_SpdtFactory : SpdtExpectToActualFactory<YalogSdkUse> {
        override fun create(): YalogSdkUse {
            return DefaultYalogConfig()
        }
    }
}
