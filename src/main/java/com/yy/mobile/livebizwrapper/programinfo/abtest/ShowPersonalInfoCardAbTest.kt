/*
 * Experiment switch for showing the personal info card; variants supply isEnabled.
 */
package com.yy.mobile.livebizwrapper.programinfo.abtest

import com.duowan.mobile.main.kinds.Kind

abstract class ShowPersonalInfoCardAbTest : Kind{
    abstract fun isEnabled(): Boolean
}
