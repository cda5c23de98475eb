/*
 * Holds a default value of zero, a string that can only be set from inside this object, and a
 * factory method.
 */
package com.yy.mobile.lowcostuser

import com.garvato.core.activity.ActivityEntrance

object LowCostUserCons {

    /** 默认值  */
    val defaultValue = 0


    /**
     * Returns a new ActivityEntrance on each call. Nothing is cached or shared between calls.
     */
    fun createActivityEntrance (): ActivityEntrance {
        return ActivityEntrance()
    }

    var cachedString: String = ""
        private set

}
