/*
 * Flavor-dependent query for whether hot chat is shielded.
 */
package com.yy.mobile.entlive.client

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IUnionHotChatShieldDiversity {

    /**
     * 是否屏蔽热聊
     */
    fun isHotChatShielded(): Boolean
}
