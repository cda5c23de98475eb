/*
 * Read-only contract exposing two integer heights that implementations keep current for the public
 * screen.
 */
package com.yy.mobile.livebizwrapper.chatscreen

/**
 * Description: 只负责维护第一道位收入栏的height(RevenueActBarNotifyEvent)、第三道位收入栏的height(OnThirdActionBarShowOrHideEvent)
 */
interface IPublicScreenWHCore {

    fun getPublicScreenHeight(): Int

    fun getPublicScreenThirdHeight(): Int
}
