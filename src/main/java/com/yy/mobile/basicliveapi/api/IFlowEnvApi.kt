/*
 * Applies a service setting and asks whether flow, or a single integer-coded flow feature, is
 * supported or enabled.
 */
package com.yy.mobile.basicliveapi.api

import com.garvato.core.BaseEnv

interface IFlowEnvApi {
    fun setSvcSetting(setting: BaseEnv.SvcSetting): Int

    fun isFlowEnabled(): Boolean
    fun isFlowFeatureSupported(feature:Int): Boolean
    fun isFlowFeatureEnabled(feature: Int): Boolean
}
