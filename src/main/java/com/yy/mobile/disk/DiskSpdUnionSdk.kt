/*
 * Answers whether the Glide image cache may be deleted by asking Spdt for a ThirdSdkUse
 * implementation. The factory here supplies DefaultSdkConfig, which returns false, so deletion is
 * refused whenever that default is the one used.
 */
package com.yy.mobile.disk

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtKeep
import kotlin.jvm.JvmStatic

object DiskSpdUnionSdk {
    @JvmStatic
    fun canDeleteGlideImage(): Boolean {
        // 通过 Spdt 获取 ThirdSdkUse 的实现
        return Spdt.getOrNew2(ThirdSdkUse::class.java).canDelete()
    }

    interface ThirdSdkUse {
        fun canDelete(): Boolean
    }

    open class DefaultSdkConfig : ThirdSdkUse {
        override fun canDelete(): Boolean = false
    }

    @SpdtKeep
    class ThirdSdkUse_SpdtFactory : SpdtExpectToActualFactory<ThirdSdkUse> {
        // Spdt 通过该工厂创建默认实现
        override fun create(): ThirdSdkUse = DefaultSdkConfig()
    }
}
