/*
 * Builds and runs the room's components from a list of API classes. initComponent stores the uid,
 * manager, view model and config in the shared component context, then passes the list to the base
 * class to initialize, start and create the components in that order. lazyLoadComponent adds more
 * components later through the same three steps. deInitComponent calls onDestroy on every
 * component and empties both component maps.
 */
package tv.athena.live.room

import tv.athena.live.base.arch.IComponent
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.base.arch.ILifecycle
import tv.athena.live.base.manager.BaseComponentManager
import tv.athena.live.base.manager.ComponentConfigBuilder
import tv.athena.live.common.CommonConfig
import tv.athena.live.utils.ALog

class LiveRoomComponentManager : BaseComponentManager() {

    companion object {
        const val TAG = "LiveRoomComponentManager"
    }

    /**
     * Set at the end of the first createComponents pass and not cleared here; while it is true,
     * createComponents calls no onCreate.
     */
    var initialized = false;
    /**
     * 初始化，拉起组件
     */
    internal fun initComponent(
            name: String? = null,
            uid: Long?,
            componentlist: List<Class<out IComponentApi>>?,
            config: CommonConfig?
    ) {
        ALog.info(TAG, "initComponent(\n$name, \n$uid, \n$componentlist)")
        // A null uid leaves the view model's uid as it was.
        uid?.let {
            viewModel.setUid(it)
        }
        componentContext.manager = this
        componentContext.viewModel = viewModel
        componentContext.config = config
        val builder = ComponentConfigBuilder()
        componentlist?.forEach {
            builder.addComponent(it)
        }

        // The order is fixed: instances are built from the config, then started, and only then
        // created.
        initComponents(builder.build())
        startComponents()
        createComponents()
    }

    private fun createComponents() {
        if (initialized) return
        for (clz in componentsByClass.keys) {
            componentsByClass[clz]?.onCreate()
        }
        initialized = true
    }

    private fun destroyComponents() {
        for (clz in componentsByClass.keys) {
            componentsByClass[clz]?.onDestroy()
        }
    }

    /**
     * Returns only the newly built components, each started and then created; unlike
     * initComponent, it neither checks nor sets initialized.
     */
    fun lazyLoadComponent(componentlist: List<Class<out IComponentApi>>?): ArrayList<IComponent<*>> {
        ALog.info(TAG, "lazyLoadComponent: $componentlist")
        val builder = ComponentConfigBuilder()
        componentlist?.forEach {
            builder.addComponent(it)
        }
        val componentObjs = initComponents(builder.build())
        componentObjs.forEach {
            it.start()
        }
        componentObjs.forEach {
            it.onCreate()
        }
        return componentObjs
    }

    fun deInitComponent() {
        ALog.info(TAG, "deInitComponent  ${this}")
        destroyComponents()
        componentsByClass.clear()
        componentApiMap.clear()
    }

    /**
     * Returns the manager's own map rather than a copy, so it shows later lazy loads and is
     * emptied by deInitComponent.
     */
    fun getComponents(): Map<Class<out IComponent<*>>, IComponent<*>> {
        return componentsByClass
    }
}
