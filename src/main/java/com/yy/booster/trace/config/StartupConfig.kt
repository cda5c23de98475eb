/*
 * Supplies two startup-trace settings, a sample count and an activity name, each from a
 * builder-style default that debug builds can override through a system property, read lazily and
 * cached in a private field.
 */
package com.yy.booster.trace.config

import com.yy.booster.base.BaseContext
import com.yy.booster.base.config.IConfig
import com.yy.booster.base.util.SysPropertyUtils

open class StartupConfig : IConfig() {
    private var defaultActivity: String = ""
    private var defaultCount: Int = 30

    fun setDefaultActivity(activityName: String): StartupConfig {
        this.defaultActivity = activityName
        return this
    }

    /**
     * -1 means not read or unset, so if the property yields -1 the cache stays -1, the property is
     * read again on every access, and defaultCount (30 unless changed) is returned.
     */
    private var countCache: Int = -1
    open val count: Int
        get() {
            if (BaseContext.debug) {
                if (countCache == -1) {
                    countCache = SysPropertyUtils.getInt("log.tag.booster_start_up_trace_count", -1)
                }
                if (countCache != -1) {
                    return countCache
                }
            }
            return defaultCount
        }

    /**
     * null means not read yet; once a non-null value is cached it is not re-read, and a null or
     * empty value falls back to defaultActivity.
     */
    private var activityCache: String? = null
    open val activity: String
        get() {
            if (BaseContext.debug) {
                if (activityCache == null) {
                    activityCache =
                        SysPropertyUtils.getString("log.tag.booster_start_up_trace_activity")
                }
                if (!activityCache.isNullOrEmpty()) {
                    return activityCache!!
                }
            }
            return defaultActivity
        }

    fun setDefaultCount(defaultCount: Int): StartupConfig {
        this.defaultCount = defaultCount;
        return this
    }
}
