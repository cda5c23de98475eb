package com.duowan.mobile.basemedia.watchlive.template

import com.yy.mobile.ui.basicchanneltemplate.component.IComponent
import com.yy.mobile.util.pref.CommonPref

/**
 * Debug switch of template components: remembers the components each template config loaded, and
 * the ones picked on the settings screen, which ComponentsMaker then leaves out of that template.
 */
object TemplateComponentConfig {
    private const val KEY_PREFIX = "template_filter_components_"
    private val loaded = HashMap<String, HashMap<String, String>>()

    fun onComponentsLoaded(configName: String, components: List<Class<out IComponent>>) {
        loaded[configName] = components.associateTo(HashMap()) { it.name to it.simpleName }
    }

    /** Class name to simple name of every component the template config loaded last. */
    fun getComponentMap(configName: String): HashMap<String, String> = loaded[configName] ?: HashMap()

    fun getSelectedComponents(configName: String): List<String>? =
        CommonPref.getInstance().getString(KEY_PREFIX + configName)?.split(",")?.filter { it.isNotEmpty() }

    fun saveSelectedComponents(configName: String, selected: List<String>) {
        CommonPref.getInstance().putString(KEY_PREFIX + configName, selected.joinToString(","))
    }

    fun getFilterComponents(configName: String): List<String>? = getSelectedComponents(configName)
}
