/*
 * Singleton whose injectRoute first lets ARouter fill the initializer field, then registers that
 * initializer's routes; the field starts null, so the order matters.
 */
package com.yy.mobile.webviewbiz

import com.alibaba.android.arouter.facade.template.IPluginInitalizer
import com.alibaba.android.arouter.launcher.ARouter

enum class WebviewBizRoute {
    INSTANCE;

    @JvmField
    var mPluginInitalizer: IPluginInitalizer? = null

    fun injectRoute() {
        ARouter.getInstance().inject(this)
        ARouter.getInstance().addPluginRouteMap(mPluginInitalizer)
    }
}
