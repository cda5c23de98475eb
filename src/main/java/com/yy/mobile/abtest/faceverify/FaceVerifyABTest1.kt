/*
 * Face-verify experiment group that always returns true; unlike the education test, variant 1 here
 * is the experiment.
 */
package com.yy.mobile.abtest.faceverify

class FaceVerifyABTest1() : FaceVerifyABTest() {

    override fun isExperiment(): Boolean {
        return true
    }

    override fun getName(): String {
        return "实验组"
    }

}
