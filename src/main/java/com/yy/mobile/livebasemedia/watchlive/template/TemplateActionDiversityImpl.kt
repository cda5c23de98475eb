/*
 * Maps a template plugin name to the template the union build will use, and reports to
 * ITemplateMgrCore whether the name was supported. resolveAction returns whitelisted names
 * unchanged and falls back to entertainment for any other name. Both resolve methods record
 * support through updateTemplate before they return.
 */
package com.yy.mobile.livebasemedia.watchlive.template

import com.duowan.mobile.basemedia.api.template.ITemplateMgrCore
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene
import com.duowan.mobile.basemedia.watchlive.template.ITemplateActionDiversity
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase

/**
 * <pre>
 * Desc: 联盟支持的模板，不支持的模板使用 entertainment 代替
 *
 * <pre/>
 */
class TemplateActionDiversityImpl : ITemplateActionDiversity {
    private val pluginWhitelist = arrayOf(
        "entertainment",
        "bdgame",
        "bdent",
        "party"
    )

    /**
     * For example, bdgame returns bdgame after updateTemplate(true, "bdgame"), while an unknown
     * name returns entertainment after updateTemplate(false, name).
     */
    override fun resolveAction(plugin: String): String {
        if (pluginWhitelist.contains(plugin)) {
            ICoreManagerBase.getCore(ITemplateMgrCore::class.java)?.updateTemplate(true, plugin)
            return plugin
        }
        ICoreManagerBase.getCore(ITemplateMgrCore::class.java)?.updateTemplate(false, plugin)
        MLog.info("TemplateActionDiversityImpl", "$plugin template is not support, use entertainment instead")
        return "entertainment"
    }

    /**
     * Records support the same way resolveAction does, but returns entertainment whether or not
     * the plugin is whitelisted.
     */
    override fun resolveText(plugin: String): String {
        if (pluginWhitelist.contains(plugin)) {
            ICoreManagerBase.getCore(ITemplateMgrCore::class.java)?.updateTemplate(true, plugin)
        } else {
            ICoreManagerBase.getCore(ITemplateMgrCore::class.java)?.updateTemplate(false, plugin)
        }
        return "entertainment"
    }

    /**
     * Enabled only when the viewing room's current scene is PARTY.
     */
    override fun isActionEnabled(): Boolean {
        val viewingRoomApi =
            ViewingRoomApi.Factory.getViewingRoomApi()
        return viewingRoomApi.currentScene == BaseViewScene.PARTY
    }

    override fun getActionText(): String {
        return "entertainment"
    }
}
