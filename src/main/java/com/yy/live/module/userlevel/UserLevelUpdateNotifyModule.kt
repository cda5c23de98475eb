/*
 * Places the level-up bubble in a layout slot allocated from the module context and owns its
 * window controller until dispose.
 */
package com.yy.live.module.userlevel

import com.yy.live.basic.ELBasicModule
import com.yy.live.basic.module.management.ELModuleContext

/**
 * 显示等级提升通用气泡
 */
class UserLevelUpdateNotifyModule : ELBasicModule<UserLevelUpdateWindowController>() {

    private var controller: UserLevelUpdateWindowController? = null

    override fun init(context: ELModuleContext?, extend: String?) {
        super.init(context, extend)
        val frameLayout = context?.allocateLayout(this)
        // The null check stops a repeated init from creating a second controller. attach runs
        // before create, which receives the context bundle and the allocated layout.
        if (controller == null) {
            controller = createController()
            controller!!.attach(mContext)
            controller!!.create(context?.bundle, frameLayout)
        }
    }

    override fun onDispose() {
        super.onDispose()
        controller?.destroy()
    }

    override fun onBackPress(): Boolean {
        return false
    }

    override fun onVisibilityChanged(visible: Boolean) {
    }

    override fun createController(): UserLevelUpdateWindowController {
        return UserLevelUpdateWindowController()
    }
}
