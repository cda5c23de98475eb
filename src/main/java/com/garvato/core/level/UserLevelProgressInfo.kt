/*
 * Mutable holder for a user's progress within a level. It keeps an icon, two integer amounts,
 * content and colour strings, a max-level flag and a notification time, which start as null, zero
 * or false until set.
 */
package com.garvato.core.level

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class UserLevelProgressInfo() {
    var levelIcon: UserLevelIcon? = null
    var currentConsumeAmount: Int = 0
    var currentSubLevelTotalAmount: Int = 0
    var progressContent: String? = null
    var progressColor: String? = null
    var initContent: String? = null
    var isMaxLevel: Boolean =  false
    var notifyTime: Long = 0L

    override fun toString(): String {
        return "UserLevelProgressInfo(levelIcon=$levelIcon, currentConsumeAmount=$currentConsumeAmount, currentSubLevelTotalAmount=$currentSubLevelTotalAmount, progressContent=$progressContent, " +
                " progressColor=$progressColor, initContent=$initContent, isMaxLevel=$isMaxLevel, notifyTime=$notifyTime)"
    }
}
