/*
 * Base class for plugin configuration: subclasses override the name, the enable flag and string
 * options, whose defaults are the runtime class name, enabled, and an empty map. Builder creates a
 * config instance by reflection.
 */
package com.yy.booster.base.config

abstract class IConfig {
    open fun getConfigName(): String {
        return javaClass.name
    }

    /**
     * 是否启用该插件
     */
    open fun isEnabled(): Boolean {
        return true
    }

    /**
     * 获取配置参数
     */
    open fun getOptions(): Map<String, String> {
        return HashMap<String, String>()
    }

    class Builder {
        @Throws(IllegalAccessException::class, InstantiationException::class)
        fun <T> create(clazz: Class<T>): T {
            // Needs a public no-argument constructor; otherwise the declared reflective exceptions
            // are thrown to the caller.
            return clazz.newInstance()
        }
    }
}
