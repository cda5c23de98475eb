package com.yy.live.basic.settings

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yy.mobile.util.pref.CommonPref

/**
 * The developer setting of which modules a template configures itself, kept in preferences per
 * template path. The module managers leave these modules out of the room's own tables.
 */
object TemplateModuleConfig {
    private const val KEY_PREFIX = "template_modules_"

    /** The saved module paths of a template, or null when none were ever saved. */
    fun getTemplateModules(templatePath: String): ArrayList<String>? {
        val json = CommonPref.getInstance().getString(KEY_PREFIX + templatePath, null) ?: return null
        return Gson().fromJson(json, object : TypeToken<ArrayList<String>>() {}.type)
    }

    fun saveTemplateModules(templatePath: String, modules: List<String>) {
        CommonPref.getInstance().putString(KEY_PREFIX + templatePath, Gson().toJson(modules))
    }

    /** The modules left out of a component's layer order: the ones its template configures. */
    fun getExcludedModules(componentName: String): List<String>? = getTemplateModules(componentName)
}
