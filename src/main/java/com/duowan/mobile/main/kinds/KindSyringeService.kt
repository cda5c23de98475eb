/*
 * Loads one module's Kind registrations by building class names from the module name and
 * instantiating KindMapSyringeKINDS plus the name reflectively, so that it fills the feature and
 * wrapper maps. The same name with an Ext suffix may then fill the multi-wrapper map. init must
 * run first, because the cache and the failure list are null until then.
 */
package com.duowan.mobile.main.kinds

import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import java.util.concurrent.CopyOnWriteArrayList

internal class KindSyringeService {
    private var syringeCache: LruCache<String, KindMapSyringe>? = null
    private var failedModules: MutableList<String>? = null

    fun init() {
        syringeCache = LruCache(1 + 5)
        failedModules = CopyOnWriteArrayList()
    }

    fun injectModule(
        moduleName: String,
        feature: MutableMap<String, Class<out Kind>>,
        wrappers: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>,
        multiWrapper: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>
    ): Boolean {
        val packageName = "com.duowan.mobile.kinds.KindMapSyringeKINDS" + moduleName + "Ext"
        val packageName1 = "com.duowan.mobile.kinds.KindMapSyringeKINDS" + moduleName
        //多主模块组件注入时会多次尝试注入，需要先过滤已经尝试注入的组件
        Logger.i("Kinds", "[KindSyringeService-inject] inject module = $packageName1")
        try {
            // A module that threw before is skipped and returns false; a module that succeeded is
            // taken from the cache on a later call and loads its mappings again.
            if (!failedModules!!.contains(packageName1)) {
                var modules = syringeCache!!.get(packageName1)
                if (modules == null) {
                    val clazz = Class.forName(packageName1)
                    val o = clazz.getConstructor().newInstance() as KindMapSyringe
                    modules = o
                }
                modules.loadMappings(feature, wrappers)

                // A missing or failing Ext class is ignored: it neither marks the module failed
                // nor changes the true result.
                try {
                    val clazz1 = Class.forName(packageName)
                    val o1 = clazz1.getConstructor().newInstance() as MultiModuleKindMapSyring?
                    o1?.injectKindMap(multiWrapper)

                } catch (e: Throwable) {
                    // the Ext syringe is optional
                }
                syringeCache!!.put(packageName1, modules)
                return true
            }
        } catch (e: Exception) {
            //如果注入对象没找到，也作个记录。
            failedModules!!.add(packageName1)
        }
        return false
    }
}
