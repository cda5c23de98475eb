/*
 * Satisfies IComponentView for the channel component with empty bindings, so binding has no
 * effect.
 */
package tv.athena.live.component.channel

import androidx.collection.ArrayMap

import tv.athena.live.base.arch.IComponentView

class YYChannelView : IComponentView<YYChannelViewModel> {
    override fun bindViewModel(viewModel: YYChannelViewModel) {

    }

    override fun bindViewResIds(resIds: ArrayMap<String, Int>) {

    }
}
