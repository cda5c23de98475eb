/*
 * Bridges the ILoginGuideDeversity calls to LoginGuideManager and creates the guide banner view.
 */
package com.yy.mobile.livebizwrapper.guideview.loginguide

import android.content.Context
import android.view.View
import com.duowan.mobile.basemedia.watchlive.template.ITemplateActionDiversity
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.livebasebiz.ILoginGuideDeversity
import com.garvato.core.CoreFactory

class LoginGuideUnionImpl : DartsTransfer(), ILoginGuideDeversity {
    override fun showGuide() {
        LoginGuideManager.onUnInit()
    }

    override fun onInit() {
        LoginGuideManager.onInit()
    }

    override fun hideGuide() {
        LoginGuideManager.rollbackDisplayCount()
    }

    /**
     * Returns null when the ITemplateActionDiversity core reports actions enabled, and no guide is
     * shown then, so callers must handle a null view.
     */
    override fun createGuideView(context: Context): View? {
        if (CoreFactory.getCore(ITemplateActionDiversity::class.java).isActionEnabled()) {
            return null
        }
        return LoginGuideView(context)
    }
}
