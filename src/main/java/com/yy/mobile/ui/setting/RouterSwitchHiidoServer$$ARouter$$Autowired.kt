/*
 * Fills RouterSwitchHiidoServer.isSwitchToTestEnv from the launching intent's "testEnv" boolean
 * extra. When the extra is absent, the field keeps its current value.
 */
package com.yy.mobile.ui.setting

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Looked up by ARouter through the "$$ARouter$$Autowired" suffix of the target class name
class `RouterSwitchHiidoServer$$ARouter$$Autowired` : ISyringe {
  var serializationService: SerializationService? = null
  
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws ClassCastException if inject is given any other target.
    val substitute: RouterSwitchHiidoServer = target as RouterSwitchHiidoServer
    substitute.isSwitchToTestEnv = substitute.intent.getBooleanExtra("testEnv", substitute.isSwitchToTestEnv)
  }
}
