package com.yy.mobile.livebizwrapper.audience

import android.content.res.Configuration
import android.view.ViewGroup
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent

/**
 * Contract for the more-live entrance: a component attaches it into its container (tagged with
 * the component's view tag), then drives sliding, sizing and orientation through it.
 */
interface IMoreLiveEntranceManagerCore {

    /** Attaches the entrance views into container; viewTag identifies the creating component. */
    fun onComponentViewCreated(viewTag: Int, container: ViewGroup?, root: IComponent)

    /** Clears the views, but only when tag is the one that created them. */
    fun onDestroyTag(tag: Int)

    /** True when the screen has grown wider than the width last stored with setScreenWidth. */
    fun hasScreenSizeChanged(): Boolean

    fun setScreenWidth(width: Int)

    /** Whether the side guide may slide out. */
    fun setCanSlideOut(canSlideOut: Boolean)

    fun getCanSlideOut(): Boolean

    fun onSwipeStateChanged(marginRatio: Boolean)

    fun dismissActiveUserGuide()

    /** The slide-in anchor panel moved: its translation in px, 0 when fully in. */
    fun updateSlideOffset(offset: Int)

    /** Whether the entrance's guide tag is on screen. */
    fun isEntranceShown(): Boolean

    /** Whether the live tip view (a followed anchor is live) is on screen over the room. */
    fun isPublicScreenViewShown(): Boolean

    fun onConfigurationChanged(newConfig: Configuration)

    fun onOrientationChanged(isLandscape: Boolean)
}
