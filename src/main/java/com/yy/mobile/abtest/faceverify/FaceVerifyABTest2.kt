/*
 * Face-verify control group; isExperiment always returns false, and its name is 对照组.
 */
package com.yy.mobile.abtest.faceverify

class FaceVerifyABTest2() : FaceVerifyABTest() {
    override fun isExperiment(): Boolean {
        return false
    }

    override fun getName(): String {
        return "对照组"
    }

}
