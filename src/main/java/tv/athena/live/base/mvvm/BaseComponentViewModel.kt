/*
 * Holds an optional component reference plus an attached flag, set together by attach and cleared
 * together by detach.
 */
package tv.athena.live.base.mvvm

import tv.athena.live.base.arch.IComponent
import tv.athena.live.base.arch.IComponentViewModel

open class BaseComponentViewModel<T : IComponent<*>> : IComponentViewModel {

    open var component: T? = null

    private var attached = false

    /**
     * Exposes attached without letting callers change it.
     */
    val isAttached get() = attached

    open fun attach(component: T) {
        this.component = component
        attached = true
    }

    open fun detach() {
        component = null
        attached = false
    }
}
