/*
 * Inactive follow guide core. Its config data and popup component are null, every query returns
 * false or 0, and setGuideShown ignores its argument. Only hideGuide and showGuide run the
 * interface's default bodies.
 */
package com.yy.mobile.plugin.livebasebiz.defaultimpl

import com.yy.mobile.livebizwrapper.guideview.followguide.ConfigData
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowGuideCore
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent

class DefaultFollowGuideCoreImpl : IFollowGuideCore {

    override fun getConfigData(): ConfigData? = null

    override fun getPopupComponent(sub: Long): BasePopupComponent?  = null

    override fun hideGuide() {
        super.hideGuide()
    }

    override fun showGuide() {
        super.showGuide()
    }

    override fun setGuideShown(isShownGuide: Boolean) {
    }

    override fun isGuideReady() = false

    override fun isGuideVisible() = false

    override fun getGuideType() = 0

    override fun getGuideStage() = 0

    override fun isGuideEnabled() = false

}
