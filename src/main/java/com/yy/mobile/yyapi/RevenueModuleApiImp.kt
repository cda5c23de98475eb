/*
 * Implements the revenue module API in two ways: it reads module membership straight from
 * AliveManagerReference, and it posts module add, remove and visibility events on the PluginBus.
 * Queries return at once. Changes exist only as posted events, so their effect depends on whoever
 * subscribes.
 */
package com.yy.mobile.yyapi

import com.duowan.mobile.entlive.PluginBus
import com.yy.live.basic.module.event.BaseModuleEvent
import com.yy.live.basic.module.event.ModuleAddEvent
import com.yy.live.basic.module.event.ModuleGoneEvent
import com.yy.live.basic.module.event.ModuleInvisibleEvent
import com.yy.live.basic.module.event.ModuleRemoveEvent
import com.yy.live.basic.module.event.ModuleVisibleEvent
import com.yy.live.basic.module.management.AliveManagerReference
import com.yy.mobile.liveapi.revenue.IRevenueModuleApi

class RevenueModuleApiImp : IRevenueModuleApi() {
    override fun hasModuleFlag(componentName: String, mod: Int): Boolean {
        return AliveManagerReference.containsModuleId(componentName, mod)
    }

    override fun removeModuleDiff(componentName: String, moduleName: String) {
        PluginBus.INSTANCE.get().post(ModuleRemoveEvent(componentName, moduleName))
    }

    override fun putModuleDiff(componentName: String, moduleName: String) {
        PluginBus.INSTANCE.get().post(ModuleAddEvent(componentName, moduleName))
    }

    /**
     * Returns whatever index AliveManagerReference reports for the supplement within the
     * component.
     */
    override fun compareModuleDiff(componentName: String, supplementName: String): Int {
        return AliveManagerReference.indexOfModule(componentName, supplementName)
    }


    /**
     * The three methods below map save to a visible event, update to an invisible event and clear
     * to a gone event.
     */
    override fun saveModuleDiff(componentName: String, moduleName: String) =
                dispatchModuleEvent(ModuleVisibleEvent(), componentName, moduleName)

    override fun updateModuleDiff(componentName: String, moduleName: String) =
                dispatchModuleEvent(ModuleInvisibleEvent(), componentName, moduleName)

    override fun clearModuleDiff(componentName: String, moduleName: String) =
                dispatchModuleEvent(ModuleGoneEvent(), componentName, moduleName)


    /**
     * A fresh event is built on each call, and the module is attached before posting so
     * subscribers receive it with the names already filled in.
     */
    private fun dispatchModuleEvent(event: BaseModuleEvent, componentName: String, moduleName: String) {
        event.addModule(componentName, moduleName)
        PluginBus.INSTANCE.get().post(event)
    }

}
