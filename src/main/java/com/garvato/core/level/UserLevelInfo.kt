/*
 * Level record whose identity is uid and level alone. equals and hashCode ignore the body
 * properties such as icons, progress and timeStamp, which the generated copy and componentN
 * functions also leave out.
 */
package com.garvato.core.level

data class UserLevelInfo(var uid: Long?, var level: Int?) {
    override fun equals(other: Any?): Boolean {
        return if (other is UserLevelInfo) {
            other!!.uid == uid && other!!.level == level
        } else {
            false
        }
    }

    /**
     * The null-safe hashCode gives 0 for null; uid=1 and level=2 yield 1*31+2=33.
     */
    override fun hashCode(): Int {
        return uid.hashCode() * 31 + level.hashCode()
    }
    var directUrl: String? = null
    var userLevelIconInfo: UserLevelIconInfo? = null
    var userLevelUpdateNotify: UserLevelUpdateNotify? = null
    var userLevelProgressInfo: UserLevelProgressInfo? = null
    var timeStamp: Long = 0L
    override fun toString(): String {
        return "uid=$uid  level=$level directUrl=$directUrl userLevelIconInfo=$userLevelIconInfo userLevelUpdateNotify=${userLevelUpdateNotify}userLevelProgressInfo=${userLevelProgressInfo}timeStamp=$timeStamp"
    }
}
