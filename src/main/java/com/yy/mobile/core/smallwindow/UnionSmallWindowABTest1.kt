/*
 * Treatment group variant: isInTreatmentGroup logs and always returns true, and getName gives this
 * group's label.
 */
package com.yy.mobile.core.smallwindow

import com.yy.mobile.util.log.MLog

/**
 * union 实验组
 */
class UnionSmallWindowABTest1 : UnionSmallWindowABTest(){

    override fun isInTreatmentGroup(): Boolean {
        MLog.info("UnionSmallWindowABTest1", "实验组true")
        return true
    }

    override fun getName(): String {
        return "实验组1"
    }

}
