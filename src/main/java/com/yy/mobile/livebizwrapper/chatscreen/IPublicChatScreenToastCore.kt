/*
 * Contract for showing a toast string with a gravity and x/y offsets.
 */
package com.yy.mobile.livebizwrapper.chatscreen

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IPublicChatScreenToastCore {

    fun showToast(toastContent: String, toastGravity: Int, xOffset: Int, yOffset: Int)
}
