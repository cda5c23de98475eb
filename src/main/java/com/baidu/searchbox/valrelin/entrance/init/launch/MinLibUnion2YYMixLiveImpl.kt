/*
 * Serves the mix-live action by handing out one MixLiveRoomContractor per instance of this class.
 */
package com.baidu.searchbox.valrelin.entrance.init.launch

import com.yy.minlib.mixlive.MixLiveRoomContractor
import com.yy.mobile.internal.union2yy.Union2YYMixLiveAction
import com.yy.mobile.util.log.MLog

private const val TAG = "MinLibUnion2YYMixLiveIm"

class MinLibUnion2YYMixLiveImpl : Union2YYMixLiveAction {
    @JvmField
    var roomContractor = MixLiveRoomContractor()

    override fun createMixLiveImpl(): Any? {
        MLog.info(TAG, "createMixLiveImpl called")
        return roomContractor
    }

    /**
     * Returns the same contractor as createMixLiveImpl, so both callers share one object until
     * roomContractor is reassigned.
     */
    override fun createMixLiveSingletonManagerImpl(): Any? {
        MLog.info(TAG, "createMixLiveSingletonManagerImpl called")
        return roomContractor
    }
}
