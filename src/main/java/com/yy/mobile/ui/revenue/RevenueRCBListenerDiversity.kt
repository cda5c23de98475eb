/*
 * Tracks which of three revenue buttons are visible as a bit mask and derives how many are shown.
 * It publishes whether all three are up through a BehaviorSubject that starts at false.
 * setButtonVisible sets or clears one bit per call, and it recomputes the count and emits only
 * when the mask actually changed. reset zeroes mask and count without emitting.
 */
package com.yy.mobile.ui.revenue

import com.yy.mobile.ui.revenueact.IRevenueRCBListenerDiversity
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore
import io.reactivex.subjects.BehaviorSubject

class RevenueRCBListenerDiversity : AbstractBaseCore(), IRevenueRCBListenerDiversity {
    companion object {
        const val TAG = "RevenueRCBListenerDiversity"
    }

    override var shownButtonCount = 0
        private set
    private val fullButtonCount = 3
    /**
     * Bits are gift 1, scene 2 and quick gift 4, so all three together make 7.
     */
    private val giftIconFlag = 0x1
    private val quickGiftIconFlag = 0x1.shl(2)
    private val sceneIconFlag = 0x1.shl(1)
    /**
     * Because the setter is public, writing this directly skips the count recomputation and the
     * emission done in setButtonVisible.
     */
    var buttonState = 0
    override val stateSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    override fun reset() {
        shownButtonCount = 0
        buttonState = 0
    }

    override fun setButtonVisible(type: String, visible: Boolean) {
        val preBtnState = buttonState
        // Unrecognized type strings leave the mask unchanged, so nothing is recomputed or emitted
        // for them.
        buttonState = when (type) {
            "SCENE_ICON" -> {
                if (visible) buttonState or sceneIconFlag
                else buttonState and sceneIconFlag.inv()
            }
            "GIFT_ICON" -> {
                if (visible) buttonState or giftIconFlag
                else buttonState and giftIconFlag.inv()
            }
            "QUICK_GIFT_ICON" -> {
                if (visible) buttonState or quickGiftIconFlag
                else buttonState and quickGiftIconFlag.inv()
            }
            else -> buttonState
        }
        MLog.debug(TAG, "preBtnState = $preBtnState, btnState = $buttonState")
        //变化
        if (preBtnState != buttonState) {
            MLog.debug(TAG, "revenue rcb button is Change")
            // Mask 0x7 gives 3, any single bit gives 1, an empty mask gives 0, and every other mask falls to 2.
            shownButtonCount = when (buttonState) {
                (sceneIconFlag or giftIconFlag or quickGiftIconFlag) -> {
                    MLog.debug(TAG, "three button is show")
                    3
                }
                sceneIconFlag -> {
                    MLog.debug(TAG, "one button is show")
                    1
                }
                giftIconFlag -> {
                    MLog.debug(TAG, "one button is show")
                    1
                }
                quickGiftIconFlag -> {
                    MLog.debug(TAG, "one button is show")
                    1
                }
                0 -> 0
                else -> {
                    MLog.debug(TAG, "two button is show")
                    2
                }
            }
            // Example: mask 3 (gift plus scene) with quick gift added becomes 7, giving count 3
            // and an emission of true. Hiding any one button afterwards emits false.
            if (shownButtonCount == fullButtonCount) {
                stateSubject.onNext(true)
            } else {
                stateSubject.onNext(false)
            }
        }
    }
}
