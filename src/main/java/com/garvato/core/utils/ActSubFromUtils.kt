/*
 * Maps a fragment name and navigation info to a numeric sub-source code.
 */
package com.garvato.core.utils

import com.yy.mobile.util.FP
import com.garvato.core.live.livenav.LiveNavInfo

/**
 * 渠道来源
 */
object ActSubFromUtils {
    /**
     * subfrom：关注直播间返回 20003，biz 为 index 时返回 1，其余返回 20001
     */
    fun resolveSubFrom(liveNavInfo: LiveNavInfo?, fragmentName: String? = ""): Int {
        // The fragment check wins, so "FollowLiveFragment" with biz "index" returns 20003. A null
        // liveNavInfo or biz is compared as "" and reaches 20001.
        return when {
            FP.eq(fragmentName, "FollowLiveFragment") -> 20003
            FP.eq(liveNavInfo?.biz ?: "", "index") -> 1
            else -> 20001
        }
    }
}
