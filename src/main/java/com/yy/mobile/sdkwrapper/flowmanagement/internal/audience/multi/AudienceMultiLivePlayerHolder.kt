/*
 * Lazily creates a single multi-player api from the viewer component and hands out that same
 * instance until releaseApi runs. releaseApi calls release(false) on it and clears the field, so
 * the next getApi creates a fresh one.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.multi

import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.util.log.MLog
import tv.athena.live.api.player.IViewerMultiPlayerApi

object AudienceMultiLivePlayerHolder {
    private const val tag = "AudienceMultiLivePlayerHolder"
    private var api: IViewerMultiPlayerApi? = null
    fun getApi(): IViewerMultiPlayerApi {
        if (api == null) {
            MLog.info(tag, "IViewerMultiPlayerApi create");
            api = AthRoomManager.instance.getViewerComponentApi().createViewerMultiPlayer()
        }
        return api!!
    }

    fun releaseApi() {
        MLog.info(tag, "releaseApi call");
        api?.run {
            MLog.info(tag, "api release method call");
            release(false)
        }
        api = null
    }
}
