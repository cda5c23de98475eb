/*
 * An Rx predicate that passes only store change events whose action is a
 * YYState_channelLivingLayoutVisibleAction. Events with any other action are filtered out.
 */
package com.yy.mobile.ui.activityentrance

import com.yy.mobile.baseapi.model.store.YYState
import com.yy.mobile.baseapi.model.store.action.YYState_channelLivingLayoutVisibleAction
import com.yy.mobile.model.StateChangedEventArgs

import io.reactivex.functions.Predicate

object ChannelVisibleFilter:Predicate<StateChangedEventArgs<YYState>>{
    override fun test(eventArgs: StateChangedEventArgs<YYState>): Boolean {
        return eventArgs.action is YYState_channelLivingLayoutVisibleAction
    }
}
