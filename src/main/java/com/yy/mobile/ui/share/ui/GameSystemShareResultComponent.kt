/*
 * Full-screen popup that shows whether a share succeeded and how many coins it earned, and reports
 * that outcome when it is closed. The companion show method packs the result, coin count and
 * platform into the fragment arguments and shows the popup. onCreate reads them back into the
 * fields, so they are restored whenever the fragment is recreated from its arguments.
 * onViewCreated fills the title, tip text, coin views and background from those fields. Pressing
 * close posts a GameSystemShareResultEvent carrying the same values on the default RxBus, then
 * dismisses the popup.
 */
package com.yy.mobile.ui.share.ui

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.yy.mobile.RxBus
import com.yy.mobile.share.SharePlatform
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.union.builtin.R
import com.garvato.core.share.GameSystemShareResultEvent

/**
 * 分享结果页面
 */
class GameSystemShareResultComponent : PopupComponent() {

    companion object {

        const val TAG = "GameSystemShareResultComponent"

        /**
         * These argument keys are written by show and read by onCreate; if the two sides disagree
         * on a key, isSuccess reads as false and coinCount as 0.
         */
        const val KEY_COIN_COUNT = "SHARE_SUC_COIN_COUNT"

        const val KEY_RESULT = "SHARE_RESULT"

        const val KEY_PLATFORM = "SHARE_PLATFORM"

        /**
         * show出来
         *
         * @param isSuccess   是否成功
         * @param platform    本地端分享渠道
         * @param fm          FragmentManager
         * @param coinCount : 金币数量
         */
        fun show(
            isSuccess: Boolean,
            platform: SharePlatform,
            fm: FragmentManager,
            coinCount: Int
        ): GameSystemShareResultComponent {
            val popup = GameSystemShareResultComponent()
            val bundle = Bundle()
            bundle.putBoolean(KEY_RESULT, isSuccess)
            bundle.putInt(KEY_COIN_COUNT, coinCount)
            bundle.putSerializable(KEY_PLATFORM, platform)
            popup.arguments = bundle
            // Shown with an empty tag; the popup is returned so the caller can keep a reference or
            // dismiss it.
            popup.show(fm, "")
            return popup
        }

        /**
         * show出来
         *
         * @param isSuccess   是否成功
         * @param platform    本地端分享渠道
         * @param fm          FragmentManager
         */
        fun showDefault(
            isSuccess: Boolean,
            platform: SharePlatform,
            fm: FragmentManager
        ): GameSystemShareResultComponent {
            // Same as show with a coin count of 0, so a successful share reads "您已获得0金币" and shows
            // 0 next to the coin icon.
            return GameSystemShareResultComponent.show(isSuccess, platform, fm, 0)
        }

    }

    /**
     * 本次分享结果--是否成功
     */
    private var isSuccess = false

    /**
     * 获取金币数量
     */
    private var coinCount = 0

    /**
     * 第三方的渠道
     */
    private var platform: SharePlatform? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // Arguments are absent only if the popup was built without show; the fields then keep
        // false and 0, which gives the failure layout.
        if (args != null) {
            isSuccess = args.getBoolean(KEY_RESULT)
            coinCount = args.getInt(KEY_COIN_COUNT)
            platform = args.getSerializable(KEY_PLATFORM) as SharePlatform
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A tap outside does not close the dialog, so the user can't skip the close button, and
        // that button is where the result event is posted.
        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
        dialog.window!!.setGravity(Gravity.CENTER)
        // A transparent background and a window that fills the screen leave all visible framing to
        // the inflated layout.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_quiz_share_result_component,
            container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 分享结果标题
        val tvTitle: TextView = requireView().findViewById(R.id.tvTitle)
        tvTitle.text = if (isSuccess) "分享成功" else "分享失败"
        // 分享成功可以获得的金币数
        val tvCoinCount: TextView = requireView().findViewById(R.id.tvCoinCount)
        tvCoinCount.text = coinCount.toString()
        // 分享获得金币提示
        val tvCoinTips: TextView = requireView().findViewById(R.id.tvCoinTips)
        // For example, a success with coinCount 5 shows "您已获得5金币", while a failure ignores the
        // count and shows the hint to return to YY first.
        tvCoinTips.text =
            if (isSuccess) "您已获得${coinCount}金币" else "分享之后点击“返回YY”才可获得金币哦~"

        // 成功的时候显示金币ui，失败的时候隐藏金币ui
        val setCoinVisibility = {
            it: View -> it.visibility = if (isSuccess) View.VISIBLE else View.GONE
        }
        // On failure only the coin number and the coin icon are hidden; the tip text and the
        // rlCoin container stay visible, and the container switches to the failure background.
        setCoinVisibility(requireView().findViewById<TextView>(R.id.tvCoinCount))
        setCoinVisibility(requireView().findViewById<ImageView>(R.id.ivIcCoin))

        requireView().findViewById<RelativeLayout>(R.id.rlCoin).apply {
            setBackgroundResource(
                if (isSuccess) {
                    R.drawable.dialog_pic_bonus
                } else {
                    R.drawable.dialog_pic_sharefailed
                })
        }

        val btnClose: Button = requireView().findViewById(R.id.btnClose)
        // The event reuses the values from the arguments: platform, SUCCESS or FAILED taken from
        // isSuccess, and the coinCount that was displayed. It is posted before dismiss.
        btnClose.setOnClickListener {
            // 分发分享结果
            RxBus.getDefault().post(GameSystemShareResultEvent(
                platform = platform,
                result =
                if (isSuccess) {
                    // 分享成功
                    GameSystemShareResultEvent.ResultStatus.SUCCESS
                } else {
                    // 分享失败
                    GameSystemShareResultEvent.ResultStatus.FAILED
                },
                coinCount = coinCount
            ))
            dismiss()
        }
    }
}
