/*
 * Declares server-driven JSON configs: JsonEntryConf holds all the parsing, and each subclass only
 * pairs an entry name with the data class it fills. When the config center hands the parser the
 * string map of the bss code, the value under the subclass's name is read with the shared Gson
 * into an instance of that class. Every fallback path builds a fresh default through the
 * no-argument constructor, so the parser never returns null.
 */
package com.yy.mobile.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.DataParser
import com.example.configcenter.Publess

/**
 * A config of bss code "mobyy-base" whose server entry, named like the config, holds the data
 * class as JSON. A missing or unreadable entry gives the default data.
 */
abstract class JsonEntryConf<D>(private val dataClass: Class<D>) : BaseConfig<D>() {
    /**
     * Shared by every subclass, so all these configs are read from the same bss code.
     */
    override val bssCode: String = "mobyy-base"

    /**
     * Class.newInstance needs an accessible no-argument constructor on the data class; each call
     * builds a new object, so one default is never shared between results.
     */
    override fun defaultValue(): D = dataClass.newInstance()

    override fun dataParser(): DataParser<D> = object : DataParser<D> {
        override fun parse(map: Map<String, String>): D {
            // name is the subclass's override, so the map key is the config name itself, for
            // example "KeepAliveConf".
            val json = map[name] ?: return defaultValue()
            return try {
                // Gson gives null for input such as an empty string or the literal "null", which
                // also falls back to the default.
                Publess.gson().fromJson(json, dataClass) ?: defaultValue()
            } catch (e: Exception) {
                // Malformed JSON or a type mismatch is caught and logged here, so parse itself
                // does not throw.
                Publess.logger().e(e)
                defaultValue()
            }
        }
    }
}

/**
 * Each subclass below sets only name, which must match the server entry exactly because it is the
 * lookup key.
 */
class FakeNotificationConf : JsonEntryConf<FakeNotificationConfig>(FakeNotificationConfig::class.java) {
    override val name: String = "FakeNotificationConf"
}

class FissionResourcesCon : JsonEntryConf<FissionResourcesConfig>(FissionResourcesConfig::class.java) {
    override val name: String = "FissionResourcesCon"
}

class HeatValueConf : JsonEntryConf<HeatValueConfig>(HeatValueConfig::class.java) {
    override val name: String = "HeatValueConf"
}

class IgnoreException : JsonEntryConf<IgnoreExceptionConfig>(IgnoreExceptionConfig::class.java) {
    override val name: String = "IgnoreException"
}

class IM_Push_Stream_AbOne : JsonEntryConf<InnerPushStreamOneConfig>(InnerPushStreamOneConfig::class.java) {
    override val name: String = "IM_Push_Stream_AbOne"
}

class IM_Push_Stream_AbTwo : JsonEntryConf<InnerPushStreamTwoConfig>(InnerPushStreamTwoConfig::class.java) {
    override val name: String = "IM_Push_Stream_AbTwo"
}

class KeepAliveConf : JsonEntryConf<KeepAliveConfig>(KeepAliveConfig::class.java) {
    override val name: String = "KeepAliveConf"
}

class OneClickLogin : JsonEntryConf<OneClickLoginConfig>(OneClickLoginConfig::class.java) {
    override val name: String = "OneClickLogin"
}

class plugin_run_conf : JsonEntryConf<PluginRunUIThread>(PluginRunUIThread::class.java) {
    override val name: String = "plugin_run_conf"
}

class PrinterStreamSwitchConf : JsonEntryConf<PrinterStreamSwitchConfig>(PrinterStreamSwitchConfig::class.java) {
    override val name: String = "PrinterStreamSwitchConf"
}

class ResNotFoundConf : JsonEntryConf<ResNotFoundConfig>(ResNotFoundConfig::class.java) {
    override val name: String = "ResNotFoundConf"
}

class SafeCenterConf : JsonEntryConf<SafeCenterConfig>(SafeCenterConfig::class.java) {
    override val name: String = "SafeCenterConf"
}

class SecurityCardSwitchConf : JsonEntryConf<SecurityCardSwitchConfig>(SecurityCardSwitchConfig::class.java) {
    override val name: String = "SecurityCardSwitchConf"
}

class StartupOptConf : JsonEntryConf<StartupOptConfig>(StartupOptConfig::class.java) {
    override val name: String = "StartupOptConf"
}

class StatisticAndGifSwitchConfig : JsonEntryConf<StatisticAndGifConfig>(StatisticAndGifConfig::class.java) {
    override val name: String = "StatisticAndGifSwitchConfig"
}

class SubPageFastJumpConf : JsonEntryConf<SubPageFastJumpConfig>(SubPageFastJumpConfig::class.java) {
    override val name: String = "SubPageFastJumpConf"
}

class SystemMenuConf : JsonEntryConf<SystemMenuConfig>(SystemMenuConfig::class.java) {
    override val name: String = "SystemMenuConf"
}

class TeenagersModeConf : JsonEntryConf<TeenagersModeConfig>(TeenagersModeConfig::class.java) {
    override val name: String = "TeenagersModeConf"
}

class WebCacheSwitchConf : JsonEntryConf<WebCacheSwitchConfig>(WebCacheSwitchConfig::class.java) {
    override val name: String = "WebCacheSwitchConf"
}

class WebSilentPlayConf : JsonEntryConf<WebSilentPlayConfig>(WebSilentPlayConfig::class.java) {
    override val name: String = "WebSilentPlayConf"
}

class BadgeTipsConf : JsonEntryConf<BadgeTipsConfig>(BadgeTipsConfig::class.java) {
    override val name: String = "BadgeTipsConf"
}

class netCollectionSamlingRate : JsonEntryConf<NetCollectionSamlingRatePubless>(NetCollectionSamlingRatePubless::class.java) {
    override val name: String = "netCollectionSamlingRate"
}

class netPerformanceCollection : JsonEntryConf<NetPerformanceCollectionJava>(NetPerformanceCollectionJava::class.java) {
    override val name: String = "netPerformanceCollection"
}

class SatelliteConfig : JsonEntryConf<SatelliteSwitch>(SatelliteSwitch::class.java) {
    override val name: String = "SatelliteConfig"
}

class webview_feature : JsonEntryConf<WebviewFeatureConfig>(WebviewFeatureConfig::class.java) {
    override val name: String = "webview_feature"
}
