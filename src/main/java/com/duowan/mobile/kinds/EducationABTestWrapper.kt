/*
 * Configures a LayerKindWrapper for EducationABTest, ending its arguments with "action", and maps
 * two subclasses to index pairs.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.abtest.education.EducationABTest
import com.yy.mobile.abtest.education.EducationABTest1
import com.yy.mobile.abtest.education.EducationABTest2

class EducationABTestWrapper(storage: KindStorage, clz: Class<EducationABTest>) : LayerKindWrapper<EducationABTest>(storage,
        "yy_andriod_744_jiaoyuyouhua",
        2,
        clz,
        2,
        "7.44 教育用户引导优化",
        "yysdkbaseandroid",
        "action") {
    override fun initializeIndex() {
        // The class suffixes run opposite to the first values: EducationABTest2 takes (1, 0) and
        // EducationABTest1 takes (2, 1).
        mapIndex(1, 0, EducationABTest2::class.java)
        mapIndex(2, 1, EducationABTest1::class.java)
    }
}
