package com.yy.mobile.liveapi.undercover

/**
 * @Package: com.yy.mobile.liveapi.undercover
 */
interface IUnderCover {

    /**
     * @param uid 用户ID
     */
    fun isUnderCover(uid: Long): Boolean
}
