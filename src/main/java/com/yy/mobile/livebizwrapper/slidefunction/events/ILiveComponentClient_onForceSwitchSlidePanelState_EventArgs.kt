package com.yy.mobile.livebizwrapper.slidefunction.events

import android.content.Context

/**
 * Forces the slide-function panel of the live room opened in [context] into [forceSlidePaneMode];
 * presenters of other rooms' activities ignore it.
 */
class ILiveComponentClient_onForceSwitchSlidePanelState_EventArgs(
    val context: Context?,
    val forceSlidePaneMode: Int
)
