/*
 * Holds six on/off conditions, each enabled only at 1, plus a stay duration in seconds and a show
 * count. All conditions start at 0, so everything is off until config arrives.
 */
package com.yy.mobile.config

class InnerPushStreamOneConfig {
    var conditionOne = 0 //允许条件（1：开；其它：关）

    var conditionTwo = 0 //允许条件（1：开；其它：关）

    var conditionThree = 0 //允许条件（1：开；其它：关）

    var conditionFour = 0 //允许条件（1：开；其它：关）

    var conditionFive = 0 //允许条件（1：开；其它：关）

    var conditionSix = 0 //允许条件（1：开；其它：关）

    var stayDuration = 5 //单位秒，必须大于1,默认5秒

    var showCount = 1

    /**
     * Joins two literals, so stayDuration and showCount are appended after the condition list.
     */
    override fun toString(): String {
        return "InnerPushStreamOneConfig(conditionOne=$conditionOne, conditionTwo=$conditionTwo, conditionThree=$conditionThree, conditionFour=$conditionFour, conditionFive=$conditionFive, conditionSix=$conditionSix)" +
                ", stayDuration=$stayDuration, showCount=$showCount"
    }
}
