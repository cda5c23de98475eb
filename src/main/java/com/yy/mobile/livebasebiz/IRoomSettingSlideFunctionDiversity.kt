/*
 * A flavor hook that builds the room-settings slide actions from the host activity and
 * caller-typed data.
 */
package com.yy.mobile.livebasebiz

import androidx.fragment.app.FragmentActivity

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.mobile.ui.basicfunction.ActionInfo

@FlavorDiffApi
interface IRoomSettingSlideFunctionDiversity {
    /**
     * T is unconstrained, so implementations must check the data's type themselves.
     */
    fun <T> getActions(context: FragmentActivity, data: T): List<ActionInfo>
}
