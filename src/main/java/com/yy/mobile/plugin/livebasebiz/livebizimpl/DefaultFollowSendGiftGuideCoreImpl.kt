/*
 * No-op IFollowSendGiftGuideCore in which both getters always return null. The uid and shown flag
 * passed to the setters are dropped, so they never affect what the getters return.
 */
package com.yy.mobile.plugin.livebasebiz.livebizimpl

import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowSendGiftGuideCore

class DefaultFollowSendGiftGuideCoreImpl : DartsTransfer(), IFollowSendGiftGuideCore {
    override fun getSendGiftPopup(): Nothing? {
        return null
    }

    override fun setSendGiftUid(subscribedUid: Long) {
    }

    override fun setSendGiftShown(shown: Boolean) {
    }

    override fun getSendGiftConfig(): Nothing? {
        return null
    }
}
