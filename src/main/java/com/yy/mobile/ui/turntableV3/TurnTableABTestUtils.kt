/*
 * Reads an A/B test layer value and treats "0" or an empty string as the new style; any other
 * value returns false.
 */
package com.yy.mobile.ui.turntableV3

import com.yy.abtest.YYABTestSDK
import com.yy.mobile.util.log.MLog

object TurnTableABTestUtils{
    const val TAG = "[大转盘-TurnTableABTestUtils]"
    fun isNewStyle(): Boolean {
        val styleCfg  = YYABTestSDK.getClient().getLayerValue("yy_android_turntable_style_test")
        MLog.info(TAG, "[janedoe][isNewStyle]styleCfg: $styleCfg")
        return styleCfg == "0" || styleCfg == ""
    }
}
