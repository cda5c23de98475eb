/*
 * Viewer-side live-room component with no view. It pairs a view model that clears the shared
 * player holder on detach with an API that creates players.
 */
package tv.athena.live.component

import tv.athena.live.api.IBaseViewerComponentApi
import tv.athena.live.base.mvvm.LiveRoomComponentV2

class BaseViewerComponent : LiveRoomComponentV2<IBaseViewerComponentApi, BaseViewerViewModel>() {

    private var viewModel2: BaseViewerViewModel? = null
    private var apiImpl : BaseViewerComponentApiImpl? = null

    override fun start(){
    }

    override fun createApi(): IBaseViewerComponentApi {
        apiImpl = BaseViewerComponentApiImpl(mViewModel)
        return apiImpl!!
    }

    override fun getPriority(): Int {
        return 1
    }

    /**
     * Each call creates a fresh view model and stores it in viewModel2.
     */
    override fun createViewModel(): BaseViewerViewModel {
        viewModel2 = BaseViewerViewModel()
        return viewModel2!!
    }
}
