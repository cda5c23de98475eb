/*
 * A timer-tick handler that ignores the tick value and runs the given action.
 */
package com.yy.mobile.ui.activityentrance

import io.reactivex.functions.Consumer

class TimerToChangeStateConsumer(private val action:() -> Unit):Consumer<Long>{
    override fun accept(t: Long?) {
        action.invoke()
    }
}
