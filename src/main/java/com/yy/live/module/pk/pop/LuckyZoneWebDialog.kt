/*
 * Shows three web pop dialogs, each pointed at a fixed page: a main sign-up dialog, a score dialog
 * opened from the main dialog's small title, and a help dialog opened from the help button of
 * either. All three use the same portrait height at the bottom and the same landscape width on the
 * right, in pixels converted once when the object is built. Help and score instances are created
 * on first use and reused after that, while showDialog builds a new main instance on every call.
 * dismissAll closes and drops all three, so the next show of any of them builds it afresh.
 */
package com.yy.live.module.pk.pop

import android.graphics.Color
import android.view.Gravity
import androidx.fragment.app.FragmentManager
import com.yy.mobile.liveapi.pk.common.PKWebPopComponent
import com.yy.mobile.util.ScreenUtil
import com.yy.union.builtin.R

class LuckyZoneWebDialog {
    private val TAG = "LuckyZoneWebDialog"

    /**
     * Loaded by showHelp; signUrl is loaded by showDialog and indexUrl by showScore.
     */
    private val ruleUrl = "https://web.example/battle-active/rule.html"//玩法规则页
    private val signUrl = "https://web.example/battle-active/sign.html"//立即报名页
    private val indexUrl = "https://web.example/battle-active/index.html?shouldJump=0#/"//查看成绩道具说明页
    /**
     * 260dp converted to pixels; it is only exposed through getDialogWidth and is not used in any
     * layout here.
     */
    private val dialogWidth = ScreenUtil.getInstance().dpToPx(260)
    /**
     * 460dp in pixels, used as the portrait height of all three dialogs.
     */
    private val dialogHeight = ScreenUtil.getInstance().dpToPx(460)
    /**
     * 375dp in pixels, used as the landscape width of all three dialogs.
     */
    private val sideWidth = ScreenUtil.getInstance().dpToPx(375)

    private var luckyZoneDialog: PKWebPopComponent? = null
    private var helpDialog: PKWebPopComponent? = null
    private var scoreDialog: PKWebPopComponent? = null

    fun getDialogWidth(): Int {
        return dialogWidth
    }

    fun getSideWidth(): Int {
        return sideWidth
    }

    fun getDialogHeight(): Int {
        return dialogHeight
    }

    /**
     * 销毁所有弹窗
     */
    fun dismissAll() {
        // Each reference is set to null after dismissing, so the reuse checks in showHelp and
        // showScore create new instances next time.
        luckyZoneDialog?.dismissAllowingStateLoss()
        luckyZoneDialog = null
        helpDialog?.dismissAllowingStateLoss()
        helpDialog = null
        scoreDialog?.dismissAllowingStateLoss()
        scoreDialog = null
    }

    private fun showHelp(fragmentManager: FragmentManager) {
        if (helpDialog == null) {
            helpDialog = PKWebPopComponent()
        }
        // Unlike the other two dialogs, a touch outside does not close this one, and it shows a
        // back icon; its fragment tag gets the _help suffix.
        helpDialog!!
                .setUrl(ruleUrl)
                .setBackgroundColor(Color.WHITE)
                .setCancelOnOutsideTouch(false)
                .setInterceptBackKey(false)
                .setTitleColor(Color.BLACK)
                .setPortraitLayout(0, dialogHeight, Gravity.BOTTOM)
                .setLandscapeLayout(sideWidth, 0, Gravity.RIGHT)
                .setBackIcon(R.drawable.icon_nav_back)
                .setTitleBarBackgroundColor(Color.WHITE)
                .setBackgroundColor(Color.WHITE)
                .setOnBackClickListener { }
                .show(fragmentManager, "${TAG}_help")
    }

    /**
     * 查看战绩弹窗
     */
    fun showScore(fragmentManager: FragmentManager) {
        // This reuses the same component across calls until dismissAll clears it.
        if (scoreDialog == null) {
            scoreDialog = PKWebPopComponent()
        }

        // Its help button opens the same help dialog as the main dialog, and its fragment tag gets
        // the _goal suffix.
        scoreDialog!!
                .setUrl(indexUrl)
                .setCancelOnOutsideTouch(true)
                .setTitleColor(Color.WHITE)
                .setTitleBarBackgroundColor(Color.BLACK)
                .setBackgroundColor(Color.WHITE)
                .setPortraitLayout(0, dialogHeight, Gravity.BOTTOM)
                .setLandscapeLayout(sideWidth, 0, Gravity.RIGHT)
                .setOnRefreshClickListener {}
                .setOnBackClickListener { }
                .setOnHelpClickListener { showHelp(fragmentManager) }
                .enableLandscapeAnim()
                .show(fragmentManager, "${TAG}_goal")
    }

    /**
     * 欢乐斗赛道弹窗
     */
    fun showDialog(fragmentManager: FragmentManager) {
        // A new component is built on every call rather than reused, and it is the only dialog
        // shown under the bare TAG.
        luckyZoneDialog = PKWebPopComponent()
        luckyZoneDialog!!.setUrl(signUrl)
                .setTitleColor(Color.WHITE)
                .setTitleBarBackgroundColor(Color.BLACK)
                .setBackgroundColor(Color.WHITE)
                .setCancelOnOutsideTouch(true)
                .setPortraitLayout(0, dialogHeight, Gravity.BOTTOM)
                .setLandscapeLayout(sideWidth, 0, Gravity.RIGHT)
                .setOnBackClickListener { }
                .setTitle("欢乐斗赛道模式")
                .setOnHelpClickListener { showHelp(fragmentManager) }
                .setSmallTitle("查看战绩", PKWebPopComponent.OnSmallTitleClickListener { showScore(fragmentManager) })
                .enableLandscapeAnim()
                .show(fragmentManager, TAG)
    }
}
