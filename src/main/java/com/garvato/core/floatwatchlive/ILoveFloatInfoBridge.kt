/*
 * Supplies the floating view's info as one non-null string.
 */
package com.garvato.core.floatwatchlive

interface ILoveFloatInfoBridge {
    val floatInfo: String
}
