/*
 * Clears the mContext field of the GestureBoostManager singleton by reflection, but only on the
 * MOBILEBAI flavor and only when the manufacturer is exactly "HUAWEI". Any reflection failure,
 * such as an absent class or field, is swallowed, and the action then does nothing.
 */
package com.yy.mobile.core

import android.os.Build

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.MOBILEBAI

class UnionLifecycleAction : ILifecycleActionCore {
    override fun performAction() {
        if (Spdt.currentFlavor is MOBILEBAI) {
            if (Build.MANUFACTURER == "HUAWEI") {
                // Releases the Context held by the GestureBoostManager singleton
                try {
                    val clazz = Class.forName("android.gestureboost.GestureBoostManager")
                    val sGestureBoostManager = clazz.getDeclaredField("sGestureBoostManager")
                    sGestureBoostManager.isAccessible = true
                    val mContext = clazz.getDeclaredField("mContext")
                    mContext.isAccessible = true
                    // For a static field, Field.get ignores its receiver, so passing the class
                    // works.
                    val value = sGestureBoostManager[clazz]
                    // The field is written only when it holds a value.
                    if (mContext[value] != null) {
                        mContext[value] = null
                    }
                } catch (e: Exception) {
                }
            }
        }
    }
}
