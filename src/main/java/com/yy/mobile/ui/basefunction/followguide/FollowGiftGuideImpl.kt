/*
 * Sends a gift on behalf of the follow gift guide. It looks up the gift core through CoreFactory
 * and passes the gift id, sender uid, receiver uid and extras map to sendGiftWithExtras. When no
 * gift core is returned, the call only logs.
 */
package com.yy.mobile.ui.basefunction.followguide

import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowGiftGuideCore
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.gift.IGiftCore

class FollowGiftGuideImpl : IFollowGiftGuideCore, EmptyEventCompat() {
    override fun showGiftGuide(giftType: Int, giftId: Int, srcUid: Long, destUid: Long, count: Int, giftExtrasInfo: Map<String, String>) {
        val LOG_TAG = "FollowGiftGuideImpl"
        MLog.debug(LOG_TAG, "sendGift($giftId, $srcUid, $destUid, 1, $giftExtrasInfo)")
        val iGiftCore = CoreFactory.getCore(IGiftCore::class.java)
        if (iGiftCore != null) {
            iGiftCore.sendGiftWithExtras(giftId, srcUid, destUid, giftExtrasInfo)
        }
    }
}
