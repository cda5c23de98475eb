/*
 * Kind base whose subclasses report through isExperiment whether they are the education experiment
 * group.
 */
package com.yy.mobile.abtest.education

import com.duowan.mobile.main.kinds.Kind

abstract class EducationABTest : Kind {

    abstract fun isExperiment(): Boolean

}
