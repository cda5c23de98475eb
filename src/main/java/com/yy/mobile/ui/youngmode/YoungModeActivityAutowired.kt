/*
 * Copies the "from" intent extra into YoungModeActivity.from during the router's injection step.
 */
package com.yy.mobile.ui.youngmode

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `YoungModeActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        val substitute = target as YoungModeActivity
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A missing extra yields null and leaves from at its empty default, which suppresses the
        // activity's back-press event.
        val stringExtra = substitute.intent.getStringExtra("from")
        if (stringExtra != null) {
            substitute.from = stringExtra
        }
    }
}
