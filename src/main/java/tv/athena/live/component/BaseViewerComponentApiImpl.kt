/*
 * Viewer API that returns a new basic player on every call; it never reads the view model it is
 * given.
 */
package tv.athena.live.component

import tv.athena.live.api.IBaseViewerComponentApi
import tv.athena.live.api.player.IBasicPlayerApi
import tv.athena.live.component.player.BasePlayerApiImpl

class BaseViewerComponentApiImpl(val vh: BaseViewerViewModel) : IBaseViewerComponentApi {
    override fun createBaseViewerPlayer(): IBasicPlayerApi {
        return BasePlayerApiImpl()
    }


}
