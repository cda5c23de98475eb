/*
 * Static entry point that forwards apk registration, resource lookup and resource retrieval to one
 * YYResourcesManager. setResourcesManager must be called first; until then every forwarding call
 * throws ResourcesNotFoundException.
 */
package com.baidu.searchbox.valrelin.entrance.nps.resource

import android.content.res.Resources

/**
 * @description: nps 门面类
 *
 */
object YYResourcesFactory {

    private var resourcesManager: YYResourcesManager? = null

    fun setResourcesManager(resourcesManager: YYResourcesManager) {
        YYResourcesFactory.resourcesManager = resourcesManager
    }

    private fun getResourcesManager(): YYResourcesManager {
        return resourcesManager ?: throw ResourcesNotFoundException()
    }

    fun addApkPath(npsPkgName: String,apkPath: String): Boolean {
        return getResourcesManager().addApkPath(npsPkgName, apkPath)
    }

    fun getResources(): Resources {
        return getResourcesManager().getResources()
    }

    /**
     * Returns null when the host package has no resource with that name and type.
     */
    fun getResourceId(resName: String, defType: String): Int? {
        return getResourcesManager().getResourceId(resName, defType)
    }

    private class ResourcesNotFoundException : Exception("resourcesManager is null，maybe not init")

}
