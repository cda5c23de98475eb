package com.yy.live.module.bigconsumer

import com.yy.live.basic.ELBasicModule
import com.yy.live.basic.module.management.ELModuleContext

class BigConsumerInfoModule : ELBasicModule<Any?>() {



    var controller: BigConsumerInfoController? = null

    override fun init(moduleContext: ELModuleContext, extend: String) {
        super.init(moduleContext, extend)
        controller = BigConsumerInfoController()
        controller?.init(mContext)
    }

    override fun onHiddenChanged(hidden: Boolean) {
    }


    override fun onDispose() {
        super.onDispose()
        controller?.onDispose()
    }
}
