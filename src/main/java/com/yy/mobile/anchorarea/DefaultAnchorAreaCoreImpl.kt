/*
 * Implements IAnchorAreaCore with no behaviour: lookups return null or false, followAnchor returns
 * no Call, and the request methods return without invoking consumer or errorConsumer.
 */
package com.yy.mobile.anchorarea

import androidx.core.util.Consumer
import com.yy.android.sniper.api.darts.DartsTransfer
import okhttp3.Call

class DefaultAnchorAreaCoreImpl : DartsTransfer(), IAnchorAreaCore {

    override fun getAnchorInfo(sid: Long, subSid: Long): MinAnchorInfo? {
        return null
    }

    /**
     * Callers waiting on consumer here get no callback at all, neither success nor error.
     */
    override fun requestAnchorInfo(
        sid: Long,
        subSid: Long,
        anchorSid: Long,
        anchorSubSid: Long,
        consumer: Consumer<MinAnchorInfo>,
        errorConsumer: Consumer<Throwable>?
    ) {

    }

    override fun followAnchor(
        sid: Long,
        subSid: Long,
        anchorSid: Long,
        anchorSubSid: Long,
        bdToken: String,
        consumer: Consumer<MinAttentionResult>,
        errorConsumer: Consumer<Throwable>?
    ): Call? {
        return null
    }

    override fun requestAnchorFollowStatus(
        sid: Long,
        subSid: Long,
        anchorSid: Long,
        anchorSubSid: Long,
        consumer: Consumer<Boolean>,
        errorConsumer: Consumer<Throwable>?
    ) {

    }

    /**
     * Always false, so every anchor reads as not followed.
     */
    override fun isFollowingAnchor(selfBdUid: String, anchorUid: Long): Boolean {
        return false
    }
}
