/*
 * Education experiment group; isExperiment always returns true, and its name is 实验组.
 */
package com.yy.mobile.abtest.education

// 实验组
class EducationABTest2() : EducationABTest() {

    override fun isExperiment(): Boolean {
        return true
    }

    override fun getName(): String {
        return "实验组"
    }

}
