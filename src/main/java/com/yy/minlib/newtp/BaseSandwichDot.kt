/*
 * Names a dot by its enum constant name, or "null" for any other implementation.
 */
package com.yy.minlib.newtp

interface BaseSandwichDot {
    fun getDotName(): String {
        return when (this) {
            is SandwichDotLevel1 -> name
            is SandwichDotLevel2 -> name
            is SandwichDotLevel3 -> name
            else -> "null"
        }
    }
}
