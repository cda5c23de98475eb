/*
 * Provides an IRoomSettingSlideFunctionDiversity that adds no room-setting actions: getActions
 * ignores both the activity and the param.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.impl

import androidx.fragment.app.FragmentActivity

import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.livebasebiz.IRoomSettingSlideFunctionDiversity
import com.yy.mobile.ui.basicfunction.ActionInfo

class DefaultRoomSettingSlideFunctionImpl : DartsTransfer(), IRoomSettingSlideFunctionDiversity {

    override fun <T : Any?> getActions(activity: FragmentActivity, param: T): MutableList<ActionInfo> {
        // A new list is built on each call, so a caller that adds to it does not change later
        // results.
        return mutableListOf()
    }

}
