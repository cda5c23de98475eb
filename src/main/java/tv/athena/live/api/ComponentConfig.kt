/*
 * Holds an ordered list of component API classes with no duplicates, filled only through the
 * nested Builder because the constructor is private.
 */
package tv.athena.live.api

import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.base.manager.IComponentConfig

/**
 * 组件配置 接口化设计
 *
 */
class ComponentConfig private constructor() : IComponentConfig {

    /**
     * 组件集合
     */
    private val mComponents: ArrayList<Class<out IComponentApi>> = ArrayList()

    override val components: List<Class<out IComponentApi>>
        get() = mComponents

    override fun toString(): String {
        return "ComponentConfig(mComponents=$components)"
    }

    class Builder {
        private val config = ComponentConfig()

        fun addComponent(componentApiCls: Class<out IComponentApi>): Builder {
            // contains() compares Class objects, so adding A, B, A yields [A, B].
            if (!config.mComponents.contains(componentApiCls)) {
                config.mComponents.add(componentApiCls)
            }
            return this
        }

        /**
         * Returns the builder's own instance, not a copy, so later addComponent calls still change
         * it.
         */
        fun build(): ComponentConfig {
            return config
        }

        private fun self(): Builder {
            return this
        }
    }
}
