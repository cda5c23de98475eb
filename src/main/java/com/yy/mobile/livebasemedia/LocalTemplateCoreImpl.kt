/*
 * Keeps a thread-safe map from template id to plugin config, seeded from a built-in table. clear()
 * must run before any other method, because mTplMap is lateinit and reading it earlier throws
 * UninitializedPropertyAccessException. clear() resets the map to a copy of the built-in table.
 * loadPluginMapConfigs() replaces every entry with a supplied list, and putPluginConfig() adds or
 * overrides one entry. Lookups read either one id or a snapshot of the whole map.
 */
package com.yy.mobile.livebasemedia

import com.duowan.mobile.basemedia.api.template.ILocalTemplateCore
import com.duowan.mobile.basemedia.watchlive.template.PluginConfigInfo
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog
import java.util.concurrent.ConcurrentHashMap

private const val TAG = "LocalTemplateCoreImpl"

class LocalTemplateCoreImpl : ILocalTemplateCore{

    /**
     * The live map that all reads and writes go through; clear() replaces it with a new map, and
     * loadPluginMapConfigs() empties and refills it.
     */
    private lateinit var mTplMap: ConcurrentHashMap<String, PluginConfigInfo.BasePluginConfigInfo>

    // 本地内置的模板id与插件配置映射
    private val mTplTable: Map<String, PluginConfigInfo.BasePluginConfigInfo> by lazy {
        // Built lazily once and never changed afterwards, because clear() copies it, so edits to
        // mTplMap never reach this table. Several keys, such as "1", "16777217", "33554493" and
        // "33554494", hold configs built from the same arguments.
        mutableMapOf<String, PluginConfigInfo.BasePluginConfigInfo>().apply {
            this["1"] = PluginConfigInfo.PluginMapConfigInfo(
                "16777217",
                "entertainment"
            )
            this["0"] = PluginConfigInfo.PluginMapConfigInfo(
                "0",
                "general"
            )
            this["16777217"] =
                PluginConfigInfo.PluginMapConfigInfo(
                    "16777217",
                    "entertainment"
                )
            this["33554490"] =
                PluginConfigInfo.PluginMapConfigInfo(
                    "33554490",
                    "entertainment"
                )
            this["33554494"] =
                PluginConfigInfo.PluginMapConfigInfo(
                    "16777217",
                    "entertainment"
                )
            this["33554493"] =
                PluginConfigInfo.PluginMapConfigInfo(
                    "16777217",
                    "entertainment"
                )
            this["268435460"] =
                PluginConfigInfo.PluginMapConfigInfo(
                    "268435460",
                    "social"
                )
            this["33554519"] =
                PluginConfigInfo.PluginMapConfigInfo(
                    "33554519",
                    "general"
                )
            this["33554520"] =
                PluginConfigInfo.PluginMapConfigInfo(
                    "33554520",
                    "basic"
                )
            this["99999997"] =
                PluginConfigInfo.PluginMapConfigInfo(
                    "99999997",
                    "party"
                )
            this["33554533"] =
                PluginConfigInfo.PluginMapConfigInfo(
                    "33554533",
                    "bdgame"
                )
            this["33554534"] =
                PluginConfigInfo.PluginMapConfigInfo(
                    "33554534",
                    "bdent"
                )
            this["33554530"] =
                PluginConfigInfo.PluginMapConfigInfo(
                    "33554530",
                    "dreamervoiceroom"
                )
        }
    }

    override fun clear() {
        // Drops anything added by putPluginConfig() or loadPluginMapConfigs() and restores exactly
        // the built-in entries.
        mTplMap = ConcurrentHashMap(mTplTable)
    }

    override fun getPluginConfigMap(): Map<String, PluginConfigInfo.BasePluginConfigInfo> {
        // Returns a copy, so later puts or reloads do not show up in a map the caller already
        // holds.
        return mTplMap.toMap()
    }

    override fun putPluginConfig(key: String, plugin: PluginConfigInfo.BasePluginConfigInfo) {
        mTplMap[key] = plugin
        if (MLog.isDebugEnabled()) {
            MLog.debugWithObject(TAG, "addOrReplace %s %s", key, plugin.plugin)
        }
    }

    override fun loadPluginMapConfigs(list: List<PluginConfigInfo.PluginMapConfigInfo>) {
        if (BasicConfig.getInstance().isDebuggable) {
            for (item in list) {
                if (MLog.isDebugEnabled()) {
                    MLog.debugWithObject(TAG, "resetDataSource：%s", item.toString())
                }
            }
        }
        // Built-in entries are dropped too, so only the list's entries remain until clear() is
        // called again. If two items share the same tpl, the later one wins.
        mTplMap.clear()
        list.forEach {
            mTplMap[it.tpl] = it
        }
    }

    override fun getPluginConfig(tplId: String?): PluginConfigInfo.BasePluginConfigInfo? {
        // A null id and an id with no entry both give null.
        if (tplId == null) {
            return null
        }
        val config = mTplMap[tplId]
        if (MLog.isDebugEnabled()) {
            MLog.debugWithObject(TAG, "getPluginConfig key:%s config:%s", tplId, config)
        }
        return config
    }
}
