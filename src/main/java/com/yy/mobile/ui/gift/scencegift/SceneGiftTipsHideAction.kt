/*
 * Bubble hide callback that hides the tips of the runnable's controller.
 */
package com.yy.mobile.ui.gift.scencegift

class SceneGiftTipsHideAction(private val runnable: SceneGiftTipsRunnable) : () -> Unit {
    override fun invoke() {
        SceneGiftController.hideTips(runnable.controller)
    }
}
