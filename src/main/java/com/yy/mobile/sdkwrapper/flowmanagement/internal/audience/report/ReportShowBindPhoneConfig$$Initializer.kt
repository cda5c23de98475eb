/*
 * Puts a default ReportShowBindPhoneData into the shared config map under the
 * ReportShowBindPhoneConfig class key whenever loadInto is called.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.report

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `ReportShowBindPhoneConfig$$Initializer` : PluginInitialization
{

    override fun loadInto(map: MutableMap<Class<*>, BaseConfig<*>>)
    {
        map[ReportShowBindPhoneConfig::class.java] = ReportShowBindPhoneData()
    }
}
