/*
 * Start-live component view whose view-model and resource-id bindings are empty, so binding it has
 * no effect.
 */
package tv.athena.live.component.roominfo

import androidx.collection.ArrayMap
import tv.athena.live.base.arch.IComponentView

class YYStartLiveView : IComponentView<YYStartLiveViewModel> {
    override fun bindViewModel(viewModel: YYStartLiveViewModel?) {

    }

    override fun bindViewResIds(viewResIds: ArrayMap<String, Int>?) {

    }

}
