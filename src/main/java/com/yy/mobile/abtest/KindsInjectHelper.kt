/*
 * Registers the kinds module array built into BuildConfig with KindsManager in a single call.
 */
package com.yy.mobile.abtest

import com.duowan.mobile.main.kinds.KindsManager
import com.yy.mobile.framework.BuildConfig

/**
 * kinds注册
 */
object KindsInjectHelper {
    fun injectKinds() {
        KindsManager.registerModuleArray(BuildConfig.KINDS_MODULE_ARRAY)
    }
}
