/*
 * Gives each instance a mutable map from string keys to integer values, filled with five fixed
 * entries at construction.
 */
package com.yy.mobile.sdkwrapper.flowmanagement

import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.config.ITempSceneIdDiversity

class DefaultTempSceneIdCoreImpl : ITempSceneIdDiversity {
    /**
     * The map is exposed as MutableMap, so callers can add or change entries; "0" and "33554528"
     * share 1070.
     */
    override val tempSceneIds: MutableMap<String?, Int?> = HashMap<String?, Int?>()
        get() {
            return field
        }

    init {
        tempSceneIds.put("16777217", 1002)
        tempSceneIds.put("33554528", 1070)
        tempSceneIds.put("0", 1070)
        tempSceneIds.put("268435465", 1080)
        tempSceneIds.put("33554507", 1081)
    }
}
