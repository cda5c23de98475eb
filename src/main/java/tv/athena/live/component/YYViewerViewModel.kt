/*
 * View model for YYViewerComponent, whose attach and detach only call the base class.
 */
package tv.athena.live.component

import tv.athena.live.base.mvvm.BaseComponentViewModel

class YYViewerViewModel : BaseComponentViewModel<YYViewerComponent>() {
    override fun detach() {
        super.detach()
    }

    override fun attach(component: YYViewerComponent) {
        super.attach(component)
    }
}
