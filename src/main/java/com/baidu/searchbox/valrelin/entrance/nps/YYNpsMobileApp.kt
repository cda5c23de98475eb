/*
 * Wraps the host Application as an NPSApplication for the entrance package. It sends package
 * manager lookups to YYNpsPmFactory and resource lookups to SmallProxy. It also returns its own
 * layout inflater, so code that uses this context loads through the plugin setup.
 */
package com.baidu.searchbox.valrelin.entrance.nps

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.view.LayoutInflater
import androidx.core.view.LayoutInflaterCompat
import com.baidu.nps.stub.component.NPSApplication
import com.baidu.searchbox.valrelin.entrance.nps.pm.YYNpsPmFactory
import com.baidu.searchbox.valrelin.entrance.nps.resource.YYNpsLayoutInflaterFactory
import com.yy.mobile.small.SmallProxy

/**
 * 包装宿主 Application 的插件上下文
 */
class YYNpsMobileApp(originalApplication: Application) :
    NPSApplication(originalApplication, NpsSmallImpl.ENTRANCE_PACKAGE) {

    /**
     * Built on the first inflater request and reused afterwards.
     */
    private var layoutInflater: LayoutInflater? = null

    /**
     * 返回宿主环境包装后的 PMS
     */
    override fun getPackageManager(): PackageManager {
        return YYNpsPmFactory.getPackageManager()
    }

    override fun getResources(): Resources {
        // Throws NullPointerException if SmallProxy has no resources yet.
        return SmallProxy.resources!!
    }

    override fun getSystemService(name: String): Any? {
        val originLayoutInflater = super.getSystemService(name)
        return when (name) {
            Context.LAYOUT_INFLATER_SERVICE -> {
                if (layoutInflater == null) {
                    // Cloning into this context passes this wrapper to inflated views, and the
                    // factory resolves view classes with its class loader.
                    layoutInflater = (originLayoutInflater as LayoutInflater).cloneInContext(this)
                    LayoutInflaterCompat.setFactory2(layoutInflater!!, YYNpsLayoutInflaterFactory(this.getClassLoader()));
                }
                layoutInflater
            }
            else -> originLayoutInflater
        }
    }

    /**
     * 返回自身作为应用上下文
     */
    override fun getApplicationContext(): Context {
        return this
    }

}
