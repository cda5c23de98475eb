/*
 * Lazily creates a single MixLiveRoomContractor on the first getSimpleMixLive call and logs it.
 * Every later call returns that same cached instance.
 */
package com.yy.mobile.livebasemedia.mixlive

import com.duowan.mobile.basemedia.watchlive.liveview.MixLiveRoomContractor
import com.yy.minlib.mixlive.ISimpleMixLive
import com.yy.mobile.util.log.MLog

object MixLiveFactoryImpl {
    private var liveInstance: ISimpleMixLive? = null

    fun getSimpleMixLive(): ISimpleMixLive {
        if (liveInstance == null) {
            liveInstance = MixLiveRoomContractor()
            MLog.info(TAG,  "createSimpleLive called $liveInstance")
        }
        return liveInstance as ISimpleMixLive
    }
}
