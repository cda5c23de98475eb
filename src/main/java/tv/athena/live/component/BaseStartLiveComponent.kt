/*
 * Live-room component for the anchor's start-live page. It creates a view, a view model and an API
 * implementation that wraps the view model.
 */
package tv.athena.live.component

import tv.athena.live.api.IBaseStartLiveComponentApi
import tv.athena.live.base.mvvm.LiveRoomComponent
import tv.athena.live.component.basestartlive.BaseStartLiveApiImpl
import tv.athena.live.component.basestartlive.BaseStartLiveView
import tv.athena.live.component.basestartlive.BaseStartLiveViewModel

/**
 *
 * 主播开播页面
 */
class BaseStartLiveComponent : LiveRoomComponent<IBaseStartLiveComponentApi, BaseStartLiveView, BaseStartLiveViewModel>() {
    override fun start(){
    }

    override fun createApi(): IBaseStartLiveComponentApi {
        // The API is built around the view model held by the base class, so callers reach that
        // state only through this API.
        return BaseStartLiveApiImpl(mViewModel)
    }

    override fun getPriority(): Int {
        return 1
    }

    override fun createView(): BaseStartLiveView {
        return BaseStartLiveView()
    }

    override fun createViewModel(): BaseStartLiveViewModel {
        return BaseStartLiveViewModel()
    }
}
