/*
 * View with nothing to bind: both the view model and the resource-id bindings are ignored.
 */
package tv.athena.live.component

import androidx.collection.ArrayMap
import tv.athena.live.base.arch.IComponentView

class LiveKitChannelView : IComponentView<LiveKitChannelViewModel> {
    override fun bindViewModel(viewmodel: LiveKitChannelViewModel) {

    }

    override fun bindViewResIds(bindingMap: ArrayMap<String, Int>) {

    }
}
