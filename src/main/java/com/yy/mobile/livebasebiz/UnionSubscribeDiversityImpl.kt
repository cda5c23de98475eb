/*
 * A subscribe step that shows the follow-success dialog through the ISpdtPushSwitch service and
 * passes done along.
 */
package com.yy.mobile.livebasebiz

import com.teldafen.mobile.spdt.Spdt
import com.yy.mobile.livebasebiz.slidefunction.ISpdtPushSwitch

class UnionSubscribeDiversityImpl : ISubscribeDiversity {
    override fun subscribe(done: () -> Unit) {
        // When no ISpdtPushSwitch is available, nothing happens and done is never invoked here.
        val spdt = Spdt.getOrNull(ISpdtPushSwitch::class.java)
        spdt?.showFollowSuccessDialog(done)
    }
}
