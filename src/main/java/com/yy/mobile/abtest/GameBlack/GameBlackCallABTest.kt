/*
 * Kind base whose subclasses report through isExperiment whether they are the experiment group.
 */
package com.yy.mobile.abtest.GameBlack

import com.duowan.mobile.main.kinds.Kind

abstract class GameBlackCallABTest : Kind {

    abstract fun isExperiment(): Boolean
}
