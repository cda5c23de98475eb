/*
 * Education control group; isExperiment always returns false, and its name is 对照组.
 */
package com.yy.mobile.abtest.education

// 对照组
class EducationABTest1() : EducationABTest() {

    override fun isExperiment(): Boolean {
        return false
    }

    override fun getName(): String {
        return "对照组"
    }
}
