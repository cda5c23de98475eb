/*
 * Reports whether cover-size diversity applies: only when the selector's business type is
 * MOBILE_LIVE and the registered core service exists and reports enabled.
 */
package com.yy.mobile.newphotopick.utils

import com.yy.mobile.newphotopick.BusinessType
import com.yy.mobile.newphotopick.internal.entity.SelectorSpec
import com.garvato.core.CoreFactory
import com.garvato.core.mobilelive.IMobileLiveCoverSizeDiversity

public object PhotoEditDiversityUtils {
    fun isCoverSizeDiversityEnabled(): Boolean {
        return SelectorSpec.getInstance().businessType == BusinessType.MOBILE_LIVE &&
                CoreFactory.getCore(IMobileLiveCoverSizeDiversity::class.java)?.isDiversityEnabled() == true
    }
}
