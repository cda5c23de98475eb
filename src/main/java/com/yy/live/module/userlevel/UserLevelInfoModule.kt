/*
 * Hosts a UserLevelInfoController for the module's lifetime. init creates it with mContext after
 * the base init runs, and onDispose disposes it after the base dispose.
 */
package com.yy.live.module.userlevel

import com.yy.live.basic.ELBasicModule
import com.yy.live.basic.module.management.ELModuleContext

class UserLevelInfoModule : ELBasicModule<Any>() {

    private var controller: UserLevelInfoController? = null

    override fun init(moduleContext: ELModuleContext, extend: String) {
        super.init(moduleContext, extend)
        controller = UserLevelInfoController()
        controller!!.init(mContext)
    }

    override fun onDispose() {
        super.onDispose()
        controller?.onDispose()
    }

    override fun onVisibilityChanged(visible: Boolean) {
    }
}
