/*
 * Default IBdLiveSlideStyleCore that reports the slide style as disabled with no extras, yet still
 * builds a LiveSlideFocusListComponent fragment when asked.
 */
package com.yy.mobile.plugin.livebasebiz.livebizimpl

import androidx.fragment.app.Fragment
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.livebasebiz.IBdLiveSlideStyleCore
import com.yy.mobile.plugin.livebasebiz.slidefocus.view.LiveSlideFocusListComponent
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent

class DefaultBdLiveSlideStyleCore : DartsTransfer(), IBdLiveSlideStyleCore {
    override fun isEnabled(): Boolean = false
    override fun getExtras(): Map<String, String> = emptyMap()

    /**
     * The component argument is ignored, and each call returns a new fragment.
     */
    override fun createFragment(component: IComponent): Fragment {
        return LiveSlideFocusListComponent()
    }
}
