/*
 * Kind base whose subclasses report through isExperiment whether they are the face-verify
 * experiment group.
 */
package com.yy.mobile.abtest.faceverify

import com.duowan.mobile.main.kinds.Kind

abstract class FaceVerifyABTest : Kind {

    abstract fun isExperiment(): Boolean

}
