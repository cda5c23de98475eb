package com.yy.mobile.livebizwrapper.audience

import android.content.res.Configuration
import android.view.ViewGroup
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent

/**
 * Contract for the more-live entrance: attach it into a container, then drive visibility, sizing
 * and orientation through it.
 */
interface IMoreLiveEntranceManagerCore {

    fun attachEntrance(index: Int, container: ViewGroup, component: IComponent)

    fun refresh()

    fun setEntranceVisible(bool: Boolean)

    fun isEntranceShown(): Boolean

    fun isPublicScreenViewShown(): Boolean

    fun setChatInputShown(isShown: Boolean)

    fun onConfigurationChanged(newConfig: Configuration)

    fun onOrientationChanged(isLandscape: Boolean)

    fun setCustomWidth(customWidth: Int)

    fun setLayoutHeight(inputHeight: Int)

    /**
     * The live room's touch layer reports whether a swipe towards the right (the side the entrance
     * slides in from) is under way; it is cleared when the swipe finishes.
     */
    fun onSwipeStateChanged(isSwipingRight: Boolean)

}
