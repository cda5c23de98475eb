/*
 * Carries one integer behavior code; the companion names codes 1 to 3, but any Int is accepted.
 */
package com.yy.mobile.event

data class SpecificBehaviorEvent(val behavior: Int) {

    companion object {
        const val BEHAVIOR_TYPE_1 = 1
        const val BEHAVIOR_TYPE_2 = 2
        const val BEHAVIOR_TYPE_3 = 3
    }

}
