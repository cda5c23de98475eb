/*
 * Satisfies the IComponentView contract with empty bindings, so neither a view model nor view
 * resource ids are kept.
 */
package tv.athena.live.component.basestartlive

import androidx.collection.ArrayMap

import tv.athena.live.base.arch.IComponentView

class BaseStartLiveView : IComponentView<BaseStartLiveViewModel> {

    override fun bindViewModel(viewModel: BaseStartLiveViewModel?) {

    }

    override fun bindViewResIds(viewIds: ArrayMap<String, Int>?) {

    }
}
