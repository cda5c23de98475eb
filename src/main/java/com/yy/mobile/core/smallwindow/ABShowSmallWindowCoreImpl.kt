/*
 * Asks the small window A/B test kind, fetched through Kinds, whether this user is in the
 * treatment group, and logs the answer. Any Exception from the lookup or the call is logged, and
 * the result falls back to false, so callers get false instead of an error.
 */
package com.yy.mobile.core.smallwindow

import com.duowan.mobile.main.kinds.Kinds
import com.yy.mobile.util.log.MLog

class ABShowSmallWindowCoreImpl : IABShowSmallWindow {

    companion object {
        const val TAG = "ABShowSmallWindowCoreImpl"
    }

    override fun isABShowSmallWindow(): Boolean {
        var isInTreatmentGroup = false
        try {
            isInTreatmentGroup =
                Kinds.get(UnionSmallWindowABTest::class.java).isInTreatmentGroup()
            MLog.info(
                TAG,
                "isABShowSmallWindow:$isInTreatmentGroup"
            )
        } catch (t: Exception) {
            MLog.error(TAG, "Kind error:${t.message}")
            isInTreatmentGroup = false
        }
        return isInTreatmentGroup
    }
}
