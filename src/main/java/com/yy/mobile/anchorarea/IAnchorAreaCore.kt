/*
 * Declares the anchor operations: a direct lookup that may return null, callback-based requests
 * for anchor info and follow status, a follow call, and a boolean follow check.
 */
package com.yy.mobile.anchorarea

import androidx.core.util.Consumer
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import okhttp3.Call

@FlavorDiffApi
interface IAnchorAreaCore {

    fun getAnchorInfo(sid: Long, subSid: Long): MinAnchorInfo?

    fun requestAnchorInfo(
        sid: Long,
        subSid: Long,
        anchorSid: Long,
        anchorSubSid: Long,
        consumer: Consumer<MinAnchorInfo>,
        errorConsumer: Consumer<Throwable>? = null
    )

    /**
     * Returns an OkHttp Call, or null when the implementation issues none; errorConsumer defaults
     * to null.
     */
    fun followAnchor(
        sid: Long,
        subSid: Long,
        anchorSid: Long,
        anchorSubSid: Long,
        bdToken: String,
        consumer: Consumer<MinAttentionResult>,
        errorConsumer: Consumer<Throwable>? = null
    ): Call?

    fun requestAnchorFollowStatus(
        sid: Long,
        subSid: Long,
        anchorSid: Long,
        anchorSubSid: Long,
        consumer: Consumer<Boolean>,
        errorConsumer: Consumer<Throwable>? = null
    )

    fun isFollowingAnchor(selfBdUid: String, anchorUid: Long): Boolean
}
