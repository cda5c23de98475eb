/*
 * Copies the "page_info" string extra from a RouteFragmentActivity's intent into
 * activityInfoString and gives it a SerializationService looked up through ARouter; inject must
 * run before either field is read.
 */
package com.yy.mobile.ui.common

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `RouteFragmentActivity$$ARouter$$Autowired` : ISyringe {

    @JvmField
    var serializationService: SerializationService? = null


    override fun inject(target: Any) {
        target as RouteFragmentActivity
        this.serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val substitute = target.intent
        // When the extra is absent, activityInfoString stays unassigned.
        substitute.getStringExtra("page_info")?.run {
            target.activityInfoString = this
        }
        target.jsonService = ARouter.getInstance().navigation(SerializationService::class.java)
    }
}
