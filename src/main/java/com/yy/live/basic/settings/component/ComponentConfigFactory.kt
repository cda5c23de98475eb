/*
 * Supplies a fixed set of base config class names offered as templates, and looks up the component
 * map for one of them through TemplateComponentConfig.
 */
package com.yy.live.basic.settings.component

import com.duowan.mobile.basemedia.watchlive.template.TemplateComponentConfig

object ComponentConfigFactory {
    const val ENTERTAINMENT_BASE_CONFIG = "com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig"
    const val GENERAL_BASE_CONFIG = "com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig"
    const val SOCIAL_BASE_CONFIG = "com.duowan.mobile.basemedia.watchlive.template.container.config.SocialBaseConfig"
    const val BD_GAME_BASE_CONFIG = "com.duowan.mobile.basemedia.watchlive.template.container.config.BDGameBaseConfig"
    const val NEW_GENERAL_BASE_CONFIG = "com.duowan.mobile.basemedia.watchlive.template.container.config.NewGeneralBaseConfig"
    const val ANNUAL_FESTIVAL_BASE_CONFIG = "com.duowan.mobile.basemedia.watchlive.template.container.config.AnnualFestivalBaseConfig"

    /**
     * Builds a new map on every call. Insertion order keeps the templates in the order written
     * here, with the class-name constants as keys and display labels as values.
     */
    fun getDefaultModules() : LinkedHashMap<String,String> {
        val map = LinkedHashMap<String,String>()
        map[ENTERTAINMENT_BASE_CONFIG] = "娱乐模版"
        map[NEW_GENERAL_BASE_CONFIG] = "新基础模板"
        map[GENERAL_BASE_CONFIG] = "基础模板"
        map[SOCIAL_BASE_CONFIG] = "交友模版"
        map[BD_GAME_BASE_CONFIG] = "游戏模版"
        return map
    }

    /**
     * Passes the class name straight through. ComponentConfigAdapter treats the result's keys as
     * component class names and its values as descriptions.
     */
    fun fetchConfigMap(baseConfigName : String ) : HashMap<String,String> {
        return TemplateComponentConfig.getComponentMap(baseConfigName)
    }
}
