/*
 * Empty view for LinkMicViewModel; both binding methods ignore their arguments and do nothing.
 */
package tv.athena.live.component.baseviewer

import androidx.collection.ArrayMap
import tv.athena.live.base.arch.IComponentView

class LinkMicView : IComponentView<LinkMicViewModel> {

    override fun bindViewModel(viewmodel: LinkMicViewModel) {

    }

    override fun bindViewResIds(viewIds: ArrayMap<String, Int>) {

    }
}
