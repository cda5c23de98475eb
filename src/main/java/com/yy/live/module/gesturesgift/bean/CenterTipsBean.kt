/*
 * Holds one center tip: a type code, nick, countdown, guide text and two optional callbacks.
 * toString leaves out the callbacks.
 */
package com.yy.live.module.gesturesgift.bean

class CenterTipsBean(
        val type: Int = -1,
        var nick: String? = null,
        var countDownTime: Int = 0,
        var guideToast: String? = null,
        var block: ((type: Int) -> Unit)?,
        var countDownBlock: (() -> Unit)?

) {
    companion object {

        val TYPE_0 = 0
        var TYPE_1 = 1
        var TYPE_2 = 2
        var TYPE_3 = 3
        var TYPE_4 = 4
        var TYPE_5 = 5


    }


    override fun toString(): String {
        return "CenterTipsBean(type=$type, nick=$nick, countDownTime=$countDownTime, guideToast=$guideToast)"
    }


}
