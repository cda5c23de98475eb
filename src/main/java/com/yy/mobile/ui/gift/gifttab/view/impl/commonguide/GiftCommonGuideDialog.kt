/*
 * A full-screen dialog that plays a gift's demonstration video. It is driven by a
 * GiftCommonGuideBean passed as a Serializable argument under "COMMON_GUIDE_BEAN". The order of
 * steps is: onCreate sets the theme, onCreateDialog configures the window, onCreateView inflates
 * the layout, and onViewCreated calls initView. initView reads the bean, wires the skip button and
 * the title, and then calls startVideo. The dialog holds one CommonAnimationPlayer at a time.
 * startVideo creates it and adds it to the video container, and releasePlayer removes it, both
 * before any new player is made and in onDestroyView. A statistics event carrying the gift id is
 * sent when playback starts.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.commonguide

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.commomplayer.CommonAnimationPlayer
import com.yy.mobile.ui.commomplayer.PlayUrl
import com.yy.mobile.ui.gift.gifttab.view.impl.commonguide.bean.GiftCommonGuideBean
import com.yy.mobile.ui.utils.NavigationBarUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore
import java.util.HashMap

class GiftCommonGuideDialog : BasePopupComponent(), EventCompat {

    private var player: CommonAnimationPlayer? = null
    private var guideBean: GiftCommonGuideBean? = null
    private var videoContainer: ViewGroup? = null

    private var skipView: TextView? = null

    private val TAG = "GiftCommonGuideDialog"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A full-screen, no-title theme lets the layout cover the whole screen.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Touches outside the dialog do not dismiss it, so the skip view is the explicit way out.
        dialog.setCanceledOnTouchOutside(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setGravity(Gravity.CENTER)
            window.setWindowAnimations(R.style.DialogAnimationRightSlide)

            // The dim flag is cleared, dimAmount is set to 0.4 and the flag is added back, so the
            // window dims at exactly that amount.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val layoutParams = window.attributes
            if (layoutParams != null) {
                layoutParams.dimAmount = 0.4f
                window.setAttributes(layoutParams)
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

            val configuration = resources.configuration
            // Landscape uses the fullscreen flag. Portrait height is the long side minus the
            // status and navigation bars, so 2340, 80 and 130 pixels give a 2130-pixel layout.
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            } else {
                val longSide = ScreenUtil.getInstance().getLongSide() - ScreenUtil.getStatusBarHeight() - NavigationBarUtils.getNavigationBarHeight(context)

                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, longSide)
            }

        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val window = activity?.window
        // This sets the soft input mode of the host activity's window, not the dialog's window.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return inflater.inflate(R.layout.view_guest_gift_guide, container, false)
    }

    private fun releasePlayer() {
        // The player is stopped and detached from the container, then the reference is cleared so
        // startVideo can build a new one.
        player?.run {
            stop()
            videoContainer?.removeView(this)
        }
        player = null
    }

    fun initView(view: View) {
        videoContainer = view.findViewById<ViewGroup>(R.id.fl_video_rect)
        skipView = view.findViewById<TextView>(R.id.tv_skip)
        // A missing argument, or one of another type, gives null, and the dialog closes itself
        // without checking saved state.
        guideBean = arguments?.getSerializable("COMMON_GUIDE_BEAN") as? GiftCommonGuideBean
        if (guideBean == null) {
            MLog.error(TAG, "get common guide bean is null")
            dismissAllowingStateLoss()
            return
        }
        val topBg = view.findViewById<View?>(R.id.iv_top_bg)
        // The top background is made more transparent in dark mode, 0.4 instead of 0.7.
        topBg?.alpha = if (ScreenUtil.isDarkMode()) 0.4f else 0.7f


        skipView?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Returning true consumes every touch on the root, so touches do not fall through to views
        // beneath the dialog.
        view.findViewById<ViewGroup>(R.id.layout_root_guest)?.setOnTouchListener { v, _ ->
            v?.performClick()
            // 消费点击事件
            true
        }


        guideBean?.let {
            val giftName = it.giftName
            // With a null or empty name, the title view keeps whatever text the layout defines.
            if (giftName != null && giftName.isNotEmpty()) {
                val tvGiftName  = view.findViewById<TextView>(R.id.tv_gift_name)
                tvGiftName?.text = "${giftName}玩法演示"
            }
        }
        startVideo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releasePlayer()
    }

    private fun startVideo() {
        // Releasing first means repeated calls never leave more than one player in the container.
        releasePlayer()
        val context = context ?: return

        // Returns silently when the fragment has no context or no bean. An empty video URL is
        // logged before returning.
        val bean = guideBean ?: return
        val resUrl = bean.helpVideo
        if (resUrl == null || resUrl.isEmpty()) {
            MLog.error(TAG, "start video empty video url")
            return
        }


        MLog.info(TAG, "resUrl = $resUrl")

        player = CommonAnimationPlayer(context).also {
            videoContainer?.addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            val playerOptions = HashMap<String, String>()
            // These options reach the player as strings through PlayUrl.extend.
            playerOptions["mp4WithAlpha"] = "false"
            playerOptions["loopCount"] = "-1"

            // The loading status stays visible until the player reports a start or an end.
            showLoading()
            it.playUrl(
                PlayUrl(
                    url = resUrl, extend = playerOptions
                ), startCallback = {
                    hideStatus()
                    val params = LinkedHashMap<String, String>()
                    guideBean?.giftId?.let {
                        // gift_id is added only when the bean has one. The event is sent each time
                        // the start callback fires.
                        params["gift_id"] = it.toString()
                    }
                    CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("51739", "0001", params)
                },
                endCallback = {
                    hideStatus()
                }
            )

        }
    }
}
