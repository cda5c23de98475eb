/*
 * After the base detach, the shared temporary player holder is also emptied.
 */
package tv.athena.live.component

import tv.athena.live.base.mvvm.BaseComponentViewModel
import tv.athena.live.component.player.BasePlayerTempHolder

class BaseViewerViewModel : BaseComponentViewModel<BaseViewerComponent>() {
    override fun detach() {
        super.detach()
        BasePlayerTempHolder.clear()
    }
}
