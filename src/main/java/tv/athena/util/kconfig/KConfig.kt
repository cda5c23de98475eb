/*
 * Acts as a singleton app-config facade. Most IAppConfig getters forward to the config injected by
 * setAppConfig, which must run first because config is lateinit and reading it earlier throws.
 * setAppConfig resolves the package type once and caches it together with the derived suffix,
 * default-type flag and release flag. getPackageHost and isDefaultType switch on that cached type.
 * Separately, getConfig reads the app's BuildConfig fields by reflection into a concurrent map
 * that is filled lazily.
 */
package tv.athena.util.kconfig

import java.util.concurrent.ConcurrentHashMap
import tv.athena.util.FP
import tv.athena.util.RuntimeInfo
import com.yy.mobile.util.pref.CommonPref

object KConfig : IAppConfig {

    const val TYPE_0 = "0"
    const val TYPE_1 = "1"
    const val TYPE_2 = "2"

    /**
     * 多端配置选择
     */
    lateinit var config: IAppConfig

    /**
     * BuildConfig 静态变量缓存Map
     */
    private lateinit var configsMap: ConcurrentHashMap<String, Any>

    private var defaultTypeFlag = true
    private var configValue = ""
    private var releaseFlag: Boolean = true

    /**
     * 当前的包的类型
     */
    private var packageType = TYPE_0

    /**
     * 设置 APP 配置
     */
    fun setAppConfig(appConfig: IAppConfig) {
        config = appConfig
        // This must come first: getPackageSuffix and isDefaultType switch on this cached field, so
        // the next lines would otherwise use the previous type.
        packageType = packageType()
        configValue = getPackageSuffix()
        defaultTypeFlag = isDefaultType()
        releaseFlag = isReleaseBuild()
    }

    /**
     * 设置当前的包类型，未知类型按 TYPE_0 处理
     */
    fun setPackageType(packageType: String) {
        // Only debuggable builds store an override, and any value outside the three types is
        // stored as TYPE_0; for example "5" becomes "0". The cached fields change only when
        // setAppConfig runs again.
        if (RuntimeInfo.sIsDebuggable) {
            val mType = when (packageType) {
                TYPE_0 -> TYPE_0
                TYPE_1 -> TYPE_1
                TYPE_2 -> TYPE_2
                else -> TYPE_0
            }

            // 设置包类型
            CommonPref.getInstance()?.putString("packageType", mType)
        }
    }

    override fun packageType(): String {
        // Precedence: release builds always get TYPE_0, debuggable builds prefer a stored
        // preference, and only after that is the injected config asked.
        var packageType: String =
            // release 版本固定返回 TYPE_0
            if (!RuntimeInfo.sIsDebuggable) {
                TYPE_0
            } else if (CommonPref.getInstance()?.contains("packageType") == true) { // 调试模式，读取偏好设置中保存的包类型
                // If getString gives null, TYPE_0 is used.
                CommonPref.getInstance()?.getString("packageType") ?: TYPE_0
            } else { // 偏好设置中没有保存包类型时走正常配置读取
                config.packageType()
            }

        return packageType
    }

    override fun configString2(): String {
        return config.configString2()
    }

    override fun type2Host(): String {
        return config.type2Host()
    }

    override fun configString4(): String {
        return config.configString4()
    }

    override fun type0Suffix(): String {
        return config.type0Suffix()
    }

    override fun type1Host(): String {
        return config.type1Host()
    }

    override fun type0Host(): String {
        return config.type0Host()
    }

    override fun configString8(): String {
        return config.configString8()
    }

    override fun type2Suffix(): String {
        return config.type2Suffix()
    }

    override fun configString10(): String {
        return config.configString10()
    }

    override fun type1Suffix(): String {
        return config.type1Suffix()
    }

    override fun configString12(): String {
        return config.configString12()
    }

    override fun configString13(): String {
        return config.configString13()
    }

    override fun configString14(): String {
        return config.configString14()
    }

    fun getPackageHost(): String {
        val packageHost: String

        // Reads the type cached by setAppConfig, not packageType(), and any unmatched value uses
        // the type-0 host.
        packageHost = when (packageType) {
            TYPE_0 -> config.type0Host()
            TYPE_1 -> config.type1Host()
            TYPE_2 -> config.type2Host()
            else -> config.type0Host()
        }

        return packageHost
    }

    /**
     * 除 TYPE_1、TYPE_2 外都视为默认类型
     */
    fun isDefaultType(): Boolean {
        return when (packageType) {
            TYPE_1, TYPE_2 -> false
            else -> true
        }
    }

    /**
     * 获取当前包类型对应的后缀
     */
    fun getPackageSuffix(): String {
        var suffix = ""

        suffix = when (packageType) {
            TYPE_0 -> config.type0Suffix()
            TYPE_1 -> config.type1Suffix()
            TYPE_2 -> config.type2Suffix()
            else -> config.type0Suffix()
        }

        return suffix
    }

    /**
     * 返回当前应用是否为 release 版本
     */
    fun isReleaseBuild(): Boolean {
        return !RuntimeInfo.sIsDebuggable
    }

    /**
     * 获取默认BuildConfig中的属性
     */
    fun getConfig(fieldName: String): Any? {
        return lookupConfig(fieldName)
    }

    /**
     * 查找默认BuildConfig中的配置属性
     */
    private fun lookupConfig(fieldName: String): Any? {

        // The map is rebuilt when it was never created or is empty, so a failed or field-less
        // BuildConfig load is retried by reflection on every lookup.
        if (!::configsMap.isInitialized || FP.empty(configsMap)) {
            loadBuildConfig()
        }

        return configsMap[fieldName]
    }

    /**
     * 加载 BuildConfig 静态变量（首次/单次）
     */
    private fun loadBuildConfig() {
        try {
            // A new map replaces any earlier one before reflection starts, so configsMap is
            // initialized even if the class lookup below throws.
            configsMap = ConcurrentHashMap<String, Any>()

            // For package name a.b this loads a.b.BuildConfig; a missing class throws and leaves
            // the map empty.
            val klass = Class.forName(RuntimeInfo.sPackageName + ".BuildConfig")
            val fields = klass.declaredFields

            for (field in fields) {
                field.isAccessible = true
                // These are static fields, so the object argument goes unused. ConcurrentHashMap
                // rejects null values, so a null field throws and ends the loop, keeping the
                // fields read so far.
                configsMap[field.name] = field.get(klass)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }
}
