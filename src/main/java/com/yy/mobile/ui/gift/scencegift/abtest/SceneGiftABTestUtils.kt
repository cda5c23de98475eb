/*
 * Holds a switch whose check returns true unconditionally.
 */
package com.yy.mobile.ui.gift.scencegift.abtest

object SceneGiftABTestUtils {

    const val TAG = "[SceneGiftABTestUtils]"

    fun isEnabled(): Boolean {
        return true
    }
}
