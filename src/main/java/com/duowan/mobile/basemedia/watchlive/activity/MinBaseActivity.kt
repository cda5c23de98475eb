/*
 * Hosts activity content inside a plugin runtime by sending application context, resources,
 * assets, class loader, package name and inflater lookups through SmallProxy rather than the
 * activity's own base context. Before the base context is attached it may start a built-in plugin
 * by reflection. getResources rebuilds the plugin Resources on each call, and getTheme, getAssets,
 * isLandscape and onConfigurationChanged all depend on it. The lifecycle callbacks track the
 * resumed state, end any open action mode on pause, and re-run the immersive setup on create and
 * on configuration change.
 */
package com.duowan.mobile.basemedia.watchlive.activity

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.ActionMode
import android.view.LayoutInflater

import androidx.fragment.app.FragmentActivity

import com.yy.immersion.ImmersionBar
import com.yy.immersion.NavBarUtils
import com.yy.mobile.baseapi.HostId
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogManager
import com.yy.mobile.small.SmallProxy
import com.yy.mobile.util.FP
import com.yy.mobile.util.log.MLog

open class MinBaseActivity : FragmentActivity() {
    private val TAG = "MinBaseActivity"

    private var curResources: Resources? = null

    private var mActionMode: ActionMode? = null

    private var mInflater: LayoutInflater? = null

    private var mDialogLinkManager: DialogManager? = null

    private var mIsResume = false

    override fun attachBaseContext(newBase: Context) {
        var basicConfig = BasicConfig.getInstance()
        // The reflective start runs only while BasicConfig has no application context yet, and it
        // runs before super.attachBaseContext. Any reflection failure is logged and swallowed, so
        // the activity still attaches its base context.
        if (basicConfig.appContext == null) {
            try {
                //反射调用初始化 内置插件
                val clazz = Class.forName("com.baidu.searchbox.live.yy.impl.ValreLinNPSPluginImpl")
                val companionInstance: Any =
                    clazz.getDeclaredField("Companion").get(clazz)
                val internalClass = Class.forName("com.baidu.searchbox.live.yy.impl.ValreLinNPSPluginImpl\$Companion")
                val methodReal = internalClass.getDeclaredMethod("checkInitForFull")
                methodReal.invoke(companionInstance)

                Log.i(TAG, "reflect ValreLinNPSPluginImpl finish")
            } catch (ex : Exception) {
                Log.e(TAG, "loadValreLinNPSPluginImpl error", ex)
            }
        }


        super.attachBaseContext(newBase)
    }

    /**
     * 检测 activity 有效性
     */
    open fun checkActivityValid(): Boolean {
        // isDestroyed is only checked from API 17 (JELLY_BEAN_MR1) on; on older devices only
        // isFinishing decides the result.
        return !isFinishing && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && isDestroyed)
    }

    override fun getLayoutInflater(): LayoutInflater {
        return getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getSystemService(name: String): Any? {
        if (Context.LAYOUT_INFLATER_SERVICE == name) {
            // The inflater is built once per activity from the application context and cloned into
            // this activity, so inflated views get this activity as their context.
            // getLayoutInflater reaches this cached instance through getSystemService.
            if (mInflater == null) {
                mInflater = LayoutInflater.from(applicationContext)
                    .cloneInContext(this)
            }
            return mInflater
        }
        return super.getSystemService(name)
    }

    override fun getClassLoader(): ClassLoader? {
        // If applicationContext throws (for example the !! in getApplicationContext when the proxy
        // returns null), the catch falls back to the framework class loader.
        return try {
            applicationContext.classLoader
        } catch (th: Exception) {
            super.getClassLoader()
        }
    }

    override fun getApplicationContext(): Context {
        // The !! turns a null result from the proxy into a NullPointerException for every caller
        // of applicationContext.
        return SmallProxy.getApplicationContext2()!!
    }

    override fun getAssets(): AssetManager? {
        return resources.assets
    }

    override fun getTheme(): Resources.Theme {
        resources // force initialization of resources
        return super.getTheme()
    }

    open fun getLinkDialogManager(): DialogManager? {
        // Created lazily on first use and then reused for the lifetime of this activity.
        if (mDialogLinkManager == null) {
            mDialogLinkManager = DialogManager(this)
        }
        return mDialogLinkManager
    }

    override fun getPackageName(): String {
        return applicationContext.packageName
    }


    override fun getResources(): Resources {
        // When HostId is "1", the framework resources are the base. Otherwise the previously
        // returned curResources is passed back in, which is null on the first call. The result
        // replaces curResources on every call, and the !! throws if the proxy returns null.
        curResources = SmallProxy.getPluginResources(
            this,
            if (FP.equalsNullSafe("1", HostId.getHostId())) super.getResources() else curResources
        )
        return curResources!!
    }

    override fun onActionModeFinished(mode: ActionMode) {
        super.onActionModeFinished(mode)
        MLog.info(TAG, "onActionModeFinished:$mode")
        mActionMode = null
    }

    override fun onActionModeStarted(mode: ActionMode) {
        super.onActionModeStarted(mode)
        MLog.info(TAG, "onActionModeStarted:$mode")
        mActionMode = mode
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The proxy is told first, then the new configuration is copied into the plugin resources
        // before super runs, so isLandscape and initImmersive below read the updated orientation.
        SmallProxy.onConfigurationChanged(newConfig)
        val res = resources
        //将新的configuration配置到resources中
        res.updateConfiguration(Configuration(newConfig), res.displayMetrics)
        super.onConfigurationChanged(newConfig)
        initImmersive()
    }

    /**
     * 是否为横屏.
     *
     */
    val isLandscape: Boolean
        get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * True only between onResume and the next onPause.
     */
    fun isResume(): Boolean {
        return mIsResume
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersive()
    }

    private fun initImmersive() {
        val isSupport = ImmersionBar.g()
        MLog.info(TAG, "[dev][沉浸式][直播间页面] 是否支持=$isSupport,isLandscape()=$isLandscape")
        // Nothing further runs unless ImmersionBar.g() returns true.
        if (!isSupport) {
            return
        }
        // In landscape, the navigation bar is hidden when the device has one.
        if (isLandscape) {
            if (NavBarUtils.hasNavigationBar(this as Context)) {
                NavBarUtils.hideNavigationBar(this)
            }
        }
        ImmersionBar.j(this)
            .e(false)
            .m()
            .h(false)
            .d()
    }

    override fun onPause() {
        super.onPause()
        mIsResume = false
        // Any open action mode is finished on pause. mActionMode is set in onActionModeStarted and
        // cleared in onActionModeFinished.
        endActionMode()
    }

    override fun onResume() {
        super.onResume()
        mIsResume = true
    }

    private fun endActionMode() {
        MLog.info(TAG, "endActionMode called $mActionMode")
        if (mActionMode != null) {
            mActionMode!!.finish()
        }
    }

}
