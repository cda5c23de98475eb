/*
 * Keeps a process-wide registry of module managers, keyed by the name of the component each is
 * attached to, and forwards view lookups and module display requests to them. Managers are held
 * only through weak references. Once a manager is collected, lookups return null and show calls do
 * nothing. The latest attachManager call chooses the current manager that getView, showComponent
 * and showView use, while getViewFromComponent finds a manager by name.
 */
package com.yy.live.basic.module.management

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import com.yy.mobile.ui.BaseLinkFragment
import com.yy.mobile.util.log.MLog
import java.lang.ref.WeakReference

object ELModulesObject {
    private val logTag = "ELModulesObject"

    val managers = HashMap<String, WeakReference<ELModulesManager>>()
    /**
     * attachManager sets this to the same WeakReference object stored in managers, and
     * detachManager's identity check depends on that.
     */
    var currentManager: WeakReference<ELModulesManager>? = null

    fun attachManager(attachedComponentName: String, manager: ELModulesManager) {
        managers[attachedComponentName] = WeakReference(manager)
        currentManager = managers[attachedComponentName]
    }

    fun detachManager(attachedComponentName: String) {
        // This compares references, not managers. The current manager is cleared only when it came
        // from attaching this same name and no other attach has replaced it.
        if (managers[attachedComponentName] === currentManager) {
            currentManager = null
        }
        managers.remove(attachedComponentName)
    }

    fun removeManager(manager: ELModulesManager) {
        val iterator = managers.iterator()
        // Matches by equality of the referents, so it works whatever name the manager was attached
        // under.
        if (currentManager?.get() == manager) {
            currentManager = null
        }
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.value.get() == manager) {
                iterator.remove()
                // Stops at the first match, so a manager attached under several names keeps its
                // other entries.
                break
            }
        }
    }

    fun clear() {
        managers.clear()
        currentManager = null
    }

    fun getViewFromComponent(attachedComponentName: String, moduleKey: String): ViewGroup? {
        MLog.info(logTag, "getView $attachedComponentName, moduleKey $moduleKey")
        return managers[attachedComponentName]?.get()?.getModuleLayout(moduleKey)
    }

    fun getView(moduleKey: String): ViewGroup? {
        MLog.info(logTag, "getView moduleKey $moduleKey")
        return currentManager?.get()?.getModuleLayout(moduleKey)
    }

    fun showComponent(moduleKey: String?, fragment: BaseLinkFragment<*, *>?, manager: FragmentManager?, params: RelativeLayout.LayoutParams?) {
        MLog.info(logTag, "showComponent moduleKey $moduleKey")
        currentManager?.get()?.addFragmentModule(moduleKey, fragment, manager, params)
    }

    fun showView(moduleKey: String?, view: View?, params: RelativeLayout.LayoutParams?) {
        MLog.info(logTag, "showView moduleKey $moduleKey")
        currentManager?.get()?.addViewModule(moduleKey,view, params)
    }
}
