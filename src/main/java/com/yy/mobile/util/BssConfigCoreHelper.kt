package com.yy.mobile.util

import com.yy.android.sniper.api.darts.DartsApi
import kotlin.jvm.JvmStatic

object BssConfigCoreHelper {
    @JvmStatic
    fun <T> getConfigOrDefault(key: String, def: T): T {
        // def is returned when no BssConfigCore is registered.
        var T: T = def
        DartsApi.getDartsNullable(BssConfigCore::class.java)?.let {
            try {
                // The cast to T is unchecked; a null config value falls back to def.
                T = (it.getConfig(key) ?: def) as T
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return T
    }
}
