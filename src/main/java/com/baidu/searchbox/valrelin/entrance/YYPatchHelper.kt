package com.baidu.searchbox.valrelin.entrance

import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import com.yy.mobile.util.log.MLog

/**
 * Keeps what the entrance patches into class loaders and resources: the entrance class loader,
 * the plug-ins whose class loaders were patched, and the apk paths added to the resources.
 */
class YYPatchHelper private constructor() {
    private val pathLoaders = HashMap<String, ClassLoader>()

    /** The class loader a plug-in's dex is merged into; the first one asked for is kept. */
    fun findPathLoader(pkgName: String, parentClassLoader: ClassLoader): ClassLoader =
        synchronized(pathLoaders) { pathLoaders.getOrPut(pkgName) { parentClassLoader } }

    companion object {
        private const val TAG = "YYPatchHelper"
        val instance = YYPatchHelper()
        private val apkPaths = LinkedHashMap<String, String>()
        var entranceClassLoader: ClassLoader? = null
            private set

        fun patchClassLoader(classLoader: ClassLoader) {
            entranceClassLoader = classLoader
            MLog.info(TAG, "patchClassLoader $classLoader")
        }

        fun applyPatch(pkgName: String, classLoader: ClassLoader) {
            instance.findPathLoader(pkgName, classLoader)
            MLog.info(TAG, "applyPatch $pkgName")
        }

        fun addApkPath(pkgName: String, resources: Resources, path: String) {
            synchronized(apkPaths) { apkPaths[pkgName] = path }
        }

        fun onResourcesUpdated(resources: Resources) {
            MLog.info(TAG, "onResourcesUpdated apks:${synchronized(apkPaths) { apkPaths.keys.toList() }}")
        }

        fun isSameResources(first: Resources, second: Resources): Boolean = first.assets === second.assets

        fun getPluginResources(resources: Resources): Resources = resources

        fun createResources(target: Resources, configuration: Configuration, metrics: DisplayMetrics): Resources =
            Resources(target.assets, metrics, configuration)
    }
}
