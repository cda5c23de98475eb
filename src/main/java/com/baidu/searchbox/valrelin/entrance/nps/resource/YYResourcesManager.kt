/*
 * Keeps one shared Resources object in step with the host application for apks loaded through NPS.
 * Paths given to addApkPath are recorded and hooked into the current and application asset
 * managers. When getResources sees the current and application resources differ, it takes fresh
 * resources from the NPS bundle and replays the recorded paths and the last configuration onto
 * them. Activities get resources built on that shared object.
 */
package com.baidu.searchbox.valrelin.entrance.nps.resource

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.WindowManager

import com.baidu.nps.main.manager.NPSManager
import com.baidu.nps.runtime.resources.ResourcesHookUtil
import com.baidu.searchbox.valrelin.entrance.YYPatchHelper
import com.baidu.searchbox.valrelin.entrance.nps.util.ReflectUtils
import com.duowan.mobile.basemedia.watchlive.activity.MinBaseActivity
import com.yy.mobile.util.log.MLog

import java.lang.reflect.Field

/**
 * @description: Resources管理类
 *
 */
class YYResourcesManager(
    private val hostApplication: Application,
    private var currentResources: Resources
) {

    private val hostPackageName: String = hostApplication.packageName
    private val apkPaths = mutableListOf<String>()
    private val logTag = "YYNpsResourcesManager"
    /**
     * Nullable so that updateActivityTheme does nothing when the field lookup gives no result.
     */
    private var activityThemeField: Field? = null
    /**
     * Copy of the last applied configuration. It skips repeated identical updates and is
     * re-applied after the resources are replaced.
     */
    private var configuration: Configuration? = null
    private var windowManager: WindowManager? = null


    init {
        if (null == activityThemeField) {
            activityThemeField = ReflectUtils.getField(MinBaseActivity::class.java, "mTheme")
        }
        windowManager = hostApplication.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val system = Resources.getSystem()
        // The system configuration is applied once at construction; the callback then re-applies
        // each later application-level change.
        applyConfiguration(system.configuration)
        hostApplication.registerComponentCallbacks(object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                MLog.info(logTag, "application onConfigurationChanged:$newConfig")
                applyConfiguration(newConfig)
            }

            override fun onLowMemory() {
            }
        })
    }

    fun getResourceId(resName: String, defType: String): Int? {
        val id = hostApplication.resources.getIdentifier(resName, defType, hostPackageName)
        // getIdentifier returns 0 when nothing matches, which becomes null here.
        if (id == 0) {
            return null
        }
        return id
    }

    fun applyConfiguration(configuration: Configuration?) {
        // Equal configurations are ignored. A copy is stored so later changes to the caller's
        // object do not affect the comparison.
        if (configuration != null && this.configuration != configuration) {
            val newConfiguration = Configuration(configuration)
            this.configuration = newConfiguration
            val metrics = DisplayMetrics()
            windowManager?.defaultDisplay?.getRealMetrics(metrics)

            val systemResources = Resources.getSystem()
            val systemDm = systemResources.displayMetrics
            // Current resources take the system display metrics. The bundle's resources, when they
            // are a different object, take the current resources' metrics.
            currentResources.updateConfiguration(newConfiguration, systemDm)
            val hostResources = NPSManager.getInstance().getBundle("com.baidu.searchbox.valrelin.entrance")
                .getResources(hostApplication.resources)
            if (hostResources != currentResources) {
                hostResources.updateConfiguration(newConfiguration, currentResources.displayMetrics)
            }
            MLog.info(logTag, "updateConfiguration orientation:${currentResources?.configuration?.orientation} ")
            MLog.info(logTag, "Resources.getSystem() displayMetrics:$systemDm")
            MLog.info(logTag, "window displayMetrics:$metrics")
            MLog.info(logTag, "curResource displayMetrics:${currentResources?.displayMetrics}")
            MLog.info(logTag, "hostResource displayMetrics:${hostApplication.resources?.displayMetrics}")
        }
    }

    private fun addApkPathInner(path: String): Boolean {
        val assetsProvider = currentResources.assets
        // A failed hook is tried once more, and only the result for the current asset manager is
        // returned. The application asset manager is also hooked when it is a different object,
        // and that result is ignored.
        var isSuccess = ResourcesHookUtil.hookAssets(assetsProvider, path)
        if (!isSuccess) {
            isSuccess = ResourcesHookUtil.hookAssets(assetsProvider, path)
        }
        MLog.info(logTag, "addApkPathInner success $path isSuccess:$isSuccess")
        if (assetsProvider != hostApplication.assets){
            MLog.info(logTag, "addApkPathInner add hostApplication assets $path")
            ResourcesHookUtil.hookAssets(hostApplication.assets, path)
        }
        return isSuccess
    }

    fun addApkPath(npsPkgName : String,path: String): Boolean {
         synchronized(apkPaths) {
            // A path that is already recorded returns true without being hooked again, whatever
            // the first attempt returned.
            if (!apkPaths.contains(path)) {
                MLog.info(logTag, "addApkPath: $path")
                apkPaths.add(path)
                val addApkPathInner = addApkPathInner(path)
                YYPatchHelper.addApkPath(npsPkgName, currentResources, path)
                return addApkPathInner
            }
            return true
        }
    }

    private fun updateResources() {
        MLog.info(logTag, "updateResources start")
        // Holding the same lock as addApkPath means no path is added while the replay runs.
        synchronized(apkPaths) {
            for (one in apkPaths) {
                addApkPathInner(one)
            }
        }

        // Real display metrics are written straight into the current resources' DisplayMetrics
        // before the saved configuration is re-applied.
        windowManager?.defaultDisplay?.getRealMetrics(currentResources.displayMetrics)
        configuration?.let {
            currentResources.updateConfiguration(it, currentResources.displayMetrics)
        }
        YYPatchHelper.onResourcesUpdated(currentResources)
        MLog.info(logTag, "updateResources end")
    }

    fun getResources(needPlugin:Boolean = true): Resources {
        val resourcesChange = YYPatchHelper.isSameResources(currentResources, hostApplication.resources)
        // On a false result, the current object is replaced with the bundle's resources for the
        // present application resources, then rebuilt.
        if (!resourcesChange) {
            MLog.info(logTag,"resources change, need update")
            currentResources = NPSManager.getInstance().getBundle("com.baidu.searchbox.valrelin.entrance").getResources(hostApplication.resources)
            updateResources()
        }
        if (needPlugin) {
            return YYPatchHelper.getPluginResources(currentResources)
        } else {
            return currentResources
        }
    }

    /**
     * Clears the activity's mTheme field through reflection.
     */
    private fun updateActivityTheme(activity: Activity) {
        activityThemeField?.apply {
            MLog.info(logTag, "updateActivityTheme ${activity.javaClass.simpleName}")
            set(activity, null)
        }
    }

    fun checkActivityResources(activity: Activity, resources: Resources?): Resources {
        val targetResources = getResources(needPlugin = false)
        // A null input gets new resources built from the shared object's own configuration and
        // metrics.
        if (resources == null) {
            return YYPatchHelper.createResources(targetResources,targetResources.configuration, targetResources.displayMetrics)
        } else {
            // Differing resources are rebuilt on the shared object, keeping the activity's
            // configuration and metrics, and the theme field is cleared. Matching resources are
            // returned unchanged.
            if (!YYPatchHelper.isSameResources(targetResources, resources)) {
                MLog.info(logTag, "checkActivityResources resources change, ${activity.javaClass.simpleName}")
                val activityResources = YYPatchHelper.createResources(targetResources,resources.configuration, resources.displayMetrics)
                updateActivityTheme(activity)
                return activityResources
            }
        }
        return resources
    }

}
