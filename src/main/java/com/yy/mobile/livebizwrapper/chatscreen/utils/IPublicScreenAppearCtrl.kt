/*
 * Controller that attaches an appear target, plays its animation on request and releases it.
 */
package com.yy.mobile.livebizwrapper.chatscreen.utils

interface IPublicScreenAppearCtrl {

    fun attach(ctrl: IAppearCtrl)

    fun triggerAnimIfNeed()

    fun onDestroy()
}
