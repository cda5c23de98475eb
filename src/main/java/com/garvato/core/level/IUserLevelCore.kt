/*
 * Contract for reading the current user's level, observing any user's level as a stream, and
 * clearing level tips.
 */
package com.garvato.core.level

import io.reactivex.Flowable

/**
 * 等级体系核心层
 */
interface IUserLevelCore {

    companion object {
        const val levelChangedTipsKey = "KEY_LEVEL_CHANGED_TIPS"
    }

    fun getCurrentUserLevel(): UserLevelInfo

    /**
     * 观察用户的等级
     */

    fun observeUserLevel(uid: Long): Flowable<UserLevelInfo>

    fun clearLevelTips(uid: Long)


}
