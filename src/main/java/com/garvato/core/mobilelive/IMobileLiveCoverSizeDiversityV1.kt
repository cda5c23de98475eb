/*
 * Reads LiveCoverConfigData from the Publess config center and reports diversity enabled only when
 * its config value is exactly 1.
 */
package com.garvato.core.mobilelive

import com.example.configcenter.Publess
import com.yy.mobile.util.log.MLog

class IMobileLiveCoverSizeDiversityV1: IMobileLiveCoverSizeDiversity {
    override fun isDiversityEnabled(): Boolean {
        MLog.debug("BaseAty", "data = ${Publess.of(LiveCoverConfigData::class.java).data}")
        val config = Publess.of(LiveCoverConfigData::class.java).data.config
        // Null, the default 0 and any other number all give false.
        return config != null && config == 1
    }

}
