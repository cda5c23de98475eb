/*
 * Single-method listener that is called when an entry effect animation is dismissed.
 */
package com.yy.mobile.ui.marquee

interface EnterEffectViewDismissCallBack {

    /**
     * animation dismiss
     */
    fun onDismiss()

}
