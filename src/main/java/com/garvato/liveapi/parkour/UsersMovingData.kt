/*
 * Holds up to four nullable per-user race records, each with an audience count, total distance and
 * current ranking, and formats them for logging.
 */
package com.garvato.liveapi.parkour

import com.yy.mobile.util.DontProguardClass

/**
 * 奔跑实时排名赛数据
 */

@DontProguardClass
class UsersMovingData {

    var userA: User? = null

    var userB: User? = null

    var userC: User? = null

    var userD: User? = null

    /**
     * Null users print as null through the safe calls.
     */
    override fun toString(): String {
        return "UsersMovingData{" +
                "userA=" + userA?.getStr() +
                ", userB=" + userB?.getStr() +
                ", userC=" + userC?.getStr() +
                ", userD=" + userD?.getStr() +
                '}'
    }

    /**
     * 奔跑各个主播数据
     */
    @DontProguardClass
    class User internal constructor() {

        var audienceCount = 0

        var totalDistance = 0
        /**
         * getStr leaves currentRanking out, so the log text shows only the audience count and
         * distance.
         */
        var currentRanking = 0

        fun getStr(): String {
            return "audienceCount=$audienceCount totalDistance=$totalDistance"
        }
    }
}
