/*
 * Injects route arguments into a ShenquWebFragment by reading the "webpage" string from its
 * arguments bundle and passing it to updateWebpage, leaving the field untouched when the key is
 * absent.
 */
package com.yy.mobile.ui.interact

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

open class `ShenquWebFragment$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        val actualTarget = target as ShenquWebFragment
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws if the fragment has no arguments bundle.
        val webpage = actualTarget.arguments!!.getString("webpage")
        if (webpage != null) {
            actualTarget.updateWebpage(webpage)
        }
    }
}
