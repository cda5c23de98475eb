/*
 * Flavor-dependent medal shielding queries for overall, room and mic scope, plus an update hook
 * and a way to hide a medal view.
 */
package com.yy.mobile.entlive.client

import android.view.View
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface INewUserMedalShieldDiversity {

    /**
     * 是否屏蔽勋章
     */
    fun isMedalShielded(): Boolean

    /**
     * 是否在房间屏蔽勋章
     */
    fun isMedalShieldedInRoom(): Boolean

    /**
     * 是否在麦序屏蔽勋章
     */
    fun isMedalShieldedInMic(): Boolean

    /**
     * Takes an untyped event, so implementations must check its type.
     */
    fun onMedalShieldUpdate(event: Any?)

    /**
     * 手动隐藏勋章
     */
    fun attachMedalShield(medalView: View?, anchorView: View?)

}
