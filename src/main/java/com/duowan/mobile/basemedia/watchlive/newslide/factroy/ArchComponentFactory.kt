/*
 * Builds the live view: wraps the slide container from ViewerPlayerFactory when one exists, else
 * falls back to a plain NewArchComponent.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.factroy

import com.duowan.mobile.basemedia.watchlive.newslide.NewArchComponent
import com.duowan.mobile.basemedia.watchlive.newslide.NewArchComponentWrapper
import com.yy.minlib.livetemplate.ILiveView
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.ViewerPlayerFactory
import com.yy.mobile.util.log.MLog

object ArchComponentFactory {
    private const val TAG = "ArchComponentFactory"

    fun create(): ILiveView {
        MLog.info(TAG, "create NewArchComponent")
        // A null container at either step of the safe call chain makes the elvis operator pick
        // NewArchComponent.
        return ViewerPlayerFactory?.channelSlideContainer?.let {
            NewArchComponentWrapper(it)
        } ?: NewArchComponent()
    }
}
