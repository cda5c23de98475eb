/*
 * Shows a user's personal card as a dialog fragment, with a lianmai button in its bottom row, and
 * binds NormalPersonalCardPresenter through @DelegateBind. onCreate sets a translucent full-screen
 * style, and onCreateDialog places the window: a right-hand panel in landscape, a bottom sheet in
 * portrait. initView and initBottomButtons look up the views, then size and wire them to match the
 * same orientation. The public lianmai methods change that one button's enabled, clickable,
 * visible and colour state, and those states decide whether a tap is accepted.
 */
package com.yy.mobile.ui.personalcard.component

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.entertainment.tabviewpager.anchormoment.RoundHalfCornerRelativeLayout
import com.yy.mobile.liveapi.user.personalinfocard.OrignBtn
import com.yy.mobile.ui.mic.MobileLiveWindowAdjustUtils
import com.yy.mobile.ui.personalcard.presenter.NormalPersonalCardPresenter
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

@DelegateBind(presenter = NormalPersonalCardPresenter::class)
class NormalPersonalCardComponent :
        BasePersonalCardComponent<NormalPersonalCardPresenter, NormalPersonalCardComponent>() {

    /**
     * Returned as the container view. Its own click listener consumes taps inside the card, so
     * they never reach dialogContainer's dismiss listener.
     */
    var rootContainer: RelativeLayout? = null
    
    var lianmaiLayout: View? = null
    var lianmaiText: TextView? = null

    var revenueBusinessLayout: RelativeLayout? = null

    override fun getBottomLayoutId(): Int = R.layout.fragment_personal_info_card_bottom_btns_normal

    /**
     * The `!!` on lianmaiLayout throws if the bottom layout has no personal_info_lianmai_layout
     * view.
     */
    override fun initBottomButtons(rootView: View) {
        super.initBottomButtons(rootView)

        presenter.buildExtParams()
        lianmaiLayout = rootView.findViewById(R.id.personal_info_lianmai_layout)
        lianmaiLayout!!.setOnClickListener {
            dismissCard()
        }
        lianmaiText = rootView.findViewById(R.id.personal_info_lianmai)

    }

    override fun initView(rootView: View) {
        super.initView(rootView)

        val cardView = rootView.findViewById<RoundHalfCornerRelativeLayout>(R.id.rc_layout)
        cardView.cornerRadius = resources.getDimensionPixelSize(R.dimen.ent_common_corner).toFloat()
        // Corners are half-rounded only in landscape, and invalidate() redraws the card with the
        // new shape.
        cardView.halfRound = isCurrentLandscape()
        cardView.invalidate()

        dialogContainer = rootView.findViewById<ViewGroup>(R.id.root_personal_card_view)

        revenueBusinessLayout = rootView.findViewById(R.id.revenue_business_layout)
        rootContainer = rootView.findViewById(R.id.rl_container)

        // Must run after rootContainer and dialogContainer are assigned. Otherwise its null-safe
        // calls do nothing and the sizes stay at their XML values.
        updateBusinessMarginTop()

        // A tap on the area outside the card closes it. The AllowingStateLoss variant does not
        // throw if the state has already been saved.
        dialogContainer?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        rootContainer?.setOnClickListener {
            MLog.debug(logTag, "发包临时处理，后续要重构UI")
        }

        requestGiftGalleryStatus()
    }

    override fun getContainerView(): ViewGroup? = rootContainer

    override fun getBottomContainer(): ViewGroup? = revenueBusinessLayout

    /**
     * Re-enables the button that dismissCard disabled, then shows the waiting toast.
     */
    fun onLianmaiRequestSent(join: Boolean) {
        lianmaiLayout?.isEnabled = true
        if (join) {
            SingleToastUtil.showToast(R.string.wait_for_lianmai_response)
        } else {
            SingleToastUtil.showToast(R.string.wait_for_lianmai_response)
        }
    }

    fun setLianmaiEnabled(canLianmai: Boolean) {
        lianmaiLayout?.isEnabled = canLianmai
    }

    /**
     * Acts only when success is false. A non-zero resId wins over tips, and if both are empty no
     * toast appears, but the button is still re-enabled.
     */
    fun showLianmaiFailure(success: Boolean, resId: Int, tips: String?) {
        if (!success) {
            lianmaiLayout?.isEnabled = true
            if (resId != 0) {
                SingleToastUtil.showToast(resId)
            } else if (!TextUtils.isEmpty(tips)) {
                SingleToastUtil.showToast(tips)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment.STYLE_NORMAL, and the theme is a translucent full-screen one
        // without a title bar.
        setStyle(0, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val lp = dialog.window
        if (lp != null) {
            var height = getCardHeight()
            val gravity: Int
            val width: Int
            var animationStyle = R.style.DialogAnimation

            // In landscape the window is a right-side panel whose width is getCardHeight() and
            // whose height fills the screen. In portrait it is bottom-aligned, full width, and its
            // height comes from calculateWindowHeight.
            if (isCurrentLandscape()) {
                animationStyle = R.style.LandScapeDialogAnimation
                gravity = Gravity.RIGHT
                width = getCardHeight()
                height = MATCH_PARENT
                MobileLiveWindowAdjustUtils.hideNavigationBar(dialog)
            } else {
                animationStyle = R.style.DialogAnimation
                gravity = Gravity.BOTTOM
                height = calculateWindowHeight(lp)
                width = MATCH_PARENT
            }
            setWindowAnimation(lp, animationStyle)
            lp.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
            lp.setBackgroundDrawableResource(R.color.transparent)
            lp.setGravity(gravity)
            lp.setLayout(width, height)
            val wmlp = lp.attributes
            wmlp.flags = wmlp.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            // 0.2 dims what is behind the card only lightly, and the dim appears only because
            // FLAG_DIM_BEHIND is added next.
            wmlp.dimAmount = 0.2f

            lp.setAttributes(wmlp)
            lp.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

            adjustWindowHeightForNavigationBar(lp)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_personal_info_card_new, container, false)
    }

    /**
     * Does nothing unless the button exists and is VISIBLE. Mode 2 closes the whole card, and any
     * other mode goes to setLianmaiClickable; for example, mode 1 makes the button unclickable.
     */
    fun setNobleTagTopMargin(mode: Int) {
        lianmaiLayout?.let {
            if (it.visibility == View.VISIBLE) {
                if (mode == 2) {
                    dismissAllowingStateLoss()
                } else {
                    setLianmaiClickable(mode)
                }
            }
        }
    }

    /**
     * Empty override, so reporting a user does nothing on this card.
     */
    override fun reportUser() {}

    fun setLianmaiTextColor(colorId: Int) {
        // Reading resources on a fragment that is not attached to a context throws, so the method
        // returns early in that case.
        if (!isAdded) return
        if (lianmaiText != null) {
            lianmaiText?.setTextColor(resources.getColor(colorId))
        }
    }

    fun setLianmaiVisibility(visible: Int) {
        lianmaiLayout?.setVisibility(visible)
    }

    /**
     * Mode 1 makes the button unclickable and uses live_common_color_4; every other mode makes it
     * clickable and uses live_common_color_1. lianmaiText!! throws if the text view was never
     * found.
     */
    fun setLianmaiClickable(mode: Int) {
        lianmaiLayout?.let {
            if (mode != 1) {
                it.setClickable(true)
                lianmaiText!!.setTextColor(it.resources.getColor(R.color.live_common_color_1))
            } else {
                it.setClickable(false)
                lianmaiText!!.setTextColor(it.resources.getColor(R.color.live_common_color_4))
            }
        }
    }

    /**
     * Landscape uses a width of getCardHeight() and MATCH_PARENT height for both containers.
     * Portrait makes both full width, gives dialogContainer getCardHeight() and gives
     * rootContainer the ent_user_info_default_card_height dimension.
     */
    fun updateBusinessMarginTop() {
        if (isCurrentLandscape()) {
            rootContainer?.setBackgroundResource(R.drawable.base_landscape_window_bg)
            dialogContainer?.layoutParams?.height = MATCH_PARENT
            dialogContainer?.layoutParams?.width = getCardHeight()
            rootContainer?.layoutParams?.height = MATCH_PARENT
            rootContainer?.layoutParams?.width = getCardHeight()
        } else {
            rootContainer?.setBackgroundResource(R.drawable.entlive_base_portrait_window_bg)
            dialogContainer?.layoutParams?.height = getCardHeight()
            dialogContainer?.layoutParams?.width = MATCH_PARENT
            rootContainer?.layoutParams?.height = resources.getDimension(R.dimen.ent_user_info_default_card_height).toInt()
            rootContainer?.layoutParams?.width = MATCH_PARENT
        }
    }

    /**
     * True only while the button exists and is disabled, as it is after dismissCard sends a
     * request. False when the button is null.
     */
    fun shouldShowFollowGuide(): Boolean {
        lianmaiLayout?.let {
            return !it.isEnabled
        }
        return false
    }

    /**
     * A listener that returns true handles the tap itself. Otherwise, when there is no listener or
     * it returns false, the button is disabled to block repeat taps until onLianmaiRequestSent or
     * showLianmaiFailure re-enables it, and presenter.buildReportContent runs.
     */
    fun dismissCard() {
        if (cardListener?.onButtonClicked(presenter.peerUid, OrignBtn.LianMai, lianmaiLayout!!) == true) {
            return
        } else {
            lianmaiLayout!!.isEnabled = false
            presenter.buildReportContent()
        }
    }
}
