/*
 * Keeps the registry of JS modules keyed by module name, where one name can map to several
 * modules. inject fills it by loading a generated enum class in a package and registering each
 * constant's module field. getOrRegisterModulesByName adds a placeholder module when a name has
 * none. Lookups hand out the stored map, key view or lists directly. The modules property is the
 * exception: it copies every list into a new one.
 */
package com.yy.mobile.js.module

import tv.athena.klog.api.KLog
import java.util.concurrent.ConcurrentHashMap

/**
 * Module 注册信息，注册/获取等
 */
object JsModules {
    private const val TAG = "JsModules"

    /**
     * Module 模块信息
     * key: moduleName
     * value: AbsTypeModule的集合，因为会出现多个实现的moduleName相同的情况
     */
    private val mJsModules: MutableMap<String, MutableList<AbsTypeModule>> = ConcurrentHashMap<String, MutableList<AbsTypeModule>>()

    /**
     * Returns the backing map itself, so callers see later registrations and can change it.
     */
    fun getJSModules() = mJsModules

    val moduleNames: Set<String>
        get() = mJsModules.keys

    val modules: List<AbsTypeModule>
        get() {
            // Flattens all name lists into a new list, and the order follows map iteration.
            return mutableListOf<AbsTypeModule>().apply {
                val iterator = mJsModules.iterator()
                while (iterator.hasNext()) {
                    addAll(iterator.next().value)
                }
            }
        }

    fun getModulesByName(name: String): List<AbsTypeModule> {
        // An unknown name gives an empty list, not null.
        return mJsModules[name] ?: listOf()
    }

    fun getOrRegisterModulesByName(name: String): Pair<Boolean, List<AbsTypeModule>> {
        val modules = mJsModules[name]
        // An empty stored list is treated like a missing one and replaced.
        if (modules == null || modules.isEmpty()) {
            val lambda = mutableListOf<AbsTypeModule>().apply {
                // The placeholder only supplies moduleName, and the true in the result tells the
                // caller it was just created.
                add(object : AbsTypeModule() {
                    override fun moduleName(): String = name
                })
            }
            mJsModules[name] = lambda
            return Pair(true, lambda)
        }
        return Pair(false, modules)
    }

    /**
     * 注入JS模块，可以多个AbsTypeModule对应的名字相同
     *
     * @param modulePackage
     * 设置的Module包名
     */
    @Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchFieldException::class)
    fun inject(modulePackage: String) {
        // The class name is the package plus Gen$$ModuleHouse, and Class.forName throws
        // ClassNotFoundException when it is absent.
        val cNJsModuleList = "$modulePackage.Gen\$\$ModuleHouse"
        val jsInjectInfoClass =
            Class.forName(cNJsModuleList) ?: throw RuntimeException("load class name $cNJsModuleList fail")
        val modules = mutableListOf<AbsTypeModule?>()
        // enumConstants is null for a non-enum class, and then nothing is registered.
        jsInjectInfoClass.enumConstants?.forEach { enumInstance ->
            val moduleField = enumInstance.javaClass.getField("module")
            // The field's declared type must be exactly AbsTypeModule. Any other declared type
            // yields null and the warning below.
            val module: AbsTypeModule? = if (moduleField.genericType == AbsTypeModule::class.java) {
                moduleField.get(enumInstance) as AbsTypeModule
            } else {
                null
            }
            modules.add(module)
        }
        modules.forEach { module ->
            if (module != null) {
                KLog.i(TAG, "module: %s", module)
                registerModule(module)
            } else {
                KLog.w(TAG, "Module Enum is not AbsTypeModule!!")
            }
        }
        KLog.i(TAG, "inject modules: %s", mJsModules)
    }

    internal fun registerModule(module: AbsTypeModule) {
        val jsModules = mJsModules[module.moduleName()] ?: mutableListOf<AbsTypeModule>()
        // Repeats are detected with the module's equals and are logged instead of added again.
        if (!jsModules.contains(module)) {
            jsModules.add(module)
            // Storing the list back is needed for a name seen for the first time, whose list was
            // just created.
            mJsModules[module.moduleName()] = jsModules
        } else {
            KLog.w(TAG, "has inject the module:%s", module)
        }
    }
}
