/*
 * Default ISpdtBottomToolbar that changes a toolbar view's visibility and does nothing when the
 * view is null.
 */
package com.yy.mobile.entlive.client

import android.view.View
import com.duowan.mobile.basemedia.watchlive.template.ITemplateActionDiversity
import com.garvato.core.CoreFactory

class DefaultBottomToolbar : ISpdtBottomToolbar {
    override fun setToolbarVisible(view: View?, visibility: Int) {
        view?.let { it.visibility = visibility }
    }

    /**
     * The visibility argument is ignored; the view always becomes GONE.
     */
    override fun hideToolbar(view: View?, visibility: Int) {
        view?.let { it.visibility = View.GONE }
    }

    /**
     * Hides the view only when the template action core reports actions disabled; otherwise it is
     * left as is.
     */
    override fun hideToolbarUnlessTemplate(view: View?, visibility: Int) {
        val template = CoreFactory.getCore(ITemplateActionDiversity::class.java)
        if (!template.isActionEnabled()) {
            view?.let { it.visibility = View.GONE }
        }
    }

}
