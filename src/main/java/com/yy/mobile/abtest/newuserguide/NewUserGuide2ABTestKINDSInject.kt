/*
 * Copies the countdown value from the yy_android_735_newuser02 config into a NewUserGuide2ABTest
 * before it is used.
 */
package com.yy.mobile.abtest.newuserguide

import com.duowan.mobile.main.kinds.IKindInject
import com.duowan.mobile.main.kinds.Kinds
import com.duowan.mobile.main.kinds.KindsManager
import com.duowan.mobile.main.kinds.SerializationService

class NewUserGuide2ABTestKINDSInject: IKindInject {
    @JvmField
    var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        // The cast throws if target is any other type.
        val realAbtest = target as NewUserGuide2ABTest
        KindsManager.ensureInitialized()
        val abtest = Kinds.getConfigJson("yy_android_735_newuser02")
        // The current countdown is the fallback, so a missing key leaves it at 0 or any earlier
        // value.
        realAbtest.countdown = abtest.optInt("countdown", realAbtest.countdown)
    }

}
