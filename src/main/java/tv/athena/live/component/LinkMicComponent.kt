/*
 * Mic-linking live-room component that creates its view, view model and API, storing each newly
 * created instance in its own field.
 */
package tv.athena.live.component

import tv.athena.live.api.ILinkMicComponentApi
import tv.athena.live.base.mvvm.LiveRoomComponent
import tv.athena.live.component.baseviewer.LinkMicComponentApiImpl
import tv.athena.live.component.baseviewer.LinkMicView
import tv.athena.live.component.baseviewer.LinkMicViewModel

class LinkMicComponent : LiveRoomComponent<ILinkMicComponentApi, LinkMicView, LinkMicViewModel>() {

    private var view3: LinkMicView? = null
    private var viewModel3: LinkMicViewModel? = null
    private var apiImpl : LinkMicComponentApiImpl? = null

    override fun start(){
    }

    override fun createApi(): ILinkMicComponentApi {
        // The API is built from mViewModel supplied by the base class, not from the viewModel3
        // field.
        apiImpl = LinkMicComponentApiImpl(mViewModel)
        return apiImpl!!
    }

    override fun getPriority(): Int {
        return 1
    }

    /**
     * Each call replaces view3 with a new view.
     */
    override fun createView(): LinkMicView {
        view3 = LinkMicView()
        return view3!!
    }

    override fun createViewModel(): LinkMicViewModel {
        viewModel3 = LinkMicViewModel()
        return viewModel3!!
    }
}
