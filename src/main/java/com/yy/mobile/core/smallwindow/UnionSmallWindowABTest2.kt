/*
 * Control group variant: isInTreatmentGroup logs and always returns false, and getName gives this
 * group's label.
 */
package com.yy.mobile.core.smallwindow

import com.yy.mobile.util.log.MLog

/**
 * union 对照组
 */
class UnionSmallWindowABTest2 : UnionSmallWindowABTest(){

    override fun isInTreatmentGroup(): Boolean {
        MLog.info("UnionSmallWindowABTest1", "对照组false")
        return false
    }

    override fun getName(): String {
        return "对照组"
    }

}
