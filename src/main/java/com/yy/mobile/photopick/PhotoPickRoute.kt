/*
 * Single-instance enum: injectRoute first asks ARouter to inject into this instance, then passes
 * mPluginInitalizer, possibly null, to addPluginRouteMap.
 */
package com.yy.mobile.photopick

import com.alibaba.android.arouter.facade.template.IPluginInitalizer
import com.alibaba.android.arouter.launcher.ARouter

enum class PhotoPickRoute {
    INSTANCE;

    @JvmField
    var mPluginInitalizer: IPluginInitalizer? = null
    fun injectRoute() {
        ARouter.getInstance().inject(this)
        ARouter.getInstance().addPluginRouteMap(mPluginInitalizer)
    }
}
