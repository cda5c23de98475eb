/*
 * Pairs a mutable list of ActivityEntrance with a nonLiveHide flag string, both filled by one of
 * three constructors, and isNonLiveHide reads the flag.
 */
package com.yy.mobile.ui.activity

import com.garvato.core.activity.ActivityEntrance

class ActivityEntranceInfo {
    /**
     * Defaults to "0"; only the exact text "1" makes isNonLiveHide true.
     */
    var nonLiveHide: String = "0"
    val actList = mutableListOf<ActivityEntrance>()

    constructor()

    constructor(list: List<ActivityEntrance>) {
        this.actList.addAll(list)
    }

    constructor(list: List<ActivityEntrance>, nonLiveHide: String?) {
        this.actList.addAll(list)
        // A null or empty argument keeps the "0" default.
        if (!nonLiveHide.isNullOrEmpty()) {
            this.nonLiveHide = nonLiveHide
        }
    }

    fun isNonLiveHide(): Boolean {
        return nonLiveHide == "1"
    }

    override fun toString(): String {
        return "ActivityEntranceInfo(nonLiveHide=$nonLiveHide, actList=$actList)"
    }
}
