/*
 * Turns two "1"-valued flags into a preload decision, and consults VIP status only when both flags
 * are on.
 */
package com.yy.mobile.entlive.gift

import com.yy.mobile.disk.YYDiskMgr

class UnionBigGiftPreloadCoreImp : IBigGiftPreloadCore {

    override fun isPreloadEnabled(svgaPreloadConfig: String?, advancedConfig: String?): Boolean {
        val svgaPreloadConfigEnable = svgaPreloadConfig == "1"
        val advancedConfigEnable = advancedConfig == "1"

        var isEnable = YYDiskMgr.instance.userIsVip
        // A null or "0" first flag gives false, and ("1", "0") gives true regardless of VIP
        // status.
        if (!svgaPreloadConfigEnable) {
            isEnable = false
        } else if (!advancedConfigEnable) {
            isEnable = true
        }
        return isEnable
    }
}
